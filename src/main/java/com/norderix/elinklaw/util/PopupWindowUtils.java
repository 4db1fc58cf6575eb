/*
 * Builds and shows popup menus: a customer follow-up menu, a file-action hint, an attachment
 * action bar, and a reorderable favourites grid. A single lazily created instance holds the state.
 * getPopupWindow and getPopupWindowGrid both store their window in mPopupWindow, so each call
 * replaces the last reference. dataSourceList is filled from resources once and then reordered by
 * drags, and getDataSourceList reads back the current order.
 */
package com.norderix.elinklaw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.view.widget.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class PopupWindowUtils {

	/**
	 * One shared instance, so dataSourceList and the stored windows persist between calls.
	 */
	private static PopupWindowUtils instance;

	/**
	 * Holds the last window from getPopupWindow or getPopupWindowGrid; each call overwrites it.
	 */
	private PopupWindow mPopupWindow;
	
	private PopupWindow mPopupWindowType;
	
	private PopupWindowUtils() {
	}
	
	public interface AttachListener{
		void onClick(View view,ResponseSydeTraReplyFileItem item );
	}

	/**
	 * Synchronized so two threads cannot each create an instance on the first call.
	 */
	public synchronized static PopupWindowUtils getInstance() {
		if (instance == null) {
			instance = new PopupWindowUtils();
		}
		return instance;
	}
	
	/**
	 * 客户跟进popupWindow实例化
	 * @param context 上下文
	 * @param parent 弹出popupWindow的位置标识view
	 * @param width popupWindow宽度
	 * @param height popupWindow高度
	 * @param listener 点击事件
	 * @return
	 */
	public PopupWindow getPopupWindow(Context context,View parent,int width,int height,View.OnClickListener listener) {
        View contentView = LayoutInflater.from(context)
    	        .inflate(R.layout.activity_customer_add_info, null);
        TextView customer_doc_photo = (TextView) contentView.findViewById(R.id.customer_doc_photo);
        TextView customer_doc_createtext = (TextView) contentView.findViewById(R.id.customer_doc_createtext);
        TextView customer_doc_doccenter = (TextView) contentView.findViewById(R.id.customer_doc_doccenter);
        TextView customer_doc_record = (TextView) contentView.findViewById(R.id.customer_doc_record);
        TextView customer_doc_shoot = (TextView) contentView.findViewById(R.id.customer_doc_shoot);
        TextView customer_doc_video = (TextView) contentView.findViewById(R.id.customer_doc_video);
        // All six entries share one listener, which must tell them apart by the clicked view.
        customer_doc_photo.setOnClickListener(listener);
        customer_doc_createtext.setOnClickListener(listener);
        customer_doc_doccenter.setOnClickListener(listener);
        customer_doc_record.setOnClickListener(listener);
        customer_doc_shoot.setOnClickListener(listener);
        customer_doc_video.setOnClickListener(listener);
        mPopupWindow = new PopupWindow(contentView, width, height);
        // An empty drawable background together with focusable lets an outside touch or back press
        // dismiss the window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(parent, 0, 0);
        return mPopupWindow;
	}
	
	
	/**
	 * 
	 * @param context
	 * @param parent
	 * @param width
	 * @param height
	 * @param Type操作类型
	 * 				0:CUT剪切
	 * 				1:COPY复制
	 * 				2:RENAME重命名
	 * 				3:FAV收藏
	 * 				4:SHARE IT分享
	 * 				5:DELETE删除
	 * @param text类型名称
	 * @return
	 */
	public PopupWindow getPopupWindowByType(Context context,View parent,int width,int height,int Type,String text){
		View contentView = LayoutInflater.from(context).inflate(R.layout.activity_editfile_popup, null);
		TextView text_edit = (TextView) contentView.findViewById(R.id.text_edit);
		ImageView img = (ImageView) contentView.findViewById(R.id.img);
		text_edit.setText(text);
		// Type picks the icon; any value outside 0 to 5 leaves the image without a background.
		if(Type == 0){
			img.setBackgroundResource(R.drawable.common_tool_cut);
		}else if(Type == 1){
			img.setBackgroundResource(R.drawable.common_tool_past);
		}else if(Type == 2){
			img.setBackgroundResource(R.drawable.common_tool_rename);
		}else if(Type == 3){
			img.setBackgroundResource(R.drawable.common_tool_fav);
		}else if(Type == 4){
			img.setBackgroundResource(R.drawable.common_tool_share);
		}else if(Type == 5){
			img.setBackgroundResource(R.drawable.common_tool_delete);
		}
		mPopupWindowType = new PopupWindow(contentView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A tap anywhere in the content dismisses the popup.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindowType.dismiss();
			}
		});
		mPopupWindowType.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindowType.setFocusable(true);
		// Shown offset from the anchor by (width + 160, height × 2), e.g. width 200 and height 40
		// give (360, 80).
		mPopupWindowType.showAsDropDown(parent, width + 160, height * 2);
		return mPopupWindowType;
	}
	/**
	 * 处理附件菜单
	 * @param context
	 */
	public PopupWindow showPopupWindowAttach(Context context,final View parent,final AttachListener listener,boolean isDelete){
		
		View contentView = LayoutInflater.from(context)
    	        .inflate(R.layout.common_popup_horizontal, null);
		
		// This local variable hides the field; the field is left unchanged here.
		final PopupWindow mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        LinearLayout llQuery = (LinearLayout) contentView.findViewById(R.id.llQuery);
        // Each row carries the window in its tag, so its click handler can dismiss it after
        // notifying the listener.
        llQuery.setTag(mPopupWindow);
        llQuery.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				PopupWindow pw = (PopupWindow) v.getTag();
				if (listener != null){
					// The parent's tag must be a ResponseSydeTraReplyFileItem or null, or
					// the cast throws. The listener gets the clicked row to tell the actions
					// apart.
					Object tag = parent.getTag();
					ResponseSydeTraReplyFileItem item = (ResponseSydeTraReplyFileItem)tag;
					listener.onClick(v,item);
				}
				if(pw != null){
					pw.dismiss();
				}	
			}
		});
        LinearLayout llDelete = (LinearLayout) contentView.findViewById(R.id.llDelete);
        llDelete.setTag(mPopupWindow);
        llDelete.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				PopupWindow pw = (PopupWindow) v.getTag();
				if (listener != null){
					Object tag = parent.getTag();
					ResponseSydeTraReplyFileItem item = (ResponseSydeTraReplyFileItem)tag;
					listener.onClick(v,item);
				}
				if(pw != null){
					pw.dismiss();
				}
			}
		});
        LinearLayout llShare = (LinearLayout) contentView.findViewById(R.id.llShare);
        llShare.setTag(mPopupWindow);
        llShare.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				PopupWindow pw = (PopupWindow) v.getTag();
				if (listener != null){
					Object tag = parent.getTag();
					ResponseSydeTraReplyFileItem item = (ResponseSydeTraReplyFileItem)tag;
					listener.onClick(v,item);
				}
				if(pw != null){
					pw.dismiss();
				}	
			}
		});
        // When isDelete is false only delete is hidden; share stays as the layout inflated it.
        if (isDelete){
        	llDelete.setVisibility(View.VISIBLE);
        	llShare.setVisibility(View.VISIBLE);
        	
        }else{
        	llDelete.setVisibility(View.GONE);
        }
		
	    // Measuring with unspecified specs gives the content height before it is shown.
	    int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
	    int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
	    mPopupWindow.getContentView().measure(w, h);
	    // A negative y offset of the measured height plus DisplayUtil.dip2px(context, 30) places
	    // the bar above the anchor instead of below it.
	    mPopupWindow.showAsDropDown(parent,0,-mPopupWindow.getContentView().getMeasuredHeight() - DisplayUtil.dip2px(context, 30));

		return mPopupWindow;
	}
 	
	/**
	 * 收藏滚动动画实例化
	 * @param context
	 * @param parent
	 * @param width
	 * @param height
	 * @param listener
	 * @return
	 */
	private List<HashMap<String, Object>> dataSourceList = new ArrayList<HashMap<String,Object>>();
	public PopupWindow getPopupWindowGrid(Context context,View parent,int width,int height,View.OnClickListener listener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.activity_fav_popup_tabhost_change, null);
		TextView fav_exchange = (TextView) contentView.findViewById(R.id.fav_exchange);
		fav_exchange.setOnClickListener(listener);
		
		final DragGridView mDragGridView = (DragGridView)contentView.findViewById(R.id.dragGridView);
		
		// Filled from R.array.favlist only when empty, so a drag-set order survives later popups
		// from this instance.
		if(dataSourceList.size() <= 0){
			String[] favlist=context.getResources().getStringArray(R.array.favlist);
			for (int i=0; i < favlist.length ; i++){ 
				String name = favlist[i];
				HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
				itemHashMap.put("item_text", name);
				dataSourceList.add(itemHashMap);
			}
		}
		final SimpleAdapter mSimpleAdapter = new SimpleAdapter(context, dataSourceList,
				R.layout.activity_fav_grid_item, new String[] { "item_text"},
				new int[] {R.id.item_text });
		mDragGridView.setAdapter(mSimpleAdapter);
		mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				// Moves the item by adjacent swaps, e.g. [A,B,C,D] with from 1 and to 3 becomes
				// [A,C,D,B]; the set call then rewrites B at index 3, so the result is unchanged.
				HashMap<String, Object> temp = dataSourceList.get(from);
				//直接交互item
				if (from < to) {
					for (int i = from; i < to; i++) {
						Collections.swap(dataSourceList, i, i + 1);
					}
				} 
				else if (from > to) {
					for (int i = from; i > to; i--) {
						Collections.swap(dataSourceList, i, i - 1);
					}
				}
				dataSourceList.set(to, temp);
				//更新界面数据
				mSimpleAdapter.notifyDataSetChanged();
			}
		});
		// The context must implement AdapterView.OnItemClickListener, or this cast throws.
		mDragGridView.setOnItemClickListener((AdapterView.OnItemClickListener) context);
        // Replaces the window held in mPopupWindow from any earlier call.
        mPopupWindow = new PopupWindow(contentView, width, height);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(parent, 0, 0);
        return mPopupWindow;
	}
	
	/**
	 * 根据数据源返回排序数据
	 */
	public String[] getDataSourceList(){
		// Returns null, not an empty array, when the list is empty.
		String[] favlist = null;
		if (dataSourceList != null && dataSourceList.size()>0) {
			favlist = new String[dataSourceList.size()];
			for (int i = 0; i < dataSourceList.size(); i++) {
				// Names come out in the current drag order.
				favlist[i] = (String) dataSourceList.get(i).get("item_text");
			}
		}
		return favlist;
	}
}
