/*
 * Shows the signed-in user's education history in a swipeable list and lets the user open, add or
 * delete entries. onCreate builds the views and the row animation, and each onResume requests the
 * list again through TaskExecutor, so changes made on the details screen show up on return. A
 * successful load installs a new CallbackListAdapter whose rows come from itemViewCreator.
 * Deleting an entry sends a removal request and then reloads the whole list. The educationList
 * field holds the latest server list, and the click and swipe handlers index into it by row
 * position.
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseEdudcationBackground;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenu;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuCreator;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuItem;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuListView;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.List;

/**
 * 描述: 个人中心——编辑教育背景.
 */
@SuppressLint("InflateParams")
public class ActivityEditProfileEducation extends MainBaseActivity implements View.OnClickListener {

    /**
     * Cached login read in onCreate; both requests read the user key and office from it, so a
     * cached login must exist before the first onResume.
     */
    private ResponseUserLogin userLogin;
    private CommonThemeColorBtn addEducationButton;

    private LinearLayout emptyView;
    private SwipeMenuListView educationListView;
    /**
     * Replaced with a new instance on every load that returns a non-empty list, rather than
     * refilled.
     */
    private CallbackListAdapter<ResponseEdudcationBackground.EdudcationBackground> educationAdapter;
    /**
     * Latest record list from the server; item clicks and swipe deletes look up entries here by
     * position, so it must match the rows the adapter shows.
     */
    private List<ResponseEdudcationBackground.EdudcationBackground> educationList;

