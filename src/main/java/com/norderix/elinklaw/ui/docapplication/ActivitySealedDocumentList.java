/*
 * Shows the documents of one case in a pull-to-refresh list with sticky group headers. onCreate
 * creates documentList before initViews, so the adapter built in setupListView wraps that same
 * list object. loadCaseFiles then fetches the case file list through the task executor, and its
 * result callback appends three groups to documentList in fixed order (group index 0, 1, 2) before
 * notifying the adapter. Tapping a document row hands it to the gallery launcher, and when that
 * call returns true the file is downloaded. onDestroy empties and drops the shared list and views.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;

import app.caltarel.CaseApplicationService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.docapplication.RequestCaseFileList;
import com.norderix.elinklaw.bean.response.docapplication.ResponseCaseFileList;
import com.norderix.elinklaw.bean.response.docapplication.ResponseStickyFileList;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.docapplication.logic.StickyDocumentAdapter;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionYAxisRotateAnimation;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the back and cancel controls handled in onClick.
 */
public class ActivitySealedDocumentList extends MainBaseActivity implements View.OnClickListener {

    private PullToRefreshStickyList listView;

    /**
     * Rows shown by the adapter, in group order, filled only by the three fill methods and cleared
     * in onDestroy. Each row carries a type: 0 for an empty-group placeholder, 4 for the only
     * document of a group, and 1, 3 and 2 for the first, middle and last of several.
     */
    private List<ResponseStickyFileList> documentList;

    private StickyDocumentAdapter<ResponseStickyFileList> adapter;

