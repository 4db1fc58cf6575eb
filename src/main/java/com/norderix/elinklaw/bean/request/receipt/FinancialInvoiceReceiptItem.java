/*
 * Holds one receipt entry: its id and an expand flag, which starts false because a Java boolean
 * field defaults to false until setOpenState changes it.
 */
package com.norderix.elinklaw.bean.request.receipt;

public class FinancialInvoiceReceiptItem {
    private  String receiptID; //收据编号
    private boolean isOpenState; //收款单展开状态 默认false

    public String getReceiptID() {
        return receiptID;
    }

    public boolean isOpenState() {
        return isOpenState;
    }

    public void setOpenState(boolean openState) {
        isOpenState = openState;
    }

    public void setReceiptID(String receiptID) {
        this.receiptID = receiptID;
    }
}
