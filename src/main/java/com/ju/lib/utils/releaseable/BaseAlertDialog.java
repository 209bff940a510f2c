/*
 * Extends AlertDialog so that exceptions from the framework's show and dismiss are caught and
 * logged rather than thrown, and logs each lifecycle callback. A flag is cleared by show and set
 * by dismiss. onDetachedFromWindow reads that flag to spot a window removed without dismiss, and
 * then dismisses the dialog itself. safeShow and safeDismiss add an outer catch around the
 * overridable show and dismiss.
 */
package com.ju.lib.utils.releaseable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

/**
 * AlertDialog 基类：对 super.show() 与 super.dismiss() 的调用做 try-catch 保护，
 * 并在窗口被移除而未调用 dismiss() 时主动 dismiss，避免窗口泄漏。
 */
public class BaseAlertDialog extends AlertDialog {

	private static final String TAG = "BaseAlertDialog";
	/**
	 * False from show until dismiss runs; only onDetachedFromWindow reads it, to decide whether it
	 * must dismiss.
	 */
	private boolean dismissHasCalled = false;

	public BaseAlertDialog(Context context) {
		super(context);
	}

	public BaseAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	protected BaseAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate = " + this);
	}

	@Override
	@Deprecated
	public void show() {

		// Cleared before super.show, so a dialog shown again after a dismiss is checked again when
		// it detaches.
		dismissHasCalled = false;

		try {
			super.show();
		} catch (Exception e) {
			Log.d(TAG, "super.show() error = " + e);
			e.printStackTrace();
		}
		
		Log.d(TAG, "show = " + this);
	}
	
	// 安全的 show：捕获并记录异常
	public void safeShow() {
		Log.d(TAG, "safeShow = " + this);
		try {
			// show already catches Exception from the framework call, so this handler mainly
			// matters when a subclass overrides show.
			show();
		} catch (Exception e) {
			Log.e(TAG, "show error = " + e);
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.d(TAG, "onAttachedToWindow = " + this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart = " + this);
	}
	
	@Override
	@Deprecated
	public void dismiss() {

		// Set before super.dismiss, so even if the framework call fails, or a detach follows this
		// dismissal, the detach handler does not try a second dismiss.
		dismissHasCalled = true;

		try {
			super.dismiss();
		} catch (Exception e) {
			Log.d(TAG, "super.dismiss() error = " + e);
			e.printStackTrace();
		}

		Log.d(TAG, "dismiss = " + this);
	}

	public void safeDismiss() {
		Log.d(TAG, "safeDismiss = " + this);
		try {
			dismiss();
		} catch (Exception e) {
			Log.e(TAG, "dismiss error = " + e);
			e.printStackTrace();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		Log.d(TAG, "onDetachedFromWindow = " + this);

		if (!dismissHasCalled) {
			// 窗口已被移除但未调用过 dismiss()，主动 dismiss 以免泄漏
			Log.e(TAG,
					"onDetachedFromWindow() called , but dialog doesn't call dismiss() before , leaked here, we fix it --> "
							+ this);
			// safeDismiss sets the flag through dismiss, so a later detach does not repeat this.
			safeDismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop = " + this);
	}
}
