package com.norderix.elinklaw;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.annotations.Nullable;
import app.locale.LoginActions;
import app.net.ApiClient;
import app.userconfig.UserPrefs;

import com.norderix.elinklaw.bean.request.login.RequestSendSmsVerification;
import com.norderix.elinklaw.bean.request.login.RequestUserLogin;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.homepage.ResponsePowerGet;
import com.norderix.elinklaw.bean.response.login.ResponseResultUserLogin;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.httpnewthreadconnection.homepage.PowerGetTask;
import com.norderix.elinklaw.sqlite.HomePageDatabaseHelper;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.task.code.ResultCode;
import com.norderix.elinklaw.template.PermissionNavigationKt;
import com.norderix.elinklaw.ui.new_personal_center.FileService;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.util.AppInitUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LanguageHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NetworkUtil;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import callback.ConfirmCallback;
import callback.PermissionCallback;

import dialog.ConfirmDialogFragment;
import dialog.LoginDialogFragment;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * LoginActivity handles both interactive login and auto-login scenarios.
 */
public class LoginActivity extends AppCompatActivity
{
    /**
     * Full-screen image shown in place of the form during auto-login. It is assigned only in
     * showAutoLoginBackground, so it holds a view only after that method has run.
     */
    private ImageView autoLoginBackground;
    private LinearLayout loginBackground;
    /**
     * Screen size in pixels, used as the target size by decodeScaledBitmap. onCreate fills it
     * before initViews, so any bitmap decode has to come after that point in onCreate.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Row for the SMS verification code. doLogin makes it visible when the server's reply message
     * asks for SMS authentication.
     */
    private LinearLayout yzmLayout;
    private LinearLayout userLayout;
    private LinearLayout passwordLayout;
    /**
     * Made visible together with yzmLayout, and coloured along with the two other divider views in
     * onCreate's theme switch.
     */
    private View overlayView;

    private EditText accountInput;
    private EditText passwordInput;
    private EditText yzmInput;

    private ImageView titleIcon;
    private ImageView yzmIcon;
    private ImageView passwordIcon;
    private ImageView userIcon;

    private Button fetchYzmButton;
    private CommonThemeColorBtn loginButton;

    private ScrollView scrollView;

    /**
     * Built from this at field initialisation, before onCreate runs. It is used only to read the
     * stored theme name in applyThemeFromStorage.
     */
    private FileService fileService = new FileService(this);

    public final short defaultLoginState = 1;
    /**
     * Counts the accepted login replies in the current login chain. doLogin uses it so that the
     * first reply always triggers a second login against the returned URL. finishAutoLogin resets
     * it to 0 at the start of each chain that the login button starts.
     */
    private short loginAttempts = 0;

    /**
     * Guards initLoginView so its click and focus listeners are installed only once, even though
     * doLogin's failure paths call initLoginView again.
     */
    private boolean initialized = false;
    /**
     * Checked by both power-load callbacks in startAutoLogin; they close the dialog and enter the
     * app only while this is true.
     */
    private boolean loginInProgress = false;
    /**
     * Mirrors the remember-me toggle. startAutoLogin reads it to decide whether to save the
     * credentials or to call clearPrefs after a successful login.
     */
    private boolean rememberChecked;
    /**
     * Holds the subscription made by loadServerUrl. A disposed CompositeDisposable immediately
     * disposes anything added to it later, which is why loadServerUrl(true) replaces it with a new
     * instance after disposing the old one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept across doLogin calls so the SMS id stored by the fetch-code handler is still present
     * when the next login request is sent.
     */
    private RequestUserLogin userLoginRequest;

