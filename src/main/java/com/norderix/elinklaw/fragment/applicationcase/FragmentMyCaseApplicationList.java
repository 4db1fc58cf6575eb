/*
 * Shows the current user's case applications in two tabbed pull-to-refresh lists, one for unsent
 * and one for sent, both fed by one reusable background task. reloadData writes the active tab's
 * page number and caIsCheck flag into the shared request, shows a loading dialog and runs the
 * task. onResult then reads listSwitch when the result arrives to pick the list, page counter and
 * adapter that receive the rows. Pull-down and a qualifying resume reload from page one, pull-up
 * appends the next page, and tab clicks are refused while synchronizing is true. Each adapter
 * builds its rows in code through addSimpleCell and addIconCell and reads the same list object the
 * fragment fills.
 */
package com.norderix.elinklaw.fragment.applicationcase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestMyCaseApplicationList;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseMyCaseApplicationList;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseMyCaseApplicationList.ResponseMyCaseApplicationListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationDetail;
import com.norderix.elinklaw.ui.applicationcase.ActivityMyCaseApplicationList;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述当前条件下的我的案件申请列表数据
 */
@SuppressLint("RtlHardcoded")
public class FragmentMyCaseApplicationList extends BaseFragment implements View.OnClickListener {

    /**
     * 未发送与已发送列表的切换
     */
    public enum ApplicationListSwitch {
        /**
         * UNSENT pairs with unsentListView, unsentList, unsentPage and caIsCheck "0". SENT pairs
         * with sentListView, sentList, sentPage and caIsCheck "1". reloadData and onResult both
         * switch on this value to pick one set.
         */
        UNSENT, SENT
    }

    /**
     * 不同的页面的情像
     */
    public enum PageMode {
        /**
         * NormalMode is the default and changes nothing in loading. Under SearchMode, a reset
         * reload empties both lists at request time instead of waiting for the result.
         */
        NormalMode, 
        SearchMode
    }

    /**
     * Root view inflated in onCreateView. onDestroyView recycles its drawing cache and sets it to
     * null.
     */
    private View contentView;
    /**
     * Both list views live in the layout at once. reloadData and onClick show one and set the
     * other to GONE according to listSwitch.
     */
    private PullToRefreshListView unsentListView;
    private PullToRefreshListView sentListView;
    /**
     * Read twice for each load: by reloadData when the request is built and by onResult when the
     * rows arrive. onDestroyView sets it to null, and the null checks in onResult and onClick
     * depend on that.
     */
    private ApplicationListSwitch listSwitch;
    /**
     * One task object is built in initListTask and executed again for every load. Its params are
     * the request field below.
     */
    private TaskRequest<RequestMyCaseApplicationList, ResponseMyCaseApplicationList> listTask;
    /**
     * A single request object whose page and caIsCheck fields reloadData overwrites before each
     * execute. getRequest hands out this same object, so fields set through it go out with the
     * next load.
     */
    private RequestMyCaseApplicationList request;
    /**
     * Created in onCreateView before initViews. Every scaled margin, padding and text size in the
     * adapters and cell builders goes through it, so it must exist before any row is built.
     */
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Each adapter holds the same list object as unsentList or sentList. clear and addAll on those
     * fields therefore show in the list after notifyDataSetChanged.
     */
    private UnsentListAdapter unsentAdapter;
    private SentListAdapter sentAdapter;
    /**
     * Backing rows for the unsent tab. It is filled only in onResult, emptied by reset loads and
     * SearchMode, and set to null in onDestroyView.
     */
    private List<ResponseMyCaseApplicationListItem> unsentList = new ArrayList<ResponseMyCaseApplicationListItem>();
    private List<ResponseMyCaseApplicationListItem> sentList = new ArrayList<ResponseMyCaseApplicationListItem>();
    /**
     * Page number the next unsent load will request. It starts at 1, goes back to 1 on a reset
     * reload, and goes up by one after each non-empty page. Example: after pages 1 and 2 have
     * loaded, it holds 3, so a pull-up asks for page "3".
     */
    private int unsentPage = 1;
    /**
     * Same role as unsentPage, for the sent tab. The two counters advance on their own, so
     * switching tabs keeps each tab's place.
     */
    private int sentPage = 1;
    /**
     * Set to true whenever a load starts, and cleared by onResult.
     */
    private boolean synchronizing = false;
    /**
     * Holds the last argument passed to reloadData. onResult reads it when the rows arrive to
     * decide whether to clear the target list before appending.
     */
    private boolean resetRequested;
    /**
     * Changed only through setPageMode. reloadData reads it only when resetRequested is true.
     */
    private PageMode pageMode = PageMode.NormalMode;

    /**
     * 构造“案子申请”列表界面
     */
    public class UnsentListAdapter extends BaseAdapter {

        /**
         * The fragment's unsentList object, passed in by setupListView. The adapter never changes
         * it and only reads its rows.
         */
        private List<ResponseMyCaseApplicationListItem> items;
        private Context context;

