/*
 * Binds the generic response wrapper ResponseCommon to bill rows of type
 * ResponseBillInfoOfReceiptItem.
 */
package com.norderix.elinklaw.bean.response.receipt;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseBillInfoOfReceipt extends ResponseCommon<ResponseBillInfoOfReceiptItem> {

}
