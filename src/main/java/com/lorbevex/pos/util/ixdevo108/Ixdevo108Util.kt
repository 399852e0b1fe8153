/*
 * Tells what kind of device the app runs on by exact matches of Build.MODEL, and in one case
 * Build.SERIAL, against Ixdevo model names, and builds request intents for the LP108 terminal.
 * Some checks are built from others: hasBuiltInPrinter reuses isDevice119, and
 * isCameraEnabledDevice negates isIxdevoDevice. Both intent builders start from
 * getCommonRequestIntent and add a "cmd" extra plus any payload.
 */
package com.lorbevex.pos.util.ixdevo108

import android.content.Intent
import android.os.Build
import com.lorbevex.pos.util.Debug

/**
 * Private constructor; every check and builder lives in the companion object.
 */
class Ixdevo108Util private constructor() {

    companion object {
        /**
         * Comparisons against these names are exact and case-sensitive, so a model string
         * differing in any character counts as a different device.
         */
        private const val IXDEVO_108_DEVICE_NAME  = "LP108"
        private const val IXDEVO_119_DEVICE_NAME  = "LP119"
        private const val IXDEVO_119C_DEVICE_NAME = "LP119C"
        private const val IXDEVO_119D_DEVICE_NAME = "LP119D"
        private const val IXDEVO_119E_DEVICE_NAME = "LP119E"
        private const val IXDEVO_129_DEVICE_NAME  = "LP129"
        private const val IXDEVO_129B_DEVICE_NAME = "LP129B"
        private const val IXDEVO_129C_DEVICE_NAME = "LP129C"
        private const val IXDEVO_129D_DEVICE_NAME = "LP129D"
        /**
         * These model names have no "L" prefix, and the exact text decides the match.
         */
        private const val IXDEVO_139_DEVICE_NAME  = "P139"
        private const val IXDEVO_139B_DEVICE_NAME = "P139B"
        private const val IXDEVO_149_DEVICE_NAME  = "P149"
        private const val IXDEVO_159A_DEVICE_NAME = "P159A"
        private const val IXDEVO_159H_DEVICE_NAME = "P159H"
        private const val IXDEVO_169H_DEVICE_NAME = "P169H"

        // 108端末ならtrue
        @JvmStatic fun isDevice108() = Build.MODEL == IXDEVO_108_DEVICE_NAME

        // 119,119CDEならtrue
        @JvmStatic fun isDevice119() = Build.MODEL in listOf(IXDEVO_119_DEVICE_NAME, IXDEVO_119C_DEVICE_NAME, IXDEVO_119D_DEVICE_NAME, IXDEVO_119E_DEVICE_NAME)

        // 119CDEならtrue
        @JvmStatic fun isDevice119CDE() = Build.MODEL in listOf(IXDEVO_119C_DEVICE_NAME, IXDEVO_119D_DEVICE_NAME, IXDEVO_119E_DEVICE_NAME)

        // 119Eならtrue
        @JvmStatic fun isDevice119BuildIn58() = Build.MODEL == IXDEVO_119E_DEVICE_NAME

        // 機器のシリアル番号が1191で始まる場合はtrue
        @JvmStatic
        fun isDevice1191() = Build.SERIAL.take(4) == "1191"

        /**
         * Compares the literal "LP108" rather than the constant; true for LP108 and the four 119
         * models.
         */
        @JvmStatic fun hasBuiltInPrinter() = Build.MODEL == "LP108" || isDevice119()

        /**
         * True for LP108 and for every model not in the Ixdevo list, so any other Ixdevo model
         * returns false.
         */
        @JvmStatic fun isCameraEnabledDevice() = Build.MODEL == "LP108" || !isIxdevoDevice()

        /**
         * Only P149 and P169H match, written as literals; every other model, Ixdevo or not,
         * returns false.
         */
        @JvmStatic fun hasCustomerDisplay() = when (Build.MODEL) {
            "P149", "P169H" -> true
            else -> false
        }

        // 有効なUSBポートがある機器ならtrue
        @JvmStatic fun isUsbEnabledDevice() = when(Build.MODEL) {
            // This is currently the same set of models as isIxdevoDevice. A model added to one
            // list is not added to the other automatically.
            IXDEVO_108_DEVICE_NAME,
            IXDEVO_119_DEVICE_NAME, IXDEVO_119C_DEVICE_NAME, IXDEVO_119D_DEVICE_NAME, IXDEVO_119E_DEVICE_NAME,
            IXDEVO_129_DEVICE_NAME, IXDEVO_129B_DEVICE_NAME, IXDEVO_129C_DEVICE_NAME, IXDEVO_129D_DEVICE_NAME,
            IXDEVO_139_DEVICE_NAME, IXDEVO_139B_DEVICE_NAME,
            IXDEVO_159A_DEVICE_NAME, IXDEVO_159H_DEVICE_NAME,
            IXDEVO_149_DEVICE_NAME, IXDEVO_169H_DEVICE_NAME -> true
            else -> false
        }

        // Yeahka機器ならtrue
        @JvmStatic fun isIxdevoDevice() = when(Build.MODEL) {
            // Fifteen model names are listed; any other model, including every non-Ixdevo Android
            // device, returns false.
            IXDEVO_108_DEVICE_NAME,
            IXDEVO_119_DEVICE_NAME, IXDEVO_119C_DEVICE_NAME, IXDEVO_119D_DEVICE_NAME, IXDEVO_119E_DEVICE_NAME,
            IXDEVO_129_DEVICE_NAME, IXDEVO_129B_DEVICE_NAME, IXDEVO_129C_DEVICE_NAME, IXDEVO_129D_DEVICE_NAME,
            IXDEVO_139_DEVICE_NAME, IXDEVO_139B_DEVICE_NAME,
            IXDEVO_159A_DEVICE_NAME, IXDEVO_159H_DEVICE_NAME,
            IXDEVO_149_DEVICE_NAME, IXDEVO_169H_DEVICE_NAME -> true
            else -> false
        }

        /**
         * 108端末に商品を追加したい時に使う
         * @param menuListJson 商品（メニュー）の配列をJSONの形式で文字列にしたもの
         * @return Intent
         */
        @JvmStatic
        fun getIntentToAddMenuList(menuListJson: String): Intent {
            Debug.v("sendIntentAddMenuItem: $menuListJson")
            // apply adds the extras to a fresh common intent and returns that same intent.
            return getCommonRequestIntent().apply {
                // The cmd extra names the requested action; product_data carries the caller's JSON
                // unchanged.
                putExtra("cmd", "add_product")
                putExtra("product_data", menuListJson)
            }
        }

        /**
         * 108端末の、注文をした人に見せる画面を終了させたい時に使う
         * @return Intent
         */
        @JvmStatic
        fun getIntentToCloseCustomerScreen(): Intent {
            // Sends only the cmd extra, with no payload.
            return getCommonRequestIntent().apply {
                putExtra("cmd", "cancel_show_guest")
            }
        }

        /**
         * 108端末を使う時に共通して使用するIntentを取得できます
         * @return Intent
         */
        private fun getCommonRequestIntent(): Intent {
            // A new Intent is built on each call, so extras put for one request never carry over
            // to another.
            return Intent("com.ixdevo.mach.pay.openpos.thirdpay.request.action").apply {
                // With this flag, a broadcast of the intent can also reach apps that are in the
                // stopped state.
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
        }
    }
}
