/*
 * Extends RequestAttach with two more string fields, each exposed through a plain getter and
 * setter that store and return the value unchanged.
 */
package com.norderix.elinklaw.bean.lawregulation;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 北大法宝
 *
 */
public class RegulationOfBDFBNewest extends RequestAttach{
	//北大法宝地址
	private String lrif_address;
	//北大法宝提供人
	private String lrif_provider;
	
	public String getLrif_address() {
		return lrif_address;
	}
	public String getLrif_provider() {
		return lrif_provider;
	}
	public void setLrif_address(String lrif_address) {
		this.lrif_address = lrif_address;
	}
	public void setLrif_provider(String lrif_provider) {
		this.lrif_provider = lrif_provider;
	}

}
