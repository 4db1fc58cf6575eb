/*
 * Screen that lists documents under review, with a sliding search menu and an action bar offering
 * back, menu toggle and add. onCreate creates a list fragment and a search fragment and hands both
 * to setupFragments; search events from the base activity are forwarded to the search fragment.
 * Results from launched pickers carry an id, name and code type that are passed to the search
 * fragment, and a new intent marks the list fragment to reload.
 */
package com.norderix.elinklaw.ui.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentApplication;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ReportExaminingDocuments extends SearchMenuSlidingActivity implements View.OnClickListener {

    private ExaminingDocumentFragment documentState;

    private DocumentSearchFragment presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        documentState = new ExaminingDocumentFragment();
        presenter = new DocumentSearchFragment();
        // Action bar is configured before the fragments are attached.
        initActionBar();
        setupFragments(documentState, presenter);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        documentState = null;
        presenter = null;
        System.gc();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (documentState != null) {
            // Only sets a flag; the reload itself is left to the fragment.
            documentState.needsInitialLoad = true;
        }
    }

    private void initActionBar() {
        actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getString(R.string.title_document_application));
        actionBarUtils.showView(R.id.add);
        actionBarUtils.showView(R.id.menu);
    }

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        if (presenter != null) {
            presenter.search();
        }
    }

    @Override
    protected void clearSearchText() {
        super.clearSearchText();
        if (presenter != null) {
            presenter.clearSearchFields();
        }
    }

    public ActionBarUtils_New getActionBarUtils() {
        return actionBarUtils;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
        	String id =data.getStringExtra("id");
        	String name = data.getStringExtra("name");
        	String type = data.getStringExtra("commonCodeType");
        	// Selections are applied only on RESULT_OK and only when the result intent is present.
        	if(resultCode==RESULT_OK){
        		presenter.applySelection(id,name,type);
        	}
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu:
                getSelf().toggle();
                break;
            case R.id.add:
            	// Opens the document application screen without waiting for a result.
            	ActivityLauncher.startActivity(ReportExaminingDocuments.this,ActivityDocumentApplication.class);
                break;
            default:
                break;
        }
    }
}
