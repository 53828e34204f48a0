/*
 * Lets a logged-in vendor post a property listing with a short description, a property type, two
 * images, an address and a mobile number. onCreate checks the session user, wires the views, binds
 * the type list to the spinner and requests property types and areas. Add_Photo returns the file
 * URLs for the two images, which onActivityResult stores in file1 and file2. Submitting validates
 * the form and sends AddProperty. onPostSuceess shows the server message and closes the screen for
 * the "PROPERTY" tag, fills the spinner for "PROPERTIETYPES", and does nothing for any other tag.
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

import com.zenvitix.purvanchal.Models.MPropertyTypes;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page_Add_Property extends BaseActivity implements JsonCallbacks {

    LinearLayout mainlayout;
    /**
     * bt_add_job submits the property form through AddJobs.
     */
    MyButton bt_back, bt_add_job;
    MyEditText txpdetails;
    Spinner sppropcat;
    MyTextView txlistpic, txdpic;
    EditText txdetails;
    MyEditText txvenmobile;
    /**
     * Empty until Add_Photo returns a URL; isvalid refuses to submit while either one is empty.
     */
    private String file1="", file2="";
    /**
     * Backing list shared with the spinner adapter, so entries are added in place and the adapter
     * is notified.
     */
    ArrayList<MPropertyTypes> propertyTypesArrayList=new ArrayList<>();
    ArrayAdapter<MPropertyTypes> mPropertyTypesArrayAdapter;

    /**
     * Request codes used to tell the two picker results apart in onActivityResult. The REQUESTCODE
     * extra sent to Add_Photo is 1 or 2 instead.
     */
    private static final int IMAGE1_REQUEST_CODE = 0;
    private static final int IMAGE2_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_add_properties);
        ShowInternetDialog(this);
        CheckLogin();
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        // Tapping empty space on the form hides the soft keyboard.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        sppropcat = (Spinner) findViewById(R.id.sppropcat);
        txpdetails = (MyEditText) findViewById(R.id.txpdetails);
        txlistpic = (MyTextView) findViewById(R.id.txlistpic);
        txdetails = (EditText) findViewById(R.id.txdetails);

        txvenmobile = (MyEditText) findViewById(R.id.txvenmobile);

        txdpic = (MyTextView) findViewById(R.id.txdpic);

        bt_back = (MyButton) findViewById(R.id.bt_back);
        bt_add_job = (MyButton) findViewById(R.id.bt_add_job);

        txlistpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Page_Add_Property.this,Add_Photo.class);
                intent.putExtra("FOLDER","Property");
                intent.putExtra("REQUESTCODE",1);
                startActivityForResult(intent, IMAGE1_REQUEST_CODE);
            }
        });
        txdpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Page_Add_Property.this,Add_Photo.class);
                intent.putExtra("FOLDER","Property");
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
        // The adapter must exist before initpagedata, since the types reply notifies it.
        initadapters();
        initpagedata();
    }

    private void CheckLogin() {
        // A user id of 0 opens the login screen and closes this one; onCreate still finishes
        // wiring the views afterwards.
        if (user.getUSERID() == 0) {
            Intent intent = new Intent(this, Activity_Login.class);
            startActivityForResult(intent, 1);
            finish();
        }
    }

    private void initselecttion() {
        // Preselects the type whose id came in the PROTYID extra. Example: ids 2, 5 with PROTYID 5
        // select position 1; with the default 0 or an unknown id, nothing changes.
        int PROTYID= getIntent().getIntExtra("PROTYID",0);
        for(int i=0;i<propertyTypesArrayList.size();i++)
        {
            int protyid=propertyTypesArrayList.get(i).getPROTYID();
            if(protyid==PROTYID){
                sppropcat.setSelection(i);
                break;
            }
        }
    }

    private void initadapters() {
        mPropertyTypesArrayAdapter = new ArrayAdapter(Page_Add_Property.this,R.layout.simple_spinner_dropdown_item, propertyTypesArrayList);
        sppropcat.setAdapter(mPropertyTypesArrayAdapter);

    }

    private void initpagedata() {
        // Each request uses its own CallJson, and each reply is told apart only by its tag.
        CallJson jxc = new CallJson(this);
        jxc.SendRequest("GetTypes", null, 1, Page_Add_Property.this, "PROPERTIETYPES", "Loading Page Data..");

        CallJson jc = new CallJson(this);
        jc.SendRequest("GetAreas", null, 1, Page_Add_Property.this, "AREAS", "Loading Page Data..");



    }


    /**
     * Sends the AddProperty request once isvalid passes; the type id is read from the spinner's
     * current position.
     */
    private void AddJobs() {
        if (isvalid()) {
            String DIST_CODE=user.getDIST_CODE();
            int PROTYID=propertyTypesArrayList.get(sppropcat.getSelectedItemPosition()).getPROTYID();
            CallJson jc = new CallJson(this);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("VENDID", String.valueOf(user.getUSERID()));
            // The AREAID parameter carries the session user's district code.
            params.put("AREAID", String.valueOf(DIST_CODE));
            params.put("PROTYID", String.valueOf(PROTYID));
            params.put("PRO_SHORT_DESCRIPTION", txpdetails.getText().toString());
            params.put("IMG_NAME", file1);
            params.put("DETAIL_IMAGE", file2);
            params.put("ADDRESS", txdetails.getText().toString());
            params.put("MOBILE", txvenmobile.getText().toString());
            // Tagged PROPERTY, so onPostSuceess shows the server message and closes the screen.
            jc.SendRequest("AddProperty", params, 0, Page_Add_Property.this, "PROPERTY", "Please while processing..");
        }

    }

    private boolean isvalid() {
        // The description is checked first and flags the field itself; the later checks show a
        // toast instead, and the first failure ends the checks.
        boolean valid = false;

        if (txpdetails.getText().length()<=0) {
            txpdetails.setError("Please enter short details of properties!");
        }
        else if (file1.length()<=0) {
            UserUtil.ShowMsg("Please upload file first before submitting", getApplicationContext());
        } else if (file2.length()<=0) {
            UserUtil.ShowMsg("Please upload file first before submitting", getApplicationContext());
        } else if (sppropcat.getSelectedItemPosition() < 0) {
            UserUtil.ShowMsg("Please select a property type first", getApplicationContext());
        }
        else
            valid=true;
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==IMAGE1_REQUEST_CODE)
        {if (resultCode == RESULT_OK) {
            // FILEURL holds the picked file's URL. A cancelled pick leaves the earlier value and
            // label as they were.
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
            if(method.equals("PROPERTY"))
            {
                UserUtil.ShowMsg(mobj.getString("Msg"),getApplicationContext());
                finish();
            }
            else if (method.equals("PROPERTIETYPES")) {
                // Assumes the reply holds a data field whose string parses as a JSON array; if it
                // does not, JSONException leaves this method.
                JSONArray jarr = new JSONArray(mobj.getString("data"));
                AddPropertyTypes(jarr);
            }
        }

    }

    private void AddPropertyTypes(JSONArray jarr) {
        // Entries are appended to whatever the list already holds, and a malformed entry is logged
        // and skipped.
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                propertyTypesArrayList.add(new MPropertyTypes(objs.getInt("PROTYID"), objs.getString("TYPE_NAME")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Notify first, so initselecttion searches the same positions the spinner shows.
        mPropertyTypesArrayAdapter.notifyDataSetChanged();
        initselecttion();

    }


    @Override
    public void onPostError(String msg) {
        // Request failures are only shown as a message; the form keeps its entries.
        UserUtil.ShowMsg(msg,getApplicationContext());
    }


}
