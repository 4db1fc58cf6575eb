/*
 * Filter for listing the current user's documents: an issue-date range, status, name, type, case
 * ID and name, creator and preview type. Each value is an independent nullable string, so a caller
 * sets only the filters it needs and leaves the rest null.
 */
package com.norderix.elinklaw.bean.request.writ;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 *
 * 文书请求的实体对象
 */
public class WritItem extends RequestAttach {
    public final static String REQUEST_KEY = "MypapergetList";

    /**
     * Both range ends are kept as raw text. Nothing checks their format or that the start falls on
     * or before the end, so a reversed pair passes through unchanged.
     */
    private String paperDate_b;           	//文书出具日期_开始
    private String paperDate_s;             //文书出具日期_结束
    /**
     * Kept as text; the class attaches no meaning to particular values.
     */
    private String status;					//选中
    private String paperName;				//文书名称
    private String paperType;
    /**
     * The case ID and case name are separate fields and are not kept in step, so setting one
     * leaves the other as it was.
     */
    private String paper_case_id;			//案件ID
    private String paper_case_name;			//案件名称
    private String paper_creator;			//创建人
    private String previewType;
    private String userID;                  //当前登录用户ID


    public String getPaperDate_b()
    {
        return paperDate_b;
    }

    public String getPaperDate_s()
    {
        return paperDate_s;
    }

    public String getStatus() {
        return status;
    }

    public String getPaperName () {
        return paperName;
    }
    public String getPaperType () {
        return paperType;
    }
    public String getPaper_case_id() {
        return paper_case_id;
    }
    public String getPaper_case_name () {
        return paper_case_name;
    }
    public String getPaper_creator () {
        return paper_creator;
    }
    public String getPreviewType () {
        return previewType;
    }



    /**
     * 文书出具日期_开始
     * @param paperDate_b
     */
    public void setPaperDate_b(String paperDate_b)
    {
        this.paperDate_b = paperDate_b;
    }

    /**
     * 文书出具日期_结束
     * @param paperDate_s
     */
    public void setPaperDate_s(String paperDate_s)
    {
        this.paperDate_s = paperDate_s;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }


    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public void setPaper_case_id(String paper_case_id) {
        this.paper_case_id = paper_case_id;
    }

    public void setPaper_case_name(String paper_case_name) {
        this.paper_case_name = paper_case_name;
    }

    public void setPaper_creator(String paper_creator) {
        this.paper_creator = paper_creator;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
