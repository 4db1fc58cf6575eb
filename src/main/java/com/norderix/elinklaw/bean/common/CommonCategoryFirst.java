/*
 * Gives the inherited CommonCode fields their own ORMLite table and adds no fields itself.
 */
package com.norderix.elinklaw.bean.common;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CommonCategoryFirst extends CommonCode {

	private static final long serialVersionUID = 1L;

}
