package com.norderix.elinklaw.bean.response.docapplication;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 原件
 *
 */
public class ResponsePaperDetail extends ResponseCommon<ResponsePaperDetailItem> {
}
