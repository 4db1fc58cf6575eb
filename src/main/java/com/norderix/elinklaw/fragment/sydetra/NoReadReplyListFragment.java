/*
 * Lists progress segments that have unread replies, using the rows, list state, showItems and
 * loadDone of TwoLineListFragment. load sends an empty request through
 * SydeTraService.requestNoReadReplyList and passes the record list to showItems, or calls loadDone
 * when there is none. onResume calls load, so the list is fetched again each time the screen
 * resumes. A tap opens the reply list of that segment with its case and segment ids.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.widget.TextView;

import com.norderix.elinklaw.bean.request.sydetra.RequestLawcaseNoReadReplyList;
import com.norderix.elinklaw.bean.response.homepage.ResponseSydeTraNoReadReplyList;
import com.norderix.elinklaw.bean.response.homepage.ResponseSydeTraNoReadReplyList.ResponseSydeTraNoReadReplyItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import sydetra.SydeTraService;

/**
 * 首页第三个标签：未读的案件进度回复（caseprocessreplynoreadlist）。A tap opens the segment's replies.
 */
public class NoReadReplyListFragment extends TwoLineListFragment<ResponseSydeTraNoReadReplyItem> {

	@Override
	protected void bind(ResponseSydeTraNoReadReplyItem item, TextView text1, TextView text2) {
		// The unread count is appended only when present. Case "A", segment "B" and count "3" give
		// "A - B (3)", and an empty count gives "A - B".
		String count = StringUtils.isEmpty(item.getYwcpNewReplyCnt()) ? "" : " (" + item.getYwcpNewReplyCnt() + ")";
		text1.setText(item.getCaCaseName() + " - " + item.getYwcpTitle() + count);
		// Date and detail are joined by two spaces. A null part is dropped, so a null date leaves
		// no leading spaces.
		text2.setText((item.getYwcpLastReplyDate() == null ? "" : item.getYwcpLastReplyDate() + "  ")
				+ (item.getYwcpLastReplyDetail() == null ? "" : item.getYwcpLastReplyDetail()));
	}

	@Override
	protected void onItemTap(ResponseSydeTraNoReadReplyItem item) {
		Bundle bundle = new Bundle();
		bundle.putString("caseId", item.getCaCaseId());
		bundle.putString("ywcpId", item.getYwcpId());
		CommonUtils.startActivityWithBundle(activity, ActivitySydeTraReplyList.class, bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	@Override
	protected void load() {
		TaskRequest<RequestLawcaseNoReadReplyList, ResponseSydeTraNoReadReplyList> task = new TaskRequest<RequestLawcaseNoReadReplyList, ResponseSydeTraNoReadReplyList>(
				0, activity, new TaskCallback<RequestLawcaseNoReadReplyList, ResponseSydeTraNoReadReplyList>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraNoReadReplyList> result) {
						if (result != null && result.getBusinessObj() != null
								&& result.getBusinessObj().getRecord_list() != null) {
							showItems(result.getBusinessObj().getRecord_list());
						} else {
							// A null result or a null record list ends the load without passing
							// any items.
							loadDone();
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
