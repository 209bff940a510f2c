package com.lenovo.leos.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
* 使用Apache HTTP Client访问网络
*/
public class PsPushHttpRequest {
	/**
	 * Log tag for every message here, including the exception notices, which are written whatever
	 * the debug level.
	 */
	private static final String TAG="RK_PUSHSDK";
	/**
	 * Used as both the connect timeout and the socket-read timeout, in milliseconds; they are
	 * separate limits, so one call can run longer than 10 s in total.
	 */
	private static final int DEFAULTTIMEOUT = 10*1000;  

	// 构造函数
	public PsPushHttpRequest(boolean bContinue) {
	}
	
   /** 
    * 执行POST访问请求
    */
    public PsPushHttpReturn executeHttpPost(Context context, String url, String request, String contentType) {
		// Only the success path sets code, so after an exception code keeps whatever
		// PsPushHttpReturn starts with; body and reader are still set to empty values so callers
		// can read them without null checks.
		PsPushHttpReturn result = new PsPushHttpReturn();
		int nStatus = 0;
		String strBody = "";

		// HTTP POST
		if (PsLogUtil.getDebugLevel(context) > 0) {
			// The logged URL gets the same https-to-http rewrite as the request, so the log shows
			// what is actually sent.
			Log.i(TAG, "URL: " + url.replace("https://", "http://"));
			Log.i(TAG, "POST: " + request);
		}

		// 取当前电源管理器
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// 取得cpu管理权
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"PushSetting");
		// The partial wake lock keeps the CPU running while the network call blocks; it is
		// released after the catch block, so a caught exception still lets it go.
		wakeLock.acquire();

		try {
			// 设置超时的公共部份
			BasicHttpParams httpParams = new BasicHttpParams();
			// Limits how long the TCP connect may take.
			HttpConnectionParams.setConnectionTimeout(httpParams,
					DEFAULTTIMEOUT);
			// Limits how long each read may wait for data, not the whole transfer.
			HttpConnectionParams.setSoTimeout(httpParams, DEFAULTTIMEOUT);
			// Redirect responses are followed by the client instead of being returned as the
			// status.
			HttpClientParams.setRedirecting(httpParams, true);
			// 以httpParams对象构造DefaultHttpClient类的对象
			DefaultHttpClient client = new DefaultHttpClient(httpParams);

			// 构造DefaultHttpClient的request部份
			String strTemp = url.replace("https://", "http://");
			HttpPost httppost = new HttpPost(strTemp);
			// Content-Type comes from the caller unchanged, for example an XML or form type.
			httppost.addHeader("Content-Type", contentType);
			httppost.setEntity(new StringEntity(request));

			// 以变量response对象来执行沟通
			HttpResponse response = client.execute(httppost);

			// 判断传回来的状态
			nStatus = response.getStatusLine().getStatusCode();
			if (PsLogUtil.getDebugLevel(context) > 0) {
				Log.i(TAG, "ResponseCode: " + String.valueOf(nStatus));
			}
			// 取回传回来的资料
			strBody = EntityUtils.toString(response.getEntity());
			// The whole response body is logged when debugging is on, so large replies produce
			// long log lines.
			if (PsLogUtil.getDebugLevel(context) > 0) {
				Log.i(TAG, "Responsebody: " + strBody);
			}

			// Shut down client to close idle connections in the pool
			client.getConnectionManager().shutdown();
			
			// Any status is stored as-is; callers decide what counts as success, e.g. PsServerInfo
			// accepts only 200.
			result.code = nStatus;
			result.body = strBody;
			// The reader wraps the already-read string, giving an XML pull parser a ready input
			// after the connection is closed.
			result.reader = new StringReader(strBody);
			
		} catch (Exception e) {
			// Timeouts, unknown hosts, malformed URLs and body read errors all land here; the
			// exception itself is not logged.
			Log.i(TAG, "PsPushHttpRequest.executeHttpPost() Exception");
			result.body = "";
			result.reader = new StringReader("");
		}

