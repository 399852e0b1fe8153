/*
 * Settings screen with three toggles that decide whether a password is asked for on the dashboard,
 * during menu input and at payment. Turning a protection on is saved at once; turning it off
 * requires a store password to exist and then a password dialog, whose result comes back through
 * getListener to the inner listener, which saves or restores the setting by the screen_kind in the
 * dialog's bundle. Dashboard and payment settings go through the presenter, while menu input reads
 * and writes PasswordRequestSettingDao directly. The dashboard row is shown only when the
 * presenter's useTable returns true.
 */
package com.lorbevex.pos.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao;
import com.lorbevex.pos.presenter.PasswordRequestSettingFragmentPresenter;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;

public class PasswordRequestSettingFragment extends Fragment implements AbstractAlertDialogFragment.Callback {
    /**
     * Bundle key the dialog listener reads to tell which toggle opened the password dialog; its
     * value is one of the three SCREEN_ constants.
     */
    public static final String SCREEN_KIND = "screen_kind";
    private static final String SCREEN_DASHBOARD = "dashboard";
    private static final String SCREEN_MENU_INPUT = "menu_input";
    private static final String SCREEN_PAYMENT = "payment";

    private Unbinder unbinder;
    private PasswordRequestSettingFragmentPresenter presenter;
    @BindView(R.id.sw_of_dashboard_setting)
    ToggleButton dashboardPasswordSetting;
    @BindView(R.id.sw_menu_input_setting)
    ToggleButton menuInputPasswordRequest;
    @BindView(R.id.sw_of_payment_setting)
    ToggleButton paymentPasswordSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        presenter = new PasswordRequestSettingFragmentPresenter(this);
        View view = inflater.inflate(R.layout.fragment_password_request_setting, container, false);
        unbinder = ButterKnife.bind(this, view);

        RelativeLayout layout = view.findViewById(R.id.frame_of_dashboard_setting);
        View separateLine = view.findViewById(R.id.separate_line_below_dashboard);
        // The dashboard row and the line under it are hidden together when useTable is false, and
        // updateDashboardSettingView then leaves that toggle untouched.
        if (presenter.useTable()) {
            layout.setVisibility(View.VISIBLE);
            separateLine.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            separateLine.setVisibility(View.GONE);
        }

        updateDashboardSettingView(presenter.requiredDashboardPassword());
        // The menu input toggle gets the on/off drawable built below, and its checked state is
        // read from PasswordRequestSettingDao rather than from the presenter.
        menuInputPasswordRequest.setBackgroundDrawable(getSplitToggleDrawable(getResources()));
        menuInputPasswordRequest.setChecked(PasswordRequestSettingDao.isMenuInputSettingOn(false));
        updatePaymentSettingView(presenter.isPaymentRequiredPassword());

        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before unbinding, and super runs last.
        presenter.onDestroy();
        presenter = null;

        unbinder.unbind();

