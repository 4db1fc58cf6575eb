/*
 * Singleton client for reminder and notification requests, built on RequestService.doService. Each
 * method takes the same path: it logs a start entry, and only if both the request and the Context
 * are non-null does it set a request key on the request (some methods also set a log tag and the
 * server URL from ApiClient). It then calls doService with the expected response class, and logs
 * success when the result is non-null with result code 0, or failure otherwise, with the result
 * serialized by JsonHelper. Null input skips the call and yields null; otherwise the doService
 * result is returned unchanged, whether or not it succeeded.
 */
package app.remind;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.remind.RequestCustomWarnList;
import com.norderix.elinklaw.bean.request.remind.RequestMyRemind;
import com.norderix.elinklaw.bean.request.remind.RequestNotificationCategory;
import com.norderix.elinklaw.bean.request.remind.RequestPushNotificationList;
import com.norderix.elinklaw.bean.response.remind.ResponseCustomWarnList;
import com.norderix.elinklaw.bean.response.remind.ResponseMyRemind;
import com.norderix.elinklaw.bean.response.remind.ResponseNotificationCategoryList;
import com.norderix.elinklaw.bean.response.remind.ResponsePushNotificationList;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import app.net.ApiClient;

public class MyRemindService extends RequestService {
    /**
     * Declared volatile so that a thread which sees a non-null instance in the unlocked check also
     * sees a fully constructed object.
     */
    private volatile static MyRemindService instance;
    public static final String TAG = "ServiceMyRemind";

    /**
     * The private constructor forces all access through getInstance.
     */
    private MyRemindService(){}

    public static MyRemindService getInstance() {
        if(instance==null)
        {
            // The lock is taken only when the first check finds null; the second check inside it
            // stops two threads that both passed the first check from each creating an instance.
            synchronized (MyRemindService.class) {
                if (instance == null) {
                    instance = new MyRemindService();
                }
            }
        }
        return  instance;
    }

    /**
     * 客户查询自定义消息的列表信息
     */
    public TaskResult<ResponseCustomWarnList> fetchCustomWarnList(RequestCustomWarnList request, Context mContext) {
        NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  start  " );
        // Stays null when the request or the context is null, so callers must handle a null return
        // as well as a non-zero result code.
        TaskResult<ResponseCustomWarnList> result = null;
        if (request != null && mContext != null) {
            // The key is set on the caller's request object itself, so the same object keeps this
            // key after the call.
            request.setAttach_requestkey("customwarnlist");
            result = doService(request, mContext, ResponseCustomWarnList.class);

            // Success means a non-null result with result code 0; any other code or a null result
            // is logged as failure but still returned to the caller.
            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  access successfully  " + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  access failure  " + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  no execute," + "because object requestLawcase is null or context is null  ");
         }
        NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  end  " );
        return result;
    }

