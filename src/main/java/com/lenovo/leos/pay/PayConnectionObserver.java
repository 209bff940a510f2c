/*
 * Once the payment service connection is ready, sends the caller's payment request from a
 * background thread if a sign-in token exists, and reports a PAY_1800 code to the observer if it
 * does not. The request gets a payment flag appended and is passed with the observer to the remote
 * pay method. After that, a what=1 message tagged "pay" goes to the helper's handler. If the
 * binder has died, the connection is force-closed and a shared retry counter is decremented; pay
 * is retried or PAY_0100 is reported. Other remote errors report PAY_9999.
 */
package com.lenovo.leos.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

class PayConnectionObserver implements LepayServiceConnectionUtil.IConnectionObserver {
	
	private final Context context;
	private final IPayObserver observer;
	private final String paramString;

	PayConnectionObserver(final Context context,
			final IPayObserver observer, final String paramString) {
		this.context = context;
		this.observer = observer;
		this.paramString = paramString;
	}

	@Override
	public void onFinished() {
		if (LepayServiceConnectionUtil.getST(context) != null) {
			try {
				if (LepayServiceConnectionUtil.SHOW_PROCESS_DIALOG) {
					LepayServiceConnectionUtil
							.showProgressDialog(context, "正在处理，请稍候...");
				}
				new Thread() {
					public void run() {
						
						final String paramString2 = new String(paramString);
						// This local paramString shadows the field. For example, "a=1" becomes
						// "a=1&d_payflag=01", and the retry below passes on this suffixed value,
						// not the original.
						String paramString = new StringBuilder(paramString2)
								.append("&d_payflag=01").toString();
						try {
							Log.i("PK_PAYMENT", "=======LepayServiceConnectionUtil==before call service:"+observer);
							LepayServiceConnectionUtil.mIPayService
									.pay(paramString, observer);
							Message localMessage = new Message();
							localMessage.what = 1;
							Bundle localBundle = new Bundle();
							localBundle.putString("key_Object", "pay");
							localMessage.setData(localBundle);
							LepayServiceConnectionUtil.mHandler
									.sendMessage(localMessage);
						} catch (DeadObjectException localDeadObjectException) {
							LepayServiceConnectionUtil
									.forceCloseServiceConnection(context);
							try {
								// The short pause follows the forced close before the counter is
								// checked; an interrupt is swallowed and the code carries on.
								Thread.sleep(200L);
							} catch (InterruptedException localInterruptedException) {
							}
							// service_conn is a shared countdown. If it is 2, it drops to 1 and
							// pay is retried once; if it is 1, it drops to 0 and PAY_0100 is
							// reported instead.
							int i = LepayServiceConnectionUtil.service_conn - 1;
							LepayServiceConnectionUtil.service_conn = i;
							if (i > 0) {
								LepayServiceConnectionUtil.mPayService = null;
								LepayServiceConnectionUtil.pay(context,
										paramString, observer);
							} else {
								LepayServiceConnectionUtil
										.callback(observer,
												"PAY_0100");
							}
						} catch (RemoteException localRemoteException) {
							Log.i("PK_LEPAYMENT", "Remote Error:"
									+ localRemoteException.getMessage());
							LepayServiceConnectionUtil.callback(
									observer, "PAY_9999");
						}
					}
				}.start();
			} catch (Exception localException) {
				// Only failures while showing the dialog or starting the thread reach here;
				// exceptions thrown inside run() are handled by the inner catches.
				Log.e("PK_LEPAYMENT", localException.toString());
				LepayServiceConnectionUtil.callback(observer,
						"PAY_0105");
			}
		} else
			LepayServiceConnectionUtil.callback(observer, "PAY_1800");

	}
}
