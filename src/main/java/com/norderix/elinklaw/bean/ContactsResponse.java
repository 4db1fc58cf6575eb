/*
 * Serializable model that extends StickyGroupItem and carries department fields, clr_ client
 * fields, user details, two contact counts and a list of nested Contact entries. Contact is a
 * static nested class that also extends StickyGroupItem; it holds one person's user fields
 * alongside clr_ fields such as duty, address, phone, fax, email, homepage and memo. Every field
 * except the list is a String. Each accessor reads or writes its field directly with no checks or
 * copies, so fields that are never set read null.
 */
package com.norderix.elinklaw.bean;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

import java.io.Serializable;
import java.util.List;

public class ContactsResponse extends StickyGroupItem implements Serializable {

	/**
	 * Explicit serialVersionUID; deserialization rejects a stream whose value differs.
	 */
	private static final long serialVersionUID = 1L;

	private String dept_id;

	/**
	 * Holds this entry's nested Contact objects; it stays null until setContact_list is called, so
	 * callers must check it before iterating.
	 */
	private List<ContactsResponse.Contact> contact_list;

	/**
	 * The counts clr_contactCnt and dept_contactCnt are kept as text, so callers that need a
	 * number must parse them and handle null or non-numeric values.
	 */
	private String clr_contactCnt;

	private String clr_client_id;

	private String user_phone;

	private String user_dept_name;

	private String user_id;

	private String user_photo;

	/**
	 * deptName and dept_name are two distinct fields with distinct accessors, getDeptName and
	 * getDept_name; setting one does not update the other.
	 */
	private String deptName;

	private String mail;

	private String user_name;

	/**
	 * phone and user_phone are likewise independent, and neither accessor falls back to the other.
	 */
	private String phone;

	private String user_dept_id;

	private String clr_client_name;

	private String dept_contactCnt;

	private String sortLetters;

	private String dept_name;

	public String getClr_client_id() {
		return clr_client_id;
	}

	public String getClr_client_name() {
		return clr_client_name;
	}

