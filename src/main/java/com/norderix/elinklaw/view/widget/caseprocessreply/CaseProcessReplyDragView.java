/*
 * Overlays a pull-down handle band, a shaded gradient strip with a chevron, at vertical position
 * dragOffset, and slides an attached content view so its top sits at dragOffset minus
 * triggerHeight. Touches in the band drag it. On release, or on a tap, the Scroller animates
 * dragOffset to 0 (closed, content above) or to triggerHeight (open, content at y 0), and
 * computeScroll copies each frame into dragOffset and the content's y. dispatchDraw reads the same
 * dragOffset to shape the chevron and the shadow. slideOut parks the band above the top and sets
 * autoScrolling, which suppresses drag handling until slideBack clears it.
 */
package com.norderix.elinklaw.view.widget.caseprocessreply;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.animation.PingPongInterpolator;

public class CaseProcessReplyDragView extends RelativeLayout {

	/**
	 * The two values dragState takes: open settles at triggerHeight, closed at 0.
	 */
	private final short stateClosed = 0;
	private final short stateOpened = 1;

	private short dragState = stateClosed;	

	private boolean arrowVisible = false;

	private boolean dragging = false;

	private boolean touchInside = false;

	/**
	 * Set by slideOut and cleared by slideBack; while true, move and release events do no drag
	 * work.
	 */
	private boolean autoScrolling = false;

	private RectF dragRect;

	/**
	 * Pixel y of the band's top; right after ACTION_DOWN it holds the finger's y as the drag
	 * reference.
	 */
	private float dragOffset;

	private short triggerHeight;

	private Scroller scroller;

	private Paint shadowPaint, arrowPaint;

	private View contentView;

	private final short touchSlop;

	public CaseProcessReplyDragView(Context context) {
		super(context);
		touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();
		initView();
	}

