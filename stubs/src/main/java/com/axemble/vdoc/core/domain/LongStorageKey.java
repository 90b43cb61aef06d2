// Stand-in for VDoc host: LongStorageKey, the numeric id of a stored object.
package com.axemble.vdoc.core.domain;

public final class LongStorageKey {
	private final long value;

	public LongStorageKey(long value) {
		this.value = value;
	}

	public LongStorageKey(Long value) {
		this(value.longValue());
	}

	public LongStorageKey(String value) {
		this(Long.parseLong(value.trim()));
	}

	public long toLong() {
		return value;
	}

	@Override
	public String toString() {
		return Long.toString(value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LongStorageKey && ((LongStorageKey) other).value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}
}
