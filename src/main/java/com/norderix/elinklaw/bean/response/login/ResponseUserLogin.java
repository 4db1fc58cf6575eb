/*
 * Holds the data returned by a login: a session key, server address, user and office names, area,
 * photo, client version, a flag for logging out this system, and related settings. Each field is a
 * String with a plain getter and setter and no checks, so flags such as ecp_active and devicebind
 * are text whose values this class does not interpret.
 */
package com.norderix.elinklaw.bean.response.login;

public class ResponseUserLogin {
	
	/**
	 * 外聘扩展密码是否启用
	 */
	private String ecp_active;
	/**
	 * 客户端版本号
	 */
	private String Version;

	/**
	 * Has no description, and this class gives it no meaning beyond storing it.
	 */
	private String category;

	/**
	 * 默认文件分类
	 */
	private String docClassSplit;

	/**
	 * 事务所id
	 */
	private String gc_id;
	
	/**
	 * 事务所	 
	 */
	private String gc_name;

	/**
	 * Kept apart from userOffice and gc_name; this class does not keep the three consistent with
	 * each other.
	 */
	private String officeName;
	private String phone;

	/**
	 * 头像
	 */
	private String empPhoto;
	/**
	 * 是否需要登出本系统
	 */
	private String devicebind;

	
	/**
	 * 地区id
	 */
	private String userAreaID;
	
	/**
	 * 地区名字
	 */
	private String userAreaName;
	
	/**
	 * 登录SessionID
	 */
	private String userKey;

	/**
	 * Stored unchanged, like every other field here.
	 */
	private String userName;

	/**
	 * 事务所名称
	 */
	private String userOffice;

	/**
	 * 服务器url
	 */
	private String userUrl;

	public String getCategory() {
		return category;
	}

	/**
	 * Held as text rather than a boolean, so any meaning of its values lies with the caller.
	 */
	public String getDevicebind() {
		return devicebind;
	}

	public String getDocClassSplit() {
		return docClassSplit;
	}

	public String getEcp_active() {
		return ecp_active;
	}

	public String getEmpPhoto() {
		return empPhoto;
	}

	public String getGc_id() {
		return gc_id;
	}

	public String getGc_name() {
		return gc_name;
	}

	public String getOfficeName() {
		return officeName;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserAreaID() {
		return userAreaID;
	}

	public String getUserAreaName() {
		return userAreaName;
	}

	/**
	 * The session id from login; this class stores it only and never checks or refreshes it.
	 */
	public String getUserKey() {
		return userKey;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserOffice() {
		return userOffice;
	}

	public String getUserUrl() {
		return userUrl;
	}

	/**
	 * The field is named Version with a capital letter, so the getter reads that exact name.
	 */
	public String getVersion() {
		return Version;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDevicebind(String devicebind) {
		this.devicebind = devicebind;
	}

	public void setDocClassSplit(String docClassSplit) {
		this.docClassSplit = docClassSplit;
	}

	public void setEcp_active(String ecp_active) {
		this.ecp_active = ecp_active;
	}

	public void setEmpPhoto(String empPhoto) {
		this.empPhoto = empPhoto;
	}

	public void setGc_id(String gc_id) {
		this.gc_id = gc_id;
	}

	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserAreaID(String userAreaID) {
		this.userAreaID = userAreaID;
	}

	public void setUserAreaName(String userAreaName) {
		this.userAreaName = userAreaName;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserOffice(String userOffice) {
		this.userOffice = userOffice;
	}

	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}

	/**
	 * Assigns without this because the parameter, version, differs from the field, Version, only
	 * in case, so the two names do not clash.
	 */
	public void setVersion(String version) {
		Version = version;
	}

}