	public CaseProcessReplyDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();
		initView();
	}

	public CaseProcessReplyDragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();
		initView();
	}

	private void initView() {

		setClickable(true);
		scroller = new Scroller(getContext(), new PingPongInterpolator(1f));
	}

	/**
	 * 按下位置不在拖拽区域内时，调用该方法将展开状态弹回
	 */
	private void snapBack() {

		// 溢出弹回
		if (dragState == stateOpened && scroller.isFinished()) {
			
			// Runs only when idle, so a running animation is not restarted; it scrolls from the
			// current offset back to 0 over 500 ms.
			dragState = stateClosed;
			scroller.startScroll(0, (int) dragOffset, 0, -(int) dragOffset, 500);
			postInvalidate();
		}
	}

	public void slideOut() {

		if (scroller != null) {

			// Uses the same width/32 geometry as the touch hit band: at width 640, arrowWidth is
			// 20, dispSpace 40 and dispSpaceDes 15, so from offset 0 slideDistance is 55 and the
			// band ends at -55, fully above the top edge.
			short arrowWidth = (short) (getWidth() >> 5);
			short dispSpace = (short) (arrowWidth << 1);
			short dispSpaceDes = (short) ((short) (arrowWidth * 3) >> 2);
			short slideDistance = (short) (int) (dispSpaceDes + dragOffset + dispSpace);

			scroller.startScroll(0, (int) dragOffset, 0, -(int) dragOffset
					- slideDistance, 500);
			// Set to the target at once; computeScroll overwrites it each frame, and a negative
			// value fails the dragOffset >= 0 hit test in ACTION_DOWN.
			dragOffset = -slideDistance;
			autoScrolling = true;
			postInvalidate();
		}
	}

	@Override
	public void computeScroll() {

		if (scroller != null && scroller.computeScrollOffset()) {

			dragOffset = scroller.getCurrY();
			if (contentView != null) {
				contentView.setY(dragOffset - triggerHeight);
			}

			postInvalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		super.dispatchDraw(canvas);
		if (arrowVisible) {
                
			// Drawing uses width/50, not the width/32 used for hit-testing; at width 640,
			// arrowWidth is 12 and dispSpace 24, so the shaded band spans dragOffset to dragOffset
			// + 36.
			short arrowWidth = (short) (getWidth() / 50);
                if (shadowPaint == null) {
					shadowPaint = new Paint();
					shadowPaint.setAntiAlias(true);
				}
                if (arrowPaint == null) {
					arrowPaint = new Paint();
					arrowPaint.setAntiAlias(true);
					arrowPaint.setColor(0xa0ffffff);
					arrowPaint.setStrokeWidth(arrowWidth * 0.25f);
			
				}

			// 可视有限区域
			short dispSpace = (short) (arrowWidth << 1);

			float dragTop = dragOffset;
			
			dragRect = new RectF(0, (int) dragOffset,
					getWidth(),
					(int) ((dispSpace >> 1) + dragOffset + dispSpace));
			
			if (triggerHeight > 0) {

				float cropPoint = triggerHeight * 0.5f;

				float alphaRatio = 0;
				float arrowFactor = 3;
				// With triggerHeight 200 and offset 150, arrowFactor is 2.5 and alphaRatio 0.5; at
				// offset 50, alphaRatio is 1.5 and is clamped to 1. Past triggerHeight the
				// defaults apply: factor 3 and alpha 0.
				if (dragOffset <= triggerHeight) {

					// 这里需要计算 倍数 以及 中点位移
					arrowFactor = 1 + (dragOffset / cropPoint);
					alphaRatio = 2 - dragOffset / cropPoint;

					if (alphaRatio < 0 || alphaRatio > 1) {
						alphaRatio = 1;
					}
				}
				// The alpha byte is scaled by alphaRatio over a fixed gray, so at ratio 1 the
				// band's top has alpha 0xF0 and at 0 it is invisible.
				int color1 = ((int) (alphaRatio * 240) << 24) + 0x888888;
				int color2 = ((int) (alphaRatio * 176) << 24) + 0x888888;
				int color3 = ((int) (alphaRatio * 144) << 24) + 0x888888;
				
				shadowPaint.setShader(new LinearGradient(0, dragRect.top, 0,
						dragRect.bottom, new int[] { color1, color2, color3 },
						new float[] { 0f, 0.01f, 0.2f }, Shader.TileMode.CLAMP));
				canvas.drawRect(dragRect, shadowPaint);

				// The arm ends sit at dragOffset + arrowWidth + (factor - 1) * dispSpace/4, and
				// the tip at dragOffset + arrowWidth + dispSpace/4. With dispSpace 24, factor 1
				// puts the ends 6 px above the tip (pointing down), factor 2 makes them level, and
				// factor 3 puts them 6 px below (pointing up).
				dragTop = (dispSpace >> 2) * arrowFactor - (dispSpace >> 2)
						+ dragOffset + arrowWidth;

				if (dragOffset > triggerHeight) {

					// Past the open position, a dark strip height/20 tall is drawn just above the
					// content's top edge, fading upward.
					Rect shadowRect = new Rect(
							0,
							(int) (dragOffset - triggerHeight - getHeight() / 20),
							getWidth(), (int) dragOffset - triggerHeight);

					Paint shadowPaint = new Paint();
					shadowPaint.setShader(new LinearGradient(0,
							shadowRect.bottom, 0, shadowRect.top, new int[] {
									0xa0000000, 0x80000000, 0x00000000 },
							new float[] { 0f, 0.01f, 0.5f }, Shader.TileMode.CLAMP));
					canvas.drawRect(shadowRect, shadowPaint);
				}

			} else {
				dragTop += arrowWidth;
			}

			// Cleared so the next ACTION_DOWN rebuilds the hit band from the current offset.
			dragRect = null;

			if (dragOffset < triggerHeight) {

				canvas.drawLine((getWidth() - dispSpace) >> 1, dragTop,
						(getWidth()) >> 1, dragOffset + (dispSpace >> 2) + arrowWidth,
						arrowPaint);
				canvas.drawLine(((getWidth() + dispSpace) >> 1), dragTop,
						(getWidth()) >> 1, dragOffset + (dispSpace >> 2) + arrowWidth,
						arrowPaint);

			}

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (!arrowVisible)
		{
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			dragging = false;
			touchInside = false;
			
			// 如果在滑回的过程中触发touch，那么强制终止回弹链接Interpolator
			if (dragState == stateClosed && !autoScrolling && !scroller.isFinished()) {
				
				// Catching the band while it animates home turns the touch straight into a drag
				// from where it stopped.
				scroller.abortAnimation();
				dragging = true;
				touchInside = true;
			}
			
			if (dragRect != null) {

				// The hit area runs from the view's top (y 0, not dragRect.top) down to the band's
				// bottom, and is ignored while the band is parked above the top. Returning true
				// keeps the press from reaching children.
				if (dragOffset >= 0 && ev.getX() >= dragRect.left
						&& ev.getX() <= dragRect.right && ev.getY() >= 0
						&& ev.getY() <= dragRect.bottom) {
					touchInside = true;
					dragOffset = ev.getY();
					return true;
				} else {
					snapBack();// 溢出弹回
				}

			} else {

				short arrowWidth = (short) (getWidth() >> 5);
				short dispSpace = (short) (arrowWidth << 1);
				short dispSpaceDes = (short) ((short) (arrowWidth * 3) >> 2);

				dragRect = new RectF(0, (int) dragOffset, getWidth(),
						(int) (dispSpaceDes + dragOffset + dispSpace));

				if (dragOffset >= 0 && ev.getX() >= dragRect.left
						&& ev.getX() <= dragRect.right && ev.getY() >= 0
						&& ev.getY() <= dragRect.bottom) {
					touchInside = true;
					dragOffset = ev.getY();
					return true;
				} else {
					snapBack();
				}
			}

			break;
		}
		
		case MotionEvent.ACTION_MOVE: {

			if (autoScrolling) {
				break;
			}

			if (!touchInside) {
				break;
			}

			// A drag starts only after the finger moves more than touchSlop from the stored down
			// position; the reference is then reset to the current y.
			if (!dragging && Math.abs(dragOffset - ev.getY()) > touchSlop) {
				dragging = true;
				dragOffset = ev.getY();
			}

			if (dragging) {
				
				if (contentView != null) {
					// When the content's y equals dragOffset - triggerHeight, this sum reduces to
					// ev.getY(), so the band follows the finger.
					dragOffset = (contentView.getY() - dragOffset + ev.getY())
							+ triggerHeight;
					contentView.setY(dragOffset - triggerHeight);
				} else {
					dragOffset = ev.getY();
				}
				
				// 判断溢出状态
				if (dragOffset > triggerHeight>>1) {
					
					dragState = stateOpened;
				} else {
					
					dragState = stateClosed;
				}

				// 重绘
				postInvalidate();
			}
			
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {

			if (autoScrolling) {
				break;
			}

			// A drag settles at the rest position its state picked; a tap without a drag toggles
			// the state instead.
			if (touchInside && dragging) {
				switch (dragState) {
				case stateClosed: // 拖拽情况下，溢出回弹
					scroller.startScroll(0, (int) dragOffset, 0,
							-(int) dragOffset, 500);
					break;
				case stateOpened:
					scroller.startScroll(0, (int) dragOffset, 0, -(int) dragOffset
							+ triggerHeight, 500);
					break;
				}

				postInvalidate();
			} else if (touchInside) {
				
				switch (dragState) {
				case stateClosed:
					dragState = stateOpened;
					scroller.startScroll(0, (int) dragOffset, 0, -(int) dragOffset
							+ triggerHeight, 500);
					break;
				case stateOpened:
					dragState = stateClosed;
					scroller.startScroll(0, (int) dragOffset, 0, -(int) dragOffset,
							500);
					break;
				}
				
				postInvalidate();
			}

			break;
		}
		}

		// Events not consumed above still reach children, so touches outside the band act
		// normally.
		return super.dispatchTouchEvent(ev);
	}

	public void setTriggerHeight(short triggerHeight) {
		
		// Jumps to the rest position for the current state without animation.
		this.triggerHeight = triggerHeight;

		switch (dragState) {
		case stateClosed:
			dragOffset = 0;
			break;
		case stateOpened:
			dragOffset = triggerHeight;
			break;
		}

		if (contentView != null) {
			contentView.setY(dragOffset - triggerHeight);
		}
	}

	public void attachContent(View view, int clippingEdge) {
		
		// Takes only the first non-null view, and only while triggerHeight is still 0;
		// clippingEdge becomes the travel distance, narrowed to short.
		if (triggerHeight != 0 || view == null)
		{
			return;
		}

		contentView = view;
		triggerHeight = (short) clippingEdge;
	}

	public void slideBack() {

		if (scroller != null) {

			switch (dragState) {
			case stateClosed:
				scroller.startScroll(0, (int) dragOffset, 0, -(int) dragOffset,
						500);
				break;
			case stateOpened:
				scroller.startScroll(0, (int) dragOffset, 0, -(int) dragOffset
						+ triggerHeight, 500);
				break;
			}
			autoScrolling = false;
			postInvalidate();
		}
	}

	public void setArrowVisible(boolean visible) {

		arrowVisible = visible;
		postInvalidate();
	}
}
