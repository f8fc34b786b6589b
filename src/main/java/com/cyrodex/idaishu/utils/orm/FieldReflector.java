package com.cyrodex.idaishu.utils.orm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the stored fields of a model class: the one field marked PrimaryKey and the fields marked
 * Column. Only declared fields count; inherited ones are not searched, as in
 * SqlBuilder.primaryKeyName.
 */
public class FieldReflector {

    /**
     * 检查主键: throws IllegalArgumentException unless exactly one declared field carries
     * PrimaryKey.
     */
    public static void checkFields(Class<?> target) {
        int keys = 0;
        for (Field field : target.getDeclaredFields()) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                keys++;
            }
        }
        if (keys != 1) {
            throw new IllegalArgumentException(target.getName() + " needs exactly one PrimaryKey field, has " + keys);
        }
    }

    /**
     * Hands the primary key field to primaryKeyVisitor and each Column field to columnVisitor, in
     * declaration order, made accessible first. Fields with neither marker are skipped.
     */
    public static void visitFields(Class<?> target, FieldVisitor primaryKeyVisitor, FieldVisitor columnVisitor) {
        for (Field field : target.getDeclaredFields()) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                field.setAccessible(true);
                primaryKeyVisitor.visit(field);
            } else if (field.getAnnotation(Column.class) != null) {
                field.setAccessible(true);
                columnVisitor.visit(field);
            }
        }
    }

    /** 字段名到字段值; with includeNulls false, null fields are left out. */
    public static Map<String, Object> toMap(Object obj, boolean includeNulls) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        visitFields(obj.getClass(), new FieldMapCollector(obj, includeNulls, map),
                new FieldMapCollectorCopy(obj, includeNulls, map));
        return map;
    }
}
