/*
 * Shows the payment-complete screen on the customer display and plays its entry animation as soon
 * as it is created. When fromOrder is set, the result contents first slide up after a half-second
 * delay and then hand off to the payment-icon animation; otherwise that icon animation starts at
 * once. Each stage starts the next one from its onAnimationEnd, ending with the Lottie animation
 * and the completion wording. Callers fill the total with setTotalAmount and the detail row with
 * either setChangeAmount or setChargeAmount, which share the same two amount views and two label
 * views.
 */
package com.lorbevex.pos.ui.presentation

import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.util.RegiTextUtil
import com.airbnb.lottie.LottieAnimationView
import java.math.BigDecimal

/**
 * fromOrder picks which animation chain startAnimation runs.
 */
class PaymentResultCustomerPresentation(outerContext: Context, display: Display, private val fromOrder: Boolean): BaseCustomerDisplayPresentation(outerContext, display) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.payment_result_customer_view)

        startAnimation()
    }

    override fun setTotalAmount(amount: BigDecimal) {
        val totalAmountText = findViewById<TextView>(R.id.total_amount_text)
        totalAmountText.text = RegiTextUtil.getAmountTextNotSpaceValue(amount)
    }

    override fun setChangeAmount(payment: BigDecimal, change: BigDecimal) {
        // compareTo ignores scale, so a change of 0.00 counts as zero and hides the detail row
        // just as 0 does.
        if(change.compareTo(BigDecimal.ZERO) != 0) {
            val changeLayout = findViewById<LinearLayout>(R.id.result_detail_layout)
            changeLayout.visibility = View.VISIBLE
            val paymentText = findViewById<TextView>(R.id.result_payment_amount_text)
            paymentText.text = RegiTextUtil.getAmountTextNotSpaceValue(payment)
            val changeText = findViewById<TextView>(R.id.result_change_amount_text)
            changeText.text = RegiTextUtil.getAmountTextNotSpaceValue(change)
            // The labels are rewritten each time because setChargeAmount puts deposit labels into
            // these same views.
            val paymentLabel = findViewById<TextView>(R.id.result_payment_label)
            paymentLabel.text = context.getText(R.string.customer_display_payment_result_payment_label)
            val changeLabel = findViewById<TextView>(R.id.result_change_label)
            changeLabel.text = context.getText(R.string.customer_display_payment_result_change_label)
        } else {
            val changeLayout = findViewById<LinearLayout>(R.id.result_detail_layout)
            changeLayout.visibility = View.GONE
        }
    }

    override fun setChargeAmount(paymentAmount: BigDecimal, presentAmount: BigDecimal) {
        // Uses the same views as the change row, relabelled for a deposit charge; the nonzero
        // branch does not change the row's visibility, so the row shows only if it is already
        // visible.
        if(presentAmount.compareTo(BigDecimal.ZERO) != 0) {
            val paymentText = findViewById<TextView>(R.id.result_payment_amount_text)
            paymentText.text = RegiTextUtil.getAmountTextNotSpaceValue(paymentAmount)
            val presentText = findViewById<TextView>(R.id.result_change_amount_text)
            presentText.text = RegiTextUtil.getAmountTextNotSpaceValue(presentAmount)
            val paymentLabel = findViewById<TextView>(R.id.result_payment_label)
            paymentLabel.text = context.getText(R.string.customer_display_deposit_charge_payment_label)
            val presentLabel = findViewById<TextView>(R.id.result_change_label)
            presentLabel.text = context.getText(R.string.customer_display_deposit_charge_present_label)
        } else {
            val changeLayout = findViewById<LinearLayout>(R.id.result_detail_layout)
            changeLayout.visibility = View.GONE
        }
    }

    private fun startAnimation() {
        // Called from onCreate after setContentView, so every view looked up in the chain already
        // exists.
        if(fromOrder) {
            startOrderToPaymentAnimation()
        } else {
            startPaymentAnimation()
        }
    }

    private fun startOrderToPaymentAnimation() {
        val slideUp = AnimationUtils.loadAnimation(context, R.anim.anim_customer_order_to_payment)
        slideUp.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                startPaymentAnimation()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        // Delays the first slide by 500 ms.
        slideUp.startOffset = 500
        val contents = findViewById<RelativeLayout>(R.id.result_contents)
        contents .startAnimation(slideUp)
    }

    private fun startPaymentAnimation() {
        val slideUp = AnimationUtils.loadAnimation(context, R.anim.anim_customer_payment_complete)
        slideUp.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                startCompleteAnimation()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        val completeIcon = findViewById<RelativeLayout>(R.id.icon_complete_payment)
        completeIcon.startAnimation(slideUp)
        // Made visible right after the animation starts, so the icon first appears already in
        // motion.
        completeIcon.visibility = View.VISIBLE
    }

    private fun startCompleteAnimation() {
        val slideUp = AnimationUtils.loadAnimation(context, R.anim.anim_customer_payment_complete_wording)
        val anim = findViewById<LottieAnimationView>(R.id.animation_view)
        // The Lottie animation starts alongside the wording slide rather than waiting for it to
        // finish.
        anim.playAnimation()
        val completeText = findViewById<LinearLayout>(R.id.complete_text)
        // One Animation instance drives both the wording block and the header.
        completeText.startAnimation(slideUp)
        val headerMessage = findViewById<TextView>(R.id.header_message)
        headerMessage.startAnimation(slideUp)
        findViewById<LinearLayout>(R.id.complete_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.header_message).visibility = View.VISIBLE
    }
}
