/*
 * Keeps the attachment rows of a form screen and uploads them itself while its view exists.
 * onCreateView builds the swipe list, registers uploadReceiver for the upload broadcast and counts
 * itself in the static openLists, which UploadFileReceiver checks through isListOpen so it can
 * stand aside; onDestroyView undoes both. Each received item goes into uploads and through
 * startUpload, which marks it uploading, calls UploadFileReceiver.upload in a background task and
 * redraws the list when done. The adapter reads the same uploads list, and its right pane retries
 * or removes rows.
 */
package com.norderix.elinklaw.fragment.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.broadcast.UploadFileReceiver;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.fragment.home.customer.SwipeListView;
import com.norderix.elinklaw.task.code.TaskCode;
import com.norderix.elinklaw.template.ReceiverRegistrarKt;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Attachment list of a form screen. It receives the upload broadcast the screen sends (one
 * CommonFileUpload under "uploadInfo", or several under "multiUploadInfo" with "multi_files"),
 * shows each file with its state and uploads it. A finished item keeps the file id the server
 * returned, so the screen reads the ids from getUploadItems when it saves.
 */
public class FragmentAttachUploadInfo extends BaseFragment {

    /**
     * Asked before a file is taken into the list or uploaded again; false refuses it.
     */
    public interface UploadPermissionCheck {
        /**
         * Consulted for each broadcast and each retry; when no check is set, everything is
         * allowed.
         */
        boolean isAllowed();
    }

    private SwipeListView listView;
    private TextView docInfoText;
    private AttachUploadAdapter adapter;
    private UploadPermissionCheck uploadPermission;
    /**
     * Shared by the receiver, the adapter and getUploadItems; the adapter's rows come from this
     * list alone.
     */
    private final List<CommonFileUpload> uploads = new ArrayList<CommonFileUpload>();
    /** Lists registered now in the app; while one is, it uploads the broadcast files and UploadFileReceiver leaves them. */
    private static Context listsApp;
    /**
     * Number of list views created under listsApp and not yet destroyed.
     */
    private static int openLists;

    public static boolean isListOpen(Context app) {
        // The app context must match too, since the count belongs to the context it was counted
        // under.
        return app == listsApp && openLists > 0;
    }

    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A refused broadcast is dropped entirely, so none of its files enter the list.
            if (intent == null || !isAllowed()) {
                return;
            }
            List<CommonFileUpload> received = new ArrayList<CommonFileUpload>();
            if (intent.getBooleanExtra("multi_files", false)) {
                ArrayList<Parcelable> list = intent.getParcelableArrayListExtra("multiUploadInfo");
                if (list != null) {
                    for (Parcelable item : list) {
                        received.add((CommonFileUpload) item);
                    }
                }
            } else if (intent.getParcelableExtra("uploadInfo") instanceof CommonFileUpload) {
                received.add((CommonFileUpload) intent.getParcelableExtra("uploadInfo"));
            }
            // Items enter the list before they upload, so each shows as uploading at once; a
            // broadcast of three files starts three tasks.
            for (CommonFileUpload upload : received) {
                uploads.add(upload);
                startUpload(upload);
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no parent layout parameters are applied here.
        View rootView = inflater.inflate(R.layout.fragment_customer_docinfo_upload_list, null);
        listView = (SwipeListView) rootView.findViewById(R.id.customerContactList);
        docInfoText = (TextView) rootView.findViewById(R.id.customer_docinfo_text);
        adapter = new AttachUploadAdapter(listView.getRightViewWidth());
        listView.setAdapter(adapter);
        refreshAdapter();
        // Registered on each view creation and unregistered in onDestroyView, so the list hears
        // broadcasts only while its view exists.
        ReceiverRegistrarKt.registerReceiver(getActivity(), uploadReceiver, TaskCode.UPLOAD_BROADCAST);
        // A different application context resets the count before this list adds itself.
        if (listsApp != getActivity().getApplicationContext()) {
            listsApp = getActivity().getApplicationContext();
            openLists = 0;
        }
        openLists++;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(uploadReceiver);
        // Pairs with the increment in onCreateView; once the count is back to zero,
        // UploadFileReceiver uploads broadcasts again.
        openLists--;
    }

    public void setUploadPermission(UploadPermissionCheck uploadPermission) {
        this.uploadPermission = uploadPermission;
    }

    /**
     * The live list: items added to it show after refreshAdapter.
     */
    public List<CommonFileUpload> getUploadItems() {
        // Not a copy: any change the caller makes changes what the adapter shows.
        return uploads;
    }

