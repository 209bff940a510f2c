/*
 * Thin front over an HttpStack: execute, enqueue, cancel and cancelAll pass straight through to
 * the stack. The selective cancel methods walk the stack's running requests and cancel those
 * matching an id, tag code, URL or tag object.
 */
package com.ju.lib.datacommunication.network.http.core;

import android.text.TextUtils;

public class HiHttpClient {

    public static final String HTTP_COMMON_TAG = "HTTP2.";

    public static final int ERROR_UNKNOW = -1;
    public static final int ERROR_IO = 1001;
    public static final int ERROR_PARSE = 1002;
    public static final int ERROR_SIGNATURE = 1003;

    private final HttpStack mStack;

    public HiHttpClient(HttpStack stack) {
        this.mStack = stack;
    }

    public HttpStack getStack(){
        return this.mStack;
    }

    public HiResponse execute(HiRequest request) throws HttpException {
        return mStack.execute(request);
    }

    public void enqueue(HiRequest request, ICallback callback) {
        mStack.enqueue(request, callback);
    }

    public void cancel(HiRequest request) {
        mStack.cancel(request);
    }

    public void cancelAll() {
        mStack.cancelAll();
    }

    /**
     * Cancels at most one request, because the loop stops at the first running request with this
     * id; later requests with the same id keep running.
     */
    public void cancelById(int id) {
        for (HiRequest request : mStack.getRunningRequests()) {
            if (request.getId() == id) {
                mStack.cancel(request);
                break;
            }
        }
    }

    /**
     * Unlike cancelById, this cancels every running request whose tag code equals callerId, not
     * just the first.
     */
    public void cancel(int callerId) {
        for (HiRequest request : mStack.getRunningRequests()) {
            if (request.getTagCode() == callerId) {
                mStack.cancel(request);
            }
        }
    }

    public void cancel(String requestUrl) {

        // A null or empty URL returns without cancelling anything.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }

        for (HiRequest request : mStack.getRunningRequests()) {
            // Calling equals on requestUrl means a request with a null URL is just skipped; the
            // match is exact and case-sensitive.
            if (requestUrl.equals(request.getUrl())) {
                mStack.cancel(request);
            }
        }
    }

    public void cancelByTag(Object tag) {
        if (tag == null) {
            throw new NullPointerException("Tag is null! ");
        }

        for (HiRequest request : mStack.getRunningRequests()) {
            // Tags are compared by reference with ==, so an equal but distinct tag object does not
            // match.
            if (tag == request.getTag()) {
                mStack.cancel(request);
            }
        }
    }

    public void initDynamicAddress(){
        if(mStack != null){
            mStack.initDynamicAddress();
        }
    }

}
