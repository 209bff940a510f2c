package com.fenmevik.tv;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * The CAM Manager sends commands to a plugged-in CAM through the {@link CiManager}
 * and dispatches the CAM's notifications to the registered listeners.
 */
public final class CamManager{
	final static String TAG = CamManager.class.getSimpleName();
    
    private CiManager ciManager;

	private List<CamStatusUpdateListener> statusListeners = new ArrayList<CamStatusUpdateListener>();
	private List<MenuEnqUpdateListener> menuEnqListeners = new ArrayList<MenuEnqUpdateListener>();
	private List<CamHostControlListener> hostControlListeners = new ArrayList<CamHostControlListener>();
	
	private String lastCommand;
	private String lastResponse;
	private String lastError;
	private boolean lastOk;
	
	private CAMEnquiry enquiry;
	
	private CAMMenu menu;

	private boolean delayNotifications;
	private ArrayList<Notification> delayedNotifications = new ArrayList<Notification>();

    /**
     * Returns "Unknown" when the command fails or the reply has no field.
     */
    private String queryAppName(int slot) { 
    	if (sendCommand("get appname " + slot)) {
    		return getResponseField(0, "Unknown");
    	}
    	else
    		return "Unknown";
    }
    
    /**
     * Retrieves the name of the attached CAM module
     * 
     * @return the name of the attached CAM module.
     */
    public String getAppName() {
    	return queryAppName(0);
    }

    
    /**
     * Stores the command, the reply and the outcome in the last* fields, which getResponseField
     * reads afterwards. Any later command overwrites them. A null reply counts as
     * INVALID_RESPONSE; CiManager returns null when the service is unbound or the call fails.
     */
    private boolean sendCommand(String command) {
    	lastError = "";
    	lastCommand = command;
    	lastResponse = ciManager.ciCommand(command);
    	if(lastResponse != null && lastResponse.startsWith("OK")) {
    		lastOk = true;
    	}
    	else if(lastResponse != null && lastResponse.startsWith("ERR")) {
    		// For example, "ERR INV_ARG" leaves lastError as "INV_ARG".
    		lastError = lastResponse.substring(3).trim();
    		lastOk = false;
    	}
    	else {
    		lastError = "INVALID_RESPONSE";
    		lastOk = false;
    	}
    	
    	if(lastOk) {
    		Log.d(TAG, "Command: " + lastCommand + " -> " + lastResponse);
    	}
    	else {
    		Log.e(TAG, "Command: " + lastCommand + " -> " + lastError);
    	}
    	return lastOk;
    }
    
    /**
     * Returns the n-th space separated or quoted field of the last successful
     * response, or defval if there is none.
     */
    private String getResponseField(int n, String defval) {
    	if(!lastOk) return defval;
    	// Drops the "OK" prefix, which lastOk guarantees is there. For the reply OK "CAM
    	// Emulator", field 0 is CAM Emulator.
    	String body = lastResponse.substring(2).trim();
    	boolean quoted = false;
    	StringBuilder sb = new StringBuilder();
    	char c;
    	for(int i=0, count=0; i < body.length() && count <= n; i++) {
    		c = body.charAt(i);
    		if(c == ' ') {
    			if(quoted) {
    				sb.append(c);
    			}
    			else if(sb.length() > 0) {
    				if(count == n) break;
    				count++;
    				sb.setLength(0);
    			}
    		}
    		else if(c == '"' && !quoted) {
    			quoted = true;
    		}
    		else if(c == '"' && quoted) {
    			// A closing quote always ends the field, even an empty one, so an empty quoted
    			// field yields "" rather than defval.
    			if(count == n) return sb.toString();
    			count++;
    			sb.setLength(0);
    		}
    		else if(c == '\\' && i < (body.length()-1)) {
    			char e = body.charAt(++i);
    			// Escapes are decoded only inside quotes and only when four characters follow. If
    			// those are not hex, the 'u' is kept and the four characters are read as ordinary
    			// text. Outside quotes the backslash is dropped and the next character is kept.
    			if(quoted && e == 'u' && i <= (body.length()-5)) {
    				// Unicode escape
    				String codePoint = body.substring(i+1, i+5);
    				try {
    					int code = Integer.parseInt(codePoint, 16);
    					sb.append((char)code);
    					i += 4;
    				}
    				catch(NumberFormatException ex) {
    					sb.append(e);
    				}
    			}
    			else {
        			sb.append(e);
    			}
    		}
    		else {
    			sb.append(c);
    		}
    	}
    	if(sb.length() == 0) return defval;
    	else return sb.toString();
    }
    
