/*
 * Mirrors Provider6 line for line as a second clock-widget provider. onUpdate loads each widget's
 * three text lines and background from one shared preferences file, and updateAppWidget draws them
 * into a single bitmap with a tap action. onReceive first starts the update schedule when
 * StartActivity has no alarm manager. It then routes enabled, disabled and deleted actions to
 * their hooks and saves battery readings via SaveFile. All remaining actions redraw every widget
 * of this provider. The battery receiver held in Provider1 is shared static state, and the tick
 * alarm stops once SaveFile's instance count is zero or less.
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

/**
 * The instance registered at runtime for battery broadcasts is a provider too, so battery and
 * widget intents both land in this onReceive.
 */
public class Provider7 extends AppWidgetProvider {

	public static final String ON_CLICK = "cylavik.clock.widget.WIDGET_KLICKED";

	static PendingIntent myPendingIntent;

	/**
	 * Both the framework and the fallback branch of onReceive call this. Only the given ids are
	 * redrawn, and an empty array leaves everything unchanged.
	 */
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Registering on the application context keeps the receiver past this call. The sticky
		// battery broadcast arrives in onReceive immediately and on each later change.
		// One receiver serves all providers (Provider1.batteryReceiver); it is registered once.
		if (Provider1.batteryReceiver == null) {
			Provider1.batteryReceiver = this;
			context.getApplicationContext().registerReceiver(this,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
		
		
		// Then update the widgets:
		final int N = appWidgetIds.length;
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];
			
			// Provider6 reads the same preferences file. Keys are a prefix plus the widget id,
			// e.g. "prefix_color1" for widget 7 is "prefix_color17". Missing keys take the defaults
			// given here.
			SharedPreferences settings = context.getSharedPreferences("com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE);
			// Line one falls back to size 120, colour 0xff000000 (opaque black in ARGB), font 9
			// and text id 200. Underline and free text exist only for lines one and two.
			int textSize = settings.getInt("prefix_size1"+appWidgetId,120);
    		int textColor = settings.getInt("prefix_color1"+appWidgetId,0xff000000);
    		int typeFaceID = settings.getInt("prefix_font1"+appWidgetId,9);
    		int textID = settings.getInt("prefix_clock1"+appWidgetId,200);
    		
    		int textAlpha = settings.getInt("prefix_alpha1"+appWidgetId,100);
    		
    		int textShadow = settings.getInt("prefix_shadow1"+appWidgetId,0);
    		int textShadowColor = settings.getInt("prefix_shadow_color1"+appWidgetId,0xff000000);
    		
    		int shadowX = settings.getInt("saved_X1"+appWidgetId, 20);
    		int shadowY = settings.getInt("saved_Y1"+appWidgetId, 20);
    		
    		// position_Y becomes the spacing argument and position_X the left padding. With the
    		// default y values 0, 100 and 160, the three lines sit one below another, all at x
    		// 170.
    		int spacing = settings.getInt("position_Y1"+appWidgetId,0);
    		int leftPadding = settings.getInt("position_X1"+appWidgetId,170);
    		
    		boolean underline = settings.getBoolean("underline1"+appWidgetId, false);
    		
    		String freeText = settings.getString("prefix_freetext1"+appWidgetId, "");
    		
    
    		int textSize2 = settings.getInt("prefix_size2"+appWidgetId,40);
    		int textColor2 = settings.getInt("prefix_color2"+appWidgetId,0xff000000);
    		int typeFaceID2 = settings.getInt("prefix_font2"+appWidgetId,9);
    		int textID2 = settings.getInt("prefix_clock2"+appWidgetId,314);
    		int textAlpha2 = settings.getInt("prefix_alpha2"+appWidgetId,100);
    		int textShadow2 = settings.getInt("prefix_shadow2"+appWidgetId,0);
    		int textShadowColor2 = settings.getInt("prefix_shadow_color2"+appWidgetId,0xff000000);
    		int shadowX2 = settings.getInt("saved_X2"+appWidgetId, 20);
    		int shadowY2 = settings.getInt("saved_Y2"+appWidgetId, 20);
    		int spacing2 = settings.getInt("position_Y2"+appWidgetId,100);
    		int leftPadding2 = settings.getInt("position_X2"+appWidgetId,170);
    		boolean underline2 = settings.getBoolean("underline2"+appWidgetId, false);
    		String freeText2 = settings.getString("prefix_freetext2"+appWidgetId, "");
    		
    		int textSize3 = settings.getInt("prefix_size3"+appWidgetId,120);
    		int textColor3 = settings.getInt("prefix_color3"+appWidgetId,0xff000000);
    		int typeFaceID3 = settings.getInt("prefix_font3"+appWidgetId,76);
    		int textID3 = settings.getInt("prefix_clock3"+appWidgetId,39);
    		int textAlpha3 = settings.getInt("prefix_alpha3"+appWidgetId,100);
    		int textShadow3 = settings.getInt("prefix_shadow3"+appWidgetId,0);
    		int textShadowColor3 = settings.getInt("prefix_shadow_color3"+appWidgetId,0xff000000);
    		int shadowX3 = settings.getInt("saved_X3"+appWidgetId, 20);
    		int shadowY3 = settings.getInt("saved_Y3"+appWidgetId, 20);
    		int spacing3 = settings.getInt("position_Y3"+appWidgetId,160);
    		int leftPadding3 = settings.getInt("position_X3"+appWidgetId,170);
    		
    		// The background alpha and colour apply to the widget as a whole rather than to a text
    		// line.
    		int bAlpha = settings.getInt("background_alpha"+appWidgetId,0);
    		int bColor = settings.getInt("background_color"+appWidgetId,0xff000000);
			// This long argument list is matched by position alone. Two ints in swapped order
			// still compile but draw the wrong setting.
			updateAppWidget(context, appWidgetManager, appWidgetId,
    				textSize, textColor, typeFaceID, textID, freeText,
    				textAlpha, textShadow, textShadowColor, shadowX, shadowY, spacing, leftPadding,
    				bAlpha, bColor,
    				textSize2, textColor2, typeFaceID2, textID2, freeText2,
    				textAlpha2, textShadow2, textShadowColor2, shadowX2, shadowY2, spacing2, leftPadding2,
    				textSize3, textColor3, typeFaceID3, textID3, textAlpha3, textShadow3, textShadowColor3, shadowX3, shadowY3, spacing3, leftPadding3,
    				underline, underline2);
		}
	}
	
