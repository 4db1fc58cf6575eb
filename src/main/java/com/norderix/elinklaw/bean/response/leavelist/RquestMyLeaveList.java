package com.norderix.elinklaw.bean.response.leavelist;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 我的请假列表 (myvacationapplylist): the status (A waiting, B approved, C rejected) and leave
 * type to filter by, with the page asked for.
 */
public class RquestMyLeaveList extends RequestAttach {
	private String hrvaa_status;
	private String hrvaa_category;

	public String getHrvaa_status() {
		return hrvaa_status;
	}

	public void setHrvaa_status(String hrvaa_status) {
		this.hrvaa_status = hrvaa_status;
	}

	public String getHrvaa_category() {
		return hrvaa_category;
	}

	public void setHrvaa_category(String hrvaa_category) {
		this.hrvaa_category = hrvaa_category;
	}

	public void setCurrentPage(int currentPage) {
		setAttach_currentpage(String.valueOf(currentPage));
	}

	public void setPageSize(int pageSize) {
		setAttach_pagesize(String.valueOf(pageSize));
	}
}