    private static String decodeUnicodeEscapes(String s) {
    	StringBuilder sb = new StringBuilder(s.length());
    	char c;
    	for(int i=0; i < s.length(); i++) {
    		c = s.charAt(i);
    		// Needs a backslash, a 'u' and four more characters. Anything else, including non-hex
    		// digits, is copied unchanged.
    		if(c == '\\' && (s.length()-i) >= 6 && s.charAt(i+1) == 'u') {
    			try {
    				c = (char)Integer.parseInt(s.substring(i+2, i+6), 16);
    				i += 5;
    			}
    			catch(NumberFormatException ex) {
    				// just ignore
    			}
    		}
    		sb.append(c);
    	}
    	return sb.toString();
    }
	
	/**
	 * Simple parsing logic for asynchronous CAM notifications. A {@link java.util.HashMap} is
	 * used to hold the key=value fields that accompany the type and subtype tokens
	 * of the notification. All values are kept as strings; an accessor is provided
	 * for reading them as integers.
	 */
	class Notification {
		private final String raw;
		private final List<String> tokens;
		private final HashMap<String, String> fields;
		
		/**
		 * Splits on unquoted spaces. Quotes stay in the tokens, so a quoted value may contain
		 * spaces. Token 0 is the type and token 1 the subtype, as in mmi menu.
		 */
		public Notification(String notification) {
			this.tokens = new ArrayList<String>();
			this.fields = new HashMap<String, String>();
			this.raw = notification;
			
			boolean quoted = false;
			StringBuilder sb = new StringBuilder();
			char c;
			for(int i=0; i < raw.length();) {
				if(raw.charAt(i) == ' ') {
					i++;
					continue;
				}
				for(; i < raw.length();) {
					c = raw.charAt(i++);
					if(!quoted && c == ' ') {
						tokens.add(sb.toString());
						sb.setLength(0);
						break;
					}
					if(c == '"') {
						quoted = !quoted;
					}
					sb.append(c);
				}
			}
			if(sb.length() > 0) {
				tokens.add(sb.toString());
			}
			
			int eq, q;
			ListIterator<String> it = tokens.listIterator();
			while(it.hasNext()) {
				String part = it.next();
				eq = part.indexOf('=');
				if(eq < 0) continue;
				q = part.indexOf('"');
				// An '=' inside a quoted part does not start a field. A later duplicate key
				// replaces the earlier one.
				if(q >= 0 && q < eq) continue;
				String key = part.substring(0, eq);
				String val = part.substring(eq+1);
				// For example, menu[0]="First choice" gives key menu[0] and value First choice.
				if(val.length() >= 2 && val.charAt(0) == '"' && val.charAt(val.length()-1) == '"') {
					val = decodeUnicodeEscapes(val.substring(1, val.length()-1));
				}
				fields.put(key, val);
			}
		}
		
		public String getToken(int n) {
			if(n < 0 || n >= tokens.size()) return null;
			return tokens.get(n);
		}
		
		public String getString(String key, String defval) {
			String rv = fields.get(key);
			if(rv == null) rv = defval;
			return rv;
		}
		
		/**
		 * Yields defval when the value is missing or not a decimal integer.
		 */
		public int getInt(String key, int defval) {
			int i = defval;
			String s = fields.get(key);
			try {
				if(s != null) i = Integer.parseInt(s);
			}
			catch(NumberFormatException ex) {
				// ignore
			}
			return i;
		}
		
