/*
 * Draws the widgets of a second provider class using the same pipeline as Provider1, reading its
 * settings from the same preference file and keys. onReceive routes lifecycle broadcasts to the
 * hooks and saves battery extras through SaveFile. Any other action redraws every widget bound to
 * this class. onUpdate loads each widget's settings and passes them to updateAppWidget, which
 * formats text, renders a bitmap through ImageBuilder and hands the RemoteViews to the host. The
 * battery receiver slot is the static field on Provider1, so whichever class updates first
 * registers the one receiver.
 */
package cylavik.clock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.widget.RemoteViews;

public class Provider10 extends AppWidgetProvider {

	public final static String ON_CLICK = "cylavik.clock.widget.WIDGET_KLICKED";
	static PendingIntent myPendingIntent;


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Context c = context.getApplicationContext();
		// Battery-changed is only delivered to receivers registered at runtime, so this one is
		// registered on the application context, which outlives the call. The broadcast is sticky,
		// so the latest battery intent arrives right after registering. One receiver serves all
		// providers (Provider1.batteryReceiver), so it is registered only once per process.
		if (Provider1.batteryReceiver == null) {
			// The slot is claimed before registerReceiver runs, so the receiver may be a
			// Provider10 instance even though the field lives on Provider1. Battery intents are
			// handled the same way in both classes.
			Provider1.batteryReceiver = this;
			c.registerReceiver(this, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
		}

		// A zero-length id array skips drawing, but registration above has already happened.
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			// One preference file holds every widget's settings, and each key is suffixed with the
			// widget id. For example, widget 7 keeps its colour under "prefix_color17". Absent
			// keys, as for a new widget, use the defaults given below.
			SharedPreferences widgetSettings = context.getSharedPreferences(
					"com.example.android.apis.appwidget.ExampleAppWidgetProvider",
					Context.MODE_PRIVATE);

			// These are the same keys and defaults as in Provider1, so a widget id gets identical
			// settings under either provider. Top positions default to 0, 100 and 160 for the
			// three lines, with left 170 for all.
			int textSizes = widgetSettings.getInt("prefix_size1" + appWidgetId,
					120);
			int Colors = widgetSettings
					.getInt("prefix_color1" + appWidgetId, 0xFF000000);
			int Fonts = widgetSettings.getInt("prefix_font1" + appWidgetId, 9);
			int Clocks = widgetSettings
					.getInt("prefix_clock1" + appWidgetId, 200);
			int alpha = widgetSettings.getInt("prefix_alpha1" + appWidgetId, 100);
			int Shadow = widgetSettings.getInt("prefix_shadow1" + appWidgetId, 0);
			int ColorShadow = widgetSettings.getInt("prefix_shadow_color1"
					+ appWidgetId, 0xFF000000);
			int x1 = widgetSettings.getInt("saved_X1" + appWidgetId, 20);
			int y1 = widgetSettings.getInt("saved_Y1" + appWidgetId, 20);
			int position_top1 = widgetSettings.getInt("position_Y1"
					+ appWidgetId, 0);
			int position_left1 = widgetSettings.getInt("position_X1"
					+ appWidgetId, 170);
			boolean underline1 = widgetSettings.getBoolean("underline1"
					+ appWidgetId, false);
			String FreeTexts = widgetSettings.getString("prefix_freetext1"
					+ appWidgetId, "");
			int textSizes2 = widgetSettings.getInt(
					"prefix_size2" + appWidgetId, 40);
			int Colors2 = widgetSettings.getInt("prefix_color2" + appWidgetId,
					0xFF000000);
			int Fonts2 = widgetSettings.getInt("prefix_font2" + appWidgetId, 9);
			int Clocks2 = widgetSettings
					.getInt("prefix_clock2" + appWidgetId, 314);
			int alpha2 = widgetSettings.getInt("prefix_alpha2" + appWidgetId, 100);
			int Shadow2 = widgetSettings
					.getInt("prefix_shadow2" + appWidgetId, 0);
			int ColorShadow2 = widgetSettings.getInt("prefix_shadow_color2"
					+ appWidgetId, 0xFF000000);
			int x12 = widgetSettings.getInt("saved_X2" + appWidgetId, 20);
			int y12 = widgetSettings.getInt("saved_Y2" + appWidgetId, 20);
			int position_top12 = widgetSettings.getInt("position_Y2"
					+ appWidgetId, 100);
			int position_left12 = widgetSettings.getInt("position_X2"
					+ appWidgetId, 170);
			boolean underline2 = widgetSettings.getBoolean("underline2"
					+ appWidgetId, false);
			String FreeTexts2 = widgetSettings.getString("prefix_freetext2"
					+ appWidgetId, "");
			int textSizes3 = widgetSettings.getInt(
					"prefix_size3" + appWidgetId, 120);
			int Colors3 = widgetSettings.getInt("prefix_color3" + appWidgetId,
					0xFF000000);
			int Fonts3 = widgetSettings.getInt("prefix_font3" + appWidgetId, 76);
			int Clocks3 = widgetSettings
					.getInt("prefix_clock3" + appWidgetId, 39);
			int alpha3 = widgetSettings.getInt("prefix_alpha3" + appWidgetId, 100);
			int Shadow3 = widgetSettings
					.getInt("prefix_shadow3" + appWidgetId, 0);
			int ColorShadow3 = widgetSettings.getInt("prefix_shadow_color3"
					+ appWidgetId, 0xFF000000);
			int x13 = widgetSettings.getInt("saved_X3" + appWidgetId, 20);
			int y13 = widgetSettings.getInt("saved_Y3" + appWidgetId, 20);
			int position_top13 = widgetSettings.getInt("position_Y3"
					+ appWidgetId, 160);
			int position_left13 = widgetSettings.getInt("position_X3"
					+ appWidgetId, 170);
			int BackgroundAl = widgetSettings.getInt("background_alpha"
					+ appWidgetId, 0);
			int BackgroundCol = widgetSettings.getInt("background_color"
					+ appWidgetId, 0xFF000000);

			// The positional order must match updateAppWidget exactly. Nearly every argument is an
			// int, so the compiler cannot catch a transposed pair.
			updateAppWidget(context, appWidgetManager, appWidgetId,
					textSizes, Colors, Fonts, Clocks, FreeTexts, alpha, Shadow,
					ColorShadow, x1, y1, position_top1, position_left1,
					BackgroundAl, BackgroundCol, textSizes2, Colors2, Fonts2,
					Clocks2, FreeTexts2, alpha2, Shadow2, ColorShadow2, x12,
					y12, position_top12, position_left12, textSizes3, Colors3,
					Fonts3, Clocks3, alpha3, Shadow3, ColorShadow3, x13, y13,
					position_top13, position_left13, underline1, underline2);
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This check comes before action dispatch, so after a process restart the first broadcast
		// of any kind calls StartActivity.startUpdate.
		if (StartActivity.myAlarmManager == null) {
			StartActivity.startUpdate(context);
		}

		final String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			// When the id extra is absent, the default INVALID_APPWIDGET_ID makes the check below
			// skip onDeleted.
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
		} else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			this.onDisabled(context);
		} else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
			this.onEnabled(context);
		} else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			// Each reading falls back to -1 when its extra is missing, and that -1 is saved as is.
			SaveFile.saveBattery(
					intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1), context);
			SaveFile.saveScale(
					intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1), context);
			SaveFile.saveTemp(
					intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1),
					context);
			SaveFile.saveVolt(
					intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1),
					context);
		} else {

			// Only actions not handled above reach the base class, which would run the enabled,
			// disabled and deleted hooks a second time.
			super.onReceive(context, intent);
			// Typeface creation is checked on every redraw and done lazily before onUpdate draws.
			if (MyTabHost.checkTypefaceStatus() == false) {
				MyTabHost.createStaticTypeface(context);
			}

			// The component is built from the runtime class name, so this collects only
			// Provider10's widgets. An update broadcast has already reached onUpdate through the
			// base call, and all of this class's widgets are redrawn once more here.
			ComponentName thisAppWidget = new ComponentName(context
					.getPackageName(), getClass().getName());
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			int[] appWidgetIds = appWidgetManager
					.getAppWidgetIds(thisAppWidget);
			onUpdate(context, appWidgetManager, appWidgetIds);

		}

	}

	private PendingIntent createClockTickIntent(Context context) {
		// Cancelling needs a PendingIntent that matches the scheduled one: same action, request
		// code 0 and broadcast kind. Otherwise cancel finds nothing.
		Intent intent = new Intent("cylavik.clock.widget.CYLAVIK_WIDGET_UPDATE");
		return PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// The base class delivers this for the first widget of this class, so addInstance is
		// called once per class when it comes into use.
		SaveFile.addInstance(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			// SaveFile.deleteTitlePref is called once for each id removed.
			SaveFile.deleteTitlePref(context, appWidgetIds[i]);
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// The count is decremented before loadInstance reads it. The tick alarm stops only at zero
		// or below.
		SaveFile.removeInstance(context);

		if (SaveFile.loadInstance(context) <= 0) {
			StartActivity.myAlarmManager.cancel(createClockTickIntent(context));
		}

	}

	/**
	 * New RemoteViews are built per call and replace the widget's whole view. The first two lines
	 * get their text from TextFormatter, while the third passes only its clock id, Clocks3, to
	 * ImageBuilder.
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId, int textSizes,
			int Color, int Font, int Clock, String FreeText, int alpha,
			int Shadow, int ColorShadow, int x, int y, int position_top,
			int position_left, int BackgroundAl, int BackgroundCol,
			int textSizes2, int Colors2, int Fonts2, int Clocks2,
			String FreeTexts2, int alpha2, int Shadow2, int ColorShadow2, int x12, int y12,
			int position_top12, int position_left12, int textSizes3,
			int Colors3, int Fonts3, int Clocks3, int alpha3, int Shadow3,
			int ColorShadow3, int x13, int y13, int position_top13,
			int position_left13, boolean underline1, boolean underline2) {
		// RemoteViews setup
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

		// A click intent is set only while the static myPendingIntent reads null.
		if (myPendingIntent == null) {
			// Attach the click intent that opens the settings
			setPendingIntent(context, appWidgetId, views);
		}

		// Build the texts for the first two lines
		String TheText = TextFormatter.getTextByID(Clock, FreeText, context);
		String TheText2 = TextFormatter.getTextByID(Clocks2, FreeTexts2,
				context);

		// Set the updated images to widget
		views.setImageViewBitmap(R.id.imageView1, ImageBuilder
				.buildUpdate(TheText, context, textSizes, Color, Font, alpha,
						Shadow, ColorShadow, x, y, position_top, position_left,
						BackgroundAl, BackgroundCol, textSizes2, Colors2,
						Fonts2, alpha2, Shadow2, ColorShadow2, x12, y12,
						position_top12, position_left12, TheText2, textSizes3,
						Colors3, Fonts3, Clocks3, alpha3, Shadow3,
						ColorShadow3, x13, y13, position_top13, position_left13,
						underline1, underline2));

		// Update widget
		appWidgetManager.updateAppWidget(appWidgetId, views);

	}

	private static void setPendingIntent(Context context, int appWidgetId,
			RemoteViews views) {
		Intent intent = new Intent(context, StartActivity.class);
		// Pass the widget id and make the intent unique per widget
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Extras are ignored when PendingIntents are compared. Encoding the full intent into its
		// data makes each widget id yield a separate PendingIntent.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		// The launch comes from outside an activity, so it needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The request code equals the widget id. FLAG_UPDATE_CURRENT refreshes the extras of a
		// matching existing PendingIntent rather than making another.
		PendingIntent myPendingIntent = PendingIntent.getActivity(context,
				appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.imageView1, myPendingIntent);
	}

}
