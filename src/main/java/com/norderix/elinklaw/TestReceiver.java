/*
 * Logs the name of the thread running onReceive for each broadcast it receives; the context and
 * intent are unused.
 */
package com.norderix.elinklaw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norderix.elinklaw.util.LogUtil;

public class TestReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("TestReceiver " + Thread.currentThread().getName()
				+ " work! ");
	}
}
