package com.norderix.elinklaw.bean.response.court;

import com.norderix.elinklaw.bean.request.court.RequestCourtDeleteInfo;
import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 庭审提醒删除对象
 */
public class ResponseCourtDeleteList extends ResponseCommon<RequestCourtDeleteInfo> {

}
