/*
 * Shows the customer-facing payment screen on a secondary display, with either a QR code image or
 * a scan prompt, plus the amount to pay. onCreate inflates the layout and starts the entry
 * animation. When fromOrder is true, the contents panel first plays the order-to-payment
 * transition, and the contents animation starts only when it ends. Outside callers fill in the QR
 * bitmap, amount, progress spinner and view type through the setters. viewType and isEndAnimation
 * are shared between those setters and the animation callbacks, so a view type set mid-animation
 * is applied when the last animation ends.
 */
package com.lorbevex.pos.ui.presentation

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.util.RegiTextUtil
import java.math.BigDecimal

class IxdevoPaymentCustomerPresentation(
    outerContext: Context,
    display: Display,
    private val fromOrder: Boolean
) : BaseCustomerDisplayPresentation(outerContext, display) {

    /**
     * Read when the contents animation starts, to pick which layout to animate, and again at its
     * end to set the final visibility.
     */
    private var viewType: IxdevoViewType = IxdevoViewType.QR_CODE_VIEW
    /**
     * Becomes true only in the last animation's end callback; until then setIxdevoViewType changes
     * the header text but leaves layout visibility to that callback.
     */
    private var isEndAnimation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixdevo_customer_view)

        startAnimation()
    }

    override fun setIxdevoQrCode(bmpQrCode: Bitmap) {
        findViewById<ImageView>(R.id.qr_code_view).setImageBitmap(bmpQrCode)
    }

    override fun setIxdevoPaymentAmount(amount: BigDecimal) {
        findViewById<TextView>(R.id.amount_text).text = RegiTextUtil.getAmountTextNotSpaceValue(amount)
    }

    override fun showProgressIxdevoQrCode() {
        findViewById<ProgressBar>(R.id.progress_qr_code).visibility  = View.VISIBLE
    }

    override fun dismissProgressIxdevoQrCode() {
        findViewById<ProgressBar>(R.id.progress_qr_code).visibility = View.GONE
    }

    override fun setIxdevoViewType(viewType: IxdevoViewType) {
        this.viewType = viewType
        if (viewType == IxdevoViewType.QR_CODE_VIEW) {
            findViewById<TextView>(R.id.header_message).setText(R.string.customer_display_ixdevo_payment_qr_title)
        } else {
            findViewById<TextView>(R.id.header_message).setText(R.string.customer_display_ixdevo_payment_scan_title)
        }

        if (isEndAnimation) setPaymentContentsLayout()
    }

    /**
     * Shows exactly one of the two layouts for QR_CODE_VIEW or SCAN_VIEW; for any other view type
     * both end up GONE.
     */
    private fun setPaymentContentsLayout() {
        findViewById<RelativeLayout>(R.id.qr_code_layout).visibility = if (viewType == IxdevoViewType.QR_CODE_VIEW) {
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<LinearLayout>(R.id.scan_layout).visibility = if (viewType == IxdevoViewType.SCAN_VIEW) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun startAnimation() {
        if (fromOrder) {
            startOrderToPaymentAnimation()
        } else {
            startShowContentsAnimation()
        }
    }

    private fun startOrderToPaymentAnimation() {
        // Keeps setIxdevoViewType from toggling layouts while the transition runs.
        isEndAnimation = false

        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_customer_order_to_payment)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
               // Chains the second stage, so with fromOrder the header, amount and layout appear
               // only after the transition finishes.
               startShowContentsAnimation()
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

       findViewById<RelativeLayout>(R.id.ixdevo_payment_contents).startAnimation(animation)
    }

    //결제 내용 보여주는 애니메이션 시작
    private fun startShowContentsAnimation() {
        // 헤더 메시지, 결제 금액 에니메이션
        var animation = AnimationUtils.loadAnimation(context, R.anim.anim_customer_payment_complete_wording)
        findViewById<TextView>(R.id.header_message).startAnimation(animation)
        findViewById<TextView>(R.id.amount_text).startAnimation(animation)
        findViewById<TextView>(R.id.header_message).visibility = View.VISIBLE
        findViewById<TextView>(R.id.amount_text).visibility = View.VISIBLE

        // QR 코드 또는 스캔 레이아웃 에니메이션
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_customer_payment_complete_wording)
        // The layout to animate is chosen from viewType at this moment; if viewType changes before
        // the end callback, setPaymentContentsLayout hides this one and shows the other.
        val v: ViewGroup = if (viewType == IxdevoViewType.QR_CODE_VIEW) findViewById<RelativeLayout>(R.id.qr_code_layout) else findViewById<LinearLayout>(R.id.scan_layout)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Set before the layout update so that later setIxdevoViewType calls apply
                // visibility directly.
                isEndAnimation = true
                setPaymentContentsLayout()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        v.startAnimation(animation)
        // Made visible right after its animation starts, so the layout shows while it animates in.
        v.visibility = View.VISIBLE
    }
}
