/*
 * Connects the password-request settings fragment to stored preferences. The getters read
 * PasswordRequestSettingDao and the store info, and the savers write the switch value and then
 * refresh the matching view on the fragment. onDestroy clears the fragment, so view updates must
 * not be called after it.
 */
package com.lorbevex.pos.presenter;

import android.os.Bundle;

import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao;
import com.lorbevex.pos.ui.fragment.PasswordRequestSettingFragment;
import com.lorbevex.pos.util.DialogUtil;

/**
 * パスワード設定フラグメント用プレゼンタ.
 */
public class PasswordRequestSettingFragmentPresenter implements Presenter{

    private PasswordRequestSettingFragment fragment;

    public PasswordRequestSettingFragmentPresenter(PasswordRequestSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        fragment = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public boolean useTable() {
        // Reads the store base info from AllMasterCache.
        return AllMasterCache.getStoreBaseInfoData().useTable();
    }

    public boolean requiredDashboardPassword() {
        return PasswordRequestSettingDao.isDashboardSettingOn();
    }

    public void saveDashboardPasswordSetting(boolean isChecked) {
        // The value is stored before the fragment is told to redraw the switch.
        PasswordRequestSettingDao.setDashboardSetting(isChecked);
        updateDashboardSettingView(isChecked);
    }

    public boolean isPaymentRequiredPassword() {
        return PasswordRequestSettingDao.isPaymentSettingOn();
    }

    public void savePaymentPasswordSetting(boolean isChecked) {
        PasswordRequestSettingDao.setPaymentSetting(isChecked);
        updatePaymentSettingView(isChecked);
    }

    public void showPasswordRequestDialog(String screenKind) {
        Bundle args = new Bundle(1);
        // The dialog receives the screen kind under the key "screen_kind".
        args.putString("screen_kind", screenKind);
        DialogUtil.showPasswordRequestDialog(fragment, DialogUtil.DIALOG_ID_PASSWORD_REQUEST_SETTING, args);
    }

    public void updateDashboardSettingView(boolean isOn) {
        fragment.updateDashboardSettingView(isOn);
    }

    public void updatePaymentSettingView(boolean isOn) {
        fragment.updatePaymentSettingView(isOn);
    }

}
