/*
 * Renders job listings with a thumbnail, business name, vendor name, phone and address. Call and
 * SMS taps go to UserUtil dialogs for the listing's phone number. Each item carries two image
 * names in the same Job folder: IMG_NAME for the small thumbnail and DETAIL_IMAGE for a full view.
 * Tapping the thumbnail opens Activity_details_viewer with the full-view URL under PATH.
 */
package com.zenvitix.purvanchal.Adapters;

import Controls.MyTextView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvitix.purvanchal.Activity_details_viewer;
import com.zenvitix.purvanchal.Models.MJobsData;
import com.zenvitix.purvanchal.R;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

public class JobsAdapter extends RecyclerView.Adapter<JobsAdapter.ViewHolder> {
    private ArrayList<MJobsData> arrayList;
    private Context context;
    public JobsAdapter(Context _context, ArrayList<MJobsData> _arrayList) {
        arrayList = _arrayList;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_jobsearch, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Both URLs are built on every bind. detailspath is final so the thumbnail's click
        // listener can capture it.
        String thumbpath = "http://www.citydirectory.example/uploads/Job/" +  arrayList.get(i).getIMG_NAME().toString() ;
        final String detailspath = "http://www.citydirectory.example/uploads/Job/" +  arrayList.get(i).getDETAIL_IMAGE().toString() ;
        holder.imgthumb.setImageURI(Uri.parse(thumbpath));
        holder.txcompnay.setText(arrayList.get(i).getBUSINESS_NAME());
        holder.txpersons.setText(arrayList.get(i).getVENDOR_NAME());
        // Unlike the directory rows, this prefix has a space after the colon.
        holder.txphone.setText("Tel: " + arrayList.get(i).getPHONENO());
        holder.txaddress.setText(arrayList.get(i).getJOB_ADDRESS());
        // No check on PHONENO here: call and SMS are wired on every row, and their visibility
        // stays as the layout sets it.
        holder.bt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.CallDialog(context, arrayList.get(i).getPHONENO());
            }
        });
        holder.bt_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.SmsDialog(context, arrayList.get(i).getPHONENO());
            }
        });
        // The detail viewer gets a full URL, not just an image name.
        holder.imgthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins = new Intent(context, Activity_details_viewer.class);
                ins.putExtra("PATH",detailspath);
                context.startActivity(ins);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList != null ?  arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextView txtitle;SimpleDraweeView imgthumb;
        MyTextView txcompnay, txpersons, txphone, txaddress;
        ImageView bt_msg, bt_call;
        ViewHolder(View itemView) {
            super(itemView);
            imgthumb = (SimpleDraweeView) itemView.findViewById(R.id.imgthumb);
            txcompnay = (MyTextView) itemView.findViewById(R.id.txcompnay);
            txpersons = (MyTextView) itemView.findViewById(R.id.txpersons);
            txphone = (MyTextView) itemView.findViewById(R.id.txphone);
            txaddress = (MyTextView) itemView.findViewById(R.id.txaddress);
            bt_call = (ImageView) itemView.findViewById(R.id.bt_call);
            bt_msg = (ImageView) itemView.findViewById(R.id.bt_msg);
        }
    }
}
