/*
 * Turns order parameter objects into flat string maps of request fields. Both order builders copy
 * each non-empty field under a snake_case key, always add order_type, and then call addExtraInfo.
 * addExtraInfo reads the finished map to build a JSON "extra" field, so it must run last.
 * buildOrderNoMap covers requests that need only the order number.
 */
package com.yunos.tv.apppaysdk.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yunos.tv.apppaysdk.business.parameters.CancelMonthlyOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;
import com.yunos.tv.apppaysdk.config.AppConfig;
import com.yunos.tv.apppaysdk.ut.UtParams;

import java.util.HashMap;
import java.util.Map;

public class OrderParamsBuilder {

    /**
     * params must be non-null. Null or empty fields are left out of the map instead of being sent
     * as empty values.
     */
    public static Map<String, String> buildCreateOrderMap(CreateOrderParams params) {
        Map<String, String> orderMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(params.getOrderNo())) {
            orderMap.put("order_no", params.getOrderNo());
        }

        if (!TextUtils.isEmpty(params.getBuyer())) {
            orderMap.put("buyer", params.getBuyer());
        }

        if (!TextUtils.isEmpty(params.getPrice())) {
            orderMap.put("price", params.getPrice());
        }

        if (!TextUtils.isEmpty(params.getRealPrice())) {
            orderMap.put("real_price", params.getRealPrice());
        }

        if (!TextUtils.isEmpty(params.getProductId())) {
            orderMap.put("product_id", params.getProductId());
        }

        if (!TextUtils.isEmpty(params.getProductName())) {
            orderMap.put("product_name", params.getProductName());
        }

        if (!TextUtils.isEmpty(params.getCallbackUrl())) {
            orderMap.put("callback_url", params.getCallbackUrl());
        }

        // This key is always present, even when every other field was empty, because the value is
        // converted with String.valueOf instead of being checked.
        orderMap.put("order_type", String.valueOf(params.getOrderType()));

        // 添加一些附加信息到后台
        addExtraInfo(orderMap);

        return orderMap;
    }

    /**
     * Reads product_name, price and real_price back from orderMap, so the caller must have set
     * those keys before this runs.
     */
    private static void addExtraInfo(Map<String, String> orderMap) {
        Map<String, String> extraMap = new HashMap<>();
        // UtParams entries go in first, so the appkey, package_name and product keys written below
        // replace any entries with the same names.
        extraMap.putAll(UtParams.getParams());

        extraMap.put("appkey", AppConfig.appKey);
        extraMap.put("package_name", AppConfig.packageName);

        extraMap.put("product_name", orderMap.get("product_name"));
        extraMap.put("product_price", orderMap.get("price"));

        if (!TextUtils.isEmpty(orderMap.get("real_price"))) {
            extraMap.put("product_real_price", orderMap.get("real_price"));
        }

        // Stays empty if Gson throws. In that case no extra field is added, and the map is still
        // returned to the caller.
        String extraData = "";

        try {
            extraData = new Gson().toJson(extraMap);
        } catch (Exception e) {
            // ignore,不影响正常流程
        }

        if (!TextUtils.isEmpty(extraData)) {
            orderMap.put("extra", extraData);
        }
    }

    /**
     * A null or empty orderNo gives an empty map instead of an order_no entry with no value.
     */
    public static Map<String, String> buildOrderNoMap(String orderNo) {
        Map<String, String> orderMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(orderNo)) {
            orderMap.put("order_no", orderNo);
        }

        return orderMap;
    }

    /**
     * Same pattern as buildCreateOrderMap, but without price fields and with original_order_no
     * added when it is non-empty.
     */
    public static Map<String, String> buildCancelOrderMap(CancelMonthlyOrderParams params) {
        Map<String, String> orderMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(params.getOrderNo())) {
            orderMap.put("order_no", params.getOrderNo());
        }

        if (!TextUtils.isEmpty(params.getBuyer())) {
            orderMap.put("buyer", params.getBuyer());
        }

        if (!TextUtils.isEmpty(params.getProductId())) {
            orderMap.put("product_id", params.getProductId());
        }

        if (!TextUtils.isEmpty(params.getProductName())) {
            orderMap.put("product_name", params.getProductName());
        }

        if (!TextUtils.isEmpty(params.getCallbackUrl())) {
            orderMap.put("callback_url", params.getCallbackUrl());
        }

        if (!TextUtils.isEmpty(params.getOriginalOrderNo())) {
            orderMap.put("original_order_no", params.getOriginalOrderNo());
        }

        orderMap.put("order_type", String.valueOf(params.getOrderType()));

        // 添加一些附加信息到后台
        addExtraInfo(orderMap);

        return orderMap;
    }

}
