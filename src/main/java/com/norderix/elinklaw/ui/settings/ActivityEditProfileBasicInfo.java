/*
 * Lets the logged-in user view and edit their basic profile and replace their avatar. onCreate
 * reads the cached login user and starts loadProfile, whose callback fills the name, department,
 * responsibility, contact fields and language into the views that initViews assigns. A new avatar
 * image comes back through onActivityResult (gallery pick or camera), goes through cropImage,
 * which stores pendingCropUri and hands the crop intent to the permission helper. The cropped
 * bitmap is written to head_icon.jpg and uploaded, after which cached copies of the old photo URL
 * are evicted and the avatar is redrawn. Language choice round-trips through
 * ActivitySelectLanguage into languageId, which saveBasicInfo sends along with the edited text
 * fields.
 */
package com.norderix.elinklaw.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.login.UploadHeadIcon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import network.ApiClient;

public class ActivityEditProfileBasicInfo extends MainBaseActivity implements
		View.OnClickListener {
	/**
	 * Request code whose result is routed to onIntentResult, where file: URIs are converted before
	 * cropping.
	 */
	public static final int REQUEST_CODE_CAMERA_RESULT = 1000;

	/**
	 * Used both as the local file name of the cropped JPEG and as us_file_name in the upload
	 * request.
	 */
	public static final String HEAD_ICON_FILE_NAME = "head_icon.jpg";
	public static final int REQUEST_CODE_PICK_IMAGE = 101;
	/**
	 * Request code for the ActivitySelectLanguage round trip; its result carries the "language"
	 * and "language_id" extras.
	 */
	private static final int REQUEST_CODE_LANGUAGE=100;
	/**
	 * Request code for the system crop activity started by pendingCameraAction.
	 */
	public static final int REQUEST_CODE_CROP = 102;
	TextView userNameView;
	TextView deptNameView;
	TextView responsibilityView;
	private Button languageButton;
	private CommonThemeColorBtn saveButton;
	CircleImageView profileIcon;
	private EditText seatRoomInput,extensionInput,mobileInput,emailInput;
private MyTextView circleTextView;
	/**
	 * Image waiting to be cropped; cropImage sets it and pendingCameraAction reads it, doing
	 * nothing while it is null.
	 */
	private Uri pendingCropUri = null;

	/**
	 * Last profile fetched by loadProfile; the language button needs its record for the
	 * preselected names and ids, so it stays null until a fetch succeeds.
	 */
	ResponseResultUser profileResult;
	// 当前登录的用户信息
	ResponseUserLogin userLogin;
	// 语言
	private String languageId;
	// 主题管理器
	ThemeStyler themeStyler;


	public ActivityEditProfileBasicInfo() {
	}

	@Override
	protected void onIntentResult(Intent result) {
		// result.getData() may be null, in which case cropImage receives null and
		// pendingCameraAction later returns without launching anything.
		final Uri u = result.getData();
		String path = null;
		if (u != null){
			path = u.getPath();
		}
		if (u != null && Pattern.matches("^file:.*", u.toString()) && !TextUtils.isEmpty(path)) {
			final Uri u_new = FileProvider.getUriForFile(this,
					"com.norderix.elinklaw.FileProvider", new File(path));
			cropImage(u_new);
		} else {
			cropImage(u);
		}
	}
	/**
	 * Builds the system crop intent: aspectX and aspectY of 1 force a square, and the output is
	 * 100 by 100. return-data true makes the crop app put the bitmap in the "data" extra, which
	 * the REQUEST_CODE_CROP branch reads. It returns null in every case, because the Kotlin
	 * Function0 type requires a return value.
	 */
	private final Function0<Object> pendingCameraAction = () -> {
		if(pendingCropUri==null){return null;}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(pendingCropUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY",1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		// Lets the crop app open pendingCropUri without holding storage permission itself.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		startActivityForResult(intent,REQUEST_CODE_CROP);
		return null;
	};
	/**
	 * Runs when the all-files-access settings screen returns. Only on Android 11 (R) and later,
	 * and only if access was granted, does it go on to request storage permissions and pass
	 * pendingCameraAction along. Otherwise the pending crop is dropped.
	 */
	private void onManageStorageResult(ActivityResult result) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (Environment.isExternalStorageManager()) {
				PermissionDialogs.requestStoragePermissions(this, pendingCameraAction);
			}
		}
	}
	/**
	 * Registered as a field initializer so it exists before the activity starts, since the
	 * Activity Result API rejects registration after the STARTED state.
	 */
	private ActivityResultLauncher<Intent> cropLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
				onManageStorageResult(result);
			});
	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == android.app.Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_LANGUAGE) {
				// If the bundle is present, languageId is overwritten even when "language_id" is
				// absent, so a result without an id clears the previous selection.
				Bundle bundle = data.getExtras();
				String language="";
				if(bundle!=null){
					language = bundle.getString("language");
					languageId=bundle.getString("language_id");
				}
				// An empty or missing language name clears the button text.
				if(!StringUtils.isEmpty(language)){
					languageButton.setText(language);
				}else{
					languageButton.setText("");
				}
			} else if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
				// A gallery pick returns a content URI that can go straight to cropping.
				cropImage(data.getData());
			} else if (requestCode == REQUEST_CODE_CAMERA_RESULT) {
				onIntentResult(data);
			} else if (requestCode == REQUEST_CODE_CROP) {

				// 处理结果
				Bundle extras = data.getExtras();
				// The bitmap is taken from the "data" extra that return-data asked the crop app to
				// fill.
				Bitmap bitmap = extras != null ? (Bitmap) extras.getParcelable("data") : null;
				data.getData();
				data.getClipData();
				// 转存裁剪图片
				File appStorageDir = FileUtils.getAppStorageDir();
				// Always the same file, so each crop overwrites the previous avatar.
				File head_icon = new File(appStorageDir, HEAD_ICON_FILE_NAME);
				FileOutputStream b = null;
				boolean saved = false;
				try {
					b = new FileOutputStream(head_icon);
					// JPEG at quality 100. saved stays false if the bitmap is null or compress
					// reports failure.
					saved = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
					b.flush();

				} catch (Exception e) {
					saved = false;
					e.printStackTrace();
				} finally {
					try {
						if (b != null) {
							b.close();
						}
					} catch (IOException e) {
						// A failed close also marks the save as failed, so a possibly incomplete
						// file is not uploaded.
						saved = false;
						e.printStackTrace();
					}
				}
				// The upload only starts when the write and the close both succeeded.
				if (saved) {
					uploadHeadIcon(head_icon);
				}
			}

		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Frees any drawing-cache bitmaps held by the views, then drops every field reference.
		// Exceptions from recycling are swallowed so the clearing below always runs.
		try {
			if(userNameView!=null&&userNameView.getDrawingCache()!=null){
				userNameView.getDrawingCache().recycle();
			}
			if(deptNameView!=null&&deptNameView.getDrawingCache()!=null){
				deptNameView.getDrawingCache().recycle();
			}
			if(responsibilityView!=null&&responsibilityView.getDrawingCache()!=null){
				responsibilityView.getDrawingCache().recycle();
			}
			if(profileIcon!=null&&profileIcon.getDrawingCache()!=null){
				profileIcon.getDrawingCache().recycle();
			}
			if(circleTextView!=null&&circleTextView.getDrawingCache()!=null){
				circleTextView.getDrawingCache().recycle();
			}
			if(languageButton!=null&&languageButton.getDrawingCache()!=null){
				languageButton.getDrawingCache().recycle();
			}
			if(saveButton!=null&&saveButton.getDrawingCache()!=null){
				saveButton.getDrawingCache().recycle();
			}
			if(seatRoomInput!=null&&seatRoomInput.getDrawingCache()!=null){
				seatRoomInput.getDrawingCache().recycle();
			}
			if(extensionInput!=null&&extensionInput.getDrawingCache()!=null){
				extensionInput.getDrawingCache().recycle();
			}
			if(mobileInput!=null&&mobileInput.getDrawingCache()!=null){
				mobileInput.getDrawingCache().recycle();
			}

			if(emailInput!=null&&emailInput.getDrawingCache()!=null){
				emailInput.getDrawingCache().recycle();
			}
		}catch (Exception e){
					}
		userNameView=null;
		deptNameView=null;
		responsibilityView=null;
		profileIcon=null;
		circleTextView=null;
		languageButton=null;
		saveButton=null;
		seatRoomInput=null;
		extensionInput=null;
		mobileInput=null;
		emailInput=null;
		userLogin=null;
		profileResult=null;
		languageId =null;
		themeStyler =null;
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;

			case R.id.btn_sure:
				saveBasicInfo();
				break;

			case R.id.btn_language:
				// The language selector needs the loaded profile record, so until loadProfile
				// succeeds a tap does nothing.
				if (this.profileResult == null || this.profileResult.getRecord() == null) {
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putString("language", languageButton.getText().toString());
				//所选语言名称序列
				String emp_language_name_str = this.profileResult.getRecord().getEmp_language_name();
				// Strips one leading comma before splitting. Example: ",1,3" becomes "1,3", which
				// becomes ["1","3"]. An empty string yields a one-element array [""].
				if(emp_language_name_str.startsWith(",")){
					emp_language_name_str = emp_language_name_str.substring(1);
				}
				//所选语言id序列
				String emp_language_info_str = this.profileResult.getRecord().getEmp_language();
				if(emp_language_info_str.startsWith(",")){
					emp_language_info_str = emp_language_info_str.substring(1);
				}
				// Names and ids are split the same way and passed as two separate arrays.
				String []languageNames = emp_language_name_str.split(",");
				String []languageIds = emp_language_info_str.split(",");
				bundle.putStringArray("selectedLanguageNames", languageNames);
				bundle.putStringArray("selectedLanguageIds", languageIds);
				CommonUtils.startActivityForResultWithBundle(this,ActivitySelectLanguage.class,REQUEST_CODE_LANGUAGE,bundle);

				break;

			default:
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// userLogin must be loaded first, because both loadProfile and initViews read it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_edit_profile_basicinfo);

		userLogin = LoginCacheHelper.getLoginUser(this);
		loadProfile();

		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.update_basic_information));
		initViews();

	}

	/**
	 * 裁剪图片
	 */
	public void cropImage(Uri uri){
		// The crop itself happens in pendingCameraAction, which the permission flow invokes (for
		// example through cropLauncher's result in onManageStorageResult), so the URI is stored
		// first for it to read.
		pendingCropUri = uri;
		PermissionDialogs.requestAllFilesAccess(this, cropLauncher, pendingCameraAction);
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {

		userNameView =  (TextView) findViewById(R.id.tv_user_name);
		deptNameView = (TextView) findViewById(R.id.tv_dept_name);

		responsibilityView =  (TextView) findViewById(R.id.tv_responsibility);
		profileIcon =  (CircleImageView) findViewById(R.id.btn_edit_profile_icon);
		// The photo view and the text fallback both open the same bottom sheet, tagged "select",
		// so either one can start an avatar change.
		profileIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用dialogFragment来实现popupwindow功能
				FragmentTransaction transaction = ActivityEditProfileBasicInfo.this.getSupportFragmentManager().beginTransaction();
				ProfileIconDialogFragment bottomSheetFragment = new ProfileIconDialogFragment();
				bottomSheetFragment.show(transaction,"select");
			}
		});
		circleTextView=(MyTextView)findViewById(R.id.btn_edit_profile_circleText);
		circleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用dialogFragment来实现popupwindow功能
				FragmentTransaction transaction = ActivityEditProfileBasicInfo.this.getSupportFragmentManager().beginTransaction();
				ProfileIconDialogFragment bottomSheetFragment = new ProfileIconDialogFragment();
				bottomSheetFragment.show(transaction,"select");
			}
		});
		// The photo is shown only when the URL is non-empty and does not contain "noimage.png".
		// Otherwise a colour tag built from the user name is shown in circleTextView. The no-cache
		// options keep a stale avatar from being shown.
		if (!StringUtils.isEmpty(userLogin.getEmpPhoto()) &&!userLogin.getEmpPhoto().contains("noimage.png")) {
			profileIcon.setVisibility(View.VISIBLE);
			circleTextView.setVisibility(View.GONE);

			ImageLoader loader = ImageLoader.getInstance();
			loader.displayImage(userLogin.getEmpPhoto(),
					profileIcon, ImageOptionsFactory.buildNoCacheOptions());
		} else {
			profileIcon.setVisibility(View.GONE);
			circleTextView.setVisibility(View.VISIBLE);
			ColorTagHelper.getInstance().setTagStyleCached(circleTextView,
					userLogin.getUserName(),this);
		}
		// Both buttons route to this activity's onClick, which dispatches on the view id.
		languageButton =  (Button) findViewById(R.id.btn_language);
		languageButton.setOnClickListener(this);
		saveButton =  (CommonThemeColorBtn) findViewById(R.id.btn_sure);


		saveButton.setOnClickListener(this);


		seatRoomInput = (EditText)findViewById(R.id.et_seat_and_room);
		extensionInput = (EditText)findViewById(R.id.et_extenstion_number);
		mobileInput = (EditText)findViewById(R.id.et_mobile_phone);
		emailInput = (EditText)findViewById(R.id.et_email_address);
	}

	/**
	 * 保存基础信息
	 */
	private void saveBasicInfo() {
		String s=emailInput.getText().toString();
		StringUtils.isEmpty(s);
		// On mgid "true" it shows the success toast, otherwise the failure toast. The screen
		// closes in both cases.
		TaskCallback<RequestUser, ResponseObject> taskCallback = new TaskCallback<RequestUser, ResponseObject>() {
			@Override
			public void onResult(TaskResult<ResponseObject> data) {
				try {
					if (data != null && data.getBusinessObj() != null && "true".equals(data.getBusinessObj().getMgid())) {
						// 显示数据保存成功的Toast
						Toast.makeText(ActivityEditProfileBasicInfo.this,getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
						onBackPressed();
					} else {
						Toast.makeText(ActivityEditProfileBasicInfo.this,getResources().getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
						onBackPressed();
					}
				} catch(Exception e) {
				}
			}

			@Override
			public TaskResult<ResponseObject> execute(RequestUser tp) {
				return ApiClient.getService().updateUser(tp, ActivityEditProfileBasicInfo.this);
			}
		};
		TaskRequest<RequestUser, ResponseObject> taskRequest = new TaskRequest<RequestUser, ResponseObject>(0, this, taskCallback);

		// 设置提交参数
		RequestUser ru = new RequestUser();
		// "userbasicinfomodify" selects the update action. The text fields are sent exactly as
		// typed, empty strings included.
		ru.setAttach_requestkey("userbasicinfomodify");
		ru.setUser_officeID(userLogin.getUserOffice());
		ru.setUserID(userLogin.getUserName());
		ru.setEmp_phone1(extensionInput.getText().toString());
		ru.setEmp_room_no(seatRoomInput.getText().toString());
		ru.setEmp_phone(mobileInput.getText().toString());
		ru.setEmp_email(emailInput.getText().toString());
		// languageId is seeded by loadProfile, so saving without opening the selector resends the
		// current ids. When it is empty, no language is set on the request.
		if (!StringUtils.isEmpty(languageId)) {
			ru.setEmp_language(languageId);
		}

		taskRequest.setParams(ru);

		TaskExecutor.getInstance().execute(taskRequest);
	}
	/**
	 * 请求数据
	 */
	public void loadProfile() {
		// Fills the views only when mgid is "true". Any exception, such as a null record, is
		// swallowed and leaves the fields as they were.
		TaskCallback<RequestUser, ResponseResultUser> taskCallback = new TaskCallback<RequestUser, ResponseResultUser>() {
			@Override
			public void onResult(TaskResult<ResponseResultUser> data) {
				if (data != null) {
					try{
						profileResult = data.getBusinessObj();
						if (profileResult != null && "true".equals(profileResult.getMgid()))
						{
							userNameView.setText(profileResult.getRecord().getEmp_name());
							deptNameView.setText(profileResult.getRecord().getEmp_dept_name());
							responsibilityView.setText(profileResult.getRecord().getEmp_category_name());
							// A null or empty room number is shown as an empty field. Mobile and
							// email below are set directly.
							if (profileResult.getRecord().getEmp_room_no()!=null&&!profileResult.getRecord().getEmp_room_no().equals("")) {
								seatRoomInput.setText(profileResult.getRecord().getEmp_room_no());
							} else {
								seatRoomInput.setText("");
							}
							if (profileResult.getRecord().getEmp_phone1()!=null&&!profileResult.getRecord().getEmp_phone1().equals("")) {
								extensionInput.setText(profileResult.getRecord().getEmp_phone1());
							} else {
								extensionInput.setText("");
							}
							mobileInput.setText(profileResult.getRecord().getEmp_phone());
							emailInput.setText(profileResult.getRecord().getEmp_email());
							// The button shows the raw comma-joined name list, and languageId
							// keeps the matching raw id list.
							languageButton.setText(profileResult.getRecord().getEmp_language_name());
							languageId =profileResult.getRecord().getEmp_language();
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			public TaskResult<ResponseResultUser> execute(RequestUser tp) {
				return ApiClient.getService().getUserInfo(tp,ActivityEditProfileBasicInfo.this);
			}
		};
		TaskRequest<RequestUser, ResponseResultUser> request = new TaskRequest<RequestUser, ResponseResultUser>(0, this, taskCallback);
		RequestUser ru = new RequestUser();
		// "userbasicinfo" is the read counterpart of the "userbasicinfomodify" key used in
		// saveBasicInfo.
		ru.setAttach_requestkey("userbasicinfo");
		ru.setUser_officeID(userLogin.getUserOffice());
		ru.setUserID(userLogin.getUserName());
		request.setParams(ru);
		TaskExecutor.getInstance().execute(request);
	}
	/**
	 * 提交数据
	 * @param headIcon
	 * @return boolean  总是返回 true
	 */
	public boolean uploadHeadIcon(final File headIcon) {
		// On any non-null result, the callback evicts the current photo URL from the file cache,
		// the memory cache and the disk cache, then redraws the avatar. userLogin.getEmpPhoto() is
		// not changed here, so the redraw reloads that same URL.
		TaskCallback<UploadHeadIcon, ResponseObject> taskCallback = new TaskCallback<UploadHeadIcon, ResponseObject>() {
			@Override
			public void onResult(TaskResult<ResponseObject> data) {
				if (data != null) {
					try{
						// 移除旧图片的缓存
						FileUtils.deleteCachedFile(ActivityEditProfileBasicInfo.this, userLogin.getEmpPhoto());
						MemoryCacheUtils.removeFromCache(userLogin.getEmpPhoto(),
								ImageLoader.getInstance().getMemoryCache());
						DiskCacheUtils.removeFromCache(userLogin.getEmpPhoto(),ImageLoader.getInstance().getDiskCache());

						// 重新显示数据
						if (!StringUtils.isEmpty(userLogin.getEmpPhoto()) && !userLogin.getEmpPhoto().contains("noimage.png")) {
							profileIcon.setVisibility(View.VISIBLE);
							circleTextView.setVisibility(View.GONE);
							ImageLoader loader = ImageLoader.getInstance();
							loader.displayImage(userLogin.getEmpPhoto(),
									profileIcon,ImageOptionsFactory.buildNoCacheOptions());
						} else {
							profileIcon.setVisibility(View.GONE);
							circleTextView.setVisibility(View.VISIBLE);
							// The colour tag helper is reset before the tag is restyled, so the
							// tag is rebuilt rather than reused.
							ColorTagHelper.getInstance().reset();
							ColorTagHelper.getInstance().setTagStyleCached(
									circleTextView, userLogin.getUserName(),ActivityEditProfileBasicInfo.this);
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			public TaskResult<ResponseObject> execute(UploadHeadIcon tp) {
				return ApiClient.getService().uploadUserPhoto(tp,ActivityEditProfileBasicInfo.this);
			}
		};
		TaskRequest<UploadHeadIcon, ResponseObject> request = new TaskRequest<UploadHeadIcon, ResponseObject>(0, this, taskCallback);
		UploadHeadIcon requestData = new UploadHeadIcon();
		requestData.setAttach_requestkey("userphotomodify");
		requestData.setFile(headIcon);
		requestData.setUs_user_key(userLogin.getUserKey());
		requestData.setUs_file_name(HEAD_ICON_FILE_NAME);
		// The enum constant's string form, "JPEG", matches the format used when the bitmap was
		// compressed.
		requestData.setUs_file_type(Bitmap.CompressFormat.JPEG.toString());
		// The length is sent as a decimal string, for example 2048 bytes becomes "2048".
		requestData.setUs_file_length(headIcon.length()+"");
		requestData.setUs_office_id(userLogin.getUserOffice());
		requestData.setRequestKey("userphotomodify");
		request.setParams(requestData);
		TaskExecutor.getInstance().execute(request);
		// Returns true as soon as the request is queued; the upload's outcome is only seen in the
		// callback.
		return true;
	}

}
