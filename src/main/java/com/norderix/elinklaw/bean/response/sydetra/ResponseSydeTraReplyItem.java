/*
 * Holds one reply entry: text and numeric fields from the reply, its attachment and reader lists,
 * and view-state values such as the open and playing flags and a background color. The lists link
 * it to ResponseSydeTraReplyFileItem and ResponseSydeTraReplyReadItem, and ResponseSydeTraReply
 * carries a list of these items. Every accessor reads or writes one field with no checks, so state
 * such as the open and playing flags is kept only by whoever calls the setters.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import java.io.Serializable;
import java.util.List;

public class ResponseSydeTraReplyItem implements Serializable {

	/**
	 * Kept at 1, so streams written before a field change still load, with any new fields at their
	 * defaults.
	 */
	private static final long serialVersionUID = 1L;
	private boolean cellOpenState = false;// 是否打开了cell
	private boolean playingState = false;// 是否在播放状态
	private String ca_case_name;// 案号
	/**
	 * 0 until set; the class only stores the int and applies no color itself.
	 */
	private int color = 0;// item背景颜色
	private String cpr_attachment_time;// 语音时间
	private String cpr_audio_url;// 语音url
	private String cpr_log_id;
	/**
	 * Counts are ints and default to 0, so 0 cannot be told apart from a count that was never set.
	 */
	private int cpr_attcnt;// 附件数量
	private String cpr_canset;
	private String cpr_create_date;// 创建时间
	private String cpr_creator;// 创建人
	private String cpr_creator_name;
	private String cpr_creator_photo;
	private int cpr_group_cnt;// 分组人数
	private String cpr_detail;// 内容
	private String cpr_id;
	/**
	 * Read state here is a String, while ResponseSydeTraReplyReadItem keeps its user_isread as an
	 * int.
	 */
	private String cpr_isread;
	private int cpr_read_cnt;// 阅读人数
	private String cpr_office_id;
	private String cpr_ywcp_id;// 业务进程ID
	/**
	 * Both lists stay null until set, and the setters keep the passed list itself, so a caller
	 * iterating them must check for null.
	 */
	private List<ResponseSydeTraReplyFileItem> file_list;
	private List<ResponseSydeTraReplyReadItem> read_list;
	private String record_status;
	/**
	 * Boxed and null until set; unboxing it in a condition while null throws NullPointerException.
	 */
	private Boolean delete;
	/**
	 * The field is spelled ywco but its accessors are getYwcpSortCount and setYwcpSortCount.
	 */
	private int ywco_sort_cnt;// 跟进该理念的消息数
	private int ywcp_sort_order;// 是否为重要消息

	public String getCa_case_name() {
		return ca_case_name;
	}

	/**
	 * Boolean flags use get rather than is; the JavaBeans rules accept both for primitive
	 * booleans.
	 */
	public boolean getCellOpenState() {
		return cellOpenState;
	}

	public int getColor() {
		return color;
	}

	/**
	 * These two accessors use camel-case names that differ from their fields cpr_group_cnt and
	 * cpr_read_cnt.
	 */
	public int getCprGroupCount() {
		return cpr_group_cnt;
	}

	public int getCprReadCount() {
		return cpr_read_cnt;
	}

	public String getCpr_Attachment_Time() {
		return cpr_attachment_time;
	}

	public String getCpr_Audio_URL() {
		return cpr_audio_url;
	}

	public String getCpr_Log_id() {
		return cpr_log_id;
	}

	public int getCpr_attcnt() {
		return cpr_attcnt;
	}

	public String getCpr_canset() {
		return cpr_canset;
	}

	public String getCpr_create_date() {
		return cpr_create_date;
	}

	public String getCpr_creator() {
		return cpr_creator;
	}

	public String getCpr_creator_name() {
		return cpr_creator_name;
	}

	public String getCpr_creator_photo() {
		return cpr_creator_photo;
	}

	public String getCpr_detail() {
		return cpr_detail;
	}

	public String getCpr_id() {
		return cpr_id;
	}

	public String getCpr_isread() {
		return cpr_isread;
	}

	public String getCpr_office_id() {
		return cpr_office_id;
	}

	public String getCpr_ywcp_id() {
		return cpr_ywcp_id;
	}

	public Boolean getDelete() {
		return delete;
	}

	public List<ResponseSydeTraReplyFileItem> getFile_list() {
		return file_list;
	}

	public boolean getPlayingState() {
		return playingState;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this item.
	 */
	public List<ResponseSydeTraReplyReadItem> getReadList() {
		return read_list;
	}

	public String getRecordStatus() {
		return record_status;
	}

	public int getYwcpSortCount() {
		return ywco_sort_cnt;
	}

	public int getYwcpSortOrder() {
		return ywcp_sort_order;
	}

	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}

	public void setCellOpenState(boolean cellOpenState) {
		this.cellOpenState = cellOpenState;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCprGroupCount(int cpr_group_cnt) {
		this.cpr_group_cnt = cpr_group_cnt;
	}

	public void setCprReadCount(int cpr_read_cnt) {
		this.cpr_read_cnt = cpr_read_cnt;
	}

	public void setCpr_Attachment_Time(String cpr_attachment_time) {
		this.cpr_attachment_time = cpr_attachment_time;
	}

	public void setCpr_Audio_URL(String cpr_audio_url) {
		this.cpr_audio_url = cpr_audio_url;
	}

	public void setCpr_Log_id(String cpr_log_id) {
		this.cpr_log_id = cpr_log_id;
	}

	public void setCpr_attcnt(int cpr_attcnt) {
		this.cpr_attcnt = cpr_attcnt;
	}

	public void setCpr_canset(String cpr_canset) {
		this.cpr_canset = cpr_canset;
	}

	public void setCpr_create_date(String cpr_create_date) {
		this.cpr_create_date = cpr_create_date;
	}

	public void setCpr_creator(String cpr_creator) {
		this.cpr_creator = cpr_creator;
	}

	public void setCpr_creator_name(String cpr_creator_name) {
		this.cpr_creator_name = cpr_creator_name;
	}

	public void setCpr_creator_photo(String cpr_creator_photo) {
		this.cpr_creator_photo = cpr_creator_photo;
	}

	public void setCpr_detail(String cpr_detail) {
		this.cpr_detail = cpr_detail;
	}

	public void setCpr_id(String cpr_id) {
		this.cpr_id = cpr_id;
	}

	public void setCpr_isread(String cpr_isread) {
		this.cpr_isread = cpr_isread;
	}

	public void setCpr_office_id(String cpr_office_id) {
		this.cpr_office_id = cpr_office_id;
	}

	public void setCpr_ywcp_id(String cpr_ywcp_id) {
		this.cpr_ywcp_id = cpr_ywcp_id;
	}

	public void setDelete(Boolean delete) {
		this.delete = delete;
	}

	public void setFile_list(List<ResponseSydeTraReplyFileItem> file_list) {
		this.file_list = file_list;
	}

	public void setPlayingState(boolean playingState) {
		this.playingState = playingState;
	}

	public void setReadList(List<ResponseSydeTraReplyReadItem> read_list) {
		this.read_list = read_list;
	}

	public void setRecordStatus(String record_status) {
		this.record_status = record_status;
	}

	public void setYwcpSortCount(int ywco_sort_cnt) {
		this.ywco_sort_cnt = ywco_sort_cnt;
	}

	public void setYwcpSortOrder(int ywcp_sort_order) {
		this.ywcp_sort_order = ywcp_sort_order;
	}

}
