/*
 * Subscribes to, unsubscribes from and lists categories of the channels of a service sid. Each
 * call asks PsServerInfo for the candidate base URLs of sid and gets a ticket from
 * PsAuthenService. It then tries the URLs in order with an HTTP GET, stopping at the first 200. A
 * 401 triggers one retry on the same server with a ticket fetched again with the flag set to true.
 * On success, subscribe and unsubscribe write the channel row's state through the content
 * resolver, and queryCategory parses the body. Failures are recorded in one static error code
 * shared by all three methods, so read getErrorCode right after the failing call.
 */
package com.lenovo.leos.push;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class PsChannelManagement {
    /**
     * Holds the last failure: PsServerInfo's last error, the text after "USS-0" in a ticket reply,
     * an HTTP status as text, or "-1" after an exception. It stays null until the first failure,
     * and a null ticket returns without changing it.
     */
    private static String ErrCode;
    
    public static String getErrorCode() {
        return ErrCode;
    }

    private static void setErrorCode(String ErrCode) {
        PsChannelManagement.ErrCode = ErrCode;
    }

    /**
     * Returns true on the first server that answers 200 and false once every server has failed.
     */
    public static boolean subscribe(Context ctx, String sid, String cid) {
        Vector<String> result = PsServerInfo.queryServerUrlV(ctx, sid);
        
        if (result == null || result.size() == 0) {
            setErrorCode(PsServerInfo.getLastError());
            return false;
        }
        // The flag is false on this first request. The 401 path asks again with it set to true.
        String ticket = PsAuthenService.getStData(ctx, "pushcontent.lps.lenovo.com", false);
        if (ticket == null) {
            Log.e("PsChannelManagement", "Critical Error, ticket == null when subscribe");
            return false;
        }
        // A ticket starting with "USS-0" is an error reply. Its remainder becomes the error code,
        // e.g. "USS-0540" gives "540", and no server is contacted.
        if (ticket.substring(0, 5).equals("USS-0")) {
            setErrorCode(ticket.substring(5));
            return false;
        }
        Integer status = Integer.valueOf(0);
        String urlstring;
        // A non-200 status or an exception moves on to the next server, so after a full failure
        // the error code describes the last server tried.
        for (int i=0; i<result.size();++i){
            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                // Only the connect timeout is set, at 30000 ms.
                HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
                // The request is base + "1.0/subscribe?cid=<cid>&lpsst=<ticket>", so each base URL
                // must end with a separator.
                urlstring = result.get(i) + "1.0/subscribe?" + "cid=" + cid + "&lpsst="+ticket;
                HttpGet httpRequest = new HttpGet(urlstring);
                
                HttpResponse httpResponse = httpclient.execute(httpRequest);
                
                status = httpResponse.getStatusLine().getStatusCode();
                // The status is all that's needed, so the client is shut down before the result is
                // acted on.
                httpclient.getConnectionManager().shutdown();
                if(status.intValue()==200){
                    ContentValues value = new ContentValues();
                    value.put("state", "1");
                    // The matching channel row is marked subscribed with state "1". The return
                    // value does not depend on how many rows were updated.
                    ctx.getContentResolver().update(ContentManagerApi.URI_CHANNEL, value, "sid=? AND cid=? ", new String[] {
                            sid, cid });
                    return true;
                }else if(status.intValue()==401){
                    // The refreshed ticket replaces the old one for the rest of the loop, so any
                    // later server is also tried with it.
                    ticket = PsAuthenService.getStData(ctx, "pushcontent.lps.lenovo.com", true);
                    if (ticket == null) {
                        Log.e("PsChannelManagement", "Critical Error, ticket == null when subscribe");
                        return false;
                    }
                    if (ticket.substring(0, 5).equals("USS-0")) {
                        setErrorCode(ticket.substring(5));
                        return false;
                    }
                    // Each server gets at most one retry. A second non-200 answer is stored as the
                    // error code and the loop goes on.
                    urlstring = result.get(i) + "1.0/subscribe?" + "cid=" + cid + "&lpsst="+ticket;
                    httpRequest = new HttpGet(urlstring);
                    httpclient = new DefaultHttpClient(httpParams);
                    
                    httpResponse = httpclient.execute(httpRequest);
                    
                    status = httpResponse.getStatusLine().getStatusCode();
                    httpclient.getConnectionManager().shutdown();
                    if(status.intValue()==200){
                        ContentValues value = new ContentValues();
                        value.put("state", "1");
                        ctx.getContentResolver().update(ContentManagerApi.URI_CHANNEL, value, "sid=? AND cid=? ", new String[] {
                                sid, cid });
                        return true;
                    }else{
                        setErrorCode(status.toString());
                    }
                }else{
                    setErrorCode(status.toString());
                }
            }catch (Exception ex) {
                Log.e("PsChannelManagement", String.valueOf(ex.getMessage()));
                setErrorCode("-1");
            }
        }
        return false;
    }
    

    /**
     * Works exactly like subscribe, but it calls "1.0/unsubscribe" and writes state "0" to the
     * channel row on success.
     */
    public static boolean unsubscribe(Context ctx, String sid, String cid) {
        Vector<String> result = PsServerInfo.queryServerUrlV(ctx, sid);
        if (result == null || result.size() == 0) {
            setErrorCode(PsServerInfo.getLastError());
            return false;
        }
        String ticket = PsAuthenService.getStData(ctx,"pushcontent.lps.lenovo.com", false);
        if (ticket == null) {
            Log.e("PsChannelManagement", "Critical Error, ticket == null when unsubscribe");
            return false;
        }
        if (ticket.substring(0, 5).equals("USS-0")) {
            setErrorCode(ticket.substring(5));
            return false;
        }
        Integer status = Integer.valueOf(0);
        String urlstring;
        for (int i=0; i<result.size();++i){
            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
                urlstring = result.get(i) + "1.0/unsubscribe?" + "cid=" + cid + "&lpsst="+ticket;
                HttpGet httpRequest = new HttpGet(urlstring);
                
                HttpResponse httpResponse = httpclient.execute(httpRequest);
                
                status = httpResponse.getStatusLine().getStatusCode();
                httpclient.getConnectionManager().shutdown();
                if(status.intValue()==200){
                    ContentValues value = new ContentValues();
                    value.put("state", "0");
                    ctx.getContentResolver().update(ContentManagerApi.URI_CHANNEL, value, "sid=? AND cid=? ", new String[] {
                            sid, cid });
                    return true;
                }else if(status.intValue()==401){
                    ticket = PsAuthenService.getStData(ctx, "pushcontent.lps.lenovo.com", true);
                    if (ticket == null) {
                        Log.e("PsChannelManagement", "Critical Error, ticket == null when unsubscribe");
                        return false;
                    }
                    if (ticket.substring(0, 5).equals("USS-0")) {
                        setErrorCode(ticket.substring(5));
                        return false;
                    }
                    urlstring = result.get(i) + "1.0/unsubscribe?" + "cid=" + cid + "&lpsst="+ticket;
                    httpRequest = new HttpGet(urlstring);
                    httpclient = new DefaultHttpClient(httpParams);
                    
                    httpResponse = httpclient.execute(httpRequest);
                    
                    status = httpResponse.getStatusLine().getStatusCode();
                    httpclient.getConnectionManager().shutdown();
                    if(status.intValue()==200){
                        ContentValues value = new ContentValues();
                        value.put("state", "0");
                        ctx.getContentResolver().update(ContentManagerApi.URI_CHANNEL, value, "sid=? AND cid=? ", new String[] {
                                sid, cid });
                        return true;
                    }else{
                        setErrorCode(status.toString());
                    }
                }else{
                    setErrorCode(status.toString());
                }
            }catch (Exception ex) {
                Log.e("PsChannelManagement", String.valueOf(ex.getMessage()));
                setErrorCode("-1");
            }
        }
        return false;
    }
    
    
    /**
     * Returns the parsed category list from the first server that answers 200, or null when the
     * server list is empty, the ticket is null or every server fails.
     */
    public static Vector<ContentValues> queryCategory(Context ctx, String sid) {
        
        Vector<String> result = PsServerInfo.queryServerUrlV(ctx, sid);
        if (result == null || result.size() == 0) {
            setErrorCode(PsServerInfo.getLastError());
            return null;
        }
        String ticket = PsAuthenService.getStData(ctx, "pushcontent.lps.lenovo.com", false);
        if (ticket == null) {
            Log.e("PsChannelManagement", "Critical Error, ticket == null when queryCategory");
            return null;
        }
        // Unlike subscribe and unsubscribe, an error ticket only records the code. The request is
        // still sent with that ticket, and the server's status then decides the result.
        if (ticket.substring(0, 5).equals("USS-0")) {
            setErrorCode(ticket.substring(5));
        }
        Integer status = Integer.valueOf(0);
        String strResult;
        String urlstring;
        for (int i=0; i<result.size();++i){
            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
                urlstring = result.get(i) + "1.0/querycategory?" +"lpsst="+ticket;
                HttpGet httpRequest = new HttpGet(urlstring);
                
                HttpResponse httpResponse = httpclient.execute(httpRequest);
                // The body is read before the client is shut down, since the shutdown would leave
                // the response entity unreadable.
                strResult = EntityUtils.toString(httpResponse.getEntity());
                status = httpResponse.getStatusLine().getStatusCode();
                httpclient.getConnectionManager().shutdown();
                if(status.intValue()==200){
                    // The body is parsed with sid so the results are tied to the service that was
                    // queried.
                    return ChannelList.parseCatagory(ctx, strResult,sid);
                }else if(status.intValue()==401){
                    ticket = PsAuthenService.getStData(ctx, "pushcontent.lps.lenovo.com", true);
                    if (ticket == null) {
                        Log.e("PsChannelManagement", "Critical Error, ticket == null when queryCategory");
                        return null;
                    }
                    // Here too an error ticket on the retry is recorded but still sent.
                    if (ticket.substring(0, 5).equals("USS-0")) {
                        setErrorCode(ticket.substring(5));
                    }
                    urlstring = result.get(i) + "1.0/querycategory?" +"lpsst="+ticket;
                    httpRequest = new HttpGet(urlstring);
                    httpclient = new DefaultHttpClient(httpParams);
                    
                    httpResponse = httpclient.execute(httpRequest);
                    strResult = EntityUtils.toString(httpResponse.getEntity());
                    status = httpResponse.getStatusLine().getStatusCode();
                    httpclient.getConnectionManager().shutdown();
                    if(status.intValue()==200){
                        return ChannelList.parseCatagory(ctx, strResult,sid);
                    }else{
                        setErrorCode(status.toString());
                    }
                }else{
                    setErrorCode(status.toString());
                }
            }catch (Exception ex) {
                Log.e("PsChannelManagement", String.valueOf(ex.getMessage()));
                setErrorCode("-1");
            }
        }
        return null;
    }
}