    //适配器的回调接口
    private AdapterCallback<ResponseEdudcationBackground.EdudcationBackground> itemViewCreator = new AdapterCallback<ResponseEdudcationBackground.EdudcationBackground>() {

        @Override
        public View createView(List<ResponseEdudcationBackground.EdudcationBackground> datas, int position, View contentView, ViewGroup parent) {

            EducationViewHolder mHolder = null;
            if (contentView == null) {
                mHolder = new EducationViewHolder();
                contentView = LayoutInflater.from(ActivityEditProfileEducation.this).inflate(R.layout.fragment_edit_profile_educatoin_item, null);

                mHolder.arrowView = (ImageView) contentView.findViewById(R.id.iv_temp_arrow);
                mHolder.itemContainer = (LinearLayout) contentView.findViewById(R.id.ll_temp);
                mHolder.dateText = (TextView) contentView.findViewById(R.id.tv_working_date);
                mHolder.schoolText = (TextView) contentView.findViewById(R.id.tv_company);
                mHolder.educationText = (TextView) contentView.findViewById(R.id.tv_responsibility);
                mHolder.descriptionText = (TextView) contentView.findViewById(R.id.tv_desc);
                mHolder.rightLayout = (RelativeLayout) contentView.findViewById(R.id.item_right);

                // Left and right padding equal the divider gap, and the top is that gap minus the
                // symmetric text gap, with no bottom padding. The divider's top margin below uses
                // the same difference, so spacing above and below a row's text matches.
                contentView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(), resizeUtil.getCommonDividerGap(), 0);
                resizeUtil.adjustIconSize(mHolder.arrowView, R.drawable.iv_right_arrow, 16.0f, 16.0f);
                ((RelativeLayout.LayoutParams) mHolder.arrowView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(10.0f);
                // Expects every child of the container to be a ViewGroup whose first child is the
                // label and second the value; any other child shape fails the cast.
                for (int i = 0, j = mHolder.itemContainer.getChildCount(); i < j; i++) {
                    ViewGroup vg = (ViewGroup) mHolder.itemContainer.getChildAt(i);
                    TextView labelText = (TextView) vg.getChildAt(0);
                    TextView valueText = (TextView) vg.getChildAt(1);
                    labelText.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), resizeUtil.getPxValue(40.0f), resizeUtil.getCommonSymmetryTextGapSize());
                    resizeUtil.setCommonTitleTextSize(labelText);
                    resizeUtil.setCommonContentTextSize(valueText);
                }
                mHolder.divider = contentView.findViewById(R.id.divider);
                ((RelativeLayout.LayoutParams) mHolder.divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();

                contentView.setTag(mHolder);
            } else {
                mHolder = (EducationViewHolder) contentView.getTag();
            }
            // Data is bound on every call, reused or not, so recycled rows never keep text from an
            // earlier position.
            ResponseEdudcationBackground.EdudcationBackground item = datas.get(position);
            // Date reads as the normalized start date, the localized range separator, then the
            // normalized end date.
            mHolder.dateText.setText(DateFormatUtil.normalizeDate(item.getEed_start_date()) 
            		+ getResources().getString(R.string.leave_list_to)
            		+ DateFormatUtil.normalizeDate(item.getEed_end_date()));
            mHolder.schoolText.setText(item.getEed_school());
            mHolder.educationText.setText(item.getEed_education());
            mHolder.descriptionText.setText(item.getEed_level());
            return contentView;
        }
    };
    /**
     * Created in onCreate before initViews, because view setup and every row's sizing read it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.add:
                Bundle bundle = new Bundle();
                bundle.putBoolean("addMode", true);
                CommonUtils.startActivityWithBundle(ActivityEditProfileEducation.this, ActivityEditProfileEducationDetails.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_profile_education);

        // Must be created before initViews, which sizes views through it, and before any row is
        // created.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        userLogin = LoginCacheHelper.getLoginUser(this);

        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        abun.showView(R.id.add);
        abun.setTitle(getResources().getString(R.string.education_background));

        // initViews has to run first, because setListAnimation only installs the animation when
        // the list view has been found.
        initViews();
        setListAnimation();
    }

    @Override
    public void onDestroy() {
        // Recycles any drawing-cache bitmaps, empties the list, and drops references so the views
        // and data can be collected. Any exception during cleanup is swallowed so teardown still
        // finishes.
        super.onDestroy();
        try {
            if (null != addEducationButton && null != addEducationButton.getDrawingCache()) {
                addEducationButton.getDrawingCache().recycle();
            }
            if (null != emptyView && emptyView.getDrawingCache() != null) {
                emptyView.getDrawingCache().recycle();
            }
            if (null != educationListView && educationListView.getDrawingCache() != null) {
                educationListView.getDrawingCache().recycle();
            }
            if (null != educationList) {
                educationList.clear();
            }
        } catch (Exception ignored) {

        }
        userLogin = null;
        addEducationButton = null;
        emptyView = null;
        educationListView = null;
        educationList = null;
        educationAdapter = null;
        resizeUtil = null;
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 发送请求获取数据
        emptyView.setVisibility(View.GONE);
        loadEducationList();
    }

    protected void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        TextView emptyViewTextView = (TextView) emptyView.getChildAt(0);
        resizeUtil.setCommonLargeTitleTextSize(emptyViewTextView);
        // Top and bottom padding scale with screen height; on a 1920-pixel-tall screen they are
        // 1920 / 5 = 384 and 1920 / 8 = 240 pixels.
        emptyViewTextView.setPadding(0, resizeUtil.getCurrentScreenHeight() / 5, 0, resizeUtil.getCurrentScreenHeight() / 8);

        addEducationButton = (CommonThemeColorBtn) findViewById(R.id.btn_attach_education_background);
        resizeUtil.adjustCommonDialogBottomBtnLayout(addEducationButton);
        ((LinearLayout.LayoutParams) addEducationButton.getLayoutParams()).leftMargin = resizeUtil.getCurrentScreenWidth() >> 3;
        ((LinearLayout.LayoutParams) addEducationButton.getLayoutParams()).rightMargin = resizeUtil.getCurrentScreenWidth() >> 3;
        addEducationButton.requestLayout();
        addEducationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen with no bundle, unlike the action-bar add button, which
                // passes addMode.
                CommonUtils.startActivity(ActivityEditProfileEducation.this, ActivityEditProfileEducationDetails.class);
            }
        });

        educationListView = (SwipeMenuListView) findViewById(R.id.lv_education_background);
        educationListView.init();
        educationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the tapped entry as a Serializable under the key "education" for the
                // details screen to edit.
                ResponseEdudcationBackground.EdudcationBackground item = educationList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("education", item);
                CommonUtils.startActivityWithBundle(ActivityEditProfileEducation.this, ActivityEditProfileEducationDetails.class, bundle);
            }
        });

        // Each row's swipe menu holds a single red delete item a quarter of the screen wide.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                deleteItem.setWidth(resizeUtil.getCurrentScreenWidth() >> 2);
                deleteItem.setTitle(R.string.customer_upload_del);
                // Title size comes from the item width and the title length. With a 1080-pixel
                // screen the width is 270, and a two-character title gives 270 × 0.8 / (2 × 4) =
                // 27.
                deleteItem.setTitleSize((int) (deleteItem.getWidth() * 0.8f / (deleteItem.getTitle().length() * 4)));
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        educationListView.setMenuCreator(creator);

        educationListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu has only one item, so index is not checked, and any swipe-menu click
                // deletes the entry at that position.
                ResponseEdudcationBackground.EdudcationBackground item = educationList.get(position);
                deleteEducation(item);
            }
        });
    }

    /**
     * Shows the loading dialog, then runs the request through TaskExecutor; execute calls the API
     * and onResult applies the response. The method always returns true, whatever the later
     * outcome.
     */
    public boolean loadEducationList() {
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);

        TaskRequest<RequestUser, ResponseEdudcationBackground> task = new TaskRequest<>(0, this, new TaskCallback<RequestUser, ResponseEdudcationBackground>() {

            @Override
            public void onResult(TaskResult<ResponseEdudcationBackground> data) {
                try {
                    if (null != data && null != data.getBusinessObj()) {
                        // A response counts as successful only when mgid is exactly the string
                        // "true". Any other value, or a null result, leaves the list untouched,
                        // and only the dialog is dismissed.
                        if ("true".equals(data.getBusinessObj().getMgid())) {
                            educationList = data.getBusinessObj().getRecord_list();

                            if (educationList != null && educationList.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                educationListView.setVisibility(View.VISIBLE);
                                educationAdapter = new CallbackListAdapter<ResponseEdudcationBackground.EdudcationBackground>(educationList, itemViewCreator);
                                educationListView.setAdapter(educationAdapter);
                                // Replays the layout animation from setListAnimation, so the rows
                                // rotate in again after each load.
                                educationListView.startLayoutAnimation();

                            } else {
                                // With an empty or null record list, the empty view is shown and
                                // any existing adapter's rows are cleared and redrawn.
                                emptyView.setVisibility(View.VISIBLE);
                                if (educationAdapter != null) {
                                    educationAdapter.getDatas().clear();
                                    educationAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while applying the result is logged instead of thrown, and the
                    // finally block still dismisses the loading dialog.
                    Log.w("EditProfileEducation", "Failed to apply education list", e);
                } finally {
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                }
            }

            @Override
            public TaskResult<ResponseEdudcationBackground> execute(RequestUser params) {
                return ApiClient.getInstance().getEducationList(params, ActivityEditProfileEducation.this);
            }
        });

        // The list request sends the office through setOfficeID, while the delete request uses
        // setUser_officeID.
        RequestUser param = new RequestUser();
        param.setAttach_requestkey("usereducationlist");
        param.setOfficeID(userLogin.getUserOffice());
        param.setAttach_requestkey("usereducationlist");
        param.setUserID(userLogin.getUserKey());
        task.setParams(param);

        TaskExecutor.getInstance().execute(task);
        return true;
    }

    /**
     * Holds one row's child views so a recycled row can be rebound without searching its view tree
     * again.
     */
    public class EducationViewHolder {

        public ImageView arrowView;
        public LinearLayout itemContainer;
        public TextView dateText;
        public TextView schoolText;
        public TextView educationText;
        public TextView descriptionText;
        public RelativeLayout rightLayout;
        public View divider;
    }

    /**
     * Asks the server to remove one entry, identified by the part type "education" and the entry's
     * id. On success it reloads the entire list rather than removing the row locally.
     */
    private void deleteEducation(final ResponseEdudcationBackground.EdudcationBackground educationItem) {
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest<RequestUser, ResponseObject> task = new TaskRequest<>(0, this, new TaskCallback<RequestUser, ResponseObject>() {
            @Override
            public void onResult(TaskResult<ResponseObject> data) {
                try {
                    // The dialog is dismissed before the result is checked. On success,
                    // loadEducationList then shows a new dialog for the reload.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    if (null != data && null != data.getBusinessObj() && "true".equals(data.getBusinessObj().getMgid())) {
                        Toast.makeText(ActivityEditProfileEducation.this, getResources().getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
                        loadEducationList();
                    } else {
                        Toast.makeText(ActivityEditProfileEducation.this, getResources().getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {

                }

            }

            @Override
            public TaskResult<ResponseObject> execute(RequestUser params) {
                return ApiClient.getInstance().submitUserRequest(params, ActivityEditProfileEducation.this);
            }
        });

        RequestUser user = new RequestUser();
        user.setAttach_requestkey("userpartinfodelete");
        user.setUpi_type("education");
        user.setUpi_id(educationItem.getEed_id());
        user.setUserID(userLogin.getUserKey());
        user.setUser_officeID(userLogin.getUserOffice());
        task.setParams(user);
        TaskExecutor.getInstance().execute(task);
    }

    private void setListAnimation() {
        final JamesLuThreeDimensionXAxisRotateAnimation mAnimRotate = new JamesLuThreeDimensionXAxisRotateAnimation(90f, 0f, -1, -1f);
        mAnimRotate.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
        // LayoutAnimationController with a delay of 0.3 starts each row 0.3 × 600 = 180 ms after
        // the one before it. Each row rotates from 90 to 0 degrees about its centre over 600 ms.
        mAnimRotate.setDuration(600);

        if (null != educationListView) {
            educationListView.setLayoutAnimation(new LayoutAnimationController(mAnimRotate, 0.3f));
        }
    }
}
