/*
 * Holds a picture upload: the File itself plus the account and file description values that go
 * with it. Each value, including the length, is stored as given and never derived from the File.
 */
package com.norderix.elinklaw.bean.request.login;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 上传头像 (requestKey userphotomodify): the picture file and the us_* values sent as headers with it.
 */
public class UploadHeadIcon extends RequestAttach {

    /**
     * requestKey has no default and must be set, for example to userphotomodify.
     */
    private String requestKey;
    /**
     * file is only a java.io.File reference; nothing here opens or checks it, so a missing file
     * shows up only when the upload reads it.
     */
    private java.io.File file;
    private String us_user_key;
    private String us_office_id;
    /**
     * us_file_name, us_file_type and us_file_length describe the file separately from it, and
     * setting file does not update them. The caller keeps them in step; for example, a 2048-byte
     * file is sent with us_file_length "2048".
     */
    private String us_file_name;
    private String us_file_type;
    private String us_file_length;

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public java.io.File getFile() {
        return file;
    }

    public void setFile(java.io.File file) {
        this.file = file;
    }

    public String getUs_user_key() {
        return us_user_key;
    }

    public void setUs_user_key(String us_user_key) {
        this.us_user_key = us_user_key;
    }

    public String getUs_office_id() {
        return us_office_id;
    }

    public void setUs_office_id(String us_office_id) {
        this.us_office_id = us_office_id;
    }

    public String getUs_file_name() {
        return us_file_name;
    }

    public void setUs_file_name(String us_file_name) {
        this.us_file_name = us_file_name;
    }

    public String getUs_file_type() {
        return us_file_type;
    }

    public void setUs_file_type(String us_file_type) {
        this.us_file_type = us_file_type;
    }

    public String getUs_file_length() {
        return us_file_length;
    }

    public void setUs_file_length(String us_file_length) {
        this.us_file_length = us_file_length;
    }
}
