/*
 * Lets the user pick how far ahead a court reminder fires from a fixed list: a "none" entry
 * followed by 1 to 10, 15, 20, 25, 30, 60, 90 and 180 days. onCreate builds the display labels,
 * marks the entry whose label equals the incoming "datekey" extra, and then builds the list.
 * Tapping a row returns that label under "datekey" with RESULT_OK and closes the page.
 * Pull-to-refresh is enabled in both directions but loads nothing; it only ends the refresh
 * animation after a short delay. DateOptionAdapter draws the rows from dateOptions and shows the
 * check icon only on selectedIndex.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 
 * 【功能描述】：法院提醒选择页面
 * 
 * */
public class ActivityCourtRemindAdvance extends MainBaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView listView;
	private String[] dateOptions;

	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Stays -1 when no label matches the incoming key, so no row shows the check icon; the cast in
	 * onCreate fits because the list has 18 entries.
	 */
	private short selectedIndex = -1;

	private void setupActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(
				R.string.please_change));
	}

	/**
	 * Nothing is loaded on refresh; completing after 100 ms just returns the pull gesture to rest.
	 * The null check covers a refresh that ends after onDestroy has cleared listView.
	 */
	private void scheduleRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ActivityCourtRemindAdvance.this.listView != null) {
					ActivityCourtRemindAdvance.this.listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	public void setupListView() {
		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			com.handmark.pulltorefresh.library.ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			// Empty labels and no drawable leave the pull gesture without text or spinner.
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}

		this.listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullUpToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						ActivityCourtRemindAdvance.this.scheduleRefresh();
					}

					@Override
					public void onPullDownToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						ActivityCourtRemindAdvance.this.scheduleRefresh();
					}
				});

		this.listView.getRefreshableView().setAdapter(
				new DateOptionAdapter());
		this.listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {

						Bundle bundle = new Bundle();
						// ListView positions include header views, so the header count is
						// subtracted to index dateOptions; with one header, tapped position 3 maps
						// to dateOptions[2].
						bundle.putString(
								"datekey",
								ActivityCourtRemindAdvance.this.dateOptions[position
										- ActivityCourtRemindAdvance.this.listView
										.getRefreshableView()
										.getHeaderViewsCount()]);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						// The caller gets the displayed label under "datekey", not a number of
						// days.
						ActivityCourtRemindAdvance.this.setResult(RESULT_OK,
								intent);
						ActivityCourtRemindAdvance.this.finish();
					}
				});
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.resizeUtil = new IPhone5ScreenResizeUtil(this);
		
		this.setContentView(R.layout.common_pull_to_refresh_list_view);
		setupActionBar();
		// Index 0 is the localized "none" entry; the numbers are day counts that become labels
		// below.
		String[] options = new String[] {
				getResources().getString(R.string.schedule_detail_wu), "1",
				"2", "3", "4", "5", "6", "7", "8", "9", "10", "15", "20",
				"25", "30", "60", "90", "180" };
		this.dateOptions = new String[options.length];

		for (int i = 0; i < dateOptions.length; i++) {
			StringBuilder sb = new StringBuilder(options[i]);
			// Index 0 gets no suffix, index 1 gets R.string.days, and every later index gets
			// R.string.leave_list_append_day; for example index 11 becomes "15" followed by that
			// day suffix.
			if (i == 1) {
				sb.append(getResources().getString(R.string.days));
			} else if (i != 0) {
				sb.append(getResources().getString(
						R.string.leave_list_append_day));
			}

			dateOptions[i] = sb.toString();
		}

		String datekey = this.getIntent().getStringExtra("datekey");
		// The key is matched against the full localized label, so a key saved under another
		// language or format finds no match and leaves selectedIndex at -1.
		if (datekey != null) {
			for (int i = 0; i < dateOptions.length; i++) {
				if (dateOptions[i].equals(datekey)) {
					selectedIndex = (short) i;
					break;
				}
			}

		}

		setupListView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.dateOptions = null;
		this.listView = null;
		System.gc();
	}

	public class DateOptionAdapter extends BaseAdapter {

		class ViewHolder {
			TextView titleView;
			CommonIconFontTextView iconView;

		}

		/**
		 * One row per label, with no header row counted here.
		 */
		@Override
		public int getCount() {

			return dateOptions.length;
		}

		@Override
		public Object getItem(int position) {
			// The click handler reads dateOptions directly, so getItem and getItemId are not
			// needed for selection.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;
			// A row is inflated and styled only when the list has no recycled view; recycled rows
			// keep their sizing and carry their ViewHolder as the tag.
			if (rowView == null) {

				holder = new ViewHolder();
				LayoutInflater inflater = ActivityCourtRemindAdvance.this
						.getLayoutInflater();
				rowView = inflater.inflate(
						R.layout.listview_commoncode_choice_item_with_divider,
						null);
				holder.titleView = (TextView) rowView
						.findViewById(R.id.choice_text);
				holder.iconView = (CommonIconFontTextView) rowView
						.findViewById(R.id.choice_img);
				/** 调整控件大小 */
				rowView.setPadding(
						ActivityCourtRemindAdvance.this.resizeUtil
								.getCommonDividerGap(),
						0,
						ActivityCourtRemindAdvance.this.resizeUtil
								.getCommonDividerGap(),
						0);
				ActivityCourtRemindAdvance.this.resizeUtil
						.setCommonTitleTextSize(holder.titleView);
				((RelativeLayout.LayoutParams) holder.titleView
						.getLayoutParams()).topMargin = ActivityCourtRemindAdvance.this.resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) holder.titleView
						.getLayoutParams()).bottomMargin = ActivityCourtRemindAdvance.this.resizeUtil
						.getCommonDividerGap();
				holder.iconView.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
						R.string.action_bar_release_icon);
				ActivityCourtRemindAdvance.this.resizeUtil
						.adjustIconFontSize(holder.iconView, 24F);
				rowView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Text and icon visibility are set on every call, because a recycled row may still
			// hold another position's label or check mark.
			holder.titleView
					.setText(ActivityCourtRemindAdvance.this.dateOptions[position]);
			// The short selectedIndex widens to int here; -1 never equals a position, so every
			// icon is hidden when nothing matched.
			if (position != ActivityCourtRemindAdvance.this.selectedIndex) {
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.iconView.setVisibility(View.VISIBLE);
			}

			return rowView;
		}

	}
}
