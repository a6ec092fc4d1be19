/*
 * Validates mobile numbers and email addresses with regular expressions, treating null as invalid.
 */
package com.software.tsshipment.utils;

import java.util.regex.Pattern;

/**
 * 表单格式校验
 */
public class ClassPathResource {

	/** 11 位手机号，1 开头 */
	public static boolean isMobileNO(String mobiles) {
		// Eleven digits in all: 1, then a digit from 3 to 9, then nine more, so a number starting
		// 12 fails.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}
}
