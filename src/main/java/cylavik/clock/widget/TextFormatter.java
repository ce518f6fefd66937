/*
 * Maps a saved integer id to a display string through range tests in getTextByID. Depending on the
 * range, it formats the current Date with one of two pattern arrays, passes the work to
 * getBatteryText for readings SaveFile stored, passes it to getStorageText for a fresh StatFs
 * query, or returns the caller's free text. The pattern fields are shared static instances reused
 * on every call. Array position is the id mapping, so reordering TIMES or DATES changes what every
 * saved id shows. Nothing is cached between calls.
 */
package cylavik.clock.widget;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the text a line shows from the format id SaveFile stored for it: 200-221 time, 400-424
 * date, 300-320 battery, 500-513 storage, 1515 the typed quote. Every text is computed at the call.
 */
public class TextFormatter
{
	// Time formats, ids 200 to 221. The pickers label 1, 3, 5, 7, 15 and 18 as 24-hour styles.
	public static SimpleDateFormat timeFormatter1 = new SimpleDateFormat("HH:mm");
	/**
	 * hh is the 1-12 hour padded to two digits, so 1 p.m. gives 01:00 where HH gives 13:00.
	 */
	public static SimpleDateFormat timeFormatter2 = new SimpleDateFormat("hh:mm");
	public static SimpleDateFormat timeFormatter3 = new SimpleDateFormat("H:mm");
	public static SimpleDateFormat timeFormatter4 = new SimpleDateFormat("h:mm");
	public static SimpleDateFormat timeFormatter5 = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat timeFormatter6 = new SimpleDateFormat("hh:mm a");
	public static SimpleDateFormat timeFormatter7 = new SimpleDateFormat("HH.mm");
	public static SimpleDateFormat timeFormatter8 = new SimpleDateFormat("h:mm a");
	public static SimpleDateFormat timeFormatter9 = new SimpleDateFormat("h.mm");
	public static SimpleDateFormat timeFormatter10 = new SimpleDateFormat("hh.mm");
	public static SimpleDateFormat timeFormatter11 = new SimpleDateFormat("h.mm a");
	public static SimpleDateFormat timeFormatter12 = new SimpleDateFormat("hh:mm:ss a");
	public static SimpleDateFormat timeFormatter13 = new SimpleDateFormat("h:mm:ss");
	/**
	 * K is the 0-11 hour, so noon gives 0:00 PM where h gives 12:00 PM.
	 */
	public static SimpleDateFormat timeFormatter14 = new SimpleDateFormat("K:mm a");
	public static SimpleDateFormat timeFormatter15 = new SimpleDateFormat("H.mm");
	public static SimpleDateFormat timeFormatter16 = new SimpleDateFormat("hh.mm a");
	/**
	 * Quoted text is literal and a doubled quote inside it is one apostrophe, so 3 p.m. gives 3
	 * o'clock.
	 */
	public static SimpleDateFormat timeFormatter17 = new SimpleDateFormat("h 'o''clock'");
	/**
	 * kk is the 1-24 hour, so midnight gives 24:00 where HH gives 00:00.
	 */
	public static SimpleDateFormat timeFormatter18 = new SimpleDateFormat("kk:mm");
	/**
	 * The pattern a alone gives just the AM/PM marker, and z alone just the time zone name.
	 */
	public static SimpleDateFormat timeFormatter19 = new SimpleDateFormat("a");
	public static SimpleDateFormat timeFormatter20 = new SimpleDateFormat("z");
	public static SimpleDateFormat timeFormatter21 = new SimpleDateFormat("HH");
	public static SimpleDateFormat timeFormatter22 = new SimpleDateFormat("mm");

