/*
 * Wraps a value that is already computed, so code expecting a Future can use it without running a
 * task.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A future already done, holding the value it was given.
 */
public class ReadyFuture<T> implements Future<T> {
	private final T value;

	public ReadyFuture(T value) {
		this.value = value;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// Cancelling always fails because the value is already present, so isCancelled stays
		// false.
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public T get() {
		return value;
	}

	@Override
	public T get(long timeout, TimeUnit unit) {
		// The timeout is ignored and the call never blocks or throws.
		return value;
	}
}
