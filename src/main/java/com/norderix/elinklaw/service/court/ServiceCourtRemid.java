/*
 * Sends court-hearing reminder requests to the server: listing, adding or editing, deleting and
 * fetching the details of hearing dates, plus saving reminder records and updating reminder
 * status. Callers get the single shared instance from getInstance and call one method per
 * operation with a request bean and an Android Context. The first five methods write a request
 * key, and in most cases a log tag and endpoint URL, onto the bean, then hand it to the inherited
 * doService together with the response class the reply is parsed into. Each method returns
 * doService's TaskResult unchanged, or null when the bean or context is null, and logs start,
 * outcome and end.
 */
package com.norderix.elinklaw.service.court;

import android.content.Context;

import com.norderix.elinklaw.bean.request.court.RequestCourtAddEditInfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtDeleteInfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtTimeInfo;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDeleteList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDetailList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;

import app.net.ApiClient;

/**
 * 案件开庭期日提醒相关，增加修改和删除
 */
public class ServiceCourtRemid extends ServiceCommon {
    /**
     * Used as the prefix of every log line and, in the methods that call setAttach_logtag, also
     * copied onto the outgoing request.
     */
    public final static String TAG = "ServiceCourtRemid";
    /**
     * 单例模式
     */
    private volatile static ServiceCourtRemid singleton;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each building an
     * instance. The field is volatile, so other threads see only a fully constructed object.
     */
    public static ServiceCourtRemid getInstance() {
        if (singleton == null) {
            synchronized (ServiceCourtRemid.class) {
                if (singleton == null) {
                    singleton = new ServiceCourtRemid();
                }
            }
        }
        return singleton;
    }

