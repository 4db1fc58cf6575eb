/*
 * Lets the user pick members from a server-loaded list, filter it by keyword, and return the picks
 * to the screen that started it. onCreate reads the caller's earlier picks into selectedIds and
 * the name box. Each onResume calls loadMembers, whose onResult rebuilds memberList, marks members
 * whose ids are in selectedIds, snapshots the full list into memberArray and binds the adapter.
 * Typing in keyEdit posts filterTask, which refills memberList from memberArray, and row taps flip
 * a member's selected flag and rewrite the name box. The sure button puts the selected members of
 * memberList back into the starting intent as "select_member" and sets a result code chosen by its
 * "check" extra.
 */
package com.norderix.elinklaw.ui.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.schedule.ScheduleManagementService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.CheckRequestSchedule;
import com.norderix.elinklaw.bean.response.schedule.CheckResponse;
import com.norderix.elinklaw.bean.response.schedule.CheckResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.CheckSchedule;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.StickyHeaderAdapter;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CircleTextSwitchUtil;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for deleteIcon and searchTwo; its onClick also handles R.id.back.
 */
public class Check_scheduleActivity extends MainBaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate before initViews, because adjustViewSizes and the adapter's row setup
     * read their sizes from it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;
    private EditText keyEdit, selectedNamesEdit;
    private ImageView deleteIcon;
    private LinearLayout searchOne, searchTwo;
    private PullToRefreshStickyList scheduleList;
    private StickyHeaderAdapter<CheckSchedule> adapter;
    /**
     * Backing list handed to the adapter, holding only the members that match the current key.
     * After the first load the same list object is cleared and refilled rather than replaced, so
     * the adapter keeps seeing it.
     */
    private List<CheckSchedule> memberList;
    /**
     * Full, unfiltered snapshot of the last load, from which filterTask refills memberList. Both
     * hold the same member objects, so a selected flag set through one is seen through the other.
     */
    private CheckSchedule[] memberArray;
    /**
     * Taken from the "sc_case_id" extra and sent with each load; when it is non-empty, the result
     * is split into case members and office members.
     */
    private String caseId;
    /**
     * Created with the activity on the main thread, so filterTask posted to it runs there once the
     * current text change is done.
     */
    private Handler handler = new Handler();
    private CommonThemeColorBtn sureButton;
    /**
     * Created on first need in createView and asked for the next colour whenever a member with no
     * saved colour is drawn.
     */
    private CircleTextSwitchUtil colorUtil;
    // Filters the member list by the search key
    Runnable filterTask = new Runnable() {
        @Override
        public void run() {
            // Typing before the first load finishes does nothing, because memberList is only
            // created in onResult.
            if (memberList == null) {
                return;
            }
            // Matching is a case-sensitive substring test of the trimmed key against name,
            // category, area and department. For example, a key of " tax " becomes "tax" and keeps
            // any member whose category contains "tax".
            String currentKey = keyEdit.getText().toString().trim();
            memberList.clear();
            if (!TextUtils.isEmpty(currentKey)) {
                for (CheckSchedule member : memberArray) {
                    if (member.getGc_name().contains(currentKey)
                            || member.getGc_category().contains(currentKey)
                            || member.getGc_area().contains(currentKey)
                            || member.getGc_dept().contains(currentKey)) {
                        memberList.add(member);
                    }
                }
            } else {
                // An empty key restores every member of memberArray in load order.
                for (CheckSchedule member : memberArray) {
                    memberList.add(member);
                }
            }
            // The adapter is notified and then the row animation is replayed, so the refilled rows
            // animate in.
            adapter.notifyDataSetChanged();
            runListAnimation();
        }
    };
    /**
     * Maps gc_id to true, and only the keys are read. It is null except from onCreate (when picks
     * were passed in) or the start of a reload until the end of that load's onResult.
     */
    private HashMap<String, Boolean> selectedIds;

    /**
     * Looks up and wires the views. onCreate calls it after setContentView and before writing the
     * caller's picks into selectedNamesEdit, which is assigned here.
     */
    protected void initViews() {
        sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        selectedNamesEdit = (EditText) findViewById(R.id.old_check);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The starting intent is reused as the result, so every extra the caller sent goes
                // back with it. If memberList is null or empty, "select_member" still holds the
                // caller's original picks.
                Intent check = Check_scheduleActivity.this.getIntent();
                if (memberList != null && memberList.size() > 0) {
                    CheckSchedule[] returnSelectedMembers = new CheckSchedule[memberList.size()];
                    int selectedCount = 0;
                    // Only memberList, the rows matching the current key, is scanned, so a pick
                    // hidden by the filter is left out of the result.
                    for (CheckSchedule member : memberList) {
                        if (member.isSelected()) {
                            returnSelectedMembers[selectedCount++] = member;
                        }
                    }
                    // Picks are packed into an array as long as memberList and then copied into
                    // one of exact size. For example, five shown members with the second and
                    // fourth picked give selectedCount 2 and a two-element result.
                    CheckSchedule[] compactedReturns = new CheckSchedule[selectedCount];
                    for (int i = 0; i < selectedCount; i++) {
                        compactedReturns[i] = returnSelectedMembers[i];
                    }
                    check.putExtra("select_member", compactedReturns);
                }
                // The "check" extra picks the result code: "1" gives 51, "2" gives 2 and "3" gives
                // 2016. Any other non-null value leaves the activity open without setting a
                // result.
                String checkMode = check.getStringExtra("check");
                switch (checkMode) {
                    case "1": {
                        Check_scheduleActivity.this.setResult(51, check);
                        Check_scheduleActivity.this.finish();
                        break;
                    }
                    case "2": {
                        Check_scheduleActivity.this.setResult(2, check);
                        Check_scheduleActivity.this.finish();
                        break;
                    }
                    case "3": {
                        Check_scheduleActivity.this.setResult(2016, check);
                        Check_scheduleActivity.this.finish();
                        break;
                    }
                }
            }
        });

        // scheduleList
        scheduleList = (PullToRefreshStickyList) findViewById(R.id.check_schedule_list);
        // Both pull directions are enabled, but the loading drawable and every label are blanked,
        // so a pull shows only the bare indicator.
        scheduleList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout proxy = scheduleList.getLoadingLayoutProxy();
        if (proxy != null) {
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            scheduleList.getRefreshableView().invalidate();
        }
        // Both callbacks only end the refresh indicator through completeRefresh, and no data is
        // reloaded by pulling.
        scheduleList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<StickyListHeadersListView> refreshView) {
                completeRefresh();
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<StickyListHeadersListView> refreshView) {
                completeRefresh();
            }
        });
        // Rows carry their own divider view, so the list's own divider is given zero height.
        scheduleList.getRefreshableView().setDividerHeight(0);
        scheduleList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes memberList directly, the list the adapter shows. The flag lives
                // on the member, so it survives filtering and rebinding, and the tapped row's icon
                // is flipped at once without a full adapter refresh.
                boolean originSelectState = memberList.get(position).isSelected();
                memberList.get(position).setSelected(!originSelectState);
                view.findViewById(R.id.select_icon).setVisibility(originSelectState ? View.GONE : View.VISIBLE);
                // The name box is rebuilt from every selected member in memberList. For example,
                // picks A and C give "A,C,", the trailing comma is cut to leave "A,C", and with no
                // picks the box is cleared.
                StringBuilder selectedNames = new StringBuilder();
                for (CheckSchedule member : memberList) {
                    if (member.isSelected()) {
                        selectedNames.append(member.getGc_name()).append(",");
                    }
                }
                if (selectedNames.length() > 0) {
                    selectedNamesEdit.setText(selectedNames.substring(0, selectedNames.length() - 1).toString());
                } else {
                    selectedNamesEdit.setText(null);
                }
                System.gc();
            }
        });

        // keyword search
        keyEdit = (EditText) findViewById(R.id.key_edit);
        deleteIcon = (ImageView) findViewById(R.id.delete_icon);
        // The clear icon starts hidden, and afterTextChanged shows it only while keyEdit has text.
        deleteIcon.setVisibility(View.GONE);
        deleteIcon.setOnClickListener(this);
        searchOne = (LinearLayout) findViewById(R.id.search_one);
        searchTwo = (LinearLayout) findViewById(R.id.search_two);
        searchTwo.setOnClickListener(this);
        keyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    deleteIcon.setVisibility(View.GONE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
                // Filtering is posted rather than run inline, so it happens after the text change
                // has been applied. The setText("") done by the clear icon also comes through here
                // and restores the full list.
                handler.post(filterTask);
            }
        });

        adjustViewSizes();
    }

    /**
     * Scales paddings and text sizes through resizeUtil. It reads searchOne, searchTwo, keyEdit,
     * selectedNamesEdit and sureButton, so initViews calls it last. Children of searchOne and
     * searchTwo are reached by index and cast, so reordering those layouts' children breaks the
     * casts.
     */
    private void adjustViewSizes() {
        TextView selectMemberTitle = (TextView) findViewById(R.id.select_member_title);
        // Shifting by one halves the gap for top and bottom; a gap of 20 px gives 20 px left and
        // right and 10 px top and bottom.
        selectMemberTitle.setPadding(resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap() >> 1,
                resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap() >> 1);
        resizeUtil.adjustTextSize(selectMemberTitle, 26f);
        selectedNamesEdit.setPadding(resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap()
        );
        resizeUtil.setCommonEditContentTextSize(selectedNamesEdit);
        resizeUtil.setCommonEditContentTextSize(((TextView) searchTwo.getChildAt(1)));
        resizeUtil.setCommonEditContentTextSize(keyEdit);
        resizeUtil.adjustTextSize(((TextView) searchTwo.getChildAt(0)), 24f);
        resizeUtil.adjustTextSize(((TextView) searchOne.getChildAt(0)), 24f);
        resizeUtil.adjustIconSize(((ImageView) searchOne.getChildAt(2)),
                R.drawable.customer_query_delete_icon, 24f, 24f);
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(sureButton);
    }

    /**
     * Handles the back control, the clear icon and the collapsed search bar. The two search cases
     * swap searchOne and searchTwo, sliding searchTwo's second child by 30% of the parent width
     * over 400 ms.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete_icon:
                // Clearing the text here also triggers afterTextChanged, which hides the icon and
                // reposts filterTask to show every member again.
                searchTwo.setVisibility(View.VISIBLE);
                searchOne.setVisibility(View.GONE);
                keyEdit.setText("");
                keyEdit.clearFocus();

                // Slides from -30% of the parent width back to its place, undoing the search_two
                // slide.
                Animation slideBack = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        -0.3f, Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF,
                        0.f);
                slideBack.setDuration(400);
                searchTwo.getChildAt(1).startAnimation(slideBack);
                slideBack.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // The keyboard is hidden only once the slide ends, and only if keyEdit is
                        // still attached to a window.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        IBinder windowToken = keyEdit.getWindowToken();
                        if (windowToken != null)
                            imm.hideSoftInputFromWindow(windowToken, 0);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                break;
            case R.id.search_two:
                Animation slideLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, -0.3f,
                        Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF,
                        0.f);
                slideLeft.setDuration(400);
                searchTwo.getChildAt(1).startAnimation(slideLeft);
                slideLeft.setAnimationListener(new Animation.AnimationListener() {
                    // The editable bar is shown, focused and given the keyboard only after the
                    // slide has finished.
                    public void onAnimationEnd(Animation animation) {
                        searchTwo.setVisibility(View.GONE);
                        searchOne.setVisibility(View.VISIBLE);
                        keyEdit.setFocusable(true);
                        keyEdit.setFocusableInTouchMode(true);
                        keyEdit.requestFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(keyEdit, 0);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                break;
        }
    }

    /**
     * Order matters here: resizeUtil exists before initViews sizes the views, and caseId is read
     * before onResume starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resizeUtil = new IPhone5ScreenResizeUtil(Check_scheduleActivity.this);
        setContentView(R.layout.activity_working_schedule_check);

        // onResult in loadMembers dismisses this dialog whether the load succeeds, returns a
        // non-true mgid, or throws.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        caseId = getIntent().getStringExtra("sc_case_id");
        initViews();
        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBar.setTitle(getResources().getString(R.string.check_schedule));

        CheckSchedule[] originSelectedMembers = null;
        // Each element is cast to CheckSchedule, so any other type makes the cast throw
        // ClassCastException.
        Parcelable[] selectedMems = getIntent().getParcelableArrayExtra("select_member");
        if (selectedMems != null && selectedMems.length > 0) {
            originSelectedMembers = new CheckSchedule[selectedMems.length];
            for (int i = 0, comparedLength = selectedMems.length; i < comparedLength; i++) {
                originSelectedMembers[i] = (CheckSchedule) selectedMems[i];
            }
        }

        // Picks "A" and "B" fill selectedIds with their two ids and set the text to "A,B". Without
        // picks, selectedIds stays null and the box is emptied.
        if (originSelectedMembers != null && originSelectedMembers.length > 0) {
            StringBuilder selectedNames = new StringBuilder();
            // Here selectedIds is created only when the caller sent picks. The first load uses it
            // to pre-mark members by id; a reload rebuilds it from the current picks.
            selectedIds = new HashMap<>();
            for (CheckSchedule member : originSelectedMembers) {
                selectedNames.append(member.getGc_name()).append(",");
                selectedIds.put(member.getGc_id(), true);
            }
            selectedNamesEdit.setText(selectedNames.substring(0, selectedNames.length() - 1));
        } else {
            selectedNamesEdit.setText(null);
        }
    }

    /**
     * The first call only installs a layout animation, which plays when the wrapped list next lays
     * out its rows; later calls restart it. The 0.2 delay staggers rows by a fifth of the 500 ms
     * duration, so each row starts 100 ms after the one before.
     */
    private void runListAnimation() {
        if (scheduleList != null && scheduleList.getRefreshableView().getWrappedList() != null) {
            if (scheduleList.getRefreshableView().getWrappedList().getLayoutAnimation() == null) {
                Animation rotate = new JamesLuThreeDimensionXAxisRotateAnimation(90f, 0f, -1f, -1f);
                rotate.setDuration(500);
                LayoutAnimationController controller = new LayoutAnimationController(rotate, 0.2f);
                scheduleList.getRefreshableView().getWrappedList().setLayoutAnimation(controller);
            } else {
                scheduleList.getRefreshableView().getWrappedList().startLayoutAnimation();
            }
        }
    }

    private void completeRefresh() {
        // scheduleList.onRefreshComplete() runs 100 ms later. The null check covers the case where onDestroy has
        // cleared the field before then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (scheduleList != null) {
                    scheduleList.onRefreshComplete();
                }
            }
        }, 100L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, so returning from another screen refreshes the list. Current
        // picks are kept because onResult rebuilds selectedIds from memberArray before marking
        // members.
        loadMembers();
    }

    /**
     * Builds a request whose execute calls ScheduleManagementService.checkSchedule and whose
     * onResult rebuilds the list. The parameters are set after the callback is defined and before
     * TaskExecutor runs the request.
     */
    private void loadMembers() {
        TaskRequest<CheckRequestSchedule, CheckResponse> request = new TaskRequest<>(
                0, this, new TaskCallback<CheckRequestSchedule, CheckResponse>() {
            @Override
            public TaskResult<CheckResponse> execute(CheckRequestSchedule data) {
                return ScheduleManagementService.getInstance().checkSchedule(data, Check_scheduleActivity.this);
            }

            @Override
            public void onResult(TaskResult<CheckResponse> data) {
                try {
                    if (data != null && data.getBusinessObj() != null) {
                        // Nothing is rebuilt unless mgid equals "true" in any letter case and
                        // record_list is non-null, and only the first entry of record_list is
                        // read.
                        if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())
                                && null != data.getBusinessObj().getRecord_list()) {
                            // memberArray is non-null only after an earlier load, so a reload
                            // replaces the onCreate picks with the picks made on screen, including
                            // ones hidden by the filter.
                            if (memberArray != null) {
                                selectedIds = new HashMap<>();
                                for (CheckSchedule member : memberArray) {
                                    if (member.isSelected()) {
                                        selectedIds.put(member.getGc_id(), true);
                                    }
                                }
                            }
                            // Without a case id, one group (index 0) of office members is shown.
                            if (TextUtils.isEmpty(caseId)) {
                                if (memberList == null) {
                                    memberList = new ArrayList<>();
                                } else {
                                    memberList.clear();
                                }
                                if (data.getBusinessObj().getRecord_list().get(0) != null && null != data.getBusinessObj().getRecord_list().get(0).getOfficeempl_list()) {
                                    List<CheckSchedule> member_list = data.getBusinessObj().getRecord_list().get(0).getOfficeempl_list();
                                    for (CheckSchedule schedule : member_list) {
                                        schedule.setGroupIndex(0);
                                        schedule.setGroupName(getString(R.string.schedule_check_xml_in));
                                        if (selectedIds != null && selectedIds.containsKey(schedule.getGc_id())) {
                                            schedule.setSelected(true);
                                            selectedIds.remove(selectedIds.get(schedule.getGc_id()));
                                        }
                                    }
                                    // addAll copies the references into memberList, so clearing
                                    // the response list afterwards leaves memberList intact.
                                    memberList.addAll(member_list);
                                    member_list.clear();
                                }
                            } else {
                                // With a case id, case members form group 0 and office members
                                // group 1. Both groups are filled only when the first record's
                                // office list is non-null, and a null case list counts as empty.
                                if (memberList == null) {
                                    memberList = new ArrayList<>();
                                } else {
                                    memberList.clear();
                                }
                                if (data.getBusinessObj().getRecord_list().get(0) != null && null != data.getBusinessObj().getRecord_list().get(0).getOfficeempl_list()) {
                                    List<CheckSchedule> member_list = data.getBusinessObj().getRecord_list().get(0).getCaseempl_list();
                                    if (member_list == null) {
                                        member_list = new ArrayList<>();
                                    }
                                    for (CheckSchedule schedule : member_list) {
                                        schedule.setGroupIndex(0);
                                        schedule.setGroupName(getString(R.string.schedule_member_who_relative_case));
                                        if (selectedIds != null && selectedIds.containsKey(schedule.getGc_id())) {
                                            schedule.setSelected(true);
                                            selectedIds.remove(selectedIds.get(schedule.getGc_id()));
                                        }
                                    }
                                    memberList.addAll(member_list);
                                    member_list.clear();
                                    member_list = data.getBusinessObj().getRecord_list().get(0).getOfficeempl_list();
                                    for (CheckSchedule schedule : member_list) {
                                        schedule.setGroupIndex(1);
                                        schedule.setGroupName(getString(R.string.schedule_check_xml_in));
                                        if (selectedIds != null && selectedIds.containsKey(schedule.getGc_id())) {
                                            schedule.setSelected(true);
                                            selectedIds.remove(selectedIds.get(schedule.getGc_id()));
                                        }
                                    }
                                    memberList.addAll(member_list);
                                    member_list.clear();
                                }
                            }
                            // The caller's picks are applied on the first successful load. After
                            // this selectedIds is null until a later reload rebuilds it from the
                            // current picks.
                            if (selectedIds != null) {
                                selectedIds.clear();
                                selectedIds = null;
                            }
                            // memberArray snapshots the fresh, unfiltered list for filterTask and
                            // for rebuilding selectedIds on the next reload.
                            memberArray = new CheckSchedule[memberList.size()];
                            for (int i = 0, comparedLength = memberArray.length; i < comparedLength; i++) {
                                memberArray[i] = memberList.get(i);
                            }
                            // The adapter is built once around memberList. Later loads refill that
                            // same list, so notifyDataSetChanged is enough.
                            if (adapter == null) {
                                adapter = new StickyHeaderAdapter<>(memberList,
                                        Check_scheduleActivity.this, resizeUtil, new AdapterCallback<CheckSchedule>() {
                                    // Row measurements are worked out once, when the callback is
                                    // created. topPadding is the divider gap minus the symmetric
                                    // text gap, and photoSize is 20 pt in px plus twice the gap;
                                    // for example, 40 + 2 × 16 gives 72 px. Both are cast to
                                    // short.
                                    final short topPadding = (short) (resizeUtil.getCommonDividerGap() - resizeUtil
                                            .getCommonSymmetryTextGapSize());
                                    final short photoSize = (short) (resizeUtil.getPtToPxValue(20f) + (resizeUtil
                                            .getCommonDividerGap() << 1));

                                    @Override
                                    public View createView(List<CheckSchedule> currentList,
                                                           int position, View holderView, ViewGroup parent) {
                                        ViewHolder holder;
                                        // A row is inflated and its children sized only when no
                                        // recycled view is passed in. The ViewHolder kept in the
                                        // tag spares later lookups and re-sizing.
                                        if (holderView == null) {
                                            holderView = getLayoutInflater().inflate(
                                                    R.layout.listview_working_schedule_item_check, null);

                                            holder = new ViewHolder();

                                            holder.photo = (CommonPhotoAutoChoiceUtil) holderView
                                                    .findViewById(R.id.photo);
                                            holder.gcName = (TextView) holderView
                                                    .findViewById(R.id.gc_name);
                                            holder.category = (TextView) holderView
                                                    .findViewById(R.id.gc_category);
                                            holder.area = (TextView) holderView
                                                    .findViewById(R.id.gc_area);
                                            holder.dept = (TextView) holderView
                                                    .findViewById(R.id.gc_dept);
                                            holder.selectIcon = (CommonIconFontTextView) holderView.findViewById(R.id.select_icon);
                                            holder.divider = holderView.findViewById(R.id.divider);
                                            holderView.setPadding(resizeUtil.getCommonDividerGap(), topPadding, resizeUtil.getCommonDividerGap(), 0);
                                            ((LinearLayout.LayoutParams) holder.photo.getLayoutParams()).width = photoSize;
                                            ((LinearLayout.LayoutParams) holder.photo.getLayoutParams()).height = photoSize;
                                            ((LinearLayout.LayoutParams) holder.photo.getLayoutParams()).topMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            ((LinearLayout.LayoutParams) holder.photo.getLayoutParams()).rightMargin = resizeUtil
                                                    .getPxValue(20f);
                                            ((LinearLayout.LayoutParams) holder.photo.getLayoutParams()).bottomMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            resizeUtil.setCommonContentTextSize(holder.gcName);
                                            ((LinearLayout.LayoutParams) holder.gcName.getLayoutParams()).topMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            ((LinearLayout.LayoutParams) holder.gcName.getLayoutParams()).rightMargin = resizeUtil
                                                    .getPxValue(20f);
                                            ((LinearLayout.LayoutParams) holder.gcName.getLayoutParams()).bottomMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            resizeUtil.setCommonTitleTextSize(holder.category);
                                            ((LinearLayout.LayoutParams) holder.category.getLayoutParams()).topMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            ((LinearLayout.LayoutParams) holder.category.getLayoutParams()).bottomMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            resizeUtil.setCommonTitleTextSize(holder.area);
                                            ((LinearLayout.LayoutParams) holder.area.getLayoutParams()).topMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            ((LinearLayout.LayoutParams) holder.area.getLayoutParams()).rightMargin = resizeUtil
                                                    .getPxValue(20f);
                                            ((LinearLayout.LayoutParams) holder.area.getLayoutParams()).bottomMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            resizeUtil.setCommonTitleTextSize(holder.dept);
                                            ((LinearLayout.LayoutParams) holder.dept.getLayoutParams()).topMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            ((LinearLayout.LayoutParams) holder.dept.getLayoutParams()).bottomMargin = resizeUtil
                                                    .getCommonSymmetryTextGapSize();
                                            resizeUtil.setCommonEditContentTextSize(holder.selectIcon);
                                            holder.selectIcon.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);
                                            ((RelativeLayout.LayoutParams) holder.divider.getLayoutParams()).topMargin = topPadding;
                                            holderView.setTag(holder);
                                        } else {
                                            holder = (ViewHolder) holderView.getTag();
                                        }

                                        // Everything from here runs on each bind, because a
                                        // recycled row may now show a different member.
                                        CheckSchedule member = currentList.get(position);
                                        holder.photo.showPhoto(member.getGc_photo(),
                                                member.getGc_name());
                                        // When the photo widget's first child is a MyTextView, it
                                        // is styled as a white text badge on a coloured
                                        // background, taken from the member's name.
                                        if (holder.photo.getChildAt(0) instanceof MyTextView) {
                                            resizeUtil.setCommonEditTitleTextSize(((MyTextView) holder.photo.getChildAt(0)));
                                            ((MyTextView) holder.photo.getChildAt(0)).setGravity(Gravity.CENTER);
                                            ((MyTextView) holder.photo.getChildAt(0)).setText(ColorTagHelper.getInstance().getDisplayText(member.getGc_name()));
                                            ((MyTextView) holder.photo.getChildAt(0)).setTextColor(Color.WHITE);
                                            // A savedColor of 0 means no colour has been assigned
                                            // yet. The colour taken from colorUtil is stored on
                                            // the member, so the badge keeps it on later binds.
                                            if (member.savedColor == 0) {
                                                if (colorUtil == null) {
                                                    colorUtil = new CircleTextSwitchUtil(Check_scheduleActivity.this);
                                                }
                                                member.savedColor = colorUtil.nextColor();
                                            }
                                            holder.photo.getChildAt(0).setBackgroundColor(member.savedColor);
                                        }
                                        holder.gcName.setText(member.getGc_name());
                                        holder.category.setText(member.getGc_category());
                                        holder.area.setText(member.getGc_area());
                                        holder.dept.setText(member.getGc_dept());
                                        // The icon is set on every bind, since a recycled row may
                                        // still carry the previous member's state.
                                        if (member.isSelected()) {
                                            holder.selectIcon.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.selectIcon.setVisibility(View.GONE);
                                        }
                                        return holderView;
                                    }
                                });
                                scheduleList.getRefreshableView().setAdapter(adapter);
                                runListAnimation();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // The dialog is dismissed after any handled result, and again in the catch, so
                    // a failure while parsing or binding does not leave it showing.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                }
            }
        });
        CheckRequestSchedule param = new CheckRequestSchedule();
        param.setAttach_requestkey("scheduleempllist");
        String sc_is_private = getIntent().getStringExtra("sc_is_private");
        // An empty or missing "sc_is_private" extra is sent as "0", while caseId is sent as is and
        // may be null.
        param.setSc_is_private(TextUtils.isEmpty(sc_is_private) ? "0" : sc_is_private);
        param.setSc_case_id(caseId);
        request.setParams(param);
        TaskExecutor.getInstance().execute(request);
    }


    /**
     * Holds a row's child views. createView stores it as the row's tag and reads it back when the
     * row is recycled.
     */
    public class ViewHolder {
        CommonPhotoAutoChoiceUtil photo;
        TextView gcName, category, area, dept;
        CommonIconFontTextView selectIcon;
        View divider;
    }

    /**
     * Releases drawing caches, then empties and nulls the fields. memberList is cleared before it
     * is dropped, which also empties the adapter's backing list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Each cache is recycled only if the view has one. Any exception here is swallowed, so
            // the field cleanup below still runs.
            if (scheduleList != null && scheduleList.getDrawingCache() != null) {
                scheduleList.getDrawingCache().recycle();
            }
            if (selectedNamesEdit != null && selectedNamesEdit.getDrawingCache() != null) {
                selectedNamesEdit.getDrawingCache().recycle();
            }
            if (sureButton != null && sureButton.getDrawingCache() != null) {
                sureButton.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        if (selectedIds != null) {
            selectedIds.clear();
        }
        if (memberList != null) {
            memberList.clear();
        }
        scheduleList = null;
        selectedNamesEdit = null;
        sureButton = null;
        handler = null;
        caseId = null;
        adapter = null;
        memberList = null;
        memberArray = null;
        resizeUtil = null;
        selectedIds = null;
        colorUtil = null;
        System.gc();
    }
}
