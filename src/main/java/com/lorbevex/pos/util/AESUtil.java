/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes the ciphertext
 * around as Base64 text. encrypt draws a random 16-byte IV on each call and writes it to the
 * app-private file "IV", replacing what was there. decrypt reads that file back, so it always uses
 * the IV of the most recent encrypt call on this device. Failures are logged and turn into an
 * empty string rather than an exception.
 */
package com.lorbevex.pos.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC helpers. They keep the IV of the latest encryption in the private file "IV".
 */
public final class AESUtil {

    /**
     * Algorithm name for SecretKeySpec; the cipher transformation strings give the mode and
     * padding separately.
     */
    private static final String AES = "AES";

    private static final String TAG = AESUtil.class.getSimpleName();

    private AESUtil() {
    }

    public static String encrypt(Context context, String plainText, String key) {
        // Null or empty input returns "" without touching the IV file.
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }

        byte[] encrypted = null;
        try {
            byte[] textData = plainText.getBytes("UTF-8");
            // The key's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes long for
            // AES; any other length ends in InvalidKeyException and an empty result.
            byte[] aesKey = key.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, AES);

            // Each call takes a fresh random IV, which is stored below for decrypt.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));

            encrypted = cipher.doFinal(textData);
            // getIV returns the IV the cipher was initialised with, and that is the value
            // persisted.
            byte[] newIv = cipher.getIV();
            writeIv(context, newIv);
        } catch (NoSuchAlgorithmException e) {
            Debug.log(TAG, "encrypt NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Debug.log(TAG, "encrypt NoSuchPaddingException");
        } catch (InvalidKeyException e) {
            Debug.log(TAG, "encrypt InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Debug.log(TAG, "decrypt InvalidAlgorithmParameterException");
        } catch (IllegalBlockSizeException e) {
            Debug.log(TAG, "encrypt IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            Debug.log(TAG, "encrypt BadPaddingException");
        } catch (IOException e) {
            Debug.log(TAG, "encrypt IOException");
        }
        // Still null when any step above threw; writeIv catches its own IOException, so a failed
        // IV write alone does not stop ciphertext from being returned.
        if (encrypted == null) {
            return "";
        }
        // Base64.DEFAULT inserts line breaks into long output, and decrypt decodes with the same
        // flag.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String decrypt(Context context, String cipherText, String key) {
        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }

        try {
            byte[] encryptedText = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, AES);

            // readIv returns null when the IV file cannot be opened, so decrypt returns "" before
            // it builds a cipher.
            byte[] iv = readIv(context);
            if (iv == null) {
                Debug.log(TAG, "decrypt no IV stored");
                return "";
            }
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            // A ciphertext paired with the wrong key or IV usually fails the padding check here,
            // which is caught and gives "".
            byte[] plainText = cipher.doFinal(encryptedText);

            return new String(plainText, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            Debug.log(TAG, "decrypt NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Debug.log(TAG, "decrypt NoSuchPaddingException");
        } catch (IOException e) {
            Debug.log(TAG, "decrypt IOException");
        } catch (InvalidKeyException e) {
            Debug.log(TAG, "decrypt InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Debug.log(TAG, "decrypt InvalidAlgorithmParameterException");
        } catch (IllegalBlockSizeException e) {
            Debug.log(TAG, "decrypt IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            Debug.log(TAG, "decrypt BadPaddingException");
        }

        return "";
    }

    /**
     * MODE_PRIVATE truncates the file, so only the latest IV is kept.
     */
    private static void writeIv(Context context, byte[] ivBytes) {
        FileOutputStream outputStream = null;
        try {
            outputStream = context.openFileOutput("IV", Context.MODE_PRIVATE);
            outputStream.write(ivBytes);
        } catch (IOException e) {
            Debug.log(TAG, "writeIv IOException");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Debug.log(TAG, "writeIv IOException");
                }
            }
        }
    }

    private static byte[] readIv(Context context) {
        byte[] readBuf = null;
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput("IV");
            // available() is used as the file size, which is 16 bytes after a successful encrypt,
            // so one read fills the buffer with the whole IV.
            readBuf = new byte[inputStream.available()];

            int readSize = inputStream.read(readBuf);
            if (readSize == -1) {
                Debug.log(TAG, "readIv End of the stream has been reached !!");
            } else {
                Debug.log(TAG, "readIv readeSize:" + readSize);
            }

            inputStream.close();
        } catch (FileNotFoundException e) {
            Debug.log(TAG, "readIV FileNotFoundException");
        } catch (IOException e) {
            Debug.log(TAG, "readIV IOException");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Debug.log(TAG, "readIV IOException");
                }
            }
        }
        // Null when the file could not be opened.
        return readBuf;
    }
}
