/*
 * Shows the signed-in user's customers as a paged, letter-grouped list with a live name search,
 * pull-down reload and pull-up paging. Every load runs through loadPage: it builds a query, runs
 * it on TaskExecutor and, in the callback, drops replies whose page or key is no longer current.
 * Accepted records are tagged with an initial letter, merged into the shared customers list and
 * re-sorted, and the adapter is notified. currentPage always holds the next page to request, and
 * it is reset to 1 with the list cleared before any fresh search. The side letter bar and the row
 * headers both rely on the list being sorted by those letters.
 */
package com.norderix.elinklaw.ui.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.PinyinHelper;
import com.norderix.elinklaw.view.widget.MyLetterView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.norderix.elinklaw.data.adapter.CallbackListAdapter;

public class ActivityMyCustomer extends MainBaseActivity implements View.OnClickListener {

    /**
     * Backing list shared by the adapter, the sort step and the letter lookups; it is cleared and
     * refilled in place, never replaced, so the adapter keeps the same reference.
     */
    private List<Customer.RecordClass> customers = new ArrayList<Customer.RecordClass>();
    private EditText                   searchEdit;
    private CallbackListAdapter<Customer.RecordClass> adapter;
    private PullToRefreshAdapterViewBase<ListView> pullToRefresh;
    private ImageView deleteIcon7;
    private ListView listView;
    /**
     * Next page to request; after a good reply it becomes the server's page plus one.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last reply; 0 turns off the last-page check in loadPage.
     */
    private int pageCount = 1;
    private Context context;
    /**
     * Mirrors the search box text and is used only to highlight the match in each row name.
     */
    private String searchKey;
    private PinyinHelper pinyinHelper;
    private MyLetterView letterView;
    private TextView dialogView;
    private String initialSearch = "";

    /**
     * Ends the pull-to-refresh spinner 500 ms after loadPage refuses to go past the last page.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getPullToRefresh(ActivityMyCustomer.this).onRefreshComplete();

        }
    };

    private void initLetterView() {
        letterView = (MyLetterView) findViewById(R.id.right_letter);
        dialogView = (TextView) findViewById(R.id.dialog);
        letterView.setTextView(dialogView);
        letterView.setOnTouchingLetterChangedListener(new LetterChangeHandler());
    }

    /**
     * Jumps the list to the first customer whose sort letter matches the touched letter; a letter
     * with no customers (-1) leaves the list where it is.
     */
    private class LetterChangeHandler implements MyLetterView.OnLetterChangedListener {
        @Override
        public void onLetterChanged(String s) {
            int position = getPositionForSection(s.charAt(0));
            if (position != -1) {
                getListView(ActivityMyCustomer.this).setSelection(position);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initAdapter(Bundle savedInstanceState, int childGroupPosition) {
        AdapterCallback<Customer.RecordClass> adapterCallback = new AdapterCallback<Customer.RecordClass>() {

            @Override
            public View createView(List<Customer.RecordClass> customersList, int groupPosition, View convertView, ViewGroup arg2) {
                ViewHolder holder;
                Customer.RecordClass customer = customersList.get(groupPosition);
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(ActivityMyCustomer.this).inflate(R.layout.activity_my_customer_item_list, null);
                    holder.setNameView((TextView) convertView.findViewById(R.id.customer_name));
                    holder.setNumView((TextView) convertView.findViewById(R.id.customer_num));
                    holder.setAlphaView((TextView) convertView.findViewById(R.id.alpha));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Highlights only the first occurrence of the key, and only when the name contains
                // it exactly (case-sensitive); otherwise plain text is shown.
                if (!TextUtils.isEmpty(getSearchKey(ActivityMyCustomer.this))) {
                    String filterText = customer.getCl_client_name();
                    if (filterText.contains(getSearchKey(ActivityMyCustomer.this))) {
                        int start = filterText.indexOf(getSearchKey(ActivityMyCustomer.this));
                        int end = start + getSearchKey(ActivityMyCustomer.this).length();
                        highlightKeyword(start, end, holder.getNameView(), filterText);
                    } else {
                        holder.getNameView().setText(customer.getCl_client_name());
                    }
                } else {
                    holder.getNameView().setText(customer.getCl_client_name());
                }
                holder.getNumView().setText(customer.getCl_client_id());
                // A letter header shows only on the first row of its group, which holds only while
                // customers stays sorted by sort letter. Example: with rows A, A, B, the header
                // appears at positions 0 and 2.
                int section = getSectionForPosition(groupPosition);
                if (groupPosition == getPositionForSection(section)) {
                    holder.getAlphaView().setVisibility(View.VISIBLE);
                    holder.getAlphaView().setText(customer.getSortLetters());
                } else {
                    holder.getAlphaView().setVisibility(View.GONE);
                }

                return convertView;
            }
        };
        adapter = new CallbackListAdapter<Customer.RecordClass>(customers, adapterCallback);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // 进入客户详情
                Bundle bundle = new Bundle();
                // The clicked position is reduced by one before indexing customers, so the list's
                // positions are taken to be offset by one row from the list entries.
                bundle.putString("clientid", customers.get(position - 1).getCl_client_id());
                CommonUtils.startActivityWithBundle(getContext(ActivityMyCustomer.this), ActivityCustomerInfo.class, bundle);
            }
        });
    }

