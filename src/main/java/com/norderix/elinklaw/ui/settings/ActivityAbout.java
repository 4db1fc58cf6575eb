/*
 * Shows the app's about screen: the version label, an update check, a user-protocol link and a
 * hotline dial action. onCreate binds the layout, writes the version into the binding, finds the
 * views into fields and registers this activity as their click listener. onClick dispatches on
 * view id. onResume starts a version check on every resume, and its success callback writes to
 * versionInfoView. onDestroy nulls the view fields, and the callback checks for null before using
 * them.
 */
package com.norderix.elinklaw.ui.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.VersionManager;
import com.norderix.elinklaw.bean.response.ResponseVersion;
import com.norderix.elinklaw.databinding.FragmentAboutBinding;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.httpnewthreadconnection.version.VersionChecker;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.CommonOverScrollView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

/**
 * 关于软件 (更新版本以及拨打电话)
 *
 */
public class ActivityAbout extends MainBaseActivity implements View.OnClickListener {
    /**
     * 用户协议
     */
    private TextView userProtocolView;
    /**
     * 热线电话
     */
    private TextView phoneNumberView;

    /**
     * 当前版本信息
     */
    private TextView versionInfoView;
    /**
     * 更新版本
     */
    private RelativeLayout updateVersionLayout;
    /**
     * Hotline row; clicking it dials the number shown in phoneNumberView, not text of its own.
     */
    private RelativeLayout hotPhoneLayout;

    @Override
    public void onClick(View arg0) {
        // Ids outside the four cases fall to default and are ignored.
        switch (arg0.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_update_version:
                // Any failure in the update check is only printed, so the user sees no message.
                try {
                    new VersionManager(this).checkForUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.user_protocol:
                ActivityLauncher.startActivity(this, ActivityUserProtocol.class);
                break;


            case R.id.hot_phonenumber:
                // The number is read from the label at click time, e.g. text 12345 gives
                // tel:12345; ACTION_DIAL only opens the dialer with it filled in and places no
                // call.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumberView.getText()));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is used only for the version text; every other view is looked up with
        // findViewById below.
        FragmentAboutBinding binding = DataBindingUtil.setContentView(this, R.layout.fragment_about);
        String version;
        try {
            // A versionName of 2.3.1 becomes v2.3.1; if the package lookup fails, the label gets
            // an empty string.
            version = "v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        binding.setVersion(version);
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(getResources().getString(R.string.drawer_about_soft));
        updateVersionLayout = (RelativeLayout) findViewById(R.id.rl_update_version);
        userProtocolView = (TextView) findViewById(R.id.user_protocol);
        // This label has no listener of its own; taps reach the hot_phonenumber row instead.
        phoneNumberView = (TextView) findViewById(R.id.phonenumber);
        hotPhoneLayout = (RelativeLayout) findViewById(R.id.hot_phonenumber);
        // No listener is set on this label; it is only written by the version-check callback in
        // onResume.
        versionInfoView = (TextView) findViewById(R.id.current_version_info);
        updateVersionLayout.setOnClickListener(this);
        userProtocolView.setOnClickListener(this);
        hotPhoneLayout.setOnClickListener(this);

        CommonOverScrollView scrollView = (CommonOverScrollView) findViewById(R.id.scroll_view);
        final View child = scrollView.getChildAt(0);
        // The child must be detached first, because Android will not add a view that still has a
        // parent to another container.
        scrollView.removeAllViews();
        scrollView.setContentView(child);

        // Stretch the content to the scroll view's height once, after the first layout
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ((FrameLayout.LayoutParams) child.getLayoutParams()).height = v.getHeight();
                child.requestLayout();
                // Removing the listener here means later layouts keep this height instead of
                // setting it again.
                v.removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each drawing cache is recycled only if present; any exception is swallowed so the fields
        // are still cleared below.
        try {
            if (updateVersionLayout != null && updateVersionLayout.getDrawingCache() != null) {
                updateVersionLayout.getDrawingCache().recycle();
            }
            if (userProtocolView != null && userProtocolView.getDrawingCache() != null) {
                userProtocolView.getDrawingCache().recycle();
            }
            if (phoneNumberView != null && phoneNumberView.getDrawingCache() != null) {
                phoneNumberView.getDrawingCache().recycle();
            }
            if (hotPhoneLayout != null && hotPhoneLayout.getDrawingCache() != null) {
                hotPhoneLayout.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        // Nulled fields let a version callback that arrives after destruction see null and skip
        // the update.
        updateVersionLayout = null;
        userProtocolView = null;
        phoneNumberView = null;
        hotPhoneLayout = null;
        versionInfoView = null;

        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so coming back from the protocol screen starts another check.
        new VersionChecker().checkVersion(this, new ResponseCallback<ResponseVersion>() {
            @Override
            public void onSuccess(ResponseVersion object) {
                if (versionInfoView != null)
                    versionInfoView.setText(R.string.has_newest_version_from_server);
                System.gc();
            }

            // Errors are ignored, so the label keeps the text from its layout.
            @Override
            public void onError() {
            }
        });

    }
}
