/*
 * Downloads a document on a background thread and opens the saved file once the task finishes,
 * reaching the activity through the listener's fragment. The first parameter is the document URL
 * and the second its file type. The result is the local path, and an empty path is reported with a
 * file-not-found toast.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;

class OpenDocTask extends AsyncTask<String, Integer, String> {
	final DocItemClickListener listener;
	OpenDocTask(final DocItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		final FileDownloader fileDownloader = new FileDownloader();
		// Downloads for the activity the fragment is attached to at the time the task runs; the
		// open step in onPostExecute uses the same lookup.
		return fileDownloader.download(listener.fragment.getActivity(), arg0[0], arg0[1]);
	}
	
	@Override
	protected void onPostExecute(String path) {
		try { 
			// Closes the loading dialog shown in onItemClick on both paths. Errors while opening
			// are reported with a toast.
			DialogUtil.getInstance().dismissLoadingDialogs();
			if(TextUtils.isEmpty(path)){
				Toast.makeText(listener.fragment.getActivity(), listener.fragment.getResources().getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
				return ;
			}
			FileDownloader.openFile(new File(path), listener.fragment.getActivity());
		} catch (Exception e) {
			if (listener.fragment.getActivity() != null) {
				Toast.makeText(listener.fragment.getActivity(), listener.fragment.getActivity().getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
			}
		}
	}
}
