/*
 * Request bean whose list entries are CourtDeleteInfo items, each holding a case id and a cac_id.
 */
package com.norderix.elinklaw.bean.request.court;

import com.norderix.elinklaw.bean.request.RequestFeildListCommon;

public class RequestCourtDeleteInfo extends
		RequestFeildListCommon<RequestCourtDeleteInfo.CourtDeleteInfo> {

	public static final String REQUESTKEY = "casecourtdelete";

	/**
	 * This is an inner class, not a static one, so an instance needs an enclosing request, as in
	 * request.new CourtDeleteInfo().
	 */
	public class CourtDeleteInfo {

		private String cac_case_id;
		private String cac_id;

		public String getCac_case_id() {
			return cac_case_id;
		}

		public String getCac_id() {
			return cac_id;
		}

		public void setCac_case_id(String cac_case_id) {
			this.cac_case_id = cac_case_id;
		}

		public void setCac_id(String cac_id) {
			this.cac_id = cac_id;
		}

	}

}
