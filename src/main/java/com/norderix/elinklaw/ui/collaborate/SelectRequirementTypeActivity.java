/*
 * Lets the user pick one requirement type for a collaboration post from the server's general codes
 * of group "RDIBC". onCreate builds the action bar and the list, then starts loadRequirementTypes.
 * When the result comes back, the entry whose gc_id equals the "id" extra is marked, and the list
 * adapter is set with itemRenderer. A tap puts the tapped entry into the result under
 * "requirement" and finishes the activity.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Selection screen for one requirement type of a collaboration post. It returns the chosen entry
 * under the key "requirement" and marks the entry whose id came in the "id" extra.
 */
public class SelectRequirementTypeActivity extends MainBaseActivity implements OnClickListener {
    /**
     * Pull-to-refresh list; its refreshable view carries a header row, which shifts the adapter
     * positions by one.
     */
    private PullToRefreshListView listView;
    /**
     * Null until a load succeeds; afterwards it is the server's record list, which the adapter
     * also shows.
     */
    private List<GenericInfo> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils_New actionBarUtils_New = new ActionBarUtils_New();
        actionBarUtils_New.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils_New.setTitle(getResources().getString(R.string.collaborate_equirements_select_hint));
        setContentView(R.layout.common_pull_to_refresh_list_view);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position 0 is the pull-to-refresh header row.
                bundle.putSerializable("requirement", items.get(position - 1));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadRequirementTypes();
    }

    /**
     * Fetches the requirement type codes and fills the list.
     */
    private void loadRequirementTypes() {
        // The loading dialog is dismissed first thing in onResult, whatever the outcome.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest<RequestUser, ResponseGenericInfo> request = new TaskRequest<RequestUser, ResponseGenericInfo>(0, this,
                new TaskCallback<RequestUser, ResponseGenericInfo>() {
                    @Override
                    public void onResult(TaskResult<ResponseGenericInfo> rs) {
                        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        // On no result, no business object, a mgid other than "true" (compared
                        // ignoring case), or a missing list view, it returns with the list left
                        // empty and no message shown.
                        if (rs == null || rs.getBusinessObj() == null
                                || !"true".equalsIgnoreCase(rs.getBusinessObj().getMgid()) || listView == null) {
                            return;
                        }
                        items = rs.getBusinessObj().getRecord_list();
                        // With "id" = "A2", the first entry whose gc_id is "A2" gets
                        // selected=true, and the break stops further matches. An empty or missing
                        // id marks nothing.
                        String selectedId = getIntent().getStringExtra("id");
                        if (!TextUtils.isEmpty(selectedId) && items != null) {
                            for (GenericInfo info : items) {
                                if (selectedId.equals(info.getGc_id())) {
                                    info.setSelected(true);
                                    break;
                                }
                            }
                        }
                        // The adapter gets the same list object as items, so the tap handler's
                        // position - 1 indexes the rows as they are shown.
                        listView.setAdapter(new CallbackListAdapter<GenericInfo>(items, itemRenderer));
                    }

                    @Override
                    public TaskResult<ResponseGenericInfo> execute(RequestUser params) {
                        // The request body: fetches the general codes with the parameters built
                        // below, and its result is passed to onResult.
                        return ApiService.getInstance().getGeneralCodes(params, SelectRequirementTypeActivity.this);
                    }
                });
        // The request key "generalcode", the general-code URL and the code group "RDIBC" together
        // select which code list the server returns.
        RequestUser params = new RequestUser();
        params.setAttach_requestkey("generalcode");
        params.setAttach_url(app.net.ApiClient.getGeneralCodeUrlWww());
        params.setGc_code_group("RDIBC");
        request.setParams(params);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * The tick icon's colour is set only when a row is inflated, since it is the same on every
     * row. Text and visibility are set on every call because a recycled row still shows the
     * previous entry's state.
     */
    private AdapterCallback<GenericInfo> itemRenderer = new AdapterCallback<GenericInfo>() {
        @SuppressLint("InflateParams")
        @Override
        public View createView(List<GenericInfo> datas, int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(SelectRequirementTypeActivity.this).inflate(
                        R.layout.listview_commoncode_choice_item_with_divider, null);
                ((CommonIconFontTextView) view.findViewById(R.id.choice_img))
                        .setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);
            }
            ((TextView) view.findViewById(R.id.choice_text)).setText(datas.get(position).getGc_name());
            // Only the entry marked from the "id" extra shows its tick; every other entry hides it
            // with GONE.
            view.findViewById(R.id.choice_img).setVisibility(datas.get(position).isSelected() ? View.VISIBLE : View.GONE);
            return view;
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it behaves like the system back key, so no result is
        // set and the caller receives RESULT_CANCELED.
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }
}
