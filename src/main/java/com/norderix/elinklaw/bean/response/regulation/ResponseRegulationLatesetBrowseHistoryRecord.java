package com.norderix.elinklaw.bean.response.regulation;

import com.norderix.elinklaw.bean.lawregulation.RegulationLatesetBrowseHistoryRecord;
import com.norderix.elinklaw.bean.response.ResponseCommon;

/*
 * 搜索中最新浏览history
 */
public class ResponseRegulationLatesetBrowseHistoryRecord extends
	ResponseCommon<RegulationLatesetBrowseHistoryRecord>{

}
