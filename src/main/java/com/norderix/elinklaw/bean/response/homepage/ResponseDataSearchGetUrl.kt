/*
 * Gson-mapped pair of title and URL strings that can also be written to and rebuilt from an
 * Android Parcel.
 */
package com.norderix.elinklaw.bean.response.homepage

import android.os.Parcel
import android.os.Parcelable
import com.norderix.elinklaw.bean.response.ResponseCommon
import com.google.gson.annotations.SerializedName

data class ResponseDataSearchGetUrl(
    @SerializedName("datas_title")
    var datasTitle: String? = null,
    @SerializedName("datas_url")
    var datasUrl: String? = null
) : ResponseCommon<ResponseDataSearchGetUrl>(), Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other would swap title and URL.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes only the two fields declared here, nothing inherited from ResponseCommon.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(datasTitle)
        parcel.writeString(datasUrl)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this object to be named CREATOR so Android can rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ResponseDataSearchGetUrl> {
        override fun createFromParcel(parcel: Parcel): ResponseDataSearchGetUrl {
            return ResponseDataSearchGetUrl(parcel)
        }

        override fun newArray(size: Int): Array<ResponseDataSearchGetUrl?> {
            return arrayOfNulls(size)
        }
    }


}
