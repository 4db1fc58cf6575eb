/*
 * Base activity that app screens extend. It supplies a swipe-back window, a foreground-only push
 * notification receiver, title-bar theming and icon toggles, fragment swapping, keyboard helpers,
 * text length counters and search-term highlighting. Camera and picker results reach subclasses
 * through the CameraCaptureHelper callback wired in onCreate, which calls the onIntentResult hook.
 * Subclasses then turn the result intent into upload beans with the fillUpload and buildUploadList
 * methods. Those methods resolve a content Uri to a name, type, size and, where possible, a real
 * file path by querying the content resolver and MediaStore.
 */
package com.norderix.elinklaw;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.NotifiContent;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperListItem;
import com.norderix.elinklaw.fragment.home.FragmentHomepage;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.template.ReceiverRegistrarKt;
import com.norderix.elinklaw.util.ActionBarHelper;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.PushWindowController;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;
import com.norderix.elinklaw.view_model.CameraCaptureHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

public class MainBaseActivity extends AppCompatActivity {

    /**
     * Built at field initialisation with this activity. bindViewModel in onCreate later gives it
     * the callback that forwards results to onIntentResult.
     */
    public final CameraCaptureHelper viewModel = new CameraCaptureHelper(this);
    /**
     * Passed to PermissionDialogs.requestStoragePermissions below, so a completed storage request
     * lands in the onStorageReady hook. It returns null only because a Function0 must return a
     * value.
     */
    public Function0<Object> permissionCallback = () -> {
        onStorageReady();
        return null;
    };
    /**
     * Registered as a field initialiser because AndroidX requires registerForActivityResult before
     * the activity is started. The returned result is ignored. Only the all-files-access state is
     * checked, and nothing happens below Android 11 (R) or while that access is still missing.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Environment.isExternalStorageManager()) {
                return;
            }
            // Once all-files access is granted, the regular storage permission flow runs and ends
            // in permissionCallback.
            PermissionDialogs.requestStoragePermissions(this, permissionCallback);
        }
    );

    /**
     * Runs first in onCreate, so the helper already has its result callback before any other setup
     * in that method.
     */
    private void bindViewModel() {
        viewModel.setResultCallback(intent -> {
            onIntentResult(intent);
            return null;
        });
    }

    /**
     * Default does nothing; subclasses override it to read the camera or picker result intent,
     * typically through fillUploadFromIntent or buildUploadList.
     */
    protected void onIntentResult(Intent resultCamera) {}

    /**
     * Default does nothing; reached through permissionCallback once storage permission handling
     * finishes.
     */
    protected void onStorageReady() {}

    private int fragmentType;
    private ImageView backIcon;
    private ImageView addIcon;
    private ImageView deleteIcon;
    private ImageView keepIcon;
    private ImageView dailyIcon;
    private ImageView timeIcon;
    private ImageView editIcon;
    private ImageView menuIcon;
    private String titleText;
    private TextView titleView;
    private String commonText;
    private String commonSubText;
    private Fragment currentFragment;
    /**
     * limitedEditText, limitCountView and limitTipFormat hold only the latest setupLengthLimit
     * call. Earlier watchers read the count view and format from these fields, so they write into
     * the newest counter view with their own maxNum.
     */
    private EditText limitedEditText;
    private TextView limitCountView;
    private String limitTipFormat;
    List<RequestCommonPopup> commonPopupList;
    /**
     * Assigned in onCreate; hideKeyboard dereferences it, so it must not be called before
     * onCreate.
     */
    InputMethodManager inputMethodManager;
    /**
     * Inflated and attached in onCreate; setGestureEnabled needs onCreate to have run.
     */
    public SwipeBackLayout swipeBackLayout;
    private View toolView;

    /**
     * Returns a new helper on each call, so no state is shared between calls.
     */
    public ActionBarHelper getActionBarHelper() {
        return new ActionBarHelper(this);
    }

    /**
     * Sends a single upload under "uploadInfo" with no "multi_files" extra. Receivers of this
     * action tell the single case from broadcastMultiUpload by that extra's absence.
     */
    public void broadcastUpload(CommonFileUpload fileUpLoad) {
        Intent intent = new Intent();
        intent.setAction("com.norderix.elinklaw.common.uploadFile");
        intent.putExtra("uploadInfo", fileUpLoad);
        sendBroadcast(intent);
    }

