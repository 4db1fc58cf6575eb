/*
 * Holds one schedule entry as a flat set of values, and because it extends StickyGroupItem an
 * instance can be used wherever that type is expected. Every field is private and is reached only
 * through a matching getter and setter pair. Each pair stores or returns the value unchanged, with
 * no checks, copies or derived values. A field that is never set keeps the Java default: null for
 * the String fields and 0 for the two int fields.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

public class ResponseScheduleSearchResultItem extends StickyGroupItem {
  /**
   * The id is a String, so any comparison between two entries must use equals; nothing here checks
   * that it is non-null or unique.
   */
  private String sc_schedule_id;
  private String sc_creator;
  private String sc_creator_photo;
  private String sc_creator_name;
  private String sc_title;
  private String sc_description;
  private String sc_attation_days;
  private String sc_work_type;
  private String sc_work_typeName;
  /**
   * The start and end dates are kept as plain text and never parsed, so nothing ensures a valid
   * format or that the start comes before the end; callers that sort or compare must parse the
   * strings themselves.
   */
  private String sc_start_date;
  private String sc_end_date;
  private String sc_client_id;
  private String sc_client_name;
  private String sc_case_id;
  private String sc_case_name;
  private String sc_empl_id;
  private String sc_empl_name;
  private String sc_empl_photo;
  private String sc_address;
  /**
   * An unset int reads 0, which cannot be told apart from a value explicitly set to 0.
   */
  private int sc_isConvert;
  private String sc_status;
  private String sc_right;
  /**
   * The numeric private flag and the text in sc_is_private_name are independent fields; setting
   * one never updates the other, so a caller that changes one must set both.
   */
  private int sc_is_private;
  private String sc_is_private_name;

  public String getSc_address() {
    return sc_address;
  }

  public String getSc_attation_days() {
    return sc_attation_days;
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

  public String getSc_empl_id() {
    return sc_empl_id;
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

  /**
   * Returns 0 when the setter was never called.
   */
  public int getSc_isConvert() {
    return sc_isConvert;
  }

  public int getSc_is_private() {
    return sc_is_private;
  }

  public String getSc_is_private_name() {
    return sc_is_private_name;
  }

  public String getSc_right() {
    return sc_right;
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

  /**
   * Setters accept null or empty text without complaint and overwrite any earlier value, so the
   * last write wins.
   */
  public void setSc_address(String sc_address) {
    this.sc_address = sc_address;
  }

  public void setSc_attation_days(String sc_attation_days) {
    this.sc_attation_days = sc_attation_days;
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

  public void setSc_empl_id(String sc_empl_id) {
    this.sc_empl_id = sc_empl_id;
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

  /**
   * Any int is accepted, including negative values; there is no range check.
   */
  public void setSc_isConvert(int sc_isConvert) {
    this.sc_isConvert = sc_isConvert;
  }

  public void setSc_is_private(int sc_is_private) {
    this.sc_is_private = sc_is_private;
  }

  public void setSc_is_private_name(String sc_is_private_name) {
    this.sc_is_private_name = sc_is_private_name;
  }

  public void setSc_right(String sc_right) {
    this.sc_right = sc_right;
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
   * The work type name is stored apart from sc_work_type and is never looked up from it, so the
   * two can disagree unless the caller keeps them matched.
   */
  public void setSc_work_typeName(String sc_work_typeName) {
    this.sc_work_typeName = sc_work_typeName;
  }
}
