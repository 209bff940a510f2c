/*
 * Forwards a membership success broadcast to the listener held by the SDK, reading two boolean
 * flags from its extras.
 */
package com.letv.tvos.intermodal.vip.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.letv.tvos.intermodal.LeIntermodalSdkImpl;

public class LeVipReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String pkgName=context.getPackageName();
		// Only intents explicitly targeted at this package are handled, so an untargeted broadcast
		// has a null package and is ignored.
		if(!TextUtils.isEmpty(pkgName)&&pkgName.equals(intent.getPackage())){
			if(LeIntermodalSdkImpl.getVipListener()!=null){
				if("com.letv.tvos.intermodal.vip.success".equals(intent.getAction())){
					Log.i("LeIntermodalSdk", "onReceive: "+pkgName+" 会员");
					// A missing extra defaults to false.
					boolean jtVip=intent.getBooleanExtra("jtvip", false);
					boolean cyVip=intent.getBooleanExtra("cyvip", false);
					LeIntermodalSdkImpl.getVipListener().onLeVip(jtVip, cyVip);
				}
			}
		}
	}

}
