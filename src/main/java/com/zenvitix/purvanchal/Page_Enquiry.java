/*
 * Collects an enquiry from the user and posts it to the server with SaveUserEnquiry. The name,
 * phone and email fields start from the logged-in user's details, and PageSettings fills the
 * subject and enquiry type from the launching intent. SendEnquiry only sends once isvalid passes.
 * A successful reply shows a confirmation and closes the page, while an error shows a message and
 * keeps the form open.
 */
package com.zenvitix.purvanchal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.HashMap;

import org.json.JSONException;

public class Page_Enquiry extends BaseActivity implements JsonCallbacks {

    Button bt_send;
    EditText txfullname, txphone,txemail, txsubject, txdetails;
    String[] data;
    String selectedpage="", subject="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_enquiry);
        ShowInternetDialog(Page_Enquiry.this);
        txfullname = findViewById(R.id.txfullname);
        txphone = findViewById(R.id.txphone);
        txemail = findViewById(R.id.txemail);
        txsubject = findViewById(R.id.txsubject);
        txdetails = findViewById(R.id.txdetails);

        txfullname.setText(user.getUSERNAME());
        txphone.setText(user.getMOBILE());
        txemail.setText(user.getEMAIL());

        bt_send = findViewById(R.id.bt_send);
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendEnquiry();
            }
        });

        ImageView bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PageSettings();
    }

    private void PageSettings() {
        // The subject and type are only taken when the caller passed PAGE. Without it, the subject
        // is left for the user to type and TYPE is sent as an empty string.
        if(getIntent().getStringExtra("PAGE")!=null) {
            selectedpage = getIntent().getStringExtra("PAGE");
            subject = getIntent().getStringExtra("SUBJECT");
            txsubject.setText(subject);
        }
    }


    private void SendEnquiry() {
        if(isvalid()) {
            CallJson jc = new CallJson(this);
            HashMap<String, String> params = new HashMap<>();
            // TYPE carries the PAGE extra, such as DIRECTORY from the directory page or the
            // important-links constant.
            params.put("TYPE", selectedpage);
            params.put("USERID", String.valueOf(user.getUSERID()));
            params.put("ENQ_TITLE", txsubject.getText().toString());
            params.put("ENQ_DETAILS", txdetails.getText().toString());
            params.put("SENDER_NAME", txfullname.getText().toString());
            params.put("SENDER_MOBILE", txphone.getText().toString());
            params.put("SENDER_EMAIL", txemail.getText().toString());
            params.put("LOCATION", GetSelectedLocation());
            jc.SendRequest("SaveUserEnquiry", params, 0, this, "", "Wait while sending enquiy...");
        }
    }

    private boolean isvalid() {
        // Fields are checked top to bottom and only the first empty one gets an error, so the user
        // fixes them one at a time. Text made only of spaces counts as filled.
        boolean state = false;
        if (txfullname.getText().length() == 0) {
            txfullname.setError("Please enter full name");
        } else if (txphone.getText().length() == 0) {
            txphone.setError("Please enter phone no");
        } else if (txemail.getText().length() == 0) {
            txemail.setError("Please enter email address");
        } else if (txsubject.getText().length() == 0) {
            txsubject.setError("Please enter subject name");
        } else if (txdetails.getText().length() == 0) {
            txdetails.setError("Please enter enquiry detail");
        } else {
            state = true;
        }
        return state;
    }

    @Override
    public void onPostSuceess(String json,String method) throws JSONException {
        // The reply body is not inspected; any success callback counts as a submitted enquiry.
        UserUtil.ShowMsg("Enquiry has been submitted successfully.",this);
        finish();
    }

    @Override
    public void onPostError(String msg) {
        // The page stays open with the typed text, so the user can press send again.
        UserUtil.ShowMsg("Enquiry submition failed?",this);
    }
}
