/*
 * Pull-parses an XML reply into a ResponseResult and stops at the first closing response tag.
 * resultCode and resultMsg count only after a response element has opened. errorCode and errordesc
 * are taken wherever they appear and are attached when response closes. The method returns null
 * for empty input, or when it finds no non-blank result value and no error.
 */
package com.zalmevik.hitvganme.sdk.net;

import android.text.TextUtils;
import android.util.Xml;

import com.zalmevik.common.lib.base.bean.ErrorInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class XmlResponseParser {
    public static ResponseResult parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            // 当返回空时候，按照无错误处理
            return null;
        }

        ResponseResult result = null;
        ByteArrayInputStream bais = null;
        try {
            // Encoded and decoded as UTF-8 on both sides, so non-ASCII text reads back unchanged.
            bais = new ByteArrayInputStream(response.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(bais, "UTF-8");
            int eventType = xmlParser.getEventType();
            boolean parseEnd = false;
            // Set when response opens and never cleared, so result tags anywhere after that point
            // count; tag names are compared ignoring case.
            boolean insideResp = false;

            ErrorInfo errorBean = null;
            while (eventType != XmlPullParser.END_DOCUMENT && !parseEnd) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = xmlParser.getName();
                        if (name.equalsIgnoreCase("response")){
                            insideResp = true;
                        }else if (name.equalsIgnoreCase("errorCode")){
                            // Both error tags share one ErrorInfo. Null text becomes "" and other
                            // text is trimmed, and a repeated tag overwrites the earlier value.
                            String errorCode = xmlParser.nextText();
                            if (errorCode == null){
                                errorCode = "";
                            }else{
                                errorCode = errorCode.trim();
                            }
                            if (errorBean == null) {
                                errorBean = new ErrorInfo();
                            }
                            errorBean.setErrorCode(errorCode);
                        }else if (name.equalsIgnoreCase("errordesc")){
                            String errorDesc = xmlParser.nextText();
                            if (errorDesc == null){
                                errorDesc = "";
                            }else{
                                errorDesc = errorDesc.trim();
                            }
                            if (errorBean == null) {
                                errorBean = new ErrorInfo();
                            }
                            errorBean.setErrorDesc(errorDesc);
                        }else {
                            if (insideResp){
                                if (name.equalsIgnoreCase("resultMsg")){
                                    String resultMsg = xmlParser.nextText().trim();
                                    // Blank values are skipped and do not create a result.
                                    if (resultMsg != null && !resultMsg.equals("")){
                                        if (result == null){
                                            result = new ResponseResult();
                                        }
                                        result.setResultMsg(resultMsg);
                                    }
                                }else if (name.equalsIgnoreCase("resultCode")){
                                    String resultCode = xmlParser.nextText().trim();
                                    if (resultCode != null && !resultCode.equals("")){
                                        if (result == null){
                                            result = new ResponseResult();
                                        }
                                        result.setResultCode(resultCode);
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Errors are attached only here, so they are dropped if no response tag
                        // closes. Example: <response><errorCode>E1</errorCode></response> gives a
                        // result holding only the error, with code and message unset; anything
                        // after this tag is ignored.
                        if (xmlParser.getName().equalsIgnoreCase("response")) {
                            if (errorBean != null) {
                                if (result == null){
                                    result = new ResponseResult();
                                }
                                result.setError(errorBean);
                            }
                            parseEnd = true;
                        }
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (Exception e) {
            // A parse error is printed and the result built so far is returned, without any error
            // info gathered so far.
            e.printStackTrace();
        }finally {
            // Closes the stream whether or not parsing succeeded.
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
