/*
 * Builds a form request body. The Builder collects name/value pairs and URL-encodes each one with
 * the platform default charset as it is added, and build() copies them into the body. writeTo()
 * then streams the pairs in insertion order as name=value joined by '&'. contentType() reports the
 * Builder's type, which defaults to the form-urlencoded type unless it is replaced.
 */
package com.ju.lib.datacommunication.network.http.core.request;

import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HiFormBody extends HiRequest.Body {
    private final List<UrlEncodeNameValuePair> mPairs;
    private final String mContentType;

    private HiFormBody(Builder builder) {
        // Copying the list keeps this body unaffected by pairs added to the same Builder
        // afterwards.
        mPairs = new ArrayList<UrlEncodeNameValuePair>(builder.mPairs);
        mContentType = builder.mContentType;
    }

    @Override
    public String contentType() {
        return mContentType;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        // Duplicate names are written as repeated fields, and an empty list writes nothing. For
        // example, add("a b","x&y") followed by add("k",null) writes a+b=x%26y&k=
        int size = mPairs.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                os.write('&');
            }
            UrlEncodeNameValuePair pair = mPairs.get(i);
            os.write(pair.getName().getBytes());
            os.write('=');
            os.write(pair.getValue().getBytes());
        }
    }

    public final static class Builder {
        private String mContentType = "application/x-www-form-urlencoded";
        private final List<UrlEncodeNameValuePair> mPairs = new ArrayList<UrlEncodeNameValuePair>();

        public Builder() {
        }

        /**
         * Pairs are appended in the map's own iteration order.
         */
        public Builder add(Map<String, String> params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                mPairs.add(new UrlEncodeNameValuePair(entry.getKey(), entry.getValue()));
            }

            return this;
        }

        public Builder add(String key, String value) {
            mPairs.add(new UrlEncodeNameValuePair(key, value));
            return this;
        }

        /**
         * A null argument is ignored, leaving the default or previously set type in place.
         */
        public Builder contentType(String contentType) {
            if (contentType != null) {
                mContentType = contentType;
            }

            return this;
        }

        public HiFormBody build() {
            return new HiFormBody(this);
        }
    }

    private static class UrlEncodeNameValuePair {
        final String mName;
        final String mValue;

        UrlEncodeNameValuePair(String name, String value) {
            try {
                this.mName = URLEncoder.encode(name, Charset.defaultCharset().name());
                // A null value is encoded as an empty string, so the pair is still written as
                // name=.
                this.mValue = URLEncoder.encode(value == null ? "" : value, Charset.defaultCharset().name());
            } catch (UnsupportedEncodingException e) {
                // The checked encoding error is rethrown unchecked, so the constructor and the
                // Builder's add methods need not declare it.
                throw new IllegalArgumentException("name  = " + name + ", value = " + value);
            }
        }

        String getName() {
            return this.mName;
        }

        String getValue() {
            return this.mValue;
        }
    }
}
