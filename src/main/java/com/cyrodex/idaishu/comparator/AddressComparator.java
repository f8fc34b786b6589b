/*
 * Orders Account objects by the pinyin initials of a short prefix of a location text, putting
 * accounts with no such text last. Each side's key comes from its shop name when getAddreshop is
 * non-null, and otherwise from its upaddrref. The key is cut to at most three characters, and a
 * null source gives the empty key. Two empty keys compare equal; otherwise the strings from
 * PinyinUtils.getInitialPinyin are compared.
 */
package com.cyrodex.idaishu.comparator;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.utils.PinyinUtils;

import java.util.Comparator;

public class AddressComparator implements Comparator<Object> {
    private static final int PREFIX_LENGTH = 3;
    private static final String EMPTY = "";

    @Override
    public int compare(Object o1, Object o2) {
        return compareAddress((Account) o1, (Account) o2);
    }

    public int compareAddress(Account o1, Account o2) {
        String splitstring1;
        String splitstring2;
        // splitlnth is used only for the second object's prefix; the first object uses its own
        // local length.
        int splitlnth = PREFIX_LENGTH;
        if (o1.getAddreshop() == null) {
            if (o1.getUpaddrref() == null) {
                splitstring1 = EMPTY;
            } else {
                splitstring1 = o1.getUpaddrref();
                int len = splitstring1.length();
                if (len > PREFIX_LENGTH) {
                    len = PREFIX_LENGTH;
                }
                splitstring1 = splitstring1.substring(0, len);
            }
        } else if (o1.getShopName() == null) {
            splitstring1 = EMPTY;
        } else {
            splitstring1 = o1.getShopName();
            int len = splitstring1.length();
            if (len > PREFIX_LENGTH) {
                len = PREFIX_LENGTH;
            }
            splitstring1 = splitstring1.substring(0, len);
        }
        if (o2.getAddreshop() == null) {
            if (o2.getUpaddrref() == null) {
                splitstring2 = EMPTY;
            } else {
                splitstring2 = o2.getUpaddrref();
                if (splitstring2.length() <= PREFIX_LENGTH) {
                    splitlnth = splitstring2.length();
                }
                splitstring2 = splitstring2.substring(0, splitlnth);
            }
        } else if (o2.getShopName() == null) {
            splitstring2 = EMPTY;
        } else {
            splitstring2 = o2.getShopName();
            if (splitstring2.length() <= PREFIX_LENGTH) {
                splitlnth = splitstring2.length();
            }
            splitstring2 = splitstring2.substring(0, splitlnth);
        }
        // Example: an empty first key against "abc" returns 1, and "abc" against an empty second
        // key reaches the final branch and returns -1, so empty keys sort after non-empty ones.
        if (splitstring1.equals(EMPTY) && !splitstring2.equals(EMPTY)) {
            return 1;
        }
        if (splitstring1.equals(EMPTY) || !splitstring2.equals(EMPTY)) {
            return (splitstring1.equals(EMPTY) && splitstring2.equals(EMPTY)) ? 0
                    : PinyinUtils.getInitialPinyin(splitstring1).compareTo(PinyinUtils.getInitialPinyin(splitstring2));

        } else {
            return -1;
        }
    }
}
