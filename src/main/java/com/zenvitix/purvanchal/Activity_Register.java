/*
 * Registration screen: on start it loads the district list from the server into a spinner. When
 * register is pressed it validates the form and asks the server for an OTP for the entered mobile
 * number. Both requests go through CallJson and come back to onPostSuceess, which tells them apart
 * by the tag sent with each request ("DISTRICTS" or "USERREGISTRATION"). When an OTP arrives, the
 * form values and the chosen district are packed into a SmartUser and passed with the OTP to
 * OtpVerification, and this screen closes.
 */
package com.zenvitix.purvanchal;

import Controls.MyButton;
import Controls.MyEditText;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenvitix.purvanchal.Models.MDistrict;
import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Register extends BaseActivity implements JsonCallbacks {
    MyEditText txusername, txmobile, txemail,txpassword;
    MyButton bt_back, bt_register;

    Spinner spdist;
    /**
     * The adapter holds this same list, so it is filled in place and never reassigned, and spinner
     * positions index straight into it to find the chosen district.
     */
    ArrayList<MDistrict> districtArrayList = new ArrayList<>();
    ArrayAdapter<MDistrict> districtArrayAdapter;
    /**
     * Every user registered from this screen gets this user type.
     */
    String usertype="VENDOR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeruser);
        txusername = (MyEditText) findViewById(R.id.txusername);
        txmobile = (MyEditText) findViewById(R.id.txmobile);
        txemail = (MyEditText) findViewById(R.id.txemail);
        txpassword = (MyEditText) findViewById(R.id.txpassword);
        spdist = (Spinner) findViewById(R.id.spdist);

        bt_back = (MyButton) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_register = (MyButton) findViewById(R.id.bt_register);
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RegisterUser();
            }
        });

        // The adapter is built over the still-empty list before LoadDistricts runs, so the spinner
        // shows nothing until the reply arrives and AddDistricts notifies it.
        districtArrayAdapter = new ArrayAdapter<MDistrict>(Activity_Register.this, R.layout.simple_spinner_dropdown_item, districtArrayList);
        spdist.setAdapter(districtArrayAdapter);
        LoadDistricts();
    }

    private void LoadDistricts() {
        CallJson jc = new CallJson(Activity_Register.this);
        // The tag "DISTRICTS" is what onPostSuceess checks to route the reply back to
        // AddDistricts.
        jc.SendRequest("GetDistrict", null, 1, Activity_Register.this, "DISTRICTS", "Loading Page Data..");
    }

    private void RegisterUser() {
        if (isvalid()) {
            CallJson jc = new CallJson(Activity_Register.this);
            // The mobile number goes into the path exactly as typed, untrimmed; the reply is
            // routed by the "USERREGISTRATION" tag.
            jc.SendRequest("GenerateOTP/" + txmobile.getText().toString(), null, 1, Activity_Register.this, "USERREGISTRATION", "Please Wait verifing your details..");

        }
    }

    /**
     * Fields are checked in order and checking stops at the first failure, so only one error shows
     * at a time; with both name and mobile empty, only the name field is marked. Input of spaces
     * alone counts as empty because of trim. A spinner position below zero means nothing is
     * selected, as while the district list is still empty.
     */
    private boolean isvalid() {
        boolean flag = false;
        if (txusername.getText().toString().trim().length() == 0) {
            txusername.setError("please enter user full name!");
        } else if (txmobile.getText().toString().trim().length() == 0) {
            txmobile.setError("please enter your mobile no!");
        }else if (txemail.getText().toString().trim().length() == 0) {
            txemail.setError("please enter your email id!");
        }else if (txpassword.getText().toString().trim().length() == 0) {
            txpassword.setError("please enter password!");
        } else if (spdist.getSelectedItemPosition() < 0) {
            UserUtil.ShowMsg("please select your district!", getApplicationContext());
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // An empty body is ignored for both tags; a body that is not JSON, or lacks the key read
        // for its tag, makes these calls throw JSONException to the caller.
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (method.equals("DISTRICTS")) {
                if (mobj.getString("data").length() > 0) {
                    JSONArray jarr = new JSONArray(mobj.getString("data"));
                    // Cleared just before refilling, so a repeated load replaces the list instead
                    // of appending to it.
                    districtArrayList.clear();
                    AddDistricts(jarr);
                }
            } else if (method.equals("USERREGISTRATION")) {
                if (mobj.getString("OTP").length() > 0) {
                    // isvalid required a selection before the OTP request was sent, and the
                    // position indexes the same list the adapter shows.
                    MDistrict district = districtArrayList.get(spdist.getSelectedItemPosition());
                    SmartUser newuser = new SmartUser();
                    newuser.setDIST_CODE(district.getDIST_CODE());
                    newuser.setDIST_NAME(district.getDIST_NAME());
                    newuser.setLINK(district.getLINK());

                    newuser.setUSERNAME(txusername.getText().toString());
                    newuser.setMOBILE(txmobile.getText().toString());
                    newuser.setEMAIL(txemail.getText().toString());

                    // SmartUser must be Serializable or Parcelable for putExtra to accept it, and
                    // it carries the password along to the next screen.
                    newuser.setPASSWORD(txpassword.getText().toString());
                    newuser.setUSER_TYPE(usertype);
                    String otpcode = mobj.getString("OTP");
                    Intent ins = new Intent(Activity_Register.this, OtpVerification.class);
                    ins.putExtra("otp", otpcode);
                    ins.putExtra("NEWUSER", newuser);
                    startActivity(ins);
                    // Finishing drops this screen from the back stack, so going back from
                    // verification does not return to the filled form.
                    finish();
                }

            }

        }

    }

    private void AddDistricts(JSONArray jarr) {
        // A malformed entry is logged and skipped; the remaining entries are still added.
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs = jarr.getJSONObject(i);
                districtArrayList.add(new MDistrict(objs.getString("DIST_CODE"), objs.getString("DIST_NAME"), objs.getString("LINK")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A single notify after the loop refreshes the spinner once for the whole batch.
        districtArrayAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPostError(String msg) {
        // Errors from either request are only shown as a message; no field or list changes.
        UserUtil.ShowMsg(msg, getApplicationContext());

    }
}
