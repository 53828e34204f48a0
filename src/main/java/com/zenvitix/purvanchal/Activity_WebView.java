/*
 * Builds the screen from activity_webview, makes the back image close it, and loads the intent's
 * "URL" extra into the page's WebView.
 */
package com.zenvitix.purvanchal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * Shows the page given in the URL extra.
 */
public class Activity_WebView extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ImageView bt_back = (ImageView) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        WebView webview = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        // UserUtil.VisitUrl puts this extra under the same "URL" key.
        webview.loadUrl(getIntent().getStringExtra("URL"));
    }
}
