package com.norderix.elinklaw.bean.response.receipt;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 *         <br/>
 *         发票申请列表响应类
 *         <br/>
 */
public class ResponseInvoiceList extends ResponseCommon<ResponseInvoiceListItem> {
}
