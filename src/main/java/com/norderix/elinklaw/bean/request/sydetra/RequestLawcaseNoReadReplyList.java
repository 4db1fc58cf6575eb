package com.norderix.elinklaw.bean.request.sydetra;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Unread process replies of the current user (caseprocessreplynoreadlist).
 */
public class RequestLawcaseNoReadReplyList extends RequestAttach {
}
