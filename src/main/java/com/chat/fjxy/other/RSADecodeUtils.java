package com.chat.fjxy.other;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Decrypts values the server sends RSA-encrypted (e.g. chat account names).
 */
public final class RSADecodeUtils {

    /**
     * System property with the Base64 PKCS#8 key of the server this build talks to, e.g.
     * -Dfjxy.rsa.key=MIIC... ; when set it is used in place of the key the caller names (the keys in
     * the code are placeholders).
     */
    public static final String KEY_PROPERTY = "fjxy.rsa.key";

    private RSADecodeUtils() {}

    /**
     * @param data       Base64 ciphertext (PKCS#1 v1.5 blocks of the key size)
     * @param privateKey Base64 PKCS#8 private key
     * @return the plain text (UTF-8)
     * @throws Exception when the key or the data is not valid
     */
    public static String decrypt(String data, String privateKey) throws Exception {
        String setting = System.getProperty(KEY_PROPERTY);
        if (setting != null && !setting.trim().isEmpty()) {
            privateKey = setting.trim();
        }
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(keyBytes));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        int blockSize = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += blockSize) {
            int length = Math.min(blockSize, encrypted.length - offset);
            out.write(cipher.doFinal(encrypted, offset, length));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
