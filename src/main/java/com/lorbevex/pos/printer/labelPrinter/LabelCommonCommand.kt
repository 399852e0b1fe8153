/*
 * Encodes label print jobs as text commands appended to a byte stream: each command is a type
 * code, its parameters separated by "|", and a closing ",", written as UTF-8 bytes. Only the line
 * feed and bitmap methods produce output, so a job is a run of feed and image commands. Most other
 * overrides have empty bodies, and the initialize command is null.
 */
package com.lorbevex.pos.printer.labelPrinter

import android.graphics.Bitmap
import android.util.Base64
import com.lorbevex.pos.printer.AbstractPrinterCommand
import com.lorbevex.pos.printer.enums.PrtCmdParameter
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * ラベルプリンター用コマンド
 */
class LabelCommonCommand: AbstractPrinterCommand() {
    companion object {
        // ラベル印刷設定
        const val LABEL_HEIGHT = 30 //ラベル縦幅[mm]
        const val LABEL_WIDTH = 40 //ラベル横幅[mm]
        const val LABEL_BASE_FEED_DISTANCE = 2 //基準の送り量
        const val START_Y_GP = 10 //GPステッカーの印刷位置 左上基準の縦方向(mm)
        const val START_Y_SPRT = 10   //sPRTステッカーの印刷位置 左上基準の縦方向(mm)
        const val START_Y_SPRT_USB = 30   //sPRTステッカーの印刷位置 左上基準の縦方向(mm)
        const val START_Y_FOOTER = 230 //フッターステッカーの印刷位置 左上基準の縦方向(mm)
        const val LINE_GAP = 20 //改行幅(mm)
        const val START_GAP = 30 //プリンターステッカー印刷位置(mm)
        const val SOUND_INTERVAL = 100 //ブザー間隔(ms)
        const val SOUND_LEVEL = 2 //ブザー強度
        /**
         * Feed amount for one line in a feed command; getLineFeedNCmd multiplies it by the line
         * count.
         */
        const val LABEL_GAP = 2 //印刷ギャップ
        const val LABEL_PRINT_NUM = 1 //印刷枚数

        // コマンド関連
        const val LABEL_TYPE_LINEFEED = "2" //改行コード
        /**
         * Type codes are the first field of every command this class writes.
         */
        const val LABEL_TYPE_BITMAP = "1" //画像情報
        const val LABEL_FOOTER_PARAM_ON = "1" //フッターパラメータ
        const val LABEL_DIVIDER_BETWEEN_PARAMS = "|" //パラメータ間区切り文字
        const val LABEL_DIVIDER_END_COMMAND = ","   //コマンド終了文字
    }

    override fun getInitializeCmd(): ByteArray? {
        return null
    }

    override fun getPostprocessCmd(os: ByteArrayOutputStream?) {

    }

    override fun getPrintAreaCmd(os: ByteArrayOutputStream?, printArea: PrtCmdParameter.PrintArea?) {

    }

    override fun getFontMode(
        os: ByteArrayOutputStream?,
        fontBold: PrtCmdParameter.FontBold?,
        fontUnderLine: PrtCmdParameter.FontUnderLine?
    ) {

    }

    override fun getFontScaleCmd(
        os: ByteArrayOutputStream?,
        fontScaleHeight: PrtCmdParameter.FontScale?,
        fontScaleWidth: PrtCmdParameter.FontScale?
    ) {

    }

    override fun getTextAlignCmd(os: ByteArrayOutputStream?, textAlign: PrtCmdParameter.TextAlign?) {

    }

    override fun appendTextPrintCmd(
        os: ByteArrayOutputStream,
        text: String?,
        textAlign: PrtCmdParameter.TextAlign?,
        fontScaleHeight: PrtCmdParameter.FontScale?,
        fontScaleWidth: PrtCmdParameter.FontScale?,
        fontBold: PrtCmdParameter.FontBold?,
        fontUnderLine: PrtCmdParameter.FontUnderLine?
    ) {

    }

    @Throws(IOException::class)
    override fun getLineFeedCmd(os: ByteArrayOutputStream) {
        // Writes a single-line feed, which with LABEL_GAP of 2 is the string "2|2,".
        os.write(
            "${LABEL_TYPE_LINEFEED}${LABEL_DIVIDER_BETWEEN_PARAMS}${LABEL_GAP}${LABEL_DIVIDER_END_COMMAND}".toByteArray()
        )
    }

    @Throws(IOException::class)
    override fun getLineFeedNCmd(os: ByteArrayOutputStream, n: Int) {
        // Feeds n lines in one command rather than n commands: for n = 3 the amount is 3 * 2 = 6,
        // giving "2|6,", and n = 0 still writes "2|0,".
        os.write(
            "${LABEL_TYPE_LINEFEED}${LABEL_DIVIDER_BETWEEN_PARAMS}${n * LABEL_GAP}${LABEL_DIVIDER_END_COMMAND}".toByteArray()
        )
    }

    override fun getBarcodeCmd(os: ByteArrayOutputStream?, barcode: String?) {

    }

    override fun appendBitmapPrintCmd(os: ByteArrayOutputStream, bitmap: Bitmap, align: Int) {
        // Image command "1|<Base64 PNG>,"; the Base64 alphabet contains neither "|" nor ",", so
        // the image data cannot be mistaken for a delimiter.
        os.write(
            "${LABEL_TYPE_BITMAP}${LABEL_DIVIDER_BETWEEN_PARAMS}${getStringFromBitmap(bitmap)}${LABEL_DIVIDER_END_COMMAND}".toByteArray()
        )
    }

    override fun appendBitmapPrintCmdFooter(os: ByteArrayOutputStream, bitmap: Bitmap, align: Int) {
        // Same image command with a third field "1" that marks it as a footer, giving "1|<Base64
        // PNG>|1,".
        os.write(
            "${LABEL_TYPE_BITMAP}${LABEL_DIVIDER_BETWEEN_PARAMS}${getStringFromBitmap(bitmap)}${LABEL_DIVIDER_BETWEEN_PARAMS}${LABEL_FOOTER_PARAM_ON}${LABEL_DIVIDER_END_COMMAND}".toByteArray()
        )
    }

    override fun getCutCmd(os: ByteArrayOutputStream) {

    }

    override fun getStoreLogoImgPrintCmd(os: ByteArrayOutputStream, width: Int, height: Int, logoImage: ByteArray) {

    }

    override fun getQrCodeCmd(os: ByteArrayOutputStream?, qr: String?, size: Int) {
        TODO("Not use")
    }

    /**
     * ビットマップデータをBase64に変換
     */
    private fun getStringFromBitmap(bitmap: Bitmap): String {
        // 画像をbyte配列にする
        val os = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 does not change the output, and the bitmap is
        // encoded at its full size.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
        val b = os.toByteArray()
        // Base64.DEFAULT wraps its output, so the string has a newline every 76 characters and one
        // at the end, and these newlines are written inside the command field.
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

}
