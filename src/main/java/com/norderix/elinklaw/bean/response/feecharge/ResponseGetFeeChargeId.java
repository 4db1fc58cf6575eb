/*
 * Extends ResponseObject with one returned ID string, set and read through setReturnId and
 * getReturnId.
 */
package com.norderix.elinklaw.bean.response.feecharge;

import com.norderix.elinklaw.bean.response.ResponseObject;

public class ResponseGetFeeChargeId extends ResponseObject{

	private String returnID ;

	public void setReturnId(String returnID){
		this.returnID = returnID ;
	}
	
	public String getReturnId(){
		return returnID ;
	}
	
}
