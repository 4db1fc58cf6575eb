package com.norderix.elinklaw.fragment.home.docCenter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;

/**
 * Downloads params[0] with params[1] as the file type, then opens the saved file. The loading
 * dialog is dismissed either way, and an empty path shows a not-found toast. A result arriving
 * after the fragment has left its activity is dropped.
 */
class DownloadOpenUploadTask extends
		AsyncTask<String, Integer, String> {
			private final ItemClickListener listener;

			DownloadOpenUploadTask(ItemClickListener listener) {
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
