/*
 * Wraps one page of regulation search results: paging counts and search time as strings, and the
 * matching base records in Collection.
 */
package com.norderix.elinklaw.bean.response.regulation;

import java.util.List;

/**
 * 法律法规列表明细数据
 * 
 */
public class ResponseLawRegulationItem {
	
	// 搜索出的总条目数
	private String RecordCount;
	// 当前页码
	private String PageIndex;
	// 总页数
	private String PageCount;
	// 本次搜索耗时
	private String SearchTime;

	private List<ResponseLawRegulationBase> Collection;

	public List<ResponseLawRegulationBase> getCollection() {
		return Collection;
	}

	/**
	 * The counts are text, so compare them only after parsing: as strings "10" sorts before "9",
	 * which would misjudge PageIndex against PageCount.
	 */
	public String getPageCount() {
		return PageCount;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public String getRecordCount() {
		return RecordCount;
	}

	public String getSearchTime() {
		return SearchTime;
	}

	public void setCollection(List<ResponseLawRegulationBase> collection) {
		Collection = collection;
	}

	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public void setRecordCount(String recordCount) {
		RecordCount = recordCount;
	}

	public void setSearchTime(String searchTime) {
		SearchTime = searchTime;
	}
	
	

}
