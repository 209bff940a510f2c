/*
 * View contract the main-screen presenter drives: it exposes the activity, WebView and Gson the
 * presenter uses, and accepts URL loads and JavaScript calls for the page.
 */
package com.eldanex.school.main;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.eldanex.school.base.BaseView;

public interface MainView extends BaseView {
    void setActivityPay(boolean flag);
    boolean getActivityPay();

     WebView getWebView();
     void destroyWeb();
     MainPersenter getPersenter();
     Gson getmGson();
     /**
      * Called by the presenter's WebViewClient each time a page finishes loading.
      */
     void hideLoading();
     void acPostDelayed(final Runnable r, int delayMillis);
    /**
     * 加载js 方法
     * @param jsString
     */
     void loadJsMethodPost(String jsString);

    void loadJsMehtod(String string);

    /**
     * 加载地址
     * @param url
     */
    void loadUrl(String url);
    /**
     * 网络未连接
     */
    void DisconnNetWork();
    void ConnNeWork();
    /** 获取该页的Activity **/
    Activity getActivity();
}
