/*
 * Shows a dialog that requests a member-linking QR code from the view model and, once it arrives,
 * draws it as a bitmap together with its expiry note. If the customer display can present the QR,
 * it is shown there and the print button stays hidden; otherwise the button prints a receipt for
 * it. Fetch or render failures are turned into error dialogs whose positive button also closes
 * this dialog. As the print callback, the fragment opens one progress dialog per printer and
 * closes it when that printer succeeds.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.lorbevex.pos.R
import com.lorbevex.pos.databinding.FragmentMemberIntegrationBinding
import com.lorbevex.pos.io.dto.mss.IntegrationQrResponseDto
import com.lorbevex.pos.io.throwable.RegiException
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintMemberIntegrationReceipt
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.model.MemberIntegrationViewModel
import com.lorbevex.pos.ui.presentation.MemberIntegrationCustomerDisplay
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.ZxingUtil

/**
 * 会員証連携ダイアログ.
 */
class MemberIntegrationFragment : AbstractAlertDialogFragment<String>(), PrintTaskChanged,
    AbstractAlertDialogFragment.Callback {

    private val viewModel: MemberIntegrationViewModel by viewModels()

    private lateinit var binding: FragmentMemberIntegrationBinding

    /**
     * Each access reads the arguments again; a missing key yields an empty string rather than
     * null.
     */
    private val memberId: String
        get() = requireArguments().getString(ARG_MEMBER_ID, "")

    private val storeId: String
        get() = requireArguments().getString(ARG_STORE_ID, "")

    private val regiPersonName: String
        get() = requireArguments().getString("regiPersonName", "")

    /**
     * エラーダイアログを閉じるときにリスナー.
     */
    private val errorListener: Listener
        get() = object : BaseListener() {
            // A new listener is built on every access; confirming any of the error dialogs closes
            // this dialog as well.
            override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
                this@MemberIntegrationFragment.dismiss()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is issued in onCreate, before the observers exist; LiveData hands its latest
        // value to an observer when it becomes active, so an early result still reaches the UI. It
        // runs again whenever onCreate runs.
        viewModel.getQr(memberId, regiPersonName, storeId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentMemberIntegrationBinding.inflate(requireActivity().layoutInflater)
        setTitle(getString(R.string.member_integration_title))
        setNegativeButton(getString(R.string.close))
        setView(binding.root)
        // Until a QR arrives, the print button is hidden and has an empty click listener, so no
        // print can start without data.
        binding.progressBar.visibility = View.VISIBLE
        binding.printQrCode.visibility = View.INVISIBLE
        binding.printQrCode.setOnClickListener { }
        binding.expiredTimeText.visibility = View.INVISIBLE
        observeLiveData()
        return createDialog(true)
    }

    private fun observeLiveData() {
        viewModel.qrResponseLiveData.observe(this) { qr ->
            binding.progressBar.visibility = View.GONE
            try {
                val presentation =
                    CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.MEMBER_INTEGRATION)
                // Only a MemberIntegrationCustomerDisplay receives the QR; any other result,
                // including another screen type, falls back to enabling printing on this device.
                if (presentation is MemberIntegrationCustomerDisplay) {
                    presentation.setQr(qr)
                    binding.printQrCode.visibility = View.INVISIBLE
                    binding.printQrCode.setOnClickListener {  }
                    binding.customerDisplaying.visibility = View.VISIBLE
                } else {
                    binding.printQrCode.visibility = View.VISIBLE
                    binding.printQrCode.setOnClickListener { printQrCode(qr) }
                    binding.customerDisplaying.visibility = View.INVISIBLE
                }
                // The QR bitmap is drawn in this dialog in both branches.
                binding.qrCodeImage.setImageBitmap(
                    ZxingUtil.generateQrCode(qr.url, QR_CODE_SIZE)
                )
                binding.expiredTimeText.visibility = View.VISIBLE
                binding.expiredTimeText.text = getString(R.string.member_integration_qr_code_note, qr.expiredTime)
            } catch (e: Throwable) {
                showErrorDialog(
                    RegiException(code = ERROR_CODE_RETRY)
                )
            }
        }

        // On failure, the view is reset to its initial hidden state before the error dialog is
        // shown.
        viewModel.qrRequestErrorLiveEvent.observe(this) {
            // 取得失敗の場合
            binding.progressBar.visibility = View.GONE
            binding.printQrCode.visibility = View.INVISIBLE
            binding.printQrCode.setOnClickListener { }
            binding.expiredTimeText.visibility = View.INVISIBLE
            // Code 1001 is mapped to the connection error dialog below.
            showErrorDialog(
                RegiException(
                    code = 1001,
                )
            )
        }
    }

    /**
     * MSSのQRコード画面の内容を印刷する
     */
    private fun printQrCode(qr: IntegrationQrResponseDto) {
        val printReceipt = PrintMemberIntegrationReceipt(qr, this)
        // When printing is not possible, the missing-printer-settings dialog is shown and nothing
        // is printed.
        if (!printReceipt.isEnablePrinter()) {
            showErrorDialog(RegiException(RegiException.ERROR_CODE_NO_PRINTER_SETTINGS))
        } else {
            printReceipt.printExecuteAll()
        }
    }

    /**
     * エラーダイアログを表示する.
     */
    private fun showErrorDialog(error: RegiException) {
        // Codes other than these three show nothing; for example, -1 opens DIALOG_ID_RETRY with an
        // empty bundle.
        when (error.code) {
            ERROR_CODE_RETRY -> {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_RETRY, Bundle())
            }

            1001 -> {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR, Bundle())
            }

            RegiException.ERROR_CODE_NO_PRINTER_SETTINGS -> {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS)
            }
        }
    }

    override fun onProgress(setting: PrinterSetting, message: String) {
        // The tag is the prefix plus the setting id, for example "TAG_DIALOG_PROGRESS3" for id 3,
        // so each printer has its own progress dialog that onSuccess can find again.
        DialogUtil.showWithCustomMessage(
            this,
            DialogUtil.DIALOG_ID_PROGRESS,
            message,
            TAG_DIALOG_PROGRESS + setting.id
        )
    }

    override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
        // プリンタエラーダイアログ表示
        val arguments = Bundle(1)
        // The failing setting travels with the error dialog's arguments under this key.
        arguments.putSerializable("error_printer_setting", setting)
        DialogUtil.showPrinterError(this, setting, value.errorNo, false, arguments)
    }

    override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
        // parentFragmentManager throws when the fragment is not attached, so a late success
        // callback is ignored.
        if (!isAdded){
            return
        }
        DialogUtil.dismiss(parentFragmentManager, TAG_DIALOG_PROGRESS + setting.id)
    }

    /**
     * The three error dialogs share errorListener; any other id gets null.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_RETRY -> {
                errorListener
            }

            DialogUtil.DIALOG_ID_CONNECTION_ERROR -> {
                errorListener
            }

            DialogUtil.DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS -> {
                errorListener
            }

            else -> {
                null
            }
        }
    }

    companion object {

        /**
         * Creates new instance of [MemberIntegrationFragment].
         */
        @JvmStatic
        fun newInstance(
            dialogId: Int,
            memberId: String,
            regiPersonName: String,
            storeId: String
        ): MemberIntegrationFragment {
            return MemberIntegrationFragment().apply {
                // These keys must match the ones read by the getters above; regiPersonName uses a
                // literal string in both places.
                arguments = bundleOf(
                    "ARG_DIALOG_ID" to dialogId,
                    ARG_MEMBER_ID to memberId,
                    "regiPersonName" to regiPersonName,
                    ARG_STORE_ID to storeId
                )
            }
        }
    }
}

private const val ARG_MEMBER_ID = "ARG_MEMBER_ID"

private const val ARG_STORE_ID = "ARG_STORE_ID"

/**
 * QRコードの大きさ（正方形のサイズ）.
 */
private const val QR_CODE_SIZE = 600

/**
 * A local code kept apart from 1001 and RegiException.ERROR_CODE_NO_PRINTER_SETTINGS, so that each
 * selects its own branch in showErrorDialog.
 */
private const val ERROR_CODE_RETRY = -1

private const val TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS"
