/*
 * Shows a QR code for a login URL built from a store key that the presenter fetches. The screen
 * moves between three states: a waiting message, the QR image, or a failure message with a retry
 * button. The key is kept in loginStoreKey and written to the saved-state bundle under the
 * presenter's key name. That bundle is handed back to the presenter when the activity is
 * recreated. updateUiBasedOnStoreKey builds the URL and image through the presenter.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.presenter.OesLoginUrlDisplayActivityPresenter
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.util.DialogUtil

class OesLoginUrlDisplayActivity : BaseFragmentActivity() {

    @BindView(R.id.oes_login_qr_code)
    lateinit var qrCode: ImageView

    @BindView(R.id.oes_login_qr_getting_store_key_text)
    lateinit var gettingStoreKey: TextView

    @BindView(R.id.oes_login_qr_failure_text)
    lateinit var faultyMessage: TextView

    @BindView(R.id.oes_login_qr_code_retry)
    lateinit var retryToGetStoreKey: Button

    private lateinit var presenter: OesLoginUrlDisplayActivityPresenter

    /**
     * Stays empty until a non-empty key arrives, because empty keys are never stored. A later
     * failed fetch therefore keeps the last good key, and that key is what gets saved.
     */
    private var loginStoreKey = ""

    @OnClick(R.id.oes_login_qr_code_retry)
    fun onClickRetryToGetStoreKey() {
        // Passes null instead of a saved bundle, so a retry starts with no restored state.
        presenter.getLoginStoreKey(this, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oes_login_url_display)
        // Must run before the presenter call, because the lateinit view fields throw if they are
        // read before binding.
        ButterKnife.bind(this)
        setupActionBar(R.string.oes_login_url_display_activity_title_338)
        presenter = OesLoginUrlDisplayActivityPresenter()
        presenter.getLoginStoreKey(this, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        FirebaseMonitoring(Page.OES_LOGIN_URL_DISPLAY).track()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves an empty string if no key has arrived yet.
        outState.putString(presenter.saveInstanceStateKey(), loginStoreKey)
    }

    override fun onDestroy() {
        // Drops the view's reference to the QR bitmap before teardown.
        qrCode.setImageDrawable(null)
        super.onDestroy()
    }

    /**
     * Each show method hides the other views, so only one state is visible at a time.
     */
    fun showQrCode(bitmap: Bitmap) {
        gettingStoreKey.visibility = View.GONE
        faultyMessage.visibility = View.GONE
        retryToGetStoreKey.visibility = View.GONE
        qrCode.setImageBitmap(bitmap)
        qrCode.visibility = View.VISIBLE
    }

    fun showRetryMessage() {
        gettingStoreKey.visibility = View.GONE
        qrCode.visibility = View.GONE
        faultyMessage.visibility = View.VISIBLE
        retryToGetStoreKey.visibility = View.VISIBLE
    }

    fun showInitialMessage() {
        qrCode.visibility = View.GONE
        faultyMessage.visibility = View.GONE
        retryToGetStoreKey.visibility = View.GONE
        gettingStoreKey.visibility = View.VISIBLE
    }

    fun showProgressDialog() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING)
    }

    fun hideProgressDialog() {
        DialogUtil.dismiss(supportFragmentManager, 151)
    }

    /**
     * An empty key or a null bitmap both lead to the retry state. For example, "" leaves
     * loginStoreKey unchanged, while "abc" with failed image generation stores the key but still
     * shows retry.
     */
    fun updateUiBasedOnStoreKey(storeKey: String) {
        if (storeKey.isNotEmpty()) {
            loginStoreKey = storeKey
            val bitmap = presenter.generateQrCode(presenter.buildLoginUrl(loginStoreKey))
            if (bitmap != null) {
                showQrCode(bitmap)
                return
            }
        }
        showRetryMessage()
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            // Reuses the activity if it is already on top of the stack instead of stacking a
            // second copy.
            return Intent(context, OesLoginUrlDisplayActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
