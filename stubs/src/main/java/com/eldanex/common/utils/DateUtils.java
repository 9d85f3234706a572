/*
 * Stand-in for the media-management server's date helpers. Not the server's own code.
 */
package com.eldanex.common.utils;

import java.util.TimeZone;
import java.text.SimpleDateFormat;
import java.text.ParseException;
import com.eldanex.common.ServerConfigurationConstants.DynamicDateRange;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
	private DateUtils() {
	}

	/**
	 * The [start, end] dates of a range counted back from now: TODAY starts at midnight, PAST_DAY,
	 * PAST_WEEK, PAST_MONTH and PAST_YEAR one day, week, month or year ago; the end is now. ALL, and
	 * the ranges that need a number of days, give [null, null] (no bounds).
	 */
	public static Date[] getStaticDateRangesFromDynamicRange(DynamicDateRange range) {
		Calendar start = Calendar.getInstance();
		Date end = start.getTime();
		switch (range) {
		case TODAY:
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			break;
		case PAST_DAY:
			start.add(Calendar.DAY_OF_MONTH, -1);
			break;
		case PAST_WEEK:
			start.add(Calendar.WEEK_OF_YEAR, -1);
			break;
		case PAST_MONTH:
			start.add(Calendar.MONTH, -1);
			break;
		case PAST_YEAR:
			start.add(Calendar.YEAR, -1);
			break;
		default:
			return new Date[] { null, null };
		}
		return new Date[] { start.getTime(), end };
	}

	/** The date that the text gives in the pattern (e.g. yyyy-MM-dd'T'HH:mm:ss), read in that zone. */
	public static Date convertISOTextToDate(String text, String pattern, TimeZone zone) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		format.setTimeZone(zone != null ? zone : TimeZone.getDefault());
		return format.parse(text);
	}
}
