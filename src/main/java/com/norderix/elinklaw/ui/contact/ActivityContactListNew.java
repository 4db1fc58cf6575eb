/*
 * Shows a pull-to-refresh, letter-indexed contact list for either client contacts or company
 * internal contacts, chosen once from the "contact" intent extra (0 for client, 1 for company).
 * Server replies arrive in dataCallback and are grouped by the pinyin initial of a name into the
 * displayed lists, which are then copied into backup lists. Company contacts are also cached per
 * user key in a local database and synced incrementally using a stored refresh time. Typing a
 * keyword switches searchMode and rebuilds the displayed list from the backups as one row per
 * matching person; clearing the keyword restores the backup. The two adapter callbacks render rows
 * differently depending on searchMode, and the side letter bar jumps to the first row of a group.
 */
package com.norderix.elinklaw.ui.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CompanyContactsResponse;
import com.norderix.elinklaw.bean.ContactsResponse;
import com.norderix.elinklaw.bean.ContactsResponse.Contact;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.DatabaseManager;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.service.customer.CustomerService.ResponseCallback;
import com.norderix.elinklaw.ui.common.StickyHeaderAdapter;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ContactUtils;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PinyinUtils;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyLetterView;
import com.norderix.elinklaw.view.widget.MyLetterView.OnLetterChangedListener;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate wires the views and starts the first load; onDestroy closes the database and nulls the
 * fields, so no member may be used after it.
 */
public class ActivityContactListNew extends MainBaseActivity implements OnClickListener {

