/*
 * Builds the schedule search menu: a keyword box, start and end date fields filled through date
 * picker dialogs, and two filter labels that open selection screens. Buttons run a search, clear
 * the filters, or go back to the main content of the sliding menu. The chosen filters live in
 * static MemoryVariable state shared with those selection screens. onActivityResult reads the
 * status choice from MemoryVariable.hm, and updateFilterLabel rebuilds the type filter label from
 * four MemoryVariable flags on every onResume. The search button packs the current field texts
 * into a Bundle for the result screen, and the clear button resets both the fields and the shared
 * state.
 */
package com.norderix.elinklaw.fragment.home.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.schedule.Check_scheduleActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleIncreaseCurrentDayActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleSearchResultActivity;
import com.norderix.elinklaw.ui.schedule.Screening_scheduleActivity;
import com.norderix.elinklaw.ui.schedule.WaitingConfirmationActivity;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentScheduleManagementMenu extends BaseFragment {

    private TextView check_schedule;
    private EditText et_schedule_key;
    private EditText et_start_time;
    private EditText et_end_time;
    private TextView schudle_text_all;
    private String emp;
	private TextView tv_wait_schudle;
	private TextView tv_increase_current_day;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the action bar through BaseFragment for this menu.
        this.setShowActionBar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the root view layout params from the
        // container while leaving the attaching to the fragment manager.
        View contentView = inflater.inflate(
                R.layout.fragment_working_schedule_menu, container, false);
        et_schedule_key = (EditText) contentView
                .findViewById(R.id.et_schedule_key);
        et_start_time = (EditText) contentView
                .findViewById(R.id.et_start_date);
        // Opens a date-only picker seeded with the field's current text and writes the picked date
        // back into the same field; the end date field below works the same way.
        et_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
                        getActivity(), et_start_time.getText().toString(),
                        DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                dateTimePicKDialog.showInEditText(getActivity(), et_start_time);

            }
        });
        /* 跳转到日程筛选界面 */
        schudle_text_all = (TextView) contentView
                .findViewById(R.id.schudle_text_all);
        schudle_text_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Screening_scheduleActivity.class);
                // onActivityResult does not handle request code 3. This label is rebuilt instead
                // by updateFilterLabel() in onResume, which runs on return from that screen.
                intent.putExtra("key", "3");
                FragmentScheduleManagementMenu.this.startActivityForResult(
                        intent, 3);

            }
        });
        /* 状态筛选 */
        check_schedule = (TextView) contentView
                .findViewById(R.id.check_schedule);
        // Request code 1 pairs with the case in onActivityResult, which rebuilds this label from
        // MemoryVariable.hm when the screen returns result code 2.
        check_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Check_scheduleActivity.class);
                intent.putExtra("check", "2");
                FragmentScheduleManagementMenu.this.startActivityForResult(
                        intent, 1);
            }
        });
        
        tv_wait_schudle = (TextView) contentView
                .findViewById(R.id.tv_wait_schudle);
        tv_wait_schudle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without a result, so nothing on this menu updates when that screen
				// closes.
				Utils.startActivity(getActivity(), WaitingConfirmationActivity.class);
			}
		});
		
        et_end_time = (EditText) contentView.findViewById(R.id.et_end_date);
        et_end_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
                        getActivity(), et_end_time.getText().toString(),
                        DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                dateTimePicKDialog.showInEditText(getActivity(), et_end_time);

            }
        });
        // This title view acts as the back control; its listener is set after the clear button's.
        TextView tvBack = (TextView) contentView
                .findViewById(R.id.tv_navigation_title);
        
        // 增加当日日程页面跳转
        
        tv_increase_current_day = (TextView) contentView
        		.findViewById(R.id.tv_increase_current_day);
        tv_increase_current_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(getActivity(), ScheduleIncreaseCurrentDayActivity.class);
			}
		});
        
        // 确定搜索结果界面
        contentView.findViewById(R.id.btn_sure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        // "schedule" is "1" while the status label still shows its default text
                        // and "0" once onActivityResult has replaced it with chosen keys; the
                        // dates are passed as typed text, empty when unset.
                        if (getString(R.string.check_schedule).equals(
                                check_schedule.getText().toString())) {
                            data.putString("schedule", "1");
                        } else {
                            data.putString("schedule", "0");

                        }
                        data.putString("schedule_key", et_schedule_key
                                .getText().toString());
                        data.putString("start_date", et_start_time.getText()
                                .toString());
                        data.putString("end_date", et_end_time.getText()
                                .toString());
                        data.putString("check", check_schedule.getText()
                                .toString());
                        Utils.startActivityByBundle(getActivity(),
                                ScheduleSearchResultActivity.class, data);
                    }
                });
        // 单击清空筛选选项
        contentView.findViewById(R.id.btn_clear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This clears shared static state, so other screens that read these flags
                        // and the map see the reset too. The flags must be false before the next
                        // updateFilterLabel() call so that it rebuilds the default label.
                        MemoryVariable.schedule_coordination = false;
                        MemoryVariable.schedule_private = false;
                        MemoryVariable.schedule_public_all = false;
                        MemoryVariable.schedule_public_single = false;
                        MemoryVariable.hm.clear();
                        et_schedule_key.setText("");
                        et_start_time.setText("");
                        et_end_time.setText("");
                        // Restoring the default text also makes the search button send schedule
                        // "1" again, since it compares this label with the same string.
                        check_schedule.setText(getString(R.string.check_schedule));
                        schudle_text_all.setText(getString(R.string.screening_schedule_activity));

                    }
                });
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast needs the host activity to be a SlidingFragmentActivity; any other host
                // throws ClassCastException here.
                mainBaseActivity.hideKeyboard();
                ((SlidingFragmentActivity) mainBaseActivity).showContent();
            }
        });

        return contentView;
    }

    // 通过绑定的返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with request code 1 is handled; any other result leaves both labels
        // unchanged.
        if (resultCode == 2) {
            switch (requestCode) {
                case 1:
                    String str_All = "";
                    // A null or empty map restores the default label and returns before the join
                    // below.
                    if (MemoryVariable.hm == null
                            || MemoryVariable.hm.size() == 0) {
                        check_schedule.setText(getString(R.string.check_schedule));
                        return;
                    }
                    // Appends "、" after each key and then drops the final character; for example,
                    // keys A and B give "A、B、", trimmed to "A、B". Key order follows the map's
                    // iteration order.
                    for (String str : MemoryVariable.hm.keySet()) {

                        str_All += str + "、";

                    }
                    str_All = str_All.substring(0, str_All.length() - 1);
                    check_schedule.setText(str_All);
                    break;

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the type filter screen, so the label
        // follows the flags whatever result code that screen sent.
        updateFilterLabel();
        // Clears the host activity's title each time this menu is shown.
        mainBaseActivity.setTitle("");
    }

    // 找到要显示到界面的值
    private void updateFilterLabel() {
        // The label is built in shared MemoryVariable.emp, so other readers see it too. Flags are
        // appended in a fixed order (public all, private, public single, coordination) and joined
        // with commas; for example, only private and coordination set gives the private string, a
        // comma, then the coordination string.
        MemoryVariable.emp = "";
        if (MemoryVariable.schedule_public_all) {
            MemoryVariable.emp = getString(R.string.schedule_public_all);

        }
        if (MemoryVariable.schedule_private) {
            if (!MemoryVariable.emp.equals("")) {
                MemoryVariable.emp += "," + getString(R.string.schedule_private);
            } else {
                MemoryVariable.emp += getString(R.string.schedule_private);

            }
        }
        if (MemoryVariable.schedule_public_single) {
            if (!MemoryVariable.emp.equals("")) {
                MemoryVariable.emp += ","
                        + getString(R.string.schedule_public_single);
            } else {
                MemoryVariable.emp += getString(R.string.schedule_public_single);

            }
        }
        if (MemoryVariable.schedule_coordination) {
            if (!MemoryVariable.emp.equals("")) {
                MemoryVariable.emp += ","
                        + getString(R.string.schedule_coordination);
            } else {
                MemoryVariable.emp += getString(R.string.schedule_coordination);

            }
        }
        // With no flag set, emp stays empty and the label falls back to its default text.
        if (MemoryVariable.emp.equals("")) {
            schudle_text_all.setText(getString(R.string.screening_schedule_activity));
        } else {
            schudle_text_all.setText(MemoryVariable.emp);
        }

    }

}
