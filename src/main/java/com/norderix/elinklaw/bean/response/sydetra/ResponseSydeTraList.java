package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.sydetra.SydeTraBaseInfo;
import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 我的工作流列表响应类
 */
 
public class ResponseSydeTraList extends ResponseCommon<SydeTraBaseInfo> {
		
}
