/*
 * Registers the logged-in user as a vendor under a category. It reads CATID from the starting
 * Intent, prefills the mobile field from the user, checks the required fields, and posts the form
 * to SaveVendorRegistration through CallJson. CallJson answers through the JsonCallbacks methods.
 * A response tagged VENDORREGISTRATION shows a confirmation and closes the screen, while an error
 * shows its message. A user whose USERID is 0 is sent to the login screen instead.
 */
package com.zenvitix.purvanchal;

import Controls.MyButton;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Page_Vendor extends BaseActivity implements JsonCallbacks {
    LinearLayout mainlayout;
    EditText txvenname, txvenmobile, txemail, txdaddress;
    MyButton bt_register_vendor,bt_back;
    String PAGECODE = "";
    /**
     * Defaults to 0 when the Intent has no CATID extra, and is then sent as CATEID "0".
     */
    int CATID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_vendor_profiles);
        ShowInternetDialog(this);
        // finish() inside CheckLogin does not end onCreate: the remaining view setup and InitPage
        // still run afterwards.
        CheckLogin();
        PAGECODE = getIntent().getStringExtra("PAGECODE");
        CATID = getIntent().getIntExtra("CATID", 0);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        // Tapping the background hides the soft keyboard.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        txvenname = (EditText) findViewById(R.id.txvenname);
        txvenmobile = (EditText) findViewById(R.id.txvenmobile);
        txemail = (EditText) findViewById(R.id.txemail);
        txdaddress = (EditText) findViewById(R.id.txdaddress);
        bt_register_vendor = (MyButton) findViewById(R.id.bt_register_vendor);
        bt_register_vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VendorRegistration();
            }
        });
        bt_back = (MyButton) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InitPage();
    }

    private void CheckLogin() {
        // The login screen is started with request code 1, and this screen closes straight away.
        if (user.getUSERID() == 0) {
            Intent intent = new Intent(this, Activity_Login.class);
            startActivityForResult(intent, 1);
            finish();
        }
    }

    /**
     * Results are ignored; this override does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

    }

    private void InitPage() {
        // user is not declared in this class; its MOBILE only pre-fills the field and can still be
        // edited.
        txvenmobile.setText(user.getMOBILE());
    }

    /**
     * The checks stop at the first empty field, so only one error shows at a time. For example, if
     * both name and address are empty, only the name is flagged. Email is optional.
     */
    private boolean isvendvalid() {
        boolean isvalid = true;
        if (txvenname.getText().toString().trim().length() == 0) {
            isvalid = false;
            txvenname.setError("please enter name!");
        } else if (txvenmobile.getText().toString().trim().length() == 0) {
            isvalid = false;
            txvenmobile.setError("please enter mobile no!");
        } else if (txdaddress.getText().toString().trim().length() == 0) {
            isvalid = false;
            txdaddress.setError("please enter address!");
        }
        return isvalid;
    }

    private void VendorRegistration() {
        if (isvendvalid()) {
            CallJson jc = new CallJson(this);
            HashMap<String, String> params = new HashMap<>();
            // Field values are sent exactly as typed, not trimmed, and an empty email is sent as
            // an empty string.
            params.put("USERID", String.valueOf(user.getUSERID()));
            params.put("DIST_CODE", user.getDIST_CODE());
            params.put("CUSTNAME", txvenname.getText().toString());
            params.put("CATEID", String.valueOf(CATID));
            params.put("MOBILE", txvenmobile.getText().toString());
            params.put("EMAIL", txemail.getText().toString());
            params.put("ADDRESS", txdaddress.getText().toString());
            // The tag "VENDORREGISTRATION" comes back as METHOD_NAME in onPostSuceess.
            jc.SendRequest("SaveVendorRegistration", params, 0, this, "VENDORREGISTRATION", "Please wait registering your details ..");
        }
    }

    @Override
    public void onPostSuceess(String jsonString, String METHOD_NAME) throws JSONException {
        // An empty body is ignored. Any non-empty body that parses as JSON counts as success for
        // this tag, and a body that is not JSON throws JSONException to the caller.
        if (jsonString.length() > 0) {
            JSONObject jobj = new JSONObject(jsonString);
            if (METHOD_NAME.equals("VENDORREGISTRATION")) {
                UserUtil.ShowMsg("Your request has been sent successfully,it takes time to approved.", getApplicationContext());
                finish();
            }
        }
    }

    @Override
    public void onPostError(String msg) {
        // The error text from CallJson is shown as is, and the form stays open for another try.
        UserUtil.ShowMsg(msg, getApplicationContext());
    }
}