	// Date formats, ids 400 to 424.
	public static SimpleDateFormat dateFormatter1 = new SimpleDateFormat("dd/MM/yyyy");
	public static SimpleDateFormat dateFormatter2 = new SimpleDateFormat("MM/dd/yyyy");
	public static SimpleDateFormat dateFormatter3 = new SimpleDateFormat("d");
	public static SimpleDateFormat dateFormatter4 = new SimpleDateFormat("EEE");
	public static SimpleDateFormat dateFormatter5 = new SimpleDateFormat("EEEE d");
	public static SimpleDateFormat dateFormatter6 = new SimpleDateFormat("MMMM");
	public static SimpleDateFormat dateFormatter7 = new SimpleDateFormat("dd.MM.yyyy");
	public static SimpleDateFormat dateFormatter8 = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat dateFormatter9 = new SimpleDateFormat("d MMMM yyyy");
	public static SimpleDateFormat dateFormatter10 = new SimpleDateFormat("MMMM d, yyyy");
	public static SimpleDateFormat dateFormatter11 = new SimpleDateFormat("EEE, d MMM");
	public static SimpleDateFormat dateFormatter12 = new SimpleDateFormat("EEEE, d MMMM");
	public static SimpleDateFormat dateFormatter13 = new SimpleDateFormat("dd MMM yyyy");
	public static SimpleDateFormat dateFormatter14 = new SimpleDateFormat("yyyy");
	public static SimpleDateFormat dateFormatter15 = new SimpleDateFormat("MMM");
	public static SimpleDateFormat dateFormatter16 = new SimpleDateFormat("dd/MM");
	public static SimpleDateFormat dateFormatter17 = new SimpleDateFormat("MM/dd");
	public static SimpleDateFormat dateFormatter18 = new SimpleDateFormat("EEEE");
	public static SimpleDateFormat dateFormatter19 = new SimpleDateFormat("EEEE, MMMM d");
	public static SimpleDateFormat dateFormatter20 = new SimpleDateFormat("d MMMM");
	public static SimpleDateFormat dateFormatter21 = new SimpleDateFormat("MMMM d");
	/**
	 * w is the week of the year in the default locale's calendar; ww pads it to two digits, so
	 * week 7 gives 7 and 07.
	 */
	public static SimpleDateFormat dateFormatter22 = new SimpleDateFormat("w");
	public static SimpleDateFormat dateFormatter23 = new SimpleDateFormat("ww");
	public static SimpleDateFormat dateFormatter24 = new SimpleDateFormat("dd-MM-yy");
	/**
	 * G is the era designator, such as AD.
	 */
	public static SimpleDateFormat dateFormatter25 = new SimpleDateFormat("G");

	/**
	 * Slot i formats id 200 + i, so 22 slots cover 200 to 221; id 217 reads slot 17, kk:mm.
	 */
	private static final SimpleDateFormat[] TIMES = { timeFormatter1, timeFormatter2, timeFormatter3,
			timeFormatter4, timeFormatter5, timeFormatter6, timeFormatter7, timeFormatter8, timeFormatter9,
			timeFormatter10, timeFormatter11, timeFormatter12, timeFormatter13, timeFormatter14, timeFormatter15,
			timeFormatter16, timeFormatter17, timeFormatter18, timeFormatter19, timeFormatter20, timeFormatter21,
			timeFormatter22 };

	/**
	 * Slot i formats id 400 + i, so 25 slots cover 400 to 424; id 407 reads slot 7, yyyy-MM-dd.
	 */
	private static final SimpleDateFormat[] DATES = { dateFormatter1, dateFormatter2, dateFormatter3,
			dateFormatter4, dateFormatter5, dateFormatter6, dateFormatter7, dateFormatter8, dateFormatter9,
			dateFormatter10, dateFormatter11, dateFormatter12, dateFormatter13, dateFormatter14, dateFormatter15,
			dateFormatter16, dateFormatter17, dateFormatter18, dateFormatter19, dateFormatter20, dateFormatter21,
			dateFormatter22, dateFormatter23, dateFormatter24, dateFormatter25 };

	/**
	 * 1024 * 1024 = 1048576 bytes per MB, computed in int and widened to long.
	 */
	private static final long MB = 1024 * 1024;

	/**
	 * The text a line shows for a stored format id. The words before a time or date are those the
	 * pickers show; their labels in brackets belong to the list only. Unknown ids give "".
	 */
	public static String getTextByID(int id, String freeText, Context context)
	{
		// Each range test runs before the array index, so any id that passes lands inside its
		// array: 221 - 200 = 21, the last of 22 slots.
		if (id >= 200 && id <= 221)
		{
			// A new Date is made at each call, so the text reflects the moment of the call.
			String time = TIMES[id - 200].format(new Date());
			// 214 to 216 are H.mm, hh.mm a and h 'o''clock', so 3:05 p.m. under 214 reads It's
			// 15.05.
			if (id >= 214 && id <= 216)
				return "It's " + time;
			// 217 is kk:mm, so 3:05 p.m. reads The time is 15:05.
			if (id == 217)
				return "The time is " + time;
			return time;
		}
		if (id >= 400 && id <= 424)
		{
			String date = DATES[id - 400].format(new Date());
			// 417 to 420 are the weekday and month-name patterns in slots 17 to 20, which read as
			// a sentence after It's.
			if (id >= 417 && id <= 420)
				return "It's " + date;
			// 421 uses w, so week 7 reads It's week 7; 422 uses ww, so the same week reads w.07.
			if (id == 421)
				return "It's week " + date;
			if (id == 422)
				return "w." + date;
			return date;
		}
		if (id >= 300 && id <= 320)
			return getBatteryText(id, context);
		if (id >= 500 && id <= 513)
			return getStorageText(id);
		// freeText comes back unchanged, so an empty quote shows an empty line and a null one
		// returns null.
		if (id == 1515)
			return freeText;
		// Gaps between ranges and ids beyond them, such as 222, 399 or 1514, give an empty string
		// instead of an exception.
		return "";
	}

