/*
 * Builds and shows the app's alert dialogs, loading spinners and popup menus through one lazily
 * created shared instance. Each alert-style show method calls dismissDialog and then builds a
 * fresh Dialog into the single dialog field, so a new alert closes the previous one. The three
 * wait dialogs are kept apart from it and are reused for the same context until
 * dismissLoadingDialogs drops the ones that are showing. loadingText and contentEdit point at
 * views of the last dialog built. Taps report through DialogCallback or DialogCheckCallback, and
 * themed pieces come from MemoryVariable flags or ThemeColorFontUtil.
 */
package com.norderix.elinklaw.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.drawable.ButtonDrawableFactory;
import widget.ViewListAdapter;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList;
import com.norderix.elinklaw.ui.remind.ActivityMyRemind;
import com.norderix.elinklaw.ui.remind.ActivityNewStyleNotification;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.ProgressAnimView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 对话框公用方法
 * 
 * @title ProgressDialogUtil.java
 * @package com.norderix.elinklaw.util
 */
@SuppressLint("InflateParams")
public class ProgressDialogUtil {
	// 唯一实例
	private static ProgressDialogUtil instance;

	// 加载中
	private Dialog cancelableWaitDialog = null;
	// 加载中
	private Dialog nonCancelableWaitDialog = null;
	// 加载中
	private Dialog loadingDialog = null;
	// 操作成功、失败等显示的提示
	private Dialog dialog = null;
	// 弹出
	private PopupWindow popupWindow = null;
	// 编辑框中用户输入的内容
	private EditText contentEdit;
	// 加载文字
	private TextView loadingText;
	// 电话管理器
	private TelephonyManager telephonyManager;
	// 列表
	private ListView listView;
	// 适配器
	private ViewListAdapter<RequestCommonPopup> popupAdapter;
	// 回调
	private AdapterCallback<RequestCommonPopup> itemAdapter;
	// true:点击事件被调用
	private boolean clicked = false;

	/**
	 * getInstance is the only caller shown. The dialog, popup and view fields are overwritten by
	 * the show methods, so contentEdit, loadingText, listView and popupWindow always refer to the
	 * most recently built dialog or popup of their kind.
	 */
	protected ProgressDialogUtil() {
	}

	/**
	 * 唯一实例
	 * 
	 * @return
	 */
	public static ProgressDialogUtil getInstance() {
		// The object is created on the first call and cached in the static field. Later calls
		// return that same DialogUtil object, so all screens share its dialog fields.
		if (null == instance) {
			instance = new DialogUtil();
		}
		return instance;
	}

