/*
 * Holds the app's entry points for runtime permission requests and for opening feature screens
 * from home-page items and audit reminders. requestPermissions checks the given permissions
 * against the Activity and shows an explanatory dialog when any is still missing. It then hands
 * the request to MayI, whose result goes through PermissionGrantCallback, so permissionImpl runs
 * only when some permission comes back granted. openUIItem and openAuditItem each choose between a
 * native screen picked by an id string and ActivityFunctionWeb loaded from a URL, depending on
 * whether the item carries a URL. None of these functions keep state between calls.
 */
package com.norderix.elinklaw.template

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.bean.response.remind.ResponseCustomWarnList
import com.norderix.elinklaw.ui.ActivityFunctionWeb
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalList
import com.norderix.elinklaw.ui.check.ActivityCheckCasesDetailList
import com.norderix.elinklaw.ui.check.ActivityCheckFilesDetailList
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity
import com.norderix.elinklaw.ui.contact.ActivityContactHome
import com.norderix.elinklaw.ui.customer.ActivityMyCustomer
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList
import com.norderix.elinklaw.ui.document.ReportExaminingDocuments
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationList
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTotalLawyerCalculatorSelectList
import com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity
import com.norderix.elinklaw.ui.tools.ActivityMyFeeChargeList
import com.norderix.elinklaw.ui.tools.ActivityReceiveManagement
import com.norderix.elinklaw.ui.tools.InsertLayerStatementActivity
import com.norderix.elinklaw.ui.tools.InterestConflictCheckActivity
import com.norderix.elinklaw.ui.tools.LeaveListActivity
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils
import com.thanosfisherman.mayi.MayI

import app.net.ApiClient
import permission.PermissionCallback

/**
 * The first vararg entry decides both the dialog text and the all-files shortcut, whichever
 * permission is actually the missing one.
 */
fun requestPermissions(
    context: Context?,
    permissionImpl: PermissionCallback,
    vararg checkPermissions: String
) {
    // A null or non-Activity context makes the whole call do nothing: no dialog, no request and no
    // call to permissionImpl.
    val activity = context as? Activity
    if (activity != null) {
        // This copy is only searched; the original vararg array is what MayI receives later.
        val permissions = checkPermissions.toMutableList()
        // Only whether some permission is missing matters; the match itself is not read again.
        // With (CAMERA, RECORD_AUDIO) where only CAMERA is granted, this finds RECORD_AUDIO, yet
        // the tip below is still chosen from CAMERA.
        val firstNeedGetPermissions =
            permissions.firstOrNull { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        // Starts at 0, but the when below has an else branch, so it always holds a real string id
        // before getString runs.
        var tips = 0
        if (firstNeedGetPermissions != null) {
            // first() cannot throw here, because a non-null match above means the list is
            // non-empty.
            permissions.first().let {
                // Location, audio, Wi-Fi state and notification permissions all share
                // PermissionNotify; the all-files string and any unlisted permission fall back to
                // PermissionStorage.
                tips = when (it) {
                    /**日历*/
                    READ_CALENDAR -> R.string.PermissionSchedule
                    /**电话*/
                    CALL_PHONE -> R.string.PermissionPhone
                    /**相机*/
                    CAMERA -> R.string.PermissionCamera
                    /**存储*/
                    READ_MEDIA_IMAGES, WRITE_EXTERNAL_STORAGE, "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION" -> R.string.PermissionStorage
                    /**位置*/
                    ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, RECORD_AUDIO, ACCESS_WIFI_STATE, POST_NOTIFICATIONS -> R.string.PermissionNotify

                    else -> R.string.PermissionStorage
                }
            }
            // The request is deferred until the user taps the positive button; the cancel button
            // gets NoOpClickListener, and permissionImpl is not referenced on that path.
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(tips))
                .setPositiveButton(
                    activity.getString(R.string.button_sure),
                    { _, _ ->
                        if (checkPermissions.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION") {
                            // The all-files string is never sent to MayI; onResult runs straight
                            // away, and return@setPositiveButton leaves only this click lambda.
                            permissionImpl.onResult()
                            return@setPositiveButton
                        }
                        // permissionImpl runs only through PermissionGrantCallback, so only if
                        // some result has isGranted true.
                        MayI.withActivity(activity)
                            .withPermissions(*checkPermissions)
                            .onResult(PermissionGrantCallback(permissionImpl))
                            .onRationale(PermissionRequestHandler)
                            .check()
                    }
                )
                .setNegativeButton(
                    activity.getString(R.string.cancel),
                    NoOpClickListener
                )
                .show()
        } else {
            // With nothing missing, the dialog is skipped, but the same all-files shortcut and
            // MayI chain apply as in the positive button. An empty vararg also lands here and
            // reaches MayI with no permissions.
            if (checkPermissions.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION") {
                permissionImpl.onResult()
            } else {
                // Even when every permission is already granted, permissionImpl runs only through
                // PermissionGrantCallback, after MayI delivers its result list.
                MayI.withActivity(activity)
                    .withPermissions(*checkPermissions)
                    .onResult(PermissionGrantCallback(permissionImpl))
                    .onRationale(PermissionRequestHandler)
                    .check()
            }
        }
    }
}


/**
 * A null or empty ampUrl means a native screen chosen by ampId; otherwise the item opens as a web
 * page built from ApiClient.baseUrl. Every path goes through startActivityClearTopWithExtras.
 */
