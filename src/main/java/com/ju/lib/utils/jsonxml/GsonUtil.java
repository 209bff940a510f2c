package com.ju.lib.utils.jsonxml;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ju.lib.utils.log.LogUtil;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonUtil {

    private final static String TAG = "LogEngine_t_JsonUtil";
    /** This method deserializes the specified Json into an object of the specified class. It is not
     * suitable to use if the specified class is a generic type since it will not have the generic
     * type information because of the Type Erasure feature of Java. Therefore, this method should not
     * be used if the desired type is a generic type. Note that this method works fine if the any of
     * the fields of the specified object are generics, just the object itself should not be of a
     * generic type. If you have the Json in a {@link Reader} instead of a {@link String}, use {@link
     * #fromJson(Reader, Type)} instead.
     *
     * @param json JSON String
     * @param classOfT the class of T
     * @return an object of type T from json. Returns null if {@code json} is at EOF.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *     classOfT */
    public static <T> T fromJson(String json, Class<T> classOfT) {

        long starttime = System.currentTimeMillis();
        T t = new Gson().fromJson(json, classOfT);
        LogUtil.i(TAG, "fromJson(String json, Class<T> classOfT)   time= ", (System.currentTimeMillis() - starttime));
        return t;
    }

    /** This method deserializes the specified Json into an object of the specified type. This method is
     * useful if the specified object is a generic type. For non-generic objects, use {@link
     * #fromJson(String, Class)} instead. If you have the Json in a {@link Reader} instead of a {@link
     * String}, use {@link #fromJson(Reader, Type)} instead.
     *
     * @param <T> the type of the desired object
     * @param json the string from which the object is to be deserialized
     * @param typeOfT The specific genericized type of src. You can obtain this type by using the {@link
     *     com.google.gson.reflect.TypeToken} class. For example, to get the type for {@code
     *     Collection<Foo>}, you should use:
     *
     * <pre>
     * Type typeOfT = new TypeToken<Collection<Foo>>() {}.getType();
     * </pre>
     *
     * <p>The {@code Type} parameter can also be {@code Class<?>}. However, if you then choose to
     *     directly use {@code Class.getType()}, make sure that you pass in a {@code Class<T>>}
     *     corresponding to the same {@code T}. For example, the following is correct: {@code
     * Class<Foo> typeOfT = Foo.class;}, whereas {@code Type typeOfT = Foo.class;} is discouraged,
     *     and {@code Class<?> typeOfT = Foo.class;} is also discouraged. You should use the first
     *     one, that is, {@code Class<Foo> typeOfT = Foo.class;}
     * @return an object of type T from the string. Returns null if {@code json} is at EOF.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type typeOfT */
    public static <T> T fromJson(String json, Type typeOfT) {
        long starttime = System.currentTimeMillis();
        T t = new Gson().fromJson(json, typeOfT);
        LogUtil.i(TAG, "fromJson(String json, Type typeOfT)   time= ", (System.currentTimeMillis() - starttime));
        return t;
    }

    /** This method deserializes the Json read from the specified reader into an object of the
     * specified type. This method is useful if the specified object is a generic type. If you have
     * the Json in a {@link String} form instead of a {@link Reader}, use {@link #fromJson(String, Type)} instead.
     *
     * @param <T> the type of the desired object
     * @param json the reader producing the Json from which the object is to be deserialized.
     * @param typeOfT The specific genericized type of src. You can obtain this type by using the {@link
     *     com.google.gson.reflect.TypeToken} class.
     * @return an object of type T from the json. Returns null if {@code json} is at EOF.
     * @throws JsonIOException if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type */
    public static <T> T fromJson(Reader json, Type typeOfT) {
        long starttime = System.currentTimeMillis();
        T t = new Gson().fromJson(json, typeOfT);
        LogUtil.i(TAG, "fromJson(Reader json, Type typeOfT)   time= ", (System.currentTimeMillis() - starttime));
        return t;
    }

    /** This method deserializes the specified Json into an object of the specified class. It is not
     * suitable to use if the specified class is a generic type since it will not have the generic
     * type information because of the Type Erasure feature of Java. Therefore, this method should not
     * be used if the desired type is a generic type. Note that this method works fine if the any of
     * the fields of the specified object are generics, just the object itself should not be of a
     * generic type. If you have the Json in a {@link Reader} instead of a {@link String}, use {@link
     * #fromJson(Reader, Type)} instead.
     *
     * @param json JSON String
     * @param classOfT the class of T
     * @return an object of type T from json. Returns null if {@code json} is at EOF.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *     classOfT */
    public static <T> T fromJsonEnableComplexMapKeySerialization(String json, Class<T> classOfT) {
        long starttime = System.currentTimeMillis();
        T t = new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(json, classOfT);
        LogUtil.i(TAG, "fromJsonEnableComplexMapKeySerialization(String json, Class<T> classOfT)   time= ", (System.currentTimeMillis()
                - starttime));
        return t;
    }

    /** This method deserializes the specified Json into an object of the specified type. This method is
     * useful if the specified object is a generic type. For non-generic objects, use {@link
     * #fromJson(String, Class)} instead. If you have the Json in a {@link Reader} instead of a {@link
     * String}, use {@link #fromJson(Reader, Type)} instead.
     *
     * @param <T> the type of the desired object
     * @param json the string from which the object is to be deserialized
     * @param typeOfT The specific genericized type of src. You can obtain this type by using the {@link
     *     com.google.gson.reflect.TypeToken} class. For example, to get the type for {@code
     *     Collection<Foo>}, you should use:
     *
     * <pre>
     * Type typeOfT = new TypeToken<Collection<Foo>>() {}.getType();
     * </pre>
     *
     * <p>The {@code Type} parameter can also be {@code Class<?>}. However, if you then choose to
     *     directly use {@code Class.getType()}, make sure that you pass in a {@code Class<T>>}
     *     corresponding to the same {@code T}. For example, the following is correct: {@code
     * Class<Foo> typeOfT = Foo.class;}, whereas {@code Type typeOfT = Foo.class;} is discouraged,
     *     and {@code Class<?> typeOfT = Foo.class;} is also discouraged. You should use the first
     *     one, that is, {@code Class<Foo> typeOfT = Foo.class;}
     * @return an object of type T from the string. Returns null if {@code json} is at EOF.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type typeOfT */
    public static <T> T fromJsonEnableComplexMapKeySerialization(String json, Type typeOfT) {
        long starttime = System.currentTimeMillis();
        T t = new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(json, typeOfT);
        LogUtil.i(TAG, "fromJsonEnableComplexMapKeySerialization(String json, Type typeOfT)   time= ", (System.currentTimeMillis()
                - starttime));
        return t;
    }

    /** This method serializes the specified object into its equivalent Json representation.
     * This method should be used when the specified object is not a generic type. This method uses
     * {@link Object#getClass()} to get the type for the specified object, but the {@code getClass()}
     * loses the generic type information because of the Type Erasure feature of Java. Note that this
     * method works fine if the any of the object fields are of generic type, just the object itself
     * should not be of a generic type. If the object is of generic type, use
     * {@link #toJson(Object, Type)} instead.
     *
     * @param object the object for which Json representation is to be created setting for Gson
     * @return Json representation of src.
     */
    public static String toJson(Object object) {
        long starttime = System.currentTimeMillis();
        String result = new Gson().toJson(object);
        LogUtil.i(TAG, "toJson(Object object)   time= ", (System.currentTimeMillis() - starttime));
        return result;
    }

    /** This method serializes the specified object, including those of generic types, into its
     * equivalent Json representation. This method must be used if the specified object is a generic
     * type. For non-generic objects, use {@link #toJson(Object)} instead.
     *
     * @param object the object for which Json representation is to be created setting for Gson
     * @param typeOfSrc The specific genericized type of src. You can obtain this type by using the
     *     {@link com.google.gson.reflect.TypeToken} class. For example, to get the type for {@code
     *     Collection<Foo>}, you should use:
     *
     * <pre>
     * Type typeOfSrc = new TypeToken<Collection<Foo>>() {}.getType();
     * </pre>
     *
     * @return Json representation of src
     */
    public static String toJson(Object object, Type typeOfSrc) {
        long starttime = System.currentTimeMillis();
        String result = new Gson().toJson(object, typeOfSrc);
        LogUtil.i(TAG, "toJson(Object fromJson, Type typeOfSrc)   time= ", (System.currentTimeMillis() - starttime));
        return result;
    }

    /**
     * 判断字符串是否是一个合法的json
     */
    public static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            Log.e("LogEngine_t_JsonUtil", "bad json: " + json);
            return false;
        }
    }
}
