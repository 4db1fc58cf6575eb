/*
 * Shows one category of push notifications in a pull-to-refresh list. The category number arrives
 * as the "nt_id" intent extra, initActionBar turns it into a NotificationType, and each onResume
 * sends that same number to the remind service through TaskExecutor. The request callback picks
 * one of nine loaders by type; each loader converts the server's generic items into a
 * category-specific row model on an AsyncTask thread, then on the main thread refills its own list
 * field and either creates the matching adapter or notifies the existing one. All loaders share
 * the single adapter field, which updateListAdapter reads afterwards: a null adapter puts a
 * zero-size placeholder row in the list, while a real one arms a one-time entry animation that
 * runs on the next layout. onDestroy clears every list and nulls the fields, so work that finishes
 * later meets null references.
 */
package com.norderix.elinklaw.ui.remind;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.remind.RequestPushNotificationList;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.remind.ResponseBillNotificationDetail;
import com.norderix.elinklaw.bean.response.remind.ResponseCaseClosedNotificationDetail;
import com.norderix.elinklaw.bean.response.remind.ResponseCaseNotificationDetail;
import com.norderix.elinklaw.bean.response.remind.ResponseCaseProgressNotificationDetail;
import com.norderix.elinklaw.bean.response.remind.ResponseCollaborateScheduleNotificationDetail;
import com.norderix.elinklaw.bean.response.remind.ResponseCommonNotificationDetailItem;
import com.norderix.elinklaw.bean.response.remind.ResponseDocumentNotificationDetail;
import com.norderix.elinklaw.bean.response.remind.ResponseNotificationRefDetail;
import com.norderix.elinklaw.bean.response.remind.ResponseOtherNotification;
import com.norderix.elinklaw.bean.response.remind.ResponsePlaceFileOperationNotificationDetail;
import com.norderix.elinklaw.bean.response.remind.ResponsePushNotificationList;
import com.norderix.elinklaw.bean.response.remind.ResponseWorkLogsNotificationDetail;
import com.norderix.elinklaw.ui.remind.adapter.NotificationAdapter2;
import com.norderix.elinklaw.ui.remind.adapter.NotificationCardAdapter3;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.animation.Rotate3DTranslateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonCardViewParentLinearLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also the click listener for its own action bar, which is why setupModeActionBar
 * receives this activity twice and onClick handles the back button.
 */
public class ActivityNewStyleNotificationDetail extends MainBaseActivity implements View.OnClickListener {

    /**
     * Wrapper around the real ListView; the adapter, empty view and selector are all set on
     * getRefreshableView(). The field is nulled in onDestroy, so delayed callbacks check it before
     * use.
     */
    private PullToRefreshListView           listView;
    /**
     * The one adapter in use, whichever loader created it. Null means no data has arrived yet or
     * the last load came back empty, and updateListAdapter then shows the placeholder instead. A
     * loader builds a new adapter only while this is null; otherwise it calls notifyDataSetChanged
     * on whatever adapter is present.
     */
    private BaseAdapter                     adapter;
    /**
     * One row list per loader. Each list object is handed to its adapter when the adapter is
     * built, so on a reload the loader clears and refills the same object rather than assigning a
     * new one; a new object would leave the adapter pointing at the old rows. Since
     * notificationType is set once per instance, only the list of that category is ever filled.
     */
    private List<ResponseCaseNotificationDetail>                    caseNotifications;
    private List<ResponseCaseProgressNotificationDetail>            caseProgressNotifications;
    private List<ResponseWorkLogsNotificationDetail>                workLogNotifications; // 工作日志消息
    private List<ResponseDocumentNotificationDetail>                documentNotifications;
    private List<ResponseBillNotificationDetail>                    billNotifications;
    private List<ResponseCaseClosedNotificationDetail>              caseClosedNotifications;
    private List<ResponseCollaborateScheduleNotificationDetail>     collaborateScheduleNotifications;
    private List<ResponsePlaceFileOperationNotificationDetail>      placeFileOperationNotifications;
    private List<ResponseOtherNotification>                         otherNotifications;

    /**
     * Set once in initActionBar from the "nt_id" extra; it selects the loader in the request
     * callback and is passed to whichever adapter is built. It stays null for any extra outside 1
     * to 16, and then no loader runs.
     */
    private NotificationType notificationType;
    /**
     * Screen-size helper used for the empty view's text size and for the entry animation's step
     * size; it is created in onCreate before initViews, which needs it.
     */
    private IPhone5ScreenResizeUtil         resizeUtil;

    /**
     * Limits the entry animation to one run per activity instance. It becomes true at the start of
     * the first layout callback, not when the listener is added.
     */
    private boolean animationPlayed = false;

