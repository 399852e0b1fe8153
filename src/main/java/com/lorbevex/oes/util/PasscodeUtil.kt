package com.lorbevex.oes.util

import java.security.SecureRandom
import kotlin.jvm.JvmStatic
import kotlin.math.floor
import kotlin.math.pow

/**
 * パスワード関係のユーティリティ.
 *
 */
object PasscodeUtil {
    /**
     * 指定桁数の乱数パスキーを生成します.<br></br>
     * SecureRandomを利用して生成します.<br></br>
     *
     * @param length パスキーの桁数.
     * @return 指定桁数のパスキー.
     */
    @JvmStatic
    fun generateKey(length: Int): String {
        // SecureRandomを利用する
        val intMax: Int = 10.0.pow(length.toDouble()).toInt()
        // The range starts at 10^(length-1), so there is never a leading zero. For example, length
        // 4 gives intMin 1000, intMax 10000, and a result of floor(r*9000)+1000.
        val intMin: Int = 10.0.pow((length - 1).toDouble()).toInt()
        return (floor(SecureRandom().nextDouble() * (intMax - intMin).toDouble()).toInt() + intMin).toString()
    }
}