    /**
     * Uses the same action as broadcastUpload but puts the list under "multiUploadInfo" and sets
     * "multi_files" to true.
     */
    public void broadcastMultiUpload(ArrayList<CommonFileUpload> fileUpLoadList) {
        Intent intent = new Intent();
        intent.setAction("com.norderix.elinklaw.common.uploadFile");
        intent.putParcelableArrayListExtra("multiUploadInfo", fileUpLoadList);
        intent.putExtra("multi_files", true);
        sendBroadcast(intent);
    }

    public String getCommonText() {
        return commonText;
    }

    public String getCommonSubText() {
        return commonSubText;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public String getTitleText() {
        return titleText;
    }

    public View getToolView() {
        return toolView;
    }

    /**
     * Uses the focused view's window token; if nothing has focus, the call does nothing.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onRefreshData() {

    }

    /**
     * Quotes the pattern so regex characters match literally and matches without regard to case.
     * replace is a format string whose %s receives each match in its original case. Example:
     * content "Abc abc", pattern "abc", replace "[%s]" gives "[Abc] [abc]". An empty pattern
     * matches at every position, so "ab" becomes "[]a[]b[]".
     */
    public String replaceIgnoreCase(String content, String pattern, String replace) {
        Pattern p = Pattern.compile(Pattern.quote(pattern), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            // quoteReplacement keeps any $ or \ in the formatted text from being read as group
            // references. appendReplacement also copies the unmatched text that precedes the
            // match.
            m.appendReplacement(sb, Matcher.quoteReplacement(String.format(replace, m.group())));
            result = m.find();
        }
        // Copies the text after the last match; without it everything past the final occurrence
        // would be dropped.
        m.appendTail(sb);
        return sb.toString();
    }

    public void setCommonText(String common) {
        this.commonText = common;
    }

    public void setCommonSubText(String commonSubText) {
        this.commonSubText = commonSubText;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setFragmentType(int currentFragmentType) {
        this.fragmentType = currentFragmentType;
    }

    public void setGestureEnabled(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    /**
     * Looks up the title views again on each call, and a null text throws at text.length(). Text
     * longer than 10 characters is kept in full with "..." added, so a 12-character title shows as
     * 15 characters.
     */
    public void setDisplayTitle(String text) {
        findTitleBarViews();
        if (text.length() > 10) {
            text += "...";
            titleView.setText(text);
        } else {
            titleView.setText(text);
        }
    }

    /**
     * Only makes the matching icon visible and never hides one. Ids other than the six listed are
     * ignored. R.id.addfile maps to editIcon, and the back and keep icons are not reachable here.
     */
    public void showTitleIcon(int title_id) {
        findTitleBarViews();
        if (title_id == R.id.add) {
            addIcon.setVisibility(View.VISIBLE);
        } else if (title_id == R.id.delete) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else if (title_id == R.id.daily) {
            dailyIcon.setVisibility(View.VISIBLE);
        } else if (title_id == R.id.time) {
            timeIcon.setVisibility(View.VISIBLE);
        } else if (title_id == R.id.addfile) {
            editIcon.setVisibility(View.VISIBLE);
        } else if (title_id == R.id.menu) {
            menuIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    protected void onNotificationReceived() {
    }

    /**
     * Only the login button id maps to a fragment, the home page. For any other id targetFragment
     * stays null and is still handed to replaceNavFragment.
     */
    public void showFragmentById(int viewId) {
        Fragment targetFragment = null;

        if (viewId == R.id.btnLogin_login) {
            targetFragment = new FragmentHomepage();
        }
        replaceNavFragment(targetFragment);
    }

    /**
     * Called from onResume. onPause unregisters the receiver and sets it to null, so each resume
     * builds and registers a fresh receiver for the notification action.
     */
    private void registerNotificationReceiver() {
        if (windowManagerReceiver == null) {
            windowManagerReceiver = new WindowManagerReceiver();
        }
        ReceiverRegistrarKt.registerReceiver(this, windowManagerReceiver, "android.intent.action.SHOW_NOTIFICATION");
    }

    /**
     * Swaps whatever occupies content_frame with a fade. commit() runs asynchronously and throws
     * IllegalStateException if the activity state has already been saved.
     */
    public void replaceNavFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    public void replaceContentFragment(Fragment fragment) {
        replaceNavFragment(fragment);
    }

    /**
     * Asks the helper to request camera permission.
     */
    public void refreshViewModel() {
        viewModel.requestCameraPermission();
    }

    /**
     * Any exception from the default back handling or from the steps after it is swallowed. If
     * super throws, the exit animation and keyboard hiding are skipped.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Plays no enter animation for the screen underneath and right_out for the one
            // leaving.
            overridePendingTransition(0, R.anim.right_out);
            hideKeyboard();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        bindViewModel();
        super.onCreate(savedInstanceState);
        // Portrait is forced only below Android 8.0 (O); on later versions this method leaves
        // orientation unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Clears fullscreen so the status bar stays visible on screens using this base.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Together with the null decor background, the transparent drawable leaves the window
        // drawing nothing behind the swipe-back layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackground(null);
        // Plays the enter animation for this screen and none for the screen it covers.
        overridePendingTransition(R.anim.activity_ani_enter, 0);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because attachToActivity, not setContentView, puts it into the
        // window.
        swipeBackLayout = (SwipeBackLayout) inflater.inflate(
                R.layout.base, null);
        // Gives the layout the input manager and activity it uses for keyboard handling.
        swipeBackLayout.setInputHelpers(
                inputMethodManager, this);
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * The "more" button of the custom navigation bar opens this screen's options menu.
     */
    public void onClickMore() {
        openOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Non-null only between onResume and onPause; that lets onPause know whether there is anything
     * to unregister.
     */
    private WindowManagerReceiver windowManagerReceiver;
    @Override
    protected void onDestroy() {
        // Besides the framework teardown, it dismisses loading dialogs, hides the keyboard and
        // resets the shared ColorTagHelper index for the next screen.
        super.onDestroy();
        DialogUtil.getInstance().dismissLoadingDialogs();
        hideKeyboard();
        ColorTagHelper.getInstance().resetIndex();
    }

    /**
     * Reads the bitmap that a capture intent returns under the "data" extra, so the intent must
     * carry that extra. The name is a 12-digit minute-resolution timestamp plus ".png", so two
     * captures in the same minute get the same name.
     */
    public void fillFromCameraBitmap(Intent resultCamera, CommonFileUpload currentUpload) {
        Bitmap bitmap = (Bitmap) resultCamera.getExtras().get("data");

        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        String currentDateTime = format.format(d);
        String fileName = currentDateTime + ".png";

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored. The byte array length becomes the
        // recorded file length.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        byte[] bitmapBytes = outputStream.toByteArray();

        // The saved file's path backs the upload's File; the name and type are set independently
        // of what saveFile chose.
        String downloadPath = FileDownloader.saveFile(this, bitmapBytes, fileName);
        String fileSize = String.valueOf(bitmapBytes.length);

        if (fileSize != null) {
            currentUpload.setFilelength(fileSize);
        }
        currentUpload.setFilename(fileName);
        currentUpload.setFile(this, new File(downloadPath));
        currentUpload.setFiletype(".png");
    }

    /**
     * Every ClipData item is written into the same currentUpload, so with several selected items
     * only the last one's values remain. Use buildUploadList to get one bean per item.
     */
    public void fillUploadFromIntent(Intent resultCamera, CommonFileUpload currentUpload) {
        ClipData clipData = resultCamera.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                fillUploadInfo(resultCamera, uri, currentUpload);
            }
        } else {
            Uri uri = resultCamera.getData();
            fillUploadInfo(resultCamera, uri, currentUpload);
        }
    }

    /**
     * Fills one upload bean from a result Uri. A null Uri falls back to the camera bitmap.
     * Otherwise the name and size come from the provider's row, the type from the extension or
     * MIME type, and a filesystem path is tried through the DATA column, a typed MediaStore lookup
     * by document id, or a name, type and size match. Any failure on the path falls back to the
     * Uri's own path.
     */
    private void fillUploadInfo(Intent resultCamera, Uri uri, CommonFileUpload currentUpload) {
        System.out.println("uri>>" + uri);
        String fileName;
        String fileType;
        // A null Uri means the result has no content reference, so the bitmap in the extras is
        // used instead.
        if (uri == null) {
            fillFromCameraBitmap(resultCamera, currentUpload);
        } else {
            File file;
            String filePath;
            String fileLength;
            // A null projection returns all columns, which the later DATA, MIME_TYPE and SIZE
            // lookups rely on.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                fileLength = "";
                // On a fresh cursor this moves to the first row; only that row is read.
                if (cursor.moveToNext()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    String size = cursor.getString(cursor.getColumnIndex(OpenableColumns.SIZE));
                    // Extension includes the dot: "report.pdf" gives ".pdf".
                    if (fileName.lastIndexOf(".") != -1) {
                        fileType = fileName.substring(fileName.lastIndexOf("."));
                    } else if (cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE) != -1) {
                        fileType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                        if (fileType != null && fileType.contains("/")) {
                            fileType = fileType.substring(fileType.lastIndexOf("/"));
                            fileType = fileType.replace("/", ".");
                        }
                    } else {
                        fileType = "";
                    }
                    filePath = "";
                    try {
                        // Uses the DATA column when the provider exposes it. A null value there
                        // makes new File throw, which the catch below handles.
                        if (cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA) != -1) {
                            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        } else {
                            // document ids have the form "type:id"
                            String documentId = cursor.getString(0);
                            // Splits at the last colon: "image:42" gives type "image" and id "42".
                            if (documentId.contains(":")) {
                                String type = documentId.substring(0, documentId.lastIndexOf(":"));
                                String id = documentId.substring(documentId.lastIndexOf(":") + 1);
                                if (type.equalsIgnoreCase("image")) {
                                    // Looks up the id in external images first and retries
                                    // internal storage only when no row is found; the video and
                                    // audio branches do the same.
                                    Cursor mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);
                                    if (mediaCursor.moveToFirst()) {
                                        filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                    } else {
                                        mediaCursor.close();
                                        mediaCursor = getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);
                                        if (mediaCursor.moveToFirst()) {
                                            filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                        }
                                    }
                                    mediaCursor.close();
                                } else if (type.equalsIgnoreCase("video")) {
                                    Cursor mediaCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{id}, null);
                                    if (mediaCursor.moveToFirst()) {
                                        filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                    } else {
                                        mediaCursor.close();
                                        mediaCursor = getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{id}, null);
                                        if (mediaCursor.moveToFirst()) {
                                            filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                        }
                                    }
                                    mediaCursor.close();
                                } else if (type.equalsIgnoreCase("audio")) {
                                    Cursor mediaCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + " = ? ", new String[]{id}, null);
                                    if (mediaCursor.moveToFirst()) {
                                        filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                                    } else {
                                        mediaCursor.close();
                                        mediaCursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + " = ? ", new String[]{id}, null);
                                        if (mediaCursor.moveToFirst()) {
                                            filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                                        }
                                    }
                                    mediaCursor.close();
                                }
                                // Reached when the typed lookup found nothing or the type was not
                                // image, video or audio. The search then switches to matching by
                                // name, MIME type and size.
                                if (StringUtils.isEmpty(filePath)) {
                                    filePath = queryMediaPath(cursor, fileName, filePath);
                                }
                            } else {
                                // Ids without a colon skip the typed lookup and go straight to the
                                // name, MIME type and size search.
                                filePath = queryMediaPath(cursor, fileName, "");
                            }
                        }
                        file = new File(filePath);
                        // The length comes from the provider's SIZE column, not from the file on
                        // disk.
                        fileLength = size;
                    } catch (Exception e) {
                        filePath = uri.getPath();
                        file = new File(filePath);
                        fileLength = String.valueOf(file.length());
                        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        if (fileName.lastIndexOf(".") != -1) {
                            fileType = fileName.substring(fileName.lastIndexOf("."));
                        }
                    }
                } else {
                    // An empty cursor leaves file null and the strings empty, so the bean falls
                    // back to the Uri below.
                    file = null;
                    fileName = "";
                    filePath = "";
                    fileType = "";
                }
                cursor.close();
            } else {
                // Without a cursor, the Uri's path is used directly; File.length returns 0 when
                // nothing exists at that path.
                filePath = uri.getPath();
                file = new File(filePath);
                fileLength = String.valueOf(file.length());
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                fileType = fileName.lastIndexOf(".") != -1 ? fileName.substring(fileName.lastIndexOf(".")) : "";
            }
            // fileLength is null when the provider's SIZE column holds null, and then the bean's
            // length is left untouched.
            if (fileLength != null) {
                currentUpload.setFilelength(fileLength);
            }
            currentUpload.setFilename(fileName);
            currentUpload.setFiletype(fileType);
            // A resolved, non-empty path attaches the File; otherwise the bean keeps only the Uri.
            if (file != null && !TextUtils.isEmpty(filePath)) {
                currentUpload.setFile(this, file);
            } else {
                currentUpload.setUri(uri);
            }
        }
        // Runs on every path, so the bean always carries the source Uri, which is null in the
        // camera bitmap case.
        currentUpload.setUri(uri);
    }

    /**
     * Searches the external, then the internal, MediaStore Files table for a row whose DATA ends
     * with fileName and whose MIME type and size equal the caller's row. It returns that row's
     * DATA, or filePath unchanged when neither volume matches. Because LIKE is used, "_" or "%" in
     * the name act as wildcards.
     */
    private String queryMediaPath(Cursor cursor, String fileName, String filePath) {
        Uri cursorUri = MediaStore.Files.getContentUri("external");
        Cursor mediaCursor = getContentResolver().query(cursorUri, null, MediaStore.Files.FileColumns.DATA + " like ? and " + MediaStore.Files.FileColumns.MIME_TYPE + " =?  and " + MediaStore.Files.FileColumns.SIZE + " =? ",
                new String[]{"%" + fileName, cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)), cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))}, null);
        if (mediaCursor.moveToFirst()) {
            filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        } else {
            mediaCursor.close();
            cursorUri = MediaStore.Files.getContentUri("internal");
            mediaCursor = getContentResolver().query(cursorUri, null, MediaStore.Files.FileColumns.DATA + " like ? and " + MediaStore.Files.FileColumns.MIME_TYPE + " =?  and " + MediaStore.Files.FileColumns.SIZE + " =? ",
                    new String[]{"%" + fileName, cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)), cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))}, null);
            if (mediaCursor.moveToFirst()) {
                filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            }
        }
        // Closes whichever cursor is still open: the external one on a hit, the internal one
        // otherwise.
        mediaCursor.close();
        return filePath;
    }

    /**
     * Inner class so it can call the activity's onNotificationReceived hook. It shows the push
     * window on the application context using the "title", "body" and "content" extras.
     */
    public class WindowManagerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Created lazily per receiver, and the receiver is rebuilt on each resume, so each
            // foreground period gets its own controller.
            if (notificationHelper == null) {
                notificationHelper = new PushWindowController();
            }
            notificationHelper.show(
                    context.getApplicationContext(),
                    intent.getStringExtra("title"),
                    intent.getStringExtra("body"),
                    (NotifiContent) intent.getSerializableExtra("content")
            );
            // Runs after the window is shown, so subclasses can refresh their data in response.
            onNotificationReceived();
        }

        private PushWindowController notificationHelper;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // null check, together with the null assignment, keeps onPause from unregistering twice.
        if (windowManagerReceiver != null) {
            this.unregisterReceiver(windowManagerReceiver);
            windowManagerReceiver = null;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so push windows appear only while
        // this screen is in the foreground.
        registerNotificationReceiver();
    }

    public void setViewForTool(View viewForTool) {
        this.toolView = viewForTool;
    }

    /**
     * Does nothing if either view is null. tipStr must hold one integer specifier such as %d,
     * which receives the remaining count. Example: maxNum 200 with 50 characters already present
     * shows 150.
     */
    public void setupLengthLimit(EditText mEditText, TextView textView, final int maxNum, String tipStr) {
        if (mEditText == null || textView == null) {
            return;
        }
        this.limitedEditText = mEditText;
        // setFilters replaces any filters already set on the field rather than adding to them.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxNum)};
        limitedEditText.setFilters(filters);
        this.limitCountView = textView;
        this.limitTipFormat = tipStr;
        int remainNum = maxNum - mEditText.getText().toString().length();
        // Text already present may exceed maxNum; the clamp keeps the shown count from going below
        // zero.
        limitCountView.setText(String.format(limitTipFormat, remainNum <= 0 ? 0 : remainNum));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // No clamp is applied here; the length filter keeps input that passes through it
                // at maxNum or fewer, so the count stays at zero or more.
                int remainNum = maxNum - s.length();
                limitCountView.setText(String.format(limitTipFormat, remainNum));
            }
        });
    }

    /**
     * The view is made focusable and given focus first, because the input method only attaches to
     * the focused view.
     */
    public void showKeyboard(View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Unlike fillUploadFromIntent, creates one bean per ClipData item, or one bean for getData
     * when there is no ClipData. Each bean is added before it is filled, so the list keeps
     * selection order.
     */
    public List<ResponseUploadedPaperListItem> buildUploadList(Intent resultCamera) {
        ClipData clipData = resultCamera.getClipData();
        List<ResponseUploadedPaperListItem> returnList = new ArrayList<>();
        ResponseUploadedPaperListItem uploadedPaperListItem;
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uploadedPaperListItem = new ResponseUploadedPaperListItem();
                returnList.add(uploadedPaperListItem);
                Uri uri = clipData.getItemAt(i).getUri();
                fillUploadInfo(resultCamera, uri, uploadedPaperListItem);
            }
        } else {
            uploadedPaperListItem = new ResponseUploadedPaperListItem();
            returnList.add(uploadedPaperListItem);
            Uri uri = resultCamera.getData();
            fillUploadInfo(resultCamera, uri, uploadedPaperListItem);
        }
        return returnList;
    }

    /**
     * Example: "/sdcard/a/b.tar.gz" gives name "b.tar.gz" and type ".gz". A path with nothing on
     * disk gets length "0", because File.length returns 0.
     */
    public void fillFromFilePath(String path, CommonFileUpload currentUpload) {
        File file = new File(path);
        String length = String.valueOf(file.length());
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String fileType = fileName.lastIndexOf(".") != -1 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        if (length != null) {
            currentUpload.setFilelength(length);
        }
        currentUpload.setFilename(fileName);
        currentUpload.setFiletype(fileType);
        currentUpload.setFile(this, file);
    }

    /**
     * Reused by highlightText and cleared on each call, so calls must not overlap across threads.
     */
    private StringBuilder highlightBuilder = new StringBuilder();

    /**
     * Takes the title and its icons from the navigation bar (activity_customer_title) that
     * ActionBarUtils.initNavigationBar sets as this screen's custom action bar view.
     */
    private void findTitleBarViews() {
        // Needs an action bar with a custom view set before any title method runs; otherwise this
        // line throws. The views are looked up again on every call rather than cached once.
        View titleBar = getSupportActionBar().getCustomView();
        titleView = (TextView) titleBar.findViewById(R.id.title);
        backIcon = (ImageView) titleBar.findViewById(R.id.back);
        addIcon = (ImageView) titleBar.findViewById(R.id.add);
        deleteIcon = (ImageView) titleBar.findViewById(R.id.delete);
        keepIcon = (ImageView) titleBar.findViewById(R.id.keep);
        dailyIcon = (ImageView) titleBar.findViewById(R.id.daily);
        timeIcon = (ImageView) titleBar.findViewById(R.id.time);
        editIcon = (ImageView) titleBar.findViewById(R.id.addfile);
        menuIcon = (ImageView) titleBar.findViewById(R.id.menu);
    }

    /**
     * Sets the title colour and every title icon of the screen's navigation bar for the current
     * theme.
     */
    public void applyThemeColors() {
        // Each case sets the text colour from the theme's colour resource id and swaps every icon
        // to that theme's drawable. A theme value without a case leaves the bar unchanged.
        findTitleBarViews();
        ThemeColorFontUtil themeUtil = ThemeColorFontUtil.getInstance();
        ThemeColorFontUtil.ThemeColor color = themeUtil.getThemeColor();
        switch (color) {
            case RED:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.RED.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_red);
                addIcon.setImageResource(R.drawable.common_title_add_big_red);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_red);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_red);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_red);
                timeIcon.setImageResource(R.drawable.common_title_time_big_red);
                editIcon.setImageResource(R.drawable.common_title_edit_big_red);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_red);
                break;
            case ORANGE:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.ORANGE.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_orange);
                addIcon.setImageResource(R.drawable.common_title_add_big_orange);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_orange);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_orange);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_orange);
                timeIcon.setImageResource(R.drawable.common_title_time_big_orange);
                editIcon.setImageResource(R.drawable.common_title_edit_big_orange);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_orange);
                break;
            case LIGHTGREEN:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.LIGHTGREEN.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_lightgreen);
                addIcon.setImageResource(R.drawable.common_title_add_big_lightgreen);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_lightgreen);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_lightgreen);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_lightgreen);
                timeIcon.setImageResource(R.drawable.common_title_time_big_lightgreen);
                editIcon.setImageResource(R.drawable.common_title_edit_big_lightgreen);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_lightgreen);
                break;
            case ARMYGREEN:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.ARMYGREEN.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_armygreen);
                addIcon.setImageResource(R.drawable.common_title_add_big_armygreen);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_armygreen);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_armygreen);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_armygreen);
                timeIcon.setImageResource(R.drawable.common_title_time_big_armygreen);
                editIcon.setImageResource(R.drawable.common_title_edit_big_armtgreen);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_armygreen);
                break;
            case PURPLE:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.PURPLE.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_violet);
                addIcon.setImageResource(R.drawable.common_title_add_big_violet);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_violet);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_violet);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_violet);
                timeIcon.setImageResource(R.drawable.common_title_time_big_violet);
                editIcon.setImageResource(R.drawable.common_title_edit_big_violet);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_violet);
                break;
            case SKYBLUE:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.SKYBLUE.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_skybule);
                addIcon.setImageResource(R.drawable.common_title_add_big_skybule);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_skybule);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_skybule);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_skybule);
                timeIcon.setImageResource(R.drawable.common_title_time_big_skybule);
                editIcon.setImageResource(R.drawable.common_title_edit_big_skybule);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_skybule);
                break;
            case GRAY:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.GRAY.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_grey);
                addIcon.setImageResource(R.drawable.common_title_add_big_grey);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_grey);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_grey);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_grey);
                timeIcon.setImageResource(R.drawable.common_title_time_big_grey);
                editIcon.setImageResource(R.drawable.common_title_edit_big_grey);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_grey);
                break;
            case DEFAULT:
                titleView.setTextColor(getResources().getColor(ThemeColorFontUtil.ThemeColor.DEFAULT.getColor()));
                backIcon.setImageResource(R.drawable.common_back_icon_big_bule);
                addIcon.setImageResource(R.drawable.common_title_add_big_bule);
                menuIcon.setImageResource(R.drawable.common_title_menu_big_bule);
                deleteIcon.setImageResource(R.drawable.common_title_delete_big_bule);
                keepIcon.setImageResource(R.drawable.common_title_keep_big_bule);
                timeIcon.setImageResource(R.drawable.common_title_time_big_bule);
                editIcon.setImageResource(R.drawable.common_title_edit_big_bule);
                dailyIcon.setImageResource(R.drawable.common_title_daily_record_big_bule);
                break;
        }
    }

    /**
     * Wraps each case-insensitive occurrence of the search text in a red font tag while keeping
     * its original case. Example: "law" in "A law and a LAW" gives "A <font color='red'>law</font>
     * and a <font color='red'>LAW</font>". Null inputs are treated as empty.
     */
    public String highlightText(String needHighLightText, String fullText) {
        //Empty check
        if (StringUtils.isEmpty(needHighLightText)) {
            needHighLightText = "";
        }
        if (StringUtils.isEmpty(fullText)) {
            fullText = "";
        }
        // Returns the text unchanged (or "" for null) when either side is empty. Without this, an
        // empty search text would match at every position in replaceIgnoreCase.
        if (StringUtils.isEmpty(needHighLightText) || StringUtils.isEmpty(fullText)) {
            return fullText;
        }
        // Highlight with red color
        highlightBuilder.setLength(0);
        // The %s placeholder receives each matched substring through replaceIgnoreCase's
        // String.format.
        highlightBuilder.append("<font color='red'>%s</font>");
        return replaceIgnoreCase(fullText, needHighLightText, highlightBuilder.toString());
    }
}
