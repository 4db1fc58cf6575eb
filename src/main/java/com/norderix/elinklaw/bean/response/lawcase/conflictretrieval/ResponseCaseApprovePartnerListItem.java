/*
 * Describes one partner entry with an id, a name and a picture address, extending StickyGroupItem
 * and adding a selection flag that callers toggle through setSelected.
 */
package com.norderix.elinklaw.bean.response.lawcase.conflictretrieval;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

public class ResponseCaseApprovePartnerListItem extends StickyGroupItem{
	public int savedColor;
	private String gc_id;
	private String gc_name;
	private String gc_pic;
	/**
	 * Begins false, so a newly created entry is unselected until setSelected(true) is called.
	 */
	private boolean isSelected = false;
	
	public String getGcId(){return gc_id;}
	public String getGcName(){return gc_name;}
	public String getGcPicUrl(){return gc_pic;}
	public boolean isSelected(){return isSelected;}
	public void setGcId(String gcId){this.gc_id = gcId;}
	public void setGcName(String gcName){this.gc_name = gcName;}
	public void setGcPicUrl(String gcPicUrl){this.gc_pic = gcPicUrl;}
	public void setSelected(boolean isSelected){this.isSelected = isSelected;}
}
