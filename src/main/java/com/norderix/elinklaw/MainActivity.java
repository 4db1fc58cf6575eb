/*
 * Runs the app's main screen: it hosts one home fragment, sends users with no cached login to
 * LoginActivity, and turns notification extras into launches of detail screens. Routing happens in
 * onCreate and onNewIntent, but only after the login check passes; a logged-in start then also
 * binds the push account. Colour theme flags are read from a local file and set in MemoryVariable,
 * on create and again on every later resume. The homepage URL and function blocks are cached in
 * fields, and a broadcast clears them, so the next resume fetches the URL again.
 */
package com.norderix.elinklaw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.bean.NotifiContent;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageCommonFunctionBlock;
import com.norderix.elinklaw.bean.response.homepage.ResponseLawyerURL;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.fragment.home.FragmentHomepage;
import com.norderix.elinklaw.fragment.home.HomepageWebFragment;
import com.norderix.elinklaw.fragment.remind.MyRemindFragment;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.httpnewthreadconnection.homepage.LawyerUrlTask;
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.ui.check.ActivityShowAuditWeb;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraSegmentDetail;
import com.norderix.elinklaw.ui.lawcase.audit.ActivityLawcaseAuditDetail;
import com.norderix.elinklaw.ui.new_personal_center.FileService;
import com.norderix.elinklaw.ui.news.ActivityNewsDetail;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementDetailActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FragmentSwitchHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NotificationIntentFactory;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.PushHelper;
import com.norderix.elinklaw.util.ThemeUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 首页
 */
public class MainActivity extends MainBaseActivity {
	
	/**
	 * Set to this in onCreate; used as the context for routing launches, the alert dialog and
	 * login checks.
	 */
	private Context activityContext;

	/**
	 * Created in onCreate before the layout is set, handed out by getResizeUtil and cleared in
	 * onDestroy.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	@Override
	public void onNotificationReceived() {
		// Acts only when the home fragment exists. It refreshes the remind count and, if the
		// visible child page is MyRemindFragment, also reloads that list.
		if (homeFragment != null && homeFragment instanceof FragmentHomepage) {
			((FragmentHomepage) homeFragment).fetchRemindCount();
			if(((FragmentHomepage) homeFragment).getCurrentFragment() != null
					&& ((FragmentHomepage) homeFragment).getCurrentFragment() instanceof MyRemindFragment){
				MyRemindFragment fragment = (MyRemindFragment)((FragmentHomepage) homeFragment).getCurrentFragment();
				fragment.reloadList();
			}
		}
	}

	/**
	 * 刷新HOME页面
	 */
	public void refreshHomeFragment() {
		// Hides the home fragment's bottom layout; the check skips the call before onCreate sets
		// the fragment and after onDestroy clears it.
		if (homeFragment != null) {
			((FragmentHomepage) homeFragment).hideBottomLayout();
		}
	}