    public boolean hasUploadingItems() {
        for (CommonFileUpload upload : uploads) {
            // ATTACH_DOWNLOADING is the state startUpload sets while the upload runs.
            if (upload.getUploadType() == TaskCode.ATTACH_DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while a paused or failed item is in the list.
     */
    public boolean hasRetryableUploads() {
        for (CommonFileUpload upload : uploads) {
            if (upload.getUploadType() == TaskCode.ATTACH_PAUSE
                    || upload.getUploadType() == TaskCode.ATTACH_FAILURE) {
                return true;
            }
        }
        return false;
    }

    public void refreshAdapter() {
        if (docInfoText != null) {
            // The header text shows only when at least one file is listed.
            docInfoText.setVisibility(uploads.size() > 0 ? View.VISIBLE : View.GONE);
        }
        // The null checks let this be called before onCreateView has built the views.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isAllowed() {
        return uploadPermission == null || uploadPermission.isAllowed();
    }

    private void startUpload(final CommonFileUpload upload) {
        // Set on the main thread before the task starts, so the row shows as uploading and the
        // right pane will not remove it in the meantime.
        upload.setUploadType(TaskCode.ATTACH_DOWNLOADING);
        refreshAdapter();
        // Taken now, on the main thread, so the background code needs no activity.
        final Context context = getActivity().getApplicationContext();
        AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(String... arg0) {
                // upload writes ATTACH_SUCCESS or ATTACH_FAILURE into the item itself, so
                // onPostExecute only has to redraw.
                UploadFileReceiver.upload(context, upload);
                return upload.getUploadType() == TaskCode.ATTACH_SUCCESS;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                refreshAdapter();
            }
        };
        // AsyncTask.execute runs tasks one after another on a shared background thread, so several
        // files upload in turn.
        task.execute("");
    }

    /**
     * Rows of the upload list: name, size and state, with a right pane that retries a failed
     * item and removes any other item that is not uploading.
     */
    private class AttachUploadAdapter extends BaseAdapter {
        private final int rightWidth;

        AttachUploadAdapter(int rightWidth) {
            this.rightWidth = rightWidth;
        }

        @Override
        public int getCount() {
            return uploads.size();
        }

        @Override
        public Object getItem(int position) {
            return uploads.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so the ids shift when a row is removed.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.activity_customer_doc_upload_info_item, null);
            }
            final CommonFileUpload upload = uploads.get(position);
            String status = null;
            int iconResource = 0;
            // A state outside these four leaves the status text null and the icon resource 0.
            switch (upload.getUploadType()) {
                case TaskCode.ATTACH_DOWNLOADING:
                    status = getString(R.string.doc_center_file_uploading);
                    iconResource = R.drawable.customer_download_pause;
                    break;
                case TaskCode.ATTACH_PAUSE:
                    status = getString(R.string.doc_center_file_upload_paused);
                    iconResource = R.drawable.customer_download_pause;
                    break;
                case TaskCode.ATTACH_SUCCESS:
                    status = getString(R.string.doc_center_file_upload_successfully);
                    iconResource = R.drawable.customer_download_success;
                    break;
                case TaskCode.ATTACH_FAILURE:
                    status = getString(R.string.doc_center_file_upload_fail);
                    iconResource = R.drawable.customer_download_cancel_icon;
                    break;
            }
            ((TextView) convertView.findViewById(R.id.doc_name)).setText(upload.getFilename());
            ((TextView) convertView.findViewById(R.id.doc_desc)).setText(
                    CommonUtils.formatFileSize(upload.getFilelength()));
            ((TextView) convertView.findViewById(R.id.uploadfile_text)).setText(status);
            convertView.findViewById(R.id.uploadfile_icon).setBackgroundResource(iconResource);
            ((ImageView) convertView.findViewById(R.id.doc_icon)).setBackgroundResource(
                    FileSuffixType.retrieveResource(upload.getFiletype()));

            // The left part fills the row and the right part gets rightWidth pixels, the distance
            // SwipeListView scrolls the row to reveal it.
            convertView.findViewById(R.id.item_left).setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View rightPane = convertView.findViewById(R.id.item_right);
            rightPane.setLayoutParams(new LinearLayout.LayoutParams(rightWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rightPane.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The pane closes before acting, so a removed row does not stay scrolled open.
                    listView.hiddenRight();
                    // Failed or paused rows retry if allowed; a row that is uploading is left
                    // alone, and any other row, such as a finished one, is removed.
                    if (upload.getUploadType() == TaskCode.ATTACH_FAILURE
                            || upload.getUploadType() == TaskCode.ATTACH_PAUSE) {
                        if (isAllowed()) {
                            startUpload(upload);
                        }
                    } else if (upload.getUploadType() != TaskCode.ATTACH_DOWNLOADING) {
                        uploads.remove(upload);
                        refreshAdapter();
                    }
                }
            });
            return convertView;
        }
    }
}
