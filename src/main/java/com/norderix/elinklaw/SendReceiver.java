package com.norderix.elinklaw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norderix.elinklaw.util.LogUtil;

/**
 * Target of NotificationService's keep-alive broadcasts ("arui.alarm.action"). The push SDK keeps
 * its own connection, so a tick is only logged.
 */
public class SendReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("arui.alarm.action".equals(intent.getAction())) {
			LogUtil.log("SendReceiver " + intent.getAction());
		}
	}
}
