/*
 * Models a lawyer contribution-allocation response. A header record for one case and client
 * carries an allocation base amount, its memo, and an allocation style id and name. The header
 * also owns a list of per-person detail rows with ratio, percent, title, employee name and task
 * type. Every value is kept as a string, so any numeric parsing of amounts or percentages is left
 * to the caller. The header type is the type argument passed to ResponseCommon.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师贡献度
 * */
public class ResponseLawyerAllocinfo extends ResponseCommon<ResponseLawyerAllocinfo.LawcaseContributionInfo> {
	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * ResponseLawyerAllocinfo and cannot be created from static code without one.
	 */
	public class LawcaseContributionInfo{
		private String ca_alloc_base_amount;
		private String ca_alloc_base_amount_memo;
		private String ca_alloc_style_id;
		private String ca_alloc_style_name;
		private String ca_case_id;
		private String ca_client_id;
		/**
		 * Starts as an empty list, so getLawAllocList returns a non-null list until
		 * setLawAllocList replaces it, possibly with null.
		 */
		private List<LawcaseContributionCldDetail> lawalloc_list = new ArrayList<LawcaseContributionCldDetail>();
		public String getCaAllocBaseAmount(){return ca_alloc_base_amount;};
		public String getCaAllocBaseAmountMemo(){return ca_alloc_base_amount_memo;};
		public String getCaAllocStyleId(){return ca_alloc_style_id;};
		public String getCaAllocStyleName(){return ca_alloc_style_name;};
		public String getCaCaseId(){return ca_case_id;};
		public String getCaClientId(){return ca_client_id;};
		public List<LawcaseContributionCldDetail> getLawAllocList(){return lawalloc_list;};
		public void setCaAllocBaseAmount(String value){ca_alloc_base_amount = value;};
		public void setCaAllocBaseAmountMemo(String value){ca_alloc_base_amount_memo = value;};
		public void setCaAllocStyleId(String value){ca_alloc_style_id = value;};
		public void setCaAllocStyleName(String value){ca_alloc_style_name = value;};
		public void setCaCaseId(String value){ca_case_id = value;};
		public void setCaClientId(String value){ca_client_id = value;};
		public void setLawAllocList(List<LawcaseContributionCldDetail> value){lawalloc_list = value;};
	}
	
	/**
	 * Static nested class, so detail rows can be built without any outer instance.
	 */
	public static class LawcaseContributionCldDetail{
		private String cld_alloc_ratio;
		private String cld_alloc_title;
		private String cld_emp_name;
		private String cld_percent;
		private String cld_task_type_name;
		private String dp_description;
		public String getCldAllocRatio(){return cld_alloc_ratio;};
		public String getCldAllocTitle(){return cld_alloc_title;};
		public String getCldEmpName(){return cld_emp_name;};
		public String getCldPercent(){return cld_percent;};
		public String getCldTaskTypeName(){return cld_task_type_name;};
		public String getDpDescription(){return dp_description;};
		public void setCldAllocRatio(String value){cld_alloc_ratio = value;};
		public void setCldAllocTitle(String value){cld_alloc_title = value;};
		public void setCldEmpName(String value){cld_emp_name = value;};
		public void setCldPercent(String value){cld_percent = value;};
		public void setCldTaskTypeName(String value){cld_task_type_name = value;};
		public void setDpDescription(String value){dp_description = value;};
	}
}
