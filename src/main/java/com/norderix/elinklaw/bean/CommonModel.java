package com.norderix.elinklaw.bean;

import com.norderix.elinklaw.bean.common.CommonCode;

/**
 * A code built in the app (law library ids and their names), with the shape of a server code.
 */
public class CommonModel extends CommonCode {

	private static final long serialVersionUID = 1L;

	public CommonModel(String gc_id, String gc_name) {
		setGc_id(gc_id);
		setGc_name(gc_name);
	}
}
