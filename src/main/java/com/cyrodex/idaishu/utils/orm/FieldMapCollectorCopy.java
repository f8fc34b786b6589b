/*
 * Collects the field values of a single object into the given map, one entry per visited field
 * name.
 */
package com.cyrodex.idaishu.utils.orm;

import java.lang.reflect.Field;
import java.util.HashMap;

class FieldMapCollectorCopy implements FieldVisitor {
    private final HashMap collected;
    private final Object target;

    /**
     * false skips fields whose value is null; true stores them as null entries.
     */
    private final boolean includeNulls;

    FieldMapCollectorCopy(Object obj, boolean includeNulls, HashMap map) {
        this.target = obj;
        this.includeNulls = includeNulls;
        this.collected = map;
    }

    @Override
    public void visit(Field field) {
        // Any exception from field.get is ignored and leaves no entry for that field.
        try {
            Object obj = field.get(this.target);
            if (!this.includeNulls) {
                if (obj != null) {
                    this.collected.put(field.getName(), obj);
                }
                return;
            }
            this.collected.put(field.getName(), obj);
        } catch (Exception e) {
        }
    }
}
