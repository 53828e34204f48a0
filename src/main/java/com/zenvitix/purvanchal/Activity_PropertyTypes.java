/*
 * Shows property type categories from the server, with an advert slider and a login-aware header
 * above them. onCreate binds the views, ManageLogin reads the session user, InitControl binds
 * propertyTypesArrayList to its adapter, and InitPageData requests the types and the ads; both
 * replies come back through onPostSuceess, which tells them apart by the "ADS" tag. The list is
 * owned jointly with the adapter and is cleared and refilled in place. InitPageData depends on
 * ManageLogin having set the user, whose district code goes into the ad request.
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
import com.zenvitix.purvanchal.Adapters.PropertyTypeAdapter;
import com.zenvitix.purvanchal.Models.MAds;
import com.zenvitix.purvanchal.Models.MPropertyTypes;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_PropertyTypes extends BaseActivity implements JsonCallbacks, BaseSliderView.OnSliderClickListener {
    RecyclerView recyclerview;
    PropertyTypeAdapter propertyTypeAdapter;
    ImageView norecord;
    MyTextView txpagetitle;
    /**
     * The same object the adapter displays; changes appear only after notifyDataSetChanged.
     */
    ArrayList<MPropertyTypes> propertyTypesArrayList = new ArrayList<>();
    /**
     * Null until an ads reply brings at least one entry; a non-null value makes ShowHideAds build
     * and show the slider.
     */
    ArrayList<MAds> file_maps;
    String page;
    SliderLayout slider;
    //Header
    View log_header;
    LinearLayout bt_login;
    LinearLayout btuserlog;
    TextView txusername, txphone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        ShowInternetDialog(this);
        slider = findViewById(R.id.slider);
        txpagetitle = findViewById(R.id.txpagetitle);
        ImageView bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands result code 1 to the screen that started this one before closing.
                setResult(1);
                finish();
            }
        });
        norecord = findViewById(R.id.norecord);
        recyclerview = findViewById(R.id.recyclerview);
        ManageLogin();
        // The adapter must exist before any reply reaches AddPropertyTypes, which calls
        // notifyDataSetChanged on it.
        InitControl();
        InitPageData();
    }
    /**
     * Called from both onCreate and onResume, so the header is rebuilt from the session each time
     * and the listeners are replaced.
     */
    private void ManageLogin() {
        final Dialog myDialog = new Dialog(this);
        user = SessionManage.getCurrentUser(this);
        log_header = findViewById(R.id.log_header);
        bt_login = log_header.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_PropertyTypes.this, Activity_Login.class);
                startActivityForResult(intent, 15);
            }
        });
        btuserlog = log_header.findViewById(R.id.btuserlog);
        btuserlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.profilepopup(Activity_PropertyTypes.this, myDialog, user);
            }
        });
        txusername = log_header.findViewById(R.id.txusername);
        txphone = log_header.findViewById(R.id.txphone);
        // USERID 0 means nobody is signed in, so the login button shows; any other value shows the
        // user's name and mobile instead.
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
        String title = "Select Properties Category";
        txpagetitle.setText(title);
        CallJson jc = new CallJson(this);
        // Any tag other than "ADS" sends the reply to the property type branch of onPostSuceess.
        jc.SendRequest("GetTypes", null, 1, this, "PROPERTIETYPES", "Loading Page Data..");
        // For a user in district "12" this builds "GetAds/-2/12".
        InitAdsData("-2",user.getDIST_CODE());
    }

    private void InitAdsData(String CATE_CODE,String DIST_CODE) {
        CallJson jc = new CallJson(this);
        jc.SendRequest("GetAds/" + CATE_CODE+"/"+DIST_CODE, null, 1, this, "ADS", "");
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Opens the link that InitSlider put into the slide's description.
        UserUtil.VisitUrl(this, slider.getDescription());
    }

    private void InitControl() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        propertyTypeAdapter = new PropertyTypeAdapter(Activity_PropertyTypes.this, propertyTypesArrayList);
        recyclerview.setAdapter(propertyTypeAdapter);
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Empty bodies and an empty "data" string skip parsing, yet ShowHideData still runs so the
        // empty-state image can show.
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (mobj.getString("data").length() > 0) {
                // Throws out of the method when "data" is not an array, in which case ShowHideData
                // is not reached.
                JSONArray jarr = new JSONArray(mobj.getString("data"));
                if (method.equals("ADS")) {
                    AddAdsData(jarr);
                } else {
                    // Emptied first so a repeated reply replaces the list rather than doubling it.
                    propertyTypesArrayList.clear();
                    AddPropertyTypes(jarr);
                }
            }
        }
        // Also runs after the ads reply, re-checking list visibility against the current list.
        ShowHideData();
    }

    private void AddAdsData(JSONArray jarr) {
        // With an empty array file_maps keeps its previous value, so a first empty reply leaves
        // the slider hidden.
        if (jarr.length() > 0) {
            file_maps = new ArrayList<MAds>();
            for (int s = 0; s < jarr.length(); s++) {
                try {
                    JSONObject obj = jarr.getJSONObject(s);
                    file_maps.add(new MAds(obj.getString("IMG_PATH"), obj.getString("LINKS")));
                } catch (JSONException e) {
                    // Logs and skips one bad entry; the loop goes on with the next.
                    e.printStackTrace();
                }
            }
        }
        ShowHideAds();
    }

    private void AddPropertyTypes(JSONArray jarr) {
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                // An entry lacking PROTYID or TYPE_NAME is skipped through the catch below.
                propertyTypesArrayList.add(new MPropertyTypes(objs.getInt("PROTYID"), objs.getString("TYPE_NAME")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        propertyTypeAdapter.notifyDataSetChanged();
    }

    private void ShowHideAds() {
        if (file_maps != null) {
            InitSlider();
            slider.setVisibility(View.VISIBLE);
        } else {
            slider.setVisibility(View.GONE);
        }
    }

    private void InitSlider() {
        slider = findViewById(R.id.slider);
        // Removing earlier slides keeps a second ads reply from adding duplicates.
        slider.removeAllSliders();
        for (MAds ads : file_maps) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.image(ads.getIMG_PATH()).description(ads.getLINKS()).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            textSliderView.bundle(new Bundle());
            // Keeps the link in the slide's bundle under "extra" as well as in its description.
            textSliderView.getBundle().putString("extra", ads.getLINKS());
            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Fade);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new ChildAnimationExample());
        slider.setDuration(8000);
    }
    private void ShowHideData() {
        // An empty list hides the recycler and shows the norecord image.
        if (propertyTypesArrayList.size() > 0) {
            propertyTypeAdapter.notifyDataSetChanged();
            recyclerview.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);
        } else {
            recyclerview.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostError(String msg) {
        // A failed request redraws both areas from current state, keeping anything loaded earlier
        // and hiding what never arrived.
        ShowHideData();
        ShowHideAds();
    }
}
