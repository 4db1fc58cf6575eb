/*
 * Shows the paged comment list of one collaboration item, identified by the rdi_id extra, and lets
 * the viewer sort it, page through it, open a dialog to write a comment, and change or delete
 * their own comments. reloadComments fetches one page at a time. It builds the adapter on the
 * first success and appends to the shared comments list after that, and every reset path sets
 * currentPage to "0" and clears that list before calling it. Rows are drawn by
 * CommentItemRenderer, which reads the labels, the item creator, the login user and the
 * read-marking window from this activity. Unread comments shown on screen are collected in readIds
 * by the scroll listener and the renderer, and markCommentsRead uploads them before a sort change
 * reloads and when the user goes back.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborateComment;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborateComment;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.collaborate.CollaborateCommentDialogFragment;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordListFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DensityUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FragmentSwitchHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.schedule2.ScheduleManagementService;

import java.util.HashSet;
import java.util.List;

/**
 * 协作评论信息列表
 */
public class CollaborateCommentListActivity extends MainBaseActivity implements View.OnClickListener
{
    /**
     * Caches the views of one list row; the renderer stores an instance as the row view's tag so
     * recycled rows skip the findViewById lookups.
     */
    public class CommentViewHolder {
        //头像
        public CommonPhotoAutoChoiceUtil publisherIcon;
        //姓名
        public TextView publisherName;
        //未读图标
        public ImageView unreadIcon;
        //发布时间
        public TextView publishTime;
        //评论内容
        public TextView contentView;
        //公开私有设置
        public TextView publicSettingView;
        //删除按钮
        public TextView deleteView;
        //操作按钮（公开私有设置、删除按钮） 容器
        public RelativeLayout operationContainer;
    }
    
    /** 
    * @Fields workingRecordFragmentClass : 共同工作记录列表fragment
    */ 
    
    protected static final Class<?> workingRecordFragmentClass  = WorkingRecordListFragment.class;
    
    /**
     * Sort order sent with each page request: "desc" for the first selector option and "asc" for
     * the second.
     */
    private String sortType = "desc";
    
    private PullToRefreshListView listView;
    
    private EditText commentInput;
    
    private CallbackListAdapter<ResponseCollaborateComment.CollaborateCommentInfo> commentAdapter;

    ResponseUserLogin loginUser;
    
    /**
     * Page number last returned by the server, kept as a string; "0" means nothing is loaded, so
     * the next request asks for page 1.
     */
    private String currentPage="0";
    
    /**
     * Same list object the adapter was built on, so removing, clearing or appending here and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<ResponseCollaborateComment.CollaborateCommentInfo> comments;
    
    private String publicSettingLabel;
    private String privateSettingLabel;
    
    private String rdiId;
    private String rdiCreator;
    
    //所有标记过已读的评论id
    private HashSet<String> readIds = new HashSet<String>();
    
    /**
     * Built during field initialisation with this activity; it only keeps the reference, and the
     * labels and login user it reads are set later in onCreate.
     */
    private AdapterCallback<ResponseCollaborateComment.CollaborateCommentInfo> itemRenderer = new CommentItemRenderer(this);
    
    /**
     * True after the scroll listener saw a refresh, the top row or the bottom row; the renderer
     * then marks unread rows inside the saved window as read while binding them.
     */
    private boolean canMarkRead;
    
    /**
     * Start of that window as an adapter position, inclusive.
     */
    private int firstVisiblePosition;
    /**
     * End of that window, exclusive; for a first visible item of 0 and 5 visible items it is 6, so
     * positions 0 through 5 qualify.
     */
    private int visibleEndPosition;

    // 供列表项渲染使用
    boolean isCanMarkRead() {
        return canMarkRead;
    }

    int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    int getVisibleEndPosition() {
        return visibleEndPosition;
    }

    HashSet<String> getReadIds() {
        return readIds;
    }

    String getPrivateSettingLabel() {
        return privateSettingLabel;
    }

    String getPublicSettingLabel() {
        return publicSettingLabel;
    }

