package com.norderix.elinklaw.bean.response.sydetra;

/**
 * One parent category of the process category set (record_list of ResponseSydeTraSetCategory).
 * Nothing reads its fields yet.
 */
public class ResponseSydeTraCategorySetParentItem {
}
