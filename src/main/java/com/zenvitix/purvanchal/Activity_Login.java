/*
 * Signs a user in with a phone number or email and a password. onCreate first checks the stored
 * session and, when a user is already saved, opens MainActivity and finishes; the rest of onCreate
 * still runs, since finish does not return from it. Otherwise StartLogin checks both fields with
 * isvalid and posts them to "UserLogin"; onPostSuceess copies the returned data object into a
 * SmartUser, stores it through SessionManage and closes the screen, while onPostError reports a
 * fixed failure message.
 */
package com.zenvitix.purvanchal;

import Controls.MyEditText;
import Controls.MyTextView;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login extends AppCompatActivity implements JsonCallbacks {
    MyEditText txphone, txpassword;
    MyTextView bt_forgot_pass;
    /**
     * Holds the user read by CheckLoginSession; onPostSuceess builds its own local SmartUser
     * instead of filling this field.
     */
    SmartUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        CheckLoginSession();
        txphone = findViewById(R.id.txphone);
        txpassword = findViewById(R.id.txpassword);
        Button bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartLogin();
            }
        });
        Button bt_register = findViewById(R.id.bt_register);
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Login.this,Activity_Register.class));
                // Finishing after starting registration drops login from the back stack, so back
                // from registration does not return here.
                finish();
            }
        });
        bt_forgot_pass = findViewById(R.id.bt_forgot_pass);
        bt_forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Login.this,Activity_Forgot_Password.class));
            }
        });
        // Runtime permission requests exist only from API 23; earlier versions grant permissions
        // at install, so the call is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE}, 1);
        }
    }

    private void CheckLoginSession() {
        user = SessionManage.getCurrentUser(this);
        // A nonzero USERID means a login was saved earlier.
        if (user.getUSERID()!=0 && user!=null) {
            startActivity(new Intent(Activity_Login.this, MainActivity.class));
            finish();
        }
    }

    private void StartLogin() {
        if (isvalid()) {
            CallJson jc = new CallJson(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", txphone.getText().toString());
            params.put("password", txpassword.getText().toString());
            // The empty tag is enough because this screen sends only this one request and
            // onPostSuceess ignores method.
            jc.SendRequest("UserLogin", params, 0, this, "", "Please Wait while login..");
        }
    }

    private boolean isvalid() {
        boolean valid = false;
        // Fields are checked in order and only the first empty one gets an error; text of only
        // spaces counts as filled.
        if (txphone.getText().length() == 0) {
            txphone.setError("Enter phone number/Email Address");
        } else if (txpassword.getText().length() == 0) {
            txpassword.setError("Enter your password");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (mobj.getString("data").length() > 0) {
                // getJSONObject throws if "data" is not an object, and any missing key below also
                // throws, so the session is saved only when every field parses.
                JSONObject objs = mobj.getJSONObject("data");
                if (objs != null) {
                    SmartUser user = new SmartUser();
                    user.setUSERID(objs.getInt("USERID"));
                    user.setDIST_CODE(objs.getString("DIST_CODE"));
                    user.setDIST_NAME(objs.getString("DIST_NAME"));
                    user.setLINK(objs.getString("LINK"));
                    user.setAREAID(objs.getInt("AREAID"));
                    user.setUSER_TYPE(objs.getString("USER_TYPE"));
                    user.setIMAGES(objs.getString("IMAGES"));
                    user.setUSERNAME(objs.getString("USERNAME"));
                    user.setMOBILE(objs.getString("MOBILE"));
                    user.setEMAIL(objs.getString("EMAIL"));
                    user.setGEO_LOCATION(objs.getString("GEO_LOCATION"));
                    // A list screen that opened this one redraws its header from this session in
                    // its onResume.
                    SessionManage.setUserSession(this,user);
                    UserUtil.ShowMsg("Now you can add your entities.",getApplicationContext());
                    // Closes without starting anything, returning to the screen that opened login.
                    finish();
                }
            }
        }
    }

    @Override
    public void onPostError(String msg) {
        // Every failure shows the same text; msg is not used.
        UserUtil.ShowMsg("Invalid login details!",getApplicationContext());
    }
}
