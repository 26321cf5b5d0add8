/*
 * Checks that DesEncrypter.desEncrypt returns Base64 text that a plain JCE DES/CBC/PKCS5Padding
 * cipher decrypts back to the original query when it uses the same eight bytes as both key and IV.
 */
package com.dh.app.core.executor;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DesEncrypterTest {
    /** The mli query: DES/CBC with key = IV, Base64; decrypting with the same key gives the query back. */
    @Test
    public void mliQueryRoundTrips() throws Exception {
        String query = "username=player1&password=secret";
        String q = DesEncrypter.desEncrypt("YOURKEY1", query);

        // DES takes an 8-byte key, so these eight ASCII characters are the whole key. The same
        // bytes serve as the CBC IV, and decryption must use that IV exactly or the first block
        // comes out wrong.
        byte[] key = "YOURKEY1".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        // The text is Base64-decoded before decryption and the whole string is compared, so any
        // lost or extra padding byte fails the check.
        assertEquals(query, new String(cipher.doFinal(Base64.getDecoder().decode(q)), StandardCharsets.UTF_8));
    }
}
