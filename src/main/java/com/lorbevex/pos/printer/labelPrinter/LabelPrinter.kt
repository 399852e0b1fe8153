/*
 * Builds a gprinter LabelCommand for one label from Base64 data that lists bitmap and line-feed
 * items. It sets the label size, gap and direction, where the output is rotated 180 degrees unless
 * the port name contains TL24. It then lays bitmaps at x = 30 down a running y cursor. Bitmaps
 * flagged as footer are positioned by their bottom edge and leave the cursor unchanged. A sound
 * command is added last.
 */
package com.lorbevex.pos.printer.labelPrinter

import android.graphics.BitmapFactory
import android.util.Base64

import com.lorbevex.pos.printer.PrinterBase
import com.gprinter.command.LabelCommand

open class LabelPrinter : PrinterBase() {

    companion object {
        /**
         * Matched anywhere inside portName, with case-sensitive comparison.
         */
        protected const val TL_24: String = "TL24"
    }

    // Tl-24か判定
    protected val isTl24 : Boolean
        get() = this.mPrinterSetting.portName.indexOf(TL_24) != -1

    /*
     * Trial Labelに出す内容をコマンドに組み込む
     *
     * @param base64Data Base64エンコードされたラベルデータ
     */
    protected fun printByCommand(base64Data: String): LabelCommand {
        val tsc = LabelCommand();

        tsc.addSize(LabelCommonCommand.LABEL_WIDTH, LabelCommonCommand.LABEL_HEIGHT);// 40mm x 30mm
        tsc.addGap(LabelCommonCommand.LABEL_GAP); // ギャップ 2mm
        tsc.addCls();   // クリアイメージバッファ

        // TL-24ではそのままの向きで出力。それ以外では180度回転して出力。
        if (isTl24) {
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        } else {
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        }

        tsc.addReference(0, 0); // (0, 0)をbitmapの基準点に

        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val dataString = String(Base64.decode(base64Data, Base64.DEFAULT))
        val modelisedLabelData = dataString
            .split(LabelCommonCommand.LABEL_DIVIDER_END_COMMAND)
            .map {item -> item.split(LabelCommonCommand.LABEL_DIVIDER_BETWEEN_PARAMS) }
        // 形式：「種別|値[|位置]」をカンマ区切りで並べたもの
        // 印字する y 位置
        var printAreaY = 10

        for (itemElem in modelisedLabelData) {
            // Items whose type matches neither constant are skipped.
            when (itemElem[0]) {
                LabelCommonCommand.LABEL_TYPE_BITMAP -> {
                    // 1: Base64の画像を描画
                    val decodedByte = Base64.decode(itemElem[1], Base64.DEFAULT);
                    val bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size);

                    val isLeftPosition = itemElem.size >= 3 && itemElem[2] == LabelCommonCommand.LABEL_FOOTER_PARAM_ON
                    if (isLeftPosition) {
                        // y=230 を下端として描画。幅は8の倍数に丸めて高さを換算
                        val calculateY = LabelCommonCommand.START_Y_FOOTER - (((bitmap.width + 7) / 8 * 8 * bitmap.height) / bitmap.width)
                        tsc.addBitmap(30, calculateY, LabelCommand.BITMAP_MODE.OVERWRITE, bitmap.width, bitmap)
                        // Footer bitmaps do not move printAreaY, so items after them continue from
                        // the previous position.
                        continue
                    }

                    tsc.addBitmap(30, printAreaY, LabelCommand.BITMAP_MODE.OVERWRITE, bitmap.width, bitmap)
                    printAreaY += bitmap.height
                }
                LabelCommonCommand.LABEL_TYPE_LINEFEED -> {
                    // 2: 指定数 × 20 ドットの余白を空ける
                    printAreaY += itemElem[1].toInt() * LabelCommonCommand.LINE_GAP
                }
            }
        }

        // ブザー音を鳴らす
        tsc.addSound(LabelCommonCommand.SOUND_LEVEL, LabelCommonCommand.SOUND_INTERVAL);

        return tsc;
    }
}
