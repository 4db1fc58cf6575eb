/*
 * Lets the user pick hours and minutes on two wheels and writes the choice as text into an
 * EditText given through setTimeInput. onCreateDialog builds the view, wires the sure button and
 * returns a full-screen translucent dialog. The button writes the text, when a target is set, and
 * then dismisses the dialog.
 */
package com.norderix.elinklaw.ui.check;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.weelview.WheelView;
import com.norderix.elinklaw.view.widget.weelview.adapter.NumericWheelAdapter;

/**
 * 时间差
 */
public class TimeSelectDialogFragment extends DialogFragment {

    /**
     * Set through setTimeInput; the sure button writes into it. A fragment the system re-created
     * has none, and the click then only closes the dialog.
     */
    EditText timeInput;
    WheelView hourWheel;
    WheelView minuteWheel;

    TextView sureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wheelview_hourselect, null);

        sureView = (TextView) view.findViewById(R.id.tvSure);

        hourWheel = (WheelView) view.findViewById(R.id.hour);
        // Hours run from 0 to 23 and do not wrap around.
        hourWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 23));

        minuteWheel = (WheelView) view.findViewById(R.id.mins);
        // Minutes show two digits and wrap, so scrolling past 59 returns to 00.
        minuteWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 59, "%02d"));
        minuteWheel.setCyclic(true);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (timeInput != null) {
                    // The current item indexes are used as plain integers. Indexes 2 and 5 give
                    // "2小时5分钟", without the two-digit padding shown on the minute wheel.
                    timeInput.setText(hourWheel.getCurrentItem() + "小时" + minuteWheel.getCurrentItem() + "分钟");
                }
                dismiss();
            }
        });

        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        Drawable d = new ColorDrawable(Color.BLACK);
        // An alpha of 200 out of 255 gives a mostly opaque black backdrop behind the wheels.
        d.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(d);

        dialog.getWindow().setContentView(view);
        // Tapping outside closes the dialog without writing anything.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public EditText getTimeInput() {
        return timeInput;
    }

    public void setTimeInput(EditText timeInput) {
        this.timeInput = timeInput;
    }
}
