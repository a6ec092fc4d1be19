/*
 * Converts dates and times between the server's digit-only forms and display forms, and does day
 * arithmetic. Every format conversion goes through convert, which cuts the input to the source
 * pattern's length before parsing and returns an empty string on failure.
 */
package com.software.tsshipment.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期和时间的格式转换。服务端日期为 yyyyMMdd，时间为 HHmm，订票时间为 yyyyMMddHHmmss；
 * 界面上的日期为 yyyy-MM-dd。无法解析时返回空串
 */
public class MathUtil {

	private static final String TAG = "MathUtil";

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String DateToWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK,
		// whose first entry is Sunday.
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** yyyyMMdd -> yyyy-MM-dd */
	public static String formatDate(String date) {
		return convert(date, "yyyyMMdd", "yyyy-MM-dd");
	}

	/** yyyyMMddHHmm（可更长） -> yyyy-MM-dd HH:mm */
	public static String formatDateTime(String dateTime) {
		return convert(dateTime, "yyyyMMddHHmm", "yyyy-MM-dd HH:mm");
	}

	/** yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss，支付时的订单时间 */
	public static String formatDateTimeX(String dateTime) {
		return convert(dateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
	}

	/** yyyy-MM-dd HH:mm:ss -> yyyyMMddHHmm */
	public static String formatDateTime2yyyyMMddHHmm(String dateTime) {
		return convert(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmm");
	}

	/** HHmm -> HH:mm */
	public static String formatTime(String time) {
		return convert(time, "HHmm", "HH:mm");
	}

	/** yyyy-MM-dd 加减 days 天 */
	public static String getDateStr(String date, int days) {
		Date d = strFormatDate(date);
		if (d == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar.add carries across month and year ends, and a negative days value moves
		// backwards.
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** DatePicker 的年、月（从 0 起）、日 -> yyyy-MM-dd */
	public static String getFormatTime(int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear starts at 0, so month 0 is written as 01, and the padding turns day 5 into
		// 05.
		return String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
	}

	/** yyyy-MM-dd -> Date，无法解析时为 null */
	public static Date strFormatDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException | NullPointerException e) {
			LogHelper.w(TAG, "strFormatDate, " + date);
			return null;
		}
	}

	private static String convert(String value, String from, String to) {
		// Each pattern letter stands for one digit, so the pattern length is the required input
		// length: HHmm needs 4 characters, so 930 returns an empty string while 0930 becomes
		// 09:30.
		if (value == null || value.length() < from.length()) {
			return "";
		}
		try {
			// Only the prefix is parsed, so formatDateTime drops the last two digits of a
			// 14-character value. Formatters are built on every call, so no SimpleDateFormat
			// instance is shared between threads.
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(value.substring(0, from.length())));
		} catch (ParseException e) {
			LogHelper.w(TAG, "convert, " + value + " as " + from);
			return "";
		}
	}
}
