/*
 * Home screen of the district directory app. onCreate binds the views and routes every tile to the
 * shared onClick switch. It then sets the title from the district in the inherited user field,
 * requests the home-page ads, fills the login header, prepares a push receiver and starts the
 * forced-update check. Ads come back through the JsonCallbacks methods, are parsed into file_maps
 * and drive the slider. Every return from a child activity re-reads the session and reloads title,
 * header and ads. The receiver is built once in onCreate, registered in onResume and unregistered
 * in onPause, so it exists before it is first registered.
 */
package com.zenvitix.purvanchal;

import Controls.ChildAnimationExample;
import Controls.MyButton;
import Controls.MyTextView;
import Controls.SliderLayout;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvitix.purvanchal.Models.MAds;
import com.zenvitix.purvanchal.Models.MCategory;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.Constants;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;
import com.zenvitix.purvanchal.services.ForceUpdateChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, JsonCallbacks
        , BaseSliderView.OnSliderClickListener{
    /**
     * Image slider for the ads. InitSlider looks it up again before each rebuild.
     */
    SliderLayout slider;
    /**
     * Tile layouts on the home grid. Each is registered with this activity as listener, and its
     * view id selects a case in onClick.
     */
    LinearLayout bt_hotel, bt_restaurent, bt_guesthouse, bt_ngo, bt_carrepair, bt_bikeservice,
            bt_pathology, bt_popularshops, bt_banking, bt_services, bt_job, bt_pharma, bt_doct
            , bt_property, bt_talent, bt_education, bt_tution, bt_travel, bt_repairs, bt_events
            , bt_fitness, bt_saloon, bt_links, bt_enquiry, bt_district, lay_more;
    ScrollView scrolllay;
    MyButton bt_share, bt_know_city;
    ProgressBar progressBar2;
    TextView txusername, txphone;
    MyTextView txpagetitle;
    ImageView bt_more;
    View log_header;
    /**
     * Created in onCreate. ManageLogin builds its own local Dialog for the profile popup, which
     * shadows this field.
     */
    Dialog myDialog;

    LinearLayout btuserlog, bt_login;
    /**
     * Stays null until a response carries at least one ad. ShowHideAds treats null as "no ads" and
     * hides the slider. An empty array later leaves the previous list in place.
     */
    ArrayList<MAds> file_maps;
    /**
     * Built by AddNotific, then attached and detached by onResume and onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GetLocation();
        ShowInternetDialog(this);
        myDialog = new Dialog(this);
        scrolllay = (ScrollView) findViewById(R.id.scrolllay);
        slider = (SliderLayout) findViewById(R.id.slider);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        txusername = (TextView) findViewById(R.id.txusername);
        txphone = (TextView) findViewById(R.id.txphone);
        txpagetitle = (MyTextView) findViewById(R.id.txpagetitle);

        bt_hotel = (LinearLayout) findViewById(R.id.bt_hotel);
        bt_restaurent = (LinearLayout) findViewById(R.id.bt_restaurent);
        bt_guesthouse = (LinearLayout) findViewById(R.id.bt_guesthouse);
        bt_ngo = (LinearLayout) findViewById(R.id.bt_ngo);
        bt_carrepair = (LinearLayout) findViewById(R.id.bt_carrepair);
        bt_bikeservice = (LinearLayout) findViewById(R.id.bt_bikeservice);
        bt_pathology = (LinearLayout) findViewById(R.id.bt_pathology);
        bt_popularshops = (LinearLayout) findViewById(R.id.bt_popularshops);
        // All tiles share one listener, so a new tile also needs a matching case in onClick or its
        // taps do nothing.
        bt_hotel.setOnClickListener(this);
        bt_restaurent.setOnClickListener(this);
        bt_guesthouse.setOnClickListener(this);
        bt_ngo.setOnClickListener(this);
        bt_carrepair.setOnClickListener(this);
        bt_bikeservice.setOnClickListener(this);
        bt_pathology.setOnClickListener(this);
        bt_popularshops.setOnClickListener(this);
        bt_more = (ImageView) findViewById(R.id.bt_more);
        bt_more.setOnClickListener(this);
        lay_more = (LinearLayout) findViewById(R.id.lay_more);
        lay_more.setOnClickListener(this);

        bt_know_city = (MyButton) findViewById(R.id.bt_know_city);
        bt_know_city.setOnClickListener(this);
        bt_share = (MyButton) findViewById(R.id.bt_share);
        bt_share.setOnClickListener(this);
        bt_district = (LinearLayout) findViewById(R.id.bt_district);
        bt_district.setOnClickListener(this);

        bt_banking = (LinearLayout) findViewById(R.id.bt_banking);
        bt_banking.setOnClickListener(this);
        bt_services = (LinearLayout) findViewById(R.id.bt_services);
        bt_services.setOnClickListener(this);
        bt_job = (LinearLayout) findViewById(R.id.bt_job);
        bt_job.setOnClickListener(this);
        bt_pharma = (LinearLayout) findViewById(R.id.bt_pharma);
        bt_pharma.setOnClickListener(this);
        bt_doct = (LinearLayout) findViewById(R.id.bt_doct);
        bt_doct.setOnClickListener(this);
        bt_property = (LinearLayout) findViewById(R.id.bt_property);
        bt_property.setOnClickListener(this);
        bt_talent = (LinearLayout) findViewById(R.id.bt_talent);
        bt_talent.setOnClickListener(this);
        bt_education = (LinearLayout) findViewById(R.id.bt_education);
        bt_education.setOnClickListener(this);
        bt_tution = (LinearLayout) findViewById(R.id.bt_tution);
        bt_tution.setOnClickListener(this);
        bt_travel = (LinearLayout) findViewById(R.id.bt_travel);
        bt_travel.setOnClickListener(this);
        bt_repairs = (LinearLayout) findViewById(R.id.bt_repairs);
        bt_repairs.setOnClickListener(this);
        bt_events = (LinearLayout) findViewById(R.id.bt_events);
        bt_events.setOnClickListener(this);
        bt_fitness = (LinearLayout) findViewById(R.id.bt_fitness);
        bt_fitness.setOnClickListener(this);
        bt_saloon = (LinearLayout) findViewById(R.id.bt_saloon);
        bt_saloon.setOnClickListener(this);
        bt_links = (LinearLayout) findViewById(R.id.bt_links);
        bt_links.setOnClickListener(this);
        bt_enquiry = (LinearLayout) findViewById(R.id.bt_enquiry);
        bt_enquiry.setOnClickListener(this);
        // Category "0" and the user's district code form the home-page ads request. The slider
        // stays behind progressBar2 until onPostSuceess or onPostError runs ShowHideAds.
        SetPageTitle(user.getDIST_NAME());
        InitPageData("0", user.getDIST_CODE());
        // Runs after the layout is set, because it looks up children of the log_header view.
        ManageLogin();
        // Must run in onCreate, which the lifecycle orders before onResume. onResume registers the
        // receiver created here.
        AddNotific();
        InitForceUpdateChecke();
    }

    /**
     * Reloads the session user, then wires the login and profile buttons inside the header. It
     * shows exactly one of them: a USERID of 0 counts as no one signed in. It is called again from
     * onActivityResult, so a login finished in Activity_Login shows up on return.
     */
    private void ManageLogin() {
        final Dialog myDialog = new Dialog(this);
        user = SessionManage.getCurrentUser(this);
        log_header = findViewById(R.id.log_header);

        bt_login = (LinearLayout) log_header.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Activity_Login.class);
                // Request code 15 is also used by the enquiry tile. onActivityResult does not read
                // the code, so any return refreshes the screen.
                startActivityForResult(intent, 15);
            }
        });

        btuserlog = (LinearLayout) log_header.findViewById(R.id.btuserlog);
        btuserlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user field when the tap happens, so it sees the session as last
                // reloaded, not as it was when the listener was built.
                UserUtil.profilepopup(MainActivity.this, myDialog, user);
            }
        });
        txusername = (TextView) log_header.findViewById(R.id.txusername);
        txphone = (TextView) log_header.findViewById(R.id.txphone);
        if (user.getUSERID() == 0) {
            btuserlog.setVisibility(View.GONE);
            bt_login.setVisibility(View.VISIBLE);
        } else {
            txusername.setText(user.getUSERNAME());
            txphone.setText(user.getMOBILE());
            btuserlog.setVisibility(View.VISIBLE);
            bt_login.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the listener, then calls check(). If an update is needed, a dialog offers
     * "Update", which opens the store URL and closes this screen, or "No, thanks", which just
     * closes this screen. Either way the user cannot stay without updating through the buttons.
     */
    private void InitForceUpdateChecke() {
        ForceUpdateChecker.with(this).onUpdateNeeded(new ForceUpdateChecker.OnUpdateNeededListener() {
            @Override
            public void onUpdateNeeded(final String updateUrl) {
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("New version available")
                        .setMessage("Please, update app to new version to continue.")
                        .setPositiveButton("Update",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        redirectStore(updateUrl);
                                    }
                                }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
                dialog.show();
            }
        }).check();
    }

    /**
     * Opens the given URL with ACTION_VIEW in a new task, then finishes this activity so the old
     * version is not left running behind the store page.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Subscribes to the global topic and builds, but does not register, the local receiver. Of the
     * two actions it is registered for, REGISTRATION_COMPLETE is ignored; PUSH_NOTIFICATION shows
     * the intent's "message" extra in a long toast.
     */
    private void AddNotific() {
        FirebaseMessaging.getInstance().subscribeToTopic(Constants.TOPIC_GLOBAL);
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals(Constants.REGISTRATION_COMPLETE)) {
                } else if (intent.getAction().equals(Constants.PUSH_NOTIFICATION)) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Prefixes the district name, so "Varanasi" becomes "Welcome To Varanasi".
     */
    private void SetPageTitle(String DIST_NAME) {
        txpagetitle.setText("Welcome To " + DIST_NAME);
    }

    /**
     * Resets the title from the current user, since the district may have changed while the screen
     * was away.
     */
    @Override
    protected void onResume() {
        SetPageTitle(user.getDIST_NAME());
        // One receiver object is registered twice with one action each. The single unregister in
        // onPause removes both, because LocalBroadcastManager drops every filter of that receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(Constants.REGISTRATION_COMPLETE));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(Constants.PUSH_NOTIFICATION));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Builds the request path from the two codes. For example, "0" and "12" give "GetAds/0/12/Home
     * Page". The "ADS" tag comes back as the method argument of onPostSuceess, which only parses
     * replies carrying that tag.
     */
    private void InitPageData(String CATE_CODE, String DIST_CODE) {
        CallJson jc = new CallJson(this);
        jc.SendRequest("GetAds/" + CATE_CODE + "/" + DIST_CODE + "/Home Page", null, 1, this, "ADS", "");
    }

    /**
     * Hands the current user to DailogDistrict as a serialized "USER" argument and shows it as a
     * dialog fragment under its TAG.
     */
    private void ShowDistricts() {
        Bundle b = new Bundle();
        b.putSerializable("USER", user);
        DailogDistrict dialog = new DailogDistrict();
        dialog.setArguments(b);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        dialog.show(ft, DailogDistrict.TAG);
    }

    /**
     * Clears and refills the slider with one text slide per ad in file_maps. Each slide's
     * description and "extra" bundle entry both hold the ad's link, which onSliderClick later
     * opens.
     */
    private void InitSlider() {
        slider = (SliderLayout) findViewById(R.id.slider);
        // Every return to this screen reloads the ads, so the slides of the last load are replaced.
        slider.removeAllSliders();
        // file_maps is non-null here, because ShowHideAds only calls this method after checking.
        for (MAds ads : file_maps) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(ads.getIMG_PATH())
                    .description(ads.getLINKS())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", ads.getLINKS());


            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Fade);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new ChildAnimationExample());
        // Slides fade with a centered bottom indicator, and the slider waits 8000 ms between
        // slides.
        slider.setDuration(8000);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The description was set to the ad's link in InitSlider, so the tapped ad's link is what
        // gets visited.
        UserUtil.VisitUrl(this, slider.getDescription());
    }

    /**
     * Routes every tile tap by view id. Most category tiles open Activity_Directory_Categories
     * with a PAGECODE, CATLEVEL 1, BYCATE true and a title. Single-category tiles open
     * Page_Directory with a fixed MCategory. The request codes passed here are never compared on
     * return.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.bt_district:
                ShowDistricts();
                break;
            case R.id.bt_banking:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.BANKING);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Banking Categories");
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_services:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.SERVICES);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Service Categories");
                startActivityForResult(intent, 2);
                break;


            case R.id.bt_doct:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.DOCTORS);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Doctors Categories");
                startActivityForResult(intent, 4);
                break;
            case R.id.bt_education:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.EDUCATION);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Educational Categories");
                startActivityForResult(intent, 7);
                break;

            case R.id.bt_job:
                intent = new Intent(this, Activity_JobPosts.class);
                startActivity(intent);
                break;
            case R.id.bt_property:
                intent = new Intent(this, Activity_PropertyTypes.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.bt_pharma:
                intent = new Intent(this, Page_Directory.class);
                intent.putExtra("TITLE", "Pharmacy Service Providers ");
                intent.putExtra("PAGECODE", Constants.PHARMACY);
                // A fixed category id goes to the listing screen, so this tile skips the category
                // picker.
                intent.putExtra("CATDATA", new MCategory(128, ""));
                startActivityForResult(intent, 9);
                break;
            case R.id.bt_tution:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.TUITION);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Tuition Categories");
                startActivityForResult(intent, 8);
                break;
            case R.id.bt_talent:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.TALENTS);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Talents Categories");
                startActivityForResult(intent, 6);
                break;
            case R.id.bt_travel:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.TRAVEL);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Travels Categories");
                startActivityForResult(intent, 9);
                break;
            case R.id.bt_repairs:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.REPAIR);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Repair Categories");
                startActivityForResult(intent, 10);
                break;
            case R.id.bt_events:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.EVENT);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Events Categories");
                startActivityForResult(intent, 11);
                break;
            case R.id.bt_fitness:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.FITNESS);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Fitness Categories");
                startActivityForResult(intent, 12);
                break;
            case R.id.bt_saloon:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.SALOON);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Saloon Categories");
                startActivityForResult(intent, 13);
                break;
            case R.id.bt_links:
                intent = new Intent(this, Activity_Categories.class);
                intent.putExtra("PAGE", Constants.IMPORTANTLINKS);
                intent.putExtra("TITLE", "Select Category");
                startActivityForResult(intent, 14);
                break;
            case R.id.bt_enquiry:
                intent = new Intent(this, Page_Enquiry.class);
                startActivityForResult(intent, 15);
                break;
            // Reveals the extra tile block, then jumps the scroll view to the bottom so the new
            // tiles are in view.
            case R.id.bt_more:
                lay_more.setVisibility(View.VISIBLE);
                scrolllay.fullScroll(ScrollView.FOCUS_DOWN);
                break;

            case R.id.bt_hotel:
                intent = new Intent(this, Page_Directory.class);
                intent.putExtra("TITLE", "Hotels Service Providers");
                intent.putExtra("PAGECODE", Constants.HOTEL);
                intent.putExtra("CATDATA", new MCategory(222, ""));
                startActivityForResult(intent, 9);
                break;
            case R.id.bt_restaurent:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.RESTAURANT);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Restaurents Categories");
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_guesthouse:
                intent = new Intent(this, Page_Directory.class);
                intent.putExtra("TITLE", "Guest House Service Providers ");
                intent.putExtra("PAGECODE", Constants.GUESTHOUSE);
                intent.putExtra("CATDATA", new MCategory(223, ""));
                startActivityForResult(intent, 9);
                break;
            case R.id.bt_ngo:
                intent = new Intent(this, Page_Directory.class);
                intent.putExtra("TITLE", "NGO Service Providers ");
                intent.putExtra("PAGECODE", Constants.NGO);
                intent.putExtra("CATDATA", new MCategory(224, ""));
                startActivityForResult(intent, 9);
                break;
            // Despite its id, this tile opens the TRN_INSTUT category list.
            case R.id.bt_carrepair:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.TRN_INSTUT);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Training Institute Categories");
                startActivityForResult(intent, 2);
                break;
            // Despite its id, this tile opens the AUTOMOBILES category list.
            case R.id.bt_bikeservice:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.AUTOMOBILES);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "Automobiles Categories");
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_pathology:
                intent = new Intent(this, Page_Directory.class);
                intent.putExtra("TITLE", "Pathology Service Providers ");
                intent.putExtra("PAGECODE", Constants.PATHOLOGY);
                intent.putExtra("CATDATA", new MCategory(227, ""));
                startActivityForResult(intent, 9);
                break;
            // Despite its id, this tile opens the CA_LAWYER category list.
            case R.id.bt_popularshops:
                intent = new Intent(this, Activity_Directory_Categories.class);
                intent.putExtra("PAGECODE", Constants.CA_LAWYER);
                intent.putExtra("CATLEVEL", 1);
                intent.putExtra("BYCATE", true);
                intent.putExtra("TITLE", "CA & Lawyer Categories");
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_know_city:
                // A link that is empty after trimming spaces shows a message instead. So a link of
                // "  " counts as missing.
                if (user.getLINK().trim().length() != 0) {
                    intent = new Intent(this, Activity_WebView.class);
                    intent.putExtra("URL", user.getLINK());
                    startActivityForResult(intent, 1);
                } else {
                    UserUtil.ShowMsg("Sorry no link availble for this district!", this);
                }
                break;
            case R.id.bt_share:
                ShareAppLink();
                break;
        }
    }

    /**
     * Shares a plain-text invitation that ends with a store URL built from this app's package
     * name. Any exception while building or starting the chooser is caught and ignored, so the tap
     * then does nothing visible.
     */
    private void ShareAppLink() {
        try {
            String packagename = getApplicationContext().getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String sAux = "I want to recommend Nice App Purvanchal Online\n(Jobs, Office on Rented , Hostel , Doctors, educational many more important information in this)\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + packagename + " \n";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Purvanchal Online");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));
        } catch (Exception e) {
        }
    }


    /**
     * Runs the same refresh for every request and result code. The title uses the user held before
     * ManageLogin reloads the session, while the ads request uses the reloaded user's district.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SetPageTitle(user.getDIST_NAME());
        ManageLogin();
        InitPageData("0", user.getDIST_CODE());
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects a JSON object whose "data" field is a string holding a JSON array. If the reply or
     * "data" is empty, nothing runs, and progressBar2 stays visible. A JSONException from parsing
     * is thrown to the caller, not handled here.
     */
    @Override
    public void onPostSuceess(String json, String method) throws JSONException {

        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (mobj.getString("data").length() > 0) {
                JSONArray jarr = new JSONArray(mobj.getString("data"));
                if (method.equals("ADS")) {
                    AddAdsData(jarr);
                }
            }
        }
    }

    /**
     * Replaces file_maps only when the array has items. An item missing IMG_PATH or LINKS is
     * logged and skipped, so three items with the second lacking LINKS yield two ads. An empty
     * array keeps the old list, or null on a first load.
     */
    private void AddAdsData(JSONArray jarr) {
        if (jarr.length() > 0) {
            file_maps = new ArrayList<>();
            for (int s = 0; s < jarr.length(); s++) {
                try {
                    JSONObject obj = jarr.getJSONObject(s);
                    file_maps.add(new MAds(
                            obj.getString("IMG_PATH")
                            , obj.getString("LINKS")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ShowHideAds();
    }

    /**
     * A non-null list rebuilds and shows the slider; null hides it. In both cases the progress bar
     * is hidden, since loading has ended.
     */
    private void ShowHideAds() {
        if (file_maps != null) {
            InitSlider();
            slider.setVisibility(View.VISIBLE);
        } else {
            slider.setVisibility(View.GONE);
        }
        progressBar2.setVisibility(View.GONE);

    }

    /**
     * Takes the same path as a reply with no ads. Ads loaded earlier stay on screen, and if none
     * ever loaded the slider is hidden.
     */
    @Override
    public void onPostError(String msg) {
        ShowHideAds();
    }
}
