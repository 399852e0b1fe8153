/*
 * Declares the calls through which other code updates a delivery receipt detail screen: order
 * data, loading state, tagged print-progress indicators, and print-failure dialogs. The failure
 * calls differ in whether order detail comes with them, so that dialog can also show the full
 * receipt or label data.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.model.PrinterSetting

interface DeliveryReceiptDetailView {
    fun updateOrderDetail(deliveryOrderDetail: DeliveryOrderDetailDto)

    fun showDialog(dialogId: Int)

    /**
     * The error message may be null, so implementations must handle a code without text.
     */
    fun showRequestErrorDialog(errorCode: Int, errorMessage: String?)

    fun setLoading(isLoading: Boolean)

    /**
     * The tag names the progress indicator so a later hidePrintProgress call with the same tag can
     * close it.
     */
    fun showPrintProgress(tag: String, message: String)

    fun hidePrintProgress(tag: String)

    /**
     * 显示打印失败后可操作
     */
    fun showPrintError(printerSetting: PrinterSetting, errorCodeFromPrinter: Int)

    /**
     * 显示“打印失败后可操作”对话框，并且集成“小票详情”，以供查看小票全部数据
     * @param orderDetail 订单数据
     */
    fun showOrderPrintError(printerSetting: PrinterSetting, errorCodeFromPrinter: Int,
                            orderDetail: DeliveryOrderDetailDto)

    /**
     * 显示“订单标签打印失败时可操作”对话框，并且集成“订单详情”，以供查看订单标签全部数据
     * @param orderDetail 订单数据
     */
    fun showOrderLabelPrintError(printerSetting: PrinterSetting, errorCodeFromPrinter: Int,
                                 orderDetail: DeliveryOrderDetailDto)
}
