/*
 * Runs the anti-addiction timer as a started Service driven by one main-thread Handler. On start
 * it checks the hour against the SdkConfig window, then either queries the remaining play time or
 * shows the limit reminder. The query result comes back as message 103 and leads to a reminder or
 * to scheduleCheck. scheduleCheck posts a delayed reminder or re-query, plus a repeating usage
 * report. Showing a reminder stops the service.
 */
package com.zalmevik.hitvgame.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;

import com.zalmevik.common.lib.util.DeviceInfo;
import com.zalmevik.hitvgame.sdk.activity.ReminderActivity;
import com.zalmevik.hitvgame.sdk.utils.EventReporter;
import com.zalmevik.hitvgame.sdk.utils.SdkHelper;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.net.AccountDao;
import com.zalmevik.hitvgame.sdk.net.bean.RestTimeInfo;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 防沉迷 服务
 * 
 *
 */
public class AntiAddService extends Service {

	/**
	 * Set by scheduleCheck and cleared when message 102 arrives or a query result is unusable;
	 * while it is true, onStartCommand does nothing.
	 */
	private boolean running = false;
	private AccountDao accountDao;
	/**
	 * Remaining play time in milliseconds from the last query; it starts at -1, which makes
	 * message 103 show the no-data reminder.
	 */
	private long leftMillis = -1;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 101:
				// arg1 is passed through to message 103 and compared there with leftMillis: 0 on
				// the first query, 180 on re-queries from scheduleCheck.
				queryLeftTime(msg.arg1);
				break;

			case 102:
				running = false;
				String noTimeTips = (String) msg.obj;
				showReminder(noTimeTips);

				break;

			case 103:
				if ((null == msg) || (null == msg.obj) || !(msg.obj instanceof RestTimeInfo)) {
					running = false;
					return;
				}

				RestTimeInfo restTime = (RestTimeInfo) msg.obj;
				if (null != restTime && null != restTime.getData() &&restTime.getData().size() > 0 ) {
					RestTimeInfo.RestTimeBean  restTimeBean= restTime.getData().get(0);
					if(restTimeBean != null && restTimeBean.getExtInfo() != null){
						// rest is in seconds, so a rest of 600 gives a leftMillis of 600000; the
						// tips replace SdkConfig.noTimeTips for later reminders.
						leftMillis = restTimeBean.getExtInfo().getRest() * 1000;
						SdkConfig.noTimeTips = restTimeBean.getExtInfo().getTips();
					}
				}
				if (leftMillis < 0) {

					showReminder("没取到数据");

				} else if (leftMillis <= msg.arg1) {
					String tipp = SdkConfig.noTimeTips;
					showReminder(tipp);
				} else {
					scheduleCheck();
				}

				break;

			case 104:
				reportUsage();
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PayLog.d("AntiSe", "antiService onCreate()!!!!!!!!");

