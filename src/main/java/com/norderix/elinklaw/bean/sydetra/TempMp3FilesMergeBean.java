package com.norderix.elinklaw.bean.sydetra;

/**
 * One recorded piece of a reply audio: its file path and whether it was merged into the next one.
 */
public class TempMp3FilesMergeBean {
	private String direction;
	private boolean mergeState;

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public boolean getMergeState() {
		return mergeState;
	}

	public void setMergeState(boolean mergeState) {
		this.mergeState = mergeState;
	}
}
