/*
 * Robolectric tests of the directory screens against the local test server's seed data. They cover
 * category and subcategory lists leading to a listing, the empty-category image, a listing's call,
 * SMS and email actions and its logged search, and the district picker. They also cover the
 * enquiry and vendor forms, screens that need a login, forms whose pickers came back empty, and
 * the enquiry form's handling of an error reply or a reply that is not JSON. banks() and
 * filledEnquiry() build the two most used starting states.
 */
package com.zenvitix.purvanchal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvitix.purvanchal.Models.MCategory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DirectoryTest extends AppTestBase {

    private static String title(View row) {
        return text(row, R.id.txtitle);
    }

    @Test
    public void categoriesOpenTheirSubcategoriesThenTheListing() throws Exception {
        // Only a district is set, with no user, so browsing is tested without a login.
        session(0);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.bt_doct).performClick();
        Activity_Directory_Categories doctors = follow(home, Activity_Directory_Categories.class);
        RecyclerView list = doctors.findViewById(R.id.recyclerview);
        // The slider's visibility is awaited too; the empty-category test shows the same screen
        // hiding it when no categories come back.
        waitUntil(() -> rows(list) == 2 && doctors.findViewById(R.id.slider).getVisibility() == View.VISIBLE);
        assertEquals("Specialists", title(row(list, 0)));

        // A top category's bt_click opens the same screen class one level down; a subcategory's
        // opens the listing.
        row(list, 0).findViewById(R.id.bt_click).performClick();
        Activity_Directory_Categories specialists = follow(doctors, Activity_Directory_Categories.class);
        RecyclerView sublist = specialists.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(sublist) == 2);
        assertEquals("Cardiologists", title(row(sublist, 0)));

        row(sublist, 0).findViewById(R.id.bt_click).performClick();
        Page_Directory listing = follow(specialists, Page_Directory.class);
        RecyclerView entries = listing.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(entries) == 1);
        assertEquals("Heart Care Centre", text(row(entries, 0), R.id.txcsname));
    }

    @Test
    public void aPageWithoutCategoriesShowsTheNoRecordImage() throws Exception {
        session(0);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.bt_saloon).performClick();
        Activity_Directory_Categories saloons = follow(home, Activity_Directory_Categories.class);
        // With no categories, the list and slider are both hidden and only the no-record image
        // shows.
        waitUntil(() -> saloons.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, saloons.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, saloons.findViewById(R.id.slider).getVisibility());
    }

    /**
     * Opens the listing directly with the extras a category click would pass. It then waits for
     * two rows and one logged search, so each test starts from a settled screen.
     */
    private Page_Directory banks() throws Exception {
        session(0);
        Intent intent = new Intent(app, Page_Directory.class);
        intent.putExtra("TITLE", "Banks");
        intent.putExtra("PAGECODE", "BANKING");
        intent.putExtra("CATDATA", new MCategory(101, "bank.png", "Banks"));
        Page_Directory page = launch(Page_Directory.class, intent);
        // The wait requires exactly one row in the queries table, so the first load's search has
        // been logged and no second one yet.
        waitUntil(() -> rows(page.findViewById(R.id.recyclerview)) == 2 && server.table("queries").length() == 1);
        return page;
    }

    @Test
    public void theListingOffersCallSmsAndEmailAndLogsTheSearch() throws Exception {
        Page_Directory page = banks();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        JSONObject query = server.table("queries").getJSONObject(0);
        assertEquals("BANKING", query.getString("MODULE"));
        // The category id 101 from CATDATA and the session's district code GKP arrive as strings.
        assertEquals("101", query.getString("CATEID"));
        assertEquals("GKP", query.getString("AREAID"));

        View first = row(list, 0);
        first.findViewById(R.id.bt_call).performClick();
        // Each action asks first; confirm presses the positive button so the intent is started.
        confirm();
        // These are implicit intents with no component, so they are matched by action.
        assertEquals("tel:9000000101", started(page, next -> Intent.ACTION_CALL.equals(next.getAction())).getDataString());
        first.findViewById(R.id.bt_msg).performClick();
        confirm();
        assertEquals("smsto:9000000101", started(page, next -> Intent.ACTION_SENDTO.equals(next.getAction())).getDataString());
        // The email action sits on the txemail text itself rather than on a separate button.
        first.findViewById(R.id.txemail).performClick();
        confirm();
        assertEquals("mailto:golghar@bank.example", started(page, next -> Intent.ACTION_SENDTO.equals(next.getAction())).getDataString());

        View second = row(list, 1);
        // The second entry has no mobile number or email, so both of those actions are hidden.
        assertEquals(View.GONE, second.findViewById(R.id.bt_call).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txemail).getVisibility());

        // The first row's holder, recycled for the entry without a mobile number, hides its actions.
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        // The adapter must set these views to GONE on each bind, not only leave them as inflated,
        // or a reused holder keeps the earlier entry's visible actions.
        assertEquals(View.GONE, first.findViewById(R.id.bt_call).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.bt_msg).getVisibility());
    }

    @Test
    public void theDistrictPickerReloadsTheListingForTheChosenDistrict() throws Exception {
        Page_Directory page = banks();
        // The picker's list comes from districtlist, so its three seed districts must be loaded
        // before it opens.
        waitUntil(() -> page.districtlist.size() == 3);
        page.findViewById(R.id.bt_distance).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picker position 2 matches the third district, the one chosen below.
        assertEquals("Sant Kabir Nagar", picker.getListView().getAdapter().getItem(2).toString());
        RecyclerView list = page.findViewById(R.id.recyclerview);
        assertEquals(2, shownRows(list));
        // Choosing a district empties the list at once, before the new request answers, so no rows
        // from the old district stay on screen.
        picker.getListView().performItemClick(null, 2, 2);
        assertEquals(0, shownRows(list));
        // The looper is run so the new district's request and its reply can be handled; the wait
        // below then sees that district's single bank.
        idle();

        waitUntil(() -> rows(list) == 1);
        assertEquals("Bank of Baroda Khalilabad", text(row(list, 0), R.id.txcsname));
        // The picker button's label changes to name the chosen district.
        assertEquals("Selected District: Sant Kabir Nagar", text(page, R.id.bt_distance));
    }

    @Test
    public void theListingOpensTheEnquiryAndVendorForms() throws Exception {
        Page_Directory page = banks();
        page.findViewById(R.id.bt_enquiry).performClick();
        Intent enquiry = started(page, Page_Enquiry.class);
        // The enquiry subject is built from the listing's TITLE extra.
        assertEquals("Directory Enquiry for Banks", enquiry.getStringExtra("SUBJECT"));
        page.findViewById(R.id.bt_addmore).performClick();
        // The vendor form receives the category id from CATDATA, 101 here; 0 is only the read
        // default.
        assertEquals(101, started(page, Page_Vendor.class).getIntExtra("CATID", 0));
    }

    @Test
    public void registeringAsAVendorNeedsNameMobileAndAddress() throws Exception {
        session(1);
        Intent intent = new Intent(app, Page_Vendor.class);
        intent.putExtra("CATID", 101);
        Page_Vendor vendor = launch(Page_Vendor.class, intent);
        // The mobile field is prefilled from the stored user.
        assertEquals(MOBILE, text(vendor, R.id.txvenmobile));
        vendor.findViewById(R.id.bt_register_vendor).performClick();
        assertEquals("please enter name!", error(vendor, R.id.txvenname));
        type(vendor, R.id.txvenname, "Kumar Tutors");
        // An address of only spaces counts as empty, so the check trims before testing.
        type(vendor, R.id.txdaddress, "  ");
        vendor.findViewById(R.id.bt_register_vendor).performClick();
        assertEquals("please enter address!", error(vendor, R.id.txdaddress));
        type(vendor, R.id.txdaddress, "Station Road");
        vendor.findViewById(R.id.bt_register_vendor).performClick();
        // Success shows this toast and closes the form; the row is stored as PENDING.
        waitForToast("Your request has been sent successfully,it takes time to approved.");

        assertTrue(vendor.isFinishing());
        JSONObject request = server.table("vendors").getJSONObject(0);
        assertEquals("101", request.getString("CATEID"));
        assertEquals("Kumar Tutors", request.getString("CUSTNAME"));
        assertEquals("PENDING", request.getString("STATUS"));
    }

    @Test
    public void screensThatNeedALoginSendToTheLoginScreen() {
        session(0);
        // With no user stored, each of these three screens finishes at once and starts the login
        // screen.
        for (Class<? extends BaseActivity> screen : new Class[]{Page_Vendor.class, Page_Add_Jobs.class, Page_Add_Property.class}) {
            BaseActivity page = launch(screen);
            assertTrue(page.isFinishing());
            started(page, Activity_Login.class);
        }
    }

    @Test
    public void formsWhosePickerListIsEmptyAskForAChoiceInsteadOfSending() throws Exception {
        // Emptying these seed tables leaves the district, qualification and property type pickers
        // with no entries.
        for (String table : new String[]{"districts", "qualifications", "types"}) {
            while (server.table(table).length() > 0) server.table(table).remove(0);
        }
        Activity_Register register = launch(Activity_Register.class);
        type(register, R.id.txusername, "Asha Singh");
        type(register, R.id.txmobile, "9000000777");
        type(register, R.id.txemail, "asha@mail.example");
        type(register, R.id.txpassword, "asha123");
        register.findViewById(R.id.bt_register).performClick();
        // Every text field is valid, so the missing district is the only thing that stops the
        // send.
        assertEquals("please select your district!", ShadowToast.getTextOfLatestToast());

        session(1);
        Page_Add_Jobs job = launch(Page_Add_Jobs.class);
        // Photos come back from Add_Photo as file names, so both photo fields are filled without a
        // real upload.
        photoUploaded(job, R.id.txlistpic, "File11.jpg");
        photoUploaded(job, R.id.txdpic, "File12.jpg");
        job.findViewById(R.id.bt_add_job).performClick();
        assertEquals("Please select a qualification first", ShadowToast.getTextOfLatestToast());

        Page_Add_Property property = launch(Page_Add_Property.class);
        type(property, R.id.txpdetails, "Girls hostel, 20 beds");
        photoUploaded(property, R.id.txlistpic, "File21.jpg");
        photoUploaded(property, R.id.txdpic, "File22.jpg");
        property.findViewById(R.id.bt_add_job).performClick();
        // The property form refuses the same way with an empty type list, after its details and
        // photos are filled.
        assertEquals("Please select a property type first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEnquiryIsPrefilledNeedsEveryFieldAndIsSaved() throws Exception {
        session(1);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.bt_enquiry).performClick();
        Page_Enquiry enquiry = follow(home, Page_Enquiry.class);
        // Name and email come from the stored user; subject and details must be typed in.
        assertEquals("Ravi Kumar", text(enquiry, R.id.txfullname));
        assertEquals("ravi@mail.example", text(enquiry, R.id.txemail));
        enquiry.findViewById(R.id.bt_send).performClick();
        assertEquals("Please enter subject name", error(enquiry, R.id.txsubject));
        type(enquiry, R.id.txsubject, "Hall booking");
        enquiry.findViewById(R.id.bt_send).performClick();
        assertEquals("Please enter enquiry detail", error(enquiry, R.id.txdetails));
        type(enquiry, R.id.txdetails, "Need a hall for 100 guests");
        enquiry.findViewById(R.id.bt_send).performClick();
        waitForToast("Enquiry has been submitted successfully.");

        assertTrue(enquiry.isFinishing());
        JSONObject saved = server.table("enquiries").getJSONObject(0);
        assertEquals("Hall booking", saved.getString("ENQ_TITLE"));
        // USERID is the session's 1, and LOCATION is the session's district name in capitals.
        assertEquals("1", saved.getString("USERID"));
        assertEquals("GORAKHPUR", saved.getString("LOCATION"));
    }

    /**
     * Fills subject and details for user 1 and sends, leaving each test to check how the reply is
     * handled.
     */
    private Page_Enquiry filledEnquiry() {
        session(1);
        Page_Enquiry enquiry = launch(Page_Enquiry.class);
        type(enquiry, R.id.txsubject, "Hall booking");
        type(enquiry, R.id.txdetails, "Need a hall");
        enquiry.findViewById(R.id.bt_send).performClick();
        return enquiry;
    }

    @Test
    public void aServerErrorKeepsTheEnquiryForm() throws Exception {
        // A reply with Error set to "true" counts as failure even though the status is 200.
        everyReplyIs("{\"Error\":\"true\",\"Msg\":\"Database busy\"}");
        Page_Enquiry enquiry = filledEnquiry();
        waitForToast("Enquiry submition failed?");
        assertFalse(enquiry.isFinishing());
        // The typed details are kept, so the user can send again.
        assertEquals("Need a hall", text(enquiry, R.id.txdetails));
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheFailureAndTheFormStays() throws Exception {
        // A body that is not JSON must end as the same failure toast rather than a crash.
        everyReplyIs("<html>Gateway timeout</html>");
        Page_Enquiry enquiry = filledEnquiry();
        // The progress dialog is taken right after the send, while the request is still running,
        // so the test can check that the failure dismisses it.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForToast("Enquiry submition failed?");
        assertFalse(progress.isShowing());
        assertFalse(enquiry.isFinishing());
    }
}
