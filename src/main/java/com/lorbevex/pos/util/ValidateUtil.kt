/*
 * Checks a password in three stages and stops at the first failure, returning an error
 * ValidateResult with a user-facing message; only a password passing every stage gets isError
 * false and an empty message.
 */
package com.lorbevex.pos.util

object ValidateUtil {

    data class ValidateResult(
        val isError: Boolean,
        val errorMsg: String,
    )

    fun validatePassword(password: CharSequence): ValidateResult {
        /**
         * Both bounds are inclusive, so lengths 8 through 15 pass.
         */
        if (password.length < 8 || password.length > 15) {
            return ValidateResult(
                true,
                "字符为8~15个"
            )
        }
        val pattern = Regex("^[0-9a-zA-Z!#\$%&=~^|@<>?+*/_;:-]+\$")
        if (!pattern.matches(password)) {
            return ValidateResult(
                true,
                "密码格式不正确"
            )
        }
        val numChar = Regex("^(.*[0-9].*)\$").containsMatchIn(password)
        val alphabet = Regex("^(.*[a-zA-Z].*)\$").containsMatchIn(password)
        val symbol = Regex("^(.*[!#\$%&=~^|@<>?+*/_;:-].*)\$").containsMatchIn(password)
        /**
         * Example: abc12345 fails here for lacking a symbol, while abc123!x passes.
         */
        if (!(numChar && alphabet && symbol)) {
            return ValidateResult(
                true,
                "请至少各包含一个字母，数字和特殊符号 ※【可使用的符号】! # $ % & = ~ ^ | @ < > ? + * / _ ; : -"
            )
        }

        return ValidateResult(
            false,
            ""
        )
    }
}
