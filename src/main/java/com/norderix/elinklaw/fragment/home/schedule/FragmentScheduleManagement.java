/*
 * Shows one month of the cached user's schedules on a swipeable calendar, with the records of the
 * selected day listed below it. The month shown is fetched as a first-to-last-day range through a
 * TaskManager task whenever the fragment resumes or a horizontal fling changes jumpMonth. The
 * task's callback spreads each returned ScheduleInfo over the days it covers in the shared datas
 * map, pushes that map to the CalendarView and rebinds the list adapter. Calendar cell taps and
 * list item taps both read datas through clickedDay. When opened with is_jump_from_log, tapping an
 * unconverted record returns it to the calling activity instead of opening its detail screen.
 */
package com.norderix.elinklaw.fragment.home.schedule;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.DataBaseAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.schedule.ServiceScheduleManagement;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementDetailActivity;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.DateTimeUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.calendar.CalendarView;
import com.norderix.elinklaw.view.widget.calendar.CalendarView.OnCalendarItemClickListener;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Calendar cell taps arrive through onCalendarItemClick because the fragment passes itself to each
 * CalendarView it builds.
 */
public class FragmentScheduleManagement extends BaseFragment implements OnClickListener,
		OnCalendarItemClickListener {
	private String noCaseString;//暂无关联案件
	private TableLayout tlCalendar;// 日历容器
	private TextView tv_current_showing;// 显示当前年月
	private String representDate;//代表的日期
	private DisplayMetrics dm;
	/**
	 * Minimum horizontal travel in pixels for a fling to change month; set to one fifteenth of the
	 * screen width in onCreateView.
	 */
	private float flingWidth;
	private GestureDetector detector;
	private CalendarView calenderView;
	private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
	private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
	/**
	 * Anchor date handed to every CalendarView: today's date, or the date from the represent_date
	 * argument. month_c is 1-based, converted from Calendar.MONTH.
	 */
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	/**
	 * Day of month whose records the list shows; 0 means none chosen yet, which the load callback
	 * replaces with day_c for offset 0 or with 1 for any other offset.
	 */
	private int clickedDay = 0;
	private String currentDate;
	private Drawable right;
	private ListView lv_schedule_daily;
	/**
	 * Records per day of the month shown, keyed by day number; a record spanning several days sits
	 * in each of their lists. Null until the first successful load, then cleared and refilled on
	 * every load.
	 */
	private SparseArray<List<ScheduleInfo>> datas;
	DataBaseAdapter<ScheduleInfo> adapter;
	ResponseUserLogin user;
	View contentView;
	private CustomProgress cp;
	/**
	 * Set from the is_jump_from_log argument; switches list taps from opening a detail screen to
	 * returning the chosen record.
	 */
	boolean isJumpFromLog = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//从其它界面跳转过来，需要代表的日期
		Bundle bundle = getArguments();
		// Without arguments both fields keep their defaults, so the calendar anchors on today.
		if (bundle != null) {
			isJumpFromLog = bundle.getBoolean("is_jump_from_log");
			representDate = bundle.getString("represent_date");
		}
		noCaseString = getResources().getString(R.string.customer_no_case);
		user = CacheUtil.getCacheUserInfo(getActivity());
		//不是从其他界面跳转过来，默认代表的日期为当前日期（否则为具体由representDate指定）
		if (ValueUtil.isEmpty(representDate)) {
			currentDate = DateTimeUtil.format(new Date(),
					"yyyy年MM月");
			year_c = Calendar.getInstance().get(Calendar.YEAR);
			month_c = Calendar.getInstance().get(Calendar.MONTH) + 1;
			day_c = Calendar.getInstance().get(Calendar.DATE);
		} else {
			// represent_date must follow yyyy-MM-dd HH:mm; a value on the 9th of the third month
			// gives month_c 3 and day_c 9.
			Date tempDate = DateTimeUtil.parseDate(representDate, "yyyy-MM-dd HH:mm");
			Calendar cal = Calendar.getInstance();
			cal.setTime(tempDate);
			currentDate = DateTimeUtil.format(tempDate,
					"yyyy年MM月");
			year_c = cal.get(Calendar.YEAR);
			month_c = cal.get(Calendar.MONTH) +1;
			day_c = cal.get(Calendar.DATE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_working_schedule_management, null);
		detector = new GestureDetector(getActivity(),new CustomGestrueListener());
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division happens before widening to float: a 1080-pixel wide screen gives 72, a
		// 1000-pixel one gives 66.
		flingWidth = dm.widthPixels / 15;
		initViews();
		// The progress dialog stays up until the load callback or the first built list row
		// dismisses it.
		cp = CustomProgress.show(getActivity(), getString(R.string.schedule_lodaing), true, null);
		return contentView;
	}

	@Override
	public void onResume() {
		// Runs after onCreateView, so calenderView exists, and also reloads the month when the
		// fragment comes back from another screen. The range ends on the month's last day, so
		// month 2 of a leap year ends at -29.
		super.onResume();
		//重新加载当月数据
		String tempYear = calenderView.getShowYear();
		String tempMonth = calenderView.getShowMonth();
		retrieveCurrentMonthSchedule(String.valueOf(tempYear)+"-"+ tempMonth + "-01",
				String.valueOf(tempYear)+"-"+ tempMonth + "-" + DateTimeUtil.getDays(Integer.valueOf(tempYear), Integer.valueOf(tempMonth)));
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Must run after onCreate has set currentDate and the anchor fields, and after contentView is
	 * inflated, since it reads both.
	 */
	protected void initViews() {
		tlCalendar = (TableLayout) contentView.findViewById(R.id.tl_calendar_container);
		tv_current_showing = (TextView) tlCalendar.findViewById(R.id.tv_current_showing);
		tv_current_showing.setText(currentDate);
		// jumpMonth and jumpYear are both 0 here, so the first calendar shows the anchor month.
		calenderView = new CalendarView(getActivity(), tlCalendar,this, jumpMonth, jumpYear,year_c, month_c, day_c);
		// Touches on the calendar table go to the gesture detector, whose listener turns
		// horizontal flings into month changes.
		tlCalendar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
		lv_schedule_daily = (ListView) contentView.findViewById(R.id.lv_schedule_daily);
		lv_schedule_daily.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// A tap is ignored when the selected day has no record list.
				if (datas.get(clickedDay) == null) {
					return;
				}
				// The list position indexes the same day list the adapter was given, so it maps
				// straight to a ScheduleInfo.
				if(!isJumpFromLog){
					Bundle data = new Bundle();
					// A status of N adds the delete_layout flag to the detail screen's arguments.
					if (datas.get(clickedDay).get(position).getSc_status().equals("N")) {
						data.putString("delete_layout", "1");
					}
					data.putString("sc_schedule_id", datas.get(clickedDay).get(position).getSc_schedule_id());
					Utils.startActivityByBundle(getActivity(), ScheduleManagementDetailActivity.class, data);
				}else{
					// Only a record whose sc_isConvert is 0 is returned to the caller, as the
					// serializable schedule_info extra; any other value shows the schedule_old
					// message.
					ScheduleInfo temp = datas.get(clickedDay).get(position);
					if(temp==null){
						Toast.makeText(getActivity(), getString(R.string.schedule_error), Toast.LENGTH_SHORT).show();
					}else if(temp.getSc_isConvert() == 0){
					Bundle data = new Bundle();
					data.putSerializable("schedule_info", temp);
					Utils.completeActivityForResult(getActivity(), data);
					}else{
						Toast.makeText(getActivity(), getString(R.string.schedule_old), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onCalendarItemClick(int position, int year, int month, int day) {
		// Taps before the first load finishes are ignored, as there is nothing to show yet.
		if (null == datas) {
			return;
		}
		// Remembered so list item taps and the next reload keep showing this day.
		clickedDay = day;
		List<ScheduleInfo> showingDatas = datas.get(day);
		// The adapter is created once and then fed new lists; a day without records passes the
		// null that SparseArray.get returns.
		if(adapter==null){
			adapter = new DataBaseAdapter<ScheduleInfo>(showingDatas, callback);
			lv_schedule_daily.setAdapter(adapter);
		}else{
			adapter.setDatas(showingDatas);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds one list row per ScheduleInfo for DataBaseAdapter, reusing rows through a ViewHolder
	 * kept in the view tag.
	 */
	private AdapterCallback<ScheduleInfo> callback = new AdapterCallback<ScheduleInfo>() {
		@Override
		public View createView(List<ScheduleInfo> datas, int position,View contentView, ViewGroup parent) {
			// Dismissing on every row also clears the loading dialog as soon as rows are first
			// drawn.
			cp.dismiss();
			ViewHolder holder;
			if (null != contentView&& contentView.getTag() != null) {
				holder = (ViewHolder) contentView.getTag();
			} else {
				holder = new ViewHolder();
				contentView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_working_schedule_item, null);
				holder.iv_converted_status_icon = (ImageView) contentView.findViewById(R.id.iv_converted_status_icon);
				holder.tv_start_time = (TextView) contentView.findViewById(R.id.tv_start_time);
				holder.tv_end_time = (TextView) contentView.findViewById(R.id.tv_end_time);
				holder.tv_schedule_title = (TextView) contentView.findViewById(R.id.tv_schedule_title);
				holder.tv_schedule_desc = (TextView) contentView.findViewById(R.id.tv_schedule_desc);
				holder.ll_schedule_item_container = (LinearLayout) contentView.findViewById(R.id.ll_schedule_item_container);
				contentView.setTag(holder);
			}
			// 装载数据
			ScheduleInfo si = datas.get(position);
			// right is a field shared by all rows; it is replaced here before use, so no value
			// carries over between rows.
			if (si.getSc_isConvert() == 1) {
				right = getResources().getDrawable(R.drawable.converted_working_schedule_small);
			} else {
				right = getResources().getDrawable(R.drawable.unconverted_working_schedule_small);
			}
			String start = si.getSc_start_date();
			String end = si.getSc_end_date();
			int is_private = si.getSc_is_private();

			//判断一下是跨天还是同一天。
			boolean notAcross = DateTimeUtil.judgeAcrossDays(start, end);
			//添加图片
			if (is_private == 0) {
				// is_private 0 and 2 share the public icon, 1 is private, and 3 is collaborative
				// with a separate icon for status N. Any other value sets no image, so a reused
				// row keeps its earlier icon.
				holder.iv_converted_status_icon.setImageResource(R.drawable.public_schedules);
			} else if (is_private == 1) {
				holder.iv_converted_status_icon.setImageResource(R.drawable.private_schedule);
			} else if (is_private == 2) {
				holder.iv_converted_status_icon.setImageResource(R.drawable.public_schedules);
			} else if (is_private == 3){
				if("N".equals(si.getSc_status())){
					holder.iv_converted_status_icon.setImageResource(R.drawable.n_collaborative_schedule);
				}else{
					holder.iv_converted_status_icon.setImageResource(R.drawable.collaborative_schedule);
				}
			}

			// When judgeAcrossDays returns true only the times are shown; otherwise the month and
			// day strings are shown.
			if(notAcross){
				
				holder.tv_start_time.setText(DateTimeUtil.convert2timeString(start));
				holder.tv_end_time.setText(DateTimeUtil.convert2timeString(end));
			}else{
				
				holder.tv_start_time.setText(DateTimeUtil.convert2MonthDayString(start));
				holder.tv_end_time.setText(DateTimeUtil.convert2MonthDayString(end));
			}
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first.
			right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
			holder.tv_schedule_title.setCompoundDrawables(null, null, right, null);
			holder.tv_schedule_title.setText(si.getSc_title());
				
			// Rows without a case name show the customer_no_case text loaded in onCreate.
			String s = ValueUtil.isEmpty(si.getSc_case_name())
					? noCaseString
					: si.getSc_case_name();
			holder.tv_schedule_desc.setText(s);
			return contentView;
		}
	};

	/**
	 * Fetches the schedules between startDate and endDate, both yyyy-MM-dd, and rebuilds datas
	 * from the reply. Callers pass the first and last day of the month shown by calenderView, and
	 * the bucketing below treats startDate's and endDate's month as that shown month.
	 */
	private void retrieveCurrentMonthSchedule(String startDate,
			String endDate) {
		Task<RequestSchedule, ResponseSchedule> task = new Task<RequestSchedule, ResponseSchedule>(
				0, getActivity(),
				new TaskHandler<RequestSchedule, ResponseSchedule>() {
					@Override
					public void callback(TaskResult<ResponseSchedule> data) {
						// The loading dialog is closed whatever the outcome; only a reply whose
						// mgid is "true" changes datas and the list.
						cp.dismiss();
						if (data != null) {
							ResponseSchedule rs = data.getBusinessObj();
							if (rs != null && "true".equals(rs.getMgid())) {
								List<ScheduleInfo> results = rs.getRecord_list();
								if(datas==null){
									datas = new SparseArray<List<ScheduleInfo>>();
								}
								// Clearing drops the previous month's days so a shorter month
								// leaves no stale entries.
								datas.clear();
								for (ScheduleInfo scheduleInfo : results) {
									String start = scheduleInfo.getSc_start_date();
									
									String end = scheduleInfo.getSc_end_date();
									
									Integer day = DateTimeUtil.retrieveDay(start);
									
									Integer dayOfEnd = DateTimeUtil.retrieveDay(start, end);

									System.out.println("start>>>>>>>>"+start+"*******end="+end);
									// Case one: start and end fall in the shown month and year, so
									// the record is added to each day from day to dayOfEnd, both
									// from DateTimeUtil.retrieveDay; a record from the 3rd to the
									// 5th lands in lists 3, 4 and 5. A record whose span does not
									// reach the shown month fails both this test and compare, and
									// is left out.
									if((getMonth(start, end))&&(getMonth(startDate, end)) && (getMonth(startDate, start)) && compareYear(startDate, start) && compareYear(startDate, end)){//开始时间和结束时间都是这个月
										for(int i = day;i<= dayOfEnd;i++){
											if(datas.get(i)!= null){
												datas.get(i).add(scheduleInfo);
											}else{
												List<ScheduleInfo> tempDatas = new ArrayList<ScheduleInfo>();
												tempDatas.add(scheduleInfo);
												datas.put(i, tempDatas);
											}
										}
									}else if(compare(start, end, startDate)){//开始时间和结束时间跨月
										// The event starts in this month and ends in a later one.
										// getMonth compares month numbers only, so the year is
										// checked with compareYear.
										if(getMonth(startDate, start) && compareYear(startDate, start) && !getMonth(startDate, end)){//只有开始时间是在这个月内，结束时间不再这个月内
											// Starts in the shown month and ends in a later one;
											// the same day to dayOfEnd range is used.
											for(int i = day;i<= dayOfEnd;i++){
												if(datas.get(i)!= null){
													datas.get(i).add(scheduleInfo);
												}else{
													List<ScheduleInfo> tempDatas = new ArrayList<ScheduleInfo>();
													tempDatas.add(scheduleInfo);
													datas.put(i, tempDatas);
												}
											}
										}else if(getMonth(endDate, end) && compareYear(endDate, end)){//只有结束时间是在这个月内，开始时间不再这个月内
											// Started in an earlier month and ends in the shown
											// one, so it covers days 1 up to its end day: a record
											// ending on the 3rd fills days 1, 2 and 3.
											Integer endDay = DateTimeUtil.retrieveDay(end);
											for(int i = 1;i<= endDay;i++){
												if(datas.get(i)!= null){
													datas.get(i).add(scheduleInfo);
												}else{
													List<ScheduleInfo> tempDatas = new ArrayList<ScheduleInfo>();
													tempDatas.add(scheduleInfo);
													datas.put(i, tempDatas);
												}
											}
										
										}else{//开始时间和结束时间都不在本月内
										
											// Began before and ends after the shown month, so it
											// fills every day; getDays on endDate gives the month
											// length, such as 30 for month 4.
											Integer days = getDays(endDate);//这个月一共有days天
											for(int i = 1;i<= days;i++){
												if(datas.get(i)!= null){
													datas.get(i).add(scheduleInfo);
												}else{
													List<ScheduleInfo> tempDatas = new ArrayList<ScheduleInfo>();
													tempDatas.add(scheduleInfo);
													datas.put(i, tempDatas);
												}
											}
										}
									}
								}
								// The calendar gets the whole map so it can mark the days that
								// have records.
								calenderView.refreshMessage(datas);
								List<ScheduleInfo> showingDatas;
								// With clickedDay still 0, offset 0 selects day_c and any other
								// offset selects day 1; a day chosen earlier is kept.
								if(jumpMonth==0){
									if(clickedDay == 0){
										clickedDay = day_c;
									}
									showingDatas = datas.get(clickedDay);
								}else{
									if(clickedDay == 0){
										clickedDay = 1;
									}
									showingDatas = datas.get(clickedDay);
								}
								if(adapter==null){
									adapter = new DataBaseAdapter<ScheduleInfo>(showingDatas, callback);
									lv_schedule_daily.setAdapter(adapter);
								}else{
									adapter.setDatas(showingDatas);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public TaskResult<ResponseSchedule> process(
							RequestSchedule request) {
						// process obtains the reply from the service; the callback above consumes
						// it.
						return ServiceScheduleManagement.getInstance()
								.retrieveCurrentMonthSchedule(request,
										getActivity());
					}
				});
		// The request names the myScheduleLst key and the date range; userID is the cached user's
		// user name and stays unset when no user is cached.
		RequestSchedule ru = new RequestSchedule();
		ru.setAttach_requestkey("myScheduleLst");
		if (user != null) {
			ru.setUserID(user.getUserName());
		}
		ru.setSc_start_date(startDate);
		ru.setSc_end_date(endDate);
		task.setParams(ru);
		TaskManager.getInstance().dispatchTask(task);
	}

	/**
	 * Row views looked up once per inflated row and stored in its tag.
	 */
	public final static class ViewHolder {
		public ImageView iv_converted_status_icon;
		public TextView title_gone;
		public TextView tv_start_time;
		public TextView tv_end_time;
		public TextView tv_schedule_title;
		public TextView tv_schedule_desc;
		public LinearLayout layout;
		public TextView listview_tag;
		public LinearLayout ll_schedule_item_container;
	}

	/**
	 * Turns flings on the calendar into month changes, rebuilds the CalendarView for the new
	 * offset and reloads that month.
	 */
	public class CustomGestrueListener extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			// A mostly horizontal leftward fling at least flingWidth long moves forward a month, and
			// a rightward one moves back a month. Any other fling is ignored.
			if (Math.abs(e2.getY() - e1.getY()) > Math.abs(e2.getX() - e1.getX())) {
				return false;
			}
			if (e1.getX() - e2.getX() >= flingWidth) {
				jumpMonth++; // 向左滑,月+
			} else if (e2.getX() - e1.getX() >= flingWidth) {
				jumpMonth--; // 向右滑，月-
			} else {
				return false;
			}
			// tempCurrentDay becomes the day handed to the new CalendarView: today's day of month
			// when isCurrentMonth holds, otherwise 1.
			int tempCurrentDay = Calendar.getInstance().get(Calendar.DATE);
			// At offset 0 with isCurrentMonth false, clickedDay 0 lets the load callback select
			// day_c again, while the calendar itself is built with day 1.
			if(jumpMonth ==0){//回到当前月
				if(DateTimeUtil.isCurrentMonth(year_c,month_c,jumpMonth)){
					clickedDay = day_c;
				}else{
					clickedDay = 0;
					tempCurrentDay = 1;
				}
			}else{
				if(DateTimeUtil.isCurrentMonth(year_c, month_c, jumpMonth)){
					clickedDay = tempCurrentDay;
				}else{
					clickedDay = 0;
					tempCurrentDay = 1;
				}
				
			}
			// A fresh CalendarView replaces the old one on the same table; jumpYear is never
			// changed in this class, so only jumpMonth shifts the month.
			calenderView = new CalendarView(getActivity(), tlCalendar,FragmentScheduleManagement.this, jumpMonth, jumpYear,year_c, month_c,tempCurrentDay);
			String tempYear = calenderView.getShowYear();
			String tempMonth = calenderView.getShowMonth();
			StringBuffer textDate = new StringBuffer();
			textDate.append(tempYear).append("年").append(tempMonth).append("月").append("\t");
			// Header reads the year, 年, the month, 月 and a tab.
			tv_current_showing.setText(textDate);
			//更换月份
			retrieveCurrentMonthSchedule(String.valueOf(tempYear)+"-"+ tempMonth + "-01",
					String.valueOf(tempYear)+"-"+ tempMonth + "-" + DateTimeUtil.getDays(Integer.valueOf(tempYear), Integer.valueOf(tempMonth)));
			// Returning true marks the fling as consumed.
			return true;
		}
	}
	/**
	 * 判断两个日期是不是同一个月来
	 * @param firstDate
	 * @param secondDate
	 * @return
	 */
	private static boolean getMonth(String firstDate,String secondDate){
		boolean result = false;// 两个日期月份相同，则为true
		// DateFormat.parse reads a leading match, so strings carrying a time after the yyyy-MM-dd
		// date also parse.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		Date start = null;
		Date end = null;
		try {
			start = sdf.parse(firstDate);
			end = sdf.parse(secondDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(start); 
		int month1 = c.get(Calendar.MONTH) + 1;
		c.setTime(end);
		int month2 = c.get(Calendar.MONTH) + 1;
		// Only month numbers are compared, not years: the fifth month of two different years still
		// gives true, which is why callers pair it with compareYear.
		if (month1 == month2) {
			result = true;
		}
		return result;
		
	}
	/**
	 * 日期是在时间段之间就是true，不在就是false
	 * @param firstDate
	 * @param secondDate
	 * @param thirdDate
	 * @return
	 */
	private static boolean compare(String firstDate,String secondDate,String thirdDate){
		// Tells whether thirdDate's year and month fall within the months from firstDate to
		// secondDate, inclusive; days are ignored.
		boolean result = false;// 第三个日期所在月份在时间段内，则为true
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		Date start = null;
		Date end = null;
		Date ss = null;
		try {
			start = sdf.parse(firstDate);
			end = sdf.parse(secondDate);
			ss = sdf.parse(thirdDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(start); 
		int month1 = c.get(Calendar.MONTH) + 1;
		int y1 = c.get(Calendar.YEAR);
		c.setTime(end);
		int month2 = c.get(Calendar.MONTH) + 1;
		int y2 = c.get(Calendar.YEAR);
		c.setTime(ss);
		int month3 = c.get(Calendar.MONTH) + 1;
		int y3 = c.get(Calendar.YEAR);
		// A year strictly between the two years is inside whatever the months, so a span over
		// three years contains every month of the middle year.
		if(y1<y3 && y2>y3){
			result = true;
		}else if(y1==y3 && y2==y3){
			// All in one year: true when month3 lies between month1 and month2, so months 2 to 4
			// contain 3 but not 5.
			if((month3 >= month1) && (month2>= month3)){
				result = true;
			}
		}else if(y1==y3 && y2>y3){
			// The span starts this year and ends in a later one, so any month from month1 on is
			// inside.
			if(month3 >= month1){
				result = true;
			}
		}else if(y1<y3 && y2==y3){
			// The span started in an earlier year and ends this year, so any month up to month2 is
			// inside. Every other year layout stays false.
			if(month2>= month3){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 判断两个日期是不是同一年
	 * @param firstDate
	 * @param secondDate
	 * @return
	 */
	private static boolean compareYear(String firstDate,String secondDate){
		// Same parsing as getMonth; only the years are compared.
		boolean result = false;// 两个日期在同一年，则为true
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		Date start = null;
		Date end = null;
		try {
			start = sdf.parse(firstDate);
			end = sdf.parse(secondDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(start); 
		int y1 = c.get(Calendar.YEAR);
		c.setTime(end);
		int y2 = c.get(Calendar.YEAR);
		if (y1 == y2) {
			result = true;
		}
		return result;
		
	}
	
	/**
	 * Returns the number of days in the month of dateText, from a month table and the Gregorian
	 * leap rule.
	 */
	private int getDays(String dateText){
		int days = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		Date time = null;
		try {
			time = sdf.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		int year = c.get(Calendar.YEAR); 
		int month = c.get(Calendar.MONTH) + 1;
		// After the +1 the month is 1 to 12, so a parsed date never reaches the default branch
		// that leaves 0.
		switch (month) {
		case 1:
			days =  31;
			break;
			
		case 3:
			days = 31;
			break;
			
		case  5:
		case  7:
		case  8:
		case  10:
		case  12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			// Leap years are divisible by 4 but not by 100, or divisible by 400: 1900 gives 28,
			// 2000 gives 29.
			if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
				days =  29;
			} else {
				days =  28;
			}
			break;

		default:
			break;
		}
		
		return days;
	}

}
