/*
 * Collects the files for a case document application: photos come from the in-app photo screen
 * (request 2018), other files come from the system file chooser (request 5), and each file becomes
 * a pending item in group 0 with upload headers attached. The shared fileItems list backs the
 * sticky list adapter and is changed in place, then the adapter is notified. uploadedArray mirrors
 * the server's already uploaded records (group 1) and is re-appended after each pick. On confirm,
 * every item must carry a doc id, and the list is returned through CommonUtils.returnDocumentList,
 * either directly or after a PDF conversion request when PDF generation is checked.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.caltarel.CaseApplicationService;
import common.ParcelUtil;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.bean.request.docapplication.DoDocList;
import com.norderix.elinklaw.bean.request.docapplication.RequestPaperConvertPDF;
import com.norderix.elinklaw.bean.request.docapplication.RequestUploadedPaperList;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePaperConvertPDF;
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperList;
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperListItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcasePhoto;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文档申请
 */
@SuppressLint("ClickableViewAccessibility")
public class ActivityDocumentApplicationUpload extends MainBaseActivity implements
        View.OnClickListener {

    /**
     * Every row the adapter shows; the same instance is handed to the adapter, so it must be
     * mutated in place rather than replaced. Group index 0 marks items waiting for upload and 1
     * marks records already uploaded.
     */
    private List<ResponseUploadedPaperListItem> fileItems = new ArrayList<>();
    /**
     * Items built from the most recent pick only; rebuilt on every pick and null until the first
     * one.
     */
    private List<ResponseUploadedPaperListItem> newUploads;
	private MaterialCheckBox generatePdfCheckBox, selectAllCheckBox;
    private PullToRefreshStickyList uploadListView;
    /**
     * Same item references as the uploaded records in fileItems; set to an empty array in onCreate
     * and shortened by one entry each time the adapter reports a deletion.
     */
    private ResponseUploadedPaperListItem[] uploadedArray;
    private UploadedPaperAdapter<ResponseUploadedPaperListItem> listAdapter;

    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * True when the last photo pick returned more than one photo, e.g. photoCount 3 gives true and
     * 1 gives false.
     */
    private boolean multiPhotoMode = false;
    /* 页面模式：添加、编辑 */
    public enum PageMode{
        /* 添加 */
        AddMode,
        /* 编辑 */
        EditMode;
    }

    /**
     * Select-all only marks items that can be converted: an item gets true only if the box is
     * checked, it is in group 0 and its file type passes isConvertibleToPdf. A group-1 record
     * always gets false, and unchecking clears the flag on every item.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        for (ResponseUploadedPaperListItem item : fileItems) {
            item.isConvertPDF.setValue(isChecked && (item.getGroupIndex() == 0) && FileDownloader.isConvertibleToPdf(item.getFiletype()));
        }
    }

    /**
     * Pulling in either direction loads nothing; this just ends the refresh indicator 100 ms later
     * on the thread's looper. The null check covers the posted runnable running after onDestroy
     * has nulled uploadListView.
     */
    private void completeRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (uploadListView != null)
                    uploadListView.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * Fetches the papers already uploaded for the case named by the "caseID" extra. execute
     * performs the service call and onResult normalises each record and appends it to fileItems.
     */
    private void loadUploadedPapers() {
        DialogUtil.getInstance().showLoading(this,null);

        RequestUploadedPaperList baseRequest = new RequestUploadedPaperList();
        baseRequest.setCaseID(getIntent().getStringExtra("caseID"));
        TaskRequest<RequestUploadedPaperList, ResponseUploadedPaperList> taskRequest = new TaskRequest<RequestUploadedPaperList, ResponseUploadedPaperList>(
                0, this,
                new TaskCallback<RequestUploadedPaperList, ResponseUploadedPaperList>() {
            @Override
            public TaskResult<ResponseUploadedPaperList> execute(RequestUploadedPaperList param) {
                return CaseApplicationService.getInstance().fetchUploadedPaperList(param, ActivityDocumentApplicationUpload.this);
            }

            @Override
            public void onResult(TaskResult<ResponseUploadedPaperList> result) {
                try {
                    if (result != null
                            && result.getBusinessObj() != null
                            && result.getBusinessObj().getRecord_list() != null
                            && result.getBusinessObj().getRecord_list().size() > 0
                            && fileItems != null) {
                        for (ResponseUploadedPaperListItem uploadedItem : result
                                .getBusinessObj().getRecord_list()) {
                            // Records without a type default to ".jpg" so later type checks, such
                            // as isConvertibleToPdf, always get a value.
                            if (TextUtils.isEmpty(uploadedItem.getFiletype())) {
                                uploadedItem.setFiletype(".jpg");
                            }
                            // Uploaded records show their server title as the file name and sit
                            // under the "uploaded" header (group 1), apart from pending picks in
                            // group 0.
                            uploadedItem.setFilename(uploadedItem.getDoTitle());
                            uploadedItem.setGroupIndex(1);
                            uploadedItem.setGroupName(getString(R.string.status_uploaded));

                            uploadedItem.setUploadedFile(true);
                        }

						// Copies the same record references into uploadedArray so the delete
						// listener in setupAdapter can drop them by identity.
						uploadedArray = new ResponseUploadedPaperListItem[result.getBusinessObj().getRecord_list().size()];
						for (int i = 0; i < uploadedArray.length; i++) {
							uploadedArray[i] = result.getBusinessObj().getRecord_list().get(i);
						}

						fileItems.addAll(result.getBusinessObj().getRecord_list());
                    }

                    // Runs even when no records came back, rebuilding the adapter over fileItems
                    // before the loading dialog is dismissed.
                    setupAdapter();
                    DialogUtil.getInstance().dismissLoading();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        taskRequest.setParams(baseRequest);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Sends a conversion request built from the "docID" and "caseID" extras and the normalised
     * name typed in the dialog, listing the doc ids of every item whose isConvertPDF flag is set.
     */
    private void convertToPdf(final EditText etName) {
        DialogUtil.getInstance().showLoading(this,null);

        final RequestPaperConvertPDF baseRequest = new RequestPaperConvertPDF();
        baseRequest.setDoDocId(getIntent().getStringExtra("docID"));
        baseRequest.setCaseID(getIntent().getStringExtra("caseID"));
        baseRequest.setDoTitle(StringUtils.normalize(etName.getText().toString()));

        List<DoDocList> doDocLists = new ArrayList<>();
		// With uploaded records present, flagged entries of uploadedArray are listed first,
		// followed by flagged entries of fileItems in list order.
		if(uploadedArray != null && uploadedArray.length > 0){
			for (ResponseUploadedPaperListItem item : uploadedArray) {
				if (ParcelUtil.INSTANCE.isTrue(item.isConvertPDF)) {
					DoDocList doDocList = new DoDocList();
					doDocList.setDoFileID(item.getDoDocId());
					doDocLists.add(doDocList);
				}
			}

			for (int i = 0; i < fileItems.size(); i++) {
				ResponseUploadedPaperListItem item = fileItems.get(i);
				if (ParcelUtil.INSTANCE.isTrue(item.isConvertPDF)) {
					DoDocList doDocList = new DoDocList();
					doDocList.setDoFileID(fileItems.get(i).getDoDocId());
					doDocLists.add(doDocList);
				}
			}

		}else{
			// With no uploaded records, the order of fileItems alone decides the order of the ids
			// sent.
			for (int i = 0; i < fileItems.size(); i++) {
				ResponseUploadedPaperListItem item = fileItems.get(i);
				if (ParcelUtil.INSTANCE.isTrue(item.isConvertPDF)) {
					DoDocList doDocList = new DoDocList();
					doDocList.setDoFileID(item.getDoDocId());
					doDocLists.add(doDocList);
				}
			}
		}

        baseRequest.setDoDocList(doDocLists);
        TaskRequest<RequestPaperConvertPDF, ResponsePaperConvertPDF> taskRequest = new TaskRequest<RequestPaperConvertPDF, ResponsePaperConvertPDF>(
                0, this,
                new TaskCallback<RequestPaperConvertPDF, ResponsePaperConvertPDF>() {
                    @Override
                    public TaskResult<ResponsePaperConvertPDF> execute(RequestPaperConvertPDF param) {
                        return CaseApplicationService.getInstance().fetchPaperConvertPDF(param, ActivityDocumentApplicationUpload.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponsePaperConvertPDF> result) {
                        try {
                            DialogUtil.getInstance().dismissLoading();
                            if (result != null
                                    && result.getBusinessObj() != null
                                    && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                                ToastUtil.showLongText(
                                        ActivityDocumentApplicationUpload.this,
                                        getString(R.string.toast_pdf_data_convert_successfully));
                                Bundle bundle = new Bundle();
                                openPdfResult(bundle, result.getBusinessObj());
                            } else {
                                ToastUtil.showLongText(
                                        ActivityDocumentApplicationUpload.this,
                                        getString(R.string.toast_pdf_data_convert_failed));
                            }
                            System.gc();
                        } catch (Exception e) {
                        }
                    }
                });
        taskRequest.setParams(baseRequest);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Attaches the header set that describes one upload: a fixed request key, no doc id yet,
     * title, type and length taken from the item, and category and case from the intent extras. If
     * building them throws, the item keeps whatever headers it had before.
     */
    private void setUploadHeaders(ResponseUploadedPaperListItem paper) {
        Header[] headers;
        try {
            headers = new Header[]{
                    new Header("requestKey", "paperupload"),
                    new Header("do_doc_id", null),
                    new Header("do_title", paper.getFilename()),
                    new Header("do_file_type", paper.getFiletype()),
                    new Header("do_category", getIntent().getStringExtra("doCategory")),
                    new Header("caseID", getIntent().getStringExtra("caseID")),
					new Header("filelength", paper.getFilelength())
            };
            paper.setHeaders(headers);
        } catch (Exception e) {
        }
    }

    /**
     * Prepares freshly picked items: each gets its upload listener flag set and is placed under
     * the pending header. Convertible types show the convert option only while generatePdfCheckBox
     * is checked.
     */
    private void markItemsForUpload() {
        for (ResponseUploadedPaperListItem item : newUploads) {
            item.fileUploadListener.setValue(true);
            item.setGroupIndex(0);
            item.setGroupName(getString(R.string.status_wanna_uploaded));

            if(FileDownloader.isConvertibleToPdf(item.getFiletype()))
                item.showConvertPDF.setValue(generatePdfCheckBox.isChecked());
        }

		// Callers first reduce fileItems to group-0 items and then add the new picks, so this
		// restores the uploaded records at the end. The resulting order is old pending items, new
		// picks, then uploaded records.
		if (uploadedArray != null) {
			fileItems.addAll(Arrays.asList(uploadedArray));
        }
    }

	/**
	 * Builds the list handed back to the caller. The converted PDF comes first when a response is
	 * given, as a ".pdf" item with the returned name, URL and id. It is followed by every
	 * fileItems entry that is not flagged for conversion, since flagged items are represented by
	 * the PDF.
	 */
	private void openPdfResult(Bundle bundle, ResponsePaperConvertPDF responsePaperConvertPDF) {
		ArrayList<ResponseUploadedPaperListItem> documentList = new ArrayList<>();

		if(responsePaperConvertPDF != null){
			ResponseUploadedPaperListItem bizDocument = new ResponseUploadedPaperListItem();
			bizDocument.setDoTitle(responsePaperConvertPDF.getReturnName());
			bizDocument.setDoUrl(responsePaperConvertPDF.getReturnURL());
			bizDocument.setDoDocId(responsePaperConvertPDF.getReturnId());
			bizDocument.setFiletype(".pdf");

			documentList.add(bizDocument);
		}

		for (ResponseUploadedPaperListItem item : fileItems) {
			if(!ParcelUtil.INSTANCE.isTrue(item.isConvertPDF)){
				// Picked items only carry a file name, so it fills in the title the returned list
				// needs.
				if(TextUtils.isEmpty(item.getDoTitle())){
					item.setDoTitle(item.getFilename());
				}
				documentList.add(item);
			}
		}

		// The list travels under the "docList" key; CommonUtils.returnDocumentList receives the
		// activity together with the bundle.
		bundle.putParcelableArrayList("docList", documentList);
		CommonUtils.returnDocumentList(this, bundle);
	}

    /**
     * Turns one photo pick into pending items. filenames, filePaths and uris must be index-aligned
     * and at least as long as filePaths.
     */
    private void addPickedFiles(boolean multiplePhotos, ArrayList<String> filenames, ArrayList<String> filePaths, ArrayList<Uri> uris) {
        multiPhotoMode = multiplePhotos;
        newUploads = new ArrayList<ResponseUploadedPaperListItem>();
        for (int i = 0; i < filePaths.size(); i++) {
            ResponseUploadedPaperListItem itemToUpload = new ResponseUploadedPaperListItem();
            File file = new File(filePaths.get(i));
            // File.length gives the size in bytes as a string, and 0 for a path that does not
            // exist.
            String filesize = String.valueOf(file.length());
			String title = filenames.get(i);
			// The type is everything from the last dot, e.g. "scan.page1.jpg" gives ".jpg". A name
			// with no dot makes lastIndexOf return -1, and substring(-1) throws.
			String filetype = title.substring(title.lastIndexOf("."));

			itemToUpload.setFilelength(filesize);
            itemToUpload.setFiletype(filetype);
			itemToUpload.setFilename(title);
            itemToUpload.setFile(this, file);
            itemToUpload.setGroupIndex(0);
            itemToUpload.setGroupName(getString(R.string.status_wanna_uploaded));
			// A null Uri at an index is skipped, so that item keeps only its File.
			if(uris.get(i) != null)
				itemToUpload.setUri(uris.get(i));
			this.setUploadHeaders(itemToUpload);
			newUploads.add(itemToUpload);
        }
        hideKeyboard();

        fileItems.addAll(newUploads);
        // Replays the row animation that setupAdapter installed on the wrapped list.
        uploadListView.getRefreshableView().getWrappedList().startLayoutAnimation();
    }

    /**
     * Creates a new adapter over the shared fileItems list. A fresh adapter, animation and delete
     * listener are installed each time this runs.
     */
    private void setupAdapter() {
        listAdapter = new UploadedPaperAdapter<ResponseUploadedPaperListItem>(fileItems, this, uploadListView);
        listAdapter.setDeleteListener(new UploadedPaperAdapter.OnPaperDeleteListener() {
            @Override
            public void onPaperDeleted(ResponseUploadedPaperListItem paper) {
                // Assumes the deleted paper is an element of uploadedArray, so the copy has
                // exactly one slot fewer. For example, [A, B, C] with B deleted becomes [A, C].
                ResponseUploadedPaperListItem[] temp = new ResponseUploadedPaperListItem[uploadedArray.length - 1];
                int indexer = 0;
                for (ResponseUploadedPaperListItem uploaded : uploadedArray) {
                    if (uploaded != paper) {
                        temp[indexer++] = uploaded;
                    }
                }
                uploadedArray = temp;
            }
        });
        uploadListView.getRefreshableView().setAdapter(listAdapter);

        // Rows rotate about the X axis from 90 to 0 degrees over 600 ms. With a
        // LayoutAnimationController delay of 0.3, each row starts 0.3 × 600 = 180 ms after the
        // previous one.
        JamesLuThreeDimensionXAxisRotateAnimation anim = new JamesLuThreeDimensionXAxisRotateAnimation(90f, 0.0f, -1, -1);
        anim.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
        anim.setDuration(600L);
		if(uploadListView != null && uploadListView.getRefreshableView() != null && uploadListView.getRefreshableView().getWrappedList() != null){
			uploadListView.getRefreshableView().getWrappedList()
					.setLayoutAnimation(new LayoutAnimationController(anim, 0.3f));
		}

    }

    /**
     * Enables pulling at both ends but clears the drawable and every label, so the indicator shows
     * no text. List dividers are removed as well.
     */
    private void setupPullToRefresh() {
        uploadListView.setMode(PullToRefreshBase.Mode.BOTH);

        if (uploadListView.getLoadingLayoutProxy() != null) {
            ILoadingLayout llp = uploadListView.getLoadingLayoutProxy();
            llp.setLoadingDrawable(null);
            llp.setPullLabel("");
            llp.setRefreshingLabel("");
            llp.setReleaseLabel("");
            llp.setLastUpdatedLabel("");
            uploadListView.getRefreshableView().invalidate();
        }
        uploadListView.getRefreshableView().setDivider(null);
        uploadListView.getRefreshableView().setDividerHeight(0);
        uploadListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                completeRefresh();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                completeRefresh();
            }
        });
    }

    /**
     * uploadListView must be looked up before setupPullToRefresh, which configures it. Both
     * checkboxes get the common divider gap as their margin on all four sides.
     */
    private void initViews() {
        TextView tvPhoto = (TextView) findViewById(R.id.tv_photo);
        resizeUtil.setCommonContentTextSize(tvPhoto);
        TextView tvPhotograph = (TextView) findViewById(R.id.tv_photograph);
        resizeUtil.setCommonContentTextSize(tvPhotograph);
        TextView tvDocCenter = (TextView) findViewById(R.id.tv_doc_center);
        resizeUtil.setCommonContentTextSize(tvDocCenter);

        uploadListView = (PullToRefreshStickyList) findViewById(R.id.document_upload_list_view);
        setupPullToRefresh();

        generatePdfCheckBox = (MaterialCheckBox) findViewById(R.id.check_generate_pdf);
		int pixel = resizeUtil.getCommonDividerGap();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) generatePdfCheckBox.getLayoutParams();
		params.setMargins(pixel, pixel, pixel, pixel);

        generatePdfCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onGeneratePdfChanged(buttonView, isChecked));

		selectAllCheckBox = (MaterialCheckBox) findViewById(R.id.check_select_all);
		params = (ViewGroup.MarginLayoutParams) selectAllCheckBox.getLayoutParams();
		params.setMargins(pixel, pixel, pixel, pixel);

		selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));
	}

    /**
     * Checking only shows the per-item convert option on group-0 items; the flags themselves are
     * set by select-all or per item. Unchecking also clears every isConvertPDF flag, so nothing is
     * treated as converted on confirm. The select-all box is shown only while this box is checked.
     */
    private void onGeneratePdfChanged(CompoundButton buttonView, boolean isChecked) {
        for (ResponseUploadedPaperListItem item : fileItems) {
            item.showConvertPDF.setValue(isChecked && (item.getGroupIndex() == 0));
            if(!isChecked){
                item.isConvertPDF.setValue(false);
            }
        }

		selectAllCheckBox.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles files returned by the system chooser (request 5). It follows the same order of steps
     * as the photo path: keep only pending items, add headers to the items from buildUploadList,
     * append them, then let markItemsForUpload re-add the uploaded records before the adapter is
     * notified.
     */
    @Override
    protected void onIntentResult(Intent data) {
        super.onIntentResult(data);
        ArrayList<ResponseUploadedPaperListItem> oldItems = new ArrayList<>();
        for (ResponseUploadedPaperListItem item : fileItems) {
            if (item.getGroupIndex() == 0)
                oldItems.add(item);
        }
        fileItems.clear();
        fileItems.addAll(oldItems);
        newUploads = new ArrayList<>();
        List<ResponseUploadedPaperListItem> pickedItems = buildUploadList(data);
        for (ResponseUploadedPaperListItem item : pickedItems) {
            setUploadHeaders(item);
        }
        newUploads.addAll(pickedItems);

        fileItems.addAll(newUploads);
        uploadListView.getRefreshableView().getWrappedList().startLayoutAnimation();
        markItemsForUpload();

        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker may return no Intent, and both handlers need its extras.
        if (data == null)
            return;
        // The pending items are gathered before the result code is checked, but fileItems is only
        // reset inside the 2018 branch. The request 5 path gathers its own list in onIntentResult.
        ArrayList<ResponseUploadedPaperListItem> oldItems = new ArrayList<>();
        for (ResponseUploadedPaperListItem item : fileItems) {
            if (item.getGroupIndex() == 0)
                oldItems.add(item);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
				// Photo screen result: photoNames, photoDir and uris must line up index by index,
				// because addPickedFiles reads all three at the same position.
				case 2018:
					fileItems.clear();
					fileItems.addAll(oldItems);
					int photoCount = data.getIntExtra("photoCount", 0);
					ArrayList<String> photoNames = data.getStringArrayListExtra("photoNames");
					ArrayList<String> photos = data.getStringArrayListExtra("photoDir");
					ArrayList<Uri> uris = data.getParcelableArrayListExtra("uris");
					addPickedFiles(photoCount > 1, photoNames, photos, uris);
					markItemsForUpload();
					listAdapter.notifyDataSetChanged();
					break;
				case 5: {
					onIntentResult(data);
					break;
				}
            }
        }
    }

    /**
     * Handles the action bar buttons, the attachment entry points and the clear icon of the name
     * dialog built below.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.btn_cancel: {
                onBackPressed();
            }
            break;
            case R.id.clear:
                ((EditText) view.getTag()).setText(null);
                break;
            case R.id.customer_doc_camera:
				refreshViewModel();
                break;
            case R.id.customer_doc_photo: {
                // Opens the photo screen in add mode; its result arrives as request 2018.
                Intent i = new Intent(this, ActivityLawcasePhoto.class);
                i.putExtra("mode", "Add");
                this.startActivityForResult(i, 2018);
                ToastUtil.showLongText(this, getString(R.string.toast_document_must_uploaded_by_order));
                break;
            }
            case R.id.doc_center_upload: {
                // 添加附件入口
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                try {
                    startActivityForResult(
                            Intent.createChooser(
                                    intent,
                                    getResources()
                                            .getString(
                                                    R.string.toast_plz_choose_file_you_wanna_uploading)), 5);
                } catch (ActivityNotFoundException ex) {
                    DialogUtil.getInstance().showMessage(this,getResources().getString(R.string.toast_plz_install_file_commander));
                }
            }
            break;
            case R.id.sure: {
				// Confirming requires at least one item, and every item must already have a doc
				// id. Otherwise the user is told to upload all files and nothing is returned.
				if (fileItems == null || fileItems.size() == 0) {
					ToastUtil.showShortText(view.getContext(),
							getString(R.string.hint_plz_upload_document_first));
					return;
				}

                for (int i = 0; i < fileItems.size(); i++) {
                    if (StringUtils.isEmpty(fileItems.get(i).getDoDocId())) {
						ToastUtil
                                .showShortText(view.getContext(),getString(R.string.toast_plz_upload_all_files_for_sure));
                        System.gc();
                        return;
                    }
                }
				// Builds the name-entry row for the PDF dialog: an EditText filling the left side,
				// with a clear icon aligned right.
				RelativeLayout rl = new RelativeLayout(this);
				rl.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

				final CommonIconFontTextView btnClearFont = new CommonIconFontTextView(this);
				RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				headParams.addRule(RelativeLayout.CENTER_VERTICAL);
				headParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				btnClearFont.setLayoutParams(headParams);
				btnClearFont.setPadding(resizeUtil.getPxValue(10f), 0, 0, 0);
				btnClearFont.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,R.string.action_bar_exist_search_menu_icon);
				btnClearFont.setId(R.id.clear);
				resizeUtil.adjustIconFontSize(btnClearFont, 40f);
				btnClearFont.setOnClickListener(this);
				// Forwards the touch to the view two levels up and returns false, so the icon
				// still handles the event itself.
				btnClearFont.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
						((View) v.getParent().getParent()).onTouchEvent(event);
                        return false;
                    }
                });
				rl.addView(btnClearFont);
				// The icon starts INVISIBLE rather than GONE so it keeps its space, and the
				// EditText laid out to its left does not shift when it appears.
				btnClearFont.setVisibility(View.INVISIBLE);
				btnClearFont.setClickable(false);

				final EditText etName = new EditText(this);
				RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				bodyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				bodyParams.addRule(RelativeLayout.CENTER_VERTICAL);
				bodyParams.addRule(RelativeLayout.LEFT_OF, btnClearFont.getId());
				etName.setLayoutParams(bodyParams);
				etName.setBackground(null);
				etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
				resizeUtil.setCommonEditContentTextSize(etName);
				rl.addView(etName);

                // Same forwarding as the clear icon, so touches on the field also reach the view
                // two levels up.
                etName.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
						((View) v.getParent().getParent()).onTouchEvent(event);
                        return false;
                    }
                });
				btnClearFont.setTag(etName);
				etName.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Shows and enables the clear icon while the field has text, and hides and
                        // disables it when the field is empty.
                        if (s.toString().length() != 0) {
							if (btnClearFont.getVisibility() != View.VISIBLE) {
								btnClearFont.setVisibility(View.VISIBLE);
								btnClearFont.setClickable(true);
                            }
                        } else {
							if (btnClearFont.getVisibility() != View.INVISIBLE) {
								btnClearFont.setVisibility(View.INVISIBLE);
								btnClearFont.setClickable(false);
                            }
                        }
                    }
                });

                // Pre-fills the name from the "documentName" extra when one was passed in.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("documentName"))) {
					etName.setText(getIntent().getStringExtra("documentName"));
                }

				boolean hasPdf = false;
				for (ResponseUploadedPaperListItem item : fileItems) {
					if (ParcelUtil.INSTANCE.isTrue(item.isConvertPDF)) {
						hasPdf = true;
						break;
					}
				}

				// 是否生成PDF
				if (generatePdfCheckBox.isChecked() && hasPdf) {
					DialogUtil.getInstance().showCustomDialog(this,
							getString(R.string.documents_you_wanna_upload_will_create_a_pdf_format_plz_rename_it),
							getString(R.string.button_sure),	rl,
							new DialogUtil.DialogCallback() {
								@Override
								public void onCancel() {
								}

								@Override
								public <T> void onData(T param) {
								}

								@Override
								public void onConfirm() {
									// An empty name keeps the dialog's flow from sending anything;
									// the user is told the PDF name is required.
									hideKeyboard();
									if (StringUtils.isEmpty(etName.getText()
											.toString())) {
										ToastUtil
												.showShortText(
														etName.getContext(),
														getString(
																R.string.toast_pdf_document_name_is_not_allow_be_empty));
										return;
									} else {
										convertToPdf(etName);
									}

								}
							}, false, true);
				} else {
					openPdfResult(new Bundle(), null);
				}
				break;
			}
            default:
                break;
        }
		System.gc();
	}


    /**
     * resizeUtil must exist before setupActionBar and initViews, and initViews must find
     * uploadListView before setupAdapter uses it. uploadedArray starts as an empty array so
     * convertToPdf and markItemsForUpload never see null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_application_upload);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setupActionBar();
        initViews();
        uploadedArray = new ResponseUploadedPaperListItem[0];
        setupAdapter();
    }

    /**
     * Recycles the list's drawing cache, clears both item lists and nulls the fields. A pending
     * completeRefresh runnable then finds uploadListView null and does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (uploadListView != null && uploadListView.getDrawingCache() != null) {
                uploadListView.getDrawingCache().recycle();
            }

            if (fileItems != null)
                fileItems.clear();

            if (newUploads != null)
                newUploads.clear();
        } catch (Exception ex) {
        }

        resizeUtil = null;
        uploadListView = null;
        listAdapter = null;
        fileItems = null;
        newUploads = null;
        multiPhotoMode = false;
        uploadedArray = null;
        System.gc();
    }

    /**
     * Shows the normal action bar with the upload title and reveals the confirm button, relabelled
     * as finished; its click is handled in onClick.
     */
    public void setupActionBar() {
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupModeActionBar(this,this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        abun.setTitle(getString(R.string.doc_center_upload_file));
        abun.showView(R.id.sure);
        ((TextView)abun.findViewInActionBar(R.id.sure)).setText(R.string.btn_finished);
    }
}
