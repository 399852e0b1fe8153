/*
 * Replaces the title of an activity's platform action bar with a custom layout centred in the bar,
 * and shows the activity's title in that layout's actionbar_title TextView. Activities without an
 * action bar are left unchanged.
 */
package com.lorbevex.pos.util;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevex.pos.R;

public final class ActionBarHelper {

    private ActionBarHelper() {
    }

    public static void setupActionBar(Activity activity) {

        ActionBar actionBar = activity.getActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowCustomEnabled(true);
        // The built-in title is hidden so that the title is not shown twice.
        actionBar.setDisplayShowTitleEnabled(false);

        // Inflated with a null parent, so the view's size and position come from the layout params
        // passed to setCustomView.
        ViewGroup customView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.actionbar_custom_title, null, false);

        ActionBar.LayoutParams layoutParams
                = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        actionBar.setCustomView(customView, layoutParams);

        TextView customTitleTextView = (TextView) customView.findViewById(R.id.actionbar_title);
        customTitleTextView.setText(activity.getTitle());
    }
}
