/*
 * Checks SelravanUtil's helpers on a running example game: how environments map to addresses, what
 * the error dialog buttons do, the small parsing and network helpers, and when the start-up update
 * dialog appears.
 */
package com.selravan.game.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.selravan.game.R;
import com.selravan.game.example.GameActivity;
import com.selravan.game.sdk.core.SelravanSdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static com.selravan.game.sdk.util.SelravanUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelravanUtilTest {
    /**
     * Built per test, and its onCreate resets the static settings and version offer and already
     * shows the update dialog.
     */
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    @Test
    public void addressesFollowEnvironment() {
        // Each environment has its own host prefix, and develop's API host is under .net while its
        // social host is under .com.
        assertEquals("https://dev5-mobileapitest.selravan.net/", getSelravanApiEndpoint("develop"));
        assertEquals("https://sbox-mobileapi.selravan.com/", getSelravanApiEndpoint("sandbox"));
        assertEquals("https://mobileapi.selravan.com/", getSelravanApiEndpoint("production"));
        assertEquals("https://dev5-osapi.selravan.com/social/rest/", getSocialEndpoint("develop"));
        assertEquals("https://sbox-osapi.selravan.com/social_android/rest/", getSocialEndpoint("sandbox"));
        // A null environment gets the production social address.
        assertEquals("https://osapi.selravan.com/social_android/rest/", getSocialEndpoint(null));
        assertEquals("dev5-www.selravan.com", getMenuDomain("develop", false));
        // For menu pages, the adult flag switches the domain to .net, here for sandbox.
        assertEquals("sbox-www.selravan.net", getMenuDomain("sandbox", true));
        assertEquals("www.selravan.com", getMenuDomain("release", false));
    }

    @Test
    public void errorDialogButtonsCloseAppOrActivity() {
        // True as the last argument makes the OK button send the task to the back without
        // finishing the activity.
        showErrorDialog(activity, "Error", "Fatal", true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        // False instead dismisses the dialog and finishes the activity.
        showErrorDialog(activity, "Error", "Network is down", false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("Network is down", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smallHelpers() {
        assertEquals(7, getInt(Collections.singletonMap("level", 7), "level", 1));
        // A missing key gives the default.
        assertEquals(1, getInt(Collections.singletonMap("level", 7), "stage", 1));
        assertEquals("a, b, c", join(Arrays.asList("a", "b", "c"), ", "));
        // The text null and a pair of double quotes count as empty too, but 0 does not.
        assertTrue(isEmpty(null) && isEmpty("") && isEmpty("null") && isEmpty("\"\""));
        assertFalse(isEmpty("0"));
        // 3 is the test build's version code, the one that offers are compared against in the menu
        // tests.
        assertEquals(3, getVersionCode(activity));

        assertTrue(checkNetworkConnect(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the check reports no connection.
        assertFalse(checkNetworkConnect(activity));
    }

    @Test
    public void updateDialogAtStartFollowsConfigAndPreference() {
        // The example hands in a newer, not forced version.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(SelravanSdkCore.getVersionConfig().getDescription(),
                ((TextView) dialog.findViewById(R.id.update_dialog_description)).getText().toString());

        // Turning the next dialog off suppresses an offer that isn't forced.
        setShowNextUpdateDialog(activity, false);
        assertFalse(isShowUpdateDialog(activity));
        // A forced, newer offer shows the dialog despite that preference, but a forced offer equal
        // to the app's code does not.
        SelravanSdkCore.setVersionConfig(new SelravanSdkCore.VersionConfig(4, true, "", ""));
        assertTrue(isShowUpdateDialog(activity));
        SelravanSdkCore.setVersionConfig(new SelravanSdkCore.VersionConfig(3, true, "", ""));
        assertFalse(isShowUpdateDialog(activity));
    }
}
