/*
 * Turns a DocInfoResponse into one flat, ordered list of display rows, where each row is either a
 * folder or a file. generalDocCenter adds the folders first, through the eight-argument
 * constructor with imageTpye 1. It then adds the files through the twelve-argument constructor,
 * choosing imageTpye from the file type suffix. Ids come from one running counter shared by both
 * loops. The count getters write "0" back into their field when the field is null or empty, so
 * reading a count can change the object.
 */
package com.norderix.elinklaw.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocCenter implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String doc_name;
	private String doc_info;
	private String doc_info_one;
	private String doc_info_two;
	private String doc_info_three;
	private String doc_location;
	private String docRight;
	private String folderCount;
	private String docCount;

	private String docUrl;
	private String do_location;
	private String do_file_type;
	
	/**
	 * generalDocCenter sets this to 1 for folders and to 0 or 2 through 9 for files, but every
	 * constructor and setImageTpye store whatever int they are given.
	 */
	private int imageTpye;
	private String classid;
	/**
	 * Defaults to false in every constructor, because Java initialises boolean fields to false.
	 * After that, only setIscheck changes it.
	 */
	private boolean ischeck;

	/**
	 * generalDocCenter uses this constructor for folders. It leaves doc_info_one to
	 * doc_info_three, doc_location, docUrl, do_location and do_file_type null.
	 */
	public DocCenter(int id, String doc_name, String doc_info, String classid,
			int imageTpye, String docRight,String folderCount,String docCount) {
		super();
		this.id = id;
		this.classid = classid;
		this.doc_name = doc_name;
		this.doc_info = doc_info;
		this.imageTpye = imageTpye;
		this.docRight=docRight;
		
		this.folderCount=folderCount;
		this.docCount=docCount;
	}
	
	

	public String getDocUrl() {
		return docUrl;
	}



	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}



	public String getDo_location() {
		return do_location;
	}



	public void setDo_location(String do_location) {
		this.do_location = do_location;
	}



	public String getDo_file_type() {
		return do_file_type;
	}



	public void setDo_file_type(String do_file_type) {
		this.do_file_type = do_file_type;
	}



	/**
	 * generalDocCenter uses this constructor for files. The arguments are not in field order:
	 * imageTpye comes before classid. In that caller, doc_info gets the creator name, doc_info_one
	 * the creation date, doc_info_two the collect label, doc_info_three and doc_location empty
	 * strings, and classid the document id.
	 */
	public DocCenter(int id, String doc_name, String doc_info, String doc_info_one,
			String doc_info_two, String doc_info_three, String doc_location,
			int imageTpye,String classid,String docUrl,String do_file_type,String do_location) {
		super();
		this.id = id;
		this.doc_name = doc_name;
		this.doc_info = doc_info;
		this.doc_info_one = doc_info_one;
		this.doc_info_two = doc_info_two;
		this.doc_info_three = doc_info_three;
		this.doc_location = doc_location;
		this.imageTpye = imageTpye;
		this.classid=classid;
		
		this.docUrl=docUrl;
		this.do_file_type=do_file_type;
		this.do_location=do_location;
		
		this.ischeck=false;
	}

	public String getClassid() {
		return classid;
	}


	public void setClassid(String classid) {
		this.classid = classid;
	}


	/**
	 * Leaves classid, docRight, folderCount, docCount and the url and location fields null.
	 */
	public DocCenter(int id, String doc_name, String doc_info, String doc_info_one,
			String doc_info_two, String doc_info_three,
			String doc_location, int imageTpye) {
		super();
		this.id = id;
		this.doc_name = doc_name;
		this.doc_info = doc_info;
		this.doc_info_one = doc_info_one;
		this.doc_info_two = doc_info_two;
		this.doc_info_three = doc_info_three;
		this.doc_location = doc_location;
		this.imageTpye = imageTpye;
	}

	public String getDoc_info() {
		return doc_info;
	}
	
	public String getDocRight() {
		return docRight;
	}


	public void setDocRight(String docRight) {
		this.docRight = docRight;
	}

	/**
	 * A null or empty folderCount is replaced by "0" and stored, so later calls return "0" without
	 * checking again. A value like "3" is returned unchanged.
	 */
	public String getFolderCount() {
		if(TextUtils.isEmpty(folderCount)){
			folderCount="0";
		}
		return folderCount;
	}

	public void setFolderCount(String folderCount) {
		this.folderCount = folderCount;
	}

	/**
	 * Same rule as getFolderCount: a null or empty docCount becomes "0" in the field itself.
	 */
	public String getDocCount() {
		if(TextUtils.isEmpty(docCount)){
			docCount="0";
		}
		return docCount;
	}

	public void setDocCount(String docCount) {
		this.docCount = docCount;
	}

	public void setDoc_info(String doc_info) {
		this.doc_info = doc_info;
	}

	public String getDoc_name() {
		return doc_name;
	}

	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}

	public String getDoc_info_one() {
		return doc_info_one;
	}

	public void setDoc_info_one(String doc_info_one) {
		this.doc_info_one = doc_info_one;
	}

	public String getDoc_info_two() {
		return doc_info_two;
	}

	public void setDoc_info_two(String doc_info_two) {
		this.doc_info_two = doc_info_two;
	}

	public String getDoc_info_three() {
		return doc_info_three;
	}

	public void setDoc_info_three(String doc_info_three) {
		this.doc_info_three = doc_info_three;
	}

	public String getDoc_location() {
		return doc_location;
	}

	public void setDoc_location(String doc_location) {
		this.doc_location = doc_location;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getImageTpye() {
		return imageTpye;
	}

	public void setImageTpye(int imageTpye) {
		this.imageTpye = imageTpye;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	
	
	
	/**
	 * infoResponse must not be null, because it is dereferenced at once. A null or empty folder or
	 * file list is simply skipped. With no entries at all, the result is an empty list, not null.
	 */
	public static List<DocCenter> generalDocCenter(DocInfoResponse infoResponse) {
		List<DocCenter> arrayList = new ArrayList<DocCenter>();

		// Shared by both loops, so file ids continue after folder ids. For example, 2 folders and
		// 3 files give ids 1, 2 for the folders and 3, 4, 5 for the files.
		int i = 0;
		if(infoResponse.getFolder_List()!=null&&infoResponse.getFolder_List().size()>0){
			for (DocInfoResponse.FolderInfo info : infoResponse.getFolder_List()) {
				i++;
				arrayList.add(new DocCenter(i, info.getDc_description(),"", info.getDc_doc_class(),1,info.getDocRight(),info.getFolderCount(),info.getDocCount()));
			}
		}
		if(infoResponse.getFile_List()!=null&&infoResponse.getFile_List().size()>0){
			for (DocInfoResponse.FileInfo info : infoResponse.getFile_List()) {
				// Stays 0 when the file type is null or empty, because the suffix checks are
				// skipped.
				int imageTpye=0;
				
				String do_file_type = info.getDo_file_type();
				if (!TextUtils.isEmpty(do_file_type)) {
					// Lowercasing first makes the checks case-insensitive, so "PDF" becomes "pdf"
					// and maps to 5. The first test that matches wins. Every test except the last
					// uses endsWith, so "report.docx" maps to 2. The "http" test uses contains and
					// is reached only when no suffix matched.
					do_file_type=do_file_type.toLowerCase();
					if (do_file_type.endsWith("doc")||do_file_type.endsWith("docx")) {
						imageTpye=2;
					}else if (do_file_type.endsWith("xls")||do_file_type.endsWith("xlsx")) {
						imageTpye=3;
					}else if (do_file_type.endsWith("ppt")) {
						imageTpye=4;
					}else if (do_file_type.endsWith("pdf")) {
						imageTpye=5;
					}else if (do_file_type.endsWith("jpg")||do_file_type.endsWith("png")) {
						imageTpye=6;
					}else if (do_file_type.endsWith("mp3")||do_file_type.endsWith("mp4")||do_file_type.endsWith("wmv")
							||do_file_type.endsWith("rm")||do_file_type.endsWith("3gp")||do_file_type.endsWith("mov")) {
						imageTpye=7;
					}else if (do_file_type.endsWith("txt")) {
						imageTpye=8;
					}else if (do_file_type.contains("http")) {
						imageTpye=9;
					}else {
						imageTpye=0;
					}
				}
				
				i++;
				// "0" becomes an empty string and "1" becomes a fixed Chinese label. A null, empty
				// or any other value is passed through unchanged.
				String str=info.getDo_iscollect();
				
				if(!TextUtils.isEmpty(str)){
					if("0".equals(str)){
						str="";
					}else if("1".equals(str)){
						str="已收藏";
					}
				}
				// doc_info_two receives the collect label. The file type passed in is read again
				// from info, so the row stores the original casing, not the lowercased copy used
				// to choose imageTpye.
				arrayList.add(new DocCenter(i, info.getDo_title(),info.getDo_creatorName(), info.getDo_create_date(),str,"",""
						,imageTpye,info.getDo_doc_id(),info.getDo_url(),info.getDo_file_type(),info.getDo_location()));
			}
		}
		return arrayList;
	}
}
