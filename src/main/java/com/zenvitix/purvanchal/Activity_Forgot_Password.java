/*
 * Resets a forgotten password in three steps on one screen, switching between the forgot, OTP and
 * reset panels. Submitting a mobile number sends "forgotPassword/<mobile>", and the OTP in the
 * reply is kept in memory while the OTP panel is shown. A matching OTP opens the reset panel,
 * whose form posts the mobile and new password as "ChangePassword". A successful reply is turned
 * into a SmartUser and saved as the session user, and MainActivity then opens in place of this
 * screen.
 */
package com.zenvitix.purvanchal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Forgot_Password extends BaseActivity implements JsonCallbacks {
    EditText txmobile, txotp, txnewpass, txcnfpass;
    /**
     * Holds the OTP from the last OTPREQUEST reply; it is null until then.
     */
    String otp;
    LinearLayout lay_otp, lay_forgot, lay_reset;
    Button btsubmit, btotpsub, btreset;
    Button bt_back ,bt_reset_back;
    TextView txtitle;
    SmartUser newuser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        txtitle =(TextView)findViewById(R.id.txtitle);

        newuser = (SmartUser) getIntent().getSerializableExtra("NEWUSER");
        BindView();
        BindProperties();
    }

    private void BindView() {
        lay_forgot = (LinearLayout) findViewById(R.id.lay_forgot);
        lay_otp = (LinearLayout) findViewById(R.id.lay_otp);
        lay_reset = (LinearLayout) findViewById(R.id.lay_reset);

        txmobile = (EditText) findViewById(R.id.txmobile);
        bt_back = (Button) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        btsubmit = (Button) findViewById(R.id.btsubmit);
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the mobile field is non-empty.
                SendPasswordResetRequest();
            }
        });
        txotp = (EditText) findViewById(R.id.txotp);
        btotpsub = (Button) findViewById(R.id.btotpsub);
        btotpsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP is checked locally against the stored value; no request is made at this
                // step.
                if (IsValidOTP()) {
                    ShowResetLayout();
                }

            }
        });
        txnewpass = (EditText) findViewById(R.id.txnewpass);
        txcnfpass = (EditText) findViewById(R.id.txcnfpass);
        btreset = (Button) findViewById(R.id.btreset);
        btreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsValidResetform()) {
                    CallJson jc = new CallJson(Activity_Forgot_Password.this);
                    HashMap<String, String> params = new HashMap<>();
                    // The confirm field is sent as the password; validation has already ensured it
                    // equals the new password.
                    params.put("mobile", txmobile.getText().toString());
                    params.put("password", txcnfpass.getText().toString());
                    jc.SendRequest("ChangePassword", params, 0, Activity_Forgot_Password.this, "ChangePassword", "Please Wait while reseting your password..");
                }

            }
        });

    }

    private void SendPasswordResetRequest() {
        if (IsValidforgotform()) {
            String mobile = txmobile.getText().toString();
            CallJson jc = new CallJson(this);
            // A mobile of 12345 gives the path "forgotPassword/12345".
            jc.SendRequest("forgotPassword/" + mobile, null, 1, this, "OTPREQUEST", "Please Wait verifing your details..");
        }
    }

    private void ShowResetLayout() {
        txtitle.setText("PASSWORD RESET");
        lay_forgot.setVisibility(View.GONE);
        lay_otp.setVisibility(View.GONE);
        lay_reset.setVisibility(View.VISIBLE);
    }

    private void ShowOTPLayout() {
        txtitle.setText("OTP");
        lay_forgot.setVisibility(View.GONE);
        // Only the forgot panel is hidden here; the reset panel keeps whatever visibility the
        // layout gives it.
        lay_otp.setVisibility(View.VISIBLE);

    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows per tap. When
     * both passwords are filled but differ, such as "abc1" and "abc2", a message shows and the
     * confirm field is cleared.
     */
    private Boolean IsValidResetform() {
        Boolean b;
        if (TextUtils.isEmpty(txmobile.getText())) {
            txmobile.setError("Please enter phone no ?");
            b = false;
        } else if (TextUtils.isEmpty(txnewpass.getText())) {
            txnewpass.setError("Please new password ?");
            b = false;
        } else if (TextUtils.isEmpty(txcnfpass.getText())) {
            txcnfpass.setError("Please confirm password ?");
            b = false;
        } else if (!txnewpass.getText().toString().equals(txcnfpass.getText().toString())) {
            UserUtil.ShowMsg("Password mismatched. ", this);
            txcnfpass.setText("");
            b = false;
        } else
            b = true;
        return b;
    }

    private Boolean IsValidforgotform() {
        Boolean b;
        if (TextUtils.isEmpty(txmobile.getText())) {
            txmobile.setError("Please enter phone no ?");
            b = false;
        } else
            b = true;
        return b;
    }

    private Boolean IsValidOTP() {
        Boolean b;
        if (TextUtils.isEmpty(txotp.getText())) {
            txotp.setError("Please fill OTP ?");
            b = false;
        } else if (!txotp.getText().toString().equals(otp)) {
            UserUtil.ShowMsg("OTP Mismatched !", this);
            b = false;
        } else
            b = true;
        return b;
    }


    private void BindProperties() {


    }


    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            if (method.equals("OTPREQUEST")) {
                if (mobj.getString("OTP").length() > 0) {
                    otp = mobj.getString("OTP");
                    ShowOTPLayout();
                }
            } else if (method.equals("ChangePassword")) {
                if (mobj.getString("data").length() > 0) {
                    JSONObject objs = mobj.getJSONObject("data");
                    if (objs != null) {
                        SmartUser user = new SmartUser();
                        user.setUSERID(objs.getInt("USERID"));
                        user.setDIST_CODE(objs.getString("DIST_CODE"));
                        user.setDIST_NAME(objs.getString("DIST_NAME"));
                        user.setAREAID(objs.getInt("AREAID"));
                        user.setUSER_TYPE(objs.getString("USER_TYPE"));
                        user.setIMAGES(objs.getString("IMAGES"));
                        user.setUSERNAME(objs.getString("USERNAME"));
                        user.setMOBILE(objs.getString("MOBILE"));
                        user.setEMAIL(objs.getString("EMAIL"));
                        user.setGEO_LOCATION(objs.getString("GEO_LOCATION"));
                        user.setLINK(objs.getString("LINK"));
                        // The new user is stored in the session before MainActivity starts.
                        SessionManage.setUserSession(this, user);
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onPostError(String msg) {
        // Errors are shown as a message, and the current panel stays as it is.
        UserUtil.ShowMsg(msg, getApplicationContext());
    }
}
