/*
 * Presenter for a web-based TV app screen: it sets up the WebView, builds the start URL from the
 * launching intent plus device parameters, forwards remote-control keys into the page as
 * JavaScript calls, and shows a network-error dialog. On the "tcl" channel the constructor also
 * starts and binds two user-center services. The first connection registers TclSdkCallBackListener
 * and asks for login status; the listener then chains auto-login, user detail and membership
 * requests and stores results in the shared static mTclBean. openWeb must run before page
 * navigation, since the link filter compares hosts against mLoadUrl.
 */
package com.eldanex.school.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldanex.school.bean.tcl.PayData;
import com.eldanex.school.bean.tcl.PayQRCodeData;
import com.eldanex.school.bean.tcl.TclBean;
import com.eldanex.school.interfaces.JsInterfaces;
import com.eldanex.school.util.ConstsUtil;
import com.eldanex.school.util.DeviceUtil;
import com.eldanex.school.util.DeviceUuidFactory;
import com.eldanex.school.util.Logger;
import com.eldanex.school.util.SPutil;
import com.eldanex.school.util.ToastUtil;
import com.ralsadex.usercenter.aidl.IQRLoginListener;
import com.ralsadex.usercenter.aidl.IServiceCallback;
import com.ralsadex.usercenter.aidl.IUserCenterListener;
import com.ralsadex.usercenter.aidl.IUserCenterService;

public class MainPersenter implements MainIPersenter {

	private MainView mView = null;
	private MainModel mModel = null;
	private JsInterfaces mJsInterfaces = null;

