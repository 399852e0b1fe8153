/*
 * Builds raw ESC/POS command bytes: fixed sequences such as ESC @ and GS V, parameterised ESC
 * sequences from the two setPrinter overloads, text encoded as GBK, and raster images through the
 * SDK's Utils.escBitmapPrint. The object holds no state, so each call returns an array that the
 * caller writes to its output stream in the order the commands must run.
 */
package com.lorbevex.pos.printer.mht

import android.graphics.Bitmap

import com.lorbevex.pos.printer.enums.PrtCmdParameter
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.RegiTextUtil
import com.galmedex.print.sdk.Barcode
import com.galmedex.print.sdk.util.Utils

import java.io.UnsupportedEncodingException

object MhtPrinterInstance {
    const val charsetName = "gbk"

    fun init(): ByteArray {
        // Type 0 is ESC @, which resets the printer's mode settings.
        return setPrinter(0)!!
    }

    fun cutPaper(): ByteArray {
        // GS V with mode 66 and a feed count of 0 feeds to the cutting position and cuts.
        return byteArrayOf(29, 'V'.code.toByte(), 66, 0)
    }

    fun lineFeed(): ByteArray {
        // Type 3 of the one-argument overload is the single LF byte 10.
        return setPrinter(3)!!
    }

    fun printAndWakPaperByLine(index: Int): ByteArray {
        // Becomes ESC d n, printing the buffer and feeding index lines; index is truncated to one
        // byte.
        return setPrinter(1, index)!!
    }

    fun aline(textAlign: PrtCmdParameter.TextAlign?): ByteArray {
        var index = 0
        // ESC a takes 0, 1 or 2 for left, centre and right; a null alignment falls back to left.
        when (textAlign) {
            PrtCmdParameter.TextAlign.CENTER -> index = 1
            PrtCmdParameter.TextAlign.RIGHT -> index = 2
            PrtCmdParameter.TextAlign.LEFT -> index = 0
            else -> index = 0
        }
        return setPrinter(8, index)!!
    }

    fun setCharacterMultiple(widthIndex: Int, heightIndex: Int): ByteArray {
        // GS !
        val bytes = byteArrayOf(29, '!'.code.toByte(), 0)
        // Out-of-range indexes return GS ! 0, the normal size, rather than throwing.
        if (widthIndex < 0 || widthIndex > 7 || heightIndex < 0 || heightIndex > 7) {
            //参数范围为 宽0-7高0-7
            //Parameter range is width 0-7 and height 0-7
            return bytes
        }
        // Width goes in the high nibble and height in the low one: width 1 and height 1 give 17
        // (0x11), double width and height.
        bytes[2] = (widthIndex * 16 + heightIndex).toByte()
        return bytes
    }



    fun printBarCode(barcode: Barcode): ByteArray {
        return barcode.barcodeData
    }

    fun setBold(type: Int): ByteArray? {
        // ESC E n turns emphasis on when the lowest bit of n is 1.
        return setPrinter(9, type)
    }

    fun setUnderLine(type: Int): ByteArray? {
        // ESC - n selects underline: 0 off, 1 thin, 2 thick.
        return setPrinter(4, type)
    }

    fun printText(content: String): ByteArray? {
        var ret: ByteArray? = null
        try {
            val data: ByteArray
            // Text is encoded in the GBK charset named by charsetName.
            if ("" != charsetName) data =
                content.toByteArray(charset(charsetName)) else data = content.toByteArray()
            ret = data
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            AnalyticsLog.e(RegiTextUtil.getLogMessageFromException(e))
        }
        return ret
    }

    fun printImage(image: Bitmap): ByteArray {
        return Utils.escBitmapPrint(image)
    }

    /**
     * 打印机控制命令 printer control command
     */
    private fun setPrinter(type: Int): ByteArray? {
        var by: ByteArray? = null
        // Returns null for any type outside 0 to 6; the callers here use only 0 and 3, which is
        // why they assert non-null.
        when (type) {
            0 -> by = byteArrayOf(27, '@'.code.toByte())

            1 -> by = byteArrayOf(0x00.toByte())

            2 -> by = byteArrayOf(12)

            3 -> by = byteArrayOf(10)

            4 -> by = byteArrayOf(13)

            5 -> by = byteArrayOf(9)

            6 -> by = byteArrayOf(27, '2'.code.toByte())

            else -> by = null
        }

        return by
    }

    private fun setPrinter(type: Int, value: Int): ByteArray? {
        // Every command is ESC, a command letter, then value as the third byte; toByte truncates
        // value, so 256 becomes 0.
        val by = ByteArray(3)
        when (type) {
            0 -> {
                //打印并走纸
                // Print and feed paper
                by[0] = 27
                by[1] = 'J'.code.toByte()
            }

            1 -> {
                //打印和走纸N行
                by[0] = 27
                by[1] = 'd'.code.toByte()
            }

            2 -> {
                //选择打印模式
                by[0] = 27
                by[1] = '!'.code.toByte()
            }

            3 -> {
                by[0] = 27
                by[1] = 'V'.code.toByte()
            }

            4 -> {
                //字符下划线
                by[0] = 27
                by[1] = '-'.code.toByte()
            }

            5 -> {
                //RS232端口传输方式
                by[0] = 27
                by[1] = 'c'.code.toByte()
            }

            6 -> {
                // 设置行间距
                by[0] = 27
                by[1] = '3'.code.toByte()
            }

            7 -> {
                // 设置字符间距
                by[0] = 27
                by[1] = ' '.code.toByte()
            }

            8 ->                 // 设置对齐方式
            {
                by[0] = 27
                by[1] = 'a'.code.toByte()
            }

            9 -> {
                //加粗字体
                by[0] = 27
                by[1] = 'E'.code.toByte()
            }
        }
        by[2] = value.toByte()
        return by
    }

    /**
     * Exposes the same charset name that printText encodes with.
     */
    val encoding: String
        get() = charsetName
}
