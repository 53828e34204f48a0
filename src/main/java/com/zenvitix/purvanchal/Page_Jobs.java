/*
 * Shows the jobs listed for one qualification in a chosen district, lets the user switch district,
 * and opens the enquiry, add-job and login screens. onCreate reads the qualification passed as
 * CATDATA and wires the buttons. It then must call ManageLogin, InitControl, LoadDropDowns and
 * GetData in that order, because InitControl reads the session user that ManageLogin loads and
 * builds the adapter that GetData notifies. Each request passes a tag that comes back as the
 * method argument of onPostSuceess, which sends "DISTRICT" replies into the district lists and
 * "JOBS" replies into mJobsDataslist. AREAID, the district lists and the session user are shared
 * by the picker, the search and the saved-query call.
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

import com.zenvitix.purvanchal.Adapters.JobsAdapter;
import com.zenvitix.purvanchal.Models.MDistrict;
import com.zenvitix.purvanchal.Models.MJobsData;
import com.zenvitix.purvanchal.Models.MQualifications;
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

public class Page_Jobs extends BaseActivity implements JsonCallbacks {
    FloatingActionButton bt_enquiry,bt_addmore;
    MyTextView bt_distance;
    ImageView norecord;
    JobsAdapter jobsAdapter;
    TextView txpagetitle;
    /**
     * Qualification id from CATDATA. It goes into the FindJobs path, the SaveQuery params and the
     * add-job screen.
     */
    int QLYID = 0;
    LinearLayout bt_login,btuserlog;
    MQualifications mQualifications;
    RecyclerView recyclerview;
    View log_header;
    TextView txusername, txphone;

    /**
     * District code used in the FindJobs path and in SaveQuery. InitControl replaces it from the
     * session user, and ShowDistricts replaces it with the picked district.
     */
    String AREAID = "0";
    /**
     * District names shown by the picker, kept at the same indexes as mDistrictArrayList so that a
     * tapped index maps to its MDistrict.
     */
    List<String> districtlist = new ArrayList<>();
    ArrayList<MDistrict> mDistrictArrayList = new ArrayList<>();
    /**
     * Backing list the JobsAdapter is built on. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    ArrayList<MJobsData> mJobsDataslist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_jobsearch);
        ShowInternetDialog(this);
        // getSerializableExtra returns null when the extra is absent, so the next line needs
        // CATDATA to be passed in.
        mQualifications = (MQualifications) getIntent().getSerializableExtra("CATDATA");
        QLYID = mQualifications.getQLYID();


        txpagetitle = findViewById(R.id.txpagetitle);
        txpagetitle.setText(mQualifications.getQLFIC_NAME().toString() + " Jobs");

        bt_enquiry = findViewById(R.id.bt_enquiry);
        bt_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enquiry and add-job screens both use request code 1, and onActivityResult
                // reloads for either without checking the code.
                Intent ins = new Intent(Page_Jobs.this, Page_Enquiry.class);
                String subject="Jobs,"+mQualifications.getQLFIC_NAME()+ " Enquiry";
                ins.putExtra("SUBJECT", subject);
                ins.putExtra("PAGE", "JOB");
                startActivityForResult(ins, 1);
            }
        });
        bt_addmore = findViewById(R.id.bt_addmore);
        bt_addmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins=new Intent(Page_Jobs.this, Page_Add_Jobs.class);
                ins.putExtra("QLYID",QLYID);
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

        ImageView bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        norecord=findViewById(R.id.norecord);
        recyclerview=  findViewById(R.id.recyclerview);

        ManageLogin();
        InitControl();
        LoadDropDowns();
        GetData();
    }
    /**
     * Reloads the session user and shows either the login button or the user's name and phone,
     * with USERID 0 as the signed-out case. It also runs from onActivityResult, so the header
     * shows the new session after a return from Activity_Login. Each run sets fresh click
     * listeners and a new Dialog for the profile popup.
     */
    private void ManageLogin() {
        final Dialog myDialog=new Dialog(this);
        user = SessionManage.getCurrentUser(this);
        log_header = findViewById(R.id.log_header);

        bt_login = log_header.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Page_Jobs.this,Activity_Login.class);
                // Request code 15 is not checked in onActivityResult. Any return from login
                // refreshes the header and the results.
                startActivityForResult(intent,15);
            }
        });

        btuserlog = log_header.findViewById(R.id.btuserlog);
        btuserlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.profilepopup(Page_Jobs.this,myDialog,user);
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
    /**
     * Builds the picker from districtlist, which stays empty until the DISTRICT reply arrives, so
     * an early tap shows an empty dialog. A choice sets AREAID and copies the district into the
     * session user, which is saved so InitControl restores it on the next visit. It then reruns
     * the search.
     */
    public void ShowDistricts() {
        final CharSequence[] districts = districtlist.toArray(new String[districtlist.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Page_Jobs.this);
        dialogBuilder.setTitle("District List");
        dialogBuilder.setItems(districts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The index lookup relies on AddDistrict adding to both lists together, so tapping
                // the third name reads the third MDistrict.
                MDistrict mDistrict = mDistrictArrayList.get(item);

                AREAID=mDistrict.getDIST_CODE();
                user.setDIST_NAME(mDistrict.getDIST_NAME());
                user.setDIST_CODE(mDistrict.getDIST_CODE());
                user.setLINK(mDistrict.getLINK());

                SetDistrict(mDistrict.getDIST_NAME());

                SessionManage.setUserSession(Page_Jobs.this, user);
                GetData();
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }
    private void SetDistrict(String district)
    {
        bt_distance.setText("Selected District: "+district);
    }
    /**
     * Clears the list the adapter was built on and tells the adapter, so a new search starts empty.
     * The no-record image shows only when the response or error calls ShowHideData. For example,
     * QLYID 3 with AREAID "12" requests "FindJobs/3/12".
     */
    private void GetData()
    {
        mJobsDataslist.clear();
        jobsAdapter.notifyDataSetChanged();

        // The FindJobs request is tagged JOBS so that onPostSuceess can tell its reply apart from
        // the DISTRICT reply.
        CallJson jc=new CallJson(this);
        jc.SendRequest("FindJobs/"+QLYID+"/"+AREAID,null,1,this,"JOBS","Wait while finding..");

        // Every search also logs the query through SaveQuery, including each district change and
        // each return from another screen.
        SendSearch(jc);
    }
    /**
     * Records the current search through SaveQuery using the same CallJson. Fields this screen
     * does not filter on are sent as "0" or empty, MODULE marks it as a job search, and USERID is
     * 0 when signed out. Its empty tag matches neither branch of onPostSuceess, so its reply only
     * reruns ShowHideData.
     */
    private void SendSearch(CallJson jc)
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("CATEID","0");
        params.put("AREAID",String.valueOf(AREAID));
        params.put("PROTYID","0");
        params.put("POSTID","0");
        params.put("QLYID",String.valueOf(QLYID));
        params.put("USERID",String.valueOf(user.getUSERID()));
        params.put("PRIMARYEMAIL",user.getEMAIL());
        params.put("MODULE","JOB");
        params.put("FINDKEYWORD","");
        params.put("LOCATION",GetSelectedLocation());
        jc.SendRequest("SaveQuery",params,0,this,"","");
    }
    /**
     * Fetches the district list for the picker, tagged DISTRICT so onPostSuceess refills both
     * district lists.
     */
    private void LoadDropDowns() {
        CallJson jc=new CallJson(this);
        jc.SendRequest("GetDistrict",null,1,this,"DISTRICT","Loading Page Data..");
    }

    private void InitControl()
    {
        // The district starts from the session user, which restores the last choice made in
        // ShowDistricts.
        SetDistrict(user.getDIST_NAME());
        AREAID=user.getDIST_CODE();

        bt_addmore.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter holds mJobsDataslist itself, so later clear and add calls on that list show
        // up after notifyDataSetChanged.
        jobsAdapter=new JobsAdapter(this,mJobsDataslist);
        recyclerview.setAdapter(jobsAdapter);
    }
    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if(json.length()>0) {
            JSONObject mobj=new JSONObject(json);
            if(mobj.getString("data").length()>0){
                JSONArray jarr=new JSONArray(mobj.getString("data"));
                if(method.equals("DISTRICT"))
                {
                    districtlist.clear();
                    mDistrictArrayList.clear();
                    AddDistrict(jarr);
                }
                else if(method.equals("JOBS"))
                {
                    AddJobs(jarr);

                }
            }
        }
        // Runs for every reply, including the one from SaveQuery, so the no-record image matches
        // the list as it stands.
        ShowHideData();
    }
    /**
     * Maps each job object onto MJobsData. An item that lacks a read field, or has a non-number
     * JOBID or NO_OF_OPENING, is logged and skipped while the rest still load. The ENTERY_DATE key
     * feeds setENTRY_DATE.
     */
    private void AddJobs(JSONArray jarr) {
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                MJobsData data= new MJobsData();
                data.setJOBID(objs.getInt("JOBID"));
                data.setJOB_ADDRESS(objs.getString("ADDRESS"));
                data.setNO_OF_OPENING(objs.getInt("NO_OF_OPENING"));
                data.setIMG_NAME(objs.getString("IMG_NAME"));
                data.setDETAIL_IMAGE(objs.getString("DETAIL_IMAGE"));
                data.setVENDOR_NAME(objs.getString("VENDOR_NAME"));
                data.setBUSINESS_NAME(objs.getString("BUSINESS_NAME"));
                data.setPHONENO(objs.getString("PHONENO"));
                data.setJOB_EXPDATE(objs.getString("JOB_EXPDATE"));
                data.setENTRY_DATE(objs.getString("ENTERY_DATE"));
                mJobsDataslist.add(data);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // onPostSuceess calls ShowHideData again right after this, and the second call sees the
        // same list.
        ShowHideData();
    }
    /**
     * The MDistrict is added only after all three getString calls succeed, and the name read again
     * below cannot fail after that. So a bad item is dropped from both lists, which keep the same
     * length and stay aligned.
     */
    private void AddDistrict(JSONArray jarr) {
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
     * Notifies the adapter only when rows exist. In the empty case GetData already notified it
     * when it cleared the list.
     */
    private void ShowHideData() {
        if (mJobsDataslist.size() > 0) {
            jobsAdapter.notifyDataSetChanged();
            recyclerview.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);

        } else
        {
            recyclerview.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);

        }
    }
    @Override
    public void onPostError(String msg) {
        ShowHideData();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ManageLogin();
        GetData();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
