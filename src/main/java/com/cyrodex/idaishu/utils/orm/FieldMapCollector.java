/*
 * Reads each visited field of one target object and puts its value into a caller-supplied map
 * under the field's name.
 */
package com.cyrodex.idaishu.utils.orm;

import java.lang.reflect.Field;
import java.util.HashMap;

class FieldMapCollector implements FieldVisitor {
    private final HashMap collected;
    private final Object target;

    /**
     * When false, null values are left out instead of being stored as null entries.
     */
    private final boolean includeNulls;

    FieldMapCollector(Object obj, boolean includeNulls, HashMap map) {
        this.target = obj;
        this.includeNulls = includeNulls;
        this.collected = map;
    }

    @Override
    public void visit(Field field) {
        // Read failures are swallowed, so that field is simply absent from the map.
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
