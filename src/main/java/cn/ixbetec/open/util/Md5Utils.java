/*
 * Computes MD5 digests of strings and files and writes them as lowercase hex. Both digest methods
 * feed their bytes to toHex, and each returns null instead of throwing when hashing fails.
 */
package cn.ixbetec.open.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

  private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
      'b', 'c', 'd', 'e', 'f' };

  public static String md5(String input) {
    byte[] md5bytes;
    try {
      // The string is encoded as UTF-8 first, so the same text gives the same digest on any
      // platform.
      md5bytes = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
    return toHex(md5bytes);
  }

  public static String toHex(byte[] bytes) {
    final StringBuilder ret = new StringBuilder(bytes.length * 2);
    for (final byte md5byte : bytes) {
      // Masking before the unsigned shift avoids sign extension on negative bytes: 0xAB (-85)
      // gives a then b.
      ret.append(HEX_DIGITS[(md5byte & 0xf0) >>> 4]);
      ret.append(HEX_DIGITS[md5byte & 0xf]);
    }
    return ret.toString();
  }

  /**
   * 计算文件的md5
   * @param file file
   */
  public static String md5File(File file) {
    int bufferSiz = 1024;
    byte[] buffer = new byte[bufferSiz];
    FileInputStream in = null;
    try {
      in = new FileInputStream(file);
      MessageDigest digest = MessageDigest.getInstance("MD5");
      int len;
      // Reads in 1024-byte chunks until read returns -1 at end of file.
      while ((len = in.read(buffer)) > 0) {
        digest.update(buffer, 0, len);
      }
      return toHex(digest.digest());
    } catch (Exception e) {
      LogUtils.e(e);
      return null;
    } finally {
      IoUtils.closeQuietly(in);
    }
  }
}
