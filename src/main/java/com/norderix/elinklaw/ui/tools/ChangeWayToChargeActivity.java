/*
 * Loads the fee-type records on every resume and shows them in a pull-to-refresh list. The tapped
 * record is returned under the key chargeType with a result code chosen by its position.
 * loadChargeTypes requests code group feetype; its callback builds the adapter on the first
 * success and refills the existing list in place after that. initListView wires the item click and
 * the inert pull gestures, and onDestroy releases the list and its data.
 */
package com.norderix.elinklaw.ui.tools;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import api5.ApiClient;

import java.util.List;

public class ChangeWayToChargeActivity extends MainBaseActivity implements OnClickListener{
	
	private PullToRefreshListView listView;
	/**
	 * Shared by the adapter and the click handler. After the first load, results clear and refill
	 * this same list object, the one passed to the adapter, and then notify it.
	 */
	protected List<LawyerCalculatorInterface> chargeTypes;
	private ChargeWayAdapter chargeTypeAdapter;
	
	private void runLayoutAnimation() {
		IPhone5ScreenResizeUtil iPhone5ScreenResizeUtil = new IPhone5ScreenResizeUtil(ChangeWayToChargeActivity.this);
		// Passes 90 and 0, the screen width and a value built from the divider gap. For example,
		// with a gap of 20 px and 20 pt converting to 40 px, that value is 20 shifted left once
		// (40), plus 1, plus 40, giving 81.
		final JamesLuThreeDimensionXAxisRotateAnimation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, getResources().getDisplayMetrics().widthPixels, ((iPhone5ScreenResizeUtil.getCommonDividerGap()) << 1) + 1 + iPhone5ScreenResizeUtil.getPtToPxValue(20.0f));
		animation.setAxisType(AnimationAxisType.CENTER_ROTATE);
		animation.setDuration(500);
		if (listView != null && listView.getRefreshableView() != null) {
			// Rows start 0.3 of the 500 ms duration apart.
			listView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(animation, 0.3f));
		}
	}

	/**
	 * Only ends the pull-to-refresh spinner after 100 ms; a pull reloads no data.
	 */
	private void stopRefreshingDelayed(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(listView != null){
					listView.onRefreshComplete();
				}
			}
		},100);
	}

	private void loadChargeTypes(){
		ProgressDialogUtil.getInstance().showProgressDialog(
				this,
				getResources().getString(
						R.string.pull_to_refresh_refreshing_label));
		TaskRequest<RequestCalculatorInterface, ResponseCalculatorInterface> taskRequest = new TaskRequest<RequestCalculatorInterface, ResponseCalculatorInterface>(
				0, this,
				new TaskCallback<RequestCalculatorInterface, ResponseCalculatorInterface>() {

			@Override
					public void onResult(TaskResult<ResponseCalculatorInterface> data) {
				try {
					// mgid is compared ignoring case here. A null result, a missing body or any
					// other mgid shows the no-data toast.
					if (null != data && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
						// The first success creates the adapter and plays the animation. Later
						// successes, one per onResume, refill the list and notify the adapter
						// without animating.
						if (chargeTypes != null && chargeTypeAdapter != null){
							chargeTypes.clear();
							chargeTypes.addAll(data.getBusinessObj().getRecord_list());
							chargeTypeAdapter.notifyDataSetChanged();
						} else {
							chargeTypes = data.getBusinessObj().getRecord_list();
							chargeTypeAdapter = new ChargeWayAdapter(chargeTypes, ChangeWayToChargeActivity.this);
							listView.getRefreshableView().setAdapter(chargeTypeAdapter);
							runLayoutAnimation();
						}
					} else  {
						ToastUtil.showLongText(ChangeWayToChargeActivity.this, getString(R.string.no_data_from_server));
					}
				} catch (Exception e){
				} finally {
					ProgressDialogUtil.getInstance().dismissProgressDialog();
				}
			}

					@Override
					public TaskResult<ResponseCalculatorInterface> execute(
							RequestCalculatorInterface param) {
						return ApiClient.getInstance().requestCalculatorInterface(param,
								ChangeWayToChargeActivity.this);
					}
		});
		RequestCalculatorInterface requestLawyerInterface = new RequestCalculatorInterface();
		requestLawyerInterface.setLf_code_group("feetype");
		taskRequest.setParams(requestLawyerInterface);
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	public void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.charge_way_to_listview);
		listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts the list position to a data index by subtracting header rows. Indexes 0
				// to 3 return the record at that index with result codes 1002 to 1005; for
				// example, index 2 returns chargeTypes.get(2) with code 1004. Any other index does
				// nothing and the screen stays open.
				final int item = position - listView.getRefreshableView().getHeaderViewsCount();
				Bundle result = null;
				// 按收费方式返回不同的结果码
				switch (item) {
				case 0:
					result = new Bundle();
					result.putSerializable("chargeType", chargeTypes.get(0));
					CommonUtils.finishActivityWithResultCode(ChangeWayToChargeActivity.this, result, 1002);
					break;
					
				case 1:
					result = new Bundle();
					result.putSerializable("chargeType", chargeTypes.get(1));
					CommonUtils.finishActivityWithResultCode(ChangeWayToChargeActivity.this, result, 1003);
					break;
					
				case 2:
					result = new Bundle();
					result.putSerializable("chargeType", chargeTypes.get(2));
					CommonUtils.finishActivityWithResultCode(ChangeWayToChargeActivity.this, result, 1004);
					break;
					
				case 3:
					result = new Bundle();
					result.putSerializable("chargeType", chargeTypes.get(3));
					CommonUtils.finishActivityWithResultCode(ChangeWayToChargeActivity.this, result, 1005);
					break;

				default:
					break;
				}
			}
		});
		// Pulls in both directions are allowed but show no labels or drawable.
		listView.setMode(Mode.BOTH);
		if(listView.getLoadingLayoutProxy() != null){
			ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				stopRefreshingDelayed();
			}
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				stopRefreshingDelayed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Handles only the back view, by delegating to onBackPressed.
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_way_to_change);
		
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.the_way_to_charge));
		// The list is wired here but filled in onResume, so data first arrives after the first
		// resume and is fetched again each time the screen returns.
		initListView();
	}
	
	@Override
	public void onDestroy() {
		// Recycles any drawing cache and clears the data, ignoring errors, then drops the list,
		// data and adapter references.
		super.onDestroy();
		try {
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (chargeTypes != null) {
				chargeTypes.clear();
			}
		} catch (Exception e) {
		}
		chargeTypes = null;
		listView = null;
		chargeTypeAdapter = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadChargeTypes();
	}
}
