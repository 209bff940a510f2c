/*
 * Keeps the push account and its tickets in the "PushUser" group of PsPushUserData, and fetches
 * new ones through PsUserServerRequest when the cache is empty or stale. Registration and TGT
 * fetching wait on an exclusive FileChannel lock on uss.lck, kept in the files directory of the
 * package that getPackageName picks, so processes that use that file run those steps one at a
 * time. getStData and newStData make sure a TGT exists through newTgtData, which registers the
 * account first if no user name is stored. Replies starting with "USS" are error codes and are
 * handed back as strings, while other replies are colon-separated values stored with the current
 * time in seconds.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;

/**
 * Holds only static members and no instance state; everything shared between calls lives in
 * PsPushUserData and in the lock file.
 */
public class PsUserServerToolkit {

    /**
     * Tag used by every Log.i call below; those calls run only when PsLogUtil reports a debug
     * level above zero.
     */
    private static final String TAG = "RK_PUSHSDK";
    /**
     * The two candidate package names; getPackageName returns one of them, and that choice sets
     * the directory of the lock file.
     */
    private static final String LENOVO_USER = "com.lenovo.leos.pushsetting";
    private static final String PUSH_ENGINE = "com.lenovo.leos.pushengine";
    /**
     * Runs one command line and returns its standard output, with the lines joined and no
     * separator between them, then trimmed. On IOException it logs and returns whatever was read
     * so far, which may be "". In this class it is only used for chmod, and its result is ignored.
     */
    private static String runResult(String cmd) {
        StringBuilder tv = new StringBuilder();
        Runtime run = Runtime.getRuntime();
        String toastStr = "";

        try {
            Process pr = run.exec(cmd);
            InputStream in = pr.getInputStream();
            InputStreamReader inputReader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                tv.append(line);
            }
            bufReader.close();
        } catch (IOException e) {
            Log.w("SerialUtil", "IOException", e);
        }
        toastStr = tv.toString().trim();

