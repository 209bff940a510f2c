package com.zalmevik.hitvgame.sdk.util;

/**
 * An asynchronous task run on the shared task executor.
 */
public abstract class BackgroundTask {

	public final void execute() {
		// work() is handed to the shared executor; execute() returns without waiting for it.
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				work();
			}
		});
	}

	protected abstract void work();

}