    /**
     * 自定义消息的打开/关闭
     */
    public  TaskResult<ResponseCustomWarnList> fetchCustomAuditList(RequestCustomWarnList request, Context mContext) {
        NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  start  " );
        TaskResult<ResponseCustomWarnList> result = null;
        if (request != null && mContext != null) {
            // Same request and response types as fetchCustomWarnList; only the key differs,
            // customauditlist instead of customwarnlist.
            request.setAttach_requestkey("customauditlist");
            result = doService(request, mContext, ResponseCustomWarnList.class);

            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  access successfully  " + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  access failure  " + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  no execute," + "because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  end  " );
        return result;
    }

    /**
     * 删除推送消息
     */
    public  TaskResult<ResponseMyRemind> deleteMyRemind(RequestMyRemind request, Context mContext) {
        NxpLog.logInfoTagged(TAG, "doDeleteMyRemind" + "  start  " );
        TaskResult<ResponseMyRemind> result = null;
        if (request != null && mContext != null) {
            // RequestMyRemind is keyed through setRequestKey, not setAttach_requestkey as on the
            // other request types in this class.
            request.setRequestKey("deletepushnotification");
            result = doService(request, mContext, ResponseMyRemind.class);

            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doDeleteMyRemind" + "  access successfully  " + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG, "doDeleteMyRemind" + "  access failure  " + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(TAG, "doDeleteMyRemind" + "  no execute," + "because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doDeleteMyRemind" + "  end  " );
        return result;
    }

    /**
     * 查看提醒消息
     */
    public  TaskResult<ResponseMyRemind> fetchMyReminds(RequestUser request, Context mContext) {
        NxpLog.logInfoTagged(TAG, "doFetchMyReminds" + "  start  " );
        TaskResult<ResponseMyRemind> result = null;
        if (request != null && mContext != null) {
            // This request is the only one here that also gets the class TAG as its log tag.
            request.setAttach_requestkey("pushNotificationList");
            request.setAttach_logtag(TAG);
            // The server URL is read from ApiClient on every call, so a URL change there applies
            // to the next request.
            request.setAttach_url(ApiClient.getServerUrl());
            result = doService(request, mContext, ResponseMyRemind.class);

            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchMyReminds" + "  access successfully  " + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchMyReminds" + "  access failure  " + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(TAG, "doFetchMyReminds" + "  no execute," + "because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchMyReminds" + "  end  " );
        return result;
    }

    /**
     * 标记消息为已读状态
     */
    public  TaskResult<ResponseMyRemind> markMyRemindRead(RequestMyRemind request, Context mContext) {
        // Log lines here use the doPushMyRemind label, the same label as the two custom-warning
        // methods, so their entries share one label in the log.
        NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  start  " );
        TaskResult<ResponseMyRemind> result = null;
        if (request != null && mContext != null) {
            // Same request type as deleteMyRemind, sent with the key pushnotificationread.
            request.setRequestKey("pushnotificationread");
            result = doService(request, mContext, ResponseMyRemind.class);

            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  access successfully  " + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  access failure  " + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  no execute," + "because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doPushMyRemind" + "  end  " );
        return result;
    }

    /**
     * Uses the same key as fetchMyReminds, pushNotificationList, and sets the server URL but no
     * log tag; the response is parsed as ResponsePushNotificationList instead of ResponseMyRemind.
     */
    public TaskResult<ResponsePushNotificationList> fetchPushNotificationList(RequestPushNotificationList request, Context mContext) {
        NxpLog.logInfoTagged(TAG, "pushNotificationList" + "  start  " );
        TaskResult<ResponsePushNotificationList> result = null;
        if (request != null && mContext != null) {
            request.setAttach_requestkey("pushNotificationList");
            request.setAttach_url(ApiClient.getServerUrl());
            result = doService(request, mContext, ResponsePushNotificationList.class);

            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "pushNotificationList" + "  access successfully  " + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG, "pushNotificationList" + "  access failure  " + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(TAG, "pushNotificationList" + "  no execute," + "because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "pushNotificationList" + "  end  " );
        return result;
    }

    public TaskResult<ResponseNotificationCategoryList> fetchNotificationCategories(RequestNotificationCategory request, Context mContext) {
        NxpLog.logInfoTagged(TAG, "doFetchNotificationCategory" + "  start  " );
        TaskResult<ResponseNotificationCategoryList> result = null;
        if (request != null && mContext != null) {
            request.setAttach_requestkey("notificationtypelist");
            // The key notificationtypelist and the current server URL are both set before
            // doService, as in fetchPushNotificationList.
            request.setAttach_url(ApiClient.getServerUrl());
            result = doService(request, mContext, ResponseNotificationCategoryList.class);
            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchNotificationCategory" + "  access successfully  " + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchNotificationCategory" + "  access failure  " + ",response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchNotificationCategory" + "  no execute," + "because object requestLawcase is null or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchNotificationCategory" + "  end  ");
        // Null when the request or context was missing; otherwise the doService result as
        // received, even when its result code is not 0.
        return result;
    }
}
