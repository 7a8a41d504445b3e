/*
 * Adds cancellable raw queries. createCancellationHook returns a hook that wraps an Android
 * CancellationSignal, and rawQuery takes that signal back out and passes it to the query, so
 * calling cancel() on the hook aborts the query. Queries on a non-null db go through
 * SQLiteInstrumentation's rawQuery.
 */
package com.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * Android 4.1 (Jelly Bean) compatible features, adding query cancellation.
 * 
 */
@Instrumented
public class JellyBeanApiCompatibility extends BasicApiCompatibility {

	@Override
	public CancellationHook createCancellationHook() {
		return new JellyBeanCancellationHook();
	}

	@Override
	public Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs, CancellationHook cancellationHook) {
		if (cancellationHook == null) {
            return db instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(db, sql, selectionArgs) : db.rawQuery(sql, selectionArgs);
		} else {
			// The cast expects a hook made by createCancellationHook; any other CancellationHook
			// type throws ClassCastException here.
			CancellationSignal cancellationSignal = ((JellyBeanCancellationHook) cancellationHook).cancellationSignal;
			return db instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(db, sql,
                    selectionArgs, cancellationSignal) : db.rawQuery(sql, selectionArgs, cancellationSignal);
		}
	}

	protected static class JellyBeanCancellationHook implements CancellationHook {
		/**
		 * A CancellationSignal stays cancelled once cancel() has run, so each hook is good for a
		 * single cancellation.
		 */
		private final CancellationSignal cancellationSignal = new CancellationSignal();

		public JellyBeanCancellationHook() {
		}

		@Override
		public void cancel() {
			cancellationSignal.cancel();
		}
	}
}
