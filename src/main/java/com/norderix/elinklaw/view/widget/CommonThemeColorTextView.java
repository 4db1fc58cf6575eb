/*
 * A TextView drawn in the theme colour that can animate its own height between zero and the height
 * it had on its first draw. That first draw records the height and padding, then hides the view
 * with GONE. startExpand and startCollapse each start a java.util.Timer whose tasks post messages
 * to expandHandler or collapseHandler. Each message moves the saved layout params height by one
 * pixel and requests layout; at the end the timer is cancelled and the AnimationListener is told.
 * setParentLayoutType must be called first to capture the layout params; without it the handlers
 * just cancel their timer.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通用主题色显示类
 */
public class CommonThemeColorTextView extends TextView {
    /** 是否已取得初始高度 */
	public boolean measured = false;
	/** 是否在文字下方画线 */
	public boolean drawLine = false;
    /** 基类布局 */
    private ParantLayoutType parentLayoutType;
    /** RelativeLayout 布局 */
    private SoftReference<RelativeLayout.LayoutParams> relativeParams;
    /** LinearLayout 布局 */
    private SoftReference<LinearLayout.LayoutParams> linearParams;
    /** 当前高度 */
    private int currentHeight;
    /** 展开的高度 */
    private int fullHeight;
    /** 展开动画定时器 */
    private Timer expandTimer;
    /** 折叠动画定时器 */
    private Timer collapseTimer;
    /** 折叠回调通知flg */
    private boolean collapseNotified = false;
    /** 展开/收缩动画监听器 */
    private AnimationListener animationListener;
	/** 初始的距离 */
	private int[] originalPadding;
    /**
     * 收缩动画处理
     */
    public Handler collapseHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Both handlers use the no-argument Handler constructor, so they run on the looper of
            // the thread that builds the view. That lets these steps change layout params even
            // though the Timer ticks on its own thread.
            if(getParentLayoutType( ) != null){
                switch ( getParentLayoutType( ) ){
                case RelativeLayout:
                    if(relativeParams.get( ) != null){
                        if(getCurrentHeight( ) > 0){
                            RelativeLayout.LayoutParams newParams = relativeParams.get( );
                            // Post-decrement: the params take the current value and the counter
                            // then drops by one. From 3, the height becomes 3 and the counter 2;
                            // the last step sets height 1 and leaves the counter at 0.
                            newParams.height = currentHeight--;
                        }
                    }
                    break;
                case LinearLayout:
                    if(linearParams.get( ) != null){
                        if(getCurrentHeight( ) > 0){
                            LinearLayout.LayoutParams newParams = linearParams.get( );
                            newParams.height = currentHeight--;
                        }
                    }
                    break;
                }

                CommonThemeColorTextView.this.requestLayout( );
                // Reaching 0 ends the collapse. The real layout params are forced to 0 and the
                // padding is removed, so nothing of the view shows.
                if(getCurrentHeight( ) == 0){
                    if(collapseTimer != null){
                        collapseTimer.cancel( );
                    }
                    collapseTimer = null;
                    CommonThemeColorTextView.this.getLayoutParams( ).height = 0;
                    CommonThemeColorTextView.this.setPadding(0, 0, 0, 0);
                    CommonThemeColorTextView.this.requestLayout( );
                    // Messages already queued can still arrive after the timer is cancelled. The
                    // notified flag, reset in startCollapse, limits onCollapsed to one call per
                    // collapse.
                    if(animationListener != null && !isCollapseNotified()){
                        animationListener.onCollapsed();
                        setCollapseNotified(true);
                    }
                }
            }else{
                // Without a parent layout type no params are known, so the animation is stopped at
                // once.
                if(collapseTimer != null){
                    collapseTimer.cancel( );
                }
                collapseTimer = null;
            }
        }
    };
    /**
     * 展开动画处理
     */
    public Handler expandHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(getParentLayoutType( ) != null){
                switch ( getParentLayoutType( ) ){
                case RelativeLayout:
                    if(relativeParams.get( ) != null){
                        if(getCurrentHeight( ) < getFullHeight()){
                            RelativeLayout.LayoutParams newParams = relativeParams.get( );
                            // Post-increment mirrors the collapse: from 0, the params get 0 and
                            // the counter 1. The last step before full height writes fullHeight
                            // minus 1, and the finishing branch then sets fullHeight itself.
                            newParams.height = currentHeight++;
                        }
                    }
                    break;
                case LinearLayout:
                    if(linearParams.get( ) != null){
                        if(getCurrentHeight( ) < getFullHeight()){
                            LinearLayout.LayoutParams newParams = linearParams.get( );
                            newParams.height = currentHeight++;
                        }
                    }
                    break;
                }

                requestLayout( );
                if(getCurrentHeight( ) == getFullHeight()){
                    // Captured before the timer is cleared, so stray queued messages that find the
                    // height already full do not call onExpanded again.
                    boolean expanding = expandTimer != null;
                    if(expandTimer != null){
                        expandTimer.cancel( );
                    }
                    expandTimer = null;
                    CommonThemeColorTextView.this.getLayoutParams( ).height = fullHeight;
                    requestLayout( );
                    if(animationListener != null && expanding){
                        animationListener.onExpanded();
                    }
                }
            }else{
                if(expandTimer != null){
                    expandTimer.cancel( );
                }
                expandTimer = null;
            }
        }
    };
    /** 枚举类型:ParantLayoutType */
    public static enum ParantLayoutType {
        /** RelativeLayout */
        RelativeLayout,
        /** LinearLayout */
        LinearLayout;
    }
    /**
	 * 构造函数
	 * 
	 * @param context 上下文
	 */
	public CommonThemeColorTextView(Context context) {
		super(context);
		initTextColor();
	}

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param attrs 属性设置
	 */
	public CommonThemeColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextColor();
	}

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param attrs 属性设置
	 * @param defStyle 风格
	 */
	public CommonThemeColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextColor();
	}

    /**
     * 获取主题色
     * 
     * @return
     */
    @SuppressWarnings("deprecation")
    private int getThemeColor() {
        return this.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
    }
	/**
	 * 将TextView字符串颜色根据颜色索引值设定
	 */
	private void initTextColor() {
		this.setTextColor(getThemeColor());
	}
    
    /**
     * 开始收缩
     */
    public void startCollapse(){
        // Does nothing while a collapse timer is running, so repeated calls cannot start a second
        // timer.
        if(collapseTimer == null){
            collapseNotified = false;
            collapseTimer = new Timer();
            CollapseTask task = new CollapseTask();
            // The first tick comes after 50 ms, then one every 10 ms, at one pixel per tick.
            // Collapsing from 120 px therefore takes about 50 + 120 × 10 = 1250 ms.
            collapseTimer.schedule(task, 50, 10);
        }
    }
    public void onDraw(Canvas canvas) {
		if(!measured){
			// On the first draw, the drawn height becomes both the starting and the full height,
			// and the padding is saved for startExpand. The view is then set to GONE right after
			// this frame is drawn.
			this.currentHeight = this.fullHeight = this.getHeight();
			originalPadding = new int[]{this.getPaddingLeft(), this.getPaddingTop(), 
	                this.getPaddingRight(), this.getPaddingBottom() };
			this.measured = true;
			this.setVisibility(View.GONE);
		}
		super.onDraw(canvas);
		if(drawLine){
			// Underline of the first line, in the text colour, half a descent below its baseline.
			if(getLayout() != null){
				getPaint().setColor(getCurrentTextColor());
				float y = getBaseline() + getPaint().descent() / 2;
				canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + getLayout().getLineWidth(0), y, getPaint());
			}
		}
	}
	
    /**
     * @return the currentHeight
     */
    private int getCurrentHeight() {
        return currentHeight;
    }
    /**
     * @return the fullHeight
     */
    private int getFullHeight() {
        return fullHeight;
    }
    /**
     * @return the parentLayoutType
     */
    private ParantLayoutType getParentLayoutType() {
        return parentLayoutType;
    }
    /**
     * 设定布局种类
     * @param parentLayoutType 
     */
    public void setParentLayoutType(ParantLayoutType parentLayoutType) {
        this.parentLayoutType = parentLayoutType;
        // parentLayoutType must be non-null, since switching on a null enum throws
        // NullPointerException. The view must already have layout params of the matching class, or
        // the cast fails. The params are held only softly, so the handlers skip height steps once
        // they have been collected.
        switch ( parentLayoutType ){
        case RelativeLayout:
            this.relativeParams =new  SoftReference<RelativeLayout.LayoutParams>(( RelativeLayout.LayoutParams )this.getLayoutParams( ));
            break;
        case LinearLayout:
            this.linearParams =new  SoftReference<LinearLayout.LayoutParams>(( LinearLayout.LayoutParams )this.getLayoutParams( ));
            break;
        }
    }
    public void startExpand(){
        // Expands only when no expand is running and the view currently measures 0 high, as after
        // a finished collapse. The saved padding is restored first because collapsing cleared it.
        if(expandTimer == null && this.getHeight() == 0){
			if(originalPadding != null){
	            this.setPadding(originalPadding[0], originalPadding[1], 
	            		originalPadding[2], originalPadding[3]);
			}
            // Restarting from 0 means every expand walks the full height, one pixel per 10 ms
            // tick.
            this.currentHeight = 0;
            expandTimer = new Timer();
            ExpandTask task = new ExpandTask();
            expandTimer.schedule(task, 50, 10);
        }
    }
    
    public class ExpandTask extends TimerTask{

        @Override
        public void run() {
            // Runs on the Timer thread. It only posts a message, so the height change happens on
            // the handler's thread.
            Message message = new Message();
            message.what = 0;
            expandHandler.sendMessage(message);
        }
        
    }
    
    public class CollapseTask extends TimerTask{
        @Override
        public void run() {
            Message message = new Message();
            message.what = 0;
            collapseHandler.sendMessage(message);
        }
    }
    
    /** 展开/收缩动画监听器 */
    public interface AnimationListener{
        /** 展开动画结束 */
        public void onExpanded();
        /** 收缩动画结束 */
        public void onCollapsed();
    }

    /**
     * 设定展开/收缩动画监听器 
     * 
     * @param listener 展开/收缩动画监听器
     */
    public void setContentAnimationListener( AnimationListener listener ) {
        // Only one listener is kept: setting another replaces it, and null turns notifications
        // off.
        this.animationListener = listener;
    }

    /**
     * @param collapseNotified the collapseNotified to set
     */
    private void setCollapseNotified(boolean collapseNotified) {
        this.collapseNotified = collapseNotified;
    }

    /**
     * @return the collapseNotified
     */
    private boolean isCollapseNotified() {
        return collapseNotified;
    }
}
