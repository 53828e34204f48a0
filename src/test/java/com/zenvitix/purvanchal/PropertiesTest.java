/*
 * Robolectric tests of the property screens: browsing property types from the home screen into a
 * search list, logging in from the types header, and posting a property that a later search then
 * finds. Each test first sets the login state with session, then drives the screens by clicking
 * views. Lists and spinners fill asynchronously, so every check on loaded data waits with
 * waitUntil first. The expected titles and counts come from the data the app's requests are
 * answered with.
 */
package com.zenvitix.purvanchal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.zenvitix.purvanchal.Models.MPropertyTypes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PropertiesTest extends AppTestBase {

    @Test
    public void aTypesPropertiesShowWithTheirDetailImageAndAddMore() throws Exception {
        session(0);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.bt_property).performClick();
        Activity_PropertyTypes types = follow(home, Activity_PropertyTypes.class);
        RecyclerView typeList = types.findViewById(R.id.recyclerview);
        // The rows and the slider load separately, so the wait covers both before any assertion
        // reads the list.
        waitUntil(() -> rows(typeList) == 2 && types.findViewById(R.id.slider).getVisibility() == View.VISIBLE);
        assertEquals("Office on Rent", text(row(typeList, 0), R.id.txtitle));
        row(typeList, 0).findViewById(R.id.bt_click).performClick();

        Page_PropertySearch search = follow(types, Page_PropertySearch.class);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(list) == 1);
        View property = row(list, 0);
        assertEquals("Two-room office", text(property, R.id.txtitle));
        assertEquals("Office on Rent", text(property, R.id.txcate));
        // Tapping the thumbnail opens the viewer with the detail image's full URL in PATH, not the
        // thumbnail's.
        property.findViewById(R.id.imgthumb).performClick();
        assertEquals("http://www.portal.example/uploads/Property/office-detail.png",
                started(search, Activity_details_viewer.class).getStringExtra("PATH"));
        search.findViewById(R.id.bt_addmore).performClick();
        Intent add = started(search, Page_Add_Property.class);
        // The add form receives the id of the type picked on the types screen, here 1 for "Office
        // on Rent".
        assertEquals(1, add.getIntExtra("PROTYID", 0));
        // Coming back searches again, and the old rows go at once.
        shadowOf(search).receiveResult(add, Activity.RESULT_CANCELED, null);
        // This is checked before any wait, so the list must empty at once when the result arrives,
        // and only refill once the new search answers.
        assertEquals(0, shownRows(list));
        waitUntil(() -> rows(list) == 1);
    }

    @Test
    public void loggingInFromTheTypesHeaderShowsTheUserOnReturn() throws Exception {
        session(0);
        ActivityController<Activity_PropertyTypes> controller = Robolectric.buildActivity(Activity_PropertyTypes.class).setup();
        Activity_PropertyTypes types = controller.get();
        types.findViewById(R.id.bt_login).performClick();
        started(types, Activity_Login.class);
        // The session changes while the login screen is open, which plays a successful login.
        session(1);
        // Pausing and resuming plays the return from login, so the header must read the session
        // again when the screen resumes.
        controller.pause().resume();
        assertEquals(View.VISIBLE, types.findViewById(R.id.btuserlog).getVisibility());
        assertEquals(View.GONE, types.findViewById(R.id.bt_login).getVisibility());
        assertEquals("Ravi Kumar", text(types, R.id.txusername));
    }

    @Test
    public void aPostedPropertyNeedsDetailsAndBothPhotosAndIsThenFound() throws Exception {
        session(1);
        Intent intent = new Intent(app, Page_Add_Property.class);
        intent.putExtra("PROTYID", 2);
        Page_Add_Property form = launch(Page_Add_Property.class, intent);
        Spinner types = form.findViewById(R.id.sppropcat);
        // Two entries show that the types have loaded, and PROTYID 2 then preselects "Hostel".
        waitUntil(() -> types.getCount() == 2);
        assertEquals("Hostel", types.getSelectedItem().toString());
        form.findViewById(R.id.bt_add_job).performClick();
        // An empty form is stopped at the first required field, with an error set on that field.
        assertEquals("Please enter short details of properties!", error(form, R.id.txpdetails));

        type(form, R.id.txpdetails, "Girls hostel, 20 beds");
        type(form, R.id.txdetails, "College Road");
        photoUploaded(form, R.id.txlistpic, "File21.jpg");
        // With only the list photo uploaded, the form refuses to submit and shows a toast instead
        // of a field error.
        form.findViewById(R.id.bt_add_job).performClick();
        assertEquals("Please upload file first before submitting", ShadowToast.getTextOfLatestToast());
        photoUploaded(form, R.id.txdpic, "File22.jpg");
        form.findViewById(R.id.bt_add_job).performClick();
        waitForToast("Property posted successfully.");
        // After a successful post the form closes itself.
        assertTrue(form.isFinishing());

        Intent search = new Intent(app, Page_PropertySearch.class);
        // A new search for type 2 shows the posted property, so the post was stored and is matched
        // by its type.
        search.putExtra("CATDATA", new MPropertyTypes(2, "Hostel"));
        Page_PropertySearch page = launch(Page_PropertySearch.class, search);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(list) == 1);
        assertEquals("Girls hostel, 20 beds", text(row(list, 0), R.id.txtitle));
        assertEquals("Hostel", text(row(list, 0), R.id.txcate));
    }
}
