/*
 * Shows either a progress panel or a QR code bitmap, and mirrors that state on the customer
 * display through CustomerDisplayManager's presentation. Callers push state with setQrCode or
 * setInProgress. These update the views at once only while the fragment is resumed; otherwise
 * onCreateView and onResume apply the state later. The bitmap is dropped in onStop, so after the
 * fragment stops it must be supplied again.
 */
package com.lorbevex.pos.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.util.CustomerDisplayManager

class QrCodeDisplayFragment : Fragment() {

    companion object {
        const val TAG = "QrCodeDisplayFragment"

        private const val IS_IN_PROGRESS = "IS_IN_PROGRESS"
        
        fun newInstance(isInProgress: Boolean): QrCodeDisplayFragment {
            return QrCodeDisplayFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_IN_PROGRESS, isInProgress)
                }
            }
        }
    }

    private lateinit var unbinder: Unbinder
    @BindView(R.id.ixdevo_payment_qr_code) lateinit var qrCodeImage: ImageView
    @BindView(R.id.ixdevo_payment_processing_layout) lateinit var getQrCodeProcessing: RelativeLayout
    /**
     * Set by setQrCode and cleared in onStop. While it is non-null, onResume puts it back into the
     * image view.
     */
    private var qrCode: Bitmap? = null

    /**
     * Held per instance. onCreate reads it from the arguments once.
     */
    private var isInProgress: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments!!.let {
            isInProgress = it.getBoolean(IS_IN_PROGRESS, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_qr_code_display, container, false)

        unbinder = ButterKnife.bind(this, view)

        // The progress panel is chosen only while no bitmap is held. Otherwise the QR view is
        // shown, even before any bitmap has arrived.
        if (isInProgress && qrCode == null) {
            setInProgressView()
        } else {
            setShowQrCodeView()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        qrCode?.let {
            // While in progress the visibility is left as it is, but the bitmap is still loaded
            // into the image view.
            if (!isInProgress) setShowQrCodeView()
            qrCodeImage.setImageBitmap(it)
        }
    }

    override fun onStop() {
        super.onStop()
        qrCode = null
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }


    fun setQrCode(qrCode: Bitmap) {
        this.qrCode = qrCode
        // Receiving a bitmap ends the in-progress state.
        isInProgress = false

        if (this.isResumed) {
            setShowQrCodeView()
            qrCodeImage.setImageBitmap(qrCode)
        }
    }

    fun setInProgress() {
        isInProgress = true

        // The held bitmap is kept, so a later onResume may load it into the image view again.
        if (this.isResumed) {
            setInProgressView()
        }
    }

    fun isInProgress(): Boolean {
        return isInProgress
    }

    private fun setInProgressView() {
        getQrCodeProcessing.visibility = View.VISIBLE
        qrCodeImage.visibility = View.GONE
        CustomerDisplayManager.getInstance().presentation.showProgressIxdevoQrCode()
    }

    private fun setShowQrCodeView() {
        getQrCodeProcessing.visibility = View.GONE
        qrCodeImage.visibility = View.VISIBLE
        CustomerDisplayManager.getInstance().presentation.dismissProgressIxdevoQrCode()
    }
}
