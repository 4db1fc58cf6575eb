/*
 * Lets the user type text, saves it as a .txt file named after the current time, and returns it to
 * the calling screen as a CommonFileUpload result rather than uploading it. onCreate binds the
 * views, creates the result object and scales the confirm button and text box. On confirm, the
 * saved file's length, name, file and type are set on the object. It is then packed into a Bundle
 * under "upload" and handed to CommonUtils.finishActivityWithResult. Empty text, a failed save and
 * any exception in this path each show a toast and keep the screen open. onDestroy recycles
 * drawing caches and releases the fields.
 */
package com.norderix.elinklaw.ui.lawcase.sydetra;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivitySydeTraCreateFile extends MainBaseActivity
		implements View.OnClickListener {
	private EditText contentEditText;
	private CommonThemeColorBtn confirmButton;
	/**
	 * Placed into the result with putParcelable, so it must be Parcelable; created in onCreate and
	 * set to null in onDestroy.
	 */
	private CommonFileUpload uploadFile = null;

	public void initActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(
				R.string.customer_doc_create_txt_file));
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_sure:
			// Any exception from reading the text, saving the file or building the result ends in
			// the save-failed toast, and the activity stays open.
			try {
				String content = contentEditText.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					// 格式化时间
					long now = System.currentTimeMillis();
					Date date = new Date(now);
					String time = new SimpleDateFormat("yyyyMMddHHmmss")
							.format(date);
					// 保存文件
					String fileName = time + ".txt";
					String filePath = FileDownloader.saveTextFile(
							this, fileName, content);
					// A null path means the text could not be saved and is reported as a storage
					// problem.
					if (filePath != null) {
						File f = new File(filePath);
						String length = String.valueOf(f.length());
						if (length != null) {
							// The byte count from f.length() is stored as a string on this object.
							uploadFile.setFilelength(length);
						}
						uploadFile.setFilename(fileName);
						uploadFile.setFile(ActivitySydeTraCreateFile.this,
								f);
						uploadFile.setFiletype(".txt");
						Bundle res = new Bundle();
						// The caller must read the result under the key "upload".
						res.putParcelable("upload",
								uploadFile);
						CommonUtils.finishActivityWithResult(this, res);
					} else {
						ToastUtil.showLongText(ActivitySydeTraCreateFile.this,
								getResources().getString(
										R.string.toast_plz_check_your_sd_card));
					}
				} else {
					ProgressDialogUtil
							.getInstance()
							.showToast(
									ActivitySydeTraCreateFile.this,
									getResources().getString(
											R.string.doc_center_file_null));
				}
			} catch (Exception e) {
				ToastUtil.showLongText(this,
						getString(R.string.toast_data_saved_failed));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doccenter_createfile);
		initActionBar();
		uploadFile = new CommonFileUpload();
		contentEditText = (EditText) findViewById(R.id.text);
		confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(this);
		IPhone5ScreenResizeUtil resetNewView = new IPhone5ScreenResizeUtil(
				this);
		// The cast requires the button's direct parent in the layout to be a LinearLayout.
		LinearLayout parent = (LinearLayout) confirmButton.getParent();
		confirmButton.setOnClickListener(this);
		// Height and text size use the resize helper's units (68 and 26) rather than raw pixels.
		confirmButton.getLayoutParams().height = resetNewView.getPxValue(68);
		confirmButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		resetNewView.adjustTextSize(confirmButton, 26);
		parent.setPadding(resetNewView.getPxValue(20),
				resetNewView.getPxValue(15), resetNewView.getPxValue(20),
				resetNewView.getPxValue(15));
		// The text box's font size is also set through the resize helper so it matches the button.
		resetNewView.setCommonEditContentTextSize(contentEditText);
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions from recycling caches are swallowed so the references below are always
		// cleared.
		try {
			if (contentEditText != null
					&& contentEditText.getDrawingCache() != null)
				contentEditText.getDrawingCache().recycle();
			if (confirmButton != null
					&& confirmButton.getDrawingCache() != null)
				confirmButton.getDrawingCache().recycle();
		} catch (Exception e) {
		}
		contentEditText = null;
		confirmButton = null;
		uploadFile = null;
		System.gc();
	}
}
