/*
 * Shared helpers for the app's screens: a navigation popup list and a two-action tool popup
 * anchored to a view, a blocking wait dialog, a family of alert and confirm dialogs, and a flow
 * that downloads a file and opens it. All state lives on the one instance returned by getInstance.
 * The navigation popup and its adapter are reused between calls. waitDialog and alertDialog each
 * track at most one dialog, because every dialog show method first calls its matching hide method,
 * which dismisses the dialog and clears the field. Dialogs that contain an EditText store it in
 * dialog_content, so callers read what was typed through getDialogContent or getFocusView from
 * inside their button callbacks. showViewForFile links the parts: it shows the wait dialog,
 * downloads on a background task, hides the dialog, then opens the file or shows an error toast.
 */
package com.norderix.elinklaw.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList;
import com.norderix.elinklaw.view.widget.glasseffect.FileUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.io.File;
import java.util.List;

public class ViewUtil {

	/**
	 * Single shared instance, created on the first getInstance call; every caller then shares it
	 * and all the fields below.
	 */
	private static ViewUtil instance = null;
	/**
	 * Navigation popup from showWindow, kept between calls and rebuilt only when a different
	 * Context is passed; showToolWindow builds its own local popup instead.
	 */
	private PopupWindow popupWindow =  null;
	private TextView titleTxtv;
	private Dialog waitDialog;
	/**
	 * List inside the cached popup; it is replaced together with the popup, which is why the
	 * adapter is reset to null at the same time.
	 */
	private ListView lv_group;
	private AdapterCommonListItem<RequestCommonPopup> adapter;
	/**
	 * Row builder for the cached popup; it captures the inflater of the call that built the popup.
	 */
	private AdapterCallback<RequestCommonPopup> adaterCallback;
	/**
	 * The one alert dialog currently tracked; each alert show method dismisses and clears it
	 * first, so this helper keeps at most one open.
	 */
	private Dialog alertDialog =  null;
	/**
	 * EditText of the last dialog that had one; hideAlertDialog does not clear it, so
	 * getDialogContent still returns that text after the dialog has closed.
	 */
	private EditText dialog_content;
	private TelephonyManager tm;

	/**
	 * Receives the clicked view from showToolWindow, either the share row or the delete row, so
	 * the caller tells them apart by view id.
	 */
	public interface OnClickTool {
		void clickTool(View view);
	}

	/**
	 * Private, so the instance comes only from getInstance.
	 */
	private ViewUtil() {
	}

	public static ViewUtil getInstance() {
		if (instance == null)
			instance = new ViewUtil();
		return instance;
	}

	/**
	 * Per-row cache stored as the row's tag, so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		private TextView tvCommonTitle;
		private ImageView ivCommonLogo;
	}

	/**
	 * 
	 * @Description: 弹出 PopupWindow 方法
	 * @param @param c 上下文 Context 对象
	 * @param @param v PopupWindow 依赖当前触发的 View 对象，同时作为定位当前View
	 *        对象
	 * @param @param n 要显示到 PopupWindow 的数据信息
	 * @param @param offsetX
	 * @return void 返回类型
	 * @throws
	 */
	public void showWindow(final Context c, View v, List<RequestCommonPopup> n,
			int... offsetX) {
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The popup, its list and the item callback are built again whenever the Context changes,
		// and reused otherwise. Item rows are therefore inflated with the LayoutInflater of the
		// current Context.
		if (popupWindow == null || popupWindow.getContentView().getContext() != c) {
			// A new popup means a new ListView, so the old adapter is dropped; this forces
			// setAdapter to attach a fresh adapter to the new list below.
			adapter = null;
			View layout = inflater
					.inflate(R.layout.common_popup_list, null);
			lv_group = (ListView) layout
					.findViewById(R.id.lvCommonPopupListFull);

			popupWindow = new PopupWindow(layout);

			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

			// 将回调一一返回做界面处理 adapter
			adaterCallback = new AdapterCallback<RequestCommonPopup>() {

				@Override
				public View createView(List<RequestCommonPopup> datas, int index,
						View convertView, ViewGroup parent) {

					ViewHolder holder;
					// convertView is null for a brand-new row; a recycled row already carries its
					// ViewHolder as its tag.
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = inflater.inflate(
								R.layout.common_popup_item, null);
						holder.tvCommonTitle = (TextView) convertView
								.findViewById(R.id.tvCommonPopupItemTitle);
						holder.ivCommonLogo = (ImageView) convertView
								.findViewById(R.id.ivCommonPopupItemLogo);
						convertView.setTag(holder);

					} else {

						holder = (ViewHolder) convertView.getTag();

					}
					holder.tvCommonTitle.setText(datas.get(index).getTvTitle());
					// getIvLogo is used as a drawable resource id and set as the image view's
					// background.
					holder.ivCommonLogo.setBackgroundResource(datas.get(index)
							.getIvLogo());
					return convertView;
				}
			};
		}

