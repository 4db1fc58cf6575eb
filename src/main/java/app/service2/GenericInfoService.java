/*
 * Sends a generic-information request built from a RequestUser through the inherited doService and
 * returns the result, logging the start, success or failure, and the end. One shared instance
 * comes from getInstance.
 */
package app.service2;

import android.content.Context;

import app.service.writ.WritService;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

public class GenericInfoService extends RequestService {
    public static final String SERVICE_NAME = "ServiceGenericInformation";
    private volatile static GenericInfoService instance;

    public static GenericInfoService getInstance() {
        if (instance == null) {
            // The lock is on WritService.class, not this class, so creation shares a monitor with
            // any code that synchronizes on WritService.
            synchronized (WritService.class) {
                if (instance == null) {
                    instance = new GenericInfoService();
                }
            }
        }

        return instance;
    }

    private GenericInfoService() {
    }

    public TaskResult<ResponseGenericInfo> retrieveGenericInfos(RequestUser user, Context context) {
        NxpLog.logInfoTagged(SERVICE_NAME, "retrieveGenericInfos" + "  start  ");
        TaskResult<ResponseGenericInfo> result = null;

        // Both arguments must be non-null; otherwise nothing is sent and null is returned.
        if (null != user && null != context) {
            result = doService(user, context, ResponseGenericInfo.class);

            // A result counts as success only when it is non-null with code 0; either way the
            // result is serialized into the log.
            if (result != null && result.getResultCode() == 0) {
                NxpLog.logInfoTagged(SERVICE_NAME, " retrieveGenericInfos access successfully  " + ",response: " +
                        JsonHelper.getInstance().toJson(result));
            } else {
                NxpLog.logInfoTagged(SERVICE_NAME, " retrieveGenericInfos access failure  " + ",response: " +
                        JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(SERVICE_NAME, " retrieveGenericInfos no execute ");
        }

        NxpLog.logInfoTagged(SERVICE_NAME, " retrieveGenericInfos end  ");
        return result;
    }
}
