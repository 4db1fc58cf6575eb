/*
 * Shows the user's favorite documents in a pull-to-refresh list and opens a tapped one in the writ
 * detail screen. onCreate reads the isNews flag and starts the first load, then initListView wires
 * three things: pull-to-refresh (reload page 1), reaching the last row (load the next page), and
 * row taps. loadFavorites sends a page request through CustomerService. Its callback drops any
 * response that is not from the latest request; a successful one clears or extends favoriteList
 * and notifies the adapter. itemAdapter renders each row from favoriteList.
 */
package com.norderix.elinklaw.ui.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.bean.response.writ.Writ;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ActivityCheckFile extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; used for inflating rows, formatting the refresh label and
	 * building requests.
	 */
	private Context context;
	
	private CallbackListAdapter<FavResponse> adapter;
	
	private PullToRefreshAdapterViewBase<ListView> pullToRefreshView;
	
	private ListView listView;

	/**
	 * Number of the last page successfully added to the list; starts at 1 to match the first
	 * refresh.
	 */
	private int pageIndex = 1;

	/**
	 * Incremented per request; only the response of the latest request is applied.
	 */
	private int requestSerial;

	/**
	 * Set by every request and cleared only when the latest request's response arrives. It blocks
	 * paging loads but never refreshes.
	 */
	private boolean isLoading;

	/**
	 * Data behind the adapter and the item click handler; created in onCreate before the first
	 * load.
	 */
	private List<FavResponse> favoriteList;
	
	/**
	 * Sent with each request. When extras exist it is read from "isNews", and a missing key yields
	 * false.
	 */
	private boolean isNews = true;
	
	AdapterCallback<FavResponse> itemAdapter = new AdapterCallback<FavResponse>() {

		@SuppressLint("InflateParams")
		@Override
		public View createView(List<FavResponse> listDatas,
				int position, View view, ViewGroup lay) {
			ViewHolder holder;
			// First use inflates a row and caches its child views in a ViewHolder tag; recycled
			// rows reuse the tag.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.fragment_doccenter_info_item, null);

				holder.iconView = (ImageView)view.findViewById(R.id.doc_icon);
				
				holder.creatorView = (TextView) view.findViewById(R.id.doc_info);
				
				holder.titleView = (TextView) view.findViewById(R.id.doc_name);
				
				holder.dateView = (TextView) view.findViewById(R.id.doc_info_one);
				
				holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Reads from favoriteList by position rather than from listDatas.
			FavResponse item = favoriteList.get(position);
		
			holder.checkBox.setVisibility(
					View.GONE);

			// Visibility is reset on every bind because a recycled row may have had these hidden
			// for an earlier item.
			holder.creatorView.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);
			
			holder.creatorView.setText(
					item.getDo_creator_name());
			
			holder.titleView.setText(item.getDo_title());
			
			holder.dateView.setText(item.getDo_create_date());

			// Hides the creator line when do_creator is empty, even though the text shown is
			// do_creator_name.
			if (TextUtils.isEmpty(item.getDo_creator())) {
				holder.creatorView.setVisibility(View.GONE);
			}
			
			if (TextUtils.isEmpty(item.getDo_create_date())) {
				holder.dateView.setVisibility(View.GONE);
			}
			
			holder.iconView.setVisibility(View.VISIBLE);
			String fileType = item.getDo_file_type();
			// The icon background is chosen from the item's file type through FileSuffixType.
			int resourceId = FileSuffixType.retrieveResource(fileType);
			holder.iconView.setBackgroundResource(resourceId);
			
			return view;
		}
	};
	
	private void initAdapter() {
		adapter = new CallbackListAdapter<FavResponse>(
				favoriteList, itemAdapter);
		listView.setAdapter(adapter);
	}

	/**
	 * Copies a favorite into a Writ and marks it collected with "1". ec_key_id fills both the doc
	 * id and ecKeyId, and do_file_type fills both category and file type.
	 */
	public Writ toWrit(FavResponse favResponse) {
		Writ writ = new Writ();
		writ.setDo_title(favResponse.getDo_title());
		writ.setDo_doc_id(favResponse.getEc_key_id());
		writ.setDo_create_date(favResponse.getDo_create_date());
		writ.setDo_case_id(favResponse.getDo_case_id());
		writ.setDo_case_name(favResponse.getDo_case_name());
		writ.setDo_url(favResponse.getDo_doc_url());
		writ.setDo_category(favResponse.getDo_file_type());
		writ.setDo_iscollect("1");
		writ.setDo_url(favResponse.getDo_doc_url());
		writ.setDo_file_type(favResponse.getDo_file_type());
		writ.setDo_creator_name(favResponse.getDo_creator_name());
		writ.setDo_creator(favResponse.getDo_creator());
		writ.setApproveMemo(favResponse.getApproveMemo());
		writ.setEcKeyId(favResponse.getEc_key_id());
		return writ;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
		getSupportActionBar().hide();
		context = this;
		if (favoriteList == null) {
			favoriteList = new ArrayList<>();
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle !=null) {
			isNews = bundle.getBoolean("isNews");	
		}
		// The first request goes out before the layout exists. Its callback uses pullToRefreshView
		// and adapter, which initListView sets just below.
		loadFavorites(true);
		setContentView(R.layout.activity_lawcase_fav_list);
		initListView();
	}

	protected void initListView() {
		pullToRefreshView = (PullToRefreshAdapterViewBase<ListView>) this
				.findViewById(R.id.lv_selection_schedule_type);
		listView = pullToRefreshView.getRefreshableView();
		// Both pull directions reach the same refresh listener, so either reloads page 1; paging
		// comes from the last-item listener.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadFavorites(true);
			}
		});

		pullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadFavorites(false);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Positions are shifted by one: tapped position 1 reads favoriteList index 0. The
				// detail screen gets the favorite's ec_key_id as "papered" and its do_status as
				// "type".
				bundle.putString("papered", favoriteList.get(position-1)
						.getEc_key_id());
				bundle.putString("type", favoriteList.get(position-1)
						.getDo_status());
				CommonUtils.startActivityWithBundle(context,
						ActivityCheckWritDetail.class, bundle);

			}

		});
		initAdapter();

	}

	/**
	 * A paging call returns early while a load is in flight; a refresh always proceeds and
	 * supersedes any earlier request through requestSerial.
	 */
	public void loadFavorites(final boolean isRefresh) {		
		if (!isRefresh && isLoading) {
			return;
		}
		// Captured by the callback so it can tell whether a newer request was sent after this one.
		final int serial = ++requestSerial;
		isLoading = true;
		// A refresh asks for page 1; pageIndex changes only when the page has arrived.
		final int requestPage = isRefresh ? 1 : pageIndex + 1;
		Request<FavRequest> request = CustomerRequestFactory.getInstance().collectionCenterRequest(
				context,"document", isNews,"",requestPage +"");
		CustomerService.getInstance().sendRequest(context, request,
				new CustomerService.ResponseCallback() {
					
					@Override
					public void onResponse(Object customerResponse) {
						// Runs before the stale check, so the pull indicator stops even when the
						// response is discarded.
						pullToRefreshView.onRefreshComplete();
						// A stale response changes nothing, and isLoading stays true until the
						// latest response arrives.
						if (serial != requestSerial) {
							return;
						}
						// Cleared before the result is checked, so a failed page can be requested
						// again on the next scroll.
						isLoading = false;
						Response<FavResponse> res = Response.fromJson(
								(String) customerResponse, FavResponse.class);
						// Success means mgid equals "true" in any letter case; any other response
						// leaves the list and pageIndex unchanged.
						if (res != null && !TextUtils.isEmpty(res.getMgid())
								&& res.getMgid().toLowerCase().equals("true")) {
							// A refresh replaces the list; a paging load appends to it.
							if (isRefresh) {
								favoriteList.clear();
							}
							favoriteList.addAll(res.getRecord_list());
							adapter.notifyDataSetChanged();
							// Set only after the page was added. Example: two successful
							// loads from a refresh leave 2, so the next request asks for "3".
							pageIndex = requestPage;
						}
					}
				});
	}
	
	 /**
	  * Holds one row's child views so rebinding skips repeated findViewById calls.
	  */
	 class ViewHolder {
		private CheckBox checkBox;
		private ImageView iconView;
		private TextView creatorView;
		private TextView titleView;
		private TextView dateView;
	}

}
