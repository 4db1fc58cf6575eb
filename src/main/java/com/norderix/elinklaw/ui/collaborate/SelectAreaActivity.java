/*
 * Lets the user pick one area from a code list fetched from the server and returns it to the
 * caller. onCreate sets up the action bar, starts the fetch behind a loading dialog and then
 * inflates the pull-to-refresh list. The fetch callback flags the entry whose id matches the "id"
 * extra and installs an adapter whose renderer shows an icon only on that entry. Tapping a row
 * finishes with RESULT_OK and the chosen GenericInfo under "area". Pulling in either direction
 * only clears the refresh indicator after a short delay; no data is reloaded.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import network.ApiClient;
import service.ApiService;

public class SelectAreaActivity extends MainBaseActivity implements OnClickListener {
    private PullToRefreshListView listView;
    private CallbackListAdapter<GenericInfo> adapter;
    /**
     * Shared by the adapter, the click handler and onDestroy; null until a successful response
     * arrives.
     */
    private List<GenericInfo> areaList;
	/**
	 * Supplies the padding, margins and text size that the row renderer applies to each new row.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Created first because the row renderer reads it whenever it inflates a row.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
        ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
        actionBarUtil.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtil.setTitle(getResources().getString(R.string.collaborate_area_select_title));

        // The fetch starts before the layout is set, so onResult checks listView for null before
        // attaching the adapter.
        loadAreas();
        setContentView(R.layout.common_pull_to_refresh_list_view);
        initListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared list; any exception during teardown is swallowed.
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (areaList != null) {
                areaList.clear();
            }
        } catch (Exception e) {
        }
        // With listView nulled, a pending delayed refresh completion does nothing.
        listView = null;
        areaList = null;
        adapter = null;
		resizeUtil = null;
        System.gc();
    }

    /**
     * 初始化ListView
     */
    @SuppressWarnings("unchecked")
    protected void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position - 1 maps the list position to an areaList index, because the
                // pull-to-refresh header occupies position 0; tapping the second area reports
                // position 2 and reads index 1.
                bundle.putSerializable("area", areaList.get(position - 1));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller receives RESULT_OK with the GenericInfo under "area"; leaving with
                // back gives the default RESULT_CANCELED.
                SelectAreaActivity.this.setResult(Activity.RESULT_OK, intent);
                SelectAreaActivity.this.finish();
            }
        });
        // Both pull directions are enabled, and the proxy settings below blank every label and
        // remove the loading drawable, so a pull shows no text or icon.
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
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both directions only end the refresh state; the list is not fetched again.
                refreshListDelayed();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListDelayed();
            }
        });

        // Divider height 0 removes the ListView's own separators between area rows.
        listView.getRefreshableView().setDividerHeight(0);
    }

    /**
     * 加载地区列表信息
     */
    public void loadAreas() {
        // The dialog is dismissed in onResult whether or not the response passes the mgid check.
        ProgressDialogUtil.getInstance().showLoadingDialog(SelectAreaActivity.this, null);
        TaskRequest<RequestUser, ResponseGenericInfo> request = new TaskRequest<RequestUser, ResponseGenericInfo>(0, this, new TaskCallback<RequestUser, ResponseGenericInfo>() {
            @Override
            public TaskResult<ResponseGenericInfo> execute(RequestUser params) {
                return ApiService.getInstance().requestGenericCodes(params, SelectAreaActivity.this);
            }

            @Override
            public void onResult(TaskResult<ResponseGenericInfo> result) {
                try {
                    // mgid is compared with "true" ignoring case.
                    if (result != null && result.getBusinessObj() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                        areaList = result.getBusinessObj().getRecord_list();
						// The caller's current selection arrives as the "id" extra; an empty or
						// missing id flags nothing.
						String id = getIntent().getStringExtra("id");
                        // 标记已选中的条目
                        boolean hasSelectedId = !TextUtils.isEmpty(id);
                        List<GenericInfo> records = areaList;
                        if (hasSelectedId && records != null) {
                            // Only the first entry whose gc_id equals the id is flagged, because
                            // the loop breaks on the match; with id "05" against entries "03",
                            // "05", "05", only the second entry is flagged.
                            for (GenericInfo info : records) {
                                if (id.equals(info.getGc_id())) {
                                    info.setSelected(true);
                                    break;
                                }
                            }
                        }


                        // A new adapter wraps the fetched list and renders each row with
                        // itemRenderer.
                        adapter = new CallbackListAdapter<GenericInfo>(areaList, itemRenderer);
                        if (listView != null) {
                            listView.setAdapter(adapter);
                        }
                    }
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                } catch (Exception e) {
                }
            }
        });
        RequestUser requestUser = new RequestUser();
        requestUser.setAttach_requestkey("generalcode");
        requestUser.setAttach_url(ApiClient.getGeneralCodeUrl());
        requestUser.setGc_code_group("CLCNT");

        request.setParams(requestUser);
        TaskExecutor.getInstance().execute(request);
    }

    private AdapterCallback<GenericInfo> itemRenderer = new AdapterCallback<GenericInfo>() {
        @SuppressLint("InflateParams")
        @Override
        public View createView(List<GenericInfo> data, int position, View contentView, ViewGroup parent) {
            // A new row is inflated and styled once and its holder stored as the tag; a recycled
            // contentView reuses that holder.
            ViewHolder holder = null;
            View view = contentView;
            if (null == view) {
                holder = new ViewHolder();
                view = LayoutInflater.from(SelectAreaActivity.this).inflate(R.layout.listview_commoncode_choice_item_with_divider, null);
                holder.icon = (CommonIconFontTextView) view.findViewById(R.id.choice_img);
                holder.label = (TextView) view.findViewById(R.id.choice_text);
				// Horizontal padding and the label's vertical margins both use the common divider
				// gap from resizeUtil.
				view.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                ((RelativeLayout.LayoutParams)holder.label.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
				resizeUtil.setCommonTitleTextSize(holder.label);
                // The icon glyph and theme colour are set only at inflation, since they are the
                // same on every row.
                holder.icon.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);
                // 24 is the base size passed to adjustIconFontSize.
                resizeUtil.adjustIconFontSize(holder.icon, 24);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.label.setText(data.get(position).getGc_name());
            // Visibility is set both ways on every call, because a recycled row may still show the
            // icon from a previously flagged entry.
            if (!data.get(position).isSelected()) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }

            return view;
        }
    };

    /**
     * Kept on each row's tag so that findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        public CommonIconFontTextView icon;
        public TextView label;
    }

    private void refreshListDelayed() {
        // The Handler is bound to the calling thread's looper; after 100 ms it ends the refresh
        // state, or skips that if onDestroy has already cleared listView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }
}
