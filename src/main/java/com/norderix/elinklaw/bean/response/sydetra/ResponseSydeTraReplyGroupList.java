/*
 * Typed response whose payload type is the inner item class, which holds a user id, name, photo
 * and an int read value. Only the getters and setters touch these fields.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseSydeTraReplyGroupList extends
		ResponseCommon<ResponseSydeTraReplyGroupList.ResponseSydeTraReplyGroupListItem> {

	/**
	 * An inner, non-static class: each instance keeps a reference to an enclosing
	 * ResponseSydeTraReplyGroupList and can only be created through one.
	 */
	public class ResponseSydeTraReplyGroupListItem {

		private String user_id;
		/**
		 * An int that is 0 when never set; the code gives no other meaning to its values.
		 */
		private int user_isread;
		private String user_name;
		private String user_photo;

		/**
		 * Camel-case accessors sit over underscore fields, so property-based and field-based
		 * mapping see different names.
		 */
		public String getUserId() {
			return user_id;
		}

		public int getUserIsRead() {
			return user_isread;
		}

		public String getUserName() {
			return user_name;
		}

		public String getUserPhoto() {
			return user_photo;
		}

		public void setUserId(String user_id) {
			this.user_id = user_id;
		}

		public void setUserIsRead(int user_isread) {
			this.user_isread = user_isread;
		}

		public void setUserName(String user_name) {
			this.user_name = user_name;
		}

		public void setUserPhoto(String user_photo) {
			this.user_photo = user_photo;
		}

	}

}