    /**
     * Static accessors and mutators that let the anonymous listeners and callbacks read and change
     * this activity's fields.
     */
    static Context getContext(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.context;
    }

    /**
     * Caches a row's name, id and letter-header views in the row's tag.
     */
    public class ViewHolder {
        private TextView nameView;
        private TextView numView;
        private TextView alphaView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getNumView() {
            return numView;
        }

        public void setNumView(TextView numView) {
            this.numView = numView;
        }

        public TextView getAlphaView() {
            return alphaView;
        }

        public void setAlphaView(TextView alphaView) {
            this.alphaView = alphaView;
        }

    }

    static CallbackListAdapter getAdapter(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.adapter;
    }

    static int getCurrentPage(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.currentPage;
    }

    static List getCustomers(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.customers;
    }

    static ImageView getDeleteIcon(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.deleteIcon7;
    }

    static String getSearchKey(ActivityMyCustomer custSelectionActivity) {

        return custSelectionActivity.searchKey;
    }

    static EditText getSearchEdit(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.searchEdit;
    }

    static ListView getListView(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.listView;
    }

    static PullToRefreshAdapterViewBase getPullToRefresh(ActivityMyCustomer activityMyCustomer) {

        return activityMyCustomer.pullToRefresh;
    }

    static void setPageCount(ActivityMyCustomer activityMyCustomer, int parseInt) {
        activityMyCustomer.pageCount = parseInt;

    }

    static void setCurrentPage(ActivityMyCustomer activityMyCustomer, int currentPage2) {
        activityMyCustomer.currentPage = currentPage2;

    }

    static void setSearchKey(ActivityMyCustomer custSelectionActivity, String resultKey) {
        custSelectionActivity.searchKey = resultKey;

    }

    /**
     * Both helpers just forward to the private methods, so callbacks go through the same sort and
     * load paths.
     */
    static void appendCustomers(ActivityMyCustomer activityMyCustomer, List<Customer.RecordClass> list) {
        activityMyCustomer.sortAndAddCustomers(list);

    }

    static void requestCustomers(ActivityMyCustomer activityMyCustomer, int currentPage2, String resultKey) {
        activityMyCustomer.loadPage(currentPage2, resultKey);

    }

