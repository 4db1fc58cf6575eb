/*
 * Base CursorAdapter that builds row and drop-down views by inflating layout resource ids, leaving
 * the binding of cursor data to subclasses. Every constructor sets both layouts to the same id and
 * gets the inflater from the given context. The setters let the two layouts differ later.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends  CursorAdapter {
	private int itemLayout, dropDownLayout;
    private LayoutInflater inflater;
    @Deprecated
    public LayoutCursorAdapter(Context context, int layout, Cursor cursor) {
            super(context, cursor);
            itemLayout = layout;
            dropDownLayout = layout;
            inflater = (LayoutInflater) 
                    context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
    }
    public LayoutCursorAdapter(Context context, int layout, 
            Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        itemLayout = layout;
        dropDownLayout = layout;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public LayoutCursorAdapter(Context context, int layout, Cursor c, int flags) { 
        super(context, c, flags); 
        itemLayout = layout;
        dropDownLayout = layout;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE); 
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Passing parent with attachToRoot false lets the layout's params resolve against the
            // list without adding the view to it.
            return inflater.inflate(itemLayout, parent, false);
    }
    
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
            return inflater.inflate(dropDownLayout, parent, false);
    }

    /**
     * Affects only views inflated after this call; rows that were already created and are recycled
     * keep the old layout.
     */
    public void setItemLayout(int itemLayout) {
            this.itemLayout = itemLayout;
    }
    
    public void setDropDownLayout(int dropDownLayout) {
            this.dropDownLayout = dropDownLayout;
    }     
}
