/*
 * Polls a payment's status until it settles and reports the outcome through a GamePayCallBack.
 * run() on this thread picks timings (cached in SdkConfig, else fetched through PayApiClient, else
 * saved preferences or defaults) and starts the first check. Each check queries on its own worker
 * thread, stores the result in payStatus and posts SHOW_QUERY_RESULT to a main-looper handler. The
 * handler either reports a final outcome or posts CHECK_PAY_RESULT after intervalSeconds, which
 * starts the next query; stopPolling() ends the loop.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvganme.sdk.net.PayApiClient;
import com.zalmevik.hitvganme.sdk.net.PollPolicy;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;

import java.util.HashMap;

public class PayStatusPoller extends Thread {
  private final String tag = PayStatusPoller.class.getSimpleName();
  private int delaySeconds = 5;// default 5 seconds
  /**
   * Seconds between checks, multiplied by 1000 for handler delays; e.g. 3 gives 3000 ms.
   */
  private int intervalSeconds = 3;// default 3 seconds
  private int maxTimes = 50;// default 50
  /**
   * Written by the worker thread in checkPayResult and read by the handler after
   * SHOW_QUERY_RESULT; null when the query returned nothing.
   */
  private PayStatusBean payStatus;
  private PollPolicy configResponse;
  private GamePayCallBack callback;
  private boolean stopped;
  /**
   * Shared by all error paths; three give up once it passes 5, the unsettled-trade path once it
   * passes maxTimes.
   */
  private int errorCount = 0;
  private int waitCount = 0;
  private String outTradeNo;
  private String subTradeNo;
  private PayApiClient netClient;
  private Intent resultIntent;
  private int flowType;
  private String pendingMessage = "未查询到支付结果，是否继续等待";
  /**
   * Main looper, so callbacks arrive on the UI thread; every message first checks connectivity
   * and, if offline, fails with 10006 without rescheduling, which ends polling.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      if (!NetworkUtil.isNetworkAvailable(SdkConfig.application)) {
        if (callback != null) {
          callback.onFailure("net is not available", 10006);
        }
        return;
      }
      switch (msg.what) {
        case 1001:
          Logger.debug(tag, "mStopHandler = " + stopped);
          if (!stopped) {
            Logger.debug(tag, "CHECK_PAY_RESULT===");
            checkPayResult();
          }
          break;
        case 1002:
          if (!stopped) {
            if (payStatus != null) {
              Logger.debug(tag, "mPollOrderQueryResult =" + payStatus.toString());
              // A server error description counts as an error; the sixth such result fails with
              // 10005, earlier ones retry after intervalSeconds.
              if (payStatus.errordesc != null) {
                Logger.debug(tag, "mPollOrderQueryResult.getErrorInfo() != null:" + payStatus.errordesc);
                errorCount++;
                if (errorCount > 5) {
                  if (callback != null) {
                    callback.onFailure("pay fail:" + payStatus.errordesc, 10005);
                  }
                } else {
                  //sleep时间
                  handler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, intervalSeconds * 1000);
                }
              } else {
                // When isSuccess holds, isPaySuccess ends polling with 10000; wait and QR states
                // keep polling, and any other state counts as an error.
                if (payStatus.isSuccess()) {
                  if (payStatus.isPaySuccess()) {
                    if (callback != null) {
                      callback.onSuccess("pay success", 10000);
                    }
                  } else {
                    // QR scan reports 10004 on every round it is seen; wait and QR rounds share
                    // waitCount, so with maxTimes 50 the 51st such round ends with onNoResulte
                    // 10003.
                    if (payStatus.isWait() || payStatus.isQrScan()) {
                      if (payStatus.isQrScan() && callback != null) {
                        callback.onQRScan("qr sacn", 10004);
                      }
                      waitCount++;
                      if (waitCount > maxTimes) {
                        if (callback != null) {
                          callback.onNoResulte("no resulte please retry ", 10003);
                        }
                      } else {
                        handler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, intervalSeconds * 1000);
                      }
                    } else {
                      // Other trade states tolerate maxTimes errors rather than 5 before failing
                      // with the trade status description.
                      errorCount++;
                      if (errorCount > maxTimes) {
                        if (callback != null) {
                          callback.onFailure("pay error:" + payStatus.tradeStatusDesc, 10005);
                        }
                      } else {
                        handler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, intervalSeconds * 1000);
                      }
                    }
                  }
                } else {
                  // After six such results, the failure code separates lost connectivity (10006)
                  // from a query error (10005).
                  errorCount++;
                  if (errorCount > 5) {
                    if (!NetworkUtil.isNetworkAvailable(SdkConfig.application)) {
                      if (callback != null) {
                        callback.onFailure("pay error net unconnect", 10006);
                      }
                    } else {
                      if (callback != null) {
                        callback.onFailure("pay error query result error", 10005);
                      }
                    }
                  } else {
                    handler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, intervalSeconds * 1000);
                  }
                }
              }
            } else {
              // A null result follows the same six-strike rule, failing with 10007 while the
              // network is up.
              Logger.debug(tag, "mPollOrderQueryResult == null");
              errorCount++;
              if (errorCount > 5) {
                if (!NetworkUtil.isNetworkAvailable(SdkConfig.application)) {
                  if (callback != null) {
                    callback.onFailure("pay error net unconnect", 10006);
                  }
                } else {
                  if (callback != null) {
                    callback.onFailure("pay error result is null", 10007);
                  }
                }
              } else {
                handler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, intervalSeconds * 1000);
              }
            }
          }
          break;
      }
    }
  };
  ;

  public PayStatusPoller(int flowType, String outTradeNo, String subTradeNo, GamePayCallBack callback) {
    this.flowType = flowType;
    this.outTradeNo = outTradeNo;
    this.subTradeNo = subTradeNo;
    this.stopped = false;
    this.errorCount = 0;
    this.waitCount = 0;
    this.callback = callback;
    netClient = PayApiClient.getInstance();
    resultIntent = new Intent("com.zalmevik.pay.result");
    resultIntent.putExtra("outTradeNo", this.outTradeNo);
    resultIntent.putExtra("subTradeNo", this.subTradeNo);
    resultIntent.putExtra("flowType", flowType);
  }

  /**
   * A query already in flight still posts SHOW_QUERY_RESULT, which the handler ignores because
   * stopped is set.
   */
  public void stopPolling() {
    stopped = true;
    handler.removeMessages(CHECK_PAY_RESULT);
    handler.removeMessages(SHOW_QUERY_RESULT);
  }

  /**
   * The query blocks on the network, so it runs on a fresh thread rather than the main-looper
   * handler that calls this.
   */
  private void checkPayResult() {
    Logger.debug(tag, "start to checkPayResult!!!!" + outTradeNo);
    new Thread() {
      @Override public void run() {
        super.run();
        HashMap<String, String> params = new HashMap<>();
        // flowType 3 queries with both trade numbers; other values query by outTradeNo alone.
        if (flowType == 3) {
          params.put("outTradeNo", outTradeNo);
          params.put("subTradeNo", subTradeNo);
          payStatus = netClient.queryEntrustPaid(params);
        } else {
          params.put("outTradeNo", outTradeNo);
          payStatus = netClient.queryPayStatus(params);
        }
        handler.sendEmptyMessage(SHOW_QUERY_RESULT);
      }
    }.start();
  }

  /**
   * Once a policy fetch has succeeded in this process, its cached timings are reused without
   * another request; the first query starts right away in both branches.
   */
  @Override public void run() {
    Logger.info(SdkConfig.TAG, "start checkpollresultThread!!!!!!!!!");
    if (!SdkConfig.pollConfigLoaded) {
      fetchConfig();
    } else {
      delaySeconds = SdkConfig.pollDelay;
      intervalSeconds = SdkConfig.pollInterval;
      maxTimes = SdkConfig.pollMaxTimes;
      checkPayResult();
    }
  }

  /**
   * Seeds timings from preferences, then overrides them only when the policy has no error and
   * result code "0"; that policy is cached in SdkConfig and saved. The blocking call relies on
   * run() executing off the main thread.
   */
  private void fetchConfig() {
    loadSavedConfig();
    HashMap<String, String> params = new HashMap<>();
    configResponse = netClient.getPollPolicy(params);
    if (configResponse != null && configResponse.getError() == null && "0".equals(configResponse.getResultCode())) {
      delaySeconds = configResponse.getDelay();
      intervalSeconds = configResponse.getInterval();
      maxTimes = configResponse.getMaxTimes();
      SdkConfig.pollDelay = delaySeconds;
      SdkConfig.pollInterval = intervalSeconds;
      SdkConfig.pollMaxTimes = maxTimes;
      SdkConfig.pollConfigLoaded = true;
      PrefsStore.putInt(SdkConfig.application, "interval", intervalSeconds);
      PrefsStore.putInt(SdkConfig.application, "delay", delaySeconds);
      PrefsStore.putInt(SdkConfig.application, "maxTimes", maxTimes);
    }
    checkPayResult();
  }

  private void loadSavedConfig() {
    // A stored interval of 0, also the default for a missing key, means nothing was saved, so the
    // defaults 3, 5 and 50 apply.
    if (PrefsStore.getInt(SdkConfig.application, "interval", 0) == 0) {
      intervalSeconds = 3;
      delaySeconds = 5;
      maxTimes = 50;
    } else {
      intervalSeconds = PrefsStore.getInt(SdkConfig.application, "interval", 3);
      delaySeconds = PrefsStore.getInt(SdkConfig.application, "delay", 5);
      maxTimes = PrefsStore.getInt(SdkConfig.application, "maxTimes", 50);
    }
    Logger.debug(SdkConfig.TAG, "interval=" + intervalSeconds + "delay=" + delaySeconds + "maxTimes=" + maxTimes);
  }

  /**
   * handleMessage uses the literals 1001 and 1002, so changing these values needs the case labels
   * changed too.
   */
  private static final int CHECK_PAY_RESULT = 1001;
  private static final int SHOW_QUERY_RESULT = 1002;
}
