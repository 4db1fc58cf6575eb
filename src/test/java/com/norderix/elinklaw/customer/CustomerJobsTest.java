/*
 * Robolectric tests that drive the customer, favourites and address-book screens the way a user
 * would. Each test logs in through AppFlow.loginToHome, then taps views and uses awaitStart to
 * catch each screen as it opens, chaining screens by handing results back with returnResult. Lists
 * fill after replies from the StubServerRule's server, so waits go through idleUntil with
 * conditions on the decor view. The same server's record store is seeded before login in some
 * tests and read afterwards, often through stored, to prove what the app wrote. The three
 * favourites tests replace Robolectric's tab shadows with the empty RealTabHost and RealTabSpec
 * through Config.
 */
package com.norderix.elinklaw.customer;

import static com.norderix.elinklaw.testing.AppFlow.app;
import static com.norderix.elinklaw.testing.AppFlow.awaitStart;
import static com.norderix.elinklaw.testing.AppFlow.clickHomeItem;
import static com.norderix.elinklaw.testing.AppFlow.findText;
import static com.norderix.elinklaw.testing.AppFlow.idleUntil;
import static com.norderix.elinklaw.testing.AppFlow.lastToast;
import static com.norderix.elinklaw.testing.AppFlow.returnResult;
import static com.norderix.elinklaw.testing.AppFlow.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.service.DatabaseManager;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.applicationcase.CreateApplicationCase;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;
import com.norderix.elinklaw.ui.contact.ActivityContactDetail;
import com.norderix.elinklaw.ui.contact.ActivityContactDetailList;
import com.norderix.elinklaw.ui.contact.ActivityContactHome;
import com.norderix.elinklaw.ui.contact.ActivityContactListNew;
import com.norderix.elinklaw.ui.customer.ActivityAddCustomer;
import com.norderix.elinklaw.ui.customer.ActivityChoiceCustomer;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.customer.ActivityEditCustomerRelated;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.customer.ActivityMyCustomer;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Customers and the address book, each job from the start (login, home grid 103/106). */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    @Rule public StubServerRule server = new StubServerRule();

    /**
     * Logs in, taps home grid item "103" and waits for the customer list screen; it touches no
     * instance state, so it is static.
     */
    private static ActivityMyCustomer openCustomers() {
        MainActivity home = AppFlow.loginToHome();
        clickHomeItem(home, "103");
        return awaitStart(ActivityMyCustomer.class);
    }

    /**
     * Walks every record of the given kind on the stub server and returns true at the first whose
     * field, read with getAsString, equals value. Records lacking the field are skipped, so a
     * missing field never matches even "", while a field stored as "" does (addCustomer relies on
     * this). Value must not be null, since equals is called on it.
     */
    private boolean stored(String kind, String field, String value) {
        for (JsonObject r : server.server().records(kind)) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) return true;
        }
        return false;
    }

    /** The customer list, a search narrowing it, one customer's detail and its contacts. */
    @Test
    public void customers_searchOpenAndContacts() {
        ActivityMyCustomer customers = openCustomers();
        // Both names must be present before the captions are read, because the list is filled only
        // after the server answers.
        idleUntil("both customers listed", () -> findText(customers.getWindow().getDecorView(), "Bluebay Holdings") != null
                && findText(customers.getWindow().getDecorView(), "Northwind Trading") != null);
        // Bluebay's row is expected to carry the alphabetic group heading "B" as its caption.
        assertEquals("the letter heading the group", "B", AppFlow.caption(findText(customers.getWindow().getDecorView(), "Bluebay Holdings")));
        assertEquals("客户编号：", AppFlow.caption(findText(customers.getWindow().getDecorView(), "2002")));
        ((EditText) customers.findViewById(R.id.key_edit)).setText("North");
        // Typing "North" should filter the list; the wait also needs Northwind present, so an
        // emptied list cannot pass for a working search.
        idleUntil("the search leaves Northwind alone",
                () -> findText(customers.getWindow().getDecorView(), "Bluebay Holdings") == null
                        && findText(customers.getWindow().getDecorView(), "Northwind Trading") != null);
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo info = awaitStart(ActivityCustomerInfo.class);
        idleUntil("the customer's address", () -> findText(info.getWindow().getDecorView(), "12 Quay Road") != null);
        assertEquals("地区：", AppFlow.caption(findText(info.getWindow().getDecorView(), "北京总所")));
        // The count is taken before the click so the checks compare against it, whatever
        // collection records the server was seeded with.
        int favourites = server.server().records("collection").size();
        info.findViewById(R.id.common_actionbar_fav_checked).performClick();
        // Both the server-side collection record and the success toast must appear before the test
        // moves on.
        idleUntil("added to favourites", () -> server.server().records("collection").size() == favourites + 1
                && ShadowToast.showedToast(info.getString(R.string.favorite_success)));
        // opened again, the customer is a favourite (as the server tells) and the star removes it
        info.finish();
        // The customer list is still alive under the finished info screen, so the same row opens a
        // fresh info screen that reads the favourite state anew; its star click must therefore
        // remove, not add.
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo again = awaitStart(ActivityCustomerInfo.class);
        idleUntil("the customer's address", () -> findText(again.getWindow().getDecorView(), "12 Quay Road") != null);
        again.findViewById(R.id.common_actionbar_fav_checked).performClick();
        // Back to the count taken before the first click means exactly the record added earlier
        // was removed.
        idleUntil("removed from favourites", () -> server.server().records("collection").size() == favourites);
        again.findViewById(R.id.customer_contact_info).performClick();
        ActivityCustomerContact contacts = awaitStart(ActivityCustomerContact.class);
        idleUntil("the customer's contact", () -> findText(contacts.getWindow().getDecorView(), "Dana Lin") != null);
        // her telephone and her mobile, each beside its caption
        assertEquals("电话：", AppFlow.caption(findText(contacts.getWindow().getDecorView(), "555-0200")));
        // The mobile number's parent view is then searched for contact_phone_mes_img, which ties
        // the call and SMS buttons to that row rather than elsewhere on the screen.
        assertEquals("手机：", AppFlow.caption(findText(contacts.getWindow().getDecorView(), "555-0201")));
        // the call and SMS buttons in the mobile's row (they were four alike, stacked below the contact)
        assertNotNull(((android.view.View) findText(contacts.getWindow().getDecorView(), "555-0201").getParent()).findViewById(R.id.contact_phone_mes_img));
    }

    /** The favourites centre: a page's tab picked (the pager turned to it) leaves the page's screen alive, not destroyed for the tab's own content. */
    @Test
    @org.robolectric.annotation.Config(shadows = {com.norderix.elinklaw.StartJobsTest.NoSdkSandboxActivities.class, RealTabHost.class, RealTabSpec.class})
    public void favourites_pageAliveWhenItsTabIsPicked() {
        // Opens the favourites centre from the home action bar and waits until the case page shows
        // its first entry.
        MainActivity home = AppFlow.loginToHome();
        home.findViewById(R.id.action_favorite).performClick();
        ActivityFavTabHostList centre = awaitStart(ActivityFavTabHostList.class);
        Lists.awaitText(centre, "【诉讼】民事");
        androidx.viewpager.widget.ViewPager pager = centre.findViewById(R.id.viewpager);
        // Turning the pager away and back re-picks the first tab, the step that must not destroy
        // the page already showing.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // The text view's context is cast to Activity, so the page content is expected to live in
        // its own embedded activity.
        assertFalse("the case page destroyed", ((Activity) Lists.containing(centre.getWindow().getDecorView(), "【诉讼】民事").getContext()).isDestroyed());
    }

    /** The favourites centre left (back): its pages' screens end with it. */
    @Test
    @org.robolectric.annotation.Config(shadows = {com.norderix.elinklaw.StartJobsTest.NoSdkSandboxActivities.class, RealTabHost.class, RealTabSpec.class})
    public void favourites_pagesEndWithTheCentre() {
        MainActivity home = AppFlow.loginToHome();
        home.findViewById(R.id.action_favorite).performClick();
        ActivityFavTabHostList centre = awaitStart(ActivityFavTabHostList.class);
        Lists.awaitText(centre, "【诉讼】民事");
        // The page activity is captured before leaving, since its view may no longer be found once
        // the centre is gone.
        Activity page = (Activity) Lists.containing(centre.getWindow().getDecorView(), "【诉讼】民事").getContext();
        // onBackPressed only finishes the centre; pause, stop and destroy are then driven by hand
        // through Instrumentation so the centre's teardown actually runs before the check.
        centre.onBackPressed();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(centre);
        instrumentation.callActivityOnStop(centre);
        instrumentation.callActivityOnDestroy(centre);
        assertTrue("the case page left alive", page.isDestroyed());
    }

    /** The favourites centre's tabs reordered in its popup (客户 dragged ahead of 案件, then its title tapped): the first page is the customers', no case page left on it. */
    @Test
    @org.robolectric.annotation.Config(shadows = {com.norderix.elinklaw.StartJobsTest.NoSdkSandboxActivities.class, RealTabHost.class, RealTabSpec.class})
    public void favourites_reorderedTabsShowTheirPages() {
        MainActivity home = AppFlow.loginToHome();
        home.findViewById(R.id.action_favorite).performClick();
        ActivityFavTabHostList centre = awaitStart(ActivityFavTabHostList.class);
        Lists.awaitText(centre, "【诉讼】民事");
        centre.findViewById(R.id.exchangebtn).performClick();
        // The exchange button opens a popup window; the latest one Robolectric recorded holds the
        // drag grid.
        android.view.View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        android.widget.GridView grid = popup.findViewById(R.id.dragGridView);
        // A GridView makes its child views only during layout, so it is measured and laid out at
        // 480 by 800 before getChildAt can return the tiles and their positions.
        popup.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 480, 800);
        android.view.View cases = grid.getChildAt(0);
        // A long click on tile 1, position 1 and id 1, starts dragging that tile.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        // Releasing one pixel inside tile 0's top-left corner drops the dragged tile onto the
        // first slot; the arguments are down time, event time, action, x, y and meta state.
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, cases.getLeft() + 1, cases.getTop() + 1, 0));
        popup.findViewById(R.id.fav_exchange).performClick();
        // The reorder rebuilds the pager through posted work, so the main looper is drained before
        // the pages are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.viewpager.widget.ViewPager pager = centre.findViewById(R.id.viewpager);
        // The page whose left edge equals the pager's scroll offset is the one on screen; only
        // that page must lack the case text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            assertFalse("a case page on the customers' tab", page.getLeft() == pager.getScrollX() && findText(page, "【诉讼】民事") != null);
        }
    }

    /** The tab host and its tabs as the device runs them (a tab's content started when it is picked). */
    @org.robolectric.annotation.Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup { }

    /**
     * An empty shadow registered here stands in place of Robolectric's own for TabSpec, so the
     * framework's real methods run.
     */
    @org.robolectric.annotation.Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec { }

    /** A customer's visit records and related cases, its related parties, and one added (a blank one refused). */
    @Test
    public void customer_visitsCasesAndRelatedParties() {
        ActivityMyCustomer customers = openCustomers();
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo info = awaitStart(ActivityCustomerInfo.class);
        idleUntil("the customer's address", () -> findText(info.getWindow().getDecorView(), "12 Quay Road") != null);

        // The info screen stays open beneath each child screen, so its buttons are clicked again
        // directly for each section.
        info.findViewById(R.id.customer_call_records).performClick();
        ActivityCustomerRecords visits = awaitStart(ActivityCustomerRecords.class);
        idleUntil("the visit record", () -> AppFlow.shows(visits, "Kick-off meeting"));
        info.findViewById(R.id.customer_related_cases).performClick();
        ActivityCustomerRelatedCases cases = awaitStart(ActivityCustomerRelatedCases.class);
        // The other customer's case must be absent, which shows the list is filtered to this
        // customer and not merely loaded.
        idleUntil("the customer's case alone", () -> AppFlow.shows(cases, "Lin v. Northwind Trading")
                && !AppFlow.shows(cases, "Bluebay lease review"));

        info.findViewById(R.id.customer_related_cus_info).performClick();
        ActivityCustomerRelatedInfo related = awaitStart(ActivityCustomerRelatedInfo.class);
        idleUntil("the related party", () -> AppFlow.shows(related, "Northwind Logistics"));
        // With one related party listed, the empty-state title must be hidden.
        assertFalse(related.findViewById(R.id.customer_no_data_title).isShown());
        related.findViewById(R.id.add).performClick();
        ActivityEditCustomerRelated edit = awaitStart(ActivityEditCustomerRelated.class);
        // Pressing sure on a blank form must be refused, with a toast asking for the name.
        edit.findViewById(R.id.btn_sure).performClick();
        // the refusal names the field it wants, and the relation's chooser says what it picks
        assertEquals("请输入名称", lastToast());
        assertEquals("请选择关系", String.valueOf(((TextView) edit.findViewById(R.id.ccri_type)).getHint()));
        ((EditText) edit.findViewById(R.id.ccri_name)).setText("Harbour Freight");
        ((EditText) edit.findViewById(R.id.ccri_addr)).setText("1 Dock Street");
        // The relation field opens a chooser; tapping 股东 and returning the result writes it back
        // into the edit form.
        edit.findViewById(R.id.ccri_type).performClick();
        Activity choice = awaitStart(ActivityChoiceCustomer.class);
        tapText(choice, "股东");
        returnResult(choice, edit);
        edit.findViewById(R.id.btn_sure).performClick();
        // Saved related parties land under the server's "relation" kind, matched by the name typed
        // above.
        idleUntil("the related party stored", () -> stored("relation", "ccri_name", "Harbour Freight"));
        // listed again, the new party shows its address
        info.findViewById(R.id.customer_related_cus_info).performClick();
        ActivityCustomerRelatedInfo again = awaitStart(ActivityCustomerRelatedInfo.class);
        idleUntil("the party's address", () -> AppFlow.shows(again, "1 Dock Street"));
    }

    /** A customer's documents: a file from the device uploaded under the customer is listed when they open again. */
    @Test
    public void customer_documentUploadedAndListed() throws Exception {
        // The parent directory is created first, since Download may not exist in the test's
        // external storage.
        File picked = new File(Environment.getExternalStorageDirectory(), "Download/visit-notes.txt");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), "notes of the visit".getBytes(StandardCharsets.UTF_8));
        ActivityMyCustomer customers = openCustomers();
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo info = awaitStart(ActivityCustomerInfo.class);
        idleUntil("the customer's address", () -> findText(info.getWindow().getDecorView(), "12 Quay Road") != null);

        info.findViewById(R.id.customer_related_doc_info).performClick();
        ActivityDocCenterUploadFile docs = awaitStart(ActivityDocCenterUploadFile.class);
        docs.findViewById(R.id.add).performClick();
        // The add button's popup appears only after queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.customer_doc_doccenter).performClick();
        // The upload option starts an activity for result; its intent is kept so the result can be
        // answered with the file's Uri.
        Intent chooser = shadowOf(docs).getNextStartedActivityForResult().intent;
        shadowOf(docs).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A JsonElement's string form keeps its quotes, so they are stripped before comparing; a
        // missing field yields "null" and never matches. Both the title and a do_doc_class of
        // "2001" are required.
        idleUntil("the file stored under the customer", () -> server.server().records("doc").stream().anyMatch(d ->
                "visit-notes.txt".equals(String.valueOf(d.get("do_title")).replace("\"", ""))
                        && "2001".equals(String.valueOf(d.get("do_doc_class")).replace("\"", ""))));

        // Reopening the documents screen makes it load the list again, now including the uploaded
        // file.
        info.findViewById(R.id.customer_related_doc_info).performClick();
        ActivityDocCenterUploadFile again = awaitStart(ActivityDocCenterUploadFile.class);
        idleUntil("the file listed", () -> AppFlow.shows(again, "visit-notes.txt"));
    }

    /** Adding a customer: a missing name and a missing area are refused, a full form is stored. */
    @Test
    public void addCustomer_requiredRefusedThenStored() {
        ActivityMyCustomer customers = openCustomers();
        customers.findViewById(R.id.add).performClick();
        ActivityAddCustomer add = awaitStart(ActivityAddCustomer.class);
        // An empty form is refused first for the missing name.
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.customer_contact_hint_name), lastToast());
        ((EditText) add.findViewById(R.id.cl_client_name)).setText("Harbour Mills");
        // With only the name filled, the refusal moves on to the missing area, and nothing may
        // have been stored.
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.customer_add_param_area), lastToast());
        assertFalse(stored("client", "cl_client_name", "Harbour Mills"));

        // The three arrays run in step: index i gives the field's picker view, the entry to tap
        // and the title the picker must show.
        int[] pickers = {R.id.cl_area, R.id.cl_type, R.id.cl_hangye, R.id.cl_guojia};
        String[] picks = {"深圳分所", "私法人", "金融", "国外"};
        String[] titles = {"地区", "客户类型", "行业", "国家"};
        for (int i = 0; i < pickers.length; i++) {
            add.findViewById(pickers[i]).performClick();
            Activity choice = awaitStart(ActivityChoiceCustomer.class);
            assertTrue("the picker titled by its field's label", findText(choice.getWindow().getDecorView(), titles[i]) != null);
            tapText(choice, picks[i]);
            returnResult(choice, add);
        }
        add.findViewById(R.id.btn_sure).performClick();
        // The full form is stored under "client", found by the name typed above.
        idleUntil("the customer stored", () -> stored("client", "cl_client_name", "Harbour Mills"));
        // the server names the codes it was sent; the importance not picked is blank
        assertTrue(stored("client", "cl_area", "深圳分所") && stored("client", "cl_guojia", "国外") && stored("client", "cl_import_client", ""));
    }

    /**
     * The customer's address opens the map screen as the route's destination; a way to travel
     * chosen first asks for an origin, and an origin that is the destination itself is close enough
     * to walk. The route itself is AMap's online search, which can't be reached here.
     */
    @Test
    public void customerPlace_addressIsTheRouteDestination() {
        ActivityMyCustomer customers = openCustomers();
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo info = awaitStart(ActivityCustomerInfo.class);
        // Tapping the address opens the map screen with that address already entered as the
        // destination.
        tapText(info, "12 Quay Road");
        ActivityLocateUtilize map = awaitStart(ActivityLocateUtilize.class);
        EditText start = map.findViewById(R.id.autotextview_roadsearch_start);
        EditText destination = map.findViewById(R.id.autotextview_roadsearch_goals);
        assertEquals("12 Quay Road", destination.getText().toString());

        // Choosing walking while the origin is empty is refused with a request for an origin.
        map.findViewById(R.id.activity_locate_utilize_walk_radio_button).performClick();
        assertEquals(map.getString(R.string.plz_choose_your_origin), lastToast());
        // With the origin equal to the destination, choosing driving is answered with the advice
        // to go on foot instead.
        start.setText("12 Quay Road");
        map.findViewById(R.id.activity_locate_utilize_drive_radio_button).performClick();
        assertEquals(map.getString(R.string.your_destination_is_very_close_to_origin_you_can_go_on_foot), lastToast());
    }

    /** The person picker a new case opens for its principal lists the firm's people from the server; one picked shows. */
    @Test
    public void personPicker_principalPicked() {
        MainActivity home = AppFlow.loginToHome();
        // Home item "102" opens the case lists; the create-application tab is picked before add
        // opens the new-case form.
        clickHomeItem(home, "102");
        ActivityCaseApplicationAndCaseList lists = awaitStart(ActivityCaseApplicationAndCaseList.class);
        tapText(lists, lists.getString(R.string.homepage_create_case_application));
        lists.findViewById(R.id.add).performClick();
        CreateApplicationCase create = awaitStart(CreateApplicationCase.class);
        create.findViewById(R.id.principal).performClick();
        CommonPersonSelect picker = awaitStart(CommonPersonSelect.class);
        tapText(picker, "Blair Moreno");
        returnResult(picker, create);
        // The picked person comes back through returnResult and is shown in the principal field.
        assertEquals("Blair Moreno", ((TextView) create.findViewById(R.id.principal)).getText().toString());
    }

    /**
     * The firm's address book from the server, kept in the SQLite book, a department and a
     * contact's detail; the customers' side lists each client with its contacts.
     */
    @Test
    public void addressBook_firmContactsKeptAndDetail() {
        MainActivity home = AppFlow.loginToHome();
        clickHomeItem(home, "106");
        ActivityContactHome contactHome = awaitStart(ActivityContactHome.class);
        contactHome.findViewById(R.id.company_name).performClick();
        ActivityContactListNew contacts = awaitStart(ActivityContactListNew.class);
        idleUntil("the firm's departments listed", () -> findText(contacts.getWindow().getDecorView(), "公司部") != null);
        // A DatabaseManager on the application context reads the same SQLite store the address
        // book wrote to.
        DatabaseManager db = new DatabaseManager(app());
        // Three company contacts are expected to be kept locally for this user and argument.
        assertEquals("kept offline", 3, db.getCompanyContacts("U1001", 1).size());
        tapText(contacts, "公司部");
        ActivityContactDetailList members = awaitStart(ActivityContactDetailList.class);
        // Rows in the member list show the label and number in one text, unlike the detail screen.
        idleUntil("the member's mobile captioned", () -> findText(members.getWindow().getDecorView(), "手机：555-0102") != null);
        tapText(members, "Blair Moreno");
        ActivityContactDetail detail = awaitStart(ActivityContactDetail.class);
        idleUntil("the contact's phone", () -> findText(detail.getWindow().getDecorView(), "555-0102") != null);

        // The contact home stays alive, so its client entry opens the customers' side of the book.
        contactHome.findViewById(R.id.client_name).performClick();
        ActivityContactListNew clients = awaitStart(ActivityContactListNew.class);
        tapText(clients, "Northwind Trading");
        ActivityContactDetailList clientContacts = awaitStart(ActivityContactDetailList.class);
        idleUntil("the client's contact", () -> findText(clientContacts.getWindow().getDecorView(), "Dana Lin") != null);
    }

    /** A client contact's address with a dot before the @ is offered for a mail, not refused as malformed. */
    @Test
    public void contactDetail_dottedEmailMailed() {
        // The seeded contact 2101 is given a dotted address and saved before login, so the app
        // fetches it with the client contacts.
        JsonObject dana = server.server().record("linker", "2101");
        dana.addProperty("clr_email", "dana.lin@example.org");
        server.server().save("linker", dana);
        MainActivity home = AppFlow.loginToHome();
        clickHomeItem(home, "106");
        ActivityContactHome contactHome = awaitStart(ActivityContactHome.class);
        contactHome.findViewById(R.id.client_name).performClick();
        ActivityContactListNew clients = awaitStart(ActivityContactListNew.class);
        tapText(clients, "Northwind Trading");
        ActivityContactDetailList clientContacts = awaitStart(ActivityContactDetailList.class);
        tapText(clientContacts, "Dana Lin");
        ActivityContactDetail detail = awaitStart(ActivityContactDetail.class);
        detail.findViewById(R.id.contact_email_img).performClick();
        // Tapping the mail icon must not show the malformed-address toast.
        assertFalse("refused as malformed", detail.getString(R.string.the_email_format_has_error).equals(lastToast()));
        // Confirming the dialog is what hands the address on to a mail app.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The started activity's data must be the mailto URI built from the whole dotted address.
        assertEquals("mailto:dana.lin@example.org", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
