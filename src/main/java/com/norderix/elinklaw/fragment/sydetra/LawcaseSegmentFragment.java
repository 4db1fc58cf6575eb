/*
 * Shows the details of one case in a read-only layout and, when the confirm button is pressed,
 * opens the step-editing screen for that case with request code 0. The case is held in a single
 * field. onCreateView inflates the layout and looks up the views, and onActivityCreated then
 * copies the case fields into them, so setLawcaseInfo has to run before onActivityCreated for
 * anything to appear. onDestroy recycles the views' drawing caches and clears every field,
 * including the case.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraSegmentEdit;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 显示案件信息，确定后进入流程步骤编辑
 */
public class LawcaseSegmentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 确定按钮
     */
    private CommonThemeColorBtn confirmButton;

    /**
     * 视图控件
     */
    private View rootView;

    /**
     * 案件相应
     */
    private TextView caseNameText, caseIdText, clientText, categoryText, managerText, dateText;


    /**
     * 案件信息
     */
    private ResponseLawcase.LawcaseInfo lawcaseInfo;

    /**
     * 获取案件信息 方法名：getLawcaseInfo; 传入参数：@return; 返回类型：LawcaseInfo;
     */
    public ResponseLawcase.LawcaseInfo getLawcaseInfo() {
        // Returns null until setLawcaseInfo is called, and again after onDestroy clears it.
        return lawcaseInfo;
    }

    /**
     * 设置案件信息 方法名：setLawcaseInfo; 传入参数：@param li; 返回类型：void;
     */
    public void setLawcaseInfo(ResponseLawcase.LawcaseInfo li) {
        // Only stores the case. The text views are filled in onActivityCreated through populateFields, so a later
        // call does not refresh what is shown.
        this.lawcaseInfo = li;
    }

    /**
     * 设置信息 方法名：populateFields; 传入参数：void; 返回类型：void;
     */
    private void populateFields() {
        // With no case set, the text views keep whatever the layout gives them. Otherwise each of
        // the six getters feeds exactly one view, so adding a field means adding both a view
        // lookup in initViews and a line here.
        if (this.lawcaseInfo != null) {
            caseNameText.setText(lawcaseInfo.getCa_case_name());
            caseIdText.setText(lawcaseInfo.getCa_case_id());
            clientText.setText(lawcaseInfo.getCl_client_name());
            categoryText.setText(lawcaseInfo.getCa_category());
            managerText.setText(lawcaseInfo.getCa_manager_name());
            dateText.setText(lawcaseInfo.getCa_case_date());
        }
    }

    /**
     * 初始化控件 方法名：initViews; 传入参数：void; 返回类型：void;
     */
    private void initViews() {

        // Runs from onCreateView right after inflation, so rootView is set. Each ID has to exist
        // in fragment_law_case_segment_custom_create, or the cast view is null and the setText or
        // setOnClickListener calls that follow throw.
        caseNameText = (TextView) rootView.findViewById(R.id.tvCaseName);
        caseIdText = (TextView) rootView.findViewById(R.id.tvCaseId);
        clientText = (TextView) rootView.findViewById(R.id.tvClient);
        categoryText = (TextView) rootView.findViewById(R.id.tvCaseCategory);
        managerText = (TextView) rootView.findViewById(R.id.tvCharger);
        dateText = (TextView) rootView.findViewById(R.id.tvRegisterDate);

        confirmButton = (CommonThemeColorBtn) rootView.findViewById(R.id.btnSure);

        // The fragment itself is the listener, and onClick filters on the button ID.
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Filled here rather than in onCreateView, because by now both the views and any case
        // passed in beforehand are in place.
        populateFields();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks BaseFragment to show the action bar for this screen before the view is built.
        setShowActionBar(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_law_case_segment_custom_create,
                container, false);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each drawing cache is checked for null first, because getDrawingCache returns null when
        // no cache has been built. Any exception while recycling is swallowed, so the fields below
        // are still cleared.
        try {
            if (null != rootView && null != rootView.getDrawingCache()) {
                rootView.getDrawingCache().recycle();
            }
            if (null != caseNameText && null != caseNameText.getDrawingCache()) {
                caseNameText.getDrawingCache().recycle();
            }
            if (null != caseIdText && null != caseIdText.getDrawingCache()) {
                caseIdText.getDrawingCache().recycle();
            }
            if (null != clientText && null != clientText.getDrawingCache()) {
                clientText.getDrawingCache().recycle();
            }
            if (null != categoryText && null != categoryText.getDrawingCache()) {
                categoryText.getDrawingCache().recycle();
            }
            if (null != managerText && null != managerText.getDrawingCache()) {
                managerText.getDrawingCache().recycle();
            }
            if (null != dateText && null != dateText.getDrawingCache()) {
                dateText.getDrawingCache().recycle();
            }
            if (null != confirmButton && null != confirmButton.getDrawingCache()) {
                confirmButton.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }

        // Dropping the references lets the view tree and the case object be collected once the
        // fragment is gone.
        rootView = null;
        caseNameText = null;
        caseIdText = null;
        clientText = null;
        categoryText = null;
        managerText = null;
        dateText = null;
        confirmButton = null;
        lawcaseInfo = null;

        System.gc();

    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.btnSure) {
            Bundle bundle = new Bundle();
            // The next screen receives only the case ID under the key caseId, not the whole case
            // object. It is started for a result with request code 0.
            bundle.putString("caseId", lawcaseInfo.getCa_case_id());
            CommonUtils.startActivityForResultWithBundle(
                    activity, ActivitySydeTraSegmentEdit.class, 0, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
