/*
 * Shows a full-screen translucent dialog with four shortcut buttons and a close icon. Each button
 * starts its screen and then dismisses the dialog. The close icon only dismisses it, and a touch
 * outside the content cancels it.
 */
package com.norderix.elinklaw.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.contact.ActivityContactList;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationList;
import com.norderix.elinklaw.ui.tools.ToolkitRepresentActivity;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

public class FragmentHomePageExpand extends DialogFragment {
	int mNum;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The dialog is built here by hand rather than from onCreateView, so the fragment supplies its
	 * own window, theme and background.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v =inflater.inflate(R.layout.translucent_dialog_view, null);
		ImageButton imageButton = (ImageButton)  v.findViewById(R.id.law_regulation);
		ImageButton btnInvestigation = (ImageButton)  v.findViewById(R.id.law_case_investigate);
		ImageButton btnContacts = (ImageButton)  v.findViewById(R.id.contacts);
		ImageButton btnToolCase = (ImageButton)  v.findViewById(R.id.tool_case);
		
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Two buttons build an Intent directly and two go through Utils.startActivity; in
				// every case dismiss follows the start call.
				Intent intent = new Intent(getActivity(),  ActivityLawRegulationList.class);
				getActivity().startActivity(intent);
				dismiss();//关闭弹窗
				
			}
		});
		
		ImageView iv_close_expanded = (ImageView)  v.findViewById(R.id.iv_close_expanded);
		iv_close_expanded.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();//关闭弹窗
			}
		});
		btnInvestigation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),  ActivityLawcaseInquery.class);
				getActivity().startActivity(intent);
				dismiss();//关闭弹窗
			}
		});
		
		btnContacts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.startActivity(getActivity(), ActivityContactList.class);
				dismiss();//关闭弹窗
			}
		});
		
		btnToolCase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.startActivity(getActivity(), ToolkitRepresentActivity.class);
				dismiss();//关闭弹窗
			}
		});
		// A translucent, title-less theme lets the black drawable show through. An alpha of 200
		// out of 255 makes it about 78% opaque: 200 / 255 ≈ 0.78.
		Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
		Drawable d = new ColorDrawable(Color.BLACK); 
		d.setAlpha(200); //透明化
		dialog.getWindow().setBackgroundDrawable(d); 
		dialog.getWindow().setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		
		return dialog;
	}
	

}
