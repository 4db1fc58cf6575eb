/*
 * Base reply fields shared by response types: paging counts, a message code and text, a file ID, a
 * return ID and a response time. Every value, numeric ones included, is held as a string, so
 * callers parse counts themselves and must handle null when a field was never set.
 */
package com.norderix.elinklaw.bean.response;

public class ResponseObject {
    /**
     * Counts are not cross-checked. For example, pageCount is not derived here from recordCount
     * and pageSize, so 25 records at 10 per page shows 3 pages only if the sender supplied "3".
     */
    private String currentCount; //每页记录总数
    private String currentPage;  //当前页
    private String fileID;
    private String mgid;         //返回的消息代码
    private String msg;          //消息返回信息
    private String pageCount;    //总页数
    private String pageSize;     //每页记录数
    private String recordCount;  //总记录数
    private String responsetime;  //返回时间值

    private String returnID;      //返回的消息代码

    public String getCurrentCount() {
        return currentCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getFileID() {
        return fileID;
    }

    public String getMgid() {
        return mgid;
    }

    public String getMsg() {
        return msg;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRecordCount() {
        return recordCount;
    }

    /**
     * Here and at getReturnId the accessor names differ from the fields (responsetime vs
     * ResponseTime, returnID vs ReturnId), so mapping by getter name and mapping by field name see
     * different keys.
     */
    public String getResponseTime() {
        return responsetime;
    }

    public String getReturnId() {
        return returnID;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setMgid(String mgid) {
        this.mgid = mgid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }
    public void setResponseTime(String responsetime) {
        this.responsetime = responsetime;
    }

    public void setReturnId(String returnID) {
        this.returnID = returnID;
    }
}
