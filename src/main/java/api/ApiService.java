/*
 * All six code-list methods funnel into the static genericInfo, which may fill in the request's
 * address before handing it to ServiceGenericInformation. Profile and photo calls are passed
 * straight to ServiceUserProfile. genericInfo is also reached from ApiClient_NEW and, through
 * getGeneralCodes, from api2.ApiService.
 */
package api;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.login.UploadHeadIcon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.service.common.ServiceGenericInformation;
import com.norderix.elinklaw.service.settings.ServiceUserProfile;
import com.norderix.elinklaw.task.TaskResult;

import app.net.ApiClient;

/**
 * Code lists (generalcode) and the user's profile as the pickers and the profile screen ask for
 * them. The request bean carries the requestKey (and, for code lists, the code group); a
 * generalcode request without an address goes to the code-list interface.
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

    /**
     * Changes the request in place. Its address is set only when the key matches generalcode,
     * ignoring case, and the address is null or empty. A request keyed "GeneralCode" with an empty
     * address gets the code-list URL. One keyed "userbasicinfo", or one whose address is already
     * set, is left as it is, and a null request is passed on unchanged.
     */
    static TaskResult<ResponseGenericInfo> genericInfo(RequestUser request, Context context) {
        if (request != null && "generalcode".equalsIgnoreCase(request.getAttach_requestkey())
                && (request.getAttach_url() == null || request.getAttach_url().length() == 0)) {
            // ApiClient here is app.net.ApiClient, because the single-type import shadows
            // api.ApiClient of this package.
            request.setAttach_url(ApiClient.getGeneralCodeUrl());
        }
        return ServiceGenericInformation.getInstance().retrieveGenericInfos(request, context);
    }

    /**
     * getGeneralCodes and the five methods after it are aliases with identical behaviour.
     */
    public TaskResult<ResponseGenericInfo> getGeneralCodes(RequestUser request, Context context) {
        return genericInfo(request, context);
    }

    public TaskResult<ResponseGenericInfo> fetchGeneralCodeList(RequestUser request, Context context) {
        return genericInfo(request, context);
    }

    public TaskResult<ResponseGenericInfo> getGenericInfo(RequestUser request, Context context) {
        return genericInfo(request, context);
    }

    public TaskResult<ResponseGenericInfo> queryGenericInfos(RequestUser request, Context context) {
        return genericInfo(request, context);
    }

    public TaskResult<ResponseGenericInfo> requestGenericInfo(RequestUser request, Context context) {
        return genericInfo(request, context);
    }

    public TaskResult<ResponseGenericInfo> retrieveGenericInfo(RequestUser request, Context context) {
        return genericInfo(request, context);
    }

    /** userbasicinfo */
    public TaskResult<ResponseResultUser> fetchUserInfo(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserProfile(request, context);
    }

    /** userphotomodify */
    public TaskResult<ResponseObject> uploadPhoto(UploadHeadIcon request, Context context) {
        return ServiceUserProfile.getInstance().uploadPhoto(request, context);
    }
}
