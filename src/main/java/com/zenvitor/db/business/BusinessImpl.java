/*
 * Reuses DaoImpl's database operations under the BusinessOperations<T> type, declaring no members
 * beyond the constructor.
 */
package com.zenvitor.db.business;

import android.content.Context;

import business.BusinessOperations;

import com.zenvitor.db.dao.DaoImpl;

public class BusinessImpl<T> extends DaoImpl implements BusinessOperations<T> {

    public BusinessImpl(Context context) {
        super(context);
    }

}
