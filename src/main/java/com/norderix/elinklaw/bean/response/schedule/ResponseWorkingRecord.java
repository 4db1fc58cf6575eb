/*
 * Defines a response type and one nested record type. ResponseWorkingRecord adds no members of its
 * own; it only binds ResponseCommon's type parameter to WorkingRecordInfo, so whatever
 * ResponseCommon does with that parameter applies to these records. WorkingRecordInfo extends
 * StickyGroupItem and keeps every value as a String through plain getter and setter pairs with no
 * checks. It can also hold a list of further WorkingRecordInfo objects, so records may nest as
 * deeply as the data goes.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.response.ResponseCommon;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

import java.util.List;

/**
 * The generic argument is the only content of this class, so changing it changes the element type
 * that ResponseCommon is declared with.
 */
public class ResponseWorkingRecord extends ResponseCommon<ResponseWorkingRecord.WorkingRecordInfo> {

  /**
   * Being static, the nested class can be created without an outer ResponseWorkingRecord instance;
   * being final, it cannot be subclassed.
   */
  public final static class WorkingRecordInfo extends StickyGroupItem {

    private String wl_category;
    private String wl_category_name;
    /**
     * wl_case_id and ca_case_id are two separate fields, and nothing here copies one into the
     * other, so reading one says nothing about the other.
     */
    private String wl_case_id;
    private String ca_case_id;
    private String ca_case_name;
    private String cl_client_id;
    private String cl_client_name;
    private String empName;
    /**
     * start_time and end_time are separate from wl_start_date and wl_end_date; no accessor keeps
     * these pairs in step.
     */
    private String end_time;
    private String record_status;
    private String start_time;
    /**
     * Hours are stored as text. Any sum or comparison needs parsing first, and nothing here
     * guarantees the text is numeric or non-null.
     */
    private String wl_bill_hours;
    private String wl_checkor_name;

    public String getCa_case_id() {
      return ca_case_id;
    }

    public String getCa_case_name() {
      return ca_case_name;
    }

    public String getCl_client_id() {
      return cl_client_id;
    }

    public String getCl_client_name() {
      return cl_client_name;
    }

    public String getEmpName() {
      return empName;
    }

    public String getEnd_time() {
      return end_time;
    }

    public String getRecord_status() {
      return record_status;
    }

    public String getStart_time() {
      return start_time;
    }

    public String getWl_bill_hours() {
      return wl_bill_hours;
    }

    public String getWl_case_id() {
      return wl_case_id;
    }

    public String getWl_category() {
      return wl_category;
    }

    public String getWl_category_name() {
      return wl_category_name;
    }

    /**
     * This field is declared further down the class; Java allows fields to be declared after the
     * methods that use them, so the declaration order has no effect on access.
     */
    public String getWl_check_hours() {
      return wl_check_hours;
    }

    public String getWl_check_info() {
      return wl_check_info;
    }

    public String getWl_checkor_name() {
      return wl_checkor_name;
    }

    public String getWl_create_date() {
      return wl_create_date;
    }

    public String getWl_description() {
      return wl_description;
    }

    public String getWl_empl_id() {
      return wl_empl_id;
    }

    public String getWl_empl_name() {
      return wl_empl_name;
    }

    public String getWl_end_date() {
      return wl_end_date;
    }

    public String getWl_log_id() {
      return wl_log_id;
    }

    public String getWl_own_hours() {
      return wl_own_hours;
    }

    public String getWl_start_date() {
      return wl_start_date;
    }

    public String getWl_state() {
      return wl_state;
    }

    public String getWl_status() {
      return wl_status;
    }

    public String getWl_workType_name() {
      return wl_workType_name;
    }

    public String getWl_work_type() {
      return wl_work_type;
    }

    public String getWorklogID() {
      return worklogID;
    }

