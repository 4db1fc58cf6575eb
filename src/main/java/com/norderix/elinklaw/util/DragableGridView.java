/*
 * A GridView whose items can be long-pressed and dragged to a new slot. A long press snapshots the
 * pressed cell into a bitmap, shows it in a floating WindowManager overlay enlarged by dragScale,
 * and hides the cell. As the finger moves, reorderTo slides the cells between the hole and the
 * cell under the finger, and swapAnimationListener then has the HomePageGridAdapter move the data
 * and updates the hole position. On release a Timer drives dragHandler, which shrinks the overlay
 * back over the hole and then calls finishDrag. Near the edges of the enclosing ScrollView,
 * runnables posted on scrollHandler scroll it.
 */
package com.norderix.elinklaw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.norderix.elinklaw.util.animation.InvertedSineInterpolator;
import com.norderix.elinklaw.view.widget.HomePageGridAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * description： 有拖动功能的GridView
 * 
 * notice: 1，使用时要设置Adapter，还有实现adapter中与拖动功能相关的接口
 * 
 */
@SuppressLint({ "RtlHardcoded", "ClickableViewAccessibility" })
public class DragableGridView extends GridView implements HomePageGridAdapter.OnEditModeListener {

	/**
	 * 普通模式
	 */
	public static final int MODE_NORMAL = 0;

	/**
	 * 拖拽模式
	 */
	public static final int MODE_DRAG = 1;

	/**
	 * 按下的位置的坐标
	 */
	public int startX;
	public int startY;

	/**
	 * 最后一次触摸的坐标
	 */
	public int lastX;
	public int lastY;

	/**
	 * 当前拖拽的Item的位置，也就是空位置
	 */
	public int dragPosition;

	/**
	 * 每个Item的宽和高
	 */
	private int itemWidth;
	private int itemHeight;

	/**
	 * 拖拽的目标位置
	 */
	private int touchPosition;

	/**
	 * 状态栏高度
	 */
	private int statusBarHeight;

	/**
	 * 拖拽图标的高度，宽度
	 */
	private int dragHeight;
	private int dragWidth;

	/**
	 * 实例化一个新的view加载到屏幕上 WindowManager.LayoutParams
	 * 用来设置放在WindowManager上绘制的view的各种参数 dragView就是实例化的view
	 */
	private View dragView = null;
	// Obtained in startDrag; removeDragView relies on it being set whenever dragView is non-null.
	private WindowManager windowManager = null;
	// Rebuilt by each startDrag. x and y are screen coordinates under top-left gravity; width and
	// height start at the enlarged size that dragHandler shrinks.
	private WindowManager.LayoutParams dragParams = null;

	/**
	 * 手指触摸的位置在图标的偏移量（相对左上角）
	 */
	private int touchOffsetX;
	// Horizontal gap between the raw screen x and the view-local x of the long-pressed touch.
	int dragOffsetX;
	private int touchOffsetY;
	int dragOffsetY;

	/**
	 * 空格的位置
	 */
	private int holePosition;

	/**
	 * 表示屏幕上列排列的图标数量
	 */
	private int columns = 4;

	/**
	 * 移动到目标位置后被隐藏的项
	 */
	private ViewGroup draggedItem;

	/**
	 * 动画是否正在进行
	 */
	private boolean animating = false;

	/**
	 * 拖动时图标变换的大小
	 */
	private double dragScale = 1.2;

	/**
	 * 交换动画时item之间的额外间距
	 */
	private int swapDistanceX = 0;
	// Both spacings are 0 dp unless changed, which makes panX and panY in reorderTo exactly 1, one
	// full cell per swap step.
	private int swapDistanceY = 0;

	/**
	 * 被拖拽而隐藏的项
	 */
	private ViewGroup hiddenItem;

	/**
	 * 当前执行交换动画的位置
	 */
	private int animTarget;

	/**
	 * 拖动模式 0：正常模式。1：拖动模式。
	 * */
	private int dragMode = MODE_NORMAL;

	/**
	 * Vibrator
	 */
	private Vibrator vibrator;

	/**
	 * 控制是否清空原位置的图标
	 */
	private boolean dropPending = false;

	/**
	 * 标识需要监听结束的动画
	 */
	private volatile String animationTag = "";

