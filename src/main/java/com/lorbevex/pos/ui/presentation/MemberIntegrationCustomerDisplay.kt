/*
 * Shows a member-linking QR code and its expiry text on the customer display. The QR is rendered
 * from the response URL with ZxingUtil, and the expiry time is inserted into a formatted string
 * resource.
 */
package com.lorbevex.pos.ui.presentation

import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import com.lorbevex.pos.R
import com.lorbevex.pos.databinding.DisplayMemberIntegrationCustomerBinding
import com.lorbevex.pos.io.dto.mss.IntegrationQrResponseDto
import com.lorbevex.pos.util.ZxingUtil
import com.google.zxing.WriterException

/**
 * Passed to ZxingUtil.generateQrCode as the size argument.
 */
private const val QR_CODE_SIZE = 600

class MemberIntegrationCustomerDisplay(context: Context, display: Display) :
    BaseCustomerDisplayPresentation(context, display) {
    private lateinit var binding: DisplayMemberIntegrationCustomerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DisplayMemberIntegrationCustomerBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }

    /**
     * Requires onCreate to have inflated binding first; a WriterException from QR generation
     * reaches the caller before the expiry text is updated.
     */
    @Throws(WriterException::class)
    fun setQr(qr: IntegrationQrResponseDto) {
        binding.qrCodeImage.setImageBitmap(ZxingUtil.generateQrCode(qr.url, QR_CODE_SIZE))
        binding.expiredTimeText.text =
            context.getString(R.string.member_integration_customer_display_expired_time, qr.expiredTime)
    }
}
