/*
 * Contract for converting one value of type T into a value of type R.
 */
package com.pingan.doctor.entities.convert;

public interface IConvert<R, T> {
    R convert(T targetClass);
}
