package com.norderix.elinklaw.bean;

/**
 * The paging fields of a list record: the current page, the page size, the number of pages and
 * the number of records, as the server sends them (strings).
 */
public class Pagination {
	private String currentPage;
	private String pageSize;
	private String pageCount;
	private String recordCount;

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}
}
