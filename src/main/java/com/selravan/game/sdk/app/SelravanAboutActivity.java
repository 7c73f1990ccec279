/*
 * Fills the about layout's version line from the installed package, formatting the version name
 * and version code into the about_version string.
 */
package com.selravan.game.sdk.app;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.selravan.game.R;
import com.selravan.game.sdk.util.SelravanUtil;

// An about text and the running app's version
public class SelravanAboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selravan_about);

        PackageInfo packageInfo = SelravanUtil.getPackageInfo(this, getPackageName());
        // If the package info can't be read, the name part is left empty rather than failing on
        // null.
        String versionName = packageInfo != null ? packageInfo.versionName : "";
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, versionName, SelravanUtil.getVersionCode(this)));
    }
}
