/*
 * Runs a manual master-data sync from a screen, then cleans up orders whose menus the sync
 * removed. doSync shows a progress dialog and snapshots the printer tables. It then requests all
 * master data. On success it chains three steps: customer-display ad files, the receipt logo, then
 * navigation. Each step calls the next even when it fails. A failed master request instead
 * dismisses the dialog and shows an error dialog chosen by the exception code.
 * getRemovedMenuNameList deletes orders pointing at menus that no longer exist, and
 * showMenuHasRemovedDialog lists their names.
 */
package com.lorbevex.pos.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.MenuDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.dao.preference.AdFilesDao
import com.lorbevex.pos.dao.preference.OnboardingPreference
import com.lorbevex.pos.dao.preference.ReceiptLogoImageDao
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.io.throwable.RegiException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.activity.NewFeaturesActivity
import com.lorbevex.pos.ui.activity.qsr.QsrConfigDoneActivity
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object MasterDataSynchronizeUtil {

  private const val TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS"

  /**
   * Monitor for the thread that opens QsrConfigDoneActivity. A notify on this object ends that
   * thread's 2700 ms wait early.
   */
  internal val waitObject = Object()

  fun doSync(activity: FragmentActivity) {
    doSync(activity, false)
  }

  fun doSync(activity: FragmentActivity, fromQsrGuide: Boolean) {
    DialogUtil.showWithCustomMessage(activity,
      DialogUtil.DIALOG_ID_PROGRESS, "", TAG_DIALOG_PROGRESS)
    PrinterSettingModel.saveCurrentTables()

    AllMasterRequestUtil.requestAllMaster(object : AllMasterRequestListener {
      override fun onSuccess() {

        // Ad files are fetched only when a customer display is present. Otherwise the chain goes
        // straight to the logo step. A failed ad-list request also falls through to the logo, so
        // the sync still finishes.
        if (Ixdevo108Util.hasCustomerDisplay()) {
          RetrofitManager.getAdFileList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              // Downloads only when AdFilesDao reports the server's lastModified as changed.
              if (AdFilesDao.isModified(it.lastModified)) {
                getAdFiles(it.getImagePathList(), it.lastModified)
              } else {
                getReceiptLogo()
              }
            }, {
              AnalyticsLog.w(it, "failed to get ad files path")
              getReceiptLogo()
            })
        } else {
          getReceiptLogo()
        }
      }

      private fun getAdFiles(adFilesList: List<String>, lastModified: Long) {
        val callback = object : AdFileDownloader.Callback {
          override fun onComplete() {
            // lastModified is stored only after a complete download. A failed download leaves the
            // old value, so the files count as modified again on the next sync.
            AdFilesDao.saveLastModified(lastModified)
            Debug.showShortToast(activity, "downloaded ad files")
            getReceiptLogo()
          }

          override fun onError() {
            getReceiptLogo()
          }
        }
        AdFileDownloader(activity, callback).getAdFiles(adFilesList)
      }

      private fun getReceiptLogo() {
        val receipt = AllMasterCache.getReceipt()
        // ReceiptLogoImageDao records the logo timestamp only on success. When no update is needed
        // and the receipt has no logo URL, the cached logo directory and the saved file are both
        // cleared.
        if (receipt.needUpdateLogoImage()) {
          ReceiptLogoImageFileUtil.getInstance(activity.applicationContext)
            .getLogoFile(receipt.logoImageUrl, receipt.logoImageUpdateTimeStamp, object: ReceiptLogoImageFileUtil.Callback {
              override fun onComplete() {
                ReceiptLogoImageDao.saveLastUpdate(receipt.logoImageUpdateTimeStamp)
                nextProcess()
              }

              override fun onError() {
                nextProcess()
              }
            })
        } else {
          if (receipt.logoImageUrl == null) {
            ReceiptLogoImageFileUtil.getInstance(activity.applicationContext).clearLogoFileDir()
            ReceiptLogoImageDao.saveLogoFile(null)
          }
          nextProcess()
        }
      }

      private fun nextProcess() {

        // The progress dialog is dismissed before any activity is started.
        DialogUtil.dismiss(activity.supportFragmentManager, TAG_DIALOG_PROGRESS)

        val isNewSetup = PrinterSettingModel.hasNewlyCreated()

        // The FSR path always passes false to refresh, so it can set the first-sync flag. The
        // current activity is finished only when it is not itself a DashboardActivity.
        if (RegiUtil.isFsr()) {
          refresh(false)
          activity.startActivity(DashboardActivity.getStartIntent(activity, isNewSetup, true))
          if (activity !is DashboardActivity) {
            activity.finish()
          }
        } else {
          // A sync counts as first when MenuModel still has no menu after the master request.
          val isFirstSync = !MenuModel.hasMenu()
          // The flag is read here before refresh at the next step can set it. So the thread starts
          // only on the first sync that yields menus. It starts QsrConfigDoneActivity about 2.7 s
          // later, after NewFeaturesActivity has already been started below.
          if (!isFirstSync && !OnboardingPreference.isFirstSyncSucceeded()) {
            // Opens QsrConfigDoneActivity from a background thread after a short wait.
            Thread({
              synchronized(waitObject) {
                var isWaited = true
                // The loop body runs once, because isWaited becomes false after the first wait.
                // wait releases the monitor and returns after 2700 ms or on notify.
                while (isWaited) {
                  waitObject.wait(2700)
                  isWaited = false
                }
              }
              activity.startActivity(Intent(activity.applicationContext, QsrConfigDoneActivity::class.java))
              activity.finish()
            }, "StartQsrConfigDoneActivity").start()
          }

          refresh(isFirstSync)
          // The intent is kept on the activity before starting it. Its last flag is true only for
          // a first sync begun from the QSR guide.
          activity.intent = NewFeaturesActivity.getStartIntent(activity.applicationContext, isNewSetup, false, fromQsrGuide && isFirstSync)
          activity.startActivity(activity.intent)
          activity.finish()
        }
      }

      private fun refresh(isFirstSync: Boolean) {
        // Fire-and-forget confirmation; onErrorComplete swallows any error, so a failure shows
        // nothing.
        RetrofitManager.requestConfirmSync()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorComplete()
          .subscribe()

        val isFirstSyncOnQsr = fromQsrGuide && isFirstSync
        val isSecondTime = OnboardingPreference.isFirstSyncSucceeded()
        // && binds tighter than ||. Example: fromQsrGuide true, no menus, and flag unset gives
        // false || false, so no toast. With the flag already set and menus present, the first
        // clause is true and the toast shows.
        if (!isFirstSyncOnQsr && isSecondTime || !isFirstSync && !OnboardingPreference.isFirstSyncSucceeded()) {
          DisplayUtil.showActionCompleteToast(activity, R.string.complete, 0)
        }
        // The onboarding flag is set only once menus exist.
        if (!isFirstSync) {
          OnboardingPreference.setFirstSyncSucceeded()
        }
      }

      override fun onError(e: RegiException) {
        DialogUtil.dismiss(activity.supportFragmentManager ,TAG_DIALOG_PROGRESS)
        // Timeout and no-connection codes get their own dialogs. Every other failure gets the
        // generic manual-update-failed dialog.
        if (e is ClpException) {
          when (e.code) {
            ClpException.ERROR_CODE_TIMEOUT -> DialogUtil.show(activity, DialogUtil.DIALOG_ID_CONNECTION_TIMEOUT)
            ClpException.ERROR_CODE_NO_CONNECTION -> DialogUtil.show(activity, DialogUtil.DIALOG_ID_CONNECTION_ERROR_FOR_MESSAGE)
            else   -> DialogUtil.show(activity, DialogUtil.DIALOG_ID_UPDATE_MASTER_MANUALLY_FAILED)
          }
        } else {
          DialogUtil.show(activity, DialogUtil.DIALOG_ID_UPDATE_MASTER_MANUALLY_FAILED)
        }
      }
    })
  }

  /**
   * Returns names of ordered menus missing from the current menu list and deletes those orders as
   * a side effect. Orders with menuId "9999" are skipped, and in FSR mode so are orders already
   * sent to the kitchen. Names are collected in a set, so an order repeated twice yields one name.
   */
  fun getRemovedMenuNameList(): List<String> {
    val visStoreIdList = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreIdList()
    val orderedMenuList = getOrderedMenuList(visStoreIdList)
    if (orderedMenuList.isNullOrEmpty()) {
      return emptyList()
    }

    val removedMenuNameList = mutableSetOf<String>()
    val menuList = DaoFactory.getDao(MenuDao::class.java).getMenuList()
    orderedMenuList.forEach {
      if (it.menuId == "9999") {
        return@forEach
      }
      if (RegiUtil.isFsr() && it.sentKitchen()) {
        return@forEach
      }
      // Linear search per order, so the cost grows with orders times menus.
      val menu = menuList.find { menu -> menu.menuId == it.menuId }
      if (menu == null) {
        removedMenuNameList.add(it.menuName)
        deleteRemovedMenuInOrder(it)
      }
    }

    return removedMenuNameList.toList()
  }

  private fun getOrderedMenuList(visStoreIdList: List<String>): List<OrderData> {
    val orderedMenuList = ArrayList<OrderData>()
    val ordersDao = DaoFactory.getDao(OrdersDao::class.java)
    for (visStoreId in visStoreIdList) {
      val orderList = ordersDao.getOrderListByVisStoreId(visStoreId, null)
      orderedMenuList.addAll(orderList)
    }
    return orderedMenuList
  }

  private fun deleteRemovedMenuInOrder(order: OrderData) {
    // The order row and its options are deleted first. The store total is recalculated only
    // afterwards, so it excludes the removed order.
    DaoFactory.getDao(OrdersDao::class.java).deleteOrderByOrderId(order.orderId)
    DaoFactory.getDao(OrderMenuOptionDao::class.java).deleteOrderMenuOptionByVisStoreIdAndOrderId(order.visStoreId, order.orderId)
    VisStoreTask.setTotalAmount(order.visStoreId)
  }

  fun showMenuHasRemovedDialog(activity: FragmentActivity, removedMenu: List<String>) {
    // RegiTextUtil.listToString joins the names into the message text.
    val message = activity.getString(R.string.dialog_message_menu_has_removed, RegiTextUtil.listToString(removedMenu))
    DialogUtil.showWithCustomMessage(activity, DialogUtil.DIALOG_ID_MENU_HAS_REMOVED, message)
  }
}
