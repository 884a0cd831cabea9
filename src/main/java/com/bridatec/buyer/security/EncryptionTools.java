/*
 * Static helpers that wrap request data for the server and check its signatures. completeEncrypt
 * turns a parameter map into JSON, encrypts it with a given AES key, encrypts that key with RSA,
 * and packs both into a signed envelope. pwdEncrypt hashes a password and encrypts the hash under
 * a fresh random key. Both encrypting methods call Algorithm.setKey before encrypting, so they
 * depend on that order. Results are hex strings throughout.
 */
package com.bridatec.buyer.security;

import com.bridatec.buyer.utils.RandomGenerator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * Description: 加解密明文处理工具
 * </p>
 */
@SuppressWarnings("unchecked")
public abstract class EncryptionTools {
	private static final String KEY_NAME = "key=";
	private static final String TEXT_NAME = "text=";
	private static final String MCONTEXT_NAME = "mcontext";
	private static final String SIGN_NAME = "sign";

	private EncryptionTools() {
	}

	/**
	 * 
	 * @param sArray
	 * @return 过滤空值
	 */
	public static Map<String, String> paraFilter(Map<String, String> sArray) {
		// Always returns a new map, which is empty when the input is null or empty. Entries whose
		// value is null or "" are dropped, so {a=1, b=} gives {a=1}.
		Map<String, String> result = new HashMap<String, String>();
		if (sArray == null || sArray.size() <= 0) {
			return result;
		}
		for (String key : sArray.keySet()) {
			String value = sArray.get(key);
			if (value == null || value.equals("")) {
				continue;
			}
			result.put(key, value);
		}
		return result;
	}

	public static Map<String, Object> completeEncrypt(Map<String, Object> params,
			String key) {
		JSONObject jsonObj = new JSONObject(params);
		String plaintext = jsonObj.toString();

		Map<String, Object> newParams = new HashMap<String, Object>();

		// encryptByAES takes no key argument, so setKey must run before it.
		Algorithm.setKey(key);
		byte[] ciphertextAES;
		try {
			ciphertextAES = Algorithm.encryptByAES(plaintext.getBytes("UTF-8"));
			String keyRSA = Algorithm.byteArrayToHEXString(Algorithm.encryptByRSAPublicKey(key
					.getBytes()));
			// The envelope's plaintext has the form key=(hex of the RSA-encrypted key)&text=(hex
			// of the AES ciphertext).
			String waitSignContext = KEY_NAME + keyRSA + "&" + TEXT_NAME
					+ Algorithm.byteArrayToHEXString(ciphertextAES);
			byte[] ciphertextBase64 = Algorithm
					.encryptByBase64(waitSignContext.toString().getBytes());
			// The Base64 bytes are hex-encoded again, and the signature is taken over the bytes of
			// this hex string.
			String mcontext = Algorithm.byteArrayToHEXString(ciphertextBase64);

			byte[] sign = Algorithm.signatureSHA2(mcontext.getBytes());
			newParams.put(MCONTEXT_NAME, mcontext);
			newParams.put(SIGN_NAME, Algorithm.byteArrayToHEXString(sign));
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is unsupported, the returned map is empty; it is never null.
			e.printStackTrace();
		}
		return newParams;
	}

	/**
	 * <p>
	 * Function: 签名验证
	 * </p>
	 */
	public static boolean signVerify(String text, String sign) {
		// sign arrives as hex and is turned back into bytes, while the text is encoded with the
		// platform default charset.
		return Algorithm.rsaPublicVerify(text.getBytes(),
				Algorithm.hexStringToBytes(sign));
	}

	/**
	 * SHA-2签名 String
	 */
	public static String pwdSHA2Sign(String pwd) {
		return Algorithm.byteArrayToHEXString(Algorithm.signatureSHA2(pwd.getBytes()));
	}

	/***
	 * 先SHA-256签名再AES加密，结果为随机密钥加密文
	 */
	public static String pwdEncrypt(String srcPwd) {
		// The random key is 16 hex characters and becomes the first 16 characters of the result,
		// so the receiver can split the key from the ciphertext.
		String key = RandomGenerator.getRandomHEXStringByLength(16);// 生成16位随机密钥
		String sha256pwd = sha2Sign(srcPwd);
		Algorithm.setKey(key);
		// What gets AES-encrypted is the SHA-2 hex digest, not the raw password.
		String mpwd = Algorithm.byteArrayToHEXString(Algorithm.encryptByAES(sha256pwd
				.getBytes()));
		return key + mpwd;
	}

	public static String md5Sign(String text) {
		return Algorithm.byteArrayToHEXString(Algorithm.signatureMD5(text.getBytes()));
	}

	public static boolean rsaPublicVerify(String text, byte[] sign) {
		return Algorithm.rsaPublicVerify(text.getBytes(), sign);
	}

	/**
	 * Gives the same output as pwdSHA2Sign: the hex of the SHA-2 digest of the text's bytes.
	 */
	public static String sha2Sign(String text) {
		return pwdSHA2Sign(text);
	}
}
