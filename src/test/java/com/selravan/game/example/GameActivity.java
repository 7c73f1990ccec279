/*
 * Shows how a game wires the SDK into its activity: it hands in the settings and the version
 * offer, puts the menu button on screen, and then offers an update if the SDK says so.
 */
package com.selravan.game.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.selravan.game.sdk.SelravanSdk;
import com.selravan.game.sdk.core.SelravanSdkCore;
import com.selravan.game.sdk.util.SelravanUtil;
import com.selravan.game.sdk.view.SelravanMenuButton;

// Example: a game's activity that uses the SDK.
public class GameActivity extends Activity {
    /**
     * Public so tests can click it.
     */
    public SelravanMenuButton menuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Once at start
        SelravanSdk.initialize(new SelravanSdk.Settings("sandbox", false));
        SelravanSdkCore.setVersionConfig(new SelravanSdkCore.VersionConfig(4, false,
                "A new stage.", "https://example.com/game.apk"));

        FrameLayout screen = new FrameLayout(this);
        menuButton = new SelravanMenuButton(this);
        screen.addView(menuButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(screen);

        // Runs after setVersionConfig, because the decision reads that offer; with offer 4 against
        // the app's code 3, the dialog appears unless the player turned it off.
        if (SelravanUtil.isShowUpdateDialog(this)) {
            SelravanUtil.showUpdateDialog(this);
        }
    }
}
