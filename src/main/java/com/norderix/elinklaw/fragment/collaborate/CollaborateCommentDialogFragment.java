/*
 * A dialog for writing a comment on a collaboration item, with the item id taken from the "rdi_id"
 * argument. onCreateDialog builds a full-window translucent dialog over a dimmed black background.
 * Cancel hides the soft keyboard and closes. Send checks the text, builds a CollaborateCommentInfo
 * and hands it to the host activity. Which host method receives it depends on the host's type:
 * submitComment on the detail activity, editComment on the comment list activity. The edit text
 * and checkbox are fields so both click listeners can read them.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborateComment.CollaborateCommentInfo;
import com.norderix.elinklaw.ui.collaborate.CollaborateCommentListActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationDetailActivity;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.util.StringUtils;

/**
 * 弹出写评论框
 */

public class CollaborateCommentDialogFragment extends DialogFragment {
    EditText commentEditText;
    CheckBox isPublicCheckBox;
    String rdiId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must not return null here. A missing "rdi_id" key leaves rdiId null.
        rdiId = getArguments().getString("rdi_id");
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.fragment_collaborate_comment_dialog, null);
        ImageButton iBtnCancel = (ImageButton) dialogView.findViewById(R.id.ib_cancel);
        ImageButton iBtnComment = (ImageButton) dialogView.findViewById(R.id.ib_comment);
        commentEditText = (EditText) dialogView.findViewById(R.id.et_comment_content);
        isPublicCheckBox = (CheckBox) dialogView.findViewById(R.id.cb_is_public);
        TextView vwTitle = (TextView) dialogView.findViewById(R.id.fragment_collaborate_comment_dialog_publish_title);

        new ThemeStyler(getActivity(), vwTitle);
        iBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Runs before dismiss() so the keyboard does not stay up after the dialog closes.
                if (imm.isActive()) {
                    // 隐藏键盘
                    imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dismiss();
            }
        });

        iBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEditText.getText().toString();
                // An empty comment or one over 100 characters shows a toast and returns, leaving
                // the dialog open so the user can retry. For example, 100 characters pass and 101
                // are rejected.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast_plz_key_in_reply_content), Toast.LENGTH_SHORT).show();
                    return;
                } else if (content.length() > 100) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast_your_comment_cannot_over_than_one_hundred_words), Toast.LENGTH_SHORT).show();
                    return;
                }
                FragmentActivity act = getActivity();
                // The two type checks are separate ifs. A host of neither type receives no
                // comment, but the keyboard is still hidden and the dialog still closes.
                if (act instanceof CollaborateInformationDetailActivity) {
                    CollaborateInformationDetailActivity infoAct = (CollaborateInformationDetailActivity) act;
                    CollaborateCommentInfo comment = new CollaborateCommentInfo();
                    comment.setRdi_id(rdiId);
                    comment.setRdr_content(commentEditText.getText().toString());
                    // A checked box maps to "0" and an unchecked box to "1", so the stored flag is
                    // the inverse of the checkbox state.
                    comment.setRdr_is_public(isPublicCheckBox.isChecked() ? "0" : "1");
                    infoAct.submitComment(comment);
                }
                if (act instanceof CollaborateCommentListActivity) {
                    CollaborateCommentListActivity listAct = (CollaborateCommentListActivity) act;
                    CollaborateCommentInfo comment = new CollaborateCommentInfo();
                    comment.setRdi_id(rdiId);
                    comment.setRdr_content(commentEditText.getText().toString());
                    comment.setRdr_is_public(isPublicCheckBox.isChecked() ? "0" : "1");
                    listAct.editComment(comment);
                }

                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // This is the same keyboard step as in cancel, run before dismiss so the keyboard
                // does not outlive the dialog.
                if (imm.isActive()) {
                    // 隐藏键盘
                    imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dismiss();
            }
        });
        // The translucent no-title theme fills the window. The black drawable at alpha 200 of 255,
        // about 78% opaque, darkens the screen behind the content.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        Drawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(d);

        dialog.getWindow().setContentView(dialogView);
        // Touching outside dismisses the dialog without the keyboard-hiding step the buttons run.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
