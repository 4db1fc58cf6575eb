/*
 * Shows the audit result of a document application, read from the parcelable "paperDetail" intent
 * extra, as one header block inside a pull-to-refresh list. onCreate sets up the action bar, then
 * bindViews configures the list, and only after that attaches the entrance animation. During list
 * setup the header is inflated, resized, added and filled before the one-row adapter is set.
 * bindAuditInfo nulls resizeUtil at its end, so every resize call must happen before the header is
 * bound. Pulling in either direction only dismisses the refresh indicator and reloads nothing.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePapergetDetailItem;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonGrayBlockThickDivider;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ActivityDocumentApplicationAuditInfo extends MainBaseActivity implements
		View.OnClickListener {

	/**
	 * Nulled once the header is bound and again in onDestroy, so it is only usable during setup.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Nulled in onDestroy; the delayed refresh callback checks for that.
	 */
	private PullToRefreshListView documentListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_document_detail);
		resizeUtil = new IPhone5ScreenResizeUtil(this);

		setupActionBar();
		bindViews();

		playListEntranceAnimation();
	}

	/**
	 * Rotates each list child from 90 to 0 degrees about its centre over 800 ms.
	 */
	private void playListEntranceAnimation() {
		JamesLuThreeDimensionXAxisRotateAnimation rotate = new JamesLuThreeDimensionXAxisRotateAnimation(
				90, 0, -1, -1);

		rotate.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
		rotate.setDuration(800);

		if (documentListView != null
				&& documentListView.getRefreshableView() != null) {
			// The 0.5 delay is a fraction of the animation duration, so each child starts 400 ms
			// after the previous one.
			LayoutAnimationController lac = new LayoutAnimationController(
					rotate, 0.5f);
			documentListView.getRefreshableView().setLayoutAnimation(lac);
		}
	}

	/**
	 * The ListView needs an adapter to show its header, so this supplies a single placeholder row.
	 * The row is sized 0×0, which leaves the audit header as the only visible content.
	 */
	public class AuditHeaderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		class AuditHeaderViewHolder {
			View view;
			AbsListView.LayoutParams layoutParams;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			// A recycled view is already the 0×0 placeholder and needs no changes.
			if (view == null) {
				AuditHeaderViewHolder holder = new AuditHeaderViewHolder();
				holder.view = new View(ActivityDocumentApplicationAuditInfo.this);
				holder.layoutParams = new AbsListView.LayoutParams(0, 0);
				holder.view.setLayoutParams(holder.layoutParams);

				view = holder.view;
				view.setTag(holder);
			} else {
				AuditHeaderViewHolder holder = (AuditHeaderViewHolder) view
						.getTag();

			}

			return view;
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	private void addAuditHeaderView() {
		// 添加header
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent, so the list supplies its layout params when the block is
		// added as a header.
		LinearLayout auditBlock = (LinearLayout) inflater.inflate(
				R.layout.block_document_application_audit_info_header_view,
				null);
		// setOnClickListener marks the view clickable even when passed null, so the block takes
		// clicks itself.
		auditBlock.setOnClickListener(null);

		auditBlock.setPadding(0, resizeUtil.getCommonDividerGap(), 0, 0);
		// Block divider
		CommonGrayBlockThickDivider divider = (CommonGrayBlockThickDivider) auditBlock
				.getChildAt(auditBlock.getChildCount() - 1);
		((LinearLayout.LayoutParams) divider.getLayoutParams()).height = resizeUtil
				.getPxValue(16f);
		((LinearLayout.LayoutParams) divider.getLayoutParams()).topMargin = resizeUtil
				.getCommonDividerGap()
				- resizeUtil.getCommonSymmetryTextGapSize();

		divider.requestLayout();

		// The bound stops before the last child so the divider is skipped.
		for (int i = 0; i < auditBlock.getChildCount() - 1; i++) {
			LinearLayout line = (LinearLayout) auditBlock.getChildAt(i);
			line.setPadding(resizeUtil.getCommonDividerGap(), 0,
					resizeUtil.getCommonDividerGap(), 0);

			TextView titleText = (TextView) line.getChildAt(0);

			resizeUtil.setCommonContentTextSize(titleText);
			titleText.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(),
					0, resizeUtil.getCommonSymmetryTextGapSize());

			TextView operationText = (TextView) line.getChildAt(1);
			((LinearLayout.LayoutParams) operationText.getLayoutParams()).leftMargin = resizeUtil
					.getCommonDividerGap();
			operationText.requestLayout();

			resizeUtil.setCommonContentTextSize(operationText);

		}

		// Added before setAdapter in setupPullToRefresh, because older ListView versions accept
		// headers only before an adapter is set.
		documentListView.getRefreshableView().addHeaderView(auditBlock);

		// Binding nulls resizeUtil, so it has to be the last step of the header setup.
		bindAuditInfo(auditBlock);
	}

	private void setupPullToRefresh() {
		documentListView.setMode(PullToRefreshBase.Mode.BOTH);
		if (documentListView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = documentListView
					.getLoadingLayoutProxy();

			// Clearing the drawable and every label leaves the pull indicator empty.
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");

			documentListView.getRefreshableView().invalidate();
		}
		documentListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

						// There is no data to reload, so the refresh is simply closed.
						completeRefreshDelayed();
					}

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

						completeRefreshDelayed();
					}
				});

		addAuditHeaderView();

		AuditHeaderAdapter adapter = new AuditHeaderAdapter();
		documentListView.getRefreshableView().setAdapter(adapter);
	}

	private void bindViews() {
		documentListView = (PullToRefreshListView) findViewById(R.id.document_upload_list_view);

		setupPullToRefresh();

	}

	/**
	 * The Handler is created on the calling thread, which is the UI thread inside the refresh
	 * callbacks. The callback checks for null because onDestroy may clear the list within the 100
	 * ms delay.
	 */
	private void completeRefreshDelayed() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (documentListView != null) {
					documentListView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * The row is treated as one line when the opinion text fits in the width left beside the
	 * title. The available width is the screen width minus the title text width, 40 scaled px and
	 * twice the side gap. For example, 720 − 120 − 40 − 2×30 = 500 px.
	 */
	private void adjustOpinionLayout(TextView opinionView) {

		TextView titleView = (TextView) ((ViewGroup) opinionView.getParent())
				.getChildAt(0);
		float contentWidth = getResources().getDisplayMetrics().widthPixels - titleView.getPaint().measureText(titleView.getText().toString()) - resizeUtil.getPxValue(40)
				- (resizeUtil.getCommonDividerGap() << 1);
		if (opinionView.getPaint().measureText(opinionView.getText().toString()) < contentWidth) {
			// The height check means the row's params are changed and relaid out only when its
			// mode actually switches.
			if (((LinearLayout.LayoutParams) opinionView.getLayoutParams()).height != LinearLayout.LayoutParams.MATCH_PARENT) {
				((LinearLayout.LayoutParams) opinionView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
				// In the single-line case the title gets symmetric padding and is centred
				// vertically with the opinion text.
				ViewGroup group = (ViewGroup) opinionView.getParent();
				TextView setPadding = (TextView) group.getChildAt(0);
				setPadding.setPadding(0,
						resizeUtil.getCommonSymmetryTextGapSize(), 0,
						resizeUtil.getCommonSymmetryTextGapSize());
				opinionView.requestLayout();
			}
			opinionView.setGravity(Gravity.CENTER_VERTICAL);
			((LinearLayout) opinionView.getParent())
					.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			// In the multi-line case the title's padding is replaced by margins, and both texts
			// align to the top while the opinion grows in height.
			if (((LinearLayout.LayoutParams) opinionView.getLayoutParams()).height != LinearLayout.LayoutParams.WRAP_CONTENT) {
				((LinearLayout.LayoutParams) opinionView.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
				((ViewGroup) opinionView.getParent()).getChildAt(0)
						.setPadding(0, 0, 0, 0);
				((LinearLayout.LayoutParams) ((ViewGroup) opinionView
						.getParent()).getChildAt(0).getLayoutParams()).topMargin = resizeUtil
						.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams) ((ViewGroup) opinionView
						.getParent()).getChildAt(0).getLayoutParams()).bottomMargin = resizeUtil
						.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams) opinionView.getLayoutParams()).topMargin = resizeUtil
						.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams) opinionView.getLayoutParams()).bottomMargin = resizeUtil
						.getCommonSymmetryTextGapSize();
				opinionView.requestLayout();
			}
			opinionView.setGravity(Gravity.TOP);
			((LinearLayout) opinionView.getParent()).setGravity(Gravity.TOP);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindAuditInfo(LinearLayout auditBlock) {
		Intent intent = getIntent();
		ResponsePapergetDetailItem auditInfo = intent
				.getParcelableExtra("paperDetail");
		//审核状态颜色修改
		if(null != auditInfo.getDoStatus()){
			// A status code outside these three keeps the colour set in the layout.
			switch (auditInfo.getDoStatus()) {
			case "W": //待审核
				((TextView) auditBlock.findViewById(R.id.audit_status))
				.setTextColor(getResources().getColor(R.color.status_orange));
				break;
			case "A": //已通过
				((TextView) auditBlock.findViewById(R.id.audit_status))
				.setTextColor(getResources().getColor(R.color.status_light_green));
				break;
			case "R": //被拒绝
				((TextView) auditBlock.findViewById(R.id.audit_status))
				.setTextColor(getResources().getColor(R.color.status_red));
				break;	
			}
		}
		
		((TextView) auditBlock.findViewById(R.id.audit_status))
				.setText(auditInfo.getDoStatusName());
		((TextView) auditBlock.findViewById(R.id.doc_auditor))
				.setText(auditInfo.getDoDocumentCheckor());
		((TextView) auditBlock.findViewById(R.id.audit_time))
				.setText(auditInfo.getDoCocumentCheckDate());
		((TextView) auditBlock.findViewById(R.id.audit_opinion))
				.setText(auditInfo.getApproveMemo());
		// Measures the text just set, so it must run after the opinion text is filled in.
		adjustOpinionLayout(((TextView) auditBlock.findViewById(R.id.audit_opinion)));

		resizeUtil = null;

		System.gc();
	}

	public void setupActionBar() {

		ActionBarUtils_New abun = new ActionBarUtils_New();
		// This activity is passed as the click listener, so the action bar buttons land in
		// onClick.
		abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		
		abun.setTitle(this.getString(R.string.title_audit_info)); 
	}

	@Override
	public void onClick(View v) {
		// Both the back button and the cancel button simply close the screen.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_cancel:
			onBackPressed();
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any error while recycling the drawing-cache bitmap is ignored, so the fields below are
		// still cleared.
		try {
			if (documentListView != null) {
				if (documentListView.getDrawingCache() != null) {
					documentListView.getDrawingCache().recycle();
				}
			}
		} catch (Exception e) {
		}
		resizeUtil = null;
		documentListView = null;

		System.gc();
	}
}
