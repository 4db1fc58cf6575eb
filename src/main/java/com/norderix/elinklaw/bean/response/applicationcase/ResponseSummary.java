package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 获取配置列表
 *
 */
public class ResponseSummary extends ResponseCommon<ResponseSummaryItem> {
}
