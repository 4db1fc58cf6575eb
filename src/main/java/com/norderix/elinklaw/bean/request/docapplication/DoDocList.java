package com.norderix.elinklaw.bean.request.docapplication;

public class DoDocList {

	/** 附件文档ID */
	private String do_fileID;

	/**
	 * @return the fileID
	 */
	public String getDoFileID() {
		// The accessors are named DoFileID while the field itself is do_fileID.
		return do_fileID;
	}

	/**
	 * @param fileID
	 *            the do_fileID to set
	 */
	public void setDoFileID(String fileID) {
		do_fileID = fileID;
	}

}
