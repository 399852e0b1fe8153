/*
 * Keeps a delivery order from printing the same receipt twice by checking the local
 * DeliveryReceiptDao records before a PrintDelivery job runs. removePrintedReceiptData first
 * purges records older than the two-hour cutoff. It then removes from the job's pending printer
 * arrays any printer already recorded for the same platform order and cancel type, and writes a
 * record for each printer still pending. Saved records whose status is FINISHED are reported to
 * the server again through sendPrintFinishedStatus, without waiting for the reply. Callers must
 * run it before printing, since it changes the PrintDelivery arrays that decide what gets printed.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.DeliveryReceiptDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.printer.PrintDelivery
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.TimeUtil
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeliveryReceiptPrintCheckModel {

    companion object {
        /**
         * Printer ID written for label records, because labels are tracked once per order rather
         * than per printer; only the label branch reads such rows, and it never parses the ID as a
         * number.
         */
        const val PRINTER_ID_DUMMY = "DUMMY"

        const val CANCEL_TYPE_NONE = "NONE"

        fun getCancelType(deliveryData: DeliveryPrintOrderDto): String {
            // Returns the cancel type's enum name, or NONE when the order has no cancel; for
            // example, an order first printed with NONE that is later cancelled no longer matches
            // its saved rows, so it prints again.
            return deliveryData.orderDetail.cancel?.type?.name ?: CANCEL_TYPE_NONE
        }

        fun removePrintedReceiptData(printDelivery: PrintDelivery) {
            val dao = DaoFactory.getDao(DeliveryReceiptDao::class.java)
            // Purging runs before the reprint check, so old records are cleared on every call,
            // label reprints included.
            dao.deleteBefore(TimeUtil.get2HourBeforeInUTC())

            // ラベル再印刷は制御しない
            if (printDelivery.isLabelReprint) {
                return
            }

            val platform = printDelivery.deliveryData.platform
            val platformId = printDelivery.deliveryData.platformId
            val cancelType = getCancelType(printDelivery.deliveryData)

            // Rows marked FAILED are left out, so their printers stay pending and are retried, but
            // the save loops below still upsert them with the current cancel type.
            val selectedDeliveryReceiptList = dao.selectByPlatFormAndPlatformOrderId(platform, platformId)
                .filter { it.printStatus != DeliveryPrinterType.PrintStatus.FAILED.name }

            for (deliveryReceiptData in selectedDeliveryReceiptList) {
                when (deliveryReceiptData.receiptType) {
                    DeliveryPrinterType.ReceiptType.DELIVERY_TICKET.name -> {
                        // キャンセル状態がDB上と一致する場合
                        if (deliveryReceiptData.cancelType == cancelType) {
                            // 印刷済の場合は印刷しない
                            printDelivery.deliveryReceiptDataArray.remove(deliveryReceiptData.printerId.toLong())
                        }

                        // 印刷完了ステータス
                        if (deliveryReceiptData.printStatus == DeliveryPrinterType.PrintStatus.FINISHED.name) {
                            // The FINISHED report is sent even when the cancel types differ and
                            // the printer stays pending.
                            sendPrintFinishedStatus(
                                printDelivery.deliveryData,
                                deliveryReceiptData.printerId,
                                null,
                                DeliveryPrinterType.ReceiptType.DELIVERY_TICKET
                            )
                        }
                    }

                    DeliveryPrinterType.ReceiptType.DELIVERY_ORDER.name -> {
                        // キャンセル状態がDB上と一致する場合
                        if (deliveryReceiptData.cancelType == cancelType) {
                            // 印刷済の場合は印刷しない
                            printDelivery.orderReceiptDataArray.remove(deliveryReceiptData.printerId.toLong())
                        }

                        // 印刷完了ステータス
                        if (deliveryReceiptData.printStatus == DeliveryPrinterType.PrintStatus.FINISHED.name) {
                            sendPrintFinishedStatus(
                                printDelivery.deliveryData,
                                deliveryReceiptData.printerId,
                                null,
                                DeliveryPrinterType.ReceiptType.DELIVERY_ORDER
                            )
                        }
                    }

                    DeliveryPrinterType.ReceiptType.DELIVERY_LABEL.name -> {
                        // 印刷済の場合は印刷しない
                        printDelivery.labelReceiptDataArray.clear()
                    }
                }
            }

            // 印刷データを保存
            for (i in 0 until printDelivery.deliveryReceiptDataArray.size()) {
                val key = printDelivery.deliveryReceiptDataArray.keyAt(i)
                dao.insertOrUpdateDeliveryReceipt(
                    platform,
                    platformId,
                    DeliveryPrinterType.ReceiptType.DELIVERY_TICKET.name,
                    key.toString(),
                    cancelType
                )
            }
            for (i in 0 until printDelivery.orderReceiptDataArray.size()) {
                val key = printDelivery.orderReceiptDataArray.keyAt(i)
                dao.insertOrUpdateDeliveryReceipt(
                    platform,
                    platformId,
                    DeliveryPrinterType.ReceiptType.DELIVERY_ORDER.name,
                    key.toString(),
                    cancelType
                )
            }

            // ラベルに関しては1件のはず
            if (printDelivery.labelReceiptDataArray.size() > 0) {
                // One row with the DUMMY printer ID stands for all labels of the order, however
                // many entries the label array holds.
                dao.insertOrUpdateDeliveryReceipt(
                    platform,
                    platformId,
                    DeliveryPrinterType.ReceiptType.DELIVERY_LABEL.name,
                    PRINTER_ID_DUMMY,
                    cancelType
                )
            }

        }

        /**
         * Reports FINISHED for one printer and receipt type; the printer name and error code are
         * always sent as null.
         */
        private fun sendPrintFinishedStatus(
            deliveryData: DeliveryPrintOrderDto,
            printerId: String,
            printerName: String?,
            receiptType: DeliveryPrinterType.ReceiptType
        ) {
            // 照合キーの取得
            val deliveryPrintStatusDto = DeliveryPrintStatusDto(
                deliveryData.platform,
                deliveryData.storeId,
                deliveryData.platformId,
                deliveryData.regiId,
                printerId,
                printerName,
                receiptType,
                DeliveryPrinterType.PrintStatus.FINISHED,
                errorCode = null,
            )

            // APIリクエスト生成
            RetrofitManager.requestUpdatePrintStatus(deliveryPrintStatusDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        AnalyticsLog.i("SEND_DELIVERY_PRINT_PRINT_SUCCESS COMPLETE: ${Gson().toJson(deliveryPrintStatusDto)}")
                    }, {
                        AnalyticsLog.i(it, "SEND_DELIVERY_PRINT_PRINT_SUCCESS ERROR: ${Gson().toJson(deliveryPrintStatusDto)}")
                    })
        }
    }

}
