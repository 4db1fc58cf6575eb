/*
 * Holds one picker row: a title string and a logo stored as an int, which reads 0 until setIvLogo
 * is called.
 */
package com.norderix.elinklaw.bean.request;

/**
 * 公用的上拉选择Logo和对应的Title
 */
public class RequestCommonPopup {
    private String tvTitle;
    private int ivLogo;

    public int getIvLogo() {
        return ivLogo;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setIvLogo(int ivLogo) {
        this.ivLogo = ivLogo;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }
}
