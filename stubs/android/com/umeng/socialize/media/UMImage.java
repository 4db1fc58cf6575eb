// Stand-in for the Umeng social share SDK's UMImage (com.umeng.socialize.media); plain stand-in for a
// share/sign-in service that can't be had here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
