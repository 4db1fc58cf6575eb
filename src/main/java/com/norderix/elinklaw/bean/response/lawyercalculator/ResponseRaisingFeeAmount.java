/*
 * Describes a case acceptance fee result: ResponseProportionCalculator is bound to
 * ResponseRaisingFeeAmountItem, which holds a name, an amount and a remark plus a list of
 * DetailList rows, each with its own name, amount and detail text.
 */
package com.norderix.elinklaw.bean.response.lawyercalculator;

import com.norderix.elinklaw.bean.response.ResponseProportionCalculator;

import java.io.Serializable;
import java.util.List;

/**
 * 案件受理费用用计算实体类
 */
public class ResponseRaisingFeeAmount extends
		ResponseProportionCalculator<ResponseRaisingFeeAmount.ResponseRaisingFeeAmountItem> {

	/**
	 * As a non-static inner class it holds a hidden reference to its enclosing
	 * ResponseRaisingFeeAmount, and Java serialization writes that reference along with the item.
	 */
	public class ResponseRaisingFeeAmountItem implements Serializable {

		private static final long serialVersionUID = 1L;
		private String lf_amount;
		private String lf_name;
		private String lf_remark;
		private List<DetailList> detial_list;

		public String getLfAmount() {
			return lf_amount;
		}

		public String getLfName() {
			return lf_name;
		}

		public String getLfRemark() {
			return lf_remark;
		}

		public List<DetailList> getDetailList() {
			return detial_list;
		}

		public void setLfAmount(String lf_amount) {
			this.lf_amount = lf_amount;
		}

		public void setLfName(String lf_name) {
			this.lf_name = lf_name;
		}

		public void setLfRemark(String lf_remark) {
			this.lf_remark = lf_remark;
		}

		/**
		 * The getter and setter are named DetailList while the field is spelled detial_list.
		 */
		public void setDetailList(List<DetailList> detialList) {
			this.detial_list = detialList;
		}

		public class DetailList implements Serializable {

			private static final long serialVersionUID = 1L;
			private String lf_amount;
			private String lf_detial;
			private String lf_name;

			public String getLfAmount() {
				return lf_amount;
			}

			public String getLfDetail() {
				return lf_detial;
			}

			public String getLfName() {
				return lf_name;
			}

			public void setLfAmount(String lf_amount) {
				this.lf_amount = lf_amount;
			}

			public void setLfDetail(String lf_detial) {
				this.lf_detial = lf_detial;
			}

			public void setLfName(String lf_name) {
				this.lf_name = lf_name;
			}
		}

	}

}
