/*
 * Wraps LoganSquare parsing and serialization of single objects, lists, string-keyed maps and
 * parameterized types behind static helpers that never throw IOException. A null argument returns
 * null, and so does an IOException, after its stack trace is printed. Each successful call logs
 * its duration at debug level. Parse failures also log an error tagged with
 * DataJsonFailCode.JSON_FILTER, while serialize failures only print the stack trace. Callers must
 * therefore read a null result as either missing input or failure.
 */
package com.ju.lib.utils.jsonxml;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.ju.lib.utils.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    private static final String TAG = "JsonUtil";

    public static <E> E parse(InputStream is, Class<E> jsonObjectClass) {

        // The result stays null on both the null-argument path and the IOException path, so one
        // return statement covers both.
        E jsonObject = null;
        if (null == is || null == jsonObjectClass) {
            return jsonObject;
        }

        try {
            long start = System.currentTimeMillis();
            // Only IOException is caught, so any unchecked exception thrown during parsing reaches
            // the caller.
            jsonObject = LoganSquare.parse(is, jsonObjectClass);
            // The duration is wall-clock milliseconds and is logged only on success; for example,
            // a start of 1000 and an end of 1012 logs 12.
            LogUtil.d(TAG, "parse(InputStream is, Class<E> jsonObjectClass), duration : ", System
                    .currentTimeMillis() - start);
        } catch (IOException e) {
            e.printStackTrace();
            // Every parse overload logs this same message and code, so only the stack trace shows
            // which overload failed.
            LogUtil.e(TAG, "JSONException parseFilterData", DataJsonFailCode.JSON_FILTER, e);
        }

        return jsonObject;
    }

    public static <E> E parse(String jsonString, Class<E> jsonObjectClass) {

        E jsonObject = null;
        if (null == jsonString || null == jsonObjectClass) {
            return jsonObject;
        }

        try {
            long start = System.currentTimeMillis();
            jsonObject = LoganSquare.parse(jsonString, jsonObjectClass);
            LogUtil.d(TAG, "parse(String jsonString, Class<E> jsonObjectClass), duration : ", System
                    .currentTimeMillis() - start);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "JSONException parseFilterData", DataJsonFailCode.JSON_FILTER, e);
        }

        return jsonObject;
    }

    public static <E> List<E> parseList(String jsonString, Class<E> jsonObjectClass) {

        List<E> jsonObject = null;
        if (null == jsonString || null == jsonObjectClass) {
            return jsonObject;
        }

        try {
            long start = System.currentTimeMillis();
            // Expects a JSON array whose elements each map to jsonObjectClass, and returns them as
            // a List.
            jsonObject = LoganSquare.parseList(jsonString, jsonObjectClass);
            LogUtil.d(TAG, "parseList(String jsonString, Class<E> jsonObjectClass), duration : ", System
                    .currentTimeMillis() - start);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "JSONException parseFilterData", DataJsonFailCode.JSON_FILTER, e);
        }

        return jsonObject;
    }

    public static <E> Map<String, E> parseMap(String jsonString, Class<E> jsonObjectClass) {

        Map<String, E> jsonObject = null;
        if (null == jsonString || null == jsonObjectClass) {
            return jsonObject;
        }

        try {
            long start = System.currentTimeMillis();
            // Expects a JSON object whose values each map to jsonObjectClass; the object's keys
            // become the String keys of the returned Map.
            jsonObject = LoganSquare.parseMap(jsonString, jsonObjectClass);
            LogUtil.d(TAG, "parseMap(String jsonString, Class<E> jsonObjectClass), duration : ", System
                    .currentTimeMillis() - start);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "JSONException parseFilterData", DataJsonFailCode.JSON_FILTER, e);
        }

        return jsonObject;
    }

    public static <E> E parse(String jsonString, ParameterizedType<E> jsonObjectType) {

        E jsonObject = null;
        if (null == jsonString || null == jsonObjectType) {
            return jsonObject;
        }

        try {
            long start = System.currentTimeMillis();
            // A ParameterizedType keeps the generic arguments that a plain Class loses through
            // erasure, so generic wrapper types can be parsed with it.
            jsonObject = LoganSquare.parse(jsonString, jsonObjectType);
            LogUtil.d(TAG, "parse(String jsonString, ParameterizedType<E> jsonObjectType), duration : ", System
                    .currentTimeMillis() - start);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "JSONException parseFilterData", DataJsonFailCode.JSON_FILTER, e);
        }

        return jsonObject;
    }

    /**
     * Unlike the parse methods, this overload logs no error code on failure.
     */
    public static <E> String serialize(E object) {
        if (null == object) {
            return null;
        }
        try {
            long start = System.currentTimeMillis();
            String result = LoganSquare.serialize(object);
            LogUtil.d(TAG, "serialize(E object), duration : ", System
                    .currentTimeMillis() - start);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static <E> String serialize(List<E> list, Class<E> jsonObjectClass) {
        // A null list or class skips serialization and returns null; an empty list still goes to
        // LoganSquare.
        if (null != list && null != jsonObjectClass) {
            try {
                long start = System.currentTimeMillis();
                String result = LoganSquare.serialize(list, jsonObjectClass);
                LogUtil.d(TAG, "serialize(List<E> list, Class<E> jsonObjectClass), duration : ", System
                        .currentTimeMillis() - start);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }


    public static <E> String serialize(Map<String, E> map, Class<E> jsonObjectClass) {
        // The map keys are written as JSON object keys, and each value is serialized as
        // jsonObjectClass.
        if (null != map && null != jsonObjectClass) {
            try {
                long start = System.currentTimeMillis();
                String result = LoganSquare.serialize(map, jsonObjectClass);
                LogUtil.d(TAG, "serialize(Map<String, E> map, Class<E> jsonObjectClass), duration : ", System
                        .currentTimeMillis() - start);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static <E> String serialize(E object, ParameterizedType<E> parameterizedType) {
        // Both the object and its parameterized type must be non-null, or the method returns null.
        if (null != object && null != parameterizedType) {
            try {
                long start = System.currentTimeMillis();
                String result = LoganSquare.serialize(object, parameterizedType);
                LogUtil.d(TAG, "serialize(E object, ParameterizedType<E> parameterizedType), duration : ", System
                        .currentTimeMillis() - start);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Each code is a category prefix followed by a suffix, so JSON_FILTER is "005" + "020", which
     * gives "005020".
     */
    public final static class DataJsonFailCode {

        private static final String DATAJSON = "005";

        public static final String JSON_FILTER = DATAJSON + "020";
    }

}
