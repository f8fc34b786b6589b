/*
 * Orders strings by their first letter. A Chinese first character becomes the uppercase first
 * letter of its first Hanyu Pinyin reading from pinyin4j, other text uses its own uppercased first
 * character, and null or empty strings use '#'.
 */
package com.cyrodex.idaishu.comparator;

import java.util.Comparator;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

public class InitialComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        return compareInitials((String) o1, (String) o2);
    }

    public int compareInitials(String str1, String str2) {
        if (str1 == null) {
            str1 = "#";
        }
        if (str2 == null) {
            str2 = "#";
        }
        return (String.valueOf(initialOf(str1))).compareTo((String.valueOf(initialOf(str2))));
    }

    public char initialOf(String str) {
        if (str.isEmpty()) {
            return '#';
        }
        char[] al = str.toCharArray();
        char result;
        try {
            // For a non-Chinese character pinyin4j returns null, so the indexing throws and the
            // catch uses the uppercased first character instead.
            result = PinyinHelper.toHanyuPinyinStringArray(al[0])[0].toUpperCase(Locale.getDefault()).charAt(0);
        } catch (Exception ex) {
            result = str.toUpperCase(Locale.getDefault()).charAt(0);
        }
        return result;
    }
}
