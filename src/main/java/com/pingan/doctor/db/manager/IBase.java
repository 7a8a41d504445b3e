/*
 * Generic contract to clear, list, add, delete, update and fetch stored entities.
 */
package com.pingan.doctor.db.manager;

import java.util.List;

public interface IBase<T> {
	boolean clearTable(Class<T> tClass);

	List<T> listAll();

	T add(T message);

	boolean delete(T message);

	T update(T message);

	T get(long uid);
}
