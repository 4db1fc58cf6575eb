/*
 * Adapter for a grid of home-page function cells. It builds each cell in code, and while editing
 * it shows a corner button on the selected cell only. In delete mode that button removes a
 * function once more than eight are named; in add mode it restores one. Either way it keeps blank
 * slots padded in groups of four and writes the new order to HomePageFunctionManager on a
 * background thread. Dragging goes through moveItem, which copies field values between the
 * existing objects instead of moving them, then refreshes the touched cells and saves. The item
 * list is shared with the caller and edited in place.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageGridView;
import com.norderix.elinklaw.sqlite.home.HomePageFunctionManager;
import com.norderix.elinklaw.util.DragableGridView;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.drawable.ButtonDrawableFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView 适配器，处理编辑模式和删除/添加状态
 */
public class HomePageGridAdapter extends BaseAdapter{
	
	/**
	 * editState picks which cells show the corner button in getView and refreshVisibleItems; only
	 * enterEditMode and exitEditMode change it.
	 */
	public static final int STATE_NORMAL = 0;// 普通模式
	public static final int STATE_EDITING = 1;// 编辑模式
	private int editState = STATE_NORMAL;// 当前编辑状态
	
	/**
	 * mode is fixed in the constructor and picks both the corner icon and what a corner-button
	 * click does.
	 */
	public static final int MODE_DELETE = 0;// 删除模式
	public static final int MODE_ADD = 1;// 添加模式
	private int mode;

	private Context context;
	/**
	 * This is the caller's own list, not a copy, so every add, remove and field copy made here is
	 * visible to the caller.
	 */
	public List<ResponseHomePageGridView> items;// 所有功能项数据

	private int gridViewHeight;// GridView行高
	private int iconWidth;// 图标宽度
	
	/**
	 * Created on first use in refreshVisibleItems and then reused for every refreshed cell.
	 */
	private AlphaAnimation animation;// 拖动排序时的淡入动画
	boolean visible = true;// 是否可见
	/**
	 * -1 marks that no removal is pending; removePendingItem resets it to -1 after removing.
	 */
	public int pendingRemovePosition = -1;// 待移除的项位置
	/**
	 * Counted once from names in the constructor and lowered by one on each corner-button click;
	 * addItem, moveItem, setItems and removePendingItem leave it unchanged.
	 */
	private int nonEmptyCount = 0;// 非空项数量
	/**
	 * Starts at 0; set by setSelectedPosition and by moveItem, which moves it to the drop position
	 * so the corner button follows the dragged item.
	 */
	private int selectedPosition;// 当前选中位置
	/**
	 * Gains one entry for each cell built from scratch in getView, so exitEditMode can hide the
	 * buttons of cells not rebound since.
	 */
	private List<ImageView> imageViews = new ArrayList<>();// 删除按钮列表
	private OnEditModeListener listener;// 编辑模式监听器
	private Bitmap dotBitmap;// 点阵图片
	private Bitmap cornerBitmap;// 角落按钮图片（删除/添加）
	/**
	 * Starts with one blank item per deleted count reported by the manager; each clicked item is
	 * then added to it, and delete mode writes it through updateOrder.
	 */
	private List<ResponseHomePageGridView> placeholderItems;// 已移除的功能项
	
	/**
	 * 编辑模式监听接口
	 */
	public interface OnEditModeListener {
		/** 进入编辑模式回调 */
		void onEditModeEntered();
		/** 退出编辑模式回调 */
		void onEditModeExited();
	}

