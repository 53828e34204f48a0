/*
 * Lets the user pick a district from a two-column grid loaded by the "GetDistrict" request. If the
 * current user already has a district code, it opens MainActivity instead. After each successful
 * reply it asks for phone, location and network-state permissions on Android 6.0 and later.
 */
package com.zenvitix.purvanchal;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvitix.purvanchal.Adapters.DistrictAdapter;
import com.zenvitix.purvanchal.Models.MDistrict;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Districts extends BaseActivity implements JsonCallbacks {

    DistrictAdapter districtAdapter;
    RecyclerView recyclerview;
    ArrayList<MDistrict> mDistrictslist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        CheckSession();
        ShowInternetDialog(this);
        InitControl();
        LoadDistricts();
    }

    /**
     * Only a non-null user whose district code is non-blank after trimming skips this screen.
     * finish() does not end onCreate, so InitControl and LoadDistricts still run afterwards.
     */
    private void CheckSession() {
        if (user != null) {
            if (user.getDIST_CODE().trim().length() != 0) {
                startActivity(new Intent(Activity_Districts.this, MainActivity.class));
                finish();
            }
        }
    }

    private void InitControl() {
        // With two columns, ten districts fill five rows.
        int numberOfColumns = 2;
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        districtAdapter = new DistrictAdapter(this, mDistrictslist, user);
        recyclerview.setAdapter(districtAdapter);

    }


    private void LoadDistricts() {
        CallJson jc = new CallJson(this);
        jc.SendRequest("GetDistrict", null, 1, this, "DISTRICT", "Loading Page Data..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Parse errors are caught here, so the permission request below still runs after a
        // malformed reply; a reply with any other method label changes nothing.
        try {
            if (json.length() > 0) {
                JSONObject mobj = new JSONObject(json);
                if (mobj.getString("data").length() > 0) {
                    JSONArray jarr = new JSONArray(mobj.getString("data"));
                    if (method.equals("DISTRICT")) {
                        mDistrictslist.clear();
                        AddDistrict(jarr);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runtime permission prompts exist only from API 23 (M) onward; request code 1 identifies
        // their result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE}, 1);
        }


    }


    private void AddDistrict(JSONArray jarr) {
        // Each element needs DIST_CODE, DIST_NAME and LINK; a broken element is logged and
        // skipped.
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                mDistrictslist.add(new MDistrict(
                        objs.getString("DIST_CODE"),
                        objs.getString("DIST_NAME"),
                        objs.getString("LINK")
                ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        districtAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPostError(String msg) {
        UserUtil.ShowMsg(msg, getApplicationContext());
    }
}
