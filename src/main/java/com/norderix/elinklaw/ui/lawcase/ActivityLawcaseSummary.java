/*
 * Shows a read-only summary of a law case, built entirely from the extras of the Intent that
 * opened the activity. onCreate looks up each summary row, which is a LinearLayout paired with a
 * value TextView. It then resets every row to hidden and, depending on the "category" extra,
 * re-runs setupField on the rows that category uses, filling each with its extra or a placeholder.
 * onDestroy recycles drawing caches, drops the view references, dismisses loading dialogs and
 * shuts down the task executor.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;

public class ActivityLawcaseSummary extends MainBaseActivity implements OnClickListener
{
    private LinearLayout   penalTypeLayout;             // 刑事处罚种类
    private LinearLayout   agentSideLayout;              // 委托方

    private LinearLayout   caseSubCategoryLayout;       // 二级案由大类
    private LinearLayout   caseSubCategoryOneLayout;    // 三级案由类别

    private LinearLayout   reasonBcLayout;                 // 案由描述

    private LinearLayout   caseStageLayout;             // 案件所处阶段

    private LinearLayout   agentPowerLayout;            // 授权
    private LinearLayout   summaryLayout;               // 案情摘要
    /**
     * Each TextView here belongs to the LinearLayout field with the same prefix; setupField sets
     * the row's visibility and writes the value into its TextView.
     */
    private TextView       agentSideText;
    private TextView       caseSubCategoryText;
    private TextView       agentPowerText;
    private LinearLayout   delegateThingsLayout;
    private TextView       penalTypeText;
    private TextView       caseCategoryText;
    private TextView       caseSubCategoryOneText;
    private TextView       delegateThingsText;
    private LinearLayout   caseKindLayout;              // 案件类别
    private LinearLayout   caseCategoryLayout;          // 一级案由大类
    private TextView       reasonBcText;
    private TextView       caseStageText;
    private TextView       caseKindText;
    private TextView       summaryText;

    /**
     * Builds the screen in a fixed order: the layout must be set before initViews can find views
     * in it, and initViews must run before bindCategoryFields, which dereferences every field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_case_summary);

        // Without this lookup every field is still null and the first setupField call would throw
        // a NullPointerException.
        initViews();

        bindCategoryFields();

        // 设置actionbar
        ActionBarUtils_New abun = new ActionBarUtils_New();
        // The activity is passed both as host and as click listener, so clicks from the action bar
        // helper can reach onClick below.
        abun.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
        abun.setTitle(getResources().getString(R.string.title_law_case_summary));

    }

    @Override
    public void onDestroy()
    {
        // Each drawing-cache bitmap that is present is recycled, to release its pixel memory when
        // the screen closes. Not every field is listed: delegateThingsLayout, summaryLayout and
        // agentSideText are not recycled. Any exception is swallowed, so the nulling, dialog
        // dismissal and executor shutdown after this block still run.
        super.onDestroy();
        try
        {
            if (null != agentSideLayout && null != agentSideLayout.getDrawingCache())
                agentSideLayout.getDrawingCache().recycle();
            if (null != caseCategoryLayout && null != caseCategoryLayout.getDrawingCache())
                caseCategoryLayout.getDrawingCache().recycle();
            if (null != caseSubCategoryLayout && null != caseSubCategoryLayout.getDrawingCache())
                caseSubCategoryLayout.getDrawingCache().recycle();
            if (null != caseSubCategoryOneLayout && null != caseSubCategoryOneLayout.getDrawingCache())
                caseSubCategoryOneLayout.getDrawingCache().recycle();
            if (null != reasonBcLayout && null != reasonBcLayout.getDrawingCache())
                reasonBcLayout.getDrawingCache().recycle();
            if (null != caseStageLayout && null != caseStageLayout.getDrawingCache())
                caseStageLayout.getDrawingCache().recycle();
            if (null != agentPowerLayout && null != agentPowerLayout.getDrawingCache())
                agentPowerLayout.getDrawingCache().recycle();
            if (null != caseCategoryText && null != caseCategoryText.getDrawingCache())
                caseCategoryText.getDrawingCache().recycle();
            if (null != caseSubCategoryText && null != caseSubCategoryText.getDrawingCache())
                caseSubCategoryText.getDrawingCache().recycle();
            if (null != caseSubCategoryOneText && null != caseSubCategoryOneText.getDrawingCache())
                caseSubCategoryOneText.getDrawingCache().recycle();
            if (null != reasonBcText && null != reasonBcText.getDrawingCache())
                reasonBcText.getDrawingCache().recycle();
            if (null != caseStageText && null != caseStageText.getDrawingCache())
                caseStageText.getDrawingCache().recycle();
            if (null != agentPowerText && null != agentPowerText.getDrawingCache())
                agentPowerText.getDrawingCache().recycle();
            if (null != delegateThingsText && null != delegateThingsText.getDrawingCache())
                delegateThingsText.getDrawingCache().recycle();
            if (null != summaryText && null != summaryText.getDrawingCache())
                summaryText.getDrawingCache().recycle();
            if (null != penalTypeLayout && null != penalTypeLayout.getDrawingCache())
                penalTypeLayout.getDrawingCache().recycle();
            if (null != caseKindLayout && null != caseKindLayout.getDrawingCache())
                caseKindLayout.getDrawingCache().recycle();
            if (null != penalTypeText && null != penalTypeText.getDrawingCache())
                penalTypeText.getDrawingCache().recycle();
            if (null != caseKindText && null != caseKindText.getDrawingCache())
                caseKindText.getDrawingCache().recycle();
        }
        catch (Exception e)
        {
        }
        // The fields are cleared after recycling, so the activity object no longer holds the views
        // once it is destroyed.
        agentSideLayout = null;
        caseCategoryLayout = null;
        caseSubCategoryLayout = null;
        caseSubCategoryOneLayout = null;
        reasonBcLayout = null;
        caseStageLayout = null;
        agentPowerLayout = null;
        delegateThingsLayout = null;
        summaryLayout = null;

        agentSideText = null;
        caseCategoryText = null;
        caseSubCategoryText = null;
        caseSubCategoryOneText = null;
        reasonBcText = null;
        caseStageText = null;
        agentPowerText = null;
        delegateThingsText = null;
        summaryText = null;

        penalTypeLayout = null;
        caseKindLayout = null;

        penalTypeText = null;
        caseKindText = null;

        // Loading dialogs tracked by DialogUtil are dismissed, and the executor returned by
        // TaskExecutor.getInstance() is shut down as part of leaving this screen.
        DialogUtil.getInstance().dismissLoadingDialogs();
        TaskExecutor.getInstance().shutdown();
        // 系统内存回收
        System.gc();
    }

    /**
     * Looks up each row layout and its value TextView in activity_law_case_summary. If an id is
     * missing from that layout, findViewById returns null, and setupField would later fail on that
     * field.
     */
    private void initViews()
    {
        penalTypeLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_penal_type_layout);
        penalTypeText = (TextView) findViewById(R.id.activity_lawcase_summary_penal_type);
        caseKindLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_case_kind_type_layout);
        caseKindText = (TextView) findViewById(R.id.activity_law_case_summary_case_kind_type);

        agentSideLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_agent_side_layout);
        agentSideText = (TextView) findViewById(R.id.activity_lawcase_summary_agent_side);

        caseCategoryLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_case_category_layout);
        caseCategoryText = (TextView) findViewById(R.id.activity_lawcase_summary_case_category);

        caseSubCategoryLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_case_sub_category_layout);
        caseSubCategoryText = (TextView) findViewById(R.id.activity_lawcase_summary_case_sub_category);

        caseSubCategoryOneLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_case_sub_category_one_layout);
        caseSubCategoryOneText = (TextView) findViewById(R.id.activity_lawcase_summary_case_sub_category_one);

        reasonBcLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_reason_bc_layout);
        reasonBcText = (TextView) findViewById(R.id.activity_lawcase_summary_reason_bc);

        caseStageLayout = (LinearLayout) findViewById(R.id.activity_law_case_summary_case_stage_layout);
        caseStageText = (TextView) findViewById(R.id.activity_lawcase_summary_case_stage);

        agentPowerLayout = (LinearLayout) findViewById(R.id.activity_lawcase_summary_agent_power_layout);
        agentPowerText = (TextView) findViewById(R.id.activity_lawcase_summary_agent_power);

        delegateThingsLayout = (LinearLayout) findViewById(R.id.activity_lawcase_summary_delegate_things_layout);
        delegateThingsText = (TextView) findViewById(R.id.activity_lawcase_summary_delegate_things);
        summaryLayout = (LinearLayout) findViewById(R.id.activity_lawcase_summary_tvSummary_layout);
        summaryText = (TextView) findViewById(R.id.tvSummary);
    }

    /**
     * First resets all eleven rows with empty content and isConceal true, which takes the GONE
     * branch of setupField whenever StringUtils.isEmpty reports the content as empty. Then one
     * category block re-shows the rows that category needs. The codes are distinct and compared
     * ignoring case, so at most one block runs; an unknown code leaves every row hidden.
     */
    private void bindCategoryFields()
    {
        // 初始化各个view的
        setupField(penalTypeLayout, true, penalTypeText, "");
        setupField(caseKindLayout, true, caseKindText, "");
        setupField(agentSideLayout, true, agentSideText, "");
        setupField(caseCategoryLayout, true, caseCategoryText, "");
        setupField(caseSubCategoryLayout, true, caseSubCategoryText, "");
        setupField(caseSubCategoryOneLayout, true, caseSubCategoryOneText, "");
        setupField(reasonBcLayout, true, reasonBcText, "");
        setupField(caseStageLayout, true, caseStageText, "");
        setupField(agentPowerLayout, true, agentPowerText, "");
        setupField(delegateThingsLayout, true, delegateThingsText, "");
        setupField(summaryLayout, true, summaryText, "");
        // Requires the Intent to carry extras with a non-null "category" string, because the
        // result is dereferenced directly. For example, "xs" also matches here.
        if (getIntent().getExtras().getString("category").equalsIgnoreCase("XS"))
        {
            penalTypeLayout.setVisibility(View.VISIBLE);
            // Inside a category block isConceal is false, so a row is never hidden there. A
            // missing extra (getStringExtra returns null) shows the no_fill placeholder instead,
            // provided StringUtils.isEmpty treats null as empty.
            setupField(penalTypeLayout, false, penalTypeText, getIntent().getStringExtra("ca_penal_type"));

            caseSubCategoryOneLayout.setVisibility(View.VISIBLE);
            setupField(caseSubCategoryOneLayout, false, caseSubCategoryOneText, getIntent().getStringExtra("ca_reason_type1"));
            setupField(caseCategoryLayout, false, caseCategoryText, getIntent().getStringExtra("ca_reason"));
            setupField(caseSubCategoryLayout, false, caseSubCategoryText, getIntent().getStringExtra("ca_reason_type"));
            setupField(reasonBcLayout, false, reasonBcText, getIntent().getStringExtra("ca_reasonbc"));
            setupField(caseStageLayout, false, caseStageText, getIntent().getStringExtra("ca_stage"));
            setupField(agentPowerLayout, false, agentPowerText, getIntent().getStringExtra("agentPower"));
            setupField(summaryLayout, false, summaryText, getIntent().getStringExtra("summaryDest"));

        }
        // MS shows the agent side, all three reason levels, the reason description, stage,
        // authority and summary, but not the penal type.
        if (getIntent().getExtras().getString("category").equalsIgnoreCase("MS"))
        {
            setupField(agentSideLayout, false, agentSideText, getIntent().getStringExtra("agent"));
            setupField(caseCategoryLayout, false, caseCategoryText, getIntent().getStringExtra("ca_reason"));
            setupField(caseSubCategoryLayout, false, caseSubCategoryText, getIntent().getStringExtra("ca_reason_type"));
            setupField(caseSubCategoryOneLayout, false, caseSubCategoryOneText, getIntent().getStringExtra("ca_reason_type1"));
            setupField(reasonBcLayout, false, reasonBcText, getIntent().getStringExtra("ca_reasonbc"));
            setupField(caseStageLayout, false, caseStageText, getIntent().getStringExtra("ca_stage"));
            setupField(agentPowerLayout, false, agentPowerText, getIntent().getStringExtra("agentPower"));
            setupField(summaryLayout, false, summaryText, getIntent().getStringExtra("summaryDest"));
        }
        // getStringExtra("category") reads the same value as getExtras().getString("category")
        // used by the other checks.
        if (getIntent().getStringExtra("category").equalsIgnoreCase("ZC"))
        {
            setupField(agentSideLayout, false, agentSideText, getIntent().getStringExtra("agent"));
            setupField(agentPowerLayout, false, agentPowerText, getIntent().getStringExtra("agentPower"));
            setupField(delegateThingsLayout, false, delegateThingsText, getIntent().getStringExtra("delegateThing"));
            setupField(summaryLayout, false, summaryText, getIntent().getStringExtra("summaryDest"));
        }
        // FG shows only the summary row; every other row stays hidden from the reset above.
        if (getIntent().getExtras().getString("category").equalsIgnoreCase("FG"))
        {
            setupField(summaryLayout, false, summaryText, getIntent().getStringExtra("summaryDest"));
        }
        // XZ shows the same rows as MS except the authority row.
        if (getIntent().getExtras().getString("category").equalsIgnoreCase("XZ"))
        {
            setupField(agentSideLayout, false, agentSideText, getIntent().getStringExtra("agent"));
            setupField(caseCategoryLayout, false, caseCategoryText, getIntent().getStringExtra("ca_reason"));
            setupField(caseSubCategoryLayout, false, caseSubCategoryText, getIntent().getStringExtra("ca_reason_type"));
            setupField(reasonBcLayout, false, reasonBcText, getIntent().getStringExtra("ca_reasonbc"));
            setupField(caseSubCategoryOneLayout, false, caseSubCategoryOneText, getIntent().getStringExtra("ca_reason_type1"));
            setupField(caseStageLayout, false, caseStageText, getIntent().getStringExtra("ca_stage"));
            setupField(summaryLayout, false, summaryText, getIntent().getStringExtra("summaryDest"));
        }
        // FS is the only category that shows the case kind row; the only other row it shows is the
        // summary.
        if (getIntent().getExtras().getString("category").equalsIgnoreCase("FS"))
        {
            setupField(caseKindLayout, false, caseKindText, getIntent().getStringExtra("ca_kind_type"));
            setupField(summaryLayout, false, summaryText, getIntent().getStringExtra("summaryDest"));
        }

    }

    /**
     * Decides a row's visibility and text from content. Non-empty content is shown as is. Empty
     * content hides the row when isConceal is true, and otherwise shows the row with the no_fill
     * resource string. Example: setupField(caseStageLayout, false, caseStageText, null) leaves the
     * stage row visible with the placeholder text.
     */
    private void setupField(LinearLayout concealLayout, boolean isConceal, TextView concealText, String content)
    {
        if (!StringUtils.isEmpty(content))
        {
            concealLayout.setVisibility(View.VISIBLE);
            concealText.setText(content);
        }
        else
        {
            // GONE removes the row from the layout entirely, so the rows below move up instead of
            // leaving a blank gap.
            if (isConceal)
                concealLayout.setVisibility(View.GONE);
            else
            {
                concealLayout.setVisibility(View.VISIBLE);
                concealText.setText(getResources().getString(R.string.no_fill));
            }
        }
    }

    /**
     * Only a view with id back is handled: it closes the screen through onBackPressed. Any other
     * id is ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }

    }
}
