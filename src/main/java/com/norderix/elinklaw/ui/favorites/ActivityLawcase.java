/*
 * Lists the user's favorited law cases in a pull-to-refresh list and opens a case's detail on tap.
 * loadData sends a paged "case" collection request through CustomerService. A successful reply
 * either replaces the rows (a refresh, page 1) or appends the next page, then updates page.
 * Pulling from either end refreshes, while reaching the last row asks for the next page. items is
 * the same list the adapter draws, and it changes only in the response callback, followed by
 * notifyDataSetChanged.
 */
package com.norderix.elinklaw.ui.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏:案件
 */
public class ActivityLawcase extends MainBaseActivity implements OnClickListener {

    /**
     * Pull-to-refresh wrapper around listView; the response callback stops its spinner.
     */
    private PullToRefreshAdapterViewBase<ListView> pullToRefresh;

    private ListView listView;
    private Context context;

    /**
     * Rows shown in the list, shared by reference with adapter.
     */
    private List<FavResponse> items;
    private CallbackListAdapter<FavResponse> adapter;

    /**
     * Number of the last page loaded successfully.
     */
    private int page = 1;

    /**
     * True while a page request is waiting for its response.
     */
    private boolean loading;


    /**
     * Binds one FavResponse to a row. A given convertView is reused with the ViewHolder in its
     * tag; otherwise a row is inflated and its views cached. The divider is hidden on every row.
     * The number column shows ec_key_id, the same value sent as caseId on tap.
     */
    private AdapterCallback<FavResponse> itemAdapter = new AdapterCallback<FavResponse>() {
        @SuppressLint("InflateParams")
        @Override
        public View createView(List<FavResponse> collaborateBeens, int position, View convertView, ViewGroup group) {
            ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.activity_select_lawcase_item, null);
                holder.setTitleView((TextView) v.findViewById(R.id.check_title));
                holder.setCustomerView((TextView) v.findViewById(R.id.check_customer));
                holder.setCategoryView((TextView) v.findViewById(R.id.check_category));
                holder.setLeadingView((TextView) v.findViewById(R.id.check_leading));
                holder.setTimeView((TextView) v.findViewById(R.id.check_time));
                holder.setNumberView((TextView) v.findViewById(R.id.check_number));
                holder.setDivider(v.findViewById(R.id.line));
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            (holder.getDivider()).setVisibility(View.GONE);
            FavResponse item = collaborateBeens.get(position);

            (holder.getTitleView()).setText(item.getCa_case_name());
            (holder.getCustomerView()).setText(item.getCa_client_name());
            (holder.getCategoryView()).setText(item.getCa_category_name());
            (holder.getLeadingView()).setText(item.getCa_manager_name());
            (holder.getTimeView()).setText(item.getCa_case_date());
            (holder.getNumberView()).setText(item.getEc_key_id());

            return v;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        context = this;

        // items must exist before loadData's callback and setupAdapter use it.
        if (items == null) {
            items = new ArrayList<>();
        }
        // Starts the first load before the layout is set; its callback uses pullToRefresh and
        // adapter, which initViews assigns.
        loadData(true);
        setContentView(R.layout.activity_lawcase_fav_list);
        initViews();
    }

    private void setupAdapter() {

        // The adapter wraps items itself, so later clear and addAll calls show after
        // notifyDataSetChanged.
        adapter = new CallbackListAdapter<FavResponse>(items, itemAdapter);
        listView.setAdapter(adapter);
    }

    protected void initViews() {
        pullToRefresh = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.lv_selection_schedule_type);
        listView = pullToRefresh.getRefreshableView();
        // Both pull directions reach the single onRefresh below, so each one reloads from page 1.
        pullToRefresh.setMode(Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the current date and time, abbreviated, as the last-updated label.
                String label = DateUtils.formatDateTime(context, System
                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadData(true);
            }
        });

        pullToRefresh
                .setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Asks for the page after the last one loaded; dropped while a request is
                        // still waiting.
                        loadData(false);
                    }
                });

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position runs one ahead of items: a tap on position 1 opens items[0].
                bundle.putString("caseId", items.get(position - 1).getEc_key_id());
                bundle.putString("isCollect", "1");
                CommonUtils.startActivityWithBundle(context, ActivityLawcaseDetail.class, bundle);
            }
        });

        setupAdapter();
    }


    /**
     * Caches a row's views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        private TextView titleView;
        private TextView customerView;
        private TextView categoryView;
        private TextView leadingView;
        private TextView timeView;
        private TextView numberView;
        private View divider;

        public View getDivider() {
            return divider;
        }

        public void setDivider(View divider) {
            this.divider = divider;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public TextView getCustomerView() {
            return customerView;
        }

        public void setCustomerView(TextView customerView) {
            this.customerView = customerView;
        }

        public TextView getCategoryView() {
            return categoryView;
        }

        public void setCategoryView(TextView categoryView) {
            this.categoryView = categoryView;
        }

        public TextView getLeadingView() {
            return leadingView;
        }

        public void setLeadingView(TextView leadingView) {
            this.leadingView = leadingView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }

        public TextView getNumberView() {
            return numberView;
        }

        public void setNumberView(TextView numberView) {
            this.numberView = numberView;
        }
    }


    /**
     * Only the back id is handled; it behaves like the system back key.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Requests one page of favorited cases. A refresh goes out even while another request is
     * waiting, but a load-more is dropped then. The callback clears loading and stops the spinner
     * whatever the outcome. Only a reply whose mgid reads "true" in any letter case changes items
     * and page. A failed load-more therefore leaves page as it was, so the next attempt asks for
     * the same page.
     */
    public void loadData(final boolean refresh) {
        if (!refresh && loading) {
            return;
        }
        loading = true;
        // A refresh requests "1". Otherwise, after two successful loads, page 2 requests "3".
        final int requestPage = refresh ? 1 : page + 1;
        Request<FavRequest> request = CustomerRequestFactory
                .getInstance().collectionCenterRequest(context, "case",
                        false, "", requestPage + "");
        CustomerService.getInstance().sendRequest(context, request,
                new CustomerService.ResponseCallback() {

                    @Override
                    public void onResult(Object result) {
                        loading = false;
                        pullToRefresh.onRefreshComplete();
                        Response<FavResponse> response = Response
                                .fromJson((String) result,
                                        FavResponse.class);

                        if (response != null
                                && !TextUtils.isEmpty(response.getMgid())
                                && response.getMgid().toLowerCase()
                                .equals("true")) {
                            // Old rows are cleared only once the refresh has succeeded, so a
                            // failed refresh keeps the current list on screen.
                            if (refresh) {
                                items.clear();
                            }
                            items.addAll(response.getRecord_list());
                            adapter.notifyDataSetChanged();
                            // page moves only after the rows are in, so the next load-more asks
                            // for the page after this one.
                            page = requestPage;
                        }
                    }
                });
    }
}
