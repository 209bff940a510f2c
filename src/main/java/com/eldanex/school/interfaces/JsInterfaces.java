/*
 * Bridges a WebView page to native features: each @JavascriptInterface method can be called from
 * page script, and asynchronous results go back as a script call string handed to
 * mView.loadJsMethodPost. The constructor reads the APK_CHANNEL manifest value through getChannel
 * and sets up at most one vendor payment SDK for that channel. Later pay, login and status methods
 * rely on the matching setup having run. Key-value data goes either to persistent preferences
 * through SPutil or to the in-memory jsMap, which lasts only as long as this object. Playback and
 * some payments leave the page by starting other activities on mView's activity.
 */
package com.eldanex.school.interfaces;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.google.gson.Gson;
import com.eldanex.school.activity.IJKPlayerActivity;
import com.eldanex.school.activity.VideoViewPlayerActivity;
import com.eldanex.school.bean.DBPayBean;
import com.eldanex.school.bean.UpgradeBean;
import com.eldanex.school.bean.hiTv.PayBean;
import com.eldanex.school.main.MainPersenter;
import com.eldanex.school.main.MainView;
import com.eldanex.school.util.ConstsUtil;
import com.eldanex.school.util.DeviceUtil;
import com.eldanex.school.util.Logger;
import com.eldanex.school.util.ManifestConfig;
import com.eldanex.school.util.SPutil;
import com.eldanex.school.util.TCLHelper;
import com.eldanex.school.util.ToastUtil;
import com.eldanex.school.util.UpdateUtil;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.lenovo.stv.payment.lepay.LenovoPayment;
import com.letv.tvos.intermodal.LeIntermodalSdk;
import com.letv.tvos.intermodal.login.listener.LeLoginCallback;
import com.letv.tvos.intermodal.login.model.UserInfo;
import com.letv.tvos.intermodal.paid.listener.LePaidListener;
import com.letv.tvos.intermodal.pay.listener.LePayListener;
import com.letv.tvos.intermodal.vip.listener.LeVipListener;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CancelMonthlyOrderCallBack;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CancelMonthlyOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Instance state is shared across bridge calls: the last parsed pay bean, the script map, the
 * payment handle, the init flag and the reused callback result map.
 */
public class JsInterfaces {
    Dialog mCommDialog;
    EditText mCommEditText;
    MainView mView;
    /**
     * Replaced on every DBPay call; it still holds the last order after the pay activity has been
     * started.
     */
    DBPayBean payBean;//当贝支付
    /**
     * Not persisted, so values are lost when this bridge object is recreated or the process ends;
     * getStorageByKey yields null for a key that was never set.
     */
    Map<String, String> jsMap = new HashMap<>();//js存储工具
    /**
     * Parses the JSON strings passed in by script; several methods use mView.getmGson() instead,
     * with the same effect of turning JSON text into beans.
     */
    Gson mGson = new Gson();

    /**
     * Channel-specific SDK setup runs inside the constructor, so mView must already be able to
     * supply its activity when the bridge is created.
     */
    public JsInterfaces(MainView mView) {
        this.mView = mView;
        getPayInfoByChannel();
    }

    /**
     * 根据不同渠道初始化支付
     */
    boolean funPayInit = false;
    /**
     * Assigned only when the channel is "lenovo"; getLenovoIsLogin, getLenovoUserName and
     * LenovoPay dereference it, so they depend on that channel.
     */
    LenovoPayment mLenovoPayment;

    /**
     * Compares the channel with four fixed strings in turn, calling getChannel again for each
     * comparison; any other channel value sets up no payment SDK.
     */
    private void getPayInfoByChannel() {//支付初始化
        if (getChannel().equals("fengxing")) {//风行
            FunSdkHelper.getInstance().testDebug(true);
            // funInit reports back asynchronously: funPayInit becomes true only in onInitSuccess,
            // and a failure only logs, leaving the flag false so funPayOrder refuses to run.
            FunSdkHelper.getInstance().funInit(ConstsUtil.getmContext(), new IFunInitCallback() {
                @Override
                public void onInitSuccess(String s) {
                    Logger.e("风行支付初始化成功");
                    funPayInit = true;
                }

                @Override
                public void onInitFailed(int i, String s) {
                    Logger.e("风行支付初始化失败：code:" + i + "--message:" + s);
                }
            });
        } else if (getChannel().equals("lenovo")) {//联想支付
            mLenovoPayment = LenovoPayment.getInstance();
            mLenovoPayment.init(mView.getActivity());
        } else if (getChannel().equals("haixin")) {//海信
            // This SDK is given the Application object rather than the activity used by the other
            // channels.
            HiTVGameSDK.getInstance().init(mView.getActivity().getApplication(), "YOUR_HISENSE_APPID", "YOUR_HISENSE_APPKEY");
        } else if (getChannel().equals("letv")) {//乐视
            LeIntermodalSdk.init(mView.getActivity());
        }
    }

