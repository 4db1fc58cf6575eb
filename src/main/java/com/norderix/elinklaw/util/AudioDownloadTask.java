/*
 * Downloads a media file in the background and then loads the local copy into the MediaPlayer held
 * by MediaPlayerHelper. After loading the file it calls prepare. If the download returns no path,
 * or setDataSource or prepare throws, the loading dialog is dismissed and a "file not exists"
 * toast is shown.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

class AudioDownloadTask extends AsyncTask<String, Integer, String> {
    final MediaPlayerHelper helper;
    final Context context;

    AudioDownloadTask(MediaPlayerHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... mediaFile) {
        DialogUtil.getInstance().showNonCancelableLoadingDialog(context, "");
        FileDownloader fileDownloader = new FileDownloader();
        return fileDownloader.downloadFile(context,
                mediaFile[0], mediaFile[1]);
    }

    @Override
    protected void onPostExecute(String filePath) {
        // A null or empty path is treated as a failed download.
        if (TextUtils.isEmpty(filePath)) {
            DialogUtil.getInstance().dismissLoadingDialogs();
            Toast.makeText(context, context.getResources().getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG)
                    .show();
        } else {
            try {
                // Nothing is prepared unless setPlayer supplied a player first. Any setDataSource
                // or prepare exception dismisses the loading dialog and shows a toast.
                if (helper.getPlayer() != null) {
                    helper.getPlayer().setDataSource(filePath);
                    helper.getPlayer().prepare();
                }
            } catch (Exception ignored) {
                DialogUtil.getInstance().dismissLoadingDialogs();
                Toast.makeText(context, context.getResources().getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
