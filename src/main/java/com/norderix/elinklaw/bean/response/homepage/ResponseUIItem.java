package com.norderix.elinklaw.bean.response.homepage;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * Reply of the quick-create list: the items are in record_list.
 */
public class ResponseUIItem extends ResponseCommon<UIItem> {
}
