/*
 * Turns each visited field into a primary-key column definition and appends it, trailing comma
 * included, to a buffer shared with the caller.
 */
package com.cyrodex.idaishu.utils.orm;

import java.lang.reflect.Field;

class CreateColumnVisitor implements FieldVisitor {
	
	private final StringBuffer buffer;
	
	CreateColumnVisitor(StringBuffer buffer) {
		this.buffer = buffer;
	}
	
	@Override
	public void visit(Field field) {
		// Fields of any other type, primitive int among them, append nothing.
		if (field.getType() == Integer.class) {
			buffer.append(field.getName() + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		} else if (field.getType() == String.class) {
			buffer.append(field.getName() + " TEXT PRIMARY KEY ,");
		}
	}
}
