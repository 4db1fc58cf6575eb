package com.norderix.elinklaw.bean.request.writ;

import com.norderix.elinklaw.bean.request.RequestCommon;

/**
 * 我的文书查询请求实体
 *
 */
public class RequestWrit extends RequestCommon<WritItem> {

}
