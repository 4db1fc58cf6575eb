/*
 * Law-regulation calls built on BaseRest. The browse history is posted as a request, while the
 * category and search calls fold their parameters into the task's server URL and send a GET. All
 * three pass Requester.adapterServer as the https flag.
 */
package com.norderix.elinklaw.http.rest;

import com.norderix.elinklaw.bean.lawregulation.RegulationHistory;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationCategory;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;

/**
 * 法规库: the category tree and the regulation search (GET, parameters in the query string) and
 * the browse history (POST).
 */
public class RestLawRegulation extends BaseRest {
	/**
	 * Volatile so the double-checked lock in getInstance never hands out a reference before the
	 * constructor has finished.
	 */
	private volatile static RestLawRegulation singleton;

	private RestLawRegulation() {
	}

	public static RestLawRegulation getInstance() {
		if (singleton == null) {
			synchronized (RestLawRegulation.class) {
				if (singleton == null) {
					singleton = new RestLawRegulation();
				}
			}
		}
		return singleton;
	}

	/**
	 * 上传法规浏览历史
	 */
	public TaskResult<ResponseObject> doUploadHistroy(TaskParam<RequestCommon<RegulationHistory>> tp) {
		return accessServertJustPart(tp, ResponseObject.class, Requester.adapterServer);
	}

	/**
	 * 法规检索: params is the query string ("Library=...&PageSize=...&PageIndex=...").
	 */
	public TaskResult<ResponseLawRegulationLatest> searchRegulations(TaskParam<Object> tp, String params) {
		// The query string is appended to whatever URL the caller already put in tp, so tp must
		// carry the base URL before this call.
		tp.setServerUrl(withQuery(tp.getServerUrl(), params));
		return accessServertGet(tp, ResponseLawRegulationLatest.class, Requester.adapterServer);
	}

	/**
	 * 法规分类: the request's fields become the query string.
	 */
	public TaskResult<ResponseLawRegulationCategory> searchRegulationCategory(TaskParam<RequestLawRegulation> tp) {
		// The request's fields must be turned into the query string before the parameter object is
		// cleared below.
		tp.setServerUrl(withQuery(tp.getServerUrl(), covertTtoString(tp.getParamObj())));
		tp.setParamObj(null);
		return accessServertGet(tp, ResponseLawRegulationCategory.class, Requester.adapterServer);
	}

	private String withQuery(String url, String params) {
		if (url == null || params == null || params.length() == 0) {
			return url;
		}
		// Joins with & when the URL already has a query: "x.ashx?a=1" plus "b=2" gives
		// "x.ashx?a=1&b=2", while "x.ashx" gives "x.ashx?b=2". A null URL or empty params leave
		// the URL unchanged.
		return url + (url.contains("?") ? "&" : "?") + params;
	}
}
