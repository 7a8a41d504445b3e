/*
 * Generic contract over the base accessor that adds bulk insertion from a list and listing between
 * a start and end time, optionally narrowed by an id and string parameters.
 */
package com.pingan.doctor.db.manager;

import java.util.List;

public interface IScheduleInfo<T> extends IBase<T> {
	T add(T t);

	boolean delete(T t);

	boolean delete(long id);

	T update(T t);

	T get(long id);

	T addList(List<T> list);

	List<T> listAll(long startTime, long endTime, long id, final List<String> params);

	List<T> listAll(long startTime, long endTime);

}
