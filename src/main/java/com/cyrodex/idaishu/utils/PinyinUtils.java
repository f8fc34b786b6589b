/*
 * Converts Chinese text to pinyin through pinyin4j in three ways: upper-case initials per
 * character, full lower-case pinyin without tones, or the upper-case pinyin of the first
 * character. It also formats byte counts with B/KB/MB/GB units. Each call builds its own output
 * format, so the methods share no state. Characters pinyin4j cannot map become "@" in the initials
 * form and stay unchanged in the lower-case form.
 */
package com.cyrodex.idaishu.utils;

import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     * 
     * @param chineseText 汉字
     * @return 拼音
     */
    public static String toPinyinText(String chineseText) {
        // A null input gives the same "@" marker that is used for an unmapped character.
        if (chineseText == null) {
            return "@";
        }
        char[] nameChar = chineseText.toCharArray();
        String pinyinName = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Every char above 128 goes to pinyin4j, not only Chinese, and ASCII is copied
            // unchanged. Only the first letter of the first listed reading is kept, for example 张三
            // gives "ZS".
            if (nameChar[i] > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (pinyins == null) {
                        pinyinName += "@";
                        continue;
                    }
                    pinyinName = pinyinName + pinyins[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }

    /**
     * 汉字转换为小写汉语拼音，其他字符不变
     * 
     * @param content 汉字
     * @return 拼音
     */
    public static String toPinyinLower(String content) {
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, for example 女 becomes "nv".
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        // content must not be null; leading and trailing whitespace is dropped before conversion.
        content = content.trim();
        char[] charNamecontent = content.toCharArray();
        String pinyinName = "";
        try {
            for (int i = 0; i < charNamecontent.length; i++) {
                // Only ideographs in U+4E00 to U+9FA5 are converted, each to its first listed
                // reading in full, for example 北京 becomes "beijing". Every other character,
                // including spaces, is kept as it is.
                if (Character.toString(charNamecontent[i]).matches("[\\u4E00-\\u9FA5]+")) {// 如果是中文
                    String[] pinyin = null;
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(charNamecontent[i], defaultFormat);
                    if (pinyin == null) {
                        pinyinName += Character.toString(charNamecontent[i]);
                        continue;
                    }
                    pinyinName = pinyinName + pinyin[0];
                } else {
                    pinyinName += Character.toString(charNamecontent[i]);
                }
            }
            return pinyinName;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinName;
    }

    /**
     * 将字节数格式化为带单位(B/KB/MB/GB)的字符串
     * 
     * @param size 字节大小
     * @return 格式化后的字符串
     */
    public static String formatFileSize(long size) {
        // Truncates rather than rounds to two decimals by cutting the float's string two
        // characters after the point. The "000" padding keeps the cut in range, for example 1536
        // bytes gives 1.5, then "1.5000", then "1.50KB". Sizes under 1024 print whole, for example
        // 512 gives "512B".
        String fileSize = "";
        if (size >= 1073741824) {
            // GB
            float temp = (float)size / (float)1073741824;
            int index = String.valueOf(temp).indexOf(".");
            fileSize = (String.valueOf(temp) + "000").substring(0, index + 3) + "GB";
        } else if (size >= 1048576) {
            // MB
            float temp = (float)size / (float)1048576;
            int index = String.valueOf(temp).indexOf(".");
            fileSize = (String.valueOf(temp) + "000").substring(0, index + 3);
            // MB values strictly between 1000 and 1024 are shown in GB using the first four
            // characters of the float string. For example 1010.00 gives 1010/1024 ≈ 0.9863, which
            // prints as "0.98GB".
            if (Float.parseFloat(fileSize) < 1024 && Float.parseFloat(fileSize) > 1000) {
                float gb = Float.parseFloat(fileSize) / 1024;
                String gbTemp = String.valueOf(gb);
                fileSize = gbTemp.substring(0, 4) + "GB";
            } else {
                // Recomputes the same quotient as temp and reuses index, so this gives the same
                // digits as above plus the MB suffix.
                fileSize = (String.valueOf((float)size / (float)1048576) + "000").substring(0, index + 3) + "MB";
            }
        } else if (size >= 1024) {
            // KB
            float temp = (float)size / (float)1024;
            int index = String.valueOf(temp).indexOf(".");
            fileSize = (String.valueOf(temp) + "000").substring(0, index + 3) + "KB";
        } else if (size < 1024) {
            // 字节
            fileSize = String.valueOf(size) + "B";
        }
        return fileSize;
    }

    /** 取第一个汉字的拼音(大写),出异常时返回整个字符串的大写 */
    public static String getInitialPinyin(String string) {
        // Uses pinyin4j's default format, so the tone number stays in the result, for example 张
        // gives "ZHANG1". A non-Chinese first character makes pinyin4j return null, and an empty
        // string fails on index 0; both land in the catch. string itself must not be null.
        char[] nameArray = string.toCharArray();
        String str = null;
        try {
            str = PinyinHelper.toHanyuPinyinStringArray(nameArray[0])[0].toUpperCase(Locale.getDefault()); // 取汉字的拼音
        } catch (Exception e) {
            str = string.toUpperCase(Locale.getDefault());
        }
        return str;
    }

}
