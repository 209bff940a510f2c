/*
 * Builds and sends form-encoded requests to the server listed under "uss", for four account steps:
 * registering a device account, getting a ticket with the stored account, renewing the stored
 * ticket, and getting a realm ticket from it. Each method reads device details from PsDeviceInfo
 * and stored values from PsPushUserData, then picks a transport from the URL's scheme. Every
 * method returns either the useful payload or a string starting "USS-", so callers must tell the
 * two apart by content. getTgtData needs the stored "UserName" and "Password"; the other ticket
 * methods need a stored "TgtData".
 */
package com.lenovo.leos.push;

import android.content.Context;

import java.util.UUID;

public class PsUserServerRequest{

	/**
	 * Sent as the content type of every POST body built here.
	 */
	private static final String CONTENTTYPE = "application/x-www-form-urlencoded";
	/**
	 * One request helper shared by all methods and all threads that call them.
	 */
	private static PsPushHttpRequest mRequest = new PsPushHttpRequest(true);

    /**
     * Builds a fresh password on each call: 32 random characters followed by 16 characters of a
     * hash tied to the device id, so it must be stored by the caller to be reused.
     */
    private static String getPasswd(Context context)
    {
		// A UUID string has five dash-separated groups of 8, 4, 4, 4 and 12 characters, so joining
		// them gives a 32-character key.
		String sKey = UUID.randomUUID().toString(); 
		String[] str = sKey.split("-");
		StringBuffer skeyBuffer = new StringBuffer();
		skeyBuffer.append(str[0]);
		skeyBuffer.append(str[1]);
		skeyBuffer.append(str[2]);
		skeyBuffer.append(str[3]);
		skeyBuffer.append(str[4]);		
		sKey = skeyBuffer.toString();
		
		String deviceMD5 = PsDeviceInfo.getDeviceId(context);
		deviceMD5 = MD5PasswordEncoder.instance().encode(deviceMD5);
		
		// Salts the key with slices of the encoded device id: its characters 0 to 6 before the key
		// and 7 to 14 after it, so the encoded form must be at least 15 characters long.
		skeyBuffer.setLength(0);
		skeyBuffer.append(deviceMD5.substring(0,7));
		skeyBuffer.append(sKey);
		skeyBuffer.append(deviceMD5.subSequence(7, 15));
		deviceMD5 = MD5PasswordEncoder.instance().encode(skeyBuffer.toString());
		
		// Final value is the random key plus the first 16 characters of the second hash, giving 48
		// characters.
		skeyBuffer.setLength(0);
		skeyBuffer.append(sKey);
		skeyBuffer.append(deviceMD5.substring(0, 16));
		deviceMD5 = skeyBuffer.toString();
		
    	return deviceMD5;
    }

	/**
	 * Returns the response body on HTTP 200, otherwise an error string beginning "USS-".
	 */
	public static String registerAccount(Context context){
		String device = PsDeviceInfo.getDeviceId(context);
		if(device == null){
			return "USS-0201";
		}

		String passwd = getPasswd(context);
		if(passwd == null){
			return "USS-0202";
		}
		
		// The device id type and id go in the query string, while the password and device details
		// go in the POST body.
		String server = PsServerInfo.queryServerUrl(context, "uss");
		StringBuffer url = new StringBuffer();
		url.append(server).append("accounts/1.2/pid/new?")
		   .append("deviceidtype").append("=")
		   .append(PsDeviceInfo.getDeviceidType(context))
		   .append("&deviceid").append("=")
		   .append(device);
		   
		StringBuffer data = new StringBuffer();
		data.append("password").append("=").append(passwd)
			.append("&lang").append("=").append(PsDeviceInfo.getLanguage(context))
			.append("&devicecategory").append("=").append(PsDeviceInfo.getDeviceCategory(context))
			.append("&devicevendor").append("=").append(PsDeviceInfo.getDeviceVendor(context))
			.append("&devicefamily").append("=").append(PsDeviceInfo.getDeviceFamily(context))
			.append("&devicemodel").append("=").append(PsDeviceInfo.getDeviceModel(context))
			.append("&source").append("=").append(PsDeviceInfo.getSource(context));
		
		// The subscriber id is only sent when the device reports one.
		String imsi = PsDeviceInfo.getSubscriberId(context);
		if(imsi != null){
			data.append("&imsi").append("=").append(imsi);
		}
		PsPushHttpReturn result = null;
		// On HTTPS, a result code of -1 repeats the HTTPS post once, and -2 retries the same URL
		// over plain HTTP; any other code is used as is.
		if(url.toString().startsWith("https://")){
			result = mRequest.executeHttpsPost(context, url.toString(), data.toString(),CONTENTTYPE);
			if(result.code == -1)
				result = mRequest.executeHttpsPost(context, url.toString(), data.toString(),CONTENTTYPE);
			else if(result.code == -2)
				result = mRequest.executeHttpPost(context, url.toString(), data.toString(),CONTENTTYPE);
		}else {
			result = mRequest.executeHttpPost(context, url.toString(), data.toString(),CONTENTTYPE);
		}
		
		// Unlike the other methods, the body is returned unparsed.
		if(result.code == 200){
			return result.body;
		}else{
			// Errors map to a code: a fault whose first three characters are "USS", in any case,
			// is returned as is; otherwise the HTTP result code is appended, so 404 gives
			// "USS-0404".
			String fault = PsXmlDataToolkit.parseFault(context, result.reader);
			if(fault == null){
				return "USS-0"+String.valueOf(result.code);
			}else{
				String module = fault.substring(0, 3);
				if(module.equalsIgnoreCase("USS")){
					return fault;
				}else{
					return "USS-0"+String.valueOf(result.code);
				}
			}
		}
	}


