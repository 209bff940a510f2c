/*
 * Lazily created singleton that posts a real-name check as a form request and hands the parsed
 * AuthenData to one registered listener. The account id comes from StvLIDTool's provider query,
 * which runs on the calling thread before the request starts. setDataResultListener must be called
 * first, because both callbacks call the listener directly.
 */
package com.lenovo.stv.payment.datamanager;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draralor.network.HttpIntent;
import com.draralor.network.HttpRequestManager;
import com.draralor.network.IHttpRequest;
import com.lenovo.stv.payment.activity.StvLIDTool;
import com.lenovo.stv.payment.models.AuthenData;

import java.util.HashMap;
import java.util.Map;

public class AuthenManager {
    private final static String TAG = "AuthenManager" ;
    private static AuthenManager instance = null;
    public static AuthenManager getInstance() {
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
            instance = new AuthenManager();
        }
    }

    /**
     * A single listener shared by every caller of the singleton; a later setDataResultListener
     * call replaces the earlier one.
     */
    DataResultInterface mDataResultListener ;
    private AuthenData authenData ;

    /**
     *实名认证
     */
    public void executeAuthen(String url , String realname , String idnumber , Context mContext){
        Log.i(TAG , "authen -- executeLogin") ;
        Map<String ,String> headMap = new HashMap<String,String>();
        headMap.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String ,String> paramsMap = new HashMap<String,String>();
        // Blocking provider query; it returns null when no row holds a userid, and that null goes
        // into paramsMap as is.
        String lid = StvLIDTool.getAccountId(mContext) ;
        // Logs only whether the id is empty, not its value.
        Log.i(TAG , "executeAuthen--lid is empty:" + (lid == null || lid.length() == 0)) ;
        paramsMap.put("lenovoId", lid);
        paramsMap.put("realname", realname);
        paramsMap.put("idnumber", idnumber);
        HttpRequestManager<AuthenData> mBaseRequestManager = new HttpRequestManager<>();
        HttpIntent intent = new HttpIntent(url) ;
        intent.putExtra("method" , "POST") ;
        intent.setParams(paramsMap);
        intent.setHeaders(headMap);
        mBaseRequestManager.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager requestManager) {
                Log.v(TAG, "onsuccess authen data");
                // The body is parsed with fastjson into AuthenData and kept in authenData before
                // the listener gets the same object.
                authenData = JSON.parseObject(requestManager.getDataString() , AuthenData.class) ;
                mDataResultListener.ShowData(authenData);
            }

            @Override
            public void onFailed(String failReason, int responseCode, String responseMessage) {
                Log.i(TAG , "onfailed authen failreason:" + failReason + ";;; reasonCode:" + responseCode +";;;"
                +"reasonMessage:" + responseMessage);
                // The failure reason, code and message pass to the listener unchanged.
                mDataResultListener.Failed(failReason , responseCode , responseMessage);
            }
        });
    }

    public void setDataResultListener(DataResultInterface mResultListener) {
        this.mDataResultListener = mResultListener;
    }

    public interface DataResultInterface {
        void ShowData(Object result);
        void NoData() ;
        void Failed(String failReason , int responseCode , String responseMessage);
    }
}
