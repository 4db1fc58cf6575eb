/*
 * Shows the signed-in user's profile card and opens the screens that edit it. onCreate binds the
 * avatar, reads the cached login user, sets up the action bar with its extra view, and binds the
 * text fields and four section buttons. Each onResume calls loadProfile, which asks ApiClient for
 * the user's basic info through TaskExecutor and, on a successful reply, fills the text fields and
 * loads the avatar. Because the fetch runs on every resume, coming back from an edit screen shows
 * the current data.
 */
package com.norderix.elinklaw.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityProfile extends MainBaseActivity implements OnClickListener {

	TextView userName;
	TextView deptText;
	TextView responsibilityText;
	TextView seatText;
	TextView extensionText;
	TextView mobileText;
	TextView emailText;
	TextView languageText;
	Button goodAtButton;
	Button workingExpButton;
	Button projectExpButton;
	Button educationButton;
	/**
	 * Bound in onCreate before initViews; onResult in loadProfile draws the avatar into it.
	 */
	private CircleImageView avatar;

	/**
	 * Set in onCreate, which the Android lifecycle runs before the first onResume, so loadProfile
	 * can read the office, name and photo from it.
	 */
	ResponseUserLogin userLogin;

	private void initViews() {
		userName = (TextView) findViewById(R.id.tv_user_name);
		deptText = (TextView) findViewById(R.id.tv_dept_name);
		responsibilityText = (TextView) findViewById(R.id.tv_responsibility);
		seatText = (TextView) findViewById(R.id.tv_seat_and_room);
		extensionText = (TextView) findViewById(R.id.tv_extenstion_number);
		mobileText = (TextView) findViewById(R.id.tv_mobile_phone);
		emailText = (TextView) findViewById(R.id.tv_email_address);
		languageText = (TextView) findViewById(R.id.tv_working_language);
		goodAtButton = (Button) findViewById(R.id.btn_good_at_business);
		workingExpButton = (Button) findViewById(R.id.btn_working_experience);
		projectExpButton = (Button) findViewById(R.id.btn_project_experience);
		educationButton = (Button) findViewById(R.id.btn_education_background);
		// The activity handles all four buttons in onClick and tells them apart by view id.
		goodAtButton.setOnClickListener(this);
		workingExpButton.setOnClickListener(this);
		projectExpButton.setOnClickListener(this);
		educationButton.setOnClickListener(this);
	}

	private void loadProfile() {
		TaskRequest<RequestUser, ResponseResultUser> request = new TaskRequest<RequestUser, ResponseResultUser>(
				0, this,
				new TaskCallback<RequestUser, ResponseResultUser>() {

					@Override
					public void onResult(TaskResult<ResponseResultUser> data) {
						// A null result or business object, or a mgid other than the exact string
						// "true", returns early and leaves the fields showing what they had
						// before.
						if (null == data) {
							return;
						}

						ResponseResultUser record = data.getBusinessObj();
						if (null == record
								|| !"true".equals(record.getMgid())) {
							return;
						}
						// All eight text fields are filled from the single record object inside
						// the reply.
						userName.setText(record.getRecord().getEmp_name());
						deptText.setText(record.getRecord().getEmp_dept_name());
						responsibilityText.setText(record.getRecord()
								.getEmp_category_name());
						seatText.setText(record.getRecord()
								.getEmp_room_no());
						extensionText.setText(record.getRecord().getEmp_phone1());
						mobileText.setText(record.getRecord()
								.getEmp_phone());
						emailText.setText(record.getRecord().getEmp_email());
						languageText
								.setText(record.getRecord().getEmp_language_name());
						// The avatar address comes from the cached login user, not from this
						// reply, and is loaded with the options built by buildNoCacheOptions.
						ImageLoader.getInstance().displayImage(userLogin.getEmpPhoto(), avatar, ImageOptionsFactory.buildNoCacheOptions());
					}

					@Override
					public TaskResult<ResponseResultUser> execute(RequestUser req) {
						return ApiClient.getInstance().fetchUserBasicInfo(req, ActivityProfile.this);
					}
				});

		RequestUser param = new RequestUser();
		param.setAttach_requestkey("userbasicinfo");
		param.setUser_officeID(userLogin.getUserOffice());
		// UserID carries the login user name, and the office goes in user_officeID.
		param.setUserID(userLogin.getUserName());
		request.setParams(param);
		TaskExecutor.getInstance().execute(request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_profile);
		avatar = (CircleImageView) findViewById(R.id.btn_edit_profile_icon);
		userLogin = LoginCacheHelper.getLoginUser(this);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.showView(R.id.addfile);
		actionBarUtils.setTitle(getResources().getString(R.string.my_profile_info));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the profile each time the screen returns
		// to the front, for example after an edit screen closes.
		loadProfile();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// addfile is the action-bar view made visible in onCreate; it opens the list of profile
		// sections to edit.
		case R.id.addfile:
			CommonUtils.startActivity(ActivityProfile.this, ActivityEditProfileList.class);
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_good_at_business:
			CommonUtils.startActivity(ActivityProfile.this, ActivityEditProfileGoodAt.class);
			break;
		case R.id.btn_working_experience:
			CommonUtils.startActivity(ActivityProfile.this, ActivityEditProfileWorkingExp.class);
			break;
		case R.id.btn_project_experience:
			CommonUtils.startActivity(ActivityProfile.this, ActivityEditProfileProjectExp.class);
			break;
		case R.id.btn_education_background:
			CommonUtils.startActivity(ActivityProfile.this, ActivityEditProfileEducation.class);
			break;
		default:
			break;
		}
	}

}
