/*
 * Parcelable holder for one upload item, passed between components as a Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order: file path, uri, name,
 * type, length, category, header count with name/value pairs, uploadType, fileId, remoteUrl,
 * groupIndex, groupName. Adding a field means changing both in step, or every later field is
 * misread. setFile(Context, File) also derives a content uri for the file through FileProvider.
 */
package com.norderix.elinklaw.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A file to upload (broadcast com.norderix.elinklaw.common.uploadFile): the file or its content
 * uri, its name, type, length and category, and the headers that carry the operation and the
 * metadata to the upload interface. After the upload, fileId/remoteUrl name the stored file and
 * uploadType tells the state. groupIndex/groupName place it in a grouped (sticky) list.
 */
public class CommonFileUpload implements Parcelable {

    private File file;
    private Uri uri;
    private String filename;
    private String filetype;
    private String filelength;
    private String filecategory;
    private com.norderix.elinklaw.bean.Header[] headers;
    private int uploadType;
    private String fileId;
    private String remoteUrl;
    private int groupIndex;
    private String groupName;

    public CommonFileUpload() {
    }

    protected CommonFileUpload(Parcel in) {
        // The file travels as its absolute path; a null path comes back as a null file.
        String path = in.readString();
        this.file = path != null ? new File(path) : null;
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.filename = in.readString();
        this.filetype = in.readString();
        this.filelength = in.readString();
        this.filecategory = in.readString();
        // -1 marks a null array and 0 an empty one. A null headers array is written as -1 and read
        // back as null, while an empty array is written as 0 and read back as empty.
        int headerCount = in.readInt();
        if (headerCount >= 0) {
            this.headers = new com.norderix.elinklaw.bean.Header[headerCount];
            for (int i = 0; i < headerCount; i++) {
                // Java evaluates arguments left to right, so the first string is the name. A null
                // element written as two nulls comes back as a Header with null name and value.
                // Every element is rebuilt as the base Header, even if the nested subclass was
                // written.
                this.headers[i] = new com.norderix.elinklaw.bean.Header(in.readString(), in.readString());
            }
        }
        this.uploadType = in.readInt();
        this.fileId = in.readString();
        this.remoteUrl = in.readString();
        this.groupIndex = in.readInt();
        this.groupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path is written, so the rebuilt File is a new object with the same path.
        dest.writeString(file != null ? file.getAbsolutePath() : null);
        dest.writeParcelable(uri, flags);
        dest.writeString(filename);
        dest.writeString(filetype);
        dest.writeString(filelength);
        dest.writeString(filecategory);
        if (headers == null) {
            // The count must come before the pairs, because the reader sizes the array from it.
            dest.writeInt(-1);
        } else {
            dest.writeInt(headers.length);
            for (com.norderix.elinklaw.bean.Header header : headers) {
                dest.writeString(header != null ? header.getName() : null);
                dest.writeString(header != null ? header.getValue() : null);
            }
        }
        dest.writeInt(uploadType);
        dest.writeString(fileId);
        dest.writeString(remoteUrl);
        dest.writeInt(groupIndex);
        dest.writeString(groupName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild the object; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CommonFileUpload> CREATOR = new Parcelable.Creator<CommonFileUpload>() {
        @Override
        public CommonFileUpload createFromParcel(Parcel source) {
            return new CommonFileUpload(source);
        }

        @Override
        public CommonFileUpload[] newArray(int size) {
            return new CommonFileUpload[size];
        }
    };

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Also sets the content uri of a regular file through the app's FileProvider, so the upload
     * can read it from the uri.
     */
    public void setFile(Context context, File file) {
        this.file = file;
        // Directories and missing files get no uri, and any uri set earlier is kept unchanged in
        // that case.
        if (file != null && file.isFile()) {
            // The authority must match a FileProvider declared by the app. FileProvider throws
            // IllegalArgumentException for a file outside its configured paths.
            this.uri = FileProvider.getUriForFile(context, "com.norderix.elinklaw.FileProvider", file);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFilelength() {
        return filelength;
    }

    public void setFilelength(String filelength) {
        this.filelength = filelength;
    }

    public String getFilecategory() {
        return filecategory;
    }

    public void setFilecategory(String filecategory) {
        this.filecategory = filecategory;
    }

    public com.norderix.elinklaw.bean.Header[] getHeaders() {
        // Returns the array itself, so changes made by a caller show up in this object.
        return headers;
    }

    public void setHeaders(com.norderix.elinklaw.bean.Header[] headers) {
        this.headers = headers;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * One header of the upload; the same as {@link com.norderix.elinklaw.bean.Header}.
     */
    public static class Header extends com.norderix.elinklaw.bean.Header {

        public Header() {
        }

        public Header(String name, String value) {
            super(name, value);
        }
    }
}
