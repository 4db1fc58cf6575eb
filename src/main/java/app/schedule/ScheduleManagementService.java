/*
 * Schedule and leave calls of a lazily created singleton. Each is routed through the private send
 * helper, which logs a start line, sends only when both arguments are present and then logs the
 * outcome with logResult. The delete call named saveSchedule repackages the item's field list into
 * a RequestCommon before calling doService. Every call writes a start line, an outcome line
 * carrying the result serialized to JSON, and an end line under TAG, including calls that sent
 * nothing.
 */
package app.schedule;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.ResponseleaveDetails;
import com.norderix.elinklaw.bean.response.leavelist.RquestMyLeaveList;
import com.norderix.elinklaw.bean.response.schedule.AddScheduleInfo;
import com.norderix.elinklaw.bean.response.schedule.CheckRequestSchedule;
import com.norderix.elinklaw.bean.response.schedule.CheckResponse;
import com.norderix.elinklaw.bean.response.schedule.OKResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.OKRquestSchedule;
import com.norderix.elinklaw.bean.response.schedule.ResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.ResponseScheduleSearchResult;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import java.util.List;
import java.util.Map;

/**
 * 日程管理: schedule and leave requests. Every method sends its request through the inherited
 * doService and returns null, without sending, when the request or the context is null.
 */
public class ScheduleManagementService extends RequestService {

	/**
	 * Log tag of every line this class writes.
	 */
	public static final String TAG = "ScheduleManagementService";

	/**
	 * Volatile so that the unlocked first check in getInstance only ever sees a fully built
	 * instance.
	 */
	private volatile static ScheduleManagementService instance = null;

	private ScheduleManagementService() {
	}

	public static ScheduleManagementService getInstance() {
		if (null == instance) {
			synchronized (ScheduleManagementService.class) {
				if (null == instance) {
					instance = new ScheduleManagementService();
				}
			}
		}
		return instance;
	}

	/** 新增日程 (addSchedule) */
	public TaskResult<ResponseObject> addSchedule(AddScheduleInfo tp, Context context) {
		// The method name passed to send only labels the log lines and never reaches the request.
		return send("addSchedule", tp, context, ResponseObject.class);
	}

	/** 删除日程: the item's fields_list under its own request key (deleteschedule) */
	public TaskResult<ResponseObject> saveSchedule(ScheduleInfo tp, Context context) {
		NxpLog.logInfoTagged(TAG, "saveSchedule  start  ");
		TaskResult<ResponseObject> result = null;
		if (tp != null && context != null) {
			// Only the field list and the key are copied into a fresh RequestCommon; any other
			// field of the item is not sent.
			RequestCommon<List<Map<String, String>>> rcCommon = new RequestCommon<List<Map<String, String>>>();
			rcCommon.setFields_list(tp.getFields_list());
			// The request is keyed by whatever attach key the item carries, and a null key is
			// copied as it is.
			rcCommon.setRequestKey(tp.getAttach_requestkey());
			result = doService(rcCommon, context, ResponseObject.class);
		}
		// Logged even when nothing was sent, in which case the null result is reported as failure
		// or no execute.
		logResult("saveSchedule", result);
		return result;
	}

	/** 日程详情 (scheduleview) */
	public TaskResult<ResponseSchedule> retrieveScheduleDetail(RequestSchedule rs, Context context) {
		return send("retrieveScheduleDetail", rs, context, ResponseSchedule.class);
	}

	/** 行事历: the schedule items of a month (myScheduleLst) */
	public TaskResult<ResponseSchedule> retrieveMonthSchedule(RequestSchedule rs, Context context) {
		return send("retrieveMonthSchedule", rs, context, ResponseSchedule.class);
	}

	/** 日程查询: search, the items waiting for confirmation, a day's items */
	public TaskResult<ResponseScheduleSearchResult> searchSchedules(RequestSchedule rs, Context context) {
		// The three lookups the comment names share this call and its ResponseScheduleSearchResult
		// response.
		return send("searchSchedules", rs, context, ResponseScheduleSearchResult.class);
	}

	/** 日程确认 (scheduleconfirm) */
	public TaskResult<OKResponseSchedule> confirmSchedule(OKRquestSchedule tp, Context context) {
		return send("confirmSchedule", tp, context, OKResponseSchedule.class);
	}

	/** 查看同事日程 (scheduleempllist) */
	public TaskResult<CheckResponse> checkSchedule(CheckRequestSchedule tp, Context context) {
		return send("checkSchedule", tp, context, CheckResponse.class);
	}

	/** 我的请假列表 */
	public TaskResult<ResponseMyLeaveList> retrieveMyLeaveList(RquestMyLeaveList tp, Context context) {
		return send("retrieveMyLeaveList", tp, context, ResponseMyLeaveList.class);
	}

	/** 请假详情 */
	public TaskResult<ResponseleaveDetails> retrieveLeaveDetails(ResponseMyLeaveList.LeaveListDetails tp,
			Context context) {
		return send("retrieveLeaveDetails", tp, context, ResponseleaveDetails.class);
	}

	/**
	 * Generic over the request and response types; method only labels the log lines.
	 */
	private <P, R> TaskResult<R> send(String method, P request, Context context, Class<R> responseType) {
		NxpLog.logInfoTagged(TAG, method + "  start  ");
		TaskResult<R> result = null;
		if (null != request && null != context) {
			// doService receives the bean unchanged: no key or log tag is added here, unlike in
			// api.ApiClient.send.
			result = this.doService(request, context, responseType);
		}
		logResult(method, result);
		return result;
	}

	private void logResult(String method, TaskResult<?> result) {
		// A result code of 0 counts as success. Any other code, and a null result from a skipped
		// call, take the failure branch.
		if (null != result && result.getResultCode() == 0) {
			// Serializes the whole TaskResult, so response bodies appear in the log.
			NxpLog.logInfoTagged(TAG, " " + method + " access successfully  ,response: "
					+ JsonHelper.getInstance().toJson(result));
		} else {
			NxpLog.logInfoTagged(TAG, " " + method + " access failure or no execute  ,response: "
					+ JsonHelper.getInstance().toJson(result));
		}
		// The end line is written on both branches, closing every start line from send or
		// saveSchedule.
		NxpLog.logInfoTagged(TAG, " " + method + " end  ");
	}
}
