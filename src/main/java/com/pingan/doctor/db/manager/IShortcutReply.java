/*
 * Declares the same add, delete, get, time-range listing, bulk-add and update operations as
 * IScheduleInfo, as a separate generic contract over the base accessor.
 */
package com.pingan.doctor.db.manager;

import java.util.List;

public interface IShortcutReply<T> extends IBase<T> {
	T add(T t);

	boolean delete(T t);

	boolean delete(long id);

	T get(long id);

	List<T> listAll(long startTime, long endTime, long id, final List<String> params);

	List<T> listAll(long startTime, long endTime);

	T addList(List<T> list);

	T update(T t);

}
