/*
 * Turns bytes into lowercase hexadecimal text and builds MD5 hex digests of strings. md5 passes
 * the digest bytes to toHexString, which maps each byte through byteToHex.
 */
package com.belrotia.car.util;

import java.security.MessageDigest;

public class HashUtil {
  private static final String[] hexDigits = {"0", "1", "2", "3", "4",
    "5", "6", "7", "8", "9", "a", "b", "c", "d", "e",
    "f"};

  /**
   * 转换成十六进制
   * 
   * @param b
   * @return
   */
  public static String toHexString(byte[] b) {
    StringBuffer resultSb = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
      resultSb.append(byteToHex(b[i]));
    }
    return resultSb.toString();
  }

  private static String byteToHex(byte b) {
    // Negative bytes are moved into 0..255 first. For example, -1 becomes 255, giving digits 15
    // and 15, which is "ff".
    int n = b;
    if (n < 0) {
      n = 256 + n;
    }
    int d1 = n / 16;
    int d2 = n % 16;
    return hexDigits[d1] + hexDigits[d2];
  }
  
  public static String md5(String data) {
	  String resultString = null;

	  try {
	    resultString = new String(data);
	    MessageDigest md = MessageDigest.getInstance("MD5");
	    // Hashes the bytes in the platform default charset. The 16-byte digest comes out as 32 hex
	    // characters.
	    resultString = toHexString(md.digest(resultString.getBytes()));
	  } catch (Exception ex) {
		ex.printStackTrace();
	  }
	  
	  return resultString;
  }
  
}
