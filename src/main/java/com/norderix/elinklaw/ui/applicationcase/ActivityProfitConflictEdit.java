/*
 * Edits one conflict-of-interest party record for a case and submits it. A form block is built
 * either from a record passed in the intent or from a new empty record. Text watchers copy each
 * edit into the record stored as that block's tag. Picking a party type goes through a
 * code-selection screen, and its result updates conflictType and the type label. After the user
 * confirms, the first record in conflictItems and conflictType are copied into a one-item request
 * and sent through a background save task. onCreate wires these parts in a fixed order, because
 * later steps read state that earlier steps set.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseClientRelationInfo;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseProfitConflictDetail;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseCategory;
import com.norderix.elinklaw.ui.applicationcase.logic.LitigationCategory;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.caseapplication.AddConflictDetailTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 利益冲突详情编辑页
 * <p>
 */
public class ActivityProfitConflictEdit extends MainBaseActivity implements View.OnClickListener {


    /**
     * Found in initBlocks. setConflictType looks up the type label through this container, so a
     * block must already be attached here before its type can be set.
     */
    private LinearLayout blockContainer;

    /**
     * Holds every inflated block view, added in both block builders; onDestroy walks it to recycle
     * drawing caches.
     */
    private List<View> blockViews = new ArrayList<View>();

    /**
     * Created in initBlocks, so neither block builder may run before that. Submission and
     * validation read only index 0, and initBlocks always puts exactly one record there.
     */
    private ArrayList<ResponseProfitConflictDetail.ResponseProfitConflictDetailItem> conflictItems;

    /**
     * Assigned only by addEmptyBlock, not by addBlockWithData.
     */
    private View currentBlockView;

    private AddConflictDetailTextView addDetailTextView;

    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Starts at WRAP_CONTENT (-2), so any measured text width replaces it. For example, titles
     * measuring 96, 120 and 88 px leave 120, which resizeBlock casts to int and applies as every
     * title's width.
     */
    private float maxTitleWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Built once in setupSaveTask with createRequest as its params; submitCreateCase refills that
     * same request object before each execution.
     */
    private TaskRequest<RequestCreateCaseClientRelationInfo, ResponseObject> saveTask;
    private RequestCreateCaseClientRelationInfo createRequest;

    /**
     * Parsed from the "ca_category" extra in onCreate; when it is null, the block builders still
     * apply the default party type.
     */
    private LitigationCategory caseCategory;

    /**
     * Read from the "profitConflictDetail" extra in measureTitleWidth; when present, it becomes
     * record 0 and its block is filled from it.
     */
    private ResponseProfitConflictDetail.ResponseProfitConflictDetailItem conflictDetail;
    /**
     * The selected party type id, sent as ccriType. It starts as the passed record's type and is
     * replaced whenever setConflictType accepts a "CACL" code.
     */
    private String conflictType;
    private SoftReference<LinearLayout.LayoutParams> cachedLayoutParams;
    /**
     * 添加当前 Block
     */
    private void addEmptyBlock(ResponseProfitConflictDetail.ResponseProfitConflictDetailItem item) {
        View view = getLayoutInflater().inflate(R.layout.activity_profit_conflict_edit_block, null);
        currentBlockView = view;
        // The view is attached before setConflictType runs below, because that method finds the
        // type label through blockContainer rather than through this view.
        blockContainer.addView(view);
        //添加点击事件
        LinearLayout typeLayout = (LinearLayout) view.findViewById(R.id.activity_profit_conflict_edit_type_cell);
        LinearLayout contactLayout = (LinearLayout) view.findViewById(R.id.activity_profit_conflict_edit_contact_cell);
        EditText chName = (EditText) view.findViewById(R.id.activity_profit_conflict_edit_ch_name);
        EditText enName = (EditText) view.findViewById(R.id.activity_profit_conflict_edit_en_name);
        EditText contact = (EditText) view.findViewById(R.id.activity_profit_conflict_contact);
        EditText identify = (EditText) view.findViewById(R.id.title_profit_conflict_detail_identify);
        EditText phoneNumber = (EditText) view.findViewById(R.id.title_profit_conflict_detail_phone_number);
        // Watchers are bound before the tag is set a few lines down. They only fire on later text
        // changes, and by then the tag holds the record they write into.
        bindTextWatcher(chName);
        bindTextWatcher(enName);
        bindTextWatcher(contact);
        bindTextWatcher(identify);
        bindTextWatcher(phoneNumber);
        typeLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        view.setOnClickListener(this);
        blockViews.add(view); //添加到容器中以便以后使用时取出来
        // This builder registers its own record in conflictItems; addBlockWithData does not, and
        // initBlocks adds that record before calling it.
        conflictItems.add(item);
        view.setTag(item);
        // Only Litigation has a case, so any other non-null category leaves the type unset. A null
        // category gets the same default: id "0" with code "CACL", which passes setConflictType's
        // checks and sets conflictType to "0".
        if (caseCategory != null) {
            switch (caseCategory) {
                case Litigation:
                    setConflictType("0", getString(R.string.title_other_side_party), "CACL");
                    break;
            }
        } else {
            //默认类型为对方当事人
            setConflictType("0", getString(R.string.title_other_side_party), "CACL");
        }
        resizeBlock(view);
    }

