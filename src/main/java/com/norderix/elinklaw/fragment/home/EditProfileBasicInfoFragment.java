/*
 * Shows the signed-in user's profile and lets the user change the avatar or open the profile
 * editors. onCreateView reads the cached login user and builds the action bar. It then fills a
 * pull-to-refresh list whose only visible content is an inflated header, which bindViews and
 * applyLayoutSizes populate and scale. onResume calls loadUserInfo, which runs a request through
 * TaskExecutor, writes the result into the header views, syncs the login cache and sends a
 * broadcast. onActivityResult chains camera or gallery results into a crop, saves the cropped
 * bitmap and passes it to uploadHeadIcon. The view fields, userLogin and resizeUtil are set during
 * onCreateView and set to null in onDestroy.
 */
package com.norderix.elinklaw.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiService;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.login.UploadHeadIcon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.new_personal_center.ActivitySetting;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileBasicInfo;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileEducation;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileGoodAt;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileProjectExp;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileWorkingExp;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.PersonalCenterIconFont;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The fragment is passed as this to ActionBarUtils_New.setupModeActionBar, and its onClick
 * switches on the back, setting and edit ids.
 */
public class EditProfileBasicInfoFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Name line in the header; loadUserInfo shrinks it together with responsibilityView when the
     * two together are wider than their row.
     */
    private TextView userNameView;

    /**
     * Shows the area and department joined as "area-dept"; loadUserInfo scales its text down
     * separately when it is too wide.
     */
    private TextView deptView;

    /**
     * Shows the category name after the user name, indented by getPxValue(10) in applyLayoutSizes.
     */
    private TextView responsibilityView;

    // Single empty row; the list only hosts the header view.
    public class PlaceholderAdapter extends BaseAdapter {

        /**
         * Holds the zero-size row view and its params, and is stored as the view's tag so that a
         * recycled row can be recognised.
         */
        class ViewHolder {

            View view;

            AbsListView.LayoutParams params;
        }

        /**
         * Builds the zero-size View only when there is no convertView. A recycled view is returned
         * unchanged, so the single row never takes up space under the header.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();

                holder.view = new View(activity);
                holder.params = new AbsListView.LayoutParams(0, 0);

                holder.view.setLayoutParams(holder.params);

                convertView = holder.view;
                convertView.setTag(holder);
            } else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        /**
         * Reports exactly one row, so the list content is the header plus one invisible row.
         */
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    /**
     * Result code for the language picker; onActivityResult reads its "language" extra into
     * languageView.
     */
    private final int REQUEST_LANGUAGE = 100;

    /**
     * On RESULT_OK, the camera result is not read from the intent; head_icon.jpg in the app
     * storage dir is sent to cropImage instead.
     */
    private final int REQUEST_CAMERA = 1000;

    /**
     * The gallery result's data URI is sent to cropImage; the branch is skipped when data is null.
     */
    private final int REQUEST_GALLERY = 101;

    /**
     * The crop result carries the bitmap in the "data" extra. onActivityResult saves it as
     * head_icon.jpg and then uploads it.
     */
    private final int REQUEST_CROP = 102;

    /**
     * Passed when the basic-info editor is launched. onActivityResult has no branch for it, and
     * the returning onResume reloads the profile.
     */
    private final int REQUEST_EDIT = 103;

    /**
     * The camera and crop branches both use this name inside FileUtils.getAppStorageDir(), so each
     * crop overwrites the previous file.
     */
    private final String HEAD_ICON_FILE_NAME = "head_icon.jpg";

    /**
     * Exactly one of avatarImage and avatarText is VISIBLE at a time. The photo view is shown when
     * a real photo URL exists, and the text tag is shown otherwise.
     */
    private CircleImageView avatarImage;

    private MyTextView avatarText;

    private TextView seatView;

    private TextView extensionView;

    private TextView languageView;

    private TextView mobileView;

    private TextView emailView;

    /**
     * Cached login user read in onCreateView. It supplies the first avatar, the ids for both
     * requests, and the photo URL that uploadHeadIcon evicts from the caches.
     */
    private ResponseUserLogin userLogin;

    private PullToRefreshListView listView;

    /**
     * Converts design sizes to screen pixels; it must exist before setupListView runs, because
     * applyLayoutSizes reads it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Last profile accepted by loadUserInfo; it is replaced only when a result arrives with a
     * non-null business object.
     */
    private ResponseResultUser userInfo;

    /**
     * Uses the system crop action with a 1:1 aspect and a 100 by 100 output. return-data asks for
     * the cropped bitmap inline, which the REQUEST_CROP branch reads from the "data" extra.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Requires userLogin to be set already, because it chooses the first avatar from the cached
     * photo URL before any network data arrives. It finishes with applyLayoutSizes, which reads
     * the fields assigned here.
     */
    protected void bindViews(View v) {
        userNameView = (TextView) v.findViewById(R.id.tv_user_name);
        deptView = (TextView) v.findViewById(R.id.tv_dept_name);
        responsibilityView = (TextView) v
                .findViewById(R.id.tv_responsibility);
        avatarImage = (CircleImageView) v
                .findViewById(R.id.btn_edit_profile_icon);
        avatarText = (MyTextView) v
                .findViewById(R.id.btn_edit_profile_circleText);

        // A photo URL that is empty or contains noimage.png counts as no photo. Such a user gets a
        // coloured text tag from their name; otherwise the URL is loaded with no-cache options.
        // loadUserInfo and uploadHeadIcon repeat the same test.
        if (StringUtils.isEmpty(userLogin.getEmpPhoto())
                || userLogin.getEmpPhoto().contains("noimage.png")) {
            avatarImage.setVisibility(View.GONE);
            avatarText.setVisibility(View.VISIBLE);
            ColorTagHelper.getInstance().setTagStyle(avatarText, userLogin.getUserName(),
                    activity);
        } else {
            avatarImage.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(userLogin.getEmpPhoto(),
                    avatarImage, ImageOptionsFactory.buildNoCacheOptions());
        }
        languageView = (TextView) v.findViewById(R.id.btn_language);
        seatView = (TextView) v.findViewById(R.id.tv_seat_and_room);
        extensionView = (TextView) v.findViewById(R.id.tv_extenstion_number);
        mobileView = (TextView) v.findViewById(R.id.et_mobile_phone);
        emailView = (TextView) v.findViewById(R.id.et_email_address);

        applyLayoutSizes(v);
    }

    /**
     * Scales paddings, margins and text sizes through resizeUtil, then builds the four bottom
     * icons. Its casts rely on the header layout's structure: the avatar's parent is a
     * LinearLayout with its content block at child 2, and each basic_info_block row after the
     * title holds a title at 0 and a value at 1.
     */
    private void applyLayoutSizes(View v) {
        LinearLayout upperLayout = (LinearLayout) avatarImage.getParent();
        upperLayout.setOnClickListener(null);
        upperLayout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());

        // Picked by position, so reordering the children of the avatar's parent would break this
        // cast.
        LinearLayout contLayout = (LinearLayout) upperLayout.getChildAt(2);
        LinearLayout.LayoutParams cParam = (LinearLayout.LayoutParams) contLayout.getLayoutParams();
        cParam.leftMargin = resizeUtil.getCommonDividerGap();
        contLayout.requestLayout();

        // The avatar is a square of getPxValue(100), and the text tag's font is that size × 0.8 /
        // 3. A 150 px square gives a 40 px font.
        int smallSize = resizeUtil.getPxValue(100);
        ((LinearLayout.LayoutParams) avatarImage.getLayoutParams()).width = smallSize;
        ((LinearLayout.LayoutParams) avatarImage.getLayoutParams()).height = smallSize;
        avatarImage.requestLayout();

        ((LinearLayout.LayoutParams) avatarText.getLayoutParams()).width = smallSize;
        ((LinearLayout.LayoutParams) avatarText.getLayoutParams()).height = smallSize;
        avatarText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                smallSize * 0.8f / 3f);
        avatarText.requestLayout();

        resizeUtil.adjustTextSize(userNameView, 40);
        resizeUtil.setCommonEditContentTextSize(responsibilityView);
        responsibilityView.setPadding(resizeUtil.getPxValue(10), 0, 0, 0);

        resizeUtil.setCommonEditContentTextSize(deptView);

        final LinearLayout layout = (LinearLayout) v.findViewById(R.id.basic_info_block);
        // The top padding is reduced by the symmetry gap because the title below gets that same
        // gap as its top padding. The two add up to one divider gap, matching the other three
        // sides.
        layout.setPadding(
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(),
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap()
        );
        layout.setOnClickListener(null);

        TextView basicInfoTitle = (TextView) layout.getChildAt(0);
        resizeUtil.setCommonLargeTitleTextSize(basicInfoTitle);
        basicInfoTitle.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getPxValue(23));

        // Starts at 1 to skip the block title at child 0. Every later child must be a ViewGroup
        // whose first two children are TextViews.
        for (int i = 1; i < layout.getChildCount(); i++) {
            ViewGroup vg = (ViewGroup) layout.getChildAt(i);
            TextView titleText = (TextView) vg.getChildAt(0);
            TextView contentText = (TextView) vg.getChildAt(1);

            ((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
            ((LinearLayout.LayoutParams) titleText.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
            resizeUtil.setCommonTitleTextSize(titleText);
            titleText.requestLayout();

            resizeUtil.setCommonContentTextSize(contentText);
            ((LinearLayout.LayoutParams) contentText.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40);
            contentText.requestLayout();
        }
        final View divider = v.findViewById(R.id.divider);
        ((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        divider.requestLayout();

        final LinearLayout bottomLayout = (LinearLayout) v.findViewById(R.id.fragment_edit_profile_basicinfo_new_bottom_layout);
        int padding = resizeUtil.getCommonDividerGap();
        bottomLayout.setPadding(padding, 0, padding, 0);

        // Splits the screen width, less the side padding, into four equal columns. A 1080 px
        // screen with 30 px padding gives (1080 − 60) / 4 = 255 px per icon.
        int bigIconWidth = (getResources().getDisplayMetrics().widthPixels - 2 * padding) / 4;
        PersonalCenterIconFont tempIcon;
        // Index i selects the icon's title in setupBottomIcon, from business at 0 to education at
        // 3.
        for (int i = 0; i < 4; i++) {
            tempIcon = new PersonalCenterIconFont(activity);
            tempIcon.setLayoutParams(new LinearLayout.LayoutParams(bigIconWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            tempIcon.setPadding(0, padding, 0, padding);
            tempIcon.setTextColor(getResources().getColor(R.color.common_hint_color));
            resizeUtil.setCommonContentTextSize(tempIcon);

            setupBottomIcon(i, tempIcon);
            bottomLayout.addView(tempIcon);
        }
        // INVISIBLE rather than GONE keeps the row's space, so the header does not shift when the
        // icons appear a second later.
        bottomLayout.setVisibility(View.INVISIBLE);
        // Reveal the bottom icons with a scale animation after a delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (EditProfileBasicInfoFragment.this.isVisible() || EditProfileBasicInfoFragment.this.isAdded() || (bottomLayout != null)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Scales each icon from 0 to full size around its own centre over 1000 ms,
                    // with the timing curve from PingPongInterpolator.
                    Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setInterpolator(new PingPongInterpolator(1));
                    animation.setDuration(1000);

                    // A delay of 0.2 staggers each child by 0.2 of the 1000 ms duration, so the
                    // four icons start at 0, 200, 400 and 600 ms.
                    LayoutAnimationController lac = new LayoutAnimationController(animation, 0.2f);
                    bottomLayout.setLayoutAnimation(lac);
                }
            }
        }, 1000);
    }

    /**
     * Sends a broadcast with only the custom action and no extras. loadUserInfo sends it at the
     * end of every result, whether the update succeeded or not.
     */
    private void sendUserPhotoBroadcast() {
        Intent intent = new Intent(
                "android.intent.action.USER_PHOTO_BROADCAST");
        activity.sendBroadcast(intent);
    }

    /**
     * Called from onCreateView, from onResume, and when settings return result 2001. Inside
     * MainActivity it uses home-page mode and hides back; elsewhere it uses normal mode with back
     * shown.
     */
    private void setupActionBar() {
        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        ActionBarMode actionBarMode = ActionBarMode.NORMAL_MODE;
        if (activity instanceof MainActivity) {
            actionBarMode = ActionBarMode.HOME_PAGE_MODE;
        }
        actionBar.setupModeActionBar(activity, this, actionBarMode,
                ActionBarTitleAnimMode.NONE_ANIM);
        if (activity instanceof MainActivity) {
            actionBar.hideView(R.id.back);
        }
        actionBar.showView(R.id.edit);
        actionBar.showView(R.id.setting);
        actionBar.setTitle(getResources().getString(
                R.string.activity_setting_info));
    }

    /**
     * Maps indexes 0 to 3 to the four section titles. Any other index leaves the title unset but
     * still attaches iconClickListener.
     */
    private void setupBottomIcon(int i, PersonalCenterIconFont icon) {
        if (icon != null) {
            switch (i) {
                case 0:
                    icon.setIconTitle(R.string.activity_setting_business);
                    break;
                case 1:
                    icon.setIconTitle(R.string.activity_setting_work_experience);
                    break;
                case 2:
                    icon.setIconTitle(R.string.activity_setting_project_experience);
                    break;
                case 3:
                    icon.setIconTitle(R.string.activity_setting_educational);
                    break;
            }
            // iconClickListener matches the view's Integer tag against these same string ids, so a
            // click opens an activity only when the tag holds one of them.
            icon.setOnClickListener(iconClickListener);
        }
    }

    /**
     * Both pull directions are enabled, but every label and the drawable are blanked, and each
     * refresh only ends itself after 100 ms without reloading anything. The header is added before
     * setAdapter, the order older ListView versions require.
     */
    @SuppressLint("InflateParams")
    private void setupListView(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.list_view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = listView.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                stopRefreshDelayed();
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                stopRefreshDelayed();
            }

        });
        // Inflated with no parent, so the ListView supplies the header's layout params when it is
        // added.
        View headerView = activity.getLayoutInflater().inflate(
                R.layout.fragment_edit_profile_basic_info_total_header, null);
        listView.getRefreshableView().addHeaderView(headerView);

        bindViews(headerView);

        PlaceholderAdapter adapter = new PlaceholderAdapter();
        listView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * The image and language branches run only on RESULT_OK. The settings check at the end runs
     * for any result code.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LANGUAGE) {
                String lang = null;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    lang = bundle.getString("language");
                }
                if (!StringUtils.isEmpty(lang)) {
                    languageView.setText(lang);
                }
            } else if (requestCode == REQUEST_GALLERY && data != null) {
                cropImage(data.getData());
            } else if (requestCode == REQUEST_CAMERA) {
                final File externalStore = FileUtils.getAppStorageDir();
                if (externalStore != null) {
                    final File file = new File(externalStore,
                            HEAD_ICON_FILE_NAME);
                    cropImage(Uri.fromFile(file));
                }
            } else if (requestCode == REQUEST_CROP) {
                Bitmap headIcon = data.getExtras().getParcelable("data");

                final File externalStore = FileUtils.getAppStorageDir();
                final File file = new File(externalStore, HEAD_ICON_FILE_NAME);

                // Writes the bitmap as JPEG at quality 100 over the same head_icon.jpg. Any
                // failure returns before the upload, and finally still closes the stream.
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);

                    headIcon.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached only after the file was written and closed, so the upload reads the new
                // crop.
                uploadHeadIcon(file);
            }
        }
        // 2000 is the request code used when opening ActivitySetting in onClick. A 2001 result
        // rebuilds the action bar.
        if (requestCode == 2000) {
            if (resultCode == 2001) {
                setupActionBar();
            }
        }
    }

    /**
     * Public and set to null in onDestroy, after which setupBottomIcon would attach null. Views
     * with no tag, a non-Integer tag or an unknown id are ignored.
     */
    public View.OnClickListener iconClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view == null || view.getTag() == null || !(view.getTag() instanceof Integer)) {
                return;
            }

            Class<?> targetClass;
            switch ((Integer) view.getTag()) {
                case R.string.activity_setting_business:
                    targetClass = ActivityEditProfileGoodAt.class;
                    break;
                case R.string.activity_setting_work_experience:
                    targetClass = ActivityEditProfileWorkingExp.class;
                    break;
                case R.string.activity_setting_project_experience:
                    targetClass = ActivityEditProfileProjectExp.class;
                    break;
                case R.string.activity_setting_educational:
                    targetClass = ActivityEditProfileEducation.class;
                    break;
                default:
                    targetClass = null;
                    break;
            }

            if (targetClass != null) {
                CommonUtils.startActivity(activity, targetClass);
            }
        }

    };

    /**
     * Posts on a Handler bound to the calling thread's Looper. The refresh callbacks call this on
     * the UI thread, so the runnable runs there 100 ms later.
     */
    private void stopRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // onDestroy sets listView to null, and this runnable can fire afterwards, so the field is
                // checked when it runs.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

        }, 100);
    }

    @Override
    public void onAttach(Activity activtiy) {
        super.onAttach(activtiy);
    }

    /**
     * Shows a loading dialog, then runs a TaskRequest whose execute calls fetchUserInfo with a
     * RequestUser built from userLogin. onResult fills the header only when a business object
     * arrives with getMgid equal to "true". It then resizes the long texts, redraws the avatar and
     * copies changed fields into the login cache. The parameters are set after the callback is
     * built but before execute.
     */
    public void loadUserInfo() {
        // The dialog is dismissed after the views are updated, or when updating them fails.
        DialogUtil.getInstance().showLoadingDialog(getActivity(), null);
        TaskRequest<RequestUser, ResponseResultUser> task = new TaskRequest<RequestUser, ResponseResultUser>(
                0, activity,
                new TaskCallback<RequestUser, ResponseResultUser>() {

                    @Override
                    public TaskResult<ResponseResultUser> execute(
                            RequestUser tp) {
                        return ApiService.getInstance().fetchUserInfo(tp,
                                activity);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseResultUser> data) {
                        try {
                            if (data != null) {
                                userInfo = data.getBusinessObj();

                                // The literal comes first, so a null mgid just fails the check
                                // instead of throwing.
                                if (userInfo != null && "true".equals(userInfo.getMgid())) {

                                    userNameView.setText(userInfo.getRecord().getEmp_name());
                                    // Builds "area-dept", for example "North-Tax", without
                                    // checking either part for null.
                                    deptView.setText(userInfo.getRecord().getEmp_area_name() + "-" + userInfo.getRecord().getEmp_dept_name());
                                    responsibilityView.setText(userInfo.getRecord().getEmp_category_name());

                                    // Shrink the name line when it is wider than its row.
                                    float nameWidth = measureNameWidth();
                                    // Compares against the measured width of the name row's
                                    // grandparent. A 600 px name in a 480 px row gives a rate of
                                    // 0.8, and both the name and category fonts are multiplied by
                                    // 0.8.
                                    if (userNameView != null && nameWidth > ((View) userNameView.getParent().getParent()).getMeasuredWidth()) {
                                        float adjustRate = ((View) userNameView.getParent().getParent()).getMeasuredWidth() / nameWidth;
                                        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, userNameView.getTextSize() * adjustRate);
                                        responsibilityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, responsibilityView.getTextSize() * adjustRate);
                                    }

                                    // The space left for the department is the screen width minus
                                    // the avatar square and three divider gaps: the two side
                                    // paddings and the content block's left margin set in
                                    // applyLayoutSizes.
                                    int actualWidth = getResources().getDisplayMetrics().widthPixels - resizeUtil.getPxValue(100) - 3 * resizeUtil.getCommonDividerGap();
                                    float textWidth = deptView.getPaint().measureText(deptView.getText().toString());
                                    if (textWidth > actualWidth) {
                                        deptView.setIncludeFontPadding(false);
                                        // Scales the font by the overflow ratio with 4% slack. A
                                        // 20 px font, 500 px of space and 625 px of text give 20 ×
                                        // 500 × 0.96 / 625 = 15.36 px.
                                        float deptSize = deptView.getTextSize() * actualWidth * 0.96f / textWidth;
                                        deptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deptSize);
                                    }

                                    seatView.setText(userInfo.getRecord().getEmp_room_no());
                                    extensionView.setText(userInfo.getRecord().getEmp_phone1());
                                    mobileView.setText(userInfo.getRecord().getEmp_phone());
                                    emailView.setText(userInfo.getRecord().getEmp_email());
                                    languageView.setText(userInfo.getRecord().getEmp_language_name());

                                    // Uses the same no-photo rule as bindViews, now applied to the
                                    // fetched photo URL and name rather than the cached ones.
                                    if (StringUtils.isEmpty(userInfo.getRecord().getEmp_photo_url())
                                            || userInfo.getRecord().getEmp_photo_url().contains("noimage.png")) {
                                        avatarImage.setVisibility(View.GONE);
                                        avatarText.setVisibility(View.VISIBLE);
                                        ColorTagHelper.getInstance().reset();
                                        ColorTagHelper.getInstance().setTagStyle(avatarText, userInfo.getRecord().getEmp_name(), activity);
                                    } else {
                                        avatarImage.setVisibility(View.VISIBLE);
                                        avatarText.setVisibility(View.GONE);
                                        ImageLoader.getInstance().displayImage(userInfo.getRecord().getEmp_photo_url(), avatarImage, ImageOptionsFactory.buildNoCacheOptions());
                                    }

                                    // Keep the cached login user in sync with the fetched profile.
                                    ResponseUserLogin responseUserLogin = LoginCacheHelper.getLoginUser(getActivity());
                                    // A field is copied only when the cached value is non-null and
                                    // differs, so null cached fields stay null. The cache is
                                    // written once if anything changed.
                                    if (responseUserLogin != null) {
                                        boolean saveCache = false;
                                        if (responseUserLogin.getEmpPhoto() != null && !responseUserLogin.getEmpPhoto().equals(
                                                userInfo.getRecord().getEmp_photo_url())) {
                                            responseUserLogin.setEmpPhoto(userInfo.getRecord().getEmp_photo_url());
                                            saveCache = true;
                                        }
                                        if (responseUserLogin.getUserName() != null && !responseUserLogin
                                                .getUserName().equals(userInfo.getRecord().getEmp_name())) {
                                            responseUserLogin.setUserName(userInfo.getRecord().getEmp_name());
                                            saveCache = true;
                                        }
                                        if (responseUserLogin.getCategory() != null && !responseUserLogin.getCategory()
                                                .equals(userInfo.getRecord().getEmp_category_name())) {
                                            responseUserLogin.setCategory(userInfo.getRecord().getEmp_category_name());
                                            saveCache = true;
                                        }
                                        if (responseUserLogin.getOfficeName() != null && !responseUserLogin
                                                .getOfficeName().equals(userInfo.getRecord().getEmp_office_name())) {
                                            responseUserLogin.setOfficeName(userInfo.getRecord().getEmp_office_name());
                                            saveCache = true;

                                        }

                                        if (saveCache) {
                                            LoginCacheHelper.saveLoginUser(
                                                    getActivity(),
                                                    responseUserLogin);
                                        }
                                    }
                                }
                            }
                            // The dialog is dismissed here on the normal path, including when data
                            // is null or mgid is not "true"; the catch covers exceptions thrown
                            // while updating.
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        }
                        sendUserPhotoBroadcast();
                    }

                });
        // Identifies the user by the cached office and userName, with the fixed request key
        // "userbasicinfo".
        RequestUser requestUser = new RequestUser();
        requestUser
                .setAttach_requestkey("userbasicinfo");
        requestUser.setUser_officeID(userLogin
                .getUserOffice());
        requestUser.setUserID(userLogin
                .getUserName());
        task.setParams(requestUser);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Adds the widths of both texts, the getPxValue(10) indent given to responsibilityView, each
     * paint's font spacing and one divider gap. For example, 300 + 200 + 10 + 40 + 30 + 30 = 610
     * px. It returns 0 when either view is null, so the caller's shrink test then fails.
     */
    private float measureNameWidth() {
        float maxWidth = 0;

        if (userNameView != null && responsibilityView != null) {
            float width1 = userNameView.getPaint().measureText(userNameView.getText().toString());
            float width2 = responsibilityView.getPaint().measureText(responsibilityView.getText().toString());
            float finalWidth = width1 + width2 + resizeUtil.getPxValue(10) + userNameView
                    .getPaint().getFontSpacing() + responsibilityView.getPaint().getFontSpacing() + resizeUtil
                    .getCommonDividerGap();

            maxWidth = finalWidth;
        }

        return maxWidth;
    }

    /**
     * Enqueues the upload and returns true without waiting for the result. onResult treats any
     * non-null result as done. It removes the old photo URL from the app's file cache and from
     * ImageLoader's memory and disk caches, then shows that URL again so the image is fetched
     * fresh. Exceptions there are swallowed.
     */
    public boolean uploadHeadIcon(File file) {
        TaskRequest<UploadHeadIcon, ResponseObject> uploadImg = new TaskRequest<UploadHeadIcon, ResponseObject>(
                0, activity,
                new TaskCallback<UploadHeadIcon, ResponseObject>() {

                    @Override
                    public TaskResult<ResponseObject> execute(UploadHeadIcon tp) {
                        return ApiService.getInstance().uploadPhoto(tp,
                                activity);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseObject> data) {
                        if (data != null) {
                            try {
                                FileUtils.deleteCachedFile(activity,
                                        userLogin.getEmpPhoto());
                                MemoryCacheUtils.removeFromCache(userLogin
                                                .getEmpPhoto(),
                                        ImageLoader.getInstance()
                                                .getMemoryCache());
                                DiskCacheUtils.removeFromCache(userLogin
                                                .getEmpPhoto(),
                                        ImageLoader.getInstance()
                                                .getDiskCache());

                                // The URL tested is the cached login one from before the upload,
                                // so the view refetches the same address after eviction.
                                if (StringUtils.isEmpty(userLogin.getEmpPhoto())
                                        || userLogin.getEmpPhoto().contains("noimage.png")) {
                                    avatarImage.setVisibility(View.GONE);
                                    avatarText.setVisibility(View.VISIBLE);
                                    ColorTagHelper.getInstance().reset();
                                    ColorTagHelper.getInstance().setTagStyle(avatarText, userLogin.getUserName(), activity);
                                } else {
                                    avatarImage.setVisibility(View.VISIBLE);
                                    avatarText.setVisibility(View.GONE);
                                    ImageLoader.getInstance().displayImage(userLogin.getEmpPhoto(), avatarImage, ImageOptionsFactory.buildNoCacheOptions());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                });
        UploadHeadIcon uploadHeadIcon = new UploadHeadIcon();
        uploadHeadIcon
                .setAttach_requestkey("userphotomodify");
        uploadHeadIcon.setFile(file);
        uploadHeadIcon.setUs_user_key(userLogin
                .getUserKey());
        uploadHeadIcon.setUs_file_name("head_icon.jpg");
        // Sends the enum's name, "JPEG", as the file type to match the compress format used in the
        // crop branch.
        uploadHeadIcon.setUs_file_type(Bitmap.CompressFormat.JPEG.toString());
        // Sends the byte count as decimal text, so 23456 bytes becomes "23456".
        uploadHeadIcon.setUs_file_length("" + file.length());
        uploadHeadIcon.setUs_office_id(userLogin
                .getUserOffice());
        uploadHeadIcon.setRequestKey("userphotomodify");
        uploadImg.setParams(uploadHeadIcon);
        TaskExecutor.getInstance().execute(uploadImg);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: userLogin and resizeUtil must be set before setupListView, because
     * bindViews and applyLayoutSizes read them. Inflating against container without attaching
     * gives v layout params, whose top margin is cleared when the host is not MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_edit_profile_basicinfo_new, container, false);
        if (!(activity instanceof MainActivity)) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = 0;
        }

        userLogin = LoginCacheHelper.getLoginUser(activity);
        resizeUtil = new IPhone5ScreenResizeUtil(getActivity());

        setupActionBar();

        setupListView(v);

        return v;
    }

    /**
     * Recycles the drawing-cache bitmap of each bound view, ignoring any error. It then sets the
     * view fields, the listener and the cached user data to null and requests a garbage
     * collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (userNameView != null) {
                if (userNameView.getDrawingCache() != null) {
                    userNameView.getDrawingCache().recycle();
                }
            }
            if (userNameView != null) {
                if (userNameView.getDrawingCache() != null) {
                    userNameView.getDrawingCache().recycle();
                }
            }
            if (deptView != null) {
                if (deptView.getDrawingCache() != null) {
                    deptView.getDrawingCache().recycle();
                }
            }
            if (responsibilityView != null) {
                if (responsibilityView.getDrawingCache() != null) {
                    responsibilityView.getDrawingCache().recycle();
                }
            }
            if (avatarImage != null) {
                if (avatarImage.getDrawingCache() != null) {
                    avatarImage.getDrawingCache().recycle();
                }
            }
            if (avatarText != null) {
                if (avatarText.getDrawingCache() != null) {
                    avatarText.getDrawingCache().recycle();
                }
            }
            if (seatView != null) {
                if (seatView.getDrawingCache() != null) {
                    seatView.getDrawingCache().recycle();
                }
            }
            if (extensionView != null) {
                if (extensionView.getDrawingCache() != null) {
                    extensionView.getDrawingCache().recycle();
                }
            }
            if (languageView != null) {
                if (languageView.getDrawingCache() != null) {
                    languageView.getDrawingCache().recycle();
                }
            }
            if (mobileView != null) {
                if (mobileView.getDrawingCache() != null) {
                    mobileView.getDrawingCache().recycle();
                }
            }
            if (emailView != null) {
                if (emailView.getDrawingCache() != null) {
                    emailView.getDrawingCache().recycle();
                }
            }
            if (listView != null) {
                if (listView.getDrawingCache() != null) {
                    listView.getDrawingCache().recycle();
                }
            }
        } catch (Exception e) {

        }

        iconClickListener = null;
        userNameView = null;
        deptView = null;
        responsibilityView = null;
        avatarImage = null;
        avatarText = null;
        seatView = null;
        extensionView = null;
        languageView = null;
        mobileView = null;
        emailView = null;
        userLogin = null;
        userInfo = null;
        listView = null;
        resizeUtil = null;

        System.gc();
    }

    /**
     * Handles the action bar buttons. The settings screen returns through request code 2000, and
     * the editor's changes appear because onResume reloads the profile.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.onBackPressed();
                break;

            case R.id.setting:
                startActivityForResult(new Intent(getActivity(), ActivitySetting.class), 2000);
                break;

            case R.id.edit:
                startActivityForResult(new Intent(getActivity(), ActivityEditProfileBasicInfo.class), REQUEST_EDIT);
                break;

            default:
                break;
        }
    }

    /**
     * Runs on every return to the fragment, including from the editors, settings, camera and crop.
     * Each time it rebuilds the action bar and refetches the profile behind a loading dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        loadUserInfo();
    }

}
