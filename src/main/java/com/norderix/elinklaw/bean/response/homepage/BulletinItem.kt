/*
 * Gson-mapped record of six nullable strings that ResponseCustomMainList uses for each entry of
 * its bulletin_list array.
 */
package com.norderix.elinklaw.bean.response.homepage

import com.google.gson.annotations.SerializedName

/**
 * Any key absent from the JSON leaves its field null; the annotations keep the snake_case keys, so
 * renaming a property does not change the wire format.
 */
data class BulletinItem(
    @SerializedName("amp_add_url")
    var ampAddUrl: String? = null,
    @SerializedName("amp_column_name")
    var ampColumnName: String? = null,
    @SerializedName("amp_id")
    var ampId: String? = null,
    @SerializedName("amp_qry_url")
    var ampQryUrl: String? = null,
    @SerializedName("amp_url")
    var ampUrl: String? = null,
    @SerializedName("bulletintitles")
    var bulletintitles: String? = null
)
