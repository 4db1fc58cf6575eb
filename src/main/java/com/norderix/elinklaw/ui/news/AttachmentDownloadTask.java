/*
 * Downloads one attachment on a background thread with FileDownloader. Back on the UI thread, it
 * dismisses the loading dialog and either opens the saved file or shows a not-found toast.
 */
package com.norderix.elinklaw.ui.news;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;

class AttachmentDownloadTask extends AsyncTask<String, Integer, String> {
    final AttachmentClickListener clickListener;

    AttachmentDownloadTask(final AttachmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected String doInBackground(final String... params) {
        // params[0] is the attachment URL and params[1] its type, in the order
        // AttachmentClickListener passes them; the download uses the GET method.
        return new FileDownloader().downloadFile(clickListener.newsDetail, params[0], params[1], "GET");
    }

    @Override
    protected void onPostExecute(final String result) {
        try {
            DialogUtil.getInstance().dismissLoadingDialogs();
            // An empty or null result means no file path came back; the loading dialog has already
            // been dismissed above, so only the long toast is shown.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(ActivityNewsDetail.getNewsContext(clickListener.newsDetail),
                        clickListener.newsDetail
                                .getResources()
                                .getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
                return;
            }
            final File f = new File(result);
            FileDownloader.openFile(f, ActivityNewsDetail.getNewsContext(clickListener.newsDetail));
        } catch (final Exception ignored) {

        }
    }
}
