/*
 * Encrypts and decrypts byte arrays with the JCA "AES" cipher, using the raw bytes of the password
 * string as the key, and converts results to and from uppercase hex text. encryptHex runs encrypt
 * then toHex; decryptHex runs fromHex then decrypt and builds a String, both with the platform
 * default charset. The two hex wrappers turn every exception into a null return, while the
 * byte-level methods throw.
 */
package com.zenrivo.baselib.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public AesCipher() {
    }

    public static byte[] encrypt(byte[] clear, String pwd) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES");
        // The key is the password's default-charset bytes as they are, so AES accepts it only when
        // that comes to 16, 24 or 32 bytes; other lengths fail in init with InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(pwd.getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    public static byte[] decrypt(byte[] encrypted, String pwd) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec skeySpec = new SecretKeySpec(pwd.getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    public static String toHex(byte[] txt) {
        String digits = "";

        for(int i = 0; i < txt.length; ++i) {
            // Masking with 255 turns the signed byte into 0..255, e.g. -1 becomes 255 and prints
            // as ff; a single digit such as a for 10 is padded to 0a.
            String hex = Integer.toHexString(255 & txt[i]);
            if (hex.length() == 1) {
                digits = digits + "0" + hex;
            } else {
                digits = digits + hex;
            }
        }

        return digits.toUpperCase();
    }

    public static byte[] fromHex(byte[] hex) {
        // The input is ASCII hex characters, two per output byte, so an odd count cannot be split
        // into pairs.
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException("长度不是偶数");
        } else {
            byte[] hex2byte = new byte[hex.length / 2];

            for(int n = 0; n < hex.length; n += 2) {
                String item = new String(hex, n, 2);
                // Each pair parses to 0..255 and is narrowed to a signed byte, so FF becomes -1.
                hex2byte[n / 2] = (byte)Integer.parseInt(item, 16);
            }

            return hex2byte;
        }
    }

    public static final String decryptHex(String sSrc, String sKey) {
        try {
            byte[] resultBytes = fromHex(sSrc.getBytes());
            byte[] decryptResultBytes = decrypt(resultBytes, sKey);
            return new String(decryptResultBytes);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String encryptHex(String sSrc, String sKey) {
        try {
            byte[] resultBytes = encrypt(sSrc.getBytes(), sKey);
            return toHex(resultBytes);
        } catch (Exception e) {
            return null;
        }
    }
}
