package com.lenovo.leos.pay;

/**
 * The caller's callback of LepayServiceConnectionUtil: the service's answer, or an ErrorCodeResult.
 */
public interface ILepayObserver {
	void getResult(BasePaymentModel result);
}
