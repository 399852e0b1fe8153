/*
 * Shows the result of a finished checkout: order total, amount paid, change and, for a split
 * payment, the remaining balance, all read from the launching Intent. Leaving goes through goBack.
 * goBack picks the destination in startIntent. When ads are enabled in AllMasterCache, it also
 * caches that Intent in the PaymentViewModel and first asks the server for a pop-up, and the later
 * dialog and browser callbacks read the cached Intent back. Every navigation ends in
 * startNextActivity, which sends offline data and analytics logs, starts the next screen and
 * finishes this one. Callers build the expected Intent with getStartIntent in the companion.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.app.payment.ImageAdDialogFragment
import com.lorbevex.pos.app.payment.PaymentViewModel
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.IncreasedServiceMenuBadgePreference
import com.lorbevex.pos.dao.preference.ShowAdDisplayDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.domain.model.ImageAd
import com.lorbevex.pos.io.dto.PopUpDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.activity.fsr.FsrPaymentActivity
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.SendOfflineDataUtil
import com.lorbevex.pos.util.UriUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 会計完了画面
 */
class FinPaymentActivity : VersionCheckActivity(),
    AbstractAlertDialogFragment.Callback,
    ImageAdDialogFragment.AdDialogListener {

  /**
   * Hidden while a remaining balance exists, so the operator cannot leave in the middle of a split
   * payment.
   */
  @BindView(R.id.fin_payment_button_back)
  lateinit var backButton: Button

  /** 上記会計から 左下'入力終了' で来た場合は true */
  private var isSplitMode = false

  @BindView(R.id.fin_payment_total)
  lateinit var orderAmount: TextView

  @BindView(R.id.fin_payment_payment)
  lateinit var paymentAmount: TextView


  /**
   * Visible only when EXTRA_KEY_FIN_REMAINING_AMOUNT carries a value, together with
   * splitPaymentButton.
   */
  @BindView(R.id.split_payment_remaining)
  lateinit var remainingLayout: View

  @BindView(R.id.split_payment_remaining_amount)
  lateinit var remainingAmount: TextView

  @BindView(R.id.fin_split_payment_buttons)
  lateinit var splitPaymentButton: View

  @BindView(R.id.fin_payment_change)
  lateinit var change: TextView

  /** 注文番号がvisStoreのIDになる */
  private var visStoreId: String? = null

  @OnClick(R.id.fin_payment_button_dashboard)
  fun onClickDashboard() {
    // ダッシュボードの作成
    val i = DashboardActivity.getStartIntent(this)
    // CLEAR_TOP removes activities stacked above an existing dashboard instead of pushing a second
    // one.
    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startNextActivityThenComplete(i)
  }

  @OnClick(R.id.fin_payment_button_next)
  fun onClickPayment() {
    // visStoreId must have been passed in the Intent; if it is null, the !! throws a
    // NullPointerException before anything starts.
    startNextActivity(FsrPaymentActivity.getStartIntent(this, visStoreId!!, "finPayment", false))

    FirebaseMonitoring(Action.FSRV2_CONTINUE_PAYMENT242).track(FirebaseMonitoring.StoreType.FSR)
  }

  /** テーブル戻るタップ */
  @OnClick(R.id.fin_payment_button_back)
  fun onClickBack() {
    FirebaseMonitoring(Action.FSRV2_BACKTABLE_SELECT241).track(FirebaseMonitoring.StoreType.FSR)
    // Goes through the same ad and pop-up path as the system back key.
    goBack()
  }

  /**
   * When true, startIntent returns to VoucherActivity with receiptNo, taking priority over the
   * table and QSR routes.
   */
  private var isFromRefund: Boolean = false
  private var receiptNo: String? = null

  /**
   * Holds the Intent cached by goBack so the ad dialog, browser return and pop-up callbacks can
   * resume navigation later.
   */
  private val viewModel: PaymentViewModel by viewModel()

  /**
   * Read once in onCreate; it selects the status bar setup, the tracked analytics page and the
   * dashboard route in startIntent.
   */
  private var isUseTable: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_fin_payment)
    ButterKnife.bind(this)

    // Store master data must already be cached; the !! throws if it is missing.
    val storeBaseInfo = AllMasterCache.getStoreBaseInfoData()!!
    isUseTable = storeBaseInfo.useTable()
    if (!isUseTable) {
      // ステータスバーをセット
      setStatusBar()
    }

    isSplitMode = intent.getBooleanExtra(EXTRA_KEY_FIN_PAYMENT_IS_SPLIT_MODE, false)
    visStoreId = intent.getStringExtra(EXTRA_KEY_FIN_PAYMENT_VIS_STORE_ID)

    // These amounts arrive already converted with BigDecimal.toString in getStartIntent and are
    // shown as is; for example, a value of 1E+3 would display as "1E+3", while the remaining
    // amount below uses toPlainString and shows "1000".
    orderAmount.text = intent.getStringExtra(EXTRA_KEY_FIN_ORDER_AMOUNT)
    paymentAmount.text = intent.getStringExtra(EXTRA_KEY_FIN_PAYMENT_AMOUNT)
    change.text = intent.getStringExtra(EXTRA_KEY_FIN_PAYMENT_CHANGE)

    // Only the remaining amount travels as a Serializable BigDecimal; null means there is no split
    // balance and selects the plain layout.
    val remaining = intent.getSerializableExtra(EXTRA_KEY_FIN_REMAINING_AMOUNT) as BigDecimal?
    if (remaining != null) {
      splitPaymentButton.visibility = View.VISIBLE
      remainingLayout.visibility = View.VISIBLE
      remainingAmount.text = remaining.toPlainString()

      backButton.visibility = View.GONE
    } else {
      splitPaymentButton.visibility = View.GONE
      remainingLayout.visibility = View.GONE

      backButton.visibility = View.VISIBLE
    }

    isFromRefund = intent.getBooleanExtra(EXTRA_KEY_IS_FROM_REFUND, false)
    receiptNo = intent.getStringExtra(EXTRA_KEY_RECEIPT_NO)

    // Stops the customer display's completion timer; closeComplete is called later, when this
    // screen navigates away.
    CustomerDisplayManager.getInstance().cancelCompleteTimer()
  }

  override fun onResume() {
    super.onResume()
    if (isUseTable) {
      FirebaseMonitoring(Page.FIN_PAYMENT).track()
    } else {
      FirebaseMonitoring(Page.QSR_FIN_PAYMENT).track()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // ブラウザー起動後のRequestCode
    if (requestCode == AD_REQUEST_CODE) {
      val cacheIntent = requireNotNull(viewModel.getIntentCache())
      startNextActivity(cacheIntent)
      CustomerDisplayManager.getInstance().closeComplete()
    }
  }

  /** 上記会計をまだ入力終わってないのに戻るを制限する */
  override fun onBackPressed() {
    // Re-reads the extra. While a remaining balance is present, the press is ignored, and because
    // super is not called, the default finish never runs.
    val remaining = intent.getSerializableExtra(EXTRA_KEY_FIN_REMAINING_AMOUNT) as BigDecimal?
    if (remaining == null) {
      goBack()
    }
  }

  private fun startIntent(): Intent {
    // Checked in order: refund first, then table mode, otherwise the QSR order screen.
    if (isFromRefund) {
      return VoucherActivity.getStartIntent(this, receiptNo)
    } else if (isUseTable) {
      return DashboardActivity.getStartIntent(this)
        .apply {
          flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    } else {
      // 戻るタップ⇒「QSROrderActivity」に遷移
      return QsrOrderActivity.getStartIntent(this, null, false, false, true, false)
    }
  }

  private fun goBack() {
    // With ads disabled, navigation happens at once without contacting the server.
    if (!AllMasterCache.isAdDisplay()) {
      startNextActivityThenComplete(startIntent())
    } else {
      // Cached before the pop-up request because the close, click and browser-return handlers
      // navigate from the view model's copy.
      viewModel.cacheIntent(startIntent())
      // まずはポップアップを表示
      showPopUp {
        // 失敗した場合は即復帰
        startNextActivityThenComplete(startIntent())
      }
    }
  }

  /**
   * Shows the dialog before the suspending getAd call; a null ad or any thrown exception dismisses
   * the dialog and runs onFailure, so the caller always gets a way forward.
   */
  private fun showAdDialog(onFailure: () -> Unit) {
    lifecycleScope.launch {
      var adDialog: ImageAdDialogFragment? = null
      try {
        adDialog = ImageAdDialogFragment.newInstance()
        adDialog.show(supportFragmentManager, null)
        val ad = viewModel.getAd()
        if (ad != null) {
          adDialog.showAd(ad)
        } else {
          adDialog.dismiss()
          onFailure()
        }
      } catch (e: Exception) {
        // 通信エラー、タイムアウト等の場合は、広告を表示しないように。
        adDialog?.dismiss()
        onFailure()
      }
    }
  }

  private fun showPopUp(onFailure: () -> Unit) {
    // The request runs on the IO scheduler and results are delivered on the main thread, where the
    // dialog can be shown.
    RetrofitManager.getPopUp()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SimpleObserver<PopUpDto>() {
        override fun onNext(popUp: PopUpDto) {
          // Only a pop-up whose group equals this literal is displayed; any other group runs
          // onFailure, which navigates immediately.
          if (popUp.popUpGroup == "MVP") {
            // ポップアップを表示
            DialogUtil.showPopUpDialog(this@FinPaymentActivity, popUp)
          } else {
            onFailure()
          }
        }

        override fun onError(e: Throwable) {
          // 通信エラー、タイムアウト等の場合は、広告を表示しないように。
          onFailure()
        }
      })
  }

  private fun startNextActivityThenComplete(intent: Intent) {
    startNextActivity(intent)
    CustomerDisplayManager.getInstance().closeComplete()
  }

  override fun onDialogShow(dialog: ImageAdDialogFragment) {
  }

  /**
   * Records the display time, reports the impression, then starts the dialog's countdown from the
   * configured number of seconds.
   */
  override fun onAdShow(dialog: ImageAdDialogFragment, ad: ImageAd) {
    ShowAdDisplayDao.saveShowAdDisplayTime()
    viewModel.reportAdAppearance(ad)
    dialog.startCountDown(AllMasterCache.getAdDisplayTimeInSeconds())
  }

  /**
   * The click is reported before the browser opens.
   */
  override fun onAdClick(dialog: ImageAdDialogFragment, ad: ImageAd) {
    viewModel.reportAdClick(ad)

    lifecycleScope.launch {
      val uri = Uri.parse(ad.landingPageUrl)
      // If no browser could be launched, navigation continues at once; otherwise it resumes in
      // onActivityResult.
      if (!launchBrowser(uri, AD_REQUEST_CODE)) {
        val cacheIntent = requireNotNull(viewModel.getIntentCache())
        startNextActivityThenComplete(cacheIntent)
      }
    }
  }

  override fun onCloseClick(dialog: ImageAdDialogFragment) {
    val cacheIntent = requireNotNull(viewModel.getIntentCache())
    startNextActivityThenComplete(cacheIntent)
  }

  /**
   * If the landing page opened, the customer display goes to IDLE and navigation waits for
   * onActivityResult; otherwise the cached Intent is started now.
   */
  override fun onNoMoreClick(dialog: ImageAdDialogFragment) {
    if (goVipLandingPage()) {
      CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.IDLE)

    } else {
      val cacheIntent = requireNotNull(viewModel.getIntentCache())
      startNextActivityThenComplete(cacheIntent)
    }
  }

  override fun getListener(
    fragment: DialogFragment,
    dialogId: Int,
    arguments: Bundle?
  ): AbstractAlertDialogFragment.Listener? {
    // Only the pop-up dialog id gets a listener; any other id is logged and receives null.
    return if (dialogId == DialogUtil.DIALOG_ID_POP_UP) {
      PopUpDialogListener()
    } else {
      Debug.v("getListener, dialogId: $dialogId")
      null
    }
  }

  /**
   * Showing the pop-up records the ad display time like onAdShow; cancelling it rebuilds the
   * destination with startIntent instead of reading the cache.
   */
  private inner class PopUpDialogListener : AbstractAlertDialogFragment.BaseListener() {

    override fun onShow(fragment: DialogFragment, dialogId: Int, argments: Bundle?) {
      ShowAdDisplayDao.saveShowAdDisplayTime()
    }

    override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
      fragment?.dismiss()
      startNextActivityThenComplete(startIntent())
    }
  }


  private fun goVipLandingPage(): Boolean {
    // Tracks the tap and records tap history before opening the back-office page built with the
    // session access token; returns whether the browser launched.
    FirebaseMonitoring(Action.VIP_LANDING_PAGE_BUTTON).track()
    IncreasedServiceMenuBadgePreference.setTapHist("LS")
    return launchBrowser(
      Uri.parse(
        UriUtil.buildBackOfficeUrl(
          "CLP/view/v2/PremiumMembership/landing",
          SessionCookieDao.getAccessToken()
        )
      ), AD_REQUEST_CODE
    )

  }

  /**
   * ターゲットデータ送信→ログ送信→画面遷移
   */
  private fun startNextActivity(intent: Intent) {

    // Data and logs are sent before the transition; finish removes this screen so back navigation
    // cannot return to it.
    SendOfflineDataUtil.sendTargetDataBackground()

    AnalyticsLog.sendAllLogs()

    startActivity(intent)
    finish()
  }

  private fun isVisStoreExist(visStoreId: String?): Boolean {
    // A null id returns false without touching the database; otherwise the result is true only
    // when VisStoreDao finds a matching row.
    return if (visStoreId == null) {
      false
    } else {
      val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
      val visStore = visStoreDao.getVisStoreByVisStoreId(visStoreId)
      visStore != null
    }
  }

  companion object {
    const val EXTRA_KEY_FIN_PAYMENT_IS_SPLIT_MODE = "EXTRA_KEY_FIN_PAYMENT_IS_SPLIT_MODE"
    const val EXTRA_KEY_FIN_PAYMENT_VIS_STORE_ID = "EXTRA_KEY_FIN_PAYMENT_VIS_STORE_ID"
    const val EXTRA_KEY_FIN_PAYMENT_CHANGE = "EXTRA_KEY_FIN_PAYMENT_CHANGE"
    const val EXTRA_KEY_FIN_PAYMENT_AMOUNT = "EXTRA_KEY_FIN_PAYMENT_AMOUNT"
    const val EXTRA_KEY_FIN_ORDER_AMOUNT = "EXTRA_KEY_FIN_ORDER_AMOUNT"
    const val EXTRA_KEY_FIN_REMAINING_AMOUNT = "EXTRA_KEY_FIN_REMAINING_AMOUNT"

    const val EXTRA_KEY_IS_FROM_REFUND = "EXTRA_KEY_IS_FROM_REFUND"

    /**
     * Shared by both browser launches so onActivityResult treats an ad page and the landing page
     * the same way.
     */
    private const val AD_REQUEST_CODE = 100

    const val EXTRA_KEY_RECEIPT_NO = "EXTRA_KEY_RECEIPT_NO"

    /**
     * JvmOverloads generates Java overloads for the trailing defaults; leaving remainingAmount
     * null produces the ordinary, non-split completion layout.
     */
    @JvmStatic
    @JvmOverloads
    fun getStartIntent(
      context: Context,
      visStoreId: String?,
      isSplitMode: Boolean,
      change: BigDecimal,
      orderAmount: BigDecimal,
      paymentAmount: BigDecimal,
      remainingAmount: BigDecimal? = null,
      isFromRefund: Boolean = false,
      receiptNo: String? = null
    ): Intent {
      // The three amounts are stored as strings, while remainingAmount is cast to Serializable so
      // it is stored as a BigDecimal that onCreate and onBackPressed read back with
      // getSerializableExtra.
      return Intent(context, FinPaymentActivity::class.java).apply {
        // 注文番号
        putExtra(EXTRA_KEY_FIN_PAYMENT_VIS_STORE_ID, visStoreId)
        // 上記会計から 左下'入力終了' で来た場合は true
        putExtra(EXTRA_KEY_FIN_PAYMENT_IS_SPLIT_MODE, isSplitMode)
        // お釣り
        putExtra(EXTRA_KEY_FIN_PAYMENT_CHANGE, change.toString())
        // 支払い金額
        putExtra(EXTRA_KEY_FIN_PAYMENT_AMOUNT, paymentAmount.toString())
        // 注文金額
        putExtra(EXTRA_KEY_FIN_ORDER_AMOUNT, orderAmount.toString())
        // 上記会計から来た場合、残りの値段
        putExtra(EXTRA_KEY_FIN_REMAINING_AMOUNT, remainingAmount as Serializable?)

        putExtra(EXTRA_KEY_IS_FROM_REFUND, isFromRefund)

        putExtra(EXTRA_KEY_RECEIPT_NO, receiptNo)
      }
    }
  }
}
