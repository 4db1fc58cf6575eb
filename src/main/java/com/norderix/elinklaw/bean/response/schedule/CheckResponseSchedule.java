/*
 * Holds two lists of CheckSchedule entries, one for office employees and one for case employees,
 * on top of ResponseCommon<CheckSchedule>; the type parameter T is declared but never used in the
 * body.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.List;

public class CheckResponseSchedule<T> extends ResponseCommon<CheckSchedule>{

    private List<CheckSchedule> officeempl_list;//团队成员
    private List<CheckSchedule> caseempl_list;//律师列表

    /**
     * getList and setList read and write officeempl_list, the same field behind getOfficeempl_list
     * and setOfficeempl_list, so whichever setter runs last wins.
     */
    public List<CheckSchedule> getList() {
        return officeempl_list;
    }

    public void setList(List<CheckSchedule> list) {
        officeempl_list = list;
    }

    public List<CheckSchedule> getCaseempl_list() {
        return caseempl_list;
    }

    public void setCaseempl_list(List<CheckSchedule> caseempl_list) {
        this.caseempl_list = caseempl_list;
    }

    public List<CheckSchedule> getOfficeempl_list() {
        return officeempl_list;
    }

    public void setOfficeempl_list(List<CheckSchedule> officeempl_list) {
        this.officeempl_list = officeempl_list;
    }
}
