/*
 * Shows the documents of one law case as a pull-to-refresh list whose rows are built in code, with
 * no layout file. The caller must call setCaseId before the view is created. onCreateView shows a
 * loading dialog, starts loadDocuments and then builds the list with initList. loadDocuments
 * creates the request body and a single reusable task, and that task's callback replaces the
 * shared documents list and refreshes the adapter. Pulling the list runs the same task again
 * through reloadDocuments, and tapping a row hands the document to the gallery launcher.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestCaseDocument;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcaseDocument;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcaseDocument.CaseDocumentInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;
import api3.ApiClient;

public class LawcaseDocumentFragment extends BaseFragment implements android.view.View.OnClickListener{

    /**
     * Inflated root view. It is set to null in onDestroyView, and the drawing-cache recycling
     * there checks it for null.
     */
    private View rootView;
    /**
     * Request body shared by loadDocuments and reloadDocuments. The task keeps a reference to it
     * through setParams, so changes to its fields take effect on the next execute without calling
     * setParams again.
     */
    private RequestCaseDocument requestBody;
    private String caseId;
    /**
     * Created once by loadDocuments and reused by every reload. Its callback writes into documents
     * and listAdapter.
     */
    private TaskRequest<RequestCaseDocument, ResponseLawcaseDocument> requestTask;
    private PullToRefreshListView listView;
    private ViewListAdapter<CaseDocumentInfo> listAdapter;
    /**
     * Backing list for listAdapter. onResult replaces its whole contents rather than appending, so
     * each response is the complete list. onDestroyView swaps in a new instance, which is why
     * initList must build a new adapter each time the view is created.
     */
    private List<CaseDocumentInfo> documents = new ArrayList<CaseDocumentInfo>();
    /**
     * Builds each row by hand as a RelativeLayout with an icon on the left and, to its right, a
     * title above an author and date line. The holder is stored in the row's tag so that recycled
     * rows only rebind their texts.
     */
    private AdapterCallback<CaseDocumentInfo> viewFactory = new AdapterCallback<CaseDocumentInfo>() {
        @Override
        public View createView(List<CaseDocumentInfo> datas, int position, View contentView,
                               ViewGroup parent) {
            DocumentItemHolder holder;
            View view;
            // A new row is built only when the list has nothing to recycle. A recycled row reuses
            // the holder stored in its tag, and all later positioning rules come from that first
            // build.
            if(contentView == null){
                holder = new DocumentItemHolder();
                holder.itemLayout = new RelativeLayout(activity);
                holder.itemLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
                holder.iconView = new ImageView(activity);
                // The icon is 40dp square (see iconParams) with a 10dp margin, so each row is at
                // least 60dp tall.
                holder.iconParams.setMargins(toPx(10),toPx(10),toPx(10),toPx(10));
                holder.iconParams.addRule(RelativeLayout.CENTER_VERTICAL);//仅针对其父布局
                holder.iconView.setLayoutParams(holder.iconParams);
                // RelativeLayout rules refer to siblings by id, so the icon and the views that
                // others anchor to get generated ids before any rule uses them.
                holder.iconView.setId(View.generateViewId());
                holder.titleView = new TextView(activity);
                holder.titleParams.addRule(RelativeLayout.RIGHT_OF,holder.iconView.getId());//在某个id之后
                // The title's top is aligned with the icon's top, and the author and date bottoms
                // are aligned with the icon's bottom. This keeps the two text lines at the top and
                // bottom edges of the icon.
                holder.titleParams.addRule(RelativeLayout.ALIGN_TOP, holder.iconView.getId());
                holder.titleParams.setMarginEnd(toPx(10));
                holder.titleView.setLayoutParams(holder.titleParams);
                holder.titleView.setMaxLines(1);
                holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
                holder.titleView.setId(View.generateViewId());
                holder.authorView = new TextView(activity);
                holder.authorParams.addRule(RelativeLayout.RIGHT_OF,holder.iconView.getId());//在某个id之后
                holder.authorParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.iconView.getId());
                holder.authorView.setLayoutParams(holder.authorParams);
                // getDimension returns pixels, and toDp turns them back into density-independent
                // units before they are applied as sp. For example, 28px at density 2.0 gives 14.
                holder.authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, toDp(getResources().getDimension(R.dimen.list_view_content_detail_text_size)));
                holder.authorView.setTextColor(Color.rgb(146, 148, 151));
                holder.authorView.setId(View.generateViewId());
                holder.dateView = new TextView(activity);
                holder.dateParams.setMarginStart(toPx(10));
                // The date sits just right of the author, so a longer author name pushes the date
                // further right.
                holder.dateParams.addRule(RelativeLayout.RIGHT_OF,holder.authorView.getId());//在某个id之后
                holder.dateParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.iconView.getId());
                holder.dateView.setLayoutParams(holder.dateParams);
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, toDp(getResources().getDimension(R.dimen.list_view_content_detail_text_size)));
                holder.dateView.setTextColor(Color.rgb(146, 148, 151));

                holder.itemLayout.addView(holder.iconView);
                holder.itemLayout.addView(holder.titleView);
                holder.itemLayout.addView(holder.authorView);
                holder.itemLayout.addView(holder.dateView);
                view = holder.itemLayout;
                view.setTag(holder);
            } else {
                holder = (DocumentItemHolder) contentView.getTag();
                view = contentView;
            }
            // Rebinding happens for both new and recycled rows. The icon background is chosen from
            // the document's file type through FileSuffixType.
            holder.iconView.setBackgroundResource(FileSuffixType.retrieveResource(datas.get(position).getDocFileType()));
            holder.titleView.setText(datas.get(position).getDoTitle());
            holder.authorView.setText(datas.get(position).getDocCreatorName());
            holder.dateView.setText(datas.get(position).getDocCreateDate());
            return view;
        }

        final class DocumentItemHolder {
            RelativeLayout itemLayout;
            ImageView iconView;
            /**
             * The holder's LayoutParams are created together with the holder, so toPx runs against
             * the current display density once per built row.
             */
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(toPx(40),toPx(40));
            TextView titleView;
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView authorView;
            RelativeLayout.LayoutParams authorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView dateView;
            RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    };

    /**
     * Must be called before the view is created, because loadDocuments copies caseId into the
     * request only when it is non-null.
     */
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lawcase_document_list, container,false);


        // The loading dialog is dismissed by every path of the task callback, including its catch
        // block.
        ProgressDialogUtil.getInstance().showLoadingDialog(activity, "");

        // Loading starts before initList creates listView and listAdapter. The callback checks
        // listView for null before completing the refresh.
        loadDocuments();

        initList();
        return rootView;
    }


    private void initList() {
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.activity_lawcase_document_list);
        this.listView.getRefreshableView();
        // Only pulling down is enabled here. Both listener methods do the same thing: stamp the
        // current time as the last-updated label and reload the full list.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        //设置刷新接口
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        activity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LawcaseDocumentFragment.this.reloadDocuments();
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        activity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LawcaseDocumentFragment.this.reloadDocuments();
            }
        });
        // The adapter wraps the current documents instance. This must run after any onDestroyView
        // swap so that it and the callback share one list.
        this.listAdapter = new ViewListAdapter<>(this.documents, this.viewFactory);
        this.listView.setAdapter(this.listAdapter);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pull-to-refresh list counts its header as position 0, so the clicked row's
                // index in documents is position-1. For example, tapping the first document gives
                // position 1 and index 0.
                CaseDocumentInfo document = documents.get(position-1);
                // The whole documents list is passed along with the tapped one. The download
                // dialog is shown only when the launcher returns true.
                boolean canOpenFile = new GalleryLauncher().showCaseDocumentGallery(view.getContext(), null, document.getDocFileType(), documents, document);
                if(canOpenFile)
                    ProgressDialogUtil.getInstance().showFileDownloadDialog(activity, document.getDocUrl(), document.getDocFileType());
            }
        });
    }

    /**
     * Recycles drawing caches, drops the view, task and request references and starts a new empty
     * document list once the view is destroyed. caseId is kept for the next load.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if(rootView != null && rootView.getDrawingCache()!=null){
                rootView.getDrawingCache().recycle();
            }

            if(listView != null && listView.getDrawingCache()!=null){
                listView.getDrawingCache().recycle();
            }
            if(documents != null){
                documents.clear();
            }
        } catch (Exception e) {
        }
        rootView = null;
        requestTask = null;
        listView = null;
        listAdapter = null;
        requestBody = null;
        documents = new ArrayList<CaseDocumentInfo>();
        System.gc();
    }


    /**
     * Requires loadDocuments to have run first, since it reuses requestBody and requestTask
     * without creating them. It sets caseId without a null check.
     */
    private void reloadDocuments() {
        requestBody.setCaseID(caseId);
        requestBody.setAttach_requestkey("casehetongDocList");
        TaskExecutor.getInstance().execute(requestTask);
    }

    private void loadDocuments() {
        // The body and the task are each created only if absent, so repeated calls reuse the same
        // objects.
        if(requestBody == null){
            requestBody = new RequestCaseDocument();
        }
        if(caseId != null)
            requestBody.setCaseID(caseId);
        requestBody.setAttach_requestkey("casehetongDocList");
        Log.i("requestContractItem",requestBody.getAttach_requestkey());
        if(requestTask == null) {
            this.requestTask = new TaskRequest<RequestCaseDocument, ResponseLawcaseDocument>(0, this.activity, new TaskCallback<RequestCaseDocument, ResponseLawcaseDocument>() {


                @Override
                public void onResult(TaskResult<ResponseLawcaseDocument> data) {
                    try{
                        // The refresh indicator is stopped before the response is examined, so a
                        // failed or empty response still ends the pull animation.
                        if(listView != null)
                            listView.onRefreshComplete();
                        // A response counts as successful only when the mgid flag equals "true",
                        // ignoring case. Any exception thrown while handling the response goes to
                        // the catch, which still dismisses the loading dialog.
                        if(data != null && data.getBusinessObj() != null &&((data.getBusinessObj().getMgid()).equalsIgnoreCase("true"))){
                            int currentPage=StringUtils.parseInt(data.getBusinessObj().getCurrentPage());
                            int currentCount=StringUtils.parseInt(data.getBusinessObj().getCurrentCount());
                            // When the reported page is past the reported count, the existing rows
                            // stay and only a no-more-data toast appears. For example, page 3 with
                            // count 2 shows the toast. A count of 0 skips this check.
                            if(currentPage > currentCount&&currentCount > 0){
                                ProgressDialogUtil.getInstance().showToast(activity,getString(R.string.no_more_data));
                                ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                                return;
                            }
                            if(data.getBusinessObj().getRecord_list() != null && data.getBusinessObj().getRecord_list().size() >0){

                                List<CaseDocumentInfo> list = data.getBusinessObj().getRecord_list();
                                // Clearing and then adding replaces the contents while keeping the
                                // same list instance that the adapter holds.
                                documents.clear();
                                documents.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.showLongText(activity, getString(R.string.no_data_from_server));
                            }
                        }else{
                            ToastUtil.showLongText(activity, getString(R.string.no_data_from_server));
                        }

                        ProgressDialogUtil.getInstance().dismissLoadingDialogs();

                    }catch(Exception e){
                        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    }
                }

                @Override
                public TaskResult<ResponseLawcaseDocument> execute(RequestCaseDocument request) {

                    // Runs the fetch through ApiClient with the current request body, using the
                    // activity as context.
                    return ApiClient.getInstance().fetchLawcaseDocuments(request, activity);
                }
            });
        }
        requestTask.setParams(requestBody);
        TaskExecutor.getInstance().execute(requestTask);
    }

    @Override
    public void onClick(View v) {
        // A click on the back view goes to the activity's back handling. Other ids are ignored.
        switch (v.getId()){
            case R.id.back:
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the activity title each time this fragment resumes.
        activity.setTitle("");
    }

    /**
     * Multiplies by screen density and truncates. For example, 10dp at density 1.5 gives 15px, and
     * 40dp at 2.75 gives 110px.
     */
    private int toPx(int dp){
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }
    /**
     * Inverse of toPx, also truncating. For example, 21px at density 2.0 gives 10.
     */
    private int toDp(float px){
        float scale = getResources().getDisplayMetrics().density;
        return (int) (px / scale);
    }

}
