/*
 * Walks the important-links flow. The home screen's links tile opens Activity_Categories, a
 * category row opens Page_ImportantLinks, and a link row opens Activity_WebView on that link's
 * URL. A category without links shows a no-record view and an enquiry button whose intent marks
 * the page as IMPORTANTLINKS, from which the enquiry form builds its subject. The fake server
 * gives two categories: the first with two links, the second with none.
 */
package com.zenvitix.purvanchal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

public class ImportantLinksTest extends AppTestBase {

    private Activity_Categories linkCategories() throws Exception {
        session(0);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.bt_links).performClick();
        Activity_Categories categories = follow(home, Activity_Categories.class);
        // Waits for both categories from the server before any row is touched.
        waitUntil(() -> rows(categories.findViewById(R.id.recyclerview)) == 2);
        return categories;
    }

    @Test
    public void aCategorysLinksOpenTheirPages() throws Exception {
        Activity_Categories categories = linkCategories();
        RecyclerView list = categories.findViewById(R.id.recyclerview);
        assertEquals("Government", text(row(list, 0), R.id.txtitle));
        row(list, 0).findViewById(R.id.bt_click).performClick();
        Page_ImportantLinks links = follow(categories, Page_ImportantLinks.class);
        RecyclerView linkList = links.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(linkList) == 2);
        // While links are present the enquiry button stays hidden.
        assertEquals(View.GONE, links.findViewById(R.id.bt_enquiry).getVisibility());

        row(linkList, 1).findViewById(R.id.bt_click).performClick();
        Activity_WebView page = follow(links, Activity_WebView.class);
        // The second link row loads its URL straight into the web view.
        assertEquals("http://www.cityguide.example/power", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aCategoryWithoutLinksOffersAnEnquiry() throws Exception {
        Activity_Categories categories = linkCategories();
        row(categories.findViewById(R.id.recyclerview), 1).findViewById(R.id.bt_click).performClick();
        Page_ImportantLinks links = follow(categories, Page_ImportantLinks.class);
        // The empty reply arrives asynchronously, so the test waits for the enquiry button before
        // checking the no-record view.
        waitUntil(() -> links.findViewById(R.id.bt_enquiry).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, links.findViewById(R.id.norecord).getVisibility());

        links.findViewById(R.id.bt_enquiry).performClick();
        Intent enquiry = started(links, Page_Enquiry.class);
        assertEquals("IMPORTANTLINKS", enquiry.getStringExtra("PAGE"));
        // Launches the form with the same intent the links page started, so its subject is built
        // from those extras.
        Page_Enquiry form = launch(Page_Enquiry.class, enquiry);
        assertEquals("Important Links Enquiry for Emergency", text(form, R.id.txsubject));
    }
}
