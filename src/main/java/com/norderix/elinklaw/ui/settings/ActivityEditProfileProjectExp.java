/*
 * Shows the logged-in user's project experiences in a swipeable list and lets the user open, add
 * or delete them. The list is fetched from the server on every resume through TaskExecutor, and a
 * successful reply replaces experienceList and rebuilds the adapter. Tapping a row, the attach
 * button or the action bar add item opens ActivityEditProfileProjectExpDetails, either with the
 * chosen record or in add mode. Swiping a row reveals a delete item, which sends a delete request
 * and reloads the list on success. userLogin and resizeUtil are set in onCreate and must exist
 * before initViews and the requests use them.
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseProjectExp;
import com.norderix.elinklaw.bean.response.login.ResponseProjectExp.ProjectExperience;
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
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.List;

import network.ApiClient;

@SuppressLint("InflateParams")
public class ActivityEditProfileProjectExp extends MainBaseActivity implements OnClickListener {

    private SwipeMenuListView listView;
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Replaced by each successful load. Click and swipe-menu positions index straight into this
     * list, so it must stay the same list the current adapter was built from.
     */
    private List<ProjectExperience> experienceList;
    private CommonThemeColorBtn attachButton;
    private LinearLayout emptyLayout;
    private CallbackListAdapter<ProjectExperience> experienceAdapter;
    ResponseUserLogin userLogin;
    /**
     * Builds one row per record with the view-holder pattern. Sizing and padding are applied only
     * when a row is first inflated, because a recycled row already carries them.
     */
    private AdapterCallback<ProjectExperience> itemRenderer = new AdapterCallback<ProjectExperience>() {

        @Override
        public View createView(List<ResponseProjectExp.ProjectExperience> data, int index, View view,
                               ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ActivityEditProfileProjectExp.this).inflate(
                        R.layout.fragment_edit_profile_projectexp_item, null);
                holder.containerLayout = (LinearLayout) view.findViewById(R.id.ll_temp);
                holder.contentText = (TextView) view.findViewById(R.id.tv_content);
                holder.divider = view.findViewById(R.id.divider);
                holder.itemRight = (RelativeLayout) view.findViewById(R.id.item_right);
                // The bottom padding is 0 because the divider's top margin, set just below,
                // supplies the same gap under the text.
                holder.containerLayout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap(), 0);
                resizeUtil.setCommonContentTextSize(holder.contentText);
                resizeUtil.replaceCompoundDrawableWithCommonRightArrow(holder.contentText);
                ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).topMargin = resizeUtil
                        .getCommonDividerGap();
                holder.divider.requestLayout();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The text is rebound on every call, because a recycled row may still show another
            // record's name.
            holder.contentText.setText(data.get(index).getGc_name());
            return view;
        }
    };

    /**
     * The order matters: resizeUtil and userLogin must be assigned before initViews sizes views
     * and before onResume calls loadExperiences, which reads userLogin.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_profile_projectexp);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        userLogin = LoginCacheHelper.getLoginUser(this);
        ActionBarUtils_New barUtils = new ActionBarUtils_New();
        barUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE,
                ActionBarTitleAnimMode.NONE_ANIM);
        barUtils.showView(R.id.add);
        barUtils.setTitle(getResources().getString(R.string.project_experience_list));
        initViews();
        // This must run after initViews, because it only sets the animation when listView is
        // non-null.
        playLayoutAnimation();

    }

    /**
     * Releases view drawing caches, empties the list and drops references. Any exception during
     * recycling is swallowed so that the remaining fields are still nulled.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            if (attachButton != null && attachButton.getDrawingCache() != null) {
                attachButton.getDrawingCache().recycle();
            }
            if (emptyLayout != null && emptyLayout.getDrawingCache() != null) {
                emptyLayout.getDrawingCache().recycle();
            }
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (experienceList != null) {
                experienceList.clear();
            }
        } catch (Exception e) {
        }
        userLogin = null;
        attachButton = null;
        emptyLayout = null;
        listView = null;
        experienceList = null;
        experienceAdapter = null;
        resizeUtil = null;
        System.gc();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The empty view stays hidden until the load result decides whether to show it, so a stale
        // empty view never flashes while a reload is running.
        emptyLayout.setVisibility(View.GONE);
        loadExperiences();
    }

    /**
     * Wires the empty view, the attach button and the swipe list. It reads resizeUtil, so it must
     * only run after resizeUtil is created.
     */
    protected void initViews() {

        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        TextView emptyTextView = (TextView) emptyLayout.getChildAt(0);
        resizeUtil.setCommonLargeTitleTextSize(emptyTextView);
        // The padding is derived from screen height: on a 1280 px tall screen, the top is 1280/5 =
        // 256 and the bottom is 1280/8 = 160.
        emptyTextView.setPadding(0, resizeUtil.getCurrentScreenHeight() / 5, 0,
                resizeUtil.getCurrentScreenHeight() / 8);
        attachButton = (CommonThemeColorBtn) findViewById(R.id.btn_attach_project_exp);
        resizeUtil.adjustCommonDialogBottomBtnLayout(attachButton);
        ((LinearLayout.LayoutParams) attachButton.getLayoutParams()).leftMargin = resizeUtil.getCurrentScreenWidth() >> 3;
        ((LinearLayout.LayoutParams) attachButton.getLayoutParams()).rightMargin = resizeUtil.getCurrentScreenWidth() >> 3;
        attachButton.requestLayout();
        attachButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts the details screen with no extras, unlike the action bar add item, which
                // passes addMode=true.
                CommonUtils.startActivity(ActivityEditProfileProjectExp.this,
                        ActivityEditProfileProjectExpDetails.class);
            }
        });
        listView = (SwipeMenuListView) findViewById(R.id.lv_project);
        listView.initSwipeMenu();
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked record is passed whole as a Serializable under the key "experience",
                // so the details screen edits that specific record.
                ProjectExperience experience = experienceList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("experience", experience);
                CommonUtils.startActivityWithBundle(ActivityEditProfileProjectExp.this,
                        ActivityEditProfileProjectExpDetails.class, bundle);
            }
        });

        // Each row gets a single red menu item whose width is a quarter of the screen width.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(resizeUtil.getCurrentScreenWidth() >> 2);
                // set item title
                openItem.setTitle(R.string.customer_upload_del);
                // set item title fontsize
                int unit = (int) (openItem.getWidth()
                        / (getString(R.string.customer_upload_del).length()
                        * getResources().getDisplayMetrics().density * 4));
                openItem.setTitleSize(unit);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu index is not checked because the creator adds only one item, so any
                // menu click means delete.
                deleteExperience(experienceList.get(position));
            }
        });
    }

    /**
     * Shows a loading dialog and queues a request whose execute method calls the API and whose
     * onResult method updates the screen. The dialog is dismissed in the finally block whatever
     * the outcome. The list only changes when the reply's mgid equals "true"; any other reply, or
     * a null one, leaves the screen as it was.
     */
    public void loadExperiences() {
        DialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest<RequestUser, ResponseProjectExp> taskRequest = new TaskRequest<RequestUser, ResponseProjectExp>(
                0, this,
                new TaskCallback<RequestUser, ResponseProjectExp>() {

                    @Override
                    public void onResult(TaskResult<ResponseProjectExp> data) {

                        try {
                            if (data != null && data.getBusinessObj() != null) {
                                if ("true".equals(data.getBusinessObj().getMgid())) {
                                    experienceList = data.getBusinessObj().getRecord_list();
                                    // With a null or empty record list, the empty view is shown
                                    // and any existing adapter's data is cleared, so no stale rows
                                    // remain.
                                    if (experienceList == null || experienceList.size() <= 0) {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        if (experienceAdapter != null) {
                                            experienceAdapter.getDatas().clear();
                                            experienceAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        emptyLayout.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        // A new adapter is built for every non-empty load and
                                        // bound to the fresh list. startLayoutAnimation then
                                        // replays the row animation set in playLayoutAnimation.
                                        experienceAdapter = new CallbackListAdapter<ProjectExperience>(
                                                experienceList, itemRenderer);
                                        listView.setAdapter(experienceAdapter);
                                        listView.startLayoutAnimation();
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    public TaskResult<ResponseProjectExp> execute(RequestUser param) {

                        return ApiClient.getInstance().getProjectExperienceList(param,
                                ActivityEditProfileProjectExp.this);
                    }
                });
        // The request carries the list request key plus the office and user keys from the cached
        // login. A null userLogin would throw here.
        RequestUser params = new RequestUser();
        params.setAttach_requestkey("userprojectexperiencelist");
        params.setOfficeID(userLogin.getUserOffice());
        params.setUserID(userLogin.getUserKey());
        taskRequest.setParams(params);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Configures the per-row entrance animation, built with arguments 90, 0, -1 and -1 and a
     * centre axis, lasting 600 ms. With a delay of 0.3, each row starts 0.3 × 600 = 180 ms after
     * the previous one.
     */
    private void playLayoutAnimation() {
        JamesLuThreeDimensionXAxisRotateAnimation rotateAnim = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1,
                -1);
        rotateAnim.setAxisType(AnimationAxisType.CENTER_ROTATE);
        rotateAnim.setDuration(600);
        if (listView != null) {
            listView.setLayoutAnimation(new LayoutAnimationController(rotateAnim, 0.3f));
        }
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so createView avoids repeated
     * findViewById calls on recycled rows.
     */
    public class ViewHolder {

        public LinearLayout containerLayout;
        public TextView contentText;
        public View divider;
        public RelativeLayout itemRight;
    }

    /**
     * Receives the action bar clicks, since onCreate passes this activity to setupModeActionBar.
     * Back behaves like the system back button, and add opens the details screen with
     * addMode=true.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.add:
                Bundle bundle = new Bundle();
                bundle.putBoolean("addMode", true);
                CommonUtils.startActivityWithBundle(ActivityEditProfileProjectExp.this,
                        ActivityEditProfileProjectExpDetails.class, bundle);
                break;
        }
    }

    /**
     * Sends a delete request for one record. In onResult, the loading dialog is dismissed before
     * the outcome toast. On success, loadExperiences shows a new dialog and refetches the list, so
     * the deleted row disappears only after that reload. Exceptions in onResult are swallowed.
     */
    private void deleteExperience(ProjectExperience experience) {
        DialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest<RequestUser, ResponseObject> taskRequest = new TaskRequest<RequestUser, ResponseObject>(
                0, this,
                new TaskCallback<RequestUser, ResponseObject>() {

                    @Override
                    public void onResult(TaskResult<ResponseObject> data) {
                        try {
                            DialogUtil.getInstance().dismissLoadingDialogs();
                            if (data != null && data.getBusinessObj() != null
                                    && "true".equals(data.getBusinessObj().getMgid())) {
                                Toast.makeText(
                                        ActivityEditProfileProjectExp.this,
                                        ActivityEditProfileProjectExp.this.getResources().getString(
                                                R.string.customer_delete_success), Toast.LENGTH_SHORT)
                                        .show();
                                loadExperiences();
                            } else {
                                Toast.makeText(
                                        ActivityEditProfileProjectExp.this,
                                        ActivityEditProfileProjectExp.this.getResources().getString(
                                                R.string.customer_delete_failed), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public TaskResult<ResponseObject> execute(RequestUser param) {
                        return ApiClient.getInstance().deleteUserPartInfo(param,
                                ActivityEditProfileProjectExp.this);
                    }
                });
        RequestUser params = new RequestUser();
        params.setAttach_requestkey("userpartinfodelete");
        // The record to delete is identified by this type string together with the record's gc_id.
        // The office key is sent as user_officeID here, whereas the list request uses officeID.
        params.setUpi_type("projectexper");
        params.setUpi_id(experience.getGc_id());
        params.setUserID(userLogin.getUserKey());
        params.setUser_officeID(userLogin.getUserOffice());
        taskRequest.setParams(params);
        TaskExecutor.getInstance().execute(taskRequest);
    }
}
