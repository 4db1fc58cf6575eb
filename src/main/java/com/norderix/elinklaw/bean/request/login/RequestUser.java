/*
 * Gives every value a plain String field with a getter and setter and no checks or defaults, so
 * one instance can serve any of these requests. A caller fills the ids and the one group of fields
 * its operation reads, and everything else stays null. The class declares its own requestKey and
 * office fields, so each request must set the ones it needs explicitly.
 */
package com.norderix.elinklaw.bean.request.login;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * The user's own data, as the profile, code-list and remind requests send it: user and office ids, the code group, and the fields of whichever profile part is changed (education eed_*, employee emp_*, project experience epe_*, resume, password us_*).
 */
public class RequestUser extends RequestAttach {

    /**
     * requestKey names the operation and has no default, so it stays null until it is set.
     */
    private String requestKey;
    private String userID;
    /**
     * user_officeID and officeID are two separate fields; setting one leaves the other unchanged,
     * so the caller must fill whichever one its operation reads.
     */
    private String user_officeID;
    private String officeID;
    /**
     * gc_code_group picks the group of codes that a code-list request asks for, and it is passed
     * as given.
     */
    private String gc_code_group;
    /**
     * upi_id and upi_type are meant to be used together, but nothing in the class ties one to the
     * other.
     */
    private String upi_id;
    private String upi_type;
    /**
     * eed_id identifies the education entry that the eed_ values below belong to; when adding a
     * new entry it may be left null.
     */
    private String eed_id;
    private String eed_education;
    private String eed_level;
    private String eed_school;
    /**
     * eed_start_date and eed_end_date are plain strings that are not parsed or compared, so an end
     * date before the start date is passed on unchanged.
     */
    private String eed_start_date;
    private String eed_end_date;
    /**
     * The emp_ fields hold the user's contact and work details; each one is independent, and none
     * is required.
     */
    private String emp_email;
    private String emp_language;
    private String emp_phone;
    /**
     * emp_phone and emp_phone1 are two independent values; filling the second does not need or
     * change the first.
     */
    private String emp_phone1;
    private String emp_room_no;
    private String emp_zy;
    /**
     * epe_id and epe_detail belong together as one project-experience entry, the id naming the
     * entry and the detail holding its text.
     */
    private String epe_id;
    private String epe_detail;
    /**
     * rdi_resume_id carries an id rather than resume content.
     */
    private String rdi_resume_id;
    /**
     * us_user_key, us_old_password and us_password belong to the password change. The old and new
     * passwords travel side by side, and this class does not compare them or require them to
     * differ.
     */
    private String us_user_key;
    private String us_old_password;
    private String us_password;

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUser_officeID() {
        return user_officeID;
    }

    public void setUser_officeID(String user_officeID) {
        this.user_officeID = user_officeID;
    }

    public String getOfficeID() {
        return officeID;
    }

    public void setOfficeID(String officeID) {
        this.officeID = officeID;
    }

    public String getGc_code_group() {
        return gc_code_group;
    }

    public void setGc_code_group(String gc_code_group) {
        this.gc_code_group = gc_code_group;
    }

    public String getUpi_id() {
        return upi_id;
    }

    public void setUpi_id(String upi_id) {
        this.upi_id = upi_id;
    }

    public String getUpi_type() {
        return upi_type;
    }

    public void setUpi_type(String upi_type) {
        this.upi_type = upi_type;
    }

    public String getEed_id() {
        return eed_id;
    }

    public void setEed_id(String eed_id) {
        this.eed_id = eed_id;
    }

    public String getEed_education() {
        return eed_education;
    }

    public void setEed_education(String eed_education) {
        this.eed_education = eed_education;
    }

    public String getEed_level() {
        return eed_level;
    }

    public void setEed_level(String eed_level) {
        this.eed_level = eed_level;
    }

    public String getEed_school() {
        return eed_school;
    }

    public void setEed_school(String eed_school) {
        this.eed_school = eed_school;
    }

    public String getEed_start_date() {
        return eed_start_date;
    }

    public void setEed_start_date(String eed_start_date) {
        this.eed_start_date = eed_start_date;
    }

    public String getEed_end_date() {
        return eed_end_date;
    }

    public void setEed_end_date(String eed_end_date) {
        this.eed_end_date = eed_end_date;
    }

    public String getEmp_email() {
        return emp_email;
    }

    public void setEmp_email(String emp_email) {
        this.emp_email = emp_email;
    }

    public String getEmp_language() {
        return emp_language;
    }

    public void setEmp_language(String emp_language) {
        this.emp_language = emp_language;
    }

    public String getEmp_phone() {
        return emp_phone;
    }

    public void setEmp_phone(String emp_phone) {
        this.emp_phone = emp_phone;
    }

    public String getEmp_phone1() {
        return emp_phone1;
    }

    public void setEmp_phone1(String emp_phone1) {
        this.emp_phone1 = emp_phone1;
    }

    public String getEmp_room_no() {
        return emp_room_no;
    }

    public void setEmp_room_no(String emp_room_no) {
        this.emp_room_no = emp_room_no;
    }

    public String getEmp_zy() {
        return emp_zy;
    }

    public void setEmp_zy(String emp_zy) {
        this.emp_zy = emp_zy;
    }

    public String getEpe_id() {
        return epe_id;
    }

    public void setEpe_id(String epe_id) {
        this.epe_id = epe_id;
    }

    public String getEpe_detail() {
        return epe_detail;
    }

    public void setEpe_detail(String epe_detail) {
        this.epe_detail = epe_detail;
    }

    public String getRdi_resume_id() {
        return rdi_resume_id;
    }

    public void setRdi_resume_id(String rdi_resume_id) {
        this.rdi_resume_id = rdi_resume_id;
    }

    public String getUs_user_key() {
        return us_user_key;
    }

    public void setUs_user_key(String us_user_key) {
        this.us_user_key = us_user_key;
    }

    public String getUs_old_password() {
        return us_old_password;
    }

    public void setUs_old_password(String us_old_password) {
        this.us_old_password = us_old_password;
    }

    public String getUs_password() {
        return us_password;
    }

    public void setUs_password(String us_password) {
        this.us_password = us_password;
    }
}
