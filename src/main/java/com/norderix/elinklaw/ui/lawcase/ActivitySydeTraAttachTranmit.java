/*
 * Hosts a LawcaseShareTransmitFragment for sending a reply file on to a case. Before the fragment
 * is attached, it receives the case id, ywcpId, case category, cpr_id and the serialized "file"
 * item from the launching intent. When a started activity returns OK with a "doc" DocCenter, that
 * document's class id and name become the fragment's target directory. The back button only calls
 * onBackPressed.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.fragment.sydetra.LawcaseShareTransmitFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;

public class ActivitySydeTraAttachTranmit extends MainBaseActivity
        implements View.OnClickListener {
    /**
     * Created in onCreate, and onActivityResult assumes it exists, so results can only be applied
     * after creation.
     */
    LawcaseShareTransmitFragment attachFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Checking the result code first keeps a cancelled return, whose intent may be null, from
        // being read.
        if (resultCode != Activity.RESULT_OK)
            return;
        DocCenter doc = (DocCenter) data.getSerializableExtra("doc");
        if (doc != null) {
            attachFragment.setTargetDir(doc.getClassid(),doc.getDoc_name());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        // All setters run before replaceContentFragment, so the fragment holds its inputs by the
        // time it is added.
        attachFragment = new LawcaseShareTransmitFragment();
        String caseId = getIntent().getStringExtra("caseId");
        String ywcpId=getIntent().getStringExtra("ywcpId");
        String caseCategoty=getIntent().getStringExtra("caseCategory");
        String cprId=getIntent().getStringExtra("cpr_id");
        ResponseSydeTraReplyFileItem replyFile = (ResponseSydeTraReplyFileItem) getIntent()
                .getSerializableExtra("file");
        attachFragment.setCaseId(caseId);
        attachFragment.setYwcpId(ywcpId);
        attachFragment.setReplyFile(replyFile);
        attachFragment.setCaseName(caseCategoty);
        attachFragment.setCprId(cprId);
        replaceContentFragment(attachFragment);

        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this,
                ActionBarMode.NORMAL_MODE,
                ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getString(R.string.law_case_attach_transmit));

    }

}
