package com.ju.lib.utils.glide;

/**
 * Glide图片加载异常处理对外接口
 */
public interface IGlideExceptionHandler {

    /**
     * 加载URL加载失败 异常处理
     *
     * @param url   加载地址
     * @param resId 加载ImageView View id
     * @param e     异常信息
     */
    void onLoadUrlFailed(String url, int resId, Exception e);

    /**
     * 加载字节数组 加载失败 异常处理
     *
     * @param info  异常信息
     * @param resId 加载ImageView View id
     * @param e     异常
     */
    void onLoadByteArrayFailed(String info, int resId, Exception e);

    /**
     * 加载本地图片 加载失败 异常处理
     *
     * @param id       本地图片资源id
     * @param resId    加载ImageView View id
     * @param e        异常信息
     */
    void onLoadLocalResFailed(int id, int resId, Exception e);
}
