/*
 * Lets a possibly-null Context register a receiver for one action name in a single call.
 */
package com.norderix.elinklaw.template

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

import androidx.core.content.ContextCompat

/**
 * 注册 BroadcastReceiver，自动添加 [ContextCompat.RECEIVER_NOT_EXPORTED]
 */
fun Context?.registerReceiver(receiver: BroadcastReceiver, name: String) {
    // A null Context returns silently, registering nothing and raising no error.
    if (this == null) return
    ContextCompat.registerReceiver(
        this, receiver, IntentFilter(name),
        ContextCompat.RECEIVER_NOT_EXPORTED
    )
}
