/*
 * Receives Alibaba Cloud push callbacks as an intent service and posts each arriving push as a
 * local notification. The notification, in-app, no-action-click and message callbacks call
 * showNotification, while the opened and removed callbacks only log. showNotification reads an id
 * from the extras and wraps the intent in a PendingIntent keyed by that id. It then creates
 * channel "1" on API 26 and later and posts. resolveIntent maps an open URL or a JSON "data" extra
 * to an intent, with MainActivity as the fallback.
 */
package com.norderix.elinklaw.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.norderix.elinklaw.MainActivity
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.NotifiContent
import com.norderix.elinklaw.receiver.NotificationChannelFactory
import com.norderix.elinklaw.receiver.ReceiverHelper
import com.norderix.elinklaw.ui.check.ActivityCheckWork
import com.norderix.elinklaw.util.JsonHelper
import com.norderix.elinklaw.util.NotificationIntentFactory
import com.norderix.elinklaw.util.NxpLog

/**
 * Arrival callbacks route to showNotification, which always builds an intent for ActivityCheckWork
 * regardless of extras.
 */
class AliIntentService: AliyunMessageIntentService() {


    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extraMap: String?) {
        NxpLog.logInfoPlain("push opened ============ " + title)
    }

    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: Map<String, String>?) {
        showNotification(context, title, summary, extraMap, null)
    }

    override fun onNotificationClickedWithNoAction(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
        // The extras arrive here as a String, not a map, so none are forwarded and the id becomes
        // 1.
        showNotification(context, title, summary, null, null)
    }

    override fun onNotificationReceivedInApp(
            context: Context?,
            title: String?,
            summary: String?,
            extraMap: Map<String, String>?,
            openType: Int,
            openActivity: String?,
            openUrl: String?
    ) {
        // Of the in-app arguments, only extraMap and openUrl are forwarded; openType and
        // openActivity are not.
        showNotification(context, title, summary, extraMap, openUrl)
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        NxpLog.logInfoPlain("push removed ============ " + messageId)
    }

    override fun onMessage(context: Context?, message: CPushMessage?) {
        // A message has no extras, so it posts with id 1. A null message yields a null title,
        // which is replaced below by the app name, and null text.
        showNotification(context,message?.title,message?.content, null,null)
    }

    private fun showNotification(context: Context?,
                                 title: String?,
                                 summary: String?,
                                 extraMap: Map<String, String>?,
                                 openUrl: String?,
    ) {
        // Without a context neither strings nor the NotificationManager can be reached, so nothing
        // is posted.
        if (context == null) return
        // Missing id extra gives notification id 1, so id-less pushes overwrite
        // one another.
        val notifyID: String =
                extraMap?.get("_ALIYUN_NOTIFICATION_ID_") ?: "1"
        NxpLog.logInfoPlain( "push channelID ============ "+notifyID)
        val intent = Intent(context, ActivityCheckWork::class.java)
        // All pushes share one channel; the notification id and PendingIntent request code
        // fall back to 1 when the id isn't numeric.
        val channelId = "1"
        val notificationId = notifyID.toIntOrNull() ?: 1
        val contentTitle = title ?: context.getString(R.string.app_name)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(context, channelId)
        val pendingFlag =
                when {
                    // FLAG_IMMUTABLE was added in API 23, so earlier versions use
                    // FLAG_UPDATE_CURRENT alone. On newer versions the explicit immutability flag
                    // meets the platform's rule that a mutability flag be given.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    }

                    else -> {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                }

        // As the request code, notificationId keeps PendingIntents of different ids apart, so ids
        // 7 and 8 open separately. A repeat of id 7 updates the existing one in place.
        builder.setContentTitle(contentTitle)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(contentTitle)
                .setContentText(summary)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, pendingFlag))
                .setStyle(NotificationCompat.BigTextStyle())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Re-creating an existing channel on each push is permitted. The platform then updates the
        // name and description but keeps the current importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ReceiverHelper.init()
            val notificationChannel = NotificationChannelFactory.createChannel(
                    channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = context.getString(R.string.app_name)
            notificationChannel.enableLights(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // A notification already showing under this id is replaced, not stacked.
        notificationManager.notify(notificationId, builder.build())

    }

    fun Context.resolveIntent(extraMap: Map<String, String>?, openUrl: String?): Intent {
        var `intent`: Intent? = null
        val url = openUrl?.replace("https://", "alipush://")
        if (url == null) {
            if (extraMap != null) {
                val json = extraMap["data"]
                if(json != null){
                    val notifiContent = JsonHelper.getInstance().fromJson(json, NotifiContent::class.java)
                    intent = NotificationIntentFactory().createIntent(this, notifiContent)
                    return intent ?: Intent(this, MainActivity::class.java)
                }

            }
        } else {
            intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            // CLEAR_TOP plus SINGLE_TOP delivers the intent to an existing instance of the
            // handling activity through onNewIntent, rather than stacking a copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        return intent ?: Intent(this, MainActivity::class.java)
    }

}
