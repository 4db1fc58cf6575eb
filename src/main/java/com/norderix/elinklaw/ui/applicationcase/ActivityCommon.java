/*
 * Shows a list of case categories fetched from the server and returns the one the user taps to the
 * calling activity. onCreate reads the current selection ("flag") and the parent category
 * ("ca_category") from the intent extras and shows a loading dialog. Each onResume starts
 * loadCaseReasons: its task runs fetchSummary in execute, and onResult fills recordList and
 * attaches the adapter. The adapter marks the row whose cc_case_class equals flag with an icon. A
 * tap puts that row's cc_case_class and cc_class_name into the result as "id" and "name", sets
 * RESULT_OK and finishes.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestSummary;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseSummary;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseSummaryItem;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.util.List;

/**
 * 类别选择界面
 */
public class ActivityCommon extends MainBaseActivity implements View.OnClickListener {

	private ListView listView;
	private String flag; // 当前选中项的类别
	private List<ResponseSummaryItem> recordList;
	private String caseCategory; // 案件的类型
	private TaskRequest<RequestSummary, ResponseSummary> requestTask;

	private IPhone5ScreenResizeUtil resizeUtil;

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_select_common);
		// The dialog stays up until the first loadCaseReasons callback dismisses it, even when the
		// reply has no items.
		DialogUtil.getInstance().showLoadingDialog(this, "");
		resizeUtil = new IPhone5ScreenResizeUtil(ActivityCommon.this);
		// 初始化参数
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			// Both fields stay null when the intent has no extras; a null flag hides every check
			// icon.
			flag = bundle.getString("flag");
			caseCategory = bundle.getString("ca_category");
		}

		listView = (ListView) findViewById(R.id.list);

		ActionBarUtils_New bar = new ActionBarUtils_New();
		bar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

		if (!StringUtils.isEmpty(this.getIntent().getStringExtra("title")))
			bar.setTitle(this.getIntent().getStringExtra("title"));
		TextView mTitle = (TextView) bar.findViewInActionBar(R.id.title);
		// Removes any compound drawables the action bar layout puts around the title text.
		mTitle.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * 获取案件类别选择项
	 */
	public void loadCaseReasons() {
		RequestSummary tp = new RequestSummary();
		// The request key selects the case-reason query, and caseCategory is sent as the
		// cc_super_class value.
		tp.setAttach_requestkey("CaseReasonQuery");
		tp.setCc_super_class(caseCategory);

		requestTask = new TaskRequest<RequestSummary, ResponseSummary>(0, this,
				new TaskCallback<RequestSummary, ResponseSummary>() {
					@Override
					public void onResult(TaskResult<ResponseSummary> result) {
						try {
							ResponseSummary summary = null;
							if (result != null
									&& (summary = result.getBusinessObj()) != null) {
								if ("true".equalsIgnoreCase(summary.getMgid())) {
									List<ResponseSummaryItem> list = summary.getRecord_list();
									if (list != null && list.size() > 0) {
										recordList = list;
										CommonCodeAdapter adapter = new CommonCodeAdapter();
										listView.setAdapter(adapter);
									}
								}
							}
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseSummary> execute(RequestSummary request) {
						return CaseApplicationService.getInstance().fetchSummary(
								request, ActivityCommon.this);
					}
				});

		requestTask.setParams(tp);
		TaskExecutor.getInstance().execute(requestTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	/**
	 * 案件类别适配器
	 */
	class CommonCodeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// An adapter is created only after recordList holds a non-empty list.
			return recordList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and sized only when no recycled view is passed in. Recycled rows
			// reuse the ViewHolder stored in their tag, so padding, text size and icon size are
			// applied once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActivityCommon.this).inflate(
						R.layout.listview_commoncode_choice_item, null);
				// The left and right padding and the text's top and bottom margins all use the
				// common divider gap.
				convertView.setPadding(
						resizeUtil.getCommonDividerGap(),
						0,
						resizeUtil.getCommonDividerGap(),
						0);
				holder.choiceText = (TextView) convertView
						.findViewById(R.id.choice_text);
				resizeUtil.setCommonTitleTextSize(holder.choiceText);
				((LinearLayout.LayoutParams) holder.choiceText
					.getLayoutParams()).setMargins(0,
								resizeUtil.getCommonDividerGap(),
								0,
								resizeUtil.getCommonDividerGap());
				holder.choiceImage = (ImageView) convertView
						.findViewById(R.id.choice_img);
				resizeUtil.adjustIconSize(holder.choiceImage,
						R.drawable.iv_success_green, 24, 24);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The check icon shows only on the row whose cc_case_class equals flag. With flag "A",
			// a row of class "A" shows it and every other row hides it. Both branches set
			// visibility because a recycled row keeps the previous row's state.
			if (StringUtils.isEmpty(flag)
					|| !flag.equals(recordList.get(position)
							.getCc_case_class())) {
				holder.choiceImage.setVisibility(View.GONE);
			} else {
				holder.choiceImage.setVisibility(View.VISIBLE);
			}

			holder.choiceText.setText(recordList.get(position).getCc_class_name());

			return convertView;
		}

	}

	/**
	 * Holds a row's text and icon views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		public TextView choiceText;
		public ImageView choiceImage;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After super.onDestroy, the list's drawing cache is recycled and recordList is emptied,
		// with errors ignored; then every field is dropped.
		try {
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (recordList != null) {
				recordList.clear();
			}
		} catch (Exception e) {
		}
		listView = null;
		requestTask = null;
		recordList = null;
		caseCategory = null;
		flag = null;
		resizeUtil = null;
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The query runs again on every resume, so the list is refetched each time the screen
		// returns.
		loadCaseReasons();
		// Taps can only happen once an adapter has rows. The position indexes recordList directly
		// because the adapter shows it in order.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("id", recordList.get(position)
						.getCc_case_class());
				intent.putExtra("name", recordList.get(position)
						.getCc_class_name());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
