/*
 * Lawyer-fee calculator calls behind a lazily created singleton. Fee codes are fetched through
 * ServiceCalculatorInterface and the fee itself through ServiceCalculator. The fee-code call is
 * the same one that api.ApiClient.requestCalculatorInterface makes.
 */
package api5;

import android.content.Context;

import com.norderix.elinklaw.bean.request.lawyercalculator.RequestCalculatorInterface;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator;
import com.norderix.elinklaw.service.calculator.ServiceCalculator;
import com.norderix.elinklaw.service.calculator.ServiceCalculatorInterface;
import com.norderix.elinklaw.task.TaskResult;

/**
 * The lawyer-fee calculator: its fee codes (lawyerfeecode) and the fee (lawyerfeeamount).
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

    public TaskResult<ResponseCalculatorInterface> requestCalculatorInterface(RequestCalculatorInterface request, Context context) {
        // Identical to api.ApiClient.requestCalculatorInterface, so either client can serve the
        // fee-code list.
        return ServiceCalculatorInterface.getInstance().retrieveCalculatorInfoInterface(request, context);
    }

    public TaskResult<ResponseChargeCalculator> calculateCharge(RequestChargeCalculator request, Context context) {
        // The fee goes through retrieveCalculatorInfoWay of ServiceCalculator, not through the
        // attach-bean path of api.ApiClient.send.
        return ServiceCalculator.getInstance().retrieveCalculatorInfoWay(request, context);
    }
}
