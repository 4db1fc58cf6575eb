/*
 * Shows the conflict-check results for one document application and lets the user tick which
 * conflicting cases to report. The user also picks a has-conflict ("H") or no-conflict ("W")
 * judgement, writes a memo and uploads it. Intent extras seed the screen; onCreate builds the
 * action bar and every list header and footer, then onResume either binds the passed list or
 * fetches one through retrieveConflictCases. The rows, the footer controls, the select-all toggle
 * and submitConflictResult all share three pieces of state: each item's clicked flag, docInfo's
 * result key and memo, and selectMode. A successful upload finishes the screen, returning docInfo,
 * the list and the search key.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.caltarel.CaseApplicationService;
import app.drawable.ButtonDrawableFactory;
import app.service.writ.WritService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictQuery;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictQueryItem;
import com.norderix.elinklaw.bean.request.docapplication.DocumentList;
import com.norderix.elinklaw.bean.request.docapplication.RequestLetterConflict;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseList;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseListItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ThemeColorTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowLinearLayout;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowRelativeLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityDocumentApplicationCaseConflictList extends MainBaseActivity implements OnClickListener
{
	/**
	 * Converts design sizes to pixels; every header, footer and row builder calls it, so it must
	 * exist before bindViews runs.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Hosts, in display order, the header views, the adapter rows and the footer views; clicks
	 * report positions counted across all of them.
	 */
	private PullToRefreshListView refreshListView;
	private ConflictListAdapter conflictListAdapter;
	/**
	 * Items come from the intent or the server, and each item's clicked flag is the selection
	 * state. The adapter, the row click handler, the select-all toggle and the upload all read it.
	 * Null means no usable result, which is how an empty result is stored.
	 */
	private List<ResponseProfitConflictCaseListItem> conflictList;
	
	/**
	 * Taken from the intent and used without null checks, so the caller must supply it. The
	 * judgement cells write the result key into it directly, and the remark editor writes the memo
	 * the same way.
	 */
	private DocumentList docInfo;
	
	/**
	 * Final pixel height the empty-result row grows to; set once in bindViews before any adapter
	 * exists.
	 */
	private short rowHeight;
	/**
	 * Pixels added to the empty-row animation offset per frame; rowHeight / 50, but never below 1,
	 * so the animation always ends.
	 */
	private short animationStep;
	
	private EditText searchKeyEdit;
	/**
	 * Built on the first retrieveConflictCases call and reused afterwards; later calls only
	 * overwrite the English search key in its first record.
	 */
	private TaskRequest<RequestCaseConflictQuery, ResponseProfitConflictCaseList> conflictQueryTask;
	/**
	 * Header text that shows either the formatted result count or the no-conflict hint after each
	 * fetch.
	 */
	private ThemeColorTextView resultCountView;
	
	private ActionBarUtils_New actionBar;
	
	/**
	 * What the next press of the action bar's sure button will do; every place that sets it also
	 * sets that button's label to match (SelectAll with select_all, DeselectAll with
	 * deselect_all).
	 */
	private SelectMode selectMode = SelectMode.SelectAll;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_application_case_conflict_list);
		
		// Both extras may be missing. A null list makes onResume fetch from the server instead of
		// binding rows.
		docInfo = getIntent().getParcelableExtra("docInfo");
		conflictList = getIntent().getParcelableArrayListExtra("retrievalList");
		
		setupActionBar();
		
		// Created before bindViews because setupListView's header and footer builders all size
		// their views through it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		
		bindViews();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Teardown releases drawing caches and empties the list. Any exception is swallowed so
		// that the field clearing below still runs.
		try
		{
			if(refreshListView != null && refreshListView.getDrawingCache() != null)
			{
				refreshListView.getDrawingCache().recycle();
			}
			
			if(searchKeyEdit != null && searchKeyEdit.getDrawingCache() != null)
			{
				searchKeyEdit.getDrawingCache().recycle();
			}
			
			if(resultCountView != null && resultCountView.getDrawingCache() != null)
			{
				resultCountView.getDrawingCache().recycle();
			}
			
			if(conflictList != null && conflictList.size() > 0)
			{
				conflictList.clear();
			}
		}
		catch (Exception e) {}
		
		// Clearing the fields leaves the activity holding no views. The empty-row animation
		// runnable checks isDestroyed() before touching them, and completeRefreshDelayed checks
		// refreshListView for null.
		resizeUtil = null;
		refreshListView = null;
		conflictListAdapter = null;
		emptyAdapter = null;
		conflictList = null;
		docInfo = null;
		rowHeight = 0;
		animationStep = 0;
		searchKeyEdit = null;
		conflictQueryTask = null;
		resultCountView = null;
		actionBar = null;
		selectMode = null;
		
		System.gc();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// There are three cases. With no list, it fetches one. With a non-empty list, it attaches
		// or refreshes the row adapter and replays the entry animation. With an empty list, it
		// stores null and shows the single empty-result row. Because that last case leaves
		// conflictList null, the next resume fetches again.
		if(conflictList == null)
		{
			retrieveConflictCases();
		}
		else if(conflictList.size() > 0)
		{
			// Only the field is dropped. The list view keeps its current adapter until the
			// setAdapter below replaces it.
			if(emptyAdapter != null)
			{
				emptyAdapter = null;
			}
			
			// The adapter is created once and attached once; when it already exists it is already
			// the list's adapter, so a data-change notice is enough.
			if(conflictListAdapter == null)
			{
				conflictListAdapter = new ConflictListAdapter();
				
				refreshListView.getRefreshableView().setAdapter(conflictListAdapter);
				
				// The layout animation is installed now and plays on the list's next layout pass,
				// so the rows animate in after binding.
				playListAnimation();
			}
			else
			{
				conflictListAdapter.notifyDataSetChanged();
				
				playListAnimation();
			}
		}
		else
		{
			// Normalising an empty list to null lets later checks such as onClick's and
			// submitConflictResult's treat it the same as no result.
			conflictList = null;
			if(conflictListAdapter != null)
			{
				conflictListAdapter = null;
			}
			if(emptyAdapter == null)
			{
				emptyAdapter = new EmptyResultAdapter();
				refreshListView.getRefreshableView().setAdapter(emptyAdapter);
			}
		}
	}

	/**
	 * The action bar's sure button doubles as the select-all toggle. Its label starts as
	 * select_all to agree with the initial selectMode of SelectAll.
	 */
	private void setupActionBar()
	{
		actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getString(R.string.title_law_case_conflict_check));
		actionBar.showView(R.id.sure);
		((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.select_all);
	}

	/**
	 * Each row rotates from 90 to 0 degrees about the X axis over 800 ms. The controller's 0.2
	 * delay is a fraction of that duration, so each row starts 160 ms after the previous one.
	 */
	private void playListAnimation()
	{
		Animation a = new JamesLuThreeDimensionXAxisRotateAnimation(90.0f, 0.0f, -1f, -1f);
		a.setDuration(800);
		
		if(refreshListView != null && refreshListView.getRefreshableView() != null)
		{
			refreshListView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(a, 0.2f));
		}
	}
	
	/**
	 * First header row: the case ID from the intent, gray, with a divider below. When the extra is
	 * absent, the hint text shows instead.
	 */
	private void addCaseIdHeader()
	{
		LinearLayout headerView = createTitleRow(R.string.title_case_id_with_html, getIntent().getStringExtra("caseID"), true);
		refreshListView.getRefreshableView().addHeaderView(headerView);
	}
	
	/**
	 * Second header row: the client name from the intent, in black, with a divider below.
	 */
	private void addClientNameHeader()
	{
		LinearLayout headerView = createTitleRow(R.string.title_client_name_with_html, getIntent().getStringExtra("clientCHName"), true);
		refreshListView.getRefreshableView().addHeaderView(headerView);
	}
	
	/**
	 * @param isDivider [optional, default false]
	 */
	private LinearLayout createTitleRow(int titleId, String content, boolean... isDivider)
	{
		CommonListViewLinearLayout headerView = new CommonListViewLinearLayout(this);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		headerView.setOrientation(LinearLayout.VERTICAL);
		
		CommonListViewLinearLayout headerRow = new CommonListViewLinearLayout(this);
		headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerRow.setGravity(Gravity.CENTER_VERTICAL);
		headerRow.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		headerView.addView(headerRow);
		
		TextView headerTitleView = new TextView(this);
		ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		headerTitleView.setLayoutParams(lp);
		headerTitleView.setTextColor(getResources().getColor(R.color.gray));
		resizeUtil.setCommonEditTitleTextSize(headerTitleView);
		headerTitleView.setText(titleId);
		headerRow.addView(headerTitleView);
		
		TextView headerContentView = new TextView(this);
		ViewGroup.MarginLayoutParams lpc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerContentView.setSingleLine();
		headerContentView.setEllipsize(TruncateAt.END);
		lpc.setMargins(resizeUtil.getPxValue(40.0f), 0, 0, 0);
		headerContentView.setLayoutParams(lpc);
		resizeUtil.setCommonEditTitleTextSize(headerContentView);
		
		// Only the two known header titles set a value color; any other title keeps the TextView's
		// default color.
		switch(titleId)
		{
			case R.string.title_case_id_with_html:
			{
				headerContentView.setTextColor(getResources().getColor(R.color.gray));
			}
			break;
			
			case R.string.title_client_name_with_html:
			{
				headerContentView.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		}
		// The hint appears whenever content is null or empty, so a missing intent extra still
		// shows a placeholder.
		headerContentView.setHintTextColor(getResources().getColor(R.color.black));
		headerContentView.setHint(R.string.schedule_detail_wu);
		headerContentView.setText(content);
		headerRow.addView(headerContentView);
		
		// Callers may pass no flag at all, so the array length is checked before reading element
		// 0.
		if(isDivider != null && isDivider.length > 0 && isDivider[0])
		{
			View divider = new View(ActivityDocumentApplicationCaseConflictList.this);
			ViewGroup.MarginLayoutParams dividerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(1));
			dividerLp.setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			divider.setLayoutParams(dividerLp);
			divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
			headerView.addView(divider);
		}
		
		return headerView;
	}
	
	/**
	 * Configures pulling in both directions with every loading label blanked. It then adds all
	 * headers and footers and installs the row-toggle click handler.
	 */
	private void setupListView()
	{
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		if(refreshListView.getLoadingLayoutProxy() != null)
		{
			ILoadingLayout loadingProxy = refreshListView.getLoadingLayoutProxy();
			loadingProxy.setLoadingDrawable(null);
			loadingProxy.setPullLabel("");
			loadingProxy.setRefreshingLabel("");
			loadingProxy.setReleaseLabel("");
			loadingProxy.setLastUpdatedLabel("");
			
			refreshListView.getRefreshableView().invalidate();
		}
		
		// Pulling never reloads data. Both directions just end the refresh indicator 100 ms later
		// via completeRefreshDelayed.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				completeRefreshDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				completeRefreshDelayed();
			}
		});
		
		// The order of these calls is the on-screen order: case ID, client name, search key and
		// retrieve bar above the rows, then the judgement title, the choices and the remark below.
		// They run in onCreate, before any setAdapter call.
		addCaseIdHeader();
		addClientNameHeader();
		addSearchKeyHeader();
		addRetrieveHeader();
		
		// add footer
		addJudgementFooter();
		addConflictResultChoices();
		addRemarkFooter();
		
		refreshListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions include the header views, so the list index is position minus the
				// header count. Taps on headers (negative index) and footers (index >= size) are
				// ignored. With the four headers added here, position 4 is item 0.
				if(conflictList == null || position - refreshListView.getRefreshableView().getHeaderViewsCount() < 0 || position - refreshListView.getRefreshableView().getHeaderViewsCount() >= conflictList.size())
				{
					return;
				}

				// Toggles the tapped item and dims its check mark to 0.3 or brightens it to 1.0.
				// These are the same alpha values getView uses, so the row looks the same after
				// recycling.
				if(conflictList.get(position - refreshListView.getRefreshableView().getHeaderViewsCount()).isClicked())
				{
					View checkBtn = view.findViewById(R.id.btn_check);
					checkBtn.setAlpha(0.3f);
					conflictList.get(position - refreshListView.getRefreshableView().getHeaderViewsCount()).setClicked(false);
				}
				else
				{
					View checkBtn = view.findViewById(R.id.btn_check);
					checkBtn.setAlpha(1.0f);
					conflictList.get(position - refreshListView.getRefreshableView().getHeaderViewsCount()).setClicked(true);
				}
				
				// 全部被选中 -> DeselectAll
				boolean allIsClicked = true;
				// Rescans every item after the toggle. With 3 items and 2 already ticked, ticking
				// the third makes all clicked, so the button switches to deselect_all and the mode
				// to DeselectAll.
				for(ResponseProfitConflictCaseListItem item:conflictList)
				{
					if(!item.isClicked())
					{
						allIsClicked = false;
					}
				}
				
				// 如果全部被选中
				if(allIsClicked)
				{
					((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.deselect_all);
					selectMode = SelectMode.DeselectAll;
				}
				else
				{
					((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.select_all);
					selectMode = SelectMode.SelectAll;
				}
			}
		});
	}
	
	/**
	 * Adds an editable search-key row prefilled from the intent. retrieveConflictCases reads it on
	 * each fetch, and it is returned on a successful upload.
	 */
	private void addSearchKeyHeader()
	{
		CommonListViewLinearLayout searchKeyRootView = new CommonListViewLinearLayout(this);
		searchKeyRootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		searchKeyRootView.setOnClickListener(null);
		searchKeyRootView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		
		TextView searchKeyTextView = new TextView(this);
		ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		searchKeyTextView.setLayoutParams(lp);
		searchKeyTextView.setTextColor(getResources().getColor(R.color.gray));
		resizeUtil.setCommonEditTitleTextSize(searchKeyTextView);
		searchKeyTextView.setText(R.string.title_the_other_side_name_in_five_digits_with_colon);
		searchKeyRootView.addView(searchKeyTextView);
		
		searchKeyEdit = new EditText(this);
		ViewGroup.MarginLayoutParams searchKeyLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Single-line text entry; no multi-line flag is set, unlike the remark editor.
		searchKeyEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
		searchKeyLp.setMargins(resizeUtil.getPxValue(40.0f), 0, 0, 0);
		searchKeyEdit.setLayoutParams(searchKeyLp);
		searchKeyEdit.setPadding(0, 0, 0, 0);
		searchKeyEdit.setBackground(null);
		resizeUtil.setCommonEditTitleTextSize(searchKeyEdit);
		searchKeyEdit.setTextColor(getResources().getColor(R.color.black));
		searchKeyEdit.setHintTextColor(getResources().getColor(R.color.black));
		searchKeyEdit.setHint(R.string.hint_input_the_other_side_name_for_retrieving_precisely);
		searchKeyEdit.setText(getIntent().getStringExtra("searchKey"));
		searchKeyRootView.addView(searchKeyEdit);
		
		refreshListView.getRefreshableView().addHeaderView(searchKeyRootView);
		
		// The touch is forwarded to the parent row so the row gets the event too. Returning false
		// leaves the EditText to handle focus and the cursor as usual.
		searchKeyEdit.setOnTouchListener(new OnTouchListener()
		{
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				((View) v.getParent()).onTouchEvent(event);
				
				return false;
			}
		});
	}
	
	/**
	 * Adds the memo section: a label row with a second, right-aligned label that is handed to
	 * setupLengthLimit together with the 50-character limit and hint text, followed by a bordered
	 * multi-line editor.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("RtlHardcoded")
	private void addRemarkFooter()
	{
		CommonListViewLinearLayout remarkView = new CommonListViewLinearLayout(this);
		remarkView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		remarkView.setOnClickListener(null);
		remarkView.setOrientation(LinearLayout.VERTICAL);
		remarkView.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout remarkLabelContainersRowView = new LinearLayout(this);
		ViewGroup.MarginLayoutParams remarkLpc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The bottom margin is half the divider gap (>> 1) and the editor's top margin below is
		// also half, so label and editor together are separated by one full gap.
		remarkLpc.setMargins(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1);
		remarkLabelContainersRowView.setLayoutParams(remarkLpc);
		remarkView.addView(remarkLabelContainersRowView);
		
		TextView remarkLabel1 = new TextView(this);
		remarkLabel1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		remarkLabel1.setTextColor(getResources().getColor(R.color.gray));
		resizeUtil.setCommonEditTitleTextSize(remarkLabel1);
		remarkLabel1.setText(R.string.title_remark_in_five_digits_with_colon);
		remarkLabelContainersRowView.addView(remarkLabel1);
		
		TextView remarkLabel2 = new TextView(this);
		remarkLabel2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		remarkLabel2.setGravity(Gravity.RIGHT);
		remarkLabel2.setTextColor(getResources().getColor(R.color.gray));
		resizeUtil.setCommonEditTitleTextSize(remarkLabel2);
		remarkLabel2.setText(R.string.title_remark_in_five_digits_with_colon);
		remarkLabelContainersRowView.addView(remarkLabel2);
		
		EditText remarkEdit = new EditText(this);
		ViewGroup.MarginLayoutParams remarkEditLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		remarkEditLp.setMargins(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		remarkEdit.setLayoutParams(remarkEditLp);
		// 5 dp converted to pixels for the current screen density, applied on all four sides
		// inside the border.
		int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
		remarkEdit.setPadding(padding, padding, padding, padding);
		remarkEdit.setTextColor(Color.BLACK);
		remarkEdit.setMinimumHeight(resizeUtil.getCommonRemarkHeight());
		remarkEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		remarkEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(1, getResources().getColor(R.color.gray));
		remarkEdit.setBackground(gd);
		resizeUtil.setCommonEditTitleTextSize(remarkEdit);
		// Prefilled with the stored memo before the watcher is attached, so setting the initial
		// text does not write back through it.
		remarkEdit.setText(docInfo.getConflictMemo());
		remarkView.addView(remarkEdit);
		
		setupLengthLimit(remarkEdit, remarkLabel2, 50, getString(R.string.hint_you_can_key_in_unknown_words));
		
		// Each edit is copied into docInfo, so the upload request and the returned bundle carry
		// the latest memo without reading this view again.
		remarkEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				docInfo.setConflictMemo(s.toString());
			}
		});
		
		// As with the search field, the touch is passed to the parent row and false lets the
		// editor keep normal text handling.
		remarkEdit.setOnTouchListener(new OnTouchListener()
		{
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				((View) v.getParent()).onTouchEvent(event);
				
				return false;
			}
		});
		
		refreshListView.getRefreshableView().addFooterView(remarkView);
	}

	/**
	 * Adds the gray section bar that titles the judgement area; it uses the same padding and text
	 * size as the retrieve header bar above the rows.
	 */
	private void addJudgementFooter()
	{
		CommonShadowLinearLayout footerRootLayout = new CommonShadowLinearLayout(this);
		footerRootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		footerRootLayout.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		footerRootLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		
		ThemeColorTextView judgementTextView = new ThemeColorTextView(this);
		judgementTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 40 pt of top padding and 20 pt of bottom padding, matching resultCountView so the two
		// section bars have the same height.
		judgementTextView.setPadding(0, resizeUtil.getPtToPxValue(40.0f), resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(20.0f));
		resizeUtil.adjustTextSize(judgementTextView, 26.0f);
		judgementTextView.setText(R.string.title_retrieval_judgement);
		footerRootLayout.addView(judgementTextView);
		
		refreshListView.getRefreshableView().addFooterView(footerRootLayout);
	}

	@SuppressLint("RtlHardcoded")
	private void addRetrieveHeader()
	{
		// A relative layout lets the count text sit at the left while the restart button is pinned
		// to the right edge.
		CommonShadowRelativeLayout retrieveHeaderRootView = new CommonShadowRelativeLayout(this);
		retrieveHeaderRootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		retrieveHeaderRootView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		retrieveHeaderRootView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		
		resultCountView = new ThemeColorTextView(this);
		RelativeLayout.LayoutParams resultCountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		resultCountView.setLayoutParams(resultCountParams);
		resultCountView.setPadding(0, resizeUtil.getPtToPxValue(40.0f), resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(20.0f));
		resizeUtil.adjustTextSize(resultCountView, 26.0f);
		retrieveHeaderRootView.addView(resultCountView);
		
		CommonThemeColorBtn restartRetrieveButton = new CommonThemeColorBtn(this);
		// The button height is twice the 24 pt text size.
		RelativeLayout.LayoutParams restartButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resizeUtil.getPtToPxValue(24) * 2);
		restartButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		restartRetrieveButton.setLayoutParams(restartButtonParams);
		// The text size is applied first because the width measured on the next line uses the
		// paint's current size.
		resizeUtil.adjustTextSize(restartRetrieveButton, 24);
		((RelativeLayout.LayoutParams)restartRetrieveButton.getLayoutParams()).width = (int)(restartRetrieveButton.getPaint().measureText(getString(R.string.btn_restart_retrieve)) * 1.2f);
		((RelativeLayout.LayoutParams)restartRetrieveButton.getLayoutParams()).topMargin = resizeUtil.getPtToPxValue(40.0f) - (int)(restartRetrieveButton.getTextSize() * 0.5f);
		restartRetrieveButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		restartRetrieveButton.requestLayout();
		restartRetrieveButton.setText(R.string.btn_restart_retrieve);
		// Hides the keyboard and runs a fresh query that uses whatever is currently in the
		// search-key field.
		restartRetrieveButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideKeyboard();
				
				retrieveConflictCases();
			}
		});
		retrieveHeaderRootView.addView(restartRetrieveButton);

		refreshListView.getRefreshableView().addHeaderView(retrieveHeaderRootView);
	}
	
	/**
	 * create selector drawables
	 * @return [0]normal [1]pressed
	 */
	private GradientDrawable[] createSelectorDrawables()
	{
		// Each call returns a new pair of rounded rectangles with the same 5-unit corner radius:
		// gray for unselected and the theme color for selected.
		int pressedCornerRadius = resizeUtil.getPxValue(5f);
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
		pressedDrawable.setShape(GradientDrawable.RECTANGLE);
		pressedDrawable.setCornerRadius(pressedCornerRadius);

		GradientDrawable normalBorderDrawable = new GradientDrawable();
		normalBorderDrawable.setColor(getResources().getColor(R.color.gray));
		normalBorderDrawable.setShape(GradientDrawable.RECTANGLE);
		normalBorderDrawable.setCornerRadius(pressedCornerRadius);
		
		return new GradientDrawable[] {
				normalBorderDrawable,
				pressedDrawable
		};
	}
	
	/**
	 * Adds two equal-width cells, "has conflict" (key "H") and "no conflict" (key "W"). In each
	 * cell, child 0 is the label and child 1 is a check mark whose tag holds its drawable pair.
	 * The click handlers rely on these positions and on the has-conflict cell being added to
	 * choicingCells first.
	 */
	private void addConflictResultChoices()
	{
		final CommonListViewLinearLayout judgementChoicingRootView = new CommonListViewLinearLayout(this);
		judgementChoicingRootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		judgementChoicingRootView.setGravity(Gravity.CENTER_VERTICAL);
		judgementChoicingRootView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		
		final TextView judgementTitleView = new TextView(this);
		judgementTitleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		judgementTitleView.setTextColor(getResources().getColor(R.color.gray));
		judgementTitleView.setText(R.string.title_retrieval_result_in_five_digits_with_colon);
		judgementTitleView.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		judgementTitleView.setGravity(Gravity.CENTER_VERTICAL);
		resizeUtil.setCommonEditTitleTextSize(judgementTitleView);
		judgementChoicingRootView.addView(judgementTitleView);
		
		LinearLayout choicingCells = new LinearLayout(this);
		LayoutParams choicesLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		choicesLp.leftMargin = resizeUtil.getPxValue(40.0f);
		choicingCells.setLayoutParams(choicesLp);
		choicingCells.setGravity(Gravity.CENTER_VERTICAL);
		judgementChoicingRootView.addView(choicingCells);
		
		LinearLayout hasConflictCellContainer = new LinearLayout(this);
		LinearLayout.LayoutParams cellContainersLp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		cellContainersLp.weight = 1;
		hasConflictCellContainer.setLayoutParams(cellContainersLp);
		hasConflictCellContainer.setGravity(Gravity.CENTER_VERTICAL);
		choicingCells.addView(hasConflictCellContainer);
		
		TextView hasConflictTextView = new TextView(this);
		hasConflictTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		hasConflictTextView.setTextColor(Color.BLACK);
		hasConflictTextView.setText(R.string.btn_has_conflict);
		resizeUtil.setCommonEditTitleTextSize(hasConflictTextView);
		hasConflictCellContainer.addView(hasConflictTextView);
		
		final TextView hasConflictCheckMarkView = new TextView(this);
		LinearLayout.LayoutParams hasConflictCheckLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hasConflictCheckLp.leftMargin = resizeUtil.getPxValue(40.0f);
		hasConflictCheckMarkView.setLayoutParams(hasConflictCheckLp);
		hasConflictCheckMarkView.setTextColor(Color.WHITE);
		hasConflictCheckMarkView.setText(R.string.icon_check);
		resizeUtil.adjustTextSize(hasConflictCheckMarkView, 20);
		hasConflictCheckMarkView.setPadding(resizeUtil.getPtToPxValue(10.0f), resizeUtil.getPtToPxValue(2), resizeUtil.getPtToPxValue(10.0f), resizeUtil.getPtToPxValue(2));
		hasConflictCheckMarkView.setTag(createSelectorDrawables());
		// The initial highlight follows docInfo's key, compared ignoring case; any other value, or
		// none, leaves both marks gray.
		if(docInfo.getConflictResultKey() != null && docInfo.getConflictResultKey().equalsIgnoreCase("H"))
		{
			hasConflictCheckMarkView.setBackground(((GradientDrawable[])hasConflictCheckMarkView.getTag())[1]);
		}
		else
		{
			hasConflictCheckMarkView.setBackground(((GradientDrawable[])hasConflictCheckMarkView.getTag())[0]);
		}
		hasConflictCellContainer.addView(hasConflictCheckMarkView);
		
		// A press enlarges the check mark to 1.2 times around its center, and fillAfter holds that
		// size. Movement changes nothing, and every other action, such as up or cancel, shrinks it
		// back. Returning false lets the click listener still fire.
		hasConflictCellContainer.setOnTouchListener(new OnTouchListener()
		{
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						// 放大
						Animation zoomOutA = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						zoomOutA.setDuration(500);
						zoomOutA.setFillAfter(true);
						((ViewGroup)v).getChildAt(1).startAnimation(zoomOutA);
					}
					break;

					case MotionEvent.ACTION_MOVE:
					{
						//NOOP
					}
					break;

					default:
					{
						// 恢复
						Animation zoomInA = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						zoomInA.setDuration(500);
						zoomInA.setFillAfter(true);
						((ViewGroup)v).getChildAt(1).startAnimation(zoomInA);
					}
					break;
				}
				
				((View) v.getParent()).onTouchEvent(event);
				
				return false;
			}
		});
		
		// Selecting "H": when no key is set yet or the key is "W", this mark turns theme-colored,
		// the no-conflict cell's mark (sibling index 1) turns gray, and the key becomes "H". If
		// the key is already "H", or holds any other value, nothing changes.
		hasConflictCellContainer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(StringUtils.isEmpty(docInfo.getConflictResultKey()))
				{
					((ViewGroup)v).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[1]);
					// gray
					((ViewGroup)((ViewGroup)v.getParent()).getChildAt(1)).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[0]);
					
					docInfo.setConflictResultKey("H");
				}
				else
				{
					switch (docInfo.getConflictResultKey())
					{
						case "H":
						{
							// NOOP
						}
						break;

						case "W":
						{
							((ViewGroup)v).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[1]);
							// gray
							((ViewGroup)((ViewGroup)v.getParent()).getChildAt(1)).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[0]);
							
							docInfo.setConflictResultKey("H");
						}
						break;

						default:
						{
							// NOOP
						}
						break;
					}
				}
			}
		});
		
		// The no-conflict cell repeats the has-conflict cell's structure, so index 1 in each cell
		// is its check mark.
		LinearLayout noConflictcellContainer = new LinearLayout(this);
		LinearLayout.LayoutParams noConflictCellContainersLp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		noConflictCellContainersLp.weight = 1;
		noConflictcellContainer.setLayoutParams(noConflictCellContainersLp);
		noConflictcellContainer.setGravity(Gravity.CENTER_VERTICAL);
		choicingCells.addView(noConflictcellContainer);
		
		TextView noConflictTextView = new TextView(this);
		noConflictTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		noConflictTextView.setTextColor(Color.BLACK);
		noConflictTextView.setText(R.string.btn_has_not_conflict);
		resizeUtil.setCommonEditTitleTextSize(noConflictTextView);
		noConflictcellContainer.addView(noConflictTextView);
		
		final TextView noConflictCheckMarkView = new TextView(this);
		LinearLayout.LayoutParams noConflictCheckLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		noConflictCheckLp.leftMargin = resizeUtil.getPxValue(40.0f);
		noConflictCheckMarkView.setLayoutParams(noConflictCheckLp);
		noConflictCheckMarkView.setTextColor(Color.WHITE);
		noConflictCheckMarkView.setText(R.string.icon_check);
		resizeUtil.adjustTextSize(noConflictCheckMarkView, 20);
		noConflictCheckMarkView.setPadding(resizeUtil.getPtToPxValue(10.0f), resizeUtil.getPtToPxValue(2), resizeUtil.getPtToPxValue(10.0f), resizeUtil.getPtToPxValue(2));
		noConflictCheckMarkView.setTag(createSelectorDrawables());
		if(docInfo.getConflictResultKey() != null && docInfo.getConflictResultKey().equalsIgnoreCase("W"))
		{
			noConflictCheckMarkView.setBackground(((GradientDrawable[])noConflictCheckMarkView.getTag())[1]);
		}
		else
		{
			noConflictCheckMarkView.setBackground(((GradientDrawable[])noConflictCheckMarkView.getTag())[0]);
		}
		noConflictcellContainer.addView(noConflictCheckMarkView);
		
		noConflictcellContainer.setOnTouchListener(new OnTouchListener()
		{
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						// 放大
						Animation zoomOutA = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						zoomOutA.setDuration(500);
						zoomOutA.setFillAfter(true);
						((ViewGroup)v).getChildAt(1).startAnimation(zoomOutA);
					}
					break;

					case MotionEvent.ACTION_MOVE:
					{
						//NOOP
					}
					break;

					default:
					{
						// 恢复
						Animation zoomInA = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						zoomInA.setDuration(500);
						zoomInA.setFillAfter(true);
						((ViewGroup)v).getChildAt(1).startAnimation(zoomInA);
					}
					break;
				}
				
				((View) v.getParent()).onTouchEvent(event);
				
				return false;
			}
		});
		
		// Mirror of the has-conflict handler: from no key or "H" it highlights this mark, grays
		// sibling 0's mark and stores "W"; "W" or any other value does nothing.
		noConflictcellContainer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(StringUtils.isEmpty(docInfo.getConflictResultKey()))
				{
					((ViewGroup)v).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[1]);
					// gray
					((ViewGroup)((ViewGroup)v.getParent()).getChildAt(0)).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[0]);
					
					docInfo.setConflictResultKey("W");
				}
				else
				{
					switch (docInfo.getConflictResultKey())
					{
						case "H":
						{
							((ViewGroup)v).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[1]);
							// gray
							((ViewGroup)((ViewGroup)v.getParent()).getChildAt(0)).getChildAt(1).setBackground(((GradientDrawable[])((ViewGroup)v).getChildAt(1).getTag())[0]);
							
							docInfo.setConflictResultKey("W");
						}
						break;

						case "W":
						{
							// NOOP
						}
						break;

						default:
						{
							// NOOP
						}
						break;
					}
				}
			}
		});
		
		refreshListView.getRefreshableView().addFooterView(judgementChoicingRootView);
	}
	
	/**
	 * Set whenever the empty-result adapter is installed and cleared when rows arrive, so the
	 * installing code attaches a new one only when none is recorded.
	 */
	private EmptyResultAdapter emptyAdapter;
	/**
	 * Shows one row with the no-conflict hint that grows from zero height to rowHeight while
	 * fading in. After the first layout, a self-reposting runnable advances one animation frame
	 * per run.
	 */
	public class EmptyResultAdapter extends BaseAdapter
	{
		public boolean animating = true;
		private int offset;
		private short stepSize = 1;
		private ReboundInterpolator interpolator = new ReboundInterpolator();
		
		@Override
		public int getCount()
		{
			// Always one row, whatever the data.
			return 1;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				TextView textView = new TextView(ActivityDocumentApplicationCaseConflictList.this);
				convertView = (View) textView;
				// The row starts at height 0 so that the animation can grow it.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
				
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(getResources().getColor(R.color.gray));
				
				convertView.setBackground(new ButtonDrawableFactory(ActivityDocumentApplicationCaseConflictList.this, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				
				resizeUtil.setCommonContentTextSize(textView);
				textView.setText(R.string.hint_no_profit_conflict);
				textView.setPadding(0, 0, 0, 0);
			}
			
			// Only while animating is true does the row restart from height 0 and install a
			// listener. The last frame sets animating false, so later binds keep the row as it is.
			if(animating)
			{
				((AbsListView.LayoutParams)convertView.getLayoutParams()).height = 0; //begin with no height
				convertView.setAlpha(0f);
				convertView.requestLayout();
				
				// The first layout change starts the frame loop, and the listener then removes
				// itself so that later layouts do not start more loops.
				convertView.addOnLayoutChangeListener(new OnLayoutChangeListener()
				{
					@Override
					public void onLayoutChange(final View view, int left, int top, int right, int bottom, int oldLeft,
							int oldTop, int oldRight, int oldBottom)
					{
						// animation here
						Handler h = new Handler();
						
						// begin rendering
						h.post(new Runnable()
						{
							@Override
							public void run()
							{
								// The loop stops once the activity is destroyed or the animation
								// has finished; clearing the interpolator makes later runs return
								// here as well.
								if(ActivityDocumentApplicationCaseConflictList.this.isDestroyed() || !animating || view == null || interpolator == null)
								{
									interpolator = null;
									
									return;
								}
								
								// Each frame sets the height to rowHeight × interpolation(offset /
								// rowHeight) and the alpha to offset / rowHeight, then adds
								// animationStep. With rowHeight 240 the step is 4, so the row
								// finishes after 60 frames.
								if(offset < rowHeight)
								{
									((AbsListView.LayoutParams)view.getLayoutParams()).height = (int)(rowHeight * interpolator.getInterpolation((float)offset/(float)rowHeight));
									view.setAlpha((float)offset/(float)rowHeight);
									view.requestLayout();
									
									offset += animationStep;
								}
								else
								{
									((AbsListView.LayoutParams)view.getLayoutParams()).height = rowHeight;
									view.requestLayout();
									
									view.setAlpha(1f);
									
									animating = false;
									
									interpolator = null;
								}
								
								// Reposted through a new Handler with a 1 ms delay (stepSize), so
								// frames follow as fast as the main thread allows.
								new Handler().postDelayed(this, stepSize);
							}
						});
						
						view.removeOnLayoutChangeListener(this);
					}
				});
			}
			
			return convertView;
		}
	};
	
	/**
	 * Names what the sure button will do next: SelectAll means the next press ticks every item.
	 */
	public enum SelectMode
	{
		SelectAll,
		/** checked */
		DeselectAll,
	}
	
	/**
	 * Binds conflict items to inflated rows. Styling is applied once per inflated view, while
	 * texts, the title label, the cell layouts and the check alpha are reset on every bind because
	 * views are recycled.
	 */
	public class ConflictListAdapter extends BaseAdapter
	{
		/**
		 * Caches the row's child views so that recycled rows skip findViewById for each field.
		 */
		class ConflictRowHolder
		{
			TextView checkView;
			LinearLayout leftCell;
			TextView clientNameView;
			TextView titleView;
			TextView infoView;
			TextView caseIdView;
			TextView caseNameView;
			TextView responsiblePersonView;
			TextView closedProgressView;
		}
		
		/**
		 * Reused by the 2- and 3-character title cases and dropped after the 4-, 5- and
		 * 6-character cases; the next use creates a new one.
		 */
		private StringBuilder titleBuilder = null;
		/**
		 * Expects each value view's parent to hold its title label at index 0. It styles both and
		 * gives the value a 40-unit gap from the title.
		 */
		private void styleValueCell(TextView valueView)
		{
			if(valueView == null)
			{
				return;
			}
			
			TextView titleView = (TextView)((ViewGroup)valueView.getParent()).getChildAt(0);
			resizeUtil.setCommonEditTitleTextSize(titleView);
			titleView.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
			((LinearLayout.LayoutParams)valueView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40);
			valueView.requestLayout();
			resizeUtil.setCommonEditContentTextSize(valueView);
		}
		
		private void adjustCellLayout(final TextView textView)
		{
			TextView title = (TextView)((LinearLayout)textView.getParent()).getChildAt(0);
			// remainWidth is the screen width minus the title's text width, the 40-unit gap, three
			// divider gaps, twice the 10-unit check padding and 24 pt. With a 1080 px screen, a
			// 200 px title and the other terms totaling 200 px, any value under 680 px stays on
			// one centered line.
			float remainWidth = getResources().getDisplayMetrics().widthPixels - title.getPaint().measureText(title.getText().toString()) - resizeUtil.getPxValue(40)
																				- (resizeUtil.getCommonDividerGap() << 1) - resizeUtil.getCommonDividerGap() - (resizeUtil.getPxValue(10) << 1) - resizeUtil.getPtToPxValue(24);
			// A value that fits fills the row height and is centered vertically; a longer value
			// wraps to its content and is top-aligned beside its title. The height is changed only
			// when it differs, which avoids needless layout requests.
			if(textView.getPaint().measureText(textView.getText().toString()) < remainWidth)
			{
				// vertical center single line
				if(((LinearLayout.LayoutParams)textView.getLayoutParams()).height != LayoutParams.MATCH_PARENT)
				{
					((LinearLayout.LayoutParams)textView.getLayoutParams()).height = LayoutParams.MATCH_PARENT;
					textView.requestLayout();
				}
				textView.setGravity(Gravity.CENTER_VERTICAL);
				((LinearLayout)textView.getParent()).setGravity(Gravity.CENTER_VERTICAL);
			}
			else
			{
				// top multi line
				if(((LinearLayout.LayoutParams)textView.getLayoutParams()).height != LayoutParams.WRAP_CONTENT)
				{
					((LinearLayout.LayoutParams)textView.getLayoutParams()).height = LayoutParams.WRAP_CONTENT;
					textView.requestLayout();
				}
				textView.setGravity(Gravity.TOP);
				((LinearLayout)textView.getParent()).setGravity(Gravity.TOP);
			}
		}

		@Override
		public int getCount()
		{
			if(conflictList != null)
			{
				// The count follows conflictList directly, so clearing or refilling that list and
				// then notifying is all that is needed to refresh the rows.
				return conflictList.size();
			}
			else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int position)
		{
			// getItem and getItemId are unused here: the click handler and getView index
			// conflictList themselves.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ConflictRowHolder holder;

			if(convertView == null)
			{
				holder = new ConflictRowHolder();
				convertView = getLayoutInflater().inflate(R.layout.cell_retrieval_result_choosing_item, null);
				
				// pre-set attributes
				holder.checkView = (TextView) convertView.findViewById(R.id.btn_check);
				holder.checkView.setPadding(resizeUtil.getPxValue(10), 0, resizeUtil.getPxValue(10), 0);
				resizeUtil.setCommonEditTitleTextSize(holder.checkView);
				((RelativeLayout.LayoutParams)holder.checkView.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
				((RelativeLayout.LayoutParams)holder.checkView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
				
				GradientDrawable checkBackground = new GradientDrawable();
				checkBackground.setColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
				checkBackground.setCornerRadius(resizeUtil.getPxValue(8));
				holder.checkView.setBackground(checkBackground);
				
				holder.leftCell = (LinearLayout)convertView.findViewById(R.id.left_cell);
				// The vertical padding is one divider gap minus the symmetry gap because
				// styleValueCell gives each title label the symmetry gap above and below, so the
				// edge spacing adds up to one divider gap.
				holder.leftCell.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize());
				
				holder.clientNameView = (TextView) convertView.findViewById(R.id.client_name);
				holder.titleView = (TextView) convertView.findViewById(R.id.adversary_and_client_info_title);
				holder.infoView = (TextView) convertView.findViewById(R.id.adversary_and_client_info);
				holder.caseIdView = (TextView) convertView.findViewById(R.id.case_id);
				holder.caseNameView = (TextView) convertView.findViewById(R.id.case_name);
				holder.responsiblePersonView = (TextView) convertView.findViewById(R.id.responsible_person);
				holder.closedProgressView = (TextView) convertView.findViewById(R.id.case_closed_progress);
				
				styleValueCell(holder.clientNameView);
				styleValueCell(holder.infoView);
				styleValueCell(holder.caseIdView);
				styleValueCell(holder.caseNameView);
				styleValueCell(holder.responsiblePersonView);
				styleValueCell(holder.closedProgressView);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ConflictRowHolder) convertView.getTag();
			}
			
			// Format the title according to its length
			switch (conflictList.get(position).getCsdToSearchTitle().length())
			{
				// Titles of zero or one character fall back to the standard label resource.
				case 0:
				case 1:
				{
					// Use default
					holder.titleView.setText(R.string.title_adversary_and_client_info);
				}
				break;
				
				case 2:
				{
					if(titleBuilder == null)
					{
						titleBuilder = new StringBuilder();
					}
					else
					{
						titleBuilder.delete(0, titleBuilder.length());
					}
					
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(0, 1));
					// Html.fromHtml turns each &#160; into a non-breaking space, which TextView
					// neither collapses nor breaks a line at.
					titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
					titleBuilder.append("：");
					
					holder.titleView.setText(titleBuilder.toString());
				}
				break;
				
				case 3:
				{
					if(titleBuilder == null)
					{
						titleBuilder = new StringBuilder();
					}
					else
					{
						titleBuilder.delete(0, titleBuilder.length());
					}
					
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(0, 1));
					titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(1, 2));
					titleBuilder.append("：");
					
					holder.titleView.setText(titleBuilder.toString());
				}
				break;
				
				case 4:
				{
					if(titleBuilder == null)
					{
						titleBuilder = new StringBuilder();
					}
					else
					{
						titleBuilder.delete(0, titleBuilder.length());
					}

					// A 4-character title keeps characters 0 to 2, each separated by 4 spaces: 8
					// spaces in all.
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(0, 1));
					titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;"));
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(1, 2));
					titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;"));
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(2, 3));
					titleBuilder.append("：");
					
					holder.titleView.setText(titleBuilder.toString());
					titleBuilder = null;
				}
				break;
				
				case 5:
				{
					if(titleBuilder == null)
					{
						titleBuilder = new StringBuilder();
					}
					else
					{
						titleBuilder.delete(0, titleBuilder.length());
					}

					// A 5-character title keeps characters 0 to 3 with one space after each,
					// giving 4 spaces before the colon.
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(0, 1));
					titleBuilder.append(Html.fromHtml("&#160;"));
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(1, 2));
					titleBuilder.append(Html.fromHtml("&#160;"));
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(2, 3));
					titleBuilder.append(Html.fromHtml("&#160;"));
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(3, 4));
					titleBuilder.append(Html.fromHtml("&#160;"));
					titleBuilder.append("：");
					
					holder.titleView.setText(titleBuilder.toString());
					titleBuilder = null;
				}
				break;

				case 6:
				{
					if(titleBuilder == null)
					{
						titleBuilder = new StringBuilder();
					}
					else
					{
						titleBuilder.delete(0, titleBuilder.length());
					}
					
					// A 6-character title keeps its first five characters with no padding.
					titleBuilder.append(conflictList.get(position).getCsdToSearchTitle().substring(0, 5));
					titleBuilder.append("：");
					
					holder.titleView.setText(titleBuilder.toString());
					titleBuilder = null;
				}
				break;
				
				default:
				{
					holder.titleView.setText(conflictList.get(position).getCsdToSearchTitle());
				}
				break;
			}
			
			holder.clientNameView.setText(conflictList.get(position).getCsdClientName());
			holder.infoView.setText(conflictList.get(position).getCsdToSearch());
			
			// The case ID is shown only when the end status is "1"; any other status clears it, so
			// a recycled row never shows a stale ID.
			switch (conflictList.get(position).getCsdEndStatus())
			{
				case "1":
				{
					holder.caseIdView.setText(conflictList.get(position).getCsdCaseId());
				}
				break;

				default:
				{
					holder.caseIdView.setText(null);
				}
				break;
			}
			
			holder.caseNameView.setText(conflictList.get(position).getCsdCaseName());
			holder.responsiblePersonView.setText(conflictList.get(position).getCsdManager());
			holder.closedProgressView.setText(conflictList.get(position).getCsdIsEnd());
			
			// Runs after every setText because it measures the text currently in each view.
			adjustCellLayout(holder.clientNameView);
			adjustCellLayout(holder.infoView);
			adjustCellLayout(holder.caseIdView);
			adjustCellLayout(holder.caseNameView);
			adjustCellLayout(holder.responsiblePersonView);
			adjustCellLayout(holder.closedProgressView);
			
			// Both branches set the alpha, because a recycled row may still carry the previous
			// item's state.
			if(conflictList.get(position).isClicked())
			{
				View checkBtn = convertView.findViewById(R.id.btn_check);
				checkBtn.setAlpha(1.0f);
			}
			else
			{
				View checkBtn = convertView.findViewById(R.id.btn_check);
				checkBtn.setAlpha(0.3f);
			}
			
			return convertView;
		}
	}

	private void bindViews()
	{
		refreshListView = (PullToRefreshListView) findViewById(R.id.case_conflict_retrieval_info_listview);
		
		// rowHeight and animationStep are computed before setupListView and before any adapter
		// that animates with them.
		rowHeight = (short)resizeUtil.getPxValue(120);
		// For example, a 120 px row gives a step of 2, while a 40 px row gives 0, which becomes 1
		// so that the offset still advances.
		animationStep = (short)(rowHeight / 50) > 0 ? (short)(rowHeight / 50) : 1;
		
		setupListView();
		
		CommonThemeColorBtn sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		CommonClearBtn cancelButton = (CommonClearBtn) findViewById(R.id.btn_cancel);
		// The button container is reached through the sure button's parent so that its padding can
		// be set below.
		LinearLayout buttonsContainers = (LinearLayout)sureButton.getParent();
		
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		sureButton.getLayoutParams().height = resizeUtil.getPxValue(68);
		sureButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		
		cancelButton.getLayoutParams().height = resizeUtil.getPxValue(68);
		cancelButton.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
		
		// Both bottom buttons get the same 26-unit text size.
		resizeUtil.adjustTextArrSize(26, sureButton, cancelButton);
		
		buttonsContainers.setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
	}
	
	@Override
	public void onClick(View view)
	{
		// Back and cancel both just leave the screen. The action bar's sure button toggles
		// selection, and the bottom sure button validates the judgement and then uploads.
		switch (view.getId())
		{
			case R.id.back:
			{
				onBackPressed();
			}
			break;

			case R.id.sure:
			{
				// With no rows the toggle does nothing, and the label and mode stay as they are.
				if(conflictList == null || conflictList.size() == 0)
				{
					return;
				}
				
				// Every item is set to the same state, the rows are redrawn so their check alphas
				// update, and then both the label and the mode flip.
				switch (selectMode)
				{
					case SelectAll:
					{
						for(ResponseProfitConflictCaseListItem item:conflictList)
						{
							item.setClicked(true);
						}
						
						if(conflictListAdapter != null)
						{
							conflictListAdapter.notifyDataSetChanged();
						}
						
						((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.deselect_all);
						selectMode = SelectMode.DeselectAll;
					}
					break;

					case DeselectAll:
					{
						for(ResponseProfitConflictCaseListItem item:conflictList)
						{
							item.setClicked(false);
						}
						
						if(conflictListAdapter != null)
						{
							conflictListAdapter.notifyDataSetChanged();
						}
						
						((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.select_all);
						selectMode = SelectMode.SelectAll;
					}
					break;
					
					default:
					{
						// NOOP
					}
					break;
				}
			}
			break;
			
			case R.id.btn_cancel:
			{
				onBackPressed();
			}
			break;

			case R.id.btn_sure:
			{
				// confirm judgement and upload
				if(StringUtils.isEmpty(docInfo.getConflictResultKey()))
				{
					ToastUtil.showShortText(view.getContext(), getString(R.string.toast_plz_sure_after_select_retrieve_result));
					
					return;
				}

				submitConflictResult();
			}
			break;
		}
	}
	
	private void submitConflictResult()
	{
		DialogUtil.getInstance().showLoadingDialog(this, null);

		// The request is handed to the task before its fields are filled. Both refer to the same
		// object, and the task runs only after the fields below are set.
		final RequestLetterConflict request = new RequestLetterConflict();
		TaskRequest<RequestLetterConflict, ResponseObject> task = new TaskRequest<RequestLetterConflict, ResponseObject>(0, ActivityDocumentApplicationCaseConflictList.this, new TaskCallback<RequestLetterConflict, ResponseObject>()
		{
			
			@Override
			public void onResult(TaskResult<ResponseObject> data)
			{
				try
				{
					DialogUtil.getInstance().dismissLoadingDialogs();
					
					// Success requires a response whose mgid equals "true", ignoring case. Any
					// other outcome shows the failure toast and keeps the screen open.
					if(data != null && data.getBusinessObj() != null)
					{
						ResponseObject responseObj = data.getBusinessObj();
						if("true".equalsIgnoreCase(responseObj.getMgid()))
						{
							ToastUtil.showLongText(ActivityDocumentApplicationCaseConflictList.this, getString(R.string.toast_operation_successful));
							
							// The result carries the updated docInfo, a new ArrayList holding the
							// current items and the search text, so the caller can reopen this
							// screen in the same state.
							Bundle result = new Bundle();
							result.putParcelable("docInfo", docInfo);
							ArrayList<ResponseProfitConflictCaseListItem> conflictListResult = null;
							if(conflictList != null)
							{
								conflictListResult = new ArrayList<ResponseProfitConflictCaseListItem>();
								conflictListResult.addAll(conflictList);
								result.putParcelableArrayList("retrievalList", conflictListResult);
							}
							if(searchKeyEdit != null)
							{
								result.putString("searchKey", searchKeyEdit.getText().toString());
							}
							
							CommonUtils.finishActivityWithResult(ActivityDocumentApplicationCaseConflictList.this, result);
							
							if(conflictListResult != null)
							{
								conflictListResult.clear();
							}
						}
						else
						{
							ToastUtil.showLongText(ActivityDocumentApplicationCaseConflictList.this, getString(R.string.toast_operation_fail));
						}
					}
					else
					{
						ToastUtil.showLongText(ActivityDocumentApplicationCaseConflictList.this, getString(R.string.toast_operation_fail));
					}
				}
				catch (Exception e)
				{
					//NOOP
				}
			}
			
			@Override
			public TaskResult<ResponseObject> execute(RequestLetterConflict tp)
			{
				// Runs the upload through CaseApplicationService and returns the result that
				// onResult receives.
				return CaseApplicationService.getInstance().fetchLetterConflict(tp, ActivityDocumentApplicationCaseConflictList.this);
			}
		});
		task.setParams(request);
		
		request.setCaseID(getIntent().getStringExtra("caseID"));
		request.setDocID(docInfo.getDoDocId());
		request.setConflictResult(docInfo.getConflictResultKey());
		request.setConflictMemo(docInfo.getConflictMemo());
		
		// Only ticked items are sent. With no items the record list is never set on the request.
		if(conflictList != null && conflictList.size() > 0)
		{
			List<ResponseProfitConflictCaseListItem> selectedList = new ArrayList<ResponseProfitConflictCaseListItem>();
			for(ResponseProfitConflictCaseListItem item:conflictList)
			{
				// selected only
				if(item.isClicked())
				{
					selectedList.add(item);
				}
			}
			
			request.setRecordList(selectedList);
		}
		
		TaskExecutor.getInstance().execute(task);
	}

	private void completeRefreshDelayed()
	{
		// Ends the pull-to-refresh indicator 100 ms later. The null check covers the case where
		// onDestroy has already cleared the field.
		Handler h = new Handler();
		Runnable loadComplete = new Runnable()
		{
			@Override
			public void run()
			{
				if (refreshListView != null)
				{
					refreshListView.onRefreshComplete();
				}
			}
		};
		h.postDelayed(loadComplete, 100);
	}
	
	private void retrieveConflictCases()
	{
		// Shows a loading dialog that both branches of the callback dismiss, including when an
		// exception is thrown.
		DialogUtil.getInstance().showLoadingDialog(this, null);
		
		if(conflictQueryTask == null)
		{
			// The task and its request are built once. The case ID goes into the request, and the
			// client-name extra goes into a single record, as setCaSearchKeyCh. Later calls reuse
			// them unchanged apart from the English key.
			final RequestCaseConflictQuery request = new RequestCaseConflictQuery();
			conflictQueryTask = new TaskRequest<RequestCaseConflictQuery, ResponseProfitConflictCaseList>(0, ActivityDocumentApplicationCaseConflictList.this, new TaskCallback<RequestCaseConflictQuery, ResponseProfitConflictCaseList>()
			{
				
				@Override
				public void onResult(TaskResult<ResponseProfitConflictCaseList> data)
				{
					try
					{
						// Rows are shown only when mgid equals "true" (ignoring case) and the
						// record list is non-empty; otherwise the empty-result branch runs.
						if(data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid()) && data.getBusinessObj().getRecord_list() != null && data.getBusinessObj().getRecord_list().size() > 0)
						{
							// The first result list is adopted as is. Later results are copied
							// into the same list object, so the adapter, which reads conflictList,
							// sees the new items.
							if(conflictList == null)
							{
								conflictList = data.getBusinessObj().getRecord_list();
							}
							else
							{
								conflictList.clear();
								conflictList.addAll(data.getBusinessObj().getRecord_list());
							}
							
							// The item count is formatted into the header text, for example a
							// count of 3 for three items.
							resultCountView.setText(getString(R.string.hint_we_search_n_results_for_you, conflictList.size()));
							
							if(emptyAdapter != null)
							{
								emptyAdapter = null;
							}
							
							if(conflictListAdapter == null)
							{
								conflictListAdapter = new ConflictListAdapter();
								refreshListView.getRefreshableView().setAdapter(conflictListAdapter);
								
								playListAnimation();
							}
							else
							{
								conflictListAdapter.notifyDataSetChanged();
								
								playListAnimation();
							}
						}
						else
						{
							// Installs the empty-result row only if it is not already the current
							// adapter, then shows the no-conflict hint and a no-data toast.
							conflictList = null;
							if(conflictListAdapter != null)
							{
								conflictListAdapter = null;
							}
							if(emptyAdapter == null)
							{
								emptyAdapter = new EmptyResultAdapter();
								refreshListView.getRefreshableView().setAdapter(emptyAdapter);
							}
							resultCountView.setText(R.string.hint_no_profit_conflict);
							
							ToastUtil.showLongText(ActivityDocumentApplicationCaseConflictList.this, getString(R.string.no_data_from_server));
						}
						
						// reset to select all, when reloaded caseConflictList
						((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.select_all);
						selectMode = SelectMode.SelectAll;
						
						DialogUtil.getInstance().dismissLoadingDialogs();
					}
					catch (Exception e)
					{
						DialogUtil.getInstance().dismissLoadingDialogs();
					}
				}
				
				@Override
				public TaskResult<ResponseProfitConflictCaseList> execute(RequestCaseConflictQuery tp)
				{
					// Runs the query through WritService and returns the result that onResult
					// receives.
					return WritService.getInstance().fetchCaseConflictQuery(tp, ActivityDocumentApplicationCaseConflictList.this);
				}
			});
			conflictQueryTask.setParams(request);
			
			// $caseID
			request.setCaCaseId(getIntent().getStringExtra("caseID"));
			
			// $clientCHName
			List<RequestCaseConflictQueryItem> recordList = new ArrayList<RequestCaseConflictQueryItem>();
			recordList.add(new RequestCaseConflictQueryItem());
			recordList.get(0).setCaSearchKeyCh(getIntent().getStringExtra("clientCHName"));
			request.setRecordList(recordList);
		}
		
		// $searchKey: en
		if(searchKeyEdit != null)
		{
			// conflictQueryTask is always set by this point, since the block above builds it on
			// the first call. The current search text is normalised and written into the one
			// record before each run.
			conflictQueryTask.getParams().getRecordList().get(0).setCaSearchKeyEn(StringUtils.normalizeSearchKey(searchKeyEdit.getText().toString()));
		}
		
		TaskExecutor.getInstance().execute(conflictQueryTask);
	}
}
