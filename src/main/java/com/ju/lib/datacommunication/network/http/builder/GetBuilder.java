package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** GET: the query parameters are added to the url. */
public class GetBuilder extends RequestBuilder<GetBuilder> {
    private final Map<String, String> query = new LinkedHashMap<String, String>();

    public GetBuilder(HiHttpClient client) {
        super(client);
    }

    public GetBuilder addQueryParams(Map<String, String> params) {
        if (params != null) query.putAll(params);
        return this;
    }

    public GetBuilder addQueryParams(String key, String value) {
        query.put(key, value);
        return this;
    }

    @Override
    public HiRequest build() {
        StringBuilder u = new StringBuilder(url);
        for (Map.Entry<String, String> p : query.entrySet()) {
            char last = u.charAt(u.length() - 1);
            u.append(last == '?' || last == '&' ? "" : (u.indexOf("?") < 0 ? "?" : "&"));
            try {
                u.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return new HiRequest(HiRequest.Method.GET, u.toString(), headers, null, signature, tag);
    }
}
