/*
 * Annotation kept at run time and placed on types to give them a table name; name has no default,
 * so every use must supply it.
 */
package com.pingan.im.core.internal.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
