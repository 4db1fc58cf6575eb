/*
 * Screen where the user picks a law case, picks a folder inside that case, attaches files of
 * several kinds, and then either leaves or opens the folder browser. The selected case in
 * lawcaseInfo and the folder id in classId are shared state. They are set from the launching
 * intent or from onActivityResult, and read by the upload builders and several click handlers.
 * onClick launches pickers and capture apps under request codes, and onActivityResult routes each
 * result back. uploadAttachment or uploadPhotos then turn it into CommonFileUpload objects
 * carrying case, folder, office and location headers, handed to broadcastUpload or
 * broadcastMultiUpload. A case must be chosen before a folder, and a folder before attaching or
 * submitting, because choosing a case clears the folder.
 */
package com.norderix.elinklaw.ui.lawcase.inquery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo;
import com.norderix.elinklaw.template.PermissionNavigationKt;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcasePhoto;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivitySydeTraCreateFile;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ScreenSizeUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.util.ArrayList;

import permission.PermissionCallback;

/**
 * Implements OnClickListener so one onClick, dispatching on view id, serves the form views, the
 * action bar and the add-attachment popup items passed this activity.
 */
public class ActivityLawcaseInquery extends MainBaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh wrapper around the form, configured so that a pull in either direction ends
     * at once without loading anything.
     */
    private PullToRefreshScrollView scrollView;

    /**
     * 案件名称文本
     */
    private TextView caseNameText;

    /**
     * 案件编号文本
     */
    private TextView caseNumberText;

    /**
     * 委托人名称文本
     */
    private TextView clientNameText;

    /**
     * 委托人编号文本
     */
    private TextView clientNumberText;

    /**
     * Shows the formal-case label string followed by the case name. It is filled by
     * fillLawcaseInfo and not edited anywhere else here.
     */
    private TextView savePathText;


    /**
     * 归档选择
     */
    private TextView foldSelectText;

    /**
     * 使用地点
     */
    private EditText addressEdit;

    private TextView placeholderText;

    /**
     * Map icon next to the address field. Tapping it opens the locate screen, either to show the
     * typed address or to pick a new one.
     */
    private CommonIconTextView mapIconText;

    /**
     * Attachment icon. The click listener sits on doc_layout, and styleIconField forwards touches
     * on this icon to its parent.
     */
    private CommonIconTextView docIconText;


    /**
     * Action bar view captured in onCreate. The add-attachment popup is created with it and shown
     * as a drop-down beneath it, so it must be set before doc_layout is tapped.
     */
    private View anchorView;

    /**
     * 提交按钮
     */
    private CommonThemeColorBtn sureButton;


    /**
     * 案件liu ID参照，用于参数 do_relate_case
     */
    private ResponseLawcase.LawcaseInfo lawcaseInfo;

    /**
     * 文件夹标识,例如M4@案件ID
     */
    private String classId;

    /**
     * 弹出窗口
     */
    private PopupWindow popupWindow;

    /**
     * Attachment fragment found in bindViews. Its hasUploadingItems state blocks folder changes
     * and submitting, and this activity supplies its upload permission check.
     */
    private FragmentAttachUploadInfo attachFragment;


    /**
     * Screen-scaling helper behind every size, margin and text size set in the style methods. It
     * must be created before bindViews runs.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Styles the address row, where the field sits one level deeper than in the other rows. Its
     * direct parent is a RelativeLayout, hence the RelativeLayout.LayoutParams cast below, and the
     * captioned row is its grandparent. The row's first child is taken as the caption and gets
     * title text size plus top and bottom margins of one divider gap. The field gets content text
     * size and a 20-unit left margin converted through getPxValue.
     */
    private void styleAddressField(TextView view) {
        final ViewGroup captionRow = (ViewGroup) view.getParent().getParent();
        captionRow.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView captionView = (TextView) captionRow.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(captionView);
        ((LinearLayout.LayoutParams) captionView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) captionView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditContentTextSize(view);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0F);
        // Forwards each touch to the row two levels up so the row receives the same touch stream.
        // Returning false means the EditText still handles the event itself, so focus and typing
        // keep working.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent().getParent()).onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Same row padding and caption styling as styleFormField, for a row whose icon is a direct
     * child. The icon's size comes from adjustIconFontSize with the given textSize instead of the
     * content text size, and no left margin or arrow is applied.
     */
    private void styleIconField(TextView view, int textSize) {
        final ViewGroup captionRow = (ViewGroup) view.getParent();
        captionRow.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView captionView = (TextView) captionRow.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(captionView);
        ((LinearLayout.LayoutParams) captionView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) captionView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.adjustIconFontSize(view, textSize);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent()).onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Standard styling for a caption-plus-value row. The row gets one divider gap of padding on
     * each side, its first child is treated as the caption, and the value view gets content text
     * size and a 20-unit left margin. That margin is cast to LinearLayout.LayoutParams, so the
     * value's parent must be a LinearLayout.
     */
    private void styleFormField(TextView view) {
        final ViewGroup captionRow = (ViewGroup) view.getParent();
        captionRow.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView captionView = (TextView) captionRow.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(captionView);
        ((LinearLayout.LayoutParams) captionView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) captionView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditContentTextSize(view);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0F);
        // Only non-EditText rows get the common right arrow. getCompoundDrawables returns four
        // slots (left, top, right, bottom), so index 2 is the right drawable, and the extra
        // padding is added only when one is present after the replacement.
        if (!(view instanceof EditText)) {
            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(view);
            if (view.getCompoundDrawables() != null && view.getCompoundDrawables()[2] != null) {
                view.setCompoundDrawablePadding(resizeUtil.getPxValue(10.0F));
            }
        }
        // Passes touches up to the parent row. Returning false lets the value view handle the same
        // event as well.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent()).onTouchEvent(event);
                return false;
            }
        });
    }


    /**
     * Must run after bindViews has found every view and after resizeUtil exists, since it styles
     * each form row.
     */
    private void setupRefreshAndLayout() {
        // Both pull directions are enabled, but the loading drawable and all labels are blanked
        // below, so a pull shows no indicator text.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        if (scrollView.getLoadingLayoutProxy() != null) {
            ILoadingLayout layoutProxy = scrollView.getLoadingLayoutProxy();
            layoutProxy.setLoadingDrawable(null);
            layoutProxy.setPullLabel("");
            layoutProxy.setRefreshingLabel("");
            layoutProxy.setReleaseLabel("");
            layoutProxy.setLastUpdatedLabel("");
            scrollView.getRefreshableView().invalidate();
        }

        // Both callbacks end the refresh immediately and reload nothing, so a pull never stays in
        // the refreshing state.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                stopRefreshing();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                stopRefreshing();
            }
        });

        styleFormField(caseNameText);
        styleFormField(caseNumberText);
        styleFormField(clientNameText);
        styleFormField(clientNumberText);
        styleFormField(savePathText);
        styleFormField(foldSelectText);
        // The address field has its own styling because of its deeper nesting. The map icon below
        // only gets its font size adjusted, with no row styling.
        styleAddressField(addressEdit);
        resizeUtil.adjustIconFontSize(mapIconText, 24.0F);
        styleIconField(docIconText, 24);
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(sureButton);

    }

    /**
     * 主动取消动画
     */
    private void stopRefreshing() {
        // Guards against a call after onDestroy has set scrollView to null.
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
    }

    /**
     * Looks up the views from activity_lawcase_inquery and sets this activity as click listener
     * for the case name, folder field, attachment row, map icon and submit button. It also
     * installs the upload gate on the attachment fragment and finally styles the layout.
     */
    private void bindViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);

        caseNameText = (TextView) findViewById(R.id.tvLawCaseName);
        caseNameText.setOnClickListener(this);

        caseNumberText = (TextView) findViewById(R.id.tvLawcaseNumber);
        clientNameText = (TextView) findViewById(R.id.tvClientName);
        clientNumberText = (TextView) findViewById(R.id.tvClientNumber);
        savePathText = (TextView) findViewById(R.id.tvSavePath);
        foldSelectText = (TextView) findViewById(R.id.tvFoldSelect);
        foldSelectText.setOnClickListener(this);

        LinearLayout docLayout = (LinearLayout) findViewById(R.id.doc_layout);
        docIconText = (CommonIconTextView) findViewById(R.id.doc_icon);
        docIconText.setText(getResources().getString(R.string.enclosure_icon));
        docIconText.setTextColor(getResources().getColor(R.color.gray_black));
        docLayout.setOnClickListener(this);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        mapIconText = (CommonIconTextView) findViewById(R.id.map_icon);
        mapIconText.setText(getResources().getString(R.string.map_icon));
        mapIconText.setTextColor(getResources().getColor(R.color.red));
        mapIconText.setOnClickListener(this);
        sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);

        attachFragment = (FragmentAttachUploadInfo) getSupportFragmentManager()
                .findFragmentById(R.id.article_fragment);

        // Upload gate handed to the fragment. It refuses with a toast while the folder field is
        // empty, so nothing goes through before a folder is chosen. Because fillLawcaseInfo clears
        // that field, changing the case closes the gate again until a new folder is picked.
        attachFragment.setUploadPermission(new FragmentAttachUploadInfo.UploadPermissionCheck() {
            @Override
            public boolean isAllowed() {
                if (StringUtils.isEmpty(foldSelectText.getText().toString())) {
                    ProgressDialogUtil.getInstance().showToast(
                            ActivityLawcaseInquery.this,
                            getResources()
                                    .getString(
                                            R.string.toast_plz_choose_your_folder));
                    return false;
                } else {
                    return true;
                }
            }
        });

        // Styling comes last because it needs every field looked up above.
        setupRefreshAndLayout();
    }


    /**
     * Copies case name, case id, client name and client id from lawcaseInfo into the form, and
     * builds the save path from the formal-case label plus the case name. Does nothing when
     * lawcaseInfo is null.
     */
    private void fillLawcaseInfo() {
        if (lawcaseInfo != null) {
            caseNameText.setText(lawcaseInfo.getCa_case_name());
            caseNumberText.setText(lawcaseInfo.getCa_case_id());
            clientNameText.setText(lawcaseInfo.getCl_client_name());
            clientNumberText.setText(lawcaseInfo.getCl_client_id());

            savePathText.setText(getString(R.string.formal_law_case) + lawcaseInfo.getCa_case_name());
            // Clearing the folder text also closes the upload gate and the submit check, since
            // both test this text for emptiness.
            foldSelectText.setText("");

            // Every case change resets the target folder to the case root. For example, case id
            // "A17" gives "M4@A17". Any folder chosen earlier is dropped from classId and the
            // folder field.
            classId = "M4@" + lawcaseInfo.getCa_case_id();

        }
    }

    /**
     * Camera result path: the shot arrives here with its intent and is uploaded as a fresh,
     * non-shared CommonFileUpload under request code 0.
     */
    @Override
    protected void onIntentResult(Intent resultCamera) {
        uploadAttachment(0, new CommonFileUpload(), resultCamera, false);
    }

    /**
     * 各种上传的操作
     *
     * @param requestCode
     * @param fileUpload
     * @param data
     * @param isSharing
     */
    private void uploadAttachment(int requestCode,
                                  CommonFileUpload fileUpload, Intent data, boolean isSharing) {
        // Without a selected case there is no case id for the headers, so the call stops with a
        // toast and nothing is uploaded.
        if (lawcaseInfo == null) {
            ProgressDialogUtil.getInstance().showToast(
                    ActivityLawcaseInquery.this,
                    getResources().getString(
                            R.string.working_record_add_select_law_case));
            return;
        }
        CommonFileUpload commonFileUpload = fileUpload;
        // A null upload, for example a request 6 result without an "upload" extra, is skipped
        // without any message.
        if (commonFileUpload != null) {
            // Shared uploads arrive already built in the "upload" extra, so only non-shared ones
            // are passed to fillUploadFromIntent together with the returned intent.
            if (!isSharing) {
                fillUploadFromIntent(data, commonFileUpload);
            }
            String uploadMode = "";
            String searchedFolderId = "";
            String processId = lawcaseInfo.getCa_case_id();
            // The folder class falls back to the case root when no folder id is set. With classId
            // empty and case id "B20", do_doc_class becomes "M4@B20". After a folder pick, it is
            // the classid that pick returned.
            if (StringUtils.isEmpty(classId)) {
                searchedFolderId = "M4@" + processId;
            } else {
                searchedFolderId = classId;
            }
            // Title, type and length are read from the upload object after fillUploadFromIntent
            // has run. The location header takes the address text as it stands at this moment, and
            // the office comes from the cached login user.
            commonFileUpload.setHeaders(new Header[]{new Header(
                    "requestKey",
                    "docfileupload"),
                    new Header("do_user_key", uploadMode),
                    new Header("do_title", commonFileUpload
                            .getFilename()), new Header(
                    "do_file_type", commonFileUpload
                    .getFiletype()), new Header(
                    "do_file_length", commonFileUpload
                    .getFilelength()), new Header(
                    "do_doc_class", searchedFolderId),
                    new Header("do_office_id", LoginCacheHelper
                            .getLoginUser(ActivityLawcaseInquery.this)
                            .getUserOffice()),
                    new Header("do_location", addressEdit
                            .getText().toString()),
                    new Header("do_relate_case", processId)});

            broadcastUpload(commonFileUpload);
        }
    }

    /**
     * 各种照片上传的操作
     *
     * @param photoNames
     * @param photoPaths
     */
    private void uploadPhotos(ArrayList<String> photoNames,
                              ArrayList<String> photoPaths, boolean isMulti) {
        // photoNames and photoPaths are parallel lists: entry i of each describes the same photo,
        // so they need equal length. The single-photo branch reads only index 0.
        if (isMulti) {
            ArrayList<CommonFileUpload> uploads = new ArrayList<CommonFileUpload>();
            for (int i = 0; i < photoPaths.size(); i++) {
                CommonFileUpload fileUpload = new CommonFileUpload();
                File photoFile = new File(photoPaths.get(i));
                // File.length() gives the size in bytes, or 0 if the path does not exist, and is
                // sent as a decimal string.
                String fileLength = String.valueOf(photoFile.length());
                String photoName = photoNames.get(i);
                // The type keeps the dot: "IMG_3.jpg" gives ".jpg". For a name without a dot,
                // lastIndexOf returns -1 and substring throws, so each name needs an extension.
                String fileType = photoName.substring(photoName.lastIndexOf("."));
                fileUpload.setFilecategory("1");
                fileUpload.setFilelength(fileLength);
                fileUpload.setFiletype(fileType);
                fileUpload.setFilename(photoName);
                fileUpload.setFile(ActivityLawcaseInquery.this, photoFile);
                //配置上传数据
                String uploadMode = "";
                String searchedFolderId = "";
                String processId = lawcaseInfo.getCa_case_id();
                if (StringUtils.isEmpty(classId)) {
                    searchedFolderId = "M4@" + processId;
                } else {
                    searchedFolderId = classId;
                }
                // Same header set as in uploadAttachment, built per photo. Each photo carries its
                // own title, type and length, while folder, office, location and case are the same
                // for all.
                fileUpload.setHeaders(new Header[]{new Header(
                        "requestKey",
                        "docfileupload"),
                        new Header("do_user_key", uploadMode),
                        new Header("do_title", fileUpload
                                .getFilename()), new Header(
                        "do_file_type", fileUpload
                        .getFiletype()), new Header(
                        "do_file_length", fileUpload
                        .getFilelength()), new Header(
                        "do_doc_class", searchedFolderId),
                        new Header("do_office_id", LoginCacheHelper
                                .getLoginUser(ActivityLawcaseInquery.this)
                                .getUserOffice()),
                        new Header("do_location",
                                addressEdit.getText().toString()),
                        new Header("do_relate_case", processId)});
                uploads.add(fileUpload);
            }
            // All photos of one result go out in a single broadcastMultiUpload call rather than
            // one call per photo.
            broadcastMultiUpload(uploads);
        } else {
            // Single-photo path, taken when photoCount is 0 or 1. It builds the same upload as one
            // loop pass and sends it through broadcastUpload.
            CommonFileUpload fileUpload = new CommonFileUpload();
            File photoFile = new File(photoPaths.get(0));
            String fileLength = String.valueOf(photoFile.length());
            String photoName = photoNames.get(0);
            String fileType = photoName.substring(photoName.lastIndexOf("."));
            fileUpload.setFilecategory("1");
            fileUpload.setFilelength(fileLength);
            fileUpload.setFiletype(fileType);
            fileUpload.setFilename(photoName);
            fileUpload.setFile(ActivityLawcaseInquery.this, photoFile);
            //配置上传数据
            String uploadMode = "";
            String searchedFolderId = "";
            String processId = lawcaseInfo.getCa_case_id();
            if (StringUtils.isEmpty(classId)) {
                searchedFolderId = "M4@" + processId;
            } else {
                searchedFolderId = classId;
            }
            fileUpload.setHeaders(new Header[]{new Header(
                    "requestKey",
                    "docfileupload"),
                    new Header("do_user_key", uploadMode),
                    new Header("do_title", fileUpload
                            .getFilename()), new Header(
                    "do_file_type", fileUpload.getFiletype()),
                    new Header("do_file_length", fileUpload
                            .getFilelength()), new Header(
                    "do_doc_class", searchedFolderId), new Header(
                    "do_office_id",
                    LoginCacheHelper.getLoginUser(ActivityLawcaseInquery.this)
                            .getUserOffice()), new Header(
                    "do_location", addressEdit.getText()
                    .toString()), new Header("do_relate_case",
                    processId)});
            broadcastUpload(fileUpload);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 9999 is the location picker started from the map icon. It returns before the
        // shared RESULT_OK handling below, so a location result never touches the case, folder or
        // uploads. On success the "address" extra replaces the address text; a missing bundle or a
        // cancel leaves the text unchanged.
        if (requestCode == 9999) {
            // 返回地点
            if (resultCode == Activity.RESULT_OK) {
                Bundle locateResult = data.getExtras();
                if (locateResult != null) {
                    String address = locateResult.getString("address");
                    addressEdit.setText(address);
                }
                return;
            } else {
                // 取消或者是异常
                return;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Every other successful result goes through both extra checks first. The case picker
            // and the folder picker are both started with request code 0, so their results are
            // told apart by the extra they carry ("doc" for a folder, "selected_lawcase" for a
            // case), not by request code.
            DocCenter doc = (DocCenter) data.getSerializableExtra("doc");
            if (doc != null) {
                foldSelectText.setText(doc.getDoc_name());
                classId = doc.getClassid();
            }
            // The case is applied after the folder, and fillLawcaseInfo resets classId and the
            // folder text. If one result carried both extras, the case root would win: folder
            // "Evidence" plus case "B20" ends as classId "M4@B20" with an empty folder field.
            ResponseLawcase.LawcaseInfo lawcase = (ResponseLawcase.LawcaseInfo) data.getSerializableExtra("selected_lawcase");
            if (lawcase != null) {
                lawcaseInfo = lawcase;
                fillLawcaseInfo();
            }

            // Requests 2, 3 and 5 are the video capture, sound recorder and file chooser started
            // from the popup. Each returned intent is turned into a new upload.
            if (requestCode == 2
                    || requestCode == 3
                    || requestCode == 5) {
                uploadAttachment(requestCode, new CommonFileUpload(), data,
                        false);
                return;
            } else if (requestCode == 6) {
                // Request 6 returns a ready upload in the "upload" extra. It is passed with
                // isSharing true so it is not refilled from the intent.
                CommonFileUpload uploadFile = (CommonFileUpload) data.getParcelableExtra("upload");
                uploadAttachment(requestCode, uploadFile,
                        data, true);
                return;
            } else if (requestCode == 2016) {
                // Request 2016 is the photo screen. photoCount defaults to 0 when absent, and only
                // a count above 1 takes the multi path; for example, 3 photos give one
                // broadcastMultiUpload call.
                int photoCount = data.getIntExtra("photoCount", 0);
                ArrayList<String> photoNames = data.getStringArrayListExtra("photoNames");
                ArrayList<String> photoPaths = data.getStringArrayListExtra("photoDir");
                uploadPhotos(photoNames, photoPaths, photoCount > 1);
                return;
            }
        }
    }

    /**
     * Each branch either checks state and shows a toast, or launches another screen whose result
     * comes back through onActivityResult or onIntentResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Case picker started with request code 0. Its "selected_lawcase" extra is handled in
            // onActivityResult.
            case R.id.tvLawCaseName:
                // 选择案件
                ActivityLauncher.startForResult(ActivityLawcaseInquery.this,
                        ActivityLawcaseSelectList.class, 0, null);
                break;

            // Folder picking needs a case, since the picker's bundle is built from the case id:
            // commonCodeType "DOCT_" plus the id, and root classid "M4@" plus the id. It is
            // refused while the attachment fragment still has uploads in progress.
            case R.id.tvFoldSelect:
                if (lawcaseInfo == null) {
                    ProgressDialogUtil
                            .getInstance()
                            .showToast(
                                    ActivityLawcaseInquery.this,
                                    getResources()
                                            .getString(
                                                    R.string.working_record_add_select_law_case));
                    return;
                }
                // 选择文件夹
                if (!attachFragment.hasUploadingItems()) {
                    Bundle lawcaseBundle = new Bundle();
                    lawcaseBundle.putString("commonCodeType", "DOCT_" + lawcaseInfo.getCa_case_id());
                    lawcaseBundle.putString("title", getResources().getString(R.string.title_my_formal_law_case_document) + lawcaseInfo.getCa_case_name());
                    lawcaseBundle.putString("classid", "M4@" + lawcaseInfo.getCa_case_id());
                    ActivityLauncher.startForResult(ActivityLawcaseInquery.this,
                            ActivityDocCenterInquery.class, 0,
                            lawcaseBundle);
                } else {
                    ProgressDialogUtil
                            .getInstance()
                            .showToast(
                                    ActivityLawcaseInquery.this,
                                    getResources()
                                            .getString(
                                                    R.string.toast_the_file_is_uploading_you_are_not_allow_to_operate));
                }
                break;
            // Submit checks run in order: a case is chosen, a folder is chosen, and no uploads are
            // in progress. Only then is the confirmation dialog shown.
            case R.id.btn_sure:
                if (lawcaseInfo == null) {
                    ProgressDialogUtil
                            .getInstance()
                            .showToast(
                                    ActivityLawcaseInquery.this,
                                    getResources()
                                            .getString(
                                                    R.string.working_record_add_select_law_case));
                    return;
                }
                // 提交资料
                if (StringUtils.isEmpty(foldSelectText.getText().toString())) {
                    ProgressDialogUtil.getInstance().showToast(
                            ActivityLawcaseInquery.this,
                            getResources()
                                    .getString(
                                            R.string.toast_plz_choose_your_folder));
                } else if (attachFragment.hasUploadingItems()) {
                    ProgressDialogUtil
                            .getInstance()
                            .showToast(
                                    ActivityLawcaseInquery.this,
                                    getResources()
                                            .getString(
                                                    R.string
                                                            .toast_current_attachment_is_uploading_plz_wait));
                } else {
                    ProgressDialogUtil
                            .getInstance()
                            .showAlarming(
                                    ActivityLawcaseInquery.this,
                                    getResources()
                                            .getString(
                                                    R.string.toast_are_you_wanna_to_browse_file),
                                    getResources()
                                            .getString(
                                                    R.string.activity_law_case_content_yes),
                                    getResources()
                                            .getString(
                                                    R.string.activity_law_case_content_no),
                                    new ProgressDialogUtil.DialogCallback() {

                                        // Declining closes this screen.
                                        @Override
                                        public void onNegative() {
                                            finish();

                                        }

                                        @Override
                                        public <T> void onInput(T obj) {
                                        }

                                        // Accepting opens the folder browser with hidenButton "1".
                                        // The title is the document title string followed by the
                                        // case name and the folder: case "Case X" with folder
                                        // "Evidence" gives "...Case X>Evidence". The classid is
                                        // the chosen folder, or the case root if classId is empty.
                                        @Override
                                        public void onPositive() {
                                            Bundle lawcaseBundle = new Bundle();
                                            lawcaseBundle.putString("hidenButton", "1");
                                            lawcaseBundle.putString("commonCodeType", "DOCT_" + lawcaseInfo.getCa_case_id());
                                            String foldName = !StringUtils.isEmpty(foldSelectText.getText().toString()) ? ">" + foldSelectText.getText().toString() : "";
                                            lawcaseBundle.putString("title", getResources().getString(R.string.title_my_formal_law_case_document) + lawcaseInfo.getCa_case_name() + foldName);
                                            lawcaseBundle.putString("classid", !StringUtils.isEmpty(classId) ? classId : "M4@" + lawcaseInfo.getCa_case_id());
                                            ActivityLauncher.start(ActivityLawcaseInquery.this,
                                                    ActivityDocCenterInquery.class,
                                                    lawcaseBundle);
                                        }
                                    });
                }

                break;
            // With an address typed, the locate screen is opened only to show that name, and no
            // result is awaited. With the field empty, it is started for request 9999 so the
            // picked address is written back.
            case R.id.map_icon:
                if (!StringUtils.isEmpty(addressEdit.getText().toString())) {
                    Bundle locateBundle = new Bundle();
                    locateBundle.putString("name", addressEdit.getText().toString());
                    ActivityLauncher.start(ActivityLawcaseInquery.this,
                            ActivityLocateUtilize.class, locateBundle);
                } else {
                    // 定位
                    Bundle lawcaseBundle = new Bundle();
                    lawcaseBundle.putString("name", "");
                    ActivityLauncher.startForResult(ActivityLawcaseInquery.this,
                            ActivityLocateUtilize.class, 9999,
                            lawcaseBundle);
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            // The attachment menu needs both a case and a folder. The popup is created once,
            // passing this activity and anchorView, and kept in popupWindow. Later taps show the
            // same window again as a drop-down under anchorView.
            case R.id.doc_layout:
                if (lawcaseInfo == null) {
                    ProgressDialogUtil
                            .getInstance()
                            .showToast(
                                    ActivityLawcaseInquery.this,
                                    getResources()
                                            .getString(
                                                    R.string.working_record_add_select_law_case));
                    return;
                }
                if (StringUtils.isEmpty(foldSelectText.getText().toString())) {
                    ProgressDialogUtil.getInstance().showToast(
                            ActivityLawcaseInquery.this,
                            getResources()
                                    .getString(
                                            R.string.toast_plz_choose_your_folder));
                } else if (popupWindow != null) {
                    popupWindow.showAsDropDown(anchorView);
                } else {
                    popupWindow = PopupMenuHelper.getInstance()
                            .createAddInfoPopup(ActivityLawcaseInquery.this, anchorView,
                                    ScreenSizeUtil.getScreenWidth(this),
                                    ScreenSizeUtil.getScreenHeight(this), this);
                }

                break;

            // Photo screen opened in "Add" mode under request 2016. Its names and paths come back
            // to uploadPhotos.
            case R.id.customer_doc_photo:
                popupWindow.dismiss();
                Intent photoIntent = new Intent(this, ActivityLawcasePhoto.class);
                photoIntent.putExtra("mode", "Add");
                startActivityForResult(photoIntent, 2016);
                break;
            // The request 6 screen returns a prebuilt upload in its "upload" extra.
            case R.id.customer_doc_createtext:
                // 开启新的Activity
                ActivityLauncher.startForResult(ActivityLawcaseInquery.this,
                        ActivitySydeTraCreateFile.class, 6,
                        null);
                popupWindow.dismiss();
                break;
            // Recording starts only after RECORD_AUDIO is granted. Any exception while starting
            // the recorder, such as no app handling the action, shows a toast. A denial does
            // nothing and leaves the popup open.
            case R.id.customer_doc_record:
                PermissionNavigationKt.requestPermissions(ActivityLawcaseInquery.this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        popupWindow.dismiss();
                        try {
                            Intent intent = new Intent(
                                    MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                            startActivityForResult(intent, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil
                                    .getInstance()
                                    .showToast(
                                            ActivityLawcaseInquery.this,
                                            getResources()
                                                    .getString(
                                                            R.string.toast_your_phone_is_not_support_recording));
                        }
                    }

                    @Override
                    public void onDenied(boolean permanentlyDenied) {
                    }
                }, "android.permission.RECORD_AUDIO");

                break;
            case R.id.customer_doc_shoot:
                // The camera result comes back through onIntentResult, not onActivityResult.
                refreshViewModel();
                break;
            // Opens a chooser for any openable file type under request 5. The popup is dismissed
            // whether or not an app was found.
            case R.id.customer_doc_doccenter:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.toast_plz_choose_file_you_wanna_uploading)),
                            5);
                } catch (ActivityNotFoundException ex) {
                    ProgressDialogUtil
                            .getInstance()
                            .showToast(
                                    ActivityLawcaseInquery.this,
                                    getResources()
                                            .getString(
                                                    R.string.toast_plz_install_file_commander));
                }
                popupWindow.dismiss();

                break;
            // After CAMERA is granted, starts video capture under request 2 with a size limit of
            // 1024 × 750 = 768000, passed as a long, and a duration limit of 45000. A denial
            // leaves the popup open.
            case R.id.customer_doc_video:
                PermissionNavigationKt.requestPermissions(ActivityLawcaseInquery.this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        popupWindow.dismiss();
                        Intent vedioIntent = new Intent(
                                MediaStore.ACTION_VIDEO_CAPTURE);
                        int MAX_EXTENSION_LENGTH = 750;
                        int MAX_MESSAGE_LENGTH = 1024;
                        vedioIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,
                                (long) MAX_MESSAGE_LENGTH * MAX_EXTENSION_LENGTH);
                        vedioIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
                                45000);
                        startActivityForResult(vedioIntent, 2);
                    }

                    @Override
                    public void onDenied(boolean permanentlyDenied) {
                    }
                }, "android.permission.CAMERA");
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: resizeUtil must exist before bindViews styles the rows, and anchorView
     * can only be read after the action bar is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resizeUtil = new IPhone5ScreenResizeUtil(this);

        setContentView(R.layout.activity_lawcase_inquery);

        bindViews();
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();

        actionBarUtils.setupSimpleActionBar(ActivityLawcaseInquery.this, this);
        actionBarUtils.setTitle(getResources().getString(
                R.string.law_case_inquery));
        anchorView = actionBarUtils.getActionBarView();

        Intent intent = getIntent();

        // A case passed by the caller prefills the form and sets classId to the case root. Without
        // one, the user must pick a case through the case name field.
        ResponseLawcase.LawcaseInfo lawcase = (ResponseLawcase.LawcaseInfo) intent.getSerializableExtra("selected_lawcase");
        if (lawcase != null) {
            lawcaseInfo = lawcase;
            fillLawcaseInfo();
        }


    }

    /**
     * Recycles each view's drawing cache if it has one, then drops the references to views, case
     * state and helpers, and requests garbage collection. The recycling is wrapped in a catch that
     * ignores any exception, so the clearing below still runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (caseNameText != null) {
                if (caseNameText.getDrawingCache() != null) {
                    caseNameText.getDrawingCache().recycle();
                }
            }
            if (caseNumberText != null) {
                if (caseNumberText.getDrawingCache() != null) {
                    caseNumberText.getDrawingCache().recycle();
                }
            }
            if (clientNameText != null) {
                if (clientNameText.getDrawingCache() != null) {
                    clientNameText.getDrawingCache().recycle();
                }
            }
            if (clientNumberText != null) {
                if (clientNumberText.getDrawingCache() != null) {
                    clientNumberText.getDrawingCache().recycle();
                }
            }
            if (savePathText != null) {
                if (savePathText.getDrawingCache() != null) {
                    savePathText.getDrawingCache().recycle();
                }
            }
            if (foldSelectText != null) {
                if (foldSelectText.getDrawingCache() != null) {
                    foldSelectText.getDrawingCache().recycle();
                }
            }
            if (addressEdit != null) {
                if (addressEdit.getDrawingCache() != null) {
                    addressEdit.getDrawingCache().recycle();
                }
            }
            if (mapIconText != null) {
                if (mapIconText.getDrawingCache() != null) {
                    mapIconText.getDrawingCache().recycle();
                }
            }
            if (placeholderText != null) {
                if (placeholderText.getDrawingCache() != null) {
                    placeholderText.getDrawingCache().recycle();
                }
            }
            if (sureButton != null) {
                if (sureButton.getDrawingCache() != null) {
                    sureButton.getDrawingCache().recycle();
                }
            }
            if (anchorView != null) {
                if (anchorView.getDrawingCache() != null) {
                    anchorView.getDrawingCache().recycle();
                }
            }
        } catch (Exception e) {
        }
        caseNameText = null;
        caseNumberText = null;
        clientNameText = null;
        clientNumberText = null;
        savePathText = null;
        foldSelectText = null;
        addressEdit = null;
        placeholderText = null;
        sureButton = null;
        lawcaseInfo = null;
        classId = null;
        popupWindow = null;
        attachFragment = null;
        anchorView = null;
        scrollView = null;
        resizeUtil = null;
        System.gc();
    }
}
