/*
 * Lets the user type plain text, saves it as a timestamp-named .txt file and passes it on for
 * upload. onCreate reads a DocInfoRequest.FileUPLoad descriptor from the launching intent's
 * "uploadInfo" extra and wires the confirm button. On confirm, onClick saves the text through
 * FileDownloader, fills that same descriptor with the file's name, size, type and File, hands it
 * to FileUploader.uploadFile and closes the screen. Empty input only shows a toast.
 */
package com.norderix.elinklaw.ui.docCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.ui.customer.FileUploader;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建文本文件
 */
public class ActivityDocCenterCreateFile extends MainBaseActivity implements View.OnClickListener {
    
    /**
     * Descriptor taken from the "uploadInfo" extra in onCreate; onClick writes into it, so it has
     * to be present before the confirm button is pressed.
     */
    private DocInfoRequest.FileUPLoad uploadInfo = null;
    private Context context;
    private Button sureButton;
    private EditText contentEdit;
    
    // 发送上传文件广播
    public void sendUploadBroadcast(DocInfoRequest.FileUPLoad file) {
        Intent intent = new Intent();
        intent.setAction(UPLOAD_ACTION);
        intent.putExtra("uploadInfo", file);
        sendBroadcast(intent);
    }
    
    private final static String UPLOAD_ACTION = "com.norderix.elinklaw.uploadFile";
    
    public void setupActionBar() {
        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBar.setTitle(getResources().getString(R.string.customer_doc_create_txt_file));
    }
    
    @SuppressLint("SimpleDateFormat")
	@Override
    public void onClick(View v) {
        // The back case calls onBackPressed; the confirm case runs the save-and-upload steps
        // below.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_sure:
                String content = contentEdit.getText().toString();
                // The save and upload only run when the text is non-empty; otherwise the toast
                // below is shown and nothing is written.
                if (!TextUtils.isEmpty(content)) {
                	long time = System.currentTimeMillis(); 
                    Date now = new Date(time);      
                    // The yyyyMMddHHmmss pattern gives a 14-digit local timestamp, so two saves in
                    // the same second get the same file name.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String fileName = format.format(now)+".txt";
                    String path = FileDownloader.saveTextFile(ActivityDocCenterCreateFile.this, fileName,content);
                    // saveTextFile returns the saved path; wrapping it in a File lets its size be
                    // read.
                    File file=new File(path);
                    uploadInfo.setUploadType(1);
                    // File.length() is in bytes and returns 0 when nothing exists at the path, so
                    // a failed save records a size of 0.
                    String length=String.valueOf(file.length());
                    if(length!=null){
                    	uploadInfo.setDo_file_length(Long.parseLong(length));
                    }
                    uploadInfo.setDo_title(fileName);
                    uploadInfo.setFile(ActivityDocCenterCreateFile.this, file);
                    uploadInfo.setDo_file_type(".txt");
                    // The descriptor is handed to the uploader with this activity, and the screen
                    // closes right after without waiting for the upload.
                    FileUploader.uploadFile(uploadInfo, ActivityDocCenterCreateFile.this);
                    finish();
                }else{
                    Toast.makeText(context, getResources().getString(R.string.doc_center_file_null), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doccenter_createfile);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uploadInfo = (DocInfoRequest.FileUPLoad) extras.getSerializable("uploadInfo"); 
        }
        // context is assigned the same activity again below.
        context=ActivityDocCenterCreateFile.this;
        contentEdit=(EditText) findViewById(R.id.text);
        sureButton=(Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        new ThemeStyler(this, sureButton);
        context = this;
        setupActionBar();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Drawing-cache recycling is wrapped so that any exception here is ignored and the
    	// references are still cleared below.
    	try{
        	if((contentEdit!=null)&&(contentEdit.getDrawingCache()!=null)){
        		contentEdit.getDrawingCache().recycle();
        	}
        	if((sureButton!=null)&&(sureButton.getDrawingCache()!=null)){
        		sureButton.getDrawingCache().recycle();
        	}
        }catch (Exception e) {
		}
        contentEdit=null;
        sureButton=null;
        context=null;
        uploadInfo=null;
        System.gc();
    }
}
