/*
 * Holds one entry of an upload list: an id, a name, two int icon type codes, an upload text and a
 * description. Constructor and setters store values as given. No icon code is checked or given
 * meaning here.
 */
package com.norderix.elinklaw.bean;

public class DocUploadInfo {
	private int id;
	private String docName;
	private int doc_icon_type;
	private int uploadfile_icon_type;
	private String uploadfile_text;
	private String doc_desc;
	
	/**
	 * The two icon codes come third and fourth, and are followed by two strings. The strings are
	 * in the reverse order of the matching getters.
	 */
	public DocUploadInfo(int id, String docName, int doc_icon_type, 
			int uploadfile_icon_type, String uploadfile_text, String doc_desc) {
		super();
		this.id = id;
		this.docName = docName;
		this.doc_icon_type = doc_icon_type;
		this.uploadfile_icon_type=uploadfile_icon_type;
		this.uploadfile_text=uploadfile_text;
		this.doc_desc=doc_desc;
	}

	public String getDocName() {
		return docName;
	}

	public String getDoc_desc() {
		return doc_desc;
	}

	public int getDoc_icon_type() {
		return doc_icon_type;
	}

	public int getId() {
		return id;
	}

	public int getUploadfile_icon_type() {
		return uploadfile_icon_type;
	}

	public String getUploadfile_text() {
		return uploadfile_text;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public void setDoc_desc(String doc_desc) {
		this.doc_desc = doc_desc;
	}

	public void setDoc_icon_type(int doc_icon_type) {
		this.doc_icon_type = doc_icon_type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUploadfile_icon_type(int uploadfile_icon_type) {
		this.uploadfile_icon_type = uploadfile_icon_type;
	}

	public void setUploadfile_text(String uploadfile_text) {
		this.uploadfile_text = uploadfile_text;
	}

}
