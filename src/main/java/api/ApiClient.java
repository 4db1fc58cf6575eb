/*
 * Gathers the profile, leave and calculator calls of several screens behind one lazily created
 * instance. Profile and fee-code calls are handed to the ServiceUserProfile and
 * ServiceCalculatorInterface singletons. Leave and part-delete calls go through send, which fills
 * the attach key and log tag before the inherited doService. The three fee-amount calculators go
 * through sendBody, which builds a RequestConfig addressed to the mobile interface URL of
 * app.net.ApiClient. send is public, and the clients of other packages route their own keyed
 * requests through it.
 */
package api;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.request.RequestObject;
import com.norderix.elinklaw.bean.request.calculator.RequestLoanInterestAmount;
import com.norderix.elinklaw.bean.request.calculator.RequestRaisingFeeAmount;
import com.norderix.elinklaw.bean.request.calculator.RequestTrafficInjuryFeeAmount;
import com.norderix.elinklaw.bean.request.leave.RequestVacationCheckorList;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestCalculatorInterface;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseLoanInterestAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseRaisingFeeAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseTrafficInjuryFeeAmount;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.Responseleave;
import com.norderix.elinklaw.bean.response.login.ResponseEdudcationBackground;
import com.norderix.elinklaw.bean.response.login.ResponseGoodAt;
import com.norderix.elinklaw.bean.response.login.ResponseProjectExp;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.service.calculator.ServiceCalculatorInterface;
import com.norderix.elinklaw.service.settings.ServiceUserProfile;
import com.norderix.elinklaw.task.RequestConfig;
import com.norderix.elinklaw.task.TaskResult;

/**
 * The profile, leave and calculator requests of the settings, leave and calculator screens. Each
 * posts its bean to the mobile interface with the bean's requestKey (the operation's key when the
 * bean has none): beans on RequestAttach through doService, the calculator bodies (RequestObject)
 * as they are.
 */
public class ApiClient extends RequestService {

    /**
     * Log tag written into each attach bean that has none and into every sendBody config.
     */
    public static final String TAG = "ApiClient";

    /**
     * Volatile so that a thread taking the unlocked read in getInstance sees a fully constructed
     * client.
     */
    private static volatile ApiClient instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside it keeps two racing threads from building two clients.
     */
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

    /** Sends a RequestAttach bean, with requestKey when it carries none. */
    public <R> TaskResult<R> send(RequestAttach bean, String requestKey, Context context, Class<R> responseType) {
        // A null bean or context yields a null result with nothing sent, so callers must check the
        // TaskResult for null before reading it.
        if (bean == null || context == null) {
            return null;
        }
        // The given key is only a default. A bean already carrying "x" keeps "x" even when sent by
        // addLeave, while a null or empty key becomes "addvacationapply".
        if (bean.getAttach_requestkey() == null || bean.getAttach_requestkey().length() == 0) {
            bean.setAttach_requestkey(requestKey);
        }
        // Only a null log tag is replaced; an empty one is kept, unlike the request key above.
        if (bean.getAttach_logtag() == null) {
            bean.setAttach_logtag(TAG);
        }
        return doService(bean, context, responseType);
    }

    /** Sends a complete request body (RequestObject), with requestKey when it carries none. */
    public <R> TaskResult<R> sendBody(RequestObject body, String requestKey, Context context, Class<R> responseType) {
        if (body == null || context == null) {
            return null;
        }
        // Same default rule as send, applied to the body's own requestKey field.
        if (body.getRequestKey() == null || body.getRequestKey().length() == 0) {
            body.setRequestKey(requestKey);
        }
        RequestConfig<RequestObject> config = new RequestConfig<RequestObject>();
        // Fully qualified because this class shares the simple name ApiClient; the address and the
        // useIpAddress flag both come from that network class.
        config.setServerUrl(app.net.ApiClient.getMobileApiUrl());
        config.setLogTag(TAG);
        config.setContext(context);
        config.setParamObj(body);
        // The body is posted as it is through accessServertJustPart instead of doService, so the
        // calculator beans need no RequestAttach fields.
        return accessServertJustPart(config, responseType, app.net.ApiClient.useIpAddress);
    }

    // ---- profile ----

    /** userbasicinfo */
    public TaskResult<ResponseResultUser> fetchUserBasicInfo(RequestUser request, Context context) {
        // Makes the same retrieveUserProfile call as getUserBasicInfo; the two are
        // interchangeable.
        return ServiceUserProfile.getInstance().retrieveUserProfile(request, context);
    }

