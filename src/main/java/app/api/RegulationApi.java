/*
 * Law-database lookups as GET requests and the browse history as a POST, all sent through the
 * inherited ServerAccessor methods with the useIpAddress flag of app.net.ApiClient. The GET paths
 * share one private helper that appends a query string to the config's address before sending. The
 * caller supplies the base address in the RequestConfig.
 */
package app.api;

import com.norderix.elinklaw.bean.lawregulation.RegulationHistory;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationCategory;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
import com.norderix.elinklaw.task.RequestConfig;
import com.norderix.elinklaw.task.TaskResult;

import app.net.ApiClient;

/**
 * The law database (GET, parameters in the query string) and the browse history (POST).
 */
public class RegulationApi extends ServerAccessor {

    private static volatile RegulationApi instance;

    private RegulationApi() {
        super();
    }

    public static RegulationApi getInstance() {
        if (instance == null) {
            synchronized (RegulationApi.class) {
                if (instance == null) {
                    instance = new RegulationApi();
                }
            }
        }
        return instance;
    }

    /**
     * Db/GetCategory: the request's fields become the query string.
     */
    public TaskResult<ResponseLawRegulationCategory> fetchLawRegulationCategory(
            RequestConfig<RequestLawRegulation> tp) {
        // Turns the request bean's fields into a query string, then clears the param object so
        // that the fields travel only in the address.
        String query = covertTtoString(tp.getParamObj());
        tp.setParamObj(null);
        return fetchLatestLawRegulationWithParams(tp, query, ResponseLawRegulationCategory.class);
    }

    /**
     * Db/UpdateRecordList or Db/LibraryRecordList with the given query string.
     */
    public TaskResult<ResponseLawRegulationLatest> fetchLatestLawRegulationWithParams(
            RequestConfig<RequestLawRegulation> tp, String params) {
        // Public overload that fixes the response class to ResponseLawRegulationLatest for the
        // record lists.
        return fetchLatestLawRegulationWithParams(tp, params, ResponseLawRegulationLatest.class);
    }

    public TaskResult<ResponseObject> fetchRegulationHistory(
            RequestConfig<RequestCommon<RegulationHistory>> tp) {
        // The history record is posted in the config's param object, unlike the GET paths.
        return accessServertJustPart(tp, ResponseObject.class, ApiClient.useIpAddress);
    }

    /**
     * Joins the query to the address. "…/Db/GetCategory" with "a=1" becomes
     * "…/Db/GetCategory?a=1", and an address already holding "?x=2" gets "&a=1" appended. A null
     * address, or a null or empty query, leaves the address as it was.
     */
    private <B> TaskResult<B> fetchLatestLawRegulationWithParams(RequestConfig<RequestLawRegulation> tp,
            String params, Class<B> clazz) {
        String url = tp.getServerUrl();
        if (url != null && params != null && params.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + params;
        }
        // The joined address is written back into tp, so each call needs a config whose address
        // has not already had a query appended.
        tp.setServerUrl(url);
        return accessServertGet(tp, clazz, ApiClient.useIpAddress);
    }
}
