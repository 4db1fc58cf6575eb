/*
 * Serializable request bodies for document calls. DocInfoRequest pairs a requestKey with a
 * DocFields set of filter and identifier strings. FileUPLoad describes one file to upload: its
 * metadata strings, a File, and a uriString. Every field starts null, 0 or false and is filled
 * only through setters. FileUPLoad.setFile fills uriString as a side effect: when the given File
 * is a regular file, it builds a content URI with FileProvider.
 */
package com.norderix.elinklaw.bean;

import android.content.Context;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;

public class DocInfoRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setFields is called. Nothing here creates a default DocFields.
	 */
	private DocFields fields;
	private String requestKey;

	public DocFields getFields() {
		return fields;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setFields(DocFields fields) {
		this.fields = fields;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	/**
	 * Every field is a plain String with no default and no validation. Fields that are never set
	 * stay null. The dc_, pdc_, do_ and pd_ prefixes group the fields, but the code gives no
	 * prefix any different behaviour.
	 */
	public static final class DocFields implements Serializable {
		private static final long serialVersionUID = 1L;

		private String caseID;
		private String classID;
		private String dc_description;
		private String dc_is_private;
		private String dc_status;
		/**
		 * Kept as a String, so no date format is enforced here.
		 */
		private String last_request_date;
		private String userID;
		private String do_class_id;
		/**
		 * do_create_begin and do_create_end are separate strings. Nothing checks that the begin
		 * value comes before the end value.
		 */
		private String do_create_begin;
		private String do_create_end;
		private String do_creator;
		private String do_order;
		private String do_super_class;
		private String do_title;
		
		 private String dc_doc_class;
		 private String dc_super_class;
		 private String dc_empl_id;
		
		 private String pdc_doc_id;
		 private String pdc_empl_id;
		 private String pdc_description;
		 private String pdc_super_class;
		 private String pdc_doc_class;
		 private String pdc_status;
		 
		 private String do_doc_id;
		 
		 private String pd_doc_id;
		 private String pd_empl_id;
		 private String pd_description;
		 private String do_search_area;
		 
		 /**
		  * A String rather than a boolean, so any text can be stored, and null is possible when
		  * the field is unset.
		  */
		 private String isFolder;
			
			public String getIsFolder() {
				return isFolder;
			}

			public void setIsFolder(String isFolder) {
				this.isFolder = isFolder;
			}

		public String getDo_doc_id() {
			return do_doc_id;
		}

		public void setDo_doc_id(String do_doc_id) {
			this.do_doc_id = do_doc_id;
		}

		public String getCaseID() {
			return caseID;
		}

		public String getClassID() {
			return classID;
		}

		public String getDc_description() {
			return dc_description;
		}

		public String getDc_is_private() {
			return dc_is_private;
		}

		public String getDc_status() {
			return dc_status;
		}

		public String getLast_request_date() {
			return last_request_date;
		}

		public String getUserID() {
			return userID;
		}

		public String getDc_doc_class() {
			return dc_doc_class;
		}

		public String getDc_empl_id() {
			return dc_empl_id;
		}

		public String getDc_super_class() {
			return dc_super_class;
		}

		public String getDo_class_id() {
			return do_class_id;
		}

		public String getDo_create_begin() {
			return do_create_begin;
		}

		public String getDo_create_end() {
			return do_create_end;
		}

		public String getDo_creator() {
			return do_creator;
		}

		public String getDo_order() {
			return do_order;
		}

		public String getDo_super_class() {
			return do_super_class;
		}

		public String getDo_title() {
			return do_title;
		}

		public void setCaseID(String caseID) {
			this.caseID = caseID;
		}

		public void setClassID(String classID) {
			this.classID = classID;
		}

		public void setDc_description(String dc_description) {
			this.dc_description = dc_description;
		}

		public void setDc_is_private(String dc_is_private) {
			this.dc_is_private = dc_is_private;
		}

		public void setDc_status(String dc_status) {
			this.dc_status = dc_status;
		}

		public void setLast_request_date(String last_request_date) {
			this.last_request_date = last_request_date;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public void setDc_doc_class(String dc_doc_class) {
			this.dc_doc_class = dc_doc_class;
		}

		public void setDc_empl_id(String dc_empl_id) {
			this.dc_empl_id = dc_empl_id;
		}

		public void setDc_super_class(String dc_super_class) {
			this.dc_super_class = dc_super_class;
		}

		public void setDo_class_id(String do_class_id) {
			this.do_class_id = do_class_id;
		}

		public void setDo_create_begin(String do_create_begin) {
			this.do_create_begin = do_create_begin;
		}

		public void setDo_create_end(String do_create_end) {
			this.do_create_end = do_create_end;
		}

		public void setDo_creator(String do_creator) {
			this.do_creator = do_creator;
		}

		public void setDo_order(String do_order) {
			this.do_order = do_order;
		}

		public void setDo_super_class(String do_super_class) {
			this.do_super_class = do_super_class;
		}

		public void setDo_title(String do_title) {
			this.do_title = do_title;
		}
		
		public String getDo_search_area() {
			return do_search_area;
		}

		public void setDo_search_area(String do_search_area) {
			this.do_search_area = do_search_area;
		}

		public String getPd_description() {
			return pd_description;
		}

		public String getPd_doc_id() {
			return pd_doc_id;
		}

		public String getPd_empl_id() {
			return pd_empl_id;
		}

		public void setPd_description(String pd_description) {
			this.pd_description = pd_description;
		}

		public void setPd_doc_id(String pd_doc_id) {
			this.pd_doc_id = pd_doc_id;
		}

		public void setPd_empl_id(String pd_empl_id) {
			this.pd_empl_id = pd_empl_id;
		}
		
		 public String getPdc_description() {
				return pdc_description;
			}

			public String getPdc_doc_class() {
				return pdc_doc_class;
			}

			public String getPdc_doc_id() {
				return pdc_doc_id;
			}

			public String getPdc_empl_id() {
				return pdc_empl_id;
			}

			public String getPdc_status() {
				return pdc_status;
			}

			public String getPdc_super_class() {
				return pdc_super_class;
			}

			public void setPdc_description(String pdc_description) {
				this.pdc_description = pdc_description;
			}

			public void setPdc_doc_class(String pdc_doc_class) {
				this.pdc_doc_class = pdc_doc_class;
			}

			public void setPdc_doc_id(String pdc_doc_id) {
				this.pdc_doc_id = pdc_doc_id;
			}

			public void setPdc_empl_id(String pdc_empl_id) {
				this.pdc_empl_id = pdc_empl_id;
			}

			public void setPdc_status(String pdc_status) {
				this.pdc_status = pdc_status;
			}

			public void setPdc_super_class(String pdc_super_class) {
				this.pdc_super_class = pdc_super_class;
			}

	}
	
	/**
	 * Describes one file to upload. The field do_file_length defaults to 0 and uploadType defaults
	 * to 0 until their setters run.
	 */
	public static final class FileUPLoad implements Serializable {
		private static final long serialVersionUID = 1L;
		private String do_category;
		private String do_relate_case;
		private String do_doc_class;
		/**
		 * Set either directly through setUriString or indirectly through setFile.
		 */
		private String uriString;
		private int uploadType;
		/**
		 * java.io.File is Serializable, so this File is serialized together with the rest of the
		 * object.
		 */
		private File file;
		private String do_doc_id;
		private long do_file_length;
		private String do_file_type;
		private String do_location;
		private String do_office_id;
		private String do_title;
		private String do_user_key;

		/**
		 * The accessors spell Category and Relate_Case with capitals, unlike the fields. Anything
		 * that maps properties by accessor name sees those spellings, not the field names.
		 */
		public String getDo_Category() {
			return do_category;
		}
		
		public String getDo_Relate_Case() {
			return do_relate_case;
		}

		public void setDo_Relate_Case(String do_relate_case) {
			this.do_relate_case = do_relate_case;
		}
		
		public String getDo_doc_class() {
			return do_doc_class;
		}

		public void setDo_doc_class(String do_doc_class) {
			this.do_doc_class = do_doc_class;
		}

		public void setDo_Category(String do_category) {
			this.do_category = do_category;
		}

		public int getUploadType() {
			return uploadType;
		}

		public void setUploadType(int uploadType) {
			this.uploadType = uploadType;
		}

		public File getFile() {
			return file;
		}

		public String getUriString() {
			return uriString;
		}

		public void setUriString(String uriString) {
			this.uriString = uriString;
		}

		/**
		 * file must not be null, because isFile is called on it. For a directory or a missing
		 * path, the File is stored but uriString keeps its earlier value, which may be null. The
		 * authority string must match a FileProvider declared in the app manifest, or
		 * getUriForFile throws.
		 */
		public void setFile(Context context, File file) {
			this.file = file;
			if (file.isFile()) {
				// FileProvider.getUriForFile also throws IllegalArgumentException when the file
				// lies outside the paths configured for that provider. In that case, file has
				// already been assigned and uriString stays unchanged.
				this.setUriString(FileProvider.getUriForFile(context, "com.norderix.elinklaw.FileProvider", file).toString());
			}
			
		}

		public String getDo_doc_id() {
			return do_doc_id;
		}

		public long getDo_file_length() {
			return do_file_length;
		}

		public void setDo_file_length(long do_file_length) {
			this.do_file_length = do_file_length;
		}

		public String getDo_file_type() {
			return do_file_type;
		}

		public String getDo_location() {
			return do_location;
		}

		public String getDo_office_id() {
			return do_office_id;
		}

		public String getDo_title() {
			return do_title;
		}

		public String getDo_user_key() {
			return do_user_key;
		}

		public void setDo_doc_id(String do_doc_id) {
			this.do_doc_id = do_doc_id;
		}

		public void setDo_file_type(String do_file_type) {
			this.do_file_type = do_file_type;
		}

		public void setDo_location(String do_location) {
			this.do_location = do_location;
		}

		public void setDo_office_id(String do_office_id) {
			this.do_office_id = do_office_id;
		}

		public void setDo_title(String do_title) {
			this.do_title = do_title;
		}

		public void setDo_user_key(String do_user_key) {
			this.do_user_key = do_user_key;
		}

	}
}
