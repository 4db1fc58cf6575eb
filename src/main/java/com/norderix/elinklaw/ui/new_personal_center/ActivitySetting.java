/*
 * Builds the settings screen, where each row opens another screen or a dialog, a confirmed cache
 * clear runs off the main thread, and logout ends the session on the server. The rows cover
 * password change, theme colour, cache clearing, online help, feedback, privacy, about and share.
 * `initViews` fills the icon glyphs, shows the current theme name and cache size, and scales
 * padding, font sizes and margins to the screen. A cache clear reports back through `cacheHandler`
 * on the main thread. Logout sends a client-info request and clears local login state only in the
 * success callback. Both the action-bar back button and the hardware back key return result code
 * 2001.
 */
package com.norderix.elinklaw.ui.new_personal_center;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.ClientInfo;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.service.customer.CustomerService.ResponseCallback;
import com.norderix.elinklaw.ui.ActivityFunctionWeb;
import com.norderix.elinklaw.ui.settings.ActivityAbout;
import com.norderix.elinklaw.ui.settings.ActivityFeedback;
import com.norderix.elinklaw.ui.settings.ActivityModifyPass;
import com.norderix.elinklaw.ui.settings.ActivityOnlineHelp;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DeviceIdHelper;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil.DialogCallback;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PushHelper;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import app.userconfig.UserPrefs;

/**
 * 设置视图
 */
public class ActivitySetting extends MainBaseActivity implements OnClickListener {
    /**
     * Row labels. Click listeners are attached to each label's parent view, so a tap anywhere in
     * the row triggers it. `onDestroy` sets these fields to null.
     */
    private TextView forgetPasswordText, aboutText, shareText, onlineHelpText, feedbackText, privacyText, themeColorText;
    private CommonThemeColorBtn logoutButton;
    private CommonListViewLinearLayout clearCacheLayout, themeColorLayout;
    private TextView cacheSizeText;
    /**
     * Format pattern read from `activity_setting_clear_1`; it is filled with
     * `LoginCacheHelper.getCacheSizeText` when the screen is first built.
     */
    private String cacheSizeTemplate ;
    /**
     * Icon views whose text is a glyph string from resources; `initViews` sets each one to black.
     */
    private CommonIconTextView forgetPasswordIcon, shareIcon, clearCacheIcon, onlineHelpIcon, feedbackIcon, privacyIcon, aboutIcon , themeColorIcon;

