package com.fenmevik.data;

import android.content.Context;
import android.os.Handler;

public class StorageMaintenanceService {
    private static final String TAG = "StorageMaintenanceService";

    /**
     * Reschedules itself hourly, so posting it again would start a second chain.
     */
    private class MaintenanceTask implements Runnable {
        StorageMaintenanceService owner;
        @Override
        public void run() {
            // we explicitly set the priority of this thread to its lowest to minimize
            // its impact on the system
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);

            ThumbnailEngine.prepareExtractors(owner.context);

            long storageAvailableBytes = owner.thumbnailStore.getAvailableSpace();
            long storageTotalBytes = owner.thumbnailStore.getTotalSpace();

            // by default targetUsedSpaceBytes = 25% capacity
            long targetUsedSpaceBytes = (storageTotalBytes * 25) / 100;
            // Replaces the 25% target only when positive. The field is volatile, so a value set
            // elsewhere is seen on the next run.
            if (owner.sizeLimitOverride > 0)
                targetUsedSpaceBytes = owner.sizeLimitOverride;

            ThumbnailEngine.generateRange(owner.context, storageAvailableBytes, targetUsedSpaceBytes);

            // run the next task 1h later
            owner.handler.postDelayed(owner.maintenanceTask, 60 * 60 * 1000);

        }
    }
    private volatile long sizeLimitOverride;    // Used to override usual size heuristic
    private Context context;
    private ThumbnailStore thumbnailStore;
    private Handler handler;
    private MaintenanceTask maintenanceTask;
}
