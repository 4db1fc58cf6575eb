/*
 * Handles row clicks for either a FragmentDocCenterInfo (owner) or a DocCenterInfoFragment
 * (fragment); each constructor sets one and leaves the other null, and onItemClick branches on
 * whether owner is null. A folder row (image type 1) pushes a new fragment of the same kind onto
 * the back stack, passing level, breadcrumb title, classid and docRight. Any other row stores a
 * pending action on its host and hands it to PermissionDialogs.requestAllFilesAccess with the
 * host's result launcher. The owner's action checks the gallery, then shows a loading dialog and
 * starts a download-then-open task chosen by the host activity; the fragment's action starts a
 * FileOpenTask.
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
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;

class ItemClickListener implements AdapterView.OnItemClickListener {

			final FragmentDocCenterInfo owner;
			final DocCenterInfoFragment fragment;

			ItemClickListener(FragmentDocCenterInfo owner) {
				this.owner = owner;
				this.fragment = null;
			}

			ItemClickListener(final DocCenterInfoFragment fragment) {
				this.owner = null;
				this.fragment = fragment;
			}

    /**
     * Starts FileOpenTask with the document URL and file type, the same parameter order as the
     * other download tasks.
     */
    private Object downloadAndOpenFile(DocCenter doc) {
        String type = doc.getDo_file_type();
        FileOpenTask task = new FileOpenTask(ItemClickListener.this);
        task.execute(doc.getDocUrl(), type);
        return null;
    }

			/**
			 * The download starts only when the gallery launcher returns true. On the upload
			 * screen its upload target is passed and DownloadOpenUploadTask is used; elsewhere the
			 * target is null and DownloadOpenTask runs. The loading dialog shown here is dismissed
			 * in either task's onPostExecute.
			 */
			private Object openDocument(final View view, DocCenter doc) {
				if (this.owner.getActivity() instanceof ActivityDocCenterUploadFile) {
					if (new GalleryLauncher().showDocCenterUploadGallery(
									view.getContext(),
									null,
									doc.getDo_file_type(),
									this.owner.getDocList(),
									doc,
									(((ActivityDocCenterUploadFile) this.owner
											.getActivity()).getUploadTarget()))) {
						DialogUtil.getInstance().showLoadingDialog(
								this.owner.getActivity(),
								null);
						new DownloadOpenUploadTask(this).execute(new String[] {
								doc.getDocUrl(), doc.getDo_file_type() });
					}
				} else {
					if (new GalleryLauncher().showDocCenterUploadGallery(
							view.getContext(),
							null,
							doc.getDo_file_type(),
							this.owner.getDocList(),
							doc, null)) {
						DialogUtil.getInstance().showLoadingDialog(
								this.owner.getActivity(),
								null);
						new DownloadOpenTask(this).execute(new String[] {
								doc.getDocUrl(), doc.getDo_file_type() });
					}
				}
				return null;
			}

			@Override
			public void onItemClick(AdapterView<?> arg0, final View view,
					int position, long arg3) {
				// Built for a DocCenterInfoFragment, the click goes to that fragment's handling.
				if (this.owner == null) {
					onFragmentItemClick(arg0, view, position, arg3);
					return;
				}
				DocCenter doc = this.owner.getDocList().get(
						position);

				int type = doc.getImageTpye();
				if (type == 1) {
					// Incremented on the current fragment before the child is built, so a root at
					// level 0 gives a child at 1 titled "A", and opening "B" inside it gives level
					// 2 titled "A>B".
					this.owner.level++;
					FragmentTransaction trans = this.owner.getActivity()
							.getSupportFragmentManager().beginTransaction();
					Bundle b = new Bundle();
					b.putInt("level", this.owner.level);
					String title = null;
					if (this.owner.level == 1) {
						title = doc.getDoc_name();
					} else {
						// The static view holds the title of the most recently created
						// FragmentDocCenterInfo, which is the folder being clicked in.
						title = ((String) FragmentDocCenterInfo.queryTitleView
								.getText())
								+ ">"
								+ doc.getDoc_name();
					}
					b.putString("title", title);
					b.putString("classid", doc.getClassid());
					b.putString("docRight", doc.getDocRight());
					Fragment fragment = new FragmentDocCenterInfo();
					fragment.setArguments(b);
					trans.replace(R.id.content_frame,
							fragment);
					trans.addToBackStack(null);
					trans.setTransition(4099);
					trans.commit();
				} else {
					// A click after the fragment has left its activity is ignored.
					if (this.owner.getActivity() == null) {
						return;
					}

					// Stored on the owner and also passed to PermissionDialogs; when it runs is
					// decided there.
					this.owner.pendingAction = () -> openDocument(view, doc);
					PermissionDialogs.requestAllFilesAccess(owner.activity, owner.resultLauncher, owner.pendingAction);
				}
			}

    private void onFragmentItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Indexes the fragment's document list by position, as the owner path does with
        // getDocList.
        final DocCenter doc = DocCenterInfoFragment.getDocCenters(fragment).get(arg2);
        int type = doc.getImageTpye();
        if (type == 1) {
            fragment.level++;
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("level", fragment.level);
            String title = null;
            if (fragment.level == 1) {
                title = doc.getDoc_name();
            } else {
                // If the fragment has no title view, title is still null and the concatenation
                // below gives "null>" followed by the name.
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
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();

        } else {
            GalleryLauncher galleryLauncher = new GalleryLauncher();
            // The loading dialog and the permission request happen only when the gallery launcher
            // returns true; it cannot be cancelled by the user.
            boolean canStart = galleryLauncher.showDocCenterGallery(fragment.getActivity(), null, doc.getDo_file_type(), DocCenterInfoFragment.getDocCenters(fragment), doc);
            if(canStart){
                ProgressDialogUtil.getInstance().showNonCancelableLoading(fragment.getActivity(), null);
                fragment.pendingAction = () -> downloadAndOpenFile(doc);
                PermissionDialogs.requestAllFilesAccess(fragment.activity, fragment.resultLauncher, fragment.pendingAction);
            }
        }

    }

		}
