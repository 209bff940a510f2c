/*
 * Connects a client app to two remote payment services in another package through Android service
 * binding, and relays requests and results between them. Callers first open a connection:
 * openServiceConnection for ILepayService, openOldServiceConnection for IPayService. The
 * ServiceConnection callbacks store the binder proxy in a static field and run a one-shot
 * observer. payment, getBalance, reCharge and queryOrderInfo validate their input, record an
 * InvokeContext in contexts under the operation name, check the service package, the connection
 * and the ST, then call the service on a worker thread; results return through a shared stub and
 * handler to returnInvoker. pay instead passes its IPayObserver straight to IPayService.
 */
package com.lenovo.leos.pay;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.leos.pay.model.AccountResult;
import com.lenovo.leos.pay.model.ErrorCodeResult;
import com.lenovo.leos.pay.model.PaymentResult;
import com.lenovo.leos.push.PsAuthenServiceL;

import java.util.HashMap;

/**
 * <PRE>
 *  pay 解决 Service
 * 
 *  </PRE>
 */
public class LepayServiceConnectionUtil {

    private static final String TAG = "PK_LEPAYMENT";

    // rid的值是一个固定的值
    private static final String RID = "appstore.lps.lenovo.com";

    // 提供支付服务的应用包名
    private static final String SERVICE_PACKAGE = "com.lenovo.leos.pushengine";

