/*
 * Shows the logged-in user's working-experience records in a swipeable list and lets the user
 * open, add or delete entries, fetching the list again from the server each time the screen
 * resumes. onCreate builds the action bar and views and prepares a rotating layout animation;
 * onResume then calls loadWorkingExperiences, whose task fetches the records and either shows the
 * empty layout or binds a new CallbackListAdapter that draws rows through itemRenderer. Row taps
 * and the attach and add buttons open ActivityEditProfileWorkingExpDetails, while the swipe menu's
 * delete item calls deleteExperience, which reloads the list on success. experienceList is shared
 * state: the row-click and swipe handlers index into it by position, so it must be the list the
 * adapter currently shows.
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp.WorkingExperience;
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
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

import java.util.List;

/**
 * The activity is its own click listener so that the action bar's add and back buttons, wired up
 * in onCreate, arrive in onClick at the bottom of the class.
 */
@SuppressLint("InflateParams")
public class ActivityEditProfileWorkingExp extends MainBaseActivity implements OnClickListener
{

    /**
     * Read from the login cache in onCreate; its office and user key go into every load and delete
     * request, so both requests need it to be non-null.
     */
    private ResponseUserLogin                     loginUser;
    private SwipeMenuListView                     listView;
    private CommonThemeColorBtn                   attachButton;
    private LinearLayout                          emptyLayout;
    /**
     * Created in onCreate before any view is built, because initViews, the swipe menu and every
     * row rendered by itemRenderer take their sizes and margins from it.
     */
    private IPhone5ScreenResizeUtil               resizeUtil;
    /**
     * Replaced by each successful load with the server's record list; item clicks and swipe
     * deletes look up entries here by list position.
     */
    private List<WorkingExperience>               experienceList;
    /**
     * Rebuilt around the new list on each non-empty load; on an empty load only its current data
     * is cleared so the old rows disappear.
     */
    private CallbackListAdapter<WorkingExperience> adapter;
    /**
     * Renders one row per record using the view-holder pattern: all sizing and styling happens
     * once when a row view is first inflated, and recycled views only get new text.
     */
    private AdapterCallback<WorkingExperience>    itemRenderer = new AdapterCallback<ResponseWorkingExp.WorkingExperience>()
                                                               {
                                                                   // One builder is shared by all rows and cleared
                                                                   // before each use, so the date text of one row never
                                                                   // carries over into the next.
                                                                   private StringBuilder builder;

                                                                   @Override
                                                                   public android.view.View createView(List<WorkingExperience> datas,
                                                                                                       int position,
                                                                                                       View v,
                                                                                                       ViewGroup parent)
                                                                   {
                                                                       WorkingExpViewHolder viewHolder = null;
                                                                       // A null view means nothing can be recycled, so the
                                                                       // row is inflated and styled here; a non-null view
                                                                       // already carries its holder in its tag.
                                                                       if (v == null)
                                                                       {
                                                                           viewHolder = new WorkingExpViewHolder();
                                                                           v = LayoutInflater.from(ActivityEditProfileWorkingExp.this).inflate(R.layout.fragment_edit_profile_workingexp_item,
                                                                                                                                               null);
                                                                           // These IDs must exist in the item layout, since the
                                                                           // holder caches the lookups and later code does not
                                                                           // check them for null.
                                                                           viewHolder.container = (LinearLayout) v.findViewById(R.id.ll_temp);
                                                                           viewHolder.dateView = (TextView) v.findViewById(R.id.tv_working_date);
                                                                           viewHolder.companyView = (TextView) v.findViewById(R.id.tv_company);
                                                                           viewHolder.dutyView = (TextView) v.findViewById(R.id.tv_responsibility);
                                                                           viewHolder.descView = (TextView) v.findViewById(R.id.tv_desc);
                                                                           viewHolder.arrowView = (ImageView) v.findViewById(R.id.iv_temp_arrow);
                                                                           // Left padding is the common divider gap, top and
                                                                           // bottom are that gap minus the symmetric text gap,
                                                                           // and the right side is 0 because the arrow's right
                                                                           // margin supplies that spacing.
                                                                           viewHolder.container.setPadding(resizeUtil.getCommonDividerGap(),
                                                                                                           resizeUtil.getCommonDividerGap()
                                                                                                                   - resizeUtil.getCommonSymmetryTextGapSize(),
                                                                                                           0,
                                                                                                           resizeUtil.getCommonDividerGap()
                                                                                                                   - resizeUtil.getCommonSymmetryTextGapSize());
                                                                           // Each call styles both the value view and the title
                                                                           // label sitting before it in the same row.
                                                                           applyTextStyle(viewHolder.dateView);
                                                                           applyTextStyle(viewHolder.companyView);
                                                                           applyTextStyle(viewHolder.dutyView);
                                                                           applyTextStyle(viewHolder.descView);
                                                                           // The arrow icon is scaled to a 16 by 16 base size;
                                                                           // its left margin of 10 scaled units and right
                                                                           // margin of one divider gap follow.
                                                                           resizeUtil.adjustIconSize(viewHolder.arrowView,
                                                                                                     R.drawable.iv_right_arrow,
                                                                                                     16.0f,
                                                                                                     16.0f);
                                                                           ((RelativeLayout.LayoutParams) viewHolder.arrowView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(10.0f);
                                                                           ((RelativeLayout.LayoutParams) viewHolder.arrowView.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
                                                                           // Storing the holder in the tag lets the else branch
                                                                           // below skip every findViewById for recycled rows.
                                                                           v.setTag(viewHolder);
                                                                       }
                                                                       else
                                                                       {
                                                                           viewHolder = (WorkingExpViewHolder) v.getTag();
                                                                       }
                                                                       // Binding runs for new and recycled rows alike, so
                                                                       // every field set below must be set on each call to
                                                                       // overwrite stale text.
                                                                       WorkingExperience experience = datas.get(position);
                                                                       // The builder is created lazily on the first row and
                                                                       // reused for every row after that.
                                                                       if (builder != null)
                                                                       {
                                                                           builder.delete(0, builder.length());
                                                                       }
                                                                       else
                                                                       {
                                                                           builder = new StringBuilder();
                                                                       }
                                                                       // date range "start to end", joined with non-breaking spaces
                                                                       builder.append(DateFormatUtil.normalizeDate(experience.getErd_start_date())).append(Html.fromHtml("&#160;")).append(getString(R.string.leave_list_to)).append(Html.fromHtml("&#160;")).append(DateFormatUtil.normalizeDate(experience.getErd_end_date()));
                                                                       viewHolder.dateView.setText(builder.toString());
                                                                       // The place, duty and work fields of the record fill
                                                                       // the company, responsibility and description views
                                                                       // respectively.
                                                                       viewHolder.companyView.setText(experience.getErd_place());
                                                                       viewHolder.dutyView.setText(experience.getErd_duty());
                                                                       viewHolder.descView.setText(experience.getErd_work());
                                                                       return v;
                                                                   }

                                                                   // Requires the text view's parent to be a
                                                                   // LinearLayout whose first child is a TextView
                                                                   // title; the title gets title text size and
                                                                   // symmetric vertical padding, and the value gets
                                                                   // content size plus a 40-unit scaled left margin.
                                                                   private void applyTextStyle(android.widget.TextView textView)
                                                                   {
                                                                       TextView titleView = (TextView) ((LinearLayout) textView.getParent()).getChildAt(0);
                                                                       resizeUtil.setCommonTitleTextSize(titleView);
                                                                       titleView.setPadding(0,
                                                                                            resizeUtil.getCommonSymmetryTextGapSize(),
                                                                                            0,
                                                                                            resizeUtil.getCommonSymmetryTextGapSize());
                                                                       resizeUtil.setCommonContentTextSize(textView);
                                                                       ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40.0f);
                                                                   }
                                                               };

    /**
     * Caches one row's views so recycled rows avoid repeated lookups; it is filled only in
     * itemRenderer's inflate branch.
     */
    public class WorkingExpViewHolder
    {
        public LinearLayout container;
        public TextView     dateView;
        public TextView     companyView;
        public TextView     dutyView;
        public TextView     descView;
        public ImageView    arrowView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which reads screen sizes from resizeUtil.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setContentView(R.layout.fragment_edit_profile_workingexp);
        loginUser = LoginCacheHelper.getLoginUser(this);
        ActionBarUtils_New mActionBarUtils = new ActionBarUtils_New();
        // Passing this as the listener sends the action bar's add and back clicks to onClick.
        mActionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        mActionBarUtils.showView(R.id.add);
        mActionBarUtils.setTitle(getResources().getString(R.string.working_experience_list));
        // initViews has to run first because startListAnimation attaches its animation only when
        // listView is already set.
        initViews();
        startListAnimation();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Any drawing-cache bitmaps held by the views are recycled before the references are
            // dropped.
            if (listView != null && listView.getDrawingCache() != null)
            {
                listView.getDrawingCache().recycle();
            }
            if (attachButton != null && attachButton.getDrawingCache() != null)
            {
                attachButton.getDrawingCache().recycle();
            }
            if (emptyLayout != null && emptyLayout.getDrawingCache() != null)
            {
                emptyLayout.getDrawingCache().recycle();
            }
            // The list object is emptied before the field is nulled, which also empties any
            // adapter still holding the same list.
            if (experienceList != null)
            {
                experienceList.clear();
            }
        }
        catch (Exception e)
        {
        }
        // Any exception during the cleanup above is ignored, so this nulling of every field always
        // runs.
        loginUser = null;
        listView = null;
        experienceList = null;
        adapter = null;
        attachButton = null;
        emptyLayout = null;
        resizeUtil = null;
        System.gc();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The empty layout stays hidden until the load result decides whether there are records to
        // show.
        emptyLayout.setVisibility(View.GONE);
        // Running the load in onResume covers both the first display after onCreate and every
        // return from the details screen, so added or edited records show up.
        loadWorkingExperiences();
    }