        /**
         * Keeps the reference it is given without copying, so later changes the fragment makes to
         * the list are what getView reads.
         */
        public UnsentListAdapter(Context context, List<ResponseMyCaseApplicationListItem> applicationList) {
            this.items = applicationList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of calling
            // getView.
            int count = 0;
            if (null != this.items) {
                count = this.items.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item. The click listeners in setupListView therefore index the fragment's
            // lists directly instead of asking the adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row's whole view tree is built in code only when no recycled view is offered. The
            // holder is stored as the root's tag so later calls only rebind text. Top to bottom,
            // the rows are: case name, client, lead lawyer, category, acceptance date, the clock
            // and status row, and a divider.
            UnsentViewHolder holder = null;
            View root = convertView;

            if (null == root) {
                holder = new UnsentViewHolder();
                holder.rootLayout = new CommonListViewLinearLayout(this.context);
                holder.rootParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                holder.rootLayout.setLayoutParams(holder.rootParams);
                // Top padding of 30 design units converted to pixels by resizeUtil. The divider's
                // matching top margin gives each entry equal space above and below its content.
                holder.rootLayout.setPadding(0, FragmentMyCaseApplicationList.this.resizeUtil.getPxValue(30.0F), 0, 0);
                holder.rootLayout.setOrientation(LinearLayout.VERTICAL);

                holder.caseNameText = new TextView(context);
                holder.caseNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Side margins use the common divider gap, so the title lines up with the label
                // rows and the divider. The 23-unit bottom margin separates the title from the
                // first label row.
                holder.caseNameParams.setMargins(FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(), 0, FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(),
                                                 FragmentMyCaseApplicationList.this.resizeUtil.getPxValue(23.0F));
                holder.caseNameText.setLayoutParams(holder.caseNameParams);
                holder.caseNameText.setTextColor(context.getResources().getColor(R.color.black));
                FragmentMyCaseApplicationList.this.resizeUtil.setCommonLargeTitleTextSize(holder.caseNameText);
                holder.caseNameText.setIncludeFontPadding(false);
                holder.rootLayout.addView(holder.caseNameText);

                holder.statusRowClient = new LinearLayout(context);
                holder.clientLabel = new TextView(context);
                holder.clientText = new TextView(context);
                // Adds a horizontal label/value pair to the row. The label text is fixed here from
                // a string resource, and only the value TextView is refreshed in the binding
                // below.
                addSimpleCell(holder.statusRowClient, holder.clientRowParams, holder.clientLabel, holder.clientLabelParams,
                              context.getResources().getString(R.string.working_record_detail_custom_name), holder.clientText, holder.clientTextParams);
                holder.rootLayout.addView(holder.statusRowClient);

                holder.managerRow = new LinearLayout(context);
                holder.managerLabel = new TextView(context);
                holder.managerText = new TextView(context);
                addSimpleCell(holder.managerRow, holder.managerRowParams, holder.managerLabel, holder.managerLabelParams,
                              context.getResources().getString(R.string.check_primary_lawyer), holder.managerText, holder.managerTextParams);
                holder.rootLayout.addView(holder.managerRow);

                holder.categoryRow = new LinearLayout(context);
                holder.categoryLabel = new TextView(context);
                holder.categoryText = new TextView(context);
                addSimpleCell(holder.categoryRow, holder.categoryRowParams, holder.categoryLabel, holder.categoryLabelParams,
                              context.getResources().getString(R.string.the_case_category), holder.categoryText, holder.categoryTextParams);
                holder.rootLayout.addView(holder.categoryRow);

                holder.dateRow = new LinearLayout(context);
                holder.dateLabel = new TextView(context);
                holder.dateText = new TextView(context);
                addSimpleCell(holder.dateRow, holder.dateRowParams, holder.dateLabel, holder.dateLabelParams,
                              context.getResources().getString(R.string.title_acceptance_date), holder.dateText, holder.dateTextParams);
                holder.rootLayout.addView(holder.dateRow);

                holder.statusRow = new LinearLayout(context);
                holder.statusIconRow = new LinearLayout(context);
                holder.statusIcon = new CommonIconFontTextView(context);
                holder.createDateText = new TextView(context);
                holder.statusValueRow = new LinearLayout(context);
                holder.statusText = new TextView(context);
                // Builds the bottom line: a clock glyph with the creation date on the left and the
                // coloured status text pushed to the right.
                addIconCell(holder.statusRow, holder.statusRowParams, holder.statusIconRow, holder.statusIconRowParams, holder.statusIcon, holder.statusIconParams,
                            holder.createDateText, holder.createDateParams, holder.statusValueRow, holder.statusValueRowParams, holder.statusText, holder.statusTextParams);
                holder.rootLayout.addView(holder.statusRow);

                holder.dividerView = new View(context);
                // A divider exactly 1 pixel high, not scaled, with a 30-unit top margin taken from
                // resizeUtil.
                holder.dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                holder.dividerParams.setMargins(FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(), FragmentMyCaseApplicationList.this.resizeUtil.getPxValue(30.0F), FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(), 0);
                holder.dividerView.setLayoutParams(holder.dividerParams);
                holder.dividerView.setBackgroundColor(FragmentMyCaseApplicationList.this.getResources().getColor(R.color.common_list_divider_color));
                holder.rootLayout.addView(holder.dividerView);

                root = holder.rootLayout;
                // The tag is the only link between a recycled view and its holder. The cast in the
                // else branch relies on every row view from this adapter carrying an
                // UnsentViewHolder.
                root.setTag(holder);
            } else {
                holder = (UnsentViewHolder) root.getTag();
            }

            // Empty names hide the title line so the label rows move up. The explicit VISIBLE in
            // the else branch is needed because a recycled row may still be hidden from an earlier
            // item.
            String caCaseName = this.items.get(position).getCaCaseName();
            if (StringUtils.isEmpty(caCaseName)) {
                holder.caseNameText.setVisibility(View.GONE);
            } else {
                holder.caseNameText.setVisibility(View.VISIBLE);
                holder.caseNameText.setText(caCaseName);
            }
            holder.clientText.setText(this.items.get(position).getClClientName());
            holder.managerText.setText(this.items.get(position).getCaManagerName());
            holder.categoryText.setText(this.items.get(position).getCaCategory());
            // The acceptance date goes through DateFormatUtil with this context. The creation date
            // on the next line is shown exactly as the server sent it.
            holder.dateText.setText(DateFormatUtil.formatLocalizedDate(context, this.items.get(position).getCaCaseDate()));
            holder.createDateText.setText(this.items.get(position).getCaCreateDate());
            holder.statusText.setText(this.items.get(position).getCaStatus());
            // The status colour comes from the item as a string and is turned into a colour by
            // Color.parseColor, which takes forms such as #RRGGBB or #AARRGGBB. So each row's
            // status text colour follows the server value, not a fixed resource.
            holder.statusText.setTextColor(Color.parseColor(this.items.get(position).getCaStatusColor()));

            return root;
        }

        /**
         * Caches the views of one row so rebinding only sets text, visibility and colour.
         * addSimpleCell and addIconCell fill the view fields through the objects passed in, and
         * getView reads the text fields.
         */
        public class UnsentViewHolder {
            AbsListView.LayoutParams rootParams;
            CommonListViewLinearLayout rootLayout;
            LinearLayout statusRowClient;
            LinearLayout.LayoutParams clientRowParams;
            TextView clientLabel;
            LinearLayout.LayoutParams clientLabelParams;
            TextView clientText;
            LinearLayout.LayoutParams clientTextParams;
            LinearLayout spareRow;
            LinearLayout.LayoutParams spareRowParams;
            LinearLayout managerRow;
            LinearLayout.LayoutParams managerRowParams;
            TextView managerLabel;
            LinearLayout.LayoutParams managerLabelParams;
            TextView managerText;
            LinearLayout.LayoutParams managerTextParams;
            LinearLayout categoryRow;
            LinearLayout.LayoutParams categoryRowParams;
            TextView categoryLabel;
            LinearLayout.LayoutParams categoryLabelParams;
            TextView categoryText;
            LinearLayout.LayoutParams categoryTextParams;
            LinearLayout dateRow;
            LinearLayout.LayoutParams dateRowParams;
            TextView dateLabel;
            LinearLayout.LayoutParams dateLabelParams;
            TextView dateText;
            LinearLayout.LayoutParams dateTextParams;
            LinearLayout statusRow;
            LinearLayout.LayoutParams statusRowParams;
            LinearLayout statusIconRow;
            LinearLayout.LayoutParams statusIconRowParams;
            CommonIconFontTextView statusIcon;
            LinearLayout.LayoutParams statusIconParams;
            TextView createDateText;
            LinearLayout.LayoutParams createDateParams;
            LinearLayout statusValueRow;
            LinearLayout.LayoutParams statusValueRowParams;
            TextView statusText;
            LinearLayout.LayoutParams statusTextParams;
            View dividerView;
            LinearLayout.LayoutParams dividerParams;
            TextView caseNameText;
            LinearLayout.LayoutParams caseNameParams;
        }
    }

