/*
 * Keeps app-wide static state and a launch counter, and starts the third-party libraries. onCreate
 * stores the instance for getInstance2 and registers UploadFileReceiver. initSdks starts push,
 * Fresco, the crash handler, the image loader and the updater only once LoginCacheHelper reports
 * privacy consent, so it has to be called again after the user agrees. Push registration leads
 * into vendor channel registration once the cloud service accepts the device. bumpLaunchCount,
 * getLaunchCount and resetLaunchCount share one text file on external storage and the class lock,
 * and a missing file reads as count 1.
 */
package com.norderix.elinklaw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.norderix.elinklaw.broadcast.UploadFileReceiver;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.service.AliIntentService;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.VersionUtil;
import com.norderix.elinklaw.util.gallery.SvgBitmapDecoder;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import app.hash.Md5KeyGenerator;

public class MainApplication extends LawerApplication {

	public static boolean flag;

	/**
	 * State of the document centre shared by its list and its search menu: the folder shown,
	 * whether the manage button is shown, a pending upload refresh, and the search words.
	 */
	public static String classId;
	public static boolean isShowDocManager;
	public static boolean isUpload;
	public static boolean isSearch;
	public static String key;
	public static String creater;

	/**
	 * Assigned in onCreate, so getInstance2 returns null before the application object has been
	 * created.
	 */
	public static MainApplication instance2;

