/*
 * Sends collaboration requests: each public method forwards a request object, together with the
 * response class it expects, to the inherited doService and returns whatever TaskResult comes
 * back. Every method has the same shape. It logs a start line, skips the call and returns null
 * when the request or the Context is null, logs success when the result code is 0 and failure
 * otherwise, then logs an end line. Callers get the one lazily created instance through
 * getInstance, and the class keeps no other state of its own.
 */
package app.schedule2;

import android.content.Context;

import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborateComment;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborate;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborateComment;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

public class ScheduleManagementService extends RequestService {
	/**
	 * Tag passed to every NxpLog call in this class.
	 */
	public static final String TAG = "ServiceScheduleManagement";
	
	/**
	 * volatile ensures that a thread which reads a non-null reference in getInstance's unlocked
	 * check also sees the fully constructed object.
	 */
	private volatile static ScheduleManagementService instance = null;

	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private ScheduleManagementService() {
	}
	
	public static ScheduleManagementService getInstance() {
		// The unlocked test skips synchronization once the instance exists. The second test inside
		// the lock stops two threads that both saw null from each creating an instance.
		if (null == instance) {
			synchronized (ScheduleManagementService.class) {
				if (null == instance) {
					instance = new ScheduleManagementService();
				}
			}
		}
		return instance;
	}

