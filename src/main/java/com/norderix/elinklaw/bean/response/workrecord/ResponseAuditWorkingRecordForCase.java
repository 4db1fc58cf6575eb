/*
 * Fixes ResponseCommon's type argument to RecordWorkingRecordForCase in a concrete, nameable
 * class.
 */
package com.norderix.elinklaw.bean.response.workrecord;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseAuditWorkingRecordForCase extends ResponseCommon<RecordWorkingRecordForCase> {
}
