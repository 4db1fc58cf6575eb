/*
 * Makes a two-page pager by sliding the second child over the first: the second FrameLayout is
 * moved with setX between screenWidth (first page showing) and 0 (second page covering it). Drags
 * handled in dispatchTouchEvent move it directly. On release, a Scroller animates it to the nearer
 * edge or in the fling direction, and computeScroll applies each animated position. While dragging
 * or animating, currentPage follows whether the page is past the screen midpoint, and the drag
 * listener receives x / screenWidth. initPages must run first, because it creates the scroller and
 * fetches both pages.
 */
package com.norderix.elinklaw.view.widget.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.animation.ReboundInterpolator;

/**
 * 主界面和菜单选择界面的切换viewpager。主界面相当于第一页、菜单选择界面相当于第二页
 * 
 * 应该在窗口绘制完成后才调用initPages()方法，因为此时才能正常获取到子view
 * 
 */
public class CommonTwoPagesSearchMenuViewPager extends RelativeLayout {

	/**
	 * Raw screen coordinates of the previous touch point. lastX moves forward with each applied
	 * drag step, while lastY keeps the ACTION_DOWN value.
	 */
	private float lastX, lastY;
	/**
	 * 是不是水平拖动
	 */
	private boolean isHorizontalDrag;
	/**
	 * 是不是纵向滚动，如果是，将不会使该控件拖动。
	 */
	private boolean isVerticalScroll;

	private VelocityTracker velocityTracker;
	/**
	 * Created in initPages; every touch and show method except showSecondPageImmediately
	 * dereferences it.
	 */
	private Scroller scroller;

	/**
	 * 范围值|最小滑动范围，当处于静止状态按下控件时，touchSlop 进入滑动状态时ACTION_MOVE
	 * 移动的最小范围或者矩离达到touchSlop时可视为开始滑动.
	 */
	private short touchSlop;
	/**
	 * 第一页（主界面）的FrameLayout
	 */
	private FrameLayout firstPage;
	/**
	 * 第二页（菜单选择界面）的FrameLayout
	 */
	private FrameLayout secondPage;

	/**
	 * 当前所有页面
	 */
	public enum CurrentPage {
		/**
		 * FIRST means the second page rests at x = screenWidth (off screen to the right); SECOND
		 * means it rests at x = 0.
		 */
		FIRST(0), SECOND(1);
		private int currentPage;

		private CurrentPage(int currentPage) {
			this.currentPage = currentPage;
		}

		public int getCurrentPage() {
			return currentPage;
		}
	}

	/**
	 * 当前页，初始该控件时是第一页
	 */
	private CurrentPage currentPage = CurrentPage.FIRST;
	/**
	 * Display width in pixels, stored as short; halfWidth is the midpoint used for every
	 * page-state switch.
	 */
	private short screenWidth;
	private short halfWidth;
	/**
	 * Receives x / screenWidth: 1 with the first page fully shown and 0 with the second page fully
	 * over it.
	 */
	private PageDragListener dragListener;
	private Paint shadowPaint = new Paint();
	private Rect shadowRect = new Rect();
	/**
	 * viewpager可用 标志，默认可用
	 */
	private boolean viewPagerEnabled = true;

	/**
	 * 给secondPage的监听器
	 * 
	 */
	public interface PageDragListener {
		public void onDragProgress(float progress);
	}

	public CommonTwoPagesSearchMenuViewPager(Context context) {
		super(context);
	}

	public CommonTwoPagesSearchMenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonTwoPagesSearchMenuViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置控件是否可用
	 * 
	 * @param enabled
	 *            true设为可用，false设为不可用
	 */
	public void setViewPagerEnabled(boolean enabled) {
		viewPagerEnabled = enabled;
	}

	/**
	 * 该方法应该在对象生成之后，同时在onFinishInflate()方法之后被调。使用此方法初始化自定义的内容<br>
	 * 如果在onFinishInflate()方法执行之前调用，则第一页和第二页为空null
	 * 
	 */
	public void initPages() {
		// The scroller only animates a single x value, which computeScroll copies into
		// secondPage.setX.
		scroller = new Scroller(getContext(), new ReboundInterpolator());

		// Child 0 must be a FirstPageFrameLayout because of the cast below, and child 1 must be a
		// FrameLayout.
		firstPage = (FrameLayout) this.getChildAt(0);

		secondPage = (FrameLayout) this.getChildAt(1);

		screenWidth = (short) getContext().getResources().getDisplayMetrics().widthPixels;
		halfWidth = (short) (screenWidth >> 1);
		// Starts the second page just off the right edge, so the first page is visible.
		secondPage.setX(screenWidth);

		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = (short) configuration.getScaledTouchSlop();

		setClickable(true);

		// secondPage给firstPage注册监听，同时拖动firstPage，以增强3D效果
		((FirstPageFrameLayout) firstPage).registerDragListener();
		secondPage.setClickable(true);
	}

