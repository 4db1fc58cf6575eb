/*
 * Sends receipt and invoice requests through a single shared InvoiceService instance, which
 * getInstance creates lazily with double-checked locking. Each public method follows the same
 * steps: log a start line under the "receipt" tag, skip the call if the Context is null, otherwise
 * pass the request bean, the Context and the expected response class to the inherited doService.
 * It then logs success or failure together with the whole TaskResult as JSON, logs an end line,
 * and returns the result. The methods share no state and can be called in any order; a null return
 * means the call never ran.
 */
package app.receipt;

import android.content.Context;

import com.norderix.elinklaw.bean.request.receipt.RequestFinancialInvoice;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceApply;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceDetail;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceInvalid;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceList;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceReceive;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceRollBack;
import com.norderix.elinklaw.bean.request.receipt.RequestReceiptRelativeContractOrBillList;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.receipt.ResponseBillInfoOfReceipt;
import com.norderix.elinklaw.bean.response.receipt.ResponseInvoiceDetail;
import com.norderix.elinklaw.bean.response.receipt.ResponseInvoiceList;
import com.norderix.elinklaw.bean.response.receipt.ResponseRelativeContractList;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

public class InvoiceService extends RequestService {
    /**
     * Private so that getInstance is the only way to get an object; InvoiceService itself declares
     * no instance fields, so the shared object keeps no per-call state of its own.
     */
    private InvoiceService() {
    }

    /**
     * 单例模式
     */
    private static volatile InvoiceService instance;

    public static InvoiceService getInstance() {
        // This first check runs without the lock, so once the instance exists later calls return
        // it without synchronizing.
        if (instance == null) {
            synchronized (InvoiceService.class) {//双重检测
                // Re-checked under the lock because two threads can both pass the outer check
                // while instance is null; without this, the second thread to get the lock would
                // build another object and overwrite the first.
                if (instance == null) {
                    // The field is volatile, so a thread reading instance outside the lock sees a
                    // fully constructed object rather than a reference published before the
                    // constructor finished.
                    instance = new InvoiceService();
                }
            }
        }
        return instance;
    }

    /**
     * 财务发票
     */
    public TaskResult<ResponseObject> queryFinancialInvoice(RequestFinancialInvoice rs, Context context) {
        // The label is prefixed to the start, outcome and end lines, so the lines of one call can
        // be matched in the "receipt" log.
        String method = "financial invoice";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        // Stays null when context is null, so callers must handle a null return as well as a
        // non-zero result code.
        TaskResult<ResponseObject> result = null;
        if (null != context) {
            // The class argument tells doService the type of the response, which gives
            // TaskResult<ResponseObject> as the result.
            result = doService(rs, context, ResponseObject.class);
            // Failure covers both a missing result and any non-zero result code; only 0 counts as
            // success. For example, a result code of 1 logs "financial invoice access failure"
            // followed by the serialized result.
            if (null == result || result.getResultCode() != 0) {
                // The whole TaskResult, not just its code, is turned into JSON by the shared
                // JsonHelper, so the log line shows the full response on both branches.
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            // Nothing is sent on this path and the method returns the initial null.
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        // Written on both paths, so every start line is followed by an end line.
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     * 申请发票
     */
    public TaskResult<ResponseObject> queryInvoiceApply(RequestInvoiceApply rs, Context context) {
        String method = "myInvoiceDetail";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseObject> result = null;
        if (null != context) {
            // Same flow as queryFinancialInvoice; the response is typed only as the generic
            // ResponseObject.
            result = doService(rs, context, ResponseObject.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     * 发票详情
     */
    public TaskResult<ResponseInvoiceDetail> queryInvoiceDetail(RequestInvoiceDetail rs, Context context) {
        String method = "myInvoiceDetail";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseInvoiceDetail> result = null;
        if (null != context) {
            // Passing ResponseInvoiceDetail.class here is what lets callers read the result as
            // TaskResult<ResponseInvoiceDetail> without casting.
            result = doService(rs, context, ResponseInvoiceDetail.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     * 作废发票
     */
    public TaskResult<ResponseObject> invalidateInvoice(RequestInvoiceInvalid rs, Context context){
        String method = "invalid";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseObject> result = null;
        if (null != context) {
            // The outcome is reported only through the result code; the response is typed as the
            // generic ResponseObject.
            result = doService(rs, context, ResponseObject.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     *  我的发票列表
     */
    public TaskResult<ResponseInvoiceList> queryInvoiceList(RequestInvoiceList rs,Context context){
        String method = "myInvoiceList";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseInvoiceList> result = null;
        if (null != context) {
            // The result is typed by ResponseInvoiceList.class; a null context gives a null
            // result, not an empty list.
            result = doService(rs, context, ResponseInvoiceList.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     * 接收发票
     */
    public TaskResult<ResponseObject> receiveInvoice(RequestInvoiceReceive rs, Context context){
        String method = "receive";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseObject> result = null;
        if (null != context) {
            // Same flow as the other invoice calls; success again means result code 0.
            result = doService(rs, context, ResponseObject.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     *  发票关联的账单列表
     */
    public TaskResult<ResponseBillInfoOfReceipt> queryBillList(RequestReceiptRelativeContractOrBillList rs,Context context){
        String method = "billList";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseBillInfoOfReceipt> result = null;
        if (null != context) {
            // queryRelativeContractList takes the same request type, so the class argument,
            // ResponseBillInfoOfReceipt, is what makes this call return bill data rather than
            // contract data.
            result = doService(rs, context, ResponseBillInfoOfReceipt.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     * 发票关联的合同列表
     */
    public TaskResult<ResponseRelativeContractList> queryRelativeContractList(RequestReceiptRelativeContractOrBillList rs,Context context){
        String method = "contractList";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseRelativeContractList> result = null;
        if (null != context) {
            // Same request type as queryBillList; here the result is typed as
            // ResponseRelativeContractList.
            result = doService(rs, context, ResponseRelativeContractList.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

    /**
     *  退回发票
     */
    public TaskResult<ResponseObject> rollBackInvoice(RequestInvoiceRollBack rs,Context context){
        String method = "rollback";
        NxpLog.logInfoTagged("receipt", method + "  start  ");
        TaskResult<ResponseObject> result = null;
        if (null != context) {
            // Same flow as the other invoice calls; the response is typed as the generic
            // ResponseObject.
            result = doService(rs, context, ResponseObject.class);
            if (null == result || result.getResultCode() != 0) {
                NxpLog.logInfoTagged("receipt", method + " access failure  ,response: " + JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged("receipt", method + "  access successfully  ,response: " + JsonHelper.getInstance().toJson(result));
            }
        } else {
            NxpLog.logInfoTagged("receipt", method + " no execute,because " + "rs  or context is null  ");
        }
        NxpLog.logInfoTagged("receipt", method + " end  ");
        return result;
    }

}
