/*
 * Fixes ResponseCommon's type argument to WorkRecordItem in a concrete, nameable class.
 */
package com.norderix.elinklaw.bean.response.workrecord;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseAuditWorkingRecord extends ResponseCommon<WorkRecordItem>{}