    /**
     * Created in onCreate before initViews because the adapter constructor receives it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    private void setupListView() {
        // BOTH allows pulling from the top and from the bottom, and both gestures go to
        // refreshListView.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = listView.getLoadingLayoutProxy();
            // Blanks the indicator drawable and every label so the pull indicator shows no text,
            // and the invalidate redraws the list with the cleared layout.
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        // Neither pull direction reloads data; refreshListView only ends the refresh state.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                refreshListView();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                refreshListView();
            }
        });

        // Removes the list's dividers between rows.
        listView.getRefreshableView().setDividerHeight(0);
        // The adapter holds documentList itself, so rows appended later appear only after
        // notifyDataSetChanged in loadCaseFiles.
        adapter = new StickyDocumentAdapter<>(documentList, this, resizeUtil);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // Clicks arrive with list positions that count the header views, so the header
                    // count is subtracted to get the index into documentList. Rows of type 0 are
                    // the empty-group placeholders and ignore clicks.
                    if (documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getType() != 0) {

                        // A document with a null or empty URL cannot be opened, so the toast
                        // reports it as missing and the click ends.
                        if (StringUtils.isEmpty(documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoDocUrl())) {
                            ToastUtil.showShortText(view.getContext(), getString(R.string.doc_center_file_not_exits));
                            return;
                        }

                        // Passes the clicked row's file type, the whole list and the clicked row,
                        // and the download below runs only when this call returns true.
                        if (new GalleryLauncher().showSealedDocGallery(view.getContext(), null, documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoFileType(), documentList, documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()))) {

                            // Shown as the download starts; this method does not dismiss it.
                            ProgressDialogUtil.getInstance().showProgressDialog(view.getContext(), null);

                            FileDownloader fileDownloader = new FileDownloader();

                            // The document id follows "DocumentID=" and excludes the URL's last character
                            String fileName = null;
                            if (documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoDocUrl().contains("DocumentID=")) {
                                int beginIndex = documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoDocUrl().indexOf("DocumentID=");
                                // 11 is the length of "DocumentID=", so the name starts right
                                // after the '='; for "view?DocumentID=42Z" this gives "42". When
                                // the marker is absent, fileName stays null.
                                fileName = documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoDocUrl().substring(beginIndex + 11, documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoDocUrl().length() - 1);
                            }

                            String fileExtension = documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoFileType();
                            // A non-empty file type from the server wins. Otherwise the extension
                            // is the title's text from its last dot, lowercased and including the
                            // dot, so "Brief.PDF" gives ".pdf". With neither, fileExtension keeps
                            // the null or empty file type.
                            if (documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoFileType() != null && !TextUtils.isEmpty(documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoFileType())) {
                                fileExtension = documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoFileType();

                            } else {
                                if (documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoTitle() != null && !TextUtils.isEmpty(documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoTitle()) && documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoTitle().contains(".")) {
                                    fileExtension = documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoTitle().substring(documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoTitle().lastIndexOf(".")).toLowerCase();
                                }
                            }

                            // Hands the URL, the chosen extension and the parsed name, which may
                            // be null, to the downloader, with this activity as context.
                            fileDownloader.downloadFile(ActivitySealedDocumentList.this, documentList.get(position - listView.getRefreshableView().getHeaderViewsCount()).getDoDocUrl(), fileExtension, fileName);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the lookup or parsing above, such as an out-of-range position
                    // or substring index, ends in the same not-exists toast.
                    e.printStackTrace();
                    ToastUtil.showShortText(view.getContext(), getString(R.string.doc_center_file_not_exits));
                }
            }
        });
    }

    private void initViews() {
        listView = (PullToRefreshStickyList) findViewById(R.id.document_seal_list_view);
        setupListView();
    }

    private void refreshListView() {
        // The Handler binds to the looper of the calling thread, which here is the UI thread
        // running the refresh listener. The null check covers the delayed run landing after
        // onDestroy has set listView to null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != listView) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }

    private void loadCaseFiles() {
        // The dialog stays up until onResult dismisses it, which happens on the success path, the
        // no-data path and in the catch.
        ProgressDialogUtil.getInstance().showProgressDialog(this, null);
        RequestCaseFileList requestCaseFileList = new RequestCaseFileList();
        TaskRequest<RequestCaseFileList, ResponseCaseFileList> caseFileListResponseTaskRequest = new TaskRequest<>(0, this, new TaskCallback<RequestCaseFileList, ResponseCaseFileList>() {

            @Override
            public TaskResult<ResponseCaseFileList> execute(RequestCaseFileList tp) {
                return CaseApplicationService.getInstance().fetchCaseFileList(tp, ActivitySealedDocumentList.this);
            }

            @Override
            public void onResult(TaskResult<ResponseCaseFileList> data) {
                try {
                    // Success needs a business object whose mgid equals "true" ignoring case, plus
                    // a non-null record. Anything else shows the no-data toast and leaves
                    // documentList unchanged.
                    if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid()) && data.getBusinessObj().getRecord() != null) {

                        // Called in this order so the groups land in documentList as indices 0, 1
                        // and 2. Each call returns true when its group had no documents and got a
                        // placeholder instead, so after success the list holds at least three
                        // rows.
                        boolean isEmpty1 = fillAutoCreatedGroup(data.getBusinessObj().getRecord().getFileList_1());
                        boolean isEmpty2 = fillContractGroup(data.getBusinessObj().getRecord().getFileList_2());
                        boolean isEmpty3 = fillApplicationGroup(data.getBusinessObj().getRecord().getFileList_3());

                        // Only when all three groups are empty, and even then the three
                        // placeholder rows are still shown.
                        if (isEmpty1 && isEmpty2 && isEmpty3) {
                            ToastUtil.showShortText(ActivitySealedDocumentList.this, getString(R.string.no_data_from_server));
                        }

                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }

                        // Passing false lets each child animation keep its own interpolator. Both
                        // run together for 1200 ms: the list rotates from -90 to 0 degrees about
                        // the YAxisLEFT axis while its alpha goes from 0.6 to 0.9.
                        AnimationSet aniSet = new AnimationSet(false);
                        JamesLuThreeDimensionYAxisRotateAnimation jamesLuThreeDimensionYAxisRotateAnimation = new JamesLuThreeDimensionYAxisRotateAnimation(-90, 0);
                        jamesLuThreeDimensionYAxisRotateAnimation.setAxisType(JamesLuThreeDimensionYAxisRotateAnimation.AnimationYAxisType.YAxisLEFT);
                        jamesLuThreeDimensionYAxisRotateAnimation.setDuration(1200);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 0.9f);
                        alphaAnimation.setDuration(1200);
                        aniSet.addAnimation(jamesLuThreeDimensionYAxisRotateAnimation);
                        aniSet.addAnimation(alphaAnimation);
                        listView.getRefreshableView().startAnimation(aniSet);
                    } else {
                        ToastUtil.showShortText(ActivitySealedDocumentList.this, getString(R.string.no_data_from_server));
                    }
                    // Reached on both the success and the no-data branch, so the dialog from the
                    // start of loadCaseFiles closes either way.
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                }

            }
        });
        caseFileListResponseTaskRequest.setParams(requestCaseFileList);
        // The case id comes from the launching intent's "caseID" extra and is null when that extra
        // is missing.
        requestCaseFileList.setCaseID(getIntent().getStringExtra("caseID"));
        TaskExecutor.getInstance().execute(caseFileListResponseTaskRequest);
    }

    /**
     * Tags every item of the auto-created group with group index 0 and its group name, sets each
     * row's type from its position, and appends the items to documentList in server order. Three
     * items get types 1, 3, 2; two get 1 and 2; one gets 4. A null or empty list instead adds one
     * type-0 placeholder with a no-documents title and an empty status, and only that case returns
     * true.
     */
    private boolean fillAutoCreatedGroup(List<ResponseStickyFileList> datas) {
        if (null != datas && datas.size() > 0) {
            boolean isOnly = false;
            if (datas.size() == 1) {
                isOnly = true;
            }
            for (int i = 0; i < datas.size(); i++) {
                // The server's items are changed in place before being appended, so documentList
                // shares these objects.
                datas.get(i).setGroupIndex(0);
                datas.get(i).setGroupName(getString(R.string.title_auto_created_case_material_list));
                if (isOnly) {
                    datas.get(i).setType(4);
                } else {
                    if (i != 0 && i != datas.size() - 1) {
                        datas.get(i).setType(3);
                    } else {
                        if (i == 0) {
                            datas.get(i).setType(1);

                        } else {
                            datas.get(i).setType(2);
                        }
                    }
                }
            }

            documentList.addAll(datas);
            return false;
        } else {
            // Placeholder row shown when the group has no documents
            ResponseStickyFileList stickyFileList = new ResponseStickyFileList();
            stickyFileList.setGroupIndex(0);
            stickyFileList.setGroupName(getString(R.string.title_auto_created_case_material_list));
            stickyFileList.setDoTitle(getString(R.string.status_no_relative_documents));
            stickyFileList.setType(0);
            stickyFileList.setDoStatus("");
            documentList.add(stickyFileList);
            return true;
        }
    }

