/*
 * Shows two alphabetically grouped contact lists, clients and departments, in one pull-to-refresh
 * list, and swaps the adapter by listType (0 clients, 1 departments), which the radio selector
 * sets. Each request goes through CustomerService with a callback tagged by the requested type;
 * the reply is parsed, given sort letters, sorted into the visible list and then copied into a
 * full list. Search text filters the visible list in place from that full copy, and clearing the
 * text restores it. The side letter bar and the row section headers both look up the first visible
 * row with a given sort letter. onCreate must set context and pinyinHelper before initViews,
 * because initViews loads the client list at once.
 */
package com.norderix.elinklaw.ui.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.ContactsResponse;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DensityUtil;
import com.norderix.elinklaw.util.PinyinHelper;
import com.norderix.elinklaw.view.widget.MyLetterView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import widget.ViewListAdapter;

/**
 * 通讯录列表页Activity
 */
public class ActivityContactList extends MainBaseActivity implements View.OnClickListener {
	/**
	 * Scrolls the list to the first visible row whose sort letter matches the touched letter; when
	 * no row has that letter, getSectionPosition gives -1 and the list stays where it is.
	 */
	private class LetterTouchListener implements MyLetterView.OnLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			int position = getSectionPosition(s.charAt(0));
			if (position != -1) {
				listView.setSelection(position);
			}
		}
	}

	/**
	 * Caches a row's subviews on the recycled convertView's tag, so rebinding a row skips the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		private TextView nameView;
		private TextView numView;
		private TextView extraView;
		private TextView alphaView;
		private TextView numTextView;
		private MyTextView descView;
		static TextView getAlphaView(ViewHolder holder) {
			return holder.alphaView;
		}
		static MyTextView getDescView(ViewHolder holder) {
			return holder.descView;
		}
		static TextView getNameView(ViewHolder holder) {
			return holder.nameView;
		}
		static TextView getNumView(ViewHolder holder) {
			return holder.numView;
		}
		static TextView getNumTextView(ViewHolder holder) {
			return holder.numTextView;
		}
		static void setAlphaView(ViewHolder holder, TextView view) {
			holder.alphaView = view;
		}
		static void setDescView(ViewHolder holder, MyTextView view) {
			holder.descView = view;
		}
		static void setNameView(ViewHolder holder, TextView view) {
			holder.nameView = view;
		}
		static void setNumView(ViewHolder holder, TextView view) {
			holder.numView = view;
		}
		static void setNumTextView(ViewHolder holder, TextView view) {
			holder.numTextView = view;
		}
	}
	private PullToRefreshListView pullListView;
	private ListView listView;
	private EditText searchEdit;
	private ImageView deleteIcon;
	/**
	 * Last text read from the search box; the row binders use it for highlighting and filterList
	 * uses it for matching.
	 */
	private String keyword;
	/**
	 * clientList and deptList back the adapters and hold only the rows on show; allClients and
	 * allDepts keep the full sorted reply that filtering starts from.
	 */
	private List<ContactsResponse> clientList = new ArrayList<ContactsResponse>();
	private List<ContactsResponse> deptList = new ArrayList<ContactsResponse>();
	private List<ContactsResponse> allDepts = new ArrayList<ContactsResponse>();
	private List<ContactsResponse> allClients = new ArrayList<ContactsResponse>();
	private ViewListAdapter<ContactsResponse> clientAdapter;
	private ViewListAdapter<ContactsResponse> deptAdapter;
	private MyLetterView letterView;
	private TextView dialogView;
	private PinyinHelper pinyinHelper;
	private Context context;
	
	boolean showLetters = true;
	/**
	 * 0 shows clients and 1 shows departments; section lookups and filtering read this, not the
	 * adapter on screen.
	 */
	private int listType = 0;
	/**
	 * Set only after a successful reply, so a failed first load is retried the next time its tab
	 * is selected.
	 */
	private boolean clientLoaded;
	private boolean deptLoaded;
	/**
	 * Type of the request whose reply is being handled, written by typedCallback just before
	 * responseCallback runs.
	 */
	private int replyType;
	/**
	 * Binds a department row: a letter header on the first row of each section, two-character
	 * initials on a colored tile, the name with the first match of keyword highlighted, and the
	 * department id.
	 */
	AdapterCallback<ContactsResponse> deptCallback = new AdapterCallback<ContactsResponse>() {
		@Override
		public View createView(List<ContactsResponse> datas, int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActivityContactList.this).inflate(R.layout.activity_my_customer_item, null);
				ViewHolder.setNameView(holder, (TextView) convertView.findViewById(R.id.customer_name));
				ViewHolder.setNumView(holder, (TextView) convertView.findViewById(R.id.customer_num));
				ViewHolder.setAlphaView(holder, (TextView) convertView.findViewById(R.id.alpha));
				ViewHolder.setNumTextView(holder, (TextView) convertView.findViewById(R.id.customer_num_text));
				ViewHolder.setDescView(holder, (MyTextView) convertView.findViewById(R.id.contact_desc));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ContactsResponse record = datas.get(position);
			int section = getSectionForPosition(position);
			// Example: sorted letters A, A, B give the first row of each section at 0 and 2, so
			// rows 0 and 2 show a header and row 1 hides it.
			if (position == getSectionPosition(section)) {
				ViewHolder.getAlphaView(holder).setVisibility(View.VISIBLE);
				ViewHolder.getAlphaView(holder).setText(record.getSortLetters());
			} else {
				ViewHolder.getAlphaView(holder).setVisibility(View.GONE);
			}
			// A new random index from 0 to 7 is drawn on each bind and mapped by getAvatarColor.
			int colorIndex = (int) (Math.random() * 8);
			ViewHolder.getNameView(holder).setText(record.getDept_name());
			// Shows at most the first two characters of the trimmed name; a null name shows
			// nothing.
			String deptName = record.getDept_name() == null ? "" : record.getDept_name().trim();
			ViewHolder.getDescView(holder).setText(deptName.substring(0, Math.min(2, deptName.length())));
			ViewHolder.getDescView(holder).setBackgroundColor(getAvatarColor(colorIndex));
			if (!TextUtils.isEmpty(keyword)) {
				String source = record.getDept_name();
				// 如果包含关键字，则高亮关键字
				if (source.contains(keyword)) {
					int startPos = source.indexOf(keyword);
					CommonUtils.highlightText(startPos, startPos + keyword.length(), ViewHolder.getNameView(holder), source);
				} else {
					ViewHolder.getNameView(holder).setText(record.getDept_name());
				}
			} else {
				ViewHolder.getNameView(holder).setText(record.getDept_name());
			}
			ViewHolder.getNumTextView(holder).setText(getResources().getString(R.string.customer_dept_text));
			ViewHolder.getNumView(holder).setText(record.getDept_id());
			return convertView;
		}
	};
	/**
	 * Binds a client row the same way as a department row, using the client name and id. The name
	 * set here stands when keyword is empty or not found in it.
	 */
	AdapterCallback<ContactsResponse> clientCallback = new AdapterCallback<ContactsResponse>() {
		@Override
		public View createView(List<ContactsResponse> datas, int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActivityContactList.this).inflate(R.layout.activity_my_customer_item, null);
				ViewHolder.setNameView(holder, (TextView) convertView.findViewById(R.id.customer_name));
				ViewHolder.setNumView(holder, (TextView) convertView.findViewById(R.id.customer_num));
				ViewHolder.setAlphaView(holder, (TextView) convertView.findViewById(R.id.alpha));
				ViewHolder.setNumTextView(holder, (TextView) convertView.findViewById(R.id.customer_num_text));
				ViewHolder.setDescView(holder, (MyTextView) convertView.findViewById(R.id.contact_desc));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ContactsResponse record = datas.get(position);
			int section = getSectionForPosition(position);
			if (position == getSectionPosition(section)) {
				ViewHolder.getAlphaView(holder).setVisibility(View.VISIBLE);
				ViewHolder.getAlphaView(holder).setText(record.getSortLetters());
			} else {
				ViewHolder.getAlphaView(holder).setVisibility(View.GONE);
			}
			int colorIndex = (int) (Math.random() * 8);
			ViewHolder.getNameView(holder).setText(record.getClr_client_name());
			// Builds the same two-character initials from the client name as the department rows
			// do from theirs.
			String clientName = record.getClr_client_name() == null ? "" : record.getClr_client_name().trim();
			ViewHolder.getDescView(holder).setText(clientName.substring(0, Math.min(2, clientName.length())));
			ViewHolder.getDescView(holder).setBackgroundColor(getAvatarColor(colorIndex));
			if (!TextUtils.isEmpty(keyword)) {
				String source = record.getClr_client_name();
				// 如果包含关键字，则高亮关键字
				if (source.contains(keyword)) {
					int startPos = source.indexOf(keyword);
					CommonUtils.highlightText(startPos, startPos + keyword.length(), ViewHolder.getNameView(holder), source);
				} else {
					ViewHolder.getNameView(holder).setText(record.getClr_client_name());
				}
			}
			ViewHolder.getNumTextView(holder).setText(getResources().getString(R.string.customer_num_text));
			ViewHolder.getNumView(holder).setText(record.getClr_client_id());
			return convertView;
		}
	};
	/**
	 * Handles both list replies: it stops the refresh spinner, parses the JSON and rebuilds the
	 * list for replyType.
	 */
	CustomerService.ResponseCallback responseCallback = new CustomerService.ResponseCallback() {
		@Override
		public void onResult(Object result) {
			// Reads the box again so that filtering after the reply uses the text as it is now.
			try {
				keyword = searchEdit.getText().toString();
			} catch (Exception e) {
			}
			// Called before parsing, so the spinner stops even when the reply is dropped below.
			pullListView.onRefreshComplete();
			Response response = Response.fromJson((String) result, ContactsResponse.class);
			if (response != null) {
				// A reply is used only when mgid equals "true" in any case; otherwise both lists
				// are left as they are.
				if (TextUtils.isEmpty(response.getMgid()) || !response.getMgid().toLowerCase().equals("true")) {
					return;
				}
				// The reply is routed by the type that was requested, not by listType as it is
				// when the reply arrives.
				switch (replyType) {
				case 0:
					// bindClients appends, so clearing first keeps earlier rows from being
					// repeated.
					clientList.clear();
					bindClients(response.getRecord_list());
					if (!clientLoaded) {
						clientLoaded = true;
					}
					// The full copy is taken after sorting, so a filtered list keeps the sorted
					// order.
					allClients.clear();
					allClients.addAll(clientList);
					if (TextUtils.isEmpty(keyword)) {
						clientAdapter.notifyDataSetChanged();
					} else {
						filterList();
					}
					break;
				case 1:
					deptList.clear();
					bindDepts(response.getRecord_list());
					if (!deptLoaded) {
						deptLoaded = true;
					}
					allDepts.clear();
					allDepts.addAll(deptList);
					if (TextUtils.isEmpty(keyword)) {
						deptAdapter.notifyDataSetChanged();
					} else {
						filterList();
					}
					break;
				default:
					break;
				}
			}
		}
	};
	static TextView sharedTextView;

	/**
	 * Gives each client record a sort letter from the first character of pinyinHelper.getPinyin on
	 * its name, uppercased. A–Z is kept and anything else, an empty name or empty pinyin, becomes
	 * "#". For example, a result of "zhang" gives "Z" and "3m" gives "#". It then appends the
	 * records to clientList, sorts and refreshes the adapter.
	 */
	private void bindClients(List<ContactsResponse> list) {
		String pinyin;
		for (int i = 0, len = list.size(); i < len; i++) {
			ContactsResponse record = list.get(i);
			String dept_name = record.getClr_client_name();
			if (!TextUtils.isEmpty(dept_name)) {
				pinyin = pinyinHelper.getPinyin(dept_name);
				if (!TextUtils.isEmpty(pinyin)) {
					String firstLetter = pinyin.substring(0, 1).toUpperCase();// 得到每条联系人记录的首字母
					if (firstLetter.matches("[A-Z]")) {
						record.setSortLetters(firstLetter.toUpperCase());
					} else {
						record.setSortLetters("#");
					}
				} else {
					record.setSortLetters("#");
				}
			} else {
				record.setSortLetters("#");
			}
			clientList.add(record);
		}
		// 根据a-z进行排序源数据
		Collections.sort(clientList, new Comparator<ContactsResponse>() {
			@Override
			public int compare(ContactsResponse o1, ContactsResponse o2) {
				// Equal letters compare as 0, and Collections.sort is stable, so rows with the
				// same letter keep their order from the server.
				if (o1.getSortLetters().equals(o2.getSortLetters())) {
					return 0;
				}
				// "@" sorts before everything and "#" after everything, while letters compare as
				// strings; for example #, B, A sorts to A, B, #.
				if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
					return -1;
				} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
					return 1;
				} else {
					return o1.getSortLetters().compareTo(o2.getSortLetters());
				}
			}
		});
		clientAdapter.notifyDataSetChanged();
	}

	// 绑定数据显示
	@SuppressLint("DefaultLocale")
	private void bindDepts(List<ContactsResponse> list) {
		String pinyin;
		for (int i = 0, len = list.size(); i < len; i++) {
			ContactsResponse record = list.get(i);
			String dept_name = record.getDept_name();
			// A null name, or one whose pinyin is empty, falls back to "#", since substring(0, 1)
			// needs one character.
			pinyin = dept_name != null ? pinyinHelper.getPinyin(dept_name) : null;
			if (!TextUtils.isEmpty(pinyin)) {
				String firstLetter = pinyin.substring(0, 1).toUpperCase();// 得到每条联系人记录的首字母
				if (firstLetter.matches("[A-Z]")) {
					record.setSortLetters(firstLetter.toUpperCase());
				} else {
					record.setSortLetters("#");
				}
			} else {
				record.setSortLetters("#");
			}
			deptList.add(record);
		}
		// 根据a-z进行排序源数据
		Collections.sort(deptList, new Comparator<ContactsResponse>() {
			@Override
			public int compare(ContactsResponse o1, ContactsResponse o2) {
				if (o1.getSortLetters().equals(o2.getSortLetters())) {
					return 0;
				}
				if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
					return -1;
				} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
					return 1;
				} else {
					return o1.getSortLetters().compareTo(o2.getSortLetters());
				}
			}
		});
		deptAdapter.notifyDataSetChanged();
	}

	// 下拉刷新和上拉加载监听
	private void setupPullToRefresh(PullToRefreshListView listView) {
		// BOTH lets a pull at either end start onRefresh, and each pull reloads the tab on show.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh header with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadList(listType, true);
			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				
			}
		});
	}

	// 右侧字母表
	private void setupLetterView() {
		// The letter bar shows the touched letter in dialogView while it is pressed.
		letterView = (MyLetterView) findViewById(R.id.right_letter);
		dialogView = (TextView) findViewById(R.id.dialog);
		letterView.setTextView(dialogView);
		letterView.setOnTouchingLetterChangedListener(new LetterTouchListener());
	}

	/**
	 * Sends the search keyword to the server for the given type. Only when force is true does it
	 * attach that adapter and send a request; in every case showAdapter then attaches the adapter
	 * for type.
	 */
	private void loadList(int type, boolean force) {
		String requestKeyword;
		// During the first call from initViews, searchEdit is not yet assigned, so the catch falls
		// back to an empty keyword.
		try {
			keyword = searchEdit.getText().toString();
			if (TextUtils.isEmpty(this.keyword)) {
				requestKeyword = "";
			} else {
				requestKeyword = this.keyword;
			}
		} catch (Exception e) {
			requestKeyword = "";
		}
		switch (type) {
		case 0:
			if (force) {
				listView.setAdapter(clientAdapter);
				CustomerService.getInstance().sendRequest(context, CustomerRequestFactory.getInstance().clientContactListRequest(requestKeyword), typedCallback(0));
			}
			break;
		case 1:
			if (force) {
				listView.setAdapter(deptAdapter);
				CustomerService.getInstance().sendRequest(context, CustomerRequestFactory.getInstance().newDeptContactListRequest(requestKeyword, "", ""),
						typedCallback(1));
			}
			break;
		default:
			break;
		}
		showAdapter(type);
	}

	/**
	 * Wraps responseCallback so that each reply records the type it was requested for. This lets a
	 * reply that arrives after the user has switched tabs still fill the right list.
	 */
	private CustomerService.ResponseCallback typedCallback(final int type) {
		return new CustomerService.ResponseCallback() {
			@Override
			public void onResult(Object result) {
				replyType = type;
				responseCallback.onResult(result);
			}
		};
	}

	/**
	 * A type other than 0 or 1 leaves the current adapter in place.
	 */
	private void showAdapter(int type) {
		switch (type) {
		case 0:
			listView.setAdapter(clientAdapter);
			break;
		case 1:
			listView.setAdapter(deptAdapter);
			break;
		default:
			break;
		}
	}

	private void setupListView() {
		// The adapters wrap clientList and deptList themselves, so those lists are changed in
		// place and never reassigned.
		clientAdapter = new ViewListAdapter<ContactsResponse>(clientList, clientCallback);
		deptAdapter = new ViewListAdapter<ContactsResponse>(deptList, deptCallback);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the detail list with the row's name as title, the current listType and the
				// record itself, which must be Serializable for putSerializable.
				Bundle bundle = new Bundle();
				// 根据获取的Position得到列表中对应的Bean对象
				ContactsResponse record = (ContactsResponse) parent.getItemAtPosition(position);
				if (listType == 1) {
					bundle.putString("title", record.getDept_name());
					bundle.putInt("type", listType);
				} else {
					bundle.putString("title", record.getClr_client_name());
					bundle.putInt("type", listType);
				}
				bundle.putSerializable("record", record);
				CommonUtils.startActivityWithBundle(context, ActivityContactDetailList.class, bundle);
			}
		});
	}

	/**
	 * listView must exist before setupListView adds the click listener, and the adapters must
	 * exist before loadList attaches one; the search box and delete icon are wired only after the
	 * first request is sent.
	 */
	public void initViews() {
		pullListView = (PullToRefreshListView) findViewById(R.id.customerlist);
		listView = pullListView.getRefreshableView();
		setupPullToRefresh(pullListView);
		setupLetterView();
		setupListView();
		loadList(0, true);
		searchEdit = (EditText) findViewById(R.id.key_edit);
		deleteIcon = (ImageView) findViewById(R.id.delete_icon);
		deleteIcon.setVisibility(View.GONE);
		deleteIcon.setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the delete icon and filters; empty text hides it and
				// restores the full list of the current tab.
				keyword = searchEdit.getText().toString();
				if (!TextUtils.isEmpty(keyword)) {
					deleteIcon.setVisibility(View.VISIBLE);
					filterList();
				} else {
					deleteIcon.setVisibility(View.GONE);
					if (listType == 1) {
						deptList.clear();
						deptList.addAll(allDepts);
						deptAdapter.notifyDataSetChanged();
					} else {
						clientList.clear();
						clientList.addAll(allClients);
						clientAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
	}

	/**
	 * Rebuilds the current tab's visible list from its full copy, keeping rows whose name contains
	 * keyword (case-sensitive substring) and dropping rows with an empty name. Order follows the
	 * sorted full list.
	 */
	public void filterList() {
		if (listType == 0) {
			clientList.clear();
			for (ContactsResponse record : allClients) {
				String dept_name = record.getClr_client_name();
				if (!TextUtils.isEmpty(dept_name) && dept_name.contains(keyword)) {
					clientList.add(record);
				}
			}
			clientAdapter.notifyDataSetChanged();
		} else {
			deptList.clear();
			for (ContactsResponse record : allDepts) {
				String dept_name = record.getDept_name();
				if (!TextUtils.isEmpty(dept_name) && dept_name.contains(keyword)) {
					deptList.add(record);
				}
			}
			deptAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets up the back button and a two-option selector, 180 by 35 dp converted to pixels.
	 */
	public void setupActionBar() {
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupSimpleActionBar(this, this);
		actionBar.setupRadioSelector(this, 2, new String[] { getString(R.string.address_customer), getString(R.string.address_company) }, new RadioSelectorView.OnSelectListener() {
			@Override
			public void onSelect(int index) {
				// listType must change before the text is cleared, because clearing runs the text
				// watcher, which restores the full list of the tab now selected.
				listType = index;
				searchEdit.setText("");
				// A tab is fetched only until its first successful reply; after that, switching
				// back just reattaches the cached adapter.
				if (listType == 0 && !clientLoaded) {
					loadList(listType, true);
				} else if (listType == 1 && !deptLoaded) {
					loadList(listType, true);
				}
				showAdapter(listType);
			}
		}, DensityUtil.dip2px(this.getApplicationContext(), 180.0f), DensityUtil.dip2px(this.getApplicationContext(), 35.0f));
	}

	/**
	 * Returns the index of the first visible row whose uppercased sort letter has the code
	 * section, or -1 if none. For example, with letters A, B, B, section 'B' gives 1.
	 */
	@SuppressLint("DefaultLocale")
	// 根据字母表和listView联动，点击右侧字母表跳转到相应列表位置
	public int getSectionPosition(int section) {
		if (listType == 0) {
			for (int i = 0; i < clientList.size(); i++) {
				if (clientList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
					return i;
				}
			}
		} else {
			for (int i = 0; i < deptList.size(); i++) {
				//toUpperCase() 转换大小写
				if (deptList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
					return i;
				}
			}
		}
		return -1;
	}

	//取得对应索引的首字符
	public int getSectionForPosition(int position) {
		// Returns the char code of the sort letter at position in the current tab's list, or 0 if
		// the lookup throws, such as for an index out of range.
		try {
			if (listType == 0) {
				return clientList.get(position).getSortLetters().charAt(0);
			}
			return deptList.get(position).getSortLetters().charAt(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Maps indexes 0 to 7 to fixed color ints for the avatar tile; any other index gives 0.
	 */
	public int getAvatarColor(int colorIndex) {
		switch (colorIndex) {
		case 0:
			return -65536;
		case 1:
			return -16776961;
		case 2:
			return -16711936;
		case 3:
			return -256;
		case 4:
			return -7829368;
		case 5:
			return -3355444;
		case 6:
			return -16711681;
		case 7:
			return -65281;
		default:
			return 0;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.delete_icon:
			// Clearing the text also triggers the watcher's restore; the explicit restore below
			// repeats it with keyword set to empty.
			searchEdit.setText("");
			keyword = "";
			if (listType == 1) {
				deptList.clear();
				deptList.addAll(allDepts);
				deptAdapter.notifyDataSetChanged();
			} else {
				clientList.clear();
				clientList.addAll(allClients);
				clientAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		// context and pinyinHelper are set before initViews, which uses both through the first
		// load and its reply.
		this.context = this;
		pinyinHelper = PinyinHelper.getInstance();
		initViews();
		setupActionBar();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard when the screen is paused, but only if the window's decor view
		// already exists.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
