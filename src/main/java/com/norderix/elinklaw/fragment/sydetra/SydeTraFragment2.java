/*
 * Lets the user pick a case and a way of setting up its process, then sends them to the matching
 * screen. The case comes from the host activity's intent extra li in onActivityCreated, or later
 * through setLawcaseInfo. A template name comes through setModelName. Both write straight into the
 * text views, so they belong between onCreateView and onDestroy. The mode field decides whether
 * the confirm button opens the template list or the custom step editor. Before either, a case
 * whose process count parses above zero gets a confirm dialog that leads to its existing process
 * list instead.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraCustomSegment;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraModelList;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectProcessSet;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 创建案件流程：选择案件及流程设置方式
 */
public class SydeTraFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Setup style: 0 means nothing chosen, 1 means template and 2 means custom. onActivityCreated
     * sets it to 1 when the intent carries a template; otherwise only setMode changes it. Any
     * value other than 1 or 2 makes the confirm button ask the user to choose.
     */
    private short mode = 0;//0:无选择 1:模板模式 2:自定义模式
    /**
     * 下拉刷新、上拉加载
     */
    private PullToRefreshScrollView scrollView;

    /**
     * 标题、委托人、立案日期、模板名称
     */
    private TextView titleText, clientNameText, registerDateText, modelNameText;

    /**
     * 确定按钮
     */
    private CommonThemeColorBtn confirmButton;

    /**
     * Selected case. It stays null until a non-null case reaches setLawcaseInfo, and both the
     * template row and the confirm button stop with a toast while it is null.
     */
    private ResponseLawcase.LawcaseInfo lawcaseInfo;

    /**
     * 视图控件
     */
    private View rootView;

    /**
     * @return the mode
     */
    public int getMode() {
        // The stored short is widened to int on return, so getMode and setMode use different
        // types.
        return mode;
    }

    /**
     * @param mode the mode to set
     */
    public void setMode(short mode) {
        this.mode = mode;
    }

    /**
     * 设置模板名称 方法名：setModelName; 传入参数：@param name; 返回类型：void;
     */
    public void setModelName(String name) {
        // This text is what onClick tests for emptiness. Clearing it therefore blocks the confirm
        // button even when mode is 1 or 2. It needs the views created in onCreateView.
        modelNameText.setText(name);

    }

    /**
     * 设置案件信息 方法名：setLawcaseInfo; 传入参数：@param li; 返回类型：void;
     */
    public void setLawcaseInfo(ResponseLawcase.LawcaseInfo li) {
        // A null case is ignored, which leaves both the field and the three text views showing the
        // previous case. This method cannot clear a selection.
        if (li != null) {
            lawcaseInfo = li;
            clientNameText.setText(li.getCl_client_name());
            titleText.setText(li.getCa_case_name());
            registerDateText.setText(li.getCa_case_date());
        }
    }

    /**
     * 调整控件大小 方法名：adjustLayout; 传入参数：void; 返回类型：void;
     */
    private void adjustLayout() {

        // Called once at the end of initViews, after the button and all four fields have been
        // looked up.
        IPhone5ScreenResizeUtil commnIPhone5ScreenResizeUtil = new IPhone5ScreenResizeUtil(getActivity());
        commnIPhone5ScreenResizeUtil.adjustCommonThemeColorBtnBottomLayout(confirmButton);
        setupFieldRow(titleText, commnIPhone5ScreenResizeUtil);
        setupFieldRow(clientNameText, commnIPhone5ScreenResizeUtil);
        setupFieldRow(registerDateText, commnIPhone5ScreenResizeUtil);
        setupFieldRow(modelNameText, commnIPhone5ScreenResizeUtil);
        // Requests a collection after the resizing work; the runtime may ignore it.
        System.gc();
    }

    private void setupFieldRow(TextView field, IPhone5ScreenResizeUtil resizeUtil) {
        // Assumes each field sits in a LinearLayout row whose first child is its label, because
        // both the label's and the field's layout params are cast to LinearLayout.LayoutParams.
        // The row gets equal left and right padding of one divider gap.
        ViewGroup parent = (ViewGroup) field.getParent();
        parent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView label = (TextView) parent.getChildAt(0);
        resizeUtil.setCommonEditContentTextSize(label);
        ((LinearLayout.LayoutParams) label.getLayoutParams()).topMargin = resizeUtil
                .getCommonDividerGap();
        ((LinearLayout.LayoutParams) label.getLayoutParams()).bottomMargin = resizeUtil
                .getCommonDividerGap();

        resizeUtil.setCommonEditContentTextSize(field);
        ((LinearLayout.LayoutParams) field.getLayoutParams()).topMargin = resizeUtil
                .getCommonDividerGap();
        ((LinearLayout.LayoutParams) field.getLayoutParams()).bottomMargin = resizeUtil
                .getCommonDividerGap();
        ((LinearLayout.LayoutParams) field.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0F);
        // EditText fields get no arrow. For other fields the right compound drawable (index 2 of
        // left, top, right, bottom) is replaced with the common arrow. The getPxValue(10.0F)
        // padding is applied only when that drawable is actually present.
        if (!(field instanceof EditText)) {
            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(field);
            if (field.getCompoundDrawables() != null && field.getCompoundDrawables()[2] != null) {
                field.setCompoundDrawablePadding(resizeUtil.getPxValue(10.0F));
            }
        }
        // Forwards every touch on the field to its row as well. Returning false still lets the
        // field handle the same event itself.
        field.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent()).onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * 初始化控件 方法名：initViews; 传入参数：void; 返回类型：void;
     */
    private void initViews() {

        // Every lookup relies on IDs in fragment_law_case_process_create, and the click listeners
        // here read lawcaseInfo and mode only when tapped, not when set up.
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scroll_view);
        titleText = (TextView) rootView.findViewById(R.id.tvLawcaseTitle);
        clientNameText = (TextView) rootView.findViewById(R.id.tvClientName);
        registerDateText = (TextView) rootView.findViewById(R.id.tvRegisterDate);
        modelNameText = (TextView) rootView.findViewById(R.id.tvModelCreate);

        confirmButton = (CommonThemeColorBtn) rootView.findViewById(R.id.btnSure);

        confirmButton.setOnClickListener(this);

        rootView.findViewById(R.id.llSelectCase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the case picker, passing mode 1 in the bundle and request code 0.
                bundle.putInt("mode", 1);
                CommonUtils.startActivityForResultWithBundle(activity,
                        ActivityLawcaseSelectList.class, 0, bundle);
            }
        });

        rootView.findViewById(R.id.llTemplateCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same no-case guard the confirm button uses, with the same message.
                if (lawcaseInfo == null) {
                    ProgressDialogUtil.getInstance().showToast(
                            activity,
                            SydeTraFragment2.this.getResources().getString(
                                    R.string.working_record_add_select_law_case));
                    return;
                }

                // The count defaults to 0. A count that is null or not a number makes parseInt
                // throw, and the flow then goes on to setup as if no process existed. A count of
                // "2" gives 2 and leads to the dialog below.
                int caseProcessCount = 0;
                try {
                    caseProcessCount = Integer.parseInt(lawcaseInfo.getCa_process_cnt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A case that already has a process is offered its existing process list.
                // Confirming opens ActivitySydeTraList with the case ID under caseId, and
                // cancelling does nothing.
                if (caseProcessCount > 0) {
                    ProgressDialogUtil.getInstance().showAlarming(
                            activity,
                            SydeTraFragment2.this.getResources().getString(
                                    R.string.toast_this_law_case_process_is_exist_r_u_wanna_inquery),
                            SydeTraFragment2.this.getResources().getString(R.string.doc_center_sure),
                            SydeTraFragment2.this.getResources().getString(
                                    R.string.title_activity_tool_received_cancel_btn),
                            new ProgressDialogUtil.DialogCallback() {

                                @Override
                                public void onPositive() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("caseId", lawcaseInfo.getCa_case_id());
                                    CommonUtils.startActivityWithBundle(activity,
                                            ActivitySydeTraList.class, bundle);

                                }

                                @Override
                                public void onNegative() {

                                }

                                @Override
                                public <T> void onInput(T result) {

                                }
                            });

                } else {
                    /* 进入到步骤设置界面 */
                    Bundle bundle = new Bundle();
                    // Passes the whole case plus the current mode under the key model, not mode.
                    // The setup screen therefore sees 0 if no style has been chosen yet.
                    bundle.putSerializable("li", lawcaseInfo);
                    bundle.putInt("model", mode);
                    CommonUtils.startActivityForResultWithBundle(activity,
                            ActivityLawcaseSelectProcessSet.class, 0, bundle);
                }
            }
        });

        // Both pull directions are enabled, but neither one loads anything, because each listener
        // ends the refresh at once.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        // 隐藏刷新提示文字和图标
        if (scrollView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = scrollView.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            // Redraws the scrolled content after the loading layout's labels and icon have been
            // changed.
            scrollView.getRefreshableView().invalidate();
        }

        // 刷新事件
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // 上拉刷新或下拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Completes the refresh immediately, so no refreshing state remains after a pull.
                stopRefreshing();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                stopRefreshing();
            }
        });

        // Must come after every lookup above, since it resizes the button and the four text
        // fields.
        adjustLayout();

    }

    /**
     * 取消下拉刷新或上拉加载
     */
    private void stopRefreshing() {
        // Guards against a pull arriving after the views have been cleared in onDestroy.
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views exist. An intent without li yields null, which
        // setLawcaseInfo ignores.
        setLawcaseInfo((ResponseLawcase.LawcaseInfo) activity.getIntent().getSerializableExtra("li"));
        String id = activity.getIntent().getStringExtra("id");
        String name = activity.getIntent().getStringExtra("name");

        // Both extras must be non-empty to preselect a template. The id is only checked here and
        // is not stored; only the name is shown, and mode becomes 1.
        if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(name)) {
            mode = 1;
            setModelName(name);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_law_case_process_create,
                container, false);

        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Null checks skip views whose drawing cache was never built. The empty catch keeps a
            // failure here from skipping the clearing below.
            if (null != rootView && null != rootView.getDrawingCache()) {
                rootView.getDrawingCache().recycle();
            }
            if (null != titleText && null != titleText.getDrawingCache()) {
                titleText.getDrawingCache().recycle();
            }
            if (null != clientNameText && null != clientNameText.getDrawingCache()) {
                clientNameText.getDrawingCache().recycle();
            }
            if (null != registerDateText && null != registerDateText.getDrawingCache()) {
                registerDateText.getDrawingCache().recycle();
            }
            if (null != modelNameText && null != modelNameText.getDrawingCache()) {
                modelNameText.getDrawingCache().recycle();
            }
            if (null != confirmButton && null != confirmButton.getDrawingCache()) {
                confirmButton.getDrawingCache().recycle();
            }

        } catch (Exception e) {
        }

        // setModelName and setLawcaseInfo write into these views, so they must not be called once
        // these are cleared. stopRefreshing checks scrollView for null for the same reason.
        rootView = null;
        titleText = null;
        clientNameText = null;
        registerDateText = null;
        modelNameText = null;
        confirmButton = null;
        lawcaseInfo = null;

        scrollView = null;
        System.gc();
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.btnSure) {
            // Checks run in a fixed order: a case must be set, then a setup name must be shown in
            // modelNameText, then an existing process is checked for, and only then is the mode
            // used.
            if (lawcaseInfo == null) {
                ProgressDialogUtil
                        .getInstance()
                        .showToast(
                                activity,
                                SydeTraFragment2.this.getResources().getString(
                                        R.string.working_record_add_select_law_case));
                return;
            }
            // A non-empty name is required even in custom mode, so whatever sets mode 2 must also
            // put text into modelNameText.
            if (StringUtils.isEmpty(modelNameText.getText().toString())) {
                ProgressDialogUtil
                        .getInstance()
                        .showToast(
                                activity,
                                SydeTraFragment2.this.getResources().getString(
                                        R.string.toast_plz_choose_law_case_process_setting));
                return;
            }
            // The count is parsed the same way as on the template row, and an unparsable count
            // falls back to 0.
            int caseProcessCount = 0;
            try {
                caseProcessCount = Integer.parseInt(lawcaseInfo.getCa_process_cnt());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (caseProcessCount > 0) {
                ProgressDialogUtil.getInstance().showAlarming(
                        activity,
                        SydeTraFragment2.this
                                .getResources()
                                .getString(R.string.toast_this_law_case_process_is_exist_r_u_wanna_inquery),
                        SydeTraFragment2.this.getResources().getString(R.string.doc_center_sure),
                        SydeTraFragment2.this.getResources().getString(
                                R.string.title_activity_tool_received_cancel_btn),
                        new ProgressDialogUtil.DialogCallback() {

                            @Override
                            public void onPositive() {
                                Bundle bundle = new Bundle();
                                bundle.putString("caseId", lawcaseInfo.getCa_case_id());
                                CommonUtils.startActivityWithBundle(activity,
                                        ActivitySydeTraList.class, bundle);

                            }

                            @Override
                            public void onNegative() {

                            }

                            @Override
                            public <T> void onInput(T result) {

                            }
                        });

            } else {
                // For example, mode 1 with a count of "0" opens the template list with the case
                // under li, and mode 2 opens the custom segment editor. Both use request code 0.
                switch (mode) {
                    case 1:/* 模板模式 */
                    {
                        /* 进入到模板列表 */
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("li", lawcaseInfo);
                        CommonUtils.startActivityForResultWithBundle(activity,
                                ActivitySydeTraModelList.class, 0, bundle);
                        System.gc();
                    }
                        break;
                    case 2:/* 自定义模式 */
                    {
                        /* 进入到自定义编辑列表 */
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("li", lawcaseInfo);
                        CommonUtils.startActivityForResultWithBundle(activity,
                                ActivitySydeTraCustomSegment.class, 0, bundle);
                        System.gc();
                    }
                        break;

                    // Reached for mode 0 or any other value besides 1 and 2, even though a setup
                    // name is shown.
                    default:
                        ProgressDialogUtil.getInstance().showToast(
                                activity,
                                SydeTraFragment2.this.getResources().getString(
                                        R.string.toast_plz_choose_law_case_process_setting));
                        break;

                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
