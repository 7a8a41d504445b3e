package com.pingan.doctor.entities.common;

/***
 * 抽象属性可见性
 */
public @interface Visibility {
}
