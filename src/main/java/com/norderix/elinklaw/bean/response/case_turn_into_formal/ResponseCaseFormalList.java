package com.norderix.elinklaw.bean.response.case_turn_into_formal;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 【功能描述】转正案件列表
 */

public class ResponseCaseFormalList extends ResponseCommon<ResponseCaseFormalListItem> {

}
