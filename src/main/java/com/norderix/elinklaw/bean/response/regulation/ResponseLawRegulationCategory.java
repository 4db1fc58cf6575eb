package com.norderix.elinklaw.bean.response.regulation;

import java.util.Map;

/**
 * 法规分类 (Db/GetCategory): the result code ("ok") and the categories under the asked parent,
 * category id to name.
 */
public class ResponseLawRegulationCategory {
	private String Code;
	private Map<String, String> Data;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public Map<String, String> getData() {
		return Data;
	}

	public void setData(Map<String, String> data) {
		Data = data;
	}
}
