/*
 * Gives data-access operations for CommonCategoryFirst records by binding BusinessImpl to that
 * type and passing the Context through.
 */
package com.norderix.elinklaw.sqlite.business;

import android.content.Context;

import com.norderix.elinklaw.bean.common.CommonCategoryFirst;
import com.zenvitor.db.business.BusinessImpl;

public class BusinessCommonCategoryFirst extends BusinessImpl<CommonCategoryFirst> {

	public BusinessCommonCategoryFirst(Context context) {
		super(context);
	}

}
