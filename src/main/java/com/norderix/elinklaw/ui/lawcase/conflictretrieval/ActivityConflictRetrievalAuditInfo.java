/*
 * Shows a read-only list of conflict-check audit records that arrive in the launching Intent under
 * "auditOpinionList", with no server call of its own. onCreate sets up the action bar, then
 * creates the resize helper, reads the list, builds the list view and attaches the row animation.
 * That order matters: initListView uses both resizeUtil and auditList, and setupListAnimation
 * needs listView. The inner adapter reads the activity's auditList and resizeUtil fields directly,
 * so those fields are state shared by the activity and the adapter. Pulling down or up only closes
 * the refresh indicator after a short delay, and onDestroy clears the list and nulls the fields.
 */
package com.norderix.elinklaw.ui.lawcase.conflictretrieval;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictAuditListItem;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ActivityConflictRetrievalAuditInfo extends MainBaseActivity implements OnClickListener {


	/**
	 * Pull-to-refresh wrapper; the adapter, empty view and layout animation go on the inner
	 * ListView returned by getRefreshableView().
	 */
	private PullToRefreshListView listView;
	private AuditListAdapter adapter;
	/**
	 * Supplies every margin, padding and text size used in the rows; it must exist before
	 * initListView and adapter binding run.
	 */
	private IPhone5ScreenResizeUtil resizeUtil; 
	
	/**
	 * Stays null when the Intent carries no such extra; getCount and the empty-view check both
	 * treat null as zero records.
	 */
	private List<ResponseProfitConflictAuditListItem> auditList; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conflict_retrieval_audit_info);
		
		initActionBar();
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		// Must run before initListView, which decides from this list whether to attach the
		// empty-state view.
		loadAuditList();
		initListView();
		setupListAnimation();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Any exception during cleanup is swallowed, so the fields below are still nulled.
		try {
			if (listView != null) {
				if (listView.getDrawingCache() != null) {
					listView.getDrawingCache().recycle();
				}
			}
			
			if (auditList != null) auditList.clear();
		} catch (Exception e) {
		}
		resizeUtil = null;
		listView = null;
		adapter = null;
		auditList = null;
		System.gc();
	}

	private void initActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getString(R.string.title_audit_info));
	}
	
	private void setupListAnimation() {
		// Each row turns from 90 to 0 degrees over 800 ms. A delay of 0.2 starts each next row 0.2
		// × 800 = 160 ms after the previous one.
		Animation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1, -1);
		animation.setDuration(800);
		LayoutAnimationController controller = new LayoutAnimationController(animation, 0.2f);
		listView.getRefreshableView().setLayoutAnimation(controller);
	}
	
	private void loadAuditList() {
		auditList = getIntent().getParcelableArrayListExtra("auditOpinionList");
	}
	
	private void initListView() {
		listView = (PullToRefreshListView)findViewById(R.id.case_conflict_retrieval_info_listview);
		// BOTH allows pulling down and pulling up, and both paths end in completeRefreshDelayed.
		listView.setMode(Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			// Removing the drawable and every label leaves the loading header and footer with no
			// icon or text while pulled.
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		
		// Nothing to reload here; just end the refresh animation
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}
		});
		
		adapter = new AuditListAdapter();
		listView.getRefreshableView().setAdapter(adapter);
		
		// The empty view is attached only when there are no records; AbsListView.LayoutParams is
		// used because the view is placed inside the list's hierarchy.
		if (auditList == null || auditList.size() == 0) {
			TextView textView = new TextView(this);
			textView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.gray));
			textView.setText(R.string.no_data_from_server);
			resizeUtil.setCommonContentTextSize(textView);
			listView.setEmptyView(textView);
		}
	}
	
	private void completeRefreshDelayed() {
		// The delayed run checks listView for null because onDestroy may have nulled it during the
		// 100 ms wait.
		Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (listView != null) listView.onRefreshComplete();
			}
		}, 100);
	}
	
	public class AuditListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returning 0 for a null list lets the empty view show instead of the adapter indexing
			// into null.
			return auditList != null ? auditList.size() : 0;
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
			
			AuditViewHolder holder;
			View view;
			
			// Sizing and styling run only when a row is inflated; recycled rows take the holder
			// from the view tag and skip that work.
			if (convertView == null) {
				holder = new AuditViewHolder();
				view = getLayoutInflater().inflate(R.layout.cell_conflict_retrieval_audit_info, null);
				holder.status = (TextView)view.findViewById(R.id.audit_status);
				holder.statusDivider = (View)view.findViewById(R.id.audit_status_divider);
				holder.person = (TextView)view.findViewById(R.id.audit_person);
				holder.date = (TextView)view.findViewById(R.id.audit_date);
				holder.suggestionTitle = (TextView)view.findViewById(R.id.audit_suggestion_title);
				holder.suggestion = (TextView)view.findViewById(R.id.audit_suggestion);
				holder.divider = (View)view.findViewById(R.id.divider);
				
				// Each of these three values sits in its own row with a title as child 0; see
				// styleRightCell.
				styleRightCell(holder.status);
				styleRightCell(holder.person);
				styleRightCell(holder.date);
				
				((LinearLayout.LayoutParams)holder.suggestionTitle.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)holder.suggestionTitle.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)holder.suggestionTitle.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
				((LinearLayout.LayoutParams)holder.suggestionTitle.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
				// The margins assigned above take effect through the requestLayout call that
				// follows.
				resizeUtil.setCommonEditTitleTextSize(holder.suggestionTitle);
				holder.suggestionTitle.requestLayout();
				
				((LinearLayout.LayoutParams)holder.suggestion.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)holder.suggestion.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)holder.suggestion.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
				((LinearLayout.LayoutParams)holder.suggestion.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
				resizeUtil.setCommonEditContentTextSize(holder.suggestion);
				holder.suggestion.requestLayout();
				
				((LinearLayout.LayoutParams)holder.statusDivider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)holder.statusDivider.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();
				// The divider's vertical margins are the divider gap minus the text gap, so they
				// are 0 when the two sizes are equal.
				holder.statusDivider.requestLayout();
				
				((LinearLayout.LayoutParams)holder.divider.getLayoutParams()).height = resizeUtil.getPxValue(26.0f - 10.0f);
				((LinearLayout.LayoutParams)holder.divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();
				// The separator height is the helper's pixel value for 26 - 10 = 16 units, set
				// together with a top margin.
				holder.divider.requestLayout();
				
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (AuditViewHolder)view.getTag();
			}
			
			// Text is set on every bind because a recycled row still holds the previous record's
			// values.
			holder.status.setText(auditList.get(position).getCaCheckStatus());
			holder.person.setText(auditList.get(position).getCaCheckor());
			holder.date.setText(auditList.get(position).getCaCheckDate());
			holder.suggestion.setText(auditList.get(position).getCaCheckMemo());
			
			// Both branches set visibility and padding, since a recycled view may have come from
			// the other case. Only the last row hides the separator and gets bottom padding equal
			// to its top padding.
			if (position != auditList.size() - 1) {
				holder.divider.setVisibility(View.VISIBLE);
				view.setPadding(0, resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(), 0, 0);
			} else {
				holder.divider.setVisibility(View.GONE);
				view.setPadding(0, resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize());
			}
			
			// Alignment runs after the text is set because it measures the current text width.
			alignCellText(holder.status);
			alignCellText(holder.person);
			alignCellText(holder.date);
			
			return view;
		}
		
		/**
		 * Expects the value's parent to be a ViewGroup whose child 0 is the title TextView. It
		 * pads that parent by the divider gap on both sides and puts a 40-unit left margin on the
		 * value; alignCellText assumes both of these values.
		 */
		private void styleRightCell(TextView textView) {
			if (textView == null) return;
			
			ViewGroup parent = (ViewGroup)textView.getParent();
			
			parent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			
			TextView title = (TextView)parent.getChildAt(0);
			resizeUtil.setCommonEditTitleTextSize(title);
			title.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
			
			((LinearLayout.LayoutParams)textView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40.0f);
			textView.requestLayout();
			resizeUtil.setCommonEditContentTextSize(textView);
		}
		
		// Content that fits on one line is centered vertically, longer content is aligned to the top
		private void alignCellText(TextView textView) {
			// Unlike styleRightCell, this casts the parent to LinearLayout, because the gravity
			// changes below need it.
			LinearLayout parent = (LinearLayout)textView.getParent();
			TextView title = (TextView)parent.getChildAt(0);
			
			float screenWidth = getResources().getDisplayMetrics().widthPixels;
			float titleTextWidth = title.getPaint().measureText(title.getText().toString());
			
			float leftMargin = resizeUtil.getPxValue(40.0f);
			
			// Free width is the screen width minus the title width, the 40-unit margin and the
			// parent's left and right padding. Example: with a 720 px screen, a 150 px title, a 60
			// px margin and a 30 px gap, 720 - 150 - 60 - 60 = 450 px, so a value 300 px wide
			// takes the centered branch.
			float contentMaxWidth = screenWidth - titleTextWidth - leftMargin - resizeUtil.getCommonDividerGap() * 2;
			
			float contentTextWidth = textView.getPaint().measureText(textView.getText().toString());
			
			if (contentTextWidth < contentMaxWidth) {
				// Height changes only when it differs, which avoids a layout pass on every bind of
				// a recycled row.
				if (((LinearLayout.LayoutParams)textView.getLayoutParams()).height != LinearLayout.LayoutParams.MATCH_PARENT) {
					((LinearLayout.LayoutParams)textView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
					textView.requestLayout();
				}
				textView.setGravity(Gravity.CENTER_VERTICAL);
				((LinearLayout)textView.getParent()).setGravity(Gravity.CENTER_VERTICAL);
			} else {
				if (((LinearLayout.LayoutParams)textView.getLayoutParams()).height != LinearLayout.LayoutParams.WRAP_CONTENT) {
					((LinearLayout.LayoutParams)textView.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
					textView.requestLayout();
				}
				textView.setGravity(Gravity.TOP);
				((LinearLayout)textView.getParent()).setGravity(Gravity.TOP);
			}
		}
		
		/**
		 * Cached on each row through setTag so views are not looked up again by id on reuse.
		 */
		private class AuditViewHolder {
			TextView status;
			View statusDivider;
			TextView person;
			TextView date;
			TextView suggestionTitle;
			TextView suggestion;
			View divider;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled; this activity is the click listener passed to the
		// action bar setup.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

}
