package com.selretec.common.utils.persistence;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * I am an implementation of symmetric encryption using a recommended
 * algorithm.<br>
 * <br>
 * Example of usage:
 * 
 * <pre>
 * SymmetricCrypto aes128 = Aes128.createAes128(password, salt);
 * String cipherText = aes128.encrypt(clearText);
 * 
 * {...}
 * String clearText = aes128.decrypt(cipherText);
 * </pre>
 * 
 * 
 */
public class Aes128 implements SymmetricCrypto {
    private Cipher encrypto;
    private Cipher decrypto;
    private String password = null;
    private byte[] salt = null;
    private final int iterationCount = 1024;
    private final int keyLength = 128;
    private byte[] iv = new byte[] { 0, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 90, 91, 92, 93, 94 };

    /**
     * Factory method.
     * 
     * @param password
     *            Encryption key - use the same key to decrypt.
     * @param salt
     *            Salt must be predefined, unique to the psw, and not secret.
     * @return Initialized and ready for use.
     */
    public static SymmetricCrypto createAes128(String password, byte[] salt) {
        Aes128 aes128 = new Aes128();
        aes128.init(password, salt);
        return aes128;
    }

    /**
     * Set before {@link #init()}
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Set before {@link #init()}
     */
    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public void init() {
        initInternal();
    }

    public void init(String password, byte[] salt) {
        this.password = password;
        this.salt = salt;
        initInternal();
    }

    /**
     * Initializes {@link #encrypto} and {@link #decrypto}
     */
    private void initInternal() {
        assert password != null;
        assert salt != null;

        try {
            // Create the key
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterationCount, keyLength);
            SecretKey secretKey = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
            encrypto = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encrypto.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

            decrypto = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decrypto.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String encrypt(String clearText) {
        if (isNullOrEmpty(clearText)) {
            // Encryption shall be reversible so no transformations occurs here.
            return clearText;
        }

        String cipherText = null;
        try {
            byte[] tmp = encrypto.doFinal(clearText.getBytes("UTF-8"));
            cipherText = encodeBase64(tmp);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return cipherText;
    }

    @Override
    public String decrypt(String cipherText) {
        if (isNullOrEmpty(cipherText)) {
            // Decryption shall be reversible so no transformations occurs here.
            return cipherText;
        }

        String clearText = null;
        try {
            byte[] cipherTextBinary = decodeBase64(cipherText);
            byte[] tmp = decrypto.doFinal(cipherTextBinary);
            clearText = new String(tmp, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return clearText;
    }

    /**
     * Encodes binary as a Base64 string.
     */
    private String encodeBase64(byte[] binary) {
        return Base64.encodeBase64String(binary);
    }

    /**
     * Decodes a Base64 string into binary.
     */
    private byte[] decodeBase64(String text) {
        return Base64.decodeBase64(text);
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
