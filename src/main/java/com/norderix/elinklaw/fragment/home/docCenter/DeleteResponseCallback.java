/*
 * Turns the server's reply to a delete into screen feedback. An Mgid equal to "true" counts as
 * success: the list is refreshed when reflesh was set, and the fragment's folder is reloaded.
 * Either way, the old popup is closed and a new one is titled with the delete button's text plus a
 * success or fail string. It is shown under the title view at the carried size, and the fragment's
 * handler closes it a second later.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.text.TextUtils;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.util.PopupMenuHelper;

class DeleteResponseCallback implements CustomerService.ResponseCallback {
    final DeleteConfirmListener confirm;

    DeleteResponseCallback(final DeleteConfirmListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onResponse(Object obj) {
        try {
            DocInfoResponse response = (DocInfoResponse) obj;
            String title;

            if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {
                title = DocCenterInfoFragment.getDeleteButton(confirm.fragment).getText().toString() + confirm.fragment.getResources().getString(R.string.doc_center_success);
                if (confirm.reflesh) {
                    DocCenterInfoFragment.getListView(confirm.fragment).refresh();
                }

                // The reload always uses the fragment's classId, not any request saved from its
                // arguments.
                confirm.fragment.loadDocList(confirm.fragment.createDocListRequest(confirm.fragment.classId));
            } else {
                title = DocCenterInfoFragment.getDeleteButton(confirm.fragment).getText().toString() + confirm.fragment.getResources().getString(R.string.doc_center_fail);
            }
            confirm.fragment.dismissPopup();
            DocCenterInfoFragment.setPopupWindow(confirm.fragment, PopupMenuHelper.getInstance().createEditPopup(confirm.fragment.getActivity(), DocCenterInfoFragment.getTitleView(confirm.fragment), confirm.width, confirm.height, 5, title));
            // Any exception above is caught and ignored, so in that case no popup is shown.
            confirm.fragment.handler.sendEmptyMessageDelayed(0, 1000);
        } catch (Exception e) {
        }
    }
}
