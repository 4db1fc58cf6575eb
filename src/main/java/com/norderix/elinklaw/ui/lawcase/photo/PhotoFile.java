/*
 * Holds one image or one folder of images for the photo picker. A folder keeps its path, a first
 * image path, a count and its images as nested entries; a lone image uses the path or URI fields.
 */
package com.norderix.elinklaw.ui.lawcase.photo;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One image, or one image folder with its first image, its image count and its images.
 */
public class PhotoFile {
	private String dirPath;
	private String imagePath;
	private int imageCount;
	private Uri imageUri;
	/**
	 * Public, and starts as an empty list rather than null. imageCount is stored separately and is
	 * not computed from this list.
	 */
	public List<PhotoFile> images = new ArrayList<PhotoFile>();

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}
}
