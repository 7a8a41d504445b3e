/*
 * A provider reports through match whether it handles a value, and providerUrl formats that value
 * as a URL string.
 */
package com.pingan.doctor.tfs.provider;

public interface ITFSUrlProvider<T> {
	public boolean match(T t);

	public String providerUrl(T t);
}
