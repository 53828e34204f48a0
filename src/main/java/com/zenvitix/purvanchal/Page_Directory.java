/*
 * Shows a list of directory entries for one category in the district stored in the user's session,
 * and lets the user switch district, send an enquiry, add a listing or log in. onCreate wires the
 * buttons. InitControl then reads the category and the session district and attaches the adapter,
 * LoadDropDowns requests the district list, and GetData requests the entries and logs the search
 * with SaveQuery. Replies arrive in onPostSuceess, which separates district data from entry data
 * by its method tag, and in onPostError. Both switch between the list and the no-record image.
 * Returning from the login or add-listing screen refreshes the login header and reloads the
 * entries.
 */
package com.zenvitix.purvanchal;

import Controls.MyTextView;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitix.purvanchal.Adapters.DirectoryAdapter;
import com.zenvitix.purvanchal.Models.MCategory;
import com.zenvitix.purvanchal.Models.MDirectory;
import com.zenvitix.purvanchal.Models.MDistrict;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.Constants;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page_Directory extends BaseActivity implements JsonCallbacks {

    MyTextView txpagetitle;
    RecyclerView recyclerview;

    DirectoryAdapter directoryAdapter;
    ArrayList<MDirectory> mDirectories = new ArrayList<>();

    /**
     * PAGECODE and PAGETITLE come from the launching intent. AREAID is the district code used in
     * the LoadDirectory path; it starts from the session and is replaced whenever a district is
     * picked.
     */
    String PAGECODE = "",PAGETITLE="", AREAID="";
    FloatingActionButton bt_enquiry, bt_addmore;
    MCategory CATDATA;

    ImageView norecord;
    TextView bt_distance;

    /**
     * districtlist holds the names shown in the picker, and mDistrictArrayList holds the matching
     * records at the same index, so a tapped row number can be looked up directly.
     */
    List<String> districtlist = new ArrayList<String>();
    ArrayList<MDistrict> mDistrictArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_directorysearch);
        ShowInternetDialog(Page_Directory.this);
        txpagetitle = findViewById(R.id.txpagetitle);
        ImageView bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_enquiry = findViewById(R.id.bt_enquiry);
        bt_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins = new Intent(Page_Directory.this, Page_Enquiry.class);
                // CATDATA is read from the launch intent in InitControl, so the subject names the
                // category this page was opened for.
                String subject = "Directory Enquiry for " + CATDATA.getCATE_NAME();
                ins.putExtra("SUBJECT", subject);
                ins.putExtra("PAGE","DIRECTORY");
                startActivity(ins);
            }
        });

        bt_distance = findViewById(R.id.bt_distance);
        bt_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDistricts();
            }
        });

        bt_addmore = findViewById(R.id.bt_addmore);
        bt_addmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins = new Intent(Page_Directory.this, Page_Vendor.class);
                // The add-listing screen always gets the DOCTORS page code here, whatever PAGECODE
                // this page received. Request code 100 leads onActivityResult to reload the list
                // when that screen returns.
                ins.putExtra("PAGECODE", Constants.DOCTORS);
                ins.putExtra("CATID", CATDATA.getCATEID());
                startActivityForResult(ins, 100);
            }
        });

        norecord = findViewById(R.id.norecord);
        recyclerview = findViewById(R.id.recyclerview);
        // InitControl must run first because it sets CATDATA and directoryAdapter, which GetData
        // uses straight away.
        InitControl();
        LoadDropDowns();
        GetData();

        /*---------This is for manage user login------------*/
        ManageLogin();
    }

    /*---------- Here all user user session code related    start--------------------------*/
    View log_header;
    LinearLayout bt_login, btuserlog;
    TextView txusername, txphone;

    private void ManageLogin() {
        final Dialog myDialog = new Dialog(Page_Directory.this);
        user = SessionManage.getCurrentUser(Page_Directory.this);
        log_header = findViewById(R.id.log_header);
        bt_login = log_header.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Page_Directory.this, Activity_Login.class);
                // Request code 15; on return, onActivityResult calls ManageLogin again so the
                // header reflects the new session.
                startActivityForResult(intent, 15);
            }
        });

        btuserlog = log_header.findViewById(R.id.btuserlog);
        btuserlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.profilepopup(Page_Directory.this, myDialog, user);
            }
        });

        txusername = log_header.findViewById(R.id.txusername);
        txphone = log_header.findViewById(R.id.txphone);

        // A user id of 0 means no one is logged in, so only the login button is shown. Otherwise
        // the name and phone are filled in and the profile button replaces the login button.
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

    /*---------- Here all user user session code related    End--------------------------*/

    public void ShowDistricts(){
        // If the district reply has not arrived yet, both lists are empty and the dialog shows no
        // items.
        final CharSequence[] districts = districtlist.toArray(new String[districtlist.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Page_Directory.this);
        dialogBuilder.setTitle("District List");
        dialogBuilder.setItems(districts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The tapped row index lines up with mDistrictArrayList because AddDistrict adds
                // to both lists in the same step.
                MDistrict mDistrict = mDistrictArrayList.get(item);
                AREAID = mDistrict.getDIST_CODE();
                user.setDIST_NAME(mDistrict.getDIST_NAME());
                user.setDIST_CODE(mDistrict.getDIST_CODE());
                user.setLINK(mDistrict.getLINK());
                SetDistrict(mDistrict.getDIST_NAME());
                // The chosen district is written back to the session so later pages and visits
                // start from it, and then the list is reloaded for that district.
                SessionManage.setUserSession(Page_Directory.this,user);
                GetData();
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }

    private void SetDistrict(String district) {
        bt_distance.setText("Selected District: " + district);
    }

    private void LoadDropDowns() {
        CallJson jc = new CallJson(this);
        // onPostSuceess checks its method argument against the tag DISTRICT, so this reply goes
        // into AddDistrict rather than into the entry list.
        jc.SendRequest("GetDistrict", null, 1, this, "DISTRICT", "Loading Page Data..");
    }

    private void InitControl(){

        // The starting district comes from the session, so the label and the first LoadDirectory
        // request match the last district chosen.
        SetDistrict(user.getDIST_NAME());
        AREAID = user.getDIST_CODE();

        PAGETITLE = getIntent().getStringExtra("TITLE");
        PAGECODE = getIntent().getStringExtra("PAGECODE");
        CATDATA = (MCategory) getIntent().getSerializableExtra("CATDATA");

        bt_addmore.setVisibility(View.VISIBLE);
        txpagetitle.setText(PAGETITLE);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        directoryAdapter = new DirectoryAdapter(this, mDirectories, CATDATA);
        recyclerview.setAdapter(directoryAdapter);
    }

    private void GetData() {
        // Spaces in the code become underscores before it goes into the URL path; for example,
        // North Zone becomes North_Zone. Codes without spaces pass through unchanged.
        AREAID = AREAID.replace(" ", "_");
        // Old rows are cleared and the adapter is notified before the request, so results from a
        // previous district never mix with the new ones.
        mDirectories.clear();
        directoryAdapter.notifyDataSetChanged();
        CallJson jc = new CallJson(this);
        jc.SendRequest("LoadDirectory/" + CATDATA.getCATEID() + "/" + AREAID, null, 1, this, "", "Wait while finding..");
        // The search is also logged through SaveQuery.
        SendSearch();
    }

    private void SendSearch() {
        CallJson jc = new CallJson(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("CATEID", String.valueOf(CATDATA.getCATEID()));
        // This sends the district code as stored in the session, not the underscored AREAID, with
        // fixed zero ids for the other filters.
        params.put("AREAID", user.getDIST_CODE());
        params.put("PROTYID", "0");
        params.put("POSTID", "0");
        params.put("QLYID", "0");
        params.put("USERID", String.valueOf(user.getUSERID()));
        params.put("PRIMARYEMAIL", user.getEMAIL());
        params.put("MODULE", PAGECODE);
        params.put("FINDKEYWORD", "n/a");
        params.put("LOCATION", GetSelectedLocation());
        jc.SendRequest("SaveQuery", params, 0, this, "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code, which covers both the login screen (15) and the add-listing
        // screen (100).
        ManageLogin();
        GetData();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPostSuceess(String json,String method) throws JSONException {
        try {
            if (json.length() > 0) {
                JSONObject mobj = new JSONObject(json);
                // An empty body or an empty data string leaves the list and its visibility
                // untouched.
                if (mobj.getString("data").length() > 0) {
                    JSONArray jarr = new JSONArray(mobj.getString("data"));
                    // Only the district request uses the DISTRICT tag; any other reply is read as
                    // directory entries.
                    if(method.equals("DISTRICT")) {
                        // Both lists are cleared together so their indexes stay aligned for
                        // ShowDistricts.
                        districtlist.clear();
                        mDistrictArrayList.clear();
                        AddDistrict(jarr);
                    }else{
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject objs = jarr.getJSONObject(i);
                            MDirectory data = new MDirectory();
                            // getInt and getString throw if a field is absent. That jumps to the
                            // catch below and skips the visibility update for this reply.
                            data.setCUSTID(objs.getInt("CUSTID"));
                            data.setIMAGES(objs.getString("IMAGES"));
                            data.setCUSTNAME(objs.getString("CUSTNAME"));
                            data.setPROFILE(objs.getString("PROFILE"));
                            data.setMOBILE(objs.getString("MOBILE"));
                            data.setEMAIL(objs.getString("EMAIL"));
                            data.setCITY(objs.getString("CITY"));
                            data.setADDRESS(objs.getString("ADDRESS"));
                            mDirectories.add(data);
                        }
                        if (mDirectories.size() > 0) {
                            directoryAdapter.notifyDataSetChanged();
                            recyclerview.setVisibility(View.VISIBLE);
                            norecord.setVisibility(View.GONE);
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            norecord.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void AddDistrict(JSONArray jarr) {
        for (int i = 0; i < jarr.length(); i++) {
            JSONObject objs;
            try {
                objs = jarr.getJSONObject(i);
                // All three fields are read before anything is added, so a missing field skips the
                // whole entry and the two lists keep the same length.
                mDistrictArrayList.add(new MDistrict(objs.getString("DIST_CODE")
                        , objs.getString("DIST_NAME")
                        , objs.getString("LINK")));
                districtlist.add(objs.getString("DIST_NAME"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPostError(String msg) {
        UserUtil.ShowMsg(msg, getApplicationContext());
        // Keeps showing whatever rows are already loaded. Because GetData clears the list before
        // each request, a failed load shows the no-record image.
        if (mDirectories.size() > 0) {
            directoryAdapter.notifyDataSetChanged();
            recyclerview.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);
        } else {
            recyclerview.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
    }
}
