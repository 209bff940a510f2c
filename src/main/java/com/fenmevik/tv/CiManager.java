/*
 * Sends CI command strings to a bound remote service and passes the service's CI messages on to
 * registered listeners. The service connection sets remoteService and serviceObserver. ciCommand
 * returns the service's reply as is. ServiceObserver forwards each incoming message to every
 * ICiListener in ciListeners. A private emulator implements the same remote interface: it answers
 * a few get and mmi commands with fixed replies and later pushes a menu message to its observers
 * from a separate thread.
 */
package com.fenmevik.tv;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.dtv.ICiListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ICiRemoteService;
import com.fenmevik.tv.service.ICiServiceObserver;

import java.util.ArrayList;
import java.util.List;

public final class CiManager extends BaseManager {
	final static String TAG = CiManager.class.getSimpleName();
	static boolean debug = false;

	private List<ICiListener> ciListeners = new ArrayList<ICiListener>();

	ICiServiceObserver serviceObserver;
	ICiRemoteService remoteService;
	
	/**
	 * Binder callback from the remote service. Each message goes to every listener in ciListeners
	 * in list order, on whatever thread the call arrives on, which the log line records.
	 */
	class ServiceObserver extends ICiServiceObserver.Stub {
		@Override
		public void onMessage(String msg) {
			Log.d(TAG, "Notifying ("+ciListeners.size()+") CI observers on " + Thread.currentThread().getName());
			for(ICiListener l : ciListeners) {
				l.onCiMessage(msg);
			}
		}
	}
	
	@Override
	protected boolean isServiceBound() {
		// The connection supplies remoteService on connect and sets it back to null on disconnect,
		// so this tracks the binding.
		return (remoteService != null);
	}

	/**
	 * Returns null when checkServiceBound returns false or a RemoteException is caught, so callers
	 * must handle a null reply.
	 */
	public String ciCommand(String command) {
		String rv = null;
		try {
			if(checkServiceBound(remoteService)) {
				rv = remoteService.sendCommand(command);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "Remote Exception caught in ciCommand():", e);
		}
		return rv;
	}

	private class CiRemoteServiceEmulator extends ICiRemoteService.Stub {
		private String logTag;
		private RemoteCallbackList<ICiServiceObserver> observers;
		private boolean enabled;
		
		/**
		 * Dispatches on the first token only; an empty command or an unknown verb gets the plain
		 * INV_ARG reply.
		 */
		@Override
		public String sendCommand(String command) {
			List<String> args = tokenize(command);
			if(args.size() > 0) {
				if(args.get(0).equals("get"))
					return handleGet(args);
				else if(args.get(0).equals("mmi"))
					return handleMmi(args);
				else if(args.get(0).equals("hc"))
					return handleHc(args);
				else if(args.get(0).equals("set"))
					return handleSet(args);
			}
			return "INV_ARG";
		}

		@Override
		public void registerObserver(ICiServiceObserver observer) throws RemoteException {
			// A null observer is skipped instead of being passed to the RemoteCallbackList.
			if(observer != null) {
				observers.register(observer);
			}
		}
		
		@Override
		public void unregisterObserver(ICiServiceObserver observer) throws RemoteException {
			if(observer != null) {
				observers.unregister(observer);
			}
		}
		
		private void notifyObservers(String notification) {
			// beginBroadcast must be paired with the finishBroadcast call below. A RemoteException
			// from one observer is logged, and the loop goes on to the next.
			final int N = observers.beginBroadcast();
			for(int i=0; i < N; i++) {
				try {
					ICiServiceObserver obs = observers.getBroadcastItem(i);
					obs.onMessage(notification);
				} catch(RemoteException ex) {
					Log.e(logTag, "Error notifying CI observers "+ex.toString()); 
				}
			}
			observers.finishBroadcast();
		}
		
