/*
 * Lists the links for one category, fetched with GetImpLinks using the category id from the
 * launching intent. InitControl must run before InitPageData so that CATDATA and the adapter exist
 * when the request is sent and its reply arrives. The reply is parsed into impLinkses.
 * ShowHideData then shows either the list, or the no-record image together with an enquiry button,
 * and that button opens Page_Enquiry with a subject naming the category.
 */
package com.zenvitix.purvanchal;

import Controls.MyButton;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenvitix.purvanchal.Adapters.ImpLinksAdapter;
import com.zenvitix.purvanchal.Models.MCategory;
import com.zenvitix.purvanchal.Models.MImpLinks;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.Constants;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page_ImportantLinks extends BaseActivity implements JsonCallbacks {

    ImpLinksAdapter impLinksAdapter;
    RecyclerView recyclerview;
    ImageView norecord;
    MyButton bt_enquiry;
    ArrayList<MImpLinks> impLinkses = new ArrayList<>();

    MCategory CATDATA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_importantlink);
        ShowInternetDialog(Page_ImportantLinks.this);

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
                Intent ins = new Intent(Page_ImportantLinks.this, Page_Enquiry.class);
                ins.putExtra("SUBJECT", "Important Links Enquiry for " + CATDATA.getCATE_NAME());
                // Passing PAGE makes Page_Enquiry fill in the subject and send this constant as
                // the enquiry type.
                ins.putExtra("PAGE", Constants.IMPORTANTLINKS);
                startActivity(ins);
            }
        });
        norecord = findViewById(R.id.norecord);
        recyclerview = findViewById(R.id.recyclerview);
        InitControl();
        InitPageData();
    }


    private void InitPageData() {
        CallJson jc = new CallJson(this);
        jc.SendRequest("GetImpLinks/"+CATDATA.getCATEID(), null, 1, this, "", "Loading Page Data..");
    }

    private void InitControl(){
        CATDATA =  (MCategory)getIntent().getSerializableExtra("CATDATA");
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        impLinksAdapter = new ImpLinksAdapter(this, impLinkses);
        recyclerview.setAdapter(impLinksAdapter);
    }

    @Override
    public void onPostSuceess(String json,String method) throws JSONException {
        JSONObject mobj;
        if(json.length()>0) {
            // A malformed body throws JSONException out of this method, so ShowHideData is not
            // reached in that case.
            mobj = new JSONObject(json);
            // The list is only cleared when the data string is non-empty. Otherwise the existing
            // rows stay and ShowHideData decides from them.
            if (mobj.getString("data").length()>0) {
                JSONArray jarr = new JSONArray(mobj.getString("data"));
                impLinkses.clear();
                AddLinks(jarr);
            }
        }
        ShowHideData();
    }

    private void AddLinks(JSONArray jarr) {
        for (int i = 0; i < jarr.length(); i++) {
            JSONObject objs;
            // Each entry has its own try, so an entry missing LINKCODE, URL or DESC is skipped and
            // the rest still load.
            try {
                objs = jarr.getJSONObject(i);
                impLinkses.add(new MImpLinks(objs.getString("LINKCODE")
                        ,objs.getString("URL")
                        ,objs.getString("DESC")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        impLinksAdapter.notifyDataSetChanged();
    }

    private void ShowHideData() {
        // The enquiry button is only offered when there are no links to show.
        if (impLinkses.size() > 0) {
            impLinksAdapter.notifyDataSetChanged();
            recyclerview.setVisibility(View.VISIBLE);
            bt_enquiry.setVisibility(View.GONE);
            norecord.setVisibility(View.GONE);
        } else {
            recyclerview.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
            bt_enquiry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostError(String msg) {
        // Re-applies visibility from the current list, so a failed first load shows the no-record
        // image and the enquiry button.
        ShowHideData();
    }
}