	public String getClr_contactCnt() {
		return clr_contactCnt;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it change this object's
	 * contents.
	 */
	public List<Contact> getContact_list() {
		return contact_list;
	}

	public String getDept_id() {
		return dept_id;
	}

	public String getDept_contactCnt() {
		return dept_contactCnt;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDept_name() {
		return dept_name;
	}

	public String getMail() {
		return mail;
	}

	public String getPhone() {
		return phone;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getUser_dept_id() {
		return user_dept_id;
	}

	public String getUser_dept_name() {
		return user_dept_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_phone() {
		return user_phone;
	}

	/**
	 * The accessor name getUserPhoto differs from the field name user_photo, unlike most accessors
	 * here; setUserPhoto writes the same field.
	 */
	public String getUserPhoto() {
		return user_photo;
	}

	public void setClr_client_id(String clr_client_id) {
		this.clr_client_id = clr_client_id;
	}

	public void setClr_client_name(String clr_client_name) {
		this.clr_client_name = clr_client_name;
	}

	public void setClr_contactCnt(String clr_contactCnt) {
		this.clr_contactCnt = clr_contactCnt;
	}

	/**
	 * Stores the given list reference as it is, so later changes the caller makes to that list
	 * show through getContact_list.
	 */
	public void setContact_list(List<ContactsResponse.Contact> contact_list) {
		this.contact_list = contact_list;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public void setDept_contactCnt(String dept_contactCnt) {
		this.dept_contactCnt = dept_contactCnt;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setUser_dept_id(String user_dept_id) {
		this.user_dept_id = user_dept_id;
	}

	public void setUser_dept_name(String user_dept_name) {
		this.user_dept_name = user_dept_name;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public void setUserPhoto(String user_photo) {
		this.user_photo = user_photo;
	}

	/**
	 * Contact is static, so it can be built and serialized without any ContactsResponse instance;
	 * it has its own StickyGroupItem base and serialVersionUID.
	 */
	public static class Contact extends StickyGroupItem implements Serializable {

		/**
		 * Separate serialVersionUID for Contact, checked whenever a Contact is deserialized.
		 */
		private static final long serialVersionUID = 1L;

		private String clr_duty;

		private String record_status;

		private String user_area_id;

		/**
		 * clr_address, clr_homepage and clr_postcode use the camel-case accessors getClrAddress,
		 * getClrHomePage and getClrPostCode instead of the field names, unlike the other clr_
		 * fields.
		 */
		private String clr_address;

		private String user_dept_id;

		private String clr_name;

		/**
		 * A Contact carries both user_ and clr_ names, phones, emails and ids; each is a separate
		 * field, and nothing here keeps the pairs in step.
		 */
		private String user_name;

		private String user_email;

		private String user_id;

		private String user_photo;

		private String user_dept_name;

		private String clr_phone;

		private String clr_postcode;

		private String clr_email;

		private String clr_fax;

		private String user_phone;

		private String user_category;

		private String clr_en_name;

		private String user_area_name;

		/**
		 * clr_client_id and clr_client_name here belong to each contact; the outer class has
		 * fields with the same names, and the two are stored apart.
		 */
		private String clr_client_id;

		private String clr_client_name;

		private String clr_memo;

		/**
		 * sortLetters has a getter and setter like the outer class's field of the same name, but
		 * the two objects keep their values independently.
		 */
		private String sortLetters;

		private String clr_telephone;

		private String clr_line;

		private String user_office_name;

		private String clr_homepage;

		/**
		 * user_phone and user_telephone are separate fields, as are clr_phone and clr_telephone.
		 */
		private String user_telephone;

		public String getClrAddress() {
			return clr_address;
		}

		public String getClrHomePage() {
			return clr_homepage;
		}

		public String getClrPostCode() {
			return clr_postcode;
		}

		public String getClr_client_id() {
			return clr_client_id;
		}

		public String getClr_client_name() {
			return clr_client_name;
		}

		public String getClr_duty() {
			return clr_duty;
		}

		public String getClr_email() {
			return clr_email;
		}

		public String getClr_en_name() {
			return clr_en_name;
		}

		public String getClr_fax() {
			return clr_fax;
		}

		public String getClr_line() {
			return clr_line;
		}

		public String getClr_memo() {
			return clr_memo;
		}

		public String getClr_name() {
			return clr_name;
		}

		public String getClr_phone() {
			return clr_phone;
		}

		public String getClr_telephone() {
			return clr_telephone;
		}

		public String getRecord_status() {
			return record_status;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public String getUser_area_id() {
			return user_area_id;
		}

		public String getUser_area_name() {
			return user_area_name;
		}

		public String getUser_category() {
			return user_category;
		}

		public String getUser_dept_id() {
			return user_dept_id;
		}

		public String getUser_dept_name() {
			return user_dept_name;
		}

		public String getUser_email() {
			return user_email;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getUser_office_name() {
			return user_office_name;
		}

		public String getUser_phone() {
			return user_phone;
		}

		public String getUser_photo() {
			return user_photo;
		}

		public String getUser_telephone() {
			return user_telephone;
		}

		/**
		 * Writes clr_address under the camel-case name, and getClrAddress reads it back.
		 */
		public void setClrAddress(String clr_address) {
			this.clr_address = clr_address;
		}

		public void setClrHomePage(String clr_homepage) {
			this.clr_homepage = clr_homepage;
		}

		public void setClrPostCode(String clr_postcode) {
			this.clr_postcode = clr_postcode;
		}

		public void setClr_client_id(String clr_client_id) {
			this.clr_client_id = clr_client_id;
		}

		public void setClr_client_name(String clr_client_name) {
			this.clr_client_name = clr_client_name;
		}

		public void setClr_duty(String clr_duty) {
			this.clr_duty = clr_duty;
		}

		public void setClr_email(String clr_email) {
			this.clr_email = clr_email;
		}

		public void setClr_en_name(String clr_en_name) {
			this.clr_en_name = clr_en_name;
		}

		public void setClr_fax(String clr_fax) {
			this.clr_fax = clr_fax;
		}

		public void setClr_line(String clr_line) {
			this.clr_line = clr_line;
		}

		public void setClr_memo(String clr_memo) {
			this.clr_memo = clr_memo;
		}

		public void setClr_name(String clr_name) {
			this.clr_name = clr_name;
		}

		public void setClr_phone(String clr_phone) {
			this.clr_phone = clr_phone;
		}

		public void setClr_telephone(String clr_telephone) {
			this.clr_telephone = clr_telephone;
		}

		/**
		 * record_status is kept as a raw string, and its values are never checked.
		 */
		public void setRecord_status(String record_status) {
			this.record_status = record_status;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

		public void setUser_area_id(String user_area_id) {
			this.user_area_id = user_area_id;
		}

		public void setUser_area_name(String user_area_name) {
			this.user_area_name = user_area_name;
		}

		public void setUser_category(String user_category) {
			this.user_category = user_category;
		}

		public void setUser_dept_id(String user_dept_id) {
			this.user_dept_id = user_dept_id;
		}

		public void setUser_dept_name(String user_dept_name) {
			this.user_dept_name = user_dept_name;
		}

		public void setUser_email(String user_email) {
			this.user_email = user_email;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public void setUser_office_name(String user_office_name) {
			this.user_office_name = user_office_name;
		}

		public void setUser_phone(String user_phone) {
			this.user_phone = user_phone;
		}

		public void setUser_photo(String user_photo) {
			this.user_photo = user_photo;
		}

		public void setUser_telephone(String user_telephone) {
			this.user_telephone = user_telephone;
		}

	}

}
