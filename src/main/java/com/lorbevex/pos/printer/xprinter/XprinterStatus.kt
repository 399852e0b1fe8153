/*
 * Decodes a printer status reply by testing single bits in its first four bytes, turning each into
 * a named flag. Each flag is fixed when the object is built, and the init block then logs every
 * one.
 */
package com.lorbevex.pos.printer.xprinter

import com.lorbevex.pos.util.Debug

/**
 * The status array must hold at least four bytes, or reading the flags will throw.
 */
data class XprinterStatus(val status: ByteArray) {

    var isOffline: Boolean = (status[0].toInt() and 8) != 0
    /**
     * A single byte can set several flags. For example, status[1] = 0x24 makes both `isOpenCover`
     * (0x04) and `isEmptyPaper` (0x20) true.
     */
    var isOpenCover: Boolean = (status[1].toInt() and 4) != 0
    var isEmptyPaper: Boolean = (status[1].toInt() and 0x20) != 0
    var haveError: Boolean = (status[1].toInt() and 0x40) != 0
    var haveCutterError: Boolean = (status[2].toInt() and 8) != 0
    var haveRecoverableError: Boolean = (status[2].toInt() and 0x20) != 0
    var haveVoltageError: Boolean = (status[2].toInt() and 0x40) != 0
    var lowPaper: Boolean = (status[3].toInt() and 4) != 0
    var finishPaper: Boolean = (status[3].toInt() and 0x20) != 0

    /**
     * The logged values are those at construction. Later changes to these `var` flags are not
     * logged.
     */
    init {
        Debug.log("===XprinterStatus===", "isOffline:" + isOffline)
        Debug.log("===XprinterStatus===", "isOpenCover:" + isOpenCover)
        Debug.log("===XprinterStatus===", "isEmptyPaper:" + isEmptyPaper)
        Debug.log("===XprinterStatus===", "haveError:" + haveError)
        Debug.log("===XprinterStatus===", "haveCutterError:" + haveCutterError)
        Debug.log("===XprinterStatus===", "haveRecoverableError:" + haveRecoverableError)
        Debug.log("===XprinterStatus===", "haveVoltageError:" + haveVoltageError)
        Debug.log("===XprinterStatus===", "lowPaper:" + lowPaper)
        Debug.log("===XprinterStatus===", "finishPaper:" + finishPaper)
    }
}
