/*
 * Compound contact row that, when built from XML attributes, inflates a shared layout into itself
 * and looks up two icons and two text views. Callers then fill it through the setters, which set
 * the label and value texts and the icons' background resources.
 */
package com.norderix.elinklaw.ui.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;

public class ContactRelativeLayout  extends RelativeLayout
{
	private ImageView icon1;
	private ImageView icon2;
	private TextView contactView;
	private TextView contactValue;

	public void setContactValue(String value)
	{
		contactValue.setText(value);
	}

	public void setContactView(String view)
	{
		contactView.setText(view);
	}
	
	/**
	 * Takes a drawable resource id and applies it as the icon's background, not its image.
	 */
	public void setIcon1Bg(int cellphoneIcon) {
		icon1.setBackgroundResource(cellphoneIcon);
	}
	
	public void setIcon2Bg(int cellphoneIcon) {
		icon2.setBackgroundResource(cellphoneIcon);
	}

	public ContactRelativeLayout(Context context)
	{
		super(context);
	}

	public ContactRelativeLayout(Context context, AttributeSet attrs)
	{
		// Inflating with this as the root attaches the layout's children directly, so the
		// findViewById calls below can locate them.
		super(context, attrs);
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.customer_contact_common, this);
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		contactView = (TextView) findViewById(R.id.contact_view);
		contactValue = (TextView) findViewById(R.id.contact_value);
	}

}
