/*
 * Shows the password request settings screen from a fixed layout, with a custom action-bar title,
 * and reports the page view each time the screen resumes.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;

public class PasswordRequestSettingActivity extends VersionCheckActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_request_setting);

        setupActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracking runs on every resume, not only on first creation, so returning to the screen
        // counts again.
        new FirebaseMonitoring(Page.PASSWORD_REQUEST_SETTING)
                .track();
    }

    /**
     * Replaces the default title with the shared tablet action-bar layout. If there is no action
     * bar, it does nothing.
     */
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // The view is inflated without a parent and attached later through setCustomView with
            // match-parent, centred layout params.
            ViewGroup customView = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.actionbar_tablet,
                    null,
                    false
            );
            TextView titleText = (TextView) customView.findViewById(R.id.title_text);
            titleText.setText(R.string.password_request_setting_action_bar_title);
            actionBar.setCustomView(customView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            ));
        }
    }

    /**
     * Builds an explicit intent for this activity. It adds no extras, since the screen reads none.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, PasswordRequestSettingActivity.class);
    }
}
