/*
 * Encryption and decryption share one key routine, which rebuilds the key from the configured
 * setting on each call, so both sides must see the same setting value. Each encrypted string holds
 * the 16-byte IV followed by the ciphertext, Base64-encoded together, and decrypt splits it back
 * at that boundary.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Encrypts and decrypts strings (public links, thumbnails, the TFT password) with AES and a random IV, as Base64 text.
 * The key is derived from the plug-in setting vdoc.web.explorer.encrypt.key.
 */
public class EncryptUtils {

    /**
     * CBC with PKCS5 padding always yields whole 16-byte blocks, which the length check in decrypt
     * relies on.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Equals the AES block size and is also reused as the key length in bytes, giving a 128-bit
     * key.
     */
    private static final int IV_LENGTH = 16;

    private EncryptUtils() {
    }

    public static String encrypt(String value) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV on each call makes two encryptions of the same value differ, so encrypted
        // strings cannot be compared for equality.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
        // Example: a 5-byte value pads to one 16-byte block, so with the IV the result is 32
        // bytes, or 44 Base64 characters.
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // copyOf keeps the IV in the first 16 bytes and zero-fills the rest, which the next line
        // overwrites with the ciphertext.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeBase64String(result);
    }

    public static String decrypt(String value) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] data = Base64.decodeBase64(value);
        // Rejects input shorter than the IV plus one block, or whose ciphertext is not whole
        // blocks: 32 bytes passes, while 16 or 40 bytes fail.
        if (data.length <= IV_LENGTH || (data.length - IV_LENGTH) % IV_LENGTH != 0) {
            throw new IllegalBlockSizeException("Not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(Arrays.copyOf(data, IV_LENGTH)));
        // Only the bytes after the IV prefix are decrypted.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
    }

    private static SecretKeySpec getKey() throws NoSuchAlgorithmException, InvalidKeyException {
        // The module is released in the finally block, so it is freed even when no key is
        // configured.
        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        try {
            String key = ConfigurationUtils.getStringProperty("vdoc.web.explorer.encrypt.key", workflowModule);
            if (key == null || key.isEmpty()) {
                throw new InvalidKeyException("No encryption key configured: vdoc.web.explorer.encrypt.key");
            }
            // SHA-256 gives 32 bytes and only the first 16 are kept, so a non-empty setting of any
            // length yields a valid AES key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(Arrays.copyOf(digest, IV_LENGTH), "AES");
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }
}
