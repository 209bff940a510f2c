/*
 * Holds an ordered list of HTTP header name/value pairs, assembled through Builder. Builder checks
 * each pair and drops an invalid one after logging it, rather than throwing. build copies the
 * builder's list, so later builder changes do not reach a built instance. Lookups by name ignore
 * case and follow insertion order: get returns the first match and getValues returns all matches.
 * equals compares the pairs in order, so the same headers in a different order are unequal.
 */
package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HiHttpHeaders {
    private static final String TAG = "HTTP2.Stack";
    /**
     * Duplicate names are allowed, and each name keeps the case it was added with.
     */
    private final List<NameValuePair> mHeaders;

    private HiHttpHeaders(Builder builder) {
        this.mHeaders = new ArrayList(builder.mHeaders);
    }

    public int size() {
        return this.mHeaders.size();
    }

    /**
     * Names keep their original case, so "Accept" and "accept" both appear in the set, even though
     * lookups treat them as one name.
     */
    public Set<String> getNames() {
        HashSet names = new HashSet(this.mHeaders.size());
        Iterator i = this.mHeaders.iterator();

        while (i.hasNext()) {
            HiHttpHeaders.NameValuePair header = (HiHttpHeaders.NameValuePair) i.next();
            names.add(header.mName);
        }

        return names;
    }

    /**
     * location is a list index from 0 to size()-1; an index outside that range throws
     * IndexOutOfBoundsException.
     */
    public String getName(int location) {
        HiHttpHeaders.NameValuePair nameValuePair = this.mHeaders.get(location);
        return nameValuePair.mName;
    }

    /**
     * The result list is created only on the first match, so a name that matches nothing returns
     * the shared empty list; both return paths give an unmodifiable list.
     */
    public List<String> getValues(String name) {
        Iterator i = this.mHeaders.iterator();
        ArrayList result = null;

        while (i.hasNext()) {
            HiHttpHeaders.NameValuePair header = (HiHttpHeaders.NameValuePair) i.next();
            if (header.mName.equalsIgnoreCase(name)) {
                if (result == null) {
                    result = new ArrayList(2);
                }

                result.add(header.mValue);
            }
        }

        if (result != null) {
            return Collections.unmodifiableList(result);
        } else {
            return Collections.emptyList();
        }
    }

    public String getValue(int pos) {
        HiHttpHeaders.NameValuePair nameValuePair = this.mHeaders.get(pos);
        return nameValuePair.mValue;
    }

    /**
     * Walks the pairs until a name matches ignoring case, or returns null at the end. For example,
     * after add("Set-Cookie", "a") and add("set-cookie", "b"), get("SET-COOKIE") returns "a".
     */
    public String get(String name) {
        Iterator i = this.mHeaders.iterator();

        HiHttpHeaders.NameValuePair nameValuePair;
        do {
            if (!i.hasNext()) {
                return null;
            }

            nameValuePair = (HiHttpHeaders.NameValuePair) i.next();
        } while (!nameValuePair.mName.equalsIgnoreCase(name));

        return nameValuePair.mValue;
    }

    /**
     * Equality is List.equals over the pairs, so it depends on order, and names are compared
     * case-sensitively here, unlike the lookups.
     */
    public boolean equals(Object other) {
        if (!(other instanceof HiHttpHeaders)) {
            return false;
        } else {
            HiHttpHeaders that = (HiHttpHeaders) other;
            return this.mHeaders.equals(that.mHeaders);
        }
    }

    private static class NameValuePair {
        final String mName;
        final String mValue;

        NameValuePair(String name, String value) {
            this.mName = name;
            this.mValue = value;
        }

        public boolean equals(Object other) {
            if (!(other instanceof HiHttpHeaders.NameValuePair)) {
                return false;
            } else {
                HiHttpHeaders.NameValuePair that = (HiHttpHeaders.NameValuePair) other;
                return this.stringEquals(that.mName, this.mName) && this.stringEquals(that.mValue, this.mValue);
            }
        }

        /**
         * Treats two nulls as equal and avoids calling equals on a null first argument.
         */
        private boolean stringEquals(String first, String second) {
            return first == null ? second == null : first.equals(second);
        }
    }

    public static final class Builder {
        private final List<HiHttpHeaders.NameValuePair> mHeaders = new ArrayList();

        public Builder() {
        }

        public HiHttpHeaders build() {
            return new HiHttpHeaders(this);
        }

        /**
         * Splits at the first colon only: the name is trimmed but the value is kept as is. For
         * example, "Host: a:80" gives name "Host" and value " a:80", with its leading space. A
         * line without any colon throws IllegalArgumentException.
         */
        public HiHttpHeaders.Builder add(String line) {
            int index = line.indexOf(":");
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + line);
            } else {
                return this.add(line.substring(0, index).trim(), line.substring(index + 1));
            }
        }

        public HiHttpHeaders.Builder add(String name, String value) {

            // A pair that fails validation is skipped with only a log entry, and the builder is
            // still returned for chaining.
            if (checkNameAndValue(name, value)) {
                mHeaders.add(new HiHttpHeaders.NameValuePair(name, value));
            }
            return this;
        }

        /**
         * A name must be non-null, non-empty and made only of characters 0x21 to 0x7e. A value
         * must be non-null and made only of tab or characters 0x20 to 0x7e, and an empty value
         * passes. A value containing "\r\n" is rejected at the '\r'.
         */
        private boolean checkNameAndValue(String name, String value) {
            if (name == null) {
                HttpLog.d(TAG, "checkNameAndValue name == null");
                return false;
            }

            if (name.isEmpty()) {
                HttpLog.d(TAG, "checkNameAndValue name is empty");
                return false;
            }

            for (int i = 0, length = name.length(); i < length; i++) {
                char c = name.charAt(i);
                if (c <= ' ' || c >= '\u007f') {
                    HttpLog.d(TAG, "checkNameAndValue "+String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
                    return false;
                }
            }

            if (null == value) {
                HttpLog.d(TAG, "checkNameAndValue value == null");
                return false;
            }

            for (int i = 0, length = value.length(); i < length; i++) {
                char c = value.charAt(i);
                if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                    HttpLog.d(TAG, "checkNameAndValue "+String.format("Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
                    return false;
                }
            }

            return true;
        }

        /**
         * Removal goes through the iterator so entries can be deleted during the loop without
         * ConcurrentModificationException; names are matched ignoring case.
         */
        public HiHttpHeaders.Builder removeAll(String name) {
            Iterator i = this.mHeaders.iterator();

            while (i.hasNext()) {
                HiHttpHeaders.NameValuePair header = (HiHttpHeaders.NameValuePair) i.next();
                if (header.mName.equalsIgnoreCase(name)) {
                    i.remove();
                }
            }

            return this;
        }

        /**
         * Validation comes first, so an invalid pair leaves existing headers untouched. Otherwise
         * every same-named entry, in any case, is replaced by one pair at the end of the list.
         */
        public HiHttpHeaders.Builder set(String name, String value) {
            if (checkNameAndValue(name, value)){
                removeAll(name);
                mHeaders.add(new HiHttpHeaders.NameValuePair(name, value));
            }
            return this;
        }
    }
}
