/*
 * Turns a homepage module title into an Intent for the screen that handles it, by comparing the
 * title case-insensitively with string resources from the given Context. Each comparison is a
 * separate if with no else, so all twenty-four run on every non-null call, and if two resources
 * held the same text the later match would win. Two of the targets also carry Bundle extras. A
 * null title, or one that matches no resource, yields null.
 */
package com.norderix.elinklaw.util.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.applicationcase.ActivityMyCaseApplicationList;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.contact.ActivityContactHome;
import com.norderix.elinklaw.ui.customer.ActivityMyCustomer;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.document.ReportExaminingDocuments;
import com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationList;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTotalLawyerCalculatorSelectList;
import com.norderix.elinklaw.ui.news.ActivityNewsList;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity;
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.ui.tools.ActionExpenseCalculateActivity;
import com.norderix.elinklaw.ui.tools.ActionLayerCalculateActivity;
import com.norderix.elinklaw.ui.tools.ActivityMyFeeChargeList;
import com.norderix.elinklaw.ui.tools.ActivityReceiveManagement;
import com.norderix.elinklaw.ui.tools.InsertLayerStatementActivity;
import com.norderix.elinklaw.ui.tools.InterestConflictCheckActivity;
import com.norderix.elinklaw.ui.tools.LeaveListActivity;

public class CommonHomepageUtil {

    /**
     * Used both to resolve the string resources in their current locale and as the package context
     * of each Intent.
     */
    private Context context;

    /**
     * Only stores the context; nothing is resolved until resolveIntent runs.
     */
    public CommonHomepageUtil(Context context) {
        this.context = context;
    }

    /**
     * Matches on displayed text rather than an id, so the name must come from the same resources
     * and locale as the context. A title taken from another language matches nothing and gives
     * null.
     */
    public Intent resolveIntent(String moduleName) {
        Intent intent = null;
        // A null name skips every check and returns null at once.
        if (moduleName != null) {
            // 点击 联系人
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.address_title))) {
                intent = new Intent(context, ActivityContactHome.class);
            }

            // 日程管理
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_homepage_schedule_management))) {
                intent = new Intent(context, ScheduleManagementActivity.class);
            }

            // 点击 流程审批
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_law_case_process))) {
                // This title opens ActivityLawcaseList, while the law case list title further down
                // opens ActivityLawcaseSelectList with extras.
                intent = new Intent(context, ActivityLawcaseList.class);
            }
            // 点击 协同
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_homepage_collaboration_detail))) {
                intent = new Intent(context, CollaborateInformationActivity.class);
            }
            // 点击 文档中心
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.customer_doc_doc_center))) {
                intent = new Intent(context, ActivityDocCenterList.class);
            }
            // 点击 通知
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_homepage_news_notification))) {
                intent = new Intent(context, ActivityNewsList.class);
            }
            // 利益冲突查询
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.interest_conflict_check_title))) {
                intent = new Intent(context, InterestConflictCheckActivity.class);
            }
            // 行动费用计算表
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.action_expense_calculate_title))) {
                intent = new Intent(context, ActionExpenseCalculateActivity.class);
            }
            // 律师费计算
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.the_lawyer_calculator_title))) {
                // This title opens ActionLayerCalculateActivity, while the separate calculator
                // title further down opens ActivityTotalLawyerCalculatorSelectList.
                intent = new Intent(context, ActionLayerCalculateActivity.class);
            }
            // 律师说明书
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.the_lawyer_statement_title))) {
                intent = new Intent(context, InsertLayerStatementActivity.class);
            }
            // 出庭提醒
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_homepage_court_remind))) {
                intent = new Intent(context, ActionCourtInformationActivity.class);
            }

            // 接收管理
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.credit_management_title))) {
                intent = new Intent(context, ActivityReceiveManagement.class);
            }

            // 我的费用列表
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.my_reimbursement_list_title))) {
                intent = new Intent(context, ActivityMyFeeChargeList.class);
            }
            // 我的请假列表
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.my_ask_for_leave_the_list_title))) {
                intent = new Intent(context, LeaveListActivity.class);
            }

            // 案件列表
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_homepage_law_case_list))) {
                // Only this target and ActivityMyCustomer get extras. Here a Bundle whose "type"
                // key holds "search" is merged into the Intent with putExtras.
                intent = new Intent(context, ActivityLawcaseSelectList.class);
                // A new Bundle is made on each call, so extras are never shared between returned
                // Intents.
                Bundle lawCaseListBundle = new Bundle();
                lawCaseListBundle.putString("type", "search");
                intent.putExtras(lawCaseListBundle);
            }

            // 客户
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.customer_title))) {
                // Passes the boolean "flag" set to true; what it means is left to the receiving
                // activity.
                intent = new Intent(context, ActivityMyCustomer.class);
                Bundle docBundle = new Bundle();
                docBundle.putBoolean("flag", true);
                intent.putExtras(docBundle);
            }
            // 案件查询
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_homepage_law_case_search))) {
                intent = new Intent(context, ActivityLawcaseInquery.class);
            }
            // 法律法规
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.regulation_title))) {
                intent = new Intent(context, ActivityLawRegulationList.class);
            }
            // 收藏
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.doc_center_tool_fav))) {
                intent = new Intent(context, ActivityFavTabHostList.class);
            }

            // 轨迹
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.check_title))) {
                intent = new Intent(context, ActivityCheckWork.class);
            }
            // 立案申请
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.homepage_create_case_application))) {
                intent = new Intent(context, ActivityMyCaseApplicationList.class);
            }
            // 计算器
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_calculator))) {
                intent = new Intent(context, ActivityTotalLawyerCalculatorSelectList.class);
            }
            // 案件利冲检索
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.homepage_case_conflict_retrieval))) {
                intent = new Intent(context, CaseConflictRetrievalActivity.class);
            }
            // The last check and the only one with no label comment; as the final if, its match
            // would override any earlier match with the same text.
            if (moduleName.equalsIgnoreCase(context.getResources().getString(R.string.title_homepage_document_application))) {
                intent = new Intent(context, ReportExaminingDocuments.class);
            }
        }
        // Null when nothing matched, so callers must check it before use.
        return intent;
    }
}
