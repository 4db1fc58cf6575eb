/*
 * Enumerates the kinds of reminder notification and pairs each with a string resource and a layout
 * resource. The adapter inflates that layout inside every card it builds for a list of that kind.
 * When a bill notification carries no title, the adapter uses the string as the dialog title
 * instead. Several kinds share one card layout, so the layout alone does not tell the kinds apart.
 */
package com.norderix.elinklaw.ui.remind;

import com.norderix.elinklaw.R;

public enum NotificationType {
    /**
     * Each constant passes the string resource first and the layout resource second, in the
     * constructor's parameter order; swapping them would hand a string ID to the layout inflater.
     */
    WaitingConflictRetrieval (R.string.title_waiting_for_retrieving_conflict_cases, R.layout.cell_common_case_notification_card_view),
    CaseWaitingForAudited (R.string.check_wait_cases, R.layout.cell_common_case_notification_card_view),
    CaseWaitingForTurnedIntoFormal (R.string.title_waiting_for_turning_into_formal_cases, R.layout.cell_common_case_notification_card_view),
    CaseTurnedIntoFormalNotification (R.string.title_turned_into_formal_cases_notification, R.layout.cell_common_case_notification_card_view),
    CaseProgressSegmentDetailNotification (R.string.title_case_progress_notification, R.layout.cell_common_case_progress_notification_card_view),
    CaseApplicationRollBackNotification(R.string.title_rolled_back_cases_application, R.layout.cell_common_case_notification_card_view),

    WaitingForAuditedWorkLog (R.string.pending_audit_working_record, R.layout.cell_common_work_log_notification_card_view),
    WorkLogNotification (R.string.title_work_log_notification, R.layout.cell_common_work_log_notification_card_view),

    WaitingForAuditDocument (R.string.check_wait_doc, R.layout.cell_common_document_operation_notification_card_view),
    DocumentApplicationNotification (R.string.title_document_audit_notification, R.layout.cell_common_document_operation_notification_card_view),

    ClosedCaseAuditNotification (R.string.title_closed_cases_audit_notification, R.layout.cell_common_case_closed_notification_card_view),

    WaitingForAuditBill (R.string.title_waiting_for_audited_bill, R.layout.cell_common_bill_operation_notification_card_view),
    BillNotification (R.string.title_bill_notification, R.layout.cell_common_bill_operation_notification_card_view),

    CollaborateScheduleNotification (R.string.title_collaborate_schedule_notification, R.layout.cell_common_collaborate_schedule_notification_card_view),
    PlaceDocumentOperationNotification(R.string.title_placed_document_operation_notification, R.layout.cell_common_place_file_operation_notification_card_view),
    OtherNotification (R.string.title_project_news_notification, R.layout.cell_common_other_notification_card_view);

    /**
     * String resource ID; in the adapter it is read only as the fallback dialog title for bill
     * notifications.
     */
    private int actionBarID;
    private int xmlID;

    private NotificationType(int actionBarID, int xmlID) {
        this.actionBarID = actionBarID;
        this.xmlID = xmlID;
    }

    public int getActionBarID() {
        return actionBarID;
    }

    /**
     * Layout resource inflated once into each newly built card, so every row of one adapter uses
     * the same content layout.
     */
    public int getXmlID() {
        return xmlID;
    }
}
