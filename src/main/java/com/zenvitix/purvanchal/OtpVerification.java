/*
 * Checks a one-time code typed by the user against the code handed over in the launching intent,
 * and on a match sends the pending registration to the server. The pending SmartUser arrives as
 * the serializable "NEWUSER" extra, and the expected code and mobile number arrive as the "otp"
 * and "mob" extras. onPostSuceess builds a SmartUser from the reply's "logdata" object, stores it
 * as the session user and closes the screen. Request errors are only shown as a message.
 */
package com.zenvitix.purvanchal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerification extends BaseActivity implements JsonCallbacks {


    EditText txlotp;
    Button btotpsub;
    String otp;
    String mobile;
    /**
     * Registration data collected on an earlier screen; it is read in onCreate before the click
     * listener that uses it is attached.
     */
    SmartUser newuser=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_otp);

        // Must run before BindProperties, because the click handler set there reads every
        // registration field from this object.
        newuser=(SmartUser)getIntent().getSerializableExtra("NEWUSER");

        BindView();
        BindProperties();

    }

    /**
     * Only checks that the field is non-empty; the value itself is compared with the expected code
     * in the click handler.
     */
    private Boolean IsValid() {
        Boolean valid = true;
        if (TextUtils.isEmpty(txlotp.getText())) {
            txlotp.setError("Please fill OTP ?");
            valid = false;
        }
        return valid;
    }


    private void BindProperties() {
        otp = getIntent().getStringExtra("otp");
        mobile = getIntent().getStringExtra("mob");
        btotpsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsValid()) {
                    // Exact string comparison, so any extra leading or trailing spaces in the
                    // typed text count as a mismatch.
                    if (txlotp.getText().toString().equals(otp)) {
                        // OTP matched: save the pending registration
                        CallJson jc = new CallJson(OtpVerification.this);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("USER_TYPE", newuser.getUSER_TYPE());
                        params.put("DIST_CODE", newuser.getDIST_CODE());
                        params.put("DIST_NAME", newuser.getDIST_NAME());
                        params.put("USERNAME", newuser.getUSERNAME());
                        params.put("MOBILE", newuser.getMOBILE());
                        params.put("EMAIL", newuser.getEMAIL());
                        params.put("PASSWORD", newuser.getPASSWORD());
                        // The tag is empty because onPostSuceess does not branch on it; the last
                        // argument is the progress text.
                        jc.SendRequest("SaveUserRegistration", params, 0, OtpVerification.this,
                                "", "Please wait while OTP validating ..");
                    } else {
                        UserUtil.ShowMsg("Wrong OTP!",getApplicationContext());
                    }
                }
            }
        });
    }

    private void BindView() {
        btotpsub = (Button) findViewById(R.id.btotpsub);
        txlotp = (EditText) findViewById(R.id.txlotp);
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // An empty reply or an empty logdata value leaves the screen open and shows nothing.
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (mobj.getString("logdata").length() > 0) {
                JSONObject objs = mobj.getJSONObject("logdata");
                SmartUser user = new SmartUser();
                user.setUSERID(objs.getInt("USERID"));
                user.setAREAID(objs.getInt("AREAID"));
                user.setDIST_CODE(objs.getString("DIST_CODE"));
                user.setDIST_NAME(objs.getString("DIST_NAME"));
                user.setUSER_TYPE(objs.getString("USER_TYPE"));
                user.setIMAGES(objs.getString("IMAGES"));
                user.setUSERNAME(objs.getString("USERNAME"));
                user.setMOBILE(objs.getString("MOBILE"));
                user.setEMAIL(objs.getString("EMAIL"));
                user.setGEO_LOCATION(objs.getString("GEO_LOCATION"));
                // The link is not part of the server reply, so it is carried over from the pending
                // registration.
                user.setLINK(newuser.getLINK());
                // The stored session user replaces the pending one before the screen closes.
                SessionManage.setUserSession(OtpVerification.this, user);
                UserUtil.ShowMsg(mobj.getString("Msg"), getApplicationContext());
                UserUtil.ShowMsg("Now you can add your entities.",getApplicationContext());
                finish();
            }
        }
    }

    @Override
    public void onPostError(String msg) {
        UserUtil.ShowMsg(msg,getApplicationContext());
    }
}
