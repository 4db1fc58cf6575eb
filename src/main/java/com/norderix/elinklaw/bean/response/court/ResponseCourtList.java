/*
 * Binds ResponseCommon to CourtRemindInfo and declares the entry types used by that list.
 * CourtRemindInfo is a Serializable flat bean of nineteen string fields plus court_list, a nested
 * list of CourtCaseDetailList items. CourtCaseDetailList repeats ten of those cac_ fields, with
 * cac_warning as an int, and adds a local orangeState flag. It is both Serializable and
 * Parcelable, and its writeToParcel and private Parcel constructor must stay in step field by
 * field.
 */
package com.norderix.elinklaw.bean.response.court;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;
import java.util.List;

/**
 * 庭审提醒接口
 */
public class ResponseCourtList extends ResponseCommon<ResponseCourtList.CourtRemindInfo>{

	/**
	 * Static nested and Serializable. Its court_list elements are Serializable too, so the whole
	 * tree can go through Java serialization.
	 */
	public static class CourtRemindInfo implements Serializable {

		private String ca_case_date;

		private String ca_case_id;

		private String ca_case_name;

		private String ca_category;

		private String ca_category_name;

		private String ca_lawyer;

		private String ca_manager_name;

		private String cac_case_id;

		private String cac_category;

		private String cac_court;

		private String cac_court_penson;

		private String cac_endtime;

		private String cac_fating;

		private String cac_id;

		private String cac_memo;

		private String cac_starttime;

		/**
		 * Kept as a String here, unlike the int cac_warning in CourtCaseDetailList. A value such
		 * as "1" must be parsed before it can be stored there.
		 */
		private String cac_warning;

		private String cl_client_id;

		private String cl_client_name;

		/**
		 * Nested entries; null until set, and stored by reference, not copied.
		 */
		private List<CourtCaseDetailList> court_list;

		public String getCa_case_date() {
			return ca_case_date;
		}

		public String getCa_case_id() {
			return ca_case_id;
		}

		public String getCa_case_name() {
			return ca_case_name;
		}

		public String getCa_category() {
			return ca_category;
		}

		public String getCa_category_name() {
			return ca_category_name;
		}

		public String getCa_lawyer() {
			return ca_lawyer;
		}

		public String getCa_manager_name() {
			return ca_manager_name;
		}

		public String getCac_case_id() {
			return cac_case_id;
		}

		public String getCac_category() {
			return cac_category;
		}

		public String getCac_court() {
			return cac_court;
		}

		public String getCac_court_penson() {
			return cac_court_penson;
		}

		public String getCac_endtime() {
			return cac_endtime;
		}

		public String getCac_fating() {
			return cac_fating;
		}

		public String getCac_id() {
			return cac_id;
		}

		public String getCac_memo() {
			return cac_memo;
		}

		public String getCac_starttime() {
			return cac_starttime;
		}

		public String getCac_warning() {
			return cac_warning;
		}

		public String getCl_client_id() {
			return cl_client_id;
		}

		public String getCl_client_name() {
			return cl_client_name;
		}

		public List<CourtCaseDetailList> getCourt_list() {
			return court_list;
		}

		public void setCa_case_date(String ca_case_date) {
			this.ca_case_date = ca_case_date;
		}

		public void setCa_case_id(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}

		public void setCa_case_name(String ca_case_name) {
			this.ca_case_name = ca_case_name;
		}

		public void setCa_category(String ca_category) {
			this.ca_category = ca_category;
		}

		public void setCa_category_name(String ca_category_name) {
			this.ca_category_name = ca_category_name;
		}

		public void setCa_lawyer(String ca_lawyer) {
			this.ca_lawyer = ca_lawyer;
		}

		public void setCa_manager_name(String ca_manager_name) {
			this.ca_manager_name = ca_manager_name;
		}

		public void setCac_case_id(String cac_case_id) {
			this.cac_case_id = cac_case_id;
		}

		public void setCac_category(String cac_category) {
			this.cac_category = cac_category;
		}

		public void setCac_court(String cac_court) {
			this.cac_court = cac_court;
		}

		public void setCac_court_penson(String cac_court_penson) {
			this.cac_court_penson = cac_court_penson;
		}

		public void setCac_endtime(String cac_endtime) {
			this.cac_endtime = cac_endtime;
		}

		public void setCac_fating(String cac_fating) {
			this.cac_fating = cac_fating;
		}

		public void setCac_id(String cac_id) {
			this.cac_id = cac_id;
		}

		public void setCac_memo(String cac_memo) {
			this.cac_memo = cac_memo;
		}

		public void setCac_starttime(String cac_starttime) {
			this.cac_starttime = cac_starttime;
		}

		public void setCac_warning(String cac_warning) {
			this.cac_warning = cac_warning;
		}

