/*
 * Displays a single-choice list of code values and returns the tapped one to the caller. Types
 * below 100 fetch a "generalcode" request from the server, with a code group chosen by type, and
 * fill the list in onResult. Types 101 and 102 fill it from paired local string arrays. In both
 * cases the entry whose id matches the "gc_id" extra is shown with a check icon. Tapping a row
 * selects only that row, puts its gc_id and gc_name in the result intent, uses the type as the
 * result code and finishes the activity; onDestroy nulls the shared fields, so late callbacks
 * check for null.
 */
package com.norderix.elinklaw.ui.customer;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.GeneralRequest;
import com.norderix.elinklaw.bean.GeneralRequest.FieldsGeneral;
import com.norderix.elinklaw.bean.GeneralResponse;
import com.norderix.elinklaw.bean.GeneralResponse.RecordGeneral;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

public class ActivityChoiceCustomer extends MainBaseActivity implements
		OnClickListener {
	/**
	 * Holds this activity, used for inflation, the server task and toasts; cleared in onDestroy.
	 */
	private Context context;
	private String title;
	/**
	 * Chooses both the data source and the server code group, and is sent back as the result code;
	 * with no extras it stays 0, which loads the CLIMP group from the server.
	 */
	private int type;
	private PullToRefreshListView listView;
	private ViewListAdapter<RecordGeneral> adapter;
	/**
	 * Backing list shared by the adapter, the loaders and the click handler; the adapter wraps
	 * this same list, so additions show after notifyDataSetChanged.
	 */
	private List<RecordGeneral> generalList = new ArrayList<RecordGeneral>();
	private IPhone5ScreenResizeUtil resizeUtil = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pull_to_refresh_list_view);
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		// The loading dialog is shown before the branch below; the local path dismisses it at
		// once, and the server path dismisses it in onResult on success, failure and exception
		// alike.
		DialogUtil.getInstance().showLoadingDialog(this, "");
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			title = bundle.getString("title");
			type = bundle.getInt("type");
		}
		context = this;
		setupActionBar();
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		setupPullToRefresh();
		// types below 100 are loaded from the server, the others from local resources
		if(type < 100){
			loadFromServer();
		}else{
			loadLocalChoices(type);
			DialogUtil.getInstance().dismissLoadingDialogs();
		}
		setupAdapter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception during cleanup is swallowed, so the field clearing below still runs.
		try {
			if (null != listView && null != listView.getDrawingCache()) {
				listView.getDrawingCache().recycle();
			}
			if (null != generalList)
				generalList.clear();
		} catch (Exception e) {
		}
		context = null;
		title = null;
		listView = null;
		adapter = null;
		generalList = null;
		resizeUtil = null;
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the name, icon and divider views of one row; it is stored as the row view's tag so
	 * recycled rows skip findViewById.
	 */
	public class ChoiceViewHolder {
		private TextView nameView;
		private CommonIconFontTextView iconView;
		private View dividerView;
	}

	/**
	 * Loads the choices kept in local resources: 101 = search area,
	 * 102 = order.
	 * 
	 * @param type the choice type
	 */
	private void loadLocalChoices(int type) {
		// Each case pairs a label array with a value array by index, so the value array must be at
		// least as long as the label array; types of 100 or more other than 101 and 102 add
		// nothing and leave the list empty.
		switch (type) {
		case 101:
			//get search area local choices
			String[] searchAreaChoices = getResources().getStringArray(R.array.do_search_area);
			String[] searchAreaChoicesNo = getResources().getStringArray(R.array.do_search_area_val);
			for (int i = 0; i < searchAreaChoices.length; i++) {
				RecordGeneral record = new RecordGeneral(searchAreaChoicesNo[i], searchAreaChoices[i], false);
				// The comparison ignores case, and every matching record is selected, whereas the
				// server path stops at the first match.
				if ((getIntent().getStringExtra("gc_id")) != null) {
					if (record.getGc_id().equalsIgnoreCase(getIntent().getStringExtra("gc_id"))) {
						record.setSelect(true);
					}
				}
				generalList.add(record);
			}
			break;
		case 102:
			String[] tempStrings = getResources().getStringArray(R.array.do_order);
			String[] tempNo = getResources().getStringArray(R.array.do_order_val);
			for (int i = 0; i < tempStrings.length; i++) {
				RecordGeneral record = new RecordGeneral(tempNo[i], tempStrings[i], false);
				if ((getIntent().getStringExtra("gc_id")) != null) {
					if (record.getGc_id().equalsIgnoreCase(getIntent().getStringExtra("gc_id"))) {
						record.setSelect(true);
					}
				}
				generalList.add(record);
			}
			break;
		}
	}

	private void setupActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(title);
	}

	private void setupPullToRefresh() {
		// Both pull directions are enabled, but the labels and drawable are blanked and neither
		// gesture loads data.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (null != listView.getLoadingLayoutProxy()) {
			ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy();
			loadingLayout.setLoadingDrawable(null);
			loadingLayout.setPullLabel("");
			loadingLayout.setRefreshingLabel("");
			loadingLayout.setReleaseLabel("");
			loadingLayout.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}

		});
	}

	/**
	 * Ends the refresh indicator 100 ms after a pull without changing the list; the null check
	 * covers a pull that finishes after onDestroy has cleared listView.
	 */
	private void completeRefreshDelayed() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (null != listView) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	@SuppressLint("InflateParams")
	private void setupAdapter() {
		AdapterCallback<RecordGeneral> adCallback = new AdapterCallback<GeneralResponse.RecordGeneral>() {
			@Override
			public View createView(List<RecordGeneral> datas, int position, View contentView, ViewGroup parentView) {
				View convertView = null;
				ChoiceViewHolder holder = null;
				// A null view means a new row must be inflated and sized; otherwise the recycled
				// row's holder is read from its tag.
				if (contentView == null) {
					holder = new ChoiceViewHolder();
					contentView = LayoutInflater.from(context).inflate(R.layout.listview_commoncode_choice_item_with_divider, null);
					// The side padding and the text's top and bottom margins all use the same gap
					// from resizeUtil.
					contentView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
					convertView = contentView;
					holder.nameView = (TextView) contentView.findViewById(R.id.choice_text);
					((LayoutParams) holder.nameView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
					((LayoutParams) holder.nameView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();	
					resizeUtil.setCommonContentTextSize(holder.nameView);//最外层文字大小
					holder.iconView = (CommonIconFontTextView) contentView.findViewById(R.id.choice_img);
					holder.iconView.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);	
					resizeUtil.adjustIconFontSize(holder.iconView, 30);//最外层文字旁的icon大小
					holder.dividerView = contentView.findViewById(R.id.divider);
					contentView.setTag(holder);
				} else {
					convertView = contentView;
					holder = (ChoiceViewHolder) contentView.getTag();
				}
				RecordGeneral record = datas.get(position);
				holder.nameView.setText(record.getGc_name());
				// The check icon appears only on the selected record.
				if(record.isSelect()){
					holder.iconView.setVisibility(View.VISIBLE);
				}else{
					holder.iconView.setVisibility(View.GONE);
				}
				// The divider is hidden only on the last row; with three records, rows 0 and 1
				// show it and row 2 does not.
				if(position != datas.size() - 1){
					holder.dividerView.setVisibility(View.VISIBLE);
				}else{
					holder.dividerView.setVisibility(View.GONE);					
				}
				return convertView;
			}
		};
		adapter = new ViewListAdapter<RecordGeneral>(generalList, adCallback);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position counts list header views, so they are subtracted; with one
				// header, tapping position 1 picks record 0.
				int pos = position - listView.getRefreshableView().getHeaderViewsCount();
				// After this loop exactly one record, the one at pos, is selected.
				for (int i = 0; i < generalList.size(); i++) {
					if(i != pos){
						generalList.get(i).setSelect(false);
					}else{
						generalList.get(pos).setSelect(true);
					}
				}	
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(context, ActivityAddCustomer.class);
				Bundle bundle = new Bundle();
				bundle.putString("gc_id", generalList.get(pos).getGc_id());
				bundle.putString("gc_name", generalList.get(pos).getGc_name());
				intent.putExtras(bundle);
				// The type is passed as the result code, so the receiving activity gets the type
				// back rather than RESULT_OK.
				setResult(type, intent);
				finish();
			}
		});
	}

	/**
	 * Construct normal request data
	 * 
	 * @return GeneralRequest object
	 */
	public GeneralRequest buildRequest() {
		// Types 0 to 6 each map to one code group; any other type sends the request with no group
		// set.
		GeneralRequest request = new GeneralRequest();
		request.setRequestKey("generalcode");
		FieldsGeneral fields = new FieldsGeneral();
		switch (type) {
		case 0:
			fields.setGc_code_group("CLIMP");
			break;
		case 1:
			fields.setGc_code_group("AE");
			break;
		case 2:
			fields.setGc_code_group("CLKL");
			break;
		case 3:
			fields.setGc_code_group("CLIDT");
			break;
		case 4:
			fields.setGc_code_group("CLCNT");
			break;
		case 5:
			fields.setGc_code_group("SYSEMPL");
			break;
		case 6:
			fields.setGc_code_group("CLRL");
			break;
		default:
			break;
		}
		request.setFields(fields);
		return request;
	}

	private void loadFromServer() {
		// execute runs the service call with the request set through setParams, and onResult
		// consumes its TaskResult.
		TaskRequest<GeneralRequest, GeneralResponse> task = new TaskRequest<GeneralRequest, GeneralResponse>(1005, context, new TaskCallback<GeneralRequest, GeneralResponse>() {

			@Override
			public TaskResult<GeneralResponse> execute(GeneralRequest data) {
				return CustomerService.getInstance().getGeneralCodes(data, context);
			}

			@Override
			public void onResult(TaskResult<GeneralResponse> data) {
				try {
					// Records are used only when the result code is 0 and mgid equals "true"
					// ignoring case; any other outcome shows the no-data toast.
					if (data != null && data.getResultCode() == 0) {
						GeneralResponse response = data.getBusinessObj();
						if (!TextUtils.isEmpty(response.getMgid()) && (response.getMgid().toLowerCase().equals("true"))) {
							// Records are appended to whatever the list already holds, not
							// replacing it.
							generalList.addAll(response.getRecord_list());
							if ((getIntent().getStringExtra("gc_id")) != null) {
								for(int i=0; i< generalList.size(); i++){
									if (generalList.get(i).getGc_id().equalsIgnoreCase(getIntent().getStringExtra("gc_id"))) {
										generalList.get(i).setSelect(true);
										break;
									}
								}								
							}
							adapter.notifyDataSetChanged();
						} else {
							DialogUtil.getInstance().showToast(context, getResources().getString(R.string.no_data_from_server));
						}
					} else {
						DialogUtil.getInstance().showToast(context, getResources().getString(R.string.no_data_from_server));
					}
					DialogUtil.getInstance().dismissLoadingDialogs();
				} catch (Exception e) {
					DialogUtil.getInstance().dismissLoadingDialogs();
					if (null != context) {
						DialogUtil.getInstance().showToast(context, getResources().getString(R.string.no_data_from_server));
					}
				}
			}
		});
		// Parameters must be set before the task is handed to the executor.
		task.setParams(buildRequest());
		TaskExecutor.getInstance().execute(task);
	}
}
