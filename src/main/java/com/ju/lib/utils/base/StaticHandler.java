/*
 * Handler base that reaches its target only through a WeakReference, so pending messages do not
 * keep the target alive; messages arriving after it is collected are dropped.
 */
package com.ju.lib.utils.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 已解决Handler内存泄露； 主要用于长时间延迟操作且需要同一实例的类
 * 
 */
public abstract class StaticHandler<T> extends Handler {

	private WeakReference<T> mWeakReference;

	/**
	 * Binds to the current thread's Looper.
	 */
	public StaticHandler(T referent) {
		this.mWeakReference = new WeakReference<>(referent);
	}

	public StaticHandler(T referent, Looper looper) {
		super(looper);
		this.mWeakReference = new WeakReference<>(referent);
	}

	@Override
	public void handleMessage(Message msg) {
		if (mWeakReference.get() == null) {
			return;
		}
		handleMessage(mWeakReference.get(), msg);
	}

	/**
	 * 重写该方法代替 handleMessage 
	 */
	protected abstract void handleMessage(T reference, Message msg);
}
