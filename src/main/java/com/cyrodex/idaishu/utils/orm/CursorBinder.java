package com.cyrodex.idaishu.utils.orm;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Fills one object from the cursor's current row, one field at a time.
 */
class CursorBinder implements FieldVisitor {
    final SqliteStore store;

    private final Object target;
    private final Cursor cursor;

    CursorBinder(SqliteStore orm, Object obj, Cursor cursor) {
        this.store = orm;
        this.target = obj;
        this.cursor = cursor;
    }

    @Override
    public void visit(Field field) {
        // Reads the column named after the field as text; setField converts it to the field's type.
        // A field with no such column (a table made before the field was added) is left unset.
        int index = cursor.getColumnIndex(field.getName());
        if (index != -1) {
            store.setField(field, target, cursor.getString(index));
        }
    }
}
