/*
 * Sends four fee-charge requests (add, list, delete and reimbursement detail) through the
 * inherited doService call, each returning a TaskResult typed to its own response class. Each
 * method follows the same path. It returns null without sending when the request or the context is
 * null. Otherwise it fills in a default request key if none is set, then sends, then logs success
 * only when a result exists and its code is 0. Three of the methods also stamp the log tag and the
 * mobile API URL onto the request. The class is used as a process-wide singleton obtained through
 * getInstance.
 */
package com.norderix.elinklaw.bean.service.feecharge;

import android.content.Context;

import app.net.ApiClient;

import com.norderix.elinklaw.bean.request.feecharge.RequestAddFeeCharge;
import com.norderix.elinklaw.bean.request.feecharge.RequestFeeChargeList;
import com.norderix.elinklaw.bean.request.feecharge.RequestMyFeeChargeDelete;
import com.norderix.elinklaw.bean.request.feecharge.RequestReimburseApplicationDetail;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.feecharge.ResponseFeeChargeList;
import com.norderix.elinklaw.bean.response.feecharge.ResponseReimbursementApplicationDetail;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

public class ServiceFeeChargeList extends RequestService {
    public static final String TAG = "ServiceSydeTra";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a half-built instance.
     */
    private static volatile ServiceFeeChargeList singleton = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private ServiceFeeChargeList() {
    }

    public static ServiceFeeChargeList getInstance() {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (ServiceFeeChargeList.class) {
                if (singleton == null) {
                    singleton = new ServiceFeeChargeList();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns null when either argument is null. Otherwise it returns whatever doService gives
     * back, which can also be null, so callers must check for null before reading the result code.
     */
    public TaskResult<ResponseObject> doFetchServiceAddFeeCharge(RequestAddFeeCharge requestAddFeeCharge, Context context) {
        NxpLog.logInfoTagged(TAG, "ServiceAddFeeCharge" + "  start  ");
        TaskResult<ResponseObject> result = null;
        if (requestAddFeeCharge == null || context == null) {
            NxpLog.logInfoTagged(TAG, "ServiceAddFeeCharge" + "  no execute,because object requestLawcase is null or context is null  ");
        } else {
            // The default key is applied only when the caller left the key empty, so a key set by
            // the caller is kept.
            if (StringUtils.isEmpty(requestAddFeeCharge.getAttach_requestkey())) {
                requestAddFeeCharge.setAttach_requestkey("addfeecharge");
            }
            // The log tag and URL are overwritten on every call, whatever values the request
            // already held.
            requestAddFeeCharge.setAttach_logtag(TAG);
            requestAddFeeCharge.setAttach_url(ApiClient.getMobileApiUrl());
            result = this.doService(requestAddFeeCharge, context, ResponseObject.class);
            // A null result falls through to the failure branch, and the JSON of that null is what
            // gets logged.
            if (null != result && 0 == result.getResultCode()) {
                NxpLog.logInfoTagged(TAG,
                        "ServiceAddFeeCharge" + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG,
                        "ServiceAddFeeCharge" + "  access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            }

        }
        NxpLog.logInfoTagged(TAG, "ServiceAddFeeCharge" + "  end  ");
        return result;
    }

    public TaskResult<ResponseFeeChargeList> doFetchServiceAllMyReceiveList(RequestFeeChargeList requestMyFeeChargeList, Context context) {
        NxpLog.logInfoTagged(TAG, "ServiceMyFeeChargeList" + "  start  ");
        TaskResult<ResponseFeeChargeList> result = null;
        if (requestMyFeeChargeList == null || context == null) {
            NxpLog.logInfoTagged(TAG, "ServiceMyFeeChargeList" + "  no execute,because object requestLawcase is null or context is null  ");
        } else {
            if (StringUtils.isEmpty(requestMyFeeChargeList.getAttach_requestkey())) {
                // The list fetch takes its default key from the request class's REQUEST_KEY
                // constant rather than from a literal.
                requestMyFeeChargeList.setAttach_requestkey(RequestFeeChargeList.REQUEST_KEY);
            }
            requestMyFeeChargeList.setAttach_logtag(TAG);
            requestMyFeeChargeList.setAttach_url(ApiClient.getMobileApiUrl());
            result = this.doService(requestMyFeeChargeList, context, ResponseFeeChargeList.class);
            if (null != result && 0 == result.getResultCode()) {
                NxpLog.logInfoTagged(TAG,
                        "ServiceMyFeeChargeList" + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG,
                        "ServiceMyFeeChargeList" + "  access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            }

        }
        NxpLog.logInfoTagged(TAG, "ServiceMyFeeChargeList" + "  end  ");
        return result;
    }

    /**
     * Unlike the other three methods, this one uses getRequestKey and setRequestKey and sets no
     * log tag or URL, so doService receives whatever values the delete request already carries.
     */
    public TaskResult<ResponseObject> doFetchServiceDeleteFeeCharge(RequestMyFeeChargeDelete requestDeleteFeeCharge, Context context) {
        NxpLog.logInfoTagged(TAG, "ServiceDeleteFeeCharge" + "  start  ");
        TaskResult<ResponseObject> result = null;
        if (requestDeleteFeeCharge == null || context == null) {
            NxpLog.logInfoTagged(TAG, "ServiceDeleteFeeCharge" + "  no execute,because object requestLawcase is null or context is null  ");
        } else {
            if (StringUtils.isEmpty(requestDeleteFeeCharge.getRequestKey())) {
                requestDeleteFeeCharge.setRequestKey("myfeechargedelete");
            }
            result = this.doService(requestDeleteFeeCharge, context, ResponseObject.class);
            if (null != result && 0 == result.getResultCode()) {
                NxpLog.logInfoTagged(TAG,
                        "ServiceDeleteFeeCharge" + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG,
                        "ServiceDeleteFeeCharge" + "  access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            }

        }
        NxpLog.logInfoTagged(TAG, "ServiceDeleteFeeCharge" + "  end  ");
        return result;
    }

    public TaskResult<ResponseReimbursementApplicationDetail> doFetchServiceReimbursementApplication(RequestReimburseApplicationDetail requestReimburseApplicationDetail, Context context) {
        NxpLog.logInfoTagged(TAG, "ServiceReimburseApplicationDetail" + "  start  ");
        TaskResult<ResponseReimbursementApplicationDetail> result = null;
        if (requestReimburseApplicationDetail == null || context == null) {
            NxpLog.logInfoTagged(TAG, "ServiceReimburseApplicationDetail" + "  no execute,because object requestLawcase is null or context is null  ");
        } else {
            if (StringUtils.isEmpty(requestReimburseApplicationDetail.getAttach_requestkey())) {
                // A detail request with an empty key is sent under the default key
                // "myfeechargeinfo".
                requestReimburseApplicationDetail.setAttach_requestkey("myfeechargeinfo");
            }
            requestReimburseApplicationDetail.setAttach_logtag(TAG);
            requestReimburseApplicationDetail.setAttach_url(ApiClient.getMobileApiUrl());
            result = this.doService(requestReimburseApplicationDetail, context, ResponseReimbursementApplicationDetail.class);
            if (null != result && 0 == result.getResultCode()) {
                NxpLog.logInfoTagged(TAG,
                        "ServiceReimburseApplicationDetail" + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(TAG,
                        "ServiceReimburseApplicationDetail" + "  access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            }

        }
        NxpLog.logInfoTagged(TAG, "ServiceReimburseApplicationDetail" + "  end  ");
        return result;
    }


}
