/*
 * Process-wide lazy singleton around a cached thread pool: the holder class builds it on the first
 * getInstance call, and execute hands each task to the pool, which reuses idle threads.
 */
package com.pingan.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JKThreadPool {
	
	private ExecutorService executorService;
	
	private JKThreadPool(){
		executorService = Executors.newCachedThreadPool();
	}
	
	private static final class SingletonHolder{
		private static final JKThreadPool pool = new JKThreadPool();
	}
	
	public static JKThreadPool getInstance() {
		return SingletonHolder.pool;
	}
	
	public void execute(Runnable runnable) {
		executorService.execute(runnable);
	}
}
