/*
 * Builds its dialog in code. onCreateDialog inflates the shortcut layout, attaches a click
 * listener to each button and to the close icon, and sets that view as the content of a new
 * translucent, title-less dialog. The window gets a black background at alpha 200 of 255, and the
 * dialog cancels when the user touches outside its content.
 */
package com.norderix.elinklaw.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.contact.ActivityContactList;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationList;
import com.norderix.elinklaw.ui.tools.ToolkitRepresentActivity;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * Translucent full-screen dialog with four shortcuts. Each shortcut starts its screen and then
 * calls dismiss().
 */
public class HomeQuickActionDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    int dialogMode;




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the view is handed directly to the dialog window further
        // down.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.translucent_dialog_view, null);
        ImageButton lawRegulationsButton = content.findViewById(R.id.law_regulation);
        ImageButton lawCaseInvestigateButton = content.findViewById(R.id.law_case_investigate);
        ImageButton contactsButton = content.findViewById(R.id.contacts);
        ImageButton toolCaseButton = content.findViewById(R.id.tool_case);



        // Two shortcuts build an explicit Intent and call startActivity on the host activity; the
        // other two pass the target class to CommonUtils.startActivity.
        lawRegulationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityLawRegulationList.class);
                getActivity().startActivity(intent);
                dismiss();
            }
        });

        // The close icon only calls dismiss() and starts nothing.
        ImageView expand = content.findViewById(R.id.iv_close_expanded);
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lawCaseInvestigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityLawcaseInquery.class);
                getActivity().startActivity(intent);
                dismiss();
            }
        });

        contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startActivity(getActivity(), ActivityContactList.class);
                dismiss();
            }
        });

        toolCaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startActivity(getActivity(), ToolkitRepresentActivity.class);
                dismiss();
            }
        });


        // Theme_Translucent_NoTitleBar gives a dialog with no title whose window lets what lies
        // behind it show through; the drawable below darkens that background.
        Dialog translucentDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        Drawable drawable = new ColorDrawable(Color.BLACK);
        drawable.setAlpha(200); // Set the alpha value (0-255) for transparency
        translucentDialog.getWindow().setBackgroundDrawable(drawable);
        translucentDialog.getWindow().setContentView(content);


        // Touching outside the content cancels the dialog, another way to close it besides the
        // close icon.
        translucentDialog.setCanceledOnTouchOutside(true);

        return translucentDialog;
    }
}
