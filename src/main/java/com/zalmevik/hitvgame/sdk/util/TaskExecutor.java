package com.zalmevik.hitvgame.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor that runs the SDK's background tasks.
 */
public class TaskExecutor {
	private static final TaskExecutor instance = new TaskExecutor();
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
