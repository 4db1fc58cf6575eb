/*
 * Shows a list of region records fetched from the server and lets the user pick one, either by
 * tapping a row or by tapping a label filled from a one-shot AMap location fix. The picked record
 * goes to CommonUtils.finishActivityWithResult under the key content. onCreate runs initViews,
 * which builds the views and starts loadRegions, and then initLocation. onResult replaces
 * lawyerList with the sorted records and builds the section adapter that the letter side bar
 * queries. onLocationChanged writes the city into currentLocationView, and a click on that label
 * matches it against lawyerList names. stopLocation runs after any fix, on pause and on destroy,
 * and nothing starts the client again afterwards.
 */
package com.norderix.elinklaw.ui.tools;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.view.widget.MyLetterView;
import com.norderix.elinklaw.view.widget.MyLetterView.OnLetterChangedListener;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import api5.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 籍贯选择
 */
public class CalculatorPostionPlaceActivity extends MainBaseActivity implements OnClickListener ,AMapLocationListener ,OnLocationChangedListener {
	private PullToRefreshListView refreshListView;
	private MyLetterView sideBar;
	private TextView dialogText,currentLocationView;
	private View headerView;
	private AMapLocationClient locationClient;
	private OnLocationChangedListener locationListener;
	private AMapLocationClientOption locationOption;
	/**
	 * Starts empty and is replaced, not filled, by the sorted server list in onResult. The adapter
	 * is built from this same list, and both click handlers read this field by position or name.
	 * onDestroy sets it to null, which the current-location click checks for.
	 */
	private List<LawyerCalculatorInterface> lawyerList = new ArrayList<LawyerCalculatorInterface>();
	/**
	 * Stays null until the first successful response, so the side bar listener returns early
	 * before then.
	 */
	private CalculatorSectionAdapter adapter;