    /**
     * 联动关闭应用
     */
    @JavascriptInterface
    public void closeApp() {
        exitApp();
    }

    /**
     * Finishes the hosting activity, then ends the whole process by its own pid.
     */
    void exitApp() {
        mView.getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        if (getChannel().equals("haixin")) {
            HiTVGameSDK.getInstance().exit();
        }
    }

    /**
     * 存储工具
     *
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void setPreData(String key, String value) {
        // Persisted through SPutil on the shared context, so the value survives restarts, unlike
        // setStorageByKey.
        SPutil.setPrefString(ConstsUtil.getmContext(), key, value);
    }

    @JavascriptInterface
    public String getPreData(String key) {
        // A key that was never stored comes back as the default "" rather than null.
        return SPutil.getPrefString(ConstsUtil.getmContext(), key, "");
    }

    @JavascriptInterface
    public void delPreData(String key) {
        SPutil.clearRecourds(ConstsUtil.getmContext(), key);
    }

    /**
     * js本地存储工具
     *
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void setStorageByKey(String key, String value) {
        // Overwrites any earlier value under the same key.
        jsMap.put(key, value);
    }

    @JavascriptInterface
    public String getStorageByKey(String key) {
        return jsMap.get(key);
    }

    @JavascriptInterface
    public void clearStorage() {
        jsMap.clear();
    }

    @JavascriptInterface
    public void delStroage(String key) {
        jsMap.remove(key);
    }

    /**
     * 播放器
     *
     * @param playJsons  播放json集合
     * @param playIndex  播放集数
     * @param playType   进入播放器的类型
     * @param playSecond 当前播放时长(s)
     */
    @JavascriptInterface
    public void playVideoIjk(String playJsons, int playIndex, int playType, int playSecond) {
        // The four values are passed unchanged as extras under the play_* keys; playJsons is
        // forwarded as raw text and not parsed here.
        Logger.e("play_second:" + playSecond);
        Intent intent = new Intent();
        intent.setClass(mView.getActivity(), IJKPlayerActivity.class);
        intent.putExtra("play_jsons", playJsons);
        intent.putExtra("play_index", playIndex);
        intent.putExtra("play_type", playType);
        intent.putExtra("play_second", playSecond);
        mView.getActivity().startActivity(intent);
    }

    @JavascriptInterface
    public void playVideo(String playJsons, int playIndex, int playType, int playSecond) {
        Logger.e("play_second:" + playSecond);
        // Stores the launch time in the shared static ConstsUtil.startTime before starting the
        // player. Apart from the target activity, this is the only difference from playVideoIjk.
        ConstsUtil.startTime = System.currentTimeMillis();
        Logger.e("跳转播放器---->" + ConstsUtil.startTime);
        Intent intent = new Intent();
        intent.setClass(mView.getActivity(), VideoViewPlayerActivity.class);
        intent.putExtra("play_jsons", playJsons);
        intent.putExtra("play_index", playIndex);
        intent.putExtra("play_type", playType);
        intent.putExtra("play_second", playSecond);
        mView.getActivity().startActivity(intent);
    }

