/*
 * Global endpoint settings: the mutable server base address, which BaseTask reads only once when
 * it loads, and the account content URI.
 */
package com.obrilor.sdk.internal;

import android.net.Uri;

public final class ApiConfig {
    // API域名
    public static String baseUrl = "https://pay-api.example";
    // 获取accountID用的ContentProvider
    public static final Uri accountUri = Uri.parse("content://com.bestv.ott.contentprovider.AccountProvider/account");
}
