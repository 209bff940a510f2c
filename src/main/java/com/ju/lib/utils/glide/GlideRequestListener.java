package com.ju.lib.utils.glide;

import android.net.Uri;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.ju.lib.utils.log.LogUtil;

class GlideRequestListener implements RequestListener {

    private static final String TAG = "GlideRequestListener";


    private IGlideExceptionHandler mIGlideExceptionHandler;

    GlideRequestListener(IGlideExceptionHandler handler) {
        mIGlideExceptionHandler = handler;
    }

    @Override
    public boolean onException(Exception e, Object mode, Target target, boolean isFirstResource) {

        if (e != null) {

            e.printStackTrace();
            LogUtil.i(TAG, e, "mode=", mode == null ? "null" : mode);
        }

        int resId = target instanceof ViewTarget ? ((ViewTarget) target).getView().getId() : 0;

        if (mode instanceof String) {

            if (null != mIGlideExceptionHandler) {
                mIGlideExceptionHandler.onLoadUrlFailed((String) mode, resId, e);
            }

        } else if (mode instanceof Uri) {

            if (null != mIGlideExceptionHandler) {
                mIGlideExceptionHandler.onLoadUrlFailed(mode.toString(), resId, e);
            }

        } else if (mode instanceof Integer) {

            if (null != mIGlideExceptionHandler) {
                mIGlideExceptionHandler.onLoadLocalResFailed((Integer) mode, resId, e);
            }

        } else if (mode instanceof byte[] && null != mIGlideExceptionHandler) {
            mIGlideExceptionHandler.onLoadByteArrayFailed("glide load byte[] failed", resId, e);

        }

        return false;
    }

    @Override
    public boolean onResourceReady(Object mode, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
        return false;
    }

}
