/*
 * Drives the whole update flow against a local HTTP server: the menu's update entry, the update
 * dialog, the download, and then the installer intent. A full download must start a view intent
 * for a content address whose bytes match what the server sent, and it must finish the activity. A
 * missing file, a cut-short response or too little free space must leave no intent, no file, and
 * the activity still running.
 */
package com.selravan.game.sdk.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.selravan.game.R;
import com.selravan.game.example.GameActivity;
import com.selravan.game.sdk.core.SelravanSdkCore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final byte[] APK = "apk bytes".getBytes();

    private HttpServer server;
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> send(exchange, APK.length));
        // Announces twice the bytes it sends, so the download ends short.
        server.createContext("/broken.apk", exchange -> send(exchange, 2 * APK.length));
        server.start();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Reports free blocks so the storage check passes, and a test can overwrite this with zero
        // free blocks.
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 100, 100);
    }

    // announces a length, sends APK, closes
    private static void send(HttpExchange exchange, long length) throws IOException {
        exchange.sendResponseHeaders(200, length);
        exchange.getResponseBody().write(APK);
        exchange.getResponseBody().flush();
        exchange.close();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // menu's update entry, dialog's update button, wait for the download
    private void update(String path) throws InterruptedException {
        SelravanSdkCore.setVersionConfig(new SelravanSdkCore.VersionConfig(4, false, "New stage",
                "http://127.0.0.1:" + server.getAddress().getPort() + path));
        activity.menuButton.performClick();
        activity.findViewById(R.id.drawer_update).performClick();
        activity.findViewById(R.id.drawer_x).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work, so the dialog the click led to is the latest one, picked
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Waits at most 500 passes of 10 ms, about five seconds, idling the main looper each time
        // so the posted result can dismiss the dialog.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void updateDownloadsAndOpensInstaller() throws Exception {
        update("/game.apk");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getScheme()); // Android 7+ refuses file: addresses
        assertArrayEquals(APK, activity.getContentResolver().openInputStream(intent.getData()).readAllBytes());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadsLeaveNoInstallerAndNoFile() throws Exception {
        // The missing path has no server context, so the server answers 404; the last pass uses
        // the good file but with no free space.
        for (String path : new String[]{"/missing.apk", "/broken.apk", "/game.apk"}) {
            if (path.equals("/game.apk")) {
                ShadowStatFs.registerStats(activity.getFilesDir(), 100, 0, 0); // no free space
            }
            update(path);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            // Failure paths delete update.apk, so no partial file remains.
            assertFalse(new File(activity.getFilesDir(), "update.apk").exists());
        }
    }
}
