package com.norderix.elinklaw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.norderix.elinklaw.bean.response.ResponseVersion;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.httpnewthreadconnection.version.VersionChecker;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.VersionUtil;

/**
 * Asks the server for the newest app version (VersionChecker). Only when the server has a newer
 * version is the user asked to update, and on consent the download starts; a current app hears
 * nothing more.
 */
public class VersionManager {

    private final Context context;

    public VersionManager(Context context) {
        this.context = context;
    }

    /**
     * The check made at start-up.
     */
    public void checkVersion() {
        new VersionChecker().checkVersion(context, new ResponseCallback<ResponseVersion>() {
            @Override
            public void onSuccess(ResponseVersion response) {
                askForUpdate(response);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The check the user asks for on the about screen; same check as at start-up.
     */
    public void checkForUpdate() {
        checkVersion();
    }

    private void askForUpdate(ResponseVersion response) {
        if (response == null || response.getRecord_list() == null || response.getRecord_list().isEmpty()) {
            return;
        }
        final ResponseVersion.VersionInfo info = response.getRecord_list().get(0);
        if (StringUtils.isEmpty(info.getDo_url())) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.has_newest_version_from_server) + " " + info.getVersion())
                .setPositiveButton(context.getString(R.string.button_sure),
                        (dialog, which) -> VersionUtil.INSTANCE.startDownload(context, info.getDo_url(), info.getVersion()))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
    }
}