	/**
	 * Lowercases requestKey and tests substrings in a fixed order, and the first match wins. For
	 * example "CaseGetBasicInfo" becomes "casegetbasicinfo", which contains "casegetbasic" and
	 * opens ActivityLawcaseDetail. A key holding both "alert" and "link" shows the dialog, because
	 * "alert" is tested first. Null extras, an empty key or a key with no match do nothing.
	 */
	public void routeNotificationIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String key = extras.getString("requestKey");
			if (!TextUtils.isEmpty(key)) {
				if (key.toLowerCase().contains("scheduleview")) {
					Bundle bundle = new Bundle();
					// The schedule screen gets a new bundle holding only sc_schedule_id; most
					// other branches forward every extra unchanged.
					bundle.putString("sc_schedule_id",extras.getString("sc_schedule_id"));
					CommonUtils.startActivityWithBundle(activityContext,	ScheduleManagementDetailActivity.class, bundle);
				} else if (key.toLowerCase().contains("casegetapprovedetail")) {
					CommonUtils.startActivityWithBundle(activityContext, ActivityLawcaseAuditDetail.class,extras);
				} else if (key.toLowerCase().contains("papergetdetail")) {
					CommonUtils.startActivityWithBundle(activityContext,	ActivityCheckWritDetail.class, extras);
				} else if (key.toLowerCase().contains("casegetbasic")) {
					CommonUtils.startActivityWithBundle(activityContext,ActivityLawcaseDetail.class, extras);
				} else if (key.toLowerCase().contains("newsgetdetail")) {
					// News and notice keys both open ActivityNewsDetail with the same extras.
					CommonUtils.startActivityWithBundle(activityContext,	ActivityNewsDetail.class, extras);
				} else if (key.toLowerCase().contains("noticegetdetail")) {
					CommonUtils.startActivityWithBundle(activityContext,	ActivityNewsDetail.class, extras);
				}else if(key.toLowerCase().contains("caseprocessdetail")){
					CommonUtils.startActivityWithBundle(activityContext,	ActivitySydeTraSegmentDetail.class, extras);
				}else if(key.toLowerCase().contains("caseprocessitemreplylist")){
					CommonUtils.startActivityWithBundle(activityContext,	ActivitySydeTraReplyList.class, extras);
				}else if(key.toLowerCase().contains("workloggetdetail")){
					CommonUtils.startActivityWithBundle(activityContext,	WorkingRecordDetailActivity.class, extras);
				}else if(key.toLowerCase().contains("workloggetchecklist")){
					CommonUtils.startActivityWithBundle(activityContext,	ActivityCheckWorkLogList.class, extras);
				}else if(key.toLowerCase().contains("alert")){
					//弹出自定义消息框
					String body = extras.getString("body");
					String title = extras.getString("title");
					// "alert" shows a dialog built from the title and body extras, with a single
					// confirm button text from resources.
					DialogUtil.getInstance().showTitledEditTable(activityContext	, title, body, getResources().getString(R.string.doc_center_sure), null);
					
				}else if(key.toLowerCase().contains("link")){
					//打开新的h5链接
					Bundle bundle = new Bundle();
					bundle.putString("title", extras.getString("title"));
					// The skin parameter from ThemeUtil is appended to the pushed URL before the
					// web screen opens.
					bundle.putString("url", extras.getString("url") + ThemeUtil.getInstance().getSkinParam());
					CommonUtils.startActivityWithBundle(activityContext,	ActivityShowAuditWeb.class, bundle);
				}else if(key.toLowerCase().contains("caseprocessview")){
					//打开案件所有进展页面
					CommonUtils.startActivityWithBundle(activityContext,	ActivitySydeTraList.class, extras);
				}
			}
		}
	}
	

	/**
	 * Casts homeFragment, so it returns null before onCreate runs or after onDestroy.
	 */
	public FragmentHomepage getHomepageFragment() {
		return (FragmentHomepage) homeFragment;
	}

	/**
	 * 分享处理的回调.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Looks up the social SSO handler for this request code in ShareDialog's shared service
		// config. When one exists, the result is passed to it so a share login can finish. super
		// is then called so other result handling still runs.
		UMSsoHandler ssoHandler = ShareDialog.socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * is always more than 2000 ms later, so it only shows the toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onBackPressed() {

		// For example, a press at 10000 ms shows the toast and stores 10000; a press at 11500 is
		// 1500 ms later, so the app exits; a press at 12500 instead shows the toast again and
		// restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), getString(R.string.double_click_for_exit),Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// Exit path: finish this screen, bring the launcher home screen to the front, then
			// kill the app process.
			finish();
			// 退出app
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
			getParent().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		resizeUtil = new IPhone5ScreenResizeUtil(this);

		NxpLog.log(" current rom  " + android.os.Build.FINGERPRINT + " MANUFACTURER " + android.os.Build.MANUFACTURER);
		setContentView(R.layout.activity_main);
		overridePendingTransition(0, 0);

		// Sets the theme flags before the home fragment is committed below, so its views are built
		// with the stored theme.
		applyThemeFromFile();

		activityContext = this;
		setGestureEnabled(false);
		// Exceptions from the version check are printed and swallowed so that startup carries on.
		try {
			VersionManager versionManager = new VersionManager(this);
			versionManager.checkVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 首页内容加载
		FragmentManager fm = getSupportFragmentManager();

		// On recreation, reuses the fragment the manager saved under "mContent" instead of
		// building a new one.
		if (savedInstanceState != null) {
			// handle state restore
			homeFragment = fm.getFragment(savedInstanceState, "mContent");
		}

		if (homeFragment == null) {
			homeFragment = new FragmentHomepage();
		}
		FragmentTransaction ft = fm.beginTransaction();
		// Puts the home fragment into content_frame with the tag "homepage".
		ft.replace(R.id.content_frame, homeFragment, "homepage");
		ft.commit();

		// With no cached user, the launch extras are copied to LoginActivity so the notification
		// target is not lost. The return skips routing and syncUserSession, which reads the cached
		// user's key.
		if (LoginCacheHelper.getLoginUser(activityContext) == null) {
			// 没有登录或已注销
			Intent intent = new Intent(this, LoginActivity.class);
			if(getIntent().getExtras() != null){
				intent.putExtras(getIntent().getExtras());
			}
			startActivity(intent);
			return;
		}else{
			routeNotificationIntent(getIntent());
		}
		// A serialized NotifiContent under "content" is turned into an intent by the factory; a
		// null result means there is nothing to open. This runs in addition to requestKey routing.
		if(getIntent().getSerializableExtra("content") != null){//如果是通知栏过来的 
			NotificationIntentFactory factory = new NotificationIntentFactory();
			Intent intent = factory.createIntent(activityContext, (NotifiContent)getIntent().getSerializableExtra("content"));
			if(intent != null){
				startActivity(intent);
			}
		}
		
		syncUserSession();
	}

	private void syncUserSession() {
		// Binds the push account to the logged-in user's key; callers only reach it after the
		// login check passes.
		PushHelper.INSTANCE.bindPushAccount(this, LoginCacheHelper.getLoginUser(this).getUserKey());
	}

	/**
	 * Its drawing cache, if one exists, is recycled in onDestroy.
	 */
	private ImageView bgImageView;
	
	@Override
	public void onDestroy() {

		System.out.println("mainactivity注销");
		super.onDestroy();
		// Unregistering can throw if the receiver is not registered; any exception here is ignored
		// so the fields below are still cleared.
		try {
			if (bgImageView != null && bgImageView.getDrawingCache() != null) {
				bgImageView.getDrawingCache().recycle();
			}
			if (homepageUrlReceiver != null) {
				unregisterReceiver(homepageUrlReceiver);
			}
		} catch (Exception e) {
		}
		
		homeFragment = null;
		bgImageView = null;
		fileService = null;
		resizeUtil = null;
		homepageFunctionBlocks = null;
		homepageUrl = null;
		homepageUrlReceiver = null;
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// For Back: at the root page, the default key handling runs. Otherwise restoreHomepageView
		// moves the home fragment back toward its main content, and super is not called.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(atRootPage){
				return super.onKeyDown(keyCode, event);
			}else{//条通知返回首页现有主页
				restoreHomepageView();
    			return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Same login gate as onCreate, applied to an intent delivered to the running activity.
		if (LoginCacheHelper.getLoginUser(activityContext) == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			if (newIntent.getExtras() != null) {
				intent.putExtras(newIntent.getExtras());
			}
			startActivity(intent);
			return;
		}else{
			routeNotificationIntent(newIntent);
		}
		
		syncUserSession();
	}

	
	@Override
	public void onResume() {

		super.onResume();
		// The flag is false on the first resume because onCreate has just applied the theme. Each
		// later resume reapplies it, so a theme saved elsewhere takes effect on return.
		if (themeApplied){
			applyThemeFromFile();
		}
		themeApplied = true;
		// Runs on every resume but only makes a request while no URL is cached.
		fetchHomepageUrl();
	}

	public IPhone5ScreenResizeUtil getResizeUtil() {
		return resizeUtil;
	}
	
	
	/**
	 * Set by saveHomepageFunctions and cleared when the reset broadcast arrives.
	 */
	private ResponseHomePageCommonFunctionBlock[] homepageFunctionBlocks;
	private String homepageUrl;
	public ResponseHomePageCommonFunctionBlock[] getHomepageFunctions() {
		return homepageFunctionBlocks;
	}
	
	public void notifyHomepageChanged() {
		if (homeFragment != null && homeFragment instanceof FragmentHomepage) {
			((FragmentHomepage) homeFragment).onHomepageChanged();
		}
	}
	
	public String getHomepageUrl() {
		return homepageUrl;
	}
	
	private ResetHomepageUrlBroadCastReceiver homepageUrlReceiver;
	
	public void fetchHomepageUrl() {
		// Requests the URL only while none is cached. Errors and null responses leave it null, so
		// the next resume tries again.
		if ( homepageUrl == null) {
			LawyerUrlTask urlTask = new LawyerUrlTask();
			urlTask.loadLawyerUrl(MainActivity.this, new ResponseCallback<ResponseLawyerURL>() {
				@Override
				public void onError() {
					
				}
				
				@Override
				public void onSuccess(ResponseLawyerURL object) {
					if (object != null) {
						
						homepageUrl = object.getHomepage();
						
						// If the home fragment is showing its web page, that page reloads so it
						// can use the new URL.
						if (homeFragment != null && ((FragmentHomepage) homeFragment).getCurrentFragment() instanceof HomepageWebFragment) {
							((HomepageWebFragment) ((FragmentHomepage) homeFragment).getCurrentFragment()).reloadHomepage();
						}
					}
				}
			});
		}
	}
	
	public void saveHomepageFunctions(ResponseHomePageCommonFunctionBlock[] homepageUrlFunctions) {
		
		// The receiver is registered lazily on the first call only. Later calls just replace the
		// array, and onDestroy unregisters it.
		if (homepageUrlReceiver == null) {
			IntentFilter filter = new IntentFilter("android.intent.action.homepage.url.clear");
			homepageUrlReceiver = new ResetHomepageUrlBroadCastReceiver();
			registerReceiver(homepageUrlReceiver, filter);
		}
		
		this.homepageFunctionBlocks = homepageUrlFunctions;
		
	}
	
	
	/**
	 * 接收首页URL清空广播
	 *
	 */
	public class ResetHomepageUrlBroadCastReceiver extends BroadcastReceiver{

		/**
		 * Zeroes both home counters and drops the cached function blocks and URL, so the next
		 * fetchHomepageUrl requests the URL again. homepageReady is also set to true.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			homeCheckAttCnt = 0;
			homeNewsAttCnt = 0;
			homepageFunctionBlocks = null;
			homepageUrl = null;
			homepageReady = true;
		}
		
	}
	
	
	/**
	 * True while the home fragment shows its main content. It is changed by setAtRootPage and
	 * restoreHomepageView, and onKeyDown reads it to decide what Back does.
	 */
	private boolean atRootPage = true;
	
	
	/**
	 * Built with this at construction time; applyThemeFromFile uses it to read the stored theme
	 * name.
	 */
	private FileService fileService = new FileService(this);
	/**
	 * 读取本地保存的主题名称并设置对应的主题标记
	 */
	private void applyThemeFromFile() {
		// Reads the theme name saved in "lzjFile". A known name sets exactly one of the eight
		// MemoryVariable flags to true and the rest to false. A null, empty or unknown name leaves
		// the flags unchanged, and read errors are printed.
		try {
			String theme = fileService.readFile("lzjFile");
			if (theme != null && theme.length() > 0) {
				switch (theme) {
					case "bule":
						MemoryVariable.theme_blue = true;
						MemoryVariable.theme_red = false;
						MemoryVariable.theme_orange = false;
						MemoryVariable.theme_light_green = false;
						MemoryVariable.theme_army_green = false;
						MemoryVariable.theme_purple = false;
						MemoryVariable.theme_sky_blue = false;
						MemoryVariable.theme_gray = false;
						break;
					case "red":
						MemoryVariable.theme_blue = false;
						MemoryVariable.theme_red = true;
						MemoryVariable.theme_orange = false;
						MemoryVariable.theme_light_green = false;
						MemoryVariable.theme_army_green = false;
						MemoryVariable.theme_purple = false;
						MemoryVariable.theme_sky_blue = false;
						MemoryVariable.theme_gray = false;
						break;
					case "orange":
						MemoryVariable.theme_blue = false;
						MemoryVariable.theme_red = false;
						MemoryVariable.theme_orange = true;
						MemoryVariable.theme_light_green = false;
						MemoryVariable.theme_army_green = false;
						MemoryVariable.theme_purple = false;
						MemoryVariable.theme_sky_blue = false;
						MemoryVariable.theme_gray = false;
						break;
					// Stored names and flags do not share names: "darkgreen" sets
					// theme_light_green, "yellow" sets theme_army_green, "grassgreen" sets
					// theme_sky_blue and "darkgrey" sets theme_gray.
					case "darkgreen":
						MemoryVariable.theme_blue = false;
						MemoryVariable.theme_red = false;
						MemoryVariable.theme_orange = false;
						MemoryVariable.theme_light_green = true;
						MemoryVariable.theme_army_green = false;
						MemoryVariable.theme_purple = false;
						MemoryVariable.theme_sky_blue = false;
						MemoryVariable.theme_gray = false;
						break;
					case "yellow":
						MemoryVariable.theme_blue = false;
						MemoryVariable.theme_red = false;
						MemoryVariable.theme_orange = false;
						MemoryVariable.theme_light_green = false;
						MemoryVariable.theme_army_green = true;
						MemoryVariable.theme_purple = false;
						MemoryVariable.theme_sky_blue = false;
						MemoryVariable.theme_gray = false;
						break;
					case "violet":
						MemoryVariable.theme_blue = false;
						MemoryVariable.theme_red = false;
						MemoryVariable.theme_orange = false;
						MemoryVariable.theme_light_green = false;
						MemoryVariable.theme_army_green = false;
						MemoryVariable.theme_purple = true;
						MemoryVariable.theme_sky_blue = false;
						MemoryVariable.theme_gray = false;
						break;
					case "grassgreen":
						MemoryVariable.theme_blue = false;
						MemoryVariable.theme_red = false;
						MemoryVariable.theme_orange = false;
						MemoryVariable.theme_light_green = false;
						MemoryVariable.theme_army_green = false;
						MemoryVariable.theme_purple = false;
						MemoryVariable.theme_sky_blue = true;
						MemoryVariable.theme_gray = false;
						break;
					case "darkgrey":
						MemoryVariable.theme_blue = false;
						MemoryVariable.theme_red = false;
						MemoryVariable.theme_orange = false;
						MemoryVariable.theme_light_green = false;
						MemoryVariable.theme_army_green = false;
						MemoryVariable.theme_purple = false;
						MemoryVariable.theme_sky_blue = false;
						MemoryVariable.theme_gray = true;
						break;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

   //是否On Resume运行
	private boolean themeApplied = false;
	
	/**
	 * Lets other screens record whether the home fragment is at its root page.
	 */
	public void setAtRootPage(boolean inCurrentPageState) {
		atRootPage = inCurrentPageState;
	}
	
	/**
	 * Starts true and is set true again by the reset broadcast.
	 */
	public boolean homepageReady = true;
	
	/**
	 * Shows the home fragment's bottom layout again; it undoes what refreshHomeFragment hides.
	 */
	public void resetHomepageLayout() {
		if(homeFragment != null){
			((FragmentHomepage) homeFragment).showBottomLayout();
		}
	}
	
	/**
	 * 刷新首页界面
	 */
	public void restoreHomepageView() {
		if(homeFragment != null){
			// A web page first tries to go back within its own history. A false result from
			// handleBackPress means it could not, so the main content fragment is put back, the
			// selection is reset and the root flag is set.
			if(((FragmentHomepage) homeFragment).getCurrentFragment() instanceof HomepageWebFragment){
				boolean backToRoot = ((HomepageWebFragment) ((FragmentHomepage) homeFragment).getCurrentFragment()).handleBackPress();
				
				if (!backToRoot) {
					FragmentSwitchHelper helper = new FragmentSwitchHelper();
					helper.replaceFragment(this, R.id.fragment_homepage_newest_content_frame_layout, ((FragmentHomepage) homeFragment).getContentFragment());
					((FragmentHomepage) homeFragment).resetSelection();
					atRootPage = true;
				}
			}else{
				// Any other child page is replaced with the main content straight away.
				FragmentSwitchHelper helper = new FragmentSwitchHelper();
				helper.replaceFragment(this, R.id.fragment_homepage_newest_content_frame_layout, ((FragmentHomepage) homeFragment).getContentFragment());
				((FragmentHomepage) homeFragment).resetSelection();
				atRootPage = true;
			}
		}
	}
	

	/**
	 * Public counters that the reset broadcast sets back to 0.
	 */
	public int homeCheckAttCnt;
	public int homeNewsAttCnt;
	/**
	 * The FragmentHomepage shown in content_frame. It is restored or created in onCreate and set
	 * to null in onDestroy, so callers check it for null first.
	 */
	private Fragment homeFragment;
}
