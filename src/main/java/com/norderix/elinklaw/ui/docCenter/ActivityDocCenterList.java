/*
 * Hosts the document center screen: a DocCenterInfoFragment shown in content_frame, with a
 * DocCenterMenuFragment in the sliding side menu. Action bar clicks and the back key lead to
 * onClick, handleBackPressed or showAddPopup. From the add popup the user can upload a file,
 * create a folder or enter manager mode. The inManagerMode flag is shared state: each change to it
 * is followed by updateEditLayout on the fragment in content_frame, so the list redraws its edit
 * controls. Returning to a list re-reads the fragment in content_frame into listFragment.
 */
package com.norderix.elinklaw.ui.docCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.fragment.home.docCenter.DocCenterInfoFragment;
import com.norderix.elinklaw.fragment.home.docCenter.DocCenterMenuFragment;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * Activity for doc center
 */
public class ActivityDocCenterList extends SearchMenuSlidingActivity implements View.OnClickListener {
    /**
     * Built on the first tap of the add button, then reused on every later tap; it is dropped in
     * onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * Side menu fragment whose filters are reset on back and when the search text is cleared, and
     * which shows query results when a search starts.
     */
    private DocCenterMenuFragment sideFragment;

    public View actionBarAddView;
    public DocCenterInfoFragment listFragment;
    /**
     * Non-null only while a pushed fragment is pending; backIfPending checks it and returnToList
     * clears it.
     */
    public DocCenterInfoFragment pendingFragment;
    public String title;
    public String selectedId;

    /**
     * True while list items are shown in editable manager layout; entering it happens only through
     * the popup's manager item.
     */
    public boolean inManagerMode = false;
    public boolean isManagerEntry = false;
    public boolean isLoading = false;
    public boolean isSearching = false;
    public StringBuffer nameBuffer = new StringBuffer();
    public StringBuffer pathBuffer = new StringBuffer();

    /**
     * Back handling runs in this order: close an open search menu and stop, reset the side
     * filters, then either confirm leaving manager mode or go straight back to the list.
     */
    private void handleBackPressed() {
        if (isSearchMenuOpen()) {
            closeSearchMenu();
            return;
        }

        if (sideFragment != null) {
            sideFragment.resetFilters();
        }

        // A confirmation dialog appears only when the activity was entered as a manager, manager
        // mode is on and the list's trimmed title equals the personal document string.
        if (isManagerEntry && inManagerMode && listFragment != null
                && listFragment.getTitleText().trim().equals(getResources().getString(R.string.toast_my_personal_document))) {

            ProgressDialogUtil.getInstance().showAlarming(this,
                    getResources().getString(R.string.toast_are_you_sure_exiting_document_management_center), null, null,
                    new ProgressDialogUtil.DialogCallback() {
                        @Override
                        public void onPositive() {
                            exitToList(ActivityDocCenterList.this);
                            // Cleared after exitToList, because returnToList keeps manager mode on
                            // when the new list's docRight is "true", and confirming exit must
                            // turn it off regardless.
                            inManagerMode = false;
                            if (actionBarUtils != null) {
                                actionBarUtils.hideView(R.id.cancel);
                            }
                            ((DocCenterInfoFragment) getSupportFragmentManager()
                                    .findFragmentById(R.id.content_frame)).updateEditLayout();
                        }

                        @Override
                        public void onNegative() {
                        }

                        @Override
                        public <T> void onInput(T extra) {
                            // not used
                        }
                    });
        } else {

            returnToList();
        }
    }

    private void initActionBar() {
        actionBarUtils.setupSearchActionBar(this, this,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getResources().getString(
                R.string.doc_center_files_center));
        actionBarUtils.showView(R.id.menu);
        actionBarUtils.showView(R.id.add);
        actionBarAddView = actionBarUtils.getActionBarView();
    }

    /**
     * Static entry point that the anonymous dialog callback uses to reach returnToList.
     */
    static void exitToList(ActivityDocCenterList activity) {
        activity.returnToList();
    }

