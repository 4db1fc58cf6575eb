package com.norderix.elinklaw.bean.request.homepage

import com.norderix.elinklaw.bean.request.RequestAttach

/**
 * The requestKey defaults to "custommylist", also when null is passed. The user and office IDs
 * stay null until set. Page number and size, when given, go into the request's paging.
 */
data class RequestCustomMyList(
    var requestKey: String? = "custommylist",
    var userID: String? = null,
    var officeID: String? = null,
    @Transient private val currentPage: Int? = null,
    @Transient private val pageSize: Int? = null
) : RequestAttach() {
    init {
        if (requestKey == null) requestKey = "custommylist"
        currentPage?.let { attach_currentpage = it.toString() }
        pageSize?.let { attach_pagesize = it.toString() }
    }
}
