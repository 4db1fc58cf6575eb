/*
 * A lazily created singleton that passes collaboration requests on and holds no other state. Area
 * code requests go to api.ApiService. A publisher's profile request goes to ServiceUserProfile
 * after its request key is filled in.
 */
package service;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.collaborate.ResponsePublisher;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.service.settings.ServiceUserProfile;
import com.norderix.elinklaw.task.TaskResult;

/**
 * Collaboration area codes (generalcode) and a publisher's profile (cooperationresume).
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

    public TaskResult<ResponseGenericInfo> requestGenericCodes(RequestUser request, Context context) {
        return api.ApiService.getInstance().getGeneralCodes(request, context);
    }

    public TaskResult<ResponsePublisher> requestPublisherInfo(RequestUser request, Context context) {
        // Only a missing or empty key is set to cooperationresume. A key the caller already set is
        // kept, and a null request is passed on as it is.
        if (request != null && (request.getAttach_requestkey() == null || request.getAttach_requestkey().length() == 0)) {
            request.setAttach_requestkey("cooperationresume");
        }
        return ServiceUserProfile.getInstance().retrievePublisherProfile(request, context);
    }
}
