/*
 * Shows the fragment_all_template layout as a page of SelectProcessFragment's adapter, which
 * returns it for position 0 and for any position outside 1 to 3.
 */
package com.norderix.elinklaw.fragment.home.caseprocess;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;

public class AllTemplateFragment extends BaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as taking part in the options menu, although no menu callback is
        // overridden in this class.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Passing container with attachToRoot false sizes the layout for its parent, and the
        // fragment manager does the attaching.
        return inflater.inflate(R.layout.fragment_all_template, container,
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
