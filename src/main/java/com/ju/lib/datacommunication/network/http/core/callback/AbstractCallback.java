/*
 * Turns a raw HTTP outcome into one of two subclass callbacks. response() parses successful
 * replies with parse() and passes a non-null result to onResponse. Non-success status codes, parse
 * exceptions, null parse results and transport failures reported through failure() all end in
 * onFailure with an error code. Both paths go through success() or error(), which call
 * getHandler() each time and either run the callback on the calling thread or post it to that
 * Handler.
 */
package com.ju.lib.datacommunication.network.http.core.callback;

import android.os.Handler;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;

public abstract class AbstractCallback<T> implements ICallback {
    /**
     * 子类需要实现
     * 请求成功且解析结果不为null时回调，回调线程由getHandler()决定
     */
    public abstract void onResponse(HiResponse response, final T data);

    public abstract void onFailure(HiRequest request, HiResponse.Trace trace, int errorCode, Exception e);

    /**
     * Package-private, so only subclasses in this package can supply a parser. A thrown
     * HttpException keeps its own code, any other exception is reported as ERROR_UNKNOW, and a
     * null result is reported as ERROR_PARSE.
     */
    abstract T parse(HiResponse response) throws HttpException;

    @Override
    public final void response(HiResponse response) throws HttpException {
        if (response.isSuccessful()) {
            T data = null;
            boolean isException = false;
            Exception exception = null;
            try {
                data = parse(response);
            } catch (HttpException e) {
                error(response.getRequest(), response.getTrace(), e.getCode(), e);
                // Returning here stops the null data left by the failed parse from also being
                // reported as a parse error below.
                return;
            } catch (Exception e) {
                isException = true;
                exception = e;
            }

            if(isException){
                error(response.getRequest(),response.getTrace(),HiHttpClient.ERROR_UNKNOW,exception);
                return;
            }

            try {
                if (data != null) {
                    success(response, data);
                } else {
                    error(response.getRequest(), response.getTrace(), HiHttpClient.ERROR_PARSE, new HttpException(HiHttpClient.ERROR_PARSE));
                }
            } catch (Exception e) {
                // 回调过程中抛出的异常不再处理
            }
        } else {
            // For a non-success reply, the HTTP status code serves as both the error code and the
            // HttpException's code, so a 404 reply yields errorCode 404.
            error(response.getRequest(), response.getTrace(), response.getCode(), new HttpException(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public final void failure(HiRequest request, HiResponse.Trace trace, Exception e) {
        // Transport failures have no response to inspect, so they are always reported as ERROR_IO
        // with the original exception.
        error(request, trace, HiHttpClient.ERROR_IO, e);
    }

    private void success(final HiResponse response, final T data) {
        Handler handler = getHandler();
        if (handler == null) {
            onResponse(response, data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(response, data);
                }
            });
        }
    }

    /**
     * When a Handler is returned, onFailure runs later on that Handler's thread, so exceptions it
     * throws never reach response() or failure().
     */
    private void error(final HiRequest request, final HiResponse.Trace trace, final int errorCode, final Exception e) {
        Handler handler = getHandler();
        if (handler == null) {
            onFailure(request, trace, errorCode, e);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(request, trace, errorCode, e);
                }
            });
        }
    }


    /**
     * 可以设置处理回调事件的Handler,可以指定在某个线程中处理回调事件
     * 如果为null 则在当前调用线程中直接回调
     */
    public Handler getHandler() {
        return null;
    }
}
