/*
 * Keeps the current address table in memory and refreshes it on one background HandlerThread, so
 * the three runnables never run at the same time. start posts doGetFromLocal, which loads the
 * cached file. On success it decrypts the addresses and, 30 s later, mCheckUpdate schedules a
 * remote fetch for when the cached copy turns 24 hours old; on failure it fetches remotely at
 * once. doGetFromRemote replaces the table on success and repeats every 24 hours, or retries after
 * a growing delay. getHost and getRandomHost read the latest table and fall back to the host type
 * itself when it has no addresses.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.os.Handler;
import android.os.HandlerThread;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DynamicAddressImpl implements DynamicAddressUseCase {
    private static final String TAG = DynamicAddressImpl.class.getSimpleName();

    /**
     * Created on the first getInstance call; the arguments of later calls are ignored once it
     * exists.
     */
    private static DynamicAddressImpl INSTANCE;

    private DynamicAddressManager manager;

    private HandlerThread mThread;

    private Handler mHandler;

    private AddressResponse mAddressResponse;

    /**
     * Multiplier for the retry delay. Starting at 1 and growing to at most MAX_DELAY / INTERVAL =
     * 480, it gives delays of 3, 6, 9, ... up to 1440 minutes.
     */
    private int retryCount = 1;

    private static final int INTERVAL = 3;

    private static final int MAX_DELAY = 24 * 60;

    /**
     * 86,400,000 ms, which fits in an int before being widened to long.
     */
    private static final long TwentyFourHours = 86400 * 1000;

    public final static DynamicAddressImpl getInstance(String filePath, String appVersion, String deviceId) {
        if (INSTANCE == null) {
            synchronized (DynamicAddressImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DynamicAddressImpl(filePath, appVersion, deviceId);
                }
            }
        }
        return INSTANCE;
    }

    public DynamicAddressImpl(String filePath, String appVersion, String deviceId) {
        manager = new DynamicAddressManager(filePath, appVersion, deviceId);
        // The thread must be started before createHandler, because getLooper has no looper to
        // return from a thread that was never started.
        mThread = new HandlerThread("DnamicAddress");
        mThread.start();
        createHandler();
    }

    private void createHandler() {
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    public void start() {
        requestAddressList(doGetFromLocal, 0);
    }

    @Override
    public List<String> getHost(String hostType) {
        // Never returns an empty list: every path either yields the matching group's own address
        // list or a one-element list holding hostType.
        List<String> addressList = new ArrayList<String>();
        try {
            if (mAddressResponse != null && mAddressResponse.appServiceList != null) {
                for (AddressInfo addressInfo : mAddressResponse.appServiceList) {
                    // The first group whose type matches wins; later groups of the same type are
                    // not consulted.
                    if (hostType.equals(addressInfo.addresstype)) {
                        if (addressInfo.addressList == null || addressInfo.addressList.isEmpty()) {
                            if (HttpLog.isHttpStackLogAble()) {
                                HttpLog.i(TAG, "address found null:" + hostType);
                            }
                            addressList.add(hostType);
                            return addressList;
                        } else {
                            List<String> hostList = addressInfo.addressList;
                            if (HttpLog.isHttpStackLogAble()) {
                                HttpLog.i(TAG, "get address sucess:" + hostList.toString());
                            }
                            return hostList;
                        }
                    }
                }
                addressList.add(hostType);
                return addressList;
            } else {
                addressList.add(hostType);
                return addressList;
            }
        } catch (Exception e) {
            HttpLog.i(TAG, "get address fail:" + e.toString());
            addressList = new ArrayList<String>();
            addressList.add(hostType);
            return addressList;
        }
    }

    @Override
    public String getRandomHost(String hostType) {
        // Picks uniformly among the addresses; with no known addresses the single entry is
        // hostType, so the else branch is only a fallback.
        List<String> hostList = getHost(hostType);
        if (hostList != null && !hostList.isEmpty()) {
            Random random = new Random();
            return hostList.get(random.nextInt(hostList.size()));
        } else {
            return hostType;
        }
    }

    private void requestAddressList(Runnable runnable, long delay0) {
        // Removing first leaves at most one pending posting of each runnable, so a new schedule
        // replaces an earlier one.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, delay0);
    }

    private Runnable doGetFromLocal = new Runnable() {
        @Override
        public void run() {
            try {
                HttpLog.i(TAG, "get from local start:");
                // getAddressLocal throws when the cache file is missing, and the catch below then
                // falls through to a remote fetch.
                AddressResponse addressResponse = manager.getAddressLocal();
                if (addressResponse != null) {
                    mAddressResponse = addressResponse;
                    decodeResponse();
                    // The check is posted only here, after mAddressResponse has been set, so
                    // mCheckUpdate can read its timestamp.
                    requestAddressList(mCheckUpdate, 30 * 1000);
                    if (HttpLog.isHttpStackLogAble()) {
                        HttpLog.d(TAG, "doGetFromLocal mAddressResponse :", mAddressResponse.toString());
                    }
                } else {
                    HttpLog.i(TAG, "doGetFromLocal mAddressResponse is null");
                    requestAddressList(doGetFromRemote, 0);
                }
            } catch (Exception e) {
                requestAddressList(doGetFromRemote, 0);
                HttpLog.i(TAG, "get from local fail:" + e.toString());
            }
        }
    };

    private Runnable mCheckUpdate = new Runnable() {
        @Override
        public void run() {
            long delayTime = getDelayTime(mAddressResponse.timeStampRet);
            HttpLog.i(TAG, "next update time:" + delayTime);
            requestAddressList(doGetFromRemote, delayTime);
        }
    };

    private Runnable doGetFromRemote = new Runnable() {
        @Override
        public void run() {
            try {
                HttpLog.i(TAG, "get from remote start:");
                // Sends the known domainVersion, or "0" when nothing has been loaded yet or the
                // version is empty.
                String domainVersion =
                        mAddressResponse != null && mAddressResponse.domainVersion != null
                                && !"".equals(mAddressResponse.domainVersion) ? mAddressResponse.domainVersion : "0";
                AddressResponse addressResponse = manager.getAddressFromRemote(domainVersion);
                // The manager also returns replies with a non-zero resultCode; only resultCode 0
                // replaces the table.
                if (addressResponse != null && addressResponse.resultCode == 0) {
                    mAddressResponse = addressResponse;
                    decodeResponse();
                    requestAddressList(doGetFromRemote, TwentyFourHours);
                    if (HttpLog.isHttpStackLogAble()) {
                        HttpLog.d(TAG, "doGetFromRemote mAddressResponse :", mAddressResponse.toString());
                    }
                } else {
                    // retry delay grows by INTERVAL minutes per failure, capped at MAX_DELAY minutes
                    requestAddressList(doGetFromRemote, retryCount * INTERVAL * 60 * 1000);
                    if (MAX_DELAY / INTERVAL > retryCount) {
                        retryCount = retryCount + 1;
                    }

                }
            } catch (Exception e) {
                // Exceptions use the same growing delay as unsuccessful replies.
                requestAddressList(doGetFromRemote, retryCount * INTERVAL * 60 * 1000);
                if (MAX_DELAY / INTERVAL > retryCount) {
                    retryCount = retryCount + 1;
                }
                HttpLog.i(TAG, "get from remote fail:" + e.toString());
            }
        }
    };

    /**
     * Replaces each non-empty address list with AESDecrypt results, in the same order. The manager
     * saves the reply before this runs, so the file keeps the undecoded strings and a local load
     * decodes them again.
     */
    private void decodeResponse() {
        for (AddressInfo addressInfo : mAddressResponse.appServiceList) {
            if (addressInfo.addressList != null && !addressInfo.addressList.isEmpty()) {
                List<String> addressList = new ArrayList<String>();
                for (String address : addressInfo.addressList) {
                    address = DynamicAddressTools.AESDecrypt(address);
                    addressList.add(address);
                }
                if (!addressList.isEmpty()) {
                    addressInfo.addressList = addressList;
                }
            }
        }
    }

    /**
     * Treats the timestamp as milliseconds. Example: a table stamped 10 hours ago gives 24 − 10 =
     * 14 hours of delay. A stamp of 0 or less, one in the future, or one 24 hours old or more
     * gives 0, meaning fetch now.
     */
    private long getDelayTime(long before) {
        long nowTime = System.currentTimeMillis();
        HttpLog.i(TAG, "next update time nowTime:" + nowTime, ",timeStampRet:" + before);
        if (before <= 0) {
            return 0;
        } else if (nowTime < before) {
            return 0;
        } else if ((nowTime - before) >= TwentyFourHours) {
            return 0;
        }
        return before + TwentyFourHours - nowTime;
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        // Quitting the looper drops any runnables still pending, which stops both the retries and
        // the daily refresh.
        if (mThread != null && mThread.isAlive()) {
            mThread.quit();
        }
    }

}
