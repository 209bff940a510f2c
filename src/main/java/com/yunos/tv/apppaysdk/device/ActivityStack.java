/*
 * Keeps one process-wide list of live activities so other code can later close an activity by its
 * class. addActivity registers each instance once, removeActivity drops it, and
 * finishActivityByClass finishes and unregisters the first entry of an exact class. All three
 * share the same static list.
 */
package com.yunos.tv.apppaysdk.device;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Static, so the registered activities stay listed for the whole process until something
     * removes them.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 添加Activity到管理器
     *
     * @param activity 添加的Activity
     */
    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        } else {
            Logger.debug("app_pay_sdk", "add activity,but already exist!" + activity.getLocalClassName());
            // Adding an instance that is already listed finishes that instance instead of listing
            // it twice.
            activity.finish();
        }
    }

    /**
     * 从管理器删除Activity
     *
     * @param activity 删除的Activity
     */
    public static boolean removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            return activities.remove(activity);
        }

        return false;
    }

    /**
     * 从ActivityStack中找到并Finish指定 Class的Activity
     *
     * @param aClass 指定的Activity类名
     */
    public static boolean finishActivityByClass(Class aClass) {
        int removeId = -1;
        Activity findActivity = null;
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            // The class comparison is exact, so a subclass instance does not match, and only the
            // earliest registered match is used.
            if (activity.getClass() == aClass) {
                removeId = i;
                findActivity = activity;
                break;
            }
        }

        Logger.debug("app_pay_sdk", "popAndFinish removeId:" + removeId);
        if (removeId != -1) {
            activities.get(removeId).finish();
            if (activities.contains(findActivity)) {
                activities.remove(removeId);
            }

            return true;
        }

        return false;
    }


}
