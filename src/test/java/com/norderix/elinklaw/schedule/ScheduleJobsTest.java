/*
 * Robolectric tests that drive the schedule, work log and court date screens through AppFlow
 * against the stubbed server that StubServerRule holds. Each test first shapes the server's
 * records (copying a stored record, changing fields, saving it), then logs in, opens a home item
 * and works the screens with performClick and setText, waiting with idleUntil for asynchronous
 * loads. Checks read views, the latest toast or the server's stored records after a save. The
 * static helpers (fragment, openOnToday, waitingForMe, newLogForm, saveLog, confirmDialog,
 * awaitToast, today) hold the steps several tests share. Records saved before a screen loads show
 * on it; records saved later show only after the screen asks again, as the court test's searches
 * do.
 */
package com.norderix.elinklaw.schedule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.schedule.WorkingScheduleFragment;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.schedule.Check_scheduleActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleIncreaseCurrentDayActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleSearchResultActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementAddActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementDetailActivity;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementEditActivity;
import com.norderix.elinklaw.ui.schedule.Screening_scheduleActivity;
import com.norderix.elinklaw.ui.schedule.SelectScheduleTypeActivity;
import com.norderix.elinklaw.ui.schedule.WaitingConfirmationActivity;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.ui.tools.ActivityCourtRemindAdvance;
import com.norderix.elinklaw.ui.tools.ActivityCourtRemindCreate;
import com.norderix.elinklaw.ui.tools.ActivityCourtRemindEditDetail;
import com.norderix.elinklaw.ui.tools.ActivityCourtTitleListDetail;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;
import com.norderix.elinklaw.ui.workingrecord.SelectWorkingTypeActivity;
import com.norderix.elinklaw.ui.workingrecord.SelectBelongsTypeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Schedule, working records and court dates, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
    /**
     * The stubbed server for this test; every test reads and writes records through
     * server.server(), and JUnit makes a new instance, so a new rule, for each test method.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * The unchecked cast below is guarded by cls.isInstance on the same object, so it cannot fail
     * at runtime.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Scans only the fragments the activity's support manager holds at the moment of the call;
        // the first match in getFragments order wins, so a test calling this before the activity
        // has attached its fragment fails here.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        // Failing with an AssertionError naming both classes, e.g. "no WorkingScheduleFragment on
        // ScheduleManagementActivity", stops the test at the lookup rather than at a later null
        // dereference.
        throw new AssertionError("no " + cls.getSimpleName() + " on " + a.getClass().getSimpleName());
    }

    /**
     * Checks that an item dated today, stored before login, appears in the day list once today is
     * tapped on the month calendar.
     */
    @Test
    public void schedule_calendarShowsMyItemOnItsDay() {
        // an item of today, made from the seed's hearing preparation, so the calendar's month holds it
        Calendar today = Calendar.getInstance();
        // Locale.US keeps the digits ASCII, so the day is always the ten-character "yyyy-MM-dd"
        // form that the item's date fields expect before " HH:mm" is appended.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime());
        // Starting from the server's first schedule record keeps every field the list needs; only
        // the title and times are changed below.
        JsonObject item = server.server().records("schedule").get(0);
        // Without sc_schedule_id the save stores the item under an id of its own, as
        // workingRecord_fromAScheduleItem reads back from save's result.
        item.remove("sc_schedule_id");
        item.addProperty("sc_title", "Client call");
        item.addProperty("sc_start_date", day + " 09:00");
        item.addProperty("sc_end_date", day + " 10:00");
        // Saved before login, so the schedule screen's first month request already returns the
        // item.
        server.server().save("schedule", item);
        MainActivity home = AppFlow.loginToHome();
        // The home item keyed "107" opens the schedule screen, which the next line waits for.
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        // The calendar is a fragment inside the schedule activity, so its date callback is reached
        // through the fragment manager rather than by a view tap.
        WorkingScheduleFragment calendar = fragment(schedule, WorkingScheduleFragment.class);
        // the user taps today once the month has loaded
        AppFlow.idleUntil("the month's schedule on today", () -> {
            // Calendar.MONTH counts from 0, so the +1 passes the calendar's 1-based month: a March
            // date gives 2, sent as 3. The tap is repeated on each poll because the month's items
            // may load after the first tap.
            calendar.onDateSelected(0, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            // Lists.containing returns the matching view or null, so non-null means the title is
            // on screen somewhere in the window.
            return Lists.containing(schedule.getWindow().getDecorView(), "Client call") != null;
        });
    }

    /**
     * Checks that two items on the same day are listed in the order of their start times.
     */
    @Test
    public void schedule_dayListsItsItemsByTheirStart() {
        // today's items, the afternoon's entered after the morning's
        String day = today();
        // Each row is title, start-time suffix, end-time suffix.
        String[][] entered = {{"Morning briefing", " 09:00", " 10:00"}, {"Afternoon filing", " 14:00", " 15:00"}};
        for (String[] e : entered) {
            // deepCopy gives each pass its own object, so the second item's fields do not
            // overwrite the first item's before or after its save.
            JsonObject item = server.server().records("schedule").get(0).deepCopy();
            item.remove("sc_schedule_id");
            // Sets the three fields from name/value pairs; addProperty replaces any value the
            // copied record already had.
            for (String[] f : new String[][]{{"sc_title", e[0]}, {"sc_start_date", day + e[1]}, {"sc_end_date", day + e[2]}}) item.addProperty(f[0], f[1]);
            server.server().save("schedule", item);
        }
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        Calendar today = Calendar.getInstance();
        WorkingScheduleFragment calendar = fragment(schedule, WorkingScheduleFragment.class);
        // The daily list inside the schedule screen; positions are read from it alone so other
        // text on the screen cannot match.
        View list = schedule.findViewById(R.id.lv_schedule_daily);
        AppFlow.idleUntil("today's items", () -> {
            calendar.onDateSelected(0, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            // Lists.position gives a negative value for a missing title, so both must be present
            // before the order is compared.
            return Lists.position(list, "Morning briefing") >= 0 && Lists.position(list, "Afternoon filing") >= 0;
        });
        // A smaller position is the earlier row, so the morning item must come before the
        // afternoon one.
        assertTrue("the morning's item first", Lists.position(list, "Morning briefing") < Lists.position(list, "Afternoon filing"));
    }

    /** An item from this month of last year to this month of next year is listed on every day of this month, day 2 too. */
    @Test
    public void schedule_itemOverAYearListedOnEveryDayOfTheMonth() {
        // Two calendars for the item's ends, both starting at now and then moved apart by a year
        // each way.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.add(Calendar.YEAR, -1);
        // The start is last year's same month on its last day: getActualMaximum gives that month's
        // length, e.g. 29 for a February in a leap year, 31 for March.
        from.set(Calendar.DAY_OF_MONTH, from.getActualMaximum(Calendar.DAY_OF_MONTH));
        to.add(Calendar.YEAR, 1);
        // The end is next year's same month on day 1, so the span covers all of this month with
        // whole months to spare on each side.
        to.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject item = server.server().records("schedule").get(0).deepCopy();
        item.remove("sc_schedule_id");
        // The ends are written as "yyyy-MM-dd 09:00" and "yyyy-MM-dd 10:00", the same form the day
        // tests use.
        for (String[] p : new String[][]{{"sc_title", "Retainer period"}, {"sc_start_date", f.format(from.getTime()) + " 09:00"}, {"sc_end_date", f.format(to.getTime()) + " 10:00"}}) item.addProperty(p[0], p[1]);
        server.server().save("schedule", item);
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        Calendar today = Calendar.getInstance();
        WorkingScheduleFragment calendar = fragment(schedule, WorkingScheduleFragment.class);
        View list = schedule.findViewById(R.id.lv_schedule_daily);
        AppFlow.idleUntil("the item on day 2", () -> {
            // Day 2 of the current month is tapped, not today, so the check holds on any date and
            // lies away from both ends' day-of-month values.
            calendar.onDateSelected(0, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 2);
            return Lists.position(list, "Retainer period") >= 0;
        });
    }

    /** An item from day 1 of this month to day 1 of this month next year is listed on day 2 of this month too. */
    @Test
    public void schedule_itemIntoNextYearListedOnTheRestOfItsStartMonth() {
        // The start is day 1 of the current month; the end is day 1 of the same month next year,
        // so the item begins inside the shown month and ends in a later year.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.set(Calendar.DAY_OF_MONTH, 1);
        to.add(Calendar.YEAR, 1);
        to.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject item = server.server().records("schedule").get(0).deepCopy();
        item.remove("sc_schedule_id");
        for (String[] p : new String[][]{{"sc_title", "Annual retainer"}, {"sc_start_date", f.format(from.getTime()) + " 09:00"}, {"sc_end_date", f.format(to.getTime()) + " 10:00"}}) item.addProperty(p[0], p[1]);
        server.server().save("schedule", item);
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        Calendar today = Calendar.getInstance();
        WorkingScheduleFragment calendar = fragment(schedule, WorkingScheduleFragment.class);
        View list = schedule.findViewById(R.id.lv_schedule_daily);
        AppFlow.idleUntil("the item on day 2", () -> {
            // Day 2 is the day after the item starts, so it must be listed though the end falls in
            // another year.
            calendar.onDateSelected(0, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 2);
            return Lists.position(list, "Annual retainer") >= 0;
        });
    }

    /** Presses the positive button of the app's confirm dialog. */
    static void confirmDialog() {
        // Must follow the click that shows the dialog; it presses the positive button of whichever
        // dialog Robolectric recorded last.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    /**
     * The current day in "yyyy-MM-dd" form; callers append a time such as " 14:00" to build the
     * date-time strings the forms and records use.
     */
    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** Taps today on the calendar until its list shows the item, then opens the item. */
    static ScheduleManagementDetailActivity openOnToday(ScheduleManagementActivity schedule, String title) {
        // Read once, so every retry below taps the same day.
        Calendar today = Calendar.getInstance();
        WorkingScheduleFragment calendar = fragment(schedule, WorkingScheduleFragment.class);
        // The tap is retried until the title shows because the month's items arrive asynchronously
        // after the screen opens.
        AppFlow.idleUntil(title + " on today", () -> {
            calendar.onDateSelected(0, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            return Lists.containing(schedule.getWindow().getDecorView(), title) != null;
        });
        // Lists.tap opens the item's row, which starts the detail screen awaited next.
        Lists.tap(schedule, title);
        return AppFlow.awaitStart(ScheduleManagementDetailActivity.class);
    }

    /**
     * Walks one schedule item through its life: add with every required field, find it on today's
     * calendar, rename it, then delete it and check the server no longer stores that title.
     */
    @Test
    public void schedule_addOpenEditAndDelete() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        // The add button on the schedule screen opens the add form.
        schedule.findViewById(R.id.add).performClick();
        ScheduleManagementAddActivity add = AppFlow.awaitStart(ScheduleManagementAddActivity.class);
        ((EditText) add.findViewById(R.id.et_working_schedule_name)).setText("Witness interview");
        // The type field opens its own picker; the choice comes back through the activity result
        // that returnResult delivers.
        add.findViewById(R.id.et_working_schedule_type).performClick();
        SelectScheduleTypeActivity type = AppFlow.awaitStart(SelectScheduleTypeActivity.class);
        Lists.tap(type, "法律研究");
        // Hands the picker's result to the add form, as the framework would on finishing the
        // picker.
        AppFlow.returnResult(type, add);
        // what the date and time pickers write
        ((TextView) add.findViewById(R.id.et_working_schedule_start_time)).setText(today() + " 14:00");
        ((TextView) add.findViewById(R.id.et_working_schedule_end_time)).setText(today() + " 15:00");
        // The view schedule_all opens the scope picker, whose choice comes back the same way as
        // the type's.
        add.findViewById(R.id.schedule_all).performClick();
        Screening_scheduleActivity scope = AppFlow.awaitStart(Screening_scheduleActivity.class);
        // The scope is picked by its localized label from the app's own string resources, so the
        // test follows the resource text.
        Lists.tap(scope, add.getString(R.string.schedule_private));
        AppFlow.returnResult(scope, add);
        ((EditText) add.findViewById(R.id.et_working_schedule_input_desc)).setText("Statement of the second witness");
        // Clearing earlier toasts makes awaitToast wait for the save's own message instead of
        // returning an older one.
        ShadowToast.reset();
        add.findViewById(R.id.btn_sure).performClick();
        // The saved-successfully toast is the sign that the form passed its checks and the server
        // accepted it.
        assertEquals(add.getString(R.string.toast_data_saved_successful), awaitToast());

        // After the save the schedule screen is in front again; openOnToday finds the new item on
        // today and opens its detail.
        ScheduleManagementDetailActivity detail = openOnToday(AppFlow.awaitStart(ScheduleManagementActivity.class), "Witness interview");
        Lists.awaitText(detail, "Statement of the second witness");
        // On the detail, the view addfile opens the edit form.
        detail.findViewById(R.id.addfile).performClick();
        ScheduleManagementEditActivity edit = AppFlow.awaitStart(ScheduleManagementEditActivity.class);
        EditText name = edit.findViewById(R.id.et_working_schedule_name);
        // Waits until the form has filled from the loaded item, so the rename below is not
        // overwritten by the load.
        AppFlow.idleUntil("the item in the form", () -> "Witness interview".contentEquals(name.getText()));
        name.setText("Witness interview moved");
        // Saving the edit returns to a detail screen, awaited afresh and checked for the new
        // title.
        edit.findViewById(R.id.btn_sure).performClick();
        detail = AppFlow.awaitStart(ScheduleManagementDetailActivity.class);
        Lists.awaitText(detail, "Witness interview moved");

        ShadowToast.reset();
        // The delete asks for confirmation first; confirmDialog presses its positive button.
        detail.findViewById(R.id.delete).performClick();
        confirmDialog();
        assertEquals(detail.getString(R.string.customer_delete_success), awaitToast());
        // Every remaining schedule record is checked, so the renamed item must be gone from the
        // server, not only from the screen.
        for (JsonObject r : server.server().records("schedule")) assertNotEquals("Witness interview moved", r.get("sc_title").getAsString());
    }

    /**
     * Checks the waiting-for-confirmation list per account: each named employee confirms only
     * their own entry, and another's entry stays waiting after one confirms.
     */
    @Test
    public void schedule_confirmAnItemWaitingForMe() {
        // an item lawyer1 set up for Blair Moreno waits for her answer, not his
        JsonObject theirs = server.server().records("schedule").get(1);
        theirs.remove("sc_schedule_id");
        theirs.addProperty("sc_title", "Lease signing");
        theirs.addProperty("sc_creator", "U1001");
        theirs.addProperty("sc_empl_id", "E1002");
        // and assistant1, each with an answer of their own to give
        com.google.gson.JsonArray people = new com.google.gson.JsonArray();
        // Two employees are named on the item, each with status "N" and an empty confirmation
        // note.
        for (String[] who : new String[][]{{"E1002", "Blair Moreno"}, {"E1003", "Casey Diaz"}}) {
            // Gson's JsonParser reads leniently, so the unquoted keys and single-quoted values
            // parse as a normal object.
            people.add(com.google.gson.JsonParser.parseString("{sc_empl_id:'" + who[0] + "',sc_empl_name:'" + who[1] + "',sc_status:'N',sc_confirm_info:''}"));
        }
        theirs.add("sc_empl_list", people);
        // Saved before any login, so every account's waiting list below can include it.
        server.server().save("schedule", theirs);
        // the search menu's "waiting for my confirmation": the seed's call a colleague set up
        WaitingConfirmationActivity waiting = waitingForMe(AppFlow.loginToHome());
        // Opens the item the list shows for this account, which must start the detail screen
        // awaited below.
        Lists.tap(waiting, "Client call");
        // The item just built is not in this account's waiting list.
        assertNull(Lists.containing(waiting.getWindow().getDecorView(), "Lease signing"));
        ScheduleManagementDetailActivity detail = AppFlow.awaitStart(ScheduleManagementDetailActivity.class);
        Lists.awaitText(detail, "Lease terms");
        // an item open to all has no confirmed or refused people to show
        assertEquals(View.GONE, detail.findViewById(R.id.sc_status_layout_ok).getVisibility());
        // the reminder as the server names it (当天)
        Lists.awaitText(detail, detail.getString(R.string.schedule_detail_18));
        ShadowToast.reset();
        // The confirm button asks for confirmation through the app's dialog before sending the
        // answer.
        detail.findViewById(R.id.btn_sure).performClick();
        confirmDialog();
        assertEquals(detail.getString(R.string.schedule_detail_commit_ok), awaitToast());
        // The server record keyed "3002" now holds status "A" on its first employee entry, so the
        // answer reached the server, not only the screen.
        assertEquals("A", server.server().record("schedule", "3002").getAsJsonArray("sc_empl_list").get(0).getAsJsonObject().get("sc_status").getAsString());
        // Lease signing names assistant1 too: her answer is hers alone, lawyer2's still waits
        Lists.tap(waitingForMe(AppFlow.loginToHome("assistant1", "secret3")), "Lease signing");
        ScheduleManagementDetailActivity hers = AppFlow.awaitStart(ScheduleManagementDetailActivity.class);
        Lists.awaitText(hers, "Lease terms");
        ShadowToast.reset();
        hers.findViewById(R.id.btn_sure).performClick();
        confirmDialog();
        assertEquals(hers.getString(R.string.schedule_detail_commit_ok), awaitToast());
        // A third login, by SMS, still finds the item waiting, so the two earlier answers did not
        // answer for every named employee.
        Lists.awaitText(waitingForMe(AppFlow.loginToHomeBySms(server.server())), "Lease signing");
    }

    /** The schedule's "waiting for my confirmation" (its search menu), from the home page. */
    static WaitingConfirmationActivity waitingForMe(MainActivity home) {
        AppFlow.clickHomeItem(home, "107");
        AppFlow.awaitStart(ScheduleManagementActivity.class).findViewById(R.id.tv_wait_schudle).performClick();
        return AppFlow.awaitStart(WaitingConfirmationActivity.class);
    }

    /**
     * Checks that an item's detail turns into a filled work log form, that saving it closes the
     * detail and that the server marks the item as converted.
     */
    @Test
    public void workingRecord_fromAScheduleItem() {
        JsonObject item = server.server().records("schedule").get(0);
        item.remove("sc_schedule_id");
        item.addProperty("sc_title", "Hearing notes");
        item.addProperty("sc_start_date", today() + " 09:00");
        item.addProperty("sc_end_date", today() + " 11:00");
        // a coordinated item (协同日程) that Blair Moreno refused
        item.addProperty("sc_is_private", "3");
        // One employee entry with status "B" and a reason text, which the detail lists in its
        // sc_status_layout_no block.
        item.add("sc_empl_list", com.google.gson.JsonParser.parseString("[{sc_empl_id:'E1002',sc_empl_name:'Blair Moreno',sc_status:'B',sc_confirm_info:'In court that day'}]"));
        // save returns the stored record with its new sc_schedule_id; the id is kept to read the
        // same record back at the end.
        String id = server.server().save("schedule", item).get("sc_schedule_id").getAsString();
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementDetailActivity detail = openOnToday(AppFlow.awaitStart(ScheduleManagementActivity.class), "Hearing notes");
        Lists.awaitText(detail, "Bundle and witness list");
        // her row (tap for the reason) within the 已拒绝 block
        assertTrue(Lists.containing(detail.findViewById(R.id.sc_status_layout_no), "Blair Moreno") != null);
        // The view daily on the detail opens the work log form.
        detail.findViewById(R.id.daily).performClick();
        WorkingRecordEditingActivity edit = AppFlow.awaitStart(WorkingRecordEditingActivity.class);
        // the form comes filled from the item
        assertEquals("Lin v. Northwind Trading", ((TextView) edit.findViewById(R.id.tv_law_case_name)).getText().toString());
        ShadowToast.reset();
        edit.findViewById(R.id.btn_sure).performClick();
        assertEquals(edit.getString(R.string.toast_data_saved_successful), awaitToast());
        // Hands the form's result back to the detail, which is expected to finish on it.
        AppFlow.returnResult(edit, detail);
        assertTrue(detail.isFinishing());
        // The server's work logs now hold the item's description, so the log was created from the
        // item's text.
        assertTrue(server.server().records("worklog").toString().contains("Bundle and witness list"));
        // sc_isConvert turns 1 on the source item once its log is saved.
        assertEquals(1, server.server().record("schedule", id).get("sc_isConvert").getAsInt());
    }

    /** A new log's schedule pick (the action bar's time button) fills the item's end and the hours up to it. */
    @Test
    public void workingRecord_pickedScheduleItemGivesItsEndAndHours() {
        JsonObject item = server.server().records("schedule").get(0);
        item.remove("sc_schedule_id");
        item.addProperty("sc_title", "Hearing notes");
        item.addProperty("sc_start_date", today() + " 09:00");
        item.addProperty("sc_end_date", today() + " 11:00");
        server.server().save("schedule", item);
        // A fresh empty log form, reached from the work log list's add button.
        WorkingRecordEditingActivity edit = newLogForm();
        // The view time opens the schedule screen as a picker, so tapping an item returns it to
        // the form.
        edit.findViewById(R.id.time).performClick();
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        Calendar today = Calendar.getInstance();
        AppFlow.idleUntil("the item on today", () -> {
            // The fragment is looked up on each retry, so a fragment attached after the first poll
            // is still found.
            fragment(schedule, WorkingScheduleFragment.class).onDateSelected(0, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            return Lists.containing(schedule.getWindow().getDecorView(), "Hearing notes") != null;
        });
        Lists.tap(schedule, "Hearing notes");
        // Delivers the schedule screen's result to the log form.
        AppFlow.returnResult(schedule, edit);
        // The end comes from the item's end, "11:00".
        assertEquals("11:00", ((TextView) edit.findViewById(R.id.tv_worktime_end)).getText().toString());
        // "2.00" matches the item's span: 09:00 to 11:00 is two hours, written with two decimals.
        assertEquals("2.00", ((EditText) edit.findViewById(R.id.tv_report_time)).getText().toString());
    }

    /**
     * Checks that the schedule screen's tv_increase_current_day view lists an item for today from
     * the second stored record and opens its detail.
     */
    @Test
    public void schedule_itemsColleaguesAddedForMe() {
        // a colleague's item for today, made from the seed's call she set up
        JsonObject item = server.server().records("schedule").get(1);
        item.remove("sc_schedule_id");
        item.addProperty("sc_title", "Team lunch");
        item.addProperty("sc_description", "Quarterly review");
        item.addProperty("sc_start_date", today() + " 12:00");
        item.addProperty("sc_end_date", today() + " 13:00");
        server.server().save("schedule", item);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        // the search menu's "new for today"
        schedule.findViewById(R.id.tv_increase_current_day).performClick();
        ScheduleIncreaseCurrentDayActivity added = AppFlow.awaitStart(ScheduleIncreaseCurrentDayActivity.class);
        Lists.tap(added, "Team lunch");
        ScheduleManagementDetailActivity detail = AppFlow.awaitStart(ScheduleManagementDetailActivity.class);
        // The description is only on the detail, so seeing it there shows the right item opened.
        Lists.awaitText(detail, "Quarterly review");
    }

    /**
     * Covers the work log list: whose logs appear, grouping, the two time sorts, the case sort,
     * the detail's time line, the edit form's category and the detail's link to its case.
     */
    @Test
    public void workingRecords_listAndOpenOne() {
        // a colleague's log is not among the caller's
        JsonObject theirs = server.server().record("worklog", "4001").deepCopy();
        theirs.remove("wl_log_id");
        theirs.remove("worklogID");
        theirs.addProperty("wl_empl_id", "U1002");
        theirs.addProperty("wl_description", "Reviewed the lease");
        server.server().save("worklog", theirs);
        // an earlier log of the same day, entered last; a second earlier than the seed log's times, as the list
        // groups the logs by how many whole days ago (24 h) they were on or made, and a wider gap would split them some hours of the day
        JsonObject early = server.server().record("worklog", "4001");
        for (String[] f : new String[][]{{"wl_log_id", "4008"}, {"worklogID", "4008"}, {"wl_description", "Called the client"},
                {"wl_start_date", "2026-12-15 08:59:59"}, {"wl_end_date", "2026-12-15 09:30:00"}, {"wl_create_date", "2026-12-15 12:04:59"}}) early.addProperty(f[0], f[1]);
        server.server().save("worklog", early);
        MainActivity home = AppFlow.loginToHome();
        // The home item keyed "108" opens the work log list.
        AppFlow.clickHomeItem(home, "108");
        WorkingRecordActivityHomeNew records = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        // the row and the detail tell the same review status
        String waiting = records.getString(R.string.activity_working_record_detail_never_verify_state);
        Lists.awaitText(records, waiting);
        // the row tells the log's day (the list reads wl_start_date as yyyy-MM-dd HH:mm:ss)
        assertTrue(((TextView) records.findViewById(R.id.tv_wl_start_date)).length() > 0);
        // and its group the day it was made (wl_create_date read as yyyy-MM-dd HH:mm:ss)
        assertTrue(((TextView) records.findViewById(R.id.tv_group_name)).length() > 0);
        // The U1002 log's text must not appear anywhere in the window.
        assertNull(Lists.containing(records.getWindow().getDecorView(), "Reviewed the lease"));
        // the day's logs, the latest first, by the time they were made (新建时间) and by the time they were on (时间)
        for (int tab : new int[]{R.id.rb_create_time, R.id.rb_time}) {
            records.findViewById(tab).performClick();
            AppFlow.idleUntil("the later log first", () -> {
                // A negative position means missing, so the later log must be present and strictly
                // above the earlier one.
                int later = Lists.position(records.getWindow().getDecorView(), "Drafted the statement of claim");
                return later >= 0 && later < Lists.position(records.getWindow().getDecorView(), "Called the client");
            });
        }
        // sorted by case, the log is grouped under its case's name
        records.findViewById(R.id.rb_lawcase).performClick();
        // the list is rebuilt after the tap: its heading may be away for a moment
        AppFlow.idleUntil("the case heading", () -> records.findViewById(R.id.tv_group_name) != null
                && "Lin v. Northwind Trading".equals(((TextView) records.findViewById(R.id.tv_group_name)).getText().toString()));
        // Opens log 4001 by its description.
        Lists.tap(records, "Drafted the statement of claim");
        WorkingRecordDetailActivity detail = AppFlow.awaitStart(WorkingRecordDetailActivity.class);
        Lists.awaitText(detail, "Drafted the statement of claim");
        Lists.awaitText(detail, waiting);
        // the times and the day they were on
        assertEquals("09:00-12:00,2026-12-15", ((TextView) detail.findViewById(R.id.tv_worktime)).getText().toString());
        // the edit form's category list holds the log's category (WLGZ)
        detail.findViewById(R.id.addfile).performClick();
        WorkingRecordEditingActivity edit = AppFlow.awaitStart(WorkingRecordEditingActivity.class);
        // Waits for the form to load the log before reading the spinner, whose selection is set
        // from that load.
        AppFlow.idleUntil("the log in the form", () -> ((EditText) edit.findViewById(R.id.et_working_record_input_desc)).length() > 0);
        // The spinner's selected item is a GenericInfo; its gc_name is compared with the category
        // name the log holds.
        assertEquals("案件工作", ((com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo)
                ((android.widget.Spinner) edit.findViewById(R.id.tv_log_category)).getSelectedItem()).getGc_name());
        // a tap on the log's case opens the case
        AppFlow.tapText(detail, "Lin v. Northwind Trading");
        AppFlow.awaitStart(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail.class);
    }

    /** A log kept with no category (none of the WLGZ list's) opens in the edit form with its text, on the list's first category. */
    @Test
    public void workingRecord_logWithoutCategoryOpensInTheForm() {
        JsonObject log = server.server().record("worklog", "4001");
        // An empty wl_category matches none of the list's entries, so the form must fall back to
        // an entry of its own choosing.
        log.addProperty("wl_category", "");
        server.server().save("worklog", log);
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "108");
        WorkingRecordActivityHomeNew records = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        Lists.tap(records, "Drafted the statement of claim");
        WorkingRecordDetailActivity detail = AppFlow.awaitStart(WorkingRecordDetailActivity.class);
        Lists.awaitText(detail, "Drafted the statement of claim");
        detail.findViewById(R.id.addfile).performClick();
        WorkingRecordEditingActivity edit = AppFlow.awaitStart(WorkingRecordEditingActivity.class);
        // contentEquals compares the Editable's text directly, so no toString is needed.
        AppFlow.idleUntil("the log in the form", () -> "Drafted the statement of claim".contentEquals(((EditText) edit.findViewById(R.id.et_working_record_input_desc)).getText()));
        assertEquals("案件工作", ((com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo)
                ((android.widget.Spinner) edit.findViewById(R.id.tv_log_category)).getSelectedItem()).getGc_name());
    }

    /** The search menu's case category and lead lawyer are the log's case's: the caller's log in Bluebay's case (法律顾问, Blair Moreno's) is left out. */
    @Test
    public void workingRecords_searchByCaseCategoryAndLeadLawyer() {
        JsonObject other = server.server().record("worklog", "4001").deepCopy();
        // Both case-id fields are set to 1002 so the moved log points at that case whichever field
        // the list reads.
        for (String[] f : new String[][]{{"wl_log_id", "4009"}, {"worklogID", "4009"}, {"wl_case_id", "1002"}, {"ca_case_id", "1002"}, {"wl_description", "Reviewed the lease"}}) other.addProperty(f[0], f[1]);
        server.server().save("worklog", other);
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "108");
        WorkingRecordActivityHomeNew records = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        // The moved log is listed before searching, so its later absence comes from the filter.
        Lists.awaitText(records, "Reviewed the lease");
        records.findViewById(R.id.menu).performClick();
        // Idling the main looper for one second lets the search menu finish opening before its
        // fields are tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        records.findViewById(R.id.tv_select_case_type).performClick();
        // The case category picker; its choice returns to the list screen through returnResult.
        Activity types = AppFlow.awaitStart(com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect.class);
        AppFlow.tapText(types, "【诉讼】民事");
        AppFlow.returnResult(types, records);
        records.findViewById(R.id.tv_select_employee).performClick();
        // The lead-lawyer picker, also returning its choice by activity result.
        Activity lawyers = AppFlow.awaitStart(com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice.class);
        Lists.tap(lawyers, "Alex Chen");
        AppFlow.returnResult(lawyers, records);
        records.findViewById(R.id.menu_search).performClick();
        // Only the search result decides this: log 4001 must show and the moved log must not.
        AppFlow.idleUntil("the other case's log left out", () -> AppFlow.shows(records, "Drafted the statement of claim") && !AppFlow.shows(records, "Reviewed the lease"));
    }

    /**
     * Covers the court date list: captions beside values, the detail's labels, search by client
     * keyword, search by date range, the created-time tab and the by-case tab.
     */
    @Test
    public void courtDates_listByCaseAndOpen() {
        MainActivity home = AppFlow.loginToHome();
        // The home item keyed "105" opens the court date list.
        AppFlow.clickHomeItem(home, "105");
        ActionCourtInformationActivity court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        // the hearings by date: the seed's first hearing at the district court, each value beside its caption
        Lists.awaitText(court, "Courtroom 4");
        // AppFlow.caption reads the label shown beside the value's view, so the caption and value
        // are checked as separate views.
        assertEquals("法庭：", AppFlow.caption(Lists.containing(court.getWindow().getDecorView(), "Courtroom 4")));
        Lists.tap(court, "District Court");
        ActivityCourtTitleListDetail detail = AppFlow.awaitStart(ActivityCourtTitleListDetail.class);
        Lists.awaitText(detail, "District Court");
        // each label set off from its value
        Lists.awaitText(detail, "法庭：Courtroom 4");
        Lists.awaitText(detail, "审判长：Judge Park");
        // the case's lead and its lawyer, both Alex Chen, told apart by their captions
        TextView lead = detail.findViewById(R.id.tv_case_man), lawyer = detail.findViewById(R.id.tv_case_join_man);
        // Both views show the same person, so only their captions tell which is the lead and which
        // the participant.
        assertEquals("案件负责人：Alex Chen", AppFlow.caption(lead) + lead.getText());
        assertEquals("案件参与人：Alex Chen", AppFlow.caption(lawyer) + lawyer.getText());
        // a hearing of Pell Orchards' case in January; the search by the client's name lists it alone
        JsonObject other = server.server().record("court", "5001");
        for (String[] f : new String[][]{{"cac_id", "5009"}, {"cac_case_id", "1003"}, {"cac_court", "Appeals Court"}, {"cac_starttime", "2027-01-12 09:30"}}) other.addProperty(f[0], f[1]);
        // A deepCopy is saved so the changes for the next hearing below do not alter the one just
        // stored.
        server.server().save("court", other.deepCopy());
        // and one in December of Blair Moreno's case, which is not lawyer1's to be reminded of
        for (String[] f : new String[][]{{"cac_id", "5008"}, {"cac_case_id", "1002"}, {"cac_court", "High Court"}, {"cac_starttime", "2026-12-20 09:30"}}) other.addProperty(f[0], f[1]);
        server.server().save("court", other);
        // Records saved after the list loaded only show once a search asks the server again, so
        // the menu is opened and searched.
        court.findViewById(R.id.menu).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) court.findViewById(R.id.the_customer_name_keyword_edt)).setText("Pell");
        court.findViewById(R.id.menu_search).performClick();
        // Both sides are polled together, so the check waits until the search result has replaced
        // the earlier list.
        AppFlow.idleUntil("Pell Orchards' hearing alone", () -> AppFlow.shows(court, "Appeals Court") && !AppFlow.shows(court, "District Court"));
        // the search by the hearings' days (casecourtlist cac_starttime_s/_e): December's lists lawyer1's hearing alone
        court.findViewById(R.id.menu).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) court.findViewById(R.id.the_customer_name_keyword_edt)).setText("");
        ((TextView) court.findViewById(R.id.etStartDate)).setText("2026-12-01");
        ((TextView) court.findViewById(R.id.etEndDate)).setText("2026-12-31");
        court.findViewById(R.id.menu_search).performClick();
        AppFlow.idleUntil("December's hearing alone", () -> AppFlow.shows(court, "District Court") && !AppFlow.shows(court, "Appeals Court"));
        // Hearing 5008 falls inside the range but belongs to case 1002, so it must still be absent
        // from this account's list.
        assertFalse("a colleague's hearing listed", AppFlow.shows(court, "High Court"));
        // the 新建时间 tab switches to the hearings by the day they were entered
        court.findViewById(R.id.rb_create_time).performClick();
        // The created-time tab only has to make its own list view visible.
        assertEquals(View.VISIBLE, court.findViewById(R.id.lvCourtList1).getVisibility());
        // the 案件 tab (caseline): the seed's hearing on its case's card
        court.findViewById(R.id.rb_court_case).performClick();
        View byCase = court.findViewById(R.id.lvCourtList2);
        // Both the case name and a hearing title must appear inside the by-case list view.
        AppFlow.idleUntil("the hearing under its case", () -> Lists.containing(byCase, "Lin v. Northwind Trading") != null && Lists.containing(byCase, "First hearing") != null);
    }

    /** A tap on a case's card in the 案件 tab opens no hearing's detail without the hearing (the card's hearings open theirs). */
    @Test
    public void courtDates_caseCardOpensNoEmptyDetail() {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "105");
        ActionCourtInformationActivity court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        Lists.awaitText(court, "Courtroom 4");
        court.findViewById(R.id.rb_court_case).performClick();
        Lists.tap(court, "Lin v. Northwind Trading");
        // peekNextStartedActivity returns the next intent the application started without removing
        // it; null means the tap started nothing.
        assertNull("a detail with no ids", shadowOf(AppFlow.app()).peekNextStartedActivity());
    }

    /** The court dates screen made again (e.g. turned) under an open hearing's detail leaves the detail open. */
    @Test
    public void courtDates_remadeListLeavesDetailOpen() {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "105");
        ActionCourtInformationActivity court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        Lists.tap(court, "District Court");
        ActivityCourtTitleListDetail detail = AppFlow.awaitStart(ActivityCourtTitleListDetail.class);
        // recreate destroys and rebuilds the list activity; idling the looper lets that run to its
        // end before the check.
        court.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("the hearing's detail closed", detail.isFinishing());
    }

    /**
     * Checks that hearings entered out of order are listed by start day and time, both in the time
     * list and on the case's card in the by-case tab.
     */
    @Test
    public void courtDates_listedByDayAndTime() {
        // hearings of lawyer1's case entered out of their order (the seed's District Court on 2026-12-22 09:30)
        String[][] entered = {{"5011", "Family Court", "2026-12-22 14:00"}, {"5012", "Appeals Court", "2027-01-27 09:00"}, {"5013", "High Court", "2026-12-20 14:00"}};
        for (String[] h : entered) {
            // Each hearing is a separate copy of record 5001, so all stay on its case and differ
            // only in id, court and start.
            JsonObject hearing = server.server().record("court", "5001").deepCopy();
            for (String[] f : new String[][]{{"cac_id", h[0]}, {"cac_court", h[1]}, {"cac_starttime", h[2]}}) hearing.addProperty(f[0], f[1]);
            server.server().save("court", hearing);
        }
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "105");
        ActionCourtInformationActivity court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        View time = court.findViewById(R.id.lvCourtList);
        // The expected order by start, with record 5001's own hearing in second place.
        String[] byTime = {"High Court", "District Court", "Family Court", "Appeals Court"};
        // Waits for the hearing that sorts last to appear, so the list has loaded before positions
        // are compared.
        AppFlow.idleUntil("the hearings listed", () -> Lists.position(time, "Appeals Court") >= 0);
        // Each name must sit strictly below the one before it, which with four names proves the
        // whole order.
        for (int i = 1; i < byTime.length; i++) assertTrue(byTime[i] + " after " + byTime[i - 1], Lists.position(time, byTime[i]) > Lists.position(time, byTime[i - 1]));
        // the 案件 tab: the case's card lists its hearings so too
        court.findViewById(R.id.rb_court_case).performClick();
        View byCase = court.findViewById(R.id.lvCourtList2);
        // The card view may not exist until the tab's list is built, so its presence is checked
        // before searching inside it.
        AppFlow.idleUntil("the case's card", () -> byCase.findViewById(R.id.case_list_more) != null && Lists.position(byCase.findViewById(R.id.case_list_more), "2027-01-27 09:00") >= 0);
        View card = byCase.findViewById(R.id.case_list_more);
        // The card shows start times rather than courts, so the same order is checked by these
        // strings.
        String[] starts = {"2026-12-20 14:00", "2026-12-22 09:30", "2026-12-22 14:00", "2027-01-27 09:00"};
        for (int i = 1; i < starts.length; i++) assertTrue(starts[i] + " after " + starts[i - 1] + " on the card", Lists.position(card, starts[i]) > Lists.position(card, starts[i - 1]));
    }

    /** lawyer1's work log list, its add button: the empty form of a new log. */
    static WorkingRecordEditingActivity newLogForm() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "108");
        WorkingRecordActivityHomeNew records = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        records.findViewById(R.id.add).performClick();
        return AppFlow.awaitStart(WorkingRecordEditingActivity.class);
    }

    /** The rest of a new log (type 会见, today, what the date and time pickers write and the hours they work out, the text) saved: its detail. */
    static WorkingRecordDetailActivity saveLog(WorkingRecordEditingActivity edit, String start, String end, String hours, String text) {
        // The type comes back from its picker through returnResult, like the schedule form's type.
        edit.findViewById(R.id.tv_log_type).performClick();
        SelectWorkingTypeActivity type = AppFlow.awaitStart(SelectWorkingTypeActivity.class);
        Lists.tap(type, "会见");
        AppFlow.returnResult(type, edit);
        ((TextView) edit.findViewById(R.id.et_workdate)).setText(today());
        ((TextView) edit.findViewById(R.id.tv_worktime_start)).setText(start);
        ((TextView) edit.findViewById(R.id.tv_worktime_end)).setText(end);
        ((EditText) edit.findViewById(R.id.tv_report_time)).setText(hours);
        ((EditText) edit.findViewById(R.id.et_working_record_input_desc)).setText(text);
        // A saved log opens its detail screen, awaited next.
        edit.findViewById(R.id.btn_sure).performClick();
        WorkingRecordDetailActivity detail = AppFlow.awaitStart(WorkingRecordDetailActivity.class);
        // Waiting for the text ensures the detail has loaded the saved log before the caller uses
        // it.
        Lists.awaitText(detail, text);
        return detail;
    }

    /**
     * Walks one log through add with a case, edit and delete, checking that the detail keeps the
     * times after the edit and the server no longer holds the text.
     */
    @Test
    public void workingRecord_addEditAndDelete() {
        WorkingRecordEditingActivity edit = newLogForm();
        edit.findViewById(R.id.tv_law_case_name).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Lin v. Northwind Trading");
        AppFlow.returnResult(select, edit);
        // 09:00 to 10:30 is an hour and a half, written as "01.50", the zero-padded two-decimal
        // form.
        WorkingRecordDetailActivity detail = saveLog(edit, "09:00", "10:30", "01.50", "Prepared the witness bundle");

        detail.findViewById(R.id.addfile).performClick();
        WorkingRecordEditingActivity change = AppFlow.awaitStart(WorkingRecordEditingActivity.class);
        EditText text = change.findViewById(R.id.et_working_record_input_desc);
        // Waits for the form to hold the saved text before it is replaced.
        AppFlow.idleUntil("the record in the form", () -> "Prepared the witness bundle".contentEquals(text.getText()));
        text.setText("Prepared and sent the witness bundle");
        change.findViewById(R.id.btn_sure).performClick();
        detail = AppFlow.awaitStart(WorkingRecordDetailActivity.class);
        Lists.awaitText(detail, "Prepared and sent the witness bundle");
        // the times as the server keeps them, after an edit as well
        Lists.awaitText(detail, "09:00-10:30," + today());

        detail.findViewById(R.id.addfile).performClick();
        WorkingRecordEditingActivity gone = AppFlow.awaitStart(WorkingRecordEditingActivity.class);
        AppFlow.idleUntil("the record in the form", () -> ((EditText) gone.findViewById(R.id.et_working_record_input_desc)).length() > 0);
        ShadowToast.reset();
        // The delete is on the edit form here, not on the detail, and asks for confirmation first.
        gone.findViewById(R.id.delete).performClick();
        confirmDialog();
        assertEquals(gone.getString(R.string.customer_delete_success), awaitToast());
        // Every remaining work log is checked, so the edited text must be gone from the server.
        for (JsonObject r : server.server().records("worklog")) assertNotEquals("Prepared and sent the witness bundle", r.get("wl_description").getAsString());
    }

    @Test
    public void workingRecord_officeWorkOpensNoCase() {
        WorkingRecordEditingActivity edit = newLogForm();
        // office work, the category list's second: a project of the firm (WLSW) in place of a case
        android.widget.Spinner category = edit.findViewById(R.id.tv_log_category);
        // Waits until the spinner holds at least two entries, so index 1 exists before it is
        // selected.
        AppFlow.idleUntil("the categories", () -> category.getCount() > 1);
        category.setSelection(1);
        // Selecting that category shows the belongs row; the test waits for it before tapping
        // inside.
        AppFlow.idleUntil("the project row", () -> edit.findViewById(R.id.ll_belongs_caintainer).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.tv_belongs_type).performClick();
        SelectBelongsTypeActivity belongs = AppFlow.awaitStart(SelectBelongsTypeActivity.class);
        Lists.tap(belongs, "内部");
        AppFlow.returnResult(belongs, edit);
        // 14:00 to 15:00 is one hour, written "01.00".
        WorkingRecordDetailActivity detail = saveLog(edit, "14:00", "15:00", "01.00", "Team meeting");
        // the app reads office work as category "1" (所务工作日志): its project opens no case page
        detail.findViewById(R.id.ll_lawcase_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity returns and removes the next started intent; null means the tap
        // started none.
        assertNull(shadowOf(AppFlow.app()).getNextStartedActivity());
    }

    /**
     * Walks one hearing through add from an existing hearing's detail, edit of the judge and
     * delete, checking the server after each save.
     */
    @Test
    public void courtDate_addEditAndDelete() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "105");
        ActionCourtInformationActivity court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        // another hearing of the same case, added from the seed's first hearing
        Lists.tap(court, "District Court");
        ActivityCourtTitleListDetail first = AppFlow.awaitStart(ActivityCourtTitleListDetail.class);
        Lists.awaitText(first, "Judge Park");
        first.findViewById(R.id.add).performClick();
        ActivityCourtRemindCreate create = AppFlow.awaitStart(ActivityCourtRemindCreate.class);
        // The case name on the new form shows the case came from the detail.
        Lists.awaitText(create, "Lin v. Northwind Trading");
        ((EditText) create.findViewById(R.id.tv_action_name)).setText("Appeal hearing");
        ((EditText) create.findViewById(R.id.tv_court_fayuan)).setText("Appeals Court");
        ((EditText) create.findViewById(R.id.tv_court_fating)).setText("Courtroom 9");
        ((EditText) create.findViewById(R.id.tv_court_name)).setText("Judge Ruiz");
        ((EditText) create.findViewById(R.id.tv_note_edt)).setText("Bring the appeal bundle");
        // what the time pickers write
        ((TextView) create.findViewById(R.id.tv_courtStartTime)).setText("09:00");
        ((TextView) create.findViewById(R.id.tv_courtEndTime)).setText("11:00");
        ShadowToast.reset();
        // The save button shows the saved-successfully toast when the form is accepted.
        create.findViewById(R.id.btn_court_sure).performClick();
        assertEquals(create.getString(R.string.toast_data_saved_successful), awaitToast());

        // After the save the court list is in front again and must list the new court.
        court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        Lists.tap(court, "Appeals Court");
        ActivityCourtTitleListDetail detail = AppFlow.awaitStart(ActivityCourtTitleListDetail.class);
        Lists.awaitText(detail, "Judge Ruiz");
        // the case's client, category and date, as a seed hearing shows them
        assertEquals("Northwind Trading", ((TextView) detail.findViewById(R.id.tv_case_customer)).getText().toString());
        assertEquals("【诉讼】民事", ((TextView) detail.findViewById(R.id.tv_case_sort)).getText().toString());
        assertEquals("2026-10-02", ((TextView) detail.findViewById(R.id.tv_case_register_time)).getText().toString());
        detail.findViewById(R.id.addfile).performClick();
        ActivityCourtRemindEditDetail edit = AppFlow.awaitStart(ActivityCourtRemindEditDetail.class);
        EditText judge = edit.findViewById(R.id.tv_court_name);
        AppFlow.idleUntil("the hearing in the form", () -> "Judge Ruiz".contentEquals(judge.getText()));
        judge.setText("Judge Ortega");
        ShadowToast.reset();
        edit.findViewById(R.id.btn_court_sure).performClick();
        // An edit shows a different toast from an add.
        assertEquals(edit.getString(R.string.toast_modified_successfully), awaitToast());
        // The server's court records now hold the new judge's name.
        assertTrue(server.server().records("court").toString().contains("Judge Ortega"));

        // addfile is tapped on the detail still open under the finished edit form.
        detail.findViewById(R.id.addfile).performClick();
        ActivityCourtRemindEditDetail again = AppFlow.awaitStart(ActivityCourtRemindEditDetail.class);
        AppFlow.idleUntil("the hearing in the form", () -> ((EditText) again.findViewById(R.id.tv_court_name)).length() > 0);
        ShadowToast.reset();
        again.findViewById(R.id.delete).performClick();
        confirmDialog();
        assertEquals(again.getString(R.string.customer_delete_success), awaitToast());
        // No stored court record mentions the deleted hearing's court any more.
        assertFalse(server.server().records("court").toString().contains("Appeals Court"));
    }

    /** The toast the screen shows after the user's action. */
    static String awaitToast() {
        AppFlow.idleUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Checks that saving a new schedule item with no name shows the name-required toast.
     */
    @Test
    public void scheduleAdd_withoutNameIsRefused() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        schedule.findViewById(R.id.add).performClick();
        ScheduleManagementAddActivity add = AppFlow.awaitStart(ScheduleManagementAddActivity.class);
        // Pressed on the empty form, with no fields filled.
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.schedule_name_tip), awaitToast());
    }

    /** A new item left on the first reminder choice (不提醒) saves that choice's value. */
    @Test
    public void scheduleAdd_firstReminderChoiceSaved() {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "107");
        AppFlow.awaitStart(ScheduleManagementActivity.class).findViewById(R.id.add).performClick();
        ScheduleManagementAddActivity add = AppFlow.awaitStart(ScheduleManagementAddActivity.class);
        ((EditText) add.findViewById(R.id.et_working_schedule_name)).setText("Witness interview");
        add.findViewById(R.id.et_working_schedule_type).performClick();
        SelectScheduleTypeActivity type = AppFlow.awaitStart(SelectScheduleTypeActivity.class);
        Lists.tap(type, "法律研究");
        AppFlow.returnResult(type, add);
        ((TextView) add.findViewById(R.id.et_working_schedule_start_time)).setText(today() + " 14:00");
        ((TextView) add.findViewById(R.id.et_working_schedule_end_time)).setText(today() + " 15:00");
        add.findViewById(R.id.schedule_all).performClick();
        Screening_scheduleActivity scope = AppFlow.awaitStart(Screening_scheduleActivity.class);
        Lists.tap(scope, add.getString(R.string.schedule_private));
        AppFlow.returnResult(scope, add);
        ((EditText) add.findViewById(R.id.et_working_schedule_input_desc)).setText("Statement of the second witness");
        ShadowToast.reset();
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.toast_data_saved_successful), awaitToast());
        // The loop keeps the last record with the title, so only the item this test saved is read.
        JsonObject saved = null;
        for (JsonObject r : server.server().records("schedule")) if ("Witness interview".equals(r.get("sc_title").getAsString())) saved = r;
        // Gson treats a string primitive "-1" and the number -1 as unequal, so the value must be
        // stored as a string.
        assertEquals(new com.google.gson.JsonPrimitive("-1"), saved.get("sc_attation_days"));
    }

    /**
     * Checks that saving a new log with no case shows the select-case toast.
     */
    @Test
    public void workingRecordAdd_withoutCaseIsRefused() {
        WorkingRecordEditingActivity edit = newLogForm();
        edit.findViewById(R.id.btn_sure).performClick();
        assertEquals(edit.getString(R.string.working_record_add_select_law_case), awaitToast());
    }

    /** Start and end as the form opens them (both now), the start picker confirmed: zero hours ("00.00"), refused. */
    @Test
    public void workingRecordAdd_zeroHoursRefused() {
        WorkingRecordEditingActivity edit = newLogForm();
        edit.findViewById(R.id.tv_law_case_name).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Lin v. Northwind Trading");
        AppFlow.returnResult(select, edit);
        edit.findViewById(R.id.tv_log_type).performClick();
        SelectWorkingTypeActivity type = AppFlow.awaitStart(SelectWorkingTypeActivity.class);
        Lists.tap(type, "会见");
        AppFlow.returnResult(type, edit);
        ((EditText) edit.findViewById(R.id.et_working_record_input_desc)).setText("Call with the client");
        // The categories must load first, so the form is complete apart from the hours.
        AppFlow.idleUntil("the categories", () -> ((android.widget.Spinner) edit.findViewById(R.id.tv_log_category)).getCount() > 1);
        edit.findViewById(R.id.tv_worktime_start).performClick();
        // Idling lets the start picker's dialog show before the latest dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the form redo its hours after the picker is confirmed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Start equals end, so the span is zero, written "00.00".
        assertEquals("00.00", ((EditText) edit.findViewById(R.id.tv_report_time)).getText().toString());
        ShadowToast.reset();
        edit.findViewById(R.id.btn_sure).performClick();
        // The refusal is the work-duration toast, not the select-case toast, since a case and type
        // were chosen above.
        assertEquals(edit.getString(R.string.toast_work_duration_could_not_be_empty_plz_choose_work_time), awaitToast());
    }

    /**
     * Checks the schedule screen's search menu: captions, layout, empty fields, the member picker
     * and its search bar, two picked categories and a date range that leaves out an item outside
     * it.
     */
    @Test
    public void schedule_aColleaguesItemsFromTheSearchMenu() {
        // an item on Blair Moreno's schedule, made from the seed's call she set up
        JsonObject item = server.server().records("schedule").get(1);
        item.remove("sc_schedule_id");
        item.addProperty("sc_title", "Board meeting");
        item.addProperty("sc_empl_id", "E1002");
        item.addProperty("sc_empl_name", "Blair Moreno");
        // A deepCopy is saved so the same object can be changed into the second item below.
        server.server().save("schedule", item.deepCopy());
        // and one of hers in January, outside the days searched
        item.addProperty("sc_title", "Strategy day");
        // The second item is given other dates than the first, which the search's range then
        // decides on.
        item.addProperty("sc_start_date", "2027-01-12 09:00");
        item.addProperty("sc_end_date", "2027-01-12 17:00");
        server.server().save("schedule", item);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        // the menu button slides the search menu open
        schedule.findViewById(R.id.menu).performClick();
        // Idling one second lets the menu finish sliding open.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(schedule.isSearchMenuOpen());
        // each value beside its caption, the start date above the end date, nothing chosen yet
        View start = schedule.findViewById(R.id.et_start_date), end = schedule.findViewById(R.id.et_end_date);
        // Both captions are joined by "|" into one string, so one assertion checks both.
        assertEquals("开始日期：|结束日期：", AppFlow.caption(start) + "|" + AppFlow.caption(end));
        // getLocationInWindow writes x into [0] and y into [1]; a smaller y is higher on screen.
        int[] s = new int[2], e = new int[2];
        start.getLocationInWindow(s);
        end.getLocationInWindow(e);
        assertTrue("start above end", s[1] < e[1]);
        // The two texts are concatenated, so the result is "" only when both are empty.
        assertEquals("", ((TextView) schedule.findViewById(R.id.check_schedule)).getText().toString() + ((TextView) schedule.findViewById(R.id.schudle_text_all)).getText());
        schedule.findViewById(R.id.check_schedule).performClick();
        // The member picker opens from check_schedule.
        Check_scheduleActivity people = AppFlow.awaitStart(Check_scheduleActivity.class);
        // the search bar's icon is the search glyph, not a bare dot
        assertEquals(people.getString(R.string.action_bar_search_icon), ((TextView) ((ViewGroup) people.findViewById(R.id.search_two)).getChildAt(0)).getText().toString());
        // the search bar opens its keyword field, whose clear icon closes it again
        people.findViewById(R.id.search_two).performClick();
        ((TextView) people.findViewById(R.id.key_edit)).setText("Blair");
        // The clear icon closes the keyword field, so the member list is tapped unfiltered below.
        people.findViewById(R.id.delete_icon).performClick();
        Lists.tap(people, "Blair Moreno");
        people.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(people, schedule);
        // The chosen member's name is written back into check_schedule.
        assertEquals("Blair Moreno", ((TextView) schedule.findViewById(R.id.check_schedule)).getText().toString());
        // two categories picked together (全部日程): the items of either
        schedule.findViewById(R.id.schudle_text_all).performClick();
        Screening_scheduleActivity kinds = AppFlow.awaitStart(Screening_scheduleActivity.class);
        // Two categories are tapped before btn_schedule confirms both at once.
        Lists.tap(kinds, "全员公开");
        Lists.tap(kinds, "私有");
        kinds.findViewById(R.id.btn_schedule).performClick();
        AppFlow.returnResult(kinds, schedule);
        // December's days (what the date pickers write)
        ((TextView) schedule.findViewById(R.id.et_start_date)).setText("2026-12-01");
        ((TextView) schedule.findViewById(R.id.et_end_date)).setText("2026-12-31");
        schedule.findViewById(R.id.menu_search).performClick();
        // The search opens a separate result screen.
        ScheduleSearchResultActivity found = AppFlow.awaitStart(ScheduleSearchResultActivity.class);
        Lists.awaitText(found, "Board meeting");
        // Neither the item outside the chosen member nor the one outside the dates is listed.
        assertNull(Lists.containing(found.getWindow().getDecorView(), "Hearing preparation"));
        assertNull(Lists.containing(found.getWindow().getDecorView(), "Strategy day"));
    }

    /** Members picked, then the screen left and brought back (it loads them again): 确定 still returns the picks. */
    @Test
    public void schedule_memberPicksKeptOnResume() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "107");
        ScheduleManagementActivity schedule = AppFlow.awaitStart(ScheduleManagementActivity.class);
        schedule.findViewById(R.id.menu).performClick();
        schedule.findViewById(R.id.check_schedule).performClick();
        Check_scheduleActivity people = AppFlow.awaitStart(Check_scheduleActivity.class);
        Lists.tap(people, "Blair Moreno");
        // The adapter behind the sticky list's refreshable view; its first item is kept to tell
        // when the reload has replaced it.
        android.widget.Adapter members = ((com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList) people.findViewById(R.id.check_schedule_list)).getRefreshableView().getAdapter();
        Object before = members.getItem(0);
        // Pausing and resuming through the instrumentation runs the activity's onPause and
        // onResume.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(people);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(people);
        // A reload builds new item objects, so a first item that is not the same reference as
        // before means the list was loaded again.
        AppFlow.idleUntil("the members loaded again", () -> members.getItem(0) != before);
        people.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(people, schedule);
        // The pick made before the reload is still the one returned.
        assertEquals("Blair Moreno", ((TextView) schedule.findViewById(R.id.check_schedule)).getText().toString());
    }

    /**
     * Checks that the add form's case picker takes case "Pell Orchards water rights" without a
     * warning toast and shows its category.
     */
    @Test
    public void courtDate_casePickerTakesALitigationCase() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "105");
        AppFlow.awaitStart(ActionCourtInformationActivity.class).findViewById(R.id.add).performClick();
        ActivityCourtRemindCreate create = AppFlow.awaitStart(ActivityCourtRemindCreate.class);
        create.findViewById(R.id.tv_change_case).performClick();
        ActivityLawcaseSelectList picker = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        // the list shows each case's category by name
        Lists.awaitText(picker, "【诉讼】民事");
        // Cleared so any toast the pick raises would be caught by the null check below.
        ShadowToast.reset();
        Lists.tap(picker, "Pell Orchards water rights");
        AppFlow.returnResult(picker, create);
        // null means no toast was shown for the pick.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("【诉讼】民事", ((TextView) create.findViewById(R.id.tv_case_sort)).getText().toString());
    }

    /**
     * Checks that choosing three days ahead in the reminder picker shows on the form and is saved
     * as 3 in cac_warning.
     */
    @Test
    public void courtDate_remindedDaysAhead() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "105");
        ActionCourtInformationActivity court = AppFlow.awaitStart(ActionCourtInformationActivity.class);
        Lists.tap(court, "District Court");
        ActivityCourtTitleListDetail first = AppFlow.awaitStart(ActivityCourtTitleListDetail.class);
        Lists.awaitText(first, "Judge Park");
        first.findViewById(R.id.add).performClick();
        ActivityCourtRemindCreate create = AppFlow.awaitStart(ActivityCourtRemindCreate.class);
        Lists.awaitText(create, "Lin v. Northwind Trading");
        ((EditText) create.findViewById(R.id.tv_action_name)).setText("Mediation");
        ((EditText) create.findViewById(R.id.tv_court_fayuan)).setText("Mediation Centre");
        ((EditText) create.findViewById(R.id.tv_court_fating)).setText("Room 2");
        ((EditText) create.findViewById(R.id.tv_court_name)).setText("Mediator Stone");
        // what the time pickers write
        ((TextView) create.findViewById(R.id.tv_courtStartTime)).setText("14:00");
        ((TextView) create.findViewById(R.id.tv_courtEndTime)).setText("16:00");
        create.findViewById(R.id.tv_remind_advance).performClick();
        ActivityCourtRemindAdvance ahead = AppFlow.awaitStart(ActivityCourtRemindAdvance.class);
        // The choice's label is "3" followed by the app's day suffix from its resources, so the
        // test matches the picker's text in any language.
        String threeDays = "3" + create.getString(R.string.leave_list_append_day);
        Lists.tap(ahead, threeDays);
        AppFlow.returnResult(ahead, create);
        // The same label is written back into the form's remind field.
        assertEquals(threeDays, ((TextView) create.findViewById(R.id.tv_remind_advance)).getText().toString());
        ShadowToast.reset();
        create.findViewById(R.id.btn_court_sure).performClick();
        assertEquals(create.getString(R.string.toast_data_saved_successful), awaitToast());
        JsonObject saved = null;
        // The last record with this court name is the one this test saved.
        for (JsonObject r : server.server().records("court")) if ("Mediation Centre".equals(r.get("cac_court").getAsString())) saved = r;
        // The saved warning is the number 3, not the label shown on screen.
        assertEquals(3, saved.get("cac_warning").getAsInt());
    }
}
