/*
 * Shows a bind prompt the user cannot back out of, with its layout chosen by a DisplayType from
 * the intent. For most types it fetches a QR link through the view model, draws it as a bitmap,
 * and lets the user poll bind status; UNUSED offers a low-rate request instead. Each request's
 * Disposable is kept in requestDisposables until its status LiveData fires, and whatever is left
 * is disposed in onDestroy. Failure flags set by the observers decide what dismissing error dialog
 * 380 does. Repeated bind-check failures reveal the skip button.
 */
package com.lorbevex.pos.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.common.app.ui.viewmodel.resetObserversWith
import com.lorbevex.pos.common.type.Status
import com.lorbevex.pos.databinding.ActivityForceIxdevoBindBinding
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.model.ForceIxdevoBindViewModel
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.ZxingUtil
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val QR_CODE_SIZE = 600
private const val EXTRA_FORCE_RETRY_COUNT = "EXTRA_FORCE_RETRY_COUNT"
private const val EXTRA_DISPLAY_TYPE = "EXTRA_DISPLAY_TYPE"

/**
 * Screen the user cannot back out of. It returns RESULT_OK after a successful bind check or
 * low-rate request, RESULT_GO_TO_IXDEVO_BIND_ACTIVITY from the complete button, and
 * RESULT_CANCELED otherwise.
 */
class ForceIxdevoBindActivity : VersionCheckActivity() {
    /**
     * Set by the caller through getStartIntent; onCreate uses it to decide which titles, merit
     * rows, QR area and buttons show and whether a QR link is fetched.
     */
    enum class DisplayType {
        NEW_USER,
        UNBOUND,
        UNUSED,
        UNBOUND2,
        UN_AUTH_PAYMENT
    }