	/**
	 * Exchanges the stored account id and password for a ticket, returning the parsed ticket or a
	 * "USS-" error string.
	 */
	public static String getTgtData(Context context)
	{
    	String device = PsDeviceInfo.getDeviceId(context);
    	if(device == null){
    		return "USS-0201";
    	}
    	
    	// A null or empty stored account id stops here before any network call.
    	String pId = PsPushUserData.getValue(context, "PushUser", "UserName");
		if(pId == null || pId.equalsIgnoreCase("")){
			return "USS-0202";
		}
		
    	String server = PsServerInfo.queryServerUrl(context, "uss");
    	StringBuffer url = new StringBuffer();
    	url.append(server).append("authen/1.2/tgt/pid/get").append("?")
    	   .append("pid").append("=")
    	   .append(pId);
    	
    	// The stored password is appended even if null, which then sends the text "null".
    	StringBuffer data = new StringBuffer();
    	data.append("password")
        	.append("=")
        	.append(PsPushUserData.getValue(context, "PushUser", "Password"))
        	.append("&source").append("=").append(PsDeviceInfo.getSource(context))
    	    .append("&deviceidtype").append("=").append(PsDeviceInfo.getDeviceidType(context))
    	    .append("&deviceid").append("=").append(device)
    	    .append("&devicecategory").append("=").append(PsDeviceInfo.getDeviceCategory(context))
    	    .append("&devicevendor").append("=").append(PsDeviceInfo.getDeviceVendor(context))
    	    .append("&devicefamily").append("=").append(PsDeviceInfo.getDeviceFamily(context))
    	    .append("&devicemodel").append("=").append(PsDeviceInfo.getDeviceModel(context))
    	    .append("&lang").append("=").append(PsDeviceInfo.getLanguage(context));
    	String imsi = PsDeviceInfo.getSubscriberId(context);
	    if(imsi != null){
	    	data.append("&imsi").append("=").append(imsi);
	    }
	    PsPushHttpReturn result = null;
	    if(url.toString().startsWith("https://")){
		    result = mRequest.executeHttpsPost(context, url.toString(), data.toString(), CONTENTTYPE);
		    if(result.code == -1)
		    	result = mRequest.executeHttpsPost(context, url.toString(), data.toString(),CONTENTTYPE);
		    else if(result.code == -2)
		    	result = mRequest.executeHttpPost(context, url.toString(), data.toString(),CONTENTTYPE);
	    }
	    else{
	    	result = mRequest.executeHttpPost(context, url.toString(), data.toString(), CONTENTTYPE);
	    }
	    
	    // A 200 whose body yields no ticket still fails, with "USS-0200".
	    if(result.code == 200){
	    	//get tgtData
	    	String tgtData = PsXmlDataToolkit.parseTgtData(result.reader);
	    	if(tgtData != null){
	    		return tgtData;
	    	}else{
	    		return "USS-0200";
	    	}
	    }else{
	    	 String fault = PsXmlDataToolkit.parseFault(context, result.reader);
			 if(fault == null){
				  return "USS-0"+String.valueOf(result.code);
			 }else{
				String module = fault.substring(0,3);
				if(module.equalsIgnoreCase("USS")){
					return fault;
				}else{
					return "USS-0"+String.valueOf(result.code);
				}				  
			 }
	    }
	}
	
