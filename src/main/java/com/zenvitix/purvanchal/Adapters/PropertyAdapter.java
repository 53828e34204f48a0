/*
 * Shows a list of MProData property listings as rows inflated from layout_propertysearch. Each row
 * loads a thumbnail from a server URL built from the listing's image name and fills in the title,
 * type, phone and address. Each row also wires three taps: the call and message icons pass the
 * row's phone number to the UserUtil dialogs, and the thumbnail opens Activity_details_viewer with
 * a detail-image URL under the PATH extra. The adapter keeps the caller's list reference, so it
 * reads whatever that list holds at bind and click time.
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
import com.zenvitix.purvanchal.Models.MProData;
import com.zenvitix.purvanchal.R;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

/**
 * Used for showing property listings
 */
public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.ViewHolder> {

    /**
     * Backs every row by index; when it is null, getItemCount reports zero rows, so binding is
     * never asked for.
     */
    private ArrayList<MProData> arrayList;
    /**
     * Used only by the click listeners, to show the call and SMS dialogs and to start the details
     * activity.
     */
    private Context context;

    public PropertyAdapter(Context context, ArrayList<MProData> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the row's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_propertysearch, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // The thumbnail URL is the fixed uploads/Property/ prefix plus IMG_NAME, so an image name
        // "a.jpg" becomes ".../uploads/Property/a.jpg"; IMG_NAME must be non-null here, since
        // toString() is called on it.
        holder.imgthumb.setImageURI(Uri.parse("http://www.portal.example/uploads/Property/" + arrayList.get(i).getIMG_NAME().toString()));
        // Built at bind time and captured as final, so a later thumbnail tap sends the URL of the
        // row as it was bound; DETAIL_IMAGE must be non-null for the same reason as IMG_NAME.
        final String detailspath = "http://www.portal.example/uploads/Property/" + arrayList.get(i).getDETAIL_IMAGE().toString();
        holder.txtitle.setText(arrayList.get(i).getPRO_SHORT_DESCRIPTION());
        holder.txcate.setText(arrayList.get(i).getTYPE_NAME());
        // Only the displayed text gets the "Tel: " prefix; the call and SMS dialogs read the bare
        // PHONENO from the model.
        holder.txphone.setText("Tel: " + arrayList.get(i).getPHONENO());
        holder.txaddress.setText(arrayList.get(i).getADDRESS());

        holder.bt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item at click time using the position i captured when this row was
                // bound.
                UserUtil.CallDialog(context, arrayList.get(i).getPHONENO());
            }
        });

        holder.bt_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.SmsDialog(context, arrayList.get(i).getPHONENO());
            }
        });

        holder.imgthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra holds the full detail-image URL, not just the file name, under the key
                // PATH.
                Intent ins = new Intent(context, Activity_details_viewer.class);
                ins.putExtra("PATH", detailspath);
                context.startActivity(ins);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be built before any data has arrived.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Finds each child view once per inflated row, so that rebinding a recycled row only sets
     * values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgthumb;
        MyTextView txtitle, txcate, txphone, txaddress;
        ImageView bt_call, bt_msg;

        ViewHolder(View view) {
            super(view);
            this.imgthumb = (SimpleDraweeView) view.findViewById(R.id.imgthumb);
            this.txtitle = (MyTextView) view.findViewById(R.id.txtitle);
            this.txcate = (MyTextView) view.findViewById(R.id.txcate);
            this.txphone = (MyTextView) view.findViewById(R.id.txphone);
            this.txaddress = (MyTextView) view.findViewById(R.id.txaddress);
            this.bt_call = (ImageView) view.findViewById(R.id.bt_call);
            this.bt_msg = (ImageView) view.findViewById(R.id.bt_msg);
        }
    }
}
