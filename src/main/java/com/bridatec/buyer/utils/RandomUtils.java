/*
 * Builds a six-digit numeric code with SecureRandom.
 */
package com.bridatec.buyer.utils;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtils {
	/**
	 * 生成6位数验证码
	 * @return
	 */
	public static String getSmsCode(){
		Random rand = new SecureRandom();
		StringBuilder sBuilder = new StringBuilder();
		int randNum;
		for (int i = 0; i < 6; i++) {
			// nextInt(9) yields 0 to 8, so each digit is 1 to 9 and zero never appears.
			randNum = rand.nextInt(9) + 1;
			sBuilder.append(randNum);
		}
		return sBuilder.toString();
	}
}
