package com.norderix.elinklaw.schedule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.schedule.WorkingScheduleFragment;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementAddActivity;
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.ui.tools.ActivityCourtTitleListDetail;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: schedule, working records and court dates, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName() + " on " + a.getClass().getSimpleName());
    }

    @Test
    public void schedule_calendarShowsMyItemOnItsDay() {
        // an item of today, made from the seed's hearing preparation, so the calendar's month holds it
        Calendar today = Calendar.getInstance();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime());
        JsonObject item = server.server().records("schedule").get(0);
        item.remove("sc_schedule_id");
        item.addProperty("sc_title", "Client call");
        item.addProperty("sc_start_date", day + " 09:00");
        item.addProperty("sc_end_date", day + " 10:00");
        server.server().save("schedule", item);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        WorkingScheduleFragment calendar = fragment(schedule, WorkingScheduleFragment.class);
        // the user taps today once the month has loaded
        AppFlow.idleUntil("the month's schedule on today", () -> {
            calendar.onDateSelected(0, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            return Lists.containing(schedule.getWindow().getDecorView(), "Client call") != null;
        });
    }

    @Test
    public void workingRecords_listAndOpenOne() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "108");
        WorkingRecordActivityHomeNew records = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        Lists.tap(records, "Drafted the statement of claim");
        WorkingRecordDetailActivity detail = AppFlow.awaitStart(WorkingRecordDetailActivity.class);
        Lists.awaitText(detail, "Drafted the statement of claim");
    }

    @Test
    public void courtDates_listByCaseAndOpen() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "105");
        ActionCourtInformationActivity court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        // the hearings by date: the seed's first hearing at the district court
        Lists.tap(court, "District Court");
        ActivityCourtTitleListDetail detail = AppFlow.awaitStart(ActivityCourtTitleListDetail.class);
        Lists.awaitText(detail, "District Court");
    }

    /** The toast the screen shows after the user's action. */
    static String awaitToast() {
        AppFlow.idleUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void scheduleAdd_withoutNameIsRefused() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        schedule.findViewById(R.id.add).performClick();
        ScheduleManagementAddActivity add = AppFlow.awaitStart(ScheduleManagementAddActivity.class);
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.schedule_name_tip), awaitToast());
    }

    @Test
    public void workingRecordAdd_withoutCaseIsRefused() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "108");
        WorkingRecordActivityHomeNew records = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        records.findViewById(R.id.add).performClick();
        WorkingRecordEditingActivity edit = AppFlow.awaitStart(WorkingRecordEditingActivity.class);
        edit.findViewById(R.id.btn_sure).performClick();
        assertEquals(edit.getString(R.string.working_record_add_select_law_case), awaitToast());
    }
}
