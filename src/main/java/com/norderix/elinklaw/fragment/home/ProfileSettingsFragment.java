/*
 * Builds the settings screen that shows the cached user's name and photo and connects each button
 * to its action. onCreateView reads the cached login into userLogin, inflates the layout, labels
 * the clean-cache button with the current cache size and gives every button its own listener, most
 * of which open another activity. Cache clearing runs on a worker thread and reports back through
 * messageHandler, which relabels the button or shows a toast. Logout removes the device relation,
 * unbinds the push account, logs out, clears the stored login and opens LoginActivity. onResume
 * reloads the photo, and onDestroy releases the buttons' drawing caches and drops their
 * references.
 */
package com.norderix.elinklaw.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.ClientInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.ui.settings.ActivityAbout;
import com.norderix.elinklaw.ui.settings.ActivityFeedback;
import com.norderix.elinklaw.ui.settings.ActivityModifyPass;
import com.norderix.elinklaw.ui.settings.ActivityOnlineHelp;
import com.norderix.elinklaw.ui.settings.ActivityProfile;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DeviceIdHelper;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.RequestFactory;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Suppresses the lint warning for inflating with a null root in onCreateView. The layout root's own layout
 * parameters are not resolved against any parent there.
 */
@SuppressLint("InflateParams")
public class ProfileSettingsFragment extends BaseFragment implements OnClickListener {

  /**
   * Filled from the login cache in onCreateView and read again in onResume; it is null when no
   * login is cached, and then the layout's own name and image stay in place.
   */
  ResponseUserLogin userLogin;

  /**
   * Format string from R.string.drawer_clean_cache, filled with the cache size text each time the
   * clean-cache button is labelled, both here and in messageHandler.
   */
  private String cleanCacheLabel;

  private TextView userNameView;
  private CircleImageView userProfileIcon;

  private ImageButton editPasswordButton;
  private ImageButton editUserInfoButton;
  private Button cleanCacheButton;
  private Button helpButton;
  private Button aboutButton;
  private Button quitSystemButton;
  private Button shareButton;
  private Button feedbackButton;
  private Button privacyButton;