	/***
	 * 协同评论权限设置
	 */
	public TaskResult<ResponseObject> commentAuthoritySetting(
			RequestCollaborateComment collaborateRequest, Context context) {
		NxpLog.logInfoTagged(TAG, "commentAuthoritySetting" + "  start  ");
		// Stays null when the inputs are rejected, so callers must check the result for null as
		// well as its result code.
		TaskResult<ResponseObject> commentInfo = null;
		if (null != collaborateRequest && null != context) {
			// The class literal fixes the type parameter of the returned TaskResult, here
			// ResponseObject.
			commentInfo = this.doService(collaborateRequest, context,
					ResponseObject.class);
			// A result code of 0 is the only value logged as success; a null result or any
			// non-zero code goes to the failure log. The result is returned unchanged either way.
			if (null != commentInfo && commentInfo.getResultCode() == 0) {
				// The whole result is serialized to JSON just for this log line, on success and on
				// failure alike.
				NxpLog.logInfoTagged(TAG,
						" commentAuthoritySetting access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			} else {
				NxpLog.logInfoTagged(TAG,
						" commentAuthoritySetting access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			}
		} else {
			NxpLog.logInfoTagged(
					TAG,
					" commentAuthoritySetting "
							+ "no execute,because userAccount or password or context is null  ");
		}
		NxpLog.logInfoTagged(TAG, " commentAuthoritySetting " + "end  ");
		return commentInfo;
	}

	
	/***
	 * 执行协同交互操作
	 */
	public TaskResult<ResponseObject> operateToolbars(
			RequestCollaborateComment requestComment, Context context) {
		// This overload and the next share a name, and Java picks one by the argument's static
		// type: RequestCollaborateComment here, RequestCollaborate below. Both send the request
		// through doService with ResponseObject.
		NxpLog.logInfoTagged(TAG, "operateToolbars" + "  start  ");
		TaskResult<ResponseObject> commentInfo = null;
		if (null != requestComment && null != context) {
			commentInfo = this.doService(requestComment, context,
					ResponseObject.class);
			if (null != commentInfo && commentInfo.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" operateToolbars access successfully  " + ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			} else {
				NxpLog.logInfoTagged(TAG,
						" operateToolbars access failure  " + ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			}
		} else {
			NxpLog.logInfoTagged(
					TAG,
					" operateToolbars "
							+ "no execute,because userAccount or password or context is null  ");
		}
		NxpLog.logInfoTagged(TAG, " operateToolbars " + "end  ");
		return commentInfo;
	}

	
	/***
	 * 执行协同交互操作
	 */
	public TaskResult<ResponseObject> operateToolbars(
			RequestCollaborate requestCollaborate, Context context) {
		// Same flow as the overload above, used when the caller passes a RequestCollaborate.
		NxpLog.logInfoTagged(TAG, "operateToolbars" + "  start  ");
		TaskResult<ResponseObject> commentInfo = null;
		if (null != requestCollaborate && null != context) {
			commentInfo = this.doService(requestCollaborate, context,
					ResponseObject.class);
			if (null != commentInfo && commentInfo.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" operateToolbars access successfully  " + ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			} else {
				NxpLog.logInfoTagged(TAG,
						" operateToolbars access failure  " + ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			}
		} else {
			NxpLog.logInfoTagged(
					TAG,
					" operateToolbars "
							+ "no execute,because userAccount or password or context is null  ");
		}
		NxpLog.logInfoTagged(TAG, " operateToolbars " + "end  ");
		return commentInfo;
	}

	/**
	 * 查找评论消息列表
	 */
	public TaskResult<ResponseCollaborateComment> retrieveCollaborateCommentsByCondition(
			RequestCollaborate requestCollaborate, Context context) {
		NxpLog.logInfoTagged(TAG, "retrieveCollaborateCommentsByCondition"
				+ "  start  ");
		TaskResult<ResponseCollaborateComment> commentInfo = null;
		if (null != requestCollaborate && null != context) {
			// Asks doService for a ResponseCollaborateComment result instead of the ResponseObject
			// used by the update-style methods above.
			commentInfo = this.doService(requestCollaborate, context,
					ResponseCollaborateComment.class);
			if (null != commentInfo && commentInfo.getResultCode() == 0) {
				NxpLog.logInfoTagged(
						TAG,
						" retrieveCollaborateCommentsByCondition access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			} else {
				NxpLog.logInfoTagged(
						TAG,
						" retrieveCollaborateCommentsByCondition access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			}
		} else {
			NxpLog.logInfoTagged(
					TAG,
					" retrieveCollaborateCommentsByCondition "
							+ "no execute,because userAccount or password or context is null  ");
		}
		NxpLog.logInfoTagged(TAG, " retrieveCollaborateCommentsByCondition "
				+ "end  ");
		return commentInfo;
	}

	/**
	 * 查找协同信息列表
	 */
	public TaskResult<ResponseCollaborate> retrieveCollaboratesByCondition(
			RequestCollaborate collaborateReq, Context context) {
		NxpLog.logInfoTagged(TAG, "retrieveCollaboratesByCondition" + "  start  ");
		TaskResult<ResponseCollaborate> commentInfo = null;
		if (null != collaborateReq && null != context) {
			// Uses the same RequestCollaborate type as the comment query above; only the response
			// class requested, ResponseCollaborate here, differs.
			commentInfo = this.doService(collaborateReq, context,
					ResponseCollaborate.class);
			if (null != commentInfo && commentInfo.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" retrieveCollaboratesByCondition access successfully  " + ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			} else {
				NxpLog.logInfoTagged(TAG,
						" retrieveCollaboratesByCondition access failure  " + ",response: "
								+ JsonHelper.getInstance().toJson(commentInfo));
			}
		} else {
			NxpLog.logInfoTagged(
					TAG,
					" retrieveCollaboratesByCondition "
							+ "no execute,because userAccount or password or context is null  ");
		}
		NxpLog.logInfoTagged(TAG, " retrieveCollaboratesByCondition " + "end  ");
		return commentInfo;
	}
	
	/**
	 * 新增或更新协同基本内容
	 */
	public TaskResult<ResponseObject> saveOrUpdateCollaborateInfo(
			RequestCollaborate requestCollaborate,Context context) {
		NxpLog.logInfoTagged(TAG, "saveOrUpdateCollaborateInfo" + "  start  ");
		TaskResult<ResponseObject> responseObject = null;
		if (null != requestCollaborate && null != context) {
			responseObject = this.doService(requestCollaborate,
					context, ResponseObject.class);
			if (null != responseObject
					&& responseObject.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveOrUpdateCollaborateInfo access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(responseObject));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveOrUpdateCollaborateInfo access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(responseObject));
			}
		} else {
			// Unlike the other methods, this skip message does not say which inputs were null.
			NxpLog.logInfoTagged(TAG, " saveOrUpdateCollaborateInfo "
					+ "no execute  ");
		}
		NxpLog.logInfoTagged(TAG, " saveOrUpdateCollaborateInfo " + "end  ");
		return responseObject;
	}


	/**
	 * 协同评论状态更新
	 */
	public TaskResult<ResponseObject> uploadCommentStates(
			RequestCollaborateComment requestComment, Context context) {
		NxpLog.logInfoTagged(TAG, "uploadCommentStates" + "  start  ");
		TaskResult<ResponseObject> taskResult = null;
		if (null != requestComment && null != context) {
			taskResult = this.doService(requestComment,
					context, ResponseObject.class);
			if (null != taskResult && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" uploadCommentStates access successfully  " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" uploadCommentStates access failure  " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			// Reached when requestComment or context is null; taskResult stays null and is
			// returned that way.
			NxpLog.logInfoTagged(TAG, " uploadCommentStates " + "parameter is null  ");
		}
		NxpLog.logInfoTagged(TAG, " uploadCommentStates " + "end  ");
		return taskResult;
	}
}
