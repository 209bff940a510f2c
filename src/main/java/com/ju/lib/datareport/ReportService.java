/*
 * Uploads stored crash reports in the background, as a started service that cannot be bound.
 * onStartCommand turns each start intent into a work message carrying the device id, version and
 * strategy host. The handler on a dedicated background thread reads every crash row from
 * ReportDatabase and groups the rows by app key. For each key it fetches or reuses a Strategy,
 * posts the group to that strategy's exception URL, and deletes the rows only after the post
 * succeeds. A partial wake lock is held from onCreate to onDestroy, and the service stops itself
 * once no further work message is queued.
 */
package com.ju.lib.datareport;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ju.lib.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportService extends Service {

    private static final String TAG = "ReportService";

    private static final String WAKELOCK_TAG = "com.ju.crash.wakelock";

    private static final int MSG_WORK = 1;

    static final String KEY_DEVICE_ID = "device_id";

    static final String KEY_VERSION = "version";
    static final String KEY_STRATEGY_HOST = "strategyHost";

    private HandlerThread mThread;

    /**
     * Bound to mThread's looper in onCreate, so every message, and with it mStrategys, is handled
     * on that one thread.
     */
    private Handler mWorkHandler;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Caches one Strategy per app key for the life of the service; a null result is stored too,
     * but since get then returns null, that key is fetched again on the next run.
     */
    private Map<String, Strategy> mStrategys = new HashMap<>();

    private Handler.Callback mWorkCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WORK:
                    // Pending work messages are dropped because this run already reads every crash
                    // row; a start arriving while the run is in progress queues a new message,
                    // which the check at the end of the run picks up.
                    mWorkHandler.removeMessages(MSG_WORK);
                    Data data = ((Data) msg.obj);

                    final String deviceId = data.mDeviceId;
                    final String version = data.mVersion;
                    final String strategyHost = data.mStrategyHost;

                    List<ReportBean> crashs = ReportDatabase.getInstance(getApplicationContext())
                            .query(Reporter.TYPE_CRASH);
                    LogUtil.d(TAG, "crash list = " + crashs);

                    Map<String, List<ReportBean>> transfer = transfer(crashs);
                    for (Map.Entry<String, List<ReportBean>> entry : transfer.entrySet()) {
                        String appKey = entry.getKey();
                        LogUtil.d(TAG, "key = " + appKey);
                        Strategy strategy = getStrategy(deviceId, appKey, version, strategyHost);
                        // Groups with no usable exception URL are skipped, and their rows stay in
                        // the database for a later run.
                        if (strategy == null || strategy.getExceptionStrategy() == null
                                || TextUtils.isEmpty(strategy.getExceptionStrategy().getUrl())) {
                            LogUtil.d(TAG, "strategy = " + strategy);
                            continue;
                        }

                        ReportPoster poster = new ReportPoster(strategy);
                        try {
                            List<ReportBean> beans = entry.getValue();
                            poster.post(strategy.getExceptionStrategy().getUrl(), beans);
                            // Deleting only after post returns means a post that throws leaves the
                            // rows in place for the next run.
                            ReportDatabase.getInstance(getApplicationContext()).delete(beans);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e, "post log error! ");
                        }
                    }

                    // Keeps the service alive when another start queued work during this run;
                    // otherwise it stops, and onDestroy quits the thread and releases the wake
                    // lock.
                    if (!mWorkHandler.hasMessages(MSG_WORK)) {
                        LogUtil.d(TAG, "stop service! ");
                        stopSelf();
                    } else {
                        LogUtil.d(TAG, "crash message loop! ");
                    }
                    break;

                default:
                    break;
            }
            return true;
        }

        private Strategy getStrategy(String deviceId, String appKey, String version, String strategyHost) {
            Strategy strategy = mStrategys.get(appKey);
            if (strategy == null) {
                strategy = new StrategyHelper(getApplicationContext(), appKey, deviceId, version, strategyHost)
                        .getStrategy();
                mStrategys.put(appKey, strategy);
            }
            return strategy;
        }

        // Keeps each bean's query order within its list; for example beans with keys A, B, A give
        // A -> [first, third] and B -> [second]. A null or empty list gives an immutable empty
        // map.
        private Map<String, List<ReportBean>> transfer(List<ReportBean> original) {
            if (original == null || original.isEmpty()) {
                return Collections.emptyMap();
            }
            Map<String, List<ReportBean>> map = new HashMap<String, List<ReportBean>>();

            for (ReportBean b : original) {
                List<ReportBean> l = map.get(b.getAppKey());
                if (l == null) {
                    l = new ArrayList<ReportBean>();
                    map.put(b.getAppKey(), l);
                }
                l.add(b);
            }

            return map;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "ReportService onCreate");

        mThread = new HandlerThread("REPORT", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();

        mWorkHandler = new Handler(mThread.getLooper(), mWorkCallback);

        PowerManager mgr = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
        // Not reference counted, so the one release call in onDestroy frees it.
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "ReportService onDestroy");
        mThread.quit();
        mWakeLock.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String deviceId = null;
        String version = null;
        // With a null intent, deviceId stays null and the service stops below; otherwise this
        // takes whatever the extra holds, which may be null.
        String strategyHost = "";
        if (intent != null) {
            deviceId = intent.getStringExtra(KEY_DEVICE_ID);
            version = intent.getStringExtra(KEY_VERSION);
            strategyHost = intent.getStringExtra(KEY_STRATEGY_HOST);
        }

        LogUtil.d(TAG, "deviceId = " + deviceId + ", version = " + version);

        if (TextUtils.isEmpty(deviceId)) {
            stopSelf();
        } else {
            mWorkHandler.obtainMessage(MSG_WORK, new Data(deviceId, version, strategyHost)).sendToTarget();
        }

        super.onStartCommand(intent, flags, startId);
        // The system restarts the service with the last delivered intent if the process is killed
        // before the service stops itself.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Snapshot of one start intent's extras, handed to the work thread as the message object.
     */
    private static final class Data {
        final String mDeviceId;
        final String mVersion;
        final String mStrategyHost;

        public Data(String deviceId, String version, String strategyHost) {
            super();
            mDeviceId = deviceId;
            mVersion = version;
            this.mStrategyHost = strategyHost;
        }
    }
}
