/*
 * Drives the district picker through its two entry points: the start-up Activity_Districts list
 * and the DailogDistrict dialog opened from the home screen's district button. Each pick is
 * checked end to end: the code SessionManage stores, the current screen finishing, and a new
 * MainActivity titled with the district's name. The fake server's replies fill a three-row list,
 * and an error reply must surface as a toast. A session saved beforehand makes the start-up picker
 * skip itself.
 */
package com.zenvitix.purvanchal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvitix.purvanchal.Utils.SessionManage;

import org.junit.Test;

public class DistrictsTest extends AppTestBase {

    @Test
    public void pickingADistrictSavesItAndOpensTheHomeScreen() throws Exception {
        Activity_Districts districts = launch(Activity_Districts.class);
        RecyclerView list = districts.findViewById(R.id.recyclerview);
        // The list fills asynchronously from the server reply, so row checks start only once all
        // three rows exist.
        waitUntil(() -> rows(list) == 3);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Deoria", text(row(list, 1), R.id.tx_district));

        row(list, 1).findViewById(R.id.rowclick).performClick();
        // The row shows the name "Deoria", but the session keeps the district code "DEO".
        assertEquals("DEO", SessionManage.getCurrentUser(app).getDIST_CODE());
        assertTrue(districts.isFinishing());
        MainActivity home = follow(districts, MainActivity.class);
        assertEquals("Welcome To Deoria", text(home, R.id.txpagetitle));
    }

    @Test
    public void aSavedDistrictGoesStraightToTheHomeScreen() {
        // session(0) leaves a district saved, so the picker finishes at once and forwards to home
        // without showing its list.
        session(0);
        Activity_Districts districts = launch(Activity_Districts.class);
        assertTrue(districts.isFinishing());
        started(districts, MainActivity.class);
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        everyReplyIs("{\"Error\":\"true\",\"Msg\":\"Service down\"}");
        launch(Activity_Districts.class);
        waitForToast("Service down");
    }

    @Test
    public void theHomeScreenDistrictPickerReopensHomeWithTheNewDistrict() throws Exception {
        session(0);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.bt_district).performClick();
        // Commits the dialog's fragment transaction now; until it runs, findFragmentByTag would
        // not find the picker.
        home.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) home.getFragmentManager().findFragmentByTag(DailogDistrict.TAG);
        RecyclerView list = picker.getView().findViewById(R.id.recyclerview);
        waitUntil(() -> rows(list) == 3);

        row(list, 2).findViewById(R.id.rowclick).performClick();
        // A stored code can contain a space and differ from the shown name, as "SANT KABIR" does
        // from "Sant Kabir Nagar".
        assertEquals("SANT KABIR", SessionManage.getCurrentUser(app).getDIST_CODE());
        assertTrue(home.isFinishing());
        MainActivity reopened = follow(home, MainActivity.class);
        assertEquals("Welcome To Sant Kabir Nagar", text(reopened, R.id.txpagetitle));
    }
}
