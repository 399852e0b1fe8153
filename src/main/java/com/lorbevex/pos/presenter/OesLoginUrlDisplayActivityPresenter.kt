/*
 * Resolves a store key and turns it into a login URL and a QR code bitmap for the display
 * activity. getLoginStoreKey reads the QR size from resources, then either restores the key from
 * the saved Bundle or fetches it over the network on an io thread. In both cases the key ends up
 * in the activity's updateUiBasedOnStoreKey. buildLoginUrl and generateQrCode are later steps that
 * turn that key into an image. generateQrCode uses qrCodeSize, so it should run only after
 * getLoginStoreKey has set that size.
 */
package com.lorbevex.pos.presenter

import android.graphics.Bitmap
import android.os.Bundle

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.renewal.StoreKeyDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.ui.activity.OesLoginUrlDisplayActivity
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.UriUtil
import com.lorbevex.pos.util.ZxingUtil
import com.google.zxing.WriterException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 *　管理システムのログインURLのQRコードを表示する画面のpresenter
 */
class OesLoginUrlDisplayActivityPresenter {
    /**
     * QRコードのサイズ（幅・高さ）; Androidの座標単位
     */
    private var qrCodeSize = 0

    /**
     * storeKeyデータ保存用キー
     */
    private val LOGIN_STORE_KEY = "LOGIN_STORE_KEY"

    /**
     * storeKeyデータ保存用キーを取得する
     * @return storeKeyデータ保存用キー
     */
    fun saveInstanceStateKey() = LOGIN_STORE_KEY

    /**
     * storeKeyからURLを生成する
     * @param storeKey storeKey
     * @return ログインURL
     */
    fun buildLoginUrl(storeKey: String): String {
        val url = UriUtil.buildOesLoginUrl(storeKey)
        Debug.v("url: '$url'")
        return url
    }

    /**
     * ログインURLからQRコードを生成する
     * @param loginUrl ログインURL
     * @return QRコード画像データ; エラー時はnull
     */
    fun generateQrCode(loginUrl: String): Bitmap? {
        try {
            // qrCodeSize stays 0 until getLoginStoreKey has read the dimension resource.
            return ZxingUtil.generateQrCode(loginUrl, this.qrCodeSize)

        } catch (e: WriterException) {
            // The failure is logged with the URL, and null tells the caller there is no image to
            // show.
            AnalyticsLog.w("generateQrCode WriterException url: $loginUrl\n${RegiTextUtil.getLogMessageFromException(e)}")
            return null
        }
    }

    /**
     * QRコード画像を表示する前に行う処理
     */
    fun getLoginStoreKey(activity: OesLoginUrlDisplayActivity, savedInstanceState: Bundle?) {
        // アクティビティ参照
        val weakReference: WeakReference<OesLoginUrlDisplayActivity> = WeakReference(activity)
        val displayActivity = weakReference.get()

        if (displayActivity == null) {
            return
        }

        // 管理システムログインURLのQRコードを表示する際のサイズ（幅・高さ）を取得する
        this.qrCodeSize = displayActivity.resources.getDimension(R.dimen.oes_login_qr_qr_code_size).toInt()

        // A non-null Bundle means the activity is being recreated, so the stored key is reused and
        // no request is sent. A missing key becomes an empty string, the same value the error path
        // passes on.
        if (savedInstanceState != null) {
            // アプリが破棄された後、保存しておいたデータから復帰する場合
            val storeKey = savedInstanceState.getString(LOGIN_STORE_KEY) ?: ""
            displayActivity.updateUiBasedOnStoreKey(storeKey)

        } else {
            // 新規に作成する場合
            displayActivity.showInitialMessage()
            displayActivity.showProgressDialog()

            // The result arrives on the main thread, and each callback first checks that the
            // activity is still alive before touching its UI.
            RetrofitManager.getStoreKey()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleObserver<StoreKeyDto>() {
                        override fun onNext(storeKeyDto: StoreKeyDto) {
                            // If the activity is gone, finishing or destroyed, the key is dropped
                            // and the progress dialog is not touched.
                            val target = aliveActivity(weakReference) ?: return
                            target.hideProgressDialog()
                            Debug.v("storeKey: ${storeKeyDto.storeKey}")

                            // QRコードを生成して表示する
                            target.updateUiBasedOnStoreKey(storeKeyDto.storeKey)
                        }

                        // Logging happens before the liveness check, so a failure is recorded even
                        // when no activity can show it.
                        override fun onError(e: Throwable) {
                            Debug.log("error: '${e.message}'", e)
                            val target = aliveActivity(weakReference) ?: return
                            // The empty string passed next marks the failure, the same way a
                            // restore with no saved key does.
                            target.hideProgressDialog()

                            // エラー表示してQRコード表示はしない
                            target.updateUiBasedOnStoreKey("")
                        }
                    })
        }
    }

    /**
     * Returns null when the referent has been collected, or when the activity is finishing or
     * destroyed. Callbacks use this to skip UI work on a dead screen.
     */
    private fun aliveActivity(ref: WeakReference<OesLoginUrlDisplayActivity>): OesLoginUrlDisplayActivity? {
        val activity = ref.get() ?: return null
        return if (activity.isFinishing || activity.isDestroyed) null else activity
    }
}
