/*
 * Lets the user type text, saves it as a .txt file named after the current time, and hands the
 * file to FileUploader as a document upload tied to a case. onCreate must run first: it reads the
 * case id from the intent, creates the upload request, binds the views and sizes the confirm
 * button. On confirm, empty text shows a toast. A failed save shows a storage toast. Otherwise the
 * request is filled with the file's byte length, name, user key, case, type and category,
 * uploaded, and the screen closes. onDestroy recycles drawing caches and releases the views and
 * request.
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
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.ui.customer.FileUploader;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityLawcaseContractDocumentsFile extends MainBaseActivity
		implements View.OnClickListener {
	private EditText contentEditText;
	private CommonThemeColorBtn confirmButton;
	/**
	 * Created in onCreate, filled on each confirmed save, and set to null in onDestroy.
	 */
	private DocInfoRequest.FileUPLoad uploadInfo = null;

	/**
	 * Taken from the launching intent's "caseID" extra and sent as the upload's related case.
	 */
	private String caseId;

	/** 调整保存按钮的显示效果 */
	private void adjustConfirmButtonLayout() {
		// Sizes below (text 26, padding 20 and 15, height 68) go through the resize helper rather
		// than being used as raw pixels.
		IPhone5ScreenResizeUtil screenResize = new IPhone5ScreenResizeUtil(
				this);
		confirmButton
				.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		screenResize.adjustTextSize(confirmButton, 26);
		// The cast requires the layout to place the button directly inside a LinearLayout; any
		// other parent throws ClassCastException here.
		LinearLayout parent = (LinearLayout) confirmButton.getParent();
		parent.setPadding(screenResize.getPxValue(20),
				screenResize.getPxValue(15), screenResize.getPxValue(20),
				screenResize.getPxValue(15));
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
		p.height = screenResize.getPxValue(68);
		// Margins are zeroed so the parent's padding alone sets the space around the button.
		p.setMargins(0, 0, 0, 0);
	}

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
			String content = contentEditText.getText().toString();
			if (! TextUtils.isEmpty(content)) {
				// 格式化时间
				long now = System.currentTimeMillis();
				Date date = new Date(now);
				// The pattern gives 14 digits, from year down to seconds, so two saves within the
				// same second produce the same file name.
				String time = new SimpleDateFormat("yyyyMMddHHmmss")
						.format(date);
				// 保存文件
				String fileName = time + ".txt";
				// A null path is treated as storage being unavailable and leads to the SD card
				// toast below.
				String path = FileDownloader.saveTextFile(this, fileName,
						content);
				if (path != null) {
					File f = new File(path);
					// f.length() is the file's size in bytes; it is turned into a string here and
					// parsed back to a long for the request.
					String length = String.valueOf(f.length());
					if (length != null) {
						uploadInfo.setDo_file_length(Long.parseLong(length));
					}
					uploadInfo.setDo_title(fileName);
					// User key and category come from the launching intent's "userkey" and
					// "ca_category" extras and may be null if the caller left them out.
					uploadInfo.setDo_user_key(getIntent().getStringExtra(
							"userkey"));
					uploadInfo.setFile(ActivityLawcaseContractDocumentsFile.this, f);
					uploadInfo.setDo_Relate_Case(caseId);
					uploadInfo.setDo_file_type(".txt");
					uploadInfo.setDo_Category(getIntent().getStringExtra("ca_category"));
					// upload
					FileUploader.uploadFile(uploadInfo,
							ActivityLawcaseContractDocumentsFile.this);
					// The activity closes straight after the hand-off; onClick reads nothing back
					// from uploadFile.
					finish();
				} else {
					ToastUtil.showLongText(
							this,
							getResources().getString(
									R.string.toast_plz_check_your_sd_card));
				}
			}else {
				// Reached when the text box is empty: nothing is saved and the screen stays open.
				ProgressDialogUtil.getInstance().showToast(
				ActivityLawcaseContractDocumentsFile.this,
				getResources().getString(R.string.doc_center_file_null));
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
		caseId = getIntent().getStringExtra("caseID");
		uploadInfo = new DocInfoRequest.FileUPLoad();
		contentEditText = (EditText) findViewById(R.id.text);
		confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(this);
		initActionBar();
		adjustConfirmButtonLayout();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycling is wrapped so that any exception from a view's cache is ignored and the
		// references below are still cleared.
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
		uploadInfo = null;
		System.gc();
	}
}
