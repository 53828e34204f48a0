/*
 * Lets a logged-in vendor post a job listing with two images, a qualification, a mobile number, a
 * description and an address. onCreate checks the session user, wires the views, binds the
 * qualification list to the spinner and asks the server for areas and qualifications. Images are
 * chosen through Add_Photo, and the file URLs it returns fill file1 and file2 in onActivityResult.
 * Submitting validates those files and the spinner, then sends AddJobs. onPostSuceess routes
 * replies by the tag given to each request: it refills the qualification list for "JOBPOST" and
 * closes the screen after "JOB".
 */
package com.zenvitix.purvanchal;

import Controls.MyButton;
import Controls.MyEditText;
import Controls.MyTextView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zenvitix.purvanchal.Models.MQualifications;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page_Add_Jobs extends BaseActivity implements JsonCallbacks {

    LinearLayout mainlayout;
    MyButton bt_back, bt_add_job;
    MyEditText txvenmobile;
    Spinner sppost;
    MyTextView txlistpic, txdpic;
    EditText txjobdesc, txdetails;
    /**
     * Empty until Add_Photo returns a URL; isvalid blocks submission while either one is empty.
     */
    private String file1="", file2="";
    /**
     * Backing list shared with the spinner adapter, so it is changed in place and the adapter is
     * notified rather than replaced.
     */
    ArrayList<MQualifications> qualificationsArrayList=new ArrayList<>();
    ArrayAdapter<MQualifications> mQualificationsArrayAdapter;

    /**
     * Request codes for the two pickers, matched in onActivityResult to decide which file field
     * gets the returned URL. They differ from the REQUESTCODE extra (1 or 2) that is sent to
     * Add_Photo itself.
     */
    private static final int IMAGE1_REQUEST_CODE = 0;
    private static final int IMAGE2_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_add_jobs);
        ShowInternetDialog(this);
        CheckLogin();
        sppost = (Spinner)findViewById(R.id.sppost);
        txdetails = (EditText) findViewById(R.id.txdetails);
        txjobdesc = (EditText) findViewById(R.id.txjobdesc);

        txvenmobile = (MyEditText) findViewById(R.id.txvenmobile);
        txlistpic = (MyTextView) findViewById(R.id.txlistpic);
        txdpic = (MyTextView) findViewById(R.id.txdpic);

        bt_back = (MyButton) findViewById(R.id.bt_back);
        bt_add_job = (MyButton) findViewById(R.id.bt_add_job);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        // Tapping empty space on the form hides the soft keyboard.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        txlistpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Page_Add_Jobs.this,Add_Photo.class);
                intent.putExtra("FOLDER","Job");
                intent.putExtra("REQUESTCODE",1);
                startActivityForResult(intent, IMAGE1_REQUEST_CODE);
            }
        });
        txdpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Page_Add_Jobs.this,Add_Photo.class);
                intent.putExtra("FOLDER","Job");
                intent.putExtra("REQUESTCODE",2);
                 startActivityForResult(intent, IMAGE2_REQUEST_CODE);
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_add_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJobs();
            }
        });
        // The adapter must exist before initpagedata, since handling the qualification reply
        // notifies it.
        initadapters();
        initpagedata();
    }

    private void initselecttion() {
        // Preselects the qualification whose id came in the QLYID extra. With the default 0, or an
        // id not in the list, the spinner keeps its current choice. Example: ids 3, 7, 9 with
        // QLYID 7 select position 1.
        int QLYID= getIntent().getIntExtra("QLYID",0);
        for(int i=0;i<qualificationsArrayList.size();i++)
        {
            int qlfic=qualificationsArrayList.get(i).getQLYID();
            if(qlfic==QLYID){
                sppost.setSelection(i);
                break;
            }
        }
    }

    private void CheckLogin() {
        // A user id of 0 opens the login screen and closes this one; the rest of onCreate still
        // runs to the end afterwards.
        if (user.getUSERID() == 0) {
            Intent intent = new Intent(this, Activity_Login.class);
            startActivityForResult(intent, 1);
            finish();
        }
    }



    private void initadapters() {
        mQualificationsArrayAdapter = new ArrayAdapter(Page_Add_Jobs.this,R.layout.simple_spinner_dropdown_item, qualificationsArrayList);
        sppost.setAdapter(mQualificationsArrayAdapter);

    }

    private void initpagedata() {
        CallJson jc = new CallJson(this);
        // Both loads go out with no parameters. The AREAS reply is parsed in onPostSuceess but no
        // branch uses it.
        jc.SendRequest("GetAreas", null, 1, Page_Add_Jobs.this, "AREAS", "Loading Page Data..");
        jc.SendRequest("GetQualifications", null, 1, Page_Add_Jobs.this, "JOBPOST", "Loading Page Data..");


    }


    private void AddJobs() {
        if (isvalid()) {
            String DIST_CODE=user.getDIST_CODE();
            // isvalid has already ruled out a negative position, so this index falls inside the
            // list.
            int QLYID=qualificationsArrayList.get(sppost.getSelectedItemPosition()).getQLYID();
            CallJson jc = new CallJson(this);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("VENDID", String.valueOf(user.getUSERID()));
            // The AREAID parameter carries the session user's district code, and POSTID is sent as
            // the literal 0.
            params.put("AREAID", String.valueOf(DIST_CODE));
            params.put("POSTID","0");
            params.put("QLYID", String.valueOf(QLYID));
            params.put("IMG_NAME", file1);
            params.put("DETAIL_IMAGE", file2);
            params.put("MOBILE", txvenmobile.getText().toString());
            params.put("JOB_DESCIPTION", txjobdesc.getText().toString());
            params.put("ADDRESS", txdetails.getText().toString());

            // Tagged JOB, so onPostSuceess shows the server message and closes the screen.
            jc.SendRequest("AddJobs", params, 0, Page_Add_Jobs.this, "JOB", "Please while processing..");
        }

    }

    private boolean isvalid() {
        // The checks run in order and stop at the first failure, so only one message shows per
        // tap.
        boolean valid = false;

        if (file1.length()<=0) {
            UserUtil.ShowMsg("Please upload file first before submitting",getApplicationContext());
        }
       else if (file2.length()<=0) {
            UserUtil.ShowMsg("Please upload file first before submitting",getApplicationContext());
        }
        else if (sppost.getSelectedItemPosition() < 0) {
            UserUtil.ShowMsg("Please select a qualification first",getApplicationContext());
        }
        else
            valid=true;
        return valid;
    }


    /**
     * A cancelled pick leaves the earlier file value and label unchanged; on success the URL comes
     * back in the FILEURL extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==IMAGE1_REQUEST_CODE)
        {if (resultCode == RESULT_OK) {
            file1=data.getStringExtra("FILEURL");
            txlistpic.setText(file1);
        }

        }
        else if(requestCode==IMAGE2_REQUEST_CODE)
        {
            if(resultCode==RESULT_OK){
                file2=data.getStringExtra("FILEURL");
                txdpic.setText(file2);
            }
        }

    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            // Every reply, JOB included, goes on to the data check below; only JOBPOST replies
            // change the list.
            if(method.equals("JOB"))
            {
                UserUtil.ShowMsg(mobj.getString("Msg"),getApplicationContext());
                finish();
            }
            if(mobj.getString("data").length() > 0){
                JSONArray jarr = new JSONArray(mobj.getString("data"));
                if (method.equals("JOBPOST")) {
                    // Cleared first so a repeated load does not duplicate entries.
                    qualificationsArrayList.clear();
                    AddQualifications(jarr);
                }
            }
        }

    }

    private void AddQualifications(JSONArray jarr) {

        // A malformed entry is logged and skipped, so the list keeps only the entries that parsed.
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                qualificationsArrayList.add(new MQualifications(objs.getInt("QLYID"), objs.getString("QLFIC_NAME")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Selection is applied only after the adapter is notified, so the positions searched match
        // what the spinner shows.
        mQualificationsArrayAdapter.notifyDataSetChanged();
         initselecttion();

    }

    @Override
    public void onPostError(String msg) {
        // Request failures are only shown as a message; the form stays as it is.
        UserUtil.ShowMsg(msg,getApplicationContext());
    }


}
