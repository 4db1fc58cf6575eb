/*
 * Serves as a sliding-menu panel that filters a leave list by status and leave type, storing the
 * choices in static fields of MemoryVariable and then putting a new FragmentLeaveListContent into
 * R.id.content_frame. onCreateView inflates the layout, wires the listeners in init and then
 * resets the state with clear, so init must run first because clear writes to the views it finds.
 * The leave type comes back from LeaveListTypeActivity through onActivityResult under request code
 * 100. Each status tap sets one of three flags, clears the other two, redraws the three rows and
 * closes the menu through the hosting SlidingFragmentActivity.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.tools.LeaveListTypeActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentLeaveListMenu extends BaseFragment
{
    private TextView leave_list_back;
    private TextView leave_list_wait;
    private TextView leave_list_unwait;
    private TextView leave_list_reject;
    private TextView leave_list_type;
    private Button btn_clear;
    private Button btn_sure;
    private View contentView;
    /**
     * Display name of the most recently picked leave type, written only in onActivityResult.
     */
    private String leaveTypeName;
    /**
     * Scratch fields shared by drawableLeft and drawableNull; each call overwrites both, so after
     * a redraw they hold only the icons of the last row drawn.
     */
    private Drawable endDrawable;
    private Drawable startDrawable;

    public FragmentLeaveListMenu()
    {
    }

    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        System.out.println("onAttach>>>>>>>>");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, which the leave_list_type click uses, paired with result code 2
        // is handled; other results leave the state unchanged. data is read without a null check,
        // so a result of 2 must come with an intent carrying "type" and "typeid".
        if (requestCode == 100 && resultCode == 2)
        {
            leaveTypeName = data.getStringExtra("type");
            MemoryVariable.typeId = data.getStringExtra("typeid");
            leave_list_type.setText(leaveTypeName);
        }
    }

    private void init()
    {
        leave_list_back = (TextView)contentView.findViewById(R.id.leave_list_back);
        leave_list_wait = (TextView)contentView.findViewById(R.id.leave_list_wait);
        leave_list_unwait = (TextView)contentView.findViewById(R.id.leave_list_unwait);
        leave_list_reject = (TextView)contentView.findViewById(R.id.leave_list_reject);
        leave_list_type = (TextView)contentView.findViewById(R.id.leave_list_type);
        btn_clear = (Button)contentView.findViewById(R.id.btn_clear);
        btn_sure = (Button)contentView.findViewById(R.id.btn_sure);
        // Tapping the type row opens the picker for a result; the answer arrives in
        // onActivityResult under the same code 100.
        leave_list_type.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View arg0)
            {
                Intent intent = new Intent(getActivity(), LeaveListTypeActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        btn_clear.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v)
            {
                clear();
            }
        });
        btn_sure.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v)
            {
                // b_sure becomes true only when the row shows something other than the hint text,
                // meaning a type was picked since the last clear.
                if (!leave_list_type.getText().equals(getString(R.string.leave_list_apply_leave_type_hint)))
                    MemoryVariable.b_sure = true;
                else
                    MemoryVariable.b_sure = false;
                // The content fragment is replaced first and the menu is then slid shut, so the
                // list behind it is already swapped when it comes into view.
                show();
                mainBaseActivity.hideKeyboard();
                ((SlidingFragmentActivity)mainBaseActivity).showContent();
            }
        });
        leave_list_back.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v)
            {
                mainBaseActivity.hideKeyboard();
                ((SlidingFragmentActivity)mainBaseActivity).showContent();
            }
        });
        // The three status rows behave like radio buttons: each handler sets its own flag, clears
        // the other two and gives only its own row the tick icon.
        leave_list_wait.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v)
            {
                MemoryVariable.b_wait = true;
                MemoryVariable.b_unwait = false;
                MemoryVariable.b_reject = false;
                // The selected row gets its status icon with a green tick at the end, while the
                // other two rows fall back to their icons with a right arrow.
                drawableLeft(R.drawable.working_record_nemu_unaudit, leave_list_wait);
                drawableNull(R.drawable.leave_list_use, leave_list_unwait);
                drawableNull(R.drawable.leave_list_reject, leave_list_reject);
                show();
                mainBaseActivity.hideKeyboard();
                ((SlidingFragmentActivity)mainBaseActivity).showContent();
            }
        });
        leave_list_unwait.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v)
            {
                MemoryVariable.b_wait = false;
                MemoryVariable.b_unwait = true;
                MemoryVariable.b_reject = false;
                drawableLeft(R.drawable.leave_list_use, leave_list_unwait);
                drawableNull(R.drawable.working_record_nemu_unaudit, leave_list_wait);
                drawableNull(R.drawable.leave_list_reject, leave_list_reject);
                show();
                mainBaseActivity.hideKeyboard();
                ((SlidingFragmentActivity)mainBaseActivity).showContent();
            }
        });
        leave_list_reject.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v)
            {
                MemoryVariable.b_wait = false;
                MemoryVariable.b_unwait = false;
                MemoryVariable.b_reject = true;
                drawableLeft(R.drawable.leave_list_reject, leave_list_reject);
                drawableNull(R.drawable.leave_list_use, leave_list_unwait);
                drawableNull(R.drawable.working_record_nemu_unaudit, leave_list_wait);
                show();
                mainBaseActivity.hideKeyboard();
                ((SlidingFragmentActivity)mainBaseActivity).showContent();
            }
        });
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate>>>>>>>>");
        setShowActionBar(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = inflater.inflate(R.layout.fragment_my_leave_list_menu, container, false);
        init();
        clear();
        System.out.println("onCreateView>>>>>>>>");
        return contentView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onViewCreated>>>>>>>>");
    }

    public void onResume()
    {
        System.out.println("onResume>>>>>>>>");
        super.onResume();
    }

    public void onPause()
    {
        System.out.println("onPause>>>>>>>>");
        super.onPause();
    }

    public void onDestroy()
    {
        System.out.println("onDestroy>>>>>>>>");
        super.onDestroy();
    }

    /**
     * Marks a row as selected by putting drawableid at the start and iv_success_green at the end.
     * Bounds are set to each drawable's minimum size because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws nothing when a drawable has no bounds.
     */
    private void drawableLeft(int drawableid, TextView textview)
    {
        endDrawable = getResources().getDrawable(R.drawable.iv_success_green);
        startDrawable = getResources().getDrawable(drawableid);
        endDrawable.setBounds(0, 0, endDrawable.getMinimumWidth(), endDrawable.getMinimumHeight());
        startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());
        textview.setCompoundDrawables(startDrawable, null, endDrawable, null);
    }

    /**
     * Marks a row as unselected in the same way as drawableLeft, except that iv_right_arrow is the
     * end drawable.
     */
    private void drawableNull(int drawableid, TextView textview)
    {
        endDrawable = getResources().getDrawable(R.drawable.iv_right_arrow);
        startDrawable = getResources().getDrawable(drawableid);
        endDrawable.setBounds(0, 0, endDrawable.getMinimumWidth(), endDrawable.getMinimumHeight());
        startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());
        textview.setCompoundDrawables(startDrawable, null, endDrawable, null);
    }

    /**
     * Builds a new FragmentLeaveListContent on each call and replaces whatever occupies
     * content_frame. commit schedules the transaction rather than running it at once.
     */
    private void show()
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new FragmentLeaveListContent());
        ft.commit();
    }

    /**
     * Resets typeId to an empty string, clears all three status flags, redraws every row as
     * unselected and restores the hint text. It leaves b_sure alone and does not call show, so the
     * list is not rebuilt until the sure button or a status row is tapped. It runs on each
     * onCreateView and on the clear button.
     */
    private void clear()
    {
        MemoryVariable.typeId = "";
        MemoryVariable.b_wait = false;
        MemoryVariable.b_unwait = false;
        MemoryVariable.b_reject = false;
        drawableNull(R.drawable.working_record_nemu_unaudit, leave_list_wait);
        drawableNull(R.drawable.leave_list_use, leave_list_unwait);
        drawableNull(R.drawable.leave_list_reject, leave_list_reject);
        leave_list_type.setText(getString(R.string.leave_list_apply_leave_type_hint));
    }
}