  /**
   * Receives the result of the cache-clear thread. what == 1 means cleared, and the button label
   * is refreshed with the new size. Any other value, including the -1 sent on exception, shows the
   * failure toast. A message arriving after the fragment has left its activity is dropped.
   */
  @SuppressLint("HandlerLeak")
  final Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (getActivity() == null) {
        return;
      }
      if (msg.what == 1) {
        cleanCacheButton
            .setText(
                String.format(cleanCacheLabel,
                    LoginCacheHelper.getCacheSizeText(getActivity())));
        Toast.makeText(getActivity(),
            getResources().getString(R.string.clean_memory_successful),
            Toast.LENGTH_SHORT)
            .show();
      } else {
        Toast.makeText(getActivity(),
            getResources().getString(R.string.clean_memory_failed),
            Toast.LENGTH_SHORT)
            .show();
      }
    }
  };

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
    // activity is not declared in this class, so it comes from BaseFragment; the action bar is set
    // to normal mode with no title animation before the layout is inflated.
    ActionBarUtils_New actionBar = new ActionBarUtils_New();
    actionBar.setupModeActionBar(activity, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
        ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
    actionBar.setTitle(getResources().getString(R.string.update_basic_information));

    cleanCacheLabel = getResources().getString(R.string.drawer_clean_cache);
    // The login read here is kept in userLogin and reused by onResume for the avatar.
    userLogin = LoginCacheHelper.getLoginUser(getActivity());

    View view = inflater.inflate(R.layout.drawer_list_item, null);
    userNameView = view.findViewById(R.id.tv_userprofile_name);
    // Both checks are needed: the name is set only when a login is cached and that login carries a
    // name.
    if (userLogin != null && userLogin.getUserName() != null) {
      userNameView.setText(userLogin.getUserName());
    }
    userProfileIcon = view.findViewById(R.id.civ_user_profile_icon);

    editPasswordButton = view.findViewById(R.id.ib_edit_password);
    editUserInfoButton = view.findViewById(R.id.ib_edit_userinfo);
    cleanCacheButton = view.findViewById(R.id.btn_cleancache);
    // The label shows the size at the moment the view is built; after a clear, messageHandler
    // writes it again with the new size.
    cleanCacheButton
        .setText(String.format(cleanCacheLabel,
            LoginCacheHelper.getCacheSizeText(getActivity())));

    helpButton = view.findViewById(R.id.btn_help);

    aboutButton = view.findViewById(R.id.btn_about);

    quitSystemButton = view.findViewById(R.id.btn_quit_system);

    shareButton = view.findViewById(R.id.btn_share);

    feedbackButton = view.findViewById(R.id.btn_feedback);

    privacyButton = view.findViewById(R.id.btn_privacy);

    // 个人信息资料编辑
    editUserInfoButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // Each navigation listener builds an explicit Intent from getActivity(), adds no extras
        // and starts it with the fragment's startActivity.
        Intent intent = new Intent(getActivity(),
            ActivityProfile.class);
        startActivity(intent);
      }
    });
    // 修改密码
    editPasswordButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View arg0) {
        Intent intent = new Intent(getActivity(),
            ActivityModifyPass.class);
        startActivity(intent);
      }
    });
    // 清除缓存数据
    cleanCacheButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing runs off the calling thread so the click returns at once; the outcome reaches
        // the views only through messageHandler, which takes the looper of the thread that created
        // the fragment.
        new Thread() {
          @Override
          public void run() {
            // what is set to 1 when clearAllCache returns normally or to -1 when it throws an
            // Exception, and messageHandler branches on exactly that value.
            Message message = new Message();
            try {
              LoginCacheHelper.clearAllCache(getActivity());
              message.what = 1;
            } catch (Exception e) {
              e.printStackTrace();
              message.what = -1;
            }
            // Sending from the worker thread queues the message for messageHandler instead of
            // touching views on this thread.
            messageHandler.sendMessage(message);
          }
        }.start();

      }
    });
    // 帮助中心
    helpButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(),
            ActivityOnlineHelp.class);
        startActivity(intent);
      }
    });
    // 关于
    aboutButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ActivityAbout.class);
        startActivity(intent);
      }
    });
    // 退出系统
    quitSystemButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // 移除阿里推送服务
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        String deviceIdPush = pushService.getDeviceId();
        String device = DeviceIdHelper.getInstance().getDeviceId(getActivity());
        // The ClientInfo returned here is the one later handed to doLogout.
        ClientInfo client = CustomerService.getInstance().doRemoveTrustRelation(false, deviceIdPush, device);
        // Both callbacks are empty, so the unbind result is not acted on and the steps below run
        // without waiting for it.
        pushService.unbindAccount(new CommonCallback() {
          @Override
          public void onFailed(String arg0, String arg1) {
          }
          @Override
          public void onSuccess(String arg0) {
          }
        });

        // The logout result is only logged. The stored login data is cleared after doLogout has
        // already been given getActivity() and client.
        CustomerService.getInstance().doLogout(getActivity(), client, ret -> LogUtil.logInfoPlain(ret.toString()));
        LoginCacheHelper.clearPrivateLogin(getActivity());
        LoginCacheHelper.clearUserLogin(getActivity());
        // The login screen is started while the fragment is still attached and getActivity() is
        // usable; only after that is the hosting activity finished.
        CommonUtils.startActivityClearTop(getActivity(), LoginActivity.class);
        getActivity().finish();
      }
    });
    // 分享至朋友
    shareButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog gets the platform title, AppConfig.BASE_URL and the introduction text, and is
        // shown against the inherited activity field with false as its second argument.
        new ShareDialog(
            getActivity(),
            getResources().getString(R.string.title_elinklaw_office_platform),
            AppConfig.BASE_URL,
            getResources().getString(
                R.string.title_setting_elinklaw_program_introduction_detail))
            .showDialog(activity, false);
      }
    });
    // 意见反馈
    feedbackButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ActivityFeedback.class);
        startActivity(intent);
      }
    });
    // 隐私声明
    privacyButton.setOnClickListener(v -> {

    });
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A button's drawing cache is recycled only when both the button and its cache are non-null;
    // any exception is swallowed so the reference clearing below still runs.
    try {
      if (editPasswordButton != null
          && editPasswordButton.getDrawingCache() != null) {
        editPasswordButton.getDrawingCache().recycle();
      }
      if (editUserInfoButton != null
          && editUserInfoButton.getDrawingCache() != null) {
        editUserInfoButton.getDrawingCache().recycle();
      }
      if (cleanCacheButton != null
          && cleanCacheButton.getDrawingCache() != null) {
        cleanCacheButton.getDrawingCache().recycle();
      }
      if (helpButton != null && helpButton.getDrawingCache() != null) {
        helpButton.getDrawingCache().recycle();
      }
      if (aboutButton != null && aboutButton.getDrawingCache() != null) {
        aboutButton.getDrawingCache().recycle();
      }
      if (quitSystemButton != null
          && quitSystemButton.getDrawingCache() != null) {
        quitSystemButton.getDrawingCache().recycle();
      }
      if (shareButton != null && shareButton.getDrawingCache() != null) {
        shareButton.getDrawingCache().recycle();
      }
      if (feedbackButton != null && feedbackButton.getDrawingCache() != null) {
        feedbackButton.getDrawingCache().recycle();
      }
    } catch (Exception e) {
    }
    // References are dropped only after the recycling, because the checks above read these same
    // fields.
    editPasswordButton = null;
    editUserInfoButton = null;
    cleanCacheButton = null;
    helpButton = null;
    aboutButton = null;
    quitSystemButton = null;
    shareButton = null;
    feedbackButton = null;
    cleanCacheLabel = null;
    System.gc();
  }

  /**
   * 任何情况下都要重现读取用户头像
   */
  @Override
  public void onResume() {
    super.onResume();
    // Uses the login read in onCreateView, which is not re-read here. With no cached login, the icon keeps
    // its current image.
    if (userLogin != null) {
      // Runs on every resume, not just the first, so the photo is fetched again each time the
      // screen returns, using the options that RequestFactory.buildNoCacheOptions builds.
      ImageLoader.getInstance().displayImage(userLogin.getEmpPhoto(),userProfileIcon, RequestFactory.buildNoCacheOptions());
    }
    }

  @Override
  public void onClick(View arg0) {

  }
}
