/*
 * Defines the ten homepage quick-create buttons. Each one holds a color resource, a title string
 * resource, an icon-font glyph string resource and the Activity class the button opens. Every
 * constant starts with a null UIItem, which is filled in later through setUiItem. Each enum
 * constant is one shared instance for the whole process. So a value changed through setUiItem or
 * setDestination is what every later caller of the getters sees, until it is set again.
 */
package com.norderix.elinklaw.view.widget.homepage.homepage_enum;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.UIItem;
import com.norderix.elinklaw.ui.applicationcase.CreateApplicationCase;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationEditingActivity;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentApplication;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList;
import com.norderix.elinklaw.ui.receipt.ActivityCreateReceiptApplication;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementAddActivity;
import com.norderix.elinklaw.ui.tools.ActivityCourtRemindCreate;
import com.norderix.elinklaw.ui.tools.ActivityEditOrApplyReimbursement;
import com.norderix.elinklaw.ui.tools.LeaveListAddActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;

public enum HomepageCreateBtnType {

	/*====================六个快捷创建按钮=====================*/
	
	// 创建立案申请
	CaseApplication(null, R.color.homepage_shortcut_red_color,
			R.string.homepage_create_case_application,
			R.string.homepage_create_case_application_icon,
			CreateApplicationCase.class),
			
	// 创建案件流程
	CreateCaseProcess(null, R.color.homepage_shortcut_green_color,
			R.string.title_create_case_process,
			R.string.homepage_short_cut_create_case_process,
			ActivityLawcaseList.class),
			
			
	// 创建文书送达信息
	CreateCourtNotification(null, R.color.homepage_shortcut_blue_color,
			R.string.create_the_court_information_remind,
			R.string.court_remind_icon_new,
			ActivityCourtRemindCreate.class),

			// 创建日程
	CreateSchedule(null, R.color.homepage_shortcut_light_orange_color,
			R.string.title_create_schedule,
			R.string.calendar_icon,
			ScheduleManagementAddActivity.class),

	// 创建工作记录
		CreateWorkLog(null, R.color.homepage_shortcut_yellow_color,
			R.string.working_record_add_title,
			R.string.home_working_record_icon,
			WorkingRecordEditingActivity.class),
			
	// 创建文书申请
	CreateDocumentApplication(null, R.color.homepage_shortcut_orange_color,
			R.string.title_document_application,
			R.string.document_audit_icon_new,
		     ActivityDocumentApplication.class),
		     
		     
		     /*==============其他创建按钮=================*/
		     
	// 请假申请
	CreateLeaveApplication(null, R.color.homepage_shortcut_red_color,
			R.string.leave_list_apply_leave,
			R.string.homepage_short_cut_leave_application,
			LeaveListAddActivity.class),

	// 报销申请
	CreateReimbursementApplication(null, R.color.homepage_shortcut_green_color,
			R.string.activity_edit_or_application_reimbursement_apply_reimbursement_title,
			R.string.my_reimbursement_list_icon,
			ActivityEditOrApplyReimbursement.class),
			
			
	// 协作信息创建
	CreateCollaborateInfo(null, R.color.homepage_shortcut_blue_color,
			R.string.collaborate_add_actionbar_title,
			R.string.collaboration_info_icon,
			CollaborateInformationEditingActivity.class),
			
			
	// 收据申请
	CreateReceiptApplication(null, R.color.homepage_shortcut_light_orange_color,
			R.string.title_receipt_application,
			R.string.homepage_receipt_application_icon,
			ActivityCreateReceiptApplication.class);


	/**
	 * Null for every constant when it is created; it holds a value only after setUiItem has been
	 * called on that constant.
	 */
	private UIItem uiItem;

	/**
	 * Color resource id, not a resolved ARGB value; callers must pass it through
	 * getResources().getColor().
	 */
	private int colorID;

	private int titleID;

	/**
	 * String resource id whose text is an icon-font glyph, meant to be shown with the iconfont.ttf
	 * typeface.
	 */
	private int iconID;

	/**
	 * The Activity class opened by the button, read through getDestination and replaceable through
	 * setDestination.
	 */
	private Class<?> object;

	/**
	 * The only constructor; it runs once per constant when the enum class loads. The argument
	 * order is uiItem, color, title, icon, destination.
	 */
	private HomepageCreateBtnType(UIItem uiItem, int colorID, int titleID,
			int iconID, Class<?> object) {
		this.uiItem = uiItem;
		this.colorID = colorID;
		this.titleID = titleID;
		this.iconID = iconID;
		this.object = object;
	}

	public int getColorID() {
		return colorID;
	}

	/**
	 * Returns the class given in the constant's declaration, or the last value passed to
	 * setDestination.
	 */
	public Class<?> getDestination() {
		return object;
	}

	public int getIconID() {
		return iconID;
	}

	public int getTitleID() {
		return titleID;
	}

	public UIItem getUiItem() {
		return uiItem;
	}

	/**
	 * Replaces the destination on the shared constant, so every caller of getDestination gets the
	 * new class afterwards.
	 */
	public void setDestination(Class<?> clazz) {
		this.object = clazz;
	}

	/**
	 * Attaches a UIItem to the shared constant; it stays attached for every later getUiItem call
	 * until replaced.
	 */
	public void setUiItem(UIItem uiItem) {
		this.uiItem = uiItem;
	}

}
