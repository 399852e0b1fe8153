/*
 * Runs a Base64-encoded batch of printer commands on a background AsyncTask thread and sends each
 * one to one of two device printer objects. printByCommand decodes the payload, splits it into
 * commands and then into fields, and dispatches on the first field. doInBackground turns
 * completion into PrintErrorCode.SUCCESS and any thrown error into
 * PrintErrorCode.EXCEPTION_WAS_THROWN. The device model is checked for every command to pick
 * printer119 or printer108, and a null printer makes its commands do nothing.
 */
package com.lorbevex.pos.printer.ixdevo108

import android.graphics.BitmapFactory
import android.hardware.cashier.PrinterDevice
import android.os.AsyncTask
import android.util.Base64

import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util

/**
 * work with static dependencies:
 * - Debug
 */
class Ixdevo108PrintCommandTask(
    private val printer108: PrinterDevice?,
    private val printer119: android.hardware.PrinterDevice?,
    private val base64Data: String?
) : AsyncTask<Void?, Void?, Int>() {
    /**
     * The Int result is what AsyncTask hands to onPostExecute. A failure in any command stops the
     * batch, so commands before it have already printed and later ones are never sent.
     */
    override fun doInBackground(vararg params: Void?): Int {
        try {
            try {
                // Any Exception is logged and yields 30. Other Throwables are logged and also
                // yield 30.
                printByCommand(base64Data)
            } catch (e: Exception) {
                Debug.e("Yeahka108PrintCommandTask", e)
                return PrintErrorCode.EXCEPTION_WAS_THROWN
            }
        } catch (t: Throwable) {
            Debug.e("Yeahka108PrintCommandTask", t)
            return PrintErrorCode.EXCEPTION_WAS_THROWN
        }

        return PrintErrorCode.SUCCESS
    }

    @Throws(InterruptedException::class)
    private fun printByCommand(base64Data: String?) {
        // The outer layer is Base64 of the whole command text, so a malformed payload makes decode
        // throw, which doInBackground reports as an exception.
        val dataStr = String(Base64.decode(base64Data, Base64.DEFAULT))
        // Commands are separated by PRINTER108_DIVIDER_END_COMMAND and fields by
        // PRINTER108_DIVIDER_BETWEEN_PARAMS. A text command becomes an array like [type,
        // base64Text, n1, n2, n3], while line feed and cut need only [type].
        val commandList: List<Array<String>> =
        dataStr.split(Ixdevo108PrinterCommand.PRINTER108_DIVIDER_END_COMMAND).map { it.split(Ixdevo108PrinterCommand.PRINTER108_DIVIDER_BETWEEN_PARAMS).toTypedArray() }
        for (command in commandList) {
            if (Ixdevo108Util.isDevice119()) {
                // A type that matches no branch is skipped without error. An array with too few
                // fields throws ArrayIndexOutOfBoundsException and a non-numeric field throws
                // NumberFormatException, and either one ends the batch.
                when (command[0]) {
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_TEXT -> {
                        // The text field is itself Base64 and is decoded on its own before the
                        // three numeric fields are parsed from command[2] to command[4].
                        val text = String(Base64.decode(command[1], Base64.NO_WRAP))
                        if (printer119 != null) {
                            printer119.printText(
                                text,
                                command[2].toInt(),
                                command[3].toInt(),
                                command[4].toInt()
                            )
                        }
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_BITMAP -> {
                        val bitmapByte: ByteArray = Base64.decode(command[1], Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.size)
                        // Only the device reported by isDevice1191 waits one second before each
                        // bitmap; this sleep is where the declared InterruptedException can come
                        // from.
                        if (Ixdevo108Util.isDevice1191()) {
                            Thread.sleep(1000)
                        }
                        if (printer119 != null) {
                            // Justification comes from command[2] and is set before printBitmap is
                            // called.
                            printer119!!.setJustification(command[2].toInt())
                        }
                        if (printer119 != null) {
                            printer119!!.printBitmap(bitmap, 1.toByte())
                        }
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_LINEFEED -> if (printer119 != null) {
                        printer119!!.printAndLineFeed()
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_CUT_PAPER -> if (printer119 != null) {
                        printer119!!.cutPaper(1)
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_BARCODE -> {
                        val barcode: String
                        // The CDE variant takes the barcode data as is, while other 119 devices
                        // get it with the "{B" prefix, as the 108 path always does.
                        barcode = if (Ixdevo108Util.isDevice119CDE()) {
                            command[1]
                        } else {
                            "{B" + command[1]
                        }
                        if (printer119 != null) {
                            // All arguments are fixed except the data; this path passes 160 as the
                            // fourth argument where the 108 path passes 120.
                            printer119!!.printBarCode(
                                73,
                                barcode,
                                2,
                                160,
                                0,
                                1
                            )
                        }
                    }
                }
            } else {
                // The 108 path mirrors the 119 path, except that bitmaps get no one-second pause
                // and barcodes always carry the "{B" prefix.
                when (command[0]) {
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_TEXT -> {
                        val text = String(Base64.decode(command[1], Base64.NO_WRAP))
                        if (printer108 != null) {
                            printer108.printText(
                                text,
                                command[2].toInt(),
                                command[3].toInt(),
                                command[4].toInt()
                            )
                        }
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_BITMAP -> {
                        val bitmapByte: ByteArray = Base64.decode(command[1], Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.size)
                        if (printer108 != null) {
                            printer108.setJustification(command[2].toInt())
                        }
                        if (printer108 != null) {
                            printer108.printBitmap(bitmap, 1.toByte())
                        }
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_LINEFEED -> if (printer108 != null) {
                        printer108.printAndLineFeed()
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_CUT_PAPER -> if (printer108 != null) {
                        printer108.cutPaper(1)
                    }
                    Ixdevo108PrinterCommand.PRINTER108_TYPE_BARCODE -> if (printer108 != null) {
                        printer108.printBarCode(
                            73,
                            "{B" + command[1],
                            2,
                            120,
                            0,
                            1
                        )
                    }
                }
            }
        }
    }


}
