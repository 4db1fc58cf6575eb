/*
 * Contract lookups of a case, each forwarded to api.ApiClient.send with its operation key and
 * response class. This class holds no state beyond its lazily created instance.
 */
package api3;

import android.content.Context;

import com.norderix.elinklaw.bean.request.lawcase.RequestCaseDocument;
import com.norderix.elinklaw.bean.request.lawcase.RequestContractInfo;
import com.norderix.elinklaw.bean.response.lawcase.ResponseContractDetail;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcaseDocument;
import com.norderix.elinklaw.task.TaskResult;

/**
 * A case's contract and contract documents.
 */
public class ApiClient {

    private static volatile ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
    }

    /** casehetongDocList */
    public TaskResult<ResponseLawcaseDocument> fetchLawcaseDocuments(RequestCaseDocument request, Context context) {
        // send uses casehetongDocList only when the bean carries no key, and returns null without
        // sending for a null request or context.
        return api.ApiClient.getInstance().send(request, "casehetongDocList", context, ResponseLawcaseDocument.class);
    }

    /** caseGetContractInfo */
    public TaskResult<ResponseContractDetail> getContractInfo(RequestContractInfo request, Context context) {
        // Same rule here: a key already set on the bean replaces caseGetContractInfo.
        return api.ApiClient.getInstance().send(request, "caseGetContractInfo", context, ResponseContractDetail.class);
    }
}
