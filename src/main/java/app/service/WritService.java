/*
 * Runs one request through the inherited doService, typed to ResponseStatementWay, and returns its
 * result unchanged while logging the start, the outcome and the end. Without a context no request
 * is made.
 */
package app.service;

import android.content.Context;

import com.norderix.elinklaw.bean.response.ResponseStatementAmount;
import com.norderix.elinklaw.bean.response.ResponseStatementWay;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import writ.WritClient;

/**
 * 文书管理的数据查询
 */
public class WritService extends RequestService {
  public static final String TAG = "ServiceWrit";

  /**
   * 文书服务的客户端，当前始终返回null
   */
  public static WritClient getClient() {
    return null;
  }

  /**
   * 数据查询的分派请求
   * 
   * @param rs
   * @param context
   * @return 消息派分结果，context为null时返回null
   */
  public TaskResult<ResponseStatementWay> retrieveStatementWays(ResponseStatementAmount rs, Context context) {

    NxpLog.logInfoTagged(TAG, "retrieveDataByconditions" + "  start  ");
    TaskResult<ResponseStatementWay> result = null;

    if (context != null) {
      // 发送请求
      result = doService(rs, context, ResponseStatementWay.class);

      // A result code of 0 counts as success; any other code, or a null result, takes the failure
      // log, but either way the result is returned as is, so callers must check the code
      // themselves.
      if (result != null && result.getResultCode() == 0)
        NxpLog.logInfoTagged(TAG, "retrieveDataByconditions" + "  access successfully  " + ",response: "
            + JsonHelper.getInstance().toJson(result));
      else
        NxpLog.logInfoTagged(TAG, "retrieveDataByconditions" + " access failure  " + ",response: "
            + JsonHelper.getInstance().toJson(result));
    } else {
      NxpLog.logInfoTagged(TAG, "retrieveDataByconditions" + " no execute" + ",because rs  or context is null  ");
    }

    NxpLog.logInfoTagged(TAG, "retrieveDataByconditions" + " end  ");
    // Null here means either no context or a null result from doService.
    return result;
  }

}
