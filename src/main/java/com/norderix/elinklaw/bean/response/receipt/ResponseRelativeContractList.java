package com.norderix.elinklaw.bean.response.receipt;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 关联的合同列表
 * 
 */
public class ResponseRelativeContractList extends
	ResponseCommon<ResponseRelativeContractListItem> {
	
	
}
