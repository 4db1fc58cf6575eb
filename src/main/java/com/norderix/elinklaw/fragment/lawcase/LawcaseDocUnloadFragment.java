/*
 * Loads the attachment list for the host intent's "caseId" once, in onActivityCreated, through
 * TaskExecutor and ServiceSydeTra.fetchAttachments, and keeps the full result in allDocuments.
 * showDocuments rebuilds the visible subset from allDocuments using the current keyword and
 * docType. A new search therefore never fetches again, and a load that finishes after a search
 * applies that search. shown and names stay index-aligned, so a tapped row's position picks its
 * document in shown, and that document's file dir is opened with an ACTION_VIEW intent.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraAttach;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraAttachItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件进度的文档（caseprocessattachlist）of the host's "caseId". searchDocuments filters by name and
 * file type; a tap opens the file.
 */
public class LawcaseDocUnloadFragment extends BaseFragment {

	/**
	 * Every document from the last successful load. It is replaced as a whole on each result and
	 * is never filtered itself.
	 */
	private final List<ResponseSydeTraAttachItem> allDocuments = new ArrayList<ResponseSydeTraAttachItem>();
	/**
	 * Documents that pass the filter, in the same order and at the same indexes as names, which
	 * the adapter displays.
	 */
	private final List<ResponseSydeTraAttachItem> shown = new ArrayList<ResponseSydeTraAttachItem>();
	private final List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * Filters kept between calls. An empty keyword matches every name because contains("") is
	 * true, and an empty docType skips the type check.
	 */
	private String keyword = "";
	private String docType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String dir = shown.get(position).getCpa_file_dir();
				// A null or empty dir makes the tap do nothing instead of starting a view intent.
				if (dir != null && dir.length() > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dir)));
				}
			}
		});
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(activity.getIntent().getStringExtra("caseId"));
		TaskRequest<RequestSydeTra, ResponseSydeTraAttach> task = new TaskRequest<RequestSydeTra, ResponseSydeTraAttach>(0,
				activity, new TaskCallback<RequestSydeTra, ResponseSydeTraAttach>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraAttach> result) {
						// A failed or empty result leaves the previous list in place.
						if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getRecord_list() != null) {
							allDocuments.clear();
							allDocuments.addAll(result.getBusinessObj().getRecord_list());
							showDocuments();
						}
					}

					@Override
					public TaskResult<ResponseSydeTraAttach> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchAttachments(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	/** The documents carry no date, so only the keyword and the type narrow the list. */
	public void searchDocuments(String content, String type, String dateStart, String dateEnd) {
		keyword = content == null ? "" : content;
		docType = type == null ? "" : type;
		showDocuments();
	}

	private void showDocuments() {
		shown.clear();
		names.clear();
		for (ResponseSydeTraAttachItem document : allDocuments) {
			String name = document.getCpa_file_name() == null ? "" : document.getCpa_file_name();
			// The keyword match is case sensitive and the type match is not. With docType "pdf", a
			// file of type "PDF" named "contract.pdf" stays for keyword "con" but is dropped for
			// keyword "Con". A file whose type is null is dropped whenever docType is set.
			if (name.contains(keyword) && (docType.length() == 0 || docType.equalsIgnoreCase(document.getCpa_file_type()))) {
				shown.add(document);
				names.add(name);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
