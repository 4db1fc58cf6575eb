/*
 * Downloads a document in the background, then on the main thread either opens it or reports that
 * it is missing. DocItemClickListener starts it, and onPostExecute closes the wait dialog that the
 * listener opened, so the dialog stays up for the whole download.
 */
package com.norderix.elinklaw.ui.favorites;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;

class DocDownloadTask extends AsyncTask<String, Integer, String> {
    private final DocItemClickListener listener;

    DocDownloadTask(DocItemClickListener docItemClickListener) {
        this.listener = docItemClickListener;
    }

    @Override
    protected String doInBackground(String... arg0) {
        // arg0[0] is the document URL and arg0[1] its file type, in the order openDocument passes
        // them.
        return new FileDownloader().download(listener.docActivity, arg0[0], arg0[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
        // A null or empty path means no file was produced, which is reported with a long toast.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(ActivityDocCenterInfo.contextOf(listener.docActivity),
                    listener. docActivity.getResources().getString(R.string.doc_center_file_not_exits),
                    Toast.LENGTH_LONG).show();
        } else {
            FileDownloader.openFile(new File(result), ActivityDocCenterInfo.contextOf(listener.docActivity));
        }
    }
}
