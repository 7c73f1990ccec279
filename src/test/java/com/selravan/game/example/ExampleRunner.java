/*
 * Runs the example game under Robolectric, opens the SDK menu and prints each visible text entry,
 * then taps the FAQ entry and prints the address of the activity it starts.
 */
package com.selravan.game.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravan.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
    @Test
    public void run() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.menuButton.performClick();

        ViewGroup menu = activity.findViewById(R.id.selravan_navigation_view_root);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View entry = menu.getChildAt(i);
            // Only shown TextViews are printed, so entries hidden for the current configuration
            // are skipped.
            if (entry instanceof TextView && entry.isShown()) {
                System.out.println("Menu entry: " + ((TextView) entry).getText());
            }
        }
        activity.findViewById(R.id.drawer_faq).performClick();
        // getNextStartedActivity returns the intent the click launched, and its data is the FAQ
        // web address.
        System.out.println("FAQ opens: " + shadowOf(activity).getNextStartedActivity().getData());
    }
}