    @JavascriptInterface
    public String getProperty(String key, String defaultValue) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; its
            // get(key, def) is static, so the receiver passed to invoke is ignored.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[] { String.class, String.class });
            String value = (String) method.invoke(spClz, key, defaultValue);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    @JavascriptInterface
    public void upgradeApp(String json) {
        Logger.e("升级提示框:" + json);
        // The JSON supplies title, context, type and download_url. type is read as an integer, and
        // only 1 adds the cancel button, so for any other value the dialog offers just the upgrade
        // button.
        final UpgradeBean entity = mGson.fromJson(json, UpgradeBean.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivity());
        builder.setTitle(entity.title);
        builder.setMessage(entity.context);
        if (Integer.valueOf(entity.type) == 1) {//代表选择安装
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton("升级",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The download runs on a new thread so the click handler on the UI thread
                        // is not blocked; exceptions from down_apk are only printed.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                UpdateUtil util = new UpdateUtil(mView.getActivity());
                                try {
                                    util.down_apk(entity.download_url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the key-down and key-up events for these keys, so
                // they cannot dismiss the dialog.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {//此处屏蔽了back键和ESC键
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * 获取渠道
     *
     * @return
     */
    @JavascriptInterface
    public String getChannel() {
        // The manifest meta-data value chosen here decides which payment SDK the constructor sets
        // up.
        return ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL");
    }

    @JavascriptInterface
    public String getMetaDataByKey(String key) {
        return ManifestConfig.getIntences().getMetaDataByKey(key);
    }

    /***
     * 当贝TV支付
     */
    @JavascriptInterface
    public void DBPay(String json) {
        // Fields are copied one by one into extras under the same names the bean uses.
        payBean = mGson.fromJson(json, DBPayBean.class);
        Intent intent = new Intent();
        intent.setClass(mView.getActivity(), DalsaRiaPayActivity.class);
        intent.putExtra("PID", payBean.PID);//商品id
        intent.putExtra("Pname", payBean.Pname);//商品名称
        intent.putExtra("Pprice", payBean.Pprice);//金额
        intent.putExtra("Pdesc", payBean.Pdesc);//描述
        intent.putExtra("Pchannel", payBean.Pchannel);
        intent.putExtra("order", payBean.order);//订单号
        intent.putExtra("extra", payBean.extra);
        intent.putExtra("isContract", payBean.isContract);
        // Started for a result with request code 26496, so the outcome is delivered to the hosting
        // activity's onActivityResult, not to this method.
        mView.getActivity().startActivityForResult(intent, 26496);
    }

    /*风行支付*/
    @JavascriptInterface
    public void funPayOrder(String json) {
        // Guards against calls made before the asynchronous funInit has succeeded; in that case
        // the page sees only a toast and gets no funPayBack call.
        if (!funPayInit) {
            ToastUtil.showToast("风行支付初始化失败");
            return;
        }
        PayOrderData data = mView.getmGson().fromJson(json, PayOrderData.class);
        FunSdkHelper.getInstance().funPayOrder(data, new IFunPayOrderCallback() {
            @Override
            public void onPayOrderSuccess(String s) {
                Logger.e("funPayOrder--onPayOrderSuccess:" + s);
                // Each outcome calls the page's funPayBack(code, message) with both values quoted.
                // Success sends the fixed code '39218' with the SDK string, and cancel sends its
                // code with a fixed message. A failure with code 5 and message m becomes
                // funPayBack('5','m').
                mView.loadJsMethodPost("funPayBack(" + "'39218'," + "'" + s + "'" + ")");
            }

            @Override
            public void onPayOrderCancel(int i) {
                Logger.e("funPayOrder--onPayOrderCancel:" + i);
                mView.loadJsMethodPost("funPayBack(" + "'" + i + "'," + "'用户取消支付'" + ")");
            }

            @Override
            public void onPayOrderFailed(int i, String s) {
                Logger.e("funPayOrder--onPayOrderFailed:" + i + "---message" + s);
                mView.loadJsMethodPost("funPayBack(" + "'" + i + "'," + "'" + s + "'" + ")");
            }
        });
    }

    @JavascriptInterface
    public void funOnPayOrderCompleted(boolean result) {
        // Passes the page's boolean result straight to the SDK without checking funPayInit.
        FunSdkHelper.getInstance().funOnPayOrderCompleted(result);
    }

    /**
     * TCL登录
     */
    @JavascriptInterface
    public String getTclInfo() {
        // Serialises the static MainPersenter.mTclBean.userDetailInfo, so mTclBean must be
        // populated before the page calls this.
        return mView.getmGson().toJson(MainPersenter.mTclBean.userDetailInfo);
    }

    @JavascriptInterface
    public String getTclClientType() {
        return TCLHelper.getClientType();
    }

    @JavascriptInterface
    public String getTclDum() {
        return TCLHelper.getDum(mView.getActivity().getContentResolver());
    }

    /**
     * 联想TV支付
     */
    @JavascriptInterface
    public boolean getLenovoIsLogin() {
        return mLenovoPayment.isLenovoIdLogin();
    }

    @JavascriptInterface
    public String getLenovoUserName() {
        return mLenovoPayment.getLenovoUserName();
    }

    /**
     * Reused by every pay callback: each one clears it, then writes payType, payCode and
     * payMessage and sends the map as a JSON string.
     */
    Map<String, String> resultMap = new HashMap<>();

    @JavascriptInterface
    public void LenovoPay(String orderId, String productName, String amount, String notifyUrl,
                          String userId, String extraInfo) {
        mLenovoPayment.pay(orderId, productName, amount, notifyUrl, userId, extraInfo);
        // A new callback object is registered on every LenovoPay call.
        mLenovoPayment.registerPayCallBack(new LenovoPayment.PayCallBack() {
            @Override
            public void onPaySuccess(String payCallBack) {
                if (resultMap != null) resultMap.clear();
                resultMap.put("payType", "onPaySuccess");//支付成功
                resultMap.put("payCode", String.valueOf(-100));//支付code
                resultMap.put("payMessage", payCallBack);//信息
                // Success always reports payCode "-100". For example, the message ok produces
                // lenovoPayBack('{...}') whose JSON holds payType onPaySuccess, payCode -100 and
                // payMessage ok, with the key order set by the HashMap.
                mView.loadJsMethodPost("lenovoPayBack(" + "'" + mView.getmGson().toJson(resultMap) + "'" + ")");
            }

            @Override
            public void onPayFail(int errorCode, String payCallBack) {
                if (resultMap != null) resultMap.clear();
                if (resultMap != null) resultMap.clear();
                resultMap.put("payType", "onPayFail");//支付失败
                resultMap.put("payCode", String.valueOf(errorCode));//支付code
                resultMap.put("payMessage", payCallBack);//信息
                mView.loadJsMethodPost("lenovoPayBack(" + "'" + mView.getmGson().toJson(resultMap) + "'" + ")");
            }
        });
    }

    /**
     * 乐视支付
     */
    @JavascriptInterface
    public void LetvLogin() {
        LeIntermodalSdk.login(new LeLoginCallback() {
            @Override
            public void onLeLoginSuccess(UserInfo userInfo) {
                // letvLogin gets (status, errorCode, payload): 0, 0 and the user info as JSON on
                // success; -1, the SDK error code and the quoted message on failure.
                mView.loadJsMethodPost("letvLogin(" + 0 + "," + "0" + "," + "'" + mView.getmGson().toJson(userInfo) + "'" + ")");
            }

            @Override
            public void onLeLoginFailure(int errorCode, String errorMessage) {
                mView.loadJsMethodPost("letvLogin(" + -1 + "," + errorCode + "," + "'" + errorMessage + "'" + ")");
            }
        });
    }

    @JavascriptInterface
    public void LetvPay(String productId, String productName, String productPrice, String productDetail, String productExtra) {
        LeIntermodalSdk.pay(productId, productName, productPrice, productDetail, productExtra, new LePayListener() {
            @Override
            public void onLePaySuccess() {
                // Success calls letvPayCallback with the single argument 0, while failure passes
                // the error code and the quoted message, so the page must accept either number of
                // arguments.
                mView.loadJsMethodPost("letvPayCallback(" + 0 + ")");
            }

            @Override
            public void onLePayFailure(int errorCode, String errorMessage) {
                mView.loadJsMethodPost("letvPayCallback(" + errorCode + "," + "'" + errorMessage + "'" + ")");
            }
        });
    }

    @JavascriptInterface
    public void getLetvVip() {
        LeIntermodalSdk.getLeVipStatus(new LeVipListener() {
            @Override
            public void onLeVip(boolean vip, boolean monthlyVip) {
                // The two booleans are joined in as the script literals true or false, for example
                // onLeVip(true,false).
                mView.loadJsMethodPost("onLeVip(" + vip + "," + monthlyVip + ")");
            }
        });
    }

    @JavascriptInterface
    public void getLePaidStatus() {
        LeIntermodalSdk.getLePaidStatus(new LePaidListener() {
            @Override
            public void onLePaid(boolean paid) {
                mView.loadJsMethodPost("onLePaid(" + paid + ")");
            }
        });
    }

    @JavascriptInterface
    public String getDeviceMac() {
        return DeviceUtil.getLocalMacAddressFromIp(mView.getActivity());
    }

    /**
     * 小米支付
     */
    @JavascriptInterface
    public void xiaomiPay(String extra, int os, boolean sandbox) {
        Logger.e("xiaomiPay_json:" + extra);
        // extra is JSON parsed straight into the SDK's OrderInfoParam; the third argument to
        // createShortkey is always 0.
        OrderInfoParam mOrderInfoParam = mGson.fromJson(extra, OrderInfoParam.class);
        String result = null;
        try {
            result = MitvClient.createShortkey(mOrderInfoParam, os, 0, sandbox);
        } catch (MitvCommonException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If either exception is thrown, result stays null and string concatenation makes the page
        // receive miPayCallback('null').
        Logger.e("result:" + result);
        mView.loadJsMethodPost("miPayCallback(" + "'" + result + "'" + ")");
    }

    /***
     * aliTv 支付
     */
    @JavascriptInterface
    public void aliTvPay(String json) {
        Logger.e("aliTvPay:" + json);
        // The JSON maps onto the SDK's CreateOrderParams; the following lines only log each field.
        CreateOrderParams params = mGson.fromJson(json, CreateOrderParams.class);
        Logger.e("params:" + params.getOrderNo());
        Logger.e("params:" + params.getBuyer());
        Logger.e("params:" + params.getCallbackUrl());
        Logger.e("params:" + params.getPrice());
        Logger.e("params:" + params.getProductId());
        Logger.e("params:" + params.getProductName());
        Logger.e("params:" + params.getRealPrice());
        Logger.e("params:" + params.getOrderType());
        // The first argument tells the page which callback fired: '-1' request error with its
        // message, '-2' order failure as 'code|msg', '0' order created with the trade number, '1'
        // a payment status update.
        AppPaySDK.getInstance().createOrder(params, new CreateOrderCallBack() {
            @Override
            public void requestFailure(String errorMsg, Exception e) {
                mView.loadJsMethodPost("aliPayResult(" + "'-1'" + "," + "'" + errorMsg + "'" + ")");//请求错误
            }

            @Override
            public void createOrderSuccess(String tradeNo) {
                mView.loadJsMethodPost("aliPayResult(" + "'0'" + "," + "'" + tradeNo + "'" + ")");//请求成功
            }

            @Override
            public void createOrderFailed(BusinessError err) {
                mView.loadJsMethodPost("aliPayResult(" + "'-2'" + "," + "'" + err.errorCode + "|" + err.errorMsg + "'" + ")");//下单失败
            }

            @Override
            public void orderPayStatus(OrderPayStatus status) {
                mView.loadJsMethodPost("aliPayResult(" + "'1'" + "," + "'" + status.orderStatus + "'" + ")");//支付状态
            }
        });

    }

    @JavascriptInterface
    public void aliTvPayCancelMonthly(String json) {
        Logger.e("aliTvPayCancelMonthly:" + json);
        CancelMonthlyOrderParams params = mGson.fromJson(json, CancelMonthlyOrderParams.class);
        // Failures reach aliPayCancelMothlyResult with '-1' for a request error and '-2' with
        // 'code|msg' for a rejected cancel.
        AppPaySDK.getInstance().cancelMonthlyOrder(params, new CancelMonthlyOrderCallBack() {
            @Override
            public void requestFailure(String errorMsg, Exception e) {
                mView.loadJsMethodPost("aliPayCancelMothlyResult(" + "'-1'" + "," + "'" + errorMsg + "'" + ")");//请求错误
            }

            @Override
            public void cancelFailed(BusinessError businessError) {
                mView.loadJsMethodPost("aliPayCancelMothlyResult(" + "'-2'" + "," + "'" + businessError.errorCode + "|" + businessError.errorMsg + "'" + ")");//取消失败
            }

            @Override
            public void cancelSuccess(String out_trade_no) {
                mView.loadJsMethodPost("aliPayResult(" + "'0'" + "," + "'" + out_trade_no + "'" + ")");//请求成功
            }


        });
    }

    /**
     * 海信支付
     */
    @JavascriptInterface
    public void getHiTvUserInfo() {
        Logger.e("getHiTvUserInfo--getHiTvUserInfo--getHiTvUserInfo");
        HiTVGameSDK.getInstance().getSignonInfo(new GameCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                // With a null bundle the map stays empty and the page receives '{}'. Otherwise the
                // page gets the four sign-on fields plus an empty resultMsg and resultCode,
                // whereas onFailure fills those two.
                Map map = new HashMap<>();
                if (bundle != null) {
                    map.put("Token", bundle.getString("Token"));
                    map.put("Name", bundle.getString("Name"));
                    map.put("CustomerId", bundle.getString("CustomerId"));
                    map.put("SubscriberId", bundle.getString("SubscriberId"));
                    map.put("resultMsg", "");
                    map.put("resultCode", "");
                }
                Logger.e(" mView.getmGson().toJson(map):" + mView.getmGson().toJson(map));

                mView.loadJsMethodPost("HiTvUserCallBack(" + "'" + mView.getmGson().toJson(map) + "'" + ")");
            }

            @Override
            public void onFailure(String e, int i) {
                Map map = new HashMap<>();
                // The failure message and the numeric code are both sent as strings; for example
                // code 3 becomes resultCode "3".
                map.put("resultMsg", e);
                map.put("resultCode", i + "");
                mView.loadJsMethodPost("HiTvUserCallBack(" + "'" + mView.getmGson().toJson(map) + "'" + ")");
            }
        });
    }

    @JavascriptInterface
    public void getHiTvUserLogin() {
        Logger.e("getHiTvUserLogin--getHiTvUserLogin--getHiTvUserLogin");

        HiTVGameSDK.getInstance().login(new GameCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Builds the same field set as getHiTvUserInfo, but the result is sent to
                // HiTvUserLoginCallBack.
                Map map = new HashMap<>();
                if (bundle != null) {
                    map.put("Token", bundle.getString("Token"));
                    map.put("Name", bundle.getString("Name"));
                    map.put("CustomerId", bundle.getString("CustomerId"));
                    map.put("SubscriberId", bundle.getString("SubscriberId"));
                    map.put("resultMsg", "");
                    map.put("resultCode", "");
                }
                mView.loadJsMethodPost("HiTvUserLoginCallBack(" + "'" + mView.getmGson().toJson(map) + "'" + ")");
            }

            @Override
            public void onFailure(String e, int i) {
                Map map = new HashMap<>();
                map.put("resultMsg", "");
                map.put("resultCode", "");
                mView.loadJsMethodPost("HiTvUserLoginCallBack(" + "'" + mView.getmGson().toJson(map) + "'" + ")");
            }
        });


    }

    @JavascriptInterface
    public void HiTvPay(String json) {
        Logger.e("HiTvPay--HiTvPay--HiTvPay");
        // The page supplies the token, key, order and goods fields; only packageName is taken from
        // the running app.
        PayBean bean = mView.getmGson().fromJson(json, PayBean.class);
        Intent intent = new Intent();
        intent.putExtra("token", bean.token);//用户令牌
        intent.putExtra("appName", bean.appName);//应用名称
        intent.putExtra("packageName", mView.getActivity().getPackageName());//应用包名
        intent.putExtra("paymentMD5Key", bean.paymentMD5Key);//应用分配的MD5key
        intent.putExtra("tradeNum", bean.tradeNum);//商家订单号
        intent.putExtra("goodsPrice", bean.goodsPrice);//商品价格
        intent.putExtra("platformId", bean.platformId);//平台号
        intent.putExtra("goodsName", bean.goodsName);//商品名称
        intent.putExtra("goodsDesc", bean.goodsDesc);//商品描述
        intent.putExtra("goodsCount", bean.goodsCount);//商品数量
        intent.putExtra("notifyUrl", bean.notifyUrl);//通知URL
        HiTVGameSDK.getInstance().pay(intent, new GameCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Success always reports ('success','0'), and failure reports the SDK message and
                // code as strings: message m with code 3 becomes HiTvPayCallBack('m','3').
                mView.loadJsMethodPost("HiTvPayCallBack('success','0')");
            }

            @Override
            public void onFailure(String e, int i) {
                mView.loadJsMethodPost("HiTvPayCallBack('" + e + "','" + i + "')");
            }
        });
    }
}
