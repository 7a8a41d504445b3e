/*
 * Serializable holder of a description with a count and a total count.
 */
package com.pingan.im.core.entity;

import java.io.Serializable;

public class SystemMessage implements Serializable {
	public String description;
	public long count;
	public long totalCount;
}
