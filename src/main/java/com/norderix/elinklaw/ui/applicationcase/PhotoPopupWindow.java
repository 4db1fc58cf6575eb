/*
 * Pops up the photo_popupwindow layout with two option rows and a cancel row. Clicks on the two
 * options go to the listener the caller passes in, and cancel dismisses the window. Releasing a
 * touch above the pop_layout panel also dismisses it. The window is focusable, spans the full
 * width and wraps its height.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norderix.elinklaw.R;

public class PhotoPopupWindow extends PopupWindow {


	private View contentView;

	private LinearLayout textPhotoButton,checkPhotoButton,cancelButton;


	@SuppressWarnings("deprecation")
	public PhotoPopupWindow(final Activity context,View.OnClickListener itemsOnClick){
		super(context);

		LayoutInflater inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		contentView=inflater.inflate(R.layout.photo_popupwindow, null);

		textPhotoButton=(LinearLayout)contentView.findViewById(R.id.text_photo);
		checkPhotoButton=(LinearLayout)contentView.findViewById(R.id.check_photo);
		cancelButton=(LinearLayout)contentView.findViewById(R.id.photo_cacnle);

		//点击取消时按钮事件
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				dismiss();
			}
		});

		// 设置按钮监听
		textPhotoButton.setOnClickListener(itemsOnClick);
		checkPhotoButton.setOnClickListener(itemsOnClick);

		// 设置内容视图
		setContentView(contentView);
		// 设置宽高
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 实例化一个可绘制的颜色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);

		// 触摸消失
		contentView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Compares the touch y with pop_layout's top in contentView coordinates; an
				// ACTION_UP above that top dismisses the window, and every touch is consumed.
				int height = contentView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}
