package com.norderix.elinklaw.fragment;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.p0_2;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationShowFirst;

/**
 * The tab's fragment is created on first selection and the same instance is reused on later
 * selections.
 */
public class FragmentTabListener<T extends Fragment> implements ActionBar.f_2 {
    private final MainBaseActivity activity;
    private final Class<T> fragmentClass;
    private Fragment fragment;
    public FragmentTabListener(MainBaseActivity activity, Class<T> fragmentClass) {
        this.activity = activity;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public void g(ActionBar.e_2 tab, p0_2 ft) {
        if(fragment == null) {
            fragment = Fragment.E0(this.activity, this.fragmentClass.getName());
            ft.c(R.id.content_frame, fragment, null);
        }
        ft.P(fragment);

        ((ActivityLawRegulationShowFirst)this.activity).setPosition((short)tab.d());
    }

    @Override
    public void j(ActionBar.e_2 tab, p0_2 ft) {
        if(this.fragment != null) {
            ft.u(fragment);
        }
    }

    @Override
    public void m(ActionBar.e_2 tab, p0_2 ft) {
    }
}
