/*
 * Shows directory categories at one level below a parent, plus an ad slider, for a page described
 * by intent extras. InitControl reads BYCATE, CATLEVEL, PARENTID, PAGECODE and TITLE. InitPageData
 * then sends two requests handled by the same callback: one for the categories and one labelled
 * "ADS" for ads matching the page code and the user's district. onPostSuceess routes each reply by
 * that label, filling either the category list shown in the RecyclerView or the file_maps list fed
 * to the slider. ManageLogin must run before InitPageData because it loads the user whose district
 * code the ads request uses.
 */
package com.zenvitix.purvanchal;

import Controls.ChildAnimationExample;
import Controls.MyTextView;
import Controls.SliderLayout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.zenvitix.purvanchal.Adapters.CategoryAdapter;
import com.zenvitix.purvanchal.Models.MAds;
import com.zenvitix.purvanchal.Models.MCategory;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Directory_Categories extends BaseActivity implements JsonCallbacks, BaseSliderView.OnSliderClickListener {
    CategoryAdapter categoryAdapter;
    RecyclerView recyclerview;
    ArrayList<MCategory> impcategory = new ArrayList<>();
    ImageView norecord;
    MyTextView txpagetitle;
    /**
     * Level and parent id of the categories to load; both default to 0 when the intent lacks them.
     */
    int CATLEVEL = 0, PARENTID = 0;
    String PAGECODE = "", title = "";
    /**
     * Decides whether PAGECODE is appended to the categories request path.
     */
    Boolean Bycate;

    LinearLayout bt_login, btuserlog;
    View log_header;
    TextView txusername, txphone;

    SliderLayout slider;
    /**
     * Stays null until an ads reply with at least one element arrives; ShowHideAds treats null as
     * no ads and hides the slider.
     */
    ArrayList<MAds> file_maps;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        ShowInternetDialog(this);


        slider = (SliderLayout) findViewById(R.id.slider);

        txpagetitle = (MyTextView) findViewById(R.id.txpagetitle);
        ImageView bt_back = (ImageView) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 is returned to the screen that started this one for a result, then
                // the screen closes.
                setResult(1);
                finish();
            }
        });
        norecord = (ImageView) findViewById(R.id.norecord);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);


        ManageLogin();
        InitControl();
        InitPageData();
    }


    /**
     * Refreshes the header from the session user: a USERID of 0 shows only the login button, and
     * any other id shows name, mobile and a profile button. It also sets the user field that
     * InitPageData reads the district code from.
     */
    private void ManageLogin() {
        final Dialog myDialog = new Dialog(this);
        user = SessionManage.getCurrentUser(this);
        log_header = findViewById(R.id.log_header);
        bt_login = (LinearLayout) log_header.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Directory_Categories.this, Activity_Login.class);
                startActivityForResult(intent, 15);
            }
        });
        btuserlog = (LinearLayout) log_header.findViewById(R.id.btuserlog);
        btuserlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.profilepopup(Activity_Directory_Categories.this, myDialog, user);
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

    @Override
    protected void onResume() {
        super.onResume();
        // The header follows a login or registration made while this screen was hidden.
        ManageLogin();
    }

    private void InitPageData() {
        CallJson jc = new CallJson(this);
        // With BYCATE true, CATLEVEL 2, PARENTID 7 and PAGECODE "EDU", the path is
        // "DirectoryCategories/2/7/EDU"; with BYCATE false it is "DirectoryCategories/2/7".
        if (Bycate) {
            jc.SendRequest("DirectoryCategories/" + CATLEVEL + "/" + PARENTID + "/" + PAGECODE, null, 1, this, "", "Loading Page Data..");
        } else {
            jc.SendRequest("DirectoryCategories/" + CATLEVEL + "/" + PARENTID, null, 1, this, "", "Loading Page Data..");
        }
        // The ads request is sent whatever BYCATE is.
        InitAdsData(PAGECODE, user.getDIST_CODE());
    }

    private void InitAdsData(String CATE_CODE, String DIST_CODE) {
        CallJson jc = new CallJson(this);
        // The "ADS" label is what onPostSuceess checks to tell this reply from the categories one;
        // no progress text is given for it.
        jc.SendRequest("GetAds/" + CATE_CODE + "/" + DIST_CODE, null, 1, this, "ADS", "");
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The description holds the ad's LINKS value set in InitSlider, so tapping a slide hands
        // that link to UserUtil.VisitUrl.
        UserUtil.VisitUrl(this, slider.getDescription());
    }

    private void InitControl() {
        // Must run before InitPageData, which builds both request paths from these values.
        Bycate = getIntent().getBooleanExtra("BYCATE", false);
        CATLEVEL = getIntent().getIntExtra("CATLEVEL", 0);
        PARENTID = getIntent().getIntExtra("PARENTID", 0);
        PAGECODE = getIntent().getStringExtra("PAGECODE");
        title = getIntent().getStringExtra("TITLE") != null ? getIntent().getStringExtra("TITLE") : "No found";
        txpagetitle.setText(title);


        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter(this, impcategory, PAGECODE);
        recyclerview.setAdapter(categoryAdapter);
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (mobj.getString("data").length() > 0) {
                JSONArray jarr = new JSONArray(mobj.getString("data"));
                if (method.equals("ADS")) {
                    AddAdsData(jarr);
                } else {
                    impcategory.clear();
                    AddLinks(jarr);
                }
            }
        }
        ShowHideData();
    }


    private void AddAdsData(JSONArray jarr) {
        // An empty array leaves file_maps as it was, so earlier ads remain or the slider stays
        // hidden. Each element needs IMG_PATH and LINKS; a broken one is logged and skipped.
        if (jarr.length() > 0) {
            file_maps = new ArrayList<MAds>();
            for (int s = 0; s < jarr.length(); s++) {
                try {
                    JSONObject obj = jarr.getJSONObject(s);
                    file_maps.add(new MAds(obj.getString("IMG_PATH"), obj.getString("LINKS")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ShowHideAds();
    }

    private void ShowHideAds() {
        if (file_maps != null) {
            InitSlider();
            slider.setVisibility(View.VISIBLE);
        } else
            slider.setVisibility(View.GONE);
    }

    private void InitSlider() {
        slider = (SliderLayout) findViewById(R.id.slider);
        // Clears slides left by an earlier call, so repeated ads replies do not stack duplicates.
        slider.removeAllSliders();
        for (MAds ads : file_maps) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(ads.getIMG_PATH())
                    .description(ads.getLINKS())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            // The link is also stored in the slide's bundle under "extra".
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", ads.getLINKS());
            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Fade);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new ChildAnimationExample());
        slider.setDuration(8000L);
    }

    private void AddLinks(JSONArray jarr) {
        // Elements need CATEID, SUBCATE, IMAGES, CAT_CODE and CATEGORYNAME; a missing field skips
        // only that element.
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                impcategory.add(new MCategory(
                        objs.getInt("CATEID"),
                        objs.getInt("SUBCATE"),
                        objs.getString("IMAGES"),
                        objs.getString("CAT_CODE"),
                        objs.getString("CATEGORYNAME")
                ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }


    private void ShowHideData() {
        if (impcategory.size() > 0) {
            categoryAdapter.notifyDataSetChanged();
            recyclerview.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);
        } else {
            recyclerview.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPostError(String msg) {
        ShowHideData();
        ShowHideAds();
    }
}
