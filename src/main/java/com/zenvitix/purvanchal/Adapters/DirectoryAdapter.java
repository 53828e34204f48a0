/*
 * Renders MDirectory entries as rows with a thumbnail, name, email, phone and address, and routes
 * call, SMS and email taps to UserUtil dialogs. The parent MCategory supplies a fallback image
 * when an entry has none. Visibility of the action icons and the email line is set in both
 * directions on every bind. Without that, a recycled holder would keep the visibility left by the
 * row it showed before.
 */
package com.zenvitix.purvanchal.Adapters;

import Controls.MyTextView;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvitix.purvanchal.Models.MCategory;
import com.zenvitix.purvanchal.Models.MDirectory;
import com.zenvitix.purvanchal.R;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> {
    private ArrayList<MDirectory> arrayList;
    private int selectedPosition = -1;
    private Context context;
    /**
     * Used only for the fallback thumbnail, so it must be non-null whenever any entry has a blank
     * image name.
     */
    private MCategory mCategory;
    public DirectoryAdapter(Context _context, ArrayList<MDirectory> _arrayList, MCategory _mCategory) {
        arrayList = _arrayList;
        context = _context;
        mCategory = _mCategory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_directorysearch, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // A name such as "  " trims to length 0, so that entry shows the category's image from the
        // category folder. getIMAGES must not return null here.
        if (arrayList.get(i).getIMAGES().trim().length() > 0) {
            holder.imgthumb.setImageURI(Uri.parse("http://www.citydirectory.example/uploads/customers/" + arrayList.get(i).getIMAGES().toString()));
        } else {
            holder.imgthumb.setImageURI(Uri.parse("http://www.citydirectory.example/uploads/category/" + mCategory.getIMAGES().toString()));
        }
        holder.txcsname.setText(arrayList.get(i).getCUSTNAME());
        // Labels are prefixed with "Email:" and "Tel:" with no space after the colon.
        holder.txemail.setText("Email:" + arrayList.get(i).getEMAIL());
        holder.txphone.setText("Tel:" + arrayList.get(i).getMOBILE());
        holder.txaddress.setText(arrayList.get(i).getADDRESS());
        // The call and SMS icons are shown only for an entry with a mobile number that is not
        // blank.
        if (arrayList.get(i).getMOBILE().trim().length() > 0) {
            holder.bt_call.setVisibility(View.VISIBLE);
            holder.bt_msg.setVisibility(View.VISIBLE);
        } else {
            holder.bt_call.setVisibility(View.GONE);
            holder.bt_msg.setVisibility(View.GONE);
        }

        // An email of exactly "#" is treated like an empty one. For example, "#" sets the line to
        // GONE, so its email listener cannot be tapped.
        if (arrayList.get(i).getEMAIL().trim().length() > 0 && !arrayList.get(i).getEMAIL().equals("#")) {
            holder.txemail.setVisibility(View.VISIBLE);
        } else {
            holder.txemail.setVisibility(View.GONE);
        }
        // The listeners are re-attached on every bind, even when their views are hidden, so each
        // refers to the row index bound last.
        holder.bt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.CallDialog(context, arrayList.get(i).getMOBILE());
            }
        });
        holder.bt_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.SmsDialog(context,arrayList.get(i).getMOBILE());
            }
        });
        holder.txemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.EmailDialog(context, arrayList.get(i).getEMAIL());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgthumb;
        MyTextView txcsname, txprofile, txemail, txphone, txaddress;
        ImageView bt_msg, bt_call;

        ViewHolder(View itemView) {
            super(itemView);
            imgthumb = (SimpleDraweeView) itemView.findViewById(R.id.imgthumb);
            txcsname = (MyTextView) itemView.findViewById(R.id.txcsname);
            txprofile = (MyTextView) itemView.findViewById(R.id.txprofile);
            txemail = (MyTextView) itemView.findViewById(R.id.txemail);
            txphone = (MyTextView) itemView.findViewById(R.id.txphone);
            txaddress = (MyTextView) itemView.findViewById(R.id.txaddress);
            bt_call = (ImageView) itemView.findViewById(R.id.bt_call);
            bt_msg = (ImageView) itemView.findViewById(R.id.bt_msg);
        }
    }
}
