/*
 * Routes permission requests, home-page entries and audit-reminder entries to their screens.
 * commonPermissionCheck asks MayI for the permissions and reports one combined result to a
 * PermissionCallback. The two open functions choose between a native Activity keyed by an id
 * string and the ActivityFunctionWeb page. They fill a Bundle with the extras each target reads
 * and pass both to ActivityLauncher. An entry with a non-empty URL always goes to the web page;
 * otherwise its id decides.
 */
package com.norderix.elinklaw.template

import android.app.Activity
import android.content.Context
import android.os.Bundle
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
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher
import com.thanosfisherman.mayi.MayI
import permission.PermissionCallback
import config.PathConstants

/**
 * 通用权限检查，全部授予时回调 onGranted，否则回调 onDenied
 */
fun commonPermissionCheck(
    context: Context?,
    permissionImpl: PermissionCallback,
    vararg checkPermissions: String
) {
    // Only an Activity can host the request. Any other Context, including null, returns without
    // calling onGranted or onDenied, so the caller gets no answer.
    if (context is Activity) {
        MayI.withActivity(context)
            .withPermissions(*checkPermissions).onResult { permission ->
                val filter = permission.firstOrNull { !it.isGranted }
                // One entry failing isGranted is enough to deny. onGranted runs only when every
                // requested permission passes.
                if (filter != null) {
                    // This flag is true if any entry passes isPermanentlyDenied, checked across all entries and
                    // not only the failing ones.
                    val showSetting = permission.any { it.isPermanentlyDenied }
                    permissionImpl.onDenied(showSetting)
                    // return@onResult leaves only the lambda, so the onGranted call below is
                    // skipped after a denial.
                    return@onResult
                }
                // The rationale handler chained on the next line always continues the request and
                // shows no explanation.
                permissionImpl.onGranted()
            }.onRationale { _, token -> token.continuePermissionRequest() }.check()
    }
}

/**
 * 首页内容，判断有无链接，有则使用 H5 打开，无则原生打开
 */
fun Context.openAmpItem(item: UIItem) {
    // 无链接则原生打开
    if (item.ampUrl.isNullOrEmpty()) {
        // Stays null when ampId matches none of the ids below, including a null ampId; that case
        // falls through to the web page.
        var clazz: Class<out Activity>? = null
        // Ids 101 to 108 and 501 to 512 map to native screens. For example, ampId "103" sets clazz
        // to ActivityMyCustomer, which then starts with a null Bundle.
        when (item.ampId) {
            "101" -> clazz = ActivityLawcaseList::class.java
            "102" -> {
                // Id 102 is the only native entry that needs an extra. It builds its own Bundle
                // with type "0", starts the screen itself and returns, skipping the null check
                // below.
                val bundle = Bundle()
                bundle.putString("type", "0")
                clazz = ActivityCaseApplicationAndCaseList::class.java
                ActivityLauncher.start(this, clazz, bundle)
                return
            }
            "103" -> clazz = ActivityMyCustomer::class.java
            "104" -> clazz = ActivityDocCenterList::class.java
            "105" -> clazz = ActionCourtInformationActivity::class.java
            "106" -> clazz = ActivityContactHome::class.java
            "107" -> clazz = ScheduleManagementActivity::class.java
            "108" -> clazz = WorkingRecordActivityHomeNew::class.java
            "501" -> clazz = ReportExaminingDocuments::class.java
            "502" -> clazz = LeaveListActivity::class.java
            "503" -> clazz = ActivityMyFeeChargeList::class.java
            "504" -> clazz = ActivityTotalLawyerCalculatorSelectList::class.java
            "505" -> clazz = InsertLayerStatementActivity::class.java
            "506" -> clazz = ActivityReceiveManagement::class.java
            "507" -> clazz = CollaborateInformationActivity::class.java
            "508" -> clazz = ActivityLawRegulationList::class.java
            "509" -> clazz = InterestConflictCheckActivity::class.java
            "510" -> clazz = ActivityLawcaseInquery::class.java
            "511" -> clazz =  CaseConflictRetrievalActivity::class.java
            "512" -> clazz = ActivityCaseTurnIntoFormalList::class.java
        }
        // Example: ampId "999" with no ampUrl leaves clazz null. The web page then gets no url
        // extra at all.
        if (clazz == null) {
            // 未匹配到原生页面时，仅带标题使用 H5 页面打开
            val bundle = Bundle()
            bundle.putString("title", item.ampColumnName)
            ActivityLauncher.start(this, ActivityFunctionWeb::class.java, bundle)
        } else {
            // Every native screen reached here starts with no extras.
            ActivityLauncher.start(this, clazz, null)
        }
    } else {
        // 有链接则使用 H5 框架打开
        val domain = PathConstants.domain
        val bundle = Bundle()
        // The last character of domain is dropped before the path is appended, so a domain ending
        // in "/" and an ampUrl starting with "/" join with a single slash. domain must be
        // non-empty, since substring(0, -1) throws.
        bundle.putString("url", domain.substring(0, domain.length - 1) + item.ampUrl)
        if (!item.ampAddUrl.isNullOrEmpty()) {
            // addUrl is built the same way, but only when ampAddUrl is non-empty; otherwise the
            // key is absent from the Bundle.
            bundle.putString("addUrl", domain.substring(0, domain.length - 1) + item.ampAddUrl)
        }
        // ampQryUrl is stored as given, with no domain prefix, and may be null.
        bundle.putString("query", item.ampQryUrl)
        bundle.putString("title", item.ampColumnName)
        ActivityLauncher.start(this, ActivityFunctionWeb::class.java, bundle)
    }
}

/**
 * 审核提醒内容，判断有无链接，有则使用 H5 打开，无则原生打开
 */
fun Context.openAmpAuditItem(item: ResponseCustomWarnList) {
    // 无链接则原生打开
    if (item.auditUrl.isNullOrEmpty()) {
        // An auditId outside "0" to "3", or a null one, matches no branch, so nothing opens.
        when (item.auditId) {
            "0" -> {
                val bundle = Bundle()
                bundle.putString("type", "0")
                bundle.putString("auditMethod", "0")
                // All four audit screens go through ActivityLauncher.startCheck rather than start,
                // and ids 0 to 2 also pass auditMethod "0".
                ActivityLauncher.startCheck(this, ActivityCheckCasesDetailList::class.java, bundle)
            }
            "1" -> {
                val bundle = Bundle()
                bundle.putString("status", "0")
                bundle.putString("auditMethod", "0")
                ActivityLauncher.startCheck(this, ActivityCheckFilesDetailList::class.java, bundle)
            }
            "2" -> {
                val bundle = Bundle()
                bundle.putString("wl_status", "N")
                bundle.putString("auditMethod", "0")
                ActivityLauncher.startCheck(this, ActivityCheckWorkLogList::class.java, bundle)
            }
            "3" -> {
                val bundle = Bundle()
                // This status is put as an Int, unlike the String status passed for id "1", so it
                // has to be read back as an Int.
                bundle.putInt("status", 0)
                ActivityLauncher.startCheck(this, ActivityCaseTurnIntoFormalList::class.java, bundle)
            }
        }
    } else {
        // 有链接则使用 H5 框架打开
        val bundle = Bundle()
        // Unlike openAmpItem, auditUrl is used as given, without the PathConstants.domain prefix.
        bundle.putString("url", item.auditUrl)
        bundle.putString("title", item.auditName)
        ActivityLauncher.start(this, ActivityFunctionWeb::class.java, bundle)
    }
}