    String getRdiCreator() {
        return rdiCreator;
    }

    /**
     * 设置标题栏
     */
    private void setupActionBar() {
        // Replaces the plain title with a two-option radio selector, 180 by 35 dp, for
        // newest-first and earliest-first.
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.hideView(R.id.title);
        actionBarUtils.showView(R.id.rsTitleView);
        actionBarUtils.setupRadioSelector(this, 2, new String[] {
                getString(R.string.common_newest_comment),
                getString(R.string.common_earliest_comment) }, new RadioSelectorView.OnSelectListener() {
            
            @Override
            public void onSelect(int index) {
                // Any index other than 0 or 1 keeps the previous sort order but still resets and
                // reloads.
                if (index==0) {
                    sortType = "desc";
                }
                if (index==1) {
                    sortType = "asc";
                }
                // Resetting the page and the list first makes the reload start again at page 1 in
                // the new order; markCommentsRead uploads pending read ids before it scrolls to
                // the top and reloads.
                currentPage = "0";
                if (comments!=null) {
                    comments.clear();
                    commentAdapter.notifyDataSetChanged();
                }
                
                //重新加载列表数据
                markCommentsRead(true);
            }
        }, DensityUtil.dpToPx(getApplicationContext(), 180.0F), DensityUtil.dpToPx(getApplicationContext(), 35.0F));
    }
    
