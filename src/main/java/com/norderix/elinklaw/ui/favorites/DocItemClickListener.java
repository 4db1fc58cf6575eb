/*
 * Handles taps on document rows. Each tap shows a wait dialog, stores a callback that starts a
 * DocDownloadTask for the tapped entry, and requests all-files access with it. The dialog is
 * dismissed by the task's onPostExecute.
 */
package com.norderix.elinklaw.ui.favorites;

import android.view.View;
import android.widget.AdapterView;

import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.util.ProgressDialogUtil;

class DocItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityDocCenterInfo docActivity;

    DocItemClickListener(ActivityDocCenterInfo activityDocCenterInfo) {
        this.docActivity = activityDocCenterInfo;
    }

    private Object openDocument(FavResponse entity) {
        new DocDownloadTask(this).execute(
                entity.getDo_doc_url(),
                entity.getDo_file_type()
        );
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // The row position indexes favList directly.
        FavResponse entity = docActivity.favList.get(position);
        docActivity.level++;
        ProgressDialogUtil.getInstance().showWaitDialog(ActivityDocCenterInfo.contextOf(docActivity),"");
        // Stored on the activity's inherited permissionCallback and also passed to
        // requestAllFilesAccess together with the activity's result launcher.
        docActivity.permissionCallback = () -> openDocument(entity);
        PermissionDialogs.requestAllFilesAccess(docActivity, docActivity.activityResultLauncher, docActivity.permissionCallback);
    }
}
