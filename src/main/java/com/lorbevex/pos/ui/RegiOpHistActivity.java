/*
 * Shows the register operation history, meaning deposits and withdrawals, in a full-screen
 * fragment, passing it the RegisterData received in the launch intent. While the screen is in the
 * foreground, a network receiver forwards each connectivity change to the handler's stored network
 * preferences. The receiver is started in onResume and stopped in onPause, so it runs only while
 * the screen is visible.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.io.NetworkConnectionHandler;
import com.lorbevex.pos.io.NetworkConnectionListner;
import com.lorbevex.pos.io.dto.RegisterData;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.RegiOpHistoryFragment;

public class RegiOpHistActivity extends VersionCheckActivity {

    /**
     * The same key names both the incoming intent extra and the fragment argument, so the data is
     * passed on under the same name.
     */
    public static final String KEY_EXTRA_REGISTER_DATA = "REGISTER_DATA";

    private NetworkConnectionHandler mNetworkConnectionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNetworkConnectionHandler = new NetworkConnectionHandler(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //前アクティビティからレジデータを取得
        Intent intent = getIntent();
        // If the extra is absent, this is null and is handed to the fragment as it is.
        final RegisterData registerData = (RegisterData) intent.getSerializableExtra(KEY_EXTRA_REGISTER_DATA);

        //レジ操作履歴フラグメント
        final RegiOpHistoryFragment fragment = new RegiOpHistoryFragment();
        final Bundle args = new Bundle();
        args.putSerializable(KEY_EXTRA_REGISTER_DATA, registerData);
        fragment.setArguments(args);
        // The fragment replaces android.R.id.content directly; no layout is set for this activity.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content,
                        fragment,
                        "RegiOpHistoryFragment")
                .commit();
        setupActionBar();
    }

    @Override
    protected void onPause() {
        // The null check means a pause that happens before onCreate finished does not fail here.
        if (mNetworkConnectionHandler != null) {
            mNetworkConnectionHandler.stopNetworkReceiver();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is registered on each resume; it pairs with the stop call in onPause.
        mNetworkConnectionHandler.startNetworkReceiver(new NetworkConnectionListner() {

            @Override
            public void onConnectedChanged(boolean isConnected) {
                mNetworkConnectionHandler.changeNetworkPreferences(isConnected);
            }
        });
        new FirebaseMonitoring(Page.REGI_OP_HIST).track();
    }

    private void setupActionBar() {
        // Uses the framework action bar and returns early if the theme provides none.
        final ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        final ViewGroup actionBarView = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.actionbar_tablet, null, false);
        final TextView title = (TextView) actionBarView.findViewById(R.id.title_text);
        title.setText(R.string.receiving_and_making_payment);
        // The custom title view fills the whole bar and is centred.
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialogFragment
            , int dialogId, Bundle args) {
        // Only delegates to the superclass, so every dialog gets the default listener.
        return super.getListener(dialogFragment, dialogId, args);
    }
}
