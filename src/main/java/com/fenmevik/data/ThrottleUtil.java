/*
 * Estimates system CPU load from two successive /proc/stat samples and turns it into a throttle
 * threshold held in a static volatile field. A main-thread Handler runnable, once posted, takes a
 * new sample every 20 seconds and then reposts itself. The static busy and idle totals carry each
 * sample over to the next one.
 */
package com.fenmevik.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ThrottleUtil
{
    /**
     * Starts at 5000. Each update sets it to 0 below 25% load and otherwise to 100 + (load/2)^2,
     * which is at most 2600.
     */
    private static volatile int loadThreshold = 5000;
    private static long lastBusyTime;
    private static long lastIdleTime;
    private static Handler handler;
    private static Runnable pollRunnable;
    
    private static void updateCpuLoad() {
        try {
            final RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/stat", "r");
            // First line of /proc/stat: "cpu  user nice system idle iowait irq softirq ..."
            final String[] split = randomAccessFile.readLine().split(" ");
            final long idleTime = Long.parseLong(split[5]);
            // The leading "cpu" is followed by two spaces, which yields an empty token, so indices
            // 2 to 8 are user through softirq. Busy counts every field except idle, with iowait
            // included.
            final long busyTime = Long.parseLong(split[2]) + Long.parseLong(split[3]) + Long.parseLong(split[4]) + Long.parseLong(split[6]) + Long.parseLong(split[7]) + Long.parseLong(split[8]);
            randomAccessFile.close();
            final long lastBusyTime = ThrottleUtil.lastBusyTime;
            final long lastIdleTime = ThrottleUtil.lastIdleTime;
            // Percent busy since the last sample, e.g. 60 busy ticks out of 100 total gives 60,
            // and the threshold becomes 100 + 30*30 = 1000.
            final int load = (int)((busyTime - lastBusyTime) * 100L / (busyTime + idleTime - (lastBusyTime + lastIdleTime)));
            if (load <= 100) {
                if (load < 25) {
                    ThrottleUtil.loadThreshold = 0;
                }
                else {
                    final int half = load / 2;
                    ThrottleUtil.loadThreshold = 100 + half * half;
                }
            }
            ThrottleUtil.lastIdleTime = idleTime;
            ThrottleUtil.lastBusyTime = busyTime;
        }
        catch (IOException ex) {
            Log.d("ThrottleUtil", "Unable to calculate CPU load: " + ex.getMessage());
        }
    }
    
    static {
        ThrottleUtil.lastBusyTime = 0L;
        ThrottleUtil.lastIdleTime = 0L;
        ThrottleUtil.handler = new Handler(Looper.getMainLooper());
        ThrottleUtil.pollRunnable = new Runnable() {
            @Override
            public void run() {
                updateCpuLoad();
                ThrottleUtil.handler.postDelayed(ThrottleUtil.pollRunnable, 20000L);
            }
        };
    }
}
