/*
 * Checks the rules the widget rests on, with Robolectric supplying the Android classes: the text
 * TextFormatter gives for each id range, how ImageBuilder.buildUpdate layers alpha, the glyph
 * index mapping, the keys the per-line setters write and how the font lookups fall back. setUp
 * loads the static typefaces before each test, because the drawing and font tests read them. Each
 * test gets a fresh Robolectric application with empty preferences, which the battery-default and
 * key-count tests rely on.
 */
package cylavik.clock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The rules the widget rests on: texts of each format, the picture's layers, glyphs, keys and fonts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	Application app;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		MyTabHost.createStaticTypeface(app);
	}

	@Test
	public void timeAndDateTextsCarryThePickersWords()
	{
		assertTrue(TextFormatter.getTextByID(200, "", app).matches("\\d\\d:\\d\\d"));
		// 214 uses H.mm, so a one-digit hour must match too.
		assertTrue(TextFormatter.getTextByID(214, "", app).matches("It's \\d\\d?\\.\\d\\d"));
		assertTrue(TextFormatter.getTextByID(217, "", app).matches("The time is \\d\\d:\\d\\d"));
		assertTrue(TextFormatter.getTextByID(221, "", app).matches("\\d\\d"));
		assertTrue(TextFormatter.getTextByID(407, "", app).matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(TextFormatter.getTextByID(417, "", app).startsWith("It's "));
		// w is unpadded, while ww under 422 always has two digits.
		assertTrue(TextFormatter.getTextByID(421, "", app).matches("It's week \\d\\d?"));
		assertTrue(TextFormatter.getTextByID(422, "", app).matches("w\\.\\d\\d"));

		// Reads all 47 pattern fields by name; a pattern repeated under two ids would leave fewer
		// than 47 in the set.
		Set<String> patterns = new HashSet<>();
		for (int i = 1; i <= 22; i++)
			patterns.add(format("timeFormatter" + i).toPattern());
		for (int i = 1; i <= 25; i++)
			patterns.add(format("dateFormatter" + i).toPattern());
		assertEquals("no two formatters share a pattern", 47, patterns.size());
	}

	/**
	 * getField finds public fields only, and get(null) works because they are static. A missing
	 * name fails the test instead of returning null.
	 */
	static SimpleDateFormat format(String field)
	{
		try
		{
			return (SimpleDateFormat) TextFormatter.class.getField(field).get(null);
		} catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	@Test
	public void batteryTextsUseTheStoredDefaultsWhenNothingWasStored()
	{
		// Nothing is stored yet, so the loads return their defaults, and the expected texts pin
		// them down: 3.0°C is 30 tenths, 30 / 10.0 * 9 / 5 + 32 = 37.4°F, and 0.100 V is 100 mV.
		assertEquals("100%", TextFormatter.getTextByID(300, "", app));
		assertEquals("3.0°C", TextFormatter.getTextByID(306, "", app));
		assertEquals("37.4°F", TextFormatter.getTextByID(308, "", app));
		assertEquals("0.100 V", TextFormatter.getTextByID(311, "", app));
		assertEquals("Battery used: 0%", TextFormatter.getTextByID(320, "", app));
		Set<String> texts = new HashSet<>();
		for (int id = 300; id <= 320; id++)
			texts.add(TextFormatter.getTextByID(id, "", app));
		// All 21 ids give different wording under these defaults, so an id mapped to another's
		// text would shrink the set.
		assertEquals(21, texts.size());
	}

	@Test
	public void storageTextsAreReadFromTheDeviceAtTheCall()
	{
		// registerStats takes total, free and available block counts. At Robolectric's 4096-byte
		// blocks, 524288 blocks is 2 GB and 131072 is 512 MB, so 1536 MB is used and 25% is free.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 524288, 131072, 131072);
		// External storage is entirely free: 1024 MB available and 0.00 GB used.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
		assertEquals("Phone used: 1536 MB", TextFormatter.getTextByID(502, "", app));
		assertEquals("Phone total: 2.00 GB", TextFormatter.getTextByID(505, "", app));
		assertEquals("Phone free: 25%", TextFormatter.getTextByID(506, "", app));
		assertEquals("SD card free: 1024 MB", TextFormatter.getTextByID(507, "", app));
		assertEquals("SD card used: 0.00 GB", TextFormatter.getTextByID(510, "", app));
		// A zero total reaches the divide-by-zero guard of the percent text.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 0, 0, 0);
		assertEquals("SD card free: unknown", TextFormatter.getTextByID(513, "", app));
	}

	@Test
	public void aQuoteShowsAsTypedAndAnyOtherIdShowsNothing()
	{
		assertEquals("Carpe diem", TextFormatter.getTextByID(1515, "Carpe diem", app));
		assertEquals("", TextFormatter.getTextByID(1515, "", app));
		// The neighbours of each range, plus 0, give an empty string even though free text is
		// passed.
		for (int id : new int[] { 0, 199, 222, 321, 399, 425, 499, 514, 1514 })
			assertEquals(String.valueOf(id), "", TextFormatter.getTextByID(id, "x", app));
	}

	/**
	 * Draws the one-character text "-" with every ImageBuilder argument fixed except text
	 * visibility, underline, background visibility and background colour, so each comparison
	 * isolates one of them.
	 */
	static Bitmap draw(int textAlpha, boolean underline, int backgroundAlpha, int backgroundColor)
	{
		return ImageBuilder.buildUpdate("-", RuntimeEnvironment.getApplication(), 120, Color.RED, 9, textAlpha, 0,
				Color.BLACK, 0, 0, 0, 170, backgroundAlpha, backgroundColor, 40, Color.BLACK, 9, 100, 0, Color.BLACK,
				0, 0, 100, 170, "", 120, Color.BLACK, 76, 39, 0, 0, Color.BLACK, 0, 0, 160, 170, underline, false);
	}

	static boolean has(Bitmap picture, int colour)
	{
		// Looks for an exact ARGB match over every pixel and returns at the first hit.
		for (int x = 0; x < picture.getWidth(); x++)
			for (int y = 0; y < picture.getHeight(); y++)
				if (picture.getPixel(x, y) == colour)
					return true;
		return false;
	}

	@Test
	public void thePictureLayersBackgroundTextAlphaAndUnderline()
	{
		Bitmap clear = draw(100, false, 0, Color.BLUE);
		// Background visibility 0 leaves the corner at 0, fully transparent.
		assertEquals(0, clear.getPixel(2, 2));
		assertTrue("full visibility draws the text opaque", has(clear, Color.RED));
		// Visibility is a percentage of 255, truncated: 100 gives opaque blue, and 50 gives 255 *
		// 50 / 100 = 127 alpha over unchanged RGB.
		assertEquals(Color.BLUE, draw(100, false, 100, Color.BLUE).getPixel(2, 2));
		assertEquals(Color.argb(127, 0, 0, 255), draw(100, false, 50, Color.BLUE).getPixel(2, 2));

		Bitmap faint = draw(50, false, 0, Color.BLUE);
		// At 50% text visibility no pixel is opaque red, but some are red at alpha 127, the same
		// scaling as the background.
		assertFalse(has(faint, Color.RED));
		assertTrue(has(faint, Color.argb(127, 255, 0, 0)));
		// Visibility 0 gives a different picture from 50, and underline changes the picture at
		// full visibility.
		assertFalse(draw(0, false, 0, Color.BLUE).sameAs(faint));

		assertFalse(clear.sameAs(draw(100, true, 0, Color.BLUE)));
	}

	@Test
	public void dingbatIndicesCoverLettersThenDigitsAndEndAt58()
	{
		// Indices run lowercase from 0, uppercase from 25, and digits 1 to 9 from 50 to 58;
		// anything past 58 or below 0 gives null.
		assertEquals("a", DingbatHandler.getDingbatCharacter(0));
		assertEquals("z", DingbatHandler.getDingbatCharacter(24));
		assertEquals("A", DingbatHandler.getDingbatCharacter(25));
		assertEquals("Z", DingbatHandler.getDingbatCharacter(49));
		assertEquals("1", DingbatHandler.getDingbatCharacter(50));
		assertEquals("9", DingbatHandler.getDingbatCharacter(58));
		assertNull(DingbatHandler.getDingbatCharacter(59));
		assertNull(DingbatHandler.getDingbatCharacter(-1));
	}

	@Test
	public void perLineSettersWriteTheirLinesKeyAndOtherLinesWriteNothing()
	{
		StartActivity.AppWidgetId = 12;
		SharedPreferences prefs = app.getSharedPreferences(SaveFile.PREFS_NAME, 0);
		SaveFile.saveSize(33, app, 1);
		SaveFile.saveSize(44, app, 2);
		SaveFile.saveSize(55, app, 3);
		SaveFile.saveFreeText("three", app, 3);
		SaveFile.saveUnderline(true, app, 3);
		SaveFile.saveColor(1, app, 4);
		SaveFile.saveFont(1, app, 0);
		assertEquals(33, prefs.getInt("prefix_size112", 0));
		assertEquals(44, prefs.getInt("prefix_size212", 0));
		assertEquals(55, prefs.getInt("prefix_size312", 0));
		assertEquals(3, prefs.getAll().size());
	}

	@Test
	public void fontIdsOutsideTheirRangesFallBackToTheFirstFont()
	{
		// Text fonts run 1 to 70 and dingbat fonts 66 to 76, with 66 being ding1 and 76 ding11;
		// ids outside fall back to type1 or ding1. assertSame needs the static typefaces that
		// setUp created.
		assertSame(MyTabHost.type1, MyTabHost.getTypeface(1, app));
		assertSame(MyTabHost.type70, MyTabHost.getTypeface(70, app));
		assertSame(MyTabHost.type1, MyTabHost.getTypeface(0, app));
		assertSame(MyTabHost.type1, MyTabHost.getTypeface(71, app));
		assertSame(MyTabHost.ding1, MyTabHost.getDingTypeface(66, app));
		assertSame(MyTabHost.ding5, MyTabHost.getDingTypeface(70, app));
		assertSame(MyTabHost.ding11, MyTabHost.getDingTypeface(76, app));
		assertSame(MyTabHost.ding1, MyTabHost.getDingTypeface(9, app));
		assertSame(MyTabHost.ding1, MyTabHost.getDingTypeface(77, app));
	}
}
