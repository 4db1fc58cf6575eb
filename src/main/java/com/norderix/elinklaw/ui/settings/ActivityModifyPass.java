/*
 * Lets the signed-in user change their password. onCreate sets up the action bar, reads the cached
 * login user and binds the three password fields and the confirm button. A confirm click runs
 * validateInput, and submitPasswordChange runs only when it passes; it sends the old and new
 * passwords with the user's office, name and key through TaskExecutor and reports the reply in a
 * toast. onDestroy recycles the views' drawing caches and clears the fields.
 */
package com.norderix.elinklaw.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

public class ActivityModifyPass extends MainBaseActivity implements
		OnClickListener {

	/**
	 * Current, new and repeated new password fields; validateInput reads all three, but only the
	 * first two go into the request.
	 */
	EditText originalPassword;
	EditText newPassword;
	EditText newPasswordConfirm;

	/**
	 * Supplies the office, user name and user key sent with the change request.
	 */
	ResponseUserLogin userLogin;

	CommonThemeColorBtn confirmButton;

	private void initViews() {
		originalPassword = (EditText) findViewById(R.id.original_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		newPasswordConfirm = (EditText) findViewById(R.id.new_password_confirm);
		confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_confirm_to_modify);
		// The activity is the button's listener, so confirm clicks reach onClick with id
		// btn_confirm_to_modify.
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Expects validateInput to have passed already; the fields' text is sent as-is and is not
	 * checked again.
	 */
	public void submitPasswordChange() {
		TaskRequest<RequestUser, ResponseObject> request = new TaskRequest<RequestUser, ResponseObject>(
				0, this,
				new TaskCallback<RequestUser, ResponseObject>() {

					@Override
					public void onResult(TaskResult<ResponseObject> data) {
						try {
							if (null == data
									|| null == data.getBusinessObj()
									|| !"true".equalsIgnoreCase(data
											.getBusinessObj().getMgid())) {
								// If data or its business object is null, the toast appears
								// without a server message. Only a non-null reply with another
								// mgid shows the server message.
								Toast.makeText(
										ActivityModifyPass.this,
										getResources().getString(
												R.string.update_password)
												+ ((null == data || null == data.getBusinessObj()) ? ""
														: data.getBusinessObj().getMsg()),
										Toast.LENGTH_SHORT).show();
								return;
							}

							// Reached only when mgid equals "true" ignoring case, so a reply of
							// "TRUE" also counts as success.
							Toast.makeText(
									ActivityModifyPass.this,
									getResources().getString(
											R.string.password_update_successful),
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestUser req) {
						return ApiClient.getInstance().modifyUserPassword(req,
								ActivityModifyPass.this);
					}
				});
		RequestUser param = new RequestUser();
		// The confirmation field is not added to the request; it is only compared locally in
		// validateInput.
		param.setUs_old_password(originalPassword.getText().toString());
		param.setAttach_requestkey("userpasswordmodify");
		param.setUs_password(newPassword.getText().toString());
		param.setUser_officeID(userLogin.getUserOffice());
		// UserID carries the login user name here, while the user key goes in us_user_key.
		param.setUserID(userLogin.getUserName());
		param.setUs_user_key(userLogin.getUserKey());
		request.setParams(param);
		TaskExecutor.getInstance().execute(request);

	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing that failure's toast:
	 * empty old password, empty new password, empty confirmation, mismatch, then length. For
	 * example, new and confirm both "abc12" pass the first four checks but fail the last, since 5
	 * is less than 6.
	 */
	public boolean validateInput() {

		if (StringUtils.isEmpty(originalPassword.getText().toString())) {
			Toast.makeText(this,
					this.getResources().getString(R.string.original_password_hint),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		String password = newPassword.getText().toString();
		if (StringUtils.isEmpty(password)) {
			Toast.makeText(this, this.getResources().getString(R.string.new_password_hint),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		String passwordConfirm = newPasswordConfirm.getText()
				.toString();
		if (StringUtils.isEmpty(passwordConfirm)) {
			Toast.makeText(this,
					this.getResources().getString(R.string.new_password_confirm_hint),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!password.equals(passwordConfirm)) {
			Toast.makeText(
					this,
					this.getResources().getString(
							R.string.this_password_you_input_has_differentiation),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// Length counts Java chars, so six is the minimum accepted length for the new password.
		if (password.length() < 6 || passwordConfirm.length() < 6) {
			Toast.makeText(
					this,
					this.getResources().getString(
							R.string.your_new_password_cannot_less_than_six_words),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_modify_pass);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils
				.setTitle(this.getResources().getString(R.string.update_password));
		userLogin = LoginCacheHelper.getLoginUser(this);
		initViews();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_confirm_to_modify:
			// A failed validation has already shown its toast, so nothing more happens on this
			// click.
			if (validateInput()) {
				submitPasswordChange();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// Each view is null-checked, so this works even if initViews never assigned it; an
			// exception from recycling is dropped so the field clearing below still runs.
			if (null != originalPassword && null != originalPassword.getDrawingCache())
				originalPassword.getDrawingCache().recycle();
			if (null != newPassword && null != newPassword.getDrawingCache())
				newPassword.getDrawingCache().recycle();
			if (null != newPasswordConfirm && null != newPasswordConfirm.getDrawingCache())
				newPasswordConfirm.getDrawingCache().recycle();
			if (null != confirmButton && null != confirmButton.getDrawingCache())
				confirmButton.getDrawingCache().recycle();
		} catch (Exception e) {}
		
		// Dropping these references releases the activity's hold on the views and the cached login
		// user after it is destroyed.
		userLogin = null;
		originalPassword = null;
		newPassword = null;
		newPasswordConfirm = null;
		confirmButton = null;
		
		System.gc();
	}

}
