/*
 * Offers a popup of ways to add a document to a customer: record sound, pick an image, capture a
 * photo or video, pick any file, or a text option that only closes the popup. Tapping add in the
 * action bar creates the popup anchored to the action bar view. Each option's click comes back to
 * onClick because the activity is passed in as the popup's listener. The recording and camera
 * options first request the matching runtime permission and start their activity only once it is
 * granted. Results return under request codes 1 to 4, with sound and video both using 3, to
 * onActivityResult, which only passes them on to the superclass.
 */
package com.norderix.elinklaw.ui.customer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.Toast;

import permission.PermissionCallback;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.template.PermissionNavigationKt;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;

/**
 * 客户关联文档界面
 */
public class ActivityCustomerDocInfo extends MainBaseActivity implements
		OnClickListener {
	/**
	 * The action bar view captured in initActionBar; the add popup is anchored to it.
	 */
	private View anchorView;
	/**
	 * Set each time add is tapped. The option handlers dismiss it, relying on those options being
	 * reached through this popup.
	 */
	private PopupWindow popupWindow;

	/**
	 * 客户关联文档界面 初始化导航栏
	 */
	public void initActionBar() {
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupSimpleActionBar(this, this);
		abun.setTitle(this.getResources().getString(
				R.string.customer_related_doc_info));// 客户关联文档信息
		// Makes the add button visible in the simple action bar.
		abun.showView(R.id.add);
		anchorView = abun.getActionBarView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.add:
			// Passes the screen's width and height to size the popup, and keeps the returned
			// window so the option handlers can dismiss it.
			popupWindow = PopupMenuHelper.getInstance().createAddInfoPopup(this, anchorView,
					this.getWindowManager().getDefaultDisplay().getWidth(),
					this.getWindowManager().getDefaultDisplay().getHeight(),
					this);
			break;
		case R.id.customer_doc_record:
			// On denial nothing happens and the popup stays open.
			PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    popupWindow.dismiss();
                    // If no app handles the sound-recording action, starting it throws, and the
                    // user gets a toast instead.
                    try {
                        Intent intent = null;
                        intent = new Intent(
                                "android.provider.MediaStore.RECORD_SOUND");
                        startActivityForResult(intent, 3);
                    } catch (Exception noLocalApp) {
                        noLocalApp.printStackTrace();
                        ProgressDialogUtil.getInstance().showToast(
                                ActivityCustomerDocInfo.this,
                                getResources()
                                        .getString(
                                                R.string.toast_your_phone_is_not_support_recording));
                    }
                }

                @Override
                public void onDenied(boolean alwaysDenied) {

                }
            }, Manifest.permission.RECORD_AUDIO);
			break;
		case R.id.customer_doc_photo:
			// Picking an existing image requests no permission here; the popup closes and the
			// gallery picker starts under request code 2.
			popupWindow.dismiss();
			startActivityForResult(
					new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					2);
			break;
		case R.id.customer_doc_shoot:
			PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    popupWindow.dismiss();
                    Intent intent = null;
                    intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onDenied(boolean alwaysDenied) {

                }
            }, Manifest.permission.CAMERA);
			break;
		case R.id.customer_doc_video:
			PermissionNavigationKt.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onGranted() {
					popupWindow.dismiss();
					Intent intent = null;
					intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					// 设置录制视频的大小上限
					intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000L);
					// 设置录制视频的时长上限
					intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45000);

					// Uses the same request code 3 as sound recording.
					startActivityForResult(intent, 3);
                }

                @Override
                public void onDenied(boolean alwaysDenied) {

                }
            }, Manifest.permission.CAMERA);
			break;
		case R.id.customer_doc_doccenter:
            // Accepts any MIME type, limited to openable content and shown through a chooser. If
            // no app can handle it, a toast is shown instead, and the popup is dismissed in either
            // case.
            Intent target = new Intent(Intent.ACTION_GET_CONTENT);
            target.setType("*/*");
            target.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(Intent.createChooser(target,getResources()
                                .getString(R.string.toast_plz_choose_file_you_wanna_uploading)),
                        4);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        this,
                        getResources().getString(
                                R.string.toast_plz_install_file_commander),
                        Toast.LENGTH_SHORT).show();
            }
			popupWindow.dismiss();
			break;
		// This option only closes the popup.
		case R.id.customer_doc_createtext:
            popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_docinfo_list);
		this.initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Recycles the anchor's drawing cache if there is one and ignores any error, then
			// drops the anchor and popup references.
			if (anchorView != null && anchorView.getDrawingCache() != null) {
				anchorView.getDrawingCache().recycle();
			}
		} catch (Exception ex) {

		}
		anchorView = null;
		popupWindow = null;
		System.gc();
	}

}
