/*
 * Shows the members of one case grouped by task type, with one cell per task code listing the
 * names of the members assigned to it. onCreate first fetches the task codes of type "CACBT",
 * which fill the id-to-name map, the name-keyed empty lists and the ordered name list. Only then,
 * from that callback, does the member query for the intent's "caseID" run; its records are sorted
 * into those lists before renderMembers builds and fills the cells. The action bar's edit button
 * opens the edit screen for the same case unless the "caCannotEdit" extra parses as TOTAL_LIMIT.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseLawerRefQuery;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLawerRefQuery;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLawerRefQueryItem;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseModeParser;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import app.service2.CommonCodeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActivityCaseMemberDetail extends MainBaseActivity implements OnClickListener
{
  /**
   * Container the cells are inflated into; renderMembers empties and refills it on each member
   * result.
   */
  private LinearLayout  cellLayout;

  /**
   * Member records per task name; each list is created empty by the code-type callback and is
   * cleared, not replaced, before each member result is sorted in.
   */
  private HashMap<String, List<ResponseCaseLawerRefQueryItem>>  memberListsByTask = new HashMap<String, List<ResponseCaseLawerRefQueryItem>>();
  /**
   * Task names in the order the code types arrived, which fixes the order of the cells.
   */
  private List<String>  taskNames = new ArrayList<String>();
  private RequestCaseLawerRefQuery       caseQuery;
  /**
   * Built by loadCaseMembers but only executed from the code-type callback, so members are sorted
   * against an already filled code map.
   */
  private TaskRequest<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery> caseLawerRefTask;
  /**
   * Task code id to task name, used to route each member record to its list.
   */
  private HashMap<String, String>  taskNameById = new HashMap<String, String>();
  private IPhone5ScreenResizeUtil resizeUtil;

  /**
   * Applies screen-scaled sizes to every cell: the divider gap as left and right padding and half
   * of it top and bottom (a gap of 20 gives 10 via the shift), the title size on child 0, and the
   * content size plus a scaled 40 left margin on child 1. The whole loop sits in one try, so an
   * exception in any cell, such as a failed cast, leaves the later cells unscaled.
   */
  private void adjustTextSizes()
  {
    try
    {
      for(int i = 0; i < cellLayout.getChildCount(); i++)
      {
        View preChild = cellLayout.getChildAt(i);
        if(preChild != null && preChild instanceof CommonListViewLinearLayout)
        {
          preChild.setPadding(resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap() >> 1,resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap() >> 1);
          for(int t = 0; t < ((CommonListViewLinearLayout)preChild).getChildCount(); t++)
          {
            if(t == 0)
            {
              TextView title = (TextView)((CommonListViewLinearLayout)preChild).getChildAt(0);
              resizeUtil.setCommonTitleTextSize(title);
            }
            else if(t == 1)
            {
              TextView content = (TextView)((CommonListViewLinearLayout)preChild).getChildAt(1);
              resizeUtil.setCommonContentTextSize(content);
              ((LayoutParams)content.getLayoutParams()).setMargins(resizeUtil.getPxValue(40.0F), 0, 0, 0);
            }
          }
        }
      }
    }catch(Exception e)
    {
    }
  }

  /**
   * Builds the normal-mode action bar with the case-member title; the edit view is shown for every
   * case mode except TOTAL_LIMIT.
   */
  private void setupActionBar()
  {
    ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
    actionBarUtil.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
    actionBarUtil.setTitle(getResources().getString(R.string.title_case_member_detail));
    CaseModeParser parser = new CaseModeParser();
    switch(parser.parseCaseMode(getIntent().getStringExtra("caCannotEdit")))
    {
      case TOTAL_LIMIT:
      	  break;
      default:
        actionBarUtil.showView(R.id.edit);
    }
  }

  /**
   * Only prepares the member query for the intent's "caseID" and stores its parameters; nothing
   * starts it here.
   */
  private void loadCaseMembers()
  {
    caseQuery = new RequestCaseLawerRefQuery();
    caseQuery.setCaseId(getIntent().getStringExtra("caseID"));
    caseLawerRefTask = new TaskRequest<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery>(0, this, new TaskCallback<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery>(){

      @Override
      public TaskResult<ResponseCaseLawerRefQuery> execute(
          RequestCaseLawerRefQuery tp)
      {
        return CaseApplicationService.getInstance().queryCaseLawerRef(tp, ActivityCaseMemberDetail.this);
      }

      @Override
      public void onResult(TaskResult<ResponseCaseLawerRefQuery> data)
      {
        try
        {
          if(data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord_list() != null)
          {
            // Empties the existing lists instead of removing keys, so every name in taskNames
            // still finds a list in renderMembers.
            if(memberListsByTask != null && memberListsByTask.size() > 0)
            {
              Iterator<String> vit = memberListsByTask.keySet().iterator();
              String taskName;
              List<ResponseCaseLawerRefQueryItem> preListItems;
              while(vit.hasNext())
              {
                taskName = vit.next();
                preListItems = memberListsByTask.get(taskName);
                preListItems.clear();
              }
            }
            String taskName;
            List<ResponseCaseLawerRefQueryItem> preListItems;
            // Records with an empty task, or whose code id has no known name, are dropped because
            // no list is found for them.
            for(ResponseCaseLawerRefQueryItem itemn : data.getBusinessObj().getRecord_list())
            {
              taskName = itemn.getCldTaskName();
              if(!StringUtils.isEmpty(taskName))
              {
                // the record holds the task code id; its list is keyed by the task name
                preListItems = memberListsByTask.get(taskNameById.get(taskName));
                if(preListItems != null)
                {
                  preListItems.add(itemn);
                }
              }
            }
            // renderMembers runs only when the response carries a record list; otherwise the cells
            // stay as they were.
            renderMembers();
          }
        }catch(Exception e)
        {
        }
        // The loading dialog shown in onCreate is dismissed once the result is handled, with or
        // without data.
        DialogUtil.getInstance().dismissLoadingDialogs();
      }
      
    });
    caseLawerRefTask.setParams(caseQuery);
  }

  /**
   * Fetches the "CACBT" codes; each code adds an id-to-name entry, an empty member list under its
   * name and a place in taskNames.
   */
  private void loadCodeTypes()
  {
    TaskRequest<Object, ResponseCommonCode> task = new TaskRequest<Object, ResponseCommonCode>(0, this, new TaskCallback<Object, ResponseCommonCode>() {

      @Override
      public TaskResult<ResponseCommonCode> execute(Object tp)
      {
        return CommonCodeService.getInstance().fetchAllCommonCodes(ActivityCaseMemberDetail.this, "CACBT");
      }

      @Override
      public void onResult(TaskResult<ResponseCommonCode> data)
      {
        try
        {
          if(data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord_list() != null)
          {
            for(CommonCode itemx : data.getBusinessObj().getRecord_list())
            {
              if(taskNameById != null)
              {
                taskNameById.put(itemx.getGc_id(),itemx.getGc_name());
              }
              List<ResponseCaseLawerRefQueryItem> preListItems = new ArrayList<ResponseCaseLawerRefQueryItem>();
              // If two codes share a name, the later empty list replaces the earlier one while
              // taskNames holds the name twice.
              memberListsByTask.put(itemx.getGc_name(),preListItems);
              taskNames.add(itemx.getGc_name());
            }
          }
          // The member query starts here even when no codes came back, in which case every record
          // is dropped and no cells are built.
          TaskExecutor.getInstance().execute(caseLawerRefTask);
        }catch(Exception e)
        {
        }
      }

    });
    TaskExecutor.getInstance().execute(task);
  }

  /**
   * Rebuilds all cells from scratch: one inflated cell per task name, titled with the name and a
   * full-width colon and tagged with the name, so the later pass can find it with findViewWithTag.
   */
  private void renderMembers()
  {
    if(cellLayout != null)
    {
      cellLayout.removeAllViews();
    }
    for ( int i = 0; i < taskNames.size(); i++ )
    {
        View view = getLayoutInflater().inflate( R.layout.activity_case_member_detail_cell , null);
        cellLayout.addView(view);
        StringBuilder taskTitle = new StringBuilder(taskNames.get(i));
        taskTitle.append("：");
        ((TextView)view.findViewById(R.id.activity_case_member_detail_additional_cell_title)).setText(taskTitle.toString());
        view.setTag(taskNames.get(i));
    }
    if(cellLayout != null)
    {
      for(int i = 0; i < cellLayout.getChildCount(); i++)
      {
        if(cellLayout.getChildAt(i) != null && cellLayout.getChildAt(i) instanceof CommonListViewLinearLayout)
        {
          // Cells route clicks to onClick, which handles only the edit and back ids.
          cellLayout.getChildAt(i).setOnClickListener(this);
        }
      }
    }
    if(taskNames != null && taskNames.size() > 0)
    {
     List<ResponseCaseLawerRefQueryItem> lawers;
     int s;
     for(String taskName : taskNames)
     {
        lawers = memberListsByTask.get(taskName);
        StringBuilder lawer = new StringBuilder();
        // Names are joined with ", " and the final two characters cut: members A and B give "A, B,
        // ", trimmed to "A, B".
        for(s = 0; s < lawers.size(); s++)
        {
           lawer.append(lawers.get(s).getEmpName()).append(", ");
        }
        String lawyerNames = lawer.toString();
        if(!StringUtils.isEmpty(lawyerNames))
        {
          lawyerNames = lawyerNames.substring(0, lawyerNames.length() - 2);
        }
        TextView lawerValue = null;
        if(cellLayout != null)
        {
          // With a duplicated name, findViewWithTag returns the first matching cell, so both
          // passes write into it.
          lawerValue = (TextView)cellLayout.findViewWithTag(taskName).findViewById(R.id.activity_case_member_detail_additional_cell_content);
        }
        if(lawerValue != null)
        {
          lawerValue.setText(lawyerNames);
        }
      }
    }
    adjustTextSizes();
  }

  /**
   * Edit opens ActivityCaseMemberEdit with the same "caseID"; back behaves like the system back
   * key; other ids do nothing.
   */
  @Override
  public void onClick(View v)
  {
    switch(v.getId())
    {
      case R.id.edit:
        Bundle bundle = new Bundle();
        bundle.putString("caseID", getIntent().getStringExtra("caseID"));
        CommonUtils.startActivityWithBundle(this, ActivityCaseMemberEdit.class, bundle);
      	break;
      case R.id.back:
        onBackPressed();
      	break;
    }
  }

  /**
   * The loading dialog shown here is closed by the member callback. loadCodeTypes runs before
   * loadCaseMembers, yet its callback executes caseLawerRefTask, which loadCaseMembers assigns
   * right after, so this order holds only while the code-type result arrives after onCreate
   * finishes.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_case_member_detail);
    DialogUtil.getInstance().showLoadingDialog(this, null);
    resizeUtil = new IPhone5ScreenResizeUtil(this);
    cellLayout = (LinearLayout)
    findViewById(R.id.activity_case_member_detail_total_layout);
    setupActionBar();
    loadCodeTypes();
    loadCaseMembers();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  /**
   * Clears and then nulls all shared state, recycles the layout's drawing cache, resets the
   * ColorTagHelper singleton and requests a collection. A task callback that arrives afterwards
   * meets null fields; the null checks and catch blocks there absorb it without refilling
   * anything.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    try
    {
      if(cellLayout != null && cellLayout.getDrawingCache() != null)
      {
        cellLayout.getDrawingCache().recycle();
      }
      if(memberListsByTask != null)
      {
        memberListsByTask.clear();
      }
      if(taskNames != null)
      {
        taskNames.clear();
      }
      if(taskNameById != null)
      {
        taskNameById.clear();
      }
    }catch(Exception e)
    {
    }
    ColorTagHelper.getInstance().reset();
    cellLayout = null;
    caseQuery = null;
    caseLawerRefTask = null;
    memberListsByTask = null;
    taskNames = null;
    taskNameById = null;
    resizeUtil = null;
    System.gc();
  }

}
