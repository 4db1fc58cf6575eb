/*
 * Singleton that sends case-application document requests (papers, case files, letter conflicts,
 * PDF conversion, schedules) through the inherited doService call and hands the TaskResult back to
 * the caller. Each fetch method first stamps its request with a fixed request key and the URL from
 * ApiClient.getMobileApiUrl(). It then calls doService, logs success or failure by result code,
 * and finally logs an end marker. A null request or context skips the call and yields null.
 * Besides TAG and the singleton instance, the class declares no fields.
 */
package app.caltarel;

import android.content.Context;

import com.norderix.elinklaw.bean.request.docapplication.RequestAddPaperApprove;
import com.norderix.elinklaw.bean.request.docapplication.RequestCaseFileCheckorList;
import com.norderix.elinklaw.bean.request.docapplication.RequestCaseFileList;
import com.norderix.elinklaw.bean.request.docapplication.RequestLetterConflict;
import com.norderix.elinklaw.bean.request.docapplication.RequestPaperConvertPDF;
import com.norderix.elinklaw.bean.request.docapplication.RequestPaperDelete;
import com.norderix.elinklaw.bean.request.docapplication.RequestPaperGetDetail;
import com.norderix.elinklaw.bean.request.docapplication.RequestUploadedPaperList;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.bean.response.docapplication.ResponseCaseFileList;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePaperConvertPDF;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePapergetDetail;
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperList;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import app.net.ApiClient;

/**
 * 类说明：案件申请业务处理
 */
public class CaseApplicationService extends RequestService {
    /**
     * Tag passed to every NxpLog call here, so all of this service's log lines can be filtered by
     * one value.
     */
    public static final String TAG = "ServiceCaseApplication";

    /**
     * Lazily creates the instance with double-checked locking. The unsynchronized first check
     * keeps later calls lock-free. The second check, inside the class lock, stops two threads that
     * both saw null from each constructing one.
     */
    public static CaseApplicationService getInstance() {
        if (instance == null) {
            synchronized (CaseApplicationService.class) {
                if (instance == null) {
                    instance = new CaseApplicationService();
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so that a thread reading a non-null reference in getInstance's unlocked check also
     * sees the object fully constructed; within this class it is assigned only by getInstance.
     */
    public static volatile CaseApplicationService instance;

    /**
     * Submits a paper-approval request and returns the TaskResult from doService unchanged,
     * whether or not its result code signals success. Callers must check getResultCode themselves
     * and must handle null, which is returned at least when either argument is null.
     */
    public TaskResult<ResponseObject> fetchAddPaperApprove(RequestAddPaperApprove requestAddPaperApprove, Context context) {
        TaskResult<ResponseObject> responseAddPaperApprove = null;
        if (requestAddPaperApprove != null && context != null) {
            // Overwrites any request key already on the object, so a request instance reused with
            // another method of this service carries that method's key instead.
            requestAddPaperApprove.setAttach_requestkey("addpaperapprove");

            // The URL is fetched from ApiClient on every call and is not stored in this service.
            requestAddPaperApprove.setAttach_url(ApiClient.getMobileApiUrl());

            // The key and URL are set before this call because the request object itself is what
            // doService receives.
            responseAddPaperApprove = doService(requestAddPaperApprove, context, ResponseObject.class);
            // Result code 0 is the only value treated as success, and it only chooses the log
            // message. For example, code 0 logs "access successfully", while code 1 or a null
            // result logs "access failure"; in both cases the same result is returned.
            if (responseAddPaperApprove != null && responseAddPaperApprove.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchAddPaperApprove  access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responseAddPaperApprove));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchAddPaperApprove  access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responseAddPaperApprove));
            }
        } else {
            // Reached when the request or context is null: doService is not called and the null
            // assigned above is returned.
            NxpLog.logInfoTagged(TAG, "doFetchAddPaperApprove" + "  "
                    + "no execute"
                    + ",because object requestMyCaseApplicationList is null or context is null"
                    + "  ");
        }
        // Logged on every path, including the skipped one, so each call leaves an end marker.
        NxpLog.logInfoTagged(TAG, "doFetchAddPaperApprove" + "  " + "end" + "  ");
        return responseAddPaperApprove;
    }


