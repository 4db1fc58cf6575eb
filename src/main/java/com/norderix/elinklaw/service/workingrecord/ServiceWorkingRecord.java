/*
 * Wraps the work-log and schedule requests behind a lazily created singleton. Each public method
 * checks its arguments, hands a request object and the expected response class to the inherited
 * doService, and returns the TaskResult, or null when the checks fail. Most methods forward the
 * caller's request unchanged; deleteWorkingRecord and doCheckWorklog rebuild it as a RequestCommon
 * carrying a request key and a fields list. doFetchAuditWorkRecord chooses one of three fetches by
 * preview type. For per-person or per-case replies it flattens the grouped work-log items into one
 * list shaped like the plain reply.
 */
package com.norderix.elinklaw.service.workingrecord;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestAuditWorkingRecord;
import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.request.worklog.RequestWorklog;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.bean.response.workrecord.RecordWorkingRecordForCase;
import com.norderix.elinklaw.bean.response.workrecord.RecordWorkingRecordForPerson;
import com.norderix.elinklaw.bean.response.workrecord.ResponseAuditWorkingRecord;
import com.norderix.elinklaw.bean.response.workrecord.ResponseAuditWorkingRecordForCase;
import com.norderix.elinklaw.bean.response.workrecord.ResponseAuditWorkingRecordForPerson;
import com.norderix.elinklaw.bean.response.workrecord.WorkRecordItem;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ServiceWorkingRecord
 * @Description:工作日志与日程相关的业务服务
 */
public class ServiceWorkingRecord extends ServiceCommon {
    public static final String TAG = "ServiceWorkingRecord";
    /**
     * volatile makes the double-checked locking in getInstance hold: without it, another thread
     * could see a non-null reference before the constructor's writes are visible.
     */
    private volatile static ServiceWorkingRecord singleton;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ServiceWorkingRecord() {

    }

