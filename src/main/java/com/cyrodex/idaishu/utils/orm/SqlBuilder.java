/*
 * Derives table names, key column names and SQL statements for a model class by reflection.
 */
package com.cyrodex.idaishu.utils.orm;

import java.lang.reflect.Field;

public class SqlBuilder {

	public static String createTableSql(Class<?> target) {
		FieldReflector.checkFields(target);
		String sql = "CREATE TABLE  IF NOT EXISTS ";
		sql += tableName(target);
		StringBuffer appendBuffer = new StringBuffer();
		FieldReflector.visitFields(target, new CreateColumnVisitor(appendBuffer), new TextColumnVisitor(appendBuffer));	
		// Removes the comma that ends each appended definition; with no columns the buffer is
		// empty and this call throws.
		appendBuffer.deleteCharAt(appendBuffer.length() -1);
		sql += " (" + appendBuffer.toString() + ")";
		return sql;
	}

	public static String selectWhereSql(Class<?> target, String where) {
		String sql = "SELECT * FROM ";
		// where is pasted in as is and must be a complete SQL condition.
		sql += tableName(target) + " WHERE " + where;
		return sql;
	}

	public static String tableName(Class<?> target) {
		// Example: a class named a.b.Item maps to the table a_b_Item.
		return target.getName().replaceAll("\\.", "_");
	}
	
	public static String primaryKeyName(Class<?> target) {
		// The first declared field marked PrimaryKey wins; superclass fields are not searched, and
		// null means none is marked.
		Field[] declaredFields = target.getDeclaredFields();
		for (Field field : declaredFields) {
			field.setAccessible(true);
			if(field.getAnnotation(PrimaryKey.class) != null) {
				return field.getName();
			} 
		}
		return null;
	}

}
