/*
 * Refreshes the stored channel categories for one sid from an XML document. parseCatagory turns
 * each Category element into a ContentValues row holding sid, cid, name and state, plus the local
 * icon path as indicator when the icon downloads. downloadIcon fetches the icons over HTTP into
 * external storage. When at least one category was read, the method deletes the icon files and
 * rows stored for that sid and bulk-inserts the new rows, so the provider keeps only the latest
 * list.
 */
package com.lenovo.leos.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelList{

	private static String TAG = "ChannelList";
	
	/**
	 * Returns the parsed rows. An XML error stops parsing but still stores the Category elements
	 * already completed; an IOException, including a failed icon download, returns early and
	 * leaves the provider untouched.
	 */
	public static Vector<ContentValues> parseCatagory(Context context, String strXML, String sid) {
		Vector<ContentValues> values = new Vector<ContentValues>();
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();			
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader( strXML ));
			
			// cid lives outside the inner loop so the URL branch can tie an icon to the category's
			// id; it is cleared after a URL, so a second URL in the same Category gets no
			// download.
			String cid = null;
			ContentValues value = null;
			int eventType = xpp.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
				     if (xpp.getName().equals("Category")) {
				    	 value = new ContentValues();

				    	 // The inner loop consumes events up to this Category's end tag, so the
				    	 // outer loop resumes after it; nested tags not matched below are passed
				    	 // over.
				    	 while(true) {
				    		 int event = xpp.next();
				    		 if (event == XmlPullParser.START_TAG) {
				    			 if (xpp.getName().equals("CID")) {
				    				 value.put("sid", sid);
				    				 cid = xpp.nextText();
				    				 Log.d(TAG, "CID: "+cid);
				    				 value.put("cid", cid);
				    			 } else if (xpp.getName().equals("Description")) {
				    				 String name = xpp.nextText();
				    				 Log.d(TAG, "Description: "+name);
				    				 value.put("name", name);
				    			 } else if (xpp.getName().equals("State")) {
				    				 String state = xpp.nextText();
				    				 Log.d(TAG, "State: "+state);
				    				 value.put("state", state);
				    			 } else if (xpp.getName().equals("Image")) {
				    				 Log.d(TAG, "Start Image Tag");
				    			 } else if (xpp.getName().equals("URL")) {				    				 
				    				 // A URL that comes before CID is skipped, because no folder
				    				 // name is known yet.
				    				 if (cid != null){					    				 
					    				 String fileName = downloadIcon(context, xpp.nextText(), sid, cid); 
					    				 if (fileName != null) {
					    					 Log.d(TAG, "URL: "+ fileName);
					    					 value.put("indicator", fileName);
					    				 }
				    				 }				    				 
				    				 cid = null;
				    			 }
				    		 }				    		 
				    		 if ((event == XmlPullParser.END_TAG) && xpp.getName().equals("Category")) {
				    			 values.add(value);					    			
				    			 break;
				    		 }
				    		 if (event == XmlPullParser.END_TAG) {
				    			 Log.d(TAG, xpp.getName());
				    		 }
				    	 }
				     }					     
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			return values;
		}
		
		ContentValues [] val = new ContentValues[values.size()];				
		Log.d(TAG, "values.size(): " +values.size());
		int i = 0;
		while (i < values.size()){
			val[i] = values.get(i);
			i++;
		}
		Log.d(TAG, "i: " +i);
		// When no categories were parsed, the stored rows for this sid are kept rather than wiped.
		if (i != 0) {
			
			// Old icon files are deleted before their rows, because the rows hold the only record
			// of their paths.
			Cursor cursor = context.getContentResolver().query(ContentManagerApi.URI_CHANNEL, null, "sid=?", new String[]{sid}, null);
			if (cursor.moveToFirst()) {
				for (int mm = 0; mm < cursor.getCount(); mm++) {
					String pathName = cursor.getString(cursor.getColumnIndex("indicator"));
					if (pathName != null){
						delFile(pathName);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
			
			context.getContentResolver().delete(ContentManagerApi.URI_CHANNEL, "sid=?", new String[]{sid});
			// The delete followed by the insert replaces the sid's whole set, through two separate
			// provider calls.
			context.getContentResolver().bulkInsert(ContentManagerApi.URI_CHANNEL, val);
			System.out.println("val: "+val);
		}
		
		return values;
	}
	
	/**
	 * Returns the saved file path, or null when the URL is empty, storage is not mounted, the
	 * status is not 200, or the target falls outside the base folder.
	 */
	private static String downloadIcon(Context context, String url, String sid, String cid) throws IOException {
		if (url == null || url.length() == 0) {
			return null;
		}
		boolean SDCardExists = SDCardExists();
		if (!SDCardExists) {
			return null;
		}
		
		System.out.println(url);
		
		BasicHttpParams params = new BasicHttpParams();
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = httpClient.execute(httpGet);
		if (200 != httpResponse.getStatusLine().getStatusCode()) {
			return null;
		}	
		File baseDir = new File(Environment.getExternalStorageDirectory() + "/.lenovodata/PushContent/");
		String path = Environment.getExternalStorageDirectory() + "/.lenovodata/PushContent/" + sid +"/"+cid; 
		File target = new File(path+url.substring(url.lastIndexOf("/"), url.length()));
		// Compares canonical paths, so a sid or cid containing .. that resolves outside
		// PushContent makes the method return null.
		if (!isInside(baseDir, target)) {
			return null;
		}
		// Creates the sid/cid folders first, because opening the file fails with
		// FileNotFoundException when its folder does not exist.
		mkDir(path);
		RandomAccessFile file = new RandomAccessFile(target, "rw");
		file.seek(0);
	
		InputStream is = httpResponse.getEntity().getContent();
		// Copies the body in 10 KB chunks until read returns -1.
		byte[] buffer = new byte[1024*10];
		int len;
		while (true) {
			len = is.read(buffer);
			if (len == -1) {
				break;
			}
			file.write(buffer, 0, len);
		}
		file.close();	
		
		return target.getPath();
	}
	
	private static boolean isInside(File baseDir, File file) throws IOException {
		// The appended separator stops a sibling folder such as PushContentX from passing the
		// prefix test.
		String basePath = baseDir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	/**
	 * Returns true only when it created the folder, so an existing folder also gives false.
	 */
	private static boolean mkDir(String dirName) {
		Log.d(TAG, "*********** mkDir **********");
		Log.d(TAG, dirName);
		boolean flag = false;
		File dir = new File(dirName);
		if (!dir.exists()) {
			flag = dir.mkdirs();
		}
		
		return flag;
	}
	
	private static boolean delFile(String fileName) {
		File f = new File(fileName);
		if (f.exists())
			return f.delete();
		else
			return false;
	}
	
	/**
	 * True only in the mounted read-write state; read-only or absent media count as missing.
	 */
	public static boolean SDCardExists() {
		boolean SDCardExists;
		SDCardExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (SDCardExists) {
			Log.d(TAG, "SDCard Exists");
		} else {
			Log.d(TAG, "SDCard IS NOT Exists");
		}
		
		return SDCardExists;
	}
}