    /**
     * 构造“案子申请”列表界面
     */
    public class SentListAdapter extends BaseAdapter {

        /**
         * Points at the fragment's sentList object, passed in by setupListView. Rows appear here
         * only after onResult appends them and notifies this adapter.
         */
        private List<ResponseMyCaseApplicationListItem> items;
        private Context context;

        /**
         * 构造构造器
         */
        public SentListAdapter(Context context,
                List<ResponseMyCaseApplicationListItem> applicationList) {
            // Stores the reference without copying, so the fragment's clear and addAll calls on
            // sentList are what this adapter shows.
            this.items = applicationList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            int count = 0;
            if (null != this.items) {
                count = this.items.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item. The sent-tab click listener reads sentList directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds the same row tree as UnsentListAdapter, with the same labels, sizes and
            // divider. Only the holder type differs, so layout changes normally need to be made in
            // both adapters.
            SentViewHolder holder = null;
            View root = convertView;

            if (null == root) {
                holder = new SentViewHolder();
                holder.rootLayout = new CommonListViewLinearLayout(this.context);
                holder.rootParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                holder.rootLayout.setPadding(0, FragmentMyCaseApplicationList.this.resizeUtil.getPxValue(30.0F), 0, 0);
                holder.rootLayout.setLayoutParams(holder.rootParams);
                holder.rootLayout.setOrientation(LinearLayout.VERTICAL);

                holder.caseNameText = new TextView(context);
                holder.caseNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                holder.caseNameParams.setMargins(FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(), 0, FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(),
                                                 FragmentMyCaseApplicationList.this.resizeUtil.getPxValue(23.0F));
                holder.caseNameText.setLayoutParams(holder.caseNameParams);
                holder.caseNameText.setTextColor(context.getResources().getColor(R.color.black));
                holder.caseNameText.setIncludeFontPadding(false);
                FragmentMyCaseApplicationList.this.resizeUtil.setCommonLargeTitleTextSize(holder.caseNameText);
                holder.rootLayout.addView(holder.caseNameText);

                holder.clientRow = new LinearLayout(context);
                holder.clientLabel = new TextView(context);
                holder.clientText = new TextView(context);
                addSimpleCell(holder.clientRow, holder.clientRowParams, holder.clientLabel, holder.clientLabelParams,
                              context.getResources().getString(R.string.working_record_detail_custom_name), holder.clientText, holder.clientTextParams);
                holder.rootLayout.addView(holder.clientRow);

                holder.managerRow = new LinearLayout(context);
                holder.managerLabel = new TextView(context);
                holder.managerText = new TextView(context);
                addSimpleCell(holder.managerRow, holder.managerRowParams, holder.managerLabel, holder.managerLabelParams,
                              context.getResources().getString(R.string.check_primary_lawyer), holder.managerText, holder.managerTextParams);
                holder.rootLayout.addView(holder.managerRow);

                holder.categoryRow = new LinearLayout(context);
                holder.categoryLabel = new TextView(context);
                holder.categoryText = new TextView(context);
                addSimpleCell(holder.categoryRow, holder.categoryRowParams, holder.categoryLabel, holder.categoryLabelParams,
                              context.getResources().getString(R.string.the_case_category), holder.categoryText, holder.categoryTextParams);
                holder.rootLayout.addView(holder.categoryRow);

                holder.dateRow = new LinearLayout(context);
                holder.dateLabel = new TextView(context);
                holder.dateText = new TextView(context);
                addSimpleCell(holder.dateRow, holder.dateRowParams, holder.dateLabel, holder.dateLabelParams,
                              context.getResources().getString(R.string.title_acceptance_date), holder.dateText, holder.dateTextParams);
                holder.rootLayout.addView(holder.dateRow);

                holder.statusRow = new LinearLayout(context);
                holder.statusIconRow = new LinearLayout(context);
                holder.statusIcon = new CommonIconFontTextView(context);
                holder.createDateText = new TextView(context);
                holder.statusValueRow = new LinearLayout(context);
                holder.statusText = new TextView(context);
                addIconCell(holder.statusRow, holder.statusRowParams, holder.statusIconRow, holder.statusIconRowParams, holder.statusIcon, holder.statusIconParams,
                            holder.createDateText, holder.createDateParams, holder.statusValueRow, holder.statusValueRowParams, holder.statusText, holder.statusTextParams);
                holder.rootLayout.addView(holder.statusRow);

                holder.dividerView = new View(context);
                holder.dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                holder.dividerParams.setMargins(FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(), FragmentMyCaseApplicationList.this.resizeUtil.getPxValue(30.0F), FragmentMyCaseApplicationList.this.resizeUtil.getCommonDividerGap(), 0);
                holder.dividerView.setLayoutParams(holder.dividerParams);
                holder.dividerView.setBackgroundColor(FragmentMyCaseApplicationList.this.getResources().getColor(R.color.common_list_divider_color));
                holder.rootLayout.addView(holder.dividerView);

                root = holder.rootLayout;
                // Recycled sent rows are cast back to SentViewHolder, so this tag must always be a
                // SentViewHolder.
                root.setTag(holder);
            } else {
                holder = (SentViewHolder) root.getTag();
            }

            // Hides the title for an empty name and shows it again otherwise, because recycled
            // rows keep the visibility of the item they last showed.
            String caCaseName = this.items.get(position).getCaCaseName();
            if (StringUtils.isEmpty(caCaseName)) {
                holder.caseNameText.setVisibility(View.GONE);
            } else {
                holder.caseNameText.setVisibility(View.VISIBLE);
                holder.caseNameText.setText(caCaseName);
            }
            holder.clientText.setText(this.items.get(position).getClClientName());
            holder.managerText.setText(this.items.get(position).getCaManagerName());
            holder.categoryText.setText(this.items.get(position).getCaCategory());
            // The acceptance date is formatted for the locale, while the creation date below is
            // shown as received.
            holder.dateText.setText(DateFormatUtil.formatLocalizedDate(context, this.items.get(position).getCaCaseDate()));
            holder.createDateText.setText(this.items.get(position).getCaCreateDate());
            holder.statusText.setText(this.items.get(position).getCaStatus());
            // The status text colour is parsed per row from the item's colour string, as in the
            // unsent adapter.
            holder.statusText.setTextColor(Color.parseColor(this.items.get(position).getCaStatusColor()));

            return root;
        }

        /**
         * View cache for one sent row, filled once when the row is built and read on every later
         * bind.
         */
        public class SentViewHolder {
            AbsListView.LayoutParams rootParams;
            CommonListViewLinearLayout rootLayout;
            LinearLayout clientRow;
            LinearLayout.LayoutParams clientRowParams;
            TextView clientLabel;
            LinearLayout.LayoutParams clientLabelParams;
            TextView clientText;
            LinearLayout.LayoutParams clientTextParams;
            LinearLayout managerRow;
            LinearLayout.LayoutParams managerRowParams;
            TextView managerLabel;
            LinearLayout.LayoutParams managerLabelParams;
            TextView managerText;
            LinearLayout.LayoutParams managerTextParams;
            LinearLayout categoryRow;
            LinearLayout.LayoutParams categoryRowParams;
            TextView categoryLabel;
            LinearLayout.LayoutParams categoryLabelParams;
            TextView categoryText;
            LinearLayout.LayoutParams categoryTextParams;
            LinearLayout dateRow;
            LinearLayout.LayoutParams dateRowParams;
            TextView dateLabel;
            LinearLayout.LayoutParams dateLabelParams;
            TextView dateText;
            LinearLayout.LayoutParams dateTextParams;
            LinearLayout statusRow;
            LinearLayout.LayoutParams statusRowParams;
            LinearLayout statusIconRow;
            LinearLayout.LayoutParams statusIconRowParams;
            CommonIconFontTextView statusIcon;
            LinearLayout.LayoutParams statusIconParams;
            TextView createDateText;
            LinearLayout.LayoutParams createDateParams;
            LinearLayout statusValueRow;
            LinearLayout.LayoutParams statusValueRowParams;
            TextView statusText;
            LinearLayout.LayoutParams statusTextParams;
            View dividerView;
            LinearLayout.LayoutParams dividerParams;
            TextView caseNameText;
            LinearLayout.LayoutParams caseNameParams;
        }
    }

