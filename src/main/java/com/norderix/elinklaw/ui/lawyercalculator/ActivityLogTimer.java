/*
 * Shows the logged-in user's named stopwatch timers in a pull-to-refresh list and lets the user
 * add, rename, delete, start, pause and resume them, or send a paused one to the work-record
 * editor. Timers are loaded through TimerLogStore into timerList, which TimerListAdapter renders,
 * and each change to a timer is written back through the same store. One timer at a time, held in
 * recordingTimer, is driven by a java.util.Timer whose TimerTickTask runs every second on a
 * background thread: it adds the wall-clock time since pause_time to the duration and posts to
 * TimerUpdateHandler, which redraws the visible rows on the main thread. The clock is stopped by
 * cancelling timer and nulling updateHandler together, and a tick that finds updateHandler null
 * cancels itself. TimerNameConfirmListener and TimerRenameCallback finish a rename by reaching the
 * list, store and adapter through the static accessors.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.sqlite.timer.LogTimerBean;
import com.norderix.elinklaw.sqlite.worklog.TimerLogStore;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideListViewWithRenameLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.drawable.ButtonDrawableFactory;
import listener.AuditPowerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityLogTimer extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Pull-to-refresh wrapper; the real ListView comes from getRefreshableView(). It is nulled in
	 * onDestroy, and delayed callbacks check it before use.
	 */
	private PullToRefreshListView listView;
	/**
	 * The add-timer dialog, built once and reused until its cancel or confirm button sets this
	 * back to null.
	 */
	private Dialog nameDialog;
	/**
	 * Converts design sizes to pixels for the current screen; onCreate creates it before any
	 * dialog or row is built.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Created only once timerList is non-null, so getCount can read timerList without a null
	 * check.
	 */
	private TimerListAdapter adapter;
	private List<LogTimerBean> timerList;
	/**
	 * The timer handed to the editor with request code 100; onActivityResult removes it on
	 * RESULT_OK.
	 */
	private LogTimerBean editingTimer;
	private TimerLogStore timerDao;
	/**
	 * Stamped on each new timer as its owner.
	 */
	private String userKey;
	/**
	 * Runs TimerTickTask once a second; null whenever no timer is counting.
	 */
	private Timer timer;
	/**
	 * The bean the tick task advances. Row icons carry the same bean objects as tags, so ==
	 * comparisons in onClick and delete identify the timer.
	 */
	private LogTimerBean recordingTimer;
	/**
	 * Created on the main thread, so its messages are handled there; a tick that finds it null
	 * stops its own schedule.
	 */
	private TimerUpdateHandler updateHandler;

	/**
	 * Formats a duration in milliseconds as "HH : MM : SS", padding each field to two digits.
	 * Example: 3,725,000 ms is 3725 s, which gives hour 1, minute (3725 - 3600) / 60 = 2 and
	 * second 5, producing "01 : 02 : 05". An hour count above 99 is printed with all its digits.
	 */
	private String formatElapsed(long time) {
		StringBuilder sb = new StringBuilder();
		long seconds = time / 1000L;
		int hour = (int) (seconds / 3600L);
		// Minutes come from the seconds left after whole hours have been removed, so they stay in
		// 0..59.
		int minute = (int) (seconds - hour * 3600) / 60;
		int second = (int) (seconds % 60L);
		// A zero field, or a negative one from a negative input, is printed as "00".
		if (hour > 0) {
			if (hour > 9) {
				sb.append(hour);
			} else {
				sb.append("0");
				sb.append(hour);
			}
		} else {
			sb.append("00");
		}
		sb.append(" : ");
		if (minute > 0) {
			if (minute > 9) {
				sb.append(minute);
			} else {
				sb.append("0");
				sb.append(minute);
			}
		} else {
			sb.append("00");
		}
		sb.append(" : ");
		if (second > 0) {
			if (second > 9) {
				sb.append(second);
			} else {
				sb.append("0");
				sb.append(second);
			}
		} else {
			sb.append("00");
		}
		return sb.toString();
	}

	private void initActionBar() {
		ActionBarUtils_New ab = new ActionBarUtils_New();
		ab.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		/** 设置标题内容 */
		ab.setTitle(this.getString(R.string.title_timer));
		// The add button reports to onClick as R.id.add, because this activity is passed as the
		// click listener.
		ab.showView(R.id.add);
	}

	/**
	 * On the first call this only installs a 3D X-axis rotation (90° to 0°, 500 ms, each child
	 * starting 0.2 of the duration after the one before), and the ListView plays it on its next
	 * layout. Later calls replay the installed animation.
	 */
	private void playLayoutAnimation() {
		if (listView != null && listView.getRefreshableView() != null) {
			if (listView.getRefreshableView().getLayoutAnimation() == null) {
				Animation anim = new JamesLuThreeDimensionXAxisRotateAnimation(
						90.0F, 0.0F, -1.0F, -1.0F);
				anim.setDuration(500L);
				listView.getRefreshableView().setLayoutAnimation(
						new LayoutAnimationController(anim, 0.2F));
			} else {
				listView.getRefreshableView().startLayoutAnimation();
			}
		}
	}

	/**
	 * Loads the user's timers asynchronously. The callback appends the results to whatever
	 * timerList already holds, binds or refreshes the adapter, and restarts the clock when a
	 * stored timer is still recording.
	 */
	private void loadTimers() {
		timerDao = new TimerLogStore();
		userKey = LoginCacheHelper.getLoginUser(this).getUserKey();
		timerDao.loadTimers(this, userKey, new AuditPowerListener() {

			@Override
			public void onResult(Object tl) {
				if (timerList == null) {
					timerList = new ArrayList<LogTimerBean>();
				}
				timerList.addAll((ArrayList<LogTimerBean>) tl);
				for (int i = 0; i < timerList.size(); i++) {
					// The store can return the literal text "null" as the start date. Turning it
					// into a real null lets the start handler treat the timer as never started and
					// stamp a start date.
					if ("null".equals(timerList.get(i).getTimer_start_date())) {
						timerList.get(i).setTimer_start_date(null);
					}
					// If more than one entry is marked recording, the last one in the list becomes
					// recordingTimer.
					if (timerList.get(i).isRecording()) {
						recordingTimer = timerList.get(i);
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else if (listView != null) {
					adapter = new TimerListAdapter();
					listView.getRefreshableView().setAdapter(adapter);
				}
				// The loading text stays up until the delayed runnable below dismisses it, 500 ms
				// after the layout animation starts.
				DialogUtil.getInstance().showLoadingText(
						ActivityLogTimer.this,
						getString(R.string.data_is_synchronizing_plz_wait));
				if (listView != null) {
					playLayoutAnimation();
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (recordingTimer != null) {
								if (updateHandler == null) {
									updateHandler = new TimerUpdateHandler();
								}
								// The first tick runs at once (delay 0). It adds the time from the
								// stored pause_time to now, so time that passed while this screen
								// was closed is counted.
								timer = new Timer();
								timer.schedule(new TimerTickTask(), 0, 1000);
							}
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}, 500L);
				} else {
					// A null listView means the activity was destroyed before the load answered,
					// so nothing is bound.
					System.gc();
				}
			}
		});
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Both pull directions are enabled, but the loading drawable and labels are blanked and
		// each refresh is only completed. Pulling therefore bounces the list and never reloads
		// data.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			com.handmark.pulltorefresh.library.ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			// Invalidated so the blanked loading layout is redrawn straight away.
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}

		});
	}

	/**
	 * Ends the pull state 100 ms after it starts. The null check covers the activity being
	 * destroyed within that delay.
	 */
	private void completeRefreshDelayed() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100L);
	}

	/**
	 * Builds the add dialog once and caches it in nameDialog. The content area gets rounded top
	 * corners and the two buttons get rounded bottom-left and bottom-right corners; each uses the
	 * brightened theme colour when pressed or focused and light grey otherwise. Both buttons
	 * report to this activity's onClick.
	 */
	private void showAddTimerDialog() {
		if (nameDialog == null) {
			nameDialog = new Dialog(this);
			nameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = nameDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_timer_name);
			/** 获得按钮的颜色 */
			int themeColor = ThemeColorFontUtil.getInstance()
					.getThemeColorValue();
			ButtonDrawableFactory factory = new ButtonDrawableFactory(this,
					themeColor);
			int brightenedColor = factory.getBrightenedColor();
			// Corner radius shared by the content background and the two buttons.
			float px15 = resizeUtil.getPxValue(15);
			/** 内容部分的背景框 */
			View contentLayout = nameDialog.findViewById(R.id.content_layout);
			// Each side margin is the screen width shifted right by 4, which is one sixteenth: a
			// 1080 px wide screen gives 67 px on each side.
			contentLayout.setBackground(createTopBackground(px15,
					brightenedColor));
			/** 设置框的左右间隔 */
			((FrameLayout.LayoutParams) ((View) contentLayout.getParent())
					.getLayoutParams()).leftMargin = resizeUtil
					.getCurrentScreenWidth() >> 4;
			((FrameLayout.LayoutParams) ((View) contentLayout.getParent())
					.getLayoutParams()).rightMargin = resizeUtil
					.getCurrentScreenWidth() >> 4;
			/** 标题栏 */
			TextView dialogTitle = (TextView) nameDialog
					.findViewById(R.id.dialog_title);
			/** 上下间距 */
			((LinearLayout.LayoutParams) dialogTitle.getLayoutParams()).topMargin = resizeUtil
					.getCommonDividerGap();
			((LinearLayout.LayoutParams) dialogTitle.getLayoutParams()).bottomMargin = resizeUtil
					.getCommonSymmetryTextGapSize();
			/** 内容真差不多都是这么大的 */
			resizeUtil.setCommonEditContentTextSize(dialogTitle);
			/** 输入框 */
			EditText nameOfTimer = (EditText) nameDialog
					.findViewById(R.id.et_name_of_timer);
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).leftMargin = resizeUtil
					.getCommonDividerGap();
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).topMargin = resizeUtil
					.getCommonDividerGap()
					- resizeUtil.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).rightMargin = resizeUtil
					.getCommonDividerGap();
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).bottomMargin = resizeUtil
					.getPxValue(20);
			resizeUtil.setCommonEditTitleTextSize(nameOfTimer);
			nameOfTimer.setPadding(resizeUtil.getPxValue(5),
					resizeUtil.getPxValue(5), resizeUtil.getPxValue(5),
					resizeUtil.getPxValue(5));
			/** 左右按钮 */
			Button negative = (Button) nameDialog
					.findViewById(R.id.dialog_negative);
			negative.setBackground(createBottomLeftBackground(px15,
					brightenedColor));
			// themeColor is passed to getResources().getColor, so here it is used as a colour
			// resource id.
			negative.setTextColor(getResources().getColor(themeColor));
			negative.setOnClickListener(this);
			/** 设置字号 */
			resizeUtil.adjustTextSize(negative, 26);
			((LinearLayout.LayoutParams) negative.getLayoutParams()).height = resizeUtil
					.getPxValue(68);

			Button positive = (Button) nameDialog
					.findViewById(R.id.dialog_positive);
			positive.setBackground(createBottomRightBackground(px15,
					brightenedColor));
			positive.setTextColor(getResources().getColor(themeColor));
			/** 设置字号 */
			resizeUtil.adjustTextSize(positive, 26);
			((LinearLayout.LayoutParams) positive.getLayoutParams()).height = resizeUtil
					.getPxValue(68);
			positive.setOnClickListener(this);

			nameDialog.setCancelable(true);
			nameDialog.show();
			// The dismiss listener is set after show on every display and hides the soft keyboard
			// however the dialog closes.
			nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					hideKeyboard();
				}
			});
		} else {
			// This branch runs after a back-key or outside-touch cancel, which leaves nameDialog
			// set, so the dialog reopens with the text typed before.
			nameDialog.show();
			nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					hideKeyboard();
				}
			});
		}
	}

	/** 供重命名对话框的监听器访问 */
	static List<LogTimerBean> getTimerList(ActivityLogTimer activity) {
		return activity.timerList;
	}

	/**
	 * Returns null after onDestroy; TimerRenameCallback checks for that.
	 */
	static TimerLogStore getTimerDao(ActivityLogTimer activity) {
		return activity.timerDao;
	}

	/**
	 * Used by TimerRenameCallback to refresh the rows after a rename is saved.
	 */
	static TimerListAdapter getAdapter(ActivityLogTimer activity) {
		return activity.adapter;
	}

	/**
	 * Shows one row per timerList entry. Each row is a slide layout wrapping the inflated cell and
	 * offers rename and delete actions. openPosition remembers which row's menu is open so that
	 * recycled views get the right state back.
	 */
	class TimerListAdapter extends BaseAdapter {

		class ViewHolder {
			CommonSlideListViewWithRenameLinearLayout slideLayout;
			View contentView;
			CommonIconFontTextView timerIcon;
			TextView nameText;
			TextView durationText;
			View countGroup;
			CommonIconFontTextView startIcon;
			CommonIconFontTextView pauseIcon;
			CommonIconFontTextView editIcon;
			CommonIconFontTextView resumeIcon;
			View divider;
		}

		/**
		 * -1 means no row menu is open.
		 */
		int openPosition = -1;

		@Override
		public int getCount() {
			return timerList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows read their beans straight from timerList by position, so this returns null and
			// every item id is 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds a fresh rename dialog on every call, using the add dialog's layout with the
		 * hint_timer title and the current name filled in. Confirming goes to
		 * TimerNameConfirmListener, which validates the name, changes it and checks it with the
		 * store.
		 */
		private void showRenameDialog(final LogTimerBean item) {
			Dialog renameDialog = new Dialog(ActivityLogTimer.this);
			renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = renameDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_timer_name);
			/** 获得按钮的颜色 */
			int themeColor = ThemeColorFontUtil.getInstance()
					.getThemeColorValue();
			ButtonDrawableFactory factory = new ButtonDrawableFactory(
					ActivityLogTimer.this, themeColor);
			int brightenedColor = factory.getBrightenedColor();
			float px15 = resizeUtil.getPxValue(15);
			/** 内容部分的背景框 */
			View contentLayout = renameDialog.findViewById(R.id.content_layout);
			contentLayout.setBackground(createTopBackground(px15,
					brightenedColor));
			/** 设置框的左右间隔 */
			((FrameLayout.LayoutParams) ((View) contentLayout.getParent())
					.getLayoutParams()).leftMargin = resizeUtil
					.getCurrentScreenWidth() >> 4;
			((FrameLayout.LayoutParams) ((View) contentLayout.getParent())
					.getLayoutParams()).rightMargin = resizeUtil
					.getCurrentScreenWidth() >> 4;
			/** 标题栏 */
			TextView dialogTitle = (TextView) renameDialog
					.findViewById(R.id.dialog_title);
			/** 上下间距 */
			((LinearLayout.LayoutParams) dialogTitle.getLayoutParams()).topMargin = resizeUtil
					.getCommonDividerGap();
			((LinearLayout.LayoutParams) dialogTitle.getLayoutParams()).bottomMargin = resizeUtil
					.getCommonSymmetryTextGapSize();
			/** 内容真差不多都是这么大的 */
			resizeUtil.setCommonEditContentTextSize(dialogTitle);
			dialogTitle.setText(R.string.hint_timer);
			/** 输入框 */
			EditText nameOfTimer = (EditText) renameDialog
					.findViewById(R.id.et_name_of_timer);
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).leftMargin = resizeUtil
					.getCommonDividerGap();
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).topMargin = resizeUtil
					.getCommonDividerGap()
					- resizeUtil.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).rightMargin = resizeUtil
					.getCommonDividerGap();
			((LinearLayout.LayoutParams) nameOfTimer.getLayoutParams()).bottomMargin = resizeUtil
					.getPxValue(20);
			resizeUtil.setCommonEditTitleTextSize(nameOfTimer);
			nameOfTimer.setPadding(resizeUtil.getPxValue(5),
					resizeUtil.getPxValue(5), resizeUtil.getPxValue(5),
					resizeUtil.getPxValue(5));
			nameOfTimer.setText(item.getTimerName());
			/** 左右按钮 */
			Button negative = (Button) renameDialog
					.findViewById(R.id.dialog_negative);
			negative.setBackground(createBottomLeftBackground(px15,
					brightenedColor));
			negative.setTextColor(getResources().getColor(themeColor));
			// Cancel only dismisses the dialog; the bean's name is left unchanged.
			negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (renameDialog != null) {
						renameDialog.dismiss();
					}
				}
			});
			/** 设置字号 */
			resizeUtil.adjustTextSize(negative, 26);
			((LinearLayout.LayoutParams) negative.getLayoutParams()).height = resizeUtil
					.getPxValue(68);

			Button positive = (Button) renameDialog
					.findViewById(R.id.dialog_positive);
			positive.setBackground(createBottomRightBackground(px15,
					brightenedColor));
			positive.setTextColor(getResources().getColor(themeColor));
			/** 设置字号 */
			resizeUtil.adjustTextSize(positive, 26);
			((LinearLayout.LayoutParams) positive.getLayoutParams()).height = resizeUtil
					.getPxValue(68);
			positive.setOnClickListener(new TimerNameConfirmListener(this,
					item, renameDialog));

			renameDialog.setCancelable(true);
			renameDialog.show();
			renameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					hideKeyboard();
				}
			});
		}

		/**
		 * The first use of a view builds the holder and applies all the screen-scaled sizes. Every
		 * call then binds the name, the formatted duration and the icon set. A recording timer
		 * shows only pause. A stopped timer with pause_time 0, never started, shows only start. A
		 * stopped timer with pause_time set shows edit and resume.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder h;
			View layout;
			if (convertView == null) {
				h = new ViewHolder();
				h.slideLayout = new CommonSlideListViewWithRenameLinearLayout(
						ActivityLogTimer.this);
				h.slideLayout
						.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								AbsListView.LayoutParams.WRAP_CONTENT));
				layout = h.slideLayout;
				h.contentView = getLayoutInflater().inflate(
						R.layout.cell_work_log_timer, null);
				h.slideLayout.addView(h.contentView);

				h.timerIcon = (CommonIconFontTextView) h.contentView
						.findViewById(R.id.timer_icon_font);
				h.nameText = (TextView) h.contentView
						.findViewById(R.id.name_of_timer);
				h.durationText = (TextView) h.contentView
						.findViewById(R.id.timer);
				h.startIcon = (CommonIconFontTextView) h.contentView
						.findViewById(R.id.start_count_icon);
				h.pauseIcon = (CommonIconFontTextView) h.contentView
						.findViewById(R.id.pause_icon);
				h.editIcon = (CommonIconFontTextView) h.contentView
						.findViewById(R.id.edit_log_icon);
				h.resumeIcon = (CommonIconFontTextView) h.contentView
						.findViewById(R.id.resume_count_icon);
				h.divider = h.contentView.findViewById(R.id.divider);

				resizeUtil.adjustIconFontSize(h.timerIcon, 30);
				((RelativeLayout.LayoutParams) h.timerIcon.getLayoutParams()).leftMargin = resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) h.timerIcon.getLayoutParams()).topMargin = resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) h.timerIcon.getLayoutParams()).rightMargin = resizeUtil
						.getPxValue(20);
				((RelativeLayout.LayoutParams) h.timerIcon.getLayoutParams()).bottomMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				h.timerIcon.setIconTextColored(
						CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
						R.color.common_clock_icon_color,
						R.string.icon_font_timer_clock_icon);

				resizeUtil.setCommonEditContentTextSize(h.nameText);
				((RelativeLayout.LayoutParams) h.nameText.getLayoutParams()).topMargin = resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) h.nameText.getLayoutParams()).rightMargin = resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) h.nameText.getLayoutParams()).bottomMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				((RelativeLayout.LayoutParams) h.durationText.getLayoutParams()).topMargin = resizeUtil
						.getCommonDividerGap() >> 1;

				resizeUtil.setCommonLargeTitleTextSize(h.durationText);
				h.countGroup = h.contentView.findViewById(R.id.count_group);
				h.countGroup.setPadding(
						0,
						0,
						resizeUtil.getCommonDividerGap() >> 1,
						0);
				((LinearLayout.LayoutParams) h.startIcon.getLayoutParams()).leftMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				((LinearLayout.LayoutParams) h.startIcon.getLayoutParams()).rightMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				h.startIcon
						.setIconTextColored(
								CommonIconFontTextView.ColorMode.ThemeColor,
								0,
								R.string.icon_font_timer_start_count_icon);
				resizeUtil.adjustIconFontSize(h.startIcon, 50);

				((LinearLayout.LayoutParams) h.pauseIcon.getLayoutParams()).leftMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				((LinearLayout.LayoutParams) h.pauseIcon.getLayoutParams()).rightMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				h.pauseIcon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
						R.color.red, R.string.icon_font_timer_pause_icon);
				resizeUtil.adjustIconFontSize(h.pauseIcon, 50);

				((LinearLayout.LayoutParams) h.editIcon.getLayoutParams()).leftMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				((LinearLayout.LayoutParams) h.editIcon.getLayoutParams()).rightMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				h.editIcon.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
						R.string.icon_font_timer_sure_icon);
				resizeUtil.adjustIconFontSize(h.editIcon, 50);

				((LinearLayout.LayoutParams) h.resumeIcon.getLayoutParams()).leftMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				((LinearLayout.LayoutParams) h.resumeIcon.getLayoutParams()).rightMargin = resizeUtil
						.getCommonDividerGap() >> 1;
				h.resumeIcon.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
						R.string.icon_font_timer_start_count_icon);
				resizeUtil.adjustIconFontSize(h.resumeIcon, 50);

				((RelativeLayout.LayoutParams) h.divider.getLayoutParams()).topMargin = resizeUtil
						.getCommonDividerGap();

				// The holder is kept on the row view so recycled rows skip the lookups and sizing
				// above.
				layout.setTag(h);
			} else {
				layout = convertView;
				h = (ViewHolder) layout.getTag();
			}
			LogTimerBean item = timerList.get(position);
			h.nameText.setText(item.getTimerName());
			h.durationText.setText(formatElapsed(item.getDuration()));
			if (!item.isRecording()) {
				if (item.getPause_time() == 0) {
					h.startIcon.setVisibility(View.VISIBLE);
					h.pauseIcon.setVisibility(View.GONE);
					h.editIcon.setVisibility(View.GONE);
					h.resumeIcon.setVisibility(View.GONE);
				} else {
					h.startIcon.setVisibility(View.GONE);
					h.pauseIcon.setVisibility(View.GONE);
					h.editIcon.setVisibility(View.VISIBLE);
					h.resumeIcon.setVisibility(View.VISIBLE);
				}
				((CommonSlideListViewWithRenameLinearLayout) h.contentView
						.getParent().getParent()).applyNormalTheme();
			} else {
				h.startIcon.setVisibility(View.GONE);
				h.pauseIcon.setVisibility(View.VISIBLE);
				h.editIcon.setVisibility(View.GONE);
				h.resumeIcon.setVisibility(View.GONE);
				((CommonSlideListViewWithRenameLinearLayout) h.contentView
						.getParent().getParent()).applyPressedTheme();
			}

			// Tags are reset on every bind because a recycled row can now show a different timer;
			// onClick reads the tag to know which timer was tapped.
			h.startIcon.setTag(item);
			h.startIcon.setOnClickListener(ActivityLogTimer.this);
			h.pauseIcon.setTag(item);
			h.pauseIcon.setOnClickListener(ActivityLogTimer.this);
			h.editIcon.setTag(item);
			h.editIcon.setOnClickListener(ActivityLogTimer.this);
			h.resumeIcon.setTag(item);
			h.resumeIcon.setOnClickListener(ActivityLogTimer.this);

			h.slideLayout.syncButtonHeight();
			final CommonSlideListViewWithRenameLinearLayout slideLayout = h.slideLayout;
			// The listener is rebuilt on every bind so that it captures this row's current
			// position.
			h.slideLayout
					.setRenameAndDeleteBtnListener(new CommonSlideListViewWithRenameLinearLayout.RenameDeleteListener() {

						@Override
						public void onRenameClick(View v) {
							/** 重命名 */
							openPosition = -1;
							LogTimerBean selected = timerList.get(position);
							showRenameDialog(selected);
						}

						@Override
						public void onMenuClosed() {
							openPosition = -1;
						}

						@Override
						public void onDeleteClick(View v) {
							/** 删除 */
							openPosition = -1;
							LogTimerBean selected = timerList.get(position);
							// Deleting the timer that is counting stops the clock first, so no
							// tick advances a bean that has been removed.
							if (recordingTimer != null
									&& selected == recordingTimer) {
								if (timer != null) {
									timer.cancel();
									timer = null;
									updateHandler = null;
								}
								recordingTimer = null;
							}
							// The bean is removed from the list and from the store before the rows
							// are redrawn.
							timerList.remove(selected);
							timerDao.deleteTimer(ActivityLogTimer.this, selected);
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onMenuOpened(View v) {
							// Closes every other visible row's menu. When a child is this row
							// itself, or is not a slide layout, openPosition follows this row's
							// isOpen state.
							for (int i = 0; i < listView.getRefreshableView()
									.getChildCount(); i++) {
								View childLayout = listView.getRefreshableView()
										.getChildAt(i);
								if (childLayout instanceof CommonSlideListViewWithRenameLinearLayout
										&& childLayout != slideLayout) {
									((CommonSlideListViewWithRenameLinearLayout) childLayout)
											.closeSlide();
								} else if (slideLayout.isOpen()) {
									openPosition = position;
								} else {
									openPosition = -1;
								}
							}
						}
					});
			// A recycled view opens or closes its menu to match openPosition, so an open menu does
			// not appear on another timer's row.
			slideLayout.setOpenState(openPosition == position);

			return layout;
		}

		/**
		 * Lets TimerNameConfirmListener and TimerRenameCallback reach the outer activity.
		 */
		final ActivityLogTimer getActivity() {
			return ActivityLogTimer.this;
		}
	}

	/**
	 * Handles each tick on the main thread by updating only the visible rows in place instead of
	 * rebinding the whole list.
	 */
	class TimerUpdateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (listView == null) {
				return;
			}
			for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
				View cell = listView.getRefreshableView().getChildAt(i);
				if (cell != null) {
					// Maps a child index to a timerList index by adding the first visible position
					// and subtracting the header count. A header child can map to -1, but it has
					// no R.id.timer view, so refreshCell returns before reading the list.
					refreshCell(
							cell,
							listView.getRefreshableView().getFirstVisiblePosition()
									+ i
									- listView.getRefreshableView()
											.getHeaderViewsCount());
					// Requests a redraw of the row after its texts and icons change.
					cell.postInvalidate();
				}

			}
		}

		/**
		 * Applies the same icon rules as getView to a view that is already on screen.
		 */
		private void refreshCell(View cell, int position) {
			TextView duration = (TextView) cell.findViewById(R.id.timer);
			if (duration == null) {
				return;
			}
			CommonIconFontTextView startCountIcon = (CommonIconFontTextView) cell
					.findViewById(R.id.start_count_icon);
			CommonIconFontTextView pauseIcon = (CommonIconFontTextView) cell
					.findViewById(R.id.pause_icon);
			CommonIconFontTextView editIcon = (CommonIconFontTextView) cell
					.findViewById(R.id.edit_log_icon);
			CommonIconFontTextView resumeIcon = (CommonIconFontTextView) cell
					.findViewById(R.id.resume_count_icon);
			LogTimerBean item = timerList.get(position);
			duration.setText(formatElapsed(item.getDuration()));
			if (!item.isRecording()) {
				if (item.getPause_time() == 0) {
					startCountIcon.setVisibility(View.VISIBLE);
					pauseIcon.setVisibility(View.GONE);
					editIcon.setVisibility(View.GONE);
					resumeIcon.setVisibility(View.GONE);
				} else {
					startCountIcon.setVisibility(View.GONE);
					pauseIcon.setVisibility(View.GONE);
					editIcon.setVisibility(View.VISIBLE);
					resumeIcon.setVisibility(View.VISIBLE);
				}
				((CommonSlideListViewWithRenameLinearLayout) startCountIcon
						.getParent().getParent().getParent().getParent())
						.applyNormalTheme();
			} else {
				startCountIcon.setVisibility(View.GONE);
				pauseIcon.setVisibility(View.VISIBLE);
				editIcon.setVisibility(View.GONE);
				resumeIcon.setVisibility(View.GONE);
				((CommonSlideListViewWithRenameLinearLayout) startCountIcon
						.getParent().getParent().getParent().getParent())
						.applyPressedTheme();
			}
		}
	}

	/**
	 * Runs once a second on the Timer's background thread.
	 */
	class TimerTickTask extends TimerTask {
		@Override
		public void run() {
			// Reads the shared fields into locals once, so the null check and the use that follows
			// see the same objects even if the main thread clears them in between.
			LogTimerBean recording = recordingTimer;
			TimerUpdateHandler handler = updateHandler;
			if (recording != null && handler != null) {
				long current = new Date().getTime();
				// pause_time acts as the last accounted instant. Example: duration 60,000,
				// pause_time 10,000 and now 11,000 give duration 61,000 and pause_time 11,000.
				recording.setDuration(recording.getDuration()
						+ (current - recording.getPause_time()));
				recording.setPause_time(current);
				// The view update is left to the handler because views may only be touched on the
				// main thread.
				handler.sendEmptyMessage(0);
			} else {
				// Once the clock has been stopped, the task cancels itself so its schedule ends.
				cancel();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.add:
				showAddTimerDialog();
				break;
			case R.id.dialog_negative:
				// Dropping the cached dialog means the next add builds a fresh one with an empty
				// input.
				if (nameDialog != null) {
					nameDialog.dismiss();
					nameDialog = null;
					System.gc();
				}
				break;
			case R.id.dialog_positive:
				if (nameDialog != null) {
					String oName = ((TextView) nameDialog
							.findViewById(R.id.et_name_of_timer)).getText()
							.toString();
					// An empty name shows a toast and leaves the dialog open.
					if (TextUtils.isEmpty(oName)) {
						ToastUtil.showShortText(v.getContext(),
								getString(R.string.toast_plz_name_for_timer));
						System.gc();
					} else {
						if (timerList == null) {
							timerList = new ArrayList<LogTimerBean>();
						}
						final LogTimerBean newTimer = new LogTimerBean();
						newTimer.setTimerName(oName);
						newTimer.setUserKey(userKey);
						// The new timer's position is one more than the last entry's: a last
						// position of 4 gives 5, and an empty list gives 0.
						if (timerList.size() > 0) {
							newTimer.setPosition(timerList.get(
									timerList.size() - 1).getPosition() + 1);
						} else {
							newTimer.setPosition(0);
						}
						// The callback gets a Boolean. Only true adds the timer, closes the dialog
						// and inserts it into the store; on false nothing changes. The null checks
						// skip the work if the activity was destroyed or the dialog dropped while
						// the check was running.
						timerDao.checkTimerNameExists(ActivityLogTimer.this,
								newTimer, new AuditPowerListener() {

									@Override
									public void onResult(Object o) {
										if ((Boolean) o
												&& newTimer != null
												&& timerList != null
												&& nameDialog != null
												&& timerDao != null) {
											timerList.add(newTimer);
											if (adapter != null) {
												adapter.notifyDataSetChanged();
											} else {
												adapter = new TimerListAdapter();
												listView.getRefreshableView()
														.setAdapter(adapter);
											}
											nameDialog.dismiss();
											nameDialog = null;
											timerDao.insertTimer(
													ActivityLogTimer.this,
													newTimer);
											playLayoutAnimation();
										}
									}
								});
					}
				}
				break;
			case R.id.start_count_icon:
				// Marks only the tapped timer as recording. The first start stamps a start date,
				// both as text and in milliseconds, and pause_time is set to now as the tick
				// task's checkpoint.
				LogTimerBean item = (LogTimerBean) v.getTag();
				if (item != null) {
					for (LogTimerBean i : timerList) {
						i.setRecording(i == item ? true : false);
					}
					Date current = new Date();
					if (item.getTimer_start_date() == null) {
						item.setTimer_start_date(new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(current));
						item.setTimer_start_date_long(current.getTime());
					}
					item.setPause_time(current.getTime());
					adapter.notifyDataSetChanged();
					timerDao.updateTimer(ActivityLogTimer.this, item);
					// Any running clock is stopped before a new one is scheduled, so only one
					// Timer exists at a time.
					if (timer != null) {
						timer.cancel();
						timer = null;
						updateHandler = null;
					}
					if (recordingTimer != item) {
						// The timer that was counting before is saved as stopped so the store
						// agrees with the list.
						if (recordingTimer != null) {
							recordingTimer.setRecording(false);
							timerDao.updateTimer(ActivityLogTimer.this,
									recordingTimer);
						}
						recordingTimer = item;
					}
					if (updateHandler == null) {
						updateHandler = new TimerUpdateHandler();
					}
					timer = new Timer();
					timer.schedule(new TimerTickTask(), 0, 1000);
				}
				break;
			case R.id.pause_icon:
				// Pausing leaves pause_time non-zero, so the row then offers edit and resume
				// instead of start.
				item = (LogTimerBean) v.getTag();
				if (item != null) {
					item.setRecording(false);
					item.setPause_time(new Date().getTime());
					adapter.notifyDataSetChanged();
					timerDao.updateTimer(ActivityLogTimer.this, item);
					if (timer != null) {
						timer.cancel();
						timer = null;
						updateHandler = null;
					}
					if (recordingTimer == item) {
						return;
					}
					recordingTimer = item;
				}
				break;
			case R.id.edit_log_icon:
				// Before opening the editor, every timer started before today's local midnight is
				// deleted from the list and the store.
				item = (LogTimerBean) v.getTag();
				if (item != null) {
					item.setPause_time(new Date().getTime());
					Date todayStartPosition = new Date();
					Calendar c = Calendar.getInstance();
					c.setTime(todayStartPosition);
					// The deprecated Date(year - 1900, month, day) constructor gives 00:00 today
					// in local time. At 09:30 today, a timer started at 22:00 the day before has a
					// smaller start time and is removed.
					Date today = new Date(c.get(Calendar.YEAR) - 1900,
							c.get(Calendar.MONTH), c.get(Calendar.DATE));
					boolean crossDay = false;
					for (int i = 0; i < timerList.size(); i++) {
						LogTimerBean timer = timerList.get(i);
						if (timer == null) {
							continue;
						}
						// A start time of 0 means the timer was never started, so it is kept.
						if (timer.getTimer_start_date_long() != 0
								&& timer.getTimer_start_date_long() < today
										.getTime()) {
							timerList.remove(timer);
							// Stepping the index back keeps the loop on the element that moved
							// into the removed slot.
							i--;
							if (timerDao != null) {
								timerDao.deleteTimer(this, timer);
							}
							crossDay = true;
						}
					}
					adapter.notifyDataSetChanged();
					// If any timer was removed, a toast explains why and the editor is not opened.
					if (crossDay) {
						ToastUtil.showShortText(this,
								getString(R.string.toast_system_delete_cross_date_timer));
						System.gc();
						return;
					}
					if (editingTimer != item) {
						editingTimer = item;
					}
					Intent intent = new Intent(this, WorkingRecordEditingActivity.class);
					// Request code 100 is the one onActivityResult handles.
					intent.putExtra("timer_data", editingTimer);
					ActivityLogTimer.this.startActivityForResult(intent, 100, null);
				}
				break;
			case R.id.resume_count_icon:
				// Same as start, except that the original start date is kept.
				item = (LogTimerBean) v.getTag();
				if (item != null) {
					for (LogTimerBean i : timerList) {
						i.setRecording(i == item ? true : false);
					}
					item.setPause_time(new Date().getTime());
					adapter.notifyDataSetChanged();
					timerDao.updateTimer(ActivityLogTimer.this, item);
					if (timer != null) {
						timer.cancel();
						timer = null;
						updateHandler = null;
					}
					if (recordingTimer != item) {
						if (recordingTimer != null) {
							recordingTimer.setRecording(false);
							timerDao.updateTimer(ActivityLogTimer.this,
									recordingTimer);
						}
						recordingTimer = item;
					}
					if (updateHandler == null) {
						updateHandler = new TimerUpdateHandler();
					}
					timer = new Timer();
					timer.schedule(new TimerTickTask(), 0, 1000);
				}
				break;
		}
	}

	/**
	 * When the editor returns RESULT_OK for request 100, the edited timer is removed from the
	 * store and from the list. Other results leave it unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case 100:
						if (timerList != null && adapter != null) {
							if (timerDao != null) {
								timerDao.purgeAndRenumber(this, editingTimer);
							}
							timerList.remove(editingTimer);
							adapter.notifyDataSetChanged();
							editingTimer = null;
						}
						break;
				}
				break;
		}
	}

	/**
	 * Returns a state list for the dialog's left button. Pressed or focused uses the given colour;
	 * any other state uses light grey. StateListDrawable picks the first matching entry, so the
	 * plain enabled and empty entries must stay last or an enabled button would always be grey.
	 */
	public StateListDrawable createBottomLeftBackground(float px, int color) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		GradientDrawable bg2 = new GradientDrawable();
		bg2.setColor(color);
		// The radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only
		// the bottom-left corner is rounded.
		bg2.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, px, px });
		GradientDrawable bg4 = new GradientDrawable();
		bg4.setColor(Color.argb(255, 244, 244, 244));
		bg4.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, px, px });
		stateListDrawable.addState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused },
				bg2);
		stateListDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled },
				bg2);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				bg2);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				bg2);
		stateListDrawable
				.addState(new int[] { android.R.attr.state_enabled }, bg4);
		stateListDrawable.addState(new int[] {}, bg4);
		return stateListDrawable;
	}

	public StateListDrawable createBottomRightBackground(float px, int color) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		GradientDrawable bg2 = new GradientDrawable();
		bg2.setColor(color);
		// Only the bottom-right corner is rounded, matching the right button.
		bg2.setCornerRadii(new float[] { 0, 0, 0, 0, px, px, 0, 0 });
		GradientDrawable bg4 = new GradientDrawable();
		bg4.setColor(Color.argb(255, 244, 244, 244));
		bg4.setCornerRadii(new float[] { 0, 0, 0, 0, px, px, 0, 0 });
		stateListDrawable.addState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused },
				bg2);
		stateListDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled },
				bg2);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				bg2);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				bg2);
		stateListDrawable
				.addState(new int[] { android.R.attr.state_enabled }, bg4);
		stateListDrawable.addState(new int[] {}, bg4);
		return stateListDrawable;
	}

	public StateListDrawable createTopBackground(float px, int color) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		GradientDrawable bg2 = new GradientDrawable();
		bg2.setColor(color);
		// Only the two top corners are rounded, for the dialog's content area above the buttons.
		bg2.setCornerRadii(new float[] { px, px, px, px, 0, 0, 0, 0 });
		GradientDrawable bg4 = new GradientDrawable();
		bg4.setColor(Color.argb(255, 244, 244, 244));
		bg4.setCornerRadii(new float[] { px, px, px, px, 0, 0, 0, 0 });
		stateListDrawable.addState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused },
				bg2);
		stateListDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled },
				bg2);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				bg2);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				bg2);
		stateListDrawable
				.addState(new int[] { android.R.attr.state_enabled }, bg4);
		stateListDrawable.addState(new int[] {}, bg4);
		return stateListDrawable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because the dialogs and rows that follow are sized with it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.common_pull_to_refresh_list_view);
		initActionBar();
		initListView();
		// Loading runs last so that listView already exists when the result binds the adapter.
		loadTimers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer ends the ticks. Nulling the shared fields below makes late
		// callbacks and delayed runnables take their null-check exits.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerList != null) {
			timerList.clear();
			timerList = null;
		}
		listView = null;
		nameDialog = null;
		resizeUtil = null;
		adapter = null;
		updateHandler = null;
		timerDao = null;
		userKey = null;
		System.gc();
	}
}
