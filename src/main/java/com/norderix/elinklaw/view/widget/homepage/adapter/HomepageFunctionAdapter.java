/*
 * Builds the rows of a homepage list of function entries and opens the matching screen when one is
 * tapped. Each row is a vertical cell with an icon above a label, a quarter of the screen wide.
 * The constructor takes the block array, gets a screen resize helper (the context's own if it has
 * one) and fixes the cell width. getView creates or reuses a cell through the view holder kept in
 * its tag, binds the block at that position and stores the label's string resource id in the
 * label's tag. onClick reads that id back to choose which activity to start.
 */
package com.norderix.elinklaw.view.widget.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageCommonFunctionBlock;
import com.norderix.elinklaw.ui.contact.ActivityContactHome;
import com.norderix.elinklaw.ui.customer.ActivityMyCustomer;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity;
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

import java.lang.reflect.Field;

/**
 * 首页功能列表适配器
 * 
 */
public class HomepageFunctionAdapter extends BaseAdapter implements
		OnClickListener {

	/**
	 * Rows indexed by list position; a null array is shown as an empty list.
	 */
	private ResponseHomePageCommonFunctionBlock[] functionBlocks;
	private Context context;
	private final short itemWidth;
	private IPhone5ScreenResizeUtil resizeUtil;

	public HomepageFunctionAdapter(Context context,
			ResponseHomePageCommonFunctionBlock[] data) {
		super();
		this.context = context;
		this.functionBlocks = data;
		try {
			// Looks only at fields declared on the context's own class, since getDeclaredField
			// does not search superclasses. A missing field or a value of another type throws, and
			// that exception is swallowed here.
			Field field = context.getClass().getDeclaredField("resizeUtil");
			if (field != null) {
				field.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
			}
		} catch (Exception e) {
			// the context has no usable resizeUtil; a new one is created below
		} finally {
			// Runs whether or not the lookup failed, so resizeUtil is never null after
			// construction, even when the field exists but holds null.
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(context);
			}
		}
		// Screen width minus a divider gap on each side, split into four cells; a width of 720 and
		// a gap of 20 give (720 - 40) / 4 = 170.
		itemWidth = (short) ((resizeUtil.getCurrentScreenWidth() - (resizeUtil
				.getCommonDividerGap() << 1)) / 4);

	}

	/**
	 * The first state set the view's state satisfies wins, so combined sets come first and the
	 * empty set, which matches anything, is last as the fallback. Only the enabled and default
	 * entries map to black. A new list is built on each call.
	 */
	public ColorStateList createTextColors() {
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused }, // focused
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, new int[] { android.R.attr.state_focused },
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled }, new int[] {} // default
		};
		int[] colors = new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE, Integer.MIN_VALUE, Color.BLACK, Color.BLACK };
		return new ColorStateList(states, colors);
	}

	@Override
	public int getCount() {
		return functionBlocks == null ? 0 : functionBlocks.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Only a new cell is built and sized. A recycled cell gets its holder back from its tag, and
	 * both paths then rebind the icon, label and label tag from the block at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HomepageFunctionViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new HomepageFunctionViewHolder();
			viewHolder.container = new LinearLayout(context);
			viewHolder.containerParams = new LinearLayout.LayoutParams(
					itemWidth, LayoutParams.WRAP_CONTENT);
			viewHolder.container.setLayoutParams(viewHolder.containerParams);
			viewHolder.container.setOrientation(LinearLayout.VERTICAL);
			viewHolder.container.setPadding(0,
					resizeUtil.getCommonDividerGap(), 0,
					resizeUtil.getCommonDividerGap());
			viewHolder.container.setGravity(Gravity.CENTER);

			viewHolder.iconView = new CommonHomepageIconFontTextView(context);
			viewHolder.iconParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			viewHolder.iconView.setLayoutParams(viewHolder.iconParams);
			resizeUtil.adjustIconFontSize(viewHolder.iconView, 40.0F);

			viewHolder.container.addView(viewHolder.iconView);

			viewHolder.nameView = new TextView(context);
			viewHolder.nameParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			viewHolder.nameParams.topMargin = resizeUtil.getPxValue(10.0F);
			viewHolder.nameView.setGravity(Gravity.CENTER);
			viewHolder.nameView.setLayoutParams(viewHolder.nameParams);
			viewHolder.nameView.setTextColor(createTextColors());
			resizeUtil.setCommonContentTextSize(viewHolder.nameView);
			viewHolder.container.addView(viewHolder.nameView);

			convertView = viewHolder.container;
			// The holder rides on the container, which is the row view itself, so the recycle path
			// and onClick can both reach it.
			viewHolder.container.setTag(viewHolder);
		} else {
			viewHolder = (HomepageFunctionViewHolder) convertView.getTag();
		}
		viewHolder.iconView.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, functionBlocks[position].getIconFontColorID(),
				functionBlocks[position].getIconFontID());
		viewHolder.nameView.setText(functionBlocks[position].getFunctionNameID());
		// This boxed string resource id is what onClick switches on.
		viewHolder.nameView.setTag(functionBlocks[position].getFunctionNameID());

		// The adapter is the listener for every row and tells rows apart only by the tags set
		// above.
		convertView.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		HomepageFunctionViewHolder viewHolder = (HomepageFunctionViewHolder) v
				.getTag();
		// A label id with no case leaves intent null, and the tap does nothing.
		switch ((Integer) viewHolder.nameView.getTag()) {
		case R.string.title_law_case_process:
			intent = new Intent(context,
					ActivityLawcaseList.class);
			break;
		case R.string.title_homepage_schedule_management:
			intent = new Intent(context, ScheduleManagementActivity.class);
			break;
		case R.string.title_homepage_working_record:
			intent = new Intent(context,
					WorkingRecordActivityHomeNew.class);
			break;
		case R.string.customer_doc_doc_center:
			intent = new Intent(
					context,
					ActivityDocCenterList.class);
			break;
		case R.string.title_homepage_law_case_list:
			intent = new Intent(
					context,
					ActivityCaseApplicationAndCaseList.class);
			 Bundle b = new Bundle();
             // Only this target gets an extra: type set to the string 0.
             b.putString("type", "0");
             intent.putExtras(b);
			break;
		case R.string.customer_title:
			intent = new Intent(context, ActivityMyCustomer.class);
			break;
		case R.string.address_title:
			intent = new Intent(
					context,
					ActivityContactHome.class);
			break;
		case R.string.title_homepage_function_court:
			intent = new Intent(
					context,
					ActionCourtInformationActivity.class);

			break;
		}
		if (intent != null) {
			// If the target is already in the task, CLEAR_TOP finishes the activities above it and
			// brings it forward instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		
	}

	/**
	 * Per-row views and their layout params, kept in the container's tag so getView can rebind
	 * without searching the view tree.
	 */
	public class HomepageFunctionViewHolder {
		LinearLayout container;
		LinearLayout.LayoutParams containerParams;
		CommonHomepageIconFontTextView iconView;
		LinearLayout.LayoutParams iconParams;
		TextView nameView;
		LinearLayout.LayoutParams nameParams;
	}
}
