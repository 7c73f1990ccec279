/*
 * An image button that, when tapped, builds a navigation panel over the current activity and wires
 * each entry to a web page or an SDK screen. Each tap inflates a fresh panel and appends it with
 * addContentView, and the panel's close control removes it from its parent. Web entries build
 * their address at tap time from the SDK settings' environment and adult flag through
 * SelravanUtil.getMenuDomain, so settings changed after the panel opens still apply. An update
 * entry appears only when SelravanUtil.checkUpdateVersion reports a newer version.
 */
package com.selravan.game.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.ImageButton;

import com.selravan.game.R;
import com.selravan.game.sdk.SelravanSdk;
import com.selravan.game.sdk.app.SelravanAboutActivity;
import com.selravan.game.sdk.app.SelravanGoldActivity;
import com.selravan.game.sdk.util.Constants;
import com.selravan.game.sdk.util.Log;
import com.selravan.game.sdk.util.SelravanUtil;

/**
 * The lint suppression allows extending the framework ImageButton instead of the AppCompat one.
 */
@SuppressLint("AppCompatCustomView")
public class SelravanMenuButton extends ImageButton implements View.OnClickListener {

    public SelravanMenuButton(Context context) {
        super(context);

        // Each constructor registers the button as its own click listener; calling
        // setOnClickListener from outside replaces the panel behaviour.
        setOnClickListener(this);
    }

    public SelravanMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this);
    }

    public SelravanMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Requires the button's context to be the Activity itself, since the panel is added to it
        // and every entry launches from it.
        final Activity activity = (Activity) view.getContext();

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            Log.d("could not obtain LayoutInflater for onClick()");
            return;
        }

        // A new panel is inflated on every tap, so two taps add two panels.
        final View navigationView = inflater.inflate(R.layout.selravan_navigation_view, activity.findViewById(R.id.selravan_navigation_view_root));
        View btnView;

        btnView = navigationView.findViewById(R.id.drawer_x);
        // Removes this panel from whichever parent addContentView gave it.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewManager) navigationView.getParent()).removeView(navigationView);
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_selravan_logo);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = SelravanUtil.getTopUrl(SelravanSdk.getSettings().getEnvironment(), SelravanSdk.getSettings().isAdult());
                // ACTION_VIEW hands the address to whatever app handles web links.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_gold_store);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gold store opens the SDK's own activity inside this app rather than a web
                // page.
                Intent intent = new Intent(activity, SelravanGoldActivity.class);
                activity.startActivity(intent);
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_faq);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry and the three web entries after it differ only in the template
                // constant they format.
                String url = String.format(Constants.MenuUrl.FAQ, SelravanUtil.getMenuDomain(SelravanSdk.getSettings().getEnvironment(), SelravanSdk.getSettings().isAdult()));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_game_support);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = String.format(Constants.MenuUrl.GAME_SUPPORT, SelravanUtil.getMenuDomain(SelravanSdk.getSettings().getEnvironment(), SelravanSdk.getSettings().isAdult()));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_payment_contact);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = String.format(Constants.MenuUrl.PAYMENT_CONTACT, SelravanUtil.getMenuDomain(SelravanSdk.getSettings().getEnvironment(), SelravanSdk.getSettings().isAdult()));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_website_contact);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = String.format(Constants.MenuUrl.WEBSITE_CONTACT, SelravanUtil.getMenuDomain(SelravanSdk.getSettings().getEnvironment(), SelravanSdk.getSettings().isAdult()));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_terms);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = String.format(Constants.MenuUrl.TERMS_OF_USE, SelravanUtil.getMenuDomain(SelravanSdk.getSettings().getEnvironment(), SelravanSdk.getSettings().isAdult()));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        btnView = navigationView.findViewById(R.id.drawer_about_selravan);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SelravanAboutActivity.class);
                activity.startActivity(intent);
            }
        });

        // The divider and the update entry are shown together; with no newer version they keep the
        // visibility set in the layout.
        if (SelravanUtil.checkUpdateVersion(activity.getApplicationContext())) {
            navigationView.findViewById(R.id.drawer_update_divider).setVisibility(VISIBLE);
            btnView = navigationView.findViewById(R.id.drawer_update);
            btnView.setVisibility(VISIBLE);
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The update dialog gets the activity, which it finishes once the downloaded
                    // package goes to the installer.
                    SelravanUtil.showUpdateDialog(activity);
                }
            });
        }

        // Full width and content height; addContentView adds the panel alongside the activity's
        // existing content rather than replacing it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.addContentView(navigationView, params);
    }
}