    /**
     * Builds the grow-in effect used as a layout animation. It scales x and y from 0 to 1 around
     * the view's centre: pivot type 1 is Animation.RELATIVE_TO_SELF, at 0.5 of width and height.
     * The animation lasts i milliseconds, with ReboundInterpolator shaping its progress. The
     * callers in this class pass 1000, a one-second grow.
     */
    private Animation createScaleAnimation(int i) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f, 1, 0.5f, 1, 0.5f);

        // 使用ReboundInterpolator，实现反弹插值器
        ReboundInterpolator reboundInterpolator = new ReboundInterpolator();

        //设置插值器
        scaleAnimation.setInterpolator(reboundInterpolator);
        //设置动画执行时间
        scaleAnimation.setDuration(i);

        return scaleAnimation;
    }

    /**
     * Runs as the permission callback that showFileDownloadDialog stores. It starts a FileOpenTask
     * with the URL as params[0] and the name as params[1], and returns at once. The task closes
     * the loading dialogs when it finishes. The null return carries no value.
     */
    private Object downloadAndOpen(Context context, String fileUrl, String fileName) {

        new FileOpenTask(this, context).execute(fileUrl, fileName);
        return null;
    }

    /**
	 * 显示带编辑框的
	 * 
	 * @param contentText
	 *            msg
	 * @param positiveText
	 *            positiveButton
	 * @param negativeText
	 *            negativeButton
	 * @param alarming
	 *            hintTxT
	 */
    @SuppressLint("RtlHardcoded")
	public void showAlarmEdit(final Context context, String contentText, String positiveText, String negativeText, String alarming, final DialogCheckCallback callback, int maxLength, boolean... showInCenter) {
        // Only the first optional flag is read. With no flag given, the title stays left- and
        // bottom-aligned.
        boolean alignCenter = false;
        if (showInCenter != null && showInCenter.length > 0) {
            alignCenter = showInCenter[0];
        }
        // dismissDialog always leaves dialog null, so the check below always passes. Every call
        // therefore builds a new dialog whose listeners capture this call's callback.
        dismissDialog();
	    if (dialog == null || context != dialog.getContext()) {
			
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_alarming_edit);

			Button positive = (Button) window.findViewById(R.id.dialog_positive);
			Button negative = (Button) window.findViewById(R.id.dialog_negative);
            TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);

            if (alignCenter) {
                dialog_title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            } else {
                dialog_title.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            }

    		// The edit field is kept in the shared field so that getInputText and getContentEdit
    		// can read the typed text after this method returns. The next edit dialog replaces it.
    		contentEdit = (EditText) window.findViewById(R.id.dialog_contentText);
    		// 设置输入提示
    		if (!StringUtils.isEmpty(alarming)) {
    			contentEdit.setHint(alarming);
    		}

			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}
			if (!StringUtils.isEmpty(negativeText)) {
				negative.setText(negativeText);
			}

			// When contentText is non-empty, context must be a MainBaseActivity, or the cast
			// throws ClassCastException. setupLengthLimit receives the edit field, the title view,
			// the limit and the text.
			if (!StringUtils.isEmpty(contentText)) {
               ((MainBaseActivity)context).setupLengthLimit(contentEdit, dialog_title, maxLength, contentText);
			}

			// DialogCheckCallback lets the caller veto closing. The dialog is dismissed only when
			// onPositive returns true, for example after the caller has checked contentEdit.
			// Without a callback, a tap simply closes the dialog.
			positive.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    if (callback != null) {
                        if (callback.onPositive()) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
				}
			});
			// The negative button follows the same veto rule through onNegative.
			negative.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    if (callback != null) {
                        if (callback.onNegative()) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
				}
			});
		}

		dialog.show();
	}

    /**
     * 显示只有一个按钮的对话框
     *
     * @param context
     * @param contentText
     * @param positiveText
     * @param callback
     */
    public void showSingleButton(final Context context, String contentText, String positiveText, final DialogCallback callback) {
        // The previous alert is closed first, and a new single-button dialog is always built.
        dismissDialog();
        if (dialog == null || context != dialog.getContext()) {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.dialog_alarming_single_button);

            Button positive = (Button) window.findViewById(R.id.dialog_positive);
            TextView dialog_contentText = (TextView) window.findViewById(R.id.dialog_contentText);
            if (!StringUtils.isEmpty(positiveText)) {
                positive.setText(positiveText);
            }

            if (!StringUtils.isEmpty(contentText)) {
                dialog_contentText.setText(contentText);
            }

            // The callback runs before the dismissal, so it can still read the dialog's views. It
            // has no way to keep the dialog open.
            positive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPositive();
                    }
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

	/**
	 * 显示带标题和内容的对话框
	 * @param context
	 * @param title				标题
	 * @param contentText
	 * @param positiveText
	 * @param callback
	 */
	public void showTitledEditTable(Context context, String title, String contentText, String positiveText, final DialogCallback callback) {
		dismissDialog();
		if (dialog == null || context != dialog.getContext()) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_edittable_content_with_theme_color);

			Button positive = (Button) window.findViewById(R.id.dialog_positive);

            // The theme colour resource id is given to ButtonDrawableFactory, and the drawable it
            // returns becomes the positive button's background.
            ButtonDrawableFactory buttonDrawableFactory =
                new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue());
            positive.setBackground(buttonDrawableFactory.createBottomRoundedButton());

			TextView dialog_title = (TextView) window
					.findViewById(R.id.dialog_title);
			dialog_title.setGravity(Gravity.CENTER);
			// The two dividers, the button text and the title all take the current theme colour.
			// getThemeColor resolves that colour to an int.
			window.findViewById(R.id.dialog_title_divider).setBackgroundColor(
					getThemeColor(context));
			window.findViewById(R.id.dialog_content_divider)
					.setBackgroundColor(getThemeColor(context));
			positive.setTextColor(getThemeColor(context));
			dialog_title.setTextColor(context.getResources().getColor(
					ThemeColorFontUtil.getInstance().getThemeColorValue()));

			// 将新创建的TextView放置在线性布局中
			TextView contentView = new TextView(context);
			// The message goes into a TextView created in code and appended to the layout's
			// container, instead of a view taken from the layout itself.
			LinearLayout detailLayout = (LinearLayout) window
					.findViewById(R.id.dialog_edittable_layout);
			LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentView.setLayoutParams(linear);
			contentView.setTextColor(Color.BLACK);
			detailLayout.addView(contentView);
			// parent is detailLayout, because contentView was just added to it. Its layout
			// animation grows the children over one second when the container is first laid out.
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.setLayoutAnimation(new LayoutAnimationController(createScaleAnimation(1000)));
			// setOnClickListener also marks the container clickable, so taps on the message are
			// taken there and lead to no action.
			parent.setOnClickListener(null);
			// adjustTextSize receives 28.0 as the base size for the message text.
			new IPhone5ScreenResizeUtil(context).adjustTextSize(contentView, 28.0F);

			if (!TextUtils.isEmpty(title)) {
				dialog_title.setText(title);
			}
			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}
			if (!StringUtils.isEmpty(contentText)) {
				contentView.setText(contentText);
			}
			positive.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onPositive();
					}
					dialog.dismiss();
				}
			});

		}
		// Unlike most alerts here, this one ignores touches outside. Back still closes it, because
		// cancelable keeps the Dialog default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

    /**
     * 显示要输入的对话框
     *
     * @param context
     * @param contentText
     * @param positiveText
     * @param str
     */
    public void showSureContent(Context context, String contentText, String positiveText, OnClickListener onClick, String... str) {
        dismissDialog();
        if (dialog == null || context != dialog.getContext()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is not cancelable, so the back key does not close it either.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.dialog_content);

            TextView positive = (TextView) window.findViewById(R.id.dialog_sure);
            TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);

            // The field is kept in contentEdit so that getInputText and getEditDialogText can read
            // the typed text from inside onClick.
            contentEdit = (EditText) window.findViewById(R.id.dialog_content);
            // Only str[0] is used as starting text, and later values are ignored. A null or empty
            // first value leaves the layout's own text.
            if (null != str && str.length > 0) {
                if (!TextUtils.isEmpty(str[0])) {
                    contentEdit.setText(str[0]);
                }
            }
            dialog_title.setText(contentText);
            // positiveText is the button label. onClick receives the tap, and
            // nothing here closes the dialog for it.
            positive.setText(positiveText);
            positive.setOnClickListener(onClick);
        }
        dialog.show();
    }

    /**
     * 显示要输入的对话框
     *
     * @param context
     * @param contentText
     * @param positiveText
     * @param strs
     */
	public void showSureList(Context context, String contentText, String positiveText, OnClickListener onClick, List<String> strs) {
        dismissDialog();
        if (dialog == null || context != dialog.getContext()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.dialog_content);

            TextView positive = (TextView) window.findViewById(R.id.dialog_sure);
            TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);

            contentEdit = (EditText) window.findViewById(R.id.dialog_content);
            // The field becomes a read-only multi-line box. It is not focusable and is disabled,
            // so the list is shown but cannot be edited.
            contentEdit.setSingleLine(false);
            contentEdit.setFocusable(false);
            contentEdit.setEnabled(false);
            // Each entry is followed by a newline. Two entries a and b give "a\nb\n", trailing
            // break included. An empty list leaves the layout's own text.
            if (strs.size() > 0) {
                String value = "";
                for (int i = 0; i < strs.size(); i++) {
                    value += strs.get(i) + "\n";
                }
                contentEdit.setText(value);
            }

            dialog_title.setText(contentText);
            positive.setText(positiveText);
            // onClick receives the tap, and the dialog is not cancelable. The caller must close
            // it, for example through dismissDialog.
            positive.setOnClickListener(onClick);
        }
        dialog.show();
    }

	/**
	 * 如果弹框未创建或者未显示再创建并显示
	 * 
	 * @param context
	 *            应用的上下文
	 * @param title
	 *            标题
	 * @param contentText
	 *            内容
	 * @param positiveText
	 *            确认按钮的文字
	 * @param callback
	 */
	public void showSingleButtonIfNew(Context context, String title,
			String contentText, String positiveText, final DialogCallback callback) {
		// Because dismissDialog clears dialog, the null check below always passes, and a new
		// dialog replaces any one that is showing.
		dismissDialog();
		if (dialog == null) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_alarming_single_button);

			Button positive = (Button) window.findViewById(R.id.dialog_positive);

            TextView dialog_contentText = (TextView) window.findViewById(R.id.dialog_contentText);
			TextView titletext = (TextView) window.findViewById(R.id.dialog_title);
			// The title check uses TextUtils.isEmpty, while the other texts use
			// StringUtils.isEmpty. Empty values keep the layout's defaults.
			if (!TextUtils.isEmpty(title)) {
				titletext.setText(title);
			}
			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}

			if (!StringUtils.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}

			positive.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onPositive();
					}
					dialog.dismiss();
				}
			});
		}
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 显示默认加载中对话框
	 * 
	 * @param tip
	 * @param context
	 */
	public void showLoadingDialog(Context context, String tip) {
		// Every failure inside is caught and dropped, including a missing view or a window that
		// cannot be shown. The call therefore never throws and may show nothing.
		try {
			// Only dialogs that are currently showing are dismissed and cleared, so loadingDialog
			// survives here only if it was not showing, as initProgressDialog leaves it.
			dismissLoadingDialogs();
            // 需要更新已经存在的加载弹框内容
			if (loadingDialog != null && ((ContextWrapper) loadingDialog.getContext()).getBaseContext() == context) {
				// This is the reuse branch. Dialog keeps a themed wrapper around the context it
				// was built with, so the wrapper's base context is compared with the caller's.
				// Only the label changes here, and an empty tip is set as-is instead of falling
				// back to sending_request.
				loadingText.setText(tip);
			} else {
				// A new dialog is built with the R.style.dialog theme. It is cancelable, so back
				// closes it.
				loadingDialog = new Dialog(context,R.style.dialog);
				loadingDialog.setContentView(R.layout.common_dialog_layout);
				loadingDialog.setCancelable(true);
				WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
	            // The width is 70% of the screen: a screen 1080 px wide gives 756 px.
	            lp.width = (int) (ScreenSizeUtil.getScreenWidth(context) * 0.7);
	            // loadingText now points at this dialog's label. The reuse branches of all three
	            // loading methods write through this shared field.
	            loadingText = (TextView) loadingDialog.findViewById(R.id.tvLoad);
	            
	            new IPhone5ScreenResizeUtil(context).adjustTextSize(loadingText, 33.0F);
	            
	            // The spinner is sized to a square twice the scaled text size: 30 px text gives a
	            // 60 by 60 px spinner. invalidate then asks for a redraw.
	            ProgressAnimView progressAnimView = (ProgressAnimView) loadingDialog.findViewById(R.id.pbLoad);
	            ((RelativeLayout.LayoutParams)progressAnimView.getLayoutParams()).width = (int) (loadingText.getTextSize() * 2.0F);
	            ((RelativeLayout.LayoutParams)progressAnimView.getLayoutParams()).height = (int) (loadingText.getTextSize() * 2.0F);
	            progressAnimView.invalidate();
	            
				if (StringUtils.isEmpty(tip)) {
					loadingText.setText(context.getString(R.string.sending_request));
				} else {
					loadingText.setText(tip);
				}
				// A garbage collection request follows only when a new dialog was built. The VM
				// may ignore it.
				System.gc();
			}
            // The spinner animation is restarted on both the new and the reused path before
            // showing.
            if (loadingDialog.findViewById(R.id.pbLoad) != null) {
                ((ProgressAnimView) loadingDialog.findViewById(R.id.pbLoad)).restartAnimation();
            }
			loadingDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * A long toast. showMessage and showTip forward here.
	 */
	public void showToast(Context context, String mess) {
		Toast.makeText(context, mess, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示默认提示对话框
	 * 
	 * @param context
	 * @param contentText
	 *            提示内容
	 * @param positiveText
	 *            确定按钮文本
	 * @param negativeText
	 *            取消按钮文本
	 * @param callback
	 */
	public void showConfirm(final Context context, String titleText, String contentText,
			String positiveText, String negativeText,
			final DialogCallback callback) {
		// Uses the themed two-button alert, which always closes after a positive tap.
		showAlarmThemed(context, titleText, contentText, positiveText, negativeText, callback, true);
		
        if (dialog != null) {
        	// clicked is shared with the button listeners in showAlarmThemed. Resetting it here
        	// means a dismissal that came from no button calls onNegative once. That covers back,
        	// an outside touch, or the dismissDialog of a later show call. After a button tap,
        	// clicked is true, so the listener stays quiet and onNegative is not called a second
        	// time.
        	clicked = false;
        	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
    			@Override
    			public void onDismiss(DialogInterface arg0) {
    				if (callback != null && !clicked) {
    					callback.onNegative();
    				}
    			}
    		});
        }
	}

	/**
	 * 显示新的表框，新的颜色，新的布局
	 * 
	 * @param context
	 * @param titleText
	 *            标题
	 * @param contentText
	 *            内容
	 * @param positiveText
	 * @param negativeText
	 * @param callback
	 * @param dismissOnPositive true:点击确定按钮后消失
	 */
	public void showAlarmThemed(final Context context, String titleText, String contentText,
                                String positiveText, String negativeText,
                                final DialogCallback callback, final boolean dismissOnPositive) {
		dismissDialog();
		if (dialog == null || context != dialog.getContext()) {

			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_alarm_theme_color);

			Button positive = (Button) window.findViewById(R.id.dialog_positive);
			Button negative = (Button) window.findViewById(R.id.dialog_negative);
            // The two buttons get different drawables from the factory built with the theme colour
            // resource: the positive one gets BottomRight and the negative one gets BottomLeft.
            ButtonDrawableFactory buttonDrawableFactory =
                new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue());
            positive.setBackground(buttonDrawableFactory.createBottomRightRoundedButton());
            negative.setBackground(buttonDrawableFactory.createBottomLeftRoundedButton());

            TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
			TextView dialog_contentText = (TextView) window.findViewById(R.id.dialog_contentText);
			// All three dividers, both button labels and the title take the theme colour.
			window.findViewById(R.id.dialog_title_divider).setBackgroundColor(getThemeColor(context));
			window.findViewById(R.id.dialog_content_divider).setBackgroundColor(getThemeColor(context));
			window.findViewById(R.id.dialog_button_divider).setBackgroundColor(getThemeColor(context));

			positive.setTextColor(getThemeColor(context));
			negative.setTextColor(getThemeColor(context));
			dialog_title.setTextColor(context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));

            // The IPhone5ScreenResizeUtil held in a field named resizeUtil on the context's own
            // class is preferred. getDeclaredField sees only fields declared by that exact class,
            // not inherited ones. A missing field, a wrong type or an access failure is caught,
            // and finally builds a new util for the context.
            IPhone5ScreenResizeUtil resizeUtil = null;
            try {
                Field field = context.getClass().getDeclaredField("resizeUtil");
                if (null != field) {
                    field.setAccessible(true);
                    resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
                }
            } catch (Exception ignored) {
            } finally {
                if (null == resizeUtil) {
                    resizeUtil = new IPhone5ScreenResizeUtil(context);
                }
            }

            resizeUtil.setCommonLargeTitleTextSize(dialog_title);
            resizeUtil.setCommonLargeTitleTextSize(positive);
            resizeUtil.setCommonLargeTitleTextSize(negative);
            resizeUtil.setCommonEditContentTextSize(dialog_contentText);
            dialog_contentText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
            // 放大按钮高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positive.getLayoutParams();
            // Both buttons get the height getPxValue(68) computes. The layout params are edited in
            // place and take effect when the dialog is first laid out.
            params.height = resizeUtil.getPxValue(68.0f);
            params = (LinearLayout.LayoutParams) negative.getLayoutParams();
            params.height = resizeUtil.getPxValue(68.0f);

			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}
			if (!StringUtils.isEmpty(negativeText)) {
				negative.setText(negativeText);
			}

			if (!StringUtils.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}

			if (!StringUtils.isEmpty(titleText)) {
				dialog_title.setText(titleText);
			}

			// clicked is set first, so the OnDismissListener that showConfirm adds knows a button
			// closed the dialog. When dismissOnPositive is false, the dialog stays open after
			// onPositive, and the caller must close it, for example through dismissDialog.
			positive.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	clicked = true;
	                    if (callback != null) {
	                        callback.onPositive();
	                    }
	                    if (dismissOnPositive){
	                        dialog.dismiss();
	                    }
	                }
	            });
			// The negative button always closes the dialog after onNegative.
			negative.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	clicked = true;
	                    if (callback != null) {
	                        callback.onNegative();
	                    }
	                    dialog.dismiss();
	                }
	            });
		}

		dialog.show();
	}

    /**
     * 显示新的对话框，新的颜色，新的布局，需要添加包含TableView(TextView)的layout
     *
     * @param context
     * @param titleText     标题文字
     * @param positiveText
     * @param view          需要显示的tableview
     * @param callback      回调
     * @param notifyWhenDismiss true:当弹框消失时，调用点击确定事件
     * @param horizontalCenter
     */
    public void showEditTable(final Context context, String titleText, String positiveText,
                              final View view, final DialogCallback callback,
                              final boolean notifyWhenDismiss, boolean... horizontalCenter) {
        dismissDialog();
        if (dialog == null || context != dialog.getContext()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // This is the same layout showTitledEditTable and showEditTableWithLayout use. The
            // caller's view goes into dialog_edittable_layout.
            window.setContentView(R.layout.dialog_edittable_content_with_theme_color);
            Button positive = (Button) window.findViewById(R.id.dialog_positive);
            ButtonDrawableFactory buttonDrawableFactory =
                new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue());
            positive.setBackground(buttonDrawableFactory.createBottomRoundedButton());

            TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);

            // Only the first optional flag counts.
            if (null != horizontalCenter && horizontalCenter.length > 0) {
                if (horizontalCenter[0]) {
                    dialog_title.setGravity(Gravity.CENTER);
                }
            }
            window.findViewById(R.id.dialog_title_divider).setBackgroundColor(getThemeColor(context));
            window.findViewById(R.id.dialog_content_divider).setBackgroundColor(getThemeColor(context));
            positive.setTextColor(getThemeColor(context));
            dialog_title.setTextColor(context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));

            // 将传入的view放置在线性布局中
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Fires on dismissals other than a positive tap, which clears this listener
                    // before dismissing.
                    if (null != callback && notifyWhenDismiss) {
                        // With notifyWhenDismiss true, onPositive is reported by back, by an
                        // outside touch, and by the dismissDialog of a later show call.
                        callback.onPositive();
                    }
                }
            });
            // view must not already have a parent, since addView rejects a child that has one. A
            // null view leaves the content area empty.
            if (null != view) {
                LinearLayout detailLayout = (LinearLayout) window.findViewById(R.id.dialog_edittable_layout);
                detailLayout.addView(view);

                // parent is detailLayout, so the one-second grow-in applies to the added view when
                // the container is first laid out.
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.setLayoutAnimation(new LayoutAnimationController(createScaleAnimation(1000)));

                // For a TextView, the container's listener is set to null. That also marks the
                // container clickable, so taps there are taken with no action.
                if (view instanceof TextView) {
                    ((View) view.getParent()).setOnClickListener(null);
                }
            }
            if (!StringUtils.isEmpty(positiveText)) {
                positive.setText(positiveText);
            }
            if (!StringUtils.isEmpty(titleText)) {
                dialog_title.setText(titleText);
            }
            // With a callback, onPositive runs once here, and the dismiss listener is cleared
            // before dismissing, so notifyWhenDismiss cannot fire it again. Without a callback the
            // listener stays, but it finds the callback null and does nothing.
            positive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onPositive();
                        dialog.setOnDismissListener(null);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 显示新的对话框，新的颜色，新的布局，需要添加包含TableView(TextView)的layout
     *
     * @param context
     * @param titleText     标题文字
     * @param positiveText
     * @param view          需要显示的layout
     * @param callback      回调
     * @param notifyWhenDismiss true:当弹框消失时，调用点击确定事件
     * @param horizontalCenter
     */
    public void showEditTableWithLayout(final Context context, String titleText, String positiveText,
                              final View view, final DialogCallback callback,
                              final boolean notifyWhenDismiss, boolean... horizontalCenter) {
        dismissDialog();
        if (dialog == null || context != dialog.getContext()) {
            // The resizeUtil lookup is the same reflective one as in showAlarmThemed, with a new
            // util as the fallback.
            IPhone5ScreenResizeUtil resizeUtil = null;
            try {
                Field field = context.getClass().getDeclaredField("resizeUtil");
                if (null != field) {
                    field.setAccessible(true);
                    resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
                }
            } catch (Exception e) {
            } finally {
                if (null == resizeUtil) {
                    resizeUtil = new IPhone5ScreenResizeUtil(context);
                }
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setContentView(R.layout.dialog_edittable_content_with_theme_color);
            Button positive = (Button) window.findViewById(R.id.dialog_positive);
            ButtonDrawableFactory buttonDrawableFactory =
                new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue());
            positive.setBackground(buttonDrawableFactory.createBottomRoundedButton());

            TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);

            if (null != horizontalCenter && horizontalCenter.length > 0) {
                if (horizontalCenter[0]) {
                    dialog_title.setGravity(Gravity.CENTER);
                }
            }
            window.findViewById(R.id.dialog_title_divider).setBackgroundColor(getThemeColor(context));
            window.findViewById(R.id.dialog_content_divider).setBackgroundColor(getThemeColor(context));
            positive.setTextColor(getThemeColor(context));
            dialog_title.setTextColor(context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));

            if (!StringUtils.isEmpty(positiveText)) {
                positive.setText(positiveText);
            }
            if (!StringUtils.isEmpty(titleText)) {
                dialog_title.setText(titleText);
            }

            // 设置标题间距，标题过长时缩小字体
            dialog_title.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1);
            // After the title's first layout, a long title is shrunk once. When the measured text
            // is wider than the view, the size is scaled to fit 95% of the width inside the
            // padding. For example, 40 px text measuring 600 px, in a 500 px view with 30 px side
            // padding, becomes 40 × 440 × 0.95 / 600 ≈ 27.9 px. The listener then removes itself,
            // so later text changes are not refitted.
            dialog_title.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    TextView textView = (TextView) v;
                    float textLength = textView.getPaint().measureText(textView.getText().toString());
                    if (textLength > v.getWidth()) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) * 0.95f / textView.getPaint().measureText(textView.getText().toString()));
                    }
                    v.removeOnLayoutChangeListener(this);
                }
            });
            // 设置按钮高度
            resizeUtil.adjustCommonDialogBottomBtnLayout(positive);
            // 将传入的view放置在线性布局中
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // As in showEditTable, a positive tap clears this listener before
                    // dismissing.
                    if (null != callback && notifyWhenDismiss) {
                        callback.onPositive();
                    }
                }
            });
            // 设置Clickable
            window.findViewById(R.id.dialog_edittable_layout).setClickable(true);
            // The same no-parent rule as in showEditTable applies. After adding, the container
            // gets the common gap as side padding and getPxValue(40) above and below.
            if (null != view) {
                LinearLayout detailLayout = (LinearLayout) window.findViewById(R.id.dialog_edittable_layout);
                detailLayout.addView(view);

                ViewGroup parent;
                parent = (ViewGroup) view.getParent();
                parent.setLayoutAnimation(new LayoutAnimationController(createScaleAnimation(1000)));
                // 设置中间element的四个边的间距
                parent.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(40.0f), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(40.0f));
                if (view instanceof TextView) {
                    // Touches on a TextView are passed to the container's onTouchEvent. Returning
                    // false lets the TextView handle them as well.
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            ((View) v.getParent()).onTouchEvent(event);
                            return false;
                        }
                    });
                }
            }
            // With a callback, onPositive always runs first. If view is an EditText that is still
            // empty, the dialog stays open with its dismiss listener in place, so a later back
            // press with notifyWhenDismiss true calls onPositive again. Any other view closes
            // right after onPositive, with the listener cleared first.
            positive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onPositive();
                        // 如果指定的页面element为EditView，在点击后判断如果是空就不让关闭此框
                        if (view instanceof EditText) {
                            String text = ((EditText) view).getText().toString();
                            if (!StringUtils.isEmpty(text)) {
                                dialog.setOnDismissListener(null);
                                dialog.dismiss();
                            }
                        } else {
                            dialog.setOnDismissListener(null);
                            dialog.dismiss();
                        }
                    } else {
                        // 如果指定的页面element为EditView，在点击后判断如果是空就不让关闭此框
                        if (view instanceof EditText) {
                            String text = ((EditText) view).getText().toString();
                            if (!StringUtils.isEmpty(text)) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
        dialog.show();
    }

	/**
	 * 不带标题栏的布局
	 * @param context
	 * @param contentText
	 * @param positiveText
	 * @param negativeText
	 * @param callback
	 * @param changeButtonDivider true:改变内容和按钮的分割线颜色
     * @param dismissOnPositive true:点击确定按钮时消失
	 */
	public void showAlarmWithDividers(
			Context context, String contentText, String positiveText,
			String negativeText, final DialogCallback callback,
			final boolean changeButtonDivider,
			final boolean dismissOnPositive) {
		dismissDialog();
		if (dialog == null || context != dialog.getContext()) {
			
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_alarm_with_theme_color_except_for_title);

			Button positive = (Button) window.findViewById(R.id.dialog_positive);
			Button negative = (Button) window.findViewById(R.id.dialog_negative);

            ButtonDrawableFactory buttonDrawableFactory =
                new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue());

            positive.setBackground(buttonDrawableFactory.createBottomRightRoundedButton());
            negative.setBackground(buttonDrawableFactory.createBottomLeftRoundedButton());

			TextView dialog_contentText = (TextView) window.findViewById(R.id.dialog_contentText);
            // The message text is centred.
            dialog_contentText.setGravity(Gravity.CENTER);

			// Only with changeButtonDivider true do the content and button dividers take the theme
			// colour; otherwise they keep the layout's colours. The button labels are themed
			// either way.
			if (changeButtonDivider){
				window
					.findViewById(R.id.dialog_content_divider)
					.setBackgroundColor(getThemeColor(context));
				window.findViewById(R.id.dialog_button_divider)
					.setBackgroundColor(getThemeColor(context));
			}

			positive.setTextColor(getThemeColor(context));
			negative.setTextColor(getThemeColor(context));

			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}
			if (!StringUtils.isEmpty(negativeText)) {
				negative.setText(negativeText);
			}

			if (!StringUtils.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}
			// As in showAlarmThemed, dismissOnPositive false leaves the dialog open after
			// onPositive. The negative button below always closes it.
			positive.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.onPositive();
						}
						if (dismissOnPositive){
						    dialog.dismiss();
                        }
					}
				});
			negative.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.onNegative();
						}
						dialog.dismiss();
					}
				});
		}
		
		dialog.show();
	}


    /**
     * 对话框内有一个输入框
     * @param context
     * @param emptyMessageId 输入为空时的提示信息
     * @param positiveTextId
     * @param callback
     */
    public void showInputDialog(final Context context, final int titleId,
                                final int emptyMessageId,
                                final int positiveTextId,
                                final DialogCallback callback){
        dismissDialog();

        // The same reflective resizeUtil lookup as in showAlarmThemed. It runs before the dialog
        // check.
        IPhone5ScreenResizeUtil resizeUtil = null;
        try {
            Field field = context.getClass().getDeclaredField("resizeUtil");
            if (null != field) {
                field.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
            }
        } catch (Exception e) {
        } finally {
            if (null == resizeUtil) {
                resizeUtil = new IPhone5ScreenResizeUtil(context);
            }
        }

        if (dialog == null || context != dialog.getContext()) {
            final ButtonDrawableFactory factory =
                new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue());

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setContentView(R.layout.dialog_theme_color_input_edit_content_style);

            // One pixel radius, from getPxValue(10), rounds the title's top corners and the button
            // bar's bottom corners so the two ends of the dialog match.
            final float framingRadius = resizeUtil.getPxValue(10.0f);
            TextView title = (TextView) window.findViewById(R.id.title);

            // A resource id of 0 keeps the layout's text, here and for positiveTextId.
            if (0 != titleId) {
                title.setText(titleId);
            }
            title.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
            title.setBackground(factory.createTopRoundedButtonWithRadius(framingRadius));
            resizeUtil.setCommonLargeTitleTextSize(title);
            
            EditText edit = (EditText) window.findViewById(R.id.input);
            // The vertical padding is half the side gap through >> 1: a 24 px gap gives 12 px.
            edit.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1,
                    resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1);
            // The minimum height is twice getCommonRemarkHeight (<< 1). The maximum is 61.8% of
            // the screen height: 1920 px gives 1186 px after the int cast.
            edit.setMinHeight(resizeUtil.getCommonRemarkHeight() << 1);
            edit.setMaxHeight((int) (resizeUtil.getCurrentScreenHeight() * 0.618F));
            resizeUtil.setCommonEditContentTextSize(edit);
            
            Button confirm = (Button) window.findViewById(R.id.btn);
            resizeUtil.adjustCommonThemeColorBtnBottomLayout(confirm);

            GradientDrawable discripterDrawable = new GradientDrawable();
            discripterDrawable.setColor(context.getResources().getColor(R.color.common_button_group_background_color));
            // The eight values are radius pairs for top-left, top-right, bottom-right and
            // bottom-left. Only the bottom corners are rounded, and this drawable becomes the
            // background of the button's parent.
            discripterDrawable.setCornerRadii(new float[] {0, 0, 0, 0,
                framingRadius, framingRadius, framingRadius, framingRadius});

            ((View)confirm.getParent()).setBackground(discripterDrawable);

            if (0 != positiveTextId) {
                confirm.setText(positiveTextId);
            }

            // The input is found again from the button's grandparent, so the button must sit two
            // levels below a view that contains R.id.input. TextUtils.isEmpty treats only null and
            // "" as empty, so spaces pass. Empty text shows emptyMessageId as a short toast and
            // leaves the dialog open. Otherwise onInput gets the String and the dialog closes.
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断输入是否为空
                    EditText inputEdit =
                            (EditText) ((View)v.getParent().getParent())
                                .findViewById(R.id.input);
                    String input = inputEdit.getText().toString();

                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showShortText(v.getContext(), v.getContext().getString(emptyMessageId));
                        return;
                    }

                    if (callback != null) {
                        callback.onInput(input);
                    }
                    dialog.dismiss();
                }
            });
        }
        
        dialog.show();
    }

    /**
     * 横向弹出菜单
     *
     * @param context
     * @param rootView 所在的页面View
     * @param listener 点击事件
     * @param showAtCenterX 显示位置坐标
     */
	@SuppressLint("InflateParams")
    public void showHorizontalPopup(final Context context, View rootView,
                                    final PopupItemClickListener listener, int... showAtCenterX){
        // A new popup is built on each call. Nothing is kept in popupWindow or the other fields.
        LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View layout = inflaterDl.inflate(R.layout.common_popup_horizontal, null);
        
        LinearLayout delete =  (LinearLayout)layout.findViewById(R.id.llDelete);
        LinearLayout share =  (LinearLayout)layout.findViewById(R.id.llShare);

        final PopupWindow popup = new PopupWindow(layout);
        popup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The popup is focusable and outside-touchable with a non-null background, so back and
        // outside touches close it.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        // The content is measured with no size limit to learn its natural width before showing.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popup.getContentView().measure(w, h);
        int width = popup.getContentView().getMeasuredWidth();

        // The x offset centres the popup. When showAtCenterX[0] is positive it centres on that
        // value: 800 and a 400 px popup give 200. Otherwise it centres on rootView's width: 1080
        // and 400 give 340.
        int showAtLocation = 0;
        if (null != showAtCenterX && showAtCenterX.length > 0 && showAtCenterX[0] > 0) {
            showAtLocation = (int) ((showAtCenterX[0] - width) / 2.0);
        } else {
            showAtLocation = (int) ((rootView.getWidth() - width) / 2.0);
        }

        // showAsDropDown places the popup below rootView. Moving it up by rootView's height puts
        // its top level with rootView's top.
        popup.showAsDropDown(rootView, showAtLocation, -rootView.getHeight());

        // Both items share this listener, so callers tell share from delete by the view passed to
        // onItemSelected. The popup closes after each tap.
        OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemSelected(v);
                    }
                    popup.dismiss();
                }
            };
        share.setOnClickListener(onClickListener);
        delete.setOnClickListener(onClickListener);
    }

	/**
	 * 加载中，不可以手动取消
	 * @param context
	 * @param tip
	 */
	public void showNonCancelableLoadingDialog(Context context, String tip) {
	    // This mirrors showLoadingDialog using nonCancelableWaitDialog. setCancelable(false) means
	    // back cannot close it, so it is closed through dismissLoadingDialogs or its aliases.
	    try {
	        dismissLoadingDialogs();
	        if (nonCancelableWaitDialog != null && ((ContextWrapper) nonCancelableWaitDialog.getContext()).getBaseContext() == context) {
	            // The reuse branch writes the tip unchanged, even when it is empty.
	            loadingText.setText(tip);
	        } else {
                nonCancelableWaitDialog = new Dialog(context,R.style.dialog);
                nonCancelableWaitDialog.setContentView(R.layout.common_dialog_layout);
                nonCancelableWaitDialog.setCancelable(false);
                WindowManager.LayoutParams lp = nonCancelableWaitDialog.getWindow().getAttributes();
                lp.width = (int) (ScreenSizeUtil.getScreenWidth(context) * 0.7);
                loadingText = (TextView) nonCancelableWaitDialog.findViewById(R.id.tvLoad);

                new IPhone5ScreenResizeUtil(context).adjustTextSize(loadingText, 33.0F);

                ProgressAnimView progressAnimView = (ProgressAnimView) nonCancelableWaitDialog.findViewById(R.id.pbLoad);
                ((RelativeLayout.LayoutParams)progressAnimView.getLayoutParams()).width = (int) (loadingText.getTextSize() * 2.0F);
                ((RelativeLayout.LayoutParams)progressAnimView.getLayoutParams()).height = (int) (loadingText.getTextSize() * 2.0F);
                progressAnimView.invalidate();

	            if (StringUtils.isEmpty(tip)) {
	                loadingText.setText(context.getString(R.string.sending_request));
	            } else {
	                loadingText.setText(tip);
	            }
	            System.gc();
	        }

            if (nonCancelableWaitDialog.findViewById(R.id.pbLoad) != null) {
                ((ProgressAnimView) nonCancelableWaitDialog.findViewById(R.id.pbLoad)).restartAnimation();
            }

	        nonCancelableWaitDialog.show();
        } catch (Exception e) {
        }
	}

    /**
     * 显示下载文件对话框
     * @param context
     * @param fileUrl
     * @param fileName
     */
	public void showFileDownloadDialog(final Context context, final String fileUrl, final String fileName) {
		// 显示菊花
		this.getInstance().showCancelableLoadingDialog(context, null);
		// The download runs only when the context is a MainBaseActivity. The lambda stored in its
		// permissionCallback calls downloadAndOpen, and requestAllFilesAccess receives it together
		// with the activity's result launcher. For any other context the spinner shows and nothing
		// is downloaded. Because the spinner is cancelable, back closes it; otherwise FileOpenTask
		// closes it when done.
		if (context instanceof MainBaseActivity) {
			((MainBaseActivity)context).permissionCallback =
					() -> downloadAndOpen(context, fileUrl, fileName);

			PermissionDialogs.requestAllFilesAccess((MainBaseActivity) context,
					((MainBaseActivity) context).activityResultLauncher,
					((MainBaseActivity) context).permissionCallback);
		}


	}

	/**
	 * 可手动取消的等待对话框
	 * @param context
	 * @param tip
	 */
	public void showCancelableLoadingDialog(Context context, String tip) {
        // The flow is the same as showLoadingDialog but uses cancelableWaitDialog. Unlike the
        // other two, its reuse branch falls back to sending_request when tip is empty.
        try {
            dismissLoadingDialogs();
            if (cancelableWaitDialog != null && ((ContextWrapper) cancelableWaitDialog.getContext()).getBaseContext() == context) {
                if (StringUtils.isEmpty(tip)) {
                    loadingText.setText(context.getString(R.string.sending_request));
                } else {
                    loadingText.setText(tip);
                }
            } else {
                cancelableWaitDialog = new Dialog(context,R.style.dialog);
                cancelableWaitDialog.setContentView(R.layout.common_dialog_layout);
                cancelableWaitDialog.setCancelable(true);
                WindowManager.LayoutParams lp = cancelableWaitDialog.getWindow().getAttributes();
                lp.width = (int) (ScreenSizeUtil.getScreenWidth(context) * 0.7);
                loadingText = (TextView) cancelableWaitDialog.findViewById(R.id.tvLoad);
                new IPhone5ScreenResizeUtil(context).adjustTextSize(loadingText, 33.0F);
                ProgressAnimView progressAnimView = (ProgressAnimView) cancelableWaitDialog.findViewById(R.id.pbLoad);
                ((RelativeLayout.LayoutParams)progressAnimView.getLayoutParams()).width = (int) (loadingText.getTextSize() * 2.0F);
                ((RelativeLayout.LayoutParams)progressAnimView.getLayoutParams()).height = (int) (loadingText.getTextSize() * 2.0F);
                progressAnimView.invalidate();

                if (StringUtils.isEmpty(tip)) {
                    loadingText.setText(context.getString(R.string.sending_request));
                } else {
                    loadingText.setText(tip);
                }
                System.gc();
            }

            if (cancelableWaitDialog.findViewById(R.id.pbLoad) != null) {
                ((ProgressAnimView) cancelableWaitDialog.findViewById(R.id.pbLoad)).restartAnimation();
            }
            cancelableWaitDialog.show();
        } catch (Exception e) {
        }
	}
	
    /**
     * 首页分类弹出菜单
     * @param context
     * @param anchor
     * @param listPopupData
     * @param showAtCenterX
     */
    public void showPopupList(final Context context, View anchor, List<RequestCommonPopup> listPopupData, int... showAtCenterX) {
        // The popup is rebuilt only when the popup, its content, listView or itemAdapter is
        // missing, or when the content belongs to another context. Otherwise the old popup is
        // shown again and listPopupData is ignored. showHomePopupList shares these fields, so
        // whichever method built the popup for this context decides its item actions.
        if (null == popupWindow || null == popupWindow.getContentView()
                || null == listView
                || (null != popupWindow.getContentView() && popupWindow.getContentView().getContext() != context)
                || null == itemAdapter) {
            LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            IPhone5ScreenResizeUtil resizeUtil = null;
            try {
                Field field = context.getClass().getDeclaredField("resizeUtil");
                if (null != field) {
                    field.setAccessible(true);
                    resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
                }
            } catch (Exception e) {
            } finally {
                if (null == resizeUtil) {
                    resizeUtil = new IPhone5ScreenResizeUtil(context);
                }
            }
            View layout = inflaterDl.inflate(R.layout.common_popup_list, null);
            // The list gets getPxValue(16) padding above and below.
            layout.setPadding(0, resizeUtil.getPxValue(16.0f), 0, resizeUtil.getPxValue(16.0f));

            listView = (ListView) layout.findViewById(R.id.lvCommonPopupListFull);
            popupWindow = new PopupWindow(layout);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            final IPhone5ScreenResizeUtil finalResizeUtil = resizeUtil;
            // This row factory feeds ViewListAdapter. A new row is inflated, styled once and
            // tagged with a PopupItemHolder. A recycled row only has its title and icon set again.
            itemAdapter = new AdapterCallback<RequestCommonPopup>() {
                @SuppressLint("InflateParams")
                @Override
                public View createView(final List<RequestCommonPopup> lists, final int position, View convertView, final ViewGroup parent) {
                    PopupItemHolder holder;
                    if (null == convertView) {
                        holder = new PopupItemHolder();
                        convertView = inflaterDl.inflate(R.layout.common_popup_item, null);

                        holder.title = (TextView) convertView.findViewById(R.id.tvCommonPopupItemTitle);
                        holder.logo = (ImageView) convertView.findViewById(R.id.ivCommonPopupItemLogo);

                        // The side padding equals the common gap and the vertical padding is half
                        // of it (>> 1). The title gets getPxValue(80) margins on each side.
                        convertView.setPadding(finalResizeUtil.getCommonDividerGap(), finalResizeUtil.getCommonDividerGap() >> 1,
                                finalResizeUtil.getCommonDividerGap(), finalResizeUtil.getCommonDividerGap() >> 1);
                        ((LinearLayout.LayoutParams)holder.title.getLayoutParams()).leftMargin = finalResizeUtil.getPxValue(80.0F);
                        ((LinearLayout.LayoutParams)holder.title.getLayoutParams()).rightMargin = finalResizeUtil.getPxValue(80.0F);

                        finalResizeUtil.setCommonLargeTitleTextSize(holder.title);

                        holder.background = new StateListDrawable();

                        GradientDrawable pressedDrawable = new GradientDrawable();
                        GradientDrawable defaultDrawable = new GradientDrawable();

                        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
                        defaultDrawable.setShape(GradientDrawable.RECTANGLE);

                        pressedDrawable.setColor(0xA0555555);
                        defaultDrawable.setColor(0xA0000000);

                        // The corners depend on the position at inflation. Row 0 gets radius 10 on
                        // its top corners, the last row on its bottom corners, and the rows
                        // between get none. With a single item only the top rule applies, because
                        // position 0 is checked first.
                        float radiusValue = 10.0f;
                        if (position == 0) {
                            pressedDrawable.setCornerRadii(new float[]{
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue,
                                    0.0f, 0.0f,
                                    0.0f, 0.0f
                            });
                            defaultDrawable.setCornerRadii(new float[]{
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue,
                                    0.0f, 0.0f,
                                    0.0f, 0.0f
                            });
                        } else if (position == lists.size() - 1) {
                            pressedDrawable.setCornerRadii(new float[]{
                                    0.0f, 0.0f,
                                    0.0f, 0.0f,
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue
                            });
                            defaultDrawable.setCornerRadii(new float[]{
                                    0.0f, 0.0f,
                                    0.0f, 0.0f,
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue
                            });
                        }
                        // StateListDrawable uses the first state set that matches, in the order
                        // added. Focused or pressed rows use pressedDrawable, enabled rows use
                        // defaultDrawable, and the empty set catches every other state.
                        holder.background.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                                pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                                pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
                        holder.background.addState(new int[]{}, defaultDrawable);

                        convertView.setBackground(holder.background);
                        convertView.setTag(holder);
                    } else {
                        holder = (PopupItemHolder) convertView.getTag();
                    }
                    // 设置title
                    holder.title.setText(lists.get(position).getTvTitle());
                    // The logo comes from getIvLogo and is sized to 30 by 30 through
                    // adjustIconSize.
                    finalResizeUtil.adjustIconSize(holder.logo, lists.get(position).getIvLogo(), 30.0F, 30.0F);
                    return convertView;
                }
            };

            // The actions depend only on the tapped position, not on listPopupData. Position 0
            // returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Positions 1 to 3 open the
            // remind, check-work and favourites screens, but if context is already such a screen a
            // toast shows instead. Any other position only closes the popup.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            break;
                        case 1:
                            if (context instanceof ActivityMyRemind || context instanceof ActivityNewStyleNotification) {
                                Toast.makeText(context, context.getResources().getString(R.string.toast_you_current_at_remind_page), Toast.LENGTH_SHORT).show();
                            } else {
                                CommonUtils.startActivity(context, ActivityMyRemind.class);
                            }
                            break;
                        case 2:
                            if (context instanceof ActivityCheckWork) {
                                Toast.makeText(context, context.getResources().getString(R.string.toast_you_current_at_audit_page), Toast.LENGTH_SHORT).show();
                            } else {
                                CommonUtils.startActivity(context, ActivityCheckWork.class);
                            }
                            break;
                        case 3:
                            if (context instanceof ActivityFavTabHostList) {
                                Toast.makeText(context, context.getResources().getString(R.string.toast_you_current_at_fav_page), Toast.LENGTH_SHORT).show();
                            } else {
                                CommonUtils.startActivity(context, ActivityFavTabHostList.class);
                            }
                            break;
                        default:

                            break;
                    }
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                }
            });
            // The adapter keeps the list given on the call that built the popup.
            popupAdapter = new ViewListAdapter<RequestCommonPopup>(listPopupData, itemAdapter);
            listView.setAdapter(popupAdapter);
        }

        // These settings are applied on every show, including a reused popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 测量即将显示的View
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The content is measured without limit. The width, cast to short, sets both the popup
        // width and the list width.
        popupWindow.getContentView().measure(w, h);
        short measuredWidth = (short) popupWindow.getContentView().getMeasuredWidth();
        popupWindow.setWidth(measuredWidth);
        short showAsDropDown = 0;
        // When showAtCenterX[0] is positive, the offset is minus half the width, which centres the
        // popup on the anchor's left edge: 300 px gives -150. Only the sign of that value matters.
        // Otherwise the popup centres under the anchor: an anchor of 1080 and a popup of 300 give
        // 390.
        if (null != showAtCenterX && showAtCenterX.length > 0 && showAtCenterX[0] > 0) {
            showAsDropDown = (short) -(measuredWidth / 2); // 中心对准
        } else {
            showAsDropDown = (short) ((anchor.getWidth() - measuredWidth) / 2);
        }
        popupWindow.showAsDropDown(anchor, showAsDropDown, 0);
        
        // The list is set to the measured width and relaid out, so its rows fill the popup.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = measuredWidth;
        listView.requestLayout();
    }

	/**
	 * 首页使用的分类弹出菜单
	 * @param context
	 * @param anchor
	 * @param listPopupData
	 * @param showAtCenterX
	 */
    public void showHomePopupList(final Context context, View anchor, List<RequestCommonPopup> listPopupData, int... showAtCenterX) {
        // The build, reuse and sizing rules are the same as in showPopupList, and the same shared
        // fields are used. Only the item actions differ.
        if (null == popupWindow || null == popupWindow.getContentView()
                || null == listView
                || (null != popupWindow.getContentView() && popupWindow.getContentView().getContext() != context)
                || null == itemAdapter) {
            LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            IPhone5ScreenResizeUtil resizeUtil = null;
            try {
                Field field = context.getClass().getDeclaredField("resizeUtil");
                if (null != field) {
                    field.setAccessible(true);
                    resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
                }
            } catch (Exception e) {
            } finally {
                if (null == resizeUtil) {
                    resizeUtil = new IPhone5ScreenResizeUtil(context);
                }
            }
            View layout = inflaterDl.inflate(R.layout.common_popup_list, null);
            layout.setPadding(0, resizeUtil.getPxValue(16.0f), 0, resizeUtil.getPxValue(16.0f));

            listView = (ListView) layout.findViewById(R.id.lvCommonPopupListFull);
            popupWindow = new PopupWindow(layout);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            final IPhone5ScreenResizeUtil finalResizeUtil = resizeUtil;
            itemAdapter = new AdapterCallback<RequestCommonPopup>() {
                @SuppressLint("InflateParams")
                @Override
                public View createView(final List<RequestCommonPopup> lists, final int position, View convertView, final ViewGroup parent) {
                    PopupItemHolder holder;
                    if (null == convertView) {
                        holder = new PopupItemHolder();
                        convertView = inflaterDl.inflate(R.layout.common_popup_item, null);

                        holder.title = (TextView) convertView.findViewById(R.id.tvCommonPopupItemTitle);
                        holder.logo = (ImageView) convertView.findViewById(R.id.ivCommonPopupItemLogo);

                        convertView.setPadding(finalResizeUtil.getCommonDividerGap(), finalResizeUtil.getCommonDividerGap() >> 1,
                                finalResizeUtil.getCommonDividerGap(), finalResizeUtil.getCommonDividerGap() >> 1);
                        ((LinearLayout.LayoutParams)holder.title.getLayoutParams()).leftMargin = finalResizeUtil.getPxValue(80.0F);
                        ((LinearLayout.LayoutParams)holder.title.getLayoutParams()).rightMargin = finalResizeUtil.getPxValue(80.0F);

                        finalResizeUtil.setCommonLargeTitleTextSize(holder.title);

                        holder.background = new StateListDrawable();

                        GradientDrawable pressedDrawable = new GradientDrawable();
                        GradientDrawable defaultDrawable = new GradientDrawable();

                        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
                        defaultDrawable.setShape(GradientDrawable.RECTANGLE);

                        pressedDrawable.setColor(0xA0555555);
                        defaultDrawable.setColor(0xA0000000);

                        float radiusValue = 10.0f;
                        if (position == 0) {
                            pressedDrawable.setCornerRadii(new float[]{
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue,
                                    0.0f, 0.0f,
                                    0.0f, 0.0f
                            });
                            defaultDrawable.setCornerRadii(new float[]{
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue,
                                    0.0f, 0.0f,
                                    0.0f, 0.0f
                            });
                        } else if (position == lists.size() - 1) {
                            pressedDrawable.setCornerRadii(new float[]{
                                    0.0f, 0.0f,
                                    0.0f, 0.0f,
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue
                            });
                            defaultDrawable.setCornerRadii(new float[]{
                                    0.0f, 0.0f,
                                    0.0f, 0.0f,
                                    radiusValue, radiusValue,
                                    radiusValue, radiusValue
                            });
                        }
                        holder.background.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                                pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                                pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                        holder.background.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
                        holder.background.addState(new int[]{}, defaultDrawable);

                        convertView.setBackground(holder.background);
                        convertView.setTag(holder);
                    } else {
                        holder = (PopupItemHolder) convertView.getTag();
                    }
                    // 设置title
                    holder.title.setText(lists.get(position).getTvTitle());
                    finalResizeUtil.adjustIconSize(holder.logo, lists.get(position).getIvLogo(), 30.0F, 30.0F);
                    return convertView;
                }
            };

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 only shows the already-on-home toast. Positions 1 to 3 start
                    // their screens without checking the current one. Any other position just
                    // closes the popup.
                    switch (position) {
                        case 0:
                            ToastUtil.showLongText(context, context.getResources().getString(R.string.toast_your_current_page_at_homepage));
                            break;
                        case 1:
                            CommonUtils.startActivity(context, ActivityMyRemind.class);
                            break;
                        case 2:
                            CommonUtils.startActivity(context, ActivityCheckWork.class);
                            break;
                        case 3:
                            CommonUtils.startActivity(context, ActivityFavTabHostList.class);
                            break;
                        default:

                            break;
                    }
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupAdapter = new ViewListAdapter<RequestCommonPopup>(listPopupData, itemAdapter);
            listView.setAdapter(popupAdapter);
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 测量即将显示的View
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupWindow.getContentView().measure(w, h);
        short measuredWidth = (short) popupWindow.getContentView().getMeasuredWidth();
        popupWindow.setWidth(measuredWidth);
        short showAsDropDown = 0;
        if (null != showAtCenterX && showAtCenterX.length > 0 && showAtCenterX[0] > 0) {
            showAsDropDown = (short) -(measuredWidth / 2); // 中心对准
        } else {
            showAsDropDown = (short) ((anchor.getWidth() - measuredWidth) / 2);
        }
        popupWindow.showAsDropDown(anchor, showAsDropDown, 0);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = measuredWidth;
        listView.requestLayout();
    }

    /**
     * 横向列表弹出窗体监听器
     */
    public interface PopupItemClickListener {
        void onItemSelected(View selected);
    }

	/**
	 * 更新加载框文字
	 * 
	 * @param content
	 */
	public void updateLoadingText(String content) {
		// Empty content leaves the text unchanged. Each held wait dialog is updated through its
		// own tvLoad view, whether or not it is showing.
		if (StringUtils.isEmpty(content)) {
			return;
		}
		if (null != cancelableWaitDialog && null != cancelableWaitDialog.findViewById(R.id.tvLoad)) {
			((TextView) cancelableWaitDialog.findViewById(R.id.tvLoad)).setText(content);
		}
        if (null != nonCancelableWaitDialog && null != nonCancelableWaitDialog.findViewById(R.id.tvLoad)) {
            ((TextView) nonCancelableWaitDialog.findViewById(R.id.tvLoad)).setText(content);
        }
        if (null != loadingDialog && null != loadingDialog.findViewById(R.id.tvLoad)) {
            ((TextView) loadingDialog.findViewById(R.id.tvLoad)).setText(content);
        }
	}

	public void applyFontColor(final TextView text, final Context context) {
		// Sets the text to the theme colour, the same value getThemeColor returns.
		text.setTextColor(context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
	}

	public int getThemeTitleKeepDrawable(final boolean on) {
		// The flags are tested in a fixed order and the first true one wins: with theme_red and
		// theme_blue both set, the red drawable is returned. With no flag set, blue is the
		// fallback. on picks the keep_on set over the keep set.
		if (on) {
			if (MemoryVariable.theme_red) {
				return R.drawable.common_title_keep_on_big_red;
			} else if (MemoryVariable.theme_orange){
				return R.drawable.common_title_keep_on_big_orange;
			} else if (MemoryVariable.theme_light_green) {
				return R.drawable.common_title_keep_on_big_lightgreen;
			} else if (MemoryVariable.theme_army_green) {
			    return R.drawable.common_title_keep_on_big_armygreen;
			} else if (MemoryVariable.theme_purple) {
				return R.drawable.common_title_keep_on_big_violet;
			} else if (MemoryVariable.theme_sky_blue) {
				return R.drawable.common_title_keep_on_big_skybule;
			} else if (MemoryVariable.theme_gray) {
				return R.drawable.common_title_keep_on_big_grey;
			} else if (MemoryVariable.theme_blue) {
				return R.drawable.common_title_keep_on_big_bule;
			} else {
				return R.drawable.common_title_keep_on_big_bule;
			}
		} else {
			if (MemoryVariable.theme_red) {
				return R.drawable.common_title_keep_big_red;
			} else if (MemoryVariable.theme_orange){
				return R.drawable.common_title_keep_big_orange;
			} else if (MemoryVariable.theme_light_green) {
				return R.drawable.common_title_keep_big_lightgreen;
			} else if (MemoryVariable.theme_army_green) {
			    return R.drawable.common_title_keep_big_armygreen;
			} else if (MemoryVariable.theme_purple) {
				return R.drawable.common_title_keep_big_violet;
			} else if (MemoryVariable.theme_sky_blue) {
				return R.drawable.common_title_keep_big_skybule;
			} else if (MemoryVariable.theme_gray) {
				return R.drawable.common_title_keep_big_grey;
			} else if (MemoryVariable.theme_blue) {
				return R.drawable.common_title_keep_big_bule;
			} else {
				return R.drawable.common_title_keep_big_bule;
			}
		}
	}

	public int getThemeColor(final Context context) {
		// Resolves the theme's colour resource id to an ARGB int for setters that take a colour.
		return context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
	}

	public int getThemeClickDrawable() {
		// The flag order matches getThemeTitleKeepDrawable. theme_blue and the no-flag case both
		// give common_click_color_default.
		if (MemoryVariable.theme_red) {
			return R.drawable.common_click_color_red;
		} else if (MemoryVariable.theme_orange){
			return R.drawable.common_click_color_orange;
		} else if (MemoryVariable.theme_light_green) {
			return R.drawable.common_click_color_light_green;
		} else if (MemoryVariable.theme_army_green) {
		    return R.drawable.common_click_color_army_green;
		} else if (MemoryVariable.theme_purple) {
			return R.drawable.common_click_color_purple;
		} else if (MemoryVariable.theme_sky_blue) {
			return R.drawable.common_click_color_sky_blue;
		} else if (MemoryVariable.theme_gray) {
			return R.drawable.common_click_color_gray;
		} else if (MemoryVariable.theme_blue) {
			return R.drawable.common_click_color_default;
		} else {
			return R.drawable.common_click_color_default;
		}
	}

	public String getInputText() {
		// Reads the field of the last dialog that set contentEdit: showAlarmEdit,
		// showAlarmEditCentered, showSureContent or showSureList. It still works after that dialog
		// was dismissed, and returns null before any of them has run.
		if (contentEdit != null) {
			return contentEdit.getText().toString();
		} else {
			return null;
		}
	}

	public int getThemeEditDrawable() {
		// The first true flag wins, as in the other theme getters. With no flag set, the blue edit
		// drawable is returned.
		if (MemoryVariable.theme_red) {
			return R.drawable.common_title_edit_big_red;
		} else if (MemoryVariable.theme_orange){
			return R.drawable.common_title_edit_big_orange;
		} else if (MemoryVariable.theme_light_green) {
			return R.drawable.common_title_edit_big_lightgreen;
		} else if (MemoryVariable.theme_army_green) {
			return R.drawable.common_title_edit_big_armtgreen;
		} else if (MemoryVariable.theme_purple) {
			return R.drawable.common_title_edit_big_violet;
		} else if (MemoryVariable.theme_sky_blue) {
			return R.drawable.common_title_edit_big_skybule;
		} else if (MemoryVariable.theme_gray) {
			return R.drawable.common_title_edit_big_grey;
		} else if (MemoryVariable.theme_blue) {
			return R.drawable.common_title_edit_big_bule;
		} else {
			return R.drawable.common_title_edit_big_bule;
		}
	}
	
	public EditText getContentEdit() {
		// Returns the shared field itself, so callers can change the view of the last edit dialog
		// directly.
		return contentEdit;
	}

	public int getThemeTransparentColor(Context context) {
		// The AND keeps the RGB and masks the alpha byte with 0x88. Opaque 0xFF3366CC becomes
		// 0x883366CC. A colour with alpha 0x7F gives 0x08, since this is a bitwise mask, not a
		// scale.
		return context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()) & 0x88ffffff;
	}

	public int getThemeDeleteDrawable() {
		// The first true flag wins. With no flag set, the blue delete drawable is returned.
		if (MemoryVariable.theme_red) {
			return R.drawable.common_title_delete_big_red;
		} else if (MemoryVariable.theme_orange){
			return R.drawable.common_title_delete_big_orange;
		} else if (MemoryVariable.theme_light_green) {
			return R.drawable.common_title_delete_big_lightgreen;
		} else if (MemoryVariable.theme_army_green) {
			return R.drawable.common_title_delete_big_armygreen;
		} else if (MemoryVariable.theme_purple) {
			return R.drawable.common_title_delete_big_violet;
		} else if (MemoryVariable.theme_sky_blue) {
			return R.drawable.common_title_delete_big_skybule;
		} else if (MemoryVariable.theme_gray) {
			return R.drawable.common_title_delete_big_grey;
		} else if (MemoryVariable.theme_blue) {
			return R.drawable.common_title_delete_big_bule;
		} else {
			return R.drawable.common_title_delete_big_bule;
		}
	}

	/**
	 * 隐藏提示的对话框
	 * 
	 */
	public void dismissDialog() {
		// Dropping the reference after dismiss is what makes every alert builder create a fresh
		// dialog. Any OnDismissListener still attached, such as showConfirm's or showEditTable's,
		// runs on this dismiss.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 隐藏加载中的对话框
	 * 
	 */
	public void dismissLoadingDialogs() {
		try {
			// Only showing dialogs are dismissed and dropped. Others stay referenced and may
			// be reused by the show methods for the same context.
			if (cancelableWaitDialog != null && cancelableWaitDialog.isShowing()) {
				this.cancelableWaitDialog.dismiss();
				cancelableWaitDialog = null;
			}
            if (nonCancelableWaitDialog != null && nonCancelableWaitDialog.isShowing()) {
	            this.nonCancelableWaitDialog.dismiss();
	            nonCancelableWaitDialog = null;
	        }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
                loadingDialog = null;
            }
		} catch (Exception e) {
			// On any failure all three references are dropped, so the next show call builds new
			// wait dialogs.
			e.printStackTrace();
			cancelableWaitDialog = null;
            nonCancelableWaitDialog = null;
            loadingDialog = null;
			LogUtil.error(" waitDialog ", e.getMessage());
		}
	}

	/**
	 * 退出重登
	 * 
	 * @param context
	 */
	public void gotoLogin(Context context) {
		// Starts LoginActivity through CommonUtils.startActivityClearTopWithExtras with null
		// extras.
		CommonUtils.startActivityClearTopWithExtras(context, LoginActivity.class, null);
	}

    public void setThemeIcon(Context context, ImageView imgIcons, boolean needBackgroundColor) {
		// A null ImageView is ignored. The flag order matches the theme getters, but with no flag
		// set the image is left unchanged instead of falling back to blue. needBackgroundColor
		// picks the keep_on drawables.
		if (imgIcons != null) {
            if (needBackgroundColor) {
                if (MemoryVariable.theme_red) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_red);
                } else if (MemoryVariable.theme_orange) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_orange);
                } else if (MemoryVariable.theme_light_green) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_lightgreen);
                } else if (MemoryVariable.theme_army_green) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_armygreen);
                } else if (MemoryVariable.theme_purple) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_violet);
                } else if (MemoryVariable.theme_sky_blue) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_skybule);
                } else if (MemoryVariable.theme_gray) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_grey);
                } else if (MemoryVariable.theme_blue) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_on_big_bule);
                }
            } else {
                if (MemoryVariable.theme_red) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_red);
                } else if (MemoryVariable.theme_orange) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_orange);
                } else if (MemoryVariable.theme_light_green) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_lightgreen);
                } else if (MemoryVariable.theme_army_green) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_armygreen);
                } else if (MemoryVariable.theme_purple) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_violet);
                } else if (MemoryVariable.theme_sky_blue) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_skybule);
                } else if (MemoryVariable.theme_gray) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_grey);
                } else if (MemoryVariable.theme_blue) {
                    imgIcons.setImageResource(R.drawable.common_title_keep_big_bule);
                }
            }

		}
	}

    public void applyThemeColor(Context context, ImageView imgIcons, TextView textView) {
        // This is driven by the ThemeColor enum rather than the MemoryVariable flags. Each case
        // sets the matching reply icon and colours the text with that constant's colour resource.
        // Any other constant leaves both views unchanged.
        ThemeColorFontUtil.ThemeColor themeColor = ThemeColorFontUtil.getInstance().getThemeColor();

        switch (themeColor) {
            case RED:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_red);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            case ORANGE:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_orange);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            case LIGHTGREEN:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_light_green);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            case ARMYGREEN:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_army_green);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            case PURPLE:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_purple);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            case SKYBLUE:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_sky_blue);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            case GRAY:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_gray);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            case DEFAULT:
                imgIcons.setImageResource(R.drawable.lawcase_process_reply_unload_color_default);
                textView.setTextColor(context.getResources().getColor(themeColor.getColor()));
                break;
            default:
                break;
        }
    }

    /**
     * Each row stores this holder in its tag, so a recycled row skips the findViewById lookups.
     * background keeps that row's state drawable.
     */
    class PopupItemHolder {
        private TextView title;
        private ImageView logo;
        private StateListDrawable background;
    }
    
    public void showAlarming(final Context context, String contentText, String positiveText, String negativeText, final DialogCallback callback) {
		// A plain two-button alert: each button calls its callback method and then always closes
		// the dialog.
		dismissDialog();
		if (dialog == null || context != dialog.getContext()){

			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			window.setContentView(R.layout.dialog_alarming);
			Button positive = (Button) window.findViewById(R.id.dialog_positive);
			Button negative = (Button) window.findViewById(R.id.dialog_negative);
			TextView dialog_contentText = (TextView) window.findViewById(R.id.dialog_contentText);
			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}
			if (!StringUtils.isEmpty(negativeText)) {
				negative.setText(negativeText);
			}

			if (!StringUtils.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}

			positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onPositive();
					}
					dialog.dismiss();
				}
			});
			negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onNegative();
					}
					dialog.dismiss();
				}
			});
		
		}
		dialog.show();
	}

    /**
     * 显示的对话框中会包括一些数据，返回给callback
     * @param context
     * @param contentText
     * @param positiveText
     * @param negativeText
     * @param callback
     * @param object
     * @param <T>
     */
	public <T> void showAlarmingWithData(
			final Context context, String contentText, String positiveText, String negativeText, final DialogCallback callback, final T object) {
		dismissDialog();
		if (dialog == null || context != dialog.getContext()){

			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			window.setContentView(R.layout.dialog_alarming);
			Button positive = (Button) window.findViewById(R.id.dialog_positive);
			Button negative = (Button) window.findViewById(R.id.dialog_negative);
			TextView dialog_contentText = (TextView) window.findViewById(R.id.dialog_contentText);
			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}
			if (!StringUtils.isEmpty(negativeText)) {
				negative.setText(negativeText);
			}

			if (!StringUtils.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}

			// The positive button hands the object captured at show time to onInput, not
			// onPositive. With the default DialogCallback methods, it reaches onResult and then
			// onData.
			positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != callback) {
						callback.onInput(object);
					}
					dialog.dismiss();
				}
			});
			negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onNegative();
					}
					dialog.dismiss();
				}
			});
		
		}

		dialog.show();
	}

    /**
     * 提示框带有一个输入框
     * @param context
     * @param contentText
     * @param positiveText
     * @param negativeText
     * @param callback
     */
	public void showAlarmingEditInput(
			final Context context, String contentText, String positiveText, String negativeText, final DialogCallback callback) {
		dismissDialog();
		if (dialog == null || context != dialog.getContext()){

			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			window.setContentView(R.layout.dialog_alarming_edit);
			final Button positive = (Button) window.findViewById(R.id.dialog_positive);
			Button negative = (Button) window.findViewById(R.id.dialog_negative);
			// In this layout, dialog_title shows the message and dialog_contentText is the input
			// field. showAlarmEdit uses the same layout.
			TextView dialog_contentText = (TextView) window.findViewById(R.id.dialog_title);
			final EditText inputEdit = (EditText) window.findViewById(R.id.dialog_contentText);
			if (!StringUtils.isEmpty(positiveText)) {
				positive.setText(positiveText);
			}
			if (!StringUtils.isEmpty(negativeText)) {
				negative.setText(negativeText);
			}

			if (!StringUtils.isEmpty(contentText)) {
				dialog_contentText.setText(contentText);
			}

			// With a callback, onPositive runs first and then onInput receives the typed text,
			// both before the dialog closes. inputEdit is not stored in contentEdit, so
			// getInputText does not see this field.
			positive.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onPositive();
						if(inputEdit != null){
							callback.onInput(inputEdit.getText().toString());
						}
					}
					dialog.dismiss();
				}
			});
			negative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onNegative();
					}
					dialog.dismiss();
				}
			});
		
		}

		dialog.show();
	}

    /**
     * 显示带编辑框的
     *
     * @param contentText
     *            msg
     * @param positiveText
     *            positiveButton
     * @param negativeText
     *            negativeButton
     */
    @SuppressLint("RtlHardcoded")
    public void showAlarmEditCentered(final Context context, String contentText, String positiveText, String negativeText, final DialogCheckCallback callback, int maxLength, boolean... showInCenter) {
        // The only difference from showAlarmEdit is that no hint is set. Title alignment follows
        // showInCenter[0] the same way.
        boolean alignCenter = false;
        if (showInCenter != null && showInCenter.length > 0) {
            alignCenter = showInCenter[0];
        }
        dismissDialog();
        if (dialog == null || context != dialog.getContext()) {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.dialog_alarming_edit);

            Button positive = (Button) window.findViewById(R.id.dialog_positive);
            Button negative = (Button) window.findViewById(R.id.dialog_negative);
            TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);

            if (alignCenter) {
                dialog_title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            } else {
                dialog_title.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            }

            contentEdit = (EditText) window.findViewById(R.id.dialog_contentText);

            if (!StringUtils.isEmpty(positiveText)) {
                positive.setText(positiveText);
            }
            if (!StringUtils.isEmpty(negativeText)) {
                negative.setText(negativeText);
            }

            if (!StringUtils.isEmpty(contentText)) {
                ((MainBaseActivity)context).setupLengthLimit(contentEdit, dialog_title, maxLength, contentText);
            }

            positive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        if (callback.onPositive()) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            negative.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        if (callback.onNegative()) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        dialog.show();
    }

	/**
	 * 点击右键执行方法
	 * 
	 */
	public interface DialogCallback {
		/**
		 * Every method has a default, so an implementation overrides only what it needs.
		 * onPositive forwards to onConfirm and onNegative to onCancel, so either name can be
		 * overridden. Overriding onPositive or onNegative skips the other name.
		 */
		default void onPositive() {
			onConfirm();
		}
		
		default void onNegative() {
			onCancel();
		}

        /**
         * onInput passes through onResult to onData, and the chain ends in an empty default. Any
         * of the three names can be overridden.
         */
        default <T> void onInput(T object) {
            onResult(object);
        }

        /** Other name of onPositive. */
        default void onConfirm() {
        }

        /** Other name of onNegative. */
        default void onCancel() {
        }

        /** Other name of onInput. */
        default <T> void onResult(T object) {
            onData(object);
        }

        /** Other name of onInput. */
        default <T> void onData(T object) {
        }
    }

    /**
     * 右键监听可阻止或允许消失
     */
	public interface DialogCheckCallback {
        /**
         * The return value decides whether the dialog closes: true dismisses it and false keeps it
         * open, for example to reject empty input. No method in this class calls onInput.
         */
        boolean onPositive();

        boolean onNegative();

        <T> boolean onInput(T object);
    }
	/* Further names the screens use for the dialogs above. */

	public void showLoading(Context context, String tip) {
		// Each loading alias here goes to showLoadingDialog, which uses the cancelable
		// loadingDialog and not cancelableWaitDialog.
		showLoadingDialog(context, tip);
	}

	public void showLoadingText(Context context, String tip) {
		showLoadingDialog(context, tip);
	}

	public void showProgress(Context context, String tip) {
		showLoadingDialog(context, tip);
	}

	public void showProgressDialog(Context context, String tip) {
		showLoadingDialog(context, tip);
	}

	public void showWaitDialog(Context context, String tip) {
		showLoadingDialog(context, tip);
	}

	public void showWaitingDialog(Context context, String tip) {
		showLoadingDialog(context, tip);
	}

	public void showNonCancelableLoading(Context context, String tip) {
		// The only alias that leads to the dialog back cannot close.
		showNonCancelableLoadingDialog(context, tip);
	}

	/**
	 * Builds the loading dialog for this context and closes it, so the next
	 * showLoadingDialog for the same context reuses it and no window is left behind.
	 */
	public void initProgressDialog(Context context, String tip) {
		// dismiss() is called directly rather than dismissLoadingDialogs, which would also set
		// loadingDialog to null and leave nothing to reuse.
		showLoadingDialog(context, tip);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void setContext(Context context, String tip) {
		// Same as initProgressDialog.
		initProgressDialog(context, tip);
	}

	public void dismissLoading() {
		// Each dismiss alias closes all three wait dialogs that are showing.
		dismissLoadingDialogs();
	}

	public void dismissLoadingDialog() {
		dismissLoadingDialogs();
	}

	public void dismissProgress() {
		dismissLoadingDialogs();
	}

	public void dismissProgressDialog() {
		dismissLoadingDialogs();
	}

	public void showMessage(Context context, String message) {
		// Long toast.
		showToast(context, message);
	}

	public void showTip(Context context, String message) {
		showToast(context, message);
	}

	public void showConfirmDialog(Context context, String contentText, String positiveText,
			String negativeText, DialogCallback callback) {
		// The plain alert, with no title and no theme colours.
		showAlarming(context, contentText, positiveText, negativeText, callback);
	}

	public void showConfirmDialog(Context context, String contentText, String positiveText,
			String negativeText, final DialogUtil.ConfirmListener listener) {
		// Adapts a DialogUtil.ConfirmListener to DialogCallback. A null listener means no
		// callback, so the buttons only close the dialog.
		showAlarming(context, contentText, positiveText, negativeText, listener == null ? null : new DialogCallback() {
			@Override
			public void onPositive() {
				listener.doPositive();
			}

			@Override
			public void onNegative() {
				listener.doNegative();
			}

			@Override
			public <T> void onInput(T object) {
				listener.doWithResult(object);
			}
		});
	}

	public void showConfirmDialog(Context context, String contentText, String positiveText,
			String negativeText, DialogCallback callback, boolean changeButtonDivider,
			boolean dismissOnPositive) {
		// The untitled themed alert, with the divider and dismiss flags passed through.
		showAlarmWithDividers(context, contentText, positiveText, negativeText, callback,
				changeButtonDivider, dismissOnPositive);
	}

	public void showDeleteDialog(Context context, String contentText, String positiveText,
			String negativeText, DialogCallback callback) {
		// The same dialog as the plain showConfirmDialog; only the name differs.
		showAlarming(context, contentText, positiveText, negativeText, callback);
	}

	public void showTitledConfirmDialog(Context context, String titleText, String contentText,
			String positiveText, String negativeText, DialogCallback callback, boolean dismissOnPositive) {
		// The themed alert with a title. Unlike showConfirm, it adds no dismiss listener, so back
		// reports nothing.
		showAlarmThemed(context, titleText, contentText, positiveText, negativeText, callback, dismissOnPositive);
	}

	public void showMessageDialog(Context context, String title, String contentText,
			String positiveText, DialogCallback callback) {
		// The message shows in a TextView below the title, and touches outside do not close the
		// dialog.
		showTitledEditTable(context, title, contentText, positiveText, callback);
	}

	public void showCustomDialog(Context context, String titleText, String positiveText, View view,
			DialogCallback callback, boolean notifyWhenDismiss, boolean... horizontalCenter) {
		// The caller's view goes into the themed container; notifyWhenDismiss and horizontalCenter
		// behave as in showEditTable.
		showEditTable(context, titleText, positiveText, view, callback, notifyWhenDismiss, horizontalCenter);
	}

	/**
	 * Input dialog whose confirm button reports to onClick; the text is read with
	 * getEditDialogText().
	 */
	public void showEditDialog(Context context, String titleText, String positiveText,
			OnClickListener onClick, String defaultText) {
		// titleText goes to showSureContent's contentText, which is shown as the dialog title.
		// defaultText becomes the single starting value.
		showSureContent(context, titleText, positiveText, onClick, defaultText);
	}

	public String getEditDialogText() {
		// Reads the shared contentEdit, so call it before another edit dialog is built.
		return getInputText();
	}

	public void dismissEditDialog() {
		// The dialog is not cancelable, so the onClick given to showEditDialog must call this or
		// dismissDialog to close it.
		dismissDialog();
	}

	public int getAttentionIconRes(boolean on) {
		// on picks the keep_on drawable for the current theme.
		return getThemeTitleKeepDrawable(on);
	}

	/**
	 * Downloads the file behind the loading dialog and opens it; suffix is the file type.
	 */
	public void openFileByType(Context context, String fileUrl, String suffix) {
		// suffix is passed on as the fileName argument of showFileDownloadDialog, and from there
		// to FileDownloader.
		showFileDownloadDialog(context, fileUrl, suffix);
	}

	public void openRemoteFile(Context context, String fileUrl, String suffix) {
		// Same as openFileByType.
		showFileDownloadDialog(context, fileUrl, suffix);
	}
}
