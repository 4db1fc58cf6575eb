/*
 * Holds three nullable strings that Gson serializes under the keys userID, officeID and
 * audit_type, alongside whatever RequestAttach adds.
 */
package com.norderix.elinklaw.bean.request.remind

import com.norderix.elinklaw.bean.request.RequestAttach
import com.google.gson.annotations.SerializedName

data class RequestCustomWarnList(
    @SerializedName("userID")
    var userID: String? = null,
    @SerializedName("officeID")
    var officeID: String? = null,
    @SerializedName("audit_type")
    var audit_type: String? = null
) : RequestAttach()
