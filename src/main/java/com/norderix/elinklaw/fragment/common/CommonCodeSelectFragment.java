/*
 * Shows a list of common codes for the user to pick one, and returns the picked code to the host
 * activity. onCreateView inflates the layout and shows a loading dialog. onActivityCreated then
 * finds the list, binds an adapter built over the commonCodes list created in onCreate, and loads
 * the data. Codes come from the host intent's "commonCodeArr" extra when it is present, otherwise
 * from a background fetch keyed by commonCodeType. currentId marks the row that shows a check
 * icon, and a tap finishes the activity with that row's id, name and type.
 */
package com.norderix.elinklaw.fragment.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ListViewUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import app.service2.CommonCodeService;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

public class CommonCodeSelectFragment extends BaseFragment {

	private ListView listView;

	private String title;

	private View rootView;

	private ViewListAdapter<CommonCode> adapter;

	private List<CommonCode> commonCodes;

	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Passed to the background fetch and sent back with the selection, so it must be set before
	 * onActivityCreated starts the load.
	 */
	private String commonCodeType;

	/**
	 * Compared with each row's gc_id at bind time to decide which row shows the check icon; null
	 * or empty marks no row.
	 */
	private String currentId;

	private boolean singleChoice = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		// Keeps an existing list; setupListView builds the adapter over this list, so it must be
		// non-null before onActivityCreated runs.
		if (commonCodes == null)
			commonCodes = new ArrayList<CommonCode>();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView
				.findViewById(R.id.lvCommonList);
		ListViewUtil.setEmptyView(listView);
		// Runs before loadCommonCodes so the adapter exists when the loaders call
		// notifyDataSetChanged.
		setupListView(savedInstanceState, 0);
		loadCommonCodes();
	}

	private void loadCommonCodes() {
		// An intent extra takes priority over the network. Its contents replace the list rather
		// than being added to it, and the loading dialog closes right away because no task runs.
		if (activity.getIntent().getParcelableArrayListExtra("commonCodeArr") != null) {
			ArrayList<CommonCode> commonCodeArr = activity.getIntent()
					.getParcelableArrayListExtra("commonCodeArr");
			if (commonCodes != null) {
				commonCodes.clear();
				commonCodes.addAll(commonCodeArr);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			DialogUtil
					.getInstance()
					.dismissLoadingDialogs();
		} else
		{
			// execute performs the fetch for commonCodeType, and onResult handles whatever that
			// fetch returns.
			TaskRequest<Object, ResponseCommonCode> commonCodeTask = new TaskRequest<Object, ResponseCommonCode>(
					0, activity, new TaskCallback<Object, ResponseCommonCode>() {

						@Override
						public TaskResult<ResponseCommonCode> execute(Object params) {
							return CommonCodeService
									.getInstance()
									.fetchAllCommonCodes(activity,
											commonCodeType);
						}

						@Override
						public void onResult(TaskResult<ResponseCommonCode> result) {
							try {
								// Rows are added only when mgid equals "true" ignoring case and
								// record_list is non-empty. For example, "TRUE" with two records
								// adds two rows, while "false" or an empty list leaves the list
								// unchanged. Unlike the intent path, this path appends to the list
								// without clearing it.
								if (result != null
										&& result.getBusinessObj() != null
										&& result.getBusinessObj().getMgid()
										.equalsIgnoreCase("true")
										&& result.getBusinessObj()
										.getRecord_list() != null
										&& result.getBusinessObj()
										.getRecord_list().size() > 0) {
									commonCodes.addAll(result
											.getBusinessObj().getRecord_list());
									adapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
							} finally {
								// Placed in finally so the loading dialog from onCreateView closes
								// on every outcome, including an exception above, which the empty
								// catch discards.
								DialogUtil
										.getInstance()
										.dismissLoadingDialogs();
							}
						}
					});
			TaskExecutor.getInstance().execute(commonCodeTask);
		}
	}

	public String getCommonCodeType() {
		return commonCodeType;
	}

	public String getCurrentId() {
		return currentId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the drawing caches, empties the list, then nulls the fields. A fetch result
		// delivered after this finds commonCodes null, and the exception that follows ends in
		// onResult's catch, where only the dialog dismissal runs.
		try {
			if (rootView != null) {
				if (rootView.getDrawingCache() != null) {
					rootView.getDrawingCache().recycle();
				}
			}

			if (listView != null) {
				if (listView.getDrawingCache() != null) {
					listView.getDrawingCache().recycle();
				}
			}

			if (commonCodes != null) {
				commonCodes.clear();
			}

		} catch (Exception e) {
		}
		rootView = null;
		listView = null;
		adapter = null;
		commonCodes = null;
		title = null;
		currentId = null;
		commonCodeType = null;
		resizeUtil = null;
		System.gc();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_common_select_list, container, false);

		View actionBar = rootView.findViewById(R.id.llFirst);
		actionBar.setPadding(0, 0, 0, 0);

		// Closed again by loadCommonCodes, on the intent path or after the task result arrives.
		DialogUtil.getInstance().showLoadingDialog(activity,
				null);
		return rootView;
	}

	private void setupListView(final Bundle savedInstanceState, int type) {
		AdapterCallback<CommonCode> choiceViewCallback = new AdapterCallback<CommonCode>() {
			@SuppressLint("InflateParams")
			@Override
			public View createView(List<CommonCode> datas, int position, View cv,
					ViewGroup parent) {
				CommonCodeViewHolder vh = null;
				// Each row is inflated and resized once, then reused. The holder stored as the tag
				// keeps the text and icon views, so recycled rows skip findViewById and the
				// resizing.
				if (cv == null) {
					vh = new CommonCodeViewHolder();
					cv = getLayoutInflater(savedInstanceState).inflate(
							R.layout.listview_commoncode_choice_item,
							null);

					// The horizontal padding and the text's top and bottom margins all use the
					// same divider gap from resizeUtil.
					cv.setPadding(resizeUtil.getCommonDividerGap(), 0,
							resizeUtil.getCommonDividerGap(), 0);

					vh.textView = (TextView) cv
							.findViewById(R.id.choice_text);
					LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) vh.textView
							.getLayoutParams();
					textParams.setMargins(
							0,
							resizeUtil.getCommonDividerGap(),
							0,
							resizeUtil.getCommonDividerGap());
					resizeUtil.setCommonTitleTextSize(vh.textView);

					vh.iconView = (ImageView) cv
							.findViewById(R.id.choice_img);
					resizeUtil.adjustIconSize(vh.iconView,
							R.drawable.iv_success_green,
							24.0F, 24.0F);

					cv.setTag(vh);
				} else {
					vh = (CommonCodeViewHolder) cv.getTag();
				}

				vh.textView.setText(datas.get(position).getGc_name());

				// Visibility is set on both branches because a recycled row may still show the
				// icon from an earlier position.
				if (!StringUtils.isEmpty(currentId)
						&& currentId.equals(
								datas.get(position).getGc_id())) {
					vh.iconView.setVisibility(View.VISIBLE);
				} else {
					vh.iconView.setVisibility(View.GONE);
				}

				return cv;
			}
		};

		this.adapter = new ViewListAdapter<CommonCode>(this.commonCodes,
				choiceViewCallback);

		this.listView.setAdapter(this.adapter);

		this.listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The result keys are "id", "name" and "commonCodeType". position indexes
						// commonCodes, the list the adapter was built over.
						Bundle bundle = new Bundle();
						bundle.putString("id",
								commonCodes.get(position).getGc_id());
						bundle.putString("name",
								commonCodes.get(position).getGc_name());
						bundle.putString("commonCodeType", commonCodeType);

						CommonUtils.finishActivityWithResult(activity, bundle);
					}
				});
	}

	public void setCommonCodeType(String commonCodeType) {
		this.commonCodeType = commonCodeType;
	}

	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSingleChoice() {
		return singleChoice;
	}

	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}

	public class CommonCodeViewHolder {

		public TextView textView;

		public ImageView iconView;
	}

}
