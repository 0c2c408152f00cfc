// Stand-in for the B4A runtime's DateTime keyword, with one fixed date pattern.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
	private static final String DATE_FORMAT = "MM/dd/yyyy";
	private static final String TIME_FORMAT = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(ticks));
	}

	public static long DateParse(String date) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		format.setLenient(false);
		return format.parse(date).getTime();
	}
}
