package com.fenmevik.tv.dtv;

/**
 * Receives CAM MMI strings.
 */
public interface ICiListener {

    /**
     * Called with each MMI string received from the CAM.
     */
    void onCiMessage(String mmiMassage);

}
