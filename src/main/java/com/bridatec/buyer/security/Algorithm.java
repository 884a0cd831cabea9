/*
 * Static crypto helpers: AES with a key set at runtime, RSA encryption and SHA256withRSA
 * verification with a built-in server public key, SHA-256 and MD5 digests, and Base64 and hex
 * conversion. setKey must run before encryptByAES. The cipher and signature methods catch every
 * exception, print it and return null or false, so callers must test the result rather than expect
 * a throw.
 */
package com.bridatec.buyer.security;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * Description: 加解密算法(AES、RSA、SHA-256、MD5、Base64、HEX)
 * </p>
 */
public abstract class Algorithm {
	/**
	 * With PKCS5 padding the output is the input rounded up to a multiple of 16 bytes, and a full
	 * extra block is added when the input is already aligned: 20 bytes give 32, and 16 bytes also
	 * give 32.
	 */
	private static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";
	/**
	 * PKCS#1 v1.5 padding limits one doFinal call to the key size in bytes minus 11.
	 */
	private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	private static final String RSA_SIGNATURE = "SHA256withRSA";
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/** 服务器RSA公钥(X.509, Base64) */
	private static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvxsuv9FsFaF77F5LllEhmdkMNt/9oLPyBexgniePRN4AT9S+7vEXATpsxy9gZdWIlSkmjQoBbuWh53EKlA2LdpLVWP5qtrE8q6wN0V+u5X/Ifd8jalALodGD6zNJ25FMpcqUwKZbgNj0w5CBvrpCnYtZX4zC/N49f+08/xUyDgLj8hUszaanc1R3VS9E4bcb6MjlkGg3cDag6/BZGroYSn7q6MpGV9YABcTZV3ikxSRWWo2I8tJenoW0zQZJ9Q4PTT1wdtVIuRs32xwI01TvxI8YoIWtGn0ybLdxWXrhv6OOafkno4Z8KhiR4DDrbo2at94ouYLFc9xL9dHQxWfqawIDAQAB";

	/** AES密钥(16位即AES-128) */
	private static String key;

	private Algorithm() {
	}

	public static void setKey(String key) {
		Algorithm.key = key;
	}

	/** AES加密 */
	public static byte[] encryptByAES(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
			// The key's UTF-8 bytes must be 16, 24 or 32 long. Any other length, or a null key,
			// makes this step fail, and the method returns null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 用服务器公钥RSA加密 */
	public static byte[] encryptByRSAPublicKey(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 用服务器公钥验证服务器的签名 */
	public static boolean rsaPublicVerify(byte[] data, byte[] sign) {
		try {
			Signature signature = Signature.getInstance(RSA_SIGNATURE);
			signature.initVerify(getPublicKey());
			signature.update(data);
			return signature.verify(sign);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static PublicKey getPublicKey() throws Exception {
		byte[] keyBytes = Base64.decode(RSA_PUBLIC_KEY, Base64.NO_WRAP);
		// The key is decoded and parsed again on every call; nothing is cached.
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
	}

	/** SHA-256摘要 */
	public static byte[] signatureSHA2(byte[] data) {
		return digest("SHA-256", data);
	}

	/** MD5摘要 */
	public static byte[] signatureMD5(byte[] data) {
		return digest("MD5", data);
	}

	private static byte[] digest(String algorithm, byte[] data) {
		try {
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (Exception e) {
			// Every Java platform must provide SHA-256 and MD5, so this only turns the checked
			// exception into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	public static byte[] encryptByBase64(byte[] data) {
		// NO_WRAP leaves out line breaks, so the output is a single line.
		return Base64.encode(data, Base64.NO_WRAP);
	}

	/** byte数组转大写十六进制字符串 */
	public static String byteArrayToHEXString(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Shifting and then masking keeps the nibble in 0..15 even for negative bytes. For
			// byte 0xA5 (-91), -91 >> 4 is -6 and -6 & 0x0F is 10, giving 'A'; the low nibble 5
			// gives '5', so the result is "A5".
			sb.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
		}
		return sb.toString();
	}

	/** 十六进制字符串转byte数组 */
	public static byte[] hexStringToBytes(String hex) {
		// An odd-length string drops its last character, and a pair that is not hex throws
		// NumberFormatException.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Each pair is parsed as 0..255 and then narrowed, so "A5" gives 165 and the cast
			// turns it into -91.
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
