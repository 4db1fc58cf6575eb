package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 工作流模板细节类 
 */

public class ResponseSydeTraModelDetail extends ResponseCommon<ResponseSydeTraModelDetailRecordList> {
}
