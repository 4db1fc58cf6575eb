/*
 * Carries one gallery picture between screens as a Parcelable. writeToParcel writes title, url,
 * uri and the type's enum name as four strings, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.norderix.elinklaw.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the gallery: its title and where it is, a local file (URI) or a web address
 * (URL). Passed to the gallery screen in a parcelable array.
 */
public class ResponseCommonGallery implements Parcelable {

	public enum GalleryType {
		URI, URL
	}

	private String title;
	private String url;
	private String uri;
	private GalleryType type;

	public ResponseCommonGallery() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; if either side were
	 * reordered, the url would, for example, land in title.
	 */
	protected ResponseCommonGallery(Parcel in) {
		title = in.readString();
		url = in.readString();
		uri = in.readString();
		String typeName = in.readString();
		// A null name stands for a null type, so an item without a type survives the round trip;
		// valueOf throws on any name that is not a constant of GalleryType.
		type = typeName == null ? null : GalleryType.valueOf(typeName);
	}

	public static final Creator<ResponseCommonGallery> CREATOR = new Creator<ResponseCommonGallery>() {
		@Override
		public ResponseCommonGallery createFromParcel(Parcel in) {
			return new ResponseCommonGallery(in);
		}

		@Override
		public ResponseCommonGallery[] newArray(int size) {
			return new ResponseCommonGallery[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(uri);
		dest.writeString(type == null ? null : type.name());
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public GalleryType getType() {
		return type;
	}

	public void setType(GalleryType type) {
		this.type = type;
	}
}
