/*
 * Response callback for a company contacts request whose success and error handlers are both
 * empty, so every result is dropped.
 */
package com.norderix.elinklaw.fragment.home

import com.norderix.elinklaw.bean.CompanyContactsResponse
import com.norderix.elinklaw.bean.Response
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback

class HomepageContactsCallback : ResponseCallback<Response<CompanyContactsResponse>?> {
    override fun onSuccess(response: Response<CompanyContactsResponse>?) {
    }

    override fun onError() {
    }
}