        super.onDestroyView();

    }

    public void updateDashboardSettingView(boolean bPasswordRequest) {
        if (presenter.useTable()) {
            dashboardPasswordSetting.setChecked(bPasswordRequest);
        }
    }

    public void updatePaymentSettingView(boolean bPasswordRequest) {
        paymentPasswordSetting.setChecked(bPasswordRequest);
    }

    /**
     * True when the cached store data has no password; in that case no toggle may be switched off.
     */
    private boolean isPasswordNull(){
        return AllMasterCache.getStoreData().getPassword() == null;
    }

    @OnClick(R.id.sw_of_dashboard_setting)
    public void onClickForDashboard(View view) {
        Debug.log("clicked sw_of_dashboard_setting:" + ((ToggleButton) view).isChecked());
        // The decision uses the stored setting, not the toggle's new state. Example: stored true
        // means this click tries to turn protection off, so without a store password the
        // null-password dialog opens and the toggle is forced back on, otherwise the password
        // dialog opens and nothing is saved yet; stored false saves true at once.
        boolean isPasswordRequired = presenter.requiredDashboardPassword();
        if (isPasswordRequired) {
            if (isPasswordNull()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_PASSWORD_NULL);
                dashboardPasswordSetting.setChecked(true);
            } else {
                presenter.showPasswordRequestDialog(SCREEN_DASHBOARD);
            }
        } else {
            changeDashboardPasswordSetting(true);
        }
    }

    @OnClick(R.id.sw_menu_input_setting)
    public void changeMenuInputSetting() {
        // Here the toggle's new checked state decides: unchecked means protection is being turned
        // off, so it goes through the same password-null or dialog path, while checked is saved
        // straight away.
        if (!menuInputPasswordRequest.isChecked()) {
            if (isPasswordNull()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_PASSWORD_NULL);
                menuInputPasswordRequest.setChecked(true);
            } else {
                presenter.showPasswordRequestDialog(SCREEN_MENU_INPUT);
            }
        } else {
            PasswordRequestSettingDao.setMenuInputSetting(menuInputPasswordRequest.isChecked());
        }
    }

    @OnClick(R.id.sw_of_payment_setting)
    public void onClickForPayment(View view) {
        Debug.log("clicked sw_of_payment_setting:" + ((ToggleButton) view).isChecked());
        // Same flow as the dashboard toggle, using the stored payment setting to decide whether
        // this click turns protection off.
        boolean isPasswordRequired = presenter.isPaymentRequiredPassword();
        if (isPasswordRequired) {
            if (isPasswordNull()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_PASSWORD_NULL);
                paymentPasswordSetting.setChecked(true);
            } else {
                presenter.showPasswordRequestDialog(SCREEN_PAYMENT);
            }
        } else {
            changePaymentPasswordSetting(true);
        }
    }

    /**
     * The empty state set must be added last, because StateListDrawable uses the first matching
     * entry and an empty set matches every state.
     */
    private StateListDrawable getSplitToggleDrawable(Resources res) {
        StateListDrawable draw = new StateListDrawable();

        draw.addState(new int[] {android.R.attr.state_checked}, res.getDrawable(R.drawable.switch_on));
        draw.addState(new int[] {}, res.getDrawable(R.drawable.switch_off));

        return draw;
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener (DialogFragment dialogFragment, int dialogId, Bundle bundle) {
        // Every dialog gets a fresh listener whatever its id, so the bundle's screen_kind alone
        // selects the action.
        return new ChangePasswordRequestSettingDialogListener();
    }

    private final class ChangePasswordRequestSettingDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int dialogId, Bundle bundle) {
            // Nothing is saved while the store password is still unset.
            if(isPasswordNull()) {
                return;
            }

            switch (bundle.getString(SCREEN_KIND)) {
                case SCREEN_DASHBOARD:
                    changeDashboardPasswordSetting(false);
                    break;
                case SCREEN_MENU_INPUT:
                    // Menu input saves the toggle's current state, which the click left unchecked,
                    // while dashboard and payment save false explicitly.
                    PasswordRequestSettingDao.setMenuInputSetting(menuInputPasswordRequest.isChecked());
                    break;
                case SCREEN_PAYMENT:
                    changePaymentPasswordSetting(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNegativeButtonClick (DialogFragment dialogFragment, int dialogId, Bundle bundle) {
            // Cancelling restores protection: dashboard and payment are saved as on again, and the
            // menu toggle is reset from the stored value because its unchecked state was never
            // saved.
            switch (bundle.getString(SCREEN_KIND)) {
                case SCREEN_DASHBOARD:
                    changeDashboardPasswordSetting(true);
                    break;
                case SCREEN_MENU_INPUT:
                    menuInputPasswordRequest.setChecked(PasswordRequestSettingDao.isMenuInputSettingOn(false));
                    break;
                case SCREEN_PAYMENT:
                    changePaymentPasswordSetting(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both helpers only pass the value to the presenter, which owns saving these two settings.
     */
    private void changeDashboardPasswordSetting(boolean isOn) {
        presenter.saveDashboardPasswordSetting(isOn);
    }

    private void changePaymentPasswordSetting(boolean isOn) {
        presenter.savePaymentPasswordSetting(isOn);
    }
}
