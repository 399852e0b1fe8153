/*
 * Handles the result of an invoice request for one receipt. On success it stores the returned
 * serial number and URL in the check history for the receipt's store ID, passes the serial number
 * to the fragment, and starts printing with the invoice URL. On failure it broadcasts an
 * expired-account or issuance error, then still prints the receipt without a URL.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.io.dto.ShuzuInvoiceDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.printer.PrintPaymentReceipt

class InvoiceObserver(
    private val receiptDataResponseDto: ReceiptDataResponseDto,
    private val fragment: ReceiptDetailFragment
) : SimpleObserver<ShuzuInvoiceDto>() {

    override fun onNext(shuzuInvoiceDto: ShuzuInvoiceDto) {
        DaoFactory
            .getDao(CheckHistDao::class.java)
            .updateInvoiceInfoByVisStoreId(
                shuzuInvoiceDto.serialNumber,
                shuzuInvoiceDto.url,
                receiptDataResponseDto.receiptData.visStoreId
            )
        fragment.updateSerialNumber(
            receiptDataResponseDto.receiptData.visStoreId,
            shuzuInvoiceDto.serialNumber
        )

        val printPaymentReceipt = PrintPaymentReceipt(receiptDataResponseDto, shuzuInvoiceDto.url)
        fragment.initializePrintExecute(
            printPaymentReceipt.getPrinterSettingList()!!,
            printPaymentReceipt.receiptDataArray
        )
    }

    override fun onError(throwable: Throwable) {
        // Code 402 selects the expired-account broadcast; any other code selects the generic
        // issuance error.
        if (HttpResponseModel.getClpException(throwable).code == 402) {
            fragment.broadcastInvoiceAccountExpired()
        } else {
            fragment.broadcastInvoiceIssuanceError()
        }

        // Printing runs on this path too, so the receipt is printed even when invoice issuance
        // fails; a null printer setting list would throw here.
        val printPaymentReceipt = PrintPaymentReceipt(receiptDataResponseDto)
        fragment.initializePrintExecute(
            printPaymentReceipt.getPrinterSettingList()!!,
            printPaymentReceipt.receiptDataArray
        )
    }
}
