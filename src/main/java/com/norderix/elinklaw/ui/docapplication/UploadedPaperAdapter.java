/*
 * Adapter for a sticky-header list of document-application papers, grouped by group index with the
 * group name as header text. Each row shows the file name, a convert-to-PDF checkbox and a delete
 * button. Drawing a row whose upload flag is on and which has no doc id yet starts its upload.
 * Delete asks the server (paperdelete) for uploaded papers and drops other papers locally; both
 * paths end in remove, which refreshes the list and notifies the listener for uploaded papers.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.docapplication.RequestPaperDelete;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperListItem;
import com.norderix.elinklaw.broadcast.UploadFileReceiver;
import com.norderix.elinklaw.task.code.TaskCode;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyHeaderAdapter;

import java.util.List;

import app.caltarel.CaseApplicationService;
import common.ParcelUtil;

/**
 * The papers of a document application, under the headers of their groups (to upload, uploaded):
 * the name, the convert-to-PDF box while PDF generation is on, and a delete button. Deleting an
 * uploaded paper asks the server (paperdelete) first; a paper not yet uploaded is just dropped.
 */
public class UploadedPaperAdapter<T extends ResponseUploadedPaperListItem> extends BaseAdapter implements StickyHeaderAdapter {

	public interface OnPaperDeleteListener {
		void onPaperDeleted(ResponseUploadedPaperListItem paper);
	}

	/**
	 * The caller's list itself: remove changes it directly, so the caller sees the removal too.
	 */
	private final List<T> papers;
	private final Context context;
	private final PullToRefreshStickyList listView;
	/**
	 * Optional; when null, deletions still happen but nobody is told.
	 */
	private OnPaperDeleteListener deleteListener;

	public UploadedPaperAdapter(List<T> papers, Context context, PullToRefreshStickyList listView) {
		this.papers = papers;
		this.context = context;
		this.listView = listView;
	}

	public void setDeleteListener(OnPaperDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, although getItem and the header methods still expect a real
		// list.
		return papers == null ? 0 : papers.size();
	}

	@Override
	public Object getItem(int position) {
		return papers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when a paper is removed.
		return position;
	}

	@Override
	public long getHeaderId(int position) {
		// The group index of each paper is its header id, and getHeaderView labels the header with
		// the same paper's group name.
		return papers.get(position).getGroupIndex();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_theme_color_sticky_headerview, parent, false);
		}
		((TextView) convertView).setText(papers.get(position).getGroupName());
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_uploaded_paper_item, parent, false);
		}
		final T paper = papers.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(paper.getFilename());
		// The flag is set false before the upload starts, so redraws of this row while the upload
		// runs do not send the paper a second time.
		if (ParcelUtil.INSTANCE.isTrue(paper.fileUploadListener) && TextUtils.isEmpty(paper.getDoDocId())) {
			paper.fileUploadListener.setValue(false);
			upload(paper);
		}
		CheckBox convertBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		// The old listener is removed before setChecked, so a recycled row does not write this
		// paper's state into the paper it showed before.
		convertBox.setOnCheckedChangeListener(null);
		convertBox.setVisibility(ParcelUtil.INSTANCE.isTrue(paper.showConvertPDF) ? View.VISIBLE : View.GONE);
		convertBox.setChecked(ParcelUtil.INSTANCE.isTrue(paper.isConvertPDF));
		convertBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				paper.isConvertPDF.setValue(isChecked);
			}
		});
		// isUploadedFile decides the path: server delete first for uploaded papers, local drop for
		// the rest.
		convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paper.isUploadedFile()) {
					deleteUploaded(paper);
				} else {
					remove(paper);
				}
			}
		});
		return convertView;
	}

	/**
	 * The listener is called only for uploaded papers, so dropping an unsent paper is silent.
	 */
	private void remove(T paper) {
		papers.remove(paper);
		notifyDataSetChanged();
		if (deleteListener != null && paper.isUploadedFile()) {
			deleteListener.onPaperDeleted(paper);
		}
	}

	/**
	 * Sends a paper queued on the upload screen (paperupload, with the headers that screen set) off
	 * the main thread; once the server has it, the paper carries the server's id.
	 */
	private void upload(final T paper) {
		TaskRequest<T, ResponseObject> request = new TaskRequest<T, ResponseObject>(0, context, paper,
				new TaskCallback<T, ResponseObject>() {
					@Override
					public TaskResult<ResponseObject> execute(T params) {
						// UploadFileReceiver.upload does the sending; the returned result is empty
						// because onResult reads the outcome from the paper itself.
						UploadFileReceiver.upload(context, params);
						return new TaskResult<ResponseObject>();
					}

					@Override
					public void onResult(TaskResult<ResponseObject> data) {
						// On ATTACH_SUCCESS the paper's file id becomes its doc id, which also
						// marks it as sent for the check in getView. Any other upload type shows a
						// network-failure toast, and the list is redrawn in both cases.
						if (paper.getUploadType() == TaskCode.ATTACH_SUCCESS) {
							paper.setDoDocId(paper.getFileId());
						} else {
							ToastUtil.showShortText(context, context.getString(R.string.toast_upload_failed_plz_check_your_network));
						}
						notifyDataSetChanged();
					}
				});
		TaskExecutor.getInstance().execute(request);
	}

	private void deleteUploaded(final T paper) {
		// The server identifies the paper by its doc id alone.
		RequestPaperDelete tp = new RequestPaperDelete();
		tp.setDoDocId(paper.getDoDocId());
		TaskRequest<RequestPaperDelete, ResponseObject> request = new TaskRequest<RequestPaperDelete, ResponseObject>(0, context, tp,
				new TaskCallback<RequestPaperDelete, ResponseObject>() {
					@Override
					public TaskResult<ResponseObject> execute(RequestPaperDelete params) {
						return CaseApplicationService.getInstance().fetchPaperDelete(params, context);
					}

					@Override
					public void onResult(TaskResult<ResponseObject> data) {
						// Only a mgid of "true" (compared ignoring case) removes the paper. Any
						// other answer, or no answer, keeps it and shows a delete-failed toast.
						if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
							remove(paper);
						} else {
							ToastUtil.showShortText(context, context.getString(R.string.customer_delete_failed));
						}
					}
				});
		TaskExecutor.getInstance().execute(request);
	}
}
