/*
 * Binds a list of MCategory items to rows that each show a remote thumbnail and a name, and opens
 * a follow-up screen when a row is tapped. The page string given to the constructor picks the
 * image folder. Together with the item's sub-category count, it also picks the activity that is
 * started. Every launch goes through startActivityForResult on the hosting Activity with request
 * code 5, 7 or 8, so that Activity receives the result.
 */
package com.zenvitix.purvanchal.Adapters;

import Controls.MyTextView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvitix.purvanchal.Activity_Directory_Categories;
import com.zenvitix.purvanchal.Models.MCategory;
import com.zenvitix.purvanchal.Page_Directory;
import com.zenvitix.purvanchal.Page_ImportantLinks;
import com.zenvitix.purvanchal.R;
import com.zenvitix.purvanchal.Utils.Constants;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private ArrayList<MCategory> arrayList;
    /**
     * Typed as Activity rather than Context because the click handler calls
     * startActivityForResult, which only an Activity has.
     */
    private Activity context;
    private int selectedPosition = -1;
    /**
     * Compared with Constants.IMPORTANTLINKS on every bind and every click, and passed on as
     * PAGECODE, so it must not be null.
     */
    private String page;
    public CategoryAdapter(Activity _context, ArrayList<MCategory> _arrayList, String _page) {
        arrayList = _arrayList;
        context = _context;
        page = _page;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Important-links categories load their image from the appcategory folder and all others
        // from the category folder. The image name is appended exactly as stored.
        if(page.equals(Constants.IMPORTANTLINKS)){
            holder.imgthumb.setImageURI(Uri.parse("http://www.citydirectory.example/uploads/appcategory/" + arrayList.get(i).getIMAGES().toString()));
        }else {
            holder.imgthumb.setImageURI(Uri.parse("http://www.citydirectory.example/uploads/category/" + arrayList.get(i).getIMAGES().toString()));
        }
        holder.txtitle.setText(arrayList.get(i).getCATE_NAME());
        // The listener captures the bound index i, so a click uses whatever item sits at that
        // index in the list when it fires.
        holder.bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch below assigns its own code, so this initial 7 is always
                // overwritten.
                int RequestCode = 7;
                Intent intt;
                // Example: outside the important-links page, a category with COUNTSUBCATE 3 opens
                // Activity_Directory_Categories at level 1 with its CATEID as PARENTID, while one
                // with 0 opens Page_Directory with the whole model.
                if(page.equals(Constants.IMPORTANTLINKS)){
                    RequestCode = 5;
                    intt = new Intent(context, Page_ImportantLinks.class);
                    // The model is sent whole, so MCategory must be Serializable.
                    intt.putExtra("CATDATA", arrayList.get(i));
                }else if(arrayList.get(i).getCOUNTSUBCATE() > 0) {
                    RequestCode = 7;
                    intt = new Intent(context, Activity_Directory_Categories.class);
                    intt.putExtra("TITLE", arrayList.get(i).getCATE_NAME());
                    intt.putExtra("PAGECODE", page);
                    intt.putExtra("CATLEVEL", 1);
                    intt.putExtra("PARENTID", arrayList.get(i).getCATEID());
                }else{
                    RequestCode = 8;
                    intt = new Intent(context, Page_Directory.class);
                    intt.putExtra("TITLE", arrayList.get(i).getCATE_NAME());
                    intt.putExtra("PAGECODE", page);
                    intt.putExtra("CATDATA", arrayList.get(i));
                }
                context.startActivityForResult(intt, RequestCode);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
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
