package com.zalmevik.hitvgame.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.net.AccountDao;
import com.zalmevik.hitvgame.sdk.net.bean.RealInfo;
import com.zalmevik.hitvgame.sdk.pay.OrderUtil;
import com.zalmevik.hitvgame.sdk.util.BackgroundTask;
import com.zalmevik.hitvgame.sdk.util.Logger;
import com.zalmevik.hitvgame.sdk.util.TokenManager;
import com.zalmevik.hitvganme.sdk.net.PayApiClient;
import com.zalmevik.hitvganme.sdk.net.ResponseResult;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The SDK's own screen for login (REQUEST 1), pay (REQUEST 2) and phone binding (REQUEST 4): it
 * starts the account app's screens or the SDK's pay screens and hands their results to the
 * game's callbacks.
 */
public class SDKActivity extends Activity {
	public static final int REQUEST_LOGIN = 1;
	public static final int REQUEST_PAY = 2;
	public static final int REQUEST_REAL_NAME = 3;
	public static final int REQUEST_BIND_PHONE = 4;
	private static final String[] PAY_EXTRAS = {"token", "appName", "packageName", "paymentMD5Key", "tradeNum",
			"goodsPrice", "platformId", "goodsName", "goodsDesc", "goodsCount", "notifyUrl"};

	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int request = getIntent().getIntExtra("REQUEST", 0);
		Logger.info(SdkConfig.TAG, "SDKActivity REQUEST " + request);
		if (request == REQUEST_LOGIN) {
			startActivityForResult(new Intent("com.zalmevik.hitv.hicloud.account.MAIN"), REQUEST_LOGIN);
		} else if (request == REQUEST_BIND_PHONE) {
			startActivityForResult(new Intent("com.ju.my.ui.SecurityActivity"), REQUEST_BIND_PHONE);
		} else if (request == REQUEST_PAY) {
			startPay();
		} else {
			finish();
		}
	}

	/** The order's parameters, the user, the pay permission and the real name, then the pay QR. */
	private void startPay() {
		final Intent intent = getIntent();
		JSONObject order = new JSONObject();
		try {
			for (String key : PAY_EXTRAS) {
				order.put(key, intent.getStringExtra(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (OrderUtil.buildPaymentParams(order) == null) {
			payResult(false, "params error", 10002);
			return;
		}
		new BackgroundTask() {
			@Override
			protected void work() {
				if (SdkConfig.signonFlag != 1 || SdkConfig.loginAccount == null) {
					TokenManager.refreshToken();
				}
				final String error = checkPay(intent);
				final boolean realName = error == null && hasRealName();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (error != null) {
							payResult(false, error, "no login".equals(error) ? 0 : 10001);
						} else if (realName) {
							startPayQr();
						} else {
							startActivityForResult(new Intent(SDKActivity.this, RealNameActivity.class), REQUEST_REAL_NAME);
						}
					}
				});
			}
		}.execute();
	}

	private String checkPay(Intent intent) {
		if (SdkConfig.signonFlag != 1 || SdkConfig.loginAccount == null) {
			return "no login";
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("md5key", intent.getStringExtra("paymentMD5Key"));
		params.put("packageName", intent.getStringExtra("packageName"));
		ResponseResult result = PayApiClient.getInstance().checkPayPermission(params);
		if (result == null) {
			return "checkPermission onError no result back";
		}
		if (result.getError() != null) {
			return "checkPermission onError:" + result.getError().getDescription();
		}
		return null;
	}

	private boolean hasRealName() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerId", SdkConfig.loginAccount.getCustomerId() + "");
		params.put("accessToken", SdkConfig.loginAccount.getAccessToken());
		RealInfo info = AccountDao.getInstance().getRealInfo(params);
		return info != null && info.getRealList() != null && !info.getRealList().isEmpty()
				&& info.getRealList().get(0) != null && !TextUtils.isEmpty(info.getRealList().get(0).getCertNo());
	}

	private void startPayQr() {
		Intent qr = new Intent(this, PayQrActivity.class);
		qr.putExtras(getIntent());
		startActivityForResult(qr, REQUEST_PAY);
	}

	private void payResult(boolean success, String message, int code) {
		GameCallBack callback = SdkConfig.payCallback;
		if (callback != null) {
			if (success) {
				Bundle bundle = new Bundle();
				bundle.putString("tradeNum", getIntent().getStringExtra("tradeNum"));
				callback.onSuccess(bundle);
			} else {
				callback.onFailure(message, code);
			}
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PAY) {
			boolean paid = data != null && "SUCCESS".equals(data.getStringExtra("payResult"));
			payResult(paid, paid ? "pay success" : "pay fail", paid ? 10000 : 10005);
		} else if (requestCode == REQUEST_REAL_NAME) {
			if (resultCode == RESULT_OK) {
				startPayQr();
			} else {
				payResult(false, "real name not verified", 10005);
			}
		} else if (requestCode == REQUEST_BIND_PHONE) {
			GameCallBack callback = SdkConfig.bindPhoneCallback;
			if (callback != null) {
				if (data != null && "SUCCESS".equals(data.getStringExtra("Result"))) {
					Bundle b = new Bundle();
					b.putString("Result", "SUCCESS");
					callback.onSuccess(b);
				} else {
					callback.onFailure("FAIL", 999);
				}
			}
			finish();
		} else if (requestCode == REQUEST_LOGIN) {
			new BackgroundTask() {
				@Override
				protected void work() {
					final Bundle signon = HiTVGameSDK.getInstance().getSignonInfo();
					handler.post(new Runnable() {
						@Override
						public void run() {
							loginResult(signon);
						}
					});
				}
			}.execute();
		}
	}

	private void loginResult(Bundle signon) {
		GameCallBack callback = SdkConfig.loginCallback;
		if (callback != null) {
			if (signon != null) {
				callback.onSuccess(signon);
			} else {
				callback.onFailure("login failed", 0);
			}
		}
		finish();
	}
}
