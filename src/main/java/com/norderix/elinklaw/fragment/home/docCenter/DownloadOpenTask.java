package com.norderix.elinklaw.fragment.home.docCenter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;

/**
 * Download-then-open for hosts other than the upload screen. The loading dialog closes whether or
 * not a path came back, and an empty path shows a toast. A result arriving after the fragment has
 * left its activity is dropped.
 */
class DownloadOpenTask extends
		AsyncTask<String, Integer, String> {
	private final ItemClickListener listener;

	DownloadOpenTask(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		return new FileDownloader().downloadFile(
				listener.owner.getActivity(), params[0], params[1]);
	}

	@Override
	protected void onPostExecute(String result) {
		DialogUtil.getInstance().dismissLoadingDialogs();
		if (listener.owner.getActivity() == null) {
			return;
		}
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(
							listener.owner.getActivity(),
							listener.owner.getResources().getString(
									R.string.doc_center_file_not_exits), Toast.LENGTH_LONG)
					.show();
		} else {
			FileDownloader.openFile(new File(result),
					listener.owner.getActivity());
		}
	}

}
