/*
 * Shows one of two filter panels for a collaboration list, chosen by the "checked_id" argument.
 * onCreate reads the id, and onCreateView inflates the layout and finds the status and sort option
 * views. The status panel shows only when the id equals R.id.rb_all_info; otherwise the sort panel
 * shows. The option text views are looked up but get no listeners or state here.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;

/**
 * 协作过滤：状态筛选与排序
 */

public class CollaborateFilterFragment extends BaseFragment {
    /**
     * 状态筛选
     */
    LinearLayout statusFilterLayout;
    TextView statusAllText;
    TextView statusPendingText;
    TextView statusCompletedText;
    TextView statusExpiredText;

    /**
     * 排序
     */
    LinearLayout sortFilterLayout;

    TextView sortEndDateText;
    TextView sortPublishDateText;
    TextView sortAttentionText;
    TextView sortSupportText;

    /**
     * This stays 0 when there are no arguments or no "checked_id" key. That value does not equal
     * R.id.rb_all_info, so the sort panel shows.
     */
    private int checkedId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            checkedId = bundle.getInt("checked_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's layout_ attributes; the container
        // argument is not used.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collaborate_filters, null);

        /**
         * 状态筛选
         */
        statusFilterLayout = (LinearLayout) view.findViewById(R.id.ll_collaborate_status_filter);
        sortFilterLayout = (LinearLayout) view.findViewById(R.id.ll_collaborate_sort_filter);
        statusAllText = (TextView) view.findViewById(R.id.tv_collaborate_status_all);
        statusPendingText = (TextView) view.findViewById(R.id.tv_collaborate_status_pending);
        statusCompletedText = (TextView) view.findViewById(R.id.tv_collaborate_status_completed);
        statusExpiredText = (TextView) view.findViewById(R.id.tv_collaborate_status_expired);

        /**
         * 排序
         */
        sortEndDateText = (TextView) view.findViewById(R.id.tv_collaborate_sort_enddate);
        sortPublishDateText = (TextView) view.findViewById(R.id.tv_collaborate_sort_publishdate);
        sortAttentionText = (TextView) view.findViewById(R.id.tv_collaborate_sort_attention);
        sortSupportText = (TextView) view.findViewById(R.id.tv_collaborate_sort_support);

        // Exactly one panel is visible. For example, checked_id equal to R.id.rb_all_info shows
        // the status options and hides the sort options, and any other id does the reverse.
        if (checkedId == R.id.rb_all_info) {
            statusFilterLayout.setVisibility(View.VISIBLE);
            sortFilterLayout.setVisibility(View.GONE);
        } else {
            sortFilterLayout.setVisibility(View.VISIBLE);
            statusFilterLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