    /**
     * Order matters here. resizeUtil must exist before initViews, because the tab buttons and the
     * cell builders scale through it. listSwitch gets its UNSENT default before initViews, which
     * may override it from the intent. initListTask must run before any reloadData. No load starts
     * here; onResume starts the first one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_my_case_application_list, container, false);
        this.resizeUtil = new IPhone5ScreenResizeUtil(this.activity);

        // Default tab when the starting intent has no "type" extra.
        this.listSwitch = ApplicationListSwitch.UNSENT;

        // Builds the request and task before the views exist, so a pull-to-refresh or resume can
        // execute the task at once.
        initListTask();
        initViews(this.contentView);

        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        // Tears down in two steps. First it recycles the drawing caches of both lists and the root
        // and empties both lists, with any exception swallowed. Then it sets every view, adapter,
        // list and task field to null. Because listSwitch becomes null, a result that arrives
        // later skips the list updates in onResult and only dismisses dialogs and clears the flag.
        super.onDestroyView();

        try {
            if (null != this.unsentListView && null != this.unsentListView.getDrawingCache()) {
                this.unsentListView.getDrawingCache().recycle();
            }
            if (null != this.sentListView && null != this.sentListView.getDrawingCache()) {
                this.sentListView.getDrawingCache().recycle();
            }
            if (null != this.contentView && null != this.contentView.getDrawingCache()) {
                this.contentView.getDrawingCache().recycle();
            }
            // The lists are cleared before the fields are set to null, because the adapters still
            // hold these same objects and would otherwise keep the old rows.
            if (null != this.unsentList) {
                this.unsentList.clear();
            }
            if (null != this.sentList) {
                this.sentList.clear();
            }
        } catch (Exception e) {
        }

        // nullify variables
        this.unsentListView = null;
        this.sentListView = null;
        this.listSwitch = null;
        this.listTask = null;
        this.request = null;
        this.unsentList = null;
        this.sentList = null;
        this.unsentAdapter = null;
        this.sentAdapter = null;
        this.contentView = null;
        this.resizeUtil = null;
        // Resetting the flag means a view created again later starts with tab switching allowed.
        // The System.gc call below is only a request to the runtime.
        this.synchronizing = false;

        // for GC
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A refresh happens only when the host is one of the two list activities shown here and
        // that activity does not ask to skip. Any other host, or a skip request, leaves the lists
        // as they are. Example: coming back from the detail screen to
        // ActivityMyCaseApplicationList with shouldSkipRefresh false reloads the current tab from
        // page 1.
        boolean needRefresh = false;

        MainBaseActivity activity = this.activity;
        if (activity instanceof ActivityMyCaseApplicationList
                        && !((ActivityMyCaseApplicationList) activity).shouldSkipRefresh()) {
            needRefresh = true;
        } else if (activity instanceof ActivityCaseApplicationAndCaseList
                        && !((ActivityCaseApplicationAndCaseList) activity).shouldSkipRefresh()) {
            needRefresh = true;
        }

        if (needRefresh) {
            // The flag is set before the reload starts so that tab clicks made during the load are
            // refused.
            this.synchronizing = true;
            reloadData(true);
        }
    }

    /**
     * 构初化list     
     */
    private void initViews(View view) {
        // Wires both tab buttons to onClick, selects the starting tab from the intent, then binds
        // pull-to-refresh and an adapter to each list view.
        RadioButton unsentRadioBtn =
                        (RadioButton) view.findViewById(R.id.fragment_my_case_application_list_unsent_radio_button);
        RadioButton sentRadioBtn =
                        (RadioButton) view.findViewById(R.id.fragment_my_case_application_list_sent_radio_button);
        // 选项卡的文字随分辨率大小及密度变更尺寸
        this.resizeUtil.adjustTopRadioGroupBtnLayout(unsentRadioBtn);

        unsentRadioBtn.setOnClickListener(this);
        sentRadioBtn.setOnClickListener(this);

        // The "type" extra chooses the starting tab: "0" selects UNSENT, any other non-null value
        // selects SENT, and a missing extra keeps the UNSENT default set in onCreateView.
        Intent intent = this.activity.getIntent();
        String type = intent.getStringExtra("type");
        if (null != type) {
            if (type.equals("0")) {
                this.listSwitch = ApplicationListSwitch.UNSENT;
            } else {
                this.listSwitch = ApplicationListSwitch.SENT;
            }
        }

        // Sets the radio buttons directly instead of through a click, so onClick and reloadData do
        // not run here. The visible list is only settled by the first reloadData.
        switch (this.listSwitch) {
            case UNSENT:
                unsentRadioBtn.setChecked(true);
                sentRadioBtn.setChecked(false);
                break;

            case SENT:
                unsentRadioBtn.setChecked(false);
                sentRadioBtn.setChecked(true);
                break;
        }

        // Both list views are looked up by their layout ids. setupListView later switches on the
        // same ids to choose the matching adapter.
        this.unsentListView =
                        (PullToRefreshListView) view.findViewById(R.id.fragment_my_case_application_list_unsent_list_view);
        this.sentListView =
                        (PullToRefreshListView) view.findViewById(R.id.fragment_my_case_application_list_sent_list_view);

        setupPullToRefresh(this.unsentListView);
        setupPullToRefresh(this.sentListView);

        setupListView(this.unsentListView);
        setupListView(this.sentListView);
    }

