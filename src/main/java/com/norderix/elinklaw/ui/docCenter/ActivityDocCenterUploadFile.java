/*
 * Shows a document list (FragmentDocCenterInfo with the given title and class id, and docRight
 * "true") under an action bar with an add button. The add button opens a popup whose entries
 * launch the camera, gallery, sound recorder, video camera or a file chooser with request codes 1
 * to 4, or open ActivityDocCenterCreateFile for a new text file. onActivityResult turns an
 * accepted result into a CommonFileUpload, gives it the docfileupload headers built from the
 * extras and the logged-in user, adds it to uploadTarget and broadcasts it. RESULT_OK is set once
 * anything has been sent or the text editor has been opened.
 */
package com.norderix.elinklaw.ui.docCenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.fragment.home.docCenter.FragmentDocCenterInfo;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档上传: the documents of a folder ("type" 0, "classid" and "title" from the document centre) or
 * of a client ("type" 1, "classid" the client id, with "do_relate_case", "do_category" and
 * "location"), and the add menu that uploads a photo, recording, video, file or new text file
 * into it (docfileupload, through the upload broadcast). Returns RESULT_OK once something was sent.
 */
public class ActivityDocCenterUploadFile extends MainBaseActivity implements View.OnClickListener {

	/**
	 * These five extras stay null when the activity is started without extras, and the nulls are
	 * then passed on in the fragment arguments and headers.
	 */
	private String title;
	private String classId;
	private String relateCase;
	private String category;
	private String location;
	/**
	 * Set in onPostCreate, so it is ready before any click on add can arrive.
	 */
	private View anchorView;
	private PopupWindow popupWindow;
	/** The files sent from this screen, for the gallery of the list. */
	private final List<CommonFileUpload> uploadTarget = new ArrayList<CommonFileUpload>();

	/**
	 * Returns the live list itself, so callers see later additions.
	 */
	public List<CommonFileUpload> getUploadTarget() {
		return uploadTarget;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString("title");
			classId = extras.getString("classid");
			relateCase = extras.getString("do_relate_case");
			category = extras.getString("do_category");
			location = extras.getString("location");
		}
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("classid", classId);
		// The "true" string is passed in the arguments to FragmentDocCenterInfo.
		args.putString("docRight", "true");
		FragmentDocCenterInfo fragment = new FragmentDocCenterInfo();
		fragment.setArguments(args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, fragment);
		transaction.commit();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Set up after the list fragment has put up its own bar, so this screen gets the clicks.
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupSimpleActionBar(this, this);
		// A missing or empty title falls back to the related-documents title.
		actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.customer_related_doc_info) : title);
		actionBar.showView(R.id.add);
		anchorView = actionBar.getActionBarView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.add:
			// A new popup is created on each press and replaces the previous reference; its size
			// comes from the display's width and height.
			popupWindow = PopupMenuHelper.getInstance().createAddInfoPopup(this, anchorView,
					getWindowManager().getDefaultDisplay().getWidth(),
					getWindowManager().getDefaultDisplay().getHeight(), this);
			break;
		case R.id.customer_doc_shoot:
			dismissPopup();
			// Request codes: 1 camera, 2 gallery, 3 both recording and video, 4 any file.
			// onActivityResult accepts only 1 to 4.
			startForUpload(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			break;
		case R.id.customer_doc_photo:
			dismissPopup();
			startForUpload(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
			break;
		case R.id.customer_doc_record:
			dismissPopup();
			startForUpload(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 3);
			break;
		case R.id.customer_doc_video:
			dismissPopup();
			startForUpload(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 3);
			break;
		case R.id.customer_doc_doccenter: {
			dismissPopup();
			Intent target = new Intent(Intent.ACTION_GET_CONTENT);
			target.setType("*/*");
			target.addCategory(Intent.CATEGORY_OPENABLE);
			startForUpload(Intent.createChooser(target,
					getResources().getString(R.string.toast_plz_choose_file_you_wanna_uploading)), 4);
			break;
		}
		case R.id.customer_doc_createtext: {
			// The popup is closed before each launch because popupWindow still refers to it.
			dismissPopup();
			ResponseUserLogin user = LoginCacheHelper.getLoginUser(this);
			DocInfoRequest.FileUPLoad uploadInfo = new DocInfoRequest.FileUPLoad();
			uploadInfo.setDo_doc_class(classId);
			uploadInfo.setDo_office_id(user.getUserOffice());
			uploadInfo.setDo_user_key(user.getUserKey());
			uploadInfo.setDo_Relate_Case(relateCase);
			uploadInfo.setDo_Category(category);
			uploadInfo.setDo_location(location);
			Bundle bundle = new Bundle();
			bundle.putSerializable("uploadInfo", uploadInfo);
			CommonUtils.startActivityWithBundle(this, ActivityDocCenterCreateFile.class, bundle);
			// RESULT_OK is set as soon as the editor opens, before anything has been saved there.
			setResult(RESULT_OK);
			break;
		}
		default:
			break;
		}
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * When no app can handle the intent, a toast asks the user to install a file manager and
	 * nothing is started.
	 */
	private void startForUpload(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, getResources().getString(R.string.toast_plz_install_file_commander), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, results without data and other request codes are dropped without any
		// message.
		if (resultCode != RESULT_OK || data == null || requestCode < 1 || requestCode > 4) {
			return;
		}
		CommonFileUpload upload = new CommonFileUpload();
		fillUploadFromIntent(data, upload);
		ResponseUserLogin user = LoginCacheHelper.getLoginUser(this);
		// The headers read the filename, type and length filled in from the returned intent, so
		// fillUploadFromIntent must run before them. The remaining headers come from the extras
		// and the logged-in user.
		upload.setHeaders(new Header[] { new Header("requestKey", "docfileupload"),
				new Header("do_title", upload.getFilename()),
				new Header("do_file_type", upload.getFiletype()),
				new Header("do_file_length", upload.getFilelength()),
				new Header("do_doc_class", classId),
				new Header("do_location", location),
				new Header("do_office_id", user.getUserOffice()),
				new Header("do_user_key", user.getUserKey()),
				new Header("do_category", category),
				new Header("do_relate_case", relateCase) });
		// The file is recorded before the broadcast, and RESULT_OK then tells the caller the list
		// has changed.
		uploadTarget.add(upload);
		broadcastUpload(upload);
		setResult(RESULT_OK);
	}
}
