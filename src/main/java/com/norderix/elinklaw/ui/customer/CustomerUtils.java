/*
 * Converts a document's upload info into a CommonFileUpload and passes it to the activity's
 * broadcastUpload. The upload carries eleven named headers plus the file, name, type and length.
 * The one static method reads every value straight from the DocInfoRequest.FileUPLoad getters and
 * keeps no state between calls.
 */
package com.norderix.elinklaw.ui.customer;

import android.content.Intent;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.DocInfoRequest;

public class CustomerUtils {

    /**
     * Builds the upload headers for a document and hands the upload to the activity.
     *
     * @param uploadInfo
     * @param mainActivity
     */
    public static void SendBroadCast(DocInfoRequest.FileUPLoad uploadInfo, MainBaseActivity mainActivity){
        Intent intent = new Intent();
        intent.setAction("com.norderix.elinklaw.common.uploadFile");
        intent.putExtra("uploadInfo", uploadInfo);
        // The first header is a fixed request key, docfileupload; every other header value comes
        // from uploadInfo.
        CommonFileUpload.Header requestKeyHeader = new CommonFileUpload.Header("requestKey","docfileupload");
        CommonFileUpload.Header titleHeader = new CommonFileUpload.Header("do_title",uploadInfo.getDo_title());
        CommonFileUpload.Header fileTypeHeader = new CommonFileUpload.Header("do_file_type",uploadInfo.getDo_file_type());
        // The file length is numeric in uploadInfo, so it is turned into text before it goes into
        // a header; for example, 2048 becomes "2048".
        CommonFileUpload.Header fileLengthHeader = new CommonFileUpload.Header("do_file_length", String.valueOf(uploadInfo.getDo_file_length()));
        CommonFileUpload.Header docClassHeader = new CommonFileUpload.Header("do_doc_class", uploadInfo.getDo_doc_class());
        CommonFileUpload.Header locationHeader = new CommonFileUpload.Header("do_location", uploadInfo.getDo_location());
        CommonFileUpload.Header docIdHeader = new CommonFileUpload.Header("do_doc_id",uploadInfo.getDo_doc_id());
        CommonFileUpload.Header officeIdHeader = new CommonFileUpload.Header("do_office_id",uploadInfo.getDo_office_id());
        CommonFileUpload.Header userKeyHeader = new CommonFileUpload.Header("do_user_key",uploadInfo.getDo_user_key());
        CommonFileUpload.Header categoryHeader = new CommonFileUpload.Header("do_category",uploadInfo.getDo_Category());
        CommonFileUpload.Header relateCaseHeader = new CommonFileUpload.Header("do_relate_case",uploadInfo.getDo_Relate_Case());


            // The order of the headers follows this array: requestKey first, then the document
            // fields in the order they were built above.
            CommonFileUpload.Header[] headers = new CommonFileUpload.Header[]{requestKeyHeader,titleHeader,fileTypeHeader,fileLengthHeader,docClassHeader,locationHeader,docIdHeader,officeIdHeader,userKeyHeader,categoryHeader,relateCaseHeader};

        CommonFileUpload upload = new CommonFileUpload();
        upload.setHeaders(headers);
        upload.setFile(uploadInfo.getFile());
        // The length is turned into text here as well, so the upload field and the do_file_length
        // header carry the same value.
        upload.setFilelength(uploadInfo.getDo_file_length()+"");
        // The document title also serves as the file name, the same value as the do_title header.
        upload.setFilename(uploadInfo.getDo_title());
        upload.setFiletype(uploadInfo.getDo_file_type());
        // Nothing is returned; from here the activity takes over the upload.
        mainActivity.broadcastUpload(upload);
    }
}
