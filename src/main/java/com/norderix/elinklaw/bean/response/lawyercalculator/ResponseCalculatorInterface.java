package com.norderix.elinklaw.bean.response.lawyercalculator;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;

/**
 * Codes of one calculator code group (lawyerfeecode): regions, ways of charging, levels ...
 */
public class ResponseCalculatorInterface extends ResponseCommon<ResponseCalculatorInterface.LawyerCalculatorInterface>
		implements Serializable {

	/**
	 * One code: its id and its name. Passed between the calculator screens as an intent extra.
	 */
	public class LawyerCalculatorInterface implements Serializable {
		private String lf_id;
		private String lf_name;

		public String getLf_id() {
			return lf_id;
		}

		public void setLf_id(String lf_id) {
			this.lf_id = lf_id;
		}

		public String getLf_name() {
			return lf_name;
		}

		public void setLf_name(String lf_name) {
			this.lf_name = lf_name;
		}
	}
}
