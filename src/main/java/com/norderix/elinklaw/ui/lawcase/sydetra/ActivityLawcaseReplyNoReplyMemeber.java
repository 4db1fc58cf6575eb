package com.norderix.elinklaw.ui.lawcase.sydetra;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyReadItem;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityLawcaseReplyNoReplyMemeber extends
		MainBaseActivity implements View.OnClickListener {

	private List<ResponseSydeTraReplyReadItem> readMembers = new ArrayList<ResponseSydeTraReplyReadItem>(), unreadMembers = new ArrayList<ResponseSydeTraReplyReadItem>();

	private int columnWidth, avatarSize;

	private float density;

	private void populateReadMembers(LinearLayout layout) {

		LinearLayout mLinearLayout = null;
		for (int i = 0; i < readMembers.size(); i++) {

			// start a new row every five members
			if ((i + 1) % 5 == 1) {
				mLinearLayout = new LinearLayout(
						ActivityLawcaseReplyNoReplyMemeber.this);
				mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.addView(mLinearLayout);
			}

			final RelativeLayout view = new RelativeLayout(
					ActivityLawcaseReplyNoReplyMemeber.this);
			ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, dpToPx(5), 0, dpToPx(5));
			view.setLayoutParams(lp);
			mLinearLayout.addView(view);

			TextView txt = new TextView(
					ActivityLawcaseReplyNoReplyMemeber.this);
			RelativeLayout.LayoutParams txtParas = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			txtParas.setMargins(0, dpToPx(5), 0, 0);
			txtParas.addRule(RelativeLayout.CENTER_HORIZONTAL);
			if (StringUtils.isEmpty(readMembers.get(i).getUserPhoto()) || readMembers.get(i).getUserPhoto().contains("noimage.png")) {
				MyTextView myTextView = new MyTextView(ActivityLawcaseReplyNoReplyMemeber.this);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				myTextView.setLayoutParams(layoutParams);
				ColorTagHelper.getInstance().setTagStyleCached(myTextView, readMembers.get(i).getUserName(), this);

				view.addView(myTextView);
				myTextView.setId(View.generateViewId());
				txtParas.addRule(RelativeLayout.BELOW, myTextView
						.getId());
			} else {
				CircleImageView civ = new CircleImageView(
						ActivityLawcaseReplyNoReplyMemeber.this);
				RelativeLayout.LayoutParams cParas = new RelativeLayout.LayoutParams(avatarSize,
						avatarSize);
				cParas.addRule(RelativeLayout.CENTER_HORIZONTAL);
				civ.setLayoutParams(cParas);
				view.addView(civ);
				ImageLoader.getInstance().displayImage(
						readMembers.get(i).getUserPhoto(), civ,
						ImageOptionsFactory.buildNoCacheOptions());
				civ.setId(View.generateViewId());
				txtParas.addRule(RelativeLayout.BELOW, civ.getId());
			}

			txt.setLayoutParams(txtParas);
			view.addView(txt);
			txt.setMaxLines(1);
			txt.setEllipsize(TextUtils.TruncateAt.END);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.list_view_content_text_size));
			txt.setText(readMembers.get(i).getUserName());

		}

	}

	private void populateUnreadMembers(LinearLayout layout) {

		LinearLayout mLinearLayout = null;
		for (int i = 0; i < unreadMembers.size(); i++) {

			// start a new row every five members
			if ((i + 1) % 5 == 1) {
				mLinearLayout = new LinearLayout(
						ActivityLawcaseReplyNoReplyMemeber.this);
				mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.addView(mLinearLayout);
			}

			final RelativeLayout view = new RelativeLayout(
					ActivityLawcaseReplyNoReplyMemeber.this);
			ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, dpToPx(5), 0, dpToPx(5));
			view.setLayoutParams(lp);
			mLinearLayout.addView(view);

			TextView txt = new TextView(
					ActivityLawcaseReplyNoReplyMemeber.this);
			RelativeLayout.LayoutParams txtParas = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			txtParas.setMargins(0, dpToPx(5), 0, 0);
			txtParas.addRule(RelativeLayout.CENTER_HORIZONTAL);
			if (StringUtils.isEmpty(unreadMembers.get(i).getUserPhoto()) || unreadMembers.get(i).getUserPhoto().contains("noimage.png")) {
				MyTextView myTextView = new MyTextView(ActivityLawcaseReplyNoReplyMemeber.this);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				myTextView.setLayoutParams(layoutParams);
				ColorTagHelper.getInstance().setTagStyleCached(myTextView, unreadMembers.get(i).getUserName(), this);

				view.addView(myTextView);
				myTextView.setId(View.generateViewId());
				txtParas.addRule(RelativeLayout.BELOW, myTextView
						.getId());
			} else {
				CircleImageView civ = new CircleImageView(
						ActivityLawcaseReplyNoReplyMemeber.this);
				RelativeLayout.LayoutParams cParas = new RelativeLayout.LayoutParams(avatarSize,
						avatarSize);
				cParas.addRule(RelativeLayout.CENTER_HORIZONTAL);
				civ.setLayoutParams(cParas);
				view.addView(civ);
				ImageLoader.getInstance().displayImage(
						unreadMembers.get(i).getUserPhoto(), civ,
						ImageOptionsFactory.buildNoCacheOptions());
				civ.setId(View.generateViewId());
				txtParas.addRule(RelativeLayout.BELOW, civ.getId());
			}

			txt.setLayoutParams(txtParas);
			view.addView(txt);
			txt.setMaxLines(1);
			txt.setEllipsize(TextUtils.TruncateAt.END);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.list_view_content_text_size));
			txt.setText(unreadMembers.get(i).getUserName());

		}

	}

	private int dpToPx(int dp) {
		return (int) (dp * density);
	}

	private void setupActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils
				.setupModeActionBar(this, this,
						ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
						ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(
				R.string.title_actionbar_read_member));
	}

	private void loadMembers() {

		ArrayList<ResponseSydeTraReplyReadItem> readList = getIntent()
				.getParcelableArrayListExtra("readList");

		for (ResponseSydeTraReplyReadItem mResponseSydeTraReplyReadItem : readList) {

			if (mResponseSydeTraReplyReadItem.getUserIsRead() == 0) {

				unreadMembers.add(mResponseSydeTraReplyReadItem);

			} else {

				readMembers.add(mResponseSydeTraReplyReadItem);

			}

		}

		StringBuilder txt1 = new StringBuilder(getResources().getString(
				R.string.is_read_state)).append("(");
		StringBuilder txt2 = new StringBuilder(
				getResources().getString(R.string.no_read))
				.append("(");

		txt1.append(readMembers.size() + "").append(")");
		txt2.append(unreadMembers.size() + "").append(")");

		TextView text1 = (TextView) findViewById(R.id.activity_lawcase_process_reply_and_no_reply_member_no_read_count);
		TextView text2 = (TextView) findViewById(R.id.activity_lawcase_process_reply_and_no_reply_member_read_count);
		text1.setText(txt1.toString());
		text2.setText(txt2.toString());

		LinearLayout mLinearLayout1 = (LinearLayout) findViewById(R.id.activity_lawcase_process_reply_and_no_reply_member_no_read_member);
		LinearLayout mLinearLayout2 = (LinearLayout) findViewById(R.id.activity_lawcase_process_reply_and_no_reply_member_read_member);

		populateReadMembers(mLinearLayout1);
		populateUnreadMembers(mLinearLayout2);

		if (readMembers.size() == 0) {

			text1.setVisibility(View.GONE);
			mLinearLayout1.setVisibility(View.GONE);

		}

		if (unreadMembers.size() == 0) {

			text2.setVisibility(View.GONE);
			mLinearLayout2.setVisibility(View.GONE);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawcase_reply_and_no_reply_member);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		final int screenWidth = displaymetrics.widthPixels;
		density = displaymetrics.density;
		columnWidth = screenWidth / 5;

		avatarSize = (int) (columnWidth * 0.7);

		ColorTagHelper.getInstance().resetIndex();

		setupActionBar();

		loadMembers();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (readMembers != null) {
			readMembers.clear();
		}
		if (unreadMembers != null) {
			unreadMembers.clear();
		}
		readMembers = null;
		unreadMembers = null;
		System.gc();

	}

}
