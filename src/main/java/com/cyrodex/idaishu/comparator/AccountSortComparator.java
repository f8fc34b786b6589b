/*
 * Orders Account objects so that those whose owner equals the configured owner come first, and the
 * others by natural string order of owner; an account with a null owner compares equal to any
 * other.
 */
package com.cyrodex.idaishu.comparator;

import com.cyrodex.idaishu.bean.Account;

import java.util.Comparator;

public class AccountSortComparator implements Comparator<Object> {
    private String owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareOwner((Account) o1, (Account) o2);
    }

    public AccountSortComparator(String owner) {
        this.owner = owner;
    }

    public int compareOwner(Account o1, Account o2) {
        int result;
        if (o1.getOwner() == null || o2.getOwner() == null) {
            result = 0;
        } else if (o1.getOwner().equals(o2.getOwner())) {
            result = 0;
        } else if (o1.getOwner().equals(owner)) {
            result = -1;
        } else if (o2.getOwner().equals(owner)) {
            result = 1;
        } else {
            result = o1.getOwner().compareTo(o2.getOwner());
        }
        return result;
    }
}
