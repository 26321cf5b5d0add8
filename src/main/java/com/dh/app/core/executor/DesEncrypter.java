/*
 * Encrypts a string with DES in CBC mode with PKCS7 padding and returns the ciphertext as Base64
 * without line breaks. The UTF-8 bytes of the key string serve as both the DES key and the IV.
 */
package com.dh.app.core.executor;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncrypter {
    public static String desEncrypt(String keyString, String clearString) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key = keyString.getBytes("UTF-8");
        byte[] clearText = clearString.getBytes("UTF-8");

        // DESKeySpec throws InvalidKeyException below 8 bytes and reads only the first 8. The IV
        // below takes the whole array, which matches the 8-byte DES block only when the key is
        // exactly 8 bytes.
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKeyFactory secKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secKeyFactory.generateSecret(keySpec);
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(key);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
        // Padding always adds 1 to 8 bytes, so an 8-byte input encrypts to 16 bytes, or 24 Base64
        // characters.
        byte[] encrypted = cipher.doFinal(clearText);
        final byte[] b64_encrypted = Base64.encode(encrypted, Base64.NO_WRAP);
        return new String(b64_encrypted);
    }
}
