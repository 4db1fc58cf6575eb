/*
 * Models the detail of a conflict check for one case: case and client names, the conflict status,
 * result and memo, and the manager, operator and operation date. It also holds three lists:
 * ccri_list holds client and adversary parties, check_list holds audit records, and csd_list holds
 * related cases. The detail item is the type argument of ResponseCommon. It is a non-static inner
 * class, so an instance needs an enclosing ResponseCaseConflictRetrievalDetail.
 */
package com.norderix.elinklaw.bean.response.lawcase.conflictretrieval;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.List;

public class ResponseCaseConflictRetrievalDetail extends ResponseCommon<ResponseCaseConflictRetrievalDetail.ResponseCaseConflictRetrievalDetailItem>{
	
	
	public class ResponseCaseConflictRetrievalDetailItem{
		private String ca_case_id;
		private String ca_case_name;
		private String ca_client_name;
		private String ca_conflict_memo;
		private String ca_conflict_result;
		private String ca_conflict_status;
		private String ca_english_name;
		private String ca_manager;
		private String ca_operator;
		/**
		 * Accessed through getCaOperateDate and setCaOperateDate, whose names differ from this
		 * field name.
		 */
		private String ca_oprate_date;
		/**
		 * None of the three lists is initialized, so each getter returns null until its setter
		 * runs, and callers must check for null before iterating.
		 */
		private List<ResponseClientAndAdversaryInfoItem> ccri_list;
		/**
		 * Items in this list implement Parcelable, unlike the ccri_list items, so each one can be
		 * placed in a Bundle or Intent on its own.
		 */
		private List<ResponseProfitConflictAuditListItem> check_list;
		private List<ResponseProfitConflictCaseListItem> csd_list;
		public String getCaCaseId(){return ca_case_id;}
		public String getCaCaseName(){return ca_case_name;}
		public String getCaClientName(){return ca_client_name;}
		public String getCaConflictMemo(){return ca_conflict_memo;}
		public String getCaConflictResult(){return ca_conflict_result;}
		public String getCaConflictStatus(){return ca_conflict_status;}
		public String getCaEnglishName(){return ca_english_name;}
		public String getCaManager(){return ca_manager;}
		public String getCaOperateDate(){return ca_oprate_date;}
		public String getCaOperator(){return ca_operator;}
		public List<ResponseClientAndAdversaryInfoItem> getCcriList(){return ccri_list;}
		public List<ResponseProfitConflictAuditListItem> getCheckList(){return check_list;}
		public List<ResponseProfitConflictCaseListItem> getCsdList(){return csd_list;}
		public void setCaCaseId(String ca_case_id){this.ca_case_id = ca_case_id;}
		public void setCaCaseName(String ca_case_Name){this.ca_case_name = ca_case_Name;}
		public void setCaClientName(String ca_client_name){this.ca_client_name = ca_client_name;}
		public void setCaConflictMemo(String ca_conflict_memo){this.ca_conflict_memo = ca_conflict_memo;}
		public void setCaConflictResult(String ca_conflict_result){this.ca_conflict_result = ca_conflict_result;}
		public void setCaConflictStatus(String ca_conflict_status){this.ca_conflict_status = ca_conflict_status;}
		public void setCaEnglishName(String ca_english_name){this.ca_english_name = ca_english_name;}
		public void setCaManager(String ca_manager){this.ca_manager = ca_manager;}
		public void setCaOperateDate(String ca_operate_date){this.ca_oprate_date = ca_operate_date;}
		public void setCaOperator(String ca_operator){this.ca_operator = ca_operator;}
		public void setCcriList(List<ResponseClientAndAdversaryInfoItem> ccri_list){this.ccri_list = ccri_list;}
		public void setCheckList(List<ResponseProfitConflictAuditListItem> check_list){this.check_list = check_list;}
		public void setCsdList(List<ResponseProfitConflictCaseListItem> csd_list){this.csd_list = csd_list;}
	}
	
}
