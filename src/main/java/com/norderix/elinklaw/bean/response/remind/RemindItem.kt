/*
 * Holds counts and text read from a JSON response by Gson, with each Kotlin property bound to its
 * lowercase JSON key through @SerializedName.
 */
package com.norderix.elinklaw.bean.response.remind

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson uses,
 * leaving 0 or null for keys absent from the JSON.
 */
data class RemindItem(
    @SerializedName("acccheckattcnt") var acccheckattcnt: String? = null,
    @SerializedName("checkattcnt") var checkAttCnt: Int = 0,
    @SerializedName("msgattcnt") var msgattcnt: Int = 0,
    @SerializedName("othercheckattcnt") var othercheckattcnt: String? = null,
    @SerializedName("processreplycnt") var processReplyCnt: Int = 0,
    @SerializedName("warningcnt") var warningCnt: Int = 0,
    @SerializedName("workattcnt") var workAttCnt: Int = 0,
    @SerializedName("xzcheckattcnt") var xzcheckattcnt: String? = null,
    @SerializedName("ywcheckattcnt") var ywcheckattcnt: String? = null,
    @SerializedName("newsattcnt") var newsAttCnt: Int = 0,
    @SerializedName("bulletintitles") var bulletintitles: String? = null
)
