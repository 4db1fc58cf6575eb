/*
 * Shows EditProfileBasicInfoFragment inside a single frame container, and asks for garbage
 * collection after the base activity has been torn down.
 */
package com.norderix.elinklaw.ui.new_personal_center;

import android.os.Bundle;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.EditProfileBasicInfoFragment;

public class HomepagePersonalSettingActivity extends MainBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // This runs on every create, including recreation, so replace swaps any restored fragment
        // for a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,new EditProfileBasicInfoFragment()).commit();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        System.gc();
    }
}
