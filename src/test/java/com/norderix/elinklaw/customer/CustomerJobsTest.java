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

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.service.DatabaseManager;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.contact.ActivityContactDetail;
import com.norderix.elinklaw.ui.contact.ActivityContactDetailList;
import com.norderix.elinklaw.ui.contact.ActivityContactHome;
import com.norderix.elinklaw.ui.contact.ActivityContactListNew;
import com.norderix.elinklaw.ui.customer.ActivityAddCustomer;
import com.norderix.elinklaw.ui.customer.ActivityChoiceCustomer;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.customer.ActivityMyCustomer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: customers and the address book, each job from the start (login, home grid 103/106). */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    @Rule public StubServerRule server = new StubServerRule();

    private static ActivityMyCustomer openCustomers() {
        MainActivity home = AppFlow.loginToHome();
        clickHomeItem(home, "103");
        return awaitStart(ActivityMyCustomer.class);
    }

    private boolean stored(String kind, String field, String value) {
        for (JsonObject r : server.server().records(kind)) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) return true;
        }
        return false;
    }

    /** Job 1: the customer list, a search narrowing it, one customer's detail and its contacts. */
    @Test
    public void customers_searchOpenAndContacts() {
        ActivityMyCustomer customers = openCustomers();
        idleUntil("both customers listed", () -> findText(customers.getWindow().getDecorView(), "Bluebay Holdings") != null
                && findText(customers.getWindow().getDecorView(), "Northwind Trading") != null);
        ((EditText) customers.findViewById(R.id.key_edit)).setText("North");
        idleUntil("the search leaves Northwind alone",
                () -> findText(customers.getWindow().getDecorView(), "Bluebay Holdings") == null
                        && findText(customers.getWindow().getDecorView(), "Northwind Trading") != null);
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo info = awaitStart(ActivityCustomerInfo.class);
        idleUntil("the customer's address", () -> findText(info.getWindow().getDecorView(), "12 Quay Road") != null);
        int favourites = server.server().records("collection").size();
        info.findViewById(R.id.common_actionbar_fav_checked).performClick();
        idleUntil("added to favourites", () -> server.server().records("collection").size() == favourites + 1);
        info.findViewById(R.id.customer_contact_info).performClick();
        ActivityCustomerContact contacts = awaitStart(ActivityCustomerContact.class);
        idleUntil("the customer's contact", () -> findText(contacts.getWindow().getDecorView(), "Dana Lin") != null);
    }

    /** Job 1: adding a customer: a missing name and a missing area are refused, a full form is stored. */
    @Test
    public void addCustomer_requiredRefusedThenStored() {
        ActivityMyCustomer customers = openCustomers();
        customers.findViewById(R.id.add).performClick();
        ActivityAddCustomer add = awaitStart(ActivityAddCustomer.class);
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.customer_contact_hint_name), lastToast());
        ((EditText) add.findViewById(R.id.cl_client_name)).setText("Harbour Mills");
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.customer_add_param_area), lastToast());
        assertFalse(stored("client", "cl_client_name", "Harbour Mills"));

        int[] pickers = {R.id.cl_area, R.id.cl_type, R.id.cl_hangye, R.id.cl_guojia};
        String[] picks = {"Plaintiff", "Company", "Finance", "Home country"};
        for (int i = 0; i < pickers.length; i++) {
            add.findViewById(pickers[i]).performClick();
            Activity choice = awaitStart(ActivityChoiceCustomer.class);
            tapText(choice, picks[i]);
            returnResult(choice, add);
        }
        add.findViewById(R.id.btn_sure).performClick();
        idleUntil("the customer stored", () -> stored("client", "cl_client_name", "Harbour Mills"));
    }

    /**
     * Job 2: the customer's address opens the map screen as the route's destination; choosing a way
     * to travel sends the place search through the SDK, whose service can't be reached here, and the
     * screen shows the SDK's answer.
     */
    @Test
    public void customerPlace_mapRouteThroughSdk() {
        ActivityMyCustomer customers = openCustomers();
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo info = awaitStart(ActivityCustomerInfo.class);
        tapText(info, "12 Quay Road");
        ActivityLocateUtilize map = awaitStart(ActivityLocateUtilize.class);
        idleUntil("the address as the destination", () -> findText(map.getWindow().getDecorView(), "12 Quay Road") != null);

        ((EditText) map.findViewById(R.id.autotextview_roadsearch_start)).setText("Harbour Street");
        map.findViewById(R.id.activity_locate_utilize_walk_radio_button).performClick();
        idleUntil("the SDK's place search to answer",
                () -> ShadowToast.showedToast(map.getString(R.string.error_network))
                        || ShadowToast.showedToast(map.getString(R.string.error_key)));
    }

    /** Job 3: the firm's address book from the server, kept in the SQLite book, a department and a contact's detail. */
    @Test
    public void addressBook_firmContactsKeptAndDetail() {
        MainActivity home = AppFlow.loginToHome();
        clickHomeItem(home, "106");
        ActivityContactHome contactHome = awaitStart(ActivityContactHome.class);
        contactHome.findViewById(R.id.company_name).performClick();
        ActivityContactListNew contacts = awaitStart(ActivityContactListNew.class);
        idleUntil("the firm's departments listed", () -> findText(contacts.getWindow().getDecorView(), "Corporate") != null);
        DatabaseManager db = new DatabaseManager(app());
        assertEquals("kept offline", 3, db.getCompanyContacts("U1001", 1).size());
        tapText(contacts, "Corporate");
        ActivityContactDetailList members = awaitStart(ActivityContactDetailList.class);
        tapText(members, "Blair Moreno");
        ActivityContactDetail detail = awaitStart(ActivityContactDetail.class);
        idleUntil("the contact's phone", () -> findText(detail.getWindow().getDecorView(), "555-0102") != null);
    }
}
