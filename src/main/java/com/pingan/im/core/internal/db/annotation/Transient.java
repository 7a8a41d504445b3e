/*
 * Marker annotation for fields, with no members, kept at run time so reflection can find it on a
 * field.
 */
package com.pingan.im.core.internal.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Transient {
}
