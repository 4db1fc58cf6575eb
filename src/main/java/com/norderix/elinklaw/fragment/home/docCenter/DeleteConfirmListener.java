/*
 * Carries one pending delete from the confirmation dialog to the server. The dialog holds this
 * object. On the positive button it builds a delete request from the stored ids and the logged-in
 * user's name, then submits it. It hands itself to DeleteResponseCallback so the reply can reach
 * the fragment, the popup size and the reflesh flag. Negative and input events do nothing.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;

class DeleteConfirmListener implements ProgressDialogUtil.DialogCallback {
    final DocCenterInfoFragment fragment;
    /**
     * Either id string may be empty: the row-swipe delete passes no class ids, and the toolbar
     * delete passes comma-terminated lists.
     */
    final String classIds;
    final String fileIds;
    /**
     * When true, DeleteResponseCallback also calls refresh() on the swipe list. The row-swipe
     * delete passes true and the toolbar delete false.
     */
    final boolean reflesh;
    final int width;
    final int height;

    DeleteConfirmListener(final DocCenterInfoFragment fragment, final String classIds, final String fileIds, final boolean reflesh, final int width, final int height) {
        this.fragment = fragment;
        this.classIds = classIds;
        this.fileIds = fileIds;
        this.reflesh = reflesh;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public <T> void onInput(T message) {
    }

    @Override
    public void onPositive() {
        DocInfoRequest request = CustomerService.getInstance().createDeleteRequest(classIds, fileIds, LoginCacheHelper.getLoginUser(fragment.getActivity()).getUserName());
        CustomerService.getInstance().submitRequest(fragment.getActivity(), request, new DeleteResponseCallback(this));
    }
}
