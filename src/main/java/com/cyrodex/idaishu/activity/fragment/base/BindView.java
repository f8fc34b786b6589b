/*
 * Runtime field annotation that MyBaseDialogFragment reads through reflection to assign the view
 * whose id is viewId.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要按id自动绑定的view属性
 */
@Target(ElementType.FIELD) 
@Retention(RetentionPolicy.RUNTIME) 
public @interface BindView {
	/**
	 * Default value of viewId, which means no id is given; fields that keep it are skipped and
	 * left unassigned.
	 */
	static final int NO_ID=-1;

	/** 指定view的id **/
	int viewId() default NO_ID;
}
