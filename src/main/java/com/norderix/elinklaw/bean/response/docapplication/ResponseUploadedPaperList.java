package com.norderix.elinklaw.bean.response.docapplication;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 已经上传的原件
 *
 */
public class ResponseUploadedPaperList extends ResponseCommon<ResponseUploadedPaperListItem> {
}
