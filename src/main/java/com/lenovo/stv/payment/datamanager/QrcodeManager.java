/*
 * Lazily created singleton that fetches a URL and parses the body into LoginData for one listener
 * set through setDataResultListener.
 */
package com.lenovo.stv.payment.datamanager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draralor.network.HttpIntent;
import com.draralor.network.HttpRequestManager;
import com.draralor.network.IHttpRequest;
import com.lenovo.stv.payment.models.LoginData;

public class QrcodeManager {
    private final static String TAG = "QrcodeManager" ;
    private static QrcodeManager instance = null;

    private LoginData mLoginData ;

    public static QrcodeManager getInstance() {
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
            instance = new QrcodeManager();
        }
    }

    DataResultInterface mDataResultListener ;
    public void executeData(String url){
        Log.i(TAG , "executeData :" + url) ;
        HttpRequestManager<LoginData> mBaseRequestManager = new HttpRequestManager<>();
        HttpIntent intent = new HttpIntent(url) ;
        // No method extra, params or headers are set, so the request goes out with HttpIntent's
        // defaults and the URL alone carries any query.
        mBaseRequestManager.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager requestManager) {
                // A parse failure or a listener exception is caught and logged, and the listener
                // is then told nothing.
                try {
                    Log.i(TAG , "onSuccess") ;
                    // The last parsed result stays in mLoginData until the next success.
                    mLoginData = JSON.parseObject(requestManager.getDataString() , LoginData.class) ;
                    mDataResultListener.showData(mLoginData);
                }catch(Exception e){
                    Log.i(TAG , "catch exception :" + e) ;
                }
            }

            @Override
            public void onFailed(String failReason, int responseCode, String responseMessage) {
                Log.i(TAG , "failReason:" + failReason + ";;" + "responseCode :" + responseCode+";;" + " responseMessage:" + responseMessage);
                // Transport failures reach the listener, unlike parse failures.
                mDataResultListener.failed(failReason, responseCode, responseMessage);
            }
        });
    }

    /**
     * Shared by all callers of the singleton; a new call replaces the listener.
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
