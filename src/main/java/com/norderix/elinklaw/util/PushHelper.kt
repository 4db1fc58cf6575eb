/*
 * Links this device to a push account through CloudPushService and removes that link again.
 * bindPushAccount runs only after privacy consent. It stores the account id in LoginCacheHelper
 * and binds both an account and a tag with that id. When a bind succeeds, BindAccountCallback
 * uploads client info and then saves the push device id. unbindPush reads the stored account id
 * back to remove the tag, so it depends on an earlier bindPushAccount having saved it. It also
 * unbinds the account and turns the push channel off.
 */
package com.norderix.elinklaw.util

import android.app.Activity
import android.content.Context
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.norderix.elinklaw.bean.ClientInfo
import com.norderix.elinklaw.service.customer.CustomerService

object PushHelper {
    fun bindPushAccount(activity: Activity, id: String) {
        if (!LoginCacheHelper.isPrivacyAgreed(activity)) return
        // runCatching absorbs any exception from the service lookup or the bind calls, so the
        // caller gets no sign of failure.
        runCatching {
            val pushService: CloudPushService = PushServiceFactory.getCloudPushService()
            val callback = BindAccountCallback(activity, pushService)
            // The id is saved before binding so unbindPush can find it later, even if the bind
            // calls fail.
            LoginCacheHelper.setPushAccount(activity, id)
            // 绑定普通账号
            pushService.bindAccount(id, callback)
            // 绑定标签
            pushService.bindTag(2, arrayOf(id), id, callback)
        }
    }

    fun unbindPush(context: Context?) {
        if (context == null) return
        runCatching {
            val pushService: CloudPushService = PushServiceFactory.getCloudPushService()
            // 解绑普通账号
            pushService.unbindAccount(UnbindAccountCallback())

            // 解绑标签
            val userKey = arrayOfNulls<String>(1)
            // The tag to unbind is whatever account id bindPushAccount stored earlier.
            userKey[0] = LoginCacheHelper.getPushAccount(context)
            pushService.unbindTag(2, userKey, userKey[0], UnbindTagCallback())
            // 关闭推送
            pushService.turnOffPushChannel(TurnOffChannelCallback())
        }
    }

    class BindAccountCallback(
        private val activity: Activity, private val service: CloudPushService,
    ) : CommonCallback {
        override fun onSuccess(response: String) {
            try {
                val deviceId = DeviceIdHelper.getInstance().getDeviceId(
                    activity.application
                )
                // Client info carries two ids: the push service's own device id and the app-level
                // id from DeviceIdHelper.
                val dto: ClientInfo = CustomerService.getInstance().createClientInfo(true, service.deviceId, deviceId)
                CustomerService.getInstance().uploadClientInfo(activity.application, dto) { o ->
                    reportDeviceId(activity, service, o)
                }
            } catch (ex: Throwable) {
            }
        }

        private fun reportDeviceId(
            activity: Activity,
            service: CloudPushService,
            o: Any?,
        ) {
            // The push device id is saved only once the upload callback has run, whatever value o
            // holds.
            LoginCacheHelper.setPushId(activity, service.deviceId)
        }

        override fun onFailed(errorCode: String, errorMessage: String) {

        }
    }

    class UnbindAccountCallback : CommonCallback {
        override fun onSuccess(response: String) {
        }

        override fun onFailed(errorCode: String, errorMessage: String) {
        }
    }

    class UnbindTagCallback : CommonCallback {
        override fun onSuccess(response: String) {
        }

        override fun onFailed(errorCode: String, errorMessage: String) {
        }
    }

    class TurnOffChannelCallback : CommonCallback {
        override fun onSuccess(response: String) {
        }

        override fun onFailed(errorCode: String, errorMessage: String) {
        }
    }
}
