/*
 * Checks the SDK menu opened from the example game's button: the close entry removes it, the web
 * entries open addresses built from the settings, the update entry depends on the offered code,
 * and the gold and about entries start their activities. Each test instance builds a fresh
 * GameActivity, whose onCreate hands in sandbox settings and a version 4 offer again, so static
 * changes made by one test don't carry over.
 */
package com.selravan.game.sdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selravan.game.R;
import com.selravan.game.example.GameActivity;
import com.selravan.game.sdk.app.SelravanAboutActivity;
import com.selravan.game.sdk.app.SelravanGoldActivity;
import com.selravan.game.sdk.core.SelravanSdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    /**
     * Opens the menu, taps one entry, and returns the intent that tap started, or null if it
     * started none.
     */
    private Intent clickInMenu(int id) {
        activity.menuButton.performClick();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonOpensMenuAndCloseRemovesIt() {
        activity.menuButton.performClick();
        assertNotNull(activity.findViewById(R.id.selravan_navigation_view_root));

        activity.findViewById(R.id.drawer_x).performClick();
        // Closing detaches the menu's views rather than hiding them, so the root can no longer be
        // found.
        assertNull(activity.findViewById(R.id.selravan_navigation_view_root));
    }

    @Test
    public void webEntriesOpenAddressesOfSettings() {
        // Develop with the adult flag maps to the dev5-www host under .net, while SelravanUtilTest
        // shows that develop without the flag maps to .com.
        SelravanSdk.initialize(new SelravanSdk.Settings("develop", true));
        int[] ids = {R.id.drawer_selravan_logo, R.id.drawer_faq, R.id.drawer_game_support,
                R.id.drawer_payment_contact, R.id.drawer_website_contact, R.id.drawer_terms};
        String[] paths = {"home/", "support/", "support/game-inquiries/",
                "support/payment-inquiries/", "support/general-inquiries/", "terms/"};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = clickInMenu(ids[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://dev5-www.selravan.net/" + paths[i], intent.getDataString());
            // Closing after each tap lets the next pass open the menu afresh.
            activity.findViewById(R.id.drawer_x).performClick();
        }
    }

    @Test
    public void updateEntryShowsOnlyForNewerVersion() {
        activity.menuButton.performClick();
        // The example offers code 4 and the app's version code is 3, so the entry shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_update).getVisibility());
        activity.findViewById(R.id.drawer_x).performClick();

        // An offer equal to the app's code hides the entry.
        SelravanSdkCore.setVersionConfig(new SelravanSdkCore.VersionConfig(3, false, "", ""));
        activity.menuButton.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_update).getVisibility());
    }

    @Test
    public void goldStoreLoadsGoldPurchasePage() {
        Intent intent = clickInMenu(R.id.drawer_gold_store);
        assertEquals(SelravanGoldActivity.class.getName(), intent.getComponent().getClassName());

        SelravanGoldActivity gold = Robolectric.buildActivity(SelravanGoldActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) gold.findViewById(android.R.id.content)).getChildAt(0);
        // Sandbox without the adult flag, as GameActivity sets it, gives the sbox host under .com.
        assertEquals("https://sbox-www.selravan.com/members/cart/purchase/gold/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsAppVersion() {
        Intent intent = clickInMenu(R.id.drawer_about_selravan);
        assertEquals(SelravanAboutActivity.class.getName(), intent.getComponent().getClassName());

        SelravanAboutActivity about = Robolectric.buildActivity(SelravanAboutActivity.class, intent).setup().get();
        // The line combines version name 1.2.0 with version code 3 from the test build.
        assertEquals("Version 1.2.0 (3)", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
