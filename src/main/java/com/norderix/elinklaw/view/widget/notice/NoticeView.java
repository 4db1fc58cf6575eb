package com.norderix.elinklaw.view.widget.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line notice board of the home dashboard: shows the notice titles one after another, rolling
 * to the next every few seconds while there is more than one.
 */
public class NoticeView extends ViewFlipper {

	private static final int FLIP_INTERVAL_MS = 3000;

	public NoticeView(Context context) {
		this(context, null);
	}

	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(FLIP_INTERVAL_MS);
		setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
	}

	/**
	 * Replaces the shown titles and starts rolling them when there are two or more.
	 */
	public void setNotices(List<String> notices) {
		stopFlipping();
		removeAllViews();
		if (notices == null) {
			return;
		}
		for (String notice : notices) {
			TextView textView = new TextView(getContext());
			textView.setText(notice);
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (notices.size() > 1) {
			startFlipping();
		}
	}

	/**
	 * Stops rolling; the current title stays shown until the notices are set again.
	 */
	public void pause() {
		stopFlipping();
	}
}
