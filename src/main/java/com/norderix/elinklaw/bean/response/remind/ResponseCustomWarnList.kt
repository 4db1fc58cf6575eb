/*
 * Gson-mapped response model with four nullable string fields filled from the snake_case JSON keys
 * given in SerializedName; a key missing from the JSON leaves its field null.
 */
package com.norderix.elinklaw.bean.response.remind

import com.norderix.elinklaw.bean.response.ResponseCommon
import com.google.gson.annotations.SerializedName

data class ResponseCustomWarnList(
    @SerializedName("audit_cnt")
    var auditCnt: String? = null,
    @SerializedName("audit_id")
    var auditId: String? = null,
    @SerializedName("audit_name")
    var auditName: String? = null,
    @SerializedName("audit_url")
    var auditUrl: String? = null
) : ResponseCommon<ResponseCustomWarnList>()
