/*
 * Shows two paged, pull-to-refresh lists of bulletin records, news (type 0) and notices (type 1),
 * with only one visible at a time. loadPage picks a page number and asks CustomerService for it,
 * and the shared responseCallback appends the returned records to the list of the requested type
 * and refreshes that list's adapter. currentType decides which type pulls, reloads and item clicks
 * use; it is set from the launching extras and from the action bar's radio selector. onResume
 * reloads the current type from page one, and the handler ends a list's refresh animation after a
 * short delay when no further page exists.
 */
package com.norderix.elinklaw.ui.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.NewsRequest;
import com.norderix.elinklaw.bean.NewsResponse;
import com.norderix.elinklaw.bean.NewsResponse.NewsRecord;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.DensityUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActivityNewsList extends MainBaseActivity implements OnClickListener {

	/**
	 * Adapter over newsRecords; the response callback calls notifyDataSetChanged on it after
	 * appending records, so it must be created by showListView before any news response arrives.
	 */
	private ViewListAdapter<NewsRecord> newsAdapter;
	// 通知
	private ViewListAdapter<NewsRecord> noticeAdapter;
	/**
	 * Only checked and cleared in onDestroy; nothing shown here assigns it.
	 */
	private TextView contentView;
	private PullToRefreshListView newsListView;
	// 通知
	private PullToRefreshListView noticeListView;
	/**
	 * Holds every news record loaded so far across pages; a reset load clears it and each
	 * successful response appends one page to it.
	 */
	private List<NewsRecord> newsRecords = new ArrayList<>();
	// 通知
	private List<NewsRecord> noticeRecords = new ArrayList<>();
	private Context context;

	/**
	 * Total page count reported by the last successful news response; it starts at 1, so a pull-up
	 * before any response asks for page 2 and stops at the last-page toast.
	 */
	private int newsPageCount = 1;
	private int noticePageCount = 1;

	// 是否显示
	private boolean showActionBar = true;
	// 新闻
	private boolean startWithNews = false;
	private String id;

	/**
	 * Set once the first successful news response arrives; the radio selector only triggers a
	 * fresh load for a type whose flag is still false.
	 */
	private boolean newsLoaded;
	private boolean noticeLoaded;
	// 0表示新闻 1表示通告
	private int currentType = 0;
	// type of the request whose response is being handled
	private int responseType = 0;
	// 新闻的当前页
	private int newsPage = 1;
	// 通告的当前页
	private int noticePage = 1;

	/**
	 * Must exist before initViews runs, because the row callback built in showListView reads the
	 * divider gap from it when it is constructed.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Message what 0 ends the news list's refresh animation and 1 ends the notice list's; loadPage
	 * posts these with a 500 ms delay when there is no further page to fetch.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				noticeListView.onRefreshComplete();
				break;
			case 0:
				newsListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化listView/listView的刷新显示
	 * 
	 * @param pull
	 *            listView
	 * @param type
	 *            新闻/通告
	 */
	private void initPullRefreshView(PullToRefreshListView pull, int type) {
		// The pull wrapper's inner ListView is what receives the adapter and the item click
		// listener in showListView.
		ListView listView = pull.getRefreshableView();
		NxpLog.logInfoPlain("wangxy  initPullRefreshView listView.hashCode="
				+ listView.hashCode());
		// BOTH enables pulling down to reload from page one and pulling up to fetch the next page.
		pull.setMode(Mode.BOTH);
		// Both lists share this logic and load by currentType rather than by the list's own type,
		// which holds because only the list for currentType is visible.
		pull.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载下一页
				loadPage(currentType, false);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 更新最后刷新时间
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// The label is set before loading so the header shows when this refresh started.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 从第一页重新加载
				loadPage(currentType, true);
			}
		});

		// The type argument is used only to decide which adapter and record list this view gets.
		showListView(listView, type);
	}

	/***
	 *
	 * @param type
	 *            新闻、通告 type
	 * @param reset
	 *            是否从第一页重新加载
	 */
	private void loadPage(int type, boolean reset) {
		// The progress dialog is shown first and dismissed either in the last-page branch below or
		// when the response arrives.
		DialogUtil.getInstance().showProgress(this, "");
		// Reset loads page 1; otherwise the stored page is advanced, e.g. newsPage 2 becomes 3,
		// and the request is stopped if that exceeds the page count, e.g. 3 > newsPageCount 2.
		int page = 0;

		switch (type) {
		case 0:
			if (reset) {
				newsRecords.clear();
				newsPage = 1;
				page = 1;
			} else {
				newsPage = newsPage + 1;
				page = newsPage;
			}
			if (page > newsPageCount) {
				// The delay lets the pull animation start before onRefreshComplete is called for
				// the news list.
				handler.sendEmptyMessageDelayed(0, 500);
				// 结束动画
				DialogUtil.getInstance().dismissProgress();
				Toast.makeText(context,
						this.getResources().getString(
								R.string.toast_is_to_the_last_page),
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 1:
			if (reset) {
				noticeRecords.clear();
				noticePage = 1;
				page = 1;
			} else {
				noticePage = noticePage + 1;
				page = noticePage;
			}
			if (page > noticePageCount) {
				handler.sendEmptyMessageDelayed(1, 500);
				// 结束动画
				DialogUtil.getInstance().dismissProgress();
				Toast.makeText(context,
						this.getResources().getString(
								R.string.toast_is_to_the_last_page),
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			break;
		}
		// Ensures the list about to receive records is the visible one, since a pull always loads
		// currentType.
		updateListVisibility(type);
		NewsRequest request = CustomerService.getInstance()
				.buildNewsRequest(String.valueOf(page), id, type);
		// The type is captured per request and copied into responseType just before the shared
		// callback runs, so records are filed under the type that was asked for.
		final int requestType = type;
		CustomerService.getInstance().requestNewsList(context, request,
				new CustomerService.ResponseCallback() {
					@Override
					public void onResponse(Object result) {
						responseType = requestType;
						responseCallback.onResponse(result);
					}
				});

	}

	// ListView 显示通知和新闻（显示一个而隐藏另一个)
	private void updateListVisibility(int type) {
		switch (type) {
		case 1:
			newsListView.setVisibility(View.GONE);
			noticeListView.setVisibility(View.VISIBLE);
			break;
		case 0:
			newsListView.setVisibility(View.VISIBLE);
			noticeListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void showListView(final ListView listView, int type) {
		AdapterCallback<NewsRecord> datasource = new AdapterCallback<NewsRecord>() {
			// Gap sizes are fixed once per callback, e.g. a divider gap of 20 gives a half gap of
			// 20 >> 1 = 10, used for row padding and child margins.
			final short dividerGap = (short) resizeUtil.getCommonDividerGap();
			final short halfGap = (short) (dividerGap >> 1);
			/* 重要标签 */
			final int importantColor = Color.parseColor("#e60012");
			/* 附件标签 */
			final int attachColor = Color.parseColor("#3293fe");

			@SuppressLint("InflateParams")
			@Override
			public View createView(List<NewsRecord> datas, int position,
					View view, ViewGroup parent) {
				NewsItemHolder holder = null;
				// Only a newly inflated row is styled and measured; a recycled row reuses the
				// holder stored in its tag and only gets its data rebound below.
				if (view == null) {
					holder = new NewsItemHolder();
					view = LayoutInflater.from(ActivityNewsList.this).inflate(
							R.layout.activity_news_info_item, null);
					holder.attachIcon = (CommonIconTextView) view
							.findViewById(R.id.attach);
					holder.importantIcon = (CommonIconTextView) view
							.findViewById(R.id.important);
					holder.titleView = (TextView) view
							.findViewById(R.id.news_title);
					holder.typeView = (TextView) view
							.findViewById(R.id.news_type);
					holder.timeView = (TextView) view
							.findViewById(R.id.news_time);
					holder.arrowIcon = (CommonIconTextView) view
							.findViewById(R.id.right_icon);
					holder.arrowIcon.setText(getResources().getString(
							R.string.common_right_arrow_icon));
					holder.arrowIcon.setTextColor(getResources().getColor(
							R.color.grey_bg));
					holder.importantIcon.setText(getResources().getString(
							R.string.important_icon));
					holder.importantIcon.setTextColor(importantColor);
					holder.attachIcon.setText(getResources().getString(
							R.string.enclosure_icon));
					holder.attachIcon.setTextColor(attachColor);
					// 结合resizeUtil调整字体尺寸
					resizeUtil.adjustIconFontSize(holder.attachIcon, 24f);
					resizeUtil.adjustIconFontSize(holder.importantIcon, 24f);
					resizeUtil.setCommonLargeTitleTextSize(holder.titleView);
					resizeUtil.setCommonContentTextSize(holder.typeView);
					resizeUtil.setCommonContentTextSize(holder.timeView);
					resizeUtil.adjustIconFontSize(holder.arrowIcon, 16f);

					// 调整xml布局的尺寸
					view.setPadding(dividerGap, halfGap, dividerGap, halfGap);
					((LayoutParams) holder.titleView.getLayoutParams()).topMargin = halfGap;
					((LayoutParams) holder.titleView.getLayoutParams()).rightMargin = halfGap;
					((LayoutParams) holder.titleView.getLayoutParams()).bottomMargin = halfGap;
					((LayoutParams) holder.attachIcon.getLayoutParams()).leftMargin = halfGap;
					((LayoutParams) holder.attachIcon.getLayoutParams()).topMargin = halfGap;
					((LayoutParams) holder.attachIcon.getLayoutParams()).rightMargin = halfGap;
					((LayoutParams) holder.attachIcon.getLayoutParams()).bottomMargin = halfGap;
					((LayoutParams) holder.importantIcon.getLayoutParams()).leftMargin = halfGap;
					((LayoutParams) holder.importantIcon.getLayoutParams()).topMargin = halfGap;
					((LayoutParams) holder.importantIcon.getLayoutParams()).rightMargin = halfGap;
					((LayoutParams) holder.importantIcon.getLayoutParams()).bottomMargin = halfGap;
					((LayoutParams) holder.typeView.getLayoutParams()).topMargin = halfGap;
					((LayoutParams) holder.typeView.getLayoutParams()).rightMargin = halfGap;
					((LayoutParams) holder.typeView.getLayoutParams()).bottomMargin = halfGap;
					((LayoutParams) holder.timeView.getLayoutParams()).leftMargin = halfGap;
					((LayoutParams) holder.timeView.getLayoutParams()).topMargin = halfGap;
					((LayoutParams) holder.timeView.getLayoutParams()).rightMargin = halfGap;
					view.setTag(holder);
				} else {
					holder = (NewsItemHolder) view.getTag();
				}
				// Every bound value is set on each call, including colours and icon visibility,
				// because a recycled row may still show a previous record's state.
				NewsRecord news = datas.get(position);

				String status = news.getBlt_status() == null ? "" : news.getBlt_status();
				// Status "A" (any case) uses the read color and any other value, including null,
				// uses black.
				if (status != null) {
					switch (status.toUpperCase()) {
					case "A":
						holder.titleView.setTextColor(getResources().getColor(
								R.color.news_read_status_color));
						holder.typeView.setTextColor(getResources().getColor(
								R.color.news_read_status_color));
						holder.timeView.setTextColor(getResources().getColor(
								R.color.news_read_status_color));
						break;
					default:
						holder.titleView.setTextColor(getResources().getColor(
								R.color.black));
						holder.typeView.setTextColor(getResources().getColor(
								R.color.black));
						holder.timeView.setTextColor(getResources().getColor(
								R.color.black));
						break;
					}
				}
				holder.titleView.setText(news.getBlt_title());
				holder.typeView.setText(news.getBlt_type());
				holder.timeView.setText(news.getBlt_date());

				// 是否有附件
				String attatchNumber = news.getBlt_attachment_cnt();
				if (TextUtils.isEmpty(attatchNumber)
						|| Integer.parseInt(attatchNumber) <= 0) {
					holder.attachIcon.setVisibility(View.GONE);
				} else {
					holder.attachIcon.setVisibility(View.VISIBLE);
				}

				// 是否重要
				String important = news.getBlt_is_important();
				if (TextUtils.isEmpty(important)
						|| !important.toLowerCase().equals("true")) {
					holder.importantIcon.setVisibility(View.GONE);
				} else {
					holder.importantIcon.setVisibility(View.VISIBLE);
				}

				return view;
			}

		};
		NxpLog.logInfoPlain("wangxy  showListView listView.hashCode="
				+ listView.hashCode());

		// Each type gets its own adapter over its own record list, and both share the same row
		// callback.
		switch (type) {
		case 1:
			noticeAdapter = new ViewListAdapter<NewsRecord>(noticeRecords,
					datasource);
			NxpLog.logInfoPlain("wangxy  showListView noticeDatas.hashCode="
					+ noticeRecords.hashCode());
			NxpLog.logInfoPlain("wangxy  showListView noticeadapter.hashCode="
					+ noticeAdapter.hashCode());

			listView.setAdapter(noticeAdapter);
			break;
		case 0:
			newsAdapter = new ViewListAdapter<NewsRecord>(newsRecords,
					datasource);
			NxpLog.logInfoPlain("wangxy  showListView newsDatas.hashCode="
					+ newsRecords.hashCode());
			NxpLog.logInfoPlain("wangxy  showListView newsadapter.hashCode="
					+ newsAdapter.hashCode());

			listView.setAdapter(newsAdapter);
			break;
		default:
			break;
		}
		// Uses currentType rather than the list's own type, which matches because only the list of
		// currentType is visible.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The record comes from the ListView rather than from the record lists, so any
				// header the pull view adds is already accounted for in the position.
				NewsRecord newsRecord = (NewsRecord) (parent
						.getItemAtPosition(position));
				String newsId = newsRecord.getBlt_bulletin_id();
				bundle.putString("newsId", newsId);
				bundle.putInt("type", currentType);
				bundle.putString("url", newsRecord.getBlt_content());
				bundle.putString("isCollected", newsRecord.getBlt_iscollect());

				// The detail screen receives the record's id, content as "url", collected state
				// and current type through the bundle.
				CommonUtils.startActivityWithBundle(context,
						ActivityNewsDetail.class, bundle);

			}
		});
	}

	/*** actionBar */
	// 监听actionBar
	public void initActionBar() {
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupModeActionBar(this, this,
				ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		// The selector shows notices at index 0 and news at index 1, so the index maps to type 1
		// and type 0 respectively.
		abun.setupRadioSelector(
				this,
				2,
				new String[] { getString(R.string.news_title_notice),
						getString(R.string.news_title_news) },
				new RadioSelectorView.OnSelectListener() {

					@Override
					public void onSelect(int radioIndex) {
						if (radioIndex == 0) {
							currentType = 1;
						}
						if (radioIndex == 1) {
							currentType = 0;
						}
						// A type is loaded from page one only the first time it is selected; after
						// that its list is just made visible again.
						if ((currentType == 0 && !newsLoaded)) {
							loadPage(currentType, true);
						} else if ((currentType == 1) && !noticeLoaded) {
							loadPage(currentType, true);
						}
						updateListVisibility(currentType);
					}

				}, DensityUtil.dipToPx(getApplicationContext(), 180.0F), DensityUtil
						.dipToPx(getApplicationContext(), 35.0F));
	}

	public void initViews(boolean startWithNews) {
		// 新闻
		newsListView = (PullToRefreshListView) this
				.findViewById(R.id.newslist);
		// 通知
		noticeListView = (PullToRefreshListView) this
				.findViewById(R.id.noticelist);
		// The notice list is set up first, then the news list; both must be found and initialised
		// before updateListVisibility touches them.
		initPullRefreshView(noticeListView, 1);
		initPullRefreshView(newsListView, 0);

		// With no extras startWithNews is false, so the screen opens on notices.
		if (startWithNews) {
			currentType = 0;
		} else {
			currentType = 1;
		}
		updateListVisibility(currentType);
	}

	@Override
	public void onClick(View v) {
		// The back id is expected from the action bar view that initActionBar sets up with this
		// activity as its click listener.
		switch (v.getId()) {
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
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.activity_news_info_list);
		context = this;

		// The flag extra controls whether the action bar is built; without extras it stays true
		// and the screen starts on notices.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			showActionBar = bundle.getBoolean("flag");
			startWithNews = bundle.getBoolean("isNews");
		}

		if (showActionBar) {
			initActionBar();
		}
		// The logged-in user's name becomes the id sent with every news request.
		id = LoginCacheHelper.getLoginUser(context).getUserName();
		// The first load is not started here; onResume, which follows onCreate, calls loadPage for
		// the chosen type.
		initViews(startWithNews);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending delayed refresh-complete messages are dropped before the list fields below are
		// set to null.
		handler.removeCallbacksAndMessages(null);
		// Bitmap recycling and list clearing are wrapped together so that an exception in any step
		// does not stop the field release that follows.
		try {
			if (contentView != null && contentView.getDrawingCache() != null) {
				contentView.getDrawingCache().recycle();
			}

			if (newsListView != null && newsListView.getDrawingCache() != null) {
				newsListView.getDrawingCache().recycle();
			}

			if (noticeListView != null
					&& noticeListView.getDrawingCache() != null) {
				noticeListView.getDrawingCache().recycle();
			}

			if (newsRecords != null) {
				newsRecords.clear();
			}
			if (noticeRecords != null) {
				noticeRecords.clear();
			}
		} catch (Exception e) {

		}
		newsAdapter = null;
		noticeAdapter = null;
		newsRecords = null;
		noticeRecords = null;
		contentView = null;
		context = null;
		newsListView = null;
		noticeListView = null;
		id = null;
		resizeUtil = null;
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen reloads the current type from page one, clearing its records
		// first.
		loadPage(currentType, true);
	}

	/**
	 * Caches one row's child views in the row's tag so createView does not look them up again on
	 * recycled rows.
	 */
	class NewsItemHolder {
		private TextView titleView;
		private TextView typeView;
		private TextView timeView;
		private CommonIconTextView attachIcon;
		private CommonIconTextView importantIcon;
		private CommonIconTextView arrowIcon;
	}

	/**
	 * Records and page counts are filed under the type that was requested, and are appended, so a
	 * reset request relies on loadPage having cleared the list first.
	 */
	CustomerService.ResponseCallback responseCallback = new CustomerService.ResponseCallback() {
		@Override
		public void onResponse(Object result) {

			try {
			    // Both lists end their refresh animation because either may have started the pull,
			    // and the null checks cover a response arriving after onDestroy.
			    if (newsListView != null){
			    	 newsListView.onRefreshComplete();
			    }
                if (noticeListView != null) {
                    noticeListView.onRefreshComplete();
                }
                DialogUtil.getInstance().dismissProgress();
                NewsResponse newsResponse = (NewsResponse) result;
                if ((newsResponse == null)
                        || TextUtils.isEmpty(newsResponse.getMgid())) {
                    return;
                }
                if (newsResponse.getMgid().toLowerCase().equals("true")) {
                    // A page count that does not parse throws here, so neither records nor the
                    // loaded flag are updated; the exception is caught below.
                    int pageCount = Integer.parseInt(newsResponse
                            .getPageCount());
                    // responseType was set by loadPage's wrapper just before this call, e.g. a
                    // news request sets it to 0 and its records go into newsRecords.
                    switch (responseType) {
                    case 0:
                        newsPageCount = pageCount;
                        newsRecords.addAll(newsResponse.getRecord_list());
                        newsAdapter.notifyDataSetChanged();
                        if (!newsLoaded) {
                            newsLoaded = true;
                        }
                        break;
                    case 1:
                        noticePageCount = pageCount;
                        noticeRecords
                                .addAll(newsResponse.getRecord_list());
                        noticeAdapter.notifyDataSetChanged();
                        if (!noticeLoaded) {
                            noticeLoaded = true;
                        }
                        break;
                    default:
                        break;
                    }
                }
			} catch (Exception e) {
			}
		}
	};
}