    public static ServiceWorkingRecord getInstance() {
        // The first check lets callers skip the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (ServiceWorkingRecord.class) {
                if (singleton == null) {
                    singleton = new ServiceWorkingRecord();
                }
            }
        }

        return singleton;
    }

    /**
     * @return TaskResult<ResponseWorkingRecord> 返回类型
     * @Title: retrieveDataByconditions
     * @Description: 获取个人日程或者工作日志
     */
    @SuppressWarnings("unchecked")
    public TaskResult<ResponseWorkingRecord> retrieveDataByconditions(
            RequestWorkingRecord tp, Context context) {
        String method = "retrieveDataByconditions";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseWorkingRecord> responResult = null;
        // Unlike the save, status and delete calls, this one also requires a non-empty user ID. A
        // null request, an empty ID or a null context skips the call and returns null.
        if (tp != null && !ValueUtil.isEmpty(tp.getUserID()) && context != null) {
            responResult = doService(tp, context, ResponseWorkingRecord.class);

        } else {
            LogUtil.log(TAG, " retrieveDataByconditions no execute  ");

        }
        LogUtil.log(TAG, " retrieveDataByconditions end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseWorkingRecord> 返回类型
     * @Title: retrieveWorkingInfo
     * @Description: 获取日程个人工作日志新增 查看 详情的数据
     */
    @SuppressWarnings("unchecked")
    public TaskResult<ResponseWorkingRecord> retrieveWorkingInfo(
            RequestWorkingRecord tp, Context context) {
        String method = "retrieveWorkingInfo";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseWorkingRecord> responResult = null;
        // Same guard as retrieveDataByconditions: the request must carry a non-empty user ID
        // before it is sent.
        if (tp != null && !ValueUtil.isEmpty(tp.getUserID()) && context != null) {
            responResult = doService(tp, context, ResponseWorkingRecord.class);

        } else {
            LogUtil.log(TAG, " retrieveWorkingInfo no execute  ");

        }
        LogUtil.log(TAG, " retrieveWorkingInfo end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseObject> 返回类型
     * @Title: saveOrUpdateWorkingRecord
     * @Description: 保存工作日志或者日程
     */
    @SuppressWarnings("unchecked")
    public TaskResult<ResponseObject> saveOrUpdateWorkingRecord(
            RequestWorkingRecord tp, Context context) {
        String method = "saveOrUpdateWorkingRecord";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responResult = null;
        // No user ID is required here; only null arguments stop the call.
        if (tp != null && context != null) {
            responResult = doService(tp, context, ResponseObject.class);

        } else {
            LogUtil.log(TAG, " saveOrUpdateWorkingRecord no execute  ");

        }
        LogUtil.log(TAG, " saveOrUpdateWorkingRecord end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseObject> 返回类型
     * @Title: updateScheduleStatus
     * @Description: 修改日程状态
     */
    @SuppressWarnings("unchecked")
    public TaskResult<ResponseObject> updateScheduleStatus(RequestSchedule tp,
                                                           Context context) {
        String method = "updateScheduleStatus";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responResult = null;
        if (tp != null && context != null) {
            responResult = doService(tp, context, ResponseObject.class);

        } else {
            LogUtil.log(TAG, " updateScheduleStatus no execute  ");

        }
        LogUtil.log(TAG, " updateScheduleStatus end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseObject> 返回类型
     * @Title: deleteWorkingRecord
     * @Description: 删除个人日程或者工作日志
     */
    @SuppressWarnings("unchecked")
    public TaskResult<ResponseObject> deleteWorkingRecord(
            RequestWorkingRecord tp, Context context) {
        String method = "deleteWorkingRecord";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responResult = null;
        if (tp != null && context != null) {
            // The delete is not sent as the caller's object. Only its fields list and its attach
            // request key are copied into a generic RequestCommon, so other fields set on tp never
            // reach doService.
            RequestCommon<List<Map<String, String>>> rcCommon = new RequestCommon<List<Map<String, String>>>();
            rcCommon.setFields_list(tp.getFields_list());
            rcCommon.setRequestKey(tp.getAttach_requestkey());
            responResult = doService(rcCommon, context, ResponseObject.class);
            // A result code of 0 counts as success; null or any other code is logged as failure.
            // The result is returned either way.
            if (responResult == null || responResult.getResultCode() != 0) {
                LogUtil.log(TAG, " deleteWorkingRecord access failure  "
                        + ",response: "
                        + JsonUtil.getInstance().serializeObject(responResult));

            } else {
                LogUtil.log(TAG, " deleteWorkingRecord access successfully  "
                        + ",response: "
                        + JsonUtil.getInstance().serializeObject(responResult));

            }
        } else {
            LogUtil.log(TAG,
                    " deleteWorkingRecord no execute");

        }
        LogUtil.log(TAG, " deleteWorkingRecord end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseAuditWorkingRecord> 返回类型
     * @Title: doFetchAuditWorkRecord
     * @Description: 获取待审阅的工作日志，按人或按案件查询时合并为一个列表
     */
    @SuppressWarnings("unchecked")
    public TaskResult<ResponseAuditWorkingRecord> doFetchAuditWorkRecord(
            RequestAuditWorkingRecord tp, Context context) {
        // This string only labels the start log; the other log lines below use their own literals.
        String method = "ResponseAuditWorkingRecord";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseAuditWorkingRecord> responResult = null;
        if (tp != null && context != null) {
            // With no preview type, the request is sent once and the reply is returned as it comes
            // back.
            if (ValueUtil.isEmpty(tp.getPreviewType())) {
                // The key must be set on tp before doService, because tp itself is what gets sent.
                // This changes the caller's object, and the same key is used on all three paths.
                tp.setAttach_requestkey("workLoggetCheckList");
                responResult = doService(tp, context,
                        ResponseAuditWorkingRecord.class);
            } else if (tp.getPreviewType().equals("person")) {
                TaskResult<ResponseAuditWorkingRecordForPerson> reTaskResult = doFetchAuditWorkRecordByPerson(
                        tp, context);
                // If the per-person fetch fails or returns an empty record list, responResult
                // stays null. The caller then gets null rather than the failed result.
                if (reTaskResult != null && reTaskResult.getResultCode() == 0
                        && reTaskResult.getBusinessObj() != null) {
                    List<RecordWorkingRecordForPerson> recordForPersonList = reTaskResult
                            .getBusinessObj().getRecord_list();
                    if (recordForPersonList != null
                            && recordForPersonList.size() > 0) {
                        // Items from all persons are appended in order. For example, persons
                        // holding 3 and 0 items give a list of 3, because empty or null lists are
                        // skipped.
                        List<WorkRecordItem> list = new ArrayList<WorkRecordItem>();
                        for (RecordWorkingRecordForPerson recordWorkingRecordForPerson : recordForPersonList) {
                            List<WorkRecordItem> itemList = recordWorkingRecordForPerson
                                    .getWorklog_list();
                            if (itemList != null && itemList.size() > 0) {
                                list.addAll(itemList);
                            }
                        }
                        // A new result is built with code 0 to match a successful plain reply, so
                        // callers read both paths the same way.
                        responResult = new TaskResult<ResponseAuditWorkingRecord>();
                        responResult.setResultCode(0);

                        ResponseAuditWorkingRecord rwr = new ResponseAuditWorkingRecord();
                        rwr.setRecord_list(list);
                        responResult.setBusinessObj(rwr);
                        // Setting mgid after attaching rwr still takes effect, because the result
                        // holds the same object.
                        rwr.setMgid("true");

                    }
                }
            } else if (tp.getPreviewType().equals("case")) {
                TaskResult<ResponseAuditWorkingRecordForCase> reTaskResult = doFetchAuditWorkRecordByCase(
                        tp, context);
                if (reTaskResult != null && reTaskResult.getResultCode() == 0
                        && reTaskResult.getBusinessObj() != null) {
                    List<RecordWorkingRecordForCase> datas = reTaskResult
                            .getBusinessObj().getRecord_list();
                    // As with the person path, an empty or failed case reply leaves responResult
                    // null.
                    if (datas != null && datas.size() > 0) {
                        List<WorkRecordItem> list = new ArrayList<WorkRecordItem>();
                        for (RecordWorkingRecordForCase recordForCase : datas) {
                            List<WorkRecordItem> workItemList = recordForCase
                                    .getWorklog_list();
                            if (workItemList != null && workItemList.size() > 0) {
                                // Flattening drops the case grouping, so each item is stamped with
                                // its group's case name and ID and client ID and name. For
                                // example, a case with 2 items gives both items that case's IDs.
                                // The items in the reply are changed in place.
                                for (WorkRecordItem workRecordItem : workItemList) {
                                    workRecordItem.setCa_case_name(recordForCase.getCa_case_name());
                                    workRecordItem.setCa_case_id(recordForCase.getCa_case_id());
                                    workRecordItem.setCl_client_id(recordForCase.getCl_client_id());
                                    workRecordItem.setCl_client_name(recordForCase.getCl_client_name());
                                }
                                list.addAll(workItemList);
                            }
                        }
                        // Builds the same successful shape as the person branch, so the caller
                        // cannot tell which grouping produced the list.
                        responResult = new TaskResult<ResponseAuditWorkingRecord>();
                        responResult.setResultCode(0);

                        ResponseAuditWorkingRecord rwr = new ResponseAuditWorkingRecord();
                        rwr.setRecord_list(list);
                        responResult.setBusinessObj(rwr);
                        rwr.setMgid("true");
                    }
                }
            }
        } else {
            LogUtil.log(TAG, " ResponseAuditWorkingRecord no execute  ");

        }
        LogUtil.log(TAG, " ResponseAuditWorkingRecord end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseAuditWorkingRecordForPerson> 返回类型
     * @Title: doFetchAuditWorkRecordByPerson
     * @Description: 按人查询待审阅的工作日志列表
     */
    @SuppressWarnings("unchecked")
    private TaskResult<ResponseAuditWorkingRecordForPerson> doFetchAuditWorkRecordByPerson(
            RequestAuditWorkingRecord tp, Context context) {
        String method = "doFetchAuditWorkRecordByPerson";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseAuditWorkingRecordForPerson> responResult = null;
        if (tp != null && context != null) {
            // Sets the same request key as the plain fetch. Only the reply class passed to
            // doService differs, so the same request is read into the per-person shape.
            tp.setAttach_requestkey("workLoggetCheckList");
            responResult = doService(tp, context,
                    ResponseAuditWorkingRecordForPerson.class);

        } else {
            LogUtil.log(TAG, " doFetchAuditWorkRecordByPerson no execute  ");

        }
        LogUtil.log(TAG, " doFetchAuditWorkRecordByPerson end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseAuditWorkingRecordForCase> 返回类型
     * @Title: doFetchAuditWorkRecordByCase
     * @Description: 按案件查询待审阅的工作日志列表
     */
    @SuppressWarnings("unchecked")
    private TaskResult<ResponseAuditWorkingRecordForCase> doFetchAuditWorkRecordByCase(
            RequestAuditWorkingRecord tp, Context context) {
        String method = "doFetchAuditWorkRecordByCase";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseAuditWorkingRecordForCase> responResult = null;
        if (tp != null && context != null) {
            // Same key again, with the reply read into the per-case shape.
            tp.setAttach_requestkey("workLoggetCheckList");
            responResult = doService(tp, context,
                    ResponseAuditWorkingRecordForCase.class);

        } else {
            LogUtil.log(TAG, method + "  no execute  ");

        }
        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }

    /**
     * @return TaskResult<ResponseObject> 返回类型
     * @Title: doCheckWorklog
     * @Description: 审阅单条工作日志
     */
    public TaskResult<ResponseObject> doCheckWorklog(RequestWorklog tp,
                                                     Context context) {
        String method = "doCheckWorklog";

        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responResult = null;
        if (tp != null && context != null) {
            // The single log entry is wrapped in a one-element list, because the request sends its
            // payload as a fields list under the key workLogCheck. The caller's object is placed
            // in that list as-is.
            List<RequestWorklog> list = new ArrayList<RequestWorklog>();
            list.add(tp);
            RequestCommon<List<RequestWorklog>> rCommon = new RequestCommon<List<RequestWorklog>>();
            rCommon.setRequestKey("workLogCheck");
            rCommon.setFields_list(list);
            // Unlike the delete path, the result is not logged here; it is returned as doService
            // gives it, or null when the arguments are null.
            responResult = doService(rCommon, context, ResponseObject.class);

        } else {
            LogUtil.log(TAG, method + "  no execute  ");

        }
        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }

}
