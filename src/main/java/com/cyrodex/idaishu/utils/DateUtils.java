/*
 * Converts between date strings, epoch milliseconds and numeric date stamps with SimpleDateFormat
 * in the default locale and time zone. Each call builds its own formatter. Parse failures are
 * caught and give "" or 0 instead of an exception.
 */
package com.cyrodex.idaishu.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String convertDateFormat(String src, String oriformat, String destformat) {
		SimpleDateFormat sdf1 = new SimpleDateFormat(oriformat, Locale.getDefault());
		SimpleDateFormat sdf2 = new SimpleDateFormat(destformat, Locale.getDefault());
		String result = "";

		try {

			// Parses with the source pattern, then formats with the target pattern. If parsing
			// throws, result stays "", so callers get an empty string rather than an error.
			// DateFormat.parse matches from the start and ignores trailing text.
			Date date = sdf1.parse(src);
			result = sdf2.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 按format将时间字符串转换成milliseconds
	 */
	public static long parseDateToMillis(String datetime, String format) {
		// Any failure, null input included, returns 0. That is the same value as the epoch itself.
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		long millis = 0;
		try {
			millis = formatter.parse(datetime).getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return millis;
	}

	public static String formatDate(long dateMillis, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		return formatter.format(new Date(dateMillis));
	}

	public static long parseDefaultDateTime(String datetime) {
		String defFormat = "yyyy-MM-dd HH:mm:ss";
		// Input must be year-month-day, a space, then 24-hour time; anything else yields 0.
		return parseDateToMillis(datetime, defFormat);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateCompact(long millis) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(new Date(millis));
	}

	public static String currentTimestamp() {
		String result = "0";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		try {
			// Fourteen digits of local time, year first; "0" is returned only if formatting
			// throws.
			result = sdf.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static long currentTimestampLong() {
		long result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		try {
			// The 14-digit stamp fits easily in a long, which holds 19 digits. Because the fields
			// run from year down to second, numeric order matches time order.
			result = Long.parseLong(sdf.format(new Date()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static long todayAsLong() {
		long result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		try {
			// Eight digits of year, month and day, so comparing two such values numerically orders
			// the days.
			result = Long.parseLong(sdf.format(new Date()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * yyyyMMdd 转中文时间格式
	 */
	public static String convertToChineseDate(String src) {
		return convertDateFormat(src, "yyyyMMdd", "yyyy年MM月dd日");
	}

	public static String formatChineseDate(long millis) {
		return formatDate(millis, "yyyy年MM月dd日");
	}

	/**
	 * 获取月份
	 */
	public static String formatMonth(String time) {
		String monthStr = "";
		if (time != null && !time.equals("")) {
			// time must hold epoch milliseconds as decimal digits. Null or "" gives "", otherwise
			// the result is the two-digit month followed by the month character.
			monthStr = formatDate(Long.parseLong(time), "MM月");
		}
		return monthStr;
	}

	/**
	 * 根据格式转换
	 */
	public static String formatDateWith(long dateMillis, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		return formatter.format(new Date(dateMillis));
	}

	public static long parseDateToMillisSafe(String date, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		long millis = 0;
		try {
			// Same as parseDateToMillis, but failures are dropped without a stack trace; it still
			// returns 0.
			millis = formatter.parse(date).getTime();
		} catch (Exception e) {

		}
		return millis;
	}
}
