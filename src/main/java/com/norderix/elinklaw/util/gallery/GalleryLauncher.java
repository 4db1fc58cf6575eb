/*
 * Opens the shared image gallery screen from many kinds of file records by turning them into
 * ResponseCommonGallery entries. Each public method first tests the clicked record with
 * isNotImage, then walks its source list, keeps only entries isImage accepts and compacts them
 * into a dense array. The array and the clicked entry's index go into the extras Bundle under
 * "gallery_photos" and "currentPosition", and ActivityCommonGallery is started. Every method
 * returns true when no gallery was opened and false after starting it. The class holds no fields,
 * so calls share no state.
 */
package com.norderix.elinklaw.util.gallery;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.sydetra.SydeTraDetailAttach;
import com.norderix.elinklaw.bean.request.docapplication.DocumentList;
import com.norderix.elinklaw.bean.response.ResponseCommonGallery;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborate.ProcessAttachment;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePapergetDetailItem;
import com.norderix.elinklaw.bean.response.docapplication.ResponseStickyFileList;
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperListItem;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseContractItem;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcaseDocument.CaseDocumentInfo;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyItem;
import com.norderix.elinklaw.bean.response.sydetra.tools.ResponseSydeTraProjectUnloading.ResponseSydeTraProjectUnloadingItem;
import com.norderix.elinklaw.bean.response.sydetra.tools.ResponseSydeTraProjectUnloading.ResponseSydeTraProjectUnloadingItem.SydeTraCpaList;
import com.norderix.elinklaw.bean.response.receipt.ResponseReceiptDetailItem;
import com.norderix.elinklaw.bean.response.writ.Writ;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.Doc;
import com.norderix.elinklaw.ui.common.ActivityCommonGallery;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.util.List;

public class GalleryLauncher {

	/**
	 * Decides from the first non-empty of type, URL and name, in that order, whether the file is
	 * not a jpg, jpeg, png or bmp image. For example, type "pdf" with URL "a.jpg" gives true,
	 * because the type wins. When all three are empty it returns false, the same as isImage, so
	 * the two are not exact opposites.
	 */
	private boolean isNotImage(String file_url, String file_name,
			String file_type) {
		// 查看文件类型是否是图片
		if (!TextUtils.isEmpty(file_type)) {
			// The type is lowercased and matched with contains, so "JPEG" or "image/png" count as
			// images.
			String temType = file_type.toLowerCase();
			if (temType.contains("jpg") || temType.contains("jpeg")
					|| temType.contains("png") || temType.contains("bmp")) {
				return false;
			} else {
				return true;
			}
		} else if (!TextUtils.isEmpty(file_url)) {
			// The URL is matched on its ending with no dot required, so both "scan.png" and
			// "scanpng" count as images.
			String temType = file_url.toLowerCase();
			if (temType.endsWith("jpg") || temType.endsWith("jpeg")
					|| temType.endsWith("png") || temType.endsWith("bmp")) {
				return false;
			} else {
				return true;
			}
		} else if (!TextUtils.isEmpty(file_name)) {
			// The name must end with the dotted extension, so "photo.bmp" matches but "photobmp"
			// does not.
			String temType = file_name.toLowerCase();
			if (temType.endsWith(".jpg") || temType.endsWith(".jpeg")
					|| temType.endsWith(".png") || temType.endsWith(".bmp")) {
				return false;
			} else {
				return true;
			}
		}
		// Reached only when type, URL and name are all empty; false means such a record is not
		// turned away here.
		return false;
	}

