/*
 * Orders ProductUser objects so those created by the configured creator come first, and the rest
 * by natural string order of their creator field.
 */
package com.cyrodex.idaishu.comparator;

import com.cyrodex.idaishu.bean.ProductUser;

import java.util.Comparator;

public class CreatorComparator implements Comparator<Object> {
    private String creator;

    @Override
    public int compare(Object o1, Object o2) {
        return compareCreator((ProductUser) o1, (ProductUser) o2);
    }

    public CreatorComparator(String creator) {
        // A null argument is stored as the empty string, so only items whose creator field is
        // empty then get the front placement.
        if (creator == null) {
            creator = "";
        }
        this.creator = creator;
    }

    public int compareCreator(ProductUser o1, ProductUser o2) {
        int result;
        if (o1.getCrtuser().equals(creator)) {
            result = o2.getCrtuser().equals(creator) ? 0 : -1;
        } else if (o2.getCrtuser().equals(creator)) {
            result = 1;
        } else {
            result = o1.getCrtuser().compareTo(o2.getCrtuser());
        }
        return result;
    }
}