    /**
     * 在列表中增加一行数据
     */
    private void addSimpleCell(LinearLayout simpleCellRow, LinearLayout.LayoutParams simpleCellRowParams, TextView simpleCellLabel,
                               LinearLayout.LayoutParams simpleCellLabelParams, String simpleCellLabelContent,
                               TextView simpleCellText, LinearLayout.LayoutParams simpleCellTextParams) {
        // 一个cell的row
        simpleCellRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This replaces the row params argument with a new object that is attached to the row. The
        // caller's variable is not changed by the reassignment. The row gets the common side gap
        // and an equal top and bottom text gap, which spaces the label rows evenly.
        simpleCellRowParams.setMargins(this.resizeUtil.getCommonDividerGap(), this.resizeUtil.getCommonSymmetryTextGapSize(), this.resizeUtil.getCommonDividerGap(), this.resizeUtil.getCommonSymmetryTextGapSize());
        simpleCellRow.setLayoutParams(simpleCellRowParams);
        simpleCellRow.setOrientation(LinearLayout.HORIZONTAL);

        // 该cell的父亲lable
        simpleCellLabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        simpleCellLabel.setLayoutParams(simpleCellLabelParams);
        // Label and value share the hint colour and the content text size, so only the label text
        // set from the resource tells them apart.
        simpleCellLabel.setTextColor(this.getResources().getColor(R.color.common_hint_color));
        this.resizeUtil.setCommonContentTextSize(simpleCellLabel);
        simpleCellLabel.setIncludeFontPadding(false);
        simpleCellLabel.setText(simpleCellLabelContent);
        simpleCellRow.addView(simpleCellLabel);

        // 对应的值
        simpleCellTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        simpleCellText.setLayoutParams(simpleCellTextParams);
        simpleCellText.setTextColor(this.getResources().getColor(R.color.common_hint_color));
        simpleCellText.setIncludeFontPadding(false);
        this.resizeUtil.setCommonContentTextSize(simpleCellText);
        simpleCellRow.addView(simpleCellText);
    }

    /**
     * 增加一类带有状态icon的cell
     */
    private void addIconCell(LinearLayout statusRow, LinearLayout.LayoutParams statusRowParams,
                             LinearLayout statusIconRow, LinearLayout.LayoutParams statusRowIconParams,
                             CommonIconFontTextView statusIcon, LinearLayout.LayoutParams statusIconParams,
                             TextView statusCreateDate, LinearLayout.LayoutParams statusCreateDateParams,
                             LinearLayout statusValueRow, LinearLayout.LayoutParams statusValueRowParams,
                             TextView statusText, LinearLayout.LayoutParams statusTextParams) {
        // 案子状态row部分
        statusRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Unlike the simple cells, this row has no bottom margin. The divider's 30-unit top margin
        // supplies the space below it. A LinearLayout is horizontal by default, so the icon group
        // and the status group sit side by side.
        statusRowParams.setMargins(this.resizeUtil.getCommonDividerGap(), this.resizeUtil.getCommonSymmetryTextGapSize(), this.resizeUtil.getCommonDividerGap(), 0);
        statusRow.setLayoutParams(statusRowParams);
        statusRow.setGravity(Gravity.CENTER_VERTICAL);

        // The left group wraps its content, so the clock and creation date take only the width
        // they need and the status group gets the rest.
        statusRowIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusIconRow.setLayoutParams(statusRowIconParams);
        statusIconRow.setGravity(Gravity.CENTER_VERTICAL);
        statusRow.addView(statusIconRow);

        statusIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusIcon.setLayoutParams(statusIconParams);
        // The clock glyph is sized at 24 design units and coloured from a resource through the
        // icon-font view. The glyph itself is a string resource, not an image.
        this.resizeUtil.adjustIconFontSize(statusIcon, 24.0F);
        statusIcon.setGravity(Gravity.CENTER_VERTICAL);
        statusIcon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.common_clock_icon_color,
                                      R.string.time_icon);
        statusIconRow.addView(statusIcon);

        statusCreateDateParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 2 dp gap between the clock and the date, converted with the display density. Example:
        // at density 3.0 this is 6 px.
        statusCreateDateParams.setMargins(this.dpToPx(2), 0, 0, 0);
        statusCreateDate.setLayoutParams(statusCreateDateParams);
        statusCreateDate.setTextColor(getResources().getColor(R.color.black));
        this.resizeUtil.setCommonContentTextSize(statusCreateDate);
        statusCreateDate.setIncludeFontPadding(false);
        statusCreateDate.setGravity(Gravity.CENTER_VERTICAL);
        statusIconRow.addView(statusCreateDate);

