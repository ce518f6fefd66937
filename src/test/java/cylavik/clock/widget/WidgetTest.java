/*
 * Exercises the providers, StartActivity and the minute tick through Robolectric's app widget and
 * alarm shadows. setUp clears the static alarm manager, battery receiver and current widget id
 * kept by StartActivity and Provider1, because static fields outlive the application Robolectric
 * renews for each test. tick sends WIDGET_UPDATE and drains the main looper so every bound widget
 * is redrawn before asserting. storeSettings writes a distinct value under every key a line reads,
 * so a key read for the wrong line or widget changes the picture.
 */
package cylavik.clock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Placing, ticking, battery, tapping and the widget lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	static final Class<?>[] PROVIDERS = { Provider1.class, Provider2.class, Provider3.class, Provider4.class,
			Provider5.class, Provider6.class, Provider7.class, Provider8.class, Provider9.class, Provider10.class };

	Application app;
	AppWidgetManager manager;
	SharedPreferences prefs;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
		prefs = app.getSharedPreferences(SaveFile.PREFS_NAME, 0);
		StartActivity.myAlarmManager = null;
		Provider1.batteryReceiver = null;
		StartActivity.AppWidgetId = 0;
	}

	int bind(int id, Class<?> provider)
	{
		// Binding registers the id with the provider; later picture and getViewFor calls need it.
		shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, provider));
		return id;
	}

	Bitmap picture(int id)
	{
		ImageView view = shadowOf(manager).getViewFor(id).findViewById(R.id.imageView1);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static Intent forWidget(Context context, int id)
	{
		return new Intent(context, StartActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
	}

	void tick()
	{
		// Sends the alarm's broadcast action by hand; idle runs the receivers before the test
		// reads pictures.
		app.sendBroadcast(new Intent(StartActivity.WIDGET_UPDATE));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Distinct, visible settings for every argument a line passes to ImageBuilder. */
	void storeSettings(int id, String quote)
	{
		prefs.edit().putInt("prefix_size1" + id, 50).putInt("prefix_color1" + id, 0xFFCC0000)
				.putInt("prefix_font1" + id, 3).putInt("prefix_clock1" + id, 1515)
				.putString("prefix_freetext1" + id, quote).putInt("prefix_alpha1" + id, 90)
				.putInt("prefix_shadow1" + id, 4).putInt("prefix_shadow_color1" + id, 0xFF00AA00)
				.putInt("saved_X1" + id, 3).putInt("saved_Y1" + id, 9).putInt("position_Y1" + id, 10)
				.putInt("position_X1" + id, 120).putBoolean("underline1" + id, true)
				.putInt("prefix_size2" + id, 30).putInt("prefix_color2" + id, 0xFF0000CC)
				.putInt("prefix_font2" + id, 5).putInt("prefix_clock2" + id, 1515)
				.putString("prefix_freetext2" + id, quote + "2").putInt("prefix_alpha2" + id, 70)
				.putInt("prefix_shadow2" + id, 2).putInt("prefix_shadow_color2" + id, 0xFFAA00AA)
				.putInt("saved_X2" + id, 6).putInt("saved_Y2" + id, 1).putInt("position_Y2" + id, 90)
				.putInt("position_X2" + id, 300).putBoolean("underline2" + id, false)
				.putInt("prefix_size3" + id, 60).putInt("prefix_color3" + id, 0xFF884400)
				.putInt("prefix_font3" + id, 70).putInt("prefix_clock3" + id, 12)
				.putInt("prefix_alpha3" + id, 80).putInt("prefix_shadow3" + id, 3)
				.putInt("prefix_shadow_color3" + id, 0xFF008888).putInt("saved_X3" + id, 7)
				.putInt("saved_Y3" + id, 2).putInt("position_Y3" + id, 150).putInt("position_X3" + id, 400)
				.putInt("background_alpha" + id, 40).putInt("background_color" + id, 0xFF336699).commit();
	}

	@Test
	public void placingAWidgetOpensTheSettingsThenDrawsAndReturnsItsId()
	{
		int id = bind(7, Provider4.class);
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, forWidget(app, id))
				.setup();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Setup schedules a repeating alarm every 60000 ms whose PendingIntent carries
		// WIDGET_UPDATE.
		assertEquals(60 * 1000, alarms.peekNextScheduledAlarm().interval);
		assertEquals(StartActivity.WIDGET_UPDATE,
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
		assertEquals(MyTabHost.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Nothing is drawn for the id until the settings return.
		assertNull(shadowOf(manager).getViewFor(id));

		// Pause then resume stands for the return from settings. The widget is drawn, and the
		// activity finishes with RESULT_OK and the id, as a host expects from a configuration
		// activity.
		start.pause().resume();
		assertNotNull(picture(id));
		assertTrue(start.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(start.get()).getResultCode());
		assertEquals(id, shadowOf(start.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	@Test
	public void startedWithoutAWidgetIdItFinishesWithoutTheSettings()
	{
		StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class))
				.create().get();
		// Without the extra, create alone finishes the activity and no settings open.
		assertTrue(start.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void everyProviderDrawsWhatStartActivityDraws()
	{
		// Fonts are loaded first so StartActivity and the providers draw with the same typefaces.
		MyTabHost.createStaticTypeface(app);
		for (int n = 1; n <= 10; n++)
		{
			int id = bind(100 + n, PROVIDERS[n - 1]);
			storeSettings(id, "Q" + n);
			StartActivity start = Robolectric.buildActivity(StartActivity.class, forWidget(app, id)).create().get();
			// onGo draws straight from StartActivity, and the tick then redraws through the bound
			// provider; equal bitmaps show that both read the same settings the same way.
			start.onGo();
			Bitmap fromStart = picture(id);
			tick();
			assertTrue("Provider" + n, fromStart.sameAs(picture(id)));
		}
	}

	@Test
	public void theMinuteTickRedrawsEachWidgetOfAProviderFromItsOwnSettings()
	{
		int one = bind(21, Provider2.class);
		int two = bind(22, Provider2.class);
		storeSettings(one, "one");
		storeSettings(two, "two");
		tick();
		// Different quotes give different pictures. Once widget 21 holds 22's quotes the pictures
		// match, so each widget reads its own keys.
		assertFalse(picture(one).sameAs(picture(two)));
		prefs.edit().putString("prefix_freetext1" + one, "two").putString("prefix_freetext2" + one, "two2").commit();
		tick();
		assertTrue(picture(one).sameAs(picture(two)));

		StartActivity.AppWidgetId = 222;
		SaveFile.saveFreeText("line 1 of 222, not line 2 of 22", app, 1);
		tick();
		assertTrue(picture(one).sameAs(picture(two)));
	}

	@Test
	public void aBatteryBroadcastStoresItsReadingsAndTheBatteryTextsShowThem()
	{
		bind(31, Provider6.class);
		tick();
		tick();
		// However many ticks run, exactly one receiver for ACTION_BATTERY_CHANGED stays
		// registered.
		assertEquals("one battery receiver however often the widgets update", 1, shadowOf(app).getRegisteredReceivers()
				.stream().filter(r -> r.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)).count());
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4123));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver stores each extra as is; 312 tenths and 4123 mV become 31.2°C / 88.2°F and
		// 4123 mV.
		assertEquals(45, SaveFile.loadBattery(app));
		assertEquals(100, SaveFile.loadScale(app));
		assertEquals(312, SaveFile.loadTemp(app));
		assertEquals(4123, SaveFile.loadVolt(app));
		assertEquals("Battery: 45%", TextFormatter.getTextByID(314, "", app));
		assertEquals("31.2°C / 88.2°F", TextFormatter.getTextByID(310, "", app));
		assertEquals("4123 mV", TextFormatter.getTextByID(313, "", app));

		// A broadcast with only a level stores -1 for each missing extra. A scale of -1 then fails
		// the positive-scale test, so the percent reads unknown even though a level arrived.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, SaveFile.loadScale(app));
		assertEquals(-1, SaveFile.loadVolt(app));
		assertEquals("Battery: unknown", TextFormatter.getTextByID(314, "", app));
		assertEquals("Battery voltage: unknown", TextFormatter.getTextByID(312, "", app));
	}

	@Test
	public void tappingAWidgetOpensStartActivityForItsId()
	{
		int id = bind(41, Provider9.class);
		tick();
		// The click carries the widget's own id back to StartActivity.
		shadowOf(manager).getViewFor(id).findViewById(R.id.imageView1).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	void lifecycle(String action, Class<?> provider, int id)
	{
		// The broadcast is addressed to the provider component, so only that provider receives it.
		app.sendBroadcast(new Intent(action).setComponent(new ComponentName(app, provider))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void enabledAndDisabledCountInstancesAndTheLastDisableStopsTheTick()
	{
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		int before = SaveFile.loadInstance(app);
		// The instance count is shared by every provider. Provider3's enable and disable cancel
		// out and the alarm stays. Provider8's disable then takes the count to zero or below,
		// which cancels the alarm.
		lifecycle(AppWidgetManager.ACTION_APPWIDGET_ENABLED, Provider3.class, 0);
		assertTrue(SaveFile.loadInstance(app) > before);
		lifecycle(AppWidgetManager.ACTION_APPWIDGET_DISABLED, Provider3.class, 0);
		assertEquals(before, SaveFile.loadInstance(app));
		assertNotNull(alarms.peekNextScheduledAlarm());
		lifecycle(AppWidgetManager.ACTION_APPWIDGET_DISABLED, Provider8.class, 0);
		assertTrue(SaveFile.loadInstance(app) <= 0);
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void deletingAWidgetClearsItsPreferenceFiles()
	{
		// Preference files are named by key plus line-and-id suffix: deleting 51 clears the files
		// ending 151 and 251 and leaves the one for widget 52.
		app.getSharedPreferences("prefix_size151", 0).edit().putInt("prefix_size151", 80).commit();
		app.getSharedPreferences("prefix_freetext251", 0).edit().putString("x", "y").commit();
		app.getSharedPreferences("prefix_size152", 0).edit().putInt("prefix_size152", 80).commit();
		lifecycle(AppWidgetManager.ACTION_APPWIDGET_DELETED, Provider10.class, 51);
		assertTrue(app.getSharedPreferences("prefix_size151", 0).getAll().isEmpty());
		assertTrue(app.getSharedPreferences("prefix_freetext251", 0).getAll().isEmpty());
		assertFalse(app.getSharedPreferences("prefix_size152", 0).getAll().isEmpty());
	}

	@Test
	public void aWidgetDrawsTheTextsOfItsFormatsComputedNow()
	{
		int formats = bind(61, Provider5.class);
		int quotes = bind(62, Provider5.class);
		// Widget 61 uses ids 217 and 421; widget 62 quotes the same texts, built from kk:mm and w,
		// the patterns those ids use.
		prefs.edit().putInt("prefix_clock1" + formats, 217).putInt("prefix_clock2" + formats, 421)
				.putInt("prefix_clock1" + quotes, 1515).putInt("prefix_clock2" + quotes, 1515).commit();
		String time;
		// Retries when the minute rolls over between building the quotes and drawing, so both
		// pictures come from the same minute.
		do
		{
			time = new SimpleDateFormat("kk:mm").format(new Date());
			prefs.edit().putString("prefix_freetext1" + quotes, "The time is " + time)
					.putString("prefix_freetext2" + quotes, "It's week " + new SimpleDateFormat("w").format(new Date()))
					.commit();
			tick();
		} while (!time.equals(new SimpleDateFormat("kk:mm").format(new Date())));
		assertTrue(picture(formats).sameAs(picture(quotes)));
	}
}
