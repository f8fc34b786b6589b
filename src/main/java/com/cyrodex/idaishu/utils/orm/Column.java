/*
 * Runtime-retained marker annotation for fields; it declares no elements, so it carries only its
 * presence.
 */
package com.cyrodex.idaishu.utils.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
}
