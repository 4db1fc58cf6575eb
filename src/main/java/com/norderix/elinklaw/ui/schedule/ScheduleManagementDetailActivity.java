package com.norderix.elinklaw.ui.schedule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.schedule.ScheduleManagementService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.OKResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.OKRquestSchedule;
import com.norderix.elinklaw.bean.response.schedule.ResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/************************************************************
 * 日程明細畫面 ScheduleManagementDetailActivity
 ************************************************************/
public class ScheduleManagementDetailActivity extends MainBaseActivity
		implements OnClickListener {
	
	/************************************************************
	 * 日程標題
	 ************************************************************/
	private TextView titleLabel;
	/************************************************************
	 * 日程類型
	 ************************************************************/
	private TextView workTypeText;
	/************************************************************
	 * 日程時間
	 ************************************************************/
	private TextView timeText;

	/************************************************************
	 * 利用日
	 ************************************************************/
	private TextView attendanceDaysText;
	/************************************************************
	 * 可視範囲
	 ************************************************************/
	private TextView privacyText;
	/************************************************************
	 * 作成者
	 ************************************************************/
	private TextView creatorNameText;
	/************************************************************
	 * 作成者 標題
	 ************************************************************/
	private TextView creatorLabel;

	/************************************************************
	 * 作成者 布局
	 ************************************************************/
	private LinearLayout creatorNameLayout;
	/************************************************************
	 * 已確認
	 ************************************************************/
	private LinearLayout statusOkLayout;
	/************************************************************
	 * 拒否
	 ************************************************************/
	private LinearLayout statusNoLayout;

	/************************************************************
	 * 已確認人員名
	 ************************************************************/
	private TextView acceptedText;
	/************************************************************
	 * 參加者
	 ************************************************************/
	private TextView participantsText;
	/************************************************************
	 * 可視範囲 標題
	 ************************************************************/
	private TextView visibleLabel;

	/************************************************************
	 * 參加者 布局
	 ************************************************************/
	private LinearLayout statusLayout;
	/************************************************************
	 * 説明
	 ************************************************************/
	private TextView descriptionText;

	/************************************************************
	 * 関連案件
	 ************************************************************/
	private TextView caseNameText;
	/************************************************************
	 * 場所や方法など
	 ************************************************************/
	private LinearLayout addressLayout;
	/************************************************************
	 * 関連案件識別ID
	 ************************************************************/
	private TextView caseIdText;
	/************************************************************
	 * 依頼人名称
	 ************************************************************/
	private TextView clientNameText;
	/************************************************************
	 * 依頼人識別ID
	 ************************************************************/
	private TextView clientIdText;
	/************************************************************
	 * 住所
	 ************************************************************/
	private TextView addressText;
	/************************************************************
	 * 関連案件 布局
	 ************************************************************/
	private LinearLayout caseLayout;
	/************************************************************
	 * 関連案件 分隔
	 ************************************************************/
	private View deleteView;

	/************************************************************
	 * 按钮 拒絕
	 ************************************************************/
	private CommonClearBtn cancelButton;
	/************************************************************
	 * 按钮 同意
	 ************************************************************/
	private CommonThemeColorBtn sureButton;

	/************************************************************
	 * 上級ScrollView
	 ************************************************************/
	private PullToRefreshScrollView refreshScrollView;

	private ActionBarUtils_New actionBarUtils;

	private ImageView iconView;

	/************************************************************
	 * 畫面尺寸調整
	 ************************************************************/
	private IPhone5ScreenResizeUtil resizeUtil;

	/************************************************************
	 * 場所用組件
	 ************************************************************/
	private TextView mapIcon;

	/************************************************************
	 * 拒否理由 布局
	 ************************************************************/
	private LinearLayout iconContainer;

	private RelativeLayout mapLayout;

	private Dialog dialog = null;

	private HashMap<String, String> confirmMap = new HashMap<String, String>();

	/************************************************************
	 * 確認按钮出現與否的flag
	 ************************************************************/
	private String deleteLayoutFlag = "0";

	/**************************************************************
	 * func : 追加拒否者的行 (點擊顯示理由)
	 * 
	 * @param key
	 * @param reason
	 **************************************************************/
	private void addReasonRow(final String key, final String reason) {
		CommonIconFontTextView textView = new CommonIconFontTextView(
				ScheduleManagementDetailActivity.this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(resizeUtil.getPxValue(30),
				resizeUtil.getCommonSymmetryTextGapSize(), 0,
				resizeUtil.getCommonSymmetryTextGapSize());
		textView.setLayoutParams(params);
		resizeUtil.setCommonEditTitleTextSize(textView);
		textView.setIncludeFontPadding(false);
		textView.setGravity(Gravity.CENTER_VERTICAL);

		// 内容
		StringBuilder contentBuilder = new StringBuilder(key).append(
				Html.fromHtml("&#160;&#160;")).append(
				Html.fromHtml(getString(R.string.agenda_detail_icon)));
		SpannableString spannableString = new SpannableString(contentBuilder
				.toString());
		spannableString.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.gray)),
				spannableString.length() - 1, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new RelativeSizeSpan(1.2f),
				spannableString.length() - 1, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.getInstance().showMessageDialog(
						ScheduleManagementDetailActivity.this,
						ScheduleManagementDetailActivity.this
								.getString(R.string.schedule_detail_reason),
						reason, null, null);
			}

		});
		textView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent().getParent())
						.onTouchEvent(event);
				return false;
			}
		});
		iconContainer.addView(textView);
	}

	/**************************************************************
	 * func : 設置人名即標題 N * M 布局的 大小間距 等
	 * 
	 * @param labelView
	 **************************************************************/
	private void applyLabelStyle(final TextView labelView) {
		ViewGroup labelGrandParent = (ViewGroup) labelView.getParent();
		TextView title = (TextView) labelGrandParent.getChildAt(0);

		labelGrandParent.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), 0);

		((LayoutParams) title.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) title.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		resizeUtil.setCommonEditTitleTextSize(title);
		title.setIncludeFontPadding(false);

		((LayoutParams) labelView.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(20);
		((LayoutParams) labelView.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) labelView.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		resizeUtil.setCommonEditTitleTextSize(labelView);
		labelView.setIncludeFontPadding(false);
	}

	/**************************************************************
	 * func : 設置人名即標題 N * M 布局的 大小間距 等 (較大縮進)
	 * 
	 * @param labelView
	 **************************************************************/
	private void applyIndentedLabelStyle(final TextView labelView) {
		ViewGroup labelGrandParent = (ViewGroup) labelView.getParent();
		TextView title = (TextView) labelGrandParent.getChildAt(0);

		labelGrandParent.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), 0);

		((LayoutParams) title.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) title.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		resizeUtil.setCommonEditTitleTextSize(title);
		title.setIncludeFontPadding(false);

		((LayoutParams) labelView.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(30);
		((LayoutParams) labelView.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) labelView.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		resizeUtil.setCommonEditTitleTextSize(labelView);
		labelView.setIncludeFontPadding(false);
	}

	/**************************************************************
	 * func : 設置AcitivtyLayout.
	 **************************************************************/
	private void setupLayout() {
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		if (refreshScrollView.getLoadingLayoutProxy() != null) {
			ILoadingLayout load = refreshScrollView.getLoadingLayoutProxy();
			load.setLoadingDrawable(null);
			load.setPullLabel("");
			load.setRefreshingLabel("");
			load.setReleaseLabel("");
			load.setLastUpdatedLabel("");
			refreshScrollView.getRefreshableView().invalidate();
		}

		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						finishRefreshing();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						finishRefreshing();
					}
				});

		/**************************************************************
		 * ================ 日程標題 ================
		 **************************************************************/
		((View) titleLabel.getParent())
				.setPadding(
						0,
						(short) ((resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize())),
						0,
						(short) ((resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize())));
		resizeUtil.setCommonLargeTitleTextSize(titleLabel);

		((LayoutParams) titleLabel.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) titleLabel.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) titleLabel.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) titleLabel.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();

		/**************************************************************
		 * ================ 日程類型::: 日程時間::: 利用日 ================
		 **************************************************************/
		applyLabelStyle(workTypeText);
		applyLabelStyle(timeText);
		applyLabelStyle(attendanceDaysText);

		/**************************************************************
		 * ================ 共同日程情報 ================
		 **************************************************************/
		TextView titlePublicInfo = (TextView) findViewById(R.id.title_schedule_collaborate_info);
		((View) titlePublicInfo.getParent())
				.setPadding(
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()),
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()));
		resizeUtil.setCommonEditContentTextSize(titlePublicInfo);

		((LayoutParams) titlePublicInfo.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) titlePublicInfo.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) titlePublicInfo.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) titlePublicInfo.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		/**************************************************************
		 * ================ 可視範囲 作成者 參加者 已確認 拒否
		 **************************************************************/
		applyLabelStyle(privacyText);
		applyLabelStyle(creatorNameText);
		applyIndentedLabelStyle(participantsText);
		applyIndentedLabelStyle(acceptedText);
		TextView noLabel = (TextView) findViewById(R.id.sc_status_no);
		adjustSimpleLabel(noLabel);

		/**************************************************************
		 * ================ 場所 住所
		 **************************************************************/
		TextView placeLabel = (TextView) findViewById(R.id.schedule_location_title);
		((View) placeLabel.getParent())
				.setPadding(
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()),
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()));
		resizeUtil.setCommonEditContentTextSize(placeLabel);

		((LayoutParams) placeLabel.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) placeLabel.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) placeLabel.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) placeLabel.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		/**************************************************************
		 * ================ 場所アイコン
		 **************************************************************/
		adjustMapLabel(mapIcon);

		/**************************************************************
		 * ================ 説明
		 **************************************************************/
		TextView descriptionLabel = (TextView) findViewById(R.id.schedule_description_title);
		((View) descriptionLabel.getParent())
				.setPadding(
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()),
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()));
		resizeUtil.setCommonEditContentTextSize(descriptionLabel);

		((LayoutParams) descriptionLabel.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) descriptionLabel.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) descriptionLabel.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) descriptionLabel.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();

		resizeUtil.setCommonEditTitleTextSize(descriptionText);
		((LayoutParams) descriptionText.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) descriptionText.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) descriptionText.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) descriptionText.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();

		/**************************************************************
		 * ================ 関連案件 關連案件 關連案件ID
		 **************************************************************/
		TextView caseLabel = (TextView) findViewById(R.id.schedule_relative_case_title);
		((View) caseLabel.getParent())
				.setPadding(
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()),
						0,
						(short) (resizeUtil.getCommonDividerGap() - resizeUtil
								.getCommonSymmetryTextGapSize()));
		resizeUtil.setCommonEditContentTextSize(caseLabel);

		((LayoutParams) caseLabel.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) caseLabel.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) caseLabel.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) caseLabel.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();

		resizeUtil.setCommonEditContentTextSize(caseNameText);

		((LayoutParams) caseNameText.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) caseNameText.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) caseNameText.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LayoutParams) caseNameText.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();

		applyLabelStyle(caseIdText);
		applyLabelStyle(clientNameText);
		applyLabelStyle(clientIdText);

	}

	/**************************************************************
	 * func : 場所ラベル
	 * 
	 * @param mapLabel
	 **************************************************************/
	private void adjustMapLabel(final TextView mapLabel) {
		ViewGroup mapParent = (ViewGroup) mapLabel.getParent();
		TextView mapTitle = (TextView) mapParent.getChildAt(0);

		mapParent.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), 0);
		mapParent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});

		((RelativeLayout.LayoutParams) mapTitle.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((RelativeLayout.LayoutParams) mapTitle.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		resizeUtil.setCommonEditTitleTextSize(mapTitle);
		mapTitle.setIncludeFontPadding(false);

		((RelativeLayout.LayoutParams) mapLabel.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(20);
		((RelativeLayout.LayoutParams) mapLabel.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((RelativeLayout.LayoutParams) mapLabel.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		resizeUtil.adjustIconFontSize(mapLabel, 30);
		mapLabel.setIncludeFontPadding(false);
	}

	/**************************************************************
	 * func : 日程確認
	 * 
	 * @param labelView
	 **************************************************************/
	private void adjustSimpleLabel(final TextView labelView) {
		((ViewGroup) labelView.getParent()).setPadding(
				resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), 0);

		((LayoutParams) labelView.getLayoutParams()).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LayoutParams) labelView.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		resizeUtil.setCommonEditTitleTextSize(labelView);
		labelView.setIncludeFontPadding(false);
	}

	/**************************************************************
	 * Func : 刪除日程
	 **************************************************************/
	private void deleteSchedule() {
		if (scheduleInfo == null) {
			return;
		}
		TaskRequest request = new TaskRequest<ScheduleInfo, ResponseObject>(
				0, this,
				new TaskCallback<ScheduleInfo, ResponseObject>() {
					@Override
					public TaskResult<ResponseObject> execute(ScheduleInfo obj) {
						return ScheduleManagementService.getInstance()
								.saveSchedule(obj,
										ScheduleManagementDetailActivity.this);
					}

					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (result != null) {
								ResponseObject response = result
										.getBusinessObj();
								if (response != null) {
									if ("true".equals(response.getMgid())) {
										// 刪除功能正常
										Toast.makeText(
												ScheduleManagementDetailActivity.this,
												getString(R.string.customer_delete_success),
												Toast.LENGTH_SHORT).show();
										// 回到日程管理畫面
										CommonUtils
												.startActivityClearTop(
														ScheduleManagementDetailActivity.this,
														ScheduleManagementActivity.class);
									}
								}
							}
						} catch (Exception e) {
						}
					}
				});
		ScheduleInfo schedule = new ScheduleInfo();
		schedule.setAttach_requestkey("deleteschedule");
		Map<String, String> data = new HashMap<String, String>();
		data.put("sc_schedule_id", scheduleInfo.getSc_schedule_id());
		List<Map<String, String>> fields_list = new ArrayList<Map<String, String>>();
		fields_list.add(data);
		schedule.setFields_list(fields_list);

		request.setParams(schedule);
		TaskExecutor.getInstance().execute(request);
	}

	/**************************************************************
	 * func : 刷新結束
	 **************************************************************/
	private void finishRefreshing() {
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * 取得日程資料詳情
	 */
	private void loadScheduleDetail() {
		TaskRequest request = new TaskRequest<RequestSchedule, ResponseSchedule>(
				0,
				ScheduleManagementDetailActivity.this,
				new TaskCallback<RequestSchedule, ResponseSchedule>() {
					@Override
					public TaskResult<ResponseSchedule> execute(
							RequestSchedule obj) {
						return ScheduleManagementService.getInstance()
								.retrieveScheduleDetail(obj,
										ScheduleManagementDetailActivity.this);
					}

					@Override
					public void onResult(
							TaskResult<ResponseSchedule> result) {
						try {
							if (result != null) {
								ResponseSchedule responseSchedule = result
										.getBusinessObj();

								if (responseSchedule != null) {
									if ("true".equalsIgnoreCase(responseSchedule
											.getMgid())) {
										scheduleInfo = responseSchedule
												.getRecord();

										titleLabel.setText(scheduleInfo
												.getSc_title());
										workTypeText.setText(scheduleInfo
												.getSc_work_typeName());
										timeText.setText(scheduleInfo
												.getSc_start_date()
												+ getString(R.string.edit_working_experience_to)
												+ scheduleInfo
														.getSc_end_date());
										if (getString(R.string.schedule_detail_75)
												.equals(scheduleInfo
														.getSc_attation_days_name())) {
											attendanceDaysText
													.setText(getString(R.string.schedule_detail_18));
										} else {
											attendanceDaysText
													.setText(scheduleInfo
															.getSc_attation_days_name());
										}
										privacyText.setText(scheduleInfo
												.getSc_is_private_name());

										if (!getString(R.string.schedule_private)
												.equals(scheduleInfo
														.getSc_is_private_name())
												&& !getString(
														R.string.schedule_public_all)
														.equals(scheduleInfo
																.getSc_is_private_name())) {

											creatorNameLayout
													.setVisibility(View.VISIBLE);
											System.out
													.println("**************>>>>"
															+ scheduleInfo
																	.getSc_is_private_name());
											creatorNameText
													.setText(scheduleInfo
															.getSc_creator_name());

											int size = scheduleInfo
													.getSc_empl_list().size();
											if (getString(
													R.string.schedule_public_single)
													.equals(scheduleInfo
															.getSc_is_private_name())) { // 设置相应的文字
												creatorLabel.setText(getString(R.string.schedule_detail_create_person));
												visibleLabel.setText(getString(R.string.schedule_detail_visible_man));
											}
											String notConfirmName = "";
											String privacyName = "";
											for (int i = 0; i < size; i++) {
												if (getString(
														R.string.schedule_public_single)
														.equals(scheduleInfo
																.getSc_is_private_name())) {

													// 共同者名前
													notConfirmName += scheduleInfo
															.getSc_empl_list()
															.get(i)
															.getSc_empl_name()
															+ ",";
												} else {
													// A：承認済
													// B：拒否済
													// N：未応答
													if (scheduleInfo
															.getSc_empl_list()
															.get(i)
															.getSc_status() != null) {
														switch (scheduleInfo
																.getSc_empl_list()
																.get(i)
																.getSc_status()) {
														case "B":

															if (scheduleInfo
																	.getSc_empl_list()
																	.get(i)
																	.getSc_confirm_info()
																	.equals("")) {
																confirmMap.put(
																		scheduleInfo
																				.getSc_empl_list()
																				.get(i)
																				.getSc_empl_name(),
																		getString(R.string.schedule_detail_wu));

															} else {
																confirmMap
																		.put(scheduleInfo
																				.getSc_empl_list()
																				.get(i)
																				.getSc_empl_name(),
																				scheduleInfo
																						.getSc_empl_list()
																						.get(i)
																						.getSc_confirm_info());

															}

															break;
														case "N":

															notConfirmName += scheduleInfo
																	.getSc_empl_list()
																	.get(i)
																	.getSc_empl_name()
																	+ ",";

															if (userLogin
																	.getUserName()
																	.equals(scheduleInfo
																			.getSc_empl_list()
																			.get(i)
																			.getSc_empl_name())) {
																deleteLayoutFlag = "1";
															}

															break;
														case "A":
															privacyName += scheduleInfo
																	.getSc_empl_list()
																	.get(i)
																	.getSc_empl_name()
																	+ ",";
															break;
														}

													}

												}
											}
											if (privacyName.lastIndexOf(",") != -1) {
												privacyName = privacyName
														.substring(
																0,
																privacyName
																		.length() - 1);
											}
											if (notConfirmName
													.lastIndexOf(",") != -1) {
												notConfirmName = notConfirmName
														.substring(
																0,
																notConfirmName
																		.length() - 1);
											}
											String privacyId = "";
											for (int i = 0; i < size; i++) {
												privacyId += scheduleInfo
														.getSc_empl_list()
														.get(i).getSc_empl_id()
														+ ",";
											}
											if (privacyId.lastIndexOf(",") != -1) {
												privacyId = privacyId
														.substring(
																0,
																privacyId
																		.length() - 1);
											}
											if ("".equals(notConfirmName)) {
												statusLayout
														.setVisibility(View.GONE);
											} else {
												statusLayout
														.setVisibility(View.VISIBLE);
											}

											if (getString(
													R.string.schedule_coordination)
													.equals(scheduleInfo
															.getSc_is_private_name())) {
												statusOkLayout
														.setVisibility(View.VISIBLE);
												statusNoLayout
														.setVisibility(View.VISIBLE);

												if ("".equals(privacyName)) {
													statusOkLayout
															.setVisibility(View.GONE);
												} else {
													acceptedText
															.setText(privacyName);
													statusOkLayout
															.setVisibility(View.VISIBLE);
												}
												if (confirmMap.size() == 0) {
													statusNoLayout
															.setVisibility(View.GONE);
												} else {
													Iterator<String> iterator = confirmMap
															.keySet().iterator();
													while (iterator.hasNext()) {
														String key = iterator
																.next();
														addReasonRow(key,
																confirmMap
																		.get(key));
													}
													statusNoLayout
															.setVisibility(View.VISIBLE);

												}

											}
											participantsText
													.setText(notConfirmName);
										} else {
											statusLayout
													.setVisibility(View.GONE);
											creatorNameLayout
													.setVisibility(View.GONE);
										}
										// 根據flag決定確認按钮是否顯示
										switch (deleteLayoutFlag) {
										case "0":
											((View) sureButton.getParent())
													.setVisibility(View.GONE);
											((RelativeLayout.LayoutParams) refreshScrollView
													.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
											refreshScrollView.requestLayout();
											if (userLogin != null
													&& scheduleInfo
															.getSc_creator()
															.equals(userLogin
																	.getUserKey())) {
												actionBarUtils
														.showView(
																R.id.addfile);
												actionBarUtils
														.showView(
																R.id.delete);
												if (scheduleInfo
														.getSc_isConvert() != 1)
													actionBarUtils.showView(
															R.id.daily);
											} else {
												if (scheduleInfo
														.getSc_is_private() == 3) {
													if (scheduleInfo
															.getSc_isConvert() != 1) {
														actionBarUtils
																.showView(
																		R.id.daily);
														actionBarUtils
																.showView(
																		R.id.addfile);
													}

												}
											}
											break;
										case "1":
											/**
											 * 简单的按紐位置 ,排版調整
											 */
											resizeUtil
													.adjustCommonThemeColorBtnBottomGroupLayout(sureButton);

											((View) sureButton.getParent())
													.setVisibility(View.VISIBLE);
											((RelativeLayout.LayoutParams) refreshScrollView
													.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
											refreshScrollView.requestLayout();

											if (userLogin != null
													&& scheduleInfo
															.getSc_creator()
															.equals(userLogin
																	.getUserKey())) {
												actionBarUtils
														.showView(
																R.id.addfile);
												actionBarUtils
														.showView(
																R.id.delete);
												if (scheduleInfo
														.getSc_isConvert() != 1)
													actionBarUtils.showView(
															R.id.daily);
											} else {
												if (scheduleInfo
														.getSc_is_private() == 3) {
													if (scheduleInfo
															.getSc_isConvert() != 1) {
														actionBarUtils
																.showView(
																		R.id.daily);
														actionBarUtils
																.showView(
																		R.id.addfile);
													}
												}

											}
											break;
										default:
											((View) sureButton.getParent())
													.setVisibility(View.GONE);
											((RelativeLayout.LayoutParams) refreshScrollView
													.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
											refreshScrollView.requestLayout();
											caseLayout
													.setVisibility(View.VISIBLE);
											deleteView
													.setVisibility(View.VISIBLE);
											addressLayout
													.setVisibility(View.VISIBLE);
											break;
										}

										/*
										 * 不显示关联案件
										 */
										if ("".equals(scheduleInfo
												.getSc_case_name())) {
											caseLayout
													.setVisibility(View.GONE);
											deleteView
													.setVisibility(View.GONE);
										} else {
											caseLayout
													.setVisibility(View.VISIBLE);
											deleteView
													.setVisibility(View.VISIBLE);
										}
										descriptionText
												.setText(scheduleInfo
														.getSc_description());
										caseNameText.setText(scheduleInfo
												.getSc_case_name());
										caseIdText.setText(scheduleInfo
												.getSc_case_id());
										clientNameText.setText(scheduleInfo
												.getSc_client_name());
										clientIdText.setText(scheduleInfo
												.getSc_client_id());
										/*
										 * 不显示地点
										 */
										if (!scheduleInfo.getSc_address().equals(
												"")) {
											addressText.setText(scheduleInfo
													.getSc_address());
										} else {
											addressLayout
													.setVisibility(View.GONE);
											addressText
													.setText(getString(R.string.schedule_detail_wu));
										}

									}
								}
							}
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
						}
						resizeUtil = null;// 回收
					}
				});
		RequestSchedule schedule = new RequestSchedule();
		schedule.setAttach_requestkey("scheduleview");
		schedule.setUserID(userLogin.getUserName());
		schedule.setSc_schedule_id(scheduleId);
		request.setParams(schedule);
		TaskExecutor.getInstance().execute(request);
	}

	/**
	 * 確認日程接口
	 */
	private void confirmSchedule(String sc_status, String sc_confirm) {
		TaskRequest request = new TaskRequest<OKRquestSchedule, OKResponseSchedule>(
				0,
				ScheduleManagementDetailActivity.this,
				new TaskCallback<OKRquestSchedule, OKResponseSchedule>() {
					@Override
					public TaskResult<OKResponseSchedule> execute(
							OKRquestSchedule obj) {
						return ScheduleManagementService.getInstance()
								.confirmSchedule(obj,
										ScheduleManagementDetailActivity.this);
					}

					@Override
					public void onResult(TaskResult<OKResponseSchedule> result) {
						try {
							// dissmiss loading dialog
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (result != null
									&& result.getBusinessObj() != null
									&& "true".equals(result.getBusinessObj()
											.getMgid())) {
								Toast.makeText(
										ScheduleManagementDetailActivity.this,
										getString(R.string.schedule_detail_commit_ok),
										Toast.LENGTH_SHORT).show();
								onBackPressed();
							} else {
								Toast.makeText(
										ScheduleManagementDetailActivity.this,
										result.getMsg(), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
						}
					}
				});
		OKRquestSchedule okschedule = new OKRquestSchedule();
		okschedule.setAttach_requestkey("scheduleconfirm");
		okschedule.setSc_schedule_id(scheduleId);
		okschedule.setSc_status(sc_status);

		if (!"".equals(sc_confirm) || sc_confirm != null) {
			okschedule.setSc_confirm(sc_confirm);
		}

		request.setParams(okschedule);
		TaskExecutor.getInstance().execute(request);
	}

	/**
	 * 理由入力,确認,取消が表記のダイアログを表示します。
	 * 
	 * @param context
	 *            表示するActivity
	 * @param AlertContentText
	 *            メッセージを表記（null または Empty の場合既定のまま）
	 * @param PositiveButtonText
	 *            確認ボタンのテキストを表記（null または Empty の場合既定のまま）
	 * @param NegativeButtonText
	 *            取消ボタンのテキストを表記（null または Empty の場合既定のまま）
	 */
	public void showReasonDialog(Context context, String AlertContentText,
			String PositiveButtonText, String NegativeButtonText) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (dialog == null) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming_edit);

			// 按钮事件
			final Button positiveButton = (Button) window
					.findViewById(R.id.dialog_positive);
			final Button negativeButton = (Button) window
					.findViewById(R.id.dialog_negative);

			// 対話タイトル
			TextView contentViewText = (TextView) window
					.findViewById(R.id.dialog_title);
			// 理由入力欄
			final EditText contentEdit = (EditText) window
					.findViewById(R.id.dialog_contentText);

			// 確認ボタン
			if (!StringUtils.isEmpty(PositiveButtonText)) {
				positiveButton.setText(PositiveButtonText);
			}
			// 取消ボタン
			if (!StringUtils.isEmpty(NegativeButtonText)) {
				negativeButton.setText(NegativeButtonText);
			}
			// メッセージ
			if (!StringUtils.isEmpty(AlertContentText)) {
				contentViewText.setText(AlertContentText);
			}

			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String txt = contentEdit.getText().toString().trim();
					if (!txt.equals("")) {

						dialog.dismiss();
						// 以理由拒否日程
						confirmSchedule("B", txt);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.title_plz_input_the_reason_of_refusal),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}

	/************************************************************
	 * 日程ID
	 ************************************************************/
	private String scheduleId;

	/************************************************************
	 * 登入者情報
	 ************************************************************/
	private ResponseUserLogin userLogin;

	/************************************************************
	 * 日程情報
	 ************************************************************/
	private ScheduleInfo scheduleInfo;

	/************************************************************
	 * func : 画面組件初期化
	 **************************************************************/
	protected void initViews() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
		mapIcon = (TextView) findViewById(R.id.map_icon);
		mapIcon.setText(getResources().getString(R.string.map_icon));
		mapIcon.setTextColor(getResources().getColor(R.color.red));
		iconContainer = (LinearLayout) findViewById(R.id.omg_layout);
		statusOkLayout = (LinearLayout) findViewById(R.id.sc_status_layout_ok);
		statusNoLayout = (LinearLayout) findViewById(R.id.sc_status_layout_no);
		acceptedText = (TextView) findViewById(R.id.sc_status_text_ok);
		visibleLabel = (TextView) findViewById(R.id.sc_status);
		creatorLabel = (TextView) findViewById(R.id.sc_creator_name);
		statusLayout = (LinearLayout) findViewById(R.id.sc_status_layout);
		creatorNameLayout = (LinearLayout) findViewById(R.id.sc_creator_name_layout);
		titleLabel = (TextView) findViewById(R.id.sc_title);
		workTypeText = (TextView) findViewById(R.id.sc_title_text);
		timeText = (TextView) findViewById(R.id.sc_time_text);
		attendanceDaysText = (TextView) findViewById(R.id.sc_attation_days_text);
		privacyText = (TextView) findViewById(R.id.converted_status_icon_text);
		creatorNameText = (TextView) findViewById(R.id.sc_creator_name_text);
		participantsText = (TextView) findViewById(R.id.sc_status_text);
		descriptionText = (TextView) findViewById(R.id.schedule_description_text);
		caseNameText = (TextView) findViewById(R.id.sc_case_name);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		caseIdText = (TextView) findViewById(R.id.sc_case_id);
		clientNameText = (TextView) findViewById(R.id.sc_client_name);
		clientIdText = (TextView) findViewById(R.id.sc_client_id);
		addressText = (TextView) findViewById(R.id.sc_address);
		caseLayout = (LinearLayout) findViewById(R.id.deleteCase_layout);
		deleteView = findViewById(R.id.view_delete);
		sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		cancelButton = (CommonClearBtn) findViewById(R.id.btn_cancel);
		setupLayout();
	}

	/************************************************************
	 * func : onActivityResult
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 **************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1000) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addfile:
			// 向外传递对象
			Bundle bundle = new Bundle();
			bundle.putString("sc_schedule_id", scheduleId);
			CommonUtils.startActivityWithBundle(this,
					ScheduleManagementEditActivity.class, bundle);
			break;
		case R.id.back:
			onBackPressed();
			break;

		case R.id.daily:
			if (scheduleInfo != null) {
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("is_convert", true);
				bundle2.putSerializable("converting_schedule_info",
						scheduleInfo);
				bundle2.putBoolean("from_schedule", true);

				CommonUtils.startActivityForResultWithBundle(this,
						WorkingRecordEditingActivity.class, 1000, bundle2);
			}
			break;
		case R.id.delete:
			// 删除
			DialogUtil
					.getInstance()
					.showConfirmDialog(this, null,
							null,
							null, deleteListener);
			break;
		}
	}

	/************************************************************
	 * func : onCreate
	 * 
	 * @param savedInstanceState
	 **************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_working_schedule_detail);

		DialogUtil.getInstance().showLoadingDialog(this,
				null);

		Bundle bundle = getIntent().getExtras();

		// 画面パラメータ設置
		if (bundle != null) {
			scheduleId = bundle.getString("sc_schedule_id");

			// 前の画面から来たフラグ(delete_layout)
			if (bundle.size() >= 2) {
				deleteLayoutFlag = bundle.getString("delete_layout");
			}
		}

		actionBarUtils = new ActionBarUtils_New();
		// ActionBar set
		actionBarUtils.setupSimpleActionBar(this, this);
		// LoginCache
		userLogin = LoginCacheHelper.getLoginUser(this);
		// 画面初期化設定
		initViews();

		sureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DialogUtil
						.getInstance()
						.showConfirmDialog(ScheduleManagementDetailActivity.this,
								getString(R.string.schedule_detail_sure),
								null, null,
								sureListener);
			}

		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showReasonDialog(ScheduleManagementDetailActivity.this,
						getString(R.string.schedule_detail_refuse), null, null);
			}

		});
		mapLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * 默认地址: 无 true → 无 false → 有
				 */

				if (addressText.getText().equals(
						getString(R.string.schedule_detail_wu))
						|| addressText.getText().equals("")) {
					Bundle args = new Bundle();
					args.putString("name", getString(R.string.schedule_detail_wu));
					CommonUtils
							.startActivityForResultWithBundle(
									ScheduleManagementDetailActivity.this,
									ActivityLocateUtilize.class, 9999, args);
				} else {
					String data = addressText.getText().toString();
					Bundle args = new Bundle();
					args.putString("name", data);
					CommonUtils.startActivityForResultWithBundle(
							ScheduleManagementDetailActivity.this,
							ActivityLocateUtilize.class, 9999, args);// 地址查詢詳細
				}

			}

		});

		actionBarUtils.setTitle(getResources().getString(
				R.string.schedule_details));

		/*
		 * 实现数据加载
		 */
		if (!StringUtils.isEmpty(scheduleId)) {
			// 加载详情
			loadScheduleDetail();
		}
	}

	DialogUtil.DialogCallback sureListener = new DialogUtil.DialogCallback() {

		@Override
		public void onNegative() {

		}

		@Override
		public <T> void onInput(T obj) {
			System.out.println(obj + "》》》》》》》》》T是泛型");
		}

		@Override
		public void onPositive() {
			DialogUtil.getInstance().showLoadingDialog(
					ScheduleManagementDetailActivity.this, null);
			confirmSchedule("A", null);
		}

	};

	/************************************************************
	 * func : onDestroy
	 **************************************************************/
	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (titleLabel != null && titleLabel.getDrawingCache() != null)
				titleLabel.getDrawingCache().recycle();
			if (workTypeText != null && workTypeText.getDrawingCache() != null)
				workTypeText.getDrawingCache().recycle();
			if (timeText != null && timeText.getDrawingCache() != null)
				timeText.getDrawingCache().recycle();
			if (attendanceDaysText != null
					&& attendanceDaysText.getDrawingCache() != null)
				attendanceDaysText.getDrawingCache().recycle();
			if (privacyText != null && privacyText.getDrawingCache() != null)
				privacyText.getDrawingCache().recycle();
			if (creatorNameText != null
					&& creatorNameText.getDrawingCache() != null)
				creatorNameText.getDrawingCache().recycle();

			if (creatorLabel != null && creatorLabel.getDrawingCache() != null)
				creatorLabel.getDrawingCache().recycle();
			

			if (creatorNameLayout != null
					&& creatorNameLayout.getDrawingCache() != null)
				creatorNameLayout.getDrawingCache().recycle();
			
			if (statusOkLayout != null
					&& statusOkLayout.getDrawingCache() != null)
				statusOkLayout.getDrawingCache().recycle();
			
			if (statusNoLayout != null
					&& statusNoLayout.getDrawingCache() != null)
				statusNoLayout.getDrawingCache().recycle();
			
			if (participantsText != null
					&& participantsText.getDrawingCache() != null)
				participantsText.getDrawingCache().recycle();
			
			if (visibleLabel != null && visibleLabel.getDrawingCache() != null)
				visibleLabel.getDrawingCache().recycle();
			

			if (statusLayout != null
					&& statusLayout.getDrawingCache() != null)
				statusLayout.getDrawingCache().recycle();
			
			if (descriptionText != null
					&& descriptionText.getDrawingCache() != null)
				descriptionText.getDrawingCache().recycle();
			
			if (caseNameText != null
					&& caseNameText.getDrawingCache() != null)
				caseNameText.getDrawingCache().recycle();
			
			if (addressLayout != null
					&& addressLayout.getDrawingCache() != null)
				addressLayout.getDrawingCache().recycle();
			
			if (caseIdText != null && caseIdText.getDrawingCache() != null)
				caseIdText.getDrawingCache().recycle();

			if (clientNameText != null
					&& clientNameText.getDrawingCache() != null)
				clientNameText.getDrawingCache().recycle();
			
			if (clientIdText != null
					&& clientIdText.getDrawingCache() != null)
				clientIdText.getDrawingCache().recycle();
			
			if (addressText != null
					&& addressText.getDrawingCache() != null)
				addressText.getDrawingCache().recycle();
			
			if (caseLayout != null
					&& caseLayout.getDrawingCache() != null)
				caseLayout.getDrawingCache().recycle();
			

			if (cancelButton != null
					&& cancelButton.getDrawingCache() != null)
				cancelButton.getDrawingCache().recycle();
			
			if (sureButton != null
					&& sureButton.getDrawingCache() != null)
				sureButton.getDrawingCache().recycle();
			
			if (deleteView != null
					&& deleteView.getDrawingCache() != null)
				deleteView.getDrawingCache().recycle();
			
			if (iconContainer != null
					&& iconContainer.getDrawingCache() != null)
				iconContainer.getDrawingCache().recycle();
			
			if (iconView != null
					&& iconView.getDrawingCache() != null)
				iconView.getDrawingCache().recycle();
			
			if (confirmMap != null) {
				confirmMap.clear();
			}
		} catch (Exception e) {
		}

		titleLabel = null;
		workTypeText = null;
		timeText = null;
		attendanceDaysText = null;
		privacyText = null;
		creatorNameText = null;

		creatorLabel = null;
		creatorNameLayout = null;
		statusOkLayout = null;
		statusNoLayout = null;
		acceptedText = null;
		participantsText = null;
		visibleLabel = null;
		statusLayout = null;
		descriptionText = null;
		caseNameText = null;
		addressLayout = null;
		caseIdText = null;
		clientNameText = null;
		clientIdText = null;

		addressText = null;
		caseLayout = null;
		cancelButton = null;
		sureButton = null;
		deleteView = null;
		iconContainer = null;
		iconView = null;
		scheduleId = null;
		scheduleInfo = null;
		dialog = null;
		confirmMap = null;
		deleteLayoutFlag = null;
		userLogin = null;
		resizeUtil = null;
		refreshScrollView = null;

		System.gc();
	}

	/************************************************************
	 * func : onResume
	 **************************************************************/
	@Override
	public void onResume() {
		super.onResume();
	}

	DialogUtil.DialogCallback deleteListener = new DialogUtil.DialogCallback() {

		@Override
		public void onNegative() {

		}

		@Override
		public <T> void onInput(T obj) {

		}

		@Override
		public void onPositive() {
			DialogUtil.getInstance().showLoadingDialog(
					ScheduleManagementDetailActivity.this, null);
			deleteSchedule();
		}

	};

}
