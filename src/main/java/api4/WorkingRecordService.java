/*
 * Singleton service that builds requests for work-log, schedule and audit-list operations, sends
 * each through the inherited doService and returns the typed TaskResult. Each public method checks
 * its arguments first and returns null without sending anything when they are missing, logging
 * start, skip and end lines under TAG. checkWorklog and deleteWorkingRecord wrap their input in a
 * new RequestCommon holding a request key and a field list; the other methods send the request
 * bean as it is. retrieveAuditWorkingRecord chooses a fetch by preview type and, for "person" and
 * "case", flattens the grouped response into one ResponseAuditWorkingRecord that it builds itself.
 */
package api4;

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
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkingRecordService extends RequestService {


	/**
	 * The constructor is private, so getInstance is the only way to get an instance.
	 */
	private WorkingRecordService() {
	};

	/**
	 * volatile is needed for double-checked locking: without it another thread could see a
	 * non-null reference to an object whose construction is not yet visible.
	 */
	private static volatile WorkingRecordService instance = null;

	public static WorkingRecordService getInstance() {
		// The first check skips the lock on every call after the instance exists.
		if (instance == null) {
			synchronized (WorkingRecordService.class) {
				// Checked again under the lock because two threads can both pass the first check;
				// only the first to enter creates the instance and the second reuses it.
				if (instance == null) {
					instance = new WorkingRecordService();
				}
			}
		}
		return instance;
	}


	// 检测是否存在工作记录
	public TaskResult<ResponseObject> checkWorklog(RequestWorklog requestWorkingRecord, Context ctx) {
		// The result comes straight from doService, or stays null when either argument is null, so
		// callers must handle a null result.
		NxpLog.logInfoTagged(TAG, "doCheckWorklog" + "  start  ");
		TaskResult<ResponseObject> result = null;
		if (requestWorkingRecord != null && ctx != null) {
            // The single record is put in a one-element list because RequestCommon carries its
            // payload as fields_list, labelled here with the request key workLogCheck.
            List<RequestWorklog> worklogList = new ArrayList<>();
            worklogList.add(requestWorkingRecord);
            RequestCommon<List<RequestWorklog>> requestCommon = new RequestCommon<>();
            requestCommon.setRequestKey("workLogCheck");
            requestCommon.setFields_list(worklogList);
			result = doService(requestCommon, ctx, ResponseObject.class);
		} else {
			NxpLog.logInfoTagged(TAG, "doCheckWorklog" + "  no execute  ");
		}
		NxpLog.logInfoTagged(TAG, "doCheckWorklog" + "  end  ");
		return result;
	}



	// 基于条件读取日程
	public TaskResult<ResponseWorkingRecord> retrieveDataByConditions(RequestWorkingRecord requestWorkingRecord, Context ctx){
		NxpLog.logInfoTagged(TAG, "retrieveDataByconditions" + "  start  ");
		TaskResult<ResponseWorkingRecord> result = null;
		if (requestWorkingRecord != null && ctx != null) {
			// The bean is sent unchanged, so its own fields decide which records come back.
			result = doService(requestWorkingRecord, ctx, ResponseWorkingRecord.class);
		} else {
			NxpLog.logInfoTagged(TAG, " retrieveDataByconditions" + " no execute  ");
		}
		NxpLog.logInfoTagged(TAG, " retrieveDataByconditions" + " end  ");
		return result;
	}




	/**
	 * Reads working records like retrieveDataByConditions, but also skips the call and returns
	 * null when the bean's user ID is empty by StringUtils.isEmpty.
	 */
	public TaskResult<ResponseWorkingRecord> retrieveWorkingInfo(RequestWorkingRecord requestWorkingRecord, Context context) {
			NxpLog.logInfoTagged(TAG, "retrieveWorkingInfo" + "  start  ");
			TaskResult<ResponseWorkingRecord> result = null;
			if(requestWorkingRecord != null  && !StringUtils.isEmpty(requestWorkingRecord.getUserID()) &&  context != null){
				result = doService(requestWorkingRecord, context, ResponseWorkingRecord.class);
			}else {
				NxpLog.logInfoTagged(TAG, " retrieveWorkingInfo" + " no execute  ");
			}
		NxpLog.logInfoTagged(TAG, " retrieveWorkingInfo"+ " end  ");
		return result;
	}


	// 保存或更新工作记录
	public TaskResult<ResponseObject> saveOrUpdateWorkingRecord(RequestWorkingRecord requestWorkingRecord, Context context) {
		NxpLog.logInfoTagged(TAG, "saveOrUpdateWorkingRecord" + "  start  ");
		TaskResult<ResponseObject> result = null;
		if(requestWorkingRecord != null  &&  context != null){
			// No field of the bean is checked here; any non-null bean is sent as it stands.
			result = doService(requestWorkingRecord, context, ResponseObject.class);
		}else {
			NxpLog.logInfoTagged(TAG, " saveOrUpdateWorkingRecord" + " no execute  ");
		}
		NxpLog.logInfoTagged(TAG, " saveOrUpdateWorkingRecord"+ " end  ");
		return result;
	}

	// 删除工作记录
	public TaskResult<ResponseObject> deleteWorkingRecord(RequestWorkingRecord requestWorkingRecord, Context context) {
		NxpLog.logInfoTagged(TAG, "deleteWorkingRecord" + "  start  ");
		TaskResult<ResponseObject> result = null;
		if(requestWorkingRecord != null  && context != null){
            // Only the bean's fields_list and attach_requestkey are copied into a fresh
            // RequestCommon, so none of the bean's other values are set on what is sent.
            RequestCommon<List<Map<String, String>>> requestCommon = new RequestCommon<>();
            requestCommon.setFields_list(requestWorkingRecord.getFields_list());
            requestCommon.setRequestKey(requestWorkingRecord.getAttach_requestkey());
			result = doService(requestCommon, context, ResponseObject.class);
			// A non-null result with code 0 is logged as success and anything else as failure; the
			// result is returned the same way in both cases.
			if (result != null && result.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG, " deleteWorkingRecord access successfully  ," +
						"response: " + JsonHelper.getInstance().toJson(result));
			} else {
				NxpLog.logInfoTagged(TAG, " deleteWorkingRecord access failure  ," +
						"response: " + JsonHelper.getInstance().toJson(result));
			}
		}else {
			NxpLog.logInfoTagged(TAG, " deleteWorkingRecord no execute");
		}
		NxpLog.logInfoTagged(TAG, " deleteWorkingRecord end  ");
		return result;
	}

	/**
	 * 修改日程状态
	 */
	public TaskResult<ResponseObject> updateScheduleStatus(RequestSchedule requestSchedule, Context context){
		NxpLog.logInfoTagged(TAG, "updateScheduleStatus" + "  start  ");
		TaskResult<ResponseObject> result = null;
		if(requestSchedule != null  &&  context != null){
			// Sends the schedule bean as is and returns doService's result, or null when an
			// argument is null.
			result = doService(requestSchedule, context, ResponseObject.class);
		}else {
			NxpLog.logInfoTagged(TAG, " updateScheduleStatus" + " no execute  ");
		}
		NxpLog.logInfoTagged(TAG, " updateScheduleStatus"+ " end  ");
		return result;
	}


	// 读取待审工作记录
	public TaskResult<ResponseAuditWorkingRecord> retrieveAuditWorkingRecord(RequestAuditWorkingRecord requestAuditWorkingRecord, Context context) {
		NxpLog.logInfoTagged(TAG, "ResponseAuditWorkingRecord" + "  start  ");
		TaskResult<ResponseAuditWorkingRecord> result = null;
		if(requestAuditWorkingRecord != null && context != null){
			// With no preview type the caller's bean is given the key workLoggetCheckList and the
			// reply is parsed directly as a flat ResponseAuditWorkingRecord.
			if(StringUtils.isEmpty(requestAuditWorkingRecord.getPreviewType())){
				requestAuditWorkingRecord.setAttach_requestkey("workLoggetCheckList");
				result =  doService(requestAuditWorkingRecord, context, ResponseAuditWorkingRecord.class);
			}else if(requestAuditWorkingRecord.getPreviewType().equals("person")){
				TaskResult<ResponseAuditWorkingRecordForPerson> taskToResponseAuditWorkingRecordForPerson =
						fetchAuditWorkRecordByPerson(requestAuditWorkingRecord, context);
				// A reply is used only when it has code 0 and a body; otherwise result stays null,
				// so the upstream error code is not passed back to the caller.
				if(taskToResponseAuditWorkingRecordForPerson != null && taskToResponseAuditWorkingRecordForPerson.getResultCode() == 0 &&
						taskToResponseAuditWorkingRecordForPerson.getBusinessObj() !=  null){
					List<RecordWorkingRecordForPerson> record_list = taskToResponseAuditWorkingRecordForPerson.getBusinessObj().getRecord_list();
					// A null or empty group list also yields null rather than an empty success
					// result.
					if(record_list != null  && record_list.size() >  0){
						List<WorkRecordItem> workRecordItemList = new ArrayList<>();
						// Groups are flattened in order; for example, groups holding 3, 0 and 2
						// items give one list of 5, and groups with null lists are skipped.
						for(RecordWorkingRecordForPerson item : record_list){
							List<WorkRecordItem> worklog_list = item.getWorklog_list();
							if(worklog_list !=  null  &&  worklog_list.size() > 0){
								workRecordItemList.addAll(worklog_list);
							}
						}
						// The returned result is built here with code 0, not taken from the reply,
						// so only the record list and mgid reach the caller.
						result = new TaskResult<>();
						result.setResultCode(0);
						ResponseAuditWorkingRecord responseAuditWorkingRecord = new ResponseAuditWorkingRecord();
						responseAuditWorkingRecord.setRecord_list(workRecordItemList);
						result.setBusinessObj(responseAuditWorkingRecord);
						// mgid is set after the response is attached to the result, which still
						// works because both refer to the same object.
						responseAuditWorkingRecord.setMgid("true");
					}
				}
			}else if(requestAuditWorkingRecord.getPreviewType().equals("case")){
				TaskResult<ResponseAuditWorkingRecordForCase> taskToResponseAuditWorkingRecordForCase =
						fetchAuditWorkRecordByCase(requestAuditWorkingRecord, context);
				if(taskToResponseAuditWorkingRecordForCase != null && taskToResponseAuditWorkingRecordForCase.getResultCode() == 0 &&
						taskToResponseAuditWorkingRecordForCase.getBusinessObj() !=  null){
					List<RecordWorkingRecordForCase> record_list = taskToResponseAuditWorkingRecordForCase.getBusinessObj().getRecord_list();
					if(record_list != null  && record_list.size() >  0){
						List<WorkRecordItem> workRecordItemList = new ArrayList<>();
						for(RecordWorkingRecordForCase item : record_list){
							List<WorkRecordItem> worklog_list = item.getWorklog_list();
							// The items are changed in place, so each item of the reply also
							// carries its group's case and client fields; for example, a case
							// group holding 2 items gives both of them that group's ca_case_id.
							if(worklog_list !=  null  &&  worklog_list.size() > 0){
								// Copy the case and client info onto each item
								for(WorkRecordItem workRecordItem : worklog_list){
									workRecordItem.setCa_case_name(item.getCa_case_name());
									workRecordItem.setCa_case_id(item.getCa_case_id());
									workRecordItem.setCl_client_id(item.getCl_client_id());
									workRecordItem.setCl_client_name(item.getCl_client_name());
								}
								// Unlike the person branch, this branch copies group data onto
								// every item before merging them.
								workRecordItemList.addAll(worklog_list);
							}
						}
						result = new TaskResult<>();
						result.setResultCode(0);
						ResponseAuditWorkingRecord responseAuditWorkingRecord = new ResponseAuditWorkingRecord();
						responseAuditWorkingRecord.setRecord_list(workRecordItemList);
						result.setBusinessObj(responseAuditWorkingRecord);
						responseAuditWorkingRecord.setMgid("true");
					}
				}
			}
		}else {
			NxpLog.logInfoTagged(TAG, " ResponseAuditWorkingRecord no execute  ");
		}
		NxpLog.logInfoTagged(TAG, " ResponseAuditWorkingRecord end  ");
		return result;
	}

	// 读取待审工作记录,带案件的列表
	private TaskResult<ResponseAuditWorkingRecordForCase> fetchAuditWorkRecordByCase(RequestAuditWorkingRecord requestAuditWorkingRecord, Context context) {
		NxpLog.logInfoTagged(TAG, "doFetchAuditWorkRecordByCase" + "  start  ");
		TaskResult<ResponseAuditWorkingRecordForCase> result = null;
		if(requestAuditWorkingRecord != null && context != null){
			// The same request key as the other two audit paths is set on the caller's bean, so
			// the three reads send the same kind of request and differ only in the class the reply
			// is parsed into.
			requestAuditWorkingRecord.setAttach_requestkey("workLoggetCheckList");
			result =  doService(requestAuditWorkingRecord, context, ResponseAuditWorkingRecordForCase.class);
		}else {
			NxpLog.logInfoTagged(TAG, "doFetchAuditWorkRecordByCase" + "  no execute  ");
		}
		NxpLog.logInfoTagged(TAG, "doFetchAuditWorkRecordByCase"+ "  end  ");
		return result;
	}

	// 读取待审工作记录,带用户的列表
	private TaskResult<ResponseAuditWorkingRecordForPerson> fetchAuditWorkRecordByPerson(RequestAuditWorkingRecord requestAuditWorkingRecord, Context context) {
		NxpLog.logInfoTagged(TAG, "doFetchAuditWorkRecordByPerson" + "  start  ");
		TaskResult<ResponseAuditWorkingRecordForPerson> result = null;
		if(requestAuditWorkingRecord != null && context != null){
			requestAuditWorkingRecord.setAttach_requestkey("workLoggetCheckList");
			// Parses the reply into per-person groups, each holding its own worklog list, which
			// retrieveAuditWorkingRecord then merges.
			result =  doService(requestAuditWorkingRecord, context, ResponseAuditWorkingRecordForPerson.class);
		}else {
			NxpLog.logInfoTagged(TAG, " doFetchAuditWorkRecordByPerson" + " no execute  ");
		}
		NxpLog.logInfoTagged(TAG, " doFetchAuditWorkRecordByPerson"+ " end  ");
		return result;
	}



	/**
	 * Every log line in this class uses this tag; as a compile-time constant it can be declared
	 * after the methods that read it.
	 */
	public static final String TAG = "ServiceWorkingRecord";
}
