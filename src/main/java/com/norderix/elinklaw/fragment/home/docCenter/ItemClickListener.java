package com.norderix.elinklaw.fragment.home.docCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;

/**
 * Handles row taps. Folders open a child instance one level deeper; other entries go through the
 * file-access request before opening.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

			final FragmentDocCenterInfo owner;

			ItemClickListener(FragmentDocCenterInfo owner) {
				this.owner = owner;
			}

			/**
			 * When hosted by the upload screen, its upload target is passed to the gallery. The
			 * download starts only if the gallery call returns true. Always returns null.
			 */
			private Object openDocument(final View view, DocCenter doc) {
				if (this.owner.C() instanceof ActivityDocCenterUploadFile) {
					if (new GalleryLauncher().showDocCenterUploadGallery(
									view.getContext(),
									null,
									doc.getDo_file_type(),
									this.owner.getDocList(),
									doc,
									(((ActivityDocCenterUploadFile) this.owner
											.C()).getUploadTarget()))) {
						DialogUtil.getInstance().showLoadingDialog(
								this.owner.C(),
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
								this.owner.C(),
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
				DocCenter doc = (DocCenter) this.owner.getDocList().get(
						position);

				int type = doc.getImageTpye();
				this.owner.level++;
				if (type == 1) {
					FragmentTransaction trans = this.owner.C()
							.F0().u();
					Bundle b = new Bundle();
					b.putInt("level", this.owner.level);
					String title = null;
					// The first level uses the folder name alone, and deeper levels append to the
					// current title, e.g. "Cases" then "Cases>Drafts".
					if (this.owner.level == 1) {
						title = doc.getDoc_name();
					} else {
						title = ((String) FragmentDocCenterInfo.queryTitleView
								.getText())
								+ ">"
								+ doc.getDoc_name();
					}
					b.putString("title", title);
					b.putString("classid", doc.getClassid());
					b.putString("docRight", doc.getDocRight());
					Fragment fragment = new FragmentDocCenterInfo();
					fragment.q2(b);
					trans.y(R.id.content_frame,
							fragment);
					trans.k(null);
					trans.N(4099);
					trans.m();
				} else {
					if (this.owner.C() == null) {
						return;
					}

					// The open is stored as pendingAction and handed to the access request rather
					// than run here.
					this.owner.pendingAction = () -> openDocument(view, doc);
					PermissionDialogs.requestAllFilesAccess(owner.activity, owner.resultLauncher, owner.pendingAction);
				}
			}

		}