    /**
     * Returns the stored list reference itself, so adding or removing through it changes this
     * record; the result is null until setWorklog_list is called.
     */
    public List<WorkingRecordInfo> getWorklog_list() {
      return worklog_list;
    }

    public void setCa_case_id(String ca_case_id) {
      this.ca_case_id = ca_case_id;
    }

    public void setCa_case_name(String ca_case_name) {
      this.ca_case_name = ca_case_name;
    }

    public void setCl_client_id(String cl_client_id) {
      this.cl_client_id = cl_client_id;
    }

    public void setCl_client_name(String cl_client_name) {
      this.cl_client_name = cl_client_name;
    }

    public void setEmpName(String empName) {
      this.empName = empName;
    }

    public void setEnd_time(String end_time) {
      this.end_time = end_time;
    }

    public void setRecord_status(String record_status) {
      this.record_status = record_status;
    }

    public void setStart_time(String start_time) {
      this.start_time = start_time;
    }

    public void setWl_bill_hours(String wl_bill_hours) {
      this.wl_bill_hours = wl_bill_hours;
    }

    public void setWl_case_id(String wl_case_id) {
      this.wl_case_id = wl_case_id;
    }

    public void setWl_category(String wl_category) {
      this.wl_category = wl_category;
    }

    public void setWl_category_name(String wl_category_name) {
      this.wl_category_name = wl_category_name;
    }

    public void setWl_check_hours(String wl_check_hours) {
      this.wl_check_hours = wl_check_hours;
    }

    public void setWl_check_info(String wl_check_info) {
      this.wl_check_info = wl_check_info;
    }

    public void setWl_checkor_name(String wl_checkor_name) {
      this.wl_checkor_name = wl_checkor_name;
    }

    public void setWl_create_date(String wl_create_date) {
      this.wl_create_date = wl_create_date;
    }

    public void setWl_description(String wl_description) {
      this.wl_description = wl_description;
    }

    public void setWl_empl_id(String wl_empl_id) {
      this.wl_empl_id = wl_empl_id;
    }

    public void setWl_empl_name(String wl_empl_name) {
      this.wl_empl_name = wl_empl_name;
    }

    public void setWl_end_date(String wl_end_date) {
      this.wl_end_date = wl_end_date;
    }

    public void setWl_log_id(String wl_log_id) {
      this.wl_log_id = wl_log_id;
    }

    public void setWl_own_hours(String wl_own_hours) {
      this.wl_own_hours = wl_own_hours;
    }

    public void setWl_start_date(String wl_start_date) {
      this.wl_start_date = wl_start_date;
    }

    public void setWl_state(String wl_state) {
      this.wl_state = wl_state;
    }

    public void setWl_status(String wl_status) {
      this.wl_status = wl_status;
    }

    public void setWl_workType_name(String wl_workType_name) {
      this.wl_workType_name = wl_workType_name;
    }

    public void setWl_work_type(String wl_work_type) {
      this.wl_work_type = wl_work_type;
    }

    public void setWorklogID(String worklogID) {
      this.worklogID = worklogID;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. A walk over nested records should stop at a null or empty list.
     */
    public void setWorklog_list(List<WorkingRecordInfo> worklog_list) {
      this.worklog_list = worklog_list;
    }

    /**
     * Second group of fields, declared after the accessors; all start as null.
     */
    private String wl_check_hours;
    private String wl_check_info;
    private String wl_create_date;
    private String wl_description;
    private String wl_empl_id;
    private String wl_empl_name;
    private String wl_end_date;
    private String wl_log_id;
    private String wl_own_hours;
    private String wl_start_date;
    private String wl_state;
    private String wl_status;
    private String wl_workType_name;
    private String wl_work_type;
    /**
     * worklogID is a separate field from wl_log_id, and neither is ever set from the other.
     */
    private String worklogID;
    /**
     * Each element has the same type as its container, which is what lets records nest.
     */
    private List<WorkingRecordInfo> worklog_list;
  }
}
