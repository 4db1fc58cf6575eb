/*
 * Shows the signed-in user's notifications in a swipe-to-delete list, where the user can open an
 * item, mark items read, or delete them one at a time or several at once in a selection mode.
 * onCreate builds the action bar, the resize helper and the views. initData then creates three
 * TaskRequests (load, delete and mark-read), each of which TaskExecutor runs, with the result
 * coming back through onResult, and initListeners wires the list to them. onResume reloads through
 * loadReminds, and a successful load replaces the list contents and leaves selection mode. The
 * checked rows live in selectedMap, keyed by un_id and shared by the row renderer, select-all and
 * the bottom-bar buttons. The request field is shared between the row-tap handler and detailTask's
 * result, which reads it to choose where to navigate.
 */
package com.norderix.elinklaw.ui.remind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.ForwardUtil;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.remind.RequestMyRemind;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.remind.MyRemind;
import com.norderix.elinklaw.bean.response.remind.RemindPayload;
import com.norderix.elinklaw.bean.response.remind.ResponseMyRemind;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenu;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuCreator;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuItem;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuListView;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.ActivityShowAuditWeb;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import app.remind.MyRemindService;

import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息列表页面
 **/
public class ActivityMyRemind extends MainBaseActivity implements View.OnClickListener {

    /**
     * List that shows reminds with the adapter from initData and a one-item swipe menu from
     * initListeners. onDestroy sets it to null.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private SwipeMenuListView listView;

    /**
     * Backing list for listAdapter. The load result clears it and refills the same instance. Swipe
     * delete removes from it at once, and onDestroy is the only place that reassigns it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private ArrayList<MyRemind> reminds;

    /**
     * Rows of reminds whose values are in selectedMap, collected in list order by deleteChecked.
     * The delete button clears it after the request has copied them.
     */
    private ArrayList<MyRemind> selectedReminds;
    /**
     * Parameters for loadTask, holding the cached login's user key. When there is no cached login,
     * the user ID is left unset.
     */
    private RequestUser userRequest;
    /**
     * The latest mark-read request. detailTask's onResult reads this field rather than the
     * parameters it ran with, so a newer tap or mark-read changes what a pending result sees.
     */
    private RequestMyRemind request;
    /**
     * Adapter over reminds that draws each row through itemAdapter. Every change to reminds or
     * selectedMap is followed by notifyDataSetChanged.
     */
    private ViewListAdapter<MyRemind> listAdapter;
    /**
     * Fetches the whole reminder list for userRequest. Each successful result replaces the
     * contents of reminds.
     */
    private TaskRequest<RequestUser, ResponseMyRemind> loadTask;
    /**
     * Sends a delete for the items in its current parameters. Every result, success or failure,
     * ends in loadReminds.
     */
    private TaskRequest<RequestMyRemind, ResponseMyRemind> deleteTask;
    /**
     * Sends a mark-read. On success it either reloads or opens the item's target page, depending
     * on deleting and request.
     */
    private TaskRequest<RequestMyRemind, ResponseMyRemind> detailTask;
    private ForwardUtil forwardUtil;
    private TextView infoText;
    private CommonThemeColorBtn deleteButton;
    private LinearLayout deleteLayout;
    private CommonClearBtn readButton;
    /**
     * Checked rows, keyed by un_id. The tvCancel handler and the load result replace it with an
     * empty map, and the row icon, read, delete and select-all all read it.
     */
    private HashMap<String, MyRemind> selectedMap = new HashMap<>();
    /**
     * True while a mark-read comes from the read button and false for a row tap. detailTask's
     * result reloads when it is true and navigates when it is false.
     */
    private boolean deleting;

