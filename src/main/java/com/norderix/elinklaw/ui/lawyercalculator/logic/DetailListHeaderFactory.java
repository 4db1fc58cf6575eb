/*
 * Builds a list header entirely in code: a vertical CommonListViewLinearLayout with AbsListView
 * layout params, so a list can host it directly. It holds a horizontal row with a title and a
 * right-aligned gray content text, followed by a one-pixel divider. Each child gets a resource id
 * (title, content, divider) so callers can find it and fill it. The resize helper must not be
 * null, because every size comes from it.
 */
package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;

public class DetailListHeaderFactory {

	@SuppressLint("RtlHardcoded")
	public View create(Context context, IPhone5ScreenResizeUtil reUtil) {
		CommonListViewLinearLayout header = new CommonListViewLinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout headerContentPanel = new LinearLayout(context);
			headerContentPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			headerContentPanel.setPadding(reUtil.getCommonDividerGap(), 0, reUtil.getCommonDividerGap(), 0);
			headerContentPanel.setGravity(Gravity.CENTER_VERTICAL);
			header.addView(headerContentPanel);
			
				TextView title = new TextView(context);
				ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The left margin of 24pt + 12pt lines the title up with the divider's start,
				// which is offset by the same amount after the common gap.
				titleParams.setMargins(reUtil.getPtToPxValue(24) + reUtil.getPtToPxValue(12), reUtil.getPtToPxValue(28), 0, reUtil.getPtToPxValue(28));
				title.setLayoutParams(titleParams);
				reUtil.adjustTextSize(title, 24);
				headerContentPanel.addView(title);
				title.setId(R.id.title);
				
				TextView content = new TextView(context);
				// MATCH_PARENT takes the rest of the row after the title, and right gravity pushes
				// the text to the right edge.
				content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				reUtil.adjustTextSize(content, 24);
				content.setTextColor(context.getResources().getColor(R.color.gray));
				headerContentPanel.addView(content);
				content.setId(R.id.content);
				content.setGravity(Gravity.RIGHT);
				
				View divider = new View(context);
				// The divider width is the screen width minus the title inset; right gravity makes
				// it start under the title.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							context.getResources().getDisplayMetrics().widthPixels - reUtil.getCommonDividerGap()
							- reUtil.getPtToPxValue(24) - reUtil.getPtToPxValue(12), 1);
				params.gravity = Gravity.RIGHT;
				divider.setLayoutParams(params);
				divider.setBackgroundColor(context.getResources().getColor(R.color.common_hint_color));
				header.addView(divider);
				divider.setId(R.id.divider);
				
		return header;
	}
}
