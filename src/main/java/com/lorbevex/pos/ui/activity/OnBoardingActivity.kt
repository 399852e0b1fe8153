/*
 * Runs the onboarding flow. It reads a step number from the launch intent, shows one of three
 * fragments in the contents container, and rewires the one shared bottom button for each screen.
 * The store type choice is sent to the server first. The initial setting screen then adds tables
 * when a count was entered and reloads all master data. After that it moves to the delivery
 * cooperation screen or straight on to the next activity. Each stage saves a step number through
 * FirstStartDao so a later launch resumes there, and fragment lookups depend on the tags used when
 * the fragments were added.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.Toast
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.preference.FirstStartDao
import com.lorbevex.pos.dao.preference.FsrMigrationNoticDao
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.throwable.RegiException
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.InitialSettingFragment
import com.lorbevex.pos.ui.fragment.OnBoardingCooperationFragment
import com.lorbevex.pos.ui.fragment.SelectStoreTypeFragment
import com.lorbevex.pos.util.AllMasterRequestListener
import com.lorbevex.pos.util.AllMasterRequestUtil
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.RegiUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class OnBoardingActivity : VersionCheckActivity(){

    companion object {
        const val INTENT_KEY_ON_BOARDING_STEP = "INTENT_KEY_ON_BOARDING_STEP"
        const val INTENT_KEY_NOTIFY_PRINTER_SETTING = "INTENT_KEY_NOTIFY_PRINTER_SETTING"
        const val INTENT_KEY_UPDATE_FAILED_FLG = "INTENT_KEY_UPDATE_FAILED_FLG"
        const val INTENT_KET_DASHBOARD_CLEAR_TOP = "INTENT_KET_DASHBOARD_CLEAR_TOP"
        const val INTENT_KEY_SHOW_MENU_DIALOG = "INTENT_KEY_SHOW_MENU_DIALOG"
        @JvmStatic
        @JvmOverloads
        fun getStartIntent(
                context: Context,
                notifyPrinterSetting: Boolean,
                isUpdateFiled: Boolean,
                clearTop: Boolean,
                step: Int,
                showNoMenuDialog: Boolean = false
        ) = Intent(context, OnBoardingActivity::class.java).apply {
            putExtra(INTENT_KEY_NOTIFY_PRINTER_SETTING, notifyPrinterSetting)
            putExtra(INTENT_KEY_UPDATE_FAILED_FLG, isUpdateFiled)
            putExtra(INTENT_KET_DASHBOARD_CLEAR_TOP, clearTop)
            putExtra(INTENT_KEY_ON_BOARDING_STEP, step)
            putExtra(INTENT_KEY_SHOW_MENU_DIALOG, showNoMenuDialog)
        }
    }

    /**
     * Only the chain initial setting screen and the cooperation screen assign this, so it stays
     * uninitialized for the store type screen and for non-chain initial setting; once set it keeps
     * its last value, for example the cooperation back action after initial setting.
     */
    private lateinit var onBackAction: Action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        FsrMigrationNoticDao.setShow()

        val isChain = RegiUtil.isChain()
        // A missing extra defaults to 1; steps 2 and 4 are the values saved after the store type
        // request, 5 is saved after the master reload, and 3 or any other value falls through to
        // the final branch, which leaves this activity at once.
        when (intent.getIntExtra(INTENT_KEY_ON_BOARDING_STEP, 1)) {
            // 店舗タイプ選択のフラグメントを表示
            0, 1 -> {
                setSelectStoreTypeFragment()
            }
            // 初期設定のフラグメントを表示
            2 -> {
                // 初期設定画面を設定
                setInitialSettingFragment(true, isChain)
            }
            // Step 4 reopens initial setting with isFsr false, matching the value saved when the
            // chosen type was not FSR.
            4 -> {
                // 初期設定画面を設定
                setInitialSettingFragment(false, isChain)
            }
            // フードデリバリー連携画面から始まる場合
            5 -> {
                // No selection fragment exists on this path, so the store type comes from RegiUtil
                // instead of isFsr().
                val isFsr = RegiUtil.isFsr()
                setOnBoardingCooperationFragment(isFsr)
            }
            else -> {
                val isFsr = RegiUtil.isFsr()
                startNextActivityAndFinish(isFsr)
            }
        }
    }

    override fun onBackPressed() {
        // onBackAction が設定されている場合のみトラッキングする
        if (::onBackAction.isInitialized) {
            FirebaseMonitoring(onBackAction).track()
        }
        super.onBackPressed()
    }

    /**
     * 店舗タイプ(FSR・FSRV2)選択用のフラグメントを画面に表示します。
     */
    private fun setSelectStoreTypeFragment() {
        // Each screen setup replaces the button's click listener, so only the current stage's
        // action runs on a tap.
        findViewById<Button>(R.id.on_boarding_button).isEnabled = true
        findViewById<Button>(R.id.on_boarding_button).text = getString(R.string.on_boarding_next_button)
        // ボタン押下時の処理
        findViewById<Button>(R.id.on_boarding_button).setOnClickListener {
            FirebaseMonitoring(Action.FSRV2_STORE_TYPE_NEXT).track()
            requestPutUseTableFlg(isFsr())
        }

        val transaction = supportFragmentManager.beginTransaction()
        // This tag is the one isFsr() looks up; the click handler above would throw if the
        // fragment were missing.
        transaction.add(R.id.contents, SelectStoreTypeFragment.newInstance(), "SelectStoreTypeFragment") // コンテナViewのID(R.id.contents)
        transaction.commitAllowingStateLoss()

        FirebaseMonitoring(Page.FSRV2_INITIAL_SETTING_SELECT_FSR).track()
    }

    /**
     * FSRのオンボーディング画面を表示します。
     */
    private fun setInitialSettingFragment(isFsr: Boolean, isChainStore: Boolean) {
        // Back presses on this screen are tracked only for chain stores; for others onBackAction
        // may stay uninitialized.
        if(isChainStore) {
            onBackAction = Action.CHAIN_INITIAL_SETTING_BACK
        }

        findViewById<Button>(R.id.on_boarding_button).isEnabled = true
        findViewById<Button>(R.id.on_boarding_button).text = getString(R.string.on_boarding_reflect_regi_button)
        // ボタン押下時の処理
        findViewById<Button>(R.id.on_boarding_button).setOnClickListener {
            // OOB Maste情報取得時、多重タップを防ぐためにボタンを非活性にするようにする
            findViewById<Button>(R.id.on_boarding_button).isEnabled = false

            // The analytics action depends only on the chain flag, not on the store type.
            val action = when (isChainStore) {
                true -> Action.CHAIN_INITIAL_SETTING_SYNC
                false -> Action.FSRV2_INITIAL_SETTING_SYNC
            }
            // getInputTableNum requires the fragment tagged "FsrInitialSettingFragment" committed
            // below to be present when the button is tapped.
            FirebaseMonitoring(action, temporary = getString(R.string.firebase_analytics_prop51_input_table_num, getInputTableNum())).track()
            finishInitialSetting(isFsr)
        }

        val transaction = supportFragmentManager.beginTransaction()
        // The tag must stay in step with getInputTableNum and updateTableInfo, which cast the
        // found fragment to InitialSettingFragment.
        transaction.replace(R.id.contents, InitialSettingFragment.newInstance(isFsr = isFsr, isChain = isChainStore), "FsrInitialSettingFragment") // コンテナViewのID(R.id.contents)
        transaction.commit()
    }

    /**
     * フードデリバリー連携のオンボーディング画面を表示します。
     *
     * @param isFsr 店舗タイプ
     */
    private fun setOnBoardingCooperationFragment(isFsr: Boolean) {
        // Overwrites any back action set by the initial setting screen, so back from here is
        // tracked as the delivery screen's.
        onBackAction = Action.INITIAL_SETTING_CONNECT_DELIVERY_BACK
        findViewById<Button>(R.id.on_boarding_button).isEnabled = true
        findViewById<Button>(R.id.on_boarding_button).text = getString(R.string.on_boarding_delivery_cooperation_next_button)

        // ボタン押下時の処理
        findViewById<Button>(R.id.on_boarding_button).setOnClickListener {
            FirebaseMonitoring(Action.INITIAL_SETTING_CONNECT_DELIVERY_NEXT).track()
            startNextActivityAndFinish(isFsr)
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.contents, OnBoardingCooperationFragment.newInstance(), "OnBoardingCooperationFragment") // コンテナViewのID(R.id.contents)
        transaction.commit()
    }

    /**
     * オンボーディングの初期設定ステップでテーブルの追加を行い、テーブル情報とともに登録済みマスタ情報を再取得します。
     */
    private fun finishInitialSetting(isFsr: Boolean) {
        val inputTableNum = getInputTableNum()
        // Example: 0 tables calls requestAllMaster with loading shown; 3 tables calls
        // requestAddTable(3), which shows loading itself and then chains into the master reload
        // without showing loading again.
        if (inputTableNum == 0) { // テーブル数が未入力の場合、テーブル追加リクエストはせず、マスタ情報だけ取得
            requestAllMaster(true, isFsr)
        } else { // テーブル数が１つ以上入力がある場合、テーブル追加リクエスト + マスタ情報取得を行う
            requestAddTable(inputTableNum)
        }
    }

    /**
     * 選択した機能(FSR/FSRV2)をサーバーに登録します。
     */
    private fun requestPutUseTableFlg(useTableFlg: Boolean) {
        // Loading is cleared on both the success and the error path.
        changeState(BaseFragmentActivity.State.LOADING)
        RetrofitManager.putUseTableFlg(useTableFlg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                        {
                            // On success the screen switches to initial setting for the chosen
                            // type, and step 2 (FSR) or 4 is saved to match onCreate's branches.
                            changeState(BaseFragmentActivity.State.DEFAULT)
                            // フラグメント切り替え
                            setInitialSettingFragment(useTableFlg, RegiUtil.isChain())
                            // オンボーディング段階更新
                            FirstStartDao.setOnBoardingStep(if (useTableFlg) 2 else 4)
                        },
                        {
                            changeState(BaseFragmentActivity.State.DEFAULT)
                            // isStoreType true selects dialog 419 or 418 in getErrorDialogId.
                            DialogUtil.show(this, getErrorDialogId(it, true))
                        }
                )
    }

    /**
     * テーブルの追加リクエストを行います。
     */
    private fun requestAddTable(tableNum: Int) {
        changeState(BaseFragmentActivity.State.LOADING)
        RetrofitManager.addTable(tableNum = tableNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // テーブル情報を更新
                    updateTableInfo()
                    // The loading state from the table request is still active, so showLoading is
                    // false here; onSuccess or onError clears it.
                    requestAllMaster(false, true)
                },
                {
                    changeState(BaseFragmentActivity.State.DEFAULT)
                    // The click handler disabled the button to stop repeated taps, so it is
                    // re-enabled here to allow a retry.
                    findViewById<Button>(R.id.on_boarding_button).isEnabled = true
                    DialogUtil.show(this, getErrorDialogId(it, false))
                }
            )
    }

    /**
     * マスタ情報の再取得処理を行います。
     */
    private fun requestAllMaster(showLoading: Boolean, isFsr: Boolean) {
        if (showLoading) {
            changeState(BaseFragmentActivity.State.LOADING)
        }
        // マスタリクエスト
        AllMasterRequestUtil.requestAllMaster(object : AllMasterRequestListener {
            override fun onSuccess() {
                changeState(BaseFragmentActivity.State.DEFAULT)
                DisplayUtil.showActionCompleteToast(this@OnBoardingActivity, R.string.complete, Toast.LENGTH_SHORT)
                // After the completion toast, the next screen is shown 2000 ms later: Singapore
                // stores skip delivery cooperation and leave with step 3, and others show the
                // cooperation screen with step 5 saved.
                Handler().postDelayed({
                    // シンガポールの場合、フードデリバリー連携画面を表示せずに次の画面に遷移する
                    if (RegiUtil.isSingaporeStore()) {
                        startNextActivityAndFinish(isFsr)
                        FirstStartDao.setOnBoardingStep(3)
                    } else {
                        setOnBoardingCooperationFragment(isFsr)
                        FirstStartDao.setOnBoardingStep(5)
                    }
                }, 2000)
            }

            override fun onError(e: RegiException) {
                changeState(BaseFragmentActivity.State.DEFAULT)
                // Re-enables the button the click handler disabled so the user can retry after the
                // dialog.
                findViewById<Button>(R.id.on_boarding_button).isEnabled = true
                DialogUtil.show(this@OnBoardingActivity, getErrorDialogId(e, false))
            }
        })
    }

    /**
     * エラー時表示するダイアログのID取得します。
     */
    private fun getErrorDialogId(it: Throwable, isStoreType: Boolean): Int {
        // An HttpException with status 400 or higher maps to 419 for the store type request or 417
        // otherwise; any other error, including a RegiException or a lower status, maps to 418 or
        // 416. Example: a 503 during table addition gives 417.
        return if (it is HttpException && it.code() >= 400) {
            if (isStoreType) 419 else 417
        } else {
            if (isStoreType) 418 else 416
        }
    }

    private fun startNextActivityAndFinish(isFsr: Boolean) {
        // FSR stores go to the dashboard and other stores go to the new features screen; step 3 is
        // then saved, so a relaunch reaches onCreate's final branch and moves straight on.
        if(isFsr) {
            // ダッシュボードに遷移
            startDashboardActivity()
        } else {
            // 新機能の案内画面に遷移
            startNewFeaturesActivity()
        }
        FirstStartDao.setOnBoardingStep(3)
        finish()
    }

    /**
     * ダッシュボード画面を表示します。
     */
    private fun startDashboardActivity() {
        // 送り出し元から、必要なインテントを受け取る
        val notifyPrinterSetting = intent.getBooleanExtra(INTENT_KEY_NOTIFY_PRINTER_SETTING, false)
        // Flags from the launching intent are passed through unchanged, and a missing flag
        // defaults to false.
        val isUpdateFiled = intent.getBooleanExtra(INTENT_KEY_UPDATE_FAILED_FLG, false)
        val clearTop = intent.getBooleanExtra(INTENT_KET_DASHBOARD_CLEAR_TOP, false)

        startActivity(
                DashboardActivity.getStartIntent(
                        this,
                        notifyPrinterSetting,
                        isUpdateFiled,
                        clearTop
                )
        )
    }

    /**
     * 新機能の案内のアクティビティを表示します。
     */
    private fun startNewFeaturesActivity() {
        // 送り出し元から、必要なインテントを受け取る
        val notifyPrinterSetting = intent.getBooleanExtra(INTENT_KEY_NOTIFY_PRINTER_SETTING, false)
        val isUpdateFiled = intent.getBooleanExtra(INTENT_KEY_UPDATE_FAILED_FLG, false)
        // The menu dialog flag is forwarded only on this path, while clearTop is forwarded only to
        // the dashboard.
        val isShowMenuDialog = intent.getBooleanExtra(INTENT_KEY_SHOW_MENU_DIALOG, false)

        startActivity(NewFeaturesActivity.getStartIntent(applicationContext,
                notifyPrinterSettings = notifyPrinterSetting,
                isUpdateFailed = isUpdateFiled,
                showNoMenuDialog = isShowMenuDialog))
    }

    /**
     * テーブル数を取得します。
     */
    private fun getInputTableNum() = (supportFragmentManager.findFragmentByTag("FsrInitialSettingFragment") as InitialSettingFragment).getTableCount()

    /**
     * 選択した機能がFSR(FSRV2)か取得します。
     */
    private fun isFsr() = (supportFragmentManager.findFragmentByTag("SelectStoreTypeFragment") as SelectStoreTypeFragment).isFSR()

    /**
     * 初期設定画面に表示するテーブル情報を更新します。
     */
    private fun updateTableInfo() {
        (supportFragmentManager.findFragmentByTag("FsrInitialSettingFragment") as InitialSettingFragment).updateTableInfo()
    }
}
