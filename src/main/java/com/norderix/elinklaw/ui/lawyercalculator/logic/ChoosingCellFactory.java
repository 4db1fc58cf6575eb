/*
 * Builds selectable rows from the choosing-cell layout and toggles their check mark later.
 * createChoosingCell inflates a row through the Activity's inflater, so the context must be an
 * Activity. If a resize helper is given, it scales the padding, margins and the four text sizes.
 * It then sets the check-mark and arrow visibility and any non-empty title and content.
 * setChoosing changes only the check mark of a row built this way.
 */
package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

/**
 * <pre>
 * To create choosing cells.
 * </pre>
 * 
 * @see @layout/common_lawyer_calculator_choosing_cell
 * 
 */
public class ChoosingCellFactory {

	public View createChoosingCell(final Context context, IPhone5ScreenResizeUtil reUtil, 
			String title, String content, boolean isChoosing, boolean hasRightArrow) {
		
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			View cell = inflater.inflate(R.layout.common_lawyer_calculator_choosing_cell, null);
			// With a null helper, the sizes in the layout are left as they are.
			if (reUtil != null) { // adjust screen accordingly
				cell.setPadding(reUtil.getCommonDividerGap(), 0, reUtil.getCommonDividerGap(), 0);
				
				TextView title_tv = (TextView) cell.findViewById(R.id.title);
				TextView arrowRight_tv = (TextView) cell.findViewById(R.id.right_arrow);
				reUtil.adjustTextSize((TextView) cell.findViewById(R.id.choosing_icon), 24f);
				reUtil.adjustTextSize(title_tv, 24f);
				reUtil.adjustTextSize((TextView) cell.findViewById(R.id.content), 24f);
				reUtil.adjustTextSize(arrowRight_tv, 24f);

				((LinearLayout.LayoutParams) title_tv.getLayoutParams()).setMargins(reUtil.getPtToPxValue(12), reUtil.getPtToPxValue(28), reUtil.getPtToPxValue(12), reUtil.getPtToPxValue(28));
				((LinearLayout.LayoutParams) arrowRight_tv.getLayoutParams()).setMargins(reUtil.getCommonDividerGap(), 0, 0, 0);
			}
			
			// INVISIBLE keeps the icon's space, so the title does not shift when the selection
			// changes.
			if (isChoosing)
				cell.findViewById(R.id.choosing_icon).setVisibility(View.VISIBLE);
			else
				cell.findViewById(R.id.choosing_icon).setVisibility(View.INVISIBLE);
			
			// GONE frees the arrow's space for the content text.
			if (hasRightArrow)
				cell.findViewById(R.id.right_arrow).setVisibility(View.VISIBLE);
			else
				cell.findViewById(R.id.right_arrow).setVisibility(View.GONE);
			
			// An empty title or content keeps whatever text the layout defines.
			if (!StringUtils.isEmpty(title))
				((TextView)cell.findViewById(R.id.title)).setText(title);
			if (!StringUtils.isEmpty(content))
				((TextView)cell.findViewById(R.id.content)).setText(content);
			
			return cell;
	}
	
	
	/**
	 * Does nothing for a null cell; the cell must contain the choosing_icon view.
	 */
	public void setChoosing(View cell, boolean isChoosing) {
		if (cell == null)
			return;
		
		if (isChoosing)
			cell.findViewById(R.id.choosing_icon).setVisibility(View.VISIBLE);
		else
			cell.findViewById(R.id.choosing_icon).setVisibility(View.INVISIBLE);
	}
	
}