	/**
	 * Renews the stored ticket, returning the new one or a "USS-" error string; it does not store
	 * the result itself.
	 */
	public static String getNewTgtData(Context context){
		String tgtData = PsPushUserData.getValue(context, "PushUser", "TgtData");
		if(tgtData == null){
			return "USS-0202";
		}
		String server = PsServerInfo.queryServerUrl(context, "uss");
		StringBuffer url = new StringBuffer();
		// This endpoint takes no query string; the ticket and settings travel only in the POST
		// body under "lpstgt".
		url.append(server).append("authen/1.0/tgt/renew");
		
		StringBuffer data = new StringBuffer();
		data.append("lpstgt").append("=").append(tgtData)
		.append("&").append("source").append("=").append(PsDeviceInfo.getSource(context))
		.append("&").append("lang").append("=").append(PsDeviceInfo.getLanguage(context));
		
		PsPushHttpReturn result = null;
		if(url.toString().startsWith("https://")){
			result = mRequest.executeHttpsPost(context, url.toString(), data.toString(), CONTENTTYPE);
			if(result.code == -1)
				result = mRequest.executeHttpsPost(context, url.toString(), data.toString(),CONTENTTYPE);
			else if(result.code == -2)
				result = mRequest.executeHttpPost(context, url.toString(), data.toString(),CONTENTTYPE);
		}else{
			result = mRequest.executeHttpPost(context, url.toString(), data.toString(), CONTENTTYPE);
		}
		
		if(result.code == 200){
			String newTgtData = PsXmlDataToolkit.parseNewTgtData(result.reader);
			if(newTgtData != null){
				return newTgtData;
			}else{
				return "USS-0200";
			}
		}else{
			String fault = PsXmlDataToolkit.parseFault(context, result.reader);
			if(fault == null){
				return "USS-0"+String.valueOf(result.code);
			}else{
				String module = fault.substring(0,3);
				if(module.equalsIgnoreCase("USS")){
					return fault;
				}else{
					return "USS-0"+String.valueOf(result.code);
				}
			}
			
		}
	}

	/**
	 * Gets a ticket for the given realm using the stored ticket, returning it or a "USS-" error
	 * string.
	 */
	public static String getStData(Context context, String realm){
		String tgtData = PsPushUserData.getValue(context, "PushUser", "TgtData");
		if(tgtData == null){
			return "USS-0202";
		}
		String server = PsServerInfo.queryServerUrl(context, "uss");
		StringBuffer url = new StringBuffer();
		// All parameters, including the ticket and the realm, are appended to the URL as given,
		// since this request is a GET with no body.
		url.append(server).append("authen/1.2/st/get").append("?")
		.append("lpstgt").append("=").append(tgtData).append("&")
		.append("realm").append("=").append(realm).append("&")
		.append("source").append("=").append(PsDeviceInfo.getSource(context))
		.append("&")
		.append("lang").append("=").append(PsDeviceInfo.getLanguage(context));
		
		PsPushHttpReturn result = null;
		if(url.toString().startsWith("https://")){
			// The same -1 and -2 handling as the POST methods, applied to GET requests.
			result = mRequest.executeHttpsGet(context, url.toString());
			if(result.code == -1)
				result = mRequest.executeHttpsGet(context, url.toString());
			else if(result.code == -2)
				result = mRequest.executeHttpGet(context, url.toString());
		}else{
			result = mRequest.executeHttpGet(context, url.toString());
		}
		// A missing parsed value on 200 gives "USS-0200", matching the other ticket methods.
		if(result.code == 200){
			String stData = PsXmlDataToolkit.parseSTData(result.reader);
			if(stData != null){
				return stData;
			}else{
				return "USS-0200";
			}
		}else{
			String fault = PsXmlDataToolkit.parseFault(context, result.reader);
			if(fault == null){
				 return "USS-0"+String.valueOf(result.code);
			}else{
				String module = fault.substring(0,3);
				if(module.equalsIgnoreCase("USS")){
					 return fault;
				}else{
					 return "USS-0"+String.valueOf(result.code);
				 }
			}
		}
		
	}
}
