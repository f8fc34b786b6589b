/*
 * Callback that receives one reflected field per call during a field walk.
 */
package com.cyrodex.idaishu.utils.orm;

import java.lang.reflect.Field;

public interface FieldVisitor {
    void visit(Field field);
}
