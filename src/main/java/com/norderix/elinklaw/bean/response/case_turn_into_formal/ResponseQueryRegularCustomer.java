package com.norderix.elinklaw.bean.response.case_turn_into_formal;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 【功能描述】查询客户列表的响应对象
 */

public class ResponseQueryRegularCustomer extends ResponseCommon<ResponseQueryRegularCustomerItem> {
}
