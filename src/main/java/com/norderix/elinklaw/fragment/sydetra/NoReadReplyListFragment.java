package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestLawcaseNoReadReplyList;
import com.norderix.elinklaw.bean.response.homepage.ResponseSydeTraNoReadReplyList;
import com.norderix.elinklaw.bean.response.homepage.ResponseSydeTraNoReadReplyList.ResponseSydeTraNoReadReplyItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import sydetra.SydeTraService;

/**
 * 首页第三个标签：未读的案件进度回复（caseprocessreplynoreadlist）。A tap opens the segment's replies.
 */
public class NoReadReplyListFragment extends BaseFragment {

	private final List<ResponseSydeTraNoReadReplyItem> items = new ArrayList<ResponseSydeTraNoReadReplyItem>();
	private PullToRefreshListView pullListView;
	private BaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_law_case_select_list, container, false);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.lvCommonList);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadReplies();
			}
		});
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				ResponseSydeTraNoReadReplyItem item = items.get(position);
				String count = StringUtils.isEmpty(item.getYwcpNewReplyCnt()) ? "" : " (" + item.getYwcpNewReplyCnt() + ")";
				((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getCaCaseName() + " - " + item.getYwcpTitle() + count);
				((TextView) convertView.findViewById(android.R.id.text2)).setText(
						(item.getYwcpLastReplyDate() == null ? "" : item.getYwcpLastReplyDate() + "  ")
								+ (item.getYwcpLastReplyDetail() == null ? "" : item.getYwcpLastReplyDetail()));
				return convertView;
			}
		};
		ListView listView = pullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - ((ListView) parent).getHeaderViewsCount();
				if (index < 0 || index >= items.size()) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("caseId", items.get(index).getCaCaseId());
				bundle.putString("ywcpId", items.get(index).getYwcpId());
				CommonUtils.startActivityWithBundle(activity, ActivitySydeTraReplyList.class, bundle);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadReplies();
	}

	private void loadReplies() {
		TaskRequest<RequestLawcaseNoReadReplyList, ResponseSydeTraNoReadReplyList> task = new TaskRequest<RequestLawcaseNoReadReplyList, ResponseSydeTraNoReadReplyList>(
				0, activity, new TaskCallback<RequestLawcaseNoReadReplyList, ResponseSydeTraNoReadReplyList>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraNoReadReplyList> result) {
						if (pullListView != null) {
							pullListView.onRefreshComplete();
						}
						if (result != null && result.getBusinessObj() != null
								&& result.getBusinessObj().getRecord_list() != null) {
							items.clear();
							items.addAll(result.getBusinessObj().getRecord_list());
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public TaskResult<ResponseSydeTraNoReadReplyList> execute(RequestLawcaseNoReadReplyList params) {
						return SydeTraService.getInstance().requestNoReadReplyList(params, activity);
					}
				});
		task.setParams(new RequestLawcaseNoReadReplyList());
		TaskExecutor.getInstance().execute(task);
	}
}
