/*
 * Exercises MainActivity, the home screen. It checks the title and ad slider filled for the saved
 * district, the tiles that start other screens, and the forced-update dialog driven by Firebase
 * Remote Config defaults. It also covers push messages from MyFirebaseMessagingService and the
 * device locality that later searches carry. Helpers set state first: home() saves session 0 and
 * waits for loading, deoria() saves a district without ads and with a chosen link, and
 * remoteConfig() sets update defaults that clearRemoteConfig() removes after each test.
 * deviceIsIn() feeds a location and a geocoder locality, and the last test checks Page_Enquiry's
 * no-network dialog.
 */
package com.zenvitix.purvanchal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.services.ForceUpdateChecker;
import com.zenvitix.purvanchal.services.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import Controls.SliderLayout;

public class HomeScreenTest extends AppTestBase {

    @After
    public void clearRemoteConfig() {
        // Remote Config defaults sit on a shared instance, so without this reset one test's
        // forced-update values would raise the update dialog in every later test.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    private MainActivity home() throws Exception {
        session(0);
        MainActivity home = launch(MainActivity.class);
        // The progress bar going GONE marks the end of home's loading; callers read the slider,
        // ads and dialogs only after this point.
        waitUntil(() -> home.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        return home;
    }

    /** The home screen of Deoria, a district without ads, with the given LINK. */
    private MainActivity deoria(String link) {
        SessionManage.setUserSession(app, new SmartUser(0, "DEO", "Deoria", link, 0, "", "", "", "", "", ""));
        return launch(MainActivity.class);
    }

    @Test
    public void theHomeScreenShowsTheDistrictItsAdsAndItsTiles() throws Exception {
        MainActivity home = home();
        assertEquals("Welcome To Gorakhpur", text(home, R.id.txpagetitle));
        SliderLayout slider = home.findViewById(R.id.slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The current slide's description holds its link, the same URL that
        // tappingAnAdOpensItsLink expects the web view to load.
        assertEquals("http://www.cityguide.example/offer/1", slider.getCurrentSlider().getDescription());

        // The extra tiles start hidden, and bt_more reveals them.
        assertEquals(View.GONE, home.findViewById(R.id.lay_more).getVisibility());
        home.findViewById(R.id.bt_more).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_more).getVisibility());

        home.findViewById(R.id.bt_doct).performClick();
        Intent categories = started(home, Activity_Directory_Categories.class);
        assertEquals("DOCTORS", categories.getStringExtra("PAGECODE"));
        assertTrue(categories.getBooleanExtra("BYCATE", false));
    }

    @Test
    public void comingBackHomeReloadsTheAdsWithoutRepeatingThem() throws Exception {
        MainActivity home = home();
        SliderLayout slider = home.findViewById(R.id.slider);
        assertEquals(2, slider.getPagerIndicator().getChildCount());
        // Keeps the first ad collection's reference; a different object in file_maps is how the
        // test knows the ads were fetched again after returning.
        Object firstAds = home.file_maps;
        home.findViewById(R.id.bt_enquiry).performClick();
        // Delivers a cancelled result as if the user left the enquiry screen, which brings home
        // back and triggers the reload.
        shadowOf(home).receiveResult(started(home, Page_Enquiry.class), Activity.RESULT_CANCELED, null);
        waitUntil(() -> home.file_maps != firstAds);
        // Still two indicator dots, not four: the reload replaces the slides rather than appending
        // to them.
        assertEquals(2, slider.getPagerIndicator().getChildCount());
    }