	private PullToRefreshStickyList listView;
	private MyLetterView letterView;
	private TextView dialogText;
	/**
	 * The display lists are handed to these adapters once and afterwards only changed in place
	 * (clear, addAll, add, sort) before notifyDataSetChanged, which is how the screen updates.
	 */
	private StickyHeaderAdapter<ContactsResponse> customerListAdapter;
	private StickyHeaderAdapter<ContactsResponse> deptListAdapter;
	private PinyinUtils pinyinUtils;
	/**
	 * Displayed client rows: the grouped list in normal mode, or one row per matching person while
	 * searching.
	 */
	private List<ContactsResponse> customerList = new ArrayList<ContactsResponse>();
	private List<ContactsResponse> deptList = new ArrayList<ContactsResponse>();
	/**
	 * Full grouped company list from the last load; applySearchFilter reads it, and clearing the
	 * keyword copies it back into deptList.
	 */
	private List<ContactsResponse> deptBackupList = new ArrayList<ContactsResponse>();
	private List<ContactsResponse> customerBackupList = new ArrayList<ContactsResponse>();
	/**
	 * True only for the first load, which requests without a refresh time; pull-down sets it to
	 * false so later loads pass the stored time.
	 */
	boolean resetOnLoad = true;
	/** 上下文对象 */
	private Context context;
	/** 客户联系人类型,0、客户联系人，1、公司内部联系人 */
	private int contactType;
	/** 是否加载到了客户联系人数据 */
	private boolean dataLoaded;
	/** 是否加载到了公司联系人数据 */
	private boolean companyLoaded;
	/** 搜索框 */
	private EditText keyEdit;
	/**
	 * Clear button of the search box, visible only while the keyword is non-empty.
	 */
	private ImageView deleteIcon6;
	/** 搜索关键词 */
	private String searchKeyword;
	private DatabaseManager databaseManager;
	/** 当前用户Key */
	private String userKey;
	/**
	 * Refresh time sent with company requests; empty means everything is requested.
	 */
	private String lastRefreshTime = "";
	/**
	 * Server time of the last company reply, normalised by dateFormat and stored as the next
	 * refresh time.
	 */
	private String responseTime = "";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private LinearLayout searchOneLayout;
	private LinearLayout searchTwoLayout;
	private ActionBarUtils_New actionBarUtils;
	/**
	 * Decides how the adapter callbacks bind rows and which detail screen an item click opens; it
	 * follows whether the keyword is empty.
	 */
	private SearchMode searchMode = SearchMode.NormalMode;
	public enum SearchMode{
		NormalMode,
		SearchMode
	}
	/** iPhone5屏幕分辨率换算工具 */
	private IPhone5ScreenResizeUtil resizeUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initViews because adjustViewSizes and both adapter callbacks size their
		// views with it.
		resizeUtil = new IPhone5ScreenResizeUtil(ActivityContactListNew.this);
		setContentView(R.layout.activity_contact_list);
		// Requires a cached login user; the trimmed key scopes the cached contacts and the
		// refresh-time row.
		userKey = LoginCacheHelper.getLoginUser(this).getUserKey().trim();
		this.context = this;
		String contact = getIntent().getStringExtra("contact");
		// The extra must be a numeric string; if it is missing or not a number, parseInt throws
		// NumberFormatException and the screen does not open.
		contactType = Integer.parseInt(contact);
		this.pinyinUtils = PinyinUtils.getInstance();
		// pinyinUtils and databaseManager must exist before initViews, which triggers the first
		// loadData.
		databaseManager = new DatabaseManager(context);
		initViews();
		// Runs after contactType is parsed because it picks the title from it.
		setupActionBar();
	}

	public void initViews() {
		listView = (PullToRefreshStickyList) this.findViewById(R.id.customerlist);
		// Removes list dividers; row spacing comes from the padding and margins set in the adapter
		// callbacks.
		listView.getRefreshableView().setDividerHeight(0);
		setupPullToRefresh();
		initLetterView();
		// Creates both sticky adapters; it must run before the first loadData, which installs an
		// adapter and, on the cached company path, calls buildDeptGroups, which notifies
		// deptListAdapter.
		setupListeners();
		/** 加载数据 **/
		loadData(contactType, resetOnLoad);
		/** 查询输入框 */
		searchOneLayout = (LinearLayout) this.findViewById(R.id.search_one);
		searchTwoLayout = (LinearLayout) this.findViewById(R.id.search_two);
		searchTwoLayout.setOnClickListener(this);
		// keyEdit is assigned only after the first loadData call, so that call reads an empty
		// keyword through its catch branch.
		keyEdit = (EditText) this.findViewById(R.id.key_edit);
		deleteIcon6 = (ImageView) this.findViewById(R.id.delete_icon);
		deleteIcon6.setVisibility(View.GONE);
		deleteIcon6.setOnClickListener(this);
		// Only afterTextChanged does work; each edit re-evaluates the whole keyword.
		keyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// A non-empty keyword switches rendering to search rows and rebuilds the displayed
				// list from the backup lists.
				searchKeyword = keyEdit.getText().toString();
				if (!TextUtils.isEmpty(searchKeyword)) {
					searchMode = SearchMode.SearchMode;
					deleteIcon6.setVisibility(View.VISIBLE);
					applySearchFilter();
				} else {
					// An empty keyword returns to normal rows, restores the full grouped list from
					// its backup and sorts it again.
					searchMode = SearchMode.NormalMode;
					deleteIcon6.setVisibility(View.GONE);
					Map<String, Short> nameGetIndex = new HashMap<String, Short>();
					if (contactType == 1) {// 公司联系人
						deptList.clear();
						deptList.addAll(deptBackupList);
						// Orders rows by group name: "@" first, "#" last, others by
						// String.compareTo. Equal group names return 0, and Collections.sort is
						// stable, so rows within a group keep their earlier order. For example,
						// groups B, #, A become A, B, #.
						Collections.sort(deptList, new Comparator<ContactsResponse>() {
							@Override
							public int compare(ContactsResponse lhs, ContactsResponse rhs) {
								if (lhs.getGroupName().equals(rhs.getGroupName())) {
									return 0;
								} else if (lhs.getGroupName().equals("@") || rhs.getGroupName().equals("#")) {
									return -1;
								} else if (lhs.getGroupName().equals("#") || rhs.getGroupName().equals("@")) {
									return 1;
								} else {
									return lhs.getGroupName().compareTo(rhs.getGroupName());
								}
							}
						});
						deptListAdapter.notifyDataSetChanged();
					} else { // 客户联系人
						customerList.clear();
						customerList.addAll(customerBackupList);
						Collections.sort(customerList, new Comparator<ContactsResponse>() {
							@Override
							public int compare(ContactsResponse lhs, ContactsResponse rhs) {
								if (lhs.getGroupName().equals(rhs.getGroupName())) {
									return 0;
								} else if (lhs.getGroupName().equals("@") || rhs.getGroupName().equals("#")) {
									return -1;
								} else if (lhs.getGroupName().equals("#") || rhs.getGroupName().equals("@")) {
									return 1;
								} else {
									return lhs.getGroupName().compareTo(rhs.getGroupName());
								}
							}
						});
						customerListAdapter.notifyDataSetChanged();
					}
					nameGetIndex.clear();
				}
			}
		});
		adjustViewSizes();
	}

	/**
	 * Depends on the child order in the two search layouts: in search_two, child 0 is the icon
	 * text and child 1 the hint; in search_one, child 0 is the icon and child 2 the delete image.
	 * Reordering those layouts breaks these casts.
	 */
	private void adjustViewSizes() {
		// 输入查询框
		resizeUtil.setCommonEditContentTextSize((TextView) searchTwoLayout.getChildAt(1));
		resizeUtil.setCommonEditContentTextSize(keyEdit);
		// 搜索图标
		resizeUtil.adjustTextSize((TextView) searchTwoLayout.getChildAt(0), 24.0F);
		// 搜索图标
		resizeUtil.adjustTextSize((TextView) searchOneLayout.getChildAt(0), 24.0F);
		// 删除图标
		resizeUtil.adjustIconSize((ImageView) searchOneLayout.getChildAt(2), R.drawable.customer_query_delete_icon,
				24.0F, 24.0F);
	}

	/**
	 * Besides the item click listener, creates both adapter callbacks and wraps each with the
	 * sticky adapter over its display list.
	 */
	private void setupListeners() {
		initCustomerAdapter();
		customerListAdapter = new StickyHeaderAdapter<ContactsResponse>(customerList, ActivityContactListNew.this,
				resizeUtil, customerAdapter);
		initDeptAdapter();
		deptListAdapter = new StickyHeaderAdapter<ContactsResponse>(deptList, ActivityContactListNew.this, resizeUtil,
				deptAdapter);
		listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> am, View v, int position, long id) {
				Bundle bundle = new Bundle();
				switch (searchMode) {
				// Normal rows are group records. Opens ActivityContactDetailList titled with the
				// department name (company) or the client name (client), and passes the whole
				// record.
				case NormalMode:
					if (contactType == 1) {// 公司联系人
						ContactsResponse record = (ContactsResponse) am.getItemAtPosition(position);
						bundle.putString("title", record.getUser_dept_name());
						bundle.putInt("type", contactType);
						bundle.putSerializable("record", record);
					} else {// 客户联系人
						ContactsResponse record = (ContactsResponse) am.getItemAtPosition(position);
						bundle.putString("title", record.getClr_client_name());
						bundle.putInt("type", contactType);
						bundle.putSerializable("record", record);
					}
					/** 跳转到联系人详情 */
					CommonUtils.startActivityWithBundle(context, ActivityContactDetailList.class,
							bundle);
					break;
				// Search rows come from applySearchFilter with exactly one contact each, so get(0)
				// is that person; only that contact is passed to ActivityContactDetail.
				case SearchMode:
					ContactsResponse record = (ContactsResponse) am.getItemAtPosition(position);
					Contact contact = record.getContact_list().get(0);
					bundle.putInt("type", contactType);
					bundle.putSerializable("record", contact);
					/** 跳转到联系人详情 */
					CommonUtils.startActivityWithBundle(context, ActivityContactDetail.class,
							bundle);
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * Created once by initCustomerAdapter and reused by setupListeners, loadData and
	 * switchAdapter.
	 */
	private AdapterCallback<ContactsResponse> customerAdapter;

	private void initCustomerAdapter() {
		if (customerAdapter == null) {
			// itemSize is the avatar edge in pixels. gap is half the common divider gap via a
			// right shift, so 20 px becomes 10 px. Both are cast to short.
			final short itemSize = (short) resizeUtil.getPxValue(75.0F);
			final short gap = (short) (resizeUtil.getCommonDividerGap() >> 1);
			customerAdapter = new AdapterCallback<ContactsResponse>() {
				@Override
				public View createView(List<ContactsResponse> datas, int position, View convertView, ViewGroup parent) {
					View view;
					ViewHolder holder;
					// A row is inflated and sized only when no recycled view is given. Recycled
					// rows reuse the holder stored in the tag, so sizing happens once per view
					// while content is bound again on every call.
					if (convertView == null) {
						holder = new ViewHolder();
						// 拉取一个convertView为布局对象
						view = LayoutInflater.from(ActivityContactListNew.this).inflate(
								R.layout.activity_my_customer_itemnew, null);
						holder.setCell((LinearLayout) view.findViewById(R.id.cell));
						holder.setName((TextView) view.findViewById(R.id.customer_name));
						holder.setNum((TextView) view.findViewById(R.id.customer_num));
						holder.setNumText((TextView) view.findViewById(R.id.customer_num_text));
						holder.setDesc((MyTextView) view.findViewById(R.id.contact_desc));
						holder.setImage((CircleImageView) view.findViewById(R.id.img_phone));

						holder.getCell().setPadding(resizeUtil.getCommonDividerGap(), 0,
								resizeUtil.getCommonDividerGap(), 0);

						((LayoutParams) holder.getImage().getLayoutParams()).width = itemSize;
						((LayoutParams) holder.getImage().getLayoutParams()).height = itemSize;
						((LayoutParams) holder.getImage().getLayoutParams()).topMargin = gap;
						((LayoutParams) holder.getImage().getLayoutParams()).rightMargin = resizeUtil
								.getCommonDividerGap();
						((LayoutParams) holder.getImage().getLayoutParams()).bottomMargin = gap;

						((LayoutParams) holder.getDesc().getLayoutParams()).width = itemSize;
						((LayoutParams) holder.getDesc().getLayoutParams()).height = itemSize;
						((LayoutParams) holder.getDesc().getLayoutParams()).topMargin = gap;
						((LayoutParams) holder.getDesc().getLayoutParams()).rightMargin = resizeUtil
								.getCommonDividerGap();
						((LayoutParams) holder.getDesc().getLayoutParams()).bottomMargin = gap;

						resizeUtil.adjustTextSize(holder.getDesc(), 24.0F);

						resizeUtil.setCommonContentTextSize(holder.getName());
						((RelativeLayout.LayoutParams) holder.getName().getLayoutParams()).topMargin = gap;

						resizeUtil.setCommonTitleTextSize(holder.getNumText());
						((RelativeLayout.LayoutParams) holder.getNumText().getLayoutParams()).bottomMargin = gap;
						resizeUtil.setCommonTitleTextSize(holder.getNum());
						((RelativeLayout.LayoutParams) holder.getNum().getLayoutParams()).leftMargin = resizeUtil
								.getPxValue(20.0F);
						((RelativeLayout.LayoutParams) holder.getNum().getLayoutParams()).bottomMargin = gap;

						view.setTag(holder);
					} else {
						view = convertView;
						holder = (ViewHolder) view.getTag();
					}
					// Binding starts from the client name; the branches below may overwrite it
					// with a highlighted span.
					ContactsResponse data = datas.get(position);
					holder.getName().setText(data.getClr_client_name());

					// The branch depends on the activity-wide searchMode, not on the row, so after
					// a mode change every visible row switches style on the next notify.
					switch (searchMode) {
					case NormalMode:
						holder.getNum().setVisibility(View.VISIBLE);
						holder.getDesc().setVisibility(View.VISIBLE);
						holder.getImage().setVisibility(View.GONE);
						// The tile colour follows the row position, not the contact, so a
						// contact's colour can change when the list order changes.
						holder.getDesc().setBackgroundColor(ContactUtils.getAvatarColor(position));
						holder.getDesc().setText(getGroupLabel(data.getClr_client_name()));
						if (!TextUtils.isEmpty(searchKeyword)) {
							String nameStr = data.getClr_client_name();
							// Highlights the first occurrence only. For example, name "Acme Ltd"
							// with keyword "Ltd" gives start 5 and end 8. If the keyword is
							// absent, contains is false and the plain name is set.
							int start = nameStr.indexOf(searchKeyword);
							if (nameStr.contains(searchKeyword)) {
								int length = searchKeyword.length();
								int end = start + length;
								CommonUtils.highlightText(start, end, holder.getName(), nameStr);
							} else {
								holder.getName().setText(data.getClr_client_name());
							}
						}
						// 客户编号
						holder.getNum().setText(data.getClr_client_id());

						// Label before the number: company label when contactType is 1, client
						// label for any other value.
						if (contactType != 1) {
							holder.getNumText().setText(
									ActivityContactListNew.this.getResources().getString(
											R.string.customer_num_text));
						} else {
							holder.getNumText().setText(
									ActivityContactListNew.this.getResources().getString(
											R.string.customer_dept_text));
						}
						break;
					case SearchMode:
						// Shows the remote photo when the URL is non-empty and does not contain
						// "noimage"; otherwise it falls back to the letter tile.
						if (!StringUtils.isEmpty(data.getUserPhoto())
								&& !data.getUserPhoto().contains("noimage")) {
							holder.getDesc().setVisibility(View.GONE);
							holder.getImage().setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(data.getUserPhoto(), holder.getImage(),
									ImageOptionsFactory.buildNoCacheOptions());
						} else {
							holder.getDesc().setVisibility(View.VISIBLE);
							holder.getImage().setVisibility(View.GONE);
							holder.getDesc().setText(getGroupLabel(data.getClr_client_name()));
							holder.getDesc().setBackgroundColor(ContactUtils.getAvatarColor(position));
							if (!TextUtils.isEmpty(searchKeyword)) {
								String nameStr = data.getClr_client_name();
								int start = nameStr.indexOf(searchKeyword);
								if (nameStr.contains(searchKeyword)) {
									int length = searchKeyword.length();
									int end = start + length;
									CommonUtils.highlightText(start, end, holder.getName(), nameStr);
								} else {
									holder.getName().setText(data.getClr_client_name());
								}
							}
						}
						// 第一个联系人的职务
						if (data.getContact_list() != null && data.getContact_list().size() > 0) {
							ContactsResponse.Contact contact = data.getContact_list().get(0);
							holder.getNumText().setText(contact.getClr_duty());
						}
						// Hidden in search rows; the normal branch sets it visible again because
						// row views are recycled.
						holder.getNum().setVisibility(View.GONE);
						break;
					default:
						break;
					}
					return view;
				}
			};
		}
	}

	private void setupPullToRefresh() {
		// BOTH enables pull-down and pull-up, but only pull-down loads data.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
			// Pull-up loads nothing more; it only closes the refresh indicator after 100 ms,
			// provided the list still exists.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// 稍后结束刷新状态
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (listView != null) {
							listView.onRefreshComplete();
						}
					}
				}, 100L);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// Shows the current date and time, abbreviated, as the last-updated label.
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// From here on, loads are incremental: loadData reads the stored refresh time and,
				// for company contacts, always asks the server instead of the local cache.
				resetOnLoad = false;
				loadData(contactType, resetOnLoad);
			}
		});
	}

	/** 转义SQL字符串字面量中的单引号 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value fits inside a '...' quoted SQL literal; for
		// example, O'Neil becomes O''Neil. Null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Which parsing path runs depends on contactType, not on the reply content. Every step runs
	 * inside one try block.
	 */
	ResponseCallback dataCallback = new ResponseCallback() {
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(Object data) {
			try {
				// Reads the keyword again at reply time, because the user may have typed while the
				// request was pending; it decides below between a plain refresh and re-filtering.
				if (keyEdit != null && keyEdit.getText() != null) {
					searchKeyword = keyEdit.getText().toString();
				}
				if (listView != null) {
					// The indicator is stopped before the mgid check, so rejected replies also end
					// the refresh.
					listView.onRefreshComplete();
				}

				// Any non-zero contactType takes the company path here, while loadData only sends
				// requests for 0 and 1.
				if (contactType != 0) {// 公司联系人
					Response<CompanyContactsResponse> companyResponse = Response.fromJson((String) data,
							CompanyContactsResponse.class);
					List<ContactsResponse> deptContacts = new ArrayList<ContactsResponse>();
					try {
						// Normalises the server time to yyyy-MM-dd HH:mm:ss. If parsing fails,
						// responseTime keeps its previous value.
						responseTime = dateFormat.format(dateFormat.parse(companyResponse.getResponsetime()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// A reply is applied only if its mgid equals "true" ignoring case; any other
					// reply leaves the lists and the database untouched.
					if (companyResponse != null && !TextUtils.isEmpty(companyResponse.getMgid())
							&& companyResponse.getMgid().toLowerCase().equals("true")) {
						// An empty record list changes nothing: the refresh time, the cache and
						// the display all stay as they were.
						if (companyResponse.getRecord_list().size() > 0) {
							// Keeps one refresh-time row per user key: an existing row is deleted
							// before the new time is inserted.
							if (!StringUtils.isEmpty(databaseManager.getRefreshTime(userKey))) {
								databaseManager.executeDelete("delete from refreshtime where UserKey='" + escapeSql(userKey) + "'");
								databaseManager.insertRefreshTime(userKey, responseTime);
							} else {
								databaseManager.insertRefreshTime(userKey, responseTime);
							}
							List<CompanyContactsResponse> cclist = databaseManager
									.getCompanyContacts(userKey, 1);
							// With an empty cache, the reply is treated as the full list: it is
							// stored and shown directly.
							if (cclist.size() == 0) {
								databaseManager.insertCompanyContacts(companyResponse.getRecord_list(), userKey);
								deptContacts = ContactUtils.buildDeptContacts(companyResponse.getRecord_list());
							} else {
								// With a non-empty cache, the reply is applied as a change set,
								// row by row. Rows are matched by department id, user id and user
								// key.
								for (int i = 0; i < companyResponse.getRecord_list().size(); i++) {
									// A record whose status is "X" deletes the matching cached
									// row; any other status replaces it.
									if (companyResponse.getRecord_list().get(i).getRecord_status()
											.equals("X")) {
										String user_dept_id = companyResponse.getRecord_list().get(
												i).getUser_dept_id().trim();
										String user_id = companyResponse.getRecord_list().get(i)
												.getUser_id().trim();
										databaseManager.executeDelete("delete from compancontact where user_dept_id='"
												+ escapeSql(user_dept_id) + "' " + "and user_id='" + escapeSql(user_id) + "' " + "and UserKey='"
												+ escapeSql(userKey) + "'");
									} else {
										// Each value is trimmed and passed through escapeSql
										// before it goes into its quoted literal; the record
										// status is stored as well.
										String sql = "INSERT INTO compancontact(UserKey,user_dept_name,user_dept_id,user_photo,user_name,user_id,user_category,user_telephone,user_phone,user_email,user_area_id,user_area_name,record_status)"
												+ " values('"
												+ escapeSql(userKey)
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_dept_name().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_dept_id().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_photo().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_name().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_id().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_category()
														.trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_telephone().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_phone().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_email().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_area_id().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getUser_area_name().trim())
												+ "','"
												+ escapeSql(companyResponse.getRecord_list().get(i)
														.getRecord_status()
														.trim())
												+ "')";
										// Deleting the existing row before the insert makes it act
										// as an upsert, so a person sent again appears only once.
										databaseManager
												.executeDelete("delete from compancontact where user_dept_id='"
														+ escapeSql(companyResponse.getRecord_list().get(i)
																.getUser_dept_id().trim())
														+ "' "
														+ "and user_id='"
														+ escapeSql(companyResponse.getRecord_list()
																.get(i).getUser_id().trim()) + "' " + "and UserKey='"
														+ escapeSql(userKey) + "'");
										databaseManager.executeSql(sql);
									}
								}
								// Rebuilds the display from the whole cache rather than from the
								// reply alone, so people not in this reply stay listed.
								cclist = databaseManager.getCompanyContacts(userKey, 1);
								deptContacts = ContactUtils.buildDeptContacts(cclist);
							}
							// Replaces the display list, then copies it into deptBackupList so
							// that search and clearing work on the new data.
							if (deptContacts != null) {
								deptList.clear();
								buildDeptGroups(deptContacts);
								if (!companyLoaded) {
									companyLoaded = true;
								}
								deptBackupList.clear();
								deptBackupList.addAll(deptList);
								// If a keyword is still typed, the fresh data is shown already
								// filtered.
								if (TextUtils.isEmpty(searchKeyword)) {
									deptListAdapter.notifyDataSetChanged();
								} else {
									applySearchFilter();
								}
							}
						}
					}
				} else { // 客户联系人
					// Client contacts are not cached: every accepted reply replaces the client
					// lists, and an empty record list empties them.
					Response<ContactsResponse> response = Response.fromJson((String) data, ContactsResponse.class);
					if (response != null && !TextUtils.isEmpty(response.getMgid())
							&& response.getMgid().toLowerCase().equals("true")) {
						customerList.clear();
						buildCustomerGroups(response.getRecord_list());
						if (!dataLoaded) {
							dataLoaded = true;
						}
						customerBackupList.clear();
						customerBackupList.addAll(customerList);
						if (TextUtils.isEmpty(searchKeyword)) {
							customerListAdapter.notifyDataSetChanged();
						} else {
							applySearchFilter();
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * isRest true clears lastRefreshTime so the request asks for everything; false uses the time
	 * stored by the last applied company reply. The method installs the adapter for the type, then
	 * either sends a request or, on a first company load with a non-empty cache, fills the list
	 * from the database without a request.
	 */
	private void loadData(int type, boolean isRest) {
		if (isRest) {
			lastRefreshTime = "";
		} else {
			lastRefreshTime = databaseManager.getRefreshTime(userKey);
		}
		System.out.println("shijian:" + lastRefreshTime);

		String keyword;
		// During the first call from initViews, keyEdit is still null, so this read throws and the
		// keyword falls back to empty.
		try {
			searchKeyword = keyEdit.getText().toString();
			if (!TextUtils.isEmpty(searchKeyword)) {
				keyword = searchKeyword;
			} else {
				keyword = "";
			}
		} catch (Exception e) {
			keyword = "";
		}

		switch (type) {
		case 0:// 客户联系人
			initCustomerAdapter();
			listView.getRefreshableView().setAdapter(customerListAdapter);
			// The client request carries only the keyword; lastRefreshTime is not sent for
			// clients.
			CustomerService.getInstance().request(
					context,
					CustomerRequestFactory.getInstance()
							.clientContactListRequest(keyword), dataCallback);
			break;
		case 1:// 公司联系人
			// The first company load prefers the local cache; pull-down always asks the server
			// with the stored time.
			if (isRest) {
				initDeptAdapter();
				listView.getRefreshableView().setAdapter(deptListAdapter);
				/** 获取公司联系人 */
				List<CompanyContactsResponse> cclist = databaseManager
						.getCompanyContacts(userKey, 1);
				// With an empty cache, sends a full request with an empty refresh time; the reply
				// is handled by dataCallback.
				if (cclist.size() == 0) {
					CustomerService.getInstance().request(
							context,
							CustomerRequestFactory.getInstance()
									.newDeptContactListRequest(keyword, "", lastRefreshTime), dataCallback);
				} else {
					// Turns the cached rows into grouped display rows without a network call; a
					// later pull-down fetches changes.
					List<ContactsResponse> deptContacts = ContactUtils.buildDeptContacts(cclist);
					if (deptContacts != null) {
						deptList.clear();
						buildDeptGroups(deptContacts);
						if (!companyLoaded) {
							companyLoaded = true;
						}
						deptBackupList.clear();
						deptBackupList.addAll(deptList);
						if (TextUtils.isEmpty(searchKeyword)) {
							deptListAdapter.notifyDataSetChanged();
						} else {
							applySearchFilter();
						}
					}
				}
			} else {
				initDeptAdapter();
				listView.getRefreshableView().setAdapter(deptListAdapter);
				CustomerService.getInstance().request(
						context,
						CustomerRequestFactory.getInstance()
								.newDeptContactListRequest(keyword, "", lastRefreshTime), dataCallback);
			}
			break;
		default:
			break;
		}
		// Installs the adapter for the type once more; for types other than 0 and 1, no request is
		// sent and no adapter is set.
		switchAdapter(type);
	}

	/**
	 * 切换不同的Adapter
	 */
	private void switchAdapter(int type) {
		switch (type) {
		case 0:// 客户联系人
			initCustomerAdapter();
			listView.getRefreshableView().setAdapter(customerListAdapter);
			break;
		case 1:// 公司联系人
			initDeptAdapter();
			listView.getRefreshableView().setAdapter(deptListAdapter);
			break;
		default:
			break;
		}
	}

	/**
	 * Appends each record to customerList with a group name and index, then sorts and notifies;
	 * callers clear customerList first. Group indexes count distinct groups in order of first
	 * appearance before sorting. For example, records grouped W, A, W get indexes 0, 1, 0.
	 */
	private void buildCustomerGroups(List<ContactsResponse> data) {
		int size = data.size();
		// Group name to index; local to each call, so indexes restart at 0 on every rebuild.
		Map<String, Short> nameGetIndex = new HashMap<String, Short>();
		short cursor = 0;
		for (int i = 0; i < size; i++) {
			ContactsResponse record = data.get(i);
			String name = record.getClr_client_name();
			if (!TextUtils.isEmpty(name)) {
				String nameFirstPingyin = pinyinUtils.getPinyin(name);
				if (!TextUtils.isEmpty(nameFirstPingyin)) {
					// Only the first character of getPinyin's result decides the group,
					// upper-cased; anything outside A–Z, an empty name or an empty pinyin goes to
					// "#".
					String nameFirst = nameFirstPingyin.substring(0, 1).toUpperCase();
					if (nameFirst.matches("[A-Z]")) {
						if (nameGetIndex.containsKey(nameFirst)) {
							record.setGroupIndex(nameGetIndex.get(nameFirst));
						} else {
							nameGetIndex.put(nameFirst, cursor);
							record.setGroupIndex(cursor);
							cursor++;
						}
						record.setGroupName(nameFirst.toUpperCase());
					} else {
						if (nameGetIndex.containsKey("#")) {
							record.setGroupIndex(nameGetIndex.get("#"));
						} else {
							nameGetIndex.put("#", cursor);
							record.setGroupIndex(cursor);
							cursor++;
						}
						record.setGroupName("#");
					}
				} else {
					if (nameGetIndex.containsKey("#")) {
						record.setGroupIndex(nameGetIndex.get("#"));
					} else {
						nameGetIndex.put("#", cursor);
						record.setGroupIndex(cursor);
						cursor++;
					}
					record.setGroupName("#");
				}
			} else {
				if (nameGetIndex.containsKey("#")) {
					record.setGroupIndex(nameGetIndex.get("#"));
				} else {
					nameGetIndex.put("#", cursor);
					record.setGroupIndex(cursor);
					cursor++;
				}
				record.setGroupName("#");
			}
			customerList.add(record);
		}
		// Sorting happens after all indexes are assigned, so after the sort the indexes no longer
		// run in list order.
		Collections.sort(customerList, new Comparator<ContactsResponse>() {
			@Override
			public int compare(ContactsResponse lhs, ContactsResponse rhs) {
				if (lhs.getGroupName().equals(rhs.getGroupName())) {
					return 0;
				} else if (lhs.getGroupName().equals("@") || rhs.getGroupName().equals("#")) {
					return -1;
				} else if (lhs.getGroupName().equals("#") || rhs.getGroupName().equals("@")) {
					return 1;
				} else {
					return lhs.getGroupName().compareTo(rhs.getGroupName());
				}
			}
		});
		customerListAdapter.notifyDataSetChanged();
		nameGetIndex.clear();
	}

	/**
	 * Same grouping and sorting as buildCustomerGroups, but keyed on the department name and
	 * appended to deptList. getPinyin is called for any non-null name, even an empty one; a null
	 * name goes straight to "#".
	 */
	@SuppressLint("DefaultLocale")
	private void buildDeptGroups(List<ContactsResponse> data) {
		int size = data.size();
		Map<String, Short> companyNameGetIndex = new HashMap<String, Short>();
		short cursorC = 0;
		for (int i = 0; i < size; i++) {
			ContactsResponse record = data.get(i);
			String nameC = record.getUser_dept_name();
			if (nameC != null) {
				String nameCFirstPingyin = pinyinUtils.getPinyin(nameC);
				// Stays "#" when the pinyin is empty.
				String nameCFirst = "#";
				if (nameCFirstPingyin.length() > 0) {
					nameCFirst = nameCFirstPingyin.substring(0, 1).toUpperCase();
				}
				if (nameCFirst.matches("[A-Z]")) {
					if (companyNameGetIndex.containsKey(nameCFirst)) {
						record.setGroupIndex(companyNameGetIndex.get(nameCFirst));
					} else {
						companyNameGetIndex.put(nameCFirst, cursorC);
						record.setGroupIndex(cursorC);
						cursorC++;
					}
					record.setGroupName(nameCFirst.toUpperCase());
				} else {
					if (companyNameGetIndex.containsKey("#")) {
						record.setGroupIndex(companyNameGetIndex.get("#"));
					} else {
						companyNameGetIndex.put("#", cursorC);
						record.setGroupIndex(cursorC);
						cursorC++;
					}
					record.setGroupName("#");
				}
			} else {
				if (companyNameGetIndex.containsKey("#")) {
					record.setGroupIndex(companyNameGetIndex.get("#"));
				} else {
					companyNameGetIndex.put("#", cursorC);
					record.setGroupIndex(cursorC);
					cursorC++;
				}
				record.setGroupName("#");
			}
			deptList.add(record);
		}
		Collections.sort(deptList, new Comparator<ContactsResponse>() {
			@Override
			public int compare(ContactsResponse lhs, ContactsResponse rhs) {
				if (lhs.getGroupName().equals(rhs.getGroupName())) {
					return 0;
				} else if (lhs.getGroupName().equals("@") || rhs.getGroupName().equals("#")) {
					return -1;
				} else if (lhs.getGroupName().equals("#") || rhs.getGroupName().equals("@")) {
					return 1;
				} else {
					return lhs.getGroupName().compareTo(rhs.getGroupName());
				}
			}
		});
		deptListAdapter.notifyDataSetChanged();
		companyNameGetIndex.clear();
	}

	/**
	 * While a letter is touched, the letter bar shows it in dialogText and reports it to
	 * LetterSelectListener.
	 */
	private void initLetterView() {
		letterView = (MyLetterView) findViewById(R.id.right_letter);
		dialogText = (TextView) findViewById(R.id.dialog);
		letterView.setTextView(dialogText);
		letterView.setOnTouchingLetterChangedListener(new LetterSelectListener());
	}

	private class LetterSelectListener implements OnLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Compares the touched character with group initials. A letter with no group returns
			// -1, so the list stays where it is.
			int position = getSectionPosition(s.charAt(0));
			if (position != -1) {
				listView.getRefreshableView().setSelection(position);
			}
		}
	}

	/**
	 * Builds the two-character text for the avatar tile. If the trimmed name starts with an ASCII
	 * letter or digit, it returns the first two characters ("Alice" gives "Al"). Otherwise it
	 * returns the last two characters of the trimmed name. Null gives null and an empty name gives
	 * itself. A name that trims to one character gives that character. A blank name makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public String getGroupLabel(String name) {
		if (name == null) {
			return null;
		}
		String group = name;
		if (name.length() > 0) {
			group = name.trim().substring(0, 1);
		}
		if (group.matches("[A-Z]") || group.matches("[a-z]") || group.matches("[0-9]")) {
			return name.trim().substring(0, Math.min(2, name.trim().length()));
		} else {
			if (name.length() > 0) {
				return name.trim().substring(Math.max(0, name.trim().length() - 2), name.trim().length());
			} else {
				return name;
			}
		}
	}

	/**
	 * Linear scan of the current display list: deptList when contactType is not 0, otherwise
	 * customerList. Returns the index of the first row whose upper-cased group name starts with
	 * section. Because rows are sorted by group, that is the top of the group; while searching,
	 * the filtered rows are scanned.
	 */
	@SuppressLint("DefaultLocale")
	public int getSectionPosition(int section) {
		if (contactType != 0) {
			for (int i = 0; i < deptList.size(); i++) {
				int firstChar = deptList.get(i).getGroupName().toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		} else {
			for (int i = 0; i < customerList.size(); i++) {
				int firstChar = customerList.get(i).getGroupName().toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}

		return -1;
	}

	// 搜索过滤
	public void applySearchFilter() {
		// One group map and cursor serve whichever branch runs, so indexes restart at 0 on every
		// filter.
		Map<String, Short> nameGetIndex = new HashMap<String, Short>();
		short cursor1 = 0;
		// Rebuilds from the backup, never from the current display, so narrowing or widening the
		// keyword always searches the full data.
		if (contactType != 0) {// 公司联系人
			deptList.clear();
			for (ContactsResponse record : deptBackupList) {
				// Tests each contact inside each group record with a case-sensitive contains on
				// its user name; each match becomes its own row.
				for (Contact item : record.getContact_list()) {
					if (item.getUser_name().contains(searchKeyword)) {
						// The new row copies the person's name into every name field the adapters
						// read, and carries the photo and only this contact. Item clicks and
						// search-mode binding rely on this.
						ContactsResponse nw = new ContactsResponse();
						nw.setClr_client_id(record.getClr_client_id());
						nw.setClr_client_name(item.getUser_name());
						nw.setUser_dept_name(item.getUser_name());
						nw.setUserPhoto(item.getUser_photo());
						nw.setDeptName(item.getUser_name());
						nw.setUser_name(item.getUser_name());
						nw.setDept_id("");
						nw.setDept_name(item.getUser_name());
						List<Contact> itemlist = new ArrayList<Contact>();
						itemlist.add(item);
						nw.setContact_list(itemlist);
						if (nw.getUser_name() != null) {
							String name = nw.getUser_name();
							// Same initial rule as the build methods, applied to the person's
							// name.
							String nameFirst = pinyinUtils.getPinyin(name).substring(0, 1).toUpperCase();
							if (nameFirst.matches("[A-Z]")) {
								if (nameGetIndex.containsKey(nameFirst)) {
									nw.setGroupIndex(nameGetIndex.get(nameFirst));
								} else {
                                    nameGetIndex.put(nameFirst, cursor1);
                                    nw.setGroupIndex(cursor1);
									cursor1++;
								}
								nw.setGroupName(nameFirst.toUpperCase());
							} else {
								if (nameGetIndex.containsKey("#")) {
									nw.setGroupIndex(nameGetIndex.get("#"));
								} else {
									nameGetIndex.put("#", cursor1);
									nw.setGroupIndex(cursor1);
									cursor1++;
								}
								nw.setGroupName("#");
							}
						} else {
							if (nameGetIndex.containsKey("#")) {
								nw.setGroupIndex(nameGetIndex.get("#"));
							} else {
								nameGetIndex.put("#", cursor1);
								nw.setGroupIndex(cursor1);
								cursor1++;
							}
							nw.setGroupName("#");
						}
						deptList.add(nw);
					}
				}
			}
			Collections.sort(deptList, new Comparator<ContactsResponse>() {
				@Override
				public int compare(ContactsResponse lhs, ContactsResponse rhs) {
					if (lhs.getGroupName().equals(rhs.getGroupName())) {
						return 0;
					} else if (lhs.getGroupName().equals("@") || rhs.getGroupName().equals("#")) {
						return -1;
					} else if (lhs.getGroupName().equals("#") || rhs.getGroupName().equals("@")) {
						return 1;
					} else {
						return lhs.getGroupName().compareTo(rhs.getGroupName());
					}
				}
			});
			deptListAdapter.notifyDataSetChanged();
		} else {
			customerList.clear();
			for (ContactsResponse record : customerBackupList) {
				for (Contact item : record.getContact_list()) {
					// Client search matches on each contact's clr_name; the new row is built the
					// same way as in the company branch.
					if (item.getClr_name().contains(searchKeyword)) {
						ContactsResponse nw = new ContactsResponse();
						nw.setClr_client_id(record.getClr_client_id());
						nw.setClr_client_name(item.getClr_name());
						nw.setUser_dept_name(item.getClr_name());
						nw.setUserPhoto(item.getUser_photo());
						nw.setDeptName(item.getClr_name());
						nw.setUser_name(item.getClr_name());
						nw.setDept_id("");
						nw.setDept_name(item.getClr_name());
						List<Contact> itemlist = new ArrayList<Contact>();
						itemlist.add(item);
						nw.setContact_list(itemlist);
						if (nw.getUser_name() != null) {
							String name = nw.getUser_name();
							String nameFirst = pinyinUtils.getPinyin(name).substring(0, 1).toUpperCase();
							if (nameFirst.matches("[A-Z]")) {
								if (nameGetIndex.containsKey(nameFirst)) {
									nw.setGroupIndex(nameGetIndex.get(nameFirst));
								} else {
									nameGetIndex.put(nameFirst, cursor1);
									nw.setGroupIndex(cursor1);
									cursor1++;
								}
								nw.setGroupName(nameFirst.toUpperCase());
							} else {
								if (nameGetIndex.containsKey("#")) {
									nw.setGroupIndex(nameGetIndex.get("#"));
								} else {
									nameGetIndex.put("#", cursor1);
									nw.setGroupIndex(cursor1);
									cursor1++;
								}
								nw.setGroupName("#");
							}
						} else {
							if (nameGetIndex.containsKey("#")) {
								nw.setGroupIndex(nameGetIndex.get("#"));
							} else {
								nameGetIndex.put("#", cursor1);
								nw.setGroupIndex(cursor1);
								cursor1++;
							}
							nw.setGroupName("#");
						}
						customerList.add(nw);
					}
				}
			}
			Collections.sort(customerList, new Comparator<ContactsResponse>() {
				@Override
				public int compare(ContactsResponse lhs, ContactsResponse rhs) {
					if (lhs.getGroupName().equals(rhs.getGroupName())) {
						return 0;
					} else if (lhs.getGroupName().equals("@") || rhs.getGroupName().equals("#")) {
						return -1;
					} else if (lhs.getGroupName().equals("#") || rhs.getGroupName().equals("@")) {
						return 1;
					} else {
						return lhs.getGroupName().compareTo(rhs.getGroupName());
					}
				}
			});
			customerListAdapter.notifyDataSetChanged();
		}
		nameGetIndex.clear();
	}

	/** 公司联系人 */
	private AdapterCallback<ContactsResponse> deptAdapter;

	/**
	 * Creates the row holder and sizes it the same way as initCustomerAdapter; only the binding
	 * differs. Rows show the department name (a person's name in search rows), the first contact's
	 * category in search mode, and the department id in the number field.
	 */
	private void initDeptAdapter() {
		if (deptAdapter == null) {
			final short itemSize = (short) resizeUtil.getPxValue(75.0F);
			final short gap = (short) (resizeUtil.getCommonDividerGap() >> 1);
			deptAdapter = new AdapterCallback<ContactsResponse>() {
				@Override
				public View createView(List<ContactsResponse> datas, int position, View convertView, ViewGroup parent) {
					View view;
					ViewHolder holder;
					if (convertView == null) {
						holder = new ViewHolder();
						// 拉取一个convertView为布局对象
						view = LayoutInflater.from(ActivityContactListNew.this).inflate(
								R.layout.activity_my_customer_itemnew, null);
						holder.setCell((LinearLayout) view.findViewById(R.id.cell));
						holder.setName((TextView) view.findViewById(R.id.customer_name));
						holder.setNum((TextView) view.findViewById(R.id.customer_num));
						holder.setNumText((TextView) view.findViewById(R.id.customer_num_text));
						holder.setDesc((MyTextView) view.findViewById(R.id.contact_desc));
						holder.setImage((CircleImageView) view.findViewById(R.id.img_phone));

						holder.getCell().setPadding(resizeUtil.getCommonDividerGap(), 0,
								resizeUtil.getCommonDividerGap(), 0);

						((LayoutParams) holder.getImage().getLayoutParams()).width = itemSize;
						((LayoutParams) holder.getImage().getLayoutParams()).height = itemSize;
						((LayoutParams) holder.getImage().getLayoutParams()).topMargin = gap;
						((LayoutParams) holder.getImage().getLayoutParams()).rightMargin = resizeUtil
								.getCommonDividerGap();
						((LayoutParams) holder.getImage().getLayoutParams()).bottomMargin = gap;

						((LayoutParams) holder.getDesc().getLayoutParams()).width = itemSize;
						((LayoutParams) holder.getDesc().getLayoutParams()).height = itemSize;
						((LayoutParams) holder.getDesc().getLayoutParams()).topMargin = gap;
						((LayoutParams) holder.getDesc().getLayoutParams()).rightMargin = resizeUtil
								.getCommonDividerGap();
						((LayoutParams) holder.getDesc().getLayoutParams()).bottomMargin = gap;

						resizeUtil.adjustTextSize(holder.getDesc(), 24.0F);

						resizeUtil.setCommonContentTextSize(holder.getName());
						((RelativeLayout.LayoutParams) holder.getName().getLayoutParams()).topMargin = gap;

						resizeUtil.setCommonTitleTextSize(holder.getNumText());
						((RelativeLayout.LayoutParams) holder.getNumText().getLayoutParams()).bottomMargin = gap;
						resizeUtil.setCommonTitleTextSize(holder.getNum());
						((RelativeLayout.LayoutParams) holder.getNum().getLayoutParams()).leftMargin = resizeUtil
								.getPxValue(20.0F);
						((RelativeLayout.LayoutParams) holder.getNum().getLayoutParams()).bottomMargin = gap;

						view.setTag(holder);
					} else {
						view = convertView;
						holder = (ViewHolder) view.getTag();
					}
					ContactsResponse data = datas.get(position);
					holder.getName().setText(data.getUser_dept_name());
					// The tile label is set before the mode switch, so both modes use the label of
					// the displayed name.
					holder.getDesc().setText(getGroupLabel(data.getUser_dept_name()));
					switch (searchMode) {
					case NormalMode:
						holder.getDesc().setVisibility(View.VISIBLE);
						holder.getImage().setVisibility(View.GONE);
						holder.getDesc().setBackgroundColor(ContactUtils.getAvatarColor(position));
						if (!TextUtils.isEmpty(searchKeyword)) {
							String nameStr = data.getUser_dept_name();
							int start = nameStr.indexOf(searchKeyword);
							if (nameStr.contains(searchKeyword)) {
								int length = searchKeyword.length();
								int end = start + length;
								CommonUtils.highlightText(start, end, holder.getName(), nameStr);
							} else {
								holder.getName().setText(data.getUser_dept_name());
							}
						} else {
							holder.getName().setText(data.getUser_dept_name());
						}
						// Normal company rows always use the department label, whatever
						// contactType is.
						holder.getNumText().setText(
								ActivityContactListNew.this.getResources().getString(R.string.customer_dept_text));
						break;
					case SearchMode:
						if (!StringUtils.isEmpty(data.getUserPhoto())
								&& !data.getUserPhoto().contains("noimage")) {
							holder.getDesc().setVisibility(View.GONE);
							holder.getImage().setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(data.getUserPhoto(), holder.getImage(),
									ImageOptionsFactory.buildNoCacheOptions());
						} else {
							holder.getDesc().setVisibility(View.VISIBLE);
							holder.getImage().setVisibility(View.GONE);
							holder.getDesc().setBackgroundColor(ContactUtils.getAvatarColor(position));
							if (!TextUtils.isEmpty(searchKeyword)) {
								String nameStr = data.getUser_dept_name();
								int start = nameStr.indexOf(searchKeyword);
								if (nameStr.contains(searchKeyword)) {
									int length = searchKeyword.length();
									int end = start + length;
									CommonUtils.highlightText(start, end, holder.getName(), nameStr);
								} else {
									holder.getName().setText(data.getUser_dept_name());
								}
							} else {
								holder.getName().setText(data.getUser_dept_name());
							}
						}
						// 第一个联系人的类别
						if (data.getContact_list() != null && data.getContact_list().size() > 0) {
							ContactsResponse.Contact contact = data.getContact_list().get(0);
							holder.getNumText().setText(contact.getUser_category());
						}
						break;
					default:
						break;
					}

					// Set after the switch, so it applies in both modes; this callback never
					// changes that view's visibility.
					holder.getNum().setText(data.getUser_dept_id());
					return view;
				}
			};
		}
	}

	/**
	 * Keeps a row's child views in the row's tag so recycled rows skip findViewById; it is filled
	 * once, when the row is inflated.
	 */
	class ViewHolder {
		private LinearLayout cell;
		private CircleImageView image;
		private TextView name;
		private TextView numText;
		private TextView num;
		private MyTextView desc;

		public LinearLayout getCell() {
			return cell;
		}

		public MyTextView getDesc() {
			return desc;
		}

		public TextView getNum() {
			return num;
		}

		public TextView getNumText() {
			return numText;
		}

		public TextView getName() {
			return name;
		}

		public CircleImageView getImage() {
			return image;
		}

		public void setCell(LinearLayout cell) {
			this.cell = cell;
		}

		public void setDesc(MyTextView desc) {
			this.desc = desc;
		}

		public void setNum(TextView num) {
			this.num = num;
		}

		public void setNumText(TextView numText) {
			this.numText = numText;
		}

		public void setName(TextView name) {
			this.name = name;
		}

		public void setImage(CircleImageView image) {
			this.image = image;
		}
	}

	/**
	 * Needs contactType to be parsed already: 1 selects the company title, any other value the
	 * client title.
	 */
	public void setupActionBar() {
		actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		String title = contactType != 1 ? getResources().getString(
				R.string.address_customer) : getResources().getString(R.string.address_company);
		actionBarUtils.setTitle(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.search_two:
			// Slides the hint text left by 30% of the parent width over 400 ms. Only when the
			// slide ends is the edit layout shown, focused and given the soft keyboard.
			Animation animationOne = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.00f,
							Animation.RELATIVE_TO_PARENT, -0.30f, Animation.RELATIVE_TO_SELF, 0.00f,
							Animation.RELATIVE_TO_SELF, 0.00f);
			animationOne.setDuration(400L);
			// 执行动画
			searchTwoLayout.getChildAt(1).startAnimation(animationOne);
			animationOne.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					searchTwoLayout.setVisibility(View.GONE);
					searchOneLayout.setVisibility(View.VISIBLE);
					keyEdit.setFocusable(true);
					keyEdit.setFocusableInTouchMode(true);
					keyEdit.requestFocus();
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(keyEdit, 0);
				}
			});
			break;
		case R.id.delete_icon:
			searchTwoLayout.setVisibility(View.VISIBLE);
			searchOneLayout.setVisibility(View.GONE);
			// Clearing the text fires the TextWatcher with an empty keyword, which already
			// restores and sorts the list; the lines below restore from the backup once more.
			keyEdit.setText(null);
			if (contactType == 1) {// 公司联系人
				deptList.clear();
				deptList.addAll(deptBackupList);
				deptListAdapter.notifyDataSetChanged();
			} else {// 客户联系人
				customerList.clear();
				customerList.addAll(customerBackupList);
				customerListAdapter.notifyDataSetChanged();
			}
			// 执行动画
			keyEdit.clearFocus();
			// Reverse slide, from −30% of the parent width back to 0, over 400 ms.
			Animation animationZero = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.30f,
							Animation.RELATIVE_TO_PARENT, 0.00f, Animation.RELATIVE_TO_SELF, 0.00f,
							Animation.RELATIVE_TO_SELF, 0.00f);
			animationZero.setDuration(400L);
			searchTwoLayout.getChildAt(1).startAnimation(animationZero);
			animationZero.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						IBinder iBinder = keyEdit.getWindowToken();
						// The keyboard is hidden only if the edit field still has a window token
						// when the slide ends.
						if (iBinder != null) {
							imm.hideSoftInputFromWindow(iBinder, 0);
						}
					}
			});
			break;
		}
	}

	/**
	 * Closes the database, recycles any drawing caches and clears the lists inside one try block,
	 * so the field reset below still runs if a step throws.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (databaseManager != null) {
				databaseManager.close();
			}
			if ((listView != null) && (listView.getDrawingCache() != null)) {
				listView.getDrawingCache().recycle();
			}
			if ((letterView != null) && (letterView.getDrawingCache() != null)) {
				letterView.getDrawingCache().recycle();
			}
			if ((dialogText != null) && (dialogText.getDrawingCache() != null)) {
				dialogText.getDrawingCache().recycle();
			}
			if ((keyEdit != null) && (keyEdit.getDrawingCache() != null)) {
				keyEdit.getDrawingCache().recycle();
			}
			if ((deleteIcon6 != null) && (deleteIcon6.getDrawingCache() != null)) {
				deleteIcon6.getDrawingCache().recycle();
			}
			if ((searchOneLayout != null) && (searchOneLayout.getDrawingCache() != null)) {
				searchOneLayout.getDrawingCache().recycle();
			}
			if ((searchTwoLayout != null) && (searchTwoLayout.getDrawingCache() != null)) {
				searchTwoLayout.getDrawingCache().recycle();
			}
			if (customerList != null) {
				customerList.clear();
			}
			if (deptList != null) {
				deptList.clear();
			}
			if (deptBackupList != null) {
				deptBackupList.clear();
			}
			if (customerBackupList != null) {
				customerBackupList.clear();
			}
		} catch (Exception e) {
		}

		customerListAdapter = null;
		deptListAdapter = null;
		customerList = null;
		deptList = null;
		deptBackupList = null;
		customerBackupList = null;
		context = null;
		resetOnLoad = false;
		contactType = 0;
		dataLoaded = false;
		companyLoaded = false;
		listView = null;
		letterView = null;
		dialogText = null;
		pinyinUtils = null;
		keyEdit = null;
		deleteIcon6 = null;
		searchKeyword = null;
		databaseManager = null;
		userKey = null;
		lastRefreshTime = null;
		responseTime = null;
		dateFormat = null;
		searchOneLayout = null;
		searchTwoLayout = null;
		actionBarUtils = null;
		searchMode = null;
		resizeUtil = null;
		customerAdapter = null;
		deptAdapter = null;
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// peekDecorView gives null if the window has no decor yet; in that case there is no
		// keyboard to hide.
		final View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