		@Override
		public String toString() {
			return raw;
		}
	}
	
	// When delaying is enabled, mmi, card and host notifications are queued instead
	// of handled; systemid notifications are always handled at once.
	void dispatchNotification(Notification n, boolean enableDelay) {
		// Notifications are queued only when both this flag and delayNotifications are set.
		enableDelay = delayNotifications & enableDelay;
		try {
			String type = n.getToken(0);
			if("mmi".equals(type)) {
				if(!enableDelay) {
					handleMmiNotification(n);
				}
			}
			else if("card".equals(type)) {
				if(!enableDelay) {
					handleCardNotification(n);
				}
			}
			else if("systemid".equals(type)) {
				// Cleared so that a systemid notification is never queued.
				enableDelay = false;
				handleSystemidNotification(n);
			}
			else if("host".equals(type)) {
				if(!enableDelay) {
					handleHostNotification(n);
				}
			}
			else {
				// Unknown types, and invalid subtypes thrown by the handlers, are logged here and
				// not passed to the caller.
				throw new IllegalArgumentException("Unknown notification type: " + type);
			}
			if(enableDelay) {
				Log.d(TAG, "Delaying notification: "+n);
				delayedNotifications.add(n);
			}
		}
		catch(IllegalArgumentException ex) {
			Log.e(TAG, "Invalid notification: '"+n+"'", ex);
		}
	}
	
	private void handleMmiNotification(Notification n) {
		Log.d(TAG, "handleMmiNotification: " + n);
		String subtype = n.getToken(1);
		if("close".equals(subtype)) {
			int slot = n.getInt("slot", 0);
			// The cast keeps only the low 8 bits, so a delay of 200 arrives as -56.
			byte close_delay = (byte)n.getInt("close_delay", 0);
			Log.d(TAG, "Notifying 'close' to ("+menuEnqListeners.size()+") MenuEnqUpdateListeners");
			// The listener lists are iterated directly, so registering or removing a listener from
			// inside a callback can throw ConcurrentModificationException.
			for(MenuEnqUpdateListener l : menuEnqListeners) {
				l.onClose(close_delay);
			}
		}
		else if("enquiry".equals(subtype)) {
			// Kept until the next enquiry notification replaces it.
			this.enquiry = new CAMEnquiry(this, n);
			Log.d(TAG, "Notifying 'enquiry' to ("+menuEnqListeners.size()+") MenuEnqUpdateListeners");
			for(MenuEnqUpdateListener l : menuEnqListeners) {
				l.onEnquiry(this.enquiry);
			}
		}
		else if("menu".equals(subtype) || "list".equals(subtype)) {
			// Menu and list notifications are handled the same way.
			this.menu = new CAMMenu(this, n);
			Log.d(TAG, "Notifying '"+subtype+"' to ("+menuEnqListeners.size()+") MenuEnqUpdateListeners");
			for(MenuEnqUpdateListener l : menuEnqListeners) {
				l.onMenu(this.menu);
			}
		}
		else {
			throw new IllegalArgumentException("Invalid 'mmi' notification");
		}
	}
	
	private void handleCardNotification(Notification n) {
		Log.d(TAG, "handleCardNotification: " + n);
		String subtype = n.getToken(1);
		int slot = n.getInt("slot", 0);
		if("inserted".equals(subtype)) {
			for(CamStatusUpdateListener l : statusListeners) {
				l.onInserted();
			}
		}
		else if("named".equals(subtype)) {
			// Sends a synchronous command, which replaces the stored last* state. Listeners get
			// "Unknown" when the command fails.
			final String name = getAppName();
			for(CamStatusUpdateListener l : statusListeners) {
				l.onNamed(name);
			}
		}
		else if("removed".equals(subtype)) {
			for(CamStatusUpdateListener l : statusListeners) {
				l.onRemoved();
			}
		}
		else {
			throw new IllegalArgumentException("Invalid 'card' notification");
		}
	}
	