    @Test
    public void theSliderHidesWhenTheDistrictHasNoAds() throws Exception {
        // With code DEO the server returns no ads, so once loading ends the slider is hidden
        // instead of showing an empty pager.
        MainActivity home = deoria("");
        waitUntil(() -> home.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.slider).getVisibility());
    }

    @Test
    public void tappingAnAdOpensItsLink() throws Exception {
        MainActivity home = home();
        ((SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
        Activity_WebView page = follow(home, Activity_WebView.class);
        assertEquals("http://www.cityguide.example/offer/1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void knowYourCityOpensTheDistrictLinkOrSaysThereIsNone() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.bt_know_city).performClick();
        assertEquals("http://www.cityguide.example/know/gorakhpur", started(home, Activity_WebView.class).getStringExtra("URL"));

        // A link of only spaces counts as no link, as the toast shows.
        deoria("  ").findViewById(R.id.bt_know_city).performClick();
        assertEquals("Sorry no link availble for this district!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStoreLinkOfThisPackage() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.bt_share).performClick();
        // The share goes through a chooser, so the actual share intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = started(home, next -> Intent.ACTION_CHOOSER.equals(next.getAction()));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.zenvitix.purvanchal"));
    }

    /**
     * Puts the three ForceUpdateChecker keys into Remote Config defaults with the update marked
     * required. currentVersion then decides the dialog: in the tests below, "2.0" raises it and
     * "1.0" does not.
     */
    private void remoteConfig(String currentVersion) {
        Map<String, Object> values = new HashMap<>();
        values.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, true);
        values.put(ForceUpdateChecker.KEY_CURRENT_VERSION, currentVersion);
        values.put(ForceUpdateChecker.KEY_UPDATE_URL, "https://play.google.com/store/apps/details?id=com.zenvitix.purvanchal");
        FirebaseRemoteConfig.getInstance().setDefaults(values);
    }

    @Test
    public void aRequiredUpdateAsksToUpdateAndBothAnswersCloseTheScreen() throws Exception {
        remoteConfig("2.0");
        MainActivity home = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted, so the started intent and the finishing state can
        // be observed.
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvitix.purvanchal",
                started(home, next -> Intent.ACTION_VIEW.equals(next.getAction())).getDataString());
        // The positive answer opens the update URL and also closes home.
        assertTrue(home.isFinishing());

        // A fresh home screen is needed because the first one is already finishing.
        MainActivity again = home();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative answer closes the screen too, without opening anything.
        assertTrue(again.isFinishing());
    }

    @Test
    public void noUpdateIsAskedForWhenTheInstalledVersionIsCurrent() throws Exception {
        remoteConfig("1.0");
        home();
        // No dialog of any kind was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPushMessageToastsWhileTheHomeScreenIsShown() throws Exception {
        // setup() takes the activity through create, start and resume, which also subscribes to
        // the "global" topic checked next.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));
        // The service is built directly and handed messages, with no Firebase delivery involved.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Market closed today")));
        waitForToast("Push notification: Market closed today");

        // Once home is paused, a message produces no toast, so the latest toast is still the first
        // one.
        controller.pause();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Not shown")));
        idle();
        assertEquals("Push notification: Market closed today", ShadowToast.getTextOfLatestToast());
    }

    /** The device's place: its last location, and the locality the geocoder gives for it. */
    @Implements(Geocoder.class)
    public static class ShadowLocalityGeocoder {
        /**
         * Static so that deviceIsIn can set it before the activity creates its Geocoder; it stays
         * set across tests and is null until first set.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private void deviceIsIn(String locality) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.5);
        location.setLongitude(83.78);
        // The simulated fix becomes the last known GPS location the app can read.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Address address = new Address(Locale.ENGLISH);
        address.setLocality(locality);
        ShadowLocalityGeocoder.addresses = Collections.singletonList(address);
    }

    @Test
    @Config(shadows = ShadowLocalityGeocoder.class)
    public void theDeviceLocalityIsSentWithTheSearches() throws Exception {
        // Location is used only once fine-location permission is granted; the next test leaves it
        // out to check the other path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceIsIn("Deoria");

        MainActivity home = home();
        home.findViewById(R.id.bt_hotel).performClick();
        follow(home, Page_Directory.class);
        // Waits for the first search that the opened directory page posts to the fake server's
        // queries table.
        waitUntil(() -> server.table("queries").length() == 1);
        // The geocoder's "Deoria" reaches the server in upper case.
        assertEquals("DEORIA", server.table("queries").getJSONObject(0).getString("LOCATION"));
    }

    @Test
    @Config(shadows = ShadowLocalityGeocoder.class)
    public void withoutLocationPermissionTheDefaultLocationStays() throws Exception {
        deviceIsIn("Deoria");
        home();
        // Without permission the locality is never saved, so the LOCATION preference keeps its
        // empty default.
        assertEquals("", SessionManage.getSharedPreferenceString(app, "LOCATION", ""));
    }

    @Test
    public void withoutNetworkTheDialogStaysUntilTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network info so it can be restored; setting null makes the device
        // look offline.
        android.net.NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(Page_Enquiry.class);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_checknet).performClick();
        // Retrying while still offline keeps the dialog open.
        assertTrue(dialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        dialog.findViewById(R.id.btn_checknet).performClick();
        // Retrying after the network is back dismisses it.
        assertFalse(dialog.isShowing());
    }
}