        return toastStr;
    }
    
    /**
     * Register the device to get a username/password
     * 
     * @param context
     * @return
     *       0          success
     *       210        the lock file could not be locked
     *       other      error code returned by the server
     */
    public static int registerAccount(Context context) 
    {
        // The debug level is read again before each log line rather than cached, so a change to it
        // takes effect on the next check.
        if(PsLogUtil.getDebugLevel(context) > 0){
            Log.i(TAG,"registerAccount(): Enter register account.");
        }
		//定义存放运行时创建文件的目录
		String FILES_DIR = "/data/data/"; 
		String[] commands = null;
		
		// Each caller that resolves the same package builds the same path, so all of them lock one
		// shared file.
		String packageName = getPackageName(context);
		//运行时创建的目录
		FILES_DIR += packageName + "/" + "files" + "/";
	    File file = new File(FILES_DIR + "uss.lck");
		//在没有创建文件的情况下，才进行创建
	    if (!file.exists()) {
	    	final File dir = new File(FILES_DIR); 
			dir.mkdirs();

			//创建文件
		    File f = new File(FILES_DIR + "uss.lck"); 
		    try {
				f.createNewFile();
				//更改文件的权限
				commands = new String[] { "chmod 711 " + "/data/data/"+packageName+"/files" };
				runResult(commands[0]);
				commands = new String[] { "chmod 666 " + FILES_DIR + "uss.lck" };
				runResult(commands[0]);
			} catch (IOException e) {
				e.printStackTrace();
			} 
	    }
		
		RandomAccessFile raFile;
		FileChannel channel;
		FileLock filelock;
		//同步文件锁
        try {
			// Opening in "rw" mode creates the file if it is still missing. lock() blocks until
			// this process holds an exclusive lock, so a second caller waits here until the first
			// releases it. Failing to open or lock returns 210.
			raFile = new RandomAccessFile(FILES_DIR + "uss.lck","rw");
			channel = raFile.getChannel();
			filelock = channel.lock();//获取文件锁
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"registerAccount(): get file lock.");
		    }
		} catch (FileNotFoundException e1) {
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"registerAccount(): FileNotFoundException failure.");
		    }
			e1.printStackTrace();
			return 210; 
		} catch (IOException e) {
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"registerAccount(): IOException failure.");
		    }
			e.printStackTrace();
			return 210; 
		}
		
		// Checked only after taking the lock, so a caller that waited while another one registered
		// finds the stored user name, releases the lock and returns 0 without a server call.
		String username = PsPushUserData.getValue(context, "PushUser", "UserName");
		if (username !=null && !username.equalsIgnoreCase(""))
		{
			//Release file lock
			try {
				// Release happens in the order lock, channel, file. An IOException here is only
				// printed and does not change the return value.
				filelock.release();//释放文件锁
				channel.close();
				raFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"registerAccount(): Leave register account.");
		    }
			return 0;
		}
		
		// An error reply is recognised by its first three characters being "USS" in any case.
		String httpResult = PsUserServerRequest.registerAccount(context);
		if (httpResult.substring(0,3).equalsIgnoreCase("USS"))
		{
			try {
				filelock.release();//释放文件锁
				channel.close();
				raFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"registerAccount(): Leave register account.");
		    }
			// The numeric code is taken from index 5 onward. For "USS-0120", substring(5) is
			// "120", so the method returns 120, and getTgtData later turns it back into
			// "USS-0120".
			return Integer.valueOf(httpResult.substring(5)).intValue();
		}
		
        // The reply is expected to hold two key=value pairs joined by "&". A "pid" key goes to
        // UserName and any other key to Password, so the pair order does not matter. For example,
        // "pid=u1&pw=p1" stores UserName u1 and Password p1.
        String[] result1 = httpResult.split("&");
        
        String[] result2 = result1[0].split("=");
        if(result2[0].equalsIgnoreCase("pid")){
            PsPushUserData.setValue(context, "PushUser", "UserName", result2[1]);
        }else{
            PsPushUserData.setValue(context, "PushUser", "Password", result2[1]);
        }
        result2 = result1[1].split("=");
        if(result2[0].equalsIgnoreCase("pid")){
            PsPushUserData.setValue(context, "PushUser", "UserName", result2[1]);
        }else{
            PsPushUserData.setValue(context, "PushUser", "Password", result2[1]);        
        }
        
      //Release file lock
  		try {
  			filelock.release();//释放文件锁
  			channel.close();
  			raFile.close();
  		} catch (IOException e) {
  			e.printStackTrace();
  		}
  		
  		if(PsLogUtil.getDebugLevel(context) > 0){
          Log.i(TAG,"registerAccount(): Leave register account.");
  		}
        return 0;
    }
    
    /**
     * Get Tgtdata, using the cached value while it is still valid
     * @param context
     * @return
     *      the tgt data, or a USS-xxxx error code
     */
    public static String getTgtData(Context context) 
    {
    	// Registration is triggered by an empty or missing user name. A failure code is returned
    	// as "USS-0" plus the number, so lock failure 210 becomes "USS-0210", the same string the
    	// lock step below returns.
    	String username = PsPushUserData.getValue(context, "PushUser", "UserName");
		if (username ==null || username.equalsIgnoreCase(""))
		{
			int rvalue = registerAccount(context);
			if (rvalue != 0)
			{
				return "USS-0" + String.valueOf(rvalue);
			}
		}

		if(PsLogUtil.getDebugLevel(context) > 0){
          Log.i(TAG,"getTgtData(): Enter get tgt data.");
		}
		
		//定义存放运行时创建文件的目录
		String FILES_DIR = "/data/data/"; 
		
		String packageName = getPackageName(context);
		//运行时创建的目录
		FILES_DIR += packageName+ "/" + "files" + "/";
      
		RandomAccessFile raFile;
		FileChannel channel;
		FileLock filelock;
		//同步文件锁
        try {
			raFile = new RandomAccessFile(FILES_DIR + "uss.lck","rw");
			channel = raFile.getChannel();
			filelock = channel.lock();//获取文件锁
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"getTgtData(): get file lock.");
		    }
		} catch (FileNotFoundException e1) {
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"getTgtData(): FileNotFoundException failure.");
		    }
			e1.printStackTrace();
			return "USS-0210"; 
		} catch (IOException e) {
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"getTgtData(): IOException failure.");
		    }
			e.printStackTrace();
			return "USS-0210"; 
		}
	
        // A cached TGT is reused only while it is more than one hour short of its ttl. Otherwise
        // the method falls through to a server request.
        String tgtdata = PsPushUserData.getValue(context, "PushUser", "TgtData");
        if (tgtdata != null)
        {
	        String tgtdataTime = PsPushUserData.getValue(context, "PushUser", "TgtDatatime");
	        String tgtdataTtl = PsPushUserData.getValue(context, "PushUser", "TgtDatattl");
            
	        // All values are in seconds. Example: stored time 1000000 and ttl 7200 give endtime
	        // 1003600, so the cache is valid while now is below 1003600. A ttl of 3600 or less
	        // never counts as valid.
	        long endtime = new Long(tgtdataTime).longValue() + new Long(tgtdataTtl).longValue() - 3600; //1 hour ahead
	        Time nowtime = new Time();
	        nowtime.setToNow();
	        // Time.toMillis divided by 1000 gives epoch seconds, the same unit written to
	        // TgtDatatime below.
	        long now =  nowtime.toMillis(false)/1000;
	        
	        if (now < endtime)
	        {
	        	if(PsLogUtil.getDebugLevel(context) > 0){
	          Log.i(TAG,"getTgtData(): cache tgtdata is valid");
		        }
		        
	        	//Release file lock
	    		try {
	    			filelock.release();//释放文件锁
	    			channel.close();
	    			raFile.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    		
	    		if(PsLogUtil.getDebugLevel(context) > 0){
	            Log.i(TAG,"getTgtData(): Leave get tgt data.");
	    		}
	    		
	            return tgtdata;
	        }
	        
	        
        }    
      

        if(PsLogUtil.getDebugLevel(context) > 0){
          Log.i(TAG,"getTgtData(): cache tgtdata is invalid");
        }
        
        String httpResult = null;
        // With no cached TGT a full getTgtData request is made. A stale cached one is renewed with
        // getNewTgtData instead.
        if (tgtdata == null){
        	httpResult = PsUserServerRequest.getTgtData(context);
        } else{
        	httpResult = PsUserServerRequest.getNewTgtData(context);
        }
        
     
        if (httpResult.substring(0,3).equalsIgnoreCase("USS"))
        {
        	// Only "USS-0120" leads to a single retry with a full getTgtData request. Any other
        	// error code, or a failed retry, is returned unchanged after the lock is released.
        	if (httpResult.equalsIgnoreCase("USS-0120")) //重新获取
        	{
        		httpResult = PsUserServerRequest.getTgtData(context);
        		if (!httpResult.substring(0,3).equalsIgnoreCase("USS"))
        		{
        			Time newtime = new Time();
        	        newtime.setToNow();
        	        // A successful reply has the form "value:ttl". The value, the ttl and the
        	        // current time are stored, and IsLogon is set to "1", the flag that getStData
        	        // and newStData test before fetching a TGT.
        	        String[] result = httpResult.split(":");
        	        if ((result[0]!=null)&& (result[1]!=null))
        	        {
        	        	PsPushUserData.setValue(context, "PushUser", "TgtData", result[0]);
        	        	PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[1]);
        	        	PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));
        	        	//save the logon normal tag;
        	        	PsPushUserData.setValue(context, "PushUser", "IsLogon", "1");
        	        	httpResult = result[0];
        	        }
        	        else
        	        {
        	        	httpResult = "USS-0200";
        	        }
        		}
        	}
        }
        else
        {
        	// Same store step as the retry branch, applied to the first reply when it is not an
        	// error.
        	Time newtime = new Time();
	        newtime.setToNow();
	        
	        String[] result = httpResult.split(":");
	        if ((result[0]!=null)&& (result[1]!=null))
	        {
	        	PsPushUserData.setValue(context, "PushUser", "TgtData", result[0]);
	        	PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[1]);
	        	PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));
	        	//save the logon normal tag;
	        	PsPushUserData.setValue(context, "PushUser", "IsLogon", "1");
	        	httpResult = result[0];
	        }
	        else
	        {
	        	httpResult = "USS-0200";
	        }
        }
      //Release file lock
  		try {
  			// Every path that got the lock and did not return early reaches this release, whether
  			// it stored a value or passes on an error code.
  			filelock.release();//释放文件锁
  			channel.close();
  			raFile.close();
  		} catch (IOException e) {
  			e.printStackTrace();
  		}
  		
  		if(PsLogUtil.getDebugLevel(context) > 0){
        Log.i(TAG,"getTgtData(): Leave get tgt data.");
  		}
  		
        return httpResult;
    }
    
    /**
     * Fetch new tgt data unless it was fetched within the last 60 seconds
     * @param context
     * @return
     *      the tgt data, or a USS-xxxx error code
     *      "USS-0200"  client error or unreadable cached time
     */
    public static String newTgtData(Context context) 
    {
    	// Same registration step as getTgtData, so a missing account is created before any TGT
    	// request.
    	String username = PsPushUserData.getValue(context, "PushUser", "UserName");
		if (username ==null || username.equalsIgnoreCase(""))
		{
			int rvalue = registerAccount(context);
			if (rvalue != 0)
			{
				return "USS-0" + String.valueOf(rvalue);
			}
		}
		
		if(PsLogUtil.getDebugLevel(context) > 0){
          Log.i(TAG,"newTgtData(): Enter new tgt data.");
		}
		//定义存放运行时创建文件的目录
		String FILES_DIR = "/data/data/"; 
		
		String packageName = getPackageName(context);
		//运行时创建的目录
		FILES_DIR += packageName+"/" + "files" + "/";
      
		RandomAccessFile raFile;
		FileChannel channel;
		FileLock filelock;
		//同步文件锁
        try {
			raFile = new RandomAccessFile(FILES_DIR + "uss.lck","rw");
			channel = raFile.getChannel();
			filelock = channel.lock();//获取文件锁
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"newTgtData(): get file lock.");
		    }
		} catch (FileNotFoundException e1) {
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"newTgtData(): FileNotFoundException failure.");
		    }
			e1.printStackTrace();
			return "USS-0210"; 
		} catch (IOException e) {
			if(PsLogUtil.getDebugLevel(context) > 0){
		          Log.i(TAG,"newTgtData(): IOException failure.");
		    }
			e.printStackTrace();
			return "USS-0210"; 
		}
		
        // The cached TGT here works as a throttle, not as a validity check. It is returned only if
        // it was stored within the last 60 seconds; otherwise a new one is requested whatever its
        // ttl.
        String tgtdata = PsPushUserData.getValue(context, "PushUser", "TgtData");
        if (tgtdata != null)
        {
        	try {
				String tgtdataTime = PsPushUserData.getValue(context, "PushUser", "TgtDatatime");
				
				long oldtime = Long.valueOf(tgtdataTime).longValue();
				
				Time nowtime = new Time();
		        nowtime.setToNow();
		        long now =  nowtime.toMillis(false)/1000;
		        
		        // Example: stored at 1000, a call at 1030 returns the cache and a call at 1061
		        // fetches a new TGT. A stored time later than now, for example after the clock
		        // moves back, also fetches.
		        if ((oldtime <= now) && (now <= oldtime + 60)) //60秒之内不再刷新
		        {
		        	if(PsLogUtil.getDebugLevel(context) > 0){
			              Log.i(TAG,"getTgtData(): cache tgtdata is valid");
			            }
			        
		        	//Release file lock
			    		try {
			    			filelock.release();//释放文件锁
			    			channel.close();
			    			raFile.close();
			    		} catch (IOException e) {
			    			e.printStackTrace();
			    		}
			    		
			    		if(PsLogUtil.getDebugLevel(context) > 0){
			            Log.i(TAG,"getTgtData(): Leave get tgt data.");
			    		}
		            return tgtdata;
		        }
			} catch (Exception e) {
				try {
					filelock.release();//释放文件锁
					channel.close();
					raFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				return "USS-0200";
			}
        }

        if(PsLogUtil.getDebugLevel(context) > 0){
          Log.i(TAG,"getTgtData(): cache tgtdata is invalid");
        }
        
        // Unlike getTgtData, this always makes a full request and never a renewal, even when a TGT
        // is cached.
        String httpResult = PsUserServerRequest.getTgtData(context);
     
        if (httpResult.substring(0,3).equalsIgnoreCase("USS"))
        {
        	if (httpResult.equalsIgnoreCase("USS-0120")) //重新获取
        	{
        		httpResult = PsUserServerRequest.getTgtData(context);
        		if (!httpResult.substring(0,3).equalsIgnoreCase("USS"))
        		{
        			Time newtime = new Time();
        	        newtime.setToNow();
        	        String[] result = httpResult.split(":");
        	        if ((result[0]!=null)&& (result[1]!=null))
        	        {
        	        	PsPushUserData.setValue(context, "PushUser", "TgtData", result[0]);
        	        	PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[1]);
        	        	PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));
        	        	//save the logon normal tag;
        	        	PsPushUserData.setValue(context, "PushUser", "IsLogon", "1");
        	        	httpResult = result[0];
        	        }
        	        else
        	        {
        	        	httpResult = "USS-0200";
        	        }
        		}
        	}
        }
        else
        {
        	Time newtime = new Time();
	        newtime.setToNow();
	        
	        String[] result = httpResult.split(":");
	        if ((result[0]!=null)&& (result[1]!=null))
	        {
	        	PsPushUserData.setValue(context, "PushUser", "TgtData", result[0]);
	        	PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[1]);
	        	PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));
	        	//save the logon normal tag;
	        	PsPushUserData.setValue(context, "PushUser", "IsLogon", "1");
	        	httpResult = result[0];
	        }
	        else
	        {
	        	httpResult = "USS-0200";
	        }
        }

        //Release file lock
		try {
			filelock.release();//释放文件锁
			channel.close();
			raFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(PsLogUtil.getDebugLevel(context) > 0){
        Log.i(TAG,"newTgtData(): Leave new tgt data.");
		}
        return httpResult;
    }
    
    
    /**
     * Get st data for a service, using the cached value while it is still valid
     * 
     * @param isvs
     *        the service name
     * @return
     *      the st data, or a USS-xxxx error code
     */
    public static String getStData(Context context, String isvs) 
    {
    	// A missing IsLogon or a value of "0" forces newTgtData first, and its error string is
    	// returned as is. This method takes no file lock of its own; only the newTgtData call
    	// inside it does.
    	String logoned = PsPushUserData.getValue(context, "PushUser", "IsLogon");
    	
    	if (logoned == null || Integer.valueOf(logoned).intValue() == 0)
    	{
    		String rc = newTgtData(context);
    		if (rc.substring(0,3).equalsIgnoreCase("USS"))
    		{
    			return rc;
    		}
    	}
        
        String stdata; 
        // Each service keeps three keys named after isvs: isvs+"st" for the value, isvs+"ttl" and
        // isvs+"time".
        stdata = PsPushUserData.getValue(context, "PushUser", isvs+"st");
        
        if (stdata != null)
        {
        	String stdataTime = PsPushUserData.getValue(context, "PushUser", isvs+"time");
	        String stdataTtl = PsPushUserData.getValue(context, "PushUser", isvs+"ttl");
	              
	        // Uses the same one-hour margin as getTgtData. For example, time 5000 and ttl 7200
	        // give endtime 8600.
	        long endtime = new Long(stdataTime).longValue() + new Long(stdataTtl).longValue() - 3600; //1 hour ahead
	        Time nowtime = new Time();
	        nowtime.setToNow();
	        long now =  nowtime.toMillis(false)/1000;
	      
	        if (now < endtime)
	        {
	        	if(PsLogUtil.getDebugLevel(context) > 0){
	                 Log.i(TAG,"getStData(): cache stdata is valid");
		        }
	        	
	            return stdata;
	        }
        }
        
        if(PsLogUtil.getDebugLevel(context) > 0){
          Log.i(TAG,"getStData(): cache stdata is invalid");
        }
        
        String httpResult = PsUserServerRequest.getStData(context,isvs);
        
        if (httpResult.substring(0,3).equalsIgnoreCase("USS"))
        {
        	if(PsLogUtil.getDebugLevel(context) > 0){
              Log.i(TAG,"getStData(): Httpget stdata failure");
            }
        	// On "USS-0120" the TGT is refreshed through newTgtData and the request is retried
        	// once. If the refresh fails, its error is returned. If the retry fails, the retry's
        	// error string is returned. newTgtData may give back a TGT cached in the last 60
        	// seconds instead of a fresh one.
        	if (httpResult.equalsIgnoreCase("USS-0120")) //重新获取tgt后重试
        	{
        		String rc = newTgtData(context);
        		if (!rc.substring(0,3).equalsIgnoreCase("USS"))
        		{
        			httpResult = PsUserServerRequest.getStData(context, isvs);
        			if (!httpResult.substring(0,3).equalsIgnoreCase("USS"))
        			{
        				Time newtime = new Time();
        		        newtime.setToNow();
        		        
        		        // A reply has two fields, "st:ttl", or four, "st:ttl:tgt:tgtttl". The
        		        // four-field form also refreshes the TGT cache with the same timestamp as
        		        // the st value. IsLogon is not changed on this path.
        		        String[] result = httpResult.split(":");
        	        	PsPushUserData.setValue(context, "PushUser", isvs+"st", result[0]);
        	        	PsPushUserData.setValue(context, "PushUser", isvs+"ttl", result[1]);
        	        	PsPushUserData.setValue(context, "PushUser", isvs+"time", String.valueOf(newtime.toMillis(false)/1000));
        	        	if (result.length == 4)
        	        	{
        	        		PsPushUserData.setValue(context, "PushUser", "TgtData", result[2]);
        	        		PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[3]);
        	        		PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));   
        	        	}
        	        	httpResult = result[0];
        			}
        		}
        		else
        		{
        			return rc;
        		}
        	}
        }
        else
        {
        	if(PsLogUtil.getDebugLevel(context) > 0){
              Log.i(TAG,"getStData(): Httpget stdata success");
            }
        	Time newtime = new Time();
	        newtime.setToNow();
	        
	        // Same parsing as the retry branch; result[0] becomes the return value.
	        String[] result = httpResult.split(":");
        	PsPushUserData.setValue(context, "PushUser", isvs+"st", result[0]);
        	PsPushUserData.setValue(context, "PushUser", isvs+"ttl", result[1]);
        	PsPushUserData.setValue(context, "PushUser", isvs+"time", String.valueOf(newtime.toMillis(false)/1000));
        	if (result.length == 4)
        	{
        		PsPushUserData.setValue(context, "PushUser", "TgtData", result[2]);
        		PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[3]);
        		PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));   
        	}
        	httpResult = result[0];     
        }
    	
        return httpResult;
    }
    
    
    /**
     * Fetch new st data for a service, ignoring the cache
     * 
     * @param context
     * @param isvs
     *        the service name
     * @return
     *      the st data, or a USS-xxxx error code
     */
    public static String newStData(Context context, String isvs) 
    {
    	// Same login check as getStData. The method then skips the st cache and always asks the
    	// server.
    	String logoned = PsPushUserData.getValue(context, "PushUser", "IsLogon");
    	
    	if (logoned == null || Integer.valueOf(logoned).intValue() == 0)
    	{
    		String rc = newTgtData(context);
    		if (rc.substring(0,3).equalsIgnoreCase("USS"))
    		{
    			return rc;
    		}
    	}
          
        String httpResult = PsUserServerRequest.getStData(context,isvs);
          
        if (httpResult.substring(0,3).equalsIgnoreCase("USS"))
        {
        	if(PsLogUtil.getDebugLevel(context) > 0){
              Log.i(TAG,"getStData(): Httpget stdata failure");
            }
        	if (httpResult.equalsIgnoreCase("USS-0120")) //重新获取tgt后重试
        	{
        		String rc = newTgtData(context);
        		if (!rc.substring(0,3).equalsIgnoreCase("USS"))
        		{
        			httpResult = PsUserServerRequest.getStData(context, isvs);
        			if (!httpResult.substring(0,3).equalsIgnoreCase("USS"))
        			{
        				Time newtime = new Time();
        		        newtime.setToNow();
        		        
        		        String[] result = httpResult.split(":");
        	        	PsPushUserData.setValue(context, "PushUser", isvs+"st", result[0]);
        	        	PsPushUserData.setValue(context, "PushUser", isvs+"ttl", result[1]);
        	        	PsPushUserData.setValue(context, "PushUser", isvs+"time", String.valueOf(newtime.toMillis(false)/1000));
        	        	if (result.length == 4)
        	        	{
        	        		PsPushUserData.setValue(context, "PushUser", "TgtData", result[2]);
        	        		PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[3]);
        	        		PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));   
        	        	}
        	        	httpResult = result[0];
        			}
        		}
        		else
        		{
        			return rc;
        		}
        	}
        }
        else
        {
        	if(PsLogUtil.getDebugLevel(context) > 0){
              Log.i(TAG,"getStData(): Httpget stdata success");
            }
        	Time newtime = new Time();
	        newtime.setToNow();
	        
	        String[] result = httpResult.split(":");
        	PsPushUserData.setValue(context, "PushUser", isvs+"st", result[0]);
        	PsPushUserData.setValue(context, "PushUser", isvs+"ttl", result[1]);
        	PsPushUserData.setValue(context, "PushUser", isvs+"time", String.valueOf(newtime.toMillis(false)/1000));
        	if (result.length == 4)
        	{
        		PsPushUserData.setValue(context, "PushUser", "TgtData", result[2]);
        		PsPushUserData.setValue(context, "PushUser", "TgtDatattl", result[3]);
        		PsPushUserData.setValue(context, "PushUser", "TgtDatatime", String.valueOf(newtime.toMillis(false)/1000));   
        	}
        	httpResult = result[0];
        }
		
        return httpResult;
    }
    
    
    /**
     * Refreshes st data for four fixed services, one after another, through getStData. Each call
     * may reuse its cache, and the returned values and error codes are discarded.
     */
    public static void updateStData(Context context)
    {
    	getStData(context,"pushservice.lps.lenovo.com");
    	getStData(context,"pushcontent.lps.lenovo.com");
    	getStData(context,"pushmail.lps.lenovo.com");
    	getStData(context,"les.lps.lenovo.com");
    }
    
    /**
     * Scans the installed packages, requested with flag 64, which is
     * PackageManager.GET_SIGNATURES. It returns the settings package when that package is
     * installed and the engine package otherwise.
     */
    private static String getPackageName(Context context){
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> installedPackages = manager.getInstalledPackages(64);
        boolean hasUserPkg = false;
        for (PackageInfo packageInfo : installedPackages) {
            String pkgName = packageInfo.packageName;
            if(pkgName.equals("com.lenovo.leos.pushsetting")){
                hasUserPkg = true;break;
            }else if(pkgName.equals("com.lenovo.leos.pushsetting")){
                break;
            }
        }
        return hasUserPkg? LENOVO_USER:PUSH_ENGINE;
    }
}
