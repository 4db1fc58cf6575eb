/*
 * Binds ResponseCommon to ResponseScheduleSearchResultItem and declares nothing else.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseScheduleSearchResult extends ResponseCommon<ResponseScheduleSearchResultItem> {
}
