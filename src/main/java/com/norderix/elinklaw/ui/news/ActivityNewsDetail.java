/*
 * Shows one news item or notice either as a web page or as native views filled from a detail
 * request. onCreate reads the id, type, URL and collected flag from the intent extras, binds the
 * views, and calls checkUrlReachable. Its worker thread tries to open the URL, then posts
 * initRunnable on success or loadRunnable on any failure to loadHandler on the UI thread.
 * initRunnable loads the page in the WebView, while loadRunnable fills the title, metadata, image
 * and attachment list inside the pull-to-refresh scroll view. Both runnables and both favorite
 * buttons in onClick write the shared favFlag, which drives the action bar's favorite icon; static
 * accessors let inner classes and package classes reach the private fields.
 */
package com.norderix.elinklaw.ui.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.NewsRequest;
import com.norderix.elinklaw.bean.NewsResponse;
import com.norderix.elinklaw.bean.NewsResponse.NewsRecord;
import com.norderix.elinklaw.bean.NewsResponse.NewsRecord.Attachment;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.ViewListAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知、新闻详情页面
 */
public class ActivityNewsDetail extends MainBaseActivity implements View.OnClickListener {
	
	/**
	 * 非网页部分布局
	 */
	private LinearLayout nonWebviewLayout;

	/**
	 * 文章名称
	 */
	private TextView titleView;
	/**
	 * 图片
	 */
	private ImageView imageView;
	/**
	 * 文章类型
	 */
	private TextView typeView;
	/**
	 * 发布日期
	 */
	private TextView timeView;
	/**
	 * 重要性
	 */
	private TextView importanceView;
	/**
	 * 通知类型
	 */
	private TextView noticeTypeView;
	/**
	 * 附件数量
	 */
	private TextView attachSizeView;
	/**
	 * 接收前传递的参数
	 */
	private String newsId;

	/**
	 * Page address from the intent extras; checkUrlReachable tries to open it to choose between
	 * the WebView path and the native-view path.
	 */
	private String newsUrl;
	
	private WebView webView;

	/**
	 * 内容
	 */
	private TextView contentView;

	private TextView placeholderView;

	/**
	 * Collected state of this item: "0" means not collected, which makes the favorite buttons send
	 * an add request, and any other value, including null, makes them send a delete request.
	 */
	private String favFlag;

	private ListView attachmentList;

	/**
	 * Backing list for the attachment adapter; loadRunnable refills it in place before notifying
	 * the adapter, and onDestroy clears and then nulls it.
	 */
	private List<Attachment> attachments = new ArrayList<NewsRecord.Attachment>();

	private ViewListAdapter<Attachment> attachmentAdapter;

	private LinearLayout attachLayout;

	private PullToRefreshScrollView refreshScrollView;

	private Context context;

	/**
	 * 0 for a news item and any other value for a notice; it picks the action bar title and the
	 * news flag sent with collect requests.
	 */
	private int newsType;
	
	/**
	 * Collected flag from the intent extras, used by initRunnable only when the detail reply
	 * carries no record.
	 */
	private String initialCollected;

	private ActionBarUtils_New actionBarUtils;
	
	
	/**
	 * Holds the icon and name views of one attachment row; it is stored as the row view's tag so a
	 * recycled row reuses them instead of looking them up again.
	 */
	public class AttachmentViewHolder {
		private ImageView icon;
		private TextView name;
	}

	/**
	 * Created while the activity is constructed on the UI thread, so the scroll runnables posted
	 * here run on the UI thread; unlike loadHandler it is final and never cleared.
	 */
	private final Handler scrollHandler = new Handler();

	/**
	 * Runs before the content views are bound: newsType 0 gives the news title and any other value
	 * gives the notice title. favFlag is still null at this point, because only the detail
	 * responses and the favorite buttons assign it, so the icon reflects the real state once a
	 * response arrives.
	 */
	public void initActionBar() {
		actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		if(newsType == 0) {
			actionBarUtils.setTitle(getResources().getString(R.string.news_detail));
		} else {
			actionBarUtils.setTitle(getResources().getString(R.string.notice_detail));
		}
		actionBarUtils.showView(R.id.common_actionbar_fav_checked);
		actionBarUtils.updateFavoriteStateWithContext(this, favFlag);
	}

	/**
	 * True only when the whole string is one or more ASCII letters or digits, e.g. "Report12"
	 * passes while "Report 12" (space) and "" fail; a null argument throws NullPointerException.
	 */
	public boolean isAlphanumeric(String str) {
		return str.matches("^[a-z0-9A-Z]+$");
	}

