/*
 * Provides SHA-512 hashing to lowercase hex, plus AES/CBC/PKCS5 encryption of strings with a key
 * held in the object. encryptAES draws a fresh random 16-byte IV on each call, prepends it to the
 * cipher text and Base64-encodes the whole without line breaks. decryptAES reverses those steps,
 * so it accepts only strings built in that layout. hashKey logs its caught exceptions and returns
 * null, while the AES methods let cipher exceptions reach the caller.
 */
package com.lorbevex.pos.util

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptUtil {
    private const val TAG = "EncryptUtil"
    private const val SHAName = "SHA-512"
    private const val AESKey = "PLACEHOLDER_AES_KEY_0000"
    /**
     * IV length in bytes, equal to the AES block size; decryptAES also uses it as the split point
     * between IV and cipher text.
     */
    private const val AESIvSize = 16
    private const val AESAlgorithm = "AES/CBC/PKCS5Padding"
    private const val ASEName = "AES"
    private const val CharsetUTF8 = "UTF-8"
    @JvmStatic
    fun hashKey(key: String): String? {
        try {
            val instance = MessageDigest.getInstance(SHAName)
            instance?.update(key.toByteArray(charset(CharsetUTF8)))
            val digest = instance?.digest() ?: return null
            return bytesToHexString(digest)
        } catch (ex: NoSuchAlgorithmException) {
            Debug.log(TAG, ex.message)
        } catch (ex: UnsupportedEncodingException) {
            Debug.log(TAG, ex.message)
        }
        // Reached only after one of the caught exceptions has been logged.
        return null
    }
    private fun bytesToHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (it in bytes) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff") instead of a
            // sign-extended int. A value like 0x0a gives the one-digit "a", so a '0' is added
            // first and every byte yields exactly two characters.
            val hex = Integer.toHexString(0xFF and it.toInt())
            if (hex.length == 1) {
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }
    // The IV is prepended to the cipher text before Base64 encoding
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptAES(target: String): String {
        val secretSpec = SecretKeySpec(AESKey.toByteArray(Charset.forName(CharsetUTF8)), ASEName)
        val cipher: Cipher = Cipher.getInstance(AESAlgorithm)
        val ivData = ByteArray(AESIvSize)
        // Because the IV is random per call, encrypting the same text twice gives different
        // output.
        SecureRandom().nextBytes(ivData)
        val iv = IvParameterSpec(ivData)
        cipher.init(Cipher.ENCRYPT_MODE, secretSpec, iv)
        val encryptedData = cipher.doFinal(target.toByteArray(Charset.forName(CharsetUTF8)))
        val combined = getCombinedArray(ivData, encryptedData)
        return Base64.encodeToString(combined, Base64.NO_WRAP)
    }
    fun decryptAES(encryptedData: String): String {
        val secretSpec = SecretKeySpec(AESKey.toByteArray(Charset.forName(CharsetUTF8)), ASEName)
        val combined = Base64.decode(encryptedData, Base64.NO_WRAP)
        // The bytes after the first 16 are the cipher text; input that decodes to fewer than 16
        // bytes makes copyOfRange throw.
        val valueData = combined.copyOfRange(AESIvSize, combined.size)
        val ivData = combined.copyOfRange(0, AESIvSize)
        val iv = IvParameterSpec(ivData)
        val cipher: Cipher = Cipher.getInstance(AESAlgorithm)
        cipher.init(Cipher.DECRYPT_MODE, secretSpec, iv)
        val decryptedArray = cipher.doFinal(valueData)
        return String(decryptedArray)
    }

    private fun getCombinedArray(one: ByteArray, two: ByteArray): ByteArray {
        val combined = ByteArray(one.size + two.size)
        for (i in combined.indices)
            // Example: a 16-byte one and a 32-byte two give 48 bytes, and index 20 takes two[4].
            combined[i] = if (i < one.size) one[i] else two[i - one.size]
        return combined
    }
}
