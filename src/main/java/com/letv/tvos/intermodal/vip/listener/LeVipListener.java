/*
 * Callback that receives the two membership flags delivered with a success broadcast.
 */
package com.letv.tvos.intermodal.vip.listener;

public interface LeVipListener {
	public void onLeVip(boolean jtVip, boolean cyVip);
}
