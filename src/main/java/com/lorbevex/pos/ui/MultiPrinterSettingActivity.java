/*
 * Runs the printer settings screen: a list pane of printers, a detail pane for the selected
 * printer, and backup and restore of print settings. onCreate snapshots the current print settings
 * as settingsEntering and shows the backup status. On the first start only, it asks the presenter
 * whether a restore is needed. onBackPressed hands that snapshot and backupStatus to the presenter
 * to save. The public show/hide methods open dialogs and toasts, and dialog button presses are
 * routed through getListener to the presenter. Saved instance state carries the snapshot and flags
 * across recreation, so the first-start check and the toast do not repeat.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupListDto;
import com.lorbevex.pos.model.CategoryPrintSettingModel;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.TablePrinterRelationsModel;
import com.lorbevex.pos.presenter.MultiPrinterSettingActivityPresenter;
import com.lorbevex.pos.printer.UsbConnectManager;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.MultiPrinterSettingListFragment;
import com.lorbevex.pos.ui.fragment.PrinterSettingFragment;
import com.lorbevex.pos.util.ActionBarHelper;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.DisplayUtil;
import com.lorbevex.pos.util.NetworkUtil;
import com.lorbevex.pos.util.RequestBodyUtil;
import com.lorbevex.pos.websocket.WebSocketClient;

import java.util.List;

/**
 * Implements AbstractAlertDialogFragment.Callback so that dialogs shown on this activity can
 * obtain their button listener by dialog id.
 */
