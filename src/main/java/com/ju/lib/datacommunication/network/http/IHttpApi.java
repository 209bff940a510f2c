package com.ju.lib.datacommunication.network.http;

import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.builder.HeadBuilder;
import com.ju.lib.datacommunication.network.http.builder.OtherRequestBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFileBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFormBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostMultipartBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostStringBuilder;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;

import okhttp3.OkHttpClient;

/**
 * 网络请求的接口描述
 */
public interface IHttpApi {

    /**
     * 获取 OKHttpClient 对象
     */
    OkHttpClient getOkHttpClient();

    /**
     * 获取 HttpClient 对象
     */
    HiHttpClient getHttpClient();

    /**
     * 同步请求
     *
     * @param request 请求参数
     */
    HiResponse execute(HiRequest request) throws HttpException;

    /**
     * 同步请求,将服务器返回的数据转换成 clazz 类型的对象，使用 JSON 转换
     *
     * @param request 请求参数
     */
    <T> T execute(HiRequest request, Class<T> clazz) throws HttpException;

    /**
     * 同步请求,将服务器返回的数据转换成 clazz 类型的对象，使用 deserializer 进行转换
     *
     * @param request  请求参数
     * @param toClazz  转换类型
     * @param deserializer 转化的方式
     */
    <T> T execute(HiRequest request, Class<T> toClazz, IDeserializer deserializer) throws HttpException;

    /**
     * 异步请求
     *
     * @param request  请求参数
     * @param callback 回调接口
     */
    void enqueue(HiRequest request, ICallback callback);

    /**
     * 取消请求，通过请求参数
     *
     * @param request 请求参数
     */
    void cancel(HiRequest request);

    /**
     * 取消所有请求
     */
    void cancelAll();

    /**
     * 取消指定id的请求
     *
     * @param id 请求参数的id
     */
    void cancel(int id);

    /**
     * 取消指定id的请求
     *
     * @param id 请求参数的id
     */
    void cancelById(int id);

    /**
     * 取消指定tag的请求
     *
     * @param tag 请求参数的tag
     */
    void cancel(String tag);

    /**
     * 取消指定tag的请求
     *
     * @param tag 请求参数的tag
     */
    void cancelByTag(Object tag);

    /**
     * 获取 GET 请求接口
     */
    GetBuilder get();

    /**
     * 获取 POST 字符串接口
     */
    PostStringBuilder postString();

    /**
     * 获取 POST 文件接口
     */
    PostFileBuilder postFile();

    /**
     * 获取 POST 表单接口
     */
    PostFormBuilder postForm();

    /**
     * 获取 POST 整合请求体接口
     */
    PostMultipartBuilder postMultipart();

    /**
     * 获取 HEAD 接口
     */
    HeadBuilder head();

    /**
     * 获取 PUT 接口
     */
    OtherRequestBuilder put();

    /**
     * 获取 DELETE 接口
     */
    OtherRequestBuilder delete();

    /**
     * 获取 PATCH 接口
     */
    OtherRequestBuilder patch();
}
