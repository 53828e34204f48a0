/*
 * Shows important links as rows with a title and a description. Tapping a row hands that item's
 * URL to UserUtil.VisitUrl.
 */
package com.zenvitix.purvanchal.Adapters;

import Controls.MyTextView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvitix.purvanchal.Models.MImpLinks;
import com.zenvitix.purvanchal.R;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

public class ImpLinksAdapter extends RecyclerView.Adapter<ImpLinksAdapter.ViewHolder> {
    private ArrayList<MImpLinks> arrayList;
    private Context context;
    private int selectedPosition = -1;

    public ImpLinksAdapter(Context _context, ArrayList<MImpLinks> _arrayList) {
        arrayList = _arrayList;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_importantlink, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // The title line shows the link code, and the second line shows the description.
        holder.txtitle.setText(arrayList.get(i).getLINKCODE());
        holder.txlinks.setText(arrayList.get(i).getDESC());
        holder.bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read when the click happens, from the item currently at index i.
                String url = arrayList.get(i).getURL();
                UserUtil.VisitUrl(context, url);
            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout bt_click;
        MyTextView txtitle,txlinks;
        ViewHolder(View itemView) {
            super(itemView);
            bt_click = (LinearLayout) itemView.findViewById(R.id.bt_click);
            txtitle = (MyTextView) itemView.findViewById(R.id.txtitle);
            txlinks =  (MyTextView) itemView.findViewById(R.id.txlinks);
        }
    }
}