    protected void initViews()
    {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        attachButton = (CommonThemeColorBtn) findViewById(R.id.btn_attach_working_exp);
        // The empty layout's first child is a header TextView that gets the large title size.
        TextView emptyHeaderText = (TextView) emptyLayout.getChildAt(0);
        resizeUtil.setCommonLargeTitleTextSize(emptyHeaderText);
        // On a 1920-pixel-high screen this gives 384 pixels of top padding and 240 of bottom
        // padding.
        emptyHeaderText.setPadding(0, resizeUtil.getCurrentScreenHeight() / 5, 0, resizeUtil.getCurrentScreenHeight() / 8);
        // For a 1080-pixel-wide screen the two shifts below set each side margin to 1080 >> 3 =
        // 135 pixels.
        resizeUtil.adjustCommonDialogBottomBtnLayout(attachButton);
        ((LinearLayout.LayoutParams) attachButton.getLayoutParams()).leftMargin = resizeUtil.getCurrentScreenWidth() >> 3;
        ((LinearLayout.LayoutParams) attachButton.getLayoutParams()).rightMargin = resizeUtil.getCurrentScreenWidth() >> 3;
        // The margins were changed directly on the existing LayoutParams, so a layout pass is
        // requested to apply them.
        attachButton.requestLayout();
        attachButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Starts the details screen with no bundle, unlike the row click and the
                // action-bar add button.
                ActivityLauncher.startActivity(ActivityEditProfileWorkingExp.this, ActivityEditProfileWorkingExpDetails.class);
            }
        });
        listView = (SwipeMenuListView) findViewById(R.id.lv_experience);
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id)
            {
                // The position indexes experienceList directly, which is correct only while the
                // adapter shows that same list.
                WorkingExperience cust = experienceList.get(position);
                Bundle mBundle = new Bundle();
                // The tapped record is passed whole, serialized under the "experience" key, for
                // the details screen to read.
                mBundle.putSerializable("experience", cust);
                ActivityLauncher.startActivityWithBundle(ActivityEditProfileWorkingExp.this, ActivityEditProfileWorkingExpDetails.class, mBundle);
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator()
        {
            @Override
            public void create(SwipeMenu menu)
            {
                // Each row's swipe menu holds a single red delete item a quarter of the screen
                // wide.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                deleteItem.setWidth(resizeUtil.getCurrentScreenWidth() >> 2);
                deleteItem.setTitle(R.string.customer_upload_del);
                // Title size is 80 percent of the item width divided by four times the title
                // length; for a 270-pixel item and a 6-character title that is 216 / 24 = 9.
                deleteItem.setTitleSize((int) (deleteItem.getWidth() * 0.8f / (deleteItem.getTitle().length() * 4)));
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // setupMenu is called after the creator is set so the menu can be built from it.
        listView.setupMenu();
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public void onMenuItemClick(int position,
                                        SwipeMenu menu,
                                        int index)
            {
                // Deletes the record at the swiped position; the list is redrawn only after the
                // server confirms the delete.
                deleteExperience(experienceList.get(position));
            }
        });
    }

    public boolean loadWorkingExperiences()
    {
        // The loading dialog opened here is closed in the finally block of onResult, whether the
        // result is used or an exception is thrown.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest<RequestUser, ResponseWorkingExp> task = new TaskRequest<RequestUser, ResponseWorkingExp>(0, ActivityEditProfileWorkingExp.this, new TaskCallback<RequestUser, ResponseWorkingExp>()
        {
            @Override
            public void onResult(TaskResult<ResponseWorkingExp> data)
            {
                try
                {
                    // The result counts as success only when its business object's mgid equals
                    // "true", ignoring case; any other result leaves the current list and views
                    // unchanged.
                    if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid()))
                    {
                        experienceList = data.getBusinessObj().getRecord_list();
                        // A null list and an empty list are both treated as having no records.
                        if (experienceList == null || experienceList.size() <= 0)
                        {
                            emptyLayout.setVisibility(View.VISIBLE);
                            if (adapter != null)
                            {
                                // Clearing the old adapter's data removes rows that were shown
                                // before this empty result arrived.
                                adapter.getDatas().clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // A new adapter is created for each non-empty result instead of
                            // updating the old one, which also replays the layout animation set in
                            // startListAnimation.
                            adapter = new CallbackListAdapter<ResponseWorkingExp.WorkingExperience>(experienceList, itemRenderer);
                            listView.setAdapter(adapter);
                            if (listView != null)
                            {
                                listView.startLayoutAnimation();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Rendering failures are only logged; the finally block still closes the
                    // dialog.
                    Log.e("ActivityEditProfileWorkingExp", "Failed to show working experiences", e);
                }
                finally
                {
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                }
            }

            @Override
            public TaskResult<ResponseWorkingExp> execute(RequestUser args)
            {
                // execute performs the server call; its result is then delivered to onResult
                // above.
                return ApiClient.getInstance().getWorkingExperienceList(args, ActivityEditProfileWorkingExp.this);
            }
        });
        // The request key and the logged-in user's office and key identify the list to fetch.
        RequestUser mUser = new RequestUser();
        mUser.setAttach_requestkey("userworkexperiencelist");
        mUser.setOfficeID(loginUser.getUserOffice());
        mUser.setUserID(loginUser.getUserKey());
        task.setParams(mUser);
        TaskExecutor.getInstance().execute(task);
        // Always returns true once the task has been handed to the executor.
        return true;
    }

    private void deleteExperience(final WorkingExperience gb)
    {
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest<RequestUser, ResponseObject> task = new TaskRequest<RequestUser, ResponseObject>(0, this, new TaskCallback<RequestUser, ResponseObject>()
        {
            @Override
            public void onResult(TaskResult<ResponseObject> data)
            {
                try
                {
                    // The dialog is closed first so that a later toast or reload is not hidden
                    // behind it.
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid()))
                    {
                        Toast.makeText(ActivityEditProfileWorkingExp.this, ActivityEditProfileWorkingExp.this.getResources().getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
                        // Reloading shows the remaining records and opens a new loading dialog for
                        // that request.
                        loadWorkingExperiences();
                    }
                    else
                    {
                        // Every non-success result, including a null result, ends in the failure
                        // toast.
                        Toast.makeText(ActivityEditProfileWorkingExp.this, ActivityEditProfileWorkingExp.this.getResources().getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                }
            }

            @Override
            public TaskResult<ResponseObject> execute(RequestUser args)
            {
                return ApiClient.getInstance().deleteUserPartInfo(args, ActivityEditProfileWorkingExp.this);
            }
        });
        // The record is identified by its erd_id along with the type value "workexper"; this
        // request sets the office through setUser_officeID, while the list request uses
        // setOfficeID.
        RequestUser mUser = new RequestUser();
        mUser.setAttach_requestkey("userpartinfodelete");
        mUser.setUpi_type("workexper");
        mUser.setUpi_id(gb.getErd_id());
        mUser.setUserID(loginUser.getUserKey());
        mUser.setUser_officeID(loginUser.getUserOffice());
        task.setParams(mUser);
        TaskExecutor.getInstance().execute(task);
    }

    private void startListAnimation()
    {
        // The animation turns each child from 90 to 0 degrees about the X axis, so rows swing into
        // view.
        JamesLuThreeDimensionXAxisRotateAnimation rotateAnim = new JamesLuThreeDimensionXAxisRotateAnimation(90f,
                                                                                                             0f,
                                                                                                             -1f,
                                                                                                             -1f);
        rotateAnim.setAxisType(AnimationAxisType.CENTER_ROTATE);
        rotateAnim.setDuration(600);
        if (listView != null)
        {
            // The 0.3 delay is a fraction of the 600 ms duration, so each child starts 180 ms
            // after the one before it.
            LayoutAnimationController controller = new LayoutAnimationController(rotateAnim, 0.3f);
            listView.setLayoutAnimation(controller);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Handles only the action-bar buttons registered in onCreate; the attach button and list
        // rows have their own listeners.
        switch (v.getId())
        {
            case R.id.add:
                Bundle bundle = new Bundle();
                // Opens the details screen with "addMode" set to false and no record in the
                // bundle.
                bundle.putBoolean("addMode", false);
                ActivityLauncher.startActivityWithBundle(this, ActivityEditProfileWorkingExpDetails.class, bundle);
                break;
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