	/**
	 * 控制是否自动滚动
	 */
	private boolean autoScrolling = false;

	/**
	 * 处理事件去更新DragView的位置
	 */
	public Handler dragHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// While a swap animation runs, the tick is skipped, so the shrink pauses until
			// onAnimationEnd clears animating.
			if (animating)
				// 如果正在交换位置则直接返回
				return;

			// If the overlay is already gone, for example after ACTION_CANCEL removed it, the
			// timer stops itself.
			if (dragView == null || windowManager == null || dragParams == null) {
				// 如果dragView状态不正确
				if (dragTimer != null) {
					dragTimer.cancel();
				}
				dragTimer = null;
				return;
			}
			dragParams.alpha = 0.6f;
			boolean shouldDrop = false;
			// The overlay is pinned to the screen location of the child at dragPosition, which is
			// the current hole.
			View v = getChildAt(dragPosition);

			if (v != null) {
				// Both sides lose one pixel per tick until the height is within one pixel of its
				// target, then both snap to the bitmap size. Example: a 100x80 bitmap starts at
				// 120x96; after 15 ticks it is 105x81, and the next tick snaps it to 100x80.
				if (dragParams.height - 1 > dragHeight) {
					// 如果图标尚未缩小完毕
					dragParams.height = dragParams.height - 1;

					if (dragParams.width - 1 > dragWidth) {
						dragParams.width = dragParams.width - 1;
					} else {
						dragParams.width = dragWidth;
						dragParams.height = dragHeight;
					}
				} else {
					dragParams.width = dragWidth;
					dragParams.height = dragHeight;
				}
				// 将此图标在page上的坐标传入
				int[] loc = new int[] { 0, 0 };
				v.getLocationOnScreen(loc);

				// The status bar height is looked up only once, from the platform dimen resource,
				// and subtracted from the screen y before the overlay is placed.
				if (statusBarHeight == 0) {
					// 取得状态栏高度
					int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
					if (resourceId > 0) {
						statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
					}

				}
				dragParams.x = loc[0];
				dragParams.y = loc[1] - statusBarHeight;
				// 更新图标属性
				dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; // 664
				windowManager.updateViewLayout(dragView, dragParams);

				// 如果图标缩小完毕，则显示并关闭计时器
				if (dragParams.width == dragWidth || dragParams.height == dragHeight) {
					shouldDrop = true;
				}
				if (shouldDrop) {
					if (dragTimer != null) {
						dragTimer.cancel();
					}
					dragTimer = null;

					// The order matters here: remove the overlay, give touch interception back to
					// the parents, show the item, then finish at the release point. finishDrag
					// gets no position if no valid release point was recorded.
					removeDragView();
					requestDisallowInterceptTouchEvent(false);
					hiddenItem.setAlpha(1f);
					// 重新设置图标位置
					if (dragPoint != null && dragPoint.length == 2)
						finishDrag((int) dragPoint[0], (int) dragPoint[1]);
					else
						finishDrag(-1, -1);
				}

			}
		}

	};

	/**
	 * 放置动画定时器
	 */
	private Timer dragTimer = null;

	/**
	 * 放置动画定时器的时间间隔
	 */
	private int timerPeriod;

	/**
	 * 手指抬起时的位置
	 */
	private float[] dragPoint;

	/**
	 * 自动滚动时，滚动一次的步长
	 */
	private int scrollStep;

	/**
	 * 记录当前列的宽度
	 */
	private int columnWidth;

	/**
	 * 对应的滚动视图
	 */
	private volatile ScrollView scrollParent;

	/**
	 * 交换动画结束后更新数据源和显示状态
	 */
	public Animation.AnimationListener swapAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// Only the animation whose toString was stored in animationTag by reorderTo completes
			// a swap, so an animation left over from an earlier step does nothing.
			if (animation.toString().equalsIgnoreCase(animationTag)) {
				HomePageGridAdapter adapter = (HomePageGridAdapter) getAdapter();
				// The data moves first. Then the cell now at touchPosition is hidden so the gap
				// follows the finger. Once finishDrag has set dropPending, no cell is hidden any
				// more.
				if (touchPosition != -1 && touchPosition < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount()) {
					// 先对数据源做处理，再更新界面
					adapter.moveItem(DragableGridView.this, holePosition, touchPosition);
					if (!dropPending) {
						draggedItem = (ViewGroup) getChildAt(touchPosition);
						draggedItem.setAlpha(0f);
					}
				}
				// The hole and the drag position both become the target. Clearing animating
				// re-enables reorderTo and the dragHandler ticks.
				hiddenItem.setAlpha(1f);
				holePosition = touchPosition;
				dragPosition = touchPosition;
				animating = false;
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(final Animation animation) {
			// Set at the start so onTouchEvent stops calling reorderTo and dragHandler skips its
			// ticks until the swap ends.
			animating = true;
		}
	};
	/**
	 * 交换动画中透明度动画的插值器
	 **/
	private InvertedSineInterpolator interpolator;

	/**
	 * 执行自动滚动任务的Handler
	 * */
	public Handler scrollHandler = new Handler() {
		// No messages are handled; the handler only runs the scroll runnables posted by
		// autoScrollAtEdge.
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * 判断边缘时使用的偏移量
	 * */
	private int scrollEdgeOffset;

	/**
	 * 
	 * 和这个view关联的scrollview的高度
	 * */
	private int scrollViewHeight;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public DragableGridView(Context context, AttributeSet attrs, int defStyle) {
		// Every constructor calls init, so the vibrator and the converted spacing are ready in
		// each case.
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param attrs
	 */
	public DragableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public DragableGridView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 按全部内容的高度测量，以便放在ScrollView中完整显示
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec this large lets GridView measure every row, so the grid takes its full
		// content height and the outer ScrollView does the scrolling. Shifting by 2 keeps the size
		// out of the two mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// swapDistanceX is given in dp and converted to pixels here; swapDistanceY is used as it
		// is.
		swapDistanceX = DensityUtil.dipToPx(context, swapDistanceX);
		
	}

	/**
	 * 创建交换位置的动画
	 * 
	 * @param toXValue
	 * @param toYValue
	 * @return
	 */
	public Animation createSwapAnimation(float toXValue, float toYValue) {
		// Translation targets are fractions of the animated view's own size. AnimationSet(false)
		// lets the alpha part keep its own interpolator, which is created once and shared.
		int duration = 300;
		AnimationSet animationSet = new AnimationSet(false);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, toYValue);

		animation.setDuration(duration);
		Animation alphaAnimation = new AlphaAnimation(0.5f, 0.7f);
		if (interpolator == null) {
			interpolator = new InvertedSineInterpolator();
		}

		alphaAnimation.setInterpolator(interpolator);
		alphaAnimation.setDuration(duration);
		animationSet.addAnimation(animation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;

	}

	/**
	 * 将所选对象拖动到指定位置
	 * 
	 * @param x
	 * @param y
	 */
	public void reorderTo(int x, int y) {
		// pointToPosition returns -1 when the point is not over any item.
		int rectX = pointToPosition(x, y);// 手势触摸位置

		// 判断是否需要交换Item的位置
		// 如果位置相同，则无需调整
		if (rectX >= 0 && rectX < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount() && rectX != -1 && rectX != dragPosition) {
			// 位置小于数据总数
			if (rectX < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount()) {
				touchPosition = rectX;
				// The drag position is realigned to the hole, so every move is measured from where
				// the gap actually is.
				if (dragPosition != holePosition) {
					dragPosition = holePosition;
				}
				// After the line above, the first test is false, so move is rectX minus
				// dragPosition. Example: hole 2, finger over 5 gives move 3, and cells 3, 4 and 5
				// each slide one slot back.
				int move = dragPosition != holePosition && dragPosition == rectX ? 0 : rectX - dragPosition;
				if (move != 0) {
					int moves = Math.abs(move);

					if (rectX != dragPosition && moves > 0) {
						// 恢复之前隐藏的Item，隐藏当前拖拽位置的Item
						hiddenItem.setAlpha(1f);
						hiddenItem = (ViewGroup) getChildAt(dragPosition);
						hiddenItem.setAlpha(0f);
						View child;
						// 清除其他view上动画的监听
						for (int i = 0; i < this.getChildCount(); i++) {
							child = getChildAt(i);
							if (child != null && child.getAnimation() != null) {
								child.getAnimation().setAnimationListener(null);
							}
						}
						// One cell step plus the extra spacing, in units of the cell's own width
						// or height.
						float panX = (float) swapDistanceX / itemWidth + 1;
						float panY = (float) swapDistanceY / itemHeight + 1;
						int i = 0;
						while (i < moves) {
							ViewGroup animationTarget;
							Animation animationSet;
							if (move > 0) {
								animTarget = dragPosition + i + 1;
								// Moving forward, a cell that starts a row slides up one row and
								// to the last column. Example with 4 columns: hole 2, target 5;
								// cell 3 moves by -panX, while cell 4 moves by (3*panX, -panY)
								// into row 0, column 3.
								if (dragPosition / columns != animTarget / columns && animTarget % columns == 0) {
									// 跨越一行时，x轴向另一个方向移动
									animationSet = createSwapAnimation(3 * panX, -panY);

								} else {
									animationSet = createSwapAnimation(-panX, 0);
								}
							} else {
								animTarget = dragPosition - i - 1;
								// Moving back, a cell in a row's last column slides down one row
								// to column 0. Example: hole 5, target 2; cell 4 moves by panX,
								// while cell 3 moves by (-3*panX, panY) to slot 4.
								if (dragPosition / columns != animTarget / columns && (dragPosition - i) % columns == 0) {
									// 跨越一行时，x轴向另一个方向移动
									animationSet = createSwapAnimation(-3 * panX, panY);

								} else {
									animationSet = createSwapAnimation(panX, 0);
								}
							}
							animationTarget = (ViewGroup) getChildAt(animTarget);

							animationTarget.startAnimation(animationSet);

							// Only the animation that ends at the target cell carries the listener
							// and supplies the tag.
							if (animTarget == touchPosition) {
								// 只监听移动到目标位置的动画

								animationTag = animationSet.toString();

								animationSet.setAnimationListener(swapAnimationListener);

							}
							i++;
						}
					}
				}
			}
		}
	}

	/**
	 * 清空定时器
	 */
	public void cancelDragTimer() {
		if (dragTimer != null) {
			dragTimer.cancel();
			dragTimer = null;
		}
	}

	/**
	 * 用于拖拽的定时器
	 * 
	 */
	public class DragScrollTask extends TimerTask {
		@Override
		public void run() {
			// run executes on the Timer's own thread, so it only posts a message; the overlay work
			// happens in dragHandler.
			if (dragHandler != null) {
				dragHandler.sendEmptyMessage(0);
			} else if (dragTimer != null) {
				dragTimer.cancel();
				dragTimer = null;
			}
		}

	}

	/**
	 * 开始拖动，初始化dragView
	 * 
	 * @param bm
	 * @param x
	 * @param y
	 */
	public void startDrag(Bitmap bm, int x, int y) {
		// Clears the drop state of the previous drag, so swaps hide cells again and finishDrag
		// waits for a new release point.
		dropPending = false;
		dragPoint = null;
		// 先移除之前的DragView
		removeDragView();

		// windowManager.LayoutParams 用来设置放在WindowManager上绘制的view的各种参数
		dragParams = new WindowManager.LayoutParams();

		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		// 新建的这个dragView与屏幕左上角的距离
		dragParams.x = x - touchOffsetX;
		dragParams.y = y - touchOffsetY;
		// 记录原始dragView的宽高
		dragWidth = bm.getWidth();
		dragHeight = bm.getHeight();
		// Spreads the shrink over about 800 ms, one pixel of width per tick. Example: a 100 px
		// wide bitmap grows to 120 px, so 800 / 20 gives 40 ms.
		timerPeriod = 800 / ((int) (dragWidth * dragScale) - dragWidth);
		// If more than 800 pixels must be shrunk, the integer quotient is 0. Timer.schedule
		// rejects a period that is not positive, so it is raised to 1 ms.
		timerPeriod = timerPeriod == 0 ? 1 : timerPeriod;
		// 将拖动图标放大至Scale倍
		dragParams.width = (int) (dragWidth * dragScale);
		dragParams.height = (int) (dragHeight * dragScale);

		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN; // 408
		// Keeps the bitmap's transparency in the overlay window.
		dragParams.format = PixelFormat.TRANSLUCENT;

		// 设置Window的动画
		dragParams.windowAnimations = 0;
		// 以bitmap作为内容创建快照
		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bm);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		// 使用参数dragParams将dragView加入窗口管理
		windowManager.addView(iv, dragParams);
		// 上面dragParams参数的改变不会自动影响到dragview，要调用windowManager.updateViewLayout()
		dragView = iv;
	}

	/**
	 * 删除DragView
	 */
	public void removeDragView() {
		// Does nothing when there is no overlay, so startDrag and the drop path can call it
		// unconditionally.
		if (dragView != null) {
			// 删除dragView
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	/**
	 * 拖动时移动图标
	 * 
	 * @param x
	 * @param y
	 * @param rawx
	 * @param rawy
	 */
	private void moveDragView(int x, int y, int rawx, int rawy) {
		if (dragView != null) {
			dragParams.alpha = 0.6f;
			// Uses raw screen coordinates because the overlay window is positioned on the screen,
			// not inside the grid.
			dragParams.x = rawx - touchOffsetX;
			dragParams.y = rawy - touchOffsetY;
			windowManager.updateViewLayout(dragView, dragParams);
		}
	}

	/**
	 * 即将拖拽完成，准备更新被拖拽项的位置
	 * 
	 * @param x
	 * @param y
	 */
	private void finishDrag(int x, int y) {
		((HomePageGridAdapter) getAdapter()).refreshVisibleItems(this, 0, holePosition, true);
		// With (-1, -1) passed from dragHandler, the point is outside every item. Setting
		// dropPending afterwards stops a late swap listener from hiding a cell again.
		touchPosition = pointToPosition(x, y);
		if (draggedItem != null)
			draggedItem.setAlpha(1f);
		draggedItem = null;
		dropPending = true;
	}

	/**
	 * 在边界开启自动滚动功能
	 * 
	 * @param y
	 */
	private void autoScrollAtEdge(float y) {
		if (scrollParent == null) {
			// The ScrollView is taken to be three parents up. The field is cleared at the end of
			// each call, so it is looked up again every time.
			scrollParent = (ScrollView) getParent().getParent().getParent();
		}
		if (scrollParent == null) {
			return;
		}

		if (columnWidth == 0) {
			columnWidth = getColumnWidth();
			// The scroll step is one 64th of the column width, and at least 1 px. Example: a 200
			// px column scrolls 3 px per tick. A columnWidth of 0 marks that these values have not
			// been computed yet.
			scrollStep = (columnWidth >> 6) != 0 ? (columnWidth >> 6) : 1;
			scrollViewHeight = scrollParent.getHeight();
			// Computed once. Integer arithmetic multiplies before it divides, and the result is
			// subtracted from both edge thresholds below.
			scrollEdgeOffset = scrollParent.getWidth() * 511 / 961;
		}
		// y is in grid coordinates and is compared with the visible window of the ScrollView.
		// Example: scrollY 0, height 1000 and offset 300 scroll up when y is below -200 and down
		// when y is above 600.
		if (y < scrollParent.getScrollY() + scrollViewHeight * 0.1f - scrollEdgeOffset) {
			// Top of page
			if (scrollHandler != null) {
				scrollHandler.removeCallbacks(scrollDownTask);
				// autoScrolling keeps a second scroll loop from being posted while one is already
				// running.
				if (!autoScrolling) {
					autoScrolling = true;
					scrollHandler.postDelayed(scrollUpTask, 50);
				}
			}
		} else if (y > scrollParent.getScrollY() + scrollViewHeight * 0.9f - scrollEdgeOffset) {
			// Bottom of page
			if (scrollHandler != null) {
				scrollHandler.removeCallbacks(scrollUpTask);
				if (!autoScrolling) {
					autoScrolling = true;
					scrollHandler.postDelayed(scrollDownTask, 50);
				}
			}
		} else {
			// Page
			if (scrollHandler != null && scrollUpTask != null && scrollDownTask != null) {
				scrollHandler.removeCallbacks(scrollUpTask);
				scrollHandler.removeCallbacks(scrollDownTask);
				autoScrolling = false;
			}
		}
		scrollParent = null;
	}

	/**
	 * 向下滚动
	 */
	public Runnable scrollDownTask = new Runnable() {

		@Override
		public void run() {
			// Each runnable reposts itself, every 2 ms going down and every 1 ms going up, until
			// the middle-zone branch or ACTION_UP or ACTION_CANCEL removes it.
			if (scrollParent == null) {
				scrollParent = (ScrollView) getParent().getParent().getParent();
			}
			if (scrollHandler != null && scrollParent != null) {
				autoScrolling = true;
				scrollParent.scrollBy(0, scrollStep);
				scrollHandler.postDelayed(scrollDownTask, 2);
			}
		}
	};

	/**
	 * 向上滚动
	 */
	public Runnable scrollUpTask = new Runnable() {

		@Override
		public void run() {
			if (scrollParent == null) {
				scrollParent = (ScrollView) getParent().getParent().getParent();
			}
			if (scrollHandler != null && scrollParent != null) {
				autoScrolling = true;
				scrollParent.scrollBy(0, -scrollStep);
				scrollHandler.postDelayed(scrollUpTask, 1);
			}
		}
	};

	/**
	 * 设置拖动模式
	 */
	public void setDragMode(int mode) {
		// The value is not checked; onTouchEvent ignores any mode other than the two constants.
		dragMode = mode;
	}

	/**
	 * 设置拖拽模式
	 */
	@Override
	public void onEditModeEntered() {
		dragMode = MODE_DRAG;
	}

	/**
	 * 设置普通模式
	 */
	@Override
	public void onEditModeExited() {
		dragMode = MODE_NORMAL;
	}

	/**
	 * 获取拖动模式
	 */
	public int getDragMode() {
		return dragMode;
	}

	/**
	 * 按下时记录坐标并注册长按监听
	 */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The press point is recorded and a fresh long-click listener is registered with a copy of
		// the event. The copy is needed because the framework recycles MotionEvent objects.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startX = (int) ev.getX();
			startY = (int) ev.getY();
			lastX = (int) ev.getX();
			lastY = (int) ev.getY();
			setOnItemClickListener(MotionEvent.obtain(ev));
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 拖拽事件的处理。
	 * <P>
	 * 注意通过setDragMode(int mode)方法设置拖拽模式
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Both modes handle events the same way, and only while an overlay exists. The only
		// difference is that ACTION_UP in normal mode also switches to drag mode.
		switch (dragMode) {
		case MODE_NORMAL:
			if (dragView != null && dragPosition != -1) {
				// 如果拖拽图标可见且拖拽位置有效
				int X = (int) ev.getX();
				int Y = (int) ev.getY();
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
					startX = (int) ev.getX();
					lastX = (int) ev.getX();
					startY = (int) ev.getY();
					lastY = (int) ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// 拖动过程中
					autoScrollAtEdge(Y);
					// The overlay follows the finger, and swaps are tried, only while the finger
					// is over a real item.
					if (pointToPosition(X, Y) != -1 && pointToPosition(X, Y) < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount()) {
						moveDragView(X, Y, (int) ev.getRawX(), (int) ev.getRawY());
						if (!animating)
							reorderTo(X, Y);
						pointToPosition(X, Y);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (scrollHandler != null) {
						scrollHandler.removeCallbacks(scrollUpTask);
						scrollHandler.removeCallbacks(scrollDownTask);
					}
					// A cancel drops the overlay at once and shows the hidden cell again, with no
					// shrink timer and no finishDrag.
					autoScrolling = false;
					removeDragView();
					if (hiddenItem != null)
						hiddenItem.setAlpha(1f);
					requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_UP:
					// 手势放开
					if (scrollHandler != null) {
						if (scrollUpTask != null && scrollDownTask != null) {
							scrollHandler.removeCallbacks(scrollUpTask);
							scrollHandler.removeCallbacks(scrollDownTask);
							autoScrolling = false;
						}
					}
					// The first release moves the grid into drag mode and puts the adapter into
					// edit mode.
					dragMode = MODE_DRAG;
					if (dragTimer != null) {
						dragTimer.cancel();
					}
					dragTimer = null;
					dragTimer = new Timer();
					// Starts the shrink immediately; dragHandler stops the timer once the overlay
					// is back at its original size.
					dragTimer.schedule(new DragScrollTask(), 0, timerPeriod);
					((HomePageGridAdapter) getAdapter()).enterEditMode();
					if (pointToPosition(X, Y) != -1 && pointToPosition(X, Y) < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount()) {
						// The release point is kept only over a real item. Otherwise dragPoint
						// stays null and dragHandler calls finishDrag with (-1, -1).
						dragPoint = new float[] { X, Y };
					}
					System.gc();
					break;
				}
			}
			break;
		case MODE_DRAG:
			if (dragView != null && dragPosition != -1) {
				// 拖拽状态
				int X = (int) ev.getX();
				int Y = (int) ev.getY();
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) ev.getX();
					lastX = (int) ev.getX();
					startY = (int) ev.getY();
					lastY = (int) ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// 拖动过程中
					autoScrollAtEdge(Y);
					if (pointToPosition(X, Y) != -1 && pointToPosition(X, Y) < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount()) {
						moveDragView(X, Y, (int) ev.getRawX(), (int) ev.getRawY());
						if (!animating)
							reorderTo(X, Y);
						pointToPosition(X, Y);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (scrollHandler != null) {
						scrollHandler.removeCallbacks(scrollUpTask);
						scrollHandler.removeCallbacks(scrollDownTask);
					}
					autoScrolling = false;
					removeDragView();
					if (hiddenItem != null)
						hiddenItem.setAlpha(1f);
					requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_UP:
					// 手势放开
					if (scrollHandler != null) {
						if (scrollUpTask != null && scrollDownTask != null) {
							scrollHandler.removeCallbacks(scrollUpTask);
							scrollHandler.removeCallbacks(scrollDownTask);
							autoScrolling = false;
						}
					}

					if (dragTimer != null) {
						dragTimer.cancel();
					}
					dragTimer = null;
					dragTimer = new Timer();
					dragTimer.schedule(new DragScrollTask(), 0, timerPeriod);
					((HomePageGridAdapter) getAdapter()).enterEditMode();
					if (pointToPosition(X, Y) != -1 && pointToPosition(X, Y) < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount()) {
						dragPoint = new float[] { X, Y };
					}
					System.gc();
					break;
				}
			}
			break;
		}

		// GridView's own handling always runs as well, which is what still detects the long press.
		return super.onTouchEvent(ev);
	}

	/**
	 * 注册长按监听，长按后开始拖动所按的项
	 * 
	 * @param event
	 */
	public void setOnItemClickListener(final MotionEvent event) {
		// Replaced on every ACTION_DOWN, so the captured event is always the press that led to
		// this long click.
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				((HomePageGridAdapter) getAdapter()).setListener(DragableGridView.this);
				int startX = (int) event.getX();

				holePosition = position;
				dragPosition = position;
				// GridView的起始编号为0，要从getChildAt中得到数据，需要进行一个转换
				int index = dragPosition - getFirstVisiblePosition();
				ViewGroup vg = (ViewGroup) getChildAt(index);
				hiddenItem = vg;
				switch (dragMode) {
				case MODE_NORMAL:
				case MODE_DRAG:
					itemHeight = vg.getHeight();
					itemWidth = vg.getWidth();
					if (dragPosition != -1 && dragPosition < ((HomePageGridAdapter) getAdapter()).getNonEmptyCount()) {

						// Finger offset inside the cell, in grid coordinates. startDrag subtracts
						// it so the snapshot keeps its grip point.
						touchOffsetX = lastX - vg.getLeft();
						touchOffsetY = lastY - vg.getTop();
						dragOffsetX = (int) (event.getRawX() - startX);
						// Destroying the cache first makes the snapshot show the cell as it looks
						// now, not a stale cached drawing.
						vg.destroyDrawingCache();
						vg.setDrawingCacheEnabled(true);
						Bitmap bm = Bitmap.createBitmap(vg.getDrawingCache());
						vibrator.vibrate(200);
						// 开启拖动图标
						startDrag(bm, (int) event.getRawX(), (int) event.getRawY());
						// The cell is hidden only after the overlay has been added, so the item
						// stays visible throughout.
						vg.setAlpha(0f);
						animating = false;
						((HomePageGridAdapter) getAdapter()).setSelectedPosition(dragPosition);
						// Keeps the ScrollView ancestors from taking over the gesture while
						// dragging. ACTION_CANCEL and the drop in dragHandler hand it back.
						requestDisallowInterceptTouchEvent(true);
						return true;
					}
					break;

				}
				return false;
			}
		});
	}
}
