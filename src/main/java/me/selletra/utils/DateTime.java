package me.selletra.utils;

/**
 * Moments are milliseconds as System.currentTimeMillis gives them.
 */
public class DateTime {
	// The moment that many seconds from now.
	public static long parseDateDiff(String seconds) {
		return System.currentTimeMillis() + Long.parseLong(seconds) * 1000L;
	}

	// Negative while the moment is still ahead.
	public static long getLongToWait(long moment) {
		return System.currentTimeMillis() - moment;
	}

	// The whole seconds left until the moment, a part of a second counting as one.
	public static String getLongToSeconds(long moment) {
		return String.valueOf((moment - System.currentTimeMillis() + 999) / 1000);
	}
}
