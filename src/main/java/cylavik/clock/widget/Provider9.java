/*
 * Draws a home-screen widget as one bitmap and keeps it current from broadcasts. onReceive starts
 * the periodic update through StartActivity when its alarm manager is unset, and stores battery
 * readings through SaveFile. It also handles the widget lifecycle actions itself, and for any
 * other action redraws every widget of this provider class through onUpdate. onUpdate reads each
 * widget's settings for three text layers and a background from one shared preferences file.
 * updateAppWidget turns those settings into text with TextFormatter, then into a bitmap with
 * ImageBuilder, and pushes the result to the widget host as a RemoteViews. A SaveFile instance
 * count, raised in onEnabled and lowered in onDisabled, decides when the update alarm is
 * cancelled.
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
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

public class Provider9 extends AppWidgetProvider
{
	public static final String ON_CLICK = "cylavik.clock.widget.WIDGET_KLICKED";
	/**
	 * Static, so one value per process; updateAppWidget attaches the click intent only while this
	 * is null.
	 */
	static PendingIntent myPendingIntent;


	@Override 
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		// Battery broadcasts are sticky, so registering delivers the current state at once and
		// later changes arrive in onReceive. The application context is used because a receiver's
		// own context may not register receivers.
		// One receiver serves all providers (Provider1.batteryReceiver); it is registered once.
		if (Provider1.batteryReceiver == null)
		{
			// Stored before registering so the null check above fails for every later onUpdate of
			// any provider sharing the field; this instance then gets each battery broadcast in
			// onReceive.
			Provider1.batteryReceiver = this;
			context.getApplicationContext().registerReceiver(this, new
					IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
		}
		// An empty id array draws nothing, but the receiver registration above has still run.
		final int N = appWidgetIds.length; 
		for (int i=0; i<N; i++) 
		{ 
			int appWidgetId = appWidgetIds[i];
			// All widget ids share one preferences file and the id is appended to each key, e.g.
			// "prefix_size1" with id 12 reads "prefix_size112". Unset keys fall back to the defaults
			// below, so a new widget draws before it is configured.
			SharedPreferences prefs = context.getSharedPreferences( 
					"com.example.android.apis.appwidget.ExampleAppWidgetProvider", 
					Context.MODE_PRIVATE);
			// First text layer; with nothing saved it is size 120, font 9, alpha 100, no shadow,
			// at x 170 and y 0.
			int textSize = prefs.getInt("prefix_size1"+appWidgetId, 120);
			int color = prefs.getInt("prefix_color1"+appWidgetId, Color.BLACK);
			int font = prefs.getInt("prefix_font1"+appWidgetId,9);
			int textID = prefs.getInt("prefix_clock1"+appWidgetId, 200);
			int alpha = prefs.getInt("prefix_alpha1"+appWidgetId, 100);
			int shadow = prefs.getInt("prefix_shadow1"+appWidgetId, 0);
			int shadowColor = prefs.getInt("prefix_shadow_color1"+appWidgetId, Color.BLACK);
			int shadowX = prefs.getInt("saved_X1"+appWidgetId, 20);
			int shadowY = prefs.getInt("saved_Y1"+appWidgetId, 20);
			int positionY = prefs.getInt("position_Y1"+appWidgetId, 0);
			int positionX = prefs.getInt("position_X1"+appWidgetId, 170);

			boolean underline1 = prefs.getBoolean("underline1"+appWidgetId, false);

			// Passed with textID to TextFormatter, which builds the layer's string from both.
			String freeText = prefs.getString("prefix_freetext1"+appWidgetId, "");

			// Second text layer; its defaults differ from the first only in size 40, text id 314
			// and y 100.
			int textSize2 = prefs.getInt("prefix_size2"+appWidgetId, 40);
			int color2 = prefs.getInt("prefix_color2"+appWidgetId, Color.BLACK);
			int font2 = prefs.getInt("prefix_font2"+appWidgetId,9);
			int textID2 = prefs.getInt("prefix_clock2"+appWidgetId, 314);
			int alpha2 = prefs.getInt("prefix_alpha2"+appWidgetId, 100);
			int shadow2 = prefs.getInt("prefix_shadow2"+appWidgetId, 0);
			int shadowColor2 = prefs.getInt("prefix_shadow_color2"+appWidgetId, Color.BLACK);
			int shadowX2 = prefs.getInt("saved_X2"+appWidgetId, 20);
			int shadowY2 = prefs.getInt("saved_Y2"+appWidgetId, 20);
			int positionY2 = prefs.getInt("position_Y2"+appWidgetId, 100);
			int positionX2 = prefs.getInt("position_X2"+appWidgetId, 170);

			boolean underline2 = prefs.getBoolean("underline2"+appWidgetId, false);

			String freeText2 = prefs.getString("prefix_freetext2"+appWidgetId, "");

			// The third layer has no free text or underline setting, and its textID3 goes to
			// ImageBuilder as a number instead of through TextFormatter.
			int textSize3 = prefs.getInt("prefix_size3"+appWidgetId, 120);
			int color3 = prefs.getInt("prefix_color3"+appWidgetId, Color.BLACK);
			int font3 = prefs.getInt("prefix_font3"+appWidgetId,76);
			int textID3 = prefs.getInt("prefix_clock3"+appWidgetId, 39);
			int alpha3 = prefs.getInt("prefix_alpha3"+appWidgetId, 100);
			int shadow3 = prefs.getInt("prefix_shadow3"+appWidgetId, 0);
			int shadowColor3 = prefs.getInt("prefix_shadow_color3"+appWidgetId, Color.BLACK);
			int shadowX3 = prefs.getInt("saved_X3"+appWidgetId, 20);
			int shadowY3 = prefs.getInt("saved_Y3"+appWidgetId, 20);
			int positionY3 = prefs.getInt("position_Y3"+appWidgetId, 160);
			int positionX3 = prefs.getInt("position_X3"+appWidgetId, 170);

			int backgroundA = prefs.getInt("background_alpha"+appWidgetId, 0);
			int backgroundC = prefs.getInt("background_color"+appWidgetId, Color.BLACK);

			// Apart from two strings and two flags every argument is an int, so this positional
			// list must follow updateAppWidget's parameter order exactly; swapped ints still
			// compile and only show as a wrong drawing.
			updateAppWidget(context, appWidgetManager, appWidgetId, 
					textSize, color, font, textID, freeText, alpha, 
					shadow, shadowColor, shadowX, shadowY, positionY, positionX,backgroundA,backgroundC,
					textSize2, color2, font2, textID2, freeText2, alpha2, 
					shadow2, shadowColor2, shadowX2, shadowY2, positionY2, positionX2,
					textSize3, color3, font3, textID3,alpha3, 
					shadow3, shadowColor3, shadowX3, shadowY3, positionY3, positionX3,
					underline1,underline2); 
		} 
	}     


	@Override 
	public void onReceive(Context context, Intent intent) 
	{ 
		// Static fields start null in a new process, so the first broadcast of any kind after a
		// restart schedules the periodic updates again.
		if(StartActivity.myAlarmManager == null)
		{
			StartActivity.startUpdate(context);
		}
		final String action = intent.getAction(); 
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) 
		{ 
			final int appWidgetId = intent.getExtras().getInt( 
					AppWidgetManager.EXTRA_APPWIDGET_ID, 
					AppWidgetManager.INVALID_APPWIDGET_ID); 
			// A missing id extra reads as INVALID_APPWIDGET_ID, and then nothing is deleted.
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) 
			{ 
				this.onDeleted(context, new int[] { appWidgetId }); 
			} 
		} 
		else if(AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) 
		{ 
			this.onDisabled(context); 
		} 
		else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) 
		{ 
			this.onEnabled(context); 
		} 
		else if(action.equals(Intent.ACTION_BATTERY_CHANGED)) 
		{ 
			// Missing extras are saved as -1; level and scale are stored separately and no
			// percentage is computed here.
			int level = intent.getIntExtra("level", -1); 
			int scale = intent.getIntExtra("scale",-1); 
			int temperature = intent.getIntExtra("temperature",-1);
			int voltage = intent.getIntExtra("voltage",-1);
			SaveFile.saveBattery(level, context);
			SaveFile.saveScale(scale, context);
			SaveFile.saveTemp(temperature, context);
			SaveFile.saveVolt(voltage, context);
		} 
		else 
		{ 
			// Only actions not handled above reach the base class, which would run the enabled,
			// disabled and deleted hooks a second time.
			super.onReceive(context, intent);
			// Builds the shared typefaces only when MyTabHost reports they are not ready, before
			// the redraw below.
			if(!MyTabHost.checkTypefaceStatus())
			{
				MyTabHost.createStaticTypeface(context);
			}
			// Built from getClass(), so only ids bound to this provider class are redrawn, not
			// those of other provider classes.
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName()); 
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); 
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget); 
			// Every broadcast that falls through to this branch re-reads all settings and redraws
			// all of these widgets.
			onUpdate(context, appWidgetManager, appWidgetIds); 

		}
	}

	/**
	 * AlarmManager.cancel only removes alarms whose PendingIntent matches this one, so the action
	 * string and request code 0 decide which alarm onDisabled stops.
	 */
	private PendingIntent createClockTickIntent(Context context) 
	{ 
		Intent intent = new Intent("cylavik.clock.widget.CYLAVIK_WIDGET_UPDATE"); 
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
	}

	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
		// Raises the count that onDisabled lowers; the platform sends ENABLED when the first
		// widget of this provider is added.
		SaveFile.addInstance(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
		// Also serves the one-element array that onReceive builds from a deleted broadcast.
		final int N = appWidgetIds.length; 
		for (int i=0; i<N; i++) 
		{
			int appWidgetId = appWidgetIds[i];
			SaveFile.deleteTitlePref(context, appWidgetId);
		}
	}

	@Override 
	public void onDisabled(Context context)
	{
		super.onDisabled(context);
		SaveFile.removeInstance(context);
		// DISABLED comes when the last widget of this provider is removed; a count of 0 or less
		// after lowering means every counted enable has been matched by a disable.
		if(SaveFile.loadInstance(context) <=0)
		{
			// onDisabled is reached from onReceive, which calls StartActivity.startUpdate first
			// whenever this manager is null.
			StartActivity.myAlarmManager.cancel(createClockTickIntent(context));
		}
	}

	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, int textSize, int color, int font, int textID, String freeText,
			int alpha, int shadow, int shadowColor,int shadowX, int shadowY, int positionY,
			int positionX,int backgroundA, int backgroundC,
			int textSize2, int color2, int font2, int textID2, String freeText2,
			int alpha2, int shadow2, int shadowColor2,int shadowX2, int shadowY2, int positionY2,
			int positionX2,
			int textSize3, int color3, int font3, int textID3,
			int alpha3, int shadow3, int shadowColor3,int shadowX3, int shadowY3, int positionY3,
			int positionX3,boolean underline1, boolean underline2) 
	{ 
		// A new RemoteViews is built on each call, and the push below replaces the widget's view
		// with it.
		RemoteViews views = new RemoteViews(context.getPackageName(), 
				R.layout.widget_layout); 

		if (myPendingIntent == null) 
		{
			setPendingIntent(context, appWidgetId, views);
		}

		// Only the first two layers are resolved to strings here; the third layer's id goes on to
		// ImageBuilder.
		String TheText = TextFormatter.getTextByID(textID, freeText, context);
		String TheText2 = TextFormatter.getTextByID(textID2, freeText2, context);
		// All three layers, their shadows and underlines, and the background are drawn into the
		// single image view.
		views.setImageViewBitmap(R.id.imageView1, ImageBuilder.buildUpdate(TheText, 
				context, textSize, color, font, alpha, shadow,shadowColor, 
				shadowX, shadowY, positionY, positionX,backgroundA,backgroundC,
				textSize2, color2, font2, alpha2,
				shadow2, shadowColor2, shadowX2, shadowY2, positionY2,
				positionX2, TheText2,textSize3, color3, font3, textID3,
				alpha3,shadow3, shadowColor3,shadowX3, shadowY3, positionY3,
				positionX3, underline1, underline2));
		appWidgetManager.updateAppWidget(appWidgetId, views); 
	}

	private static void setPendingIntent(Context context, int appwidgetId, 
			RemoteViews view) 
	{ 
		Intent intent = new Intent(context, StartActivity.class); 
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetId); 
		// PendingIntent matching ignores extras, so the intent's own URI, which includes the id
		// extra, is set as its data to keep each widget's intent distinct; the id is also the
		// request code below, so id 12 gives request code 12.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		// Needed to start an activity from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent rather
		// than keeping the old ones.
		PendingIntent myPendingIntent = PendingIntent.getActivity(context, appwidgetId, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT); 

		view.setOnClickPendingIntent(R.id.imageView1, myPendingIntent); 
	} 
}
