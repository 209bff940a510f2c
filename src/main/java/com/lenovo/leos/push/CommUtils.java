/*
 * Static checks for the format of a user name and a password, and for an available network.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommUtils {

	public static boolean checkLenovoUsernameFormat(String username){
		boolean result=false;
		if(username!=null && !username.equals("")){			
			Pattern pattern = Pattern.compile("^(13|14|15|18)\\d{9}$");
			Matcher matcher=pattern.matcher(username);			
			boolean ret1=matcher.matches();	
			
			if(ret1){
				result=true;
			}else{
				pattern = Pattern.compile("^[a-zA-Z0-9-_\\.]+@([a-zA-Z0-9-]+[\\.]{1})+[a-zA-Z0-9-]+$");
				matcher=pattern.matcher(username);
				ret1=matcher.matches();
				
				if(ret1){
					result=true;
				}else{
					result=false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Accepts 4 to 20 letters, digits, hyphens or underscores, so abc fails on length and abc_12
	 * passes; null or empty gives false.
	 */
	public static boolean checkLenovoPasswordFormat(String password){
		
		boolean result=false;
		if(password!=null && !password.equals("")){			
			Pattern pattern = Pattern.compile("^[a-zA-Z0-9-_]{4,20}$");
			Matcher matcher=pattern.matcher(password);
			boolean ret1=matcher.matches();				
			
			if(ret1){
				result=true;
			}else{
				result=false;
			}
		}
		
		return result;
	}
	
	 public  static boolean checkNetwork(Context context)
	  {
	    // Null active network info, as when there is no connection, gives false.
	    NetworkInfo info = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
	    if(info!=null && info.isAvailable()){
	    	return true;
	    }else{
	    	return false;
	    }
	  }
	
}
