/*
 * Feeds a home page grid with one cell per function block. Each cell is a horizontal LinearLayout
 * holding an icon-font view, an image view and a title; getView builds it once and reuses it
 * through a holder kept in the cell's tag. Blocks without an icon URL show an icon-font glyph and
 * keep their name resource id as the title's tag. Blocks with an icon URL load the image through
 * the shared ImageLoader and keep their URL as the tag. onClick reads that tag back: an Integer
 * picks an in-app screen, and a String opens the web view screen.
 */
package com.norderix.elinklaw.view.widget.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.AuditPowerListener;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageCommonFunctionBlock;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageGridView;
import com.norderix.elinklaw.ui.ActivityHomepageUIWebView;
import com.norderix.elinklaw.ui.document.ReportExaminingDocuments;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTotalLawyerCalculatorSelectList;
import com.norderix.elinklaw.ui.receipt.ActivityMyReceiptList;
import com.norderix.elinklaw.ui.tools.ActivityMyFeeChargeList;
import com.norderix.elinklaw.ui.tools.LeaveListActivity;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.homepage.HomepagePressImageView;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

/**
 * @summary 首页GridView适配器
 */
public class HomepageGridAdapter extends BaseAdapter implements
		OnClickListener, OnTouchListener, AuditPowerListener {

	/**
	 * Backing array; null makes getCount report zero and turns appendBlocks into a no-op.
	 */
	private ResponseHomePageCommonFunctionBlock[] blocks;
	private IPhone5ScreenResizeUtil resizeUtil;
	private Context context;
	/**
	 * Set through setAuditPower and read only when the receipt list screen is opened.
	 */
	private boolean auditPower = false;

	private final short itemWidth;
	private final short itemHeight;
	private final short itemMargin;

	public HomepageGridAdapter(Context context,
			ResponseHomePageCommonFunctionBlock[] blocks) {
		this.context = context;
		this.blocks = blocks;
		// Reuses the resize helper the hosting context holds in a field named resizeUtil.
		// getDeclaredField sees only fields declared by the context's own class, so an inherited
		// field is not found. Any reflection failure is swallowed, and the finally block then
		// builds a fresh helper.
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
		// Half the screen width left after two divider gaps and one pixel, rounded down. For
		// example, width 720 and gap 10 give (720 - 20 - 1) / 2 = 349, and itemMargin then becomes
		// 349 / 8 = 43.
		this.itemWidth = (short) ((resizeUtil.getCurrentScreenWidth()
				- (resizeUtil.getCommonDividerGap() << 1) - 1) / 2);
		this.itemHeight = (short) resizeUtil.getPxValue(120.0F);
		this.itemMargin = (short) (itemWidth / 8);
	}

	/**
	 * Builds a new array with the old blocks first and the new ones after, in order. An adapter
	 * created with null blocks ignores every append. Nothing here calls notifyDataSetChanged, so
	 * the caller must do so before the grid shows the new cells.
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
	 * ColorStateList uses the first state set the view matches. A pressed or focused cell
	 * therefore gets half-transparent black, a plain enabled cell gets opaque black, and the empty
	 * set at the end catches every other state, such as disabled.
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
		GridViewHolder gridViewHolder = null;
		// Views are built only when none is offered for reuse. The holder goes into the
		// container's tag so recycled cells skip construction, and so onClick and onTouch can
		// reach the child views.
		if (convertView == null) {
			gridViewHolder = new GridViewHolder();
			// 1.容器
			gridViewHolder.container = new LinearLayout(context);
			gridViewHolder.containerParams = new LinearLayout.LayoutParams(
					itemWidth, itemHeight);
			gridViewHolder.container.setLayoutParams(gridViewHolder.containerParams);
			gridViewHolder.container.setGravity(Gravity.CENTER_VERTICAL);
			retView = gridViewHolder.container;
			// 2.图标
			gridViewHolder.iconView = new CommonHomepageIconFontTextView(context);
			gridViewHolder.iconParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			gridViewHolder.iconParams
					.setMargins(itemMargin, 0, 0, 0);
			gridViewHolder.iconView
					.setLayoutParams(gridViewHolder.iconParams);
			resizeUtil.adjustIconFontSize(
					gridViewHolder.iconView, 40.0F);
			gridViewHolder.container.addView(gridViewHolder.iconView);
			// 2.图标
			gridViewHolder.imageView = new HomepagePressImageView(context);
			gridViewHolder.imageParams = new LinearLayout.LayoutParams(
					resizeUtil.getPxValue(40.0F),
					resizeUtil.getPxValue(40.0F));
			gridViewHolder.imageParams.setMargins(
					itemMargin, 0, 0, 0);
			gridViewHolder.imageView
					.setLayoutParams(gridViewHolder.imageParams);
			gridViewHolder.container.addView(gridViewHolder.imageView);
			// 3.标题
			gridViewHolder.titleView = new TextView(context);
			gridViewHolder.titleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			gridViewHolder.titleParams.leftMargin = resizeUtil.getPxValue(40.0F);
			gridViewHolder.titleView
					.setLayoutParams(gridViewHolder.titleParams);
			gridViewHolder.titleView.setTextColor(createTextColorStateList());
			resizeUtil.setCommonContentTextSize(gridViewHolder.titleView);
			gridViewHolder.container.addView(gridViewHolder.titleView);
			retView.setTag(gridViewHolder);

		} else {
			retView = convertView;
			gridViewHolder = (GridViewHolder) retView.getTag();
		}

		/* 加载数据 */
		if (blocks[position].getFc_icon() == null) {
			// IconFont
			// 图标
			gridViewHolder.iconView.setVisibility(View.VISIBLE);
			gridViewHolder.imageView.setVisibility(View.GONE);
			gridViewHolder.iconView
					.setIconTextColored(
							CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
							blocks[position].getIconFontColorID(),
							blocks[position].getIconFontID());
			// 标题
			gridViewHolder.titleView.setText(blocks[position]
					.getFunctionNameID());
			// This tag, not the visible text, drives onClick, where the id is matched against
			// string resource ids in a switch.
			gridViewHolder.titleView.setTag(blocks[position]
					.getFunctionNameID());
		} else {
			// Image
			// 图标
			gridViewHolder.iconView.setVisibility(View.GONE);
			gridViewHolder.imageView.setVisibility(View.VISIBLE);
			// In image mode the picture is loaded from the block's icon URL, and the URL stored as
			// the title's tag later opens the web view screen.
			ImageLoader.getInstance().displayImage(
					blocks[position].getFc_icon(),
					gridViewHolder.imageView);
			// 标题
			gridViewHolder.titleView.setText(blocks[position]
					.getFc_description());
			gridViewHolder.titleView.setTag(blocks[position].getFc_url());
		}

		// 4.点击事件
		retView.setOnClickListener(this);
		// Listeners are attached on every call, so this adapter is the single handler for all
		// cells.
		retView.setOnTouchListener(this);
		return retView;
	}

	/**
	 * Keeps one cell's child views and their layout params so getView can rebind data without
	 * searching the view tree.
	 */
	public class GridViewHolder {
		LinearLayout container;
		LinearLayout.LayoutParams containerParams;
		LinearLayout.LayoutParams iconParams;
		LinearLayout.LayoutParams imageParams;
		CommonHomepageIconFontTextView iconView;
		HomepagePressImageView imageView;
		LinearLayout.LayoutParams titleParams;
		TextView titleView;
	}

	@Override
	public void setAuditPower(Object value) {
		// Casts and unboxes the value, so it must be a non-null Boolean or this throws.
		this.auditPower = ((Boolean) value).booleanValue();
	}

	@Override
	public void onClick(View view) {
		// The clicked view is the container built in getView, so its tag is the holder. The type
		// of the title's tag then chooses between an in-app screen and the web view.
		boolean isInternalFunction = ((GridViewHolder) view.getTag()).titleView
				.getTag() instanceof Integer;
		Intent intent = null;
		if (isInternalFunction) {
			switch ((Integer) ((GridViewHolder) view.getTag()).titleView
					.getTag()) {
			case R.string.title_document_application:
				intent = new Intent(context, ReportExaminingDocuments.class);
				break;
			case R.string.title_homepage_function_my_reimbursement:
				intent = new Intent(context, ActivityMyFeeChargeList.class);
				break;
			case R.string.title_my_receipt_application:
				intent = new Intent(context, ActivityMyReceiptList.class);
				// Only the receipt list receives the audit flag.
				intent.putExtra("audit_power", auditPower);
				break;
			case R.string.title_homepage_function_my_leave:
				intent = new Intent(context, LeaveListActivity.class);
				break;
			case R.string.title_calculator:
				intent = new Intent(context,
						ActivityTotalLawyerCalculatorSelectList.class);
				break;
			// An id with no case leaves intent null, so the click does nothing.
			default:
				break;
			}
		} else {
			boolean isExternalFunction = ((GridViewHolder) view.getTag()).titleView
					.getTag() instanceof String;
			if (isExternalFunction) {
				// The URL goes into both url fields and the shown title into the description
				// before the object is passed as the webviewInfo extra.
				ResponseHomePageGridView webviewInfo = new ResponseHomePageGridView();
				webviewInfo.setUrl((String) ((GridViewHolder) view.getTag()).titleView
						.getTag());
				webviewInfo.setFcUrl((String) ((GridViewHolder) view.getTag()).titleView
						.getTag());
				webviewInfo.setFcDescription(((GridViewHolder) view.getTag()).titleView
						.getText().toString());
				intent = new Intent(context,
						ActivityHomepageUIWebView.class);
				intent.putExtra("webviewInfo", webviewInfo);
			}
		}
		if (intent != null) {
			// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
			// target in the task instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Forwards the cell's touch events to the image only while it is visible. Returning false
		// leaves the events unconsumed, so the container's click listener still fires.
		if (((GridViewHolder) view.getTag()).imageView.getVisibility() == View.VISIBLE) {
			((GridViewHolder) view.getTag()).imageView.onTouchEvent(event);
		}
		return false;
	}

}
