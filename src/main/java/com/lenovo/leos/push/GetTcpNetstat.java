/*
 * Decides whether network activity is present. It scans /proc/net/tcp for state-01 lines and
 * counts those whose local field is not 0100007F, then weighs that count against push settings
 * from PsPushConfData. The count must reach 2 only when the switch is "1", the current HH:mm is
 * strictly inside the configured window, and PushInternalTime is "0". Otherwise one connection is
 * enough. A read or parse failure, or no state-01 line, gives false.
 */
package com.lenovo.leos.push;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetTcpNetstat {
    	private static final String TAG = "RK_GetTcpNetstat";
    	
    	public static boolean getNetstat(Context ct) {
    		File f = new File("/proc/net/tcp");
    		BufferedReader bf = null;
    		String s = null;

    		try {

    			bf = new BufferedReader(new FileReader(f));
    			StringBuffer sb = new StringBuffer();
    			while ((s = bf.readLine()) != null) {
    				// connection state "01" is ESTABLISHED; keep its local address
    				String int1 = s.substring(34, 36);
    				String system = s.substring(20, 28);
    				 
    				if (int1.equals("01")) {
    					sb.append(system);
    					sb.append(",");
    				}

    			}
    			bf.close();
    			 
    			// An empty buffer means no state-01 line, so control falls through to return
    			// false.
    			if(!sb.toString().equals("")){ 
    				String[] sy = sb.toString().split(",");
    				// For example, collected fields 0100007F, A, B give k = 2.
    				int k = 0; 
    				for (int i = 0; i < sy.length; i++) {
    					if (!sy[i].equals("0100007F")) {  
    						k++;
    					}  
    				}    
    				
    				try {
                    	String OnOff = PsPushConfData.getValue(ct, "PushService","PushOnoff");//推送开关
                    	String StartTime =  PsPushConfData.getValue(ct, "PushService","PushStartTime");//推送开始时间
        				String StopTime =  PsPushConfData.getValue(ct, "PushService","PushStopTime");//推送结束时间
        				String NowTime = getDate();//当前系统时间
        				
        				 // All three times use the same HH:mm pattern, so they compare by time of
        				 // day alone. A setting that is missing or not in that form makes parse
        				 // throw, and the catch turns that into false.
        				 DateFormat df = new SimpleDateFormat("HH:mm");
                         Calendar c1 = Calendar.getInstance();
                         Calendar c2 = Calendar.getInstance();
                         Calendar c3 = Calendar.getInstance(); 
                         c1.setTime(df.parse(StartTime));
                         c2.setTime(df.parse(StopTime));
                         c3.setTime(df.parse(NowTime)); 
                         
                         String PushInternalTime = PsPushConfData.getValue(ct, "PushService","PushInternalTime");
                         if(OnOff!=null && OnOff.equals("1") ){//推送开关开启
                         	// after and before are strict, so the start or stop minute itself
                         	// counts as outside. A window such as 22:00 to 06:00 never contains
                         	// the current time.
                         	if(c3.after(c1) && c3.before(c2)){//当时系统时间是否在推送时段内
                         		
                         		if(PushInternalTime!=null && PushInternalTime.equals("0")){
                         			// Only here is one connection not enough: k = 1 gives false, k
                         			// = 2 gives true.
                         			if((k-1)>0){//有无应用请求网络链接
 		                                return true;
 		                            }else{
 		                            	return false;
 		                            }
                         		}else{
                         			if(k>0){//有无应用请求网络链接
		                                return true;
		                            }else{
		                            	return false;
		                            }
                         		}
                         		
                         	}else{
                         		if(k>0){//有无应用请求网络链接
	                                return true;
	                            }else{
	                            	return false;
	                            }
                         	}
                         }else{
                         	if(k>0){//有无应用请求网络链接
                                return true;
                            }else{
                            	return false;
                            }
                         } 
            		} catch (Exception e) { 
            			e.printStackTrace();
            		}
    			}
    		} catch (IOException e) { 
    			e.printStackTrace();

    		} finally {
    			if (bf != null)
    				try {
    					bf.close();

    				} catch (IOException e) {
    				}
    		}
    		return false; 
    	}
    	/**
    	    * 显示24小时时间
    	    * @return 当前时间的字符串
    	    */
    	public static String getDate(){
    		Date date = new Date();
	        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
	        return timeformat.format(date);
    	}
    	
      	
}