		accountDao = AccountDao.getInstance();
		running = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A started service can receive this call many times; the running flag keeps a second
		// query chain from starting while one is scheduled.
		PayLog.d("AntiSe", "startFlag = " + running);
		if (!running) {

			boolean allowflag = isAllowedNow();
			PayLog.d("AntiSe", "allowflag == " + allowflag);

			if (allowflag) {

				android.os.Message msg = android.os.Message.obtain();
				msg.what = 101;
				msg.arg1 = 0;
				handler.sendMessage(msg);

			} else {

				android.os.Message msg = android.os.Message.obtain();
				msg.what = 102;
				msg.obj = SdkConfig.limitTips;
				handler.sendMessage(msg);

			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns false when the hour lies in [startHour, endHour). If endHour is not greater than
	 * startHour, the window wraps past midnight: with start 22 and end 8, hours 22–23 and 0–7 are
	 * blocked, and equal hours block every hour.
	 */
	private boolean isAllowedNow() {
		Time time = new Time();
		time.setToNow();
		int nowHour = time.hour;
		PayLog.d("AntiSe", "checkCurrentTime  " + nowHour + SdkConfig.startHour + SdkConfig.endHour);
		if (SdkConfig.endHour > SdkConfig.startHour) {

			if (nowHour >= SdkConfig.startHour && nowHour < SdkConfig.endHour) {
				return false;
			}

		} else {

			if (nowHour >= SdkConfig.startHour || nowHour < SdkConfig.endHour) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Runs the network call off the main thread and posts the result, which may be null, to the
	 * handler as message 103 with the given interval in arg1.
	 */
	private void queryLeftTime(final int interval) {

		PayLog.d("AntiSe", "getLeftTimes!!!");

		new Thread() {
			public void run() {
				super.run();
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("sceneCode", "preventGame");
				paramMap.put("deviceId", DeviceInfo.getDeviceId(SdkConfig.application));
				if (SdkConfig.loginAccount != null) {
					paramMap.put("customerId", SdkConfig.loginAccount.getCustomerId() + "");
					paramMap.put("subscriberId", SdkConfig.loginAccount.getSubscriberId() + "");
					paramMap.put("accessToken", SdkConfig.loginAccount.getAccessToken());
				}

				RestTimeInfo restTime = accountDao.getLeftTime(paramMap);
				android.os.Message msg = android.os.Message.obtain();
				msg.what = 103;
				msg.obj = restTime;
				msg.arg1 = interval;
				handler.sendMessage(msg);
			};

		}.start();

	}

	/**
	 * Opens the reminder activity with the text under the extra key reminder, then stops the
	 * service; FLAG_ACTIVITY_NEW_TASK is needed because a Service has no task of its own.
	 */
	private void showReminder(String info) {
		PayLog.d("AntiSe", "showReminder!!!" + info);
		Intent intent = new Intent();
		intent.setClass(SdkConfig.application, ReminderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("reminder", info);
		AntiAddService.this.startActivity(intent);
		stopSelf();
	}

	/**
	 * If the next startHour comes before play time runs out, the limit reminder fires at that
	 * hour; otherwise a re-query fires after leftMillis.
	 */
	private void scheduleCheck() {

		running = true;
		long current = System.currentTimeMillis();
		long maxHourMS = getHourTimeMillis(SdkConfig.startHour);
		long time = maxHourMS - current;
		PayLog.d("AntiSe", "time is " + time + "| current=" + current + "|maxHour=" + maxHourMS);
		if (time < 0) {

			// The start hour has already passed today, so the next one is used: at 23:00 with
			// start 22 the raw value is -1 h and becomes 23 h.
			time = time + 24 * 60 * 60 * 1000;
		}
		PayLog.d("AntiSe", "time is " + time + "| current=" + current + "|maxHour=" + maxHourMS);

		android.os.Message msg = android.os.Message.obtain();
		if (time < leftMillis) {
			msg.what = 102;
			msg.obj = SdkConfig.limitTips;
			handler.sendMessageDelayed(msg, time);
		} else {
			msg.what = 101;
			msg.arg1 = 3 * 60;
			handler.sendMessageDelayed(msg, leftMillis);
		}

		// reportUsage reschedules itself, so a second post here would double the reports.
		if (!handler.hasMessages(104)) {
			handler.sendEmptyMessageDelayed(104, SdkConfig.reportInterval * 1000);
		}
	}

	private long getHourTimeMillis(int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Sends event 400001 with the reporting interval as the duration, then reschedules itself;
	 * once reporting is disabled the chain stops.
	 */
	private void reportUsage() {

		if (!SdkHelper.isReportDisabled(SdkConfig.application)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("eventcode", "400001");
			map.put("packageName", SdkConfig.application.getPackageName());
			map.put("duration", "" + SdkConfig.reportInterval);
			EventReporter.reportEvent(map);
			handler.sendEmptyMessageDelayed(104, SdkConfig.reportInterval * 1000);
		}

	}
	
	
}
