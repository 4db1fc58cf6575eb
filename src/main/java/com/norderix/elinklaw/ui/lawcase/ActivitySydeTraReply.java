/*
 * Hosts a SydeTraReplyFragment for replying on a case and turns files returned by pickers into
 * uploads sent through the superclass broadcast methods. Every upload gets category "1" and the
 * same headers: request key "processattachment", the fragment's case id, an empty ywcpID, and the
 * file's name, type and length. handleUploadResult covers single files from intents and
 * uploadPhotos covers photo lists, with onActivityResult choosing between them by request code.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.fragment.sydetra.SydeTraReplyFragment;

import java.io.File;
import java.util.ArrayList;

public class ActivitySydeTraReply extends MainBaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, and the upload builders read the case id from it.
     */
    SydeTraReplyFragment replyFragment;

    private void handleUploadResult(CommonFileUpload upload, Intent data,
            boolean onIntent) {
        if (upload != null) {
            // When onIntent is false, the upload is empty and is filled from the intent first.
            // True means it arrived already filled, as it does for request code 6.
            if (!onIntent) {
                fillUploadFromIntent(data, upload);
            }
            upload.setFilecategory("1");
            // Headers are built after the fields are set because they copy filename, filetype and
            // filelength from the upload.
            Header header_requestKey = new Header("requestKey",
                    "processattachment");
            String caseId = replyFragment.getCaseId();
            upload.setHeaders(new Header[] { header_requestKey,
                    new Header("caseID", caseId),
                    new Header("ywcpID", ""),
                    new Header("filename", upload.getFilename()),
                    new Header("filetype", upload.getFiletype()),
                    new Header("filelength", upload.getFilelength()),
                    new Header("filecategory", upload.getFilecategory()) });
            broadcastUpload(upload);
        }
    }

    private void uploadPhotos(ArrayList<String> photoNames,
            ArrayList<String> photoDirs, boolean isMulti) {
        // photoNames and photoDirs are parallel, with entry i of each describing the same photo,
        // so photoDirs must be at least as long as photoNames.
        if (isMulti) {
            ArrayList<CommonFileUpload> multiUpload = new ArrayList<CommonFileUpload>();
            for (int i = 0; i < photoNames.size(); i++) {
                CommonFileUpload upload = new CommonFileUpload();
                File f = new File(photoDirs.get(i));
                // File.length gives 0 for a path that does not exist, which would make the length
                // header "0".
                String size = String.valueOf(f.length());
                String photoName = photoNames.get(i);
                // The type keeps the dot, so "IMG_01.jpg" gives ".jpg". Names must contain a dot,
                // because otherwise the index is -1 and substring throws.
                int index = photoName.lastIndexOf(".");
                String fileType = photoName.substring(index);

                upload.setFilecategory("1");
                upload.setFilelength(size);
                upload.setFiletype(fileType);
                upload.setFilename(photoName);
                upload.setFile(this, f);
                Header header_requestKey = new Header("requestKey",
                        "processattachment");
                String caseId = replyFragment.getCaseId();
                upload.setHeaders(new Header[] {
                        header_requestKey,
                        new Header("caseID", caseId),
                        new Header("ywcpID", ""),
                        new Header("filename", upload.getFilename()),
                        new Header("filetype", upload.getFiletype()),
                        new Header("filelength", upload.getFilelength()),
                        new Header("filecategory", "1") });
                multiUpload.add(upload);
            }
            // All photos go out in one multi-upload broadcast rather than one broadcast each.
            broadcastMultiUpload(multiUpload);

        } else {
            // The single path uses only the first entry of each list.
            CommonFileUpload upload = new CommonFileUpload();

            File f = new File(photoDirs.get(0));
            String size = String.valueOf(f.length());

            String photoName = photoNames.get(0);
            int index = photoName.lastIndexOf(".");
            String fileType = photoName.substring(index);
            upload.setFilecategory("1");
            upload.setFilelength(size);
            upload.setFiletype(fileType);
            upload.setFilename(photoName);
            upload.setFile(this, f);
            Header header_requestKey = new Header("requestKey",
                    "processattachment");
            String caseId = replyFragment.getCaseId();
            upload.setHeaders(new Header[] {
                    header_requestKey,
                    new Header("caseID", caseId),
                    new Header("ywcpID", ""),
                    new Header("filename", upload.getFilename()),
                    new Header("filetype", upload.getFiletype()),
                    new Header("filelength", upload.getFilelength()),
                    new Header("filecategory", "1") });
            broadcastUpload(upload);
        }
    }

    @Override
    protected void onIntentResult(Intent data) {
        // Starts from an empty upload that handleUploadResult fills from the intent.
        CommonFileUpload upload = new CommonFileUpload();

        handleUploadResult(upload, data, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent onIntent) {
        super.onActivityResult(requestCode, resultCode, onIntent);
        // A null intent is dropped before the result code is checked, so no branch below sees
        // null.
        if (onIntent == null)
            return;
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
        case 2:
        case 3:
        case 5:

            // Codes 2, 3 and 5 share one path: a fresh upload filled from the returned intent.
            handleUploadResult(new CommonFileUpload(), onIntent, false);
            break;
        case 6:
            CommonFileUpload upload = (CommonFileUpload) onIntent
                    .getParcelableExtra("upload");
            // If the "upload" extra is missing, handleUploadResult gets null and sends nothing.
            handleUploadResult(upload, onIntent, true);
            break;
        case 2016:
            // The multi path is used only for a count above 1, so a count of 1 or a missing count
            // (0) takes the single path.
            int photoNum = onIntent.getIntExtra("photoCount", 0);
            uploadPhotos(onIntent.getStringArrayListExtra("photoNames"),
                    onIntent.getStringArrayListExtra("photoDir"),
                    photoNum > 1);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        String caseId = getIntent().getStringExtra("caseId");
        String ywcpId = getIntent().getStringExtra("ywcpId");
        String caseCategoty = getIntent().getStringExtra("caseCategory");
        replyFragment = new SydeTraReplyFragment();
        replyFragment.setCaseId(caseId);
        replyFragment.setYwcpId(ywcpId);
        replyFragment.setCaseName(caseCategoty);
        replaceContentFragment(replyFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment and tool view references, then asks the runtime for a garbage
        // collection, which the VM treats only as a hint.
        replyFragment = null;
        setViewForTool(null);
        Runtime.getRuntime().gc();
    }
}
