/*
 * Stand-in for the merchant SDK's Digest (com.ixdevo.sdk.util), which no registry serves. Plain
 * JDK message digests, written from its caller, MerchantApiImpl.
 */
package com.ixdevo.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {

    /**
     * Signature of a request's parameter string: SHA-256, lower-case hex.
     */
    public static String digest(String data) throws NoSuchAlgorithmException {
        return hex("SHA-256", data);
    }

    /**
     * Key material for CipherUtil.decrypt (the caller keeps the first 16 characters): MD5,
     * lower-case hex.
     */
    public static String digestSecond(String data) throws NoSuchAlgorithmException {
        return hex("MD5", data);
    }

    private static String hex(String algorithm, String data) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
