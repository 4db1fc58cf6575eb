/*
 * Opens the app's detail and list screens from a single stored Context. Each open method packs its
 * arguments into a new Bundle under fixed string keys, sometimes with constant values added. It
 * then hands the Bundle and the target activity class to CommonUtils.startActivityWithBundle. The
 * key strings are the only link to the screen being opened, so changing a key here changes what
 * that screen receives. The methods share no state apart from the Context.
 */
package com.norderix.elinklaw;

import android.content.Context;
import android.os.Bundle;

import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationDetail;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormal;
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentDetail;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraSegmentDetail;
import com.norderix.elinklaw.ui.lawcase.audit.ActivityLawcaseAuditDetail;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalInfoActivity;
import com.norderix.elinklaw.ui.news.ActivityNewsDetail;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementDetailActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

public class ForwardUtil {
    /**
     * Every launch uses this Context, so it must still be able to start activities whenever an
     * open method is called.
     */
    private Context context;

    public ForwardUtil(Context context) {
        this.context = context;
    }

    /**
     * paperID, status and userID are stored under keys of the same names, and null values are
     * passed through unchanged.
     */
    public void openDocumentDetail(String paperID, String status, String userID) {
        Bundle bundle = new Bundle();
        bundle.putString("paperID", paperID);
        bundle.putString("status", status);
        bundle.putString("userID", userID);
        CommonUtils.startActivityWithBundle(context, ActivityDocumentDetail.class, bundle);
    }

    public void openCaseTurnIntoFormal(String caseID) {
        Bundle bundle = new Bundle();
        // The key here is "caseID" with a capital D, while openLawcaseDetail and the other lawcase
        // screens use "caseId".
        bundle.putString("caseID", caseID);
        CommonUtils.startActivityWithBundle(context, ActivityCaseTurnIntoFormal.class, bundle);
    }

    //接案
    public void openCaseApplicationDetail(String caseID, String caStatus, String caStatusColor,int sentType) {
        // Opens case intake details; sentType is the only value stored as an int, and the three
        // strings are stored under their own parameter names.
        Bundle bundle = new Bundle();
        bundle.putString("caseID", caseID);
        bundle.putString("caStatus", caStatus);
        bundle.putString("caStatusColor", caStatusColor);
        bundle.putInt("sentType", sentType);
        CommonUtils.startActivityWithBundle(context, ActivityCaseApplicationDetail.class, bundle);
    }

    public void openCaseConflictRetrieval(String caseID, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("caseID", caseID);
        bundle.putString("status", status);
        CommonUtils.startActivityWithBundle(context, CaseConflictRetrievalInfoActivity.class, bundle);
    }

    public void openLawcaseDetail(String caseId) {
        Bundle bundle = new Bundle();
        // This uses the key "caseId", unlike "caseID" in openCaseTurnIntoFormal and
        // openCaseConflictRetrieval.
        bundle.putString("caseId", caseId);
        CommonUtils.startActivityWithBundle(context, ActivityLawcaseDetail.class, bundle);
    }

    public void openSydeTraSegmentDetail(final String caseId, final String ywcpId){
        Bundle bundle = new Bundle();
        // ywcpId and caseId are stored as separate keys, so the order of the puts does not matter.
        bundle.putString("ywcpId", ywcpId);
        bundle.putString("caseId", caseId);
        CommonUtils.startActivityWithBundle(context, ActivitySydeTraSegmentDetail.class, bundle);
    }

    public void openSydeTraList(String caseId){
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        CommonUtils.startActivityWithBundle(context, ActivitySydeTraList.class, bundle);
    }

    public void openSydeTraReplyList(String caseId, String ywcpId){
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        bundle.putString("ywcpId", ywcpId);
        CommonUtils.startActivityWithBundle(context,ActivitySydeTraReplyList.class,bundle);
    }


    public void openLawcaseAuditDetail(String caseId){
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        // The key and type values are fixed, so every audit detail opened from here asks for
        // "casegetApproveDetail" with type "0".
        bundle.putString("key", "casegetApproveDetail");
        bundle.putString("type", "0");
        CommonUtils.startActivityWithBundle(context, ActivityLawcaseAuditDetail.class, bundle);
    }

    public void openCheckWorkLogList(){
        Bundle bundle = new Bundle();
        // No arguments are taken; the list always opens with wl_status "N" and auditMethod "0".
        bundle.putString("wl_status", "N");
        bundle.putString("auditMethod", "0");
        CommonUtils.startActivityWithBundle(context, ActivityCheckWorkLogList.class, bundle);
    }

    public void openCheckWritDetail(String papered){
        Bundle bundle = new Bundle();
        // The String is stored with putSerializable, so the receiver reads it as a Serializable
        // under "papered"; type "0" and auditMethod "1" are fixed.
        bundle.putSerializable("papered", papered);
        bundle.putString("type", "0");
        bundle.putString("auditMethod", "1");
        CommonUtils.startActivityWithBundle(context, ActivityCheckWritDetail.class, bundle);
    }

    public void openNewsDetail(String newsId,String type, String content, String collect) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        // The string type is turned into an int: "1" becomes 0, and any other value, including
        // null, becomes 1.
        bundle.putInt("type", "1".equals(type) ? 0 : 1);
        // The content argument is stored under the key "url", not "content".
        bundle.putString("url", content);
        bundle.putString("isCollected", collect);
        CommonUtils.startActivityWithBundle(context, ActivityNewsDetail.class, bundle);
    }


    public void openScheduleDetail(String sc_schedule_id) {
        Bundle bundle = new Bundle();
        // The key keeps the parameter's snake_case name, as does working_log_id below.
        bundle.putString("sc_schedule_id", sc_schedule_id);
        CommonUtils.startActivityWithBundle(context, ScheduleManagementDetailActivity.class, bundle);
    }

    public void openWorkingRecordDetail(String working_log_id){
        Bundle bundle = new Bundle();
        bundle.putString("working_log_id", working_log_id);
        CommonUtils.startActivityWithBundle(context, WorkingRecordDetailActivity.class, bundle);
    }

    public void noop() {
    }
}
