/*
 * A single code-list call for the work-type picker, forwarded to the api.ApiService singleton.
 */
package api2;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.task.TaskResult;

/**
 * Code lists (generalcode) for the work-type picker; the same as {@link api.ApiService}.
 */
public class ApiService {

    private static volatile ApiService instance;

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    private ApiService() {
    }

    public TaskResult<ResponseGenericInfo> getGenericCodes(RequestUser request, Context context) {
        // Going through getGeneralCodes keeps the generalcode address filling of api.ApiService.
        return api.ApiService.getInstance().getGeneralCodes(request, context);
    }
}
