/*
 * Hub screen for editing the profile. Each time the screen resumes it fetches the user's basic
 * info and shows the name, department and category, plus the photo from the cached login. Five
 * buttons open the separate edit screens for basic info, strengths, work experience, project
 * experience and education.
 */
package com.norderix.elinklaw.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityEditProfileList extends MainBaseActivity implements View.OnClickListener {
    /**
     * Section buttons. goodAtButton's current text is also passed on to the strengths editor.
     */
    private Button basicInfoButton, goodAtButton, workingExpButton, projectExpButton, educationButton;

    /**
     * Cached login user: it supplies the request's office and user id, and the photo URL.
     */
    ResponseUserLogin userLogin;
    /**
     * The last fetched user info, replaced on every resume; it may be null if the reply had no
     * business object.
     */
    ResponseResultUser userInfo;

    TextView userNameView, deptNameView, responsibilityView;

    CircleImageView iconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLogin = LoginCacheHelper.getLoginUser(this);
        setContentView(R.layout.fragment_edit_profile_list);

        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupSimpleActionBar(this, this);
        abun.setTitle(getResources().getString(R.string.update_profile_info));

        basicInfoButton = (Button) findViewById(R.id.btn_basic_info);
        goodAtButton = (Button) findViewById(R.id.btn_good_at_business);
        workingExpButton = (Button) findViewById(R.id.btn_working_experience);
        projectExpButton = (Button) findViewById(R.id.btn_project_experience);
        educationButton = (Button) findViewById(R.id.btn_education_background);

        userNameView = (TextView) findViewById(R.id.tv_user_name);
        deptNameView = (TextView) findViewById(R.id.tv_dept_name);
        responsibilityView = (TextView) findViewById(R.id.tv_responsibility);
        iconView = (CircleImageView) findViewById(R.id.btn_edit_profile_icon);

        basicInfoButton.setOnClickListener(this);
        goodAtButton.setOnClickListener(this);
        workingExpButton.setOnClickListener(this);
        projectExpButton.setOnClickListener(this);
        educationButton.setOnClickListener(this);
    }

    /**
     * Reloading here means changes made in a sub-screen show up when the user comes back to this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadUserInfo();
    }

    /**
     * Runs without a progress dialog. The header views change only when the reply's mgid is
     * exactly "true", with case mattering; otherwise they keep their previous text.
     */
    public void loadUserInfo() {
        TaskRequest<RequestUser, ResponseResultUser> taskRequest = new TaskRequest<RequestUser, ResponseResultUser>(
                0, this, new TaskCallback<RequestUser, ResponseResultUser>() {

                    @Override
                    public TaskResult<ResponseResultUser> doInBackground(RequestUser params) {
                        return ApiClient.getInstance().getUserBasicInfo(params, ActivityEditProfileList.this);
                    }

                    @Override
                    public void onPostExecute(TaskResult<ResponseResultUser> result) {
                        if (result != null) {
                            userInfo = result.getBusinessObj();

                            if (userInfo != null && "true".equals(userInfo.getMgid())) {
                                userNameView.setText(userInfo.getRecord().getEmp_name());
                                deptNameView.setText(userInfo.getRecord().getEmp_dept_name());
                                responsibilityView.setText(userInfo.getRecord().getEmp_category_name());
                                // The photo URL comes from the cached login, not from the fetched
                                // record.
                                ImageLoader.getInstance().displayImage(userLogin.getEmpPhoto(), iconView,
                                        ImageOptionsFactory.buildBasicOptions());
                            }

                        }

                    }
                });

        RequestUser req = new RequestUser();

        req.setAttach_requestkey("userbasicinfo");
        req.setUser_officeID(userLogin.getUserOffice());
        // The user id sent here is the login user's name.
        req.setUserID(userLogin.getUserName());

        taskRequest.setParams(req);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    @Override
    public void onClick(View v) {
        // The back id comes from the action bar set up with this activity as its listener; the
        // other ids are the five section buttons.
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.btn_basic_info:
            CommonUtils.startActivity(this, ActivityEditProfileBasicInfo.class);
            break;
        case R.id.btn_good_at_business:
            Bundle goodAtBundle = new Bundle();
            // The current strengths text travels to the editor under the "goodat" key.
            goodAtBundle.putString("goodat", goodAtButton.getText().toString());
            CommonUtils.startActivityWithBundle(this, ActivityEditProfileGoodAt.class, goodAtBundle);
            break;
        case R.id.btn_working_experience:
            CommonUtils.startActivity(this, ActivityEditProfileWorkingExp.class);
            break;
        case R.id.btn_project_experience:
            CommonUtils.startActivity(this, ActivityEditProfileProjectExp.class);
            break;
        case R.id.btn_education_background:
            CommonUtils.startActivity(this, ActivityEditProfileEducation.class);
            break;
        }
    }
}
