/*
 * Orders ProductUserExe items by the pinyin initials of their ProductUser's brand name. Empty and
 * null names are placed as in BrandComparator: such items go last and compare equal to each other.
 */
package com.cyrodex.idaishu.comparator;

import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.utils.PinyinUtils;

import java.util.Comparator;

public class BrandComparator2 implements Comparator<Object> {
    private static final String EMPTY = "";

    @Override
    public int compare(Object o1, Object o2) {
        return compareBrand((ProductUserExe) o1, (ProductUserExe) o2);
    }

    public int compareBrand(ProductUserExe o1, ProductUserExe o2) {
        String str1;
        String str2;
        if (o1.getProductUser().getBrandname() == null) {
            str1 = EMPTY;
        } else {
            str1 = o1.getProductUser().getBrandname();
        }
        if (o2.getProductUser().getBrandname() == null) {
            str2 = EMPTY;
        } else {
            str2 = o2.getProductUser().getBrandname();
        }
        if (str1.equals(EMPTY) && !str2.equals(EMPTY)) {
            return 1;
        }
        // After the first check, this condition is false only when str1 is non-empty and str2
        // empty, which returns -1. Inside it, both-empty gives 0 and both non-empty compares the
        // initials.
        if (str1.equals(EMPTY) || !str2.equals(EMPTY)) {
            return (str1.equals(EMPTY) && str2.equals(EMPTY)) ? 0
                    : PinyinUtils.getInitialPinyin(str1).compareTo(PinyinUtils.getInitialPinyin(str2));

        } else {
            return -1;
        }
    }
}
