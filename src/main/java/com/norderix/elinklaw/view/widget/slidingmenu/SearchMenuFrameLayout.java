/*
 * Hosts the search menu page and controls touch and focus for child views registered by id.
 * disableTouchOnViews makes each registered view unfocusable and swallows its touches.
 * attachFocusHandling, run from the handler's MSG_IDLE_CHECK message, restores focus and installs
 * listeners that open the keyboard for EditText fields. IdleCheckTask posts that message once no
 * touch has been recorded for more than IDLE_TEST_THRESHOLD ms. The handler then also calls the
 * exit listener if the current point is a rightward move from the down point longer than a sixth
 * of the screen width.
 */
package com.norderix.elinklaw.view.widget.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.norderix.elinklaw.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索菜单页面本体
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class SearchMenuFrameLayout extends FrameLayout {

	// 屏幕宽
	private int screenWidth;
	// 屏幕阀值
	private int swipeThreshold;

	// 用户手按下横坐标
	private float downX = 0;
	// 用户手按下纵坐标
	private float downY = 0;
	private float currentX = 0;
	private float currentY = 0;
	/**
	 * Keyed by view id, so registering the same id again replaces the earlier view.
	 */
	private HashMap<Integer, View> touchableViews=new HashMap<Integer, View>();
	// 等待空闲检测标志
	private boolean isAwaitingIdle = false;
	/**
	 * Wall-clock time in milliseconds, compared with System.currentTimeMillis() by IdleCheckTask.
	 */
	private long lastTouchTime=0;

	public static final int MSG_IDLE_CHECK = 0;
	private static final int IDLE_TEST_THRESHOLD = 0x1F4;

	// 已经离开回调接口
	private ExistListener existListener;

	private IdleCheckTask idleTask;
	private Timer idleTimer;

	public SearchMenuFrameLayout(Context context) {
		super(context);
		initSizes(context);
	}

	public SearchMenuFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes(context);
	}

	public SearchMenuFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSizes(context);
	}

	/**
	 * 根据用户触摸获取坐标点
	 */
	private float[] toPoint(float x, float y) {
		return new float[] { x, y };
	}

	/**
	 * 获取距离 P1,P2
	 * 
	 * @param p1
	 *            起点
	 * @param p2
	 *            终点
	 * @return 两点间距离，出错时为0
	 */
	private float distance(float[] p1, float[] p2) {
		// Euclidean distance. Any exception, such as an array with fewer than two entries, yields
		// 0.
		float distance = 0;
		try {
			// 两点间横坐标差的平方
			double dPow2_x = Math.pow((p2[0] - p1[0]), 2);
			// 两点间纵坐标差的平方
			double dPow2_y = Math.pow((p2[1] - p1[1]), 2);
			distance = (float) Math.sqrt(dPow2_x + dPow2_y);
		} catch (Exception ex) {
			return 0;
		}
		return distance;
	}

	/**
	 * 判断x,y当前是否为水平移动位置
	 */
	private boolean isHorizontalSwipe(float x, float y) {
		float[] dp = toPoint(downX, downY);
		float[] cp = toPoint(x, y);
		float distance = distance(dp, cp);
		// Both a long enough move and a left-to-right direction are required. For example, with a
		// 1080 px screen, the threshold is 180 px.
		return (distance > swipeThreshold && dp[0] < cp[0]);
	}

	public interface ExistListener {
		public void onExist();
	}

	private void attachFocusHandling() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		if(touchableViews!=null){
			for (Integer touchViewKey : touchableViews.keySet()) {
				View view=touchableViews.get(touchViewKey);
				if(view!=null){
					view.setFocusable(true);
					view.setFocusableInTouchMode(true);
					// Each listener returns false, so the view's own touch handling still runs
					// after it.
					view.setOnTouchListener(new OnTouchListener() {
			
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (v instanceof EditText) {
								switch (event.getAction()) {
								case MotionEvent.ACTION_UP:
									// With no click listener, the keyboard is forced open;
									// otherwise the field only takes focus and its click handling
									// runs as normal.
									if (v.hasOnClickListeners() == false) {
										InputMethodManager imm = (InputMethodManager) v
												.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
									} else {
										v.requestFocus();
									}
									break;
	
								default:
									break;
								}
							} else {
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									// The view with id btn_clear, when it is a Button, drops focus
									// and pressed state on ACTION_DOWN, and becomes unfocusable on
									// ACTION_UP.
									if (v.getId() == R.id.btn_clear && v instanceof Button) {
										v.clearFocus();
										v.setPressed(false);
									} else {
										v.requestFocus();
									}
	
									break;
	
								case MotionEvent.ACTION_UP:
									if (v.getId() == R.id.btn_clear && v instanceof Button) {
										v.setFocusable(false);
										v.invalidate();
									}
									break;
	
								default:
									break;
								}
							}
	
							return false;
						}
					});
				}
			}
		}
	}

	/**
	 * 初始化大小
	 * 
	 * @param context
	 *            用于获取屏幕宽度
	 */
	private void initSizes(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		swipeThreshold = screenWidth / 6;
	}

	/**
	 * Created without an explicit Looper, so it is bound to the looper of the thread that builds
	 * the view.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_IDLE_CHECK: {
				// existListener is dereferenced without a check, so it must be set before a
				// qualifying swipe reaches this message.
				if (isHorizontalSwipe(currentX, currentY)) {
					existListener.onExist();
				}
				attachFocusHandling();
				if (idleTimer != null) {
					idleTimer.cancel();
				}
			}
				break;
			}
		}
	};

	public void disableTouchOnViews() {
		if(touchableViews!=null){
			for (Integer touchViewKey : touchableViews.keySet()) {
				View view=touchableViews.get(touchViewKey);
				if(view!=null){
					touchableViews.get(touchViewKey).setFocusable(false);
					touchableViews.get(touchViewKey).setFocusableInTouchMode(false);
					// Returning true consumes every touch; attachFocusHandling replaces these
					// listeners with ones that let touches through again.
					touchableViews.get(touchViewKey).setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// 设置TOUCH事件失效
							return true;
						}
					});
				}
			}
		}
	}

	public class IdleCheckTask extends TimerTask {

		/**
		 * Runs on the Timer's thread, so the work is handed to the handler by message.
		 */
		public void run() {
			if ((System.currentTimeMillis() - lastTouchTime) > IDLE_TEST_THRESHOLD) {
				Message msg = new Message();
				msg.what = MSG_IDLE_CHECK;
				handler.sendMessage(msg);
				isAwaitingIdle = false;
			}
		}
	}

	public void registerView(int id,View view){
		if(touchableViews!=null){
			touchableViews.put(id, view);
		}
	}
	
	public void onOpen() {

	}

	public void setOnExistListener(ExistListener existlistener) {
		existListener = existlistener;
	}

}
