/*
 * Lazily created singleton that posts a mobile-and-password login with device details as a form
 * request and passes the parsed LoginData to one listener. The listener must be set before the
 * response arrives, because both callbacks call it directly.
 */
package com.lenovo.stv.payment.datamanager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draralor.network.HttpIntent;
import com.draralor.network.HttpRequestManager;
import com.draralor.network.IHttpRequest;
import com.lenovo.stv.payment.models.CheckCode;
import com.lenovo.stv.payment.models.LoginData;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private final static String TAG = "LoginManager" ;
    public static final int TYPE_CHECK_CODE = 0 ;
    public static final int TYPE_LOGIN_DATA = 1 ;
    private static LoginManager instance = null;

    private CheckCode checkCodeData ;
    private LoginData loginData ;

    public static LoginManager getInstance() {
        if (null == instance)
        {
            syncInit();
        }
        return instance;
    }
    private static synchronized void syncInit()
    {
        if (null == instance)
        {
            instance = new LoginManager();
        }
    }

    DataResultInterface mDataResultListener ;

    public void executeLogin(String url, String mobile, String password , int appType, Context context){
        Log.i(TAG , "LoginManager -- executeLogin") ;
        Map<String ,String> headMap = new HashMap<String,String>();
        headMap.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String ,String> paramsMap = new HashMap<String,String>();
        // Source is "stv:" + package name + ":" + appType; for example, package com.example.tv
        // with appType 3 gives "stv:com.example.tv:3".
        paramsMap.put("source", "stv:" + context.getPackageName() +":" + appType);
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        // The device id, model and OS release come from android.os.Build fields at the time of the
        // call.
        paramsMap.put("deviceid",android.os.Build.SERIAL);
        paramsMap.put("devicemodel", Build.MODEL);
        paramsMap.put("osversion", Build.VERSION.RELEASE);

        HttpRequestManager<LoginData> mBaseRequestManager = new HttpRequestManager<>();
        HttpIntent intent = new HttpIntent(url) ;
        intent.putExtra("method" , "POST") ;
        intent.setParams(paramsMap);
        intent.setHeaders(headMap);
        mBaseRequestManager.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager requestManager) {
                Log.v(TAG, "onsuccess login data");
                // Parsed with fastjson and kept in loginData; nothing here catches a parse error,
                // so it propagates out of onSuccess.
                loginData = JSON.parseObject(requestManager.getDataString() , LoginData.class) ;
                // The listener receives the LoginData as an Object and has to cast it.
                mDataResultListener.showData(loginData);
            }

            @Override
            public void onFailed(String failReason, int responseCode, String responseMessage) {
                Log.i(TAG , "onfailed register failreason:" + failReason + ";;; reasonCode:" + responseCode +";;;"
                +"reasonMessage:" + responseMessage);
                // The failure reason, code and message are forwarded unchanged.
                mDataResultListener.failed(failReason , responseCode , responseMessage);
            }
        });
    }

    /**
     * One listener serves the whole singleton, and each call replaces the last.
     */
    public void setDataResultListener(DataResultInterface mResultListener) {
        this.mDataResultListener = mResultListener;
    }

    public interface DataResultInterface {
        void showData(Object result);
        void noData() ;
        void failed(String failReason , int responseCode , String responseMessage);
    }
}