	/** Battery texts from the values the battery broadcast stored; a stored -1 shows as unknown. */
	private static String getBatteryText(int id, Context context)
	{
		// All four readings are loaded at each call, so the texts follow whatever was stored last.
		int level = SaveFile.loadBattery(context);
		int scale = SaveFile.loadScale(context);
		int temp = SaveFile.loadTemp(context);
		int volt = SaveFile.loadVolt(context);
		String percent = "unknown";
		String used = "unknown";
		// A non-negative level and a positive scale are both required, so a scale of -1 or 0 never
		// reaches the division. Level 45 of scale 100 gives 45% charged and 55% used; 3 of 7 gives
		// 300 / 7 = 42% by integer division.
		if (level >= 0 && scale > 0)
		{
			int charged = level * 100 / scale;
			percent = charged + "%";
			used = (100 - charged) + "%";
		}
		// Temperature is stored in tenths of a degree Celsius: 312 gives 31.2°C, and 31.2 * 9 / 5
		// + 32 = 88.16 is rounded to 88.2°F. String.format uses the default locale, so the decimal
		// mark follows it.
		String celsius = temp == -1 ? "unknown" : String.format("%.1f°C", temp / 10.0);
		String fahrenheit = temp == -1 ? "unknown" : String.format("%.1f°F", temp / 10.0 * 9 / 5 + 32);
		// Voltage is stored in millivolts: 4123 gives 4.123 V or 4123 mV.
		String volts = volt == -1 ? "unknown" : String.format("%.3f V", volt / 1000.0);
		String millivolts = volt == -1 ? "unknown" : volt + " mV";

		// 300 to 319 each have a case; the default is reached only by 320, since getTextByID sends
		// nothing else here.
		switch (id)
		{
		case 300:
			return percent;
		case 301:
			return "Battery at " + percent;
		case 302:
			return "Battery level: " + percent;
		case 303:
			return percent + " battery";
		case 304:
			return "Charge: " + percent;
		case 305:
			return percent + " left";
		case 306:
			return celsius;
		case 307:
			return "Battery temperature: " + celsius;
		case 308:
			return fahrenheit;
		case 309:
			return "Battery temperature: " + fahrenheit;
		case 310:
			return celsius + " / " + fahrenheit;
		case 311:
			return volts;
		case 312:
			return "Battery voltage: " + volts;
		case 313:
			return millivolts;
		case 314:
			return "Battery: " + percent;
		case 315:
			return "Battery voltage: " + millivolts;
		case 316:
			return percent + " | " + volts;
		case 317:
			return percent + " | " + fahrenheit;
		case 318:
			return percent + " | " + celsius + " | " + volts;
		case 319:
			return "Temp " + celsius + ", " + millivolts;
		default:
			return "Battery used: " + used;
		}
	}

	/** Storage texts read now: 500-506 the device's data storage, 507-513 the external storage. */
	private static String getStorageText(int id)
	{
		// One id < 507 test picks both the directory and the label, keeping them paired.
		File dir = id < 507 ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
		String name = id < 507 ? "Phone" : "SD card";
		// A new StatFs is made per call, so the figures are current at each call.
		StatFs stat = new StatFs(dir.getPath());
		long total = stat.getTotalBytes();
		long free = stat.getAvailableBytes();
		// Used is total minus the bytes available to the app: 2048 MB total and 512 MB available
		// give 1536 MB used.
		long used = total - free;

		// Both halves share one 0-6 slot: 502 and 509 both give 2, the used-MB text.
		switch ((id - 500) % 7)
		{
		case 0:
			// Integer division truncates: 536870912 bytes / 1048576 is exactly 512 MB, while
			// 536870911 would show 511.
			return name + " free: " + free / MB + " MB";
		case 1:
			// Dividing by 1024.0 first switches to floating point, so 2147483648 bytes shows 2.00
			// GB and 0 shows 0.00 GB.
			return name + " free: " + String.format("%.2f GB", free / 1024.0 / MB);
		case 2:
			return name + " used: " + used / MB + " MB";
		case 3:
			return name + " used: " + String.format("%.2f GB", used / 1024.0 / MB);
		case 4:
			return name + " total: " + total / MB + " MB";
		case 5:
			return name + " total: " + String.format("%.2f GB", total / 1024.0 / MB);
		default:
			// Slot 6 covers ids 506 and 513: 536870912 * 100 / 2147483648 = 25%. A total of 0
			// shows unknown rather than dividing by zero.
			return name + " free: " + (total == 0 ? "unknown" : free * 100 / total + "%");
		}
	}
}