    @SuppressLint("DefaultLocale")
    private void sortAndAddCustomers(List<Customer.RecordClass> customers) {
        for (int i = 0, len = customers.size(); i < len; i++) {
            Customer.RecordClass customer = customers.get(i);
            NxpLog.logInfoPlain("ContactsResponse.Contact=" + i + "_total=" + len + "_" + customer.toString());
            String pinyin = customer.getCl_client_name();
            if (!TextUtils.isEmpty(pinyin)) {
                String sortString = pinyinHelper.toPinyin(pinyin).substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    customer.setSortLetters(sortString.toUpperCase());
                } else {
                    customer.setSortLetters("#");
                }
            } else {
                customer.setSortLetters("#");
            }
            this.customers.add(customer);
        }
        // Collections.sort is stable, so customers with the same letter keep their arrival order.
        // "#" sorts after every letter and letters sort alphabetically.
        Collections.sort(this.customers, new Comparator<Customer.RecordClass>() {
            @Override
            public int compare(Customer.RecordClass lhs, Customer.RecordClass rhs) {
                if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                    return 0;
                } else if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
                    return -1;
                } else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
                    return 1;
                } else {
                    return lhs.getSortLetters().compareTo(rhs.getSortLetters());
                }
            }
        });
    }

    /**
     * page and resultKey are captured so the callback can tell whether its reply still matches the
     * current state.
     */
    private void loadPage(final int page, final String resultKey) {
        // With pageCount 3 and currentPage 4, the request is skipped and a last-page toast is
        // shown instead.
        if (pageCount != 0 && currentPage > pageCount) {
            refreshHandler.sendEmptyMessageDelayed(0, 500);
            Toast.makeText(context, getResources().getString(R.string.toast_is_to_the_last_page), Toast.LENGTH_LONG)
                .show();
            return;
        }
        TaskCallback<CustomerRequest, Customer> callback = new TaskCallback<CustomerRequest, Customer>() {
            @Override
            public void onResult(TaskResult<Customer> data) {
                try {
                    // pullToRefresh is null after onDestroy, so a late reply must not touch it.
                    if (getPullToRefresh(ActivityMyCustomer.this) != null) {
                        getPullToRefresh(ActivityMyCustomer.this).onRefreshComplete();
                    }

                    // Compares against the live search box text, so typing while a query is in
                    // flight makes the older reply be dropped.
                    if (page != getCurrentPage(ActivityMyCustomer.this)
                        || !resultKey.equals(getSearchEdit(ActivityMyCustomer.this).getText().toString())) {
                        // A reply for a page or key that is no longer current is ignored.
                    } else if (data.getResultCode() == 0) {
                        Customer obj = data.getBusinessObj();
                        // The reply is accepted only when its flag field reads "true" in any case;
                        // otherwise a no-data toast is shown.
                        if (!TextUtils.isEmpty(obj.getMgid()) && obj.getMgid().toLowerCase().equals("true")) {
                            try {
                                // If either number fails to parse, the earlier values stay in
                                // place and currentPage is still advanced below. Example: with
                                // server page 2, the next pull-up asks for page 3.
                                setPageCount(ActivityMyCustomer.this, Integer.parseInt(obj.getPageCount()));
                                setCurrentPage(ActivityMyCustomer.this, Integer.parseInt(obj.getCurrentPage()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setCurrentPage(ActivityMyCustomer.this, getCurrentPage(ActivityMyCustomer.this) + 1);
                            appendCustomers(ActivityMyCustomer.this, obj.getRecord_list());
                            getAdapter(ActivityMyCustomer.this).notifyDataSetChanged();
                        } else {
                            DialogUtil.getInstance().showToast(getContext(ActivityMyCustomer.this),
                                                              getResources().getString(R.string.no_data_from_server));
                        }
                    } else {
                        DialogUtil.getInstance().showToast(getContext(ActivityMyCustomer.this),
                                                          getResources().getString(R.string.no_data_from_server));
                    }
                    // Loading dialogs are dismissed after either result branch. Any exception in
                    // this block is swallowed after the loading dialogs are dismissed.
                    DialogUtil.getInstance().dismissLoadingDialogs();
                } catch (Exception e) {
                    DialogUtil.getInstance().dismissLoadingDialogs();
                }
            }

            @Override
            public TaskResult<Customer> execute(CustomerRequest request) {
                return CustomerService.getInstance().queryCustomers(request, getContext(ActivityMyCustomer.this));
            }
        };
        // 1005 is passed to TaskRequest as-is, together with this context and the callback.
        TaskRequest<CustomerRequest, Customer> action = new TaskRequest<CustomerRequest, Customer>(1005, context, callback);
        action.setParams(buildCustomerRequest(page, resultKey));
        TaskExecutor.getInstance().execute(action);
    }

    /**
     * Asks for one page of up to 100 customers. The name filter is set only when the key is
     * non-empty, so an empty key queries without a name filter.
     */
    public CustomerRequest buildCustomerRequest(int page, String cl_client_name) {
        CustomerRequest request = new CustomerRequest();
        request.setRequestKey("clientquery");
        request.setCurrentPage(page);
        request.setPageSize(100);
        CustomerRequest.FieldsClass fields = new CustomerRequest.FieldsClass();
        if (!TextUtils.isEmpty(cl_client_name)) fields.setCl_client_name(cl_client_name);
        request.setFields(fields);
        return request;
    }

    /**
     * Returns the row's sort letter as its char code, the same int form that getPositionForSection
     * compares against.
     */
    public int getSectionForPosition(int position) {
        return customers.get(position).getSortLetters().charAt(0);
    }

    /**
     * Colors the characters from start up to, but not including, end in red. Example: in "Lee
     * Holdings" with key "Hold", start is 4 and end is 8.
     */
    public void highlightKeyword(int start, int end, TextView textView, String context) {
        SpannableStringBuilder style = new SpannableStringBuilder(context);
        style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * Resets the action bar and sets up a simple bar with the customer title and the add button
     * visible.
     */
    public void getActionBarCommonFragment(View convertView) {
        getActionBarHelper().reset();
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(getResources().getString(R.string.customer_title));
        actionBarUtils.showView(R.id.add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.delete_icon:
                // Clearing the box fires afterTextChanged, which already reloads page 1 with no
                // key. The lines that follow repeat the reset.
                searchEdit.setText("");
                currentPage = 1;
                customers.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.add:
                CommonUtils.startActivity(this, ActivityAddCustomer.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_list);
        // The action bar is built when there are no extras, or when the extras carry a true
        // "flag". A missing "flag" key reads as false.
        boolean flag = true;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag = extras.getBoolean("flag");
            initialSearch = extras.getString("search");
            searchKey = initialSearch;
        }
        if (flag) initActionBar();
        pinyinHelper = PinyinHelper.getInstance();
        initLetterView();
        this.context = this;
        searchEdit = (EditText) findViewById(R.id.key_edit);
        deleteIcon7 = (ImageView) findViewById(R.id.delete_icon);
        deleteIcon7.setOnClickListener(this);
        if (!TextUtils.isEmpty(initialSearch)) {
            // This text is set before the watcher is attached, so it does not trigger a load. The
            // first load is the explicit request at the end of onCreate.
            searchEdit.setText(initialSearch);
            deleteIcon7.setVisibility(View.VISIBLE);
        } else {
            deleteIcon7.setVisibility(View.GONE);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets to page 1, clears the list and reloads. The two branches
                // differ only in whether the clear icon is shown.
                setSearchKey(ActivityMyCustomer.this, getSearchEdit(ActivityMyCustomer.this).getText().toString());
                if (!TextUtils.isEmpty(getSearchKey(ActivityMyCustomer.this))) {
                    getDeleteIcon(ActivityMyCustomer.this).setVisibility(View.VISIBLE);
                    setCurrentPage(ActivityMyCustomer.this, 1);
                    getCustomers(ActivityMyCustomer.this).clear();
                    getAdapter(ActivityMyCustomer.this).notifyDataSetChanged();
                    requestCustomers(ActivityMyCustomer.this, getCurrentPage(ActivityMyCustomer.this),
                                     getSearchKey(ActivityMyCustomer.this));
                } else {
                    getDeleteIcon(ActivityMyCustomer.this).setVisibility(View.GONE);
                    setCurrentPage(ActivityMyCustomer.this, 1);
                    getCustomers(ActivityMyCustomer.this).clear();
                    getAdapter(ActivityMyCustomer.this).notifyDataSetChanged();
                    requestCustomers(ActivityMyCustomer.this, getCurrentPage(ActivityMyCustomer.this),
                                     getSearchKey(ActivityMyCustomer.this));
                }
            }
        });
        pullToRefresh = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.customerlist);
        listView = pullToRefresh.getRefreshableView();
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // currentPage already points at the next unloaded page, so pull-up simply requests
                // it with the current box text.
                ActivityMyCustomer.this.requestCustomers(ActivityMyCustomer.this,
                                                         getCurrentPage(ActivityMyCustomer.this),
                                                         getSearchEdit(ActivityMyCustomer.this).getText().toString());
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh header with the current date and time, then restarts from
                // page 1.
                String label = DateUtils.formatDateTime(getContext(ActivityMyCustomer.this), System.currentTimeMillis(),
                                                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                setCurrentPage(ActivityMyCustomer.this, 1);
                getCustomers(ActivityMyCustomer.this).clear();
                getAdapter(ActivityMyCustomer.this).notifyDataSetChanged();
                requestCustomers(ActivityMyCustomer.this, getCurrentPage(ActivityMyCustomer.this),
                                 getSearchEdit(ActivityMyCustomer.this).getText().toString());
            }
        });
        // Loads page 1 with any initial search text; the adapter is attached right after.
        requestCustomers(ActivityMyCustomer.this, currentPage, searchEdit.getText().toString());
        initAdapter(savedInstanceState, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles any drawing caches and clears the list. Exceptions here are ignored so the
        // field reset below always runs.
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (searchEdit != null && searchEdit.getDrawingCache() != null) {
                searchEdit.getDrawingCache().recycle();
            }
            if (deleteIcon7 != null && deleteIcon7.getDrawingCache() != null) {
                deleteIcon7.getDrawingCache().recycle();
            }
            if (letterView != null && letterView.getDrawingCache() != null) {
                letterView.getDrawingCache().recycle();
            }
            if (dialogView != null && dialogView.getDrawingCache() != null) {
                dialogView.getDrawingCache().recycle();
            }
            if (customers != null) {
                customers.clear();
            }
        } catch (Exception e) {
        }
        listView = null;
        pullToRefresh = null;
        adapter = null;
        customers = null;
        context = null;
        searchEdit = null;
        deleteIcon7 = null;
        searchKey = null;
        pinyinHelper = null;
        letterView = null;
        dialogView = null;
        initialSearch = null;
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard using the decor view's window token, if the window has a decor
        // view yet.
        View currentFocus = getWindow().peekDecorView();
        if (currentFocus != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Builds the normal-mode action bar without a title animation and sets the customer title.
     */
    public void initActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getResources().getString(R.string.customer_title));
    }

    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < customers.size(); i++) {
            char firstChar = customers.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

}