    /**
     * Row renderer used by listAdapter. It reads selectMode and selectedMap each time it binds a
     * row.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private AdapterCallback<MyRemind> itemAdapter;
    /**
     * Action-bar helper. initActionBar rebuilds it on every onCreate and onResume, and onClick
     * shows or hides its views to enter or leave selection mode.
     */
    private ActionBarUtils_New actionBar;
    /**
     * When true, every bound row shows its check icon. The addfile button sets it, and tvCancel,
     * the load result, the read and delete buttons, and onResume clear it.
     */
    private boolean selectMode;
    /**
     * Converts design sizes into pixels. It is created in onCreate before initViews, because
     * adjustBottomBar and the row renderer both call it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * 调整按钮位置
     */
    private void adjustBottomBar() {
        // The parent layout is taken first so that its padding can still be set after the two
        // button fields are set to null below.
        LinearLayout btnlayout = (LinearLayout) deleteButton.getParent();
        // Both buttons get the same height, 68 design units converted by getPxValue, and text size
        // 26, so the two halves of the bar match.
        deleteButton.getLayoutParams().height = resizeUtil.getPxValue(68.0F);
        deleteButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType,
                0);
        readButton.getLayoutParams().height = resizeUtil
                .getPxValue(68.0F);
        readButton.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
        resizeUtil.adjustTextArrSize(
                26.0F, deleteButton, readButton);
        // From here on both fields are null. The click listeners set in initViews don't read them,
        // and the null checks in onDestroy skip them.
        deleteButton = null;
        readButton = null;
        // Padding is 20 design units left and right and 15 top and bottom, each converted to
        // pixels separately.
        btnlayout.setPadding(resizeUtil.getPxValue(20.0F),
                resizeUtil.getPxValue(15.0F),
                resizeUtil.getPxValue(20.0F),
                resizeUtil.getPxValue(15.0F));
    }

    /**
     * 转化尺寸
     *
     * @param dp dp
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density, and the int cast drops any fraction.
        // For example, 90 dp becomes 180 px at density 2.0 and 135 px at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Runs from onCreate and again from every onResume. Each call builds a new helper in normal
     * mode with addfile and add shown, so the bar returns to its non-selecting layout.
     */
    private void initActionBar() {
        actionBar = new ActionBarUtils_New();
        actionBar.setupModeActionBar(this, this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBar.setTitle(this.getResources().getString(R.string.title_project_news_notification));
        actionBar.showView(R.id.addfile);
        actionBar.showView(R.id.add);

        TextView addRight = (TextView) actionBar.findViewInActionBar(R.id.add);
        addRight.setText(R.string.action_bar_notification_category_icon);
    }

    /**
     * Sets up the rows' entrance animation: a rotation from 90 to 0 degrees over 600 ms. The load
     * result replays it with startLayoutAnimation.
     */
    private void startListAnimation() {
        // 定义一个3D旋转的Animation
        JamesLuThreeDimensionXAxisRotateAnimation rotateAnim = new JamesLuThreeDimensionXAxisRotateAnimation(
                90, 0, -1, -1);
        rotateAnim
                .setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
        rotateAnim.setDuration(600);
        // A delay of 0.3 starts each row 0.3 of the animation duration after the previous one,
        // which is 180 ms with the 600 ms rotation.
        if (listView != null)
            listView.setLayoutAnimation(new LayoutAnimationController(rotateAnim,
                    0.3f));
    }

    /**
     * Each object is created only if its field is null, so a repeat call keeps the existing ones.
     * userRequest has to exist before loadTask takes it as parameters, and reminds before
     * listAdapter wraps it.
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        if (userRequest == null) {
            userRequest = new RequestUser();

            ResponseUserLogin user = LoginCacheHelper.getLoginUser(this);
            if (user != null) {
                userRequest.setUserID(user.getUserKey());
            }
        }
        if (request == null) {
            request = new RequestMyRemind();
        }
        if (reminds == null) {
            reminds = new ArrayList<>();
        }
        if (itemAdapter == null) {
            // Row binding follows the view-holder pattern. A row is inflated and sized only when
            // no recycled view is passed in; otherwise the holder stored in its tag is reused.
            itemAdapter = new AdapterCallback<MyRemind>() {
                @SuppressLint("InflateParams")
                @Override
                public View createView(final List<MyRemind> pData, final int pIndex,
                                       View pConvertView, ViewGroup pParent) {
                    ViewHolder holder;

                    if (pConvertView == null) {
                        holder = new ViewHolder();
                        pConvertView = getLayoutInflater().inflate(
                                R.layout.listview_my_remind_item, null);
                        holder.contentView = (TextView) pConvertView
                                .findViewById(R.id.tvRemindContent);
                        holder.dateView = (TextView) pConvertView
                                .findViewById(R.id.tvRemindDate);
                        holder.titleView = (TextView) pConvertView
                                .findViewById(R.id.tvRemindTitle);
                        holder.checkIcon = (ImageView) pConvertView
                                .findViewById(R.id.ivChose);
                        holder.itemContainer = (RelativeLayout) pConvertView
                                .findViewById(R.id.relativelayout);

                        // A shift right by one halves the common gap. For example, a gap of 20 px
                        // gives the icon 10 px on each side.
                        holder.checkIcon.setPadding(
                                resizeUtil.getCommonDividerGap() >> 1, 0,
                                resizeUtil.getCommonDividerGap() >> 1, 0);

                        // The row gets half the gap on the left and the full gap on the right.
                        pConvertView.setPadding(
                                resizeUtil.getCommonDividerGap() >> 1,
                                0, resizeUtil.getCommonDividerGap(), 0);

                        holder.itemContainer.setPadding(resizeUtil.getCommonDividerGap() >> 1,
                                resizeUtil.getCommonDividerGap(),
                                0, resizeUtil.getCommonDividerGap());

                        resizeUtil.setCommonLargeTitleTextSize(
                                holder.titleView);
                        resizeUtil.setCommonContentTextSize(
                                holder.dateView);
                        resizeUtil.setCommonContentTextSize(
                                holder.contentView);
                        holder.contentView.setPadding(0, resizeUtil.getCommonDividerGap(), 0, 0);
                        holder.checkIcon.requestLayout();
                        // The holder is stored on the view so that the else branch can fetch it
                        // when this view is recycled.
                        pConvertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) pConvertView.getTag();
                    }

                    // 标题
                    holder.titleView.setText(pData.get(pIndex)
                            .getUn_title());
                    // 日期
                    holder.dateView.setText(DateFormatUtil.getTimeAgo(
                            ActivityMyRemind.this, pData.get(pIndex)
                                    .getUn_create_date()));
                    // 消息内容
                    holder.contentView.setText(pData.get(pIndex)
                            .getUn_content());

                    // Status "A" colours all three texts gray_black, and any other status, or
                    // none, colours them gray. A row tap and the read button set "A" on the local
                    // item.
                    String status = pData.get(pIndex).getUn_status();
                    if (status != null) {
                        if (status.equals("A")) {
                            holder.dateView.setTextColor(getResources()
                                    .getColor(R.color.gray_black));
                            holder.titleView.setTextColor(getResources()
                                    .getColor(R.color.gray_black));
                            holder.contentView.setTextColor(getResources()
                                    .getColor(R.color.gray_black));
                        } else {
                            holder.dateView.setTextColor(getResources()
                                    .getColor(R.color.gray));
                            holder.titleView.setTextColor(getResources()
                                    .getColor(R.color.gray));
                            holder.contentView.setTextColor(getResources()
                                    .getColor(R.color.gray));
                        }
                    } else {
                        holder.dateView.setTextColor(getResources().getColor(
                                R.color.gray));
                        holder.titleView.setTextColor(getResources().getColor(
                                R.color.gray));
                        holder.contentView.setTextColor(getResources().getColor(
                                R.color.gray));
                    }
                    String unId = pData.get(pIndex).getUn_id();
                    // The blue icon shows only when this row's un_id is in selectedMap. The
                    // empty-map branch and the not-contained branch both fall back to the gray
                    // icon at the same 30 by 30 size.
                    if (selectedMap != null && selectedMap.size() > 0) {
                        if (selectedMap.containsKey(unId)) {
                            resizeUtil.adjustIconSize(
                                    holder.checkIcon,
                                    R.drawable.choosing_blue_style,
                                    30, 30
                            );
                        } else {
                            resizeUtil.adjustIconSize(
                                    holder.checkIcon,
                                    R.drawable.unchoose_gray_style,
                                    30, 30
                            );
                        }
                    } else {
                        resizeUtil.adjustIconSize(
                                holder.checkIcon,
                                R.drawable.unchoose_gray_style,
                                30, 30
                        );
                    }
                    if (selectMode) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                        holder.checkIcon.setFocusable(true);
                        // Tapping the icon toggles this row: its un_id is removed if present and
                        // added otherwise. The whole list is then redrawn so the icon changes. The
                        // listener captures pData and pIndex from this bind, and the next bind
                        // replaces it.
                        holder.checkIcon
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View pV) {
                                        if (selectedMap != null && selectedMap.size() > 0) {
                                            // 如果选中了
                                            if (selectedMap.containsKey(
                                                    unId)) {
                                                selectedMap.remove(
                                                        unId);
                                            } else {
                                                // 否则
                                                selectedMap.put(unId,
                                                        pData.get(pIndex));
                                            }
                                        } else {
                                            // 没有选中项的时候
                                            selectedMap.put(unId,
                                                    pData.get(pIndex));
                                        }
                                        listAdapter.notifyDataSetChanged();
                                    }
                                });
                        pConvertView.setClickable(true);

                        // Each touch on the icon is also passed to its grandparent view. Returning
                        // false leaves the event unconsumed, so the icon's own click listener
                        // still runs.
                        holder.checkIcon
                                .setOnTouchListener(new View.OnTouchListener() {
                                    @SuppressLint("ClickableViewAccessibility")
                                    @Override
                                    public boolean onTouch(final View v,
                                                           MotionEvent event) {
                                        ((View) v.getParent().getParent())
                                                .onTouchEvent(event);
                                        return false;
                                    }
                                });
                    } else {
                        // Outside selection mode the icon is hidden and its touch forwarding is
                        // removed. The click listener stays attached but cannot be reached while
                        // the icon is gone.
                        pConvertView.setClickable(false);
                        holder.checkIcon.setVisibility(View.GONE);
                        holder.checkIcon.setOnTouchListener(null);
                    }

                    return pConvertView;
                }
            };
        }
        if (listAdapter == null) {
            listAdapter = new ViewListAdapter<>(reminds, itemAdapter);
        }

        // Runs fetchMyReminds with userRequest. onResult closes the loading dialog that
        // loadReminds opened.
        if (loadTask == null) {
            // 拉取我的消息列表
            loadTask = new TaskRequest<>(
                    0,
                    this,
                    new TaskCallback<RequestUser, ResponseMyRemind>() {
                        @SuppressWarnings("SimplifiableIfStatement")
                        @Override
                        public void onResult(TaskResult<ResponseMyRemind> data) {
                            try {
                                DialogUtil.getInstance().dismissLoadingDialogs();
                                if (data != null && data.getBusinessObj() != null) {
                                    // The server's mgid is compared with "true" ignoring case. Any
                                    // other value leaves the list as it was. A missing mgid or
                                    // record list throws into the empty catch, after the dialog
                                    // has been closed.
                                    if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                        // Leaves selection mode the same way tvCancel does: hides
                                        // the bottom bar and the select-all and cancel views, and
                                        // shows addfile and back.
                                        deleteLayout.setVisibility(View.GONE);
                                        actionBar.showView(R.id.addfile);
                                        actionBar.hideView(R.id.tvCancel);
                                        actionBar.hideView(R.id.cancel);
                                        actionBar.showView(R.id.back);
                                        selectMode = false;
                                        // A new empty map drops every check, because the refreshed
                                        // list may no longer contain the old rows.
                                        selectedMap = new HashMap<String, MyRemind>();
                                        if (reminds != null) {
                                            reminds.clear();
                                            reminds.addAll(
                                                    data.getBusinessObj()
                                                            .getRecord_list()
                                            );
                                            if (reminds.size() == 0) {
                                                infoText.setVisibility(View.VISIBLE);
                                            } else {
                                                infoText.setVisibility(View.GONE);
                                            }
                                        }
                                        if (listAdapter != null) {
                                            listAdapter.notifyDataSetChanged();
                                        }

                                        if (listView != null) {
                                            listView.startLayoutAnimation();
                                        }
                                    }
                                }
                                // The empty-state text is set again whether or not the fetch
                                // succeeded, so it always follows what reminds holds, including
                                // rows already removed by a swipe delete.
                                if (reminds.size() == 0) {
                                    infoText.setVisibility(View.VISIBLE);

                                } else {
                                    infoText.setVisibility(View.GONE);
                                }

                            } catch (Exception pE) {
                            }
                        }

                        @Override
                        public TaskResult<ResponseMyRemind> execute(RequestUser tp) {
                            // Builds the result that onResult receives. The parameters are always
                            // the userRequest set below.
                            return MyRemindService.getInstance().fetchMyReminds(tp,
                                    ActivityMyRemind.this);
                        }
                    });
            // 设置参数
            loadTask.setParams(userRequest);
        }

        // Deletes whatever the latest setParams handed it. Both swipe delete and deleteChecked set
        // new parameters just before executing.
        if (deleteTask == null) {
            // 删除选中消息
            deleteTask = new TaskRequest<>(
                    0,
                    this,
                    new TaskCallback<RequestMyRemind, ResponseMyRemind>() {
                        @Override
                        public void onResult(TaskResult<ResponseMyRemind> data) {
                            try {
                                DialogUtil.getInstance().dismissLoadingDialogs();
                                if (data != null && data.getBusinessObj() != null) {
                                    // The success toast appears only when mgid equals "true",
                                    // ignoring case. A failure shows nothing except the reload
                                    // that follows.
                                    if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                        Toast.makeText(ActivityMyRemind.this,
                                                getResources().getString(R.string.customer_delete_success),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception pE) {
                            }
                            // Any delete result, failed too, reloads from the server, and that
                            // reload also clears selection mode.
                            loadReminds();
                        }

                        @Override
                        public TaskResult<ResponseMyRemind> execute(RequestMyRemind tp) {
                            // Sends the delete request through MyRemindService; onResult then
                            // handles the toast and the reload.
                            return MyRemindService.getInstance()
                                    .deleteMyRemind(tp, ActivityMyRemind.this);
                        }
                    }
            );
            // Each delete hands deleteTask a new request of its own just before executing.
            deleteTask.setParams(request);
        }

        // Marks the items in the request read on the server. A row tap shows a loading dialog
        // first, and this result closes it on every path except the deleting reload, where
        // loadTask's result closes the dialog that loadReminds opens.
        if (detailTask == null) {
            // 标记消息已读并进入详情
            detailTask = new TaskRequest<>(
                    0,
                    this,
                    new TaskCallback<RequestMyRemind, ResponseMyRemind>() {
                        @Override
                        public void onResult(TaskResult<ResponseMyRemind> data) {
                            try {
                                if (data != null && data.getBusinessObj() != null) {
                                    if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                        // For the read button, the list is reloaded so the new
                                        // statuses show, and the return skips the dismissal below.
                                        if (deleting) {
                                            loadReminds();
                                            return;
                                        } else {
                                            // Only a row tap sets is_enter_detail to true. Any
                                            // other request that reaches here simply reloads the
                                            // list.
                                            if (request.isIs_enter_detail()) {
                                                // A row tap puts exactly one item in the list, so
                                                // only its first element decides the destination.
                                                List<MyRemind> list = request.getFields_list();
                                                // 根据消息类别跳转到对应页面
                                                switch (list.get(0).getUn_category()) {
                                                    // The payload body is passed as the page URL and the
                                                    // payload title as the page title.
                                                    case "link":
                                                        Bundle bundles = new Bundle();
                                                        bundles.putString("url", request.getFields_list().get(0).getUn_payload().getBody());
                                                        bundles.putString("title", request.getFields_list().get(0).getUn_payload().getTitle());
                                                        CommonUtils.startActivityWithBundle(ActivityMyRemind.this, ActivityShowAuditWeb.class, bundles);
                                                        break;
                                                    // Shows the payload's title and body in a dialog.
                                                    // Only the positive button reloads the list.
                                                    case "alert":
                                                        DialogUtil.getInstance().showTitledEditTable(ActivityMyRemind.this,
                                                                request.getFields_list().get(0).getUn_payload().getTitle(),
                                                                request.getFields_list().get(0).getUn_payload().getBody(),
                                                                getResources().getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
                                                                    @Override
                                                                    public void onPositive() {
                                                                        loadReminds();
                                                                    }

                                                                    @Override
                                                                    public void onNegative() {
                                                                    }

                                                                    @Override
                                                                    public <T> void onInput(T pText) {
                                                                    }
                                                                });
                                                        break;
                                                    case "caseBackBasic":
                                                        // An empty conflict value is sent as 0; any other
                                                        // value must parse as an int. A parse failure skips
                                                        // the navigation; the catch closes the dialog.
                                                        forwardUtil.openCaseApplicationDetail(request.getFields_list().get(0).getUn_payload().getCaseID(),                                // 案源ID
                                                                request.getFields_list().get(0).getUn_payload().getCa_status(),                                  // 案源状态
                                                                request.getFields_list().get(0).getUn_payload().getCa_status_color(),                            // 案源颜色
                                                                StringUtils.isEmpty(request.getFields_list().get(0).getUn_payload().getCa_is_conflict()) ? 0 : Integer.parseInt(request.getFields_list()
                                                                        .get(0)
                                                                        .getUn_payload()
                                                                        .getCa_is_conflict()));    // 冲突检查
                                                        break;
                                                    case "caseformatdetail":
                                                        forwardUtil.openCaseTurnIntoFormal(request.getFields_list().get(0).getUn_payload().getCaseID());
                                                        break;
                                                    case "caseGetBasic":
                                                        forwardUtil.openLawcaseDetail(request.getFields_list().get(0).getUn_payload().getCaseID());
                                                        break;
                                                    case "casegetApproveDetail":
                                                        forwardUtil.openLawcaseAuditDetail(request.getFields_list().get(0).getUn_payload().getCaseID());
                                                        break;
                                                    case "casegetconflictdetail":
                                                        forwardUtil.openCaseConflictRetrieval(request.getFields_list().get(0).getUn_payload().getCaseID(), request.getFields_list().get(0).getUn_payload().getStatus());
                                                        break;
                                                    case "workLoggetCheckList":
                                                        forwardUtil.openCheckWorkLogList();
                                                        break;
                                                    case "workLoggetDetail":
                                                        forwardUtil.openWorkingRecordDetail(request.getFields_list().get(0).getUn_payload().getWorklogID());
                                                        break;
                                                    // Both the process-detail and reply-list cases pass
                                                    // the case ID together with the payload's ywcpID.
                                                    case "caseprocessdetail":
                                                        forwardUtil.openSydeTraSegmentDetail(request.getFields_list().get(0).getUn_payload().getCaseID(), request.getFields_list().get(0).getUn_payload().getYwcpID());
                                                        break;
                                                    case "scheduleview":
                                                        forwardUtil.openScheduleDetail(request.getFields_list().get(0).getUn_payload().getSc_schedule_id());
                                                        break;
                                                    case "caseProcessView":
                                                        RemindPayload bean = request.getFields_list().get(0).getUn_payload();
                                                        forwardUtil.openSydeTraList(bean.getCaseID());
                                                        break;
                                                    case "caseprocessitemreplylist":
                                                        forwardUtil.openSydeTraReplyList(request.getFields_list().get(0).getUn_payload().getCaseID(), request.getFields_list().get(0).getUn_payload().getYwcpID());
                                                        break;
                                                    // Both document cases pass the payload's papered
                                                    // value, and the request-detail case also passes its
                                                    // status and userID.
                                                    case "papergetDetail":
                                                        forwardUtil.openCheckWritDetail(request.getFields_list().get(0).getUn_payload().getPapered());
                                                        break;
                                                    case "papergetrequestDetail":
                                                        forwardUtil.openDocumentDetail(request.getFields_list().get(0).getUn_payload().getPapered(),
                                                                request.getFields_list().get(0).getUn_payload().getStatus(),
                                                                request.getFields_list().get(0).getUn_payload().getUserID());
                                                        break;
                                                    // News and notices open through the same method. The
                                                    // second argument is "1" for news and "0" for
                                                    // notices, along with the paper ID, content and
                                                    // collect flag.
                                                    case "newsgetDetail":
                                                        RemindPayload body = request.getFields_list().get(0).getUn_payload();
                                                        forwardUtil.openNewsDetail(body.getPaperID(), "1", body.getBlt_content(), body.getBlt_iscollect());
                                                        break;
                                                    case "noticegetDetail":
                                                        RemindPayload noticeBody = request.getFields_list().get(0).getUn_payload();
                                                        forwardUtil.openNewsDetail(noticeBody.getPaperID(), "0", noticeBody.getBlt_content(),noticeBody.getBlt_iscollect());
                                                        break;
                                                }
                                            } else {
                                                loadReminds();
                                            }
                                        }
                                    }
                                }
                                // Reached after a navigation, an alert, or a non-matching or
                                // failed response. It closes the loading dialog from the row tap.
                                DialogUtil.getInstance().dismissLoadingDialogs();

                            } catch (Exception pE) {
                                DialogUtil.getInstance().dismissLoadingDialogs();
                            }
                        }

                        @Override
                        public TaskResult<ResponseMyRemind> execute(RequestMyRemind tp) {
                            // 这里进行的是修改状态的操作
                            return MyRemindService.getInstance()
                                    .markMyRemindRead(tp, ActivityMyRemind.this);
                        }
                    }
            );
            // Each row tap or mark-read builds a new request and hands it to detailTask, so a task
            // still waiting or running keeps its items; the result reads the last one.
            detailTask.setParams(request);
        }

    }

    /**
     * Must run after setContentView, which supplies the views, and after resizeUtil is created,
     * which adjustBottomBar uses.
     */
    private void initViews() {
        deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);

        readButton = (CommonClearBtn) findViewById(R.id.messageReaded);
        deleteButton = (CommonThemeColorBtn) findViewById(R.id.messageDelete);
        listView = (SwipeMenuListView) findViewById(R.id.lvRemindList);
        listView.init();
        infoText = (TextView) findViewById(R.id.remindinfo);

        // Marks every checked row read with one request. Nothing is sent when nothing is checked;
        // a toast asks for at least one item instead.
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                if (selectedMap == null || selectedMap.size() == 0) {
                    Toast.makeText(ActivityMyRemind.this, getResources()
                                    .getString(R.string.you_should_choose_one_notification_at_least),
                            Toast.LENGTH_SHORT).show();
                } else {
                    request = new RequestMyRemind();
                    request.setFields_list(new ArrayList<MyRemind>());
                    // Items are collected by walking reminds, so the request follows list order.
                    // Each one is set to "A" locally before the server answers.
                    for (MyRemind item : reminds) {
                        if (selectedMap.containsKey(item.getUn_id())) {
                            item.setUn_status("A");
                            request.getFields_list().add(item);
                        }
                    }
                    // With deleting set to true, detailTask's result reloads instead of
                    // navigating.
                    deleting = true;
                    detailTask.setParams(request);
                    TaskExecutor.getInstance().execute(detailTask);
                    // This clears only the flag. The reload that detailTask's result starts also
                    // closes the bottom bar and empties the selection.
                    selectMode = false;
                }
            }
        });
        // Deletes every checked row through deleteChecked. With nothing checked it shows the same
        // toast as the read button.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                if (selectedMap == null || selectedMap.size() == 0) {
                    Toast.makeText(ActivityMyRemind.this, getResources()
                                    .getString(R.string.you_should_choose_one_notification_at_least),
                            Toast.LENGTH_SHORT).show();
                } else {
                    deleteChecked();
                    // Clearing this list doesn't empty the request, because deleteChecked copied
                    // its elements into the request's own list with addAll.
                    selectedReminds.clear();
                    listAdapter.notifyDataSetChanged();
                    selectMode = false;
                }
            }
        });

        adjustBottomBar();

    }

    /**
     * Must follow initData, which creates listAdapter, deleteTask and detailTask, and initViews,
     * which finds listView.
     */
    private void initListeners() {
        listView.setAdapter(listAdapter);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's swipe menu has a single red delete item, 90 dp wide, so the click
                // handler never needs its index argument.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        ActivityMyRemind.this);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                openItem.setWidth(dpToPx(90));
                // set a icon
                openItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        // Deletes the swiped row at once. The server request is sent first, and deleteTask's
        // result reloads the list from the server.
        listView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // 滑动删除的监听
                        RequestMyRemind deleteRequest = new RequestMyRemind();
                        deleteRequest.setFields_list(new ArrayList<MyRemind>());
                        deleteRequest.setIs_enter_detail(true);
                        // The item goes into the request before it is removed locally, so the
                        // request still carries it. The row disappears at once, and the
                        // result reloads the list.
                        deleteRequest.getFields_list().add(
                                reminds.get(position));
                        deleteTask.setParams(deleteRequest);
                        TaskExecutor.getInstance().execute(deleteTask);
                        // remove(Object) drops the first element equal to the one at position.
                        // That is normally the row itself, unless an earlier element compares
                        // equal to it.
                        reminds.remove(reminds.get(position));
                        listAdapter.notifyDataSetChanged();
                    }
                });

        // 点击事件的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("listview中的Item点击事件");
                request = new RequestMyRemind();
                request.setFields_list(new ArrayList<MyRemind>());
                reminds.get(position).setUn_status("A");
                request.setIs_enter_detail(true);
                request.getFields_list().add(
                        reminds.get(position));
                deleting = false;
                DialogUtil.getInstance().showLoading(ActivityMyRemind.this, null);
                detailTask.setParams(request);
                TaskExecutor.getInstance().execute(detailTask);

            }
        });

    }


    /**
     * Holds the row's subviews, found once when the row is inflated and then stored as the view's
     * tag for reuse.
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView dateView;
        public TextView contentView;
        public ImageView checkIcon;
        public RelativeLayout itemContainer;
    }

    /**
     * Does nothing when the list or the selection is empty. Otherwise it collects the selected
     * rows in list order and sends them in one delete.
     */
    public void deleteChecked() {
        if (reminds != null && reminds.size() > 0) {
            if (selectedMap != null && selectedMap.size() > 0) {
                RequestMyRemind deleteRequest = new RequestMyRemind();
                deleteRequest.setFields_list(new ArrayList<MyRemind>());
                deleteRequest.setIs_enter_detail(false);
                selectedReminds = new ArrayList<>();
                for (int index = 0; index < reminds.size(); index++) {
                    // containsValue compares with equals against every value in the map. For
                    // example, with rows a, b and c and b and c checked, the request holds b then
                    // c.
                    if (selectedMap.containsValue(reminds.get(index)))
                        selectedReminds.add(reminds.get(index));
                }
                deleteRequest.getFields_list().addAll(selectedReminds);
                deleteTask.setParams(deleteRequest);
                TaskExecutor.getInstance().execute(deleteTask);
            }
        }
    }

    /**
     * Called from onResume, from every delete result, from the read-button result and from the
     * alert's positive button. It does nothing once onDestroy has set loadTask to null.
     */
    public void loadReminds() {
        if (loadTask == null)
            return;
        // The loading dialog opened here is closed by loadTask's onResult.
        DialogUtil.getInstance().showLoading(this, "");
        TaskExecutor.getInstance().execute(loadTask);
    }

    /**
     * Any RESULT_OK coming back, whatever the request code, also closes this screen through
     * onBackPressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            this.onBackPressed();
        }
    }

    /**
     * Handles the action-bar views; initActionBar passes this activity to setupModeActionBar as
     * the listener.
     */
    @Override
    public void onClick(View pV) {
        switch (pV.getId()) {
            case R.id.add:
                // Opens the notification category screen with request code 0. A RESULT_OK from it
                // closes this screen as well, through onActivityResult.
                CommonUtils.startActivityForResultWithBundle(
                        ActivityMyRemind.this,
                        ActivityNewStyleNotification.class, 0, null);
                break;
            case R.id.addfile:
                // Selection mode is refused with a toast when the list is empty.
                if (reminds.size() == 0) {
                    Toast.makeText(ActivityMyRemind.this, getResources()
                                    .getString(R.string.here_is_not_editable_notification),
                            Toast.LENGTH_SHORT).show();

                } else {
                    // Enters selection mode: the bottom bar appears, tvCancel is labelled cancel,
                    // R.id.cancel is labelled select all, back is hidden, and the redraw shows
                    // every check icon.
                    deleteLayout.setVisibility(View.VISIBLE);
                    actionBar.hideView(R.id.addfile);
                    actionBar.showView(R.id.tvCancel);
                    TextView addRight = (TextView) actionBar
                            .findViewInActionBar(R.id.tvCancel);
                    addRight.setText(getResources().getString(R.string.cancel));
                    actionBar.showView(R.id.cancel);
                    TextView addLeft = (TextView) actionBar
                            .findViewInActionBar(R.id.cancel);
                    addLeft.setText(getResources().getString(R.string.select_all));
                    selectMode = true;
                    listAdapter.notifyDataSetChanged();
                    actionBar.hideView(R.id.back);
                }
                break;
            case R.id.back:
                this.onBackPressed();
                break;
            // Leaves selection mode and discards all checks by swapping in a new empty map.
            case R.id.tvCancel:
                deleteLayout.setVisibility(View.GONE);
                actionBar.showView(R.id.addfile);
                actionBar.hideView(R.id.tvCancel);
                actionBar.hideView(R.id.cancel);
                selectMode = false;
                this.selectedMap = new HashMap<>();
                listAdapter.notifyDataSetChanged();
                actionBar.showView(R.id.back);
                break;
            case R.id.cancel:
                System.out.println(getResources().getString(R.string.select_all));
                // Both branches end with every row's un_id in the map, and select-all never
                // unchecks anything. For example, with ids a, b and c and only b checked, a and c
                // are added, giving three entries. Rows that share an un_id end up as one entry.
                if (selectedMap != null && selectedMap.size() > 0) {
                    for (MyRemind minRemind : reminds) {
                        if (!selectedMap.containsKey(minRemind.getUn_id())) {
                            selectedMap.put(minRemind.getUn_id(), minRemind);
                        }
                    }

                } else {
                    for (MyRemind minRemind : reminds) {
                        selectedMap.put(minRemind.getUn_id(), minRemind);
                    }
                }
                listAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. resizeUtil must exist before initViews and initData use it, and
     * initListeners needs the adapter from initData. The first load happens in onResume, which
     * follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_remind);
        initActionBar();
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        forwardUtil = new ForwardUtil(this);

        initViews();
        initData();
        initListeners();
        startListAnimation();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception during cleanup is swallowed, so the field resets after the try block still
        // run.
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }

            if (infoText != null && infoText.getDrawingCache() != null) {
                infoText.getDrawingCache().recycle();
            }
            if (readButton != null && readButton.getDrawingCache() != null) {
                readButton.getDrawingCache().recycle();
            }
            if (deleteButton != null && deleteButton.getDrawingCache() != null) {
                deleteButton.getDrawingCache().recycle();
            }
            if (deleteLayout != null && deleteLayout.getDrawingCache() != null) {
                deleteLayout.getDrawingCache().recycle();
            }

            // The collections are emptied before their fields are set to null. After this,
            // loadReminds returns early because loadTask is null.
            if (reminds != null) {
                reminds.clear();
            }

            if (selectedReminds != null) {
                selectedReminds.clear();
            }

            if (selectedMap != null) {
                selectedMap.clear();
            }
        } catch (Exception ig) {
        }
        listView = null;
        reminds = null;
        selectedReminds = null;
        userRequest = null;
        request = null;
        listAdapter = null;
        loadTask = null;
        deleteTask = null;
        detailTask = null;
        itemAdapter = null;
        forwardUtil = null;
        infoText = null;
        deleteLayout = null;
        readButton = null;
        deleteButton = null;
        selectedMap = null;
        actionBar = null;
        selectMode = false;
        resizeUtil = null;
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every return to the foreground clears selectMode, rebuilds the action bar in normal mode and
     * reloads the list. This is also how the first load after onCreate happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectMode = false;
        initActionBar();
        loadReminds();
    }

}
