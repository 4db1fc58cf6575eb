/*
 * Shows a form for registering a financial invoice: one or more receipt-ID rows, a date and an
 * optional attachment, which it sends to InvoiceService. The rows live in receiptItems, and
 * FinancialInvoiceAdapter turns them into swipe-to-delete rows inside invoiceLayout; each row's
 * text watcher writes what is typed back into its item. The attachment comes from a popup menu
 * that launches recording, file picking, video capture, a photo screen or a text-creation screen.
 * onActivityResult routes each result by request code into applyUploadedFile or applyPickedFile,
 * which store the name, type and ID in invoiceRequest and open a rename dialog. submitInvoice
 * checks the date and every ID, builds a new request, and reports success or failure.
 */
package com.norderix.elinklaw.ui.receipt;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.bean.request.receipt.FinancialInvoiceReceiptItem;
import com.norderix.elinklaw.bean.request.receipt.RequestFinancialInvoice;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.template.PermissionNavigationKt;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcasePhoto;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivitySydeTraCreateFile;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonOverScrollView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.commonlistview.CommonGrayDividerWithMarginGap;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideListViewLinearLayout;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideListViewWithRenameLinearLayout;
import com.norderix.elinklaw.view.widget.receipt.FinancialInvoiceLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permission.PermissionCallback;
import app.receipt.InvoiceService;

/**
 * Handles its own button clicks and the clicks of the upload popup and edit dialog, because it
 * passes itself as their listener.
 */
