/*
 * Holds a host-address table (a result code, a server timestamp, a domain version and a list of
 * groups, each with a type and its address strings) and converts it between three forms.
 * parseXmlToObject reads the XML body of a remote reply. parseToString writes the table as JSON,
 * and parseJsonToObject reads that JSON back, so those two share key names and nesting:
 * appServiceList, then addressType and addressList, then address objects. The XML reader walks
 * pull-parser events, keeping the group and address list being built in local variables and
 * attaching each one when its closing tag arrives.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class AddressResponse {

    private static final String TAG = "AddressResponse";

    /**
     * Name of the XML root element; it carries no value of its own.
     */
    private static final String sResponseTag = "response";

    private static final String sResultCode = "resultCode";

    private static final String sTimeStampRet = "timeStampRet";

    private static final String sDomainVersion = "domainVersion";

    private static final String sAppServiceList = "appServiceList";

    private static final String sAddressInfo = "addressInfo";

    private static final String sAddressType = "addressType";

    /**
     * Both readers default this to 0 when the key or tag is absent, and 0 is the value every
     * caller treats as success.
     */
    public int resultCode;

    public long timeStampRet;

    public String domainVersion;

    /**
     * Starts as an empty list so toString and loops work before any parse; the parsers replace the
     * whole list rather than adding to it.
     */
    public List<AddressInfo> appServiceList = new CopyOnWriteArrayList<AddressInfo>();

    private static final String sAddressList = "addressList";

    private static final String sAddress = "address";

    @Override
    public String toString() {
        // Produces a flat summary such as
        // {resultCode:0;timeStampRet:5;domainVersion:3;appServiceList:addressInfo:...;}, with each
        // group rendered by its own toString.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append("resultCode:").append(resultCode).append(";");
        buffer.append("timeStampRet:").append(timeStampRet).append(";");
        buffer.append("domainVersion:").append(domainVersion).append(";");
        buffer.append("appServiceList:");
        for (AddressInfo addressInfo : appServiceList) {
            buffer.append("addressInfo:").append(addressInfo.toString()).append(";");
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Returns null for null or empty text, a non-zero resultCode, or a missing or empty
     * appServiceList. Malformed JSON, or a missing timeStampRet, throws, because getLong is strict
     * while the other reads are optional.
     */
    public static AddressResponse parseJsonToObject(String result) throws Exception {
        if (result == null || "".equals(result)) {
            return null;
        }
        JSONObject object = new JSONObject(result);
        // optInt yields 0 when the key is missing, so such text passes this check.
        int responsecode = object.optInt("resultCode");
        if (responsecode != 0) {
            return null;
        }
        AddressResponse addressResponse = new AddressResponse();
        addressResponse.resultCode = responsecode;
        addressResponse.domainVersion = object.optString(sDomainVersion);
        addressResponse.timeStampRet = object.getLong(sTimeStampRet);
        JSONArray addressInfoJsonArray = object.optJSONArray(sAppServiceList);
        // A table with no groups is rejected here, not returned empty.
        if (addressInfoJsonArray != null && addressInfoJsonArray.length() != 0) {
            CopyOnWriteArrayList<AddressInfo> appServiceList = new CopyOnWriteArrayList<AddressInfo>();
            for (int i = 0; i < addressInfoJsonArray.length(); i++) {
                AddressInfo addressInfo = new AddressInfo();
                JSONObject addressInfoJson = addressInfoJsonArray.getJSONObject(i);
                addressInfo.addresstype = addressInfoJson.optString(sAddressType);
                JSONArray addresstypeArray = addressInfoJson.optJSONArray(sAddressList);
                List<String> addressListStrs = new ArrayList<String>();
                if (addresstypeArray != null) {
                    for (int j = 0; j < addresstypeArray.length(); j++) {
                        // A non-object entry becomes an empty string, so the list keeps one slot
                        // per array element.
                        JSONObject addressJson = addresstypeArray.optJSONObject(j);
                        if (addressJson != null) {
                            String addressjs = addressJson.optString(sAddress);
                            addressListStrs.add(addressjs);
                        } else {
                            addressListStrs.add("");
                        }
                    }
                }
                addressInfo.addressList = addressListStrs;
                appServiceList.add(addressInfo);
            }
            addressResponse.appServiceList = appServiceList;
            return addressResponse;
        }
        return null;
    }

    /**
     * Writes the keys parseJsonToObject reads, so stored text round-trips. A null address list is
     * written as an empty array, and each address is wrapped as an object with a single address
     * key.
     */
    public static String parseToString(AddressResponse addressResponse) throws Exception {
        if (addressResponse == null) {
            return null;
        }
        JSONObject jsonResult = new JSONObject();

        jsonResult.put(sResultCode, addressResponse.resultCode);
        // JSONObject.put with a null value removes the key, so a null domainVersion is absent from
        // the output and reads back as "" through optString.
        jsonResult.put(sDomainVersion, addressResponse.domainVersion);
        jsonResult.put(sTimeStampRet, addressResponse.timeStampRet);
        JSONArray appSevices = new JSONArray();
        List<AddressInfo> addressInfors = addressResponse.appServiceList;
        if (addressInfors != null) {
            for (AddressInfo addressInfo : addressInfors) {
                JSONObject addressObject = new JSONObject();
                addressObject.put(sAddressType, addressInfo.addresstype);
                JSONArray addressList = new JSONArray();
                if (addressInfo.addressList != null) {
                    List<String> addresses = addressInfo.addressList;
                    for (String address : addresses) {
                        JSONObject addressJson = new JSONObject();
                        addressJson.put(sAddress, address);
                        addressList.put(addressJson);
                    }
                }
                addressObject.put(sAddressList, addressList);
                appSevices.put(addressObject);
            }
        }
        jsonResult.put(sAppServiceList, appSevices);

        return jsonResult.toString();
    }

    /**
     * Returns null for empty input or when any exception occurs during parsing. Otherwise it
     * returns an object even if tags are missing, with resultCode and timeStampRet left at 0 and
     * domainVersion left null.
     */
    public static AddressResponse parseXmlToObject(String xmlStr) {
        if (TextUtils.isEmpty(xmlStr)) {
            return null;
        }
        AddressResponse addressResponse = new AddressResponse();

        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String tagName = "";
        try {
            XmlPullParser parser = Xml.newPullParser();
            // If the encoding step above failed, inputStream stays null and setInput throws, which
            // the catch below turns into a null result.
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();

            List<AddressInfo> appServiceList = null;
            AddressInfo addressInfo = null;
            List<String> addressList = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    // response, resultCode and timeStampRet are matched ignoring case; all other
                    // tags must match case exactly.
                    if (tagName.equalsIgnoreCase(sResponseTag)) {
                        // root element, nothing to read
                    } else if (tagName.equalsIgnoreCase(sResultCode)) {
                        // nextText moves the parser onto this element's end tag, so the END_TAG
                        // branch below only ever sees container elements.
                        String s = parser.nextText();
                        if (s != null && !s.equals("")) {
                            // Non-numeric text throws NumberFormatException, which discards the
                            // whole parse and returns null.
                            addressResponse.resultCode = Integer.valueOf(s);
                        }
                    } else if (tagName.equalsIgnoreCase(sTimeStampRet)) {
                        String timeString = parser.nextText();
                        // Only plain digit strings are accepted, so "-5" or "12a" leave the
                        // timestamp at 0 instead of failing.
                        if (!TextUtils.isEmpty(timeString) && TextUtils.isDigitsOnly(timeString)) {
                            addressResponse.timeStampRet = Long.valueOf(timeString);
                        }

                    } else if (tagName.equals(sDomainVersion)) {
                        String s = parser.nextText();
                        if (s != null && !s.equals("")) {
                            addressResponse.domainVersion = s;
                        }
                    } else if (tagName.equals(sAppServiceList)) {
                        // A second appServiceList start tag discards any groups collected so far.
                        appServiceList = new ArrayList<AddressInfo>();
                    } else if (tagName.equals(sAddressInfo)) {
                        addressInfo = new AddressInfo();
                    } else if (tagName.equals(sAddressType)) {
                        String s = parser.nextText();
                        if (s != null && !s.equals("")) {
                            // An addressType tag outside an addressInfo element finds addressInfo
                            // null; the exception makes the method return null.
                            addressInfo.addresstype = s;
                        }
                    } else if (tagName.equals(sAddressList)) {
                        addressList = new ArrayList<String>();
                    } else if (tagName.equals(sAddress)) {
                        String s = parser.nextText();
                        if (s != null && !s.equals("")) {
                            // Empty address text is skipped here, while the JSON reader keeps
                            // empty strings.
                            addressList.add(s);
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    if (tagName.equals(sAddressList)) {
                        // Closing addressList attaches the collected strings to the group
                        // currently open.
                        addressInfo.addressList = addressList;
                        addressList = null;

                    } else if (tagName.equalsIgnoreCase(sAddressInfo)) {
                        appServiceList.add(addressInfo);
                        addressInfo = null;

                    } else if (tagName.equalsIgnoreCase(sAppServiceList)) {
                        // The groups are published only when appServiceList closes; without that
                        // end tag the field keeps its initial empty list.
                        addressResponse.appServiceList = appServiceList;
                        appServiceList = null;

                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and failure paths, so the stream is closed even after a
            // parse error.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return addressResponse;
    }

}