	/**
	 * Static, so every presenter instance shares it; it is created only on the "tcl" channel and
	 * stays null otherwise, and the listener callbacks below write into it.
	 */
	public static TclBean mTclBean;
	// 添加和移除监听器的标志
	boolean isShowTwoQRCode = false;
	// 二维码
	IQRLoginListener qrLoginListener = null;
	// ITcl回调对象
	IServiceCallback serviceCallback;
	// 中间层的服务对象
	IUserCenterService mUserCenterService;
	/// 加载地址
	private String mLoadUrl;
	// 服务连接回调
	ServiceConnection usercenterConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			Logger.e("usercenterConnection-onServiceDisconnected");
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			Logger.e("usercenterConnection-onServiceConnected");
			// The stub is kept in mUserCenterService; every user-center call in this class goes
			// through it, and most of them check it for null first.
			mUserCenterService = IUserCenterService.Stub.asInterface(service);
			if (mUserCenterService != null) {
				Logger.e("usercenterConnection---mUserCenterService!=null");
				try {
					mUserCenterService.addListener(new TclSdkCallBackListener(),mTclAppid); //添加监听器
					checkTclLogin();
				} catch (Exception e) {
					Logger.e("mUserCenterService!=null");
					e.printStackTrace();
				}
			} else {
				Logger.e("usercenterConnection---mUserCenterService==null");
			}
		}
	};

    //serviceCallback 回调接口的连接
	ServiceConnection serviceCallbackConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {

		}
		public void onServiceConnected(ComponentName name, IBinder service) {
			serviceCallback = IServiceCallback.Stub.asInterface(service);
		}
	};

	// 网络状态
	AlertDialog mDialog;
	// TCL appid
	String mTclAppid="YOUR_TCL_APPID";
	/**
	 * Supplies screen size, model and version values for the query string built in openWeb.
	 */
	DeviceUtil 		mDeviceUtil;

	/**
	 * mJsInterfaces must exist before initByChannel runs, because that method reads the channel
	 * through getJsInterfaces().
	 */
	public MainPersenter(MainView mainview) {
		mView = mainview;
		mModel = new MainModel();
		mDeviceUtil = new DeviceUtil();
		mJsInterfaces = new JsInterfaces(mView);
		initByChannel();
	}

    /**
     * Does nothing unless the channel is exactly "tcl"; equals is called on the channel value, so
     * that value must be non-null.
     */
    private void initByChannel() {
		Logger.e("getJsInterfaces().getChannel():"+getJsInterfaces().getChannel());
		if (getJsInterfaces().getChannel().equals("tcl")){
			Logger.e("initByChannel---tcl");
			mTclBean = new TclBean();
			// TCl 登录信息接口
			Intent userCenterIntent = new Intent();
			userCenterIntent.setAction("com.ralsadex.usercenter.UserCenterService");
			userCenterIntent.setPackage("com.ralsadex.usercenter");
			// Each service is both started and bound, so it keeps running beyond the binding; the
			// bind result is only logged and shown as a toast.
			mView.getActivity().startService(userCenterIntent);
			boolean userCenterBound = mView.getActivity().bindService(userCenterIntent, usercenterConnection, Activity.BIND_AUTO_CREATE); //绑定服务
			Logger.e("userCenterBound:"+userCenterBound);
			ToastUtil.showToast("bindservice:"+userCenterBound);


			Intent serviceCallbackIntent = new Intent();
			serviceCallbackIntent.setAction("com.ralsadex.usercenter.startAIDLService");
			serviceCallbackIntent.setPackage("com.ralsadex.usercenter");
			mView.getActivity().startService(serviceCallbackIntent);
			// This connection only stores the IServiceCallback stub in serviceCallback; nothing
			// else happens when it connects.
			boolean serviceCallbackBound = mView.getActivity().bindService(serviceCallbackIntent, serviceCallbackConnection, Activity.BIND_AUTO_CREATE); //绑定服务
			Logger.e("serviceCallbackBound:"+serviceCallbackBound);
		}
	}

	@Override
	public void initWebView(WebView webview) {
		// On KitKat and later, images load at once; on older versions loading is put off until
		// onPageFinished turns it back on, so text appears first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 //加载图片
			webview.getSettings().setLoadsImagesAutomatically(true);
		}
		else {
			webview.getSettings().setLoadsImagesAutomatically(false);
		}

		// 设置Web视图 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webview.setFocusable(false); // 不获取焦点
		//设置webview属性
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setDomStorageEnabled(true);  // 打开本地DOM存储
		webview.getSettings().setBlockNetworkImage(false);
		// The view stays transparent while loading, and onPageFinished sets it to black.
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.setWebViewClient(new WebViewClient() {
			/**跳转管理**/
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 只在打开的网站内跳转，别的网站拿不到 danceJS
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mLoadUrl).getHost())) {
					view.loadUrl(url);
				}
				return true;
			}
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			};
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();    //拒绝无效证书
			};
			// Re-enables image loading that was put off on older versions, then hides the loading
			// indicator once the first page is done.
			public void onPageFinished(WebView view, String url) {
				if (!webview.getSettings().getLoadsImagesAutomatically()) {
					webview.getSettings().setLoadsImagesAutomatically(true);
				}
				 view.setBackgroundColor(Color.BLACK);
				 mView.hideLoading();
				 super.onPageFinished(view, url);
			};
		});
		 // 注入js 接口
		 webview.addJavascriptInterface(mJsInterfaces, "danceJS");
	}
	@Override
	public JsInterfaces getJsInterfaces() {
		return mJsInterfaces;
	}
	@Override
	public void openWeb(Intent intent) {
		/** 获取默认路径**/
		mLoadUrl = mModel.getDefaultLoadUrl();
		String urlString;
		Uri data = intent.getData();
		/*** 判断是从浏览器**/
		if (data != null) {
			urlString = data.getQueryParameter("url");
		} else {
			/**从自己主页**/
			urlString = intent.getStringExtra("url");
		}
		Logger.e("跳转路径:"+urlString);
		if (urlString != null && !urlString.isEmpty()) {
			mLoadUrl = urlString;
			if (!urlString.endsWith("?") && !urlString.endsWith("&")) {
				mLoadUrl += urlString.contains("?") ? "&" : "?";
			}
		}
		// 获取保存的UUID
		String uuid = SPutil.getPrefString(ConstsUtil.getmContext(), "uuid", "");
		// An empty stored value falls back to DeviceUuidFactory; either way the result is
		// published through ConstsUtil.setmUUID before being put into the URL.
		if (uuid.equals("")) {
			uuid = DeviceUuidFactory.getUuid();
		}
		ConstsUtil.setmUUID(uuid);
		StringBuffer paramStringBuffer = new StringBuffer();  //业务层提供的参数
		// Produces "uuid=…&width=…&height=…&model=…&versionCode=…&versionName=…", appended
		// directly after the separator handled above.
		paramStringBuffer.append("uuid"+"="+uuid).append("&").append("width"+"="+mDeviceUtil.getWidth(mView.getActivity())).
				append("&").append("height"+"="+mDeviceUtil.getHeight(mView.getActivity())).append("&").append("model"+"="+mDeviceUtil.getSystemModel()).
				append("&").append("versionCode"+"="+mDeviceUtil.getVersionCode(mView.getActivity())).append("&").append("versionName"+"="+mDeviceUtil.getVersionName(mView.getActivity()));
		mLoadUrl = mLoadUrl + paramStringBuffer.toString();
		Logger.e("LOADURL=" + mLoadUrl);
		// 加载
		mView.loadUrl(mLoadUrl);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Each directional key becomes a boxEventHandler('key_down', …) call in the page; Enter
		// and D-pad center both map to KEY_SELECT.
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: // 上
				mView.loadJsMethodPost("boxEventHandler('key_down','KEY_UP')");
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN: // 下
				mView.loadJsMethodPost("boxEventHandler('key_down','KEY_DOWN')");
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT: // 左边
				mView.loadJsMethodPost("boxEventHandler('key_down','KEY_LEFT')");
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:// 右边
				mView.loadJsMethodPost("boxEventHandler('key_down','KEY_RIGHT')");
				break;
			case KeyEvent.KEYCODE_ENTER:  // 确定
			case KeyEvent.KEYCODE_DPAD_CENTER:
				mView.loadJsMethodPost("boxEventHandler('key_down','KEY_SELECT')");
				break;
			case KeyEvent.KEYCODE_BACK:    //退出app
			case KeyEvent.KEYCODE_ESCAPE:  //返回
				mView.loadJsMethodPost("boxEventHandler('key_down','KEY_BACK')");
				// Only back and escape return true, which consumes the event so the activity does
				// not handle it itself and the page decides what back means; every other key
				// returns false and keeps its default handling.
				return true;
			default:
				break;
		}
		return false;
	}

    /**
     * 当返回时应该调用相关接口 刷新余额
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this one request code gets a response: the page's orderBack() is called; results
		// for every other code are ignored.
		if (requestCode == 26496 ) {
			Logger.e("当贝返回");
			mView.loadJsMethodPost("orderBack()");
		}
	}

	@Override
	public void loadData() {

	}

	/**
	 * 网络状态发生变化
	 */
	@Override
	public void onDisConnNetWork(){
		showDisConnNeWorkWindow();
	};
	@Override
	public void onConnNetWork(){
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	};
	/**
	 * 网络异常时弹框
	 */
	void showDisConnNeWorkWindow() {
		// The dialog is built once and reused, so repeated disconnects show the same instance
		// instead of stacking new ones.
		if (null == mDialog) {
			/**退出应用对话框**/
			AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivity());
			builder.setTitle("error");
			builder.setMessage("网络异常");
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The only button ends the whole process rather than just finishing the
					// activity; onConnNetWork dismisses the dialog if the connection returns
					// first.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			mDialog = builder.create();
		}
		mDialog.show();
	}

	public void onDestroy(){
	}


	/******************************************************************************************************TCL登录******************************************************************************************************/
	public class TclSdkCallBackListener extends IUserCenterListener.Stub {
		@Override
		public void isUserLogin(boolean islogin) throws RemoteException {
			Logger.e("TclSdkCallBackListener--isUserLogin:"+islogin);
			if (islogin) {
				if (mUserCenterService!=null) {
					Logger.e("TclSdkCallBackListener--mUserCenterService!=null");
					try {
						mUserCenterService.autologin(mTclAppid, mView.getActivity().getPackageName());
						mUserCenterService.getUserDetailInfo(mTclAppid);//登陆成功后，获取具体信息
					} catch (Exception e) {
						Logger.e("TclSdkCallBackListener--autologin--Exception");
						e.printStackTrace();
					}
				}

				if (mUserCenterService != null) {
					try {
						mUserCenterService.getMemberExpires(mTclAppid); //会员信息
					} catch (Exception e) {
						Logger.e("TclSdkCallBackListener--getMemberExpires--Exception");
						e.printStackTrace();
					}
				}
			}
		}
		@Override
		public void userDetail(String str) throws RemoteException {
			Logger.e("userDetail 1000 info:"+str);
			// Keeps the raw detail string in the shared bean; a later callback replaces the
			// earlier value.
			mTclBean.userDetailInfo= str;
		}
		@Override
		public void onGetAddressSuccess(String address) throws RemoteException {
			Logger.e("TclSdkCallBackListener---onGetAddressSuccess");
		}
		@Override
		public void onGetAddressFail(String error) throws RemoteException {
			Logger.e("TclSdkCallBackListener---onGetAddressFail");
		}
		@Override
		public void onLoginSuccess() throws RemoteException {
			Logger.e("TclSdkCallBackListener-onLoginSuccess");
		}
		@Override
		public void onLoginFail() throws RemoteException {
			Logger.e("TclSdkCallBackListener-onLoginFail");
		}
		/**
		 * 自动登录成功
		 * @param token 登录令牌
		 */
		@Override
		public void onAutoLoginSuccess(String token) throws RemoteException {
			Logger.e("TclSdkCallBackListener-onAutoLoginSuccess");
		}
		@Override
		public void onAutoLoginFail() throws RemoteException {
			Logger.e("TclSdkCallBackListener-onAutoLoginFail");
		}
		@Override
		public void onLogoutSuccess() throws RemoteException {
			Logger.e("TclSdkCallBackListener-onLogoutSuccess");
		}
		@Override
		public void onLogoutFail() throws RemoteException {
			Logger.e("TclSdkCallBackListener-onLogoutFail");

		}
		@Override
		public void onTid(String tid) throws RemoteException {
		}
		@Override
		public void onPayQRCodeSuccess(String code, String outTradeNo,String tid)
				throws RemoteException {

			// Every payment callback writes to the same payQRCodeDataJson field, so only the
			// latest event is kept, with its callback name stored as the last field. On QR success
			// the code fills the first slot and the error slot is empty; on failure those two
			// swap.
			mTclBean.payQRCodeDataJson=	mView.getmGson().toJson(new PayQRCodeData(code, outTradeNo, tid, "", "onPayQRCodeSuccess"));
		}
		@Override
		public void onPayQRCodeFail(String code, String outTradeNo,String tid)
				throws RemoteException {

			mTclBean.payQRCodeDataJson= mView.getmGson().toJson(new PayQRCodeData("", outTradeNo, tid, code, "onPayQRCodeFail"));
		}
		@Override
		public void onPaySuccess(String outTradeno,String tid)
				throws RemoteException {
			// PayData has no QR code slot; success leaves the error code empty, and onPayFail
			// fills it with the given code.
			mTclBean.payQRCodeDataJson=mView.getmGson().toJson(new PayData(outTradeno, tid, "", "onPaySuccess"));

		}
		@Override
		public void onPayFail(String code, String outTradeNo,String tid)
				throws RemoteException {
			mTclBean.payQRCodeDataJson=mView.getmGson().toJson(new PayData(outTradeNo, tid, code, "onPayFail"));
		}
		@Override
		public void onMemberExpires(String month) throws RemoteException {
			Logger.e("TclSdkCallBackListener---onMemberExpires:"+month);
		}
		@Override
		public void onEditAddressFinish() throws RemoteException {
			
		}
		
	}
	/**
	 * 检查TCL登录信息
	 */
	public void checkTclLogin(){
		ToastUtil.showToast("调用checkTclLogin方法");
		if (mUserCenterService!=null) {
			Logger.e("mUserCenterService!=null");
			try {
				// Both requests are one-way; their answers come back through
				// TclSdkCallBackListener (isUserLogin, userDetail) rather than as return values.
				// An exception from the first call skips the second.
				mUserCenterService.getUserLoginStatus(mTclAppid);  //判断是否已经登陆
				Logger.e("调用：mUserCenterService.getUserLoginStatus");
				mUserCenterService.getUserDetailInfo(mTclAppid);   //获取用户详细信息
				Logger.e("调用：mUserCenterService.getUserDetailInfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 自动登录
	 * @throws RemoteException
	 */
	public void tclAutologin() throws RemoteException {
		// Has no null check, so it may only be called after usercenterConnection has connected;
		// the outcome arrives through onAutoLoginSuccess or onAutoLoginFail.
		mUserCenterService.autologin(mTclAppid, mView.getActivity().getPackageName());
	}
	/**
	 * 获取用户信息
	 * @throws RemoteException
	 */
	public void tclGetUserDetailInfo() throws RemoteException {
		// Same precondition as tclAutologin; the result is delivered to userDetail, which stores
		// it in mTclBean.
		mUserCenterService.getUserDetailInfo(mTclAppid);
	}

}
