/*
 * Saves, updates, deletes and queries model objects in SQLite, one table per class named by
 * SqlBuilder.tableName. init sets the shared storage directory that open uses; open creates or
 * opens the file, makes sure the class's table exists and returns a store bound to that
 * connection. Writes turn the object into a field-name map and store each value as text. Reads
 * build one instance per row and let CursorBinder and CursorBinderCopy call setField to convert
 * the text back to each field's type.
 */
package com.cyrodex.idaishu.utils.orm;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.util.TypeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地数据存储 <br>
 * 数据存储的模型POJO对象需要增加PrimaryKey注解 且保证其唯一
 */
public class SqliteStore {
    private static Application application;
    /**
     * Shared by every store opened after init; open places its database file here.
     */
    private static File storageDir;

    private SQLiteDatabase database;

    /**
     * Instances come only from open, which sets database before returning the store.
     */
    private SqliteStore() {
    }

    /**
     * 保存对象
     */
    public boolean insert(Object obj) {
        Map<String, Object> values = FieldReflector.toMap(obj, false);
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            // Values go in as toString text; setField converts them back when they are read.
            contentValues.put(e.getKey(), e.getValue().toString());
        }
        long r = database.insert(SqlBuilder.tableName(obj.getClass()), null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure, otherwise the new row id.
        return r > 0;
    }

    public void insertAll(List<Object> list) {
        // The inserts commit together only if the loop completes; an exception from any item rolls
        // every row back, while an insert that merely returns false does not.
        database.beginTransaction();
        try {
            for (Object item : list) {
                insert(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * 删除指定Class下指定主键的数据
     */
    public boolean deleteByKey(Class<?> clazz, String key) {
        String tableName = SqlBuilder.tableName(clazz);
        String priKey = SqlBuilder.primaryKeyName(clazz);
        // The class needs a PrimaryKey field to name the column; key is bound as an argument, not
        // parsed as SQL.
        int rows = database.delete(tableName, priKey + " = ?", new String[]{String.valueOf(key)});
        return rows > 0;
    }

    /**
     * 删除数据
     */
    public boolean deleteWhere(Class<?> clazz, String where) {
        String tableName = SqlBuilder.tableName(clazz);
        // Per SQLiteDatabase.delete, a null where removes every row in the table.
        int rows = database.delete(tableName, where, null);
        return rows > 0;
    }

    /**
     * 更新数据
     */
    public boolean updateByKey(Object obj, String key) {
        String tableName = SqlBuilder.tableName(obj.getClass());
        String priKey = SqlBuilder.primaryKeyName(obj.getClass());
        Map<String, Object> values = FieldReflector.toMap(obj, false);
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            contentValues.put(e.getKey(), e.getValue().toString());
        }
        // Only columns present in the map change; other columns keep their stored values.
        int rows = database.update(tableName, contentValues, priKey + " = ?", new String[]{String.valueOf(key)});
        return rows > 0;
    }

    public List<Object> queryWhere(Class<?> clazz, String where) {
        String sql = SqlBuilder.selectWhereSql(clazz, where);
        Cursor cursor = database.rawQuery(sql, null);
        List<Object> resultList = new ArrayList<>(0);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    // A row whose object cannot be built is dropped silently. The returned list
                    // is never null, only empty.
                    Object obj = Class.forName(clazz.getName()).newInstance();
                    // Both binders read the cursor's current row, so binding must finish before
                    // moveToNext advances it.
                    FieldReflector.visitFields(obj.getClass(), new CursorBinder(this, obj, cursor), new CursorBinderCopy(this, obj, cursor));
                    resultList.add(obj);
                } catch (Exception e) {
                }
            }
        }
        closeCursor(cursor);
        return resultList;
    }

    /**
     * 查询所有指定类型的数据
     */
    public List<Object> queryAll(Class<?> clazz) {
        // 1 = 1 holds for every row, so the whole table is returned.
        return queryWhere(clazz, "1 = 1");
    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        if (database != null) {
            database.close();
        }
        // Clearing the reference turns a second close into a no-op.
        database = null;
    }

    /**
     * The value is converted to the field's type first (stored text "3" sets an Integer or int
     * field to 3). Any failure while setting the field is swallowed, leaving the field at its
     * current value.
     */
    final void setField(Field field, Object obj, Object fieldValue) {
        try {
            field.set(obj, TypeUtils.castToJavaBean(fieldValue, field.getType()));
        } catch (Exception e) {
        }
    }

    private void closeCursor(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * Must run before open; mkdirs also creates any missing parent folders.
     */
    public static void init(Application app, String path) {
        application = app;
        storageDir = new File(path);
        storageDir.mkdirs();
    }

    /**
     * 打开数据库连接
     *
     * @param fileName 数据库文件名称
     * @param clazz    对应的类
     */
    public static SqliteStore open(String fileName, Class<?> clazz) {
        SqliteStore store = new SqliteStore();
        // Example: fileName cart opens cart.db in the init directory.
        File file = new File(storageDir, fileName + ".db");
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        // IF NOT EXISTS leaves an existing table as it is, even if the class has gained fields
        // since.
        database.execSQL(SqlBuilder.createTableSql(clazz));
        store.database = database;
        return store;
    }
}
