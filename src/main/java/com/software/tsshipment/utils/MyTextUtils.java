/*
 * Tests whether a string is null or holds only whitespace.
 */
package com.software.tsshipment.utils;

public class MyTextUtils {

	/**
	 * null、空串或只有空白时为空
	 */
	public static boolean isEmpty(String str) {
		// trim strips every character up to the space code, so a string of tabs and newlines
		// counts as empty.
		return str == null || str.trim().length() == 0;
	}
}
