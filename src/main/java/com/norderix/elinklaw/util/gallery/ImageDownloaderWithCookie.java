/*
 * Opens image download connections through the base downloader and sends the per-request extra
 * object, converted with toString(), as the cookie request header.
 */
package com.norderix.elinklaw.util.gallery;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ImageDownloaderWithCookie extends BaseImageDownloader {
	
	public ImageDownloaderWithCookie(Context context) {
        super(context);
    }
	
	@Override
	protected HttpURLConnection createConnection(String url, Object cookie)
			throws IOException {
		HttpURLConnection conn = super.createConnection(url, cookie);
		// A null extra object makes toString() throw NullPointerException.
		conn.setRequestProperty("cookie", cookie.toString());
		return conn;
	}
	
}