	/**
	 * 构造函数，初始化适配器
	 * @param context 上下文
	 * @param tempClickIconList 功能项数据列表
	 * @param gridViewHeight GridView行高
	 * @param gridViewIconWidth 图标宽度
	 * @param mode 模式：MODE_DELETE 或 MODE_ADD
	 */
	public HomePageGridAdapter( Context context, List<ResponseHomePageGridView> tempClickIconList ,
							   int gridViewHeight , int gridViewIconWidth , int mode ) {
		this.context = context;
		this.items = tempClickIconList;
		this.gridViewHeight = gridViewHeight;
		this.iconWidth = gridViewIconWidth;
		this.mode = mode;
		
		// 统计非空项数量
		for ( ResponseHomePageGridView item : tempClickIconList ){
			if ( !StringUtils.isEmpty( item.getName() ) ) {
				nonEmptyCount++;
			}
		}
		
		// 加载删除/添加按钮图标
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		switch ( this.mode ) {
		case MODE_DELETE:
			// The int cast cuts off the fraction; at density 2 the 15dp target is 30px, so delete
			// mode gets 50/30 → 1 and add mode gets 512/30 → 17.
			options.inSampleSize = ( int ) ( 50f / dpToPx( 15 ) );
			bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.corner_delete_icon, options );
			break;
		case MODE_ADD:
			options.inSampleSize = ( int ) ( 512f / dpToPx( 15 ) );
			bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.corner_add_icon, options );
			break;
		}
		// One scale factor for both axes keeps the aspect ratio while the width becomes exactly
		// 15dp; a 64px-wide decode at density 2 gets scale 30/64 ≈ 0.47.
		if ( bitmap != null ){
			// 缩放图标至指定大小
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			int iconWidth = dpToPx( 15 );
			float scale = (float)iconWidth / bitmapWidth;
			Matrix matrix = new Matrix();
			matrix.postScale( scale, scale );
			cornerBitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true );
		}
		
		// 生成点阵占位图（用于加号项）
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor( context.getResources().getColor( R.color.working_record_search_text ) );
		bitmap = Bitmap.createBitmap( dpToPx( 12 ), dpToPx( 12 ), Bitmap.Config.ARGB_8888 );
		Canvas canvas = null;
		if ( bitmap != null ){
			canvas = new Canvas( bitmap);
		}
		canvas.drawCircle( dpToPx( 12 ) / 2 , dpToPx( 12 ) / 2, dpToPx( 12 ) / 2, paint );
		dotBitmap = bitmap;
		
		// 初始化已移除项列表
		placeholderItems = new ArrayList<ResponseHomePageGridView>();
		// getDeletedCount is called again on every pass, so the loop bound is re-read from the
		// manager each time.
		for ( int i = 0 ; i < HomePageFunctionManager.getInstance().getDeletedCount( context ) ; i++ ){
			placeholderItems.add( new ResponseHomePageGridView() );
		}
	}

	/**
	 * 视图缓存类
	 */
	public class ViewHolder {
		LinearLayout root;// 根布局
		AbsListView.LayoutParams rootParams;// 根布局参数
		RelativeLayout container;// 容器布局
		LinearLayout.LayoutParams containerParams;// 容器布局参数
		LinearLayout iconRow;// 图标行布局
		LinearLayout.LayoutParams iconRowParams;// 图标行布局参数
		ImageView iconView;// 图标视图
		LinearLayout.LayoutParams iconParams;// 图标视图参数
		TextView nameView;// 名称文本视图
		LinearLayout.LayoutParams nameParams;// 名称文本视图参数
		View rightDivider;// 右侧分割线
		RelativeLayout.LayoutParams rightDividerParams;// 右侧分割线参数
		View bottomDivider;// 底部分割线
		RelativeLayout.LayoutParams bottomDividerParams;// 底部分割线参数
		ImageView deleteButton;// 删除按钮
		RelativeLayout.LayoutParams deleteButtonParams;// 删除按钮参数
		LinearLayout addIconRow;// 加号项点阵行
		RelativeLayout.LayoutParams addIconRowParams;// 加号行参数
	}
	
	/** 将 dp 值转为像素 */
	private int dpToPx( int dp ){
		// Truncates toward zero: 15dp at density 2.75 is 41.25, giving 41px.
		return ( int ) ( dp * context.getResources().getDisplayMetrics().density );
	}
	
	/** 判断字符串是否为图片 URL */
	private boolean isImageUrl( String url ){
		// A substring test anywhere in the string; anything that matches none of these is treated
		// by the binders as a numeric drawable id.
		return ( url.contains( "http" ) || url.contains( "png" ) || url.contains( "jpg" ) || url.contains( "jpeg" ) || url.contains( "bmp" ) );
	}

	@Override
	public int getCount() {
		if ( items == null ){
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public ResponseHomePageGridView getItem( int position) {
		if ( items != null ){
			if ( position < items.size() ){
				ResponseHomePageGridView item = new ResponseHomePageGridView();
				item.setAddMode( items.get( position ).isAddMode() );
				item.setFcClassId	 ( items.get( position ).getFcClassId() );
				item.setFcDescription( items.get( position ).getFcDescription() );
				item.setFcIcon		 ( items.get( position ).getFcIcon() );
				item.setFcSortOrder	 ( items.get( position ).getFcSortOrder() );
				item.setFcStatus	 ( items.get( position ).getFcStatus() );
				item.setFcUrl		 ( items.get( position ).getFcUrl() );
				item.setIsDeleted	 ( items.get( position ).isDeleted() );
				item.setName		 ( items.get( position ).getName() );
				item.setOrderId		 ( items.get( position ).getOrderId() );
				item.setUrl			 ( items.get( position ).getUrl() );
				return item;
			}
		}
		return null;
	}

	@Override
	public long getItemId( int position) {
		// Every position reports id 0.
		return 0;
	}
	
	@Override
	public View getView( final int position, View convertView, ViewGroup parent ) {
		ViewHolder holder = null;
		View v = null;
		
		// Builds root → RelativeLayout container holding 1px right and bottom dividers (the grid
		// lines), a vertical icon-and-name column, a top-right corner button, and a centred dot
		// row.
		if ( convertView == null ){
			// 首次创建视图，初始化所有控件
			holder = new ViewHolder();
			holder.root = new LinearLayout( context );
			holder.rootParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			holder.root.setGravity( Gravity.CENTER );
			holder.root.setBackground(new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
			
			holder.container = new RelativeLayout( context );
			holder.containerParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, gridViewHeight );
			holder.root.addView( holder.container );
			
			holder.rightDivider = new View( context );
			holder.rightDividerParams = new RelativeLayout.LayoutParams( 1, gridViewHeight );
			holder.rightDividerParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			holder.rightDivider.setLayoutParams( holder.rightDividerParams );
			holder.rightDivider.setBackgroundColor( context.getResources().getColor( R.color.common_hint_color ) );
			holder.container.addView( holder.rightDivider );
			
			holder.bottomDivider = new View( context );
			holder.bottomDividerParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, 1 );
			holder.bottomDividerParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			holder.bottomDivider.setLayoutParams( holder.bottomDividerParams );
			holder.bottomDivider.setBackgroundColor( context.getResources().getColor( R.color.common_hint_color ) );
			holder.container.addView( holder.bottomDivider );
			
			holder.iconRow = new LinearLayout( context );
			holder.iconRowParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, gridViewHeight );
			holder.iconRow.setLayoutParams( holder.iconRowParams );
			holder.iconRow.setOrientation( LinearLayout.VERTICAL );
			holder.iconRow.setGravity( Gravity.CENTER );
			holder.container.addView( holder.iconRow );
			
			holder.iconView = new ImageView( context );
			holder.iconParams = new LinearLayout.LayoutParams( this.iconWidth, this.iconWidth );
			holder.iconParams.gravity = Gravity.CENTER_HORIZONTAL;
			holder.iconView.setLayoutParams( holder.iconParams );
			holder.iconRow.addView( holder.iconView );
			
			holder.nameView = new TextView( context );
			holder.nameParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			holder.nameParams.gravity = Gravity.CENTER_HORIZONTAL;
			holder.nameView.setGravity( Gravity.CENTER_HORIZONTAL );
			holder.nameParams.setMargins( 0, dpToPx( 10 ), 0, 0 );
			holder.nameView.setLayoutParams( holder.nameParams );
			// Text size is in raw pixels at 40% of the icon width; a 100px icon gets 40px text.
			holder.nameView.setTextSize( TypedValue.COMPLEX_UNIT_PX, this.iconWidth * 0.4f );
			holder.nameView.setTextColor( context.getResources().getColor( R.color.common_hint_color ) );
			holder.iconRow.addView( holder.nameView );
			
			holder.deleteButton = new ImageView( context );
			holder.deleteButtonParams = new RelativeLayout.LayoutParams( dpToPx( 25 ), dpToPx( 25 ) );
			holder.deleteButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.deleteButtonParams.setMargins( 0, dpToPx( 10 ), 0, 0 );
			holder.deleteButton.setLayoutParams( holder.deleteButtonParams );
			// MATRIX scale type draws the 15dp cornerBitmap unscaled from the top-left of this
			// 25dp box.
			holder.deleteButton.setScaleType( ImageView.ScaleType.MATRIX );
			if ( cornerBitmap != null ) {
				holder.deleteButton.setImageBitmap( cornerBitmap );
			}
			holder.container.addView( holder.deleteButton );
			imageViews.add( holder.deleteButton );
			
			holder.addIconRow = new LinearLayout( context );
			holder.addIconRowParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			holder.addIconRowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			holder.addIconRow.setLayoutParams( holder.addIconRowParams );
			holder.container.addView( holder.addIconRow );
			holder.addIconRow.setGravity( Gravity.CENTER );
			
			v = holder.root;
			v.setTag( holder );
		} else {
			// 复用视图，直接更新数据
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		
		// 更新图标显示
		if ( !StringUtils.isEmpty( items.get( position ).getUrl() ) ){
			holder.iconView.setVisibility( View.VISIBLE );
			if ( !isImageUrl( items.get( position ).getUrl() ) ){
				holder.iconView.setImageResource( Integer.valueOf( items.get( position ).getUrl() ) );
			} else {
				ImageLoader.getInstance().displayImage( items.get( position ).getUrl(), holder.iconView, ImageOptionsFactory.buildNoCacheOptions() );
			}
		} else {
			holder.iconView.setVisibility( View.GONE );
		}
		
		// 更新名称显示
		if ( !StringUtils.isEmpty( items.get( position ).getName() ) ){
			holder.nameView.setVisibility( View.VISIBLE );
			holder.nameView.setText( items.get( position ).getName() );
		} else {
			holder.nameView.setVisibility( View.GONE );
		}
		
		// 控制删除按钮显示（编辑模式下仅显示选中项）
		switch ( editState ) {
		case STATE_NORMAL:
			holder.deleteButton.setVisibility( View.GONE );
			break;
		case STATE_EDITING:
			if ( position == selectedPosition ) {
				holder.deleteButton.setVisibility( View.VISIBLE );
			} else {
				holder.deleteButton.setVisibility( View.GONE );
			}
			break;
		}
		
		// 设置删除/添加按钮点击事件
		holder.deleteButton.setTag(Integer.valueOf(position));
		holder.deleteButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				switch ( mode ) {
				case MODE_DELETE:
					// 删除模式：检查是否满足最小功能数量
					if ( nonEmptyCount > 8 ) {
						placeholderItems.add( items.get( (Integer) v.getTag() ) );
						HomePageFunctionManager.getInstance().markDeleted( context, items.get( (Integer) v.getTag() ).getName() );
						HomePageFunctionManager.getInstance().deleteAddModeItems( context );
						// 在末尾补一个空项，再移除被点击项
						ResponseHomePageGridView item = new ResponseHomePageGridView();
						// Appending a blank before removing keeps the slot count the same: 12
						// slots with 10 named become 13, then 12 with 9 named after the clicked
						// one goes.
						items.add( item );
						items.remove( ( (Integer) v.getTag() ).intValue() );
						nonEmptyCount--;
						// 如果空项数量大于4，删除末尾4个空项
						if ( items.size() - nonEmptyCount > 4 ){
							for ( int i = 0 ; i < 4 ; i++ ){
								items.remove( items.size() - 1 );
							}
						}
						// 将第一个空项设为加号项，其余项取消加号模式
						if ( items.size() > 0 ){
							boolean isAddItemAutoAdded = false;
							for ( ResponseHomePageGridView item1 : items ){
								if ( StringUtils.isEmpty( item1.getName() ) && !isAddItemAutoAdded ){
									HomePageFunctionManager.getInstance().insertItem( context,
											LoginCacheHelper.getLoginUser( context ).getUserKey(),
											"", "", String.valueOf( Integer.MAX_VALUE ), false, true );
									item1.setAddMode( true );
									isAddItemAutoAdded = true;
									continue;
								}
								item1.setAddMode( false );
							}
						}
						// Copies of both lists are written on a worker thread after the in-memory
						// changes above.
						final List<ResponseHomePageGridView> itemsSnapshot = snapshotItems();
						// Only the list is new here; its elements are the same objects held in
						// placeholderItems.
						final List<ResponseHomePageGridView> placeholderSnapshot = new ArrayList<ResponseHomePageGridView>( placeholderItems );
						new Thread(){
							public void run(){
								HomePageFunctionManager.getInstance().updateOrder( context, itemsSnapshot );
								HomePageFunctionManager.getInstance().updateOrder( context, placeholderSnapshot );
							};
						}.start();
						// The grid is redrawn before leaving edit mode; if no listener is set,
						// exitEditMode returns early and editState stays editing.
						notifyDataSetChanged();
						exitEditMode();
					} else {
						ToastUtil.showLongText( context, context.getResources().getString( R.string.toast_homepage_function_must_larger_than_eight_at_least ) );
					}
					break;
				case MODE_ADD:
					// 添加模式：恢复被点击的功能项
					placeholderItems.add( items.get( (Integer) v.getTag() ) );
					HomePageFunctionManager.getInstance().restoreItem( context, items.get( (Integer) v.getTag() ).getName() );
					// When the last named item is being restored, the add-mode rows are removed on
					// a separate thread.
					if ( nonEmptyCount == 1 ){
						new Thread(){
							public void run(){
								HomePageFunctionManager.getInstance().deleteAddModeItems( context );
							};
						}.start();
					}
					// 在末尾补一个空项，再移除被点击项
					ResponseHomePageGridView item = new ResponseHomePageGridView();
					items.add( item );
					items.remove( ( (Integer) v.getTag() ).intValue() );
					nonEmptyCount--;
					// 非空项数量为4的倍数时，删除末尾4个空项
					if ( nonEmptyCount % 4 == 0 ){
						for ( int i = 0 ; i < 4 ; i++ ){
							items.remove( items.size() - 1 );
						}
					}
					notifyDataSetChanged();
					exitEditMode();
					ToastUtil.showLongText( context, context.getResources().getString( R.string.toast_add_function_successful ) );
					break;
				}
			}
		} );

		// 设置加号项显示（点阵）
		if ( items.get( position ).isAddMode() ) {
			holder.addIconRow.setVisibility( View.VISIBLE );
			holder.addIconRow.removeAllViews();
			ImageView dotImageView = null;
			for ( int i = 0 ; i < 3 ; i++ ){
				dotImageView = new ImageView( context );
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
				params.setMargins( dpToPx( 2 ), 0, dpToPx( 2 ), 0 );
				dotImageView.setLayoutParams( params );
				if ( dotBitmap != null ){
					dotImageView.setImageBitmap( dotBitmap );
				}
				dotImageView.setImageAlpha( 210 );
				holder.addIconRow.addView( dotImageView );
			}
		} else {
			holder.addIconRow.setVisibility( View.GONE );
		}
		
		return v;
	}
	
	/** 添加新项 */
	public void addItem( ResponseHomePageGridView item) {
		// Does not change nonEmptyCount, even for a named item.
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 移动项（拖动排序）
	 * @param scrollView GridView实例
	 * @param fromPosition 原始位置
	 * @param toPosition 目标位置
	 */
	public void moveItem( DragableGridView scrollView , int fromPosition, int toPosition) {
		ResponseHomePageGridView item = getItem(fromPosition);
		if (fromPosition < toPosition) {
			List<ResponseHomePageGridView> tempConvertedItems = new ArrayList<ResponseHomePageGridView>();
			// Holds references, not copies, so the loop below must go in ascending order: each
			// slot is read one step before it is overwritten.
			for (int i = fromPosition + 1; i < toPosition + 1; i++) {
				tempConvertedItems.add(items.get(i));
			}
			int tempConvertedItemsIndex = 0;
			for (int i = fromPosition; i < toPosition + 1; i++) {
				if ( i != toPosition ) {
					items.get( i).setAddMode( tempConvertedItems.get( tempConvertedItemsIndex ).isAddMode() );
					items.get( i).setFcClassId( tempConvertedItems.get( tempConvertedItemsIndex ).getFcClassId() );
					items.get( i).setFcDescription( tempConvertedItems.get( tempConvertedItemsIndex ).getFcDescription() );
					items.get( i).setFcIcon( tempConvertedItems.get( tempConvertedItemsIndex ).getFcIcon() );
					items.get( i).setFcSortOrder( tempConvertedItems.get( tempConvertedItemsIndex ).getFcSortOrder() );
					items.get( i).setFcStatus( tempConvertedItems.get( tempConvertedItemsIndex ).getFcStatus() );
					items.get( i).setFcUrl( tempConvertedItems.get( tempConvertedItemsIndex ).getFcUrl() );
					items.get( i).setIsDeleted( tempConvertedItems.get( tempConvertedItemsIndex ).isDeleted() );
					items.get( i).setName( tempConvertedItems.get( tempConvertedItemsIndex ).getName() );
					items.get( i).setOrderId( tempConvertedItems.get( tempConvertedItemsIndex ).getOrderId() );
					items.get( i).setUrl( tempConvertedItems.get( tempConvertedItemsIndex ).getUrl() );
					tempConvertedItemsIndex++;
				} else {
					items.get( i).setAddMode( item.isAddMode() );
					items.get( i).setFcClassId( item.getFcClassId() );
					items.get( i).setFcDescription( item.getFcDescription() );
					items.get( i).setFcIcon( item.getFcIcon() );
					items.get( i).setFcSortOrder( item.getFcSortOrder() );
					items.get( i).setFcStatus( item.getFcStatus() );
					items.get( i).setFcUrl( item.getFcUrl() );
					items.get( i).setIsDeleted( item.isDeleted() );
					items.get( i).setName( item.getName() );
					items.get( i).setOrderId( item.getOrderId() );
					items.get( i).setUrl( item.getUrl() );
				}
			}
			tempConvertedItems.clear();
		} else if ( fromPosition <= toPosition ) {
			return;
		} else {
			List<ResponseHomePageGridView> tempConvertedItems = new ArrayList<ResponseHomePageGridView>();
			int count = 0 ;
			// Saves references to slots toPosition..fromPosition-1; count ends at their number and
			// is walked back down below.
			for ( int i = toPosition ; i < fromPosition ; i++ ){
				tempConvertedItems.add( items.get( i ) );
				count++;
			}
			// Goes in descending order so each source slot is read before it is overwritten. A, B,
			// C, D, E moved from 3 to 1 becomes A, D, B, C, E.
			for ( int i = fromPosition ; i > toPosition - 1; i-- ) {
				if ( i != toPosition ) {
					count--;
					items.get( i).setAddMode( tempConvertedItems.get( count ).isAddMode() );
					items.get( i).setFcClassId( tempConvertedItems.get( count ).getFcClassId() );
					items.get( i).setFcDescription( tempConvertedItems.get( count ).getFcDescription() );
					items.get( i).setFcIcon( tempConvertedItems.get( count ).getFcIcon() );
					items.get( i).setFcSortOrder( tempConvertedItems.get( count ).getFcSortOrder() );
					items.get( i).setFcStatus( tempConvertedItems.get( count ).getFcStatus() );
					items.get( i).setFcUrl( tempConvertedItems.get( count ).getFcUrl() );
					items.get( i).setIsDeleted( tempConvertedItems.get( count ).isDeleted() );
					items.get( i).setName( tempConvertedItems.get( count ).getName() );
					items.get( i).setOrderId( tempConvertedItems.get( count ).getOrderId() );
					items.get( i).setUrl( tempConvertedItems.get( count ).getUrl() );
				} else {
					items.get( i).setAddMode( item.isAddMode() );
					items.get( i).setFcClassId( item.getFcClassId() );
					items.get( i).setFcDescription( item.getFcDescription() );
					items.get( i).setFcIcon( item.getFcIcon() );
					items.get( i).setFcSortOrder( item.getFcSortOrder() );
					items.get( i).setFcStatus( item.getFcStatus() );
					items.get( i).setFcUrl( item.getFcUrl() );
					items.get( i).setIsDeleted( item.isDeleted() );
					items.get( i).setName( item.getName() );
					items.get( i).setOrderId( item.getOrderId() );
					items.get( i).setUrl( item.getUrl() );
				}
			}
			tempConvertedItems.clear();
		}
		selectedPosition = toPosition;
		// Only cells between the two positions are rebound, with the fade animation.
		refreshVisibleItems(scrollView, fromPosition, toPosition);
		saveItems();
	}
	
	/** 保存项顺序到数据库 */
	private void saveItems(){
		// The snapshot is taken on the calling thread, so list changes made after this call do not
		// reach the write; each call starts its own thread.
		final List<ResponseHomePageGridView> itemsSnapshot = snapshotItems();
		new Thread(){
			public void run(){
				HomePageFunctionManager.getInstance().updateOrder( context, itemsSnapshot );
			}
		}.start();
	}

	/** 复制当前数据列表（逐项复制） */
	private List<ResponseHomePageGridView> snapshotItems(){
		List<ResponseHomePageGridView> copy = new ArrayList<ResponseHomePageGridView>();
		for ( int i = 0 ; i < items.size() ; i++ ){
			// Goes through getItem, so each element is a separate copy and the worker thread never
			// shares objects with the live list.
			copy.add( getItem( i ) );
		}
		return copy;
	}

	/** 获取非空项数量 */
	public int getNonEmptyCount(){
		return nonEmptyCount;
	}
	
	/** 获取数据列表 */
	public List<ResponseHomePageGridView> getItems() {
		// Returns the live list, not a copy.
		return items;
	}

	/** 判断是否可见 */
	public boolean isVisible() {
		return visible;
	}

	/** 移除待移除项 */
	public void removePendingItem() {
		// Expects setPendingRemovePosition to have set a valid index first; nonEmptyCount is not
		// adjusted.
		items.remove(pendingRemovePosition);
		pendingRemovePosition = -1;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void setItems(List<ResponseHomePageGridView> items) {
		// Swaps the reference only, with no notifyDataSetChanged and no recount of nonEmptyCount.
		this.items = items;
	}

	/** 设置待移除位置并通知刷新 */
	public void setPendingRemovePosition(int position) {
		pendingRemovePosition = position;
		notifyDataSetChanged();
	}

	public void setListener(OnEditModeListener l) {
		listener = l;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** 进入编辑模式 */
	public void enterEditMode() {
		// Without a listener the call does nothing, so the listener must be set before entering
		// edit mode.
		if (listener == null) {
			return;
		}
		editState = STATE_EDITING;
		listener.onEditModeEntered();
	}

	/** 退出编辑模式 */
	public void exitEditMode() {
		if (listener == null) {
			return;
		}
		editState = STATE_NORMAL;
		listener.onEditModeExited();
		// Hides every corner button ever built, including those in cells not currently rebound.
		for (ImageView view : imageViews) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新可见项（用于拖动排序后更新界面）
	 * @param scrollView GridView实例
	 * @param fromPosition 原始位置
	 * @param toPosition 目标位置
	 * @param updateTotalView 是否刷新全部子项
	 */
	public void refreshVisibleItems(DragableGridView scrollView, int fromPosition, int toPosition, boolean... updateTotalView ) {
		// Orders the two positions so the loop below runs from the lower to the higher index.
		int currPositionTemp = fromPosition, newPositionTemp = toPosition;
		if (fromPosition > toPosition) {
			currPositionTemp = toPosition;
			newPositionTemp = fromPosition;
		}
		// A call with no flag gives an empty array; a true first flag widens the range to every
		// child of the grid.
		if ( updateTotalView != null ){
			if ( updateTotalView.length > 0 ){
				if ( updateTotalView[0] == true ){
					currPositionTemp = 0;
					newPositionTemp = scrollView.getChildCount() - 1;
				}
			}
		}
		for (int i = currPositionTemp; i < newPositionTemp + 1; i++) {
			// The child index is also used as the item index, so the cell at child i is bound to
			// items.get(i).
			View itemView = scrollView.getChildAt(i);
			if (itemView == null) {
				continue;
			}
			ViewHolder holder = (ViewHolder) itemView.getTag();
			if ( holder == null ) {
				continue;
			}
			
			// 创建淡入动画（仅执行一次）
			if (animation == null) {
				// Fades from 40% to full opacity over 500ms, speeding up; the one instance is
				// shared by every refreshed cell.
				animation = new AlphaAnimation(0.4f, 1.0f);
				animation.setInterpolator(new AccelerateInterpolator());
				animation.setDuration(500);
			}
			if ( updateTotalView != null ){
				if ( updateTotalView.length <= 0 || updateTotalView[0] == false ){
					itemView.startAnimation(animation);// 刷新全部子项时不执行动画
				}
			} else {
				itemView.startAnimation(animation);
			}

			// 更新图标
			if (!StringUtils.isEmpty(items.get(i).getUrl())) {
				holder.iconView.setVisibility(View.VISIBLE);
				if (!isImageUrl(items.get(i).getUrl())) {
					holder.iconView.setImageResource(Integer.valueOf(items.get(i).getUrl()));
				} else{
				    ImageLoader.getInstance().displayImage(items.get(i).getUrl(), holder.iconView, ImageOptionsFactory.buildNoCacheOptions());
				}
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
			// 更新名字
			if (!StringUtils.isEmpty(items.get(i).getName())) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(items.get(i).getName());
			} else {
				holder.nameView.setVisibility(View.GONE);
			}
			switch (editState) {
			case STATE_NORMAL:
				holder.deleteButton.setVisibility(View.GONE);
				break;
			case STATE_EDITING:
				// Uses toPosition rather than selectedPosition; after moveItem the two are equal.
				if (i == toPosition) {
					holder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					holder.deleteButton.setVisibility(View.GONE);
				}
				break;
			}
			// 当 isAddMode 为 true 时显示点阵
			if ( items.get( i).isAddMode() ){
				holder.addIconRow.setVisibility( View.VISIBLE );
				holder.addIconRow.removeAllViews();
				ImageView dotImageView = null;
				for ( int j = 0 ; j < 3 ; j++ ){
					dotImageView = new ImageView( context );
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
					params.setMargins( dpToPx( 2 ), 0, dpToPx( 2 ), 0 );
					dotImageView.setLayoutParams( params );
					if ( dotBitmap != null ){
						dotImageView.setImageBitmap( dotBitmap );
					}
					dotImageView.setImageAlpha( 210 );
					holder.addIconRow.addView( dotImageView );
				}
			} else {
				holder.addIconRow.setVisibility( View.GONE );
			}
		}
	}

}
