/*
 * Holds the views of one editable row (labels, edit boxes, a layout, delete and add icon views and
 * the row's root view) together with its binding id and type id, all as public fields with no
 * behaviour.
 */
package com.norderix.elinklaw.bean;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

public class BottomViewBean  {
    public TextView txt_desc;
    public TextView edit_type_name;
    public EditText edit_name;
    public EditText edit_name_chinese;
    public EditText edit_name_english;
    public EditText edit_phone;
    public EditText edit_connect_name;
    public EditText edit_id_card;
    public RelativeLayout add_contacts_info;
    public CommonIconFontTextView delete_layout;
    public CommonIconFontTextView add_layout;
    public int bindingId;
    public View view;
    public boolean typeIdChanged = false;
    public String typeId;
}
