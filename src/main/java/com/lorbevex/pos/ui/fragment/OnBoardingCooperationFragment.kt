/*
 * Shows two onboarding cards, one for QR-code payment linking and one for delivery linking, and
 * picks each card's image, texts and button from stored state. Payment state comes from
 * IxdevoPaymentPreference and delivery state from RegiUtil. The payment button always opens
 * IxdevoBindActivity. The delivery button opens a dialog through DialogUtil, and this fragment, as
 * the dialog callback, hands back DeliveryCooperationListener. On either a positive answer or a
 * cancel, that listener fetches the delivery setting over Retrofit, passes it to
 * AllMasterRequestUtil and redraws the delivery card. The request is held in a CompositeDisposable
 * that is cleared together with the binding when the view is destroyed.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.databinding.FragmentObCooperationBinding
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.ui.activity.IxdevoBindActivity
import com.lorbevex.pos.util.AllMasterRequestUtil
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The constructor is private, so instances come only from newInstance.
 */
class OnBoardingCooperationFragment private constructor() : Fragment(),
    AbstractAlertDialogFragment.Callback {

    /**
     * Set in onCreateView and nulled in onDestroyView; reading binding outside that window throws
     * a NullPointerException.
     */
    private var _binding: FragmentObCooperationBinding? = null
    private val binding: FragmentObCooperationBinding get() = _binding!!

    /**
     * Holds the in-flight delivery-setting request so that it can be disposed when the view goes
     * away.
     */
    private val disposables = CompositeDisposable()

    companion object {
        /**
         * タグ
         */
        const val TAG: String = "OnBoardingCooperationFragment"

        /**
         * フラグメントのインスタンスを取得する
         *
         * @return [OnBoardingCooperationFragment]
         */
        fun newInstance(): OnBoardingCooperationFragment {
            return OnBoardingCooperationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentObCooperationBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the page view once per view creation, not on every resume.
        FirebaseMonitoring(Page.INITIAL_SETTING_CONNECT_DELIVERY).track()
    }

    /**
     * Both cards are redrawn on every resume, so coming back from IxdevoBindActivity or the
     * delivery dialog shows the current link and auth state.
     */
    override fun onResume() {
        super.onResume()
        setQrPaymentView()
        setDeliveryView()
    }

    private fun setQrPaymentView() {
        // Branch order matters. An empty merchant ID is checked first, so an unlinked merchant
        // counts as first use whatever the auth flags say. The expression also yields the
        // analytics action for the button. For example, a non-empty merchant ID with WeChat Pay
        // authed but Alipay not falls to else, which shows the certification image and the auth
        // button text and yields ON_BOARDING_SET_IXDEVO_AUTH.
        val action: Action? = with(binding.paymentCooperationLayout) {
            when {
                // QRコード決済と連携(初回利用)
                IxdevoPaymentPreference.getIxdevoMerchantId().isEmpty() -> {
                    obPaymentCooperationImage.setImageResource(R.drawable.img_onboarding_qr_payment)
                    onBoardingPaymentMessage.text =
                        getString(R.string.on_boarding_cooperation_payment_description)
                    onBoardingPaymentCooperationButton.visibility = View.VISIBLE
                    onBoardingPaymentCooperationButton.text =
                        getString(R.string.on_boarding_payment_cooperation_button_text)
                    onBoardingPaymentAuthComplete.visibility = View.GONE
                    onBoardingPaymentNote.text = getString(R.string.on_boarding_note_text)
                    Action.ON_BOARDING_CREATE_IXDEVO_ACCOUNT
                }
                // QRコード決済連携済み(両方認証済み)
                IxdevoPaymentPreference.isAuthedWechatPay() && IxdevoPaymentPreference.isAuthedAliPay() -> {
                    obPaymentCooperationImage.setImageResource(R.drawable.img_onboarding_qr_payment)
                    onBoardingPaymentMessage.text =
                        getString(R.string.on_boarding_cooperation_payment_description)
                    onBoardingPaymentCooperationButton.visibility = View.GONE
                    onBoardingPaymentAuthComplete.visibility = View.VISIBLE
                    onBoardingPaymentNote.text = getString(R.string.on_boarding_note_payment_complete)
                    // In the fully authed state the button is hidden, so no action is needed.
                    null
                }
                // QRコード決済連携済み(未認証あり)
                else -> {
                    obPaymentCooperationImage.setImageResource(R.drawable.img_onboarding_qr_certification)
                    onBoardingPaymentMessage.text =
                        getString(R.string.on_boarding_cooperation_payment_no_auth_description)
                    onBoardingPaymentCooperationButton.visibility = View.VISIBLE
                    onBoardingPaymentCooperationButton.text =
                        getString(R.string.on_boarding_payment_auth_button_text)
                    onBoardingPaymentAuthComplete.visibility = View.GONE
                    onBoardingPaymentNote.text =
                        getString(R.string.on_boarding_note_text)
                    Action.ON_BOARDING_SET_IXDEVO_AUTH
                }
            }
        }
        // The listener is set in every state. The captured action is the one from the latest
        // redraw, so a click logs the state shown on screen.
        binding.paymentCooperationLayout.onBoardingPaymentCooperationButton.setOnClickListener {
            if (action != null) FirebaseMonitoring(action).track()
            startActivity(Intent(context, IxdevoBindActivity::class.java))
        }
    }

    private fun setDeliveryView() {
        with(binding.deliveryCooperationLayout) {
            // 配達と連携
            if (RegiUtil.isDeliveryConnected()) {
                onBoardingDeliveryCooperationButton.visibility = View.GONE
                onBoardingDeliveryAuthComplete.visibility = View.VISIBLE
                onBoardingDeliveryNote.text = getString(R.string.on_boarding_note_delivery_complete)
            } else { // 未連携
                onBoardingDeliveryCooperationButton.visibility = View.VISIBLE
                onBoardingDeliveryCooperationButton.setOnClickListener {
                    FirebaseMonitoring(Action.ON_BOARDING_CONNECT_DELIVERY).track()
                    // getListener maps this same dialog ID to DeliveryCooperationListener.
                    DialogUtil.showDeliveryCooperationDialog(activity, DialogUtil.DIALOG_ID_DELIVERY_COOPERATION)
                }
                onBoardingDeliveryAuthComplete.visibility = View.GONE
                onBoardingDeliveryNote.text = getString(R.string.on_boarding_note_text)
            }
        }
    }

    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        // Any other dialog ID gets null, which means no listener.
        return when (dialogId) {
            // 配達連携ダイアログ
            DialogUtil.DIALOG_ID_DELIVERY_COOPERATION -> {
                DeliveryCooperationListener()
            }
            else -> {
                null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the pending request but keeps the composite usable, so a recreated view
        // can add new requests. Disposing here stops a late response from calling setDeliveryView
        // against a null binding.
        disposables.clear()
        _binding = null
    }

    private fun requestDeliverySetting() {
        // The network call runs on the io scheduler and the result is delivered on the main
        // thread, because setDeliveryView touches views.
        disposables.add(RetrofitManager.getDeliverySetting()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    AllMasterRequestUtil.handleDeliverySetting(it)
                    setDeliveryView()
                },
                {
                    // On failure the card is still redrawn from whatever RegiUtil currently
                    // reports.
                    setDeliveryView()
                }
            ))
    }

    /**
     * Inner so that it can call the enclosing fragment's requestDeliverySetting. Confirming and
     * cancelling both refresh, so the card re-reads the connection state either way.
     */
    private inner class DeliveryCooperationListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            requestDeliverySetting()
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            requestDeliverySetting()
        }

    }
}
