/*
 * Shows a vertical list of categories for one page chosen by the launching intent. The list is
 * fetched from the server under "FindCategory/<PAGE>", and the screen is titled by the TITLE
 * extra. onCreate binds the views, then ManageLogin fills the login header from the stored
 * session, InitControl reads the page and attaches the adapter to the impcategory list, and
 * InitPageData sends the request. The reply arrives through the JsonCallbacks methods, which
 * refill that same list in place and switch between the list and the no-record image.
 */
package com.zenvitix.purvanchal;

import Controls.MyTextView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitix.purvanchal.Adapters.CategoryAdapter;
import com.zenvitix.purvanchal.Models.MCategory;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Categories extends BaseActivity implements JsonCallbacks {
    CategoryAdapter categoryAdapter;
    RecyclerView recyclerview;
    String page;
    /**
     * The adapter receives this same list object, so each response clears and refills it in place.
     */
    ArrayList<MCategory> impcategory = new ArrayList<>();
    ImageView norecord;
    MyTextView txpagetitle;
    LinearLayout bt_login, btuserlog;
    View log_header;
    TextView txusername, txphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        ShowInternetDialog(this);

        txpagetitle = (MyTextView) findViewById(R.id.txpagetitle);
        ImageView bt_back = (ImageView) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 is handed to the screen that started this one for a result, just
                // before closing.
                setResult(1);
                finish();
            }
        });
        norecord = (ImageView) findViewById(R.id.norecord);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        // Order matters: InitControl sets page before InitPageData builds the request path from
        // it, otherwise the path would end in "null".
        ManageLogin();
        InitControl();
        InitPageData();
    }


    /**
     * Re-reads the current user from the session on every call and toggles the header. A USERID of
     * 0 means no one is logged in, so only the login button shows; any other id shows name and
     * mobile with a profile button that opens a popup. The listeners and the dialog are recreated
     * each time.
     */
    private void ManageLogin() {
        final Dialog myDialog = new Dialog(this);
        user = SessionManage.getCurrentUser(this);
        log_header = findViewById(R.id.log_header);
        bt_login = (LinearLayout) log_header.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Categories.this, Activity_Login.class);
                // Request code 15 tags the login screen's result; onResume refreshes the header
                // when this screen comes back.
                startActivityForResult(intent, 15);
            }
        });
        btuserlog = (LinearLayout) log_header.findViewById(R.id.btuserlog);
        btuserlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.profilepopup(Activity_Categories.this, myDialog, user);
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
        // Falls back to the text "No found" when no TITLE extra was passed.
        String s = getIntent().getStringExtra("TITLE") != null ? getIntent().getStringExtra("TITLE") : "No found";
        txpagetitle.setText(s);
        CallJson jc = new CallJson(this);
        // With a PAGE of "news" the path is "FindCategory/news"; a missing PAGE extra sends
        // "FindCategory/No found".
        jc.SendRequest("FindCategory/" + page, null, 1, this, "", "Loading Page Data..");
    }

    private void InitControl() {
        page = getIntent().getStringExtra("PAGE") != null ? getIntent().getStringExtra("PAGE") : "No found";


        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter(this, impcategory, page);
        recyclerview.setAdapter(categoryAdapter);
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (mobj.getString("data").length() > 0) {
                JSONArray jarr = new JSONArray(mobj.getString("data"));
                impcategory.clear();
                AddLinks(jarr);
            }
        }
        ShowHideData();
    }

    /**
     * Each element needs CATEID, IMAGES and CATE_NAME. An element missing one is logged and
     * skipped while the rest are still added, so three elements with one broken give two rows.
     */
    private void AddLinks(JSONArray jarr) {
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                impcategory.add(new MCategory(
                        objs.getInt("CATEID"),
                        objs.getString("IMAGES"),
                        objs.getString("CATE_NAME")
                ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }


    /**
     * An empty list hides the RecyclerView and shows the norecord image instead, which is also
     * what a failed request leads to through onPostError.
     */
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
    }
}
