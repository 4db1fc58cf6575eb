package com.norderix.elinklaw.fragment.home.docCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DocCenterInfoFragment fragment;

    ItemClickListener(final DocCenterInfoFragment fragment) {
        this.fragment = fragment;
    }

    private Object downloadAndOpenFile(DocCenter doc) {
        String type = doc.getDo_file_type();
        FileOpenTask task = new FileOpenTask(ItemClickListener.this);
        task.execute(doc.getDocUrl(), type);
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The click position is used directly as an index into the fragment's list.
        final DocCenter doc = DocCenterInfoFragment.getDocCenters(fragment).get(arg2);
        int type = doc.getImageTpye();
        // The new fragment receives the raised level. At level 1 the title is the folder name
        // alone; deeper levels append to the current breadcrumb, e.g. "Contracts>Drafts".
        fragment.level++;
        if (type == 1) {
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("level", fragment.level);
            String title = null;
            if (fragment.level == 1) {
                title = doc.getDoc_name();
            } else {
                if (DocCenterInfoFragment.getTitleView(fragment) != null) {
                    title = DocCenterInfoFragment.getTitleView(fragment).getText().toString();
                }
                title = title + ">" + doc.getDoc_name();
            }
            bundle.putString("title", title);
            bundle.putString("classid", doc.getClassid());
            bundle.putString("docRight", doc.getDocRight());
            DocCenterInfoFragment infoFragment = new DocCenterInfoFragment();
            ((ActivityDocCenterList) fragment.getActivity()).listFragment = infoFragment;
            infoFragment.setArguments(bundle);
            transaction.replace(R.id.content_frame, infoFragment);
            // Added to the back stack so that Back returns to the parent folder.
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();

        } else {
            // For files, the gallery launcher decides whether to continue. The download is stored
            // on the fragment as the pending action and runs only once all-files access is
            // granted.
            GalleryLauncher galleryLauncher = new GalleryLauncher();
            boolean canStart = galleryLauncher.showDocCenterGallery(fragment.getActivity(), null, doc.getDo_file_type(), DocCenterInfoFragment.getDocCenters(fragment), doc);
            if(canStart){
                ProgressDialogUtil.getInstance().showNonCancelableLoading(fragment.getActivity(), null);
                fragment.pendingAction = () -> downloadAndOpenFile(doc);
                PermissionDialogs.requestAllFilesAccess(fragment.activity, fragment.resultLauncher, fragment.pendingAction);
            }
        }

    }

}
