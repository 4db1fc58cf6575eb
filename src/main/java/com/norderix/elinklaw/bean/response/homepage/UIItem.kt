/*
 * Maps one home-page function entry from JSON (through the Gson names), stores it as a row of the
 * Room table "function_table" and passes it between Android components through a Parcel.
 * Parcelling is written out by hand: writeToParcel writes id as an int and then the fourteen
 * string fields in declaration order, and Creator reads them back positionally into the
 * constructor. The two methods therefore share one field order, and changing either means changing
 * the other.
 */
package com.norderix.elinklaw.bean.response.homepage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import parcel.AutoParcel

/**
 * Every constructor parameter has a default, so Room and Gson can build an empty instance; an id
 * of 0 tells Room to generate the key on insert.
 */
@AutoParcel
@Entity(tableName = "function_table")
data class UIItem(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @SerializedName("amp_id")
    var ampId: String = "",
    @SerializedName("amp_add_url")
    var ampAddUrl: String? = null,
    @SerializedName("amp_category")
    var ampCategory: String? = null,
    @SerializedName("amp_color")
    var ampColor: String? = null,
    @SerializedName("amp_column_name")
    var ampColumnName: String? = null,
    @SerializedName("amp_img")
    var ampImg: String? = null,
    @SerializedName("amp_qry_url")
    var ampQryUrl: String? = null,
    @SerializedName("amp_sort_order")
    var ampSortOrder: String? = null,
    @SerializedName("amp_url")
    var ampUrl: String? = null,
    @SerializedName("amp_is_top")
    var ampIsTop: String? = null,
    @SerializedName("userID")
    var userID: String? = null,
    @SerializedName("officeID")
    var officeID: String? = null,
    @SerializedName("amp_type")
    var ampType: String? = null,
    @SerializedName("amp_cnt")
    var ampCnt: String? = null) : Parcelable {

    /**
     * Each field's position here is the only thing the reader has to go by, so a field that is
     * added or moved in one place but not the other shifts its value into the neighbouring
     * property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // ampId is the one non-null string, and createFromParcel asserts it with !! when reading
        // it back.
        dest.writeString(ampId)
        dest.writeString(ampAddUrl)
        dest.writeString(ampCategory)
        dest.writeString(ampColor)
        dest.writeString(ampColumnName)
        dest.writeString(ampImg)
        dest.writeString(ampQryUrl)
        dest.writeString(ampSortOrder)
        dest.writeString(ampUrl)
        dest.writeString(ampIsTop)
        dest.writeString(userID)
        dest.writeString(officeID)
        dest.writeString(ampType)
        dest.writeString(ampCnt)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UIItem> {
        override fun createFromParcel(parcel: Parcel): UIItem {
            // Fields are read in the same order writeToParcel writes them
            return UIItem(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * The array comes back with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<UIItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIItem> = Creator()
    }
}