	/**
	 * Gives the list a fixed height equal to all its rows plus the dividers between them, so every
	 * row is laid out at once rather than the list scrolling by itself. Each row is built through
	 * the adapter and measured with unspecified width and height (measure(0, 0)). Example: three
	 * rows of 48 px with a 2 px divider give 144 + 2 * 2 = 148 px. The adapter must be a
	 * ViewListAdapter or the cast throws ClassCastException; loadRunnable calls this only once
	 * attachments has at least one entry.
	 */
	public void adjustListViewHeight(ListView listView) {
		@SuppressWarnings("rawtypes")
		CallbackListAdapter adapter = (ViewListAdapter) listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so there are count - 1 of them.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Created on the UI thread during construction, so runnables posted here from
	 * checkUrlReachable's worker thread run on the UI thread; onDestroy sets it to null, and the
	 * worker checks for that before posting.
	 */
	private Handler loadHandler = new Handler();

	/**
	 * Runs when the news URL could be opened: it shows the WebView, hides the native layout and
	 * scroll view, fetches the detail record only to learn the favorite state, then configures the
	 * WebView and loads the URL. Any exception is swallowed, so a failure part way through leaves
	 * the WebView only partly set up.
	 */
	private Runnable initRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).setVisibility(View.VISIBLE);
				ActivityNewsDetail.getNonWebviewLayout(ActivityNewsDetail.this).setVisibility(View.GONE);
				ActivityNewsDetail.getRefreshScrollView(ActivityNewsDetail.this).setVisibility(View.GONE);
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).setBackgroundColor(Color.TRANSPARENT);
				// The user key comes from the login user cached by LoginCacheHelper, so this
				// request is built only for a logged-in session.
				final NewsRequest request = CustomerService.getInstance().buildNewsRequest(
						ActivityNewsDetail.getNewsId(ActivityNewsDetail.this),
						LoginCacheHelper.getLoginUser(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this)).getUserKey(),
						ActivityNewsDetail.getNewsType(ActivityNewsDetail.this), ActivityNewsDetail.getNewsUrl(ActivityNewsDetail.this));
				
				
				CustomerService.getInstance().requestNewsDetail(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), request,
						new CustomerService.ResponseCallback() {

							@Override
							public void onResponse(Object callbackObj) {
								
								// Only a non-null reply cast to NewsResponse is used; a failed
								// cast or any other exception leaves favFlag as it was.
								if (callbackObj != null) {
									try {
										NewsResponse response = (NewsResponse) callbackObj;
										NewsRecord record = response.getRecord();
										// Without a record, the value passed in the extras under
										// "isCollected" is used instead, so the action bar still
										// gets a state to show.
										if(record != null){
											ActivityNewsDetail.setFavFlag(ActivityNewsDetail.this, record.getBlt_iscollect());
										} else {
											ActivityNewsDetail.setFavFlag(ActivityNewsDetail.this, ActivityNewsDetail.getInitialCollected(ActivityNewsDetail.this));
										}
										ActivityNewsDetail.getActionBarUtils(ActivityNewsDetail.this).updateFavoriteStateWithContext(ActivityNewsDetail.this, ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this));
									} catch (Exception e) {
									}
								}
							}
						});

				// Certificate errors cancel the load instead of proceeding, and
				// shouldOverrideUrlLoading returning false keeps followed links inside this
				// WebView instead of handing them to another app.
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).setWebViewClient(new WebViewClient() {  
					@Override
					public void onReceivedSslError(WebView view, final SslErrorHandler handler,
							SslError error) {
						handler.cancel();
					}

					@Override  
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		                return false;  
		            }  
		        });
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).setVisibility(View.VISIBLE);
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).getSettings().setLoadWithOverviewMode(true); 
				// Cookies are written before loadUrl so that the first request for the page
				// already carries the login cookie.
				if(!StringUtils.isEmpty(ActivityNewsDetail.getNewsUrl(ActivityNewsDetail.this))){
					ActivityNewsDetail.syncWebCookies(ActivityNewsDetail.this, ActivityNewsDetail.this, ActivityNewsDetail.getNewsUrl(ActivityNewsDetail.this));
				}
				// JavaScript is switched on before loadUrl so that scripts on the first page run.
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).getSettings().setJavaScriptEnabled(true);
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).getSettings().setDefaultTextEncodingName("UTF-8");
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).loadUrl(ActivityNewsDetail.getNewsUrl(ActivityNewsDetail.this));
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).getSettings().setDatabaseEnabled(true);
				ActivityNewsDetail.getWebView(ActivityNewsDetail.this).getSettings().setDomStorageEnabled(true);
		        // Downloads started by the page are handed to whatever app handles ACTION_VIEW for
		        // that URL; if none is installed, the ActivityNotFoundException is only printed.
		        ActivityNewsDetail.getWebView(ActivityNewsDetail.this).setDownloadListener(new DownloadListener() {

					@Override
					public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
						 Intent intent = new Intent(Intent.ACTION_VIEW);    
		                 intent.setData(Uri.parse(url));    
		                 try {
		                     ActivityNewsDetail.this.startActivity(intent);
		                 } catch (android.content.ActivityNotFoundException e) {
		                     e.printStackTrace();
		                 }
					}
				}); 
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Runs when the URL could not be opened or is missing: it sets up the pull-to-refresh
	 * behavior, requests the detail record and fills the native views from it. The scroll view is
	 * made visible only when a non-null reply arrives; a null reply leaves it hidden as onCreate
	 * left it.
	 */
	private Runnable loadRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				ActivityNewsDetail.initPullToRefresh(ActivityNewsDetail.this);

				final NewsRequest request = CustomerService.getInstance().buildNewsRequest(
						ActivityNewsDetail.getNewsId(ActivityNewsDetail.this),
						LoginCacheHelper.getLoginUser(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this)).getUserKey(),
						ActivityNewsDetail.getNewsType(ActivityNewsDetail.this), ActivityNewsDetail.getNewsUrl(ActivityNewsDetail.this));
				CustomerService.getInstance().requestNewsDetail(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), request,
						new CustomerService.ResponseCallback() {

							@Override
							public void onResponse(Object callbackObj) {
									
								if (callbackObj != null) {
									try {
										ActivityNewsDetail.getRefreshScrollView(ActivityNewsDetail.this).setVisibility(View.VISIBLE);
										NewsResponse response = (NewsResponse) callbackObj;
										NewsRecord record = response.getRecord();

										// An important item gets the red label from resources
										// placed before the title through Html font markup, and
										// "true" is matched ignoring case. A title made only of
										// letters and digits and longer than 25 characters is cut
										// to its first 20, e.g. a 30-character code keeps 20
										// characters, while a title containing spaces or any other
										// characters is shown whole. A null title throws inside
										// isAlphanumeric, and the catch below then skips all
										// remaining fields.
										String importance = record.getBlt_is_important();
										if(!TextUtils.isEmpty(importance)){
											if(importance.toLowerCase().equals("true")){
												String title = record.getBlt_title();
												StringBuilder sb = new StringBuilder();
												sb.append("<font color=\"#ff0000\">");
												sb.append(ActivityNewsDetail.this.getResources().getString(R.string.activity_news_detail_important_notice_title));
												sb.append("</font>");
												if(ActivityNewsDetail.this.isAlphanumeric(title) && title.length() > 25){
													sb.append(title.substring(0, 20));
												} else {
													sb.append(title);
												}
												ActivityNewsDetail.getTitleView(ActivityNewsDetail.this).setText(Html.fromHtml(sb.toString()));
											} else{
												ActivityNewsDetail.getTitleView(ActivityNewsDetail.this).setText(record.getBlt_title());
											}
										} else {
											ActivityNewsDetail.getTitleView(ActivityNewsDetail.this).setText(record.getBlt_title());
										}
										// The type line and the notice-type line both show the
										// same blt_type value.
										ActivityNewsDetail.getTypeView(ActivityNewsDetail.this).setText(record.getBlt_type());
										ActivityNewsDetail.getTimeView(ActivityNewsDetail.this).setText(record.getBlt_date());
										
										// equalsIgnoreCase on the literal also copes with a null
										// flag, which shows the not-important text.
										String importantInfo = "true".equalsIgnoreCase(record.getBlt_is_important())? ActivityNewsDetail.this.getResources().getString(R.string.title_activity_news_detail_important): ActivityNewsDetail.this.getResources().getString(R.string.title_activity_news_detail_not_important);
										ActivityNewsDetail.getImportanceView(ActivityNewsDetail.this).setText(importantInfo);
										ActivityNewsDetail.getNoticeTypeView(ActivityNewsDetail.this).setText(record.getBlt_type());
										
										// Unlike initRunnable, there is no fallback to
										// initialCollected here: the record's value is used even
										// when it is null.
										ActivityNewsDetail.setFavFlag(ActivityNewsDetail.this, record.getBlt_iscollect());
										System.out.println("----->>>>>+<<<<<<<<<<:" + ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this));
										ActivityNewsDetail.getActionBarUtils(ActivityNewsDetail.this).updateFavoriteStateWithContext(ActivityNewsDetail.this, ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this));
										ActivityNewsDetail.getContentView(ActivityNewsDetail.this).setText(record.getBlt_content());
										// The count text is shown only when it parses to a
										// positive integer, prefixed with three spaces; an empty
										// value or a count of 0 or less hides it. A non-numeric
										// count throws NumberFormatException, and the catch then
										// skips the image, attachment and scroll-to-top steps.
										String cnt = record.getBlt_attachment_cnt();
										if (TextUtils.isEmpty(cnt)) {
											ActivityNewsDetail.getAttachSizeView(ActivityNewsDetail.this).setVisibility(View.GONE);
										} else {
											int attachmentSize = Integer.parseInt(cnt);
											if (attachmentSize <= 0) {
												ActivityNewsDetail.getAttachSizeView(ActivityNewsDetail.this).setVisibility(View.GONE);
											} else {
												ActivityNewsDetail.getAttachSizeView(ActivityNewsDetail.this).setVisibility(View.VISIBLE);
												ActivityNewsDetail.getAttachSizeView(ActivityNewsDetail.this).setText("   "
														+ record.getBlt_attachment_cnt());
											}
	
										}
										// The header image is loaded asynchronously by the shared
										// ImageLoader only when the record names one; otherwise
										// the view is removed from the layout.
										if (!TextUtils.isEmpty(record.getBlt_imgfile())) {
											ActivityNewsDetail.getImageView(ActivityNewsDetail.this).setVisibility(View.VISIBLE);
											ImageLoader.getInstance().displayImage(
													record.getBlt_imgfile(),
													ActivityNewsDetail.getImageView(ActivityNewsDetail.this),
													ImageOptionsFactory.buildBasicOptions());
										} else {
											ActivityNewsDetail.getImageView(ActivityNewsDetail.this).setVisibility(View.GONE);
										}
										// The shared attachments list is refilled in place and the
										// adapter notified, then the list is resized to show all
										// rows; the section is hidden when the record has no file
										// list or getFileAllList yields nothing.
										if( record.getFile_list() != null && record.getFile_list().size() > 0 ) {
											ActivityNewsDetail.getAttachments(ActivityNewsDetail.this).clear();
											ActivityNewsDetail.getAttachments(ActivityNewsDetail.this).addAll(NewsRecord.getFileAllList(record.getFile_list()));
											ActivityNewsDetail.getAttachmentAdapter(ActivityNewsDetail.this).notifyDataSetChanged();
											if(ActivityNewsDetail.getAttachments(ActivityNewsDetail.this).size() > 0){
												ActivityNewsDetail.getAttachLayout(ActivityNewsDetail.this).setVisibility(View.VISIBLE);
												ActivityNewsDetail.this.adjustListViewHeight(ActivityNewsDetail.getAttachmentList(ActivityNewsDetail.this));
											} else{
												ActivityNewsDetail.getAttachLayout(ActivityNewsDetail.this).setVisibility(View.GONE);
											}
										} else {
											ActivityNewsDetail.getAttachLayout(ActivityNewsDetail.this).setVisibility(View.GONE);
										}
										// Queued on the UI thread so it runs after this callback
										// returns, bringing the view back to the top for the newly
										// filled content.
										ActivityNewsDetail.getScrollHandler(ActivityNewsDetail.this).post(ActivityNewsDetail.getScrollTopRunnable(ActivityNewsDetail.this));
									} catch (Exception e) {
									}
								}
							}
						});
			} catch (Exception e) {
			}
		}

	};

	/**
	 * Scrolls the scroll view down by the measured height of nonWebviewLayout, e.g. a layout
	 * measured at 900 px gives smoothScrollTo(0, 900). Nothing happens while the layout is null or
	 * not yet measured (height 0), and the view lookups are null-checked because onDestroy clears
	 * these fields.
	 */
	private Runnable scrollDownRunnable = new Runnable() {

		@Override
		public void run() {
			int partHight = 0;
			if (ActivityNewsDetail.getNonWebviewLayout(ActivityNewsDetail.this) != null) {
				partHight = ActivityNewsDetail.getNonWebviewLayout(ActivityNewsDetail.this).getMeasuredHeight();
			}
			if (partHight > 0) {
				if (ActivityNewsDetail.getRefreshScrollView(ActivityNewsDetail.this) != null) {
					ActivityNewsDetail.getRefreshScrollView(ActivityNewsDetail.this).getRefreshableView().smoothScrollTo(0, partHight);
				}
			}
		}

	};

	/**
	 * Returns the scroll view to the top; loadRunnable posts it after filling in new content.
	 */
	private Runnable scrollTopRunnable = new Runnable() {

		@Override
		public void run() {
			ActivityNewsDetail.getRefreshScrollView(ActivityNewsDetail.this).getRefreshableView().smoothScrollTo(0, 0);
		}

	};

	/**
	 * Allows pulling from both ends but blanks every label and the loading drawable, and both
	 * listener methods complete the refresh at once, so a pull only gives the stretch effect
	 * without reloading anything.
	 */
	private void initPullToRefresh() {

		// Set the Refreshable View to be Both Pull Down and Up
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

		if (refreshScrollView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = refreshScrollView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			refreshScrollView.getRefreshableView().invalidate();
		}

		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						ActivityNewsDetail.handleRefreshComplete(ActivityNewsDetail.this);
					}

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						ActivityNewsDetail.handleRefreshComplete(ActivityNewsDetail.this);
					}

				});

	}

	/**
	 * Replaces the WebView session cookies with the login cookie from LoginCacheHelper for the
	 * given URL, then syncs the cookie store.
	 */
	private void setWebCookies(Context ctx, String url) {
		// Tell the WebView to sync its in-memory cookies with the persistent
		// cookies associated with the WebView.Cookie component
		CookieSyncManager.createInstance(ctx);

		// Get the CookieManager singleton
		CookieManager cookieManager = CookieManager.getInstance();

		// Configure its behavior
		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared first, so the cookie set next for url is the login value
		// from LoginCacheHelper.
		cookieManager.removeSessionCookie();

		cookieManager.setCookie(url, LoginCacheHelper.getCookie(ctx));

		// Flush in-memory local cookies to persistent storage
		CookieSyncManager.getInstance().sync();
	}
	
	private boolean openFileUrl(final String url) {
        String mtype;
        if(url.contains("@mp3") || url.contains(".mp3"))
            mtype = "mp3";
        else if(url.contains("@wma") || url.contains(".wma"))
            mtype = "wma";
        else if(url.contains("@wav") || url.contains(".wav"))
            mtype = "wav";
        else if(url.contains("@mid") || url.contains(".mid"))
            mtype = "mid";
        else if(url.contains("@aac") || url.contains(".aac"))
            mtype = "aac";
        else if(url.contains("@ogg") || url.contains(".ogg"))
            mtype = "ogg";
        else if(url.contains("@oga") || url.contains(".oga"))
            mtype = "oga";
        else if(url.contains("@midi") || url.contains(".midi"))
            mtype = "midi";
        else if(url.contains("@ram") || url.contains(".ram"))
            mtype = "ram";
        else if(url.contains("@ac3") || url.contains(".ac3"))
            mtype = "ac3";
        else if(url.contains("@aelse if") || url.contains(".aelse if"))
            mtype = "aelse if";
        else if(url.contains("@m3a") || url.contains(".m3a"))
            mtype = "m3a";
        else if(url.contains("@m4a") || url.contains(".m4a"))
            mtype = "m4a";
        else if(url.contains("@mka") || url.contains(".mka"))
            mtype = "mka";
        else if(url.contains("@mp1") || url.contains(".mp1"))
            mtype = "mp1";
        else if(url.contains("@mx3") || url.contains(".mx3"))
            mtype = "mx3";
        else if(url.contains("@mp2") || url.contains(".mp2"))
            mtype = "mp2";
        else if(url.contains("@f4v") || url.contains(".f4v"))
            mtype = "f4v";
        else if(url.contains("@rm") || url.contains(".rm"))
            mtype = "rm";
        else if(url.contains("@rmvb") || url.contains(".rmvb"))
            mtype = "rmvb";
        else if(url.contains("@flv") || url.contains(".flv"))
            mtype = "flv";
        else if(url.contains("@mkv") || url.contains(".mkv"))
            mtype = "mkv";
        else if(url.contains("@wmv") || url.contains(".wmv"))
            mtype = "wmv";
        else if(url.contains("@asf") || url.contains(".asf"))
            mtype = "asf";
        else if(url.contains("@avi") || url.contains(".avi"))
            mtype = "avi";
        else if(url.contains("@aelse iff") || url.contains(".aelse iff"))
            mtype = "aelse iff";
        else if(url.contains("@mp4") || url.contains(".mp4"))
            mtype = "mp4";
        else if(url.contains("@divx") || url.contains(".divx"))
            mtype = "divx";
        else if(url.contains("@dv") || url.contains(".dv"))
            mtype = "dv";
        else if(url.contains("@m4v") || url.contains(".m4v"))
            mtype = "m4v";
        else if(url.contains("@mov") || url.contains(".mov"))
            mtype = "mov";
        else if(url.contains("@mpeg") || url.contains(".mpeg"))
            mtype = "mpeg";
        else if(url.contains("@vob") || url.contains(".vob"))
            mtype = "vob";
        else if(url.contains("@mpg") || url.contains(".mpg"))
            mtype = "mpg";
        else if(url.contains("@mpv") || url.contains(".mpv"))
            mtype = "mpv";
        else if(url.contains("@ogm") || url.contains(".ogm"))
            mtype = "ogm";
        else if(url.contains("@ogv") || url.contains(".ogv"))
            mtype = "ogv";
        else if(url.contains("@qt") || url.contains(".qt"))
            mtype = "qt";
        else if(url.contains("@jpg") || url.contains(".jpg"))
            mtype = "jpg";
        else if(url.contains("@jpeg") || url.contains(".jpeg"))
            mtype = "jpeg";
        else if(url.contains("@png") || url.contains(".png"))
            mtype = "png";
        else if(url.contains("@bmp") || url.contains(".bmp"))
            mtype = "bmp";
        else if(url.contains("@gelse if") || url.contains(".gelse if"))
            mtype = "gelse if";
        else if(url.contains("@ico") || url.contains(".ico"))
            mtype = "ico";
        else if(url.contains("@telse if") || url.contains(".telse if"))
            mtype = "telse if";
        else if(url.contains("@telse iff") || url.contains(".telse iff"))
            mtype = "telse iff";
        else if(url.contains("@dib") || url.contains(".dib"))
            mtype = "dib";
        else if(url.contains("@rle") || url.contains(".rle"))
            mtype = "rle";
        else if(url.contains("@doc") || url.contains(".doc"))
            mtype = "doc";
        else if(url.contains("@docx") || url.contains(".docx"))
            mtype = "docx";
        else if(url.contains("@xls") || url.contains(".xls"))
            mtype = "xls";
        else if(url.contains("@xlsx") || url.contains(".xlsx"))
            mtype = "xlsx";
        else if(url.contains("@ppt") || url.contains(".ppt"))
            mtype = "ppt";
        else if(url.contains("@pptx") || url.contains(".pptx"))
            mtype = "pptx";
        else if(url.contains("@pdf") || url.contains(".pdf"))
            mtype = "pdf";
        else if(url.contains("@bin") || url.contains(".bin"))
            mtype = "bin";
        else if(url.contains("@zip") || url.contains(".zip"))
            mtype = "zip";
        else if(url.contains("@swf") || url.contains(".swf"))
            mtype = "swf";
        else if(url.contains("@gzip") || url.contains(".gzip"))
            mtype = "gzip";
        else if(url.contains("@rar") || url.contains(".rar"))
            mtype = "rar";
        else if(url.contains("@arj") || url.contains(".arj"))
            mtype = "arj";
        else if(url.contains("@tar") || url.contains(".tar"))
            mtype = "tar";
        else if(url.contains("@gz") || url.contains(".gz"))
            mtype = "gz";
        else if(url.contains("@cab") || url.contains(".cab"))
            mtype = "cab";
        else if(url.contains("@tbz") || url.contains(".tbz"))
            mtype = "tbz";
        else if(url.contains("@tbz2") || url.contains(".tbz2"))
            mtype = "tbz2";
        else if(url.contains("@lzh") || url.contains(".lzh"))
            mtype = "lzh";
        else if(url.contains("@uue") || url.contains(".uue"))
            mtype = "uue";
        else if(url.contains("@bz2") || url.contains(".bz2"))
            mtype = "bz2";
        else if(url.contains("@ace") || url.contains(".ace"))
            mtype = "ace";
        else if(url.contains("@exe") || url.contains(".exe"))
            mtype = "exe";
        else if(url.contains("@so") || url.contains(".so"))
            mtype = "so";
        else if(url.contains("@dll") || url.contains(".dll"))
            mtype = "dll";
        else if(url.contains("@chm") || url.contains(".chm"))
            mtype = "chm";
        else if(url.contains("@rtf") || url.contains(".rtf"))
            mtype = "rtf";
        else if(url.contains("@odp") || url.contains(".odp"))
            mtype = "odp";
        else if(url.contains("@odt") || url.contains(".odt"))
            mtype = "odt";
        else if(url.contains("@pages") || url.contains(".pages"))
            mtype = "pages";
        else if(url.contains("@Class") || url.contains(".Class"))
            mtype = "Class";
        else if(url.contains("@psd") || url.contains(".psd"))
            mtype = "psd";
        else if(url.contains("@ttf") || url.contains(".ttf"))
            mtype = "ttf";
        else if(url.contains("@txt") || url.contains(".txt"))
            mtype = "txt";     
        else if(url.contains("@ini") || url.contains(".ini"))
            mtype = "ini";
        else if(url.contains("@inc") || url.contains(".inc"))
            mtype = "inc";
        else if(url.contains("@inf") || url.contains(".inf"))
            mtype = "inf";
        else if(url.contains("@conf") || url.contains(".conf"))
            mtype = "conf";
        else if(url.contains("@oexe") || url.contains(".oexe"))
            mtype = "oexe";
        else if(url.contains("@md") || url.contains(".md"))
            mtype = "md";
        else if(url.contains("@htaccess") || url.contains(".htaccess"))
            mtype = "htaccess";
        else if(url.contains("@csv") || url.contains(".csv"))
            mtype = "csv";
        else if(url.contains("@log") || url.contains(".log"))
            mtype = "log";
        else if(url.contains("@asc") || url.contains(".asc"))
            mtype = "asc";
        else if(url.contains("@tsv") || url.contains(".tsv"))
            mtype = "tsv";
        else if(url.contains("@unknown") || url.contains(".unknown"))
            mtype = "unknown";
        else
            mtype = "";
        if(!StringUtils.isEmpty(mtype)) {
        	DialogUtil.getInstance().showFileDownloadDialog(this, url, mtype);
        	return true;
    	}
    	return false;
    }
	
	/**
	 * Null-checked because onDestroy sets refreshScrollView to null.
	 */
	private void stopRefreshing(){
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}
	
	/**
	 * Chooses the display path by opening and at once closing a stream on newsUrl from a new
	 * thread, since network I/O is not allowed on the UI thread. Success posts initRunnable. Any
	 * exception posts loadRunnable, including a null or malformed URL or an HTTP error status that
	 * URL.openStream reports as an IOException. Both go through loadHandler so they touch views on
	 * the UI thread, and the null checks skip posting once onDestroy has cleared loadHandler.
	 */
	private void checkUrlReachable(){
		Thread t = new Thread(){
			@Override
			public void run() {
				try{
					 URL url = new URL(ActivityNewsDetail.getNewsUrl(ActivityNewsDetail.this));  
					 url.openStream().close();
					 if(ActivityNewsDetail.getLoadHandler(ActivityNewsDetail.this) != null && ActivityNewsDetail.getInitRunnable(ActivityNewsDetail.this) != null){
						 ActivityNewsDetail.getLoadHandler(ActivityNewsDetail.this).post(ActivityNewsDetail.getInitRunnable(ActivityNewsDetail.this));
					 }
				}catch (Exception e) {
					if(ActivityNewsDetail.getLoadHandler(ActivityNewsDetail.this) != null && ActivityNewsDetail.getLoadRunnable(ActivityNewsDetail.this) != null){
						ActivityNewsDetail.getLoadHandler(ActivityNewsDetail.this).post(ActivityNewsDetail.getLoadRunnable(ActivityNewsDetail.this));
					}
				}

			}
		};
		t.start();
	}

	/**
	 * Creates the attachment adapter over the attachments field and sends row taps to
	 * AttachmentClickListener, which reads the tapped entry from that same list.
	 */
	@SuppressLint("InflateParams")
	private void initAttachmentList(Bundle savedInstanceState, final int type) {
		AdapterCallback<Attachment> callback = new AdapterCallback<Attachment>() {

			@Override
			public View createView(List<Attachment> items, int position, View view,
					ViewGroup parent) {
				// View holder reuse: a new row inflates news_info_item and caches its two views in
				// the tag, while a recycled row reads the holder back from its tag.
				AttachmentViewHolder holder = null;
				if (view == null) {
					holder = new AttachmentViewHolder();
					view = LayoutInflater.from(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this)).inflate(R.layout.news_info_item, null);
					holder.icon = (ImageView) view.findViewById(R.id.doc_icon);
					holder.name = (TextView) view.findViewById(R.id.doc_name);

					view.setTag(holder);
				} else {
					holder = (AttachmentViewHolder) view.getTag();
				}
				// The row reads its entry from the activity's attachments list by position, and
				// the icon comes from FileSuffixType for the attachment type.
				Attachment att = (Attachment) ActivityNewsDetail.getAttachments(ActivityNewsDetail.this).get(position);
				holder.icon.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(att.getAttachment_title());
				holder.icon.setBackgroundResource(FileSuffixType.retrieveResource(att
						.getAttachment_type()));
				return view;
			}
		};
		attachmentAdapter = new ViewListAdapter<Attachment>(attachments, callback);
		attachmentList.setAdapter(attachmentAdapter);

		AttachmentClickListener listener = new AttachmentClickListener(this);
		attachmentList.setOnItemClickListener(listener);

	}
	
	/**
	 * Reads newsId, type, url and isCollected from the extras; a missing type reads as 0, which
	 * gives the news title. The action bar is set up before the views are bound, and the scroll
	 * view starts hidden until a runnable picks a display path. checkUrlReachable runs last
	 * because the runnables it posts use the bound views and the attachment adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_info_detail);
		context = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.newsId = (String) bundle.get("newsId");
			this.newsType = bundle.getInt("type");
			this.newsUrl = bundle.getString("url");
			this.initialCollected = bundle.getString("isCollected");
		}
		this.initActionBar();
		titleView = (TextView) this.findViewById(R.id.news_title);
		typeView = (TextView) this.findViewById(R.id.news_type);
		timeView = (TextView) this.findViewById(R.id.news_time);
		importanceView = (TextView) this.findViewById(R.id.activity_news_info_detail_importance_information);
		noticeTypeView = (TextView) this.findViewById(R.id.activity_news_info_detail_notice_type_content);
		attachSizeView = (TextView) this.findViewById(R.id.attachsize);
		contentView = (TextView) this.findViewById(R.id.content);
		attachmentList = (ListView) findViewById(R.id.attachmentList);
		attachLayout = (LinearLayout) findViewById(R.id.attachLinear);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		refreshScrollView.setVisibility(View.GONE);
		nonWebviewLayout = (LinearLayout) this.findViewById(R.id.activity_news_info_detail_non_webview_part_layout);
		webView = (WebView) this.findViewById(R.id.activity_news_info_detail_webview);
		imageView = (ImageView) this.findViewById(R.id.img);
		
		attachSizeView.setOnClickListener(this);

		initAttachmentList(savedInstanceState, 0);
		this.checkUrlReachable();
	}

	/**
	 * Removes pending load and scroll runnables so they do not run against a destroyed activity,
	 * recycles any drawing caches, clears the attachment list and nulls the fields. Exceptions
	 * from the cleanup block are swallowed so the field clearing after it still runs.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (loadHandler != null) {
				if (loadRunnable != null) {
					loadHandler.removeCallbacks(loadRunnable);
				}
				if (initRunnable != null){
					loadHandler.removeCallbacks(initRunnable);
				}
			}
			if (scrollHandler != null) {
				if (scrollDownRunnable != null) {
					scrollHandler.removeCallbacks(scrollDownRunnable);
				}
				if (scrollTopRunnable != null) {
					scrollHandler.removeCallbacks(scrollTopRunnable);
				}
			}

			// getDrawingCache returns null for a view whose cache was never built, so each recycle
			// is guarded.
			if (typeView != null && typeView.getDrawingCache() != null) {
				typeView.getDrawingCache().recycle();
			}
			if (timeView != null && timeView.getDrawingCache() != null) {
				timeView.getDrawingCache().recycle();
			}
			if (attachSizeView != null && attachSizeView.getDrawingCache() != null) {
				attachSizeView.getDrawingCache().recycle();
			}
			if (contentView != null && contentView.getDrawingCache() != null) {
				contentView.getDrawingCache().recycle();
			}
			if (placeholderView != null && placeholderView.getDrawingCache() != null) {
				placeholderView.getDrawingCache().recycle();
			}
			if (titleView != null && titleView.getDrawingCache() != null) {
				titleView.getDrawingCache().recycle();
			}
			if (imageView != null && imageView.getDrawingCache() != null) {
				imageView.getDrawingCache().recycle();
			}
			if (attachmentList != null && attachmentList.getDrawingCache() != null) {
				attachmentList.getDrawingCache().recycle();
			}
			if (attachLayout != null && attachLayout.getDrawingCache() != null) {
				attachLayout.getDrawingCache().recycle();
			}
			if (refreshScrollView != null && refreshScrollView.getDrawingCache() != null) {
				refreshScrollView.getDrawingCache().recycle();
			}
			if (importanceView != null && importanceView.getDrawingCache() != null) {
				importanceView.getDrawingCache().recycle();
			}
			if (noticeTypeView != null && noticeTypeView.getDrawingCache() != null) {
				noticeTypeView.getDrawingCache().recycle();
			}
			if (webView != null && webView.getDrawingCache() != null) {
				webView.getDrawingCache().recycle();
			}
			if (nonWebviewLayout != null && nonWebviewLayout.getDrawingCache() != null) {
				nonWebviewLayout.getDrawingCache().recycle();
			}
			if(attachments != null){
				attachments.clear();
			}
		} catch (Exception e) {
		}
		context = null;
		newsId = null;
		typeView = null;
		timeView = null;
		attachSizeView = null;
		contentView = null;
		placeholderView = null;
		titleView = null;
		imageView = null;
		favFlag = null;
		attachmentList = null;
		attachments = null;
		attachmentAdapter = null;
		attachLayout = null;
		refreshScrollView = null;
		importanceView = null;
		noticeTypeView = null;
		newsUrl = null;
		// The WebView is destroyed while the field still refers to it, and only then is the field
		// cleared.
		if (webView != null) {
			webView.destroy();
		}
		webView = null;
		nonWebviewLayout = null;
		loadHandler = null;
		actionBarUtils = null;
		System.gc();
	}

	/**
	 * Tapping the attachment count scrolls down past nonWebviewLayout, back goes through
	 * onBackPressed so WebView history is used first, and keep and the action bar favorite icon
	 * run the same collect toggle.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.attachsize:
			if (scrollHandler != null && scrollDownRunnable != null) {
				scrollHandler.post(scrollDownRunnable);
			}
			break;
		case R.id.back:
			this.onBackPressed();
			break;
			
		case R.id.keep:
			
			final boolean isNewsType = newsType==0?true:false;
			Request<FavRequest> request = null;
			// favFlag "0" means not collected, so an add request for a "bulletin" is built, with
			// isNewsType true only when newsType is 0; any other value, including null, builds a
			// delete request for newsId.
			if(!TextUtils.isEmpty(favFlag) && "0".equals(favFlag)) {
				request = CustomerRequestFactory.getInstance().addCollectionRequest(context, "bulletin", isNewsType, newsId);
			} else {
				request = CustomerRequestFactory.getInstance().deleteCollectionRequest(context, newsId);
			}
			
			CustomerService.getInstance().requestFavorite(context, request,
					new CustomerService.ResponseCallback() {

						@Override
						public void onResponse(Object callbackObj) {
							try {
								// Success means getMgid() equals "true" in any letter case.
								// favFlag then flips, e.g. "0" becomes "1" after an add and any
								// other value becomes "0" after a delete, and the action bar icon
								// is refreshed. On failure the flag stays and only a toast is
								// shown. A reply that is not a String throws ClassCastException,
								// which is swallowed.
								Response tResponse = Response.fromJson((String)callbackObj, FavResponse.class);
								if (tResponse != null && !TextUtils.isEmpty(tResponse.getMgid()) && tResponse.getMgid().toLowerCase().equals("true")) {
									if("0".equals(ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this)))	{
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.favorite_success), Toast.LENGTH_SHORT).show();
										ActivityNewsDetail.setFavFlag(ActivityNewsDetail.this, "1");
									} else {
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.unfavorite_success), Toast.LENGTH_SHORT).show();
										ActivityNewsDetail.setFavFlag(ActivityNewsDetail.this, "0");
									}
									ActivityNewsDetail.getActionBarUtils(ActivityNewsDetail.this).updateFavoriteStateWithContext(ActivityNewsDetail.this, ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this));
								}else {
									if("0".equals(ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this)))	{
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.favorite_fail), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.add_to_favorite_fail), Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
							}

						}
					});
			break;
			
		// Same collect toggle as the keep case, started from the action bar favorite icon.
		case R.id.common_actionbar_fav_checked:
			
			final boolean favType = newsType==0?true:false;
			Request<FavRequest> favoriteRequest = null;
			if(!TextUtils.isEmpty(favFlag) && "0".equals(favFlag)) {
				favoriteRequest = CustomerRequestFactory.getInstance().addCollectionRequest(context, "bulletin", favType, newsId);
			} else {
				favoriteRequest = CustomerRequestFactory.getInstance().deleteCollectionRequest(context, newsId);
			}
			
			CustomerService.getInstance().requestFavorite(context, favoriteRequest,
					new CustomerService.ResponseCallback() {

						@Override
						public void onResponse(Object callbackObj) {
							try {
								Response tResponse = Response.fromJson((String)callbackObj, FavResponse.class);
								if (tResponse != null && !TextUtils.isEmpty(tResponse.getMgid()) && tResponse.getMgid().toLowerCase().equals("true")) {
									if("0".equals(ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this)))	{
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.favorite_success), Toast.LENGTH_SHORT).show();
										ActivityNewsDetail.setFavFlag(ActivityNewsDetail.this, "1");
									} else {
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.unfavorite_success), Toast.LENGTH_SHORT).show();
										ActivityNewsDetail.setFavFlag(ActivityNewsDetail.this, "0");
									}
									ActivityNewsDetail.getActionBarUtils(ActivityNewsDetail.this).updateFavoriteStateWithContext(ActivityNewsDetail.this, ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this));
								} else {
									if("0".equals(ActivityNewsDetail.getFavFlag(ActivityNewsDetail.this)))	{
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.favorite_fail), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(ActivityNewsDetail.getNewsContext(ActivityNewsDetail.this), getResources().getString(R.string.add_to_favorite_fail), Toast.LENGTH_SHORT).show();
									}
								}
								
							} catch (Exception e) {
							}

						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Back first steps back through WebView history; without history it finishes the activity and
	 * still passes the event to the superclass. Unlike onBackPressed, this method assumes webView
	 * is not null.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The back callback follows the same order as onKeyDown: WebView history first, then the
	 * default back behavior.
	 */
	@Override
    public void onBackPressed() {
		if (webView!=null && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onBackPressed();
    }

	/**
	 * Package-level static accessors let the anonymous runnables and callbacks,
	 * AttachmentClickListener and AttachmentDownloadTask read and write this activity's private
	 * fields; after onDestroy the view and data accessors return null.
	 */
	static TextView getTimeView(ActivityNewsDetail activity){
		return activity.timeView;
	}
	
	static TextView getTitleView(ActivityNewsDetail activity){
		return activity.titleView;
	}
	
	static TextView getTypeView(ActivityNewsDetail activity){
		return activity.typeView;
	}
	
	static LinearLayout getNonWebviewLayout(ActivityNewsDetail activity){
		return activity.nonWebviewLayout;
	}
	
	static TextView getNoticeTypeView(ActivityNewsDetail activity){
		return activity.noticeTypeView;
	}
	
	static Runnable getLoadRunnable(ActivityNewsDetail activity){
		return activity.loadRunnable;
	}
	
	static int getNewsType(ActivityNewsDetail activity){
		return activity.newsType;
	}
	
	static String getNewsUrl(ActivityNewsDetail activity){
		return activity.newsUrl;
	}
	
	static Handler getLoadHandler(ActivityNewsDetail activity){
		return activity.loadHandler;
	}
	
	/**
	 * Writes favFlag; it is called by the detail responses and by the favorite toggles in onClick.
	 */
	static void setFavFlag(ActivityNewsDetail activity, String favFlag){
		activity.favFlag=favFlag;
	}
	
	static void initPullToRefresh(ActivityNewsDetail activity){
		activity.initPullToRefresh();
	}
	
	static void handleRefreshComplete(ActivityNewsDetail activity){
		activity.stopRefreshing();
	}
	
	static void syncWebCookies(ActivityNewsDetail activity, Context ctx, String url){
		activity.setWebCookies(ctx, url);
	}

	static ActionBarUtils_New getActionBarUtils(ActivityNewsDetail activity){
		return activity.actionBarUtils;
	}
	
	@SuppressWarnings("rawtypes")
	static ViewListAdapter getAttachmentAdapter(ActivityNewsDetail activity){
		return activity.attachmentAdapter;
	}
	
	static LinearLayout getAttachLayout(ActivityNewsDetail activity){
		return activity.attachLayout;
	}
	
	static TextView getAttachSizeView(ActivityNewsDetail activity){
		return activity.attachSizeView;
	}
	
	static String getFavFlag(ActivityNewsDetail activity){
		return activity.favFlag;
	}
	
	static TextView getContentView(ActivityNewsDetail activity){
		return activity.contentView;
	}
	
	static Context getNewsContext(ActivityNewsDetail activity){
		return activity.context;
	}
	
	/**
	 * Returns the raw list, so callers cast each element to Attachment.
	 */
	@SuppressWarnings("rawtypes")
	static List getAttachments(ActivityNewsDetail activity){
		return activity.attachments;
	}
	
	static ImageView getImageView(ActivityNewsDetail activity){
		return activity.imageView;
	}
	
	static TextView getImportanceView(ActivityNewsDetail activity){
		return activity.importanceView;
	}
	
	static String getInitialCollected(ActivityNewsDetail activity){
		return activity.initialCollected;
	}
	
	static ListView getAttachmentList(ActivityNewsDetail activity){
		return activity.attachmentList;
	}
	
	static Runnable getInitRunnable(ActivityNewsDetail activity){
		return activity.initRunnable;
	}
	
	static Handler getScrollHandler(ActivityNewsDetail activity){
		return activity.scrollHandler;
	}
	
	static Runnable getScrollTopRunnable(ActivityNewsDetail activity){
		return activity.scrollTopRunnable;
	}
	
	static PullToRefreshScrollView getRefreshScrollView(ActivityNewsDetail activity){
		return activity.refreshScrollView;
	}
	
	static WebView getWebView(ActivityNewsDetail activity){
		return activity.webView;
	}
	
	static String getNewsId(ActivityNewsDetail activity){
		return activity.newsId;
	}
}
