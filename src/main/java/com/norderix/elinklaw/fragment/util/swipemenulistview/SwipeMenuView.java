/*
 * Builds one horizontal row of tappable cells from a SwipeMenu, one cell per SwipeMenuItem, and
 * forwards taps to an OnSwipeItemClickListener. The constructor numbers the cells from zero in
 * menu order and stores each number as that cell's view id, and onClick later passes it on as the
 * item index. A tap is forwarded only when a listener is set and the SwipeMenuLayout given through
 * setLayout reports open, so setLayout must be called before taps once a listener exists.
 */
package com.norderix.elinklaw.fragment.util.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	private SwipeMenuListView listView;

	private SwipeMenu menu;

	private OnSwipeItemClickListener onItemClickListener;

	private int position;
	/**
	 * Read only in onClick, after the listener check passes; with a listener set and no layout, a
	 * tap would hit a null reference.
	 */
	private SwipeMenuLayout layout;

	public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		this.listView = listView;
		this.menu = menu;
		// Ids follow menu order: for three items the cells get ids 0, 1 and 2.
		int id = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			addMenuItem(item, id++);
		}
	}

	private void addMenuItem(SwipeMenuItem item, int id) {
		LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
		LinearLayout parent = new LinearLayout(getContext());
		parent.setId(id);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(params);
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);

		// The cell stacks its children vertically, so an icon added here sits above the title; an
		// item with neither still yields an empty, clickable cell.
		if (item.getIcon() != null) {
			parent.addView(createIconView(item));
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			parent.addView(createTitleView(item));
		}
	}

	private ImageView createIconView(SwipeMenuItem item) {
		ImageView iv = new ImageView(getContext());
		iv.setImageDrawable(item.getIcon());
		return iv;
	}

	private TextView createTitleView(SwipeMenuItem item) {
		TextView tv = new TextView(getContext());
		tv.setText(item.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(item.getTitleSize());
		tv.setTextColor(item.getTitleColor());
		return tv;
	}

	@Override
	public void onClick(View v) {
		// clicks only count while the menu is open
		if (onItemClickListener != null && layout.isOpen())
			onItemClickListener.onItemClick(this, menu, v.getId());
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return onItemClickListener;
	}

	public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setLayout(SwipeMenuLayout layout) {
		this.layout = layout;
	}
}
