/*
 * Pulls fields from an XML precreate reply into a PrecreateFromSystemResult, walking parser events
 * until the closing response tag or the end of the document. Error tags are gathered into an
 * ErrorInfo wherever they appear, and it is attached only when </response> is reached; other
 * fields are read only after <response> has opened. The result is created lazily, so input with no
 * usable value returns null.
 */
package com.zalmevik.hitvgame.sdk.net;

import android.text.TextUtils;
import android.util.Xml;

import com.zalmevik.common.lib.base.bean.ErrorInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class PrecreateFromSystemResultParser {
	/**
	 * <response>
	 * 	   <qr_code>qr_code</qr_code>
	 * 	   <payInfoId>111</payInfoId>
	 * </response>
	 * or
	 * <response>
	 * 	   <resultCode>40001</resultCode>
	 * 	   <tradeStatus>tradeStatus</tradeStatus>
	 * 	   <errorCode>03005</errorCode>
	 * 	   <errordesc>认证失败</errordesc>
	 * </response>
	 */
	public static PrecreateFromSystemResult parse(String paramString) {
		
		// Null or empty input returns null before any parsing.
		if (TextUtils.isEmpty(paramString)) {
			return null;
		}

		PrecreateFromSystemResult localPrecreateFromSystemResult = null;
		InputStream localInputStream = null;
		try {
			// The string is encoded as UTF-8 bytes to match the encoding passed to setInput.
			localInputStream = new ByteArrayInputStream(paramString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ErrorInfo errorInfo = null;
		// Set on <response>; it gates payInfoId, resultCode, tradeStatus and qr_code, so those
		// tags are ignored before the response element opens.
		boolean isResponse = false;
		try {
			XmlPullParser localXmlPullParser = Xml.newPullParser();
			localXmlPullParser.setInput(localInputStream, "UTF-8");
			int i = localXmlPullParser.getEventType();
			boolean shouldBreak=false;

			while (true) {
				if (i == XmlPullParser.END_DOCUMENT)
					break;
				if(shouldBreak) {
					break;
				}
				switch (i) {
				// 2 is XmlPullParser.START_TAG; nextText reads the element's text and leaves the
				// parser on its end tag, so the next() at the loop's foot moves past it.
				case 2:
					String node = localXmlPullParser.getName();
					if(node.equalsIgnoreCase("response")){
						isResponse=true;
					}else if(node.equalsIgnoreCase("errorCode")){
						// errorCode and errordesc are read whether or not <response> has opened,
						// and a later duplicate overwrites the earlier value.
						String tempCode = localXmlPullParser.nextText();
						if(tempCode != null){
							tempCode = tempCode.trim();
						}else{
							tempCode = "";
						}
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorCode(tempCode);
					}else if(node.equalsIgnoreCase("errordesc")){
						String temperorrdesc=localXmlPullParser.nextText();
						if(temperorrdesc != null){
							temperorrdesc = temperorrdesc.trim();
						}else{
							temperorrdesc = "";
						}
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}

						errorInfo.setErrorDesc(temperorrdesc);
					}else if(isResponse){
						if (node.equalsIgnoreCase("payInfoId")){
							String payInfoId = localXmlPullParser.nextText();
							payInfoId = payInfoId.trim();
							// Values are trimmed and kept only if non-empty, so an empty element
							// creates no result.
							if (payInfoId != null && !payInfoId.equals("")){
								if (localPrecreateFromSystemResult == null){
									localPrecreateFromSystemResult =  new PrecreateFromSystemResult();
								}
								localPrecreateFromSystemResult.setPayInfoId(payInfoId);
							}
						}else if(node.equalsIgnoreCase("resultCode")){
							String resultCode = localXmlPullParser.nextText();
							resultCode = resultCode.trim();
							if (resultCode != null && !resultCode.equals("")){
								if (localPrecreateFromSystemResult == null){
									localPrecreateFromSystemResult =  new PrecreateFromSystemResult();
								}
								localPrecreateFromSystemResult.setResultCode(resultCode);
							}
						}else if(node.equalsIgnoreCase("tradeStatus")){
							String tradeStatus = localXmlPullParser.nextText();
							tradeStatus = tradeStatus.trim();
							if (tradeStatus != null && !tradeStatus.equals("")){
								if (localPrecreateFromSystemResult == null){
									localPrecreateFromSystemResult =  new PrecreateFromSystemResult();
								}
								localPrecreateFromSystemResult.setTradeStatus(tradeStatus);
							}
						}else if(node.equalsIgnoreCase("qr_code")){
							String qr_code = localXmlPullParser.nextText();
							qr_code = qr_code.trim();
							if (qr_code != null && !qr_code.equals("")){
								if (localPrecreateFromSystemResult == null){
									localPrecreateFromSystemResult =  new PrecreateFromSystemResult();
								}
								localPrecreateFromSystemResult.setQrcode(qr_code);
							}

						}
					}

					break;
				// 3 is END_TAG; on </response> the loop stops after one more next(), and any
				// gathered ErrorInfo is attached, creating the result if nothing else did. The
				// error sample above gives resultCode "40001", its tradeStatus and an ErrorInfo
				// with code "03005".
				case 3:
					if(localXmlPullParser.getName().equalsIgnoreCase("response")){
						//解析完成,跳出
						shouldBreak=true;
						if(errorInfo!=null){
							if (localPrecreateFromSystemResult == null){
								localPrecreateFromSystemResult =  new PrecreateFromSystemResult();
							}
							localPrecreateFromSystemResult.setError(errorInfo);
						}
					}
					break;
				default:
					break;
				}
				i = localXmlPullParser.next();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			// The stream is closed on every path.
			if (localInputStream != null){
				try {
					localInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return localPrecreateFromSystemResult;
	}
}
