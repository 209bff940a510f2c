/*
 * Lazily created singleton for a two-request sign-up: executeCheckCode posts a mobile number, and
 * executeRegisterAndLogin posts mobile, password, a check code and device details. Both send
 * form-encoded POSTs and report to one listener, whose showData carries TYPE_CHECK_CODE or
 * TYPE_REGISTER_AND_LOGIN_DATA so it can tell a CheckCode result from a LoginData result. Both
 * failure paths call the same failed method, with no type. The listener has to be set before
 * either response arrives.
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

public class RegisterManager {
    private final static String TAG = "RegisterManager" ;
    private static RegisterManager instance = null;

    private CheckCode checkCodeData ;
    private LoginData registerAndLoginData ;
    /**
     * Type tags passed as the first argument of showData: 0 means the result is a CheckCode, 1
     * means a LoginData.
     */
    public static final int TYPE_CHECK_CODE = 0 ;
    public static final int TYPE_REGISTER_AND_LOGIN_DATA = 1 ;

    public static RegisterManager getInstance() {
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
            instance = new RegisterManager();
        }
    }

    /**
     * A single listener for both requests and every caller; setDataResultListener replaces it.
     */
    DataResultInterface mDataResultListener ;
    /**
     *获取验证码
     */
    public void executeCheckCode(String url, String mobile, Context context){

        // Only the mobile number is sent, as the form field mobile.
        Map<String ,String> headMap = new HashMap<String,String>();
        headMap.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String ,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("mobile", mobile);
        HttpRequestManager<CheckCode> mBaseRequestManager = new HttpRequestManager<>();
        HttpIntent intent = new HttpIntent(url) ;
        intent.putExtra("method" , "POST") ;
        intent.setParams(paramsMap);
        intent.setHeaders(headMap);
        mBaseRequestManager.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager requestManager) {
                Log.v(TAG, "onsuccess register data");
                // Parsed with fastjson into CheckCode and kept in checkCodeData; a parse error is
                // not caught here.
                checkCodeData = JSON.parseObject(requestManager.getDataString() , CheckCode.class) ;
                mDataResultListener.showData(TYPE_CHECK_CODE , checkCodeData);
            }

            @Override
            public void onFailed(String failReason, int responseCode, String responseMessage) {
                // Logs no details, unlike the register-and-login failure path, but forwards all of
                // them to the listener.
                Log.i(TAG , "onfailed register");
                mDataResultListener.failed(failReason , responseCode , responseMessage);
            }
        });
    }
    /**
     *注册并登陆
     */
    public void executeRegisterAndLogin(String url, String mobile, String password , String checkCode , int appType , Context context ){
        Log.i(TAG ,"executeRegisterAndLogin") ;
        Map<String ,String> headMap = new HashMap<String,String>();
        headMap.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String ,String> paramsMap = new HashMap<String,String>();
        // Built as in LoginManager; for example, package com.example.tv and appType 3 give
        // "stv:com.example.tv:3".
        paramsMap.put("source", "stv:" + context.getPackageName() +":" + appType);
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        // The caller's check code goes out under the field name code.
        paramsMap.put("code",checkCode);
        paramsMap.put("deviceid",Build.SERIAL);
        paramsMap.put("devicemodel", android.os.Build.MODEL);
        paramsMap.put("osversion", Build.VERSION.RELEASE);

        HttpRequestManager<LoginData> mBaseRequestManager = new HttpRequestManager<>();
        HttpIntent intent = new HttpIntent(url) ;
        intent.putExtra("method" , "POST") ;
        intent.setParams(paramsMap);
        intent.setHeaders(headMap);
        mBaseRequestManager.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager requestManager) {
                Log.v(TAG, "onsuccess register and login data");
                // Parsed into LoginData, the same type LoginManager.executeLogin yields.
                registerAndLoginData = JSON.parseObject(requestManager.getDataString() , LoginData.class) ;
                // Tagged 1 so the shared listener knows this is the register-and-login result.
                mDataResultListener.showData(TYPE_REGISTER_AND_LOGIN_DATA , registerAndLoginData);
            }

            @Override
            public void onFailed(String failReason, int responseCode, String responseMessage) {
                Log.i(TAG , "onfailed register failreason:" + failReason + ";;; reasonCode:" + responseCode +";;;"
                        +"reasonMessage:" + responseMessage);
                mDataResultListener.failed(failReason, responseCode, responseMessage);
            }
        });
    }

    public void setDataResultListener(DataResultInterface mResultListener) {
        this.mDataResultListener = mResultListener;
    }

    public interface DataResultInterface {
        void showData(int type , Object result);
        void noData() ;
        void failed(String failReason , int responseCode , String responseMessage);
    }
}
