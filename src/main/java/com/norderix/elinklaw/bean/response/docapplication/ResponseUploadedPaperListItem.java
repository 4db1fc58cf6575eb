/*
 * Represents an uploaded original that extends CommonFileUpload and can be parceled. It adds
 * title, doc id, URL, file length and an uploaded flag; writeToParcel and the Parcel constructor
 * each let the superclass handle its part first, then write or read these five values in the same
 * order. The public LiveData fields carry UI state and are left out of the parcel.
 */
package com.norderix.elinklaw.bean.response.docapplication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;

import com.norderix.elinklaw.bean.CommonFileUpload;

/**
 * 已经上传的原件
 *
 */
public class ResponseUploadedPaperListItem extends CommonFileUpload implements Parcelable {
	/** 标题 */
	private String do_title;
	/** doc ID */
	private String do_doc_id;
	/** 地址全路径 */
	private String do_url;
    /** 文件大小 */
    private String do_file_length;

    /**
     * Starts false; it is parceled with writeValue and readValue, so the boxed Boolean round-trips
     * with a type tag.
     */
    private boolean isUploadedFile = false;
    /**
     * These LiveData fields are not written to the Parcel. An instance rebuilt from a Parcel gets fresh
     * LiveData objects with no value, so getValue returns null until something posts.
     */
    public MutableLiveData<Boolean> showConvertPDF = new MutableLiveData<>();
    public MutableLiveData<Boolean> isConvertPDF = new MutableLiveData<>();
    /** True once the item is queued for upload from the upload screen. */
    public MutableLiveData<Boolean> fileUploadListener = new MutableLiveData<>();

	public String getDoTitle() {
		return do_title;
	}

	public void setDoTitle(String do_title) {
		this.do_title = do_title;
	}

	public String getDoDocId() {
		return do_doc_id;
	}

	public void setDoDocId(String do_doc_id) {
		this.do_doc_id = do_doc_id;
	}

	public String getDoUrl() {
		return do_url;
	}

	public void setDoUrl(String do_url) {
		this.do_url = do_url;
	}

    public boolean isUploadedFile() {
        return isUploadedFile;
    }

    public void setUploadedFile(boolean uploadedFile) {
        isUploadedFile = uploadedFile;
    }

    public String getDoFileLength() {
        return do_file_length;
    }

    public void setDoFileLength(String do_file_length) {
        this.do_file_length = do_file_length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must come first, matching super(in) in the Parcel constructor, or
        // every later read starts at the wrong spot.
        super.writeToParcel(dest, flags);
        dest.writeString(this.do_title);
        dest.writeString(this.do_doc_id);
        dest.writeString(this.do_url);
        dest.writeString(this.do_file_length);
        dest.writeValue(this.isUploadedFile);
    }

    public ResponseUploadedPaperListItem() {
    }

    public ResponseUploadedPaperListItem(Parcel in) {
        super(in);
        this.do_title = in.readString();
        this.do_doc_id = in.readString();
        this.do_url = in.readString();
        this.do_file_length = in.readString();
        // readValue returns Object; the cast to boolean unboxes it, which succeeds because
        // writeToParcel always writes a non-null Boolean here, boxed from the primitive field.
        this.isUploadedFile = (boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android's unparceling uses this CREATOR, which hands each parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<ResponseUploadedPaperListItem> CREATOR = new Parcelable.Creator<ResponseUploadedPaperListItem>() {
        @Override
        public ResponseUploadedPaperListItem createFromParcel(Parcel source) {
            return new ResponseUploadedPaperListItem(source);
        }

        @Override
        public ResponseUploadedPaperListItem[] newArray(int size) {
            return new ResponseUploadedPaperListItem[size];
        }
    };
}
