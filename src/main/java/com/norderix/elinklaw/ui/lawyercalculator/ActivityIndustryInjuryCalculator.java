/*
 * Builds a three-row calculator input screen. The rows are a region picker, an injury level picker
 * and a salary entry, backed by three LawyerCalculatorInterface items in calcItems. On creation it
 * requests region options and then, reusing the same task, injury level options, keeping each as a
 * name-to-id map plus a name array for the pickers. Picker choices and typed salary go back into
 * the row's item through the EditText tag. The start button checks each item's lf_id in row order
 * and then passes all three items in a Bundle to ActivityIndustryInjuryCompensationCalculator.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ActivityIndustryInjuryCalculator extends MainBaseActivity implements View.OnClickListener{
	//UI
	private PullToRefreshListView listView;
	
	//UTIL
	private IPhone5ScreenResizeUtil resizeUtil;
	
	//DATA
	private CalcItemAdapter adapter;
	/**
	 * Three placeholder items, one per row by position: 0 is the region, 1 is the injury level and
	 * 2 is the salary; rows, pickers and the start button all index them this way.
	 */
	private List<LawyerCalculatorInterface> calcItems;
	/**
	 * One task object serves both option requests; its params are switched from the region group
	 * to the injurylevel group between the two runs.
	 */
	private TaskRequest<RequestCalculatorInterface, ResponseCalculatorInterface> loadTask;
	
	//DATA:FROM SERVER
	private HashMap<String, String> regionIds;
	/**
	 * Region names in server order, used as picker choices; regionIds maps each name back to its
	 * id.
	 */
	private String[] regionNames;
	/**
	 * Keyed by display name like regionIds, so two records with the same name keep only the later
	 * id while the name array lists the name twice.
	 */
	private HashMap<String, String> injuryLevelIds;
	private String[] injuryLevelNames;
	
	//LOGIC
	private LawyerCalculatorInput calcLogic;
	
	//DATA:TO SUBMIT.
	private double salary=-1;
	
	/**
	 * Starts the chained option load: the first run fetches the region group, and its callback
	 * switches the params to injurylevel and re-executes the same task, so injury levels are
	 * requested only after regions arrive.
	 */
	private void loadCalculatorOptions(){
		loadTask = new TaskRequest<RequestCalculatorInterface, ResponseCalculatorInterface>(
				0, 
				this, 
				new TaskCallback<RequestCalculatorInterface, ResponseCalculatorInterface>() {

					@Override
					public void onResult(
							TaskResult<ResponseCalculatorInterface> taskResult) {
						try{
							// A missing result, a mgid other than the string "true", or a null
							// record list ends the chain here, so a failed region request means
							// injury levels are never requested.
							if(taskResult==null || taskResult.getBusinessObj()==null || !"true".equals(taskResult.getBusinessObj().getMgid()) || taskResult.getBusinessObj().getRecord_list()==null){
								ProgressDialogUtil.getInstance().dismissLoadingDialogs();
								return;
							}
							if(loadTask==null || loadTask.getParams()==null){
								return;
							}
							// Both runs share this callback, so the group name currently on the
							// shared params tells which response this is.
							if(loadTask.getParams().getLf_code_group().equalsIgnoreCase("region")){
								// A second region response is ignored once the map exists, which
								// also keeps the chain from being started again.
								if(regionIds!=null){
									return;
								}
								regionIds=new HashMap<String, String>();
								List<LawyerCalculatorInterface> items = taskResult.getBusinessObj().getRecord_list();
								regionNames = new String[items.size()];
								int count=0;
								// The map and the array are filled in one pass, so regionNames[i]
								// is the name of the i-th record.
								for(LawyerCalculatorInterface item : items){
									regionIds.put(item.getLf_name(),item.getLf_id());
									regionNames[count]=item.getLf_name();
									count++;
								}
								// The response list is emptied after the map and the array already
								// hold its names and ids.
								items.clear();
								// next step , load injury Level
								loadTask.getParams().setLf_code_group("injurylevel");
								// Re-submits the same task object with the changed group, so this
								// callback runs again for the injury level response.
								TaskExecutor.getInstance().execute(loadTask);
							}
							else if(loadTask.getParams().getLf_code_group().equalsIgnoreCase("injurylevel")){
								if(injuryLevelIds!=null){
									return;
								}
								injuryLevelIds = new HashMap<String, String>();
								List<LawyerCalculatorInterface> items = taskResult.getBusinessObj().getRecord_list();
								injuryLevelNames = new String[items.size()];
								int count=0;
								for(LawyerCalculatorInterface item : items){
									injuryLevelIds.put(item.getLf_name(),item.getLf_id());
									injuryLevelNames[count]=item.getLf_name();
									count++;
								}
								items.clear();
								// Dismissing here rather than after the region step keeps any
								// loading dialog up across both requests.
								ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							}							
						}
						catch(Exception e){
							// An exception while reading a response also dismisses the dialog and
							// leaves the maps filled only as far as they got.
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							
						}
						
					}

					@Override
					public TaskResult<ResponseCalculatorInterface> execute(
							RequestCalculatorInterface params) {
						// Sends whatever group the params hold at this moment, which is region on
						// the first run and injurylevel on the second.
						return ApiClient.getInstance().requestCalculatorInterface(params, ActivityIndustryInjuryCalculator.this);
					}
				});
		
		RequestCalculatorInterface request = new RequestCalculatorInterface();
		request.setLf_code_group("region");
		loadTask.setParams(request);
		
		TaskExecutor.getInstance().execute(loadTask);
	
	}
	
	
	/**
	 * Creates the three empty items through an enclosing ResponseCalculatorInterface instance
	 * because LawyerCalculatorInterface is an inner class; the list must exist before initListView
	 * builds the adapter on it.
	 */
	private void initCalcItems(){
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		
		calcItems = new ArrayList<LawyerCalculatorInterface>();
		ResponseCalculatorInterface dao = new ResponseCalculatorInterface();
		for(int count=0; count<3; count++){
			calcItems.add(dao.new LawyerCalculatorInterface());
		}
	}
	
	private void initListView(){
		listView = (PullToRefreshListView) findViewById(R.id.traffic_personal_injury_compensation_listview);
		
		// Both pull directions are enabled, but the drawable and labels are blanked below, and
		// every refresh simply completes after a short delay.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		if(listView.getLoadingLayoutProxy()!=null){
			ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			(listView.getRefreshableView()).invalidate();
		}
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListView();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListView();
			}
			
		});
		
		adapter = new CalcItemAdapter(calcItems);
		listView.getRefreshableView().setAdapter(adapter);
		
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's EditText carries the id R.id.title, so this lookup returns the value
				// field, not the label.
				final TextView titleView = (TextView)view.findViewById(R.id.title);
				final int titleResId;
				// Only rows built by CalcItemAdapter carry a CalcItemHolder tag; its titleResId
				// selects which picker opens, and the salary row matches neither branch.
				if(view.getTag()!=null && view.getTag() instanceof CalcItemHolder){
					final CalcItemHolder holder=(CalcItemHolder)view.getTag();
					titleResId = holder.titleResId;
					// The picker helper is created on the first tap and reused afterwards.
					if(calcLogic==null){
						calcLogic = new LawyerCalculatorInput();
					}
					
					calcLogic.bindTitle(titleView,titleResId);
					if(titleResId==R.string.hint_plz_select_injury_level){
						calcLogic.showPicker(ActivityIndustryInjuryCalculator.this, injuryLevelNames, 
								new LawyerCalculatorInput.ResultListener(){

							@Override
							public void onResult(String data) {
								titleView.setText(data);
								// The EditText's tag is this row's item, set in getView, so the
								// chosen name and the id looked up in injuryLevelIds are stored
								// straight into calcItems.
								LawyerCalculatorInterface taggedItem = (LawyerCalculatorInterface)titleView.getTag();
								if(taggedItem!=null){
									taggedItem.setLf_id(injuryLevelIds.get(data));
									taggedItem.setLf_name(data);
								}
							}
						}, resizeUtil);
					}
					else if(titleResId==R.string.hint_plz_select_region){
						calcLogic.showPicker(ActivityIndustryInjuryCalculator.this, regionNames, 
								new LawyerCalculatorInput.ResultListener(){

							@Override
							public void onResult(String data) {
								titleView.setText(data);
								LawyerCalculatorInterface taggedItem = (LawyerCalculatorInterface)titleView.getTag();
								if(taggedItem!=null){
									taggedItem.setLf_id(regionIds.get(data));
									taggedItem.setLf_name(data);
								}
								
							}
						}, resizeUtil);
					}
				}
			}
		});
		
		final CommonThemeColorBtn startCalBtn = (CommonThemeColorBtn) findViewById(R.id.btn_start_cal);
		final CommonClearBtn clearBtn = (CommonClearBtn) findViewById(R.id.btn_clear);
		startCalBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		
		// Both buttons get the same scaled height of 68 and text size 26, and their shared parent
		// gets 20 side and 15 vertical padding, all converted through resizeUtil.
		startCalBtn.getLayoutParams().height=resizeUtil.getPxValue(68);
		startCalBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		clearBtn.getLayoutParams().height=resizeUtil.getPxValue(68);
		clearBtn.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
		resizeUtil.adjustTextArrSize(26, startCalBtn,clearBtn);
		LinearLayout parentLayout = (LinearLayout)startCalBtn.getParent();
		parentLayout.setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
	}
	
	/**
	 * Ends the pull-to-refresh 100 ms later through a Handler; the null check covers the case
	 * where onDestroy has already cleared listView.
	 */
	private void refreshListView(){
		
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
		
	}

	private void initActionBar(){
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		abun.setTitle(getString(R.string.title_industry_injury_compensation_calculator));
	}
	
	private void initListAnimation(){
		// The rotate height is two divider gaps, matching the label's top and bottom margins, plus
		// one pixel for the divider and a converted 20-point value; with a gap of 10 px that is 21
		// px plus the converted value.
		JamesLuThreeDimensionXAxisRotateAnimation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, getResources().getDisplayMetrics().widthPixels, (resizeUtil.getCommonDividerGap()<<1)+1+resizeUtil.getPtToPxValue(20));
		animation.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
		animation.setDuration(400);
		if(listView!=null && listView.getRefreshableView()!=null){
			// Each row starts its 400 ms rotation from 90 to 0 degrees 0.3 of the duration after
			// the previous row, so rows begin 120 ms apart.
			LayoutAnimationController controller = new LayoutAnimationController(animation, 0.3f);
			listView.getRefreshableView().setLayoutAnimation(controller);
		}
	}
	
	
	
	@Override
	public void onClick(View view) {
		final Bundle bundle ;
		
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_start_cal:	
			// Checks run in row order and stop at the first item with an empty lf_id, showing that
			// row's hint as a toast; the salary item's lf_id holds the typed text set by the row's
			// watcher.
			if(adapter.getItem(0)!=null && StringUtils.isEmpty(((LawyerCalculatorInterface)adapter.getItem(0)).getLf_id())){
				ToastUtil.showShortText(this, getString(R.string.hint_plz_select_region));
				return;
			}
			if(adapter.getItem(1)!=null && StringUtils.isEmpty(((LawyerCalculatorInterface)adapter.getItem(1)).getLf_id())){
				ToastUtil.showShortText(this, getString(R.string.hint_plz_select_injury_level));
				return;
			}
			if(adapter.getItem(2)!=null && StringUtils.isEmpty(((LawyerCalculatorInterface)adapter.getItem(2)).getLf_id())){
				ToastUtil.showShortText(this, getString(R.string.toast_plz_input_salary));
				return;
			}
			
			// The three items travel whole as Serializable extras under region, injuryLevel and
			// salary, and the next screen is started with request code 1000.
			bundle = new Bundle();
			bundle.putSerializable("region", (LawyerCalculatorInterface)adapter.getItem(0));
			bundle.putSerializable("injuryLevel", (LawyerCalculatorInterface)adapter.getItem(1));
			bundle.putSerializable("salary", (LawyerCalculatorInterface)adapter.getItem(2));
			CommonUtils.startActivityForResultWithBundle(this, ActivityIndustryInjuryCompensationCalculator.class, 1000, bundle);
			break;
		case R.id.btn_clear:
			// The items are cleared rather than the views, so notifyDataSetChanged rebinds every
			// row and bindTitle writes empty text; salary returns to -1, its unset value.
			for(LawyerCalculatorInterface item : calcItems){
				item.setLf_name(null);
				item.setLf_id(null);
			}
			salary=-1;
			((BaseAdapter)adapter).notifyDataSetChanged();
			break;	
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_traffic_personal_injury_compensation_calculator_select_list);
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		initActionBar();
		// Order matters: resizeUtil and calcItems must exist before initListView builds the
		// adapter and rows, and initListAnimation needs listView already found.
		initCalcItems();
		initListView();
		
		// Until this load's callbacks run, the picker arrays and maps are still null.
		loadCalculatorOptions();
		initListAnimation();
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Clears the collections after super.onDestroy; any exception during clearing is
		// swallowed, so the nulling of fields below still runs.
		try{
			if(listView!=null && listView.getDrawingCache()!=null){
				listView.getDrawingCache().recycle();
			}			
			if(calcItems!=null){
				calcItems.clear();
			}			
			if(regionIds!=null){
				regionIds.clear();				
			}			
			if(injuryLevelIds!=null){
				injuryLevelIds.clear();
			}
		}
		catch(Exception e){
			
		}
		
		resizeUtil=null;
		listView=null;
		adapter=null;
		calcItems=null;
		loadTask=null;
		regionIds=null;
		regionNames=null;
		injuryLevelIds=null;
		injuryLevelNames=null;
		calcLogic=null;
		salary=0;
		System.gc();
	}


	
	/**
	 * Builds each row in code and reconfigures it by position every time, since a recycled row may
	 * last have shown a different position.
	 */
	public class CalcItemAdapter extends BaseAdapter{
		private List<LawyerCalculatorInterface> items;
		
		public CalcItemAdapter(List<LawyerCalculatorInterface> calList){
			this.items = calList;
		}
		@Override
		public int getCount() {
			return items != null?items.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Valid positions are 0 to 2, and onClick reads all three directly.
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CalcItemHolder holder;
			View rootLayout;
			final EditText contentEdit;			
			// A new row is a vertical root holding a horizontal row, label then value EditText,
			// and a one-pixel divider; the holder goes into the root's tag for reuse.
			if(convertView==null){
				holder=new CalcItemHolder();				
				holder.rootLayout=new CommonListViewLinearLayout(ActivityIndustryInjuryCalculator.this);
				holder.rootParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
				holder.rootLayout.setLayoutParams(holder.rootParams);
				holder.rootLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				holder.rootLayout.setOrientation(LinearLayout.VERTICAL);								
				
				holder.rowLayout = new LinearLayout(ActivityIndustryInjuryCalculator.this);
				holder.rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.rowLayout.setLayoutParams(holder.rowParams);
				holder.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
				
				holder.rootLayout.addView(holder.rowLayout);
				
				holder.titleView=new TextView(ActivityIndustryInjuryCalculator.this);
				holder.titleParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.titleParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
				holder.titleView.setLayoutParams(holder.titleParams);
				resizeUtil.setCommonEditTitleTextSize(holder.titleView);
				
				holder.rowLayout.addView(holder.titleView);
				
				holder.contentEdit=new EditText(ActivityIndustryInjuryCalculator.this);
				holder.contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.contentParams.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
				holder.contentEdit.setLayoutParams(holder.contentParams);	
				holder.contentEdit.setGravity(Gravity.CENTER_VERTICAL);
				holder.contentEdit.setHintTextColor(getResources().getColor(R.color.gray));
				holder.contentEdit.setTextColor(getResources().getColor(R.color.black));
				resizeUtil.setCommonEditContentTextSize(holder.contentEdit);
				// This id is what the list's item click listener uses to find the value field.
				holder.contentEdit.setId(R.id.title);
				holder.contentEdit.setPadding(0, 0, 0, 0);
				holder.contentEdit.setBackground(null);
				
				holder.rowLayout.addView(holder.contentEdit);
				
				holder.dividerView = new View(ActivityIndustryInjuryCalculator.this);
				holder.dividerParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
				holder.dividerView.setLayoutParams(holder.dividerParams);
				holder.dividerView.setBackgroundColor(getResources().getColor(R.color.gray));
				
				holder.rootLayout.addView(holder.dividerView);
				
				rootLayout = holder.rootLayout;
				rootLayout.setTag(holder);
			}
			else{
				holder = (CalcItemHolder) convertView.getTag();
				rootLayout = convertView;
			}
			contentEdit=holder.contentEdit;
			
			switch (position) {
			case 0:
				holder.contentEdit.setHint(R.string.hint_plz_select_region);
				// Picker rows take no typing: input type none and not focusable, so taps fall
				// through to the row.
				holder.contentEdit.setInputType(InputType.TYPE_NULL);
				holder.contentEdit.setFocusable(false);
				holder.contentEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
				// A filter returning null accepts every change; setting it replaces the
				// digits-only filter a recycled salary row may still carry, so bindTitle can write
				// any region name.
				holder.contentEdit.setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						return null;
					}
				}});
				resizeUtil.replaceCompoundDrawableWithCommonRightArrow(holder.contentEdit);
				holder.titleView.setText(R.string.title_select_area_with_colon);
				holder.titleResId=R.string.hint_plz_select_region;
				// The root forwards its own clicks to the list's item click listener, adding the
				// header count because ListView positions include headers.
				holder.rootLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						listView.getRefreshableView().getOnItemClickListener().onItemClick(listView.getRefreshableView(),
								v, position+listView.getRefreshableView().getHeaderViewsCount(), 0);
					}
				});
				holder.dividerView.setVisibility(View.VISIBLE);		
				break;
			case 1:
				holder.contentEdit.setHint(R.string.hint_plz_select_injury_level);
				holder.contentEdit.setInputType(InputType.TYPE_NULL);
				holder.contentEdit.setFocusable(false);
				holder.contentEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
				holder.contentEdit.setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						return null;
					}
				}});
				resizeUtil.replaceCompoundDrawableWithCommonRightArrow(holder.contentEdit);
				holder.titleView.setText(R.string.title_disability_rate_with_colon);
				holder.titleResId=R.string.hint_plz_select_injury_level;
				holder.rootLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						listView.getRefreshableView().getOnItemClickListener().onItemClick(listView.getRefreshableView(),
								v, position+listView.getRefreshableView().getHeaderViewsCount(), 0);
					}
				});
				holder.dividerView.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.contentEdit.setHint(R.string.toast_plz_input_salary);
				
				// Salary uses the phone keypad except where the manufacturer string contains
				// samsung, which gets the text keyboard; the filter below limits either one to
				// digits and one dot.
				if(!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")){
					holder.contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				}
				else{
					holder.contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				holder.contentEdit.setFocusable(true);
				holder.contentEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.contentEdit.setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						// Accepts a change only if the resulting text is digits with at most one
						// dot. For example, typing "." into "12.5" is rejected.
						String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
						if(Pattern.matches("[0-9]*\\.?[0-9]*", result)){
							return null;		//only accept number and DOT, only accept just 1 DOT
						}
						else{
							// Returning an empty string drops the inserted text, leaving the field
							// unchanged.
							return "";
						}
					}
				}});
				// The watcher is added once per holder because TextWatchers accumulate on a reused
				// EditText; it stays attached if the row is later reused for a picker, where the
				// hint check keeps it idle.
				if(!holder.salaryWatcherAdded){
				holder.salaryWatcherAdded=true;
				contentEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Acting only while focused skips the setText calls from bindTitle, so
						// rebinding a row does not overwrite the item or salary.
						if(contentEdit!=null &&
								contentEdit.hasFocus() &&
								contentEdit.getHint().equals(getString(R.string.toast_plz_input_salary))){
							try{
								// For example "12.5" sets salary to 12.5 and stores "12.5" as both
								// id and name, while "." or empty text fails to parse and blanks
								// the item, so the start button then asks for the salary again.
								salary = Double.parseDouble(s.toString());
								if(salary>=0){
									LawyerCalculatorInterface registeredItem = (LawyerCalculatorInterface)contentEdit.getTag();
									if(registeredItem!=null){
										registeredItem.setLf_id(s.toString());
										registeredItem.setLf_name(s.toString());
									}
									
								}
								else{
									LawyerCalculatorInterface registeredItem = (LawyerCalculatorInterface)contentEdit.getTag();
									if(registeredItem!=null){
										registeredItem.setLf_id("");
										registeredItem.setLf_name("");
									}
								}
							}
							catch(Exception e){
								LawyerCalculatorInterface registeredItem = (LawyerCalculatorInterface)contentEdit.getTag();
								if(registeredItem!=null){
									registeredItem.setLf_id("");
									registeredItem.setLf_name("");
								}
								salary=-1;
							}
						}
					}
				});
				}
				holder.titleView.setText(R.string.title_html_salary_with_colon);
				holder.titleResId=R.string.toast_plz_input_salary;
				// Clearing the root listener keeps forwarding left over from a recycled picker row
				// from opening a picker on the salary row; the divider is hidden on this last row.
				holder.rootLayout.setOnClickListener(null);
				holder.dividerView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
			// Touches on the EditText also go to its grandparent, the root layout, and returning
			// false lets the EditText handle them as well.
			contentEdit.setOnTouchListener(new View.OnTouchListener(){
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View touchedView, MotionEvent event) {
					((View)touchedView.getParent().getParent()).onTouchEvent(event);
					return false;
				}
			});
			
			// Tagging the EditText with this position's item is how picker callbacks and the
			// salary watcher find the item to update; bindTitle then shows its name.
			LawyerCalculatorInterface registeredItem = this.items.get(position);
			contentEdit.setTag(registeredItem);
			bindTitle(contentEdit);
			
			rootLayout.setVisibility(View.VISIBLE);
			return rootLayout;
		}
		
		/**
		 * Shows the tagged item's lf_name, or empty text when the name is null or empty, so
		 * cleared items blank their rows.
		 */
		private void bindTitle(TextView contentEdit){
			LawyerCalculatorInterface registeredItem;
			if(contentEdit!=null && contentEdit.getTag()!=null && contentEdit.getTag() instanceof LawyerCalculatorInterface){
				registeredItem = (LawyerCalculatorInterface)contentEdit.getTag();
			}
			else{
				registeredItem=null;
			}
			if(registeredItem==null){
				return;
			}
			if(StringUtils.isEmpty(registeredItem.getLf_name())){
				contentEdit.setText("");
			}
			else{
				contentEdit.setText(registeredItem.getLf_name());			
			}
		}
		
	}
	
	
	/**
	 * Views and params of one row, kept in the root's tag; titleResId marks which row the view
	 * last showed, and salaryWatcherAdded guards the one-time watcher.
	 */
	private class CalcItemHolder{
		CommonListViewLinearLayout rootLayout;
		AbsListView.LayoutParams rootParams;
		
		LinearLayout rowLayout;
		LinearLayout.LayoutParams rowParams;
		
		TextView titleView;
		LinearLayout.LayoutParams titleParams;
		
		EditText contentEdit;
		LinearLayout.LayoutParams contentParams;
		
		View dividerView;
		LinearLayout.LayoutParams dividerParams;
		
		int titleResId;
		
		boolean salaryWatcherAdded;
	}
	
}
