package com.lorbevex.pos.printer.mht

import java.io.ByteArrayOutputStream

/**
 * 58mm variant: postprocess and cut both just feed two lines, so this class never sends a cut
 * command.
 */
class MhtThermalPrinter58mmCommand : MhtThermalPrinterCommand() {

    override fun getPostprocessCmd(os: ByteArrayOutputStream) {
        // feed two lines instead of cutting
        getLineFeedNCmd(os, 2)
    }

    override fun getCutCmd(os: ByteArrayOutputStream) {
        // feed two lines instead of cutting
        getLineFeedNCmd(os, 2)
    }
}
