/*
 * Defines what the voucher search screen must offer to the code driving it: showing the detail of
 * one record of several kinds, managing a paged list, the date range, loading and refresh
 * indicators, error and print-failure messages, and starting a refund. For the list, clearList
 * empties it, addList appends a page, and the three loadMore methods report how a request for a
 * further page ended.
 */
package com.lorbevex.pos.ui.activity

import com.lorbevex.pos.io.dto.GetDeliveryDataResponseDto
import com.lorbevex.pos.io.dto.GetMiniProgramDataResponseDto
import com.lorbevex.pos.io.dto.GetRegiOperationHistResponseDto
import com.lorbevex.pos.io.dto.ReceiptDataListResponseDto
import com.lorbevex.pos.io.dto.RefundSourcesDto
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.OrderPrinterAsyncTaskListener

interface VoucherSearchView {
    /**
     * refundReceiptData defaults to null, so callers without a linked refund receipt can omit it.
     */
    fun setReceiptDetail(receiptData: ReceiptDataResponseDto, operationCode: String, operationName: String, refundReceiptData: ReceiptDataResponseDto? = null)
    fun setDeliveryReceiptDetail(receiptData: GetDeliveryDataResponseDto, operationCode: String, operationName: String)
    fun setRegiOperationHistDetail(regiOperationHistDto: GetRegiOperationHistResponseDto)
    fun setMiniProgramReceiptDetail(receiptData: GetMiniProgramDataResponseDto, operationCode: String, operationName: String)
    fun updateDetail()
    fun addList(receiptDataList: List<ReceiptDataListResponseDto>)
    fun clearList()
    fun setDateFrom(dateFrom: String)
    fun setDateTo(dateTo: String)
    fun setLoading(isLoading: Boolean)
    fun setRefreshing(isRefreshing: Boolean)
    fun loadMoreError(message: String)
    fun loadMoreSuccess()
    fun loadMoreNoMoreData()
    fun showErrorMessage(textId: Int, message: String)
    /**
     * Lets printing code report its progress through a view the screen supplies.
     */
    fun getProcessingView(): OrderPrinterAsyncTaskListener.ProcessingView
    fun showPrintError(printerSetting: PrinterSetting, errorNo: Int)
    fun startRefund(cashier: RegiPersonData, reason: String, refundSources: RefundSourcesDto)
}
