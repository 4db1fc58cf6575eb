package com.norderix.elinklaw.http.rest;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.common.RequestCommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCategoryFirst;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;

/**
 * Provides the law-regulation category endpoint on top of BaseRest's request handling.
 */
public class RestCommon extends BaseRest {
	private volatile static RestCommon singleton;

	private RestCommon() {
	}

	/**
	 * Double-checked locking. The volatile field makes a fully built instance visible to other
	 * threads, and the lock ensures only one instance is created.
	 */
	public static RestCommon getInstance() {
		if (singleton == null) {
			synchronized (RestCommon.class) {
				if (singleton == null) {
					singleton = new RestCommon();
				}
			}
		}
		return singleton;
	}
	
	/**
	 * 获取法规一级分类
	 */
	public TaskResult<ResponseCommonCategoryFirst> fetchLawRegulationCategoryFirst(TaskParam<RequestCommon<RequestCommonCode>> tp) {
		// Sends only the param object as the body and passes Requester.adapterServer as the https
		// flag.
		return accessServertJustPart(tp,ResponseCommonCategoryFirst.class,Requester.adapterServer);
	}
}
