/*
 * Wraps the login-related server calls behind one lazily created shared instance: user login,
 * sending an SMS verification, resetting a session and fetching reminds. Each call checks its
 * inputs, stamps the request with a log tag and a request key, hands it to the inherited doService
 * together with the response class, logs the outcome and returns the TaskResult unchanged. The
 * login, SMS and session calls return null without calling doService when a required field or the
 * context is missing, so callers must handle a null result as well as a non-zero result code.
 */
package com.norderix.elinklaw.service.login;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestSendSmsVerification;
import com.norderix.elinklaw.bean.request.login.RequestUserLogin;
import com.norderix.elinklaw.bean.request.login.RequestUserSession;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseResultUserLogin;
import com.norderix.elinklaw.bean.response.remind.ResponseRemind;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.DeviceUtil;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;

public class ServiceUserLogin extends ServiceCommon {

    public static final String TAG = "ServiceUserLogin";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ServiceUserLogin singleton;

    /**
     * Private so instances come only from getInstance.
     */
    private ServiceUserLogin() {
    }

    public static ServiceUserLogin getInstance() {
        // The first null check avoids taking the class lock once the instance exists; the second,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (ServiceUserLogin.class) {
                if (singleton == null) {
                    singleton = new ServiceUserLogin();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns null if the request, its user ID, its password or the context is missing or empty;
     * otherwise fills in the device fields and returns whatever doService yields for the request.
     */
    public TaskResult<ResponseResultUserLogin> doUserLogin(RequestUserLogin requestUserLogin, Context context) {

        String method = "doUserLogin";
        LogUtil.log(TAG, method + "  start  ");

        TaskResult<ResponseResultUserLogin> responseObject = null;

        // The do-while(false) lets the validation step break straight to the closing log and the
        // single return.
        do {
            if (requestUserLogin == null || ValueUtil.isEmpty(requestUserLogin.getUserID()) || ValueUtil.isEmpty(requestUserLogin.getPassword()) || context == null) {

                LogUtil.log(TAG, " doUserLogin no execute," + "because userAccount or password or context is null  ");
                break;
            }
            // Both values come from DeviceUtil for the given context and are written into the
            // request just before it is sent, overwriting anything the caller set in those fields.
            String imei = DeviceUtil.getInstance().getDeviceId(context);
            String imsi = DeviceUtil.getInstance().getSubscriberId(context);
            requestUserLogin.setImei(imei);
            requestUserLogin.setImsi(imsi);

            // The log tag and request key are set on the caller's request object; each method in
            // this class uses its own request key.
            requestUserLogin.setAttach_logtag(" UserLogin ");
            requestUserLogin.setAttach_requestkey("login");
            responseObject = doService(requestUserLogin, context, ResponseResultUserLogin.class);
            // A result code of 0 counts as success; a null result or any other code is logged as
            // failure, and the result is returned either way, so checking the code is left to the
            // caller.
            if (responseObject != null && responseObject.getResultCode() == 0) {
                LogUtil.log(TAG, " doUserLogin access successfully " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
            } else {
                LogUtil.log(TAG, " doUserLogin access failure " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
            }
        } while (false);

        LogUtil.log(TAG, " doUserLogin end  ");
        return responseObject;
    }

    /**
     * Requires the same non-empty user ID and password as login but adds no device fields; returns
     * null without a call when validation fails.
     */
    public TaskResult<ResponseObject> doSendSmsVerification(RequestSendSmsVerification requestSendVerification, Context context) {
        String method = "doSendSmsVerification";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responseObject = null;
        do {
            if (requestSendVerification == null || ValueUtil.isEmpty(requestSendVerification.getUserID()) || ValueUtil.isEmpty(requestSendVerification.getPassword()) || context == null) {
                LogUtil.log(TAG, method + "  no execute," + "because userAccount or password or context is null  ");
                break;
            }
            requestSendVerification.setAttach_logtag(" UserLoginSendVerification ");
            requestSendVerification.setAttach_requestkey("sendsmsverification");
            responseObject = doService(requestSendVerification, context, ResponseObject.class);
            if (responseObject.getResultCode() == 0) {
                LogUtil.log(TAG, method + "  access successfully " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
            } else {
                LogUtil.log(TAG, method + "  access failure " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
            }
        } while (false);
        LogUtil.log(TAG, method + "  end  ");
        return responseObject;
    }

    /**
     * Validates on user key and user office rather than ID and password, and returns null without
     * a call when either is empty or the context is null.
     */
    public TaskResult<ResponseObject> doResetSession(RequestUserSession userSession, Context context) {
        String method = "doResetSession";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseObject> responseObject = null;
        do {
            if (userSession == null || ValueUtil.isEmpty(userSession.getUserKey()) || ValueUtil.isEmpty(userSession.getUserOffice()) || context == null) {
                LogUtil.log(TAG, method + "  no execute," + "because userAccount or password or context is null  ");
                break;
            }
            userSession.setAttach_logtag(" doResetSession ");
            userSession.setAttach_requestkey("receivesession");
            responseObject = doService(userSession, context, ResponseObject.class);
            if (responseObject.getResultCode() == 0) {
                LogUtil.log(TAG, method + "  access successfully " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
            } else {
                LogUtil.log(TAG, method + "  access failure " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
            }
        } while (false);
        LogUtil.log(TAG, method + "  end  ");
        return responseObject;
    }

    /**
     * Unlike the other methods it takes no request and checks nothing: it builds a new
     * RequestUserLogin carrying only a log tag and the request key, so no user fields are set on
     * it, and returns doService's result directly.
     */
    public TaskResult<ResponseRemind> doFetchReminds(Context context) {

        String method = "doFetchReminds";
        LogUtil.log(TAG, method + "  start  ");
        RequestUserLogin requestUserLogin = new RequestUserLogin();
        requestUserLogin.setAttach_logtag(" doResetSession ");
        requestUserLogin.setAttach_requestkey("attationcnt");

        TaskResult<ResponseRemind> responseObject = doService(requestUserLogin, context, ResponseRemind.class);

        if (responseObject.getResultCode() == 0) {
            LogUtil.log(TAG, method + "  access successfully " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
        } else {
            LogUtil.log(TAG, method + "  access failure " + " ,response: " + JsonUtil.getInstance().serializeObject(responseObject));
        }
        LogUtil.log(TAG, method + "  end  ");
        return responseObject;
    }

}
