/*
 * Shows the document list of one law case in a pull-to-refresh list and opens a tapped document in
 * a viewer chosen by its file type. onCreateView inflates the layout and shows a wait dialog. It
 * then calls retrieveDatas, which builds the request and task and makes the first dispatch, and
 * initView, which wires the list, its listeners and the adapter. The task callback clears
 * docInfoList, refills it with the fetched records and notifies the adapter, whose rows are built
 * in code by the callback field. A pull-down dispatches the same task again, and onDestroy
 * recycles row caches and drops the fields.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestCaseDocument;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcaseDocument;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawcaseDocumentList extends BaseFragment implements
		OnClickListener {

	/**
	 * Root view inflated in onCreateView; initView finds the list inside it, and onDestroy sets it
	 * to null.
	 */
	private View contentView;
	private String caseID;
	/**
	 * Built once in retrieveDatas; refreshData edits requestContractItem and dispatches this same
	 * task object again instead of making a new one.
	 */
	private Task<RequestCaseDocument, ResponseLawcaseDocument> task;
	private PullToRefreshListView docListView;
	private AdapterCommonListItem<ResponseLawcaseDocument.CaseDocumentInfo> adapter;
	private RequestCaseDocument requestContractItem;
	/**
	 * Passed to the adapter in initView; the callback clears and refills this instance rather than
	 * assigning a new list, and the item click handler reads from it by position.
	 */
	private List<ResponseLawcaseDocument.CaseDocumentInfo> docInfoList = new ArrayList<ResponseLawcaseDocument.CaseDocumentInfo>();
	/**
	 * Each row view built by createView is recorded here so onDestroy can recycle its drawing
	 * cache; reused rows are not added again.
	 */
	private List<View> recycler = new ArrayList<View>();

	/**
	 * Builds each row in code: a RelativeLayout with a 40dp icon on the left, the title to its
	 * right aligned with the icon's top, and the creator and date aligned with the icon's bottom.
	 */
	private AdapterCallback<ResponseLawcaseDocument.CaseDocumentInfo> callback = new AdapterCallback<ResponseLawcaseDocument.CaseDocumentInfo>() {

		public View createView(
				List<ResponseLawcaseDocument.CaseDocumentInfo> datas,
				int position, View contentView, ViewGroup parent) {

			ViewHolder holder;
			// A null view means there is no row to reuse, so a layout and holder are built and the
			// holder is stored as the tag; otherwise the tag's holder is reused and only the
			// content is rebound below.
			if (contentView == null) {
				holder = new ViewHolder();
				holder.cellLayout = new RelativeLayout(mainBaseActivity);
				holder.cellLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				holder.documentIcons = new ImageView(mainBaseActivity);
				// For example, at density 2.0 each 10dp margin becomes 20px and the 40dp icon
				// becomes 80px square.
				holder.iconParams.setMargins(dipTransformToPixelUtil(10),
						dipTransformToPixelUtil(10),
						dipTransformToPixelUtil(10),
						dipTransformToPixelUtil(10));
				holder.iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.documentIcons.setLayoutParams(holder.iconParams);
				// The RIGHT_OF and ALIGN rules that follow anchor on sibling IDs, so each view
				// that others refer to needs a generated ID before those rules are added.
				holder.documentIcons.setId(View.generateViewId());

				holder.docName = new TextView(mainBaseActivity);
				holder.docNameParams.addRule(RelativeLayout.RIGHT_OF,
						holder.documentIcons.getId());
				holder.docNameParams.addRule(RelativeLayout.ALIGN_TOP,
					holder.documentIcons.getId());
				holder.docNameParams.setMarginEnd(dipTransformToPixelUtil(10));
				holder.docName.setLayoutParams(holder.docNameParams);
				holder.docName.setMaxLines(1);
				holder.docName.setEllipsize(TruncateAt.END);
				holder.docName.setId(View.generateViewId());
				
				holder.docCreatorName = new TextView(mainBaseActivity);
				holder.docCreatorParams.addRule(RelativeLayout.RIGHT_OF,
						holder.documentIcons.getId());
				holder.docCreatorParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.documentIcons.getId());
				holder.docCreatorName.setLayoutParams(holder.docCreatorParams);
				// getDimension returns pixels, and spTransformUtil divides by density to get a
				// number passed as SP; 28px at density 2.0 gives 14.
				holder.docCreatorName.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						spTransformUtil(getResources().getDimension(
								R.dimen.list_view_content_detail_text_size)));
				holder.docCreatorName.setTextColor(Color.rgb(146, 148, 151));
				holder.docCreatorName.setId(View.generateViewId());
				
				holder.docCreateDate = new TextView(mainBaseActivity);
				holder.docCreateDateParams.setMarginStart(dipTransformToPixelUtil(10));
				// The date is placed right of the creator name, not the icon, so it follows the
				// creator text with a 10dp start margin.
				holder.docCreateDateParams.addRule(RelativeLayout.RIGHT_OF,
						holder.docCreatorName.getId());
				holder.docCreateDateParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.documentIcons.getId());
				holder.docCreateDate.setLayoutParams(holder.docCreateDateParams);
				holder.docCreateDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						spTransformUtil(getResources().getDimension(
								R.dimen.list_view_content_detail_text_size)));
				holder.docCreateDate.setTextColor(Color.rgb(146, 148, 151));

				holder.cellLayout.addView(holder.documentIcons);
				holder.cellLayout.addView(holder.docName);
				holder.cellLayout.addView(holder.docCreatorName);
				holder.cellLayout.addView(holder.docCreateDate);

				contentView = holder.cellLayout;
				contentView.setTag(holder);
				recycler.add(contentView);

			} else {
				holder = (ViewHolder) contentView.getTag();
			}

			// Every field is rebound on each call because a reused row still shows the previous
			// item; the icon resource comes from FileSuffixType for the document's file type.
			holder.documentIcons.setBackgroundResource(FileSuffixType
					.retrieveResource(datas.get(position).getDocFileType()));
			holder.docName.setText(datas.get(position).getDoTitle());
			holder.docCreatorName.setText(datas.get(position)
					.getDocCreatorName());
			holder.docCreateDate.setText(datas.get(position).getDocCreateDate());

			return contentView;
		}

		// Each holder creates its own LayoutParams instances as field initializers, so rules added
		// for one row never affect another row.
		final class ViewHolder {
			RelativeLayout cellLayout;
			ImageView documentIcons;
			TextView docName;
			TextView docCreatorName;
			TextView docCreateDate;
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
					dipTransformToPixelUtil(40), dipTransformToPixelUtil(40));
			RelativeLayout.LayoutParams docNameParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams docCreatorParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams docCreateDateParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	};

	/**
	 * Called after retrieveDatas in onCreateView, so task and requestContractItem exist before any
	 * pull can call refreshData.
	 */
	private void initView() {

		docListView = (PullToRefreshListView) contentView
				.findViewById(R.id.activity_lawcase_document_list);

		docListView.getRefreshableView();
		// Only the pull-down gesture is enabled on this list.
		docListView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		docListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(
								mainBaseActivity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// Dispatches the fetch again; the task callback calls onRefreshComplete to
						// end the pull indicator.
						refreshData(true);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(
								mainBaseActivity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						refreshData(false);

					}
				});

		ListView actualListView = docListView.getRefreshableView();

		actualListView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		
		
		adapter = new AdapterCommonListItem<ResponseLawcaseDocument.CaseDocumentInfo>(
				docInfoList, callback);

		docListView.setAdapter(adapter);
		// The first data row arrives as position 1 and reads docInfoList index 0, then its URL and
		// file type choose how ViewUtil shows it.
		docListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by one for the pull-to-refresh header
				ResponseLawcaseDocument.CaseDocumentInfo doc = docInfoList
					.get((position-1));
				ViewUtil.getInstance().showViewForFile(mainBaseActivity,
						doc.getDocUrl(), doc.getDocFileType());
			}
		});

	}

	/**
	 * Sets the case ID and request key on the existing request again and redispatches the same
	 * task; the callback then replaces the whole list with the returned records.
	 */
	private void refreshData(boolean resetData) {

		requestContractItem.setCaseID(caseID);
		requestContractItem.setAttach_requestkey("casehetongDocList");
		TaskManager.getInstance().dispatchTask(task);

	}

	/**
	 * Creates the request and the task and makes the first dispatch; refreshData depends on both
	 * fields, so this must run first.
	 */
	private void retrieveDatas() {
		requestContractItem = new RequestCaseDocument();

		// Without a prior setCaseId call the request is sent with no case ID.
		if (caseID != null) {
			requestContractItem.setCaseID(caseID);
		}
		requestContractItem.setAttach_requestkey("casehetongDocList");
		Log.i("requestContractItem", requestContractItem.getAttach_requestkey());
		// process performs the fetch for the request, and callback applies the TaskResult to the
		// list and the dialogs.
		task = new Task<RequestCaseDocument, ResponseLawcaseDocument>(
				0,
				mainBaseActivity,
				new TaskHandler<RequestCaseDocument, ResponseLawcaseDocument>() {

					@Override
					public void callback(TaskResult<ResponseLawcaseDocument> data) {

						// The wait dialog and the pull indicator are stopped before the result is checked,
						// so both end even when the result is null or rejected.
						ViewUtil.getInstance().hideWaitDialog();
						// After onDestroy the list fields are null and the fragment is detached,
						// so a late result ends here.
						if (docListView == null) {
							return;
						}
						docListView.onRefreshComplete();
						
						// Prefix for the log lines written when a result is not applied.
						final String classTag = "FragmentLawCaseAuditDetail";
						if (data != null && data.getBusinessObj() != null) {

							// Records are applied only when getMgid equals "true" ignoring case;
							// any other value is logged and the list stays as it was.
							if (data.getBusinessObj().getMgid()
									.equalsIgnoreCase("true")) {
								// 判断是否是最后一页
								int curPage = ValueUtil.parseInt(data
										.getBusinessObj().getCurrentPage());
								int countPage = ValueUtil.parseInt(data
										.getBusinessObj().getCurrentCount());
								if (curPage > countPage && countPage > 0) {
									// 已经是最后页面
									ViewUtil.getInstance().showMessageToast(
											mainBaseActivity,
											getString(R.string.no_more_data));
								} else {

									// 将获得的新的数据赋给全局变量
									if (data.getBusinessObj().getRecord_list() != null) {
										List<ResponseLawcaseDocument.CaseDocumentInfo> list = data
												.getBusinessObj()
												.getRecord_list();
										// Clearing before addAll makes each response replace the
										// list instead of appending to it, so a refresh shows only
										// the latest records.
										docInfoList.clear();
										docInfoList.addAll(list);
										// Without this notify the adapter would not redraw the
										// rows for the refilled list.
										adapter.notifyDataSetChanged();
										
										
									}
								}

							}
							else {
								LogUtil.log(classTag + "  msgId is not equals with true  ");
							}

						} else {
							LogUtil.log(classTag + "  data is null or data.getBusinessObj() is null  ");

						}

					}

					@Override
					public TaskResult<ResponseLawcaseDocument> process(
							RequestCaseDocument param) {
						// Runs in the task's process step and returns the result that callback
						// later receives.
						return ServiceSydeTra.getInstance()
								.doFetchLawcaseCaseDocument(param,
										mainBaseActivity);
					}
				});

		task.setParams(requestContractItem);
		TaskManager.getInstance().dispatchTask(task);

	}

	/**
	 * 根据手机的分辨率dip 转换为 px
	 * 
	 */
	private int dipTransformToPixelUtil(int dpValue) {
		// Multiplies by density and truncates toward zero; 10dp at density 1.5 gives 15px.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}

	/**
	 * 根据手机的分辨率px 转换为 sp
	 * 
	 */
	private int spTransformUtil(float pxValue) {
		// Divides pixels by density and truncates toward zero; 21px at density 2.0 gives 10.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale);
	}

	@Override
	public void onClick(View v) {
		// Only the view with id back is handled; it passes the press on to the hosting activity.
		switch (v.getId()) {
		case R.id.back:
			mainBaseActivity.onBackPressed();
			break;
		}

	}
	
	/**
	 * Recycles the drawing cache bitmap of each recorded row view where one exists, then clears
	 * and nulls the fields so the views and data are no longer referenced from here.
	 */
	public void onDestroy() {
		super.onDestroy();
		
		for(View recyclePointer : recycler){
			if(recyclePointer.getDrawingCache()!=null){
				recyclePointer.getDrawingCache().recycle();
			}
		}
		recycler.clear();
		recycler = null;
		contentView = null;
		caseID = null;
		task = null;
		docListView = null;
		adapter = null;
		requestContractItem = null;
		docInfoList.clear();
		docInfoList = null;
		
		// Only asks the runtime for a collection after the references are dropped; the runtime may
		// ignore the request.
		System.gc();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The wait dialog shown here is hidden by the task callback, so it stays up until the
		// first result arrives.
		contentView = inflater.inflate(
				R.layout.fragment_lawcase_document_list, container, false);
		ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
		retrieveDatas();
		initView();
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the activity title each time this fragment resumes.
		mainBaseActivity.setTitle("");
	}

	/**
	 * Sets the case to list; retrieveDatas reads it in onCreateView and refreshData reads it on
	 * each pull.
	 */
	public void setCaseId(String caseId) {
		caseID = caseId;
	}

}
