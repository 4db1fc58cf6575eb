/*
 * Backs a schedule search form holding a keyword, a start and an end date, two shortcut entries, a
 * schedule-category picker and a schedule-viewer picker. initViews finds the fields in rootView,
 * registers them with the scroll view and routes child clicks to other screens. Two pieces of
 * selection state come back from outside: selectedMembers through onActivityResult and selectedIds
 * with resultText through applySelection. search packs the field texts and both selections into a
 * Bundle for the result screen, and reset clears them. reset, search and applySelection read the
 * view fields, so they only work between onCreateView and onDestroy, which nulls them.
 */
package com.norderix.elinklaw.fragment.home.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.CheckSchedule;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.schedule.Check_scheduleActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleIncreaseCurrentDayActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleSearchResultActivity;
import com.norderix.elinklaw.ui.schedule.Screening_scheduleActivity;
import com.norderix.elinklaw.ui.schedule.WaitingConfirmationActivity;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextViewWithLeftDrawable;

import java.util.ArrayList;

public class ScheduleSearchFragment extends BaseFragment {
	/**
	 * Set in onCreateView, and initViews looks up every field from it, so it must be assigned
	 * before initViews runs.
	 */
	private View rootView;// 缓存Fragment view

	private CommonSearchMenuEditText keyEdit;
	private CommonSearchMenuDialogTextView startDateView;
	private CommonSearchMenuDialogTextView endDateView;
	private CommonSearchMenuTextViewWithLeftDrawable waitingView;
	private CommonSearchMenuTextViewWithLeftDrawable increaseDayView;
	private CommonSearchMenuTextView checkScheduleView;// 日程查看人
	private CommonSearchMenuTextView allScheduleText;

	/**
	 * Label for the chosen categories; written only by applySelection and cleared by reset and
	 * onDestroy.
	 */
	private String resultText;// 已选中的日程
	/**
	 * Holds the list object passed to applySelection, not a copy, so clearing it in reset or
	 * onDestroy also empties the caller's list.
	 */
	private ArrayList<Integer> selectedIds;
	/**
	 * Viewers rebuilt from the picker result; null means none are chosen, and it is passed as-is
	 * both to the picker and to the search bundle.
	 */
	private CheckSchedule[] selectedMembers;

	/**
	 * 初始化界面
	 */
	private void initViews() {

		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.scrollview);