        // MATCH_PARENT here fills the width left after the icon group. Right gravity then pushes
        // the status text to the row's right edge.
        statusValueRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        statusValueRow.setLayoutParams(statusValueRowParams);
        statusValueRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusRow.addView(statusValueRow);

        statusTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusText.setLayoutParams(statusTextParams);
        // The status text is scaled from 22 design units, smaller than the content text. Its
        // colour is set per item in getView.
        this.resizeUtil.adjustTextSize(statusText, 22.0F);
        statusText.setIncludeFontPadding(false);
        statusText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusValueRow.addView(statusText);
    }

    /**
     * Converts dp to pixels using the activity's display density and truncates toward zero.
     * Example: 2 dp at density 2.625 gives 5.25, returned as 5.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * 将数据加入list中 
     */
    private void setupListView(PullToRefreshListView listView) {
        // Chooses the adapter, backing list and click target by view id. Any other id falls
        // through to default and gets no adapter.
        switch (listView.getId()) {
            case R.id.fragment_my_case_application_list_unsent_list_view:
                // The adapter gets the fragment's own unsentList object, which ties the list view
                // to everything onResult and reloadData do to that field.
                this.unsentAdapter = new UnsentListAdapter(this.activity, this.unsentList);
                listView.getRefreshableView().setAdapter(this.unsentAdapter);
                listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // After onDestroyView the list field is null, and a late click returns
                        // here instead of indexing it.
                        if (null == FragmentMyCaseApplicationList.this.unsentList) {
                            return;
                        }

                        Bundle cb = new Bundle();
                        // The click position is shifted down by one before indexing, so ListView
                        // position 3 opens unsentList item 2. The case id, status text and status
                        // colour of that item go to the detail screen.
                        cb.putString("caseID",
                                     FragmentMyCaseApplicationList.this.unsentList.get(position - 1).getCaCaseId());
                        // sentType 0 marks the unsent tab in the bundle, and the sent tab's
                        // listener passes 1.
                        cb.putInt("sentType", 0);
                        cb.putString("caStatus",
                                     FragmentMyCaseApplicationList.this.unsentList.get(position -1).getCaStatus());
                        cb.putString("caStatusColor",
                                     FragmentMyCaseApplicationList.this.unsentList.get(position -1).getCaStatusColor());
                        // The detail screen is started with the bundle. When the user returns,
                        // onResume may reload this list, depending on the host's skip flag.
                        CommonUtils.startActivityWithBundle(FragmentMyCaseApplicationList.this.activity,
                                                            ActivityCaseApplicationDetail.class, cb);
                    }
                });
                break;

            case R.id.fragment_my_case_application_list_sent_list_view:
                // The sent adapter reads the fragment's sentList object, so onResult's appends and
                // clears show here after notify.
                this.sentAdapter = new SentListAdapter(this.activity, this.sentList);
                listView.getRefreshableView().setAdapter(this.sentAdapter);
                listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Ignores clicks that arrive after the list field has been set to null in
                        // onDestroyView.
                        if (null == FragmentMyCaseApplicationList.this.sentList) {
                            return;
                        }