	/**
	 * Stores the count as decimal text in vallalinNotification.txt on shared external storage. The
	 * class lock serializes this with getLaunchCount and resetLaunchCount.
	 */
	public static void bumpLaunchCount() {
		synchronized (MainApplication.class) {
			if (Environment.getExternalStorageDirectory() == null) {
				return;
			}
			File countFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/vallalinNotification.txt");
			countFile.setReadable(true);
			countFile.setWritable(true);
			if (countFile.exists()) {
				try {
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(new FileInputStream(countFile),
									Charset.forName("utf-8")));
					int readChar;
					StringBuffer content = new StringBuffer();
					// Reads every character already available, so a trailing newline or space
					// stays in the text; parseInt then throws, and the catch leaves the file
					// unchanged.
					while (bufferedReader.ready()) {
						readChar = bufferedReader.read();
						content.append((char) readChar);
					}
					bufferedReader.close();
					// An empty file counts as 1 and is rewritten as "2"; a file holding "5" is
					// rewritten as "6".
					int count = TextUtils.isEmpty(content.toString()) ? 1
							: Integer.parseInt(content.toString());
					// FileOutputStream without append truncates the file, so the new digits
					// replace the old ones instead of being added after them.
					OutputStream outputStream = new BufferedOutputStream(
							new FileOutputStream(countFile));
					outputStream.write(String.valueOf(count + 1).getBytes());
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					OutputStream outputStream = new BufferedOutputStream(
							new FileOutputStream(countFile));
					// A missing file stands for count 1, as getLaunchCount reads it, so the first
					// bump writes "2" without reading anything.
					outputStream.write("2".getBytes());
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static MainApplication getInstance2() {
		return instance2;
	}

	/**
	 * Returns 1 when storage is unavailable, the file is missing or its text does not parse; a
	 * failed parseInt never reaches the assignment, so launchCount stays 1.
	 */
	public static synchronized int getLaunchCount() {
		int launchCount = 1;
		if (Environment.getExternalStorageDirectory() == null) {
			return launchCount;
		}
		File countFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/vallalinNotification.txt");
		if (countFile.exists()) {
			try {
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(new FileInputStream(countFile),
								Charset.forName("utf-8")));
				int readChar;
				StringBuffer content = new StringBuffer();
				while (bufferedReader.ready()) {
					readChar = bufferedReader.read();
					content.append((char) readChar);
				}
				bufferedReader.close();
				String contentText = content.toString();
				launchCount = TextUtils.isEmpty(contentText) ? 1 : Integer
						.parseInt(contentText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return launchCount;
	}

	private void initFresco() {
		Fresco.initialize(this);
	}

	public static void initImageLoader(Context context) {

		// StorageUtils.getOwnCacheDirectory turns the path from FileDownloader.getCachePath into a
		// directory, and UnlimitedDiskCache stores files there with no size limit.
		File out = StorageUtils.getOwnCacheDirectory(context,
				FileDownloader.getCachePath(context));

		// LIFO loads the most recently requested images first, for example rows just scrolled into
		// view. denyCacheImageMultipleSizesInMemory keeps one decoded size per URI, and
		// WeakMemoryCache lets the garbage collector drop bitmaps.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.imageDecoder(new SvgBitmapDecoder())
                 .threadPoolSize(3)
                 .threadPriority(3)
                 .memoryCache(new WeakMemoryCache())
                 .denyCacheImageMultipleSizesInMemory()
                 .diskCacheFileNameGenerator(new Md5KeyGenerator())
                 .tasksProcessingOrder(QueueProcessingType.LIFO)
			     .diskCache(new UnlimitedDiskCache(out))
			     .writeDebugLogs().build();

		// ImageLoader is a process-wide singleton, and display calls made before this init throw,
		// so initSdks has to run before any image is shown.
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed here, before onCreate, so classes in secondary dex files can be loaded by
		// everything that follows, including onCreate itself.
		MultiDex.install(this);
	}

	public void initSdks() {
		// Nothing starts without recorded consent. There is no once-only check, so each call made
		// after consent initializes these SDKs again.
		if (LoginCacheHelper.isPrivacyAgreed(this)) {
			this.initPush();
			this.initFresco();
			this.initAnalytics();
			initImageLoader(this);
			this.initAnalytics();

			VersionUtil.INSTANCE.initUpdater(MainApplication.this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate so that getInstance2 already returns this object while the
		// superclass starts up.
		instance2 = this;
		super.onCreate();
		// Registered on every start, whatever the consent state, unlike the SDKs in initSdks.
		UploadFileReceiver.register(this);
	}

	private void initPush() {
		PushServiceFactory.init(this);
		final CloudPushService pushService = PushServiceFactory
				.getCloudPushService();
		pushService.setDebug(false);
		// Push messages are routed to AliIntentService, and the registration result arrives
		// asynchronously in the callback below.
		pushService.setPushIntentService(AliIntentService.class);
		pushService.register(this, new CommonCallback() {
			@Override
			public void onSuccess(String response) {
				LogUtil.logInfoPlain("TPush 注册成功，设备token为："
						+ pushService.getDeviceId());
				try {
					// Vendor channels are registered only after the cloud registration succeeds,
					// using ids and keys from the manifest meta-data. If the package lookup fails,
					// no vendor channel is registered and the error is only printed.
					ApplicationInfo appInfo = getPackageManager()
							.getApplicationInfo(getPackageName(),
									PackageManager.GET_META_DATA);

					// 华为push初始化
					HuaWeiRegister.register(MainApplication.this);
					// 小米push初始化
					MiPushRegister.register(
							MainApplication.this,
							appInfo.metaData.getString("XM_APPID"),
							appInfo.metaData.getString("XM_APPKEY"));
					MiPushRegister.register(
							MainApplication.this,
							appInfo.metaData.getString("XM_APPID"),
							appInfo.metaData.getString("XM_APPKEY"));

					// VIVO push初始化
					VivoRegister.register(MainApplication.this);
					// OPPO push初始化
					OppoRegister.register(
							MainApplication.this,
							appInfo.metaData.getString("OPPO_APPKEY"),
							appInfo.metaData.getString("OPPO_SECRET"));

					// 魅族push初始化
					MeizuRegister.register(
							MainApplication.this,
							appInfo.metaData.getString("MZ_APPID"),
							appInfo.metaData.getString("MZ_APPKEY"));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				// A failed registration is only logged. Nothing retries it, and no vendor channel
				// gets registered.
				LogUtil.logInfoPlain("TPush error ========== " + errorCode
						+ ", " + errorMessage);
			}
		});
	}

	private void initAnalytics() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	/**
	 * Deletes the file and rewrites it as "1" under the same class lock as the other counter
	 * methods. getLaunchCount then returns 1, and the next bumpLaunchCount writes "2".
	 */
	public static synchronized void resetLaunchCount() {
		synchronized (MainApplication.class) {
			if (Environment.getExternalStorageDirectory() == null) {
				return;
			}
			File countFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/vallalinNotification.txt");
			countFile.setReadable(true);
			countFile.setWritable(true);
			if (countFile.exists()) {
				try {
					countFile.delete();
					Writer writer = new BufferedWriter(
							new OutputStreamWriter(new FileOutputStream(countFile),
									Charset.forName("utf-8")));
					writer.append("1");
					writer.flush();
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					Writer writer = new BufferedWriter(
							new OutputStreamWriter(new FileOutputStream(countFile),
									Charset.forName("utf-8")));
					writer.append("1");
					writer.flush();
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static {
		// Runs when the class loads, before any layout is inflated, so every SmartRefreshLayout
		// without its own header gets a MaterialHeader.
		SmartRefreshLayout
				.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
	}
}
