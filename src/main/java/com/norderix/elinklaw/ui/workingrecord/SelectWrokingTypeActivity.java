/*
 * Shows a picker list of working types and hands the chosen record back to the caller. onCreate
 * sets up the shared custom title bar and starts a background task that requests the general-code
 * group "WLCT". It then inflates the layout and looks up the list. When the task reports success,
 * its callback stores the returned records and binds them to the list, where each row shows the
 * record's gc_name. Tapping a row packs that record into a Bundle and finishes through
 * Utils.completeActivityForResult; the title bar's back button falls back to onBackPressed.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.DataBaseAdapter;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.service.settings.ServiceUserProfile;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SelectWrokingTypeActivity extends MainBaseActivity implements View.OnClickListener {


    private PullToRefreshListView lv_selection_schedule_type;
    /**
     * Records from the last successful response; the adapter displays this same list and item
     * clicks index into it, so both stay in step.
     */
    private List<ResponseGenericInfo.GenericInfo> datas;
    private DataBaseAdapter<ResponseGenericInfo.GenericInfo> adapter;

    /**
     * Builds each list row with the view-holder pattern so recycled rows skip inflation and view
     * lookups.
     */
    private AdapterCallback<ResponseGenericInfo.GenericInfo> callback = new AdapterCallback<ResponseGenericInfo.GenericInfo>() {
        @Override
        public View createView(List<ResponseGenericInfo.GenericInfo> datas, int position, View contentView, ViewGroup parent) {

            ViewHolder holder;
            // A null contentView means no recycled row is available, so a fresh row is inflated
            // and its child views are cached in the tag.
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = LayoutInflater.from(SelectWrokingTypeActivity.this).inflate(R.layout.activity_select_first_item, null);
                holder.iv_select_language_indicator = (ImageView) contentView.findViewById(R.id.iv_select_language_indicator);
                holder.tv_language_text = (TextView) contentView.findViewById(R.id.tv_language_text);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            holder.tv_language_text.setText(datas.get(position).getGc_name());
            // The row layout's indicator is always hidden here, so rows show text only.
            holder.iv_select_language_indicator.setVisibility(View.GONE);
            return contentView;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置ActionBar
        ActionBarUtils.getInstance().initNavigationBar(this, this);
        // The title comes from a string resource; ActionBarUtils shortens it if it is longer than
        // 10 characters.
        ActionBarUtils.getInstance().setTitleBarText(getResources().getString(R.string.select_working_type_title));
        // Only queues the request; rows appear later, when the task callback assigns the adapter.
        retrieveData();
        setContentView(R.layout.activity_select_schedule_list);
        initViews();
    }


    protected void initViews() {
        lv_selection_schedule_type = (PullToRefreshListView) findViewById(R.id.lv_selection_schedule_type);
        // Pulling is turned off, so the list shows one fixed result and cannot be refreshed by the
        // user.
        lv_selection_schedule_type.setMode(PullToRefreshBase.Mode.DISABLED);

        lv_selection_schedule_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list puts a header row before the data, so positions are
                // shifted by one; tapping the first record gives position 1 and index 0.
                ResponseGenericInfo.GenericInfo gi = datas.get(position - 1);
                bundle.putSerializable("selected_schedule_type", gi);
                Utils.completeActivityForResult(SelectWrokingTypeActivity.this, bundle);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The title bar gives this listener to all of its controls, but only the back button is
        // handled; clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    public void retrieveData() {
        Task<RequestUser, ResponseGenericInfo> task = new Task<RequestUser, ResponseGenericInfo>(0, SelectWrokingTypeActivity.this, new TaskHandler<RequestUser, ResponseGenericInfo>() {
            @Override
            public void callback(TaskResult<ResponseGenericInfo> data) {

                // A response is accepted only when its mgid equals "true" in any letter case;
                // otherwise the list keeps no adapter and nothing is shown.
                if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                    datas = data.getBusinessObj().getRecord_list();
                    adapter = new DataBaseAdapter<ResponseGenericInfo.GenericInfo>(datas, callback);
                    lv_selection_schedule_type.setAdapter(adapter);
                }
            }

            @Override
            public TaskResult<ResponseGenericInfo> process(RequestUser request) {
                // Performs the request that dispatchTask schedules; its TaskResult is what
                // callback receives.
                return ServiceUserProfile.getInstance().retrieveUserWorkingLanguages(request, SelectWrokingTypeActivity.this);
            }
        });
        RequestUser codeRequest = new RequestUser();
        // These three fields select the general-code endpoint and the "WLCT" code group.
        codeRequest.setAttach_requestkey("generalcode");
        codeRequest.setAttach_url(Requester.getUrlCommonCodeRequestUrl());
        codeRequest.setGc_code_group("WLCT");
        task.setParams(codeRequest);
        TaskManager.getInstance().dispatchTask(task);
    }

    /**
     * Caches the two child views of a row so they are looked up only once per inflated row.
     */
    public static final class ViewHolder {
        public TextView tv_language_text;
        public ImageView iv_select_language_indicator;
    }

}
