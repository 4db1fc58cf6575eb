/*
 * Holds one entry of a case application detail response as plain fields with getters and setters,
 * binding ResponseCommon to the inner item type. The fields keep their underscore names while the
 * accessors use camel case, and type is compared against the two constants declared in the item.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseCaseApplicationDetail extends ResponseCommon<ResponseCaseApplicationDetail.ResponseCaseApplicationDetailItem> {
	/**
	 * Non-static inner class, so creating one with new needs an enclosing
	 * ResponseCaseApplicationDetail instance.
	 */
	public class ResponseCaseApplicationDetailItem {

		private String fn_func_url_edit;
		private String fn_func_url_read;
		private String fn_func_url;
		private String is_show_function;
		private int count;
		private int power;
		private String title;
		private int titleId;
		private int type;
		
		/**
		 * Values for type; because an int field that is never set is 0, such an item reads as
		 * OFFICE_SELF_DEFINITION_TYPE rather than DEFAULT_TYPE.
		 */
		public static final int OFFICE_SELF_DEFINITION_TYPE = 0;
		public static final int DEFAULT_TYPE = 1;
		
		public int getCount() {
			return count;
		}

		/**
		 * Reads fn_func_url, the same field that setFuFuncUrl writes.
		 */
		public String getFuFuncUrl() {
			return fn_func_url;
		}

		public String getFuncUrlEdit() {
			return fn_func_url_edit;
		}

		public String getFuncUrlRead() {
			return fn_func_url_read;
		}

		public String getIsShowFunction() {
			return is_show_function;
		}

		public int getPower() {
			return power;
		}
	
		public String getTitle() {
			return title;
		}
		
		public int getTitleId() {
			return titleId;
		}
		
		public int getType() {
			return type;
		}
		
		public void setCount(int count) {
			this.count = count;
		}
		
		public void setFuFuncUrl(String url) {
			fn_func_url = url;
		}

		public void setFuncUrlEdit(String url_edit) {
			fn_func_url_edit = url_edit;
		}
		
		public void setFuncUrlRead(String url_read) {
			fn_func_url_read = url_read;
		}
		
		public void setIsShowFunction(String isshow) {
			is_show_function = isshow;
		}

		public void setPower(int power) {
			this.power = power;
		}
	
		public void setTitle(String title) {
			this.title = title;
		}
		
		public void setTitleId(int titleId) {
			this.titleId = titleId;
		}
		
		public void setType(int type) {
			this.type = type;
		}
	}
}
