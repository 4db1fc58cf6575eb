/*
 * Filter panel for a leave list: three status toggles (waiting, approved, rejected) and a
 * leave-type field sit in a search-menu scroll view that sends every click to one listener. Status
 * clicks push a LeaveStatus to the host LeaveListActivity, and the type field opens
 * LeaveListTypeActivity for a result whose name and id are kept here. resetFilters clears the
 * status, the selection, the type id and the type text, and getTypeId exposes the picked id. The
 * host must be a LeaveListActivity, since several methods cast getActivity() to it without a
 * check.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.tools.LeaveListActivity;
import com.norderix.elinklaw.ui.tools.LeaveListActivity.LeaveStatus;
import com.norderix.elinklaw.ui.tools.LeaveListTypeActivity;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView.ChildViewClickListener;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type;

public class LeaveListFragment extends BaseFragment {
    // new leave page
    private View rootView;
    private CommonSearchMenuTextView typeMenu;
    private CommonSearchMenuWithClickIconLayout waitItem, approvedItem, rejectItem;
    /**
     * Both are set only from a leave-type result, and both are null until a type is picked and
     * again after onDestroy; typeId is also cleared by resetFilters.
     */
    private String typeName, typeId;
    private TextView typeView;
    private CommonSearchMenuScrollView scrollView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowActionBar(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.myleavelist_layout_new, container,
                false);
        // setupViews must run before resetFilters, which dereferences scrollView and typeView and
        // would throw a NullPointerException if they were still unset.
        setupViews();
        resetFilters();
        return rootView;
    }


    private void showSubFragment() {
        // Replaces whatever the parent fragment manager shows in content_frame with a new
        // MyLeaveListFragment; commit() schedules the change rather than running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        MyLeaveListFragment mf = new MyLeaveListFragment();
        transaction.replace(R.id.content_frame, mf);
        transaction.commit();
    }

    private void setupViews() {
        scrollView = (CommonSearchMenuScrollView) rootView.findViewById(R.id.scrollview);
        waitItem = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.leave_list_wait);
        // The first two items get a divider and the last one does not, so the list ends without a
        // trailing line.
        waitItem.setTitleWithDivider(getResources().getString(R.string.leave_list_wait), Type.HAS_DIVIDER);
        // Registering an item with the scroll view is what routes its clicks to the listener set
        // below; an unregistered view never reaches it.
        scrollView.attachListeners(waitItem);
        approvedItem = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.leave_list_unwait);
        approvedItem.setTitleWithDivider(getResources().getString(R.string.leave_list_approved), Type.HAS_DIVIDER);
        scrollView.attachListeners(approvedItem);
        rejectItem = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.leave_list_reject);
        rejectItem.setTitleWithDivider(getResources().getString(R.string.leave_list_reject), Type.NONE_DIVIDER);
        scrollView.attachListeners(rejectItem);

        typeView = (CommonSearchMenuTextView) rootView.findViewById(R.id.leave_list_type);
        scrollView.attachListeners(waitItem);
        scrollView.attachListeners(approvedItem);
        scrollView.attachListeners(rejectItem);
        scrollView.attachListeners(typeView);
        // One listener serves every registered child and picks the action by view id.
        scrollView.setChildViewOnClickListener(new ChildViewClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.leave_list_wait:
                        CommonSearchMenuWithClickIconLayout item = (CommonSearchMenuWithClickIconLayout) v;
                        // When the item does not report itself as chosen, its status becomes the
                        // filter; otherwise the filter goes back to None, so tapping a selected
                        // item again clears it.
                        if (!item.isChosen()) {
                            ((LeaveListActivity) getActivity()).setLeaveStatus(LeaveStatus.WaitingForAudit);
                        } else {
                            ((LeaveListActivity) getActivity()).setLeaveStatus(LeaveStatus.None);
                        }

                        break;
                    case R.id.leave_list_unwait:
                        item = (CommonSearchMenuWithClickIconLayout) v;
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            ((LeaveListActivity) getActivity()).setLeaveStatus(LeaveStatus.Audited);
                        } else {
                            ((LeaveListActivity) getActivity()).setLeaveStatus(LeaveStatus.None);

                        }
                        break;

                    case R.id.leave_list_reject:
                        item = (CommonSearchMenuWithClickIconLayout) v;
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            ((LeaveListActivity) getActivity()).setLeaveStatus(LeaveStatus.Reject);
                        } else {
                            ((LeaveListActivity) getActivity()).setLeaveStatus(LeaveStatus.None);

                        }
                        break;
                    case R.id.leave_list_type:

                        // The selected type comes back through onActivityResult rather than from
                        // this call.
                        Intent intent = new Intent(getActivity(), LeaveListTypeActivity.class);

                        // Request code 100 must stay in step with the check in onActivityResult.
                        startActivityForResult(intent, 100);

                        break;
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // leave type picked in LeaveListTypeActivity
        if (requestCode == 100 && resultCode == 2) {
            // Only results carrying request code 100 and result code 2 reach this block; it reads
            // the "type" and "typeid" extras and assumes data is non-null.
            typeName = data.getStringExtra("type");
            typeId = data.getStringExtra("typeid");
            typeView.setText(typeName);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception thrown while recycling drawing caches is caught and ignored, so the
            // field clearing below still runs.
            if (rootView != null && rootView.getDrawingCache() != null) {
                rootView.getDrawingCache().recycle();
            }
            if (typeMenu != null && typeMenu.getDrawingCache() != null) {
                typeMenu.getDrawingCache().recycle();
            }
            if (waitItem != null && waitItem.getDrawingCache() != null) {
                waitItem.getDrawingCache().recycle();
            }
            if (approvedItem != null && approvedItem.getDrawingCache() != null) {
                approvedItem.getDrawingCache().recycle();
            }
            if (rejectItem != null && rejectItem.getDrawingCache() != null) {
                rejectItem.getDrawingCache().recycle();
            }
            if (typeView != null && typeView.getDrawingCache() != null) {
                typeView.getDrawingCache().recycle();
            }
            if (scrollView != null && scrollView.getDrawingCache() != null) {
                scrollView.getDrawingCache().recycle();
            }

        } catch (Exception e) {
        }
        // Clearing the view references drops this fragment's hold on the destroyed view tree.
        rootView = null;
        typeMenu = null;
        waitItem = null;
        approvedItem = null;
        rejectItem = null;
        typeView = null;
        typeName = null;
        scrollView = null;
        typeId = null;

        // System.gc() only asks the runtime to collect; it does not force a collection.
        System.gc();
    }

    /**
     * Besides the views, this needs a LeaveListActivity host; calling it before onCreateView or
     * after onDestroy throws on the null views. typeName keeps its old value, but the shown text
     * is emptied.
     */
    public void resetFilters() {
        typeId = null;
        ((LeaveListActivity) getActivity()).setLeaveStatus(LeaveStatus.None);
        scrollView.deselectAll();
        typeView.setText("");
    }

    /**
     * Returns null when no type has been picked since the last reset.
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * Shows MyLeaveListFragment in content_frame, then hides the keyboard through the inherited
     * activity field.
     */
    public void openFilterPage() {
        showSubFragment();
        activity.hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
