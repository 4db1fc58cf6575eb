package com.norderix.elinklaw.bean.response.court;

/**
 * 空的Response
 */
public final class CourtEmptyResponse {

}