    /** userbasicinfo */
    public TaskResult<ResponseResultUser> getUserBasicInfo(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserProfile(request, context);
    }

    public TaskResult<ResponseObject> modifyUserPassword(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().modifyPassword(request, context);
    }

    /**
     * Same call as loadUserSpecialtyList.
     */
    public TaskResult<ResponseGoodAt> fetchUserSpecialtyList(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserGoodAtBusiness(request, context);
    }

    public TaskResult<ResponseGoodAt> loadUserSpecialtyList(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserGoodAtBusiness(request, context);
    }

    public TaskResult<ResponseObject> modifyUserSpecialty(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().updateUserGoodatBusiness(request, context);
    }

    /** usereducationlist */
    public TaskResult<ResponseEdudcationBackground> getEducationList(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserEducations(request, context);
    }

    /** usereducationmodify */
    public TaskResult<ResponseObject> modifyEducation(ResponseEdudcationBackground.EdudcationBackground request, Context context) {
        return ServiceUserProfile.getInstance().saveOrUpdateEducation(request, context);
    }

    /** userworkexperiencelist */
    public TaskResult<ResponseWorkingExp> getWorkingExperienceList(RequestUser request, Context context) {
        return ServiceUserProfile.getInstance().retrieveUserWorkingExp(request, context);
    }

    /** userworkexperiencemodify */
    public TaskResult<ResponseObject> modifyWorkExperience(ResponseWorkingExp.WorkingExperience request, Context context) {
        return ServiceUserProfile.getInstance().saveOrUpdateWorkingExp(request, context);
    }

    /** userprojectexperiencemodify */
    public TaskResult<ResponseObject> modifyProjectExperience(ResponseProjectExp.ProjectExperience request, Context context) {
        return ServiceUserProfile.getInstance().saveOrUpdateProjectExp(request, context);
    }

    /** userpartinfodelete of one profile part (upi_type, upi_id). */
    public TaskResult<ResponseObject> deleteUserPartInfo(RequestUser request, Context context) {
        // RequestUser goes through send, so a key already set on the bean takes precedence over
        // userpartinfodelete.
        return send(request, "userpartinfodelete", context, ResponseObject.class);
    }

    /** A profile request whose key the bean carries. */
    public TaskResult<ResponseObject> submitUserRequest(RequestUser request, Context context) {
        // With a null default the bean's own key is used; a bean with none is passed on with its
        // key set to null.
        return send(request, null, context, ResponseObject.class);
    }

    // ---- leave ----

    /** addvacationapply */
    public TaskResult<ResponseObject> addLeave(ResponseMyLeaveList.LeaveListAdd request, Context context) {
        return send(request, "addvacationapply", context, ResponseObject.class);
    }

    /** vacationcheckorlist */
    public TaskResult<ResponseCommonPerson> checkVacation(RequestVacationCheckorList request, Context context) {
        return send(request, "vacationcheckorlist", context, ResponseCommonPerson.class);
    }

    /** annualleaveusedinfo */
    public TaskResult<Responseleave> submitLeave(ResponseMyLeaveList.Leave request, Context context) {
        return send(request, "annualleaveusedinfo", context, Responseleave.class);
    }

    // ---- calculators ----

    /** lawyerfeecode */
    public TaskResult<ResponseCalculatorInterface> requestCalculatorInterface(RequestCalculatorInterface request, Context context) {
        return ServiceCalculatorInterface.getInstance().retrieveCalculatorInfoInterface(request, context);
    }

    /** raisingfeeamount */
    public TaskResult<ResponseRaisingFeeAmount> getRaisingFeeAmount(RequestRaisingFeeAmount request, Context context) {
        // The fee-amount calculators go through sendBody, so their request beans are RequestObject
        // bodies rather than attach beans.
        return sendBody(request, "raisingfeeamount", context, ResponseRaisingFeeAmount.class);
    }

    /** trafficinjuryfeeamount */
    public TaskResult<ResponseTrafficInjuryFeeAmount> requestTrafficInjuryFeeAmount(RequestTrafficInjuryFeeAmount request, Context context) {
        return sendBody(request, "trafficinjuryfeeamount", context, ResponseTrafficInjuryFeeAmount.class);
    }

    /** loaninterestamount */
    public TaskResult<ResponseLoanInterestAmount> request(RequestLoanInterestAmount request, Context context) {
        // Named request, though it serves only the loan-interest calculator.
        return sendBody(request, "loaninterestamount", context, ResponseLoanInterestAmount.class);
    }
}