		/**
		 * Splits on spaces outside quotes and skips runs of spaces. Quote characters stay in the
		 * token. For example, mmi x="a b" yields the two tokens mmi and x="a b".
		 */
		private List<String> tokenize(String s) {
			List<String> tokens = new ArrayList<String>();
			boolean quoted = false;
			StringBuilder sb = new StringBuilder();
			char c;
			for(int i=0; i < s.length();) {
				if(s.charAt(i) == ' ') {
					i++;
					continue;
				}
				for(; i < s.length();) {
					c = s.charAt(i++);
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
			if(sb.length() > 0)
				tokens.add(sb.toString());
			return tokens;
		}
		
		/**
		 * Puts the value inside double quotes, after key= when a key is given, with one space on
		 * each side. For example, ("title", "Test Menu") gives a space, title="Test Menu", and
		 * another space.
		 */
		private String formatParam(String key, String value) {
			StringBuilder sb = new StringBuilder(value.length() + 10);
			sb.append(' ');
			if(key != null) {
				sb.append(key).append('=');
			}
			sb.append('"').append(value).append('"');
			sb.append(' ');
			return sb.toString();
		}
		
		/**
		 * get slot count reports one slot. get slot info N and get appname N succeed only for N
		 * below 1. A missing argument, a non-numeric slot or an unknown form gives ERR INV_ARG.
		 */
		private String handleGet(List<String> args) {
			if(args.size() < 2) return "ERR INV_ARG";
			if(args.get(1).equals("slot")) {		// get slot
				if(args.size() < 3) return "ERR INV_ARG";
				if(args.get(2).equals("count")) {			// get slot count
					return "OK 1";
				}
				else if(args.get(2).equals("info")) {		// get slot info
					if(args.size() < 4) return "ERR INV_ARG";
					int slot = 0;
					try { slot = Integer.parseInt(args.get(3)); }
					catch(NumberFormatException ex) { return "ERR INV_ARG"; }
					if(slot < 1) {
						// The first field is 1 or 0 from the enabled flag, and the second field is
						// always 0.
						return "OK "+(enabled ? 1 : 0)+" 0";
					}
					else {
						return "ERR INV_ARG";
					}
				}
			}
			if(args.get(1).equals("appname")) {
				// get appname
				if(args.size() < 3) return "ERR INV_ARG";
				int slot = 0;
				try { slot = Integer.parseInt(args.get(2)); }
				catch(NumberFormatException ex) { return "ERR INV_ARG"; }
				if(slot< 1) {
					StringBuilder sb = new StringBuilder();
					sb.append(formatParam(null, "CAM Emulator"));
					return "OK "+sb.toString();
				}
				return "ERR INV_ARG";
			}
			return "ERR INV_ARG";
		}
		
		/**
		 * Only mmi enter menu N with N below 1 succeeds. It returns OK at once, and a new thread
		 * sends the menu later. Other forms give ERR INV_ARG or ERR UNIMPLEMENTED.
		 */
		private String handleMmi(List<String> args) {
			if(args.size() < 2) return "ERR INV_ARG";
			if(args.get(1).equals("enter")) {		// mmi enter
				if(args.size() < 3) return "ERR INV_ARG";
				if(args.get(2).equals("menu")) {			// mmi enter menu
					if(args.size() < 4) return "ERR INV_ARG";
					final int slot;
					try { slot = Integer.parseInt(args.get(3)); }
					catch(NumberFormatException ex) { return "ERR INV_ARG"; }
					if(slot < 1) {
						new Thread() {
							@Override
							public void run() {
								// The menu is sent about two seconds after OK is returned. An
								// interrupt only cuts the wait short.
								try { Thread.sleep(2000);
								} catch(InterruptedException ex) {}
								// choice_nb=5 matches the menu[0] to menu[4] fields, which CAMMenu
								// reads by index.
								notifyObservers("mmi menu slot="+slot+" id=42 choice_nb=5 "+formatParam("title", "Test Menu")+formatParam("subtitle", "choices")+formatParam("bottom", "make a choice")+formatParam("menu[0]", "First choice")+formatParam("menu[1]", "Second choice")+formatParam("menu[2]", "Third choice")+formatParam("menu[3]", "Fourth choice") +formatParam("menu[4]", "Fifth choice"));
							} 
						}.start();
						return "OK";
					}
					else {
						return "ERR INV_ARG";
					}
				}
			}
			return "ERR UNIMPLEMENTED";
		}
		
		/**
		 * hc and set commands are recognised but always answered with ERR UNIMPLEMENTED.
		 */
		private String handleHc(List<String> args) {
			return "ERR UNIMPLEMENTED";
		}
		
		private String handleSet(List<String> args) {
			return "ERR UNIMPLEMENTED";
		}
		
	}
}
