/*
 * Holds one schedule's data. It extends RequestAttach and implements Serializable, so an instance
 * can be written with Java serialization as long as the types it inherits and references allow it.
 * Besides the flat String and int values, it carries one EmplList in empl, a list of EmplList in
 * sc_empl_list, a list of String maps in fields_list, and a boolean empty flag. Every accessor
 * stores or returns its value unchanged, and no field is derived from another.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * For Java serialization to succeed, each non-transient field's runtime type, including the
 * EmplList values and the list and map objects held, must itself be serializable when an instance
 * is written.
 */
public class ScheduleInfo extends RequestAttach implements Serializable {

  private String sc_schedule_id;
  private String sc_creator;
  private String sc_creator_photo;
  private String sc_creator_name;
  private String sc_title;
  private String sc_description;
  private String sc_attation_days;
  private String sc_attation_days_name;
  private String sc_work_type;
  private String sc_work_typeName;
  private String sc_start_date;
  private String sc_end_date;
  private String sc_client_id;
  private String sc_client_name;
  private String sc_case_id;
  private String sc_case_name;
  private String sc_empl_name;
  private String sc_empl_photo;
  /**
   * A single EmplList kept apart from sc_empl_list; setting one leaves the other as it was.
   */
  private EmplList empl;
  private String sc_address;
  private int sc_isConvert;
  private String sc_status;
  /**
   * userID is not compared with or copied from sc_creator here.
   */
  private String userID;
  /**
   * Defaults to 0 when unset, the same as an explicit 0; sc_is_private_name below is not kept in
   * step with it.
   */
  private int sc_is_private;

  private String sc_is_private_name;

  public EmplList getEmpl() {
    return empl;
  }

  /**
   * Returns the stored list itself rather than a copy, so changes made through it alter this
   * object; null until setFields_list is called.
   */
  public List<Map<String, String>> getFields_list() {
    return fields_list;
  }

  /**
   * Each element maps String keys to String values; this class fixes no key names and reads none.
   */
  private List<Map<String, String>> fields_list;

  public String getSc_address() {
    return sc_address;
  }

  public String getSc_attation_days() {
    return sc_attation_days;
  }

  public String getSc_attation_days_name() {
    return sc_attation_days_name;
  }

  public String getSc_case_id() {
    return sc_case_id;
  }

  public String getSc_case_name() {
    return sc_case_name;
  }

  public String getSc_client_id() {
    return sc_client_id;
  }

  public String getSc_client_name() {
    return sc_client_name;
  }

  public String getSc_creator() {
    return sc_creator;
  }

  public String getSc_creator_name() {
    return sc_creator_name;
  }

  public String getSc_creator_photo() {
    return sc_creator_photo;
  }

  public String getSc_description() {
    return sc_description;
  }

  /**
   * Returns the stored reference, or null if never set; callers iterating it should check for null
   * first.
   */
  public List<EmplList> getSc_empl_list() {
    return sc_empl_list;
  }

  public String getSc_empl_name() {
    return sc_empl_name;
  }

  public String getSc_empl_photo() {
    return sc_empl_photo;
  }

  public String getSc_end_date() {
    return sc_end_date;
  }

  public int getSc_isConvert() {
    return sc_isConvert;
  }

  public int getSc_is_private() {
    return sc_is_private;
  }

  public String getSc_is_private_name() {
    return sc_is_private_name;
  }

  public String getSc_schedule_id() {
    return sc_schedule_id;
  }

  public String getSc_start_date() {
    return sc_start_date;
  }

  public String getSc_status() {
    return sc_status;
  }

  public String getSc_title() {
    return sc_title;
  }

  public String getSc_work_type() {
    return sc_work_type;
  }

  public String getSc_work_typeName() {
    return sc_work_typeName;
  }

  public String getUserID() {
    return userID;
  }

  /**
   * Uses the is-prefix for a boolean, so under JavaBean naming the property is called empty. The
   * result is only the stored flag, false by default, and is not computed from the lists or any
   * other field.
   */
  public boolean isEmpty() {
    return empty;
  }

  public void setEmpl(EmplList empl) {
    this.empl = empl;
  }

  /**
   * Changes only the flag; no field is cleared or filled when it is set to true.
   */
  public void setEmpty(boolean empty) {
    this.empty = empty;
  }

  public void setFields_list(List<Map<String, String>> fields_list) {
    this.fields_list = fields_list;
  }

  public void setSc_address(String sc_address) {
    this.sc_address = sc_address;
  }

  public void setSc_attation_days(String sc_attation_days) {
    this.sc_attation_days = sc_attation_days;
  }

  public void setSc_attation_days_name(String sc_attation_days_name) {
    this.sc_attation_days_name = sc_attation_days_name;
  }

  public void setSc_case_id(String sc_case_id) {
    this.sc_case_id = sc_case_id;
  }

  public void setSc_case_name(String sc_case_name) {
    this.sc_case_name = sc_case_name;
  }

  public void setSc_client_id(String sc_client_id) {
    this.sc_client_id = sc_client_id;
  }

  public void setSc_client_name(String sc_client_name) {
    this.sc_client_name = sc_client_name;
  }

  public void setSc_creator(String sc_creator) {
    this.sc_creator = sc_creator;
  }

  public void setSc_creator_name(String sc_creator_name) {
    this.sc_creator_name = sc_creator_name;
  }

  public void setSc_creator_photo(String sc_creator_photo) {
    this.sc_creator_photo = sc_creator_photo;
  }

  public void setSc_description(String sc_description) {
    this.sc_description = sc_description;
  }

  /**
   * Keeps the caller's list reference, so later changes the caller makes to that list are seen
   * through getSc_empl_list.
   */
  public void setSc_empl_list(List<EmplList> sc_empl_list) {
    this.sc_empl_list = sc_empl_list;
  }

  public void setSc_empl_name(String sc_empl_name) {
    this.sc_empl_name = sc_empl_name;
  }

  public void setSc_empl_photo(String sc_empl_photo) {
    this.sc_empl_photo = sc_empl_photo;
  }

  public void setSc_end_date(String sc_end_date) {
    this.sc_end_date = sc_end_date;
  }

  public void setSc_isConvert(int sc_isConvert) {
    this.sc_isConvert = sc_isConvert;
  }

  public void setSc_is_private(int sc_is_private) {
    this.sc_is_private = sc_is_private;
  }

  public void setSc_is_private_name(String sc_is_private_name) {
    this.sc_is_private_name = sc_is_private_name;
  }

  public void setSc_schedule_id(String sc_schedule_id) {
    this.sc_schedule_id = sc_schedule_id;
  }

  public void setSc_start_date(String sc_start_date) {
    this.sc_start_date = sc_start_date;
  }

  public void setSc_status(String sc_status) {
    this.sc_status = sc_status;
  }

  public void setSc_title(String sc_title) {
    this.sc_title = sc_title;
  }

  public void setSc_work_type(String sc_work_type) {
    this.sc_work_type = sc_work_type;
  }

  /**
   * Stores the name as given; sc_work_type is left untouched.
   */
  public void setSc_work_typeName(String sc_work_typeName) {
    this.sc_work_typeName = sc_work_typeName;

  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  /**
   * Declared after the accessors that use it, which Java permits; it stays null until
   * setSc_empl_list is called.
   */
  private List<EmplList> sc_empl_list;

  /**
   * Defaults to false, so a newly created instance reports not empty until setEmpty(true) is
   * called.
   */
  private boolean empty;

}