	/**
	 * 显示第一页（主界面），使用动画方式
	 */
	public void showFirstPage() {
		if (currentPage != CurrentPage.FIRST) {

			// Animates from the current x to screenWidth over 800 ms; currentPage is set at once,
			// before the animation runs.
			final short startX = (short) secondPage.getX();
			// 更改当前页状态
			currentPage = CurrentPage.FIRST;
			scroller.startScroll(startX, 0, screenWidth - startX, 0, 800);
			invalidate();
		}
	}

	/**
	 * 显示第二页（菜单选择页），使用动画方式
	 */
	public void showSecondPage() {
		if (currentPage != CurrentPage.SECOND) {
			final short startX = (short) secondPage.getX();

			currentPage = CurrentPage.SECOND;
			// A dx of -startX always ends the animation at x = 0, whatever the start position.
			scroller.startScroll(startX, 0, -startX, 0, 800);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Runs once per frame while the scroller is active, and calls postInvalidate to request
		// the next frame until computeScrollOffset returns false.
		if (scroller != null && scroller.computeScrollOffset() == true) {
			secondPage.setX(scroller.getCurrX());
			// For example, with screenWidth 1080, any x of 540 or less counts as SECOND.
			if (secondPage.getX() <= (screenWidth / 2)) {
				currentPage = CurrentPage.SECOND;
			} else {
				currentPage = CurrentPage.FIRST;
			}

			if (dragListener != null) {
				dragListener.onDragProgress(secondPage.getX() / screenWidth);
			}
			postInvalidate();
		}
	}

	/**
	 * 显示第二页(菜单选择页)，无动画
	 */
	public void showSecondPageImmediately() {
		currentPage = CurrentPage.SECOND;
		// Jumps straight to x = 0 with no scroller run, so the listener is told progress 0 right
		// away.
		secondPage.setX(0f);
		if (dragListener != null) {
			dragListener.onDragProgress(secondPage.getX() / screenWidth);
		}
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The shadow is skipped when the page rests at either end and drawn only while it is
		// between them. It is painted after the children, so it lies over them.
		if (secondPage != null && secondPage.getX() != 0f && secondPage.getX() != screenWidth) {
			// 绘制左边的黑色阴影
			short shadowWidth = (short) (screenWidth >> 3);
			short right = (short) secondPage.getX();
			// Alpha grows from 0 at the right edge to 255 at mid-screen and then stays clamped.
			// For example, with screenWidth 1080 and right = 810, 270 * 510 / 1080 = 127.5, which
			// truncates to 127.
			int alphaNum = (int) ((screenWidth - right) * 255f * 2 / screenWidth);
			if (alphaNum > 255) {
				alphaNum = 255;
			} else if (alphaNum < 0) {
				alphaNum = 0;
			}
			// The scaled alpha is put in the top byte and the RGB bytes stay 0, so the colour is
			// black. At alpha 255 the start is 160 << 24 and the middle is 128 << 24.
			int startColor = (alphaNum * 160 / 255 << 24) & 0xffffff00;
			int middleColor = (alphaNum * 128 / 255 << 24) & 0xffffff00;
			int endColor = 0;
			int[] colors = new int[] { startColor, middleColor, endColor };
			// The gradient fades to transparent halfway across the strip; CLAMP holds it
			// transparent for the rest.
			float[] positions = new float[] { 0.0f, 0.1f, 0.5f };

			// The strip is one eighth of the screen wide and sits just left of the second page's
			// edge.
			shadowRect.set(right - shadowWidth, 0, right, getHeight());
			shadowPaint.setShader(new LinearGradient(right, 0.0f, right - shadowWidth, 0.0f, colors, positions, Shader.TileMode.CLAMP));

			canvas.drawRect(shadowRect, shadowPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// viewpager不可用，父类处理事件
		if (viewPagerEnabled != true) {
			// While disabled, events pass straight to the normal dispatch, with no drag handling.
			return super.dispatchTouchEvent(ev);
		}

		if (firstPage != null && secondPage != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Both flags are reset for each new gesture.
				isHorizontalDrag = false;
				isVerticalScroll = false;

				// Touching during an animation stops the page where it is and counts as a
				// horizontal drag at once, with no touchSlop wait.
				if (scroller.isFinished() != true) {
					scroller.abortAnimation();
					isHorizontalDrag = true;
				}

				lastX = ev.getRawX();
				lastY = ev.getRawY();

				// 创建tracker对象
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(ev);
				break;

			// In each MOVE, the vertical check runs before the horizontal one, so a vertical slop
			// hit returns before any drag step.
			case MotionEvent.ACTION_MOVE:
				// 已经是纵向滑动的情况下，不再重复判断
				if (isVerticalScroll != true && Math.abs(ev.getRawY() - lastY) > touchSlop) {
					// lastY is never updated during moves, so this compares total vertical travel
					// since ACTION_DOWN.
					isVerticalScroll = true;
					// 不再处理该事件
					return super.dispatchTouchEvent(ev);
				}

				// 未纵向滑动且水平移动超过touchSlop时，开始水平拖动
				if (isVerticalScroll != true && isHorizontalDrag != true
						&& Math.abs(ev.getRawX() - lastX) > touchSlop) {
					// Once set, this flag also makes onInterceptTouchEvent take later MOVE events
					// from the children.
					isHorizontalDrag = true;
				}

				// 只有当前正在做水平拖动时，才可以作处理
				if (isHorizontalDrag != true) {
					// 不做处理
					return super.dispatchTouchEvent(ev);
				}

				// Only moves that actually drag are fed to the tracker.
				velocityTracker.addMovement(ev);

				switch (currentPage) {
				case FIRST:
					// 控制被拖的界面不能越过第一页的位置
					if (secondPage.getX() + ev.getRawX() - lastX <= screenWidth) {
						// A step is applied only if the result stays at or below screenWidth. A
						// refused step leaves lastX unchanged, so the next move measures from the
						// same point.
						secondPage.setX(secondPage.getX() + ev.getRawX() - lastX);
						lastX = ev.getRawX();

						// 更改当前页状态
						if (secondPage.getX() <= (screenWidth / 2)) {
							// The page state flips as soon as the drag crosses the midpoint, so
							// release settles by position.
							currentPage = CurrentPage.SECOND;
						}

						if (dragListener != null) {
							dragListener.onDragProgress(secondPage.getX() / screenWidth);
						}
					}
					break;

				case SECOND:
					if (secondPage.getX() + ev.getRawX() - lastX >= 0f) {
						// The mirror of the FIRST case: x may not go below 0, and passing the
						// midpoint flips the state back to FIRST.
						secondPage.setX(secondPage.getX() + ev.getRawX() - lastX);
						lastX = ev.getRawX();

						// 更改当前页状态
						if (secondPage.getX() > (screenWidth / 2)) {
							currentPage = CurrentPage.FIRST;
						}

						if (dragListener != null) {
							dragListener.onDragProgress(secondPage.getX() / screenWidth);
						}
					}
					break;

				default:
					break;
				}
				invalidate();
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// 获取水平滑动速度
				float velocity;
				// Velocity is in pixels per second and is capped at the system maximum fling
				// speed. The tracker is recycled after each gesture and obtained again on the next
				// ACTION_DOWN.
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext())
							.getScaledMaximumFlingVelocity());
					velocity = velocityTracker.getXVelocity();
					velocityTracker.recycle();
					velocityTracker = null;
				} else {
					velocity = 0;
				}

				final short startX = (short) secondPage.getX();
				// A fling needs a horizontal drag, a release speed above half the view width per
				// second, and a real ACTION_UP; ACTION_CANCEL always settles by position.
				if (isHorizontalDrag && Math.abs(velocity) > (getWidth() >> 1) && ev.getAction() == MotionEvent.ACTION_UP) {
					// 松开手时，产生了一次不小的滑动
					// 当前视图离中间位置的距离
					float distance = Math.abs(startX - halfWidth);
					// 时间：距离÷fling时速度
					int time = (int) Math.abs(distance * 100 / velocity * 800);
					// For example, distance 10 px at 5000 px/s gives 10 * 100 / 5000 * 800 = 160
					// ms. Slower flings over larger distances hit the 800 ms cap.
					if (time > 800) {
						time = 800;
					}

					switch (currentPage) {
					case FIRST:
						if (velocity < 0) {
							// A leftward fling (negative velocity) opens the second page fully;
							// any other direction sends it back off screen.
							scroller.startScroll(startX, 0, -startX, 0, time);
						} else {
							scroller.startScroll(startX, 0, screenWidth - startX, 0, time);
						}
						break;

					case SECOND:
						if (velocity > 0) {
							scroller.startScroll(startX, 0, screenWidth - startX, 0, time);
						} else {
							scroller.startScroll(startX, 0, -startX, 0, time);
						}

					default:
						break;
					}

				} else {

					// Duration shrinks the farther the page is from the midpoint. For example,
					// with halfWidth 540 and startX 270, (1 - 270 / 540) * 800 = 400 ms; at the
					// midpoint it is 800 ms.
					int time = (int) Math.abs((1 - (float) (Math.abs(startX - halfWidth)) / halfWidth) * 800);

					// 动画时间应随着拖动距离的变大而变小
					if (secondPage.getX() <= (screenWidth / 2)) {
						// Without a fling, the page settles to whichever edge is nearer.
						scroller.startScroll(startX, 0, -startX, 0, time);
					} else {
						scroller.startScroll(startX, 0, screenWidth - startX, 0, time);
					}
				}

				invalidate();
				break;

			default:
				break;
			}
		}

		// Events always reach the normal dispatch as well, so children still get taps that never
		// became drags.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting only MOVE events during a horizontal drag lets children handle taps and
		// vertical scrolls.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalDrag) {
			// 拦截touch事件
			return true;
		}
		// 不拦截touch事件
		return super.onInterceptTouchEvent(ev);
	}

	public void setSecondPageDragListener(PageDragListener dragListener) {
		this.dragListener = dragListener;
	}

	public CurrentPage getCurrentPage() {
		return currentPage;
	}

}
