/*
 * Sends login-related requests through the inherited doService and returns its TaskResult, all
 * from one shared instance. Each public method first checks its inputs, except doFetchReminds,
 * which checks none; when a check fails it logs and returns null without calling doService.
 * Otherwise it sets a log tag and a request key on the request, passes the expected response
 * class, then logs the result as JSON on a success or failure line chosen by result code 0.
 */
package login;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.request.login.RequestSendSmsVerification;
import com.norderix.elinklaw.bean.request.login.RequestUserLogin;
import com.norderix.elinklaw.bean.request.login.RequestUserSession;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseResultUserLogin;
import com.norderix.elinklaw.bean.response.remind.ResponseRemind;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.DeviceIdHelper;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

/**
 * 用户登录操作
 */
public class ServiceUserLogin extends RequestService {

    /**
     * Declared volatile for the double-checked locking in getInstance, so a thread that reads a
     * non-null reference also sees the writes made by the constructor.
     */
    private static volatile ServiceUserLogin instance = null;
    public static final String TAG = "ServiceUserLogin";

    private ServiceUserLogin() {

    }

    /**
     * The first check lets later calls skip the lock; the second, inside it, means that if two
     * threads both saw null, the second to enter finds the first one's object and builds no other.
     */
    public static ServiceUserLogin getInstance() {
        if (instance == null) {
            synchronized (ServiceUserLogin.class) {
                if (instance == null) {
                    instance = new ServiceUserLogin();
                }
            }
        }
        return instance;
    }


    /**
     * description：登录
     *
     * @param request
     * @param context
     * @return
     */
    public TaskResult<ResponseResultUserLogin> doUserLogin(RequestUserLogin request, Context context) {
        NxpLog.logInfoTagged(TAG, "doUserLogin" + "  start  ");

        // Stays null when the input check fails, so callers must handle a null return as well as a
        // failing result code.
        TaskResult<ResponseResultUserLogin> response = null;

        // Runs only with a non-null request and context and with userID and password both
        // non-empty by StringUtils.isEmpty.
        if (null != request && !StringUtils.isEmpty(request.getUserID())
                && !StringUtils.isEmpty(request.getPassword()) && context != null) {

            // Set before doService so the device identifiers are already on the request it
            // receives; only this method adds them.
            String imei = DeviceIdHelper.getInstance().getImei(context);
            String imsi = DeviceIdHelper.getInstance().getImsi(context);
            request.setImei(imei);
            request.setImsi(imsi);
            request.setAttach_logtag(" UserLogin ");
            // Each method sets its own key ('login', 'receivesession', 'sendsmsverification',
            // 'attationcnt'); with the log tag, it is what differs between the calls.
            request.setAttach_requestkey("login");
            // The class argument is what tells doService which response type to build.
            response = doService(request, context, ResponseResultUserLogin.class);
            // Only result code 0 counts as success; a null response or any other code takes the
            // failure branch, and either way the same response is returned.
            if (response != null && response.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, " doUserLogin access successfully  ,response: " + JsonHelper.getInstance().toJson(response));
            } else {
                NxpLog.logInfoTagged(TAG, " doUserLogin access failure  ,response: " + JsonHelper.getInstance().toJson(response));
            }

        } else {
            //账号为空或者密码为空或者context为空为空的时候，不执行
            NxpLog.logInfoTagged(TAG, " doUserLogin no execute,because userAccount or password or context is null  ");

        }
        NxpLog.logInfoTagged(TAG, " doUserLogin end  ");
        return response;
    }

    /**
     * description：重置sessionid
     *
     * @param request
     * @param context
     * @return
     */
    public TaskResult<ResponseObject> doResetSession(RequestUserSession request, Context context) {
        NxpLog.logInfoTagged(TAG, "doResetSession" + "  start  ");

        TaskResult<ResponseObject> response = null;
        // Needs userKey and userOffice, not a user ID or password, plus a non-null request and
        // context.
        if (null != request && !StringUtils.isEmpty(request.getUserKey())
                && !StringUtils.isEmpty(request.getUserOffice()) && context != null) {

            request.setAttach_logtag(" doResetSession ");
            request.setAttach_requestkey("receivesession");
            response = doService(request, context, ResponseObject.class);
            if (response.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doResetSession  access successfully  ,response: " + JsonHelper.getInstance().toJson(response));
            } else {
                NxpLog.logInfoTagged(TAG, "doResetSession  access failure  ,response: " + JsonHelper.getInstance().toJson(response));
            }

        } else {
            //用户ID为空或者用户部门为空或者context为空为空的时候，不执行
            NxpLog.logInfoTagged(TAG, "doResetSession" + "  no execute,because userAccount or password or context is null  ");
        }
        NxpLog.logInfoTagged(TAG, "doResetSession" + "  end  ");

        return response;
    }


    //发送短信验证码
    public TaskResult<ResponseObject> doSendSmsVerification(RequestSendSmsVerification request, Context context) {

        NxpLog.logInfoTagged(TAG, "doSendSmsVerification" + "  start  ");

        TaskResult<ResponseObject> response = null;

        // Same checks as doUserLogin, userID and password non-empty, but no device identifiers are
        // added.
        if (null != request && !StringUtils.isEmpty(request.getUserID())
                && !StringUtils.isEmpty(request.getPassword()) && context != null) {

            request.setAttach_logtag(" UserLoginSendVerification ");
            request.setAttach_requestkey("sendsmsverification");
            response = doService(request, context, ResponseObject.class);

            if (response.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doSendSmsVerification  access successfully  ,response: " + JsonHelper.getInstance().toJson(response));
            } else {
                NxpLog.logInfoTagged(TAG, "doSendSmsVerification  access failure  ,response: " + JsonHelper.getInstance().toJson(response));
            }

        } else {
            //账号为空或者密码为空或者context为空为空的时候，不执行
            NxpLog.logInfoTagged(TAG, "doSendSmsVerification" + "  no execute,because userAccount or password or context is null  ");

        }
        NxpLog.logInfoTagged(TAG, "doSendSmsVerification" + "  end  ");

        return response;
    }


    /**
     * description：查询提醒
     *
     * @param context
     * @return
     */
    public TaskResult<ResponseRemind> doFetchReminds(Context context) {
        NxpLog.logInfoTagged(TAG, "doFetchReminds" + "  start  ");
        TaskResult<ResponseRemind> response = null;
        // Builds a fresh RequestUserLogin, typed as RequestAttach, setting only the log tag and
        // request key and no user ID or password; nothing is checked, and the context goes to
        // doService as given.
        RequestAttach request = new RequestUserLogin();
        request.setAttach_logtag(" doResetSession ");
        request.setAttach_requestkey("attationcnt");
        response = doService(request, context, ResponseRemind.class);

        if (response.getResultCode() == 0) {
            NxpLog.logInfoTagged(TAG, "doFetchReminds  access successfully  ,response: " + JsonHelper.getInstance().toJson(response));
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchReminds  access failure  ,response: " + JsonHelper.getInstance().toJson(response));
        }

        NxpLog.logInfoTagged(TAG, "doFetchReminds" + "  end  ");

        return response;
    }


}
