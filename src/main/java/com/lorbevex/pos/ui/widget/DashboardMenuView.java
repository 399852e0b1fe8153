/*
 * Builds and drives the POS side drawer menu: it looks up each row of the drawer layout, routes
 * taps either to an action dispatcher or to an expand/collapse controller, and keeps badges and
 * row visibility in step with stored counts, preferences and master data. The host activity
 * creates it, calls createMenu for the first full refresh (with a server unread-count request) and
 * a repeating five-minute refresh, and brackets connectivity with startNetworkReceiver and
 * stopNetworkReceiver. Local counts are read synchronously, while the unread count and the
 * print-setting backup go through RxJava on the I/O scheduler and return on the main thread. The
 * online flag that gates server-backed rows is a snapshot taken in initMenu. release must be the
 * last call, since it nulls the activity and view references and cancels the timer.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.oes.ui.HandyListActivity;
import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.dao.preference.DeliveryPreference;
import com.lorbevex.pos.dao.preference.IncreasedServiceMenuBadgePreference;
import com.lorbevex.pos.dao.preference.PrintSettingDao;
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.databinding.IncludeDrawerContentsBinding;
import com.lorbevex.pos.io.NetworkConnectionHandler;
import com.lorbevex.pos.io.NetworkConnectionListner;
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupSendDto;
import com.lorbevex.pos.io.dto.renewal.UnreadCountDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.constant.UnreadMessageCountType;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.UnsentDataModel;
import com.lorbevex.pos.preference.dao.SaveLatestVersionDao;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.DashboardMenuFragmentActivity;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.ui.NetworkSettingActivity;
import com.lorbevex.pos.ui.PasswordRequestSettingActivity;
import com.lorbevex.pos.ui.RegiCheckActivity;
import com.lorbevex.pos.ui.RegiOpHistActivity;
import com.lorbevex.pos.ui.TroubleShootActivity;
import com.lorbevex.pos.ui.UnsentListActivity;
import com.lorbevex.pos.ui.VoucherListActivity;
import com.lorbevex.pos.ui.WebViewActivity;
import com.lorbevex.pos.ui.activity.DebugActivity;
import com.lorbevex.pos.ui.activity.DeliveryVoucherActivity;
import com.lorbevex.pos.ui.activity.KdsListActivity;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.pos.ui.activity.MemberRankActivity;
import com.lorbevex.pos.ui.activity.OesLoginUrlDisplayActivity;
import com.lorbevex.pos.ui.activity.PrintErrorActivity;
import com.lorbevex.pos.ui.activity.RegiCheckHistActivity;
import com.lorbevex.pos.ui.activity.VoucherActivity;
import com.lorbevex.pos.ui.activity.IxdevoBindActivity;
import com.lorbevex.pos.ui.activity.qsr.MenuPlacementActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.tablet.MessageListActivityTablet;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.CustomerDisplayManager;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.SendOfflineDataUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.lorbevex.pos.util.UriUtil;
import com.lorbevex.pos.util.VersionNumberUtil;
import com.lorbevex.pos.util.IxdevoUtil;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Not a View itself but a controller holding references into the drawer layout that
 * DrawerLayoutController inflates. Every method touches views, so all calls are expected on the
 * main thread, and the view fields are assumed non-null until release runs.
 */
public class DashboardMenuView {

    /** ドロワーメニュー更新間隔ミリ秒*/
    private static final int REFRESH_TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * Request codes handed to the host activity's startActivityForResult, so results come back to
     * its onActivityResult tagged with these values.
     */
    public static final int REQUEST_CODE_MESSAGE_LIST = 1000;//メッセージ一覧へ遷移
    public static final int REQUEST_CODE_MENU_POSITION = 1002;

    public static final int REQUEST_CODE_DEPOSIT = 1003;//入出金画面へ遷移
    public static final int REQUEST_CODE_VOUCHERS = 1004;//本日の売上画面へ遷移

    public static final int REQUEST_CODE_REGI_CHECK = 1002;

    public static final int REQUEST_CODE_UNSENT = 1005;
    /**
     * Passed by the information row when it opens its web view through goBackOffice.
     */
    public static final int REQUEST_CODE_DEFAULT = 9999;

    /**
     * Digit images indexed by one decimal digit, 0 to 9. createBadge parses each character of the
     * count text and uses it directly as the index, so the array order must match the digit value.
     */
    private static final int[] BADGES = {
            R.drawable.icon_badge_0,
            R.drawable.icon_badge_1,
            R.drawable.icon_badge_2,
            R.drawable.icon_badge_3,
            R.drawable.icon_badge_4,
            R.drawable.icon_badge_5,
            R.drawable.icon_badge_6,
            R.drawable.icon_badge_7,
            R.drawable.icon_badge_8,
            R.drawable.icon_badge_9
    };

    /**
     * Formats the VIP expiry in updateVipValidDate using the device locale. SimpleDateFormat is
     * not thread-safe, so this instance must only be used from the main thread.
     */
    private final SimpleDateFormat vipDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    /**
     * Host activity that supplies the context and the dialog, browser, logout and version-check
     * hooks used by actionDrawerItem. release sets it to null, and the unread-count callback tests
     * for that before touching views.
     */
    private DashboardMenuFragmentActivity mActivity;

    /**
     * Owns the inflated drawer and receives taps on every leaf row; the five group headers are
     * wired to mExpandableItemController instead.
     */
    private DrawerLayoutController mDrawerLayoutController;
    private ExpandableItemController mExpandableItemController;
    /**
     * Reports current connectivity to initMenu and delivers change events once
     * startNetworkReceiver has run.
     */
    private NetworkConnectionHandler mNetworkConnectionHandler;

    private TextView mMessageView;
    /**
     * Badge container filled with digit ImageViews by createBadge; it is emptied before each
     * rebuild so old digits do not pile up.
     */
    private LinearLayout mMessageBadgeView;
    private TextView mNotificationCenterView;
    private LinearLayout mNotificationCenterBadgeView;
    private TextView mInformationView;
    private TextView mOperationsView;
    /**
     * Operations header badge; shown when unsent data or delivery tasks exist, not for print
     * errors.
     */
    private ImageView operationsBadge;
    private View mOperationsChildView;
    private TextView mVouchersView;
    private TextView mRegiCheckView;
    private TextView mRegiCheckHistView;
    private TextView mCheckModificationView;
    private TextView mMerchandiseControlView;
    private TextView deliveryVoucherListView;
    private TextView mDepositView;
    /**
     * Whole unsent-data row: it is the click target and is hidden whenever the unsent count is
     * zero.
     */
    private View mFailedLayout;
    private TextView mFailedView;

    /**
     * Delivery task badge container, rebuilt by requestCountDelivery from the count in
     * DeliveryPreference.
     */
    private LinearLayout deliveryTaskCount;

    /**
     * Member group root, hidden unless the member system or CRM is enabled and the store is not a
     * Singapore store.
     */
    private View memberView;

    private TextView memberTextView;
    private View memberChildView;
    private TextView memberListTextView;
    private TextView memberRankTextView;

    private TextView mSettingsView;
    /**
     * Settings header badge; refreshSettingsBadge gives it the same visibility as
     * printerSettingBadge.
     */
    private ImageView settingsBadge;
    private View mSettingsChildView;

    private TextView mMenuPositionView;

    private RelativeLayout printerSettingLayout;
    private TextView mPrinterSettingsView;
    private ImageView printerSettingBadge;

    private TextView kdsList;
    private TextView mHandyPairingView;
    private TextView oesLoginUrlDisplay;
    private TextView passwordRequestSettingView;
    private TextView networkSettingView;
    private TextView languageSettingView;
    private TextView mMoreView;
    /**
     * More header badge; it mirrors newVersionBadge.
     */
    private ImageView moreBadge;
    private View mMoreChildView;
    private TextView mVersionView;
    private ImageView newVersionBadge;
    private TextView mRegiNumberView;
    private TextView mLicenseView;
    private TextView troubleShoot;
    private TextView mLogoutView;
    private TextView mGoBackofficeView;
    private TextView synchroniseLatestView;

    /**
     * Ixdevo cooperation row fields, filled by setupMenuItemIxdevo rather than in the main lookup
     * block.
     */
    private RelativeLayout ixdevoCooperationView;
    private TextView ixdevoCooperationTextView;
    private View ixdevoCooperationBadge;
    private TextView increasedServiceView;
    /**
     * Root of the increased-service group; refreshIncreasedServiceBadge hides it for Singapore
     * stores.
     */
    private View increasedServiceRootView;
    private View increasedServiceViewBadge;
    private View increaseServiceChildView;