	@Override 
	public void onReceive(Context context, Intent intent) {
	    // Because this runs before the action is checked, any broadcast, even a battery change,
	    // starts the update schedule when no alarm manager exists.
	    if (StartActivity.myAlarmManager == null) {
	    	StartActivity.startUpdate(context);
	    }
	    
	    String action = intent.getAction();
        // EXTRA_APPWIDGET_ID is read as one id. If that extra is missing, INVALID_APPWIDGET_ID is
        // returned and nothing is deleted.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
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
		}  else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			SaveFile.saveBattery(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1), context);
			SaveFile.saveScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1), context);
			SaveFile.saveTemp(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1), context);
			SaveFile.saveVolt(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1), context);
		} else {
			// Only actions not handled above reach the base class, which would run the enabled,
			// disabled and deleted hooks a second time.
			super.onReceive(context, intent);
			// When MyTabHost reports that typefaces are not ready, they are created before the
			// widgets are redrawn.
			if (!MyTabHost.checkTypefaceStatus()) {
				MyTabHost.createStaticTypeface(context);
			}
			// Because the name comes from the runtime class, only this provider's widget ids are
			// fetched and redrawn.
			final ComponentName thisAppWidget = new ComponentName(context
					.getPackageName(), this.getClass().getName());
			final AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			final int[] appWidgetIds = appWidgetManager
					.getAppWidgetIds(thisAppWidget);
			this.onUpdate(context, appWidgetManager, appWidgetIds);
		}
	  }
	
	/**
	 * AlarmManager.cancel compares intent action and request code, so it cancels only an alarm
	 * registered with this action and request code 0.
	 */
	private PendingIntent createClockTickIntent(Context context) {
	    Intent intent = new Intent("cylavik.clock.widget.CYLAVIK_WIDGET_UPDATE");
	    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	

	/**
	 * Increments SaveFile's instance count; onDisabled decrements it and checks the result.
	 */
	public void onEnabled(Context context) {
		super.onEnabled(context);
		SaveFile.addInstance(context);
	}

	/**
	 * Clears each removed widget's saved settings through SaveFile.
	 */
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		for (int appWidgetId : appWidgetIds)
			SaveFile.deleteTitlePref(context, appWidgetId);
	}

	public void onDisabled(Context context) {
		super.onDisabled(context);
		SaveFile.removeInstance(context);
		// The tick alarm stops only at zero or below. For example, a count of three becomes two
		// here, and the alarm stays set.
		if (SaveFile.loadInstance(context) <= 0) {
			StartActivity.myAlarmManager.cancel(createClockTickIntent(context));
		}
	}

	/**
	 * Creates new RemoteViews for a single widget, draws the three lines as one bitmap into
	 * imageView1 and hands it to the manager. All settings come in as arguments, so no preferences
	 * are read here.
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			int textSize,  int textColor, int typeFaceID, int textID, String freeText,
			int textAlpha, int textShadow, int textShadowColor, int shadowX, int shadowY, int spacing, int leftPadding,
			int bAlpha, int bColor,
			int textSize2,  int textColor2, int typeFaceID2, int textID2, String freeText2,
			int textAlpha2, int textShadow2, int textShadowColor2, int shadowX2, int shadowY2, int spacing2, int leftPadding2,
			int textSize3,  int textColor3, int typeFaceID3, int textID3, 
			int textAlpha3, int textShadow3, int textShadowColor3, int shadowX3, int shadowY3, int spacing3, int leftPadding3,
			boolean underline, boolean underline2) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

	
		if (myPendingIntent == null)
			setPendingIntent(context, appWidgetId, views);

		// Text ids and free text become strings here for lines one and two only. Line three's id
		// reaches ImageBuilder as a raw number.
		String TheText = TextFormatter.getTextByID(textID,freeText,context);
		String TheText2 = TextFormatter.getTextByID(textID2,freeText2,context);
		views.setImageViewBitmap(R.id.imageView1,ImageBuilder.buildUpdate(TheText, context, textSize,  textColor,typeFaceID, textAlpha, textShadow, textShadowColor, shadowX, shadowY, spacing, leftPadding, bAlpha, bColor,
				textSize2, textColor2, typeFaceID2, textAlpha2, textShadow2, textShadowColor2, shadowX2, shadowY2, spacing2, leftPadding2, TheText2,
				textSize3, textColor3, typeFaceID3, textID3, textAlpha3, textShadow3, textShadowColor3, shadowX3, shadowY3, spacing3, leftPadding3,
				underline, underline2));
		
		// The widget's previous view is fully replaced by these RemoteViews.
		appWidgetManager.updateAppWidget(appWidgetId, views);

	}

	/**
	 * Attaches a tap action on the widget image that launches StartActivity carrying this widget's
	 * id.
	 */
	private static void setPendingIntent(Context context, int appWidgetId,
			RemoteViews views) {
		/*
		 * Once we touch the widget image, start the StartActivity Activity
		 */

		Intent intent = new Intent(context, StartActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Intent.filterEquals ignores extras, so the intent's own URI is stored as its data to
		// keep each widget's intent distinct. Without it, two widgets could end up with one shared
		// PendingIntent.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		// A new task is required because the launch happens from outside any activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Using appWidgetId as the request code further separates widgets. FLAG_UPDATE_CURRENT
		// reuses a matching PendingIntent and swaps in the new extras.
		PendingIntent myPendingIntent = PendingIntent.getActivity(context,
				appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		views
				.setOnClickPendingIntent(R.id.imageView1,
						myPendingIntent);

	}

}
