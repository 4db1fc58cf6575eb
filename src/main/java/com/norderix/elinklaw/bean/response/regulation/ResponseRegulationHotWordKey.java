package com.norderix.elinklaw.bean.response.regulation;

import com.norderix.elinklaw.bean.lawregulation.RegulationHotWordKey;
import com.norderix.elinklaw.bean.response.ResponseCommon;

/*
 * 搜索中热词select box 数据
 */
public class ResponseRegulationHotWordKey extends
	ResponseCommon<RegulationHotWordKey> {

}
