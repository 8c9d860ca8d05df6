/*
 * An immutable time of day made of hours, minutes, seconds and nanoseconds. Instances come from
 * the factories, which check no ranges. fromNanos splits a non-negative nanosecond count into
 * fields, and obtain reuses a preallocated instance for each whole hour from 0 to 23. equals and
 * hashCode compare all four fields, so cached and new instances with the same fields are
 * interchangeable.
 */
package app.core;

import java.util.Arrays;

/**
 * A time for a clock, independent of any timezone, with nanosecond precision.
 */
public final class ClockTime {

	public final byte hours;
	public final byte minutes;
	public final byte seconds;
	public final int nanos;

	/**
	 * Holds one instance per whole hour, filled once at class load, so that MIN and ZERO share
	 * index 0.
	 */
	private static final ClockTime[] CACHE = new ClockTime[24];
	static {
		for (int i = 0 ; i < CACHE.length ; i++) {
			CACHE[i] = new ClockTime(i, 0, 0, 0);
		}
	}
	/**
	 * The minimum supported, which is {@code 00:00:00}.
	 */
	public static final ClockTime MIN = CACHE[0];
	/**
	 * The zero supported, which is {@code 00:00:00}.
	 */
	public static final ClockTime ZERO = CACHE[0];

	private ClockTime(int hours, int minutes, int seconds, int nanos) {
		this.hours = (byte) hours;
		this.minutes = (byte) minutes;
		this.seconds = (byte) seconds;
		this.nanos = nanos;
	}

	public static ClockTime of(int hours, int minutes, int seconds, int nanos) {
		return new ClockTime(hours, minutes, seconds, nanos);
	}

	public static ClockTime ofHourMinuteSecond(int hours, int minutes, int seconds) {
		return new ClockTime(hours, minutes, seconds, 0);
	}

	/**
	 * For example, 3_661_000_000_001 gives 1 hour, then 61_000_000_001 remains, giving 1 minute;
	 * then 1_000_000_001 remains, giving 1 second and 1 nanosecond.
	 */
	public static ClockTime fromNanos(long nanos) {
		Checks.requireNonNegative(nanos);
		int hours = (int)(nanos /  3600000000000L);
		// hours is promoted to long here, so the product cannot overflow int.
		nanos -= hours * 3600000000000L;
		int minutes = (int)(nanos /  60000000000L);
		nanos -= minutes * 60000000000L;
		int seconds = (int)(nanos /  1000000000L);
		nanos -= seconds * 1000000000L;
		return obtain(hours, minutes, seconds, (int) nanos);
	}

	private static ClockTime obtain(int hours, int minutes, int seconds, int nanos) {
		// The OR is zero only when all three are zero; then the hour's cached instance is returned
		// instead of a new one.
		if ((minutes | seconds | nanos) == 0) {
			return CACHE[hours];
		} else {
			return of(hours, minutes, seconds, nanos);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// An exact class match is required, so subclasses never compare equal.
		if (other == null || ClockTime.class != other.getClass()) {
			return false;
		}
		ClockTime that = (ClockTime) other;
		return
			this.hours == that.hours &&
			this.minutes == that.minutes &&
			this.seconds == that.seconds &&
			this.nanos == that.nanos;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {hours, minutes, seconds, nanos});
	}
}
