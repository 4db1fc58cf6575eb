/*
 * Request for one document's details, holding the user ID and the document key.
 */
package com.norderix.elinklaw.bean.request.writ;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestWritDetail extends RequestAttach {

    public static final String REQUEST_KEY = "papergetDetail";
	/**
	 * Both fields are public, so callers can write them directly; getUserId/setUserId and the
	 * papered accessors act on the same fields.
	 */
	public String userID;
	public  String papered;
	
	public String getPapered()
	{
		return papered;
	}
	public String getUserId()
	{
		return userID;
	}
	public void setPapered(String papered)
	{
		this.papered = papered;
	}
	public void setUserId(String id)
	{
		this.userID = id;
	}
}