public class ActivityFinancialInvoice extends MainBaseActivity implements
        View.OnClickListener
{

    private ActionBarUtils_New	     actionBarUtils;
    private CommonOverScrollView     scrollView;
    private PopupWindow	     uploadPopup;

    private FinancialInvoiceLayout   invoiceLayout;
    /**
     * Model behind the receipt rows, read by the adapter by position. initData, the cancel button
     * and the delete guard keep at least one item in it until onDestroy empties it.
     */
    private List<FinancialInvoiceReceiptItem> receiptItems;

    /**
     * Holds the attachment's name, type and ID as shown in the form. submitInvoice builds its own
     * request object and copies them into it.
     */
    private RequestFinancialInvoice	     invoiceRequest;

    /**
     * Created first in onCreate because initViews and the adapter read screen sizes and text sizes
     * from it.
     */
    private IPhone5ScreenResizeUtil	 resizeUtil;
    /**
     * Stays null until the date row is first tapped; submitInvoice treats null the same as an
     * empty date.
     */
    private TextView	     dateTextView;

    /**
     * Created on the first date-row tap and then reused, so the picker keeps its state between
     * taps.
     */
    private DateTimePickerUtil	     dateTimePicker;

    private void setupActionBar()
    {
        actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        // Title is set after setupModeActionBar, which creates the bar it applies to.
        actionBarUtils.setTitle(getString(R.string.title_financial_invoice));
    }

    /**
     * Must run before initViews, since the adapter's getCount reads receiptItems as soon as it is
     * set on the layout.
     */
    private void initData()
    {
        invoiceRequest = new RequestFinancialInvoice();
        receiptItems = new ArrayList<FinancialInvoiceReceiptItem>();
        // Seeds one empty row so the form opens with one receipt-ID field.
        receiptItems.add(new FinancialInvoiceReceiptItem());
    }

    private void initViews()
    {
        Button cancelBtn = (Button) this.findViewById(R.id.btn_cancel);
        Button sureBtn = (Button) this.findViewById(R.id.btn_sure);
        scrollView = (CommonOverScrollView) findViewById(R.id.listView);
        scrollView.setBackgroundColor(Color.WHITE);

        // Only the cancel button is passed in; both buttons come from the same bottom-bar layout.
        resizeUtil.adjustCommonThemeColorBtnBottomGroupLayout(cancelBtn);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        invoiceLayout = new FinancialInvoiceLayout(this);
        // The layout is attached to the scroll view before initWithContext and setAdapter build
        // its rows.
        scrollView.setContentView(invoiceLayout);
        invoiceLayout.initWithContext(this);
        FinancialInvoiceAdapter invoiceAdapter = new FinancialInvoiceAdapter();
        invoiceLayout.setAdapter(invoiceAdapter);
        invoiceLayout.setAttachmentListener(new CommonSlideListViewWithRenameLinearLayout.RenameDeleteListener()
        {
            @Override
            public void onRenameClick(View view)
            {
                // Opens the edit dialog prefilled with the current attachment name; its confirm
                // button comes back to onClick as dialog_sure.
                ProgressDialogUtil.getInstance().showEditDialog(view.getContext(),
                        getResources()
                                .getString(R.string.common_file_name),
                        getResources()
                                .getString(R.string.doc_center_sure),
                        ActivityFinancialInvoice.this,
                        invoiceRequest.getDocName());
            }

            @Override
            public void onMenuOpened(View view)
            {
            }

            @Override
            public void onMenuClosed()
            {
            }

            @Override
            public void onDeleteClick(View view)
            {
                // Removing the attachment clears all three fields, so submitInvoice then sends
                // null doc fields.
                invoiceRequest.setDocName(null);
                invoiceRequest.setDocID(null);
                invoiceRequest.setDocType(null);
                invoiceLayout.clearAttachment();
            }
        });
    }

    @Override
    protected void onIntentResult(Intent photoIntent)
    {
        // Results delivered through the base class's onIntentResult are treated like a generic
        // file upload, with the upload filled from the intent.
        applyUploadedFile(new CommonFileUpload(), photoIntent, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results and results without data are ignored, but super is still called for
        // every result.
        if (data != null && resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // Codes 5, 3 and 2 are the file chooser, sound recorder and video capture started
                // in onClick; each gets a new upload filled from the returned intent.
                case 5:
                case 3:
                case 2:
                    applyUploadedFile(new CommonFileUpload(), data, false);
                    break;
                // Code 6 comes from the text-creation screen, which returns an already filled
                // upload under "upload", so initial is true and the intent is not read again. A
                // missing extra gives null, which applyUploadedFile skips.
                case 6:
                    applyUploadedFile((CommonFileUpload) data.getParcelableExtra("upload"), data, true);
                    hideKeyboard();
                    break;
                // Code 2016 comes from the photo screen, which returns parallel lists of names and
                // directories.
                case 2016:
                    applyPickedFile(new CommonFileUpload(), data.getStringArrayListExtra("photoNames"), data.getStringArrayListExtra("photoDir"));
                    break;
            }
            System.gc();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When initial is false the upload is first filled from the intent; when true its fields are
     * taken as already set. After the headers are built, the upload's name, type and ID replace
     * the form's attachment fields, and the rename dialog opens with that name. A null upload
     * changes nothing.
     */
    private void applyUploadedFile(CommonFileUpload commonFileUpload, Intent intent, boolean initial)
    {
        if (commonFileUpload != null)
        {
            if (!initial)
            {
                fillUploadFromIntent(intent, commonFileUpload);
            }
            // The headers read the upload's getters, so they must be built after
            // fillUploadFromIntent has set those fields.
            commonFileUpload.setHeaders(new Header[]{
                    new Header("requestKey", "requestKey"),
                    new Header("caseID",""),
                    new Header("ywcpID",""),
                    new Header("filename", commonFileUpload.getFilename()),
                    new Header("filetype", commonFileUpload.getFiletype()),
                    new Header("filelength", commonFileUpload.getFilelength()),
                    new Header("filecategory", commonFileUpload.getFilecategory())
            });
            invoiceRequest.setDocName(commonFileUpload.getFilename());
            invoiceRequest.setDocType(commonFileUpload.getFiletype());
            invoiceRequest.setDocID(commonFileUpload.getFileId());
            ProgressDialogUtil.getInstance().showEditDialog(ActivityFinancialInvoice.this, getResources()
                            .getString(R.string.common_file_name),
                    getResources().getString(R.string.doc_center_sure),
                    ActivityFinancialInvoice.this, invoiceRequest.getDocName());
        }
    }

    /**
     * Only the first photo is used: index 0 of each list is read and both lists are then cleared.
     * The two lists must be non-empty and in the same order, so that name 0 matches directory 0.
     */
    private void applyPickedFile(CommonFileUpload commonFileUpload, ArrayList<String> photoNames, ArrayList<String> photoDirs)
    {
        File uploadingFile = new File(photoDirs.get(0));
        photoDirs.clear();

        // The length is the file size in bytes as a decimal string, for example "20480" for a 20
        // KB file.
        String filelength = String.valueOf(uploadingFile.length());

        String filename = photoNames.get(0);
        photoNames.clear();

        // The type keeps the dot, so "scan.jpg" gives ".jpg". The name must contain a dot, because
        // lastIndexOf returns -1 otherwise and substring(-1) throws.
        String filetype = filename.substring(filename.lastIndexOf("."));
        commonFileUpload.setFilelength(filelength);
        commonFileUpload.setFiletype(filetype);
        commonFileUpload.setFilename(filename);
        // The file is attached after the length, type and name are set, and before the headers
        // that read them are built.
        commonFileUpload.setFile(this, uploadingFile);
        try
        {
            // The category and case ID come from the extras that started this screen. Any
            // exception while building the headers is ignored, and the fields set above remain.
            commonFileUpload.setHeaders(new Header[]{
                    new Header("requestKey", "paperupload"),
                    new Header("do_doc_id", null),
                    new Header("do_title", commonFileUpload.getFilename()),
                    new Header("do_file_type", commonFileUpload.getFiletype()),
                    new Header("do_category", getIntent().getStringExtra("doCategory")),
                    new Header("caseID", getIntent().getStringExtra("caseID")),
                    new Header("filelength", commonFileUpload.getFilelength()),
            });
        }
        catch (Exception e)
        {

        }

        // Same handoff as applyUploadedFile: the form keeps the name, type and ID, and the user is
        // asked to confirm or rename.
        invoiceRequest.setDocName(commonFileUpload.getFilename());
        invoiceRequest.setDocType(commonFileUpload.getFiletype());
        invoiceRequest.setDocID(commonFileUpload.getFileId());
        ProgressDialogUtil.getInstance().showEditDialog(ActivityFinancialInvoice.this, getResources()
                        .getString(R.string.common_file_name),
                getResources().getString(R.string.doc_center_sure),
                ActivityFinancialInvoice.this, invoiceRequest.getDocName());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Cancel resets only the receipt rows, to one empty row with the scroll at the top;
            // the chosen date and the attachment are left as they are.
            case R.id.btn_cancel:
                scrollView.resetPosition();
                receiptItems.clear();
                receiptItems.add(new FinancialInvoiceReceiptItem());
                // The layout rebuilds its rows after the model holds exactly one item, so both
                // agree on the count.
                invoiceLayout.resetItems();
                System.gc();
                break;
            case R.id.btn_sure:
                submitInvoice();
                break;
            case R.id.back:
                onBackPressed();
                break;

            // dialog event
            case R.id.dialog_sure:
                // Confirm button of the rename dialog. A null, empty or whitespace-only name shows
                // a message and leaves the dialog open; for example "  " fails because trim()
                // leaves "".
                String filename = ProgressDialogUtil.getInstance().getEditDialogText();
                if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(filename.trim()))
                {
                    ProgressDialogUtil.getInstance().showMessage(ActivityFinancialInvoice.this, getResources().getString(R.string.doc_center_rename_input));
                }
                else
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The dialog's content view is found through the confirm button's parent, and
                    // its window token is used to close the soft keyboard before the dialog is
                    // dismissed.
                    imm.hideSoftInputFromWindow(((View) v.getParent()).findViewById(R.id.dialog_content).getWindowToken(), 0);
                    ProgressDialogUtil.getInstance().dismissEditDialog();
                    // The new name is stored at once, but the layout only shows it later, through
                    // scheduleDocNameDisplay.
                    invoiceRequest.setDocName(filename);
                    scheduleDocNameDisplay();
                }
                break;
            // menu event
            case R.id.datepicker:
                // The picker starts on today's date in yyyy-MM-dd form, for example "2024-03-09".
                if (dateTimePicker == null)
                    dateTimePicker = new DateTimePickerUtil(this,
                            new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                            DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                if (dateTextView == null)
                    dateTextView = (TextView) ((ViewGroup) v).getChildAt(0);
                dateTimePicker.showInTextViewAlt(v.getContext(), dateTextView);
                break;
            case R.id.uploadfile_icon:
                // The first tap only creates the popup through PopupMenuHelper; later taps show
                // the same instance below the action bar. The menu handlers below call
                // uploadPopup.dismiss(), so they expect this popup to exist.
                if (uploadPopup != null)
                {
                    uploadPopup.showAsDropDown(actionBarUtils.getActionBarView());
                }
                else
                {
                    uploadPopup = PopupMenuHelper.getInstance().createAddInfoPopup(ActivityFinancialInvoice.this, actionBarUtils.getActionBarView(), resizeUtil.getCurrentScreenWidth(), resizeUtil.getCurrentScreenHeight(), this);
                }
                break;
            case R.id.customer_doc_record:
                // Each menu action runs only after its permission is granted; a denial does
                // nothing and the popup stays open.
                PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        uploadPopup.dismiss();
                        try
                        {
                            // The recorder's result returns with request code 3. Any failure to
                            // start it shows the recording-not-supported message.
                            Intent intent = new Intent(
                                    MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                            startActivityForResult(intent, 3);
                        }
                        catch (Exception e)
                        {
                            ProgressDialogUtil.getInstance().showMessage(ActivityFinancialInvoice.this, ActivityFinancialInvoice
                                    .this.getResources()
                                    .getString(R.string.toast_your_phone_is_not_support_recording));
                        }
                    }

                    @Override
                    public void onPermissionDenied(boolean hasAlwaysDenied) {
                        return;
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;

            case R.id.customer_doc_doccenter:
                PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Any openable file of any MIME type may be picked through a chooser; the
                        // result returns with code 5, and the popup is dismissed whether or not a
                        // picker was found.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        try
                        {
                            startActivityForResult(Intent.createChooser(intent, getResources()
                                    .getString(R.string.toast_plz_choose_file_you_wanna_uploading)), 5);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            ProgressDialogUtil.getInstance().showMessage(ActivityFinancialInvoice.this, getResources()
                                    .getString(R.string.toast_plz_install_file_commander));
                        }
                        uploadPopup.dismiss();
                    }

                    @Override
                    public void onPermissionDenied(boolean hasAlwaysDenied) {
                        return;
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            case R.id.customer_doc_video:
                PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        uploadPopup.dismiss();
                        // The capture intent carries a size limit and a duration limit, and its
                        // result returns with code 2.
                        Intent filetypeVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        filetypeVideo.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000L);
                        filetypeVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45000);
                        startActivityForResult(filetypeVideo, 2);
                    }

                    @Override
                    public void onPermissionDenied(boolean hasAlwaysDenied) {
                        return;
                    }
                }, Manifest.permission.CAMERA);
                break;

            case R.id.customer_doc_photo:
                PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        uploadPopup.dismiss();
                        // The photo screen opens in "Edit" mode and returns with code 2016 and the
                        // photoNames and photoDir lists.
                        Intent intent = new Intent(ActivityFinancialInvoice.this, ActivityLawcasePhoto.class);
                        intent.putExtra("mode", "Edit");
                        startActivityForResult(intent, 2016);
                    }

                    @Override
                    public void onPermissionDenied(boolean hasAlwaysDenied) {
                        return;
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            case R.id.customer_doc_createtext:
                // The text-creation screen needs no permission and returns with code 6; the popup
                // is dismissed right after the launch.
                CommonUtils.startActivityForResultWithBundle(ActivityFinancialInvoice.this, ActivitySydeTraCreateFile.class, 6, null);
                uploadPopup.dismiss();
                break;

            case R.id.customer_doc_shoot:
                refreshViewModel();
                break;

            case R.id.add:
                // The layout decides whether another row is allowed. The model item is added
                // before the row view so the adapter can read it at the new position.
                if (invoiceLayout.canAddItem())
                {
                    receiptItems.add(new FinancialInvoiceReceiptItem());
                    invoiceLayout.addItemView();
                    // The listener runs once on the next layout pass: it lets the scroll view
                    // settle its content to the new height and then removes itself, so later
                    // layouts do not trigger it.
                    invoiceLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                    {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                        {
                            if (scrollView != null)
                            {
                                scrollView.settleContent();
                            }
                            v.removeOnLayoutChangeListener(this);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows the stored name on invoiceLayout 500 ms after the rename is confirmed, on the thread
     * that created the Handler. The null checks cover the case where onDestroy has already cleared
     * both fields.
     */
    private void scheduleDocNameDisplay()
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (invoiceLayout != null && invoiceRequest != null)
                    invoiceLayout.setDocName(invoiceRequest.getDocName());
            }
        }, 500);
    }

    /**
     * Stops with a toast if there is no date, or if any receipt ID is null or empty; nothing is
     * sent in either case. Otherwise it joins the IDs with commas, copies the form's date and
     * attachment into a new request, and runs it through TaskExecutor while a progress dialog
     * shows.
     */
    private void submitInvoice()
    {
        if (dateTextView != null && !TextUtils.isEmpty(dateTextView.getText().toString()))
        {
            StringBuilder ids = new StringBuilder();

            // The first empty ID ends the method, so the progress dialog has not been shown yet
            // when it returns.
            for (int i = 0; i < receiptItems.size(); i++)
            {
                if (TextUtils.isEmpty(receiptItems.get(i).getReceiptID()))
                {
                    ToastUtil.showShortText(this, getString(R.string.hint_plz_input_receipt_id));
                    return;
                }
                ids.append(receiptItems.get(i).getReceiptID());
                ids.append(",");
            }

            ProgressDialogUtil.getInstance().showProgressDialog(ActivityFinancialInvoice.this, null);
            RequestFinancialInvoice requestObj = new RequestFinancialInvoice();
            requestObj.setAttach_requestkey("invoiceregister");
            requestObj.setIv_index(getIntent().getStringExtra("iv_index"));
            // The trailing comma is cut off: items "A1" and "B2" build "A1,B2,", which becomes
            // "A1,B2". Since receiptItems holds at least one item, the builder always has at least
            // two characters here.
            requestObj.setIv_id(ids.substring(0, ids.length() - 1).toString());
            // the chosen date and the attachment the form holds
            requestObj.setIv_date(dateTextView.getText().toString());
            requestObj.setDocID(invoiceRequest.getDocID());
            requestObj.setDocName(invoiceRequest.getDocName());
            requestObj.setDocType(invoiceRequest.getDocType());
            // The callback has two parts: execute makes the InvoiceService call with the request
            // given to setParams, and onResult receives its result.
            final TaskRequest task = new TaskRequest<>(
                    0, this,
                    new TaskCallback<RequestFinancialInvoice, ResponseObject>()
                    {
                        @Override
                        public void onResult(TaskResult<ResponseObject> result)
                        {
                            try
                            {
                                // The progress dialog closes before the result is checked, so it
                                // also closes on failure.
                                ProgressDialogUtil.getInstance().dismissProgressDialog();
                                // Success means a business object whose mgid equals "true" in any
                                // letter case; a null result, null object or null mgid counts as
                                // failure.
                                if (result != null
                                        && result.getBusinessObj() != null
                                        && result.getBusinessObj().getMgid() != null
                                        && result.getBusinessObj().getMgid().equalsIgnoreCase("true"))
                                {
                                    ToastUtil
                                            .showLongText(
                                                    ActivityFinancialInvoice.this,
                                                    ActivityFinancialInvoice.this
                                                            .getString(R.string.toast_financial_invoice_successfully));
                                    // RESULT_OK lets the screen that opened this one tell a
                                    // completed registration apart from a back press.
                                    ActivityFinancialInvoice.this
                                            .setResult(RESULT_OK);
                                    ActivityFinancialInvoice.this.finish();
                                }
                                else
                                {
                                    ToastUtil
                                            .showLongText(
                                                    ActivityFinancialInvoice.this,
                                                    ActivityFinancialInvoice.this
                                                            .getString(R.string.toast_financial_invoice_failed));
                                }
                            }
                            catch (Exception e)
                            {
                            }
                        }

                        @Override
                        public TaskResult<ResponseObject> execute(
                                RequestFinancialInvoice requestObj)
                        {
                            return InvoiceService
                                    .getInstance()
                                    .queryFinancialInvoice(requestObj, ActivityFinancialInvoice.this);
                        }
                    });
            // Params must be set before execute, since the callback's execute receives them as
            // requestObj.
            task.setParams(requestObj);
            TaskExecutor.getInstance().execute(task);
        }
        else
            ToastUtil.showShortText(this, getString(R.string.hint_plz_select_invoice_date));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        // The layout is set before setupActionBar and initViews, which look up views inside it.
        setContentView(R.layout.common_over_scroll_view_with_two_bottom_btn_layout);
        setupActionBar();
        initData();
        initViews();
    }

    /**
     * Clears and nulls the fields so that delayed work still pending, such as
     * scheduleDocNameDisplay, finds nulls and does nothing.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiptItems != null)
            receiptItems.clear();
        resizeUtil = null;
        scrollView = null;
        dateTimePicker = null;
        invoiceLayout = null;
        receiptItems = null;
        invoiceRequest = null;
        actionBarUtils = null;
        uploadPopup = null;
        dateTextView = null;
        System.gc();
    }

    /**
     * Serves only views: getItem returns null and getItemId returns 0, and each row reads and
     * writes receiptItems directly by position.
     */
    public class FinancialInvoiceAdapter extends BaseAdapter
    {
        /**
         * The scaled touch slop in pixels, used below to tell a horizontal drag on the input field
         * from a tap.
         */
        private final short touchSlop;
        {
            touchSlop = (short) ViewConfiguration.get(ActivityFinancialInvoice.this).getScaledTouchSlop();
        }
        @Override
        public int getCount()
        {
            return receiptItems.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ItemViewHolder holder;
            // A new row is built as a slide layout holding a vertical container, which holds a
            // title-and-input row and a divider. The touch listener relies on this nesting to
            // reach the slide layout through getParent.
            if (convertView == null)
            {
                holder = new ItemViewHolder();
                //CommonSlideListViewLinearLayout
                CommonSlideListViewLinearLayout mLayout = new CommonSlideListViewLinearLayout(ActivityFinancialInvoice.this);
                LinearLayout.LayoutParams mLayoutP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLayout.setLayoutParams(mLayoutP);

                //container
                holder.container = new LinearLayout(ActivityFinancialInvoice.this);
                LinearLayout.LayoutParams containerP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.container.setLayoutParams(containerP);
                holder.container.setOrientation(LinearLayout.VERTICAL);
                mLayout.addView(holder.container);

                //row
                holder.row = new LinearLayout(ActivityFinancialInvoice.this);
                LinearLayout.LayoutParams rowP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.row.setLayoutParams(rowP);
                // The same divider gap is used as the row's side padding and as the title's top
                // and bottom margin, so rows stay evenly spaced.
                holder.row.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                holder.row.setGravity(Gravity.CENTER_VERTICAL);
                holder.container.addView(holder.row);
                //Title
                holder.titleView = new TextView(ActivityFinancialInvoice.this);
                LinearLayout.LayoutParams titleP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ((ViewGroup.MarginLayoutParams) titleP).setMargins(0, resizeUtil.getCommonDividerGap(),
                        0, resizeUtil.getCommonDividerGap()
                );
                holder.titleView.setLayoutParams(titleP);
                holder.titleView.setText(R.string.title_activity_tool_receipt_id);
                resizeUtil.setCommonEditTitleTextSize(holder.titleView);
                holder.titleView.setTextColor(Color.BLACK);
                holder.row.addView(holder.titleView);
                //InputEdit
                holder.inputEdit = new EditText(ActivityFinancialInvoice.this);
                LinearLayout.LayoutParams contentP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.inputEdit.setLayoutParams(contentP);
                holder.inputEdit.setGravity(Gravity.CENTER_VERTICAL);
                holder.inputEdit.setHintTextColor(getResources()
                        .getColor(R.color.gray));
                holder.inputEdit.setTextColor(Color.BLACK);
                holder.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                resizeUtil.setCommonEditTitleTextSize(holder.inputEdit);
                holder.inputEdit.setHint(R.string.hint_plz_input_receipt_id);
                holder.inputEdit.setBackground(null);
                holder.inputEdit.setPadding(0, 0, 0, 0);
                holder.row.addView(holder.inputEdit);

                holder.divider = new CommonGrayDividerWithMarginGap(ActivityFinancialInvoice.this);
                LinearLayout.LayoutParams dividerP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                holder.divider.setLayoutParams(dividerP);
                holder.container.addView(holder.divider);
                // The holder is stored as the tag so a reused convertView skips the build and
                // reuses its views.
                mLayout.setTag(holder);
                convertView = mLayout;
            }
            else
            {
                holder = (ItemViewHolder) convertView.getTag();
            }

            final FinancialInvoiceReceiptItem item = receiptItems.get(position);
            final CommonSlideListViewLinearLayout mLayout = (CommonSlideListViewLinearLayout) convertView;
            // The per-position setup below runs for both new and reused views, because a reused
            // view may have held another item.
            mLayout.syncButtonHeight();
            // Sliding is locked while only one row exists, so the last row cannot be swiped open
            // to delete.
            if (receiptItems.size() > 1)
                mLayout.unlockSlide();
            else
                mLayout.lockSlide();

            mLayout.setSlidingListener(new CommonSlideListViewLinearLayout.SlidingListener()
            {
                @Override
                public void onSlidingStateChanged(boolean sliding)
                {
                    // The outer scroll view is locked while a row slides, so a horizontal swipe
                    // does not also scroll the form.
                    scrollView.setScrollLocked(sliding);
                }
            });

            mLayout.setDeleteBtnListener(new CommonSlideListViewLinearLayout.DeleteBtnListener()
            {
                @Override
                public void onDeleteClick()
                {
                    // The size check repeats the lock above as a guard, so the model never loses
                    // its last item. The captured item is removed from the model and the captured
                    // position from the layout.
                    if (receiptItems.size() > 1)
                    {
                        receiptItems.remove(item);
                        invoiceLayout.removeItemView(position);
                    }
                }

                @Override
                public void onSlideStart()
                {
                    // The item is marked closed when a slide starts; onSlideEnd records its real
                    // state.
                    item.setOpenState(false);
                }

                @Override
                public void onSlideEnd()
                {
                    // After a slide ends, every other row is closed in both view and model so at
                    // most one stays open; the row at this position records whether it ended open.
                    View[] items = invoiceLayout.getListViewChild();
                    if (items != null)
                    {
                        for (int i = 0; i < items.length; i++)
                        {
                            CommonSlideListViewLinearLayout childItem = (CommonSlideListViewLinearLayout) items[i];
                            if (childItem == null
                                    || i == position)
                            {
                                item.setOpenState(childItem.isOpen());
                                continue;
                            }
                            childItem.closeSlide();
                            // The loop stops when it passes the model's size, so view children
                            // without a model item are not read.
                            if (i + 1 > receiptItems.size())
                                break;
                            receiptItems.get(i).setOpenState(false);
                        }
                    }
                }
            });

            // The touch state is kept per row, since each getView call attaches a new listener.
            holder.inputEdit.setOnTouchListener(new View.OnTouchListener() {
                float downX;
                boolean moved;
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    ((View)v.getParent().getParent().getParent()).onTouchEvent(event);

                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            moved = false;

                            // A touch down while the row is open closes it and returns true, so
                            // that tap closes the row instead of focusing the field.
                            if (((CommonSlideListViewLinearLayout)v.getParent().getParent().getParent().getParent()).isOpen()) {
                                ((CommonSlideListViewLinearLayout) v.getParent().getParent().getParent().getParent()).closeSlide();
                                if (item != null)
                                    item.setOpenState(false);
                                return true;
                            }
                            downX = event.getRawX();
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            // A horizontal move beyond touchSlop, for example 12 px when the slop
                            // is 8, marks the gesture as a drag for the rest of the touch.
                            if (!moved && Math.abs(downX - event.getRawX()) > touchSlop)
                                moved = true;
                            return false;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // A touch that ends without a drag closes the row if open, marks the
                            // item closed and hides the keyboard. The method still returns false,
                            // so the field handles the tap as usual.
                            if (!moved) {
                                if (((CommonSlideListViewLinearLayout) v.getParent().getParent().getParent().getParent()).isOpen()) {
                                        ((CommonSlideListViewLinearLayout) v.getParent().getParent().getParent().getParent()).closeSlide();
                                }
                                if (item != null)
                                    item.setOpenState(false);
                                hideKeyboard();
                            }
                            break;
                    }
                    return false;
                }
            });

            // The text is set before the watcher is added, so this watcher does not report the
            // initial fill.
            holder.inputEdit.setText(item.getReceiptID());
            holder.inputEdit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Each edit is written into the captured item, which is the value
                    // submitInvoice later checks and joins.
                    item.setReceiptID(s.toString());
                }
            });

            // Restores the item's open or closed state, since the view may be new or may have been
            // reused from another item.
            mLayout.setOpenState(item.isOpenState());
            return convertView;
        }

        /**
         * Keeps the views of one built row so that reuse needs no lookups.
         */
        class ItemViewHolder
        {
            LinearLayout container;
            LinearLayout row;
            TextView titleView;
            EditText inputEdit;
            CommonGrayDividerWithMarginGap divider;
        }

    }
}