    private View lsSettingView;
    private TextView lsSettingTextView;
    private View lsSettingBadge;

    private View deliverySettingView;
    private TextView deliverySettingTextView;
    private View deliverySettingBadge;

    /**
     * Lending row; refreshDrawerMenu shows it only while an Ixdevo account is bound.
     */
    private View lendingSettingView;
    private TextView lendingSettingTextView;
    private View lendingSettingBadge;

    private View invoiceSettingView;
    private TextView invoiceSettingTextView;
    private View invoiceSettingBadge;

    /**
     * mHandler and mRunnable drive the periodic refresh started by createMenu; both stay null
     * until then, and release clears them.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Unsent record count from the latest refreshBadge; actionDrawerItem hands it to the logout
     * dialog, so it can lag behind until the next refresh.
     */
    private int mFailedDataCount = 0;
    /**
     * Printer failure count from the latest refresh; it only drives the notification center badge.
     */
    private int mPrintFailedDataCount = 0;

    /**
     * Connectivity snapshot taken by initMenu. Every online-only row reads this value at tap time
     * instead of querying the network, so it changes only when initMenu runs again.
     */
    private boolean mIsOnline;

    /**
     * Optional external drawer listener; DrawerLayoutController forwards open, close, slide and
     * state events to it when set.
     */
    private DrawerLayout.DrawerListener drawerListener;
    /**
     * Set only when the host activity implements BadgeStatusListener; otherwise it stays null and
     * service-row taps notify nobody.
     */
    private BadgeStatusListener badgeStatusListener;

    /* ===== Public ============================================================================================ */