    /**
     * Same stamp, call and log flow as fetchAddPaperApprove. ResponseCaseFileList.class is passed
     * to doService, matching the declared TaskResult<ResponseCaseFileList>.
     */
    public TaskResult<ResponseCaseFileList> fetchCaseFileList(RequestCaseFileList requestObj, Context context) {
        TaskResult<ResponseCaseFileList> responseCaseFileList = null;
        if (requestObj != null && context != null) {
            requestObj.setAttach_requestkey("casefilelist");

            requestObj.setAttach_url(ApiClient.getMobileApiUrl());

            responseCaseFileList = doService(requestObj, context, ResponseCaseFileList.class);
            if (responseCaseFileList != null && responseCaseFileList.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchCaseFileList  access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responseCaseFileList));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchCaseFileList  access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responseCaseFileList));
            }
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchCaseFileList" + "  "
                    + "no execute"
                    + ",because object requestMyCaseApplicationList is null or context is null"
                    + "  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchCaseFileList" + "  " + "end" + "  ");
        return responseCaseFileList;
    }

    /**
     * Like the paper-approval and paper-delete calls, this takes the plain ResponseObject type, so
     * callers get no endpoint-specific response class.
     */
    public TaskResult<ResponseObject> fetchLetterConflict(RequestLetterConflict requestLetterConflict, Context context) {
        TaskResult<ResponseObject> responseLetterConflict = null;
        if (requestLetterConflict != null && context != null) {
            requestLetterConflict.setAttach_requestkey("letterconflict");

            requestLetterConflict.setAttach_url(ApiClient.getMobileApiUrl());

            responseLetterConflict = doService(requestLetterConflict, context, ResponseObject.class);
            if (responseLetterConflict != null && responseLetterConflict.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchLetterConflict  access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responseLetterConflict));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchLetterConflict  access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responseLetterConflict));
            }
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchLetterConflict" + "  "
                    + "no execute"
                    + ",because object requestMyCaseApplicationList is null or context is null"
                    + "  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchLetterConflict" + "  " + "end" + "  ");
        return responseLetterConflict;
    }

    /**
     * Worked case: with a non-null request and context, the key and URL are set and doService is
     * called. A result with code 0 logs the success line, anything else logs the failure line, and
     * that TaskResult is returned either way. A null context returns null and doService is never
     * reached.
     */
    public TaskResult<ResponseObject> fetchPaperDelete(RequestPaperDelete requestPaperDelete, Context context) {
        TaskResult<ResponseObject> responsePaperDelete = null;
        if (requestPaperDelete != null && context != null) {
            requestPaperDelete.setAttach_requestkey("paperdelete");

            requestPaperDelete.setAttach_url(ApiClient.getMobileApiUrl());

            responsePaperDelete = doService(requestPaperDelete, context, ResponseObject.class);
            if (responsePaperDelete != null && responsePaperDelete.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchPaperDelete  access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responsePaperDelete));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchPaperDelete  access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responsePaperDelete));
            }
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchPaperDelete" + "  "
                    + "no execute"
                    + ",because object requestMyCaseApplicationList is null or context is null"
                    + "  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchPaperDelete" + "  " + "end" + "  ");
        return responsePaperDelete;
    }

    /**
     * Log lines use the label doFetchPaperGetDetail, not this method's name, as every fetch method
     * here logs under a "doFetch" label; search logs by the label.
     */
    public TaskResult<ResponsePapergetDetail> fetchPaperDetail(RequestPaperGetDetail requestPaperGetDetail, Context context) {
        TaskResult<ResponsePapergetDetail> responsePapergetDetail = null;
        if (requestPaperGetDetail != null && context != null) {
            requestPaperGetDetail.setAttach_requestkey("papergetDetail");

            requestPaperGetDetail.setAttach_url(ApiClient.getMobileApiUrl());

            responsePapergetDetail = doService(requestPaperGetDetail, context, ResponsePapergetDetail.class);
            if (responsePapergetDetail != null && responsePapergetDetail.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchPaperGetDetail  access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responsePapergetDetail));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchPaperGetDetail  access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responsePapergetDetail));
            }
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchPaperGetDetail" + "  "
                    + "no execute"
                    + ",because object requestMyCaseApplicationList is null or context is null"
                    + "  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchPaperGetDetail" + "  " + "end" + "  ");
        return responsePapergetDetail;
    }

    /**
     * The request object passed in is the one mutated with key and URL, so a caller reading it
     * afterwards sees those values.
     */
    public TaskResult<ResponseUploadedPaperList> fetchUploadedPaperList(RequestUploadedPaperList RequestUploadedPaperList, Context context) {
        TaskResult<ResponseUploadedPaperList> responseUploadedPaperList = null;
        if (RequestUploadedPaperList != null && context != null) {
            RequestUploadedPaperList.setAttach_requestkey("uploadedpaperlist");

            RequestUploadedPaperList.setAttach_url(ApiClient.getMobileApiUrl());

            responseUploadedPaperList = doService(RequestUploadedPaperList, context, ResponseUploadedPaperList.class);
            if (responseUploadedPaperList != null && responseUploadedPaperList.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchUploadedPaperList  access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responseUploadedPaperList));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchUploadedPaperList  access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responseUploadedPaperList));
            }
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchUploadedPaperList" + "  "
                    + "no execute"
                    + ",because object requestMyCaseApplicationList is null or context is null"
                    + "  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchUploadedPaperList" + "  " + "end" + "  ");
        return responseUploadedPaperList;
    }

    /**
     * Uses the same flow, with ResponsePaperConvertPDF as the result type; the returned variable
     * holds the whole TaskResult, including its result code.
     */
    public TaskResult<ResponsePaperConvertPDF> fetchPaperConvertPDF(RequestPaperConvertPDF requestPaperConvertPDF, Context context) {
        TaskResult<ResponsePaperConvertPDF> responseConvertPDF = null;
        if (requestPaperConvertPDF != null && context != null) {
            requestPaperConvertPDF.setAttach_requestkey("paperconvertPDF");

            requestPaperConvertPDF.setAttach_url(ApiClient.getMobileApiUrl());

            responseConvertPDF = doService(requestPaperConvertPDF, context, ResponsePaperConvertPDF.class);
            if (responseConvertPDF != null && responseConvertPDF.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, "doFetchPaperconvertPDF  access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responseConvertPDF));
            } else {
                NxpLog.logInfoTagged(TAG, "doFetchPaperconvertPDF  access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responseConvertPDF));
            }
        } else {
            NxpLog.logInfoTagged(TAG, "doFetchPaperconvertPDF" + "  "
                    + "no execute"
                    + ",because object requestMyCaseApplicationList is null or context is null"
                    + "  ");
        }
        NxpLog.logInfoTagged(TAG, "doFetchPaperconvertPDF" + "  " + "end" + "  ");
        return responseConvertPDF;
    }

    /**
     * Unlike the fetch methods, this one attaches no request key or URL, so the request reaches
     * doService with whatever it already holds. It also logs a start marker, and its result is
     * typed ResponseCommonPerson.
     */
    public TaskResult<ResponseCommonPerson> saveSchedule(final RequestCaseFileCheckorList requestObj, final Context context) {
        NxpLog.logInfoTagged(TAG, "saveSchedule" + "  " + "start" + "  ");
        TaskResult<ResponseCommonPerson> responseCommonPerson = null;

        if (requestObj != null && context != null) {
            responseCommonPerson = doService(requestObj, context, ResponseCommonPerson.class);
            if (responseCommonPerson != null && responseCommonPerson.getResultCode() == 0) {
                NxpLog.logInfoTagged(TAG, " saveSchedule access successfully  ,response: "
                        + JsonHelper.getInstance().toJson(responseCommonPerson));
            } else {
                NxpLog.logInfoTagged(TAG, " saveSchedule access failure  ,response: "
                        + JsonHelper.getInstance().toJson(responseCommonPerson));
            }
        } else {
            // Reached when the request or context is null; doService is skipped and null is
            // returned.
            NxpLog.logInfoTagged(TAG,
                    " saveSchedule "
                            + "no execute"
                            + ",because userAccount or password or context is null"
                            + "  ");
        }
        NxpLog.logInfoTagged(TAG, " saveSchedule " + "end" + "  ");
        return responseCommonPerson;
    }
}
