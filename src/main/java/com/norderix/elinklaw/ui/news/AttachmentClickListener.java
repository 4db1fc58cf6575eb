/*
 * Handles a tap on an attachment row in the news detail list: it takes the Attachment at the
 * tapped position, shows a loading dialog and stores on the activity a callback that starts an
 * AttachmentDownloadTask. It then passes that callback to PermissionDialogs.requestAllFilesAccess.
 */
package com.norderix.elinklaw.ui.news;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.norderix.elinklaw.bean.NewsResponse.NewsRecord;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.util.DialogUtil;

class AttachmentClickListener implements AdapterView.OnItemClickListener {
    final ActivityNewsDetail newsDetail;

    AttachmentClickListener(final ActivityNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final NewsRecord.Attachment att = (NewsRecord.Attachment) ActivityNewsDetail.getAttachments(newsDetail).get(position);

        DialogUtil.getInstance().showLoadingDialog(ActivityNewsDetail.getNewsContext(newsDetail), "");
        // The download begins only when the stored callback runs; requestAllFilesAccess receives
        // it together with the activity's result launcher.
        newsDetail.permissionCallback = () -> this.downloadAttachment(att);
        PermissionDialogs.requestAllFilesAccess(newsDetail, newsDetail.activityResultLauncher, newsDetail.permissionCallback);
    }

    private Object downloadAttachment(final NewsRecord.Attachment att) {
        final AsyncTask<String, Integer, String> downloadTask = new AttachmentDownloadTask(this);
        // Arguments go as URL then type, which AttachmentDownloadTask reads as params[0] and
        // params[1].
        downloadTask.execute(att.getAttachment_url(), att.getAttachment_type());
        return null;
    }
}