    /**
     * 将请求到的数据添至案件通知的model中
     */
    private void loadCaseNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Two-phase load: items are converted on a background thread into a local rows list that
        // no adapter sees, and only onPostExecute, on the main thread, copies the rows into
        // caseNotifications. Filling the shared list directly would change adapter data off the
        // main thread.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            // Written only by doInBackground and read only by onPostExecute, which runs after it,
            // so no locking is needed.
            private final List<ResponseCaseNotificationDetail> rows = new ArrayList<ResponseCaseNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                // A null or empty server list yields false, which onPostExecute turns into a
                // no-data toast, a null adapter and the placeholder row.
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponseCaseNotificationDetail caseNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        // The detail block may be absent; the row then keeps only the common
                        // fields set just below.
                        detail = item.getUn_detail();
                        caseNotificationDetail = new ResponseCaseNotificationDetail();
                        caseNotificationDetail.setUn_id(item.getUn_id());
                        caseNotificationDetail.setUn_status(item.getUn_status());
                        caseNotificationDetail.setUn_payload(item.getUn_payload());
                        caseNotificationDetail.setTitle(item.getUn_content());
                        // The date text is formatted on the worker thread with the activity as
                        // context, so each row carries display-ready text and adapters need not
                        // format it.
                        caseNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));
                        if (null != detail) {
                            // For this category the positional fields d1 to d4 hold customer name,
                            // case name, closed date and manager.
                            caseNotificationDetail.setCustomerName(detail.getUn_d1());
                            caseNotificationDetail.setCaseName(detail.getUn_d2());
                            caseNotificationDetail.setCaseClosedDate(detail.getUn_d3());
                            caseNotificationDetail.setManager(detail.getUn_d4());
                        }
                        rows.add(caseNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Any exception here ends the callback silently but for the dialog dismissal,
                // skipping the adapter update further down. After onDestroy, listView is null, so
                // finishing late lands here.
                try {
                    if (result) {
                        // The list is created on the first success, or after an empty result set
                        // it to null; otherwise the same object the adapter already holds is
                        // cleared and refilled, so notifyDataSetChanged below shows the new rows.
                        if (null == caseNotifications) caseNotifications = new ArrayList<ResponseCaseNotificationDetail>();
                        else caseNotifications.clear();
                        caseNotifications.addAll(rows);
                        // The first test requires adapter to be null, so a CaseNotificationAdapter
                        // is built and installed only when no adapter exists; an existing adapter
                        // of any class is just notified.
                        if (null == adapter && !(adapter instanceof com.norderix.elinklaw.ui.remind.adapter.CaseNotificationAdapter)) {
                            adapter = new com.norderix.elinklaw.ui.remind.adapter.CaseNotificationAdapter(ActivityNewStyleNotificationDetail.this, caseNotifications, notificationType);
                            // Installing on the inner ListView is what makes the rows visible; the
                            // PlaceholderAdapter set earlier is replaced here.
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty result: both the list and the adapter are dropped so the next
                        // successful load starts fresh, and updateListAdapter below then swaps in
                        // the placeholder row.
                        if (null != caseNotifications) caseNotifications.clear();
                        caseNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Dismisses the dialog that requestNotificationList showed, on both branches.
                    // updateListAdapter must come after the adapter field is settled because it
                    // chooses between animation and placeholder from that field.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    // Only a request to the runtime; the collector may ignore it.
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 将请求的数据添至案件进度详情的model中
     */
    private void loadCaseProgressNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Same two-phase pattern as the case loader, building
        // ResponseCaseProgressNotificationDetail rows that also keep the item's category.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponseCaseProgressNotificationDetail> rows = new ArrayList<ResponseCaseProgressNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponseCaseProgressNotificationDetail caseProgressNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        detail = item.getUn_detail();
                        caseProgressNotificationDetail = new ResponseCaseProgressNotificationDetail();
                        // The category is both stored on the row and used below to decide what d4
                        // means.
                        caseProgressNotificationDetail.setUn_category(item.getUn_category());
                        caseProgressNotificationDetail.setUn_id(item.getUn_id());
                        caseProgressNotificationDetail.setUn_status(item.getUn_status());
                        caseProgressNotificationDetail.setUn_payload(item.getUn_payload());
                        caseProgressNotificationDetail.setTitle(item.getUn_content());
                        caseProgressNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));

                        if (null != detail) {
                            // d1 to d3 hold client name, case name and segment name for every
                            // progress item that has a detail block.
                            caseProgressNotificationDetail.setClientName(detail.getUn_d1());
                            caseProgressNotificationDetail.setCaseName(detail.getUn_d2());
                            caseProgressNotificationDetail.setSegmentName(detail.getUn_d3());
                            String unCategory = item.getUn_category();
                            if (null != unCategory) {
                                // Exact, case-sensitive match: "caseprocessdetail" and
                                // "caseProcessView" store d4 as the manager, any other non-null
                                // category stores it as reply content, and a null category leaves
                                // both unset. For example, a row with category "caseProcessView"
                                // gets a manager and an empty reply content.
                                if (unCategory.equals("caseprocessdetail")
                                    || unCategory.equals("caseProcessView")) caseProgressNotificationDetail.setManager(detail.getUn_d4());
                                else caseProgressNotificationDetail.setReplyContent(detail.getUn_d4());
                            }
                        }

                        rows.add(caseProgressNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // Refill the existing list object on reload so the adapter built around it
                        // sees the change.
                        if (null == caseProgressNotifications) caseProgressNotifications = new ArrayList<ResponseCaseProgressNotificationDetail>();
                        else caseProgressNotifications.clear();
                        caseProgressNotifications.addAll(rows);
                        // Only the first success builds a NotificationAdapter; later reloads from
                        // onResume just notify the adapter already installed.
                        if (null == adapter && !(adapter instanceof com.norderix.elinklaw.ui.remind.adapter.NotificationAdapter)) {
                            adapter = new com.norderix.elinklaw.ui.remind.adapter.NotificationAdapter(ActivityNewStyleNotificationDetail.this, caseProgressNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        }  else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Nulling the list and the adapter means the next successful load creates
                        // both again instead of notifying a detached adapter.
                        if (null != caseProgressNotifications) caseProgressNotifications.clear();
                        caseProgressNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Dismissal precedes updateListAdapter so the placeholder or animation follows
                    // the dialog closing.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 工作日志通知
     */
    private void loadWorkLogNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Serves both the unreviewed and the unsubmitted work-log categories with the same row
        // model and adapter.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponseWorkLogsNotificationDetail> rows = new ArrayList<ResponseWorkLogsNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponseWorkLogsNotificationDetail workLogsNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        detail = item.getUn_detail();
                        workLogsNotificationDetail = new ResponseWorkLogsNotificationDetail();
                        workLogsNotificationDetail.setUn_id(item.getUn_id());
                        workLogsNotificationDetail.setUn_status(item.getUn_status());
                        workLogsNotificationDetail.setUn_payload(item.getUn_payload());
                        workLogsNotificationDetail.setTitle(item.getUn_content());
                        workLogsNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));

                        if (null != detail) {
                            // d1 to d4 hold client name, case name, work detail and work duration.
                            workLogsNotificationDetail.setClientName(detail.getUn_d1());
                            workLogsNotificationDetail.setCaseName(detail.getUn_d2());
                            workLogsNotificationDetail.setWorkDetail(detail.getUn_d3());
                            workLogsNotificationDetail.setWorkDuration(detail.getUn_d4());
                        }

                        rows.add(workLogsNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // Same list reuse as the other loaders: create once, then clear and refill
                        // the object the RemindNotificationAdapter already holds.
                        if (null == workLogNotifications) workLogNotifications = new ArrayList<ResponseWorkLogsNotificationDetail>();
                        else workLogNotifications.clear();
                        workLogNotifications.addAll(rows);
                        // A RemindNotificationAdapter is created only when no adapter exists yet.
                        if (null == adapter && !(adapter instanceof com.norderix.elinklaw.ui.remind.adapter.RemindNotificationAdapter)) {
                            adapter = new com.norderix.elinklaw.ui.remind.adapter.RemindNotificationAdapter(ActivityNewStyleNotificationDetail.this, workLogNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty or missing data: list and adapter are dropped, and the toast tells
                        // the user nothing came back.
                        if (null != workLogNotifications) workLogNotifications.clear();
                        workLogNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Runs on both branches; updateListAdapter then shows the placeholder when
                    // adapter was just nulled.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 文档申请通知
     */
    private void loadDocumentNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // The type is copied into a final local so the background thread works with the value from
        // call time even if onDestroy nulls the field while the task runs.
        final NotificationType type = notificationType;
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponseDocumentNotificationDetail> rows = new ArrayList<ResponseDocumentNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponseDocumentNotificationDetail documentNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        detail = item.getUn_detail();
                        documentNotificationDetail = new ResponseDocumentNotificationDetail();
                        documentNotificationDetail.setUn_id(item.getUn_id());
                        documentNotificationDetail.setUn_status(item.getUn_status());
                        documentNotificationDetail.setUn_payload(item.getUn_payload());
                        documentNotificationDetail.setTitle(item.getUn_content());
                        documentNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));

                        if (null != detail) {
                            // d1 to d3 hold client name, case name and case category for both
                            // document categories.
                            documentNotificationDetail.setClientName(detail.getUn_d1());
                            documentNotificationDetail.setCaseName(detail.getUn_d2());
                            documentNotificationDetail.setCaseCategory(detail.getUn_d3());
                            // d4 means the creator for WaitingForAuditDocument and the status for
                            // DocumentApplicationNotification; other types leave both unset.
                            // The type is captured when the loader is called, and is non-null because
                            // the request callback only dispatches to a loader when it is set.
                            switch (type) {
                                case WaitingForAuditDocument:
                                    documentNotificationDetail.setCreator(detail.getUn_d4());
                                    break;
                                case DocumentApplicationNotification:
                                    documentNotificationDetail.setStatus(detail.getUn_d4());
                                    break;
                            }
                        }

                        rows.add(documentNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // First success creates the list; reloads clear and refill the object held
                        // by NotificationCardAdapter2.
                        if (null == documentNotifications) documentNotifications = new ArrayList<ResponseDocumentNotificationDetail>();
                        else documentNotifications.clear();
                        documentNotifications.addAll(rows);
                        // A NotificationCardAdapter2 is built only while no adapter exists;
                        // afterwards the existing one is notified.
                        if (null == adapter && !(adapter instanceof com.norderix.elinklaw.ui.remind.adapter.NotificationCardAdapter2)) {
                            adapter = new com.norderix.elinklaw.ui.remind.adapter.NotificationCardAdapter2(ActivityNewStyleNotificationDetail.this, documentNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Dropping list and adapter on an empty result lets updateListAdapter
                        // install the placeholder.
                        if (null != documentNotifications) documentNotifications.clear();
                        documentNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Dialog is closed on both branches before the list view is updated.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 费用通知
     */
    private void loadBillNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Serves both the unreviewed-fee and the bill categories with the same row model and
        // adapter.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponseBillNotificationDetail> rows = new ArrayList<ResponseBillNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponseBillNotificationDetail billNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        detail = item.getUn_detail();
                        billNotificationDetail = new ResponseBillNotificationDetail();
                        billNotificationDetail.setUn_id(item.getUn_id());
                        billNotificationDetail.setUn_status(item.getUn_status());
                        billNotificationDetail.setUn_payload(item.getUn_payload());
                        billNotificationDetail.setTitle(item.getUn_content());
                        billNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));

                        if (null != detail) {
                            // d1 to d4 hold client name, case name, bill date and bill amount.
                            billNotificationDetail.setClientName(detail.getUn_d1());
                            billNotificationDetail.setCaseName(detail.getUn_d2());
                            billNotificationDetail.setBillDate(detail.getUn_d3());
                            billNotificationDetail.setBillAmount(detail.getUn_d4());
                        }

                        rows.add(billNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // List reuse keeps the NotificationCardAdapter's reference valid across
                        // reloads.
                        if (null == billNotifications) billNotifications = new ArrayList<ResponseBillNotificationDetail>();
                        else billNotifications.clear();
                        billNotifications.addAll(rows);
                        // A NotificationCardAdapter is created only when the adapter field is
                        // null.
                        if (null == adapter && !(adapter instanceof com.norderix.elinklaw.ui.remind.adapter.NotificationCardAdapter)) {
                            adapter = new com.norderix.elinklaw.ui.remind.adapter.NotificationCardAdapter(ActivityNewStyleNotificationDetail.this, billNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On an empty result both the list and the adapter are released and a
                        // no-data toast is shown.
                        if (null != billNotifications) billNotifications.clear();
                        billNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Closes the loading dialog, then lets updateListAdapter pick animation or
                    // placeholder.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 结案审核未审核
     */
    private void loadCaseClosedNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Case-closing review rows, built with the same background-then-main-thread pattern.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponseCaseClosedNotificationDetail> rows = new ArrayList<ResponseCaseClosedNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponseCaseClosedNotificationDetail caseClosedNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        detail = item.getUn_detail();
                        caseClosedNotificationDetail = new ResponseCaseClosedNotificationDetail();
                        caseClosedNotificationDetail.setUn_id(item.getUn_id());
                        caseClosedNotificationDetail.setUn_status(item.getUn_status());
                        caseClosedNotificationDetail.setUn_payload(item.getUn_payload());
                        caseClosedNotificationDetail.setTitle(item.getUn_content());
                        // Unlike the other loaders, this one keeps the item's own title as well as
                        // the content used as the row title.
                        caseClosedNotificationDetail.setUn_title(item.getUn_title());
                        caseClosedNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));

                        if (null != detail) {
                            // d1 to d4 hold client name, case name, apply date and primary lawyer.
                            caseClosedNotificationDetail.setClientName(detail.getUn_d1());
                            caseClosedNotificationDetail.setCaseName(detail.getUn_d2());
                            caseClosedNotificationDetail.setApplyDate(detail.getUn_d3());
                            caseClosedNotificationDetail.setPrimaryLawyer(detail.getUn_d4());
                        }

                        rows.add(caseClosedNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // Create on first success, otherwise clear and refill the list
                        // CaseClosedNotificationAdapter already holds.
                        if (null == caseClosedNotifications) caseClosedNotifications = new ArrayList<ResponseCaseClosedNotificationDetail>();
                        else caseClosedNotifications.clear();
                        caseClosedNotifications.addAll(rows);
                        // Built only while the adapter field is null.
                        if (null == adapter && !(adapter instanceof com.norderix.elinklaw.ui.remind.adapter.CaseClosedNotificationAdapter)) {
                            adapter = new com.norderix.elinklaw.ui.remind.adapter.CaseClosedNotificationAdapter(ActivityNewStyleNotificationDetail.this, caseClosedNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty result releases the list and adapter so updateListAdapter falls
                        // back to the placeholder.
                        if (null != caseClosedNotifications) caseClosedNotifications.clear();
                        caseClosedNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Shared tail: close dialog, request collection, refresh the list view state.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 协作通知
     */
    private void loadCollaborateScheduleNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Collaboration schedule rows, with the same two-phase loading.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponseCollaborateScheduleNotificationDetail> rows = new ArrayList<ResponseCollaborateScheduleNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponseCollaborateScheduleNotificationDetail collaborateScheduleNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        detail = item.getUn_detail();
                        collaborateScheduleNotificationDetail = new ResponseCollaborateScheduleNotificationDetail();
                        collaborateScheduleNotificationDetail.setUn_id(item.getUn_id());
                        collaborateScheduleNotificationDetail.setUn_status(item.getUn_status());
                        collaborateScheduleNotificationDetail.setUn_payload(item.getUn_payload());
                        collaborateScheduleNotificationDetail.setTitle(item.getUn_content());
                        collaborateScheduleNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));

                        if (null != detail) {
                            // Here d1 to d4 carry schedule duration, work category, schedule
                            // category and distributor; there is no client or case name for this
                            // category.
                            collaborateScheduleNotificationDetail.setScheduleDuration(detail.getUn_d1());
                            collaborateScheduleNotificationDetail.setWorkCategory(detail.getUn_d2());
                            collaborateScheduleNotificationDetail.setScheduleCategory(detail.getUn_d3());
                            collaborateScheduleNotificationDetail.setDistributor(detail.getUn_d4());
                        }

                        rows.add(collaborateScheduleNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // First success creates the list; reloads clear and refill it in place.
                        if (null == collaborateScheduleNotifications) collaborateScheduleNotifications = new ArrayList<ResponseCollaborateScheduleNotificationDetail>();
                        else collaborateScheduleNotifications.clear();
                        collaborateScheduleNotifications.addAll(rows);
                        // A CollaborateScheduleAdapter is built only when none exists.
                        if (null == adapter && !(adapter instanceof com.norderix.elinklaw.ui.remind.adapter.CollaborateScheduleAdapter)) {
                            adapter = new com.norderix.elinklaw.ui.remind.adapter.CollaborateScheduleAdapter(ActivityNewStyleNotificationDetail.this, collaborateScheduleNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Releases list and adapter on an empty result.
                        if (null != collaborateScheduleNotifications) collaborateScheduleNotifications.clear();
                        collaborateScheduleNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Dialog closed on both branches before updating the list view.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 案件入库操作通知
     */
    private void loadPlaceFileOperationNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Case filing operation rows, loaded with the same two-phase pattern.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponsePlaceFileOperationNotificationDetail> rows = new ArrayList<ResponsePlaceFileOperationNotificationDetail>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    ResponseNotificationRefDetail detail;
                    ResponsePlaceFileOperationNotificationDetail placeFileOperationNotificationDetail;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        detail = item.getUn_detail();
                        placeFileOperationNotificationDetail = new ResponsePlaceFileOperationNotificationDetail();
                        placeFileOperationNotificationDetail.setUn_id(item.getUn_id());
                        placeFileOperationNotificationDetail.setUn_status(item.getUn_status());
                        placeFileOperationNotificationDetail.setUn_payload(item.getUn_payload());
                        placeFileOperationNotificationDetail.setTitle(item.getUn_content());
                        placeFileOperationNotificationDetail.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));

                        if (null != detail) {
                            // Same d1 to d4 layout as the case-closing rows (client, case, apply
                            // date, primary lawyer), but into a separate model shown by
                            // NotificationCardAdapter3.
                            placeFileOperationNotificationDetail.setClientName(detail.getUn_d1());
                            placeFileOperationNotificationDetail.setCaseName(detail.getUn_d2());
                            placeFileOperationNotificationDetail.setApplyDate(detail.getUn_d3());
                            placeFileOperationNotificationDetail.setPrimaryLawyer(detail.getUn_d4());
                        }

                        rows.add(placeFileOperationNotificationDetail);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // List created once and refilled in place on reload.
                        if (null == placeFileOperationNotifications) placeFileOperationNotifications = new ArrayList<ResponsePlaceFileOperationNotificationDetail>();
                        else placeFileOperationNotifications.clear();
                        placeFileOperationNotifications.addAll(rows);
                        // NotificationCardAdapter3 is built only while the adapter field is null.
                        if (null == adapter && !(adapter instanceof NotificationCardAdapter3)) {
                            adapter = new NotificationCardAdapter3(ActivityNewStyleNotificationDetail.this, placeFileOperationNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On an empty result the list and adapter are released.
                        if (null != placeFileOperationNotifications) placeFileOperationNotifications.clear();
                        placeFileOperationNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Shared tail of every loader: dismiss, collection request, then
                    // updateListAdapter.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * 其它类型通知
     */
    private void loadOtherNotifications(final List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList) {
        // Catch-all category: rows keep only the common fields and the category, so no detail
        // block is read.
        new AsyncTask<List<ResponseCommonNotificationDetailItem>, Integer, Boolean>() {
            private final List<ResponseOtherNotification> rows = new ArrayList<ResponseOtherNotification>();

            @Override
            protected Boolean doInBackground(List<ResponseCommonNotificationDetailItem>... params) {
                List<ResponseCommonNotificationDetailItem> list = params[0];
                if (null != list && list.size() > 0) {
                    // un_detail is never read here, so items without a detail block produce the
                    // same rows as items with one.
                    ResponseOtherNotification otherNotification;
                    for (ResponseCommonNotificationDetailItem item : list) {
                        otherNotification = new ResponseOtherNotification();
                        otherNotification.setUn_id(item.getUn_id());
                        otherNotification.setUn_status(item.getUn_status());
                        otherNotification.setUn_payload(item.getUn_payload());
                        otherNotification.setTitle(item.getUn_content());
                        otherNotification.setNotificationDate(DateFormatUtil.formatSmartTime(ActivityNewStyleNotificationDetail.this, item.getUn_create_date()));
                        // The category is stored so the adapter can tell these mixed items apart.
                        otherNotification.setUn_category(item.getUn_category());
                        rows.add(otherNotification);
                    }

                    return true;
                } else return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    if (result) {
                        // Create once, then clear and refill the list NotificationAdapter2 holds.
                        if (null == otherNotifications) otherNotifications = new ArrayList<ResponseOtherNotification>();
                        else otherNotifications.clear();
                        otherNotifications.addAll(rows);
                        // NotificationAdapter2 is built only when no adapter exists yet.
                        if (null == adapter && !(adapter instanceof NotificationAdapter2)) {
                            adapter = new NotificationAdapter2(ActivityNewStyleNotificationDetail.this, otherNotifications, notificationType);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty result releases list and adapter and shows the no-data toast.
                        if (null != otherNotifications) otherNotifications.clear();
                        otherNotifications = null;
                        adapter = null;
                        ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                    }

                    // Dialog closed on both branches; updateListAdapter follows.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                    updateListAdapter();
                } catch (Exception e) { ProgressDialogUtil.getInstance().dismissLoadingDialogs(); }
            }
        }.execute(responseCommonNotificationDetailItemList);
    }

    /**
     * Sets up the action bar with this activity as click listener, maps the "nt_id" extra to
     * notificationType and sets the title from the "title" extra. It runs in onCreate, before the
     * first request callback that reads notificationType.
     */
    private void initActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

        // A missing extra gives 0, and 0 or any value above 16 matches no case, leaving
        // notificationType null. The same number is sent to the server as the request type, so
        // each value here must match the category the server returns: 5, for example, requests
        // progress items and routes them to the progress loader.
        switch (getIntent().getIntExtra("nt_id", 0)) {
            case 1:
                // 待利益冲突检索通知
                notificationType = NotificationType.WaitingConflictRetrieval;
                break;
            case 2:
                // 未审批通知
                notificationType = NotificationType.CaseWaitingForAudited;
                break;
            case 3:
                // 未转正式案件通知
                notificationType = NotificationType.CaseWaitingForTurnedIntoFormal;
                break;
            case 4:
                // 转正式通知
                notificationType = NotificationType.CaseTurnedIntoFormalNotification;
                break;
            case 5:
                // 进度通知
                notificationType = NotificationType.CaseProgressSegmentDetailNotification;
                break;
            case 6:
                // 退案通知
                notificationType = NotificationType.CaseApplicationRollBackNotification;
                break;
            case 7:
                // 工作日志未审核通知
                notificationType = NotificationType.WaitingForAuditedWorkLog;
                break;
            case 8:
                // 工作日志未提交通知
                notificationType = NotificationType.WorkLogNotification;
                break;
            case 9:
                // 文档申请未审核通知
                notificationType = NotificationType.WaitingForAuditDocument;
                break;
            case 10:
                // 文档申请通知
                notificationType = NotificationType.DocumentApplicationNotification;
                break;
            case 11:
                // 结案申请未审核通知
                notificationType = NotificationType.ClosedCaseAuditNotification;
                break;
            case 12:
                // 承办费用未审核通知
                notificationType = NotificationType.WaitingForAuditBill;
                break;
            case 13:
                // 账单通知
                notificationType = NotificationType.BillNotification;
                break;
            case 14:
                // 协作日程通知
                notificationType = NotificationType.CollaborateScheduleNotification;
                break;
            case 15:
                // 案件入库操作通知
                notificationType = NotificationType.PlaceDocumentOperationNotification;
                break;
            case 16:
                // 其它类型通知
                notificationType = NotificationType.OtherNotification;
                break;
        }

        // The title comes straight from the intent and is not derived from the category number.
        actionBarUtils.setTitle(getIntent().getStringExtra("title"));
    }

    /**
     * Enables both pull directions, but neither reloads data; each only ends the refresh
     * indicator. It also registers the empty view and installs the first placeholder, so listView
     * and resizeUtil must already be assigned.
     */
    private void initPullToRefresh() {
        // 上下拉刷新，隐藏加载提示文字
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The loading drawable and all labels are blanked so the pulled header and footer show no
        // icon or text.
        if (null != listView.getLoadingLayoutProxy()) {
            com.handmark.pulltorefresh.library.ILoadingLayout proxy = listView.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }

        // Data is reloaded only from onResume; a pull here just closes the indicator after a short
        // delay.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                completeRefreshDelayed();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                completeRefreshDelayed();
            }
        });

        // Registered as the list's empty view. A ListView shows its empty view only when the
        // adapter is null or reports zero rows, and the one-row placeholder never reports zero.
        TextView emptyTextView = new TextView(this);
        emptyTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        emptyTextView.setTextColor(getResources().getColor(R.color.gray));
        // Text size comes from the screen helper, which is why resizeUtil must exist before
        // initViews runs.
        resizeUtil.setCommonContentTextSize(emptyTextView);
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setText(R.string.no_data_from_server);
        listView.getRefreshableView().setEmptyView(emptyTextView);

        // adapter is still null at this point, so this installs the placeholder row before any
        // data arrives.
        updateListAdapter();
    }

    /**
     * Finds the list, hides item selection through a transparent selector, sets the gray block
     * background, then configures pull-to-refresh; listView must be assigned before
     * initPullToRefresh reads it.
     */
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置全透明背景色，实现选中item背景为透明的
        listView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
        initPullToRefresh();
    }

    /**
     * Posts onRefreshComplete 100 ms later on the looper of the calling thread, the main thread
     * for pull callbacks. The null check covers an activity destroyed within those 100 ms, since
     * onDestroy nulls listView.
     */
    private void completeRefreshDelayed() {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != listView) listView.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * 请求案件消息详情列表
     */
    private void requestNotificationList() {
        // The dialog stays up until a loader's onPostExecute or the failure branch below dismisses
        // it.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        RequestPushNotificationList requestPushNotificationList = new RequestPushNotificationList();
        // Without a cached login the user id is left unset and the request is still sent.
        ResponseUserLogin user = com.norderix.elinklaw.util.LoginCacheHelper.getLoginUser(this);
        if(null != user) {
            requestPushNotificationList.setUserID(user.getUserKey());
        }
        // The server type is the raw extra, 0 when absent, regardless of whether initActionBar
        // recognised it.
        requestPushNotificationList.setType(getIntent().getIntExtra("nt_id", 0));
        com.norderix.elinklaw.task.TaskRequest<RequestPushNotificationList, ResponsePushNotificationList> request = new com.norderix.elinklaw.task.TaskRequest<RequestPushNotificationList, ResponsePushNotificationList>(0, this,
                new com.norderix.elinklaw.task.TaskCallback<RequestPushNotificationList, ResponsePushNotificationList>() {
                    @Override
                    public com.norderix.elinklaw.task.TaskResult<ResponsePushNotificationList> execute(RequestPushNotificationList tp) {
                        // The fetch itself is delegated to the remind service with the prepared
                        // request and this activity.
                        return app.remind.MyRemindService.getInstance().fetchPushNotificationList(tp, ActivityNewStyleNotificationDetail.this);
                    }

                    @Override
                    public void onResult(com.norderix.elinklaw.task.TaskResult<ResponsePushNotificationList> data) {
                        // Success needs a non-null result, a non-null business object and a mgid
                        // equal to "true" in any letter case, so "TRUE" also passes. Anything else
                        // gets a no-data toast and the dialog closed, with no loader started.
                        if(null != data && null != data.getBusinessObj() && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                            // The record list may be null or empty; each loader's background step
                            // returns false for that.
                            List<ResponseCommonNotificationDetailItem> responseCommonNotificationDetailItemList = data.getBusinessObj().getRecord_list();
                            // Five case categories share the case loader, and the work-log,
                            // document and bill pairs share one loader each; among the pairs only
                            // the document loader distinguishes its two categories, through the
                            // type it captures.
                            if (null != notificationType) {
                                switch (notificationType) {
                                    case WaitingConflictRetrieval:
                                        // 待利益冲突检索通知
                                        loadCaseNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case CaseWaitingForAudited:
                                        // 案件立案待审批
                                        loadCaseNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case CaseWaitingForTurnedIntoFormal:
                                        // 案件立案待转为正式案件
                                        loadCaseNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case CaseTurnedIntoFormalNotification:
                                        // 案件立案已转为正式案件
                                        loadCaseNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case CaseProgressSegmentDetailNotification:
                                        // 案件立案进度通知
                                        loadCaseProgressNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case CaseApplicationRollBackNotification:
                                        // 案件立案退回通知
                                        loadCaseNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case WaitingForAuditedWorkLog:
                                        // 工作日志未审核通知
                                        loadWorkLogNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case WorkLogNotification:
                                        // 工作日志未提交通知
                                        loadWorkLogNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case WaitingForAuditDocument:
                                        // 文档申请未审核通知
                                        loadDocumentNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case DocumentApplicationNotification:
                                        // 文档申请通知
                                        loadDocumentNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case ClosedCaseAuditNotification:
                                        // 结案审核通知
                                        loadCaseClosedNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case WaitingForAuditBill:
                                        // 承办费用申请未审核通知
                                        loadBillNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case BillNotification:
                                        // 账单通知
                                        loadBillNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case CollaborateScheduleNotification:
                                        // 协作日程通知
                                        loadCollaborateScheduleNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case PlaceDocumentOperationNotification:
                                        // 案件入库操作通知
                                        loadPlaceFileOperationNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    case OtherNotification:
                                        // 知会类型通知
                                        loadOtherNotifications(responseCommonNotificationDetailItemList);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            // Failure path leaves any adapter and rows from an earlier load in
                            // place.
                            ToastUtil.showLongText(ActivityNewStyleNotificationDetail.this, getString(R.string.no_data_from_server));
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }
                });
        // Parameters are attached before the request goes to the executor.
        request.setParams(requestPushNotificationList);
        com.norderix.elinklaw.task.TaskExecutor.getInstance().execute(request);
    }

    private void setAnimationPlayed(boolean played) {
        animationPlayed = played;
    }

    /**
     * 无数据时占位用的单行零尺寸列表适配器
     */
    public class PlaceholderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Always one row, so the ListView never counts as empty while this adapter is
            // installed.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class PlaceholderHolder {
            AbsListView.LayoutParams    layoutParams;
            View                        view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A single View is built on the first call and reused through convertView afterwards,
            // with its holder kept as the tag.
            if (null == convertView) {
                PlaceholderHolder   holder = new PlaceholderHolder();
                holder.view             = new View(ActivityNewStyleNotificationDetail.this);
                // Zero width and height let the one row take no space, so the list appears blank.
                holder.layoutParams     = new AbsListView.LayoutParams(0, 0);
                holder.view.setLayoutParams(holder.layoutParams);
                convertView             = holder.view;
                convertView.setTag(holder);
            } else {
                PlaceholderHolder holder = (PlaceholderHolder)convertView.getTag();
            }

            return convertView;
        }
    }

    /**
     * Called after every load and once from initPullToRefresh. With an adapter present it arms the
     * entry animation, at most once per activity; with none it installs the placeholder. It never
     * sets the real adapter, since the loaders do that before calling it.
     */
    private void updateListAdapter() {
        if (null != adapter) {
            if (!animationPlayed && null != listView) {
                // The animation waits for the next layout so child views exist and have positions;
                // the listener removes itself at the end, so it fires once.
                listView.getRefreshableView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Set first so a later updateListAdapter call, such as after a reload on
                        // resume, adds no further listener.
                        setAnimationPlayed(true);

                        // The step is one thirty-second of the current screen height, taken by a
                        // right shift and cast to short: a 1920-pixel screen gives 60.
                        int initialTranslateY = ((short)(resizeUtil.getCurrentScreenHeight() >> 5));
                        View view;
                        Rotate3DTranslateAnimation animation;
                        int i;
                        // Walks only the children laid out now, header views included; header
                        // positions are subtracted in the offset below.
                        for (i = 0; i < listView.getRefreshableView().getChildCount(); ++i) {
                            view = listView.getRefreshableView().getChildAt(i);
                            if (null != view) {
                                final View dateView = view.findViewById(R.id.date);
                                // Date views start hidden and are revealed by a scale animation
                                // after the card animation ends.
                                if (null != dateView) dateView.setVisibility(View.INVISIBLE);
                                // Card containers get a 1000 ms child fade, matching the duration
                                // of the animation started below.
                                if (view instanceof CommonCardViewParentLinearLayout) ((CommonCardViewParentLinearLayout)view).startFadeFromChild((short) 1000);
                                // The third argument is minus the child's current Y plus one step
                                // of height step plus divider gap per row after the headers, and
                                // the last grows by the height step per child. With step 60, gap
                                // 20, one header and i = 3: -y + 80 × 2 = -y + 160, and the last
                                // argument is 180.
                                animation = new Rotate3DTranslateAnimation(0, 0,
                                        - view.getY() + (initialTranslateY + resizeUtil.getCommonDividerGap()) * (i - listView.getRefreshableView().getHeaderViewsCount()),
                                        0, (short)(initialTranslateY * i));
                                // A factor of 1.0 gives the standard squared ease-in over the 1000
                                // ms duration.
                                animation.setInterpolator(new android.view.animation.AccelerateInterpolator(1.0f));
                                animation.setDuration(1000);
                                view.startAnimation(animation);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Requires the date view's direct parent to be a
                                        // CommonCardViewParentLinearLayout; clearShadow is called
                                        // on it before the date reappears, and a parent of any
                                        // other type throws ClassCastException.
                                        if (null != dateView) {
                                            ((CommonCardViewParentLinearLayout)dateView.getParent()).clearShadow();
                                            dateView.setVisibility(View.VISIBLE);
                                            // Scales the date from zero to full size about its own
                                            // centre over 800 ms with the rebound curve, starting
                                            // when the card animation ends.
                                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                            scaleAnimation.setInterpolator(new ReboundInterpolator());
                                            scaleAnimation.setDuration(800);
                                            dateView.startAnimation(scaleAnimation);
                                        }
                                    }

                                    @Override
                                    public void onAnimationStart(Animation animation) {}

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {}
                                });
                            }
                        }

                        // Removing from v, the view it was added to, makes this listener one-shot.
                        v.removeOnLayoutChangeListener(this);
                    }
                });
            }
        } else {
            // Installs the one-row placeholder, replacing any real adapter an earlier load left in
            // the ListView.
            if (null != listView) listView.getRefreshableView().setAdapter(new PlaceholderAdapter());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; the action bar was given this activity as its click
        // listener.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Order matters: the layout before findViewById in initViews, resizeUtil before initViews
        // sizes the empty text, and initActionBar sets notificationType; the first request is sent
        // later, from onResume.
        setContentView(R.layout.common_pull_to_refresh_list_view);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        initActionBar();
        initViews();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Any exception while clearing is swallowed so the nulling below still runs.
        try {
            // Recycles the list's drawing cache bitmap when one exists.
            if (null != listView && null != listView.getDrawingCache()) listView.getDrawingCache().recycle();
            if (null != caseNotifications) caseNotifications.clear();
            if (null != caseProgressNotifications) caseProgressNotifications.clear();
            if (null != workLogNotifications) workLogNotifications.clear();
            if (null != documentNotifications) documentNotifications.clear();
            if (null != billNotifications) billNotifications.clear();
            if (null != caseClosedNotifications) caseClosedNotifications.clear();
            if (null != collaborateScheduleNotifications) collaborateScheduleNotifications.clear();
            if (null != placeFileOperationNotifications) placeFileOperationNotifications.clear();
            if (null != otherNotifications) otherNotifications.clear();
        } catch (Exception ex) {}
        // Fields are nulled so delayed work meets nulls: completeRefreshDelayed checks listView,
        // and nulling notificationType is why the document loader copies the type into a local
        // first.
        resizeUtil                      = null;
        listView                        = null;
        adapter                         = null;
        caseNotifications               = null;
        caseProgressNotifications       = null;
        workLogNotifications            = null;
        documentNotifications           = null;
        billNotifications               = null;
        caseClosedNotifications         = null;
        collaborateScheduleNotifications= null;
        placeFileOperationNotifications = null;
        notificationType                = null;
        otherNotifications              = null;
        System.gc();
	}



	@Override
	protected void onResume() {
		super.onResume();
        // Refetches on every resume, not only the first, so returning to this screen reloads the
        // list; an existing adapter is reused and notified.
        requestNotificationList();
	}

}
