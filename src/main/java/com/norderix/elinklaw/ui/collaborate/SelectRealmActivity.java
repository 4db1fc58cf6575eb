/*
 * Lets the user pick one realm from a server-provided code list and returns it to the caller.
 * onCreate queues the code request, then inflates the shared pull-to-refresh layout and wires the
 * list. When the response arrives, onResult stores the records in items and checks the one whose
 * gc_id equals the "id" extra. It then sets a CallbackListAdapter that draws rows through
 * itemRenderer. Tapping a row sets the result and closes the screen, and pulls in either direction
 * end shortly without fetching again.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Passes itself to the action bar as the click listener, so onClick handles the back control.
 */
public class SelectRealmActivity extends MainBaseActivity  implements OnClickListener{
    /**
     * Assigned in initListView and cleared in onDestroy. scheduleRefreshComplete guards against
     * the cleared state.
     */
    private PullToRefreshListView listView;
    /**
     * Null until a successful response arrives. After that it is the same list the adapter
     * renders, so click positions map into it directly.
     */
    private List<GenericInfo> items;
    private CallbackListAdapter<GenericInfo> adapter;
    private IPhone5ScreenResizeUtil resizeUtil;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Errors during this release are caught and ignored, so the references below are still
            // dropped.
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (items != null) {
                items.clear();
            }
        } catch (Exception e) {
        }

        // Clearing the fields lets the views and code list be collected once the activity is gone.
        // System.gc() only asks for a collection.
        listView = null;
        items = null;
        adapter = null;
        resizeUtil=null;
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        ActionBarUtils_New actionBarUtils_New = new ActionBarUtils_New();
        actionBarUtils_New.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils_New.setTitle(getResources().getString(R.string.collaborate_realm_select_title));
        // The load is queued before setContentView. The list is filled only when onResult runs.
        loadRealmCodes();
        setContentView(R.layout.common_pull_to_refresh_list_view);
        initListView();
    }

    protected void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        ListView list = listView.getRefreshableView();
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list adds a header at position 0, so a tap on position 3
                // returns items.get(2). The chosen GenericInfo travels back under the "realm" key.
                bundle.putSerializable("realm", items.get(position - 1));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Top and bottom pulls are both allowed. The proxy below blanks every label and removes
        // the loading drawable, leaving only the stretch gesture.
        listView.setMode(Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy();
            layoutProxy.setLoadingDrawable(null);
            layoutProxy.setPullLabel("");
            layoutProxy.setRefreshingLabel("");
            layoutProxy.setReleaseLabel("");
            layoutProxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        // Both callbacks only close the refresh state. No data is reloaded.
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                scheduleRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                scheduleRefreshComplete();
            }
        });

        // Setup divider
        list.setDividerHeight(0);

    }

    /**
     * Calls onRefreshComplete 100 ms later via a Handler bound to the current thread's looper,
     * after the library's pull callback has returned.
     */
    private void scheduleRefreshComplete() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have been destroyed during the delay, which leaves listView
                // null.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }

    /**
     * Opens a loading dialog and queues a TaskRequest whose execute performs the code lookup and
     * whose onResult populates the list.
     */
    public void loadRealmCodes() {
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest<RequestUser, ResponseGenericInfo> request;
        request = new TaskRequest<RequestUser, ResponseGenericInfo>(0, this,
                new TaskCallback<RequestUser, ResponseGenericInfo>() {
                    @Override
                    public void onResult(TaskResult<ResponseGenericInfo> rs) {
                        try {
                            if (rs != null && rs.getBusinessObj() != null) {
                                // Success is a mgid equal to "true", ignoring case. For any other
                                // value the list stays without an adapter.
                                if ("true".equalsIgnoreCase(rs.getBusinessObj().getMgid())) { // 返回数据成功
                                    items = rs.getBusinessObj().getRecord_list();

                                    // The caller's current realm id, if non-empty, pre-checks the
                                    // matching row.
                                    String realmId = getIntent().getStringExtra("id");
                                    if (!TextUtils.isEmpty(realmId) && items != null) {
                                        // Breaks on the first gc_id equal to the id, so at most
                                        // one entry is marked.
                                        for (GenericInfo info : items) {
                                            if (realmId.equals(info.getGc_id())) {
                                                info.setSelected(true);
                                                break;
                                            }
                                        }
                                    }

                                    // The adapter is built over the list that items refers to,
                                    // which keeps adapter positions and the click handler's
                                    // indexes consistent.
                                    adapter = new CallbackListAdapter<GenericInfo>(items, itemRenderer);
                                    listView.setAdapter(adapter);
                                }
                            }
                        } catch (Exception e) {
                        } finally {
                            // The dialog is closed even when filling the list throws.
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    public TaskResult<ResponseGenericInfo> execute(RequestUser params) {
                        // Runs the general-code request with the params set below and returns its
                        // TaskResult for onResult.
                        return ApiService.getInstance().getGeneralCodes(params, SelectRealmActivity.this);
                    }
                });

        // The request key, URL and code group select the list the server sends back. Group "FIELD"
        // selects it for this screen.
        RequestUser params = new RequestUser();
        params.setAttach_requestkey("generalcode");
        params.setAttach_url(app.net.ApiClient.getGeneralCodeUrlWww());
        params.setGc_code_group("FIELD");

        request.setParams(params);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Inflates and styles a row only when no recycled view is offered. Otherwise it reuses the
     * ViewHolder kept in the view's tag.
     */
    private AdapterCallback<GenericInfo> itemRenderer = new AdapterCallback<GenericInfo>() {
        // Rows are inflated without a parent, which lint would otherwise flag.
        @SuppressLint("InflateParams")
        @Override
        public View createView(List<GenericInfo> datas, int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(SelectRealmActivity.this).inflate(
                        R.layout.listview_commoncode_choice_item_with_divider, null);

                holder.icon = (CommonIconFontTextView) view.findViewById(R.id.choice_img);
                holder.text = (TextView) view.findViewById(R.id.choice_text);
                // The same scaled gap sets the row's side padding and the label's top and bottom
                // margins.
                view.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                ((RelativeLayout.LayoutParams) holder.text.getLayoutParams()).setMargins(0,
                        resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                resizeUtil.setCommonTitleTextSize(holder.text);
                // The theme-colored icon is set once at creation. Binding later only shows or
                // hides it.
                holder.icon.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);

                resizeUtil.adjustIconFontSize(holder.icon, 24.0F);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(datas.get(position).getGc_name());
            // Both branches set visibility, so a reused row drops any check mark left from its
            // previous entry.
            if (!datas.get(position).isSelected()) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }
            return view;
        }
    };

    /**
     * Holds the icon and label looked up at creation so reused rows skip findViewById.
     */
    class ViewHolder {
        public CommonIconFontTextView icon;
        public TextView text;
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled. Any other id falls through with no effect.
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        default:
            break;
        }
    }
}
