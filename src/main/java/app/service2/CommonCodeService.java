/*
 * Builds and sends three lookup requests, a code list for a given group, a person list for a given
 * type, and the first level of law-regulation categories, and returns their TaskResult objects.
 * Each method fills a RequestConfig with a server URL, log tag and context. It wraps the query
 * fields in a RequestCommon with a request key and sends it. It then logs the serialized result as
 * success when its result code is 0, or as failure otherwise. One shared instance comes from
 * getInstance, and a null context skips the request and yields null.
 */
package app.service2;

import android.content.Context;

import app.api.CommonCategoryAccessor;
import app.net.ApiClient;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.common.RequestCommonCode;
import com.norderix.elinklaw.bean.request.common.RequestCommonPerson;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCategoryFirst;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.RequestConfig;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

public class CommonCodeService extends RequestService {
    public static final String SERVICE_NAME = "ServiceCommonCode";
    /**
     * The field is volatile so that, under double-checked locking, a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private volatile static CommonCodeService instance;

    public static CommonCodeService getInstance() {
        if (instance == null) {
            synchronized (CommonCodeService.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new CommonCodeService();
                }
            }
        }

        return instance;
    }

    private CommonCodeService() {
    }

    /**
     * 获取字典项
     * @param commonType 字典分组
     */
    public TaskResult<ResponseCommonCode> fetchAllCommonCodes(Context context, String commonType) {
        NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  start  ");
        // Stays null when context is null, so callers must handle a null return as well as a
        // non-zero result code.
        TaskResult<ResponseCommonCode> result = null;

        if (null != context) {
            RequestConfig<RequestCommon<RequestCommonCode>> rc = new RequestConfig<>();
            rc.setServerUrl(ApiClient.getGeneralCodeUrl());
            rc.setLogTag(SERVICE_NAME);
            rc.setContext(context);

            RequestCommonCode commonCode = new RequestCommonCode();
            commonCode.setGc_code_group(commonType);
            RequestCommon<RequestCommonCode> base = new RequestCommon<>();
            base.setFields(commonCode);
            // The request key and the group field travel together in the RequestCommon wrapper
            // that is set as the config's parameter object.
            base.setRequestKey("generalcode");
            rc.setParamObj(base);

            // doService, inherited from RequestService, is given ResponseCommonCode.class as the
            // type of the result.
            result = doService(rc, ResponseCommonCode.class);
            // Only a non-null result with code 0 is logged as success; a null result is serialized
            // into the failure log line.
            if (result != null && result.getResultCode() == 0) {

                NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  access successfully  "
                        + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {

                NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  access failure  "
                        + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  no execute,"
                    + "because  context is null ");
        }

        NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  end  ");
        return result;
    }

    /**
     * 按类型获取人员
     * @param commonType 人员类型
     */
    public TaskResult<ResponseCommonPerson> fetchAllCommonPersons(Context context, String commonType) {
        NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  start  ");
        TaskResult<ResponseCommonPerson> result = null;

        if (null != context) {
            RequestConfig<RequestCommon<RequestCommonPerson>> rc = new RequestConfig<>();
            // Unlike the code lookup, this request goes to the mobile API URL with the key
            // "CaseEmplRefQuery" and sets the person type field instead of a code group.
            rc.setServerUrl(ApiClient.getMobileApiUrl());
            rc.setLogTag(SERVICE_NAME);
            rc.setContext(context);

            RequestCommonPerson commonPerson = new RequestCommonPerson();
            commonPerson.setCaEmpType(commonType);
            RequestCommon<RequestCommonPerson> base = new RequestCommon<>();
            base.setFields(commonPerson);
            base.setRequestKey("CaseEmplRefQuery");
            rc.setParamObj(base);

            result = doService(rc, ResponseCommonPerson.class);
            if (result != null && result.getResultCode() == 0) {

                NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  access successfully  "
                        + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {

                NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  access failure  "
                        + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  no execute,"
                    + "because  context is null ");
        }

        NxpLog.logInfoTagged(SERVICE_NAME, "fetchAllCommonDatas" + "  end  ");
        return result;
    }



    /**
     * 获取第一级法律法规类型
     */
    public TaskResult<ResponseCommonCategoryFirst> fetchLawRegulationCategories(Context context) {
        NxpLog.logInfoTagged(SERVICE_NAME, "fetchLawRegulationCategoryFirst" + "  start  ");
        TaskResult<ResponseCommonCategoryFirst> result = null;

        if (null != context) {
            RequestConfig<RequestCommon<RequestCommonCode>> rc = new RequestConfig<>();
            rc.setServerUrl(ApiClient.getGeneralCodeUrl());
            rc.setLogTag(SERVICE_NAME);
            rc.setContext(context);

            RequestCommonCode commonCode = new RequestCommonCode();
            // The group is fixed to "lawmodel" rather than taken from a parameter; apart from
            // that, the request matches fetchAllCommonCodes.
            commonCode.setGc_code_group("lawmodel");
            RequestCommon<RequestCommonCode> base = new RequestCommon<>();
            base.setFields(commonCode);
            base.setRequestKey("generalcode");
            rc.setParamObj(base);

            // Sent through CommonCategoryAccessor instead of the inherited doService, so the reply
            // is typed as ResponseCommonCategoryFirst.
            result = CommonCategoryAccessor.getInstance().fetchCategoriesFirst(rc);
            if (result != null && result.getResultCode() == 0) {

                NxpLog.logInfoTagged(SERVICE_NAME, "fetchLawRegulationCategoryFirst" + "  access successfully  "
                        + ",response: " + JsonHelper.getInstance().toJson(result));
            } else {

                NxpLog.logInfoTagged(SERVICE_NAME, "fetchLawRegulationCategoryFirst" + "  access failure  "
                        + ",response: " + JsonHelper.getInstance().toJson(result));
            }

        } else {
            NxpLog.logInfoTagged(SERVICE_NAME, "fetchLawRegulationCategoryFirst" + "  no execute,"
                    + "because  context is null ");
        }

        NxpLog.logInfoTagged(SERVICE_NAME, "fetchLawRegulationCategoryFirst" + "  end  ");
        return result;
    }
}
