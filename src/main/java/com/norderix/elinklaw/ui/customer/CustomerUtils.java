package com.norderix.elinklaw.ui.customer;

import android.content.Intent;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.DocInfoRequest;

/**
 * Builds the upload request for a document from the request fields and hands it to the activity.
 */
public class CustomerUtils {

    /**
     * Builds the upload headers for a document and hands the upload to the activity.
     *
     * @param uploadInfo
     * @param mainActivityy
     */
    public static void SendBroadCast(DocInfoRequest.FileUPLoad uploadInfo, MainBaseActivity mainActivityy){
        Intent intent = new Intent();
        intent.setAction("com.norderix.elinklaw.common.uploadFile");
        intent.putExtra("uploadInfo", uploadInfo);
        // Each header pairs a fixed field name with the matching value from uploadInfo;
        // "requestKey" names the server operation.
        CommonFileUpload.Header h23 = new CommonFileUpload.Header("requestKey","docfileupload");
        CommonFileUpload.Header h24 = new CommonFileUpload.Header("do_title",uploadInfo.getDo_title());
        CommonFileUpload.Header h25 = new CommonFileUpload.Header("do_file_type",uploadInfo.getDo_file_type());
        // The length is a number, so it is turned into a string here and again for setFilelength
        // below.
        CommonFileUpload.Header h26 = new CommonFileUpload.Header("do_file_length", String.valueOf(uploadInfo.getDo_file_length()));
        CommonFileUpload.Header h27 = new CommonFileUpload.Header("do_doc_class", uploadInfo.getDo_doc_class());
        CommonFileUpload.Header h29 = new CommonFileUpload.Header("do_location", uploadInfo.getDo_location());
        CommonFileUpload.Header h31 = new CommonFileUpload.Header("do_doc_id",uploadInfo.getDo_doc_id());
        CommonFileUpload.Header h32 = new CommonFileUpload.Header("do_office_id",uploadInfo.getDo_office_id());
        CommonFileUpload.Header h33 = new CommonFileUpload.Header("do_user_key",uploadInfo.getDo_user_key());
        CommonFileUpload.Header h34 = new CommonFileUpload.Header("do_category",uploadInfo.getDo_Category());
        CommonFileUpload.Header h35 = new CommonFileUpload.Header("do_relate_case",uploadInfo.getDo_Relate_Case());


            // Every header built above goes into this array.
            CommonFileUpload.Header[] headers = new CommonFileUpload.Header[]{h23,h24,h25,h26,h27,h29,h31,h32,h33,h34,h35};

        CommonFileUpload pb = new CommonFileUpload();
        pb.setHeaders(headers);
        pb.setFile(uploadInfo.getFile());
        pb.setFilelength(uploadInfo.getDo_file_length()+"");
        // The document title is also used as the upload file name.
        pb.setFilename(uploadInfo.getDo_title());
        pb.setFiletype(uploadInfo.getDo_file_type());
        mainActivityy.broadcastUpload(pb);
    }
}
