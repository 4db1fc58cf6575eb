/*
 * Holds one home-page grid entry that combines a name, url, deleted flag, order position and
 * add-mode flag with fc_-prefixed fields. Values pass through getters and setters unchanged. The
 * no-arg constructor leaves every field at its default, while the eleven-argument constructor
 * assigns all fields in one call. The class is Serializable with a fixed version id.
 */
package com.norderix.elinklaw.bean.response.homepage;

import java.io.Serializable;

public class ResponseHomePageGridView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String url;
	/**
	 * The field is named isDeleted, so its getter is isDeleted() and its setter is setIsDeleted().
	 */
	private boolean isDeleted;
	private int orderId;
	private boolean addMode;
	private String fc_class_id;
	private String fc_description;
	private String fc_icon;
	private String fc_url;
	/**
	 * fc_sort_order is a string while orderId is an int, and nothing here links the two; sorting
	 * by the string compares text, so "10" comes before "9".
	 */
	private String fc_sort_order;
	private String fc_status;

	public String getFcClassId() {
		return fc_class_id;
	}

	public String getFcDescription() {
		return fc_description;
	}

	public String getFcIcon() {
		return fc_icon;
	}

	public String getFcSortOrder() {
		return fc_sort_order;
	}

	public String getFcStatus() {
		return fc_status;
	}

	public String getFcUrl() {
		return fc_url;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getUrl() {
		return url;
	}

	public boolean isAddMode() {
		return addMode;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setAddMode(boolean addMode) {
		this.addMode = addMode;
	}

	public void setFcClassId(String fc_class_id) {
		this.fc_class_id = fc_class_id;
	}

	public void setFcDescription(String fc_description) {
		this.fc_description = fc_description;
	}

	public void setFcIcon(String fc_icon) {
		this.fc_icon = fc_icon;
	}

	public void setFcSortOrder(String fc_sort_order) {
		this.fc_sort_order = fc_sort_order;
	}

	public void setFcStatus(String fc_status) {
		this.fc_status = fc_status;
	}

	public void setFcUrl(String fc_url) {
		this.fc_url = fc_url;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * addMode would already be false as a boolean default; every other field stays null, 0 or
	 * false.
	 */
	public ResponseHomePageGridView() {
		super();
		this.addMode = false;
	}

	/**
	 * Arguments map to fields in declaration order. The five adjacent String fc_ arguments share a
	 * type, so a swapped pair still compiles.
	 */
	public ResponseHomePageGridView(String name, String url,
			boolean isDeleted, int orderId, boolean addMode,
			String fc_class_id, String fc_description, String fc_icon,
			String fc_url, String fc_sort_order, String fc_status) {
		super();
		this.name = name;
		this.url = url;
		this.isDeleted = isDeleted;
		this.orderId = orderId;
		this.addMode = addMode;
		this.fc_class_id = fc_class_id;
		this.fc_description = fc_description;
		this.fc_icon = fc_icon;
		this.fc_url = fc_url;
		this.fc_sort_order = fc_sort_order;
		this.fc_status = fc_status;
	}
}
