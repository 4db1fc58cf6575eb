/*
 * Opens app content when a system notice from the Alibaba push popup activity is tapped:
 * onSysNoticeOpened finishes this activity and starts the Intent that buildIntent chooses.
 * buildIntent tries a push URL first, opened as a view action. Failing that, it tries the JSON
 * under the "data" key of summaryMap, turned into NotifiContent for NotificationIntentFactory.
 * Otherwise it uses MainActivity.
 */
package com.norderix.elinklaw

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.norderix.elinklaw.bean.NotifiContent
import com.norderix.elinklaw.util.JsonHelper
import com.norderix.elinklaw.util.NotificationIntentFactory

/**
 * 通过拉起这个activity来展示弹窗
 * @see AndroidPopupActivity#onSysNoticeOpened(String, String, Map)
 */
class PopupPushActivity : AndroidPopupActivity() {


    /**
     * 根据推送链接或透传数据构建跳转的 Intent，
     * 都无法构建时打开 MainActivity
     */
    fun buildIntent(
        context: Context,
        summaryMap: Map<String?, String?>?,
        pushUrl: String?
    ): Intent {
        var intent: Intent? = null
        val pUrl = pushUrl?.replace("https://", "alipush://")

        when (pUrl) {
            null -> {
                // 透传信息
                summaryMap?.get("data")?.let {
                    val nf: NotifiContent =
                        JsonHelper.getInstance().fromJson(it, NotifiContent::class.java)
                    val notificationIntentFactory = NotificationIntentFactory()


                    intent = notificationIntentFactory.createIntent(context, nf)
                }


            }
            else -> {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses a matching activity already in the task,
                    // dropping those above it, instead of stacking a new copy.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            }
        }
        // Falls back to MainActivity while intent is still null, e.g. no URL and no "data" entry
        // in summaryMap.
        return intent ?: Intent(context, MainActivity::class.java)
    }

    /**
     * 弹窗点击后，拉起的弹窗跳转页面
     */
    override fun onSysNoticeOpened(title: String?, summary: String?, summaryMap: Map<String?, String?>?) {
        // With pushUrl null, buildIntent takes the summaryMap branch or the MainActivity fallback.
        val pushUrl: String? = null

        // finish() only schedules removal, so the startActivity below still runs from this
        // activity, which then leaves no popup screen in the back stack.
        finish()


        startActivity(
            buildIntent(
                this, summaryMap, pushUrl
            )
        )

    }
}
