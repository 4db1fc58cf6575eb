package com.norderix.elinklaw.view.widget.listview.sticky;

import java.io.Serializable;

/**
 * 分组列表项: the group an item of a sticky list belongs to. Items with the same group index share
 * one header, which shows the group name; tail marks the last item of a group.
 */
public class StickyGroupItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int groupIndex;

	private String groupName;

	private boolean tail;

	public int getGroupIndex() {
		return groupIndex;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isTail() {
		return tail;
	}

	public void setTail(boolean tail) {
		this.tail = tail;
	}
}
