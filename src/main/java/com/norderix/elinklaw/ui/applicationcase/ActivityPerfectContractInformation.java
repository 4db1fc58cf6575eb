/*
 * Lets the user attach files to a case from several sources (a photo picker activity, a sound
 * recorder, video capture, or the system document picker) and upload them. Each source is launched
 * from onClick under its own request code, and the result comes back through onActivityResult or
 * onIntentResult. There, the file's path, display name, size and extension are read from the
 * content provider row or the file path into the one shared fileUploadInfo bean. That bean is then
 * sent through submitUpload, or copied into a CommonFileUpload by buildUploadRequest and passed to
 * broadcastUpload or broadcastMultiUpload. Because every file overwrites the same bean, each
 * request must be built before the next file is read.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo;
import com.norderix.elinklaw.template.PermissionNavigationKt;
import com.norderix.elinklaw.ui.customer.FileUploader;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcaseContractDocumentsFile;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcasePhoto;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import permission.PermissionCallback;

public class ActivityPerfectContractInformation extends MainBaseActivity implements
                                                                        View.OnClickListener {
    private ActionBarUtils_New actionBarUtils;
    /**
     * Read from the "caseID" intent extra in onCreate and written into every upload as the related
     * case and into the bundle for text creation.
     */
    private String caseId; // 案件ID
    /**
     * One mutable bean reused for every file this screen handles; each path overwrites only the
     * fields it sets. A field a path skips keeps the previous file's value, such as the length
     * when the provider gives no size.
     */
    private DocInfoRequest.FileUPLoad fileUploadInfo = new DocInfoRequest.FileUPLoad();
    private CommonIconFontTextView iconView;

    private TextView contentView;
    /**
     * Looked up in initViews from the layout; it may be null, and the save check in onClick only
     * inspects its upload items when it is present.
     */
    private FragmentAttachUploadInfo attachFragment;
    /**
     * Cached login read in onCreate; its user key is stamped on every upload and must be non-null
     * before any picker result arrives.
     */
    private ResponseUserLogin loginResponse;

    /**
     * Only these three views get this activity as their click listener here: the gallery entry,
     * the camera entry (which onClick routes to the sound recorder), and the document centre
     * picker.
     */
    private void initViews() {
        int windowWidth = getResources().getDisplayMetrics().widthPixels;

        attachFragment = (FragmentAttachUploadInfo) getSupportFragmentManager().findFragmentById(R.id.charge_fragment);

        findViewById(R.id.customer_doc_photo).setOnClickListener(this);
        findViewById(R.id.customer_doc_camera).setOnClickListener(this);
        findViewById(R.id.doc_center_upload).setOnClickListener(this);

        // Applies the shared content text size to the three labels under those entries.
        IPhone5ScreenResizeUtil iPhone5ScreenResizeUtil = new IPhone5ScreenResizeUtil(this);
        iPhone5ScreenResizeUtil.setCommonContentTextSize((TextView) findViewById(R.id.tv_photo));
        iPhone5ScreenResizeUtil.setCommonContentTextSize((TextView) findViewById(R.id.tv_photograph));
        iPhone5ScreenResizeUtil.setCommonContentTextSize((TextView) findViewById(R.id.tv_doc_center));
    }

    /**
     * Resolves one picked uri to a path, display name and size, fills fileUploadInfo, submits it
     * through submitUpload, and then returns a CommonFileUpload built from the bean as it now
     * stands. If the provider cursor has no row, nothing is filled or submitted, and the returned
     * request reflects whatever the previous file left in the bean.
     */
    private CommonFileUpload buildUploadFromUri(Uri uri) {
        ContentResolver contentResolver = getContentResolver();

        String path = null;
        String fileName = null;
        String fileSize = null;

        // With a null projection the provider returns all its columns, and only the first row is
        // read.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // A provider without the _data, _display_name or _size column makes getColumnIndex
                // return -1, the read fails, and control drops into the fallback below.
                try {
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                    fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    fileSize = cursor.getString(cursor.getColumnIndex("_size"));
                } catch (Exception e) {
                    cursor.close();
                    // For a documents-provider uri the document id has the form "kind:number", so
                    // "image:42" splits into ["image", "42"] and the media row with _id 42 is
                    // looked up. The lookup always uses the external images table, so an id that
                    // is not an image row matches nothing and leaves path and name null.
                    if (DocumentsContract.isDocumentUri(this, uri)) {
                        final String docId = DocumentsContract.getDocumentId(uri);
                        final String[] split = docId.split(":");

                        final String selection = "_id=?";

                        final String[] selectionArgs = new String[]{
                                split[1]
                        };

                        final String[] proj = {
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.SIZE,
                                MediaStore.Images.Media.DISPLAY_NAME
                        };
                        cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
                                selection, selectionArgs, null);
                        int pathIndex = cursor.getColumnIndex(proj[0]);
                        int sizeIndex = cursor.getColumnIndex(proj[1]);
                        int fileNameIndex = cursor.getColumnIndex(proj[2]);
                        // The values are taken only when the images query returns a row.
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(pathIndex);
                            fileSize = cursor.getString(sizeIndex);
                            fileName = cursor.getString(fileNameIndex);
                        }
                        cursor.close();

                    } else {
                        //content
                        final String[] projection = {
                                MediaStore.Images.Media.DATA,
                        };
                        // For other content uris only the _data column is requested, and the name
                        // is cut from the path after its last slash, so "/storage/docs/b.pdf"
                        // gives "b.pdf".
                        cursor = contentResolver.query(uri, projection, null, null,
                                null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                        fileName = path.substring(path.lastIndexOf("/") + 1);
                    }
                }
                // The extension keeps its dot: "scan.pdf" gives ".pdf"; a name with no dot gives "".
                String fileType = fileName.lastIndexOf(".") != -1 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                // Every newly picked file is marked with upload type 1; the save check in onClick
                // counts only items whose type is 3.
                fileUploadInfo.setUploadType(1);
                // A missing size leaves the length from the previous file in the bean instead of
                // resetting it.
                if (fileSize != null) {
                    fileUploadInfo.setDo_file_length(Long
                            .parseLong(fileSize));
                }

                fileUploadInfo.setDo_user_key(loginResponse.getUserKey());
                fileUploadInfo.setDo_Relate_Case(caseId);
                fileUploadInfo.setDo_title(fileName);
                fileUploadInfo.setFile(this, new File(path));
                fileUploadInfo.setDo_file_type(fileType);
                fileUploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));

                submitUpload(fileUploadInfo);
            }
            cursor.close();
        } else {
            //file:// or ....
            path = uri.getPath();

            File file = new File(path);

            long size = file.length();
            fileSize = String.valueOf(size);

            // The same last-slash and last-dot rules as the provider branch give the name and
            // extension, so "/x/y/report.doc" yields "report.doc" and ".doc".
            fileName = path.substring(path.lastIndexOf("/") + 1);
            String fileType = fileName.lastIndexOf(".") != -1 ? fileName.substring(fileName.lastIndexOf(".")) : "";
            fileUploadInfo.setUploadType(1);
            if (fileSize != null) {
                fileUploadInfo.setDo_file_length(Long
                        .parseLong(fileSize));
            }

            fileUploadInfo.setDo_user_key(loginResponse.getUserKey());
            fileUploadInfo.setDo_Relate_Case(caseId);
            fileUploadInfo.setDo_title(fileName);
            fileUploadInfo.setFile(this, file);
            fileUploadInfo.setDo_file_type(fileType);
            fileUploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));

            submitUpload(fileUploadInfo);
        }
        // Built after submitUpload, so the returned request also carries do_location as the empty
        // string that submitUpload sets.
        return buildUploadRequest();
    }

    /**
     * Handles the photo picker result. photoNames and photoDirs are parallel lists, so name i must
     * describe file i. isMulti chooses between one broadcastMultiUpload over all files and one
     * broadcastUpload of the first file. Unlike the other sources, this path never calls
     * submitUpload.
     */
    private void uploadPhotos(ArrayList<String> photoNames, ArrayList<String> photoDirs, boolean isMulti) {
        if (isMulti) {
            ArrayList<CommonFileUpload> uploads = new ArrayList<>();
            // The loop runs over photoDirs, so photoNames must hold at least as many entries.
            for (int i = 0; i < photoDirs.size(); i++) {
                File file = new File(photoDirs.get(i));
                long size = file.length();
                String fileSize = String.valueOf(size);
                String photoName = photoNames.get(i);
                // The extension keeps its dot, so "IMG_1.jpg" gives ".jpg". A name with no dot
                // makes lastIndexOf return -1, substring throws, and the caller's catch ends the
                // whole batch.
                String fileType = photoName.substring(photoName.lastIndexOf("."));
                fileUploadInfo.setUploadType(1);
                fileUploadInfo.setDo_user_key(loginResponse.getUserKey());
                fileUploadInfo.setDo_file_length(Long
                        .parseLong(fileSize));
                fileUploadInfo.setDo_file_type(fileType);
                fileUploadInfo.setDo_title(photoName);
                fileUploadInfo.setDo_Relate_Case(caseId);
                fileUploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));
                fileUploadInfo.setFile(this, file);
                // The request is built inside the loop, before the next iteration overwrites the
                // shared bean, so each list entry reflects its own file.
                uploads.add(buildUploadRequest());
            }
            broadcastMultiUpload(uploads);
        } else {
            // In single mode only index 0 of each list is read, and any further entries are
            // ignored.
            File file = new File(photoDirs.get(0));
            long size = file.length();
            String fileSize = String.valueOf(size);
            String photoName = photoNames.get(0);
            //不要很奇怪为什么每个地方写法不一样
            String fileType = photoName.substring(photoName.lastIndexOf("."));
            fileUploadInfo.setUploadType(1);
            fileUploadInfo.setDo_user_key(loginResponse.getUserKey());
            fileUploadInfo.setDo_file_length(Long
                    .parseLong(fileSize));
            fileUploadInfo.setDo_file_type(fileType);
            fileUploadInfo.setDo_title(photoName);
            fileUploadInfo.setDo_Relate_Case(caseId);
            fileUploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));
            fileUploadInfo.setFile(this, file);

            broadcastUpload(buildUploadRequest());
        }
    }

    /**
     * Receives capture results in two shapes. A result with a data uri is resolved through its
     * provider row. A result without one must carry a Bitmap under the "data" extra, which is
     * encoded as PNG and saved before it is uploaded.
     */
    private void handleCaptureResult(Intent result) {
        Uri uri = result.getData();
        if (uri != null) {

            String filepath = null;
            String filename = "";
            String filetype = "";

            ContentResolver mContentResolver = getContentResolver();
            Cursor mCursor = mContentResolver.query(uri, null, null, null,
                                                    null);

            String fileSize = null;
            // If the provider returns no row, filename stays "" and filepath stays null. The type
            // and category are still written below, but the upload is skipped.
            if (mCursor.moveToNext()) {
                filepath = mCursor.getString(mCursor.getColumnIndex("_data"));
                filename = mCursor.getString(mCursor
                                                     .getColumnIndex("_display_name"));
                fileSize = mCursor.getString(mCursor
                                                     .getColumnIndex("_size"));

                fileUploadInfo.setUploadType(1);
                if (fileSize != null) {
                    fileUploadInfo.setDo_file_length(Long
                            .parseLong(fileSize));
                }
                fileUploadInfo.setDo_user_key(loginResponse.getUserKey());
                fileUploadInfo.setDo_Relate_Case(caseId);
                fileUploadInfo.setDo_title(filename);
                fileUploadInfo.setFile(this, new File(filepath));
            }
            try {
                // As in the uri paths, a name with no dot leaves filetype empty here instead of
                // throwing.
                int dot = filename.lastIndexOf(".");
                if (-1 != dot) {
                    filetype = filename.substring(filename.lastIndexOf("."));
                }
                fileUploadInfo.setDo_file_type(filetype);
                fileUploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));

                // Submits only when the provider row yielded a path.
                if (filepath != null) {
                    submitUpload(fileUploadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every exit from the try, including after an exception.
                mCursor.close();
            }
        } else {
            // This branch expects the extras to hold a Bitmap under "data"; without one, the get
            // or the compress call fails with an exception.
            Bitmap bm = (Bitmap) result.getExtras().get("data");
            Date date = new Date(System.currentTimeMillis());
            // The name is twelve minute-precision digits plus ".png", so two captures within the
            // same minute get the same file name.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmm");
            String fileName = dateFormat.format(date) + ".png";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 只需调用下面这一句, 不需要通过 openFileOutput 创建一个文件输出流了
            bm.compress(Bitmap.CompressFormat.PNG, 0, baos);

            // 将图像输出到字节数组中, 返回字节数组, 而不是直接返回给某个具体的对象.
            byte[] pngBA = baos.toByteArray();
            // The string this call returns is used below as the path of the file that gets
            // uploaded.
            String fullName = FileDownloader.saveToFile(ActivityPerfectContractInformation.this,
                    pngBA, fileName);
            fileUploadInfo.setUploadType(1);
            fileUploadInfo.setDo_user_key(loginResponse.getUserKey());
            fileUploadInfo.setDo_Relate_Case(caseId);
            // The length recorded is the byte count of the encoded PNG; it is never null here, so
            // the check below always passes.
            String fileSize = String.valueOf(pngBA.length);
            if (fileSize != null) {
                fileUploadInfo.setDo_file_length(Long
                        .parseLong(fileSize));
            }
            fileUploadInfo.setDo_title(fileName);
            fileUploadInfo.setFile(this, new File(fullName));
            // The type is fixed to ".png" because the bytes were just encoded as PNG.
            fileUploadInfo.setDo_file_type(".png");
            fileUploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));

            submitUpload(fileUploadInfo);
        }
    }

    /**
     * Copies the bean's current values into the request headers, keyed by the field names the
     * upload request uses, under the request key "docfileupload". The doc class, doc id and office
     * id are never set anywhere in this activity, so they carry whatever the bean already holds.
     * do_location is "" only once submitUpload has run on the bean.
     */
    private CommonFileUpload buildUploadRequest() {
        Header[] headers = new Header[]{
                new Header("requestKey", "docfileupload"),
                new Header("do_title", fileUploadInfo
                        .getDo_title()),
                new Header("do_file_type",
                           fileUploadInfo.getDo_file_type()),
                new Header("do_file_length",
                           String.valueOf(fileUploadInfo
                                                  .getDo_file_length())),
                new Header("do_doc_class",
                           fileUploadInfo.getDo_doc_class()),
                new Header("do_location", fileUploadInfo
                        .getDo_location()),
                new Header("do_doc_id", fileUploadInfo.getDo_doc_id()),
                new Header("do_office_id", fileUploadInfo
                        .getDo_office_id()),
                new Header("do_user_key", fileUploadInfo
                        .getDo_user_key()),
                new Header("do_category", fileUploadInfo.getDo_Category()),
                new Header("do_relate_case", fileUploadInfo.getDo_Relate_Case())};
        // File, length, name and type are also set directly on the request, alongside the header
        // copies.
        CommonFileUpload request = new CommonFileUpload();

        request.setHeaders(headers);
        request.setFile(this, fileUploadInfo.getFile());
        request.setFilelength(String.valueOf(fileUploadInfo
                                                     .getDo_file_length()));
        request.setFilename(fileUploadInfo.getDo_title());
        request.setFiletype(fileUploadInfo.getDo_file_type());

        return request;
    }

    /**
     * The capture result from the inherited hook goes through the same handling as the provider
     * rows and bitmaps described in handleCaptureResult.
     */
    @Override
    protected void onIntentResult(Intent resultCamera) {
        handleCaptureResult(resultCamera);
    }

    /**
     * Clears do_location before each upload, then hands the bean to FileUploader along with this
     * activity. Callers pass the shared field, so the clear persists into any request built
     * afterwards.
     */
    public void submitUpload(DocInfoRequest.FileUPLoad fileUploadInfo) {
        fileUploadInfo.setDo_location("");
        FileUploader.uploadFile(fileUploadInfo, this);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The switch covers picker code 5, recorder code 3,
        // video code 2 and photo code 2016; code 6 from text creation has no case here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择文件返回
                case 5:
                    try {
                        ArrayList<CommonFileUpload> uploads = new ArrayList<>();
                        // A multi-select return carries its uris in ClipData, while a single pick
                        // may carry only getData. Each uri both submits its upload and adds the
                        // returned request to the list.
                        ClipData clipData = data.getClipData();

                        if (clipData != null) {
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                CommonFileUpload commonFileUploadInfo = buildUploadFromUri(clipData.getItemAt(i).getUri());
                                uploads.add(commonFileUploadInfo);
                            }
                        } else {
                            CommonFileUpload commonFileUploadInfo = buildUploadFromUri(data.getData());
                            uploads.add(commonFileUploadInfo);
                        }
                        // Exactly one request goes to broadcastUpload. Anything else, including an
                        // empty ClipData that adds none, goes to broadcastMultiUpload.
                        if (uploads.size() == 1) {
                            broadcastUpload(uploads.get(0));
                        } else {
                            broadcastMultiUpload(uploads);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Recorder results are only submitted; the request this call returns is
                        // dropped and never broadcast.
                        buildUploadFromUri(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        Uri uri = data.getData();
                        if (uri != null) {
                            ContentResolver mContentResolver = getContentResolver();
                            Cursor mCursor = mContentResolver.query(uri, null, null,
                                                                    null, null);
                            try {
                            // Video results take path, name and size from the first provider row,
                            // and the upload is filled and submitted only when that row exists.
                            if (mCursor.moveToNext()) {
                                String filepath = mCursor.getString(mCursor
                                                                     .getColumnIndex("_data"));
                                String filename = mCursor.getString(mCursor
                                                                     .getColumnIndex("_display_name"));
                                String fileSize = mCursor.getString(mCursor
                                                                     .getColumnIndex("_size"));

                                // parseId reads the uri's last path segment as a number and throws
                                // if it is not numeric, which lands in the outer catch.
                                long id = ContentUris.parseId(uri);
                                Bitmap mThumbnail = MediaStore.Video.Thumbnails
                                        .getThumbnail(getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);

                                // A file name with no dot makes this substring throw, so that
                                // video is not uploaded.
                                String fileType = filename
                                        .substring(filename.lastIndexOf("."));
                                fileUploadInfo.setUploadType(1);
                                if (fileSize != null) {
                                    fileUploadInfo.setDo_file_length(Long
                                            .parseLong(fileSize));
                                }

                                fileUploadInfo.setDo_user_key(loginResponse
                                                                      .getUserKey());
                                fileUploadInfo.setDo_Relate_Case(caseId);
                                fileUploadInfo.setDo_title(filename);
                                fileUploadInfo.setFile(this, new File(filepath));
                                fileUploadInfo
                                        .setDo_file_type(fileType);
                                fileUploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));
                                submitUpload(fileUploadInfo);
                            }
                            } finally {
                                // Closes the cursor whether or not the row was read, before the
                                // outer catch sees any error.
                                mCursor.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2016:
                    try {
                        // A missing count defaults to 0; only more than one photo selects the
                        // multi-file path.
                        int amt = data.getIntExtra("photoCount", 0);
                        uploadPhotos(data.getStringArrayListExtra("photoNames"), data.getStringArrayListExtra("photoDir"), amt > 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.customer_doc_photo:
                // 相册
                Intent photo = new Intent(this, ActivityLawcasePhoto.class);
                photo.putExtra("mode", "Add");
                startActivityForResult(photo, 2016);
                break;
            // Both ids request RECORD_AUDIO and then launch the system sound recorder under code
            // 3. If no activity handles the intent, the launch throws and a not-supported toast is
            // shown instead; a denied permission does nothing.
            case R.id.customer_doc_camera:
            case R.id.customer_doc_record:
                PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            Intent intent = new Intent(
                                    MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                            startActivityForResult(intent, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.getInstance().showToast(ActivityPerfectContractInformation.this, ActivityPerfectContractInformation.this.getResources().getString(R.string.toast_your_phone_is_not_support_recording));
                        }
                    }

                    @Override
                    public void onDenied(boolean alwaysDenied) {
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.customer_doc_video:
                PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Runs only after CAMERA is granted. The clip is capped at 768000 bytes,
                        // and the result returns under code 2 to the video branch.
                        Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        video.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024L); // 750*1024B
                        video.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45 * 1000); // ms
                        startActivityForResult(video, 2);
                    }

                    @Override
                    public void onDenied(boolean alwaysDenied) {
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.customer_doc_createtext:
                // 创建文字文档
                Bundle bundle = new Bundle();
                bundle.putString("caseID", caseId);
                bundle.putString("userkey",
                                 loginResponse.getUserKey());
                bundle.putString("ca_category", getIntent().getStringExtra("ca_category"));
                CommonUtils.startActivityForResultWithBundle(this,
                                                             ActivityLawcaseContractDocumentsFile.class, 6, bundle);
                break;
            case R.id.customer_doc_shoot:
                refreshViewModel();
                break;
            case R.id.customer_doc_doccenter:
            case R.id.doc_center_upload:
                // 调用系统文件库
                PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                        try {
                            startActivityForResult(Intent.createChooser(intent, ActivityPerfectContractInformation.this.getResources().getString(R.string.toast_plz_choose_file_you_wanna_uploading)),
                                    5);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ActivityPerfectContractInformation.this, ActivityPerfectContractInformation.this.getResources().getString(R.string.toast_plz_install_file_commander),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onDenied(boolean alwaysDenied) {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            // The save button leaves only after its checks pass. An empty list, or a list with no
            // item of type 3, shows a hint and stays on the screen. Some items not of type 3 ask
            // for confirmation first. With a null fragment the checks are skipped and the screen
            // is left at once.
            case R.id.tvSelect:
                if (attachFragment!=null) {
                    if (attachFragment.getUploadItems().size() == 0) {
                        ToastUtil.showLongText(ActivityPerfectContractInformation.this ,
                                getString(R.string.hint_you_uploaded_nothing_at_all));
                        return;
                    }
                }

                if (attachFragment != null) {
                    // For example, three items with two of type 3 give totalLen 3 and successLen
                    // 2, so the confirmation dialog is shown.
                    int successLen = 0;
                    int totalLen = 0;
                    for (CommonFileUpload uploadItem : attachFragment.getUploadItems()) {
                        totalLen++;
                        if (uploadItem.getUploadType() == 3) {
                            successLen++;
                        }
                    }
                    if (successLen == 0) {
                        ToastUtil.showLongText(ActivityPerfectContractInformation.this ,
                                getString(R.string.hint_you_uploaded_nothing_at_all));
                        return;
                    }
                    if (totalLen > successLen) {
                        DialogUtil.getInstance().showAlarmWithDividers(ActivityPerfectContractInformation.this,
                                getString(R.string.toast_your_attachment_upload_failed_r_u_wanna_ignore_it),
                                getString(R.string.button_sure), getString(R.string.cancel), new DialogUtil.DialogCallback() {
                                    @Override
                                    public <T> void onResult(T result) {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        onBackPressed();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, true, true);
                        return;
                    }
                }

                onBackPressed();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_documents);

        // The case id and login are read before any click can reach onClick, because every upload
        // path and the text bundle use them.
        caseId = getIntent().getStringExtra("caseID");
        loginResponse = LoginCacheHelper
                .getLoginUser(ActivityPerfectContractInformation.this);

        System.out.println("合同文档上传>>>>>>>>案件ID>>>>>>>" + caseId);
        initViews();

        actionBarUtils = new ActionBarUtils_New();
        // Passes this activity as the action bar's listener, so the back and tvSelect ids in
        // onClick come from the action bar, and tvSelect is shown relabelled as the save action.
        actionBarUtils.setupSimpleActionBar(this,this);
        actionBarUtils.setTitle(getString(R.string.title_improve_contract_information));
        actionBarUtils.showView(R.id.tvSelect);
        ((TextView) actionBarUtils.findViewInActionBar(R.id.tvSelect)).setText(getResources().getString(R.string.application_case_save_title));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (iconView != null && iconView.getDrawingCache() != null) {
                iconView.getDrawingCache().recycle();
            }
            if (contentView != null && contentView.getDrawingCache() != null) {
                contentView.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        loginResponse = null;
        fileUploadInfo = null;
        caseId = null;
        iconView = null;
        contentView = null;
        actionBarUtils = null;
        attachFragment = null;
        System.gc();
    }

}
