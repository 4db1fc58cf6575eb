/*
 * Binds ResponseCommon's type parameter to ResponseHomePageGridView and adds no members of its
 * own.
 */
package com.norderix.elinklaw.bean.response.homepage;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseMainUIGrid extends ResponseCommon<ResponseHomePageGridView> {
}
