/*
 * Applies a callback to each list item, then holds the caller in a busy-wait until reduceCount has
 * been called once per item or the timeout runs out. The counter starts at the list size and the
 * clock starts at construction, so both are already spent by a second process call.
 */
package com.ju.lib.utils.base;

import com.ju.lib.utils.log.LogUtil;

import java.util.List;

public class LoopLogic<T> {
    private static final String TAG = "LoopLogic";

    public static interface IMethod<T> {
        /**
         * It is your responsibility to call {@link LoopLogic#reduceCount()}
         * everytime when a process finished.
         * 
         * @param param one item of the list
         */
        public void run(T param);
    }

    private static final long DEFAULT_OVER_TIME_DURATION = 15 * 1000;

    /**
     * Items still pending plus the start time for the timeout; its monitor guards decrements.
     */
    private static class CountParam {
        public int count;
        public long stamp;

        public CountParam(int count, long stamp) {
            this.count = count;
            this.stamp = stamp;
        }
    }

    private List<T> mList;
    private CountParam mCountParam;
    private long mOverTimeDuration = DEFAULT_OVER_TIME_DURATION;

    public LoopLogic(List<T> list) {
        this.mList = list;
        mCountParam = new CountParam(list.size(), System.currentTimeMillis());
    }

    public LoopLogic(List<T> list, long overTimeDuration) {
        this.mList = list;
        // Negative durations fall back to 15 s.
        mOverTimeDuration = overTimeDuration < 0 ? DEFAULT_OVER_TIME_DURATION : overTimeDuration;
        mCountParam = new CountParam(list.size(), System.currentTimeMillis());
    }

    /**
     * Process list by IMethod synchronous.
     * 
     * @param mehod
     */
    public void process(IMethod<T> mehod) {
        long ms = System.currentTimeMillis();

        for (T param : mList) {
            mehod.run(param);
        }

        // Spins without sleeping; the elapsed time counts from construction, not from this call.
        while (true) {
            long delta = System.currentTimeMillis() - mCountParam.stamp;
            if (delta > mOverTimeDuration) {
                LogUtil.w(TAG, "process(), overtime, counts : ", mCountParam.count);
                break;
            }

            if (0 == mCountParam.count) {
                break;
            }
        }

        ms = System.currentTimeMillis() - ms;
        LogUtil.i(TAG, "process(), duration : ", ms);
    }

    public void reduceCount() {
        synchronized (mCountParam) {
            // Extra calls beyond the item count leave the counter at zero.
            if (0 != mCountParam.count) {
                mCountParam.count -= 1;
            }
        }
    }
}