		// The adapter is created once per popup; later calls swap in the new list and callback and
		// refresh the rows.
		if (adapter == null) {
			adapter = new AdapterCommonListItem<RequestCommonPopup>(n,
					adaterCallback);
			lv_group.setAdapter(adapter);
		} else {
			adapter.setDatas(n);
			adapter.setCallback(adaterCallback);
			adapter.notifyDataSetChanged();
		}

		// The listener is replaced on every call so it captures the current Context. Positions map
		// to fixed screens whatever n holds: 0 returns to MainActivity and clears the activities
		// above it, 1 opens ActivityCheckWork, 2 opens ActivityFavTabHostList, and any other
		// position only closes the popup.
		lv_group.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				switch (index) {
				case 0:
					Intent intent = new Intent(c, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					c.startActivity(intent);
					break;
				case 1:
					Utils.startActivity(c, ActivityCheckWork.class);
					break;
				case 2:
					// 跳转进入到收藏标签界面：
					Utils.startActivity(c, ActivityFavTabHostList.class);
					break;

				default:
					break;
				}

				// Reads the field, so it closes whichever popup is cached when the click happens.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

			}
		});

		// Focusable, so the popup receives key events, including back to close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// 必须设置 backgroundDrawable,setOutsideTouchable 模式才有效
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The content view has not been laid out before showing, so it is measured with
		// unspecified specs to get its natural width for centering.
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		popupWindow.getContentView().measure(widthMeasureSpec,
				heightMeasureSpec);
		int width = popupWindow.getContentView().getMeasuredWidth();

		// 居中显示
		if (offsetX != null && offsetX.length > 0 && offsetX[0] > 0) {
			// A positive first offsetX replaces the anchor width as the span to center in: offsetX
			// 1080 with a 300 px popup gives xoff (1080-300)/2 = 390. Without it, a 400 px anchor
			// and a 200 px popup give 100, and a popup wider than its anchor gets a negative xoff
			// and extends to the left.
			popupWindow.showAsDropDown(v, (offsetX[0] - width) / 2, 0);
		} else {
			popupWindow.showAsDropDown(v, (v.getWidth() - width) / 2, 0);
		}

	}

	/**
	 * 
	 * @Description: Tool 显示
	 * @param @param c
	 * @param @param v
	 * @param @param clickTool
	 * @param @param offsetX
	 * @return void 返回类型
	 * @throws
	 */
	public void showToolWindow(final Context c, View v,
			final OnClickTool clickTool, int... offsetX) {
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Unlike showWindow, a fresh popup is inflated on every call and held only in the local
		// variable, which shadows the field.
		View layout = inflater.inflate(R.layout.common_popup_horizontal, null);
		LinearLayout llDelete = (LinearLayout) layout
				.findViewById(R.id.llDelete);
		LinearLayout llShare = (LinearLayout) layout.findViewById(R.id.llShare);

		final PopupWindow popupWindow = new PopupWindow(layout);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// 必须设置 backgroundDrawable,setOutsideTouchable 模式才有效
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		popupWindow.getContentView().measure(widthMeasureSpec,
				heightMeasureSpec);
		int width = popupWindow.getContentView().getMeasuredWidth();

		// 居中显示
		if (offsetX != null && offsetX.length > 0 && offsetX[0] > 0) {
			// The y offset of minus the anchor height moves the popup from the anchor's bottom
			// edge up to its top edge, so it covers the anchor; x is centered as in showWindow.
			popupWindow.showAsDropDown(v, (offsetX[0] - width) / 2,
					-v.getHeight());
		} else {
			popupWindow.showAsDropDown(v, (v.getWidth() - width) / 2,
					-v.getHeight());
		}

		// One listener serves both rows: the tool callback runs first with the clicked row, then
		// the popup closes.
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickTool != null) {
					clickTool.clickTool(v);
				}
				popupWindow.dismiss();
			}
		};

		llShare.setOnClickListener(onClickListener);
		llDelete.setOnClickListener(onClickListener);

	}

	/**
	 * 
	 * @Description: 显示等待Dialog
	 * @param @param c
	 * @param @param tip
	 * @return void 返回类型
	 * @throws
	 */
	public void showWaitDialog(Context c, String tip) {
		// If a wait dialog is showing, this dismisses it and clears the field, so a new dialog is
		// built below with the new Context.
		hideWaitDialog();
		if (waitDialog == null) {
			waitDialog = new Dialog(c, R.style.dialog);
			waitDialog.setContentView(R.layout.common_dialog_layout);
			// Not cancelable, so the back key does not close it; hideWaitDialog closes it.
			waitDialog.setCancelable(false);
			Window window = waitDialog.getWindow();

			WindowManager.LayoutParams lp = window.getAttributes();
			// For example, a screen 1080 px wide gives 756 px.
			lp.width = (int) (0.7 * DisplayUtil.getScreenWidth(c)); // 设置宽度

			titleTxtv = (TextView) waitDialog.findViewById(R.id.tvLoad);
			// An empty tip falls back to the sending_request string; showViewForFile passes an
			// empty tip and so gets that text.
			if (ValueUtil.isEmpty(tip)) {
				titleTxtv.setText(R.string.sending_request);
			} else {
				titleTxtv.setText(tip);
			}
		} else {
			// Reached only when a wait dialog exists but is not showing; here the tip is set as
			// given, with no fallback for an empty value.
			titleTxtv.setText(tip);
		}
		waitDialog.show();
	}

	/**
	 * 
	 * @Description: 取消等待Dialog
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	public void hideWaitDialog() {
		try {
			// A dialog that exists but is not showing is kept so the next showWaitDialog can reuse
			// it.
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
				waitDialog = null;
			}
		} catch (Exception e) {
			// Any exception from dismiss is logged and the reference is dropped, so the next
			// showWaitDialog builds a fresh dialog instead of reusing this one.
			e.printStackTrace();
			waitDialog = null;
			LogUtil.log(" waitDialog ", e.getMessage());
		}
	}

	/**
	 * 
	 * @Description: 返回登录界面处理
	 * @param @param c
	 * @return void 返回类型
	 * @throws
	 */
	public void restartLogin(final Context c) {
		// Delegates to Utils.startActivityClearTop with LoginActivity and null as the third
		// argument.
		Utils.startActivityClearTop(c, LoginActivity.class, null);
	}

	/**
	 * 
	 * @Description: 显示Toast消息
	 * @param @param mess
	 * @return void 返回类型
	 * @throws
	 */
	public void showMessageToast(Context context, String mess) {
		Toast.makeText(context, mess, Toast.LENGTH_LONG).show();
	}

	/**
	 * 
	 * @Description: 显示Alert Dialog
	 * @param @param c 上下文Context
	 * @param @param title 表示Title内容
	 * @param @param sureStr 按钮内容
	 * @param @param click Click 处理
	 * @return void 返回类型
	 * @throws
	 */
	public void showAlertDialog(Context c, String title, String sureStr,
			OnClickListener click, String... contentText) {

		// hideAlertDialog leaves alertDialog null, so the block below always runs; the same holds
		// in every alert method that follows.
		hideAlertDialog();
		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			// requestWindowFeature has to come before any content is set, which Android enforces.
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, and the button does not dismiss it here: the dialog stays until the
			// passed click listener or a later hideAlertDialog closes it.
			alertDialog.setCancelable(false);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			// A fully transparent color, so only the layout's own background shows.
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_content);
			TextView dialog_sure = (TextView) window
					.findViewById(R.id.dialog_sure);
			TextView dialog_title = (TextView) window
					.findViewById(R.id.dialog_title);
			dialog_content = (EditText) window
					.findViewById(R.id.dialog_content);
			// Only the first content string is used, and only when it is non-empty; the EditText
			// is kept in dialog_content for getDialogContent.
			if (contentText != null && contentText.length > 0
					&& !TextUtils.isEmpty(contentText[0])) {
				dialog_content.setText(contentText[0]);
			}
			dialog_title.setText(title);
			dialog_sure.setText(sureStr);
			dialog_sure.setOnClickListener(click);
		}

	}

	/**
	 * 
	 * @Description: 显示Alart Dialog
	 * @param @param c 上下文Context 对象s
	 * @param @param title Title 标题内容文字
	 * @param @param contentText Content 正文内容
	 * @param @param positiveText 正 文本
	 * @param @param listener
	 * @return void 返回类型
	 * @throws
	 */
	public void showDialog(Context c, String title, String contentText,
			String positiveText, final AlarmDialogClickListener listener) {

		hideAlertDialog();

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming_single_button);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			TextView dialog_contentText = (TextView) window
					.findViewById(R.id.dialog_contentText);
			TextView dialog_title = (TextView) window
					.findViewById(R.id.dialog_title);

			// TextUtils.isEmpty covers both null and empty. The button and body texts are checked
			// with ValueUtil.isEmpty, and a skipped setText leaves the layout's default text.
			if (!TextUtils.isEmpty(title)) {
				dialog_title.setText(title);
			}

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}
			// Captured so the click dismisses this exact dialog even if alertDialog has since been
			// replaced or cleared; the field itself is not reset here.
			final Dialog shownDialog = alertDialog;
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPositive();
					}
					shownDialog.dismiss();
				}
			});

		}
		// Always reached with a non-null dialog, because the block above ran. Touches outside do
		// not close it, but it remains cancelable with the back key, and that path calls no
		// listener method.
		alertDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * 
	 * @Description: 显示对话框
	 * @param @param c 上下文Context 对象s
	 * @param @param contentText Content 文本
	 * @param @param positiveText Positive按钮上面文字
	 * @param @param negativeText Nagative按钮上面文字
	 * @param @param listener
	 * @return void 返回类型
	 * @throws
	 */
	public void showAlarmDialog(Context c, String contentText,
			String positiveText, String negativeText,
			final AlarmDialogClickListener listener) {

		hideAlertDialog();

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			Button dialog_negative = (Button) window
					.findViewById(R.id.dialog_negative);
			TextView dialog_contentText = (TextView) window
					.findViewById(R.id.dialog_contentText);

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(negativeText)) {
				dialog_negative.setText(negativeText);
			}

			if (!ValueUtil.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}

			// Each button calls its callback and then closes the captured dialog; with a null
			// listener the button only closes it.
			final Dialog shownDialog = alertDialog;
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPositive();
					}
					shownDialog.dismiss();
				}
			});

			dialog_negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onNegative();
					}
					shownDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Same steps as showDialog: a titled single-button dialog whose button calls onPositive() and
	 * closes it, with outside touches turned off.
	 */
	public void showAlarmDialogSingleTitle(Context c, String title, String contentText,
												 String positiveText, final AlarmDialogClickListener listener) {

		hideAlertDialog();

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming_single_button);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			TextView dialog_contentText = (TextView) window
					.findViewById(R.id.dialog_contentText);
			TextView dialog_title = (TextView) window
					.findViewById(R.id.dialog_title);

			if (!TextUtils.isEmpty(title)) {
				dialog_title.setText(title);
			}

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}
			final Dialog shownDialog = alertDialog;
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPositive();
					}
					shownDialog.dismiss();
				}
			});

		}
		alertDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Single-button dialog without a title. Unlike showDialog, it does not call
	 * setCanceledOnTouchOutside(false), so Dialog's default cancel behavior applies, and closing
	 * it that way calls no callback.
	 */
	public void showAlarmDialogSingle(Context c, String contentText,
									  String positiveText, final AlarmDialogClickListener listener) {

		hideAlertDialog();

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming_single_button);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			TextView dialog_contentText = (TextView) window
					.findViewById(R.id.dialog_contentText);

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}
			final Dialog shownDialog = alertDialog;
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPositive();
					}
					shownDialog.dismiss();
				}
			});

		}

	}

	/**
	 * Callbacks for the button dialogs. onPositive(T) is called only by the generic
	 * showAlarmDialog; the other methods call onPositive() or onNegative().
	 */
	public interface AlarmDialogClickListener {
		void onPositive();

		void onNegative();

		<T> void onPositive(T t);
	}

	/**
	 * 
	 * @Description: 显示对话框
	 * @param @param <T>
	 * @param @param c 上下文Context 对象s
	 * @param @param contentText Content 正文内容
	 * @param @param positiveText Positive 正文按钮文字
	 * @param @param negativeText Nagative 负按钮文字
	 * @param @param listener Listener 回调
	 * @param @param t
	 * @return void 返回类型
	 * @throws
	 */
	public <T> void showAlarmDialog(Context c, String contentText,
			String positiveText, String negativeText,
			final AlarmDialogClickListener listener, final T t) {

		hideAlertDialog();

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			Button dialog_negative = (Button) window
					.findViewById(R.id.dialog_negative);
			TextView dialog_contentText = (TextView) window
					.findViewById(R.id.dialog_contentText);

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(negativeText)) {
				dialog_negative.setText(negativeText);
			}

			if (!ValueUtil.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}

			final Dialog shownDialog = alertDialog;
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Hands back the same t that was passed to showAlarmDialog, so the caller
						// gets its object back with the confirmation.
						listener.onPositive(t);
					}
					shownDialog.dismiss();
				}
			});

			dialog_negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onNegative();
					}
					shownDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Edit dialog with plain void callbacks; both buttons always close it after their callback
	 * runs.
	 */
	public void showAlarmDialogEdit(Context c, String contentText,
			String positiveText, String negativeText,
			final AlarmDialogClickListener listener) {

		hideAlertDialog();

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming_edit);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			Button dialog_negative = (Button) window
					.findViewById(R.id.dialog_negative);
			TextView title = (TextView) window.findViewById(R.id.dialog_title);
			dialog_content = (EditText) window
					.findViewById(R.id.dialog_contentText);

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(negativeText)) {
				dialog_negative.setText(negativeText);
			}

			// In this overload contentText goes to the title, and the EditText is stored in
			// dialog_content so getDialogContent returns its text.
			if (!ValueUtil.isEmpty(contentText)) {
				title.setText(contentText);
			}

			final Dialog shownDialog = alertDialog;
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPositive();
					}
					shownDialog.dismiss();
				}
			});

			dialog_negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onNegative();
					}
					shownDialog.dismiss();
				}
			});
		}
	}

	/**
	 * 
	 * @Description: 显示对话框
	 * @param @param c 上下文Context 对象
	 * @param @param contentText 显示Content 内容
	 * @param @param positiveText Positive按钮文字
	 * @param @param negativeText Nagative按钮文字
	 * @param @param listener Listener 回调方法
	 * @param @param center
	 * @return void 返回类型
	 * @throws
	 */
	public void showAlarmDialogEdit(Context c, String contentText,
			String positiveText, String negativeText,
			final AlarmDialogClickListenerForReturn listener, int num,
			boolean... center) {

		hideAlertDialog();

		// Only the first center flag counts, and none means left-aligned; the title is
		// bottom-aligned either way.
		boolean cen = false;
		if (center != null && center.length > 0) {
			cen = center[0];
		}

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming_edit);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			Button dialog_negative = (Button) window
					.findViewById(R.id.dialog_negative);
			TextView title = (TextView) window.findViewById(R.id.dialog_title);

			if (cen) {
				title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			} else {
				title.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			}

			dialog_content = (EditText) window
					.findViewById(R.id.dialog_contentText);

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(negativeText)) {
				dialog_negative.setText(negativeText);
			}

			// c must be a MainBaseActivity here or the cast throws ClassCastException. The cast
			// happens only when contentText is non-empty, and num is passed on together with the
			// EditText and the title.
			if (!ValueUtil.isEmpty(contentText)) {
				((MainBaseActivity) c).setupLengthLimit(dialog_content, title,
						num, contentText);
			}

			final Dialog shownDialog = alertDialog;
			// Returning true from onPositive closes the dialog and false keeps it open; with no
			// listener, the button just closes it. The negative button follows the same rule with
			// onNegative.
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						if (listener.onPositive()) {
							shownDialog.dismiss();
						}
					} else {

						shownDialog.dismiss();
					}
				}
			});

			dialog_negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						if (listener.onNegative()) {
							shownDialog.dismiss();
						}
					} else {

						shownDialog.dismiss();
					}
				}
			});

		}

	}

	/**
	 * Like AlarmDialogClickListener, but the boolean result decides whether showAlarmDialogEdit
	 * closes the dialog.
	 */
	public interface AlarmDialogClickListenerForReturn {
		boolean onPositive();

		boolean onNegative();

		<T> boolean onPositive(T t);
	}

	/**
	 * 
	 * @Description: 显示对话框
	 * @param @param c 上下文Context
	 * @param @param contentText Content 内容
	 * @param @param positiveText Positive 正按钮文字
	 * @param @param negativeText Nagative 负按钮文字
	 * @param @param tipText Tip提示框文字
	 * @param @param listener Listener 监听
	 * @param @param center
	 * @return void 返回类型
	 * @throws
	 */
	public void showAlarmDialogEdit(Context c, String contentText,
			String positiveText, String negativeText, String tipText,
			final AlarmDialogClickListenerForReturn listener, int num,
			boolean... center) {

		hideAlertDialog();

		boolean cen = false;
		if (center != null && center.length > 0) {
			cen = center[0];
		}

		if (alertDialog == null) {
			alertDialog = new Dialog(c);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			Window window = alertDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_alarming_edit);
			Button dialog_positive = (Button) window
					.findViewById(R.id.dialog_positive);
			Button dialog_negative = (Button) window
					.findViewById(R.id.dialog_negative);
			TextView title = (TextView) window.findViewById(R.id.dialog_title);

			if (cen) {
				title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			} else {
				title.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			}

			dialog_content = (EditText) window
					.findViewById(R.id.dialog_contentText);

			// tipText becomes the EditText hint, which is the only difference from the overload
			// above.
			if (!ValueUtil.isEmpty(tipText)) {
				dialog_content.setHint(tipText);
			}

			if (!ValueUtil.isEmpty(positiveText)) {
				dialog_positive.setText(positiveText);
			}

			if (!ValueUtil.isEmpty(negativeText)) {
				dialog_negative.setText(negativeText);
			}

			if (!ValueUtil.isEmpty(contentText)) {
				((MainBaseActivity) c).setupLengthLimit(dialog_content, title,
						num, contentText);
			}

			final Dialog shownDialog = alertDialog;
			dialog_positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						if (listener.onPositive()) {
							shownDialog.dismiss();
						}
					} else {

						shownDialog.dismiss();
					}
				}
			});

			dialog_negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						if (listener.onNegative()) {
							shownDialog.dismiss();
						}
					} else {

						shownDialog.dismiss();
					}
				}
			});

		}

	}

	/**
	 * 
	 * @Description: 关闭消息提示框
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	public void hideAlertDialog() {
		// Dismisses the dialog and clears the field; dialog_content is left as it is.
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * 
	 * @Description: 获取Dialog 对象框上面文字
	 * @param @return
	 * @return String 返回类型
	 * @throws
	 */
	public String getDialogContent() {
		// null only before any EditText dialog has been built; after that it reads the last one
		// stored, even after that dialog has closed.
		return dialog_content != null ? dialog_content.getText().toString()
				: null;

	}

	/**
	 * 
	 * @Description: 获取Dialog Edit 控件
	 * @param @return
	 * @return EditText 返回类型
	 * @throws
	 */
	public EditText getFocusView() {
		// Same EditText that getDialogContent reads, for callers that need the view itself.
		return dialog_content;
	}

	/**
	 * 
	 * @Description: 下载文件处理
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	public void showViewForFile(final Context context,
			final String fileDownloadUrl, String fileType) {
		// An empty tip, so the wait dialog shows the sending_request text.
		ViewUtil.getInstance().showWaitDialog(context, "");

		// The URL and file type enter through execute as params[0] and params[1]. The download
		// runs off the main thread, and onPostExecute runs back on it, where the dialog and toast
		// calls belong.
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				FileUtil fu = new FileUtil();
				return fu.download(context, params[0], params[1]);
			}

			@Override
			protected void onPostExecute(String result) {
				ViewUtil.getInstance().hideWaitDialog();
				// A null or empty result from download counts as failure and shows the
				// doc_center_file_not_exits message; otherwise result is used as a local file path
				// and opened.
				if (TextUtils.isEmpty(result)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.doc_center_file_not_exits),
							Toast.LENGTH_LONG).show();
				} else {
					FileUtil.openFile(new File(result), context);
				}
			}

		}.execute(fileDownloadUrl, fileType);
	}

}
