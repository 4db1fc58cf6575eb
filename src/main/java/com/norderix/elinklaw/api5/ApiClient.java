/*
 * Singleton that sends the industrial-injury compensation calculation. It passes the caller's
 * request to api.ApiClient's sendBody under a fixed key and parses the reply as
 * ResponseIndustriaInjuryFeeAmount.
 */
package com.norderix.elinklaw.api5;

import android.content.Context;

import com.norderix.elinklaw.bean.request.lawyercalculator.RequestIndustriaInjuryFeeAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseIndustriaInjuryFeeAmount;
import com.norderix.elinklaw.task.TaskResult;

/**
 * The industrial-injury compensation calculator (industrialinjuryfeeamount).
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

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ApiClient() {
    }

    public TaskResult<ResponseIndustriaInjuryFeeAmount> send(RequestIndustriaInjuryFeeAmount request, Context context) {
        return api.ApiClient.getInstance().sendBody(request, "industrialinjuryfeeamount", context, ResponseIndustriaInjuryFeeAmount.class);
    }
}
