package com.cyrodex.idaishu.utils.orm;

import java.lang.reflect.Field;

class TextColumnVisitor implements FieldVisitor {

	private final StringBuffer buffer;
	
	TextColumnVisitor(StringBuffer buffer) {
		this.buffer = buffer;
	}
	
	@Override
	public void visit(Field field) {
		// Every field it receives becomes a TEXT column. createTableSql trims the trailing comma.
		buffer.append(field.getName() + " TEXT,");
	}

}
