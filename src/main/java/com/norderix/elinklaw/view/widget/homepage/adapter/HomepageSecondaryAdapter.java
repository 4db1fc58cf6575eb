/*
 * Builds the rows of a homepage list of secondary entries and starts the matching screen on tap.
 * Each row is a fixed-size horizontal cell with an icon followed by a label, about half the screen
 * wide. The constructor takes the context's resize helper, or creates one, and fixes the cell
 * width, height and icon margin. appendBlocks can later grow the data array. getView creates or
 * recycles a cell through the holder in its tag and binds the block at that position, storing the
 * label's string resource id in the label's tag for onClick to switch on.
 */
package com.norderix.elinklaw.view.widget.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.norderix.elinklaw.ui.tools.ActivityReceiveManagement;
import com.norderix.elinklaw.ui.tools.InsertLayerStatementActivity;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

import java.lang.reflect.Field;

public class HomepageSecondaryAdapter extends BaseAdapter implements
		OnClickListener {

	private ResponseHomePageCommonFunctionBlock[] functionBlocks;
	private Context context;
	private final short itemWidth;
	private final short itemHeight;
	private final short iconMargin;
	private IPhone5ScreenResizeUtil resizeUtil;

	public HomepageSecondaryAdapter(Context context,
			ResponseHomePageCommonFunctionBlock[] data) {
		super();
		this.context = context;
		this.functionBlocks = data;
		try {
			// Reuses a resizeUtil field declared on the context's own class. Lookup or cast
			// failures are swallowed, and the finally block then creates a helper instead.
			Field field = context.getClass().getDeclaredField("resizeUtil");
			if (field != null) {
				field.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
			}
		} catch (Exception e) {
			// the context has no usable resizeUtil; a new one is created below
		} finally {
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(context);
			}
		}
		// Two cells across after removing a gap on each side and one more pixel; a width of 720
		// and a gap of 20 give (720 - 40 - 1) / 2 = 339 by integer division.
		itemWidth = (short) ((resizeUtil.getCurrentScreenWidth() - (resizeUtil
				.getCommonDividerGap() << 1) - 1) / 2);
		itemHeight = (short)resizeUtil.getPxValue(120.0F);
		// The icon inset is an eighth of the cell width: 339 / 8 = 42 in that example.
		iconMargin = (short) (itemWidth / 8);

	}
	
	/**
	 * Replaces the array with a longer copy in which old items keep their indices and appended
	 * ones follow; 2 old and 3 new give 5 entries, with the new ones at 2 to 4. Nothing changes
	 * when the current array is null or appendData is null or empty. Observers are not notified
	 * here, so the list shows the new rows only after notifyDataSetChanged is called.
	 */
	public void appendBlocks(ResponseHomePageCommonFunctionBlock[] appendData){
		ResponseHomePageCommonFunctionBlock[] oldBlocks = this.functionBlocks;
		if(oldBlocks == null || appendData == null || appendData.length <=0){
			return;
		}
		this.functionBlocks = new ResponseHomePageCommonFunctionBlock[oldBlocks.length + appendData.length];
		for(int i=0;i<oldBlocks.length;i++){
			this.functionBlocks[i] = oldBlocks[i];
		}
		for(int i=oldBlocks.length;i<oldBlocks.length + appendData.length ;i++){
			this.functionBlocks[i] = appendData[i-oldBlocks.length];
		}
	}

	/**
	 * States are matched first-fit in order, so combined sets come first and the empty default is
	 * last; only the enabled and default entries map to black.
	 */
	public ColorStateList createTextColors() {
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused }, 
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HomepageSecondaryViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new HomepageSecondaryViewHolder();
			viewHolder.container = new LinearLayout(context);
			viewHolder.containerParams = new LinearLayout.LayoutParams(
					itemWidth, itemHeight);
			viewHolder.container.setLayoutParams(viewHolder.containerParams);
			// A LinearLayout is horizontal by default, so the icon and label sit side by side,
			// centered vertically within the fixed row height.
			viewHolder.container.setGravity(Gravity.CENTER_VERTICAL);

			viewHolder.iconView = new CommonHomepageIconFontTextView(context);
			viewHolder.iconParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			viewHolder.iconParams.setMargins(iconMargin, 0, 0, 0);
			viewHolder.iconView.setLayoutParams(viewHolder.iconParams);
			resizeUtil.adjustIconFontSize(viewHolder.iconView, 40.0F);

			viewHolder.container.addView(viewHolder.iconView);

			viewHolder.nameView = new TextView(context);
			viewHolder.nameParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Space between the icon and the label, scaled by the resize helper.
			viewHolder.nameParams.leftMargin = resizeUtil.getPxValue(40.0F);
			viewHolder.nameView.setLayoutParams(viewHolder.nameParams);
			viewHolder.nameView.setTextColor(createTextColors());
			resizeUtil.setCommonContentTextSize(viewHolder.nameView);
			viewHolder.container.addView(viewHolder.nameView);

			convertView = viewHolder.container;
			viewHolder.container.setTag(viewHolder);
		} else {
			viewHolder = (HomepageSecondaryViewHolder) convertView.getTag();
		}
		// Rebinding runs for new and recycled cells alike, so a reused row always shows the block
		// now at position.
		viewHolder.iconView.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, functionBlocks[position].getIconFontColorID(),
				functionBlocks[position].getIconFontID());
		viewHolder.nameView.setText(functionBlocks[position].getFunctionNameID());
		viewHolder.nameView.setTag(functionBlocks[position].getFunctionNameID());

		// The adapter is the one listener for all rows and tells them apart only by the label tag
		// set just above.
		convertView.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		HomepageSecondaryViewHolder viewHolder = (HomepageSecondaryViewHolder) v
				.getTag();
		// Only the two label ids below lead anywhere; any other id leaves intent null and the tap
		// is ignored.
		switch ((Integer)viewHolder.nameView.getTag()) {
		case R.string.credit_management_title:
		       intent = new Intent(
	                    context,
	                    ActivityReceiveManagement.class);
		       break;
		case R.string.the_lawyer_statement_title:
			   intent = new Intent(
	                    context,
	                    InsertLayerStatementActivity.class);
			   break;
		}
		if (intent != null) {
			// If the target is already in the task, CLEAR_TOP finishes the activities above it and
			// brings it forward instead of adding another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		
	}

	/**
	 * Per-row views and layout params, stored in the container's tag so a recycled row can be
	 * rebound directly.
	 */
	public class HomepageSecondaryViewHolder {
		LinearLayout container;
		LinearLayout.LayoutParams containerParams;
		CommonHomepageIconFontTextView iconView;
		LinearLayout.LayoutParams iconParams;
		TextView nameView;
		LinearLayout.LayoutParams nameParams;
	}
}
