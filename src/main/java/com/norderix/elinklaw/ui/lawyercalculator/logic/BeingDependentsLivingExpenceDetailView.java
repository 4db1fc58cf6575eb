/*
 * A vertical block that lists dependents' names under an optional hint line and ends with a
 * formatted total row. The caller first hands over the list, the resize helper and an optional
 * number format through setup, sets the total, then calls showHint. showHint removes every child
 * and rebuilds the block: the hint text, one hint cell per entry with a divider between entries,
 * then the total. When there are no entries, only a gray spacer is shown.
 */
package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseRaisingFeeAmount.ResponseRaisingFeeAmountItem.DetailList;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BeingDependentsLivingExpenceDetailView extends LinearLayout {
	
	/**
	 * This is the caller's list object, not a copy; clearViews(true) empties it in place.
	 */
	private List<DetailList> dependentsList;
	// attr for create dependents view
	private IPhone5ScreenResizeUtil resizeUtil;
	private DetailHintCellFactory hintCellFactory;
	// attr for show hint
	private String hintText;
	/**
	 * Read only when showHint builds the total row, so it must be set before that call.
	 */
	private double totalExpenses = 0;
	private DecimalFormat decimalFormat;
	
	public BeingDependentsLivingExpenceDetailView(Context context) {
		super(context);
	}

	public BeingDependentsLivingExpenceDetailView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BeingDependentsLivingExpenceDetailView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Adds nothing for a null or empty hint. The left inset of common gap + 24pt + 12pt matches
	 * the inset of the divider below.
	 */
	private void addHintView() {
		if (StringUtils.isEmpty(hintText))
			return;
		
		TextView hintView = new TextView(this.getContext());
		hintView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hintView.setText(hintText);
		hintView.setPadding(
				resizeUtil.getCommonDividerGap() + resizeUtil.getPtToPxValue(24) + resizeUtil.getPtToPxValue(12),
				resizeUtil.getPtToPxValue(28),
				resizeUtil.getCommonDividerGap(),
				resizeUtil.getPtToPxValue(28));
		resizeUtil.adjustTextSize(hintView, 22);
		hintView.setBackgroundColor(this.getResources().getColor(R.color.common_gray_block_color));
		hintView.setTextColor(this.getResources().getColor(R.color.common_hint_color));
		this.addView(hintView);
	}
	
	@SuppressLint("RtlHardcoded")
	private void addDividerView() {
		View dividerView = new View(this.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.getResources().getDisplayMetrics().widthPixels - resizeUtil.getCommonDividerGap()
				- resizeUtil.getPtToPxValue(24) - resizeUtil.getPtToPxValue(12), 1);
		params.gravity = Gravity.RIGHT;
		dividerView.setLayoutParams(params);
		dividerView.setBackgroundColor(this.getResources().getColor(R.color.common_hint_color));
		this.addView(dividerView);
	}
	
	private void addSpacerView() {
		View spacer = new View(this.getContext());
		spacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, resizeUtil.getPtToPxValue(16)));
		spacer.setBackgroundColor(this.getResources().getColor(R.color.common_gray_block_color));
		this.addView(spacer);
	}
	
	private void addTotalView() {
		TextView hintView = new TextView(this.getContext());
		hintView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hintView.setText(String.format(this.getResources()
				.getString(R.string.hint_title_total_amount), formatAmount(totalExpenses)));
		hintView.setPadding(
				resizeUtil.getCommonDividerGap() + resizeUtil.getPtToPxValue(24) + resizeUtil.getPtToPxValue(12),
				resizeUtil.getPtToPxValue(28),
				resizeUtil.getCommonDividerGap(),
				resizeUtil.getPtToPxValue(28));
		resizeUtil.adjustTextSize(hintView, 22);
		hintView.setBackgroundColor(this.getResources().getColor(R.color.common_gray_block_color));
		hintView.setTextColor(this.getResources().getColor(R.color.common_hint_color));
		this.addView(hintView);
	}
	
	/**
	 * Falls back to a pattern with thousands grouping and exactly two decimals, e.g. 1234.5
	 * becomes "1,234.50" with the default symbols; a format given to setup takes precedence.
	 */
	private String formatAmount(double amount) {
		if (decimalFormat == null)
			decimalFormat = new DecimalFormat("##,###,###,###,##0.00");
		return decimalFormat.format(amount);
	}
	
	/**
	 * Passing no arguments clears the dependents list as well as the views, so later calls show
	 * only the spacer until setup supplies a list again. Only the first text is used, and an empty
	 * one adds a spacer above the rows. The resize helper is created here if setup never provided
	 * one.
	 */
	public void showHint(String...texts) {
		
		if (resizeUtil == null)
			resizeUtil = new IPhone5ScreenResizeUtil(this.getContext());
		
		if (texts != null && texts.length > 0) {
			hintText = texts[0];
			clearViews(false);
			if (StringUtils.isEmpty(hintText))
				addSpacerView();
		} else {
			hintText = null;
			clearViews(true);
		}
		
		if (dependentsList != null && dependentsList.size() > 0) {
			addHintView();
			if (hintCellFactory == null)
				hintCellFactory = new DetailHintCellFactory();
			
			for (int i = 0; i < dependentsList.size(); i++) {
				View view = hintCellFactory.create(this.getContext(), resizeUtil, 
						dependentsList.get(i).getLfName());
				// Clears any click listener the cell may carry.
				view.setOnClickListener(null);
				this.addView(view);
				// Dividers go only between rows, so n entries get n-1 dividers.
				if (i != dependentsList.size() - 1) {
					addDividerView();
				} 
			}
			
			addTotalView();
			this.requestLayout();
		} else {
			addSpacerView();
			this.requestLayout();
		}
		
	}
	
	/**
	 * Passing true empties the shared list in place rather than dropping the reference.
	 */
	public void clearViews(boolean clearDependentsList) {
		if (clearDependentsList) {
			if (dependentsList != null)
				dependentsList.clear();
		}
		this.removeAllViews();
	}
	
	/**
	 * The block stacks its rows vertically only after this call sets the orientation.
	 */
	public void setup(List<DetailList> dependentsList, IPhone5ScreenResizeUtil resizeUtil, DecimalFormat decimalFormat) {
		this.dependentsList = dependentsList;
		this.resizeUtil = resizeUtil;
		this.decimalFormat = decimalFormat;
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setTotalDependentsLivingExpences(double totalExpences) {
		this.totalExpenses = totalExpences;
	}

}
