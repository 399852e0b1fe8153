/*
 * Shows a dialog with a message and a QR code drawn from a redirect URL fetched over the network.
 * onCreateDialog fills the title, button and message from the arguments that newInstance stores,
 * then requests the URL right away and again on each tap of the update view. The request runs on
 * the io scheduler and its result is delivered on the main thread. Success draws the QR and hides
 * the error view, and failure does the reverse. All requests share one CompositeDisposable, which
 * onDestroyView clears before releasing the binding.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.lorbevex.pos.R
import com.lorbevex.pos.databinding.FragmentDeliveryCooperationDialogBinding
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.util.ZxingUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Class: DeliveryCooperationDialogFragment
 *
 * 宅配提携アラート
 */
class DeliveryCooperationDialogFragment private constructor() : AlertDialogFragment() {
    private var _binding: FragmentDeliveryCooperationDialogBinding? = null
    /**
     * Throws if read before onCreateDialog sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * Holds every pending QR request so that onDestroyView can dispose them together and no result
     * arrives after the binding is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentDeliveryCooperationDialogBinding.inflate(layoutInflater)
        setView(binding.root)
        setTitle(requireArguments().getString("ARG_TITLE"))
        setPositiveButton(requireArguments().getString("ARG_POSITIVE_BUTTON"))

        binding.deliveryCooperationDialogMessage.text = requireArguments().getString("ARG_MESSAGE")

        binding.deliveryCooperationDialogUpdateQr.run {
            setOnClickListener {
                requestDeliveryCooperationQrCode()
            }
        }

        // The first fetch starts as soon as the dialog is built, and each tap on the update view
        // adds another subscription to disposables.
        requestDeliveryCooperationQrCode()

        return createDialog(requireArguments().getBoolean("ARG_CANCELABLE"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        _binding = null
    }

    /**
     * On success the dto's redirectUrl is turned into a QR image; any error hides the image and
     * shows the error view instead.
     */
    private fun requestDeliveryCooperationQrCode() {
        disposables.add(RetrofitManager.getTokenLogin("/CLP/view/v2/ConnectDelivery")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto ->
                showQr(dto.redirectUrl)
            }, {
                binding.deliveryCooperationDialogQr.visibility = View.GONE
                binding.deliveryCooperationDialogQrError.visibility = View.VISIBLE
            }))
    }

    private fun showQr(url: String) {
        // getDimension returns pixels as a float, and toInt truncates that value to the width and
        // height passed for the bitmap.
        val size = resources.getDimension(R.dimen.on_boarding_delivery_connect_qr_size).toInt()
        val bitmap = ZxingUtil.generateQrCode(url, size)

        binding.deliveryCooperationDialogQr.visibility = View.VISIBLE
        binding.deliveryCooperationDialogQrError.visibility = View.GONE

        binding.deliveryCooperationDialogQr.setImageBitmap(bitmap)
    }

    companion object {
        fun newInstance(
            dialogId: Int,
            title: String,
            message: String,
            positiveButton: String
        ): DeliveryCooperationDialogFragment =
            DeliveryCooperationDialogFragment().apply {
                // ARG_CANCELABLE is always true here, so createDialog always gets a cancelable
                // flag; this class never reads ARG_DIALOG_ID.
                arguments = bundleOf(
                    "ARG_DIALOG_ID" to dialogId,
                    "ARG_TITLE" to title,
                    "ARG_MESSAGE" to message,
                    "ARG_POSITIVE_BUTTON" to positiveButton,
                    "ARG_CANCELABLE" to true
                )
            }
    }
}
