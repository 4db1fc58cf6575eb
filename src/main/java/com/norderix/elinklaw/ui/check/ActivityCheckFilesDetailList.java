/*
 * Hosts the review file list and the search form in its sliding menu. The title says already
 * reviewed when the auditMethod extra is "1", and waiting for review otherwise. The search action
 * bar's start and clear hooks are passed to the menu fragment, and an id and name returned by
 * another screen are written into that form. searchCheckFiles sends a filter straight to the list
 * fragment.
 */
package com.norderix.elinklaw.ui.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.check.CheckFilesFragment;
import com.norderix.elinklaw.fragment.home.check.CheckFilesMoreFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * Hosts the list of files waiting for review (or reviewed, auditMethod "1") and its sliding search
 * menu.
 */
public class ActivityCheckFilesDetailList extends SearchMenuSlidingActivity implements View.OnClickListener {

    private CheckFilesFragment filesFragment;
    private CheckFilesMoreFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filesFragment = new CheckFilesFragment();
        searchFragment = new CheckFilesMoreFragment();
        String title = getResources().getString(R.string.check_wait_doc);
        if ("1".equals(getIntent().getStringExtra("auditMethod"))) {
            title = getResources().getString(R.string.check_already);
        }
        actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(title);
        // The menu button is made visible because onClick toggles the sliding menu from it.
        actionBarUtils.showView(R.id.menu);
        setupFragments(filesFragment, searchFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the references are cleared, the null checks in onSearchStarted, clearSearchText
        // and onActivityResult skip any calls that still arrive.
        filesFragment = null;
        searchFragment = null;
        System.gc();
    }

    /**
     * Writes the search fields into the list's request and reloads it from the first page.
     */
    public void searchCheckFiles(String fileKeyword, String caseName, String caseNum, String creatorId,
                                 String startDate, String endDate) {
        // filesFragment is not null-checked, so this may only be called between onCreate and
        // onDestroy.
        filesFragment.applyFilter(fileKeyword, caseName, caseNum, creatorId, startDate, endDate);
    }

    /**
     * Does the same as searchCheckFiles under another name.
     */
    public void sureQuery(String fileKeyword, String caseName, String caseNum, String creatorId,
                          String startDate, String endDate) {
        searchCheckFiles(fileKeyword, caseName, caseNum, creatorId, startDate, endDate);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this class then adds the back and menu cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu:
                getSelf().toggle();
                break;
        }
    }

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        if (searchFragment != null)
            searchFragment.searchFiles();
    }

    @Override
    protected void clearSearchText() {
        super.clearSearchText();
        if (searchFragment != null)
            searchFragment.clearForm();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that has data is applied; its id and name extras go into the
        // search form.
        if (data != null && resultCode == Activity.RESULT_OK && searchFragment != null) {
            searchFragment.setApplyValue(data.getStringExtra("id"), data.getStringExtra("name"));
        }
    }
}
