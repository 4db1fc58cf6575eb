package com.norderix.elinklaw.bean.response.court;

import com.norderix.elinklaw.bean.request.court.RequestCourtAddEditInfo;
import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 庭审提醒新增修改对象
 */
public class ResponseCourtAddEditList extends ResponseCommon<RequestCourtAddEditInfo> {

}
