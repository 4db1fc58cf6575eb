/*
 * Keeps server addresses and user profile requests behind one lazily created singleton. The static
 * address methods and readStream forward to app.net.ApiClient. The instance methods pass each
 * request and context to ServiceUserProfile, or to api.ApiClient for deleting part of a profile,
 * and return their TaskResult unchanged. Only the instance itself is held, so calls need no
 * particular order.
 */
package network;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.login.UploadHeadIcon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseProjectExp;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.service.settings.ServiceUserProfile;
import com.norderix.elinklaw.task.TaskResult;

import java.io.InputStream;

/**
 * Addresses of the current server and the profile requests of the profile and collaboration
 * screens (getService() gives the same instance).
 */
public class ApiClient {

    /**
     * Marked volatile so that a thread seeing a non-null instance also sees it fully built; the
     * double-checked locking in getInstance depends on this.
     */
    private static volatile ApiClient instance;

    public static ApiClient getInstance() {
        // The outer check skips the lock once the instance exists. The inner one, under the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static ApiClient getService() {
        return getInstance();
    }

    /**
     * Private, so getInstance and getService are the only ways to obtain the client.
     */
    private ApiClient() {
    }

    /** The mobile interface, which also takes the collaboration requests. */
    public static String getCooperationUrl() {
        return app.net.ApiClient.getMobileApiUrl();
    }

    public static String getGeneralCodeUrl() {
        return app.net.ApiClient.getGeneralCodeUrl();
    }

    public static String getUrlBaseDataRequestUrl() {
        // This returns the same mobile interface address as getCooperationUrl, so both move
        // together if that address changes.
        return app.net.ApiClient.getMobileApiUrl();
    }

    public static String readStream(InputStream inputStream, String encoding) {
        return app.net.ApiClient.readStream(inputStream, encoding);
    }

    /** userbasicinfo */
    public TaskResult<ResponseResultUser> getUserInfo(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserProfile(request, context);
    }

    /** userbasicinfomodify */
    public TaskResult<ResponseObject> updateUser(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().updateUserBasicInformation(request, context);
    }

    /** userphotomodify */
    public TaskResult<ResponseObject> uploadUserPhoto(UploadHeadIcon request, Context context) {
        return ServiceUserProfile.getInstance().uploadPhoto(request, context);
    }

    /** userprojectexperiencelist */
    public TaskResult<ResponseProjectExp> getProjectExperienceList(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserProjectExp(request, context);
    }

    /** userpartinfodelete */
    public TaskResult<ResponseObject> deleteUserPartInfo(RequestUser request, Context context) {
        return api.ApiClient.getInstance().deleteUserPartInfo(request, context);
    }
}
