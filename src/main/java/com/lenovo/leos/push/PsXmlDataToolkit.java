/*
 * Parses USS XML replies with XmlPullParser into ':'-joined strings that PsUserServerToolkitL
 * later splits. The two TGT parsers read Value and TTL from the first TicketInfo element.
 * parseSTData scans every TicketInfo and sorts it by its Name into an ST or a TGT. parseTokenData
 * reads the first token element, and parseFault returns the text of the first Code element.
 * Missing fields or parse exceptions yield null, except in parseSTData, which returns "USS-0200"
 * when no ST was found.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.util.Log;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PsXmlDataToolkit {
	private static final String TAG = "RK_PUSHSDK";

	/**
	 * 从USS登陆的服务器返回包中获取TGT
	 * @param reader 服务器返回包的流
	 */
	public static String parseTgtData(Reader reader){
		String ticketvalue=null;
		String retTTL = null;
		try {	
			//解析xml
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			// Namespace awareness makes getName return the local name without a prefix, so the
			// name checks match prefixed tags too.
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser pullParser = pullParserFactory.newPullParser();
			pullParser.setInput(reader);
			//解析xml中的数据	
			int eventCode = pullParser.getEventType();
			while(eventCode != XmlPullParser.END_DOCUMENT){
				switch(eventCode){
					case XmlPullParser.START_TAG:
						if(pullParser.getName().equalsIgnoreCase("TicketInfo")){
							// Reads the children of TicketInfo until its closing tag and returns
							// there, so only the first TicketInfo element is used.
							while(true){
								int nextEvent = pullParser.next();
								if(nextEvent == XmlPullParser.START_TAG){
									if(pullParser.getName().equalsIgnoreCase("Value")){
										// nextText reads the element's text and leaves the parser
										// on that element's END_TAG, which the TicketInfo check
										// below then ignores.
										ticketvalue = pullParser.nextText();
									}
									if(pullParser.getName().equalsIgnoreCase("TTL")){
										retTTL = pullParser.nextText();
									}					
								}
								if(nextEvent == XmlPullParser.END_TAG && pullParser.getName().equalsIgnoreCase("TicketInfo")){
									// Both fields are required; Value "abc" with TTL "3600" gives
									// "abc:3600".
									if(ticketvalue!=null && retTTL!=null)
										return ticketvalue+":"+retTTL;
									else
										return null;
								}
							}
						}
					// A START_TAG with another name falls through to these labels, which only
					// break, so scanning continues.
					case XmlPullParser.END_TAG:					
					default:break;
				}
				eventCode = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
     * 从用户名密码找回的返回包中获取TGT
     * @param reader 服务器返回包的流
     */
    public static String parseNewTgtData(Reader reader){
        String ticketvalue=null;
        String retTTL = null;
        try {   
            //解析xml
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser pullParser = pullParserFactory.newPullParser();
            pullParser.setInput(reader);
            //解析xml中的数据    
            int eventCode = pullParser.getEventType();
            while(eventCode != XmlPullParser.END_DOCUMENT){
                switch(eventCode){
                    case XmlPullParser.START_TAG:
                        if(pullParser.getName().equalsIgnoreCase("TicketInfo")){
                            while(true){
                                int nextEvent = pullParser.next();
                                if(nextEvent == XmlPullParser.START_TAG){
                                    if(pullParser.getName().equalsIgnoreCase("Value")){
                                        ticketvalue = pullParser.nextText();
                                    }
                                    if(pullParser.getName().equalsIgnoreCase("TTL")){
                                        retTTL = pullParser.nextText();
                                    }                   
                                }
                                if(nextEvent == XmlPullParser.END_TAG && pullParser.getName().equalsIgnoreCase("TicketInfo")){
                                    if(ticketvalue!=null && retTTL!=null)
                                        return ticketvalue+":"+retTTL;
                                    else
                                        return null;
                                }
                            }
                        }
                    case XmlPullParser.END_TAG:                 
                    default:break;
                }
                eventCode = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
	/**
	 * 从USS服务器返回包中获取ST
	 * @param reader 服务器返回包的流
	 */
	public static String parseSTData(Reader reader){
		String name = null;
		String value = null;
		String ttl = null;
		String retST = null;
		String retTGT = null;
		try {	
			//解析xml
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser pullParser = pullParserFactory.newPullParser();
			pullParser.setInput(reader);
			//解析xml中的数据	
			int eventCode = pullParser.getEventType();
			while(eventCode != XmlPullParser.END_DOCUMENT){
				switch(eventCode){
					case XmlPullParser.START_TAG:
						// Unlike the TGT parsers, this loop breaks out at the closing TicketInfo
						// and keeps scanning, so several TicketInfo elements in one reply are all
						// read.
						if(pullParser.getName().equalsIgnoreCase("TicketInfo")){
							while(true){
								int nextEvent = pullParser.next();
								if(nextEvent == XmlPullParser.START_TAG){
									if(pullParser.getName().equalsIgnoreCase("Name")){
										name = pullParser.nextText();
									}
									if(pullParser.getName().equalsIgnoreCase("Value")){
										value = pullParser.nextText();
									}
									if(pullParser.getName().equalsIgnoreCase("TTL")){
										ttl = pullParser.nextText();
									}					
								}
								if(nextEvent == XmlPullParser.END_TAG && pullParser.getName().equalsIgnoreCase("TicketInfo")){
									if(name!=null&&value!=null&&ttl!=null){
										// "lpsst" is matched in any case, while "lpsust" and
										// "lpstgt" must match exactly; both ST names fill the same
										// result.
										if (name.equalsIgnoreCase("lpsst"))
											retST =  value+":"+ttl;
										else if (name.equals("lpsust"))
											retST =  value+":"+ttl;
										else if (name.equals("lpstgt"))
											retTGT =  value+":"+ttl;
										
									}
									break;
								}
							}
						}
					case XmlPullParser.END_TAG:					
					default:break;
				}
				eventCode = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Example: ST "s1" with TTL "600" and TGT "t1" with TTL "7200" give "s1:600:t1:7200";
		// without a TGT the result is "s1:600:null", which splits into three parts.
		if (retST == null){
				return "USS-0200";
		}else {
			return retST+":"+retTGT;
		} 
	}
	
	/**
	 * Reads accesstoken, tokensecret, uidin3rd and screenname from the first token element and
	 * joins them with ':' in that order.
	 */
	public static String parseTokenData(Reader reader){
		String accesstoken = null;
		String tokensecret = null;
		String uidin3rd = null;
		String screenname = null;
		try {	
			//解析xml
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser pullParser = pullParserFactory.newPullParser();
			pullParser.setInput(reader);
			
			//解析xml中的数据	
			int eventCode = pullParser.getEventType();
			while(eventCode != XmlPullParser.END_DOCUMENT){
				switch(eventCode){
					case XmlPullParser.START_TAG:
						if(pullParser.getName().equalsIgnoreCase("token")){
							while(true){
								int nextEvent = pullParser.next();
								if(nextEvent == XmlPullParser.START_TAG){
									if(pullParser.getName().equalsIgnoreCase("accesstoken")){
										accesstoken = pullParser.nextText();
									}
									if(pullParser.getName().equalsIgnoreCase("tokensecret")){
										tokensecret = pullParser.nextText();
									}
									if(pullParser.getName().equalsIgnoreCase("uidin3rd")){
										uidin3rd = pullParser.nextText();
									}
									if(pullParser.getName().equalsIgnoreCase("screenname")){
										screenname = pullParser.nextText();
									}					
								}
								if(nextEvent == XmlPullParser.END_TAG && pullParser.getName().equalsIgnoreCase("token")){
									// screenname is optional: if it is absent, the text "null"
									// becomes the fourth part, as in "a:b:c:null".
									if(accesstoken!=null&&tokensecret!=null && uidin3rd!=null)
										return accesstoken+":"+tokensecret+":"+uidin3rd+":"+screenname;
									else
										return null;
								}
							}
						}
					case XmlPullParser.END_TAG:					
					default:break;
				}
				eventCode = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the text of the first Code element anywhere in the reply, or null if there is none
	 * or parsing fails.
	 */
	public static String parseFault(Context context, Reader reader) {
		String retErrorCode = null;
		try {	
			//解析xml
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser pullParser = pullParserFactory.newPullParser();
			pullParser.setInput(reader);

			//解析xml中的数据	
			int eventCode = pullParser.getEventType();
			while(eventCode != XmlPullParser.END_DOCUMENT){
				switch(eventCode){
					case XmlPullParser.START_TAG:
						if(pullParser.getName().equalsIgnoreCase("Code")){
							retErrorCode = pullParser.nextText();
							// The code is logged only when the debug level is above 0.
							if (PsLogUtil.getDebugLevel(context) > 0) {
								Log.i(TAG, "ErrorCode: "+retErrorCode);
							}
							return retErrorCode;
						}
						break;
					case XmlPullParser.END_TAG:					
					default:break;
				}
				eventCode = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return null;
	}

}
