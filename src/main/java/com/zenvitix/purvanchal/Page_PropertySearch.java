/*
 * Lists properties of one property type in a chosen district, with a district picker and buttons
 * for enquiry, adding a property and login. onCreate wires the buttons, then calls ManageLogin,
 * InitControl, InitPageData and GetData in that order. InitControl reads the session user that
 * ManageLogin loads, takes the type from CATDATA and builds the adapter that GetData notifies.
 * Replies come back through onPostSuceess keyed by the tag each request passed: "DISTRICT" fills
 * the parallel district lists and "PROPERTIES" fills mProDataArrayList. AREAID, PROTYID and the
 * session user feed both the search path and the SaveQuery log sent after it.
 */
package com.zenvitix.purvanchal;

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

import com.zenvitix.purvanchal.Adapters.PropertyAdapter;
import com.zenvitix.purvanchal.Models.MDistrict;
import com.zenvitix.purvanchal.Models.MProData;
import com.zenvitix.purvanchal.Models.MPropertyTypes;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page_PropertySearch extends BaseActivity  implements JsonCallbacks {
    FloatingActionButton bt_enquiry,bt_addmore;
    TextView bt_distance;
    ImageView norecord;
    TextView txusername, txphone;
    View log_header;
    LinearLayout bt_login,btuserlog;

    RecyclerView recyclerview;
    PropertyAdapter propertyAdapter;

    MPropertyTypes propertyTypes;
    /**
     * Property type id from CATDATA, set in InitControl, and 0 until then.
     */
    int PROTYID = 0;
    /**
     * District code for the search path and SaveQuery. InitControl restores it from the session
     * user, and the picker replaces it.
     */
    String AREAID = "0";
    List<String> districtlist = new ArrayList<>();
    ArrayList<MDistrict> mDistrictArrayList = new ArrayList<>();
    /**
     * Backing list of PropertyAdapter, cleared and refilled in place so the adapter keeps the same
     * list.
     */
    ArrayList<MProData> mProDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_propertysearch);
        ShowInternetDialog(this);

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
                Intent ins = new Intent(Page_PropertySearch.this, Page_Enquiry.class);
                // propertyTypes is set in InitControl during onCreate, before any tap can reach
                // here.
                String subject="Properties,"+propertyTypes.getTYPE_NAME()+ " Enquiry";
                ins.putExtra("SUBJECT", subject);
                ins.putExtra("PAGE", "PROPERTIES");
                startActivityForResult(ins, 1);
            }
        });
        bt_addmore = findViewById(R.id.bt_addmore);
        bt_addmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins=new Intent(Page_PropertySearch.this, Page_Add_Property.class);
                ins.putExtra("PROTYID",PROTYID);
                // Request code 1 is shared with the enquiry screen, and onActivityResult reloads
                // whatever the code is.
                startActivityForResult(ins,1);
            }
        });
        bt_distance = findViewById(R.id.bt_distance);
        bt_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDistricts();
            }
        });

        norecord=findViewById(R.id.norecord);
        recyclerview=  findViewById(R.id.recyclerview);

        ManageLogin();
        InitControl();
        InitPageData();
        GetData();
    }
    /**
     * Reloads the session user and shows the login button for USERID 0, or otherwise the name,
     * phone and profile button. It runs again from onActivityResult, so each run binds fresh
     * listeners and a new profile Dialog.
     */
    private void ManageLogin() {
        final Dialog myDialog = new Dialog(this);

        user = SessionManage.getCurrentUser(this);
        log_header = findViewById(R.id.log_header);

        bt_login = log_header.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Page_PropertySearch.this,Activity_Login.class);
                startActivityForResult(intent,15);
            }
        });

        btuserlog = log_header.findViewById(R.id.btuserlog);
        btuserlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.profilepopup(Page_PropertySearch.this,myDialog,user);
            }
        });

        txusername = log_header.findViewById(R.id.txusername);
        txphone = log_header.findViewById(R.id.txphone);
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

    private void SetDistrict(String district)
    {
        bt_distance.setText("Selected District: "+district);
    }
    /**
     * Lists the districtlist names, which stay empty until the DISTRICT reply arrives. A tap sets
     * AREAID and stores the district in the session user so InitControl restores it next time. It
     * then sends the search again.
     */
    public void ShowDistricts() {
        final CharSequence[] districts = districtlist.toArray(new String[districtlist.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Page_PropertySearch.this);
        dialogBuilder.setTitle("Distance");
        dialogBuilder.setItems(districts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The tapped index maps straight to mDistrictArrayList because AddAreas fills both
                // lists in the same order, so the second name reads the second MDistrict.
                MDistrict mDistrict = mDistrictArrayList.get(item);
                AREAID=mDistrict.getDIST_CODE();
                user.setDIST_NAME(mDistrict.getDIST_NAME());
                user.setDIST_CODE(mDistrict.getDIST_CODE());
                user.setLINK(mDistrict.getLINK());

                SetDistrict(mDistrict.getDIST_NAME());

                SessionManage.setUserSession(Page_PropertySearch.this, user);

                GetData();
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }

    private void InitPageData()
    {
        CallJson jc=new CallJson(this);
        jc.SendRequest("GetDistrict",null,1,this,"DISTRICT","Loading Page Data..");
    }

    /**
     * Empties the list the adapter shows and notifies it before the new request, so rows from an
     * old district do not stay on screen. For example, PROTYID 4 with AREAID "9" requests
     * "FindProperties/4/9". Each search also makes bt_addmore visible.
     */
    private void GetData()
    {
        bt_addmore.setVisibility(View.VISIBLE);
        mProDataArrayList.clear();
        propertyAdapter.notifyDataSetChanged();

        CallJson jc=new CallJson(this);
        // The PROPERTIES tag routes this reply to AddProperties in onPostSuceess.
        jc.SendRequest("FindProperties/"+PROTYID+"/"+AREAID,null,1,this,"PROPERTIES","Wait while finding..");

        // Every search is also logged through SaveQuery, including each district change and each
        // return from another screen.
        SendSearch(jc);
    }

    /**
     * Needs ManageLogin to have set user first. getSerializableExtra gives null without CATDATA,
     * so the PROTYID read needs that extra passed in.
     */
    private void InitControl()
    {
        SetDistrict(user.getDIST_NAME());
        AREAID=user.getDIST_CODE();

        propertyTypes = (MPropertyTypes) getIntent().getSerializableExtra("CATDATA");
        PROTYID = propertyTypes.getPROTYID();

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        propertyAdapter=new PropertyAdapter(this,mProDataArrayList);
        recyclerview.setAdapter(propertyAdapter);
    }
    /**
     * Logs the search through SaveQuery. PROTYID and AREAID carry the filter, the job and category
     * fields stay "0", MODULE is PROPERTIES, and USERID is 0 for a signed-out user. Its empty tag
     * matches no branch in onPostSuceess, so its reply just reruns ShowHideData.
     */
    private void SendSearch(CallJson jc)
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("CATEID","0");
        params.put("AREAID",String.valueOf(AREAID));
        params.put("PROTYID",String.valueOf(PROTYID));
        params.put("POSTID","0");
        params.put("QLYID","0");
        params.put("USERID",String.valueOf(user.getUSERID()));
        params.put("PRIMARYEMAIL",user.getEMAIL());
        params.put("MODULE","PROPERTIES");
        params.put("FINDKEYWORD","");
        params.put("LOCATION",GetSelectedLocation());
        jc.SendRequest("SaveQuery",params,0,this,"","");
    }
    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if(json.length()>0) {
            JSONObject mobj=new JSONObject(json);
            if(mobj.getString("data").length()>0){
                JSONArray jarr=new JSONArray(mobj.getString("data"));
                if(method.equals("DISTRICT"))
                {
                    mDistrictArrayList.clear();
                    districtlist.clear();
                    AddAreas(jarr);
                }
               else if(method.equals("PROPERTIES"))
                {
                    AddProperties(jarr);

                }
            }
        }
        ShowHideData();
    }

    /**
     * Builds one MProData per item. An item that lacks a field, or has a non-number PRODID, is
     * logged and skipped while the rest load.
     */
    private void AddProperties(JSONArray jarr) {
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                MProData data= new MProData();
                data.setPRODID(objs.getInt("PRODID"));
                data.setADDRESS(objs.getString("ADDRESS"));
                data.setBUSINESS_NAME(objs.getString("BUSINESS_NAME"));
                data.setPHONENO(objs.getString("PHONENO"));
                data.setPRO_SHORT_DESCRIPTION(objs.getString("PRO_SHORT_DESCRIPTION"));
                data.setIMG_NAME(objs.getString("IMG_NAME"));
                data.setDETAIL_IMAGE(objs.getString("DETAIL_IMAGE"));
                data.setTYPE_NAME(objs.getString("TYPE_NAME"));
                mProDataArrayList.add(data);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // onPostSuceess repeats this call right after, and both calls see the same list.
        ShowHideData();
    }
    /**
     * Both adds for an item happen only after its three fields are read, so a bad item is dropped
     * from both lists and the indexes stay matched.
     */
    private void AddAreas(JSONArray jarr) {
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                mDistrictArrayList.add(new MDistrict(objs.getString("DIST_CODE"), objs.getString("DIST_NAME"),objs.getString("LINK")));
                districtlist.add(objs.getString("DIST_NAME"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Notifies only when there are rows, because GetData already notified the adapter when it
     * emptied the list.
     */
    private void ShowHideData() {
        if (mProDataArrayList.size() > 0) {
            propertyAdapter.notifyDataSetChanged();

            recyclerview.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);

        } else
        {
            recyclerview.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ManageLogin();
        GetData();
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPostError(String msg) {
        ShowHideData();
    }
}
