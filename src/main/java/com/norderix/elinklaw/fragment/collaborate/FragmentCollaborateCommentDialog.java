/*
 * Shows a full-screen translucent dialog where the user writes a comment on one requirement,
 * identified by the rdi_id argument, and chooses whether it is public. The send button checks the
 * text, builds a CollaborateCommentInfo and passes it to the host activity.
 * CollaborateInformationDetailActivity receives it through submitComment, and
 * CollaborateCommentListActivity receives it through editComment. The send and cancel buttons both
 * hide the soft keyboard before dismissing.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborateComment.CollaborateCommentInfo;
import com.norderix.elinklaw.ui.collaborate.CollaborateCommentListActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationDetailActivity;
import com.norderix.elinklaw.util.ValueUtil;

public class FragmentCollaborateCommentDialog extends DialogFragment {
	EditText et_comment_content;
	CheckBox cb_is_public;
	String rdi_id;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	} 
	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState) { 
		// Arguments holding an rdi_id entry must be set before the dialog is shown, because
		// getArguments() returns null when none were given.
		rdi_id=getArguments().getString("rdi_id");
		View v = LayoutInflater.from(getActivity()).inflate( 
		R.layout.fragment_collaborate_comment_dialog, null); 
        ImageButton ib_cancel=(ImageButton)v.findViewById(R.id.ib_cancel);
        ImageButton ib_comment=(ImageButton)v.findViewById(R.id.ib_comment);
        et_comment_content=(EditText) v.findViewById(R.id.et_comment_content);
        cb_is_public=(CheckBox) v.findViewById(R.id.cb_is_public);
        ib_cancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				//隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				          Context.INPUT_METHOD_SERVICE);
				      // isActive() with no argument only asks whether the input method is active
				      // at all. When it is, the keyboard is hidden through the edit box's window
				      // token so it does not stay up after dismiss.
				      boolean isOpen=imm.isActive();
				      if(isOpen)
				      {
					      imm.hideSoftInputFromWindow(et_comment_content.getWindowToken(),
					      InputMethodManager.HIDE_NOT_ALWAYS); 
				      } 
				FragmentCollaborateCommentDialog.this.dismiss();
			}
        	
        });
        ib_comment.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				String commentString=et_comment_content.getText().toString();
				// Empty text is checked before length. length() counts UTF-16 units, so exactly
				// 100 passes and 101 shows the limit toast. In both failing cases the dialog stays
				// open and keeps the typed text.
				if(ValueUtil.isEmpty(commentString)){
					Toast.makeText(getActivity(), "请输入回复内容!", Toast.LENGTH_SHORT).show();
				}else if(commentString.length()>100){
					Toast.makeText(getActivity(), "回复内容不能超过100个字符!", Toast.LENGTH_SHORT).show();
				}else{
					Activity act=getActivity();
					// The two host checks are separate ifs, not else-if. A host of neither type
					// gets no comment, yet the keyboard is still hidden and the dialog is still
					// dismissed below.
					if(act instanceof CollaborateInformationDetailActivity)
					{
						CollaborateInformationDetailActivity cida=(CollaborateInformationDetailActivity)act;
						CollaborateCommentInfo cci=new CollaborateCommentInfo();
						cci.setRdi_id(rdi_id);//需求id
						cci.setRdr_content(et_comment_content.getText().toString());//评论内容
						// The checkbox maps inversely to the stored flag: checked gives "0" and
						// unchecked gives "1".
						String isPublic="1";
						if(cb_is_public.isChecked()){
							isPublic="0";
						}
						cci.setRdr_is_public(isPublic);//是否公开
						
						cida.submitComment(cci);//点击后评论
					}
					// This branch builds the same payload as above, but the host receives it
					// through editComment.
					if(act instanceof CollaborateCommentListActivity)
					{
						CollaborateCommentListActivity cida=(CollaborateCommentListActivity)act;
						CollaborateCommentInfo cci=new CollaborateCommentInfo();
						cci.setRdi_id(rdi_id);//需求id
						cci.setRdr_content(et_comment_content.getText().toString());//评论内容
						String isPublic="1";
						if(cb_is_public.isChecked()){
							isPublic="0";
						}
						cci.setRdr_is_public(isPublic);//是否公开
						
						cida.editComment(cci);//点击后评论
					}
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					          Context.INPUT_METHOD_SERVICE);
					      boolean isOpen=imm.isActive();
					      if(isOpen)
					      {
						      imm.hideSoftInputFromWindow(et_comment_content.getWindowToken(),
						      InputMethodManager.HIDE_NOT_ALWAYS); 
					      } 
					//关闭控件窗口
					FragmentCollaborateCommentDialog.this.dismiss();
				}
			}
        	
        });
		// The black background at alpha 200 of 255 (about 78% opaque) dims everything behind the
		// form in this full-screen, title-less window.
		Dialog dialog=new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		Drawable background=new ColorDrawable(Color.BLACK);
		background.setAlpha(200);
		dialog.getWindow().setBackgroundDrawable(background);

		dialog.getWindow().setContentView(v);

		// Touching outside closes the dialog without running the cancel handler's explicit
		// keyboard hide.
		dialog.setCanceledOnTouchOutside(true);
		return dialog; 
	}
}
