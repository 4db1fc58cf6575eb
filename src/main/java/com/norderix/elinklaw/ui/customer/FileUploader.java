/*
 * Turns a document upload description into a CommonFileUpload and passes it to the activity's
 * broadcastUpload. The document's metadata becomes name/value headers, starting with the
 * "docfileupload" request key, and the file, optional URI, length, name and type are set on the
 * upload object.
 */
package com.norderix.elinklaw.ui.customer;

import android.content.Intent;
import android.net.Uri;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.Header;

public class FileUploader {

    public static void uploadFile(DocInfoRequest.FileUPLoad file, MainBaseActivity context) {

        Intent mIntent = new Intent();
        mIntent.setAction("com.norderix.elinklaw.common.uploadFile");
        mIntent.putExtra("uploadInfo", file);

        // Each header pairs a field name with the matching value. The file length is converted to
        // text, as Header takes strings here.
        Header[] h = new Header[] { new Header("requestKey", "docfileupload"), new Header("do_title", file.getDo_title()),
                new Header("do_file_type", file.getDo_file_type()), new Header("do_file_length", String.valueOf(file.getDo_file_length())),
                new Header("do_doc_class", file.getDo_doc_class()), new Header("do_location", file.getDo_location()), new Header("do_doc_id", file.getDo_doc_id()),
                new Header("do_office_id", file.getDo_office_id()), new Header("do_user_key", file.getDo_user_key()),
                new Header("do_category", file.getDo_Category()), new Header("do_relate_case", file.getDo_Relate_Case()) };
        CommonFileUpload commonFileUpload = new CommonFileUpload();
        commonFileUpload.setHeaders(h);
        commonFileUpload.setFile(context, file.getFile());
        // A URI is attached only when a URI string is present; the file set above is always
        // passed.
        if (file.getUriString() != null) {
            commonFileUpload.setUri(Uri.parse(file.getUriString()));
        }
        commonFileUpload.setFilelength(file.getDo_file_length() + "");
        commonFileUpload.setFilename(file.getDo_title());
        commonFileUpload.setFiletype(file.getDo_file_type());
        context.broadcastUpload(commonFileUpload);
    }

}
