/*
 * Lets the user create or edit a collaboration record and its attachments: a title, four
 * classification picks, a deadline, an amount with a currency, and two free-text descriptions.
 * onCreate builds and sizes the views and starts loading the currency list. If the launching
 * intent carries a non-empty "rdi_id", it also loads that record and fills the form and the
 * attachment fragment from it. Picker screens and capture intents return through onActivityResult,
 * which either stores the chosen classification or wraps the returned media in headered
 * CommonFileUpload objects for broadcastUpload. On submit, submit snapshots and validates the
 * form, checks the attachment fragment, then submitEdit sends everything. The two loads are
 * asynchronous and may finish in either order, so each one tries to select the record's stored
 * currency.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborate;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcasePhoto;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivitySydeTraCreateFile;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DensityUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import app.drawable.ButtonDrawableFactory;
import app.net.ApiClient;
import app.schedule2.ScheduleManagementService;
import app.service2.GenericInfoService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles the back button, the attach icon, the submit button and the popup menu
 * entries, and tells them apart by view id.
 */
@SuppressLint("InflateParams")
public class CollaborateInformationEditingActivity extends MainBaseActivity implements View.OnClickListener {
    /**
     * This is the action bar view, assigned at the end of onCreate; the attachment popup drops
     * down beneath it.
     */
    private View anchorView;
    /**
     * It is created on the first tap of the attach icon and reused on later taps; the popup entry
     * cases in onClick dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * The status row is made visible only on the success path of loadCollaborateInfo, so the
     * status choice appears only when editing an existing record.
     */
    private LinearLayout statusLayout;
    private Spinner statusSpinner;
    private TextView requirementTypeView;
    private TextView realmView;
    private TextView industryView;
    private TextView areaView;
    private TextView deadlineView;
    private TextView methodCounterView;
    private TextView descCounterView;
    private EditText projectAmountEdit;
    private EditText titleEdit;
    private EditText methodEdit;
    private EditText descriptionEdit;
    private PullToRefreshScrollView scrollView;

    /**
     * It is filled by loadCurrencies and stays null until that request succeeds;
     * GenericInfoAdapter reads it on every call.
     */
    private List<ResponseGenericInfo.GenericInfo> currencyList;
    /**
     * The record loaded in edit mode; it stays null when adding. It supplies default
     * classification ids and the status read in submit, the rdi_id header for uploads and the
     * currency fallback in submitEdit.
     */
    private ResponseCollaborate.CollaborateInfo collaborateInfo;
    /**
     * These four hold selections returned from the picker screens. When non-null they override the
     * record's ids in submit and seed the "id" extra when a picker is reopened.
     */
    private ResponseGenericInfo.GenericInfo requirementType;
    private ResponseGenericInfo.GenericInfo realm;
    private ResponseGenericInfo.GenericInfo industry;
    private ResponseGenericInfo.GenericInfo area;

    private CommonThemeColorBtn submitButton;
    private CommonHomepageIconFontTextView attachButton;

    private String actionBarTitle;
    private String counterTip;
    /**
     * It is read from the launching intent; a null or empty value means add mode, and it is sent
     * as-is in the save request.
     */
    private String rdiId;

    private ResponseUserLogin userLogin;
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * The order matches stateNames and the status spinner positions: position i is sent as
     * statusCodes[i], and loadCollaborateInfo maps a record's rdi_type back using the same order.
     */
    private String[] statusCodes = {"N", "A", "B"};
    private String[] stateNames;

    /**
     * These are a snapshot of the form values. submit fills them and submitEdit reads them, so
     * submitEdit must only run after submit has set them. status is assigned only when a record is
     * loaded, so in add mode it stays null.
     */
    private String title = null;
    private String deadline = null;
    private String projectAmount = null;
    private String method = null;
    private String description = null;
    private String requirementTypeId = null;
    private String realmId = null;
    private String industryId = null;
    private String areaId = null;
    private String status = null;
    private Spinner currencySpinner;
    /**
     * It is set by the currency spinner's selection listener. While it is null, submitEdit falls
     * back to the loaded record's currency.
     */
    private ResponseGenericInfo.GenericInfo currency;

    class TextHolder {
        TextView textView;
    }

    /**
     * It feeds the currency spinner from currencyList and shows each entry's gc_name. Each row is
     * a TextView built in code once per recycled view; when a view is reused, only its text is
     * rebound.
     */
    class GenericInfoAdapter extends BaseAdapter implements SpinnerAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so the spinner shows no rows instead of throwing.
            if (currencyList != null) {
                return currencyList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return currencyList.get(position);
        }

