package com.norderix.elinklaw.bean.response.docapplication;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 原件、副本申请
 *
 */
public class ResponsePapergetDetail extends ResponseCommon<ResponsePapergetDetailItem> {
}