    /**
     * The layout must be set before `initViews`, because every `findViewById` call there depends
     * on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Supplies the divider gap, the font-size adjustments and the scaled pixel values used by
        // the padding and margin code further down.
        final IPhone5ScreenResizeUtil iPhone5ScreenResizeUtil = new IPhone5ScreenResizeUtil(ActivitySetting.this);
        forgetPasswordIcon = (CommonIconTextView) findViewById(R.id.text_forget_password_icon);
        themeColorIcon = (CommonIconTextView) findViewById(R.id.text_theme_color_icon);
        clearCacheIcon = (CommonIconTextView) findViewById(R.id.text_clear_icon);
        onlineHelpIcon = (CommonIconTextView) findViewById(R.id.text_online_help_icon);
        feedbackIcon = (CommonIconTextView) findViewById(R.id.text_feedback_icon);
        privacyIcon = (CommonIconTextView) findViewById(R.id.text_privacy_icon);
        aboutIcon = (CommonIconTextView) findViewById(R.id.text_about_icon);
        shareIcon = (CommonIconTextView) findViewById(R.id.text_share_icon);
        forgetPasswordIcon.setText(getResources().getString(R.string.change_password_icon));
        forgetPasswordIcon.setTextColor(getResources().getColor(R.color.black));
        themeColorIcon.setText(getResources().getString(R.string.theme_color_icon));
        themeColorIcon.setTextColor(getResources().getColor(R.color.black));
        clearCacheIcon.setText(getResources().getString(R.string.clear_cache_icon));
        clearCacheIcon.setTextColor(getResources().getColor(R.color.black));
        onlineHelpIcon.setText(getResources().getString(R.string.online_help_icon));
        onlineHelpIcon.setTextColor(getResources().getColor(R.color.black));
        feedbackIcon.setText(getResources().getString(R.string.feedback_icon));
        feedbackIcon.setTextColor(getResources().getColor(R.color.black));
        // The privacy row reuses the same glyph string as the about row (`about_software_icon`).
        privacyIcon.setText(getResources().getString(R.string.about_software_icon));
        privacyIcon.setTextColor(getResources().getColor(R.color.black));
        aboutIcon.setText(getResources().getString(R.string.about_software_icon));
        aboutIcon.setTextColor(getResources().getColor(R.color.black));
        shareIcon.setText(getResources().getString(R.string.share_app_icon));
        shareIcon.setTextColor(getResources().getColor(R.color.black));

        cacheSizeTemplate = getString(R.string.activity_setting_clear_1);
        cacheSizeText = (TextView) findViewById(R.id.text_clear_1);
        forgetPasswordText = (TextView) findViewById(R.id.text_forget_password);
        themeColorLayout = (CommonListViewLinearLayout) findViewById(R.id.activity_setting_change_color_btn);
        // `text_name` shows the name of the active theme. The same switch runs again in
        // `onResume`, so the label stays current after returning to this screen.
        themeColorText = (TextView) findViewById(R.id.text_name);
        // 显示当前主题色
        switch(ThemeColorFontUtil.getInstance().getThemeColor()) {
            // `DEFAULT`, and any value not listed here, both show the `theme_color_default`
            // string.
            case DEFAULT:
                themeColorText.setText(getResources().getString(R.string.theme_color_default));
                break;
            case RED:
                themeColorText.setText(getResources().getString(R.string.theme_color_red));
                break;
            case ORANGE:
                themeColorText.setText(getResources().getString(R.string.theme_color_orange));
                break;
            case LIGHTGREEN:
                themeColorText.setText(getResources().getString(R.string.theme_color_light_green));
                break;
            case ARMYGREEN:
                themeColorText.setText(getResources().getString(R.string.theme_color_army_green));
                break;
            case PURPLE:
                themeColorText.setText(getResources().getString(R.string.theme_color_purple));
                break;
            case SKYBLUE:
                themeColorText.setText(getResources().getString(R.string.theme_color_sky_blue));
                break;
            case GRAY:
                themeColorText.setText(getResources().getString(R.string.theme_color_gray));
                break;
            default:
                themeColorText.setText(getResources().getString(R.string.theme_color_default));
                break;
        }

        clearCacheLayout = (CommonListViewLinearLayout) findViewById(R.id.activity_setting_clear_btn);
        // The first display uses the `activity_setting_clear_1` pattern. After a successful clear,
        // `cacheHandler` switches to the `activity_setting_clear_2` pattern.
        cacheSizeText.setText(String.format(cacheSizeTemplate, LoginCacheHelper.getCacheSizeText(this)));
        onlineHelpText = (TextView) findViewById(R.id.text_online_help);
        feedbackText = (TextView) findViewById(R.id.text_feedback);
        privacyText = (TextView) findViewById(R.id.text_privacy);
        aboutText = (TextView) findViewById(R.id.text_about);
        shareText = (TextView) findViewById(R.id.text_share);
        logoutButton = (CommonThemeColorBtn) findViewById(R.id.btn_getout);
        ((View) forgetPasswordText.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySetting.this, ActivityModifyPass.class));
            }
        });
        themeColorLayout .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySetting.this, ActivitySettingChangeThemeColor.class));
            }
        });
        clearCacheLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for confirmation first. Only `onPositive` does work; cancelling or input
                // does nothing.
                DialogUtil.getInstance().showAlarming(ActivitySetting.this, getResources()
                                .getString(R.string.activity_setting_clear_yn), null, null,
                        new DialogCallback() {
                            @Override
                            public void onPositive() {
                                // The clear runs on a worker thread, which must not touch views.
                                // The outcome goes back as a `Message` to `cacheHandler`, which
                                // updates the UI.
                                new Thread() {
                                    public void run() {
                                        Message message = new Message();
                                        try {
                                            LoginCacheHelper.clearCacheKeepData(ActivitySetting.this);
                                            // `what` is 1 on success. Any exception sets it to -1,
                                            // and `cacheHandler` then shows the failure toast.
                                            message.what = 1;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.what = -1;
                                        }
                                        cacheHandler.sendMessage(message);
                                    };
                                }.start();
                            }

                            @Override
                            public void onNegative() {
                            }

							@Override
							public <T> void onInput(T t) {
							}
                        });

            }
        });

        // Opening online help is a plain start with no extras.
        final View onlineHelpTextParent = ((View) onlineHelpText.getParent());
        onlineHelpTextParent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySetting.this, ActivityOnlineHelp.class);
                startActivity(intent);
            }
        });

        ((View) feedbackText.getParent()).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivitySetting.this, ActivityFeedback.class);
                startActivity(intent);

            }
        });

        ((View) privacyText.getParent()).setOnClickListener(this::onPrivacyClick);

        ((View) aboutText.getParent()).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivitySetting.this, ActivityAbout.class);
                startActivity(intent);
            }
        });

        ((View) shareText.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog gets a title, `AppConfig.BASE_URL` as the link, and a
                // description string.
                ShareDialog shareDialog = new ShareDialog(ActivitySetting.this,
                        getResources().getString(R.string.title_elinklaw_office_platform), AppConfig.BASE_URL,
                        getResources().getString(R.string.title_setting_elinklaw_program_introduction_detail));
                shareDialog.showDialog(ActivitySetting.this, false);
            }
        });

        // 按屏幕尺寸调整各设置项（最后一项除外）的内边距和字号
        LinearLayout settingItemsLayout = (LinearLayout) shareText.getParent().getParent();
        // Vertical padding is three quarters of the common divider gap, truncated by the short
        // cast. For example, a gap of 42 gives (short)31.5 = 31 vertically and 42 horizontally.
        short verticalPadding = (short)(iPhone5ScreenResizeUtil.getCommonDividerGap()*0.75f);
        short horizontalPadding = (short)(iPhone5ScreenResizeUtil.getCommonDividerGap());
        CommonListViewLinearLayout listViewLinearLayout = null;


        // Only direct children that are `CommonListViewLinearLayout` rows are resized; any other
        // child type is passed over.
        for (int i = 0; i < settingItemsLayout.getChildCount() - 1; i++) {
            if (settingItemsLayout.getChildAt(i) != null) {
                if (settingItemsLayout.getChildAt(i) instanceof CommonListViewLinearLayout) {
                    listViewLinearLayout =(CommonListViewLinearLayout)settingItemsLayout.getChildAt(i);
                    listViewLinearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    for (int j = 0; j < listViewLinearLayout.getChildCount(); j++) {
                        // Within a row, child 0 is treated as the icon, child 1 as the label and
                        // child 2 as the value text. Each child is cast to `TextView`, so a row
                        // containing a non-`TextView` child would throw here. Children after index
                        // 2 are cast but left unchanged.
                        TextView textView = (TextView)listViewLinearLayout.getChildAt(j);
                        switch (j) {
                            case 0:
                                // The icon glyph is sized from a base value of 30 through the
                                // resize utility.
                                iPhone5ScreenResizeUtil.adjustIconFontSize(textView, 30);
                                break;
                            case 1:
                                iPhone5ScreenResizeUtil.setCommonEditContentTextSize(textView);
                                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
                                // The label's params object is changed in place. This runs inside
                                // `onCreate`, before the first layout pass, so the new 40-unit
                                // scaled left margin applies when the row is first laid out.
                                linearLayoutParams.leftMargin = iPhone5ScreenResizeUtil.getPxValue(40);
                                break;
                            case 2:
                                iPhone5ScreenResizeUtil.setCommonEditContentTextSize(textView);
                                break;
                        }
                    }
                }
            }
        }
        // The logout button is resized by the shared bottom-button helper. Its container then gets
        // a scaled top margin of 60 units to separate it from the rows.
        iPhone5ScreenResizeUtil.adjustCommonThemeColorBtnBottomLayout(logoutButton);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)((View)logoutButton.getParent()).getLayoutParams();
        layoutParams.topMargin = iPhone5ScreenResizeUtil.getPxValue(60);

        // 退出登录
        logoutButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty strings are the fallback ids. If unbinding push or reading either id
                // throws, the exception is swallowed and the request still goes out with whatever
                // values were obtained.
                String pushId = "";
                String deviceId = "";
                try {
                    PushHelper.INSTANCE.unbindPush(ActivitySetting.this);
                    pushId = LoginCacheHelper.getPushId(ActivitySetting.this);
                    deviceId =DeviceIdHelper.getInstance().getDeviceId(ActivitySetting.this);
                } catch (Exception e) {
                }
                // The client info is built from the flag `false` and the two ids, then sent to the
                // server. The reply arrives in the callback below.
                ClientInfo clientInfo = CustomerService.getInstance().createClientInfo(false, pushId, deviceId);
                CustomerService.getInstance().sendRequest(ActivitySetting.this, clientInfo,
                        new ResponseCallback() {

                            @Override
                            public void onSuccess(Object obj) {
                                // Only `onSuccess` is overridden, so local state is cleared only
                                // after the server answers successfully. Any exception inside the
                                // block stops the remaining steps silently.
                                try {
                                    LogUtil.logInfoPlain(obj.toString());
                                    //消除所有通知
                                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Removes every notification this app has posted, so none
                                    // remain visible after the session ends.
                                    mNotificationManager.cancelAll();
                                    // The helper is initialised before the clear calls that
                                    // follow. User login data, private login data and the saved
                                    // password are then wiped in that order.
                                    LoginCacheHelper.init(ActivitySetting.this);
                                    LoginCacheHelper.clearUserLogin(ActivitySetting.this);
                                    LoginCacheHelper.clearPrivateLogin(ActivitySetting.this);
                                    UserPrefs.clearPassword(ActivitySetting.this);
                                    Bundle bundle = new Bundle();
                                    // `LoginActivity` is started with `logout=true` in its extras
                                    // bundle.
                                    bundle.putBoolean("logout", true);
                                    CommonUtils.startActivityWithBundle(ActivitySetting.this,
                                            LoginActivity.class, bundle);
                                    // Sends a broadcast with the custom action
                                    // `android.intent.action.homepage.url.clear` to any registered
                                    // receivers.
                                    Intent intent = new Intent("android.intent.action.homepage.url.clear");
                                    sendBroadcast(intent);
                                    // Finishing here removes the settings screen from the back
                                    // stack, so pressing back from the login screen does not
                                    // return to it.
                                    finish();
                                } catch (Exception e) {
                                }
                            }
                        });
                return ;

            }
        });



    }

    /**
     * Opens `ActivityFunctionWeb` with the privacy-policy title and the bundled asset page
     * `privacy.html` passed as `title` and `url` extras. It is wired to the privacy row through a
     * method reference.
     */
    private void onPrivacyClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.BtnPrivacyPolicy));
        bundle.putString("url", "file:///android_asset/privacy.html");
        CommonUtils.startActivityWithBundle(ActivitySetting.this, ActivityFunctionWeb.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the social service controller registered under `bizhiShare`. If an SSO handler
        // exists for this `requestCode`, the result is forwarded to it; otherwise the result is
        // ignored after the `super` call.
        UMSocialService mController = UMServiceFactory.getUMSocialService("bizhiShare");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * The no-argument `Handler` binds to the looper of the thread that creates it. It is a field
     * initializer, so it is created when the activity is constructed on the main thread. Messages
     * from the cache-clearing thread are therefore handled on the UI thread.
     */
    final Handler cacheHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // `onDestroy` sets `cacheSizeText` to null. A clear that finishes after the screen
                // is gone would hit null here, so the label update is skipped but the toast is
                // still shown.
                if (cacheSizeText != null) {
                    cacheSizeText.setText(String.format(ActivitySetting.this.getString(R.string.activity_setting_clear_2), LoginCacheHelper.getCacheSizeText(ActivitySetting.this)));
                }
                Toast.makeText(ActivitySetting.this, getResources().getString(R.string.clean_memory_successful), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ActivitySetting.this, ActivitySetting.this.getResources().getString(R.string.clean_memory_failed), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (forgetPasswordText!=null&& forgetPasswordText.getDrawingCache()!=null){
                forgetPasswordText.getDrawingCache().recycle();
            }
            if (themeColorLayout!=null&& themeColorLayout.getDrawingCache()!=null){
                themeColorLayout.getDrawingCache().recycle();
            }

            if (forgetPasswordText!=null&&  forgetPasswordText.getDrawingCache()!=null){
                 forgetPasswordText.getDrawingCache().recycle();
            }

            if (cacheSizeText!=null&&  cacheSizeText.getDrawingCache()!=null){
                cacheSizeText.getDrawingCache().recycle();
            }

            if (onlineHelpText!=null&&onlineHelpText.getDrawingCache()!=null){
                onlineHelpText.getDrawingCache().recycle();
            }
            if (feedbackText!=null&&feedbackText.getDrawingCache()!=null){
                feedbackText.getDrawingCache().recycle();
            }

            if (aboutText!=null&&aboutText.getDrawingCache()!=null){
                aboutText.getDrawingCache().recycle();
            }
            if (shareText!=null&&shareText.getDrawingCache()!=null){
                shareText.getDrawingCache().recycle();
            }
            if (logoutButton!=null&&logoutButton.getDrawingCache()!=null){
                logoutButton.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
         // The fields are cleared after `super.onDestroy()`. Anything that runs later, such as a
         // late `cacheHandler` message, must check for null.
         forgetPasswordText = null;
        themeColorLayout = null ;
        clearCacheLayout = null;
         cacheSizeText = null;
         onlineHelpText = null;
         feedbackText = null;
         aboutText = null;
         shareText = null;
         logoutButton = null;
        cacheSizeTemplate = null ;
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Uses the same result code as `onKeyDown`, so the caller sees 2001 whichever back
                // control was used.
                setResult(2001);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("ActivitySetting>>>>>>>>>onResume()");

        // The action bar is rebuilt and retitled on every resume, not only when the screen is
        // created.
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getResources().getString( R.string.activity_setting));

        // 显示当前主题色
        switch(ThemeColorFontUtil.getInstance().getThemeColor()) {
            case DEFAULT:
                themeColorText.setText(getResources().getString(R.string.theme_color_default));
                break;
            case RED:
                themeColorText.setText(getResources().getString(R.string.theme_color_red));
                break;
            case ORANGE:
                themeColorText.setText(getResources().getString(R.string.theme_color_orange));
                break;
            case LIGHTGREEN:
                themeColorText.setText(getResources().getString(R.string.theme_color_light_green));
                break;
            case ARMYGREEN:
                themeColorText.setText(getResources().getString(R.string.theme_color_army_green));
                break;
            case PURPLE:
                themeColorText.setText(getResources().getString(R.string.theme_color_purple));
                break;
            case SKYBLUE:
                themeColorText.setText(getResources().getString(R.string.theme_color_sky_blue));
                break;
            case GRAY:
                themeColorText.setText(getResources().getString(R.string.theme_color_gray));
                break;
            default:
                themeColorText.setText(getResources().getString(R.string.theme_color_default));
                break;
        }
        // Re-themes the logout button and each `CommonListViewLinearLayout` row on every resume. A
        // theme chosen on the theme-colour screen opened from here is therefore applied when the
        // user returns.
        logoutButton.setThemeColor();
        LinearLayout todoLayout = null;
        // `setting_layout1` is looked up by id and may be absent, hence the null check. Only its
        // direct `CommonListViewLinearLayout` children get `refreshTheme`.
        todoLayout = (LinearLayout) findViewById(R.id.setting_layout1);
        if (todoLayout != null) {
            for (int i = 0; i < todoLayout.getChildCount(); i++) {
                if (todoLayout.getChildAt(i) != null) {
                    if (todoLayout.getChildAt(i) instanceof CommonListViewLinearLayout) {
                        ((CommonListViewLinearLayout) todoLayout.getChildAt(i)).refreshTheme();
                    }
                }
            }
        }
    }

    // 按back键，传回一个result
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Acts only on the first back-key event (repeat count 0), so a held key does not call
        // `setResult` and `finish` again. The event is then still passed to `super.onKeyDown`.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(2001);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
