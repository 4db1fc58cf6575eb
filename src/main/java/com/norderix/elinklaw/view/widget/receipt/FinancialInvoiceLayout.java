/*
 * Builds a vertical invoice-entry form in code: a date row, a receipt list filled from an adapter,
 * an add button, an attachment block that starts hidden, and an upload icon. Receipt row views are
 * kept in listChildren by adapter position. notifyDataChanged grows that array when the adapter
 * gains items; when it loses one, it starts the Scroller, and computeScroll collapses and fades
 * that row before rebuilding the array. The same scroller and computeScroll also reveal or hide
 * the attachment block, and deleteMode picks which view the frames drive. After each height
 * change, remeasure pins this layout's own height to its unconstrained measured height.
 */
package com.norderix.elinklaw.view.widget.receipt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.receipt.ActivityFinancialInvoice;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn.PaddingType;
import com.norderix.elinklaw.view.widget.ThemeColorTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonGrayBlockThickDivider;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideListViewWithRenameLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;

import java.lang.reflect.Field;

import app.drawable.ButtonDrawableFactory;

public class FinancialInvoiceLayout extends LinearLayout {

	/**
	 * Shared by the row-collapse and the attachment reveal or hide animations, and its current Y
	 * is used directly as a pixel height, so only one of them can run at a time.
	 */
	private Scroller scroller;
	// 记录receipt的数据
	private View[] listChildren;
	private ThemeColorTextView attachmentNameView;
	private ActivityFinancialInvoice.FinancialInvoiceAdapter adapter;
	/**
	 * Tells computeScroll whether the scroller is driving a receipt row or the attachment block; a
	 * finished attachment animation sets it back to Receipt.
	 */
	private DeleteMode deleteMode = DeleteMode.Receipt;
	private LinearLayout invoiceContainer;
	private LinearLayout attachmentLayout;
	private LinearLayout datePickerLayout;
	private TextView dateText;
	private CommonThemeColorBtn addButton;
	private CommonHomepageIconFontTextView uploadIcon;
	private IPhone5ScreenResizeUtil resizeUtil;
	private View attachmentDivider;
	private CommonSlideListViewWithRenameLinearLayout attachmentListView;
	/**
	 * Pixel height of one receipt row, read from the first row at the first delete and reused for
	 * every later collapse; -1 means not yet read.
	 */
	private short receiptHeight = -1;
	/**
	 * Row being collapsed; while it is non-null, canAddItem returns false, until computeScroll
	 * removes the row and clears this field.
	 */
	private View deletingView = null;
	/**
	 * Natural height of the attachment block, measured once with unspecified specs by setDocName
	 * or clearAttachment; -1 until then.
	 */
	private short attachmentHeight = -1;

	public enum DeleteMode {
		Receipt, Attachment
	}

	/**
	 * Each constructor ends in init, which builds the whole child tree, so the form exists as soon
	 * as the view is created.
	 */
	public FinancialInvoiceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FinancialInvoiceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FinancialInvoiceLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * Needs resizeUtil to be set already, because the divider height comes from
	 * getCommonShadowHeight.
	 */
	private View getThickDivider() {
		View divider = new CommonGrayBlockThickDivider(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resizeUtil.getCommonShadowHeight());
		divider.setLayoutParams(layoutParams);
		return divider;
	}

