/*
 * Lets the user choose whether network access goes over LAN or Wi-Fi, and stores the choice
 * through NetworkInfoDao. onCreate checks the radio button that matches the stored setting.
 * dispatchTouchEvent intercepts touches on either button before the RadioGroup gets them. Lifting
 * a finger on the unchecked button looks up that interface's private IP. If the IP is empty it
 * shows the unable dialog; otherwise it records the requested button in checkedRadioId and shows a
 * confirmation dialog. Only the confirm dialog's positive button actually checks the button and
 * saves the choice.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.preference.dao.NetworkInfoDao;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.NetworkUtil;

public class NetworkSettingActivity extends VersionCheckActivity
        implements AbstractAlertDialogFragment.Callback {

    @BindView(R.id.network_setting_lan)
    RadioButton lan;
    @BindView(R.id.network_setting_wifi)
    RadioButton wifi;
    @BindView(R.id.network_setting_group)
    RadioGroup group;

    /**
     * -1 means no change is pending. It is set only when an IP was found, and it is not reset
     * after confirming.
     */
    private int checkedRadioId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_setting);
        ButterKnife.bind(this);

        setupActionBar();

        // ラジオボタン設定
        boolean isLan = NetworkInfoDao.isNetworkAccessByLan();
        if (isLan) {
            group.check(R.id.network_setting_lan);
        } else {
            group.check(R.id.network_setting_wifi);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        new FirebaseMonitoring(Page.NETWORK_SETTING)
                .track();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        // Both hit tests run for every touch event, including down and move events.
        boolean lanClick = isViewClick(e, lan);
        boolean wifiClick = isViewClick(e, wifi);

        if (lanClick) {
            // Only ACTION_UP on the unchecked button does anything. Touching the button that is
            // already checked does nothing.
            if (lan.isChecked() == false && e.getAction() == MotionEvent.ACTION_UP) {
                String ip = NetworkUtil.getPrivateLanIp();
                if (TextUtils.isEmpty(ip)) {
                    Debug.log("DEBUGX can not get lan IP");
                    DialogUtil.show(NetworkSettingActivity.this,
                            DialogUtil.DIALOG_ID_SET_NETWORK_UNABLE
                    );
                } else {
                    checkedRadioId = R.id.network_setting_lan;
                    DialogUtil.show(NetworkSettingActivity.this,
                            DialogUtil.DIALOG_ID_SET_NETWORK_CONFIRM
                    );
                }
            }
            // Every touch on the LAN button is consumed, so the radio button never toggles itself.
            // The selection changes only through group.check in the confirm listener.
            return true;
        } else if (wifiClick) {
            if (wifi.isChecked() == false && e.getAction() == MotionEvent.ACTION_UP) {
                String ip = NetworkUtil.getPrivateWifiIp(getApplicationContext());
                if (TextUtils.isEmpty(ip)) {
                    Debug.log("DEBUGX can not get wifi IP");
                    DialogUtil.show(NetworkSettingActivity.this,
                            DialogUtil.DIALOG_ID_SET_NETWORK_UNABLE
                    );
                } else {
                    checkedRadioId = R.id.network_setting_wifi;
                    DialogUtil.show(NetworkSettingActivity.this,
                            DialogUtil.DIALOG_ID_SET_NETWORK_CONFIRM
                    );
                }
            }
            return true;
        } else {
            // Touches outside both buttons follow normal dispatch.
            return super.dispatchTouchEvent(e);
        }
    }

    /**
     * Tests the event position against the view's on-screen bounds, with the edges excluded. For a
     * view at x=100 with width 200, only 100 < x < 300 counts, so x=100 or x=300 is a miss. The y
     * axis is tested the same way.
     */
    private boolean isViewClick(MotionEvent e, View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        int vLeftX = loc[0];
        int vRightX = vLeftX + v.getWidth();

        int vTopY = loc[1];
        int vBottomY = vTopY + v.getHeight();


        Debug.log("view.x:" + vLeftX + " e.x:" + e.getX() + " view.x:" + vRightX);
        Debug.log("view.y:" + vTopY + " e.y:" + e.getY() + " view.y:" + vBottomY);

        boolean xCheck = (vLeftX < e.getX() && e.getX() < vRightX);
        boolean yCheck = (vTopY < e.getY() && e.getY() < vBottomY);

        return xCheck && yCheck;
    }

    private void setupActionBar() {
        // With no action bar, the screen keeps its default title and nothing else is set.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            ViewGroup customView = (ViewGroup) getLayoutInflater().inflate(R.layout.actionbar_tablet, null, false);
            TextView titleText = (TextView) customView.findViewById(R.id.title_text);
            titleText.setText(R.string.network_setting_action_bar_title);
            actionBar.setCustomView(customView,
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER
                    )
            );
        }
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int id, Bundle bundle) {
        AbstractAlertDialogFragment.Listener listener = null;
        // Dialog id 294 gets the confirm listener. Every other id is resolved by the superclass.
        switch (id) {
            case 294:
                listener = new SetNetworkConfirmListener();
                break;
            default:
                listener = super.getListener(fragment, id, bundle);
                break;
        }
        return listener;
    }

    private final class SetNetworkConfirmListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment fragment, int id, Bundle bundle) {
            // The guard covers confirming before any button has recorded a pending choice.
            if (checkedRadioId < 0) {
                return;
            }
            // The UI is updated first and then the choice is saved. Any id other than the Wi-Fi
            // button is stored as LAN.
            group.check(checkedRadioId);
            if (checkedRadioId == R.id.network_setting_wifi) {
                NetworkInfoDao.setNetworkAccessByWifi();
            } else {
                NetworkInfoDao.setNetworkAccessByLan();
            }
        }
    }

    /**
     * Callers start this screen through this intent rather than building one themselves.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, NetworkSettingActivity.class);
    }
}
