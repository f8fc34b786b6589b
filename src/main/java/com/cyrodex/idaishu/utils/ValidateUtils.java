/*
 * Input checks for forms. The isValid methods and isCodeMatch show a toast for the first failed
 * rule and return false; isEmpty and the number checks only return a result.
 */
package com.cyrodex.idaishu.utils;

import com.cyrodex.idaishu.R;

public class ValidateUtils {

	/**
	 * String.matches needs the whole string to match: a 1 followed by ten digits, 11 characters in
	 * all.
	 */
	public final static String MOBILE_REGEX = "1\\d{10}";

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only input counts as empty.
		return str == null || str.trim().length() < 1;
	}

	/**
	 * 验证手机号码
	 */
	public static boolean isValidMobile(String mobile) {
		// The empty check runs first. The pattern is then applied to the untrimmed string, so
		// surrounding spaces make it fail.
		if (isEmpty(mobile)) {
			ToastUtils.showLongToast("请输入手机号码");
			return false;
		} else if (!mobile.matches(MOBILE_REGEX)) {
			ToastUtils.showLongToastRes(R.string.toast_right_mobile);
			return false;
		}
		return true;
	}

	/**
	 * 验证用户名
	 */
	public static boolean isValidUsername(String username) {
		// The limit counts untrimmed characters: 15 pass, 16 fail.
		if (isEmpty(username)) {
			ToastUtils.showLongToast("用户名不能为空");
			return false;
		} else if (username.length() > 15) {
			ToastUtils.showLongToast("用户名的长度不能大于15");
			return false;
		}
		return true;
	}

	public static boolean isValidPassword(String password, String passwordConfirm) {
		// Rules checked in order: non-empty, 6 to 20 characters inclusive, confirmation non-empty,
		// exact match. Only the first failure is reported.
		if (isEmpty(password)) {
			ToastUtils.showLongToast("密码不能为空");
			return false;
		} else if (password.length() < 6) {
			ToastUtils.showLongToast("密码长度不能小于6位");
			return false;
		} else if (password.length() > 20) {
			ToastUtils.showLongToast("密码长度不能超过20位");
			return false;
		} else if (isEmpty(passwordConfirm)) {
			ToastUtils.showLongToast("确认密码不能为空");
			return false;
		} else if (!password.equals(passwordConfirm)) {
			ToastUtils.showLongToast("两次输入的密码不一致");
			return false;
		}

		return true;
	}

	public static boolean isCodeMatch(String code, String inputCode) {
		// A null code never equals the input, so it is reported as a mismatch.
		if (isEmpty(inputCode)) {
			ToastUtils.showLongToastRes(R.string.toast_code_cannot_empty);
			return false;
		} else if (!inputCode.equals(code)) {
			ToastUtils.showLongToastRes(R.string.toast_code_err);
			return false;
		}

		return true;

	}

	/**
	 * 判断是否小数
	 */
	public static boolean isDecimal(String str) {
		// Digits are needed on both sides of a point: "3.5" passes, while "3." and "-1" fail.
		return str.matches("^\\d+(\\.\\d+)?$");
	}

	/**
	 * 判断是否不带符号的整数
	 */
	public static boolean isInteger(String str) {
		// No sign is allowed, so "-3" and "+3" fail.
		return str.matches("^\\d+$");
	}

	/**
	 * 判断是否带符号的小数
	 * 
	 * @return str为null和""这类空字符返回false, 支持小数点前的'0'. 比如"-00.34", 返回true
	 */
	public static boolean isSignedDecimal(String str) {
		if (str == null) {
			return false;
		}
		// Leading zeros and an optional minus pass; "+1" and "" fail.
		return str.matches("^-?\\d+(\\.\\d+)?$");
	}
}