	/**
	 * Uses the same precedence and matching as isNotImage but answers the positive question, and
	 * is used to filter list entries. Returns false for a record whose type, URL and name are all
	 * empty, so such entries are dropped from every gallery list.
	 */
	private boolean isImage(String file_url, String file_name, String file_type) {
		// 查看文件类型是否是图片
		if (!TextUtils.isEmpty(file_type)) {
			String temType = file_type.toLowerCase();
			if (temType.contains("jpg") || temType.contains("jpeg")
					|| temType.contains("png") || temType.contains("bmp")) {
				return true;
			} else {
				return false;
			}
		} else if (!TextUtils.isEmpty(file_url)) {
			String temType = file_url.toLowerCase();
			if (temType.endsWith("jpg") || temType.endsWith("jpeg")
					|| temType.endsWith("png") || temType.endsWith("bmp")) {
				return true;
			} else {
				return false;
			}
		} else if (!TextUtils.isEmpty(file_name)) {
			String temType = file_name.toLowerCase();
			if (temType.endsWith(".jpg") || temType.endsWith(".jpeg")
					|| temType.endsWith(".png") || temType.endsWith(".bmp")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 合同文件图片查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showContractGallery(Context context, Bundle extras,
			String file_type, List<LawcaseContractItem> lst,
			LawcaseContractItem item) {
		// The clicked record is tested with the caller's file_type, not with the record's own
		// type, and both URL and name come from the record.
		if (this.isNotImage(item.getDo_url(), item.getDo_title(), file_type))
			return true;// is not image
		// Callers may pass null extras, and a fresh Bundle is used in that case; a non-null Bundle
		// is filled in place.
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		// A null or empty list leaves list null, and the method then returns true without starting
		// anything.
		if (lst != null && lst.size() > 0) {
			// Sized for the worst case where every entry is an image, and trimmed after the loop.
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			// The counter is a short, matching the short written under "currentPosition".
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getDo_url(), lst.get(i)
						.getDo_title(), lst.get(i).getDo_file_type()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getDo_title());
				resCommonPhoto.setUrl(lst.get(i).getDo_url());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList[newIndex] = resCommonPhoto;
				// Matching is by reference, so item must be the very object held in lst. An equal
				// copy never matches, and the gallery then opens at position 0.
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			// Copies only the filled slots. For example, with four entries where only indices 0
			// and 2 are images and item is index 2, newIndex ends at 2, currentPosition is 1 and
			// list has length 2.
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		// True also covers a list with no image entries, such as one holding only PDFs.
		if (list == null || list.length == 0)
			return true;
		// The whole compacted array and the start index travel to ActivityCommonGallery through
		// the Bundle.
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		// Only a request to the VM; the collector may or may not run.
		System.gc();
		return false;
	}

	/**
	 * 案件中的文件查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showCaseDocumentGallery(Context context, Bundle extras,
			String file_type, List<CaseDocumentInfo> lst, CaseDocumentInfo item) {
		// Same flow as showContractGallery, reading URL, title and type from the case document
		// fields.
		if (this.isNotImage(item.getDocUrl(), item.getDoTitle(), file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getDocUrl(), lst.get(i)
						.getDoTitle(), lst.get(i).getDocFileType()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getDoTitle());
				resCommonPhoto.setUrl(lst.get(i).getDocUrl());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList[newIndex] = resCommonPhoto;
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0)
			return true;
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 处理中的文件查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showCaseProcessGallery(Context context, Bundle extras,
			String file_type, List<SydeTraDetailAttach> lst,
			SydeTraDetailAttach item) {
		// Same flow as showContractGallery, using the attachment's file URL and file name as the
		// entry's URL and title.
		if (this.isNotImage(item.getCpa_file_url(), item.getCpa_file_name(),
				file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getCpa_file_url(), lst.get(i)
						.getCpa_file_name(), lst.get(i).getCpa_file_type()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getCpa_file_name());
				resCommonPhoto.setUrl(lst.get(i).getCpa_file_url());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList[newIndex] = resCommonPhoto;
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0)
			return true;
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 协作交办中的文件查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showProcessAttachmentGallery(Context context, Bundle extras,
			String file_type, List<ProcessAttachment> lst, ProcessAttachment item) {
		// Same flow as showContractGallery over collaboration attachments.
		if (this.isNotImage(item.getIdo_file_url(), item.getIdo_title(),
				file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getIdo_file_url(), lst.get(i)
						.getIdo_title(), lst.get(i).getIdo_file_type()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getIdo_title());
				resCommonPhoto.setUrl(lst.get(i).getIdo_file_url());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList[newIndex] = resCommonPhoto;
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 备案文件查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showRegistrationDocGallery(Context context, Bundle extras,
			String file_type, List<Doc> lst, Doc item) {
		// Same flow as showContractGallery over registration documents.
		if (this.isNotImage(item.getDo_url(), item.getDo_title(), file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getDo_url(),
						lst.get(i).getDo_title(), lst.get(i).getDo_file_type()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getDo_title());
				resCommonPhoto.setUrl(lst.get(i).getDo_url());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList[newIndex] = resCommonPhoto;
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 文档中心查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showDocCenterGallery(Context context, Bundle extras,
			String file_type, List<DocCenter> lst, DocCenter item) {
		// Same flow as showContractGallery, with the DocCenter doc name as the title.
		if (this.isNotImage(item.getDocUrl(), item.getDoc_name(), file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getDocUrl(), lst.get(i)
						.getDoc_name(), lst.get(i).getDo_file_type()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getDoc_name());
				resCommonPhoto.setUrl(lst.get(i).getDocUrl());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList[newIndex] = resCommonPhoto;
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 已上传文件查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showUploadedPaperGallery(Context context, Bundle extras,
			List<ResponseUploadedPaperListItem> lst,
			ResponseUploadedPaperListItem item) {
		// Skips the clicked-item check, so it opens the gallery whenever at least one list entry
		// passes FileDownloader.isImageFileType.
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst.size()];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getFilename());
				// 查看文件类型是否是图片
				if (!FileDownloader.isImageFileType(lst.get(i).getFiletype()))
					continue;
				// Entries already on the server are shown from their URL, others from the local
				// file's absolute path as a URI entry.
				if (lst.get(i).isUploadedFile()) {
					resCommonPhoto.setUrl(lst.get(i).getDoUrl());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				} else {
					resCommonPhoto.setUri(lst.get(i).getFile().getAbsolutePath());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URI);
				}
				temList[newIndex] = resCommonPhoto;
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 文书图片查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showWritGallery(Context context, Bundle extras, Writ item) {
		// Opens a one-entry gallery for a single writ, always at position 0, after checking the
		// writ's own type.
		if (this.isNotImage(item.getDo_url(), item.getDo_title(),
				item.getDo_file_type()))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
		resCommonPhoto.setTitle(item.getDo_title());
		resCommonPhoto.setUrl(item.getDo_url());
		resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
		extras.putParcelableArray("gallery_photos",
				new ResponseCommonGallery[] { resCommonPhoto });
		extras.putShort("currentPosition", (short) 0);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 查看单个文件
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showDocumentListGallery(Context context, Bundle extras,
			String docType, String docUrl, DocumentList item) {
		// The document name serves both as the title shown and as the name for the image test,
		// while type and URL come from the parameters.
		String doc_name = item.getDocumentName();
		if (this.isNotImage(docUrl, doc_name, docType))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
		resCommonPhoto.setTitle(doc_name);
		resCommonPhoto.setUrl(docUrl);
		resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
		extras.putParcelableArray("gallery_photos",
				new ResponseCommonGallery[] { resCommonPhoto });
		extras.putShort("currentPosition", (short) 0);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 查看文书结果文件
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showPaperDetailGallery(Context context, Bundle extras,
			ResponsePapergetDetailItem item) {
		// One-entry gallery for a paper detail result, built only from the item's own URL, title
		// and type.
		if (this.isNotImage(item.getDoUrl(), item.getDoTitle(),
				item.getDoFileType()))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
		resCommonPhoto.setTitle(item.getDoTitle());
		resCommonPhoto.setUrl(item.getDoUrl());
		resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
		extras.putParcelableArray("gallery_photos",
				new ResponseCommonGallery[] { resCommonPhoto });
		extras.putShort("currentPosition", (short) 0);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 上传文件的查看，同时加入文档资料列表中的图片
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showFileUploadGallery(Context context, Bundle extras,
			String file_type, List<CommonFileUpload> lst,
			CommonFileUpload item, List<DocCenter> dcLst) {
		// An uploaded item is tested by its remote URL and stored file name. An item not yet
		// uploaded is tested by its local file's path and name.
		if (!TextUtils.isEmpty(item.getRemoteUrl())) {
			if (this.isNotImage(item.getRemoteUrl(), item.getFilename(),
					file_type))
				return true;// is not image
		} else {
			if (this.isNotImage(item.getFile().getAbsolutePath(), item
					.getFile().getName(), file_type))
				return true;// is not image
		}

		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		// Declared outside the upload block so the DocCenter pass below can start appending at the
		// number of upload images already placed.
		short newIndex = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			for (int i = 0; i < lst.size(); i++) {
				// Remote entries need both a non-empty remote URL and an image check. Any entry
				// that fails either goes to the local-file branch, including a remote non-image
				// that still has a local file.
				if (!TextUtils.isEmpty(lst.get(i).getRemoteUrl())
						&& this.isImage(lst.get(i).getRemoteUrl(), lst.get(i)
								.getFilename(), lst.get(i).getFiletype())) {
					// 具有远程地址的已经上传成功了并且是图片的
					// 查看文件类型是否是图片
					ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
					resCommonPhoto.setTitle(lst.get(i).getFilename());
					resCommonPhoto.setUrl(lst.get(i).getRemoteUrl());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
					temList[newIndex] = resCommonPhoto;
					if (lst.get(i) == item) {
						currentPosition = newIndex;
					}
				} else {
					// Entries without a local file are skipped, so they take no slot and do not
					// advance newIndex.
					if (lst.get(i).getFile() == null)
						continue;
					// The type read from the file goes in as file_type, so isImage checks it
					// before the path and name.
					String filetype = FileDownloader.getFileType(lst.get(i).getFile());
					// 未上传成功以及没有字段未存储文件名，获取文件名全称与文件头的方法
					if (!this.isImage(lst.get(i).getFile().getAbsolutePath(),
							lst.get(i).getFile().getName(), filetype))
						continue;
					ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
					resCommonPhoto.setTitle(lst.get(i).getFilename());
					resCommonPhoto.setUri(lst.get(i).getFile().getAbsolutePath());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URI);
					temList[newIndex] = resCommonPhoto;
					if (lst.get(i) == item) {
						currentPosition = newIndex;
					}
				}
				// Runs for both branches once an entry was stored, keeping newIndex equal to the
				// number of filled slots.
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++) {
				list[i] = temList[i];
			}
		}
		// 获取文档资料列表中的图片文件，将其一起加入到图片查看列表中
		if (dcLst != null && dcLst.size() > 0) {
			// DocCenter images are appended after the upload images. currentPosition is matched
			// only against lst, so it always points into the upload part.
			int startIndex = newIndex;
			ResponseCommonGallery[] temList = new ResponseCommonGallery[dcLst
					.size() + startIndex];
			// Copies the upload images to the front so they keep their indices.
			if (list != null && list.length > 0) {
				for (int i = 0; i < list.length; i++) {
					temList[i] = list[i];
				}
			}
			// 此处从 DocCenter 获取图片
			for (int i = 0; i < dcLst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(dcLst.get(i).getDocUrl(), dcLst.get(i)
						.getDoc_name(), dcLst.get(i).getDo_file_type()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(dcLst.get(i).getDoc_name());
				resCommonPhoto.setUrl(dcLst.get(i).getDocUrl());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				// For example, with two upload images the first DocCenter image lands at index 2
				// and the next at 3.
				temList[startIndex] = resCommonPhoto;
				startIndex++;
				// The narrowing cast leaves any count below 32768 unchanged, keeping it in the
				// same range as the short counters.
				startIndex = (short) startIndex;
			}
			// Trims to the upload images plus the DocCenter images that passed isImage.
			list = new ResponseCommonGallery[startIndex];
			// Plain copy of the startIndex filled slots into the trimmed array.
			for ( 
					int i 
					= 
					0; 
					i 
					< 
					startIndex; 
					i 
					= 
					i 
					+
					 1)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		// Points at the clicked upload entry, or stays 0 if it was not found by reference in lst.
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 案件中的文件查看，需要添加上传的文件到浏览列表
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showDocCenterUploadGallery(Context context, Bundle extras,
			String file_type, List<DocCenter> lst, DocCenter item,
			List<CommonFileUpload> uploadLst) {
		// The clicked DocCenter record is checked first; uploads are placed ahead of the case
		// files in the gallery.
		if (this.isNotImage(item.getDocUrl(), item.getDoc_name(), file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		int startIndex = 0;
		ResponseCommonGallery[] list = null;
		ResponseCommonGallery[] temList;
		// Upload entries take the first slots, so every case file index is shifted by the number
		// of upload images.
		if (uploadLst != null && uploadLst.size() > 0) {
			temList = new ResponseCommonGallery[uploadLst.size()];
			for (int i = 0; i < uploadLst.size(); i++) {
				if (!TextUtils.isEmpty(uploadLst.get(i).getRemoteUrl())
						&& this.isImage(uploadLst.get(i).getRemoteUrl(),
								uploadLst.get(i).getFilename(),
								uploadLst.get(i).getFiletype())) {
					// 具有远程地址的已经上传成功了的
					// 查看文件类型是否是图片
					ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
					resCommonPhoto.setTitle(uploadLst.get(i).getFilename());
					resCommonPhoto.setUrl(uploadLst.get(i).getRemoteUrl());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
					// startIndex is the next free slot; it advances only for stored entries
					// because skipped ones continue before the increment.
					temList[startIndex] = resCommonPhoto;
				} else {
					if (uploadLst.get(i).getFile() == null)
						continue;
					String filetype = FileDownloader.getFileType(uploadLst.get(i)
							.getFile());
					// 未上传成功以及没有字段未存储文件名，获取文件名全称与文件头的方法
					if (!this.isImage(uploadLst.get(i).getFile()
							.getAbsolutePath(), uploadLst.get(i).getFilename(),
							filetype))
						continue;
					ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
					resCommonPhoto.setTitle(uploadLst.get(i).getFilename());
					resCommonPhoto.setUri(uploadLst.get(i).getFile()
							.getAbsolutePath());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URI);
					temList[startIndex] = resCommonPhoto;
				}
				startIndex++;
				startIndex = (short) startIndex;
			}
			list = new ResponseCommonGallery[startIndex];
			for (int i = 0; i < startIndex; i++)
				list[i] = temList[i];
		}
		// Set only inside the case file loop, so a clicked record not found there leaves the
		// gallery at 0, the first upload image.
		int currentPosition = 0;
		// 案件文件生成新的List
		if (lst != null && lst.size() > 0) {
			// Room for every case file after the upload images already counted in startIndex.
			ResponseCommonGallery[] temList2 = new ResponseCommonGallery[lst
					.size() + startIndex];
			if (list != null && list.length > 0) {
				for (int i = 0; i < list.length; i++)
					temList2[i] = list[i];
			}
			// 此处从 DocCenter 获取图片
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getDocUrl(), lst.get(i)
						.getDoc_name(), lst.get(i).getDo_file_type()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getDoc_name());
				resCommonPhoto.setUrl(lst.get(i).getDocUrl());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList2[startIndex] = resCommonPhoto;
				// 添加文件当前索引操作
				if (lst.get(i) == item) {
					// For example, with two upload images and item as the third image in lst, the
					// images sit at 2, 3 and 4, so currentPosition is 4.
					currentPosition = startIndex;
				}
				startIndex++;
				startIndex = (short) startIndex;
			}
			list = new ResponseCommonGallery[startIndex];
			for (int i = 0; i < startIndex; i++)
				list[i] = temList2[i];
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 案件处理附件图片查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showLawcaseCpaGallery(Context context, Bundle extras,
			String file_type,
			List<ResponseSydeTraProjectUnloadingItem> lst,
			SydeTraCpaList item) {
		// Gathers images from the cpa lists of every unloading item into one flat gallery.
		if (this.isNotImage(item.getCpaFileUrl(), item.getCpaFileName(),
				file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;

		if (lst != null && lst.size() > 0) {
			// A sizing pass adds up all cpa list lengths, skipping null items and null lists, to
			// give the upper bound for temList.
			int temSize = 0;
			for (int i = 0; i < lst.size(); i++) {
				if (lst.get(i) == null || lst.get(i).getCpaList() == null)
					continue;
				temSize += lst.get(i).getCpaList().size();
			}
			ResponseCommonGallery[] temList = new ResponseCommonGallery[temSize];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// A null cpa list is skipped here too, so it adds nothing to the gallery.
				List<SydeTraCpaList> cpaList = lst.get(i).getCpaList();
				if (cpaList == null)
					continue;
				for (int j = 0; j < lst.get(i).getCpaList().size(); j++) {
					// 查看文件类型是否是图片
					if (!this.isImage(cpaList.get(j).getCpaFileUrl(),
							cpaList.get(j).getCpaFileName(),
							cpaList.get(j).getCpaFileType()))
						continue;
					ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
					resCommonPhoto.setTitle(cpaList.get(j).getCpaFileName());
					resCommonPhoto.setUrl(cpaList.get(j).getCpaFileUrl());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
					temList[newIndex] = resCommonPhoto;
					// The clicked attachment is found by reference among all nested lists, and its
					// index counts images across every earlier list.
					if (cpaList.get(j) == item) {
						currentPosition = newIndex;
					}
					newIndex++;
				}
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++) {
				list[i] = temList[i];
			}
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 任务回复中的图片查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showReplyFileGallery(Context context, Bundle extras,
			String file_type,
			List<ResponseSydeTraReplyItem> lst,
			ResponseSydeTraReplyFileItem item) {
		// Flattens the file lists of all replies into one gallery, positioned at the clicked reply
		// file.
		if (this.isNotImage(item.getCpa_file_url(), item.getCpa_file_name(),
				file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;

		if (lst != null && lst.size() > 0) {
			// Total number of reply files across all replies, used as the upper bound for the flat
			// array.
			int temSize = 0;
			for (int i = 0; i < lst.size(); i++) {
				if (lst.get(i).getFile_list() == null)
					continue;
				temSize += lst.get(i).getFile_list().size();
			}
			ResponseCommonGallery[] temList = new ResponseCommonGallery[temSize];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				List<ResponseSydeTraReplyFileItem> file_list = lst.get(i)
						.getFile_list();
				if (file_list == null)
					continue;
				for (int j = 0; j < file_list.size(); j++) {
					// 查看文件类型是否是图片
					if (!this.isImage(file_list.get(j).getCpa_file_url(),
							file_list.get(j).getCpa_file_name(), file_list
									.get(j).getCpa_file_type()))
						continue;
					ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
					resCommonPhoto.setTitle(file_list.get(j).getCpa_file_name());
					resCommonPhoto.setUrl(file_list.get(j).getCpa_file_url());
					resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
					temList[newIndex] = resCommonPhoto;
					// 添加文件当前索引操作
					if (file_list.get(j) == item) {
						// newIndex counts images over all earlier replies, so the position is
						// global across the whole list, not per reply.
						currentPosition = newIndex;
					}
					newIndex++;
				}
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++) {
				list[i] = temList[i];
			}
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 票据图片查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showReceiptGallery(Context context, Bundle extras,
			ResponseReceiptDetailItem item) {
		// Always starts the gallery with one entry whose only set field is its URL type, and
		// always returns false.
		if (extras == null)
			extras = new Bundle();
		ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
		resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
		extras.putParcelableArray("gallery_photos",
				new ResponseCommonGallery[] { resCommonPhoto });
		extras.putShort("currentPosition", (short) 0);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}

	/**
	 * 已盖章文件查看
	 * 
	 * @param context
	 * @return 未打开图片查看时返回 true
	 */
	public boolean showSealedDocGallery(Context context, Bundle extras,
			String file_type, List<ResponseStickyFileList> lst,
			ResponseStickyFileList item) {
		// Same flow as showContractGallery over sealed files, using the document URL and title of
		// each file.
		if (this.isNotImage(item.getDoDocUrl(), item.getDoTitle(), file_type))
			return true;// is not image
		if (extras == null)
			extras = new Bundle();
		// 设置要显示的图片
		ResponseCommonGallery[] list = null;
		int currentPosition = 0;
		if (lst != null && lst.size() > 0) {
			ResponseCommonGallery[] temList = new ResponseCommonGallery[lst
					.size()];
			short newIndex = 0;
			for (int i = 0; i < lst.size(); i++) {
				// 查看文件类型是否是图片
				if (!this.isImage(lst.get(i).getDoDocUrl(), lst.get(i)
						.getDoTitle(), lst.get(i).getDoFileType()))
					continue;
				ResponseCommonGallery resCommonPhoto = new ResponseCommonGallery();
				resCommonPhoto.setTitle(lst.get(i).getDoTitle());
				resCommonPhoto.setUrl(lst.get(i).getDoDocUrl());
				resCommonPhoto.setType(ResponseCommonGallery.GalleryType.URL);
				temList[newIndex] = resCommonPhoto;
				if (lst.get(i) == item) {
					currentPosition = newIndex;
				}
				newIndex++;
			}
			list = new ResponseCommonGallery[newIndex];
			for (int i = 0; i < newIndex; i++)
				list[i] = temList[i];
		}
		if (list == null || list.length == 0) {
			return true;
		}
		extras.putParcelableArray("gallery_photos", list);
		extras.putShort("currentPosition", (short) currentPosition);
		CommonUtils.startActivityWithBundle(context,
				ActivityCommonGallery.class, extras);
		System.gc();
		return false;
	}
}
