/*
 * Passes Glide load failures to an optional IGlideExceptionHandler, choosing the callback by the
 * model's runtime type and passing along the id of the target view. Both callbacks return false,
 * so Glide goes on with its default handling after each one.
 */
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
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {

        if (e != null) {

            e.printStackTrace();
            LogUtil.i(TAG, e, "mode=", model == null ? "null" : model);
        }

        // Targets that are not ViewTargets report 0 here, so a handler cannot tell such loads
        // apart by view id.
        int resId = target instanceof ViewTarget ? ((ViewTarget) target).getView().getId() : 0;

        if (model instanceof String) {

            if (null != mIGlideExceptionHandler) {
                mIGlideExceptionHandler.onLoadUrlFailed((String) model, resId, e);
            }

        } else if (model instanceof Uri) {

            if (null != mIGlideExceptionHandler) {
                mIGlideExceptionHandler.onLoadUrlFailed(model.toString(), resId, e);
            }

        } else if (model instanceof Integer) {

            if (null != mIGlideExceptionHandler) {
                mIGlideExceptionHandler.onLoadLocalResFailed((Integer) model, resId, e);
            }

        } else if (model instanceof byte[] && null != mIGlideExceptionHandler) {
            mIGlideExceptionHandler.onLoadByteArrayFailed("glide load byte[] failed", resId, e);

        }

        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

}
