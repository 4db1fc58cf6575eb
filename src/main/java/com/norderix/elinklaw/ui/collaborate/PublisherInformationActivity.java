/*
 * Shows the profile of a collaboration participant whose resume id comes from the launching
 * intent, with the title chosen by a boolean extra as publisher or followed party. onCreate reads
 * the extras, submits a request through TaskExecutor, sets up the action bar and then binds the
 * view fields. The request's onResult callback fills those fields from the returned record,
 * choosing between a loaded photo and a text avatar and adding one table row per skill. The view
 * fields and publisherInfo are shared between that callback and onDestroy, which recycles drawing
 * caches and nulls the references.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.collaborate.ResponsePublisher;
import com.norderix.elinklaw.bean.response.collaborate.ResponsePublisher.Professional;
import com.norderix.elinklaw.bean.response.collaborate.ResponsePublisher.PublisherInfo;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ContactUtils;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import network.ApiClient;
import service.ApiService;

public class PublisherInformationActivity extends MainBaseActivity implements OnClickListener {
    private CircleImageView iconView;
    private TextView nameView, deptNameView, responsibilityView;
    private TableLayout goodAtTable;
    private TextView projectExperienceView;
    /**
     * Resume id from the "rdi_resume_id" extra, sent as the key of the requested record; stays
     * null when the activity starts without extras.
     */
    private String resumeId;
    /**
     * Record from the last accepted response; assigned and read only inside onResult.
     */
    private PublisherInfo publisherInfo;
    private MyTextView textIconView;
    // 是否为发布方  true:发布方 false:关注方
    private boolean isPublisher = true;

    /**
     * Only the back control id is handled; clicks from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 返回
        if (id == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_information);
        // Extras are optional: with none, resumeId stays null and isPublisher keeps its default
        // true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resumeId = bundle.getString("rdi_resume_id");
            // Bundle.getBoolean returns false for a missing key, so a bundle that lacks
            // "is_publisher" switches the title to the attention variant.
            isPublisher = bundle.getBoolean("is_publisher");
        }

        String title = isPublisher ? getResources().getString(R.string.publisher_information) : getResources().getString(R.string.attention_information);
        // onResult writes into the view fields that bindViews assigns below, so handling the
        // response depends on bindViews having run by the time the callback fires.
        loadPublisherInfo();
        ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
        actionBarUtil.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtil.setTitle(title);

        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A view's drawing cache bitmap is recycled only if one exists; any exception here is
        // swallowed so teardown still reaches the field clearing below.
        try {
            if (nameView != null && nameView.getDrawingCache() != null) {
                nameView.getDrawingCache().recycle();
            }
            if (deptNameView != null && deptNameView.getDrawingCache() != null) {
                deptNameView.getDrawingCache().recycle();
            }
            if (responsibilityView != null && responsibilityView.getDrawingCache() != null) {
                responsibilityView.getDrawingCache().recycle();
            }
            if (iconView != null && iconView.getDrawingCache() != null) {
                iconView.getDrawingCache().recycle();
            }
            if (goodAtTable != null && goodAtTable.getDrawingCache() != null) {
                goodAtTable.getDrawingCache().recycle();
            }
            if (projectExperienceView != null && projectExperienceView.getDrawingCache() != null) {
                projectExperienceView.getDrawingCache().recycle();
            }
            if (textIconView != null && textIconView.getDrawingCache() != null) {
                textIconView.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        // After these are nulled, a late onResult would hit a NullPointerException, which the
        // try/catch inside onResult absorbs.
        nameView = null;
        deptNameView = null;
        responsibilityView = null;
        iconView = null;
        goodAtTable = null;
        projectExperienceView = null;
        resumeId = null;
        textIconView = null;
        publisherInfo = null;
        // Only requests a collection; the VM may ignore it.
        System.gc();
    }

    /**
     * 获取名字的缩写
     */
    @SuppressWarnings("static-access")
    public String abbreviateName(String name) {
        // Null input gives null; every other branch works on the trimmed name.
        String abbreviateString = null;
        if (name != null) {
            // A trimmed name shorter than two characters is returned as it is.
            if (name.trim().length() < 2) {
                return name.trim();
            }
            String tag = name.trim().substring(0, 1);
            // A leading ASCII letter or digit keeps the first two characters, e.g. "  bob " trims
            // to "bob" and gives "bo"; any other first character, as in "Émile", gives the last
            // two, "le".
            if (tag.matches("[A-Z]") || tag.matches("[a-z]") || tag.matches("[0-9]")) {
                abbreviateString = name.trim().substring(0, 2);
            } else {
                abbreviateString = name.trim().substring(name.trim().length() - 2, name.trim().length());
            }
            return abbreviateString;
        }
        return null;
    }

    /**
     * 绑定控件
     */
    protected void bindViews() {
        // Every field assigned here is written by onResult, so this must run before the response
        // is handled.
        nameView = (TextView) findViewById(R.id.tv_publisher_name);
        deptNameView = (TextView) findViewById(R.id.tv_publisher_dept_name);
        responsibilityView = (TextView) findViewById(R.id.tv_responsibility);
        iconView = (CircleImageView) findViewById(R.id.ci_publisher_icon);
        textIconView = (MyTextView) findViewById(R.id.ci_publisher_text_icon);
        goodAtTable = (TableLayout) findViewById(R.id.tb_goodat);
        projectExperienceView = (TextView) findViewById(R.id.tv_project_experience);
    }

    /**
     * 加载发布方信息信息
     */
    public void loadPublisherInfo() {
        // Request id 0 and this activity go to TaskRequest; execute performs the call through
        // ApiService with the params set below, and onResult applies the response to the views.
        TaskRequest<RequestUser, ResponsePublisher> request = new TaskRequest<RequestUser, ResponsePublisher>(0, this, new TaskCallback<RequestUser, ResponsePublisher>() {
            @Override
            public TaskResult<ResponsePublisher> execute(RequestUser params) {
                return ApiService.getInstance().requestPublisherInfo(params, PublisherInformationActivity.this);
            }

            @Override
            public void onResult(TaskResult<ResponsePublisher> result) {
                try {
                    // Only a response whose mgid is exactly "true" (case-sensitive) is shown; any
                    // other result leaves the views as laid out.
                    if (result != null && result.getBusinessObj() != null && "true".equals(result.getBusinessObj().getMgid())) {
                        publisherInfo = result.getBusinessObj().getRecord();
                        // A photo URL counts as real when it is non-empty and does not point at
                        // noimage.png; then the image view is shown and loaded, otherwise the text
                        // avatar takes its place.
                        if (!StringUtils.isEmpty(publisherInfo.getRdi_resume_photo()) && !publisherInfo.getRdi_resume_photo().contains("noimage.png")) {
                            textIconView.setVisibility(View.GONE);
                            iconView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(publisherInfo.getRdi_resume_photo(), iconView, ImageOptionsFactory.buildBasicOptions());
                        } else {
                            textIconView.setVisibility(View.VISIBLE);
                            iconView.setVisibility(View.GONE);
                            // The text avatar shows abbreviateName of the resume name on the
                            // avatar colour for index 0.
                            textIconView.setText(abbreviateName(publisherInfo.getRdi_resume_name()));
                            textIconView.setBackgroundColor(ContactUtils.getAvatarColor(0));
                        }
                        nameView.setText(publisherInfo.getRdi_resume_name());
                        deptNameView.setText(publisherInfo.getRdi_resume_office());
                        responsibilityView.setText(publisherInfo.getRdi_resume_category());
                        // A null skill list skips the table entirely; rows are appended to
                        // whatever the table already holds, without clearing it.
                        if (publisherInfo.getZy_list() != null) {
                            int size = publisherInfo.getZy_list().size();
                            // index counts from 1 so that a divider follows every skill except the
                            // last: three skills give skill, divider, skill, divider, skill, five
                            // rows in all.
                            int index = 1;
                            for (Professional professional : publisherInfo.getZy_list()) {
                                TableRow row = new TableRow(PublisherInformationActivity.this);
                                TextView textView = new TextView(PublisherInformationActivity.this);
                                // Padding is in pixels, 20 above and below each skill label.
                                textView.setPadding(0, 20, 0, 20);
                                textView.setText(professional.getZy_name());
                                row.addView(textView);
                                goodAtTable.addView(row);
                                if (index != size) {
                                    TableRow dividerRow = new TableRow(PublisherInformationActivity.this);
                                    dividerRow.setBackgroundColor(getResources().getColor(
                                            R.color.actionbar_background_start));
                                    TextView dividerText = new TextView(PublisherInformationActivity.this);
                                    // The divider is an empty TextView one pixel high inside a row
                                    // whose background gives the line its colour.
                                    dividerText.setHeight(1);
                                    dividerRow.addView(dividerText);
                                    goodAtTable.addView(dividerRow);
                                }
                                index++;
                            }
                        }
                        projectExperienceView.setText(publisherInfo.getRdi_resume_project());

                    }
                } catch (Exception e) {
                }
            }
        });
        // Parameters are attached after the callback is built but before execution; resumeId may
        // still be null here.
        RequestUser requestUser = new RequestUser();
        requestUser.setAttach_requestkey("cooperationresume");
        requestUser.setAttach_url(ApiClient.getCooperationUrl());
        requestUser.setRdi_resume_id(resumeId);

        request.setParams(requestUser);
        TaskExecutor.getInstance().execute(request);
    }

}
