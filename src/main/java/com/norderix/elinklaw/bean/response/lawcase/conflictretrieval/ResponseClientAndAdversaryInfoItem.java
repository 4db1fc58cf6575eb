/*
 * Holds one client or adversary party of a case: a type code with its display name, plus the
 * party's name in two forms.
 */
package com.norderix.elinklaw.bean.response.lawcase.conflictretrieval;

public class ResponseClientAndAdversaryInfoItem {
	private String ccri_enname;
	private String ccri_name;
	private String ccri_type;
	private String ccri_type_name;
	/**
	 * The Ch and En accessors map to ccri_name and ccri_enname respectively, not to similarly
	 * named fields.
	 */
	public String getCcriNameCh(){return ccri_name;}
	public String getCcriNameEn(){return ccri_enname;}
	public String getCcriType(){return ccri_type;}
	public String getCcriTypeName(){return ccri_type_name;}
	public void setCcriNameCh(String ccri_name){this.ccri_name= ccri_name;}
	public void setCcriNameEn(String ccri_enname){this.ccri_enname= ccri_enname;}
	public void setCcriType(String ccri_type){this.ccri_type= ccri_type;}
	public void setCcriTypeName(String ccri_type_name){this.ccri_type_name= ccri_type_name;}
}
