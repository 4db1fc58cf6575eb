/*
 * Binds ResponseCommon's type parameter to a nested banner item that holds five string fields,
 * each with a plain getter and setter and no validation.
 */
package com.norderix.elinklaw.bean.response.homepage;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseHomePageBanner extends
		ResponseCommon<ResponseHomePageBanner.ResponseHomePageBannerItem> {

	/**
	 * Non-static inner class; each instance needs an enclosing ResponseHomePageBanner.
	 */
	public class ResponseHomePageBannerItem {
		private String lb_create_date;
		private String lb_ext;
		/**
		 * Length is kept as a string, so any size comparison needs the caller to parse it first.
		 */
		private String lb_length;
		private String lb_name;
		private String lb_url;
		public String getLbCreateDate() {
			return lb_create_date;
		}
		public String getLbExt() {
			return lb_ext;
		}
		public String getLbLength() {
			return lb_length;
		}
		public String getLbName() {
			return lb_name;
		}
		public String getLbUrl() {
			return lb_url;
		}
		public void setLbCreateDate(String lb_create_date) {
			this.lb_create_date = lb_create_date;
		}
		public void setLbExt(String lb_ext) {
			this.lb_ext = lb_ext;
		}
		public void setLbLength(String lb_length) {
			this.lb_length = lb_length;
		}
		public void setLbName(String lb_name) {
			this.lb_name = lb_name;
		}
		public void setLbUrl(String lb_url) {
			this.lb_url = lb_url;
		}
	}
}
