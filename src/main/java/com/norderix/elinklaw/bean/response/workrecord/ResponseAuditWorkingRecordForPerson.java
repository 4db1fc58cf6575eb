/*
 * Fixes ResponseCommon's type argument to RecordWorkingRecordForPerson in a concrete, nameable
 * class.
 */
package com.norderix.elinklaw.bean.response.workrecord;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseAuditWorkingRecordForPerson extends
                ResponseCommon<RecordWorkingRecordForPerson> {
}
