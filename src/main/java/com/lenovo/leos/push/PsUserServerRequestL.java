package com.lenovo.leos.push;

import android.content.Context;

import java.net.URLEncoder;

/**
 * Static calls to the user server found under the "uss" service key. Methods returning int give 0
 * for HTTP 200, the number from a USS fault, or else the HTTP or transport code. Methods returning
 * String give the parsed payload or an error string beginning with USS.
 */
public class PsUserServerRequestL {
    /**
     * ACCOUNT EMAIL 
     */
    private static final String ACCOUNT_EMAIL = "email";
    
    /**
     * ACCOUNT MSISDN 
     */
    private static final String ACCOUNT_MSISDN = "msisdn";
    
    /**
     * Content-Type 
     */
    private static final String CONTENTTYPE = "application/x-www-form-urlencoded";
    
    /**
     * One request object serves every method of this class.
     */
    private static PsPushHttpRequest mRequest = new PsPushHttpRequest(true);

    /**
     * Returns the input as is when encoding throws, so callers append it without their own try
     * block.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Register an account to the user server.
     * 
     * @param context the context.
     * @param login the account name will be registered to the user server.
     * @param pass the password will be registered to the user server.
     * @param t the token data from the user server.
     * @param c the verification code.
     * @return the ResultCode or the HTTP status code.
     */
    public static int registerAccount(Context context, String login, String pass, String t, String c) {
        String deviceId = PsDeviceInfo.getDeviceId(context);
        if (deviceId == null) {
            // No request is made without a device ID. 201 is the numeric form of the "USS-0201"
            // that getTgtData returns for the same case.
            return 201;
        }

        // An "@" anywhere in login selects the email parameter, and anything else is sent as
        // msisdn. login must not be null, since contains is called on it before any encoding.
        String loginKey = ACCOUNT_MSISDN;
        if (login.contains("@")) {
            loginKey = ACCOUNT_EMAIL;
        }

        String url = PsServerInfo.queryServerUrl(context, 
                "uss") + "accounts/1.2/user/new?" +
                loginKey + "=" + encodeValue(login);
        String data;

        // If encoding throws, the raw password is sent unchanged.
        String encodePass = pass;
        try {
			encodePass = URLEncoder.encode(pass, "UTF-8");
		} catch (Exception e) {
		}
		
		data = "password=" + encodePass + "&t=" + t
                + "&c=" + c + "&lang=" + PsDeviceInfo.getLanguage(context)
                + "&source=" + PsDeviceInfo.getSource(context)
                + "&deviceidtype=" + PsDeviceInfo.getDeviceidType(context)
                + "&deviceid=" + deviceId
                + "&devicecategory=" + PsDeviceInfo.getDeviceCategory(context)
                + "&devicevendor=" + PsDeviceInfo.getDeviceVendor(context)
                + "&devicefamily=" + PsDeviceInfo.getDeviceFamily(context)
                + "&devicemodel=" + PsDeviceInfo.getDeviceModel(context);

        // imsi is added only when a subscriber ID is available; otherwise the field is left out of
        // the body.
        String subscriberId = PsDeviceInfo.getSubscriberId(context);
        if (subscriberId != null) {
            data = data + "&imsi=" + subscriberId;
        }

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        // At most two requests are made. A -1 gets exactly one more HTTPS attempt, and a -2 gets
        // one attempt over plain HTTP with the same URL and body. The second result is used as is,
        // so a second -1 or -2 falls through to the error mapping below.
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        // 0 is kept for success. Any other value is an error, and that can include a negative
        // transport code left over after the retry.
        if (ret.code == 200) {
            return 0;
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return ret.code;
            } else {
                // A fault such as "USS-0201" maps to 201. The first three characters are matched
                // against USS case-insensitively, then everything after the dash at index 3 is
                // parsed, so leading zeros drop out. A fault without that prefix falls back to the
                // HTTP code.
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return Integer.valueOf(fault.substring(4));
                } else {
                    return ret.code;
                }
            }
        }
    }
    
    /**
     * Get the token data of verification from the user server.
     * @param context the context.
     * @param login the account name will be verified from the user server.
     * @param pass the password will be verified from the user server.
     * @return the ResultCode or the HTTP status code.
     */
    public static int getVerifyInfo(Context context, String login, String pass) {
        
        // Unlike registerAccount, this needs no device ID, and the body carries only password,
        // lang and source.
        String loginKey = ACCOUNT_MSISDN;
        if (login.contains("@")) {
            loginKey = ACCOUNT_EMAIL;
        }

        String url = PsServerInfo.queryServerUrl(context, 
                "uss") + "accounts/1.2/v/getinfo?" + 
                loginKey + "=" + encodeValue(login);
        String data;

        String encodePass = pass;
        try {
			encodePass = URLEncoder.encode(pass, "UTF-8");
		} catch (Exception e) {
		}
		
		data = "password=" + encodePass
                + "&lang=" + PsDeviceInfo.getLanguage(context)
                + "&source=" + PsDeviceInfo.getSource(context);

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            return 0;
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return ret.code;
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return Integer.valueOf(fault.substring(4));
                } else {
                    return ret.code;
                }
            }
        }
    }

    /**
     * Get TGT Data from the user server.
     * 
     * @param context the context.
     * @param login the account name will be verified from the user server.
     * @param pass the password will be verified from the user server.
     * @return the TGTData or the HTTP status error code.
     */
    public  static String getTgtData(Context context, String login, String pass) {
        String deviceId = PsDeviceInfo.getDeviceId(context);
        if (deviceId == null) {
            // No request is sent without a device ID. This is the string form of the 201 that
            // registerAccount returns for the same case, so one return type can carry either a TGT
            // or an error.
            return "USS-0201";
        }

        String pid = PsPushUserData.getValue(context, 
                "PushUser", "UserName");
        String pd = PsPushUserData.getValue(context, 
                "PushUser", "Password");
        // When no push user is stored, one is registered first and both values are read again. If
        // either is still null or empty after that, its bindpid or pidpwd field is left out of the
        // body below, and the TGT request still goes ahead.
        if (pid == null || pid.equalsIgnoreCase("") || 
                pd == null || pd.equalsIgnoreCase("")) {//if pid is empty, will create pid
            PsUserServerToolkit.registerAccount(context);
            pid = PsPushUserData.getValue(context, 
                    "PushUser", "UserName");
            pd = PsPushUserData.getValue(context, 
                    "PushUser", "Password");
        }
        
        String loginKey = ACCOUNT_MSISDN;
        if (login.contains("@")) {
            loginKey = ACCOUNT_EMAIL;
        }

        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("authen/1.2/tgt/user/get?").
              append(loginKey).append("=").append(encodeValue(login));
        String url = sb.toString();
        String data;

        String encodePass = pass;
        try {
			encodePass = URLEncoder.encode(pass, "UTF-8");
		} catch (Exception e) {
		}
		
        sb = new StringBuilder();
        sb.append("password=").
				append(encodePass).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&deviceidtype=").
				append(PsDeviceInfo.getDeviceidType(context)).
				append("&deviceid=").
				append(deviceId).
				append("&devicecategory=").
				append(PsDeviceInfo.getDeviceCategory(context)).
				append("&devicevendor=").
				append(PsDeviceInfo.getDeviceVendor(context)).
				append("&devicefamily=").
				append(PsDeviceInfo.getDeviceFamily(context)).
				append("&devicemodel=").
				append(PsDeviceInfo.getDeviceModel(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        
        // Appended only when non-empty, so the field is either absent or filled, never sent empty.
        if (pid != null && !pid.equalsIgnoreCase("")) {
			sb.append("&bindpid=").
					append(pid);
        }
        
        if (pd != null && !pd.equalsIgnoreCase("")) {
			sb.append("&pidpwd=").
					append(pd);
        }
        
        String subscriberId = PsDeviceInfo.getSubscriberId(context);
        if (subscriberId != null) {
        	sb.append("&imsi=").
        			append(subscriberId);
        }
        data = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        // Only a 200 body is parsed for a TGT; every other code goes through the fault mapping.
        if (ret.code == 200) {
            String tgtData = PsXmlDataToolkit.parseTgtData(ret.reader);
            if (tgtData != null) {
                return tgtData;
            }
            // A 200 whose body yields no TGT is reported as "USS-0200", so a 200 status alone does
            // not mean a TGT was returned.
            return "USS-0200";
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                // This builds the same shape the server faults use, so callers read every error
                // alike: HTTP 404 becomes "USS-0404".
                return "USS-0" + String.valueOf(ret.code);
            } else {
                // String methods return the fault text itself instead of a number, so "USS-0201"
                // reaches the caller unchanged.
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return fault;
                } else {
                    return "USS-0" + String.valueOf(ret.code);
                }
            }
        }
    }

    /**
     * Get New tgt data from the user server.
     * 
     * @param context the context.
     * @return the New TgtData or the HTTP status error code.
     */
    public static String getNewTgtData(Context context) {
        String oldLPSUTgt = PsPushUserData.getValue(context, 
                "LenovoUser", "TgtData");
        // Without a stored TGT there is nothing to renew, so "USS-0202" is returned and no request
        // is sent.
        if (oldLPSUTgt == null) {
            return "USS-0202";
        }
        
        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("authen/1.2/tgt/renew");
        String url = sb.toString();
        String data;

        sb = new StringBuilder();
        sb.append("lpsutgt=").
        		append(oldLPSUTgt).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        data = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            // The renewed TGT is only returned; this method writes nothing back to PsPushUserData.
            String tgtData = PsXmlDataToolkit.parseNewTgtData(ret.reader);
            if (tgtData != null) {
                return tgtData;
            }
            return "USS-0200";
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return "USS-0" + String.valueOf(ret.code);
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return fault;
                } else {
                    return "USS-0" + String.valueOf(ret.code);
                }
            }
        }
    }

    /**
     * Get ST Data from the user server.
     * 
     * @param context the context.
     * @param realm the server's realm.
     * @return the ST Data or the HTTP status error code.
     */
    public static String getStData(Context context, String realm) {
        String oldLPSUTgt = PsPushUserData.getValue(context, 
                "LenovoUser", "TgtData");
        // As in getNewTgtData, a stored TGT is required; without one, "USS-0202" comes back and no
        // request is sent.
        if (oldLPSUTgt == null) {
            return "USS-0202";
        }
        
        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        // This call is a GET, so the TGT, realm, source and lang all travel in the query string
        // and there is no body.
        sb.append(serverUrl).append("authen/1.2/st/get?").
        		append("lpsutgt=").append(oldLPSUTgt).
				append("&realm=").append(realm).
				append("&source=").append(PsDeviceInfo.getSource(context)).
				append("&lang=").append(PsDeviceInfo.getLanguage(context));
        String url = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        // The same one-retry rule as the POST calls applies, using GET for both attempts.
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsGet(context, url);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsGet(context, url);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpGet(context, url);
            }
        } else {
            ret = mRequest.executeHttpGet(context, url);
        }
        
        if (ret.code == 200) {
            // The ST is only returned, not stored, and a 200 without parseable ST data yields
            // "USS-0200".
            String stData = PsXmlDataToolkit.parseSTData(ret.reader);
            if (stData != null) {
                return stData;
            }
            return "USS-0200";
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return "USS-0" + String.valueOf(ret.code);
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return fault;
                } else {
                    return "USS-0" + String.valueOf(ret.code);
                }
            }
        }
    }

    /**
     * Modify a password information to the user server.
     * 
     * @param context the context.
     * @param Oldpass the old password will be checked from the user server.
     * @param Newpass the new password will be registered to the user server.
     * @return the ResultCode or the HTTP status code.
     */
    public static int setPasswdInfo(Context context, String Oldpass, String Newpass) {
        // Name and account type come from the stored LenovoUser data, not from arguments. The
        // stored type supplies the query parameter name, where other methods choose email or
        // msisdn from the login.
        String myName = PsPushUserData.getValue(context, 
                "LenovoUser", "UserName");
        String myType = PsPushUserData.getValue(context, 
                "LenovoUser", "AccountType");
        
        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("accounts/1.2/passwd/modify?").
        		append(myType).append("=").append(myName);
        String url = sb.toString();
        String data;

        // Each password is encoded on its own; if either encoding throws, that password alone is
        // sent raw.
        String encodeOldPass = Oldpass;
        try {
        	encodeOldPass = URLEncoder.encode(Oldpass, "UTF-8");
        } catch (Exception e) {
        }

        String encodePass = Newpass;
        try {
        	encodePass = URLEncoder.encode(Newpass, "UTF-8");
        } catch (Exception e) {
        }
        
        sb = new StringBuilder();
        sb.append("password=").
        		append(encodeOldPass).
				append("&newpassword=").
				append(encodePass).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        data = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            return 0;
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return ret.code;
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return Integer.valueOf(fault.substring(4));
                } else {
                    return ret.code;
                }
            }
        }
    }

    /**
     * Change password information to the user server.
     * 
     * @param context the context.
     * @param login the account name will be changed.
     * @param t the token data from the user server.
     * @param c the verification code.
     * @return the ResultCode or the HTTP status code.
     */
    public static int forgetPassword(Context context, String login, String t, String c) {
        String loginKey = ACCOUNT_MSISDN;
        if (login.contains("@")) {
            loginKey = ACCOUNT_EMAIL;
        }

        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("accounts/1.2/passwd/forgot?").
        		append(loginKey).append("=").append(encodeValue(login));
        String url = sb.toString();
        String data;

        // The body carries only t, c, source and lang, and no password goes to this endpoint.
        sb = new StringBuilder();
        sb.append("t=").
        		append(t).
				append("&c=").
				append(c).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        data = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            return 0;
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return ret.code;
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return Integer.valueOf(fault.substring(4));
                } else {
                    return ret.code;
                }
            }
        }
    }

    /**
     * Logout information to the user server.
     * 
     * @param context the context.
     * @return the ResultCode or the HTTP status code.
     */
    public static int logout(Context context) {
        // The stored TGT names the session to end; no login or device fields are sent.
        String oldLPSUTgt = PsPushUserData.getValue(context, 
                "LenovoUser", "TgtData");
        
        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("authen/1.2/clientlogout");
        String url = sb.toString();
        String data;

        sb = new StringBuilder();
        sb.append("lpsutgt=").
        		append(oldLPSUTgt).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        data = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            return 0;
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return ret.code;
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return Integer.valueOf(fault.substring(4));
                } else {
                    return ret.code;
                }
            }
        }
    }
    
    /**
     * Set the third application data to the user server.
     * 
     * @param context the context.
     * @param thirdName the third application name.
     * @param uid the third application user id.
     * @param screenName the third application show user name.
     * @param accessToken the token information to the user server.
     * @param tokenSecret the token secret information to the user server.
     * @return the ResultCode or the HTTP status code.
     */
    public static int setThirdAccount(Context context,
            String thirdName, String uid, String screenName, 
            String accessToken, String tokenSecret) {
        // The third-party account is tied to whatever TGT is stored under LenovoUser at the time
        // of the call.
        String oldLPSUTgt = PsPushUserData.getValue(context, 
                "LenovoUser", "TgtData");
        
        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("authen/1.2/user3rd/settoken");
        String url = sb.toString();
        String data;

        sb = new StringBuilder();
        sb.append("lpsutgt=").
        		append(oldLPSUTgt).
				append("&thirdname=").
				append(thirdName).
				append("&accesstoken=").
				append(accessToken).
				append("&tokensecret=").
				append(tokenSecret).
				append("&uidin3rd=").
				append(uid).
				append("&screenname=").
				append(screenName).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        data = sb.toString();
        
        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            return 0;
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return ret.code;
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return Integer.valueOf(fault.substring(4));
                } else {
                    return ret.code;
                }
            }
        }
    }
    
    /**
     * Get the third application data from the user server.
     * @param context the context.
     * @param thirdName the third application name.
     * @return the ThirdApp information data from the user server.
     */
    public  static String getThirdAccount(Context context, String thirdName) {
        String oldLPSUTgt = PsPushUserData.getValue(context, 
                "LenovoUser", "TgtData");
        
        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("authen/1.2/user3rd/gettoken");
        String url = sb.toString();
        String data;

        sb = new StringBuilder();
        sb.append("lpsutgt=").
        		append(oldLPSUTgt).
				append("&thirdname=").
				append(thirdName).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        data = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            // As with the TGT calls, a 200 whose body yields no token data comes back as
            // "USS-0200".
            String tokenData = PsXmlDataToolkit.parseTokenData(ret.reader);
            if (tokenData != null) {
                return tokenData;
            }
            return "USS-0200";
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return "USS-0" + String.valueOf(ret.code);
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return fault;
                } else {
                    return "USS-0" + String.valueOf(ret.code);
                }
            }
        }
    }
    
    /**
     * Clear third application data on the user server.
     * 
     * @param context the context.
     * @param thirdName the third application name.
     * @return the ResultCode or the HTTP status code.
     */
    public static int clearThirdAccount(Context context, String thirdName) {
        // The stored TGT selects the account whose third-party binding named by thirdName is
        // cleared.
        String oldLPSUTgt = PsPushUserData.getValue(context, 
                "LenovoUser", "TgtData");
        
        String serverUrl = PsServerInfo.queryServerUrl(context, 
                "uss");
        StringBuilder sb = new StringBuilder();
        sb.append(serverUrl).append("authen/1.2/user3rd/unbind");
        String url = sb.toString();
        String data;

        sb = new StringBuilder();
        sb.append("lpsutgt=").
        		append(oldLPSUTgt).
				append("&thirdname=").
				append(thirdName).
				append("&source=").
				append(PsDeviceInfo.getSource(context)).
				append("&lang=").
				append(PsDeviceInfo.getLanguage(context));
        data = sb.toString();

        // -1: retry over https, -2: fall back to plain http
        PsPushHttpReturn ret = null;
        if (url.startsWith("https://")) {
            ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);
            if (ret.code == -1) {
                ret = mRequest.executeHttpsPost(context, url, data, CONTENTTYPE);//retry 
            } else if (ret.code == -2) {
                ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
            }
        } else {
            ret = mRequest.executeHttpPost(context, url, data, CONTENTTYPE);
        }
        
        if (ret.code == 200) {
            return 0;
        } else {
            String fault = PsXmlDataToolkit.parseFault(context, ret.reader);
            if (fault == null) {
                return ret.code; 
            } else {
                if (fault.substring(0, 3).equalsIgnoreCase("USS")) {
                    return Integer.valueOf(fault.substring(4));
                } else {
                    return ret.code;
                }
            }
        }
    }
    
}
