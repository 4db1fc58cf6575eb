/*
 * Downloads a file on a background thread and opens it on the UI thread. doInBackground hands the
 * URL and name to FileDownloader and gets back a path. onPostExecute closes the shared loading
 * dialogs, then opens that path or shows a not-found toast.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;

class FileOpenTask extends AsyncTask<String, Integer, String> {

    final Context context;

    FileOpenTask(final ProgressDialogUtil dialogUtil, final Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        return new FileDownloader().downloadFile(context, params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String s) {
        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
        // A null or empty path means there is nothing to open.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(context, context.getResources().getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
            return;
        }
        File file = new File(s);
        FileDownloader.openFile(file, context);
    }
}
