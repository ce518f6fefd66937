/*
 * Drives MyTabHost and the activities behind its four tabs with Robolectric, asserting that each
 * user action writes the expected preference key for widget 12 and redraws the preview bitmap.
 * setUp sets StartActivity.AppWidgetId before building MyTabHost because every key ends in that
 * id. The helpers find views by type or exact text, click and then drain the main looper so work
 * posted by the click has run, and pick list entries from the latest AlertDialog. openTab builds a
 * tab's activity from its tab spec's intent.
 */
package cylavik.clock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.tapfortap.AdView;

import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, its four tabs and the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	static final int ID = 12;

	Application app;
	SharedPreferences prefs;
	TabHost tabs;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences(SaveFile.PREFS_NAME, 0);
		StartActivity.AppWidgetId = ID;
		tabs = Robolectric.buildActivity(MyTabHost.class).setup().get().getTabHost();
	}

	/** Starts a tab's activity from the Intent its tab holds, as the tab host does. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T openTab(String tag)
	{
		// The tab spec holds an Intent naming the activity, and the activity is built with that
		// same Intent so its extras reach it.
		Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
		try
		{
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	static View find(View root, Predicate<View> match)
	{
		// Searches depth first, a view before its children and children in index order; returns
		// null when nothing matches.
		if (match.test(root))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				View found = find(((ViewGroup) root).getChildAt(i), match);
				if (found != null)
					return found;
			}
		return null;
	}

	static <T extends View> T find(Activity activity, Class<T> type)
	{
		// Searches from the decor view and returns the first instance found, so on a screen with
		// several views of the type the earliest in tree order wins.
		return type.cast(find(activity.getWindow().getDecorView(), type::isInstance));
	}

	static void click(Activity activity, String text)
	{
		// Matches any TextView, Buttons and CheckBoxes included, whose text is exactly equal. With
		// no match, find returns null and the click throws NullPointerException.
		find(activity.getWindow().getDecorView(),
				v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap preview(Activity activity)
	{
		ImageView preview = find(activity, ImageView.class);
		// The preview is the first ImageView in the tree.
		return ((BitmapDrawable) preview.getDrawable()).getBitmap();
	}

	/** Picks entry item from the list the button opens; returns the label that entry showed. */
	static String pick(Activity activity, String button, int item)
	{
		click(activity, button);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// The label is read from the list adapter before the entry is clicked.
		String label = list.getListView().getAdapter().getItem(item).toString();
		shadowOf(list).clickOnItem(item);
		return label;
	}

	@Test
	public void theSettingsScreenShowsTheBannerLoadsTheFontsAndHasFourTabs()
	{
		// The tab host's context is the MyTabHost activity.
		MyTabHost host = (MyTabHost) tabs.getContext();
		assertEquals("Ad", ((AdView) host.findViewById(R.id.ad_view)).getText().toString());
		// checkTypefaceStatus and the last text and dingbat fonts confirm that the screen loaded
		// its fonts on start.
		assertTrue(MyTabHost.checkTypefaceStatus());
		assertNotNull(MyTabHost.type70);
		assertNotNull(MyTabHost.ding11);
		String[] tags = { "Text1", "Text2", "Extra", "Other" };
		// Tags and activity classes pair by index: Text1 is ConfigureActivity and Other is
		// TabBackground.
		Class<?>[] screens = { ConfigureActivity.class, ConfigureActivity2.class, ConfigureActivity3.class,
				TabBackground.class };
		for (int i = 0; i < 4; i++)
			assertEquals(screens[i].getName(),
					shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getContentAsIntent().getComponent().getClassName());
	}

	/** What lines 1 and 2 share: formats, quote, font, underline, a seek bar, Save and Exit. */
	void editLine(String tag, String suffix)
	{
		// 512 MB available on the data directory fixes the label of the first Storage entry.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 524288, 131072, 131072);
		Activity line = openTab(tag);
		Bitmap before = preview(line);

		// A list position plus its range start is the saved id: time 3 is 203, date 21 is 421,
		// battery 14 is 314 and storage 0 is 500.
		pick(line, "Time", 3);
		assertEquals(203, prefs.getInt("prefix_clock" + suffix + ID, 0));
		// A changed preview shows that picking redraws at once.
		assertFalse(before.sameAs(preview(line)));
		pick(line, "Date", 21);
		assertEquals(421, prefs.getInt("prefix_clock" + suffix + ID, 0));
		// The label is the live text for that id, so with no battery stored it shows the default
		// 100%.
		assertEquals("Battery: 100%", pick(line, "Battery", 14));
		assertEquals(314, prefs.getInt("prefix_clock" + suffix + ID, 0));
		assertEquals("Phone free: 512 MB", pick(line, "Storage", 0));
		assertEquals(500, prefs.getInt("prefix_clock" + suffix + ID, 0));

		Bitmap storage = preview(line);
		// Quote reveals the edit box; typing alone saves id 1515 and the text, with no confirm
		// step.
		click(line, "Quote");
		EditText quote = find(line, EditText.class);
		assertEquals(View.VISIBLE, quote.getVisibility());
		quote.setText("Carpe diem");
		assertEquals(1515, prefs.getInt("prefix_clock" + suffix + ID, 0));
		assertEquals("Carpe diem", prefs.getString("prefix_freetext" + suffix + ID, null));
		assertFalse(storage.sameAs(preview(line)));

		click(line, "Font");
		// The font dialog's view 5 is font 6, one above its view id.
		ShadowDialog.getLatestDialog().findViewById(5).performClick();
		assertEquals(6, prefs.getInt("prefix_font" + suffix + ID, 0));

		// The first CheckBox is the underline box, and clicking it saves at once.
		find(line, CheckBox.class).performClick();
		assertTrue(prefs.getBoolean("underline" + suffix + ID, false));

		// View 11 is the size bar. After 1010, and again after two presses of 1001, the stored
		// size equals the bar's progress, so those buttons move the bar and save in the same
		// action.
		SeekBar size = (SeekBar) line.findViewById(11);
		line.findViewById(1010).performClick();
		assertEquals(size.getProgress(), prefs.getInt("prefix_size" + suffix + ID, 0));
		line.findViewById(1001).performClick();
		line.findViewById(1001).performClick();
		assertEquals(size.getProgress(), prefs.getInt("prefix_size" + suffix + ID, 0));
		// 1040 leaves no alpha key at all; the assertion message calls this press a + at the end
		// of its bar.
		line.findViewById(1040).performClick();
		assertFalse("a + at the end saves nothing", prefs.contains("prefix_alpha" + suffix + ID));

		// Save and Exit finishes the tab activity.
		click(line, "Save and Exit");
		assertTrue(line.isFinishing());
	}

	@Test
	public void lineOneSavesEachChoiceUnderItsKeysAndRedrawsThePreview()
	{
		editLine("Text1", "1");
	}

	@Test
	public void lineTwoSavesEachChoiceUnderItsKeysAndRedrawsThePreview()
	{
		editLine("Text2", "2");
	}

	@Test
	public void theExtraLineSavesThePickedGlyphAndItsSet()
	{
		ConfigureActivity3 extra = openTab("Extra");
		Bitmap before = preview(extra);
		click(extra, "Ribbons");
		ShadowDialog.getLatestDialog().findViewById(7).performClick();
		assertEquals(73, prefs.getInt("prefix_font3" + ID, 0));
		assertEquals(7, prefs.getInt("prefix_clock3" + ID, 0));
		assertFalse(before.sameAs(preview(extra)));

		// 1020 saves the extra line's X position immediately, as 171 here.
		extra.findViewById(1020).performClick();
		assertEquals(171, prefs.getInt("position_X3" + ID, 0));
		((SeekBar) extra.findViewById(44)).setProgress(9);
		// The progress change alone saved the shadow value, through the bar's listener.
		assertEquals(9, prefs.getInt("prefix_shadow3" + ID, 0));
		click(extra, "Save and Exit");
		assertTrue(extra.isFinishing());
	}

	@Test
	public void theBackgroundTabSavesVisibilityAndStartsItsLinks()
	{
		TabBackground background = openTab("Other");
		Bitmap before = preview(background);
		background.findViewById(1010).performClick();
		// The -1 default tells a missing key apart from a saved value.
		assertEquals(1, prefs.getInt("background_alpha" + ID, -1));
		((SeekBar) background.findViewById(47)).setProgress(60);
		// The progress change alone saved the visibility, through the bar's listener.
		assertEquals(60, prefs.getInt("background_alpha" + ID, -1));
		assertFalse(before.sameAs(preview(background)));

		click(background, "Rate My Widget!");
		// Robolectric records started activities instead of running them; the rate link is a view
		// intent whose data names this app's package.
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getData().toString().contains("id=cylavik.clock.widget"));
		click(background, "Feedback/Questions");
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		// Feedback wraps a send intent in a chooser.
		assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		click(background, "More by Sam R");
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
		click(background, "Share your work");
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the screen falls back to its toasts.
		shadowOf(app).checkActivities(true);
		click(background, "Feedback/Questions");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		click(background, "Share your work");
		assertEquals("Browser not found.", ShadowToast.getTextOfLatestToast());

		click(background, "Save and Exit");
		assertTrue(background.isFinishing());
	}

	/**
	 * Opens the picker from the button, touches the middle of the hue strip (hue 180) and the square's
	 * top right corner (full saturation and brightness), which make cyan, then presses OK or Cancel.
	 */
	void chooseColour(Activity screen, String button, boolean ok)
	{
		click(screen, button);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Coordinates come from the picker's own dimensions, so they hit the same points at any
		// density.
		float height = app.getResources().getDimension(R.dimen.ambilwarna_hsvHeight);
		float width = app.getResources().getDimension(R.dimen.ambilwarna_hsvWidth);
		touch(picker.findViewById(R.id.ambilwarna_viewHue), 0, height / 2);
		touch(picker.findViewById(R.id.ambilwarna_viewSatBri), width, 0);
		// OK stores the colour; Cancel must leave the key unset.
		picker.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, float x, float y)
	{
		// Sends a lone ACTION_DOWN with down time 0 and no meta state; the picker takes the colour
		// from it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void theColourPickerHandsTheChosenColourToEachScreenAndCancelKeepsIt()
	{
		ConfigureActivity line = openTab("Text1");
		// Hue 180 at full saturation and brightness is RGB 0, 255, 255, opaque.
		int cyan = 0xFF00FFFF;
		chooseColour(line, "Text color", true);
		assertEquals(cyan, prefs.getInt("prefix_color1" + ID, 0));
		Bitmap drawn = preview(line);
		boolean found = false;
		// Stops scanning at the first cyan pixel.
		for (int x = 0; x < drawn.getWidth() && !found; x++)
			for (int y = 0; y < drawn.getHeight() && !found; y++)
				found = drawn.getPixel(x, y) == cyan;
		assertTrue("the preview shows the text in the chosen colour", found);
		chooseColour(line, "Shadow color", false);
		// Cancel on the shadow colour writes nothing.
		assertFalse(prefs.contains("prefix_shadow_color1" + ID));

		chooseColour(openTab("Text2"), "Shadow color", true);
		assertEquals(cyan, prefs.getInt("prefix_shadow_color2" + ID, 0));
		chooseColour(openTab("Extra"), "Extras color", true);
		assertEquals(cyan, prefs.getInt("prefix_color3" + ID, 0));
		chooseColour(openTab("Other"), "Select color", true);
		assertEquals(cyan, prefs.getInt("background_color" + ID, 0));
	}
}
