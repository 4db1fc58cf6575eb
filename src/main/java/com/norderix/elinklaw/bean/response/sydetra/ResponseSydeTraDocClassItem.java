package com.norderix.elinklaw.bean.response.sydetra;

/**
 * One document class of a process attachment (class_list of ResponseSydeTraAttachItem). Nothing
 * reads its fields yet.
 */
public class ResponseSydeTraDocClassItem {
}