    /**
     * Builds an explicit intent: the action is the AIDL interface's class name, and setPackage
     * limits resolution to SERVICE_PACKAGE, which bindService requires for service intents on
     * current Android.
     */
    private static Intent serviceIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(SERVICE_PACKAGE);
        return intent;
    }

    /**
     * Read by the four request methods before they show the waiting dialog; setShowProcessDialog
     * changes it for all later calls.
     */
    static boolean SHOW_PROCESS_DIALOG = true;// 是否要显示等待的对话框

    /**
     * Message code for handler that replays a stored request through redoRequest; the bundle must
     * carry key_Object and methodName.
     */
    private static final int REDO_REQUEST = 10;// 重来一次

    /**
     * Message code posted by ILepayRPCObserverimpl.getResult; handler routes it to returnInvoker.
     */
    private static final int RETURN_INVOKER = 11;// 返回数据给调用者

    /**
     * Operation names serve three roles: the contexts key, the first argument of the remote call
     * (echoed back as business_Name and key_Object), and the methodName that redoRequest matches.
     */
    private static final String PAYMENT = "payment";// 支付标识

    private static final String QUERYORDERINFO = "queryOrderInfo";// 支付信息查询标识

    private static final String GETBALANCE = "getBalance";// 帐户余额查询标识

    private static final String RECHARGE = "reCharge";// 充值

    /**
     * Key and methodName for pay, which talks to IPayService instead of ILepayService.
     */
    private static final String PAY = "pay";// 支付风格

    /**
     * One-shot callback run when a bind or unbind step finishes; stored instances are cleared
     * after they run.
     */
    public interface IConnectionObserver {
        void onFinished();
    }

    /**
     * Pending calls keyed by operation name, so each operation has a single slot. A newer call of
     * the same operation replaces the older entry, and the result then goes to the newest
     * observer. This class never removes entries.
     */
    public static HashMap<String, InvokeContext> contexts = new HashMap<String, InvokeContext>();

    /**
     * Single stub shared by all requests, created lazily by getILepayRPCObserverimpl so that every
     * remote call registers the same binder object.
     */
    public static ILepayRPCObserverimpl iLepayRPCObserverimpl;

    /**
     * Returns null for a null context, otherwise whatever PsAuthenServiceL.getStData yields for
     * RID. Callers only test the result for null, reporting PAY_1800; the value itself is never
     * sent to the service.
     */
    static String getST(Context context) {
        String st = null;

        if (context == null) {
            return st;
        }
        st = PsAuthenServiceL.getStData(context, RID, false);
        return st;
    }

    /**
     * Creates the stub on first use and returns the same instance afterwards.
     */
    public static ILepayRPCObserverimpl getILepayRPCObserverimpl() {
        if (iLepayRPCObserverimpl != null) {
            return iLepayRPCObserverimpl;
        }
        iLepayRPCObserverimpl = new ILepayRPCObserverimpl();
        return iLepayRPCObserverimpl;
    }

    /**
     * Holds only the most recent dialog: each showProgressDialog call overwrites the reference,
     * and mHandler message 1 dismisses whichever dialog it points to.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * 显示进度条对话框
     * 
     * @param context (activity,String)
     *            Context 上下文对象
     * @param mesage
     *            String 对话框的内容
     */
    static void showProgressDialog(final Context context, final String mesage) {

        // Runs on the caller's thread and shows the dialog at once, so the context must be able to
        // host a window.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(mesage);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // The dialog is shown cancelable and then made non-cancelable, so the user cannot close
        // it; it closes when a worker thread sends message 1 to mHandler.
        mProgressDialog.setCancelable(false);

    }

    /**
     * Shared retry budget for the four request methods. Each DeadObjectException takes one from
     * it, and nothing in this class restores it.
     */
    static int service_conn = 3;

    /**
     * Receives results from the remote service on a binder thread and forwards them to handler, so
     * returnInvoker runs on handler's Looper thread rather than inside the binder call.
     */
    private static class ILepayRPCObserverimpl extends ILepayRPCObserver.Stub {

        @Override
        public void getResult(String business_Name, String key_Object,
                String resultString) throws RemoteException {
            Log.i(TAG, "ILepayRPCObserverimpl.getResult is invoked "
                    + "and then sendMessage.  business_Name:" + business_Name
                    + ",key_Object:" + key_Object + ",resultString:"
                    + resultString);
            // The three strings travel in the bundle under the same keys that returnInvoker reads
            // back.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("business_Name", business_Name);
            bundle.putString("key_Object", key_Object);
            bundle.putString("resultString", resultString);
            message.setData(bundle);
            message.what = RETURN_INVOKER;

            handler.sendMessage(message);
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that initializes this class; that thread must have a Looper.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage msg.what:" + msg.what);
            switch (msg.what) {
            case REDO_REQUEST:// 重来一次
                redoRequest(msg.getData());
                break;
            case RETURN_INVOKER:// 返回数据给调用者
                returnInvoker(msg.getData());
                break;
            // Code 1 shows PsAuthenServiceL's last error text in a toast, using the context stored
            // for key_Object, then falls through to the empty default.
            case 1:
                String key_Object = msg.getData().getString("key_Object");
                Toast.makeText(contexts.get(key_Object).getContext(),
                        PsAuthenServiceL.getLastErrorString(),
                        Toast.LENGTH_SHORT).show();
            default:
                break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Gets code 1 from every worker thread once the remote call returns or fails, and dismisses
     * the progress dialog on its own Looper thread; the key_Object bundle that some senders attach
     * is not read.
     */
    static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Hands a service answer to the observer stored under key_Object. A result with no matching
     * entry is dropped, and so is one whose business name is not one of the four known names.
     */
    private static void returnInvoker(Bundle bundle) {
        Log.i(TAG, "LepayServiceConnectionUtil.returnInvoker invoke");
        String business_Name = bundle.getString("business_Name");
        String key_Object = bundle.getString("key_Object");
        String resultString = bundle.getString("resultString");
        InvokeContext invokeContext = contexts.get(key_Object);
        Log.i(TAG, "business_Name:" + business_Name + ",key_Object:"
                + key_Object + ",resultString:" + resultString + ",context"
                + invokeContext);
        if (invokeContext != null) {
            ILepayObserver observer = invokeContext.getObserver();
            // Any result text containing LPW becomes a failure with code PAY_0101 and status F
            // instead of being parsed, so it never reaches the model constructors below.
            if (resultString.indexOf("LPW") >= 0) {
                ErrorCodeResult errorCodeResult = new ErrorCodeResult();
                errorCodeResult.setError_code("PAY_0101");
                errorCodeResult.setStatus("F");
                observer.getResult(errorCodeResult);
                return;
            }
            BasePaymentModel bpm = null;
            // payment and queryOrderInfo both parse into PaymentResult, getBalance into
            // AccountResult, and reCharge keeps the raw text in a plain BasePaymentModel.
            if (PAYMENT.equals(business_Name)) {
                bpm = new PaymentResult(resultString);
            } else if (QUERYORDERINFO.equals(business_Name)) {
                bpm = new PaymentResult(resultString);
            } else if (GETBALANCE.equals(business_Name)) {
                bpm = new AccountResult(resultString);
            } else if (RECHARGE.equals(business_Name)) {
                bpm = new BasePaymentModel();
                bpm.setBaseResult(resultString);
            }
            if (bpm != null) {
                observer.getResult(bpm);
            }
        }
    }

    /**
     * Replays a stored request using the arguments saved in its InvokeContext; handler calls it
     * for REDO_REQUEST messages. A null methodName passes the empty check but matches no branch,
     * so nothing happens.
     */
    private static void redoRequest(Bundle bundle) {
        String key_Object = bundle.getString("key_Object");
        InvokeContext invokeContext = contexts.get(key_Object);
        String methodName = bundle.getString("methodName");
        if (invokeContext != null && !"".equals(methodName)) {
            if (PAYMENT.equals(methodName)) {
                Log.i(TAG, "payment is redo");

                // The replay goes through the public entry point again, so it re-validates,
                // overwrites the contexts entry and shows a new dialog.
                payment(invokeContext.getContext(), invokeContext.getAppid(),
                        invokeContext.getEvtid(),
                        invokeContext.getParamString(),
                        invokeContext.getObserver());

            } else if (GETBALANCE.equals(methodName)) {
                Log.i(TAG, "getBalance is redo");
                getBalance(invokeContext.getContext(), invokeContext.getAppid(),
                        invokeContext.getEvtid(),
                        invokeContext.getParamString(),
                        invokeContext.getObserver());
            } else if (RECHARGE.equals(methodName)) {
                Log.i(TAG, "reCharge is redo");
                reCharge(invokeContext.getContext(), invokeContext.getAppid(),
                        invokeContext.getEvtid(),
                        invokeContext.getParamString(),
                        invokeContext.getObserver());
            } else if (QUERYORDERINFO.equals(methodName)) {
                Log.i(TAG, "queryOrderInfo is redo");
                queryOrderInfo(invokeContext.getContext(),
                        invokeContext.getAppid(), invokeContext.getEvtid(),
                        invokeContext.getParamString(),
                        invokeContext.getObserver());
            }else if(PAY.equals(methodName)){
                Log.i(TAG, "pay is redo");
                // pay stores its observer in the iPayObserver slot, so this branch reads
                // getiPayObserver rather than getObserver.
                pay(invokeContext.getContext(),invokeContext.getParamString(),invokeContext.getiPayObserver());
            }
        }
    }

    /**
     * Reports a failure synchronously on the current thread as an ErrorCodeResult with status F.
     * Any exception, including the one raised for a null observer, is caught and only logged, so
     * request methods may call this after failed validation.
     */
    private static void callback(final ILepayObserver observer, String code) {
        try {
            Log.i(TAG, "+++++++++++callback:" + code);
            ErrorCodeResult errorCodeResult = new ErrorCodeResult();
            errorCodeResult.setError_code(code);
            errorCodeResult.setStatus("F");
            observer.getResult(errorCodeResult);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Reports a code to an IPayObserver on a fresh thread each time, so the caller never blocks on
     * the binder call; a RemoteException is only logged.
     */
    static void callback(final IPayObserver resultInfo, final String code) {
        new Thread() {
            public void run() {
                try {
                    resultInfo.payResult(code);
                } catch (RemoteException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }.start();
    }

    /**
     * Requests the account balance; reCharge, payment and queryOrderInfo repeat the same flow. The
     * answer arrives later through ILepayRPCObserverimpl and returnInvoker, not as a return value.
     */
    public static void getBalance(final Context context, final String app_id,
            final String evt_id, final String paramString,
            final ILepayObserver observer) {
        Log.i(TAG, "++++++++++++++pay lib getBalance is invoked");
        Log.i(TAG, "app_id:" + app_id + ",evt_id:" + evt_id + ",paramString:"
                + paramString + ",");
        // All five references must be non-null and the three strings non-empty; otherwise PAY_0102
        // is reported at once.
        if (context == null || app_id == null || evt_id == null
                || paramString == null || observer == null
                || "".equals(app_id) || "".equals(evt_id)
                || "".equals(paramString)) {
            Log.i(TAG, "payment some parameters is error" + " --> app_id:"
                    + app_id + ",evt_id:" + evt_id + ",paramString:"
                    + paramString + ",");
            callback(observer, "PAY_0102");
            return;
        }

        // Registered before the package and connection checks, so the entry stays in contexts even
        // when those checks fail.
        InvokeContext invokeContext = new InvokeContext();
        invokeContext.setContext(context);
        invokeContext.setAppid(app_id);
        invokeContext.setEvtid(evt_id);
        invokeContext.setParamString(paramString);
        invokeContext.setObserver(observer);
        contexts.put(GETBALANCE, invokeContext);
        try {
            // getResourcesForApplication throws NameNotFoundException when the service package is
            // not installed; any exception here is reported as PAY_0100.
            PackageManager packageManager = context.getPackageManager();
            packageManager
                    .getResourcesForApplication("com.lenovo.leos.pushengine");
        } catch (Exception e) {
            e.printStackTrace();
            callback(observer, "PAY_0100");
            return;
        }
        // This method does not bind, so openServiceConnection must have completed beforehand.
        if (mNewConnection == null || mPayService == null) {// 未连接到服务，则立即返回错误信息
            Log.i(TAG, "getBalanceInfo --> ServiceConnection is no Connection");
            callback(observer, "PAY_0100");
            return;
        }

        // Only the presence of the ST is checked here; the remote call does not receive it.
        String st = getST(context);
        if (st == null) {// 未获取到ST，立即返回错误信息
            callback(observer, "PAY_1800");
            return;
        }

        try {
            if (SHOW_PROCESS_DIALOG) {
                showProgressDialog(context, "正在获取账户余额，请稍候...");
            }
            // The remote call runs off the caller's thread, and the dialog shown above stays open
            // until this thread posts message 1.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        // Example: paramString a=1, app_id 7 and evt_id 9 give
                        // a=1&app_id=7&evt_id=9.
                        String param = paramString + "&app_id=" + app_id
                                + "&evt_id=" + evt_id;
                        // GETBALANCE goes out as the key and comes back as business_Name and
                        // key_Object, which returnInvoker uses to find the InvokeContext.
                        mPayService.getBalance(GETBALANCE, param,
                                getILepayRPCObserverimpl());

                        // Sent as soon as the call returns, which may come before the result
                        // reaches returnInvoker; it only closes the dialog.
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("key_Object", GETBALANCE);
                        message.setData(bundle);
                        mHandler.sendMessage(message);

                    } catch (DeadObjectException ex1) {
                        // The service process is gone: the dialog is dismissed, both bindings are
                        // dropped, and after a short wait the request retries while the shared
                        // budget lasts.
                        mHandler.sendEmptyMessage(1);
                        forceCloseServiceConnection(context);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }

                        // With service_conn starting at 3, the first two dead-object failures
                        // retry and the third reports PAY_0100. The retried call repeats every
                        // check, so it reaches the service only if a binding has set mPayService
                        // again by then; otherwise it reports PAY_0100.
                        if ((--service_conn) > 0) {
                            // 重试
                            mPayService = null;
                            getBalance(context, app_id, evt_id,
                                    paramString, observer);
                        } else {
                            callback(observer, "PAY_0100");
                        }
                    } catch (Exception ex2) {
                        // Any other failure of the remote call is reported as PAY_9999.
                        mHandler.sendEmptyMessage(1);
                        Log.i(TAG, "Remote Error:" + ex2.getMessage());
                        callback(observer, "PAY_9999");
                    }
                }
            };
            thread.start();

        } catch (Exception ex1) {
            // Failures before the worker thread runs, such as while showing the dialog, are
            // reported as PAY_0105.
            Log.e(TAG, ex1.toString());
            callback(observer, "PAY_0105");
        }
    }

    /**
     * Same flow as getBalance, keyed by RECHARGE and calling reCharge on the service.
     */
    public static void reCharge(final Context context, final String app_id,
            final String evt_id, final String paramString,
            final ILepayObserver observer) {
        Log.i(TAG, "++++++++++++++pay lib reCharge is invoked");
        Log.i(TAG, "app_id:" + app_id + ",evt_id:" + evt_id + ",paramString:"
                + paramString + ",");
        if (context == null || app_id == null || evt_id == null
                || paramString == null || observer == null
                || "".equals(app_id) || "".equals(evt_id)
                || "".equals(paramString)) {
            Log.i(TAG, "payment some parameters is error" + " --> app_id:"
                    + app_id + ",evt_id:" + evt_id + ",paramString:"
                    + paramString + ",");
            callback(observer, "PAY_0102");
            return;
        }

        InvokeContext invokeContext = new InvokeContext();
        invokeContext.setContext(context);
        invokeContext.setParamString(paramString);
        invokeContext.setObserver(observer);
        invokeContext.setAppid(app_id);
        invokeContext.setEvtid(evt_id);
        // Replaces any pending reCharge entry, so an earlier caller's observer no longer receives
        // results.
        contexts.put(RECHARGE, invokeContext);
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager
                    .getResourcesForApplication("com.lenovo.leos.pushengine");
        } catch (Exception e) {
            e.printStackTrace();
            callback(observer, "PAY_0100");
            return;
        }
        if (mNewConnection == null || mPayService == null) {// 未连接到服务，则立即返回错误信息
            Log.i(TAG, "recharge --> ServiceConnection is no Connection");
            callback(observer, "PAY_0100");
            return;
        }

        String st = getST(context);
        if (st == null) {// 未获取到ST，立即返回错误信息
            callback(observer, "PAY_1800");
            return;
        }

        try {
            if (SHOW_PROCESS_DIALOG) {
                showProgressDialog(context, "正在进入充值，请稍候...");
            }
            Thread thread = new Thread() {
                public void run() {
                    try {
                        String param = paramString + "&app_id=" + app_id
                                + "&evt_id=" + evt_id;
                        mPayService.reCharge(RECHARGE, param,
                                getILepayRPCObserverimpl());

                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("key_Object", RECHARGE);
                        message.setData(bundle);
                        mHandler.sendMessage(message);

                    } catch (DeadObjectException ex1) {
                        mHandler.sendEmptyMessage(1);
                        forceCloseServiceConnection(context);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }

                        // Draws on the same retry budget as the other three request methods.
                        if ((--service_conn) > 0) {
                            // 重试
                            mPayService = null;
                            reCharge(context, app_id, evt_id,
                                    paramString, observer);
                        } else {
                            callback(observer, "PAY_0100");
                        }
                    } catch (Exception ex1) {
                        mHandler.sendEmptyMessage(1);
                        Log.i(TAG, "Remote Error:" + ex1.getMessage());
                        callback(observer, "PAY_9999");
                    }
                }
            };
            thread.start();

        } catch (Exception ex1) {
            Log.e(TAG, ex1.toString());
            callback(observer, "PAY_0105");
        }
    }

    /**
     * <PRE>
     * 支付处理
     * 
     *  </PRE>
     */
    public static void payment(final Context context, final String app_id,
            final String evt_id, final String paramString,
            final ILepayObserver observer) {
        // Same flow as getBalance, keyed by PAYMENT; returnInvoker parses the answer as a
        // PaymentResult.
        Log.i(TAG, "++++++++++++++pay lib payment is invoked");
        Log.i(TAG, "app_id:" + app_id + ",evt_id:" + evt_id + ",paramString:"
                + paramString + ",");
        if (context == null || app_id == null || evt_id == null
                || paramString == null || observer == null
                || "".equals(app_id) || "".equals(evt_id)
                || "".equals(paramString)) {
            Log.i(TAG, "payment some parameters is error" + " --> app_id:"
                    + app_id + ",evt_id:" + evt_id + ",paramString:"
                    + paramString + ",");
            callback(observer, "PAY_0102");
            return;
        }

        InvokeContext invokeContext = new InvokeContext();
        invokeContext.setContext(context);
        invokeContext.setAppid(app_id);
        invokeContext.setEvtid(evt_id);
        invokeContext.setParamString(paramString);
        invokeContext.setObserver(observer);
        // Replaces any pending payment entry, so only the latest payment's observer gets the
        // result.
        contexts.put(PAYMENT, invokeContext);

        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager
                    .getResourcesForApplication("com.lenovo.leos.pushengine");
        } catch (Exception e) {
            e.printStackTrace();
            callback(observer, "PAY_0100");
            return;
        }
        if (mNewConnection == null || mPayService == null) {// 未连接到服务，则立即返回错误信息
            Log.i(TAG, "payment --> ServiceConnection is no Connection");
            callback(observer, "PAY_0100");
            return;
        }

        String st = getST(context);
        if (st == null) {// 未获取到ST，立即返回错误信息
            callback(observer, "PAY_1800");
            return;
        }

        try {
            if (SHOW_PROCESS_DIALOG) {
                showProgressDialog(context, "正在支付，请稍候...");
            }
            Thread thread = new Thread() {
                public void run() {
                    try {
                        String param = paramString + "&app_id=" + app_id
                                + "&evt_id=" + evt_id;
                        mPayService.payment(PAYMENT, param,
                                getILepayRPCObserverimpl());// 调用服务支付接口
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("key_Object", PAYMENT);
                        message.setData(bundle);
                        mHandler.sendMessage(message);

                    } catch (DeadObjectException ex1) {
                        mHandler.sendEmptyMessage(1);
                        forceCloseServiceConnection(context);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }

                        // Shares service_conn with the other request methods, so failures there
                        // reduce the retries left here.
                        if ((--service_conn) > 0) {
                            // 重试
                            mPayService = null;
                            payment(context, app_id, evt_id,
                                    paramString, observer);
                        } else {
                            callback(observer, "PAY_0100");
                        }
                    } catch (Exception ex1) {
                        mHandler.sendEmptyMessage(1);
                        Log.i(TAG, "Remote Error:" + ex1.getMessage());
                        callback(observer, "PAY_9999");
                    }
                }
            };
            thread.start();

        } catch (Exception ex1) {
            Log.e(TAG, ex1.toString());
            callback(observer, "PAY_0105");
        }
    }

    /**
     * <PRE>
     * 查询订单信息
     * 
     *  </PRE>
     */
    public static void queryOrderInfo(final Context context,
            final String app_id, final String evt_id, final String paramString,
            final ILepayObserver observer) {

        // Validation here covers only context, paramString and observer. app_id and evt_id may be
        // null or empty, and a null id is appended as the text null in the parameter string.
        Log.i(TAG, "++++++++++++++pay lib queryOrderInfo is invoked");
        Log.i(TAG, "paramString:" + paramString + ",");
        if (context == null || paramString == null || observer == null
                || "".equals(paramString)) {
            Log.i(TAG, "payment some parameters is error" + " --> paramString:"
                    + paramString + ",");
            callback(observer, "PAY_0102");
            return;
        }
        InvokeContext invokeContext = new InvokeContext();
        invokeContext.setContext(context);
        invokeContext.setParamString(paramString);
        invokeContext.setObserver(observer);
        invokeContext.setAppid(app_id);
        invokeContext.setEvtid(evt_id);
        // Stored under QUERYORDERINFO, so returnInvoker parses the answer as a PaymentResult just
        // as for payment.
        contexts.put(QUERYORDERINFO, invokeContext);

        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager
                    .getResourcesForApplication("com.lenovo.leos.pushengine");
        } catch (Exception e) {
            e.printStackTrace();
            callback(observer, "PAY_0100");
            return;
        }
        if (mNewConnection == null || mPayService == null) {// 未连接到服务，则立即返回错误信息
            Log.i(TAG, "queryOrderInfo --> ServiceConnection is no Connection");
            callback(observer, "PAY_0100");
            return;
        }

        String st = getST(context);
        if (st == null) {// 未获取到ST，立即返回错误信息
            callback(observer, "PAY_1800");
            return;
        }

        try {
            if (SHOW_PROCESS_DIALOG) {
                showProgressDialog(context, "正在处理，请稍候...");
            }

            Thread thread = new Thread() {
                public void run() {
                    try {

                        String param = paramString + "&app_id=" + app_id
                                + "&evt_id=" + evt_id;
                        mPayService.queryOrderInfo(QUERYORDERINFO, param,
                                getILepayRPCObserverimpl());// 调用服务查询接口
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("key_Object", QUERYORDERINFO);
                        message.setData(bundle);
                        mHandler.sendMessage(message);

                    } catch (DeadObjectException ex1) {
                        mHandler.sendEmptyMessage(1);
                        forceCloseServiceConnection(context);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }

                        if ((--service_conn) > 0) {
                            // 重试
                            mPayService = null;
                            queryOrderInfo(context, app_id, evt_id,
                                    paramString, observer);
                        } else {
                            callback(observer, "PAY_0100");
                        }
                    } catch (Exception ex1) {
                        mHandler.sendEmptyMessage(1);
                        Log.i(TAG, "Remote Error:" + ex1.getMessage());
                        callback(observer, "PAY_9999");
                    }
                }
            };
            thread.start();

        } catch (Exception ex1) {
            Log.e(TAG, ex1.toString());
            callback(observer, "PAY_0105");
        }

    }

    /**
     * Proxy to ILepayService, set by mNewConnection and cleared by disconnect or close; the
     * request methods read it to decide whether the service is reachable.
     */
    static ILepayService mPayService;
    

    /**
     * Callbacks for the ILepayService binding; Android invokes them on the main thread.
     */
    private static ServiceConnection mNewConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName component, IBinder service) {
            Log.i(TAG, "start pay ServiceConnection");
            // Once the proxy exists, the pending open observer runs once and is cleared, so a
            // later reconnection does not call it again.
            mPayService = ILepayService.Stub.asInterface(service);

            if (mPayService != null) {

                if (mOpenObserver != null) {
                    mOpenObserver.onFinished();
                }
                mOpenObserver = null;
            }
        }

        // Android calls this when the service's process is lost, not after unbindService, so the
        // close observer runs here only in that case.
        public void onServiceDisconnected(ComponentName component) {
            Log.i(TAG, "+++++++++++++++++++++Service disconnected ......");
            mPayService = null;
            if (mPayService == null) {
                if (mCloseObserver != null)
                    mCloseObserver.onFinished();
                mCloseObserver = null;
            }
        }
    };
    
    /**
     * Proxy to IPayService, set by mOldConnection; pay is the only request that calls it.
     */
    static IPayService mIPayService;
    /**
     * pay binds IPayService itself and does all its checks inside the open observer. That observer
     * runs at once if the service is already bound, or later from onServiceConnected on the main
     * thread. If binding never completes, the observer is never told anything.
     */
    public static void pay(final Context context , final String paramString , final IPayObserver observer){
        InvokeContext ic = new InvokeContext();
        ic.setContext(context);
        ic.setParamString(paramString);
        ic.setiPayObserver(observer);
        Log.i("PK_PAYMENT", "=============== LepayServiceConnectionUtil:"+observer);
        contexts.put(PAY, ic);
        openOldServiceConnection(context, new IConnectionObserver(){
		@Override
		public void onFinished() {
			        try {
			            PackageManager packageManager = context.getPackageManager();
			            packageManager
			                    .getResourcesForApplication("com.lenovo.leos.pushengine");
			        } catch (Exception e) {
			            e.printStackTrace();
			            // These codes come from LenovoPayApi and go through the threaded
			            // IPayObserver callback.
			            callback(observer, LenovoPayApi.NOPUSHENGINELPW);
			            return;
			        }
			
			        if (mOldConnection == null || mIPayService == null) {
			            // 未连接到服务，则立即返回错误信息
			            Log.i(TAG, "payApp() --> ServiceConnection is no Connection");
			            callback(observer, LenovoPayApi.PAYMENTEXCEPTIONLPW);
			            return;
			        }
			
			        String st = getST(context);
			        if (st == null) {// 未获取到ST，立即返回错误信息
			            callback(observer, LenovoPayApi.ERRORSTLPW);
			            return;
			        }
			
			        // The IPayObserver is passed straight to the service, which reports to it
			        // directly; handler and contexts play no part in the answer.
			        try {
			            mIPayService.pay(paramString, observer);
			        } catch (DeadObjectException ex) {
			            // A dead service drops both bindings and reports failure without retrying;
			            // the next pay call binds again.
			            forceCloseServiceConnection(context);
			            try {
			                Thread.sleep(200);
			            } catch (InterruptedException e1) {
			                ex.printStackTrace();
			            }
			            mIPayService = null;
			            callback(observer, LenovoPayApi.PAYMENTEXCEPTIONLPW);
			        } catch (Exception ex) {
			            callback(observer, LenovoPayApi.PAYMENTEXCEPTIONLPW);
			        }
		}
        });
    }
    
    /**
     * Callbacks for the IPayService binding, mirroring mNewConnection with their own open and
     * close observers.
     */
    private static ServiceConnection mOldConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName component, IBinder service) {
            Log.i(TAG, "start mIPayService ServiceConnection");
            mIPayService = IPayService.Stub.asInterface(service);

            if (mIPayService != null) {
                if (mOpenOldObserver != null) {
                    mOpenOldObserver.onFinished();
                }
                mOpenOldObserver = null;
            }
        }

        public void onServiceDisconnected(ComponentName component) {
            Log.i(TAG, "+++++++++++++++++++++mIPayService disconnected ......");
            mIPayService = null;
            if (mIPayService == null) {
                if (mCloseOldObserver != null)
                    mCloseOldObserver.onFinished();
                mCloseOldObserver = null;
            }
        }
    };

    /**
     * Each slot holds at most one pending observer; storing a new one replaces the previous one,
     * which then never runs.
     */
    private static IConnectionObserver mOpenObserver = null;

    private static IConnectionObserver mCloseObserver = null;

    private static IConnectionObserver mOpenOldObserver = null;

    private static IConnectionObserver mCloseOldObserver = null;

    /**
     * Starts binding ILepayService unless a proxy already exists. It returns before the connection
     * is made, so the request methods report PAY_0100 until onServiceConnected has run.
     */
    public static synchronized void openServiceConnection(Context context) {
        Log.i(TAG, "Service connction...");
        if (context == null) {
            return;
        }
        if (mPayService == null) {
            Log.i(TAG, "Service connction start...");
            context.bindService(serviceIntent(ILepayService.class.getName()),
                    mNewConnection, Context.BIND_AUTO_CREATE);
            Log.i(TAG, "BindService is invoked");
        }
    }

    /**
     * Runs openObserver immediately when already connected; otherwise stores it for
     * onServiceConnected and binds. The observer is stored even when context is null, in which
     * case no bind happens and it waits for a later connection.
     */
    public static synchronized void openServiceConnection(Context context,
            IConnectionObserver openObserver) {
        if (mPayService != null) {
            if (openObserver != null) {
                openObserver.onFinished();
            }
            return;
        }

        mOpenObserver = openObserver;
        if (context == null) {
            return;
        }
        if (mPayService == null) {
            context.bindService(serviceIntent(ILepayService.class.getName()),
                    mNewConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Starts binding IPayService unless a proxy already exists; like the ILepayService variant, it
     * returns before the connection is made.
     */
    public static synchronized void openOldServiceConnection(Context context) {
        Log.i(TAG, "Service connction...");
        if (context == null) {
            return;
        }
        if (mIPayService == null) {
            Log.i(TAG, "mIPayService connction start...");
            context.bindService(serviceIntent(IPayService.class.getName()),
                    mOldConnection, Context.BIND_AUTO_CREATE);
            Log.i(TAG, "BindService is invoked");
        }
    }

    /**
     * Runs openOldObserver at once when IPayService is already bound; otherwise stores it, even
     * for a null context, and binds so onServiceConnected can run it.
     */
    public static synchronized void openOldServiceConnection(Context context ,
            IConnectionObserver openOldObserver) {
        if (mIPayService != null) {
            if (openOldObserver != null) {
                openOldObserver.onFinished();
            }
            return;
        }
        mOpenOldObserver = openOldObserver;
        if (context == null) {
            return;
        }
        if (mIPayService == null) {
            context.bindService(serviceIntent(IPayService.class.getName()),
                    mOldConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds both services, each in its own try block so a failure on the first still lets the
     * second be unbound; each reference is cleared only after a successful unbind.
     */
    public static synchronized void closeServiceConnection(Context context) {
        try {
            if (context == null) {
                return;
            }
            if (mPayService != null) {
                context.unbindService(mNewConnection);
                mPayService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (context == null) {
                return;
            }
            if (mIPayService != null) {
                context.unbindService(mOldConnection);
                mIPayService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a DeadObjectException: unbinds what it can, only logging errors, and always
     * clears both proxies so later calls see no connection.
     */
    public static synchronized void forceCloseServiceConnection(Context context) {
        try {
            if (context != null && mPayService != null) {
                context.unbindService(mNewConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (context != null && mIPayService != null) {
                context.unbindService(mOldConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPayService = null;
        mIPayService = null;

    }

    /**
     * The early exit depends only on mPayService: when it is null, the observer runs at once and
     * the IPayService binding is left untouched. Otherwise both services are unbound and the
     * observer runs synchronously before returning.
     */
    public static synchronized void closeServiceConnection(Context context,
            IConnectionObserver closeObserver) {
        if (mPayService == null) {
            if (closeObserver != null) {
                closeObserver.onFinished();
            }
            return;
        }
        mCloseObserver = closeObserver;
        // Returning here leaves closeObserver stored in mCloseObserver, so it runs only if
        // onServiceDisconnected fires later.
        if (context == null) {
            return;
        }
        if (mPayService != null) {
            context.unbindService(mNewConnection);
            mPayService = null;
        }

        if (context == null) {
            return;
        }
        if (mIPayService != null) {
            context.unbindService(mOldConnection);
            mIPayService = null;
        }
        if (mCloseObserver != null) {
            mCloseObserver.onFinished();
        }
        mCloseObserver = null;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the boolean field.
     */
    public static void setShowProcessDialog(Boolean showProcessDialog) {
        SHOW_PROCESS_DIALOG = showProcessDialog;
    }

}
