/*
 * Runs the table dashboard. It builds a grid of dashboard items from the presenter, refreshes
 * their elapsed times on a one-minute timer, and sends taps on each item to order entry, payment,
 * a detail panel or number-input dialogs. The same activity also hosts the order screen through
 * its superclass: changeScreen pauses the dashboard timers on ORDER and resumes them otherwise,
 * and most handlers check isOrder() to hand off to the superclass. Dialog results come back
 * through getListener, which maps dialog ids to inner listeners; these read the item or ids that
 * were stored in the dialog's Bundle. A local broadcast receiver, live from onCreate to onDestroy,
 * applies pushed member changes and then schedules a refresh of whichever screen is showing.
 */
package com.lorbevex.pos.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorbevex.oes.service.HttpMenuInputTask;
import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.app.drawer.DrawerViewModel;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.dao.preference.FirstStartDao;
import com.lorbevex.pos.dao.preference.FsrMigrationNoticDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao;
import com.lorbevex.pos.db.task.DashboardTask;
import com.lorbevex.pos.db.task.RegiCheckTask;
import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.db.task.VoucherListTask;
import com.lorbevex.pos.io.data.ChangeTableData;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.MemberData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.io.dto.renewal.LsMemberDto;
import com.lorbevex.pos.io.dto.renewal.MessageDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.Dashboard;
import com.lorbevex.pos.model.DashboardItem;
import com.lorbevex.pos.model.DashboardModel;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.model.StaffOperationHistModel;
import com.lorbevex.pos.model.UnsentDataModel;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;
import com.lorbevex.pos.presenter.DashBoardActivityPresenter;
import com.lorbevex.pos.presenter.fsr.FsrOrderActivityPresenter;
import com.lorbevex.pos.ui.activity.AbstractOrderActivity;
import com.lorbevex.pos.ui.activity.fsr.FsrPaymentActivity;
import com.lorbevex.pos.ui.adapter.DashboardAdapter;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.ChangeTableDialogFragment;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.OnBoardingPopUpDialogListener;
import com.lorbevex.pos.ui.fragment.PasswordRequestDialogFragment;
import com.lorbevex.pos.ui.fragment.VisStoreDetailViewFragment;
import com.lorbevex.pos.ui.model.DailyProcessViewModel;
import com.lorbevex.pos.ui.model.LsWebSocketViewModel;
import com.lorbevex.pos.ui.widget.BalloonHintView;
import com.lorbevex.pos.ui.widget.DashboardMenuView;
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.CustomerDisplayManager;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.DisplayUtil;
import com.lorbevex.pos.util.MasterDataSynchronizeUtil;
import com.lorbevex.pos.util.PermissionsCheckUtil;
import com.lorbevex.pos.util.TimeUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;

import retrofit2.HttpException;

