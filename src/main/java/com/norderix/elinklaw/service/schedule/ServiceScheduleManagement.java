/*
 * Sends schedule and leave requests through one shared instance. Each public method checks its
 * request object and Context for null, passes the request to the inherited doService with the
 * response class to parse into, and returns the resulting TaskResult. Most methods log a start
 * line, then a success or failure line with the whole TaskResult serialized to JSON, then an end
 * line; check_schedule and ok_schedule do no logging. When a guard fails, doService is never
 * called and null is returned, so callers must handle a null result as well as a nonzero result
 * code. The two deleteSchedule overloads first copy the fields list and request key into a new
 * RequestCommon before sending.
 */
package com.norderix.elinklaw.service.schedule;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.Responseleave;
import com.norderix.elinklaw.bean.response.leavelist.ResponseleaveDetails;
import com.norderix.elinklaw.bean.response.leavelist.RquestMyLeaveList;
import com.norderix.elinklaw.bean.response.schedule.CheckResponse;
import com.norderix.elinklaw.bean.response.schedule.CheckRquestSchedule;
import com.norderix.elinklaw.bean.response.schedule.OKResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.OKRquestSchedule;
import com.norderix.elinklaw.bean.response.schedule.AddScheduleInfo;
import com.norderix.elinklaw.bean.response.schedule.ResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;

import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields of its own, so the one shared instance carries no per-call state;
 * everything a call needs travels in its argument objects.
 */
public class ServiceScheduleManagement extends ServiceCommon {

	/**
	 * Passed as the tag to every LogUtil.log call here, so all of this class's log lines can be
	 * filtered together.
	 */
	public static final String TAG = "ServiceScheduleManagement";


	// double-checked locking singleton
	private ServiceScheduleManagement() {
	}

	/**
	 * Marked volatile so a thread that sees a non-null reference also sees a fully constructed
	 * object; the double-checked locking in getInstance depends on this.
	 */
	private volatile static ServiceScheduleManagement singleton;

