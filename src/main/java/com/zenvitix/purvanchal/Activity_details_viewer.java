/*
 * Full-screen image viewer: it shows the image whose URI string arrives in the "PATH" extra and
 * closes when the back image is tapped.
 */
package com.zenvitix.purvanchal;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public class Activity_details_viewer  extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_viewer);
        ImageView bt_back=(ImageView)findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {finish();
            }
        });
        // The string is parsed as it comes; Uri.parse throws on null, so callers need to supply
        // PATH.
        String uris =getIntent().getStringExtra("PATH");
        SimpleDraweeView photoView = (SimpleDraweeView)findViewById(R.id.photo_view);
        photoView.setImageURI(Uri.parse(uris));
    }
}
