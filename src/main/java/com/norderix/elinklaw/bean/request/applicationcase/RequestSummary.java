/*
 * Request for CaseReasonQuery carrying one class code as text, such as the sample's N; the code is
 * not checked and stays null until set.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
{
	"key":"CaseReasonQuery",
	"cc_super_class":"N"
	}
 *
 */
public class RequestSummary extends RequestAttach{
	
	public static final String REQUESTKEY="CaseReasonQuery";	
	private String cc_super_class;//N(标的);B(非标的);C（非诉）

	public String getCc_super_class() {
		return cc_super_class;
	}
	public void setCc_super_class(String cc_super_class) {
		this.cc_super_class = cc_super_class;
	}
}
