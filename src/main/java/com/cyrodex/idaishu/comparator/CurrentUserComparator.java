/*
 * Orders ProductUserExe items by the owner of their plan product, putting those owned by the
 * configured owner first and the rest in natural string order. If either owner is null, the pair
 * compares equal.
 */
package com.cyrodex.idaishu.comparator;

import com.cyrodex.idaishu.bean.ProductUserExe;

import java.util.Comparator;

public class CurrentUserComparator implements Comparator<Object> {
    private String owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareOwner((ProductUserExe) o1, (ProductUserExe) o2);
    }

    public CurrentUserComparator(String owner) {
        this.owner = owner;
    }

    public int compareOwner(ProductUserExe o1, ProductUserExe o2) {
        int result;
        if (o1.getPlanProduct().getOwner() == null || o2.getPlanProduct().getOwner() == null) {
            result = 0;
        } else if (o1.getPlanProduct().getOwner().equals(owner)) {
            // Example with owner "me": (me, me) gives 0, (me, al) gives -1, and (al, me) gives 1
            // through the next branch.
            result = o2.getPlanProduct().getOwner().equals(owner) ? 0 : -1;
        } else if (o2.getPlanProduct().getOwner().equals(owner)) {
            result = 1;
        } else {
            result = o1.getPlanProduct().getOwner().compareTo(o2.getPlanProduct().getOwner());
        }
        return result;
    }
}