		/** 搜索输入框 */
		keyEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_schedule_key);
		/** 开始时间 */
		startDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.et_start_date);
		/** 结束时间 */
		endDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.et_end_date);
		/** 待确认日程 */
		waitingView = (CommonSearchMenuTextViewWithLeftDrawable) rootView
				.findViewById(R.id.tv_wait_schudle);
		/** 新增加的当日日程 */
		increaseDayView = (CommonSearchMenuTextViewWithLeftDrawable) rootView
				.findViewById(R.id.tv_increase_current_day);
		/** 已选中的日程类别 */
		allScheduleText = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.schudle_text_all);
		/** 日程查看人 */
		checkScheduleView = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.check_schedule);

		// The two date fields get opposite position types, one left and one right.
		startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT
				.getValue());
		endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT
				.getValue());

		// 附加ScrollView事件监听
		scrollView.attachListeners(increaseDayView);
		scrollView.attachListeners(waitingView);
		scrollView.attachListeners(keyEdit);
		scrollView.attachListeners(startDateView);
		scrollView.attachListeners(endDateView);
		scrollView.attachListeners(allScheduleText);
		scrollView.attachListeners(checkScheduleView);

		// 子view点击监听
		scrollView
				.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = null;
						switch (view.getId()) {
						case R.id.tv_wait_schudle:
							/** 待我确认的日程 */
							ActivityLauncher.startActivity(getActivity(), WaitingConfirmationActivity.class);
							break;
						case R.id.tv_increase_current_day:
							/** 新增加的当日日程 */
							ActivityLauncher.startActivity(getActivity(), ScheduleIncreaseCurrentDayActivity.class);
							break;
						case R.id.schudle_text_all:
							/** 全部日程 */
							intent = new Intent(getActivity(), Screening_scheduleActivity.class);
							intent.putExtra("key", "3");
							intent.putIntegerArrayListExtra("select_id_arr",
									selectedIds);
							// Launched through getActivity() rather than the fragment. onActivityResult below handles only
							// request code 1, and the category choice comes back through
							// applySelection.
							getActivity().startActivityForResult(intent, 3);
							break;
						case R.id.check_schedule:
							/** 日程查看人 */
							intent = new Intent(getActivity(), Check_scheduleActivity.class);
							// Sends the current viewer selection, possibly null, to the picker.
							intent.putExtra("select_member", selectedMembers);
							intent.putExtra("check", "2");
							// Started from the fragment, so the result reaches onActivityResult with request
							// code 1.
							startActivityForResult(intent, 1);
							break;
						}
					}
				});
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 查看日程人回调
		if (resultCode == 2 && requestCode == 1) {
			if (data != null) {
				Parcelable[] arr = data.getParcelableArrayExtra("select_member");
				if (arr != null && arr.length > 0) {
					// A Parcelable[] cannot be cast to CheckSchedule[] as a whole, so each element
					// is cast on its own; a foreign element would throw ClassCastException.
					selectedMembers = new CheckSchedule[arr.length];
					for (int i = 0; i < selectedMembers.length; i++) {
						selectedMembers[i] = (CheckSchedule) arr[i];
					}
				} else {
					selectedMembers = null;
				}
				// 给查看日程人赋值
				if (selectedMembers != null && selectedMembers.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (CheckSchedule member : selectedMembers) {
						sb.append(member.getGc_name()).append(",");
					}
					// The length check above means the builder holds at least one comma here. For
					// example, the names "Li" and "Wu" give "Li,Wu," with length 6, and
					// substring(0, 5) leaves "Li,Wu".
					checkScheduleView.setText(sb.substring(0, sb.length() - 1));
				} else {
					checkScheduleView.setText(null);
				}
			} else {
				// A result with no Intent is treated like an empty selection and clears both the
				// state and the text.
				selectedMembers = null;
				checkScheduleView.setText(null);
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment adds no options menu items.
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_working_schedule_menu, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Any exception while recycling is swallowed, so the field clearing below always runs.
		try {
			if (keyEdit != null && keyEdit.getDrawingCache() != null) {
				keyEdit.getDrawingCache().recycle();
			}
			if (startDateView != null && startDateView.getDrawingCache() != null) {
				startDateView.getDrawingCache().recycle();
			}
			if (endDateView != null && endDateView.getDrawingCache() != null) {
				endDateView.getDrawingCache().recycle();
			}
			if (increaseDayView != null
					&& increaseDayView.getDrawingCache() != null) {
				increaseDayView.getDrawingCache().recycle();
			}
			if (waitingView != null && waitingView.getDrawingCache() != null) {
				waitingView.getDrawingCache().recycle();
			}
			if (checkScheduleView != null
					&& checkScheduleView.getDrawingCache() != null) {
				checkScheduleView.getDrawingCache().recycle();
			}
			if (allScheduleText != null
					&& allScheduleText.getDrawingCache() != null) {
				allScheduleText.getDrawingCache().recycle();
			}
		} catch (Exception e) {

		}
		if (selectedIds != null) {
			selectedIds.clear();
		}

		keyEdit = null;
		startDateView = null;
		endDateView = null;
		increaseDayView = null;
		waitingView = null;
		checkScheduleView = null;
		allScheduleText = null;
		resultText = null;
		selectedIds = null;
		selectedMembers = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();		
	}

	/**
	 * 重置搜索项数据
	 */
	public void reset() {
		// Dereferences the view fields, so calling it before onCreateView or after onDestroy
		// throws NullPointerException.
		selectedMembers = null;
		if (selectedIds != null) {
			selectedIds.clear();
		}
		selectedIds = null;
		resultText = null;
		keyEdit.setText("");
		startDateView.setText("");
		endDateView.setText("");
		checkScheduleView.setText("");
		allScheduleText.setText("");
	}

	/**
	 * Opens the result screen with every field's current text and both selections. The two
	 * selections go into the bundle as null when nothing was chosen.
	 */
	public void search() {
		Bundle bundle = new Bundle();
		// The "schedule" flag is "1" when the viewer field is empty and "0" once any viewer is
		// shown.
		if ("".equals(checkScheduleView.getText().toString())) {
			bundle.putString("schedule", "1");
		} else {
			bundle.putString("schedule", "0");
		}
		bundle.putString("schedule_key", keyEdit.getText().toString());
		bundle.putString("start_date", startDateView.getText().toString());
		bundle.putString("end_date", endDateView.getText().toString());
		bundle.putString("check", checkScheduleView.getText().toString());
		bundle.putIntegerArrayList("select_id_arr", selectedIds);
		bundle.putParcelableArray("select_member", selectedMembers);
		
		//结果跳转
		ActivityLauncher.startActivityWithBundle(getActivity(), ScheduleSearchResultActivity.class, bundle);
	}

	/** 回调回来更新界面 */
	public void applySelection(String resultText, ArrayList<Integer> selectedIds) {
		// Stores the list reference directly and shows resultText in the category field;
		// allScheduleText must already exist.
		this.resultText = resultText;
		this.selectedIds = selectedIds;
		allScheduleText.setText(resultText);
	}
}
