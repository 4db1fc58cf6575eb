/*
 * Action-bar tab listener that creates its fragment class lazily on first selection and adds it to
 * R.id.content_frame. Afterwards the same instance is attached and shown on selection and detached
 * on unselection. It also reports the tab position to the host, which must be an
 * ActivityLawRegulationShowFirst or the cast fails.
 */
package com.norderix.elinklaw.fragment;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationShowFirst;

public class FragmentTabListener<T extends Fragment> implements ActionBar.TabListener {
    private final MainBaseActivity activity;
    private final Class<T> fragmentClass;
    private Fragment fragment;
    public FragmentTabListener(MainBaseActivity activity, Class<T> fragmentClass) {
        this.activity = activity;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The fragment stays null until the first selection, which is why onTabUnselected checks
        // for null.
        if(fragment == null) {
            fragment = Fragment.instantiate(this.activity, this.fragmentClass.getName());
            ft.add(R.id.content_frame, fragment, null);
        }
        ft.attach(fragment);
        ft.show(fragment);

        ((ActivityLawRegulationShowFirst)this.activity).setPosition((short)tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        if(this.fragment != null) {
            ft.detach(fragment);
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
