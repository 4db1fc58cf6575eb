/*
 * Shows a pull-to-refresh list of audit categories with pending counts, and opens the matching
 * screen when a row is tapped. onCreate builds the list, action bar, radio buttons and load task,
 * then binds the adapter to auditItems. onResume and the radio buttons run the task, and its
 * callback refills auditItems in place and notifies the adapter. filterType is shared state: 0 for
 * the first radio button, 1 for the second. It decides which list the service fetches, whether
 * counts are shown, and the extras passed on. Pulling the list only closes the refresh indicator
 * and does not reload.
 */
package com.norderix.elinklaw.ui.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestObject;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseAuditItem;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawCaseAudit;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.AppSettings;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonRoundCountTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.service.writ.WritService;
import widget.ViewListAdapter;

@SuppressLint("InflateParams")
public class ActivityCheckWork extends MainBaseActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * The list the adapter is bound to, so results are copied into it in place and it is not
     * reassigned while the adapter is in use.
     */
    private List<LawcaseAuditItem> auditItems;
    /**
     * Created empty in initTask and copied into auditItems there, so at that point it adds no
     * rows.
     */
    private List<LawcaseAuditItem> cachedItems;
    private List<LawcaseAuditItem> pendingItems;
    private Context context;
    /**
     * Built once in initTask and handed to the executor on each startLoad; its callback reads
     * filterType when it runs, not when it is built.
     */
    private TaskRequest<RequestObject, ResponseLawCaseAudit> loadTask;
    // 0: 待审查, 1: 已审查
    private int filterType;
    private ViewListAdapter<LawcaseAuditItem> adapter;
    private IPhone5ScreenResizeUtil resizeUtil;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the radio buttons are set up and before any row is created, since both
        // use it for sizing.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setContentView(R.layout.activity_check_work_list);
        context = this;
        // Order matters: initListView must run before initAdapter, which calls
        // listView.setAdapter, and initTask must run before it too, because initTask creates the
        // auditItems list the adapter wraps.
        initListView();
        initActionBar();
        initRadioButtons();
        initTask();
        initAdapter(auditItems);
    }

    /**
     * Each list is created only if null, so calling this again keeps existing instances.
     */
    private void initTask() {
        if (auditItems == null) {
            auditItems = new ArrayList<LawcaseAuditItem>();
        }
        if (cachedItems == null) {
            cachedItems = new ArrayList<LawcaseAuditItem>();
        }
        if (pendingItems == null) {
            pendingItems = new ArrayList<LawcaseAuditItem>();
        }
        auditItems.addAll(cachedItems);
        loadTask = new TaskRequest(0, this,
                new TaskCallback<RequestObject, ResponseLawCaseAudit>() {
                    @Override
                    public TaskResult<ResponseLawCaseAudit> execute(RequestObject input) {
                        // Passes false for filter 0 and true for filter 1, using the filter value
                        // at the moment the task executes.
                        return WritService.getInstance().fetchLawcaseAuditListYorN(
                                ActivityCheckWork.this, filterType != 0);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseLawCaseAudit> taskResult) {
                        try {
                            // Only a result whose mgid equals "true", ignoring case, changes the
                            // list; any other result leaves the current rows shown.
                            if (taskResult != null && taskResult.getBusinessObj() != null && "true".equalsIgnoreCase(taskResult.getBusinessObj().getMgid())) {
                                // A non-empty record list replaces the rows, while a null or empty
                                // one clears them and shows the no-data toast.
                                if (taskResult.getBusinessObj().getRecord_list() != null && taskResult.getBusinessObj().getRecord_list().size() > 0) {
                                    List<LawcaseAuditItem> infoSettings = taskResult
                                            .getBusinessObj().getRecord_list();
                                    if (auditItems != null) {
                                        auditItems.clear();
                                        auditItems.addAll(infoSettings);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (auditItems != null) {
                                        auditItems.clear();
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    ProgressDialogUtil.getInstance()
                                            .showToast(
                                                    ActivityCheckWork.this,
                                                    getString(R.string.no_data_from_server));
                                }
                            }
                            // Closes the dialog from startLoad whether or not the result was
                            // accepted.
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        } catch (Exception e) {
                        }
                    }
                });
    }


    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.infolist);
        // BOTH allows pulling from the top and from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        final com.handmark.pulltorefresh.library.ILoadingLayout loadingLayProxy = listView
                .getLoadingLayoutProxy();
        // Blanks every label and the loading drawable, so the header shows no text while pulling.
        if (loadingLayProxy != null) {
            loadingLayProxy.setLoadingDrawable(null);
            loadingLayProxy.setPullLabel("");
            loadingLayProxy.setRefreshingLabel("");
            loadingLayProxy.setReleaseLabel(""); // 释放开始刷新
            loadingLayProxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        // Both pull directions only end the refresh animation; no request is sent.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                finishRefreshDelayed();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                finishRefreshDelayed();
            }
        });
    }


    private void startLoad() {
        // The dialog shown here is closed in the task's onResult.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        TaskExecutor.getInstance().execute(loadTask);
    }

    /**
     * Stores the new filter and reloads only once the adapter exists, i.e. after onCreate
     * finished; the old rows stay visible until the result arrives.
     */
    private void changeFilter(final short type) {
        filterType = type;
        if (adapter != null) {
            startLoad();
        }
    }

    private void finishRefreshDelayed() {
        // The Handler is bound to the looper of the calling thread, so onRefreshComplete runs
        // there about 100 ms later, after the pull gesture has settled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100L);
    }

    private void initAdapter(List<LawcaseAuditItem> datas) {
        AdapterCallback<LawcaseAuditItem> itemCallback = new AdapterCallback<LawcaseAuditItem>() {
            @Override
            public View createView(List<LawcaseAuditItem> datas, int position,
                                   View convertView, ViewGroup parent) {
                ItemViewHolder holder;
                // A new row is inflated and sized once, and its views are kept in a holder stored
                // as the tag; recycled rows take the holder back from the tag.
                if (convertView == null) {
                    holder = new ItemViewHolder();
                    convertView = LayoutInflater.from(ActivityCheckWork.this).inflate(
                            R.layout.activity_check_info_item, null);
                    holder.countText = (CommonRoundCountTextView) convertView
                            .findViewById(R.id.checkinfo_num);
                    holder.nameText = (TextView) convertView
                            .findViewById(R.id.checkinfo_name);
                    holder.arrowIcon = (CommonIconFontTextView) convertView.findViewById(R.id.right_icon);
                    convertView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                    ((LinearLayout.LayoutParams) holder.nameText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
                    ((LinearLayout.LayoutParams) holder.nameText.getLayoutParams()).rightMargin = resizeUtil.getPxValue(20f);
                    ((LinearLayout.LayoutParams) holder.nameText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
                    resizeUtil.setCommonLargeTitleTextSize(holder.nameText);
                    resizeUtil.adjustTextSize(holder.countText, 18f);
                    holder.arrowIcon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.common_clock_icon_color, R.string.common_right_arrow_icon);
                    ((LinearLayout.LayoutParams) holder.arrowIcon.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20f);
                    resizeUtil.adjustIconFontSize(holder.arrowIcon, 24f);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                }
                LawcaseAuditItem item = datas.get(position);
                holder.nameText.setText(item.getAudit_name());
                // Worked example: audit_cnt "3" with filter 0 shows a badge with 3, the same item
                // with filter 1 hides the badge, and "0" hides it under either filter.
                int count = StringUtils.toInt(item.getAudit_cnt());
                if (count > 0) {
                    if (filterType != 0) {
                        holder.countText.setVisibility(View.GONE);
                    } else {
                        holder.countText.setVisibility(View.VISIBLE);
                        holder.countText.setText(String.valueOf(count));
                    }
                } else {
                    holder.countText.setVisibility(View.GONE);
                }
                return convertView;
            }
        };
        adapter = new ViewListAdapter<LawcaseAuditItem>(datas, itemCallback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // Click positions include the pull-to-refresh header rows, so the header count is
                // subtracted; with one header, tapping the first item gives position 1 and index
                // 0.
                LawcaseAuditItem item = auditItems.get(position - listView.getRefreshableView().getHeaderViewsCount());
                // The audit id chooses the target screen, and the current filter is forwarded in a
                // form that differs per target.
                switch (StringUtils.toInt(item.getAudit_id())) {
                    case 1:
                        // Both extras carry the filter as the string "0" or "1".
                        bundle.putString("status", filterType + "");
                        bundle.putString("auditMethod", filterType + "");
                        ActivityLauncher.startActivityWithBundle(context,
                                ActivityCheckFilesDetailList.class, bundle);
                        break;
                    case 0:
                        // The case list receives the filter under "type" instead of "status".
                        bundle.putString("type", filterType + "");
                        bundle.putString("auditMethod", filterType + "");
                        ActivityLauncher.startActivityWithBundle(context,
                                ActivityCheckCasesDetailList.class, bundle);
                        break;
                    //案件正式化
                    case 4:
                        if (filterType != 0) {
                            // Unlike the other targets, this one gets the filter as an int extra.
                            bundle.putInt("status", 1);
                        } else {
                            bundle.putInt("status", 0);
                        }
                        ActivityLauncher.startActivityWithBundle(context, ActivityCaseTurnIntoFormalList.class, bundle);
                        break;
                    case 2:
                        // Work logs take a status letter: filter 0 sends "N" and filter 1 sends
                        // "A".
                        bundle.putString("wl_status", filterType == 0 ? "N" : "A");
                        bundle.putString("auditMethod", filterType + "");
                        ActivityLauncher.startActivityWithBundle(context,
                                ActivityCheckWorkLogList.class, bundle);
                        break;
                    default:
                        // Any other id opens the item's audit_url with the skin parameter appended
                        // and the item name as title; an empty URL shows a toast instead.
                        if (!StringUtils.isEmpty(item.getAudit_url())) {
                            bundle.putString("url", item.getAudit_url() + AppSettings.getInstance().getSkinParam());
                            bundle.putString("title", item.getAudit_name());
                            ActivityLauncher.startActivityWithBundle(context, ActivityShowAuditWeb.class, bundle);
                        } else {
                            ProgressDialogUtil.getInstance().showToast(ActivityCheckWork.this, getResources().getString(R.string.title_activity_check_work_non_url));

                        }
                        break;
                }

            }

        });
    }


    private void initRadioButtons() {
        final RadioButton btnAuditing = (RadioButton) findViewById(R.id.waiting_for_audited_radio_button);
        final RadioButton btnAudited = (RadioButton) findViewById(R.id.audited_radio_button);
        btnAuditing.setOnClickListener(this);
        btnAudited.setOnClickListener(this);
        resizeUtil.adjustTopRadioGroupBtnLayout(btnAuditing);
    }

    /**
     * Receives the action bar's back click, because initActionBar registers this activity as its
     * listener, and the two filter radio buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.waiting_for_audited_radio_button:
                changeFilter((short) 0);
                break;
            case R.id.audited_radio_button:
                changeFilter((short) 1);
                break;
        }
    }


    /**
     * Clears and drops every reference; exceptions while clearing are ignored. The null checks in
     * onResult cover a load result that arrives after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (auditItems != null) {
                auditItems.clear();
            }

            if (cachedItems != null) {
                cachedItems.clear();
            }
            if (pendingItems != null) {
                pendingItems.clear();
            }
        } catch (Exception e) {
        }
        listView = null;
        adapter = null;
        auditItems = null;
        cachedItems = null;
        pendingItems = null;
        context = null;
        loadTask = null;
        resizeUtil = null;
        System.gc();
    }

    /**
     * Loads on every resume, including the first start, so counts refresh after returning from a
     * detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLoad();
    }

    public void initActionBar() {
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupSimpleActionBar(this,this);
        abun.setTitle(getResources().getString(R.string.check_title));
    }

    /**
     * Holds a row's views so recycled rows skip findViewById and the one-time sizing.
     */
    public class ItemViewHolder {
        CommonRoundCountTextView countText;
        TextView nameText;
        CommonIconFontTextView arrowIcon;
    }
}