    /**
     * 初始化
     */
    private void initViews() {
        setupActionBar();
        commentInput = (EditText) findViewById(R.id.et_comment);
        // Tapping the input opens the comment dialog with rdi_id instead of letting the user type
        // in place.
        commentInput.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
                // The dialog gets only the item id through its arguments bundle.
                CollaborateCommentDialogFragment commentDialog = new CollaborateCommentDialogFragment();
                Bundle bundle=new Bundle();
                bundle.putString("rdi_id", rdiId);
                commentDialog.setArguments(bundle);
                commentDialog.show(mFragmentTransaction, "dialog");
            }
        });
        
        listView = (PullToRefreshListView) findViewById(R.id.lv_comment);
        // BOTH enables pull-down to restart from page 1 and pull-up to fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // This starts over from page 1. Pull-up keeps currentPage and the list, so it requests
            // the next page and appends it.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = "0";
                if (comments!=null) {
                    comments.clear();
                    commentAdapter.notifyDataSetChanged();
                }
                //设置src页开始的时间
                String src_start_time = DateUtils.formatDateTime(CollaborateCommentListActivity.this,  
                        System.currentTimeMillis(),  
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);

                // 更新显示标签  
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(src_start_time);

                reloadComments(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //设置src页开始的时间
                String src_start_time = DateUtils.formatDateTime(CollaborateCommentListActivity.this,  
                        System.currentTimeMillis(),  
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);

                // 更新显示标签  
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(src_start_time);

                reloadComments(true);
            }

        });
        
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            
            @Override
            public void onLastItemVisible() {
            }
        });
        // Decides how unread comments become read while the user scrolls.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                //当刷新中的时候不去更新评论已读状态
                if (!listView.isRefreshing() && firstVisibleItem != 0 && firstVisibleItem + visibleItemCount < totalItemCount){
                    // This branch runs only when no refresh is running, the first visible row is
                    // not row 0 and the last row is not visible. It marks each visible unread
                    // comment at once and turns canMarkRead off so the renderer stops marking.
                    for (int i = 0; i < visibleItemCount; i++) {
                        System.out.println("i = " + i + " ,firstVisibleItem=" + firstVisibleItem 
                                + " ,visibleItemCount=" + visibleItemCount + " ,totalItemCount=" + totalItemCount);
                        // Row firstVisibleItem+i maps to the comments index one lower, which is
                        // why row 0 is excluded above; with firstVisibleItem 3 and 4 visible rows,
                        // rows 3 to 6 read comments 2 to 5.
                        ResponseCollaborateComment.CollaborateCommentInfo info = comments.get(firstVisibleItem+i-1);
                            // Ids already in readIds are skipped, so a comment is queued and faded
                            // only once.
                            if (!"1".equals(info.getRdr_is_read())
                                    && !readIds.contains(info.getRdr_id())){
                            // getChildAt takes an index among the rows on screen, which lines up
                            // with i.
                            View visibleChild = view.getChildAt(i);
                            if (visibleChild != null) {
                                System.out.println(((TextView)visibleChild.findViewById(R.id.tv_comment_content)).getText());
                                // The id is queued for upload and the flag is set to "1", so the
                                // renderer shows this comment as read when its row is bound again.
                                readIds.add(info.getRdr_id());
                                info.setRdr_is_read("1");
                                FragmentSwitchHelper.fadeOutAndHide(
                                        (ImageView)visibleChild.findViewById(R.id.iv_comment_unread_icon));
                                canMarkRead = false;
                            }
                        }
                    }
                } else {
                    // Otherwise the window is only recorded, and the renderer marks rows in it as
                    // they are bound, so rows near the top or bottom are handled on their next
                    // bind instead of here.
                    canMarkRead = true;
                    firstVisiblePosition = firstVisibleItem;
                    visibleEndPosition = firstVisibleItem + visibleItemCount + 1;
                }
            }
        });
    }
    
    /**
     * Requests the page after currentPage; passing false does nothing, which lets markCommentsRead
     * upload read ids without reloading.
     */
    private void reloadComments(boolean requiredLoad) {
        if (!requiredLoad) {
            return;
        }
        //弹出滚轮
        DialogUtil.getInstance().showLoading(this, "");
        // Id 0 and this activity go to the task; execute runs the service call and onResult
        // receives its result.
        TaskRequest<RequestCollaborate, ResponseCollaborateComment> task = new TaskRequest<RequestCollaborate, ResponseCollaborateComment>(
                0, this,
                new TaskCallback<RequestCollaborate, ResponseCollaborateComment>() {

                    @Override
                    public void onResult(TaskResult<ResponseCollaborateComment> result) {
                        //判断是否请求是否成功
                        try {
                            if (result != null) {
                                ResponseCollaborateComment positions = result
                                        .getBusinessObj();
                                // A page counts only when mgid is "true"; any other answer leaves
                                // the list and currentPage untouched.
                                if (positions != null
                                        && "true".equals(positions.getMgid())) {
                                    currentPage = positions.getCurrentPage();
                                    // A null adapter marks the first successful load, so the
                                    // server's list becomes comments itself; later pages are
                                    // appended to it.
                                    if (commentAdapter == null) {
                                        comments = positions.getRecord_list();
                                        commentAdapter = new CallbackListAdapter<ResponseCollaborateComment.CollaborateCommentInfo>(
                                                comments,itemRenderer);
                                        listView.setAdapter(commentAdapter);
                                    } else {
                                        if (positions.getRecord_list() != null) {
                                            comments.addAll(positions.getRecord_list());
                                        }
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                } 
                            }
                            // Reached even for a null or failed result, so the pull-to-refresh
                            // indicator and the loading dialog are cleared either way.
                            listView.onRefreshComplete();
                            //取消滚轮
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public TaskResult<ResponseCollaborateComment> execute(
                            RequestCollaborate task) {
                        return ScheduleManagementService.getInstance()
                                .retrieveCollaborateCommentsByCondition(task, CollaborateCommentListActivity.this);
                    }
                });
        RequestCollaborate collaborate = new RequestCollaborate();
        // With currentPage "2" this asks for page "3"; after a reset, "0" gives page "1".
        collaborate.setAttach_currentpage(""+(Integer.valueOf(currentPage)+1));
        collaborate.setAttach_url(app.net.ApiClient.getMobileInterfaceUrl());
        collaborate.setSortType(sortType);
        collaborate.setRdi_id(rdiId);
        collaborate.setAttach_requestkey("cooperationreplylist");
        task.setParams(collaborate);
        TaskExecutor.getInstance().execute(task);
    }
    
    private void markCommentsRead(final boolean reload) {
        // Joins every queued id, each followed by a comma, so ids a and b give "a,b," in whatever
        // order the HashSet yields them.
        StringBuilder sb = new StringBuilder();
        for (String readId : readIds) {
            sb.append(readId);
            sb.append(",");
        }
        // With nothing queued, the upload is skipped and the list goes straight to the top and
        // reloads.
        if (sb.length() <= 0) {
            //重新加载列表数据
            listView.getRefreshableView().setSelection(0);
            reloadComments(reload);
            return;
        }
        TaskRequest<RequestCollaborateComment, ResponseObject> task = new TaskRequest<RequestCollaborateComment, ResponseObject>(
                0, this,
                new TaskCallback<RequestCollaborateComment, ResponseObject>() {
                    
                    @Override
                    public void onResult(TaskResult<ResponseObject> result) {
                        try {
                            //重新加载列表数据
                            // Reload happens after the upload whether it succeeded or failed,
                            // since the caller may already have cleared the list.
                            listView.getRefreshableView().setSelection(0);
                            reloadComments(reload);
                        } catch (Exception e) {
                        }
                        
                    }
                    
                    @Override
                    public TaskResult<ResponseObject> execute(RequestCollaborateComment task) {
                        return ScheduleManagementService.getInstance().uploadCommentStates(
                                task, CollaborateCommentListActivity.this);
                    }
                });
        RequestCollaborateComment comment = new RequestCollaborateComment();
        comment.setRdi_id(rdiId);
        // readIds is not emptied here, so each later call sends every id queued since the activity
        // was created.
        comment.setRdr_id(sb.toString());
        comment.setAttach_requestkey("cooperationreplyread");
        comment.setAttach_url(app.net.ApiClient.getMobileInterfaceUrl());
        task.setParams(comment);
        TaskExecutor.getInstance().execute(task);
    }
    
    /**
     * Sends the comment's current content and public flag under the edit request key; on a "true"
     * mgid the list is reset to page 1 and reloaded.
     */
    public void editComment(final ResponseCollaborateComment.CollaborateCommentInfo cci) {
        TaskRequest<RequestCollaborateComment, ResponseObject> task = new TaskRequest<RequestCollaborateComment, ResponseObject>(
                0, this,
                new TaskCallback<RequestCollaborateComment, ResponseObject>() {
                    
                    @Override
                    public void onResult(TaskResult<ResponseObject> result) {
                        try {
                            if (result != null 
                                    && result.getBusinessObj() != null
                                    && "true".equals(result.getBusinessObj().getMgid())) {
                                //重新加载列表数据
                                currentPage = "0";
                                if (comments!=null) {
                                    comments.clear();
                                    commentAdapter.notifyDataSetChanged();
                                }
                                reloadComments(true);
                            }
                        } catch (Exception e) {
                        }
                    }
                    
                    @Override
                    public TaskResult<ResponseObject> execute(RequestCollaborateComment task) {
                        return ScheduleManagementService.getInstance().operateToolbars(
                                task, CollaborateCommentListActivity.this);
                    }
                });
        RequestCollaborateComment comment = new RequestCollaborateComment();
        comment.setAttach_requestkey("cooperationreplyedit");
        comment.setAttach_url(app.net.ApiClient.getMobileInterfaceUrl());
        comment.setRdi_id(rdiId);
        comment.setRdr_content(cci.getRdr_content());
        comment.setRdr_is_public(cci.getRdr_is_public());
        task.setParams(comment);
        TaskExecutor.getInstance().execute(task);
    }
    
    /**
     * Sends one action for one comment. The renderer passes "shield" or "public" together with the
     * row's views to toggle visibility, or "delete" together with two nulls.
     */
    public void applyCommentAction(final ResponseCollaborateComment.CollaborateCommentInfo cci, String action,
            final TextView publicSettingView, final TextView commentContentView) {
        TaskRequest<RequestCollaborateComment, ResponseObject> task = new TaskRequest<RequestCollaborateComment, ResponseObject>(
                0, this,
                new TaskCallback<RequestCollaborateComment, ResponseObject>() {

                    @Override
                    public void onResult(TaskResult<ResponseObject> result) {
                        try {
                            if (result != null
                                    && result.getBusinessObj() != null
                                    && "true".equals(result.getBusinessObj().getMgid())) {
                                // A null publicSettingView is how a delete is recognised; the
                                // comment is removed from the shared list and its row disappears.
                                if (publicSettingView == null) {
                                    //删除，刷新列表
                                    comments.remove(cci);
                                    commentAdapter.notifyDataSetChanged();
                                    return;
                                }
                                // The new label is chosen from the old flag: a comment that was
                                // private ("0") becomes public, so its row then offers the private
                                // setting, matching what the renderer shows for public comments.
                                String newContent = "0".equals(cci.getRdr_is_public()) ? privateSettingLabel
                                        : publicSettingLabel;
                                // Flips "1" to "0" and any other value to "1".
                                String newIsPublic = "1".equals(cci.getRdr_is_public()) ? "0" : "1";
                                publicSettingView.setText(newContent);
                                cci.setRdr_is_public(newIsPublic);
                                String prefixStr = "";
                                // Checked after the flip, so a comment that is now private gets
                                // the concealed prefix.
                                if ("0".equals(cci.getRdr_is_public())) {
                                    prefixStr = getResources().getString(R.string.title_conceal);
                                }
                                if (!StringUtils.isEmpty(prefixStr)) {
                                    SpannableString contentBld 
                                        = new SpannableString(prefixStr + cci.getRdr_content());
                                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                                    // Colours the first four characters of the combined text red.
                                    contentBld.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    commentContentView.setText(contentBld);
                                } else {
                                    commentContentView.setText(cci.getRdr_content());
                                }
                            }
                        } catch (Exception e) {
                        }
                        
                    }

                    @Override
                    public TaskResult<ResponseObject> execute(RequestCollaborateComment task) {
                        return ScheduleManagementService.getInstance().commentAuthoritySetting(
                                task, CollaborateCommentListActivity.this);
                    }
                });
        RequestCollaborateComment comment = new RequestCollaborateComment();
        comment.setAttach_requestkey("cooperationreplyaction");
        comment.setAttach_url(app.net.ApiClient.getMobileInterfaceUrl());
        comment.setRdi_id(rdiId);
        comment.setRdr_id(cci.getRdr_id());
        comment.setAction_type(action);
        task.setParams(comment);
        TaskExecutor.getInstance().execute(task);
    }
        
    /** 
     * 返回监听事件 
     * @param v
     */ 
    
    @Override
    public void onClick(View v) {
        // Only the back view is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            
            default:
                break;
        }
        
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uploads queued read ids after leaving, with reload false so no page is requested.
        markCommentsRead(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaborate_comment_list);
        // Both labels are loaded before initViews so the renderer and applyCommentAction have them
        // when rows are bound.
        publicSettingLabel = getResources().getString(R.string.comment_public_setting);
        privateSettingLabel = getResources().getString(R.string.comment_private_setting);
        //获取当前登录用户
        loginUser = LoginCacheHelper.getLoginUser(this);
        
        // Without extras, rdiId and rdiCreator stay null and are sent that way in every request.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            rdiId = extras.getString("rdi_id");
            rdiCreator = extras.getString("rdi_creator");
        }
        
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is wrapped so a failure here does not stop the fields below from being released.
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (commentInput != null && commentInput.getDrawingCache() != null) {
                commentInput.getDrawingCache().recycle();
            }
            if (comments != null) {
                comments.clear();
            }
            if (readIds != null) {
                readIds.clear();
            }
            
        } catch (Exception e) {
        }
        sortType = null;
        rdiId = null;
        rdiCreator = null;
        listView = null;
        commentInput = null;
        commentAdapter = null;
        loginUser = null;
        currentPage = null;
        comments = null;
        publicSettingLabel = null;
        privateSettingLabel = null;
        readIds = null;
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Loads page 1 until a first load has succeeded; later resumes leave the list as it is.
        if (commentAdapter == null) {
            reloadComments(true);
        }
    }
    
    
}
