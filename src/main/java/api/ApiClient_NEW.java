/*
 * Two profile lookups behind a lazily created singleton. Code lists go through
 * ApiService.genericInfo, which can fill in the code-list address, and working experiences go
 * straight to ServiceUserProfile.
 */
package api;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp;
import com.norderix.elinklaw.service.settings.ServiceUserProfile;
import com.norderix.elinklaw.task.TaskResult;

/**
 * Language codes and working experiences of the profile screens.
 */
public class ApiClient_NEW {

    private static volatile ApiClient_NEW instance;

    public static ApiClient_NEW getInstance() {
        if (instance == null) {
            synchronized (ApiClient_NEW.class) {
                if (instance == null) {
                    instance = new ApiClient_NEW();
                }
            }
        }
        return instance;
    }

    private ApiClient_NEW() {
    }

    public TaskResult<ResponseGenericInfo> fetchGenericInfo(RequestUser request, Context context) {
        // Uses the package-private static helper, so a generalcode request without an address
        // receives the code-list URL before it is sent.
        return ApiService.genericInfo(request, context);
    }

    /** userworkexperiencelist */
    public TaskResult<ResponseWorkingExp> fetchWorkingExperiences(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserWorkingExp(request, context);
    }
}
