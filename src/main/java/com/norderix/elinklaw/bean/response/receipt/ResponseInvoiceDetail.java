package com.norderix.elinklaw.bean.response.receipt;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 *         <br/>
 *         发票申请详情响应类
 *         <br/>
 */
public class ResponseInvoiceDetail extends ResponseCommon<ResponseReceiptDetailItem> {
}
