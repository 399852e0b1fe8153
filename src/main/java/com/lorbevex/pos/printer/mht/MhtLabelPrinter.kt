/*
 * Drives a USB label printer. open creates a fresh PrinterInstance with no handler and polls
 * isConnected every second for up to 10 seconds. print turns a Base64 layout string into a
 * TsplCommand and sends its bytes. In that layout, plain bitmaps stack downward from a running
 * cursor, linefeeds advance the cursor, and footer bitmaps are scaled and anchored to a fixed
 * footer line. Unlike the 80mm receipt class, instances are not cached: close closes the
 * connection and discards the instance, so each print needs a preceding open.
 */
package com.lorbevex.pos.printer.mht

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.util.Base64
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.UsbPrinterUtil
import com.lorbevex.pos.printer.labelPrinter.LabelCommonCommand
import com.lorbevex.pos.printer.labelPrinter.LabelPrinter
import com.lorbevex.pos.printer.sprt.SprtPrinterUtil
import com.lorbevex.pos.util.Debug
import com.gprinter.command.LabelCommand
import com.galmedex.print.sdk.PrinterInstance
import com.galmedex.print.sdk.TsplCommand

private const val START_GAP_OFFSET = -15

class MhtLabelPrinter(context: Context, setting: PrinterSetting) : LabelPrinter(), Printer {
    private var printer: PrinterInstance? = null
    private var isDrawerOpen: Boolean = false
    private var isPrint: Boolean = false

    init {
        mContext = context
        mPrinterSetting = setting
    }

    override fun initialize() {
        // currently nothing to do
    }

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        this.isDrawerOpen = isDrawerOpen
        this.isPrint = isPrint
        Debug.log("synchronized ${mPrinterSetting.macAddress} Milestone Printer usb open")

        // デバイス情報を取得してインスタンス作成
        val macAddress = mPrinterSetting.macAddress
        val usbDevice: UsbDevice = UsbPrinterUtil.getMilestoneUsbPrinter(mContext, macAddress) ?: return PrintErrorCode.openUsb(PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS)
        // No handler is passed, so the SDK gets no callback target for connection events.
        val milestonePrinterCallback: Handler? = null

        printer = PrinterInstance(mContext, usbDevice, milestonePrinterCallback)
        printer!!.openConnection()

        /* 接続が確立されるまで待つ */
        var waitTime = 0
        var errorCode = 0
        // The loop re-reads isConnected before every sleep, so a connection that is already made
        // skips the sleeping entirely.
        while (printer == null || !printer!!.isConnected) {
            try {
                Thread.sleep(1000L)
                waitTime += 1000
                // After ten 1s sleeps the state is checked once more; the result is 0 only if the
                // connection came up during the last sleep.
                if (waitTime >= 10000) {
                    // 一定以上の時間が経過してもPrinterが準備できない場合はエラー
                    errorCode = if (printer == null || !printer!!.isConnected) {
                        PrintErrorCode.openUsb(PrintErrorCode.TIMEOUT_OCCURRED)
                    } else {
                        0
                    }
                    break
                }
            } catch (e: InterruptedException) {
                errorCode = PrintErrorCode.openUsb(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
                break
            }
        }

        Debug.log("Milestone Printer connection use time:$waitTime")
        return errorCode
    }

    override fun close() {
        Debug.log("synchronized ${mPrinterSetting.macAddress} Milestone Printer usb close")
        // printer is set to null so that the next open always builds a new instance.
        printer?.closeConnection()
        printer = null
        Debug.log("Milestone Printer closeConnection() is completed")
        sleep()
    }

    override fun print(data: String): Int {
        printer?.init()
        // The command's bytes are sent through the ByteArray extension below, which also turns the
        // result into an error code.
        return printByTsplCommand(data).command.sendDataImmediately()
    }

    override fun drawer(): Int {
        // currently nothing to do
        Debug.v("Milestone Printer usb label printer drawer")
        return 0
    }

    /**
     * A send result of -1 is reported as a post-print send failure via SprtPrinterUtil. Otherwise
     * the status mapping decides, and with a null printer no bytes are sent and the status passed
     * is null.
     */
    private fun ByteArray.sendDataImmediately(): Int {
        val errorCode: Int
        if (printer != null && printer!!.sendByteData(this) == -1) {
            errorCode = PrintErrorCode.postPrint(SprtPrinterUtil.postCheck(SprtPrinterUtil.CODE_PRINTING_DATA_SEND_FAILED))
        } else {
            errorCode = getErrorCode(printer?.printerStatus)
        }
        return errorCode
    }

