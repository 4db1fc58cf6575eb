/*
 * Runs a paged interest-conflict search for a keyword and case type, and lists matching cases with
 * the keyword marked in red. The keyword arrives through the launching intent and can be replaced
 * from a search box moved into the action bar. The case type comes from a segmented control. A
 * change from the box or the control resets page to "0", clears the list and calls loadResults.
 * loadResults asks for page + 1, and its callback stores the server's current page, so pulling up
 * fetches the next page while pulling down restarts from the first. keywordPattern must be
 * recompiled whenever keyword changes, because every row highlight relies on it.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.service.writ.WritService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class InterestConflictSearchActivity extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Caches the six text views of one row so createView finds them once per inflated row and
	 * reuses them through the view's tag; its fields are reached only through these static
	 * accessors.
	 */
	public static final class ResultViewHolder {
		private TextView titleView;
		private TextView customerView;
		private TextView oppositePartyView;
		private TextView leadingView;
		private TextView primaryLawyerView;
		private TextView numberView;

		/**
		 * @return the customerView
		 */
		static TextView getCustomerView(ResultViewHolder holder) {
			return holder.customerView;
		}

		/**
		 * @return the leadingView
		 */
		static TextView getLeadingView(ResultViewHolder holder) {
			return holder.leadingView;
		}

		/**
		 * @return the numberView
		 */
		static TextView getNumberView(ResultViewHolder holder) {
			return holder.numberView;
		}

		/**
		 * @return the oppositePartyView
		 */
		static TextView getOppositePartyView(ResultViewHolder holder) {
			return holder.oppositePartyView;
		}

		/**
		 * @return the primaryLawyerView
		 */
		static TextView getPrimaryLawyerView(ResultViewHolder holder) {
			return holder.primaryLawyerView;
		}

		/**
		 * @return the titleView
		 */
		static TextView getTitleView(ResultViewHolder holder) {
			return holder.titleView;
		}

		/**
		 * @param view
		 *            the customerView to set
		 */
		static void setCustomerView(ResultViewHolder holder, TextView view) {
			holder.customerView = view;
		}

		/**
		 * @param view
		 *            the leadingView to set
		 */
		static void setLeadingView(ResultViewHolder holder, TextView view) {
			holder.leadingView = view;
		}

		/**
		 * @param view
		 *            the numberView to set
		 */
		static void setNumberView(ResultViewHolder holder, TextView view) {
			holder.numberView = view;
		}

		/**
		 * @param view
		 *            the oppositePartyView to set
		 */
		static void setOppositePartyView(ResultViewHolder holder, TextView view) {
			holder.oppositePartyView = view;
		}

		/**
		 * @param view
		 *            the primaryLawyerView to set
		 */
		static void setPrimaryLawyerView(ResultViewHolder holder, TextView view) {
			holder.primaryLawyerView = view;
		}

		/**
		 * @param view
		 *            the titleView to set
		 */
		static void setTitleView(ResultViewHolder holder, TextView view) {
			holder.titleView = view;
		}
	}

	ImageView											deleteIcon;

	Button												cancelButton;
	LinearLayout										emptyView;
	TextView											emptyMessage;

	/**
	 * Last page number the server reported, kept as a string; "0" means nothing is loaded yet, so
	 * loadResults requests page 1.
	 */
	private String										page						= "0";
	private PullToRefreshAdapterViewBase<ListView>		resultList;
	private SegmentedGroup								segmentGroup;
	InputMethodManager									inputMethodManager;
	ResponseUserLogin									userLogin;
	/**
	 * The same list object the adapter shows: it is set from the first response and appended to
	 * after that, so clearing it and notifying the adapter empties the screen.
	 */
	private List<ResponseLawcase.LawcaseInfo>			results;
	/**
	 * Sent as case_type: "1" for the official segment and "0" for the processing segment, with "1"
	 * as the default.
	 */
	private String										caseType					= "1";
	private CallbackListAdapter<ResponseLawcase.LawcaseInfo>	resultAdapter;
	private String										keyword;
	
	/**
	 * Literal matcher for keyword, built with Pattern.quote so characters such as '.' or '(' in
	 * user input match as text rather than as regex syntax.
	 */
	private Pattern										keywordPattern;

	EditText											keywordEdit;

	@SuppressLint("InflateParams")
	private final AdapterCallback<ResponseLawcase.LawcaseInfo>	itemAdapter	= new AdapterCallback<ResponseLawcase.LawcaseInfo>() {
																				@Override
																				public View createView(List<ResponseLawcase.LawcaseInfo> datas,
																						int position, View view, ViewGroup parent) {
																					ResultViewHolder holder = null;
																					if (view == null) {
																						holder = new ResultViewHolder();
																						view = LayoutInflater
																								.from(InterestConflictSearchActivity.this)
																								.inflate(
																										R.layout.activity_interest_conflict_check_list_item,
																										null);
																						ResultViewHolder.setTitleView(holder,
																								(TextView) view
																									.findViewById(R.id.check_title));
																						ResultViewHolder.setCustomerView(holder,
																								(TextView) view
																									.findViewById(R.id.check_customer));
																						ResultViewHolder.setOppositePartyView(holder,
																								(TextView) view
																									.findViewById(R.id.check_opposite_party));
																						ResultViewHolder
																								.setLeadingView(
																										holder,
																										(TextView) view
																											.findViewById(R.id.check_leading));
																						ResultViewHolder
																								.setPrimaryLawyerView(
																										holder,
																										(TextView) view
																											.findViewById(R.id.check_primary_lawyer));
																						ResultViewHolder.setNumberView(holder,
																								(TextView) view
																									.findViewById(R.id.check_number));
																						view.setTag(holder);
																					}
																					else {
																						holder = (ResultViewHolder) view.getTag();
																					}
																					ResponseLawcase.LawcaseInfo result = datas.get(position);
																					String caseName = datas.get(position).getCa_case_name();
																					SpannableString spanText = new SpannableString(caseName);
																					// Each non-overlapping occurrence gets its own red
																					// span; for example, keyword "ab" in "abxab" colours
																					// characters 0 to 2 and 3 to 5.
																					Matcher matcher = keywordPattern.matcher(caseName);
																					while (matcher.find()) {
																						int start = matcher.start();
																						int end = matcher.end();
																						spanText.setSpan(new ForegroundColorSpan(Color.RED),
																								start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
																					}
																					ResultViewHolder.getTitleView(holder)
																							.setText(spanText);
																					String clientName = result.getCl_client_name();
																					SpannableString clientText = new SpannableString(clientName);
																					Matcher clientMatcher = keywordPattern.matcher(clientName);
																					while (clientMatcher.find()) {
																						int start = clientMatcher.start();
																						int end = clientMatcher.end();
																						clientText.setSpan(new ForegroundColorSpan(
																								Color.RED), start, end,
																								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
																					}
																					ResultViewHolder.getCustomerView(holder)
																							.setText(clientText);
																					List<ResponseLawcase.OppositeInfo> oppositeList = result.getCcri_list();
																					// Opposite-party names are joined with commas and
																					// the trailing comma is removed, so names A and B
																					// give "A,B"; a null list leaves an empty string,
																					// which still goes through the matcher and shows
																					// blank.
																					StringBuilder sb = new StringBuilder();
																					if (oppositeList != null) {
																						for (ResponseLawcase.OppositeInfo s : oppositeList) {
																							sb.append(s.getCcri_name()).append(",");
																						}
																						if (sb.length() > 0) {
																							sb.deleteCharAt(sb.length() - 1);
																						}
																					}
																					SpannableString spanText1 = new SpannableString(sb
																							.toString());
																					// Matching runs on the joined text, so a keyword
																					// that contains a comma can match across two
																					// adjacent names.
																					Matcher matcher1 = keywordPattern.matcher(sb
																							.toString());
																					while (matcher1.find()) {
																						int start = matcher1.start();
																						int end = matcher1.end();
																						spanText1.setSpan(new ForegroundColorSpan(
																								Color.RED), start, end,
																								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
																					}
																					ResultViewHolder.getOppositePartyView(holder)
																							.setText(spanText1);
																					// Manager, lawyer and case id are shown without
																					// highlighting.
																					ResultViewHolder
																							.getLeadingView(holder)
																							.setText(result
																								.getCa_manager_name());
																					ResultViewHolder
																							.getPrimaryLawyerView(holder)
																							.setText(result
																								.getCa_lawyer());
																					ResultViewHolder.getNumberView(holder).setText(
																							result.getCa_case_id());
																					return view;
																				}
																			};

	/**
	 * Moves the search bar out of the content layout and makes it the action bar's custom view,
	 * hiding the title, logo and home icon. It then wires the box's text watcher, search action,
	 * clear icon and cancel text.
	 */
	private void initSearchBar() {
		View convertView = (RelativeLayout) findViewById(R.id.rl_search_view);
		ViewGroup parent = (ViewGroup) convertView.getParent();
		// A view can have only one parent, so it has to be detached here before setCustomView
		// below can take it.
		parent.removeView(convertView);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setDisplayShowHomeEnabled(false);
		// 取消默认Logo
		View homeIcon = findViewById(android.R.id.home);
		if (homeIcon != null) {
			((View) homeIcon.getParent()).setVisibility(View.GONE);
		}
		ab.setDisplayShowTitleEnabled(false);
		ab.setCustomView(convertView);
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		
		keywordEdit = (EditText) convertView.findViewById(R.id.et_keyword_search);
		
		// Prefills the box with the intent's keyword so the current search can be edited; this
		// runs before the watcher is added, so the watcher never touches deleteIcon before
		// deleteIcon is assigned below.
		if (! StringUtils.isEmpty(keyword)) {
			keywordEdit.setText(keyword);
		}
		
		keywordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the box holds text.
				if (s.toString().length() > 0) {
					deleteIcon.setVisibility(View.VISIBLE);
				}
				else {
					deleteIcon.setVisibility(View.GONE);
				}
			}
		});
		
		keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String newkeyword = InterestConflictSearchActivity.this.keywordEdit.getText().toString();
					
					// Only a non-empty keyword that differs from the current one starts a new
					// search; pressing search again on the same text returns false and keeps the
					// loaded results.
					if (! StringUtils.isEmpty(newkeyword) && ! newkeyword.equals(keyword)) {
						keyword = newkeyword;
						keywordPattern = Pattern.compile(Pattern.quote(keyword));
						page = "0";
						if (results != null) {
							results.clear();
							resultAdapter.notifyDataSetChanged();
						}
						
						InterestConflictSearchActivity.this.inputMethodManager.hideSoftInputFromWindow(InterestConflictSearchActivity.this
								.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						// Show loading page
						loadResults();
						// Returning true consumes the search action; the false path lets the
						// editor apply its default handling.
						return true;
					}
				}
				
				return false;
			}
		});
		
		deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_icon);
		deleteIcon.setOnClickListener(this);
		
		TextView cancelTextSearch = (TextView) convertView.findViewById(R.id.text_cancel_search);
		cancelTextSearch.setVisibility(View.VISIBLE);
		cancelTextSearch.setOnClickListener(this);
		new ThemeStyler(this, cancelTextSearch);
		// The button form of cancel stays hidden; the cancel text above is the one wired to
		// onClick.
		cancelButton = (Button) convertView.findViewById(R.id.btn_cancel_search);
		cancelButton.setVisibility(View.GONE);
	}

	private void initViews() {
		initSearchBar();
		segmentGroup = (SegmentedGroup) findViewById(R.id.seg_interest_conflict_check);
		segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only these two segment ids change caseType; any other id leaves it as it was.
				switch (checkedId) {
					case R.id.rb_official_law_case:
						caseType = "1";
						break;

					case R.id.rb_processing_law_case:
						caseType = "0";
						break;
				}
				
				// Without a keyword, the new caseType is only stored and takes effect on the next
				// load.
				if (! StringUtils.isEmpty(keyword)) {
					keywordPattern = Pattern.compile(Pattern.quote(keyword));
					page = "0";
					if (results != null) {
						results.clear();
						resultAdapter.notifyDataSetChanged();
					}
					// Show loading page
					loadResults();
				}
			}
		});

		emptyView = (LinearLayout) this.findViewById(R.id.ll_empty_view);
		emptyMessage = (TextView) this.findViewById(R.id.tv_empty_message_prompt);

		resultList = (PullToRefreshAdapterViewBase<ListView>) this.findViewById(R.id.lv_interest_conflict_check);

		// BOTH enables pull-down, which restarts from the first page, and pull-up, which fetches
		// the next page.
		resultList.setMode(PullToRefreshBase.Mode.BOTH);

		resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(InterestConflictSearchActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// page is left unchanged on pull-up, so loadResults asks for the page after the
				// last one received.
				resultList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Show loading page
				loadResults();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reset current page
				page = "0";
				// The shared list is cleared first because the callback appends whenever an
				// adapter already exists; without this, the reloaded first page would follow the
				// old rows.
				if (results != null) {
					results.clear();
					resultAdapter.notifyDataSetChanged();
				}

				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(InterestConflictSearchActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				resultList.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Show loading page
				loadResults();
			}
		});
		resultList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_delete_icon:
				// Clearing the text also hides the clear icon through the text watcher.
				keywordEdit.setText("");
				break;

			case R.id.text_cancel_search:
				// Hides the keyboard before closing the screen.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate with zero animations, so this screen opens without a
		// transition.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_interest_conflict_check_list);

		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			keyword = bundle.getString("keyword");
			// The pattern is compiled only for a non-empty keyword; with no keyword it stays null.
			if (! StringUtils.isEmpty(keyword)) {
				keywordPattern = Pattern.compile(Pattern.quote(keyword));
			}
		}
		
		userLogin = LoginCacheHelper.getLoginUser(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// initViews runs after keyword is read, because initSearchBar prefills the search box from
		// it.
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles drawing caches and clears the result list; any exception is ignored, so the
		// references below are still dropped.
		try {
			if (segmentGroup != null && segmentGroup.getDrawingCache() != null) {
				segmentGroup.getDrawingCache().recycle();
			}
			if (keywordEdit != null && keywordEdit.getDrawingCache() != null) {
				keywordEdit.getDrawingCache().recycle();
			}
			if (deleteIcon != null && deleteIcon.getDrawingCache() != null) {
				deleteIcon.getDrawingCache().recycle();
			}
			if (cancelButton != null && cancelButton.getDrawingCache() != null) {
				cancelButton.getDrawingCache().recycle();
			}
			if (emptyView != null && emptyView.getDrawingCache() != null) {
				emptyView.getDrawingCache().recycle();
			}
			if (emptyMessage != null && emptyMessage.getDrawingCache() != null) {
				emptyMessage.getDrawingCache().recycle();
			}
			if (results != null) {
				results.clear();
			}
		} catch (Exception e) {
		}

		keyword = null;
		resultList = null;
		results = null;
		segmentGroup = null;
		resultAdapter = null;
		userLogin = null;
		page = null;
		caseType = null;
		
		keywordEdit = null;
		deleteIcon = null;
		cancelButton = null;
		emptyView = null;
		emptyMessage = null;
		keywordPattern = null;

		inputMethodManager = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads whenever the screen returns to the foreground, including the first time after
		// onCreate.
		loadResults();
	}

	/**
	 * Builds a task request for page + 1 with the current case type and keyword and hands it to
	 * TaskExecutor. The callback appends the returned records, or shows the empty view. For
	 * example, after the server answers with current page "2", the next call requests page 3.
	 */
	public void loadResults() {
		TaskRequest<RequestLawcase, ResponseLawcase> request = new TaskRequest<RequestLawcase, ResponseLawcase>(0,
				InterestConflictSearchActivity.this, new TaskCallback<RequestLawcase, ResponseLawcase>() {
					@Override
					public void onResult(TaskResult<ResponseLawcase> data) {
						try {
							// A response counts as having data only if currentCount is not "0" and
							// mgid equals "true" ignoring case; anything else, including a null
							// result, goes to the empty branch.
							if (data != null && data.getBusinessObj() != null && !"0".equals(data.getBusinessObj().getCurrentCount())&& "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) { // 结果列表有数据

								page = data.getBusinessObj().getCurrentPage();
								// The first response creates the adapter around its own record
								// list; later responses append to that same list.
								if (resultAdapter == null) {
									results = data.getBusinessObj().getRecord_list();
									
									resultAdapter = new CallbackListAdapter<ResponseLawcase.LawcaseInfo>(results, itemAdapter);
									resultList.setAdapter(resultAdapter);
								}
								else {
									List<ResponseLawcase.LawcaseInfo> additionLessons = data.getBusinessObj().getRecord_list();
									results.addAll(additionLessons);
									resultAdapter.notifyDataSetChanged();
								}
							}
							else { // 结果列表无数据, 显示Empty view
								// The empty message is chosen by caseType, and emptyView is
								// attached to the list only on this branch.
								if (("1").equals(caseType)) {
									emptyMessage.setText(getResources().getString(R.string.attention_processing_law_case));
								}
								else {
									emptyMessage.setText(getResources().getString(R.string.attention_official_law_case));
								}
								resultList.setEmptyView(emptyView);
							}
							// Ends the pull-to-refresh indicator on both branches; the catch below
							// ends it too, so a failed response does not leave it running.
							resultList.onRefreshComplete();
						} catch (Exception e) {
							Log.e("InterestConflictSearch", "Failed to handle lawcase result", e);
							if (resultList != null) {
								resultList.onRefreshComplete();
							}
						}
					}

					@Override
					public TaskResult<ResponseLawcase> execute(RequestLawcase tp) {
						// Performs the lookup through WritService with the params set below, and
						// its TaskResult is what onResult receives.
						return WritService.getInstance().retrieveLawcaseSelectionList(tp, InterestConflictSearchActivity.this);
					}
				});
		RequestLawcase requestParam = new RequestLawcase();
		requestParam.setAttach_requestkey("caseConflictPreflight");
		// page must hold a numeric string for Integer.valueOf; for example, page "0" sends "1" and
		// page "3" sends "4".
		requestParam.setAttach_currentpage(Integer.valueOf(page) + 1 + "");
		requestParam.setCase_type(caseType);
		requestParam.setCheckKeyWord(keyword);
		request.setParams(requestParam);
		TaskExecutor.getInstance().execute(request);
	}
}