	private void handleSystemidNotification(Notification n) {
		Log.d(TAG, "handleSystemidNotification: " + n);
		String subtype = n.getToken(1);
		int slot = n.getInt("slot", 0);
		// Codes passed to onSystemId are wait 1, ready 2, matched 3 and unmatched 4.
		byte status = 1;
		if("wait".equals(subtype)) {
			status = 1;
		}
		else if("ready".equals(subtype)) {
			status = 2;
		}
		else if("matched".equals(subtype)) {
			status = 3;
		}
		else if("unmatched".equals(subtype)) {
			status = 4;
		}
		else {
			throw new IllegalArgumentException("Invalid 'card' notification");
		}
		for(CamStatusUpdateListener l : statusListeners) {
			l.onSystemId(status);
		}
	}
	
	private void handleHostNotification(Notification n) {
		Log.d(TAG, "handleHostNotification: " + n);
		String subtype = n.getToken(1);
		int slot = n.getInt("slot", 0);
		if("tune".equals(subtype)) {
			Log.e(TAG, "host tune notification UNIMPLEMENTED");
		}
		else if("replace".equals(subtype)) {
			for(CamHostControlListener l : hostControlListeners) {
				l.onReplace();
			}
		}
		else if("clear-replace".equals(subtype)) {
			for(CamHostControlListener l : hostControlListeners) {
				l.onClearReplace();
			}
		}
		else {
			throw new IllegalArgumentException("Invalid 'host' notification");
		}
	}
	
	/**
	 * Holds the notification of a CAM enquiry.
	 */
	public static class CAMEnquiry {
		private final CamManager manager;
		private final Notification notification;
		
		CAMEnquiry(CamManager manager, Notification notification) {
			this.manager = manager;
			this.notification = notification;
		}
	}

	/**
	 * Holds a CAM menu notification and the texts of its choices.
	 */
	public static class CAMMenu {
		private final CamManager manager;
		private final Notification notification;
		private final String[] choices;
		
		CAMMenu(CamManager manager, Notification notification) {
			this.manager = manager;
			this.notification = notification;
			// Only counts from 1 to 254 are read. Any other count, including a missing one, gives
			// an empty array, and absent menu[i] entries become empty strings. With choice_nb=5,
			// menu[0] to menu[4] are read.
			int choiceCount = notification.getInt("choice_nb", -1);
			if(choiceCount > 0 && choiceCount < 255) {
				choices = new String[choiceCount];
				for(int i=0; i < choiceCount; i++) {
					choices[i] = notification.getString("menu["+i+"]", "");
				}
			}
			else {
				choices = new String[0];
			}
		}
	}
	
	/**
	 * Receives CAM insertion, naming, system id and removal events.
	 */
	public interface CamStatusUpdateListener {
		void onInserted();
		
		/**
		 * @param name of the CAM
		 */
		void onNamed(String name);
		
		/**
		 * @param code system id status
		 */
		void onSystemId(byte code);

		void onRemoved();
	}
	
	/**
	 * Provides access to menu and enquiry notifications
	 */
	public interface MenuEnqUpdateListener {
		/**
		 * @param delay close delay of the notification
		 */
		void onClose(byte delay);

		void onEnquiry(CAMEnquiry enq);

		void onMenu(CAMMenu menu);
	}

	/**
	 * Receives the replace and clear-replace host control notifications.
	 */
	public interface CamHostControlListener {
		/**
		 * Called on a 'clear-replace' host notification.
		 */
		void onClearReplace();

		/**
		 * Called on a 'replace' host notification.
		 */
		void onReplace();
	}

	
	/**
	 * Not to be used: always throws, the parametrized constructor has to be used instead.
	 */
	CamManager() {
		throw new IllegalStateException("Cannot instantiate using the default c-tor, "+
			"use the parametrized one instead!");
	}

	/**
	 * Creates a CAM manager that sends its commands through the given {@link CiManager}.
	 */
	CamManager(CiManager ciManager) {
		this.ciManager = ciManager;
	}

}
