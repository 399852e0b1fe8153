/*
 * Stand-in for the merchant SDK's PasswordHasher (com.ixdevo.sdk.util), which no registry serves.
 * A plain JDK SHA-256, written from its caller, MerchantApiImpl.
 */
package com.ixdevo.sdk.util;

import java.security.NoSuchAlgorithmException;

public class PasswordHasher {

    /**
     * SHA-256 of the password as hex.
     */
    public static String hash(String password) {
        try {
            return Digest.digest(password);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
