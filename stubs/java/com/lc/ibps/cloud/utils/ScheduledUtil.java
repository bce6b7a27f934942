// Stand-in for the platform's ScheduledUtil: runs a function at a fixed rate on a named scheduled pool.
package com.lc.ibps.cloud.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class ScheduledUtil {

	public static ScheduledThreadPoolExecutor createAndRunningScheduledThreadPoolExecutor(int poolSize, String threadName,
			long initialDelay, long period, TimeUnit unit, Function<Void, Void> execution) {
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(poolSize, runnable -> {
			Thread thread = new Thread(runnable, threadName);
			thread.setDaemon(true);
			return thread;
		});
		executor.scheduleAtFixedRate(() -> execution.apply(null), initialDelay, period, unit);
		return executor;
	}

}
