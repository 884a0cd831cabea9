/*
 * Builds random strings by drawing each character independently and uniformly from an alphabet,
 * using one shared SecureRandom. The two public methods differ only in the alphabet: 62 letters
 * and digits, or 16 uppercase hex digits.
 */
package com.bridatec.buyer.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机字符串生成器
 */
public class RandomGenerator {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String HEX_CHARS = "0123456789ABCDEF";
    private static final Random random = new SecureRandom();

    /** 指定长度的随机字母数字串 */
    public static String getRandomStringByLength(int length) {
        return random(CHARS, length);
    }

    /** 指定长度的随机十六进制串 */
    public static String getRandomHEXStringByLength(int length) {
        return random(HEX_CHARS, length);
    }

    /**
     * A length of 0 gives an empty string; a negative length throws from the StringBuilder
     * constructor.
     */
    private static String random(String chars, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