    /**
     * Only dialog 380, the one showErrorMessage opens, gets a custom listener; any other id falls
     * back to the superclass.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? =
        when (dialogId) {
            // エラーダイアログ
            380 -> {
                object : AbstractAlertDialogFragment.BaseListener() {
                    override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
                        handleFailure()
                    }

                    override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
                        handleFailure()
                    }

                    /**
                     * Both the positive click and cancel land here. Flags are checked in order, so
                     * if several are set only the first is cleared and acted on: a failed QR fetch
                     * is retried, a failed bind check only resets its flag so the user can press
                     * update again, and a failed low-rate request closes the screen with the
                     * RESULT_CANCELED set in onCreate.
                     */
                    private fun handleFailure() {
                        when {
                            fetchQrLinkFailed -> {
                                fetchQrLinkFailed = false
                                fetchQrLink()
                            }
                            checkIxdevoBindStatusFailed -> {
                                checkIxdevoBindStatusFailed = false
                            }
                            requestIxdevoLowRateFailed -> {
                                requestIxdevoLowRateFailed = false
                                finish()
                            }
                        }
                    }
                }
            }
            else -> super.getListener(fragment, dialogId, arguments)
        }

    /**
     * Each Disposable field holds the latest request of its kind so the matching observer can
     * remove it from requestDisposables; the Failed flags are read by handleFailure.
     */
    private var fetchQrLinkDisposable: Disposable? = null
    private var fetchQrLinkFailed = false

    private var checkIxdevoBindStatusDisposable: Disposable? = null
    /**
     * Counts bind-check failures for the activity's lifetime; success finishes the screen, so it
     * is never reset.
     */
    private var checkIxdevoBindStatusFailedCount = 0
    private var checkIxdevoBindStatusFailed = false

    private var progressDialog: DialogFragment? = null
    private var requestIxdevoLowRateDisposable: Disposable? = null
    private var requestIxdevoLowRateFailed = false

    /**
     * Requests not yet answered by their status observer; onDestroy disposes all that remain.
     */
    private val requestDisposables = mutableListOf<Disposable>()

    /**
     * Cast without a null check, so the intent must come from getStartIntent or first access in
     * onCreate throws.
     */
    private val displayType: DisplayType by lazy {
        intent.getSerializableExtra("EXTRA_DISPLAY_TYPE") as DisplayType
    }

    /**
     * Defaults to 2 when absent; only UNBOUND2 uses it as the skip threshold, other types use a
     * fixed 2.
     */
    private val forceRetryCount: Int by lazy {
        intent.getIntExtra("EXTRA_FORCE_RETRY_COUNT", 2)
    }

    private val binding: ActivityForceIxdevoBindBinding by lazy {
        ActivityForceIxdevoBindBinding.inflate(layoutInflater)
    }

    private val viewModel: ForceIxdevoBindViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Default result, so skip and a failed low-rate request report RESULT_CANCELED; only the
        // success paths and the complete button override it.
        setResult(RESULT_CANCELED)

        observeViewModel()

        // 表示設定
        binding.title2.visibility = View.GONE
        // Every type starts from this baseline with the optional views hidden; the when below then
        // adjusts per type, e.g. UNUSED hides the QR area and shows start, while UN_AUTH_PAYMENT
        // swaps in the wide merit rows and the complete button.
        binding.subTitle.visibility = View.GONE
        binding.merit1LayoutWide.visibility = View.GONE
        binding.merit2LayoutWide.visibility = View.GONE
        binding.completeButton.visibility = View.GONE
        binding.skip.visibility = View.GONE
        binding.start.visibility = View.GONE
        when (displayType) {
            DisplayType.UNUSED -> {
                binding.merit3LayoutWide.visibility = View.GONE
                binding.qrLayout.visibility = View.GONE
                binding.topSpace.visibility = View.VISIBLE
                binding.start.visibility = View.VISIBLE
            }
            DisplayType.UNBOUND -> {
                binding.merit3LayoutWide.visibility = View.GONE
            }
            DisplayType.NEW_USER -> {
                binding.merit3Layout.visibility = View.GONE
                binding.merit4Layout.visibility = View.GONE
            }
            DisplayType.UNBOUND2 -> {
                binding.apply {
                    title.visibility = View.GONE
                    title2.visibility = View.VISIBLE
                    subTitle.visibility = View.VISIBLE
                    merit1Title.text = getString(R.string.force_ixdevo_bind_merit_1_title2)
                    merit1Description.text = getString(R.string.force_ixdevo_bind_merit_3_description)
                    merit2Title.text = getString(R.string.force_ixdevo_bind_merit_2_title2)
                    merit3LayoutWide.visibility = View.GONE
                    merit3Layout.visibility = View.GONE
                    merit4Layout.visibility = View.GONE
                    qrTitle.text = getString(R.string.force_ixdevo_bind_qr_title2)
                    qrMessage.visibility = View.GONE
                    qrUpdate.text = getString(R.string.force_ixdevo_bind_qr_update2)
                    skip.text = getString(R.string.force_ixdevo_bind_skip2)
                }
            }
            DisplayType.UN_AUTH_PAYMENT -> {
                binding.apply {
                    title.visibility = View.GONE
                    title2.visibility = View.VISIBLE
                    subTitle.visibility = View.VISIBLE
                    title2.text = getString(R.string.force_ixdevo_bind_title3)
                    subTitle.text = getString(R.string.force_ixdevo_bind_sub_title2)
                    merit1Layout.visibility = View.GONE
                    merit2Layout.visibility = View.GONE
                    merit3LayoutWide.visibility = View.GONE
                    merit3Layout.visibility = View.GONE
                    merit4Layout.visibility = View.GONE
                    qrLayout.visibility = View.GONE
                    merit1LayoutWide.visibility = View.VISIBLE
                    merit2LayoutWide.visibility = View.VISIBLE
                    completeButton.visibility = View.VISIBLE
                }
            }
        }

        // UNUSED and UN_AUTH_PAYMENT hide the QR layout, so no QR is fetched and the update button stays unwired.
        if (displayType != DisplayType.UNUSED && displayType != DisplayType.UN_AUTH_PAYMENT) {
            // QRコードのリクエスト
            fetchQrLink()

            // 利用状況更新ボタンのイベント設定
            binding.qrUpdate.setOnClickListener {
                // Each press issues a new check and overwrites the field, so the observer removes
                // only the latest one; earlier ones stay listed until onDestroy.
                checkIxdevoBindStatusDisposable = viewModel.checkIxdevoBindStatus()
                requestDisposables.add(checkIxdevoBindStatusDisposable!!)
            }
        }

        // 後で連携ボタンのイベント設定
        binding.skip.setOnClickListener {
            // The listener is always set, but the button only becomes visible after repeated
            // bind-check failures.
            finish()
        }

        // PAY㏚利用申込ボタンイベント設定
        binding.completeButton.setOnClickListener {
            // A result distinct from RESULT_OK and RESULT_CANCELED, so the caller can tell this
            // button apart.
            setResult(RESULT_GO_TO_IXDEVO_BIND_ACTIVITY)
            finish()
        }

        // まずはやってみるボタンのイベント設定（リクエスト）
        binding.start.setOnClickListener {
            // Kept in a field so the low-rate observer can dismiss it on either outcome.
            progressDialog = DialogUtil.showWithCustomMessage(
                this,
                166,
                null
            )
            requestIxdevoLowRateDisposable = viewModel.requestIxdevoLowRate()
            requestDisposables.add(requestIxdevoLowRateDisposable!!)
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            resetObserversWith(this@ForceIxdevoBindActivity) {
                // Encodes the link at size 600 with the lowest ZXing error-correction level, L.
                viewModel.qrLinkLiveData.observe(this@ForceIxdevoBindActivity) { qrLink ->
                    // QRコードの生成
                    val qrBitmap = ZxingUtil.generateQrCode(
                        qrLink,
                        600,
                        ErrorCorrectionLevel.L,
                        1
                    )
                    // QRコードの表示
                    binding.qrImage.setImageBitmap(qrBitmap)
                }
                viewModel.qrLinkRequestStatus.observe(this@ForceIxdevoBindActivity) { status ->
                    binding.qrProgressBar.visibility = View.GONE
                    fetchQrLinkDisposable?.let { requestDisposables.remove(it) }
                    when (status) {
                        Status.Success -> {
                            fetchQrLinkFailed = false
                        }
                        is Status.Failure -> {
                            when (val cause = status.cause) {
                                is ClpException -> {
                                    val message = HttpResponseModel.getErrorMessage(cause)
                                    showErrorMessage(message)
                                    fetchQrLinkFailed = true
                                }
                            }
                        }
                    }
                }
                viewModel.ixdevoBindStatusRequestStatus.observe(this@ForceIxdevoBindActivity) { status ->
                    checkIxdevoBindStatusDisposable?.let { requestDisposables.remove(it) }
                    when (status) {
                        // A confirmed bind closes the screen with RESULT_OK.
                        Status.Success -> {
                            checkIxdevoBindStatusFailed = false
                            setResult(RESULT_OK)
                            finish()
                        }
                        is Status.Failure -> {
                            checkIxdevoBindStatusFailed = true
                            // The count decides skip visibility: for UNBOUND2 with forceRetryCount
                            // 3, skip appears on the third failure; other types show it on the
                            // second.
                            checkIxdevoBindStatusFailedCount++
                            if (displayType == DisplayType.UNBOUND2) {
                                if (checkIxdevoBindStatusFailedCount >= forceRetryCount) {
                                    binding.skip.visibility = View.VISIBLE
                                }
                            } else if (checkIxdevoBindStatusFailedCount >= 2) {
                                binding.skip.visibility = View.VISIBLE
                            }
                            when (val cause = status.cause) {
                                is ForceIxdevoBindViewModel.IxdevoClearAndUnbindException -> {
                                    // Opens dialog 528, which is handled by the superclass
                                    // listener, so handleFailure does not run for this cause.
                                    DialogUtil.show(
                                        this@ForceIxdevoBindActivity,
                                        528
                                    )
                                }
                                is ClpException -> {
                                    val message = HttpResponseModel.getErrorMessage(cause)
                                    showErrorMessage(message)
                                }
                            }
                        }
                    }
                }
                viewModel.ixdevoLowRateRequestStatus.observe(this@ForceIxdevoBindActivity) { status ->
                    progressDialog?.dismiss()
                    progressDialog = null
                    requestIxdevoLowRateDisposable?.let { requestDisposables.remove(it) }
                    when (status) {
                        Status.Success -> {
                            requestIxdevoLowRateFailed = false
                            setResult(RESULT_OK)
                            finish()
                        }
                        is Status.Failure -> {
                            when (val cause = status.cause) {
                                is ClpException -> {
                                    // Only a ClpException sets this flag, so after the error
                                    // dialog is dismissed handleFailure closes the screen.
                                    requestIxdevoLowRateFailed = true
                                    val message = HttpResponseModel.getErrorMessage(cause)
                                    showErrorMessage(message)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from onCreate and from handleFailure's retry; the QR status observer hides the
     * spinner again.
     */
    private fun fetchQrLink() {
        binding.qrProgressBar.visibility = View.VISIBLE
        fetchQrLinkDisposable = viewModel.fetchQrLink()
        requestDisposables.add(fetchQrLinkDisposable!!)
    }

    /**
     * Every error here uses dialog 380. Its listener reads the failure flags, which each observer
     * sets in the same call, before the user can dismiss the dialog.
     */
    private fun showErrorMessage(errorMessage: String?) {
        DialogUtil.showWithCustomMessage(
            this,
            380,
            errorMessage
        )
    }

    /**
     * Disposes every request that has not yet reported a status.
     */
    override fun onDestroy() {
        super.onDestroy()
        requestDisposables.forEach {
            it.dispose()
        }
    }

    // back押下でも閉じないようにする
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Returned only by the complete button.
         */
        const val RESULT_GO_TO_IXDEVO_BIND_ACTIVITY = 7

        /**
         * retryCount is read back as forceRetryCount and only affects UNBOUND2.
         */
        @JvmStatic
        fun getStartIntent(
            activity: Activity,
            displayType: DisplayType,
            retryCount: Int
        ) = Intent(activity, ForceIxdevoBindActivity::class.java).apply {
            putExtra("EXTRA_DISPLAY_TYPE", displayType)
            putExtra("EXTRA_FORCE_RETRY_COUNT", retryCount)
        }
    }
}