	/**
	 * Fades rows from transparent to opaque over 500 ms, each row starting 0.15 of that duration
	 * after the previous one; it only installs the controller on the inner ListView.
	 */
	private void runLayoutAnimation() {
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		if (refreshListView != null && refreshListView.getRefreshableView() != null) {
			refreshListView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(animation, 0.15f));
		}
	}
	
	/**
	 * Requests a single high-accuracy fix that includes the address, so onLocationChanged can read
	 * the city. An exception from the client is only printed, and the label keeps its layout text.
	 */
	private void initLocation() {
		try {
			locationClient = new AMapLocationClient(this);
			locationClient.setLocationListener(this);
			locationOption = new AMapLocationClientOption();
			//设置定位模式为高精度模式
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			locationOption.setNeedAddress(true);
			locationOption.setOnceLocation(true);
			locationOption.setWifiScan(true);
			locationOption.setMockEnable(false);
			locationOption.setInterval(5000);
			//给定位客户端对象设置定位参数
			locationClient.setLocationOption(locationOption);
			//启动定位
			locationClient.startLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Must run after setContentView because every view is looked up by id. It also starts
	 * loadRegions, so the request goes out before location starts in onCreate.
	 */
	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.country_lvcountry);
		IPhone5ScreenResizeUtil iPhone5ScreenResizeUtil = new IPhone5ScreenResizeUtil(this);
		// The header is added as a non-selectable row, so list positions are offset by the header
		// count and must be converted back in the item click handler.
		headerView = View.inflate(this, R.layout.calculator_header_position, null);
		headerView.setOnClickListener(null);
		headerView.setPadding(iPhone5ScreenResizeUtil.getCommonDividerGap(), iPhone5ScreenResizeUtil.getCommonDividerGap(), iPhone5ScreenResizeUtil.getCommonDividerGap(), iPhone5ScreenResizeUtil.getCommonDividerGap());
		refreshListView.getRefreshableView().addHeaderView(headerView,null,false);
		currentLocationView = (TextView) findViewById(R.id.current_location);
		((LinearLayout.LayoutParams)currentLocationView.getLayoutParams()).topMargin = iPhone5ScreenResizeUtil.getCommonDividerGap() >> 1;
		currentLocationView.requestLayout();
		currentLocationView.setPadding(iPhone5ScreenResizeUtil.getCommonDividerGap(), iPhone5ScreenResizeUtil.getPxValue(10.0f), iPhone5ScreenResizeUtil.getCommonDividerGap(), iPhone5ScreenResizeUtil.getPxValue(10.0f));
		iPhone5ScreenResizeUtil.setCommonTitleTextSize(currentLocationView);
		sideBar = (MyLetterView) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.calculator_dialog);
		iPhone5ScreenResizeUtil.setCommonTitleTextSize((TextView) headerView.findViewById(R.id.tv_position));
		// Two rounded 1 px outlines that differ only in stroke colour: the hint colour here and
		// the theme colour below.
		GradientDrawable enableDrawable = new GradientDrawable();
		enableDrawable.setStroke(1, getResources().getColor(R.color.common_hint_color));
		enableDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));
		enableDrawable.setColor(Color.TRANSPARENT);
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setStroke(1, getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
		pressedDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));
		pressedDrawable.setColor(Color.TRANSPARENT);
		// StateListDrawable uses the first state set that matches. Focused or pressed states
		// therefore get the hint-colour outline, and every other state falls through to the
		// theme-colour outline. The empty set matches everything, so it must stay last.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, enableDrawable);
		drawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, enableDrawable);
		drawable.addState(new int[] {android.R.attr.state_focused}, enableDrawable);
		drawable.addState(new int[] {android.R.attr.state_pressed}, enableDrawable);
		drawable.addState(new int[] {android.R.attr.state_enabled}, pressedDrawable);
		drawable.addState(new int[] {}, pressedDrawable);
		currentLocationView.setBackground(drawable);
		sideBar.setTextView(dialogText);
		currentLocationView.setOnClickListener(this);
		//为右侧AZ绑定监听
		sideBar.setOnTouchingLetterChangedListener(new OnLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if (adapter == null)
					return;
				refreshListView.getRefreshableView().setSelection(adapter.getPositionForSection(s));
			}
		});
		loadRegions();
		refreshListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle result = new Bundle();
				// Subtracts the header rows so the list position becomes an index into lawyerList.
				// With the one header added above, tapping the first region gives position 1 and
				// index 0.
				result.putSerializable("content", lawyerList.get(position - refreshListView.getRefreshableView().getHeaderViewsCount()));
				CommonUtils.finishActivityWithResult(CalculatorPostionPlaceActivity.this, result);
			}
		});
		// Both pull directions are enabled, but their labels and drawable are blanked. The
		// listeners below only end the refresh after 100 ms, so a pull reloads nothing.
		refreshListView.setMode(Mode.BOTH);
		if(refreshListView.getLoadingLayoutProxy() != null){
			ILoadingLayout loadingLayoutProxy = refreshListView.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			refreshListView.getRefreshableView().invalidate();
		}
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				stopRefreshingDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				stopRefreshingDelayed();
			}
			
		});
	}
	
	/**
	 * The Handler is bound to the calling thread's looper. The null check covers a post that runs
	 * after onDestroy has cleared the view.
	 */
	private void stopRefreshingDelayed(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(refreshListView != null){
					refreshListView.onRefreshComplete();
				}
		
			}
		}, 100);
	}
	
	/**
	 * Shows a progress dialog and then asks for the records of code group region. execute makes
	 * the ApiClient call, and onResult consumes its result.
	 */
	private void loadRegions() {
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
					if (null != data && data.getBusinessObj() != null) {
						// Only the exact string true in mgid counts as success, compared
						// case-sensitively. Any other result leaves the list unchanged and shows
						// no message.
						if ("true".equals(data.getBusinessObj().getMgid())){
							
							lawyerList = data.getBusinessObj().getRecord_list();
							// Sorting before building the adapter keeps lawyerList in the order
							// the click handler indexes by position.
							Collections.sort(lawyerList, new LawyerCalculatorComparator());		
							adapter = new CalculatorSectionAdapter(lawyerList, CalculatorPostionPlaceActivity.this);
							refreshListView.getRefreshableView().setAdapter(adapter);
							runLayoutAnimation();
						}
					}
				} catch (Exception e){
					e.printStackTrace();
				} finally {
					ProgressDialogUtil.getInstance().dismissProgressDialog();
				}
			}

					@Override
					public TaskResult<ResponseCalculatorInterface> execute(
							RequestCalculatorInterface param) {
						return ApiClient.getInstance().requestCalculatorInterface(param,
								CalculatorPostionPlaceActivity.this);
					}
		});
		RequestCalculatorInterface requestLawyerInterface = new RequestCalculatorInterface();
		requestLawyerInterface.setLf_code_group("region");
		taskRequest.setParams(requestLawyerInterface);
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * Can be called repeatedly: once the field is cleared, the null check skips the client calls.
	 */
	private void stopLocation(){
		if (null != locationClient){
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.current_location:
			//获取到当前位置，直接返回传到上一Activity中
			if (lawyerList == null)
				return;
			for (LawyerCalculatorInterface lawyerCalculatorInterface : lawyerList) {
				if (lawyerCalculatorInterface == null)
					continue;
				if (lawyerCalculatorInterface.getLf_name() == null)
					continue;
				// Compares the first two characters of the label with each record name and returns
				// the first match. The label must hold at least two characters, and if no name
				// matches nothing happens.
				if (lawyerCalculatorInterface.getLf_name().equals(currentLocationView.getText().toString().substring(0, 2))) {
					Bundle result = new Bundle();
					result.putSerializable("content", lawyerCalculatorInterface);
					CommonUtils.finishActivityWithResult(CalculatorPostionPlaceActivity.this, result);
					
					break;
				}
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_position);
		initViews();
		initLocation();
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this,this);
		actionBarUtils.setTitle(getResources().getString(R.string.home_town));
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location and recycles any drawing caches, ignoring errors. It then drops every
		// reference, so later callbacks and clicks see nulls.
		stopLocation();
		try {
			if (refreshListView != null && refreshListView.getDrawingCache() != null) {
				refreshListView.getDrawingCache().recycle();
			}
			if (sideBar != null && sideBar.getDrawingCache() != null) {
				sideBar.getDrawingCache().recycle();
			}
			if (dialogText != null && dialogText.getDrawingCache() != null) {
				dialogText.getDrawingCache().recycle();
			}
			if (headerView != null && headerView.getDrawingCache() != null) {
				headerView.getDrawingCache().recycle();
			}
			if (currentLocationView != null && currentLocationView.getDrawingCache() != null) {
				currentLocationView.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
		refreshListView = null;
		sideBar = null;
		dialogText = null;
		headerView = null;
		locationClient = null;
		locationListener = null;
		locationOption = null;
		lawyerList = null;
		adapter = null;
		currentLocationView = null;
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Location stops whenever the screen pauses and onResume does not restart it, so only the
		// first fix after onCreate can fill the label.
		stopLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			aMapLocation.getCity();
			if (!StringUtils.isEmpty(aMapLocation.getCity())) {
				// Drops the last character of the city before showing it. For a three-character
				// city the label keeps the first two, which is exactly what the click handler
				// compares.
				currentLocationView.setText(aMapLocation.getCity().substring(0, aMapLocation.getCity().length() - 1));
				if (locationListener != null) {
					locationListener.onLocationChanged(aMapLocation);
				}
				stopLocation();
			} else {
				// An empty city hides the label, which removes the current-location shortcut, and
				// asks the user to choose from the list.
				currentLocationView.setVisibility(View.GONE);
				Toast.makeText(this, getResources().getString(R.string.locate_failed_plz_choose_location), Toast.LENGTH_SHORT).show();
				stopLocation();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

}
