/*
 * Validates login and SMS-verification requests and hands valid ones to the ServiceUserLogin
 * singleton, returning its TaskResult. Any failed check, including a null request, is logged under
 * the method's tag and yields null, so callers must handle null separately from a service result.
 */
package com.norderix.elinklaw.business;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestSendSmsVerification;
import com.norderix.elinklaw.bean.request.login.RequestUserLogin;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseResultUserLogin;
import com.norderix.elinklaw.service.login.ServiceUserLogin;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;

/**
 * 业务处理类
 *
 */
public class BusinessProcess {
	/**
	 * 用户登录
	 */
	public static TaskResult<ResponseResultUserLogin> login(RequestUserLogin model, Context context) {

		final String TAG = "UserLoginAction";

		if (model != null) {

			// Checks run in order and stop at the first empty field, so only that field is logged.
			if (ValueUtil.isEmpty(model.getUserID())) {
				LogUtil.log(TAG, " userAccount is null ,please input ");
				return null;
			}
			if (ValueUtil.isEmpty(model.getPassword())) {
				LogUtil.log(TAG, " userPass is null ,please input ");
				return null;
			}

			// Reached only when both user ID and password pass ValueUtil.isEmpty.
			return ServiceUserLogin.getInstance().doUserLogin(model,context);

		} else {
			LogUtil.log(TAG, " userLogin object is null ,please verify it ");
		}

		return null;
	}
	
	/**
	 * 发送短信验证码
	 */
	public static TaskResult<ResponseObject> sendVerifycation(RequestSendSmsVerification model, Context context) {

		final String TAG = "sendVerifycation";

		if (model != null) {

			if (ValueUtil.isEmpty(model.getUserID())) {
				LogUtil.log(TAG, " userAccount is null ,please input ");
				return null;
			}
			if (ValueUtil.isEmpty(model.getPassword())) {
				LogUtil.log(TAG, " userPass is null ,please input ");
				return null;
			}
			// SMS sending also requires a device system value, which login does not check.
			if (ValueUtil.isEmpty(model.getDevice_system())) {
				LogUtil.log(TAG, " device_system is null ,please input ");
				return null;
			}

			return ServiceUserLogin.getInstance().doSendSmsVerification(model,context);

		} else {
			LogUtil.log(TAG, " sendVerification object is null ,please verify it ");
		}

		return null;
	}
};
