/*
 * Shows property types as rows inflated from layout_prop_categories, each showing the type name.
 * Tapping a row's bt_click area opens Page_PropertySearch, with the tapped MPropertyTypes object
 * attached under CATDATA. The holder also looks up an imgthumb view, but binding sets only the
 * text.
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
import com.zenvitix.purvanchal.Models.MPropertyTypes;
import com.zenvitix.purvanchal.Page_PropertySearch;
import com.zenvitix.purvanchal.R;

import java.util.ArrayList;

/**
 * Used for showing property types
 */
public class PropertyTypeAdapter extends RecyclerView.Adapter<PropertyTypeAdapter.ViewHolder> {

    private ArrayList<MPropertyTypes> arrayList;
    private Context context;
    private int selectedPosition = -1;

    public PropertyTypeAdapter(Context context, ArrayList<MPropertyTypes> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, since RecyclerView adds the returned holder's
        // view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prop_categories, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Only the title is bound; imgthumb is left as the layout defines it.
        holder.txtitle.setText(arrayList.get(i).getTYPE_NAME());
        holder.bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, replacing the one left over on a recycled
                // row, and it reads the item at index i when the click happens.
                Intent intt = new Intent(context, Page_PropertySearch.class);
                // The model is sent whole as CATDATA, so MPropertyTypes must be Serializable.
                intt.putExtra("CATDATA", arrayList.get(i));
                context.startActivity(intt);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one, so nothing is bound until a list is supplied.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Caches the clickable container, the thumbnail and the title view for one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout bt_click;
        SimpleDraweeView imgthumb;
        MyTextView txtitle;

        ViewHolder(View view) {
            super(view);
            this.bt_click = (LinearLayout) view.findViewById(R.id.bt_click);
            this.imgthumb = (SimpleDraweeView) view.findViewById(R.id.imgthumb);
            this.txtitle = (MyTextView) view.findViewById(R.id.txtitle);

        }
    }
}
