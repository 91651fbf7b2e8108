/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters. Any
 * exception, including one from a null input, is printed and gives a null result.
 */
package com.daldenex.youmuya.support;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class Md5Util {
	public static final String md5(final String s) {
		final char hexDigits[] = {             
			'0','1', '2', '3', '4', '5', '6', '7', '8', '9',   
	        'A', 'B', 'C', 'D', 'E', 'F'}; 
		try {
			// getBytes uses the platform default charset, so non-ASCII text hashes according to
			// that charset.
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
	        char str[] = new char[j * 2];
	        int k = 0;
	        for (int i = 0; i < j; i++) {
	            byte byte0 = md[i];
	            // The high nibble comes first, then the low one: >>> works on the sign-extended
	            // int and & 0xf keeps four bits. For example, byte 0xA5 gives 'A' then '5'.
	            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
	            str[k++] = hexDigits[byte0 & 0xf];
	        }
	        return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
