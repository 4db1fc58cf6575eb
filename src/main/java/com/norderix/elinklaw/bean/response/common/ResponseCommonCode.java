package com.norderix.elinklaw.bean.response.common;

import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 获取码表对象
 */
public class ResponseCommonCode extends ResponseCommon<CommonCode> {

}
