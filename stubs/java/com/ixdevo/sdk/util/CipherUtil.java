/*
 * Stand-in for the merchant SDK's CipherUtil (com.ixdevo.sdk.util), which no registry serves.
 * Plain JDK AES, written from its caller, MerchantApiImpl.
 */
package com.ixdevo.sdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Decrypts Base64 text made with AES/ECB/PKCS5Padding under a 16-character key.
     */
    public static String decrypt(String encrypted, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
