/*
 * Shows a QR code for connecting delivery on the initial-setting screen. On view creation, and
 * again on each tap of the reload text, it requests a token-login redirect URL for a fixed path on
 * the io scheduler. The result is delivered on the main thread, and it either renders the URL as a
 * QR bitmap or hides the image and shows an error text. Every request joins one
 * CompositeDisposable that is cleared when the view is destroyed. The page event is tracked once
 * per view creation, and the reload action is tracked once per tap.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.util.ZxingUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DeliveryCooperationFragment : Fragment() {

    companion object {

        const val TAG = "DeliveryCooperationFragment"

        fun newInstance() = DeliveryCooperationFragment()
    }

    /**
     * Cleared rather than disposed, so the container still accepts new requests when the
     * fragment's view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delivery_cooperation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap while this first request is pending adds a second subscription, and whichever
        // result arrives last decides what is shown.
        updateQr()
        requireView().findViewById<TextView>(R.id.update_qr).setOnClickListener {
            FirebaseMonitoring(Action.INITIAL_SETTING_CONNECT_DELIVERY_RELOAD).track()
            updateQr()
        }
        FirebaseMonitoring(Page.INITIAL_SETTING_CONNECT_DELIVERY).track()
    }

    override fun onDestroyView() {
        // Clearing first stops pending callbacks, which call requireView() and would throw once
        // the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    private fun updateQr() {
        disposables.add(RetrofitManager.getTokenLogin("/CLP/view/v2/ConnectDelivery")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showQr(it.redirectUrl)
            }, {
                // This also hides a QR left over from an earlier successful load, so a stale code
                // is never shown beside the error.
                requireView().findViewById<ImageView>(R.id.back_office_qr).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.back_office_qr_error).run {
                    visibility = View.VISIBLE
                }
            }))
    }

    private fun showQr(url: String) {
        // getDimension returns pixels as a float, so toInt truncates it, for example 240.6 becomes
        // 240.
        val bm = ZxingUtil.generateQrCode(
            url,
            resources.getDimension(R.dimen.on_boarding_delivery_connect_qr_size).toInt()
        )
        requireView().findViewById<ImageView>(R.id.back_office_qr).run {
            setImageBitmap(bm)
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.back_office_qr_error).run {
            visibility = View.INVISIBLE
        }
    }
}
