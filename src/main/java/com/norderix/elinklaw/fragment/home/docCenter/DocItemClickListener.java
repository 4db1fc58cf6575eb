/*
 * Handles taps on rows of DocCenterFragment's list. A folder tap pushes a new DocCenterFragment
 * for that folder, one level deeper. A file tap goes through the gallery check and a file-access
 * permission request before OpenDocTask downloads and opens the file. It reads the fragment's
 * docs, static level and title view, and writes the fragment's pendingAction.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;

class DocItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Also read by OpenDocTask through this listener to reach the activity and resources.
	 */
	final DocCenterFragment fragment;
	DocItemClickListener(DocCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes docs directly, matching the rows because the adapter was built over
		// docs.
		final DocCenter doc = fragment.docs.get(position);
		int imageType = doc.getImageTpye();
		// Raised only when a folder is opened.
		if (imageType == 1) {
			DocCenterFragment.level++;
			FragmentTransaction fragTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
			final Bundle bundle = new Bundle();
			bundle.putInt("level", DocCenterFragment.level);
			String txt;
			// At the first level the title is the folder name alone. Deeper levels append to the
			// current title, so "Cases" followed by opening "Drafts" gives "Cases>Drafts".
			if (DocCenterFragment.level == 1) {
				txt =  doc.getDoc_name();
			} else {
				txt = (String) DocCenterFragment.queryTitleView.getText() + ">" + doc.getDoc_name();
			}
			bundle.putString("title", txt);
			bundle.putString("classid", doc.getClassid());
			bundle.putString("docRight", doc.getDocRight());
			Fragment fragDetail = new DocCenterFragment();
			fragDetail.setArguments(bundle);
			fragTransaction.replace(R.id.content_frame, fragDetail);
			fragTransaction.addToBackStack(null);
			fragTransaction.setTransition(4099);
			fragTransaction.commit();
		}else{
			final GalleryLauncher galleryLauncher = new GalleryLauncher();
			// Only when showDocCenterGallery returns true is the loading dialog shown and access
			// requested; OpenDocTask later closes that dialog.
			if (galleryLauncher.showDocCenterGallery(fragment.getActivity(), null, doc.getDo_file_type(), fragment.docs, doc)) {
				DialogUtil.getInstance().showLoadingDialog(fragment.getActivity(), "");
				if (fragment.getActivity() != null) {
					// The action is stored on the fragment and passed, with the result launcher,
					// to the permission request, which decides when openDocument runs.
					fragment.pendingAction = () -> openDocument(doc);
					PermissionDialogs.requestAllFilesAccess(fragment.activity, fragment.resultLauncher, fragment.pendingAction);
				}
			}
		}
	}
	
	/** Downloads the document in the background and opens it. */
	private Object openDocument(DocCenter doc) {
		final OpenDocTask docTask = new OpenDocTask(this);
		// The URL and file type are passed as two strings, which doInBackground reads at index 0
		// and index 1.
		docTask.execute(new String[] { doc.getDocUrl(), doc.getDo_file_type() });
		return null;
	}
}
