/*
 * Sends court reminder requests through the inherited doService and returns the TaskResult it
 * produces. Most methods first set a request key on the given request object, and then pass it to
 * doService with the response class the reply should become. Those methods log the result as JSON,
 * counting result code 0 as success and any other code or a null result as failure. One lazily
 * created instance is shared through getInstance(). When the request or the context is null, no
 * call is made and null is returned, so callers must handle a null TaskResult.
 */
package app.court;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.request.court.RequestCourtAddEditInfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtDeleteInfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtTimeInfo;
import com.norderix.elinklaw.bean.request.login.RequestUserLogin;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDeleteList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDetailList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

public class CourtRemindService extends RequestService {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    private static volatile CourtRemindService instance = null;
    public static final String TAG = "ServiceCourtRemid";

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static CourtRemindService getInstance() {
        if (instance == null) {
            synchronized (CourtRemindService.class) {
                if (instance == null) {
                    instance = new CourtRemindService();
                }
            }
        }
        return instance;
    }

    /**
     * 删除法庭提醒
     */
    public TaskResult<ResponseCourtDeleteList> deleteCourtRemind(
            RequestCourtDeleteInfo requestCourtDeleteInfo, Context context) {
        // Returns null when either argument is null; otherwise it returns whatever doService
        // produced, whether or not the call succeeded.
        NxpLog.logInfoTagged(TAG, "doDeleteCourtRemind" + "  start  ");
        TaskResult<ResponseCourtDeleteList> taskResult = null;
        if (requestCourtDeleteInfo != null && context != null) {
            // Only the request key is set here; the log tag and URL stay as the caller supplied
            // them, unlike the other keyed methods below.
            requestCourtDeleteInfo
                    .setRequestKey("casecourtdelete");
            // A null result from doService is logged as failure below and is still returned as is.
            taskResult = doService(requestCourtDeleteInfo, context,
                    ResponseCourtDeleteList.class);
            // Result code 0 is the only value treated as success, but the result is returned
            // either way, so callers must check the code themselves.
            if (taskResult != null && taskResult.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doDeleteCourtRemind"
                        + "  access successfully  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            } else {
                NxpLog.logInfoTagged(TAG, "doDeleteCourtRemind"
                        + "  access failure  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            }
        } else {
            NxpLog.logInfoTagged(
                    TAG,
                    "doDeleteCourtRemind"
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doDeleteCourtRemind" + "  end  ");
        return taskResult;
    }

    /**
     * 法庭提醒详情
     */
    public TaskResult<ResponseCourtDetailList> detailCourtRemind(
            RequestCourtDetailnfo requestCourtDetailnfo, Context context) {
        NxpLog.logInfoTagged(TAG, "doDetailCourtRemind" + "  start  ");
        // A fresh RequestUserLogin is built only to read its attach URL, which is copied onto the
        // court request so both carry the same URL value.
        RequestAttach requestAttach = new RequestUserLogin();
        TaskResult<ResponseCourtDetailList> taskResult = null;
        if (requestCourtDetailnfo != null && context != null) {
            // Key, tag and URL are all set before doService runs, so the request object already
            // carries them when it is handed over.
            requestCourtDetailnfo
                    .setAttach_requestkey("casecourtdetail");
            requestCourtDetailnfo.setAttach_logtag(TAG);
            requestCourtDetailnfo.setAttach_url(requestAttach.getAttach_url());
            taskResult = doService(requestCourtDetailnfo, context,
                    ResponseCourtDetailList.class);
            if (taskResult != null && taskResult.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doDetailCourtRemind"
                        + "  access successfully  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            } else {
                NxpLog.logInfoTagged(TAG, "doDetailCourtRemind"
                        + "  access failure  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            }
        } else {
            NxpLog.logInfoTagged(
                    TAG,
                    "doDetailCourtRemind"
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doDetailCourtRemind" + "  end  ");
        return taskResult;
    }

    /**
     * 编辑法庭提醒
     */
    public TaskResult<ResponseCourtDetailList> editCourtRemindDetail(
            RequestCourtAddEditInfo requestCourtAddEditInfo, Context context) {
        // Same null handling and success rule as deleteCourtRemind, with the caller's request
        // given the key, tag and URL before the call.
        NxpLog.logInfoTagged(TAG, "doEditCourtRemind" + "  start  ");
        RequestAttach requestAttach = new RequestUserLogin();
        TaskResult<ResponseCourtDetailList> taskResult = null;
        if (requestCourtAddEditInfo != null && context != null) {
            // Uses the same courtregister key as editCourtRemindResult; the two differ only in the
            // response class passed to doService, which here is ResponseCourtDetailList.
            requestCourtAddEditInfo
                    .setAttach_requestkey("courtregister");
            requestCourtAddEditInfo.setAttach_logtag(TAG);
            requestCourtAddEditInfo
                    .setAttach_url(requestAttach.getAttach_url());

            taskResult = doService(requestCourtAddEditInfo, context,
                    ResponseCourtDetailList.class);
            if (taskResult != null && taskResult.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doEditCourtRemind"
                        + "  access successfully  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            } else {
                NxpLog.logInfoTagged(TAG, "doEditCourtRemind"
                        + "  access failure  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            }
        } else {
            NxpLog.logInfoTagged(
                    TAG,
                    "doEditCourtRemind"
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doEditCourtRemind" + "  end  ");
        return taskResult;
    }

    /**
     * 编辑法庭提醒结果
     */
    public TaskResult<ResponseObject> editCourtRemindResult(
            RequestCourtAddEditInfo requestCourtAddEditInfo, Context context) {
        // The start, end and outcome log lines reuse the doEditCourtRemind label, so in the log
        // the two edit methods can be told apart only by their response JSON.
        NxpLog.logInfoTagged(TAG, "doEditCourtRemind" + "  start  ");
        RequestAttach requestAttach = new RequestUserLogin();
        TaskResult<ResponseObject> taskResult = null;
        if (requestCourtAddEditInfo != null && context != null) {
            requestCourtAddEditInfo
                    .setAttach_requestkey("courtregister");
            requestCourtAddEditInfo.setAttach_logtag(TAG);
            requestCourtAddEditInfo
                    .setAttach_url(requestAttach.getAttach_url());

            // ResponseObject is passed here, where editCourtRemindDetail passes
            // ResponseCourtDetailList, though both send the courtregister key.
            taskResult = doService(requestCourtAddEditInfo, context,
                    ResponseObject.class);
            if (taskResult != null && taskResult.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doEditCourtRemind"
                        + "  access successfully  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            } else {
                NxpLog.logInfoTagged(TAG, "doEditCourtRemind"
                        + "  access failure  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            }
        } else {
            NxpLog.logInfoTagged(
                    TAG,
                    "doEditCourtRemind"
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doEditCourtRemind" + "  end  ");
        return taskResult;
    }

    /**
     * 获取法庭列表
     */
    public TaskResult<ResponseCourtList> fetchCourtRemind(
            RequestCourtTimeInfo requestCourtInfo, Context context) {
        // Returns null on a null argument; otherwise it returns the list result from doService
        // after logging it by result code.
        NxpLog.logInfoTagged(TAG, "doFetchCourtRemind" + "  start  ");
        RequestAttach requestAttach = new RequestUserLogin();
        TaskResult<ResponseCourtList> taskResult = null;
        if (requestCourtInfo != null && context != null) {
            // Fetching the court list takes RequestCourtTimeInfo, the same request type that the
            // two reminder record methods below accept.
            requestCourtInfo
                    .setAttach_requestkey("casecourtlist");
            requestCourtInfo.setAttach_logtag(TAG);
            requestCourtInfo.setAttach_url(requestAttach.getAttach_url());
            taskResult = doService(requestCourtInfo, context,
                    ResponseCourtList.class);
            if (taskResult != null && taskResult.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchCourtRemind"
                        + "  access successfully  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchCourtRemind"
                        + "  access failure  " + ",response: "
                        + JsonHelper.getInstance().toJson(taskResult));
            }
        } else {
            NxpLog.logInfoTagged(
                    TAG,
                    "doFetchCourtRemind"
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchCourtRemind" + "  end  ");
        return taskResult;
    }

    /**
     * 日程提醒创建一次提醒
     */
    public TaskResult<ResponseObject> saveOrUpdateCreateRemindRecord(
            RequestCourtTimeInfo tp, Context context) {
        NxpLog.logInfoTagged(TAG, "saveOrUpdateCreateRemindRecord"
                + "  start  ");
        TaskResult<ResponseObject> taskResult = null;
        // No request key, log tag or URL is set, so tp reaches doService exactly as the caller
        // configured it, and the outcome is returned without any check of its result code.
        if (tp != null && context != null) {
            taskResult = doService(tp, context, ResponseObject.class);
        } else {
            NxpLog.logInfoTagged(TAG,
                    " saveOrUpdateWorkingRecord no execute  ");
        }
        NxpLog.logInfoTagged(TAG, " saveOrUpdateWorkingRecord end  ");
        return taskResult;

    }

    /**
     * 更新日程提醒状态
     */
    public TaskResult<ResponseObject> updateCreateRemindStatus(
            RequestCourtTimeInfo tp, Context context) {
        NxpLog.logInfoTagged(TAG, "updateCreateRemindStatus"
                + "  start  ");
        TaskResult<ResponseObject> taskResult = null;
        // Like saveOrUpdateCreateRemindRecord, this passes tp to doService unchanged and returns
        // the raw result without checking its code.
        if (tp != null && context != null) {
            taskResult = doService(tp, context, ResponseObject.class);
        } else {
            NxpLog.logInfoTagged(TAG, " updateScheduleStatus no execute  ");
        }
        NxpLog.logInfoTagged(TAG, " updateScheduleStatus end  ");
        return taskResult;
    }
}
