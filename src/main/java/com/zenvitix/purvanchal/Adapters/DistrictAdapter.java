/*
 * Lists districts by name. Tapping one copies that district's code, name and link into the given
 * SmartUser, stores it with SessionManage, then starts MainActivity and finishes the hosting
 * Activity. The SmartUser is changed in place, so the caller's own reference sees the new district
 * too.
 */
package com.zenvitix.purvanchal.Adapters;

import Controls.MyTextView;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvitix.purvanchal.MainActivity;
import com.zenvitix.purvanchal.Models.MDistrict;
import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.R;
import com.zenvitix.purvanchal.Utils.SessionManage;

import java.util.ArrayList;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.ViewHolder> {
    private ArrayList<MDistrict> arrayList;
    private Activity context;
    /**
     * The same object the caller passed in; clicks overwrite its district fields.
     */
    private SmartUser User;

    public DistrictAdapter(Activity _context, ArrayList<MDistrict> _arrayList, SmartUser _user) {
        arrayList = _arrayList;
        context = _context;
        User = _user;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_districts, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        holder.tx_district.setText(arrayList.get(i).getDIST_NAME());
        holder.rowclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are set before setUserSession, so the stored session already
                // holds the chosen district when MainActivity starts.
                User.setDIST_CODE(arrayList.get(i).getDIST_CODE());
                User.setDIST_NAME(arrayList.get(i).getDIST_NAME());
                User.setLINK(arrayList.get(i).getLINK());
                SessionManage.setUserSession(context,User);
                Intent intt = new Intent(context, MainActivity.class);
                context.startActivity(intt);
                // Finishing after the launch removes the picker, so Back from MainActivity does
                // not return to it.
                context.finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        MyTextView tx_district;
        LinearLayout rowclick;
        ViewHolder(View itemView) {
            super(itemView);
            tx_district = (MyTextView) itemView.findViewById(R.id.tx_district);
            rowclick = (LinearLayout) itemView.findViewById(R.id.rowclick);
        }
    }
}