		public void setCl_client_id(String cl_client_id) {
			this.cl_client_id = cl_client_id;
		}

		public void setCl_client_name(String cl_client_name) {
			this.cl_client_name = cl_client_name;
		}

		public void setCourt_list(List<CourtCaseDetailList> court_list) {
			this.court_list = court_list;
		}

	}

	/**
	 * Parcelable and Serializable take different paths. Serialization keeps every non-transient
	 * field, including orangeState, while the parcel path writes only the ten cac_ fields.
	 */
	public static class CourtCaseDetailList implements Parcelable, Serializable{

		private String cac_id;

		private String cac_category;

		private String cac_starttime;

		private String cac_endtime;

		private String cac_court;

		private String cac_fating;

		private String cac_court_penson;

		/**
		 * An int, so an unset value reads as 0 and it travels in the parcel through writeInt and
		 * readInt.
		 */
		private int cac_warning;

		private String cac_memo;

		private String cac_case_id;

		/**
		 * Not written to the parcel, so a copy rebuilt through CREATOR starts with false whatever
		 * the source held.
		 */
		private boolean orangeState = false;
		

		public String getCac_case_id() {
			return cac_case_id;
		}

		public String getCac_category() {
			return cac_category;
		}

		public String getCac_court() {
			return cac_court;
		}

		public String getCac_court_penson() {
			return cac_court_penson;
		}

		public String getCac_endtime() {
			return cac_endtime;
		}

		public String getCac_fating() {
			return cac_fating;
		}

		public String getCac_id() {
			return cac_id;
		}

		public String getCac_memo() {
			return cac_memo;
		}

		public String getCac_starttime() {
			return cac_starttime;
		}

		public int getCac_warning() {
			return cac_warning;
		}

		public boolean isOrange() {
			return orangeState;
		}

		public void setCac_case_id(String cac_case_id) {
			this.cac_case_id = cac_case_id;
		}

		public void setCac_category(String cac_category) {
			this.cac_category = cac_category;
		}

		public void setCac_court(String cac_court) {
			this.cac_court = cac_court;
		}

		public void setCac_court_penson(String cac_court_penson) {
			this.cac_court_penson = cac_court_penson;
		}

		public void setCac_endtime(String cac_endtime) {
			this.cac_endtime = cac_endtime;
		}

		public void setCac_fating(String cac_fating) {
			this.cac_fating = cac_fating;
		}

		public void setCac_id(String cac_id) {
			this.cac_id = cac_id;
		}

		public void setCac_memo(String cac_memo) {
			this.cac_memo = cac_memo;
		}

		public void setCac_starttime(String cac_starttime) {
			this.cac_starttime = cac_starttime;
		}

		public void setCac_warning(int cac_warning) {
			this.cac_warning = cac_warning;
		}

		/**
		 * Pairs with isOrange; it only sets the flag and triggers nothing else.
		 */
		public void setOrangeState(boolean flag) {
			this.orangeState = flag;
		}
		
		
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The order here fixes the parcel layout: cac_id first, cac_case_id last, with the single
		 * int in eighth place. The constructor below must read in exactly this order, or later
		 * strings land in the wrong fields.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.cac_id);
			dest.writeString(this.cac_category);
			dest.writeString(this.cac_starttime);
			dest.writeString(this.cac_endtime);
			dest.writeString(this.cac_court);
			dest.writeString(this.cac_fating);
			dest.writeString(this.cac_court_penson);
			dest.writeInt(this.cac_warning);
			dest.writeString(this.cac_memo);
			dest.writeString(this.cac_case_id);
		}

		/**
		 * Android uses this static field by name to recreate instances and arrays from a parcel.
		 */
		public static final Parcelable.Creator<CourtCaseDetailList> CREATOR = new Parcelable.Creator<CourtCaseDetailList>() {
			public CourtCaseDetailList createFromParcel(Parcel source) {
				return new CourtCaseDetailList(source);
			}

			public CourtCaseDetailList[] newArray(int size) {
				return new CourtCaseDetailList[size];
			}
		};

		/**
		 * This is the only constructor declared, so the class has no no-arg constructor, and only
		 * CREATOR can call it from outside.
		 */
		private CourtCaseDetailList(Parcel source) {
			this.cac_id = source.readString();
			this.cac_category = source.readString();
			this.cac_starttime = source.readString();
			this.cac_endtime = source.readString();
			this.cac_court = source.readString();
			this.cac_fating = source.readString();
			this.cac_court_penson = source.readString();
			// Eighth read, matching the single writeInt in writeToParcel.
			this.cac_warning = source.readInt();
			this.cac_memo = source.readString();
			// After the last read, orangeState keeps its field initializer, false.
			this.cac_case_id = source.readString();
		}

		

	}
	
}
