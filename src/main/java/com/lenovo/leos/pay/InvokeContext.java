package com.lenovo.leos.pay;

import android.content.Context;

/**
 * One call of LepayServiceConnectionUtil, kept to answer or redo it: its context, app and event id,
 * parameters and observer.
 */
public class InvokeContext {
	private Context context;
	private String appid;
	private String evtid;
	private String paramString;
	private ILepayObserver observer;
	private IPayObserver iPayObserver;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getEvtid() {
		return evtid;
	}

	public void setEvtid(String evtid) {
		this.evtid = evtid;
	}

	public String getParamString() {
		return paramString;
	}

	public void setParamString(String paramString) {
		this.paramString = paramString;
	}

	public ILepayObserver getObserver() {
		return observer;
	}

	public void setObserver(ILepayObserver observer) {
		this.observer = observer;
	}

	public IPayObserver getiPayObserver() {
		return iPayObserver;
	}

	public void setiPayObserver(IPayObserver iPayObserver) {
		this.iPayObserver = iPayObserver;
	}
}
