/*
 * Field annotation kept at runtime, so reflection can read the class that clazz() names.
 */
package com.ixrovo.library.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonConnection {
    Class clazz();
}
