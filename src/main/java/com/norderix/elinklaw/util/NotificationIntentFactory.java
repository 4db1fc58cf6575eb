/*
 * Turns a push-notification payload into the Intent that opens the matching screen. The lowercased
 * requestKey chooses both the target activity and the extras put into one Bundle. That Bundle is
 * always attached at the end, whichever branch ran. Keys with no case of their own, and "alert",
 * keep MainActivity as the target. The "caseprocessdetail" key also refreshes a reply-list screen
 * that is already open before it builds its intent.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.bean.NotifiContent;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationDetail;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormal;
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.ui.check.ActivityShowAuditWeb;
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

public class NotificationIntentFactory {

    /**
     * Acts only when a reply-list activity is currently registered and reports that it can scroll;
     * it then reloads the replies and scrolls to the top. Any exception is swallowed so that
     * building the notification intent still goes ahead.
     */
    private void refreshReplyList(String caseId, String ywcpId) {
        try {
            if (ActivitySydeTraReplyList.getCurrentActivity() != null
                    && ActivitySydeTraReplyList.getCurrentActivity().canScroll()) {
                ActivitySydeTraReplyList.getCurrentActivity().reloadReplies(caseId, ywcpId);
                ActivitySydeTraReplyList.getCurrentActivity().scrollToTop(caseId, ywcpId);
            }
        } catch (Exception e) {
        }
    }

    public Intent createIntent(Context context, NotifiContent notifiContent) {

        // A null payload yields a null Intent. A non-null payload is assumed to carry custom
        // content, because its getters are called without checks.
        if (notifiContent == null)
            return null;

        String requestKey = notifiContent.getCustom_content().getRequestKey();
        String title = notifiContent.getCustom_content().getTitle();
        String body = notifiContent.getCustom_content().getBody();
        NotifiContent.Fields fields = notifiContent.getCustom_content().getFields();

        // MainActivity is the fallback target. An empty requestKey returns this intent with no
        // extras at all.
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(requestKey)) {
            return intent;
        }
        // Lowercasing lets the payload use any casing. For example, "NewsGetDetail" becomes
        // "newsgetdetail", which then matches the case label.
        bundle.putString("requestKey", requestKey.toLowerCase());// 传递请求key
        switch (requestKey.toLowerCase()) {
            case "newsgetdetail":
                // The news and notice branches put the same keys and differ only in the "type"
                // value, 0 or 1. Both "content" and "url" are filled from blt_content.
                bundle.putString("newsId", fields.getPaperID());
                bundle.putString("content", fields.getBlt_content());
                bundle.putString("collect", fields.getBlt_iscollect());
                bundle.putString("newsId", fields.getPaperID());
                bundle.putInt("type", 0); // 0 新闻 1 公告
                bundle.putString("url", fields.getBlt_content());
                bundle.putString("isCollected", fields.getBlt_iscollect());
                intent.setClass(context, ActivityNewsDetail.class);
                break;
            case "noticegetdetail":
                bundle.putString("newsId", fields.getPaperID());
                bundle.putString("content", fields.getBlt_content());
                bundle.putString("collect", fields.getBlt_iscollect());
                bundle.putString("newsId", fields.getPaperID());
                bundle.putInt("type", 1); // 0 新闻 1 公告
                bundle.putString("url", fields.getBlt_content());
                bundle.putString("isCollected", fields.getBlt_iscollect());
                intent.setClass(context, ActivityNewsDetail.class);
                break;
            case "papergetrequestdetail":
                // Key spellings vary by target, for example "caseId" against "caseID" and
                // "paperID" against "papered". Change a key only together with the activity that
                // reads it.
                bundle.putString("paperID", fields.getPapered());
                bundle.putString("status", fields.getStatus());
                bundle.putString("userID", fields.getUserID());
                intent.setClass(context, ActivityDocumentDetail.class);
                break;
            case "papergetdetail":// 审核知客审核界面
                bundle.putSerializable("papered", fields.getPapered());
                bundle.putString("type", "0");
                bundle.putString("auditMethod", "1"); // 0 工作日志, 1 审核知客
                intent.setClass(context, ActivityCheckWritDetail.class);
                break;
            case "scheduleview":
                bundle.putString("sc_schedule_id", fields.getSc_schedule_id());
                intent.setClass(context, ScheduleManagementDetailActivity.class);
                break;
            case "workloggetchecklist":
                bundle.putString("wl_status", "N");
                bundle.putString("auditMethod", "0"); // 0 工作日志, 1 审核知客
                // This replaces the Intent rather than calling setClass. The extras are not lost,
                // because the Bundle is attached only at the end.
                intent = new Intent(context, ActivityCheckWorkLogList.class);
                break;
            case "workloggetdetail": // 待审核日志
                bundle.putString("working_log_id", fields.getWorklogID());
                intent = new Intent(context, WorkingRecordDetailActivity.class);
                break;
            case "casegetbasic":
                bundle.putString("caseId", fields.getCaseID());
                intent.setClass(context, ActivityLawcaseDetail.class);
                break;
            case "casegetconflictdetail":
                bundle.putString("caseID", fields.getCaseID());
                bundle.putString("status", fields.getStatus());
                intent.setClass(context, CaseConflictRetrievalInfoActivity.class);
                break;
            case "casegetapprovedetail":
                bundle.putString("caseId", fields.getCaseID());
                bundle.putString("key", "casegetApproveDetail");
                bundle.putString("type", "0");
                intent.setClass(context, ActivityLawcaseAuditDetail.class);
                break;
            case "caseformatdetail":
                bundle.putString("caseID", fields.getCaseID());
                intent.setClass(context, ActivityCaseTurnIntoFormal.class);
                break;
            case "casebackbasic":
                bundle.putString("caseID", fields.getCaseID());
                bundle.putString("caStatus", fields.getCa_status());
                bundle.putString("caStatusColor", fields.getCa_status_color());
                bundle.putInt("sentType",
                        StringUtils.isEmpty(fields.getCa_is_conflict()) ? 0 : Integer.parseInt(fields.getCa_is_conflict()));
                intent.setClass(context, ActivityCaseApplicationDetail.class);
                break;
            case "caseprocessitemreplylist":
                bundle.putString("ywcpId", fields.getYwcpID());
                bundle.putString("caseId", fields.getCaseID());
                intent.setClass(context, ActivitySydeTraReplyList.class);
                intent = new Intent(context, ActivitySydeTraReplyList.class);
                break;
            case "caseprocessview":
                bundle.putString("ywcpId", fields.getYwcpID());
                bundle.putString("caseId", fields.getCaseID());
                intent.setClass(context, ActivitySydeTraList.class);
                break;
            case "caseprocessdetail":
                // Runs before the detail intent is built, so a reply list that is already open
                // shows fresh data.
                refreshReplyList(fields.getCaseID(), fields.getYwcpID());
                bundle.putString("ywcpId", fields.getYwcpID());
                bundle.putString("caseId", fields.getCaseID());
                intent.setClass(context, ActivitySydeTraSegmentDetail.class);
                break;
            case "link":
                bundle.putString("title", title);
                // The skin parameter is appended straight onto the notification body, so the body
                // is expected to be a URL that can take that suffix.
                bundle.putString("url", body + ThemeUtil.getInstance().getSkinParam());
                intent.setClass(context, ActivityShowAuditWeb.class);
                break;
            // The target stays MainActivity, which receives the title and body as extras.
            case "alert"://不做处理
                bundle.putString("title", title);
                bundle.putString("body", body);
                break;
            default:
                break;
        }
        // This always runs for a non-empty requestKey, so every such Intent carries at least the
        // lowercased "requestKey".
        intent.putExtras(bundle);
        return intent;
    }
}
