/*
 * Base class for the app's activities: on create it loads the current session user into user. It
 * also offers a blocking no-internet dialog and helpers that store and read the user's locality in
 * shared preferences under "LOCATION". GetLocation writes the value that GetSelectedLocation reads
 * back, and a fixed city name is the fallback when nothing is stored.
 */
package com.zenvitix.purvanchal;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.SessionManage;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.io.IOException;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Read once in onCreate, so subclasses see the session as it stood when the activity was
     * created.
     */
    SmartUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user= SessionManage.getCurrentUser(BaseActivity.this);


    }

    /**
     * Shows nothing when online. Back and outside touches cannot close the dialog; only the check
     * button does, and only once a connection is available again.
     */
    public  void ShowInternetDialog(Context context){
        final Dialog myDialog;
        if(!UserUtil.isInternetAvailable(context)) {
            myDialog = new Dialog(context);
            myDialog.setContentView(R.layout.dialog_nointernet);
            myDialog.setCancelable(false);
            // A transparent window background lets the layout's own shape show.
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
    /**
     * Stores the locality of the last known location as LOCATION. Without the permission or a location
     * the stored value stays.
     */
    public void GetLocation(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are tried; the first one with a cached fix is used, and the
        // return after the try ends the loop even when geocoding fails.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                try {
                    // Geocoder may do a network lookup and can throw IOException; that is ignored,
                    // so the previously stored value stays.
                    List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                        // Stored upper-cased, the same form as the default city name.
                        SessionManage.setSharedPreferenceString(BaseActivity.this, "LOCATION", addresses.get(0).getLocality().toUpperCase());
                    }
                } catch (IOException ignored) {
                }
                return;
            }
        }
    }
    /**
     * Falls back to the fixed default city when no locality has been stored.
     */
    public String GetSelectedLocation(){return SessionManage.getSharedPreferenceString(BaseActivity.this,"LOCATION","GORAKHPUR");}
}
