package com.norderix.elinklaw.bean.lawregulation;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 法规库查询 (Db/GetCategory, Db/UpdateRecordList): sent as the query string, one
 * name=value pair a field, so the field names are the server's parameter names.
 */
public class RequestLawRegulation extends RequestAttach {
	private String Library;
	private String PageSize;
	private String PageIndex;
	private String ParentKey;
	private String Property;

	public String getLibrary() {
		return Library;
	}

	public void setLibrary(String library) {
		Library = library;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getParentKey() {
		return ParentKey;
	}

	public void setParentKey(String parentKey) {
		ParentKey = parentKey;
	}

	public String getProperty() {
		return Property;
	}

	public void setProperty(String property) {
		Property = property;
	}
}
