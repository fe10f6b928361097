package org.cynevel.commons.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.cynevel.commons.exception.SystemException;

/**
 * 加解密工具类. AES with a key from the password's SHA-256; the same text and password always give
 * the same Base64 text, so an encrypted column can be searched by its encrypted value.
 */
public class CryptoTool {

    private CryptoTool() {
    }

    public static String aesEncrypt(String text, String password) {
        byte[] bytes = aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), password);
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String aesDecrypt(String text, String password) {
        byte[] bytes = aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text), password);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] input, String password) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new SystemException("AES加解密失败: {0}", e.getMessage());
        }
    }
}
