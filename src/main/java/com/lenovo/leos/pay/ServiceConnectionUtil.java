/*
 * Static helper that binds two payment services, an older internal one and a newer pay service,
 * and keeps their binders in static fields. Each public request first records the context in
 * shared state and checks for a sign-in token. When the token is missing, it signs in, stores the
 * request in static fields and replays it through the main handler. pay goes through the bound pay
 * service. createOrder and queryPayInfo call InternalPayService on a background thread behind a
 * progress dialog. Open and close observers fire only once both binders are present or both are
 * gone, and results reach the caller's IPayObserver through callback.
 */
package com.lenovo.leos.pay;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.leos.push.PsAuthenServiceL;
import com.lenovo.leos.push.PsDeviceInfo;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ServiceConnectionUtil {
	
	private static final String PAYMENT = "com.lenovo.leos.payment";
	
	private static final String PUSH_ENGINE = "com.lenovo.leos.pushengine";
	
	/**RID*/
	private final static String RID = "appstore.lps.lenovo.com";
	
	/**TAG*/
	private static final String TAG = "PK_PAYMENT";
	
	/**上下文*/
	private static Context mContext;
	
	/**旧版支付*/
	private static IInternalPayService mInternalPayService;
	
	/**支付*/
	private static IPayService mPayService;
	
	/**通用读取试图*/
	private static ProgressDialog mProgressDialog;

	/**登录后待执行请求的参数*/
	private static String paramString;

	/**支付回调*/
	private static IPayObserver resultInfo;

	/**Handler*/
	private static Handler handler = new Handler() {
		// what=1 shows the last sign-in error as a toast. Values 2, 3 and 4 replay createOrder,
		// queryPayInfo or pay with the request that login or loginDialog saved in paramString and
		// resultInfo, so those fields must be set before the message is sent.
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				Toast.makeText(mContext, PsAuthenServiceL.getLastErrorString(),0).show();
				break;
			case 2:
				ServiceConnectionUtil.createOrder(ServiceConnectionUtil.mContext, paramString, resultInfo);
				break;
			case 3:
				ServiceConnectionUtil.queryPayInfo(ServiceConnectionUtil.mContext, paramString, resultInfo);
				break;
			case 4:
				ServiceConnectionUtil.pay(ServiceConnectionUtil.mContext, paramString, resultInfo);
				break;
			}
			super.handleMessage(message);
		}
	};

	private static Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				// Dismisses the dialog most recently created by showProgressDialog. createOrder
				// and queryPayInfo send what=1 only after the internal call returns normally.
				mProgressDialog.dismiss();
				break;
			}
			super.handleMessage(message);
		}
	};

	/**旧版支付链接*/
	private static ServiceConnection mOldConnection = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.i(TAG, "start order ServiceConnection");
			mInternalPayService = com.lenovo.leos.pay.IInternalPayService.Stub.asInterface(binder);

			// The open observer fires only when both binders are set, so whichever connection
			// arrives second triggers it. It is then cleared so it runs at most once.
			if ((mPayService != null) && (mInternalPayService != null)) {
				if (mOpenObserver != null) {
					mOpenObserver.onFinished();
				}
				mOpenObserver = null;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mInternalPayService = null;
			// The close observer fires only after both binders are null, that is, on the second
			// disconnect.
			if ((mPayService == null) && (mInternalPayService == null)) {
				if (mCloseObserver != null) {
					mCloseObserver.onFinished();
				}
				mCloseObserver = null;
			}
		}
	};
	
	/**新版支付链接*/
	private static ServiceConnection mNewConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.i(TAG, "start pay ServiceConnection");
			mPayService = com.lenovo.leos.pay.IPayService.Stub
					.asInterface(binder);
			
			// Same both-bound check as the older connection, so the order in which the two
			// services connect does not matter.
			if ((mPayService != null) && (mInternalPayService != null)) {
				if (mOpenObserver != null) {
					mOpenObserver.onFinished();
				}
				mOpenObserver = null;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mPayService = null;
			if ((mPayService == null) && (mInternalPayService == null)) {
				if (mCloseObserver != null) {
					mCloseObserver.onFinished();
				}
				mCloseObserver = null;
			}
		}
	};

	/**链接打开*/
	private static IConnectionObserver mOpenObserver = null;
	
	/**链接关闭*/
	private static IConnectionObserver mCloseObserver = null;

	/**获取授权码*/
	private static String getST() {
		// Without a context no token lookup happens, and callers treat the user as signed out and
		// start a login.
		if(mContext == null) return null;
		return PsAuthenServiceL.getStData(mContext, RID, false);
	}

	/**返回客户端信息XML结构*/
	private static String clientInfoXML() {
		// Builds a ClientInfo root with one child element per device property, written as UTF-8
		// text. Any serializer or device-info exception returns null instead of partial XML.
		StringWriter writer = new StringWriter();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlSerializer serializer = factory.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", false);
			serializer.startTag(null, "ClientInfo");

			serializer.startTag(null, "DeviceVendor");
			serializer.text(PsDeviceInfo.getDeviceVendor(mContext));
			serializer.endTag(null, "DeviceVendor");

			serializer.startTag(null, "DeviceFamily");
			serializer.text(PsDeviceInfo.getDeviceFamily(mContext));
			serializer.endTag(null, "DeviceFamily");

			serializer.startTag(null, "DeviceModel");
			serializer.text(PsDeviceInfo.getDeviceModel(mContext));
			serializer.endTag(null, "DeviceModel");

			serializer.startTag(null, "DeviceIdType");
			serializer.text(PsDeviceInfo.getDeviceCategory(mContext));
			serializer.endTag(null, "DeviceIdType");

			serializer.startTag(null, "DeviceId");
			serializer.text(PsDeviceInfo.getDeviceId(mContext));
			serializer.endTag(null, "DeviceId");

			serializer.startTag(null, "OsName");
			serializer.text("Leos");
			serializer.endTag(null, "OsName");

			serializer.startTag(null, "OsApiLevel");
			serializer.text(PsDeviceInfo.getLeosApiLevel(mContext));
			serializer.endTag(null, "OsApiLevel");

			serializer.startTag(null, "ClientVersion");
			serializer.text(PsDeviceInfo.getAppstoreVersion(mContext));
			serializer.endTag(null, "ClientVersion");

			serializer.startTag(null, "Lang");
			serializer.text(PsDeviceInfo.getLanguage(mContext));
			serializer.endTag(null, "Lang");

			serializer.endTag(null, "ClientInfo");

			serializer.endDocument();
			serializer.flush();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		}

		return writer.toString();
	}

	/**获取时间*/
	private static String getDate() {
		// Gives fourteen digits: year, month, day, the 12-hour clock hour, minute and second, in
		// the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		Date date = new Date();
		return sdf.format(date);
	}

	/**获取店铺名称*/
	private static String getShopName(String paramString) {
		// Splits the & separated key=value pairs and returns the value of the first AppProductDesc
		// key. For example, "PayAmount=5&AppProductDesc=Gem" yields "Gem"; if the key is absent it
		// returns null.
		String[] arrayOfString1 = paramString.split("&");
		for (String str : arrayOfString1) {
			String[] arrayOfString2 = str.split("=");
			if (arrayOfString2[0].equals("AppProductDesc")) {
				return arrayOfString2[1];
			}
		}
		return null;
	}

	/**获取店铺价格*/
	private static String getShopPrice(String paramString) {
		// Same scan keyed on PayAmount, so "PayAmount=5&AppProductDesc=Gem" yields "5".
		String[] arrayOfString1 = paramString.split("&");
		for (String str : arrayOfString1) {
			String[] arrayOfString2 = str.split("=");
			if (arrayOfString2[0].equals("PayAmount")) {
				return arrayOfString2[1];
			}
		}
		return null;
	}

	/**回调*/
	private static void callback(IPayObserver paramIPayObserver, String info) {
		// The result is delivered on a new thread so the calling thread does not wait on the
		// remote payResult call; a RemoteException is only logged.
		final IPayObserver resultInfo = paramIPayObserver;
		final String observer = info;
		
		new Thread() {
			@Override
			public void run() {
				try {
					resultInfo.payResult(observer);
				} catch (RemoteException e) {
					Log.e(TAG, e.toString());
				}
			}
		}.start();
	}

	/**登录*/
	private static void login(final String methodName, final String paramString2,final IPayObserver resultInfo2) {
		PsAuthenServiceL.getStData(mContext, RID, new PsAuthenServiceL.OnAuthenListener() {
			
			@Override
			public void onFinished(boolean result, String paramString) {
				// The cancel/register checks come before result, so those two statuses report
				// SCU-0001 without a toast even when result is true. Any other failure also shows
				// a toast through handler what=1.
				if ((!result) && (!paramString.equals("cancel")) && (!paramString.equals("register"))) {
					Message localMessage = new Message();
					localMessage.what = 1;
					handler.sendMessage(localMessage);
					callback(resultInfo2, "SCU-0001");
				} else if ((paramString.equals("cancel"))
						|| (paramString.equals("register"))) {
					callback(resultInfo2, "SCU-0001");
				} else if (result) {
					if (methodName.equals("queryPayInfo")) {
						Log.i(TAG, "login-->queryPayInfo");
						// Qualified because the listener's own paramString parameter shadows the
						// static field; the request to replay is paramString2.
						ServiceConnectionUtil.paramString = paramString2;
						resultInfo = resultInfo2;
						Message localMessage = new Message();
						localMessage.what = 3;
						handler.sendMessage(localMessage);
					} else if (methodName.equals("createOrder")) {
						ServiceConnectionUtil.paramString = paramString2;
						resultInfo = resultInfo2;
						Log.i(TAG, "login-->createOrder");
						Message localMessage = new Message();
						localMessage.what = 2;
						handler.sendMessage(localMessage);
					} else {
						Log.i(TAG, "login-->pay");
						ServiceConnectionUtil.paramString = paramString2;
						resultInfo = resultInfo2;
						Message localMessage = new Message();
						localMessage.what = 4;
						handler.sendMessage(localMessage);
					}
				}
			}
		}, true);
	}

	/**通过对话框登录*/
	private static void loginDialog(final String methodName, final String paramString,final IPayObserver resultInfo2) {
		// Same outcome handling as login, but through the dialog sign-in. Here the names are
		// reversed: paramString is the request and paramString2 is the listener's status.
		PsAuthenServiceL.getStDataDialog(mContext, RID, new PsAuthenServiceL.OnAuthenListener() {
				@Override
				public void onFinished(boolean result, String paramString2) {
					if ((!result) && (!paramString2.equals("cancel")) && (!paramString2.equals("register"))) {
						Message localMessage = new Message();
						localMessage.what = 1;
						handler.sendMessage(localMessage);
						callback(resultInfo2, "SCU-0001");
					} else if ((paramString2.equals("cancel")) || (paramString2.equals("register"))) {
						callback(resultInfo2, "SCU-0001");
					} else if (result) {
						if (methodName.equals("queryPayInfo")) {
							Log.i(TAG, "login-->queryPayInfo");
							// Qualified because the method parameter paramString, which here is
							// the request itself, shadows the static field.
							ServiceConnectionUtil.paramString = paramString;
							resultInfo = resultInfo2;
							Message localMessage = new Message();
							localMessage.what = 3;
							handler.sendMessage(localMessage);
						} else if (methodName.equals("createOrder")) {
							ServiceConnectionUtil.paramString = paramString;
							resultInfo = resultInfo2;
							Log.i(TAG, "login-->createOrder");
							Message localMessage = new Message();
							localMessage.what = 2;
							handler.sendMessage(localMessage);
						} else {
							Log.i(TAG, "login-->pay");
							ServiceConnectionUtil.paramString = paramString;
							resultInfo = resultInfo2;
							Message localMessage = new Message();
							localMessage.what = 4;
							handler.sendMessage(localMessage);
						}
					}
				}
			}, true);
	}

	/**获取APPID*/
	private static String getAppId() {
		Cursor cursor;
		String AppId = null;
		if (mContext != null) {
			// Selects the app store provider's row whose pkgname equals this package, quoting the
			// name straight into the selection text.
			String where = "(pkgname=\"" + mContext.getPackageName() + "\")";
			try {
				cursor = mContext
						.getContentResolver()
						.query(Uri.parse("content://com.lenovo.provider.appstore.appinfo/apps"),
								null, where, null, null);

				Log.i(TAG, "cursor=" + cursor);
				// Only the first matching row is read. A null cursor, an empty result or any
				// exception leaves AppId null.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					AppId = cursor.getString(cursor.getColumnIndex("appid"));
					Log.i(TAG, "cursor.getColumnIndex="
							+ cursor.getColumnIndex("appid"));
					Log.i(TAG, "AppId=" + AppId);
				}
			} catch (Exception localException) {
				Log.e(TAG, localException.toString());
			}
		}
		return AppId;
	}

	/**获取包名*/
	private static String getPackagename() {
		if (mContext != null) {
			return mContext.getPackageName();
		}
		return null;
	}

	/**转换小写*/
	private static String toLowerCase(String s) {
		// Lowercases keys only and keeps values as they are, dropping any pair that does not split
		// into exactly two parts. For example, "AppId=X&PayAmount=5" becomes
		// "appid=X&payamount=5"; deleteCharAt removes the trailing '&'.
		StringBuilder builder = new StringBuilder();

		try {
			String[] temp = s.split("&");
			String temp2[];
			for (int i = 0; i < temp.length; i++) {
				temp2 = temp[i].split("=");
				if (temp2.length == 2) {
					builder.append(temp2[0].toLowerCase());
					builder.append("=");
					builder.append(temp2[1]);
					builder.append("&");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return builder.deleteCharAt(builder.length() - 1).toString();
	}

	/**获取参数列表*/
	private static String getParamString(String s) {
		StringBuilder builder = new StringBuilder();
		// getAppId queries the provider twice, once to choose the branch and once for the value.
		// With an app id, keys keep their case and AppId and Timestamp are appended. Otherwise
		// "PayAmount=5" becomes "payamount=5&packagename=<pkg>&timestamp=<14 digits>".
		if (getAppId() != null) {
			builder.append(s);
			builder.append("&AppId=");
			builder.append(getAppId());
			builder.append("&Timestamp=");
			builder.append(getDate());
		} else {
			// 此请求统一按小写
			builder.append(toLowerCase(s));
			builder.append("&packagename=");
			builder.append(getPackagename());
			builder.append("&timestamp=");
			builder.append(getDate());
		}
		return builder.toString();
	}

	/**显示读取试图*/
	private static void showProgressDialog(String message) {
		// Replaces the shared mProgressDialog reference, so mHandler can dismiss only the newest
		// dialog. It ends up non-cancelable once shown.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage(message);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		mProgressDialog.setCancelable(false);
	}

	/**
	 * ======================对外接口===============================
	 */

	/**创建订单*/
	public static void createOrder(final Context context, final String paramString2,final IPayObserver resultInfo2) {
		// mContext is overwritten on every public call and is read by the handlers, getST and the
		// background thread, so the latest caller's context wins.
		mContext = context;
		Resources localResources = null;
		// Wait strings come from the payment package if it is installed, otherwise from the push
		// engine. If those resources cannot be loaded, the method returns without calling
		// resultInfo2.
		try {
			String pkg = getPackageName(context);
			PackageManager pm = context.getPackageManager();
			localResources = pm.getResourcesForApplication(pkg);
		} catch (Exception localException1) {
			localException1.printStackTrace();
			return;
		}

		if (getST() != null) {
			try {
				String pkg = getPackageName(mContext);
				// Looks up pay_wait by name in that package. A missing identifier makes getString
				// throw, which the catch below turns into SCU-0003.
				showProgressDialog(localResources.getString(localResources.getIdentifier(pkg + ":string/pay_wait", null, null)));
				new Thread() {
						public void run() {
							// Locking on mContext serializes background createOrder and
							// queryPayInfo work that shares one context object.
							synchronized (mContext) {
								try {
									InternalPayService.createOrder(mContext, paramString2, resultInfo2);
									Message localMessage = new Message();
									localMessage.what = 1;
									mHandler.sendMessage(localMessage);
								} catch (Exception localException) {
									localException.printStackTrace();
								}
							}
						}
					}.start();
			} catch (Exception localException2) {
				Log.e(TAG, localException2.toString());
				callback(resultInfo2, "SCU-0003");
			}
		} else {
			// With no token the request waits for sign-in. After a successful loginDialog, handler
			// what=2 calls createOrder again with the stored request.
			loginDialog("createOrder", paramString2, resultInfo2);
		}
	}

	/**查询支付信息*/
	public static void queryPayInfo(final Context context, final String paramString2,final IPayObserver resultInfo2) {
		mContext = context;
		Resources localResources = null;
		try {
			String pkg = getPackageName(context);
			PackageManager pm = context.getPackageManager();
			localResources = pm.getResourcesForApplication(pkg);
		} catch (Exception localException1) {
			localException1.printStackTrace();
			return;
		}
		if (getST() != null) {
			try {
				String pkg = getPackageName(mContext);
				// The verifypay_wait string is looked up the same way as pay_wait in createOrder,
				// with the same SCU-0003 outcome if it is missing.
				showProgressDialog(localResources.getString(localResources
						.getIdentifier(
								pkg + ":string/verifypay_wait",
								null, null)));
				new Thread() {
					public void run() {
						synchronized (mContext) {
							try {
								InternalPayService.queryPayInfo(mContext, paramString2, resultInfo2);
								Message localMessage = new Message();
								localMessage.what = 1;
								mHandler.sendMessage(localMessage);
							} catch (Exception localException) {
								localException.printStackTrace();
							}
						}
					}
				}.start();
			} catch (Exception localException2) {
				Log.e(TAG, localException2.toString());
				callback(resultInfo2, "SCU-0003");
			}
		} else {
			// After a successful sign-in, handler what=3 re-enters queryPayInfo.
			loginDialog("queryPayInfo", paramString2, resultInfo2);
		}
	}

	/**支付*/
	public static void pay(Context context, String paramString, final IPayObserver resultInfo) {
		mContext = context;
		// mNewConnection is a non-null static, so in practice only a bound mPayService matters.
		// Without it SCU-0002 is reported and the request is dropped, so the connection must be
		// opened first.
		if ((mNewConnection != null)
				&& (mPayService != null)) {
			if (getST() != null) {
				try {
					mPayService.pay(paramString, resultInfo);
				} catch (RemoteException e) {
					Log.e(TAG, e.toString());
					callback(resultInfo, "SCU-0003");
				}
			} else {
				// Unlike createOrder and queryPayInfo, pay signs in without the dialog; on
				// success, handler what=4 re-enters pay.
				login("pay", paramString, resultInfo);
			}
		} else {
			Log.i(TAG, "pay --> ServiceConnection is no Connection");
			callback(resultInfo, "SCU-0002");
		}
	}

	/**是否开启支付链接*/
	public static boolean isOpenConnection() {
		return (mPayService != null)
				&& (mInternalPayService != null);
	}

	/**开启支付链接*/
	public static synchronized void openServiceConnection(Context context) {
		// Each service is bound only while its binder is null, which avoids binding twice. The
		// flag 1 is Context.BIND_AUTO_CREATE.
		if ((context != null) && (mInternalPayService == null)) {
			context.bindService(serviceIntent(context, IInternalPayService.class.getName()),
					mOldConnection, 1);
		}
		if ((context != null) && (mPayService == null)) {
			context.bindService(serviceIntent(context, IPayService.class.getName()),
					mNewConnection, 1);
		}
	}

	public static synchronized void openServiceConnection(Context context,
			IConnectionObserver connectionObserver) {
		// When both services are already bound, the observer runs at once on the calling thread.
		// Otherwise it replaces any pending mOpenObserver and waits for the connection callback
		// that completes the pair.
		if (((mPayService != null)) && (mInternalPayService != null)) {
			if (connectionObserver != null) {
				connectionObserver.onFinished();
			}

		} else {
			mOpenObserver = connectionObserver;
			if ((context != null) && (mInternalPayService == null)) {
				context.bindService(serviceIntent(context, IInternalPayService.class
						.getName()), mOldConnection, 1);
			}
			if ((context != null) && (mPayService == null)) {
				context.bindService(
						serviceIntent(context, IPayService.class.getName()),
						mNewConnection, 1);
			}
		}
	}

	public static synchronized void closeServiceConnection(Context context) {
		if ((context != null) && (mInternalPayService != null))
			context.unbindService(mOldConnection);
		if ((context != null) && (mPayService != null))
			context.unbindService(mNewConnection);
	}

	public static synchronized void closeServiceConnection(Context context,
			IConnectionObserver connectionObserver) {
		// When both binders are already null, the observer runs immediately. Otherwise it is
		// stored in mCloseObserver until both onServiceDisconnected callbacks have run.
		if (((mPayService == null)) && (mInternalPayService == null)) {
			if (connectionObserver != null) {
				connectionObserver.onFinished();
			}
		} else {
			mCloseObserver = connectionObserver;
			if ((context != null) && (mInternalPayService != null)) {
				context.unbindService(mOldConnection);
			}
			if ((context != null) && (mPayService != null)) {
				context.unbindService(mNewConnection);
			}
		}
	}
	
	/**链接回调借口*/
	public static interface IConnectionObserver {
		/**
		 * Called once a pending open or close has completed.
		 */
		public void onFinished();
	}
	
	/**构造指向支付包或推送引擎中服务的Intent*/
	private static Intent serviceIntent(Context ctx, String action) {
		// Pins the intent to the first matching service from the payment package. Failing that, it
		// uses the first one from the push engine. If neither matches, it only restricts the
		// intent to the package chosen by getPackageName.
		Intent intent = new Intent(action);
		List<ResolveInfo> services = ctx.getPackageManager().queryIntentServices(intent, 0);
		ResolveInfo fallback = null;
		if (services != null) {
			for (ResolveInfo info : services) {
				// Resolve entries without serviceInfo carry no package or class name and are
				// skipped.
				if (info.serviceInfo == null) continue;
				String pkg = info.serviceInfo.packageName;
				if (PAYMENT.equals(pkg)) {
					intent.setClassName(pkg, info.serviceInfo.name);
					return intent;
				}
				if (PUSH_ENGINE.equals(pkg) && fallback == null) {
					fallback = info;
				}
			}
		}
		if (fallback != null) {
			intent.setClassName(fallback.serviceInfo.packageName, fallback.serviceInfo.name);
		} else {
			intent.setPackage(getPackageName(ctx));
		}
		return intent;
	}
	
	/**获取包名：已安装支付包则用支付包，否则用推送引擎*/
	private static String getPackageName(Context ctx){
		// Scans every installed package. PAYMENT wins whenever it is present; otherwise the push
		// engine name is returned, even if that package is not installed.
		PackageManager pm=ctx.getPackageManager();
		List<PackageInfo> packageList=pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
		boolean paymentFlag=false;
		for (int i = 0; i < packageList.size(); i++) {
			String packageName =packageList.get(i).packageName;
			if(packageName.equals(PAYMENT)){
				paymentFlag=true;
			}
		}
		return paymentFlag?PAYMENT:PUSH_ENGINE;
	}

}
