/*
 * Models case document metadata: ResponseLawcaseDocument binds ResponseCommon's type parameter to
 * the inner CaseDocumentInfo, whose fourteen string fields are exposed through plain getters and
 * setters with no conversion or checks. CaseDocumentInfo is a non-static inner class, so creating
 * one needs an enclosing ResponseLawcaseDocument instance. Accessor names do not follow the field
 * names uniformly: most use a Doc prefix, getDoCategory and getDoTitle use Do, and getIsCollect
 * drops the prefix.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseLawcaseDocument extends ResponseCommon<ResponseLawcaseDocument.CaseDocumentInfo> {
	public class CaseDocumentInfo {
		private String do_category;// --文档类型
		private String do_create_date;// --创建时间
		private String do_creator;// --文档创建人
		private String do_creatorName;// 文档创建人姓名
		private String do_doc_class;// --文档所属于分类
		private String do_doc_id;// --文档ID
		private String do_docFolder;// --文档所属于文件夹
		private String do_file_type;// --文档类型
		/**
		 * Kept as a string; no unit or numeric form is enforced here.
		 */
		private String do_filesize;// --文档大小
		private String do_iscollect;// /是否收藏
		private String do_location;// --文档位置
		/**
		 * A single string even though it stands for several users; how it is split is not defined
		 * in this class.
		 */
		private String do_strUser;// --有权限的用户列表
		private String do_title;// --文档名称
		private String do_url;// --url得到预览地址

		public String getDoCategory() {
			return do_category;
		}

		public String getDoTitle() {
			return do_title;
		}

		public String getDocClass() {
			return do_doc_class;
		}

		public String getDocCreateDate() {
			return do_create_date;
		}

		public String getDocCreator() {
			return do_creator;
		}

		public String getDocCreatorName() {
			return do_creatorName;
		}

		public String getDocFileSize() {
			return do_filesize;
		}

		public String getDocFileType() {
			return do_file_type;
		}

		public String getDocFolder() {
			return do_docFolder;
		}

		public String getDocId() {
			return do_doc_id;
		}

		public String getDocLocation() {
			return do_location;
		}

		public String getDocStrUser() {
			return do_strUser;
		}

		public String getDocUrl() {
			return do_url;
		}

		public String getIsCollect() {
			return do_iscollect;
		}

		public void setDoCategory(String do_category) {
			this.do_category = do_category;
		}

		public void setDoTitle(String do_title) {
			this.do_title = do_title;
		}

		public void setDocClass(String do_doc_class) {
			this.do_doc_class = do_doc_class;
		}

		public void setDocCreateDate(String do_create_date) {
			this.do_create_date = do_create_date;
		}

		/**
		 * Writes do_creator, the field getDocCreator returns; the setter's spelling differs from
		 * the getter's.
		 */
		public void setDocCreateor(String do_creator) {
			this.do_creator = do_creator;
		}

		public void setDocCreatorName(String do_creatorName) {
			this.do_creatorName = do_creatorName;
		}

		public void setDocFileSize(String do_filesize) {
			this.do_filesize = do_filesize;
		}

		public void setDocFileType(String do_file_type) {
			this.do_file_type = do_file_type;
		}

		public void setDocFolder(String do_docFolder) {
			this.do_docFolder = do_docFolder;
		}

		public void setDocId(String do_doc_id) {
			this.do_doc_id = do_doc_id;
		}

		public void setDocLocation(String do_location) {
			this.do_location = do_location;
		}

		public void setDocStrUser(String do_strUser) {
			this.do_strUser = do_strUser;
		}

		public void setDocUrl(String do_url) {
			this.do_url = do_url;
		}

		public void setIsCollect(String do_iscollect) {
			this.do_iscollect = do_iscollect;
		}

	}
}
