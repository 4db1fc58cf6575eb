package com.norderix.elinklaw.bean.request.homepage

import com.norderix.elinklaw.bean.request.RequestAttach

/**
 * The requestKey defaults to "custommylist". The user and office IDs stay null until set.
 */
data class RequestCustomMyList(
    var requestKey: String? = "custommylist",
    var userID: String? = null,
    var officeID: String? = null
) : RequestAttach()
