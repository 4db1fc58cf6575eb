package com.norderix.elinklaw.fragment.home.docCenter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;

/**
 * params[0] is the document URL and params[1] its file type. An empty result path means the
 * download gave nothing and shows a "not exists" toast. Either way, this closes the loading dialog
 * shown by ItemClickListener. A result arriving after the fragment has left its activity is dropped.
 */
class FileOpenTask extends AsyncTask<String, Integer, String> {
    final ItemClickListener listener;

    FileOpenTask(final ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        FileDownloader downloader = new FileDownloader();
        return downloader.downloadFile(listener.fragment.getActivity(), params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {

        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
        if (listener.fragment.getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(listener.fragment.getActivity(), listener.fragment.getResources().getString(R.string.doc_center_file_not_exits),
                    Toast.LENGTH_LONG).show();
        } else {
            FileDownloader.openFile(new File(result), listener.fragment.getActivity());
        }

    }

}