public class DashboardActivity extends AbstractOrderActivity implements
        NumberInputDialogFragment.Listener, ChangeTableDialogFragment.Listener, DashboardMenuView.BadgeStatusListener {

    /**
     * 60000 ms is one minute: the delay before each elapsed-time refresh posted by the runnable
     * that resumeDashboard creates.
     */
    private static final int REFRESH_TIME_INTERVAL = 60000;
    /**
     * 1000 * 60 * 5 = 300000 ms, five minutes. checkUpdate waits this long before calling
     * requestCountUnreadAlert again.
     */
    private static final long PUSH_MESSAGE_REFRESH_TIME_INTERVAL = 1000 * 60 * 5;

    public static final String DIALOG_ARG_IS_NEW_UI_BUTTON = "DIALOG_ARG_IS_NEW_UI_BUTTON";

    /**
     * Column count passed to adapter.getGridLayoutManager when onCreate builds the grid.
     */
    public static final int DASHBOARD_SPAN_COUNT = 6;
    /**
     * showNumberInputDialog sets one of these two flags in the dialog extras. onConfirm checks
     * only ARG_EDIT_NUMBER_OF_CUSTOMERS, so any dialog without it, including create, goes down the
     * create-visit path.
     */
    public static final String ARG_CREATE_VIS_STORE = "ARG_CREATE_VIS_STORE";
    public static final String ARG_EDIT_NUMBER_OF_CUSTOMERS = "ARG_EDIT_NUMBER_OF_CUSTOMERS";
    /**
     * Private Bundle keys. The show* methods write them into dialog extras, and the inner
     * listeners read them back when a button is pressed.
     */
    private static final String DIALOG_ARG_DASHBOARD_ITEM = "DIALOG_ARG_DASHBOARD_ITEM";
    private static final String DIALOG_ARG_TABLE_NAME = "DIALOG_ARG_TABLE_NAME";
    private static final String DIALOG_ARG_VIS_STORE_ID = "DIALOG_ARG_VIS_STORE_ID";

    /**
     * Marks the number-input dialog opened from the no-table view. onConfirm tests it before
     * anything else, so that value only fills addTableNumInput and never touches a table.
     */
    private static final String DIALOG_ARG_IS_ADD_TABLE_NUM = "add_table_num";

    private RecyclerViewEmptySupport tables;
    private LinearLayout noTableView;
    private DashboardAdapter adapter;
    private VisStoreDetailViewFragment visStoreDetailViewFragment;

    /**
     * Reassigned, not mutated, by refreshDashboardAdapter. updateElapsedTime and
     * getCombinedTableItemList read this field, so it must stay the list last handed to the
     * adapter.
     */
    private List<DashboardItem> itemList = new ArrayList<DashboardItem>();
    /**
     * A non-null mHandler means the dashboard refresh timer is running: resumeDashboard returns
     * early when it is set, and pauseDashboard and onDestroy null it. mMessageHandler drives the
     * five-minute unread-alert loop in checkUpdate.
     */
    private Handler mHandler;
    private Handler mMessageHandler;
    private Runnable mRunnable;
    private Runnable mMessageRunnable;
    /**
     * Stays null until setupMenuBadge runs from setupActionBar. requestCountUnreadAlert returns
     * without scheduling anything while it is null.
     */
    private View mMenuBadge;
    /**
     * Shows the table count for the no-table view. Both click listeners read it with
     * Integer.parseInt, so its text must be a plain integer.
     */
    private TextView addTableNumInput;
    private DashBoardActivityPresenter presenter;
    /**
     * Non-null only while the hamburger hint is attached. addHintView uses it to avoid adding a
     * second hint, and removeHintView clears it.
     */
    private BalloonHintView hintView = null;
    /**
     * These three ViewModels are assigned at the end of onCreate. Anything that uses them, such as
     * observeLiveData, onResume and CommonDialogListener, must run after that point.
     */
    private @NonNull
    DailyProcessViewModel dailyViewModel;
    private @NonNull LsWebSocketViewModel lsWebSocketViewModel;
    private @NonNull DrawerViewModel drawerViewModel;

    /**
     * Item tap handler given to the adapter. Each callback tracks an analytics action and opens
     * the screen or dialog that fits the tapped item.
     */
    private final DashboardAdapter.OnItemClickListener listener = new DashboardAdapter.OnItemClickListener() {
        @Override
        public void onClickOrder(@NonNull DashboardItem item) {
            gotoOrder(item.getVisStoreId(), item.getTableName());
            new FirebaseMonitoring(Action.FSRV2_ORDER166).track();
        }

        @Override
        public void onClickPay(@NonNull DashboardItem item) {
            new FirebaseMonitoring(Action.FSRV2_CHECK167).track();

            String visStoreId = item.getVisStoreId();
            String tableName = item.getTableName();
            // Payment is reached only after two checks in order. A weight-sold order with no
            // quantity comes first, then unsent orders. Each check shows a dialog whose positive
            // button opens the order screen, not payment.
            if (hasMissingInputSellByWeightOrder(visStoreId)) {
                showSellByWeightQuantityConfirmDialog(visStoreId, tableName);
                return;
            }

            if (presenter.needUnsentOrderConfirmDialog(visStoreId)) {
                showExistUnsentOrderConfirmDialog(visStoreId, tableName);
                return;
            }

            gotoPayment(visStoreId);
        }

        @Override
        public void onClickMore(@NonNull DashboardItem item) {
            showVisStoreDetailView(item);
            new FirebaseMonitoring(Action.FSRV2_SETTING_DETAIL165).track();
        }

        @Override
        public void onClickCombined(@NonNull DashboardItem item) {
            // A tap on a combined table opens the same detail panel as the more button.
            showVisStoreDetailView(item);
            new FirebaseMonitoring(Action.FSRV2_SETTING_DETAIL165).track();
        }

        @Override
        public void onClickAddTemporary(@NonNull DashboardItem item) {
            showNumberInputDialog(item, true);
            new FirebaseMonitoring(Action.FSRV2_TEMPORARY_TABLE_RECEIPT163).track();
        }

        @Override
        public void onClickVisStore(@NonNull DashboardItem item) {
            // An empty or null visit id means no visit is open on that table yet. The tap then
            // opens the visitor-count dialog in create mode instead of the detail panel.
            if (TextUtils.isEmpty(item.getVisStoreId())) {
                showNumberInputDialog(item, true);
                new FirebaseMonitoring(Action.FSRV2_CREAT_RECEIPT164).track();
            } else {
                showVisStoreDetailView(item);
                new FirebaseMonitoring(Action.FSRV2_SETTING_DETAIL165).track();
            }
        }
    };

    /**
     * The hamburger button toggles the drawer rather than only opening it.
     */
    public View.OnClickListener mMenuBtnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDashboardMenuView.switchDrawer();
            new FirebaseMonitoring(Action.FSRV2_SELECT_HAMBURGER160).track();
        }
    };

    /**
     * Rebuilds the drawer menu, then shows the action-bar badge dot only if the rebuilt menu
     * reports a badge. observeLiveData and resumeDashboard repeat the same two steps.
     */
    @Override
    public void onBadgeStatusChanged() {
        mDashboardMenuView.initMenu(false);
        mMenuBadge.setVisibility((mDashboardMenuView.haveBadge()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the one-minute timer. It only recalculates elapsed times and does not reload items
     * from the database.
     */
    protected void refreshView() {
        updateElapsedTime();
    }

    /**
     * The grid is rebuilt by refreshDashboardAdapter, which asks the presenter for a fresh item
     * list. The method is synchronized on the activity, as are the two sync methods that call it.
     */
    public synchronized void refreshViewWithNewData(Dashboard data, boolean afterSelectTable) {
        refreshDashboardAdapter();
    }

    /**
     * Handles "http_service" local broadcasts. When a visit id and member arrive, it sets the
     * member on an order presenter for that visit. When a visit id arrives with no member, it
     * removes that visit's member. Except for an early return, it then reloads the order
     * presenter's data and posts a delayed refresh.
     */
    private BroadcastReceiver mHttpServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String visStoreId = intent.getStringExtra("INTENT_PARAM_VIS_STORE_ID");
            LsMemberDto lsMemberDto = intent.getParcelableExtra("INTENT_PARAM_MEMBER");
            if (!TextUtils.isEmpty(visStoreId)) {
                if (lsMemberDto != null) {
                    LsWebSocketViewModel.LsMemberUiModel uiModel =
                            new LsWebSocketViewModel.LsMemberUiModel(visStoreId, lsMemberDto.getData());
                    // Uses the activity's own order presenter when it already targets the pushed
                    // visit. Otherwise a separate presenter is built below, so the order screen
                    // that is open keeps its own visit.
                    FsrOrderActivityPresenter presenter = orderPresenter;
                    if (!orderPresenter.getVisStoreId().equals(uiModel.getVisStoreId())) {
                        VisStoreData vis = DaoFactory.getDao(VisStoreDao.class).getVisStoreByVisStoreId(visStoreId);
                        // The visit is not in the local database: return before the member update,
                        // setInitialData and the refresh.
                        if (vis == null) {
                            return;
                        }
                        presenter = new FsrOrderActivityPresenter(visStoreId, null);
                        presenter.updateVisStoreId(visStoreId, vis.getTableName());
                    }
                    presenter.setMemberInfo(uiModel.getMember(), null, "ls");
                    lsWebSocketViewModel.updateMember(uiModel);
                } else {
                    lsWebSocketViewModel.removeMemberOf(visStoreId);
                }
            }

            // Runs even when the broadcast had no visit id. In that case DelayedSync receives a
            // null or empty id.
            orderPresenter.setInitialData();
            // Posting to the handler defers the refresh until after the current broadcast callback
            // has returned.
            tableChangeFromHandy.post(new DelayedSync(visStoreId));
        }
    };

    /**
     * Refreshes the order view for the given visit if the order screen is showing, and otherwise
     * reloads the whole dashboard. runOnUiThread runs the body at once when it is already on the
     * UI thread.
     */
    class DelayedSync implements Runnable {
        private String visStoreId;

        public DelayedSync(String visStoreId) {
            this.visStoreId = visStoreId;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isOrder()) {
                        refreshOrderView(visStoreId);
                    } else {
                        syncDashboardDataAndRefreshView();
                    }
                }
            });
        }
    }

    /**
     * Created while the activity is constructed, so it posts to the looper of the thread that
     * builds the activity.
     */
    private Handler tableChangeFromHandy = new Handler();
    /**
     * Assigned in setupActionBar. initNewScreen dereferences all three, so setupActionBar must run
     * first.
     */
    private @NonNull
    TextView titleText;
    private @NonNull
    ImageView hamburger;
    private @NonNull
    ImageView logoMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order in onCreate matters. The layout is set before any findViewById. The presenter
        // exists before the adapter is filled. setupActionBar runs before initNewScreen. The
        // ViewModels are created before observeLiveData subscribes to them.
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(mHttpServerReceiver,
                new IntentFilter("http_service"));
        setContentView(R.layout.activity_dashboard);

        setStatusBar();

        // Menus removed by the last master data sync are announced in a single dialog when the
        // list is non-empty.
        List<String> removedMenuNameList = MasterDataSynchronizeUtil.INSTANCE.getRemovedMenuNameList();
        if (!removedMenuNameList.isEmpty()) {
            MasterDataSynchronizeUtil.INSTANCE.showMenuHasRemovedDialog(this, removedMenuNameList);
        }

        this.presenter = new DashBoardActivityPresenter(this);

        mDashboardMenuView = new DashboardMenuView(this);
        mDashboardMenuView.createMenu();

        // Handles the launch intent's one-shot flags: the update-failed dialog, the unsent-data
        // check and the printer-setting notice.
        checkStartIntentParam(getIntent());

        tables = (RecyclerViewEmptySupport) findViewById(R.id.dashboard_vis_store_view);
        adapter = new DashboardAdapter(this, itemList, listener);
        LayoutInflater inflater = getLayoutInflater();
        // Header and footer margins are inflated with no parent and handed to the adapter as extra
        // grid rows.
        View header = inflater.inflate(R.layout.dashboard_header_margin, null);
        View footer = inflater.inflate(R.layout.dashboard_footer_margin, null);
        adapter.setHeader(header);
        adapter.setFooter(footer);
        GridLayoutManager layoutManager = adapter.getGridLayoutManager(this, DASHBOARD_SPAN_COUNT);
        tables.setLayoutManager(layoutManager);

        noTableView = (LinearLayout) this.findViewById(R.id.dashboard_no_table);
        setListenerForNoTableView();

        // The empty view is set before the adapter, so noTableView appears whenever the adapter
        // has no items.
        tables.setEmptyView(noTableView);
        tables.setAdapter(adapter);

        setupActionBar();

        initNewScreen();

        PermissionsCheckUtil.estimateAlertWindowPermission(this);

        // Sets up the order screen held by the superclass, so gotoOrder can switch to it later.
        onCreateOrderView();

        // View Model
        this.dailyViewModel = new ViewModelProvider(this).get(DailyProcessViewModel.class);
        // The first two ViewModels come from ViewModelProvider. The drawer one is resolved through
        // Koin's ViewModelCompat.
        this.lsWebSocketViewModel = new ViewModelProvider(this).get(LsWebSocketViewModel.class);
        this.drawerViewModel = ViewModelCompat.getViewModel(this, DrawerViewModel.class);
        observeLiveData();
    }

    private void observeLiveData() {
        // Each message becomes its own common dialog. A flag equal to "1" selects the exclamation
        // style.
        this.dailyViewModel.getMessageLiveData().observe(this, dtos -> {
            for (MessageDto dto : dtos) {
                DialogUtil.showCommonDialog(DashboardActivity.this,
                        dto.getMsgNo(),
                        dto.getTitle(),
                        dto.getExclamationFlg().equals("1"),
                        dto.getMsg(),
                        dto.getImageUrl(),
                        dto.getUrl());
            }
        });

        this.dailyViewModel.getPopUpLiveData().observe(this, dto -> {
            DialogUtil.showPopUpDialog(DashboardActivity.this, dto);
        });

        // Fetch errors are observed so that the event is consumed, but nothing is shown.
        this.dailyViewModel.getMessageFetchingErrorLiveEvent().observe(this, throwable -> {
            // UIではここではなにもしない
        });

        // A rise in service badges rebuilds the menu and updates the dot, as onBadgeStatusChanged
        // does.
        this.dailyViewModel.getIncreasedServiceBadgeInfoLiveEvent().observe(this, v -> {
            mDashboardMenuView.initMenu(false);
            mMenuBadge.setVisibility((mDashboardMenuView.haveBadge()) ? View.VISIBLE : View.GONE);
        });

        this.dailyViewModel.getRequireLogoutLiveEvent().observe(this, v -> {
            logout();
        });

        // Common Drawer Live Data
        this.drawerViewModel.removeObserversWith(this);
        // Observers this owner held on the drawer ViewModel were cleared just before this
        // subscription. The null check covers updates that arrive after onDestroy has released the
        // menu view.
        this.drawerViewModel.getVipValidDate().observe(this, vipValidDate -> {
            if (mDashboardMenuView != null) {
                mDashboardMenuView.updateVipValidDate(vipValidDate);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is read and then removed, so a later reuse of the same intent object does not
        // repeat the sync-success handling.
        boolean syncMasterDataSuccess = intent.getBooleanExtra("INTENT_KEY_SYNC_MASTER_DATA_SUCCESS", false);
        intent.removeExtra("INTENT_KEY_SYNC_MASTER_DATA_SUCCESS");

        // Returns to the dashboard, which also resumes its timers through the changeScreen
        // override.
        changeScreen(ScreenType.DASHBOARD, syncMasterDataSuccess);

        if (mDashboardMenuView.isDrawerOpen()) {
            mDashboardMenuView.closeDrawer();
        }

        // Handles the new intent's flags. The unsent-data check inside it still reads getIntent(),
        // which onNewIntent here does not replace, so that flag comes from the launch intent.
        checkStartIntentParam(intent);
    }

    private void checkStartIntentParam(Intent intent) {
        // Each flag is removed once read, so recreating the screen from the same intent does not
        // show the dialog again.
        final boolean updateFailed = intent.getBooleanExtra("INTENT_KEY_UPDATE_FAILED_FLG", false);
        intent.removeExtra("INTENT_KEY_UPDATE_FAILED_FLG");

        final boolean notificationPrinterSetting = intent.getBooleanExtra("INTENT_KEY_NOTIFY_PRINTER_SETTING", false);
        intent.removeExtra("INTENT_KEY_NOTIFY_PRINTER_SETTING");

        // When the master update failed, the unsent-data check waits for the failure dialog:
        // UpdateMasterFailedDialogListener calls showConfirmUnsentDataDialog on its positive
        // button.
        if (updateFailed) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_UPDATE_MASTER_FAILED);
        } else {
            showConfirmUnsentDataDialog();
        }

        if (notificationPrinterSetting) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_NOTIFY_PRINTER_SETTING);
        }
    }

    /**
     * Applies the action bar, hamburger, title and background styling, then fills the grid for the
     * first time. It relies on the views found in setupActionBar.
     */
    private void initNewScreen() {
        Debug.v("new");
        // ActionBar

        findViewById(R.id.dashboard_actionbar).setBackgroundColor(
                ContextCompat.getColor(this, R.color.regi_background_color_on_content));

        // ハンバーガーボタン
        hamburger.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_hamburger));

        // アクションバーの文字表示
        titleText.setVisibility(View.VISIBLE);

        // テキスト左に表示するロゴマーク
        logoMark.setVisibility(View.GONE);

        // 背景色
        RelativeLayout rel = (RelativeLayout) findViewById(R.id.Rellayout);
        rel.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color_light_gray));

        // The hint appears only while the first-start preference is true. Tapping the hint sets it
        // to false.
        if (FirstStartDao.getDashboardFirstHint())
            addHintView();

        refreshDashboardAdapter();
    }

    /**
     * Asks the presenter for a new list and gives it to the adapter, then notifies a full data
     * change. Grid positions are not kept between refreshes.
     */
    private void refreshDashboardAdapter() {
        this.itemList = this.presenter.createDashboardItemList(false);
        this.adapter.replaceItemList(this.itemList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Redraws one cell using the item itself as the change payload. This is used after edits that
     * change only that item's fields.
     */
    private void refreshDashboardItem(@NonNull DashboardItem item) {
        adapter.notifyItemChanged(adapter.getItemPosition(item), item);
    }

    private void setupActionBar() {
        FrameLayout menuButton = (FrameLayout) findViewById(R.id.actionbar_menu_btn);
        menuButton.setOnClickListener(mMenuBtnOnClickListener);

        hamburger = (ImageView) findViewById(R.id.dashboard_hamburger);
        titleText = (TextView) findViewById(R.id.dashboard_title_text);
        logoMark = (ImageView) findViewById(R.id.zzg_logo);

        setupMenuBadge();
    }

    /**
     * Stops both timers and the network receiver before the superclass pauses.
     */
    @Override
    protected void onPause() {
        pauseDashboard();

        super.onPause();
    }

    /**
     * Removes pending callbacks and nulls each handler and runnable pair. The null mHandler lets
     * the next resumeDashboard start a fresh timer instead of returning at its guard.
     */
    private void pauseDashboard() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
        if (mMessageHandler != null && mMessageRunnable != null) {
            mMessageHandler.removeCallbacks(mMessageRunnable);
            mMessageHandler = null;
            mMessageRunnable = null;
        }
        mDashboardMenuView.stopNetworkReceiver();
    }

    /**
     * Dashboard work resumes only when the order screen is not showing. The onboarding messages
     * and the VIP date are fetched on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isOrder()) {
            resumeDashboard();
        }

        // onBoardingメッセージダイアログ取得＆表示
        dailyViewModel.fetchOnBoardingMessages();

        drawerViewModel.fetchVipValidDate();
    }

    /**
     * Starts the dashboard's periodic work. The guard at its top prevents a second timer: for
     * example, onNewIntent calls changeScreen(DASHBOARD), which resumes and sets mHandler, and the
     * onResume that follows then returns early.
     */
    private void resumeDashboard() {
        // Already running, e.g. changeScreen from onNewIntent followed by onResume.
        if (mHandler != null) {
            return;
        }
        // The total-amount-over alert is shown on each resume while the condition holds. Its
        // listener opens the check screen, and cancelling it finishes this activity.
        if (RegiCheckTask.checkAmountOver()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_TOTAL_AMOUNT_OVER);
        }

        syncDashboardDataAndRefreshView();

        mDashboardMenuView.initMenu(false);
        mMenuBadge.setVisibility((mDashboardMenuView.haveBadge()) ? View.VISIBLE : View.GONE);

        mDashboardMenuView.startNetworkReceiver();

        mHandler = new Handler();
        // The runnable reposts itself only while mHandler is non-null and the order screen is not
        // showing. Once pauseDashboard nulls mHandler, a run already in progress stops
        // rescheduling.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mHandler != null && !isOrder()) {
                    refreshView();
                    mHandler.postDelayed(mRunnable, REFRESH_TIME_INTERVAL);
                }
            }
        };
        // The first refresh comes one full interval after resuming. The immediate reload is done
        // by syncDashboardDataAndRefreshView above.
        mHandler.postDelayed(mRunnable, REFRESH_TIME_INTERVAL);

        HttpMenuInputTask.startMenuInputTask(getApplicationContext());

        // Records the table-select page view with the current table count in its property string.
        new FirebaseMonitoring(Page.FSRV2_TABLE_SELECT159, getString(R.string.firebase_analytics_prop51_before_table_num, DashboardTask.getTableList().size())).track();

        // Switches the customer-facing display to its idle screen while the dashboard is showing.
        CustomerDisplayManager.Companion.getInstance().show(CustomerDisplayManager.ScreenType.IDLE);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before mHttpServerReceiver is nulled further down, because
        // unregistering needs the same instance that was registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHttpServerReceiver);

        if (mMessageHandler != null && mMessageRunnable != null) {
            mMessageHandler.removeCallbacks(mMessageRunnable);
            mMessageHandler = null;
            mMessageRunnable = null;
        }

        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }

        // The null check keeps this block from running twice. After release the field is nulled,
        // which the drawer observer in observeLiveData checks.
        if (mDashboardMenuView != null) {
            mDashboardMenuView.stopNetworkReceiver();
            mDashboardMenuView.release();
            mDashboardMenuView = null;
        }

        mHttpServerReceiver = null;

        // The presenter is released before super.onDestroy, and the field is cleared once
        // released.
        presenter.onDestroy();
        presenter = null;

        super.onDestroy();
    }

    /**
     * On the order screen, back returns to the dashboard unless showWarningDialog reports that it
     * showed a warning. On the dashboard, back only hides the detail panel, and nothing happens
     * when the panel is not attached.
     */
    @Override
    public void onBackPressed() {
        if (isOrder()) {
            if (!showWarningDialog()) {
                changeScreen(ScreenType.DASHBOARD, false);
            }
        } else {
            hideVisStoreDetailView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the detail fragment under a fixed key so onRestoreInstanceState can get it back
        // and show the dimming filter again.
        if (visStoreDetailViewFragment != null && visStoreDetailViewFragment.isAdded()) {
            // Save the fragment's instance
            getSupportFragmentManager().putFragment(
                    outState, "VisStoreDetailViewFragment", visStoreDetailViewFragment);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Gets back the fragment saved above, if any. The filter is made visible only when that
        // fragment is attached again.
        visStoreDetailViewFragment = (VisStoreDetailViewFragment)
                getSupportFragmentManager().getFragment(savedInstanceState, "VisStoreDetailViewFragment");
        if (visStoreDetailViewFragment != null && visStoreDetailViewFragment.isAdded()) {
            RelativeLayout container = (RelativeLayout) findViewById(R.id.vis_store_detail_view_filter);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Protected hook consulted by onActivityResult. Returning false here keeps the drawer closed
     * after any result.
     */
    protected boolean shouldOpenDrawerOnActivityResult() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismisses the dialog with id 165 before any other result handling.
        DialogUtil.dismiss(this.getSupportFragmentManager(), 165);

        // While the order screen is showing, results go to the superclass unchanged.
        if (isOrder()) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // needOpenDrawerMenu starts true. It is cleared for request 201 and for a deposit that
        // returned RESULT_OK. Menu-position results reset the category, and both alert-window
        // codes check the permission again.
        boolean needOpenDrawerMenu = true;
        switch (requestCode) {
            case 201:
                needOpenDrawerMenu = false;
                break;
            case DashboardMenuView.REQUEST_CODE_MENU_POSITION:
                resetCategory();
                break;
            case 9999:
                PermissionsCheckUtil.estimateAlertWindowPermission(this);
                break;
            case PermissionsCheckUtil.REQUEST_CODE_SYSTEM_ALERT_WINDOW:
                PermissionsCheckUtil.estimateAlertWindowPermission(this);
                break;
            case DashboardMenuView.REQUEST_CODE_DEPOSIT:
                if (resultCode == RESULT_OK) {
                    needOpenDrawerMenu = false;
                }
                break;
            default:
                break;
        }

        if (needOpenDrawerMenu && shouldOpenDrawerOnActivityResult()) {
            mDashboardMenuView.openDrawer();
        }
    }

    /**
     * Maps dialog ids to the inner listeners of this class. Ids 161 and 162 share the logout
     * listener, and any id not listed falls back to the superclass.
     */
    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialog, int id, Bundle args) {
        switch (id) {
            case 252:
                return new AmountOverAlertDialogListener();
            case 253:
                return new UpdateMasterFailedDialogListener();
            case 295:
                return new MissingInputSellByWeightQuantityDialogListener();
            case 511:
                return new ExistUnsentOrdersConfirmDialogListener();
            case 288:
                return new PasswordRequestDialogListener();
            case 148:
                return new ConfirmDeleteVisStoreDialogListener();
            case 149:
                return new SelectRestTimeDialogListener();
            case 161:
            case 162:
                return new ConfirmLogoutDialogListener();
            case 601:
                return new OnBoardingPopUpDialogListener();
            case 600:
                return new CommonDialogListener();
            case 412:
                return new FsrMigrationNoticeDialogListener();
            case 304:
                return new ConfirmSyncWechatDialogListener();
            default:
                break;
        }
        return super.getListener(dialog, id, args);
    }

    /**
     * The superclass switches the view first. This override then pauses the dashboard timers for
     * ORDER and resumes them for any other screen.
     */
    @Override
    protected void changeScreen(ScreenType screenType, Boolean syncAllMasterSuccess) {
        super.changeScreen(screenType, syncAllMasterSuccess);
        if (screenType == ScreenType.ORDER) {
            pauseDashboard();
        } else {
            resumeDashboard();
        }
    }

    public Dashboard getDashboardData() {
        return DashboardTask.requestDashboardData(false);
    }

    /**
     * A missing visit is only logged. Otherwise the update is sent in the background and not
     * tracked further: onErrorComplete turns failures into completion, and the subscription is not
     * kept.
     */
    public void sendUpdateToCos(String visstoreId) {
        VisStoreData visStoreData = DaoFactory.getDao(VisStoreDao.class).getVisStoreByVisStoreId(visstoreId);
        if (visStoreData == null) {
            AnalyticsLog.w("VisStoreData is null, id = " + visstoreId);
        } else {
            RetrofitManager.INSTANCE.requestUpdateVisStore(visStoreData)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();
        }
    }

    /**
     * Deletes the visit's vouchers locally, sends the delete to the server in the background with
     * errors swallowed, sets the visit's payment-request history status to 2, and then rebuilds
     * the grid.
     */
    public void deleteVisStore(String visStoreId) {
        VoucherListTask.deleteVoucherData(visStoreId);

        // COSへ飲食店の削除
        RetrofitManager.INSTANCE.requestDeleteVisStore(visStoreId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();

        DaoFactory.getDao(IxdevoPaymentRequestHistDao.class).setVisStoreStatus(visStoreId, 2);

        rebuildDashboardData();
    }

    private void rebuildDashboardData() {
        refreshViewWithNewData(getDashboardData(), false);
    }

    /**
     * Returns before setupMenuBadge has run. Otherwise it restarts the five-minute loop in
     * checkUpdate, whose runnable calls back into this method.
     */
    public void requestCountUnreadAlert(boolean isByTimer) {
        if (mMenuBadge == null) {
            return;
        }

        checkUpdate();
    }

    /**
     * Cancelling a number-input dialog changes nothing on the dashboard.
     */
    @Override
    public void onCancel(NumberInputDialogFragment fragment, int id, Bundle extras) {
    }

    /**
     * Creates the visit offline, stamped with the current UTC time and the item's table. The
     * server is told only when the new visit has a table id, so visits without one stay local. The
     * grid reloads even when creation failed.
     */
    private void createVisStore(int visitorNum, @NonNull DashboardItem item) {
        VisStoreData visStore = VisStoreTask.requestCreateOfflineVisStore(
                visitorNum, TimeUtil.getUTC(), item.getTableID(), item.getTableName());
        if (visStore == null) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CREATE_VISSTORE_FAILED);
        } else if (!TextUtils.isEmpty(visStore.getTableId())) {
            RetrofitManager.INSTANCE.requestAddVisStore(visStore).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();
        }

        syncDashboardDataAndRefreshView();
    }

    /**
     * Order screen input goes to the superclass. Otherwise the BigDecimal is truncated by
     * intValue, and the extras choose one of three paths: table count, editing the visitor count,
     * or creating a visit.
     */
    @Override
    public void onConfirm(NumberInputDialogFragment fragment, int id, Bundle extras, BigDecimal value) {
        if (isOrder()) {
            super.onConfirm(fragment, id, extras, value);
            return;
        }

        int visitorNum = value.intValue();
        if (extras.getBoolean(DIALOG_ARG_IS_ADD_TABLE_NUM, false)) {
            // The table count shown is at least 1. For example, an entry of 0 becomes max(0, 1) =
            // 1.
            this.addTableNumInput.setText(String.valueOf(Math.max(visitorNum, 1)));
            return;
        }

        DashboardItem item = (DashboardItem) extras.getSerializable(DIALOG_ARG_DASHBOARD_ITEM);
        if (extras.getBoolean(ARG_EDIT_NUMBER_OF_CUSTOMERS, false)) {
            // Saves the new count through the presenter, sets it on the item, redraws only that
            // cell, and refreshes the detail panel together with the tables combined with this
            // item.
            presenter.updateVisitorNum(item.getVisStoreId(), visitorNum);
            item.setVisitorNum(visitorNum);
            refreshDashboardItem(item);
            List<DashboardItem> combinedTableList = getCombinedTableItemList(item);
            updateVisStoreDetailViewFragment(item, combinedTableList);
        } else {
            createVisStore(visitorNum, item);
            new FirebaseMonitoring(Action.CREATE_VIS_STORE).track();
        }
    }

    /**
     * Looks up the badge view. requestCountUnreadAlert relies on this having run.
     */
    public void setupMenuBadge() {
        mMenuBadge = findViewById(R.id.actionbar_contents_menu_badge_layout);
    }

    /**
     * A positive count selects the logout dialog that shows that count. Ids 161 and 162 both map
     * to the logout listener.
     */
    public void showConfirmLogoutDialog(int unsentDataCount) {
        if (unsentDataCount > 0) {
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CONFIRM_LOGOUT_WITH_UNSENT_DATA, String.valueOf(unsentDataCount));
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_LOGOUT);
        }
    }

    /**
     * Cancels any pending run and then schedules requestCountUnreadAlert(true) five minutes later,
     * which calls back here. The loop ends when a run finds the order screen showing, and
     * pauseDashboard or onDestroy remove the pending callback.
     */
    private void checkUpdate() {
        if (mMessageHandler != null) {
            mMessageHandler.removeCallbacks(mMessageRunnable);
        }
        mMessageHandler = new Handler();
        mMessageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isOrder()) {
                    requestCountUnreadAlert(true);
                }
            }
        };
        mMessageHandler.postDelayed(mMessageRunnable, PUSH_MESSAGE_REFRESH_TIME_INTERVAL);

    }

    /**
     * Both sync methods reload through refreshViewWithNewData, differing only in its
     * afterSelectTable argument.
     */
    public synchronized void syncDashboardDataAndRefreshView() {
        refreshViewWithNewData(getDashboardData(), false);
    }

    public synchronized void syncDashboardDataAndRefreshViewAfterSelectTable() {
        refreshViewWithNewData(getDashboardData(), true);
    }

    /**
     * Runs only when the launch intent asks for the check. The dialog appears for a positive
     * unsent count, but not when the amount-over alert applies, which resumeDashboard shows
     * instead. The flag is removed so the check happens once.
     */
    private void showConfirmUnsentDataDialog() {
        boolean checkUnsentDataFlg = getIntent().getBooleanExtra("INTENT_KEY_CHECK_UNSENT_DATA_FLG", false);
        if (checkUnsentDataFlg) {
            int unsentDataCount = UnsentDataModel.INSTANCE.requestCountUnsentData();
            if (unsentDataCount > 0 && !RegiCheckTask.checkAmountOver()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_UNSENT_DATA);
            }
            getIntent().removeExtra("INTENT_KEY_CHECK_UNSENT_DATA_FLG");
        }
    }

    /**
     * Fades in the dimming filter, then reuses a fragment tagged with the visit id if the manager
     * still has one, and otherwise creates it. It is put in the container with a back-stack entry,
     * and the field keeps it for later updates and hiding.
     */
    private void showVisStoreDetailView(@NonNull DashboardItem item) {
        visStoreDetailViewAnimation(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String visStoreDetailViewFragmentTag = "VisStoreDetailViewFragment" + item.getVisStoreId();
        VisStoreDetailViewFragment visStoreDetailViewFragment = (VisStoreDetailViewFragment) fm
                .findFragmentByTag(visStoreDetailViewFragmentTag);
        if (visStoreDetailViewFragment == null) {
            visStoreDetailViewFragment = VisStoreDetailViewFragment.Companion.newInstance(item);
        }
        ft.setCustomAnimations(R.anim.anim_option_enter, R.anim.anim_option_exit);
        ft.replace(R.id.dashboard_vis_store_detail_view, visStoreDetailViewFragment, visStoreDetailViewFragmentTag);
        ft.addToBackStack(null);
        ft.commit();
        this.visStoreDetailViewFragment = visStoreDetailViewFragment;
    }

    /**
     * Does nothing unless the remembered fragment is attached. It then calls the superclass back
     * handling, hides the fragment with the exit animation, and fades the filter out.
     */
    public void hideVisStoreDetailView() {
        if ((visStoreDetailViewFragment != null) && visStoreDetailViewFragment.isAdded()) {
            super.onBackPressed();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.anim_option_enter, R.anim.anim_option_exit);
            ft.hide(visStoreDetailViewFragment);
            ft.commit();
            visStoreDetailViewAnimation(View.GONE);
        }
    }

    /**
     * Pushes new item data into the detail panel only when that panel is attached.
     */
    private void updateVisStoreDetailViewFragment(@NonNull DashboardItem item, @NonNull List<DashboardItem> combinedTableList) {
        if (visStoreDetailViewFragment != null && visStoreDetailViewFragment.isAdded()) {
            visStoreDetailViewFragment.updateView(item, combinedTableList);
        }
    }

    /**
     * The presenter updates times on the items in itemList, which is why that field must match the
     * adapter's list. The whole grid is redrawn, along with the detail panel's times when it is
     * attached.
     */
    private void updateElapsedTime() {
        presenter.updateElapsedTime(itemList);
        adapter.notifyDataSetChanged();

        if (visStoreDetailViewFragment != null && visStoreDetailViewFragment.isAdded()) {
            visStoreDetailViewFragment.updateElapsedTime();
        }
    }

    private void visStoreDetailViewAnimation(int state) {
        // state：0の場合はVISIBLE、8の場合はGONE
        Animation animation = state == View.VISIBLE ?
                AnimationUtils.loadAnimation(this, R.anim.anim_option_filter_fadein) :
                AnimationUtils.loadAnimation(this, R.anim.anim_option_filter_fadeout);
        // The animation starts before the visibility changes. Any state other than View.VISIBLE
        // uses the fade-out.
        RelativeLayout filter = (RelativeLayout) findViewById(R.id.vis_store_detail_view_filter);
        filter.startAnimation(animation);
        filter.setVisibility(state);
    }

    /**
     * Items combined with this one are found by reserve id, searching only the current itemList.
     */
    public List<DashboardItem> getCombinedTableItemList(@NonNull DashboardItem item) {
        return this.presenter.getCombinedTableItemList(item.getReserveId(), this.itemList);
    }

    /**
     * When staff operations require a password, the password dialog goes first. Its listener then
     * opens the same delete confirmation that is shown directly otherwise.
     */
    public void deleteVisStore(@NonNull DashboardItem item) {
        if (StaffOperationHistModel.needPassword()) {
            showPasswordRequestDialog(item);
        } else {
            showConfirmDeleteVisStoreDialog(item);
        }
    }

    private Bundle getDashboardItemBundle(DashboardItem item) {
        Bundle extras = new Bundle();
        extras.putSerializable(DIALOG_ARG_DASHBOARD_ITEM, item);
        return extras;
    }

    public void syncOrder(DashboardItem item) {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_SYNC_COS_CONFIRM, getDashboardItemBundle(item));
    }

    public void showSelectRestTimeDialog(DashboardItem item) {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_SELECT_REST_TIME, getDashboardItemBundle(item));
    }

    /**
     * Builds change-table entries from the visible tables for this item. The item's extras come
     * back unchanged in onConfirmChangeTable.
     */
    public void showTableSelectDialog(@NonNull DashboardItem item) {
        ArrayList<TblData> tableList = this.presenter.getVisibleTableList();
        ArrayList<ChangeTableData> changeTableList = this.presenter.createChangeTableDataList(item, tableList);
        Bundle extras = getDashboardItemBundle(item);

        ChangeTableDialogFragment.Companion
                .newInstance(changeTableList, extras)
                .show(this.getSupportFragmentManager(), "ChangeTableDialogFragment");
    }

    /**
     * Hides the panel before any null check, so the panel closes even without extras. The visit is
     * removed through the presenter and the grid is rebuilt.
     */
    private void deleteVisStoreOnNewScreen(Bundle extras) {
        hideVisStoreDetailView();
        if (extras == null) {
            return;
        }
        DashboardItem item = (DashboardItem) extras.getSerializable(DIALOG_ARG_DASHBOARD_ITEM);
        presenter.deleteDashboardItem(item.getVisStoreId());
        rebuildDashboardData();
    }

    /**
     * Dialog id 288 maps in getListener to PasswordRequestDialogListener. That listener passes
     * these extras, including the display table name, on to the delete confirmation.
     */
    private void showPasswordRequestDialog(DashboardItem item) {
        Bundle extras = getDashboardItemBundle(item);
        extras.putString(DIALOG_ARG_TABLE_NAME, DashboardModel.Companion.getTableName(item.getTableName()));
        PasswordRequestDialogFragment dialog = PasswordRequestDialogFragment.newInstance(
                288,
                getString(R.string.password_request_setting_dialog_title),
                getString(R.string.password_request_setting_dialog_message),
                getString(R.string.password_request_dialog_primary_button_next),
                false,
                extras);
        dialog.show(getSupportFragmentManager(), String.valueOf(288));
    }

    /**
     * Create mode starts at 1 visitor. Edit mode starts at the item's current visitor count and
     * sets the edit flag that onConfirm checks.
     */
    public void showNumberInputDialog(DashboardItem item, boolean isCreateAction) {
        Bundle extras = getDashboardItemBundle(item);
        int defaultVisitorNum = 1;
        if (isCreateAction) {
            extras.putBoolean(ARG_CREATE_VIS_STORE, true);
        } else {
            defaultVisitorNum = item.getVisitorNum();
            extras.putBoolean(ARG_EDIT_NUMBER_OF_CUSTOMERS, true);
        }

        String title = getString(R.string.people_count);
        String subtitle = getString(R.string.dashboard_people_count);
        int backgroundColor = ContextCompat.getColor(this, R.color.payment_empty_visitor);
        DialogUtil.showNumberInputDialog(this, DialogUtil.DIALOG_ID_INPUT_NUMBER,
                title, defaultVisitorNum, 1000L,
                "", subtitle, backgroundColor, Color.BLACK, extras, null);
    }

    /**
     * The extras start from the no-password staff operation data, so
     * ConfirmDeleteVisStoreDialogListener can read passwordType and person fields from them.
     */
    public void showConfirmDeleteVisStoreDialog(DashboardItem item) {
        Bundle extras = StaffOperationHistModel.getStaffOperationHistNoPassword();
        extras.putSerializable(DIALOG_ARG_DASHBOARD_ITEM, item);
        String message = DashboardModel.Companion.getTableName(item.getTableName());
        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CONFIRM_DELETE_VISSTORE, message, extras);
    }

    /**
     * Both result methods return the screen from its loading state to default before reporting.
     */
    public void showCompleteToast() {
        changeState(State.DEFAULT);
        DisplayUtil.showActionCompleteToast(this, R.string.complete, Toast.LENGTH_SHORT);
    }

    public void showSyncCosFailDialog() {
        changeState(State.DEFAULT);
        DialogUtil.show(this, DialogUtil.DIALOG_ID_SYNC_COS_FAILED);
    }

    /**
     * The id and table name go into the extras so the positive button can call gotoOrder without
     * looking the item up again.
     */
    private void showSellByWeightQuantityConfirmDialog(String visStoreId, String tableName) {
        Bundle extras = new Bundle();
        extras.putString(DIALOG_ARG_VIS_STORE_ID, visStoreId);
        extras.putString(DIALOG_ARG_TABLE_NAME, tableName);
        DialogUtil.show(this, DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_DASH_BORD, extras);
    }

    private void showExistUnsentOrderConfirmDialog(String visStoreId, String tableName) {
        Bundle extras = new Bundle();
        extras.putString(DIALOG_ARG_VIS_STORE_ID, visStoreId);
        extras.putString(DIALOG_ARG_TABLE_NAME, tableName);
        DialogUtil.show(this, DialogUtil.DIALOG_ID_EXIST_UNSENT_ORDERS_CONFIRM_DASH_BORD, extras);
    }

    private boolean hasMissingInputSellByWeightOrder(String visStoreId) {
        return this.presenter.hasMissingInputSellByWeightOrder(visStoreId);
    }

    /**
     * Loads the member from check history into the WebSocket ViewModel, or clears it, before the
     * order view is initialised. changeScreen(ORDER) then pauses the dashboard timers.
     */
    private void gotoOrder(String visStoreId, @NonNull String tableName) {
        MemberData memberData = getMemberFromDb(visStoreId);
        if (memberData != null) {
            this.lsWebSocketViewModel.updateMember(new LsWebSocketViewModel.LsMemberUiModel(visStoreId, memberData));
        } else {
            this.lsWebSocketViewModel.removeMemberOf(visStoreId);
        }
        initOrderView(visStoreId, tableName);
        changeScreen(ScreenType.ORDER, false);
    }

    /**
     * Syncs the member the same way as gotoOrder, then opens payment with "dashboard" as the
     * source and a slide-in transition.
     */
    private void gotoPayment(String visStoreId) {
        MemberData memberData = getMemberFromDb(visStoreId);
        if (memberData != null) {
            this.lsWebSocketViewModel.updateMember(new LsWebSocketViewModel.LsMemberUiModel(visStoreId, memberData));
        } else {
            this.lsWebSocketViewModel.removeMemberOf(visStoreId);
        }
        startActivity(FsrPaymentActivity.getStartIntent(this, visStoreId, "dashboard", false, memberData));
        overridePendingTransition(R.anim.anim_activity_slide_in_from_right, R.anim.anim_activity_slide_out_to_left);
    }

    /**
     * Returns null for a null visit id or a visit with no check history.
     */
    private MemberData getMemberFromDb(String visStoreId) {
        CheckHistData checkHistData = getCheckHistData(visStoreId);
        if (checkHistData != null) {
            return checkHistData.getMemberData();
        }
        return null;
    }

    private CheckHistData getCheckHistData(String visStoreId) {
        if (visStoreId != null) {
            return DaoFactory.getDao(CheckHistDao.class).get(visStoreId);
        }
        return null;
    }

    /**
     * From the no-table view, starts the create-visit dialog for a temporary item the presenter
     * provides.
     */
    private View.OnClickListener addTempVisStoreNoTable = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DashboardItem item = DashboardActivity.this.presenter.getTemporaryDashboardItem();
            showNumberInputDialog(item, true);
        }
    };

    private View.OnClickListener tableSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new FirebaseMonitoring(Action.FSRV2_NO_TABLE_ADD_NUMBER).track();

            // Starts the table-count dialog at the current field value. onConfirm writes the
            // result back into the field, flagged by DIALOG_ARG_IS_ADD_TABLE_NUM.
            int defaultTableNum = Integer.parseInt(addTableNumInput.getText().toString());
            Bundle extras = new Bundle();
            extras.putBoolean(DIALOG_ARG_IS_ADD_TABLE_NUM, true);
            String title = getString(R.string.on_boarding_table_num_input_title);
            String unit = getString(R.string.dashboard_people_count);
            DialogUtil.showNumberInputDialog(
                    DashboardActivity.this,
                    DialogUtil.DIALOG_ID_INPUT_NUMBER,
                    title,
                    defaultTableNum,
                    151L,
                    "",
                    unit,
                    Color.BLACK,
                    Color.BLACK,
                    extras,
                    null);
        }
    };

    private View.OnClickListener syncMasterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the table count currently shown to requestAddTable.
            requestAddTable(Integer.parseInt(addTableNumInput.getText().toString()));
        }
    };

    /**
     * Wires the three controls of the no-table view. The grid shows this view as its empty view.
     */
    private void setListenerForNoTableView() {
        this.addTableNumInput = (TextView) this.noTableView.findViewById(R.id.add_table_num_input);
        this.addTableNumInput.setOnClickListener(this.tableSettingListener);

        this.noTableView.findViewById(R.id.add_table_button).setOnClickListener(this.syncMasterListener);

        LinearLayout addTempVisStoreNoTable = (LinearLayout) this.noTableView.findViewById(R.id.no_table_add_temp_vis_store);
        addTempVisStoreNoTable.setOnClickListener(this.addTempVisStoreNoTable);
    }

    /**
     * Shows loading and asks the server to add tables. An HTTP status of 400 or above shows the
     * server-error dialog, for example 503. Any other failure, such as a network error, shows the
     * communication-error dialog. Success starts a master data sync.
     */
    private void requestAddTable(int tableNum) {
        new FirebaseMonitoring(
                Action.FSRV2_NO_TABLE_ADD_TABLE,
                null,
                getString(R.string.firebase_analytics_prop51_input_table_num, tableNum)
        ).track();

        changeState(State.LOADING);
        RetrofitManager.addTable(tableNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                changeState(State.DEFAULT);
                if (e instanceof HttpException && ((HttpException) e).code() >= 400) {
                    DialogUtil.show(DashboardActivity.this, DialogUtil.DIALOG_ID_FSR_INITIAL_SETTING_SERVER_ERROR);
                } else {
                    DialogUtil.show(DashboardActivity.this, DialogUtil.DIALOG_ID_FSR_INITIAL_SETTING_COMMUNICATION_ERROR);
                }
            }

            @Override
            public void onComplete() {
                changeState(State.DEFAULT);
                MasterDataSynchronizeUtil.INSTANCE.doSync(DashboardActivity.this, false);
            }
        });
    }

    @Override
    public void onConfirmChangeTable(ArrayList<TblData> newTables, Bundle extras) {
        DashboardItem selectedItem = (DashboardItem) extras.getSerializable(DashboardActivity.DIALOG_ARG_DASHBOARD_ITEM);
        // The presenter stores the new tables for the selected item. Only on success is the grid
        // rebuilt, the server updated and the detail panel refreshed. The analytics event is
        // tracked either way.
        boolean success = this.presenter.updateTableStatus(newTables, selectedItem);

        if (success) {
            refreshDashboardAdapter();
            this.presenter.sendUpdateToCos(selectedItem.getVisStoreId());
            List<DashboardItem> combinedTableList = this.getCombinedTableItemList(selectedItem);
            this.updateVisStoreDetailViewFragment(selectedItem, combinedTableList);
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_UPDATE_VISSTORE_FAILED);
        }

        new FirebaseMonitoring(Action.FSRV2_TEBLE177).track();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DashboardActivity.class);
    }

    /**
     * The first flag is stored under the printer-setting key, which checkStartIntentParam reads.
     * The second is stored under the sync-success key, which onNewIntent reads.
     */
    public static Intent getStartIntent(Context context, boolean showFirstHint, boolean showPrintManualFlg) {
        Intent intent = getStartIntent(context);
        intent.putExtra("INTENT_KEY_NOTIFY_PRINTER_SETTING", showFirstHint);
        intent.putExtra("INTENT_KEY_SYNC_MASTER_DATA_SUCCESS", showPrintManualFlg);
        return intent;
    }

    /**
     * Always requests the unsent-data check and marks a start. With clearLogin,
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of this activity in the
     * task.
     */
    public static Intent getStartIntent(Context context, boolean showFirstHint, boolean updateFialedFlg, boolean clearLogin) {
        Intent intent = getStartIntent(context);
        intent.putExtra("INTENT_KEY_NOTIFY_PRINTER_SETTING", showFirstHint);
        intent.putExtra("INTENT_KEY_START_FLG", true);
        intent.putExtra("INTENT_KEY_CHECK_UNSENT_DATA_FLG", true);
        intent.putExtra("INTENT_KEY_UPDATE_FAILED_FLG", updateFialedFlg);
        if (clearLogin) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * The positive button opens RegiCheckActivity. Cancelling finishes the dashboard.
     */
    private class AmountOverAlertDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle args) {
            startActivity(new Intent(DashboardActivity.this, RegiCheckActivity.class));
        }

        @Override
        public void onCancel(DialogFragment dialog, int id, Bundle args) {
            finish();
        }
    }

    /**
     * Runs the unsent-data check that checkStartIntentParam skipped after the update failure.
     */
    private final class UpdateMasterFailedDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(@NonNull DialogFragment dialog, int id, Bundle args) {
            showConfirmUnsentDataDialog();
        }
    }

    private final class ConfirmLogoutDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle args) {
            logout();
        }
    }

    /**
     * Both order-confirm listeners read the id and table name saved by their show method and open
     * the order screen.
     */
    private class MissingInputSellByWeightQuantityDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle args) {
            String visStoreId = args.getString(DIALOG_ARG_VIS_STORE_ID);
            String tableName = args.getString(DIALOG_ARG_TABLE_NAME);
            gotoOrder(visStoreId, tableName);
        }
    }

    private class ExistUnsentOrdersConfirmDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle args) {
            String visStoreId = args.getString(DIALOG_ARG_VIS_STORE_ID);
            String tableName = args.getString(DIALOG_ARG_TABLE_NAME);
            gotoOrder(visStoreId, tableName);
        }
    }

    /**
     * Forwards the same extras, including the item, to the delete confirmation, titled with the
     * table name stored when the password dialog was opened.
     */
    private class PasswordRequestDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle args) {
            String parentTableName = args.getString(DIALOG_ARG_TABLE_NAME);
            DialogUtil.showWithCustomMessage(DashboardActivity.this, DialogUtil.DIALOG_ID_CONFIRM_DELETE_VISSTORE, parentTableName, args);
        }
    }

    /**
     * Takes the person and password type from the extras when present. A null id or name falls
     * back to the current register person from preferences. It saves the operation history before
     * the visit is deleted.
     */
    private final class ConfirmDeleteVisStoreDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(@NonNull DialogFragment dialog, int id, Bundle args) {
            RegiPersonDisp regiPersonDisp = RegiPersonDispDao.getRegiPersonDisp();
            String passwordType = null;
            String regiPersonId = null;
            String regiPersonName = null;
            if (args != null) {
                passwordType = args.getString("passwordType");
                regiPersonId = args.getString("regiPersonId");
                regiPersonName = args.getString("regiPersonName");
            }

            DashboardItem item = (DashboardItem) args.getSerializable(DashboardActivity.DIALOG_ARG_DASHBOARD_ITEM);

            // レジ担当者IDが未入力の場合、（パスワード入力なし）は現在の情報を入れる
            if (regiPersonId == null) {
                regiPersonId = regiPersonDisp.regiPersonId;
            }
            // レジ担当者名が未入力の場合、（パスワード入力なし）は現在の情報を入れる
            if (regiPersonName == null) {
                regiPersonName = regiPersonDisp.regiPersonName;
            }
            presenter.saveDeleteTableOperationHist(regiPersonId, regiPersonName, passwordType, item.getTableName(), item.getPrice(), getApplicationContext());
            deleteVisStoreOnNewScreen(args);
        }
    }

    private class SelectRestTimeDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onItemClick(DialogFragment dialog, int id, Bundle args, int which) {
            DashboardItem item = (DashboardItem) args.getSerializable(DIALOG_ARG_DASHBOARD_ITEM);

            // The tapped index picks seconds from one array and a label from another, so both
            // arrays must keep the same order. A zero entry means no limit: end date 0 and an
            // empty label.
            int[] scheduleTimeArray = getResources().getIntArray(R.array.schedule_end_date_sec);
            int scheduleTime = scheduleTimeArray[which];
            long scheduleEndDate = 0;
            if (scheduleTime != 0) {
                scheduleEndDate = DashboardActivity.this.presenter.getScheduleEndDate(scheduleTime);
            }

            String[] scheduleTimeLabelArray = getResources().getStringArray(R.array.schedule_end_date_label);
            String limitTime = "";
            if (scheduleEndDate != 0) {
                limitTime = scheduleTimeLabelArray[which];
            }

            // Saves the new limit, sets it on the item, redraws only that cell, and refreshes the
            // detail panel with its combined tables.
            DashboardActivity.this.presenter.updateScheduleEndDate(item.getVisStoreId(), scheduleEndDate, limitTime);

            item.setScheduleEndDate(scheduleEndDate);
            item.setTimeLimit(limitTime);

            refreshDashboardItem(item);
            List<DashboardItem> combinedTableList = getCombinedTableItemList(item);
            updateVisStoreDetailViewFragment(item, combinedTableList);
            new FirebaseMonitoring(Action.FSRV2_ITEM_TIMELIMIT180).track();
        }

        @Override
        public void onCancel(DialogFragment dialog, int id, Bundle args) {
            super.onCancel(dialog, id, args);
            new FirebaseMonitoring(Action.FSRV2_CLOSE181).track();
        }
    }

    /**
     * FSRv2アップデート確認ダイアログリスナー．
     */
    private class FsrMigrationNoticeDialogListener extends AbstractAlertDialogFragment.BaseListener {
        /**
         * Records that the notice was shown, then checks the overlay permission again.
         */
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arg) {
            FsrMigrationNoticDao.setShow();
            PermissionsCheckUtil.estimateAlertWindowPermission(DashboardActivity.this);
            new FirebaseMonitoring(Action.FSRV2_CLOSE255).track();
        }
    }

    /**
     * 汎用ダイアログリスナー．
     */
    private class CommonDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(@NonNull DialogFragment dialog, int id, Bundle arg) {
            if (arg != null) {
                // Marks the message as read when it has a number, then opens the link in a browser
                // when one is present. A null Bundle does neither.
                final String messageNo = arg.getString("MESSAGE_NO");
                if (messageNo != null) {
                    // 見読済みマーク
                    dailyViewModel.markMessageAsRead(messageNo);
                }

                final String linkUrl = arg.getString("LINK");
                if (linkUrl != null) {
                    launchBrowser(Uri.parse(linkUrl));
                }
            }
        }
    }

    private class ConfirmSyncWechatDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle args) {
            // With the lite solution valid, only visits that have a table id are synced, through
            // syncCosTable. Otherwise the visit's printed orders are sent with syncCos. Both paths
            // set the loading state first, and the presenter's result returns it to default.
            DashboardItem item = (DashboardItem) args.getSerializable(DIALOG_ARG_DASHBOARD_ITEM);
            String visStoreId = item.getVisStoreId();
            VisStoreData visStoreData = presenter.getVisStoreData(visStoreId);
            if (visStoreData == null) {
                return;
            }

            if (AllMasterCache.isLiteSolutionValid()) {
                if (TextUtils.isEmpty(visStoreData.getTableId())) {
                    return;
                }
                changeState(State.LOADING);
                presenter.syncCosTable(visStoreData);
            } else {
                changeState(State.LOADING);
                List<OrderData> orderDataList = presenter.getPrintedOrderList(visStoreId);
                presenter.syncCos(visStoreData, orderDataList);
            }
        }
    }

    /**
     * Shows the hamburger hint in the root layout. Tapping it clears the first-start preference
     * and removes the hint.
     */
    private void addHintView() {
        if (hintView != null) {
            return;
        }
        hintView = DisplayUtil.showHamburgerHint(
                this,
                R.string.fsr_menu_config_hint,
                (RelativeLayout) findViewById(R.id.dashboard_root),
                new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        new FirebaseMonitoring(Action.FSRV2_CLOSE_TOOLTIPS).track();
                        FirstStartDao.setDashboardFirstHint(false);
                        removeHintView();
                    }
                });
    }

    /**
     * Removes the hint from the root layout and clears the field so it could be added again.
     */
    private void removeHintView() {
        if (hintView != null) {
            RelativeLayout parent = (RelativeLayout) findViewById(R.id.dashboard_root);
            parent.removeView(hintView);
            hintView = null;
        }
    }
}
