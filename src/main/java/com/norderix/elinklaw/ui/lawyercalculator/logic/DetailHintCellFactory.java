/*
 * Inflates the detail hint row through the Activity's inflater, so the context must be an
 * Activity. With a resize helper, it sets the padding, a text size of 96 for the icon and 24 for
 * the title, and the title margins. A null or empty title leaves the layout's text.
 * BeingDependentsLivingExpenceDetailView builds one of these per dependent.
 */
package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

public class DetailHintCellFactory {
	
	public View create(Context context, IPhone5ScreenResizeUtil reUtil, String title) {
		View cell = ((Activity) context).getLayoutInflater()
					.inflate(R.layout.common_lawyer_calculator_detail_hint_cell, null);
		
		if (reUtil != null) { // adjust screen accordingly
			cell.setPadding(reUtil.getCommonDividerGap(), 0, reUtil.getCommonDividerGap(), 0);
			
			TextView title_tv = (TextView) cell.findViewById(R.id.title);
			// The icon is a TextView, so its size is set as a text size.
			reUtil.adjustTextSize((TextView) cell.findViewById(R.id.hint_icon), 96f);
			reUtil.adjustTextSize(title_tv, 24f);
			
			((LinearLayout.LayoutParams) title_tv.getLayoutParams()).setMargins(reUtil.getPtToPxValue(12), reUtil.getPtToPxValue(28), 0, reUtil.getPtToPxValue(28));
		}
		
		if (!StringUtils.isEmpty(title))
			((TextView)cell.findViewById(R.id.title)).setText(title);
		
		return cell;
	}
}
