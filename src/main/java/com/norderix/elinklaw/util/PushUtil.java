/*
 * Builds the Intent that opens MainActivity when a push notification is tapped. It reads the
 * notification's custom content and picks one branch by substring matches on the lowercased
 * requestKey. Each branch copies the ids and flags the target screen needs from the fields object
 * into a Bundle. The Bundle is attached only when requestKey is non-empty.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.bean.NotifiContent;

/**
 * 处理推送信息
 */
public class PushUtil {
    public Intent getIntent(Context context, NotifiContent notifiContent) {
        String requestKey = notifiContent.getCustom_content().getRequestKey();
        String title = notifiContent.getCustom_content().getTitle();
        String body = notifiContent.getCustom_content().getBody();
        NotifiContent.Fields fields = notifiContent.getCustom_content().getFields();

        Intent pIntent = new Intent(context, MainActivity.class);
        Bundle b = new Bundle();
        // The key is stored lowercased so the receiver can compare it against the same lowercase
        // names tested below; a null key stays null because toLowerCase would throw on null.
        b.putString("requestKey", requestKey == null ? null : requestKey.toLowerCase());
        if (! TextUtils.isEmpty(requestKey)) {
            // For alert and link pushes, the title and body come from the nested fields object,
            // replacing the values read from custom content above. They are used only in the alert
            // and link branches.
            if ((requestKey.toLowerCase().contains("alert") || requestKey.toLowerCase().contains("link"))) {
                title = notifiContent.getCustom_content().getFields().getTitle();
                body = notifiContent.getCustom_content().getFields().getBody();
            }
            // The first matching branch wins, so order matters. For example, a key containing both
            // "scheduleview" and "alert" only gets sc_schedule_id, and every branch except alert
            // and link reads fields, which must then be non-null.
            if(requestKey.toLowerCase().contains("scheduleview")){//日程提醒
                b.putString("sc_schedule_id", fields.getSc_schedule_id());
            }else if(requestKey.toLowerCase().contains("casegetapprovedetail")) { //申请详情
                b.putString("caseId", fields.getCaseID());
                b.putString("key", "casegetApproveDetail");
                b.putString("type", "0");
            } else if (requestKey.toLowerCase().contains("papergetdetail")){//文件详情
                // The papered value goes in as a Serializable rather than a String, so the
                // receiver must read it with getSerializable.
                b.putSerializable("papered",fields.getPapered());
                b.putString("type", "0");
                b.putString("auditMethod", "1");
            } else if (requestKey.toLowerCase().contains("casegetbasic")){//项目详情
                b.putString("caseId", fields.getCaseID());
            } else if (requestKey.toLowerCase().contains("newsgetdetail")){//法律动态详情
                b.putString("newsId", fields.getPaperID());
                // Here "type" is an int (1 for news, 0 for notices), while the approve-detail and
                // paper branches store "type" as the String "0".
                b.putInt("type", 1);
                b.putString("content", fields.getBlt_content());
                b.putString("collect", fields.getBlt_iscollect());
            } else if (requestKey.toLowerCase().contains("noticegetdetail")){//法律公告详情
                b.putString("newsId",fields.getPaperID());
                b.putInt("type", 0);
                b.putString("content", fields.getBlt_content());
                b.putString("collect", fields.getBlt_iscollect());
            } else if (requestKey.toLowerCase().contains("caseprocessdetail")) {//业务流程详情
                b.putString("ywcpId", fields.getYwcpID());
                b.putString("caseId", fields.getCaseID());
            } else if (requestKey.toLowerCase().contains("caseprocessitemreplylist")) {//业务流程评论
                b.putString("ywcpId", fields.getYwcpID());
                b.putString("caseId", fields.getCaseID());
            } else if (requestKey.toLowerCase().contains("workloggetdetail")) {//工作日志详情
                b.putString("working_log_id", fields.getWorklogID());
            } else if (requestKey.toLowerCase().contains("workloggetchecklist")){//工作日志未读
                b.putString("wl_status", "N");
                b.putString("auditMethod", "0");
            } else if (requestKey.toLowerCase().contains("alert")){//自定义推送
                b.putString("title", title);
                b.putString("body", body);
            } else if (requestKey.toLowerCase().contains("link")){//自定义推送
                b.putString("title", title);
                b.putString("url", body);
            } else if (requestKey.toLowerCase().contains("caseprocessview")){//业务流程详情
                b.putString("ywcpId", fields.getYwcpID());
                b.putString("caseId", fields.getCaseID());
            }
            // The extras are attached only inside this block, so with a null or empty requestKey
            // the Intent carries no extras, not even the null requestKey entry put earlier.
            pIntent.putExtras(b);
        }

        return pIntent;
    }
}
