/*
 * Shows records in two pull-to-refresh lists, news as type 0 and notices as type 1, with only one
 * visible at a time. Start-up extras choose the first tab and whether a custom action bar with a
 * two-option selector is built. Every load goes through loadPage, which resets or advances that
 * type's page counter, shows its list and sends a request. The request's callback appends the
 * returned records to that type's list and adapter. Pulling down reloads page 1 of the current
 * tab, reaching the last row requests the next page, and tapping a row opens the detail screen.
 */
package com.norderix.elinklaw.ui.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.ui.news.ActivityNewsDetail;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DensityUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is passed as the click listener to the action bar setup; only the back view is
 * acted on.
 */
public class ActivityNewsListFav extends MainBaseActivity implements View.OnClickListener {
	private IPhone5ScreenResizeUtil resizeUtil;
	private PullToRefreshListView newsList;
	private PullToRefreshListView noticeList;
	private Context context;
	/**
	 * Shared by reference with the adapters built in setupAdapter, so they are only cleared and
	 * appended to, never reassigned.
	 */
	private List<FavResponse> newsItems = new ArrayList<FavResponse>();
	private List<FavResponse> noticeItems = new ArrayList<FavResponse>();
	private ViewListAdapter<FavResponse> newsAdapter;
	private ViewListAdapter<FavResponse> noticeAdapter;
	/**
	 * Read from the "flag" extra; stays true, as does openNews, when no extras are passed.
	 */
	private boolean showActionBar = true;
	/**
	 * News or Notice
	 */
	private boolean openNews = true;
	/**
	 * The selected tab. Responses are appended to the list of the tab that sent the request.
	 */
	private int currentType = 0;
	/**
	 * Set true by the first successful response for that tab and never reset; onSelect reloads a
	 * tab only while its flag is false, so returning to a loaded tab keeps its rows.
	 */
	private boolean newsEndReached;
	private boolean noticeEndReached;
	/**
	 * One-based page last requested per tab: a fresh load resets it to 1 and each further page
	 * adds 1, giving 1, 2, 3 as the bottom is reached.
	 */
	private int newsPage = 1;
	private int noticePage = 1;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			onBackPressed();
			break;
			default:		
				break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getSupportActionBar().hide();
		// Must exist before initLists, because building the adapters reads the divider gap from
		// it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.activity_news_info_list);
		context = this;
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			showActionBar = extras.getBoolean("flag");
			openNews = extras.getBoolean("isNews");
		}
		if (showActionBar) {
			setupActionBar();
		}	
		// Runs after setContentView, since initLists looks up both list views in that layout.
		initLists(openNews);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	
	public void setupActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		// Selector index 0 is news and 1 is notices, matching the type codes used throughout; the
		// two sizes are 200 and 40 dp converted to pixels.
		actionBarUtils.setupRadioSelector(this, 2, new String[] { getString(R.string.news_title_news), getString(R.string.news_title_notice) }, new RadioSelectorView.OnSelectListener() {
			@Override
			public void onSelect(int count) {
				// The tab is recorded before loading, because the pull and last-item listeners
				// read currentType.
				currentType = count;
				if (currentType==0 && !newsEndReached) {	
					loadPage(currentType, true);
				} else if (currentType==1 && !noticeEndReached) {
					loadPage(currentType, true);
				}
				// Visibility is set even when no load happens, so an already loaded tab is simply
				// shown again.
				updateListVisibility(currentType);
			}
		}, DensityUtil.dp2px(this.getApplicationContext(), 200.0F), DensityUtil.dp2px(this.getApplicationContext(), 40.0F));
	}
	
	/**
	 * Both adapters are created before the first load, because loadPage notifies the adapter of
	 * the type it loads.
	 */
	public void initLists(boolean isNews) {
		newsList = (PullToRefreshListView) findViewById(R.id.newslist);
		noticeList = (PullToRefreshListView) findViewById(R.id.noticelist);
		
		setupPullToRefresh(noticeList, 1);
		setupPullToRefresh(newsList, 0);
		if (isNews) {
			loadPage(0, true);
			currentType = 0;
		} else {
			loadPage(1, true);
			currentType = 1;
		}
		updateListVisibility(currentType);
	}
	
	//下拉刷新
	private void setupPullToRefresh(PullToRefreshListView mPull, final int newsType) {
		// Set a listener to be invoked when the list should be refreshed.
		final ListView actualListView = mPull.getRefreshableView();
		// Only pulling down is enabled; further pages come from the last-item listener. Both
		// listeners use currentType rather than newsType, which matches while only the current
		// tab's list is visible.
		mPull.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String datetext = DateUtils.formatDateTime(
								context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(datetext);
				loadPage(currentType, true);
			}
		});
		// Fires each time the last row becomes visible; the end flags are not read here, so each
		// trigger advances the page counter by one.
		mPull.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadPage(currentType, false);
			}
		});		
		setupAdapter(actualListView, newsType);
	}

	/**
	 * first true clears the type's rows and notifies at once, so the list shows empty until the
	 * response arrives, then asks for page 1; first false keeps the rows and asks for the next
	 * page. Any other type sends page 0 with isNews false.
	 */
	private void loadPage(int type, boolean first){
		int page=0;
		boolean isNews=false;
		switch (type) {
		case 0:	
			if (first) {
				newsItems.clear();
				newsAdapter.notifyDataSetChanged();
				newsPage = 1;
			} else {
				newsPage += 1;
			}
			page=newsPage;
			isNews=true;
			break;
		case 1:			
			if (first) {
				noticeItems.clear();
				noticeAdapter.notifyDataSetChanged();
				noticePage = 1;
			} else {
				noticePage += 1;
			}
			page=noticePage;
			isNews=false;
			break;
		}
		
		updateListVisibility(type);
		// The page travels as text, so page 2 becomes "2".
		Request<FavRequest> request = CustomerRequestFactory.getInstance().collectionCenterRequest(
				context, "bulletin", isNews, "", page+"");
		CustomerService.getInstance().send(context,request, newResponseCallback(type));
	}
	private void updateListVisibility(int type){
		switch (type) {
		case 0:
			newsList.setVisibility(View.VISIBLE);
			noticeList.setVisibility(View.GONE);
			break;
		case 1:
			newsList.setVisibility(View.GONE);
			noticeList.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	// holder
	class NewsItemHolder {
		/**
		 * Row view references cached in the row's tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		private TextView titleView;
		private TextView typeView;
		private TextView timeView;
		private CommonIconTextView rightIcon;
		private CommonIconTextView attachIcon;
		private CommonIconTextView importantIcon;

		public CommonIconTextView getAttachIcon() {
			return attachIcon;
		}

		public void setAttachIcon(CommonIconTextView attachIcon) {
			this.attachIcon = attachIcon;
		}

		public CommonIconTextView getImportantIcon() {
			return importantIcon;
		}

		public void setImportantIcon(CommonIconTextView importantIcon) {
			this.importantIcon = importantIcon;
		}
		public TextView getTimeView() {
			return timeView;
		}
		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}
		public TextView getTitleView() {
			return titleView;
		}
		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
		public TextView getTypeView() {
			return typeView;
		}
		public void setTypeView(TextView typeView) {
			this.typeView = typeView;
		}
		
		public CommonIconTextView getRightIcon() {
			return rightIcon;
		}

		public void setRightIcon(CommonIconTextView rightIcon) {
			this.rightIcon = rightIcon;
		}

		

	}

	/**
	 * Builds the row renderer and adapter for one list; newsType 0 binds to newsItems and 1 to
	 * noticeItems, each with its own callback instance.
	 */
	@SuppressLint("InflateParams")
	private void setupAdapter(ListView actualListView, final int newsType) {
		AdapterCallback<FavResponse> adapterCallback = new AdapterCallback<FavResponse>() {
			// horizontal padding is the full divider gap, vertical spacing half of it
			short defaultPadding = (short) resizeUtil.getCommonDividerGap();
			// Half the divider gap by a right shift: a gap of 20 gives 10 for vertical padding and
			// element margins.
			short size = (short) (defaultPadding >> 1);
			int colorImportant = Color.parseColor("#e60012");// 颜色值#e60012
																// 重要性的颜色
			int colorAttach = Color.parseColor("#3293fe");// 颜色值#3293fe
															// 有附件的颜色
			@Override
			public View createView(List<FavResponse> newsList,
					int i, View convertView, ViewGroup viewGroup) {
				View v = null;
				NewsItemHolder h = null;
				// A new row is inflated and styled once; a recycled row reuses the holder from its
				// tag and only has its data rebound below.
				if (convertView == null) {
					h = new NewsItemHolder();
					v = LayoutInflater.from(ActivityNewsListFav.this).inflate(R.layout.activity_news_info_item, null);
					h.setAttachIcon((CommonIconTextView) v.findViewById(R.id.attach));
					h.setImportantIcon((CommonIconTextView) v.findViewById(R.id.important));
					h.setTitleView((TextView) v.findViewById(R.id.news_title));
					h.setTypeView((TextView) v.findViewById(R.id.news_type));
					h.setTimeView((TextView) v.findViewById(R.id.news_time));
					h.setRightIcon((CommonIconTextView) v.findViewById(R.id.right_icon));
					h.getRightIcon().setText(getResources().getString(R.string.common_right_arrow_icon));
					h.getRightIcon().setTextColor(getResources().getColor(R.color.grey_bg));
					h.getImportantIcon().setText(getResources().getString(R.string.important_icon));
					h.getImportantIcon().setTextColor(colorImportant);
					h.getAttachIcon().setText(getResources().getString(R.string.enclosure_icon));
					h.getAttachIcon().setTextColor(colorAttach);
					
					resizeUtil.adjustIconFontSize(h.getAttachIcon(), 24.0F);
					resizeUtil.adjustIconFontSize(h.getImportantIcon(), 24.0F);
					
					resizeUtil.setCommonLargeTitleTextSize(h.getTitleView());
					resizeUtil.setCommonContentTextSize(h.getTypeView());
					resizeUtil.setCommonContentTextSize(h.getTimeView());
					
					resizeUtil.adjustIconFontSize(h.getRightIcon(), 16.0F);
					
					// Padding is the full gap left and right and half of it top and bottom; the
					// margin lines below need every child to use RelativeLayout params, or the
					// casts throw.
					v.setPadding(defaultPadding, size, defaultPadding, size);
					((RelativeLayout.LayoutParams) h.getTitleView().getLayoutParams()).topMargin = size;
					((RelativeLayout.LayoutParams) h.getTitleView().getLayoutParams()).rightMargin = size;
					((RelativeLayout.LayoutParams) h.getTitleView().getLayoutParams()).bottomMargin = size;
					
					((RelativeLayout.LayoutParams) h.getAttachIcon().getLayoutParams()).leftMargin = size;
					((RelativeLayout.LayoutParams) h.getAttachIcon().getLayoutParams()).topMargin = size;
					((RelativeLayout.LayoutParams) h.getAttachIcon().getLayoutParams()).rightMargin = size;
					((RelativeLayout.LayoutParams) h.getAttachIcon().getLayoutParams()).bottomMargin = size;
					
					((RelativeLayout.LayoutParams) h.getImportantIcon().getLayoutParams()).leftMargin = size;
					((RelativeLayout.LayoutParams) h.getImportantIcon().getLayoutParams()).topMargin = size;
					((RelativeLayout.LayoutParams) h.getImportantIcon().getLayoutParams()).rightMargin = size;
					((RelativeLayout.LayoutParams) h.getImportantIcon().getLayoutParams()).bottomMargin = size;
					
					((RelativeLayout.LayoutParams) h.getTypeView().getLayoutParams()).topMargin = size;
					((RelativeLayout.LayoutParams) h.getTypeView().getLayoutParams()).rightMargin = size;
					((RelativeLayout.LayoutParams) h.getTypeView().getLayoutParams()).bottomMargin = size;
					
					((RelativeLayout.LayoutParams) h.getTimeView().getLayoutParams()).leftMargin = size;
					((RelativeLayout.LayoutParams) h.getTimeView().getLayoutParams()).topMargin = size;
					((RelativeLayout.LayoutParams) h.getTimeView().getLayoutParams()).rightMargin = size;

					v.setTag(h);
				} else {
					h = (NewsItemHolder) convertView.getTag();
					v = convertView;
				}
				// Runs for new and recycled rows alike, so every field shown must be rebound here.
				FavResponse newsInfo = newsList.get(i);
				h.getTitleView().setText(newsInfo.getBlt_title());
				h.getTypeView().setText(newsInfo.getBlt_type_name());
				h.getTimeView().setText(newsInfo.getBlt_create_date());
				final String file_cnt = newsInfo.getBlt_file_cnt();
				final String isImportant = newsInfo.getBlt_is_important();
				// Both branches set visibility because a recycled row keeps the previous item's
				// state. "3" shows the attachment icon, "0" or "" hides it, and non-numeric text
				// makes parseInt throw.
				if(TextUtils.isEmpty(file_cnt) || Integer.parseInt(file_cnt)<=0)
				{
					h.getAttachIcon().setVisibility(View.GONE);
				}else{
					h.getAttachIcon().setVisibility(View.VISIBLE);
				}
				// "true" in any case, such as "TRUE", shows the important icon; anything else,
				// including "1", hides it.
				if(TextUtils.isEmpty(isImportant) || !isImportant.toLowerCase().equals("true"))
				{
					h.getImportantIcon().setVisibility(View.GONE);
				}else{
					h.getImportantIcon().setVisibility(View.VISIBLE);
				}
				return v;
			}
			
		};
		switch (newsType) {
		case 0:
			newsAdapter = new ViewListAdapter<FavResponse>(newsItems, adapterCallback);
			actualListView.setAdapter(newsAdapter);
			break;
		case 1:
			noticeAdapter = new ViewListAdapter<FavResponse>(noticeItems, adapterCallback);
			actualListView.setAdapter(noticeAdapter);
			break;
		}
		
		// The item is read back through the adapter view; the detail screen gets the item key, the
		// current tab type, the content as "url" and "isCollected" set to "1".
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Bundle newsId = new Bundle();
				FavResponse newsInfo = (FavResponse) (adapterView.getItemAtPosition(position));	
				newsId.putString("newsId", newsInfo.getEc_key_id());
				newsId.putInt("type", currentType);
				newsId.putString("url", newsInfo.getBlt_content());
				newsId.putString("isCollected", "1");
				ActivityLauncher.start(context, ActivityNewsDetail.class, newsId);
			}
		});
	}
	
	/**
	 * Each request gets its own callback, capturing the type that was loaded.
	 */
	private CustomerService.Callback newResponseCallback(final int type) {
		return new CustomerService.Callback() {
		@Override
		public void onResponse(Object data) {
			// Both lists are completed; only the one of type is refreshing.
			newsList.onRefreshComplete();
			noticeList.onRefreshComplete();
			
			// data is cast to String; a null parse result or a mgid other than "true" leaves the
			// lists unchanged except that the refresh indicators stop.
			Response response = Response.fromJson((String) data, FavResponse.class);

			if (response != null && !TextUtils.isEmpty(response.getMgid())
					&& response.getMgid().toLowerCase().equals("true")) {
				switch (type) {
				case 0:	
					// Records are appended, so page 1 after a clear rebuilds the list and later
					// pages extend it.
					newsItems.addAll( response.getRecord_list());
					newsAdapter.notifyDataSetChanged();
					// After any successful response the flag is true, whatever the page or record
					// count.
					if (!newsEndReached) {
						newsEndReached = true;
					}
					break;
				case 1:			
					noticeItems.addAll( response.getRecord_list());
					noticeAdapter.notifyDataSetChanged();
					if (!noticeEndReached) {
						noticeEndReached = true;
					}
					break;
				}
				
			}
		}

	};
	}
}
