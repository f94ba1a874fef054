/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as uppercase hex text.
 * encryptHex turns the plain string into bytes, runs them through aesEncrypt and then toHex.
 * decryptHex takes the reverse path: fromHex, then aesDecrypt, then new String. The byte-level
 * methods throw on failure, while the two hex wrappers catch every exception and return null.
 */
package com.zenrivo.baselib2.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <pre>
 * desc   : 加密工具类
 * </pre>
 */
public class CryptoUtils {

  /**
   * 使用AES加密字节数组
   */
  public static byte[] aesEncrypt(byte[] byteIn, String key) throws
      InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance("AES");
    // The key string's bytes, in the platform default charset, are used directly as the AES key.
    // They must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
    SecretKey secretyKey = new SecretKeySpec(key.getBytes(), "AES");
    cipher.init(Cipher.ENCRYPT_MODE, secretyKey);
    return cipher.doFinal(byteIn);
  }

  /**
   * 使用AES解密字节数组
   */
  public static byte[] aesDecrypt(byte[] byteIn, String key) throws
      InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance("AES");
    SecretKey secretyKey = new SecretKeySpec(key.getBytes(), "AES");
    cipher.init(Cipher.DECRYPT_MODE, secretyKey);
    return cipher.doFinal(byteIn);
  }

  /**
   * 字节转16进制字符串（元素固定为大写）
   */
  public static String toHex(byte[] bits) {
    String result = "";
    for (int i = 0; i < bits.length; i++) {
      // Masking with 0xff reads the byte as unsigned, so -1 becomes 255 and prints as ff rather
      // than a sign-extended value.
      String hex = Integer.toHexString(bits[i] & 0xff);
      // Single-digit values get a leading zero so that every byte takes exactly two characters;
      // for example, 10 gives a, which is stored as 0a.
      if (hex.length() == 1) {
        result += ('0' + hex);
      } else {
        result += hex;
      }
    }
    // Case is applied once at the end: bytes {10, -1} build 0aff, which is returned as 0AFF.
    return result.toUpperCase();
  }

  /**
   * 16进制字符的字节数组转原始字节数组
   */
  public static byte[] fromHex(byte[] src) {
    if (src.length % 2 != 0) {
      throw new IllegalArgumentException("长度不是偶数");
    }
    byte[] byteOut = new byte[src.length / 2];
    for (int i = 0; i < src.length; i += 2) {
      // Each pair of ASCII characters is parsed in base 16, so FF gives 255, which the byte cast
      // stores as -1. A non-hex pair throws NumberFormatException.
      String subStr = new String(src, i, 2);
      byteOut[i / 2] = (byte) Integer.parseInt(subStr, 16);
    }
    return byteOut;
  }

  /**
   * AES解密
   *
   * @param hex 十六进制形式的AES密文
   * @param key AES key
   * @return AES解密后的字符串，失败时为null
   */
  public static final String decryptHex(String hex, String key) {
    String plain;
    byte[] aesBytes;
    try {
      byte[] bytes = fromHex(hex.getBytes());
      aesBytes = aesDecrypt(bytes, key);
      plain = new String(aesBytes);
    } catch (Exception e) {
      plain = null;
    }
    return plain;
  }

  /**
   * AES加密
   *
   * @param plain 需要AES加密的字符串
   * @param key AES key
   * @return 加密后的十六进制字符串，失败时为null
   */
  public static final String encryptHex(String plain, String key) {
    String hex;
    try {
      byte[] bytes = plain.getBytes();
      byte[] aesBytes = aesEncrypt(bytes, key);
      hex = toHex(aesBytes);
    } catch (Exception e) {
      hex = null;
    }
    return hex;
  }
}
