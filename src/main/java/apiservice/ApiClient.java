/*
 * Leave requests forwarded to api.ApiClient.send, each naming its operation key and response
 * class. Adding an application and reading annual-leave use repeat api.ApiClient.addLeave and
 * submitLeave with the same keys and response types.
 */
package apiservice;

import android.content.Context;

import com.norderix.elinklaw.bean.request.leave.RequestVacationCheckorList;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.Responseleave;
import com.norderix.elinklaw.bean.response.leavelist.ResponseleaveDetails;
import com.norderix.elinklaw.task.TaskResult;

/**
 * Leave requests of the leave edit screen.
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

    /** addvacationapply */
    public TaskResult<ResponseObject> addVacationApply(ResponseMyLeaveList.LeaveListAdd request, Context context) {
        // Same key and response as api.ApiClient.addLeave; the bean's own key, when set, takes
        // precedence.
        return api.ApiClient.getInstance().send(request, "addvacationapply", context, ResponseObject.class);
    }

    /** vacationapplydelete */
    public TaskResult<ResponseObject> deleteVacationApply(ResponseleaveDetails.ResponDetails request, Context context) {
        // Takes the nested ResponDetails type of the detail response as its request bean. Because
        // it reaches send, that type is a RequestAttach.
        return api.ApiClient.getInstance().send(request, "vacationapplydelete", context, ResponseObject.class);
    }

    /** annualleaveusedinfo */
    public TaskResult<Responseleave> getAnnualLeaveUsedInfo(ResponseMyLeaveList.Leave request, Context context) {
        return api.ApiClient.getInstance().send(request, "annualleaveusedinfo", context, Responseleave.class);
    }

    /** myvacationapplydetail */
    public TaskResult<ResponseleaveDetails> getMyVacationApplyDetail(ResponseMyLeaveList.LeaveListDetails request, Context context) {
        // Its response type, ResponseleaveDetails, is the one whose nested ResponDetails the
        // delete call sends.
        return api.ApiClient.getInstance().send(request, "myvacationapplydetail", context, ResponseleaveDetails.class);
    }

    /** vacationcheckorlist */
    public TaskResult<ResponseCommonPerson> getVacationCheckorList(RequestVacationCheckorList request, Context context) {
        // Same key and response type as api.ApiClient.checkVacation.
        return api.ApiClient.getInstance().send(request, "vacationcheckorlist", context, ResponseCommonPerson.class);
    }
}