	/**
	 * The outer null check skips the class lock once the instance exists; the inner check, made
	 * under the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static ServiceScheduleManagement getInstance() {
		if (singleton == null) {
			synchronized (ServiceScheduleManagement.class) {
				if (singleton == null) {
					singleton = new ServiceScheduleManagement();
				}
			}
		}
		return singleton;
	}

	/**
	 * Guards only against a null request or Context. Unlike retrieveScheduleDetailInfo and
	 * retrieveCurrentDaySchedule, it does not check the user ID, so a request with an empty ID
	 * still reaches doService.
	 */
	public TaskResult<ResponseSchedule> retrieveCurrentMonthSchedule(RequestSchedule rs,
			Context context) {
		final String method = "retrieveCurrentMonthSchedule";
		TaskResult<ResponseSchedule> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (rs != null && context != null) {
			// The class token fixes the TaskResult type parameter, so the reply comes back typed
			// as ResponseSchedule.
			responResult = doService(rs, context, ResponseSchedule.class);
			// Only result code 0 counts as success here. Both branches just log, and the
			// TaskResult is returned unchanged either way, so the caller must check the code
			// itself.
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" retrieveCurrentMonthSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" retrieveCurrentMonthSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" retrieveCurrentMonthSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " retrieveCurrentMonthSchedule end  ");
		return responResult;
	}

	public TaskResult<ResponseSchedule> retrieveScheduleDetailInfo(RequestSchedule rs,
			Context context) {
		final String method = "retrieveScheduleDetailInfo";
		TaskResult<ResponseSchedule> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		// Adds a third guard: if ValueUtil.isEmpty judges the user ID empty, the method returns
		// null without calling doService.
		if (rs != null && !ValueUtil.isEmpty(rs.getUserID()) && context != null) {
			responResult = doService(rs, context, ResponseSchedule.class);

			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" retrieveScheduleDetailInfo access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" retrieveScheduleDetailInfo access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" retrieveScheduleDetailInfo no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " retrieveScheduleDetailInfo end  ");
		return responResult;
	}

	/**
	 * Sends the AddScheduleInfo object itself as the request and types the reply as a plain
	 * ResponseObject rather than a schedule response.
	 */
	public TaskResult<ResponseObject> saveSchedule(AddScheduleInfo tp, Context context) {
		final String method = "saveSchedule";
		TaskResult<ResponseObject> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && context != null) {
			responResult = doService(tp, context, ResponseObject.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" saveSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" saveSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" saveSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " saveSchedule end  ");
		return responResult;
	}

	/**
	 * Uses the same three guards as retrieveScheduleDetailInfo (request, non-empty user ID,
	 * Context), and the reply is again typed as ResponseSchedule.
	 */
	public TaskResult<ResponseSchedule> retrieveCurrentDaySchedule(RequestSchedule tp, Context context) {
		final String method = "retrieveCurrentDaySchedule";
		TaskResult<ResponseSchedule> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && !ValueUtil.isEmpty(tp.getUserID()) && context != null) {
			responResult = doService(tp, context, ResponseSchedule.class);

			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" retrieveCurrentDaySchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" retrieveCurrentDaySchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" retrieveCurrentDaySchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " retrieveCurrentDaySchedule end  ");
		return responResult;
	}

	/**
	 * Does not send the ScheduleInfo object itself. It builds a RequestCommon holding only that
	 * object's fields list and attached request key, so nothing else on the ScheduleInfo reaches
	 * doService.
	 */
	public TaskResult<ResponseObject> deleteSchedule(ScheduleInfo tp,
			Context context) {
		final String method = "saveSchedule";
		TaskResult<ResponseObject> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && context != null) {
			// A new RequestCommon is built on each call, so calls made at the same time through
			// the shared instance never share a request object.
			RequestCommon<List<Map<String, String>>> rcCommon = new RequestCommon<List<Map<String, String>>>();
			rcCommon.setFields_list(tp.getFields_list());
			// The request key is read from the item passed in rather than set here, so the key
			// sent is whatever the caller attached to that ScheduleInfo.
			rcCommon.setRequestKey(tp.getAttach_requestkey());
			responResult = doService(rcCommon,context,ResponseObject.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" saveSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" saveSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" saveSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " saveSchedule end  ");
		return responResult;
	}
	
	
	/**
	 * Bare form: no logging and no user-ID check. It returns null when either argument is null;
	 * otherwise it returns whatever doService produced, typed as CheckResponse.
	 */
	public TaskResult<CheckResponse> check_schedule(CheckRquestSchedule tp, Context context) {
		TaskResult<CheckResponse> tr = null;
		if(tp != null && context != null){
			tr = doService(tp, context, CheckResponse.class);
		}
		return tr;
	}
	
	/**
	 * Same shape as check_schedule, with no logging and null returned on a null argument, but the
	 * reply is typed as OKResponseSchedule.
	 */
	public TaskResult<OKResponseSchedule> ok_schedule(OKRquestSchedule tp, Context context) {
		TaskResult<OKResponseSchedule> tr = null;
		if(tp != null && context != null){
			tr = doService(tp, context, OKResponseSchedule.class);
		}
		return tr;
	}
	
	
	/**
	 * Sends a RquestMyLeaveList object and types the reply as ResponseMyLeaveList; the null guards
	 * and success test on result code 0 match the logged methods above.
	 */
	public TaskResult<ResponseMyLeaveList> myLeaveList(RquestMyLeaveList tp, Context context) {
		final String method = "saveSchedule";
		TaskResult<ResponseMyLeaveList> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && context != null) {
			responResult = doService(tp, context, ResponseMyLeaveList.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" saveSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" saveSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" saveSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " saveSchedule end  ");
		return responResult;
	}
	
	/**
	 * Sends the nested LeaveListAdd object as the request body and types the reply as a plain
	 * ResponseObject.
	 */
	public TaskResult<ResponseObject> saveLeaveListAdd(ResponseMyLeaveList.LeaveListAdd tp, Context context) {
		final String method = "saveSchedule";
		TaskResult<ResponseObject> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && context != null) {
			responResult = doService(tp, context, ResponseObject.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" saveSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" saveSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" saveSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " saveSchedule end  ");
		return responResult;
	}
	
	/**
	 * Overload chosen by argument type at compile time: a Leave request produces a Responseleave
	 * reply.
	 */
	public TaskResult<Responseleave> leave(ResponseMyLeaveList.Leave tp, Context context) {
		final String method = "saveSchedule";
		TaskResult<Responseleave> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && context != null) {
			
			responResult = doService(tp, context, Responseleave.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" saveSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" saveSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" saveSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " saveSchedule end  ");
		return responResult;
	}
	
	/**
	 * Overload taking a LeaveListDetails request, which produces a ResponseleaveDetails reply; its
	 * null guards and logging match the other leave overload.
	 */
	public TaskResult<ResponseleaveDetails> leave(ResponseMyLeaveList.LeaveListDetails tp, Context context) {
		final String method = "saveSchedule";
		TaskResult<ResponseleaveDetails> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && context != null) {
			responResult = doService(tp, context, ResponseleaveDetails.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" saveSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" saveSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" saveSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " saveSchedule end  ");
		return responResult;
	}
	
	/**
	 * Overload of deleteSchedule taking a leave-detail item. It repacks the item's fields list and
	 * attached request key into a new RequestCommon, so schedule items and leave-detail items are
	 * sent in the same request shape.
	 */
	public TaskResult<ResponseObject> deleteSchedule(ResponseleaveDetails.ResponDetails tp,
			Context context) {
		final String method = "saveSchedule";
		TaskResult<ResponseObject> responResult = null;
		LogUtil.log(TAG, method + "  start  ");
		if (tp != null && context != null) {
			RequestCommon<List<Map<String, String>>> rcCommon = new RequestCommon<List<Map<String, String>>>();
			rcCommon.setFields_list(tp.getFields_list());
			rcCommon.setRequestKey(tp.getAttach_requestkey());
			responResult = doService(rcCommon,context,ResponseObject.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(TAG,
						" saveSchedule access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG,
						" saveSchedule access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG,
					" saveSchedule no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " saveSchedule end  ");
		return responResult;
	}
	

}
