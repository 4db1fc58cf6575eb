/*
 * Validates login and SMS-verification requests, then hands them to the ServiceUserLogin
 * singleton, which does the work with the given context. Each method logs and returns null when
 * the request is null or a required field is empty. Callers must therefore handle null as well as
 * the TaskResult the service returns.
 */
package app.locale;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestSendSmsVerification;
import com.norderix.elinklaw.bean.request.login.RequestUserLogin;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseResultUserLogin;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import login.ServiceUserLogin;

public class LoginActions {

    /**
     * 登录后台，通过业务执行类执行
     */
    public static TaskResult<ResponseResultUserLogin> loginUser(RequestUserLogin userLogin, Context context) {
        // A null request skips every check, logs, and reaches the final return null.
        if (userLogin != null) {

            // Checks run in order and stop at the first empty field, so with both ID and password
            // empty only the account message is logged.
            if (StringUtils.isEmpty(userLogin.getUserID())) {
                NxpLog.logInfoTagged("UserLoginAction", " userAccount is null ,please input ");
                return null;
            }

            if (StringUtils.isEmpty(userLogin.getPassword())) {
                NxpLog.logInfoTagged("UserLoginAction", " userPass is null ,please input ");
                return null;
            }

            return ServiceUserLogin.getInstance().doUserLogin(userLogin,context);

        } else {
            NxpLog.logInfoTagged("UserLoginAction", " userLogin object is null ,please verify it ");
        }

        return null;
    }

    /**
     * 获取验证码，通过业务执行类执行
     */
    public static TaskResult<ResponseObject> sendSmsVerification(RequestSendSmsVerification sendVerification,
                                                                 Context context) {
        // Follows the same pattern as loginUser but also requires a device system value.
        if (sendVerification != null) {

            if (StringUtils.isEmpty(sendVerification.getUserID())) {
                NxpLog.logInfoTagged("sendVerifycation", " userAccount is null ,please input ");
                return null;
            }

            if (StringUtils.isEmpty(sendVerification.getPassword())) {
                NxpLog.logInfoTagged("sendVerifycation", " userPass is null ,please input ");
                return null;
            }

            // Checked last, so its message appears only when ID and password are both present.
            if (StringUtils.isEmpty(sendVerification.getDevice_system())) {
                NxpLog.logInfoTagged("sendVerifycation", " device_system is null ,please input ");
                return null;
            }

            // The service's result is returned as is, with no check here.
            return ServiceUserLogin.getInstance().doSendSmsVerification(sendVerification, context);

        } else {
            NxpLog.logInfoTagged("sendVerifycation", " sendVerification object is null ,please verify it ");
        }

        return null;
    }
}