    /**
     * 提供给外界的接口 目的：提供给外界的接口
     */
    public TaskResult<ResponseCourtList> doFetchCourtRemind(
            RequestCourtTimeInfo requestCourtTimeInfo, Context context) {
        String method = "doFetchCourtRemind";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseCourtList> responResult = null;
        // Both arguments are required; if either is null nothing is sent and the method returns
        // null, so callers must handle a null result as well as a failed one.
        if (requestCourtTimeInfo != null && context != null) {
            // The request key tells the server which operation to run; "casecourtlist" selects the
            // hearing list.
            requestCourtTimeInfo
                    .setAttach_requestkey("casecourtlist");
            requestCourtTimeInfo.setAttach_logtag(TAG);
            // The endpoint is resolved through ApiClient.serverSetting from the context and the
            // fixed mobile interface address, and is stored on the request before doService reads
            // it.
            requestCourtTimeInfo.setAttach_url(ApiClient.serverSetting(context, "https://api.casedesk.example/mobile/Mobileinterface_new.ashx"));
            // The class argument picks the type the reply is parsed into, here ResponseCourtList,
            // which becomes the result's generic type.
            responResult = doService(requestCourtTimeInfo, context,
                    ResponseCourtList.class);

            // Only result code 0 counts as success. A null result or any nonzero code takes the
            // failure branch. Both branches only log, and the same result is returned either way.
            if (responResult != null && responResult.getResultCode() == 0) {
                LogUtil.log(
                        TAG,
                        method
                                + "  access successfully  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            } else {
                LogUtil.log(
                        TAG,
                        method
                                + "  access failure  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            }
        } else {
            LogUtil.log(
                    TAG,
                    method
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }

        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }

    /**
     * 提供给外界的接口 目的：提供给外界的接口
     */
    public TaskResult<ResponseObject> doEditCourtRemind(
            RequestCourtAddEditInfo requestCourtAddEditInfo, Context context) {
        String method = "doEditCourtRemind";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responResult = null;
        if (requestCourtAddEditInfo != null && context != null) {
            // Adding and editing share the "courtregister" key. This method expects only a generic
            // ResponseObject back.
            requestCourtAddEditInfo
                    .setAttach_requestkey("courtregister");
            requestCourtAddEditInfo.setAttach_logtag(TAG);
            requestCourtAddEditInfo
                    .setAttach_url(ApiClient.serverSetting(context, "https://api.casedesk.example/mobile/Mobileinterface_new.ashx"));
            responResult = doService(requestCourtAddEditInfo, context,
                    ResponseObject.class);

            if (responResult != null && responResult.getResultCode() == 0) {
                LogUtil.log(
                        TAG,
                        method
                                + "  access successfully  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            } else {
                LogUtil.log(
                        TAG,
                        method
                                + "  access failure  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            }
        } else {
            LogUtil.log(
                    TAG,
                    method
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }

        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }

    /**
     * 编辑庭期
     */
    public TaskResult<ResponseCourtDetailList> doEditCourtEditRemind(
            RequestCourtAddEditInfo requestCourtAddEditInfo, Context context) {
        // The log name here matches doEditCourtRemind, so log lines from the two methods carry the
        // same label.
        String method = "doEditCourtRemind";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseCourtDetailList> responResult = null;
        // Sends the same "courtregister" operation as doEditCourtRemind but parses the reply as
        // ResponseCourtDetailList. Unlike doEditCourtRemind, it sets no URL on the request; only
        // the key and log tag are written.
        if (requestCourtAddEditInfo != null && context != null) {
            requestCourtAddEditInfo
                    .setAttach_requestkey("courtregister");
            requestCourtAddEditInfo.setAttach_logtag(TAG);
            responResult = doService(requestCourtAddEditInfo, context,
                    ResponseCourtDetailList.class);

            if (responResult != null && responResult.getResultCode() == 0) {
                LogUtil.log(
                        TAG,
                        method
                                + "  access successfully  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            } else {
                LogUtil.log(
                        TAG,
                        method
                                + "  access failure  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            }
        } else {
            LogUtil.log(
                    TAG,
                    method
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }

        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }

    /**
     * 提供给外界的接口 目的：提供给外界的接口
     */
    public TaskResult<ResponseCourtDeleteList> doDeleteCourtRemind(
            RequestCourtDeleteInfo requestCourtDeleteInfo, Context context) {
        String method = "doDeleteCourtRemind";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseCourtDeleteList> responResult = null;
        if (requestCourtDeleteInfo != null && context != null) {
            // The key is written with setRequestKey instead of setAttach_requestkey, and no log
            // tag or URL is set here; the bean goes to doService with only this key changed.
            requestCourtDeleteInfo.setRequestKey("casecourtdelete");
            responResult = doService(requestCourtDeleteInfo, context,
                    ResponseCourtDeleteList.class);

            if (responResult != null && responResult.getResultCode() == 0) {
                LogUtil.log(
                        TAG,
                        method
                                + "  access successfully  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            } else {
                LogUtil.log(
                        TAG,
                        method
                                + "  access failure  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            }
        } else {
            LogUtil.log(
                    TAG,
                    method
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }

        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }

    /**
     * 开庭日程编辑时获取记录
     */
    public TaskResult<ResponseCourtDetailList> doDetailCourtRemind(
            RequestCourtDetailnfo requestCourtDetailnfo, Context context) {
        String method = "doDetailCourtRemind";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseCourtDetailList> responResult = null;
        if (requestCourtDetailnfo != null && context != null) {
            // "casecourtdetail" fetches the single hearing record shown while it is being edited,
            // parsed as ResponseCourtDetailList.
            requestCourtDetailnfo
                    .setAttach_requestkey("casecourtdetail");
            requestCourtDetailnfo.setAttach_logtag(TAG);
            requestCourtDetailnfo.setAttach_url(ApiClient.serverSetting(context, "https://api.casedesk.example/mobile/Mobileinterface_new.ashx"));
            responResult = doService(requestCourtDetailnfo, context,
                    ResponseCourtDetailList.class);

            if (responResult != null && responResult.getResultCode() == 0) {
                LogUtil.log(
                        TAG,
                        method
                                + "  access successfully  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            } else {
                LogUtil.log(
                        TAG,
                        method
                                + "  access failure  ,response: "
                                + JsonUtil.getInstance().serializeObject(
                                responResult));
            }
        } else {
            LogUtil.log(
                    TAG,
                    method
                            + "  no execute,because object requestLawcase is null or context is null  ");
        }

        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }

    /**
     * 新增或更新提醒的记录 上传到服务器
     */
    public TaskResult<ResponseObject> saveOrUpdateCreateRemindRecord(
            RequestCourtTimeInfo tp, Context context) {
        String method = "saveOrUpdateCreateRemindRecord";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responResult = null;
        // No key, tag or URL is written here: the bean is passed to doService exactly as the
        // caller built it, and no success or failure is logged.
        if (tp != null && context != null) {
            responResult = doService(tp, context, ResponseObject.class);
        } else {
            LogUtil.log(TAG, " saveOrUpdateWorkingRecord no execute  ");
        }
        LogUtil.log(TAG, " saveOrUpdateWorkingRecord end  ");
        return responResult;
    }

    /**
     * 更新已提醒的状态
     */
    public TaskResult<ResponseObject> updateCreateRemindStatus(
            RequestCourtTimeInfo tp, Context context) {
        String method = "updateCreateRemindStatus";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responResult = null;
        if (tp != null && context != null) {
            // Same pass-through as saveOrUpdateCreateRemindRecord: the caller's
            // RequestCourtTimeInfo goes to doService unchanged, and a null bean or context gives
            // null.
            responResult = doService(tp, context, ResponseObject.class);
        } else {
            LogUtil.log(TAG, " updateScheduleStatus no execute  ");
        }
        LogUtil.log(TAG, " updateScheduleStatus end  ");
        return responResult;
    }

}
