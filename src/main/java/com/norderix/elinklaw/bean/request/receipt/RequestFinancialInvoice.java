/*
 * Carries the fields of an invoice-attachment request on top of whatever RequestAttach supplies:
 * the document's id, name and format, its date, the invoice id and the invoicing serial iv_index.
 * Every field is a String with a plain getter and setter, so dates and ids pass through unparsed
 * and unchecked. Any field never set stays null.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestFinancialInvoice extends RequestAttach {
    private String docID; //发票附件编号
    private String docName; //文件名称
    private String docType; //格式类型
    private String iv_date; //附件日期
    private String iv_id; //发票编号
    private String iv_index; //开票流水

    public String getDocID() {
        return docID;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocType() {
        return docType;
    }

    public String getIv_date() {
        return iv_date;
    }

    public String getIv_id() {
        return iv_id;
    }

    public String getIv_index() {
        return iv_index;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setIv_date(String iv_date) {
        this.iv_date = iv_date;
    }

    public void setIv_id(String iv_id) {
        this.iv_id = iv_id;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }
}
