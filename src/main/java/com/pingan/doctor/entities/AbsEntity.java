/*
 * Base class that gives subclasses a toJson method, which serializes the object's own fields with
 * Gson.
 */
package com.pingan.doctor.entities;

import com.google.gson.Gson;

public abstract class AbsEntity {
	public String toJson() {
		String value = null;
		// Any exception thrown during serialization is swallowed, so callers get null instead of
		// an exception.
		try {
			Gson gson = new Gson();
			value = gson.toJson(this);
		} catch (Exception e) {
		}
		return value;
	}
}
