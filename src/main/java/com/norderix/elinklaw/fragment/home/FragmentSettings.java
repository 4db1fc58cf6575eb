/*
 * Builds a settings panel showing the cached user's name and photo, with buttons that open the
 * profile, password, help, about and feedback screens. Other buttons share the app, clear the
 * cache or log out. Cache clearing runs on a worker thread, which reports success (1) or failure
 * (-1) to a handler that updates the label and shows a toast. Logout stops the push service and
 * reports the client to the server. It then clears the cookie and cached user, opens the login
 * screen and finishes the host activity.
 */
package com.norderix.elinklaw.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.ClientInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.customer.ServiceCustomer;
import com.norderix.elinklaw.ui.settings.ActivityAbout;
import com.norderix.elinklaw.ui.settings.ActivityFeedback;
import com.norderix.elinklaw.ui.settings.ActivityModifyPass;
import com.norderix.elinklaw.ui.settings.ActivityOnlineHelp;
import com.norderix.elinklaw.ui.settings.ActivityProfile;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.ImageLoadOptions;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.SocialShareWidget;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FragmentSettings extends BaseFragment {

	private Button btnShare;
	private Button btnAbout;
	private Button btnFeedback;
	private Button btnCleanCache;
	private Button btnHelp;
	private Button btnQuit;
	/**
	 * Format string from resources, filled with the current cache size to label the clear-cache
	 * button.
	 */
	private String cleanText;
	private TextView tv_userprofile_name;
	private CircleImageView civ_user_profile_icon;
	private ImageButton ibEditPassword;
	private ImageButton ibEditUserinfo;

	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * the fragment; the worker thread posts to it so that widget updates run there.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The fragment may be detached by the time cleaning ends; the message is then dropped.
			if (getActivity() == null) {
				return;
			}
			// Only what == 1 counts as success, and in that case the label is recalculated from
			// the cache size after cleaning; any other value shows the failure toast.
			if (msg.what == 1) {
				btnCleanCache.setText(String.format(cleanText,
						CacheUtil.calculateCache(getActivity())));
				Toast.makeText(getActivity(), "缓存清除成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), "缓存清除失败", Toast.LENGTH_SHORT)
						.show();
			}

		}
	};

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public FragmentSettings() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Cached login record, the source of the displayed name and photo URL.
	 */
	ResponseUserLogin user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		cleanText = getResources().getString(R.string.drawer_clean_cache);
		// The cached user is read here and read again in onResume to load the photo.
		user = CacheUtil.getCacheUserInfo(getActivity());
		// Inflate the layout for this fragment
		View drawerView = inflater.inflate(R.layout.drawer_list_item, null);

		tv_userprofile_name = (TextView) drawerView
				.findViewById(R.id.tv_userprofile_name);
		tv_userprofile_name.setText(user.getUserName());

		civ_user_profile_icon = (CircleImageView) drawerView
				.findViewById(R.id.civ_user_profile_icon);

		ibEditPassword = (ImageButton) drawerView
				.findViewById(R.id.ib_edit_password);
		ibEditUserinfo = (ImageButton) drawerView
				.findViewById(R.id.ib_edit_userinfo);

		btnCleanCache = (Button) drawerView.findViewById(R.id.btn_cleancache);
		// The size shown here is measured once, when the view is created, and is refreshed later
		// only by the handler after a clean.
		btnCleanCache.setText(String.format(cleanText,
				CacheUtil.calculateCache(getActivity())));
		btnHelp = (Button) drawerView.findViewById(R.id.btn_help);
		btnAbout = (Button) drawerView.findViewById(R.id.btn_about);
		btnQuit = (Button) drawerView.findViewById(R.id.btn_quit_system);
		btnShare = (Button) drawerView.findViewById(R.id.btn_share);
		btnFeedback = (Button) drawerView.findViewById(R.id.btn_feedback);

		ibEditUserinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ActivityProfile.class);
				startActivity(intent);
			}
		});

		ibEditPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ActivityModifyPass.class);
				startActivity(intent);
			}
		});

		btnCleanCache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清理缓存
				new Thread() {
					public void run() {
						Message msg = new Message();
						try {
							CacheUtil.cleanAppCache(getActivity());
							msg.what = 1;
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = -1;
						}
						handler.sendMessage(msg);
					}
				}.start();
			}
		});

		btnHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(getActivity(), ActivityOnlineHelp.class);
				 startActivity(intent);

			}
		});

		btnAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ActivityAbout.class);
				startActivity(intent);
			}
		});

		btnQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The client id is read after the push service is stopped, and the client info is
				// built with a false flag before being sent.
				PushManager.getInstance().stopService(
						getActivity().getApplicationContext());
				String client_id = PushManager.getInstance().getClientid(
						getActivity().getApplicationContext());
				String imei = ((TelephonyManager) (getActivity()
						.getSystemService(Context.TELEPHONY_SERVICE)))
						.getDeviceId();
				ClientInfo clientInfo = ServiceCustomer.getInstance()
						.getClientInfo(false, client_id, imei);
				// The server reply is only logged; the local logout below goes ahead without
				// waiting for it.
				ServiceCustomer.getInstance().HttpGetData(getActivity(),
						clientInfo, new ServiceCustomer.LoadCallBack() {
							@Override
							public void callBack(Object obj) {
								LogUtil.log(obj.toString());
							}
						});
				// Cookie and user data are cleared before the login screen starts, and the host
				// activity is finished after it, so going back does not return to the logged-in
				// screens.
				CacheUtil.clearCookie(getActivity());
				CacheUtil.cleanUserInfo(getActivity());
				Utils.startActivityWithFlagsClearTop(getActivity(),
						LoginActivity.class);
				getActivity().finish();
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the download link with a fixed title and description.
				SocialShareWidget socialShareWidget = new SocialShareWidget(
						getActivity(), "律师协同办公云平台",
						Constants.ELINKLAW_DOWNLOAD_URL, "律师协同办公云平台，云存储，多终端，跨平台，强整合。律师事务所核心业务平台。");
				socialShareWidget.showCustomUI(false);
			}
		});

		btnFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ActivityFeedback.class);
				startActivity(intent);
			}
		});

		return drawerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The photo is loaded again on every resume, from the user read again from the cache.
		user = CacheUtil.getCacheUserInfo(getActivity());
		// Loads the photo into the circular view through the shared image loader with the app's
		// common display options.
		ImageLoader.getInstance().displayImage(user.getEmpPhoto(),
				civ_user_profile_icon, ImageLoadOptions.getOptions());
	}

}
