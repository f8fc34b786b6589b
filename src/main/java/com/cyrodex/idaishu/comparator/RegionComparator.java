/*
 * Orders Region objects by the pinyin initials of their Chinese city name, falling back to the
 * Chinese country name when the city is null or empty. compareRegion only delegates to
 * compareCity.
 */
package com.cyrodex.idaishu.comparator;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.utils.PinyinUtils;

import java.util.Comparator;

public class RegionComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        return compareRegion((Region) o1, (Region) o2);
    }

    public int compareRegion(Region o1, Region o2) {
        return compareCity(o1, o2);
    }

    public int compareCity(Region o1, Region o2) {
        String str1;
        // An empty city name counts as missing, while a null country name becomes the empty string
        // and is passed to PinyinUtils like any other text.
        if (o1.getCityCn() == null || o1.getCityCn().equals("")) {
            if (o1.getCountryCn() == null) {
                str1 = "";
            } else {
                str1 = o1.getCountryCn();
            }
        } else {
            str1 = o1.getCityCn();
        }
        String str2;//汉字
        if (o2.getCityCn() == null || o2.getCityCn().equals("")) {
            if (o2.getCountryCn() == null) {
                str2 = "";
            } else {
                str2 = o2.getCountryCn();
            }
        } else {
            str2 = o2.getCityCn();
        }
        return (String.valueOf(PinyinUtils.getInitialPinyin(str1))).compareTo((String.valueOf(PinyinUtils.getInitialPinyin(str2))));//拼音进行比较
    }
}
