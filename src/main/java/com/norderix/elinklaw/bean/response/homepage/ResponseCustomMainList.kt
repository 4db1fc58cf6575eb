/*
 * Gson-mapped response carrying one list of bulletin entries and two lists of UIItem.
 */
package com.norderix.elinklaw.bean.response.homepage

import com.norderix.elinklaw.bean.response.ResponseCommon
import com.google.gson.annotations.SerializedName

/**
 * Each list is nullable, so a missing JSON array gives null rather than an empty list; the UIItem
 * type argument to ResponseCommon is separate from these three fields.
 */
data class ResponseCustomMainList(
    @SerializedName("bulletin_list")
    var bulletinList: List<BulletinItem>? = null,
    @SerializedName("main1_list")
    var main1List: List<UIItem>? = null,
    @SerializedName("main2_list")
    var main2List: List<UIItem>? = null
) : ResponseCommon<UIItem>()