    /**
     * Created during field initialisation on the thread that builds the activity, so messages sent
     * from the password click thread are handled on that thread. A message with what == 1 scrolls
     * the form to its end.
     */
    private Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // scrollView is set to null in onDestroy, and a message sent after a 500 ms sleep can
            // still arrive after that.
            if (msg.what == 1 && getScrollView() != null) {
                // The y target is the view's bottom edge in its parent's coordinates. ScrollView
                // clamps the scroll to its maximum, so the content ends up scrolled as far down as
                // it can go.
                getScrollView().smoothScrollTo(0, getScrollView().getBottom());
            }
        }
    };

    /**
     * Check network connectivity
     */
    private void checkNetworkAndLogin()
    {
        // With a connection, the loading dialog is closed and the app is entered at once.
        if (NetworkUtil.getInstance().isNetworkAvailable(this)) {
            DialogUtil.getInstance().dismissLoadingDialogs();
            checkLoginAndEnter();
            return;
        }
        // Without a connection, the toast is shown and checkLoginAndEnter still runs after 500 ms.
        // The offline path is therefore entered too, but the loading dialog stays open on this
        // branch.
        ToastUtil.showLongText(this, getResources().getString(R.string.network_disabled));
        new Handler().postDelayed(() -> checkLoginAndEnter(), 500);
    }

    /**
     * Handle notification permission check for Android TIRAMISU+
     */
    private void handlePermissionCheck(Boolean showRequest)
    {
        // true comes from checkLoginPermissions and from the privacy dialog callback; false comes
        // from the cancel button of showPrivacyDialog. The parameter is a boxed Boolean, so a null
        // argument would throw when it is unboxed here.
        if (showRequest) {
            // From Android 13 on, POST_NOTIFICATIONS is a runtime permission. Both granting and
            // denying lead to doLogin when the account and password fields are both filled; only
            // denial also records the privacy agreement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionNavigationKt.requestPermissions(
                        this,
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (!TextUtils.isEmpty(getAccountInput().getText()) && !TextUtils.isEmpty(getPasswordInput().getText())) {
                                    doLogin();
                                }
                            }

                            @Override
                            public void onDenied(boolean permanentlyDenied) {
                                LoginCacheHelper.setPrivacyAgreed(LoginActivity.this, true);
                                if (!TextUtils.isEmpty(getAccountInput().getText()) && !TextUtils.isEmpty(getPasswordInput().getText())) {
                                    doLogin();
                                }
                            }
                        },
                        android.Manifest.permission.POST_NOTIFICATIONS
                );
                // Keeps the Android 13+ path from also falling into the older-version login below.
                return;
            }
            // Below Android 13, no notification permission is requested. With either field empty
            // nothing happens, and no toast is shown.
            if (!TextUtils.isEmpty(accountInput.getText()) && !TextUtils.isEmpty(passwordInput.getText())) {
                doLogin();
            }
        } else if (LoginCacheHelper.getLoginUser(this) != null) {
            LoginCacheHelper.setPrivacyAgreed(this, true);
            doLogin();
        }
    }

    /**
     * Dispose RxJava subscriptions
     */
    private void disposeSubscriptions()
    {
        // Disposing cancels the pending server lookup, if there is one. After this call the same
        // instance can no longer hold new subscriptions.
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
    }

    /**
     * Clear cached home page data if language changed
     */
    private void clearHomePageCache()
    {
        // The check gets a callback that saves the current language. When the check reports a
        // change, every row of homepagefunction is deleted, so home page entries stored under the
        // previous language are not reused.
        if (LanguageHelper.getInstance().checkLanguageChanged(this, () -> {
            LanguageHelper.getInstance().saveCurrentLanguage(LoginActivity.this);
        })) {
            HomePageDatabaseHelper db = new HomePageDatabaseHelper(this);
            SQLiteDatabase database = db.getWritableDatabase();
            // If the delete throws, setTransactionSuccessful is never reached and endTransaction
            // rolls the table back unchanged. The exception is swallowed.
            database.beginTransaction();
            try {
                database.execSQL("delete from homepagefunction");
                database.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                database.endTransaction();
            }
            // The database is closed only after endTransaction has finished the transaction.
            database.close();
            db.close();
            // Stores the current language so the next launch does not see the same change again.
            LanguageHelper.getInstance().saveCurrentLanguage(LoginActivity.this);
        }
    }

    /**
     * Show confirmation dialog for privacy agreement
     */
    private void showPrivacyDialog()
    {
        // Not cancelable, so the dialog closes only through one of its two buttons. Confirm goes
        // to enterIndex, which runs checkLoginAndEnter; cancel goes to
        // handlePermissionCheck(false).
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.AreYouSure));
        bundle.putString("content", getString(R.string.ContentPrivacyDoubleCheck));
        bundle.putString("left_text", getString(R.string.StillDisagree));
        bundle.putString("right_text", getString(R.string.CheckAgreement));
        // The title, the body text and the two button labels travel to the dialog as fragment
        // arguments under these four keys.
        dialog.setArguments(bundle);
        dialog.setCallback(new ConfirmCallback() {
            @Override public void onConfirm(@Nullable String tag) {
                enterIndex();
            }
            @Override public void onCancel(@Nullable String tag) {
                handlePermissionCheck(false);
            }
        });
        dialog.show(getSupportFragmentManager(), "Dialog");
    }

    /**
     * Attempts to log in with the provided credentials.
     */
    private void doLogin()
    {
        // The account must be typed in, but the password may come from the field or from the
        // stored preference.
        if (StringUtils.isEmpty(accountInput.getText().toString())) {
            DialogUtil.getInstance().showToast(this, getResources().getString(R.string.toast_account_cannot_be_empty));
            return;
        }
        // Fails only when both the typed password and the stored password are empty.
        if (StringUtils.isEmpty(passwordInput.getText().toString()) && StringUtils.isEmpty(UserPrefs.getPassword(this))) {
            DialogUtil.getInstance().showToast(this, getResources().getString(R.string.toast_password_cannot_be_empty));
            return;
        }

        String password;
        // A typed password wins over the stored one. For example, an empty field with a stored
        // password sends the stored value, while any typed text is sent as typed.
        if (passwordInput.getText().toString().length() > 0) {
            password = passwordInput.getText().toString();
        } else {
            password = UserPrefs.getPassword(this);
        }

        // Non-cancelable loading dialog. It is closed by the failure branches below or, after a
        // successful login, by checkNetworkAndLogin.
        DialogUtil.getInstance().showNonCancelableLoadingDialog(this, getString(R.string.dialog_login_please_wait));

        // The request object is reused, so the SMS id set by the fetch-code handler carries over
        // into this request.
        if (userLoginRequest == null) {
            userLoginRequest = new RequestUserLogin();
        }
        userLoginRequest.setUserID(accountInput.getText().toString());
        userLoginRequest.setPassword(password);
        // The SMS code is sent on every attempt and is simply whatever yzmInput holds, possibly
        // empty while the row is hidden.
        userLoginRequest.setUserSMSCode(yzmInput.getText().toString());

        // Request id 0. execute does the network call through LoginActions.loginUser, and onResult
        // branches on the outcome.
        TaskRequest<RequestUserLogin, ResponseResultUserLogin> loginRequest = new TaskRequest<>(0, this,
                new TaskCallback<RequestUserLogin, ResponseResultUserLogin>() {
                    @Override
                    public void onResult(TaskResult<ResponseResultUserLogin> taskResult) {
                        try {
                            // A success code with a body is needed before the body's fields are
                            // read.
                            if (taskResult != null && taskResult.getResultCode() == ResultCode.SUCCESS && taskResult.getBusinessObj() != null) {
                                // The mgid value "true", in any case, marks an accepted login; any
                                // other value falls to the message handling below.
                                if (taskResult.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                    if (taskResult.getBusinessObj().getRecord() != null) {
                                        String userUrl = taskResult.getBusinessObj().getRecord().getUserUrl();
                                        // Adds a trailing slash to the returned URL so that later
                                        // path joins work. A null URL would throw here and end up
                                        // in the catch below, which only closes the dialog.
                                        if (!userUrl.endsWith("/")) {
                                            userUrl = userUrl + "/";
                                        }
                                        // Counts this accepted reply before the re-login test
                                        // below reads the counter.
                                        loginAttempts = (short)(loginAttempts + 1);
                                        // a changed server URL or the first attempt logs in again against the returned URL
                                        if (!StringUtils.isEmpty(userUrl) && !userUrl.equalsIgnoreCase(ApiClient.fallbackBaseUrl) || loginAttempts < 2) {
                                            // Both static base URLs change for every caller of
                                            // ApiClient, not just for this screen.
                                            ApiClient.baseUrl = userUrl;
                                            ApiClient.fallbackBaseUrl = userUrl;
                                            // The saved URL is used by loadServerUrl on later runs
                                            // instead of probing the defaults, until initLoginView
                                            // clears it.
                                            if (!TextUtils.isEmpty(userUrl)) {
                                                LoginCacheHelper.savePrivateLogin(LoginActivity.this, userUrl);
                                            }
                                            if (!TextUtils.isEmpty(ApiClient.baseUrl) && !ApiClient.baseUrl.endsWith("/")) {
                                                ApiClient.baseUrl = ApiClient.baseUrl + "/";
                                            }
                                            if (!TextUtils.isEmpty(ApiClient.fallbackBaseUrl) && !ApiClient.fallbackBaseUrl.endsWith("/")) {
                                                ApiClient.fallbackBaseUrl = ApiClient.fallbackBaseUrl + "/";
                                            }
                                            // Re-enters doLogin. It re-reads the fields, shows the
                                            // loading dialog again and sends the same reused
                                            // request against the new base URL.
                                            doLogin();
                                        } else {
                                            // Caches the returned user record. On the next launch,
                                            // onCreate needs this record, together with a saved
                                            // account and password, to take the auto-login path.
                                            LoginCacheHelper.saveLoginUser(getApplicationContext(), taskResult.getBusinessObj().getRecord());
                                            startAutoLogin();
                                        }
                                    } else {
                                        // An accepted reply without a user record closes the
                                        // dialog and leaves the screen as it is.
                                        DialogUtil.getInstance().dismissLoadingDialogs();
                                        DialogUtil.getInstance().showToast(getApplicationContext(), getString(R.string.login_no_return_user));
                                    }
                                } else {
                                    DialogUtil.getInstance().dismissLoadingDialogs();
                                    // Only a message containing this exact phrase reveals the code
                                    // row and its divider. The user then fetches a code and taps
                                    // login again, which sends the code from yzmInput.
                                    if (taskResult.getBusinessObj().getMsg().contains("need to sms authentication")) {
                                        yzmLayout.setVisibility(View.VISIBLE);
                                        overlayView.setVisibility(View.VISIBLE);
                                        DialogUtil.getInstance().showToast(getApplicationContext(), getString(R.string.login_sms_info));
                                    } else {
                                        DialogUtil.getInstance().showToast(getApplicationContext(), taskResult.getBusinessObj().getMsg());
                                        // Any other rejection switches from the auto-login image
                                        // to the form and runs initLoginView. That also clears the
                                        // saved private URL, so the next server lookup probes the
                                        // defaults again.
                                        getAutoLoginImage().setVisibility(View.GONE);
                                        getScrollView().setVisibility(View.VISIBLE);
                                        initLoginView();
                                    }
                                }
                            } else if (taskResult != null && taskResult.getResultCode() == ResultCode.NETWORD_DISABLE) {
                                DialogUtil.getInstance().dismissLoadingDialogs();
                                DialogUtil.getInstance().showToast(getApplicationContext(), getString(R.string.network_disabled));
                            } else {
                                // A null result or any other result code also falls back to the
                                // form, with a generic failure toast.
                                DialogUtil.getInstance().dismissLoadingDialogs();
                                getAutoLoginImage().setVisibility(View.GONE);
                                getScrollView().setVisibility(View.VISIBLE);
                                initLoginView();
                                DialogUtil.getInstance().showToast(getApplicationContext(), getString(R.string.login_user_check_failure));
                            }
                        } catch (Exception ignored) {
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    public TaskResult<ResponseResultUserLogin> execute(RequestUserLogin taskParams) {
                        // Runs the login request through LoginActions.loginUser.
                        return LoginActions.loginUser(taskParams, LoginActivity.this);
                    }
                });
        // The parameters are attached to the task before it is handed to TaskExecutor.
        loginRequest.setParams(userLoginRequest);
        TaskExecutor.getInstance().execute(loginRequest);
    }

    /**
     * Decode a scaled down bitmap from resource
     */
    private Bitmap decodeScaledBitmap(int resid)
    {
        // Decodes in two passes: the first reads only the image size, and the second decodes with
        // a power-of-two sample size and is then stretched to the screen.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 stores two bytes per pixel instead of four, but it keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // first pass only reads the image bounds
        new SoftReference<>(BitmapFactory.decodeResource(getResources(), resid, options));
        // outWidth and outHeight are filled by the bounds-only pass above, even though no pixels
        // were decoded.
        int realWidth = options.outWidth;
        int realHeight = options.outHeight;
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int scale = 1;
        // Doubles the scale while both half-dimensions divided by the scale still exceed the
        // screen. For a 4320x7680 image on a 1080x1920 screen, the halves are 2160x3840; at scale
        // 1 both exceed the screen, so the scale becomes 2; at scale 2, 1920 is not greater than
        // 1920, so the loop stops and the image decodes at 2160x3840.
        if ((realWidth > screenWidth || realHeight > screenHeight)) {
            int halfWidth = realWidth >> 1;
            int halfHeight = realHeight >> 1;
            // Both sides must be too big for the scale to double. For a 4000x3000 image on
            // 1080x1920, the half height 1500 does not exceed 1920, so the scale stays 1.
            while (halfHeight / scale > screenHeight && halfWidth / scale > screenWidth) {
                scale *= 2;
            }
        }

        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // A failed decode returns null, and the method then returns null. Both callers check for
        // null before using the result.
        Bitmap sampledBitmap = BitmapFactory.decodeResource(getResources(), resid, options);
        Matrix matrix = new Matrix();
        Bitmap resultBitmap = null;
        if (sampledBitmap != null) {
            // Scales each axis separately to the exact screen size, so the aspect ratio is not
            // kept. The final true argument enables bilinear filtering.
            matrix.postScale((float) screenWidth / sampledBitmap.getWidth(), (float) screenHeight / sampledBitmap.getHeight());
            resultBitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight(), matrix, true);
        }
        return resultBitmap;
    }

    /**
     * Enter Main Activity
     */
    private void enterMainActivity()
    {
        // The app's SDKs are set up just before MainActivity starts.
        MainApplication.getInstance2().initSdks();
        Intent intent = new Intent(this, MainActivity.class);
        // Forwards the launch intent's "content" extra to MainActivity and, only in that case,
        // resets the launch count.
        if (getIntent().getSerializableExtra("content") != null) {
            intent.putExtra("content", getIntent().getSerializableExtra("content"));
            MainApplication.resetLaunchCount();
        }
        // Hides the keyboard for the focused field. "input_method" is the value of
        // Context.INPUT_METHOD_SERVICE.
        View currentFoucsView = getCurrentFocus();
        if (currentFoucsView != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFoucsView.getWindowToken(), 0);
        }
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainActivity does not return to it.
        finish();
    }

    /**
     * Show background image for auto-login
     */
    private void showAutoLoginBackground()
    {
        // The bitmap is sized to the screen by decodeScaledBitmap. This is also where
        // autoLoginBackground is looked up, so this method must run before getAutoLoginImage is
        // used.
        Bitmap bitmap = decodeScaledBitmap(R.drawable.auto_login_background);
        autoLoginBackground = findViewById(R.id.index_login_auto_login_background);
        if (bitmap != null) {
            autoLoginBackground.setImageBitmap(bitmap);
        }
    }

    /**
     * Load server URL asynchronously
     */
    private void loadServerUrl(final boolean saveUrl)
    {
        // true is the login-button path: it resets the subscriptions and continues into
        // finishAutoLogin when the lookup completes. false is the onCreate path, which only sets
        // the URLs.
        final boolean shouldReset = saveUrl;
        if (shouldReset) {
            // The old composite is disposed and replaced, because a disposed composite would
            // immediately cancel the new subscription.
            disposeSubscriptions();
            disposables = new CompositeDisposable();
        }
        // The lookup, which can include a blocking HTTP probe, runs on the io scheduler, and its
        // result is delivered on the Android main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // the login server: the "server" setting where one is saved (a test or a staging build), else the firm directory
                String httpBaseUrl = getSharedPreferences("server", MODE_PRIVATE).getString("login_url", "http://backend.casedesk.example/");
                String httpBaseUrlStart = getSharedPreferences("server", MODE_PRIVATE).getString("login_url", "http://www.casedesk.example/");
                // A private login URL saved by doLogin takes precedence, and the probe is skipped.
                String url = LoginCacheHelper.getPrivateLogin(LoginActivity.this);
                if (TextUtils.isEmpty(url)) {
                    HttpURLConnection conn = null;
                    try {
                        // Probes the second value with 1 s connect and read timeouts. Only an HTTP
                        // 200 switches to it. Any other status, or any exception such as a
                        // timeout, keeps the first value.
                        conn = (HttpURLConnection) new URL(httpBaseUrlStart).openConnection();
                        conn.setUseCaches(false);
                        conn.setConnectTimeout(1000);
                        conn.setReadTimeout(1000);
                        if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                            httpBaseUrl = httpBaseUrlStart;
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // The connection is released whether or not the probe succeeded.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                } else {
                    httpBaseUrl = url;
                }
                // Every emitted URL ends in a slash.
                if (!httpBaseUrl.endsWith("/")) {
                    httpBaseUrl = httpBaseUrl + "/";
                }
                emitter.onNext(httpBaseUrl);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String str) {
                        // Both static URLs are set on the main thread before onComplete runs, so
                        // the login chain that follows uses them.
                        ApiClient.baseUrl = str;
                        ApiClient.fallbackBaseUrl = str;
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() {
                        // Only the login-button path continues into the permission checks and
                        // doLogin.
                        if (shouldReset) {
                            finishAutoLogin();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // getDisposables reads the field at subscribe time, which on the reset
                        // path is the new composite, so disposeSubscriptions can cancel a probe
                        // that is still running.
                        getDisposables().add(d);
                    }
                });
    }

    /**
     * Initialize login view
     */
    private void initLoginView()
    {
        // The form background is stretched to the screen size, like the auto-login image.
        Bitmap bitmap = decodeScaledBitmap(R.drawable.iv_login_background);
        if (bitmap != null) {
            loginBackground.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        // Clears the saved private URL each time the form is shown, so the next loadServerUrl
        // probes the defaults instead of reusing a URL returned by the server.
        LoginCacheHelper.savePrivateLogin(this, "");
        // initLoginView also runs after a failed login; the flag keeps the listeners below from
        // being installed twice.
        if (initialized) return;

        NxpLog.logInfoPlain(" login the system for the first time,need to input username and pass  ");
        // Focusing the password field fires its click listener, so the delayed scroll also happens
        // when the field is reached by focus rather than by a tap.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LoginActivity.this.getPasswordInput().callOnClick();
                }
            }
        });

        // Sleeps 500 ms on a new thread and then posts what == 1, so the scroll happens on the
        // handler's thread after that delay.
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500L);
                        } catch (Exception ignored) {}
                        Message message = new Message();
                        message.what = 1;
                        // onDestroy sets the handler to null, so a thread that wakes up after the
                        // activity is destroyed sends nothing.
                        if (LoginActivity.this.getScrollHandler() != null) {
                            LoginActivity.this.getScrollHandler().sendMessage(message);
                        }
                    }
                }.start();
            }
        });

        fetchYzmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Disabled until the reply arrives. On success it stays disabled through the
                // countdown; the failure branches re-enable it.
                LoginActivity.this.getFetchYzmButton().setEnabled(false);
                RequestSendSmsVerification userLoginSms = new RequestSendSmsVerification();
                userLoginSms.setUserID(LoginActivity.this.getAccountInput().getText().toString());
                userLoginSms.setPassword(LoginActivity.this.getPasswordInput().getText().toString());
                userLoginSms.setDevice_system("Android");
                // Request id 1. The code request sends the typed account and password, not the
                // stored password.
                TaskRequest<RequestSendSmsVerification, ResponseObject> smsVerification = new TaskRequest<>(1, LoginActivity.this,
                        new TaskCallback<RequestSendSmsVerification, ResponseObject>() {
                            @Override
                            public void onResult(TaskResult<ResponseObject> taskResult) {
                                try {
                                    if (taskResult != null && taskResult.getResultCode() == ResultCode.SUCCESS && taskResult.getBusinessObj() != null) {
                                        // On acceptance, the message field of the reply is stored
                                        // as the SMS id on the shared login request, and a 60 s
                                        // countdown starts on the button.
                                        if (taskResult.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                            Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.login_yzm_info), Toast.LENGTH_SHORT).show();
                                            if (LoginActivity.this.userLoginRequest == null) {
                                                LoginActivity.this.userLoginRequest = new RequestUserLogin();
                                            }
                                            LoginActivity.this.userLoginRequest.setUserSMSID(taskResult.getBusinessObj().getMsg());
                                            // This task is never executed (its execute returns
                                            // null). It only carries results to onResult through
                                            // postResult: a non-null result shows the seconds
                                            // left, and null restores the button.
                                            TaskRequest<String, String> timeTaskRequest = new TaskRequest<>(0, LoginActivity.this, new TaskCallback<String, String>() {
                                                @Override public void onResult(TaskResult<String> taskResult) {
                                                    if (taskResult != null) {
                                                        LoginActivity.this.getFetchYzmButton().setText(taskResult.getRecord());
                                                    } else {
                                                        LoginActivity.this.getFetchYzmButton().setEnabled(true);
                                                        LoginActivity.this.getFetchYzmButton().setText(R.string.login_fetch);
                                                    }
                                                }
                                                @Override public TaskResult<String> execute(String tempParams) {
                                                    return null;
                                                }
                                            });
                                            // Posts 60, 59, … 1 at one-second intervals, reusing
                                            // one TaskResult object, and then posts null. After
                                            // about 60 s the button text returns to the fetch
                                            // label and the button is enabled again.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TaskResult<String> result = new TaskResult<>();
                                                    for (int second = 60; second > 0; second--) {
                                                        try {
                                                            result.setRecord("" + second);
                                                            timeTaskRequest.setResult(result);
                                                            TaskExecutor.getInstance().postResult(timeTaskRequest);
                                                            Thread.sleep(1000);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    timeTaskRequest.setResult(null);
                                                    TaskExecutor.getInstance().postResult(timeTaskRequest);
                                                }
                                            }).start();
                                            // Returning here skips the re-enable below, so the
                                            // button stays disabled until the countdown posts
                                            // null.
                                            return;
                                        } else {
                                            Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.login_yzm_fetch_failure), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.login_yzm_fetch_exception), Toast.LENGTH_SHORT).show();
                                    }
                                    // Rejected or failed requests re-enable the button at once,
                                    // after their toast.
                                    LoginActivity.this.getFetchYzmButton().setEnabled(true);
                                } catch (Exception ignored) {}
                            }
                            @Override
                            public TaskResult<ResponseObject> execute(RequestSendSmsVerification taskParams) {
                                return LoginActions.sendSmsVerification(taskParams, LoginActivity.this);
                            }
                        });
                smsVerification.setParams(userLoginSms);
                TaskExecutor.getInstance().execute(smsVerification);
            }
        });

        // A tap only reloads the server URL. Login itself follows from loadServerUrl(true) through
        // finishAutoLogin, checkLoginPermissions and handlePermissionCheck(true) to doLogin.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadServerUrl(true);
            }
        });
        // Set last, so the listeners above are installed on the first call only.
        initialized = true;
    }

    /**
     * Initialize views
     */
    private void initViews()
    {
        // Must run after setContentView. The fields assigned here are read by doLogin,
        // initLoginView, onCreate's theme switch and onDestroy.
        loginBackground = findViewById(R.id.normal_login_background);
        loginButton = findViewById(R.id.btnLogin_login);
        // Colours the login button with the current theme.
        loginButton.setThemeColor();

        fetchYzmButton = findViewById(R.id.btnFetchYzm_login);
        yzmLayout = findViewById(R.id.llLoginYzm_login);
        // the divider under the code row, shown with it
        overlayView = findViewById(R.id.view3);
        passwordLayout = findViewById(R.id.llPassWord);
        userLayout = findViewById(R.id.llUser);

        yzmInput = findViewById(R.id.etUserYZM_login);
        accountInput = findViewById(R.id.etUserAccount_login);
        passwordInput = findViewById(R.id.etUserPass_login);

        ThemeStyler themeStyler = new ThemeStyler(this, (TextView) findViewById(R.id.textview));
        themeStyler.applyTextViewColor();

        scrollView = findViewById(R.id.index_login_scroll_view);
        LinearLayout rememberGroup = findViewById(R.id.llRemember_login);
        ImageView rememberUserImageView = rememberGroup.findViewById(R.id.ivRememberUser_login);
        // 14.4 sp converted to pixels for both sides, so the remember icon follows the user's
        // font-size setting.
        rememberUserImageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.4f, getResources().getDisplayMetrics());
        rememberUserImageView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.4f, getResources().getDisplayMetrics());

        // A saved account pre-fills the field and turns remember on, with the selected icon. The
        // icon variant is picked from the first MemoryVariable theme flag that is true; if none is
        // true, the icon is left as the layout set it.
        String username = UserPrefs.getAccount(this);
        if (!StringUtils.isEmpty(username)) {
            accountInput.setText(username);
            rememberChecked = true;
            if (MemoryVariable.theme_blue) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_bule);
            } else if (MemoryVariable.theme_light_green) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_lightgreen);
            } else if (MemoryVariable.theme_gray) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_grey);
            } else if (MemoryVariable.theme_sky_blue) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_skybule);
            } else if (MemoryVariable.theme_orange) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_orange);
            } else if (MemoryVariable.theme_red) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_red);
            } else if (MemoryVariable.theme_purple) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_violet);
            } else if (MemoryVariable.theme_army_green) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_armygreen);
            }
        } else {
            if (MemoryVariable.theme_blue) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_bule);
            } else if (MemoryVariable.theme_light_green) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_lightgreen);
            } else if (MemoryVariable.theme_gray) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_grey);
            } else if (MemoryVariable.theme_sky_blue) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_skybule);
            } else if (MemoryVariable.theme_orange) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_orange);
            } else if (MemoryVariable.theme_red) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_red);
            } else if (MemoryVariable.theme_purple) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_violet);
            } else if (MemoryVariable.theme_army_green) {
                rememberUserImageView.setImageResource(R.drawable.iv_login_remember_armygreen);
            }
        }

        // Toggle for remember-me. Turning it on saves the account at once, and also the password
        // when one is typed. Turning it off calls clearPrefs right away, before any login.
        rememberGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!rememberChecked) {
                    if (MemoryVariable.theme_blue) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_bule);
                    } else if (MemoryVariable.theme_light_green) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_lightgreen);
                    } else if (MemoryVariable.theme_gray) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_grey);
                    } else if (MemoryVariable.theme_sky_blue) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_skybule);
                    } else if (MemoryVariable.theme_orange) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_orange);
                    } else if (MemoryVariable.theme_red) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_red);
                    } else if (MemoryVariable.theme_purple) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_violet);
                    } else if (MemoryVariable.theme_army_green) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_selected_armygreen);
                    }
                    UserPrefs.saveAccount(LoginActivity.this, accountInput.getText().toString());
                    if (passwordInput.getText().toString().length() > 0) {
                        UserPrefs.savePassword(LoginActivity.this, passwordInput.getText().toString());
                    }
                } else {
                    if (MemoryVariable.theme_blue) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_bule);
                    } else if (MemoryVariable.theme_light_green) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_lightgreen);
                    } else if (MemoryVariable.theme_gray) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_grey);
                    } else if (MemoryVariable.theme_sky_blue) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_skybule);
                    } else if (MemoryVariable.theme_orange) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_orange);
                    } else if (MemoryVariable.theme_red) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_red);
                    } else if (MemoryVariable.theme_purple) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_violet);
                    } else if (MemoryVariable.theme_army_green) {
                        rememberUserImageView.setImageResource(R.drawable.iv_login_remember_armygreen);
                    }
                    UserPrefs.clearPrefs(LoginActivity.this);
                }
                // The flag flips after the branch, so the branch above reads the state from before
                // the tap.
                rememberChecked = !rememberChecked;
            }
        });
    }

    /**
     * Store or clear remembered credentials, then enter the app
     */
    private void startAutoLogin()
    {
        // Runs only after an accepted login or on the offline start. An empty password field does
        // not overwrite a stored password.
        if (rememberChecked) {
            UserPrefs.saveAccount(this, accountInput.getText().toString());
            if (passwordInput.getText().toString().length() > 0) {
                UserPrefs.savePassword(this, passwordInput.getText().toString());
            }
        } else {
            UserPrefs.clearPrefs(this);
        }
        // Leads to checkLoginAndEnter and then MainActivity, directly when online or after 500 ms
        // when offline.
        checkNetworkAndLogin();
        // Loads the user's powers. Both callbacks enter the app only while isLoginInProgress
        // returns true, and they then go through the same checkLoginAndEnter path.
        new PowerGetTask().loadPowers(this, new ResponseCallback<ResponsePowerGet>() {
            @Override public void onError() {
                if (LoginActivity.this.isLoginInProgress()) {
                    DialogUtil.getInstance().dismissLoadingDialogs();
                    LoginActivity.this.enterIndex();
                }
            }
            @Override public void onSuccess(ResponsePowerGet responsePowerGet) {
                if (LoginActivity.this.isLoginInProgress()) {
                    DialogUtil.getInstance().dismissLoadingDialogs();
                    LoginActivity.this.enterIndex();
                }
            }
        });
    }

    /**
     * Record the privacy agreement, then check notification permission
     */
    private void checkNotificationPermission(boolean showRequest)
    {
        // The agreement is recorded before the permission request, so the notification prompt and
        // the login that follows run with the privacy flag already set.
        LoginCacheHelper.setPrivacyAgreed(this, true);
        handlePermissionCheck(showRequest);
    }

    /**
     * Ask for the privacy agreement if needed before entering main activity
     */
    private void checkLoginAndEnter()
    {
        // Without a recorded agreement, the privacy dialog is shown first. Its callback records
        // the agreement and enters MainActivity only when a cached user exists, then returns true.
        if (!LoginCacheHelper.isPrivacyAgreed(this)) {
            new LoginDialogFragment().show(getSupportFragmentManager(), () -> {
                LoginCacheHelper.setPrivacyAgreed(this, true);
                if (LoginCacheHelper.getLoginUser(this) != null) {
                    enterMainActivity();
                }
                return true;
            });
        } else {
            // With the agreement already recorded, MainActivity is entered without checking for a
            // cached user.
            enterMainActivity();
        }
    }

    /**
     * Apply theme colors from saved file preferences
     */
    private void applyThemeFromStorage()
    {
        // Reads the theme name stored under "lzjFile". Each known name sets exactly one
        // MemoryVariable flag and clears the other seven.
        try {
            String theme = fileService.readFile("lzjFile");
            // A missing or empty name leaves the flags unchanged. An unknown name also changes
            // nothing, because no case matches it.
            if (theme == null || theme.length() <= 0) return;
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
                // "darkgreen" maps to the light-green flag, "yellow" to army green, "grassgreen"
                // to sky blue and "darkgrey" to gray.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishAutoLogin() {
        // Reset so that the first accepted reply of this new chain again triggers one re-login
        // against the returned URL.
        loginAttempts = 0;
        checkLoginPermissions();
        // Disposed last, after the permission check has started; the lookup that called this
        // method has already completed.
        disposeSubscriptions();
    }

    private EditText getAccountInput() {
        return accountInput;
    }

    private EditText getPasswordInput() {
        return passwordInput;
    }

    private void enterIndex() {
        // Same as calling checkLoginAndEnter directly.
        checkLoginAndEnter();
    }

    private Button getFetchYzmButton() {
        return fetchYzmButton;
    }

    private void checkLoginPermissions() {
        // Without a recorded agreement, the privacy dialog comes first, and its callback records
        // the agreement and requests the notification permission. Otherwise the permission check,
        // and with it doLogin, runs at once.
        if (!LoginCacheHelper.isPrivacyAgreed(this)) {
            new LoginDialogFragment().show(getSupportFragmentManager(), () -> {
                checkNotificationPermission(true);
                return true;
            });
        } else {
            handlePermissionCheck(true);
        }
    }

    private ImageView getAutoLoginImage() {
        return autoLoginBackground;
    }

    private ScrollView getScrollView() {
        return scrollView;
    }

    private boolean isLoginInProgress() {
        return loginInProgress;
    }

    private Handler getScrollHandler() {
        return scrollHandler;
    }

    private CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the same task,
        // instead of only going back one step.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen uses its own header, so the action bar is hidden when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Starts the server URL lookup first, so ApiClient's URLs can be set by the time a login
        // request is made. This happens even when the activity finishes just below.
        loadServerUrl(false);
        Intent intent = getIntent();
        // Share intents are forwarded to ShareDocumentToDocCenterService with the same action and
        // extras, because setClass only redirects the received intent.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "android.intent.action.SEND":
                case "android.intent.action.SEND_MULTIPLE":
                    startService(getIntent().setClass(this, ShareDocumentToDocCenterService.class));
                    break;
            }
        }
        // An extra copy of the login screen that is not the root of its task finishes at once,
        // unless the intent carries logout=true.
        if (!isTaskRoot() && !intent.getBooleanExtra("logout", false)) {
            finish();
            return;
        }
        AppInitUtil.init();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The keyboard starts hidden, and the window resizes when the keyboard opens, which the
        // delayed scroll in initLoginView relies on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.index_login);

        // Must come before initViews, which picks the remember icon from the MemoryVariable flags
        // set here.
        applyThemeFromStorage();

        // Filled before any bitmap decode, which happens in initLoginView or
        // showAutoLoginBackground further down.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        initViews();
        // Runs on every creation, but home page rows are deleted only when the language has
        // changed.
        clearHomePageCache();

        ResponseUserLogin responseUserLogin = LoginCacheHelper.getLoginUser(getApplicationContext());
        String account = UserPrefs.getAccount(LoginActivity.this);
        String password = UserPrefs.getPassword(LoginActivity.this);
        // Auto-login needs all three: a cached user, a saved account and a saved password. Missing
        // any of them shows the form, with the privacy dialog first if no agreement is recorded;
        // that dialog only records the agreement.
        if (responseUserLogin == null || StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            if (!LoginCacheHelper.isPrivacyAgreed(this)) {
                new LoginDialogFragment().show(getSupportFragmentManager(), () -> {
                    LoginCacheHelper.setPrivacyAgreed(LoginActivity.this, true);
                    return true;
                });
            }
            initLoginView();
        } else {
            NxpLog.logInfoPlain(" have logined the system,directly enter index  ");
            // The account was already checked as non-empty above, so remember is always turned on
            // here.
            if (!StringUtils.isEmpty(UserPrefs.getAccount(LoginActivity.this))) {
                rememberChecked = true;
            }
            // The saved credentials go into the fields, because doLogin and startAutoLogin read
            // the fields, not the preferences.
            accountInput.setText(account);
            passwordInput.setText(password);
            // The form is hidden and disabled behind the auto-login image. The failure branches of
            // doLogin swap them back.
            showAutoLoginBackground();
            getAutoLoginImage().setVisibility(View.VISIBLE);
            getScrollView().setVisibility(View.INVISIBLE);
            getScrollView().setEnabled(false);
            // Online, the permission checks lead to a fresh doLogin. Offline, there is no server
            // login: startAutoLogin enters the app with the cached user.
            if (NetworkUtil.getInstance().isNetworkAvailable(this)) {
                checkLoginPermissions();
            } else {
                startAutoLogin();
            }
        }

        // Looked up after the login flow has started, but the callbacks above run later, so the
        // icons are themed before they are first drawn.
        userIcon = findViewById(R.id.iv_user);
        passwordIcon = findViewById(R.id.iv_password);
        yzmIcon = findViewById(R.id.iv_yzm);
        titleIcon = findViewById(R.id.ivTitle_login);

        // Uses ThemeColorFontUtil's theme value, which is separate from the MemoryVariable flags.
        // Each case colours the fetch button text, the three divider views, the four icons and the
        // three input row backgrounds.
        switch (ThemeColorFontUtil.getInstance().getThemeColor()) {
            case RED:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_red));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_red));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_red));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_red));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_red);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_red);
                userIcon.setImageResource(R.drawable.iv_login_user_account_red);
                titleIcon.setImageResource(R.drawable.iv_login_logo_red);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_red);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_red);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_red);
                break;
            case ORANGE:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_orange));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_orange));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_orange));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_orange));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_orange);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_orange);
                userIcon.setImageResource(R.drawable.iv_login_user_account_orange);
                titleIcon.setImageResource(R.drawable.iv_login_logo_orange);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_orange);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_orange);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_orange);
                break;
            case LIGHTGREEN:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_light_green));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_light_green));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_light_green));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_light_green));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_lightgreen);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_lightgreen);
                userIcon.setImageResource(R.drawable.iv_login_user_account_lightgreen);
                titleIcon.setImageResource(R.drawable.iv_login_logo_lightgreen);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_lightgreen);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_lightgreen);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_lightgreen);
                break;
            case ARMYGREEN:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_army_green));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_army_green));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_army_green));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_army_green));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_armygreen);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_armygreen);
                userIcon.setImageResource(R.drawable.iv_login_user_account_armygreen);
                titleIcon.setImageResource(R.drawable.iv_login_logo_armygreen);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_armygreen);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_armygreen);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_armygreen);
                break;
            case PURPLE:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_purple));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_purple));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_purple));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_purple));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_violet);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_violet);
                userIcon.setImageResource(R.drawable.iv_login_user_account_violet);
                titleIcon.setImageResource(R.drawable.iv_login_logo_violet);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_violet);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_violet);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_violet);
                break;
            case SKYBLUE:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_sky_blue));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_sky_blue));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_sky_blue));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_sky_blue));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_skybule);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_skybule);
                userIcon.setImageResource(R.drawable.iv_login_user_account_skybule);
                titleIcon.setImageResource(R.drawable.iv_login_logo_skybule);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_skybule);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_skybule);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_skybule);
                break;
            case GRAY:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_gray));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_gray));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_gray));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_gray));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_grey);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_grey);
                userIcon.setImageResource(R.drawable.iv_login_user_account_grey);
                titleIcon.setImageResource(R.drawable.iv_login_logo_grey);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_grey);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_grey);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_grey);
                break;
            case DEFAULT:
                fetchYzmButton.setTextColor(getResources().getColorStateList(R.color.theme_blue));
                findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.theme_blue));
                findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.theme_blue));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.theme_blue));
                passwordIcon.setImageResource(R.drawable.iv_login_user_pass_bule);
                yzmIcon.setImageResource(R.drawable.iv_login_yzm_bule);
                userIcon.setImageResource(R.drawable.iv_login_user_account_bule);
                titleIcon.setImageResource(R.drawable.iv_login_logo_bule);
                userLayout.setBackgroundResource(R.drawable.shape_login_layout_background_bule);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_layout_background_bule);
                yzmLayout.setBackgroundResource(R.drawable.shape_login_layout_background_bule);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles any drawing cache still held by these views. An exception from any view skips
        // the remaining ones and is ignored.
        try {
            if (yzmLayout != null && yzmLayout.getDrawingCache() != null) {
                yzmLayout.getDrawingCache().recycle();
            }
            if (userLayout != null && userLayout.getDrawingCache() != null) {
                userLayout.getDrawingCache().recycle();
            }
            if (passwordLayout != null && passwordLayout.getDrawingCache() != null) {
                passwordLayout.getDrawingCache().recycle();
            }
            if (overlayView != null && overlayView.getDrawingCache() != null) {
                overlayView.getDrawingCache().recycle();
            }
            if (accountInput != null && accountInput.getDrawingCache() != null) {
                accountInput.getDrawingCache().recycle();
            }
            if (passwordInput != null && passwordInput.getDrawingCache() != null) {
                passwordInput.getDrawingCache().recycle();
            }
            if (yzmInput != null && yzmInput.getDrawingCache() != null) {
                yzmInput.getDrawingCache().recycle();
            }
            if (titleIcon != null && titleIcon.getDrawingCache() != null) {
                titleIcon.getDrawingCache().recycle();
            }
            if (yzmIcon != null && yzmIcon.getDrawingCache() != null) {
                yzmIcon.getDrawingCache().recycle();
            }
            if (passwordIcon != null && passwordIcon.getDrawingCache() != null) {
                passwordIcon.getDrawingCache().recycle();
            }
            if (userIcon != null && userIcon.getDrawingCache() != null) {
                userIcon.getDrawingCache().recycle();
            }
            if (fetchYzmButton != null && fetchYzmButton.getDrawingCache() != null) {
                fetchYzmButton.getDrawingCache().recycle();
            }
            if (loginButton != null && loginButton.getDrawingCache() != null) {
                loginButton.getDrawingCache().recycle();
            }
            if (scrollView != null && scrollView.getDrawingCache() != null) {
                scrollView.getDrawingCache().recycle();
            }
            if (autoLoginBackground != null && autoLoginBackground.getDrawingCache() != null) {
                autoLoginBackground.getDrawingCache().recycle();
            }
            if (loginBackground != null && loginBackground.getDrawingCache() != null) {
                loginBackground.getDrawingCache().recycle();
            }
        } catch (Exception ignored) {
        }
        // Each reference is set to null, so callbacks that arrive later find null. The scroll
        // handler and getScrollView already check for this.
        yzmLayout = null;
        userLayout = null;
        passwordLayout = null;
        overlayView = null;
        accountInput = null;
        passwordInput = null;
        yzmInput = null;
        userLoginRequest = null;
        titleIcon = null;
        yzmIcon = null;
        passwordIcon = null;
        userIcon = null;
        fileService = null;
        fetchYzmButton = null;
        loginButton = null;
        scrollView = null;
        autoLoginBackground = null;
        loginBackground = null;
        displayMetrics = null;
        scrollHandler = null;
        // Cancels a server lookup that may still be running, so its callbacks do not reach a
        // destroyed activity.
        disposeSubscriptions();
        // System.gc only asks the runtime to collect; it does not force a collection.
        System.gc();
    }
}
