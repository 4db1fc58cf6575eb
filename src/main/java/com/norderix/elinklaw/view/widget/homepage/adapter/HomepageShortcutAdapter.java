/*
 * Feeds a home page shortcut grid with one icon-font cell per function block. Cells are sized and
 * laid out like the main grid's cells but have no image mode. getView builds each cell once, keeps
 * its child views in a holder stored as the cell's tag, and stores the block's name resource id as
 * the title's tag. onClick reads that id back and opens the in-app screen mapped to it in a
 * switch, with the same task flag as the grid.
 */
package com.norderix.elinklaw.view.widget.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageCommonFunctionBlock;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalList;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationList;
import com.norderix.elinklaw.ui.tools.InterestConflictCheckActivity;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

import java.lang.reflect.Field;

public class HomepageShortcutAdapter extends BaseAdapter implements
		OnClickListener {

	/**
	 * Backing array; null makes getCount report zero, so getView is never asked for a cell, and
	 * appendBlocks ignores every call.
	 */
	private ResponseHomePageCommonFunctionBlock[] blocks;
	private IPhone5ScreenResizeUtil resizeUtil;
	private Context context;

	private final short itemWidth;
	private final short itemHeight;
	private final short itemMargin;

	public HomepageShortcutAdapter(Context context,
			ResponseHomePageCommonFunctionBlock[] blocks) {
		this.context = context;
		this.blocks = blocks;
		// Takes the resize helper from a field named resizeUtil declared on the context's own
		// class. If the lookup throws, the error is swallowed and the finally block creates a new
		// helper, so resizeUtil is set before the sizes below are computed.
		try {
			Field fieldInContext = context.getClass().getDeclaredField(
					"resizeUtil");
			if (fieldInContext != null) {
				fieldInContext.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) fieldInContext
						.get(context);
			}
		} catch (Exception e) {
		} finally {
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(context);
			}
		}
		// For example, screen width 1080 and divider gap 20 give (1080 - 40 - 1) / 2 = 519, and
		// itemMargin then becomes 519 / 8 = 64, the icon's left margin.
		this.itemWidth = (short) ((resizeUtil.getCurrentScreenWidth()
				- (resizeUtil.getCommonDividerGap() << 1) - 1) / 2);
		this.itemHeight = (short) resizeUtil.getPxValue(120.0F);
		this.itemMargin = (short) (itemWidth / 8);
	}

	/**
	 * Copies the old blocks, then the new ones, into a fresh array. The caller must notify the
	 * adapter afterwards for the grid to show the new cells.
	 */
	public void appendBlocks(ResponseHomePageCommonFunctionBlock[] newBlocks) {
		if (this.blocks == null || newBlocks == null || newBlocks.length < 1) {
			return;
		}
		ResponseHomePageCommonFunctionBlock[] appendedBlocks = new ResponseHomePageCommonFunctionBlock[this.blocks.length
				+ newBlocks.length];
		for (int i = 0; i < this.blocks.length; i++) {
			appendedBlocks[i] = this.blocks[i];
		}
		for (int i = this.blocks.length; i < this.blocks.length
				+ newBlocks.length; i++) {
			appendedBlocks[i] = newBlocks[i - this.blocks.length];
		}
		this.blocks = appendedBlocks;
	}

	/**
	 * The first matching state set wins: pressed or focused cells get half-transparent black, and
	 * enabled or any other state gets opaque black.
	 */
	public ColorStateList createTextColorStateList() {
		int[] colors = new int[] { 0x80000000, 0x80000000, 0x80000000,
				0x80000000, 0xFF000000, 0xFF000000 };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused };
		states[1] = new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled };
		states[2] = new int[] { android.R.attr.state_focused };
		states[3] = new int[] { android.R.attr.state_pressed };
		states[4] = new int[] { android.R.attr.state_enabled };
		states[5] = new int[] {};
		return new ColorStateList(states, colors);
	}

	@Override
	public int getCount() {
		if (blocks != null) {
			return blocks.length;
		}
		return 0;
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
		View retView = null;
		ShortcutViewHolder gridViewHolder = null;
		// Builds the cell only when nothing is offered for reuse; later calls recover the holder
		// from the container's tag.
		if (convertView == null) {
			gridViewHolder = new ShortcutViewHolder();
			// 1.容器
			gridViewHolder.container = new LinearLayout(context);
			gridViewHolder.containerParams = new LinearLayout.LayoutParams(
					itemWidth, itemHeight);
			gridViewHolder.container
					.setLayoutParams(gridViewHolder.containerParams);
			gridViewHolder.container.setGravity(Gravity.CENTER_VERTICAL);
			retView = gridViewHolder.container;
			// 2.图标
			gridViewHolder.iconView = new CommonHomepageIconFontTextView(
					context);
			gridViewHolder.iconParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			gridViewHolder.iconParams.setMargins(itemMargin, 0, 0, 0);
			gridViewHolder.iconView.setLayoutParams(gridViewHolder.iconParams);
			resizeUtil.adjustIconFontSize(gridViewHolder.iconView, 40.0F);
			gridViewHolder.container.addView(gridViewHolder.iconView);
			// 3.标题
			gridViewHolder.titleView = new TextView(context);
			gridViewHolder.titleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The title sits getPxValue(40) pixels after the icon, independent of itemMargin.
			gridViewHolder.titleParams.leftMargin = resizeUtil.getPxValue(40.0F);
			gridViewHolder.titleView
					.setLayoutParams(gridViewHolder.titleParams);
			gridViewHolder.titleView.setTextColor(createTextColorStateList());
			resizeUtil.setCommonContentTextSize(gridViewHolder.titleView);
			gridViewHolder.container.addView(gridViewHolder.titleView);
			retView.setTag(gridViewHolder);

		} else {
			retView = convertView;
			gridViewHolder = (ShortcutViewHolder) retView.getTag();
		}
		/* 加载数据 */
		if (position >= 0 && position < blocks.length && blocks[position] != null) {
			// IconFont
			// 图标
			
			gridViewHolder.iconView.setIconTextColored(
					CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
					blocks[position].getIconFontColorID(),
					blocks[position].getIconFontID());
			// 标题
			gridViewHolder.titleView.setText(blocks[position]
					.getFunctionNameID());
			// onClick switches on this tag as an Integer, so it must hold one of the resource ids
			// handled there.
			gridViewHolder.titleView.setTag(blocks[position]
					.getFunctionNameID());
	
			// 4.点击事件
			retView.setOnClickListener(this);
		}
		
		// Returned even when binding was skipped. In that case a recycled cell keeps its previous
		// text, tag and listener, and a new cell stays blank with no click listener.
		return retView;
	}

	/**
	 * Keeps one cell's child views and layout params so rebinding skips rebuilding the tree.
	 */
	public class ShortcutViewHolder {
		LinearLayout container;
		LinearLayout.LayoutParams containerParams;
		LinearLayout.LayoutParams iconParams;
		CommonHomepageIconFontTextView iconView;
		LinearLayout.LayoutParams titleParams;
		TextView titleView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The title tag set in getView is unboxed as the switch key. An id without a case leaves
		// intent null, and the click does nothing.
		switch ((Integer) ((ShortcutViewHolder) v.getTag()).titleView.getTag()) {
		case R.string.title_case_turn_into_formal:
			intent = new Intent(context, ActivityCaseTurnIntoFormalList.class);
			break;
		case R.string.homepage_case_conflict_retrieval:
			intent = new Intent(context, CaseConflictRetrievalActivity.class);
			break;
		case R.string.title_homepage_law_case_search:
			intent = new Intent(context, ActivityLawcaseInquery.class);
			break;
		case R.string.title_homepage_collaboration_detail:
			intent = new Intent(context, CollaborateInformationActivity.class);
			break;
		case R.string.interest_conflict_check_title:
			intent = new Intent(context, InterestConflictCheckActivity.class);
			break;
		case R.string.regulation_title:
			intent = new Intent(context, ActivityLawRegulationList.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task,
			// closing the activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
}