    private fun getErrorCode(printerStatus: Int?): Int {
        Debug.log("printerStatus: $printerStatus")
        // Status 106 maps to COVER_IS_OPEN and 108 maps to NO_PAPER; null or any other value
        // counts as SUCCESS.
        return if (printerStatus != null && printerStatus == 106) {
            PrintErrorCode.COVER_IS_OPEN
        } else if (printerStatus != null && printerStatus == 108) {
            PrintErrorCode.NO_PAPER
        } else {
            PrintErrorCode.SUCCESS // OK
        }
    }

    /**
     * The decoded text is split into elements at LABEL_DIVIDER_END_COMMAND, and each element is
     * split into params at LABEL_DIVIDER_BETWEEN_PARAMS. The first param is the type, the second
     * is the payload and an optional third is the footer flag.
     */
    private fun printByTsplCommand(base64Data: String): TsplCommand {
        val command = TsplCommand()
        command.clearCanvas()
        command.initCanvas(LabelCommonCommand.LABEL_WIDTH, LabelCommonCommand.LABEL_HEIGHT)
        // 用紙の送り方向を設定します。
        command.setDirection(LabelCommand.DIRECTION.BACKWARD.value)
        val b = Base64.decode(base64Data, Base64.DEFAULT)
        val layoutList = String(b).split(LabelCommonCommand.LABEL_DIVIDER_END_COMMAND)
        val elementList = layoutList.map { l ->  l.split(LabelCommonCommand.LABEL_DIVIDER_BETWEEN_PARAMS) }
        // The vertical cursor starts at 10. For example, two plain bitmaps of heights 40 and 60
        // are placed at y=10 and y=50, leaving the cursor at 110.
        var currentHeight = 10
        elementList.forEach {
            // An element whose type matches neither case, such as a trailing empty piece after the
            // last divider, is ignored.
            when (it[0]) {
                LabelCommonCommand.LABEL_TYPE_BITMAP -> {
                    val bitmap = BitmapFactory.decodeByteArray(Base64.decode(it[1], Base64.DEFAULT), 0, Base64.decode(it[1], Base64.DEFAULT).size)
                    if (it.size >= 3 && it[2] == LabelCommonCommand.LABEL_FOOTER_PARAM_ON){ // 拡大オプションがONの画像のみスケーリング
                        // The width is rounded up to a multiple of 8 and the height is scaled to
                        // keep the aspect ratio. For example, 203×100 becomes 208 wide and
                        // 208*100/203 = 102 high by integer division, drawn at START_Y_FOOTER -
                        // 102; footer images never advance currentHeight.
                        var newBitmapW = ((bitmap.width + 7) / 8) * 8
                        var newBitmapH = newBitmapW * bitmap.height / bitmap.width
                        // Scale the bitmap and print it with its bottom at 230
                        command.setBitmap(15, LabelCommonCommand.START_Y_FOOTER - newBitmapH, 200, handleBitmap(bitmap, newBitmapW.toFloat(), newBitmapH.toFloat()))
                    }else{
                        // Every plain bitmap is drawn at x=15 and the cursor, so the stacking
                        // order follows the order of elements in the data.
                        command.setBitmap(15, currentHeight, 200, bitmap)
                        currentHeight += bitmap.height
                    }
                }
                LabelCommonCommand.LABEL_TYPE_LINEFEED -> {
                    // The payload must be an integer string, since toInt throws otherwise; n
                    // linefeeds move the cursor by n × LINE_GAP.
                    currentHeight += ((it[1].toInt()) * LabelCommonCommand.LINE_GAP)
                }
            }
        }
        // 鳴動 ブザーon
        command.setSound(LabelCommonCommand.SOUND_LEVEL, LabelCommonCommand.SOUND_INTERVAL)
        // The buzzer and the print count are appended after all layout elements, so they apply to
        // the whole label.
        command.setPrintNumber(LabelCommonCommand.LABEL_PRINT_NUM)
        return command
    }

    /**
     * The x and y scale factors are computed separately, and createBitmap applies them with
     * filtering. For example, 203→208 gives about 1.025 horizontally.
     */
    private fun handleBitmap(bitmap: Bitmap, newBitmapW: Float, newBitmapH: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Calculate the zoom ratio
        val scaleWidth = newBitmapW / width
        val scaleHeight = newBitmapH / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    companion object {
        const val TAG = "Milestone"
    }
}
