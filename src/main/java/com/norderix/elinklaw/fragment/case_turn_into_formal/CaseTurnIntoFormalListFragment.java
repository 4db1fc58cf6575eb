/*
 * Shows a paged, pull-to-refresh list of cases and filters it by a format-status code held in one
 * RequestCaseFormalList. The radio buttons, the status dropdown and filterCases all change that
 * request, set pageNumber to 1 and call loadCases. loadCases runs the request on TaskExecutor, and
 * the callback merges the returned records into caseList, which itemRenderer draws row by row. The
 * first load comes from onResume. onCreateView must create resizeUtil before initViews runs, and
 * the click handlers read request, which exists only after the first loadCases call.
 */
package com.norderix.elinklaw.fragment.case_turn_into_formal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.case_turn_into_formal.RequestCaseFormalList;
import com.norderix.elinklaw.bean.request.document.ResponseReportExaminingDocuments;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseCaseFormalList;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseCaseFormalListItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormal;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonstatus.CommonStatusLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import v1.ApiServiceFactory;

public class CaseTurnIntoFormalListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Holds the six text views of one list row and is stored as the row's tag, so a recycled row
	 * is refilled without repeating findViewById.
	 */
	public class CaseItemViewHolder {
		public TextView titleView;
		public TextView customerNameView;
		public TextView caseCategoryView;
		public TextView personInChargeView;
		public TextView caseClosedDateView;
		public TextView caseStatusView;
	}

	private IPhone5ScreenResizeUtil resizeUtil;
	
	private PullToRefreshListView listView;
	private List<ResponseReportExaminingDocuments.Document> documents;

	private LinearLayout emptyLayout;
	
	/**
	 * Second child of each LinearLayout entry in statusLayout, in layout order; the visible one
	 * marks the selected status, and the code indexes it from 0 to 4, so the layout must supply at
	 * least five such entries.
	 */
	private View[] statusTabViews;
	
	private RadioButton sortTypeRadio;
	private RadioButton allInfoRadio;
	
	private LinearLayout statusLayout;

	private List<ResponseCaseFormalListItem> caseList;
	private CallbackListAdapter<ResponseCaseFormalListItem> adapter;
	
	/**
	 * Created on the first loadCases call and reused afterwards, so the status code and filters
	 * set on it carry over to every later page and reload.
	 */
	private RequestCaseFormalList request;

	public boolean isLoading = false;

	/**
	 * One-based page number sent as the current page of each request; it is moved before a load
	 * and moved back when that load fails.
	 */
	private int pageNumber = 1;

	/**
	 * Cleared by onResume after the first load and by onDestroy, so loadCases runs from onResume
	 * at most once.
	 */
	public boolean needInitialLoad = true;
	
	@SuppressLint("RtlHardcoded")
	private void initViews(View contentView) {
		allInfoRadio = (RadioButton) contentView.findViewById(R.id.rb_all_info);
		sortTypeRadio = (RadioButton) contentView.findViewById(R.id.rb_sort_type);
		
		emptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_empty_view);
		
		listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
		
		statusLayout = (LinearLayout) contentView.findViewById(R.id.case_status_layout);
		statusLayout.setOnClickListener(this);
		
		// The same gap is used as horizontal padding for every status entry and as vertical
		// padding for each status title, so the entries line up with the radio row.
		int commonDividerGap = resizeUtil.getCommonDividerGap();
		float commonContentTextSize = 28.0F;
		
		List<View> statusViewList = new ArrayList<View>();
		for (int i = 0; i < statusLayout.getChildCount(); i++) {
			View child = statusLayout.getChildAt(i);

			child.setPadding(commonDividerGap, 0, commonDividerGap, 0);
			// Only LinearLayout children count as status entries and get click handling; other
			// children receive padding only.
			if (child instanceof LinearLayout) {
				child.setOnClickListener(this);
				
				TextView statusTitleView = (TextView) ((LinearLayout) child).getChildAt(0);
				resizeUtil.adjustTextSize(statusTitleView, commonContentTextSize);
				
				TextView statusTagView = (TextView) ((LinearLayout) child).getChildAt(1);
				resizeUtil.adjustTextSize(statusTagView, commonContentTextSize);
				
				statusViewList.add(((LinearLayout) child).getChildAt(1));
				
				statusTitleView.setPadding(0, commonDividerGap, 0, commonDividerGap);
			}
		}

		// The tags are copied into a fixed array so that onClick and the radio handlers can
		// address them by index.
		statusTabViews = new View[statusViewList.size()];
		
		for (int i = 0; i < statusTabViews.length; i++) {
			statusTabViews[i] = statusViewList.get(i);
		}
		
		statusViewList.clear();
		
		((View) sortTypeRadio.getParent()).setPadding(commonDividerGap, resizeUtil.getPxValue(20.0F), commonDividerGap, resizeUtil.getPxValue(10.0F));
		
		RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) sortTypeRadio.getLayoutParams();
		params.height = resizeUtil.getPxValue(60.0F);
		
		resizeUtil.adjustTextSize(sortTypeRadio, commonContentTextSize);
		sortTypeRadio.requestLayout();
		
		sortTypeRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In status "0" a tap on this button switches to status "1", marks the first tag
				// and reloads from page 1; in any other status the tap hides the dropdown without
				// reloading if it is visible, and otherwise calls reset on it.
				switch (request.getCa_format_status()) {
					case "0":
						statusTabViews[0].setVisibility(View.VISIBLE);
						statusTabViews[1].setVisibility(View.GONE);
						statusTabViews[2].setVisibility(View.GONE);
						statusTabViews[3].setVisibility(View.GONE);
						statusTabViews[4].setVisibility(View.GONE);
						
						request.setCa_format_status("1");
						
						pageNumber = 1;
						loadCases();
						break;
					default:
						if (statusLayout.getVisibility() == View.VISIBLE) {
							toggleStatusLayout(false);
						} else {
							((CommonStatusLinearLayout) statusLayout).reset();
						}
						break;
				}
			}
		});
		
		params = (RadioGroup.LayoutParams) allInfoRadio.getLayoutParams();
		params.height = resizeUtil.getPxValue(60.0F);
		
		resizeUtil.adjustTextSize(allInfoRadio, commonContentTextSize);
		sortTypeRadio.requestLayout();
		
		allInfoRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while already in status "0" does nothing, so no reload happens. Otherwise
				// it switches back to "0", restores the other button's default label and reloads
				// page 1.
				switch (request.getCa_format_status()) {
					case "0":
						break;
					default:
						request.setCa_format_status("0");
						
						sortTypeRadio.setText(R.string.status_turned_into_formal);
						pageNumber = 1;
						loadCases();
						break;
				}
			}
		});
		
		// A nonzero "status" extra starts on the second button. loadCases sends the same extra as
		// the status code, so an extra of 1 becomes "1", the code that matches the first tag shown
		// here.
		if (activity.getIntent().getIntExtra("status", 0) == 0) {
			allInfoRadio.setChecked(true);
			sortTypeRadio.setChecked(false);
		} else {
			allInfoRadio.setChecked(false);
			sortTypeRadio.setChecked(true);

			statusTabViews[0].setVisibility(View.VISIBLE);
			statusTabViews[1].setVisibility(View.GONE);
			statusTabViews[2].setVisibility(View.GONE);
			statusTabViews[3].setVisibility(View.GONE);
			statusTabViews[4].setVisibility(View.GONE);
		}
		
		// BOTH turns on pull-down reload and pull-up paging, which the two callbacks below handle.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// Loads the next page
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			
			    // The page moves forward before loading. If the load fails, the callback steps
			    // back, so after a failed pull from page 3 to 4 the number is 3 again.
			    pageNumber++;
			
			    listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			    
			    loadCases();
			}
		
			// Reloads from the first page
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			
				pageNumber = 1;
				
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				loadCases();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Rows in status "0" open the turn-into-formal screen for a result with request
				// code 0; rows in any other status open the case detail screen with only the case
				// id.
				switch (request.getCa_format_status()) {
					case "0":
						Bundle bundle = new Bundle();
						
						// ListView positions count header views, so the headers are subtracted to
						// index caseList. In status "0" the item is passed as a Parcelable.
						bundle.putParcelable("caseInfo",
								caseList.get(position - listView.getRefreshableView().getHeaderViewsCount()));
						
						CommonUtils.startActivityForResultWithBundle(getActivity(), ActivityCaseTurnIntoFormal.class, 0, bundle);
						break;
	
					default:
						bundle = new Bundle();
						
						bundle.putString("caseId",
								caseList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getCa_case_id());
						
						CommonUtils.startActivityWithBundle(view.getContext(), ActivityLawcaseDetail.class, bundle);
						break;
				}
			}
		});
	}
	
	/**
	 * Raises the radio row above the dropdown, then dismisses the dropdown with an animation; only
	 * with toReload does the hide callback reset to page 1 and load.
	 */
	private void toggleStatusLayout(boolean toReload) {
		((View) allInfoRadio.getParent()).bringToFront();
		
		if (toReload) {
			((CommonStatusLinearLayout) statusLayout).dismissAnimatedOnce(new CommonStatusLinearLayout.HideListener() {
				@Override
				public void hide() {
					pageNumber = 1;
					loadCases();
				}
			});
		} else {
			((CommonStatusLinearLayout) statusLayout).dismissAnimated(new CommonStatusLinearLayout.HideListener() {
				@Override
				public void hide() {
					System.gc();
				}
			});
		}
	}
	
	/**
	 * Shows the loading dialog first; each exit path of the callback dismisses it, including the
	 * catch block.
	 */
	private void loadCases() {
		DialogUtil.getInstance().showLoadingDialog(activity, null);
		
		// Built lazily with a page size of 10 and the status code taken from the intent extra,
		// defaulting to "0".
		if (request == null) {
			request = new RequestCaseFormalList();
			
			request.setAttach_pagesize(String.valueOf(10));
			
			int ca_format_status = activity.getIntent().getIntExtra("status", 0);
			request.setCa_format_status(String.valueOf(ca_format_status));
		}
		
		request.setAttach_currentpage(String.valueOf(pageNumber));
		
		// execute performs the service call through TaskExecutor, and onResult receives its
		// TaskResult, where the list and adapter are updated.
		TaskRequest<RequestCaseFormalList, ResponseCaseFormalList> taskRequest = new TaskRequest<RequestCaseFormalList, ResponseCaseFormalList>(0, activity,
				new TaskCallback<RequestCaseFormalList, ResponseCaseFormalList>() {
			@Override
			public void onResult(TaskResult<ResponseCaseFormalList> data) {
				try {
					// Stops the pull-to-refresh spinner whatever the outcome, so a failed load
					// does not leave it running.
					if (listView != null) {
						listView.onRefreshComplete();
					}
					
					// A null result, a missing business object or a mgid other than "true" (in any
					// case) counts as failure.
					if (data == null || data.getBusinessObj() == null || !"true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
						// Undoes the increment from a pull-up so the next pull asks for the same
						// page again; page 1 is never lowered.
						if (pageNumber > 1) {
							pageNumber--;
						}
						
						// The empty view is attached only once, the first time a load fails or
						// returns no pages.
						if (listView.getRefreshableView().getEmptyView() == null) {
							resizeUtil.setCommonContentTextSize(((TextView) emptyLayout.getChildAt(0)));

							listView.getRefreshableView().setEmptyView(emptyLayout);
						}
						
						ToastUtil.showLongText(activity, getString(R.string.no_data_from_server));
					} else {
						// Paging is checked only when the server sends both numbers. parseInt
						// throws on non-numeric text, and the catch below then only dismisses the
						// dialog.
						if (data.getBusinessObj().getCurrentPage() != null && data.getBusinessObj().getPageCount() != null) {
							int currentPageNumber = Integer.parseInt(data.getBusinessObj().getCurrentPage());
							int maxPageNumber = Integer.parseInt(data.getBusinessObj().getPageCount());
	
							// For example, a reported current page of 4 with a page count of 3
							// means the end was passed; the method returns with only a toast and
							// leaves caseList unchanged.
							if (currentPageNumber > maxPageNumber && maxPageNumber > 0) {
								DialogUtil.getInstance().dismissLoadingDialogs();
								
								ToastUtil.showLongText(activity, getString(R.string.no_more_data));
								
								return;
							}
	
							// A page count of 0 means no matching cases, so any rows shown from an
							// earlier status or filter are cleared.
							if (maxPageNumber == 0) {
								if (listView.getRefreshableView().getEmptyView() == null) {
									resizeUtil.setCommonContentTextSize(((TextView) emptyLayout.getChildAt(0)));
									
									listView.getRefreshableView().setEmptyView(emptyLayout);
								}

								DialogUtil.getInstance().dismissLoadingDialogs();
								
								ToastUtil.showLongText(activity, getString(R.string.no_data_from_server));
								
								if (caseList != null && caseList.size() > 0) {
									caseList.clear();
								}
								
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								
								return;
							}
						}

						// An empty record list leaves the shown rows untouched, so a later page
						// with no records changes nothing on screen.
						if (data.getBusinessObj().getRecord_list().size() > 0) {
							// Page 1 replaces the rows and higher pages append. A pull-down reload
							// or a status change therefore starts from an empty list.
							if (pageNumber == 1 && caseList != null) {
								caseList.clear();
							}

							if (caseList != null) {
								caseList.addAll(data.getBusinessObj().getRecord_list());
							} else {
								// On the first successful load caseList is taken from the
								// response, and the adapter is then built on it below.
								caseList = data.getBusinessObj().getRecord_list();
							}

							if (adapter != null) {
								adapter.notifyDataSetChanged();
							} else {
								adapter = new CallbackListAdapter<ResponseCaseFormalListItem>(caseList, itemRenderer);
	
								listView.setAdapter(adapter);
							}
						}
					}
					
					DialogUtil.getInstance().dismissLoadingDialogs();
					
					System.gc();
				} catch (Exception e) {
					DialogUtil.getInstance().dismissLoadingDialogs();
				}
			}
	
			@Override
			public TaskResult<ResponseCaseFormalList> execute(RequestCaseFormalList request) {
				// Runs inside TaskExecutor with the request passed through setParams below.
				return ApiServiceFactory.getService().requestCaseFormalList(request, activity);
			}
		});
		
		taskRequest.setParams(request);
		
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	/**
	 * Filters are stored only if a request already exists; called before the first load, they are
	 * dropped and loadCases builds a request without them.
	 */
	public void filterCases(String ca_case_name, String cl_client_name, String ca_client_id, String ca_category, String ca_manager, String ca_case_date_b, String ca_case_date_e) {
		if (request != null) {
			request.setCa_case_name(ca_case_name);
			request.setCl_client_name(cl_client_name);
			request.setCa_client_id(ca_client_id);
			request.setCa_category(ca_category);
			request.setCa_manager(ca_manager);
			request.setCa_case_date_b(ca_case_date_b);
			request.setCa_case_date_e(ca_case_date_e);
		}
		
		pageNumber = 1;
		
		loadCases();
	}

	/**
	 * Binds each caseList entry to a row and reuses one StringBuilder for the date text of every
	 * row.
	 */
	private AdapterCallback<ResponseCaseFormalListItem> itemRenderer = new AdapterCallback<ResponseCaseFormalListItem>() {
		private StringBuilder dateBuilder;
		
		@Override
		@SuppressLint("InflateParams")
		public android.view.View createView(List<ResponseCaseFormalListItem> datas, final int position, android.view.View convertView, android.view.ViewGroup view) {
			CaseItemViewHolder holder;
			
			if (convertView == null) {
				holder = new CaseItemViewHolder();
				
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_turn_into_formal_case_list_item, null);
				
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.customerNameView = (TextView) convertView.findViewById(R.id.customerName);
				holder.caseCategoryView = (TextView) convertView.findViewById(R.id.caseCategory);
				holder.personInChargeView = (TextView) convertView.findViewById(R.id.personInCharge);
				holder.caseClosedDateView = (TextView) convertView.findViewById(R.id.caseClosedDate);
				holder.caseStatusView = (TextView) convertView.findViewById(R.id.caseStatus);

				((View) holder.titleView.getParent()).setPadding(
						resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(), 
						resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize()
						);
				
				resizeUtil.setCommonLargeTitleTextSize(holder.titleView);
				holder.titleView.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getPxValue(23.0F));
				
				applyTextStyle(holder.caseCategoryView);
				applyTextStyle(holder.customerNameView);
				applyTextStyle(holder.personInChargeView);
				applyTextStyle(holder.caseStatusView);
				applyDateTextStyle(holder.caseClosedDateView);

				convertView.setTag(holder);
			} else {
				holder = (CaseItemViewHolder) convertView.getTag();
			}

			// The status color comes from the server string, which must be a format
			// Color.parseColor accepts; otherwise it throws.
			holder.caseStatusView.setTextColor(Color.parseColor(datas.get(position).getCa_status_color()));

			holder.titleView.setText(datas.get(position).getCa_case_name());
			holder.customerNameView.setText(datas.get(position).getCa_client_name());
			holder.caseCategoryView.setText(datas.get(position).getCa_category());
			holder.personInChargeView.setText(datas.get(position).getCa_manager());
			holder.caseStatusView.setText(datas.get(position).getCa_status_name());

			if (dateBuilder != null) {
				// Cleared and refilled with the date title instead of replaced, so each row's text
				// starts from the same prefix.
				dateBuilder.delete(0, dateBuilder.toString().length()).append(getString(R.string.title_acceptance_date));
			} else {
				dateBuilder = new StringBuilder(getString(R.string.title_acceptance_date));
			}
			
			String date = datas.get(position).getCa_case_date();
			
			// Text longer than 10 characters keeps only the part before its first space; shorter
			// text is shown unchanged.
			if (date.length() > 10) {
				date = date.substring(0, date.indexOf(" "));
			}

			dateBuilder.append(date);
			
			holder.caseClosedDateView.setText(dateBuilder.toString());
			
			return convertView;
		}
		
		// Sizes the date view, its parent's first two children and the label's padding, so the
		// parent must be a ViewGroup whose first two children are TextViews.
		private void applyDateTextStyle(TextView dateView) {
			resizeUtil.setCommonContentTextSize(((TextView) ((ViewGroup) dateView.getParent()).getChildAt(0)));
			
			resizeUtil.setCommonContentTextSize(dateView);
			resizeUtil.setCommonContentTextSize(((TextView) ((ViewGroup) dateView.getParent()).getChildAt(1)));

			((ViewGroup) dateView.getParent()).getChildAt(0).setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
		}
		
		// Sizes the value view and the label that is its parent's first child, then pads that
		// label; the row layout must keep the label first.
		private void applyTextStyle(TextView textView) {
			resizeUtil.setCommonContentTextSize(((TextView) ((ViewGroup) textView.getParent()).getChildAt(0)));
			resizeUtil.setCommonContentTextSize(textView);

			((ViewGroup) textView.getParent()).getChildAt(0).setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_case_turn_into_formal_list, container, false);

		// Must be created before initViews, because every sizing call there goes through it.
		resizeUtil = new IPhone5ScreenResizeUtil(activity);

		initViews(contentView);

		return contentView;
	}

	// Releases cached drawings and view references
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Errors during cleanup are swallowed so that the field resets below still run.
		try {
			if (statusTabViews != null) {
				for (int i = 0; i < statusTabViews.length; i++) {
					// Each drawing cache is recycled only when one exists, and every tag slot is
					// nulled either way.
					if (statusTabViews[i] != null && statusTabViews[i].getDrawingCache() != null) {
						statusTabViews[i].getDrawingCache().recycle();
					}
					
					statusTabViews[i] = null;
				}
			}
			
			if (allInfoRadio != null && allInfoRadio.getDrawingCache() != null) {
				allInfoRadio.getDrawingCache().recycle();
			}
			
			if (sortTypeRadio != null && sortTypeRadio.getDrawingCache() != null) {
				sortTypeRadio.getDrawingCache().recycle();
			}
			
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			
			if (emptyLayout != null && emptyLayout.getDrawingCache() != null) {
				emptyLayout.getDrawingCache().recycle();
			}
			
			if (statusLayout != null && statusLayout.getDrawingCache() != null) {
				statusLayout.getDrawingCache().recycle();
			}
			
			if (documents != null) {
				documents.clear();
			}
		} catch (Exception e) {
		}
		
		pageNumber = 0;
		
		resizeUtil = null;
		adapter = null;
		
		isLoading = false;
		
		statusTabViews = null;
		
		allInfoRadio = null;
		sortTypeRadio = null;
		
		listView = null;
		emptyLayout = null;
		
		documents = null;
		
		statusLayout = null;
		
		// Cleared so that a later onResume call does not start a load on views that are now null.
		needInitialLoad = false;
		
		System.gc();
	}
	
	@Override
	public void onClick(View v) {
		boolean needLoadData = false;

		switch (v.getId()) {
			// A tap on the dropdown background falls through with no reload, so toggleStatusLayout
			// only hides it.
			case R.id.case_status_layout:
				break;
	
			// Each status entry shows only its own tag, sets the button label and sends its own
			// code: this one uses "1", the next "A", then "Z", "J" and "E".
			case R.id.total_status:
				statusTabViews[0].setVisibility(View.VISIBLE);
				statusTabViews[1].setVisibility(View.GONE);
				statusTabViews[2].setVisibility(View.GONE);
				statusTabViews[3].setVisibility(View.GONE);
				statusTabViews[4].setVisibility(View.GONE);

				sortTypeRadio.setText(R.string.status_turned_into_formal);
				request.setCa_format_status("1");
				
				needLoadData = true;
				break;
	
			case R.id.formal_cases:
				statusTabViews[0].setVisibility(View.GONE);
				statusTabViews[1].setVisibility(View.VISIBLE);
				statusTabViews[2].setVisibility(View.GONE);
				statusTabViews[3].setVisibility(View.GONE);
				statusTabViews[4].setVisibility(View.GONE);

				sortTypeRadio.setText(R.string.official_law_case);
				request.setCa_format_status("A");
				
				needLoadData = true;
				break;
	
			case R.id.closed_cases:
				statusTabViews[0].setVisibility(View.GONE);
				statusTabViews[1].setVisibility(View.GONE);
				statusTabViews[2].setVisibility(View.VISIBLE);
				statusTabViews[3].setVisibility(View.GONE);
				statusTabViews[4].setVisibility(View.GONE);

				sortTypeRadio.setText(R.string.status_closed_cases);
				request.setCa_format_status("Z");
				
				needLoadData = true;
				break;
	
			case R.id.case_closing:
				statusTabViews[0].setVisibility(View.GONE);
				statusTabViews[1].setVisibility(View.GONE);
				statusTabViews[2].setVisibility(View.GONE);
				statusTabViews[3].setVisibility(View.GONE);
				statusTabViews[4].setVisibility(View.VISIBLE);

				sortTypeRadio.setText(R.string.status_case_closing);
				request.setCa_format_status("J");
				
				needLoadData = true;
				break;
	
			case R.id.placed_cases:
				statusTabViews[0].setVisibility(View.GONE);
				statusTabViews[1].setVisibility(View.GONE);
				statusTabViews[2].setVisibility(View.GONE);
				statusTabViews[3].setVisibility(View.VISIBLE);
				statusTabViews[4].setVisibility(View.GONE);

				sortTypeRadio.setText(R.string.status_placed_cases);
				request.setCa_format_status("E");
				
				needLoadData = true;
				break;
	
			// Any other view id reloads with the status code left as it was.
			default:
				needLoadData = true;
				break;
		}
		
		// Every tap ends here, so the dropdown always closes, and it reloads page 1 only when a
		// status entry or an unlisted view was tapped.
		toggleStatusLayout(needLoadData);
	}
	
	// Loads the list only the first time this is called
	@Override
	public void onResume() {
		super.onResume();
		
		if (needInitialLoad) {
			loadCases();
			
			// Cleared after the call, so later resumes keep the loaded list and the current page.
			needInitialLoad = false;
		}
	}
}
