/*
 * Shows a paged, searchable list of the user's favourited clients, loaded from the
 * collection-center service and shown through a callback-driven list adapter. onCreate wires the
 * search box, the pull-to-refresh list and the action bar, then requests the first page and builds
 * the adapter over the shared items list. Search edits, the clear icon, pull-to-refresh and
 * reaching the last row all reset or advance currentPage before calling loadPage. loadPage appends
 * each accepted page to items. A generation counter makes it drop responses that belong to a list
 * that has since been cleared.
 */
package com.norderix.elinklaw.ui.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.data.adapter.CallbackListAdapter;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.ui.customer.ActivityAddCustomer;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.MyLetterView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyCustomerFav extends MainBaseActivity implements
		View.OnClickListener {

	private EditText keyEdit;
	private PullToRefreshAdapterViewBase<ListView> refreshView;
	/**
	 * Zero-based index of the next page to fetch; loadPage sends it plus one, so 0 asks the server
	 * for page "1".
	 */
	private int currentPage = 0;
	long lastRefreshTime;
	long lastClickTime;
	private ImageView deleteIcon9;
	private ListView listView;
	private CallbackListAdapter<FavResponse> adapter;
	private List<FavResponse> items = new ArrayList<FavResponse>();
	private String keyword;
	private Context context;
	/**
	 * Incremented whenever the list restarts; a response is kept only if this value has not
	 * changed since its request was sent.
	 */
	private int loadGeneration;

	Handler handler = new Handler() {

		public void handleMessage(Message message) {
		};

	};

	/**
	 * Sends an asynchronous request for one page and appends its records on success. Requesting
	 * page 0 starts a new generation. For example, onCreate sets the generation to 1 and requests
	 * "1". A later scroll requests "2" under the same generation, so both pages are kept. Typing
	 * then moves the generation to 2, and any reply still pending for generation 1 is ignored.
	 */
	private void loadPage(int currentPage, final String cl_client_name) {
		if (currentPage == 0) {
			loadGeneration++;
		}
		final int generation = loadGeneration;
		Request<FavRequest> request = CustomerRequestFactory.getInstance()
				.collectionCenterRequest(context, "client", false, "",
						currentPage + 1 + "");
		CustomerService.getInstance().requestCollectionCenter(context, request,
				new CustomerService.ResponseCallback() {

					@Override
					public void onResponse(Object responseObj) {
						try {
							// Runs before the generation check so the refresh indicator stops even
							// when the response is discarded.
							refreshView.onRefreshComplete();
							if (generation != loadGeneration) {
								return;
							}
							String responseStr = (String) responseObj;
							Response<FavResponse> response = null;
							response = Response.fromJson(responseStr,
									FavResponse.class);

							if (response == null) {
								return;
							}
							// The page is accepted only when mgid equals "true" in any letter
							// case; an empty or other value leaves the list unchanged.
							if (TextUtils.isEmpty(response.getMgid())
									|| !response.getMgid().toLowerCase()
											.equals("true")) {
								return;
							}
							// Pages are appended to the items list that backs the adapter. Every
							// clear of items must be followed by notifyDataSetChanged so the list
							// view stays consistent.
							items.addAll(response.getRecord_list());
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
						}
					}
				});

	}

	@SuppressLint("InflateParams")
	private void setupList(final Bundle savedInstanceState, int index) {
		AdapterCallback<FavResponse> callback = new AdapterCallback<FavResponse>() {

			@Override
			public View createView(List<FavResponse> datas, int position,
					View convertView, ViewGroup parent) {
				CustomerViewHolder holder = null;
				// Rows are recycled: a fresh view is inflated once and its child views are cached
				// in the tag, so later calls only rebind text.
				if (convertView == null) {
					holder = new CustomerViewHolder();
					convertView = LayoutInflater.from(
							ActivityMyCustomerFav.this).inflate(
							R.layout.activity_my_customer_item_list, null);
					holder.setNameView((TextView) convertView
							.findViewById(R.id.customer_name));
					holder.setNumView((TextView) convertView
							.findViewById(R.id.customer_num));
					holder.setAlphaView((TextView) convertView
							.findViewById(R.id.alpha));
					convertView.setTag(holder);
				} else {
					holder = (CustomerViewHolder) convertView.getTag();
				}
				FavResponse item = datas.get(position);
				// Only the first occurrence of the keyword is coloured. For example, the name
				// "Zhang Wei Co" with keyword "Wei" gives start 6 and end 9.
				if (!TextUtils.isEmpty(keyword)) {
					String clientname = item.getCl_client_name();
					if (clientname.contains(keyword)) {
						int start = clientname.indexOf(keyword);
						int end = start + keyword.length();
						highlightText(start, end, holder.getNameView(),
								clientname);
					} else {
						holder.getNameView().setText(item.getCl_client_name());
					}
				} else {
					holder.getNameView().setText(item.getCl_client_name());
				}
				holder.getNumView().setText(item.getEc_key_id());
				// The letter header is always hidden, matching the letter index that onCreate
				// hides.
				holder.getAlphaView().setVisibility(View.GONE);
				return convertView;
			}
		};
		// The adapter reads the same items list that loadPage and the reset paths change, so any
		// change to items is reflected after notifyDataSetChanged.
		adapter = new CallbackListAdapter<FavResponse>(items, callback);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Bundle bundle = new Bundle();
				// list positions are offset by one against the items
				bundle.putString("clientid",
						items.get(position - 1).getEc_key_id());
				ActivityLauncher.startActivityWithBundle(context,
						ActivityCustomerInfo.class, bundle);
			}
		});

	}

	/**
	 * Sets up the same action bar as setupActionBar, but resets the helper first; the view
	 * argument is not read.
	 */
	public void getActionBarCommonFragment(View paramView) {
		getActionBarHelper().reset();
		ActionBarUtils_New actionbarUtils = new ActionBarUtils_New();
		actionbarUtils.setupSimpleActionBar(this, this);
		actionbarUtils.setTitle(getResources().getString(
				R.string.customer_title));
		actionbarUtils.showView(R.id.add);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.add:
			ActivityLauncher.startActivity(this, ActivityAddCustomer.class);
			break;
		case R.id.delete_icon:
			// Setting empty text fires afterTextChanged, whose empty branch already moves
			// loadGeneration on and clears the list; the reset below repeats that.
			keyEdit.setText("");
			currentPage = 0;
			items.clear();
			adapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_customer_list);
		getActionBarHelper().reset();

		LinearLayout layout = (LinearLayout) findViewById(R.id.query_title);
		MyLetterView letterView = (MyLetterView) findViewById(R.id.right_letter);
		letterView.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		Bundle bd = getIntent().getExtras();

		// Without extras the action bar is shown; with extras that lack the "flag" key, getBoolean
		// returns false and it is not.
		boolean flag = true;
		if (bd != null) {
			flag = bd.getBoolean("flag");
		}
		if (flag) {
			setupActionBar();
		}

		context = ActivityMyCustomerFav.this;
		keyEdit = (EditText) findViewById(R.id.key_edit);
		deleteIcon9 = (ImageView) findViewById(R.id.delete_icon);
		deleteIcon9.setVisibility(View.GONE);
		deleteIcon9.setOnClickListener(this);
		keyEdit.addTextChangedListener(new TextWatcher() {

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
				keyword = keyEdit.getText().toString();
				// A non-empty keyword restarts the list from page 0 and shows the clear icon.
				if (!TextUtils.isEmpty(keyword)) {
					deleteIcon9.setVisibility(View.VISIBLE);
					currentPage = 0;
					items.clear();
					adapter.notifyDataSetChanged();
					loadPage(currentPage, keyword);
					currentPage++;
				} else {
					deleteIcon9.setVisibility(View.GONE);
					// An empty keyword clears the list without reloading, and the new generation
					// discards any reply still pending.
					loadGeneration++;
					currentPage = 0;
					items.clear();
					adapter.notifyDataSetChanged();
				}
			}
		});
		refreshView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.customerlist);
		listView = refreshView.getRefreshableView();
		// With Mode.BOTH, a pull from either end reaches the single listener below, so both
		// restart from the first page.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);

		refreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						String label = DateUtils.formatDateTime(
								context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A refresh starts from page 0, which opens a new generation and drops any
						// replies still pending.
						currentPage = 0;
						items.clear();
						adapter.notifyDataSetChanged();
						loadPage(currentPage, keyEdit.getText().toString());
						currentPage++;
					}
				});
		refreshView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// currentPage advances when the request is sent, not when its reply
						// arrives, so repeated triggers ask for successive pages.
						loadPage(currentPage, keyEdit.getText().toString());
						currentPage++;
					}
				});
		loadPage(currentPage, keyEdit.getText().toString());
		currentPage++;
		// The adapter is built after the first request is sent; the response callback uses it when
		// it appends records.
		setupList(savedInstanceState, 0);
	}

	public void setupActionBar() {
		ActionBarUtils_New actionbarUtils = new ActionBarUtils_New();
		actionbarUtils.setupSimpleActionBar(this, this);
		actionbarUtils.setTitle(getResources().getString(
				R.string.customer_title));
		actionbarUtils.showView(R.id.add);
	}

	/**
	 * Holds one row's child views so recycled rows skip findViewById.
	 */
	static class CustomerViewHolder {
		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

		public void setNumView(TextView numView) {
			this.numView = numView;
		}

		public void setAlphaView(TextView alphaView) {
			this.alphaView = alphaView;
		}

		public TextView getNameView() {
			return nameView;
		}

		public TextView getNumView() {
			return numView;
		}

		public TextView getAlphaView() {
			return alphaView;
		}

		private TextView nameView;
		private TextView numView;
		private TextView extraView;
		private TextView alphaView;
	}

	/**
	 * Builds a client query for one page of 10 rows; a name filter is set only when the given name
	 * is non-empty.
	 */
	public CustomerRequest buildCustomerRequest(int currentPage,
			String cl_client_name) {
		CustomerRequest request = new CustomerRequest();
		request.setRequestKey("clientquery");
		request.setCurrentPage(currentPage);
		request.setPageSize(10);
		CustomerRequest.FieldsClass fc = new CustomerRequest.FieldsClass();

		if (!TextUtils.isEmpty(cl_client_name)) {
			fc.setCl_client_name(cl_client_name);
		}
		request.setFields(fc);
		return request;
	}

	/**
	 * Colours the characters from start up to, but not including, end in red. EXCLUSIVE_EXCLUSIVE
	 * keeps text later inserted at either edge uncoloured.
	 */
	public void highlightText(int start, int end, TextView textView,
			String clientname) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder(
				clientname);
		spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}
}
