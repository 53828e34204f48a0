/*
 * Full-screen dialog listing districts fetched from the server in a RecyclerView. The caller must
 * put a SmartUser under "USER" in the arguments, and it is handed to DistrictAdapter along with
 * the list. onCreateView builds the list and starts the request; onPostSuceess refills the shared
 * list in place and hides the progress bar once any district is present, and an error hides it too
 * and shows the message.
 */
package com.zenvitix.purvanchal;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenvitix.purvanchal.Adapters.DistrictAdapter;
import com.zenvitix.purvanchal.Models.MDistrict;
import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.CallJson;
import com.zenvitix.purvanchal.Utils.JsonCallbacks;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailogDistrict extends DialogFragment implements JsonCallbacks{
    RecyclerView recyclerview;
    DistrictAdapter districtArrayAdapter;
    ProgressBar progressBar;

    List<String> districtlist = new ArrayList<>();
    /**
     * DistrictAdapter holds this same list, so it is cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<MDistrict> mDistrictArrayList = new ArrayList<>();
    SmartUser User;

    public static String TAG = "DailogDistrict";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL,R.style.FullScreenDialogStyle);
        // getArguments() has to be non-null and hold a Serializable under "USER", or this line
        // throws.
        User=(SmartUser)getArguments().getSerializable("USER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_districts, container, false);
        recyclerview=(RecyclerView)view.findViewById(R.id.recyclerview);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbar.setTitle("Select Your District");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);

        districtArrayAdapter = new DistrictAdapter(getActivity(),mDistrictArrayList,User);
        recyclerview.setAdapter(districtArrayAdapter);


        // The request starts each time the view is created, such as after recreation.
        InitPageData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is embedded instead of shown as a dialog, hence
        // the check before sizing the window to fill the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void InitPageData() {
        CallJson jc=new CallJson(getActivity());
        // The "DISTRICT" tag must match the check in onPostSuceess.
        jc.SendRequest("GetDistrict",null,1,this,"DISTRICT","Loading Page Data..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        if (json.length() > 0) {
            JSONObject mobj = new JSONObject(json);
            // The data key is read before the tag is checked, so any reply lacking it throws
            // JSONException whatever its tag.
            if(mobj.getString("data").length()>0){
                JSONArray jarr=new JSONArray(mobj.getString("data"));
                if (method.equals("DISTRICT")) {
                    districtlist.clear();
                    mDistrictArrayList.clear();
                    AddDistrict(jarr);
                }
            }
        }
        // The bar stays visible if the reply was empty or held no parsable district.
        if(mDistrictArrayList.size()>0) progressBar.setVisibility(View.GONE);
    }

    private void AddDistrict(JSONArray jarr) {
        // A malformed entry is logged and skipped; one notify after the loop refreshes the list
        // for the whole batch.
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject objs=jarr.getJSONObject(i);
                mDistrictArrayList.add(new MDistrict(objs.getString("DIST_CODE"),objs.getString("DIST_NAME"),objs.getString("LINK")));
                districtlist.add(objs.getString("DIST_NAME"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        districtArrayAdapter.notifyDataSetChanged();

    }


    @Override
    public void onPostError(String msg) {
        progressBar.setVisibility(View.GONE);
        // The progress bar's context is used for the message, since it is at hand in this
        // fragment.
        UserUtil.ShowMsg(msg, progressBar.getContext());
    }
}
