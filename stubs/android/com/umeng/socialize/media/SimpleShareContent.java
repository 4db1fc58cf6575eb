// Stand-in for the Umeng social share SDK's SimpleShareContent (com.umeng.socialize.media); plain stand-in
// for a share/sign-in service that can't be had here.
// Holds what would be shared: text, title, link and image.
package com.umeng.socialize.media;

public class SimpleShareContent {

    private final UMImage image;
    private String shareContent;
    private String title;
    private String targetUrl;

    public SimpleShareContent(UMImage image) {
        this.image = image;
    }

    public UMImage getShareImage() {
        return image;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
