/*
 * Lazily created singleton that posts two payment-data requests, one through executeDataWechat and
 * one through executeDataAli, and parses each response into a LepayCmsData. Each kind keeps its
 * request manager in its own field so cancelRequest can stop both, and keeps its last parsed
 * result in its own field. Results go to the one listener set by setDataResultListener, which both
 * callbacks call directly; failures of either kind share the failed method.
 */
package com.lenovo.stv.payment.datamanager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draralor.network.HttpIntent;
import com.draralor.network.HttpRequestManager;
import com.draralor.network.IHttpRequest;
import com.lenovo.stv.payment.models.LepayCmsData;

import java.util.Map;

public class LepayManager {
    private final static String TAG = "LepayManager" ;
    private static LepayManager instance = null;
    public static LepayManager getInstance() {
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
            instance = new LepayManager();
        }
    }

    DataResultInterface mDataResultListener ;
    /**
     * Each field holds only the most recent request of its kind, since a new execute call replaces
     * it, so cancelRequest reaches only the latest one.
     */
    private HttpRequestManager requestManagerWechat ;
    private HttpRequestManager requestManagerAli ;
    private LepayCmsData mLepayDataWechat ;
    private LepayCmsData mLepayDataAli ;

    /**
     * wechat info
     */
    public void executeDataWechat(String url , Map<String ,String> mParams){
        Log.i(TAG , "executeWechatData :" + url) ;
        // A fresh manager is made on each call, and the previous one is not cancelled here.
        requestManagerWechat = new HttpRequestManager<LepayCmsData>() ;
        HttpIntent intent = new HttpIntent(url) ;
        intent.putExtra("method" , "POST") ;
        intent.setParams(mParams);
        requestManagerWechat.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager requestManager) {
                // Parse or listener exceptions are caught and only logged, so in that case the
                // listener hears nothing.
                try {
                    Log.i(TAG , "weChat onSuccess") ;
                    String result = requestManager.getDataString() ;
                    Log.i(TAG , "weChat result :" + result) ;
                    mLepayDataWechat = JSON.parseObject(requestManager.getDataString() , LepayCmsData.class) ;
                    mDataResultListener.showDataWechat(mLepayDataWechat);
                }catch(Exception e){
                    Log.i(TAG , "weChat catch exception :" + e) ;
                }
            }

            @Override
            public void onFailed(String failReason, int responseCode, String responseMessage) {
                Log.i(TAG , "weChat failReason:" + failReason + ";;"+ "responseCode :" + responseCode+";;" + " responseMessage:" + responseMessage);
                // The failure does not say which request failed, because failed is shared with
                // executeDataAli.
                mDataResultListener.failed(failReason, responseCode, responseMessage);
            }
        });
    }

    /**
     * alipay info
     */
    public void executeDataAli(String url , Map<String ,String> mParams) {
        Log.i(TAG , "executeAliData :" + url) ;
        // Mirrors executeDataWechat with its own manager and result field, so the two requests can
        // run at once without overwriting each other.
        requestManagerAli = new HttpRequestManager<LepayCmsData>() ;
        HttpIntent intent = new HttpIntent(url) ;
        intent.putExtra("method" , "POST") ;
        intent.setParams(mParams);
        requestManagerAli.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager requestManager) {
                try {
                    Log.i(TAG , "ali onSuccess") ;
                    String result = requestManager.getDataString() ;
                    Log.i(TAG , "ali result :" + result) ;
                    mLepayDataAli = JSON.parseObject(requestManager.getDataString() , LepayCmsData.class) ;
                    // Delivered through showDataAli, which keeps the two results apart for the
                    // listener.
                    mDataResultListener.showDataAli(mLepayDataAli);
                }catch(Exception e){
                    Log.i(TAG , "ali catch exception :" + e) ;
                }
            }

            @Override
            public void onFailed(String failReason, int responseCode, String responseMessage) {
                Log.i(TAG , "ali failReason:" + failReason + ";;"+ "responseCode :" + responseCode+";;" + " responseMessage:" + responseMessage);
                mDataResultListener.failed(failReason, responseCode, responseMessage);
            }
        });
    }

    /**
     * cancels the pending wechat and alipay requests
     */
    public void cancelRequest(){
        // Each manager stays null until its execute method has run once, hence the checks.
        if (null != requestManagerWechat){
            requestManagerWechat.cancel();
        }
        if ( null != requestManagerAli){
            requestManagerAli.cancel();
        }
    }

    /**
     * Replaces any earlier listener for every user of the singleton.
     */
    public void setDataResultListener(DataResultInterface mResultListener) {
        this.mDataResultListener = mResultListener;
    }


    public interface DataResultInterface {
        void showDataWechat(Object result);
        void showDataAli(Object result);
        void noData() ;
        void failed(String failReason , int responseCode , String responseMessage);
    }
}
