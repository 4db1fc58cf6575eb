/*
 * Holds a server reply for a document listing: mgid, msg, a list of FolderInfo and a list of
 * FileInfo. DocCenter.generalDocCenter reads the folder list first and then the file list,
 * building one display row from each entry. Either list may be null when it was never set. That
 * method tests both lists for null and for emptiness before looping.
 */
package com.norderix.elinklaw.bean;

import java.io.Serializable;
import java.util.List;

public class DocInfoResponse {
	private String mgid;
	private String msg;
	private List<FolderInfo> folder_List;
	/**
	 * The field is named file_list, but its accessors use File_List. Mapping by field name and
	 * mapping by accessor name therefore see different property names, while folder_List matches
	 * its accessors.
	 */
	private List<FileInfo> file_list;

	public List<FileInfo> getFile_List() {
		return file_list;
	}

	public List<FolderInfo> getFolder_List() {
		return folder_List;
	}

	public String getMgid() {
		return mgid;
	}

	public String getMsg() {
		return msg;
	}

	public void setFile_List(List<FileInfo> file_List) {
		this.file_list = file_List;
	}

	public void setFolder_List(List<FolderInfo> folder_List) {
		this.folder_List = folder_List;
	}

	public void setMgid(String mgid) {
		this.mgid = mgid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * generalDocCenter turns each entry into a folder row. dc_description becomes the row name,
	 * dc_doc_class becomes classid, and docRight, folderCount and docCount are copied as strings.
	 * The DocCenter count getters later show an empty count as "0".
	 */
	public static final class FolderInfo implements Serializable {
		private String dc_create_date;
		private String dc_description;
		private String dc_doc_class;
		private String docCount;
		private String docFolder;
		private String docRight;
		private String folderCount;
		public String getDc_create_date() {
			return dc_create_date;
		}
		public String getDc_description() {
			return dc_description;
		}
		public String getDc_doc_class() {
			return dc_doc_class;
		}
		public String getDocCount() {
			return docCount;
		}
		public String getDocFolder() {
			return docFolder;
		}
		public String getDocRight() {
			return docRight;
		}
		public String getFolderCount() {
			return folderCount;
		}
		public void setDc_create_date(String dc_create_date) {
			this.dc_create_date = dc_create_date;
		}
		public void setDc_description(String dc_description) {
			this.dc_description = dc_description;
		}
		public void setDc_doc_class(String dc_doc_class) {
			this.dc_doc_class = dc_doc_class;
		}
		public void setDocCount(String docCount) {
			this.docCount = docCount;
		}
		public void setDocFolder(String docFolder) {
			this.docFolder = docFolder;
		}
		public void setDocRight(String docRight) {
			this.docRight = docRight;
		}
		public void setFolderCount(String folderCount) {
			this.folderCount = folderCount;
		}
	}

	/**
	 * generalDocCenter turns each entry into a file row. do_file_type chooses the icon code,
	 * do_iscollect "0" or "1" becomes the collect label, and do_doc_id becomes the row's classid.
	 */
	public static final class FileInfo implements Serializable {
		private String do_category;
		private String do_create_date;
		private String do_creatorName;
		private String do_doc_class;
		private String do_doc_id;
		private String do_file_type;
		private String do_iscollect;
		private String do_location;
		private String do_title;
		private String do_url;

		public String getDo_category() {
			return do_category;
		}

		public String getDo_create_date() {
			return do_create_date;
		}
		public String getDo_creatorName() {
			return do_creatorName;
		}
		public String getDo_doc_class() {
			return do_doc_class;
		}

		public String getDo_doc_id() {
			return do_doc_id;
		}

		public String getDo_file_type() {
			return do_file_type;
		}

		public String getDo_iscollect() {
			return do_iscollect;
		}

		public String getDo_location() {
			return do_location;
		}

		public String getDo_title() {
			return do_title;
		}

		public String getDo_url() {
			return do_url;
		}

		public void setDo_category(String do_category) {
			this.do_category = do_category;
		}

		public void setDo_create_date(String do_create_date) {
			this.do_create_date = do_create_date;
		}
		public void setDo_creatorName(String do_creatorName) {
			this.do_creatorName = do_creatorName;
		}

		public void setDo_doc_class(String do_doc_class) {
			this.do_doc_class = do_doc_class;
		}

		public void setDo_doc_id(String do_doc_id) {
			this.do_doc_id = do_doc_id;
		}

		public void setDo_file_type(String do_file_type) {
			this.do_file_type = do_file_type;
		}

		public void setDo_iscollect(String do_iscollect) {
			this.do_iscollect = do_iscollect;
		}

		public void setDo_location(String do_location) {
			this.do_location = do_location;
		}

		public void setDo_title(String do_title) {
			this.do_title = do_title;
		}

		public void setDo_url(String do_url) {
			this.do_url = do_url;
		}

		/**
		 * Declared after the accessors above, but it is an ordinary field of FileInfo, like the
		 * others.
		 */
		private String record_status;

		public String getRecord_status() {
			return record_status;
		}

		public void setRecord_status(String record_status) {
			this.record_status = record_status;
		}
	}
}
