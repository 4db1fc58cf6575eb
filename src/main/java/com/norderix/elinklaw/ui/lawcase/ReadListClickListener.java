/*
 * Click listener that opens a reply's read list. It shows a loading dialog that cannot be
 * cancelled, takes the reply from the view tag and passes its id and read list to the activity's
 * forwardReplyData.
 */
package com.norderix.elinklaw.ui.lawcase;

import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.forwardReplyData;

import android.view.View;

import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyReadItem;
import com.norderix.elinklaw.util.ProgressDialogUtil;

import java.util.ArrayList;

    /**
     * Opens the read list for one reply. The clicked view's tag must hold its
     * ResponseSydeTraReplyItem.
     */
    class ReadListClickListener implements android.view.View.OnClickListener{

        ProcessReplyItemRenderer renderer;

        ReadListClickListener(ProcessReplyItemRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void onClick(View arg0) {
            ProgressDialogUtil.getInstance().showNonCancelableLoadingDialog(renderer.activity, "");
            ResponseSydeTraReplyItem replyItem = (ResponseSydeTraReplyItem)arg0.getTag();
            // The cast works only if getReadList returns an ArrayList; any other list type throws
            // ClassCastException after the dialog is already showing.
            ArrayList<ResponseSydeTraReplyReadItem> readArrayList = (ArrayList<ResponseSydeTraReplyReadItem>) replyItem.getReadList();
            forwardReplyData(this.renderer.activity, replyItem.getCpr_id(), readArrayList);
        }
    }
