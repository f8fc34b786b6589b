/*
 * Orders Brand objects by their sortLetters value, with "@" placed first, "#" placed last and
 * every other value in natural string order.
 */
package com.cyrodex.idaishu.comparator;

import com.cyrodex.idaishu.bean.Brand;

import java.util.Comparator;

public class SortLettersComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        return compareSortLetters((Brand) o1, (Brand) o2);
    }

    public int compareSortLetters(Brand o1, Brand o2) {
        int result;
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            result = 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            result = -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            result = 1;
        } else {
            result = o1.getSortLetters().compareTo(o2.getSortLetters());
        }
        return result;
    }
}
