package com.zenvitix.purvanchal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

public class BaseActivity extends AppCompatActivity {
    SmartUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user= SessionManage.getCurrentUser(BaseActivity.this);


    }

    public  void ShowInternetDialog(Context context){
        final Dialog myDialog;
        if(!UserUtil.isInternetAvailable(context)) {
            myDialog = new Dialog(context);
            myDialog.setContentView(R.layout.dialog_nointernet);
            myDialog.setCancelable(false);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button btn_checknet=(Button)myDialog.findViewById(R.id.btn_checknet);
            btn_checknet.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(UserUtil.isInternetAvailable(getApplicationContext())) {
                        myDialog.dismiss();

                    }
                }


            });

            myDialog.show();
        }

    }
    public void GetLocation(){

    }
    public String GetSelectedLocation(){return SessionManage.getSharedPreferenceString(BaseActivity.this,"LOCATION","GORAKHPUR");}
}
