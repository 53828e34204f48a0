/*
 * Lists qualifications by name. Tapping one opens Page_Jobs with the whole MQualifications object
 * under CATDATA. The launch uses plain startActivity, so nothing is returned to the caller.
 */
package com.zenvitix.purvanchal.Adapters;

import Controls.MyTextView;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvitix.purvanchal.Models.MQualifications;
import com.zenvitix.purvanchal.Page_Jobs;
import com.zenvitix.purvanchal.R;

import java.util.ArrayList;

public class JobPostAdapter extends RecyclerView.Adapter<JobPostAdapter.ViewHolder> {
    private ArrayList<MQualifications> arrayList;
    private Context context;
    private int selectedPosition = -1;

    public JobPostAdapter(Context _context, ArrayList<MQualifications> _arrayList) {
        arrayList = _arrayList;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_job_posts, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Only the name is bound. The row's other views keep whatever the layout gives them.
        holder.txtitle.setText(arrayList.get(i).getQLFIC_NAME());
        holder.bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index i captured at bind time picks which qualification is sent.
                Intent intt = new Intent(context, Page_Jobs.class);
                // The model is sent whole as CATDATA, so MQualifications must be Serializable.
                intt.putExtra("CATDATA", arrayList.get(i));
                context.startActivity(intt);
            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout bt_click;
        SimpleDraweeView imgthumb;
        MyTextView txtitle;
        ViewHolder(View itemView) {
            super(itemView);
            bt_click = (LinearLayout) itemView.findViewById(R.id.bt_click);
            imgthumb = (SimpleDraweeView) itemView.findViewById(R.id.imgthumb);
            txtitle =  (MyTextView) itemView.findViewById(R.id.txtitle);
        }
    }
}