                        Bundle cb = new Bundle();
                        // Uses the same position minus one as the unsent tab, reading the case id,
                        // status and colour from sentList.
                        cb.putString("caseID",
                                     FragmentMyCaseApplicationList.this.sentList.get(position - 1).getCaCaseId());
                        cb.putInt("sentType", 1);
                        cb.putString("caStatus",
                                     FragmentMyCaseApplicationList.this.sentList.get(position -1).getCaStatus());
                        cb.putString("caStatusColor",
                                     FragmentMyCaseApplicationList.this.sentList.get(position -1).getCaStatusColor());
                        CommonUtils.startActivityWithBundle(FragmentMyCaseApplicationList.this.activity,
                                                            ActivityCaseApplicationDetail.class, cb);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新与上拉刷新的事件处理程序
     */
    private void setupPullToRefresh(PullToRefreshListView pullRefreshListView) {
        // Mode.BOTH turns on both gestures: pull-down starts a reset load, and pull-up loads the
        // next page.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up stamps the current date and time on the loading label and calls
                // reloadData(false). That requests the tab's current page counter and appends the
                // rows, keeping the existing ones.
                String label =
                                DateUtils.formatDateTime(FragmentMyCaseApplicationList.this.getActivity(),
                                                         System.currentTimeMillis(),
                                                         DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                                                         | DateUtils.FORMAT_ABBREV_ALL);

                // 标签上显示最新更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // 重新加载数据
                reloadData(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down calls reloadData(true), which resets the tab's page to 1 and
                // replaces the list when the rows arrive. Neither gesture checks synchronizing.
                String label =
                                DateUtils.formatDateTime(FragmentMyCaseApplicationList.this.getActivity(),
                                                         System.currentTimeMillis(),
                                                         DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                                                         | DateUtils.FORMAT_ABBREV_ALL);

                // 标签上显示最新更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // 重新加载数据
                reloadData(true);
            }
        });
    }

    /**
     * 构造我的案件申请列表后台TASK
     */
    private void initListTask() {
        // The request is created once. The page size comes from AppConfig and the creator is the
        // logged-in user's key, both stored as strings. reloadData fills in the page number and
        // caIsCheck later.
        this.request = new RequestMyCaseApplicationList();
        this.request.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
        this.request.setCaCreator(LoginCacheHelper.getLoginUser(this.activity).getUserKey());

        // One TaskRequest with id 0 pairs the fetch in execute with the UI update in onResult.
        // reloadData runs this same object through TaskExecutor each time.
        this.listTask =
                        new TaskRequest<RequestMyCaseApplicationList, ResponseMyCaseApplicationList>(0,
                                                                                                     this.activity,
                                                                                                     new TaskCallback<RequestMyCaseApplicationList, ResponseMyCaseApplicationList>() {

                                                                                                         @Override
                                                                                                         public TaskResult<ResponseMyCaseApplicationList> execute(RequestMyCaseApplicationList params) {
                                                                                                             // Passes the shared request, with whatever values
                                                                                                             // reloadData last wrote, to the service, and returns
                                                                                                             // its result for onResult.
                                                                                                             return CaseApplicationService.getInstance().fetchMyCaseApplicationList(params,
                                                                                                                                                                                    FragmentMyCaseApplicationList.this.activity);
                                                                                                         }

                                                                                                         @Override
                                                                                                         public void onResult(TaskResult<ResponseMyCaseApplicationList> result) {
                                                                                                             // Handles a result in three main ways: a page past
                                                                                                             // the end, an empty page, or rows to show. Each way
                                                                                                             // ends by dismissing the loading dialog and clearing
                                                                                                             // synchronizing. Any exception skips to the catch,
                                                                                                             // which still clears the flag.
                                                                                                             try {
                                                                                                                 if (null != result) {
                                                                                                                     if (null != result.getBusinessObj()
                                                                                                                                       && Integer.parseInt(result.getBusinessObj().getCurrentPage()) > Integer.parseInt(result.getBusinessObj().getPageCount())) {
                                                                                                                         ToastUtil.showLongText(FragmentMyCaseApplicationList.this.activity,
                                                                                                                                                FragmentMyCaseApplicationList.this.getResources().getString(R.string.no_more_data));
                                                                                                                         // Past the last page: the list and the page counter
                                                                                                                         // stay unchanged, so a further pull-up asks for the
                                                                                                                         // same page again and shows the same toast.
                                                                                                                         ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                                                                                                                         // Only the list view that listSwitch names now gets
                                                                                                                         // onRefreshComplete. The null checks cover a view
                                                                                                                         // destroyed before the result arrived.
                                                                                                                         if (null != FragmentMyCaseApplicationList.this.listSwitch) {
                                                                                                                             switch (FragmentMyCaseApplicationList.this.listSwitch) {
                                                                                                                                 case UNSENT:
                                                                                                                                     if (null != FragmentMyCaseApplicationList.this.unsentListView) {
                                                                                                                                         FragmentMyCaseApplicationList.this.unsentListView.onRefreshComplete();
                                                                                                                                     }
                                                                                                                                     break;
                                                                                                                                 case SENT:
                                                                                                                                     if (null != FragmentMyCaseApplicationList.this.sentListView) {
                                                                                                                                         FragmentMyCaseApplicationList.this.sentListView.onRefreshComplete();
                                                                                                                                     }
                                                                                                                                     break;
                                                                                                                             }
                                                                                                                         }
                                                                                                                         // The flag is cleared here because this branch
                                                                                                                         // returns early and skips the shared exit below.
                                                                                                                         FragmentMyCaseApplicationList.this.synchronizing = false;
                                                                                                                         return;
                                                                                                                     } else if (null != result.getBusinessObj()
                                                                                                                                              && null != result.getBusinessObj().getRecord_list()) {
                                                                                                                         // An empty page shows a toast and changes neither
                                                                                                                         // list nor counter. The current rows stay even for a
                                                                                                                         // reset load, unless SearchMode already cleared them
                                                                                                                         // in reloadData.
                                                                                                                         if (result.getBusinessObj().getRecord_list().size() == 0) {
                                                                                                                             ToastUtil.showLongText(FragmentMyCaseApplicationList.this.activity,
                                                                                                                                                    FragmentMyCaseApplicationList.this.getResources().getString(R.string.no_data_from_server));
                                                                                                                             ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                                                                                                                             if (null != FragmentMyCaseApplicationList.this.listSwitch) {
                                                                                                                                 switch (FragmentMyCaseApplicationList.this.listSwitch) {
                                                                                                                                     case UNSENT:
                                                                                                                                         if (null != FragmentMyCaseApplicationList.this.unsentListView) {
                                                                                                                                             FragmentMyCaseApplicationList.this.unsentListView.onRefreshComplete();
                                                                                                                                         }
                                                                                                                                         break;
                                                                                                                                     case SENT:
                                                                                                                                         if (null != FragmentMyCaseApplicationList.this.sentListView) {
                                                                                                                                             FragmentMyCaseApplicationList.this.sentListView.onRefreshComplete();
                                                                                                                                         }
                                                                                                                                         break;
                                                                                                                                 }
                                                                                                                             }
                                                                                                                             FragmentMyCaseApplicationList.this.synchronizing = false;
                                                                                                                             return;
                                                                                                                         } else if (null != FragmentMyCaseApplicationList.this.listSwitch) {
                                                                                                                             switch (FragmentMyCaseApplicationList.this.listSwitch) {
                                                                                                                                 case UNSENT:
                                                                                                                                     if (null != FragmentMyCaseApplicationList.this.unsentListView) {
                                                                                                                                         FragmentMyCaseApplicationList.this.unsentListView.onRefreshComplete();
                                                                                                                                     }

                                                                                                                                     // The clear happens when the rows arrive, not when
                                                                                                                                     // the load starts, so old rows stay visible until
                                                                                                                                     // the new page replaces them.
                                                                                                                                     if (FragmentMyCaseApplicationList.this.resetRequested) {
                                                                                                                                         FragmentMyCaseApplicationList.this.unsentList.clear();
                                                                                                                                     }
                                                                                                                                     // The counter moves forward only after a non-empty
                                                                                                                                     // page, so it always names the next page to fetch.
                                                                                                                                     FragmentMyCaseApplicationList.this.unsentPage++;
                                                                                                                                     FragmentMyCaseApplicationList.this.unsentList.addAll(result.getBusinessObj().getRecord_list());
                                                                                                                                     // notifyDataSetChanged is needed because the adapter
                                                                                                                                     // shares this list and only redraws when told.
                                                                                                                                     if (null != FragmentMyCaseApplicationList.this.unsentAdapter) {
                                                                                                                                         FragmentMyCaseApplicationList.this.unsentAdapter.notifyDataSetChanged();
                                                                                                                                     }
                                                                                                                                     break;
                                                                                                                                 case SENT:
                                                                                                                                     if (null != FragmentMyCaseApplicationList.this.sentListView) {
                                                                                                                                         FragmentMyCaseApplicationList.this.sentListView.onRefreshComplete();
                                                                                                                                     }

                                                                                                                                     // A reset load clears the sent rows before the new
                                                                                                                                     // page is appended.
                                                                                                                                     if (FragmentMyCaseApplicationList.this.resetRequested) {
                                                                                                                                         FragmentMyCaseApplicationList.this.sentList.clear();
                                                                                                                                     }
                                                                                                                                     // The sent counter advances only here, after rows
                                                                                                                                     // have arrived.
                                                                                                                                     FragmentMyCaseApplicationList.this.sentPage++;
                                                                                                                                     FragmentMyCaseApplicationList.this.sentList.addAll(result.getBusinessObj().getRecord_list());
                                                                                                                                     if (null != FragmentMyCaseApplicationList.this.sentAdapter) {
                                                                                                                                         FragmentMyCaseApplicationList.this.sentAdapter.notifyDataSetChanged();
                                                                                                                                     }
                                                                                                                                     break;
                                                                                                                             }
                                                                                                                         }
                                                                                                                     }
                                                                                                                 }

                                                                                                                 // This dismisses the dialog for the rows case and
                                                                                                                 // for results whose object or record list is null.
                                                                                                                 // Those null cases leave the lists and counters
                                                                                                                 // unchanged.
                                                                                                                 ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                                                                                                             } catch (Exception e) {
                                                                                                             }

                                                                                                             // Clearing the flag here lets tab clicks work again
                                                                                                             // after the rows case, null results and exceptions.
                                                                                                             FragmentMyCaseApplicationList.this.synchronizing = false;
                                                                                                             return;
                                                                                                         }
                                                                                                     });
        // The params are set once. reloadData later changes fields of this same request object and
        // does not call setParams again.
        this.listTask.setParams(this.request);
    }

    /**
     * 对请求参数的访问器
     * 
     * @return 请求参数
     */
    public RequestMyCaseApplicationList getRequest() {
        // Returns the live request object, not a copy. Fields set on it are sent with the next
        // reloadData, and reloadData overwrites the page and caIsCheck fields.
        return this.request;
    }

    /**
     * 重新加载数据
     * 
     * @param resetParam 是否从第一页重新加载
     */
    public void reloadData(boolean resetParam) {
        // Records the reset choice for onResult, locks tab switching and shows a loading dialog
        // with an empty message. The task runs last, after the request has been set up for the
        // current tab.
        this.resetRequested = resetParam;
        this.synchronizing = true;
        ProgressDialogUtil.getInstance().showLoadingDialog(this.getActivity(), "");

        // When listSwitch or either list view is null, the request keeps the page and caIsCheck
        // values it last had, and the task still runs at the end.
        if ((null != this.listSwitch) && (null != this.unsentListView) && (null != this.sentListView)) {
            switch (this.listSwitch) {
                case UNSENT:
                    // A reset starts the unsent tab from page 1. Otherwise the counter onResult
                    // left behind is used, which gives the next page.
                    if (this.resetRequested) {
                        this.unsentPage = 1;
                    }
                    // Making the visible list match listSwitch here keeps the UI consistent when
                    // the call comes from onResume or a pull gesture.
                    this.unsentListView.setVisibility(View.VISIBLE);
                    this.sentListView.setVisibility(View.GONE);
                    // Page numbers are sent as strings. caIsCheck "0" asks for the unsent set.
                    this.request.setAttach_currentpage(this.unsentPage + "");
                    this.request.setCaIsCheck("0");
                    // With SearchMode and a reset, both lists are emptied at once. The other tab's
                    // list becomes empty, so onClick will reload it when the user switches to it.
                    if ((null != this.pageMode) && this.pageMode == PageMode.SearchMode
                                    && this.resetRequested) {
                        if ((null != this.sentList) && (null != this.sentAdapter)
                                        && (this.sentList.size() > 0)) {
                            this.sentList.clear();
                            this.sentAdapter.notifyDataSetChanged();
                        }
                        if ((null != this.unsentList) && (null != this.unsentAdapter)
                                        && (this.unsentList.size() > 0)) {
                            this.unsentList.clear();
                            this.unsentAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                case SENT:
                    // A reset starts the sent tab from page 1.
                    if (this.resetRequested) {
                        this.sentPage = 1;
                    }
                    this.unsentListView.setVisibility(View.GONE);
                    this.sentListView.setVisibility(View.VISIBLE);
                    // The sent tab's page goes into the same request object, and caIsCheck "1"
                    // selects the sent set.
                    this.request.setAttach_currentpage(this.sentPage + "");
                    this.request.setCaIsCheck("1");
                    // The same SearchMode clearing as in the unsent case. Both lists are emptied,
                    // not only the visible one.
                    if ((null != this.pageMode) && this.pageMode == PageMode.SearchMode
                                    && this.resetRequested) {
                        if ((null != this.sentList) && (null != this.sentAdapter)
                                        && (this.sentList.size() > 0)) {
                            this.sentList.clear();
                            this.sentAdapter.notifyDataSetChanged();
                        }
                        if ((null != this.unsentList) && (null != this.unsentAdapter)
                                        && (this.unsentList.size() > 0)) {
                            this.unsentList.clear();
                            this.unsentAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

        // Runs the shared task with the request as changed above. The result comes back through
        // onResult, which reads listSwitch again at that point.
        TaskExecutor.getInstance().execute(this.listTask);
    }

    /**
     * 设定数据显示模式
     */
    public void setPageMode(PageMode pageMode) {
        // Takes effect at the next reloadData(true). A load already running is not affected.
        this.pageMode = pageMode;
    }

    /* 
     * 主要用于两个listview的切换
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Switching is refused while any load is running. Otherwise the result
        // would be added to whichever tab listSwitch names when it arrives.
        if (this.synchronizing) {
            // Shows a wait message and leaves the current tab and its radio state unchanged.
            ToastUtil.showLongText(this.activity, getString(R.string.data_is_synchronizing_plz_wait));
            return;
        }

        // Each tab button sets listSwitch, shows its own list and loads only when that list is
        // empty.
        switch (v.getId()) {
            case R.id.fragment_my_case_application_list_unsent_radio_button:
                // listSwitch is null only after onDestroyView, so clicks on a torn-down view are
                // ignored.
                if (null == this.listSwitch) {
                    return;
                }

                // listSwitch must be updated before reloadData, because reloadData and the later
                // onResult both read it to pick the unsent list and page counter.
                this.listSwitch = ApplicationListSwitch.UNSENT;

                this.unsentListView.setVisibility(View.VISIBLE);
                this.sentListView.setVisibility(View.GONE);
                // A tab that already has rows is shown as it is, with no request. Example:
                // returning to an unsent tab holding 20 rows keeps them, and unsentPage still
                // names the next page for pull-up.
                if (this.unsentList.size() == 0) {
                    reloadData(true);
                }
                break;

            case R.id.fragment_my_case_application_list_sent_radio_button:
                if (null == this.listSwitch) {
                    return;
                }

                // Set before any reload so the request and the arriving rows go to the sent tab.
                this.listSwitch = ApplicationListSwitch.SENT;

                this.unsentListView.setVisibility(View.GONE);
                this.sentListView.setVisibility(View.VISIBLE);
                // The sent list is fetched from page 1 only when it is empty, for example on the
                // first visit or after a SearchMode reset cleared it.
                if (this.sentList.size() == 0) {
                    reloadData(true);
                }
                break;
        }
    }
}
