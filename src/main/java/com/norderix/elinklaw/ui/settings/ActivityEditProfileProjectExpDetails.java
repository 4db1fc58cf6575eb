/*
 * An Android screen for adding or editing one project-experience entry in the logged-in user's
 * profile. onCreate reads an optional serialized "experience" extra and picks the title from it,
 * inflates the layout, then has initViews wire the editor, its remaining-characters counter and
 * sizes, and has fillForm copy any existing text in. The confirm button calls saveExperience, and
 * the action-bar delete item asks for confirmation through deleteListener before deleteExperience
 * runs. Both requests run through TaskExecutor behind a loading dialog, and each closes the screen
 * only when the response's mgid equals "true".
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseProjectExp;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

@SuppressWarnings("deprecation")
public class ActivityEditProfileProjectExpDetails extends MainBaseActivity implements View.OnClickListener {
	private TextView counterView;
	/**
	 * Format string from common_counter_tip, filled with the number of characters still available.
	 */
	private String counterFormat;
	private String title;
	private EditText contentEdit;
	private ResponseUserLogin userLogin;
	/**
	 * Null when adding a new entry; otherwise its gc_id identifies the record to update or delete.
	 */
	private ResponseProjectExp.ProjectExperience experience;
	private CommonThemeColorBtn sureButton;
	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Only the positive answer acts, and it does nothing when no existing entry was passed in.
	 */
	ProgressDialogUtil.DialogCallback deleteListener = new ProgressDialogUtil.DialogCallback() {

		@Override
		public void onNegative() {

		}

		@Override
		public <T> void onInput(T data) {

		}

		@Override
		public void onPositive() {
			if (experience != null) {
				deleteExperience(experience);
			}
		}
	};

	protected void initViews() {
		counterView = findViewById(R.id.tv_counter);
		// Starts at 100, the same limit afterTextChanged subtracts the text length from.
		counterView.setText(String.format(counterFormat, 100));
		sureButton = findViewById(R.id.btn_sure);
		contentEdit = findViewById(R.id.et_content);
		((View) contentEdit.getParent()).setClickable(true);
		// A single inserted newline is replaced with nothing and closes the keyboard, and
		// returning null keeps every other input as typed.
		contentEdit.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if(source.equals("\n")){
					hideKeyboard();
					return "";
				}
				return null;
			}
		}});
		contentEdit.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				((View) view.getParent()).onTouchEvent(event);
				// Returning false lets the EditText still handle the touch after the parent has
				// seen it.
				return false;
			}
		});
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int condition = 100;
				// For example, 30 characters give 100 - 30 = 70. Text longer than 100 gives a
				// negative count.
				int counter = condition - s.length();
				counterView.setText(String.format(counterFormat, counter));
			}
		});
		sureButton.setOnClickListener(this);

		// Applies the shared screen-scaled sizes, so resizeUtil must already exist before
		// initViews runs.
		resizeUtil.adjustCommonThemeColorBtnBottomLayout(sureButton);
		((LinearLayout.LayoutParams) contentEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) contentEdit.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) contentEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) contentEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		contentEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
		// Needed so the margins and minimum height changed above take effect.
		contentEdit.requestLayout();
		resizeUtil.setCommonEditContentTextSize(contentEdit);
		
		resizeUtil.setCommonContentTextSize(counterView);
		counterView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		
		View divider = findViewById(R.id.divider);
		((LinearLayout.LayoutParams) divider.getLayoutParams()).height = resizeUtil.getPxValue(16f);
		divider.requestLayout();
		
	}

	protected void fillForm() {
		if (experience != null) {
			// The entry's text is stored in gc_name, while saving sends it as epe_detail.
			contentEdit.setText(experience.getGc_name());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.delete:
				// Only shows the confirmation, and deleteListener.onPositive performs the
				// deletion.
				ProgressDialogUtil.getInstance().showAlarming(this, null, null, null, deleteListener);
				break;
			case R.id.btn_sure:
				saveExperience();
				break;
			default:
				break;
		}
	}

	/**
	 * 删除项目经历
	 */
	@SuppressWarnings("unchecked")
	private void deleteExperience(ResponseProjectExp.ProjectExperience experience) {
		// The loading dialog stays open until onResult dismisses it.
		ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
		TaskCallback<RequestUser, ResponseObject> taskCallback = new TaskCallback<RequestUser, ResponseObject>() {

			@Override
			public TaskResult<ResponseObject> execute(RequestUser params) {

				// Calls the shared API client's part-info deletion with the parameters built
				// below.
				return api.ApiClient.getInstance().deleteUserPartInfo(params, ActivityEditProfileProjectExpDetails.this);
			}

			@Override
			public void onResult(TaskResult<ResponseObject> result) {
				try {
					ProgressDialogUtil.getInstance().dismissLoadingDialogs();
					// Success needs a non-null result, a non-null business object and mgid exactly
					// "true". Anything else shows the failure toast and keeps the screen open.
					// Exceptions are swallowed.
					if (null != result && result.getBusinessObj() != null) {
						String m_gid = result.getBusinessObj().getMgid();
						if ("true".equals(m_gid)) {
							Toast.makeText(ActivityEditProfileProjectExpDetails.this, getResources().getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
					}
					Toast.makeText(ActivityEditProfileProjectExpDetails.this, getResources().getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}

		};

		TaskRequest requestParams = new TaskRequest<>(0, this, taskCallback);

		RequestUser user = new RequestUser();
		// The request names the part-info type and the entry id, and identifies the user by key
		// and office.
		user.setAttach_requestkey("userpartinfodelete");
		user.setUpi_type("projectexper");
		user.setUpi_id(experience.getGc_id());
		user.setUserID(userLogin.getUserKey());
		user.setUser_officeID(userLogin.getUserOffice());
		requestParams.setParams(user);

		TaskExecutor taskExecutor = TaskExecutor.getInstance();
		taskExecutor.execute(requestParams);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because initViews sizes its views through it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		Bundle extra = getIntent().getExtras();
		// Defaults to the add title and switches to the edit title only when an experience extra
		// is present.
		title = getResources().getString(R.string.add_project_experience_information);
		if (extra != null) {
			experience = (ResponseProjectExp.ProjectExperience) extra.getSerializable("experience");
			if (experience != null) {
				title = getResources().getString(R.string.edit_project_experience_information);
			}
		}
		// counterFormat and userLogin must be set before initViews formats the counter and before
		// either request reads the user's key and office.
		counterFormat = getResources().getString(R.string.common_counter_tip);
		userLogin = LoginCacheHelper.getLoginUser(this);
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		abun.setTitle(title);
		// The delete item appears unless the caller passes addMode as true.
		if (!getIntent().getBooleanExtra("addMode", false)) {
			abun.showView(R.id.delete);
		}
		// The layout must be set before initViews looks up views, and fillForm needs contentEdit
		// from initViews.
		setContentView(R.layout.fragment_edit_profile_projectexp_details);
		initViews();
		fillForm();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Recycles any drawing caches. Failures here are ignored so the field clearing below
			// still runs.
			if (contentEdit != null && contentEdit.getDrawingCache() != null) {
				contentEdit.getDrawingCache().recycle();
				contentEdit = null;
			}
			if (sureButton != null && sureButton.getDrawingCache() != null) {
				sureButton.getDrawingCache().recycle();
				sureButton = null;
			}
			if (counterView != null && counterView.getDrawingCache() != null) {
				counterView.getDrawingCache().recycle();
				counterView = null;
			}
		} catch (Exception e) {
		}
		// Drops references so the finished activity's data and views are not held.
		experience=null;
		title=null;
		userLogin=null;
		contentEdit=null;
		sureButton=null;
		counterFormat=null;
		counterView=null;
		resizeUtil=null;
		System.gc();
	}

	@SuppressWarnings("unchecked")
	public void saveExperience() {
		// Empty content is rejected with a toast before any dialog or request starts.
		if (StringUtils.isEmpty(contentEdit.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.project_experience_must_be_filled), Toast.LENGTH_SHORT).show();
			return;
		}
		ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
		TaskCallback<ResponseProjectExp.ProjectExperience, ResponseObject> taskCallback = new TaskCallback<ResponseProjectExp.ProjectExperience, ResponseObject>() {

			@Override
			public TaskResult<ResponseObject> execute(ResponseProjectExp.ProjectExperience params) {

				// Both adding and editing use this single modify call.
				return api.ApiClient.getInstance().modifyProjectExperience(params, ActivityEditProfileProjectExpDetails.this);
			}

			@Override
			public void onResult(TaskResult<ResponseObject> result) {
				try {
					ProgressDialogUtil.getInstance().dismissLoadingDialogs();
					if (null != result && result.getBusinessObj() != null) {
						String m_gid = result.getBusinessObj().getMgid();
						if ("true".equals(m_gid)) {
							Toast.makeText(ActivityEditProfileProjectExpDetails.this,
									getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
					}
					Toast.makeText(ActivityEditProfileProjectExpDetails.this,
							getResources().getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

				}
			}

		};

		TaskRequest requestParams = new TaskRequest<>(0, this, taskCallback);
		// A fresh ProjectExperience is used as the request body. Only the fields set below are
		// filled.
		ResponseProjectExp.ProjectExperience user = new ResponseProjectExp.ProjectExperience();
		user.setRequestKey("userprojectexperiencemodify");
		user.setAttach_requestkey("userprojectexperiencemodify");
		user.setUser_officeID(userLogin.getUserOffice());
		user.setUserID(userLogin.getUserKey());
		// When adding, experience is null, so epe_id is sent as null. When editing, the existing
		// gc_id is sent.
		user.setEpe_id(experience!=null?experience.getGc_id():null);
		user.setEpe_detail(contentEdit.getText().toString());
		requestParams.setParams(user);
		TaskExecutor taskExecutor = TaskExecutor.getInstance();
		taskExecutor.execute(requestParams);
	}
}
