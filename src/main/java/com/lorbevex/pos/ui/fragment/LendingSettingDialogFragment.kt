/*
 * Shows a cancelable dialog containing a QR code for a URL. The URL is built by filling
 * Config.LENDING_SETTING_URL with, in order, CHANNEL_ID, the stored merchant id, ENTRANCE and the
 * store id. onCreateView inflates the view binding and renders the QR image. onViewCreated then
 * resizes the dialog window from dimension resources. The binding is nullable and is cleared in
 * onDestroyView.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.databinding.DialogLendingSettingBinding
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.property.Config
import com.lorbevex.pos.util.ZxingUtil

class LendingSettingDialogFragment : DialogFragment() {
    companion object {
        const val CHANNEL_ID = "133"
        const val ENTRANCE = "67"
        /**
         * This is the size argument passed to ZxingUtil.generateQrCode.
         */
        const val QRCODE_SIZE = 240

        @JvmStatic
        fun newInstance() = LendingSettingDialogFragment()
    }

    private var _viewBinding: DialogLendingSettingBinding? = null
    /**
     * It is valid only between onCreateView and onDestroyView. Reading it at any other time throws
     * a NullPointerException.
     */
    private val viewBinding get() = _viewBinding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = true
        return Dialog(requireContext(), R.style.CustomDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.attributes.let { layoutParams ->
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.lending_setting_dialog_width)
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.lending_setting_dialog_height)
            // Assigning the attributes back to the window makes the changed width and height take
            // effect.
            dialog!!.window!!.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = DialogLendingSettingBinding.inflate(LayoutInflater.from(requireContext()))
        val ixdevoMerchantId = IxdevoPaymentPreference.getIxdevoMerchantId()
        // If the cache has no store id, the !! throws and the dialog view is never built.
        val branchId = AllMasterCache.getStoreId()!!
        // The argument order has to match the placeholder order in the format string.
        val url = String.format(Config.LENDING_SETTING_URL, CHANNEL_ID, ixdevoMerchantId, ENTRANCE, branchId)
        val bitmap = ZxingUtil.generateQrCode(url, QRCODE_SIZE)
        viewBinding.dialogLendingSettingQr.setImageBitmap(bitmap)
        viewBinding.dialogLendingClose.setOnClickListener {
            dismiss()
        }
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Clearing the binding keeps the dialog from holding on to a view hierarchy that has been
        // destroyed.
        _viewBinding = null
        super.onDestroyView()
    }
}
