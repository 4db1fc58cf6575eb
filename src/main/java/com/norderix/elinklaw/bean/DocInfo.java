/*
 * Holds one document's id, name, leading text, time and size. The constructor and setters store
 * values as given, with no checks or derived fields.
 */
package com.norderix.elinklaw.bean;

public class DocInfo {
	private int id;
	private String docName;
	private String docLeading;
	private String docTime;
	private String docSize;

	/**
	 * Every argument is stored unchanged. Null strings are accepted, and the getters return them
	 * as null.
	 */
	public DocInfo(int id, String docName, String docLeading, String docTime,
			String docSize) {
		super();
		this.id = id;
		this.docName = docName;
		this.docLeading = docLeading;
		this.docTime = docTime;
		this.docSize = docSize;
	}

	public String getDocLeading() {
		return docLeading;
	}

	public String getDocName() {
		return docName;
	}

	public String getDocSize() {
		return docSize;
	}

	public String getDocTime() {
		return docTime;
	}

	public int getId() {
		return id;
	}

	public void setDocLeading(String docLeading) {
		this.docLeading = docLeading;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public void setDocSize(String docSize) {
		this.docSize = docSize;
	}

	public void setDocTime(String docTime) {
		this.docTime = docTime;
	}

	public void setId(int id) {
		this.id = id;
	}

}
