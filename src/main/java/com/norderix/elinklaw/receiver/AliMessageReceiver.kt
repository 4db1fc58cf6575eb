/*
 * Turns Alibaba Cloud push callbacks into local notifications posted through the system
 * NotificationManager. Arrival callbacks and the no-action click pass title, summary and any
 * extras to showNotification. That method takes an id from the extras, wraps the intent in a
 * PendingIntent that uses the id as its request code, creates channel "1" on Android O and later,
 * then posts. Open and remove callbacks only log. resolveIntent picks a tap target from an open
 * URL or from JSON under the "data" extra, with MainActivity as the fallback.
 */
package com.norderix.elinklaw.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.norderix.elinklaw.MainActivity
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.NotifiContent
import com.norderix.elinklaw.ui.check.ActivityCheckWork
import com.norderix.elinklaw.util.JsonHelper
import com.norderix.elinklaw.util.NotificationIntentFactory
import com.norderix.elinklaw.util.NxpLog

/**
 * Most push callbacks below funnel into showNotification, so each of those posts a local notification
 * whose tap opens ActivityCheckWork.
 */
class AliMessageReceiver : MessageReceiver() {

    override fun onNotificationOpened( context: Context?, title: String?, summary: String?, extraMap: String?) {
        NxpLog.logInfoPlain( "push opened ============ "+title)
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
        // The extras arrive here as a String, not a map, so null is passed and the notification id
        // falls back to 1.
        showNotification(context, title, summary, null, null)
    }

    override fun onNotificationReceivedInApp( context: Context?, title: String?, summary: String?,extraMap: Map<String, String>?, openType: Int, openActivity: String?, openUrl: String?
    ) {
        showNotification(context, title, summary, extraMap, openUrl)
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        NxpLog.logInfoPlain( "push removed ============ "+messageId)
    }

    /**
     * 接受消息
     */
    override fun onMessage(context: Context?, message: CPushMessage?) {
        // A custom message carries no extras, so each one posts under id 1. A null message gives a
        // null title, which is replaced by the app name, and null text.
        showNotification(context,message?.title,message?.content, null,null)
    }

    private fun showNotification(context: Context?, title: String?, summary: String?,extraMap: Map<String, String>?,openUrl: String?,) {
            // Without a context neither strings nor the NotificationManager can be reached, so
            // nothing is posted.
            if (context == null) return
        // The "_ALIYUN_NOTIFICATION_ID_" extra is, if numeric, the notification id. Without it,
        // it becomes 1, so each new push replaces the previous one. All pushes share channel "1".
        val notifyID: String =
            extraMap?.get("_ALIYUN_NOTIFICATION_ID_") ?: "1"
        NxpLog.logInfoPlain( "push channelID ============ "+notifyID)
        val intent = Intent(context, ActivityCheckWork::class.java)
        // A non-numeric id such as "abc" falls back to 1 here. This value is also the
        // PendingIntent request code.
        val channelId = "1"
        val notificationId = notifyID.toIntOrNull() ?: 1
        // Used as the notification title.
        val contentTitle = title ?: context.getString(R.string.app_name)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(context, channelId)
        // FLAG_IMMUTABLE only exists from API 23 (M), so older devices get FLAG_UPDATE_CURRENT
        // alone. The intent carries no extras, so the PendingIntent has no need to be mutable.
        val pendingFlag =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                }
                else -> {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            }

        // Using notificationId as the request code gives pushes with different ids separate
        // PendingIntents. A repeat of the same id reuses its PendingIntent, which
        // FLAG_UPDATE_CURRENT updates in place.
        builder.setContentTitle(contentTitle)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(contentTitle)
            .setContentText(summary)
            .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, pendingFlag))
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Channels exist only on API 26 (O) and later. Creating channel "1" again on every push is
        // allowed, and for an existing channel the platform updates the name and description but
        // keeps its importance.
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
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            return intent ?: Intent(this, MainActivity::class.java)
    }
}
