/*
 * Base class for NetClient callers: a subclass receives the parsed result, a service error message
 * with a code, or a transport IOException, and names its response class through the type argument.
 */
package com.yunos.tv.apppaysdk.net;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("all")
public abstract class ResponseCallback<T> {

    private Class<T> clazz;

    /**
     * Reads T from the direct superclass's type argument, so new ResponseCallback<Foo>() {} yields
     * Foo.class; a raw or indirect subclass may fail these casts.
     */
    protected ResponseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        clazz = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }


    Class<T> getClazz() {
        return clazz;
    }

    protected abstract void responseSuccess(T t);

    protected abstract void responseFailure(String errorMsg, int errorCode);

    protected abstract void requestFailure(IOException e);

}
