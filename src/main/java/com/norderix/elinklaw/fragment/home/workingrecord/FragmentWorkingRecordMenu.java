/*
 * Builds the filter panel of a sliding menu that drives a working-record list shown in the host
 * activity's content frame. Tapping one of three status rows stores a status code ("N", "B" or
 * "A") in the shared `status` field, marks that row with a green tick, closes the menu and asks
 * the list to update for that status. The search button collects both dates, the case id, the case
 * name, the client name, the chosen employee's id and the current status, then passes them to the
 * list's search. An employee is picked in a separate activity under request code 100, and its
 * result is handled in onActivityResult. The host must be a SlidingFragmentActivity whose content
 * frame holds a FragmentWorkingRecordList, because every handler casts to both.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.workingrecord.SelectSystemEmployeeActivity;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil.DateTimePickerMode;
import com.norderix.elinklaw.util.DateTimeUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentWorkingRecordMenu extends BaseFragment {

	/**
	 * Captured once in onCreateView and used as the starting value of both date pickers, so it
	 * does not move forward while the view stays alive.
	 */
	private String currentDatetime;

	private TextView tv_working_record_audit_pending;
	private TextView tv_working_record_audited;
	private TextView tv_working_record_rollback;
	private EditText tv_end_date;
	private EditText tv_start_date;
	private TextView tv_select_employee;
	private EditText et_law_case_name;
	private EditText et_law_case_id;
	private EditText et_client_name;

	/**
	 * Stays null until an employee is picked; the clear button sets it back to null, and search
	 * then sends "" in place of an id.
	 */
	private ResponseGenericInfo.GenericInfo selectedEmployee;
	/**
	 * Null before any status row is tapped, "" after clear, otherwise the code of the last tapped
	 * row; search passes it on exactly as it stands.
	 */
	private String status;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken before inflating so the date-picker handlers below can read it.
		currentDatetime = DateTimeUtil.currentDateString();

		View contentView = inflater.inflate(
				R.layout.fragment_working_record_more, container, false);
		tv_working_record_audit_pending = (TextView) contentView
				.findViewById(R.id.tv_working_record_audit_pending);
		tv_working_record_audited = (TextView) contentView
				.findViewById(R.id.tv_working_record_audited);
		tv_working_record_rollback = (TextView) contentView
				.findViewById(R.id.tv_working_record_rollback);
		// Each of the three status handlers sets its own row's right drawable to the green tick
		// and the other two rows to the arrow, so at most one row looks selected.
		tv_working_record_audit_pending
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						tv_working_record_audit_pending
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.working_record_nemu_unaudit,
										0,
										R.drawable.iv_success_green, 0);
						tv_working_record_audited
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.working_record_nemu_audit,
										0, R.drawable.iv_right_arrow, 0);
						tv_working_record_rollback
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.working_record_nemu_rollback,
										0, R.drawable.iv_right_arrow, 0);
						SlidingFragmentActivity sfaAttention = (SlidingFragmentActivity) getActivity();
						// The menu is closed before the list is told to update, so the user sees
						// the list as it reloads.
						sfaAttention.getSlidingMenu().showContent();
						status = "N";
						// The cast requires the fragment in R.id.content_frame to be a
						// FragmentWorkingRecordList; a different fragment there raises
						// ClassCastException.
						FragmentWorkingRecordList workingRecordFragment = (FragmentWorkingRecordList) sfaAttention
								.getSupportFragmentManager().findFragmentById(
										R.id.content_frame);
						workingRecordFragment.updateWorkingRecords(status);

					}
				});

		tv_working_record_rollback.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				tv_working_record_rollback
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_rollback, 0,
								R.drawable.iv_success_green, 0);
				tv_working_record_audit_pending
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_unaudit, 0,
								R.drawable.iv_right_arrow, 0);
				tv_working_record_audited
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_audit, 0,
								R.drawable.iv_right_arrow, 0);
				SlidingFragmentActivity sfaAttention = (SlidingFragmentActivity) getActivity();
				sfaAttention.getSlidingMenu().showContent();
				status = "B";
				FragmentWorkingRecordList workingRecordFragment = (FragmentWorkingRecordList) sfaAttention
						.getSupportFragmentManager().findFragmentById(
								R.id.content_frame);
				workingRecordFragment.updateWorkingRecords(status);

			}
		});

		// The field is an EditText with id et_start_date despite its tv_ prefix. Tapping it opens
		// a picker in DATE mode, seeded with currentDatetime, which writes the chosen date into
		// the field.
		tv_start_date = (EditText) contentView
				.findViewById(R.id.et_start_date);
		tv_start_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						getActivity(), currentDatetime,
						DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), tv_start_date);
			}
		});

		tv_end_date = (EditText) contentView.findViewById(R.id.et_end_date);
		tv_end_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						getActivity(), currentDatetime,
						DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), tv_end_date);
			}
		});

		tv_working_record_audited.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				tv_working_record_audited
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_audit, 0,
								R.drawable.iv_success_green, 0);
				tv_working_record_audit_pending
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_unaudit, 0,
								R.drawable.iv_right_arrow, 0);
				tv_working_record_rollback
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_rollback, 0,
								R.drawable.iv_right_arrow, 0);
				SlidingFragmentActivity sfaAttention = (SlidingFragmentActivity) getActivity();
				sfaAttention.getSlidingMenu().showContent();
				status = "A";
				FragmentWorkingRecordList workingRecordFragment = (FragmentWorkingRecordList) sfaAttention
						.getSupportFragmentManager().findFragmentById(
								R.id.content_frame);
				workingRecordFragment.updateWorkingRecords(status);

			}
		});

		tv_select_employee = (TextView) contentView
				.findViewById(R.id.tv_select_employee);
		tv_select_employee.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SelectSystemEmployeeActivity.class);
				// The request code 100 must match the check in onActivityResult, or the picked
				// employee is ignored.
				startActivityForResult(intent, 100);
			}
		});

		et_law_case_name = (EditText) contentView
				.findViewById(R.id.et_law_case_name);

		et_law_case_id = (EditText) contentView
				.findViewById(R.id.et_law_case_id);

		et_client_name = (EditText) contentView
				.findViewById(R.id.et_client_name);

		// The title view works as a back control: tapping it shows the content and hides the menu.
		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);

		View searchButton = contentView.findViewById(R.id.btn_sure);
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String caseIdString = et_law_case_id.getText().toString();
				// An empty case id also clears the "caseId" extra on the inherited
				// mainBaseActivity's intent. Without this, onResume would refill the field with
				// the old id the user just erased.
				if (ValueUtil.isEmpty(caseIdString))
					mainBaseActivity.getIntent().putExtra("caseId", "");
				SlidingFragmentActivity sfaSearch = (SlidingFragmentActivity) getActivity();
				sfaSearch.getSlidingMenu().showContent();
				FragmentWorkingRecordList recordFragment = (FragmentWorkingRecordList) sfaSearch
						.getSupportFragmentManager().findFragmentById(
								R.id.content_frame);
				// Arguments go end date first, then start date. They are followed by the case id,
				// case name, client name, the employee's gc id (or ""), and status. The status may
				// still be null if no status row was tapped since the view was created.
				recordFragment.searchWorkingRecords(
						tv_end_date.getText().toString(), tv_start_date
								.getText().toString(), et_law_case_id.getText()
								.toString(), et_law_case_name.getText()
								.toString(), et_client_name.getText()
								.toString(),
						selectedEmployee != null ? selectedEmployee.getGc_id()
								: "", status);
			}
		});

		// Clear resets the text fields, the employee label, all three ticks and the status. It
		// neither reloads the list nor closes the menu.
		View btnCancel = contentView.findViewById(R.id.btn_clear);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				et_law_case_name.setText("");
				et_law_case_id.setText("");
				et_client_name.setText("");
				tv_start_date.setText("");
				tv_end_date.setText("");
				selectedEmployee = null;
				tv_select_employee
						.setText(getResources().getString(
								R.string.working_record_select_person));
				tv_working_record_audited
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_audit, 0,
								R.drawable.iv_right_arrow, 0);
				tv_working_record_audit_pending
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_unaudit, 0,
								R.drawable.iv_right_arrow, 0);
				tv_working_record_rollback
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_rollback, 0,
								R.drawable.iv_right_arrow, 0);
				status = "";
			}
		});

		tvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mainBaseActivity).showContent();
			}
		});

		return contentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from request 100 is handled. A cancelled pick, or a result with
		// no extras, keeps any earlier selection.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Reads the Serializable stored under "selected_employee" and casts it to
				// GenericInfo. If that key is absent, the selection becomes null and the label
				// keeps its old text.
				selectedEmployee = (GenericInfo) bundle
						.getSerializable("selected_employee");
			}
			if (selectedEmployee != null)
				tv_select_employee.setText(selectedEmployee.getGc_name());
			SlidingFragmentActivity sfaSearch = (SlidingFragmentActivity) getActivity();
			FragmentWorkingRecordList recordFragment = (FragmentWorkingRecordList) sfaSearch
					.getSupportFragmentManager().findFragmentById(
							R.id.content_frame);
			// Asks the list to refresh with the argument false whenever an employee pick succeeds,
			// even if the pick returned no extras.
			recordFragment.refreshIfNecessary(false);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty "caseId" extra on the host intent is copied into the case id field on every
		// resume. For example, an extra of "C-17" makes the field show "C-17". A missing or empty
		// extra leaves whatever the user typed.
		String caseId = mainBaseActivity.getIntent().getStringExtra("caseId");
		if (!ValueUtil.isEmpty(caseId))
			et_law_case_id.setText(caseId);
	}
}