fun Context.openUIItem(item: UIItem) {
    if (item.ampUrl.isNullOrEmpty()) {
        when (item.ampId) {
            "101" -> { //案件管理
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityLawcaseList::class.java,
                    null
                );
            }

            "102" -> { //我的申请
                // Among the listed ids, only 102 sends an extra: type set to the String "0".
                val bundle = Bundle()
                bundle.putString("type", "0")
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityCaseApplicationAndCaseList::class.java,
                    bundle
                );
            }

            "103" -> { //我的客户
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityMyCustomer::class.java,
                    null
                );
            }

            "104" -> { //文档中心
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityDocCenterList::class.java,
                    null
                );
            }

            "105" -> { //开庭信息
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActionCourtInformationActivity::class.java,
                    null
                );
            }

            "106" -> { //通讯录
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityContactHome::class.java,
                    null
                );
            }

            "107" -> { //日程管理
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ScheduleManagementActivity::class.java,
                    null
                );
            }

            "108" -> { //工作日志
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    WorkingRecordActivityHomeNew::class.java,
                    null
                );
            }

            "501" -> { //文件审查
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ReportExaminingDocuments::class.java,
                    null
                );
            }

            "502" -> { //请假管理
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    LeaveListActivity::class.java,
                    null
                );
            }

            "503" -> { //收费管理
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityMyFeeChargeList::class.java,
                    null
                );
            }

            "504" -> { //律师费计算器
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityTotalLawyerCalculatorSelectList::class.java,
                    null
                );
            }

            "505" -> {
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    InsertLayerStatementActivity::class.java,
                    null
                );
            }

            "506" -> { //个人领款
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityReceiveManagement::class.java,
                    null
                );
            }

            "507" -> { //协作信息
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    CollaborateInformationActivity::class.java,
                    null
                );
            }

            "508" -> { //法规库
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityLawRegulationList::class.java,
                    null
                );
            }

            "509" -> { //利益冲突检索
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    InterestConflictCheckActivity::class.java,
                    null
                );
            }

            "510" -> {
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityLawcaseInquery::class.java,
                    null
                );
            }

            "511" -> { //案件冲突检索
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    CaseConflictRetrievalActivity::class.java,
                    null
                );
            }

            "512" -> { //转正式案源
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityCaseTurnIntoFormalList::class.java,
                    null
                );
            }

            else -> {
                // An unrecognised ampId with no ampUrl still opens ActivityFunctionWeb, but with
                // only a title and no url extra.
                val bundle = Bundle()
                bundle.putString("title", item.ampColumnName)
                CommonUtils.startActivityClearTopWithExtras(
                    this,
                    ActivityFunctionWeb::class.java,
                    bundle
                );
            }
        }
    } else {
        // baseUrl is force-unwrapped, so a null base URL throws NullPointerException before any
        // screen opens.
        val url = ApiClient.baseUrl
        val bundle = Bundle();
        // The last character of baseUrl is dropped before appending, so a base of "A/" and an
        // ampUrl of "/p" give "A/p". An empty baseUrl makes substring(0, -1) throw.
        bundle.putString("url", url!!.substring(0, url.length - 1) + item.ampUrl)
        // addUrl is added only when non-empty, while query and title below are always put,
        // possibly as null.
        if (!item.ampAddUrl.isNullOrEmpty()) {
            bundle.putString("addUrl", url.substring(0, url.length - 1) + item.ampAddUrl)
        }
        bundle.putString("query", item.ampQryUrl)
        bundle.putString("title", item.ampColumnName)
        CommonUtils.startActivityClearTopWithExtras(
            this,
            ActivityFunctionWeb::class.java,
            bundle
        );
    }
}

/**
 * As in openUIItem, a URL takes priority over the id, but the native screens here open through
 * startActivityWithBundle instead of the clear-top helper.
 */
fun Context.openAuditItem(item: ResponseCustomWarnList) {

    if (item.auditUrl.isNullOrEmpty()) {
        // auditId values other than "0" to "3" match no branch, so nothing opens.
        when (item.auditId) {
            //案源录入
            "0" -> {
                // Branches "0" to "2" each pass auditMethod "0" together with a String filter
                // extra whose key differs per target screen.
                var bundle = Bundle();
                bundle.putString("type", "0")
                bundle.putString("auditMethod", "0")
                CommonUtils.startActivityWithBundle(
                    this,
                    ActivityCheckCasesDetailList::class.java,
                    bundle
                );
            }
            //案件审核
            "1" -> {
                var bundle = Bundle();
                bundle.putString("status", "0")
                bundle.putString("auditMethod", "0")
                CommonUtils.startActivityWithBundle(
                    this,
                    ActivityCheckFilesDetailList::class.java,
                    bundle
                );
            }
            //工作日志
            "2" -> {
                var bundle = Bundle();
                bundle.putString("wl_status", "N")
                bundle.putString("auditMethod", "0")
                CommonUtils.startActivityWithBundle(
                    this,
                    ActivityCheckWorkLogList::class.java,
                    bundle
                );
            }
            //案件转正审核
            "3" -> {
                var bundle = Bundle();
                // status is stored as an Int here, unlike the String extras in the other branches,
                // so the receiving screen must read it with getInt; getString on this key returns
                // null.
                bundle.putInt("status", 0)
                CommonUtils.startActivityWithBundle(
                    this,
                    ActivityCaseTurnIntoFormalList::class.java,
                    bundle
                );
            }
        }

    } else {
        var bundle = Bundle();
        // auditUrl is used exactly as given, without the baseUrl prefix that openUIItem adds.
        bundle.putString("url", item.auditUrl)
        bundle.putString("title", item.auditName)
        // The web path uses the clear-top helper, unlike the native audit screens above.
        CommonUtils.startActivityClearTopWithExtras(
            this,
            ActivityFunctionWeb::class.java,
            bundle
        );
    }


}
