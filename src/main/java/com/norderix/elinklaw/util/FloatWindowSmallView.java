/*
 * A small floating view that shows a subject and body from a notification and opens the related
 * screen when tapped. The constructor inflates the layout and records its width and height in
 * static fields that all instances share. onTouchEvent stores the press point and the latest
 * finger point, and on release treats the gesture as a tap only if the finger did not move. A tap
 * starts the intent built by PushUtil from the stored NotifiContent, then asks MyWindowManager to
 * remove the small window.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.NotifiContent;

/**
 * 
 *  小悬浮窗界面
 */
public class FloatWindowSmallView extends LinearLayout {

	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int viewHeight;
	/**
	 * Kept so a tap can start an activity and remove the window.
	 */
	private Context context;
	
	private NotifiContent content;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float xInScreen;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float yInScreen;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float xDownInScreen;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float yDownInScreen;

	/**
	 * 小悬浮窗的构造函数，因为是从外部View引入，所以有context上下文
	 * 
	 * @param context
	 */
	public FloatWindowSmallView(Context context, String subject,String body,NotifiContent content) {
		super(context);
		this.context=context;
		this.content=content;
		LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
		View view = findViewById(R.id.small_window_layout);
		 // Stored in static fields, so the latest instance's layout size applies to all.
		 viewWidth = view.getLayoutParams().width;
		 viewHeight = view.getLayoutParams().height;
		 TextView bigWindowTitle=(TextView) findViewById(R.id.title);
		 bigWindowTitle.setText(subject);
		 TextView bigWindowBody=(TextView) findViewById(R.id.body);
		 bigWindowBody.setText(body);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDownInScreen = event.getRawX();
			yDownInScreen = event.getRawY();
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
		
			break;
		case MotionEvent.ACTION_UP:
			
			// Counts as a tap only if the last MOVE position equals the press position exactly;
			// any movement cancels the click.
			if (xDownInScreen == xInScreen  && yDownInScreen == yInScreen) {
				PushUtil util=new PushUtil();
			      Intent i = util.getIntent(context, content);
		            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context.
		            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		            context.startActivity(i);
		            MyWindowManager.removeSmallWindow(context);
			}

			
			break;
		}
		// Returning true consumes every event, which keeps MOVE and UP events coming to this view.
		return true;
	}


}
