/*
 * Shows a full-screen dialog with three buttons for changing the profile picture: cancel, pick
 * from the photo album, and take a photo. Choosing the album launches a system chooser for any
 * image type through the host activity with request code 101, so the picked image is delivered to
 * the activity's onActivityResult rather than to this fragment. The take-photo button calls
 * refreshViewModel on the host when it is a MainBaseActivity. Every button dismisses the dialog,
 * and touching outside the content also cancels it.
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;

public class ProfileIconDialogFragment extends androidx.fragment.app.DialogFragment implements OnClickListener {

	Button		cancelButton;
	Button		photoAlbumButton;
	Button		makePhotoButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile_icon_selection, null);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		photoAlbumButton = (Button) view.findViewById(R.id.btn_photo_album);
		makePhotoButton = (Button) view.findViewById(R.id.btn_make_photo);
		cancelButton.setOnClickListener(this);
		photoAlbumButton.setOnClickListener(this);
		makePhotoButton.setOnClickListener(this);
		// The translucent, title-less theme lets the window background set below show through as a
		// dimmed backdrop.
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

		// Semi-transparent black backdrop behind the selection buttons
		Drawable d = new ColorDrawable(Color.BLACK);
		// Alpha 130 out of 255 makes the black backdrop about 51 percent opaque.
		d.setAlpha(130);
		dialog.getWindow().setBackgroundDrawable(d);
		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		// Each button is styled after inflation, once the button views exist.
		new ThemeStyler(this.getActivity(), cancelButton, true);
		new ThemeStyler(this.getActivity(), photoAlbumButton, true);
		new ThemeStyler(this.getActivity(), makePhotoButton, true);
		return dialog;
	}

	@Override
	public void onDestroy() {
		// Recycles any drawing-cache bitmaps held by the buttons, ignoring exceptions, before
		// dropping the references.
		super.onDestroy();
		try {
			if (cancelButton != null && cancelButton.getDrawingCache() != null)
				cancelButton.getDrawingCache().recycle();
			if (photoAlbumButton != null && photoAlbumButton.getDrawingCache() != null)
				photoAlbumButton.getDrawingCache().recycle();
			if (makePhotoButton != null && makePhotoButton.getDrawingCache() != null)
				makePhotoButton.getDrawingCache().recycle();
		} catch (Exception e) {}

		cancelButton = null;
		photoAlbumButton = null;
		makePhotoButton = null;
		System.gc();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			dismiss();
		} else if (id == R.id.btn_photo_album) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Started from the activity rather than the fragment, so request code 101 arrives in
			// the host activity's onActivityResult.
			getActivity().startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.choose_personal_photo)),
					101);
			dismiss();
		} else if (id == R.id.btn_make_photo) {
			FragmentActivity fb = getActivity();
			// The refresh happens only when the host is a MainBaseActivity; with any other host
			// this button only dismisses the dialog.
			if (fb instanceof MainBaseActivity)
			{
				((MainBaseActivity) fb).refreshViewModel();
			}
			dismiss();
		}
	}

}
