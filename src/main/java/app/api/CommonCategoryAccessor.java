/*
 * Holds one lazily created shared accessor for category data, built on ServerAccessor. getInstance
 * creates it under a class lock, and the volatile field makes the finished object visible to other
 * threads. fetchCategoriesFirst serializes only the config's parameter object and parses the reply
 * into a ResponseCommonCategoryFirst.
 */
package app.api;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.common.RequestCommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCategoryFirst;
import com.norderix.elinklaw.task.RequestConfig;
import com.norderix.elinklaw.task.TaskResult;

import app.net.ApiClient;

// singleton
public class CommonCategoryAccessor extends ServerAccessor {

    // Singleton implementation

    private static volatile CommonCategoryAccessor instance;

    private CommonCategoryAccessor() {
        super();
    }

    public static CommonCategoryAccessor getInstance() {
        if (instance == null) {// double check, improve performance
            synchronized (CommonCategoryAccessor.class) {
                if (instance == null) {
                    instance = new CommonCategoryAccessor();
                }
            }
        }
        return instance;
    }

    public TaskResult<ResponseCommonCategoryFirst> fetchCategoriesFirst(
            RequestConfig<RequestCommon<RequestCommonCode>> tp) {
        // ApiClient.useIpAddress fills the varargs override flag. The call resets ApiClient's base
        // URLs from the cached login first and repeats the request while the server returns no
        // data.
        return accessServertJustPart(tp, ResponseCommonCategoryFirst.class,
                ApiClient.useIpAddress);
    }

}
