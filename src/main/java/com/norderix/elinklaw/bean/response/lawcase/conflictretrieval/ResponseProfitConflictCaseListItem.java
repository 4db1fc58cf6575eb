/*
 * Represents one case found by a profit-conflict search, with client, case, manager, search-term
 * and status strings, plus a clicked flag set through setClicked. The object travels between
 * components as a Parcelable. writeToParcel writes the ten strings and then the flag, and the
 * Parcel constructor reads them back in exactly that order. CREATOR is what the Android framework
 * calls to rebuild single items or arrays.
 */
package com.norderix.elinklaw.bean.response.lawcase.conflictretrieval;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseProfitConflictCaseListItem implements Parcelable {
	private String csd_client_name;
	private String csd_client_id;
	private String csd_to_search_title;
	private String csd_case_id;
	private String csd_case_name;
	private String csd_to_search;
	private String csd_manager;
	private String csd_is_end;
	private String csd_ca_status;
	private String csd_end_status;
	
	/**
	 * Defaults to false and is included in the Parcel, so its value survives being passed between
	 * components.
	 */
	private boolean clicked = false;
	
	public String getCsdCaseId(){return csd_case_id;}
	public String getCsdCaseName(){return csd_case_name;}
	public String getCsdCaseStatus(){return csd_ca_status;}
	public String getCsdClientId(){return csd_client_id;}
	public String getCsdClientName(){return csd_client_name;}
	public String getCsdEndStatus(){return csd_end_status;}
	public String getCsdIsEnd(){return csd_is_end;}
	public String getCsdManager(){return csd_manager;}
	public String getCsdToSearch(){return csd_to_search;}
	public String getCsdToSearchTitle(){return csd_to_search_title;}
	public boolean isClicked(){return clicked;}
	public void setClicked(boolean clicked){this.clicked = clicked;}
	
	
	public void setCsdCaseId(String caseId){this.csd_case_id = caseId;}
	public void setCsdCaseName(String caseName){this.csd_case_name = caseName;}
	public void setCsdCaseStatus(String caseStatus){this.csd_ca_status = caseStatus;}
	public void setCsdClientId(String clientId){this.csd_client_id = clientId;}
	public void setCsdClientName(String clientname){this.csd_client_name = clientname;}
	public void setCsdEndStatus(String endStatus){this.csd_end_status = endStatus;}
	public void setCsdIsEnd(String isEnd){this.csd_is_end = isEnd;}
	public void setCsdManager(String manager){this.csd_manager = manager;}
	public void setCsdToSearch(String toSearch){this.csd_to_search = toSearch;}
	public void seteCsdToSearchTitle(String toSearchTitle){this.csd_to_search_title = toSearchTitle;}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order is a contract with the Parcel constructor, because a Parcel stores values by
		// position. If csd_case_id were written before csd_to_search_title here but read after it
		// there, each field would receive the other's text.
		dest.writeString(csd_client_name);
		dest.writeString(csd_client_id);
		dest.writeString(csd_to_search_title);
		dest.writeString(csd_case_id);
		dest.writeString(csd_case_name);
		dest.writeString(csd_to_search);
		dest.writeString(csd_manager);
		dest.writeString(csd_is_end);
		dest.writeString(csd_ca_status);
		dest.writeString(csd_end_status);
		// writeValue boxes the boolean into a Boolean tagged with its type, so readValue can
		// return it as an Object.
		dest.writeValue(clicked);

	}
	public ResponseProfitConflictCaseListItem(){
		
	}
	public ResponseProfitConflictCaseListItem(Parcel source){
		csd_client_name = source.readString();
		csd_client_id = source.readString();
		csd_to_search_title = source.readString();
		csd_case_id = source.readString();
		csd_case_name = source.readString();
		csd_to_search = source.readString();
		csd_manager = source.readString();
		csd_is_end = source.readString();
		csd_ca_status = source.readString();
		csd_end_status = source.readString();
		// The cast to Boolean and the unboxing both rely on the writer having stored a Boolean
		// with writeValue; any other value type at this position would throw ClassCastException.
		clicked = (Boolean) source.readValue(Boolean.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<ResponseProfitConflictCaseListItem> CREATOR = new Parcelable.Creator<ResponseProfitConflictCaseListItem>(){

		@Override
		public ResponseProfitConflictCaseListItem createFromParcel(
				Parcel source) {
			return new ResponseProfitConflictCaseListItem(source);
		}

		@Override
		public ResponseProfitConflictCaseListItem[] newArray(int size) {
			return new ResponseProfitConflictCaseListItem[size];
		}
		
	};
}
