/*
 * Provides a secondary-screen Presentation base whose empty hook methods let callers push order,
 * amount and Ixdevo QR state to any customer display subtype, with each subclass overriding only
 * what its layout shows. It also saves a PNG capture of whatever view a subclass returns from
 * getCaptureView, going from view to drawing-cache bitmap to a timestamped file in external
 * storage.
 */
package com.lorbevex.pos.ui.presentation

import android.app.Presentation
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.view.Display
import android.view.View
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

private const val CUSTOMER_DISPLAY_IMAGE_FILE_PREFIX = "CD_"
private const val PNG = ".png"

open class BaseCustomerDisplayPresentation(context: Context, display: Display): Presentation(context, display) {
    /**
     * Left null until a caller assigns it; nothing in this class reads it.
     */
    var screenType: CustomerDisplayManager.ScreenType? = null
    open fun updateOrder(items: List<OrderListDisplayData>?) {}
    open fun setOrderPosition(position: Int, selectedOrderId: String?, addMemoFlg: Boolean = false) {}
    open fun updateOrderTotal(amount: String, orders: Int) {}
    open fun setTotalAmount(amount: BigDecimal) {}
    open fun setChangeAmount(payment: BigDecimal, change: BigDecimal) {}
    open fun setChargeAmount(paymentAmount: BigDecimal, presentAmount: BigDecimal) {}
    open fun showProgressIxdevoQrCode() {}
    open fun dismissProgressIxdevoQrCode() {}
    open fun setIxdevoViewType(viewType: IxdevoViewType) {}
    open fun setIxdevoQrCode(bmpQrCode: Bitmap) {}
    open fun setIxdevoPaymentAmount(amount: BigDecimal) {}
    /**
     * Null by default, which makes saveScreenCapture return false without touching storage;
     * subclasses return their root view to enable capture.
     */
    open fun getCaptureView() : View? {
        return null
    }

    /**
     * Returns true only when a view exists and the file is written; a missing view or any
     * exception while writing yields false.
     */
    fun saveScreenCapture(): Boolean {
        val view = getCaptureView() ?: return false
        val bitmap = getScreenCapture(view)
        return saveFile(bitmap)
    }

    private fun getScreenCapture(view: View): Bitmap {
        // The cache is read while it is enabled and switched off again right after, so the view
        // does not keep caching once the capture is taken.
        view.isDrawingCacheEnabled = true
        val captureBitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return captureBitmap
    }

    private fun saveFile(bm: Bitmap): Boolean {
        val currentDate = Date()
        // The timestamp goes down to seconds, so two captures in the same second get the same name
        // and the later one overwrites the earlier file.
        val date = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(currentDate)
        val fileName = CUSTOMER_DISPLAY_IMAGE_FILE_PREFIX + date + PNG
        val path = Environment.getExternalStorageDirectory().toString() + "/" + fileName
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            FileOutputStream(File(path)).use { outputStream ->
                bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                outputStream.write(byteArrayOutputStream.toByteArray())
            }
        } catch (e: Exception) {
            Debug.log("SaveError", e)
            return false
        }
        Debug.log("カスタマディスプレイのキャプチャを保存しました：$fileName")
        return true
    }

    /**
     * Chooses which Ixdevo screen setIxdevoViewType asks a subclass to show.
     */
    enum class IxdevoViewType {
        SCAN_VIEW, QR_CODE_VIEW
    }
}