		// Reached on both the success and the caught-exception path.
		wakeLock.release();
		return result;
	}

   /** 
    * 执行GET访问请求
    */
    public PsPushHttpReturn executeHttpGet(Context context, String url) {
		// Same flow as executeHttpPost without a request body; on failure code is again left
		// unset.
		PsPushHttpReturn result = new PsPushHttpReturn();
		int nStatus = 0;
		String strBody = "";

		// HTTP GET
		if (PsLogUtil.getDebugLevel(context) > 0) {
			// Logged with the same rewrite as the request URL below.
			Log.i(TAG, "URL: " + url.replace("https://", "http://"));
		}

		// 取当前电源管理器
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// 取得cpu管理权
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"PushSetting");
		wakeLock.acquire();

		try {
			// 设置超时的公共部份
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					DEFAULTTIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, DEFAULTTIMEOUT);
			HttpClientParams.setRedirecting(httpParams, true);
			// 以httpParams对象构造DefaultHttpClient类的对象
			DefaultHttpClient client = new DefaultHttpClient(httpParams);

			// 构造DefaultHttpClient的request部份
			String strTemp = url.replace("https://", "http://");
			// Same https-to-http downgrade as the POST path, which is also where executeHttpsGet's
			// WAP fallback ends up.
			HttpGet httpget = new HttpGet(strTemp);

			// 以变量response对象来执行沟通
			HttpResponse response = client.execute(httpget);
			
			// 判断传回来的状态
			nStatus = response.getStatusLine().getStatusCode();
			if (PsLogUtil.getDebugLevel(context) > 0) {
				Log.i(TAG, "ResponseCode: " + String.valueOf(nStatus));
			}
			// 取回传回来的资料
			strBody = EntityUtils.toString(response.getEntity());
			if (PsLogUtil.getDebugLevel(context) > 0) {
				Log.i(TAG, "Responsebody: " + strBody);
			}

			// Shut down client to close idle connections in the pool
			client.getConnectionManager().shutdown();
			
			// Stored whatever the status; a 404 or 500 still fills body with the error page.
			result.code = nStatus;
			result.body = strBody;
			result.reader = new StringReader(strBody);
			
		} catch (Exception e) {
			// Only the method name is logged; the cause is dropped.
			Log.i(TAG, "PsPushHttpRequest.executeHttpGet() Exception");
			result.body = "";
			result.reader = new StringReader("");
		}

		// Released after the catch, so a failed request still frees the CPU.
		wakeLock.release();
		return result;
	}

    
   /** 
    * 执行GET访问请求，取InputStream
    */
	public PsPushHttpReturn executeHttpGetInputStream(Context context, String url) {  
		// code starts at -1 so a caller can tell a failed request from a real status; unlike the
		// string variants, the URL is used as given, with no https rewrite and no WAP check.
		PsPushHttpReturn result = new PsPushHttpReturn();
		result.code = -1;
		InputStream stream = null;
		// One-byte buffer holding a single zero byte, used as the failure stream, so a failed call
		// returns a one-byte stream rather than null.
		byte b[] = new byte[1];
		byte[] body = null;
		int nStatus = 0;
		
		if (PsLogUtil.getDebugLevel(context)>0) {
			Log.i(TAG,"URL: "+url);
		}

	    // 取当前电源管理器
	    PowerManager pm=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    // 取得cpu管理权
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSetting");
	    // Held until after the catch block, covering both the download and any failure.
	    wakeLock.acquire();  

	    try {  
	    	// 设置超时的公共部份
		    BasicHttpParams httpParams=new BasicHttpParams();
		    HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULTTIMEOUT);
		    HttpConnectionParams.setSoTimeout(httpParams, DEFAULTTIMEOUT);
		    HttpClientParams.setRedirecting(httpParams, true);		    
		    // 以httpParams对象构造DefaultHttpClient类的对象   
		    DefaultHttpClient client=new DefaultHttpClient(httpParams);  
		      
		    // 构造DefaultHttpClient的request部份      
		    HttpGet httpget = new HttpGet(url);  
		      
		    // 以变量response对象来执行沟通   
		    HttpResponse response = client.execute(httpget); 
		    
		    // 判断传回来的状态
		    nStatus = response.getStatusLine().getStatusCode();
			if (PsLogUtil.getDebugLevel(context)>0) {
	 	        Log.i(TAG,"ResponseCode: "+String.valueOf(nStatus));
			}
	      
		    // 取回传回来的资料  
		    body = EntityUtils.toByteArray(response.getEntity());
		    // The entity is read fully into memory before the connection manager shuts down,
		    // because the shutdown would close a live network stream.
		    client.getConnectionManager().shutdown();
		    
		    // Overwrites the -1 only once the body bytes are in hand.
		    result.code = nStatus;
		    // The stream reads the in-memory copy, so the caller can use it after the connection
		    // is gone.
		    stream = new ByteArrayInputStream(body);  
		    result.stream = stream;
		    
	    }catch(Exception e){  
	    	Log.i(TAG,"PsPushHttpRequest.executeHttpGetInputStream() Exception");
	    	// On failure code stays -1 and the stream yields the single zero byte from b.
	    	stream = new ByteArrayInputStream(b);
	    	result.stream = stream;
	    }  
	    
	    // 取消占用CPU  
	    wakeLock.release();
	      
	    return result;  
    }

	/** 
	 * 执行Https POST访问请求
	 */
	public PsPushHttpReturn executeHttpsPost(Context context, String url, String request, String contentType) {  
		// Unlike the plain variants, failure here sets code to -2.
		PsPushHttpReturn result = new PsPushHttpReturn();
		int nStatus = 0;
		String strBody = "";
		
		// HTTPS POST
		if (PsLogUtil.getDebugLevel(context)>0) {
			Log.i(TAG,"URL: "+url);
			Log.i(TAG,"POST: "+request);
		}
		
		// 当网络是WAP接入时使用普通HTTP方式
		if (isWap(context) == true) {
			Log.i(TAG,"Connect is WAP");
			return executeHttpPost(context, url, request, contentType);
		}
		
	    // 取当前电源管理器
	    PowerManager pm=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    // 取得cpu管理权
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSDK");
	    // Released after the finally block, so both the success and the error paths free it.
	    wakeLock.acquire();  

		// Declared outside the try so the finally block can shut the client down even when execute
		// throws.
		DefaultHttpClient httpClient = null;

		try {
			// 指定http client
			httpClient = new DefaultHttpClient();
			// Timeouts are set on the client's own params here instead of on a separately built
			// params object.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), DEFAULTTIMEOUT);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), DEFAULTTIMEOUT);

			// 构造request部份  
			HttpPost httppost = new HttpPost(url);
			httppost.addHeader("Content-Type", contentType);
			httppost.setEntity(new StringEntity(request));

			// 以变量response对象来执行沟通   
			HttpResponse response = httpClient.execute(httppost);

			// 判断传回来的状态
			nStatus = response.getStatusLine().getStatusCode();
			// 取回传回来的资料  
			strBody = EntityUtils.toString(response.getEntity());

			// code, body and reader are filled before logging, so a logging problem cannot leave
			// them unset.
			result.code = nStatus;
			result.body = strBody;
			result.reader = new StringReader(strBody);
			if (PsLogUtil.getDebugLevel(context)>0) {
	 	        Log.i(TAG,"ResponseCode: "+String.valueOf(nStatus));
			}
			if (PsLogUtil.getDebugLevel(context)>0) {
	 	        Log.i(TAG,"Responsebody: "+strBody);
			}
		} catch (Exception e) {
			Log.i(TAG,"PsPushHttpRequest.executeHttpsPost() Exception");
			// -2 marks an exception on the HTTPS path, distinct from the -1 of
			// executeHttpGetInputStream and from any real HTTP status.
			result.code = -2;
			result.body = "";
			result.reader = new StringReader("");
		} finally {
			if (httpClient != null) {
				// The client is shut down on both paths; null only if its constructor itself
				// threw.
				httpClient.getConnectionManager().shutdown();
			}
		}

		wakeLock.release();
	    return result;  
    }

	/** 
	 * 执行Https GET访问请求
	 */
	public PsPushHttpReturn executeHttpsGet(Context context, String url) {  
		// GET counterpart of executeHttpsPost with the same WAP fallback and the same -2 failure
		// code.
		PsPushHttpReturn result = new PsPushHttpReturn();
		int nStatus = 0;
		String strBody = "";
		
		// HTTPS GET
		if (PsLogUtil.getDebugLevel(context)>0) {
			Log.i(TAG,"URL: "+url);
		}
		
		// 当网络是WAP接入时使用普通HTTP方式
		if (isWap(context) == true) {
			Log.i(TAG,"Connect is WAP");
			// Returns executeHttpGet's result directly, so after an exception code is not -2 on
			// this path.
			return executeHttpGet(context, url);
		}
		
	    // 取当前电源管理器
	    PowerManager pm=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    // 取得cpu管理权
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSDK");
	    wakeLock.acquire();  

		// Kept outside the try for the finally block's shutdown.
		DefaultHttpClient httpClient = null;

		try {
			// 指定http client
			httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), DEFAULTTIMEOUT);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), DEFAULTTIMEOUT);

			// 构造request部份      
		    HttpGet httpget = new HttpGet(url);  
		      
		    // 以变量response对象来执行沟通   
		    HttpResponse response = httpClient.execute(httpget); 

			// 判断传回来的状态
			nStatus = response.getStatusLine().getStatusCode();
			// 取回传回来的资料  
			strBody = EntityUtils.toString(response.getEntity());

			result.code = nStatus;
			result.body = strBody;
			result.reader = new StringReader(strBody);
			if (PsLogUtil.getDebugLevel(context)>0) {
	 	        Log.i(TAG,"ResponseCode: "+String.valueOf(nStatus));
			}
			if (PsLogUtil.getDebugLevel(context)>0) {
	 	        Log.i(TAG,"Responsebody: "+strBody);
			}
		} catch (Exception e) {
			Log.i(TAG,"PsPushHttpRequest.executeHttpsGet() Exception");
			// Same -2 failure marker as executeHttpsPost.
			result.code = -2;
			result.body = "";
			result.reader = new StringReader("");
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		wakeLock.release();
	    return result;  
    }
    
   /** 
    * 判断当前移动网络是否WAP
    * 返回: true, WAP; false, 非WAP
    */
    private boolean isWap(Context context) {
    	// Any exception, such as a null type name or null extra info, ends in false.
    	try {
	    	// 判断当前有没有连接
	        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // Without a connectivity service there is nothing to inspect, so not WAP.
	        if(conn == null)
	        {
	            return false;
	        }        
	        // No active network counts as not WAP.
	        NetworkInfo nwinfo = conn.getActiveNetworkInfo();
	        if(nwinfo == null)
	        {
	            return false;
	        }        
	        // 取当前请求接入类型
	        if (!"mobile".equals(nwinfo.getTypeName().toLowerCase())) {
	        	// Wi-Fi and any other non-mobile type are never treated as WAP.
	        	return false;
	        }
	        // 判断是否WAP接入类型
			if(nwinfo.getExtraInfo().toLowerCase().indexOf("wap") > 0) {
				// True only when "wap" occurs after the first character of the lower-cased extra
				// info, e.g. "net-wap" gives index 4 and so true.
				return true;
			}
    	} catch (Exception e) {
    	}
    	
		return false;
    }

}
