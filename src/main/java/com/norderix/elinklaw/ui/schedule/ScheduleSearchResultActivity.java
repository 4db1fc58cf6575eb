/*
 * Shows the results of a schedule search in a pull-to-refresh list with sticky date headers.
 * onCreate reads the search key, date range, check type and own-or-others flag from the intent,
 * and onResume calls loadSchedules on every resume. loadSchedules builds a RequestSchedule and
 * runs it through TaskExecutor. Its onResult refills the shared items list, groups items by start
 * day, sorts them with sortByDate, rebases group indexes and marks group tails, then creates or
 * refreshes the StickyHeaderAdapter. The row callback from buildAdapter switches between type
 * icons and creator avatars by isOwnSchedule, and the click listener reads the same items list by
 * position.
 */
package com.norderix.elinklaw.ui.schedule;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.schedule.CheckSchedule;
import com.norderix.elinklaw.bean.response.schedule.ResponseScheduleSearchResult;
import com.norderix.elinklaw.bean.response.schedule.ResponseScheduleSearchResultItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.StickyHeaderAdapter;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CircleTextSwitchUtil;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.schedule.ScheduleManagementService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 工作日程查詢結果
 */
public class ScheduleSearchResultActivity extends MainBaseActivity implements
		View.OnClickListener {

	/**
	 * Pull-to-refresh wrapper; the adapter, item click listener and divider height are set on its
	 * refreshable StickyListHeadersListView.
	 */
	private PullToRefreshStickyList listView;
	/**
	 * Created once, on the first successful result; later results only call notifyDataSetChanged
	 * on it.
	 */
	private StickyHeaderAdapter<ResponseScheduleSearchResultItem> listAdapter;
	/**
	 * Row-view callback that listAdapter delegates to; built lazily by buildAdapter and kept for
	 * the activity's life.
	 */
	private AdapterCallback<ResponseScheduleSearchResultItem> adapter;
    private String startDate;
    private String endDate;
    private String searchKey;
    /**
     * Compared with the check_schedule string to decide whether the request sends an empty
     * employee id or the selected members' ids.
     */
    private String checkType;
	private TextView emptyView;
	/**
	 * "1" makes isOwnSchedule true and "0" makes it false; any other value leaves the field at its
	 * default of false.
	 */
	private String scheduleFlag;
	private boolean isOwnSchedule;
	/**
	 * The same list instance is handed to StickyHeaderAdapter, so once it exists loadSchedules
	 * clears and refills it rather than replacing it.
	 */
	private List<ResponseScheduleSearchResultItem> items;
	/**
	 * Scratch drawable that createView fills for each bound row and attaches to the right of the
	 * title.
	 */
	private Drawable typeIcon;
	private IPhone5ScreenResizeUtil resizeUtil;
	private CircleTextSwitchUtil colorUtil;
	/**
	 * Maps creator id to avatar background colour, so one creator keeps the same colour on every
	 * row and on every reload; created lazily.
	 */
	private HashMap<String, Integer> creatorColorMap;
	
	/**
	 * Orders newest start time first: an earlier start on the left returns 1, so it sorts after a
	 * later one. Group indexes are then reassigned in sorted order, which loadSchedules later rebases.
	 */
	private void sortByDate(){
		if(this.items!=null){
			Collections.sort(this.items,new Comparator<ResponseScheduleSearchResultItem>(){
				@Override
				public int compare(ResponseScheduleSearchResultItem info1,
						ResponseScheduleSearchResultItem info2) {
					// A parse failure or a null start date lands in the catch block and falls
					// through to return -1, ranking the left item as the later one.
					SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");
					try {
						Date d1 =sdf.parse(info1.getSc_start_date());
						Date d2 =sdf.parse(info2.getSc_start_date());
						if (d1.before(d2)) {
		                	return 1;
				        } else if(d1.after(d2)) {
				        	return -1;
				        }else{
				        	return 0;
				        }
					} catch (Exception e) {
						e.printStackTrace();
					}
					return -1;
				}
			});
			// Indexes drop by one at each change of group name between neighbours. For example,
			// names A, A, B, C get 0, 0, -1, -2. Null names compare equal under TextUtils.equals.
			int groupIndex = 0;
			for (int k = 0; k < this.items.size(); k++) {
				if (k > 0 && !TextUtils.equals(this.items.get(k).getGroupName(), this.items.get(k - 1).getGroupName())) {
					groupIndex--;
				}
				this.items.get(k).setGroupIndex(groupIndex);
			}
		}
	}
	
	/**
	 * The first call only installs a controller that rotates rows in from 90 degrees over 500 ms,
	 * with each child delayed by 0.2 of that duration. Later calls replay it with
	 * startLayoutAnimation.
	 */
	private void animateListLayout() {
		if(listView!=null&&listView.getRefreshableView().getWrappedList()!=null){
			if(listView.getRefreshableView().getWrappedList().getLayoutAnimation()==null){
		        Animation animation = new JamesLuThreeDimensionXAxisRotateAnimation(
						90, 0, -1.0F, -1.0F);
				animation.setDuration(500);
				listView.getRefreshableView().getWrappedList()
						.setLayoutAnimation(
								new LayoutAnimationController(animation, 0.2f));
			}else{
				listView.getRefreshableView().getWrappedList().startLayoutAnimation();
			}
		}
	}
	/**
	 * Builds the callback once; calls after that leave it unchanged.
	 */
	private void buildAdapter(){
		if(adapter==null){
			adapter = new AdapterCallback<ResponseScheduleSearchResultItem>() {
				// Scales 100 design units to pixels. It sizes the creator avatar square and, less
				// 20 units, the type image.
				final short itemSize = (short)resizeUtil.getPxValue(100.0F);
				// Size passed for the small title compound drawables.
				final short defaultSize = (short)30;

				@Override
				public View createView(List<ResponseScheduleSearchResultItem> parent,
						int position, View convertView, ViewGroup parentView) {
					ViewHolder holder;
					View _convertView = null;
					// Finding and sizing views happens only for freshly inflated rows. Recycled
					// rows reuse the ViewHolder stored in their tag.
					if (convertView == null) {
						holder = new ViewHolder();
						_convertView = LayoutInflater.from(ScheduleSearchResultActivity.this)
								.inflate(R.layout.listview_working_schedule_item_tag, null);
						holder.creatorPhoto = (CommonPhotoAutoChoiceUtil)_convertView.findViewById(R.id.civ_user_profile_icon);
						holder.creatorNameText = (TextView)_convertView.findViewById(R.id.sc_creator_name);
						holder.startTimeText = (TextView)_convertView.findViewById(R.id.tv_start_time);
						holder.endTimeText = (TextView)_convertView.findViewById(R.id.tv_end_time);
						holder.titleText = (TextView)_convertView.findViewById(R.id.tv_schedule_title);
						holder.descText = (TextView)_convertView.findViewById(R.id.tv_schedule_desc);
						holder.typeImage = (ImageView)_convertView.findViewById(R.id.img);
						holder.colorBar = _convertView.findViewById(R.id.view);
						holder.divider = _convertView.findViewById(R.id.divider);
						
						((ViewGroup)_convertView).getChildAt(0).setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap()>>1, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap()>>1);
						((LinearLayout.LayoutParams)holder.creatorPhoto.getLayoutParams()).width=itemSize;
						((LinearLayout.LayoutParams)holder.creatorPhoto.getLayoutParams()).height=itemSize;
						((LinearLayout.LayoutParams)holder.typeImage.getLayoutParams()).topMargin=resizeUtil.getPxValue(10.0F);
						((LinearLayout.LayoutParams)holder.typeImage.getLayoutParams()).bottomMargin=resizeUtil.getPxValue(10.0F);
						((LinearLayout.LayoutParams)holder.typeImage.getLayoutParams()).width=itemSize-resizeUtil.getPxValue(20.0F);
						((LinearLayout.LayoutParams)holder.typeImage.getLayoutParams()).height=itemSize-resizeUtil.getPxValue(20.0F);
						resizeUtil.setCommonContentTextSize(holder.creatorNameText);
						((LinearLayout.LayoutParams)holder.startTimeText.getLayoutParams()).leftMargin=resizeUtil.getPxValue(20.0F);
						((LinearLayout.LayoutParams)holder.startTimeText.getLayoutParams()).topMargin=resizeUtil.getPxValue(10.0F);
						((LinearLayout.LayoutParams)holder.startTimeText.getLayoutParams()).rightMargin=resizeUtil.getPxValue(20.0F);
						resizeUtil.setCommonContentTextSize(holder.startTimeText);
						((LinearLayout.LayoutParams)holder.endTimeText.getLayoutParams()).leftMargin=resizeUtil.getPxValue(20.0F);
						((LinearLayout.LayoutParams)holder.endTimeText.getLayoutParams()).rightMargin=resizeUtil.getPxValue(20.0F);
						((LinearLayout.LayoutParams)holder.endTimeText.getLayoutParams()).bottomMargin=resizeUtil.getPxValue(10.0F);
						resizeUtil.setCommonContentTextSize(holder.endTimeText);
						
						// Visibility is fixed at inflation. This holds because isOwnSchedule does
						// not change after onCreate, so recycled rows stay consistent.
						if(isOwnSchedule){
							holder.typeImage.setVisibility(View.VISIBLE);
							holder.creatorPhoto.setVisibility(View.GONE);
						}else{
							holder.typeImage.setVisibility(View.GONE);
							holder.creatorPhoto.setVisibility(View.VISIBLE);
						}
						holder.colorBar.setBackgroundColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
						((LinearLayout.LayoutParams)holder.colorBar.getLayoutParams()).width=resizeUtil.getPxValue(6.0F);
						((LinearLayout.LayoutParams)holder.colorBar.getLayoutParams()).rightMargin=resizeUtil.getPxValue(20.0F);
						
						((RelativeLayout.LayoutParams)holder.titleText.getLayoutParams()).topMargin=resizeUtil.getPxValue(10.0F);
						holder.titleText.setCompoundDrawablePadding(resizeUtil.getPxValue(5.0F));
						resizeUtil.setCommonLargeTitleTextSize(holder.titleText);
					
						((LinearLayout.LayoutParams)holder.descText.getLayoutParams()).bottomMargin=resizeUtil.getPxValue(10.0F);
						resizeUtil.setCommonContentTextSize(holder.descText);
						
						_convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
						_convertView = convertView;
					}
					// Everything below runs on every bind, whether the row is new or recycled.
					ResponseScheduleSearchResultItem item = parent.get(position);
					
					// For own schedules, sc_is_private picks the large type image. Values 0 and 2
					// share the public image, and value 3 depends on whether the status is "N".
					if(isOwnSchedule){
						switch (item.getSc_is_private()) {
						case 0:
							holder.typeImage.setImageResource(R.drawable.public_schedules);
							break;
						case 1:
							holder.typeImage.setImageResource(R.drawable.private_schedule);
							break;
						case 2:
							holder.typeImage.setImageResource(R.drawable.public_schedules);
						    break;
						case 3:
							if("N".equals(item.getSc_status()))
						        holder.typeImage.setImageResource(R.drawable.n_collaborative_schedule);
							else
								holder.typeImage.setImageResource(R.drawable.collaborative_schedule);
						    break;
						}
                		// Only sc_isConvert equal to 1 shows the converted icon; any other value
                		// shows the unconverted one.
                		if(item.getSc_isConvert()!=1){
                			typeIcon=resizeUtil.getCommonDefinitionSizeDrawable(R.drawable.unconverted_working_schedule_small,defaultSize);
                		}else{
                			typeIcon=resizeUtil.getCommonDefinitionSizeDrawable(R.drawable.converted_working_schedule_small,defaultSize);
                		}
                		holder.creatorNameText.setVisibility(View.GONE);
					}else{
						// For others' schedules, the privacy value picks the small title icon
						// instead, and the creator avatar and name are shown.
						switch (item.getSc_is_private()) {
						case 0:
							typeIcon=resizeUtil.getCommonDefinitionSizeDrawable(R.drawable.schedule_public,defaultSize);
							break;
						case 1:
							typeIcon=resizeUtil.getCommonDefinitionSizeDrawable(R.drawable.schedule_private,defaultSize);
							break;
						case 2:
							typeIcon=resizeUtil.getCommonDefinitionSizeDrawable(R.drawable.schedule_single,defaultSize);
							break;
						case 3:
							typeIcon=resizeUtil.getCommonDefinitionSizeDrawable(R.drawable.schedule_xietong,defaultSize);
							break;
						}
						holder.creatorPhoto.showPhoto(item.getSc_creator_photo(),
								item.getSc_creator_name());
						// Styled only when showPhoto left a MyTextView as the first child. That
						// text avatar gets the display text derived from the creator name, white
						// text and a per-creator background.
						if (holder.creatorPhoto.getChildAt(0) instanceof MyTextView) {
							resizeUtil.setCommonEditTitleTextSize(((MyTextView) holder.creatorPhoto.getChildAt(0)));
							((MyTextView) holder.creatorPhoto.getChildAt(0))
								.setGravity(Gravity.CENTER);
							((MyTextView) holder.creatorPhoto.getChildAt(0))
								.setText(ColorTagHelper.getInstance().getDisplayText(item.getSc_creator_name()));
							((MyTextView) holder.creatorPhoto.getChildAt(0))
							.setTextColor(Color.WHITE);
							if(creatorColorMap==null){
								creatorColorMap=new HashMap<String, Integer>();
							}
							// A creator id seen for the first time takes the next colour from
							// colorUtil and stores it. For example, rows by X, Y, X give X colour
							// c1 and Y colour c2, and the third row reuses c1.
							if(!creatorColorMap.containsKey(item.getSc_creator())){
								if(colorUtil==null){
									colorUtil=new CircleTextSwitchUtil(ScheduleSearchResultActivity.this);
								}
								int nextColor=colorUtil.nextColor();
								creatorColorMap.put(item.getSc_creator(),nextColor);
								holder.creatorPhoto.getChildAt(0).setBackgroundColor(nextColor);
							}else{
								holder.creatorPhoto.getChildAt(0).setBackgroundColor(creatorColorMap.get(item.getSc_creator()));
							}
							
							
						}
						holder.creatorNameText.setVisibility(View.VISIBLE);
						String creator_name = item.getSc_creator_name();
						holder.creatorNameText.setText(creator_name);
					}
					
	                String start = item.getSc_start_date();
	                String end = item.getSc_end_date();
	                // When DateUtils2.isSameDay matches, both labels use toHourMinute; otherwise
	                // both use toMonthDay.
	                if(DateUtils2.isSameDay(start,end)){//同一天-当日执行
	            		holder.startTimeText.setText(DateUtils2.toHourMinute(start));
	            		holder.endTimeText.setText(DateUtils2.toHourMinute(end));
	                }else{
	                	holder.startTimeText.setText(DateUtils2.toMonthDay(start));
	            		holder.endTimeText.setText(DateUtils2.toMonthDay(end));
	                }
					holder.titleText.setText(parent.get(position).getSc_title());
					holder.titleText.setCompoundDrawables(null, null, typeIcon, null);
					// An empty case id shows the customer_no_case string instead of a case name.
					if(TextUtils.isEmpty(item.getSc_case_id())){
						holder.descText.setText(getString(R.string.customer_no_case));
					}else{
						holder.descText.setText(parent.get(position).getSc_case_name());
					}
					// Items flagged as tails by loadSchedules hide the divider.
					if (!item.isTail()) {
						holder.divider.setVisibility(View.VISIBLE);
					} else {
						holder.divider.setVisibility(View.GONE);
					}
					return _convertView;
				}
			};
		}
	}
	
	/**
	 * Both pull directions are enabled, but neither reloads data; each only ends the refresh state
	 * through finishRefreshDelayed. Labels are blanked and the loading drawable is removed, so the
	 * indicator shows no text.
	 */
	private void setupPullToRefresh() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新的模式--这里双向都可刷新
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				finishRefreshDelayed();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				finishRefreshDelayed();
			}
		});
		// Zero list divider height; rows draw their own divider view instead.
		listView.getRefreshableView().setDividerHeight(0);
	}

	/**
	 * Ends the refresh after 100 ms. The null check matters because onDestroy nulls listView and
	 * the runnable may still run after that.
	 */
	private void finishRefreshDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listView != null)
					listView.onRefreshComplete();
			}
		}, 100);
	}

	protected void initViews() {
		emptyView = (TextView) findViewById(R.id.textview);

		listView = (PullToRefreshStickyList) findViewById(R.id.lv_schedule_increase_daily);
		// Opens the detail screen for the clicked item, passing its schedule id and adding
		// delete_layout "1" when its status is "N". The position is used directly as an index into
		// items.
		listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
                         Bundle extras = new Bundle();
                         if(items.get(position).getSc_status().equals("N")){
                        	 extras.putString("delete_layout", "1");
                         }
						 extras.putString("sc_schedule_id", items.get(position).getSc_schedule_id());
						 CommonUtils.startActivityWithBundle(ScheduleSearchResultActivity.this, ScheduleManagementDetailActivity.class, extras);
					}
				});
		setupPullToRefresh();
	}

	/**
	 * Shows the loading dialog, then fills a RequestSchedule from the fields and intent extras and
	 * runs it. onResult dismisses the dialog on both the normal and the exception path.
	 */
	protected void loadSchedules() {
		TaskRequest<RequestSchedule, ResponseScheduleSearchResult> task = new TaskRequest<RequestSchedule, ResponseScheduleSearchResult>(
				0, this,
				new TaskCallback<RequestSchedule, ResponseScheduleSearchResult>() {

					@Override
					public void onResult(
							TaskResult<ResponseScheduleSearchResult> data) {
						try {
							// Results are applied only when mgid equals "true", ignoring case.
							// Otherwise items and the adapter stay unchanged, but the dialog is
							// still dismissed and the animation still runs.
							if (data != null
									&& data.getBusinessObj() != null
									&& "true".equalsIgnoreCase(data
											.getBusinessObj().getMgid())) {
								// Keeps the list identity the adapter already holds; a null record
								// list leaves it empty.
								if (items != null) {
									items.clear();
									if (data.getBusinessObj().getRecord_list() != null) {
										items.addAll(data.getBusinessObj()
												.getRecord_list());
									}
								} else {
									// The first load adopts the response list itself, falling back
									// to an empty list when it is null.
									items = data.getBusinessObj()
											.getRecord_list();
									if (items == null) {
										items = new ArrayList<ResponseScheduleSearchResultItem>();
									}
								}
								String dateGroup;
				   				if(items!=null){
				   					for(ResponseScheduleSearchResultItem item:items){
				   						// The group name is the first 10 characters of the start
				   						// date, the yyyy-MM-dd part of the format sortByDate
				   						// parses. A start date shorter than that throws, and the
				   						// catch block then only dismisses the dialog.
				   						if(!TextUtils.isEmpty(item.getSc_start_date())){
				   							dateGroup=item.getSc_start_date().substring(0,10);
				   							item.setGroupName(dateGroup);
				   						}
				   						
				   					}
				   				}
								sortByDate();
							    if (items != null && items.size() > 0) {
							    	emptyView.setVisibility(View.GONE);
					   				// Rebases the group indexes from sortByDate, using the first
					   				// item's index. For example, 0, 0, -1, -2 becomes 0, 0, 1, 2.
					   				// Wherever the index changes, the previous item is flagged as
					   				// a tail.
					   				int i = items.get(0).getGroupIndex();
									for (int j = 0; j < items.size(); j++) {
										StickyGroupItem item = items.get(j);
										int tempIndex = item.getGroupIndex();
										int tranIndex = i - tempIndex;
										item.setGroupIndex(tranIndex);
										if(j > 0){
											StickyGroupItem previousItem = items.get(j-1);
						   					if(tranIndex != previousItem.getGroupIndex()){
						   						previousItem.setTail(true);
						   					}
										}
									}
								}else{
									resizeUtil.setCommonContentTextSize(emptyView);
									emptyView.setVisibility(View.VISIBLE);
								}
								// Both buildAdapter and the first assignment happen here, so the
								// adapter wraps the same items instance that later loads refill.
								if (listAdapter == null) {
									buildAdapter();
									listAdapter = new StickyHeaderAdapter<ResponseScheduleSearchResultItem>(items,ScheduleSearchResultActivity.this,resizeUtil,adapter);
									
									listView.getRefreshableView()
											.setAdapter(listAdapter);
								} else {
									listAdapter.notifyDataSetChanged();
								}
								
							}
							DialogUtil.getInstance()
									.dismissLoadingDialogs();
							animateListLayout();
							System.gc();
						} catch (Exception e) {
							DialogUtil.getInstance()
									.dismissLoadingDialogs();
						}

					}

					// Performs the search through ScheduleManagementService; the TaskResult it
					// returns is handed to onResult.
					@Override
					public TaskResult<ResponseScheduleSearchResult> execute(
							RequestSchedule params) {
						return ScheduleManagementService.getInstance()
								.searchSchedules(params,
										ScheduleSearchResultActivity.this);
					}

				});
		DialogUtil.getInstance().showLoadingDialog(ScheduleSearchResultActivity.this, null);
		RequestSchedule data = new RequestSchedule();
		data.setAttach_requestkey("myScheduleLst");
		data.setSc_start_date(startDate);
		data.setSc_end_date(endDate);
		data.setSc_search_key(searchKey);
		// The check_schedule check type sends an empty employee id. Otherwise the selected
		// members' gc_id values are joined with commas, and the id stays unset if nothing was
		// selected.
		if(getString(R.string.check_schedule).equals(checkType)){
			data.setSc_empl_id("");
		}else{
			CheckSchedule[] scheduleArr = null;
			// Each Parcelable in the select_member extra is cast to CheckSchedule.
			Parcelable[] schedules = getIntent().getParcelableArrayExtra(
					"select_member");
			if (schedules != null && schedules.length > 0) {
				scheduleArr = new CheckSchedule[schedules.length];
				for (int i = 0; i < scheduleArr.length; i++) {
					scheduleArr[i] = (CheckSchedule) schedules[i];
				}
			}
			// 搜索底下的人数
			if (scheduleArr != null && scheduleArr.length > 0) {
				StringBuilder selectedSchedulesId = new StringBuilder();
				int count = scheduleArr.length;
				for (int i = 0; i < count; i++) {
					selectedSchedulesId.append(scheduleArr[i].getGc_id());
					selectedSchedulesId.append(",");
				}
				// Drops the trailing comma; for example, ids a and b give "a,b".
				String auth_id = selectedSchedulesId.substring(0,
						selectedSchedulesId.length() - 1);
				data.setSc_empl_id(auth_id);
			}
		}
		// Joins the selected privacy types, so [0, 3] becomes "0,3". No selection sends an empty
		// string.
		ArrayList<Integer> typeArr = getIntent().getIntegerArrayListExtra("select_id_arr");
		if(typeArr!=null&&typeArr.size()>0){
			StringBuilder selectedArr= new StringBuilder();
			for (Integer i : typeArr) {
				selectedArr.append(i);
				selectedArr.append(",");
			}
			data.setSc_is_private(selectedArr.deleteCharAt(selectedArr.length()-1).toString());
		}else{
			data.setSc_is_private("");
		}
		
		
		// Parameters must be set before the task is handed to the executor.
		task.setParams(data);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	/**
	 * resizeUtil is created before initViews and any load, because both rely on it. The intent
	 * extras are read without a null check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resizeUtil=new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.activity_working_schedule_list);
		Bundle extras = getIntent().getExtras();
		scheduleFlag = extras.getString("schedule");
		if("1".equals(scheduleFlag)){
			isOwnSchedule=true;
		}else if("0".equals(scheduleFlag)){
			isOwnSchedule=false;
		}
		searchKey=extras.getString("schedule_key");
		startDate=extras.getString("start_date");
		endDate=extras.getString("end_date");
		checkType=extras.getString("check");
		initViews();
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils
				.setTitle(getResources()
						.getString(R.string.working_schedule_search_result));
	}
	/**
	 * Recycles drawing caches, clears the list and colour map, and nulls every field. Exceptions
	 * during the cache and list cleanup are swallowed.
	 */
	@Override
    public void onDestroy() {
		super.onDestroy();
		try{
           if(listView!=null&&listView.getDrawingCache()!=null){
        	   listView.getDrawingCache().recycle();
           }
           if(emptyView!=null&&emptyView.getDrawingCache()!=null){
        	   emptyView.getDrawingCache().recycle();
           }
           if(items!=null){
        	   items.clear();
           }
       }catch(Exception e){
	   }
		if(creatorColorMap!=null){
			creatorColorMap.clear();
		}
		listView=null;
		listAdapter=null;
		searchKey=null;
		startDate=null;
		endDate=null;
	    checkType=null;
		emptyView=null;
    	scheduleFlag=null;
    	typeIcon=null;
    	items=null;
    	resizeUtil=null;
        creatorColorMap=null;
    	colorUtil=null;
    	adapter=null;
		System.gc();
	}

	/**
	 * Re-runs the search on each resume, including when returning from the detail screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadSchedules();
	}

	/**
	 * Holds a row's child views, found once at inflation and stored as the row's tag.
	 */
	class ViewHolder {
		TextView creatorNameText;
		CommonPhotoAutoChoiceUtil creatorPhoto;
		TextView startTimeText;
		TextView endTimeText;
		TextView titleText;
		TextView descText;
		ImageView typeImage;
		View colorBar;
		View divider;
	}

}