    /**
     * Same rules as fillAutoCreatedGroup, applied to the contract group with group index 1.
     */
    private boolean fillContractGroup(List<ResponseStickyFileList> datas) {
        if (null != datas && datas.size() > 0) {
            boolean isOnly = false;
            if (datas.size() == 1) {
                isOnly = true;
            }
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setGroupIndex(1);
                datas.get(i).setGroupName(getString(R.string.title_uploaded_contract_document_of_case));
                if (isOnly) {
                    datas.get(i).setType(4);
                } else {
                    if (i != 0 && i != datas.size() - 1) {
                        datas.get(i).setType(3);
                    } else {
                        if (i == 0) {
                            datas.get(i).setType(1);

                        } else {
                            datas.get(i).setType(2);
                        }
                    }
                }
            }
            documentList.addAll(datas);
            return false;
        } else {
            ResponseStickyFileList stickyFileList = new ResponseStickyFileList();
            stickyFileList.setGroupIndex(1);
            stickyFileList.setGroupName(getString(R.string.title_uploaded_contract_document_of_case));
            stickyFileList.setDoTitle(getString(R.string.status_no_relative_documents));
            stickyFileList.setType(0);
            stickyFileList.setDoStatus("");
            documentList.add(stickyFileList);
            return true;
        }
    }

    /**
     * Same rules again for the application group with group index 2; its rows follow the other two
     * groups in documentList.
     */
    private boolean fillApplicationGroup(List<ResponseStickyFileList> datas) {
        if (null != datas && datas.size() > 0) {
            boolean isOnly = false;
            if (datas.size() == 1) {
                isOnly = true;
            }
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setGroupIndex(2);
                datas.get(i).setGroupName(getString(R.string.title_uploaded_documents_for_case_application));
                if (isOnly) {
                    datas.get(i).setType(4);
                } else {
                    if (i != 0 && i != datas.size() - 1) {
                        datas.get(i).setType(3);
                    } else {
                        if (i == 0) {
                            datas.get(i).setType(1);

                        } else {
                            datas.get(i).setType(2);
                        }
                    }
                }
            }

            documentList.addAll(datas);
            return false;
        } else {
            ResponseStickyFileList stickyFileList = new ResponseStickyFileList();
            stickyFileList.setGroupIndex(2);
            stickyFileList.setGroupName(getString(R.string.title_uploaded_documents_for_case_application));
            stickyFileList.setDoTitle(getString(R.string.status_no_relative_documents));
            stickyFileList.setType(0);
            stickyFileList.setDoStatus("");
            documentList.add(stickyFileList);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // The back control and the cancel button both leave the screen through onBackPressed.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_seal_list);
        // Must exist before initViews, since setupListView hands this list to the adapter.
        documentList = new ArrayList<ResponseStickyFileList>();
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        initActionBar();
        initViews();
        loadCaseFiles();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDestroy() {
        super.onDestroy();
        // Recycles the list's drawing-cache bitmap and empties documentList. Any exception is
        // ignored, so the reference clearing below always runs.
        try {
            if (null != listView) {
                if (listView.getDrawingCache() != null) {
                    listView.getDrawingCache().recycle();
                }
            }
            if (null != documentList) {
                documentList.clear();
            }
        } catch (Exception e) {
        }
        resizeUtil = null;
        // With listView set to null, a pending refreshListView callback skips its work.
        listView = null;
        adapter = null;
        documentList = null;
        System.gc();
    }

    public void initActionBar() {
        // Custom ActionBar =================================================================
        ActionBarUtils_New mActionBarUtils = new ActionBarUtils_New();
        mActionBarUtils.setupModeActionBar(this, this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        mActionBarUtils.setTitle(getString(R.string.title_seal_document_list));
        // End Custom ActionBar =================================================================
    }
}