public class MultiPrinterSettingActivity extends BaseFragmentActivity implements
    AbstractAlertDialogFragment.Callback {
  /** プリント設定の保存対象となる値 */
  private String settingsEntering;
  /** プリント設定のバックアップ結果 */
  private int backupStatus = NORMALLY; // 通常（バックアップは失敗していない）
  /** リストフラグメント */
  private MultiPrinterSettingListFragment mListFragment;
  /** プレゼンター */
  private MultiPrinterSettingActivityPresenter presenter;
  /** Extraキー データをローカルセーブフラグ */
  private static final String EXTRA_SHOW_RESTORE_COMPLETE = "EXTRA_SHOW_RESTORE_COMPLETE";
  /** Extraキー オンボーディングからの起動フラグ */
  private static final String EXTRA_FROM_ON_BOARDING = "EXTRA_FROM_ON_BOARDING";
  /** オンボーディングからの起動であるかを保持 */
  private boolean isOnBoarding;
  /** 選択しているプリンタの位置 */
  private int selectedPosition;

  /** Key プリントリストFragment */
  private static final String KEY_MULTI_PRINTER_SETTING_LIST_FRAGMENT = "key_multi_printer_setting_list_fragment";
  /** プリント設定Fragment TAG */
  private static final String PRINTER_SETTING_FRAGMENT = "PrinterSettingFragment";
  /** 新規インストール フラグ */
  public static final int NEW_INSTALLATION = 1;
  /** 新規インストール(ネットエラー) フラグ */
  public static final int NEW_INSTALLATION_NET_ERR = 2;
  /** 通常 フラグ */
  public static final int NORMALLY = 0;
  /** setting-data-entering(プリント設定) Keyの参照 */
  private static final String KEY_SETTINGS_ENTERING = "KEY_SETTINGS_ENTERING";
  /** backupStatus Keyの参照 */
  private static final String KEY_BACKUP_STATUS = "KEY_BACKUP_STATUS";
  /** データをローカルセーブフラグ Keyの参照 */
  private static final String KEY_SHOW_TOAST = "KEY_SHOW_TOAST";
  /** 初回起動フラグ Keyの参照 */
  private static final String KEY_FIRST_START = "KEY_FIRST_START";
  /** データをローカルセーブフラグ */
  private boolean showToast;
  /** 初回起動フラグ */
  private boolean firstStart = true;

  /**
   * インテントの作成
   *
   * @param packageContext コンテキスト
   * @param showRestoreComplete データをローカルセーブフラグ
   * @return MultiPrinterSettingActivityのインテント
   */
  public static Intent createIntent(Context packageContext, boolean showRestoreComplete) {
    Intent intent = new Intent(packageContext, MultiPrinterSettingActivity.class);
    intent.putExtra(EXTRA_SHOW_RESTORE_COMPLETE, showRestoreComplete);
    return intent;
  }

  /**
   * オンボーディングから遷移するインテントの作成
   *
   * @param packageContext コンテキスト
   * @return MultiPrinterSettingActivityのインテント
   */
  public static Intent createIntentFromOnBoarding(Context packageContext) {
    Intent intent = new Intent(packageContext, MultiPrinterSettingActivity.class);
    intent.putExtra(EXTRA_FROM_ON_BOARDING, true);
    return intent;
  }

  /**
   * Runs in this order: set the layout, attach the presenter, then either restore the saved fields
   * and list fragment or take a fresh snapshot and read flags from the intent. After that it
   * places the list fragment, binds the action bar and shows backup status. Finally it runs at
   * most one of the toast or the restore check.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_printer_setting);
    presenter = new MultiPrinterSettingActivityPresenter();
    presenter.setActivity(this);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    ActionBarHelper.setupActionBar(this);

    //リストフラグメント
    if (savedInstanceState != null) {
      // Values come back from onSaveInstanceState. The list fragment is fetched by key rather than
      // created anew, so its state survives recreation.
      this.settingsEntering = savedInstanceState.getString(KEY_SETTINGS_ENTERING);
      this.backupStatus = savedInstanceState.getInt(KEY_BACKUP_STATUS);
      this.showToast = savedInstanceState.getBoolean(KEY_SHOW_TOAST);
      this.firstStart = savedInstanceState.getBoolean(KEY_FIRST_START);
      this.isOnBoarding = savedInstanceState.getBoolean(EXTRA_FROM_ON_BOARDING);
      mListFragment = (MultiPrinterSettingListFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_MULTI_PRINTER_SETTING_LIST_FRAGMENT);
    } else {
      // The snapshot is taken only on a fresh start, so after rotation the saved value is kept
      // rather than rebuilt from settings the user may since have changed.
      this.settingsEntering = RequestBodyUtil.buildPrintSettingSaveData();

      final Intent intent = getIntent();
      showToast = intent.getBooleanExtra(EXTRA_SHOW_RESTORE_COMPLETE, false);
      // Removing the extra makes a later read of this same intent yield false, tying the
      // restore-complete toast to this one creation.
      intent.removeExtra(EXTRA_SHOW_RESTORE_COMPLETE);
      isOnBoarding = intent.getBooleanExtra(EXTRA_FROM_ON_BOARDING, false);
      mListFragment = MultiPrinterSettingListFragment.newInstance(isOnBoarding);
    }
    // replace is used on both paths; with a restored fragment it re-places that same instance in
    // the printer list container.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.printer_list_content, mListFragment, "MultiPrinterSettingListFragment")
        .commit();

    // ActionBar 設定
    setupActionBar();

    // バックアップ状況を表示
    showBackupMessage();
    //データをローカルセーブフラグがtrueの場合、フェッチ・リストアを行わず、プリント設定を再取得せず
    if (showToast) {
      // Showing the toast also clears firstStart, so the restore check below is skipped for this
      // launch. For example, showToast true and firstStart true gives the toast only and leaves
      // both flags false.
      showRestoreSuccessToast();
      showToast = false;
      firstStart = false;
    } else if (firstStart) {
      // After recreation, firstStart comes back false from the bundle, so the presenter's restore
      // check is not repeated on rotation.
      presenter.doesNeedToRestorePrintSetting();
      firstStart = false;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // If the detail pane is present, its category id list and label are reloaded before the
    // printer list is refreshed. Both panes thus reflect current data each time the screen returns
    // to the front.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(PRINTER_SETTING_FRAGMENT);
    if (fragment != null) {
      ((PrinterSettingFragment) fragment).updateCategoryIdList();
      ((PrinterSettingFragment) fragment).setCategoryText();
    }
    refreshPrinterSettings();

    // Firebase計測
    new FirebaseMonitoring(Page.MULTI_PRINTER).track();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The list fragment is stored through the fragment manager under its key, which is how
    // onCreate gets the same instance back.
    if (mListFragment != null) {
      getSupportFragmentManager().putFragment(outState, KEY_MULTI_PRINTER_SETTING_LIST_FRAGMENT, mListFragment);
    }
    outState.putString(KEY_SETTINGS_ENTERING, settingsEntering);
    outState.putInt(KEY_BACKUP_STATUS, backupStatus);
    outState.putBoolean(KEY_SHOW_TOAST, showToast);
    outState.putBoolean(KEY_FIRST_START, firstStart);
    outState.putBoolean(EXTRA_FROM_ON_BOARDING, isOnBoarding);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The delivery print message is sent over the WebSocket only when a network connection exists;
    // an offline pause sends nothing.
    if (NetworkUtil.isConnected(this)) {
      WebSocketClient.INSTANCE.sendDeliveryPrintMessage();
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter is detached and dropped here, so nothing that reaches presenter may run after
    // onDestroy.
    presenter.removeActivity();
    presenter = null;
    super.onDestroy();
  }

  /**
   * 戻るボタンを押した時の処理
   */
  @Override
  public void onBackPressed() {
    // プリント設定を保存
    presenter.putPrintSettings(backupStatus, this.settingsEntering);
    // The save request is issued before the superclass handles back. It passes the snapshot from
    // onCreate and the current backupStatus, which setBackupStatus and the restore dialog's
    // negative button may have changed.
    super.onBackPressed();
  }

  /**
   * Bound to the synchronise button by ButterKnife.bind in setupActionBar. It opens the menu
   * restore dialog with null data, so a positive answer in RestorePrintSettings requests the
   * backup list rather than restoring directly.
   */
  @OnClick(R.id.action_bar_synchronise)
  public void onClickInputNumber() {
    new FirebaseMonitoring(Action.PRINTER_SETTING_SYNCHRONISE).track();
    showConfirmToRestorePrintSettingsFromMenu(null);
  }

  @OnClick(R.id.hint_link_button)
  public void onClickHintToLinkButton() {
    DialogUtil.showImageDialog(this, DialogUtil.DIALOG_ID_PRINTER_SETTING_HELP, getString(R.string.scan_qr_wechat_account), R.drawable.img_printer_faq_qr);
  }

  @OnClick(R.id.navigate_before)
  public void onClickBackButton() {
    // Routes the bar's back button through onBackPressed, so print settings are saved on this path
    // too.
    onBackPressed();
  }

  @Override
  protected void onSprtUsbConnection(int state) {
    super.onSprtUsbConnection(state);

    // State 101 shows the success toast, and 102 or 104 show the failure dialog. Any other state
    // gets only the superclass handling.
    switch (state) {
      case 101:
        showPrinterConnectSuccess();
        break;
      case 102:
      case 104:
        showPrinterConnectionFailure();
        break;
    }
  }

  private void showPrinterConnectionFailure() {
    // The error dialog is attached to the detail fragment, so when no printer detail is shown a
    // failure is not reported here.
    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(PRINTER_SETTING_FRAGMENT);
    if (fragment instanceof PrinterSettingFragment) {
      DialogUtil.show((PrinterSettingFragment) fragment, DialogUtil.DIALOG_ID_PRINTER_CONNECT_ERROR);
    }
  }

  @Override
  public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialogFragment, int dialogId, Bundle data) {
    // Both restore confirmation ids share one listener type. An unknown id is logged and gets
    // null.
    switch (dialogId) {
      case DialogUtil.DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS:
      case DialogUtil.DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS_MENU:
        return new RestorePrintSettings();
      case DialogUtil.DIALOG_ID_PRINTER_BACKUP_SELECT_LIST:
        return new PrinterSettingBackupSelect();
      case DialogUtil.DIALOG_ID_IP_CONFIRM_GUIDE:
        return new IpConfirmGuideDialogListener();
      default:
        Debug.w("default dialogId: " + dialogId);
        return null;
    }
  }

  /**
   * Static because it uses no activity state; its only effect is an analytics event when the IP
   * guide dialog is closed with the negative button.
   */
  private static class IpConfirmGuideDialogListener extends AbstractAlertDialogFragment.BaseListener {

    @Override
    public void onNegativeButtonClick(DialogFragment dialogFragment, int dialogId, Bundle data) {
      new FirebaseMonitoring(Action.PRINTER_IP_MANUAL_HELP_CLOSE).track();
    }
  }

  public void openUsbConnection(UsbDevice usbDevice) {
    // Opens the connection with the inherited sprtUsbHandler; connection states reach this screen
    // through onSprtUsbConnection.
    UsbConnectManager.openConnection(this, usbDevice, sprtUsbHandler);
  }

  public void showPrinterConnectSuccess() {
    DisplayUtil.showActionCompleteToast(this, getString(R.string.label_printer_connect_success_toast), Toast.LENGTH_SHORT);
  }

  /**
   * The stored status is what onBackPressed passes to the presenter when saving.
   */
  public void setBackupStatus(int status) {
    this.backupStatus = status;
  }

  public void showRestoreSuccessToast() {
    DisplayUtil.showActionCompleteToast(this, R.string.complete, Toast.LENGTH_SHORT);
  }

  public void showConfirmToRestorePrintSettings(Bundle data) {
    DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS, data);
  }

  public void showConfirmToRestorePrintSettingsFromMenu(Bundle data) {
    DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS_MENU, data);
  }

  public void showNoBackupDialog() {
    DialogUtil.show(this, DialogUtil.DIALOG_ID_NO_BACKUP_PRINT_SETTINGS);
  }

  public void showNetworkErrorDialog() {
    DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR_PRINT_SETTINGS);
  }

  public void showDownloadFiledDialog() {
    DialogUtil.show(this, DialogUtil.DIALOG_ID_DOWNLOAD_FAILED_PRINT_SETTINGS);
  }

  public void showProgressDialog() {
    DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING);
  }

  public void hideProgressDialog() {
    DialogUtil.dismiss(getSupportFragmentManager(), 151);
  }

  /**
   * The user's choice is handled by PrinterSettingBackupSelect when the dialog reports
   * DIALOG_ID_PRINTER_BACKUP_SELECT_LIST.
   */
  public void showBackupSelectList(List<PrintSettingBackupListDto> printerList) {
    DialogUtil.showSelectPrinterBackupDialog(this, null, printerList);
  }

  /**
   * プリンタ詳細画面を表示
   *
   * @param printerSetting プリンタ設定
   */
  public void requestShowPrinterDetail(PrinterSetting printerSetting) {
    // The detail pane is rebuilt each time with the position last given to setSelectedPosition, so
    // set the position before requesting the detail. The tag lets onResume, deletePrinter and the
    // connection failure path find this fragment.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.printer_detail_content,
        PrinterSettingFragment.newInstance(printerSetting, selectedPosition, isOnBoarding),
        PRINTER_SETTING_FRAGMENT);
    transaction.commit();
  }

  /**
   * 選択されているプリンタの位置を設定する
   * @param selectedPosition 選択しているプリンタの位置
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  /**
   * プリンタリストの項目を更新する
   */
  public void refreshPrinterSettings() {
    mListFragment.updatePrinterList(false);
  }

  /**
   * プリンタを削除する
   * @param id プリンタのID
   */
  public void deletePrinter(long id) {
    // The detail pane is removed first so it no longer shows the printer being deleted. The
    // printer row, its category print settings and its table relations are then deleted by the
    // same id. The list reloads with true, unlike the false used by refreshPrinterSettings.
    Fragment settingFragment = getSupportFragmentManager().findFragmentByTag(PRINTER_SETTING_FRAGMENT);
    if (settingFragment != null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.remove(settingFragment);
      transaction.commit();
    }
    PrinterSettingModel.deletePrinterSetting(id);
    CategoryPrintSettingModel.deleteCategoryPrintSetting(id);
    TablePrinterRelationsModel.deleteTablePrintRelation(id);

    mListFragment.updatePrinterList(true);
  }

  /**
   * 処理の同時実行を防止するためにロックする
   * @return 成否
   */
  public boolean lockInOperation() {
    // Delegates to the presenter; pair a successful lock with unlockInOperation when the work
    // ends.
    return presenter.lockInOperation();
  }

  /**
   * 処理の同時実行を防止するために設定したロックを解除する
   */
  public void unlockInOperation() {
    presenter.unlockInOperation();
  }

  // ------------------------------------------------------
  // ActionBar細かい設定エリア
  // ------------------------------------------------------

  private void setupActionBar() {
    // Returns before ButterKnife.bind when there is no ActionBar, so nothing is bound then.
    // Otherwise the custom layout replaces the title and home display, and the @OnClick methods
    // are bound to views inside that inflated bar.
    ActionBar actionBar = getActionBar();
    if (actionBar == null) {
      return;
    }
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.actionbar_printer_setting, null, false);
    ((TextView) view.findViewById(R.id.title_text)).setText(R.string.printer_setting);
    ButterKnife.bind(this, view);
    actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
  }

  /**
   * プリント設定バックアップの日付とエラーメッセージ表示の準備をする
   */
  private void showBackupMessage() {
    // Called only from onCreate. Both the date text and the error line's visibility come from the
    // presenter.
    TextView backupDate = (TextView) findViewById(R.id.print_setting_backup_date);
    TextView backupErr = (TextView) findViewById(R.id.print_setting_backup_error);

    backupDate.setText(getString(R.string.print_setting_latest_backup_date_309, presenter.getFormattedBackupDate()));
    backupErr.setVisibility(presenter.getBackupMessageVisibility());
  }

  /**
   * Ignores a press with no data. Otherwise it requests the backup stored under the
   * BACKUP_SELECT_REGI_ID value and clears isOnBoarding, so detail panes opened afterwards are
   * created with false.
   */
  private class PrinterSettingBackupSelect extends AbstractAlertDialogFragment.BaseListener {

    @Override
    public void onPositiveButtonClick(DialogFragment dialogFragment, int dialogId, Bundle data) {
      if (data != null) {
        String regiId = data.getString("BACKUP_SELECT_REGI_ID");
        // データ取得
        presenter.requestPrinterBackup(false, regiId);
        isOnBoarding = false;
      }
    }
  }

  private class RestorePrintSettings extends AbstractAlertDialogFragment.BaseListener {

    @Override
    public void onPositiveButtonClick(DialogFragment dialogFragment, int dialogId, Bundle data) {
      // Data present means a specific backup was chosen, so it is restored directly. Null data, as
      // sent by the synchronise button, fetches the list to choose from instead.
      if (data != null) {
        // バックアップデータをリストアする
        presenter.restorePrintSettingData(data);
      } else {
        // バックアップ選択リストを取得する
        presenter.requestPrinterBackupList(false);
      }
    }

    @Override
    public void onNegativeButtonClick(DialogFragment dialogFragment, int dialogId, Bundle data) {
      // Only a dialog opened with data resets backupStatus to NORMALLY, which the back-press save
      // then uses. Declining with null data leaves the status unchanged.
      if (data != null) {
        setBackupStatus(NORMALLY);
      }
    }
  }
}