	private void init() {
		try {
			// Reads a field named resizeUtil declared on the hosting Context's own class, so the
			// widget shares that scaling helper. Any failure, such as a context without that
			// field, is swallowed, and the finally block then creates a fresh helper.
			Field resizeUtilField = getContext().getClass().getDeclaredField("resizeUtil");
			if (resizeUtilField != null) {
				resizeUtilField.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) resizeUtilField.get(getContext());
			}
		} catch (Exception e) {
		} finally {
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		}
		scroller = new Scroller(getContext(), new PingPongInterpolator(1.0f));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		// The addView calls below set the vertical order: date row, divider, receipt container,
		// add button, attachment block, upload area.
		initDateSection();
		addView(getThickDivider());
		initInvoiceSection();
		initAddButton();
		initAttachmentSection();
		initUploadSection();
	}

	/**
	 * Fills the rest of the height with a white area whose centred upload icon has a margin of 60
	 * scaled units above and below it.
	 */
	private void initUploadSection() {
		LinearLayout container = new LinearLayout(getContext());
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.setBackgroundColor(Color.WHITE);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout temp = new LinearLayout(getContext());
		LayoutParams tempLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tempLayoutParams.setMargins(0, resizeUtil.getPxValue(60f), 0, resizeUtil.getPxValue(60f));
		temp.setLayoutParams(tempLayoutParams);
		temp.setGravity(Gravity.CENTER);
		container.addView(temp);

		uploadIcon = new CommonHomepageIconFontTextView(getContext());
		// One side length is used for both width and height, so the oval background drawn behind
		// the icon comes out as a circle.
		short transferSize = (short) resizeUtil.getPxValue(177.99353f);
		LayoutParams layoutParams = new LayoutParams(transferSize, transferSize);
		uploadIcon.setLayoutParams(layoutParams);
		uploadIcon.setGravity(Gravity.CENTER);
		uploadIcon.setIconTextColored(ColorMode.SELF_DEFINE_COLOR, R.color.white, R.string.icon_font_upload_icon_second_type);
		resizeUtil.adjustIconFontSize(uploadIcon, 100f);
		ButtonDrawableFactory buttonDrawableFactory = new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue());
	
		Drawable circularDrawable = buttonDrawableFactory.createOvalStateList();
		uploadIcon.setBackground(circularDrawable);
		uploadIcon.setId(R.id.uploadfile_icon);
		temp.addView(uploadIcon);
		addView(container);

	}

	/**
	 * Puts the themed add button at the right of a padded white strip; the ids datepicker, add and
	 * uploadfile_icon give the single listener passed to initWithContext a way to tell its three
	 * sources apart.
	 */
	private void initAddButton() {
		LinearLayout tempLayout = new LinearLayout(getContext());
		LayoutParams tempLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tempLayout.setLayoutParams(tempLayoutParams);
		tempLayout.setGravity(Gravity.RIGHT);
		tempLayout.setBackgroundColor(Color.WHITE);
		tempLayout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		addView(tempLayout);
		addButton = new CommonThemeColorBtn(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, resizeUtil.getPxValue(50f));
		addButton.setLayoutParams(params);
		addButton.setText(R.string.btn_add_receipt);
		addButton.setGravity(Gravity.CENTER);
		// The typeface is loaded from the app's assets each time this section is built.
		addButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf"));
		addButton.setCustomPadding(PaddingType.SelfDefinitionType, resizeUtil.getPxValue(10f));
		addButton.setId(R.id.add);
		resizeUtil.setCommonTitleTextSize(addButton);
		tempLayout.addView(addButton);
	}

	/**
	 * The block is a thick divider plus a slide list view that holds one inflated cell with an
	 * icon, a title and a name. Only the name changes later, through setDocName.
	 */
	private void initAttachmentSection() {
		attachmentLayout = new LinearLayout(getContext());
		LayoutParams attachmentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		attachmentLayout.setLayoutParams(attachmentLayoutParams);
		attachmentLayout.setOrientation(LinearLayout.VERTICAL);
		attachmentLayout.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		attachmentDivider = getThickDivider();
		attachmentLayout.addView(attachmentDivider);

		attachmentListView = new CommonSlideListViewWithRenameLinearLayout(getContext());
		LayoutParams listViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		attachmentListView.setLayoutParams(listViewParams);
		attachmentLayout.addView(attachmentListView);

		// Inflated with no parent, so the cell's own params are set by hand. The casts to
		// LinearLayout.LayoutParams below need the title and name to sit inside LinearLayouts in
		// that XML.
		View cellView = LayoutInflater.from(getContext()).inflate(R.layout.financial_attachment_cell, null);
		cellView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View mainContainer = cellView.findViewById(R.id.cell);
		mainContainer.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

		TextView attachmentTitle = (TextView) cellView.findViewById(R.id.attachment_title);
		resizeUtil.setCommonEditTitleTextSize(attachmentTitle);
		((LinearLayout.LayoutParams) attachmentTitle.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) attachmentTitle.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

		CommonHomepageIconFontTextView iconView = (CommonHomepageIconFontTextView) cellView.findViewById(R.id.attachment_icon);
		iconView.setIconTextColored(ColorMode.ThemeColor, 0, R.string.icon_font_attachment);
		iconView.setPadding(0, resizeUtil.getPxValue(4f), 0, 0);
		resizeUtil.adjustIconFontSize(iconView, 24f);

		attachmentNameView = (ThemeColorTextView) cellView.findViewById(R.id.attachment_name);
		LinearLayout.LayoutParams attachmentNameParams = (LinearLayout.LayoutParams) attachmentNameView.getLayoutParams();
		attachmentNameParams.leftMargin = resizeUtil.getPxValue(10f);
		resizeUtil.setCommonEditTitleTextSize(attachmentNameView);
		attachmentListView.addView(cellView);
		attachmentListView.syncButtonHeight();
		addView(attachmentLayout);
		// The attachment block starts hidden and is revealed by setDocName.
		attachmentLayout.setVisibility(GONE);
	}

	/**
	 * The clickable target is datePickerLayout: dateText shows the hint until a date is set, and a
	 * calendar icon follows it.
	 */
	private void initDateSection() {
		CommonListViewLinearLayout dateLayout = new CommonListViewLinearLayout(getContext());
		dateLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		dateLayout.setGravity(Gravity.CENTER_VERTICAL);
		dateLayout.setClickable(true);
		dateLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

		TextView title = new TextView(getContext());
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		title.setLayoutParams(titleParams);
		resizeUtil.setCommonEditTitleTextSize(title);
		dateLayout.addView(title);
		title.setText(R.string.title_invoice_date_with_colon);

		datePickerLayout = new LinearLayout(getContext());
		LayoutParams cellLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		datePickerLayout.setLayoutParams(cellLayoutParams);
		datePickerLayout.setGravity(Gravity.CENTER_VERTICAL);
		datePickerLayout.setId(R.id.datepicker);
		dateLayout.addView(datePickerLayout);

		dateText = new TextView(getContext());
		LayoutParams dateLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dateText.setLayoutParams(dateLayoutParams);
		dateText.setTextColor(Color.BLACK);
		dateText.setHintTextColor(getResources().getColor(R.color.gray));
		dateText.setHint(R.string.hint_plz_select_invoice_date);
		resizeUtil.setCommonEditTitleTextSize(dateText);
		datePickerLayout.addView(dateText);

		CommonHomepageIconFontTextView zoomView = new CommonHomepageIconFontTextView(getContext());
		// The icon view matches its parent's width and uses right gravity, which pushes the glyph
		// to the far edge of the row.
		zoomView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		zoomView.setGravity(Gravity.RIGHT);
		zoomView.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_schedule_icon);
		resizeUtil.adjustIconFontSize(zoomView, 28f);
		datePickerLayout.addView(zoomView);
		addView(dateLayout);

	}

	/**
	 * The container starts with a clickable themed header, and setAdapter and notifyDataChanged
	 * append receipt rows after it, so row i is child i+1.
	 */
	private void initInvoiceSection() {
		invoiceContainer = new LinearLayout(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		invoiceContainer.setLayoutParams(params);
		invoiceContainer.setOrientation(LinearLayout.VERTICAL);
		invoiceContainer.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		invoiceContainer.setGravity(Gravity.CENTER_VERTICAL);

		ThemeColorTextView invoiceTV = new ThemeColorTextView(getContext());
		invoiceTV.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		invoiceTV.setText(R.string.title_invoice_info);
		resizeUtil.setCommonEditTitleTextSize(invoiceTV);
		invoiceTV.setClickable(true);
		ButtonDrawableFactory factory = new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue());
		Drawable buttonBackgroundColorDrawable = factory.createButtonBackground();
		invoiceTV.setBackground(buttonBackgroundColorDrawable);
		invoiceTV.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		invoiceContainer.addView(invoiceTV);
		addView(invoiceContainer);
	}

	/**
	 * Runs on each draw. While the scroller is active it sets the target's height to currY and its
	 * alpha to currY over the full height, then returns and posts another invalidate to get the
	 * next frame. Example: receiptHeight 120 and currY 30 give a height of 30 and an alpha of
	 * 0.25.
	 */
	@Override
	public void computeScroll() {
		switch (deleteMode) {
		case Receipt:
			if (scroller.computeScrollOffset() && deletingView != null) {
				LayoutParams layoutParams = (LayoutParams) deletingView.getLayoutParams();
				layoutParams.height = scroller.getCurrY();
				float alpha = ((float) (scroller.getCurrY()) / receiptHeight);
				// A ratio outside 0..1, as when receiptHeight is still -1, forces alpha to 0.
				if (alpha < 0 || alpha > 1) {
					alpha = 0;
				}
				deletingView.setAlpha(alpha);
				deletingView.requestLayout();
				postInvalidate();
				return;
			}
			// After the collapse ends, the row is removed and listChildren is rebuilt at the new
			// count, skipping the removed slot. Example: old [A,B,C] with B deleted and a count of
			// 2. Step i=0 keeps A. At i=1 the old slot is B, so visibleIndex jumps to 2 and C is
			// taken, giving [A,C]. Each kept row is rebound to its new position, and re-added if
			// getView returns a view not already in the container.
			if (deletingView != null) {
				if (adapter != null && listChildren != null && invoiceContainer != null) {
					invoiceContainer.removeView(deletingView);
					int visibleIndex = 0;
					int count = adapter.getCount();
					View[] oldChildren = listChildren;
					listChildren = new View[count];
					for (int i = 0; i < count; i++) {
						if (oldChildren[i] == deletingView) {
							visibleIndex++;
						}
						listChildren[i] = oldChildren[visibleIndex];
						listChildren[i] = adapter.getView(i, listChildren[i], null);
						if (invoiceContainer.indexOfChild(listChildren[i]) == -1) {
							invoiceContainer.addView(listChildren[i]);
						}
						visibleIndex++;
					}

				}
				// Shrinks this layout's pinned height by the removed row. deletingView is cleared
				// only after that, which is when canAddItem can return true again.
				remeasure(true);
				deletingView = null;
			}
			break;
		case Attachment:
			// Height follows currY upward for a reveal (0 to h) or downward for a hide (h to 0).
			// remeasure runs every frame because this layout's height is pinned and would
			// otherwise clip the growing block.
			if (scroller.computeScrollOffset() && attachmentLayout != null) {
				LayoutParams layoutParams = (LayoutParams) attachmentLayout.getLayoutParams();
				layoutParams.height = scroller.getCurrY();
				float alpha = ((float) (scroller.getCurrY()) / attachmentHeight);
				if (alpha < 0 || alpha > 1) {
					alpha = 0;
				}
				attachmentLayout.setAlpha(alpha);
				attachmentLayout.requestLayout();
				remeasure(true);
				postInvalidate();
				return;
			}
			// A height of zero here means a hide has finished, so the block is taken out of
			// layout; any other height leaves it visible.
			if (attachmentLayout.getHeight() == 0) {
				attachmentLayout.setVisibility(GONE);
			} else {
				attachmentLayout.setVisibility(VISIBLE);
			}
			remeasure(true);
			deleteMode = DeleteMode.Receipt;
			break;
		}
	}

	/**
	 * When the block is not visible, it measures the natural height once, shows the block at
	 * height 0, starts an 800 ms reveal to attachmentHeight, and fades the upload icon out over
	 * 1200 ms. The name is set in every case, so calling this while the block is shown only
	 * renames it.
	 */
	public void setDocName(String name) {
		if (attachmentLayout.getVisibility() != View.VISIBLE) {
			if (attachmentHeight == -1) {
				int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				attachmentLayout.measure(widthMeasureSpec, heightMeasureSpec);
				attachmentHeight = (short) attachmentLayout.getMeasuredHeight();
				((LinearLayout.LayoutParams) attachmentLayout.getLayoutParams()).height = 0;
				attachmentLayout.requestLayout();
			}
			attachmentLayout.setVisibility(View.VISIBLE);
			deleteMode = DeleteMode.Attachment;
			scroller.startScroll(0, 0, 0, attachmentHeight, 800);
			postInvalidate();
			if (uploadIcon != null) {
				// A view animation does not change the alpha property, so the listener below sets
				// alpha itself to keep the icon hidden after the fade.
				AlphaAnimation anim = new AlphaAnimation(1, 0);
				anim.setDuration(1200);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// After fading out, the upload icon stays invisible and stops taking
						// clicks until resetItems or clearAttachment restores it.
						uploadIcon.setAlpha(0);
						uploadIcon.setClickable(false);
						attachmentNameView.invalidate();
					}
				});
				uploadIcon.startAnimation(anim);
			}
		}
		attachmentNameView.setText(name);
	}

	/**
	 * Returns false while either scroller animation is still running, or while a deleted row has
	 * not yet been removed by computeScroll.
	 */
	public boolean canAddItem() {
		return !scroller.computeScrollOffset() && deletingView == null;
	}

	/**
	 * Clears the date, collapses the attachment block at once without animation, clears the name,
	 * keeps only the first receipt row rebound to position 0, and restores the upload icon. Both
	 * listChildren and the adapter must hold at least one entry, because index 0 is read directly.
	 */
	public void resetItems() {
		if (dateText != null) {
			dateText.setText(null);
		}
		if (attachmentLayout != null) {
			((LinearLayout.LayoutParams) attachmentLayout.getLayoutParams()).height = 0;
			attachmentLayout.requestLayout();
			attachmentLayout.setVisibility(GONE);
		}
		if (attachmentNameView != null) {
			attachmentNameView.setText(null);
		}
		if (adapter != null && listChildren != null && invoiceContainer != null) {
			View firstView = listChildren[0];
			for (int i = 1; i < listChildren.length; i++) {
				invoiceContainer.removeView(listChildren[i]);
			}
			// Only slot 0 of the new array is filled here; the other slots stay null.
			listChildren = new View[adapter.getCount()];
			listChildren[0] = firstView;
			listChildren[0] = adapter.getView(0, firstView, null);
			remeasure(true);
		}
		if (uploadIcon != null) {
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration(1200);
			// Alpha and clickability are restored before the fade-in starts, undoing the state
			// setDocName leaves behind.
			uploadIcon.setAlpha(1);
			uploadIcon.setClickable(true);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					uploadIcon.setAlpha(1);
				}
			});
			uploadIcon.startAnimation(anim);
		}
	}

	/**
	 * Returns the internal array itself, so writes by a caller change the rows this layout tracks.
	 */
	public View[] getListViewChild() {
		return listChildren;
	}

	/**
	 * Animates the block from its natural height down to 0 over 800 ms, and computeScroll hides it
	 * at the end. The upload icon is made clickable and fades back in meanwhile.
	 */
	public void clearAttachment() {
		if (attachmentLayout != null) {
			if (attachmentHeight == -1) {
				int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				attachmentLayout.measure(widthMeasureSpec, heightMeasureSpec);
				attachmentHeight = (short) attachmentLayout.getMeasuredHeight();
			}
			deleteMode = DeleteMode.Attachment;
			scroller.startScroll(0, attachmentHeight, 0, -attachmentHeight, 800);
			postInvalidate();
			if (uploadIcon != null) {
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(1200);
				uploadIcon.setAlpha(1);
				uploadIcon.setClickable(true);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						uploadIcon.setAlpha(1);
					}
				});
				uploadIcon.startAnimation(anim);
			}
		}
	}

	/**
	 * Wires one listener to the date row, the add button and the upload icon. The datePickerLayout
	 * and addButton fields are then nulled, so a second call would throw, and later code cannot
	 * reach those views through their fields.
	 */
	public void initWithContext(OnClickListener listener) {
		datePickerLayout.setOnClickListener(listener);
		// 将触摸事件转给父布局
		datePickerLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				// The parent sees the event first; returning false still lets datePickerLayout run
				// its own click handling.
				return false;
			}
		});
		datePickerLayout = null;
		addButton.setOnClickListener(listener);
		addButton = null;
		uploadIcon.setOnClickListener(listener);
	}

	/**
	 * Adds the row of the item just appended to the adapter's list.
	 */
	public void addItemView() {
		notifyDataChanged();
	}

	/**
	 * Removes the row at position after its item left the adapter's list.
	 */
	public void removeItemView(int position) {
		// position must be the item's index before removal, since it indexes listChildren, which
		// still has the old length.
		notifyDataChanged(position);
	}

	/**
	 * Tells an add from a delete by comparing the adapter count with the length of listChildren;
	 * if they are equal, only notifyDataSetChanged runs. An empty adapter changes nothing. The
	 * first call only allocates the array and creates no row views. Only the first element of
	 * listPosition is read.
	 */
	public void notifyDataChanged(final int... listPosition) {
		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
		if (adapter.getCount() == 0) {
			return;
		}
		final int count = adapter.getCount();

		if (listChildren == null) {
			listChildren = new View[count];
			return;
		}
		if (adapter.getCount() != listChildren.length) {
			// 添加
			if (adapter.getCount() > listChildren.length) {
				// Old rows are copied into their slots so getView can reuse them; new positions
				// start null and get fresh views, which are added to the container.
				View[] oldChildren = listChildren;
				listChildren = new View[count];
				for (int i = 0; i < oldChildren.length; i++) {
					listChildren[i] = oldChildren[i];
				}
				for (int i = 0; i < count; i++) {
					listChildren[i] = adapter.getView(i, listChildren[i], null);
					if (invoiceContainer.indexOfChild(listChildren[i]) == -1) {
						invoiceContainer.addView(listChildren[i]);
						// The listener removes itself, so the 3D flip plays only once, on the
						// row's first layout after being added.
						listChildren[i].addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
							@Override
							public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
								Animation anim = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1, -1);
								anim.setDuration(500);
								v.startAnimation(anim);
								v.removeOnLayoutChangeListener(this);
							}
						});
					}

				}
				remeasure(true);
				// About 100 ms after the remeasure, each position is bound again and its returned
				// view redrawn; the check covers an adapter or array that was cleared meanwhile.
				postOnAnimationDelayed(new Runnable() {
					@Override
					public void run() {
						if (adapter == null || listChildren == null) {
							return;
						}
						for (int i = 0; i < count; i++) {
							View view = adapter.getView(i, listChildren[i], null);
							if (view != null) {
								view.postInvalidate();
							}
						}
					}
				}, 100);
				return;
			}
			// 删除
			deleteMode = DeleteMode.Receipt;
			// The first row's current height is cached and then used as the collapse height for
			// every row.
			if (receiptHeight == -1 && listChildren[0] != null) {
				receiptHeight = (short) listChildren[0].getHeight();
			}
			if (listPosition.length > 0) {
				deletingView = listChildren[listPosition[0]];
			}
			if (deletingView != null) {
				// Collapses from receiptHeight to 0 over 800 ms; without a position, no row is
				// chosen and nothing collapses.
				scroller.startScroll(0, receiptHeight, 0, -receiptHeight, 800);
			}
			postInvalidate();
		}
	}

	/**
	 * Measures with no limit on either axis to get the natural content height, and writes it into
	 * this view's own LayoutParams. This pins the height, which is why each animation frame and
	 * each add or delete calls it. LayoutParams must already exist.
	 */
	public void remeasure(boolean isRequestLayout) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		measure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = getMeasuredHeight();
		if (isRequestLayout) {
			requestLayout();
		}
	}

	/**
	 * Builds one row per adapter position and appends each after the header. An existing array is
	 * reused, so it must be null or at least as long as the count.
	 */
	public void setAdapter(ActivityFinancialInvoice.FinancialInvoiceAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				int count = adapter.getCount();
				if (listChildren == null) {
					listChildren = new View[count];
				}
				for (int i = 0; i < count; i++) {
					listChildren[i] = adapter.getView(i, listChildren[i], null);
					invoiceContainer.addView(listChildren[i]);
				}
				// Passing false skips requestLayout on this view; only invoiceContainer is asked
				// to lay out again.
				remeasure(false);
				invoiceContainer.requestLayout();
			}
		}
	}

	/**
	 * The attachment list passes rename and delete button presses to this listener.
	 */
	public void setAttachmentListener(CommonSlideListViewWithRenameLinearLayout.RenameDeleteListener listener) {
		if (attachmentListView != null) {
			attachmentListView.setRenameAndDeleteBtnListener(listener);
		}
	}

}
