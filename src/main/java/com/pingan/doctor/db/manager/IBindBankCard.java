/*
 * Bank-card contract that adds single-record lookup, whole-table clearing and an addBy variant to
 * the base accessor operations.
 */
package com.pingan.doctor.db.manager;

import com.pingan.doctor.db.entities.BankCardEntity;

public interface IBindBankCard<T> extends IBase<T> {

	public T addBy(BankCardEntity entity);

	public boolean clearTable(Class<T> clazz);

	public T get();

	public boolean delete(T entity);
}
