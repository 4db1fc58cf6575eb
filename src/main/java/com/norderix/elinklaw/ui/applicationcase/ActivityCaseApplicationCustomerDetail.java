/*
 * Shows one customer's details above a pull-to-refresh list of that customer's contacts in a case,
 * with both fetched through CaseApplicationService. onCreate sets the sizes, the action bar and
 * the list, and loadData prepares two TaskRequest objects that share one request object. Each
 * onResume rebuilds that request, shows a loading dialog and runs the detail task. When the detail
 * arrives, bindContent rebuilds the header views and the detail callback then starts the first
 * contact page. Pulling down reloads from page 1 and pulling up appends the next page; the contact
 * callback keeps linkRefItems, currentPage and emptyState, which the adapter reads when it draws
 * rows.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestClientgetDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLinkRefQuery;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseClientgetDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseClientgetDetail.ResponseClientgetDetailItem;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseModeParser;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own action bar. The task callbacks write straight into its
 * fields (detailItem, linkRefItems, currentPage, emptyState) and then rebuild views, so those
 * fields are shared by the callbacks, the adapter and the refresh listener.
 */
public class ActivityCaseApplicationCustomerDetail extends MainBaseActivity
		implements OnClickListener {
	private ActionBarUtils_New actionBar;
	/**
	 * Customer sections are added to this list's inner ListView as header views, and contacts come
	 * through the adapter.
	 */
	private PullToRefreshListView listView;
	/**
	 * Created once in bindContent over linkRefItems; later data changes only call
	 * notifyDataSetChanged on it.
	 */
	private ContactListAdapter adapter;

	/**
	 * Fetches one page of the customer's contacts in the case; created once in loadData and run by
	 * loadLinkedCases.
	 */
	private TaskRequest<RequestClientgetDetail, ResponseCaseLinkRefQuery> linkRefTask;

	/**
	 * Fetches the customer record; created once in loadData and run from onResume.
	 */
	private TaskRequest<RequestClientgetDetail, ResponseClientgetDetail> detailTask;

	/**
	 * Customer record from the last detail response. It is null until the first response arrives,
	 * and bindContent runs only after it is set.
	 */
	private ResponseClientgetDetailItem detailItem;

	/**
	 * Shared by both tasks. loadData fills it for the detail call, and loadLinkedCases overwrites
	 * its key, IDs and paging fields for the contact call, so loadData builds a fresh one on each
	 * onResume before the detail task runs.
	 */
	private RequestClientgetDetail detailRequest;

	/**
	 * Rows for the adapter, which holds this same list object. The contact callback clears it,
	 * fills it, or swaps it for a single blank placeholder item, then notifies the adapter.
	 */
	private List<ResponseCaseLinkRefQueryItem> linkRefItems = new ArrayList<ResponseCaseLinkRefQueryItem>();

	/**
	 * Converts design sizes to pixels and sets text sizes; created in onCreate before any method
	 * that uses it.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Header views are kept in fields so that each rebuild can remove the old ones from the list
	 * before adding new ones; otherwise every refresh would stack another copy.
	 */
	private CommonListViewLinearLayout headerLayout;
	/**
	 * Coloured gap spacerHeight tall, placed under headerLayout.
	 */
	private View headerSpacer;
	private CommonListViewLinearLayout customerInfoLayout;
	/**
	 * Holds either the natural-person or the legal-person section; both builders write this one
	 * field.
	 */
	private CommonListViewLinearLayout detailLayout;

	/**
	 * Set by loadLinkedCases: true makes the callback replace the list with the incoming page,
	 * false makes it append.
	 */
	private boolean clearOnLoad = true;
	private int spacerHeight;
	/**
	 * Next page number to request, starting at 1; a pull-down resets it and the contact callback
	 * advances it.
	 */
	private int currentPage = 1;

	/**
	 * True while there are no contacts to show, and the adapter then draws each row as a zero-size
	 * view. It is cleared when a page with a record list arrives and set again when the server
	 * reports zero records.
	 */
	private boolean emptyState = true;
	/**
	 * Vertical spacing around row titles and above TOP rows; set in initDimensions.
	 */
	private int cellMargin;
	/**
	 * Which edge of a section a row sits on: TOP adds cellMargin above the row, BOTTOM adds
	 * getPxValue(20f) below it, and a null position adds neither.
	 */
	public enum CellPosition {
		TOP, BOTTOM
	}
	
	/**
	 * 添加一行信息：两个TextView在一个水平的LinearLayout中，第一个TextView为客户信息的标题，第二个TextView为客户信息的具体内容，并将其添加到cellLayout中
	 */
	private void addInfoRow(LinearLayout cellLayout, LayoutParams cellLayoutParams, TextView titleTextView, LayoutParams titleLayoutParams, 
			String customerTitle, TextView contentTextView, LayoutParams contentLayoutParams) {
		// The row's params are replaced outright, giving full width, side margins of the divider
		// gap and no vertical margin; the title's cellMargin above and below sets the row height.
		LayoutParams cellLayoutParams1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		cellLayoutParams1.setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		cellLayout.setLayoutParams(cellLayoutParams1);
		
		cellLayout.setGravity(Gravity.CENTER_VERTICAL);
		cellLayout.setOrientation( LinearLayout.HORIZONTAL );
        		
  		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  		titleParams.setMargins(0, cellMargin, 0, cellMargin);
  		titleTextView.setLayoutParams(titleParams);
  		titleTextView.setTextColor(getResources().getColor(R.color.common_hint_color));
  		titleTextView.setIncludeFontPadding(false);
  		resizeUtil.setCommonTitleTextSize(titleTextView);
  		titleTextView.setText(customerTitle);
  		cellLayout.addView(titleTextView);
  		
  		LayoutParams contentParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Content starts getPxValue(40f) after the title and fills the rest of the width. Its text
		// is left empty here, so callers set it after the call returns.
		contentParams.setMargins(resizeUtil.getPxValue(40f), 0, 0, 0);
  		contentTextView.setLayoutParams(contentParams);
  		contentTextView.setTextColor(getResources().getColor(R.color.black));
  		contentTextView.setIncludeFontPadding(false);
  		resizeUtil.setCommonContentTextSize(contentTextView);
  		
  		cellLayout.addView(contentTextView);
  		
	}

	// contentTextColorBlack: black content text with a wide left margin, otherwise hint-colored content close to the title
	private void addPositionedInfoRow(LinearLayout cellLayout, LayoutParams cellLayoutParams, TextView titleTextView, LayoutParams titleLayoutParams, String customerTitle,
			TextView contentTextView, LayoutParams contentLayoutParams,
			CellPosition cellPosition, boolean contentTextColorBlack) {
		// Same row layout as addInfoRow, except that the vertical margins follow cellPosition and
		// the content style follows contentTextColorBlack.
		LayoutParams cellLayoutParams1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// For example, TOP gives margins (gap, cellMargin, gap, 0), so the first row of a section
		// gets extra space above it; BOTTOM gives (gap, 0, gap, getPxValue(20f)) for space under
		// the last row.
		if( cellPosition != null ){
			switch( cellPosition ){
			case TOP:
				cellLayoutParams1.setMargins(resizeUtil.getCommonDividerGap(), cellMargin, resizeUtil.getCommonDividerGap(), 0);
				break;
			case BOTTOM:
				cellLayoutParams1.setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(20f));
				break;
			}
		}else{
			cellLayoutParams1.setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		}
		cellLayout.setLayoutParams(cellLayoutParams1);
		
		cellLayout.setGravity(Gravity.CENTER_VERTICAL);
		cellLayout.setOrientation( LinearLayout.HORIZONTAL );
        		
  		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  		titleParams.setMargins(0, cellMargin, 0, cellMargin);
  		titleTextView.setLayoutParams(titleParams);
  		titleTextView.setTextColor(getResources().getColor(R.color.common_hint_color));
  		titleTextView.setIncludeFontPadding(false);
  		resizeUtil.setCommonTitleTextSize(titleTextView);
  		titleTextView.setText(customerTitle);
  		cellLayout.addView(titleTextView);
  		
  		LayoutParams contentParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
  		// The params are attached before their margins are set below; the view keeps this same
  		// object, so those margins still apply when the row is laid out.
  		contentTextView.setLayoutParams(contentParams);
  		contentTextView.setIncludeFontPadding(false);
  		if( contentTextColorBlack ){
			contentParams.setMargins(resizeUtil.getPxValue(40f), 0, 0, 0);
  			contentTextView.setTextColor(getResources().getColor(R.color.black));
  			resizeUtil.setCommonContentTextSize(contentTextView);
  		}else{
  			// The hint-coloured variant, used for the customer number in the header, sits
  			// getPxValue(10f) from its title and uses the title text size.
  			contentParams.setMargins(resizeUtil.getPxValue(10f), 0, 0, 0);
  			contentTextView.setTextColor(getResources().getColor(R.color.common_hint_color));
  			resizeUtil.setCommonTitleTextSize(contentTextView);
  		}
  		cellLayout.addView(contentTextView);
  		
	}
	
	/**
	 * Turns a TextView into a full-width section heading on the button-group background colour,
	 * with getPxValue(40f) padding above and getPxValue(30f) below. A null or empty title leaves
	 * the text unchanged, so the adapter can style its heading now and set the numbered text when
	 * it binds a row.
	 */
	private void styleSectionTitle(TextView textView, LayoutParams layoutParams, String title) {
		LayoutParams textLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textLayoutParams);
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setIncludeFontPadding(false);
		resizeUtil.setCommonContentTextSize(textView);
		textView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(40f), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(30f));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setBackgroundColor(getResources().getColor(R.color.common_button_group_background_color));
		
		if( ! StringUtils.isEmpty(title) ){
			textView.setText(title);
		}
	}

	/**
	 * Sets the title and shows the edit button unless the caCannotEdit extra parses to
	 * TOTAL_LIMIT. This activity is passed as the listener, so back and edit clicks reach onClick.
	 */
	private void initActionBar() {
		actionBar = new ActionBarUtils_New();
		actionBar.setupSimpleActionBar(this, this);
		actionBar.setTitle(getResources().getString(R.string.law_case_custom_info));
		CaseModeParser caseModeParser = new CaseModeParser();
		switch (caseModeParser.parseCaseMode(getIntent().getStringExtra("caCannotEdit"))) {
		case TOTAL_LIMIT:
			break;
		default:
			actionBar.showView(R.id.edit);
			break;
		}
	}

	/**
	 * The list accepts pulls in both directions, and each pull stamps the current date and time as
	 * the last-updated label. A pull-up then asks for the next contact page and keeps the rows
	 * already loaded; a pull-down reloads from page 1 and replaces them.
	 */
	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.activity_case_application_customer_list_view);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						ActivityCaseApplicationCustomerDetail.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadLinkedCases(false);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						ActivityCaseApplicationCustomerDetail.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadLinkedCases(true);
			}
		});
	}
	
	//自然人的详细信息
	private void buildHumanDetailSection() {
		// The old section is removed first. Both this builder and the legal-person one write
		// detailLayout, so switching between them never leaves both sections in the list.
		if( detailLayout != null ){
			// clear previous detailLayout
			listView.getRefreshableView().removeHeaderView(detailLayout);
		}

		detailLayout = new CommonListViewLinearLayout( this );
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
		detailLayout.setLayoutParams( layoutParams );
		detailLayout.setOrientation( LinearLayout.VERTICAL );
		
		TextView textView = new TextView(this);
		styleSectionTitle(textView, null, getResources().getString(R.string.title_human_detail));
		detailLayout.addView( textView );
		
		LinearLayout cellLayout = new LinearLayout( this );
		TextView cellTitleTextView = new TextView( this );
		TextView cellContentTextView = new TextView( this );
		// Rows run TOP, plain, plain, plain, BOTTOM, which gives the section space above its first
		// row and below its last. Each content text is filled only when its record field is
		// non-null and is otherwise left blank.
		addPositionedInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.principal_info_name_title), cellContentTextView, null, CellPosition.TOP, true);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClStatutoryName() != null ){
			cellContentTextView.setText(detailItem.getClStatutoryName());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.title_human_racial), cellContentTextView, null);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClNational() != null ){
			cellContentTextView.setText(detailItem.getClNational());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.title_human_identify_number), cellContentTextView, null);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClCardNo() != null ){
			cellContentTextView.setText(detailItem.getClCardNo());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.title_human_birth_day), cellContentTextView, null);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClBirthDay() != null ){
			// Parsing and formatting with the same pattern trims the value to its date part:
			// "1980-01-05 00:00:00" parses from its start and prints as "1980-01-05". Text that
			// can't be parsed is shown as it came.
			SimpleDateFormat sourceSdf = new SimpleDateFormat("yyyy-MM-dd");
			String dateFormatString = null;
			try{
				dateFormatString = sourceSdf.format(sourceSdf.parse(detailItem.getClBirthDay()));
			}catch(Exception e){
				dateFormatString = detailItem.getClBirthDay();
			}
			cellContentTextView.setText(dateFormatString);
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addPositionedInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.title_human_job), cellContentTextView, null, CellPosition.BOTTOM, true);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClJob() != null ){
			cellContentTextView.setText(detailItem.getClJob());
		}
		
		// Added after the customer info section, so this section appears below it.
		listView.getRefreshableView().addHeaderView( detailLayout );
	}
	
	//法人的详细信息
	private void buildLegalPersonSection() {
		// Same removal as in the natural-person builder, since both builders write detailLayout.
		if( detailLayout != null ){
			// clear previous detailLayout
			listView.getRefreshableView().removeHeaderView(detailLayout);
		}

		detailLayout = new CommonListViewLinearLayout( this );
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
		detailLayout.setLayoutParams( layoutParams );
		detailLayout.setOrientation( LinearLayout.VERTICAL );
		
		TextView textView = new TextView(this);
		styleSectionTitle(textView, null, getResources().getString(R.string.title_response_person_detail));
		detailLayout.addView( textView );
		
		LinearLayout cellLayout = new LinearLayout( this );
		TextView cellTitleTextView = new TextView( this );
		TextView cellContentTextView = new TextView( this );
		// Layout mirrors the natural-person section, with a TOP row first, a BOTTOM row last and
		// plain rows between; only the titles and record fields differ.
		addPositionedInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.principal_info_type_represents_title), cellContentTextView, null, CellPosition.TOP, true);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClStatutory() != null ){
			cellContentTextView.setText(detailItem.getClStatutory());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.principal_info_name_title), cellContentTextView, null);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClStatutoryName() != null ){
			cellContentTextView.setText(detailItem.getClStatutoryName());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.principal_info_post_title), cellContentTextView, null);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClStatutoryPositions() != null ){
			cellContentTextView.setText(detailItem.getClStatutoryPositions());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.principal_info_telephone_title), cellContentTextView, null);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClStatutoryTel() != null ){
			cellContentTextView.setText(detailItem.getClStatutoryTel());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addPositionedInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.principal_info_fax_title), cellContentTextView, null, CellPosition.BOTTOM, true);
		detailLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClStatutoryFax() != null ){
			cellContentTextView.setText(detailItem.getClStatutoryFax());
		}
		
		listView.getRefreshableView().addHeaderView( detailLayout );
	}
	
	
	/**
	 * Runs on create and on every resume. Each call builds a fresh detail request with the
	 * intent's clientID and no case ID. The tasks are created only the first time, but both are
	 * pointed at the new request on every call. Nothing is executed here; onResume runs the detail
	 * task.
	 */
	private void loadData() {
		detailRequest = new RequestClientgetDetail();
		detailRequest.setClientID(getIntent().getStringExtra("clientID"));
		detailRequest.setCaseID(null);
		
		detailRequest.setAttach_requestkey("clientgetDetail");
		
		if (detailTask == null) {
			detailTask = new TaskRequest<RequestClientgetDetail, ResponseClientgetDetail>(
					0,
					this,
					new TaskCallback<RequestClientgetDetail, ResponseClientgetDetail>() {
						@Override
						public TaskResult<ResponseClientgetDetail> execute(
								RequestClientgetDetail request) {
							return CaseApplicationService.getInstance().fetchClientDetail(request, ActivityCaseApplicationCustomerDetail.this);
						}

						@Override
						public void onResult(TaskResult<ResponseClientgetDetail> data) {
							try{
								if (data != null && data.getBusinessObj() != null
										&& data.getBusinessObj().getRecord() != null ) {
									// A response without a record leaves detailItem and the views
									// as they were, but the contact load below still runs.
									detailItem = data.getBusinessObj().getRecord();
									// The client name becomes the header title, and the intent's
									// clientID becomes the displayed customer number.
									detailItem.setTitle(detailItem.getClClientName());
									// Type id "01" gives humanType 0, which bindContent turns into
									// the natural-person section. Any other id gives 1 and the
									// legal-person section, and so does a missing id.
									detailItem.setCustomerId(getIntent().getStringExtra("clientID"));
									// Type id "01" gives humanType 0, which bindContent turns into
									// the natural-person section. Any other id gives 1 and the
									// legal-person section, and so does a missing id.
									if( "01".equals(detailItem.getClTypeId()) ){
										detailItem.setHumanType(0);
									}else{
										detailItem.setHumanType(1);
									}
									bindContent();
								}
								// Chaining the contact load here means it starts only after the
								// detail call has finished with detailRequest, which
								// loadLinkedCases rewrites. linkRefTask is null only after
								// onDestroy.
								if( linkRefTask != null ){
									loadLinkedCases(true);
								}
								
							}catch(Exception e){
								
							}
						}
						
						
					});
		}
		
		detailTask.setParams(detailRequest);

		if (linkRefTask == null) {
			linkRefTask = new TaskRequest<RequestClientgetDetail, ResponseCaseLinkRefQuery>(
					0,
					this,
					new TaskCallback<RequestClientgetDetail, ResponseCaseLinkRefQuery>() {
						@Override
						public TaskResult<ResponseCaseLinkRefQuery> execute(
								RequestClientgetDetail request) {
							return CaseApplicationService.getInstance().fetchClientLinkRef(request, ActivityCaseApplicationCustomerDetail.this);
						}

						@Override
						public void onResult(TaskResult<ResponseCaseLinkRefQuery> data) {
							try{
								if( listView != null ){
									// The pull indicator is stopped first, so it ends whichever
									// branch follows.
									listView.onRefreshComplete();
								}
								
								// A server current page above its page count means the request
								// went past the end, for example currentPage "3" with pageCount
								// "2". Nothing is added to the list in that branch.
								// Integer.valueOf throws on a null or non-numeric value, and the
								// outer catch then only dismisses the loading dialog.
								if( data != null && data.getBusinessObj() != null && data.getBusinessObj().getCurrentPage() != null
										&& data.getBusinessObj().getPageCount() != null 
										&& Integer.valueOf( data.getBusinessObj().getCurrentPage() ) > Integer.valueOf( data.getBusinessObj().getPageCount() ) ){
									// A zero record count swaps the list for one blank item.
									// getCount then returns 1, and emptyState makes that row a
									// zero-size view.
									if( linkRefItems != null && Integer.valueOf( data.getBusinessObj().getRecordCount() ) == 0 ){
										linkRefItems.clear();
										emptyState = true;
										linkRefItems.add( new ResponseCaseLinkRefQuery().new ResponseCaseLinkRefQueryItem() );
										if( adapter != null ){
											adapter.notifyDataSetChanged();
										}
									}
									
									// Worked case: the first load sends page 1 and the server
									// answers currentPage 1, pageCount 0, recordCount 0. Since 1 >
									// 0 this branch runs and sets the placeholder, and no toast
									// appears because pageCount is 0 and the field currentPage is
									// still 1.
									if( Integer.valueOf( data.getBusinessObj().getPageCount() ) > 0 || currentPage > 1 ){
										ToastUtil.showLongText(
												ActivityCaseApplicationCustomerDetail.this,
												getResources().getString(
														R.string.no_more_data));
									}
									currentPage ++;
									DialogUtil.getInstance().dismissLoadingDialogs();
									return;
								}

								if( data != null && data.getBusinessObj() != null
										&& data.getBusinessObj().getRecord_list() != null ) {
									// Example: a pull-down loads 10 rows and currentPage becomes
									// 2. A pull-up then sends page 2 with clearOnLoad false, so 4
									// more rows are appended for 14 in total, and currentPage
									// becomes 3.
									if( clearOnLoad ){
										if( linkRefItems != null ){
											linkRefItems.clear();
										}
									}
									
									linkRefItems.addAll( data.getBusinessObj().getRecord_list() );
									// Any page with a record list switches the rows to contact
									// views.
									emptyState = false;
									currentPage ++;
									
									if( adapter != null ){
										adapter.notifyDataSetChanged();
									}
								}
								else{
									// A missing record list leaves both the list and the page
									// counter unchanged.
									ToastUtil.showLongText(
											ActivityCaseApplicationCustomerDetail.this,
											getResources().getString(
													R.string.no_data_from_server));
								}

								// The loading dialog shown in onResume is closed on each path
								// through this callback: here, in the past-the-end branch and in
								// the catch.
								DialogUtil.getInstance().dismissLoadingDialogs();
							}catch(Exception e){
								DialogUtil.getInstance().dismissLoadingDialogs();
								
							}
						}
					});
		}
		// Both tasks now hold the same request object.
		linkRefTask.setParams(detailRequest);
	}
	
	
	
	/**
	 * Rebuilds the top block: the large customer title, the customer-number row and a coloured
	 * spacer below them. Both old views are removed first. bindContent then re-adds the info and
	 * detail sections as well, so on every refresh the headers stay in the order title, spacer,
	 * info, detail.
	 */
	private void buildCustomerHeader() {
		// clear previous headers
		if( headerLayout != null ){
			listView.getRefreshableView().removeHeaderView(headerLayout);
		}
		
		if( headerSpacer != null ){
			listView.getRefreshableView().removeHeaderView(headerSpacer);	
		}
		
		headerLayout = new CommonListViewLinearLayout( this );
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
		headerLayout.setLayoutParams( layoutParams );
		headerLayout.setOrientation( LinearLayout.VERTICAL );
		
		TextView textView = new TextView(this);
		LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), 0);
		textView.setLayoutParams(textLayoutParams);
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setIncludeFontPadding(false);
		resizeUtil.setCommonLargeTitleTextSize(textView);
		headerLayout.addView( textView );
		if( detailItem != null && detailItem.getTitle() != null ){
			textView.setText(detailItem.getTitle());
		}
		
		LinearLayout cellLayout = new LinearLayout( this );
		TextView cellTitleTextView = new TextView( this );
		TextView cellContentTextView = new TextView( this );
		// The row is built as a BOTTOM row and its bottom margin is then zeroed. The params are
		// the LinearLayout.LayoutParams that addPositionedInfoRow set, so the cast holds, and the
		// spacer below gives the gap instead.
		addPositionedInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.customer_number), cellContentTextView, null, CellPosition.BOTTOM, false);
		((LayoutParams)cellLayout.getLayoutParams()).bottomMargin = 0;
		cellLayout.requestLayout();
		headerLayout.addView( cellLayout );
		if( detailItem != null && detailItem.getCustomerId() != null ){
			cellContentTextView.setText(detailItem.getCustomerId());
		}
		
		// The spacer uses AbsListView params because it is added straight to the ListView as a
		// header, not to a LinearLayout.
		headerSpacer = new View(this);
		AbsListView.LayoutParams headerSpacerLayoutParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
				spacerHeight);
		headerSpacer.setLayoutParams(headerSpacerLayoutParams);
		headerSpacer.setBackgroundColor(getResources().getColor(R.color.common_button_group_background_color));
		// Header views show in the order they are added, so the title block comes before the
		// spacer.
		listView.getRefreshableView().addHeaderView( headerLayout );
		listView.getRefreshableView().addHeaderView(headerSpacer);
	}
	
	/**
	 * Client section: a TOP row for the name; plain rows for type, industry, customer number,
	 * importance, address, postcode, country and city; and a BOTTOM row for the homepage. The old
	 * section is removed first, as in the other builders.
	 */
	private void buildCustomerInfoSection() {
		if( customerInfoLayout != null ){
			// clear previous customerInfoLayout
			listView.getRefreshableView().removeHeaderView(customerInfoLayout);
		}

		customerInfoLayout = new CommonListViewLinearLayout( this );
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
		customerInfoLayout.setLayoutParams( layoutParams );
		customerInfoLayout.setOrientation( LinearLayout.VERTICAL );
		
		LinearLayout cellLayout = new LinearLayout( this );
		TextView cellTitleTextView = new TextView( this );
		TextView cellContentTextView = new TextView( this );
		addPositionedInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.application_case_customer_name_title_info), cellContentTextView, null, CellPosition.TOP, true);
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClClientName() != null ){
			cellContentTextView.setText(detailItem.getClClientName());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.application_case_customer_type_title_info), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClType() != null ){
			cellContentTextView.setText(detailItem.getClType());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.application_case_trade_title_info), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClIndustry() != null ){
			cellContentTextView.setText(detailItem.getClIndustry());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.customer_number), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		// Read without a null check on detailItem; bindContent is reached only after the detail
		// callback has set detailItem.
		cellContentTextView.setText(detailItem.getCustomerId());
		
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.level_of_importance_title), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClImportClient() != null ){
			cellContentTextView.setText(detailItem.getClImportClient());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.application_case_customer_address_title), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClAddress() != null ){
			cellContentTextView.setText(detailItem.getClAddress());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.zip_code_title), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClPostCode() != null ){
			cellContentTextView.setText(detailItem.getClPostCode());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.country_region_title), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		if( detailItem != null && detailItem.getClCountry() != null ){
			cellContentTextView.setText(detailItem.getClCountry());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addInfoRow( cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.city_title), cellContentTextView, null );
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClZone() != null ){
			// Concatenation turns the zone value into text whatever its type.
			cellContentTextView.setText(""+detailItem.getClZone());
		}
		
		cellLayout = new LinearLayout( this );
		cellTitleTextView = new TextView( this );
		cellContentTextView = new TextView( this );
		addPositionedInfoRow(cellLayout, null, cellTitleTextView, null, getResources().getString(R.string.home_page_title), cellContentTextView, null, CellPosition.BOTTOM, true);
		customerInfoLayout.addView( cellLayout );
		
		if( detailItem != null && detailItem.getClHomepage() != null ){
			cellContentTextView.setText(detailItem.getClHomepage());
		}
		
		listView.getRefreshableView().addHeaderView( customerInfoLayout );
	}
	
	/**
	 * Must run after resizeUtil is created and before any builder reads these values; both are
	 * getPxValue(20f).
	 */
	private void initDimensions() {
		spacerHeight = resizeUtil.getPxValue(20f);
		cellMargin = resizeUtil.getPxValue(20f);
	}

	/**
	 * Rewrites the shared request for a contact page and queues linkRefTask. The paging fields are
	 * sent as strings, so page 3 becomes "3", with the caseLinkRefQuery key, the intent's caseID
	 * and no client ID. clearOld true restarts from page 1 and tells the callback to replace the
	 * list.
	 */
	private void loadLinkedCases(boolean clearOld) {
		clearOnLoad = clearOld;
		if( clearOld ){
			currentPage = 1;
		}
		detailRequest.setAttach_currentpage(""+currentPage);
		detailRequest.setAttach_pagesize(""+AppConfig.PAGE_SIZE);
		detailRequest.setAttach_requestkey("caseLinkRefQuery");
		detailRequest.setCaseID(getIntent().getStringExtra("caseID"));
		detailRequest.setClientID(null);
		TaskExecutor.getInstance().execute(linkRefTask);
	}

	/**
	 * Called from the detail callback once detailItem is set. Header sections are rebuilt in
	 * display order. humanType 0 adds the natural-person section and 1 the legal-person one; the
	 * detail callback sets only these two values.
	 */
	private void bindContent() {
		buildCustomerHeader();
		buildCustomerInfoSection();
		
		switch( detailItem.getHumanType() ){
		case 0:
			buildHumanDetailSection();
			break;
		case 1:
			buildLegalPersonSection();
			break;
		}
		
		// The adapter is bound to the list only once; afterwards it is only notified, because it
		// already reads the live linkRefItems list.
		if (adapter == null) {
			adapter = new ContactListAdapter(this, linkRefItems);
			listView.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	// Lists the customer's contacts in this case; while emptyState is set, rows are empty zero-size views
	public class ContactListAdapter extends BaseAdapter {

		private Context context; // 上下文对象

		/**
		 * Same list object as linkRefItems, so changes the activity makes show up here after
		 * notifyDataSetChanged.
		 */
		private List<ResponseCaseLinkRefQueryItem> items;


		public ContactListAdapter(Context context,
				List<ResponseCaseLinkRefQueryItem> items) {
			this.context = context;

			this.items = items;

		}

		@Override
		public int getCount() {
			// With the placeholder item present this returns 1 while emptyState is true.
			if (items != null)
				return items.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Builds or reuses a row, then fills it from items only when emptyState is false;
			// placeholder rows carry no data.
			View view = null;

			// Trace: with emptyState false and a recycled row tagged EmptyViewHolder, instanceof
			// gives false, which equals emptyState, so a new contact row is built; with a
			// ContactViewHolder tag it gives true and the row is reused.
			if (convertView == null || emptyState == (convertView.getTag() instanceof ContactViewHolder)) {
				
				// The holder type in the tag follows emptyState at the moment the row is created.
				// The reuse branch below casts by the current emptyState, so a row whose holder
				// belongs to the other state is built anew here.
				if( ! emptyState ){
					// A contact row is a vertical stack: a numbered heading, a TOP name row, then
					// job, email, phone and mobile rows, and a remark block.
					ContactViewHolder holder = new ContactViewHolder();
					holder.rootLayout = new CommonListViewLinearLayout(context);
					holder.rootParams = new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
					holder.rootLayout.setLayoutParams(holder.rootParams);
					holder.rootLayout.setOrientation( LinearLayout.VERTICAL );
									
					holder.titleView = new TextView(context);					
					styleSectionTitle(holder.titleView, holder.titleParams, null);
					holder.rootLayout.addView( holder.titleView );
					
					holder.nameRowLayout = new LinearLayout(context);
					holder.nameTitleView = new TextView(context);
					holder.nameView = new TextView(context);
					addPositionedInfoRow(holder.nameRowLayout, holder.nameRowParams, holder.nameTitleView, holder.nameTitleParams, getResources().getString(R.string.principal_info_name_title), holder.nameView, holder.nameParams, CellPosition.TOP, true);
					holder.rootLayout.addView( holder.nameRowLayout );
					
					holder.jobRowLayout = new LinearLayout(context);
					holder.jobTitleView = new TextView(context);
					holder.jobView = new TextView(context);
					addInfoRow(holder.jobRowLayout, holder.jobRowParams, holder.jobTitleView, holder.jobTitleParams, getResources().getString(R.string.title_level_of_job), holder.jobView, holder.jobParams);
					holder.rootLayout.addView( holder.jobRowLayout );
					
					holder.emailRowLayout = new LinearLayout(context);
					holder.emailTitleView = new TextView(context);
					holder.emailView = new TextView(context);
					addInfoRow(holder.emailRowLayout, holder.emailRowParams, holder.emailTitleView, holder.emailTitleParams, getResources().getString(R.string.contacts_info_email_title), holder.emailView, holder.emailParams);
					holder.rootLayout.addView( holder.emailRowLayout );
					
					holder.phoneRowLayout = new LinearLayout(context);
					holder.phoneTitleView = new TextView(context);
					holder.phoneView = new TextView(context);
					addInfoRow(holder.phoneRowLayout, holder.phoneRowParams, holder.phoneTitleView, holder.phoneTitleParams, getResources().getString(R.string.principal_info_telephone_title), holder.phoneView, holder.phoneParams);
					holder.rootLayout.addView( holder.phoneRowLayout );
					
					holder.mobileRowLayout = new LinearLayout(context);
					holder.mobileTitleView = new TextView(context);
					holder.mobileView = new TextView(context);
					addInfoRow(holder.mobileRowLayout, holder.mobileRowParams, holder.mobileTitleView, holder.mobileTitleParams, getResources().getString(R.string.contacts_info_mobile_phone_title), holder.mobileView, holder.mobileParams);
					holder.rootLayout.addView( holder.mobileRowLayout );
					
					holder.remarkLayout = new LinearLayout(context);
					// The remark block is vertical, so its title sits above the remark text
					// instead of beside it as in the other rows.
					holder.remarkLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					holder.remarkLayoutParams.setMargins(resizeUtil.getCommonDividerGap(), cellMargin, resizeUtil.getCommonDividerGap(), cellMargin);
					holder.remarkLayout.setLayoutParams(holder.remarkLayoutParams);
					holder.remarkLayout.setOrientation(LinearLayout.VERTICAL);
					holder.remarkTitleView = new TextView(context);
					holder.remarkTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					holder.remarkTitleParams.setMargins(0, 0, 0, cellMargin);
					holder.remarkTitleView.setLayoutParams(holder.remarkTitleParams);
					holder.remarkTitleView.setTextColor(getResources().getColor(R.color.common_hint_color));
					holder.remarkTitleView.setIncludeFontPadding(false);
					resizeUtil.setCommonTitleTextSize(holder.remarkTitleView);
					holder.remarkTitleView.setText(getResources().getString(R.string.contacts_info_remark_title));
					holder.remarkLayout.addView(holder.remarkTitleView);
					holder.remarkView = new TextView(context);
					holder.remarkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					holder.remarkParams.setMargins(0, cellMargin, 0, cellMargin);
					holder.remarkView.setLayoutParams(holder.remarkParams);
					holder.remarkView.setTextColor(getResources().getColor(R.color.black));
					holder.remarkView.setIncludeFontPadding(false);
					resizeUtil.setCommonContentTextSize(holder.remarkView);
					holder.remarkLayout.addView(holder.remarkView);
					holder.rootLayout.addView( holder.remarkLayout);
					
					view = holder.rootLayout;
					view.setTag( holder );
				}
				else{
					// A placeholder row is a plain View with 0x0 list params, so it takes up no
					// space.
					EmptyViewHolder emptyViewHolder = new EmptyViewHolder();
					emptyViewHolder.rootView = new View( context );
					emptyViewHolder.rootParams = new AbsListView.LayoutParams( 0, 0 );
					emptyViewHolder.rootView.setLayoutParams( emptyViewHolder.rootParams );
					view = emptyViewHolder.rootView;
					view.setTag( emptyViewHolder );
				}
			} else {
				
				if( ! emptyState ){
					// Here the tag type already matches emptyState, so the casts succeed.
					view = convertView;
					ContactViewHolder holder = (ContactViewHolder) view.getTag();
				}
				else{
					view = convertView;
					EmptyViewHolder emptyViewHolder = (EmptyViewHolder) view.getTag();
				}		
			}
			
			if( ! emptyState ){
				// Holder fields are filled from the item at this position each time, so a recycled
				// row shows no text left from its previous item.
				ContactViewHolder holder = (ContactViewHolder) view.getTag();
				
				// The heading number is one-based: position 0 shows the heading text followed by
				// 1.
				holder.titleView.setText( getResources().getString(R.string.title_the_contact_of_customer_in_this_case) + (position+1) );
				holder.nameView.setText( items.get( position ).getCslrName() );
				holder.jobView.setText( items.get( position ).getCslrDuty() );
				holder.emailView.setText( items.get( position ).getCslrEmail() );
				holder.phoneView.setText( items.get( position ).getCslrPhone() );
				holder.mobileView.setText( items.get( position ).getCslrCombined() );
				// An empty memo is shown as the schedule_detail_wu string.
				holder.remarkView.setText( StringUtils.isEmpty( items.get( position ).getCslrMemo() ) ? getResources().getString(R.string.schedule_detail_wu) : items.get( position ).getCslrMemo() );
			}

			return view;
		}

		/**
		 * Keeps every view of a contact row so that rebinding only sets text; its type in the tag
		 * also marks the row as a contact row.
		 */
		public class ContactViewHolder{
			CommonListViewLinearLayout rootLayout;
			AbsListView.LayoutParams rootParams;
			TextView titleView;
			LayoutParams titleParams;
			LinearLayout nameRowLayout;
			LayoutParams nameRowParams;
			TextView nameTitleView;
			LayoutParams nameTitleParams;
			TextView nameView;
			LayoutParams nameParams;
			LinearLayout jobRowLayout;
			LayoutParams jobRowParams;
			TextView jobTitleView;
			LayoutParams jobTitleParams;
			TextView jobView;
			LayoutParams jobParams;
			LinearLayout emailRowLayout;
			LayoutParams emailRowParams;
			TextView emailTitleView;
			LayoutParams emailTitleParams;
			TextView emailView;
			LayoutParams emailParams;
			LinearLayout phoneRowLayout;
			LayoutParams phoneRowParams;
			TextView phoneTitleView;
			LayoutParams phoneTitleParams;
			TextView phoneView;
			LayoutParams phoneParams;
			LinearLayout mobileRowLayout;
			LayoutParams mobileRowParams;
			TextView mobileTitleView;
			LayoutParams mobileTitleParams;
			TextView mobileView;
			LayoutParams mobileParams;
			LinearLayout remarkLayout;
			LayoutParams remarkLayoutParams;
			TextView remarkTitleView;
			LayoutParams remarkTitleParams;
			TextView remarkView;
			LayoutParams remarkParams;
		}

		/**
		 * Tag of a placeholder row; getView tests its type to tell the two kinds of row apart.
		 */
		public class EmptyViewHolder{
			View rootView;
			AbsListView.LayoutParams rootParams;
		}
	}

	/**
	 * No extra handling of the edit screen's result. Returning to this activity runs onResume,
	 * which reloads the detail and the contacts.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View clickView) {
		// Back leaves the screen. Edit passes the intent's clientID, caseID and caCannotEdit to
		// ImproveCustomerInformation with request code 100.
		switch (clickView.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.edit:
			Bundle extras = new Bundle();
			extras.putString("clientID", getIntent()
					.getStringExtra("clientID"));
			extras.putString("caseID", getIntent().getStringExtra("caseID"));
			extras.putString("caCannotEdit", getIntent()
					.getStringExtra("caCannotEdit"));
			CommonUtils.startActivityForResultWithBundle(
					ActivityCaseApplicationCustomerDetail.this,
					ImproveCustomerInformation.class, 100, extras);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: resizeUtil must exist before initDimensions, and both before anything
		// builds views. loadData only prepares the tasks, and the first fetch runs in onResume,
		// which follows onCreate.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_case_application_customer_detail);
		resizeUtil = new IPhone5ScreenResizeUtil( this );
		
		initDimensions();

		initActionBar();

		initListView();

		loadData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Drawing caches are recycled inside a try that swallows failures, so the clearing below
		// still runs.
		try{
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (headerLayout != null
					&& headerLayout.getDrawingCache() != null) {
				headerLayout.getDrawingCache().recycle();
			}
			
			if( headerSpacer != null && headerSpacer.getDrawingCache() != null ){
				headerSpacer.getDrawingCache().recycle();
			}
			
			if( customerInfoLayout != null && customerInfoLayout.getDrawingCache() != null ){
				customerInfoLayout.getDrawingCache().recycle();
			}
			
			if( detailLayout != null && detailLayout.getDrawingCache() != null ){
				detailLayout.getDrawingCache().recycle();
			}
			
		}catch( Exception e ){
		}
		
		listView = null;
		adapter = null;
		headerLayout = null;
		headerSpacer = null;
		customerInfoLayout = null;
		detailItem = null;
		detailLayout = null;
		detailRequest = null;
		detailTask = null;
		// With linkRefTask null, a detail result that arrives after this point starts no contact
		// load.
		linkRefTask = null;
		resizeUtil = null;
		
		System.gc();
	}

	@Override
	public void onResume() {
		// Each resume shows the loading dialog, rebuilds the request and fetches the detail. The
		// contact load follows from the detail callback, and its callback closes the dialog.
		super.onResume();
		DialogUtil.getInstance().showLoadingDialog(this,
				"");
		loadData();
		TaskExecutor.getInstance().execute(detailTask);
	}
}
