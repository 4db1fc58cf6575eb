package com.norderix.elinklaw.bean.request.leave;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 请假审批人列表 (vacationcheckorlist): only the operation is sent.
 */
public class RequestVacationCheckorList extends RequestAttach {
}