        /**
         * It returns 0 for every row, so ids cannot tell currencies apart; the selection listener
         * works by position instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Styling happens only when a fresh view is created. A recycled convertView already
            // has its size, colour, background and text size, so only setText below runs.
            if (convertView == null) {
                TextView textView = new TextView(CollaborateInformationEditingActivity.this);
                convertView = textView;
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(getResources().getColor(R.color.black));
                // The row background is a button drawable built from the current theme colour.
                ButtonDrawableFactory factory = new ButtonDrawableFactory(CollaborateInformationEditingActivity.this, ThemeColorFontUtil.getInstance().getThemeColorValue());
                convertView.setBackground(factory.createButtonBackground());
                resizeUtil.setCommonEditContentTextSize(textView);
            }
            ((TextView) convertView).setText(currencyList.get(position).getGc_name());
            return convertView;
        }

        /**
         * It works like getView, but also pads each dropdown row by the common divider gap on
         * every side so the open list has spaced rows.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                TextView textView = new TextView(CollaborateInformationEditingActivity.this);
                convertView = textView;
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(getResources().getColor(R.color.black));
                int padding = resizeUtil.getCommonDividerGap();
                convertView.setPadding(padding, padding, padding, padding);
                ButtonDrawableFactory factory = new ButtonDrawableFactory(CollaborateInformationEditingActivity.this, ThemeColorFontUtil.getInstance().getThemeColorValue());
                convertView.setBackground(factory.createButtonBackground());
                resizeUtil.setCommonEditContentTextSize(textView);
            }
            ((TextView) convertView).setText(currencyList.get(position).getGc_name());
            return convertView;
        }
    }

    /**
     * This requires the view's parent to be a LinearLayout row whose child 0 is the title label;
     * the LayoutParams casts throw ClassCastException for any other parent. It pads the row
     * horizontally, sizes the label and value, gives the value a 20-unit left margin, and gives
     * non-editable rows the common right arrow.
     */
    private void layoutTextRow(TextView view) {
        ViewGroup layout = (ViewGroup) view.getParent();
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView titleLabel = (TextView) layout.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(titleLabel);
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditContentTextSize(view);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0F);
        // Only non-EditText rows get the arrow; those rows open a picker when tapped, while
        // EditText rows are typed into.
        if (!(view instanceof EditText)) {
            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(view);
            // Index 2 of getCompoundDrawables is the right-hand drawable, so the padding is
            // applied only when an arrow is actually present.
            if (view.getCompoundDrawables() != null && view.getCompoundDrawables()[2] != null) {
                view.setCompoundDrawablePadding(resizeUtil.getPxValue(10.0F));
            }
        }
        // Each touch is also fed to the row's own onTouchEvent. Returning false lets the view
        // still handle the event itself, so clicks on pickers and typing in EditTexts keep
        // working.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v.getParent();
                // 直接把应该set在他父控件上的scroll(结合layout内其他控件)事件调出去
                parent.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Like layoutSpinnerRow, but for a row laid out with RelativeLayout params, whose child 2 must
     * be a CommonIconFontTextView. That child is styled as a right arrow beside the currency
     * spinner.
     */
    private void layoutSpinnerRowWithArrow(Spinner spinner) {
        ViewGroup layout = (ViewGroup) spinner.getParent();
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView titleLabel = (TextView) layout.getChildAt(0);
        // A touch on the row's empty space is passed to child 1, the spinner, so a tap anywhere in
        // the row acts on it. Because onTouchEvent is called directly rather than
        // dispatchTouchEvent, the spinner's own listener does not fire, and the two forwarders
        // cannot bounce events back and forth.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v;
                // 直接把应该set在他父控件上的scroll(结合layout内其他控件)事件调出去
                View child = parent.getChildAt(1);
                child.onTouchEvent(event);
                return false;
            }
        });
        CommonIconFontTextView icon = (CommonIconFontTextView) layout.getChildAt(2);
        resizeUtil.setCommonEditTitleTextSize(titleLabel);
        ((RelativeLayout.LayoutParams) titleLabel.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((RelativeLayout.LayoutParams) titleLabel.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        ((RelativeLayout.LayoutParams) spinner.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0F);
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v.getParent();
                // 直接把应该set在他父控件上的scroll(结合layout内其他控件)事件调出去
                parent.onTouchEvent(event);
                return false;
            }
        });
        // The arrow glyph takes the clock icon colour and is scaled to an 18-unit icon size.
        icon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.common_clock_icon_color, R.string.common_right_arrow_icon);
        resizeUtil.adjustIconFontSize(icon, 18.0F);
    }

    /**
     * This is used for the character counter labels. The value text gets the title text size, not
     * the content size, and no arrow or touch forwarding is added.
     */
    private void layoutReadOnlyRow(TextView view) {
        ViewGroup layout = (ViewGroup) view.getParent();
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView titleLabel = (TextView) layout.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(titleLabel);
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditTitleTextSize(view);
    }

    /**
     * It is called at the end of initViews and reads every view field, so all findViewById calls
     * must come first; a null view would throw here.
     */
    private void layoutViews() {
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(submitButton);

        layoutTextRow(titleEdit);
        layoutSpinnerRow(statusSpinner);
        layoutTextRow(requirementTypeView);

        layoutTextRow(realmView);
        layoutTextRow(industryView);

        layoutTextRow(areaView);
        layoutTextRow(deadlineView);
        layoutTextRow(projectAmountEdit);
        layoutSpinnerRowWithArrow(currencySpinner);
        // The method box sits under its counter row. It gets side and bottom margins of one
        // divider gap, 10-unit inner padding and the common remark height as its minimum, and the
        // description box below repeats this.
        layoutReadOnlyRow(methodCounterView);
        ((LinearLayout.LayoutParams) methodEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) methodEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) methodEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditTitleTextSize(methodEdit);
        int padding = resizeUtil.getPxValue(10.0F);
        methodEdit.setPadding(padding, padding, padding, padding);
        methodEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
        layoutReadOnlyRow(descCounterView);
        ((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditTitleTextSize(descriptionEdit);
        int descriptionPadding = resizeUtil.getPxValue(10.0F);
        descriptionEdit.setPadding(descriptionPadding, descriptionPadding, descriptionPadding, descriptionPadding);
        descriptionEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
        // layout file row
        ViewGroup layout = (ViewGroup) attachButton.getParent();
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView titleLabel = (TextView) layout.getChildAt(0);
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditTitleTextSize(titleLabel);
        // The attach icon uses the attachment glyph in the clock icon colour, at a 24-unit icon
        // size.
        attachButton.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.common_clock_icon_color, R.string.icon_font_attachment);
        resizeUtil.adjustIconFontSize(attachButton, 24.0F);
    }

    /**
     * It sets up a spinner row inside a LinearLayout row, with the same two-way touch forwarding
     * as layoutSpinnerRowWithArrow but without an arrow icon. Child 1 of the row must be the
     * spinner.
     */
    private void layoutSpinnerRow(Spinner spinner) {
        ViewGroup layout = (ViewGroup) spinner.getParent();
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView titleLabel = (TextView) layout.getChildAt(0);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v;
                // 直接把应该set在他父控件上的scroll(结合layout内其他控件)事件调出去
                View child = parent.getChildAt(1);
                child.onTouchEvent(event);
                return false;
            }
        });
        resizeUtil.setCommonEditTitleTextSize(titleLabel);
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) titleLabel.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) spinner.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0F);
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v.getParent();
                // 直接把应该set在他父控件上的scroll(结合layout内其他控件)事件调出去
                parent.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Results are used only when they are RESULT_OK and carry data; cancelled or empty returns are
     * ignored. Codes 101 to 104 come from the picker listeners in initViews. The rest come from
     * the attachment popup in onClick: 2016 from the photo screen, 2 video, 3 recording, 5 file
     * pick and 6 text file creation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
                case 101: // requirement type
                    Bundle extras_requirement_type = intent.getExtras();
                    if (extras_requirement_type != null) {
                        // The extra key matches the picker started with this code; if the result
                        // has no extras, the earlier selection is kept and shown again.
                        requirementType = (ResponseGenericInfo.GenericInfo) extras_requirement_type.getSerializable("requirement");
                    }
                    requirementTypeView.setText(requirementType.getGc_name());
                    break;
                case 102: // realm
                    Bundle extras_realm = intent.getExtras();
                    if (extras_realm != null) {
                        realm = (ResponseGenericInfo.GenericInfo) extras_realm.getSerializable("realm");
                    }
                    realmView.setText(realm.getGc_name());
                    break;
                case 103: // industry
                    Bundle extras_industry = intent.getExtras();
                    if (extras_industry != null) {
                        industry = (ResponseGenericInfo.GenericInfo) extras_industry.getSerializable("industry");
                    }
                    industryView.setText(industry.getGc_name());
                    break;
                case 104: // area
                    Bundle extras_area = intent.getExtras();
                    if (extras_area != null) {
                        area = (ResponseGenericInfo.GenericInfo) extras_area.getSerializable("area");
                    }
                    areaView.setText(area.getGc_name());
                    break;
                case 2016:
                    // A photoCount above 1 selects the batch path. For example, a count of 3
                    // uploads every listed photo together, while 1 or a missing count (0) uploads
                    // only the first entry.
                    int count = intent.getIntExtra("photoCount", 0);
                    uploadPhotos(intent.getStringArrayListExtra("photoNames"), intent.getStringArrayListExtra("photoDir"),
                            count > 1 ? true : false);
                    break;
                case 2: // 拍摄视频
                    uploadFile(new CommonFileUpload(), intent, false);
                    break;
                case 3: // 录音
                    uploadFile(new CommonFileUpload(), intent, false);
                    break;
                case 5: // 文件中心选择
                    uploadFile(new CommonFileUpload(), intent, false);
                    break;
                case 6: // 创建文字文件
                    // The text creator returns an upload that is already filled in, so passing
                    // true skips fillUploadFromIntent; only the headers are added.
                    CommonFileUpload upload = intent.getParcelableExtra("upload");
                    // isFromDocCenter is true
                    uploadFile(upload, intent, true);
                default:
                    break;
            }
        }
    }

    /**
     * An intent delivered by the base class is uploaded the same way as the video, recording and
     * file-pick results: a new upload filled from the intent.
     */
    @Override
    protected void onIntentResult(Intent resultCamera) {
        uploadFile(new CommonFileUpload(), resultCamera, false);
    }

    /**
     * A null upload does nothing, for example when result code 6 carries no "upload" extra.
     * Otherwise it attaches six headers and hands the upload to broadcastUpload. In add mode
     * collaborateInfo is null, so the rdi_id header carries null.
     */
    private void uploadFile(CommonFileUpload upload, Intent intent,
            boolean IsFromDocCenter) {
        if (upload != null) {
            if (!IsFromDocCenter) {
                // This must run before the headers are built, because the name, type and length
                // headers read the upload's getters.
                fillUploadFromIntent(intent, upload);
            }
            Header requestKey = new Header("requestKey", "cooperationfile");
            String rdiId = null;
            if (collaborateInfo != null) {
                rdiId = collaborateInfo.getRdi_id();
            }
            Header rid = new Header("rdi_id", rdiId);
            Header did = new Header("rdi_doc_id", "");
            Header name = new Header("rdi_file_name", upload.getFilename());
            Header type = new Header("rdi_file_type", upload.getFiletype());
            Header length = new Header("rdi_file_length", upload.getFilelength());
            Header[] headers = { requestKey, rid, did, name, type, length };
            upload.setHeaders(headers);
            broadcastUpload(upload);
        }
    }

    /**
     * photoNames and photoDirs are parallel lists, so the same index describes the same photo. The
     * single path uses only index 0. The batch path walks photoDirs.size(), so photoNames must
     * have at least as many entries.
     */
    private void uploadPhotos(ArrayList<String> photoNames, ArrayList<String> photoDirs, boolean IsFromMyPhotos) {
        if (!IsFromMyPhotos) {
            CommonFileUpload upload = new CommonFileUpload();
            final File file = new File(photoDirs.get(0));
            // File.length() reports 0 for a path that does not exist, so a missing file is sent
            // with length "0" and no exception is raised here.
            String photoSize = String.valueOf(file.length());
            String filename_global = photoNames.get(0);
            // The type keeps the dot: "IMG_1.jpg" gives ".jpg". A name without a dot makes
            // lastIndexOf return -1, and substring(-1) throws StringIndexOutOfBoundsException.
            String filetype = filename_global.substring(filename_global.lastIndexOf("."));
            upload.setFilecategory("1");
            upload.setFilelength(photoSize);
            upload.setFiletype(filetype);
            upload.setFilename(filename_global);
            upload.setFile(this, file);
            Header requestKey = new Header("requestKey", "cooperationfile");
            String rdiId = null;
            if (collaborateInfo != null) {
                rdiId = collaborateInfo.getRdi_id();
            }
            Header rid = new Header("rdi_id", rdiId);
            Header did = new Header("rdi_doc_id", "");
            Header name = new Header("rdi_file_name", upload.getFilename());
            Header type = new Header("rdi_file_type", upload.getFiletype());
            Header length = new Header("rdi_file_length", upload.getFilelength());
            Header[] headers = { requestKey, rid, did, name, type, length };
            upload.setHeaders(headers);
            broadcastUpload(upload);
        } else {
            // Every photo gets the same header set as the single path. They are gathered first and
            // handed to broadcastMultiUpload in one call instead of one broadcast each.
            ArrayList<CommonFileUpload> uploads = new ArrayList<CommonFileUpload>();
            for (int i = 0; i < photoDirs.size(); i++) {
                CommonFileUpload upload = new CommonFileUpload();
                final File file = new File(photoDirs.get(i));
                String photoSize = String.valueOf(file.length());
                String filename_global = photoNames.get(i);
                String filetype = filename_global.substring(filename_global.lastIndexOf("."));
                upload.setFilecategory("1");
                upload.setFilelength(photoSize);
                upload.setFiletype(filetype);
                upload.setFilename(filename_global);
                upload.setFile(this, file);
                Header requestKey = new Header("requestKey", "cooperationfile");
                String rdiId = null;
                if (collaborateInfo != null) {
                    rdiId = collaborateInfo.getRdi_id();
                }
                Header rid = new Header("rdi_id", rdiId);
                Header did = new Header("rdi_doc_id", "");
                Header name = new Header("rdi_file_name", upload.getFilename());
                Header type = new Header("rdi_file_type", upload.getFiletype());
                Header length = new Header("rdi_file_length", upload.getFilelength());
                Header[] headers = { requestKey, rid, did, name, type, length };
                upload.setHeaders(headers);
                uploads.add(upload);
            }
            broadcastMultiUpload(uploads);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // The first tap only builds the popup through PopupMenuHelper and passes this activity
            // as the listener, so its menu entries come back to this method. Later taps reshow the
            // cached window below anchorView.
            case R.id.iv_upload_file:
                if (popupWindow != null) {
                    popupWindow.showAsDropDown(anchorView);
                } else {
                    popupWindow = PopupMenuHelper.getInstance().createAddInfoPopup(this, anchorView,
                            DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this), this);
                }
                break;
            // The entries below call popupWindow.dismiss and rely on the popup having been built
            // by an earlier tap on the attach icon.
            case R.id.customer_doc_record:
                popupWindow.dismiss();
                try {
                    // The recorder is started by action string with request code 3. If no app can
                    // handle it, startActivityForResult throws, and the catch shows a "not
                    // supported" toast instead of crashing.
                    startActivityForResult(new Intent("android.provider.MediaStore.RECORD_SOUND"),
                            3);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.getInstance().showToast(CollaborateInformationEditingActivity.this,
                            getResources().getString(R.string.toast_your_phone_is_not_support_recording));
                }
                break;
            case R.id.customer_doc_shoot: // 摄影
                popupWindow.dismiss();
                // Capturing a photo is left to the base class's refreshViewModel.
                refreshViewModel();
                break;
            case R.id.customer_doc_video: // 摄像
                popupWindow.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The capture is limited to 768000 bytes and 45 * 1000 = 45000 milliseconds, and
                // comes back as request code 2.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000L);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45 * 1000); // 45秒钟
                startActivityForResult(intent, 2);
                break;
            case R.id.customer_doc_createtext: // 创建文字文件
                // The text file creator is opened with no bundle, and its result arrives as code 6
                // with a prebuilt upload.
                CommonUtils.startActivityForResultWithBundle(CollaborateInformationEditingActivity.this, ActivitySydeTraCreateFile.class,
                        6, null);
                popupWindow.dismiss();
                break;
            case R.id.customer_doc_doccenter: // 文件中心
                // Any MIME type marked openable can be picked through a chooser. If no app offers
                // the action, ActivityNotFoundException triggers the toast asking the user to
                // install a file manager.
                Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickFileIntent.setType("*/*");
                pickFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(
                            Intent.createChooser(pickFileIntent,
                                    getResources().getString(R.string.toast_plz_choose_file_you_wanna_uploading)),
                            5);
                } catch (android.content.ActivityNotFoundException ex) {
                    DialogUtil.getInstance().showToast(this,
                            getResources().getString(R.string.toast_plz_install_file_commander));
                }
                popupWindow.dismiss();
                break;
            case R.id.customer_doc_photo: // 照片
                popupWindow.dismiss();
                // The photo screen is opened in "Add" mode, and its result arrives as code 2016
                // with the photo names, directories and count.
                Intent photoIntent = new Intent(this, ActivityLawcasePhoto.class);
                photoIntent.putExtra("mode", "Add");
                startActivityForResult(photoIntent, 2016);
                break;
            case R.id.btn_sure:
                submit();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // counterTip must be loaded before the counters are formatted. Each counter starts at its
        // full limit: 120 for the method and 300 for the description.
        counterTip = getResources().getString(R.string.common_counter_tip);
        methodCounterView = (TextView) findViewById(R.id.tv_collaborate_method_counter);
        methodCounterView.setText(String.format(counterTip, 120));
        descCounterView = (TextView) findViewById(R.id.tv_collaborate_desc_counter);
        descCounterView.setText(String.format(counterTip, 300));
        titleEdit = (EditText) findViewById(R.id.et_collaborate_title);
        requirementTypeView = (TextView) findViewById(R.id.tv_requirement_type);
        requirementTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bundle with the current selection's gc_id under "id" is sent only when a
                // selection exists; otherwise the picker is started with a null bundle. The realm,
                // industry and area listeners below follow the same pattern with codes 102 to 104.
                Bundle bundle = null;
                if (requirementType != null) {
                    bundle = new Bundle();
                    bundle.putString("id", requirementType.getGc_id());
                }
                CommonUtils.startActivityForResultWithBundle(CollaborateInformationEditingActivity.this, SelectRequirementTypeActivity.class, 101,
                        bundle);
            }
        });
        statusLayout = (LinearLayout) findViewById(R.id.ll_status);
        statusSpinner = (Spinner) findViewById(R.id.sp_status);
        realmView = (TextView) findViewById(R.id.tv_realm);
        realmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = null;
                if (realm != null) {
                    bundle = new Bundle();
                    bundle.putString("id", realm.getGc_id());
                }
                CommonUtils.startActivityForResultWithBundle(CollaborateInformationEditingActivity.this, SelectRealmActivity.class, 102,
                        bundle);
            }
        });
        industryView = (TextView) findViewById(R.id.tv_industry);
        industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = null;
                if (industry != null) {
                    bundle = new Bundle();
                    bundle.putString("id", industry.getGc_id());
                }
                CommonUtils.startActivityForResultWithBundle(CollaborateInformationEditingActivity.this, SelectIndustryActivity.class, 103,
                        bundle);
            }
        });
        areaView = (TextView) findViewById(R.id.tv_area);
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = null;
                if (area != null) {
                    bundle = new Bundle();
                    bundle.putString("id", area.getGc_id());
                }
                CommonUtils.startActivityForResultWithBundle(CollaborateInformationEditingActivity.this, SelectAreaActivity.class, 104,
                        bundle);
            }
        });
        deadlineView = (TextView) findViewById(R.id.et_deadline);
        // The deadline starts as today's date, and the picker is seeded with whatever the view
        // currently shows, in date-only mode.
        deadlineView.setText(DateUtils2.getCurrentDate());
        deadlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerUtil picker = new DateTimePickerUtil(CollaborateInformationEditingActivity.this,
                        deadlineView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                picker.showInTextViewAlt(CollaborateInformationEditingActivity.this, deadlineView);
            }
        });
        projectAmountEdit = (EditText) findViewById(R.id.et_project_amount);
        currencySpinner = (Spinner) findViewById(R.id.sp_currency);
        methodEdit = (EditText) findViewById(R.id.et_collaborate_method);
        methodEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 120 minus the current length; for example, 15 typed
                // characters show 105. This also runs when loadCollaborateInfo calls setText.
                int amount = 120 - s.length();
                methodCounterView.setText(String.format(counterTip, amount));
            }
        });
        descriptionEdit = (EditText) findViewById(R.id.et_collaborate_description);
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The description counter works the same way with a limit of 300, so 40 characters
                // show 260.
                int amount = 300 - s.length();
                descCounterView.setText(String.format(counterTip, amount));
            }
        });
        submitButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        submitButton.setOnClickListener(this);
        attachButton = (CommonHomepageIconFontTextView) findViewById(R.id.iv_upload_file);
        attachButton.setOnClickListener(this);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // Both pull directions are enabled, but the labels are blank and the loading drawable is
        // cleared. Each refresh callback only calls finishRefresh, so a pull in either direction
        // completes at once without loading anything.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        if (scrollView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = scrollView.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            scrollView.getRefreshableView().invalidate();
        }
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                finishRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                finishRefresh();
            }
        });
        // This must stay last, because layoutViews touches every view assigned above.
        layoutViews();
    }

    /**
     * super.onDestroy runs first, then the drawing caches of the view fields are recycled where
     * present and currencyList is cleared. Any exception is swallowed so the nulling of fields
     * below still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (methodCounterView != null && methodCounterView.getDrawingCache() != null) {
                methodCounterView.getDrawingCache().recycle();
            }
            if (descCounterView != null && descCounterView.getDrawingCache() != null) {
                descCounterView.getDrawingCache().recycle();
            }
            if (requirementTypeView != null && requirementTypeView.getDrawingCache() != null) {
                requirementTypeView.getDrawingCache().recycle();
            }
            if (realmView != null && realmView.getDrawingCache() != null) {
                realmView.getDrawingCache().recycle();
            }
            if (industryView != null && industryView.getDrawingCache() != null) {
                industryView.getDrawingCache().recycle();
            }
            if (industryView != null && industryView.getDrawingCache() != null) {
                industryView.getDrawingCache().recycle();
            }
            if (areaView != null && areaView.getDrawingCache() != null) {
                areaView.getDrawingCache().recycle();
            }
            if (titleEdit != null && titleEdit.getDrawingCache() != null) {
                titleEdit.getDrawingCache().recycle();
            }
            if (deadlineView != null && deadlineView.getDrawingCache() != null) {
                deadlineView.getDrawingCache().recycle();
            }
            if (projectAmountEdit != null && projectAmountEdit.getDrawingCache() != null) {
                projectAmountEdit.getDrawingCache().recycle();
            }
            if (methodEdit != null && methodEdit.getDrawingCache() != null) {
                methodEdit.getDrawingCache().recycle();
            }
            if (descriptionEdit != null && descriptionEdit.getDrawingCache() != null) {
                descriptionEdit.getDrawingCache().recycle();
            }
            if (submitButton != null && submitButton.getDrawingCache() != null) {
                submitButton.getDrawingCache().recycle();
            }
            if (attachButton != null && attachButton.getDrawingCache() != null) {
                attachButton.getDrawingCache().recycle();
            }
            if (anchorView != null && anchorView.getDrawingCache() != null) {
                anchorView.getDrawingCache().recycle();
            }
            if (statusSpinner != null && statusSpinner.getDrawingCache() != null) {
                statusSpinner.getDrawingCache().recycle();
            }
            if (statusLayout != null && statusLayout.getDrawingCache() != null) {
                statusLayout.getDrawingCache().recycle();
            }
            // Clearing empties the list object taken from the currency response, not a copy made
            // here.
            if (currencyList != null) {
                currencyList.clear();
            }
        } catch (Exception e) {
        }
        userLogin = null;
        rdiId = null;
        collaborateInfo = null;
        methodCounterView = null;
        descCounterView = null;
        counterTip = null;
        actionBarTitle = null;
        requirementTypeView = null;
        realmView = null;
        industryView = null;
        areaView = null;
        titleEdit = null;
        deadlineView = null;
        projectAmountEdit = null;
        methodEdit = null;
        descriptionEdit = null;
        submitButton = null;
        attachButton = null;
        requirementType = null;
        realm = null;
        industry = null;
        area = null;
        currencyList = null;
        currencySpinner = null;
        currency = null;
        popupWindow = null;
        anchorView = null;
        statusSpinner = null;
        statusLayout = null;
        statusCodes = null;
        stateNames = null;
        title = null;
        deadline = null;
        projectAmount = null;
        method = null;
        description = null;
        requirementTypeId = null;
        realmId = null;
        industryId = null;
        areaId = null;
        status = null;
        scrollView = null;
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setContentView(R.layout.collaborate_information_editing);
        stateNames = new String[] { getResources().getString(R.string.title_non_collaborate_state),
                getResources().getString(R.string.title_has_been_cooperated), getResources().getString(R.string.title_is_out_of_date) };
        initViews();
        // The currency load starts before the record load, but since both are asynchronous either
        // may finish first; each callback handles the other case.
        loadCurrencies();
        userLogin = LoginCacheHelper.getLoginUser(this);
        Bundle bundle = getIntent().getExtras();
        ActionBarUtils_New bu = new ActionBarUtils_New();
        bu.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarTitle = getResources().getString(R.string.collaborate_add_actionbar_title);
        // Only a non-empty "rdi_id" switches the screen to edit mode, which changes the title and
        // loads the record; otherwise the screen stays in add mode with collaborateInfo null.
        if (bundle != null) {
            rdiId = bundle.getString("rdi_id");
            if (!StringUtils.isEmpty(rdiId)) {
                actionBarTitle = getResources().getString(R.string.collaborate_editing_actionbar_title);
                loadCollaborateInfo();
            }
        }
        bu.setTitle(actionBarTitle);
        // anchorView is taken from the action bar after setup, and the attachment popup is
        // anchored to it.
        anchorView = bu.getActionBarView();
    }

    /**
     * The request runs through TaskExecutor: execute calls the service, and onResult applies the
     * response. A null result, a missing body or a mgid other than "true" (compared ignoring case)
     * leaves the form unfilled, and exceptions in onResult are swallowed.
     */
    private void loadCollaborateInfo() {
        TaskRequest<RequestCollaborate, ResponseCollaborate> taskRequest = new TaskRequest<RequestCollaborate, ResponseCollaborate>(
                0, this, new TaskCallback<RequestCollaborate, ResponseCollaborate>() {
                    @Override
                    public TaskResult<ResponseCollaborate> execute(RequestCollaborate params) {
                        return ScheduleManagementService.getInstance().retrieveCollaboratesByCondition(params, CollaborateInformationEditingActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseCollaborate> result) {
                        try {
                            if (result != null && result.getBusinessObj() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                                // The status row and its divider become visible only here, which
                                // is also the only place the status spinner gets an adapter.
                                statusLayout.setVisibility(View.VISIBLE);
                                findViewById(R.id.collaborate_status_divider).setVisibility(View.VISIBLE);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(CollaborateInformationEditingActivity.this,
                                        android.R.layout.simple_spinner_item, stateNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                statusSpinner.setAdapter(adapter);
                                // collaborateInfo is assigned only in this callback. Until it
                                // returns, submit works as in add mode for the default ids and
                                // status.
                                collaborateInfo = result.getBusinessObj().getRecord();
                                // to fullfill ui
                                String state = collaborateInfo.getRdi_type();
                                // The codes map back to positions in statusCodes order: "N" gives
                                // 0, "A" gives 1, and any other value, including null, gives 2.
                                if ("N".equals(state)) {
                                    statusSpinner.setSelection(0);
                                } else if ("A".equals(state)) {
                                    statusSpinner.setSelection(1);
                                } else {
                                    statusSpinner.setSelection(2);
                                }
                                // The counters are reset to full first. The setText calls on the
                                // two edit boxes below then trigger their watchers, so the
                                // counters end up showing the loaded text's remaining count.
                                counterTip = getResources().getString(R.string.common_counter_tip);
                                methodCounterView.setText(String.format(counterTip, 120));
                                descCounterView.setText(String.format(counterTip, 300));
                                // common fullfill ui
                                titleEdit.setText(collaborateInfo.getRdi_name());
                                requirementTypeView.setText(collaborateInfo.getRdi_bigcategory_name());
                                realmView.setText(collaborateInfo.getRdi_category_name());
                                industryView.setText(collaborateInfo.getRdi_industry_name());
                                areaView.setText(collaborateInfo.getRdi_regions_name());
                                deadlineView.setText(collaborateInfo.getRdi_deadline());
                                projectAmountEdit.setText(collaborateInfo.getRdi_money());
                                methodEdit.setText(collaborateInfo.getRdi_business_desc());
                                descriptionEdit.setText(collaborateInfo.getRdi_desc());
                                // fullfill currency ui
                                String currencyId = collaborateInfo.getRdi_currency();
                                // This only helps when the currency list has already arrived;
                                // otherwise loadCurrencies makes the same match when it finishes.
                                if (!StringUtils.isEmpty(currencyId) && currencyList != null) {
                                    // This linear search finds the position of the stored currency
                                    // id in currencyList. If the list arrives later, loadCurrencies
                                    // selects it. If no entry matches, index ends equal to
                                    // the list size and the spinner keeps its current choice.
                                    int index = 0;
                                    for (ResponseGenericInfo.GenericInfo info : currencyList) {
                                        if (info.getGc_id().equals(currencyId)) {
                                            break;
                                        }
                                        index++;
                                    }
                                    if (index < currencyList.size()) {
                                        currencySpinner.setSelection(index, true);
                                    }
                                }
                                // Each existing attachment becomes a CommonFileUpload with its
                                // remote id, URL and upload type 3. These are appended directly to
                                // the fragment's own item list, and refreshAdapter is called so
                                // the list shows them.
                                if (collaborateInfo.getFile_list() != null && collaborateInfo.getFile_list().size() > 0) {
                                    FragmentAttachUploadInfo fragmentAttachUploadInfo = (FragmentAttachUploadInfo) getSupportFragmentManager()
                                            .findFragmentById(R.id.fragment_attachment);
                                    if (fragmentAttachUploadInfo != null) {
                                        List<CommonFileUpload> rollbackItems = fragmentAttachUploadInfo.getUploadItems();
                                        for (ResponseCollaborate.ProcessAttachment item : collaborateInfo.getFile_list()) {
                                            CommonFileUpload upload = new CommonFileUpload();
                                            upload.setFileId(item.getIdo_doc_id());
                                            upload.setFilelength(item.getIdo_file_length());
                                            upload.setFilename(item.getIdo_title());
                                            upload.setFiletype(item.getIdo_file_type());
                                            upload.setUploadType(3);
                                            upload.setRemoteUrl(item.getIdo_file_url());
                                            rollbackItems.add(upload);
                                        }
                                        fragmentAttachUploadInfo.refreshAdapter();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        // The detail request is keyed by the logged-in user's name and rdiId, so it needs
        // userLogin to be set.
        RequestCollaborate req = new RequestCollaborate();
        req.setAttach_requestkey("cooperationdetail");
        req.setAttach_url(ApiClient.getMobileInterfaceUrl());
        req.setUserID(userLogin.getUserName());
        req.setRdi_id(rdiId);
        taskRequest.setParams(req);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * It copies the form into the snapshot fields, then validates them in a fixed order; the first
     * failure shows a toast and returns. The limits are a title of 30 characters or fewer and an
     * amount of 20 characters or fewer, with none of the fields empty. In edit mode the ids
     * default to the record's values, and any picker choice made since overrides them.
     */
    private void submit() {
        title = titleEdit.getText().toString();
        if (collaborateInfo != null) {
            requirementTypeId = collaborateInfo.getRdi_bigcategory();
            realmId = collaborateInfo.getRdi_category();
            industryId = collaborateInfo.getRdi_industry_id();
            areaId = collaborateInfo.getRdi_regions();
            // The spinner's ArrayAdapter uses the position as the item id, so the id is 0, 1 or 2;
            // for example, selecting the second entry sends "A". This is read only in edit mode,
            // where loadCollaborateInfo has set the adapter.
            status = statusCodes[(int) statusSpinner.getSelectedItemId()];
        }
        if (requirementType != null) {
            requirementTypeId = requirementType.getGc_id();
        }
        if (realm != null) {
            realmId = realm.getGc_id();
        }
        if (industry != null) {
            industryId = industry.getGc_id();
        }
        if (area != null) {
            areaId = area.getGc_id();
        }
        deadline = deadlineView.getText().toString();
        projectAmount = projectAmountEdit.getText().toString();
        method = methodEdit.getText().toString();
        description = descriptionEdit.getText().toString();
        if (StringUtils.isEmpty(title)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_title_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (title.length() > 30) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_title_outside_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(requirementTypeId)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_requirement_type_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(realmId)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_realm_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(industryId)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_industry_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(areaId)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_area_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(deadline)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_deadline_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // A deadline that compares below today's date is rejected.
        if (DateUtils2.compareDates(deadline, DateUtils2.getCurrentDate(), null) < 0) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_deadline_less_than_current_hint), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (StringUtils.isEmpty(projectAmount)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_project_amount_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (projectAmount.length() > 20) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_project_amount_outside_hint), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (StringUtils.isEmpty(method)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_method_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(description)) {
            Toast.makeText(this, getResources().getString(R.string.collaborate_editing_input_description_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // 提交前询问是否上传有未上传完的附件
        final FragmentAttachUploadInfo fragmentAttachUploadInfo = (FragmentAttachUploadInfo) getSupportFragmentManager().findFragmentById(R.id.fragment_attachment);
        if (fragmentAttachUploadInfo.hasUploadingItems()) {
            DialogUtil.getInstance().showToast(CollaborateInformationEditingActivity.this,
                    getResources().getString(R.string.toast_current_attachment_is_uploading_plz_wait));
            return;
        }
        if (fragmentAttachUploadInfo.hasRetryableUploads()) {
            DialogUtil.getInstance().showAlarming(CollaborateInformationEditingActivity.this,
                    getResources().getString(R.string.toast_you_still_have_unpublished_data_are_you_wanna_ignore_it),
                    getResources().getString(R.string.activity_law_case_content_yes),
                    getResources().getString(R.string.activity_law_case_content_no), new DialogUtil.DialogCallback() {
                        @Override
                        public void onPositive() {
                            submitEdit();
                        }

                        @Override
                        public <T> void onInput(T data) {
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
        } else {
            submitEdit();
        }
    }

    /**
     * It requests the "Currency" code group from the general code URL. On success with a non-empty
     * list, it installs the adapter and a listener that stores the chosen entry in currency. It
     * then selects the record's currency if the record has already loaded.
     */
    public void loadCurrencies() {
        TaskRequest<RequestUser, ResponseGenericInfo> taskRequest = new TaskRequest<RequestUser, ResponseGenericInfo>(0, this,
                new TaskCallback<RequestUser, ResponseGenericInfo>() {
                    @Override
                    public TaskResult<ResponseGenericInfo> execute(RequestUser params) {
                        return GenericInfoService.getInstance().retrieveGenericInfos(params, CollaborateInformationEditingActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseGenericInfo> result) {
                        try {
                            if (result != null && result.getBusinessObj() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                                currencyList = result.getBusinessObj().getRecord_list();
                                if (currencyList != null && currencyList.size() > 0) {
                                    currencySpinner.setAdapter(new GenericInfoAdapter());
                                    currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            currency = currencyList.get(position);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                    if (collaborateInfo != null && !StringUtils.isEmpty(collaborateInfo.getRdi_currency())) {
                                        for (int i = 0; i < currencyList.size(); i++) {
                                            if (collaborateInfo.getRdi_currency().equals(currencyList.get(i).getGc_id())) {
                                                // The first entry whose gc_id equals the record's
                                                // currency is selected, and the loop stops there.
                                                // The listener then updates currency to that entry.
                                                currencySpinner.setSelection(i, true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        RequestUser user = new RequestUser();
        user.setAttach_requestkey("generalcode");
        user.setAttach_url(ApiClient.getGeneralCodeUrl());
        user.setGc_code_group("Currency");
        taskRequest.setParams(user);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * The null check covers calls made after onDestroy has cleared scrollView.
     */
    private void finishRefresh() {
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
    }

    /**
     * It reads the snapshot fields set by submit, so it must only be reached through submit. The
     * attachment ids are joined with a trailing comma: ids 7 and 9 give "7,9,", and no attachments
     * give "".
     */
    private void submitEdit() {
        List<CommonFileUpload> allItems = ((FragmentAttachUploadInfo) getSupportFragmentManager().findFragmentById(R.id.fragment_attachment)).getUploadItems();
        StringBuilder sb = new StringBuilder();
        for (CommonFileUpload upload : allItems) {
            sb.append(upload.getFileId()).append(",");
        }
        TaskRequest<RequestCollaborate, ResponseObject> taskRequest = new TaskRequest<RequestCollaborate, ResponseObject>(0, this,
                new TaskCallback<RequestCollaborate, ResponseObject>() {
                    @Override
                    public TaskResult<ResponseObject> execute(RequestCollaborate params) {
                        return ScheduleManagementService.getInstance().saveOrUpdateCollaborateInfo(params, CollaborateInformationEditingActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseObject> result) {
                        try {
                            // On success it shows a toast, reopens the collaboration list screen
                            // with clear-top and finishes this one; any other result only shows
                            // the failure toast.
                            if (result != null && result.getBusinessObj() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                                Toast.makeText(CollaborateInformationEditingActivity.this,
                                        getResources().getString(R.string.toast_published_successfully), Toast.LENGTH_SHORT).show();
                                CommonUtils.startActivityClearTop(CollaborateInformationEditingActivity.this, CollaborateInformationActivity.class);
                                finish();
                            } else {
                                Toast.makeText(CollaborateInformationEditingActivity.this, getResources().getString(R.string.toast_published_failed),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        RequestCollaborate req = new RequestCollaborate();
        req.setAttach_requestkey("cooperationedit");
        // rdiId is null in add mode, and status is null unless a record was loaded.
        req.setRdi_id(rdiId);
        req.setRdi_type(status);
        req.setRdi_name(title);
        req.setRdi_bigcategory(requirementTypeId);
        req.setRdi_category(realmId);
        req.setRdi_industry_id(industryId);
        req.setRdi_deadline(deadline);
        req.setRdi_money(projectAmount);
        // The currency chosen in the spinner wins, then the loaded record's currency; with
        // neither, null is sent.
        req.setRdi_currency(currency != null ? currency.getGc_id() : (collaborateInfo != null ? collaborateInfo.getRdi_currency() : null));
        req.setRdi_business_desc(method);
        req.setAttach_url(ApiClient.getMobileInterfaceUrl());
        req.setRdi_desc(description);
        req.setRdi_file_list(sb.toString());
        req.setRdi_regions(areaId);
        taskRequest.setParams(req);
        TaskExecutor.getInstance().execute(taskRequest);
    }

}
