/*
 * Extension functions that hash a string with MD5 and render bytes as two-digit lowercase hex.
 */
package com.lorbevex.pos.util

import java.io.IOException
import java.security.MessageDigest

fun String.toMD5() = MessageDigest.getInstance("MD5")
    .digest(this.toByteArray())
    .toHex()

@Throws(IOException::class)
fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
