package com.norderix.elinklaw.bean.response.regulation;

/**
 * 法规列表 (Db/UpdateRecordList, Db/LibraryRecordList): the result code and one page of
 * regulations.
 */
public class ResponseLawRegulationLatest {
	private String Code;
	private ResponseLawRegulationItem Data;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public ResponseLawRegulationItem getData() {
		return Data;
	}

	public void setData(ResponseLawRegulationItem data) {
		Data = data;
	}
}