    /**
     * 适配 block 内各行的尺寸
     *
     * @param root
     */
    private void resizeBlock(View root) {
        // Only the block's direct children are adjusted. LinearLayout rows get the divider gap as
        // side padding, and other children get it as side margins. Those margin casts require the
        // block root to lay out its children with LinearLayout.LayoutParams.
        if (root == null) return;
        if (!(root instanceof ViewGroup)) return;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            if (child == null) continue;
            if (child instanceof LinearLayout) {
                //border的布局适配
                child.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                // Only the first two children of a row are touched: child 0 must be the title
                // TextView and child 1 the content TextView. Any further children keep their XML
                // layout.
                for (int g = 0; g < ((LinearLayout) child).getChildCount(); g++) {
                    if (g == 0) {
                        TextView title = (TextView) ((LinearLayout) child).getChildAt(0);
                        ((LinearLayout.LayoutParams) title.getLayoutParams()).width = (int) maxTitleWidth;
                        ((LinearLayout.LayoutParams) title.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                        resizeUtil.setCommonEditTitleTextSize(title);
                    } else if (g == 1) {
                        TextView editContent = (TextView) ((LinearLayout) child).getChildAt(1);
                        ((LinearLayout.LayoutParams) editContent.getLayoutParams()).setMargins(resizeUtil.getPxValue(40f), 0, 0, 0);
                        resizeUtil.setCommonEditContentTextSize(editContent);
                        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(editContent);
                    }
                }

            } else {
                ((LinearLayout.LayoutParams) child.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
            }
        }

    }

    /**
     * 添加有数据的Block
     *
     * @param item
     */
    private void addBlockWithData(ResponseProfitConflictDetail.ResponseProfitConflictDetailItem item) {
        View view = getLayoutInflater().inflate(R.layout.activity_profit_conflict_edit_block, null);
        blockContainer.addView(view);
        //添加点击事件
        LinearLayout typeLayout = (LinearLayout) view.findViewById(R.id.activity_profit_conflict_edit_type_cell);
        LinearLayout contactLayout = (LinearLayout) view.findViewById(R.id.activity_profit_conflict_edit_contact_cell);
        TextView type = (TextView) view.findViewById(R.id.activity_profit_conflict_edit_type);
        EditText chName = (EditText) view.findViewById(R.id.activity_profit_conflict_edit_ch_name);
        EditText enName = (EditText) view.findViewById(R.id.activity_profit_conflict_edit_en_name);
        EditText contact = (EditText) view.findViewById(R.id.activity_profit_conflict_contact);
        EditText identify = (EditText) view.findViewById(R.id.title_profit_conflict_detail_identify);
        EditText phoneNumber = (EditText) view.findViewById(R.id.title_profit_conflict_detail_phone_number);
        // With no type name, the default type is applied, which also overwrites conflictType with
        // "0". Otherwise only the label text changes, and conflictType keeps the ccriType read in
        // measureTitleWidth.
        if (StringUtils.isEmpty(item.getCcriTypeName())) {
            if (caseCategory != null) {
                switch (caseCategory) {
                    case Litigation:
                        setConflictType("0", getString(R.string.title_other_side_party), "CACL");
                        break;
                }
            } else {
                //默认类型为对方当事人
                setConflictType("0", getString(R.string.title_other_side_party), "CACL");
            }
        } else {
            type.setText(item.getCcriTypeName());
        }
        // The fields are filled before the watchers are attached below. That way the initial
        // setText calls don't fire afterTextChanged, which would read a tag that is not set yet.
        chName.setText(item.getCcriName());
        enName.setText(item.getCcriEnName());
        contact.setText(item.getCcriLinker());
        identify.setText(item.getCcriNo());
        phoneNumber.setText(item.getCcriPhone());
        bindTextWatcher(chName);
        bindTextWatcher(enName);
        bindTextWatcher(contact);
        bindTextWatcher(identify);
        bindTextWatcher(phoneNumber);
        typeLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        view.setOnClickListener(this);
        blockViews.add(view); //添加到容器中以便以后使用时取出来
        // The tag is the same object that initBlocks put at conflictItems index 0, so typed edits
        // reach the data that submitCreateCase reads.
        view.setTag(item);
        resizeBlock(view);
    }

    /**
     * Shows the action bar's "sure" view relabelled as save; onClick handles its id together with
     * back.
     */
    private void setupActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this,this);
        actionBarUtils.setTitle(getResources().getString(R.string.title_profit_conflict_detail));
        actionBarUtils.showView(R.id.sure);
        TextView save = (TextView)actionBarUtils.findViewInActionBar(R.id.sure);
        save.setText(getResources().getString(R.string.application_case_save_title));

    }

    /**
     * 绑定textwatcher
     *
     * @param editView
     */
    private void bindTextWatcher(final EditText editView) {
        // A null field is skipped without a watcher, so its edits never reach the record.
        if (editView == null) return;
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The record is found two levels up: EditText to its row, then row to the block
                // root whose tag holds the record. This requires each field to sit exactly inside
                // a row that is a direct child of the block.
                ResponseProfitConflictDetail.ResponseProfitConflictDetailItem item = (ResponseProfitConflictDetail.ResponseProfitConflictDetailItem) ((View) editView.getParent().getParent()).getTag();
                // Each field id maps to one setter, which receives the full current text, so
                // clearing a field stores an empty string.
                switch (editView.getId()) {

                    case R.id.activity_profit_conflict_edit_ch_name: {
                        item.setCcriName(editView.getText().toString());
                        break;
                    }
                    case R.id.activity_profit_conflict_edit_en_name: {
                        item.setCcriEnName(editView.getText().toString());
                        break;
                    }
                    case R.id.activity_profit_conflict_contact: {
                        item.setCcriLinker(editView.getText().toString());
                        break;
                    }
                    case R.id.title_profit_conflict_detail_identify: {
                        item.setCcriNo(editView.getText().toString());
                        break;
                    }
                    case R.id.title_profit_conflict_detail_phone_number: {
                        item.setCcriPhone(editView.getText().toString());
                        break;
                    }
                }
            }
        });
    }


    private void setupSaveTask() {
        createRequest = new RequestCreateCaseClientRelationInfo();
        // The case id comes from the "caseID" extra and is set once, while the record list is
        // filled later at submit time.
        createRequest.setCcriCaseId(getIntent().getStringExtra("caseID"));
        saveTask = new TaskRequest<RequestCreateCaseClientRelationInfo, ResponseObject>
                (0, this, new TaskCallback<RequestCreateCaseClientRelationInfo, ResponseObject>() {
            @Override
            public TaskResult<ResponseObject> execute(RequestCreateCaseClientRelationInfo params) {

                // Hands the filled request to the service; the result comes back in onResult.
                return CaseApplicationService.getInstance().createCaseClientRelation(params, ActivityProfitConflictEdit.this);

            }

            @Override
            public void onResult(TaskResult<ResponseObject> result) {
                try {
                    DialogUtil.getInstance().dismissLoadingDialogs();
                    // Success needs a non-null result, a non-null business object and a mgid equal
                    // to "true", ignoring case, so "TRUE" also counts. Anything else shows a
                    // failure toast and keeps the screen open.
                    if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getMgid() != null && result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                        if (createRequest != null) {
                            // A ccriLine extra of 0 (or one that is absent) is treated as adding a
                            // record; any other value is treated as modifying one, which selects
                            // the toast text.
                            if (getIntent().getIntExtra("ccriLine", 0) == 0) {
                                ToastUtil.showLongText(ActivityProfitConflictEdit.this, getResources().getString(R.string.add_member_successful));
                            } else {
                                ToastUtil.showLongText(ActivityProfitConflictEdit.this, getResources().getString(R.string.toast_modified_successfully));
                            }
                        }
                        // Finishing is delayed 400 ms on the callback's thread. Then the activity
                        // finishes with an empty result bundle.
                        Thread.sleep(400);
                        Bundle extras = new Bundle();
                        CommonUtils.finishActivityWithResult(ActivityProfitConflictEdit.this, extras);
                    } else {
                        if (getIntent().getIntExtra("ccriLine", 0) == 0) {
                            ToastUtil.showLongText(ActivityProfitConflictEdit.this, getResources().getString(R.string.add_member_failed));
                        } else {
                            ToastUtil.showLongText(ActivityProfitConflictEdit.this, getResources().getString(R.string.toast_modified_failed));
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        saveTask.setParams(createRequest);

    }


    private void measureTitleWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Besides measuring, this reads the passed record and its type, so it must run before
        // initBlocks, which checks conflictDetail.
        conflictDetail = getIntent().getParcelableExtra("profitConflictDetail");
        if (conflictDetail != null) {
            conflictType = conflictDetail.getCcriType();
        }
        String[] titles = new String[]{
                getString(R.string.title_profit_conflict_detail_type),
                getString(R.string.title_profit_conflict_detail_ch_name),
                getString(R.string.title_profit_conflict_detail_en_name),
                getString(R.string.title_profit_conflict_detail_contact),
                getString(R.string.title_profit_conflict_detail_identify_id),
                getString(R.string.title_profit_conflict_detail_phone_number)
        };

        // An unattached TextView with the common title text size gives the paint used to measure
        // each label in pixels. The widest label wins, so every row's title column lines up.
        TextView testTextView = new TextView(this);
        resizeUtil.setCommonEditTitleTextSize(testTextView);
        for (int i = 0; i < titles.length; i++) {
            String text = titles[i];
            float measure = testTextView.getPaint().measureText(text);
            if (measure > maxTitleWidth) {
                maxTitleWidth = measure;
            }
        }
        if (testTextView.getDrawingCache() != null) {
            testTextView.getDrawingCache().recycle();
        }
    }

    /**
     * Either branch leaves exactly one block and one record at index 0. That is what the get(0)
     * calls in onClick and submitCreateCase depend on.
     */
    private void initBlocks() {
        blockContainer = (LinearLayout) findViewById(R.id.activity_profit_conflict_edit_total_layout);
        conflictItems = new ArrayList<ResponseProfitConflictDetail.ResponseProfitConflictDetailItem>();
        if (conflictDetail != null) {
            conflictItems.add(conflictDetail); //先向数据池添加进去的是一个
            addBlockWithData(conflictDetail);
        } else {
            //当前没有数据，只需要填加一个空的block
            ResponseProfitConflictDetail detail = new ResponseProfitConflictDetail();
            addEmptyBlock(detail.createDetailItem());
        }
    }

    private void submitCreateCase() {

        DialogUtil.getInstance().showLoadingDialog(ActivityProfitConflictEdit.this, "");
        List<RequestCreateCaseClientRelationInfo.RequestCreateCaseClientRelationInfoItem> list = new ArrayList<RequestCreateCaseClientRelationInfo.RequestCreateCaseClientRelationInfoItem>();
        // The item is created as an inner instance bound to createRequest, the same request that
        // saveTask holds as params.
        RequestCreateCaseClientRelationInfo.RequestCreateCaseClientRelationInfoItem item = createRequest.new RequestCreateCaseClientRelationInfoItem();
        // ccriLine defaults to 0 when the extra is absent, which the save callback treats as an
        // add.
        item.setCcriLine(getIntent().getIntExtra("ccriLine", 0));
        item.setCcriType(conflictType);
        // All text fields come from record 0 only. Fields this screen has no inputs for, such as
        // email, address, status and memo, are passed through unchanged from that record.
        item.setCcriName(conflictItems.get(0).getCcriName());
        item.setCcriEnName(conflictItems.get(0).getCcriEnName());
        item.setCcriLinker(conflictItems.get(0).getCcriLinker());
        item.setCcriNo(conflictItems.get(0).getCcriNo());
        item.setCcriPhone(conflictItems.get(0).getCcriPhone());
        item.setCcriLinkStyle(conflictItems.get(0).getCcriLinkStyle());
        item.setCcriEmail(conflictItems.get(0).getCcriEmail());
        item.setCcriAddr(conflictItems.get(0).getCcriAddr());
        item.setCcriStatus(conflictItems.get(0).getCcriStatus());
        item.setCcriMemo(conflictItems.get(0).getCcriMemo());
        list.add(item); //add request item

        // Each submit replaces the record list with this single item before the shared save task
        // runs.
        createRequest.setRecordList(list);
        //执行Save Task
        TaskExecutor.getInstance().execute(saveTask);
    }

    /**
     * requestCode is not checked. Any RESULT_OK result with extras goes to setConflictType, which
     * ignores results whose commonCodeType is not "CACL".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            String commonCodeType = data.getStringExtra("commonCodeType");
            if (resultCode == RESULT_OK) {
                setConflictType(id, name, commonCodeType);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the screen as cancelled, so the caller can tell this exit from a save, which
        // finishes through finishActivityWithResult.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        //隐藏键盘
        hideKeyboard();
        switch (view.getId()) {
            case R.id.sure: {
                // The warning appears only when conflictType and all five text fields are empty.
                // Any one non-empty value lets saving proceed. Because the block builders usually
                // set the default type "0", the type alone is enough to reach the confirmation
                // dialog even when every field is blank.
                if (StringUtils.isEmpty(conflictType)) {
                    if (StringUtils.isEmpty(conflictItems.get(0).getCcriName())) {
                        if (StringUtils.isEmpty(conflictItems.get(0).getCcriEnName())) {
                            if (StringUtils.isEmpty(conflictItems.get(0).getCcriLinker())) {
                                if (StringUtils.isEmpty(conflictItems.get(0).getCcriNo())) {
                                    if (StringUtils.isEmpty(conflictItems.get(0).getCcriPhone())) {
                                        ToastUtil.showLongText(ActivityProfitConflictEdit.this, getString(R.string.toast_you_must_fill_in_one_rows_at_least));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Saving happens only after the user confirms in this dialog; the negative and
                // input callbacks do nothing.
                DialogUtil.getInstance().showAlarming(ActivityProfitConflictEdit.this, getResources().getString(R.string.title_are_you_sure_save_case_application_profit_conflict_detail),
                        getResources().getString(R.string.doc_center_sure), getResources().getString(R.string.title_activity_tool_received_cancel_btn), new DialogUtil.DialogCallback() {
                            @Override
                            public void onPositive() {
                                submitSave(ActivityProfitConflictEdit.this);
                            }

                            @Override
                            public void onNegative() {

                            }

                            @Override
                            public <T> void onInput(T obj) {

                            }
                        });
                break;
            }

            case R.id.back: {

                onBackPressed();
                break;
            }
            // Opens the code picker with request code 0, passing the current type id and the
            // "CACL" code type; the choice returns through onActivityResult.
            case R.id.activity_profit_conflict_edit_type_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("id", conflictType);
                bundle.putString("commonCodeType", "CACL");
                bundle.putString("title", getString(R.string.hint_plz_select_type));
                CommonUtils.startActivityForResultWithBundle(ActivityProfitConflictEdit.this,
                        ActivityCommonCodeSelect.class, 0, bundle);
                break;
            }

        }
    }

    /**
     * Delegates to the instance's submitCreateCase for the dialog callback.
     */
    private static void submitSave(ActivityProfitConflictEdit activityProfitConflictEdit) {
        activityProfitConflictEdit.submitCreateCase();
    }

    /**
     * Order matters here. resizeUtil must exist before measureTitleWidth and the block builders
     * use it. measureTitleWidth must run before initBlocks so conflictDetail and maxTitleWidth are
     * set. setupSaveTask must run before any save is possible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_conflict_edit_layout);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        caseCategory = (new CaseCategory(getIntent().getStringExtra("ca_category"))).getCategory();
        setupActionBar();
        measureTitleWidth();
        initBlocks();
        setupSaveTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drawing caches of the container, the blocks and any other held views are recycled, and
        // the lists are cleared. Exceptions during this step are swallowed so that the field
        // nulling below still runs.
        try {
            if (blockContainer != null && blockContainer.getDrawingCache() != null) {
                blockContainer.getDrawingCache().recycle();
            }
            if (addDetailTextView != null && addDetailTextView.getDrawingCache() != null) {
                addDetailTextView.getDrawingCache().recycle();
            }
            if (currentBlockView != null && currentBlockView.getDrawingCache() != null) {
                currentBlockView.getDrawingCache().recycle();
            }
            if (cachedLayoutParams != null) {
                cachedLayoutParams.clear();
            }

            if (blockViews != null) {
                for (View view : blockViews) {
                    if (view != null && view.getDrawingCache() != null) {
                        view.getDrawingCache().recycle();
                    }
                }
                blockViews.clear();
            }
            if (conflictItems != null) {
                conflictItems.clear();
            }
        } catch (Exception e) {
        }
        blockContainer = null;
        blockViews = null;
        conflictItems = null;
        addDetailTextView = null;
        cachedLayoutParams = null;
        currentBlockView = null;
        saveTask = null;
        createRequest = null;
        caseCategory = null;
        resizeUtil = null;
        System.gc();
    }


    /**
     * All three arguments must be non-empty, and only code type "CACL" is applied. For example,
     * ("3", "X", "CACL") sets conflictType to "3" and the label to "X", while ("3", "X", "OTHER")
     * changes nothing.
     */
    public void setConflictType(String id, String name, String commonCodeType) {
        if (StringUtils.isEmpty(commonCodeType) || StringUtils.isEmpty(id) || StringUtils.isEmpty(name)) {
            return;
        }
        if (commonCodeType.equals("CACL")) {
            conflictType = id;
            // findViewById returns the first matching label in the container, which is the label
            // of the first block.
            TextView nameText = (TextView) blockContainer.findViewById(R.id.activity_profit_conflict_edit_type);
            nameText.setText(name);
        }
    }
}
