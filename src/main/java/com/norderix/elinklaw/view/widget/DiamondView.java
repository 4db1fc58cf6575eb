/*
 * An image view that paints a translucent black diamond behind its image, darkens it while
 * pressed, and opens a screen when clicked. The diamond path and the circular hit area are built
 * in a pre-draw listener from the view's size, so both exist only after the first layout.
 * dispatchTouchEvent drops presses outside that circle, onTouchEvent swaps the paint colour, and
 * onClick maps the view's tag through Module to an activity class name and starts that activity
 * with an explicit intent.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class DiamondView extends ImageView implements View.OnClickListener {
	
	/**
	 * Maps a tag string to a display name and to the fully qualified class name of the activity to
	 * open. Tags are compared case-insensitively and the first match wins. The setters change the
	 * enum constant, which is shared by every user in the process.
	 */
	public static enum Module {
		WORKING_RECORD("1", "工作日志", "com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivity"),
		SCHEDULE_MANAGEMENT("2", "日程管理", "com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity"), 
		LAW_CASE_PROCESS("3", "案件进程", "com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList"), 
		COLLABORATE_INFO("4", "合作信息", "com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity"), 
		NEWS_PUBLISH("5", "新闻公告", "com.norderix.elinklaw.ui.news.ActivityNewsList"), 
		NEWS_NOTICE("6", "文档中心", "com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList");

		private String moduleName;
		
		private String moduleClazz;
		
		private String tag;
		
		private Module(String tag, String moduleName, String moduleClazz) {
			this.tag = tag;
			this.moduleName = moduleName;
			this.moduleClazz = moduleClazz;
		}
		
		public static String retrieveModule(String moduleTag) {
			for(Module module : Module.values()) {
				if(module.getTag().equalsIgnoreCase(moduleTag)) {
					return module.getModuleName();
				}
			}
			return null;
		}
		
		/**
		 * Returns null when no tag matches, and also for a null argument, because equalsIgnoreCase
		 * returns false for null.
		 */
		public static String retrieveModuleClazz(String moduleTag) {
			for(Module module : Module.values()) {
				if(module.getTag().equalsIgnoreCase(moduleTag)) {
					return module.getModuleClazz();
				}
			}
			return null;
		}
		
		public String getModuleClazz() {
			return moduleClazz;
		}
		
		public String getModuleName() {
			return moduleName;
		}
		
		public String getTag() {
			return tag;
		}
		
		public void setModuleClazz(String moduleClazz) {
			this.moduleClazz = moduleClazz;
		}
		
		public void setModuleName(String moduleName) {
			this.moduleName = moduleName;
		}
		
		public void setTag(String tag) {
			this.tag = tag;
		}
	}

	private Paint paint;
	
	private float touchRadius = 0f;
	
	private float centerX;
	
	private float centerY;
	
	private float halfWidth = 0f;
	
	private Path path;
	
	private Context context;
	
	/**
	 * Alpha is 96 of 255, so the diamond is drawn at about 38 percent opacity until it is pressed.
	 */
	private int normalColor = Color.argb(96, 0, 0, 0);
	
	private int pressedColor = Color.argb(255, 0, 0, 0);
	
	public DiamondView(Context context) {
		super(context);
		init(context);
	}

	public DiamondView(Context context, AttributeSet atts) {
		super(context, atts);
		init(context);
	}
	
	private void init(Context context) {
		
		this.context = context;
		
		this.setClickable(true);
		
		this.setOnClickListener(this);
		
		this.path = new Path();
		
		this.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        halfWidth = getWidth() / 2f;
                        // Holds the squared hit radius, (sqrt(3)/2 * halfWidth)^2. For a 200 px
                        // wide view, halfWidth is 100 and touchRadius is 7500, which is a radius
                        // of about 86.6 px.
                        touchRadius = halfWidth * halfWidth * 3f / 4f;
                        centerX = halfWidth;
                        centerY = getHeight() / 2f;
                        // The vertices run through the right, top, left and bottom midpoints, so
                        // the diamond touches each edge of the view.
                        path.moveTo(getWidth(), getHeight() / 2);
        		        path.lineTo(getWidth() / 2, 0);
        		        path.lineTo(0, getHeight() / 2);
        		        path.lineTo(getWidth() / 2, getHeight());
        		        path.close();
                        return true;
                    }
                });
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(normalColor);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The pressed colour is set on down and restored on up or cancel. The event still goes to
		// ImageView afterwards, so click handling is unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			paint.setColor(pressedColor);
			this.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			paint.setColor(normalColor);
			this.invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The diamond is drawn first, so the image from super.onDraw sits on top of it.
		canvas.drawPath(path, paint);
		super.onDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// Squared distances are compared, so no square root is needed. Presses that start outside
		// the circle are rejected and neither press nor click the view. Before the first pre-draw
		// touchRadius is 0, so any press away from the origin is rejected.
		float dis = (event.getX() - centerX) * (event.getX() - centerX) + (event.getY() - centerY) * (event.getY() - centerY);
		
		if(dis > touchRadius && event.getAction() == MotionEvent.ACTION_DOWN) {
			return false;
		}
		
		return super.dispatchTouchEvent(event);
	}

	@SuppressWarnings({ "rawtypes"})
	@Override
	public void onClick(View view) {
		
		// An unmatched tag yields a null class name, which makes Class.forName throw. That
		// failure, like any other, is printed and no activity starts.
		String clazzTag = Module.retrieveModuleClazz(this.getTag().toString());
		
		try {
			// The class is loaded by name and instantiated once, only to read back its Class
			// object for the intent.
			Class clazz = Class.forName(clazzTag).newInstance().getClass();

			Intent clazzIntent = new Intent(context, clazz);
			
			context.startActivity(clazzIntent);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
}