    public DashboardMenuView( DashboardMenuFragmentActivity activity) {
        mActivity = activity;

        // The controller inflates the drawer, so it must be created before any lookup below.
        mDrawerLayoutController = new DrawerLayoutController(mActivity);
        mExpandableItemController = new ExpandableItemController();
        mNetworkConnectionHandler = new NetworkConnectionHandler(mActivity);

        // Each lookup is cast to the type its field needs; a layout id bound to a different widget
        // type would throw ClassCastException during construction.
        mMessageView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_message);
        mMessageBadgeView = (LinearLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_message_badge_layout);
        mNotificationCenterView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_notification_center);
        mNotificationCenterBadgeView = (LinearLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_notification_center_badge_layout);
        mInformationView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_information);
        mOperationsView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_operations_text);
        operationsBadge = (ImageView) mDrawerLayoutController.findViewById(R.id.drawer_contents_operations_badge);
        mOperationsChildView = mDrawerLayoutController.findViewById(R.id.drawer_contents_operations_child);
        mFailedLayout = mDrawerLayoutController.findViewById(R.id.drawer_contents_failed_layout);
        mFailedView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_failed_data);
        mFailedBadgeView = (LinearLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_failed_badge_layout);
        mDepositView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_deposit);
        mVouchersView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_vouchers);
        mRegiCheckView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_regi_check);
        mRegiCheckHistView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_regi_check_hist);
        mCheckModificationView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_check_modification);
        mMerchandiseControlView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_merchandise_control);
        // Kept local because only its click listener and the Singapore-store hide below need it.
        final RelativeLayout deliveryVoucherListLayout = (RelativeLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_delivery_voucher_list_layout);
        deliveryVoucherListView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_delivery_voucher_list);
        deliveryTaskCount = (LinearLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_delivery_task_count);
        memberView = mDrawerLayoutController.findViewById(R.id.drawer_contents_customer_root);
        memberTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_customer);
        memberChildView = mDrawerLayoutController.findViewById(R.id.drawer_contents_customer_child);
        memberListTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_customer_list);
        memberRankTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_customer_rank);
        mSettingsView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_settings_text);
        settingsBadge = (ImageView) mDrawerLayoutController.findViewById(R.id.drawer_contents_settings_badge);
        mSettingsChildView = mDrawerLayoutController.findViewById(R.id.drawer_contents_settings_child);
        mMenuPositionView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_menu_position);
        printerSettingLayout = (RelativeLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_printer_setting);
        mPrinterSettingsView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_printer);
        printerSettingBadge = (ImageView) mDrawerLayoutController.findViewById(R.id.drawer_contents_printer_setting_badge);
        kdsList = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_kds);
        mHandyPairingView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_handy_paring);
        oesLoginUrlDisplay = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_oes_login_url_display);
        passwordRequestSettingView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_password_request_setting);
        networkSettingView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_network_setting);
        languageSettingView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_language_setting);
        mMoreView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_other);
        moreBadge = (ImageView) mDrawerLayoutController.findViewById(R.id.drawer_contents_and_more_badge);
        mMoreChildView = mDrawerLayoutController.findViewById(R.id.drawer_contents_other_child);
        // The whole version row is the click target; mVersionView only carries the text.
        RelativeLayout versionLayout = (RelativeLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_version_layout);
        mVersionView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_version);
        newVersionBadge = (ImageView) mDrawerLayoutController.findViewById(R.id.drawer_contents_version_badge);
        mRegiNumberView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_regi_number);
        mLicenseView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_license);
        troubleShoot = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_trouble_shoot);
        mLogoutView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_logout);
        mGoBackofficeView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_go_backoffice);
        // Looked up through the activity instead of the drawer controller, so it is found anywhere
        // in the activity's view tree rather than only under the drawer's scroll view.
        synchroniseLatestView = (TextView) mActivity.findViewById(R.id.drawer_contents_synchronise_latest);
        increasedServiceView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_increase_service_text);
        increasedServiceRootView = mDrawerLayoutController.findViewById(R.id.increase_service_root);
        increasedServiceViewBadge = mDrawerLayoutController.findViewById(R.id.drawer_contents_increase_service_badge);
        increaseServiceChildView = mDrawerLayoutController.findViewById(R.id.drawer_contents_increase_service_child);
        lsSettingView = mDrawerLayoutController.findViewById(R.id.drawer_contents_ls_setting);
        lsSettingTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_ls_setting_text);
        lsSettingBadge = mDrawerLayoutController.findViewById(R.id.drawer_contents_ls_setting_badge);
        deliverySettingView = mDrawerLayoutController.findViewById(R.id.drawer_contents_delivery_setting);
        deliverySettingTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_delivery_setting_text);
        deliverySettingBadge = mDrawerLayoutController.findViewById(R.id.drawer_contents_delivery_setting_badge);
        lendingSettingView = mDrawerLayoutController.findViewById(R.id.drawer_contents_lending_setting);
        lendingSettingTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_lending_setting_text);
        lendingSettingBadge = mDrawerLayoutController.findViewById(R.id.drawer_contents_lending_setting_badge);
        invoiceSettingView = mDrawerLayoutController.findViewById(R.id.drawer_contents_invoice_setting);
        invoiceSettingTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_invoice_setting_text);
        invoiceSettingBadge = mDrawerLayoutController.findViewById(R.id.drawer_contents_invoice_setting_badge);

        // Leaf rows route to DrawerLayoutController, whose onClick passes the view id to
        // actionDrawerItem.
        mGoBackofficeView.setOnClickListener(mDrawerLayoutController);
        mMessageView.setOnClickListener(mDrawerLayoutController);
        mNotificationCenterView.setOnClickListener(mDrawerLayoutController);
        mInformationView.setOnClickListener(mDrawerLayoutController);
        // Group headers route to ExpandableItemController, which only expands or collapses their
        // child views; their ids have empty cases in actionDrawerItem.
        mOperationsView.setOnClickListener(mExpandableItemController);
        mFailedLayout.setOnClickListener(mDrawerLayoutController);
        mDepositView.setOnClickListener(mDrawerLayoutController);
        mVouchersView.setOnClickListener(mDrawerLayoutController);
        mRegiCheckView.setOnClickListener(mDrawerLayoutController);
        mRegiCheckHistView.setOnClickListener(mDrawerLayoutController);
        mCheckModificationView.setOnClickListener(mDrawerLayoutController);
        mMerchandiseControlView.setOnClickListener(mDrawerLayoutController);
        deliveryVoucherListLayout.setOnClickListener(mDrawerLayoutController);
        mMenuPositionView.setOnClickListener(mDrawerLayoutController);
        memberTextView.setOnClickListener(mExpandableItemController);
        memberListTextView.setOnClickListener(mDrawerLayoutController);
        memberRankTextView.setOnClickListener(mDrawerLayoutController);
        mSettingsView.setOnClickListener(mExpandableItemController);
        printerSettingLayout.setOnClickListener(mDrawerLayoutController);
        kdsList.setOnClickListener(mDrawerLayoutController);
        mHandyPairingView.setOnClickListener(mDrawerLayoutController);
        oesLoginUrlDisplay.setOnClickListener(mDrawerLayoutController);
        passwordRequestSettingView.setOnClickListener(mDrawerLayoutController);
        networkSettingView.setOnClickListener(mDrawerLayoutController);
        languageSettingView.setOnClickListener(mDrawerLayoutController);
        mMoreView.setOnClickListener(mExpandableItemController);
        versionLayout.setOnClickListener(mDrawerLayoutController);
        mLicenseView.setOnClickListener(mDrawerLayoutController);
        troubleShoot.setOnClickListener(mDrawerLayoutController);
        mLogoutView.setOnClickListener(mDrawerLayoutController);
        synchroniseLatestView.setOnClickListener(mDrawerLayoutController);
        increasedServiceView.setOnClickListener(mExpandableItemController);
        lsSettingView.setOnClickListener(mDrawerLayoutController);
        deliverySettingView.setOnClickListener(mDrawerLayoutController);
        lendingSettingView.setOnClickListener(mDrawerLayoutController);
        invoiceSettingView.setOnClickListener(mDrawerLayoutController);

        // Resizes each row's left icon to a square of dashboard_item_height; release later clears
        // the same views with resetDrawableBounds.
        setupDrawableBounds(mMessageView);
        setupDrawableBounds(mNotificationCenterView);
        setupDrawableBounds(mInformationView);
        setupDrawableBounds(mOperationsView);
        setupDrawableBounds(mFailedView);
        setupDrawableBounds(mDepositView);
        setupDrawableBounds(mVouchersView);
        setupDrawableBounds(mRegiCheckView);
        setupDrawableBounds(mRegiCheckHistView);
        setupDrawableBounds(mCheckModificationView);
        setupDrawableBounds(mMerchandiseControlView);
        setupDrawableBounds(deliveryVoucherListView);
        setupDrawableBounds(mMenuPositionView);
        setupDrawableBounds(memberTextView);
        setupDrawableBounds(memberListTextView);
        setupDrawableBounds(memberRankTextView);
        setupDrawableBounds(mSettingsView);
        setupDrawableBounds(mPrinterSettingsView);
        setupDrawableBounds(kdsList);
        setupDrawableBounds(mHandyPairingView);
        setupDrawableBounds(oesLoginUrlDisplay);
        setupDrawableBounds(passwordRequestSettingView);
        setupDrawableBounds(networkSettingView);
        setupDrawableBounds(languageSettingView);
        setupDrawableBounds(mMoreView);
        setupDrawableBounds(mVersionView);
        setupDrawableBounds(mRegiNumberView);
        setupDrawableBounds(mLicenseView);
        setupDrawableBounds(troubleShoot);
        setupDrawableBounds(mLogoutView);
        setupDrawableBounds(mGoBackofficeView);
        setupDrawableBounds(synchroniseLatestView);
        setupDrawableBounds(increasedServiceView);
        setupDrawableBounds(lsSettingTextView);
        setupDrawableBounds(deliverySettingTextView);
        setupDrawableBounds(lendingSettingTextView);
        setupDrawableBounds(invoiceSettingTextView);
        // This sets up the Ixdevo views that refreshIncreasedServiceBadge later reads, so it must
        // run before the first refresh.
        setupMenuItemIxdevo();
        // The version text is set once here; no refresh updates it.
        setupVersion();
        // These feature gates run only at construction, unlike the lending and language checks in
        // refreshDrawerMenu, which are re-evaluated on every refresh.
        if(!AllMasterCache.isKdsValid()) {
            kdsList.setVisibility(View.GONE);
        }
        // Handy pairing and the OES login URL rows are kept only when RegiUtil.isFsr is true.
        if (!RegiUtil.isFsr()) {
            mHandyPairingView.setVisibility(View.GONE);
            oesLoginUrlDisplay.setVisibility(View.GONE);
        }
        // The delivery voucher list row is removed for Singapore stores.
        if (RegiUtil.isSingaporeStore()) {
            deliveryVoucherListLayout.setVisibility(View.GONE);
        }

        // Without this listener, service-row taps still record tap history but no one is told the
        // badge state changed.
        if (mActivity instanceof BadgeStatusListener) {
            this.badgeStatusListener = (BadgeStatusListener) mActivity;
        }

        // VIPでない状態
        mDrawerLayoutController.binding.drawerJoinVipNow.setVisibility(View.VISIBLE);
        // Default VIP state until updateVipValidDate is given a date; the join and both renew
        // buttons all reach the same case in actionDrawerItem.
        mDrawerLayoutController.binding.drawerJoinVipNow.setOnClickListener(mDrawerLayoutController);
        // VIPの状態
        mDrawerLayoutController.binding.drawerVipInfoContainer.setVisibility(View.GONE);
        // Both renew buttons are wired even though only one of them is visible at a time.
        mDrawerLayoutController.binding.drawerVipRenew.setOnClickListener(mDrawerLayoutController);
        mDrawerLayoutController.binding.drawerVipRenewEmphasized.setOnClickListener(mDrawerLayoutController);

    }

    /**
     * Looks up the Ixdevo row, its text and badge, wires the row click and sizes the text's icon.
     * release later clears the text view's drawables and nulls both references, but not the badge.
     */
    private void setupMenuItemIxdevo() {
        ixdevoCooperationView = (RelativeLayout) mDrawerLayoutController.findViewById(R.id.drawer_contents_ixdevo_cooperation);
        ixdevoCooperationView.setOnClickListener(mDrawerLayoutController);
        ixdevoCooperationTextView = (TextView) mDrawerLayoutController.findViewById(R.id.drawer_contents_ixdevo_cooperation_text);
        ixdevoCooperationBadge = mDrawerLayoutController.findViewById(R.id.drawer_contents_ixdevo_cooperation_badge);
        setupDrawableBounds(ixdevoCooperationTextView);
    }

    /**
     * Does the first full build with the unread-count request, then schedules
     * refreshDrawerMenu(false) every REFRESH_TIME_INTERVAL, which is 5 × 60 × 1000 = 300,000 ms.
     * release cancels the chain through the stored handler and runnable.
     */
    public void createMenu() {
        initMenu(true);
        // A Handler built with no arguments binds to the calling thread's looper, so this must run
        // on the main thread for the timed refresh to touch views.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                refreshDrawerMenu(false);
                // Re-posts itself after each run, forming a repeating chain that ends only when
                // release removes the runnable.
                mHandler.postDelayed(mRunnable, REFRESH_TIME_INTERVAL);
            }
        };
        // The first tick waits a full interval because initMenu above has just refreshed
        // everything.
        mHandler.postDelayed(this.mRunnable , REFRESH_TIME_INTERVAL);
    }

    /**
     * Registers a connectivity callback; pair it with stopNetworkReceiver.
     */
    public void startNetworkReceiver() {
        mNetworkConnectionHandler.startNetworkReceiver(new NetworkConnectionListner() {
            @Override
            public void onConnectedChanged(boolean isConnected) {
                // The menu is rebuilt only when changeNetworkPreferences reports a change. It
                // passes false, so no unread count is fetched and the message badge that initMenu
                // hides stays hidden until a later initMenu(true).
                if (mNetworkConnectionHandler.changeNetworkPreferences(isConnected)) {
                    initMenu(false);
                }

                // Each connected callback flushes offline data, analytics logs and any pending
                // print-setting backup, in that order.
                if(isConnected) {
                    SendOfflineDataUtil.INSTANCE.sendTargetDataBackground();
                    AnalyticsLog.sendAllLogs();
                    sendPrintSetting();
                }
            }
        });
    }

    /**
     * Uploads the locally saved print-setting backup, if one exists, and deletes it on success. On
     * failure the data is kept, so the next connected callback sends it again.
     */
    private void sendPrintSetting() {
        final String printSettingBackUp = PrintSettingDao.getPrintSettingSaveData();

        // TextUtils.isEmpty is true for both null and empty, so nothing is sent in either case.
        if (TextUtils.isEmpty(printSettingBackUp)) return;

        // Captured before the request, so the stored last-save date is the send time rather than
        // the completion time.
        final long saveDate = TimeUtil.getUTC();

        PrintSettingBackupSendDto printSettingBackupSendDto = new PrintSettingBackupSendDto(printSettingBackUp);

        // Runs on the main thread: the save date is stored first, then the backup is removed, and
        // the removal result is only logged.
        Action onComplete = new Action() {
            @Override
            public void run() throws Exception {
                Debug.v("onComplete");
                PrintSettingDao.putLastSaveDate(saveDate);
                boolean isRemove = PrintSettingDao.removePrintSettingSaveData();
                Debug.log("save print setting complete: " + isRemove);
            }
        };
        // Only logs the message; the backup stays stored for a later attempt.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Debug.log("onError: " + throwable.getMessage());

            }
        };

        // The request is subscribed on the I/O scheduler and both callbacks are observed on the
        // main thread.
        RetrofitManager.requestPrinterBackup(printSettingBackupSendDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onComplete, onError);
    }

    /**
     * Unregisters the connectivity callback set up by startNetworkReceiver.
     */
    public void stopNetworkReceiver() {
        if(mNetworkConnectionHandler != null) {
            mNetworkConnectionHandler.stopNetworkReceiver();
        }
    }

    /**
     * Takes a fresh connectivity snapshot, hides the three count badges, rewrites the register
     * name and runs a full refresh. isUnRead decides whether the unread message count is fetched
     * from the server.
     */
    public void initMenu(boolean isUnRead) {
        mIsOnline = mNetworkConnectionHandler.isConnected();

        // Hidden first so no badge shows stale data; refreshBadge shows the unsent and print-error
        // badges again when their counts are positive, while the message badge waits for the
        // server response.
        mMessageBadgeView.setVisibility(View.GONE);
        mNotificationCenterBadgeView.setVisibility(View.GONE);
        mFailedLayout.setVisibility(View.GONE);

        initDrawerMenu();
        refreshDrawerMenu(isUnRead);
    }

    /**
     * Reflects only the increased-service group badge; the message, unsent, print, settings and
     * more badges are not considered.
     */
    public boolean haveBadge() {
        return increasedServiceViewBadge.getVisibility() == View.VISIBLE;
    }

    /**
     * A null date shows the join button; otherwise the expiry block appears, styled by how close
     * the date is. Example: a date three days ahead is not past but within seven days, so it
     * prints the formatted date in bold bittersweet and swaps in the emphasized renew button.
     */
    public void updateVipValidDate(Date date) {
        if (date == null) {
            mDrawerLayoutController.binding.drawerJoinVipNow.setVisibility(View.VISIBLE);
            mDrawerLayoutController.binding.drawerVipInfoContainer.setVisibility(View.GONE);
        } else {
            mDrawerLayoutController.binding.drawerJoinVipNow.setVisibility(View.GONE);
            mDrawerLayoutController.binding.drawerVipInfoContainer.setVisibility(View.VISIBLE);

            TextView validDateTextView = mDrawerLayoutController.binding.drawerVipValidDate;
            View renewButton = mDrawerLayoutController.binding.drawerVipRenew;
            View renewButtonEmphasized = mDrawerLayoutController.binding.drawerVipRenewEmphasized;

            // The past check runs first, so a date equal to now counts as expired and never
            // reaches the seven-day branch.
            if (isDatePasted(date)) {
                // 有効期限切れの時
                validDateTextView.setText(mActivity.getString(R.string.drawer_menu_vip_expired));
                validDateTextView.setTypeface(null, Typeface.BOLD);
                validDateTextView.setTextColor(mActivity.getResources().getColor(R.color.text_color_bittersweet));
                renewButton.setVisibility(View.GONE);
                renewButtonEmphasized.setVisibility(View.VISIBLE);
            } else if (isDateWithin7Days(date)) {
                // 有効期限が7日以内の時
                validDateTextView.setText(vipDateFormat.format(date));
                validDateTextView.setTypeface(null, Typeface.BOLD);
                validDateTextView.setTextColor(mActivity.getResources().getColor(R.color.text_color_bittersweet));
                renewButton.setVisibility(View.GONE);
                renewButtonEmphasized.setVisibility(View.VISIBLE);
            } else {
                // それ以外の場合は通常表示
                validDateTextView.setText(vipDateFormat.format(date));
                validDateTextView.setTypeface(null, Typeface.NORMAL);
                validDateTextView.setTextColor(mActivity.getResources().getColor(R.color.menu_text_color));
                renewButton.setVisibility(View.VISIBLE);
                renewButtonEmphasized.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when the date is at or before the current time.
     */
    private boolean isDatePasted(Date date) {
        Date now = new Date();
        return date.getTime() <= now.getTime();
    }

    /**
     * True only for dates strictly after now and at most 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms
     * ahead; that product fits in an int. A date exactly seven days out still counts.
     */
    private boolean isDateWithin7Days(Date date) {
        Date now = new Date();
        return date.getTime() > now.getTime() && (date.getTime() - now.getTime()) <= 7 * 24 * 60 * 60 * 1000;
    }

    public boolean isDrawerOpen() {
        return mDrawerLayoutController.isDrawerOpen();
    }

    public void switchDrawer() {
        mDrawerLayoutController.switchDrawer();
    }

    /**
     * Refreshes without the unread request before opening; DrawerLayoutController.openDrawer then
     * runs its own refresh as well.
     */
    public void openDrawer() {
        refreshDrawerMenu(false);
        mDrawerLayoutController.openDrawer();
    }

    public void closeDrawer() {
        mDrawerLayoutController.closeDrawer();
    }

    /**
     * Only the register name is set up here; all badges and row visibility come from
     * refreshDrawerMenu.
     */
    private void initDrawerMenu() {
        setupRegiNumber();
    }

    /**
     * Passes the lock state straight to the drawer layout.
     */
    public void setLocked(boolean isLocked) {
        mDrawerLayoutController.setLocked(isLocked);
    }

    /**
     * Runs the action for a tapped leaf row by its view id. Most rows log an analytics event and
     * then open a screen, a dialog or a back-office page in the browser; online-only rows check
     * the mIsOnline snapshot and show the offline alert instead. Screens open through the local
     * startActivity wrappers, so the customer display returns to idle.
     */
    private void actionDrawerItem(int itemId) {
        switch (itemId) {
            // The store name extra is added only when the cache has one.
            case R.id.drawer_contents_message:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_NEWS).track();
                if (mIsOnline) {
                    Intent messageListIntent = new Intent(mActivity, MessageListActivityTablet.class);
                    String storeName = AllMasterCache.getStoreNameQa();
                    if (storeName != null) messageListIntent.putExtra("STORE_NAME_DATA", storeName);
                    startActivityForResult(messageListIntent, REQUEST_CODE_MESSAGE_LIST);
                } else {
                    DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_CONFIRM_OFFLINE_ALERT);
                }
                break;
            case R.id.drawer_contents_notification_center:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_PRINT_NOTIFICATION).track();
                // The print-error show flag is cleared before the screen opens.
                PrinterFailedCountDao.clearShowFlag();
                startActivity(PrintErrorActivity.getStartIntent(mActivity));
                break;
            case R.id.drawer_contents_information:
                goBackOffice(R.string.drawer_information, "doc/info_wrap.html", REQUEST_CODE_DEFAULT);
                break;
            // Header ids are wired to ExpandableItemController, so these cases do nothing here.
            case R.id.drawer_contents_operations_text:
                break;
            case R.id.drawer_contents_failed_layout:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_UNSENT_LIST).track();
                Intent unsentList = new Intent(mActivity, UnsentListActivity.class);
                startActivityForResult(unsentList, REQUEST_CODE_UNSENT);
                break;
            case R.id.drawer_contents_deposit:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_DEPOSIT_WITHDRAWAL).track();
                Intent intent = new Intent(mActivity, RegiOpHistActivity.class);
                // The register is attached only when the cache holds one.
                if (AllMasterCache.getRegister() != null) {
                    intent.putExtra("REGISTER_DATA", AllMasterCache.getRegister());
                }
                startActivityForResult(intent, REQUEST_CODE_DEPOSIT);
                break;
            case R.id.drawer_contents_vouchers:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_TODAYS_SALES).track();
                Intent vouchersIntent = new Intent(mActivity, VoucherListActivity.class);
                startActivityForResult(vouchersIntent, REQUEST_CODE_VOUCHERS);
                break;
            case R.id.drawer_contents_regi_check:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_REGI_CHECK).track();
                startActivityForResult(new Intent(mActivity, RegiCheckActivity.class), REQUEST_CODE_REGI_CHECK);
                break;
            case R.id.drawer_contents_regi_check_hist:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_REGI_CHECK_HIST).track();
                startActivity(RegiCheckHistActivity.getStartIntent(mActivity));
                break;
            case R.id.drawer_contents_check_modification:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_CHECK_MODIFICATION).track();
                startActivity(VoucherActivity.getStartIntent(mActivity, null,true));
                break;
            case R.id.drawer_merchandise_control:
                if (mIsOnline) {
                    // Builds a back-office URL that carries the session access token and hands it
                    // to the host's browser launcher.
                    launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/menuStock", SessionCookieDao.getAccessToken())));
                } else {
                    DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_CONFIRM_OFFLINE_ALERT);
                }
                break;
            case R.id.drawer_contents_delivery_voucher_list_layout:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_DELIVERY_VOUCHER_LIST).track();
                // The delivery show flag is cleared before the voucher screen opens.
                DeliveryPreference.clearShowFlag();
                startActivity(DeliveryVoucherActivity.getStartIntent(mActivity));
                break;
            case R.id.drawer_contents_customer_list:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_MEMBER_LIST).track();
                startActivity(new Intent(mActivity, MemberListActivity.class));
                break;
            case R.id.drawer_contents_customer_rank:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_MEMBER_RANK).track();
                startActivity(new Intent(mActivity, MemberRankActivity.class));
                break;
            case R.id.drawer_contents_menu_position:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_ITEM_ALLOCATION).track();
                if (mIsOnline) {
                    // Opened for a result under REQUEST_CODE_MENU_POSITION, and only while online.
                    startActivityForResult(MenuPlacementActivity.Companion.getStartIntent(mActivity),
                            DashboardMenuView.REQUEST_CODE_MENU_POSITION);
                } else {
                    DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_CONFIRM_OFFLINE_ALERT);
                }
                break;
            case R.id.drawer_contents_settings_text:
                break;
            case R.id.drawer_contents_printer_setting:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_PRINTER_SETTING).track();
                startActivity(MultiPrinterSettingActivity.createIntent(mActivity, false));
                break;
            case R.id.drawer_contents_kds:
                startActivity(KdsListActivity.Companion.getStartIntent(mActivity));
                break;
            case R.id.drawer_contents_handy_paring:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_HANDHELD_ORDERING).track();
                startActivity(new Intent(mActivity, HandyListActivity.class));
                break;
            case R.id.drawer_contents_oes_login_url_display:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_OES_LOGIN_URL).track();
                startActivity(OesLoginUrlDisplayActivity.getStartIntent(mActivity.getApplicationContext()));
                break;
            case R.id.drawer_contents_password_request_setting:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_PASSWORD_SETTING).track();
                startActivity(PasswordRequestSettingActivity.getStartIntent(mActivity));
                break;
            case R.id.drawer_contents_network_setting:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_NETWORK_SETTING).track();
                startActivity(NetworkSettingActivity.getStartIntent(mActivity));
                break;
            case R.id.drawer_contents_language_setting:
                // Language changes are handled by a dialog on the host activity, not by a separate
                // screen.
                mActivity.showChangeLanguageDialog();
                break;
            case R.id.drawer_contents_other:
                break;
            case R.id.drawer_contents_version_layout:
                checkNewVersion();
                break;
            case R.id.drawer_contents_regi_number:
                break;
            case R.id.drawer_contents_license:
                startActivity(new Intent(mActivity, OssLicensesMenuActivity.class));
                break;
            case R.id.drawer_contents_trouble_shoot:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_TROUBLESHOOT).track();
                startActivity(TroubleShootActivity.getStartIntent(mActivity));
                break;
            case R.id.drawer_contents_logout:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_LOGOUT).track();
                // QSR order screens use their own logout dialog; any other host is cast to
                // DashboardActivity. Both get the unsent count from the last refresh.
                if (mActivity instanceof QsrOrderActivity) {
                    mActivity.showLogoutDialog(mFailedDataCount);
                } else {
                    ((DashboardActivity) mActivity).showConfirmLogoutDialog(mFailedDataCount);
                }
                break;
            case R.id.drawer_contents_go_backoffice:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_GO_BACK_OFFICE).track();
                mActivity.showConfirmExternalBrowserDialog(DashboardMenuFragmentActivity.PAGE_TYPE.TOP);
                break;
            case R.id.drawer_contents_synchronise_latest:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_SYNCHRONISE_MASTER).track();
                mActivity.showConfirmSynchroniseData();
                break;
            case R.id.drawer_contents_ixdevo_cooperation:
                // Tap history is stored under the same key that refreshIncreasedServiceBadge
                // passes to showBadge, and this happens before the listener is notified.
                IncreasedServiceMenuBadgePreference.setTapHist("ixdevo");
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_BIND_IXDEVO).track();
                if (badgeStatusListener != null) badgeStatusListener.onBadgeStatusChanged();
                startActivity(new Intent(mActivity, IxdevoBindActivity.class));
                break;
            case R.id.drawer_contents_ls_setting:
                if (mIsOnline) {
                    new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_CSM_LS).track();
                    // Recorded only in the online branch; when offline the tap leaves the LS
                    // history untouched.
                    IncreasedServiceMenuBadgePreference.setTapHist("LS");
                    if (badgeStatusListener != null) badgeStatusListener.onBadgeStatusChanged();
                    launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/QrOrder", SessionCookieDao.getAccessToken())));
                } else {
                    DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_CONFIRM_OFFLINE_ALERT);
                }
                break;
            case R.id.drawer_contents_delivery_setting:
                if (mIsOnline) {
                    new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_CSM_DELIVERY).track();
                    IncreasedServiceMenuBadgePreference.setTapHist("delivery");
                    if (badgeStatusListener != null) badgeStatusListener.onBadgeStatusChanged();
                    launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/ConnectDelivery", SessionCookieDao.getAccessToken())));
                } else {
                    DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_CONFIRM_OFFLINE_ALERT);
                }
                break;
            case R.id.drawer_contents_lending_setting:
                new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_CSM_LENDING).track();
                // Tap history and the listener are updated before the dialog is shown.
                IncreasedServiceMenuBadgePreference.setTapHist("lending");
                if (badgeStatusListener != null) badgeStatusListener.onBadgeStatusChanged();
                DialogUtil.show(mActivity, 524);
                break;
            case R.id.drawer_contents_invoice_setting:
                if (mIsOnline) {
                    new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.SIDE_MENU_CSM_INVOICE).track();
                    IncreasedServiceMenuBadgePreference.setTapHist("invoice");
                    if (badgeStatusListener != null) badgeStatusListener.onBadgeStatusChanged();
                    launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/Invoice", SessionCookieDao.getAccessToken())));
                } else {
                    DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_CONFIRM_OFFLINE_ALERT);
                }
                break;
            // All three VIP buttons share this case and record tap history under the LS key, the
            // same key the LS setting row uses.
            case R.id.drawer_join_vip_now:
            case R.id.drawer_vip_renew:
            case R.id.drawer_vip_renew_emphasized:
                if (mIsOnline) {
                    new FirebaseMonitoring(com.lorbevex.pos.analytics.Action.VIP_LANDING_PAGE_BUTTON).track();
                    IncreasedServiceMenuBadgePreference.setTapHist("LS");
                    launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/PremiumMembership/landing", SessionCookieDao.getAccessToken())));
                } else {
                    DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_CONFIRM_OFFLINE_ALERT);
                }
                break;
        }
    }

    /**
     * Opens an in-app web view. A url that starts with http, which includes https, is used as
     * given; anything else is treated as a back-office path, so doc/info_wrap.html from the
     * information row goes through buildBackOfficeUrl without an access token.
     */
    public void goBackOffice(int title, String url, int requestCode) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);

        intent.putExtra("title", title);

        if (url.startsWith("http")) {
            intent.putExtra("url", url);
        } else {
            intent.putExtra("url", UriUtil.buildBackOfficeUrl(url));
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Every screen launched from the drawer also switches the customer display to its idle screen.
     */
    private void startActivity(Intent intent) {
        mActivity.startActivity(intent);
        CustomerDisplayManager.Companion.getInstance().show(CustomerDisplayManager.ScreenType.IDLE);
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
        CustomerDisplayManager.Companion.getInstance().show(CustomerDisplayManager.ScreenType.IDLE);
    }

    /**
     * The customer display goes idle only when the host reports that the browser was actually
     * launched.
     */
    private void launchBrowser(Uri uri) {
        boolean result = mActivity.launchBrowser(uri);
        if (result) {
            CustomerDisplayManager.Companion.getInstance().show(CustomerDisplayManager.ScreenType.IDLE);
        }
    }

    /**
     * Clears the stored latest version and then asks the host activity to run its version check
     * with true as the second argument.
     */
    private void checkNewVersion() {
        String nowVersion = VersionNumberUtil.getAppVersion();
        Debug.v("check new version, now: " + nowVersion);

        // バージョン情報を初期化してチェック
        SaveLatestVersionDao.setVersion("");
        mActivity.checkNewVersion(nowVersion, true);
    }

    /**
     * Unsent-data badge container, assigned in the constructor and nulled in release.
     */
    private LinearLayout mFailedBadgeView;
    /**
     * Appends one ImageView per character of the count text, so callers must empty the layout
     * first. Counts above 99 use a resource string. Example: 42 gives the text 42, the wider
     * icon_badge_bg background and two fixed-width images from BADGES[4] and BADGES[2]; 7 gives
     * the default background and one wrap-content image.
     */
    private void createBadge(LinearLayout layout, int count) {
        String num;
        if (count > 99) {
            num = mActivity.getString(R.string.drawer_unsent_data_over_99);
        } else {
            num = Integer.toString(count);
        }

        layout.setBackgroundResource(
                (count > 9) ? R.drawable.icon_badge_bg : R.drawable.icon_badge_bg_default);
        for (int i = 0; i < num.length(); i++) {
            ImageView iv = new ImageView(mActivity);
            // Each character must equal the plus resource or be a decimal digit; anything else
            // makes Integer.parseInt throw NumberFormatException.
            iv.setBackgroundResource(
                    (num.substring(i, i + 1).equals(mActivity.getString(R.string.drawer_unsent_data_plus))) ?
                            R.drawable.icon_badge_plus :
                            BADGES[Integer.parseInt(num.substring(i, i + 1))]);
            LinearLayout.LayoutParams lp;
            // Counts of 10 or more, the over-99 text included, give each image the fixed
            // badge_icon_layout_param_width; single digits wrap their content.
            if (count > 9) {
                lp = new LinearLayout.LayoutParams(
                        mActivity.getResources().getDimensionPixelSize(R.dimen.badge_icon_layout_param_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layout.addView(iv, lp);
        }
    }

    /**
     * Resizes only the left compound drawable of a row. setCompoundDrawables requires drawables
     * that already have bounds, so the top, right and bottom ones keep whatever bounds they came
     * with.
     */
    private void setupDrawableBounds(TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();

        // Setup left drawable only
        if (drawables[0] != null) {
            // The icon becomes a square whose side is the dashboard item height, e.g. both width
            // and height equal that dimension in pixels.
            int iconSize = mActivity.getResources().getDimensionPixelSize(R.dimen.dashboard_item_height);
            drawables[0].setBounds(0, 0, iconSize, iconSize);
        }
        // The clear-then-set pair reapplies all four drawables, so the view picks up the left
        // icon's new bounds.
        textView.setCompoundDrawables(null, null, null, null);
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * One full refresh pass: count badges, the member link, settings and more badges, and service
     * badges, then the lending and language rows. The callers in this class pass true only through
     * createMenu's initMenu call.
     */
    private void refreshDrawerMenu(boolean isUnRead) {
        refreshBadge(isUnRead);
        refreshMemberSystemLink();
        refreshSettingsBadge();
        refreshMoreBadge();
        refreshIncreasedServiceBadge();
        // The lending row exists only while a Ixdevo account is bound. This is checked again on
        // every refresh, so binding or unbinding takes effect at the next refresh.
        if (IxdevoUtil.isBindIxdevo()) {
            lendingSettingView.setVisibility(View.VISIBLE);
        } else {
            lendingSettingView.setVisibility(View.GONE);
        }

        // Locale.CHINA's country code is CN, so stores whose base info carries CN get no language
        // row.
        if (Locale.CHINA.getCountry().equals(AllMasterCache.getStoreBaseInfoData().getCountryCode())) {
            languageSettingView.setVisibility(View.GONE);
        } else {
            languageSettingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local counts are read synchronously, and the operations badge follows only the unsent and
     * delivery results, not print errors. With isUnRead false the method stops before the server
     * request and leaves the message badge as it was.
     */
    private void refreshBadge(boolean isUnRead) {
        boolean hasUnsent = requestCountUnsent();
        requestCountPrintError();
        boolean hasDelivery = requestCountDelivery();
        refreshOperationsBadge(hasUnsent || hasDelivery);

        if (!isUnRead) return;

        // One request counts both unread types; the result is delivered on the main thread.
        RetrofitManager.getUnreadMessageCount(UnreadMessageCountType.COUNT_TYPE_BOTH)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<UnreadCountDto>() {
                    @Override
                    public void onNext(UnreadCountDto value) {
                        // release nulls mActivity, so a response that arrives afterwards is
                        // dropped without touching views.
                        if (mActivity == null) {
                            return;
                        }

                        // A zero count hides the badge, and a positive one rebuilds it from
                        // scratch.
                        if (value.getUnreadCount() > 0) {
                            mMessageBadgeView.setVisibility(View.VISIBLE);
                            // Each old digit image has its drawable and background cleared before
                            // removeAllViews detaches it.
                            for (int i = 0; i < mMessageBadgeView.getChildCount(); ++i) {
                                if (mMessageBadgeView.getChildAt(i) instanceof ImageView) {
                                    ((ImageView)mMessageBadgeView.getChildAt(i)).setImageDrawable(null);
                                    mMessageBadgeView.getChildAt(i).setBackground(null);
                                }
                            }
                            mMessageBadgeView.removeAllViews();
                            createBadge(mMessageBadgeView, value.getUnreadCount());
                        } else {
                            mMessageBadgeView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mActivity == null) {
                            return;
                        }

                        // A failed request hides the badge rather than leaving an old count on
                        // screen.
                        mMessageBadgeView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Caches the unsent count for the logout dialog and returns whether anything is unsent, which
     * feeds the operations badge.
     */
    private boolean requestCountUnsent() {
        mFailedDataCount = UnsentDataModel.INSTANCE.requestCountUnsentData();
        if (mFailedDataCount > 0) {
            mFailedLayout.setVisibility(View.VISIBLE);
            mFailedBadgeView.removeAllViews();
            createBadge(mFailedBadgeView, mFailedDataCount);
            return true;
        } else {
            mFailedLayout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Stores the printer failure count and rebuilds the notification center badge; zero or a
     * negative value hides it.
     */
    private void requestCountPrintError() {
        mPrintFailedDataCount = PrinterFailedCountDao.getPrinterFailedCount();
        if (mPrintFailedDataCount > 0) {
            mNotificationCenterBadgeView.setVisibility(View.VISIBLE);
            for (int i = 0; i < mNotificationCenterBadgeView.getChildCount(); ++i) {
                if (mNotificationCenterBadgeView.getChildAt(i) instanceof ImageView) {
                    ((ImageView)mNotificationCenterBadgeView.getChildAt(i)).setImageDrawable(null);
                    mNotificationCenterBadgeView.getChildAt(i).setBackground(null);
                }
            }
            mNotificationCenterBadgeView.removeAllViews();
            createBadge(mNotificationCenterBadgeView, mPrintFailedDataCount);
        } else {
            mNotificationCenterBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the delivery task count from preferences and builds the badge before making it
     * visible; returns whether any task exists.
     */
    private boolean requestCountDelivery() {
        int count = DeliveryPreference.getCount();
        if (count > 0) {
            deliveryTaskCount.removeAllViews();
            createBadge(deliveryTaskCount, count);
            deliveryTaskCount.setVisibility(View.VISIBLE);
            return true;
        } else {
            deliveryTaskCount.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Only toggles visibility; the header shows no count.
     */
    private void refreshOperationsBadge(boolean visible) {
        int badgeVisibility = visible ? View.VISIBLE : View.GONE;
        operationsBadge.setVisibility(badgeVisibility);

    }

    /**
     * The member row needs the member system or CRM to be enabled and is always hidden for
     * Singapore stores. Each hiding branch also hides the child list, while the showing branch
     * leaves the child's expanded state as it was.
     */
    private void refreshMemberSystemLink() {
        if (AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid()) {
            if (RegiUtil.isSingaporeStore()) {
                memberView.setVisibility(View.GONE);
                memberChildView.setVisibility(View.GONE);
            } else {
                memberView.setVisibility(View.VISIBLE);
            }
        } else {
            memberView.setVisibility(View.GONE);
            memberChildView.setVisibility(View.GONE);
        }
    }

    /**
     * One flag from PrintSettingDao drives both the settings header badge and the printer setting
     * row badge.
     */
    private void refreshSettingsBadge() {
        int badgeVisibility = PrintSettingDao.hasUnsentPrintSettings() ? View.VISIBLE : View.GONE;
        settingsBadge.setVisibility(badgeVisibility);
        printerSettingBadge.setVisibility(badgeVisibility);
    }

    /**
     * The more badge mirrors the new-version badge, and the same flag is saved through
     * SaveLatestVersionDao.setShowBadge on every refresh.
     */
    private void refreshMoreBadge() {
        boolean needUpdate = refreshNewVersionBadge();

        if (needUpdate) {
            moreBadge.setVisibility(View.VISIBLE);
        } else {
            moreBadge.setVisibility(View.GONE);
        }
        SaveLatestVersionDao.setShowBadge(needUpdate);
    }

    /**
     * Singapore stores hide the whole group and every badge. Otherwise each row's badge comes from
     * IncreasedServiceMenuBadgePreference under the key that actionDrawerItem records on tap, and
     * the header badge shows when any row badge does; haveBadge reads that header badge.
     */
    private void refreshIncreasedServiceBadge() {
        if (RegiUtil.isSingaporeStore()) {
            increasedServiceRootView.setVisibility(View.GONE);
            increaseServiceChildView.setVisibility(View.GONE);
            ixdevoCooperationBadge.setVisibility(View.GONE);
            lsSettingBadge.setVisibility(View.GONE);
            deliverySettingBadge.setVisibility(View.GONE);
            lendingSettingBadge.setVisibility(View.GONE);
            invoiceSettingBadge.setVisibility(View.GONE);
            increasedServiceViewBadge.setVisibility(View.GONE);
        } else {
            // Keys used here are ixdevo, LS, delivery, lending and invoice, matching the
            // setTapHist calls in actionDrawerItem.
            boolean showIxdevoBadge = IncreasedServiceMenuBadgePreference.showBadge("ixdevo");
            ixdevoCooperationBadge.setVisibility(showIxdevoBadge ? View.VISIBLE : View.GONE);

            boolean showLsSettingBadge = IncreasedServiceMenuBadgePreference.showBadge("LS");
            lsSettingBadge.setVisibility(showLsSettingBadge ? View.VISIBLE : View.GONE);

            boolean showDeliverySettingBadge = IncreasedServiceMenuBadgePreference.showBadge("delivery");
            deliverySettingBadge.setVisibility(showDeliverySettingBadge ? View.VISIBLE : View.GONE);

            // The lending badge also requires a bound Ixdevo account, matching the rule in
            // refreshDrawerMenu that shows the lending row only in that case.
            boolean showLendingSettingBadge = IncreasedServiceMenuBadgePreference.showBadge("lending")
                    && IxdevoUtil.isBindIxdevo();
            lendingSettingBadge.setVisibility(showLendingSettingBadge ? View.VISIBLE : View.GONE);

            boolean showInvoiceSettingBadge = IncreasedServiceMenuBadgePreference.showBadge("invoice");
            invoiceSettingBadge.setVisibility(showInvoiceSettingBadge ? View.VISIBLE : View.GONE);

            // Example: only the delivery badge showing gives VISIBLE; all five false gives GONE.
            int parentBadgeVisibility = showIxdevoBadge
                    || showLsSettingBadge
                    || showDeliverySettingBadge
                    || showLendingSettingBadge
                    || showInvoiceSettingBadge
                    ? View.VISIBLE : View.GONE;
            increasedServiceViewBadge.setVisibility(parentBadgeVisibility);
        }
    }

    /**
     * The badge shows only when the running version is not the newest and
     * SaveLatestVersionDao.needUpdate is true; that same combined value is returned to
     * refreshMoreBadge.
     */
    private boolean refreshNewVersionBadge() {
        final boolean isNewestVersion = VersionNumberUtil.isNewestVersion(VersionNumberUtil.getAppVersion());

        // 更新不要でバッジ未表示
        // 更新不要で対応したバージョン未チェック
        // 更新必要でバッジ未表示
        // 更新必要で対応したバージョン未チェック
        boolean newVersionRequired = !isNewestVersion;
        boolean isUnChecked = SaveLatestVersionDao.needUpdate();

        if (newVersionRequired && isUnChecked) {
            newVersionBadge.setVisibility(View.VISIBLE);
        } else {
            newVersionBadge.setVisibility(View.GONE);
        }

        return newVersionRequired && isUnChecked;
    }

    /**
     * Formats versionName into the version string; if the package lookup fails, the error is
     * logged and the text stays as inflated.
     */
    private void setupVersion() {
        try{
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            mVersionView.setText(mActivity.getString(R.string.drawer_other_version, packageInfo.versionName));
        }catch(PackageManager.NameNotFoundException e){
            Debug.log(getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Shows the cached register's name, or else the formatted register-number string with a dash.
     */
    private void setupRegiNumber() {
        if (AllMasterCache.getRegister() != null) {
            mRegiNumberView.setText(AllMasterCache.getRegister().getRegiName());
        } else {
            mRegiNumberView.setText(mActivity.getString(R.string.drawer_other_regi_number, "-"));
        }
    }

    /**
     * Tears down in one pass: clears compound drawables and nulls most text view references, nulls
     * the activity, then stops the refresh chain. This must be the last call, since other methods
     * dereference the fields nulled here.
     */
    public void release() {
        Debug.log("DEBUGX DashboardMenuView destroyView");

        resetDrawableBounds(mMessageView);
        mMessageView = null;
        resetDrawableBounds(mNotificationCenterView);
        mNotificationCenterView = null;
        resetDrawableBounds(mInformationView);
        mInformationView = null;
        resetDrawableBounds(mOperationsView);
        mOperationsView = null;
        resetDrawableBounds(mFailedView);
        mFailedView = null;
        resetDrawableBounds(mDepositView);
        mDepositView = null;
        resetDrawableBounds(mVouchersView);
        mVouchersView = null;
        resetDrawableBounds(mRegiCheckView);
        mRegiCheckView = null;
        resetDrawableBounds(mRegiCheckHistView);
        mRegiCheckHistView = null;
        resetDrawableBounds(mCheckModificationView);
        mCheckModificationView = null;
        resetDrawableBounds(mMerchandiseControlView);
        mMerchandiseControlView = null;
        resetDrawableBounds(deliveryVoucherListView);
        deliveryVoucherListView = null;
        resetDrawableBounds(mMenuPositionView);
        mMenuPositionView = null;
        resetDrawableBounds(memberTextView);
        memberTextView = null;
        resetDrawableBounds(memberListTextView);
        memberListTextView = null;
        resetDrawableBounds(memberRankTextView);
        memberRankTextView = null;
        resetDrawableBounds(mSettingsView);
        mSettingsView = null;
        resetDrawableBounds(mPrinterSettingsView);
        mPrinterSettingsView = null;
        resetDrawableBounds(kdsList);
        kdsList = null;
        resetDrawableBounds(mHandyPairingView);
        mHandyPairingView = null;
        resetDrawableBounds(oesLoginUrlDisplay);
        oesLoginUrlDisplay = null;
        resetDrawableBounds(passwordRequestSettingView);
        passwordRequestSettingView = null;
        resetDrawableBounds(networkSettingView);
        networkSettingView = null;
        resetDrawableBounds(languageSettingView);
        languageSettingView = null;
        resetDrawableBounds(mMoreView);
        mMoreView = null;
        resetDrawableBounds(mVersionView);
        mVersionView = null;
        resetDrawableBounds(mRegiNumberView);
        mRegiNumberView = null;
        resetDrawableBounds(troubleShoot);
        troubleShoot = null;
        resetDrawableBounds(mLogoutView);
        mLogoutView = null;
        resetDrawableBounds(mGoBackofficeView);
        mGoBackofficeView = null;
        resetDrawableBounds(synchroniseLatestView);
        synchroniseLatestView = null;
        resetDrawableBounds(ixdevoCooperationTextView);
        ixdevoCooperationView = null;
        ixdevoCooperationTextView = null;
        resetDrawableBounds(lsSettingTextView);
        lsSettingTextView = null;
        resetDrawableBounds(deliverySettingTextView);
        deliverySettingTextView = null;
        resetDrawableBounds(lendingSettingTextView);
        lendingSettingTextView = null;
        resetDrawableBounds(invoiceSettingTextView);
        invoiceSettingTextView = null;

        // The unread-count callback tests mActivity for null to detect that release has run.
        mActivity = null;

        // Both are null when createMenu was never called; removing the runnable ends the
        // five-minute chain.
        if(mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
        mFailedBadgeView = null;
    }

    /**
     * Drops all four compound drawables of the view; used only during release.
     */
    private void resetDrawableBounds(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * ドロワーの開閉監視用リスナを設定する
     * @param listener
     */
    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        // Replaces any earlier listener; null stops forwarding.
        drawerListener = listener;
    }

    /* ===== Private =========================================================================================== */

    private class DrawerLayoutController implements View.OnClickListener, DrawerLayout.DrawerListener, SimpleDrawerLayout.Listener {

        /**
         * Drawer built from include_drawer_contents with this controller as its listener.
         */
        private SimpleDrawerLayout mSimpleDrawerLayout;
        /**
         * View binding over the scroll view; the outer class uses it for the VIP widgets.
         */
        public IncludeDrawerContentsBinding binding;

        private View mView;
        /**
         * Id of the row whose action is running. It is non-zero only inside onClick and is read by
         * onDrawerClosed to choose between running that action and collapsing the groups.
         */
        private int mTargetId;

        public DrawerLayoutController(FragmentActivity activity) {
            mSimpleDrawerLayout = new SimpleDrawerLayout(activity, R.layout.include_drawer_contents);
            mSimpleDrawerLayout.setListener(this);

            // All row lookups are scoped to this scroll view, and the binding is built from it.
            mView = mSimpleDrawerLayout.findViewById(R.id.scroll);
            binding = IncludeDrawerContentsBinding.bind(mView);
        }

        public boolean isDrawerOpen() {
            return mSimpleDrawerLayout.isDrawerOpen();
        }

        /**
         * Refreshes badges without the unread request, then opens; switchDrawer reaches this when
         * the drawer is closed.
         */
        public void openDrawer() {
            refreshDrawerMenu(false);
            mSimpleDrawerLayout.openDrawer();
        }

        public void closeDrawer() {
            mSimpleDrawerLayout.closeDrawer();
        }

        /**
         * Toggles based on the drawer's current open state.
         */
        public void switchDrawer() {
            if (isDrawerOpen()) {
                closeDrawer();
            } else {
                openDrawer();
            }
        }

        /**
         * Searches only under the scroll view, not the whole activity.
         */
        public View findViewById(int id) {
            return mView.findViewById(id);
        }

        public void setLocked(boolean isLocked) {
            mSimpleDrawerLayout.setLocked(isLocked);
        }

        @Override
        public void onClick(View v) {
            // mTargetId holds the id only while actionDrawerItem runs; a close event delivered in
            // that window goes through onDrawerClosed's pending-id branch.
            mTargetId = v.getId();
            actionDrawerItem(mTargetId);
            mTargetId = 0;
        }

        // for DrawerLayout.DrawerListener
        @Override
        public void onDrawerOpened(View drawerView) {
            // Each DrawerLayout event is forwarded unchanged when an external listener is set.
            if (drawerListener != null) drawerListener.onDrawerOpened(drawerView);
        }

        // for DrawerLayout.DrawerListener
        @Override
        public void onDrawerClosed(View drawerView) {
            // Both close callbacks run the shared onDrawerClosed before forwarding.
            onDrawerClosed();
            if (drawerListener != null) drawerListener.onDrawerClosed(drawerView);
        }

        // for DrawerLayout.DrawerListener
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            if (drawerListener != null) drawerListener.onDrawerSlide(drawerView, slideOffset);
        }

        // for DrawerLayout.DrawerListener
        @Override
        public void onDrawerStateChanged(int newState) {
            if (drawerListener != null) drawerListener.onDrawerStateChanged(newState);
        }

        /**
         * SimpleDrawerLayout events are forwarded to the DrawerLayout listener with the layout
         * itself as the drawer view.
         */
        @Override
        public void onDrawerOpend(SimpleDrawerLayout drawerLayout) {
            if (drawerListener != null) drawerListener.onDrawerOpened(drawerLayout);
        }

        @Override
        public void onDrawerClosed(SimpleDrawerLayout drawerLayout) {
            onDrawerClosed();
            if (drawerListener != null) drawerListener.onDrawerClosed(drawerLayout);
        }

        /**
         * With a pending id the row's action runs and the id is cleared; otherwise closing
         * collapses every expanded group without animation.
         */
        private void onDrawerClosed() {
            if (mTargetId != 0) {
                actionDrawerItem(mTargetId);
                mTargetId = 0;
            } else {
                mExpandableItemController.closeAll();
            }
        }

    }

    private class ExpandableItemController implements View.OnClickListener {

        /**
         * Collapses each of the five groups that is open; groups already GONE are left untouched.
         */
        public void closeAll() {
            closeIfNeeded(mOperationsView, mOperationsChildView);
            closeIfNeeded(memberTextView, memberChildView);
            closeIfNeeded(mSettingsView, mSettingsChildView);
            closeIfNeeded(mMoreView, mMoreChildView);
            closeIfNeeded(increasedServiceView, increaseServiceChildView);
        }

        @Override
        public void onClick(View v) {
            // Ids other than the five headers leave target null, and the tap does nothing.
            View target = null;
            switch (v.getId()) {
                case R.id.drawer_contents_increase_service_text:
                    target = increaseServiceChildView;
                    break;
                case R.id.drawer_contents_operations_text:
                    target = mOperationsChildView;
                    break;
                case R.id.drawer_contents_customer:
                    target = memberChildView;
                    break;
                case R.id.drawer_contents_settings_text:
                    target = mSettingsChildView;
                    break;
                case R.id.drawer_contents_other:
                    target = mMoreChildView;
                    break;
            }

            if (target != null) {
                // The selected state is taken from the visibility before the toggle: a GONE child
                // is about to open, so the header becomes selected.
                v.setSelected(target.getVisibility() == View.GONE);
                toggle(target);
            }
        }

        /**
         * Expanding sets the child VISIBLE at once and plays slide-down; collapsing plays slide-up
         * and hides the child only at animation end, so it stays visible while it slides. An
         * INVISIBLE child matches neither branch.
         */
        private void toggle(final View target) {
            Animation a;
            if (target.getVisibility() == View.GONE) {
                a = AnimationUtils.loadAnimation(mActivity, R.anim.anim_drawer_slide_down);
                target.startAnimation(a);
                target.setVisibility(View.VISIBLE);
            } else if (target.getVisibility() == View.VISIBLE) {
                a = AnimationUtils.loadAnimation(mActivity, R.anim.anim_drawer_slide_up);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        target.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
                target.startAnimation(a);
            }
        }

        /**
         * Instant collapse with no animation, used by closeAll when the drawer closes; it also
         * clears the header's selected state.
         */
        private void closeIfNeeded(final View title, final View child) {
            if (child.getVisibility() == View.VISIBLE) {
                title.setSelected(false);
                child.setVisibility(View.GONE);
            }
        }

    }

    /* ===== For Debug ======================================================================================== */

    private void setDebugMenu() {
        // Reveals the debug row and wires it to DebugActivity through the idle-resetting
        // startActivity wrapper.
        View debugView = mDrawerLayoutController.findViewById(R.id.drawer_debug_menu);
        debugView.setVisibility(View.VISIBLE);
        debugView.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, DebugActivity.class));
        });
    }

    /**
     * Optionally implemented by the host activity; called after a service row records its tap
     * history.
     */
    public interface BadgeStatusListener {
        void onBadgeStatusChanged();
    }
}
