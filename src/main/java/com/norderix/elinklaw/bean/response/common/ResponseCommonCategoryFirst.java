package com.norderix.elinklaw.bean.response.common;

import com.norderix.elinklaw.bean.common.CommonCategoryFirst;
import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 法律分类首页 模型
 */
public class ResponseCommonCategoryFirst extends ResponseCommon<CommonCategoryFirst> {

	
}
