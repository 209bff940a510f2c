/*
 * Presenter contract for the main screen: it configures the view's WebView, loads a URL built from
 * the launch Intent, and forwards key presses and activity results to the page.
 */
package com.eldanex.school.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.eldanex.school.base.BasePersenter;
import com.eldanex.school.interfaces.JsInterfaces;

interface MainIPersenter extends BasePersenter {
    JsInterfaces getJsInterfaces();

    void initWebView(WebView webview);

    void openWeb(Intent intent);

    /**
     * 响应各种按钮监听
     * @param keyCode
     * @param keyEvent
     * @return
     */
    boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    void onActivityResult( int requestCode, int resultCode, Intent data );
}