    private void returnToList() {
        // The superclass back handling runs first, so the fragment found in content_frame
        // afterwards is the one now on screen.
        super.onBackPressed();
        pendingFragment = null;
        listFragment = (DocCenterInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (listFragment != null) {
            // Manager mode survives only if it was on and the new list allows it: a docRight of
            // "TRUE" keeps it, while null or "false" turns it off.
            inManagerMode = inManagerMode && "true".equalsIgnoreCase(listFragment.docRight);
            listFragment.updateEditLayout();

            if (actionBarUtils != null) {
                if (!inManagerMode) {
                    actionBarUtils.hideView(R.id.cancel);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showAddPopup(View view) {
        if (popupWindow == null) {
            View addView = LayoutInflater.from(this).inflate(R.layout.activity_doc_center_add_popup, null);

            TextView doccenter_upfile = (TextView) addView.findViewById(R.id.doccenter_upfile);
            TextView doccenter_createfile = (TextView) addView.findViewById(R.id.doccenter_createfile);
            TextView doccenter_manager = (TextView) addView.findViewById(R.id.doccenter_manager);
            doccenter_upfile.setOnClickListener(this);
            doccenter_createfile.setOnClickListener(this);
            doccenter_manager.setOnClickListener(this);

            // tint the manager icon white
            Bitmap bmName = BitmapFactory.decodeResource(getResources(), R.drawable.iv_tool_leftmenu_doc_manager);
            // The matrix adds 255 to red, green and blue and leaves alpha as is. Channels clamp at
            // 255, so a pixel (10, 20, 30, 200) becomes (255, 255, 255, 200) and keeps its shape
            // through alpha.
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.set(new float[]{
                    1, 0, 0, 0, 255,
                    0, 1, 0, 0, 255,
                    0, 0, 1, 0, 255,
                    0, 0, 0, 1, 0});
            ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(matrixColorFilter);
            // The result is drawn into a new ARGB_8888 bitmap the same size as the source, and the
            // drawable's bounds are set to that size, which setCompoundDrawables requires.
            Bitmap mBitmap = Bitmap.createBitmap(bmName.getWidth(), bmName.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            canvas.drawBitmap(bmName, 0, 0, paint);
            Drawable resdDrawable = new BitmapDrawable(mBitmap);
            resdDrawable.setBounds(0, 0, bmName.getWidth(), bmName.getHeight());
            doccenter_manager.setCompoundDrawables(resdDrawable, null, null, null);

            // Width is half the display plus 50 pixels; on a 1080-pixel-wide display that is 590.
            popupWindow = new PopupWindow(addView, getWindowManager().getDefaultDisplay().getWidth() / 2 + 50, LayoutParams.WRAP_CONTENT);
        }
        // A background drawable plus focusability lets the popup close on an outside touch or the
        // back key. These are set again on each show.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Shifted right by half the display minus 50 pixels, so on a 1080-pixel display the
        // popup's left edge sits 490 pixels past the anchor and its 590-pixel width reaches the
        // right edge.
        popupWindow.showAsDropDown(view, getWindowManager().getDefaultDisplay().getWidth() / 2 - 50, 0);
    }

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        if (sideFragment != null) {
            sideFragment.showQueryResult();
        }
    }

    @Override
    protected void clearSearchText() {
        super.clearSearchText();
        if (sideFragment != null) {
            sideFragment.resetFilters();
        }
    }

    /**
     * Called from outside the activity; it pops back only when a pending fragment was recorded.
     */
    public void backIfPending() {
        if (pendingFragment != null) {
            returnToList();
        }
    }

    public ActionBarUtils_New getActionBarUtils() {
        return actionBarUtils;
    }

    public void showCancelButton() {
        if (actionBarUtils != null) {
            actionBarUtils.showView(R.id.cancel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child activity that returns RESULT_OK reloads
        // the current list. The upload screen is started with request code 0.
        if (resultCode == RESULT_OK) {
            listFragment.reloadDocs();
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own clicks first; ids not listed here fall through to
        // default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu:
                getSelf().toggle();
                break;
            case R.id.back:
                handleBackPressed();
                break;
            case R.id.add:
                showAddPopup(actionBarAddView);
                break;
            case R.id.doccenter_upfile:
                popupWindow.dismiss();
                String title = listFragment.getTitleText();
                Bundle upload = new Bundle();
                upload.putString("title", title);
                upload.putString("classid", listFragment.classId);
                // Type 0 is what this activity passes for the upload screen launched from the
                // popup, alongside the current list's title and class id.
                upload.putInt("type", 0);
                ActivityLauncher.startActivityForResultWithBundle(this, ActivityDocCenterUploadFile.class,
                        0, upload);
                break;

            case R.id.doccenter_createfile:
                popupWindow.dismiss();
                // This activity is passed as the dialog's click listener, so the dialog's confirm
                // button comes back here as R.id.dialog_sure.
                ProgressDialogUtil.getInstance().showSureContent(this,
                        getResources().getString(R.string.doc_center_folder_name),
                        getResources().getString(R.string.doc_center_sure), this);
                break;

            case R.id.doccenter_manager:
                popupWindow.dismiss();
                // The fragment redrawn is whatever content_frame holds now, which can differ from
                // listFragment after navigation.
                inManagerMode = true;
                showCancelButton();
                ((DocCenterInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateEditLayout();
                break;

            case R.id.cancel:
                inManagerMode = false;
                if (actionBarUtils != null) {
                    actionBarUtils.hideView(R.id.cancel);
                }
                ((DocCenterInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateEditLayout();
                break;

            case R.id.dialog_sure:
                ProgressDialogUtil.getInstance().dismissDialog();
                // The text is read after the dialog is dismissed; ProgressDialogUtil keeps it
                // after dismissal.
                String inputText = ProgressDialogUtil.getInstance().getInputText();
                // Rejects null, empty and whitespace-only names, e.g. "   ", with a toast;
                // otherwise the raw text, untrimmed, becomes the folder name.
                if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText.trim())) {
                    DocInfoRequest docInfoRequest = CustomerService.getInstance().createDocInfoRequest(listFragment.classId,
                            LoginCacheHelper.getLoginUser(this).getUserName(),
                            inputText, listFragment.personalDocFlag);
                    CustomerService.getInstance().createDocument(this, docInfoRequest, new CustomerService.ResponseCallback() {
                        @Override
                        public void onResponse(Object response) {
                            DocInfoResponse docInfoResponse = (DocInfoResponse) response;
                            // A non-empty server message wins and is shown as is. Only when it is
                            // empty does mgid decide: exactly "true" (case-sensitive) reloads the
                            // list and reports success, and anything else reports failure.
                            if (!TextUtils.isEmpty(docInfoResponse.getMsg())) {
                                ProgressDialogUtil.getInstance().showToast(ActivityDocCenterList.this, docInfoResponse.getMsg());
                            } else {
                                if (!TextUtils.isEmpty(docInfoResponse.getMgid()) && docInfoResponse.getMgid().equals("true")) {
                                    listFragment.reloadDocs();
                                    ProgressDialogUtil.getInstance().showToast(ActivityDocCenterList.this,
                                            getResources().getString(R.string.doc_center_create_file_success));
                                } else {
                                    ProgressDialogUtil.getInstance().showToast(ActivityDocCenterList.this,
                                            getResources().getString(R.string.doc_center_create_file_fail));
                                }
                            }
                        }
                    });
                } else {
                    ProgressDialogUtil.getInstance().showToast(this,
                            getResources().getString(R.string.doc_center_folder_name_input));
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inManagerMode = false;

        // Extras from the launching intent become the list fragment's arguments; without extras, a
        // bundle with level 0 is used.
        Bundle data = getIntent().getExtras();

        listFragment = new DocCenterInfoFragment();
        if (data == null) {
            data = new Bundle();
            data.putInt("level", 0);
        }
        listFragment.setArguments(data);

        sideFragment = new DocCenterMenuFragment();
        initActionBar();
        // The action bar is set up before the fragments are attached, so actionBarAddView already
        // exists as the popup anchor.
        setupFragments(listFragment, sideFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the add view's drawing cache bitmap, if there is one, before the references are
        // dropped.
        if (null != actionBarAddView && null != actionBarAddView.getDrawingCache()) {
            actionBarAddView.getDrawingCache().recycle();
        }
        actionBarAddView = null;
        popupWindow = null;
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the superclass key handling never sees it; back goes through
        // the same search, filter and confirmation steps as the action bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // handle the back key the same way as the back button
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
