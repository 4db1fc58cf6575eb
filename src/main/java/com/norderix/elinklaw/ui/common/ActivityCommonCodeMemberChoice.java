/*
 * Shows a pickable list of members fetched from the server, grouped under sticky letter headers,
 * with a letter index bar and a text search, and returns the tapped member to the calling
 * activity. onCreate builds the views and then calls loadPartnerList, whose callback gives each
 * row a group letter from the first pinyin letter of its name, marks rows that match the caller's
 * "gc_id" or "id" extras, sorts by group and attaches the adapter. The search box filters the same
 * dataList object in place, using itemArray as a snapshot of the full list, and the adapter's row
 * builder reads dataList by position. The letter bar jumps by scanning dataList for the first row
 * of a group. A row tap packs its id and name into a result Intent and finishes.
 */
package com.norderix.elinklaw.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.GeneralRequest;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseApprovePartnerList;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseApprovePartnerListItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CircleTextSwitchUtil;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.PinyinHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.MyLetterView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ActivityCommonCodeMemberChoice extends MainBaseActivity implements View.OnClickListener {
    private IPhone5ScreenResizeUtil resizeUtil;
    private PullToRefreshStickyList listView;
    private ImageView deleteIcon;
    private EditText keyEdit;
    private LinearLayout searchOne;
    private LinearLayout searchTwo;
    /**
     * Built in each successful load callback over dataList; refreshed with notifyDataSetChanged
     * after each search change.
     */
    private StickyHeaderAdapter<ResponseCaseApprovePartnerListItem> adapter;
    /**
     * Rows currently shown. A reload refills the existing list rather than replacing it once it
     * exists, and the search rewrites it in place, so positions in click, letter and row-building
     * code refer to whatever the list holds at that moment.
     */
    private List<ResponseCaseApprovePartnerListItem> dataList;
    /**
     * Created lazily the first time a row's avatar needs a background color, then reused so later
     * rows draw their colors from the same instance.
     */
    private CircleTextSwitchUtil circleSwitchUtil;
    /**
     * Side length in pixels of the square avatar: the 20pt value converted to pixels plus twice
     * the common divider gap (the shift left by one doubles it). With a 40 px icon and a 10 px
     * gap, that gives 40 + 20 = 60.
     */
    private int iconSize;
    /**
     * Full, unfiltered copy of dataList taken when the search text first becomes non-empty; it is
     * null whenever no search is active, so its presence tells the watcher whether a snapshot
     * exists.
     */
    private ResponseCaseApprovePartnerListItem[] itemArray;

    /**
     * The order matters: resizeUtil must exist before iconSize and initViews use it, and initViews
     * must assign listView before loadPartnerList's callback makes it visible and sets its
     * adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pull_refresh_sticky_list_with_search_bar);
        initActionBar();
        resizeUtil=new IPhone5ScreenResizeUtil(this);
        iconSize=resizeUtil.getPtToPxValue(20f)+(resizeUtil.getCommonDividerGap()<<1);
        initViews();
        loadPartnerList();
    }

    /**
     * Recycles any drawing caches the views still hold, empties the list and drops every
     * reference; exceptions from the cleanup are swallowed so the field reset below still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if(listView!=null&&listView.getDrawingCache()!=null){
                listView.getDrawingCache().recycle();
            }
            if(deleteIcon!=null&&deleteIcon.getDrawingCache()!=null){
                deleteIcon.getDrawingCache().recycle();
            }
            if(keyEdit!=null&&keyEdit.getDrawingCache()!=null){
                keyEdit.getDrawingCache().recycle();
            }
            if(searchOne!=null&&searchOne.getDrawingCache()!=null){
                searchOne.getDrawingCache().recycle();
            }
            if(searchTwo!=null&&searchTwo.getDrawingCache()!=null){
                searchTwo.getDrawingCache().recycle();
            }
            // Clearing here also empties the list the adapter was built over, since dataList is
            // that same object.
            if(dataList!=null){
                dataList.clear();
            }
        }catch(Exception e){
        }
        // After this, a delayed refresh sees a null listView and does nothing; a load result
        // arriving now throws on its first listView call, and its catch block still dismisses the
        // loading dialog.
        resizeUtil=null;
        listView=null;
        deleteIcon=null;
        keyEdit=null;
        searchOne=null;
        searchTwo=null;
        adapter=null;
        dataList=null;
        circleSwitchUtil=null;
        itemArray=null;
        iconSize=0;
        System.gc();
    }


    /**
     * Returns the first index in dataList whose group name starts with the given character, or -1
     * when the list is null or no row matches. Since the list is sorted by group, that index is
     * the top of the group; during a search it is a position within the filtered rows.
     */
    private int findGroupPosition(int headerValue) {
        if (dataList == null) {
            return -1;
        }
        for (int index = 0; index < dataList.size(); index++) {
            // The char from getGroupName is widened to int for the comparison, so the letter bar's
            // char passed as headerValue matches exactly, with no case folding.
            if (dataList.get(index).getGroupName().charAt(0) == headerValue) {
                return index;
            }
        }
        return -1;
    }


    /**
     * Sets up the standard action bar with this activity as click listener, which is how the back
     * button reaches onClick.
     */
    private void initActionBar(){
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        // The title comes from the caller's "title" extra.
        abun.setTitle(getIntent().getStringExtra("title"));
    }

    /**
     * Scrolls the list so the touched letter's group is at the top; a letter with no rows leaves
     * the list where it is.
     */
    private class LetterListener implements MyLetterView.OnLetterChangedListener {
        @Override
        public void onLetterChanged(String s) {

            // For "#" this finds the first "#" row, which the sort places after every letter
            // group.
            int firstPosition = findGroupPosition(s.charAt(0));
            if (firstPosition != -1) {
                listView.getRefreshableView().setSelection(firstPosition);
            }
        }
    }

    /**
     * The first call only installs a layout animation controller on the wrapped list; every later
     * call, such as after a search change, restarts that stored controller instead of building a
     * new one.
     */
    private void startListAnimation() {
        if (listView != null && listView.getRefreshableView().getWrappedList() != null) {
            if (listView.getRefreshableView().getWrappedList().getLayoutAnimation() == null) {
                Animation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1, -1);
                animation.setDuration(500);
                // The 0.2 delay is a fraction of the 500 ms duration, so each next child starts
                // about 100 ms after the previous one.
                LayoutAnimationController laController = new LayoutAnimationController(animation, 0.2f);
                listView.getRefreshableView().getWrappedList().setLayoutAnimation(laController);
            } else {
                listView.getRefreshableView().getWrappedList().startLayoutAnimation();
            }
        }
    }

    /**
     * Shows the loading dialog, then runs the member query through TaskExecutor. The request is
     * configured and attached with setParams only after the TaskRequest is built, and it must be
     * set before execute. execute runs the service query; onResult builds and shows the list.
     */
    private void loadPartnerList() {
        ProgressDialogUtil.getInstance().showLoading(this, null);
        TaskRequest taskRequest = new TaskRequest<GeneralRequest, ResponseCaseApprovePartnerList>(1005, ActivityCommonCodeMemberChoice.this,
                new TaskCallback<GeneralRequest, ResponseCaseApprovePartnerList>() {
                    @Override
                    public void onResult(TaskResult<ResponseCaseApprovePartnerList> data) {
                        try{
                            listView.setVisibility(View.VISIBLE);
                            // A load counts as successful only when the response's mgid is "true",
                            // ignoring case, and the record list is non-empty; anything else,
                            // including a null result, shows the no-data toast and leaves the old
                            // adapter in place.
                            if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid()) &&
                                    data.getBusinessObj().getRecordList() != null && data.getBusinessObj().getRecordList().size() > 0) {
                                // Refilling the existing list keeps the same object that an
                                // earlier adapter and the search code already work on.
                                if (dataList != null) {
                                    dataList.clear();
                                    dataList.addAll(data.getBusinessObj().getRecordList());
                                } else {
                                    dataList = data.getBusinessObj().getRecordList();
                                }
                                if (dataList != null && dataList.size() > 0) {
                                    PinyinHelper pinyinHelper = PinyinHelper.getInstance();
                                    HashMap<String, Short> groupMap = new HashMap<String, Short>();
                                    // Group indexes are handed out in order of first appearance in
                                    // the unsorted server data, not alphabetically: rows whose
                                    // letters come Z, A, Z get indexes 0, 1, 0, and a later "#"
                                    // row would get 2.
                                    short groupCount = 0;
                                    for (ResponseCaseApprovePartnerListItem item : dataList) {
                                        if (!TextUtils.isEmpty(item.getGcName())) {
                                            // Only the first pinyin letter is kept. Anything
                                            // outside A-Z, such as a digit or a symbol, falls into
                                            // the "#" group, and so does a row with a null or empty name.
                                            String groupName = pinyinHelper.toPinyin(item.getGcName()).substring(0, 1).toUpperCase();
                                            // Only a single uppercase A-Z letter gets its own
                                            // group; groupMap makes rows with the same letter
                                            // share one index.
                                            if (groupName.matches("[A-Z]")) {
                                                if (groupMap.containsKey(groupName)) {
                                                    item.setGroupIndex(groupMap.get(groupName));
                                                } else {
                                                    groupMap.put(groupName, groupCount);
                                                    item.setGroupIndex(groupCount);
                                                    groupCount++;
                                                }
                                                item.setGroupName(groupName);
                                            } else {
                                                if (groupMap.containsKey("#")) {
                                                    item.setGroupIndex(groupMap.get("#"));
                                                } else {
                                                    groupMap.put("#", groupCount);
                                                    item.setGroupIndex(groupCount);
                                                    groupCount++;
                                                }
                                                item.setGroupName("#");
                                            }
                                        } else {
                                            item.setGroupName("#");
                                            if (groupMap.containsKey("#")) {
                                                item.setGroupIndex(groupMap.get("#"));
                                            } else {
                                                groupMap.put("#", groupCount);
                                                item.setGroupIndex(groupCount);
                                                groupCount++;
                                            }
                                        }
                                        // A row is pre-marked when its id equals either the
                                        // "gc_id" or the "id" extra, ignoring case;
                                        // equalsIgnoreCase returns false for a missing (null)
                                        // extra, so no extra means no marked row.
                                        if (item.getGcId() != null && (item.getGcId().equalsIgnoreCase(
                                                getIntent().getStringExtra("gc_id")) || item.getGcId().equalsIgnoreCase(getIntent().getStringExtra("id")))) {
                                            item.setSelected(true);
                                        }
                                    }
                                    // The map is only needed while indexes are assigned, so it is
                                    // emptied before sorting.
                                    groupMap.clear();
                                    // Orders rows by group name with "#" after every letter group:
                                    // "B" vs "#" returns -1 because rhs is "#", and "#" vs "A"
                                    // returns 1. Equal groups compare as 0, and Collections.sort
                                    // is stable, so rows keep their server order within a group.
                                    Collections.sort(dataList, new Comparator<ResponseCaseApprovePartnerListItem>() {
                                        @Override
                                        public int compare(ResponseCaseApprovePartnerListItem lhs,
                                                           ResponseCaseApprovePartnerListItem rhs) {
                                            if (lhs.getGroupName().equals(rhs.getGroupName())) {
                                                return 0;
                                            } else if (lhs.getGroupName().equals("@") || rhs.getGroupName().equals("#")) {
                                                return -1;
                                            } else if (lhs.getGroupName().equals("#") || rhs.getGroupName().equals("@")) {
                                                return 1;
                                            } else {
                                                return lhs.getGroupName().compareTo(rhs.getGroupName());
                                            }
                                        }
                                    });
                                }
                                // The adapter is rebuilt on each successful load; its row builder
                                // uses the view-holder pattern and reads the activity's dataList
                                // field by position rather than the objs argument.
                                adapter = new StickyHeaderAdapter<ResponseCaseApprovePartnerListItem>(
                                        dataList, ActivityCommonCodeMemberChoice.this, resizeUtil, new AdapterCallback<ResponseCaseApprovePartnerListItem>() {

                                    @Override
                                    public View createView(List<ResponseCaseApprovePartnerListItem> objs, int position, View convertView,
                                                           ViewGroup parent) {
                                        ItemViewHolder holder;
                                        View viewItem;
                                        // A new row is built only when there is no recycled view;
                                        // the holder stored as its tag lets a recycled row skip
                                        // all view creation.
                                        if (convertView == null) {
                                            holder = new ItemViewHolder();
                                            holder.rootLayout = new CommonListViewLinearLayout(ActivityCommonCodeMemberChoice.this);
                                            holder.rootParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                    AbsListView.LayoutParams.WRAP_CONTENT);
                                            holder.rootLayout.setOrientation(LinearLayout.VERTICAL);
                                            viewItem = holder.rootLayout;
                                            holder.contentRow = new LinearLayout(ActivityCommonCodeMemberChoice.this);
                                            holder.contentParams =
                                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            holder.contentRow.setLayoutParams(holder.contentParams);
                                            holder.contentRow.setGravity(Gravity.CENTER_VERTICAL);
                                            holder.contentRow.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                                            // Row layout is a vertical root holding a horizontal
                                            // content row (avatar, name, check icon) and a 1 px
                                            // divider underneath it.
                                            holder.rootLayout.addView(holder.contentRow);
                                            /*
                                             * 头像
                                             */
                                            holder.avatarView = new CommonPhotoAutoChoiceUtil(ActivityCommonCodeMemberChoice.this);
                                            holder.avatarParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                                            holder.avatarView.setLayoutParams(holder.avatarParams);
                                            holder.contentRow.addView(holder.avatarView);
                                            /*
                                             * 名称
                                             */
                                            holder.nameView = new TextView(ActivityCommonCodeMemberChoice.this);
                                            holder.nameParams =
                                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            holder.nameView.setLayoutParams(holder.nameParams);
                                            holder.nameView.setPadding(resizeUtil.getPxValue(40f), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                                                    resizeUtil.getCommonDividerGap());
                                            resizeUtil.setCommonEditContentTextSize(holder.nameView);
                                            holder.contentRow.addView(holder.nameView);
                                            /*
                                             * 选中时候的填充图标
                                             */
                                            holder.selectedIcon = new CommonIconFontTextView(ActivityCommonCodeMemberChoice.this);
                                            holder.selectedIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            holder.selectedIcon.setLayoutParams(holder.selectedIconParams);
                                            holder.selectedIcon.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                            resizeUtil.setCommonEditContentTextSize(holder.selectedIcon);
                                            holder.selectedIcon.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);
                                            holder.contentRow.addView(holder.selectedIcon);
                                            /*
                                             * 分隔线
                                             */
                                            holder.dividerView = new View(ActivityCommonCodeMemberChoice.this);
                                            // Each row draws its own 1 px inset divider, which is
                                            // why the list's built-in divider height is set to 0
                                            // in setupListListeners.
                                            holder.dividerParams =
                                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                            holder.dividerParams.leftMargin = resizeUtil.getCommonDividerGap();
                                            holder.dividerParams.rightMargin = resizeUtil.getCommonDividerGap();
                                            holder.dividerView.setLayoutParams(holder.dividerParams);
                                            holder.dividerView.setBackgroundColor(ActivityCommonCodeMemberChoice.this.getResources().getColor(
                                                    R.color.common_gray_block_color));
                                            holder.rootLayout.addView(holder.dividerView);
                                            // The tag is what the else branch reads back, so every
                                            // row view passed in as convertView must come from
                                            // this builder.
                                            viewItem.setTag(holder);
                                        } else {
                                            viewItem = convertView;
                                            holder = (ItemViewHolder) viewItem.getTag();
                                        }
                                        // Everything below runs for new and recycled rows alike,
                                        // so every per-row value must be set here or a recycled
                                        // row would show the previous member's data.
                                        holder.nameView.setText(dataList.get(position).getGcName());
                                        holder.avatarView.showPhoto(dataList.get(position).getGcPicUrl(), dataList.get(position).getGcName());
                                        // The restyling below applies only when the avatar's first
                                        // child is a MyTextView; any other first child is left as
                                        // showPhoto set it.
                                        if (holder.avatarView.getChildAt(0) instanceof MyTextView) {
                                            resizeUtil.setCommonEditTitleTextSize((MyTextView) holder.avatarView.getChildAt(0));
                                            ((MyTextView) holder.avatarView.getChildAt(0)).setGravity(Gravity.CENTER);
                                            ((MyTextView) holder.avatarView.getChildAt(0)).setText(ColorTagHelper.getInstance().getDisplayText(
                                                    dataList.get(position).getGcName()));
                                            ((MyTextView) holder.avatarView.getChildAt(0)).setTextColor(Color.WHITE);
                                            // A savedColor of 0 means no color yet; once assigned
                                            // it is stored on the item, so a member keeps the same
                                            // avatar color when its row is scrolled away and
                                            // rebuilt or filtered.
                                            if (dataList.get(position).savedColor == 0) {
                                                if (circleSwitchUtil == null) {
                                                    circleSwitchUtil = new CircleTextSwitchUtil(ActivityCommonCodeMemberChoice.this);
                                                }
                                                dataList.get(position).savedColor = circleSwitchUtil.nextColor();
                                            }
                                            holder.avatarView.getChildAt(0).setBackgroundColor(dataList.get(position).savedColor);
                                        }
                                        // The check icon is shown only for the row marked during
                                        // load as matching the caller's id.
                                        if (!dataList.get(position).isSelected()) {
                                            holder.selectedIcon.setVisibility(View.GONE);
                                        } else {
                                            holder.selectedIcon.setVisibility(View.VISIBLE);
                                        }
                                        // The icon's tag carries the row's item.
                                        holder.selectedIcon.setTag(dataList.get(position));
                                        return viewItem;

                                    }
                                });
                                listView.getRefreshableView().setAdapter(adapter);
                                startListAnimation();
                            } else {
                                ToastUtil.showLongText(ActivityCommonCodeMemberChoice.this, ActivityCommonCodeMemberChoice.this.getString(R.string.no_data_from_server));
                            }
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                            System.gc();
                        }catch(Exception e){
                            e.printStackTrace();
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    public TaskResult<ResponseCaseApprovePartnerList> execute(GeneralRequest requestData) {
                        return CustomerService.getInstance().query(requestData,
                                ActivityCommonCodeMemberChoice.this);
                    }
                }
        );
        // The request asks for the "generalcode" key with the code group field set to "SYSEMPL".
        GeneralRequest request = new GeneralRequest();
        request.setRequestKey("generalcode");
        GeneralRequest.FieldsGeneral fields = new GeneralRequest.FieldsGeneral();
        fields.setGc_code_group("SYSEMPL");
        request.setFields(fields);
        taskRequest.setParams(request);
        // Runs the task; onResult handles the outcome and dismisses the loading dialog on both its
        // success and exception paths.
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Enables pulling from both ends with all indicator text and the loading image blanked, but
     * neither pull reloads data: both only end the refresh after a short delay. It also sets the
     * tap handler that returns the picked member.
     */
    private void setupListListeners() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Only touches the labels when the widget supplies a loading-layout proxy.
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout headerLayout = listView.getLoadingLayoutProxy();
            headerLayout.setLoadingDrawable(null);
            headerLayout.setPullLabel("");
            headerLayout.setRefreshingLabel("");
            headerLayout.setReleaseLabel("");
            headerLayout.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                refreshListDelayed();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                refreshListDelayed();
            }
        });
        // Zero height because each row already draws its own divider.
        listView.getRefreshableView().setDividerHeight(0);
        // The tap position counts header views, so they are subtracted to get an index into
        // dataList; a tap on a header gives a negative value and is ignored.
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //减去头
                position = position - listView.getRefreshableView().getHeaderViewsCount();
                if (position >= 0 && dataList != null && dataList != null) {
                    String _id = dataList.get(position).getGcId();
                    String _name = dataList.get(position).getGcName();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The id and name are each stored under two keys, "id"/"gc_id" and
                    // "name"/"gc_name", so callers may read either form.
                    bundle.putString("id", _id);
                    bundle.putString("gc_id", _id);
                    bundle.putString("name", _name);
                    bundle.putString("gc_name", _name);
                    // The caller's "commonCodeType" is passed back unchanged, only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("commonCodeType"))) {
                        bundle.putString("commonCodeType", getIntent().getStringExtra("commonCodeType"));
                    }
                    intent.putExtras(bundle);
                    // The result code is the caller's "type" extra, or -1 when the extra is
                    // absent.
                    setResult(getIntent().getIntExtra("type", -1), intent);
                    finish();
                }

            }

        });

    }

    /**
     * After 100 ms, onRefreshComplete() is called on the pull list. The null check covers the case where onDestroy
     * has already cleared listView before the delay ends.
     */
    private void refreshListDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }

    /**
     * Binds the search bar, letter bar and list, and wires their listeners; listView is assigned
     * last and setupListListeners must follow it because it dereferences listView right away.
     */
    private void initViews() {
        keyEdit = (EditText) findViewById(R.id.key_edit);
        deleteIcon = (ImageView) findViewById(R.id.delete_icon);
        deleteIcon.setVisibility(View.GONE);
        deleteIcon.setOnClickListener(this);
        searchOne = (LinearLayout) findViewById(R.id.search_one);
        searchTwo = (LinearLayout) findViewById(R.id.search_two);
        // Relies on the layout's child order: the text views at index 1 and 0 of searchTwo, index
        // 0 of searchOne and the image at index 2 of searchOne.
        resizeUtil.setCommonEditContentTextSize((TextView) (searchTwo.getChildAt(1)));
        resizeUtil.setCommonEditContentTextSize(keyEdit);
        resizeUtil.adjustTextSize((TextView) searchTwo.getChildAt(0), 24f);
        resizeUtil.adjustTextSize((TextView) searchOne.getChildAt(0), 24f);
        resizeUtil.adjustIconSize((ImageView)searchOne.getChildAt(2),R.drawable.customer_query_delete_icon, 24f, 24f);
        searchTwo.setOnClickListener(this);
        // Only afterTextChanged does work: a non-empty text filters the rows and an empty text
        // restores them.
        keyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {

                    // The snapshot is taken once, on the first non-empty text, so every later
                    // keystroke filters from the full list rather than from the previous result;
                    // deleting a character therefore widens the matches again.
                    if (itemArray == null && dataList != null) {
                        itemArray = new ResponseCaseApprovePartnerListItem[dataList.size()];
                        for (int i = 0; i < itemArray.length; i++) {
                            itemArray[i] = dataList.get(i);
                        }
                    }
                    // Before the list has loaded dataList is null and nothing is filtered.
                    if (dataList != null && itemArray != null) {
                        dataList.clear();
                        for (ResponseCaseApprovePartnerListItem i : itemArray) {
                            // Matching is a case-sensitive substring test on the name: the text
                            // "ab" keeps "cab" but not "CAB"; rows with a null name are dropped
                            // while a search is active.
                            if (i.getGcName() != null && i.getGcName().contains(s.toString())) {
                                dataList.add(i);
                            }
                        }
                    }
                    // The delete icon is shown whenever the box holds any text, even if nothing
                    // has loaded yet.
                    deleteIcon.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        listView.getRefreshableView().getWrappedList().startLayoutAnimation();
                    }

                } else {
                    deleteIcon.setVisibility(View.GONE);
                    //重新显示
                    if (dataList != null && itemArray != null) {
                        dataList.clear();
                        for (ResponseCaseApprovePartnerListItem i : itemArray) {
                            dataList.add(i);
                        }
                    }
                    // Dropping the snapshot makes the next non-empty text take a fresh one from
                    // the restored list.
                    itemArray = null;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        listView.getRefreshableView().getWrappedList().startLayoutAnimation();
                    }
                }
            }
        });
        // The dialog text view is handed to the letter bar.
        MyLetterView letterListView = (MyLetterView) findViewById(R.id.right_letter);
        TextView dialogtv = (TextView) findViewById(R.id.dialog);
        letterListView.setTextView(dialogtv);
        letterListView.setOnTouchingLetterChangedListener(new LetterListener());
        // The list widget is looked up only here, after the search views, and its listeners are
        // attached next.
        listView = (PullToRefreshStickyList) findViewById(R.id.listView);
        setupListListeners();
    }

    /**
     * Holds a row's views and layout params so a recycled row can be rebound without rebuilding
     * them.
     */
    class ItemViewHolder {
        CommonListViewLinearLayout rootLayout;
        AbsListView.LayoutParams rootParams;
        LinearLayout contentRow;
        LinearLayout.LayoutParams contentParams;
        CommonPhotoAutoChoiceUtil avatarView;
        LinearLayout.LayoutParams avatarParams;
        TextView nameView;
        LinearLayout.LayoutParams nameParams;
        CommonIconFontTextView selectedIcon;
        LinearLayout.LayoutParams selectedIconParams;
        View dividerView;
        LinearLayout.LayoutParams dividerParams;
    }

    /**
     * Handles the back button from the action bar and the two search-bar states: searchTwo is the
     * collapsed bar that opens the search, and the delete icon inside searchOne closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Collapses the search: the bars swap at once, the text is cleared, and searchTwo's
            // label slides back into place.
            case R.id.delete_icon: {
                searchTwo.setVisibility(View.VISIBLE);
                searchOne.setVisibility(View.GONE);
                // Clearing the text runs afterTextChanged with an empty value, which restores the
                // full list and hides the delete icon.
                keyEdit.setText("");
                keyEdit.clearFocus();
                // Slides the label from 30% of its parent's width to the left back to its resting
                // place over 400 ms; the keyboard is hidden only when the slide ends, and only if
                // the box still has a window.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.30f, Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(400);
                searchTwo.getChildAt(1).startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        IBinder windowToken = keyEdit.getWindowToken();
                        if (windowToken != null) {
                            imm.hideSoftInputFromWindow(windowToken, 0);
                        }
                    }
                });
            }

            break;

            // Opens the search: the label slides 30% of its parent's width to the left over 400
            // ms, and only when that ends are the bars swapped and the keyboard requested.
            case R.id.search_two: {
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                        -0.30f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(400);
                searchTwo.getChildAt(1).startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchTwo.setVisibility(View.GONE);
                        searchOne.setVisibility(View.VISIBLE);
                        // The box is made focusable and focused before showSoftInput, because the
                        // keyboard is requested for keyEdit and it must hold focus to receive it.
                        keyEdit.setFocusable(true);
                        keyEdit.setFocusableInTouchMode(true);
                        keyEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(keyEdit, 0);
                    }
                });
            }
            break;
        }
    }

}
