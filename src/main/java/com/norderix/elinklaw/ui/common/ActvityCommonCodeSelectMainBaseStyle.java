/*
 * Lists common codes of one type, fetched in the background, and returns the tapped code to the
 * caller. onCreate shows a loading dialog, reads the intent extras, builds the list over the
 * commonCodes list and then starts the fetch. The fetch callback closes the dialog and appends
 * results to that same list, so the adapter refreshes in place. Tapping a row finishes the
 * activity with that row's id and name plus the requested code type. A check icon marks the row
 * whose id equals the "id" extra.
 */
package com.norderix.elinklaw.ui.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import app.service2.CommonCodeService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ActvityCommonCodeSelectMainBaseStyle extends MainBaseActivity implements View.OnClickListener {

    /**
     * Wraps commonCodes directly, so adding to that list and calling notifyDataSetChanged is how
     * fetched rows appear.
     */
    private ViewListAdapter<CommonCode> adapter;

    private String commonCodeType;

    private List<CommonCode> commonCodes;

    private ListView listView;

    /**
     * Taken from the "id" extra. The row whose gc_id equals it shows the check icon.
     */
    private String selectedId;

    /**
     * Starts true; any non-empty "multi" extra sets it to false.
     */
    private boolean singleSelect = true;

    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * @return the commonCodeType
     */
    public String getCommonCodeType() {
        return commonCodeType;
    }

    /**
     * @return the selectedId
     */
    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select_list);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
        // listView must be found before initListView. initIntentData must create commonCodes and
        // set commonCodeType before the adapter and the request use them.
        listView = (ListView) findViewById(R.id.lvCommonList);
        initActionBar();
        initIntentData();
        initListView();
        requestCommonCodes();

    }

    @Override
    public void onDestroy() {
        // Clears the list and drops references. Failures while recycling the list's drawing cache
        // or clearing the list are ignored.
        super.onDestroy();
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (commonCodes != null) {
                commonCodes.clear();
            }
        } catch (Exception e) {
            // cleanup failures are ignored
        }
        listView = null;
        adapter = null;
        commonCodes = null;
        selectedId = null;
        commonCodeType = null;
        resizeUtil = null;
        System.gc();
    }

    /**
     * @return the singleSelect
     */
    public boolean isSingleSelect() {
        return singleSelect;
    }

    /**
     * @param commonCodeType the commonCodeType to set
     */
    public void setCommonCodeType(String commonCodeType) {
        this.commonCodeType = commonCodeType;
    }

    /**
     * @param currentId the selectedId to set
     */
    public void setSelectedId(String currentId) {
        this.selectedId = currentId;
    }

    /**
     * @param single the singleSelect to set
     */
    public void setSingleSelect(boolean single) {
        this.singleSelect = single;
    }

    private void initActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(getIntent().getStringExtra("title"));
    }

    private void initIntentData() {
        // The list is created only if absent, so a list the adapter already wraps is never
        // replaced.
        if (commonCodes == null) {
            commonCodes = new ArrayList<CommonCode>();
        }
        setSelectedId(getIntent().getStringExtra("id"));
        setCommonCodeType(getIntent().getStringExtra("commonCodeType"));
        // Any non-empty value switches off single select; the value itself is not read.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("multi"))) {
            setSingleSelect(false);
        }
        setTitle(getIntent().getStringExtra("title"));
    }

    private void initListView() {
        final AdapterCallback<CommonCode> adapterCallback = new AdapterCallback<CommonCode>() {

            // Inflates and styles a row once: black text, divider-gap margins and side padding,
            // and an icon sized by resizeUtil from 24 by 24. Later binds only set the name and the
            // icon's visibility.
            @Override
            public View createView(List<CommonCode> data, int index, View convertView,
                    ViewGroup viewGroup) {
                CommonCodeViewHolder holder = null;
                if (convertView == null) {
                    holder = new CommonCodeViewHolder();
                    convertView = getLayoutInflater().inflate(
                            R.layout.listview_commoncode_choice_item,
                            null);
                    holder.titleText = (TextView) convertView
                            .findViewById(R.id.choice_text);
                    holder.titleText.setTextColor(Color.rgb(0, 0, 0));
                    ((LinearLayout.LayoutParams) holder.titleText.getLayoutParams())
                            .setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                    holder.iconView = (ImageView) convertView
                            .findViewById(R.id.choice_img);
                    resizeUtil.adjustIconSize(holder.iconView, ProgressDialogUtil.getInstance()
                            .getThemeClickDrawable(), 24.0f, 24.0f);
                    resizeUtil.setCommonTitleTextSize(holder.titleText);
                    convertView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                    convertView.setTag(holder);
                } else {
                    holder = (CommonCodeViewHolder) convertView.getTag();
                }
                holder.titleText.setText(data.get(index).getGc_name());
                // An empty selectedId marks no row. Otherwise only rows whose gc_id equals it show
                // the icon, and all others hide it with GONE.
                if (!StringUtils.isEmpty(selectedId)
                        && selectedId.equals(
                                data.get(index).getGc_id())) {
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                return convertView;
            }

        };

        adapter = new ViewListAdapter<CommonCode>(commonCodes, adapterCallback);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes commonCodes, which matches the rows because the adapter
                // shares that list. The result bundle carries id, name and commonCodeType.
                Bundle bundle = new Bundle();
                bundle.putString("id", commonCodes.get(position).getGc_id());
                bundle.putString("name", commonCodes.get(position).getGc_name());
                bundle.putString("commonCodeType", commonCodeType);
                CommonUtils.finishActivityWithResult(ActvityCommonCodeSelectMainBaseStyle.this, bundle);
            }
        });
    }

    private void requestCommonCodes() {
        // execute runs the service fetch for commonCodeType through TaskExecutor, and onResult
        // handles the response.
        TaskRequest request = new TaskRequest<>(
                0, this,
                new TaskCallback<Object, ResponseCommonCode>() {

                    @Override
                    public TaskResult<ResponseCommonCode> execute(Object param) {
                        return CommonCodeService.getInstance()
                                .fetchAllCommonCodes(ActvityCommonCodeSelectMainBaseStyle.this, commonCodeType);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseCommonCode> result) {
                        try {
                            // The dialog is dismissed first, so the loading dialog closes on every
                            // outcome below.
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                            // A null result or business object shows the no_result toast. An mgid
                            // other than "true" (in any case) only logs and returns, leaving the
                            // list empty. An empty record list adds nothing. Any exception thrown
                            // here is swallowed.
                            if (result != null && result.getBusinessObj() != null) {

                                if (!result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                    LogUtil.logInfoPlain("ResponseCommonCode" + "  msgId is not equals with true  ");
                                    return;
                                }
                                if (result.getBusinessObj().getRecord_list() != null
                                        && result.getBusinessObj().getRecord_list().size() > 0) {
                                    commonCodes.addAll(result.getBusinessObj().getRecord_list());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showLongText(ActvityCommonCodeSelectMainBaseStyle.this,
                                        getResources().getString(R.string.no_result));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Caches the row's name text and check icon so recycled rows skip findViewById.
     */
    private class CommonCodeViewHolder {
        public TextView titleText;
        public ImageView iconView;
    }
}
