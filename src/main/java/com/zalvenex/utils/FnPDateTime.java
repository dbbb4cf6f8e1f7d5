/*
 * Formats, parses and takes apart java.util.Date values for display, and converts times and dates
 * to and from compact float encodings. Formatting goes through shared static SimpleDateFormat
 * instances built once with the default locale and zone. Parsing builds a fresh formatter on each
 * call and yields null on bad input. A time of day is a float of hours (7.5 means 07:30), and a
 * day is years since 2014 plus day-of-year/1000. In both encodings -1 marks "no value", which the
 * float-to-string methods print as "-". Every Calendar step starts from Calendar.getInstance(), so
 * results follow the device's default zone.
 */
package com.zalvenex.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class FnPDateTime {

	public static Locale locale = Locale.getDefault();

	// The full patterns spell out weekday and month names in the default locale. The medium
	// patterns use a two-digit year, and the short ones drop the year.
	public static DateFormat fullDateFormat = new SimpleDateFormat(
			"EEEE dd MMMM yyyy");
	public static DateFormat fullTimeFormat = new SimpleDateFormat("HH:mm:ss");
	public static DateFormat fullDateTimeFormat = new SimpleDateFormat(
			"EEEE dd MMMM yyyy, HH:mm");

	public static DateFormat mediumDateFormat = new SimpleDateFormat("dd/MM/yy");
	public static DateFormat mediumTimeFormat = new SimpleDateFormat("HH:mm");
	public static DateFormat mediumDateTimeFormat = new SimpleDateFormat(
			"dd/MM/yy, HH:mm");

	public static DateFormat shortDateFormat = new SimpleDateFormat("dd/MM");
	public static DateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
	// Keeps only the two-digit hour of day, for hourly table headers.
	public static DateFormat heureTimeFormat = new SimpleDateFormat("HH");
	public static DateFormat shortDateTimeFormat = new SimpleDateFormat("dd/MM, HH:mm");


	// formatage des dates
	public static String FullDateFormat(Date date) {
		return fullDateFormat.format(date);
	}

	public static String FullTimeFormat(Date date) {
		return fullTimeFormat.format(date);
	}

	public static String FullDateTimeFormat(Date date) {
		return fullDateTimeFormat.format(date);
	}

	public static String MediumDateFormat(Date date) {
		return mediumDateFormat.format(date);
	}

	public static String MediumTimeFormat(Date date) {
		return mediumTimeFormat.format(date);
	}

	public static String MediumDateTimeFormat(Date date) {
		return mediumDateTimeFormat.format(date);
	}

	public static String ShortDateFormat(Date date) {
		return shortDateFormat.format(date);
	}

	public static String ShortTimeFormat(Date date) {
		return shortTimeFormat.format(date);
	}

	public static String HeureTimeFormat(Date date) {
		return heureTimeFormat.format(date);
	}

	public static String ShortDateTimeFormat(Date date) {
		return shortDateTimeFormat.format(date);
	}

	
	
	// conversion des Types
	public static Date TimeStampToDate(long ts) {
		// ts counts milliseconds since the epoch, the same unit dateToTimeStamp returns.
		return new Date(ts);
	}

	public static long dateToTimeStamp(Date dt) {
		return dt.getTime();
	}

	public static Date addDays(Date date, int days) {
		// Calendar.DATE arithmetic rolls over month and year ends, and a negative days value moves
		// backwards.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}
	
	// With a ParsePosition, parse returns null instead of throwing when the text does not match.
	// The catch therefore only sees runtime errors such as an invalid pattern or a null argument.
	public static Date stringToDate(String sDate, String sFormat) {
		Date d = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(sFormat);
			ParsePosition pos = new ParsePosition(0);
			d = formatter.parse(sDate, pos);
		} catch (RuntimeException e) {
			e.printStackTrace();
			LogMessage.Error("La chaine ''sDate'': " + sDate
					+ " n'est pas au bon format: " + sFormat + "  - Exception : "
					+ e.getMessage());

		}

		return d;
	}

	public static Date stringToDate(String sDate) {
		Date date;

		// The regex only checks the digit layout; the text is then read month first (MM-dd-yyyy).
		// Out-of-range numbers that fit the layout reach the lenient parser.
		if (!sDate.matches("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2}")) {
			LogMessage.Error("La chaine ''sDate'' " + sDate
					+ " n'est pas au bon format.");
			date = null;
		} else {
			date = stringToDate(sDate, "MM-dd-yyyy HH:mm:ss");
		}
		return date;
	}
	
	
	public static Date extractDateFromDateTime(Date date) {
		// Formatting to dd/MM/yy and parsing it back drops the time, giving midnight of the same
		// day in the default zone. The two-digit year is re-read through SimpleDateFormat's
		// century window.
		return stringToDate(MediumDateFormat(date), "dd/MM/yy");
		
	}
	
	
	public static int yearFromDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}
	
	public static int monthFromDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, so January gives 0.
		return calendar.get(Calendar.MONTH);
	}
	
	public static int DayOfMonthFromDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	
	public static int hourFromDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int minuteFromDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.MINUTE);
	}
	
	
	
	
	public static float stringTimeHHMMToFloat(String sHeure) {
		float f;	
		// Hours and minutes are not range-checked. For example "07:30" gives 7 + 30/60 = 7.5,
		// while "25:90" passes as 26.5.
		if (!sHeure.matches("\\d{2}:\\d{2}")) {
			f = -1.0f;
		} else {
			String[] items = sHeure.split(":");
			int hh = 0;
			int mm = 0;

			hh = Integer.valueOf(items[0]);
			mm = Integer.valueOf(items[1]);
			f = hh+(float)(mm)/60.0f;
		}
		return f;
	}	
	
	
	public static float stringTimeHHMMSSToFloat(String sHeure) {
		float f;	
		if (!sHeure.matches("\\d{2}:\\d{2}:\\d{2}")) {
			f = -1.0f;
		} else {
			String[] items = sHeure.split(":");
			int hh = 0;
			int mm = 0;
			int ss = 0;

				hh = Integer.valueOf(items[0]);
				mm = Integer.valueOf(items[1]);
				ss = Integer.valueOf(items[2]);
				// For example "01:30:36" gives 1 + 0.5 + 0.01 = 1.51.
				f = hh+(float)(mm)/60.0f+(float)(ss)/3600.0f;
			
		}
		return f;
	}
	
	
	public static String floatTostringHeureHHMMSS(float heure) {
		String s;
		// -1 is the "no value" marker produced by the parsing methods, shown as "-".
		if (heure == -1) {
			s = "-";
		} else {
			// Each field is truncated, not rounded. For example 7.5 gives hh=7, mm=(0.5×60)=30 and
			// ss=0, printed as "07:30:00".
			int hh = (int) heure;
			int mm = (int) ((heure - hh) * 60.0f);
			int ss = (int) ((heure - hh - mm/60.0f) * 3600.0f);
			s = String.format("%02d:%02d:%02d", hh, mm, ss);
		}
		return s;
	}

	public static String floatTostringHeureHHMM(float heure) {
		String s;
		if (heure == -1) {
			s = "-";
		} else {
			// Rounds to the nearest whole minute before splitting, so 7.999 becomes 479.94, rounds
			// to 480 minutes, and prints "08:00".
			int minutes = Math.round(heure * 60.0f);
			s = String.format("%02d:%02d", minutes / 60, minutes % 60);
		}
		return s;
	}

	public static String floatTostringHeureHH(float heure) {
		String s;
		if (heure == -1) {
			s = "-";
		} else {
			// The cast truncates, so 7.9 prints "07".
			int hh = (int) heure;
			s = String.format("%02d", hh);
		}
		return s;
	}
	
	
	// annees depuis 2014 + jour de l'annee / 1000
	public static float stringDateYYYYMMDDToFloat(String sDate) {
		float f;	
		// After this regex the split always yields three parts, so the length guards below never
		// skip a field.
		if (!sDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
			LogMessage.Info("La chaine ''sDate'' n'est pas au bon format : " + sDate);
			f = -1.0f;
		} else {
			int yy = 0;
			int mm = 0;
			int dd = 0;
			String[] items = sDate.split("-");
			if (items.length>0) {yy = Integer.valueOf(items[0]);};
			if (items.length>1) {mm = Integer.valueOf(items[1]);};
			if (items.length>2) {dd = Integer.valueOf(items[2]);};
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, hence mm-1. The lenient calendar rolls invalid
			// values forward (month 13 becomes January of the next year), and the time fields keep
			// the current time.
			calendar.set(yy,  mm-1,  dd);
			int doy = calendar.get(Calendar.DAY_OF_YEAR);
			
			// For example, day 32 of 2016 gives 2 + 0.032 = 2.032.
			f = yy-2014+doy/1000.0f;
		}
		return f;
	}

	public static String floatTostringDateYYYYMMDD(float date) {
		String s;
				
		if (date == -1) {
			String strMessage = "le float ''date'' n'est pas au bon format";
			LogMessage.Error(strMessage);
			s = "-";
		} else {
	
			int yday = (int) date;
			int yy = yday + 2014;
			// Float storage can leave the fraction slightly under its intended thousandths, as
			// with 2.032 read back near 0.03199. The 0.0005 lifts it so the truncation below still
			// yields day 32 of 2016.
			float fdoy = (date - yday)+0.0005f;
			int doy = (int) (fdoy*1000);
			
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, yy);
			calendar.set(Calendar.DAY_OF_YEAR, doy);
			// MONTH is zero-based, hence the +1 for the yyyy-MM-dd text.
			s = String.format("%4d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
		}
		return s;
	}


	public static float dateToFloat(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int yy = calendar.get(Calendar.YEAR);
		int dd = calendar.get(Calendar.DAY_OF_YEAR);
		// Uses the same encoding as stringDateYYYYMMDDToFloat, so its result can be fed to
		// floatTostringDateYYYYMMDD.
		return yy-2014+(float)dd/1000.0f;
	}
	
	
	public static Date changeYear( Date date, int value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// A lenient Calendar rolls out-of-range values over instead of rejecting them, and the
		// same holds for the change* methods below.
		cal.set(Calendar.YEAR, value);
		return cal.getTime();
	}
	
	public static Date changeMonth( Date date, int value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// value is zero-based: 0 is January.
		cal.set(Calendar.MONTH, value);
		return cal.getTime();
	}
	
	public static Date changeDay( Date date, int value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, value);
		return cal.getTime();
	}

	public static Date changeHour( Date date, int value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, value);
		return cal.getTime();
	}
	
	public static Date changeMinute( Date date, int value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.MINUTE, value);
		return cal.getTime();
	}

	public static Date changeField( Date date, int value, int field) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(field, value);
		return cal.getTime();
	}
	
	public static Date substract(Date date1, Date date2) {
		return null;
	}
	
	// month is zero-based. Milliseconds are not set, so they keep the value from the moment
	// getInstance() was called.
	public static Date createDate(int year,int month,int day,int hour,int minute, int second) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND,second);
		return cal.getTime();
	}

	
	
}
