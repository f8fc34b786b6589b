package com.cyrodex.idaishu.utils.orm;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Binds a field from the current cursor row by column name, the same way CursorBinder does.
 */
class CursorBinderCopy implements FieldVisitor {
    private final Object target;
    final SqliteStore store;
    private final Cursor cursor;

    CursorBinderCopy(SqliteStore orm, Object obj, Cursor cursor) {
        this.store = orm;
        this.target = obj;
        this.cursor = cursor;
    }

    @Override
    public void visit(Field field) {
        // getColumnIndex gives -1 when the result has no column with the field's name; the field is
        // then left unset.
        int index = this.cursor.getColumnIndex(field.getName());
        if (index != -1) {
            this.store.setField(field, this.target, this.cursor.getString(index));
        }
    }
}
